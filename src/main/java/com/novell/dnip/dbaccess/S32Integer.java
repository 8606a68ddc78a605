/*
 * Reads the 32-bit value kept by U32Integer as signed: toString and getLong both go through
 * getInt, so the sign is kept.
 */
package com.novell.dnip.dbaccess;

public class S32Integer extends U32Integer
{
	protected S32Integer ()
	{
	}

	public S32Integer (byte [] dataArray)
	{
		super (dataArray);
	}

	public S32Integer (int data)
	{
		super(data);
	}

	public S32Integer (String dataStr) throws NumberFormatException
	{
		super(dataStr);
	}

	public String toString()
	{
		return "" + super.getInt ();
	}

	public long getLong ()
	{
		return super.getInt();
	}
}
