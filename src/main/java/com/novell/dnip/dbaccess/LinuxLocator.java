/*
 * LinuxLocator represents a directory entry of object class "dhcpLocator" that holds DN references
 * to DHCP servers, services, shared networks, subnets, pools, hosts, classes, keys, zones and
 * failover peers, plus one group DN and comment strings. The base class DNIPObject does the
 * generic work. The constructor hands it the attribute names to read and the class name,
 * parseSpecialAttributes copies read values into the fields, and getSpecialObjectAttributes puts
 * the fields back into an attribute set. create adds a new entry under a container, and update
 * sends only the attributes that differ from another LinuxLocator. The static search methods find
 * entries whose object class and CN are both "dhcpLocator" and wrap each name in a Vector.
 */
package com.novell.dnip.dbaccess;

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
 * extends {@link DNIPObject}
 * 
 */

public class LinuxLocator extends DNIPObject
{
  //Constants
  public static final String dhcplocator = "dhcpLocator"; 
  /**
   * LDAP attribute names for each reference list; the same constants are used for reading,
   * creating and diffing, so each field maps to exactly one attribute.
   */
  public static final String LOC_DHCPSERVERS = "dhcpServerDN";
  public static final String LOC_DHCPSERVICES = "dhcpServiceDN";
  public static final String LOC_DHCPGROUP_REF = "dhcpGroupDN";
  public static final String LOC_DHCPSHNETWORK = "dhcpSharedNetworkDN";
  public static final String LOC_DHCPSUBNET = "dhcpSubnetDN";
  public static final String LOC_DHCPPOOL = "dhcpPoolDN";
  public static final String LOC_DHCPHOST = "dhcpHostDN";
  public static final String LOC_DHCPCLASS = "dhcpClassesDN";
  public static final String LOC_DHCPKEY = "dhcpKeyDN";
  public static final String LOC_DHCPZONE = "dhcpZoneDN";
  public static final String LOC_DHCPFAILPEER = "dhcpFailOverPeerDN";
  public static final String LOC_DHCPCOMMENTS = "dhcpComments";
  public static final String GROUP_NAME = "DHCPGroup";
  public static final String LOCATOR_NAME = "dhcpLocator";

  //Attributes
  protected String DHCPServerDn[]; 
  /**
   * Each array holds DN strings (comments for DHCPComments); null means the attribute was never
   * read or set.
   */
  protected String DHCPServiceDn[];
  /**
   * The group DN is the only single-valued reference. create also uses it to build ACL entries, so
   * it has no append-style setter.
   */
  protected String DHCPGroupDn;
  protected String DHCPShNetworkDn[];
  protected String DHCPSubnetDn[];
  protected String DHCPPoolDn[];
  protected String DHCPHostDn[];
  protected String DHCPClassDn[];
  protected String DHCPKeyDn[];
  protected String DHCPZoneDn[];
  protected String DHCPFailPeerDn[];
  protected String DHCPComments[];

  //LDAP attribute names to be read
  private static String[] dhcpLocAttrsToRead= {
    "CN", 
  	"ACL",
    LOC_DHCPSERVERS,
    LOC_DHCPSERVICES,
    LOC_DHCPGROUP_REF,
    LOC_DHCPSHNETWORK,
    LOC_DHCPSUBNET,
    LOC_DHCPPOOL,
    LOC_DHCPHOST,
    LOC_DHCPCLASS,
    LOC_DHCPKEY,
    LOC_DHCPZONE,
    LOC_DHCPFAILPEER,
    LOC_DHCPCOMMENTS
   };

  /**
   * The read list and class name are set before resetObjAttributes so the base class sees them;
   * the reset then leaves every reference field null.
   */
  public LinuxLocator()
  {
    objAttrsToRead = dhcpLocAttrsToRead;
	objClassName = dhcplocator ;
    resetObjAttributes();
  }

