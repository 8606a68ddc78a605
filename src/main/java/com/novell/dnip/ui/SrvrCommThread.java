package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.NMsgBox;

import java.util.Vector;

/**
 * Thread that sends a start or stop request to a server and
 * updates the server status once the request is done.
 */

public class SrvrCommThread extends Thread implements CommCodes
{
	byte		command;
	static short		serverId = 0;
	private static synchronized short nextServerId()
	{
		return serverId++;
	}
	DHCPSrvrComm		dhcpSrvrComm;
	DNSSrvrComm			dnsSrvrComm;
	GetSetStartStopService s;
	int type;
	ServerNodeObject node;
	
	public SrvrCommThread(byte command, GetSetStartStopService s, ServerNodeObject node)
	{
		this.command = command;
		this.node = node;
		this.s = s;
		// The tab is fixed at construction: type DHCP means tabDoc[DHCP], anything else uses tabDoc[DNS]
		// when the result is applied.
		if(DNIPDoc.currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.DHCP]))
			type = DNIPDoc.DHCP;
		else
			type = DNIPDoc.DNS;
	}
	
	public void run()
	{
		int i = 0;
		try
		{
			// Command 5 sets the start bit and any other command the stop bit; the same test later
			// picks status 0 or 6.
			if(command == START_SERVICE)
				s.setStartBit();
			else
				s.setStopBit();
			if(sendUDPRequestToSrvr(getCurrentSrvrIPAddr()))
			{
			
				// Polls up to 30 times, 10 seconds apart (about 5 minutes), until the bit that was
				// set reads 0.
				for (i=0; i<30; i++)
				{
					sleep(10000);		
					boolean isStartStop;
					isStartStop = command==START_SERVICE?(s.getStartBit()==0):(s.getStopBit()==0);
					if( isStartStop)
						break;
				}
				
			}
			else
				i = 30;
		}
		catch(Exception e)
		{
			// Any exception, including interruption, ends the thread without touching the server
			// status, after telling the user.
			NMsgBox errBox = new NMsgBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("C40"), DNIPResources.getDnipString("E0134"), 
												NMsgBox.INFO);
			errBox.launch();
			return;
		}
		// i is 30 when every poll ran out or the send failed; either way the status is left alone.
		if(i != 30)
		{
		DNIPDoc tabDoc = null;
		ServerNodeObject newNode = null;
		if(type == DNIPDoc.DHCP)
			tabDoc = DNIPDoc.tabDoc[DNIPDoc.DHCP];
		else
			tabDoc = DNIPDoc.tabDoc[DNIPDoc.DNS];
		Vector vServers = tabDoc.listContainer.getServerNodeVector();
		// Finds the node again by caption in the tab's current node list rather than reusing the
		// one given at construction.
		for(int j = 0; j < vServers.size(); j++)
		{
			newNode = (ServerNodeObject)vServers.elementAt(j);
			if(newNode.getCaption().equals(node.getCaption()))
				break;
			newNode = null;
		}
		
			if(newNode != null )
				node = newNode;
			if(command == START_SERVICE)
				tabDoc.listContainer.changeServerStatus(tabDoc, node, STATUS_SUCCESS);
			else
				tabDoc.listContainer.changeServerStatus(tabDoc, node, STATUS_SUSPEND);
			if(tabDoc.curNode.getCaption().equals(node.getCaption()))
			{
					tabDoc.toolBar.updateToolBar(node.getType());
			}
			
			return;
		}
		
		NMsgBox msgBox = new NMsgBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("C40"), DNIPResources.getDnipString("E0134"), 
												NMsgBox.INFO);
		msgBox.launch();
	}
	
	public InternetAddress[] getCurrentSrvrIPAddr()
	{
		String serverName = node.getCaption();
		int i;
		// find addr of current server name
		SummaryObject[]		servers	= DNIPDoc.currentTab.listContainer.getServerSummaryArray();
		for (i=0; i<servers.length; i++)
			if (servers[i].getDisplayName().equals(serverName))
				break;
		InternetAddress[] addr = servers[i].getSrvrIPAddr();
		
		return addr;
	}
	public boolean sendUDPRequestToSrvr(InternetAddress[] addr)
	{
		int count = addr.length;
		
		// Sends to every address of the server; the first failure returns false without trying the
		// rest.
		for(int c = 0; c < count; c++)
		{

		try
		{
			if(DNIPDoc.currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.DHCP]))
			{
				dhcpSrvrComm = new DHCPSrvrComm();
				// serverId is static, so every instance draws from one counter, incremented per
				// datagram.
				dhcpSrvrComm.writeUDP(nextServerId(), addr[c].toString(), command);
			}
			else
			{
				dnsSrvrComm = new DNSSrvrComm(command);
				dnsSrvrComm.writeUDP(nextServerId(), addr[c].toString());
			}
		}
		catch(Exception e)
		{
			return false;
		}
		}
		return true;
	}
}
