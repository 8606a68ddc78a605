/*
 * Builds and maintains the DNS tab's tree. A shared root node of type ALLZONE is filled lazily:
 * the root with zones and DNS keys, zones with resource record sets, and record sets with
 * individual records, each level loaded once and then marked as added. deleteNode makes the target
 * the tab's current node and constructs DelDNSObject. It then moves the current node to a
 * neighbouring sibling or the parent, and removes the target from the tree, collapsing an RR set
 * whose last record goes. Two binary searches find sorted insertion points, by caption or, for
 * IN-ADDR.ARPA zones, by IPv4 key.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummaryRRSet;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPOtherException;
import com.novell.dnip.util.DNIPResources;

import java.util.Vector;

/**
 * This class creates a dns treecontainer panel
 */
public class DNSTreeContainer extends DNIPTreeContainerPanel
{
    /**
     * Static, so every instance shares this root; its ALLZONE type is what getSummaryObject uses
     * to load the top level.
     */
    static NodeObject dnsNode = new DNSNodeObject(DNIPDoc.ALLZONE, false, "");
    /**
     * Set by deleteNode: true when an RRS or RR node being deleted is reported selected by
     * DNIPToolBarPanel; it decides whether the saved current node is restored afterwards.
     */
    static  boolean     isSelectedNode = false;

    public DNSTreeContainer(DNIPDoc tabDoc)
    {
        super(tabDoc, DNIPResources.getDnipString("L10"), dnsNode, 0);
        // The tab starts with the root as its current node.
        tabDoc.curNode = dnsNode;
    }


    /**
     * Loads the children of a node by its type; the addedToTree flag stops a repeated call from
     * adding duplicates, and the wait cursor is restored after the switch for every type.
     */
    public void getSummaryObject(NodeObject node)
    {
        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
        switch (node.getType())
        {
            case DNIPDoc.ALLZONE:
                Vector zones = DNSSummaryLinkListEntry.getZoneSummaryVector();

                // With no zone vector the root is left unmarked, so DNS keys are not loaded either
                // and a later call tries again.
                if (zones == null)
                    break;

                // Zones are added before DNS keys, so the keys follow all zones under the root.
                if ((zones.size() > 0) && !node.addedToTree())
                    addObjectsToTree((NodeObject)treeModel.getRoot(), zones);

                Vector DNSKeySummaryObjs = DNSSummaryLinkListEntry.getDNSKeySummaryVector();
                if ((DNSKeySummaryObjs.size() > 0) && !node.addedToTree())
                    addObjectsToTree((NodeObject)treeModel.getRoot(), DNSKeySummaryObjs);

                node.setAddedToTree(true);
                break;
            case DNIPDoc.ZONE:

               Vector rrSetSummaryObjs = DNSSummaryLinkListEntry.getRRSetSummaryVector(node.getDN(),node.getCaption());
               if ((rrSetSummaryObjs.size() > 0)&& !node.addedToTree())
                    addObjectsToTree(node, rrSetSummaryObjs);
                node.setAddedToTree(true);
                break;

            case DNIPDoc.RRS:
                {
                    // Records are fetched on a separate thread, but join() makes this call wait
                    // until it finishes.
                    GetSummaryObjectThread summaryThread =
                        new GetSummaryObjectThread(new ResourceRecord(),
                                                   node.getDN());
                    summaryThread.start();
                    try
                    {
                        summaryThread.join();
                    } catch (Exception e)
                    {
                        // If join throws, the error is shown, yet the thread's vector is still
                        // read below.
                        DNIPMessageBox b =
                            new DNIPMessageBox(DNIPDoc.mainFrame,
                                               DNIPResources.getDnipString("L283"),
                                               DNIPMessageBox.MB_ICON_ERROR,
                                               e.toString());
                        b.show();
                    }

                    Vector RrObjs = summaryThread.getSummaryVector();
                    if ((RrObjs.size() > 0) && !node.addedToTree())
                        addObjectsToTree(node, RrObjs);
                    // Record sets are also marked as read; deleteNode clears both flags when a
                    // node loses its last child.
                    node.setHasBeenRead(true);
                    node.setAddedToTree(true);
                }
                break;

            default:
                break;
        }
        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
    }

