/*
 * Lays out a host-name field, a centered dot and a domain choice in one grid row beneath their two
 * labels. The blank label fills row 0, above them.
 */
package com.novell.dnip.util;

import java.awt.GridBagLayout;

import javax.swing.SwingConstants;

public class DomainNamePanel extends DnipPanel 
{

public DomainNamePanel (DnipTextField nsHostTF, DnipChoice cb) 
{
	super ();
	setLayout (new GridBagLayout ());
	
	DnipLabel blank = new DnipLabel ("");
	DNIPUtility.constrain (this, blank, 0, 0, 1, 1, 0, 0, 0, 0);

	DnipLabel hname = new DnipLabel (DNIPResources.getDnipString("L3002"));
	DNIPUtility.constrain (this, hname, 0, 1, 1, 1, 0, 0, 0, 0);
	
	DnipLabel dname = new DnipLabel (DNIPResources.getDnipString("L3008"));
	DNIPUtility.constrain (this, dname, 2, 1, 1, 1, 0, 0, 0, 0);

	DNIPUtility.constrain (this, nsHostTF, 0, 2, 1, 1, 0, 0, 0, 0);

	DnipLabel dot = new DnipLabel (".", SwingConstants.CENTER);
	DNIPUtility.constrain (this, dot, 1, 2, 1, 1, 0, 5, 0, 5);

	DNIPUtility.constrain (this, cb, 2, 2, 1, 1, 0, 0, 0, 0);
	// Lets the user type a domain that is not in the list.
	cb.setEditable(true);
}
}
