/*
 * Reads one audit entry: the CSATCommon header, then a length and a type field that are read and
 * discarded, their read failures ignored.
 */
package com.novell.dnip.auditReports;

import java.io.IOException;

public class CSATAuditEntry
{
		// members

	CSATCommon			common;

		// constructor

	public CSATAuditEntry( CSATDataInputStream inStream )
		throws IOException
	{
		common = new CSATCommon( inStream );

		try	
		{
			inStream.readCSATInt(); // auditDataLength

			inStream.readByte(); // dataType
		}
		catch( Exception e ){}

	}

	public CSATCommon	getCSATCommon() { return( common ); }

}
