package com.novell.dnip.dbaccess;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/** Creates the NCPServer object
 */
public  class NCPServer extends DNIPObject {

 	/** NCP File Server    */
	public static final String NCP_SERVER                = "ncpServer";

 	/** NCP File Server Attribute dNIPLocatorPtr  */
	public static final String NCP_LOC_PTR                 = "dNIPLocatorPtr";

 	/** NCP File Server Attribute dNIPDHCPServerReference    */
	public static final String NCP_DHCP_SRVR_REF           = "dNIPDHCPServerReference";

 	/** NCP File Server Attribute dNIPDNSServerReference  */
	public static final String NCP_DNS_SRVR_REF            = "dNIPDNSServerReference";

 	/** NCP File Server Attribute dnipDNSServerVersion  */
	public static final String NCP_DNIP_DNS_VERSION        = "dnipDNSServerVersion";

 	/** NCP File Server Attribute dnipDHCPServerVersion  */
	public static final String NCP_DNIP_DHCP_VERSION       = "dnipDHCPServerVersion";

 	/** Resource     */
	public static final String NCP_RESOURCE                = "Resource";
	
	/** NCS NetWare cluster    */
	public static final String NCP_NCS_NETWARE_CLUSTER     = "NCSNetWareCluster";

	/** Network Address    */
	public static final String NCP_NETWORK_ADDRESS         = "NetworkAddress";

	/** DNS_SERVER */
	public static final int    DNS_SERVER = 0;
	/** DHCP_SERVER */
	public static final int    DHCP_SERVER = 1;

 	/** Object class */
	public static final String NCP_OBJ_CLASS = "objectclass";

	/** Prefixes stored at the beginning of the values of the
	    "dnipDNSServerVersion" and "dnipDHCPServerVersion" attributes;
	    getVersion strips them off
	*/
	final static String dnsVersionPrefix =  "Novell DNS Server ";
	/**
	 * The position of each prefix length in versionPrefixLengths must stay equal to DNS_SERVER (0)
	 * and DHCP_SERVER (1), since getVersion indexes it with them.
	 */
	final static String dhcpVersionPrefix = "Novell DHCP Server ";
	/** Lengths of Prefixes to be skipped
	 */
	final static int [] versionPrefixLengths = 
		{ dnsVersionPrefix.length() , dhcpVersionPrefix.length() };

	/** The DN of the IP locator object that is associated with the server  */
	protected String locPtr;
 	/** The base DN of the DHCP tree. This is the reference that is used to get to dhcp objects.   */
	protected String dhcpSrvrRef;
 	/** The base DN of the DNS tree. This is the reference that is used to get to DNS objects.   */
	protected String dnsSrvrRef;
 	/** The version of DNS server  */
	protected String dnsVersion;
 	/** The version of DHCP server  */
	protected String dhcpVersion;
 	/** The Resources of the Server  */
	protected String[] resources;
	
	/** NCS NetWare cluster    */
	protected String ncsNetWareCluster;
	
	/** Network Address    */
	protected Vector networkAddress;
	
 	/** The Object class  */
	protected String[] objectclass;


 	/** The attributes array to contain attributes	 */
	private static String [] NCPAttrsToRead = {"CN",
		  "ACL",
		  NCP_LOC_PTR,
		  NCP_DHCP_SRVR_REF,
		  NCP_DNS_SRVR_REF,
		  NCP_DNIP_DNS_VERSION,
		  NCP_DNIP_DHCP_VERSION,
		  NCP_RESOURCE,
		  NCP_NCS_NETWARE_CLUSTER,
		  NCP_NETWORK_ADDRESS,
		  NCP_OBJ_CLASS
		};	

 	/** Is the server physical or cluster volume ?
	    Default is physical, which is important for 
            version detection
        */
	private boolean bIsPhysical = true;

 	/** Whether the Resource attribute has been updated
	    Initial default is false
        */
	private boolean bResourcesWasRead = false;

 	/** Failover NCP server path from clustered volume */
    	private String [] strFailoverPath;

	/**
	 * Object class and attribute name of a cluster node's NCP server
	 */
	private static final String NCS_NCP_SERVER = "NCSNCPServer";

 	/** failover path */
    	private String [] mStrFailoverPath = null;

 	/** dircontext object to be used ahead */
    	private DirContext mDirContext = null;

	/**
	 * Constructor
	 */
	public NCPServer() { 
		objAttrsToRead = NCPAttrsToRead;
		objClassName = NCP_SERVER;
		resetObjAttributes();
	}

