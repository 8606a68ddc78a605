/*
 * Left-hand server list for the Linux DHCP tab, built on DNIPListContainerPanel with its three
 * server icons. It keeps the owning tab's server summary in three parallel forms: a sorted Vector,
 * a SummaryLinuxServer array copied from it, and a session table with one SessionStatus per
 * server. setServerSummary rebuilds all three. The factory methods create the server node, object
 * and summary types that the parent panel works with for this tab.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.SummaryLinuxServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPOtherException;
import com.novell.dnip.util.DNIPResources;

import java.util.Vector;

/**
 * This class creates the left hand side of the tree displaying the Linux DHCP Servers.
 */

public class LinuxDHCPListContainerPanel extends DNIPListContainerPanel {


	 public LinuxDHCPListContainerPanel (DNIPDoc tabDoc) {
		 super(tabDoc, "DHCPservL32.gif",
	               "DHCPservS32.gif", "DHCPservND32.gif");		
	 }
	
	/**************************************************************************************
	 * Method setServerSummary
	 *
	 *
	 * @param list
	 *
	 */
	public void setServerSummary(Vector list) {

		tabDocOwner.serverSummary = SortSummaryObj.sortObjects(list);
		// Every summary in the list must be a SummaryLinuxServer, or copyInto throws
		// ArrayStoreException.
		tabDocOwner.serverSummaryArray = new SummaryLinuxServer[tabDocOwner.serverSummary.size()];
		tabDocOwner.serverSummary.copyInto(tabDocOwner.serverSummaryArray);
		// The capacity of 1 is only a start; the table grows to one entry per server, each with a
		// null session.
		tabDocOwner.sessionTbl = new Vector(1);
		for (int i = 0; i < tabDocOwner.serverSummaryArray.length; i++)
		{
			tabDocOwner.sessionTbl.addElement(new SessionStatus(tabDocOwner.serverSummaryArray[i].getDisplayName(),null));
		}
		
	}
	
	
	public void updateServerStatus(short serverID, String serverIP)
	{
 		try {
 			// Sends a single UDP message to the server; any failure is swallowed, so callers get
 			// no signal.
 			DHCPSrvrComm srvrStatus = new DHCPSrvrComm();
 			srvrStatus.writeUDP(serverID, serverIP, (byte) 4);
 		}catch(Exception e){}
	}

	/**
	 * Synchronized so that concurrent callers rebuild the array one at a time; call it after
	 * serverSummary changes to keep the array in step.
	 */
	public synchronized void updateServerSummaryArray() {
		tabDocOwner.serverSummaryArray = new SummaryLinuxServer[tabDocOwner.serverSummary.size()];
		tabDocOwner.serverSummary.copyInto(tabDocOwner.serverSummaryArray);
	}

	/**
	 * Method createServerNode
	 *
	 * @param dn
	 * @param displayName
	 * 
	 * creates the tree node for a Linux DHCP Server.
	 */
	public NodeObject createServerNode(String dn, String displayName) {


		// New nodes start in the default server state; createServerNodeComm gives the comm state
		// instead.
		return new ServerNodeObject(DNIPDoc.LINUXDHCPDEFAULTSERVER, false, dn, displayName);
	}
	public NodeObject createServerNodeComm(String dn, String displayName) {


		return new ServerNodeObject(DNIPDoc.LINUXDHCPCOMMSERVER, false, dn, displayName);
	}

	public void deleteServerNode(NodeObject serverNode){
		try {
			
		// Sets the tab's current node before DelDHCPObject is built and before the parent removes
		// the node; an exception from either is shown in an error dialog.
		tabDocOwner.curNode = serverNode;
		
		new DelDHCPObject();
		super.deleteServerNode(serverNode);
	}
	
	catch (Exception e){
		new DNIPOtherException(DNIPDoc.mainFrame,
						   DNIPResources.getDnipString("C28"), e);
	}

	}

	public DNIPObject createServerObject() {

		return new LinuxDHCPServer();
	}

	public SummaryObject createServerSummaryObject(DNIPObject obj) {

		LinuxDHCPServer server = (LinuxDHCPServer) obj;
		// The cast is unchecked, so obj must be a LinuxDHCPServer.
		return new SummaryLinuxServer(server.getDN(), server.getDisplayName(), server.getDN());
	}

}
