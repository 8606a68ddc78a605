/*
 * Holds text that converts to bytes through the platform default charset, optionally followed by a
 * zero byte. Byte input has one trailing zero removed before decoding. getByteArray encodes on
 * first use and caches the result until an initialize call clears it.
 */
package com.novell.dnip.dbaccess;

import java.io.ByteArrayOutputStream;

public class StringData implements DataObject
{
	protected byte[] dataArray;
	private String dataStr;
	private boolean nullTerminate;
	
	protected StringData()
	{
		initialize();
	}

	public StringData(byte [] dataArray)
	{
		initialize(dataArray);
	}

	public StringData(String dataStr) throws NumberFormatException
	{
		initialize(dataStr);
	}
	
	public StringData(byte[] dataArray, boolean terminateWithNull)
	{
		initialize(dataArray);
		nullTerminate(terminateWithNull);
	}

	public StringData(String dataStr, boolean terminateWithNull) throws NumberFormatException
	{
		initialize(dataStr);
		nullTerminate(terminateWithNull);
	}

	public void initialize()
	{
		dataArray = null;
		dataStr = null;
		nullTerminate = false;
	}

	public void initialize(byte[] dataArray)
	{
		this.dataArray = null;
		// The terminator flag is reset even when the input ended in zero, so re-encoding omits it
		// unless nullTerminate(true) is called afterwards.
		nullTerminate = false;
		// For {'a','b',0}, lastIndex is 2 and the text is "ab". An empty array makes lastIndex -1,
		// so the index check throws ArrayIndexOutOfBoundsException.
		int lastIndex = dataArray.length - 1;
		if(dataArray[lastIndex]==0)
			dataStr = new String(dataArray, 0, lastIndex);
		else
			dataStr = new String(dataArray);
	}

	public void initialize(String strData)
	{
		dataArray = null;
		dataStr = strData;
		nullTerminate = false;
	}
	
	public void nullTerminate(boolean terminateWithNull)
	{
		nullTerminate = terminateWithNull;
	}

	public String toString()
	{
		return dataStr;
	}

	public byte[] getByteArray()
	{
		// The cached bytes are reused, so calling nullTerminate after the first encoding has no
		// effect until initialize clears dataArray.
		if(dataArray == null)
		{
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] data = dataStr.getBytes();
			bo.write(data, 0, data.length);
			if(nullTerminate)
				bo.write(0);
			dataArray = bo.toByteArray();
		}			
		return dataArray;
	}
}
