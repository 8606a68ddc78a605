package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryIPAddress;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPOtherException;
import com.novell.dnip.util.DNIPResources;

import java.util.Vector;

//
// Class containing the tree object contained in the dhcp window
// This class is used because the dhcp tree has a different structure
// than the DNS one.
//

public class DHCPTreeContainer extends DNIPTreeContainerPanel {
/**
 * Static, so every instance shares this one root node. The constructor also makes it the
 * document's current node, so the tab starts on the network node.
 */
static NodeObject dhcpNode = new DHCPNodeObject(DNIPDoc.NETWORK, false, "");

public DHCPTreeContainer(DNIPDoc tabDoc)
{
	super(tabDoc, DNIPResources.getDnipString("L9"), dhcpNode, DNIPDoc.DHCP);
    tabDoc.curNode = dhcpNode;
}

/**
 * Fills a network or subnet node with its children; other node types are left as they are. The
 * wait cursor stays up for the whole load.
 */
public void getSummaryObject(NodeObject node)
{
  DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

  switch (node.getType()) {
    case DNIPDoc.NETWORK  :
            Vector subnetSummaryObjs = DHCPSummaryLinkListEntry.getSubnetSummaryVector();
            // Both lists are checked against addedToTree before it is set, so subnets are added
            // ahead of pools, and a later call adds nothing again.
            if (subnetSummaryObjs.size() > 0 && !node.addedToTree())
               addObjectsToTree(node, subnetSummaryObjs);

            Vector subnetPoolSummaryObjs = DHCPSummaryLinkListEntry.getSubnetPoolSummaryVector();
            if (subnetPoolSummaryObjs.size() > 0 && !node.addedToTree())
               addObjectsToTree(node, subnetPoolSummaryObjs);

            // Set even when both lists were empty, so later calls only fetch the vectors and add
            // nothing.
            node.setAddedToTree(true);
            break;

    case DNIPDoc.SUBNET   :
            Vector addrRangeSummaryObjs =
                   DHCPSummaryLinkListEntry.getAddrRangeSummaryVector(node.getDN());

            // The address lookup runs on its own thread but is joined at once, so this method
            // still blocks. If the join throws, the error is shown and the vector is read anyway.
            GetSummaryObjectThread t =
                   new GetSummaryObjectThread(new IPAddress(), node.getDN());
            t.start();
            try
            {
               t.join();
            }
            catch(Exception  e)
            {
                 DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L283"),
                            DNIPMessageBox.MB_ICON_ERROR, e.toString());
                 b.show();
            }
            Vector ipAddrSummaryObjs = t.getSummaryVector();

            if (!node.addedToTree())
                addAddrRangeIPAddrObjsToTree(node, addrRangeSummaryObjs, ipAddrSummaryObjs);

            node.setAddedToTree(true);
            break;
  }
  DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
}

