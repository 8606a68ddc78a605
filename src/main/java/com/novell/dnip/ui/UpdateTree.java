package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNSKey;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SubnetPool;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryDNSKey;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummaryRRSet;
import com.novell.dnip.dbaccess.SummarySubnet;
import com.novell.dnip.dbaccess.SummarySubnetPool;
import com.novell.dnip.dbaccess.SummaryZone;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.DNIPConvert;
import com.novell.dnip.util.DNIPResources;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/* This class is a stand alone class for updating the tree view in the
 * main DNIP window.
 */

public class UpdateTree
{ 
  
  /**
   * Adds a newly created object to the matching summary list. Only subnets, subnet pools, zones
   * and RR sets are handled; any other object is ignored.
   */
  static void updateDoc(Object obj)
   {
      if(obj instanceof Subnet)
      {
       Subnet tmpSub = (Subnet)obj;
       DHCPSummaryLinkListEntry.addItemToSubnetSummary(new SummarySubnet(tmpSub.getDN(), tmpSub.getDisplayName(), tmpSub.getSubnetAddress(), tmpSub.getSubnetMask(), tmpSub.getSubnetType()));
      }
      else if(obj instanceof SubnetPool)
      {
       SubnetPool tmpPool = (SubnetPool)obj;
       DHCPSummaryLinkListEntry.addItemToSubnetPoolSummary(new SummarySubnetPool(tmpPool.getDN(), tmpPool.getCN(), tmpPool.getSubnetType())); 
      }
      else if(obj instanceof Zone)
      {
	Zone tmpZone = (Zone)obj;
	DNSSummaryLinkListEntry.addItemToZoneSummary (new SummaryZone(tmpZone.getDN(), tmpZone.getDisplayName(), tmpZone.getDomainName(), tmpZone.getInAddrArpa()));

      }
      else if(obj instanceof RRSet)
      {
	RRSet tmpRRSet = (RRSet)obj;
	// The RR set is filed under the DNS tab's current node, which must be a DNSNodeObject for the
	// casts below.
	NodeObject parent = DNIPDoc.tabDoc [DNIPDoc.DNS].curNode;

	String displayName, parentName;

	parentName =tmpRRSet.getDomainName();
	String zoneName=((DNSNodeObject) parent).getDomainName ().toUpperCase();

	if(parentName.toUpperCase().endsWith(zoneName) )
          {
	    int x = parentName.toUpperCase().lastIndexOf(zoneName);

	    if (x == 0)
	      {
		    displayName="@";
	      }
	    else
	      {
		    displayName=parentName.substring(0, x-1);
	      }
	  }
          else
            {
                displayName=tmpRRSet.getDisplayName();
            }

	DNSSummaryLinkListEntry.addItemToRRSetSummary(parent.getDN(), new SummaryRRSet(tmpRRSet.getDN(), displayName, ((DNSNodeObject) parent).getZoneType()));
      }
  
    }


  /**
   * curNode is set before selecting the path because both the selection and updatePage read it.
   */
  private static void updateDetailPage(NodeObject parent, NodeObject node)
   {
    DNIPDoc doc = DNIPDoc.currentTab;
    doc.curNode = node;
    DNIPTreeContainerPanel treeCont = doc.treeContainer;
    treeCont.tree.setSelectionPath(doc.curNode.getTreePath());
    (doc.detailScrollablePanel).updatePage();
   }

  private static void insertNewDHCPObjToTree(NodeObject node, boolean isUpdateDetailPage,
					     Object subItem)
   {
    // insert the new node under the root of the DHCP tree
    DNIPTreeContainerPanel treeCont = DNIPDoc.tabDoc [DNIPDoc.DHCP].treeContainer;
    NodeObject parent = (NodeObject)treeCont.treeModel.getRoot();
    int index;
    // If the root's children were never read, reading them from the directory places the new
    // object there already. The matching existing child is then used instead of inserting a
    // duplicate.
    if (!parent.hasBeenRead ())
      {
       treeCont.getSummaryObject(parent);
       index = DHCPTreeContainer.findIndexToInsert(parent, node);
       node = (NodeObject)parent.getChildAt(index);
      }
    else
      {
       index = DHCPTreeContainer.findIndexToInsert(parent, node);
       treeCont.treeModel.insertNodeInto(node, parent, index);
      }
    parent.setAddedToTree(true);
    if(isUpdateDetailPage == true)
      updateDetailPage(parent,node);
   }
  
