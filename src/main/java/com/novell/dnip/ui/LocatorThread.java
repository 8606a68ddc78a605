/*
 * Searches the directory for NetWare locator objects and Linux DHCP locator objects and sets the
 * DNIPDoc tab flags from how many of each are found. A failed search, or not finding exactly one
 * locator of either kind, shows an error and ends the process. Afterwards DNIPDoc holds each
 * locator found, and netwaredhcptab is cleared when there is no single NetWare locator or that
 * locator has no DHCP server list.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.LinuxLocator;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.dbaccess.SummaryLocator;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPOtherException;
import com.novell.dnip.util.DNIPResources;

import java.util.Vector;

class LocatorThread extends Thread
{
	public void run()
	{
		Vector locatorVec = null;
		Vector linuxdhcpLocatorVec=null;
        try{
		    	DNIPDoc.locator = null;
			    locatorVec = Locator.getSummaryObjectList(DNIPDoc.context, 
				                            DNIPDoc.initialContext);	
		   }
           catch(Exception e)
		   {
			   if ( e instanceof DNIPDBAccessException )
					new DNIPDBAccessError( DNIPDoc.mainFrame,
											DNIPResources.getDnipString( "L283" ),
											(DNIPDBAccessException)e );
			   else
					new DNIPOtherException( DNIPDoc.mainFrame,
											DNIPResources.getDnipString( "L283" ),
											e );
				
			   DNSDHCP.logoCleanUp();
			   // A failure here ends the process, so locatorVec is never null below.
			   System.exit( 0 );
		   }
                                   
        int locatorCount = locatorVec.size();
            try
            {
                DNIPDoc.linuxdhcpLocator  = null;
                linuxdhcpLocatorVec= LinuxLocator.getSummaryObjectList(DNIPDoc.context,
                            DNIPDoc.dhcpContext);
            }
	    catch(Exception e)
            {
               if ( e instanceof DNIPDBAccessException )
                   new DNIPDBAccessError( DNIPDoc.mainFrame,
                                          DNIPResources.getDnipString( "L283" ),
                                           (DNIPDBAccessException)e );
               else
                   new DNIPOtherException( DNIPDoc.mainFrame,
                                           DNIPResources.getDnipString( "L283" ),
                                           e );

               DNSDHCP.logoCleanUp();
               System.exit( 0 );
            }
           int dhcpLocatorCount = linuxdhcpLocatorVec.size();
	   // A kind counts as found only with exactly one locator; counts of 0 and 2, or 2 and 2, both
	   // end the process.
	   if(locatorCount != 1 && dhcpLocatorCount != 1)
	   {
               new DNIPDBAccessError( DNIPDoc.mainFrame,
                                      DNIPResources.getDnipString( "L283" )+": "+"ENDS14",
					"ENDS14");

	       DNSDHCP.logoCleanUp();
	       System.exit( 0 );
	   }
	   // Only the Linux locator is single: only the Linux tab is enabled. When both counts are 1
	   // the last branch stores both locators and leaves the tab flags as they were.
	   if ( locatorCount != 1)
           {
	      DNIPDoc.netwaretab = false;
	      DNIPDoc.linuxtab = true;
	      DNSDHCP.logoCleanUp();
	      DNIPDoc.linuxdhcpLocator = (SummaryLocator)linuxdhcpLocatorVec.elementAt( 0 );
           }
	   else if ( dhcpLocatorCount != 1 )
           {
	      DNIPDoc.linuxtab = false;
	      DNIPDoc.netwaretab = true;
	      DNSDHCP.logoCleanUp();
	      DNIPDoc.locator = (SummaryLocator)locatorVec.elementAt( 0 );
           }
	   else
	   {
	      DNIPDoc.locator = (SummaryLocator)locatorVec.elementAt( 0 );
	      DNIPDoc.linuxdhcpLocator = (SummaryLocator)linuxdhcpLocatorVec.elementAt( 0 );
	    }
	
        // With a single NetWare locator, its dNIPDHCPServers attribute decides whether the NetWare
        // DHCP tab stays on; a null server list turns it off.
        if ( locatorCount == 1 )
		{
	    	try
	    	{
	    		Locator locObj = new Locator();
    		
	        	SummaryLocator summaryLocator=  ( SummaryLocator) locatorVec.elementAt( 0 );
		    	String LocatorDN = summaryLocator.getDN();
		    	String[] locAttrsToRead = new String[]{ "dNIPDHCPServers" };
    		    		    		    	
		    	locObj.read( DNIPDoc.context, LocatorDN, locAttrsToRead  );
		    	
		    	String[] srvrList = locObj.getDHCPServersList();
		    	
		    	if ( srvrList == null )
		    	{
		    		DNIPDoc.netwaredhcptab=false;
		    	}
	    	}
           catch (Exception e)
           {
                // A failure reading the locator ends the process, like the searches above.
                if ( e instanceof DNIPDBAccessException )
                        new DNIPDBAccessError( DNIPDoc.mainFrame,
                                                DNIPResources.getDnipString( "L283a" ),
                                                (DNIPDBAccessException)e );
                else
                        new DNIPOtherException( DNIPDoc.mainFrame,
                                                DNIPResources.getDnipString( "L283a" ),
                                                e );
                DNSDHCP.logoCleanUp();
                System.exit( 0 );
           }
        }
        else
        {
	       	DNIPDoc.netwaredhcptab = false;
	    }
    }        	 
}
