/*
 * Subclass of JCheckBox. The two constructors that take a group differ only in argument order;
 * both also add the box to the given DnipCheckboxGroup, which must not be null.
 */
package com.novell.dnip.util;

import javax.swing.JCheckBox;

public class DnipCheckbox extends JCheckBox
{

	public DnipCheckbox()
	{
		super();
	}

	public DnipCheckbox(String title)
	{
		super(title);
	}

	public DnipCheckbox(String title, boolean state)
	{
		super(title, state);
	}

	public DnipCheckbox(String title, boolean state, DnipCheckboxGroup group)
	{
		super(title, state);
		group.add(this);
	}

	public DnipCheckbox(String title, DnipCheckboxGroup group, boolean state)
	{
		super(title, state);
		group.add(this);
	}
}
