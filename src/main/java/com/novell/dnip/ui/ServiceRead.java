package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPResources;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;

/**
 * Class to read a Linux service object.
 *
 */
class ServiceRead implements Runnable
{
	/** String containing the dn of the service. */
	protected String serviceDN;

	/** The DirContext to be used. */
	protected DirContext dirContext = DNIPDoc.context;

	/** The parent JFrame. */
	protected JFrame pFrame;

	/** The localized error string. */
	protected String strError = DNIPResources.getDnipString("L3030");
	
	/** The reference to the DHCP server as stored in Directory. */
	protected String dbDHCPServerRef = null;
	
	/** The service object to contain the data from ldap. */
	protected LinuxService service;
	
	/**
	 * Constructor
	 *
	 * @param dn The dn of the service to be read.
 	 * @param f	 The parent JFrame.
	 * @param sb The service object to be filled.
	 */
	public ServiceRead(String dn, JFrame f, LinuxService sb)
	{
		pFrame = f;
		serviceDN = dn;
		service = sb;
	}

	/**
	 * Implemntation of the run method for this class.
	 */
	public void run()
	{
		// The boolean result is dropped here; call initialize directly to learn whether the read
		// succeeded.
		initialize();
	}

	/**
	 * Reads the service and its DHCP server reference.
	 *
	 * @return True if the the operation succeded, false other wise.
	 */
	public boolean initialize()
	{
		try
		{
			// Fills the caller's service object; the server reference is taken only after a
			// successful read.
			service.read(dirContext, serviceDN);
			dbDHCPServerRef = service.getServerDNRef();
		}
		catch (DNIPDBAccessException e)
		{
			// On failure the error goes to the parent frame and dbDHCPServerRef keeps its previous
			// value, null on a first read.
			new DNIPDBAccessError(this.pFrame, e);
			return false;
		}
		return true;
	}
	
	/**
	 * Gets the DHCP server reference as read from the directory.
	 *
	 * @return String containing the DHCP server DN as stored in the directory for this service.
	 *
	 */
	public String getDHCPServerRef()
	{
		return this.dbDHCPServerRef;
	}
}//end of ServiceRead
