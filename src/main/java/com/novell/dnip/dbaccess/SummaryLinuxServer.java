/*
 * Holds a Linux server's summary-list data, keyed on the display name.
 */
package com.novell.dnip.dbaccess;

public class SummaryLinuxServer
	extends SummaryObject
{
	protected String server;

	public SummaryLinuxServer(String dn, String displayName)
	{
		// This constructor supplies a null server, so every object built through it is marked
		// invalid.
		this(dn, displayName, null);
	}

	public SummaryLinuxServer(String dn, String displayName, String server)
	{
		super(dn,displayName);
		this.server= server;

		if( (dataValid == true) &&
			(this.server != null)  )
		{
			this.key = generateKey(this.displayName);
		}
		else
		{
			dataValid = false;
		}
	}

}
