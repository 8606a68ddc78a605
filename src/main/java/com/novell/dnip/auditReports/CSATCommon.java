/*
 * Decodes the fixed common header of an audit entry from a CSATDataInputStream and exposes its
 * fields through getters. The order of the reads in the constructor is the record layout, so
 * moving or adding a read shifts every later field. String field widths come from the TxnCodes
 * length constants.
 */
package com.novell.dnip.auditReports;

import java.io.IOException;
import java.util.Date;

public class CSATCommon implements TxnCodes
{
		// members

	int				auditEntryType;
	int				reserved;
	int				activityNumber;
	Date			auditEventTime;
	CSATCString		productId;
	CSATCString		userName;
	int				recordNo;

	CSATCString		resourceName1;
	CSATCString		resourceName2;
	CSATCString		resourceName3;

	int				resourceId1;
	int				resourceId2;
	int				resourceId3;

	int				network;
	byte[]			node = new byte[6];		// init to zero

	byte[]			networkArray = new byte[4];

		// constructor

	public CSATCommon( CSATDataInputStream inStream )
		throws IOException
	{
		// A read failure, such as a truncated record, is thrown to the caller.
		auditEntryType		= inStream.readCSATInt();
		reserved			= inStream.readCSATInt();
		activityNumber		= inStream.readCSATInt();
		auditEventTime		= inStream.readCSATDate();
		productId			= inStream.readCSATCString( MAX_PRODUCT_ID_LEN );
		userName			= inStream.readCSATCString( CSAT_USER_NAME_LEN );
		recordNo			= inStream.readCSATInt();

		resourceName1		= inStream.readCSATCString( CSAT_MAX_RESOURCE_NAME_LEN );
		resourceName2		= inStream.readCSATCString( CSAT_MAX_RESOURCE_NAME_LEN );
		resourceName3		= inStream.readCSATCString( CSAT_MAX_RESOURCE_NAME_LEN );

		// The resource ids and network use plain readInt, not readCSATInt, so their byte order is
		// whatever readInt gives rather than the CSAT integer order.
		resourceId1			= inStream.readInt();
		resourceId2			= inStream.readInt();
		resourceId3			= inStream.readInt();

		network				= inStream.readInt();
		inStream.read( node );

		// Splits network into bytes, most significant first; for network 0x0A000001, networkArray
		// becomes 10, 0, 0, 1.
		for ( int i = 4; i > 0; i-- )
		{
			networkArray[ 4 - i ] = (byte) ( network >>> (8 * (i - 1) ) );
		}
	}

		// accessors

	public Date			getAuditEventTime()	{ return( auditEventTime ); }
	public CSATCString	getProductId()		{ return( productId ); }
	public CSATCString	getUserName()		{ return( userName ); }

	public CSATCString	getResourceName1()	{ return( resourceName1 ); }
	public CSATCString	getResourceName2()	{ return( resourceName2 ); }
	public CSATCString	getResourceName3()	{ return( resourceName3 ); }

	public int			getResourceId1()	{ return( resourceId1 ); }
	public int			getResourceId2()	{ return( resourceId2 ); }
	public int			getResourceId3()	{ return( resourceId3 ); }

	/**
	 * n must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public byte			getNetworkByte( int n )	{ return( networkArray[ n ] ); }

	public String		getResourceId1AsIPString()
	{
		byte[]	array = new byte[ 4 ];	// init to zeroes

		for ( int i = 4; i > 0; i-- )
		{
			array[ 4 - i ] = (byte) ( resourceId1 >>> (8 * (i - 1) ) );
		}

		// Masking with 0xff prints bytes above 127 as unsigned; resourceId1 0xC0A80001 gives
		// 192.168.0.1.
		return(	(array[0] & 0xff)+"."+(array[1] & 0xff)+"."+(array[2] & 0xff)+"."+(array[3] & 0xff) );
	}

}
