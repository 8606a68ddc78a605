/*
 * Resolves the lease (OMAPI) connection settings for a DHCP pool or key node. It climbs the
 * NodeObject tree to the nearest DHCP service, reads that service's server DN reference from the
 * directory, then reads the server record. initializeOmapiKeyPortIP and initValues fill the static
 * LeaseConnection port, key name, secret and server IP, probing each lease IP with a socket
 * connect. getLeaseConnectionValidFlag reads that shared state, so it gives a meaningful answer
 * only after initialization. Directory read failures are swallowed and yield null or empty
 * results.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.ui.LinuxDHCPSummaryLinkListEntry;
import com.novell.dnip.ui.NodeObject;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.Vector;

/**
 * This class will retrieve the Server DN from the pool.
 */
public class DHCPServerForLease {

	/**
	 * This will retrieve the Service node above the pool
	 */
	public static NodeObject GetServiceFromPool(NodeObject p) {
		// The search starts at the parent, so the given node is never returned even if it is
		// itself a service; the loop relies on some ancestor being a DHCP service.
		p = (NodeObject) p.getParent();
		while (p.getType() != DNIPDoc.DHCPSERVICE) {
			p = (NodeObject) p.getParent();
		}
		return p;
	}

	/**
	 * This will retrieve the Server IP from the pool
	 */
	public static InternetAddress[] GetServerInfoForPoolObject(NodeObject p) {
		LinuxDHCPServer ldserver = new LinuxDHCPServer();
		// A read exception leaves ia null, so callers must handle a null array.
		String serverdn = GetServerDNofService(p);
		InternetAddress[] ia = null;
		try {
			ldserver.read(DNIPDoc.context, serverdn);
			ia = ldserver.getDhcpServerLeaseIp();
		} catch (DNIPDBAccessException dnEx) {
		}
		return ia;
	}

	/**
	 * This will retrieve the Server DN from the service returned by
	 * GetServiceFromPool
	 */
	public static String GetServerDNofService(NodeObject p) {
		NodeObject s = GetServiceFromPool(p);
		LinuxService ls = new LinuxService();
		// Stays empty when the service read fails.
		String ServerDN = "";
		if (s.getType() == DNIPDoc.DHCPSERVICE) {
			try {
				ls.read(DNIPDoc.context, s.getDN());
				ServerDN = ls.getServerDNRef();
			} catch (DNIPDBAccessException dnEx) {
			}
		}
		return ServerDN;
	}

