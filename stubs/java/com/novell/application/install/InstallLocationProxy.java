package com.novell.application.install;

import com.novell.application.install.util.InstallException;

/** Stand-in for the installer framework's view of an install location (a server in a tree, or a path). */
public interface InstallLocationProxy
{
	String getServerName();
	String getTreeName();
	String getServerContext();
	String getPath();
	void validate() throws InstallException;
}
