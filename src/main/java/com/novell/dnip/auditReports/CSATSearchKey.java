package com.novell.dnip.auditReports;

import java.util.Date;

//
// A CSATSearchKey is passed to a CSATReadReq() object.
// Layout: key, test operator, attribute, data length (short), data.
//

public class CSATSearchKey implements TxnCodes
{
		// members

	CSATDataOutputStream	stream = new CSATDataOutputStream();

		// constructors

	// byte ----------

	public CSATSearchKey(
		byte	key,
		byte	testOp,
		byte	attrib,
		byte	byteData )
	{
		// The header must be written before the length and data, for every key type.
		flatten( key, testOp, attrib );

		try
		{
			// unsigned short
			stream.writeCSATShort( (short)1 );

			// The data length of 1 is written just above.
			stream.writeCSATByte( byteData );
		}
		catch( Exception e ) {}
	}

	// integer ----------

	public CSATSearchKey(
		byte	key,
		byte	testOp,
		byte	attrib,
		int		intData )
	{
		// The 4 written next is the int's byte count.
		flatten( key, testOp, attrib );

		try
		{
			// unsigned short
			stream.writeCSATShort( (short)4 );

			stream.writeCSATInt( intData );
		}
		catch( Exception e ) {}
	}

	// short ----------

	public CSATSearchKey(
		byte	key,
		byte	testOp,
		byte	attrib,
		short	shortData )
	{
		flatten( key, testOp, attrib );

		try
		{
			// unsigned short
			stream.writeCSATShort( (short)2 );

			stream.writeCSATShort( shortData );
		}
		catch( Exception e ) {}
	}

	// Date ----------

	public CSATSearchKey(
		byte	testOp,
		byte	attrib,
		Date	date )
	{
		// key type used for dates
		flatten( CSAT_KeyAuditEventTime, testOp, attrib );

		try
		{
			// unsigned short
			stream.writeCSATShort( (short)4 );

			// Dates take 4 bytes because writeCSATDate writes whole seconds as an int.
			stream.writeCSATDate( date );
		}
		catch( Exception e ) {}
	}

	/**
	 * Same as the constructor above, except the caller supplies the key type.
	 */
	public CSATSearchKey(
		byte	key,
		byte	testOp,
		byte	attrib,
		Date	date )
	{
		flatten( key, testOp, attrib );

		try
		{
			// unsigned short
			stream.writeCSATShort( (short)4 );

			stream.writeCSATDate( date );
		}
		catch( Exception e ) {}
	}

	// String ----------

	public CSATSearchKey(
		byte	key,
		byte	testOp,
		byte	attrib,
		String	data )
	{
		// The length counts encoded bytes, not characters, using the platform default charset.
		this( key,testOp,attrib,data.getBytes() );
	}


	// byte[] ----------

	public CSATSearchKey(
		byte	key,
		byte	testOp,
		byte	attrib,
		byte[]	data )
	{

		flatten( key, testOp, attrib );

		try
		{
			// unsigned short
			stream.writeCSATShort( (short)data.length );

			// The data length just written is read on the other side as unsigned, from 0 to 65535.
			stream.writeCSATByteArray( data );
		}
		catch( Exception e ) {}
	}

		// accessors

	public byte[]	toByteArray() { return( stream.toByteArray() ); }

	/**
	 * Writes the three one-byte header fields. Every constructor calls this first.
	 */
	private void flatten(
		byte	key,			// unsigned char
		byte	testOp,
		byte	attrib )		// unsigned char
	{
		try
		{
			stream.writeCSATByte( key );
			stream.writeCSATByte( testOp );
			stream.writeCSATByte( attrib );
		}
		catch( Exception e ){}
	}

}
