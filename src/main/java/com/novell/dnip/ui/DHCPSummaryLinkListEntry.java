/*
 * Builds and caches the DHCP tab's summary list of subnets (type 12), subnet pools (13) and
 * address ranges (14, kept as children of their subnet entry). On the first request of each kind,
 * a GetSummaryObjectThread fetches the summaries and the caller waits for it to finish. Invalid
 * objects are dropped, and the tree root's read flags are set so later requests are answered from
 * the cached list. The add methods insert new entries in sorted position, and the delete methods
 * locate entries by display name before removing them.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SubnetPool;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummarySubnet;
import com.novell.dnip.dbaccess.SummarySubnetPool;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;

import java.util.NoSuchElementException;
import java.util.Vector;

public class DHCPSummaryLinkListEntry
    extends DNIPSummaryLinkListEntry {
  /**
   * The DHCP tab document; its list and tree are the state that every static method here reads and
   * changes.
   */
  public static DNIPDoc tabDocOwner = DNIPDoc.tabDoc[DNIPDoc.DHCP];
  public DHCPSummaryLinkListEntry(int t, SummaryObject s) {
    super(t,s);
  }
  /**
   * Fetches only while the root's read flag is false; after that it rebuilds the result from the
   * type-12 entries already in the list.
   */
  static Vector getSubnetSummary ()  {
    int i=0;
    Vector list = getList(tabDocOwner);
    Vector subnetSummary = new Vector(1);
    NodeObject root =
        (NodeObject) tabDocOwner.treeContainer.treeModel.getRoot();
    if (!root.hasBeenRead()) {
      GetSummaryObjectThread t=new GetSummaryObjectThread(new Subnet(),null);
      t.start();
      // join blocks the caller until the fetch ends, so the vector read afterwards is complete; on
      // an interrupt the error box is shown and whatever the thread holds is still used.
      try { t.join(); }
      catch(Exception e) {
        DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
            DNIPResources.getDnipString("L283"),
            DNIPMessageBox.MB_ICON_ERROR, e.toString());
        b.show();
      }
      subnetSummary = t.getSummaryVector();
      // i advances only when an element is kept, because removeElementAt shifts later elements
      // down; e.g. [A, bad, B] keeps A at 0, removes bad, then finds B at index 1, giving [A, B].
      for (i=0; i<subnetSummary.size(); ) {
        SummaryObject summaryObj =
            (SummaryObject)subnetSummary.elementAt(i);
        if (DNIPDoc.filterInvalidObject (summaryObj)==false) {
          DHCPSummaryLinkListEntry obj = new DHCPSummaryLinkListEntry(
              12,
              summaryObj);
          list.addElement(obj);
          i++;
        }
        else subnetSummary.removeElementAt(i);
      }
      // Set only after the list is filled, so the else branch never sees a half-built cache.
      root.setHasBeenRead(true);
    }
    else {
      for (i=0; i<list.size(); i++)
        if (((DNIPSummaryLinkListEntry)list.elementAt(i)).getType()==
            12)
          subnetSummary.addElement(
              ((DNIPSummaryLinkListEntry)list.elementAt(i))
              .getSummaryObject());
    }
    return subnetSummary;
  }
  public static Vector getSubnetSummaryVector()
      throws NoSuchElementException  { return getSubnetSummary(); }
  public static SummaryObject[] getSubnetSummaryArray()
      throws NoSuchElementException {
    Vector subnetSummary = getSubnetSummary();
    // copyInto throws ArrayStoreException unless every element is a SummarySubnet.
    SummaryObject[] summaryArray = new SummarySubnet[subnetSummary.size()];
    subnetSummary.copyInto(summaryArray);
    return summaryArray;
  }
  /**
   * Same cache-or-fetch scheme as getSubnetSummary, but it uses the root's second read flag and
   * type-13 entries, so subnets and pools load independently.
   */
  static Vector getSubnetPoolSummary()  {
    int i;
    Vector list = getList(tabDocOwner);
    Vector subnetPoolSummary = new Vector(1);
    NodeObject root =
        (NodeObject) tabDocOwner.treeContainer.treeModel.getRoot();
    if (!root.obj2HasBeenRead()) {
      GetSummaryObjectThread t = new GetSummaryObjectThread(
          new SubnetPool(), null);
      t.start();
      try { t.join(); }
      catch(Exception e) {
        DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
            DNIPResources.getDnipString("L283"),
            DNIPMessageBox.MB_ICON_ERROR, e.toString());
        b.show();
      }
      subnetPoolSummary = t.getSummaryVector();
      for (i=0; i<subnetPoolSummary.size();) {
        SummaryObject summaryObj =
            (SummaryObject)subnetPoolSummary.elementAt(i);
        if (DNIPDoc.filterInvalidObject (summaryObj)==false) {
          DHCPSummaryLinkListEntry obj =
              new DHCPSummaryLinkListEntry( 13,
                  summaryObj );
          list.addElement(obj);
          i++;
        }
        else subnetPoolSummary.removeElementAt(i);
      }
      root.setObj2HasBeenRead(true);
    }
    else {
      for (i=0; i<list.size(); i++)
        if (((DNIPSummaryLinkListEntry)list.elementAt(i)).getType()==
            13)
          subnetPoolSummary.addElement(
              ((DNIPSummaryLinkListEntry)list.elementAt(i))
              .getSummaryObject());
    }
    return subnetPoolSummary;
  }
  public static Vector getSubnetPoolSummaryVector() {
    return getSubnetPoolSummary(); }
  public static SummaryObject[] getSubnetPoolSummaryArray() {
    Vector subnetPoolSummary = getSubnetPoolSummary();
    SummaryObject[] summaryArray =
        new SummarySubnetPool[subnetPoolSummary.size()];
    subnetPoolSummary.copyInto(summaryArray);
    return summaryArray;
  }
  /**
   * Matches DNs case-insensitively against every top-level entry, whatever its type, and throws
   * NoSuchElementException when none matches.
   */
  static DHCPSummaryLinkListEntry findSubnetListHead (String subnetDN) {
    String upperCaseDN = subnetDN.toUpperCase();
    DHCPSummaryLinkListEntry subnetList = null;
    Vector list = getList(tabDocOwner);
    int numElements = list.size();
    for (int i = 0; i < numElements; i++) {
      subnetList = (DHCPSummaryLinkListEntry) list.elementAt(i);
      if (subnetList.getSummaryObject().getDN().toUpperCase().equals(upperCaseDN))
        return subnetList;
    }
    throw new NoSuchElementException();
  }
  /**
   * Looks up the subnet entry first, so an unknown subnetDN throws before any fetch; ranges are
   * cached per subnet through the matching tree node's user-data read flag.
   */
  static Vector getAddrRangeSummary (String subnetDN)  {
    Vector addrRangeSummary = new Vector(1);
    NodeObject parent;
    NodeObject           root = (NodeObject) tabDocOwner.treeContainer.treeModel.getRoot();
    int                  count = root.getChildCount();
    int                  i;
    String               upperCaseDN = subnetDN.toUpperCase();
    DHCPSummaryLinkListEntry       subnetList = findSubnetListHead(subnetDN);
    for (i = 0; i < count; i++)
      if (((NodeObject)root.getChildAt(i)).getDN().toUpperCase().equals(upperCaseDN))
        break;
    // A root with no children is used as the parent itself, so the root's user-data flag decides
    // whether to fetch.
    if (count==0)       parent=root;
    else     parent = (NodeObject) root.getChildAt(i);
    if (!parent.getUserData().hasBeenRead()) {

      GetSummaryObjectThread t=new GetSummaryObjectThread(
          new AddressRange(),subnetDN);
      t.start();
      try { t.join(); }
      catch(Exception e) {
        DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
            DNIPResources.getDnipString("L283"),
            DNIPMessageBox.MB_ICON_ERROR, e.toString());
        b.show();
      }
      addrRangeSummary = t.getSummaryVector();
      for (i=0; i<addrRangeSummary.size();) {
        SummaryObject summaryObj =
            (SummaryObject)addrRangeSummary.elementAt(i);
        if (DNIPDoc.filterInvalidObject (summaryObj)==false) {
          DHCPSummaryLinkListEntry obj = new DHCPSummaryLinkListEntry(
              14,
              summaryObj );
          // Ranges are stored as children of the subnet entry, not in the top-level list.
          subnetList.addChild(obj);
          i++;
        }
        else addrRangeSummary.removeElementAt(i);
      }
      parent.getUserData().setHasBeenRead(true);
    }
    else {
      // Cached path: returns the summary objects of the subnet entry's children in stored order.
      for (i=0; i<subnetList.getNumChild(); i++)
        addrRangeSummary.addElement(
            ((DNIPSummaryLinkListEntry)subnetList.getChild().elementAt(i))
            .getSummaryObject() );
    }
    return addrRangeSummary;
  }
  public static Vector getAddrRangeSummaryVector(String subnetDN) {
    return getAddrRangeSummary(subnetDN); }
  public static SummaryObject[] getAddrRangeSummaryArray(String subnetDN) {
    Vector addrRangeSummary = getAddrRangeSummary(subnetDN);
    SummaryObject[] summaryArray =
        new SummaryAddressRange[addrRangeSummary.size()];
    addrRangeSummary.copyInto(summaryArray);
    return summaryArray;
  }
  /**
   * Keeps subnets ordered by inserting before the first type-12 entry that compares greater; e.g.
   * with [s1, s3, p] adding s2 stops at index 1, while adding s4 finds nothing greater and is
   * appended after p.
   */
  public static void addItemToSubnetSummary(SummarySubnet obj) {
    int j;
    Vector list = getList(tabDocOwner);
    int size=list.size();
    DHCPSummaryLinkListEntry entry = new DHCPSummaryLinkListEntry(
        12,
        obj);
    for (j=0; j!=size;j++){
      if (((DNIPSummaryLinkListEntry)list.elementAt(j)).getType()==
          12) {
        SummarySubnet s =
            (SummarySubnet) ((DNIPSummaryLinkListEntry)
            list.elementAt(j)).getSummaryObject();
        // Strict greater-than, so an equal subnet goes after the existing one.
        if ( s.compareTo(obj)>0 )
          break;
      }
    }
    if (j==size)   list.addElement(entry);
    else      list.insertElementAt(entry,j);
  }
  /**
   * Same ordered insertion as for subnets, restricted to type-13 entries.
   */
  public static void addItemToSubnetPoolSummary(SummarySubnetPool obj) {
    int j;
    Vector list = getList(tabDocOwner);
    int size=list.size();
    DHCPSummaryLinkListEntry entry =
        new DHCPSummaryLinkListEntry(13, obj);
    for (j=0; j!=size;j++){
      if (((DNIPSummaryLinkListEntry)list.elementAt(j)).getType()==
          13) {
        SummarySubnetPool s =
            (SummarySubnetPool)
            ((DNIPSummaryLinkListEntry)list.elementAt(j))
            .getSummaryObject();
        if ( s.compareTo(obj)>0 )
          break;
      }
    }
    if (j==size)   list.addElement(entry);
    else     list.insertElementAt(entry,j);
  }
  /**
   * Orders ranges within the subnet by start address, inserting before the first child whose start
   * address compare against the new one returns 1, else appending.
   */
  public static void addItemToAddrRangeSummary(String subnetDN, SummaryAddressRange obj) {
    DHCPSummaryLinkListEntry  subnetList = findSubnetListHead(subnetDN);
    DHCPSummaryLinkListEntry  entry = new DHCPSummaryLinkListEntry(14,
        obj);
    int             size = subnetList.getNumChild();
    int             j = 0;
    InternetAddress newAddr = obj.getStartAddr(), addr;
    for (; j < size; j++) {
      addr = ((SummaryAddressRange)((DNIPSummaryLinkListEntry)subnetList.getChild().elementAt(j)).getSummaryObject()).getStartAddr();
      if (addr.compare(newAddr)==1)
        break;
    }
    if (j==size)
      subnetList.addChild(entry);
    else
      subnetList.getChild().insertElementAt(entry, j);
  }
  /**
   * Unlike findSubnetListHead, this match is exact and case-sensitive. It scans subnet entries
   * only.
   */
  static DHCPSummaryLinkListEntry findSubnetListHeadByDisplayName (String subnetDisplayName)
      throws NoSuchElementException {
    return findListHeadByDisplayName(subnetDisplayName, 12);
  }
  /** The top-level entry of the given type (12 subnet, 13 subnet pool) with that display name. */
  private static DHCPSummaryLinkListEntry findListHeadByDisplayName (String displayName, int type)
      throws NoSuchElementException {
    // Every top-level element is cast to DHCPSummaryLinkListEntry; when no entry matches both type
    // and name, NoSuchElementException propagates to the caller.
    DHCPSummaryLinkListEntry subnetList = null;
    Vector list = getList(tabDocOwner);
    int numElements = list.size();
    for (int i = 0; i < numElements; i++) {
      subnetList = (DHCPSummaryLinkListEntry) list.elementAt(i);
      if (subnetList.getType()==type && subnetList.getSummaryObject().getDisplayName().equals(displayName))
        return subnetList;
    }
    throw new NoSuchElementException();
  }
  /**
   * Synchronized on the class; if no subnet has the node's caption the exception escapes before
   * the list is touched.
   */
  public static synchronized void deleteItemFromSubnetSummary(NodeObject node) {
    // The lookup is by caption across the subnet entries.
    DHCPSummaryLinkListEntry subnetList = findSubnetListHeadByDisplayName(node.getCaption());
    Vector v = getList(tabDocOwner);
    // removeElement drops only the first occurrence, and setList stores the same vector back on
    // the tab.
    v.removeElement(subnetList);
    setList(tabDocOwner,v);
  }
  /**
   * Pool counterpart of deleteItemFromSubnetSummary, matching only type-13 entries by caption.
   */
  public static synchronized void deleteItemFromSubnetPoolSummary(NodeObject node) {
    DHCPSummaryLinkListEntry poolList = findListHeadByDisplayName(node.getCaption(), 13);
    Vector v = getList(tabDocOwner);
    v.removeElement(poolList);
    setList(tabDocOwner,v);
  }
  /**
   * The subnet is found through the caption of the node's parent, and the child index comes from
   * the node's address and caption.
   */
  public static void deleteItemFromAddrRangeSummary (NodeObject node)
      throws NoSuchElementException {
    DHCPSummaryLinkListEntry subnetList = findSubnetListHeadByDisplayName(((NodeObject)node.getParent()).getCaption());
    subnetList.getChild().removeElementAt(
        DNIPTreeContainerPanel.getNodeIndex(
        subnetList.getChild(), node.getAddr(), node.getCaption() ));
  }
}
