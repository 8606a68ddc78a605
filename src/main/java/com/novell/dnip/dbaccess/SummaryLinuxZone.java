/*
 * Holds a zone's summary-list data and keys it on the DN.
 */
package com.novell.dnip.dbaccess;

import java.util.StringTokenizer;

public class SummaryLinuxZone extends SummaryObject
{
	public SummaryLinuxZone(String dn,String displayCN)
	{
		super(dn,displayCN);

		// strip escape backslashes from the display name
		String temp= displayName;
		String name= "";
		// Every backslash is dropped from the display name, so a\.b becomes a.b.
		StringTokenizer str = new StringTokenizer(temp,"\\");
		while(str.hasMoreTokens())
			name += str.nextToken();
		displayName = name;

		if( dataValid == false )
			dataValid = false;
		else
			this.key = generateKey(dn);
	}
}
