/*
 * Sends and receives single UDP datagrams on a socket the caller passes in. A receive timeout held
 * in a static field applies to every caller.
 */
package com.novell.dnip.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class UDPIf {

	private DatagramSocket socket;
	private byte [] recvBuf;					// buffer for access to socket data
	private short port;
	private short xid;						// transaction id for UDP messages
	/**
	 * Given in milliseconds; a value of 0 makes receive wait with no limit.
	 */
	private static int timeout = 1000;
	
	public static void sendPacket(DatagramSocket socket, short port, byte[] msg, int msglen, String destIPAddr) 
		throws IOException, UnknownHostException
	{
		DatagramPacket packet = new DatagramPacket(msg, msglen, 
										InetAddress.getByName(destIPAddr), port);
		socket.send(packet);

	}
	
	public static DatagramPacket recvPacket(DatagramSocket socket) 
		throws IOException
	{
		// Datagrams longer than 256 bytes are cut to the buffer size. receive blocks up to timeout
		// milliseconds, then throws SocketTimeoutException.
		byte [] rbuf = new byte[256];
		DatagramPacket rpacket = new DatagramPacket(rbuf, rbuf.length);
		socket.setSoTimeout(timeout);
		socket.receive(rpacket);
		return rpacket;
	}
	
	public static void setTimeout(int t) {
		timeout = t;
	}
}