//
// This method takes the vector containing all objects that fall within the address range of a subnet
// and the vector containing range objects for the subnet to display the node objects in the appropriate location
// in the tree based on IP address. That is, range objects are placed in the tree in IP address order with any ipaddr
// objects that fall within the range object address, placed as nodes within the respective ranges, with ip addr objects
// that fall outside of the subnets ranges being display first or last depending on their location with respect to the sub
// net as a whole.
//
   public void addAddrRangeIPAddrObjsToTree(NodeObject parent, Vector newRangeList, Vector ipAddressList)
   {
      int
        rangeListSize = newRangeList.size(),
		    ipAddrListSize = ipAddressList.size();
		// Both bounds stay 0 when no range is kept, so every valid address above 0 goes to the end
		// list.
		long
			 lowestStartAddr  = 0,
			 largestEndAddr = 0;
		boolean 
			 firstTime = true;
		Vector
		   vList = new Vector(),
		   nList = new Vector(),
		   endList = new Vector();

	//
	// Remove address range objects that don't have a range type from list. Add valid range objects to
	// an object (AddrRangeList) that organizes them into a linked list
	//
   int j;
	for(j = 0; j < rangeListSize; j++)
	{
      SummaryAddressRange
         addrRange = (SummaryAddressRange) newRangeList.elementAt(j);

      // Ranges of type 99 are neither shown nor counted into the subnet bounds.
      if (addrRange.getRangeType().intValue() != 99)
      {
         AddrRangeList
            addrRangeListObject = new AddrRangeList(addrRange);

         //
         // Determine the lowest range start address and the largest range end address before
         // adding to list. This to determine if IP Address objects that are just outside of the subnet as
         // a whole are before or after the other subnet objects
         //
         if (firstTime)
         {
            firstTime = false;

            lowestStartAddr = addrRangeListObject.startAddr;
            largestEndAddr = addrRangeListObject.endAddr;
         }
         else
         {
            if (lowestStartAddr > addrRangeListObject.startAddr)
              lowestStartAddr = addrRangeListObject.startAddr;

            if (largestEndAddr < addrRangeListObject.endAddr)
			  largestEndAddr = addrRangeListObject.endAddr;
         }

         vList.addElement(addrRangeListObject);
      }
   }

   //
   // At this point all valid range objects should be in vList
   //
   rangeListSize = vList.size();
   // One list per kept range, indexed like vList. Entry j holds the addresses shown after range j
   // and before the next one.
   Vector IPsBetweenRanges[] = new Vector[rangeListSize];

   //
   // Allocate the number of sorted ip addresses that fall between ranges
   //
   int i;
   for(i = 0; i < rangeListSize; i++)
      IPsBetweenRanges[i] = new Vector();

	//
	// Add any  ip addresses objects that fall within the subnets address range to any
	// of the ranges within the subnet. IP Adress that fall before or after the subnet
	// as a whole are added to a respective end list, otherwise, their added to the ip address
	// between ranges object which is used to separate IP objects that fall before, between, or after
	// the ranges themselves.
	//
 	for(i = 0; i < ipAddrListSize; i++)
 	{
       SummaryIPAddress
         ipObj = (SummaryIPAddress) ipAddressList.elementAt(i);

       // Objects whose valid flag is false never reach the tree.
       if(ipObj.getValidFlag())
       {
          long
            ipAddr = ((IPv4Address) ipObj.getIPAddr()).getIP();

			 // this ipObj is positively before all other subnet nodes, add it to the start list
          if(ipAddr < lowestStartAddr)
			    nList.addElement(ipObj);

			 // this object falls between the subnets address range, determine if it falls
			 // within a range object or between one. An object that does neither
			 // is not displayed.
          else if (ipAddr <= largestEndAddr)
          {
          // Ranges are tried in vList order, which is the order they arrived in. The first range
          // that accepts the address keeps it.
          for(j = 0; j < rangeListSize; j++)
             {
				    AddrRangeList
					   addrRangeListObject = (AddrRangeList) vList.elementAt(j);
							//
							// If this ipObj falls within this range object, add to this object
							//
							if (addrRangeListObject.addIPAddrToRange(ipAddr, ipObj))
							{
							  break;
							}
							//
							// This object was not added to this object, put on the list used
							// to track objects between ranges before or after ranges, respectively
							//
							else if (ipAddr < addrRangeListObject.startAddr)
							{
              		// Example with ranges .10-.20 then .30-.40 in vList: address .25 fails range
              		// 0, is not below .10, then is below .30 at j=1, so it is shown after the
              		// first range.
              		IPsBetweenRanges[j - 1].addElement(ipObj);
				    		break;
							}
				 }
			 }

			 // this object is after all subnet nodes. add it to the end list
          else
          	endList.addElement(ipObj);
       }
	 }

	// OK-- the appropriate demarkations should be set, now display objects in tree
	//
	// put any objects that should he displayed before the demarkations on the tree first
    addObjectsToTree(parent,nList);

	// display each range as a node with the objects that fall within its address
	// range placed under it, followed by the objects between this range and the next.
	for(j = 0; j < rangeListSize; j++)
	{
		NodeObject
          node;
			AddrRangeList
					addrRangeListObject = (AddrRangeList) vList.elementAt(j);

			node = new DHCPNodeObject(addrRangeListObject.range);

			// Each range node goes in before its own children, and the between-range addresses
			// follow it as siblings. The result is the before list, then range, inside and between
			// for each range, then the end list.
			parent.add(node);
			addObjectsToTree(node,addrRangeListObject.ipAddrList);
			addObjectsToTree(parent,IPsBetweenRanges[j]); //other things that aren't exactly in range but are in subnet
	}

    addObjectsToTree(parent,endList);  // objects that are after subnets range demarkation
}

/**
 * Appends one new node per summary object in vector order, with no sorting and no duplicate check.
 */
public static void addObjectsToTree(NodeObject parent, Vector newList)
{
  int
    size = newList.size();

  for(int i = 0; i < size; i++) {
    SummaryObject
      obj = (SummaryObject)newList.elementAt(i);
    parent.add(new DHCPNodeObject(obj));
  }
}

