package com.novell.dnip.auditReports;

public class CSATStringAndIPAddress
{
		// members

	String		cString		= null;
	String		ipAddress	= null;

		// constructor

	// byte array length is 512: a 256 byte string followed by the ip address.
	// Char[] is null-terminated.
	public CSATStringAndIPAddress( byte[] b )
	{
		// Any other length leaves both getString and getIPAddress returning null.
		if ( b.length != 512 )
		{
			System.out.println("API Error:CSATStringAndIPAddress() expects byte[] of 512 length");
			return;
		}

		int len = 256;
		int c = 0;

		// When no zero byte appears, all 256 bytes become the string.
		for ( c = 0; c < len; c++ )
		{
			if ( b[ c ] == 0 )
			{
				cString = new String( b, 0, c );
				break;
			}
		}

		if ( cString == null ){ cString = new String( b, 0, c ); }

		// the ip address starts in the second half
		int offset = len;
		len = 512;

		// The address text runs from byte 256 up to the first zero, or to byte 511.
		for ( c = offset; c < len; c++ )
		{
			if ( b[ c ] == 0 )
			{
				ipAddress = new String( b, offset, ( c - offset ) );
				break;
			}
		}

		if ( ipAddress == null ){ ipAddress = new String( b, offset, ( c - offset ) ); }

	}

		// accessors

	public String	getString() { return( cString ); }

	public String	getIPAddress() { return( ipAddress ); }

}
