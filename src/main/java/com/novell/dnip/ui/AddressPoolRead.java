package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPResources;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;

/**
 * This class reads an address pool from the directory.
 */
class AddressPoolRead implements Runnable {

    protected String serviceDN;		
    /**
     * The directory context is taken from DNIPDoc.context when this object is created, not when it
     * runs.
     */
    protected DirContext dirContext = DNIPDoc.context;	//DirContext corresponding to a particular NDS context
    protected JFrame pFrame;			//Application window
    protected String strError = DNIPResources.getDnipString("L3030");		//Error message
    protected String dbDHCPServerRef = null;			//Server reference
    protected AddressPool AddressPool;					//Address pool object

    public AddressPoolRead(String dn, JFrame f, AddressPool sb) {
	pFrame = f;
	serviceDN = dn;
	AddressPool = sb;
    }

    /**
     * The result of initialize is discarded here, so a failed read shows only through the error
     * dialog that initialize opens.
     */
    public void run() {
	initialize();
    }

	/**
	 *  This method is responsible for reading Address pool database information.
	 * 
	 */
    public boolean initialize () {
		try {
	   	 	AddressPool.read (dirContext, serviceDN);
	 
	    } catch (DNIPDBAccessException e) {
			new DNIPDBAccessError(pFrame, e);
			return false;
		}
		return true;
	}

    public String getDHCPServerRef() {
	return dbDHCPServerRef;
    }
}
