/*
 * Holds a subnet's summary-list data. The display name, with its backslashes removed, is parsed as
 * the subnet address and kept beside the given mask; the key comes from the DN.
 */
package com.novell.dnip.dbaccess;

import java.util.StringTokenizer;

public class SummaryLinuxSubnet extends SummaryObject
{
	private IPv4Address subnetAddr = null;
	private IPv4Address subnetMask = null;

	public SummaryLinuxSubnet(String dn,String displayName, InternetAddress mask)
	{
		super(dn,displayName);


		// strip escape backslashes from the display name
		String temp= this.displayName;
		String name= "";
		// Backslashes act as delimiters and the pieces are joined, so 10\.0\.0\.0 yields tokens
		// 10, .0, .0, .0 and becomes 10.0.0.0.
		StringTokenizer str = new StringTokenizer(temp,"\\");
		while(str.hasMoreTokens())
			name += str.nextToken();
		this.displayName= name;

		subnetAddr = new IPv4Address(this.displayName);
		// The cast requires the mask to be an IPv4Address or null; any other InternetAddress
		// throws ClassCastException.
		subnetMask = (IPv4Address)mask;

		if( dataValid == false )
			dataValid = false;
		else
			this.key = generateKey(dn);
	}

	public IPv4Address getSubnetAddr()
	{
		return subnetAddr;
	}

	public IPv4Address getSubnetMask()
	{
		return subnetMask;
	}
}
