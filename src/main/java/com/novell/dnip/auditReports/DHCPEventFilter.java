/*
 * Holds a Filter date range plus include flags for four severities and three states, which
 * DHCPEventFilterDialog sets from its checkboxes. Each flag starts false until its setter is
 * called, and setting one flag never changes another. The severity group and the state group are
 * separate sets of flags.
 */
package com.novell.dnip.auditReports;

import java.util.Date;

public class DHCPEventFilter extends Filter
{
		// members

	boolean	severityCritical;
	boolean	severityMajor;
	boolean	severityWarning;
	boolean	severityMinor;

	/**
	 * The state flags form their own group, shown in the dialog under a separate label from the
	 * severities.
	 */
	boolean	stateOperational;
	boolean	stateDegraded;
	boolean	stateInoperative;

		// constructors

	public DHCPEventFilter( Date[] range )
	{
		super( range );
	}

	public DHCPEventFilter( Date startDate, Date endDate )
	{
		super( startDate, endDate );
	}

		// accessors

	public void setSeverityCritical( boolean severity ) { severityCritical = severity; }
	public void setSeverityMajor( boolean severity ) { severityMajor  = severity; }
	public void setSeverityWarning( boolean severity ) { severityWarning = severity; }
	public void setSeverityMinor( boolean severity ) { severityMinor = severity; }

	public void setStateOperational( boolean state ) { stateOperational = state; }
	public void setStateDegraded( boolean state ) { stateDegraded = state; }
	public void setStateInoperative( boolean state ) { stateInoperative = state; }

	public boolean	getSeverityCritical() { return( severityCritical ); }
	public boolean	getSeverityMajor() { return( severityMajor ); }
	public boolean	getSeverityWarning() { return( severityWarning ); }
	public boolean	getSeverityMinor() { return( severityMinor ); }

	public boolean	getStateOperational() { return( stateOperational ); }
	public boolean	getStateDegraded() { return( stateDegraded ); }
	public boolean	getStateInoperative() { return( stateInoperative ); }

}
