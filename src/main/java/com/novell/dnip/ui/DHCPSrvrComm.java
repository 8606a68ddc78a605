/*
 * Sends a 12-byte command packet over one DatagramSocket shared through DNIPDoc.dhcpSocket, which
 * the constructor creates only if it is still null. writeUDP fills the packet and passes it to
 * UDPIf.sendPacket for port 67 at the given address.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.UDPIf;

import java.net.DatagramSocket;
import java.net.SocketException;

public class DHCPSrvrComm extends DNIPSrvrComm  implements CommCodes  {

	byte command;
	public DHCPSrvrComm() throws SocketException {
		if (DNIPDoc.dhcpSocket == null) {
			DNIPDoc.dhcpSocket = new DatagramSocket();
		}
	}

	public void writeUDP( short xid, String ipAddr, byte command) {
		// With no shared socket the call does nothing.
		if (DNIPDoc.dhcpSocket == null) {
					return;
		}
		
		try
		{       
            // Bytes 0 to 2 hold 'G', 'U', 'I' and byte 3 the command; an int 0 fills bytes 4 to 7,
            // and two zero shorts fill bytes 8 to 11.
            byte[] outputArray = new byte[12];
            CommDataOutput dataOut = new CommDataOutput(outputArray);
            
            int index = 0;
            dataOut.writeCommByte(index++, (byte)'G');
            dataOut.writeCommByte(index++, (byte)'U');
            dataOut.writeCommByte(index++, (byte)'I');
            dataOut.writeCommByte(index++, command);
            
            dataOut.writeCommInt(index, 0);
            index += 4;
            
            dataOut.writeCommShort(index, (short)0);
            index += 2;
            
            dataOut.writeCommShort(index, (short)0);
            index += 2;
			
			UDPIf.sendPacket( DNIPDoc.dhcpSocket, (short)67, dataOut.getBuffer(), dataOut.getBuffer().length, ipAddr );
		}
		catch(Exception e)
		{
		  System.err.println( e);
		}
			
	}

}
