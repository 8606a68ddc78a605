package com.novell.dnip.management;

interface ErrorIndication
{

	/** This method is used to report errors back to the dialog.
	 * @param errorNumber is the error resource key, e.g. "E0001". */ 
	public void displayError(String errorNumber);

}
