/*
 * Builds a DNS audit-log report. It asks the server for audit-log entries of product "NAMED"
 * between the two dates, decodes each reply page, and turns every entry into a DNSAuditRecord for
 * the ConsumeRowData sink. Each row holds the time, a text for the audit type taken from resource
 * id 3, and the IP address and string held in the entry's user-name field.
 */
package com.novell.dnip.auditReports;

import com.novell.dnip.util.DebugMsg;

import java.util.Date;

/**
 * Get the all records from CSAT starting from beginDate till endDate.
 */
public class RequestDNSAuditLog extends DataLocalization implements TxnCodes {
   public RequestDNSAuditLog(ConsumeRowData dbrw, Session session,  java.util.Date beginDate, java.util.Date endDate) {
      this(dbrw,session,beginDate,endDate,0,0);
   }
   public RequestDNSAuditLog(ConsumeRowData dbrw, Session session,  java.util.Date beginDate,
		   		java.util.Date endDate,int severity, int state) {

      // The keys fill this array in order through c, and c is then reused as the entry index in
      // the loop.
      CSATSearchKey[] keys = new CSATSearchKey[4];
      Record rec;
      int c = 0;
      int totalProcessed = 0;
      int qualified = 0;

      try {
          keys[c++] = new CSATSearchKey(CSAT_OP_GRTR_EQUAL, CSAT_SEARCHATTR_AND, beginDate);
          keys[c++] = new CSATSearchKey(CSAT_OP_LESS_EQUAL, CSAT_SEARCHATTR_AND, endDate);
          keys[c++] = new CSATSearchKey(CSAT_KeyProductId, CSAT_OP_EQUAL, CSAT_SEARCHATTR_AND, "NAMED");
          keys[c++] = new CSATSearchKey(CSAT_KeyAuditEntryType, CSAT_OP_EQUAL, CSAT_SEARCHATTR_LASTKEY, CSAT_AUDITLOG);
          
    	  CSATReadReq csatReq = new CSATReadReq(1, keys);
    	
		 // A first reply with no body ends the report with only the status logged.
		 int status = session.process(CSAT_PA_CMD_READ_COMMON, csatReq.toByteArray());
	     if(session.getByteData() == null ) {  
	    	 DebugMsg.println("Session.process() returns : Status = "+status);
	    	 return;
	     }
	     do {
	    	 
	    	 CSATDataInputStream cdis = new CSATDataInputStream(session.getByteData());
	         CSATReadResp csatResp = new CSATReadResp(cdis);
	         CSATAuditEntry[] audit = csatResp.getAuditEntryArray();
			
	     	 // Each page's entries are decoded from the body the last process call stored in the
	     	 // session.
	     	 for (c=0; c < audit.length; c++) {
	     		totalProcessed++;
	     		CSATCommon foo = audit[c].getCSATCommon();
	       
	     		if ((rec = processCommon(foo)) != null) {
	     			qualified++;
                    if (dbrw != null ) 
                    	dbrw.handleRowData(rec);
                }
                else
                    DebugMsg.println(new Date()+" ResourceID3 = "+foo.getResourceId3()+" - Not processed. Check API/Data");
	     	}
			
			// A next-page read that reports anything other than CSAT_PA_OK returns from the
			// constructor here, skipping the summary line below.
			status = session.process(CSAT_PA_CMD_READ_COMMON_NEXT, csatReq.toByteArray());
			if ( status != CSAT_PA_OK ) 
				return;
	     
	     }while(status == CSAT_PA_OK);
	     DebugMsg.println(new Date()+" Total# processed = "+totalProcessed+" Qualified = "+qualified);
	     
      }
      catch (Exception e)
      {
	  
         // Only the exception's string form is printed, with no stack trace.
         System.out.println(e);
      }
    
   }
   /**
    * Never returns null. An unknown audit type becomes "auditType=" plus the number, e.g.
    * "auditType=9", so every entry counts as qualified.
    */
   Record processCommon(CSATCommon csat) {
      Date time = csat.getAuditEventTime();
      String vec[] = new String[4];
      int auditType = csat.getResourceId3();
      int c = 0;

      vec[c++] = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG,
                                                          java.text.DateFormat.LONG).format(time);
      switch (auditType) {
         case CSAT_AGENT_READY:
            vec[c++] = format("L6041");
            break;
         case CSAT_QUERY_RECEIVED:
            vec[c++] = format("L6042");
            break;
         case CSAT_QUERY_FORWARDED:
            vec[c++] = format("L6043");
            break;
         case CSAT_RESPONSE_RECEIVED:
            vec[c++] = format("L6044");
            break;
         default:
            vec[c++] = "auditType="+auditType;
            break;
      }
      // Slots 2 and 3 both come from the user-name field: its IP address first, then its string.
      vec[c++] = csat.getUserName().getCSATStringAndIPAddress().getIPAddress();
      vec[c++] = csat.getUserName().getCSATStringAndIPAddress().getString();
      return new DNSAuditRecord(time, auditType, vec);
   }
}