   /**
    * Resets all the attributes of this class
    */
	protected void resetObjAttributes() {
	    super.resetObjAttributes();
	    locPtr         = null;
	    dhcpSrvrRef    = null;
	    dnsSrvrRef     = null;
	    dnsVersion     = null;
	    dhcpVersion    = null;
	    resources      = null;
	    ncsNetWareCluster     = null;
	    objectclass = null;
	}

   /**
    * Parses all the attributes of this class
    * @param objAttribs the attributes associated with this object
    */
	protected void parseSpecialAttributes(Attributes objAttribs) {
		// Attributes absent from the result leave their field as it was.
		Attribute attr = null;
		// NDS locator pointer
		if ((attr = objAttribs.get(NCP_LOC_PTR)) != null) {
			locPtr =  getStringFromAttribute(attr);
		}
		// DHCP server reference
		if ((attr = objAttribs.get(NCP_DHCP_SRVR_REF)) != null) {
			dhcpSrvrRef =  getStringFromAttribute(attr);
		}
		// DNS server reference
		if ((attr = objAttribs.get(NCP_DNS_SRVR_REF)) != null) {
			dnsSrvrRef =  getStringFromAttribute(attr);
		}
		// DNS server version
		if ((attr = objAttribs.get(NCP_DNIP_DNS_VERSION)) != null) {
			dnsVersion =  getStringFromAttribute(attr);
		}
		// DHCP server version
		if ((attr = objAttribs.get(NCP_DNIP_DHCP_VERSION)) != null) {
			dhcpVersion =  getStringFromAttribute(attr);
		}
		// Resources
		if ((attr = objAttribs.get(NCP_RESOURCE)) != null) {
			resources =  getStringArrayFromAttribute(attr);
			// This flag tells read to re-check whether the server is physical or a cluster volume.
			bResourcesWasRead = true;
		}
		//NCS NetWare cluster
		if ((attr = objAttribs.get(NCP_NCS_NETWARE_CLUSTER)) != null) {
			ncsNetWareCluster =  getStringFromAttribute(attr);
		}
		//Network Address
		if ((attr = objAttribs.get(NCP_NETWORK_ADDRESS)) != null) {
			networkAddress =  getNetworkAddress(attr);
		}
		// objectclass of attribute
		if ((attr = objAttribs.get(NCP_OBJ_CLASS)) != null) {
			objectclass =  getStringArrayFromAttribute(attr);
		}	
	}
	
	public String getNetAddress() {
		// Returns the first parsed address, or null when none was parsed.
		if(networkAddress != null && networkAddress.size() > 0) {
			return networkAddress.elementAt(0).toString();
		}
		else {
			return null;
		}
	}	

/********************************************************************************************
	 * Parses the attribute for network Address
	 * @param attr Input Attribute
	 * @returns Vector holding the first matching IP address as a dotted string
*****************************************************************************************/
	private Vector getNetworkAddress(Attribute attr) {
		Vector attrValues = new Vector();
		long type;


		final int TYPE_UDP = 8;
	

		try {
			Enumeration attrVals = attr.getAll();

			while (attrVals.hasMoreElements()) {
				byte [] ba = (byte [])attrVals.nextElement();
				// Only values whose first byte is 0x39 are converted. The first such value ends
				// the loop, so the returned Vector holds at most one address and is empty when no
				// value matches.
				if (ba[0] == 0x39) {
					type = TYPE_UDP;
					if (type == TYPE_UDP) {
					byte [] byteArr = ba;
					// the IP address is held in the last four bytes
					int index = ba.length-4;
					Integer[] IPval = new Integer[4];
				
					for (int j = index; j < ba.length; j++)
					{
						if (ba[j] < 0)
						{
							IPval[j-index] = ba[j]+256;
						}
						else
						{
							IPval[j-index] = (int) ba[j];
						}
					}
					String strAdd = IPval[0].toString() + "." + IPval[1].toString() + "." + IPval[2].toString() + "." + IPval[3].toString();
					attrValues.add(strAdd);
					return attrValues;
					}

			
				}
			}
		}
		catch(NamingException e) {
			System.out.println(e);
		}
		return attrValues;
	}

