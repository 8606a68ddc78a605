/*
 * Holds a Filter date range plus one include flag per DHCP lease type. DHCPAuditFilterDialog sets
 * the flags from its checkboxes, and DHCPAuditRecord.qualify reads them to accept or reject a
 * record.
 */
package com.novell.dnip.auditReports;

import java.util.Date;

public class DHCPAuditFilter extends Filter
{
		// members

	boolean		manual;
	/**
	 * Like manual above, these flags start false, so a filter with no setter calls makes
	 * DHCPAuditRecord.qualify reject every record.
	 */
	boolean		dynamic;
	boolean		automatic;
	boolean		exclusion;
	boolean		unauthorized;
	boolean		ipcp;
	boolean		fixHostDynamic;

		// constructors

	public DHCPAuditFilter( Date[] range )
	{
		super( range );
	}

	public DHCPAuditFilter( Date startDate, Date endDate )
	{
		super( startDate, endDate );
	}

		// accessors

	public void setManual( boolean state ) { manual = state; }
	public void setDynamic( boolean state ) { dynamic = state; }
	public void setAutomatic( boolean state ) { automatic = state; }
	public void setExclusion( boolean state ) { exclusion = state; }
	public void setUnauthorized( boolean state ) { unauthorized = state; }
	public void setIPCP( boolean state ) { ipcp = state; }
	public void setFixHostDynamic( boolean state ) { fixHostDynamic = state; }

	public boolean	getManual() { return( manual ); }
	public boolean	getDynamic() { return( dynamic ); }
	public boolean	getAutomatic() { return( automatic ); }
	public boolean	getExclusion() { return( exclusion ); }
	public boolean	getUnauthorized() { return( unauthorized ); }
	public boolean	getIPCP() { return( ipcp ); }
	public boolean	getFixHostDynamic() { return( fixHostDynamic ); }

}
