/*
 * Wraps one byte and offers it as a signed byte, an unsigned int, unsigned decimal text and a
 * one-element array. The text and array forms are built lazily and cached in dataStr and
 * dataArray, and each initialize overload resets them.
 */
package com.novell.dnip.dbaccess;

public class ByteData implements DataObject
{
	protected byte[] dataArray;
	private byte 	byteData;
	private String 	dataStr;
		
	protected ByteData()
	{
		initialize();
	}
	
	public ByteData(byte[] nbytes)
	{
		initialize(nbytes);
	}
	
	public ByteData(byte data)
	{
		initialize(data);
	}
	
	public ByteData(String dataStr) throws java.lang.NumberFormatException
	{
		initialize(dataStr);
	}
	
	public void initialize()
	{
		dataArray = null;
		dataStr = null;
		byteData = (byte)0;
	}
	
	public void initialize(byte[] nbytes) 
	{
		dataStr = null;
		dataArray = null;
		// Only the first element is kept; an empty array throws ArrayIndexOutOfBoundsException.
		byteData = nbytes[0];
	}
	
	public void initialize(byte nbyte)
	{
		dataArray = null;
		dataStr = null;
		byteData = nbyte;
	}
	
	public void initialize(String strData) throws java.lang.NumberFormatException
	{
		dataArray = null;
		dataStr = strData;
		// Parsed as decimal and then cast, so "200" stores -56 while toString still returns "200".
		byteData = (byte)Integer.parseInt(strData);
	}
		
	public String toString() 
	{
		if(dataStr == null)
		{
			dataStr = (byteData & 0xFF) +"";
		}
		
		return dataStr;
	}
	
	public byte getByte()
	{
		return byteData;
	}

	//Returns the byte as an unsigned value
	public int getInt() {
		return (byteData & 0xFF);
	}
	
	public byte[] getByteArray() 
	{
		if(dataArray == null)
		{
			dataArray = new byte[1];
			dataArray[0] = byteData;
		}
		
		return dataArray;
	}
	
}
