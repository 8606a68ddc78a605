/*
 * Runnable that reads four preference attributes from the directory into a given Locator, so the
 * read can run on its own thread. run() only calls initialize(), and a failed read is reported in
 * an error dialog owned by the frame.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPResources;

import javax.swing.JFrame;

/**
 * Do synchronized read of this object
 *
 */
class ReadGlobalPreferences implements Runnable {
	protected JFrame			pFrame;		// All dialogs require parent frame.
	protected static String[]	locAttrsToRead	= {"dNIPCfgPreferences","dNIPExcludedMAC","dNIPIncludedMAC","dNIPConfigOptions"};
	protected Locator			locator;

public ReadGlobalPreferences(JFrame f, Locator loc) {
	super();
	pFrame = f;
	locator = loc;
}
public void run() {
	initialize();

}
/**
 * Read the data object from the backend
 */
protected void initialize() {
      try {
         // The entry's DN comes from DNIPDoc.locator, not from the passed locator; the values are
         // read into the passed locator.
         locator.read(DNIPDoc.context, DNIPDoc.locator.getDN(), locAttrsToRead);
      }
      catch (DNIPDBAccessException e) {
         new DNIPDBAccessError(pFrame, DNIPResources.getDnipString("L300"), e);
         return;
      }
}
}
