package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxSharedNetwork;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.LinuxTSIG;
import com.novell.dnip.dbaccess.LinuxUserClass;
import com.novell.dnip.dbaccess.LinuxZone;
import com.novell.dnip.dbaccess.SummaryAddressPool;
import com.novell.dnip.dbaccess.SummaryHost;
import com.novell.dnip.dbaccess.SummaryLinuxService;
import com.novell.dnip.dbaccess.SummaryLinuxSharedNetwork;
import com.novell.dnip.dbaccess.SummaryLinuxSubnet;
import com.novell.dnip.dbaccess.SummaryLinuxTSIG;
import com.novell.dnip.dbaccess.SummaryLinuxUserClass;
import com.novell.dnip.dbaccess.SummaryLinuxZone;

public class UpdateLinuxTree {

   /**
    *
    * Add the object to the matching Linux DHCP summary list.
    *
    */
    static void updateDoc(Object ldapObj) {
        // These are separate checks, not else-if. An object matching several types is added to
        // each matching summary, and an unmatched type or null adds nothing.
        if ( ldapObj instanceof LinuxService) {
            LinuxService service = (LinuxService)ldapObj;
            LinuxDHCPSummaryLinkListEntry.addItemToServiceSummary(
                new SummaryLinuxService(service.getDN(), service.getDisplayName())
            );
        }

        if ( ldapObj instanceof LinuxSharedNetwork) {
            LinuxSharedNetwork sNetwork = (LinuxSharedNetwork)ldapObj;
            LinuxDHCPSummaryLinkListEntry.addItemToSNetworkSummary(
                new SummaryLinuxSharedNetwork(sNetwork.getDN(), sNetwork.getDisplayName())
            );
        }

        if ( ldapObj instanceof LinuxSubnet) {
            LinuxSubnet subnet = (LinuxSubnet)ldapObj;
            LinuxDHCPSummaryLinkListEntry.addItemToLinuxSubnetSummary(
                new SummaryLinuxSubnet(subnet.getDN(), subnet.getDisplayName(), subnet.getSubnetMask())
            );
        }

        if ( ldapObj instanceof AddressPool) {
            AddressPool addressPool = (AddressPool)ldapObj;
            LinuxDHCPSummaryLinkListEntry.addItemToAddressPoolSummary(
                new SummaryAddressPool(addressPool.getDN(), addressPool.getDisplayName(), addressPool.getRange())
            );
        }

        if ( ldapObj instanceof LinuxUserClass) {
            LinuxUserClass systemClass = (LinuxUserClass)ldapObj;
            LinuxDHCPSummaryLinkListEntry.addItemToUserClassSummary(
                new SummaryLinuxUserClass(systemClass.getDN(), systemClass.getDisplayName())
            );
        }

        if ( ldapObj instanceof LinuxTSIG) {
            LinuxTSIG TSIGClass = (LinuxTSIG)ldapObj;
            LinuxDHCPSummaryLinkListEntry.addItemToTSIGSummary(
                new SummaryLinuxTSIG(TSIGClass.getDN(), TSIGClass.getDisplayName())
            );
        }

        if ( ldapObj instanceof LinuxZone) {
            LinuxZone zoneClass = (LinuxZone)ldapObj;
            LinuxDHCPSummaryLinkListEntry.addItemToZoneSummary(
                new SummaryLinuxZone(zoneClass.getDN(), zoneClass.getDisplayName())
            );
        }


        if ( ldapObj instanceof Host ) {
            com.novell.dnip.dbaccess.Host host =
                                          (com.novell.dnip.dbaccess.Host)ldapObj;
                LinuxDHCPSummaryLinkListEntry.addItemToHostSummary(
                    new SummaryHost(host.getDN(), host.getDisplayName(),
                                    host.getDHCPStatement().getStatement() )
                );
        }
    }


   /**
    *
    * Update detail page for node object.
    *
    * @param parent    Child's parent node object.
    * @param child     NodeObject whose details will be displayed.
    */

   private static void updateDetailPage(NodeObject parent, NodeObject child) {
      // Child is added, now select the child object and update detail page
      DNIPDoc tabDocRef = DNIPDoc.currentTab;
      // curNode must be set before the selection below, because the selection reads its tree path.
      // This acts on DNIPDoc.currentTab rather than tabDoc[2], and parent is not read.
      tabDocRef.curNode = child;
      DNIPTreeContainerPanel treeContainer = tabDocRef.treeContainer;
      treeContainer.tree.setSelectionPath(tabDocRef.curNode.getTreePath());

      // Update detail page
      tabDocRef.detailScrollablePanel.updatePage();
   }