  private static void insertNewDNSObjToTree(NodeObject node, boolean isUpdateDetailPage,
					     Object subItem, NodeObject parent, boolean InAddrArpa)
   {
    DNIPTreeContainerPanel treeCont = DNIPDoc.tabDoc [DNIPDoc.DNS].treeContainer;
    int index;
    // Same rule as the DHCP insert: an unread parent is read first and its existing child reused,
    // otherwise the node is inserted at its sorted index.
    if (!parent.hasBeenRead ()) 
      {
	treeCont.getSummaryObject(parent);
	index = DNSTreeContainer.findIndexToInsert(parent, node, InAddrArpa);
	node = (NodeObject)parent.getChildAt(index);
      }
    else
      {
	index = DNSTreeContainer.findIndexToInsert(parent, node, InAddrArpa);
	treeCont.treeModel.insertNodeInto(node, parent, index);
      }
    parent.setAddedToTree(true);
    if(isUpdateDetailPage == true)
      updateDetailPage(parent,node);
   }

  public static void addNewSubnetToList(Subnet new_subnet, boolean do_update_page)
      throws DNIPDBAccessException
  {
    DNIPTreeContainerPanel treeCont = DNIPDoc.tabDoc [DNIPDoc.DHCP].treeContainer;
    NodeObject parent = (NodeObject)treeCont.treeModel.getRoot();
    // The summary list is only updated once the root has been read.
    if (parent.hasBeenRead ()) //If we have not yet read everything, there
      //is no point in trying to insert
      updateDoc(new_subnet);
    // If the root is collapsed and empty, nothing is inserted unless the detail page must show the
    // new subnet.
    if ((!treeCont.tree.isExpanded(parent.getTreePath ())) &&
	(parent.getChildCount () == 0))
      {
	if(do_update_page == false)
	  return;
      }
      DHCPNodeObject node = new DHCPNodeObject(new_subnet);
      insertNewDHCPObjToTree(node, do_update_page, new_subnet);
    }

  public static void addNewSubnetPoolToList(SubnetPool new_subnet_pool, boolean do_update_page)
      throws DNIPDBAccessException
  {
    DNIPTreeContainerPanel treeCont = DNIPDoc.tabDoc [DNIPDoc.DHCP].treeContainer;
    NodeObject parent = (NodeObject)treeCont.treeModel.getRoot();
    // Pools are tracked by obj2HasBeenRead rather than hasBeenRead.
    if (parent.obj2HasBeenRead ()) //If we have not yet read everything, there
      //is no point in trying to insert
      updateDoc(new_subnet_pool);
    if ((!treeCont.tree.isExpanded(parent.getTreePath ())) &&
	(parent.getChildCount () == 0))
      {
	if(do_update_page == false)
	  return;
      }
      DHCPNodeObject node = new DHCPNodeObject(new_subnet_pool);
      insertNewDHCPObjToTree(node, do_update_page, new_subnet_pool);
    }

   /**
    * Moves IP address nodes (type 15) that fall inside the new range, bounds inclusive, under the
    * new range node. The range node is placed before the first child that starts above the range
    * start.
    */
   static void processIPAddressUnderRange(NodeObject parent, NodeObject node,
					  AddressRange new_range)
   {
    // check if any ip addresses falls inside the range of the new range, if so, add those ip under new range node
    Vector vec = new Vector();
    for(int i=0; i<parent.getChildCount(); i++)
     {
      NodeObject nodeChild = (NodeObject)parent.getChildAt(i);
      if(nodeChild.getType() == DNIPDoc.IPADDRESS) // IP address node
       {
	long ipAddr = DNIPConvert.addressStringToLong(nodeChild.getCaption());

	if ((ipAddr >= (new_range.getStartAddress ()).getIP ()) &&
	    (ipAddr <= (new_range.getEndAddress ()).getIP ())) 
	  vec.addElement(nodeChild);
       }
     }

    // Matches are collected first and removed afterwards, since removing during the index loop
    // would skip children.
    for(int i=0; i<vec.size(); i++)
      (DNIPDoc.tabDoc [DNIPDoc.DHCP].treeContainer.treeModel).removeNodeFromParent((NodeObject)vec.elementAt(i));

    int index;
    for(index=0;index<parent.getChildCount() ;index++)
    {
    NodeObject nodeChild = (NodeObject)parent.getChildAt(index);
    if (nodeChild.getType()!=DNIPDoc.RANGE) // not an address range node
    {
    if (DNIPConvert.addressStringToLong (nodeChild.getCaption ())>(new_range.getStartAddress ()).getIP ())
       {break;}
    }

    StringTokenizer strTok = new StringTokenizer(nodeChild.getCaption (),
						 " -");
    if(strTok.hasMoreTokens ())
    {
    String ip = strTok.nextToken();
    if(DNIPConvert.addressStringToLong (ip)>((new_range.getStartAddress ())).getIP ())
       {break;}
    }
    }

    (DNIPDoc.tabDoc[DNIPDoc.DHCP].treeContainer.treeModel).insertNodeInto (node, parent, index);

    // The moved IP nodes are added directly to the new node, not through the tree model.
    for(int i=0; i<vec.size(); i++)
     node.add((NodeObject)vec.elementAt(i));
   
   }

