/*
 * Holds the summary-list data for a host, with the key taken from the display name. The IPv4
 * address is derived by loading the host's statement array into a Host object.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;

public class SummaryHost extends SummaryObject
{
	protected IPv4Address IPaddress;
	public SummaryHost(String dn,
					String displayName,
					String[] statementarray)
	{
		super(dn,displayName);

		getAddress(statementarray);
		// the key will be the display name

		if( dataValid == false )
		{
			dataValid = false;
		}
		else
		{
			this.key = generateKey(displayName);
		}
	}

	private void getAddress(String[] statementarr)
	{
		Host host = new Host();
		LinuxStatement statement = new LinuxStatement(DNIPDoc.DHCPHOST,statementarr);
		host.setDHCPStatement(statement);
		String Address = host.getIPAddress();
		// IPaddress stays null when the Host yields no address; this does not change validity.
		if(Address != null)
		{
			IPaddress = new IPv4Address(Address);
		}
	}

	public InternetAddress getIPaddress()
	{
		return IPaddress;
	}
}
