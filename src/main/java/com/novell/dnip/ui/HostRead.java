package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPResources;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;

/**
 * This corresponds to the Thread that is responsible for reading a individual host object.
 **/

class HostRead implements Runnable {
	protected String hostDN;
	/**
	 * The context is captured when this reader is created, so later changes to DNIPDoc.context do
	 * not affect it.
	 */
	protected DirContext dirContext = DNIPDoc.context;
	protected JFrame pFrame;
	protected String strError = DNIPResources.getDnipString("L3030");
	protected Host host;
	protected String dbDHCPServerRef = null;


/**
* Constructor that initialize all the data types here. Stores the host that is supposed to be read.
*/
	public HostRead(String dn, JFrame f, Host sb) {
		pFrame = f;
		hostDN = dn;
		host=sb;
	}

/**
* Reads the host by calling "initialize()".
*/

	public void run() {
		initialize();
	}
 /**
* Reads the host from the directory; shows an error dialog and returns false on failure.
*/	
	public boolean initialize() {
		try {
			host.read(dirContext, hostDN);
			return true;
		}
		catch (DNIPDBAccessException e) {

// The error is shown here. When called through run(), the false result is discarded.
new DNIPDBAccessError(pFrame,  e);
			return false;
		}
	}



	/**
	 * Nothing in this class assigns this field, so it returns null unless a subclass sets it.
	 */
	public String getDHCPServerRef() {
		return dbDHCPServerRef;
	}
}