    /**
     * Add the valid objects of the list to the tree structure.
     * @param  parent the parent node
     * @param  newList the list of summary objects
     */
    public static void addObjectsToTree(NodeObject parent, Vector newList)
    {
        // Entries keep their list order and are appended after existing children; entries whose
        // valid flag is false are skipped.
        int size = newList.size();

        for (int i = 0; i < size; i++)
        {
            SummaryObject obj = (SummaryObject) newList.elementAt(i);
            if (obj.getValidFlag())
                parent.add(new DNSNodeObject(obj));
        }
    }

    /**
     * Delete a node
     */
    public void deleteNode(NodeObject node)
    {
        try
        {
            // Selection state is only tracked for record sets and records; for other types it
            // stays false.
            this.isSelectedNode = false;
            int nodeType = node.getType();
            if( (nodeType == DNIPDoc.RRS) || (nodeType == DNIPDoc.RR) )
                this.isSelectedNode = DNIPToolBarPanel.isSelectedNode(node);
            NodeObject currentNode = tabDocOwner.curNode;
            boolean leaveSelectionAlone = false;
            // When the target is not the selected tree node, the tree selection and the detail
            // page are left untouched.
            if (!node.equals(getSelectedNode()))
            {
                leaveSelectionAlone = true;
            }

            if (!leaveSelectionAlone)
            {
                tree.clearSelection();
            }
            NodeObject parent = (NodeObject)node.getParent();
            // Deleting the only record of an RR set deletes the whole set instead: the set becomes
            // the node removed below.
            if ((parent.getChildCount() == 1) &&
                (parent.getType() == DNIPDoc.RRS))
            {
                NodeObject grandParent = (NodeObject)parent.getParent();
                int i = grandParent.getIndex(parent);
                // curNode is set to the target before DelDNSObject is constructed, then moved to a
                // neighbour: the next sibling when the target is first (index 0 of three children
                // gives child 1, which becomes index 0 after removal), otherwise the previous
                // sibling, or the parent when no sibling remains.
                tabDocOwner.curNode = parent;
                new DelDNSObject();
                if (i == 0)
                {
                    if (grandParent.getChildCount() > 1)
                        tabDocOwner.curNode = (NodeObject)grandParent.getChildAt(1);
                    else
                    {
                            tabDocOwner.curNode = grandParent;
                    }
                }
                else tabDocOwner.curNode = (NodeObject)grandParent.getChildAt(i-1);
                node = parent;
            }
            else
            {
                // Same neighbour choice as above, one level down, for the node itself.
                tabDocOwner.curNode = node;
                new DelDNSObject();
                int i = parent.getIndex(node);
                if (i == 0)
                {
                    if (parent.getChildCount() > 1)
                        tabDocOwner.curNode = (NodeObject)parent.getChildAt(1);
                    else
                    {
                            tabDocOwner.curNode = parent;
                    }
                }

                else tabDocOwner.curNode = (NodeObject)parent.getChildAt(i-1);
            }

            // An RR or RRS deletion that did not involve the selected node restores the current
            // node saved at the start.
            if( ((nodeType == DNIPDoc.RRS) || (nodeType == DNIPDoc.RR)) &&
                !isSelectedNode )
            tabDocOwner.curNode = currentNode;

            updateDoc(node);

            if (!leaveSelectionAlone)
            {
                if( ((nodeType != DNIPDoc.RRS) && (nodeType != DNIPDoc.RR)) ||
                    !isSelectedNode )
                            tree.setSelectionPath(tabDocOwner.curNode.getTreePath());
                else
                    tree.setSelectionPath(tabDocOwner.curNode.getTreePath());
            }

            // Removal comes after the new curNode is chosen, so the indexes used above still
            // counted the node being removed.
            treeModel.removeNodeFromParent(node);

            if ( tabDocOwner.curNode.getChildCount() == 0 ) // No children left, reset the child state
            {
                // Clearing these flags lets getSummaryObject add this node's children again the
                // next time it is asked.
                tabDocOwner.curNode.setNDSChildCount(0);
                tabDocOwner.curNode.setAddedToTree(false);
                tabDocOwner.curNode.setHasBeenRead(false);
            }

            if (!leaveSelectionAlone)
                tabDocOwner.detailScrollablePanel.updatePage();
        } catch (Exception e)
        {
            // Any failure is printed and reported with message C28.
            e.printStackTrace();
            new DNIPOtherException(DNIPDoc.mainFrame,
                                   DNIPResources.getDnipString("C28"), e);
        }

    }

