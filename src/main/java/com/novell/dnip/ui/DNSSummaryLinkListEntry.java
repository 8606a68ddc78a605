package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNSKey;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.SummaryDNSKey;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummaryRRSet;
import com.novell.dnip.dbaccess.SummaryZone;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Summary cache entries for one document's tree. Zone entries use type 2 and DNS key entries use
 * type 34, both in the top-level list. RRSet entries use type 3 and hang as children under their
 * zone's entry.
 */
public class DNSSummaryLinkListEntry extends DNIPSummaryLinkListEntry {

	/**
	 * Resolved once at class initialization, so tabDoc[0] must already be set. Every static method
	 * here works on this document's list.
	 */
	public static DNIPDoc tabDocOwner = DNIPDoc.tabDoc[DNIPDoc.DNS];
	
	public DNSSummaryLinkListEntry(int type, SummaryObject summaryObject) {
		super(type, summaryObject);
	}

	static Vector
	getZoneSummary() {
		//initialize result vector and ensure read-enabled tree
		Vector zoneSummary = new Vector(1);
		// This cached list is used only when the root is already read. Otherwise it is replaced by
		// a freshly built one.
		Vector list = DNIPSummaryLinkListEntry.getList(tabDocOwner);
        NodeObject root;
		
        try {
			// Any failure reading the tree root makes this method return null. The array variant
			// then returns null as well.
			root = (NodeObject)tabDocOwner.treeContainer.treeModel.getRoot();
		} catch (Exception e) {
			return null;
		}
        
        if(!root.hasBeenRead()) {
			//go get summary data
			GetSummaryObjectThread t = new GetSummaryObjectThread(
				new Zone(),
				null
			);
			t.start();
			try {
				// Blocks until the fetch thread ends. If the wait is interrupted, a message box is
				// shown and the summary vector is still read afterwards.
				t.join();
			} catch (Exception e) {
				DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
						DNIPResources.getDnipString("L283"),
						DNIPMessageBox.MB_ICON_ERROR,
						e.toString());				
				b.show();
			}
			zoneSummary = t.getSummaryVector();
			if(zoneSummary == null) {
				return null;
			}
            
            //***** summary read, now populate list
            DNIPSummaryLinkListEntry.initList(tabDocOwner);
            list = new Vector();
            // The index only advances when an entry is kept. A removal shifts the next element
            // into slot i, so advancing there would skip it.
            for (int i = 0; i < zoneSummary.size();) {
                    SummaryObject summaryObj = (SummaryObject)zoneSummary.elementAt(i);
                    if (!DNIPDoc.filterInvalidObject(summaryObj)) {
                            DNSSummaryLinkListEntry obj = new
DNSSummaryLinkListEntry(2,
                                            summaryObj);
                           list.addElement(obj);
                            i++;
                    } else {
                            zoneSummary.removeElementAt(i);
                    }
            }
            // Publishes the rebuilt list for this document.
            setList(tabDocOwner, list);
            //leave the root unread so the zones are fetched again next time
            root.setHasBeenRead(false);
		} else {
            // On the cached path, only entries holding a SummaryZone are returned.
            for (int i = 0; i < list.size(); i++) {
				Object oSummaryZone =
((DNIPSummaryLinkListEntry)list.elementAt(i)).getSummaryObject();
                                if (oSummaryZone instanceof SummaryZone) {
					SummaryZone sz =
(SummaryZone)oSummaryZone;
					zoneSummary.addElement(sz);                                
				}                           
            }
        }

