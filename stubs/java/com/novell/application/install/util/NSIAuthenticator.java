package com.novell.application.install.util;

import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;

/**
 * Stand-in for the installer framework's directory login helper: tells whether the machine is
 * logged in to a tree and records the admin user for the install (copy data "adminID").
 */
public class NSIAuthenticator
{
	public static boolean isAuthenticated(String tree)
	{
		Identity[] ids = Authenticator.getIdentities();
		for (int i = 0; i < ids.length; i++)
			if (ids[i].getScope() != null && ids[i].getScope().getName().equalsIgnoreCase(tree))
				return true;
		return false;
	}

	/** The given user, or else the logged-in one, becomes the install's admin user; false if none. */
	public boolean getUserWithAdminRights(String user, String password)
	{
		Identity[] ids = Authenticator.getIdentities();
		if (user == null && ids.length > 0)
			user = ids[0].getName();
		CpData.setData("adminID", user);
		return user != null;
	}
}
