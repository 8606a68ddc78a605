package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPDBError;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.UnicodeUtility;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * UIRRData is a helper class used from UI, when we support multiple Resource
 * Records. UIRRData is base class for a given type of Resource Record.
 * It will have an abstract Getter that would return DB representation of the RR
 * type.
 *
 */

public abstract class UIRRData
{
    /**
     * Component that will be used for SettingFocus on the DialogBox.
     */
    public JComponent hasFocus = null;

    /**
     * Callback for creating the record corresponding to this RR.
     */
    public void createCorrespondingRecord(String domain)
    {
    }

    /**
     * Get the RRData object corresponding to the UI representation of the
     * RR.
     */
    public abstract RRData getRRData() throws DNIPDBAccessException;

    /**
     * Checks the validity of the given value based on RR type.
     */
    public abstract String validate(String context);

    /**
     * Collects all Zone DN's that get hit so that their Serial No's can be
     * updated at one go.
     */

    static Vector zoneDNs = new Vector();

    /**
     * Keeps each zone DN once, using an exact, case-sensitive equals match.
     */
    public static void addToZoneDNs(String zoneDN)
    {
	int zoneDNsLength = zoneDNs.size();
	for(int i=0;i<zoneDNsLength;i++)
	    if( ((String)zoneDNs.elementAt(i)).equals(zoneDN))
		return;
	zoneDNs.addElement(zoneDN);
    }

    public static void updateSerialNumber()
    {
	String[] attribsToRead = {"dNIPSOASerial","dNIPZoneOptions"};
	int zoneDNsLength = zoneDNs.size();
	for(int i = 0; i < zoneDNsLength; i++)
	{
	    Zone zone = new Zone();
	    zone.setDN((String)zoneDNs.elementAt(i));
	    try
	    {
		zone.read(DNIPDoc.context, (String)zoneDNs.elementAt(i),attribsToRead);
	    }
	    catch(DNIPDBAccessException dnipe)
	    {
		// Zones that cannot be read are skipped.
		continue;
	    }
	    SerialNumberUpdate.writeSOA(zone, 1);
	}
	// Cleared even when some zones could not be read, so those zones are not retried.
	zoneDNs.setSize(0);
    }

    /**
     * Informs whether the domain is valid.
     * Returns true if the domain is valid.
     */
    public static boolean isDomainValid(String domain)
    {
	RRSet rrSet = null;
	rrSet = getRRSet(domain);
	if (rrSet == null)
	    return false;
	return true;
    }
    
    /**
     * Returns the resource record set for the given domain name.
     * Returns null if no such resource record set is found.
     */
    public static RRSet getRRSet(String domainName)
    {
	String CN;
	String domain = domainName;
	// We don't need the case any more so convert to upper case here
	// and use only this.
	domain = domain.toUpperCase();
	SummaryObject[] aZoneSummaryObj = DNSSummaryLinkListEntry.getZoneSummaryArray();

	for(int i=0;i<aZoneSummaryObj.length;i++)
	{

	    if(aZoneSummaryObj[i].getValidFlag() &&  (domain.equals(aZoneSummaryObj[i].getDisplayName().toUpperCase()) || domain.endsWith("." + aZoneSummaryObj[i].getDisplayName().toUpperCase())))
	    {
		int r = domain.lastIndexOf(aZoneSummaryObj[i].getDisplayName().toUpperCase());
		if(r == 0)
		    CN = "@";
		else
		    CN = (domain.substring(0,r-1)).replace('_','#').replace('.','_');
		RRSet rrSet = new RRSet();
		String dn=CN+","+aZoneSummaryObj[i].getDN();
		try
		{
		    String[] cn = new String[1];
		    cn[0] = "dNIPDNSDomainName";

		    rrSet.read(DNIPDoc.context,dn,cn);
		    return rrSet;
		}
		catch(DNIPDBAccessException dbae)
		{
		    // No RRSet with such name in this zone; try the next one.
		    continue;
		}
	    }
	}
	return null;
    }

    public static RRSet createRRSet(String CN, String domainName, String ZoneDN) throws DNIPDBAccessException
    {
	RRSet rrSet = new RRSet();
	// Created with the multibyte form, then switched back to the Unicode form before the tree
	// update.
	CN =  UnicodeUtility.getMultiByteCharFQDN(CN);
	rrSet.setCN(CN);
	rrSet.setDomainName(domainName);
	try
	{
	    rrSet.create(DNIPDoc.context, ZoneDN);
	    DirNameTokenizer tokenizer = new DirNameTokenizer(DNIPDoc.context, ZoneDN);
	    // Reverses the CN mapping, so "example_com" becomes "example.com".
	    String zoneName=tokenizer.getUntypedComponent(0).replace('_','.').replace('#','_');
	    CN = UnicodeUtility.getUnicodeDN(CN);
	    rrSet.setCN(CN);
	    UpdateTree.addNewRRSetToDifferentZone(rrSet, zoneName);
	}
	catch(DNIPDBAccessException dbae)
	{
	    int errCode = dbae.getCCode();
	    // When the entry already exists, no tree update is sent and the returned set keeps the
	    // multibyte CN.
	    if ((errCode == DNIPDBError.ERR_ENTRY_ALREADY_EXISTS) || (errCode == -1012)) // Entry already exists
	    {  }
	    else
		throw dbae;
	}

	return rrSet;
    }

    // When this method is called with updateSn = false we will never call
    // serial number update on it.
    public static ResourceRecord createRR(RRData rrData, String RRSetDN, boolean updateSn) throws DNIPDBAccessException
    {
	ResourceRecord rr = new ResourceRecord();
	rr.setAddrClass(new Integer(1));
	rr.setData(rrData);
	rr.setTtl(new Integer(0));

	try
	{
	    rr.create(DNIPDoc.context, RRSetDN, rrData.getDisplayString());
	    // If created in a different zone, send update
	    UpdateTree.addNewRRToDifferentZone(rr);

	    if(updateSn)// Do updateSerial on it.
	    {
		SerialNumberUpdate.RRChange(rr);
	    }
	}
	catch(DNIPDBAccessException dbae)
	{
	    throw dbae;
	}
	return rr;
    }

    /**
     * When all is true, any focus component other than a JPanel must be a JTextComponent, or the
     * cast throws.
     */
    public void requestFocus(boolean all)
    {
	if (hasFocus != null)
	{
	    if (all && !(hasFocus instanceof JPanel))
		((JTextComponent)hasFocus).selectAll();
	    hasFocus.requestFocus();
	}
    }
}
