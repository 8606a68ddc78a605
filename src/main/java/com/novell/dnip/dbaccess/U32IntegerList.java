/*
 * Holds a list of unsigned 32-bit values as ints, convertible between a comma- or space-separated
 * decimal string and packed big-endian bytes. Each initialize overload replaces the list;
 * getByteArray builds and caches the byte form when none exists, and toString rebuilds the text
 * from the list on each call.
 */
package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

public class U32IntegerList implements DataObject
{
	protected int[]	intList;
	protected String	intListStr;	// string representation
	protected byte[]	byteArrayData;

	public U32IntegerList()
	{
		initialize();
	}
	public U32IntegerList(byte[] data)
	{
		initialize(data);
	}
	public U32IntegerList(int[] data)
	{
		initialize(data);
	}
	public U32IntegerList(long[] data)
	{
		initialize(data);
	}
	public U32IntegerList(String dataStr) throws NumberFormatException 
	{
		initialize(dataStr);
	}

	public void initialize()
	{
		intList = null;
		intListStr = null;
		byteArrayData = null;
	}

	public void initialize(byte[] data)
	{
		this.intListStr = null;
		// The given array becomes the byte form without being copied; only whole four-byte groups
		// enter the list, so a 6-byte array yields one value.
		byteArrayData = data;
		intList = new int[data.length/4]; // always int boundary
		ByteArrayInputStream ba = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(ba);
		for (int i=0; i<intList.length; i++)  {
			int temp;
			try {
				temp = dis.readInt();
			} catch (IOException E) {
				temp = 0;
			}
			intList[i] = temp;
		}
	}

	public void initialize(int[] data)
	{
		this.intList = data;
		this.intListStr = null;
		this.byteArrayData = null;
	}

	public void initialize(long[] data)
	{
		// Each long keeps only its low 32 bits, so 4294967296 becomes 0.
		this.intList = new int[data.length];
		for (int i=0; i<data.length; i++) 
		{
			this.intList[i] = (int)data[i];
		}
		this.intListStr = null;
		this.byteArrayData = null;
	}

	public void initialize(String dataStr) throws NumberFormatException 
	{
		this.byteArrayData = null;
		// Tokens may be signed or unsigned 32-bit values. Values outside that range throw
		// NumberFormatException.
		StringTokenizer st = new StringTokenizer(dataStr, ", ");
		int numElem = st.countTokens();
		intList = new int[numElem];
		int i = 0;
		while(st.hasMoreTokens() ) 
		{
			String tok = st.nextToken();
			long val = Long.parseLong(tok);
			// -1 and 4294967295 store the same bits, so "-1, 4294967295" prints back as
			// "4294967295, 4294967295".
			if (val < Integer.MIN_VALUE || val > 0xffffffffL)
				throw new NumberFormatException("For input string: \"" + tok + "\"");
			intList[i] = (int)val;
			i++;
		}
	}

	public String toString()
	{
		// A null list returns the stored text as is, which is null after initialize().
		if (intList != null) 
		{
			StringBuffer addrStr = new StringBuffer();
			for (int i=0; i<intList.length; i++) 
			{
				addrStr.append(intList[i] & 0xffffffffL);
				if (i != (intList.length-1)) 
					addrStr.append(", ");
			}
			intListStr = addrStr.toString();
		}
		return intListStr;
	}

	public byte[] getByteArray()
	{
		// Each int is written as four big-endian bytes, so [1] gives 00 00 00 01; the result is
		// cached until an initialize call clears it.
		if (byteArrayData == null && intList != null) 
		{
			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(ba);
			for (int i=0; i<intList.length; i++) 
			{
				try {
					dos.writeInt(intList[i]);
				} catch (IOException e) { }
			}
			byteArrayData = ba.toByteArray();
		}
		return byteArrayData;
	}
}
