/*
 * Maps one DNS zone entry in an LDAP directory, reached through JNDI DirContext, onto plain
 * fields, and keeps the zone's back-references in the locator, server and key entries in step with
 * it. parseSpecialAttributes fills the fields from a read, and getSpecialObjectAttributes turns
 * them back into attributes when create builds the entry. create then adds the zone DN to the
 * locator's dNIPDNSZones and to each listed server's dNIPZoneList. update compares this object
 * with a second Zone that holds the wanted values, writes the differences in one modify request,
 * and then adds or removes the zone DN on servers that joined or left the list. The static
 * getSummaryObjectList derives display names from the zone DNs listed in a locator and returns
 * SummaryZone rows, reading the secondary flag only for names shared by more than one zone.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.ByteConverter;
import com.novell.dnip.util.LdapParser;
import com.novell.dnip.util.StringConverter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
 * Holds the values of one zone entry; a null field means the attribute was absent, not read, or
 * not yet set.
 */
public class Zone extends DNIPObject
{
    /******************** Begin Attribute Name Constants ******************************/
    public static final String DNS_ZONE="dNIPDNSZone";

    /**
     * Names of the SOA timer and serial attributes; the values are stored as decimal strings and
     * parsed back into Integer or SOASerialNumber.
     */
    public static final String ZONE_SERIAL="dNIPSOASerial";
    public static final String ZONE_REFRESH="dNIPSOARefresh";
    public static final String ZONE_RETRY="dNIPSOARetry";
    public static final String ZONE_EXPIRE="dNIPSOAExpire";
    public static final String ZONE_MINIMUM="dNIPSOAMinimum";
    public static final String ZONE_SECONDARY="dNIPSecondaryZone";
    public static final String ZONE_DOMAIN_NAME="dNIPZoneDomainName";
    public static final String ZONE_ADMIN_MAILBOX="dNIPSOAAdminMailbox";
    public static final String ZONE_MASTER="dNIPSOAZoneMaster";
    public static final String ZONE_OPTIONS="dNIPZoneOptions";
    public static final String ZONE_SERVERS="dNIPZoneServers";
    public static final String ZONE_DESIGNATED_SERVER="dNIPDesignatedServer";
    public static final String ZONE_TYPE="dNIPZoneType";
    public static final String ZONE_SERVER_IP="dNIPMasterServerIPAddr";
    public static final String ZONE_OUT_FILTER="dNIPZoneOutFilter";
    public static final String ZONE_RR_COUNT="dNIPRRCount";
    public static final String ZONE_DESCR="Description";
    public static final String ZONE_FORWARD_LIST="dNIPFwdList";

    public static final String ZONE_UPDATE_POLICY="dNIPUpdatePolicy";
    public static final String ZONE_DNS_KEY_LIST="dNIPDNSKeyList";
    public static final String ZONE_QUERY_FILTER="dNIPQueryFilter";
    public static final String ZONE_ALSO_NOTIFY="dNIPAlsoNotify";
    public static final String ZONE_UPDATE_FILTER="dNIPUpdateFilter";
    public static final String ZONE_ADDITIONAL_OPTIONS="dNIPAdditionalOptions";
    public static final String ZONE_JOURNAL_LOG="dNIPJournalLog";

    /**
     * In getSummaryObjectList, a zone whose upper-cased DN starts with this text is listed even
     * when it falls outside objectScope.
     */
    public static final String ROOTSERVER_NAME="ROOTSERVERINFO";

    /**
     * Matched with a leading dot, in all upper or all lower case only, to classify a name as a
     * reverse-lookup zone.
     */
    public static final String REVERSE_ZONE_SUFFIX="IN-ADDR.ARPA";
    /**
     * Compared with the whole zone name, ignoring case, so only a name equal to it is classified
     * as IPv6.
     */
    public static final String IP6_ZONE_SUFFIX="IP6.INT";
        
    // Zone category
   public static final String ZONE_CATEGORY = "dNIPZoneCategory";
   /**
    * Values for the zone category; REVERSE_ZONE_TYPE is also compared with zoneType in
    * getDisplayName.
    */
   public final static Integer REGULAR_ZONE_TYPE = new Integer (0);
   public final static Integer REVERSE_ZONE_TYPE = new Integer (4);
   public final static Integer IPV6_ZONE_TYPE = new Integer (6);
   protected Integer ZoneCategory; 

    /**
     * create assigns a new serial when this is null; update reads the serial of both objects, so
     * both must be set before update is called.
     */
    protected SOASerialNumber            SOASerial;
    protected Integer            	SOARefresh;
    protected Integer            	SOARetry;
    protected Integer            	SOAExpire;
    protected Integer            	SOAMin;
    protected Boolean            	secondary;
    /**
     * DNs of server entries; each listed server holds this zone's DN in its dNIPZoneList
     * attribute.
     */
    protected String[]           	servers;
    protected String             	designatedServer;
    protected String             	domainName;
    protected String             	mailBox;
    protected String             	zoneMaster;
    protected Integer            	zoneOptions;
    protected Integer            	zoneType;
    protected Integer            	rrCount;
    protected InternetAddress    	masterServIpAddr;
    protected InternetAddress[]  	fwdList;
    protected String[]           	zoneOutFltr;
    protected String             	description;
    protected String[] 		 	queryFilter;
    protected InternetAddress[]  	alsoNotify;
    protected String[] 		 	updateFilter;
    protected String[] 		 	additionalOptions;
    protected byte[] 	         	journalLog;
    protected String[]           	dnsKeyList;
    protected String[]           	updatePolicy;
    /**
     * Cache filled by getDisplayName; setDomainName and resetObjAttributes clear it so the next
     * call derives it again.
     */
    protected String		 	displayName;
    protected ArrayList		 	keyCounter = new ArrayList();

    /**
     * Default attribute list set by the constructor; CN is read together with the zone attributes,
     * and the journal log is not in the list.
     */
    private static String[] defZoneAttrsToRead =
    {
        "CN", 
        ZONE_SERIAL,
        ZONE_REFRESH,
        ZONE_RETRY,
        ZONE_EXPIRE,
        ZONE_MINIMUM,
        ZONE_SECONDARY,
        ZONE_DOMAIN_NAME,
        ZONE_ADMIN_MAILBOX,
        ZONE_MASTER,
        ZONE_OPTIONS,
        ZONE_SERVERS,
        ZONE_DESIGNATED_SERVER,
        ZONE_SERVER_IP,
        ZONE_TYPE,
        ZONE_OUT_FILTER,
        ZONE_QUERY_FILTER,
        ZONE_ALSO_NOTIFY,
        ZONE_UPDATE_FILTER,
        ZONE_UPDATE_POLICY,
        ZONE_DNS_KEY_LIST,
        ZONE_ADDITIONAL_OPTIONS,
        ZONE_FORWARD_LIST,
        ZONE_RR_COUNT,
        ZONE_DESCR,
  		ZONE_CATEGORY,
    };

