/*
 * Holds the fields of the directory's DNS-DHCP Locator entry and converts them between Java fields
 * and JNDI attributes. For reading, the constructor gives the base class the attribute list and
 * object class name, and parseSpecialAttributes fills the fields from the fetched Attributes. For
 * writing, getSpecialObjectAttributes builds the attribute set used by create. update compares
 * this object with a changed Locator and sends only the differing attributes as modification
 * items. The static getSummaryObjectList methods search for the entry named DNS-DHCP and wrap the
 * last match found in a SummaryLocator.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.util.ByteConverter;

import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 *
 * Encapsulates the DNS-DHCP Locator object record for Java applications
 * to use.
 *
 */
public class Locator extends DNIPObject
{
	// Locator object attribute name definitions
	public static final String LOCATOR            		= "dNIPLocator";
	/**
	 * These LDAP attribute names are used both in LocAttrsToRead for fetching and in the write and
	 * modify paths, so renaming one changes all three paths at once.
	 */
	public static final String LOC_DHCPSRVRS     		= "dNIPDHCPServers";
	public static final String LOC_DNSSRVRS          	= "dNIPDNSServers";
	public static final String LOC_DNSZONES           	= "dNIPDNSZones";
	public static final String LOC_CFG_PREF             = "dNIPCfgPreferences";   
	public static final String LOC_SUBNET_ATTR			= "dNIPSubnetAttr";
	public static final String LOC_SUBNET_POOL        	= "dNIPSubnetPoolList";
	public static final String LOC_EXCL_MAC				= "dNIPExcludedMAC";
	public static final String LOC_INCL_MAC				= "dNIPIncludedMAC";
	public static final String LOC_CONFIG_OPTIONS 		= "dNIPConfigOptions";
	public static final String LOC_DNSKEYS          	= "dnipDNSKeyList";
	public static final String LOC_UI_SIGN				= "dNIPUISignature";
	public static final String LOC_GROUP_REF			= "dNIPGroupReference";

	/**
	 * This value matches the CN in the literal search filter
	 * "(&(ObjectClass=dNIPLocator)(CN=DNS-DHCP))" in both getSummaryObjectList methods; the filter
	 * does not use the constant, so the two must be kept in step by hand.
	 */
	public static final String LOCATOR_NAME           	= "DNS-DHCP";
	public static final String GROUP_NAME				= "DNSDHCP-GROUP";
	
	/**
	 * A null list means the attribute was absent or never set; the single-String setters append to
	 * it through addElemToArray.
	 */
	protected String[]				DHCPServersDn;
	protected String[]				DNSServersDn;
	protected String []				DNSZonesDn;
	protected String []				DNSKeysDn;
	/**
	 * Built from, and written back as, a multivalued byte-array attribute rather than a single
	 * value.
	 */
	protected GlobalPreferences		cfgPrefs; //multivalue byte array
	protected DHCPOptions			configOptions;
	/**
	 * macAddr holds the excluded addresses (LOC_EXCL_MAC) and macIncAddr the included ones
	 * (LOC_INCL_MAC); both are converted to octet strings for writing and comparison.
	 */
	protected MACAddress[]			macAddr;
	protected MACAddress[]			macIncAddr;
	protected String []				subnetList;
	protected String []				subnetPoolList;
	protected byte []				uiSign;
	protected String				groupRef;
	
	// local private storage for attributes to be read from the Locator schema object
	private static String[] LocAttrsToRead = {
		"CN",
		LOC_DHCPSRVRS, LOC_DNSSRVRS, LOC_DNSZONES,
		LOC_DNSKEYS, LOC_CFG_PREF, LOC_SUBNET_ATTR, LOC_SUBNET_POOL, LOC_EXCL_MAC,
		LOC_INCL_MAC, LOC_CONFIG_OPTIONS, LOC_UI_SIGN,LOC_GROUP_REF };