  public static void addNewAddressRangeToList(AddressRange new_range, boolean do_update_page)
      throws DNIPDBAccessException
  {
      int index;
      // The "start - end" caption format is what processIPAddressUnderRange and
      // addNewIPAddressToList parse back by splitting on space and dash.
      String caption = new String ( new StringBuffer()
                .append(new_range.getStartAddress().toString())
                .append(" - ")
                .append(new_range.getEndAddress().toString()).toString());

      DNIPDoc tab = DNIPDoc.tabDoc[DNIPDoc.DHCP];
      DNIPTreeContainerPanel treeCont = tab.treeContainer;
      // The new range belongs to the DHCP tab's current node.
      NodeObject parent = tab.curNode;
      if (parent.hasBeenRead ()) //If we have not yet read everything, there
        {//is no point in trying to insert
          //Only add to summary list if we have read everything
          DHCPSummaryLinkListEntry.addItemToAddrRangeSummary(parent.getDN(),
                     new SummaryAddressRange(new_range.getDN(),caption,
                                    new_range.getRangeType(),
                                    new_range.getStartAddress(),
                                    new_range.getEndAddress()));
        }

    NodeObject node = new DHCPNodeObject(new_range);
    
    // A collapsed, empty parent is left alone unless the detail page is wanted. In that case its
    // children are read and the existing child for the new range is used.
    if ((!treeCont.tree.isExpanded(parent.getTreePath ())) &&
        (parent.getChildCount () == 0))
        {
            if(do_update_page == false)
                return;
            tab.treeContainer.getSummaryObject (parent);
            index = DHCPTreeContainer.findIndexToInsert(parent, node);
            node = (NodeObject)parent.getChildAt(index);
        }
    else
        processIPAddressUnderRange(parent, node, new_range);
    
    node.setAddedToTree(true);
    
    if(do_update_page == true)
        updateDetailPage(parent, node);	
  }
  
