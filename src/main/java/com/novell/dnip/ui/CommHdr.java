package com.novell.dnip.ui;

/**
 * The CommHdr contains the DNS additional header information
 */
public class CommHdr implements CommCodes{

	short id;
	short flag;
	short QDCount;
	short ANCount;
	short NSCount;
	short ARCount;
	short RDLength;
	Object stream;

	/**
	 * Constructor contains the DNS Header,Additional Header and the length of the additional header
	 * @param ident the operation code
	 * @param flag 16 bit flag for the DNS Service 
	 * @param count ARCount is the count for the additional header
	 * @param len The length of the additional header
	 */
	public CommHdr(short ident, short flag, short count, short len) {
		// Only the additional record count is set. The question, answer and authority counts are
		// always zero in requests.
		id = ident;
		this.flag = flag;
		QDCount = 0;
		ANCount = 0;
		NSCount = 0;
		ARCount = count;
		RDLength = len;
	}
	
	/**
	 * Default Constructor
	 *CommHdr intializes the DNS header to zero
	 */
	public CommHdr() { //constructor for reading
		id = 0;
		flag = 0;
		QDCount = 0;
		ANCount = 0;
		NSCount = 0;
		ARCount = 0;
	}

	/**
	 * Putting the DNS Header bytes into the header packet.
	 *
	 * @param dataout Building the DNS service query packet
	 *
	 */
	public void buildPacket(CommDataOutput dataout) {
		// The 12-byte DNS header fills bytes 0 to 11 as six big-endian shorts.
		dataout.writeCommShort(0, id);//16 bit id
		dataout.writeCommShort(2, flag); //16 bit flag
		dataout.writeCommShort(4, QDCount);
		dataout.writeCommShort(6, ANCount);
		dataout.writeCommShort(8, NSCount);
		dataout.writeCommShort(10, ARCount);
		
		// The additional record fills bytes 12 to 22: an empty name byte, type 10 and class 1
		// (NULL record, IN class in DNS numbering), TTL 0, and RDLength at 21. Command data starts
		// at 23.
		dataout.writeCommByte(12, (byte)0);//Additional section header
		dataout.writeCommShort(13, (short)10);
		dataout.writeCommShort(15, (short)1);
		dataout.writeCommInt(17, 0);//4 bytes for data records
		dataout.writeCommShort(21, RDLength);
	}

	/**
	 * Reading and parsing the header of the response from the server 
	 * @return id of the response packet
	 */
	public short readUDP(CommDataInput dataIn) {
		// These reads use the same offsets as buildPacket. Bytes 12 to 20 are skipped.
		id = dataIn.readCommShort(0);//Reading id of the response packet
		flag = dataIn.readCommShort(2);//Reading flag
		QDCount = dataIn.readCommShort(4);
		ANCount = dataIn.readCommShort(6);
		NSCount = dataIn.readCommShort(8);
		ARCount = dataIn.readCommShort(10);
		RDLength = dataIn.readCommShort(21);

		return id;
	}

	public short getFlag() {
		return flag;
		
	}

/**
 * Extracts the response code from the flag
 @return response code which will be either
	 SUCCESS, FORMAT_ERROR, SERVER_FAILURE, NAME_ERROR, NOT_IMPLEMENTED,
	 REFUSED, INVALID_SIGNAURE, FAILURE;
 */
	public byte getRCODE() {
		// The flag is sign-extended to int, but the mask keeps only bits 12-15, so the result is
		// always 0 to 15. For example, flag 0x5000 gives 5.
		return (byte)((flag & RCODE) >>> 12);//Getting the RCode
	}

	public int getANCount() {
		return (int)ANCount;
	}

	public int getARCount() {
		return (int)ARCount;
	}


}
