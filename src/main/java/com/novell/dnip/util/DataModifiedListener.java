package com.novell.dnip.util;

/**
 * <code>DataModifiedListener</code>
 */
public interface DataModifiedListener
{

	/**
	 * Called when the observed data has been modified.
	 */

	public void dataModified();

}
