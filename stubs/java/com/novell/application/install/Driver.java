package com.novell.application.install;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Stand-in for the installer framework's driver: the locale, the shipping profile and the installed profile of each location. */
public class Driver
{
	static Driver instance = new Driver();
	Profile shipping = new Profile();
	Map<String, Profile> installed = new HashMap<String, Profile>();

	public static Driver getInstance() { return instance; }
	public Locale getLocale() { return Locale.getDefault(); }
	public Profile getShippingProfile() { return shipping; }

	public Profile getInstalledProfile(InstallLocationProxy loc)
	{
		String key = loc.getTreeName() + "/" + loc.getServerName();
		if (!installed.containsKey(key))
			installed.put(key, new Profile());
		return installed.get(key);
	}
}