	public Locator() {
		super();
         
		// Both fields must be set before anything reads the object, because they tell the base
		// class which attributes to request and which object class the entry belongs to.
		objAttrsToRead = LocAttrsToRead;
		objClassName = LOCATOR;
         
		resetObjAttributes();
	}

	/**
	 * Every field is reset to null, which the rest of the class treats as "no value";
	 * parseSpecialAttributes later fills only the attributes the directory returned.
	 */
	protected void resetObjAttributes() {
	   super.resetObjAttributes();
       
		this.DHCPServersDn		= null;
		this.DNSServersDn		= null;
		this.DNSZonesDn			= null;
		this.DNSKeysDn			= null;
		this.cfgPrefs			= null;
		this.configOptions		= null;
		this.macAddr			= null;
		this.macIncAddr			= null;
		this.subnetList			= null;
		this.subnetPoolList		= null;
		this.uiSign				= null;
		this.groupRef			= null;
	}

	/**
	 * Each field is assigned only when its attribute is present, so an absent attribute leaves the
	 * field as it was, which is null after a reset. The readers differ by shape: string arrays for
	 * DN lists, a single byte array for DHCPOptions, and multivalued byte arrays for preferences
	 * and MAC lists.
	 */
	protected void parseSpecialAttributes(Attributes objAttribs) {
		Attribute attr = null;
		// get the attributes
		if ((attr = objAttribs.get(Locator.LOC_DHCPSRVRS)) != null) {
			  DHCPServersDn = getStringArrayFromAttribute(attr);
		}

		if ((attr = objAttribs.get(Locator.LOC_DNSSRVRS)) != null) {
			  DNSServersDn = getStringArrayFromAttribute(attr);
		}

		if ((attr = objAttribs.get(Locator.LOC_DNSKEYS)) != null) {
		      DNSKeysDn = this.getStringArrayFromAttribute(attr);
		}

		if ((attr = objAttribs.get(Locator.LOC_DNSZONES)) != null) {
			  DNSZonesDn = getStringArrayFromAttribute(attr);
		}

		if ((attr = objAttribs.get(Locator.LOC_SUBNET_ATTR)) != null) {
			  subnetList = getStringArrayFromAttribute(attr);
		}

		if ((attr = objAttribs.get(Locator.LOC_SUBNET_POOL)) != null) {
			  subnetPoolList = getStringArrayFromAttribute(attr);
		}

		if ((attr = objAttribs.get(Locator.LOC_UI_SIGN)) != null) {
			  uiSign = getByteArrayFromAttribute(attr);
		}

		if ((attr = objAttribs.get(Locator.LOC_CONFIG_OPTIONS)) != null) {
		      configOptions = new DHCPOptions(dns_getByteArrayFromAttribute(attr));
		}

		if ((attr = objAttribs.get(Locator.LOC_CFG_PREF)) != null) {
		      cfgPrefs = new GlobalPreferences(dns_ldapgetArrayByteArrayFromAttribute(attr));
		}

		if ((attr = objAttribs.get(Locator.LOC_EXCL_MAC)) != null) {
		      macAddr = macAddrAttributeValuesArray(dns_ldapgetArrayByteArrayFromAttribute(attr));
		}
		
		String tString = new String("not found");
		if ((attr = objAttribs.get(Locator.LOC_INCL_MAC)) != null) {
			  tString = new String("found");
			  macIncAddr = macAddrAttributeValuesArray(dns_ldapgetArrayByteArrayFromAttribute(attr));
		}
		
		if ((attr = objAttribs.get(Locator.LOC_GROUP_REF)) != null) {
			  groupRef = getStringFromAttribute(attr);
		}
	}