  /**
   * Places the new address either inside the range child that contains it or directly under the
   * current node, keeping ascending address order.
   */
  public static void addNewIPAddressToList(IPAddress new_ip, boolean do_update_page)
   throws DNIPDBAccessException,DNIPUIException
  {
   DNIPTreeContainerPanel treeCont = DNIPDoc.tabDoc [DNIPDoc.DHCP].treeContainer;
   NodeObject parent = DNIPDoc.currentTab.curNode;//the new node must be a child of this parent node
   DHCPNodeObject node = new DHCPNodeObject(new_ip);
   int index=-1;
   //do not add the node if node for subnet or address range has not expanded
    
   if ((treeCont.tree.isExpanded(parent.getTreePath ())) ||
       (parent.getChildCount() != 0))
    {
     int child = 0;
     boolean nodeInAddressRange=false;
     NodeObject nodeAtAddressRange=null;
     for(index=0;index<parent.getChildCount() ;index++) // parent is subnet
     {
      NodeObject nodeChild = (NodeObject)parent.getChildAt(index);
      // Range captions must hold a start and an end token. A missing start throws EDHCP8 and a
      // missing end throws EDHCP7.
      if (nodeChild.getType() == DNIPDoc.RANGE) // address range node
       {
	/* check if ip within the range */
	StringTokenizer strTok = new StringTokenizer(nodeChild.getCaption (),
						     " -");
        long startIP, endIP;
        String start, end;
	if (strTok.hasMoreTokens())
	  {
	    start = (strTok.nextToken ());
            startIP = DNIPConvert.addressStringToLong (start);
	  }
	else
	  throw new DNIPUIException(DNIPDoc.mainFrame, 
				    DNIPResources.getDnipString("EDHCP8"),
				    "EDHCP8");
	
	if (strTok.hasMoreTokens())
	  {
	    end = strTok.nextToken ();
            endIP = DNIPConvert.addressStringToLong (end);
	  }
	else
	  throw new DNIPUIException(DNIPDoc.mainFrame, 
				    DNIPResources.getDnipString("EDHCP7"),
				    "EDHCP7");
	
	long ip_s = new_ip.getIPAddress().getIP();
	// Range bounds are inclusive. child ends as the index of the first address in the range above
	// the new one, or the range's child count if there is none.
	if( ip_s>= startIP && ip_s <= endIP)//ip address is within the address range
	  {
	    nodeInAddressRange=true;
	    nodeAtAddressRange = nodeChild;
	    //find the index to insert new address
	    for(child=0; child<nodeChild.getChildCount();child++)
	      {
		//item is greater then this child
		NodeObject nodeChild2 = (NodeObject)nodeChild.getChildAt(child);
		if(DNIPConvert.addressStringToLong (nodeChild2.getCaption ())>
		     DNIPConvert.addressStringToLong(node.getCaption ()))
		  {
		    break;
		  }
	      }//for (child
	    break;
	  }
       /* if current node is greater then the address range node,
	  the new node should not be under the current range. 
	  We can break out the loop and index is the position to 
	  insert the new node.
	*/
       else if( ip_s < startIP)
	 {
	   break;
	 }
       }
     else 
       {
	 // If no child compares greater, the loop leaves index at the child count and the node is
	 // appended.
	 if(DNIPConvert.addressStringToLong (nodeChild.getCaption ())>DNIPConvert.addressStringToLong(node.getCaption()))
	   {
	     break;
	   }
       }
     }//for
    if(nodeInAddressRange)
      {
	treeCont.treeModel.insertNodeInto(node, nodeAtAddressRange,child);
      }
    else 
      {
	treeCont.treeModel.insertNodeInto(node, parent,
					  index);//parent insert into position index
      }
    
    parent.setAddedToTree(true);
   }
  else
   {
    // the parent has not been expanded: only read its children when the
    // detail page has to be updated
    if(do_update_page == false)
      return;
    treeCont.getSummaryObject (parent);
    index = DHCPTreeContainer.findIndexToInsert(parent, node);
    node = (DHCPNodeObject)parent.getChildAt(index);
   }

  if(do_update_page == true)
    updateDetailPage(parent, node);
  }

  public static void addNewZoneToList(Zone new_zone, boolean do_update_page)
      throws DNIPDBAccessException
  {
    DNIPTreeContainerPanel treeCont = DNIPDoc.tabDoc [DNIPDoc.DNS].treeContainer;
    NodeObject parent = (NodeObject)treeCont.treeModel.getRoot();
    if (parent.hasBeenRead ()) //If we have not yet read everything, there
      //is no point in trying to insert
      updateDoc(new_zone);
    if ((!treeCont.tree.isExpanded(parent.getTreePath ())) &&
	(parent.getChildCount () == 0))
      {
	if(do_update_page == false)
	  return;
      }
      DNSNodeObject node = new DNSNodeObject(new_zone);
      insertNewDNSObjToTree(node, do_update_page, new_zone, parent, false);
    }

  /**
   * DNS keys sit under the DNS root after the zones, appended as their summary entries are.
   */
  public static void addNewDNSKeyToList(DNSKey new_key, boolean do_update_page)
      throws DNIPDBAccessException
  {
    DNIPTreeContainerPanel treeCont = DNIPDoc.tabDoc [DNIPDoc.DNS].treeContainer;
    NodeObject parent = (NodeObject)treeCont.treeModel.getRoot();
    if (parent.hasBeenRead ())
      DNSSummaryLinkListEntry.addItemToDNSKeySummary(new SummaryDNSKey(new_key.getDN(),
          new_key.getDisplayName(), new_key.getKeyAlgo(), new_key.getSecretKey()));
    if ((!treeCont.tree.isExpanded(parent.getTreePath ())) &&
	(parent.getChildCount () == 0))
      {
	if(do_update_page == false)
	  return;
      }
    NodeObject node = new DNSNodeObject(new_key);
    NodeObject found = null;
    // An unread root is read first, which brings the new key along.
    if (!parent.hasBeenRead ())
      treeCont.getSummaryObject(parent);
    for (int i = 0; i < parent.getChildCount (); i++)
      if (((NodeObject)parent.getChildAt(i)).getDN().equalsIgnoreCase(node.getDN()))
        found = (NodeObject)parent.getChildAt(i);
    if (found != null)
      node = found;
    else
      treeCont.treeModel.insertNodeInto(node, parent, parent.getChildCount ());
    parent.setAddedToTree(true);
    if(do_update_page == true)
      updateDetailPage(parent,node);
  }

