/*
 * Holds a user class's summary-list data, keyed on its DN when the base checks pass.
 */
package com.novell.dnip.dbaccess;

public class SummaryLinuxUserClass extends SummaryObject
{
	public SummaryLinuxUserClass(String dn,String displayName)
	{
		super(dn,displayName);

		if( dataValid == false )
			dataValid = false;
		else
			this.key = generateKey(dn);
	}
}