    /**
     * Find the index at which a node is inserted, ordered by caption;
     * IN-ADDR.ARPA nodes are ordered by their IPv4 key
     * @param  parent the parent node
     * @param  node the node object
     * @param  inAddrArpa whether the node belongs to an IN-ADDR.ARPA zone
     * @return index number of a new node to be inserted
     */
    public static int findIndexToInsert(NodeObject parent, NodeObject node,
                                        boolean inAddrArpa)
    {

        // IN-ADDR.ARPA children are ordered by IPv4 key instead of caption.
        if (inAddrArpa)
            return findIndexToInsert(parent, node);

        int max = parent.getChildCount();

        if (max == 0)
            return 0;

        // Both captions are upper-cased, so ordering ignores case.
        String nodeName = node.getCaption().toUpperCase();

        if (max == 1)
        {
            if (nodeName.compareTo(((NodeObject)parent.getChildAt(0)).
                                   getCaption().toUpperCase()) > 0)
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }

        // Binary search between min and max: for children A, C, E and new caption D, i goes 1 (D
        // after C, min=1), 2 (D before E, max=2), then 1 again, and since min equals max-1 the
        // result is 2. An equal caption returns the matching child's index, so the new node goes
        // before it.
        int min = 0, rValue = 0;

        int i = max/2;
        while (true)
        {
            rValue = (nodeName.compareTo(((NodeObject)parent.getChildAt(i)).
                                           getCaption().toUpperCase()));
            if(rValue == 0)
                return i;
            else if (rValue < 0)
            {
                // Once the range has narrowed to the single child at min, the new node goes before
                // it here and after it in the other branch.
                if( (min == (max - 1)) && (i == min))
                    return i;
                max = i;
            }
            else
            {
                if( (min == (max - 1)) && (i == min))
                    return (i+1);
                min = i;
            }

            i = (max-min)/2 + min;
        }
    }

    /**
     * Find the index at which an IN-ADDR.ARPA node is inserted, ordered by IPv4 key
     * @param  parent the parent node
     * @param  node the node object
     * @return index number of a new node to be inserted
     */
    public static int findIndexToInsert(NodeObject parent, NodeObject node)
    {
        int max = parent.getChildCount();

        if (max == 0)
            return 0;

        // Keys come from SummaryRRSet.generateIPV4Key; the search below has the same shape as the
        // caption version but compares longs.
        long newNodeKey = SummaryRRSet.generateIPV4Key(node.getCaption());

        if (max == 1)
        {
            if (newNodeKey > SummaryRRSet.generateIPV4Key(((NodeObject)parent.getChildAt(0)).
                                                       getCaption()))
                return 1;
            else
                return 0;
        }

        long oldNodeKey = 0;
        int min = 0, rValue = 0;
        int i = max/2;

        while (true)
        {
            oldNodeKey = SummaryRRSet.generateIPV4Key(((NodeObject)parent.getChildAt(i)).
                                                        getCaption());
            // An equal key returns the existing child's index, placing the new node before it.
            if(newNodeKey == oldNodeKey)
                return i;
            else if (newNodeKey < oldNodeKey)
            {
                if( (min == (max - 1)) && (i == min))
                    return i;
                max = i;
            }
            else
            {
                if( (min == (max - 1)) && (i == min))
                    return (i+1);
                min = i;
            }

            i = (max-min)/2 + min;
        }
    }


    /**
     * Deletes a zone node from the DNS tab, looked up by display name among the root's children.
     */
    public static void deleteExistingZone(String zoneDisplayName)
    {
        NodeObject parent = (NodeObject)DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.treeModel.getRoot();
        int index = DNIPTreeContainerPanel.getNodeIndex(zoneDisplayName , parent);
        NodeObject obj = (NodeObject)parent.getChildAt(index);
        DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.tree.clearSelection();
        // The root is selected before deletion, so the zone is not the selected node when
        // deleteNode compares them.
        DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.tree.setSelectionPath(parent.getTreePath());
        DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.deleteNode(obj);
    }


}