  /**
   * The parent is the DNS tab's current node and must be a DNSNodeObject.
   */
  public static void addNewRRSetToList(RRSet new_rrset, boolean do_update_page)
      throws DNIPDBAccessException
  {
    DNIPTreeContainerPanel treeCont = DNIPDoc.tabDoc [DNIPDoc.DNS].treeContainer;
    NodeObject parent = DNIPDoc.tabDoc [DNIPDoc.DNS].curNode;
    if (parent.hasBeenRead ()) //If we have not yet read everything, there
      //is no point in trying to insert
      updateDoc(new_rrset);
    if ((!treeCont.tree.isExpanded(parent.getTreePath ())) &&
	(parent.getChildCount () == 0))
      {
	if(do_update_page == false)
	  return;
      }
      DNSNodeObject node = new DNSNodeObject(new_rrset);
      updateRRSetDisplayName(node, new_rrset,
			     ((DNSNodeObject)parent).getDomainName ());
      insertNewDNSObjToTree(node, do_update_page, new_rrset, parent, false);
    }

  public static void addNewRRToList(ResourceRecord new_rr, boolean do_update_page)
      throws DNIPDBAccessException
  {
    NodeObject curnode=DNIPDoc.tabDoc[DNIPDoc.DNS].curNode;
    NodeObject parent=curnode;
    DNIPTreeContainerPanel treeCont = DNIPDoc.tabDoc [DNIPDoc.DNS].treeContainer;
    if ((!treeCont.tree.isExpanded(parent.getTreePath ())) &&
	(parent.getChildCount () == 0))
      {
	if(do_update_page == false)
	  return;
      }
      NodeObject node=null;
      // When the current node is not an RR set (type 3), the record goes under the child captioned
      // "@". If no child has that caption, the record goes under the current node itself.
      if(curnode.getType()!=DNIPDoc.RRS) // current node is not an rrset
      {
	for(int i=0;i<parent.getChildCount();i++)
	{
	  node=(NodeObject)parent.getChildAt(i);
	  //find the node that is of rrset type, rrset with display name '@'
	  if(node.getCaption().equals("@"))
	  {
	    //parent is rrset whose domain name equals the zone name
	    //node the new rr should be inserted to
	    parent=node;
	    break;
	  }
	}
	// node stays null only when the parent has no children.
	if(node==null)//the parent has no children
	  return;
      }

      DNSNodeObject rrNode = new DNSNodeObject(new_rr);
      insertNewDNSObjToTree(rrNode, do_update_page, new_rr, parent, false);
  }

    public static void addNewRRSetToDifferentZone(RRSet new_rrset,
                                                  String zoneDisplayName)
      throws DNIPDBAccessException
  {
      String new_zone = zoneDisplayName;
      boolean InAddrArpa = false;
      
      DNIPTreeContainerPanel treeCont = DNIPDoc.tabDoc [DNIPDoc.DNS].treeContainer;
      NodeObject topNode = (NodeObject)treeCont.treeModel.getRoot();
      // In-addr.arpa zones appear in the tree under their display name, so the name is converted
      // before the lookup.
      if (new_zone.toUpperCase ().endsWith("IN-ADDR.ARPA")) // get displayname
	                                                    // for in-addr.arpa domains
	{
	  new_zone =  SummaryObject.InAddrArpaZoneNameToDisplayName(new_zone);
	  InAddrArpa = true;
	}
      int indexFound;
      try
	{
          indexFound = treeCont.getNodeIndex(new_zone,topNode);
	}
      catch(NoSuchElementException e)
	{
	  // zone is not in the tree
	  return;
	}
      NodeObject parent = (NodeObject)topNode.getChildAt(indexFound);

      if (parent.hasBeenRead ()) //If we have not yet read everything, there
	//is no point in trying to insert
	{
	  // updateDoc takes the RR set's parent from the DNS tab's current node, so the target zone is
	  // made current for the call and then restored.
	  NodeObject temp = DNIPDoc.tabDoc [DNIPDoc.DNS].curNode;
	  DNIPDoc.tabDoc [DNIPDoc.DNS].curNode = parent;
	  updateDoc(new_rrset);
	  DNIPDoc.tabDoc [DNIPDoc.DNS].curNode = temp;
	}
      if ((!treeCont.tree.isExpanded(parent.getTreePath ())) &&
	(parent.getChildCount () == 0))
      {
	// A collapsed, empty zone is marked unread so its children, including the new one, are read
	// when it is expanded.
	parent.setHasBeenRead(false); // indicate that there are hidden children
	parent.setAddedToTree(false); // and we need to remove "Expand" from it
	return;
      }
      DNSNodeObject node = new DNSNodeObject(new_rrset);
      // The display name is computed against the name as passed in, not the converted in-addr.arpa
      // display name.
      updateRRSetDisplayName(node, new_rrset, zoneDisplayName);
      insertNewDNSObjToTree(node, false, new_rrset, parent, InAddrArpa);
    }

