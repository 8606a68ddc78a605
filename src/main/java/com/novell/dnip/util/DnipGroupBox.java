/*
 * Panel framed by a centered title above its top edge, with 5 pixels of padding inside. In radio
 * mode, a container listener puts each button added to the panel into the panel's ButtonGroup and
 * takes it out on removal, so at most one can be selected. In checkbox mode the listener leaves
 * the buttons independent. The caption methods read and change the title through the border built
 * here.
 */
package com.novell.dnip.util;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class DnipGroupBox extends JPanel
{
	public static final int GB_TYPE_RADIO    = 0;
	public static final int GB_TYPE_CHECKBOX = 1;
	
	static Border emptyBorder = new EmptyBorder(5, 5, 5, 5);
	
	ButtonGroup bg;

	public DnipGroupBox()
	{
		this("", GB_TYPE_RADIO);
	}

	public DnipGroupBox(String title)
	{
		this(title, GB_TYPE_RADIO);
	}

	public DnipGroupBox(String title, int gbType)
	{
		// A null inner border makes the TitledBorder use the look and feel's default border.
		Border buttonBorder = new TitledBorder(null,title,TitledBorder.ABOVE_TOP,TitledBorder.CENTER);
		Border compoundBorder = new CompoundBorder(buttonBorder,emptyBorder);

		setBorder(compoundBorder);
		bg = new ButtonGroup();

		// Any type other than GB_TYPE_RADIO gets checkbox behavior.
		if(gbType == GB_TYPE_RADIO)
		{
			// radio boxes: buttons added to the panel join its button group
			addContainerListener(new ContainerListener()
			{
				public void componentAdded(ContainerEvent e)
				{
					Component comp = e.getChild();
					if(comp instanceof AbstractButton)
						bg.add((AbstractButton)comp);
				}
				public void componentRemoved(ContainerEvent e)
				{
					Component comp = e.getChild();
					if(comp instanceof AbstractButton)
						bg.remove((AbstractButton)comp);
				}
			});
		}
		else
		{
			addContainerListener(new ContainerListener()
			{
				public void componentAdded(ContainerEvent e)
				{
					e.getChild();
				}
				public void componentRemoved(ContainerEvent e)
				{
					e.getChild();
				}
			});
		}
	}

	public String getCaption()
	{
		// The casts assume the border is still the compound one built in the constructor; a
		// different border set later makes them throw ClassCastException.
		return ((TitledBorder)((CompoundBorder)getBorder()).
			getOutsideBorder()).getTitle();
	}

	public void setCaption(String title)
	{
		((TitledBorder)((CompoundBorder)getBorder()).
			getOutsideBorder()).setTitle(title);
		// Requests a repaint so the new title shows.
		repaint();
	}
}
