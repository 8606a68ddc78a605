package com.novell.application.install;

/** Stand-in for the installer framework's profile error. */
public class ProfileException extends Exception
{
	public ProfileException(String s) { super(s); }
}