		return zoneSummary;
	}
	
	public static Vector getZoneSummaryVector() {
		return getZoneSummary();
	}
	
	public static SummaryObject[] getZoneSummaryArray() {
		Vector zoneSummary = getZoneSummary();
		
		if(zoneSummary == null) {
			return null;
		}
		// The array's component type is SummaryZone, so copyInto throws ArrayStoreException if any
		// element is not one.
		SummaryObject[] summaryArray = new SummaryZone[zoneSummary.size()];
		zoneSummary.copyInto(summaryArray);
		
		return summaryArray;
	}
	
	static Vector
	getDNSKeySummary()
	{
		//initialize result vector and ensure read-enabled tree
		Vector DNSKeySummary = new Vector(1);
		Vector list = DNIPSummaryLinkListEntry.getList(tabDocOwner);
        NodeObject root = (NodeObject)tabDocOwner.treeContainer.treeModel.getRoot();
        
        if(!root.hasBeenRead())
        {
			//go get summary data
			GetSummaryObjectThread t = new GetSummaryObjectThread(new DNSKey(), null);
			t.start();
			try
			{
				t.join();
			}
			catch (Exception e)
			{
				DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
						DNIPResources.getDnipString("L283"),
						DNIPMessageBox.MB_ICON_ERROR,
						e.toString());
				
				b.show();
			}
			DNSKeySummary = t.getSummaryVector();
			if(DNSKeySummary == null) {
				return new Vector();
			}

			//***** summary read, now populate list
            list = new Vector();
            for (int i = 0; i < DNSKeySummary.size();) {
                SummaryObject summaryObj = (SummaryObject)DNSKeySummary.elementAt(i);
                if (!DNIPDoc.filterInvalidObject(summaryObj)) {
                    DNSSummaryLinkListEntry obj = new DNSSummaryLinkListEntry(34, summaryObj);
                    list.addElement(obj);
                    i++;
    	        } else {
                    DNSKeySummary.removeElementAt(i);
	            }
			}
            //mark nodes as read, so if we drop all the way down, we don't re-read
            root.setHasBeenRead(true);
        } else {
            for (int i = 0; i < list.size(); i++) {
				Object oSummaryDNSKey = ((DNIPSummaryLinkListEntry)list.elementAt(i)).getSummaryObject();
				if (oSummaryDNSKey instanceof SummaryDNSKey) {
					DNSKeySummary.addElement(oSummaryDNSKey);
				}
            }
        }
		
		return DNSKeySummary;
	}
	
	public static Vector getDNSKeySummaryVector() {
		return getDNSKeySummary();
	}
	
	public static SummaryObject[] getDNSKeySummaryArray() {
		Vector DNSKeySummary = getDNSKeySummary();
		// copyInto throws ArrayStoreException for any element that is not a SummaryDNSKey.
		SummaryObject[] summaryArray = new SummaryDNSKey[DNSKeySummary.size()];
		DNSKeySummary.copyInto(summaryArray);
		
		return summaryArray;
	}
	
	static DNSSummaryLinkListEntry findZoneListHead(String zoneDN)
	{
		DNSSummaryLinkListEntry zoneList = null;

		int i;
		Vector list = DNIPSummaryLinkListEntry.getList(tabDocOwner);
        for (i = 0; i < list.size(); i++) {
			DNIPSummaryLinkListEntry e = (DNIPSummaryLinkListEntry)list.elementAt(i);
			SummaryObject zone = e.getSummaryObject();
			if (zone.getDN().equals(zoneDN))
				break;
		}

        // The scan reached the end without a match, so null is returned.
        if (i == list.size()) {
            return null;
        }

        zoneList = (DNSSummaryLinkListEntry)list.elementAt(i);
		
		return zoneList;
	}
	
    static Vector
    getRRSetSummary(String zoneDN, String zoneDisplayName) {
		//initialize result vector
		int i = 0;
		DNSSummaryLinkListEntry zoneList = null;
		
		Vector rrSetSummary = new Vector();
        NodeObject root = (NodeObject)tabDocOwner.treeContainer.treeModel.getRoot();
        NodeObject zoneNode = root;

		//cache the stuff, first
        zoneList = findZoneListHead(zoneDN);
        if (zoneList == null) {
			return rrSetSummary;
		}

		//find position in tree where it is
		try {
			// If the zone name is not under the root, the root node is used, and its read flag
			// decides whether to fetch.
			i = DNIPTreeContainerPanel.getNodeIndex(zoneDisplayName, root);
		} catch (NoSuchElementException e) {
			zoneNode = null;
		}

		//get the zone's node
		if(zoneNode != null) {
			zoneNode = (NodeObject)root.getChildAt(i);
		} else {
			zoneNode = root;
		}
		if(!((DNSNodeObject)zoneNode.getUserData()).hasBeenRead()) {
			//go get summary data
			GetSummaryObjectThread t = new GetSummaryObjectThread(
				new RRSet(),
				zoneDN
			);
			t.setZoneType(((DNSNodeObject)zoneNode).getZoneType());
			t.start();
			try {
				t.join();
			} catch (Exception e) {
				DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
						DNIPResources.getDnipString("L283"),
						DNIPMessageBox.MB_ICON_ERROR,
						e.toString());				
				b.show();
			}
			rrSetSummary = t.getSummaryVector();
			if(rrSetSummary == null) {
				return new Vector();
			}

            //***** summary read, now populate list
            i = 0;
            // Same keep-or-remove pattern as the zone list. Rejected objects are removed from the
            // returned vector as well.
            while (i < rrSetSummary.size()) {
                SummaryObject summaryObj = (SummaryObject)rrSetSummary.elementAt(i);                
                if (!DNIPDoc.filterInvalidObject(summaryObj)) {                    
                    DNSSummaryLinkListEntry obj = new DNSSummaryLinkListEntry(3, summaryObj);
                    zoneList.addChild(obj);
                    i++;
                } else {
                    rrSetSummary.removeElementAt(i);
                }
            }
            
            //mark nodes as read, so if we drop all the way down, we don't re-read
            ((DNSNodeObject)zoneNode.getUserData()).setHasBeenRead(true);
		}  else {
			// Already read, so the zone entry's cached children are returned.
			for (i = 0; i < zoneList.getNumChild(); i++) {
				rrSetSummary.addElement(((DNIPSummaryLinkListEntry)zoneList.getChild().elementAt(i)).getSummaryObject());                           
			}
		}

		return rrSetSummary;
    }
    
	public static Vector getRRSetSummaryVector(String zoneDN, String zoneDisplayName) {
		return getRRSetSummary(zoneDN, zoneDisplayName);
	}
	
	public static SummaryObject[] getRRSetSummaryArray(String zoneDN, String zoneDisplayName) {
		Vector rrSetSummary = getRRSetSummary(zoneDN,zoneDisplayName);
		// copyInto throws ArrayStoreException for any element that is not a SummaryRRSet.
		SummaryObject[] summaryArray = new SummaryRRSet[rrSetSummary.size()];
		rrSetSummary.copyInto(summaryArray);
		
		return summaryArray;
	}
	
	//used to add, delete or sync an item from the zone summary cache
	public static void addItemToZoneSummary(SummaryZone obj) {
		Vector list = DNIPSummaryLinkListEntry.getList(tabDocOwner);
		SummaryZone s;
		int size = list.size();
	
		DNSSummaryLinkListEntry entry = new DNSSummaryLinkListEntry(2, obj);
		int j;
		for (j = 0; j != size; j++) {
			SummaryObject so = ((DNIPSummaryLinkListEntry)list.elementAt(j)).getSummaryObject();
			if (!(so instanceof SummaryZone))
				continue;
			s = (SummaryZone)so;
        				
			// Inserts before the first entry whose upper-cased name is greater, so equal names
			// land after the existing ones. Entries that do not hold a SummaryZone are skipped.
			if (s.getDisplayName().toUpperCase().compareTo(obj.getDisplayName().toUpperCase()) > 0)
				break;
		}
	
		if (j == size)
			list.addElement(entry);
		else
			list.insertElementAt(entry, j);
		
	}
	
	public static void addItemToDNSKeySummary(SummaryDNSKey obj) {
		Vector list = DNIPSummaryLinkListEntry.getList(tabDocOwner);		
	
		DNSSummaryLinkListEntry entry = new DNSSummaryLinkListEntry(34, obj);
		// DNS keys are appended without any ordering.
		list.addElement(entry);		
	}
    
	/**
	 * Called to insert a new summary item into the list, sorted by display name. Assumes
	 * that zone is in list and RRSets have been read by caller.
	 */  
	public static void addItemToRRSetSummary(String zoneDN, SummaryRRSet obj) {
		DNSSummaryLinkListEntry zoneList;
		
		zoneList = findZoneListHead(zoneDN);

        if (zoneList == null) {
            //zone has not been read
            return;
        }
	
		DNSSummaryLinkListEntry entry = new DNSSummaryLinkListEntry(3, obj);
		
		int size = zoneList.getNumChild();
		int j = 0;		
		
		// Type 4 zones keep their RRSets ordered by the IPv4 key from findIndexToInsert. All other
		// zones are ordered by upper-cased display name.
		if (((SummaryZone)zoneList.getSummaryObject()).getType().intValue() != 4) {
			for (j = 0; j != size; j++) {					
				SummaryRRSet rrSet = (SummaryRRSet)((DNIPSummaryLinkListEntry)zoneList.getChild().elementAt(j)).getSummaryObject();
            					
				if (rrSet.getDisplayName().toUpperCase().compareTo(obj.getDisplayName().toUpperCase()) > 0)
					break;
			}
		} else {
			// The IPv4-key search assumes the existing children are already in key order.
			j = findIndexToInsert(zoneList, obj);
		}
		
		if (j == size) {
			zoneList.addChild(entry);
		} else {				
			zoneList.getChild().insertElementAt(entry, j);						
		}
	}
    
    /**
     * Find a specific zone's summary cache item using zone display name.
     *
     * Assumes that zone summaries have been read.
     */
    public static DNSSummaryLinkListEntry findZoneListHeadByDisplayName(String zoneDisplayName) {
		DNSSummaryLinkListEntry zoneList;
		Vector list = DNIPSummaryLinkListEntry.getList(tabDocOwner);
	
		//find zone summary item
        try {
			zoneList = (DNSSummaryLinkListEntry)list.elementAt(DNIPTreeContainerPanel.getNodeIndex(list, zoneDisplayName));
		} catch (NoSuchElementException nse) {
			return null;
		}
		
        return zoneList;
    }    

	/**
     * Find a specific DNSKey's summary cache item using DNSKey display name.
     *
     * Assumes that DNSKey summaries have been read.
     */
	
	public static DNSSummaryLinkListEntry findDNSKeyListHeadByDisplayName(String DNSKeyDisplayName) {		
		DNSSummaryLinkListEntry DNSKeyList = null;
		Vector list = DNIPSummaryLinkListEntry.getList(tabDocOwner);		
	
		//find DNSKey summary item
        try {
			DNSKeyList = (DNSSummaryLinkListEntry)list.elementAt(DNIPTreeContainerPanel.getNodeIndex(list, DNSKeyDisplayName));
		} catch (NoSuchElementException nse) {
			return null;
		}
		
		return DNSKeyList;
    }

	/**
     * Find a specific RRSet's summary cache item using RRSet display name.
     *
     * Assumes that RRSet summaries have been read.
     */
	public static DNSSummaryLinkListEntry findRRSetListHeadByDisplayName(String zoneDisplayName, String rrSetDisplayName) {
		int index = -1;
		DNSSummaryLinkListEntry zoneList = null;
		DNSSummaryLinkListEntry rrSetList = null;
		Vector list = DNIPSummaryLinkListEntry.getList(tabDocOwner);
		Vector vRRSetList;
		int zoneType;

		//find zone and RRSet summary items
        try {
			zoneList = (DNSSummaryLinkListEntry)list.elementAt(DNIPTreeContainerPanel.getNodeIndex(list, zoneDisplayName));
			// A name containing IN-ADDR.ARPA is looked up as type 4, matching the IPv4-key
			// ordering used on insert.
			if (zoneDisplayName.toUpperCase().lastIndexOf("IN-ADDR.ARPA") != -1) zoneType = 4;
			else zoneType = 0;

			vRRSetList = zoneList.getChild();

			index = DNIPTreeContainerPanel.getNodeIndex(vRRSetList, rrSetDisplayName, zoneType);
		} catch (NoSuchElementException nse) {
			return null;
		}
		
		return (DNSSummaryLinkListEntry)vRRSetList.elementAt(index);
    }

    public static void deleteItemFromZoneSummary(NodeObject node) {
		//find the zone cache item
        DNSSummaryLinkListEntry zoneList = findZoneListHeadByDisplayName(node.getCaption());
		if(zoneList != null) {
			//delete the large cache
			Vector v = DNIPSummaryLinkListEntry.getList(tabDocOwner);
            // Removes the first occurrence equal to the found entry.
            v.removeElement(zoneList);
		}
    }
	


	public static void deleteItemFromDNSKeySummary(NodeObject node) {
		//find the DNSKey cache item
        DNSSummaryLinkListEntry DNSKeyList = findDNSKeyListHeadByDisplayName(node.getCaption());
		if(DNSKeyList != null) {
			//delete the large cache
			Vector v = DNIPSummaryLinkListEntry.getList(tabDocOwner);
            v.removeElement(DNSKeyList);
		}
    }

    
    /**
     * Deletes an existing associated summary item for the indicated tree node.
     *
     * Doesn't care if zone's RRSets have been read.
     */
    public static void deleteItemFromRRSetSummary(NodeObject node) {
		//find the parent: zone
        NodeObject parent = (NodeObject)node.getParent();
        
		//find the parent's summary item:
        DNSSummaryLinkListEntry zoneList = findZoneListHeadByDisplayName(parent.getCaption());
		if(zoneList == null) {
			return;
		}

		//find the RRSet's summary item:
		DNSSummaryLinkListEntry rrSetList =
			findRRSetListHeadByDisplayName(
				parent.getCaption(),
				node.getCaption());
		if(rrSetList == null) {
			return;
		}

		// Only the zone's child entry is removed; the zone entry stays.
		zoneList.getChild().removeElement(rrSetList); 
    }

	// binary search on the IPv4 key of the display names for the insert position
	public static int findIndexToInsert(DNSSummaryLinkListEntry zoneList, SummaryRRSet rrSet) {
		int max = zoneList.getNumChild();
		// An empty child list always gives position 0.
		if( max == 0 ) return 0;

		long newNodeKey = SummaryRRSet.generateIPV4Key(rrSet.getDisplayName());
		Vector summaryList = zoneList.getChild();

		// With one child, the result is 1 only when the new key is strictly greater, so an equal
		// key is inserted in front.
		if(max == 1){
			if(newNodeKey > SummaryRRSet.generateIPV4Key(((DNSSummaryLinkListEntry)(summaryList).elementAt(0)).getSummaryObject().getDisplayName())) return 1;
			else return 0;
		}
		
		int min = 0;
		int i = max / 2;
		int rValue = 0;
		long oldNodeKey;
		
		// Binary search with min inclusive and max exclusive. It stops once the window is a single
		// element, returning that index or the next one. For example, with child keys 10, 20, 30
		// and a new key 25, i goes 1, 2, 1 and the result is 2.
		while (true){
			oldNodeKey = SummaryRRSet.generateIPV4Key(((DNSSummaryLinkListEntry)(summaryList).elementAt(i)).getSummaryObject().getDisplayName());
			// An equal key returns the existing index, so the new entry goes before its duplicate.
			if (newNodeKey == oldNodeKey){
				return i;
			}else if (newNodeKey < oldNodeKey){
				if (min == max-1 && i == min) {
					return i;
				} else {
					max = i;
				}
			} else {//newNodeKey > oldNodeKey
				if (min == max-1 && i == min) {
					rValue = i+1;
					return rValue;
				} else {
					min = i;
				}				
			}
			rValue = ((max-min)/2) + min;
			i = rValue;
		}
	} //public static int findIndexToInsert(DNSSummaryLinkListEntry zoneList, SummaryRRSet rrSet)
}
