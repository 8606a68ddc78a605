/*
 * Maps a directory entry of object class dhcpService to Java fields: its reference DNs, options,
 * statements and comment. It also creates, updates, lists and clones such entries.
 * parseSpecialAttributes fills the fields from a read, and splits dhcpOption values into known
 * options and custom options. update and the import methods compare the stored option array with
 * new values to build directory modifications. create adds the entry, applies the locator's group
 * ACLs, then registers the new DN on the locator entry. The option state is held three ways:
 * options, customoptions and originaloptionsarray, and these must stay consistent before a write.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class LinuxService extends DNIPObject
{

	/**
	 * Object class name given to the base class in the constructor.
	 */
	public final static String DHCPSERVICE = "dhcpService";

	// Attribute names.
	public static final String S_PRIMARY_DN        = "dhcpPrimaryDN";
	public static final String S_SECONDARY_DN      = "dhcpSecondaryDN";
	public static final String S_SERVER_DN         = "dhcpServerDN";
	public static final String S_NETWORK_DN        = "dhcpSharedNetworkDN";
	public static final String S_SUBNET_DN         = "dhcpSubnetDN";
	public static final String S_HOST_DN           = "dhcpHostDN";
	public static final String S_CLASSES_DN        = "dhcpClassesDN";
	public static final String S_OPTIONS_DN        = "dhcpOptionsDN";
	public static final String S_DHCP_OPTION       = "dhcpOption";
	public static final String S_KEY_DN            = "dhcpKeyDN";
	public static final String S_ZONE_DN           = "dhcpZoneDN";
	public static final String S_PEER_DN           = "dhcpFailOverPeerDN";
	public static final String S_STATEMENTS        = "dhcpStatements";
	public static final String S_COMMENT           = "dhcpComments";

	// Protected variables.

	protected LinuxDHCPOptions options;
    protected LinuxStatement statement;
	protected String primary;
	protected String secondary[];
	protected String server;
	protected String sharednetwork[];
	protected String subnet[];
	protected String optionDN;
	protected String host[];
	protected String classes[];
	protected String key;
	protected String zone;
	protected String peer;
	protected String comment;
	protected Vector customoptions;

	/**
	 * The dhcpOption values exactly as last read or set; update and updateforimportOptions use it
	 * as the old side when comparing options.
	 */
	private String [] originaloptionsarray;


	/**
	 * Attribute names that a full read of a service requests; getSummaryObjectList asks for only
	 * CN instead.
	 */
	private static String[] ServiceAttrsToRead = { "CN", "ACL", S_PRIMARY_DN, S_SECONDARY_DN, S_SERVER_DN,
			S_DHCP_OPTION,S_NETWORK_DN, S_SUBNET_DN, S_HOST_DN, S_CLASSES_DN,S_OPTIONS_DN, S_KEY_DN,S_ZONE_DN,S_PEER_DN,S_STATEMENTS,S_COMMENT};

	public LinuxService()
	{
		super();
		// Sets these before resetObjAttributes so the base class reads and writes this class's
		// attribute set.
		objAttrsToRead = ServiceAttrsToRead;
		objClassName = DHCPSERVICE ;
		resetObjAttributes();
	}

	// Initialize object attributes.
	protected void resetObjAttributes()
	{
		// Clears the base-class state first, then the service fields, so a reused instance keeps
		// nothing from an earlier read. originaloptionsarray and customoptions are not cleared
		// here.
		super.resetObjAttributes();
		options=null;
		optionDN=null;
		statement=null;
		primary = null;
		secondary = null;
		server=null;
		sharednetwork=null;
		subnet = null;
		host = null;
		classes = null;
		key = null;
		zone=null;
		peer=null;
		comment=null;
	}

	// Parses special attributes.
	protected void parseSpecialAttributes(Attributes objAttribs)
	{
		Attribute attr = null;
		String[] temp;

		// Each attribute is optional: a field is set only when the entry carries that attribute,
		// otherwise it keeps its reset value.
		if ((attr = objAttribs.get(S_PRIMARY_DN)) != null)
			primary = getStringFromAttribute(attr);

		if ((attr = objAttribs.get(S_SECONDARY_DN)) != null)
			secondary = getStringArrayFromAttribute(attr);

		if ((attr = objAttribs.get(S_SERVER_DN)) != null)
			server = getStringFromAttribute(attr);

		if ((attr = objAttribs.get(S_OPTIONS_DN)) != null)
			optionDN = getStringFromAttribute(attr);

		if ((attr = objAttribs.get(S_NETWORK_DN)) != null)
			sharednetwork = getStringArrayFromAttribute(attr);

		if ((attr = objAttribs.get(S_SUBNET_DN)) != null)
			subnet = getStringArrayFromAttribute(attr);

		if ((attr = objAttribs.get(S_HOST_DN)) != null)
			host = getStringArrayFromAttribute(attr);

		if ((attr = objAttribs.get(S_CLASSES_DN)) != null)
			classes = getStringArrayFromAttribute(attr);

		if ((attr = objAttribs.get(S_KEY_DN)) != null)
			key = getStringFromAttribute(attr);

		if ((attr = objAttribs.get(S_ZONE_DN)) != null)
			zone = getStringFromAttribute(attr);

		if ((attr = objAttribs.get(S_PEER_DN)) != null)
			peer = getStringFromAttribute(attr);

		if ((attr = objAttribs.get(S_DHCP_OPTION)) != null)
			{
			    // Keeps the raw values first, because the split below can move some of them into
			    // customoptions.
			    originaloptionsarray = getStringArrayFromAttribute(attr);
			    /////// Below to remove custom option///////////
			    temp=removecustomOptions(originaloptionsarray);
			    // options is built only when the split returns an array; otherwise it stays null.
			    if(temp!=null)
			       options = new LinuxDHCPOptions(temp);
			}
		else
			originaloptionsarray=null;

		// Statements are parsed in the service scope.
		if ((attr = objAttribs.get(S_STATEMENTS)) != null)
			statement = new LinuxStatement(DNIPDoc.DHCPSERVICE, getStringArrayFromAttribute(attr));

		if ((attr = objAttribs.get(S_COMMENT)) != null)
			comment = getStringFromAttribute(attr);
	}

	/*
	 * This will seperates the Options and the custom options of the service and
	 * stores custom options in variable called customoptions and returns the actual orginal array
	 */

	public String[] removecustomOptions( String[] optionsarray)
	{
		// Classifies each option string by its first whitespace token. A name found in
		// LinuxDHCPOptions.LinuxOptionsTable is a regular option. An unknown name with four or
		// more remaining tokens counts as custom, and anything else stays regular. For example,
		// "foo 1 2 3 4" has four tokens after "foo", so it goes to coptions, while "foo 1 2" stays
		// in options. A value with no tokens at all makes nextToken throw.
		Vector options = new Vector();

        String[] temp = null;
		Vector coptions = new Vector();


		int tempindex = 0;

		for (int i = 0; i < optionsarray.length; i++)
		    {

			StringTokenizer str = new StringTokenizer(optionsarray[i]);
			String optionName = str.nextToken();
			if (((Integer)LinuxDHCPOptions.LinuxOptionsTable.get(optionName))!= null)
			   options.add(optionsarray[i]);
		    else if(str.countTokens() >= 4)
		       coptions.add(optionsarray[i]);
		   else
		   	options.add(optionsarray[i]);

		}

	if (options.size() != 0)
	   {
	   	temp = new String[options.size()];
		for (int i = 0; i < options.size(); i++)
			temp[i] = (String) options.elementAt(i);
	   }

	// Replaces customoptions with this read's custom entries, even if that Vector is empty.
	customoptions =coptions;
	return optionsarray;
}

	// Retrieves special attributes.
	protected void getSpecialObjectAttributes(Attributes objAttribs) throws DNIPDBAccessException
	{
		// Writes the raw option array rather than a value rebuilt from options or customoptions.
		if ((options != null) || (customoptions != null) )
			addToAttributeSet(objAttribs, S_DHCP_OPTION, getoriginalarray());
		addToAttributeSet(objAttribs, S_STATEMENTS, statement);
		addToAttributeSet(objAttribs, S_PRIMARY_DN, primary);
		addToAttributeSet(objAttribs, S_SECONDARY_DN, secondary);
		addToAttributeSet(objAttribs, S_OPTIONS_DN, optionDN);
		addToAttributeSet(objAttribs, S_CLASSES_DN, classes);
		addToAttributeSet(objAttribs, S_SUBNET_DN, subnet);
		addToAttributeSet(objAttribs, S_SERVER_DN, server);
		addToAttributeSet(objAttribs, S_NETWORK_DN, sharednetwork);
		addToAttributeSet(objAttribs, S_HOST_DN, host);
		addToAttributeSet(objAttribs, S_KEY_DN, key);
		addToAttributeSet(objAttribs, S_ZONE_DN, zone);
		addToAttributeSet(objAttribs, S_PEER_DN, peer);
		addToAttributeSet(objAttribs, S_COMMENT, comment);
	}

	public String getDisplayName()
	{
		// Returns the CN alone; there is no suffix or formatting step.
		if (cn == null)
			return null;
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(cn);
		return strBuf.toString();
	}

	public LinuxDHCPOptions getDHCPOptions()
	{
		return (options);
	}

	public void setDHCPOptions(LinuxDHCPOptions newDHCPOptions)
	{
		this.options = newDHCPOptions;
	}

	public LinuxStatement getDHCPStatement()
	{
		return (statement);
	}

	public void setDHCPStatement(LinuxStatement newDHCPStatement)
	{
		this.statement = newDHCPStatement;
	}

	public String getPrimaryDNRef()
	{
		return (primary);
	}

	public void setPrimaryDNRef(String newPrimarydnRef)
	{
		this.primary = newPrimarydnRef;
	}

	public String[] getSecondaryDNRef()
	{
		return (secondary);
	}

	public void setSecondaryDNRef(String[] newSecondarydnRef)
	{
		this.secondary = newSecondarydnRef;
	}

	public String getServerDNRef()
	{
		return (server);
	}

	public void setServerDNRef(String newServerdn)
	{
		this.server = newServerdn;
	}

	public String getOptionDN()
	{
		return (optionDN);
	}

	public void setOptionDN(String newOptiondn)
	{
	  	this.optionDN = newOptiondn;
	}

	public String[] getNetworkDNRef()
	{
		return (sharednetwork);
	}

	public void setNetworkDNRef(String[] newNetworkdn)
	{
		this.sharednetwork = newNetworkdn;
	}

	public  String[] getSubnetDNRef()
	{
		return (subnet);
	}

	public void setSubnetDNRef(String[] newSubnetdn)
	{
		this.subnet = newSubnetdn;
	}

	public String[] getClassDNRef()
	{
		return (classes);
	}

	public void setClassDNRef(String[] newClassdn)
	{
		this.classes = newClassdn;
	}

	public String[] getHostDNRef()
	{
		return (host);
	}

	public void setHostDNRef(String[] newHostdn)
	{
		this.host = newHostdn;
	}

	public String getKeyDNRef()
	{
		return (key);
	}

	public void setKeyDNRef(String newKeydn)
	{
		this.key = newKeydn;
	}

	public String getZoneDNRef()
	{
		return (zone);
	}

	public void setZoneDNRef(String newZonedn)
	{
		this.zone = newZonedn;
	}

	public String getPeerDNRef()
	{
		return (peer);
	}

	public void setPeerDNRef(String newPeerdn)
	{
		this.peer = newPeerdn;
	}

	public String getComment()
	{
		return (comment);
	}

	public void setComment(String newComment)
	{
		this.comment = newComment;
	}


	public String[] getoriginalarray()
	{
		return (originaloptionsarray);
	}

	public void setoriginalarray(String[] optionsarray)
	{

	  		// Copies element by element into a new array, so later changes to the caller's array
	  		// do not change this object.
	  		if(optionsarray == null)
	    		originaloptionsarray = null;
			else
	 		{
				originaloptionsarray = new String[optionsarray.length];
				for (int i = 0; i < optionsarray.length; i++)
					originaloptionsarray[i] = optionsarray[i];

			}


	}

	public String[] getcombinedoptionsarray()
	{

		// Builds regular options first, then custom ones. The result is never null: with neither
		// present it is a zero-length array.
		Vector v = new Vector();
		String[] noncustomoptions = null;
		String[] combined = null;
		if(options!=null)
			noncustomoptions = options.getStringArray();
		if (noncustomoptions != null)
		{

			for (int i = 0; i < noncustomoptions.length; i++)
				v.add(noncustomoptions[i]);
		}
		if (customoptions != null)
			{

			for (int i = 0; i < customoptions.size(); i++)
				v.add(customoptions.elementAt(i));

			}
        combined = new String[v.size()];
				for (int i = 0; i < v.size(); i++)
					combined[i] = (String) v.elementAt(i);
		return combined;

	}

	public void setcustomoption(Vector coption)
	{
		// Replaces the stored Vector by reference.
		customoptions = coption;
	}

	public void setcustomoption(String[] coption)
	{
		// Appends to the existing Vector, so customoptions must already be set, for example by a
		// read or by the Vector overload.
		for(int i=0;i<coption.length;i++)
		     customoptions.add(coption[i]);

	}

	public Vector getcustomoptions()
	{
		return customoptions;
	}
	public void create(javax.naming.directory.DirContext ctx, String ndsCtxName, String LocatorRef) throws DNIPDBAccessException
	{

		// The CN is needed to build the new entry's DN and relative name.
		if (cn == null)
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");

		 javax.naming.directory.DirContext locatorDirContext = null;
		javax.naming.directory.DirContext objectContainerDirContext = null;
		 DirNameTokenizer parsedName = null;

		 String [] locatorAttrsToRead = {"ACL"};
		 String groupRef=null;
		 int numTries = 0;
		 DNIPDBAccessException ndsError;
		 boolean updateSuccessfull = false;

		parsedName = new DirNameTokenizer(ctx, ndsCtxName);
		parsedName.addComponent(null, cn);
		 // dn is set before any directory write, so the error and the locator registration below
		 // both use it.
		 dn=parsedName.toString();

		objectContainerDirContext = getObjectContext(ctx, ndsCtxName, null);

		 LinuxLocator origLocator = new LinuxLocator();
		 // Only the locator's ACL attribute is read. Its returned context is kept for the
		 // modification at the end.
		 locatorDirContext = origLocator.read(ctx, LocatorRef, locatorAttrsToRead);
		 String array[];
		 array = origLocator.getACL();
		 // Each ACL value names a group trustee, and each one gets the two subtree ACL entries on
		 // the new object before it is created.
		 for(int itr=0;array != null && itr<array.length;itr++)  // sets subtree rights for all groups
		 {
			 groupRef = gettrustee(array[itr]);
			 setldapACL("#[Entry Rights]",groupRef,7,"subtree");
			 setldapACL("#[All Attributes Rights]",groupRef,32,"subtree");
		 }

		setConfidenceLevel(objectContainerDirContext);


		ndsError = null;
		try
		{
			// The entry is created with the attributes gathered from this object. A failure ends
			// the call, so the locator is never updated for an entry that does not exist.
			objectContainerDirContext.createSubcontext(cn, getObjectAttribs());
			ndsError = null;
		}
		catch (NamingException e)
		{
			System.out.println(e);
			throw new DNIPDBAccessException(e,dn);
		}

			// Now update the locator object.
		while(!updateSuccessfull)
	 {
			// numTries is checked before each attempt, so the loop gives up after the sixth failed
			// attempt (numTries reaches 6) and rethrows the last error.
			if(5 < numTries)
			{
				throw ndsError;

			}

			try
			{
				// Add this service's DN to the locator
				modifyAttrib(locatorDirContext, "", "dhcpServiceDN", 1, dn);
				updateSuccessfull = true;
			}
			catch(DNIPDBAccessException E)
			{
				numTries++;
				switch(E.getCCode())
				{
					// A duplicate value means the DN is already listed on the locator, which is
					// the goal, so it counts as success.
					case DNIPDBError.ERR_DUPLICATE_VALUE:
						// Attribute collision: no need to try again.
						updateSuccessfull = true;
						break;
					default:
						ndsError = E;
						break;
				}
			}

	}
  }

	public void deleteLeafObjects(javax.naming.directory.DirContext ctx) throws DNIPDBAccessException
	{
		javax.naming.directory.DirContext objCtx;
		javax.naming.NamingEnumeration childEnum;
		NameClassPair enumObj;

		try
		{
			// Destroys each direct child of this entry. It does not recurse, so a child that has
			// its own children may fail to be removed.
			objCtx = getObjectContext(ctx, dn, null);
			childEnum = objCtx.list("");
			while (childEnum.hasMoreElements())
			{
				enumObj = (NameClassPair)childEnum.next();
				objCtx.destroySubcontext(enumObj.getName());
			}
		}
		catch (NamingException e)
		{
			throw new DNIPDBAccessException(e);
		}
	}

	public void updateforimportStatements(javax.naming.directory.DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException
	{

		LinuxService modObj;
		// Starts from the base-class modification record and adds only the statements change. The
		// new value is compared against null instead of the current statements.
		java.util.Vector modRec = super.getModificationRecord(newObj);
		javax.naming.directory.ModificationItem[] modRecArray;
		javax.naming.directory.DirContext objectDirContext = null;
		DNIPDBAccessException exp;

		modObj = (LinuxService)newObj;

		makeMultiModEnumRecord(modRec, S_STATEMENTS, null, makeNdsCaseIgnoreString1(modObj.statement), null, null);

		// An empty record means no change, so no directory call is made.
		if (modRec.size() == 0)
			return; // Nothing modified

		try
		{
			modRecArray = new javax.naming.directory.ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);

			objectDirContext = getObjectContext(ctx, dn, null);
			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch (NamingException E)
		{
				exp = new DNIPDBAccessException(E,dn);
				throw exp;
		}

	 }

	 public void updateforimportOptions(javax.naming.directory.DirContext ctx, DNIPObject newObj, String [] optionsarray) throws DNIPDBAccessException
	 {

		LinuxService modObj;
		java.util.Vector modRec = super.getModificationRecord(newObj);
		javax.naming.directory.ModificationItem[] modRecArray;
		javax.naming.directory.DirContext objectDirContext = null;
		DNIPDBAccessException exp;

		modObj = (LinuxService)newObj;

		// Replaces the stored raw options with the caller's array; no other service attribute is
		// compared.
		makeMultiModEnumRecord(modRec, S_DHCP_OPTION, originaloptionsarray,optionsarray, null, null);

		if (modRec.size() == 0)
			return; // Nothing modified

		try
		{
			modRecArray = new javax.naming.directory.ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);

			objectDirContext = getObjectContext(ctx, dn, null);
			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch (NamingException E)
		{
				exp = new DNIPDBAccessException(E,dn);
				throw exp;
		}



	 }

	public void update(javax.naming.directory.DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException
	{
		LinuxService modObj;
		// This object holds the values as stored and newObj holds the edited values. Each
		// attribute pair adds a modification only where the helper finds a difference.
		Vector modRec = super.getModificationRecord(newObj);
		javax.naming.directory.ModificationItem[] modRecArray;
		javax.naming.directory.DirContext objectDirContext = null;
		javax.naming.directory.DirContext poolDirContext = null;
		DNIPDBAccessException exp;

		modObj = (LinuxService)newObj;

		// Compares the raw stored option values with the edited object's regular and custom
		// options merged, so custom options that were read but never parsed are still written
		// back.
		makeMultiModEnumRecord(modRec, S_DHCP_OPTION, originaloptionsarray, modObj.getcombinedoptionsarray(), null, null);
        	makeMultiModEnumRecord(modRec, S_STATEMENTS, makeNdsCaseIgnoreString1(statement),makeNdsCaseIgnoreString1(modObj.statement), null, null);
        makeModEnumRecord(modRec, S_PRIMARY_DN, primary, modObj.primary);
		makeModEnumRecord(modRec, S_OPTIONS_DN, optionDN, modObj.optionDN);
		makeMultiModEnumRecord(modRec, S_SECONDARY_DN, secondary, modObj.secondary,null,null);
		makeModEnumRecord(modRec, S_SERVER_DN, server, modObj.server);
		makeMultiModEnumRecord(modRec, S_NETWORK_DN, sharednetwork, modObj.sharednetwork,null,null);
		makeMultiModEnumRecord(modRec, S_SUBNET_DN, subnet,modObj.subnet,null,null);
		makeMultiModEnumRecord(modRec, S_HOST_DN, host, modObj.host,null,null);
		makeMultiModEnumRecord(modRec, S_CLASSES_DN, classes,modObj.classes,null,null);
		makeModEnumRecord(modRec, S_KEY_DN, key, modObj.key);
		makeModEnumRecord(modRec, S_ZONE_DN, zone, modObj.zone);
		makeModEnumRecord(modRec, S_PEER_DN, peer, modObj.peer);
		makeModEnumRecord(modRec, S_COMMENT, comment, modObj.comment);



		if (modRec.size() == 0)
			return; // Nothing modified

		try
		{
			// All collected changes are applied in one modifyAttributes call on this entry's
			// context.
			modRecArray = new javax.naming.directory.ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);

			objectDirContext = getObjectContext(ctx, dn, null);
			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch (NamingException E)
		{
				exp = new DNIPDBAccessException(E,dn);
				throw exp;
		}
	}

	public static Vector getSummaryObjectList(javax.naming.directory.DirContext ctx,String LocatorDN) throws DNIPDBAccessException
	{
		SummaryLinuxService sumObj;
		LinuxService serviceObj;
		LinuxLocator locObj;
		// Lists services through the locator's dhcpServiceDN values rather than by searching the
		// directory.
		String[] locAttrsToRead = {"dhcpServiceDN"};
		String[] serviceSummaryAttrs = {"CN"};
		Vector summaryObjs = new Vector();

		locObj = new LinuxLocator();
		 locObj.read(ctx, LocatorDN, locAttrsToRead);
		if (locObj.DHCPServiceDn != null)
		{
			// One instance is reused for every read. Each read is expected to reset its fields,
			// and only the DN and display name are copied out.
			serviceObj = new LinuxService();
			for (int i=0; i<locObj.DHCPServiceDn.length; i++)
			{
				sumObj = null;
				// objectScope, when set, keeps only DNs whose upper-cased form ends with it.
				if ((null == objectScope) || locObj.DHCPServiceDn[i].toUpperCase().endsWith(objectScope))
				{
					try
					{
						serviceObj.read(ctx, locObj.DHCPServiceDn[i], serviceSummaryAttrs);
						sumObj = new SummaryLinuxService(locObj.DHCPServiceDn[i], serviceObj.getDisplayName());
						// Only summaries flagged valid are added, so the list may be shorter than
						// the locator's DN count.
						if (sumObj.dataValid)
							summaryObjs.addElement(sumObj);
					}
					catch (DNIPDBAccessException E)
					{
						// Skip services that cannot be read and continue building the list.
						continue;
					}
				}
			}
		}

		return summaryObjs;
	}

	public Object clone()
	{
		LinuxService newObj;

		newObj = new LinuxService();
		newObj.dn = dn;
		newObj.cn = cn;
		newObj.aclarray = cloneAttribute(aclarray);
		newObj.options =  cloneAttribute(options);
		// customoptions, originaloptionsarray and the DN arrays are assigned by reference, so the
		// clone shares them with this object.
		newObj.customoptions=customoptions;
		newObj.originaloptionsarray=originaloptionsarray;
		newObj.statement = cloneAttribute(DNIPDoc.DHCPSERVICE, statement);
		newObj.primary = primary;
		newObj.secondary = secondary;
		newObj.server = server;
		newObj.sharednetwork = sharednetwork;
		newObj.subnet = subnet;
		newObj.host = host;
		newObj.classes = classes;
		newObj.key = key;
		newObj.zone=zone;
		newObj.peer=peer;
		newObj.comment=comment;
		return newObj;
	}

	public Vector getSummaryList(javax.naming.directory.DirContext ctx) throws DNIPDBAccessException
	{
		// Treats this object's own DN as the locator DN.
		return getSummaryObjectList(ctx, getDN());
	}

	public void removeCustomOptionAssignments(Vector deletevector)
	{
		 Vector v=null;

		String[]optionArray=null;

    	// For each name to delete, drops every option string that starts with that name plus a
    	// space. For example, deleting "foo" removes "foo 1 2" but keeps "foobar 1". The remaining
    	// strings rebuild options.
    	for(int i=0;i<deletevector.size();i++)
         {

     	  // Once options is null, for example after an earlier pass removed the last entry, the
     	  // remaining names are skipped.
     	  if(options==null || options.data==null)
       	  {
		    return;
		  }

		v = new Vector();

		optionArray= options.getStringArray();

		for (int j=0;j<optionArray.length;j++)
		 {

		     if(!(optionArray[j].startsWith(deletevector.get(i).toString()+" ")))
				{
		 	        v.add(optionArray[j]);
			}


		 }

	    if(v.size()>0)
        {
		    optionArray = new String[v.size()];
			for (int j = 0; j < v.size(); j++)
		               optionArray[j] = v.get(j).toString();
			options=new LinuxDHCPOptions(optionArray);

		}
		else
		{
		   // With nothing left, options becomes null rather than an empty option set.
		   options=null;
		}
	 }

  }


}