    /**
    *  Resets all attributes. This also calls the base classe's 
    *  ResetObjAttributes();
    */
    protected void resetObjAttributes()
    {
      // The base reset runs first so inherited fields such as cn and dn are cleared along with the
      // locator fields.
      super.resetObjAttributes();
      DHCPServerDn = null;       
      DHCPServiceDn = null;    
      DHCPGroupDn = null;    
      DHCPShNetworkDn = null;    
      DHCPSubnetDn = null;   
      DHCPPoolDn = null; 
      DHCPHostDn = null;
      DHCPClassDn = null; 
      DHCPKeyDn = null;
      DHCPZoneDn = null;
      DHCPFailPeerDn = null;
      DHCPComments = null;
    }
	
    /**
     * A field is assigned only when its attribute is present in objAttribs. A missing attribute
     * leaves the earlier value in place, so callers needing a clean state must reset first. The
     * group DN is read as one string; every other attribute is read as an array.
     */
    protected void parseSpecialAttributes(Attributes objAttribs)
    {
      Attribute attr = null;
      if ( (attr = objAttribs.get(LOC_DHCPSERVERS)) != null)   
        DHCPServerDn = getStringArrayFromAttribute(attr);
      if ( (attr = objAttribs.get(LOC_DHCPSERVICES)) != null)   
        DHCPServiceDn = getStringArrayFromAttribute(attr);
      if ( (attr = objAttribs.get(LOC_DHCPGROUP_REF)) != null)
        DHCPGroupDn = getStringFromAttribute(attr);
      if ( (attr = objAttribs.get(LOC_DHCPSHNETWORK)) != null)
        DHCPShNetworkDn = getStringArrayFromAttribute(attr);
      if ( (attr = objAttribs.get(LOC_DHCPSUBNET)) != null)
        DHCPSubnetDn = getStringArrayFromAttribute(attr);
      if ( (attr = objAttribs.get(LOC_DHCPPOOL)) != null)
        DHCPPoolDn = getStringArrayFromAttribute(attr);
      if ( (attr = objAttribs.get(LOC_DHCPHOST)) != null)
        DHCPHostDn = getStringArrayFromAttribute(attr);
      if ( (attr = objAttribs.get(LOC_DHCPCLASS)) != null)
        DHCPClassDn = getStringArrayFromAttribute(attr);
      if ( (attr = objAttribs.get(LOC_DHCPKEY)) != null)
        DHCPKeyDn = getStringArrayFromAttribute(attr);
      if ( (attr = objAttribs.get(LOC_DHCPZONE)) != null)
        DHCPZoneDn = getStringArrayFromAttribute(attr);
      if ( (attr = objAttribs.get(LOC_DHCPFAILPEER)) != null)
        DHCPFailPeerDn = getStringArrayFromAttribute(attr);
      if ( (attr = objAttribs.get(LOC_DHCPCOMMENTS)) != null)
        DHCPComments = getStringArrayFromAttribute(attr); 
    }

    /**
     * Each field is passed to addToAttributeSet whether or not it is null, in the same attribute
     * order as the read list.
     */
    protected void getSpecialObjectAttributes(Attributes objAttribs)
		throws DNIPDBAccessException
    {   
		addToAttributeSet(objAttribs,LOC_DHCPSERVERS,
		DHCPServerDn);
		addToAttributeSet(objAttribs,LOC_DHCPSERVICES,
		DHCPServiceDn);
		addToAttributeSet(objAttribs,LOC_DHCPGROUP_REF,
		DHCPGroupDn);
        addToAttributeSet(objAttribs,LOC_DHCPSHNETWORK,
		DHCPShNetworkDn);
		addToAttributeSet(objAttribs,LOC_DHCPSUBNET,
		DHCPSubnetDn);
		addToAttributeSet(objAttribs,LOC_DHCPPOOL,
		DHCPPoolDn);
		addToAttributeSet(objAttribs,LOC_DHCPHOST,
		DHCPHostDn);
		addToAttributeSet(objAttribs,LOC_DHCPCLASS,
		DHCPClassDn);
		addToAttributeSet(objAttribs,LOC_DHCPKEY,
		DHCPKeyDn);
		addToAttributeSet(objAttribs,LOC_DHCPZONE,
		DHCPZoneDn);
		addToAttributeSet(objAttribs,LOC_DHCPFAILPEER,
		DHCPFailPeerDn);
		addToAttributeSet(objAttribs,LOC_DHCPCOMMENTS,
		DHCPComments);
    }

