/*
 * Keeps the Linux DHCP tab's summary lists filled and ordered: each kind of object is read from
 * the database once, and later requests are answered from memory. Service entries sit in the
 * tab-wide list returned by getList(tabDocOwner), while shared networks, user classes, TSIG keys,
 * zones, failover peers and subnets read for one service become children of that service's entry,
 * found by findServiceListHead. Each reader runs a GetSummaryObjectThread and joins it, drops
 * invalid objects, and wraps the rest with a DNIPDoc type code. Read flags on the tree's
 * NodeObjects decide whether a reader takes the database path or the cached path. The addItemTo
 * methods insert single entries into the tab-wide list in sorted order among entries of their own
 * type, and deleteItemFromServiceSummary removes a service entry by its display name.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.LinuxFailoverPeer;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxSharedNetwork;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.LinuxTSIG;
import com.novell.dnip.dbaccess.LinuxUserClass;
import com.novell.dnip.dbaccess.LinuxZone;
import com.novell.dnip.dbaccess.SummaryAddressPool;
import com.novell.dnip.dbaccess.SummaryHost;
import com.novell.dnip.dbaccess.SummaryLinuxFailoverPeer;
import com.novell.dnip.dbaccess.SummaryLinuxService;
import com.novell.dnip.dbaccess.SummaryLinuxSharedNetwork;
import com.novell.dnip.dbaccess.SummaryLinuxSubnet;
import com.novell.dnip.dbaccess.SummaryLinuxTSIG;
import com.novell.dnip.dbaccess.SummaryLinuxUserClass;
import com.novell.dnip.dbaccess.SummaryLinuxZone;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;

import java.util.NoSuchElementException;
import java.util.Vector;

/** This class inherits from DNIPSummaryLinkListEntry and stores information 
* about a particular entry in the treePane of the Linux DHCP tab.
*/
public class LinuxDHCPSummaryLinkListEntry extends DNIPSummaryLinkListEntry {
	// Constructor
	public LinuxDHCPSummaryLinkListEntry(int t, SummaryObject s)
	{
		// The type code t is one of the DNIPDoc constants such as DHCPSERVICE or DHCPSUBNET; the
		// service reader and the addItemTo methods tell entries apart by it, while the child
		// readers use the class of the summary object s instead.
		super(t, s);
	}

