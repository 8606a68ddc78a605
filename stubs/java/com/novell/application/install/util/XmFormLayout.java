package com.novell.application.install.util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Stand-in for the installer framework's form layout, which places named children by a constraint
 * text (from the product's message file). This one lays the children out in rows, in the order
 * added, with the number of columns the text gives as "columns=N" (else 3: label, field, button);
 * the second column takes the spare width.
 */
public class XmFormLayout extends GridBagLayout
{
	int columns = 3, count;

	public XmFormLayout(String constraints)
	{
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("columns\\s*=\\s*(\\d+)").matcher(constraints == null ? "" : constraints);
		if (m.find())
			columns = Math.max(1, Integer.parseInt(m.group(1)));
	}

	public void addLayoutComponent(Component comp, Object name)
	{
		if (name instanceof GridBagConstraints)
		{
			super.addLayoutComponent(comp, name);
			return;
		}
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = count % columns;
		c.gridy = count / columns;
		c.insets = new Insets(4, 4, 4, 4);
		c.anchor = GridBagConstraints.WEST;
		c.fill = c.gridx == 1 || columns == 1 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
		c.weightx = c.fill == GridBagConstraints.HORIZONTAL ? 1 : 0;
		count++;
		setConstraints(comp, c);
	}
}
