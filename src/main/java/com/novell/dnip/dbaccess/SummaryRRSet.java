/*
 * Builds a sortable summary of a resource-record set whose key depends on zone type: the
 * superclass's string key for regular and IPv6 zones, a packed dotted-number key for in-addr.arpa
 * zones, and 0 for any other type.
 */
package com.novell.dnip.dbaccess;

import java.util.StringTokenizer;

public class SummaryRRSet extends SummaryObject
{
	public SummaryRRSet(String dn, String displayName, int zoneType)
	{
		super(dn, displayName);

		if (dataValid)
		{
			key = generateKey(displayName, zoneType);
		}
	}

	public static long	generateKey(String displayName, int zoneType)
	{
		long key = 0;

		switch (zoneType)
		{
			case DBConstant.ZONE_REGULAR:
			case DBConstant.ZONE_IPv6:
				key = generateKey(displayName);
				break;
				
			case DBConstant.ZONE_INARPA:
				key = generateIPV4Key(displayName);
				break;

			default:
				break;
		}

		return key;
	}

	public static long generateIPV4Key(String address)
	{
		long	localKey = 0;
		long	subAddress = 0l;

		if (address.equals("@"))
			return localKey;

		StringTokenizer st = new StringTokenizer(address, ".");

		try
		{
			// The first of n tokens is shifted by 8*n bits and the last by 8, so "1.2.3" gives
			// 0x01020300; a non-numeric token stops parsing but keeps the earlier bits.
			for (int i = st.countTokens(); i > 0 && st.hasMoreTokens(); i--)
			{
				subAddress = Integer.parseInt(st.nextToken());
				subAddress <<= (8 * i);
				localKey |= subAddress;
			}
		}
		catch(NumberFormatException e)
		{
		}

		return localKey;
	}

}
