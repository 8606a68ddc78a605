package com.novell.application.install.util;

import com.novell.service.nds.NdsObject;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * Stand-in for the installer framework's directory location: a tree and a context in it (with a
 * browse filter), checked against the directory through the NDS provider stand-in.
 */
public class NDSLocation implements Browsable
{
	String tree, context, user;
	Qualifier qualifier;

	public void setPath(String tree, String context)
	{
		this.tree = tree;
		this.context = context;
	}

	public void setUser(String user) { this.user = user; }
	public void setQualifier(Qualifier q) { qualifier = q; }
	public Qualifier getQualifier() { return qualifier; }
	public String getTreeName() { return tree; }
	public String getContext() { return context; }

	DirContext open() throws NamingException
	{
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
		env.put(Context.PROVIDER_URL, tree);
		return (DirContext) new InitialDirContext(env).lookup("");
	}

	/** True when the user has the given entry rights (or supervisor) on the context. */
	public boolean validateRights(int rights)
	{
		try
		{
			DirContext root = open();
			NdsObject at = (NdsObject) root.lookup(context == null ? "" : context);
			int has = at.getObjectEffectiveRights((NdsObject) root.lookup(user)).getRights();
			return (has & rights) == rights || (has & 16) != 0;
		}
		catch (Exception e)
		{
			System.err.println("NDSLocation: cannot check rights of " + user + " on " + context + ": " + e);
			return false;
		}
	}

	/** The base class of a browsed item ("Tree" for the tree itself). */
	public String getType(String itemPath) throws InstallException
	{
		if (itemPath.equalsIgnoreCase(tree))
			return "Tree";
		try
		{
			return ((NdsObject) open().lookup(itemPath)).getBaseClass();
		}
		catch (NamingException e)
		{
			throw new InstallException(e.toString());
		}
	}
}
