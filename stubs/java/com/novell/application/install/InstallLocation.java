package com.novell.application.install;

import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.Util;

import java.io.File;

/**
 * Stand-in for the installer framework's install location: a directory path, or a server with its
 * tree and context (the destination of a product).
 */
public class InstallLocation implements InstallLocationProxy
{
	String path, serverName, treeName, serverContext;

	public InstallLocation(String path) { this.path = path; }

	public InstallLocation(String treeName, String serverName, String serverContext)
	{
		this.treeName = treeName;
		this.serverName = serverName;
		this.serverContext = serverContext;
	}

	public String getServerName() { return serverName; }
	public String getTreeName() { return treeName; }
	public String getServerContext() { return serverContext; }
	public String getPath() { return path; }

	/** A path location must name an existing directory. */
	public void validate() throws InstallException
	{
		if (path != null && !Util.localFile(path).isDirectory())
			throw new InstallException("Location " + path + " is not a directory");
	}
}