   /**
    * Adds the attributes of this object to the given attribute set
    * @param atts attribute set to fill
    * @exception com.novell.dnip.dbaccess.DNIPDBAccessException exception
    */
	protected void getSpecialObjectAttributes(Attributes atts) 
				throws DNIPDBAccessException {
		// Only the three references go into the attribute set; version, resource and cluster
		// values are not included.
		addToAttributeSet(atts, NCP_LOC_PTR, this.locPtr);
		addToAttributeSet(atts, NCP_DHCP_SRVR_REF, this.dhcpSrvrRef);
		addToAttributeSet(atts, NCP_DNS_SRVR_REF, this.dnsSrvrRef);
	}

   /**
    * Returns the DN of IP locator object associated with this object
    * @return DN of locator object
    */
	public String getLocatorRef() {
		return locPtr;
	}

   /**
    * Sets the DN of IP locator object  associated with this object
    * @param locRef DN of locator object
    */
	public void setLocatorRef(String locRef) {
		locPtr  =  locRef;
	}

   /**
    * Returns the DHCP server reference
    * @return DHCP server reference
    */
	public String getDHCPServerRef() {
		return dhcpSrvrRef;
	}

   /**
    * Sets the DHCP server reference 
    * @param dhcpRef DHCP server reference
    * e.g. <DN_OF_DHCP_SERVER_PTR_OBJECT>
    */
  	public void setDHCPServerRef(String dhcpRef) {
		dhcpSrvrRef = dhcpRef;
	}

   /**
    * Returns the DNS server reference
    * @return DNS server reference
    */
	public String getDNSServerRef() {
		return dnsSrvrRef;
	}

   /**
    * Returns the DNS server version
    * @return DNS server version
    */
	public String getDNSServerVersion() {
		return dnsVersion;
	}

   /**
    * Sets the DNS server version
    * @param dnsversion DNS server version to set
    */
  	public void setDNSServerVersion(String dnsversion) {
		dnsVersion = dnsversion;
	}
	
	/**
    * Returns the object class of the server
    * @return object class of the server
    */
	public String[] getObjectClass() {
		return objectclass;
	}

	/**
    * Sets the objectclass of the server
	* @param ObjClass the objectclass of the server to set
	*/	
	public void setObjectClass(String[] ObjClass) {
		objectclass = ObjClass;
	}

	/**
	 * Adds one object class to the server's list
	 * @param newObjClass the objectclass to add
	 */
	public void setObjectClasses(String newObjClass) {
		objectclass = addElemToArray(objectclass, newObjClass);
	}
	
   /**
    * Returns the server version based on server type
    * @param nServerType look for DHCP or DNS server version
    * @return server version
    */
	public String getVersion(int nServerType) throws DNIPDBAccessException {
		String serverVersion;
		serverVersion = (nServerType == DNS_SERVER) ? 
					dnsVersion : dhcpVersion;

		if (nServerType == NCPServer.DNS_SERVER)
		{
			if (isPhysical())
			{	
				if (null == serverVersion)
				{
					return serverVersion;
				}

				// Only the prefix length is skipped; the text itself is not compared. For "Novell
				// DNS Server 3.1.2" the 18-character prefix leaves "3.1.2". A value shorter than
				// the prefix makes substring throw, which is reported as 1111.
				try{
					serverVersion =
						serverVersion.substring(versionPrefixLengths[DNS_SERVER]);
				}
				catch (Exception e) {
					throw new DNIPDBAccessException(DNIPDBError.DBERR_NCP_INVALID_SERVER_VERSION);
				}
			}	
			else
			{
				// we have to get versione from first node in the failover path
				getNCPsInFailoverPath(mDirContext);
				if (mStrFailoverPath.length > 0)
				{
					// DNS_SERVER is 0, so this picks the first node in the path.
					String strNode1 = mStrFailoverPath[DNS_SERVER];
					NCPServer ncpNodeObj = new NCPServer();	
					String [] nodeAttrsToBeRead = {NCP_DNIP_DNS_VERSION, NCP_RESOURCE};
				
					try {
		// read the attributes of the server
						ncpNodeObj.read(mDirContext, mStrFailoverPath[DNS_SERVER], nodeAttrsToBeRead);
						serverVersion = ncpNodeObj.getVersion(DNS_SERVER);
					}
					catch (DNIPDBAccessException de) {
						throw new DNIPDBAccessException(DNIPDBError.DBERR_VIRTUAL_NCP_INVALID_NODE);
					}
				}
				else
				{
					throw new DNIPDBAccessException(DNIPDBError.DBERR_VIRTUAL_NCP_FAILOVER_ABSENT);
				}
			}
			
		}
		else
		if (nServerType == NCPServer.DHCP_SERVER)
		{
			if (null == serverVersion)
			{
				return serverVersion;
			}
				
			// The DHCP prefix is 19 characters long. DHCP versions are never looked up through the
			// failover path, whether the server is physical or not.
			try {
				serverVersion = 
					serverVersion.substring(versionPrefixLengths[DHCP_SERVER]);
			}
			catch (Exception e)
			{
					throw new DNIPDBAccessException(DNIPDBError.DBERR_NCP_INVALID_DHCP_VERSION);
			}
		}

		return serverVersion;
	}

