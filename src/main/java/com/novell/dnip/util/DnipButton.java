/*
 * Subclass of JButton whose constructors pass their title and icon straight to JButton and add
 * nothing else.
 */
package com.novell.dnip.util;

import javax.swing.Icon;
import javax.swing.JButton;

public class DnipButton extends JButton
{

	public DnipButton()
	{
		super();
	}

	public DnipButton(Icon icon)
	{
		super(icon);
	}

	public DnipButton(String title)
	{
		super(title);
	}

	public DnipButton(String title, Icon icon)
	{
		super(title, icon);
	}
}
