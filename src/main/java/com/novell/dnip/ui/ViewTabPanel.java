/*
 * Base for tabbed object views; subclasses implement updateObject to write their edits back.
 */
package com.novell.dnip.ui;

abstract public class ViewTabPanel extends com.novell.dnip.util.DnipTabPanel
{

	public ViewTabPanel()
	{
		super();
	}

	public ViewTabPanel(int tabLocation)
	{
		super(tabLocation);
	}

	abstract public int updateObject();
}
