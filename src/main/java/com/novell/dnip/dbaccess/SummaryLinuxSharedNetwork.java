/*
 * Holds a shared network's summary-list data, keyed on its DN when the base checks pass.
 */
package com.novell.dnip.dbaccess;

public class SummaryLinuxSharedNetwork extends SummaryObject
{
	public SummaryLinuxSharedNetwork(String dn,String displayName)
	{
		super(dn,displayName);

		if( dataValid == false )
			dataValid = false;
		else
			this.key = generateKey(dn);
	}
}
