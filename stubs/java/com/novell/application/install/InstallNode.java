package com.novell.application.install;

import com.novell.application.install.util.InstallException;

import java.util.Vector;

/**
 * Stand-in for the installer framework's install node: a product with its ID, its selection, the
 * location its files come from and the locations it is installed to (set by the installer program).
 */
public abstract class InstallNode implements InstallNodeProxy, Cloneable
{
	String idName;
	boolean selected;
	InstallLocation source;
	Vector destinations = new Vector();

	public String getIDName() { return idName; }
	public void setIDName(String idName) { this.idName = idName; }
	public boolean selected() { return selected; }
	public void select(boolean select) { selected = select; }

	public InstallLocation getSourceLocation(boolean resolve) { return source; }
	public void setSourceLocation(InstallLocation source) { this.source = source; }

	public InstallLocationProxy getDestinationLocation(int index) throws InstallException
	{
		if (index < 0 || index >= destinations.size())
			throw new InstallException("No destination location " + index);
		return (InstallLocationProxy) destinations.elementAt(index);
	}

	public void addDestinationLocation(InstallLocation loc) { destinations.addElement(loc); }

	/** Product work when the node is installed to / removed from a location; 0 is success. */
	public int nodeAddCustom(InstallLocationProxy loc) throws InstallException { return 0; }
	public int nodeRemoveCustom(InstallLocationProxy loc) throws InstallException { return 0; }

	public Object clone() throws CloneNotSupportedException
	{
		InstallNode n = (InstallNode) super.clone();
		n.destinations = (Vector) destinations.clone();
		return n;
	}
}