  public static void addNewRRToDifferentZone(ResourceRecord rr)
    throws DNIPDBAccessException
  {
    NodeObject parent;

    String zoneName, rrsetName;
    DirNameTokenizer dirTokenRR;
    try
      {
	dirTokenRR = new DirNameTokenizer (DNIPDoc.context, rr.getDN());
	// In the DN, component 1 is the zone and component 0 is the RR set. '_' becomes '.' before '#'
	// becomes '_', so "a#b_com" gives "a_b.com". Reversing the order would turn every '#' into
	// '.'.
	zoneName = dirTokenRR.getUntypedComponent(1).replace ('_','.').
	  replace('#', '_');
	rrsetName = dirTokenRR.getUntypedComponent (0).replace ('_', '.').
	  replace ('#', '_');
        // An RR set named like its zone is shown as "@".
        if (zoneName.equals (rrsetName))
          rrsetName = "@";

	if ( zoneName.toUpperCase ().endsWith("IN-ADDR.ARPA"))
	  zoneName = SummaryObject.InAddrArpaZoneNameToDisplayName (zoneName);
	parent = findNodeObject (zoneName, rrsetName);
	if (parent == null)
	  return;

	DNIPTreeContainerPanel treeCont = DNIPDoc.tabDoc [DNIPDoc.DNS].treeContainer;
	if ((!treeCont.tree.isExpanded(parent.getTreePath ())) &&
	    (parent.getChildCount () == 0))
	  {
	    parent.setHasBeenRead(false); // indicate that there are hidden children
	    parent.setAddedToTree(false); // and we need to remove "Expand" from it
	    return;
	  }
	DNSNodeObject node = new DNSNodeObject(rr);
	insertNewDNSObjToTree(node, false, rr, parent, false);
      }
    catch (DNIPDBAccessException e)
      {
	  // just return
      return;
      }

  }

  /**
   * Returns null when either the zone under the root or the RR set under that zone is not found.
   */
  public static NodeObject findNodeObject (String zoneName, String rrSetName)
  {
    DNIPTreeContainerPanel treeCont = DNIPDoc.tabDoc [DNIPDoc.DNS].treeContainer;
    NodeObject topNode = (NodeObject)treeCont.treeModel.getRoot();

    int indexFound;
    NodeObject parent;
    try
      {
	indexFound = treeCont.getNodeIndex(zoneName,topNode);
	parent = (NodeObject)topNode.getChildAt(indexFound);
	indexFound = treeCont.getNodeIndex(rrSetName,parent);
	return (NodeObject)parent.getChildAt(indexFound);
      }
    catch(NoSuchElementException e)
      {
	return null;
      }
  }

  static void updateRRSetDisplayName(DNSNodeObject node, RRSet new_rrset,
				     String zoneDisplayName)
  {
      String displayName = new_rrset.getDomainName();
      String zoneName = zoneDisplayName.toUpperCase();
      if( displayName.toUpperCase().endsWith(zoneName))
      {
        int index=displayName.toUpperCase().lastIndexOf(zoneName);
        if(index == 0)//the domainname equals zonename
          node.setString("@");
        else
          node.setString(displayName.substring(0, index-1));
      }
  }
}
