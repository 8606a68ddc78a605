package com.novell.application.install.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for the installer framework's file copier: copies a file from one directory to another. */
public class CopyEngine
{
	public void copy(String fileName, String srcPath, String destPath) throws InstallException
	{
		File src = new File(Util.localFile(srcPath), fileName);
		File dest = Util.localFile(destPath);
		try
		{
			dest.mkdirs();
			Files.copy(src.toPath(), new File(dest, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			throw new InstallException("Cannot copy " + src + " to " + dest + ": " + e);
		}
	}
}
