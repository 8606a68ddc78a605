package com.novell.dnip.management;

/**
 * ProgressIndication represents an interface that provides progress indicators
 * and status messages for a process.
 */
interface ProgressIndication {
	/**
	 * Returns a value in percentage for the total progress.
	 * 
	 * @return int Value between 0 to 100 indicating the total percentage that the
	 *         process has advanced
	 */
	int getPercentValue();

	/**
	 * Returns an incremental value in percentage for the current stage of the
	 * progress.
	 * 
	 * @return int Value between 0 to 100 indicating the percentage advancement in
	 *         a step (fragment) of the task
	 */
	int getCurrentIncrementalPercentValue();

	/**
	 * Returns the text describing the current process.
	 * 
	 * @return String Text of the current process
	 */
	String getStatusText();

	/**
	 * Returns the error code of the current process.
	 * 
	 * @return int The error code of the current process
	 */
	int getErrorCode();
}
