/*
 * Holds the summary-list data for a DHCP server: its version, server name and IP addresses.
 */
package com.novell.dnip.dbaccess;

public class SummaryDHCPServer
	extends SummaryObject
{
	protected Integer version;
	protected String server;
	protected InternetAddress[] srvrIPAddrs;

	public SummaryDHCPServer(String dn, String displayName,
							 Integer version, InternetAddress[] ipAddresses)
	{
		// This constructor passes a null server, so every object built through it is marked
		// invalid.
		this(dn, displayName, version, null, ipAddresses);
	}

	public SummaryDHCPServer(String dn, String displayName,
							 Integer version, String server, InternetAddress[] ipAddresses)
	{
		super(dn,displayName);
		this.version= version;
		this.server= server;
		this.srvrIPAddrs= ipAddresses;

		if( (dataValid == true) &&
			(this.version != null) &&
			(this.server != null)  )
		{
			// Valid servers are keyed on the display name; the IP address array is not checked and
			// may be null.
			this.key = generateKey(this.displayName);
		}
		else
		{
			dataValid = false;
		}
	}

	public Integer getVersion()
	{
		return version;
	}

	public String getNCPServer()
	{
		return server;
	}

	public InternetAddress[] getSrvrIPAddr()
    {
        return srvrIPAddrs;
    }
}
