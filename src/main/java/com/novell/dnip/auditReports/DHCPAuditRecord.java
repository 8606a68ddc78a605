package com.novell.dnip.auditReports;

import java.util.Date;

/**
 * A record's qualified state holds the result of the last qualify(Filter) call and starts out
 * true.
 */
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
		// The date range is checked first, and a date outside it ends the check as false.
		if (!(qualified = filter.isDateBetweenRange(entryTime))) {
			return (false);
		}

		// Only the single values listed match. Others, such as 16 or combined bits like 3, never
		// qualify.
		switch (leaseType) {
			case 1: { // automatic
				return (qualified = filter.getAutomatic());
			}
			case 2: { // dynamic
				return (qualified = filter.getDynamic());
			}
			case 4: { // IPCP
				return (qualified = filter.getIPCP());
			}
			case 8: { // manual
				return (qualified = filter.getManual());
			}
			case 32: { // unauthorized
				return (qualified = filter.getUnauthorized());
			}
			case 64: { // fix host dynamic
				return (qualified = filter.getFixHostDynamic());
			}
			case 128: { // exclusion
				return (qualified = filter.getExclusion());
			}
			default:
				qualified = false;
				break;
		}

		return (false);
	}

	/**
	 * Returns true if qualify(Filter) has not yet been called.
	 */
	public boolean qualify() {
		return (qualified);
	}
}
