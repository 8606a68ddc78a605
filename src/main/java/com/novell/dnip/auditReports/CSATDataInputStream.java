package com.novell.dnip.auditReports;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Date;

/**
 * Reader that pairs with CSATDataOutputStream: adds low-byte-first readers over a reply body,
 * while the inherited readInt reads high byte first.
 */
public class CSATDataInputStream extends DataInputStream
{
		// constructor

	public CSATDataInputStream( byte[] b )
	{
		super( new ByteArrayInputStream( b ) );
	}

		// accessors

	// reads the int low byte first: 78 56 34 12 gives 0x12345678
	public int			readCSATInt()
		throws IOException, EOFException
	{
		byte[]	b = new byte[ 4 ];

		readFully( b );

		return( ( b[0] & 0xff ) | ( ( b[1] & 0xff ) << 8 )
				| ( ( b[2] & 0xff ) << 16 ) | ( ( b[3] & 0xff ) << 24 ) );
	}

	// seconds since the epoch, as writeCSATDate writes them
	public Date			readCSATDate()
		throws IOException, EOFException
	{
		return( new Date( readCSATInt() * 1000L ) );
	}

	// a fixed-size field of len bytes
	public CSATCString	readCSATCString( int len )
		throws IOException, EOFException
	{
		byte[]	b = new byte[ len ];

		readFully( b );

		return( new CSATCString( b ) );
	}

}
