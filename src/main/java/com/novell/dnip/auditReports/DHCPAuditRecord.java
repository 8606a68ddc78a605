/*
 * One DHCP audit row: display strings plus the time, type, lease type and status. qualify(Filter)
 * checks the date range first, then the filter flag for the record's lease type, and caches the
 * result in qualified for the no-argument qualify.
 */
package com.novell.dnip.auditReports;

import java.util.Date;

public class DHCPAuditRecord implements Record, TxnCodes {
	// members

	String[] displayData;
	Date entryTime;
	boolean qualified;
	int type;
	int leaseType;
	int status;

	// constructor

	public DHCPAuditRecord(Date entryTime, 
						   int type,  
						   int leaseType, 
						   int status, 
						   String[] displayData) 
	{
		qualified = true;
		this.displayData = displayData;
		this.entryTime = entryTime;
		this.type = type;
		this.leaseType = leaseType;
		this.status = status;
	}

	// required interface

	public String[] getDisplayData() {
		return (displayData);
	}

	public Date getEntryTime() {
		return (entryTime);
	}

	public int getLeaseType() {
		return (leaseType);
	}

	public boolean qualify(Filter f) {
		DHCPAuditFilter filter = (DHCPAuditFilter) f;
		// The assignment caches the range result, so an out-of-range record stays unqualified
		// without any lease type check.
		if (!(qualified = filter.isDateBetweenRange(entryTime))) {
			return (false);
		}

		switch (leaseType) {
			case CSAT_DHCPAUDIT_AUTOMATIC: {
				return (qualified = filter.getAutomatic());
			}
			case CSAT_DHCPAUDIT_DYNAMIC: {
				return (qualified = filter.getDynamic());
			}
			case CSAT_DHCPAUDIT_IPCP: {
				return (qualified = filter.getIPCP());
			}
			case CSAT_DHCPAUDIT_MANUAL: {
				return (qualified = filter.getManual());
			}
			case CSAT_DHCPAUDIT_UNAUTHORIZED: {
				return (qualified = filter.getUnauthorized());
			}
			case CSAT_DHCPAUDIT_FIX_HOST_DYNAMIC: {
				return (qualified = filter.getFixHostDynamic());
			}
			case CSAT_DHCPAUDIT_IP_EXCLUSION: {
				return (qualified = filter.getExclusion());
			}
			// A lease type outside the seven listed cases never qualifies, whatever the filter
			// flags are.
			default:
				qualified = false;
				break;
		}

		return (false);
	}

	/**
	 * Returns the result of the last qualify(Filter) call, or true if it has not yet been called.
	 */
	public boolean qualify() {
		return (qualified);
	}
}
