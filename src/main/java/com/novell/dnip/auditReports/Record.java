package com.novell.dnip.auditReports;

import java.util.Date;

/**
 * One audit entry, as passed to ConsumeRowData.handleRowData.
 */
public interface Record {

	public boolean qualify( Filter fs );
    public boolean qualify();

    public Date getEntryTime();

    // data shown for this record, one string per column
    public String[] getDisplayData();

}
