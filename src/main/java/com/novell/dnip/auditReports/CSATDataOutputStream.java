/*
 * Writes CSAT wire values into an in-memory byte buffer: ints and shorts least significant byte
 * first, and dates as whole seconds since the epoch. Each write method returns the number of bytes
 * it added, and toByteArray returns everything written so far.
 */
package com.novell.dnip.auditReports;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Date;

public class CSATDataOutputStream extends DataOutputStream
{
		// constructors

	public CSATDataOutputStream() 
	{
		this( new ByteArrayOutputStream() );
	}

	public CSATDataOutputStream( int inLen )
	{
		this( new ByteArrayOutputStream( inLen ) );
	}

	public CSATDataOutputStream( ByteArrayOutputStream stream )
	{
		super( stream );
	}

		// accessors

	// writes the int low byte first
	public int			writeCSATInt( int i )
		throws IOException, EOFException
	{
		byte[]	b = new byte[ 4 ];

		// For i 0x12345678, the bytes written are 0x78, 0x56, 0x34, 0x12.
		b[0] = (byte)( i & 0x000000ff );
		b[1] = (byte)( ( i & 0x0000ff00 ) >> 8);
		b[2] = (byte)( ( i & 0x00ff0000 ) >> 16);
		b[3] = (byte)( ( i & 0xff000000 ) >> 24);

		write( b );

		return( 4 );
	}

	public int			writeCSATShort( short si )
		throws IOException, EOFException
	{
		byte[]		b = new byte[ 2 ];

		b[0] = (byte)( si & 0x00ff );
		b[1] = (byte)( ( si & 0xff00 ) >> 8);

		write( b );

		return( 2 );
	}

	public int			writeCSATByte( byte b )
		throws IOException, EOFException
	{
		write( b );

		return( 1 );
	}

	public int			writeCSATByteArray( byte[] b )
		throws IOException, EOFException
	{
		write( b );

		return( b.length );
	}

	public byte[]		toByteArray()
	{
		// The cast holds because every constructor hands super a ByteArrayOutputStream.
		return( ((ByteArrayOutputStream) out).toByteArray() );
	}

	public int			writeCSATDate( Date date )
		throws IOException, EOFException
	{
		// Truncates milliseconds to whole seconds, then narrows to int.
		int		iDate = (int)( date.getTime() / 1000 );

		return( writeCSATInt( iDate ) );
	}

}
