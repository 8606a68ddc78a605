package com.novell.application.install.util;

/** Stand-in for the installer framework's install error. */
public class InstallException extends Exception
{
	public InstallException(String s) { super(s); }
}
