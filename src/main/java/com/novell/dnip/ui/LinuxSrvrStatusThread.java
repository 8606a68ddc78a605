/*
 * Probes the DHCP service on Linux DHCP servers in the Linux DHCP tab and records each result on
 * the server's tree node. run reads the server entry from the directory, takes its first lease IP
 * and asks that host over CIM through LoadUnloadWBEMClient, first in the OES11 form and then in
 * the OES2 form. The returned string is mapped to a status code passed to
 * listContainer.changeLinuxServerStatus. With listContainer.treeRefresh set, every server is
 * probed and each waits for a notify on GetSummaryObjectThread.need_to_wait; otherwise only the
 * selected node is probed.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;

import java.util.Vector;

import javax.naming.NameNotFoundException;
import javax.naming.directory.DirContext;

public class LinuxSrvrStatusThread extends Thread 
{
   
	/**
	 * Strings compared with getCIMProperty results; STATUS_SFCB_PROBLEM is also assigned here when
	 * building or querying the CIM client throws.
	 */
	public String STATUS_SUCCESS ="true";
	public String STATUS_FAILURE = "false";
	public String STATUS_SFCB_PROBLEM = "problem";
	/**
	 * Version selectors passed to the LoadUnloadWBEMClient constructor; DHCP_OES2 switches it to
	 * the other CIM class and namespace.
	 */
	public int DHCP_OES11 =1;
	public int DHCP_OES2 =2;
	
	protected DirContext dirContext = null;
	public void run() 
	{
         // Nothing is probed unless the Linux DHCP tab is current, but treeRefresh is still
         // cleared at the end.
         if (DNIPDoc.currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP]))//linux tab
         {
            if (DNIPDoc.currentTab.curNode.getUserData() instanceof ServerNodeObject)
            {
                String ipOrName = DNIPToolBarPanel.getLinuxDHCPServerIP();
                // A selected server with no IP from the toolbar ends the whole run after the
                // message box, so no server is probed.
                if(ipOrName==null)
               {
               	  DNIPMessageBox msg = new DNIPMessageBox(DNIPDoc.mainFrame,
		             DNIPResources.getDnipString("C40"),
		             "M_DHCP_SERVER_STATUS");
				  msg.show();
		          return;
               }
            }      
         
         SummaryObject[] servers = DNIPDoc.currentTab.listContainer.getServerSummaryArray(); 
         Vector vServers = new Vector();
       
         vServers = DNIPDoc.currentTab.listContainer.getServerNodeVector();
         
         try
         {
         	  // Status checks run only when the directory schema defines the dhcpServerIP
         	  // attribute; any lookup failure returns before treeRefresh is cleared at the end.
         	  DirContext schema = DNIPDoc.context.getSchema("");
         	  schema.lookup( "AttributeDefinition/dhcpServerIP");   	  
           }
         catch(NameNotFoundException e)
         {
             return;
         }
         catch(Exception e)
         {
         	 return;
         }
        
        //code for the dhcp server list tree
        
        	
        	if (vServers!= null)
        	{
        	 // The same index i is used in both vServers and servers, so the two must list the
        	 // same servers in the same order and servers must be at least as long as vServers.
        	 for (int i = vServers.size()-1; i>= 0 ; i-- )
             {
        	   
               SummaryObject serverObj = servers[i];
               
               String curNode = DNIPDoc.currentTab.curNode.getDN();
               String userNode =servers[i].getDN() ;
               // Without a tree refresh only the currently selected server node is probed; all
               // others are skipped.
               if(!curNode.equals(userNode) && 
               	   !DNIPDoc.currentTab.listContainer.treeRefresh ) continue;
               
               System.out.println(  (serverObj).getDN() );
               if( !DNIPDoc.currentTab.listContainer.treeRefresh)
               {
               	   // Before the selected node is probed, its status is set back to
               	   // NodeObject.NODESERVERTYPE.
               	   DNIPDoc.currentTab.listContainer.changeLinuxServerStatus(DNIPDoc.currentTab, (serverObj).getDN(), 
                                                  NodeObject.NODESERVERTYPE);
               }
               LinuxDHCPServer lDHCPServer = new LinuxDHCPServer();
               InternetAddress ipList[] = null;
               String status = null;
	          
	           try 
               {
               	   System.out.println(  (serverObj).getDN() );
	               ServerNodeObject node = (ServerNodeObject)vServers.elementAt(i);
		           if(DNIPDoc.currentTab.listContainer.treeRefresh)
		           {
			   		// During a tree refresh each server blocks here until another thread notifies
			   		// need_to_wait; if the cast above fails, the exception is logged and the wait
			   		// is skipped.
			   		synchronized(GetSummaryObjectThread.need_to_wait)
			   		{
			 	    	try
						{
							GetSummaryObjectThread.need_to_wait.wait();
					
						}
						catch(Exception e)
						{
							System.out.println("Exception raise in need_to_wait wait section");
						}
			   		}
		           }
			   			   
               }
               catch (Exception e)
               {
               	   System.out.println( "Exception ["+e+"] raised for element and ignored");
               }
	           
               
               // A failed read is ignored and leaves ipList null, which leads to the down status
               // further on.
               try
		       {
			    	lDHCPServer.read( DNIPDoc.context, (serverObj).getDN());			    	
			    	ipList = lDHCPServer.getDhcpServerLeaseIp();			  			    	
		       }
		       catch (DNIPDBAccessException e)
		       {
			 	   
		       }
		       
		      
		      // A server with no service DN is marked down (code 5) without any CIM query.
		      if (lDHCPServer.getServiceDN() == null)
              {
		      	DNIPDoc.currentTab.listContainer.changeLinuxServerStatus(DNIPDoc.currentTab, (serverObj).getDN(), 
                                         5);//Type Down
		      	continue;
              }
		      
		      if (ipList != null)
              {
			      
			      try
			      {
			      	// Any exception here, including an empty lease list at ipList[0] or an
			      	// unreachable host, becomes STATUS_SFCB_PROBLEM, which maps to code 10 and
			      	// skips the OES2 attempt.
			      	LoadUnloadWBEMClient wbemclient = new LoadUnloadWBEMClient(ipList[0]
				                                              .toString(),DHCP_OES11);	
				    status = wbemclient.getCIMProperty();			           
				      }
			      	catch(Exception e)
			      	{
			      		status = STATUS_SFCB_PROBLEM;
			      	}
			      	
			      	// Null means getCIMProperty found no matching instance or failed while reading
			      	// one, so the OES2 class and namespace are tried; a failure there leaves
			      	// status null.
			      	if (status == null)
			      	{
				      	try
				      	{
				      		LoadUnloadWBEMClient wbemclient = new LoadUnloadWBEMClient(ipList[0]
					                                              .toString(),DHCP_OES2);	
					      	status = wbemclient.getCIMProperty();
					      }
				      	catch(Exception e)
				      	{
				      		
				      	}
			      		
			      	}
			      	// Mapping: null gives 5, "problem" gives 10, "true" gives 0, and any other
			      	// string, such as "false", gives 5.
			      	if ( status == null)
				    {
			      		DNIPDoc.currentTab.listContainer.changeLinuxServerStatus(DNIPDoc.currentTab, (serverObj).getDN(), 
                                 5);//Type Down
			      	}
                    else
                    if (status.equals(this.STATUS_SFCB_PROBLEM))
                    {
              	       DNIPDoc.currentTab.listContainer.changeLinuxServerStatus(DNIPDoc.currentTab, (serverObj).getDN(), 
                                 10);//type SFCB problem 
                    }
                    else
                    if (status.equals(this.STATUS_SUCCESS))
                    {                    	   
                    	   DNIPDoc.currentTab.listContainer.changeLinuxServerStatus(DNIPDoc.currentTab, (serverObj).getDN(), 
                               0); //type up
                    }
                    else
                    {
                        DNIPDoc.currentTab.listContainer.changeLinuxServerStatus(DNIPDoc.currentTab, (serverObj).getDN(), 
                                5);  //type down
                    }
      		     }
                 else
                 {
                      DNIPDoc.currentTab.listContainer.changeLinuxServerStatus(DNIPDoc.currentTab, (serverObj).getDN(), 
                         5);        //type down    		
                 }
	      }
            
        }
         }
	    // Clearing the flag makes the next run probe only the selected node.
	    DNIPDoc.currentTab.listContainer.treeRefresh = false;	 
	}
}