	/**
	 * configOptions and cfgPrefs must be non-null here, because their byte arrays are read
	 * directly; the other fields are passed to addToAttributeSet as they are.
	 */
	protected void getSpecialObjectAttributes(Attributes objAttribs) 
		throws DNIPDBAccessException {
        // Set up the modification record from the object parameters

		addToAttributeSet(objAttribs, LOC_DHCPSRVRS, DHCPServersDn);
		addToAttributeSet(objAttribs, LOC_DNSSRVRS, DNSServersDn); 
		addToAttributeSet(objAttribs, LOC_DNSKEYS, DNSKeysDn); 
		addToAttributeSet(objAttribs, LOC_DNSZONES, DNSZonesDn);
		addToAttributeSet(objAttribs, LOC_UI_SIGN, uiSign);
		addToAttributeSet(objAttribs, LOC_CONFIG_OPTIONS, configOptions.getByteArray()); 
		addToAttributeSet(objAttribs, LOC_EXCL_MAC, this.makeLdapOctetStringArray(macAddr));
		addToAttributeSet(objAttribs, LOC_INCL_MAC, this.makeLdapOctetStringArray(macIncAddr));
		addToAttributeSet(objAttribs, LOC_CFG_PREF, cfgPrefs.getByteArray());
		addToAttributeSet(objAttribs, LOC_SUBNET_ATTR, subnetList);
		addToAttributeSet(objAttribs, LOC_SUBNET_POOL, subnetPoolList);
		addToAttributeSet(objAttribs, LOC_GROUP_REF, groupRef);
	}

	public GlobalPreferences getCfgPrefs() {
		return(cfgPrefs);
	}

	public void setCfgPrefs(GlobalPreferences newCfgPrefs) {
		this.cfgPrefs = newCfgPrefs;
	}

    public String[] getDHCPServersList() {
        return(DHCPServersDn);
    }

    /**
     * Replaces the whole list and keeps the caller's array reference, so later changes the caller
     * makes to that array show up in this object.
     */
    public void setDHCPServersList(String[] newDHCPServersList) {
        this.DHCPServersDn = newDHCPServersList;
        newDHCPServersList = null;
    }

    /**
     * Appends one DN to the current list instead of replacing it; addElemToArray receives the
     * existing array, which may be null.
     */
    public void setDHCPServersList(String newDHCPServer) {
        this.DHCPServersDn = addElemToArray( this.DHCPServersDn,newDHCPServer);
        newDHCPServer = null;
    }
    
    public String[] getDNSServersList() {
        return(DNSServersDn);
    }

    public void setDNSServersList(String[] newDNSServersList) {
        this.DNSServersDn = newDNSServersList;
        newDNSServersList = null;
    }

    public void setDNSServersList(String newDNSServer) {
        this.DNSServersDn= addElemToArray(this.DNSServersDn,newDNSServer);
        newDNSServer = null;
    }
    
    public String[] getDNSKeysList() {
    	return(DNSKeysDn);
    }

    public void setDNSKeysList(String[] newDNSKeysList) {
    	this.DNSKeysDn = newDNSKeysList;
    	newDNSKeysList = null;
    }

    public void setDNSKeysList(String newDNSKey) {
    	this.DNSKeysDn = addElemToArray(this.DNSKeysDn,newDNSKey);
    	newDNSKey = null;
    }

    public String[] getDNSZonesList() {
        return (DNSZonesDn);
    }

    public void setDNSZonesList(String[] newDNSZonesList) {
        this.DNSZonesDn = newDNSZonesList;
        newDNSZonesList = null;
    }

    public void setDNSZonesList(String newDNSZone) {
        this.DNSZonesDn = addElemToArray(this.DNSZonesDn,newDNSZone);
        newDNSZone=null;
    }

	public DHCPOptions getDHCPOptions() {
		return(configOptions);
	}

	public void setDHCPOptions(DHCPOptions newDHCPOptions) {
		this.configOptions = newDHCPOptions;
	}

	public MACAddress[] getExclMacAddr() {
		return(macAddr);
	}
	
	public MACAddress[] getInclMacAddr() {
		return(macIncAddr);
	}

	public void setExclMacAddr(MACAddress[] newExclMacAddr) {
		this.macAddr = newExclMacAddr;
	}
	