public void deleteNode(NodeObject node)
{
  boolean leaveSelectionAlone = false;

  // The selection is moved and the detail page refreshed only when the node being deleted is the
  // selected one.
  if (!node.equals(getSelectedNode()))
  {
     leaveSelectionAlone = true;
  }


    DelDHCPObject delObj;
    try {
         // If DelDHCPObject cannot be built, the error is reported and the tree is not changed.
         tabDocOwner.curNode = node;
         delObj = new DelDHCPObject();
    }
    catch (Exception e) {
         new DNIPOtherException(DNIPDoc.mainFrame,
                                DNIPResources.getDnipString("C28"),
                                e);
         return;
    }

    if(!leaveSelectionAlone)
		tree.clearSelection();

    NodeObject
    	parent =(NodeObject) node.getParent();

	int
		i = parent.getIndex(node);
	//
	// Before deleting the node, grab it's children if it's a range
	// node, so they can be inserted underneath the parent.
	//
	Vector
		list = new Vector(1);

	// Children of a range are copied first so they can be put back under the parent at the range's
	// old index, in their own order.
	if (node.getType() == DNIPDoc.RANGE)
	{
		int j = 0;
		while (j < node.getChildCount())
		{
			list.addElement(node.getChildAt(j++));
		}
	}

	// specify new selected node before deletion of such node
	if (i == 0)
		tabDocOwner.curNode = parent;
	else
		tabDocOwner.curNode = (NodeObject) parent.getChildAt(i - 1);

     // delete the node
     // If Object couldn't be deleted from the database, then shouldn't delete the node from the display tree
      if(delObj.isObjectDeleted() != DelDHCPObject.NOT_DELETED) {
        updateDoc(node);
        treeModel.removeNodeFromParent((NodeObject) parent.getChildAt(i));

	//
	// Must insert the items individually, the insert could have been deleting a range with an
	// ip address interested
	//
	int j = 0, k = i;
	while(j < list.size())
                treeModel.insertNodeInto((NodeObject) list.elementAt(j++),parent,k++);
    }

    treeModel.reload(parent);
    if(!leaveSelectionAlone)
    	tree.setSelectionPath(tabDocOwner.curNode.getTreePath());

    // A current node left with no children has its flags cleared, so the next expansion reads it
    // again.
    if(tabDocOwner.curNode.getChildCount()==0)
    {
          tabDocOwner.curNode.setAddedToTree(false);
          tabDocOwner.curNode.setHasBeenRead(false);
    }

    if(!leaveSelectionAlone)
		tabDocOwner.detailScrollablePanel.updatePage();
}

//
// Binary search for the index at which node should be inserted under parent,
// ordered by address for subnet, range and IP address nodes and by caption otherwise.
//
public static int findIndexToInsert(NodeObject parent, NodeObject node)
{
  int
    type = node.getType(),
    min = 0,
    max = parent.getChildCount();

	// New subnets are kept among the existing subnets. The upper bound is one past the last
	// subnet, e.g. children [subnet, subnet, pool] give max 2.
	if (type == DNIPDoc.SUBNET)
	{
     if (parent.getChildCount() > 0)
     {
        int j;
        for(j = parent.getChildCount() - 1; j >= 0; j--)
           if (((NodeObject) parent.getChildAt(j)).getType() == DNIPDoc.SUBNET)
              break;
        max = (j + 1);
    	}
  }
	else if (type == DNIPDoc.POOL)
	{
      int j;
      // Pools are searched from the first existing pool onward.
      for(j = 0; j < parent.getChildCount(); j++)
         if  (((NodeObject) parent.getChildAt(j)).getType() == DNIPDoc.POOL)
              break;
      min = j;
	}

  if(max == 0)
    return 0;
  if(max == 1 && min == 0)
  {
    // Subnet, range and IP address nodes compare by address. Others compare by upper-cased
    // caption, so letter case does not affect order.
    if(type == DNIPDoc.SUBNET|| type == DNIPDoc.RANGE || type == DNIPDoc.IPADDRESS)
    {
      if(node.getAddr().compare(((NodeObject) parent.getChildAt(0)).getAddr()) > 0)
        return 1;
    }
    else
    {
      if(node.getCaption().toUpperCase().compareTo((((NodeObject) parent.getChildAt(0)).getCaption()).toUpperCase()) > 0)
        return 1;
    }
    return 0;
  }

  if(min == max)
    return min;

  int rValue = 0;
  // Midpoint of the window, e.g. min 0 and max 5 give i 2.
  int i = min + (max - min)/2;

  while(true)
  {
    if(type == DNIPDoc.SUBNET || type == DNIPDoc.RANGE
	     || type == DNIPDoc.IPADDRESS)
      	rValue = node.getAddr().compare(((NodeObject) parent.getChildAt(i)).getAddr());
    else
      	rValue = node.getCaption().toUpperCase().compareTo((((NodeObject) parent.getChildAt(i)).getCaption()).toUpperCase());

    // An equal key returns that index, so the new node goes before the matching child.
    if(rValue == 0)
    {
      return i;
    }
    else if(rValue < 0)
    {
      // Once the window is one slot wide, the node goes before or after that child, which ends the
      // loop. Otherwise the window is narrowed to one side of i.
      if(min == max-1 && i == min)
        return i;
      max = i;
    }
    else
    {
      if(min == max-1 && i == min)
        return i + 1;
      min = i;
    }

    i = min + (max - min)/2;
  }
}

}
