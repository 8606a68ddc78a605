/*
 * Holds a list of unsigned 16-bit values as shorts, convertible between a comma- or
 * space-separated decimal string and packed big-endian bytes. Each initialize overload replaces
 * the list; getByteArray builds the byte form lazily, and toString rebuilds the text on every call
 * while a list is present.
 */
package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

public class U16IntegerList implements DataObject
{

	protected short[] shortList;
	protected String shortListStr;	// string representation
	protected byte[]	byteArrayData;

	public U16IntegerList()
	{
		initialize();
	}
	public U16IntegerList(byte[] data)
	{
		initialize(data);
	}
	public U16IntegerList(short[] data)
	{
		initialize(data);
	}
	public U16IntegerList(int[] data)
	{
		initialize(data);
	}
	public U16IntegerList(String dataStr) throws NumberFormatException 
	{
		initialize(dataStr);
	}

	public void initialize()
	{
		shortList = null;
		this.shortListStr = null;
		this.byteArrayData = null;
	}

	/**
	 * The given array becomes the byte form without being copied, and an odd trailing byte is left
	 * out of the list, so {0x01, 0x02, 0xFF, 0xFF, 0x05} gives 258 and 65535.
	 */
	public void initialize(byte[] data)
	{
		this.shortListStr = null;
		byteArrayData = data;
		shortList = new short[data.length/2]; // always short boundary
		ByteArrayInputStream ba = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(ba);
		for (int i=0; i<shortList.length; i++) 
		{
			short temp;
			try {
				temp = dis.readShort();
			} catch (IOException E) {
				temp = 0;
			}
			shortList[i] = temp;
		}
	}

	public void initialize(short[] data)
	{
		this.shortList = data;
		this.shortListStr = null;
		this.byteArrayData = null;
	}

	/**
	 * Each int keeps only its low 16 bits, so 70000 becomes 4464.
	 */
	public void initialize(int[] data)
	{
		this.shortList = new short[data.length];
		for (int i=0; i<data.length; i++) 
		{
			this.shortList[i] = (short)data[i];
		}
		this.shortListStr = null;
		this.byteArrayData = null;
	}

	public void initialize(String dataStr) throws NumberFormatException 
	{
		this.byteArrayData = null;
		// Commas and spaces both separate tokens, so an empty string gives an empty list; each
		// parsed int is cut to its low 16 bits.
		StringTokenizer st = new StringTokenizer(dataStr, ", ");
		int numElem = st.countTokens();
		shortList = new short[numElem];
		int i = 0;
		while(st.hasMoreTokens() ) 
		{
			shortList[i] = (short) Integer.parseInt(st.nextToken());
			i++;
		}
	}

	public String toString()
	{
		// With no list, such as after initialize(), the stored text is returned, which may be
		// null.
		if (shortList != null) 
		{
			StringBuffer addrStr = new StringBuffer();
			for (int i=0; i<shortList.length; i++) 
			{
				addrStr.append(shortList[i] & 0xffffL);
				if (i != (shortList.length-1)) 
					addrStr.append(", ");
			}
			shortListStr = addrStr.toString();
		}
		return shortListStr;
	}

	public byte[] getByteArray()
	{
		if (byteArrayData == null && shortList != null) 
		{
			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(ba);
			for (int i=0; i<shortList.length; i++) 
			{
				try {
					dos.writeShort(shortList[i]);
				} catch (IOException e) { }
			}
			byteArrayData = ba.toByteArray();
		}
		return byteArrayData;
	}
}
