package com.novell.application.install.ui;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** Stand-in for the installer framework's group box: a panel with a titled border. */
public class DescriptionPanel extends JPanel
{
	public DescriptionPanel(String title)
	{
		setBorder(BorderFactory.createTitledBorder(title));
	}
}
