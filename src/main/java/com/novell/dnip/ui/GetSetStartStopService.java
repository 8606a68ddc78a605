package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DHCPServer;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNSServer;
import com.novell.dnip.util.DNIPDBAccessError;

/**
 * Used to set and get Start and Stop bits from the entry object of a
 * DHCP or DNS server.
 */
public class GetSetStartStopService implements CommCodes
{
    int type;

    DHCPServer dhcpSrvr = null;
    DNSServer dnsSrvr = null;

    /**
     * The DN is taken once from the current tab's node, so this object keeps acting on that node.
     */
    String dn = DNIPDoc.currentTab.curNode.getUserData().getDN();

    String[] pingAttr = new String[] {"dNIPPingEnable"};
    String[] serverOptionsAttr = new String[] {"dNIPDNSServerOptions"};



    public GetSetStartStopService(int type)
    {
	// A type of 1 selects DHCP. Any other value selects DNS.
	this.type = type;
	if (type == DNIPDoc.DHCP)
	    dhcpSrvr = new DHCPServer();
	else
	    dnsSrvr = new DNSServer();
    }

    /**
     * This method is used to set the start bit of the service
     */
    public void setStartBit()
    {
	try
	{
	    if (type == DNIPDoc.DHCP)
		DHCPServer.setStartBit(DNIPDoc.context, dn);
	    else
		DNSServer.setStartBit(DNIPDoc.context, dn);
	}
	catch (DNIPDBAccessException e)
	{
	    // Errors are shown in a dialog and not rethrown, so the caller cannot tell that the write
	    // failed.
	    DNIPDBAccessError err = new DNIPDBAccessError(DNIPDoc.mainFrame, e);
	}
    }

    /**
     * This method is used to set the stop bit of the service
     */
    public void setStopBit()
    {
	try
	{
	    if (type == DNIPDoc.DHCP)
		DHCPServer.setStopBit(DNIPDoc.context, dn);
	    else
		DNSServer.setStopBit(DNIPDoc.context, dn);
	}
	catch (DNIPDBAccessException e)
	{
	    DNIPDBAccessError err = new DNIPDBAccessError(DNIPDoc.mainFrame, e);
	}
    }

    /**
     * Use this method to get the start bit of the service
     * @return bit for the service that was implied when this class was instantiated
     */
    public int getStartBit()
    {
	try
	{
	    if (type == DNIPDoc.DHCP)
	    {
		// Only the one attribute that holds the bits is read: dNIPPingEnable for DHCP and
		// dNIPDNSServerOptions for DNS.
		dhcpSrvr.read(DNIPDoc.context, dn, pingAttr);
		return dhcpSrvr.getStartBit();
	    }
	    else
	    {
		dnsSrvr.read(DNIPDoc.context, dn, serverOptionsAttr);
		return dnsSrvr.getStartBit();
	    }
	}
	catch (DNIPDBAccessException err)
	{
	    DNIPDBAccessError dberror = new DNIPDBAccessError(DNIPDoc.mainFrame, err);
	}

	// 0xFFFF marks a failed read. Callers must check for it before treating the result as a bit
	// value.
	return 0xFFFF; // If there is an error, return ff's
    }

    /**
     * Use this method to get the stop bit of the service
     * @return bit for the service that was implied when this class was instantiated
     */
    public int getStopBit()
    {
	try
	{
	    if (type == DNIPDoc.DHCP)
	    {
		dhcpSrvr.read(DNIPDoc.context, dn, pingAttr);
		return dhcpSrvr.getStopBit();
	    }
	    else
	    {
		dnsSrvr.read(DNIPDoc.context, dn, serverOptionsAttr);
		return dnsSrvr.getStopBit();
	    }
	}
	catch (DNIPDBAccessException err)
	{
	    DNIPDBAccessError dberror = new DNIPDBAccessError(DNIPDoc.mainFrame, err);
	}

	return 0xFFFF; // If there is an error, return ff's
    }
}
