/*
 * Holds one byte through ByteData and prints it as a signed number.
 */
package com.novell.dnip.dbaccess;

public class S8Integer extends ByteData
{
	protected S8Integer ()
	{
	}

	public S8Integer (byte [] dataArray)
	{
		super (dataArray);
	}

	public S8Integer (byte data)
	{
		super(data);
	}

	public S8Integer (String dataStr) throws NumberFormatException
	{
		// The text is parsed as an int and then narrowed, so "200" is stored as -56 instead of
		// being rejected.
		byte dataByte = (byte) Integer.parseInt(dataStr);

		initialize (dataByte);
	}

	public String toString()
	{
		return "" + super.getByte ();
	}
}
