/*
 * Sends a CSAT_PA_CMD_GET_DATE request with no body, then reads the first and last dates of the
 * stored records from the reply, in that order.
 */
package com.novell.dnip.auditReports;

import java.util.Date;

/**
 * Get the begin- and end-date of available CSAT DB records.
 */
public class RequestDateRange implements TxnCodes
{
   Date   startDate;
   Date   endDate;
   public RequestDateRange(Session session) {
      // Any failure is swallowed, so a getter returns null for each date that was not read.
      try {
          session.process(CSAT_PA_CMD_GET_DATE);
          CSATDataInputStream cdis = new CSATDataInputStream(session.getByteData());
          startDate = cdis.readCSATDate();
          endDate = cdis.readCSATDate();
      }
      catch (Exception e) {
      }
   }
   public Date getStartDate() {
      return startDate;
   }
   public Date getEndDate() {
      return endDate;
   }
}
