/*
 * Builds a DHCP event-log report. The constructor asks the audit server, through the given
 * Session, for event-log entries of product "DHCPSRVR" between the two dates, then decodes reply
 * pages until the server stops answering CSAT_PA_OK. The severity in resource id 2 of each entry
 * picks one of four handlers. Each handler turns the code in resource id 3 into a four-string row:
 * the formatted time, two labels, and a message text from the inherited format method. The row is
 * wrapped in a DHCPEventRecord with a severity and a state and handed to the ConsumeRowData sink;
 * entries with other severities are only logged.
 */
package com.novell.dnip.auditReports;

import com.novell.dnip.util.DebugMsg;

import java.util.Date;

/**
 * Get the all records from CSAT starting from beginDate til endDate.
 */

public class RequestDHCPEventLog extends DataLocalization implements TxnCodes {
   /**
    * The shorter form passes zero for both severity and state.
    */
   public RequestDHCPEventLog(ConsumeRowData dbrw, Session session, java.util.Date beginDate, java.util.Date endDate) {
      this(dbrw, session,beginDate,endDate,0,0);
   }
   public RequestDHCPEventLog(ConsumeRowData dbrw, Session session, java.util.Date beginDate,
		   			java.util.Date endDate, int severity, int state) {
      Record rec;
      int status = 0;

      int c = 0;
      int totalProcessed = 0;
      int qualified = 0;
      try {
// Get records from DataBase.
    	  CSATReadReq csatReq = new CSATReadReq(1);
    	  // All four keys are joined with AND, and the last one is marked LASTKEY to close the key
    	  // list; beginDate and endDate are both inclusive bounds.
    	  csatReq.addKey(new CSATSearchKey(CSAT_OP_GRTR_EQUAL, CSAT_SEARCHATTR_AND, beginDate));
    	  csatReq.addKey(new CSATSearchKey(CSAT_OP_LESS_EQUAL, CSAT_SEARCHATTR_AND, endDate));
    	  csatReq.addKey(new CSATSearchKey(CSAT_KeyProductId, CSAT_OP_EQUAL, CSAT_SEARCHATTR_AND, "DHCPSRVR"));
    	  csatReq.addKey(new CSATSearchKey(CSAT_KeyAuditEntryType, CSAT_OP_EQUAL, CSAT_SEARCHATTR_LASTKEY, CSAT_EVENTLOG));

		 // The first page comes from READ_COMMON. A reply with no body leaves getByteData null,
		 // and the report then ends here with only the status logged.
		 status = session.process(CSAT_PA_CMD_READ_COMMON, csatReq.toByteArray());
		 if(session.getByteData() == null ) {  
			 DebugMsg.println("Session.process() returns : Status = "+status);
	    	 return;
	     }
		 // Each pass decodes the body that the last process call left in the session, so the
		 // next-page request must come only after this page is fully read.
		 do {
			 CSATDataInputStream cdis = new CSATDataInputStream(session.getByteData());
			 CSATReadResp csatResp = new CSATReadResp(cdis);
			 CSATAuditEntry[] audit = csatResp.getAuditEntryArray();

			 for (c=0; c < audit.length; c++) {
				 totalProcessed++;
				 CSATCommon rslt = audit[c].getCSATCommon();
				 // processCommon gives null for an unhandled severity; such entries count in
				 // totalProcessed but not in qualified. With a null dbrw, rows are still counted
				 // as qualified but go nowhere.
				 if ((rec = processCommon(rslt)) != null) {
					 qualified++;
					 if (dbrw != null ) dbrw.handleRowData(rec);
				 }
				 else
					 DebugMsg.println(new Date()+" Severity = "+rslt.getResourceId2()
							 +". Code = "+rslt.getResourceId3()
							 +" - Not processed. Check API/Data");
			 }
			 
		     // Later pages are requested with READ_COMMON_NEXT and the same request bytes; the
		     // first status other than CSAT_PA_OK ends the loop.
		     status = session.process(CSAT_PA_CMD_READ_COMMON_NEXT, csatReq.toByteArray());
	     }while(status == CSAT_PA_OK);
         DebugMsg.println(new Date()+" Total# processed = "+totalProcessed+" Qualified = "+qualified);
      }
      catch (Exception e) {
         // Any exception, including one raised while decoding a page, ends the report after
         // printing its trace; rows already handed to dbrw stay delivered.
         e.printStackTrace();
      }
   }
   