 /**
  * Returns the stored array itself, not a copy, so changes made by the caller show up in this
  * object; the result is null when unset.
  */
 public String[] getDHCPServersList()
  {
    return(DHCPServerDn);
  }

  /**
   * Stores the caller's array reference directly, so later changes to that array also change this
   * object.
   */
  public void setDHCPServersList(String[] newDHCPServersList)
  {
    DHCPServerDn = newDHCPServersList;
    // Nulling the parameter only clears the local variable; the field still refers to the caller's
    // array.
    newDHCPServersList=null;
  }

  /**
   * This overload appends one DN through addElemToArray instead of replacing the whole list, so
   * repeated calls build up the list.
   */
  public void setDHCPServersList(String newDHCPServer)
  {
    DHCPServerDn = addElemToArray(DHCPServerDn,newDHCPServer);
    newDHCPServer = null;
  }

  public String[] getDHCPServicesList()
  {
    return(DHCPServiceDn);
  }

  public void setDHCPServicesList(String[] newDHCPServicesList)
  {
    DHCPServiceDn = newDHCPServicesList;
    newDHCPServicesList = null;
  }

  public void setDHCPServicesList(String newDHCPService)
  {
    DHCPServiceDn = addElemToArray(DHCPServiceDn,newDHCPService);
    newDHCPService=null;
  }

  public String getDHCPGroupDn()
  {
    return(DHCPGroupDn);
  }

  /**
   * Replaces the single group DN; passing null stops create from adding the group ACL entries.
   */
  public void setDHCPGroupDn(String newDHCPGroupDn)
  {
    DHCPGroupDn = newDHCPGroupDn;
    newDHCPGroupDn=null;
  }

  public String[] getDHCPNetworkList()
  {
    return(DHCPShNetworkDn);
  }

  public void setDHCPNetworkList(String[] newDHCPNetworksList)
  {
    DHCPShNetworkDn = newDHCPNetworksList;
    newDHCPNetworksList=null;
  }

  public void setDHCPNetworkList(String newDHCPNetwork)
  {
    DHCPShNetworkDn = addElemToArray(DHCPShNetworkDn,newDHCPNetwork);
    newDHCPNetwork=null;
  }

  public String[] getDHCPSubnetList()
  {
    return(DHCPSubnetDn);
  }

  public void setDHCPSubnetList(String[] newDHCPSubnetsList)
  {
    DHCPSubnetDn = newDHCPSubnetsList;
    newDHCPSubnetsList=null;
  }

  public void setDHCPSubnetList(String newDHCPSubnet)
  {
    DHCPSubnetDn = addElemToArray(DHCPSubnetDn,newDHCPSubnet);
    newDHCPSubnet=null;
  }

  public String[] getDHCPPoolList()
  {
    return(DHCPPoolDn);
  }

  public void setDHCPPoolList(String[] newDHCPPoolsList)
  {
    DHCPPoolDn = newDHCPPoolsList;
    newDHCPPoolsList=null;
  }

  public void setDHCPPoolList(String newDHCPPool)
  {
    DHCPPoolDn = addElemToArray(DHCPPoolDn,newDHCPPool);
    newDHCPPool=null;
  }


  public String[] getDHCPHostList()
  {
    return(DHCPHostDn);
  }

  public void setDHCPHostList(String[] newDHCPHostsList)
  {
    DHCPHostDn = newDHCPHostsList;
    newDHCPHostsList=null;
  }

  public void setDHCPHostList(String newDHCPHost)
  {
    DHCPHostDn = addElemToArray(DHCPHostDn,newDHCPHost);
    newDHCPHost=null;
  }

  public String[] getDHCPClassList()
  {
    return(DHCPClassDn);
  }

