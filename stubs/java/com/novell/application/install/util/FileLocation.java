package com.novell.application.install.util;

import java.io.File;

/** Stand-in for the installer framework's file location: a directory (NetWare volume paths allowed). */
public class FileLocation
{
	File dir;

	public FileLocation(String path) { dir = Util.localFile(path); }

	/** Checks the directory: it must exist, unless create is set, which makes it. */
	public void validate(boolean mustExist, boolean create) throws InstallException
	{
		if (!dir.isDirectory() && !(create && dir.mkdirs()) && mustExist)
			throw new InstallException("No directory " + dir);
	}

	public boolean fileExists(String name) { return new File(dir, name).isFile(); }
}
