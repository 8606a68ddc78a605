/*
 * Builds a DNS event-log report. The constructor requests event-log entries of product "NAMED"
 * between the two dates and pages through the replies with READ_COMMON and then READ_COMMON_NEXT.
 * The severity in resource id 2 of each entry picks a handler for informational, major or critical
 * entries. Each handler picks a message from the code in resource id 3, and for some codes also
 * from the subsystem in resource id 1. The result is a four-string DNSEventRecord passed to the
 * ConsumeRowData sink.
 */
package com.novell.dnip.auditReports;

import com.novell.dnip.util.DebugMsg;

import java.util.Date;

public class RequestDNSEventLog extends DataLocalization implements TxnCodes {
   public RequestDNSEventLog(ConsumeRowData dbrw, Session session, java.util.Date beginDate, java.util.Date endDate) {
      this(dbrw,session,beginDate,endDate,0,0);
   }
   public RequestDNSEventLog(ConsumeRowData dbrw, Session session, java.util.Date beginDate,
		   		java.util.Date endDate, int severity, int state) {
      // The array is filled in order through c, which is then reused as the entry index.
      CSATSearchKey[] keys = new CSATSearchKey[4];
      Record rec;
      int status = 0;
      int c = 0;
      int totalProcessed = 0;
      int qualified = 0;

      try {
// Get records from DataBase.
          keys[c++] = new CSATSearchKey(CSAT_OP_GRTR_EQUAL, CSAT_SEARCHATTR_AND, beginDate);
          keys[c++] = new CSATSearchKey(CSAT_OP_LESS_EQUAL, CSAT_SEARCHATTR_AND, endDate);
          keys[c++] = new CSATSearchKey(CSAT_KeyProductId, CSAT_OP_EQUAL, CSAT_SEARCHATTR_AND, "NAMED");
          keys[c++] = new CSATSearchKey(CSAT_KeyAuditEntryType, CSAT_OP_EQUAL, CSAT_SEARCHATTR_LASTKEY, CSAT_EVENTLOG);
          
          
    	  CSATReadReq csatReq = new CSATReadReq(1, keys);
    	 
		 // A first reply with no body ends the report with only the status logged.
		 status = session.process(CSAT_PA_CMD_READ_COMMON, csatReq.toByteArray());
	     if(session.getByteData() == null ) {  
	    	 DebugMsg.println("Session.process() returns : Status = "+status);
	    	 return;
	     }
	     
	     // The loop decodes one page per pass and requests the next one; it stops at the first
	     // status other than CSAT_PA_OK.
	     do {
			  	 CSATDataInputStream cdis = new CSATDataInputStream(session.getByteData());
				 CSATReadResp csatResp = new CSATReadResp(cdis);
		         CSATAuditEntry[] audit = csatResp.getAuditEntryArray();
		         
			
		     	 for (c=0; c < audit.length; c++) {
		     		totalProcessed++;
		     		CSATCommon foo = audit[c].getCSATCommon();
			
		     		// Entries whose severity has no handler are logged with their severity and
		     		// code and are left out of qualified.
		     		if ((rec = processCommon(foo)) != null) {
		     			qualified++;
		                if (dbrw != null ) dbrw.handleRowData(rec);
		     		}
		            else
		               DebugMsg.println(new Date()+" Severity = "+foo.getResourceId2()
		                  		+". Code = "+foo.getResourceId3()
		                  		+" - Not processed. Check API/Data");    		     		
		     	}
				
		     	status = session.process(CSAT_PA_CMD_READ_COMMON_NEXT, csatReq.toByteArray());
		     }while(status == CSAT_PA_OK);
		     DebugMsg.println(new Date()+" Total# processed = "+totalProcessed+" Qualified = "+qualified);
		     
	     } catch (Exception e){
		         // Exceptions are printed via their string form only, and the summary line is
		         // skipped.
		         System.out.println(e);
		 }
   }
   /**
    * Severity 0 counts as informational here. Only 0, CSAT_MAJOR and CSAT_CRITICAL are handled;
    * any other severity returns null.
    */
   Record processCommon(CSATCommon csat) {
      switch (csat.getResourceId2()) {
         case 0:
            return handleSeverityInformational(csat);
         case CSAT_MAJOR:
            return handleSeverityMajor(csat);
         case CSAT_CRITICAL:
            return handleSeverityCritical(csat);
         default:
            return null;
      }
   }

