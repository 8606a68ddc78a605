package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SubnetPool;
import com.novell.dnip.dbaccess.SummarySubnet;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPResources;

import java.util.Vector;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;

/**
 * Class to read a subnet pool object.
 *
 */
class SubnetPoolRead implements Runnable
{
	/** String containing the dn of the subnet pool. */
	protected String ndsName;

	/** The DirContext to be used. */
	protected DirContext dirContext = DNIPDoc.context;

	/** The parent JFrame */
	protected JFrame pFrame;

	/** The localized error string. */
	protected String strError = DNIPResources.getDnipString("L3030");

	/** The subnet pool object. */
	protected SubnetPool subnetPool;

	/** Vector to store the summary objects. */
	protected Vector subnetSummaryList = null;

	/**
	 * Constructor
	 *
	 * @param dn The dn of the subnet pool object.
 	 * @param f	 The root JFrame.
	 * @param subnetPool The subnet pool object to be filled.
	 */
	public SubnetPoolRead(String dn, JFrame f, SubnetPool subnetPool)
	{
		pFrame	= f;
		ndsName = dn;
		this.subnetPool = subnetPool;
	}

	/**
	 * Implemntation of the run method for this class.
	 */
	public void run()
	{
		// getDBInfo runs even when the pool read failed, using whatever subnet list the pool
		// object already holds.
		initialize();
		getDBInfo();
	}

	/**
	 * Reads the subnet pool object.
	 *
	 * @return True if the the operation succeded, false other wise.
	 */
	public boolean initialize()
	{
		try
		{
			subnetPool.read(dirContext, ndsName);
			return true;
		}
		catch (DNIPDBAccessException e)
		{
			// The error is reported on the parent frame with strError; subnetPool may hold partial
			// or earlier data.
			new DNIPDBAccessError(this.pFrame, strError, e);
			return false;
		}
	}

	/**
	 * Gets the list of subnet information based on the DNs.
	 */
	protected void getDBInfo()
	{
		String[] subnetDNList;
		SummarySubnet subnetSum;
		Subnet subnetObj;

		subnetDNList = subnetPool.getSubnetList();
		// Without a subnet list the summary list stays null, so getSubnetDNList returns null, not
		// an empty Vector.
		if (subnetDNList != null)
		{
			int size = subnetDNList.length;
			this.subnetSummaryList = new Vector();

			// Only these attributes are read per subnet, enough to build a SummarySubnet.
			String[] subAttrs = {"CN", "dNIPSubnetAddress", "dNIPSubnetMask", 
								 "dNIPSubnetType"};

			for (int i = 0; i < size; i++)
			{
				String currSubnet = subnetDNList[i];
				subnetObj = new Subnet();
				try
				{
					// A subnet that fails to read is left out, so the result can be shorter than
					// the DN list; order follows the DN list.
					subnetObj.read(dirContext, currSubnet, subAttrs);
					subnetSum = new SummarySubnet(currSubnet, subnetObj.getDisplayName(), subnetObj.getSubnetAddress(), 
													subnetObj.getSubnetMask(), subnetObj.getSubnetType());

					this.subnetSummaryList.addElement(subnetSum);
				}
				catch (DNIPDBAccessException e)
				{
					// skip subnets that cannot be read
				}
			}
		}
	}

	/**
	 * Return the vector of information about the subnets in a pool.
	 *
	 * @return Vector	return list of SummarySubnet objects.
	 */
	public Vector getSubnetDNList()
	{
		// Null until getDBInfo has run with a non-null subnet list.
		return this.subnetSummaryList;
	}
}//end of SubnetPoolRead