   /**
    * Sets the DNS server reference
    * @param dnsRef DNS server reference
    */
  	public void setDNSServerRef(String dnsRef) {
		dnsSrvrRef = dnsRef;
	}

	/**
	 * Does nothing for NCP server objects
	 * @param ctx Active Directory context
	 * @exception com.novell.dnip.dbaccess.DNIPDBAccessException exception
	 */
	public void delete(DirContext ctx) throws DNIPDBAccessException {
	}	

	/**
	 * Does nothing for NCP server objects
	 * @param ctx Active Directory context
	 * @exception com.novell.dnip.dbaccess.DNIPDBAccessException exception
	 */
	public void deleteLeafObjects(DirContext ctx) 
			throws DNIPDBAccessException {
	}	

	/**
	 * This method modifys the attributes of an object with the same DN.
	 * @param ctx Active Directory context
	 * @param newObj modified NCPServer object
	 * @exception com.novell.dnip.dbaccess.DNIPDBAccessException exception
	 */
	public void update(DirContext ctx, DNIPObject newObj) 
			throws DNIPDBAccessException {

 		DirContext objectDirContext = null;
		Vector modRec;
		NCPServer modObj = (NCPServer) newObj;

 		// Only the locator, DHCP and DNS references, objectclass and DNS version are compared.
 		// Changes to the DHCP version, resources or network address are never written.
 		modRec = super.getModificationRecord(modObj);
 		makeModEnumRecord(modRec, NCP_LOC_PTR, this.locPtr, 
						modObj.locPtr);
 		makeModEnumRecord(modRec, NCP_DHCP_SRVR_REF, this.dhcpSrvrRef, 
						modObj.dhcpSrvrRef);
 		makeModEnumRecord(modRec, NCP_DNS_SRVR_REF,  this.dnsSrvrRef, 
						modObj.dnsSrvrRef);
 		makeMultiModEnumRecord(modRec, NCP_OBJ_CLASS,  objectclass, modObj.objectclass,
						null, null);
 	        makeModEnumRecord(modRec, NCP_DNIP_DNS_VERSION,  dnsVersion, modObj.dnsVersion);
		// Nothing differs, so the directory is not touched.
		if (modRec.size() == 0)  {
			return;
		}
		ModificationItem[] modRecArray = 
			new ModificationItem[modRec.size()];
		modRec.copyInto(modRecArray);

		try {
    			// The modifications go to the object itself, named by the empty string relative to
    			// its own context.
    			objectDirContext = getObjectContext(ctx, dn, null);
    			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch (NamingException E) {
    			throw new DNIPDBAccessException(E, dn);
		}
	}	

   /**
    * Clones this object
    * @return clone of this object
    */
	public Object clone() {
		// The network address strings are copied into a new Vector, but the resources and
		// objectclass arrays are shared with the original. The server type, failover path and
		// context are not copied, so the clone starts out physical.
		NCPServer newObj = new NCPServer();
        	newObj.dn           = this.dn;
        	newObj.cn         = this.cn;
		newObj.locPtr         = this.locPtr;
		newObj.dhcpSrvrRef    = this.dhcpSrvrRef;
		newObj.dnsSrvrRef     = this.dnsSrvrRef;
		newObj.dnsVersion     = this.dnsVersion;
		newObj.dhcpVersion    = this.dhcpVersion;
		newObj.resources      = this.resources;
		newObj.ncsNetWareCluster     = this.ncsNetWareCluster;
		newObj.objectclass = this.objectclass;
		if(this.networkAddress == null) {
			newObj.networkAddress = null;
		}
		else {
			Vector netAddr = new Vector();
			for(int index = 0; index < this.networkAddress.size(); index++) {
				netAddr.add(new String((String)this.networkAddress.elementAt(index)));
			}
			newObj.networkAddress = netAddr;
		}
		return newObj;
	}

	/**
	 * This function will try to read a resource to find out 
	 * whether its is a physical server or cluster volume
	 * @param ctx Active Directory context
	 * @exception com.novell.dnip.dbaccess.DNIPDBAccessException exception
	 */
	private void determineServerType(DirContext ctx) 
				 throws DNIPDBAccessException {
		// Opening resources[0] as an "NCS:Volume Resource" succeeding marks the server as a
		// cluster volume. Code -1030 leaves it physical; any other error becomes 1110.
		if (resources.length > 0)
		{
			try {

    				getObjectContext(ctx, resources[0], 
						"NCS:Volume Resource");
				bIsPhysical = false; // it is cluster
			}
			catch (DNIPDBAccessException e)
			{
				switch(e.getCCode())
				{
					case DNIPDBError.DBERR_OBJ_READ_MISMATCH : 
						break; // if not cluster no need to do anything
					default :
						throw new DNIPDBAccessException(DNIPDBError.DBERR_ERROR_IN_GETTING_RESOURCE);
				}
			}
		}
	}

   /**
    * Compares two server versions
    * @param strVersion other server version's string
    * @param nServerType compare either DHCP or DNS server version
    * @return 1 or 0 or -1
    * @exception com.novell.dnip.dbaccess.DNIPDBAccessException exception
    */

	public int versionCompareTo(String strVersion, int nServerType)
				throws DNIPDBAccessException {

    		int serverMajorVersion;
    		int serverMinorVersion;
    		int serverRevision;

    		int majorVersion;
    		int minorVersion;
    		int revision;

		// A missing version compares as lower than any given version.
		String version = getVersion(nServerType);
		if (null == version)
		{
			return -1;
		}

		try {
			// Both strings need at least three dot-separated integers. Fewer fields or non-numeric
			// text gives 1111, and fields past the third are ignored.
			StringTokenizer st = new StringTokenizer(version, ".");

			serverMajorVersion = Integer.parseInt(st.nextToken());
			serverMinorVersion = Integer.parseInt(st.nextToken());
			serverRevision = Integer.parseInt(st.nextToken());

			st = new StringTokenizer(strVersion, ".");

			majorVersion = Integer.parseInt(st.nextToken());
			minorVersion = Integer.parseInt(st.nextToken());
			revision = Integer.parseInt(st.nextToken());
		}
		catch (Exception e) {
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NCP_INVALID_SERVER_VERSION);
		}

		// Fields compare in the order major, minor, revision. For "3.1.10" against "3.2.0" the
		// minors differ and the result is -1.
		if (serverMajorVersion == majorVersion)
		{
			if (serverMinorVersion == minorVersion)
				return versionCompareTo(serverRevision, revision);
			else
				return versionCompareTo(serverMinorVersion, minorVersion);
		}
		
		return versionCompareTo(serverMajorVersion, majorVersion);
	}

