package com.novell.application.install.netware;

import com.novell.application.install.util.Util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

/**
 * Stand-in for the installer framework's NetWare product database (sys:\System\products.dat):
 * one product per line, its name first. Methods return 0 on success.
 */
public class NInPDB
{
	String server;
	List<String> lines;

	public NInPDB(String server) { this.server = server; }

	public int open()
	{
		try
		{
			lines = Files.readAllLines(new File(Util.localFile("sys:\\System"), "products.dat").toPath(), Charset.forName("ISO-8859-1"));
			return 0;
		}
		catch (IOException e)
		{
			return -1;
		}
	}

	public int getProductInfo(String product)
	{
		for (int i = 0; lines != null && i < lines.size(); i++)
			if (lines.get(i).trim().split("\\s+")[0].equalsIgnoreCase(product))
				return 0;
		return -1;
	}

	public int close()
	{
		return lines == null ? -1 : 0;
	}

	public void cleanup() { lines = null; }
}
