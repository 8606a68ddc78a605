/*
 * Adapts the generic server list panel to DHCP servers by supplying its icons, DHCP server objects
 * and summaries, and DHCP-specific status and delete handling. Server summaries live on the owning
 * tab document. setServerSummary and updateServerSummaryArray keep the sorted vector and its
 * SummaryDHCPServer array copy in step, and setServerSummary also rebuilds the session table to
 * match.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DHCPServer;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.SummaryDHCPServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPOtherException;
import com.novell.dnip.util.DNIPResources;

import java.util.Vector;

public class DHCPListContainerPanel extends DNIPListContainerPanel
{
	
	public DHCPListContainerPanel(DNIPDoc tabDoc)
	{
		super(tabDoc, "DHCPservL32.gif","DHCPservD32.gif", "DHCPservS32.gif");
	}
	
	public void setServerSummary(Vector list)
	{
		// Elements must be SummaryDHCPServer, because copyInto stores them in an array of that
		// type and throws ArrayStoreException otherwise.
		tabDocOwner.serverSummary = SortSummaryObj.sortObjects(list);
		tabDocOwner.serverSummaryArray =
			new SummaryDHCPServer[tabDocOwner.serverSummary.size()];
		tabDocOwner.serverSummary.copyInto(tabDocOwner.serverSummaryArray);
		
		// The session table is rebuilt with one entry per server in array order, so index i in
		// sessionTbl matches index i in serverSummaryArray.
		tabDocOwner.sessionTbl = new Vector(1);
		
		for (int i = 0; i < tabDocOwner.serverSummaryArray.length; i++) 
		{
			tabDocOwner.sessionTbl.addElement(new SessionStatus(
					tabDocOwner.serverSummaryArray[i].getDisplayName(),
					null));
		}
	}
	
	public void updateServerStatus(short serverId, String ipaddr)
	{
		// send UDP packet to agent requesting status
		try
		{
			DHCPSrvrComm    srvrStatus = new DHCPSrvrComm();

			srvrStatus.writeUDP(serverId, ipaddr, CommCodes.STATUS_QUERY);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Call this after serverSummary changes, so the array is resized to the vector's current size.
	 */
	public synchronized void updateServerSummaryArray()
	{
		// copy updated server summary vector to the array
		tabDocOwner.serverSummaryArray =
			new SummaryDHCPServer[tabDocOwner.serverSummary.size()];
		tabDocOwner.serverSummary.copyInto(tabDocOwner.serverSummaryArray);
	}
	
	public NodeObject createServerNode(String dn, String displayName)
	{
		return new ServerNodeObject(DNIPDoc.DHCPINACTIVESERVER,false,dn, displayName);
	}

	public NodeObject createServerNodeComm(String dn, String displayName)
	{
		return new ServerNodeObject(DNIPDoc.DHCPINACTIVESERVER,false,dn, displayName);
	}
	
	public void deleteServerNode(NodeObject serverNode)
	{
		try
		{
			// curNode is set before DelDHCPObject is built. The base-class removal runs only if
			// that construction does not throw, and any exception is shown in an error dialog
			// instead.
			tabDocOwner.curNode = serverNode;
			new DelDHCPObject();
			super.deleteServerNode(serverNode);
		}
		catch(Exception e)
		{
			new DNIPOtherException(DNIPDoc.mainFrame,
					   DNIPResources.getDnipString("C28"), e);
		}
	}
	
	public DNIPObject createServerObject()
	{
		return new DHCPServer();
	}
	
	public SummaryObject createServerSummaryObject(DNIPObject obj)
	{
		// The cast throws ClassCastException unless obj is a DHCPServer, such as one produced by
		// createServerObject.
		DHCPServer server = (DHCPServer) obj;
		SummaryObject summaryObj =
		new SummaryDHCPServer(server.getDN(), server.getDisplayName(),
				server.getSrvrVersion(), server.getPrimSrvrRef(),
				server.getSrvrIPAddr());
		return summaryObj;
	}

}
