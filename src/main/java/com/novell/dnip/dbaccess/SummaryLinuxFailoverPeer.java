/*
 * Holds a failover peer's summary-list data; it is keyed on the DN rather than the display name.
 */
package com.novell.dnip.dbaccess;

public class SummaryLinuxFailoverPeer extends SummaryObject
{
	public SummaryLinuxFailoverPeer(String dn,String displayCN)
	{
		super(dn,displayCN);

		if( dataValid == false )
			dataValid = false;
		else
			this.key = generateKey(dn);
	}
}
