package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPResources;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;

/**
 * Class to read subnet object.
 *
 */
class SubnetRead implements Runnable
{
	/** String containing the dn of the subnet. */
	protected String subnetDN;

	/** The DirContext to be used. */
	protected DirContext dirContext = DNIPDoc.context;

	/** The parent JFrame. */
	protected JFrame pFrame;

	/** The localized error string. */
	protected String strError = DNIPResources.getDnipString("L3030");
	
	/** The reference to the DHCP server as stored in Directory. */
	protected String dbDHCPServerRef = null;
	
	/** The subnet object to contain the data from ldap. */
	protected Subnet subnet;
	
	/** The subnet address range object to store the dhcp ref. */
	protected AddressRange addressRange = null;
	
	/**
	 * Constructor
	 *
	 * @param dn The dn of the subnet to be read.
 	 * @param f	 The parent JFrame.
	 * @param sb The subnet object to be filled.
	 * @param ad The address range object to be filled.
	 */
	public SubnetRead(String dn, JFrame f, Subnet sb, AddressRange ad)
	{
		this.pFrame		= f;
		this.subnetDN	= dn;
		this.subnet		= sb;
		this.addressRange = ad;
	}

	/**
	 * Implemntation of the run method for this class.
	 */
	public void run()
	{
		// The result is ignored; both outcomes end the thread the same way.
		if (initialize())
			return;
	}

	/**
	 * Initialize the subnet class, and fill the void of the class variables.
	 *
	 * @return True if the the operation succeded, false other wise.
	 */
	public boolean initialize()
	{
		try
		{
			// A failed subnet read is final: the address range is never tried.
			this.subnet.read(dirContext, subnetDN);
		}
		catch (DNIPDBAccessException e)
		{
			new DNIPDBAccessError(this.pFrame, e);
			return false;
		}
			
		// Read the DHCP server reference from the subnet's address range object.
		String addressRangeDN = "CN=Subnet Server"+ "," + this.subnet.getDN();
		
		String[] AddrRangeAttr = {"CN", "dNIPDHCPServerReference"};
		try
		{
			this.addressRange.read(dirContext, addressRangeDN, AddrRangeAttr);
			String strServerRef = this.addressRange.getDHCPServerRef();
			// A range without a server reference still counts as success, and dbDHCPServerRef
			// stays null.
			if (strServerRef == null)
				return true;

			DirNameTokenizer dirName = null;
			try
			{
				// A tokenizer failure is reported, yet the method still returns true with no
				// server reference.
				dirName = new DirNameTokenizer(DNIPDoc.context, strServerRef);
			}
			catch (DNIPDBAccessException e)
			{
				new DNIPDBAccessError(this.pFrame,	e);
			}
		
			// Only component 0 of the tokenized DN is kept, in untyped form.
			if (dirName != null)
				this.dbDHCPServerRef	=	dirName.getUntypedComponent(0);
		}
		catch (DNIPDBAccessException e)
		{
			// An error occuered reading the address range information, continue reading other
			// atributes. 
		}
		
		return true;
	}
	
	/**
	 * Gets the DHCP server reference as read from the directory.
	 *
	 * @return String containing the DHCP server DN as stored in the directory for this subnet.
	 *
	 */
	public String getDHCPServerRef()
	{
		return this.dbDHCPServerRef;
	}
}//end of SubnetRead
