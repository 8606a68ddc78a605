package com.novell.dnip.dbaccess;

import java.util.StringTokenizer;

/**
 * Summary of an address pool, sorted by the start of its range.
 */
public class SummaryAddressPool extends SummaryObject
{
	protected IPv4Address startAddr;
	protected IPv4Address endAddr;

	public SummaryAddressPool(String dn,
				  String displayName,
				  String range)
	{
		super(dn, displayName);

		// next set the starting and ending address
		setAddrs(range);

		// the key is the starting address
		if( (dataValid == true) &&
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

	/**
	 * Expects two space-separated addresses, or three tokens whose first is skipped. With fewer
	 * than two tokens, StringTokenizer throws NoSuchElementException.
	 */
	private void setAddrs(String range)
	{
		StringTokenizer SplitRange = new StringTokenizer(range," ");
		String method = null;
		int     Tokens = SplitRange.countTokens();

		// an optional leading method token precedes the addresses
		if (Tokens == 3)
		{
			method = SplitRange.nextToken();
		}

		this.startAddr = new IPv4Address(SplitRange.nextToken());

		this.endAddr= new IPv4Address(SplitRange.nextToken());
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