   /**
    * Compares two version numbers
    * @return 1 if nSelfVersion is greater, 0 if equal, -1 otherwise
    */
	private int versionCompareTo(int nSelfVersion, int nVersion) {
		return ((nSelfVersion == nVersion) 
			? 0 
		        : ((nSelfVersion > nVersion)
			   ? 1
			   : -1));
	}
	
   /**
    * Is this a physical server or a cluster server
    * @return true for physical server, false otherwise
    */
	public boolean isPhysical() {
		return bIsPhysical;
	}

   /**
    * Returns the resources for this object
    * @return resource array
    */
	public String[] getResources() {
		return resources;
	}

   /**
    * Returns the associated NetWare Cluster DN for this object
    * @return NetWare cluster DN
    */
	public String getNCSNetWareCluster() {
		return ncsNetWareCluster;
	}

   /**
    * Reads the object
    * @param ctx Active Directory context
    * @param ndsName DN of the object to be searched
    * @param attribsToRead attributes to read
    * @return DirContext of the object
    * @exception com.novell.dnip.dbaccess.DNIPDBAccessException exception
    */
	public DirContext read(DirContext ctx, String ndsName,
			String [] attribsToRead)
 			throws DNIPDBAccessException {
		mDirContext = ctx;
		DirContext resCtx = super.read(ctx, ndsName, attribsToRead);
		// The server type is re-determined only on reads that returned Resource. Clearing the flag
		// keeps a later read without Resource from repeating the check on the old array.
		if (bResourcesWasRead)
		{
			determineServerType(ctx);
			bResourcesWasRead = false;
		}
		return resCtx;
	}