	public void setInclMacAddr(MACAddress[] newInclMacAddr) {
		this.macIncAddr = newInclMacAddr;
	}

	public String[] getSubnetList() {
		return(subnetList);
	}

	public void setSubnetList(String[] newSubnetList) {
		this.subnetList = newSubnetList;
	}

	public void setSubnetList(String newSubnet) {
		this.subnetList = addElemToArray(this.subnetList, newSubnet);
		newSubnet = null;
	}

	public String[] getSubnetPoolList() {
		return(subnetPoolList);
	}

	public void setSubnetPoolList(String[] newSubnetPoolList) {
		this.subnetPoolList = newSubnetPoolList;
	}

	public void setSubnetPoolList(String newSubnetPool) {
		this.subnetPoolList = addElemToArray(this.subnetPoolList, newSubnetPool);
		newSubnetPool = null;
	}

	public byte[] getUIsignature() {
		return(uiSign);
	}

	public void setUIsignature(byte[] newUIsignature) {
		this.uiSign = newUIsignature;
	}
	
	public String getGroupRef() {
		return(groupRef);
	}

	public void setGroupRef(String newGroupRef) {
		this.groupRef = newGroupRef;
	}

	/**
	 * CN is required because it names both the new entry and the last component of dn. The DN is
	 * built from ndsCtxName plus cn before the entry is created under the container context.
	 */
	public void create(DirContext ctx, String ndsCtxName)
		throws DNIPDBAccessException {
        
        if (cn == null) {
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");
		}
		DirContext objectContainerDirContext = null;

	    DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);
	    parsedName.addComponent(null, cn);
		dn = parsedName.toString();
        