    /**
     *
     * This method is called when new node object was added to the tree.
     *
     * @param newNode   - new node object that is to be add.
     * @param updateDetail - not used; the detail page is always updated.
     *
     * @param ldapObj   - ldap object that is associated with the new node object.
     */

    private static void insertNewDHCPObjToTree(NodeObject newNode, boolean updateDetail, Object ldapObj) {

      // Tab 2 holds the Linux DHCP tree
      DNIPTreeContainerPanel treeContainer = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].treeContainer;

      //Tree path for curNode
      NodeObject parent; 
      // A LinuxService always goes under the root. Every other object goes under the Linux DHCP
      // tab's current node, which must be set.
      if( ldapObj instanceof LinuxService ) {
          parent = (NodeObject)(treeContainer.treeModel.getRoot());
      }
      else {
          parent = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].curNode;
      }
      
      //If the parent has not displayed anything yet
      if ( ! parent.hasBeenRead() ) {
         // Reads the parent's children before the index is computed, so the position counts the
         // loaded children.
         treeContainer.getSummaryObject(parent);

         int indexPosInTree = LinuxDHCPTreeContainer.findIndexToInsert(parent, newNode);

         // The parent had not read in all children yet; take the node
         //   it holds at the insert position.
         newNode = (NodeObject)parent.getChildAt(indexPosInTree);
         // From here newNode is the node the parent already holds, so the detail page below
         // selects that node, not the one passed in.
         treeContainer.treeModel.insertNodeInto(newNode, parent, indexPosInTree);
      }else {
         int indexPosInTree = LinuxDHCPTreeContainer.findIndexToInsert(parent, newNode);

         // Add new node to curNode and display
         treeContainer.treeModel.insertNodeInto(newNode, parent, indexPosInTree);
      }

      // Set after the insert in either branch.
      parent.setAddedToTree(true);

      updateDetailPage(parent, newNode);

    }

   /**
    *
    * Add DNIP object to tree under curNode.
    *
    * @param ldapObj      - ldap object that is associated with the new node object.
    * @param updatePage   - true if to update detail page.
    */

    public static void addNewLinuxObjectToList(
        DNIPObject ldapObj, boolean updatePage) throws DNIPDBAccessException
    {
        // Get current tree.
        DNIPTreeContainerPanel treeContainer = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].treeContainer;

        // Tab 2 must have a current node. For every type except LinuxService, this is also the
        // parent that insertNewDHCPObjToTree uses. A LinuxService is checked here but placed under
        // the root.
        NodeObject currentNode = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].curNode;

      // Only a node whose children were read gets a summary entry here. If the insert below runs,
      // insertNewDHCPObjToTree reads an unread parent itself.
      if ( currentNode.hasBeenRead() ) {
        updateDoc(ldapObj);
      }

      // A collapsed node with no children is left untouched unless updatePage is set. When the
      // insert runs, it also selects the new node and refreshes the detail page.
      if ( treeContainer.tree.isExpanded(currentNode.getTreePath()) ||
           currentNode.getChildCount() != 0 ||
           updatePage)
      {
         LinuxDHCPNodeObject newChild = new LinuxDHCPNodeObject(ldapObj);

         insertNewDHCPObjToTree(newChild, updatePage, ldapObj);
      }
    }


   /**
    *
    * Add LinuxService object to the root of the tree.
    * The summary list is updated if the root has been read; the node is
    *   added if the root is expanded, has children or updatePage is set.
    *
    * @param ldapObj      - ldap object that is associated with the new node object.
    * @param updatePage   - true if to update detail page.
    *
    */

    public static void addNewServiceToList(
        LinuxService ldapObj, boolean updatePage) throws DNIPDBAccessException
    {
        // Get current tree.
        DNIPTreeContainerPanel treeContainer = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].treeContainer;

        // Uses the root, matching where insertNewDHCPObjToTree places a LinuxService, so the read
        // and expand checks look at the node that receives the child.
        NodeObject currentNode = (NodeObject)(treeContainer.treeModel.getRoot());

      if ( currentNode.hasBeenRead() ) {
        updateDoc(ldapObj);
      }

      if ( treeContainer.tree.isExpanded(currentNode.getTreePath()) ||
           currentNode.getChildCount() != 0 ||
           updatePage)
      {
         LinuxDHCPNodeObject newChild = new LinuxDHCPNodeObject(ldapObj);

         insertNewDHCPObjToTree(newChild, updatePage, ldapObj);
      }
    }



   /**
    *
    * Add SharedNetwork object to tree under curNode.
    * The summary list is updated if curNode has been read; the node is
    *   added if curNode is expanded, has children or updatePage is set.
    *
    * @param ldapObj      - ldap object that is associated with the new node object.
    * @param updatePage   - true if to update detail page.
    *
    */

    public static void addNewSNetworkToList(
        LinuxSharedNetwork ldapObj, boolean updatePage) throws DNIPDBAccessException
    {
        // Get current tree.
        DNIPTreeContainerPanel treeContainer = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].treeContainer;

        // Same node insertNewDHCPObjToTree uses as parent for a shared network.
        NodeObject currentNode = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].curNode;

      if ( currentNode.hasBeenRead() ) {
        updateDoc(ldapObj);
      }

      if ( treeContainer.tree.isExpanded(currentNode.getTreePath()) ||
           currentNode.getChildCount() != 0 ||
           updatePage)
      {
         LinuxDHCPNodeObject newChild = new LinuxDHCPNodeObject(ldapObj);

         insertNewDHCPObjToTree(newChild, updatePage, ldapObj);
      }
    }


   /**
    *
    * Add LinuxSubnet object to tree under curNode.
    * The summary list is updated if curNode has been read; the node is
    *   added if curNode is expanded, has children or updatePage is set.
    *
    * @param ldapObj      - ldap object that is associated with the new node object.
    * @param updatePage   - true if to update detail page.
    *
    */

    public static void addNewLinuxSubnetToList(
            LinuxSubnet ldapObj, boolean updatePage) throws DNIPDBAccessException {
        // Get current tree.
        DNIPTreeContainerPanel treeContainer = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].treeContainer;

        // Same node insertNewDHCPObjToTree uses as parent for a subnet.
        NodeObject currentNode = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].curNode;

        if (currentNode.hasBeenRead()) {
            updateDoc(ldapObj);
        }

        if (treeContainer.tree.isExpanded(currentNode.getTreePath()) ||
           currentNode.getChildCount() != 0 ||
           updatePage)
        {
            LinuxDHCPNodeObject newChild = new LinuxDHCPNodeObject(ldapObj);

            insertNewDHCPObjToTree(newChild, updatePage, ldapObj);
        }
    }


   /**
    *
    * Add AddressPool object to tree under curNode.
    * The summary list is updated if curNode has been read; the node is
    *   added if curNode is expanded or has children.
    *
    * @param ldapObj      - ldap object that is associated with the new node object.
    * @param updatePage   - true if to update detail page.
    *
    */

    public static void addNewAddressPoolToList(
            AddressPool ldapObj, boolean updatePage) throws DNIPDBAccessException {
        // Get current tree.
        DNIPTreeContainerPanel treeContainer = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].treeContainer;

        // Same node insertNewDHCPObjToTree uses as parent for a pool.
        NodeObject currentNode = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].curNode;

        if (currentNode.hasBeenRead()) {
            updateDoc(ldapObj);
        }

        if (treeContainer.tree.isExpanded(currentNode.getTreePath()) ||
           currentNode.getChildCount() != 0)
        {
            LinuxDHCPNodeObject newChild = new LinuxDHCPNodeObject(ldapObj);

            insertNewDHCPObjToTree(newChild, updatePage, ldapObj);
        }
    }


   /**
    *
    * Add Host object to tree under curNode.
    * The summary list is updated if curNode has been read; the node is
    *   added if curNode is expanded, has children or updatePage is set.
    *
    * @param ldapObj      - ldap object that is associated with the new node object.
    * @param updatePage   - true if to update detail page.
    *
    */

    public static void addNewHostToList(
        Host ldapObj, boolean updatePage) throws DNIPDBAccessException
    {
        // Get current tree.
        DNIPTreeContainerPanel treeContainer = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].treeContainer;

        // Same node insertNewDHCPObjToTree uses as parent for a host.
        NodeObject currentNode = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].curNode;

      if ( currentNode.hasBeenRead() ) {
        updateDoc(ldapObj);
      }

      if ( treeContainer.tree.isExpanded(currentNode.getTreePath()) ||
           currentNode.getChildCount() != 0 ||
           updatePage)
      {
         LinuxDHCPNodeObject newChild = new LinuxDHCPNodeObject(ldapObj);

         insertNewDHCPObjToTree(newChild, updatePage, ldapObj);
      }
    }



}