   /**
    * Dispatches on resource id 2; for example CSAT_MAJOR goes to handleSeverityMajor, and any
    * value other than the four listed returns null.
    */
   Record processCommon(CSATCommon csat) {
      switch (csat.getResourceId2()) {
         case CSAT_MINOR:
            return handleSeverityMinor(csat);
         case CSAT_WARNING:
            return handleSeverityWarning(csat);
         case CSAT_MAJOR:
            return handleSeverityMajor(csat);
         case CSAT_CRITICAL:
            return handleSeverityCritical(csat);
         default:
            return null;
      }
   }

   /**
    * Codes 3 and 9 get their own message; any other code shows as "code=" plus the number, e.g.
    * "code=4". The state is always CSAT_INOPERATIVE.
    */
   Record handleSeverityCritical(CSATCommon csat) {
      Date time = csat.getAuditEventTime();
      int c = csat.getResourceId3();
      String[] rowHdr = new String[4];
      int idx = 0;

      // Slot 0 is the event time, in long date and long time style for the default locale.
      rowHdr[idx++] = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG, java.text.DateFormat.LONG).format(time);
      rowHdr[idx++] = format("L6014");
      rowHdr[idx++] = format("L6015");
      if (c == 3)
         rowHdr[idx++] = format("DHCPE_CRI_003");
      else if (c == 9)
         rowHdr[idx++] = format("DHCPE_CRI_009");
      else
         rowHdr[idx++] = "code="+c;
      return new DHCPEventRecord(time, CSAT_CRITICAL, CSAT_INOPERATIVE, rowHdr);
   }

   /**
    * Codes 0 and 1 put resource name 2 into the message, and code 2 takes no argument. nn is read
    * before the code is checked. The state is always CSAT_OPERATIONAL.
    */
   Record handleSeverityMajor(CSATCommon csat) {
      Date time = csat.getAuditEventTime();
      int c = csat.getResourceId3();
      String[] rowHdr = new String[4];
      CSATCString nn = csat.getResourceName2();
      int idx = 0;

      rowHdr[idx++] = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG, java.text.DateFormat.LONG).format(time);
      rowHdr[idx++] = format("L6017");
      rowHdr[idx++] = format("L6016");
      if (c == 0)
         rowHdr[idx++] = format("DHCPE_MAJ_000", nn.getString());
      else if (c == 1)
         rowHdr[idx++] = format("DHCPE_MAJ_001", nn.getString());
      else if (c == 2)
         rowHdr[idx++] = format("DHCPE_MAJ_002");
      else
         rowHdr[idx++] = "code="+c;
      return new DHCPEventRecord(time, CSAT_MAJOR, CSAT_OPERATIONAL, rowHdr);
   }

   /**
    * Codes 6 and 8 set state CSAT_DEGRADED with label L6021; every other code keeps
    * CSAT_OPERATIONAL with label L6016. For example, code 8 gives DHCPE_WAR_008 filled with
    * resource id 1 as an IP string, and code 42 gives "code=42".
    */
   Record handleSeverityWarning(CSATCommon csat) {
      Date time = csat.getAuditEventTime();
      int c = csat.getResourceId3();
      String resId1 = csat.getResourceId1AsIPString();
      // The user name is read for every warning, though only codes 12 to 14 pass it to a message.
      String userName = csat.getUserName().getCSATStringAndIPAddress().getString();

      String[] rowHdr = new String[4];
      int idx = 0;
      int state = CSAT_OPERATIONAL;

      rowHdr[idx++] = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG, java.text.DateFormat.LONG).format(time);
      rowHdr[idx++] = format("L6019");
      if (c == 8) {
         state = CSAT_DEGRADED;
         rowHdr[idx++] = format("L6021");
         rowHdr[idx++] = format("DHCPE_WAR_008", resId1);
      }
      else if (c == 5) {
         rowHdr[idx++] = format("L6016");
         rowHdr[idx++] = format("DHCPE_WAR_005", resId1);
      }
      else if (c == 6) {
         state = CSAT_DEGRADED;
         rowHdr[idx++] = format("L6021");
         rowHdr[idx++] = format("DHCPE_WAR_006", resId1);
      }
      else if (c == 7) {
         rowHdr[idx++] = format("L6016");
         // Code 7 adds network byte 0, turned into a decimal string, as a second argument.
         rowHdr[idx++] = format("DHCPE_WAR_007", resId1, csat.getNetworkByte(0)+"");
      }
      else if (c == 10) {
         rowHdr[idx++] = format("L6016");
         rowHdr[idx++] = format("DHCPE_WAR_010", resId1);
      }
      else if (c == 11) {
         rowHdr[idx++] = format("L6016");
         rowHdr[idx++] = format("DHCPE_WAR_011", resId1);
      }
      else if (c == 12) {
         rowHdr[idx++] = format("L6016");
         rowHdr[idx++] = format("DHCPE_WAR_012", userName, resId1);
      }
      else if (c == 13) {
         rowHdr[idx++] = format("L6016");
         rowHdr[idx++] = format("DHCPE_WAR_013", userName, resId1);
      }
      else if (c == 14) {
         rowHdr[idx++] = format("L6016");
         rowHdr[idx++] = format("DHCPE_WAR_014", userName);
      }
      else {
         rowHdr[idx++] = format("L6016");
         rowHdr[idx++] = "code="+c;
      }
      return new DHCPEventRecord(time, CSAT_WARNING, state, rowHdr);
   }

   /**
    * Codes 1 to 4 and 6 to 14 each have their own key. Code 5 and any unlisted code fall through
    * to the "code=" text, e.g. "code=5".
    */
   Record handleSeverityMinor(CSATCommon csat) {
      Date time = csat.getAuditEventTime();
      int c = csat.getResourceId3();
      int idx = 0;
      String rowHdr[] = new String[4];
      // All four arguments are built for every minor entry, whichever message is picked, so each
      // getter runs even for unknown codes.
      Object []args = { csat.getResourceId1AsIPString(), csat.getResourceName3().toString(),
             csat.getResourceName1().toString(), csat.getResourceName2().toString()  };

      rowHdr[idx++] = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG, java.text.DateFormat.LONG).format(time);
      rowHdr[idx++] = format("L6018");
      rowHdr[idx++] = format("L6016");
      if (c == 1)
         rowHdr[idx++] = format("DHCPE_MIN_001", args);
      else if (c == 2)
         rowHdr[idx++] = format("DHCPE_MIN_002", args);
      else if (c == 3)
         rowHdr[idx++] = format("DHCPE_MIN_003", args);
      else if (c == 4)
         rowHdr[idx++] = format("DHCPE_MIN_004", args);
      else if (c == 6)
         rowHdr[idx++] = format("DHCPE_MIN_006", args);
      else if (c == 7)
         rowHdr[idx++] = format("DHCPE_MIN_007", args);
      else if (c == 8)
         rowHdr[idx++] = format("DHCPE_MIN_008", args);
      else if (c == 9)
         rowHdr[idx++] = format("DHCPE_MIN_009", args);
      else if (c == 10)
         rowHdr[idx++] = format("DHCPE_MIN_010", args);
      else if (c == 11)
         rowHdr[idx++] = format("DHCPE_MIN_011", args);
      else if (c == 12)
         rowHdr[idx++] = format("DHCPE_MIN_012", args);
      else if (c == 13)
         rowHdr[idx++] = format("DHCPE_MIN_013", args);
      else if (c == 14)
         rowHdr[idx++] = format("DHCPE_MIN_014", args);
      else
         rowHdr[idx++] = "code="+c;
      return new DHCPEventRecord(time, CSAT_MINOR, CSAT_OPERATIONAL, rowHdr);
   }
}