   /**
    * Codes 100, 104 and 105 choose a message by subsystem, falling back to the "_00" key for an
    * unlisted one. For example, code 104 with subsystem 13 gives DNSE_CRI_104_13, and with
    * subsystem 2 it gives DNSE_CRI_104_00. Any other code gives e.g. "code=200. cause=5". The
    * state is always CSAT_INOPERATIVE.
    */
   Record handleSeverityCritical(CSATCommon csat) {
      Date time = csat.getAuditEventTime();
      int subsys = csat.getResourceId1();
      int c = csat.getResourceId3();
      // The name is the string part of the user-name field and is the only argument of every keyed
      // message.
      String name = csat.getUserName().getCSATStringAndIPAddress().getString();
      String data[] = new String[4];
      int idx = 0;

      data[idx++] = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG, java.text.DateFormat.LONG).format(time);
      data[idx++] = format("L6014");
      data[idx++] = format("L6015");
      if (c == 100) {
         switch (subsys) {
            case 1:
               data[idx++] = format("DNSE_CRI_100_01", name);
               break;
            case 2:
               data[idx++] = format("DNSE_CRI_100_02", name);
               break;
            case 3:
               data[idx++] = format("DNSE_CRI_100_03", name);
               break;
            case 4:
               data[idx++] = format("DNSE_CRI_100_04", name);
               break;
            case 5:
               data[idx++] = format("DNSE_CRI_100_05", name);
               break;
            case 6:
               data[idx++] = format("DNSE_CRI_100_06", name);
               break;
            case 7:
               data[idx++] = format("DNSE_CRI_100_07", name);
               break;
            default:
               data[idx++] = format("DNSE_CRI_100_00", name);
               break;
         }
      }
      else if (c == 104) {
         switch (subsys) {
            case 12:
               data[idx++] = format("DNSE_CRI_104_12", name);
               break;
            case 13:
               data[idx++] = format("DNSE_CRI_104_13", name);
               break;

            default:
               data[idx++] = format("DNSE_CRI_104_00", name);
               break;
         }
      }
      else if (c == 105) {
         switch (subsys) {
            case 14:
               data[idx++] = format("DNSE_CRI_105_14", name);
               break;
            case 15:
               data[idx++] = format("DNSE_CRI_105_15", name);
               break;
            case 16:
               data[idx++] = format("DNSE_CRI_105_16", name);
               break;

            default:
               data[idx++] = format("DNSE_CRI_105_00", name);
               break;
         }
      }
      else
         data[idx++] = "code="+c+". cause="+subsys;
      return new DNSEventRecord(time, CSAT_CRITICAL, CSAT_INOPERATIVE, data);
   }

   /**
    * The code sets both the label and the state. Codes 101 and 102 give L6021 with CSAT_DEGRADED.
    * Codes 2, 15 and 19 give L6015 with CSAT_INOPERATIVE. All other codes, listed or not, give
    * L6016 and stay CSAT_OPERATIONAL.
    */
   Record handleSeverityMajor(CSATCommon csat) {
	      Date time = csat.getAuditEventTime();
	      int c = csat.getResourceId3();
	      String data[] = new String[4];
	      int subsys = csat.getResourceId1();
	      String name = csat.getUserName().getCSATStringAndIPAddress().getString();
	      int idx = 0;
	      int state = CSAT_OPERATIONAL;

	      data[idx++] = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG, java.text.DateFormat.LONG).format(time);
	      data[idx++] = format("L6017");
	      if (c == 101) {
	         state = CSAT_DEGRADED;
	         data[idx++] = format("L6021");
	         // Subsystems 8 and 9 have their own keys; any other subsystem uses DNSE_MAJ_101_00.
	         switch (subsys) {
	            case 8:
	               data[idx++] = format("DNSE_MAJ_101_08", name);
	               break;
	            case 9:
	               data[idx++] = format("DNSE_MAJ_101_09", name);
	               break;
	            default:
	               data[idx++] = format("DNSE_MAJ_101_00", name);
	               break;
	         }
	      }
	      else if (c == 102) {
	         state = CSAT_DEGRADED;
	         data[idx++] = format("L6021");
	         data[idx++] = format("DNSE_MAJ_102", name);
	      }
	      else if (c == 103) {
	         data[idx++] = format("L6016");
	         // Subsystems 10 and 11 have their own keys; any other subsystem uses DNSE_MAJ_103_00.
	         switch (subsys) {
	            case 10:
	               data[idx++] = format("DNSE_MAJ_103_10", name);
	               break;
	            case 11:
	               data[idx++] = format("DNSE_MAJ_103_11", name);
	               break;
	            default:
	               data[idx++] = format("DNSE_MAJ_103_00", name);
	               break;
	         }
	      }
	      else if (c == 1) {
	         data[idx++] = format("L6016");
	         // Code 1 formats key DNSE_MAJ_000 and code 2 formats DNSE_MAJ_001, so the key number
	         // is one below the code.
	         data[idx++] = format("DNSE_MAJ_000", name);
	      }
	      else if (c == 2) {
	         data[idx++] = format("L6015");
	         state = CSAT_INOPERATIVE;
	         data[idx++] = format("DNSE_MAJ_001", name);
	      }
	      else if (c == 7) {
	         // Code 7 also passes the IP address from the same user-name field as a second
	         // argument.
	         String int5Str = csat.getUserName().getCSATStringAndIPAddress().getIPAddress();
	         data[idx++] = format("L6016");
	         data[idx++] = format("DNSE_MAJ_007", name, int5Str);
	      }
	      else if (c == 14) {
	         data[idx++] = format("L6016");
	         data[idx++] = format("DNSE_MAJ_014", name);
	      }
	      else if (c == 15) {
	         data[idx++] = format("L6015");
	         state = CSAT_INOPERATIVE;
	         data[idx++] = format("DNSE_MAJ_015", name);
	      }
	      else if (c == 17) {
	         data[idx++] = format("L6016");
	         data[idx++] = format("DNSE_MAJ_017", name);
	      }
	      else if (c == 18) {
	         data[idx++] = format("L6016");
	         data[idx++] = format("DNSE_MAJ_018", name);
	      }
	      else if (c == 19) {
	         data[idx++] = format("L6015");
	         state = CSAT_INOPERATIVE;
	         data[idx++] = format("DNSE_MAJ_019", name);
	      }
	      else {
	         // An unlisted code keeps CSAT_OPERATIONAL and shows as "code=" plus the number.
	         data[idx++] = format("L6016");
	         data[idx++] = "code="+c;
	      }
	      return new DNSEventRecord(time, CSAT_MAJOR, state, data);
	   }
   /**
    * Codes 8 to 12 format their own key with the name, and any other code shows as "code=" plus
    * the number. The record is built with 0 for both severity and state, the same 0 that
    * processCommon routes here.
    */
   Record handleSeverityInformational(CSATCommon csat) {
      Date time = csat.getAuditEventTime();
      int c = csat.getResourceId3();
      String data[] = new String[4];
      String name = csat.getUserName().getCSATStringAndIPAddress().getString();
      int idx = 0;

      data[idx++] = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG, java.text.DateFormat.LONG).format(time);
      data[idx++] = format("L6022");
      data[idx++] = format("L6016");
      if (c == 8)
         data[idx++] = format("DNSE_INF_008", name);
      else if (c == 9)
         data[idx++] = format("DNSE_INF_009", name);
      else if (c == 10)
          data[idx++] = format("DNSE_INF_010", name);
      else if (c == 11)
          data[idx++] = format("DNSE_INF_011", name);
      else if (c == 12)
          data[idx++] = format("DNSE_INF_012", name);
      else
         data[idx++] = "code="+c;
      return new DNSEventRecord(time, 0, 0, data);
   }
}