    /*********************** End Attribute Definitions *********************************/

    // Default Constructor
    public Zone()
    {
        // The read list and object class are set before the fields are reset, so later reads and
        // creates use the zone schema.
        this.objAttrsToRead = defZoneAttrsToRead;
        this.objClassName = this.DNS_ZONE;
        resetObjAttributes();
    }

    /**
     * Clears the superclass state first, then sets the zone fields to null so that values left
     * from an earlier read cannot leak into the next one.
     */
    protected void resetObjAttributes()
    {
        super.resetObjAttributes();

		ZoneCategory= null;

        displayName = null;

        SOASerial = null;
        SOARefresh = null;
        SOARetry = null;
        SOAExpire = null;
        SOAMin = null;
        
        servers = null;
        designatedServer = null;
        
        domainName = null;
        mailBox= null;
        zoneMaster= null;
        zoneOptions= null;
        zoneType= null;
        masterServIpAddr= null;
        zoneOutFltr= null;
        rrCount= null;
        description= null;
        queryFilter= null;
        updateFilter= null;
        alsoNotify= null;
        additionalOptions= null;
        fwdList= null;
        journalLog= null;
        ZoneCategory= null;
        dnsKeyList= null;
        updatePolicy= null;
        
    }

    // add object to directory
    // If the object already exist it will generate an error
    // If the parent container doesn't exist it will generate an error
    public void create(DirContext ctx, String nodeRef, String LocatorRef) throws DNIPDBAccessException
    {
	// The entry name is needed to build the DN and the subcontext name, so without it nothing is
	// written.
	if(cn == null) throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB,"CN");

    int i=0;
	int numTries = 0;
	boolean updateSuccessfull = false;

	javax.naming.directory.DirContext objectContainerDirContext = null;
	javax.naming.directory.DirContext locatorDirContext = null;
	javax.naming.directory.DirContext dnsServerDirContext = null;

        String[] locatorAttrsToRead = {"dNIPGroupReference"};

        DNIPDBAccessException ndsError= null;

        // The new DN is the container reference nodeRef with cn appended as its first component.
        DirNameTokenizer parsedName = new DirNameTokenizer(ctx, nodeRef);
        parsedName.addComponent(null, cn);
        dn = parsedName.toString ();

        // A zone always gets a serial on creation; a fresh SOASerialNumber is used when the caller
        // set none.
        if (this.SOASerial == null) setSOASerial (new SOASerialNumber ());

        objectContainerDirContext = this.getObjectContext(ctx, nodeRef, null);

        Locator origLocator = new Locator();
        // Only the group reference is read from the locator; the returned context is kept so that
        // the zone DN can be added to, or taken out of, the same locator.
        locatorDirContext = origLocator.read(ctx, LocatorRef, locatorAttrsToRead);
        String groupRef = origLocator.getGroupRef();

        // When the locator names a group, that group gets subtree ACLs on the new entry for entry
        // rights and for all attribute rights, with the rights values given as they stand.
        if (null != groupRef)
        {
            setldapACL("#[Entry Rights]", groupRef, 7, "subtree");
            setldapACL("#[All Attributes Rights]", groupRef, 32, "subtree");
        }

        // Set eDirectory confidence level and create the node in the container
        this.setConfidenceLevel(objectContainerDirContext);
                        
        // The entry is created under its escaped cn; the confidence level is reset in finally
        // whether or not creation worked, and an error from that reset is dropped so the creation
        // error is the one thrown.
        try
        {
        	objectContainerDirContext.createSubcontext (this.EscapedStringComponent(cn),
                        	this.getObjectAttribs());
        } catch (NamingException e)
        {
			System.out.println(e);
            throw new DNIPDBAccessException (e, this.dn);
        } finally
        {
        	try
            {
            	this.resetConfidenceLevel(objectContainerDirContext);
            } catch (DNIPDBAccessException e){}
        }
        
        // Adds the zone DN to the locator. A duplicate value counts as success because the DN is
        // already listed, and any other error is retried; numTries passes 5 after six failed
        // tries, so the seventh loop pass throws the last error.
        while(!updateSuccessfull)
        {
        	if (5 < numTries)
            	throw ndsError;
            
        	try
        	{
        		modifyAttrib (locatorDirContext, "", "dNIPDNSZones", 1, this.dn);
            	updateSuccessfull = true;
            } catch (DNIPDBAccessException E)
            {
            	numTries++;
            	switch(E.getCCode())
                {
                	case DNIPDBError.ERR_DUPLICATE_VALUE:
                    	updateSuccessfull = true;
                        break;
                        
                    default:
                    	ndsError = E;
                    	break;
                }
            }
        }
        
