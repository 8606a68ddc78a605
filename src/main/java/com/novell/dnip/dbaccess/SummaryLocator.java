/*
 * Holds a locator's summary-list data; the display-name key is set only when the base checks pass.
 */
package com.novell.dnip.dbaccess;

public class SummaryLocator
	extends SummaryObject
{

	public SummaryLocator(String dn, String displayName)
	{
		super(dn,displayName);

		if(dataValid == true)
			this.key = generateKey(this.displayName);

	}

}
