package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.DNSServer;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SOASerialNumber;
import com.novell.dnip.dbaccess.Zone;

/**
 * Class that controls the updating of the SOA Serial Number
 * after modifications to RR's, Zones, SOA,  and Options
 * 
 * A User can make several changes to Zones and RR's before
 * issuing an Exit or Undo. When synchronizing, we want to 
 * make requests to the directory to update the SOA Serial 
 * Number. Requests to the directory occur using a timed
 * event or an Exit event.
 * 
 *
 */
class SerialNumberUpdate implements ReadDBAccessObjectListener
{
	// RR changed
	public static final int SOA_DIRTY		= 0x01;		// Record containing SOA data modified
	/**
	 * These bits accumulate in zoneOptions for the single zone named by zoneDN.
	 */
	public static final int ZONE_DIRTY		= 0x02;		// Zone data modified
	public static final int NS_DIRTY		= 0x04;		// NS or G-NS record added
	// Server Scoped
	static final int SERVER_DIRTY	= 0x08;

	/**
	 * This value is only returned by serverChange and is never stored in zoneOptions. It shares
	 * its value with SOA_DIRTY.
	 */
	public static final int DNS_SERVER_DIRTY	= 0x01;		// DNS Server modified
	
	/**
	 * The pending dirty bits are static and so shared by all callers. Zero means nothing is
	 * pending.
	 */
	static int			zoneOptions = 0;
	static Timer	timer = null;
	static String		zoneDN = null;
	/**
	 * This snapshot is needed because update clears zoneOptions right after starting the read,
	 * before the callback runs.
	 */
	int					savedZoneOptions = 0;	// Options to be used in Call BAck

/**
 * Constructor - Set our option field
 */
public SerialNumberUpdate(int options)
{
	savedZoneOptions = options;
}

/**
 * RR data modified. 
 * Reset our changed flag for any current zone being modified.
 *
 */

public static void RRChange(DNIPObject obj) {
	// Stopping here and restarting below makes the delay count from the last edit.
	stopTimer();
	// If RR data modified is for a Zone different from the one being
	// modified we must write out the changes made to that zone.
	if (isOptionsModified() && differentZone(obj) )
	{
		// Pending changes for the previous zone are flushed asynchronously, and the method returns
		// before this object is recorded.
		update(false);		
		return;
	}
	
	try {
		DirNameTokenizer dnt = new DirNameTokenizer(DNIPDoc.context, obj.getDN());
		// Container 0 of the record DN is taken as the zone DN.
		zoneDN = dnt.getContainer(0);		// Save the zone DN 
		zoneOptions |= SOA_DIRTY;
		// If RR type is NS or G_NS
		if ( (obj instanceof ResourceRecord) &&
			 (((ResourceRecord)obj).getType() == ResourceRecord.RR_NS))
			zoneOptions |= NS_DIRTY;
		startTimer();
	}
	catch (DNIPDBAccessException e) {
		// This is likely a Global NS update
		return;
	}
	return;
}
	
/**
 * Tree selection is changing 
 * Reset our field modified flag for any current Zone being modified.
 *
 */

static public void viewChange(NodeObject node) {
	NodeObject	nodeObj;
	stopTimer();
	if (!isOptionsModified())
		return;
	nodeObj = node.getUserData();
	int selectedType = nodeObj.getType();
		
	// Type 1 nodes return without comparing zones.
	if (selectedType == DNIPDoc.ALLZONE)
		return;
	// Walk up the tree to the zone node; a node outside any zone (a DNS key) reaches the root.
	while (selectedType != DNIPDoc.ZONE ) {
		node = (NodeObject)node.getParent();
		selectedType = node.getUserData().getType();
		if (selectedType == DNIPDoc.ALLZONE)
			return;
	}
	
	// Compare current zone we are in of if we are in a different one.
	if (zoneDN != null)
		if (!node.getUserData().getDN().equalsIgnoreCase(zoneDN))
			update(false);	// Issue call
	return;
}	


/**
 * A user changed a zone. 
 * Reset our field modified flag for any current Zone being modified.
 */

static public int zoneChange(Zone oldZone, Zone newZone) {
	// The pending bits are taken and cleared. Field comparison runs only for bits not already set,
	// and a result of 0 means no change.
	int options = zoneOptions;
	zoneOptions = 0;
	stopTimer();
	if ( (options & SOA_DIRTY) != SOA_DIRTY) {
		if (isSOADirty(oldZone, newZone))
			options |= SOA_DIRTY;
	}
	if ( (options & ZONE_DIRTY) != ZONE_DIRTY) {
			if (isZoneDirty(oldZone, newZone))
				options |= ZONE_DIRTY;
	}
	return options;
}

/**
 * A user changed a Server definition. 
 * Reset our field modified flag for any current Server being modified.
 */
static public int serverChange(DNSServer oldServer, DNSServer newServer) {
	int options = 0;
	// Any pending SERVER_DIRTY bit maps to DNS_SERVER_DIRTY and skips the field comparison. All
	// pending bits are cleared, zone bits included.
	if (	(zoneOptions & SERVER_DIRTY) == SERVER_DIRTY) {
		options |= DNS_SERVER_DIRTY;
	}
	zoneOptions = 0;
	stopTimer();
	if (options != 0)
		return options;
	if (isServerDirty(oldServer, newServer))
		options |= DNS_SERVER_DIRTY;
	return options;
}

static public void deleteZoneChange(Zone zoneObj) {
	stopTimer();
	// Deleting the tracked zone discards its pending changes without writing them. The timer stays
	// stopped in either case.
	if (isOptionsModified())
		if (! differentZone(zoneObj)) {
			zoneOptions = 0;
			zoneDN = null;
		}
	return;
}
public static void refreshAndExitChange() {
	stopTimer();
	if (isOptionsModified())
		update(true);	// Issue call
}
/**
 * We modified a zone and want to receive notification
 * @param synchronous boolean - wait for the read and write the SOA directly
 */
static void update(boolean synchronous) {
	Zone zone = new Zone();
	ReadDBAccessObject zoneRead;
		
	String[] zoneAttr = {"dNIPSOASerial", "dNIPZoneOptions"};
	
	UIRRData.updateSerialNumber();
	zoneRead = new ReadDBAccessObject(DNIPDoc.mainFrame, zone, zoneDN, zoneAttr);
	// The listener receives the options as they are now, before they are cleared below.
	zoneRead.addReadDBAccessObjectListener(new SerialNumberUpdate(zoneOptions));
	zoneRead.start();
	if (synchronous) {
		// An InterruptedException is swallowed and writeSOA runs anyway.
		if (zoneRead.isAlive()) try{ zoneRead.join(); } catch(InterruptedException e){}
		writeSOA(zone, zoneOptions);
	}
	// zoneDN is kept. Only the dirty bits are reset.
	zoneOptions = 0;
	}

static void writeSOA(Zone zone, int options) {
	Integer		oldOptions;
	int			newOptions = 0;

	Zone newZone = (Zone)zone.clone();
		if ( (options & SERVER_DIRTY) != 0) {
			// A null options value counts as 0, and other bits are kept. Example: options 4 become
			// 5.
			oldOptions = zone.getZoneOptions();
			if (oldOptions != null)
				newOptions = oldOptions.intValue();
			newOptions |= 1;
			newZone.setZoneOptions(new Integer(newOptions));
		}
		SOASerialNumber serial = newZone.getSOASerial();
		// The serial is incremented on every write, whatever bits are set.
		serial.increment();
		newZone.setSOASerial(serial);
		// Failures are ignored. The journal is cleared only when the update succeeds.
		try {
			zone.update(DNIPDoc.context, newZone);
			zone.clearJournalLog(DNIPDoc.context);
		}
		catch (Exception e) { 
		}
}

/**
 * Helper method that indicates if a zone has been modified, and options 
 * affecting SOA have been changed.
 * @return boolean - True if Options will change the SOA Serial no.
 */
static boolean isOptionsModified() {
	boolean modified = false;
	
	if ((zoneOptions != 0))
		modified = true;
	return modified;
	}

/**
 * Indicates if a object passed in is from a different zone than the one
 * being currently modified.
 * @param obj DNIPObject
 * @return boolean
 */
static boolean differentZone(DNIPObject obj) {
	if (zoneDN == null)
		return false;		// no zone being modified
	String newZoneDN;
	if (obj instanceof Zone) { 
		newZoneDN = obj.getDN();
	}
	else {
		try {
			DirNameTokenizer dnt = new DirNameTokenizer(DNIPDoc.context, obj.getDN());
			newZoneDN = dnt.getContainer(0);	// Derive the zone DN 
		}
		catch (DNIPDBAccessException dae) {
			return true;						// Global ns
		}
	}
	if (newZoneDN.equals(zoneDN)) // DN is the same
		return false;
	return true;		// New zone being modified
}

/**
 * Helper method that compares the two zones and indicates if certain values
 * have changed.
 * @param Zone zoneOld
 * @param Zone zoneNew
 * @return boolean -  True if any SOA options have changed. False if no change.
 */
static boolean isSOADirty(Zone zoneOld, Zone zoneNew) {
	boolean	changed			= false;
	String	s;

	if (!isIntegerSame(zoneOld.getSOARefresh(), zoneNew.getSOARefresh()))
		return true;
	if (!isIntegerSame(zoneOld.getSOARetry(), zoneNew.getSOARetry()))
		return true;
	if (!isIntegerSame(zoneOld.getSOAExpire(), zoneNew.getSOAExpire()))
		return true;
	if (!isIntegerSame(zoneOld.getSOAMin(), zoneNew.getSOAMin()))
		return true;

	// The old zone's mailbox and zone master must be non-null. This comparison is case-sensitive,
	// unlike isStringSame.
	s = zoneOld.getMailBox();
		if (!s.equals(zoneNew.getMailBox()))
			return true;

	s = zoneOld.getZoneMaster();
		if (!s.equals(zoneNew.getZoneMaster()))
			return true;
	return changed;
}
/**
 * Helper method that compares the two zones and indicates if certain values
 * have changed.
 * @param Zone zoneOld
 * @param Zone zoneNew
 * @return boolean -  True if any Zone options have changed. False if no change.
 */
static boolean isZoneDirty(Zone zoneOld, Zone zoneNew) {
	boolean	changed			= false;
	String	s;
	InternetAddress	iaOld;
	InternetAddress iaNew;

	boolean	secondary = zoneOld.getSecondary();
		// The new zone's getSecondary must not return null.
		if (secondary != zoneNew.getSecondary().booleanValue())
			return true;
	if (!isStringArraySame(zoneOld.getServers(), zoneNew.getServers()))
		return true;
	if (!isStringSame(zoneOld.getDesignatedServer(), zoneNew.getDesignatedServer()))
		return true;
	iaOld = zoneOld.getMasterServIpAddr();
	iaNew = zoneNew.getMasterServIpAddr();
	if (iaOld == null) {
		if (iaNew != null)
			return true;
	}
	else {
		if (iaNew == null)
			return true;
		else {
			if (iaOld.compare(iaNew) != 0)
				return true;
		}
	}
	return changed;
}

/**
 * Helper method that compares the two Servers and indicates if certain values
 * have changed.
 * @param DNSServer ServerOld
 * @param DNSServer ServerNew
 * @return boolean -  True if any Server options have changed. False if no change.
 */
static boolean isServerDirty(DNSServer serverOld, DNSServer serverNew) {
	boolean	changed			= false;
	InternetAddress[]	aIAOld;
	InternetAddress[]	aIANew;

	if (!isIntegerSame(serverOld.getAuditLevel(), serverNew.getAuditLevel()))
		return true;
	if (!isIntegerSame(serverOld.getSNMPFlag(), serverNew.getSNMPFlag()))
		return true;
	if (!isStringArraySame(serverOld.getZoneList(), serverNew.getZoneList()))
		return true;
	if (!isStringArraySame(serverOld.getNoFwdList(), serverNew.getNoFwdList()))
		return true;
	aIAOld = serverOld.getFwdList();
	aIANew = serverNew.getFwdList();
	if (aIAOld == null) {
		if (aIANew != null)
			return true;
	}
	else {
		if (aIANew == null)
			return true;
		else {
			if (aIAOld.length != aIANew.length)
				return true;
			// Forwarders are compared position by position, so reordering counts as a change.
			for (int i = 0; i < aIAOld.length; i++) {
				if (aIAOld[i].compare(aIANew[i]) != 0)
					return true;
				}
			}
		}
	return changed;
}


static boolean isStringSame(String s1, String s2){
	// Null counts as "" and case is ignored, so null and "" compare as the same.
	String S1 = "";
	String S2 = "";
	
	if (s1 != null)
		S1 += s1;
	if (s2 != null)
		S2 += s2;
	return S1.equalsIgnoreCase(S2);
	}

static boolean isIntegerSame(Integer I1, Integer I2){
	// Null counts as 0, so null and 0 compare as the same.
	int i1 = 0, i2 = 0;
			
	if (I1 != null) i1 = I1.intValue();
	if (I2 != null) i2 = I2.intValue();
	return (i1 == i2);
	}

static boolean isStringArraySame(String a1[], String a2[]) {
	// Null matches only null. Elements must be non-null and are compared in order, ignoring case.
	// Returns true when the arrays are the same.
	boolean changed = false;

	if (a1 == null) {
		if (a2 != null)
			changed = true;
	}
	else if (a2 == null)
			changed = true;
	else {
		if (a1.length == a2.length) {
			for (int i = 0; i < a1.length; i++)
				if (! a1[i].equalsIgnoreCase(a2[i]) )
					changed = true;
		}
		else
			changed = true;
	}
	return !changed;
}
static void startTimer() {
		if (timer == null) {
			// 300000 ms is five minutes. One timer is reused until it expires.
			timer = new Timer(300000L);
	}
	timer.start();
}
static void stopTimer() {
		if (timer != null) 
			timer.stop();
}
public static void TimerExpired() {
	timer.stop();
	// The timer is dropped so that the next startTimer creates a new one. This assumes timer is
	// non-null.
	timer = null;
	if (zoneOptions != 0)
		update(false);	// Issue call
}
/**
 * Callback to indicate the zone was read
 */
public void readDBAccessObjectComplete(DNIPObject obj) {
	// The zone is written with the snapshot options, not the current zoneOptions.
	writeSOA( (Zone)obj, savedZoneOptions);
}
}
