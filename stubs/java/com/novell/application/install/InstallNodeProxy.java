package com.novell.application.install;

/** Stand-in for the installer framework's handle on a product node of a profile. */
public interface InstallNodeProxy
{
	String getIDName();
	boolean selected();
	void select(boolean select);
}
