/*
 * Deletes the object selected in the DNS tab's tree from the directory, with the node's type
 * choosing the steps in the constructor, so creating an instance performs the deletion. Before an
 * entry is deleted, references to it are cleaned: a zone or server is removed from the zone or
 * server lists of every key it names. A key is stripped from the filters, update policy and key
 * list of each zone and server it names, and only then deleted. For record sets and records, when
 * DNSTreeContainer.isSelectedNode is set, A and PTR names are passed to DNIPToolBarPanel and a
 * serial number change is recorded before deletion. Failures of the final delete are reported
 * through DNIPDBAccessError, while cleanup failures are printed or ignored and deletion still goes
 * ahead.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.DNSKey;
import com.novell.dnip.dbaccess.DNSServer;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SummaryResourceRecord;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DebugMsg;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.naming.directory.DirContext;

public class DelDNSObject
{
    /**
     * Node type copied from the selected tree node; it picks the case in the constructor.
     */
    int type;
    /**
     * DN of the entry to delete; both removeFromKeyRef overloads read the zone or server from this
     * field, not from their argument's DN.
     */
    String dn;
    DirContext dirContext;
    /**
     * Only attribute requested when an RRSet is read, enough for getDomainName to supply the
     * domain passed to the deleted-record lists.
     */
    String[] attribs = {"dNIPDNSDomainName"};

    /**
     * All the work runs here, so the node to delete must already be the current node of the DNS
     * tab when this object is created.
     */
    public DelDNSObject()
    {
	NodeObject node = DNIPDoc.tabDoc[DNIPDoc.DNS].curNode.getUserData();
	dn = node.getDN();
	type = node.getType();

	dirContext = DNIPDoc.context;

	switch (type)
	{
	    case DNIPDoc.ZONE :
	    {
		Zone zone = new Zone();
		zone.setDN(dn);

		//For serial number Update
		SerialNumberUpdate.deleteZoneChange(zone);

		// Reference cleanup reads the zone from the directory, so it has to run before delete
		// removes the entry.
		removeFromKeyRef(zone); // remove the zone from the zone lists of its keys.
		delete(zone);

		break;
	    }
            case DNIPDoc.RRS :
	    {
		// For adding the deleted A and PTR RR's
		RRSet rrSet = new RRSet();
		try 
		{
		    // If this read fails, A/PTR reporting is skipped, but the empty catch lets the serial
		    // update and the delete still run.
		    rrSet.read(dirContext, dn, attribs);

		    String domainName = rrSet.getDomainName();
		    SummaryResourceRecord[] summary = rrSet.getRRSummaryObjectArray(dirContext);
		    for (int i=0; i<summary.length; i++) 
		    {
			// This local shadows the field: it holds each summary entry's record type, not the
			// node type.
			int type = summary[i].getType(); 
			if (DNSTreeContainer.isSelectedNode) 
			{
			    if (type == ResourceRecord.RR_A) 
			    {
				DNIPToolBarPanel.addToDeletedARRS(domainName, summary[i].getDisplayName());   
			    }
			    else if (type == ResourceRecord.RR_PTR) 
			    {
				DNIPToolBarPanel.addToDeletedPTRRRs(domainName, summary[i].getDisplayName());   
			    }
			}
		    }   
		}
		catch(DNIPDBAccessException e) {}


		//For serial number Update
		if (DNSTreeContainer.isSelectedNode) 
		    SerialNumberUpdate.RRChange(rrSet);

		delete(rrSet);
	
		break;
	    }
            case DNIPDoc.RR :
	    {
		// The record is rebuilt from the node's byte array, so its type and display name come from
		// the tree data rather than a directory read.
		ResourceRecord resourceRecord = new ResourceRecord(((DNSNodeObject)node).getByteArray());
		resourceRecord.setDN(dn);

		int type = resourceRecord.getType();
		try 
		{
		    RRSet rrSet = new RRSet();
		    // The record's own DN is used to read the set, and only its domain name is taken from
		    // it.
		    rrSet.read(dirContext, dn, attribs);

		    String domainName = rrSet.getDomainName();

		    if (DNSTreeContainer.isSelectedNode) 
		    {
			if (type == ResourceRecord.RR_A) 
			{
			    DNIPToolBarPanel.addToDeletedARRS(domainName, resourceRecord.getDisplayName());   
			}
			else if (type == ResourceRecord.RR_PTR) 
			{
			    DNIPToolBarPanel.addToDeletedPTRRRs(domainName, resourceRecord.getDisplayName());   
			}
		    }
		}
		catch(DNIPDBAccessException e) {}


		//For serial number Update
		if (DNSTreeContainer.isSelectedNode) 
		SerialNumberUpdate.RRChange(resourceRecord);

		delete(resourceRecord);

		break;
	    }
            // The active, inactive and suspended server cases run the same steps.
            case DNIPDoc.DNSSERVER :
	    {
		DNSServer server = new DNSServer();
		server.setDN(dn);

		removeFromKeyRef(server); // remove the server from the server lists of its keys.
		delete(server);

		break;
	    }
            case DNIPDoc.DNSINACTIVESERVER :
	    {
		DNSServer server = new DNSServer();
		server.setDN(dn);
		
		removeFromKeyRef(server);
		delete(server);

		break;
	    }
            case DNIPDoc.DNSSUSPENDSERVER:
	    {
		DNSServer server = new DNSServer();
		server.setDN(dn);

		removeFromKeyRef(server);
		delete(server);

		break;
	    } 
            case DNIPDoc.DNSKey:
	    {
		DNSKey dnsKey = new DNSKey();
		dnsKey.setDN(dn);
		// Goes to the DNSKey overload, which cleans zone and server references before deleting the
		// key.
		delete(dnsKey);
		break;
	    }
            default :
		DebugMsg.println("Unknown type to delete DNSObjects...");
		break;
	}
    }

    /**
     * Server overload; unlike the DNIPObject overload it calls delete without the true argument.
     */
    void delete(DNSServer object)
    {
	try
	{
	    object.delete(dirContext);
	}
	catch(DNIPDBAccessException e)
	{
	    DNIPDBAccessError dbError = new DNIPDBAccessError(DNIPDoc.mainFrame, e);
	}
    }

    /**
     * Turns a key CN into the form used in filter and policy entries: '_' becomes '.', then '#'
     * becomes '_'. For "a_b#c" this gives "a.b#c", then "a.b_c"; in the other order the '#' would
     * end up as '.' too.
     */
    private String encodeKeyName(String keyname) {
	String empty = keyname.replace('_','.');
	return empty.replace('#','_');
    }
    
    /**
     * Reads the key to find the zones and servers that name it, removes it from each of them, and
     * deletes the key last.
     */
    void delete(DNSKey key)
    {	
	DNSKey keyRead = new DNSKey();

	try {
            keyRead.read(DNIPDoc.context, key.getDN());
        }
	catch(DNIPDBAccessException e) {
	}

	// remove key reference from the Zones and Servers and Groups

	String[] strZones = keyRead.getDNSZones();

	if (strZones != null) {
	    for ( int i = 0; i < strZones.length; i++) {

		Zone zoneObj = new Zone();

		try {
		    zoneObj.read(DNIPDoc.context, strZones[i]);
		}
		catch (DNIPDBAccessException e) {
		    System.out.println("Error reading the zone\n");
		}

		// The read zone stays unchanged while the clone is edited; update below receives both.
		Zone zoneClone = (Zone) zoneObj.clone();

		// This must come before getDNSKeyList is read for the update policy, so the wildcard
		// checks see only the keys that remain.
		zoneClone.removeEntryFromKeyList(key.getDN());

		// removing the key info stored in the query attr
		String[] queryFilter = zoneClone.getQueryFilter();

		ArrayList kept = new ArrayList();

		if(queryFilter != null) {
		    for ( int j = 0; j < queryFilter.length; j++) {
			
			// An entry such as "key a.b_c" is dropped when the text after its first space equals
			// the deleted key's encoded CN; every other entry is kept in order. With no space,
			// indexOf returns -1 and the whole entry is compared.
			if (queryFilter[j].startsWith("key")) {
			    int endKeyIndex = queryFilter[j].indexOf(' ');
			    String encodedKeyName = queryFilter[j].substring(endKeyIndex + 1);
			    String encodedName = this.encodeKeyName(keyRead.getCN());
			    if (!encodedKeyName.equals(encodedName))
				kept.add(queryFilter[j]);
			}
			else 
			    kept.add(queryFilter[j]);
		    }
		}

		// A filter that was null or lost all its entries is written back as an empty array.
		queryFilter = new String[kept.size()];

		for (int j=0; j < kept.size(); j++) {
		    queryFilter[j] = kept.get(j).toString();
		}
		    
		zoneClone.setQueryFilter(queryFilter);

		kept.clear();

		// remove the key info from update filter
		    
		String[] updateFilter = zoneClone.getUpdateFilter();

		kept = new ArrayList();
		    
		if(updateFilter != null) {
		    for ( int j = 0; j < updateFilter.length; j++) {
		
			// Same rule as for the query filter above.
			if (updateFilter[j].startsWith("key")) {
			    int endKeyIndex = updateFilter[j].indexOf(' ');
			    String encodedKeyName = updateFilter[j].substring(endKeyIndex + 1);
			    String encodedName = this.encodeKeyName(keyRead.getCN());
			    if (!encodedKeyName.equals(encodedName))
				kept.add(updateFilter[j]);
			}
			else 
			    kept.add(updateFilter[j]);
			    
		    }
		}
		    
		updateFilter = new String[kept.size()];

		for (int j=0; j < kept.size(); j++) {
		    updateFilter[j] = kept.get(j).toString();
		}
	    
		zoneClone.setUpdateFilter(updateFilter);

		kept.clear();

		// remove the key info from update policy

		String[] updatePolicy = zoneClone.getUpdatePolicy();

		kept = new ArrayList();

		if(updatePolicy != null) { 
		    String[] newKeyList = zoneClone.getDNSKeyList();
		
		    for ( int j = 0; j < updatePolicy.length; j++) {
		    // second token is the key name, third the match type
		
			StringTokenizer strTok = new StringTokenizer(updatePolicy[j], " ");
			// Each policy entry needs at least three space-separated tokens, or nextToken throws
			// NoSuchElementException; the first token is skipped.
			String temp = strTok.nextToken();
		
			temp = strTok.nextToken(); 
			String keyCN = temp;
			temp = strTok.nextToken();
			String matchType = temp;
			
			// Entries whose match type is "sam", in any case, are kept whatever key they name.
			if (matchType.equalsIgnoreCase("sam"))
			    kept.add(updatePolicy[j]);
			else {
			    if (keyCN.startsWith("*")) {
				// A bare "*" entry stays only while the zone still lists at least one key.
				if (keyCN.equals("*")) {
				    if (newKeyList != null && newKeyList.length != 0) {
					kept.add(updatePolicy[j]);
				    }
				}
				else {
				    // For a suffix wildcard such as "*.ex", each remaining key DN is cut at its
				    // first '.', encoded and checked for the suffix. Example: "host_ex.o" gives
				    // "host.ex", where ".ex" first occurs at index 4 and runs to the end, so the
				    // entry is kept and the loop stops.
				    String keyRemStr = keyCN.substring(1);
				    for ( int countKeys = 0; countKeys < newKeyList.length; countKeys++) {
					String keyName = encodeKeyName(newKeyList[countKeys].substring(0,newKeyList[countKeys].indexOf('.')));
					if (keyName.indexOf(keyRemStr) != -1) {
					    int index = keyName.indexOf(keyRemStr);
					    if (keyName.substring(index).equals(keyRemStr)) {
					    // keep the wildcard entry while a remaining key still matches it
							if (findAdditionalEntry(newKeyList, keyRemStr)) {
								kept.add(updatePolicy[j]);
								break;
							}
					    }
					}
				    }
				}
			    }
			    else {
				// A named key entry is removed only when it names the deleted key.
				if(!keyCN.equals(encodeKeyName(keyRead.getCN()))) //get the encoded key name
				    kept.add(updatePolicy[j]);
			    }
			}
		    }
		}

		updatePolicy = new String[kept.size()];

		for (int j=0; j < kept.size(); j++) {
		    updatePolicy[j] = kept.get(j).toString();
		}
	    
		zoneClone.setUpdatePolicy(updatePolicy);

		kept.clear();

		// write the changes back to the zone
		try {
		    zoneObj.update(DNIPDoc.context, zoneClone);
		}
		catch (DNIPDBAccessException e) {
		    System.out.println("Zone update failed\n");
		}
	    }
	}

	// Each server gets the same key-entry rule on its query filter, allow-recursion list and
	// zone-out filter, then loses the key from its key list.
	String[] strServers = keyRead.getDNSServers();

	if (strServers != null) {
	    for (int i = 0 ; i < strServers.length ; i++) {
	    
		DNSServer serverObj = new DNSServer();

		try {
		    serverObj.read(DNIPDoc.context, strServers[i]);
		}
		catch (DNIPDBAccessException e) {
		    System.out.println("Error reading the server\n");
		}

		DNSServer serverClone = (DNSServer) serverObj.clone();

		String[] queryFilter = serverClone.getQueryFilter();
		
		ArrayList kept = new ArrayList();

		if (queryFilter != null) {
		    for ( int j = 0; j < queryFilter.length ; j++) {
			if (queryFilter[j].startsWith("key")) {
			    int endKeyIndex = queryFilter[j].indexOf(' ');
			    String encodedKeyName = queryFilter[j].substring(endKeyIndex + 1);
			    String encodedName = this.encodeKeyName(keyRead.getCN());
			    if (!encodedKeyName.equals(encodedName)) {
				kept.add(queryFilter[j]);
			    }
			}
			else
			    kept.add(queryFilter[j]);
		    }
		}
		
		queryFilter = new String[kept.size()];

		for (int j=0; j < kept.size(); j++) {
		    queryFilter[j] = kept.get(j).toString();
		}
		
		serverClone.setQueryFilter(queryFilter);

		kept.clear();

		String[] allowRec = serverClone.getAllowRecursion();
		
		kept = new ArrayList();
		
		if (allowRec != null) {
		    for ( int j = 0; j < allowRec.length ; j++) {
			if (allowRec[j].startsWith("key")) {
			    int endKeyIndex = allowRec[j].indexOf(' ');
			    String encodedKeyName = allowRec[j].substring(endKeyIndex + 1);
			    String encodedName = this.encodeKeyName(keyRead.getCN());
			    if (!encodedKeyName.equals(encodedName)) {
				kept.add(allowRec[j]);
			    }
			}
			else
			    kept.add(allowRec[j]);
		    }
		}

		allowRec = new String[kept.size()];

		for (int j=0; j < kept.size(); j++) {
		    allowRec[j] = kept.get(j).toString();
		}

		serverClone.setAllowRecursion(allowRec);

		kept.clear();

		String[] zoneOutFilter = serverClone.getZoneOutFilterList();

		kept = new ArrayList();

		if (zoneOutFilter != null) {
		    for ( int j = 0; j < zoneOutFilter.length ; j++) {
			if (zoneOutFilter[j].startsWith("key")) {
			    int endKeyIndex = zoneOutFilter[j].indexOf(' ');
			    String encodedKeyName = zoneOutFilter[j].substring(endKeyIndex + 1);
			    String encodedName = this.encodeKeyName(keyRead.getCN());
			    if (!encodedKeyName.equals(encodedName)) {
				kept.add(zoneOutFilter[j]);
			    }
			}
			else
			    kept.add(zoneOutFilter[j]);
		    }
		}

		zoneOutFilter = new String[kept.size()];

		for (int j=0; j < kept.size(); j++) {
		    zoneOutFilter[j] = kept.get(j).toString();
		}

		serverClone.setZoneOutFilter(zoneOutFilter);

		kept.clear();

		serverClone.removeEntryFromKeyList(key.getDN());

		try {
		    serverObj.update(DNIPDoc.context,serverClone);
		}
		catch (DNIPDBAccessException e) {
		    System.out.println("Server update failed\n");
		}
	    }
	}

	try {
	    // This runs after all zone and server updates, whether or not each of them succeeded.
	    key.delete(dirContext, true);
	}
	catch(DNIPDBAccessException e) {
	    DNIPDBAccessError dbError = new DNIPDBAccessError(DNIPDoc.mainFrame, e);
	}
    }

    /**
     * findAdditionalEntry
     * match up the matchStr with one of the encoded keyNames.
     * if match found then return true else false
     */
    private boolean findAdditionalEntry(String[] keyList, String matchStr) {
	// Unlike the end-of-name check in the caller, any occurrence of matchStr in a key's encoded
	// leading label counts as a match.
	if ((keyList != null) && (keyList.length != 0)) {
	    for (int i=0; i<keyList.length; i++) {
		String encKeyName = encodeKeyName(keyList[i].substring(0, keyList[i].indexOf('.')));
		if (encKeyName.indexOf(matchStr) != -1) { // got one match, no need to continue looking
		    return true;
		}
	    }
	    return false;
	}
	else {
	    return false;
	}
    }

    /**
     * Reads the zone at dn, then rewrites each listed key's zone list without that DN. A failed
     * zone read ends the cleanup, a failed key read skips that key, and a failed key update stops
     * work on the remaining keys.
     */
    void removeFromKeyRef(Zone obj)
    {
        try {
            obj.read(DNIPDoc.context, dn);
        }
	catch (DNIPDBAccessException e) {
	    System.out.println("Error in reading the zone.\n");
	    return;
        }
	
	String[] keyList = obj.getDNSKeyList();

	if (keyList != null) {

	    for ( int i = 0; i < keyList.length; i++) {

		String keyDN = keyList[i];
		
		DNSKey key = new DNSKey();
		
		try {
		    key.read(DNIPDoc.context, keyDN);
		}
		catch(DNIPDBAccessException e) {
		    System.out.println("Error in reading the key.\n");
		    continue;
		}
				
		DNSKey keyClone = (DNSKey) key.clone();;

		String[] zoneList = keyClone.getDNSZones();

		if (zoneList != null) {
		    ArrayList zones = new ArrayList();
		    for (int j = 0; j < zoneList.length; j++) {
			if (!zoneList[j].equals(dn))
			    zones.add(zoneList[j]);
		    }
		    
		    // resetDNSZones is called only when at least one other zone remains in the list.
		    if (zones.size() > 0) {
			zoneList = new String[zones.size()];
			for (int j=0; j < zones.size(); j++) {
			    zoneList[j] = zones.get(j).toString();
			}
			keyClone.resetDNSZones(zoneList);
		    }
		}
		
		try {
		    key.update(DNIPDoc.context, keyClone);
		}
		catch(DNIPDBAccessException e) {
		    System.out.println("Unable to update Key\n");
		    return;
		}
	    }
	}

    }

    /**
     * Mirrors the zone overload for the keys' server lists, with the same handling of failures.
     */
    void removeFromKeyRef(DNSServer obj)
    {
	try {
            obj.read(DNIPDoc.context, dn);
        }
	catch (DNIPDBAccessException e) {
	    System.out.println("Error in reading the server.\n");
	    return;
        }
	
	String[] keyList = obj.getDNSKeyList();

	if (keyList != null) {
	    for ( int i = 0; i < keyList.length; i++) {

		String keyDN = keyList[i];
		
		DNSKey key = new DNSKey();
		
		try {
		    key.read(DNIPDoc.context, keyDN);
		}
		catch(DNIPDBAccessException e) {
		    System.out.println("Error in reading the key.\n");
		    continue;
		}
				
		DNSKey keyClone = (DNSKey) key.clone();;

		String[] serverList = keyClone.getDNSServers();

		if (serverList != null) {
		    ArrayList servers = new ArrayList();
		    for (int j = 0; j < serverList.length; j++) {
			if (!serverList[j].equals(dn))
			    servers.add(serverList[j]);
		    }
		    
		    if (servers.size() > 0) {
			serverList = new String[servers.size()];
			for (int j=0; j < servers.size(); j++) {
			    serverList[j] = servers.get(j).toString();
			}
			keyClone.resetDNSServers(serverList);
		    }
		}
		
		try {
		    key.update(DNIPDoc.context, keyClone);
		}
		catch(DNIPDBAccessException e) {
		    System.out.println("Unable to update Key\n");
		    return;
		}
	    }
	}
    }

    /**
     * Zones, record sets and records reach this overload; failures are reported through
     * DNIPDBAccessError with the main frame as owner.
     */
    void delete(DNIPObject object)
    {
	try
	{
	    object.delete(dirContext, true);
	}
	catch(DNIPDBAccessException e)
	{
	    DNIPDBAccessError dbError = new DNIPDBAccessError(DNIPDoc.mainFrame, e);
	}
    }
}
