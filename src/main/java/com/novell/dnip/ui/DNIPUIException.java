package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPMessageBox;

import java.awt.Frame;

public class DNIPUIException extends Exception {

  /*
   * Shows the message box and exits the program
   */
  public DNIPUIException (Frame parent, String title, String msgID) {
    // Shows the message box on the main frame, then ends the JVM with status 0, so the constructor
    // never returns.
    DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, title, msgID);
	b.show(true);
	System.exit(0);
  }
}
