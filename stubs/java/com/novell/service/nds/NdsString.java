package com.novell.service.nds;

/** Stand-in for the NDS string attribute value. */
public class NdsString
{
	String value;

	public NdsString(String value) { this.value = value; }

	public String toString() { return value; }
}
