package com.novell.application.install.images;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;

/**
 * Stand-in for the installer framework's image archive: the image of that name from the class
 * path (images/NAME); when it is not there, a drawn folder of the same 24x24 size.
 */
public class ZipImage
{
	public Image getImage(String name)
	{
		URL u = getClass().getResource("/images/" + name);
		if (u != null)
			return Toolkit.getDefaultToolkit().getImage(u);
		BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(230, 190, 80));
		g.fillRect(2, 8, 20, 13);
		g.fillRect(2, 5, 8, 4);
		g.setColor(Color.DARK_GRAY);
		g.drawRect(2, 8, 19, 12);
		g.dispose();
		return img;
	}
}
