package com.novell.dnip.auditReports;

import java.util.Date;

/**
 * Base of the report filters: the date range an entry's time must fall in. The subclasses add
 * their own flags, which the Record classes check after isDateBetweenRange.
 */
public abstract class Filter
{
	Date	startDate;
	Date	endDate;

	public Filter( Date[] range )
	{
		this( range[0], range[1] );
	}

	public Filter( Date startDate, Date endDate )
	{
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public Date	getStartDate() { return( startDate ); }
	public Date	getEndDate() { return( endDate ); }

	// both ends count as inside; a null end leaves that side open
	public boolean	isDateBetweenRange( Date date )
	{
		if ( startDate != null && date.before( startDate ) )
			return( false );
		if ( endDate != null && date.after( endDate ) )
			return( false );
		return( true );
	}

}