	/**
	 * Does the same climb as GetServiceFromPool and the same read as GetServerDNofService, but
	 * starts from the given node's parent directly; it returns "" when the service read fails.
	 */
	public static String getServerDNFromTSIGKey(NodeObject curNode){
		NodeObject p = (NodeObject) curNode.getParent();
		while (p.getType() != DNIPDoc.DHCPSERVICE) {
			p = (NodeObject) p.getParent();
		}
		LinuxService ls = new LinuxService();
		String ServerDN = "";
		if (p.getType() == DNIPDoc.DHCPSERVICE) {
			try {
				ls.read(DNIPDoc.context, p.getDN());
				ServerDN = ls.getServerDNRef();
			} catch (DNIPDBAccessException dnEx) {
			}
		}
		return ServerDN;
	}
	/**
	 * This will return 1 if the lease connection settings are valid, 0 otherwise.
	 */
	public static int getLeaseConnectionValidFlag(String serverDN) {

		// Starts as valid and is cleared when the lease IP, key name or port is missing, or when
		// no reachable server IP was recorded.
		int valid = 1;
		String tag = null;
		LinuxDHCPServer lServer = new LinuxDHCPServer();

		try {
			lServer.read(DNIPDoc.context, serverDN);
		} catch (DNIPDBAccessException dnEx) {
		}

		// The seven branches cover every combination of the three settings except all present, and
		// each picks its own message suffix; for example, IP list present, key name set and port 0
		// gives tag "3".
		if ((lServer.getDhcpServerLeaseIp() == null)
				&& (LeaseConnection.getKeyName() == null)
				&& (LeaseConnection.getGetPort() == 0)) {
			tag = "4";
		} else if ((lServer.getDhcpServerLeaseIp() == null)
				&& (LeaseConnection.getKeyName() == null)
				&& (LeaseConnection.getGetPort() != 0)) {
			tag = "5";
		} else if ((lServer.getDhcpServerLeaseIp() == null)
				&& (LeaseConnection.getKeyName() != null)
				&& (LeaseConnection.getGetPort() == 0)) {
			tag = "6";
		} else if ((lServer.getDhcpServerLeaseIp() != null)
				&& (LeaseConnection.getKeyName() == null)
				&& (LeaseConnection.getGetPort() == 0)) {
			tag = "7";
		} else if ((lServer.getDhcpServerLeaseIp() != null)
				&& (LeaseConnection.getKeyName() != null)
				&& (LeaseConnection.getGetPort() == 0)) {
			tag = "3";
		} else if ((lServer.getDhcpServerLeaseIp() != null)
				&& (LeaseConnection.getKeyName() == null)
				&& (LeaseConnection.getGetPort() != 0)) {
			tag = "2";
		} else if ((lServer.getDhcpServerLeaseIp() == null)
				&& (LeaseConnection.getKeyName() != null)
				&& (LeaseConnection.getGetPort() != 0)) {
			tag = "1";
		}

		if (tag != null) {
			valid = 0;
			DNIPMessageBox msg = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("LF15"), "MOMAPI" + tag);
			msg.show();
		}
		// Only initValues sets this, after a successful socket connect, so unreachable lease IPs
		// also fail the check, without a message box here.
		if(LeaseConnection.getServerIPAddress()== null){
			valid=0;
		}
		
