package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.DNIPResources;

import javax.swing.JOptionPane;

/**
 *	Differentiates the various error codes
 *	and responds accordingly.
 */
class DNIPNDSErrorHandler implements Runnable
{
	DNIPDBAccessException dbEx = null;
	String errorMessage ;

	DNIPNDSErrorHandler(String error)
	{
		this.errorMessage = error ;
	}
	
	DNIPNDSErrorHandler(DNIPDBAccessException dae)
	{
		dbEx = dae;
	}
	//This method shows the appropriate message
	//then exits the application.
	public void exitApplication()
	{
		//This is the case of communication error,
		//display the appropriate message and quit.
		JOptionPane.showMessageDialog(DNIPDoc.mainFrame, 
						DNIPResources.getDnipString("ENDS600") +
						DNIPResources.getDnipString("MNEW_ATTRIB103"),
						DNIPResources.getDnipString("L3030"),
						JOptionPane.ERROR_MESSAGE);

		// This runs only after the modal dialog is dismissed, and it ends the process with status
		// 0.
		System.exit(0);
	}

	//This method shows the appropriate error messages
	//to the user.
	public void showErrorMessage()
	{
		JOptionPane.showMessageDialog(DNIPDoc.mainFrame, 
										errorMessage, DNIPResources.getDnipString("L3030"),
										JOptionPane.ERROR_MESSAGE);
		
	}

	/**
	 * Only two cases act here. With no exception, the string message is shown, and DBERR_COMM ends
	 * the application. Any other code shows nothing.
	 */
	public void run()
	{
		if (dbEx == null)				// through a simple error
		{
			showErrorMessage();
		}
		else if (dbEx.getCCode() == DNIPDBError.DBERR_COMM)
		{
			exitApplication();
		}
	}
}
