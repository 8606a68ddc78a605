package com.novell.application.install;

import javax.swing.JPanel;

/**
 * Stand-in for the installer framework's settings page: a panel with a title and help file, shown
 * in the wizard and/or customize views; onTop is called when it comes up, onNext when the user
 * leaves it with Next (false keeps the page).
 */
public class PropertyPanel extends JPanel
{
	String title, helpFile;
	boolean inWizard = true, inCustomize = true;

	public PropertyPanel(String name, String helpFile, String title)
	{
		setName(name);
		this.helpFile = helpFile;
		this.title = title;
	}

	public void setTitle(String title) { this.title = title; }
	public String getTitle() { return title; }
	public void setDisplayableInWizard(boolean b) { inWizard = b; }
	public void setDisplayableInCustomize(boolean b) { inCustomize = b; }
	public boolean isDisplayableInWizard() { return inWizard; }
	public boolean isDisplayableInCustomize() { return inCustomize; }
	public void onTop(boolean top) {}
	public boolean onNext() { return true; }
}
