package com.novell.application.install.util;

import java.io.File;

/**
 * Stand-in for the installer framework's utilities: the OS type (1 NetWare, 2 other) and, for the
 * stand-in's file classes, where a NetWare volume path ("sys:\System") lies on this machine: under
 * the directory named by the install.volumes property (default: volumes in the temp directory).
 */
public class Util
{
	public static int getOSType()
	{
		return System.getProperty("os.name").toLowerCase().indexOf("netware") >= 0 ? 1 : 2;
	}

	public static File localFile(String path)
	{
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\w+):(.*)$").matcher(path);
		if (!m.matches())
			return new File(path);
		File root = new File(System.getProperty("install.volumes", new File(System.getProperty("java.io.tmpdir"), "volumes").getPath()));
		return new File(new File(root, m.group(1).toLowerCase()), m.group(2).replace('\\', '/'));
	}
}
