package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.DHCPServerForLease;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.dbaccess.LeaseConnection;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPOtherException;
import com.novell.dnip.util.DNIPResources;

import java.util.Enumeration;
import java.util.Vector;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import org.talamonso.OMAPI.Connection;
import org.talamonso.OMAPI.Exceptions.OmapiException;
import org.talamonso.OMAPI.Objects.Lease;

/**
 * Tree panel for the Linux DHCP tab. Children are read lazily, per node type, in getSummaryObject.
 * The addedToTree and hasBeenRead flags keep children from being added twice.
 */
public class LinuxDHCPTreeContainer extends DNIPTreeContainerPanel {

  /**
   * One static root node is shared by every instance of this panel. The constructor also makes it
   * the tab's current node.
   */
  static NodeObject linuxdhcpNode = new LinuxDHCPNodeObject(DNIPDoc.NETWORK,false,"");

  /**
   * Constructor for the LinuxDHCPTreeContainer object.
   *
   * @param  tabDoc  DNIPDoc owner of Panel.
   */
  public LinuxDHCPTreeContainer(DNIPDoc	tabDoc) {
    	super(tabDoc, DNIPResources.getDnipString("L9"), linuxdhcpNode, 2);
    	tabDoc.curNode = linuxdhcpNode;
  }

  /**
   * Gets Summary Object's for rootNodes of Objects currently unconfigured
   * objects.  Where possible, calls function from
   * LinuxDHCPSummaryLinkListEntry.
   */
  public void getSummaryObject(NodeObject node) {
    // Fills node with its children according to its type. Types not handled add nothing.
    Vector sNetworkSummaryObjs = new Vector(1);
    DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

    switch ((node.getType())) {
      case DNIPDoc.NETWORK:
        Vector serviceSummaryObj = LinuxDHCPSummaryLinkListEntry.getServiceSummaryVector();
        // A null service vector leaves the node unmarked, so a later call tries again.
        if (serviceSummaryObj == null) {
          break;
        }
        // Every group in case 24 tests the same addedToTree flag, which is set only after all
        // groups. So all groups are added on the first call and none on later calls.
        if (serviceSummaryObj.size() > 0 && !node.addedToTree()) {
          addObjectsToTree(node, serviceSummaryObj);
        }
		node.setAddedToTree(true);
        break;

      case DNIPDoc.DHCPSERVICE:
        // Search for  shNetwork (All shNetworks in context) under Node
        sNetworkSummaryObjs = LinuxDHCPSummaryLinkListEntry.getShNetworkSummaryVector(node.getDN());
        if (sNetworkSummaryObjs.size() > 0 && !node.addedToTree()) {
          addObjectsToTree(node, sNetworkSummaryObjs);
        }

        //get class
        Vector classSummaryObjs = LinuxDHCPSummaryLinkListEntry.getClassSummaryVector(node.getDN());
        if (classSummaryObjs.size() > 0 && !node.addedToTree()) {
          addObjectsToTree(node, classSummaryObjs);
        }
        
        // Search for LinuxFailoverPeer under node (All LinuxFailoverPeer in context)
        Vector failoverSummaryObjs =
            LinuxDHCPSummaryLinkListEntry.getLinuxFailoverPeerSummaryVector(node.getDN());
        if (failoverSummaryObjs.size() > 0 && !node.addedToTree()) {
          addObjectsToTree(node, failoverSummaryObjs);
        }
        
        //Search for TSIG Keys under node (All TSIG keys in context)
        Vector TSIGSummaryObjs = LinuxDHCPSummaryLinkListEntry.getLinuxTSIGSummaryVector(node.getDN());
        if (TSIGSummaryObjs.size() > 0 && !node.addedToTree()) {
          addObjectsToTree(node, TSIGSummaryObjs);
        }
        
        //Search for Zone Override under node (All Zone Overrides in context)
        Vector zoneSummaryObjs = LinuxDHCPSummaryLinkListEntry.getLinuxZoneSummaryVector(node.getDN());
        if (zoneSummaryObjs.size() > 0 && !node.addedToTree()) {
          addObjectsToTree(node, zoneSummaryObjs);
        }
        Vector LinuxSubnetSummaryObjs = LinuxDHCPSummaryLinkListEntry.getLinuxSubnetSummaryVector(node.getDN());
        if (LinuxSubnetSummaryObjs.size() > 0 && !node.addedToTree()) {
          addObjectsToTree(node, LinuxSubnetSummaryObjs);
        }
        
		/*Get all the hosts */
      	GetSummaryObjectThread hosts = new GetSummaryObjectThread(new Host(), node.getDN());		
		// The thread is joined at once, so the caller blocks until the hosts are read. After a
		// join error, the vector is still read.
		hosts.start();
		try {
			hosts.join();
		} catch(Exception e) {
            System.out.println(e);
            DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L283"), DNIPMessageBox.MB_ICON_ERROR, e.toString());
            b.show();
		}
		Vector hostsSummaryObjs = hosts.getSummaryVector();
        if (hostsSummaryObjs.size() > 0 && !node.addedToTree()) {
          addObjectsToTree(node, hostsSummaryObjs);
        }	
        node.setAddedToTree(true);
        break;

      case DNIPDoc.DHCPSHNETWORK:
		GetSummaryObjectThread t = new GetSummaryObjectThread(new LinuxSubnet(), node.getDN());		
		t.start();
		try {
			t.join();
		} catch(Exception e) {
	         DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L283"), DNIPMessageBox.MB_ICON_ERROR, e.toString());
	         b.show();
		}
	      Vector SubnetSummaryObjs = t.getSummaryVector();
	      if (SubnetSummaryObjs.size() > 0 && !node.addedToTree()) {
	        addObjectsToTree(node, SubnetSummaryObjs);
	      }
        // Types 25 and 26 also mark the node as read, while types 10 and 24 set only addedToTree.
        node.setHasBeenRead(true);
        node.setAddedToTree(true);
        break;

      case DNIPDoc.DHCPSUBNET:
	GetSummaryObjectThread pool = new GetSummaryObjectThread(new AddressPool(), node.getDN());		
	pool.start();
	try {
		pool.join();
	} catch(Exception e) {
         DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L283"), DNIPMessageBox.MB_ICON_ERROR, e.toString());
         b.show();
	}
    Vector PoolSummaryObjs = pool.getSummaryVector();
    if (PoolSummaryObjs.size() > 0 && !node.addedToTree()) {
      addObjectsToTree(node, PoolSummaryObjs);
    }
    	
      /*Get all the hosts */
        GetSummaryObjectThread host = new GetSummaryObjectThread(new Host(), node.getDN());		
		host.start();
		try {
			host.join();
		} catch(Exception e) {
            DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L283"), DNIPMessageBox.MB_ICON_ERROR, e.toString());
            b.show();
		}
		Vector hostSummaryObjs = host.getSummaryVector();
        if (hostSummaryObjs.size() > 0 && !node.addedToTree()) {
          addObjectsToTree(node, hostSummaryObjs);
        }
    	
        node.setHasBeenRead(true);
        node.setAddedToTree(true);
        break;

      case DNIPDoc.DHCPADDRPOOL:
        // Leases can only be read when the schema has dhcpServerIP
        try {
            DirContext ctx = DNIPDoc.context.getSchema("");
            try {
                ctx.lookup("AttributeDefinition/dhcpServerIP");
            } catch (NameNotFoundException e) {
                break;
            }
        } catch (NamingException e) {
            e.printStackTrace();
        }
        String serverDNOfService = DHCPServerForLease.GetServerDNofService(node);
        // When there is no server DN, or that server's validity flag is 0, no leases are listed.
        if (serverDNOfService == null) break;
        DHCPServerForLease.initializeOmapiKeyPortIP(node);
        int validityCheck = DHCPServerForLease.getLeaseConnectionValidFlag(DHCPServerForLease.GetServerDNofService(node));
        if (validityCheck == 0) {
            break;
        }
      
                        com.novell.dnip.dbaccess.AddressPool pl=new com.novell.dnip.dbaccess.AddressPool();
                        new LinuxDHCPServer();
                        Vector<Lease> activeLease=new Vector<Lease>();
                        Connection conn = null;
      try
      {
         pl.read(DNIPDoc.context, node.getDN());
         try
         {
            conn=LeaseConnection.getConnection(LeaseConnection.getServerIPAddress(),LeaseConnection.getGetPort(),LeaseConnection.getKeyName(),LeaseConnection.getKey());
         }
         catch (OmapiException e)
         {
            System.out.println(e);
            DNIPMessageBox b= new DNIPMessageBox(DNIPDoc.mainFrame,DNIPResources.getDnipString("L3030")+": EOMAPI1","EOMAPI1");
            b.show();
         }
      }
      catch (DNIPDBAccessException e1)
      {
         // A failed pool read ends the lease listing with no children added.
         System.out.println("OMAPI Exception");
         break;
      }
      
      // The pool's start and end addresses are the range passed to the lease search.
      String sIP=pl.getStartAddress();
      String eIP=pl.getEndAddress();
		GetLeaseObjectThread glthread = new GetLeaseObjectThread(sIP,eIP,conn);
		Thread glt = new Thread(glthread);
		glt.start();
		try {
			glt.join();
		} catch(Exception e) {
			conn.close();
	         DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L283"), DNIPMessageBox.MB_ICON_ERROR, e.toString());
	         b.show();					
	      }
		// Any failure while collecting or adding leases is reported, and the node may be left
		// without lease children.
		try {
		activeLease = glthread.getSummaryVector();		
		addIPObjectsToTree(node, activeLease);
		} catch(Exception e) {
			DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L283"), DNIPMessageBox.MB_ICON_ERROR, e.toString());
			b.show();
		}
  	        break;

        default:
            break;
    }
    DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
  }



