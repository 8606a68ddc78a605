/*
 * Numeric constants shared by CommHdr and CommDataHdr for building and reading packets: status
 * values, ports, command bytes and header sizes.
 */
package com.novell.dnip.ui;

public interface CommCodes {

	public static final int
		STATUS_SUCCESS = 0,
        STATUS_SFCB_PROBLEM = 10, 
        STATUS_SERVER_COMMUNICATION = 40,
        STATUS_INVALID_SIGNATURE  = 4,
        STATUS_FAILURE = 5,
        STATUS_SUSPEND = 6;

	public static final short
		DHCP_PORT = 67,
		DNS_PORT = 53;

	public static final byte
		GUI_ID = 2,
		ESTABLISH_CREDENTIALS = 2,
		SERVER_RELOAD = 3,
		STATUS_QUERY = 4,
		START_SERVICE = 5,
		STOP_SERVICE = 6;

	public static final short
		RECURSION_DESIRED = 128;

	/**
	 * Masks the top four bits of the 16-bit flag; CommHdr.getRCODE shifts the masked value right
	 * by 12.
	 */
	public static final int
		RCODE = 61440;


	public static final byte
		SUCCESS = (byte) 0,
		FORMAT_ERROR = (byte) 1,
		SERVER_FAILURE = (byte) 2,
		NAME_ERROR = (byte) 3,
		NOT_IMPLEMENTED = (byte) 4,
		REFUSED = (byte) 5,
		INVALID_SIGNAURE = (byte) 4,
		FAILURE = (byte) 5;

	/**
	 * The sizes add up: 12 + 11 = 23, the index where the four-byte data header starts, and 23 + 4
	 * = 27, the response and reload packet size.
	 */
	public static final int
		DNS_HEADER_SIZE = 12,
		ADDITIONAL_SECTION_HEADER_SIZE = 11,
		COM_DATA_HEADER_SIZE = 4,
		DHCP_STATUS_QUERY_DATA_SIZE = 12,
		SERVER_RESPONSE_DATA_SIZE = 4,
		DNS_STATUS_QUERY_PACKET_SIZE = 29,
		SERVER_RESPONSE_PACKET_SIZE = 27,
		SERVER_RELOAD_PACKET_SIZE = SERVER_RESPONSE_PACKET_SIZE,
		SERVER_RESPONSE_DATA_INDEX = 23; 

}
