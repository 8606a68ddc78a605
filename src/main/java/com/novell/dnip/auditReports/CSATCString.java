package com.novell.dnip.auditReports;

import com.novell.dnip.dbaccess.MACAddress;

public class CSATCString
{
		// members

	byte[]		byteArray;
	String		octetString		= null;
	String		cString			= null;
	boolean		cStringHasNullCharacter;

		// constructor

	public CSATCString( byte[] b ) {
		// The array is kept as given, not copied, so later changes to it show through
		// getByteArray.
		byteArray = b;
		int len = b.length;
		int c = 0;

		// determine if we have a null terminating char
		cStringHasNullCharacter = false;
		// After this loop, c is the index of the first zero byte, or len when there is none.
		for (c = 0; c < len; c++) {
			if (b[c] == (byte)0) {
				cStringHasNullCharacter = true;
				break;
			}
		}

		// cString -> get everything upto (but not including the null)
		cString = new String( b, 0, c );

		// octetString -> 1st byte is string length.
		//                if that is >= len, we truncate the trailing byte
		octetString = new String(
			b, 1, ((b[0] & 0xff) >= len ?(len - 1) :(b[0] & 0xff)));
	}

		// accessors

	public String	getString()
	{
		// A zero byte anywhere selects the C form; otherwise the first byte is taken as a length
		// prefix. For example, {3,'a','b','c'} gives "abc".
		if (cStringHasNullCharacter) {
			return( cString );
		} else {
			return( octetString );
		}
	}

	public String	toString() { return( getString() ); }

	public String	getCString()	{ return( cString ); }
	public String	getOctetString(){ return( octetString ); }

	public byte[]	getByteArray() { return( byteArray ); }

	public CSATStringAndIPAddress getCSATStringAndIPAddress()
	{
		return( new CSATStringAndIPAddress( byteArray ) );
	}

	public String	getHardwareAddress()
	{
		MACAddress	mac = new MACAddress( byteArray, false );

		return( mac.toString() );
	}

	public String	getClientID()
	{
		MACAddress	mac = new MACAddress( byteArray );

		return( mac.toString() );
	}

}
