package com.novell.application.install.util;

import java.util.Locale;

/** Stand-in for the installer framework's locale set-up: takes the installer's locale (install.locale property, e.g. "de") as default. */
public class InstallLocale
{
	public InstallLocale()
	{
		String l = System.getProperty("install.locale");
		if (l != null)
			Locale.setDefault(new Locale(l));
	}
}
