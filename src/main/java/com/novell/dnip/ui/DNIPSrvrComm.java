package com.novell.dnip.ui;

import com.novell.dnip.util.UDPIf;

import java.net.DatagramPacket;

/*
 * This class will handle server communication
 */
public class DNIPSrvrComm implements CommCodes {
	/*
	 * This is to parse received packet into commHdr & commDataHdr
	 */
	byte parseRecvPacket(byte buf[]) {
		// The common header must be read first so the data header starts at the right place in the
		// stream.
		CommHdr hdr = new CommHdr();
		CommDataInput datain = new CommDataInput(buf);
		hdr.readUDP(datain);
		CommDataHdr dataHdr = new CommDataHdr();
		return dataHdr.readUDP(datain, 23);
	}

	/*
	 * receive a UDP packet on the DHCP or DNS socket
	 */
	public byte receivePacket() {
		// Returns 5 when the tab's socket is null or nothing was received. Any exception while
		// receiving is swallowed and gives 5. tabDoc[1] uses the DHCP socket, other tabs the DNS
		// socket.
		byte[] rBuf = null;

		DatagramPacket p = null;
		try {
			// The data from the server comes in here
			if (DNIPDoc.currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.DHCP])) { // DHCP
				if (DNIPDoc.dhcpSocket == null) {
					return 5;
				}
				p = UDPIf.recvPacket(DNIPDoc.dhcpSocket);
			} else {
				if (DNIPDoc.dnsSocket == null) {
					return 5;
				}
				p = UDPIf.recvPacket(DNIPDoc.dnsSocket);
			}
			rBuf = p.getData();
		} catch (Exception e) {
		}

		if (rBuf != null) {
			// there are respond from the server
			return parseRecvPacket(rBuf);
		} else {
			return 5;
		}
	}

}
