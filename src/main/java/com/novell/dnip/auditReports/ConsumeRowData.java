/*
 * Callback interface through which a Record is handed to a consumer.
 */
package com.novell.dnip.auditReports;

public interface	ConsumeRowData
{
	public void handleRowData( Record file );
}
