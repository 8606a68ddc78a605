package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.DNSServer;
import com.novell.dnip.dbaccess.SummaryDNSServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPOtherException;
import com.novell.dnip.util.DNIPResources;

import java.util.Vector;

//This class is the editing panel for DNS Server Objects in the Top
//level of the tree.
public class DNSListContainerPanel extends DNIPListContainerPanel
{
	public DNSListContainerPanel(DNIPDoc tabDoc)
	{
		super(tabDoc, "DNSservL32.gif", "DNSservD32.gif", "DNSservS32.gif");
	}

	/**
	 * Replaces serverSummary with the sorted list and rebuilds the array and sessionTbl from it,
	 * so entry i of sessionTbl belongs to serverSummaryArray[i]. An empty list gives an empty
	 * array and an empty table.
	 */
	public void setServerSummary(Vector importServerList)
	{
		//now sort the summary objects that we read
		tabDocOwner.serverSummary = SortSummaryObj.sortObjects(
							importServerList);

		//now create an array of summary objects from within itself
		tabDocOwner.serverSummaryArray = new SummaryDNSServer[tabDocOwner.serverSummary.size()];
		tabDocOwner.serverSummary.copyInto(tabDocOwner.serverSummaryArray);

		//now populate the server status stuff at first, for each of the servers.
		tabDocOwner.sessionTbl = new Vector(1);
		for(int i1 = 0; i1<tabDocOwner.serverSummaryArray.length; i1++)
		{
			tabDocOwner.sessionTbl.addElement(new SessionStatus(
				tabDocOwner.serverSummaryArray[i1].getDisplayName(),null));
		}
	}

	public void updateServerStatus(short tranID, String ipAddr)
	{
		try
		{
			// Any failure, including creating the shared socket, is swallowed here, so the caller
			// never learns that the status request was not sent.
			DNSSrvrComm srvrStatus = new DNSSrvrComm((byte) 4);
			srvrStatus.writeUDP(tranID, ipAddr);
		}
		catch (Exception he1)
		{
			return;
		}
	}

	/**
	 * Call this after every change to serverSummary, or the array will keep the old contents and
	 * order.
	 */
	public synchronized void updateServerSummaryArray()
	{
		//now create an array of summary objects from within itself
		tabDocOwner.serverSummaryArray = new SummaryDNSServer[tabDocOwner.serverSummary.size()];
		tabDocOwner.serverSummary.copyInto(tabDocOwner.serverSummaryArray);
	}

	public NodeObject createServerNode(String servDN, String newDispName)
	{
		return(new ServerNodeObject(DNIPDoc.DNSINACTIVESERVER, false, servDN, newDispName));
	}

	public NodeObject createServerNodeComm(String servDN, String newDispName)
	{
		return(new ServerNodeObject(DNIPDoc.DNSINACTIVESERVER, false, servDN, newDispName));
	}

	public void deleteServerNode(NodeObject parent)
	{
		try
		{
			// The current node is set before the delete object is built and before the superclass
			// delete runs.
			tabDocOwner.curNode = parent;
			DelDNSObject delete = new DelDNSObject();
			super.deleteServerNode(parent);
		}
		catch (Exception e)
		{
			// Errors are handed to DNIPOtherException with the C28 message rather than rethrown.
			DNIPOtherException ex = new DNIPOtherException(
						DNIPDoc.mainFrame,
						DNIPResources.getDnipString("C28"),
						e);
		}
	}

	public DNIPObject createServerObject()
	{
		return(new DNSServer());
	}

	public SummaryObject createServerSummaryObject(DNIPObject servObj)
	{
		// servObj must be a DNSServer, or the cast throws ClassCastException.
		DNSServer temp = (DNSServer)servObj;
		return(new SummaryDNSServer(temp.getDN(), temp.getDisplayName(),
		temp.getServer(), temp.getSrvrDNSNames(), temp.getSrvrIPAddr()));
	}
}
