/*
 * Holds the summary-list data for a DNS server: its server name, IP addresses and DNS names. Only
 * the server name is needed for validity. The key comes from the display name, and the DNS names
 * can be replaced later through setSrvrDNSNames.
 */
package com.novell.dnip.dbaccess;

public class SummaryDNSServer
	extends SummaryObject
{
	protected String server;
	protected InternetAddress[] srvrIPAddrs;
	protected String[] srvrDNSNames;

	public SummaryDNSServer(String dn, String displayName, String server,
				String[] serverDNSNames,
				InternetAddress[] ipAddresses)
	{
		super(dn,displayName);
		this.server= server;
		this.srvrIPAddrs= ipAddresses;
		this.srvrDNSNames = serverDNSNames;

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

	public String getNCPServer()
	{
		return server;
	}

	public InternetAddress[] getSrvrIPAddr()
    {
        return srvrIPAddrs;
    }

	public String[] getSrvrDNSNames()
	{
		return srvrDNSNames;
	}

	public void setSrvrDNSNames(String[] SrvrDNSNames)
	{
		this.srvrDNSNames = SrvrDNSNames;
	}



}
