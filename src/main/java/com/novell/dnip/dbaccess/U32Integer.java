/*
 * Holds an unsigned 32-bit value in a signed int and lazily caches its decimal text and its
 * four-byte big-endian form; getLong gives the unsigned value and getInt the raw signed one.
 */
package com.novell.dnip.dbaccess;

public class U32Integer implements DataObject
{
	private int intData;
	protected byte[] dataArray;	// byte array
	private String dataStr;	// string representation

	protected U32Integer()
	{
		initialize();
	}

	public U32Integer(byte[] dataArray)
	{
		initialize(dataArray);
	}

	public U32Integer(int data)
	{
		initialize(data);
	}

	public U32Integer(String dataStr) throws NumberFormatException
	{
		initialize(dataStr);
	}

	public void initialize()
	{
		dataArray = null;
		dataStr = null;
		intData = 0;
	}

	public void initialize(byte[] dataArray)
	{
		int endPos = dataArray.length - 1;

		this.dataArray = null;
		dataStr = null;
		intData = 0;

		// Packs any number of bytes big-endian; the compound OR narrows to int, so only the last
		// four bytes count, and {0x12, 0x34} gives 4660 while an empty array gives 0.
		for (int i = 0; i <= endPos; i++)
		{
			intData |= ((dataArray[i] & 0xffL) << (8 * (endPos - i)));
		}
	}
	public void initialize(int data)
	{
		this.dataArray = null;
		dataStr = null;
		intData = data;
	}

	public void initialize(String strData) throws NumberFormatException
	{
		this.dataArray = null;
		this.dataStr = strData;
		// Parsing as long accepts up to 4294967295, which is then stored as -1. The text is kept
		// verbatim for toString only when it lies within the unsigned 32-bit range.
		long value = Long.parseLong(strData);
		this.intData = (int) value;
		if (value != (intData & 0xffffffffL))
			this.dataStr = null;
	}

	public String toString()
	{
		if (dataStr == null)
			dataStr = ""+(intData & 0xffffffffL);

		return dataStr;
	}

	public byte[] getByteArray()
	{
		if (dataArray == null)
		{
			dataArray = new byte[4];
			// Writes the most significant byte first, so -1 becomes FF FF FF FF, which toString
			// shows as 4294967295.
			for (int i=dataArray.length; i>0; i--)
			{
				dataArray[dataArray.length-i] = (byte)(intData >>> (8*(i-1)));
			}
		}

		return dataArray;
	}

	public long getLong()
	{
		return (intData & 0xffffffffL);
	}
	
	public int getInt()
	{
		return intData;
	}


}