  /**
   * Adds a lease object node under parent for each lease.
   *
   * @param  parent  Parent node of large list of leases.
   * @param  ips  Leases to add.
   */
  public static void addIPObjectsToTree(NodeObject parent, Vector<Lease> ips) {
    NodeObject  dhcp;
    // Null or empty input returns without touching the flags. Otherwise each lease becomes a child
    // in list order, and parent is then marked as not added.
    if (ips == null || ips.size() == 0) {
      return;
    }
    Enumeration<Lease> en = ips.elements();
    while (en.hasMoreElements()) {
    	Lease lease = en.nextElement();
        dhcp = new LinuxDHCPIPObject(lease);
        parent.add(dhcp);
    }
    	parent.setAddedToTree(false);
  }




  /**
   * Adds the given service objects to the tree under parent.
   *
   * @param  parent  The parent node being compared
   * @param  newServiceList  Service list to create service objects for.
   */

  public void addServiceObjsToTree(NodeObject parent, Vector newServiceList) {

    // Each element must be a LinuxService, and addObjectsToTree then casts it to SummaryObject. An
    // element of any other class throws ClassCastException.
    int newListSize = newServiceList.size();

    Vector vList = new Vector();

    for (int j = 0; j < newListSize; j++) {
      LinuxService serv = (LinuxService) newServiceList.elementAt(j);
      vList.addElement(serv);
    }
    addObjectsToTree(parent, vList);
  }