      // All set up, so call the create function now
		if (null != groupRef ) {
			// The ACL entries for the group are set before getObjectAttribs is called at creation,
			// and only when groupRef is set; the rights values are passed exactly as shown.
			setldapACL("#[Entry Rights]", groupRef, 1, "entry");
			setldapACL("#[All Attributes Rights]", groupRef, 32, "entry");
	    }
		objectContainerDirContext = getObjectContext(ctx, ndsCtxName, null);
		// The confidence level is set on the container context just for this create and is reset
		// in the finally block, whether createSubcontext succeeds or fails.
		setConfidenceLevel(objectContainerDirContext);
		try {
		   // cn is relative to the container context, so the entry is created directly below
		   // ndsCtxName.
		   objectContainerDirContext.createSubcontext(cn, getObjectAttribs());
		}
		catch (NamingException e) {
		   throw new DNIPDBAccessException(e, dn);
		}
		finally
		{
            // Errors from the reset are swallowed so they never replace the NamingException
            // already being thrown or turn a successful create into a failure.
            try {
                resetConfidenceLevel(objectContainerDirContext);
            }
            catch (DNIPDBAccessException e) {}
		}
	}
	
    public void deleteLeafObjects(DirContext ctx) 
		throws DNIPDBAccessException {
		// There are no leaf objects below a Locator object
    }

	/**
	 * this holds the directory's current state and newObj the desired state. newObj must be a
	 * Locator, since the cast below throws ClassCastException otherwise.
	 */
	public void update(DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException {
        ByteConverter bc = new ByteConverter();

		Vector modRec = super.getModificationRecord(newObj);
		
		Locator modObj = (Locator) newObj;
		DirContext objectDirContext = null;

		makeMultiModEnumRecord(modRec, LOC_DHCPSRVRS, this.DHCPServersDn, modObj.DHCPServersDn, null, null);
		makeMultiModEnumRecord(modRec, LOC_DNSSRVRS, this.DNSServersDn, modObj.DNSServersDn, null, null);
		makeMultiModEnumRecord(modRec, LOC_DNSKEYS, DNSKeysDn, modObj.DNSKeysDn, null, null);
		makeMultiModEnumRecord(modRec, LOC_DNSZONES, this.DNSZonesDn, modObj.DNSZonesDn, null, null);
		makeModEnumRecord(modRec, LOC_UI_SIGN, this.uiSign, modObj.uiSign);
		// setVal takes the old and new option objects; the pair of byte arrays read back is what
		// makeModEnumRecord compares, so the options are diffed in their encoded form.
		bc.setVal(this.configOptions, modObj.configOptions);
		makeModEnumRecord(modRec, LOC_CONFIG_OPTIONS, bc.getbyte1(), bc.getbyte2());
		bc.setVal(this.cfgPrefs, modObj.cfgPrefs);
		makeMultiModEnumRecord(modRec, LOC_CFG_PREF, bc.getbyteArray1(), bc.getbyteArray2(), null, null); 
        // MAC lists are compared as the octet-string arrays built by makeLdapOctetStringArray, the
        // same form used when the entry is created.
        makeMultiModEnumRecord(modRec, LOC_EXCL_MAC,
        		makeLdapOctetStringArray(this.macAddr), makeLdapOctetStringArray(modObj.macAddr), null, null);
        makeMultiModEnumRecord(modRec, LOC_INCL_MAC,
				makeLdapOctetStringArray(this.macIncAddr), makeLdapOctetStringArray(modObj.macIncAddr), null, null);
		makeMultiModEnumRecord(modRec, LOC_SUBNET_ATTR, this.subnetList, modObj.subnetList, null, null);
		makeMultiModEnumRecord(modRec, LOC_SUBNET_POOL, this.subnetPoolList, modObj.subnetPoolList, null, null);
		makeModEnumRecord(modRec, LOC_GROUP_REF, groupRef, modObj.groupRef);

		// When nothing differs, no context is opened and the directory is not contacted.
		if (modRec.size() == 0)
			return; // there are no modifications to be done

		try {
			ModificationItem[] modRecArray = new ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);
			// The target is this object's dn, not newObj's, so update cannot move or rename the
			// entry.
			objectDirContext = getObjectContext(ctx, dn, null);
			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch (NamingException E) {
			throw new DNIPDBAccessException(E, dn);
		}
	}
    
	// Searches the whole tree below the root for the DNS-DHCP Locator object and
	// returns a Vector holding its summary; the Vector is empty if none is found.
    public static Vector getSummaryObjectList(DirContext    ctx) 
 		throws DNIPDBAccessException
 	{
 		String[] contClasses = {
 				"Country", "Locality",
 				"Organization", "organizationalUnit"
 				};
 		Vector locatorSummaryObjs = new Vector(1);
 		
 		// Start the search from the root
 		Vector searchContainers = new Vector();
 		searchContainers.addElement("");
 		
 		String locObjName = null;
 		NamingEnumeration resultEnum = null;
 		// The search starts at the root with subtree scope, and an empty return-attribute array,
 		// so only entry names come back.
 		DirContext dirContextForSearch = getObjectContext(ctx, "", null);
 		String strFilter;
 		strFilter = "(&(ObjectClass=dNIPLocator)(CN=DNS-DHCP))";
 
 		String[] attrToret = new String[0];
 		SearchControls controls = new SearchControls();
 		controls.setReturningAttributes(attrToret);
 		controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
 		try {
 				resultEnum = dirContextForSearch.search("",strFilter,controls);
 				SearchResult res = null;
 				Attribute attr = null;
 				// Only the name of the last result is kept; if several Locator entries match, only
 				// one is reported. The name is relative to the root search base.
 				while(resultEnum.hasMoreElements()){
 					res = (SearchResult) resultEnum.next();
 					locObjName = res.getName();
 				}
 				
 		} catch (NamingException e) {
 		    throw new DNIPDBAccessException(e, "");
 		}

 		// If the search returned nothing, the Vector is returned empty rather than as null.
 		if (locObjName != null)
 			locatorSummaryObjs.addElement(new SummaryLocator(locObjName, LOCATOR_NAME));	
 		
 		return(locatorSummaryObjs);
 	}

	// Looks for the DNS-DHCP Locator object directly below locatorCtx (or, if
	// locatorCtx is null, anywhere below the root) and returns a Vector holding
	// its summary; the Vector is empty if none is found.
    public static Vector getSummaryObjectList(DirContext    ctx, String 	locatorCtx) 
 		throws DNIPDBAccessException
 	{
 		String[] contClasses = {
 				"Country", "Locality",
 				"Organization", "organizationalUnit"
 				};
 		Vector locatorSummaryObjs = new Vector(1);
 		
 		// A null container falls back to the subtree search from the root.
 		if (null == locatorCtx)
 			locatorSummaryObjs = getSummaryObjectList(ctx);
 		else {
 			Vector searchContainers = new Vector();
 			searchContainers.addElement("");
 			
 			String locObjName = null;
 			NamingEnumeration resultEnum = null;
 			DirContext dirContextForSearch = getObjectContext(ctx, locatorCtx, null);
 			String strFilter;
 			strFilter = "(&(ObjectClass=dNIPLocator)(CN=DNS-DHCP))";

 			String[] attrToret = new String[0];
 			SearchControls controls = new SearchControls();
 			controls.setReturningAttributes(attrToret);
 			// One-level scope matches only entries directly below locatorCtx, not deeper ones.
 			controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
 			try {
 					resultEnum = dirContextForSearch.search("",strFilter,controls);
 					SearchResult res = null;
 					Attribute attr = null;
 					while(resultEnum.hasMoreElements()){
 						res = (SearchResult) resultEnum.next();
 						
 						locObjName = res.getName();
 						// The result name is relative to the search base, so the container is
 						// appended to form a full name. For example, "CN=DNS-DHCP" found under
 						// "o=acme" becomes "CN=DNS-DHCP,o=acme".
 						locObjName = locObjName + "," + locatorCtx;
 						
 					}
 					
 			} catch (NamingException e) {
 			    throw new DNIPDBAccessException(e, locatorCtx);
 			}

     		if (locObjName != null)
     			locatorSummaryObjs.addElement(new SummaryLocator(locObjName, LOCATOR_NAME));	
 		}	
 		
 		return(locatorSummaryObjs);
 	}
    
    /**
     * Each array and value field is copied through cloneAttribute, so later setter calls on the
     * copy do not replace the original's fields.
     */
    public Object clone() {
    	Locator newObj = new Locator();
    	
    	newObj.dn = dn;
    	newObj.cn = cn;

    	newObj.DHCPServersDn = cloneAttribute(this.DHCPServersDn);
    	newObj.DNSServersDn = cloneAttribute(this.DNSServersDn);
    	newObj.DNSKeysDn = cloneAttribute(this.DNSKeysDn);
    	newObj.DNSZonesDn = cloneAttribute(this.DNSZonesDn);
    	newObj.cfgPrefs = cloneAttribute(this.cfgPrefs);
    	newObj.uiSign = cloneAttribute(this.uiSign);
    	newObj.configOptions = cloneAttribute(this.configOptions);
    	newObj.macAddr = cloneAttribute(this.macAddr);
    	newObj.macIncAddr = cloneAttribute(this.macIncAddr);
    	newObj.subnetList = cloneAttribute(this.subnetList);
    	newObj.subnetPoolList = cloneAttribute(this.subnetPoolList);
    	// groupRef, dn and cn are Strings and are shared between the two objects rather than
    	// copied, which is harmless because Strings are immutable.
    	newObj.groupRef = groupRef;
    	
    	return newObj;
    }
    
    /**
     * Always searches the whole tree from the root; it does not limit the search to any container.
     */
    public Vector getSummaryList(DirContext    ctx) 
		throws DNIPDBAccessException
	{
		return getSummaryObjectList(ctx);	
	}
    
}
