/*
 * Holds an unsigned 16-bit value in a signed short and lazily caches its decimal text and its
 * two-byte big-endian form; each initialize overload clears the cached bytes, and toString shows a
 * stored -1 as 65535.
 */
package com.novell.dnip.dbaccess;

public class U16Integer implements DataObject
{

	private short shortData;
	protected byte[] dataArray;
	private String dataStr;	// string representation

	protected U16Integer()
	{
		initialize();
	}

	public U16Integer(byte[] dataArray)
	{
		initialize(dataArray);
	}

	public U16Integer(short data)
	{
		initialize(data);
	}

	public U16Integer(String dataStr) throws NumberFormatException
	{
		initialize(dataStr);
	}

	public void initialize()
	{
		dataArray = null;
		dataStr = null;
		shortData = 0;
	}

	public void initialize(byte[] dataArray)
	{
		this.dataArray = null;
		dataStr = null;
		// Reads the first two bytes big-endian, so {0x01, 0x02} gives 258; the input array is not
		// kept, so getByteArray rebuilds it.
		shortData = (short)((dataArray[0] << 8) | (dataArray[1] & 0xffL));
	}
	public void initialize(short data)
	{
		this.dataArray = null;
		dataStr = null;
		shortData = data;
	}

	public void initialize(String strData) throws NumberFormatException
	{
		this.dataArray = null;
		this.dataStr = strData;
		// The text is kept as given for toString, while the stored value keeps only the low 16
		// bits.
		shortData = (short) Integer.parseInt(strData);
	}

	public String toString()
	{
		if (dataStr == null)
			dataStr = ""+(shortData & 0xffffL);

		return dataStr;
	}

	public byte[] getByteArray()
	{
		if (dataArray == null)
		{
			dataArray = new byte[2];
			dataArray[0] = (byte)((shortData >> 8) & 0xffL);
			dataArray[1] = (byte)(shortData & 0xffL);
		}

		return dataArray;
	}

	public long getInt()
	{
		return shortData & 0xffffL;
	}
	
	public int getShort()
	{
		return shortData;
	}
}