  public void setDHCPClassList(String[] newDHCPClassesList)
  {
    DHCPClassDn = newDHCPClassesList;
    newDHCPClassesList=null;
  }

  public void setDHCPClassList(String newDHCPClass)
  {
    DHCPClassDn = addElemToArray(DHCPClassDn,newDHCPClass);
    newDHCPClass=null;
  }


  public String[] getDHCPKeyList()
  {
    return(DHCPKeyDn);
  }

  public void setDHCPKeyList(String[] newDHCPKeysList)
  {
    DHCPKeyDn = newDHCPKeysList;
    newDHCPKeysList=null;
  }

  public void setDHCPKeyList(String newDHCPKey)
  {
    DHCPKeyDn = addElemToArray(DHCPKeyDn,newDHCPKey);
    newDHCPKey=null;
  }

  public String[] getDHCPZoneList()
  {
    return(DHCPZoneDn);
  }

  public void setDHCPZoneList(String[] newDHCPZonesList)
  {
    DHCPZoneDn = newDHCPZonesList;
    newDHCPZonesList=null;
  }

  public void setDHCPZoneList(String newDHCPZone)
  {
    DHCPZoneDn = addElemToArray(DHCPZoneDn,newDHCPZone);
    newDHCPZone=null;
  }

  public String[] getDHCPPeerList()
  {
    return(DHCPFailPeerDn);
  }

  public void setDHCPPeerList(String[] newDHCPPeersList)
  {
    DHCPFailPeerDn = newDHCPPeersList;
    newDHCPPeersList=null;
  }

  public void setDHCPPeerList(String newDHCPPeer)
  {
    DHCPFailPeerDn = addElemToArray(DHCPFailPeerDn,newDHCPPeer);
    newDHCPPeer=null;
  }

  public String[] getDHCPCommentList()
  {
    return(DHCPComments);
  }

  public void setDHCPCommentList(String[] newDHCPCommentsList)
  {
    DHCPComments = newDHCPCommentsList;
    newDHCPCommentsList=null;
  }

  public void setDHCPCommentList(String newDHCPComment)
  {
    DHCPComments = addElemToArray(DHCPComments,newDHCPComment);
    newDHCPComment=null;
  }
  /**
  * create  an NDS locator object.
  * @param ctx NDS DirContext
  * @param ndsCtxName NDS context at which  locator is to be created
  *
  * @throws DNIPDBAccessException 
  */
  public void create(DirContext ctx, String ndsCtxName)
	throws DNIPDBAccessException
  {
    // CN is required because it becomes the new entry's name under the container; without it no DN
    // can be formed.
    if (cn == null) throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB,"CN");
    DirContext objectContainerDirContext = null;
    // The full DN is built from the container name plus cn and kept in dn, which update and the
    // error messages use later.
    DirNameTokenizer parsedName = new DirNameTokenizer(ctx,ndsCtxName);
    parsedName.addComponent(null, cn);
    dn=parsedName.toString();

	// When a group DN is set, two ACL values naming that group are added before the attributes are
	// built. The rights numbers are passed exactly as given.
	if (null != DHCPGroupDn) {
		setldapACL("#[Entry Rights]", DHCPGroupDn, 1,"entry");
		setldapACL("#[All Attributes Rights]", DHCPGroupDn, 32,"entry");
	}

