/*
 * Reads a Linux subnet's directory entry into a LinuxSubnet supplied by the caller, either
 * directly through initialize or on another thread through run; a failed read opens an error
 * dialog on the given frame.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPResources;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;

class LinuxSubnetRead implements Runnable
{
	protected String subnetDN;
	protected DirContext dirContext=DNIPDoc.context;
	protected JFrame pFrame;
	protected String strError = DNIPResources.getDnipString( "L3030" );
	protected LinuxSubnet subnet;
	protected AddressRange addressRange=null;
	
	protected String dbDHCPServerRef=null;   
	
	/**
	 * sb is filled in place by initialize, so the caller reads the result from its own object.
	 */
	public LinuxSubnetRead( String dn, JFrame f , LinuxSubnet sb, AddressRange ad )
	{
	    pFrame = f;
	    subnetDN = dn;
	    subnet = sb;
	    addressRange=ad;
	}
	
	public void run()
	{
		initialize();	
	}
    
	/**
	 * Returns true after a successful read and false after showing the error, so direct callers
	 * can branch on it; run discards the value.
	 */
	public boolean initialize()
	{
		try
		{
			//read subnet info, but does not read the address range info
			subnet.read( dirContext, subnetDN);
                        
			return true; 
		}
		catch( DNIPDBAccessException e )
		{
			new DNIPDBAccessError( pFrame, e );
			return false;
		}
	}
	
	public String getDHCPServerRef()
	{
		return dbDHCPServerRef;
	}
}
