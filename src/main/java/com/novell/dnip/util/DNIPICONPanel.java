package com.novell.dnip.util;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 *  This panel contains and displays a ICON.
 */
public class DNIPICONPanel extends DnipPanel 
{
	protected DnipLabel lbl;

	/**
	 * Create a DNIPICONPanel object with the image icon.
	  */
	public DNIPICONPanel(Image image) 
	{
		// Zero gaps so the panel wraps the icon tightly.
		FlowLayout fl = new FlowLayout(FlowLayout.CENTER, 0, 0);
		setLayout(fl);

		ImageIcon icon = new ImageIcon(image);
		lbl = new DnipLabel(icon);
		// The label is the image observer, so it repaints as the image loads or animates.
		icon.setImageObserver(lbl);
		
		add(lbl);
	}

	/**
	 * Return the preferred size of the icon label.
	 */
	public Dimension getPreferredSize() 
	{
		// Sized to the label alone, ignoring the panel's layout gaps.
		return lbl.getPreferredSize();
	}
}
