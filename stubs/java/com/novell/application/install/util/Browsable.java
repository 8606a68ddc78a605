package com.novell.application.install.util;

/** Stand-in for the installer framework's browsable store: gives the type (e.g. the class) of an item. */
public interface Browsable
{
	String getType(String itemPath) throws InstallException;
}
