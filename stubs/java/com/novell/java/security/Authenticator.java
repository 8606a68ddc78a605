package com.novell.java.security;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the client authenticator: holds the login of this machine. The login (tree, user,
 * password) and the directory the tree is served by are read from nds-standin.properties on the
 * class path; Java system properties of the same names override them.
 */
public class Authenticator
{
	static Properties settings;

	public static synchronized String getSetting(String key)
	{
		if (settings == null)
		{
			settings = new Properties();
			try
			{
				InputStream in = Authenticator.class.getResourceAsStream("/nds-standin.properties");
				if (in != null) { settings.load(in); in.close(); }
			}
			catch (java.io.IOException e) {}
		}
		return System.getProperty(key, settings.getProperty(key));
	}

	/** The identities logged in: the user in the tree, the tree in the "[NDS]" scope; none without a login. */
	public static Identity[] getIdentities()
	{
		String user = getSetting("nds.user");
		String tree = getSetting("nds.tree");
		if (user == null || tree == null)
			return new Identity[0];
		return new Identity[] { new Identity(user, new Identity(tree, new Identity("[NDS]", null))) };
	}
}
