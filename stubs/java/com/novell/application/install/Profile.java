package com.novell.application.install;

import java.util.Vector;

/** Stand-in for the installer framework's profile: the product nodes shipped or installed. */
public class Profile
{
	Vector nodes = new Vector();

	public void addNode(InstallNodeProxy node) { nodes.addElement(node); }

	public static InstallNodeProxy findNode(Profile profile, String idName) throws ProfileException
	{
		if (profile == null)
			throw new ProfileException("No profile");
		for (int i = 0; i < profile.nodes.size(); i++)
			if (((InstallNodeProxy) profile.nodes.elementAt(i)).getIDName().equalsIgnoreCase(idName))
				return (InstallNodeProxy) profile.nodes.elementAt(i);
		return null;
	}
}
