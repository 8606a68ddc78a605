package com.novell.service.nds;

/** Stand-in for the NDS integer attribute value. */
public class NdsInteger
{
	int value;

	public NdsInteger(int value) { this.value = value; }

	public int intValue() { return value; }

	public String toString() { return String.valueOf(value); }
}