        // Links the zone to each server in order. A duplicate value means the server already lists
        // the zone; any other error deletes the new zone entry, takes its DN back out of the
        // locator, ignores failures of those two steps, and rethrows.
        if(servers != null)
        {
        	for (i = 0; i < servers.length; i++)
            {
            	try
            	{
            		dnsServerDirContext = this.getObjectContext (ctx, servers[i], null);
                	modifyAttrib (dnsServerDirContext, "", "dNIPZoneList", 1, this.dn);
            	} 
            	catch (DNIPDBAccessException E)
            	{
            		switch(E.getCCode())
                	{
                		case DNIPDBError.ERR_DUPLICATE_VALUE:
                    		break;

                		default:
                    		try
                    		{
                    			// Any other server error removes the just-created zone entry
                    			// and its locator reference before the error is rethrown.
                    			objectContainerDirContext.destroySubcontext(this.EscapedStringComponent(cn));
                    		} catch (NamingException e1) {}
                    		try
                    		{
                    			modifyAttrib (locatorDirContext, "", "dNIPDNSZones", 3, this.dn);
                    		} catch (DNIPDBAccessException e2) {}
                    			throw E;
                		}
            		}
            	}
        	}
    	}
    



	/*****************************************************************************************
    	* Function Name	: 	deleteLeafObjects
   	* Description	: 	This function Deletes the Leaf objects
   	******************************************************************************************/
	    public void deleteLeafObjects(DirContext ctx)
									    	throws DNIPDBAccessException
	    {
				// Lists the immediate children of the entry at dn and destroys each one by its
				// escaped name; the first failure stops the loop with that child's name in the
				// exception, and children already removed stay removed.
				try{
			    	DirContext objCtx = getObjectContext(ctx,dn,null);
	
				NamingEnumeration childEnum = objCtx.list("");
			    	while(childEnum.hasMoreElements())
			    	{
					NameClassPair enumObj = (NameClassPair)childEnum.next();				
					String objName=enumObj.getName();
					try{
				    		objCtx.destroySubcontext(this.EscapedStringComponent(objName));
					} catch (NamingException e)
				    	{
						throw new DNIPDBAccessException(e,objName);
					}
			    	}
				}catch (NamingException e)
					{
				    	throw new DNIPDBAccessException(e,dn);
					}
	    }


    public void update(DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException
    {
    	// Starts from the superclass modification record; each zone attribute below is compared
    	// old against new, with numbers passed through StringConverter, and any resulting item is
    	// appended to modRec.
    	Vector          modRec = super.getModificationRecord(newObj);
    	Zone            modObj = (Zone)newObj;
   		DirContext      objectDirContext = null;;
    	DirContext      dnsServerDirContext = null;
    	StringConverter dtr = new StringConverter();
    	ByteConverter   btr = new ByteConverter();

        // The serial numbers are compared through getSOASerial, which is why both objects need a
        // non-null SOASerial here.
        dtr.setVal(SOASerial.getSOASerial(), modObj.SOASerial.getSOASerial());
        	makeModEnumRecord(modRec, ZONE_SERIAL, dtr.getString1(), dtr.getString2());
        dtr.setVal(SOARefresh, modObj.SOARefresh);
        	makeModEnumRecord(modRec, ZONE_REFRESH, dtr.getString1(), dtr.getString2());
        dtr.setVal(SOARetry, modObj.SOARetry);
        	makeModEnumRecord(modRec, ZONE_RETRY, dtr.getString1(), dtr.getString2());
        dtr.setVal(SOAExpire, modObj.SOAExpire);
        	makeModEnumRecord(modRec, ZONE_EXPIRE, dtr.getString1(), dtr.getString2());
        dtr.setVal(SOAMin, modObj.SOAMin);
        	makeModEnumRecord(modRec, ZONE_MINIMUM, dtr.getString1(), dtr.getString2());
		dtr.setVal(secondary, modObj.secondary);
       		makeModEnumRecord(modRec, ZONE_SECONDARY, dtr.getString1(), dtr.getString2());
		// A DN given as domain name is reduced to its untyped first component
		if (null != domainName)
			{
				if (domainName.startsWith("cn=") || domainName.startsWith("CN="))
				{
					DirNameTokenizer parsedName = new DirNameTokenizer(ctx, domainName);
					domainName = parsedName.getUntypedContainer(0);
				}
			}
		makeModEnumRecord(modRec, ZONE_DOMAIN_NAME, domainName, modObj.domainName);
        	makeModEnumRecord(modRec, ZONE_ADMIN_MAILBOX, mailBox, modObj.mailBox);
        	makeModEnumRecord(modRec, ZONE_MASTER, zoneMaster, modObj.zoneMaster);
        dtr.setVal(zoneOptions, modObj.zoneOptions);
        	makeModEnumRecord(modRec, ZONE_OPTIONS, dtr.getString1(), dtr.getString2());
        	makeModEnumRecord(modRec, ZONE_DESIGNATED_SERVER, designatedServer, modObj.designatedServer);
        dtr.setVal(zoneType, modObj.zoneType);
        	makeModEnumRecord(modRec, ZONE_TYPE, dtr.getString1(), dtr.getString2());
        // The master IP is compared as a byte value through its own converter, so the byte pair is
        // not shared with the forwarder list below.
        ByteConverter ipBtr = new ByteConverter();
        ipBtr.setVal(masterServIpAddr, modObj.masterServIpAddr);
        	makeModEnumRecord(modRec, ZONE_SERVER_IP, ipBtr.getbyte1(), ipBtr.getbyte2());
        	makeMultiModEnumRecord(modRec, ZONE_OUT_FILTER, zoneOutFltr, modObj.zoneOutFltr, null, null);
		    makeMultiModEnumRecord(modRec, ZONE_QUERY_FILTER, queryFilter, modObj.queryFilter, null, null);
		    makeMultiModEnumRecord(modRec, ZONE_UPDATE_FILTER, updateFilter, modObj.updateFilter, null, null);
		    makeMultiModEnumRecord(modRec, ZONE_DNS_KEY_LIST, dnsKeyList, modObj.dnsKeyList, null, null);
        btr.setVal(this.alsoNotify, modObj.alsoNotify);
			// Also-notify addresses are compared as a multi-valued attribute, one byte array per
			// address, so a single address can be added or removed.
			makeMultiModEnumRecord(modRec, ZONE_ALSO_NOTIFY, internetAddressArraytoArrayByteArray(this.alsoNotify),
										    internetAddressArraytoArrayByteArray(modObj.alsoNotify), null, null);
            makeMultiModEnumRecord(modRec, ZONE_ADDITIONAL_OPTIONS, additionalOptions, modObj.additionalOptions, null, null);
        // The whole forwarder list is compared as one byte value, so any change replaces the
        // attribute as a single value.
        btr.setVal(fwdList, modObj.fwdList, true);
    		makeModEnumRecord(modRec, ZONE_FORWARD_LIST, btr.getbyte1(), btr.getbyte2());
        dtr.setVal(rrCount, modObj.rrCount);
    		makeModEnumRecord(modRec, ZONE_RR_COUNT, dtr.getString1(), dtr.getString2());

			makeMultiModEnumRecord(modRec, ZONE_UPDATE_POLICY, updatePolicy, modObj.updatePolicy, null, null);

    		makeModEnumRecord(modRec, ZONE_DESCR, description, modObj.description);
    		
			// Zone category
   			dtr.setVal (ZoneCategory , modObj.ZoneCategory);
    		makeModEnumRecord(modRec, ZONE_CATEGORY, dtr.getString1(), dtr.getString2());
    
    	boolean ZoneSrvrsChange=false;
		
		Vector addAttrVals = new Vector();
		Vector delAttrVals = new Vector();

		// The server list is compared last; the added and removed server DNs are collected in the
		// two vectors and used after the entry is written.
		ZoneSrvrsChange = makeMultiModEnumRecord(modRec, ZONE_SERVERS, servers, modObj.servers, addAttrVals, delAttrVals);

    	// If there is any change then write changes to eDirectory
		    	if(modRec.size()==0) return;

	    	try
	    	{
   			// Every item goes to the directory in a single modifyAttributes request on the zone
   			// entry.
   			ModificationItem modRecArray[] = new ModificationItem[modRec.size() ];
    			modRec.copyInto(modRecArray);
	
			objectDirContext = getObjectContext(ctx, dn, null);
    			objectDirContext.modifyAttributes("",modRecArray);

		    } catch (NamingException E)
	    	{	
			System.out.println(E);
			throw new DNIPDBAccessException(E, dn);
		    }
		// Server back-references are updated only after the entry write succeeded, so a failure
		// here leaves the zone entry already changed.
		if(ZoneSrvrsChange)
		{
			String zoneRef = dn;
	        String serverDN;

			// Newly listed servers get the zone DN; a duplicate value means the link already
			// exists, and any other error stops the loop and is rethrown.
			for (int i=0; i < addAttrVals.size(); i++)
			{
			    serverDN = (String) addAttrVals.elementAt(i);
			
			    try
			    {
				    dnsServerDirContext = getObjectContext(ctx, serverDN, null);
            		modifyAttrib (dnsServerDirContext, "", "dNIPZoneList", 1, zoneRef);
            	}
			    catch(DNIPDBAccessException E)
				{         
				    System.out.println(E);
					switch(E.getCCode())
				    {
						case DNIPDBError.ERR_DUPLICATE_VALUE:
						    break;

						default:
						    throw E;
				    }
				}
			 }
             // Servers taken off the list lose the zone DN; a missing attribute or value means
             // there was nothing to remove and is ignored.
             for (int i=0; i < delAttrVals.size(); i++)
			 {
			     serverDN = (String) delAttrVals.elementAt(i);
			     try
			     {
				     dnsServerDirContext = getObjectContext(ctx, serverDN, null);
                 	 modifyAttrib (dnsServerDirContext, "", "dNIPZoneList", 3, zoneRef);
                 }
			     catch (DNIPDBAccessException E)
			     {
			         switch(E.getCCode())
			         {
			            case DNIPDBError.ERR_NO_SUCH_ATTRIBUTE:
			            case DNIPDBError.ERR_NO_SUCH_VALUE:
			                break;
			            default:
			                throw E;
			         }
			     }
			  }
		 }
	} // public void update(DirContext ctx, DNIPObject newObj) //		
		
		
    /*****************************************************************************************
     * Function Name : getSummaryObjectList
     * Description : Returns summary objects for the zones listed in the locator.
     * Zones whose domain name occurs once are shown by their name; zones that share a name
     * in different contexts are read and listed separately, secondary ones marked "[S] ".
     ******************************************************************************************/
    public static Vector getSummaryObjectList(DirContext ctx, String locatorDn) throws DNIPDBAccessException
    {
        // Reads only the zone DN list of the locator; a locator without it yields an empty vector.
        int        i = 0;

        String[]   locatorAttrsToRead = { "dNIPDNSZones" };
        Locator    objLocator = new Locator();
        Vector     summaryObjs = new Vector(1);


        objLocator.read(ctx, locatorDn, locatorAttrsToRead);
        if(objLocator.DNSZonesDn == null)
        {
            return summaryObjs;
        }

        SummaryZone sumObj = null;
		
        String zoneName = null;
        String strDomainName = null;
        Integer[] objZoneTypeSet = {new Integer(DBConstant.ZONE_INARPA), new Integer(DBConstant.ZONE_IPv6), new Integer(DBConstant.ZONE_REGULAR)};
        Integer objZoneType = null;
        int nZoneCount = objLocator.DNSZonesDn.length;

        String strReverseSuffixUC = "." + REVERSE_ZONE_SUFFIX;
        String strReverseSuffixLC = "." + REVERSE_ZONE_SUFFIX.toLowerCase();



        /**
         * hashTable maps each domain name to the first zone DN found for it
         **/
        Vector multipleZonesDNs = new Vector();
        Hashtable hashTable = new Hashtable();
        /**
         * hashTable2 stores all the same name zones
         **/
        Hashtable hashTable2 = new Hashtable();
        // Keeps a zone when no scope is set, when its upper-cased DN ends with objectScope, or
        // when it is the root server entry; short-circuit evaluation means upperCaseZoneName is
        // only used after being assigned.
        for (i = 0; i < nZoneCount; i++)
        {
            zoneName = objLocator.DNSZonesDn[i];
            String upperCaseZoneName;
            if(     (null == objectScope)                           // there is no object scoping
                    || ((upperCaseZoneName=zoneName.toUpperCase()).endsWith(objectScope))      // zone is scoped
                    || upperCaseZoneName.startsWith(ROOTSERVER_NAME)   // always show the root server info
              )
            {
                // strip off any dns==, ou==, 0=, etc.
                int nDotIndex = zoneName.indexOf(".");
                // When dot and comma are consecutive in the zone DN
                // like eg. zone1.,ou=dev... we take the substring from the beginning of the string
                // till first comma as the display name in browse window.
                int nCommaIndex = zoneName.indexOf(",");
                strDomainName = null;
                // The name is the text up to the first dot, or up to the first comma when that
                // comma follows the dot directly; '_' becomes '.' and then '#' becomes '_'. For
                // "my_zone.ou=dev" the cut is at index 7, giving "my.zone"; for "zone1.,ou=dev"
                // the dot is at 5 and the comma at 6, giving "zone1.".
                if (nCommaIndex - nDotIndex == 1)
                {
                    strDomainName = zoneName.substring (0,(nDotIndex != -1) ? nCommaIndex : zoneName.length()).replace('_', '.').replace('#', '_');
                }
                else
                {
                    strDomainName = zoneName.substring (0,(nDotIndex != -1) ? nDotIndex : zoneName.length()).replace('_', '.').replace('#', '_');
                }
                // A repeated name puts the later DN in multipleZonesDNs and marks the name in
                // hashTable2; the first DN stays in hashTable until the loop below moves it.
                if (true == hashTable.containsKey(strDomainName))
                {
                    multipleZonesDNs.addElement (zoneName);
                    hashTable2.put(strDomainName, "");
                }
                else
                {
                    hashTable.put(strDomainName, zoneName);
                }
            }
        }
        // Moves the first DN of every repeated name into the multiple list too, so that every zone
        // sharing a name is listed separately. DNs A and B that both give "x.com" both end up in
        // multipleZonesDNs.
        Object[] zoneNamesMultiple = hashTable2.keySet().toArray();
        for (i = 0; i < zoneNamesMultiple.length; i++)
        {
            String     zoneDomainName = zoneNamesMultiple[i].toString();
            multipleZonesDNs.addElement(hashTable.get(zoneDomainName).toString());
            hashTable.remove(zoneDomainName);
        }
        // Each name that occurs once becomes one summary, labelled with the name LdapParser
        // returns; the order follows the Hashtable key order, which is not sorted.
        Object[] zoneNamesSingle = hashTable.keySet().toArray();
        int length = zoneNamesSingle.length;
        for (i = 0; i < length; i++)
        {
            String     zoneDomainName = zoneNamesSingle[i].toString();
            objZoneType = null;
            LdapParser lp = new LdapParser(zoneDomainName);
            String tempZoneDomainName = lp.GetName();
            // A name ending in ".IN-ADDR.ARPA" or ".in-addr.arpa" gets the reverse type, a name
            // equal to "IP6.INT" in any case gets the IPv6 type, and every other name is regular.
            if (!tempZoneDomainName.endsWith(strReverseSuffixUC) && !tempZoneDomainName.endsWith(strReverseSuffixLC))
            {
                if (tempZoneDomainName.equalsIgnoreCase(IP6_ZONE_SUFFIX))
                    objZoneType = objZoneTypeSet[1];
                else
                    objZoneType = objZoneTypeSet[2];
            }
            else
                objZoneType = objZoneTypeSet[0];
            sumObj = new SummaryZone(hashTable.get(zoneDomainName).toString(), tempZoneDomainName, zoneDomainName, objZoneType);
            // Summaries that report invalid data are dropped.
            if (sumObj.dataValid)
                summaryObjs.addElement(sumObj);
        }
        Object[] zoneDNsMultiple = multipleZonesDNs.toArray();
        int count = zoneDNsMultiple.length;
        Zone zone = new Zone();
        String[] zoneAttrsToRead = { ZONE_SECONDARY};
        // Shared names are re-derived by the first-dot rule alone, so the comma rule and
        // LdapParser above are not applied to them.
        for (i = 0; i < count; i++)
        {
            // Only ZONE_SECONDARY is read, into a fresh Zone instance for each DN.
            zone = new Zone();
            zone.read (ctx, zoneDNsMultiple[i].toString(), zoneAttrsToRead);
            int nDotIndex = zoneDNsMultiple[i].toString().indexOf(".");
            String zoneDomainName = zoneDNsMultiple[i].toString().substring(0,(nDotIndex != -1) ? nDotIndex : zoneDNsMultiple[i].toString().length()).replace('_', '.').replace('#', '_');
            if (!zoneDomainName.endsWith(strReverseSuffixUC) && !zoneDomainName.endsWith(strReverseSuffixLC))
            {
                if (zoneDomainName.equalsIgnoreCase(IP6_ZONE_SUFFIX))
                    objZoneType = objZoneTypeSet[1];
                else
                    objZoneType = objZoneTypeSet[2];
            }
            else
                objZoneType = objZoneTypeSet[0];
            String displayName = zoneDomainName;
            // The secondary flag read from the entry decides the "[S] " prefix, which tells apart
            // zones that share a name.
            if (Boolean.TRUE.equals (zone.getSecondary ())) displayName = "[S] " + displayName;
            sumObj = new SummaryZone(zoneDNsMultiple[i].toString(), displayName, zoneDomainName, objZoneType);
            if (sumObj.dataValid) summaryObjs.addElement (sumObj);
        }

        return summaryObjs;
    }
    /*****************************************************************************************
     * Function Name : getRRSetSummaryObjectList
     * Description : This function returns the RRSet summary list
     ******************************************************************************************/
    public Vector getRRSetSummaryObjectList(DirContext ctx) throws DNIPDBAccessException
    {
        int zType = DBConstant.ZONE_REGULAR;
        // Without a stored zone type the record sets are listed as a regular zone.
        if (null != zoneType) zType = zoneType.intValue();
        return (RRSet.getSummaryObjectList (ctx, dn, zType));
    }



	/*****************************************************************************************
    * Function Name : getRRSetSummaryObjectArray
   * Description : This function returns the RRSet summary list
   ******************************************************************************************/
    public SummaryRRSet[] getRRSetSummaryObjectArray(DirContext ctx) throws DNIPDBAccessException
    {
	    // Same list as getRRSetSummaryObjectList, copied into a typed array.
	    Vector v = getRRSetSummaryObjectList(ctx);
	    SummaryRRSet[] array = new SummaryRRSet[v.size()];
	    v.copyInto(array);

	    return array;
    }

    // Does nothing.
    public void delegate(DirContext ctx, Zone newZone, String [] rrSetsToMove) throws DNIPDBAccessException
    {
    }
    
    /**
     * Arrays, the serial and the master address are passed through cloneAttribute, while Integer,
     * Boolean and String values are shared as they are; the journal log and the cached display
     * name are not copied, so the copy derives its display name again.
     */
    public Object clone()
    {
        Zone newObj = new Zone();
        newObj.dn = this.dn;
		newObj.cn = this.cn;
        newObj.aclarray = this.cloneAttribute(this.aclarray);

		newObj.SOASerial = this.cloneAttribute(this.SOASerial);
        newObj.SOARefresh = this.SOARefresh;
        newObj.SOARetry = this.SOARetry;
        newObj.SOAExpire = this.SOAExpire;
        newObj.SOAMin = this.SOAMin;
	    newObj.servers = this.cloneAttribute(this.servers);
        newObj.designatedServer = this.designatedServer;
	    newObj.secondary = this.secondary;
        newObj.domainName = this.domainName;
        newObj.mailBox= this.mailBox;
        newObj.zoneMaster= this.zoneMaster;
        newObj.zoneOptions= this.zoneOptions;
        newObj.zoneType= this.zoneType;
        newObj.rrCount= this.rrCount;
        newObj.masterServIpAddr= this.cloneAttribute(this.masterServIpAddr);
        newObj.zoneOutFltr= this.cloneAttribute(this.zoneOutFltr);
        newObj.description = this.description;
		newObj.queryFilter = this.cloneAttribute(this.queryFilter);
    		newObj.alsoNotify = this.cloneAttribute(this.alsoNotify);
		newObj.updateFilter = this.cloneAttribute(this.updateFilter);
		newObj.additionalOptions = this.cloneAttribute(this.additionalOptions);
		newObj.fwdList = this.cloneAttribute(this.fwdList);
    	newObj.dnsKeyList = this.cloneAttribute(this.dnsKeyList);
    	newObj.updatePolicy = this.cloneAttribute(this.updatePolicy);
		newObj.ZoneCategory = this.ZoneCategory;

        return(newObj);
    }

    /**
     * Derives the name once from domainName, converting it through SummaryZone when zoneType
     * equals REVERSE_ZONE_TYPE; a leading "cn=" or "CN=" is removed and the shortened value is
     * cached.
     */
    public String getDisplayName ()
    {
         if (null == this.displayName)
        {
             this.displayName = this.domainName;
             if (null != this.zoneType)
            {
                 int nType = this.zoneType.intValue();
                 if (REVERSE_ZONE_TYPE.intValue() == nType)
                 this.displayName = SummaryZone.InAddrArpaZoneNameToDisplayName(this.domainName);
            }
        }
         if(displayName.startsWith("cn=") || displayName.startsWith("CN="))
         displayName = displayName.substring(3,displayName.length());
         return displayName;
     }



    public SOASerialNumber getSOASerial()
    {
	return this.SOASerial;
    }

    public Integer getSOARefresh()
    {
	return SOARefresh;
    }

    public Integer getSOARetry()
    {
	return SOARetry;
    }

    public Integer getSOAExpire()
    {
	return SOAExpire;
    }

    public Integer getSOAMin()
    {
	return SOAMin;
    }

    public Boolean getSecondary()
    {
	return secondary;
    }

    public String[] getServers()
    {
	return servers;
    }

    public String getDesignatedServer()
    {
        return this.designatedServer;
    }

    public String getDomainName()
    {
	return domainName;
    }

    public String getMailBox()
    {
	return this.mailBox;
    }

    public String getZoneMaster()
    {
	return this.zoneMaster;
    }

    public Integer getZoneOptions()
    {
	return this.zoneOptions;
    }

  public String[] getUpdatePolicy()
  {
    return this.updatePolicy;
  }

  /**
   * Alias of getZoneType; both return the same field.
   */
  public Integer getInAddrArpa () { return zoneType; } // same as getZoneType()

    public Integer getZoneType()
    {
	return this.zoneType;
    }

    public Integer getRRCount()
    {
	return this.rrCount;
    }

public InternetAddress getMasterServIpAddr()
{
    return this.masterServIpAddr;
}

public String[] getZoneOutFilterList()
{
    return this.zoneOutFltr;
}

public String getDescription()
{
  return this.description;
}

public String[] getQueryFilter()
{
  return this.queryFilter;
}

public InternetAddress [] getFwdList()
{
  return this.fwdList;
}

public String [] getDNSKeyList()
{
  return this.dnsKeyList;
}

public InternetAddress [] getAlsoNotify()
{
  return this.alsoNotify;
}

public String[] getUpdateFilter()
{
  return this.updateFilter;
}

public String[] getAdditionalOptions()
{
  return this.additionalOptions;
}

    public void setSOASerial(SOASerialNumber soaSerial)
    {
	this.SOASerial = soaSerial;
    }

    public void setSOARefresh(Integer soaRefresh)
    {
	this.SOARefresh = soaRefresh;
    }

    public void setSOARetry(Integer soaRetry)
    {
	this.SOARetry = soaRetry;
    }

    public void setSOAExpire(Integer soaExpire)
    {
	this.SOAExpire = soaExpire;
    }

    public void setSOAMin(Integer soaMin)
    {
	this.SOAMin = soaMin;
    }

    public void setSecondary(Boolean secondary)
    {
	this.secondary = secondary;
    }

    public void setServers(String[] servers)
    {
	this.servers = servers;
    }

    public void setDesignatedServer(String designatedServer)
    {
        this.designatedServer = designatedServer;
    }

    public void setDomainName(String domainName)
    {
	this.domainName = domainName;
	displayName = null;
    }

    public void setMailBox(String mailBox)
    {
	this.mailBox = mailBox;
    }

    public void setZoneMaster(String zoneMaster)
    {
	this.zoneMaster = zoneMaster;
    }

    public void setZoneOptions(Integer zoneOptions)
    {
	this.zoneOptions = zoneOptions;
    }

  /**
   * Alias of setZoneType; both write the same field.
   */
  public void setInAddrArpa (Integer zoneType)  { this.zoneType = zoneType; } // same as setZoneType()

  /**
   * Merges new key DNs into the list, keeping the existing order and skipping values already
   * present. For {a,b} merged with {b,c,c} the result is {a,b,c}; null or empty input leaves the
   * list as it was.
   */
  public void setDNSKeyList(String [] zoneKeyList)
  {
	if(zoneKeyList == null || zoneKeyList.length == 0) return;
	ArrayList keyList = new ArrayList();
	if(this.dnsKeyList != null)
	{
		for(int i=0;i<this.dnsKeyList.length;i++)
		{
			keyList.add(this.dnsKeyList[i]);
		}
	
	}

	for(int i=0;i<zoneKeyList.length;i++)
	{
		if(!keyList.contains(zoneKeyList[i])) 
			keyList.add(zoneKeyList[i]);
	}
	this.dnsKeyList = new String[keyList.size()];
	for(int i=0;i<keyList.size();i++) this.dnsKeyList[i]=keyList.get(i).toString();	
  }
  /**
   * Keeps each key DN whose text before the first '.' is in newKeyNames and drops the rest, then
   * updates the key entries through the static DNIPDoc.context. Every entry needs a '.', because
   * without one substring(0,-1) throws.
   */
  public void resetDNSKeyList(ArrayList newKeyNames)
  {
	ArrayList newList = new ArrayList();
	ArrayList delList = new ArrayList();
	if(this.dnsKeyList == null || this.dnsKeyList.length == 0) return;
	for(int i=0;i<this.dnsKeyList.length;i++)
		{
			// For "key1.zones.org" the tested name is "key1".
			if(newKeyNames.contains(this.dnsKeyList[i].substring(0,this.dnsKeyList[i].indexOf("."))))
			newList.add(this.dnsKeyList[i]);
			else
			delList.add(this.dnsKeyList[i]);
		}
		
		// now reset dnsKeyList from this list
		this.dnsKeyList = new String[newList.size()];
		for(int i=0;i< newList.size();i++)
			this.dnsKeyList[i]=newList.get(i).toString();

		//  now remove the zone reference from all the deleted key objects.
		
	 	DNSKey key = new DNSKey();
		// Dropped keys lose this zone's DN from their zone list. The list field is already reset
		// at this point, so if a read or update fails the method prints a message and returns, and
		// the remaining keys stay unchanged.
		int i=0;
		while(i<delList.size()) //loop through the delete list
		{	
			String keydn=delList.get(i).toString();
			try{
				key.read(DNIPDoc.context,keydn);				
			}catch(DNIPDBAccessException e)
			{
				System.out.println("cannot read for deletion of keys\n");
				return;
			}
			DNSKey keyClone = (DNSKey)key.clone();
			keyClone.removeEntryFromZoneList(this.dn);
			try{
				key.update(DNIPDoc.context,keyClone);
			}catch(DNIPDBAccessException e)
			{
				System.out.println("Unable to update key\n");
				return;
			}			
			i++;
		}	
		int j=0;
		// Kept keys get this zone's DN added; the single DNSKey instance is read again for each DN
		// and updated from a clone.
		while(j<newList.size()) //loop through the kept list
		{	
			String keydn=newList.get(j).toString();
			try{
				key.read(DNIPDoc.context,keydn);				
			}catch(DNIPDBAccessException e)
			{
				System.out.println("cannot read for additon of keys\n");
				return;
			}
			DNSKey keyClone = (DNSKey)key.clone();
			keyClone.addEntrytoZoneList(this.dn);
			try{
				key.update(DNIPDoc.context,keyClone);
			}catch(DNIPDBAccessException e)
			{
				System.out.println("Unable to update key\n");
				return;
			}			
			j++;
		}			
  }  

  /**
   * Removes every entry equal to keyDN, with a case-sensitive comparison, and keeps the order of
   * the rest.
   */
  public void removeEntryFromKeyList(String keyDN)
  {
	ArrayList arr = new ArrayList();
	if(this.dnsKeyList == null || this.dnsKeyList.length == 0) return;
	for(int i=0;i<this.dnsKeyList.length;i++)
		{
			if(this.dnsKeyList[i].equals(keyDN)==false)
				arr.add(this.dnsKeyList[i]);
		}

		this.dnsKeyList = new String[arr.size()];
		for(int i=0;i< arr.size();i++)
			this.dnsKeyList[i]=arr.get(i).toString();
  }
  public void resetDNSKeyList()
  {
		this.dnsKeyList = null;
  }

  public void setUpdatePolicy(String[] updatePolicy)
  {
    this.updatePolicy = updatePolicy;
  }

    public void setZoneType(Integer zoneType)
    {
	this.zoneType = zoneType;
    }
	
    public void setZoneCategory(Integer ZoneCategory)
    {
	this.ZoneCategory = ZoneCategory;
    }

    public void setRRCount(Integer rrCount)
    {
	this.rrCount = rrCount;
    }

    public void setMasterServIpAddr(InternetAddress masterServIpAddr)
    {
	this.masterServIpAddr = masterServIpAddr;
    }

    public void setZoneOutFilterList(String[] newFilterList)
    {
	this.zoneOutFltr = newFilterList;
    }

    public void setDescription(String description)
    {
	this.description = description;
    }

    public void setFwdList(InternetAddress[] fwdList)
    {
        this.fwdList = fwdList;
    }

  public void setQueryFilter(String[] newQueryFilter)
  {
    this.queryFilter = newQueryFilter;
  }

  public void setAlsoNotify(InternetAddress[] newAlsoNotify)
  {
    this.alsoNotify = newAlsoNotify;
  }

  public void setUpdateFilter(String[] newUpdateFilter)
  {
    this.updateFilter = newUpdateFilter;
  }

  public void setAdditionalOptions(String[] newAdditionalOptions)
  {
    this.additionalOptions = newAdditionalOptions;
  }

    /**
     * Optional numeric and boolean fields are skipped when null; strings and arrays are passed
     * straight to addToAttributeSet.
     */
    protected void getSpecialObjectAttributes(Attributes objAttribs) throws DNIPDBAccessException
    {
	if(SOASerial!=null) addToAttributeSet (objAttribs, ZONE_SERIAL, SOASerial.toString());
	if(SOARefresh!=null) addToAttributeSet (objAttribs, ZONE_REFRESH, SOARefresh.toString());
	if(SOARetry!=null) addToAttributeSet (objAttribs, ZONE_RETRY, SOARetry.toString());
	if(SOAExpire!=null) addToAttributeSet (objAttribs, ZONE_EXPIRE, SOAExpire.toString());
	if(SOAMin!=null) addToAttributeSet (objAttribs, ZONE_MINIMUM, SOAMin.toString());
	if(secondary!=null) addToAttributeSet (objAttribs, ZONE_SECONDARY, secondary.toString());
	//  Handle the case where a DN is supplied as domain name.
	if (null != domainName && (domainName.startsWith("cn=") || domainName.startsWith("CN=")))
	{
		// A domain name "cn=example.com" splits into two tokens, so "example.com" is written and
		// the field becomes "cn=example.com" again. A value with more than one '=' is written
		// whole, and the field then gets "cn=" put in front of it.
		int i=0;
		String[] token = domainName.split("=");
		if (token.length == 2)
			domainName =  token[1];
		addToAttributeSet (objAttribs, ZONE_DOMAIN_NAME, domainName);
		domainName = "cn=" +domainName;
	}
	else
	{
		addToAttributeSet (objAttribs, ZONE_DOMAIN_NAME, domainName);
	}
	addToAttributeSet (objAttribs, ZONE_ADMIN_MAILBOX, mailBox);
	addToAttributeSet (objAttribs, ZONE_MASTER, zoneMaster);	
	if(zoneOptions!=null) addToAttributeSet (objAttribs, ZONE_OPTIONS, zoneOptions.toString());
	addToAttributeSet (objAttribs, ZONE_SERVERS, servers);	
	addToAttributeSet (objAttribs, ZONE_DESIGNATED_SERVER, this.designatedServer);	

	if(masterServIpAddr!=null) addToAttributeSet (objAttribs, ZONE_SERVER_IP, masterServIpAddr.getByteArray());
	if (null != zoneType) addToAttributeSet (objAttribs, ZONE_TYPE, zoneType.toString());
	if(rrCount!=null) addToAttributeSet (objAttribs, ZONE_RR_COUNT, rrCount.toString());
	addToAttributeSet (objAttribs, ZONE_OUT_FILTER, zoneOutFltr);
	addToAttributeSet (objAttribs, ZONE_DESCR, description);
  	addToAttributeSet (objAttribs, ZONE_QUERY_FILTER, queryFilter);
  		if(alsoNotify!=null)
		{
			for(int i=0; i<alsoNotify.length; i++)
			{
    		    addToAttributeSet (objAttribs, ZONE_ALSO_NOTIFY,  internetAddressArraytoBytes(alsoNotify));
			}
		}

  		addToAttributeSet (objAttribs, ZONE_UPDATE_FILTER, updateFilter);
  		addToAttributeSet (objAttribs, ZONE_ADDITIONAL_OPTIONS, additionalOptions);
		// The forwarder list is written only when its first element is set.
		if(fwdList!=null && fwdList.length>0 && fwdList[0]!=null) addToAttributeSet (objAttribs, ZONE_FORWARD_LIST, internetAddressArraytoBytes(fwdList));
		if(ZoneCategory!=null) addToAttributeSet (objAttribs, ZONE_CATEGORY, ZoneCategory.toString());

	addToAttributeSet (objAttribs, ZONE_DNS_KEY_LIST, dnsKeyList);
	addToAttributeSet(objAttribs, ZONE_UPDATE_POLICY, updatePolicy);

    }

      public Integer getZoneCategory()
    {
	return this.ZoneCategory;
    }

    /**
     * Each field is set only when its attribute came back, so a field absent from the read keeps
     * its value. Numbers are parsed with new Integer, which throws NumberFormatException on
     * non-numeric text, and the secondary flag is true only for the text "true" in any case.
     */
    protected void parseSpecialAttributes(Attributes objAttribs)
    {
	Attribute attr = null;

    	if((attr= objAttribs.get(ZONE_CATEGORY))!=null)
	    ZoneCategory = new Integer(getStringFromAttribute(attr));


	if((attr= objAttribs.get(ZONE_SERIAL))!=null) SOASerial = new SOASerialNumber(new Integer(getStringFromAttribute(attr)));
	if((attr= objAttribs.get(ZONE_REFRESH))!=null) SOARefresh = new Integer(getStringFromAttribute(attr));
	if((attr= objAttribs.get(ZONE_RETRY))!=null) SOARetry = new Integer(getStringFromAttribute(attr));
	if((attr= objAttribs.get(ZONE_EXPIRE))!=null) SOAExpire = new Integer(getStringFromAttribute(attr));
	if((attr= objAttribs.get(ZONE_MINIMUM))!=null) SOAMin = new Integer(getStringFromAttribute(attr));
 	if((attr= objAttribs.get(ZONE_OPTIONS))!=null) zoneOptions = new Integer(getStringFromAttribute(attr));
	if((attr= objAttribs.get(ZONE_TYPE))!=null) zoneType = new Integer(getStringFromAttribute(attr));
	if((attr= objAttribs.get(ZONE_RR_COUNT))!=null) rrCount = new Integer(getStringFromAttribute(attr));
	if((attr= objAttribs.get(ZONE_SECONDARY))!=null) secondary = new Boolean (getStringFromAttribute(attr)); 		
    	if((attr= objAttribs.get(ZONE_DESIGNATED_SERVER))!=null) designatedServer = getStringFromAttribute(attr);
	if((attr= objAttribs.get(ZONE_DOMAIN_NAME))!=null) domainName = getStringFromAttribute(attr);
	if((attr= objAttribs.get(ZONE_ADMIN_MAILBOX))!=null) mailBox = getStringFromAttribute(attr);
	if((attr= objAttribs.get(ZONE_MASTER))!=null) zoneMaster = getStringFromAttribute(attr);


	// The master address and the forwarder list are rebuilt from raw bytes by different factory
	// methods, matching the single-address and list forms in which they are written.
	if((attr= objAttribs.get(ZONE_SERVER_IP))!=null) masterServIpAddr = makeIPAddressInstance(dns_getByteArrayFromAttribute(attr), true);
	if((attr= objAttribs.get(ZONE_SERVERS))!=null) servers = getStringArrayFromAttribute(attr);
	if((attr= objAttribs.get(ZONE_OUT_FILTER))!=null) zoneOutFltr = getStringArrayFromAttribute(attr);
	if((attr= objAttribs.get(ZONE_DESCR))!=null) description = getStringFromAttribute(attr);
    	if((attr= objAttribs.get(ZONE_QUERY_FILTER))!=null) queryFilter = getStringArrayFromAttribute(attr);
	if((attr= objAttribs.get(ZONE_DNS_KEY_LIST))!=null) dnsKeyList=getStringArrayFromAttribute(attr);
    	if((attr= objAttribs.get(ZONE_UPDATE_POLICY))!=null) updatePolicy = getStringArrayFromAttribute(attr);
	if((attr= objAttribs.get(ZONE_UPDATE_FILTER))!=null) updateFilter = getStringArrayFromAttribute(attr);
	if((attr= objAttribs.get(ZONE_ALSO_NOTIFY))!=null) alsoNotify = getInternetAddressfromAttribute(attr);
	if((attr= objAttribs.get(ZONE_ADDITIONAL_OPTIONS))!=null) additionalOptions = getStringArrayFromAttribute(attr);
	if((attr= objAttribs.get(ZONE_FORWARD_LIST))!=null) fwdList = makeIPAddressInstanceArrayprefix(dns_getByteArrayFromAttribute(attr));
	
    } //protected void parseSpecialAttributes(Attributes objAttribs) //		


	/*
	* Put the list of InternetAddress objects into a single byte array.
	* A list holding only 0.0.0.0 becomes a single zero byte.
	*/
	private byte [] updateFWList(InternetAddress [] fwdList)
	{
		if ( (fwdList != null) && (fwdList.length == 1) ) 
	    {
			String str = fwdList[0].toString();
			if (str.equals("0.0.0.0"))
		    {
				byte [] byteArray = new byte[1];
				Byte	b = new Byte("00");
				byteArray[0] = b;
				return byteArray;
			}
		}
	    byte [] byteArray = internetAddressArraytoByteArray(fwdList);
    	return byteArray;
	}

    /**
     * Removes the whole journal log attribute from the zone entry in one modify request, and lets
     * any naming error propagate unwrapped.
     */
    public void clearJournalLog(DirContext ctx) throws Exception
    {
        Attribute attrib = new BasicAttribute (ZONE_JOURNAL_LOG);
        ModificationItem [] modRec = new ModificationItem [1];
        modRec [0]=new ModificationItem (DirContext.REMOVE_ATTRIBUTE, attrib);
        DirContext zoneContext = getObjectContext (ctx, dn, null);
        zoneContext.modifyAttributes ("", modRec);
    }


	/*****************************************************************************************
    	* Function Name	: 	getSummaryList
   	* Description	: 	Returns the zone summaries of the locator with this object's DN
   	******************************************************************************************/
	    public Vector getSummaryList(DirContext ctx) throws DNIPDBAccessException
	    {
			// Uses this object's own DN as the locator DN, so it lists the zones of the locator
			// this object was read as.
			return getSummaryObjectList(ctx, this.getDN());
	    }

}// class
