/*
 * ButtonGroup subclass that adds no behavior of its own.
 */
package com.novell.dnip.util;

import javax.swing.ButtonGroup;

public class DnipCheckboxGroup extends ButtonGroup
{

	public DnipCheckboxGroup()
	{
		super();
	}
}
