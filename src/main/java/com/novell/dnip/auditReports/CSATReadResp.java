package com.novell.dnip.auditReports;

import java.io.IOException;

public class CSATReadResp implements TxnCodes
{
		// members

	int					numRecords;

	CSATAuditEntry[]	auditEntryArray;		// an array of CSATAuditEntry's

		// constructor

	public CSATReadResp( CSATDataInputStream inStream )
	{
		try
		{
			// The count is checked against the remaining bytes before any array is allocated.
			numRecords = inStream.readCSATInt();

			// every record occupies at least one byte of the remaining reply
			if ( numRecords < 0 || numRecords > inStream.available() )
			{
				// This is caught below, which leaves auditEntryArray null.
				throw new IOException( "invalid record count: " + numRecords );
			}

			auditEntryArray = new CSATAuditEntry[ numRecords ];

			for ( int c = 0; c < numRecords; c++ )
			{
				// Entries are parsed one after another from the same stream position.
				auditEntryArray[ c ] = new CSATAuditEntry( inStream );
			}
		}
		catch( Exception e ){}

	}

		// accessors

	public CSATAuditEntry[]	getAuditEntryArray() { return( auditEntryArray ); }

}
