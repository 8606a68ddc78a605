/*
 * Searches the DHCP server's audit log through a Session and turns each lease start or end entry
 * into a Record for a ConsumeRowData. The constructor does all the work: it sends an initial read
 * with keys for the time window, product and entry type, then issues read-next commands, decoding
 * each response, until the status is no longer CSAT_PA_OK. processCommon chooses a handler by
 * lease event, and each handler lays out eight display columns.
 */
package com.novell.dnip.auditReports;

import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.util.DebugMsg;

import java.text.DateFormat;
import java.util.Date;

public class RequestDHCPAuditLog extends DataLocalization
					implements TxnCodes
{
	public RequestDHCPAuditLog(
								ConsumeRowData consumer,
								Session session,
								Date startDate,
								Date endDate)
										{
		this( consumer, session, startDate, endDate, 0, 0 );
	}

	public RequestDHCPAuditLog( ConsumeRowData consumer,
								Session session,
								Date startDate,
								Date endDate,
								int severity,
								int state )
								{
		// Sized exactly to the four keys below; the last carries CSAT_SEARCHATTR_LASTKEY, where
		// the others carry AND.
		CSATSearchKey [] keys = new CSATSearchKey[4];
		int counter,i, counter_qualified;
		counter = 0; counter_qualified = 0;
		i = 0;
		try{
			keys[i++] = new CSATSearchKey(CSAT_OP_GRTR_EQUAL, CSAT_SEARCHATTR_AND, startDate);
			keys[i++] = new CSATSearchKey(CSAT_OP_LESS_EQUAL, CSAT_SEARCHATTR_AND, endDate);
			keys[i++] = new CSATSearchKey(CSAT_KeyProductId, CSAT_OP_EQUAL, CSAT_SEARCHATTR_AND, "DHCPSRVR");
			keys[i++] = new CSATSearchKey(CSAT_KeyAuditEntryType, CSAT_OP_EQUAL, CSAT_SEARCHATTR_LASTKEY, CSAT_AUDITLOG);

			CSATReadReq req = new CSATReadReq (1, keys);
			// start the search
			int status = session.process(CSAT_PA_CMD_READ_COMMON, req.toByteArray());
			// With no response data there is nothing to decode; the status is logged and the
			// consumer receives no rows.
			if(session.getByteData() == null) {
				DebugMsg.println( "Session.process() returns : Status = " + status );
				return;
			}
			// Each pass decodes the data left by the last process call: first the initial read,
			// then each read-next that returned CSAT_PA_OK.
			do {
				CSATDataInputStream dis = new CSATDataInputStream( session.getByteData() );
				CSATReadResp resp = new CSATReadResp(dis);
				CSATAuditEntry array[] = resp.getAuditEntryArray();
				Record rec;
				CSATCommon entry;
				// Reuses i from key building. counter counts every entry and counter_qualified
				// only those that yield a Record; a null consumer still has the search run and
				// counted.
				for(i = 0; i < array.length; i ++) {
					counter++;
					entry = array[i].getCSATCommon();
					if( (rec = processCommon( entry )) != null ) {
						counter_qualified ++;
						if( consumer != null )
							consumer.handleRowData(rec);
					} else {
						DebugMsg.println( new Date() + " IP_LEASE = " + entry.getResourceId2() + ". IP_TYPE = " + entry.getResourceId3() + " NetworkByte[0] " + entry.getNetworkByte(0) + " - Not processed. Check API/Data");
					}
				}
				// continue the search until it no longer succeeds
				status = session.process(CSAT_PA_CMD_READ_COMMON_NEXT, req.toByteArray());
			} while (status == CSAT_PA_OK );
			DebugMsg.println( new Date() + " Total# processed = " + counter + " Qualified = " + counter_qualified );
		} catch( Exception e ) {
			// Any exception ends the search, and rows already passed to the consumer remain
			// delivered.
			e.printStackTrace();
		}
	}

	// only lease start (4) and lease end (5) events are handled
	Record processCommon( CSATCommon rec ) {
		// Any event code other than start or end gives null, which the caller logs as not
		// processed.
		int ipLeaseEvent = rec.getResourceId2();
		switch( ipLeaseEvent ) {
			case CSAT_DHCPAUDIT_START:
					return handleIPRecord_Start( rec );

			case CSAT_DHCPAUDIT_END:
					return handleIPRecord_End( rec );

			default: return null;
		}
	}

	/**
	 * Builds the columns in a fixed order: long date-time, dotted IPv4 address, IP type, lease
	 * status, host name, hardware address, client id and a start-event label. All of them come
	 * from the resource ids, the resource names and network byte 0.
	 */
	Record handleIPRecord_Start( CSATCommon rec ){
		Date entryTime = rec.getAuditEventTime();
		int ipV4 = rec.getResourceId1();
		int ipType = rec.getResourceId3();
		String hostName = rec.getResourceName1().getCString();
		String subjectClientId = rec.getResourceName2().getHardwareAddress();
		String subjectClientContext = rec.getResourceName3().getClientID();

		int leaseStatus = rec.getNetworkByte(0);

		String[] data = new String[8];
		int dataIndex = 0;
		data[ dataIndex++ ] = DateFormat.getDateTimeInstance
					( DateFormat.LONG, DateFormat.LONG ).format(entryTime);
		data[ dataIndex++ ] = new IPv4Address(ipV4).toString();
		// Unknown types show as raw text, so an ipType of 99 becomes "ipType=99".
		switch( ipType ) {
			case CSAT_DHCPAUDIT_AUTOMATIC:
				data[ dataIndex++ ] = format("L6023");
				break;
			case CSAT_DHCPAUDIT_DYNAMIC:
				data[ dataIndex++ ] = format("L6024");
				break;
			case CSAT_DHCPAUDIT_IPCP:
                                data[ dataIndex++ ] = format("L6025");
                                break;
			case CSAT_DHCPAUDIT_MANUAL:
				data[ dataIndex++ ] = format("L6026");
				break;
			case CSAT_DHCPAUDIT_UNAUTHORIZED:
				data[ dataIndex++ ] = format("L6027");
				break;
			case CSAT_DHCPAUDIT_FIX_HOST_DYNAMIC:
				data[ dataIndex++ ] = format("L6028");
				break;
			case CSAT_DHCPAUDIT_IP_EXCLUSION:
				data[ dataIndex++ ] = format("L6029");
				break;
			default:
				data[ dataIndex++ ] = "ipType=" + ipType;
		}
		// Only statuses 0 and 1 have start labels; any other status shows as "status=" followed by
		// its number.
		switch( leaseStatus ) {
			case 0:
				data[ dataIndex++ ] = format("L6031");
				break;
			case 1:
				data[ dataIndex++ ] = format("L6032");
				break;
			default:
				data[ dataIndex++ ] = "status=" + leaseStatus;
		}
		data[ dataIndex++ ] = hostName;
		data[ dataIndex++ ] = subjectClientId;
		data[ dataIndex++ ] = subjectClientContext;
		data[ dataIndex++ ] = format("L6033");
		return new DHCPAuditRecord( entryTime,
									CSAT_DHCPAUDIT_START,
									ipType,
									leaseStatus,
									data );

	}
	/**
	 * Uses the same column layout as handleIPRecord_Start, so start and end rows line up. It
	 * differs only in the status labels and the final end-event label.
	 */
	Record handleIPRecord_End( CSATCommon rec ){
		Date entryTime = rec.getAuditEventTime();
		int ipV4 = rec.getResourceId1();
		int ipType = rec.getResourceId3();
		String hostName = rec.getResourceName1().getCString();
		String subjectClientId = rec.getResourceName2().getHardwareAddress();
		String subjectClientContext = rec.getResourceName3().getClientID();

		int leaseStatus = rec.getNetworkByte(0);

		String[] data = new String[8];
		int dataIndex = 0;
		data[ dataIndex++ ] = DateFormat.getDateTimeInstance
					( DateFormat.LONG, DateFormat.LONG ).format(entryTime);
		data[ dataIndex++ ] = new IPv4Address(ipV4).toString();
		switch( ipType ) {
			case CSAT_DHCPAUDIT_AUTOMATIC:
				data[ dataIndex++ ] = format("L6023");
				break;
			case CSAT_DHCPAUDIT_DYNAMIC:
				data[ dataIndex++ ] = format("L6024");
				break;
			case CSAT_DHCPAUDIT_IPCP:
                                data[ dataIndex++ ] = format("L6025");
                                break;
			case CSAT_DHCPAUDIT_MANUAL:
				data[ dataIndex++ ] = format("L6026");
				break;
			case CSAT_DHCPAUDIT_UNAUTHORIZED:
				data[ dataIndex++ ] = format("L6027");
				break;
			case CSAT_DHCPAUDIT_FIX_HOST_DYNAMIC:
				data[ dataIndex++ ] = format("L6028");
				break;
			case CSAT_DHCPAUDIT_IP_EXCLUSION:
				data[ dataIndex++ ] = format("L6029");
				break;

			default:
				data[ dataIndex++ ] = "ipType=" + ipType;
		}
		// Statuses 1 to 5 map to labels, with 3 and 4 sharing one; 0 and others fall to the raw
		// "status=" text.
		switch( leaseStatus ) {
			case 1:
				data[ dataIndex++ ] = format("L6035");
				break;
			case 2:
				data[ dataIndex++ ] = format("L6036");
				break;
			case 3:
				data[ dataIndex++ ] = format("L6037");
				break;
			case 4:
				data[ dataIndex++ ] = format("L6037");
				break;
			case 5:
				data[ dataIndex++ ] = format("L6038");
				break;
			default:
				data[ dataIndex++ ] = "status=" + leaseStatus;
		}
		data[ dataIndex++ ] = hostName;
		data[ dataIndex++ ] = subjectClientId;
		data[ dataIndex++ ] = subjectClientContext;
		data[ dataIndex++ ] = format("L6034");
		return new DHCPAuditRecord( entryTime,
									CSAT_DHCPAUDIT_END,
									ipType,
									leaseStatus,
									data );

	}
}
