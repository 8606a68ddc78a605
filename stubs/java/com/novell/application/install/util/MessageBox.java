package com.novell.application.install.util;

import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** Stand-in for the installer framework's message box: shows the message over the installer window (and on the console). */
public class MessageBox
{
	public MessageBox(JFrame parent, String title, String text)
	{
		System.err.println("MessageBox: " + title + ": " + text);
		if (!GraphicsEnvironment.isHeadless())
		{
			javax.swing.JDialog d = new JOptionPane(text, JOptionPane.ERROR_MESSAGE).createDialog(parent, title);
			d.setModal(false);
			d.setVisible(true);
		}
	}
}