  /**
   * Adds a tree node under parent for each summary object in newList.
   *
   * @param  parent  The parent node being compared
   * @param  newList  The summary objects to add
   */
    public static void addObjectsToTree(NodeObject parent, Vector newList) {

    // Appends after any existing children, in list order. Nothing is sorted or checked for
    // duplicates.
    int size = newList.size();

    SummaryObject obj;
    NodeObject node;

    for (int i = 0; i < size; i++) {
      obj = (SummaryObject) newList.elementAt(i);
      node = new LinuxDHCPNodeObject(obj);
      parent.add(node);
    }
  }



  /**
   * Overridden method for deletion of a Linux DHCP Tree Object.
   *
   * @param node
   */
  public void deleteNode(NodeObject node) {
    /* Default behavior for deletion if the node deleted changes the selection
       to an adjacent object.  Switches selection to parent if this is a tree
       change.  leaveSelectionAlone == true indicates selection should not be
       changed. */
    boolean leaveSelectionAlone = false;
    // Selection moves only when the node being deleted is the selected one.
    if (!node.equals(getSelectedNode())) {
      leaveSelectionAlone = true;
    }

    DelDHCPObject delObj;
    try {
      // curNode is set to node before DelDHCPObject is created, and that constructor takes no
      // argument naming the target. If creation throws, the tree is unchanged but curNode still
      // points at node.
      tabDocOwner.curNode = node;
      delObj = new DelDHCPObject();
    }
    catch (Exception e) {
      new DNIPOtherException(DNIPDoc.mainFrame, DNIPResources.getDnipString("C28"), e);
      return;
    }

    if (leaveSelectionAlone == false) {
      tree.clearSelection();
    }

    NodeObject parent = (NodeObject)node.getParent();
    int i = parent.getIndex(node);
    Vector list = new Vector(1);

    /* Selects object to be left after deletion. */
    if (i == 0) {
      tabDocOwner.curNode = parent;
    }
    else {
      tabDocOwner.curNode = (NodeObject) parent.getChildAt(i - 1);
    }

    /* Object actually deleted. */
    if (delObj.isObjectDeleted() != DelDHCPObject.NOT_DELETED) {
      updateDoc(node);
      // Child i is still node at this point, because nothing under parent has moved yet.
      treeModel.removeNodeFromParent((NodeObject)parent.getChildAt(i));
    }
    /* Adds all objects from list beneath parent. */
    int j = 0;
    int k = i;
    while (j < list.size()) {
      treeModel.insertNodeInto((NodeObject) list.elementAt(j++), parent, k++);
    }
    treeModel.reload(parent);

    if (leaveSelectionAlone == false) {
      tree.setSelectionPath(tabDocOwner.curNode.getTreePath());
    }

    // A current node left without children has both flags reset, so getSummaryObject reads it
    // again.
    if (tabDocOwner.curNode.getChildCount() == 0) {
      tabDocOwner.curNode.setAddedToTree(false);
      tabDocOwner.curNode.setHasBeenRead(false);
    }

    if (leaveSelectionAlone == false) {
      tabDocOwner.detailScrollablePanel.updatePage();
    }
  }