		return valid;

	}

	/**
	 * This will initialize the LeaseConnection Object's Values.
	 */
	public static void initializeOmapiKeyPortIP(NodeObject p) {
		LinuxDHCPServer ldSever = new LinuxDHCPServer();
		String serverDN = GetServerDNofService(p);

		try {
			ldSever.read(DNIPDoc.context, serverDN);
			initValues(ldSever);

		} catch (DNIPDBAccessException dnEx) {
			// When the read throws, every LeaseConnection field is reset, so later validation sees
			// no settings.
			LeaseConnection.setPort(0);
			LeaseConnection.setKeyName(null);
			LeaseConnection.setKey(null);
			LeaseConnection.setServerIPAddress(null);
			DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
		}
	}

	/**
	 * This will used to set LeaseConnection Values.
	 * 
	 * @param ldSever
	 */
	public static void initValues(LinuxDHCPServer ldSever) {
		LinuxStatement cStatement = ldSever.getStatements();
		String[] arrStatement = cStatement.getStatement();
		// Rebuilds a statement object of the Linux DHCP server type from the raw strings, so
		// entries can be fetched by index.
		LinuxStatement stmt = new LinuxStatement(DNIPDoc.LINUXDHCPSERVER,arrStatement);

		// statement 23 holds the OMAPI port, statement 37 the OMAPI key name
		if (stmt.getStatement(23).getStatementValue() != null) {
			try {
				// When the value is not a number the exception is caught, and the port is
				// set to 0.
				LeaseConnection.setPort(Integer.parseInt(stmt.getStatement(23).getStatementValue()));
			} catch (Exception e) {
				// A parse failure falls back to 0, which later checks treat as no port.
				LeaseConnection.setPort(0);
				System.out.println("Format Exception");
			}
		} else {
			LeaseConnection.setPort(0);
		}

		if (stmt.getStatement(37).getStatementValue() != null) {
			try {
				LeaseConnection.setKeyName(stmt.getStatement(37).getStatementValue());
				LeaseConnection.setKey(getOmapiKeyValue(ldSever, stmt.getStatement(37).getStatementValue()));
			} catch (Exception e) {
				System.out.println("Format Exception");
			}
		} else {
			LeaseConnection.setKeyName(null);
			LeaseConnection.setKey(null);
		}
		if (ldSever.getDhcpServerLeaseIp() != null) {
			InternetAddress[] listOfIP = ldSever.getDhcpServerLeaseIp();
			int index;
			// Without a port no probe is made and the server IP stays null.
			if (LeaseConnection.getGetPort() != 0) {
				for (index = 0; index < listOfIP.length; index++) {
					// Addresses are tried in order and the first that accepts a TCP connection is
					// kept; with three addresses where only the second answers, the loop stops at
					// index 1 and stores its string.
					if (SocketConnect(listOfIP[index].toString(), LeaseConnection.getGetPort())) {
						LeaseConnection.setServerIPAddress(listOfIP[index].toString());
						break;
					} else
						LeaseConnection.setServerIPAddress(null);
				}
				// index equals the length only when no address answered; the message then appears
				// only if a key name and port are also set.
				if (index == listOfIP.length) {
					if (LeaseConnection.getServerIPAddress() == null && LeaseConnection.getKeyName() != null && LeaseConnection.getGetPort() != 0) {
						DNIPMessageBox msg = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("LF15"), "EOMAPI1");
						msg.show();
					}
				}
			} else
				LeaseConnection.setServerIPAddress(null);
		} else
			LeaseConnection.setServerIPAddress(null);
		// Restores the default cursor on this path; initializeOmapiKeyPortIP does the same in its
		// catch branch.
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);

	}

	/**
	 * This returns the secret of the TSIG key with the given name, or null
	 * if none of the server's services has such a key.
	 * 
	 * @param dhcpServer
	 * @param KeyName
	 */
	public static String getOmapiKeyValue(LinuxDHCPServer dhcpServer,
			String KeyName) {
		if (dhcpServer.getServiceDN() != null) {
			for (int i = 0; i < dhcpServer.getServiceDN().length; i++) {
				Vector TSIGSummaryObjs = LinuxDHCPSummaryLinkListEntry
						.getLinuxTSIGSummaryVector(dhcpServer.getServiceDN()[i]);

				for (int j = 0; j < TSIGSummaryObjs.size(); j++) {
					SummaryObject sumObj = (SummaryObject) TSIGSummaryObjs
							.elementAt(j);

					LinuxTSIG TSIGKey = new LinuxTSIG();

					try {
						// A failed read is ignored, and the name comparison still runs on that
						// object.
						TSIGKey.read(DNIPDoc.context, sumObj.getDN());
					} catch (DNIPDBAccessException dnEx) {
					}

					// The first matching key across all services wins.
					if (TSIGKey.getDisplayName().equals(KeyName))
						return TSIGKey.getSecretKey();
				}
			}
		}
		return null;
	}

	public static boolean SocketConnect(String ipAddress, int port) {
		SocketChannel sChannel = null;
		boolean canConnect = false;
		try {
			sChannel = SocketChannel.open();
			// Non-blocking mode lets connect return at once; finishConnect is checked, and if
			// still pending, checked once more after a one-second wait.
			sChannel.configureBlocking(false);
			canConnect = sChannel.connect(new InetSocketAddress(ipAddress, port));
			if(!sChannel.finishConnect()){
				   Thread.sleep(1000);
				   canConnect = sChannel.finishConnect();
				   sChannel.close();
				   return canConnect;
				  }
				 canConnect=sChannel.finishConnect();
				 sChannel.close();
				 return canConnect;

		}catch(IOException e){
		}catch(Exception ex){
		}finally{
			if (sChannel != null) {
				try {
					sChannel.close();
				} catch (IOException e) {
				}
			}
		}
		// Reached only after an exception; canConnect keeps the value it had when the exception
		// was thrown, which is false if connect itself failed.
		return canConnect;
	}
}
