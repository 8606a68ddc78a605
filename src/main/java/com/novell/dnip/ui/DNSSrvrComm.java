/*
 * Builds and sends fixed-size UDP request packets to a DNS server's port 53 over one shared
 * socket, and reads the tag back from a reply.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.UDPIf;

import java.net.DatagramSocket;
import java.net.SocketException;

public class DNSSrvrComm extends DNIPSrvrComm implements CommCodes
{
	CommDataHdr data;

	/**
	 * Opens the shared DNIPDoc.dnsSocket on first use only; a SocketException leaves it null, and
	 * writeUDP then sends nothing.
	 */
	public DNSSrvrComm(byte reqtag) throws SocketException
	{
		data = new CommDataHdr((byte) 2,
		                       (byte) 0,
		                       (byte) 0,
		                       reqtag);

		if (DNIPDoc.dnsSocket == null)
			DNIPDoc.dnsSocket = new DatagramSocket();
	}

	public void writeUDP(short tranID, String ipAddr)
	{
		if (DNIPDoc.dnsSocket == null)
			return;

		UDPIf udpPacket = null;
		try
		{

	   		// build the header and data part, then send the packet
			CommHdr hdr = new CommHdr(tranID, (short) 128,
						(short) 1, (short) 4);
			// The buffer is 29 bytes: the two headers fill the start, and the short written at
			// offset 27 fills the last two bytes.
			CommDataOutput dataOut = new CommDataOutput(new byte[29]);
			hdr.buildPacket(dataOut);
			data.buildPacket(dataOut);
			dataOut.writeCommShort(27, (short) 0);

			UDPIf.sendPacket(
						DNIPDoc.dnsSocket, (short) 53, dataOut.getBuffer(), dataOut.getBuffer().length, ipAddr);
		}
		catch (Exception e)
		{
			System.err.println(e);
		}
	}

	//parses a reply packet and returns the tag value
	byte parseRecvPacket(byte[] packet)
	{
		// The packet header is read first so the stream sits past it, and the tag is then read
		// from offset 23.
		CommHdr temp = new CommHdr();
		CommDataInput datain = new CommDataInput(packet);
		temp.readUDP(datain);
		CommDataHdr data = new CommDataHdr();
		return data.readUDP(datain, 23);
	}
}