    // Confidence is raised on the container context only around the create call. It is reset in
    // the finally block whatever the outcome.
    objectContainerDirContext = getObjectContext(ctx, ndsCtxName, null);
    setConfidenceLevel(objectContainerDirContext);
    try
    {
      objectContainerDirContext.createSubcontext(cn, getObjectAttribs());
    }
    catch(NamingException e)
    {
      // The naming error is wrapped together with the DN being created so the caller can tell
      // which entry failed.
      throw new DNIPDBAccessException(e, dn);
    }
    finally
    {
      try
      {
        // A failure while resetting is swallowed so it cannot hide the result or the exception of
        // createSubcontext.
        resetConfidenceLevel(objectContainerDirContext);
      }
      catch(DNIPDBAccessException e)
      {}
    }
  }

  /**
  * Empty implementation of the abstract base class method; a locator has no
  * leaf objects to delete.
  */

  public void deleteLeafObjects(DirContext ctx) throws DNIPDBAccessException
  {
  }

  /**
  * Writes the differences between this locator and newObj to the directory.
  */
  public void update(DirContext  ctx, DNIPObject newObj)
	throws DNIPDBAccessException
  {
    // The base class builds the records for inherited attributes first. The cast means newObj must
    // be a LinuxLocator, or a ClassCastException is thrown before anything is written.
    Vector modRec = super.getModificationRecord(newObj);
    LinuxLocator modObj = (LinuxLocator)newObj;
	DirContext objectDirContext = null;

	//make the attribute mod records
    makeMultiModEnumRecord(modRec, LOC_DHCPSERVERS,DHCPServerDn ,
			modObj.DHCPServerDn, null, null);

	// Each multi-valued list is compared as a set of values between this object (old) and modObj
	// (new); the two trailing nulls are passed unchanged to makeMultiModEnumRecord.
	makeMultiModEnumRecord(modRec, LOC_DHCPSERVICES,DHCPServiceDn ,
			modObj.DHCPServiceDn, null, null);
	
	// The group DN is single-valued, so it uses the single-value record maker instead of the
	// multi-value one.
	makeModEnumRecord(modRec,LOC_DHCPGROUP_REF,	DHCPGroupDn,
			modObj.DHCPGroupDn);


	makeMultiModEnumRecord(modRec, LOC_DHCPSHNETWORK,DHCPShNetworkDn ,
			modObj.DHCPShNetworkDn, null, null);
	
	makeMultiModEnumRecord(modRec, LOC_DHCPSUBNET,DHCPSubnetDn ,
			modObj.DHCPSubnetDn, null, null);

	makeMultiModEnumRecord(modRec, LOC_DHCPPOOL,DHCPPoolDn ,
			modObj.DHCPPoolDn, null, null);

	makeMultiModEnumRecord(modRec, LOC_DHCPHOST,DHCPHostDn ,
			modObj.DHCPHostDn, null, null);

	makeMultiModEnumRecord(modRec, LOC_DHCPCLASS,DHCPClassDn ,
			modObj.DHCPClassDn, null, null);

	makeMultiModEnumRecord(modRec, LOC_DHCPKEY,DHCPKeyDn ,
			modObj.DHCPKeyDn, null, null);

	makeMultiModEnumRecord(modRec, LOC_DHCPZONE,DHCPZoneDn ,
			modObj.DHCPZoneDn, null, null);

	makeMultiModEnumRecord(modRec, LOC_DHCPFAILPEER,DHCPFailPeerDn ,
			modObj.DHCPFailPeerDn, null, null);

	makeMultiModEnumRecord(modRec, LOC_DHCPCOMMENTS,DHCPComments ,
			modObj.DHCPComments, null, null);

    // When nothing differs, the method returns without opening a context or contacting the
    // directory.
    if ( modRec.size() == 0)
    {
        return;
    }

    try
    {
	  // The Vector is copied into an array because modifyAttributes takes a ModificationItem
	  // array.
	  ModificationItem[] modRecArray  = new ModificationItem[modRec.size()];
      modRec.copyInto(modRecArray);
	  // The context is taken from this object's stored dn, so this instance must already have one,
	  // set by create or by a read.
	  objectDirContext = getObjectContext(ctx, dn, null);
      // The empty name targets the entry that objectDirContext itself points to, and all records
      // are applied in one call.
      objectDirContext.modifyAttributes("", modRecArray);
	  return;
    }
    catch(NamingException E)
    {
      throw new DNIPDBAccessException(E, dn);
    }
  }

  /**
  * gets the locator object found in this tree.
  *  
  * @return A Vector holding the found locator, if any
  * @param ctx The context of dircontext
  *
  * @throws DNIPDBAccessException 
  */

  public static Vector getSummaryObjectList(DirContext ctx)
	throws DNIPDBAccessException
  {  
	String[] contClasses = {"domain", "Organization", "organizationalUnit"};
	Vector locatorSummaryObjs = new Vector(1);
	Vector searchContainers = new Vector();
	//Search the entire tree for a locator.
	searchContainers.addElement("");
	String locObjName = null;
	NamingEnumeration resultEnum = null;
	DirContext dirContextForSearch = getObjectContext(ctx, "", null);
	// Both the object class and the CN must equal "dhcpLocator", so an entry of that class with
	// any other name is not found.
	String strFilter = "(&(ObjectClass=" + dhcplocator + ")(CN=" + dhcplocator +"))";
	SearchControls controls = new SearchControls();
	// Subtree scope starting from the root context searches the entire tree.
	controls.setSearchScope(controls.SUBTREE_SCOPE);
	try {
		resultEnum = dirContextForSearch.search("",strFilter,controls);

         SearchResult res = null;
         Attribute attr  = null;
		 // Each match overwrites locObjName, so only the last result is kept and the Vector never
		 // holds more than one locator. The name is relative to the root search base.
		 while ( resultEnum.hasMoreElements() ) {
             res = ( SearchResult )resultEnum.next();
			 locObjName = res.getName();
         }
	} catch ( NamingException e ) {
		throw new DNIPDBAccessException(e);
		
	}

	// If nothing matched, the returned Vector is empty, never null.
	if (locObjName != null) {
		locatorSummaryObjs.addElement(new SummaryLocator(locObjName, dhcplocator));
	}
    return locatorSummaryObjs;
  }

