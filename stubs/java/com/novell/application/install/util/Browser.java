package com.novell.application.install.util;

import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Stand-in for the installer framework's location browser: lists the tree's objects that the
 * location's qualifier accepts and sets the location's context to the one picked (kept on cancel).
 */
public class Browser
{
	NDSLocation location;
	JFrame frame;

	public Browser(NDSLocation location, JFrame frame)
	{
		this.location = location;
		this.frame = frame;
	}

	public void browse()
	{
		Vector items = new Vector();
		try
		{
			DirContext root = location.open();
			SearchControls sc = new SearchControls(SearchControls.SUBTREE_SCOPE, 0, 0, new String[] { "objectClass" }, false, false);
			for (NamingEnumeration e = root.search("", "(objectClass=*)", sc); e.hasMore(); )
			{
				String dn = ((SearchResult) e.next()).getNameInNamespace();
				if (dn.length() > 0 && (location.getQualifier() == null || location.getQualifier().qualify(location, dn)))
					items.addElement(dn);
			}
		}
		catch (Exception e)
		{
			new MessageBox(frame, "Browse", e.toString());
			return;
		}
		JList list = new JList(items);
		list.setSelectedValue(location.getContext(), true);
		int rc = JOptionPane.showConfirmDialog(frame, new JScrollPane(list), location.getTreeName(), JOptionPane.OK_CANCEL_OPTION);
		if (rc == JOptionPane.OK_OPTION && list.getSelectedValue() != null)
			location.setPath(location.getTreeName(), (String) list.getSelectedValue());
	}
}
