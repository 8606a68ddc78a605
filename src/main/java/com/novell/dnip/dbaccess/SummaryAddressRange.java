/*
 * Holds the summary-list data for an address range: its type and its start and end addresses. The
 * entry stays valid only if the base checks passed and all three values are non-null. Its sort key
 * is the start address, so ranges sort by where they begin.
 */
package com.novell.dnip.dbaccess;

public class SummaryAddressRange
	extends SummaryObject
{
	protected Integer rangeType;
	protected InternetAddress startAddr;
	protected InternetAddress endAddr;

	public SummaryAddressRange(String dn,
							String displayName,
							Integer rangeType,
							InternetAddress startAddr,
							InternetAddress endAddr)
	{
		super(dn,displayName);

		this.rangeType= rangeType;
		this.startAddr= startAddr;
		this.endAddr= endAddr;

		if( (dataValid == true) &&
			(this.rangeType != null) &&
			(this.startAddr != null) &&
			(this.endAddr != null) )
		{
			this.key = generateKey(this.startAddr);
		}
		else
		{
			dataValid = false;
		}
	}

	public Integer getRangeType()
	{
		return rangeType;
	}

	public InternetAddress getStartAddr()
	{
		return startAddr;
	}

	public InternetAddress getEndAddr()
	{
		return endAddr;
	}
}
