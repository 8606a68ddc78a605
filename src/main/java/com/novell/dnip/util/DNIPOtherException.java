package com.novell.dnip.util;

import javax.swing.JFrame;

/**
 * The central class for displaying error messages.</P>
 * This class displays messages and general exceptions.
 */
public class DNIPOtherException 
{
	/**
	 * Icon used by the constructors that take no icon argument.
	 */
	int 	icon = DNIPMessageBox.MB_ICON_ERROR;
	String 	errMsg;	

	/**
	 * Shows the message string with the title and icon.
	 * @param title A string to be shown in the title of the message box.
	 * @param msg A string to be shown as a message on the message box.
	 * @param icon The icon type to show.
	 */
	public DNIPOtherException(JFrame parent, String title, String msg, int icon) 
   {		
		DNIPMessageBox dlg = new DNIPMessageBox(parent, title, icon, msg);
		dlg.setVisible(true);
	}

	/**
	 * Shows the message string with the title.
	 * @param title A string to be shown in the title of the message box.
	 * @param msg A string to be shown as a message on the message box.
	 */
	public DNIPOtherException(JFrame parent, String title, String msg) 
   {		
		DNIPMessageBox dlg = new DNIPMessageBox(parent, title, icon, msg);
		dlg.setVisible(true);
	}

	/** 
	 * Shows the error message with a default error title.
	 * @param e Exception object contains error message.
	 */
	public DNIPOtherException(JFrame parent, Exception e) 
   {
		this(parent, DNIPResources.getDnipString("L3019"), e);
	}

	/** 
	 * Shows the error message with the error title given.
	 * @param title A string to be shown in the title of the message box.
	 * @param e Exception object contains error message.
	 */
	public DNIPOtherException(JFrame parent, String title, Exception e) 
   {
		// toString gives the exception class name, followed by its message when there is one.
		errMsg = e.toString();
      // In debug mode the full stack trace follows the message, built with
      // DNIPDBAccessError.getStackTrace.
      if (DebugMsg.debugFlag)
      {
         // in debug mode also show the stack trace information
         errMsg += "\n" + DNIPDBAccessError.getStackTrace(e);
      }
		DNIPMessageBox dlg = new DNIPMessageBox(parent, title, icon, errMsg);
		dlg.setVisible(true);
	}
}
