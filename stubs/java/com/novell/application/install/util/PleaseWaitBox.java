package com.novell.application.install.util;

import java.awt.GraphicsEnvironment;

import javax.swing.JLabel;
import javax.swing.JWindow;

/** Stand-in for the installer framework's "please wait" box: a small window with the text until dispose. */
public class PleaseWaitBox
{
	JWindow window;

	public PleaseWaitBox(String text)
	{
		System.out.println("Please wait: " + text);
		if (!GraphicsEnvironment.isHeadless())
		{
			window = new JWindow();
			JLabel l = new JLabel("  " + text + "  ");
			l.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder());
			window.getContentPane().add(l);
			window.pack();
			window.setLocationRelativeTo(null);
			window.setVisible(true);
		}
	}

	public void dispose()
	{
		if (window != null)
			window.dispose();
	}
}
