/*
 * Polls the status of DHCP and DNS servers for one or more tabs over UDP and records the replies
 * in each tab's server list and session table. run starts a summary fetch thread for each eligible
 * tab, with this object as its listener. getSummaryObjectComplete then rebuilds that tab's server
 * nodes, sends a status request to each server address and waits for replies. Servers that give no
 * reply are queued in vRetryQ; after all fetch threads have been joined, run listens once more for
 * each queued entry. The DHCP and DNS sockets are static fields of DNIPDoc, shared beyond this
 * class.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.UDPIf;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Vector;

public class SrvrStatusThread extends Thread implements CommCodes, GetSummaryObjectListener
{
	Vector	vTabDoc = null;
	int	size;
	/**
	 * Sessions that got no reply in updateServerStatus, each paired with its tab; appended there
	 * and worked through in order by run.
	 */
	Vector vRetryQ = new Vector(); 
	static short serverId = 0; 
	/**
	 * Synchronized so threads sharing the static counter get distinct ids; the short wraps from
	 * 32767 to -32768.
	 */
	private static synchronized short nextServerId()
	{
		return serverId++;
	}
	public SrvrStatusThread(Vector vTabObj)
	{
		this.vTabDoc = vTabObj;
	}
	public SrvrStatusThread(DNIPDoc tabObj)
	{
		vTabDoc = new Vector();
		vTabDoc.addElement(tabObj);
	}
	
	public void run()
	{
		DNIPDoc					currentTab;
		DNIPObject				serverObj;
		GetSummaryObjectThread	serverThread = null;
		Vector					vThreads = new Vector();
		
		
		// nothing to check without tabs
		size = vTabDoc.size();
		if (vTabDoc == null || size == 0)
			return;
		
		
		// for each tab object get all server objects and get their send status
		try
		{
			for (int j=0; j<vTabDoc.size(); j++)
			{
				currentTab = (DNIPDoc)vTabDoc.elementAt(j);
				serverObj	= currentTab.listContainer.createServerObject();
				
				// Only the NetWare DHCP tab gets its socket here, created once and then reused; a
				// SocketException leaves it null, and retry and updateServerStatus then skip the
				// receive.
				if (currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.DHCP]) && DNIPDoc.netwaretab)
				{
					serverThread = new GetSummaryObjectThread(serverObj, DNIPDoc.locator.getDN(), currentTab);
					serverThread.addGetSummaryObjectListener(this);
					serverThread.start();
					try 
					{
						if(DNIPDoc.dhcpSocket == null)
						DNIPDoc.dhcpSocket = new DatagramSocket();
					} catch (SocketException e) {}
				}
				else if (currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP]) && DNIPDoc.linuxtab)
				{
					serverThread = new GetSummaryObjectThread(serverObj, DNIPDoc.linuxdhcpLocator.getDN(), currentTab);
					serverThread.addGetSummaryObjectListener(this);
					serverThread.start();
					// The Linux tab does no UDP exchange, so its socket is cleared; retry and
					// updateServerStatus return early for this tab.
					DNIPDoc.linuxdhcpSocket = null;
				}
				
				if (currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.DNS]) && DNIPDoc.netwaretab)
				{
					serverThread = new GetSummaryObjectThread(serverObj, DNIPDoc.locator.getDN(), currentTab);
					serverThread.addGetSummaryObjectListener(this);
					serverThread.start();
					try 
					{
						if(DNIPDoc.dnsSocket == null)
						DNIPDoc.dnsSocket = new DatagramSocket();
					} catch (SocketException e) {}
				}
				// Kept so that run can join every fetch before handling retries.
				if (serverThread != null)
					vThreads.addElement(serverThread);
			}
			// wait until every summary fetch has finished its status exchange
			for (int t=0; t<vThreads.size(); t++)
				((GetSummaryObjectThread)vThreads.elementAt(t)).join();
			DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
			// check all the retries
			for (int i=0; i<vRetryQ.size();i++)
			{
				// Each queued entry waits 30 seconds before one receive with a one-second timeout,
				// so three entries take at least 90 seconds.
				sleep(30000);
				DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
				RetryQ rq = (RetryQ)vRetryQ.elementAt(i);
				retry(rq.sessionStatus, rq.doc, 1000);
				Vector sessionTbl = rq.doc.sessionTbl;
				if (sessionTbl.size() > 0)
				{
					updateSessionTbl(rq.sessionStatus, sessionTbl);
					rq.doc.listContainer.changeServerStatus(rq.doc, rq.sessionStatus);
				}
				DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
			}
		}
		catch(InterruptedException e)
		{
			return;
		}
	}
	
	/**
	 * Receives one packet within timeout milliseconds and applies it to every queued session whose
	 * address matches the sender, not only ss. Returns false on a missing socket or any exception;
	 * for the Linux DHCP tab p stays null, so reading it throws and false is returned.
	 */
	boolean retry(SessionStatus ss, DNIPDoc currentTab, int timeout)
	{
		UDPIf.setTimeout(timeout);
		DatagramPacket p = null;
		try 
		{
			if(currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.DHCP]))
			{
				if(DNIPDoc.dhcpSocket == null)
					return false;
				p = UDPIf.recvPacket(DNIPDoc.dhcpSocket);
				
			} 
			else if(currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP]))
			{
				if(DNIPDoc.linuxdhcpSocket == null)
					return false;	
			}
			else
			{
				if(DNIPDoc.dnsSocket == null)
					return false;
				
				p = UDPIf.recvPacket(DNIPDoc.dnsSocket);
			}
			byte[] rBuf = p.getData();
			String inetString = new IPv4Address(p.getAddress().getAddress()).toString();

			for (int i=0; i<vRetryQ.size(); i++)
			{
				RetryQ rq = (RetryQ)vRetryQ.elementAt(i);
				if (rq.sessionStatus.getAddr().toString().equals(inetString))
					parseRecvPacket(rq.sessionStatus, rBuf);
			}
			
			return true;
		}
		catch (Exception ee)
		{
			return false;
		}
	}
	
	void updateServerStatus(DNIPDoc currentTab)
	{
		SummaryObject[]		servers	= currentTab.listContainer.getServerSummaryArray();
		Vector sessionStatusList = new Vector();
		
		if(currentTab.listContainer.getServerNodeVector().size() > 0)
			currentTab.listContainer.removeAllServerNodes();
		
		currentTab.listContainer.addServersToList(currentTab);
		
		// Linux DHCP servers get their nodes rebuilt but no UDP status requests.
		if(currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP]))
		{
			return;
		}	
		
		for (int i=0; i<servers.length; i++)
		{
			SummaryObject serverObj = servers[i];
			
			InternetAddress[] addr = serverObj.getSrvrIPAddr();
			if(addr != null)
			{
				int count = addr.length;
				
				for(int c = 0; c < count; c++)
				{
					try 
					{
						// Each address gets its own request with a fresh id, and a session
						// starting at status 5 is recorded only if the send does not throw. A
						// server with two addresses therefore yields two sessions.
						currentTab.listContainer.updateServerStatus(nextServerId(),addr[c].toString()	);
						sessionStatusList.addElement(new SessionStatus(serverObj.getDisplayName(), addr[c].toString()));
					}
					catch (Exception e) {}
				}
			}
		}
		
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
		
		// first sleep a time and then receive packet on dhcp/dns socket
		UDPIf.setTimeout(1000);
		// get all the data from datagram packets received.
		Vector respondedServerList = new Vector(1);
		// One receive per session, each after a 10-second sleep, so five sessions take at least 50
		// seconds. The packet is matched by sender address, so it may update a different session
		// than the one this iteration is for.
		for (int i=0; i<sessionStatusList.size(); i++)
		{
			SessionStatus session = (SessionStatus)sessionStatusList.elementAt(i);
			DatagramPacket p = null;
			try 
			{
				sleep(10000);
				DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
				if(currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.DHCP]))
				{
					if(DNIPDoc.dhcpSocket == null)
					{
						DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
						continue;
					}
					p = UDPIf.recvPacket(DNIPDoc.dhcpSocket);
				}
				else if(currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP]))
				{
					DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
					continue;
				}
				else
				{
					if(DNIPDoc.dnsSocket == null)
					{
						DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
						continue;
					}
					p = UDPIf.recvPacket(DNIPDoc.dnsSocket);
				}
				
				IPv4Address addr = new IPv4Address(p.getAddress().getAddress());
				String inetString = addr.toString();

				for (int j=0; j<sessionStatusList.size(); j++)
				{
					SessionStatus s = (SessionStatus)sessionStatusList.elementAt(j);
					if (inetString.equals(s.getAddr()))
					{
						byte[] rBuf = p.getData();
						parseRecvPacket(s, rBuf);
						currentTab.listContainer.changeServerStatus(currentTab, s);
						if(currentTab.curNode instanceof ServerNodeObject)
						{
							currentTab.toolBar.updateToolBar(currentTab.curNode.getType());
						}
						respondedServerList.addElement(s);
						break;
					}
				}
			}
			// no response received: queue the session for a retry unless
			// the server has already responded
			catch (Exception e)
			{
				// A failed receive queues this iteration's session unless a session with the same
				// display name already replied, so a server answering on one of its addresses is
				// not retried.
				int j;
				for (j=0; j<respondedServerList.size(); j++)
				{
					SessionStatus s = (SessionStatus)respondedServerList.elementAt(j);
					if (session.getDisplayName().equals(s.getDisplayName()))
						break;
				}
				if (j == respondedServerList.size())
				{
					vRetryQ.addElement(new RetryQ(session, currentTab));
					session.retry = true;
				}
			}
			DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
		}
		Vector sessionTbl = currentTab.sessionTbl;
		updateSessionTbl(sessionStatusList, sessionTbl);
		if (sessionTbl.size() > 0)
			currentTab.listContainer.scrollP.validate();
	}
	
	/**
	 * Reads past the common header, then takes the response byte from the data header as the
	 * session's status.
	 */
	void parseRecvPacket(SessionStatus s, byte[] buf)
	{
		CommHdr hdr = new CommHdr();
		CommDataInput datain = new CommDataInput(buf);
		hdr.readUDP(datain);
		
		CommDataHdr dataHdr = new CommDataHdr();
		byte response = dataHdr.readUDP(datain, 23);
		s.setStatus(response);
	}
	
	/**
	 * Only promotes table entries to STATUS_SUCCESS, matching the first entry with the same
	 * display name; other statuses and unknown names change nothing.
	 */
	void updateSessionTbl(Vector vSessionStatusList, Vector sessionTable)
	{
		for (int i=0; i<vSessionStatusList.size(); i++)
		{
			SessionStatus s = (SessionStatus)vSessionStatusList.elementAt(i);
			if (s.getStatus() == STATUS_SUCCESS)
			{
				int l;
				for (l=0; l<sessionTable.size(); l++)
				{
					if (((SessionStatus)sessionTable.elementAt(l)).getDisplayName().equals(s.getDisplayName()))
						break;
				}
				if (l < sessionTable.size())
				{
					SessionStatus k = (SessionStatus)sessionTable.elementAt(l);
					k.setStatus((byte) STATUS_SUCCESS);
				}
			}
		}
	}
	
	/**
	 * Single-session form of the method above, used by run for one retried entry.
	 */
	void updateSessionTbl(SessionStatus s, Vector sessionTable)
	{
		if (s.getStatus() == STATUS_SUCCESS)
		{
			int l;
			for (l=0; l<sessionTable.size(); l++)
			{
				if (((SessionStatus)sessionTable.elementAt(l)).getDisplayName().equals(s.getDisplayName()))
					break;
			}
			if (l < sessionTable.size())
			{
				SessionStatus k = (SessionStatus)sessionTable.elementAt(l);
				k.setStatus((byte) STATUS_SUCCESS);
			}
		}
	}
	//additional method of the GetSummaryObjectListener interface
	public void getSummaryObjectComplete(Object obj, Vector vList)
	{
		// Summaries must be stored before updateServerStatus reads the tab's summary array; size
		// counts the tabs still pending.
		DNIPDoc tabDoc = (DNIPDoc)obj;
		DNIPDoc.setServerSummary(tabDoc, vList);
		updateServerStatus(tabDoc);
		size--;
	}
	class RetryQ
	{
		SessionStatus sessionStatus;
		DNIPDoc doc;
		
		public RetryQ (SessionStatus ss, DNIPDoc d)
		{
			this.sessionStatus = ss;
			this.doc = d;
		}
	}
}
