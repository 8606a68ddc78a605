/*
 * JComboBox subclass whose every constructor limits the open drop-down list to 4 visible rows
 * before it scrolls.
 */
package com.novell.dnip.util;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class DnipChoice extends JComboBox
{

	public DnipChoice()
	{
		super();
		setMaximumRowCount(4);
	}

	public DnipChoice(ComboBoxModel aModel)
	{
		super(aModel);
		setMaximumRowCount(4);
	}

	public DnipChoice(Object[] items)
	{
		super(items);
		setMaximumRowCount(4);
	}

	public DnipChoice(Vector items)
	{
		super(items);
		setMaximumRowCount(4);
	}
}