	/**
	 * Bound once, when this class is first initialised, to whatever DNIPDoc.tabDoc holds in the
	 * Linux DHCP slot at that moment; every method here reaches the tab-wide list and the tree
	 * model through this field.
	 */
	public static DNIPDoc tabDocOwner = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP];
			
	
	/**
	 * Returns the summary objects of all Linux DHCP services. While the root node's read flag is
	 * unset, it queries the database with a null DN, appends a DHCPSERVICE entry for each valid
	 * object to the tab-wide list and then marks the root read. Later calls rebuild the vector
	 * from the list's DHCPSERVICE entries, so services added through addItemToServiceSummary are
	 * included. Returns null, not an empty vector, when the query yields no vector.
	 */
	static Vector getDHCPServiceSummary()
	{
		// On the first-read path this is replaced by the query result; on the cached path it stays
		// this vector and is filled from the list.
		Vector	serviceSummary = new Vector(1);
		Vector list = getList(tabDocOwner);
		NodeObject root = (NodeObject)tabDocOwner.treeContainer.treeModel.getRoot();
		
		// ensure that the data has been read from the database.
		// if not, perform a database read
		if(!root.hasBeenRead())
		{
			// read summary data from database
			GetSummaryObjectThread t = new GetSummaryObjectThread(new LinuxService(), null);
			// Starting the thread and joining it at once makes the read synchronous: the caller
			// blocks until the thread has ended or join has thrown.
			t.start();
			try {
				t.join();	// block, waiting for thread to die
			} 
			catch(Exception e) {
				// A failed join is reported in an error box built from a resource string and the
				// exception text; the method then goes on to read the thread's result rather than
				// returning.
				DNIPMessageBox	b = new DNIPMessageBox(DNIPDoc.mainFrame, 
					DNIPResources.getDnipString("L283"),
					DNIPMessageBox.MB_ICON_ERROR, 
					e.toString());
				b.show();
			}
			
			// store the summary data in a vector
			serviceSummary = t.getSummaryVector();
			// Callers must handle null here. getServiceSummaryArray turns it into an empty array,
			// while getServiceSummaryVector passes it on. The root flag stays unset, so the next
			// call queries again.
			if (serviceSummary == null)
			{
				return (null);
			}
			
			// add every entry in the summary data to our Tree panel lists
			// of Select<Object>'s; invalid entries are removed from the summary
			for(int i = 0; i < serviceSummary.size(); )
			{
				SummaryObject summaryObj = 
					(SummaryObject) serviceSummary.elementAt(i);
				// i advances only when an element is kept, because removeElementAt shifts the rest
				// down. For [a, bad, c], a is kept (i=1); bad is removed, leaving [a, c] with i
				// still 1; then c is kept (i=2) and the loop ends with only valid objects in the
				// vector.
				if (DNIPDoc.filterInvalidObject (summaryObj) == false)
				{
					LinuxDHCPSummaryLinkListEntry obj = 
                                                new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPSERVICE, summaryObj);
					// The returned vector and the new list entries share the same summary objects.
					list.addElement(obj);
					i++;
				}
				else
				{
					serviceSummary.removeElementAt(i);
				}
			}
			
			// indicate that we have read our data from the database already...
			// so we don't do it again
			root.setHasBeenRead(true);
		}
		else	// data already read once
		{
			// loop through the summary data and grab it from our summary
			// list
			for(int i = 0; i < list.size(); ++i)
			{
				// Only entries typed DHCPSERVICE are collected. The cast assumes every list
				// element is a DNIPSummaryLinkListEntry, since the list also holds the other kinds
				// inserted by the addItemTo methods.
				if (((DNIPSummaryLinkListEntry)list.elementAt(i)).getType() == DNIPDoc.DHCPSERVICE)
					serviceSummary.addElement(
						((DNIPSummaryLinkListEntry)list.elementAt(i)).getSummaryObject());
			}
		}
		
		return serviceSummary;
	}

	// to get all shared network for a particular service.
    static Vector getShNetworkSummary(String serviceDN)
    {
        // Returns the shared-network summaries under the service whose DN equals serviceDN,
        // ignoring case, reading them from the database or from that service's child list.
        Vector shNetworkSummary = new Vector(1);

        NodeObject root 
            = (NodeObject)tabDocOwner.treeContainer.treeModel.getRoot();
        int count = root.getChildCount();
        String serviceDNCopy = serviceDN.toUpperCase();
        String serviceDN_t;
        int i;
        NodeObject parent;
        // Looked up before anything else, so an unknown service DN ends the call with
        // NoSuchElementException before the tree or the database is touched.
        LinuxDHCPSummaryLinkListEntry serviceList = 
        			findServiceListHead(serviceDN);
        
        // Finds the index of the root child whose DN matches ignoring case, so cn=dhcp1,o=org and
        // CN=DHCP1,O=ORG match. If no child matches, i ends equal to count.
        for (i = 0; i < count; i++)
        {
        	serviceDN_t
                = ((NodeObject)(root.getChildAt(i))).getDN().toUpperCase();
            if (serviceDN_t.equals(serviceDNCopy))
            {
            	break;
            }
        }
   	
        // With an empty tree the root itself supplies the read flag. Otherwise the matched child's
        // flag is used, which assumes the loop above found a match.
        if (count == 0)
        {
        	parent = root;
        }
        else
        {
        	parent = (NodeObject)(root.getChildAt(i));
        }
        
        // This is the same hasBeenRead flag that getLinuxSubnetSummary sets after its own read.
        // This method tests it but never sets it.
        if (!(parent.getUserData().hasBeenRead()))
        {
            // read summary data from database
            GetSummaryObjectThread t 
                = new GetSummaryObjectThread(new LinuxSharedNetwork(),
                							 serviceDN);
            t.start();
            try {
            	t.join();   // block, waiting for thread to die
                } 
                catch(Exception e) {
                        DNIPMessageBox  b = new DNIPMessageBox(DNIPDoc.mainFrame,
                                DNIPResources.getDnipString("L283"),
                                DNIPMessageBox.MB_ICON_ERROR,
                                e.toString());
                        b.show();
                }

            // store the summary data in a vector
            shNetworkSummary = t.getSummaryVector();
            // Unlike the service reader, a missing result gives an empty vector, so
            // getShNetworkSummaryArray can size its array without a null check.
            if (shNetworkSummary == null)
                return new Vector(1);
            
            // add every entry in the summary data to our Tree panel lists
            // of Select<Object>'s; invalid entries are removed from the summary
            for(i = 0; i < shNetworkSummary.size(); ) 
            {
                SummaryObject summaryObj =
                    (SummaryObject) shNetworkSummary.elementAt(i);
                if (DNIPDoc.filterInvalidObject (summaryObj) == false)
                {
                    LinuxDHCPSummaryLinkListEntry obj = 
                    			new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPSHNETWORK, summaryObj);
                    // Valid entries go under the service's list head, not into the tab-wide list.
                    serviceList.addChild(obj);
                    i++;
                }
                else
                {
                    shNetworkSummary.removeElementAt(i);
                }
            }
            
        }
        else    // data already read once
        {
        	// Only SummaryLinuxSharedNetwork objects are copied. The same child list
        	// also holds the entries added by the class, TSIG, zone, failover-peer and subnet
        	// readers.
        	for (i = 0; i < serviceList.getNumChild(); ++i)
        	{
        		// The cast assumes each child is a DNIPSummaryLinkListEntry; the instanceof test
        		// then keeps only the shared networks.
        		Object object = (((DNIPSummaryLinkListEntry)
        					(serviceList.getChild()).elementAt(i)).getSummaryObject());
        		if (object instanceof SummaryLinuxSharedNetwork)
        			shNetworkSummary.addElement(object);
        	}

        }

        return shNetworkSummary;
    }
    
    /**
     * Returns the user-class summaries of one service in the same way as the shared-network
     * reader, with entries typed DHCPCLASS. The read flag it tests is obj2HasBeenRead, which the
     * TSIG, zone and failover-peer readers test as well; none of the methods here sets it.
     */
    static Vector getClassSummary(String serviceDN)
    {
        Vector classSummary = new Vector(1);

        NodeObject root 
            = (NodeObject)tabDocOwner.treeContainer.treeModel.getRoot();
        int count = root.getChildCount();
        String serviceDNCopy = serviceDN.toUpperCase();
        String serviceDN_t;
        int i;
        NodeObject parent;
        // Throws NoSuchElementException for an unknown DN before any query runs.
        LinuxDHCPSummaryLinkListEntry serviceList = 
        			findServiceListHead(serviceDN);
        
        for (i = 0; i < count; i++)
        {
        	serviceDN_t
                = ((NodeObject)(root.getChildAt(i))).getDN().toUpperCase();
            if (serviceDN_t.equals(serviceDNCopy))
            {
            	break;
            }
        }
   	
        // As in the shared-network reader, an empty tree makes the root's flag the deciding one.
        if (count == 0)
        {
        	parent = root;
        }
        else
        {
        	parent = (NodeObject)(root.getChildAt(i));
        }
        
        // Returns true for all four obj2 readers once that flag is set, so they switch to the
        // cached path together.
        if (!(parent.getUserData().obj2HasBeenRead()))
        {
            // read summary data from database
            GetSummaryObjectThread t 
                = new GetSummaryObjectThread(new LinuxUserClass(),
                							 serviceDN);
            t.start();
            try {
            	t.join();   // block, waiting for thread to die
                } 
                catch(Exception e) {
                        DNIPMessageBox  b = new DNIPMessageBox(DNIPDoc.mainFrame, 
                                DNIPResources.getDnipString("L283"),
                                DNIPMessageBox.MB_ICON_ERROR,
                                e.toString());
                        b.show();
                }
            
            // store the summary data in a vector
            classSummary = t.getSummaryVector();
            // A null result returns an empty vector and adds nothing to the service's children.
            if (classSummary == null)
                return new Vector(1);
            
            // add every entry in the summary data to our Tree panel lists
            // of Select<Object>'s; invalid entries are removed from the summary
            for(i = 0; i < classSummary.size(); ) 
            {
                SummaryObject summaryObj =
                    (SummaryObject) classSummary.elementAt(i);
                // Same in-place filtering as the service reader: an index advances only past kept
                // objects.
                if (DNIPDoc.filterInvalidObject (summaryObj) == false)
                {
                    LinuxDHCPSummaryLinkListEntry obj = 
                    			new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPCLASS, summaryObj);
                    // Each kept class becomes a DHCPCLASS child of the service head, next to that
                    // service's other object kinds.
                    serviceList.addChild(obj);
                    i++;
                }
                else
                {
                    classSummary.removeElementAt(i);
                }
            }
            
        }
        else    // data already read once
        {
        	for (i = 0; i < serviceList.getNumChild(); ++i)
        	{
        		Object object = (((DNIPSummaryLinkListEntry)
        					(serviceList.getChild()).elementAt(i)).getSummaryObject());
        		// Picks user classes out of a child list that also holds shared networks, TSIG
        		// keys, zones, failover peers and subnets.
        		if (object instanceof SummaryLinuxUserClass)
        		{
        			classSummary.addElement(object);
        		}
        	}

        }

        return classSummary;
    }

    
    /**
     * Returns the TSIG key summaries of one service. The DN lookup, the obj2HasBeenRead test, the
     * empty-vector fallback and the filtering match getClassSummary; entries are typed DHCPTSIG.
     */
    static Vector getLinuxTSIGSummary(String serviceDN)
    {
        Vector TSIGclassSummary = new Vector(1);

        NodeObject root 
            = (NodeObject)tabDocOwner.treeContainer.treeModel.getRoot();
        int count = root.getChildCount();
        String serviceDNCopy = serviceDN.toUpperCase();
        String serviceDN_t;
        int i;
        NodeObject parent;
        LinuxDHCPSummaryLinkListEntry serviceList = 
        			findServiceListHead(serviceDN);
        
        for (i = 0; i < count; i++)
        {
        	serviceDN_t
                = ((NodeObject)(root.getChildAt(i))).getDN().toUpperCase();
            if (serviceDN_t.equals(serviceDNCopy))
            {
            	break;
            }
        }
   	
        if (count == 0)
        {
        	parent = root;
        }
        else
        {
        	parent = (NodeObject)(root.getChildAt(i));
        }
        
        if (!(parent.getUserData().obj2HasBeenRead()))
        {
            // The service DN is passed to the query thread together with the kind of object to
            // read.
            GetSummaryObjectThread t
                = new GetSummaryObjectThread(new LinuxTSIG(),
                                                                                         serviceDN);
            t.start();
            try {
                t.join();   // block, waiting for thread to die
                } 
                catch(Exception e) {
                        DNIPMessageBox  b = new DNIPMessageBox(DNIPDoc.mainFrame,
                                DNIPResources.getDnipString("L283"),
                                DNIPMessageBox.MB_ICON_ERROR,
                                e.toString());
                        b.show();
                }

            TSIGclassSummary = t.getSummaryVector();
            if (TSIGclassSummary == null)
                return new Vector(1);

            // Invalid TSIG summaries are removed from the returned vector, so callers see only
            // objects that were also added as children.
            for(i = 0; i < TSIGclassSummary.size(); )
            {
                SummaryObject summaryObj =
                    (SummaryObject) TSIGclassSummary.elementAt(i);
                if (DNIPDoc.filterInvalidObject (summaryObj) == false)
                {
                    LinuxDHCPSummaryLinkListEntry obj =
                                new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPTSIG, summaryObj);
                    serviceList.addChild(obj);
                    i++;
                }
                else
                {
                    TSIGclassSummary.removeElementAt(i);
                }
            }

        }
        else    // data already read once
        {
                for (i = 0; i < serviceList.getNumChild(); ++i) 
                {
                        Object object = 
                                (((DNIPSummaryLinkListEntry)(serviceList.getChild()).elementAt(i)).getSummaryObject());
                        // instanceof selects TSIG summaries from the mixed child list.
                        if (object instanceof SummaryLinuxTSIG) 
                        {
                                TSIGclassSummary.addElement(object);
                        }
                }
                                                                

        }

        return TSIGclassSummary;
    }

 
 /**
  * Returns the zone summaries of one service. Lookup, obj2HasBeenRead test and fallbacks follow
  * the other per-service readers; entries are typed DHCPZONE.
  */
 static Vector getLinuxZoneSummary(String serviceDN) 
 { 
 	Vector zoneSummary = new Vector(1); 
 	NodeObject root = (NodeObject)tabDocOwner.treeContainer.treeModel.getRoot(); 
 	int count = root.getChildCount(); 
 	String serviceDNCopy = serviceDN.toUpperCase(); 
 	String serviceDN_t; 
 	int i; 
 	NodeObject parent; 
 	// NoSuchElementException from here propagates through getLinuxZoneSummaryVector to its caller.
 	LinuxDHCPSummaryLinkListEntry serviceList = findServiceListHead(serviceDN); 
 	for (i = 0;i < count;i++) 
 	{ 
 		serviceDN_t = ((NodeObject)(root.getChildAt(i))).getDN().toUpperCase(); 
 		if (serviceDN_t.equals(serviceDNCopy)) 
 		{ 
 			break; 
 		} 
 	} 
 	if (count == 0) 
 	{ 
 		parent = root; 
 	} 
 	else 
 	{ 
 		parent = (NodeObject)(root.getChildAt(i)); 
 	} 
 	// Shares the obj2HasBeenRead flag with the class, TSIG and failover-peer readers.
 	if (!(parent.getUserData().obj2HasBeenRead())) 
 	{ 
 		GetSummaryObjectThread t = new GetSummaryObjectThread(new LinuxZone(),serviceDN); 
 		t.start(); 
		try 
		{ 
			t.join(); // block, waiting for thread to die 
		} 
		catch (Exception e)
		{ 
			DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,DNIPResources.getDnipString("L283"),DNIPMessageBox.MB_ICON_ERROR,e.toString()); 
			b.show(); 
		} 
        // store the summary data in a vector 
        zoneSummary = t.getSummaryVector(); 
        // An empty vector, not null, is the answer when the query yields nothing.
        if (zoneSummary == null)
            return new Vector(1);
        // add every entry in the summary data; invalid entries are removed 
        for (i = 0;i < zoneSummary.size();) 
        { 
        	SummaryObject summaryObj = (SummaryObject)zoneSummary.elementAt(i); 
            if (DNIPDoc.filterInvalidObject(summaryObj) == false) 
            { 
            	LinuxDHCPSummaryLinkListEntry obj = new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPZONE,summaryObj); 
            	// Zones join the same child list as every other kind read for this service.
            	serviceList.addChild(obj); 
            	i++; 
            } 
            else 
            { 
            	zoneSummary.removeElementAt(i); 
            } 
        } 
    } 
    // data already read once 
        else 
        { 
        	for (i = 0;i < serviceList.getNumChild();++i) 
        	{ 
        		Object object = (((DNIPSummaryLinkListEntry)(serviceList.getChild()).elementAt(i)).getSummaryObject()); 
        		// instanceof keeps only zones when answering from the cached children.
        		if (object instanceof SummaryLinuxZone) 
                { 
        			zoneSummary.addElement(object); 
                } 
            } 
        } 
        return zoneSummary; 
    } 

   /**
    * Returns the failover-peer summaries of one service with the same flow as the zone reader;
    * entries are typed DHCPFAILOVERPEER.
    */
   static Vector getLinuxFailoverPeerSummary(String serviceDN) 
   { 
    Vector failoverSummary = new Vector(1); 
    NodeObject root = (NodeObject)tabDocOwner.treeContainer.treeModel.getRoot(); 
    int count = root.getChildCount(); 
    String serviceDNCopy = serviceDN.toUpperCase(); 
    String serviceDN_t; 
    int i; 
    NodeObject parent; 
    LinuxDHCPSummaryLinkListEntry serviceList = findServiceListHead(serviceDN); 
    for (i = 0;i < count;i++) 
    { 
    	serviceDN_t = ((NodeObject)(root.getChildAt(i))).getDN().toUpperCase(); 
        if (serviceDN_t.equals(serviceDNCopy)) 
        { 
        	break; 
        } 
    } 
    if (count == 0) 
    { 
    	parent = root; 
    } 
    else 
    { 
        parent = (NodeObject)(root.getChildAt(i)); 
    } 
    // Same obj2HasBeenRead test as the class, TSIG and zone readers.
    if (!(parent.getUserData().obj2HasBeenRead())) 
    { 
        GetSummaryObjectThread t = new GetSummaryObjectThread(new LinuxFailoverPeer(),serviceDN); 
        t.start(); 
        try 
        { 
                t.join(); // block, waiting for thread to die 
        } 
        catch (Exception e) 
        { 
                DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,DNIPResources.getDnipString("L283"),DNIPMessageBox.MB_ICON_ERROR,e.toString()); 
                b.show(); 
        } 
        // store the summary data in a vector 
        failoverSummary = t.getSummaryVector(); 
        // Keeps the no-null contract that getFailoverSummaryArray depends on.
        if (failoverSummary == null)
            return new Vector(1);
        // add every entry in the summary data; invalid entries are removed 
        for (i = 0;i < failoverSummary.size();) 
        { 
                SummaryObject summaryObj = (SummaryObject)failoverSummary.elementAt(i); 
                if (DNIPDoc.filterInvalidObject(summaryObj) == false) 
                { 
                   	LinuxDHCPSummaryLinkListEntry obj = new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPFAILOVERPEER,summaryObj); 
                    // Each valid peer becomes a child of the service head, not a tab-wide entry.
                    serviceList.addChild(obj); 
                    i++; 
                } 
                else 
                { 
                    failoverSummary.removeElementAt(i); 
                } 
        } 
    } 
    // data already read once 
        else 
        { 
        	for (i = 0;i < serviceList.getNumChild();++i) 
                { 
                    	Object object = (((DNIPSummaryLinkListEntry)(serviceList.getChild()).elementAt(i)).getSummaryObject()); 
                    	// instanceof keeps only failover peers from the mixed child list.
                    	if (object instanceof SummaryLinuxFailoverPeer) 
                    	{ 
                            	failoverSummary.addElement(object); 
                    	} 
                } 
         } 
         return failoverSummary; 
    } 
    /**
     * Returns the subnet summaries of one service. It is the only per-service reader here that
     * sets its read flag, and that flag is the hasBeenRead flag tested by getShNetworkSummary.
     */
    static Vector getLinuxSubnetSummary(String serviceDN) 
    { 
    	Vector LinuxSubnetSummary = new Vector(1); 
    	NodeObject root = (NodeObject)tabDocOwner.treeContainer.treeModel.getRoot(); 
    	int count = root.getChildCount(); 
    	String serviceDNCopy = serviceDN.toUpperCase(); 
    	String serviceDN_t; 
    	int i; 
    	NodeObject parent; 
    	// Throws NoSuchElementException for an unknown DN before the tree is examined.
    	LinuxDHCPSummaryLinkListEntry serviceList = findServiceListHead(serviceDN); 
        for (i = 0;i < count;i++) 
        { 
        	serviceDN_t = ((NodeObject)(root.getChildAt(i))).getDN().toUpperCase(); 
            if (serviceDN_t.equals(serviceDNCopy)) 
            { 
            	break; 
            } 
        } 
   	
        if (count == 0) 
        { 
        	parent = root; 
        } 
        else 
        { 
        	parent = (NodeObject)(root.getChildAt(i)); 
        } 
        // Once getLinuxSubnetSummary has read and set this flag, later calls for this service to
        // both the subnet and shared-network readers take the cached path.
        if (!(parent.getUserData().hasBeenRead())) 
        { 
            // read summary data from database 
            GetSummaryObjectThread t = new GetSummaryObjectThread(new LinuxSubnet(),serviceDN); 
            t.start(); 
            try 
            {       t.join(); // block, waiting for thread to die 
            } 
            catch (Exception e) 
            { 
                    DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,DNIPResources.getDnipString("L283"),DNIPMessageBox.MB_ICON_ERROR,e.toString()); 
                    b.show(); 
            } 
            // store the summary data in a vector 
            LinuxSubnetSummary = t.getSummaryVector(); 
            // Returning here skips the flag update below, so the next call queries again.
            if (LinuxSubnetSummary == null)
                return new Vector(1);
            // add every entry in the summary data; invalid entries are removed 
            for(i = 0;i < LinuxSubnetSummary.size();) 
            { 
            	SummaryObject summaryObj = (SummaryObject) LinuxSubnetSummary.elementAt(i); 
                if (DNIPDoc.filterInvalidObject(summaryObj) == false) 
                { 
                   	// Subnets are typed DHCPSUBNET and added under the service head.
                   	LinuxDHCPSummaryLinkListEntry obj = new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPSUBNET, summaryObj); 
                    serviceList.addChild(obj); 
                    i++; 
                } 
                else 
                { 
                    LinuxSubnetSummary.removeElementAt(i); 
                } 
            } 
            // Set only after every valid subnet has been added, so a cached read later finds the
            // complete set.
            parent.getUserData().setHasBeenRead(true); 
        } 
    // data already read once 
        else 
        { 
        	// Only SummaryLinuxSubnet objects are taken from the shared child list.
        	for (i = 0;i < serviceList.getNumChild();++i) 
        	{
        		// The cast assumes every child is a DNIPSummaryLinkListEntry.
        		Object object = ((DNIPSummaryLinkListEntry)(serviceList.getChild()).elementAt(i)).getSummaryObject();
        		if (object instanceof SummaryLinuxSubnet)
        			LinuxSubnetSummary.addElement(object);
        	}
        } 
        return LinuxSubnetSummary; 
   	 } 
 
	/**
	 * Passes on the null that getDHCPServiceSummary can return; no service lookup happens on this
	 * path.
	 */
	public static Vector getServiceSummaryVector() throws NoSuchElementException {
		return getDHCPServiceSummary();
	}
    
    public static Vector getShNetworkSummaryVector(String serviceDN) throws NoSuchElementException 
    {
        // NoSuchElementException comes from findServiceListHead when serviceDN names no service in
        // the tab-wide list.
        return getShNetworkSummary(serviceDN);
    }
    
    public static Vector getClassSummaryVector(String serviceDN) throws NoSuchElementException
    {
    	// Thin public entry point; the database-or-cache choice is made in getClassSummary.
    	return getClassSummary(serviceDN);
    }

    public static Vector getLinuxTSIGSummaryVector(String serviceDN) throws NoSuchElementException
    {
    	// Public entry point for the TSIG reader, with the same exception contract.
    	return getLinuxTSIGSummary(serviceDN);
    }
 
   static public Vector getLinuxZoneSummaryVector(String serviceDN)
         throws NoSuchElementException 
   {
   	// Public entry point for the zone reader; never returns null.
   	return getLinuxZoneSummary(serviceDN);
   }


   static public Vector getLinuxFailoverPeerSummaryVector(String serviceDN)
	throws NoSuchElementException
   {
   	// Public entry point for the failover-peer reader; never returns null.
   	return getLinuxFailoverPeerSummary(serviceDN);
   }
   
   static public Vector getLinuxSubnetSummaryVector(String serviceDN) 
        throws NoSuchElementException 
   {
   	// Calling this can also switch the shared-network reader for this service to its cached path,
   	// because both share the read flag.
   	return getLinuxSubnetSummary(serviceDN);
   }

	/**
	 * Builds a SummaryLinuxService array from the service reader's result and turns a null result
	 * into a zero-length array.
	 */
	public static SummaryObject[] getServiceSummaryArray()
		throws NoSuchElementException
	{
		Vector	serviceSummary;
		
		serviceSummary = getDHCPServiceSummary();
		if (serviceSummary == null)
			return new SummaryLinuxService[0];
		// copyInto needs every element to be a SummaryLinuxService, or it throws
		// ArrayStoreException; the service reader's DHCPSERVICE filter supplies that.
		SummaryObject[] summaryArray = new SummaryLinuxService[serviceSummary.size()];
		serviceSummary.copyInto((Object[])summaryArray);
		return summaryArray;
	}

	/**
	 * No null check is needed, because getLinuxFailoverPeerSummary returns an empty vector rather
	 * than null. An unknown DN still throws NoSuchElementException.
	 */
	public static SummaryObject[] getFailoverSummaryArray(String serviceDN)
		throws NoSuchElementException 
	{
		Vector	failoverSummary;
		
		failoverSummary = getLinuxFailoverPeerSummary(serviceDN);
		// The runtime array type is SummaryLinuxFailoverPeer[], which matches the instanceof
		// filter on the cached path.
		SummaryObject[] summaryArray = new SummaryLinuxFailoverPeer[failoverSummary.size()];
		failoverSummary.copyInto((Object[])summaryArray);
		return summaryArray;
	}
    
	public static SummaryObject[] getShNetworkSummaryArray(String serviceDN)
		throws NoSuchElementException 
	{
		Vector	shNetworkSummary;
		
		shNetworkSummary = getShNetworkSummary(serviceDN);
		// Like the failover array, the SummaryLinuxSharedNetwork[] type accepts only elements that
		// passed the shared-network reader's instanceof filter.
		SummaryObject[] summaryArray = new SummaryLinuxSharedNetwork[shNetworkSummary.size()];
		shNetworkSummary.copyInto((Object[])summaryArray);
		return summaryArray;
	}
    
	public static SummaryObject[] getClassSummaryArray(String serviceDN)
		throws NoSuchElementException 
	{
		Vector classSummary;
		
		classSummary = getClassSummary(serviceDN);
		// A vector of n user classes gives an array of exactly n elements, typed
		// SummaryLinuxUserClass[].
		SummaryObject[] summaryArray = new SummaryLinuxUserClass[classSummary.size()];
		classSummary.copyInto((Object[])summaryArray);
		return summaryArray;
	}
	
	// find the head of the summary list for the given service object
	static LinuxDHCPSummaryLinkListEntry findServiceListHead(String serviceDN)
	{
		// Compares DNs ignoring case over the tab-wide list and returns the first entry that
		// matches, whatever its type. The cast requires every element to be a
		// LinuxDHCPSummaryLinkListEntry. Throws NoSuchElementException when nothing matches,
		// including when the list is empty.
		String			 serviceDNCopy = serviceDN.toUpperCase();
		LinuxDHCPSummaryLinkListEntry listCurrent = null;
	    Vector list = getList(tabDocOwner);
	    
		for (int i = 0, iSize = list.size(); i < iSize; i++) {
			listCurrent = (LinuxDHCPSummaryLinkListEntry)list.elementAt(i);
		   if (listCurrent.getSummaryObject().getDN().toUpperCase().equals(serviceDNCopy))
		   {
			   return listCurrent;
		   }
		}
	
		// failed to find the service DN
		throw new NoSuchElementException();
	}
	
	
	/**
	 * Inserts a service entry before the first DHCPSERVICE entry whose summary compares greater
	 * than obj. With DHCPSERVICE entries A and C and B being added, A.compareTo(B) is not positive
	 * but C.compareTo(B) is, so j stops at C's index and B goes in front of it.
	 */
	public static void addItemToServiceSummary(SummaryLinuxService obj) {
	
	    Vector list = getList(tabDocOwner);
	    int j,size = list.size();
		LinuxDHCPSummaryLinkListEntry	entry = new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPSERVICE, obj);
		
		// Entries of other types are passed over without stopping j. An equal summary does not
		// stop the scan either, so a duplicate lands after the ones already present.
		for (j=0; j != size; j++) {
		    if (((DNIPSummaryLinkListEntry)list.elementAt(j)).getType() == DNIPDoc.DHCPSERVICE) {
			SummaryLinuxService s = (SummaryLinuxService)
				((DNIPSummaryLinkListEntry)list.elementAt(j)).getSummaryObject();
			if ((s).compareTo(obj) > 0)
				break;
		    }
		}
		
		// j reaches size only when no greater entry of this type exists; the new entry is then
		// appended at the end of the whole list, after entries of every type.
		if (j==size) {
		    list.addElement(entry);
		}
		else {
		    list.insertElementAt(entry,j);
		}
	}


	/**
	 * Same sorted insert for shared networks, into the tab-wide list that findServiceListHead and
	 * findServiceListHeadByDisplayName also scan.
	 */
	public static void addItemToSNetworkSummary(SummaryLinuxSharedNetwork obj) {
	
	    Vector list = getList(tabDocOwner);
	    int j,size = list.size();
		LinuxDHCPSummaryLinkListEntry	entry = new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPSHNETWORK, obj);
		
		for (j=0; j != size; j++) {
		    if (((DNIPSummaryLinkListEntry)list.elementAt(j)).getType() == DNIPDoc.DHCPSHNETWORK) {
			SummaryLinuxSharedNetwork s = (SummaryLinuxSharedNetwork)
				((DNIPSummaryLinkListEntry)list.elementAt(j)).getSummaryObject();
			// The cast to SummaryLinuxSharedNetwork relies on DHCPSHNETWORK entries holding that
			// class.
			if ((s).compareTo(obj) > 0)
				break;
		    }
		}
		
		if (j==size) {
		    list.addElement(entry);
		}
		else {
		    list.insertElementAt(entry,j);
		}
	}

	
	/**
	 * Sorted insert of a subnet entry among the DHCPSUBNET entries of the tab-wide list.
	 */
	public static void addItemToLinuxSubnetSummary(SummaryLinuxSubnet obj) {
	    Vector list = getList(tabDocOwner);
	    int j,size = list.size();
		LinuxDHCPSummaryLinkListEntry	entry = new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPSUBNET, obj);
		
		for (j=0; j != size; j++) {
		    if (((DNIPSummaryLinkListEntry)list.elementAt(j)).getType() == DNIPDoc.DHCPSUBNET) {
			SummaryLinuxSubnet s = (SummaryLinuxSubnet)
				((DNIPSummaryLinkListEntry)list.elementAt(j)).getSummaryObject();
			if ((s).compareTo(obj) > 0)
				break;
		    }
		}
		
		if (j==size) {
		    list.addElement(entry);
		}
		else {
		    list.insertElementAt(entry,j);
		}
	}

	
	/**
	 * Sorted insert of an address-pool entry; no reader here fetches DHCPADDRPOOL entries, so they
	 * reach the list only through this method.
	 */
	public static void addItemToAddressPoolSummary(SummaryAddressPool obj) {
	    Vector list = getList(tabDocOwner);
	    int j,size = list.size();
		LinuxDHCPSummaryLinkListEntry	entry = new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPADDRPOOL, obj);
		
		for (j=0; j != size; j++) {
		    if (((DNIPSummaryLinkListEntry)list.elementAt(j)).getType() == DNIPDoc.DHCPADDRPOOL) {
			SummaryAddressPool s = (SummaryAddressPool) 
				((DNIPSummaryLinkListEntry)list.elementAt(j)).getSummaryObject();
			if ((s).compareTo(obj) > 0)
				break;
		    }
		}
		
		if (j==size) {
		    list.addElement(entry);
		}
		else {
		    list.insertElementAt(entry,j);
		}
	}


	/**
	 * Sorted insert of a user-class entry among DHCPCLASS entries, using
	 * SummaryLinuxUserClass.compareTo.
	 */
	public static void addItemToUserClassSummary(SummaryLinuxUserClass obj) {
	    Vector list = getList(tabDocOwner);
	    int j,size = list.size();
		LinuxDHCPSummaryLinkListEntry	entry = new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPCLASS, obj);
		
		for (j=0; j != size; j++) {
		    if (((DNIPSummaryLinkListEntry)list.elementAt(j)).getType() == DNIPDoc.DHCPCLASS) {
			SummaryLinuxUserClass s = (SummaryLinuxUserClass) 
				((DNIPSummaryLinkListEntry)list.elementAt(j)).getSummaryObject();
			if ((s).compareTo(obj) > 0)
				break;
		    }
		}
		
		if (j==size) {
		    list.addElement(entry);
		}
		else {
		    list.insertElementAt(entry,j);
		}
	}

	/**
	 * Sorted insert of a failover-peer entry; with no DHCPFAILOVERPEER entry comparing greater, it
	 * is appended at the end.
	 */
	public static void addItemToFailoverPeerSummary(SummaryLinuxFailoverPeer obj) {
	    Vector list = getList(tabDocOwner);
	    int j,size = list.size();
		LinuxDHCPSummaryLinkListEntry	entry = new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPFAILOVERPEER, obj);
		
		for (j=0; j != size; j++) {
		    if (((DNIPSummaryLinkListEntry)list.elementAt(j)).getType() == DNIPDoc.DHCPFAILOVERPEER) {
			SummaryLinuxFailoverPeer s = (SummaryLinuxFailoverPeer) 
				((DNIPSummaryLinkListEntry)list.elementAt(j)).getSummaryObject();
			if ((s).compareTo(obj) > 0)
				break;
		    }
		}
		
		if (j==size) {
		    list.addElement(entry);
		}
		else {
		    list.insertElementAt(entry,j);
		}
	}
	
    /**
     * Sorted insert of a TSIG entry among the DHCPTSIG entries of the tab-wide list.
     */
    public static void addItemToTSIGSummary(SummaryLinuxTSIG obj) {
            Vector list = getList(tabDocOwner);
            int j,size = list.size();
                LinuxDHCPSummaryLinkListEntry        entry = new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPTSIG, obj);
                   
                for (j=0; j != size; j++) 
                {
                    if (((DNIPSummaryLinkListEntry)list.elementAt(j)).getType() == DNIPDoc.DHCPTSIG) {
                        SummaryLinuxTSIG s = (SummaryLinuxTSIG)
                                ((DNIPSummaryLinkListEntry)list.elementAt(j)).getSummaryObject();
                        if ((s).compareTo(obj) > 0)
                                break;
                    }
                }
             
                if (j==size) {
                    list.addElement(entry);
                }
                else {
                    list.insertElementAt(entry,j);
                }

        }
	
        /**
         * Sorted insert of a zone entry, ordered by SummaryLinuxZone.compareTo among DHCPZONE
         * entries.
         */
        public static void addItemToZoneSummary(SummaryLinuxZone obj) {
            Vector list = getList(tabDocOwner);
            int j,size = list.size();
            LinuxDHCPSummaryLinkListEntry        entry = new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPZONE, obj);
             
            for (j=0; j != size; j++) {
                if (((DNIPSummaryLinkListEntry)list.elementAt(j)).getType() == DNIPDoc.DHCPZONE) {
                    SummaryLinuxZone s = (SummaryLinuxZone) 
                            ((DNIPSummaryLinkListEntry)list.elementAt(j)).getSummaryObject();
                    if ((s).compareTo(obj) > 0)
                            break;
                }
            }
        
        if (j==size) {
            list.addElement(entry);
        }
        else {
            list.insertElementAt(entry,j);
        }
    }
    
    /**
     * Sorted insert of a host entry among DHCPHOST entries; other types only move the index
     * forward.
     */
    public static void addItemToHostSummary(SummaryHost obj) {
        Vector list = getList(tabDocOwner);
        int j,size = list.size();
        LinuxDHCPSummaryLinkListEntry        entry = new LinuxDHCPSummaryLinkListEntry(DNIPDoc.DHCPHOST, obj);
         
        for (j=0; j != size; j++) {
            if (((DNIPSummaryLinkListEntry)list.elementAt(j)).getType() == DNIPDoc.DHCPHOST) {
                SummaryHost s = (SummaryHost) 
                        ((DNIPSummaryLinkListEntry)list.elementAt(j)).getSummaryObject();
                if ((s).compareTo(obj) > 0)
                        break;
            }
        }
    
    if (j==size) {
        list.addElement(entry);
    }
    else {
        list.insertElementAt(entry,j);
    }
}
    
    
	// find the head of the summary list for the service with the given display name
	static LinuxDHCPSummaryLinkListEntry findServiceListHeadByDisplayName(String serviceDisplayName)
		throws NoSuchElementException

	{
		// Unlike findServiceListHead, this match is exact and case-sensitive on getDisplayName,
		// and it returns the first entry of any type with that name.
		int	 iSize, i;
		LinuxDHCPSummaryLinkListEntry listCurrent = null;
	    Vector list = getList(tabDocOwner);
		
		for (i = 0, iSize = list.size(); i < iSize; i++) {
			listCurrent = ((LinuxDHCPSummaryLinkListEntry)list.elementAt(i));
		   if (listCurrent.getSummaryObject().getDisplayName().equals(serviceDisplayName))
		   {
			   return listCurrent;
		   }
		}
	
		// failed to find the service display name
		throw new NoSuchElementException();
	}

	/**
	 * Synchronised on the class, so two deletions cannot run at once; the other methods here are
	 * not synchronised. The node's caption must equal a display name in the list, or
	 * NoSuchElementException propagates and nothing is removed.
	 */
	public static synchronized void deleteItemFromServiceSummary
										(NodeObject node) {
		LinuxDHCPSummaryLinkListEntry serviceList =
				findServiceListHeadByDisplayName(node.getCaption());
		Vector v = getList(tabDocOwner);
		// removeElement drops only the first element equal to the found entry. The service's
		// children are held by that entry, so they leave the list with it.
		v.removeElement(serviceList);
		// Passes the same vector back to the tab document after the removal.
		setList(tabDocOwner, v);
	}

}
