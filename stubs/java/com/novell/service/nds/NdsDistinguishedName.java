package com.novell.service.nds;

/** Stand-in for the NDS distinguished name attribute value (a name held as a string). */
public class NdsDistinguishedName extends NdsString
{
	public NdsDistinguishedName(String name) { super(name); }
}
