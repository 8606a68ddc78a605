package com.novell.dnip.ui;

/**
 * The CommDataHdr Data header data
 *
 */
public class CommDataHdr implements CommCodes{

    byte id;
	byte majorVersion;
	byte minorVersion;
	byte command;

	/**
	 * Constructor contains the operation code,majorversion,
	 * minorversion and command
	 * @param ident the operation code
	 * @param mVersion major version of the operation
	 * @param nVersion minor version of the operation
	 * @param cmd command sent to the server
	 */
	public CommDataHdr(byte ident, byte mVersion, byte nVersion, byte cmd) {
		id = ident;
		majorVersion = mVersion;
		minorVersion = nVersion;
		command = cmd;
	} 

	/**
	 * Default Constructor
	 *CommDataHdr intializes the header to zero
	 */
	public CommDataHdr() {
		// This is the form used for reading. All fields are overwritten by readUDP.
		id = 0;
		majorVersion = 0;
		minorVersion = 0;
		command = 0;
	}

	/**
	 * Putting the header data into the DNS Packet
	 */
	public void buildPacket(CommDataOutput dataout) {
		// Bytes 23 to 26 follow the 12-byte DNS header and the 11-byte additional section header,
		// so the buffer needs at least 27 bytes.
		dataout.writeCommByte(23, id);//23 -26 bytes indexes for DHCP Header
		dataout.writeCommByte(24, majorVersion);
		dataout.writeCommByte(25, minorVersion);
		dataout.writeCommByte(26, command);
	}

	/**
	 * Reading and parsing the response from the DHCP Server 
	 * @return response code which will be either Success or Failure
	 */
	public byte readUDP(CommDataInput datain, int index) {

			byte response;
			// The caller passes the start index. The fourth byte is returned as the response, and
			// the command field is left unchanged.
			id = datain.readCommByte(index++);//23 Bytes for the DNS header
			majorVersion = datain.readCommByte(index++);
			minorVersion = datain.readCommByte(index++);
			response = datain.readCommByte(index++);

		return response;
	}
}