/**
  * gets the locator object found directly below locatorCtx, or in the
  * whole tree if locatorCtx is null.
  *  
  * @return A Vector holding the found locator, if any
  * @param ctx The context of dircontext
  * @param locatorCtx context of dircontext
  *
  * @throws DNIPDBAccessException 
  */

 public static Vector getSummaryObjectList(DirContext ctx, String locatorCtx)
	throws DNIPDBAccessException
  {  
	String[] contClasses = {"domain", "Organization", "organizationalUnit"};
	Vector locatorSummaryObjs = new Vector(1);
	// A null container falls back to the whole-tree search, so callers can pass null when they do
	// not know where the locator lives.
	if (null == locatorCtx) {
		locatorSummaryObjs = getSummaryObjectList(ctx);
	}
	else {
		Vector searchContainers = new Vector();
		searchContainers.addElement("");
		String locObjName = null;
		NamingEnumeration resultEnum = null;
		DirContext dirContextForSearch = getObjectContext(ctx, locatorCtx, null);
		String strFilter = "(&(ObjectClass=" + dhcplocator + ")(CN=" + dhcplocator +"))";
		SearchControls controls = new SearchControls();
		// One-level scope finds only a locator placed directly under locatorCtx, not one deeper in
		// the tree.
		controls.setSearchScope(controls.ONELEVEL_SCOPE);
		try {
			resultEnum = dirContextForSearch.search("",strFilter,controls);

			 SearchResult res = null;
			 Attribute attr  = null;
			 while ( resultEnum.hasMoreElements() ) {
				 res = ( SearchResult )resultEnum.next();
				 locObjName = res.getName();
				 // Search results are relative to locatorCtx, so the container is appended to form
				 // the full name; for example "cn=dhcpLocator" under "o=example" becomes
				 // "cn=dhcpLocator,o=example". As in the whole-tree search, only the last match
				 // survives.
				 locObjName = locObjName + "," + locatorCtx;
			 }
		} catch ( NamingException e ) {
			throw new DNIPDBAccessException(e);
			
		}

		if (locObjName != null) {
			locatorSummaryObjs.addElement(new SummaryLocator(locObjName, dhcplocator));
		}
	}
    return locatorSummaryObjs;
  }

