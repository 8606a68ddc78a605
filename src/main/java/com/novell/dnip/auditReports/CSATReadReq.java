/*
 * Builds a read request for audit records from a requested record count and CSATSearchKey objects,
 * kept in the order they were added and flattened through CSATDataOutputStream.
 */
package com.novell.dnip.auditReports;

import java.util.Vector;

public class CSATReadReq implements TxnCodes
{
		// members

	int			requestRecords;

	Vector		vector = new Vector();

		// constructors

	public CSATReadReq( int requestRecords ) { this.requestRecords = requestRecords; }

	public CSATReadReq( int requestRecords, CSATSearchKey singleKey )
	{
		this.requestRecords = requestRecords;
		vector.addElement( singleKey );
	}

	public CSATReadReq( int requestRecords, CSATSearchKey[] keyBuf)
	{
		this.requestRecords = requestRecords;

		for ( int c = 0; c < keyBuf.length; c++ )
		{
			vector.addElement( keyBuf[ c ] );
		}

	}

		// accessors

	public void addKey( CSATSearchKey key )
	{
		vector.addElement( key );
	}

	// request records, number of keys, then each flattened key
	public byte[]	toByteArray()
	{
		CSATDataOutputStream	stream = new CSATDataOutputStream();

		int		length = vector.size(); // number of keys

		try
		{
			stream.writeCSATInt( requestRecords );
			stream.writeCSATInt( length );

			for ( int c = 0; c < length; c++ )
			{
				// The Vector is untyped, so this cast relies on only CSATSearchKey objects being
				// added, which every constructor and addKey ensure.
				CSATSearchKey key = (CSATSearchKey) vector.elementAt( c );

				stream.writeCSATByteArray( key.toByteArray() );
			}
		}
		catch( Exception e ) { return( null ); }

		// Reached only when every write succeeded; any exception above returns null instead.
		return( stream.toByteArray() );

	}

}
