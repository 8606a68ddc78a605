package com.novell.application.install.util;

/** Stand-in for the installer framework's browse filter: which items the Browser offers. */
public interface Qualifier
{
	boolean qualify(Browsable browsable, String itemPath) throws InstallException;
	String getQualifierDescription(String itemPath);
}
