package com.novell.service.nds;

/** Stand-in for the NDS octet string attribute value. */
public class NdsOctetString
{
	byte[] value;

	public NdsOctetString(byte[] value) { this.value = value; }

	public byte[] getValue() { return value; }
}
