/*
 * Reads the 16-bit value kept by U16Integer as signed: toString and getLong both go through
 * getShort, so the sign is kept.
 */
package com.novell.dnip.dbaccess;

public class S16Integer extends U16Integer
{
	protected S16Integer ()
	{
	}

	public S16Integer (byte [] dataArray)
	{
		super (dataArray);
	}

	public S16Integer (short data)
	{
		super(data);
	}

	public S16Integer (String dataStr) throws NumberFormatException
	{
		super(dataStr);
	}

	public String toString()
	{
		return "" + super.getShort ();
	}

	public int  getLong ()
	{
		return super.getShort();
	}
}