/**
  * gets the DNs of the objects below the passed in object.
  *  
  * @return A Vector holding the DNs of the found objects
  * @param ctx The context of dircontext
  * @param parentDN   the parent DN for which child need to be retrived.
  * @param childLevel 1 means one level below or entire subtree.
  * @param objectClass the class of the objects that are to be filtered
  * @exception DNIPDBAccessException 
  */
 public static Vector getChild(DirContext ctx, String parentDN , int childLevel, String objectClass)
	throws DNIPDBAccessException
  {  
	Vector summaryObjs = new Vector();
	DirNameTokenizer parent = new DirNameTokenizer(ctx, "");
	String locObjName = null;
	String CN = null;
	// Only a childLevel of exactly 1 gives a one-level search; any other value, including 0 or
	// negative numbers, searches the whole subtree.
	int ONELEVEL = 1;
	NamingEnumeration resultEnum = null;
	DirContext dirContextForSearch = getObjectContext(ctx, parentDN, null);
	// The object class is inserted into the filter string as given, with no escaping.
	String strFilter = "(&(ObjectClass=" + objectClass + "))";
	// Only CN is requested because the caller needs only the names; this keeps each result small.
	String[] attrToret = {"CN"};
	SearchControls controls = new SearchControls();
	controls.setReturningAttributes(attrToret);
	if ( childLevel ==ONELEVEL) {
		controls.setSearchScope(controls.ONELEVEL_SCOPE);
	}
	else {
		controls.setSearchScope(controls.SUBTREE_SCOPE);
	}
	try {
		//search below the parent.
		resultEnum = dirContextForSearch.search("",strFilter,controls);


         SearchResult res = null;
         Attribute attr  = null;
		 while ( resultEnum.hasMoreElements() ) {
             res = ( SearchResult )resultEnum.next();
			 locObjName = res.getName();
			 // Result names are relative to parentDN, so parentDN is appended. For a subtree hit
			 // "cn=h1,cn=s1" under "ou=dhcp", the stored name is "cn=h1,cn=s1,ou=dhcp".
			 locObjName = locObjName + "," + parentDN;
			 summaryObjs.add(locObjName);
         }
	}
	catch ( NamingException e ) {
		throw new DNIPDBAccessException (e);
	}
	// Each match is added as a plain DN string in the order the directory returned it; with no
	// matches the Vector is empty.
	return summaryObjs;
  }

  /**                                                                            
  * This is utility method to clone a locator. This will just create a copy of th
  * e locator and  not write anything to NDS                                   
  * @return Object                                                                 
  */                                                                            
  public Object clone( )                                                                            
  {                                                                              
    // Building through the constructor sets the read list and class name again. Then each array
    // field is copied through cloneAttribute, while the immutable strings dn, cn and the group DN
    // are shared.
    LinuxLocator newObj  = new LinuxLocator();                                                      
    newObj.dn = dn;                                                              
    newObj.cn = cn;                                                              
    newObj.DHCPServerDn = cloneAttribute(DHCPServerDn);
	newObj.DHCPServiceDn = cloneAttribute(DHCPServiceDn);
	newObj.DHCPGroupDn = DHCPGroupDn;
    newObj.DHCPShNetworkDn = cloneAttribute(DHCPShNetworkDn);
	newObj.DHCPSubnetDn = cloneAttribute(DHCPSubnetDn);
	newObj.DHCPPoolDn= cloneAttribute(DHCPPoolDn);
	newObj.DHCPHostDn= cloneAttribute(DHCPHostDn);
	newObj.DHCPClassDn= cloneAttribute(DHCPClassDn);
	newObj.DHCPKeyDn= cloneAttribute(DHCPKeyDn);

	newObj.DHCPZoneDn= cloneAttribute(DHCPZoneDn);
	newObj.DHCPFailPeerDn= cloneAttribute(DHCPFailPeerDn);
	newObj.DHCPComments= cloneAttribute(DHCPComments);
    return(newObj);                                                              
  }                                                                              

  /**
   * Always does the whole-tree search; the locatorCtx overload is not used here.
   */
  public Vector getSummaryList(DirContext ctx) throws DNIPDBAccessException { 
	return getSummaryObjectList(ctx);
  }

}// end of class locator
