/*
 * JLabel subclass whose constructors forward text, icon and alignment to JLabel.
 */
package com.novell.dnip.util;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;

public class DnipLabel extends JLabel
{
	public DnipLabel()
	{
		super();
	}

	public DnipLabel(String title)
	{
		super(title);
	}

	public DnipLabel(String title, Color color)
	{
		super(title);
	}

	public DnipLabel(String text, Icon icon, int horizontalAlignment)
	{
		super(text, icon, horizontalAlignment);
	}
	public DnipLabel(String text, int horizontalAlignment)
	{
		super(text, horizontalAlignment);
	}
	
	public DnipLabel(Icon icon, int horizontalAlignment)
	{
		super(icon, horizontalAlignment);
	}
	public DnipLabel(Icon icon)
	{
		super(icon);
	}
	
	@Override
	public void setText(String text)
	{
		super.setText(text);
		// Revalidating after the text changes lets the container lay the label out again at its
		// new size.
		revalidate();		
	}
}
