/*
 * Summarises one resource record, keeping its type and raw data bytes; the key comes from the
 * display name.
 */
package com.novell.dnip.dbaccess;

public class SummaryResourceRecord extends SummaryObject
{
	Integer type;
	byte[] dataArray;

	public SummaryResourceRecord(String dn, String displayName, Integer rrType, byte[] array)
	{
		super(dn, displayName);

		type = rrType;
		dataArray = array;

		// A null type or null data marks the summary invalid and skips key generation.
		if (dataValid && (null != rrType) && (null != dataArray))
			key = generateKey(this.displayName);
		else
			dataValid = false;
	}

	public Integer getType()
	{
		return type;
	}

	public byte[] getByteArray()
	{
		return dataArray;
	}
}
