/*
 * Holds one DHCP event row, made of its time, severity code, state code and display strings, and
 * decides whether it passes a DHCPEventFilter. qualify(Filter) checks the date range, then the
 * severity, then the state. It stops at the first test that fails and caches the outcome in
 * qualified, which qualify() later reports.
 */
package com.novell.dnip.auditReports;

import java.util.Date;

public class DHCPEventRecord implements Record, TxnCodes {

    String[] displayData;
    Date    entryTime;
    int     severity;
    int     state;
    /**
     * Starts true, so qualify() reports true for a record that has never been checked against a
     * filter.
     */
    boolean     qualified = true;

    public DHCPEventRecord(Date entryTime, int severity, int state, String[] displayData) {
        this.entryTime = entryTime;
        this.severity = severity;
        this.state = state;
        this.displayData = displayData;
    }


    public String[] getDisplayData() {
        return displayData;
    }

    public Date getEntryTime() {
        return entryTime;
    }

    public int getState() {
        return state;
    }

    public int getSeverity() {
        return severity;
    }


  //qualify using various criteria:
  public boolean qualify(Filter f) {
    // Any Filter other than a DHCPEventFilter throws ClassCastException here.
    DHCPEventFilter filter = (DHCPEventFilter)f;
    if ( !(qualified = filter.isDateBetweenRange(entryTime)) )
      return false;
    switch (severity) {
        case CSAT_MINOR:
            qualified = filter.getSeverityMinor();
            break;
        case CSAT_WARNING:
            qualified = filter.getSeverityWarning();
            break;
        case CSAT_MAJOR:
            qualified = filter.getSeverityMajor();
            break;
        case CSAT_CRITICAL:
            qualified = filter.getSeverityCritical();
            break;
        // A severity code outside the four known constants rejects the record whatever the
        // filter's flags are.
        default:
            qualified = false;
    }
    if ( !qualified )
      return false;

    switch (state) {
        case CSAT_OPERATIONAL:
            qualified = filter.getStateOperational();
            break;
        case CSAT_INOPERATIVE:
            qualified = filter.getStateInoperative();
            break;
        case CSAT_DEGRADED:
            qualified = filter.getStateDegraded();
            break;
        // An unrecognised state code likewise rejects the record, regardless of the filter's state
        // flags.
        default:
            qualified = false;
    }
    return qualified;
  }

  //return true if passed all the filters:
  public boolean qualify() {
    return qualified;
  }

}
