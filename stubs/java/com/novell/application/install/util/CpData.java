package com.novell.application.install.util;

import java.util.Hashtable;

/** Stand-in for the installer framework's shared copy data: named values the installer's parts hand each other. */
public class CpData
{
	static Hashtable data = new Hashtable();

	public static String getData(String key) { return (String) data.get(key); }

	public static void setData(String key, String value)
	{
		if (value == null) data.remove(key); else data.put(key, value);
	}
}