  //---------------------------------------------------------------------------
  // - Public (static) Methods
  //---------------------------------------------------------------------------


  /**
   * Return the proper node to insert an object into
   *
   * @param parent
   * @param node
   */
  public static int findIndexToInsert(NodeObject parent, NodeObject node) {
    // Picks an insertion index for node among parent's children.
    int type = node.getType();
    int min = 0;   // Minimum Index
    int max = parent.getChildCount(); // Maximum Index

    // For type 24, max becomes the index just after the last child that is not type 24. For
    // example, child types 25, 26, 24, 24 give max 2, and children that are all type 24 give max
    // 0.
    if (type == DNIPDoc.DHCPSERVICE && parent.getChildCount() > 0) {
      int j = parent.getChildCount() - 1;
      for (;
      j >= 0;
      j--) {
        if (  ( (NodeObject)parent.getChildAt(j)).getType() !=
            24) {
          break;
        }
      }
      max = j + 1;
    }

    // With no candidate children, the node is inserted at the front.
    if (max == 0) {
      return 0;
    }
    else if (max >= 1) {

      // Captions are compared in upper case, so case does not affect the order.
      if (max == 1 && node.getCaption().toUpperCase().
          compareTo( ( (NodeObject) parent.getChildAt(0)).
                    getCaption().toUpperCase()) > 0) {
        return 1;
      }

      if (min == max) {
        return min;
      }

      int rValue = 0;
      int i = min + (max - min) / 2;

      for (; ; ) {
        rValue = node.getCaption().toUpperCase().compareTo(
            ( (NodeObject) parent.getChildAt(i)).getCaption().toUpperCase());

        if (rValue == 0) {
          return i;
        }
        else if (rValue < 0) {
          if (min == max - 1 && /* zero or one item */
              i == min) {
            return i;
          }
          max = i;
        }
        else {
          if (min == max - 1 && /* zero or one item */
              i == min) {
            return i + 1;
          }
          min = i;
        }
        i = (max - min) / 2 + min;
      }
    }
    return 0;
  }
}
