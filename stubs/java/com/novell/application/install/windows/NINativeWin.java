package com.novell.application.install.windows;

/** Stand-in for the installer framework's Windows native calls: environment variables (TEMP and TMP fall back to the Java temp directory). */
public class NINativeWin
{
	public String getEnvironmentVariable(String name)
	{
		String v = System.getenv(name);
		if (v == null && (name.equals("TEMP") || name.equals("TMP")))
			v = System.getProperty("java.io.tmpdir");
		return v;
	}
}
