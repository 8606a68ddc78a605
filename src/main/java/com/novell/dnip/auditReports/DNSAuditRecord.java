/*
 * One DNS audit log row with its time, event type code and display strings, tested against a
 * DNSAuditFilter. qualify(Filter) first requires the time to lie within the filter's range. It
 * then keeps the row only if the flag for its type is set, and caches the result for qualify().
 */
package com.novell.dnip.auditReports;

import java.util.Date;

public class DNSAuditRecord implements Record, TxnCodes {

    String[] displayData = null;
    Date  entryTime = null;
    int  type;
    boolean     qualified = true;

    public DNSAuditRecord(Date entryTime,int type, String[] displayData) {
        this.displayData = displayData ;
        this.entryTime = entryTime;
        this.type = type;
}

    public String[] getDisplayData() {
        return displayData;
    }

    public Date getEntryTime() {
        return this.entryTime;
    }
  //qualify using various criteria:
  public boolean qualify(Filter f) {
    DNSAuditFilter filter = (DNSAuditFilter)f;
    // The assignment inside the test records the date result, so a row outside the range stays
    // unqualified for later qualify() calls.
    if ( !(qualified = filter.isDateBetweenRange(entryTime)) )
      return qualified;
    switch (type) {
        case CSAT_AGENT_READY:
            qualified = filter.getAgentReady();
            break;
        case CSAT_QUERY_RECEIVED:
            qualified = filter.getQueryReceived();
            break;
        case CSAT_QUERY_FORWARDED:
            qualified = filter.getQueryForwarded();
            break;
        case CSAT_RESPONSE_RECEIVED:
            qualified = filter.getResponseReceived();
            break;
        // Unknown type codes are rejected outright, and that rejection is remembered in qualified.
        default:
            return qualified = false;
    }
    return qualified;
  }

  //return true if passed all the filters:
  public boolean qualify() {
    return qualified;
  }

}