   /**
    * Returns the NCPs which are in failover path for this object
    * @param ctx Active Directory context
    * @return array of NCP DN's for which this object is fail over path
    * @exception com.novell.dnip.dbaccess.DNIPDBAccessException exception
    */
    public String [] getNCPsInFailoverPath(DirContext ctx) 
			throws DNIPDBAccessException {
    // The path is computed once per object and cached, and every later call returns the cached
    // array even if ctx differs.
    if (null == mStrFailoverPath)
    {

    	// This is stored before the lookups, so if the volume resource cannot be read the empty
    	// array is both returned and kept, and later calls do not retry.
    	mStrFailoverPath = new String[0]; // default not in failover path

	    // Requires resources to have been read and to hold at least one DN; only the first
	    // resource is consulted.
	    String strResourceName = resources[0];

    	// get the node numbers from the resource.
    	Object [] objNodeNums = null;
		NCSVolumeResource objVolumeResource = new NCSVolumeResource();
		String[] attrVolRes = new String[] {NCSVolumeResource.VR_PREFERRED_NODES};

		try {
      		objVolumeResource.read(ctx, strResourceName, attrVolRes);
      		objNodeNums = objVolumeResource.getPreferredNodeNums();
    	} catch (DNIPDBAccessException e) {
			return mStrFailoverPath;
		}
   		
    	// now get the node names that correspond to each of these nodenumbers
    	try {
        	mStrFailoverPath = getNCPFromNodeNumber(ctx, objNodeNums);
    	} catch (DNIPDBAccessException e) {
        // When this mapping fails, mStrFailoverPath stays the empty array set above.
        throw new DNIPDBAccessException(DNIPDBError.DBERR_INVALID_CLUSTER_CONFIGURATION);
    	}
    }
    return mStrFailoverPath;
    }

   /**
    * Returns the NCPs which corresponds to the given nodenumbers
    * @param ctx Active Directory context
    * @param objNodeNums node numbers
    * @return NCP DN's
    * @exception com.novell.dnip.dbaccess.DNIPDBAccessException exception
    */
	private String[] getNCPFromNodeNumber(DirContext ctx,
		 Object[] objNodeNums)
		throws DNIPDBAccessException
	{
    	// No preferred nodes means no search and an empty path.
    	if (objNodeNums.length < 1)
        	return new String[0];

    	NamingEnumeration resultEnum = null;
    	DirContext ncDirContext = null;
	ArrayList nodes = new ArrayList();

    	// Requires ncsNetWareCluster to hold the cluster DN; the search runs relative to that
    	// cluster object.
    	ncDirContext = getObjectContext(ctx, ncsNetWareCluster, NCPServer.NCP_NCS_NETWARE_CLUSTER);

	// With nodes "0" and "2" the filter is
	// (&(ObjectClass=NCSNCPServer)(|(NCSGIPCNodeNumber=0)(NCSGIPCNodeNumber=2))).
	String strFilter = "(&(ObjectClass=" 
				+ NCPServer.NCS_NCP_SERVER
				+ ")(|";
	for (int nNodeNumIndex = 0; nNodeNumIndex < objNodeNums.length; nNodeNumIndex++)
	{
		strFilter += "(NCSGIPCNodeNumber=" + objNodeNums[nNodeNumIndex] + ")";
	}

	strFilter += "))";
	String[] attrToret = {NCPServer.NCS_NCP_SERVER};
    	//constraints
        SearchControls controls = new SearchControls();
        // Default SearchControls use one-level scope, so only direct children of the cluster
        // object are matched.
        controls.setReturningAttributes(attrToret);

	try {
		//Search for objects using the filter
		resultEnum = ncDirContext.search("", strFilter, controls);
                // Collect the NCP server DN of each matching node
                SearchResult res = null;
                Attribute attr = null;
	        // Results come in the order the search returns them, not in preferred-node order, and
	        // entries lacking NCSNCPServer are skipped.
	        while (resultEnum.hasMoreElements())
		{
                    	res = (SearchResult)resultEnum.next();
			attr = res.getAttributes().get(NCS_NCP_SERVER);
			if (null != attr) {
                        	nodes.add (getStringFromAttribute(attr));
			}
		}
	} catch (NamingException e) {
		throw new DNIPDBAccessException(e, ncsNetWareCluster);
        }

    	return (String[])nodes.toArray(new String[nodes.size()]);
    }

   /**
    * Determines whether this NCP is a DNS Associate
    * @return true if DNS associate, false otherwise
    */
	public boolean isDNSAssociated() {
		// Only the presence of a DNS reference counts; its target is not checked.
		return (dnsSrvrRef != null);
	}
}
