package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.ByteConverter;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.LdapParser;
import com.novell.dnip.util.StringConverter;

import java.util.ArrayList;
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
* This class represents the Entry Type dNIPDNSServer.
* It extends the DNIPObject class and also contains the information specific to dNIPDNSServer.
* 
* @see         DNIPObject
*/
public class DNSServer extends DNIPObject
{
	public final static String DNS_SERVER = "dNIPDNSServer";
	//	atrribute names
	public final static String DNS_SDN = "dNIPServerDN";
	public final static String DNS_FLIST = "dNIPFwdList";
	public final static String DNS_NFLIST = "dNIPNoFwdList";
	public final static String DNS_SOPTIONS = "dNIPDNSServerOptions";
	public final static String DNS_ZLIST = "dNIPZoneList";
	public final static String DNS_DNS_SRVR_NAMES = "dNIPServerDNSNames";
	public final static String DNS_SRVR_IP_ADDRS = "dNIPServerIPAddress";
	public final static String DNS_PUBLIC_KEY = "dNIPPublicKey";
	public final static String DNS_MSG_ID = "dNIPMessageID";
	public final static String DNS_AUDIT_LEVEL = "dNIPAuditLevel";
	public final static String DNS_SNMP_TRAP_FLAG = "dNIPSNMPTrapFlag";
	public final static String DNS_DESCR = "Description";
	public final static String DNS_KEY_LIST = "dNIPDNSKeyList";

	public final static String DNS_ZONE_OUT_FILTER = "dNIPZoneOutFilter";
	public final static String DNS_ALLOW_RECURSION = "dNIPAllowRecursion";
	public final static String DNS_QUERY_FILTER = "dNIPQueryFilter";
	public final static String DNS_BLACKLIST_SERVERS = "dNIPBlacklistServers";
	public final static String DNS_ALSO_NOTIFY = "dNIPAlsoNotify";
	public final static String DNS_MAX_RECURSION_LOOKUPS = "dNIPMaxRecursionLookups";
	public final static String DNS_MAX_CACHE_SIZE = "dNIPMaxCacheSize";
	public final static String DNS_ADDITIONAL_OPTIONS = "dNIPAdditionalOptions";
	protected String server;
	protected InternetAddress[] fwdList;
	protected String[] noFwdList;
	protected String[] zoneList;
	protected Integer serverOptions;
	protected String[] srvrDNSNames;
	protected InternetAddress[] srvrIPAddrs;
	protected String description;
	protected String version;
	protected Integer msgID;
	protected byte[] publicKey;
	protected Integer auditLevel;
	protected Integer snmpFlag;

	protected int srvrOptionsVal;
	protected String[] zoneOutFilter;
	protected String[] allowRecursion;
	protected String[] queryFilter;
	protected String[] DNSKeyList;
	protected InternetAddress[] blackListServers;
	protected InternetAddress[] alsoNotify;
	protected Integer maxRecursionLookups;
	protected Integer maxCacheSize;
	protected String[] additionalOptions;
	private static String[] defDNSServerAttrsToRead =
	{	"CN", "ACL",
		DNS_SDN,
		DNS_FLIST,
		DNS_NFLIST,
		DNS_SOPTIONS,
		DNS_ZLIST,
		DNS_DNS_SRVR_NAMES,
		DNS_SRVR_IP_ADDRS,
		DNS_DESCR,
		DNS_PUBLIC_KEY,
		DNS_MSG_ID,
		DNS_AUDIT_LEVEL,
		DNS_SNMP_TRAP_FLAG,
		DNS_KEY_LIST,
		DNS_ZONE_OUT_FILTER,
		DNS_ALLOW_RECURSION,
		DNS_QUERY_FILTER,
		DNS_BLACKLIST_SERVERS,
		DNS_ALSO_NOTIFY,
		DNS_MAX_RECURSION_LOOKUPS,
		DNS_MAX_CACHE_SIZE,
		DNS_ADDITIONAL_OPTIONS
	};
	
	/**
	 * The bit helpers read only this attribute, so setting or clearing one bit fetches nothing
	 * else.
	 */
	private static String[] serverOptionsAttr =
	{
		DNS_SOPTIONS
	};

	/**
	 * This is the lowest version accepted for a physical target and for the failover nodes checked
	 * in validateFailoverPath.
	 */
	public final static String DNS_VERSION_NAKOMA = "6.0.0"; 

	/**
	 * Constructor for DNSServer. 
	 */
	public DNSServer()
	{
		// The attribute list and object class name are given to the base class before
		// resetObjAttributes clears the fields.
		objAttrsToRead = defDNSServerAttrsToRead;
		objClassName = DNS_SERVER;
		resetObjAttributes();
	}

	/**
	 * This method resets all the private members.
	 * 
	 */
	protected void resetObjAttributes()
	{
		// The base fields are reset first. Putting srvrOptionsVal back to 0 makes getServerOptions
		// return null. version is not cleared here.
		super.resetObjAttributes();
		server = null;
		fwdList = null;
		noFwdList = null;
		zoneList = null;
		serverOptions = null;
		srvrDNSNames = null;
		srvrIPAddrs = null;
		description = null;
		msgID = null;
		publicKey = null;
		auditLevel = null;
		snmpFlag = null;
		srvrOptionsVal = 0;
		DNSKeyList = null;
		zoneOutFilter = null;
		allowRecursion = null;
		queryFilter = null;
		blackListServers = null;
		alsoNotify = null;
		maxRecursionLookups = null;
		maxCacheSize = null;
		additionalOptions = null;
	}

	/**
	 * 
	 * @param ctx LDAP context
	 * @param server dn of the dns server
	 * @param ncpattribs attributes to return for each NCP server found
	 */
    public void search(DirContext ctx, String server, String[] ncpattribs)
    {

      LdapParser lp;
      String locObjName = null;
      NamingEnumeration resultEnum = null;
      try
      {
        DirContext dirContextForSearch = getObjectContext(ctx, server, null);
        lp = new LdapParser(server);
        String cn = lp.GetCN();
        String strFilter= "(&(ObjectClass=ncpServer)(cn="+cn+"))";
        strFilter= "(&(ObjectClass=ncpServer))";
        String[] attrToret = new String[0];
        SearchControls controls = new SearchControls();
        controls.setReturningAttributes(ncpattribs);
        controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        resultEnum = dirContextForSearch.search("",strFilter,controls);
        SearchResult res = null;
        Attribute attr = null;
        while (resultEnum.hasMoreElements())
        {
          res = (SearchResult)resultEnum.next();
          javax.naming.directory.Attributes attrs =res.getAttributes();
          attrs.getAll();
        }// while (resultEnum.hasMoreElements())
       }//  try
      catch (Exception e)
      {
        System.out.println(e);
      }
      finally
      {
        if (resultEnum != null)
        {
          try
          {
            resultEnum.close();
          }
          catch (NamingException e)
          {
          }
        }
      }
  
  
    }

 /**
 * This method creates a new DNSServer object under the LDAP context specified.
 * @param ctx LDAP context
 * @param ndsCtxName dn of the DNS/DHCP Group Object under which this DNSServer object is created
 * @param LocatorRef dn of the Locator Object which needs to be updated with this DNS Server
 * @exception DNIPDBAccessException
 */

	public void create(DirContext ctx, String ndsCtxName, String LocatorRef) throws DNIPDBAccessException
	{
		String[] ObjectClasses = null;
		boolean setObjectClass = false;
		String[] newObjectClass = null;
		// cn and server are both required. A missing one fails before anything is read or written.
		if (cn == null)
			throw (new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN"));

		if (server == null)
			throw (new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, DNS_SDN));

		int numTries = 0;
		boolean updateSuccessfull = false;
		String strIPAddress = null;
		String[] locatorAttrsToRead = { "dNIPGroupReference" };
		String[] ncpAttrsToRead =
		{
			"dNIPLocatorPtr",
			"dNIPDNSServerReference",
			"dnipDNSServerVersion",
			"Resource",
			"NCSNetWareCluster",
			"NetworkAddress",
			"objectclass",
			"dnipDNSServerVersion"
		};
		boolean isNCPServer = true;

		DirContext objectContainerDirContext = null;
		DirContext locatorDirContext = null;
		// dn is the container dn with cn appended. It is set before the NCP update, which stores
		// it as the DNS server reference.
		DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);
		parsedName.addComponent(null, cn);
		dn = parsedName.toString();

		NCPServer ncpServer = new NCPServer();
		try
		{
			ncpServer.read(ctx, server, ncpAttrsToRead);
			strIPAddress = ncpServer.getNetAddress();
		}
		catch (DNIPDBAccessException e)
		{
			System.out.println(e);
			// Only code -1030 is tolerated. After the message box, creation goes on and the NCP
			// server update below is skipped. Every other code is rethrown before anything is
			// written.
			switch (e.getCCode())
			{
				case DNIPDBError.DBERR_OBJ_READ_MISMATCH :
				{
					isNCPServer = false;
					DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L2001"), DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("EDNS112"));
					b.show();
					break;
				}
				default :
					throw e;
			}
		}
		// A virtual server needs a valid failover path. This call also fills mStrFailoverPath,
		// which putNCPsInGroup reads when the group is updated. Passing null as the source means
		// any failover node already tied to a DNS server fails the check.
		if (!ncpServer.isPhysical())
		{
			validateFailoverPath(ctx, ncpServer, null);
		}

		ObjectClasses = ncpServer.getObjectClass();
		int z;
		for (z = 0; z < ObjectClasses.length; z++)
		{
			if (ObjectClasses[z].equals("dnipDNSDHCPServerVersion"))
			{
				setObjectClass = false;
				break;
			}
		}
		// z equals the array length only when the loop found no "dnipDNSDHCPServerVersion". In
		// that case a copy one element longer ends with it. For example, {"top","ncpServer"}
		// becomes {"top","ncpServer","dnipDNSDHCPServerVersion"}.
		if (z == ObjectClasses.length)
		{
			newObjectClass = new String[ObjectClasses.length + 1];
			setObjectClass = true;
			int length = ObjectClasses.length;
			for (int q = 0; q < ObjectClasses.length; q++)
				newObjectClass[q] = ObjectClasses[q];
			newObjectClass[ObjectClasses.length] = "dnipDNSDHCPServerVersion";

		}

		objectContainerDirContext = getObjectContext(ctx, ndsCtxName, null);
		Locator origLocator = new Locator();
		locatorDirContext = origLocator.read(ctx, LocatorRef, locatorAttrsToRead);
		String groupRef = origLocator.getGroupRef();

		// Entry and attribute rights for the group are put on this object before the entry is
		// built. With no group reference, no ACL is added here.
		if (groupRef != null)
		{
			setldapACL("#[Entry Rights]", groupRef, 7, "entry");
			setldapACL("#[All Attributes Rights]", groupRef, 32, "entry");
		}

		// The confidence level is raised before createSubcontext and restored in the finally block
		// whatever the outcome. An error from the restore is dropped, so it cannot replace the
		// exception from the creation.
		setConfidenceLevel(objectContainerDirContext);

		//set the ipv4 address to the dns server being created
		if (strIPAddress != null)
		{
			// The NCP server's network address becomes the only dNIPServerIPAddress value. It is
			// set before getObjectAttribs builds the entry.
			IPv4Address[] ipV4Array = new IPv4Address[1];
			ipV4Array[0] = new IPv4Address(strIPAddress, true);
			setSrvrIPAddr(ipV4Array);
		}
		try
		{
			//creating the dns server obj 
			objectContainerDirContext.createSubcontext(cn, getObjectAttribs());
			if (isNCPServer)
			{
				// The clone carries the locator ref, this entry's dn and, when the class was
				// added, the longer object class list. A version string is set only when none is
				// present, so an existing one is kept.
				NCPServer serverTemp = (NCPServer) ncpServer.clone();
				serverTemp.setLocatorRef(LocatorRef);
				serverTemp.setDNSServerRef(dn);
				if (setObjectClass == true)
				{
					serverTemp.setObjectClass(newObjectClass);
					if (serverTemp.getDNSServerVersion() == null)
					{
						serverTemp.setDNSServerVersion("Novell DNS Server 6.0.0");
					}

				}				
				try
				{
					ncpServer.update(ctx, serverTemp);
				}
				catch (DNIPDBAccessException E)
				{
					try
					{
						// if updating the NCP server failed then delete the dns server from the tree
						objectContainerDirContext.destroySubcontext(cn);
					}
					catch (NamingException e)
					{
					}
					// Any error from the destroy is ignored; the NCP update error is what reaches
					// the caller.
					throw (E);
				}
			}
		}
		catch (NamingException e)
		{
			throw (new DNIPDBAccessException(e, dn));
		}
		finally
		{
			try
			{
				//reset the value for conf level
				resetConfidenceLevel(objectContainerDirContext);
			}
			catch (DNIPDBAccessException e)
			{
			}
		}

		DNIPDBAccessException ndsError = null;
		// There are up to six attempts. numTries reaches 6 only after the sixth failure, and the
		// next pass throws the last error kept. A -614 result ends the loop as if the add had
		// worked; any other code is kept in ndsError.
		while (!updateSuccessfull)
		{
			if (5 < numTries)
				throw (ndsError);
			try
			{
				modifyAttrib(locatorDirContext, "", "dNIPDNSServers", DirContext.ADD_ATTRIBUTE, dn);
				updateSuccessfull = true;
			}
			catch (DNIPDBAccessException E)
			{
				numTries++;
				switch (E.getCCode())
				{
					case DNIPDBError.ERR_DUPLICATE_VALUE :
						updateSuccessfull = true;
						break;
					default :
						ndsError = E;
				}
			}
		}

		if (null != groupRef)
		{
			//  We have a group to update.
			Group orgGroupObj = new Group();
			try
			{
				// read the org group object
				orgGroupObj.read(ctx, groupRef);
			}
			catch (DNIPDBAccessException E)
			{
				// A failed group read also removes the new entry. Errors from the removal are
				// ignored, and the read error is rethrown.
				try
				{
					objectContainerDirContext.destroySubcontext(cn);
				}
				catch (NamingException e)
				{
				}
				throw (E);
			}
			Group modGroupObj = (Group) orgGroupObj.clone();
			// For a virtual server, the failover nodes join the group along with the server
			// itself.
			if (!ncpServer.isPhysical())
			{
				putNCPsInGroup(modGroupObj);
			}
			modGroupObj.setMembers(server);
			modGroupObj.setEquivalenceList(server);

			ndsError = null;
			updateSuccessfull = false;
			numTries = 0;
			// The same retry rule applies as for the locator: six attempts at most, -614 counts as
			// success, and the last other error is thrown.
			while (!updateSuccessfull)
			{
				if (5 < numTries)
					throw (ndsError);

				try
				{
					orgGroupObj.update(ctx, modGroupObj);
					updateSuccessfull = true;
				}
				catch (DNIPDBAccessException E)
				{
					numTries++;
					switch (E.getCCode())
					{
						case DNIPDBError.ERR_DUPLICATE_VALUE :
							updateSuccessfull = true;
							break;
						default :
							ndsError = E;
					}
				}
			}
		}
	}

/**
 * @param ctx LDAP context
 * @exception DNIPDBAccessException
 */

	public void deleteLeafObjects(DirContext ctx) throws DNIPDBAccessException
	{
	}

	/**
	* Modifies an existing DNSServer object. newObj might not have been created 
	* using search. So we do a read on the old object so that the change vector will
	* have the correct old values.  	
	* @param ctx LDAP context to be used.
	* @param newObj The modified object.
	* @exception DNIPDBAccessException
	*/
	public void update(DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException
	{

		Vector modRec = super.getModificationRecord(newObj);
		DNSServer modObj = (DNSServer) newObj;
		DirContext objectDirContext = null;
		StringConverter dtr = new StringConverter();
		ByteConverter btr = new ByteConverter();
		ByteConverter btr1 = new ByteConverter();

		// When the server dn changed, the target is validated and the move is done before any
		// other difference is recorded. The move sets mbRenameRequired, and it puts the target's
		// address on newObj, which the srvrIPAddrs compare below must see.
		boolean bNCPServerModified = makeModEnumRecord(modRec, DNS_SDN, server, modObj.server);
		if (bNCPServerModified)
		{
			NCPServer objTargetNCPServer = validateTargetNCPServer(ctx, modObj.server);

			String strIPAddress = objTargetNCPServer.getNetAddress();
			//set the ipv4 address of the target NCP server on the modified object
			if (strIPAddress != null)
			{
				// The target NCP server's address replaces newObj's IP list before srvrIPAddrs is
				// compared, so the new address goes out in the same modify as the other changes.
				DNSServer obj = (DNSServer) newObj;
				IPv4Address[] ipV4Array = new IPv4Address[1];
				ipV4Array[0] = new IPv4Address(strIPAddress, true);
				obj.setSrvrIPAddr(ipV4Array);
			}			
			moveToTargetNCPServer(ctx, objTargetNCPServer);
		}
		// dNIPFwdList uses the prefix encoding (true), which must match
		// makeIPAddressInstanceArrayprefix in parseSpecialAttributes. dNIPServerIPAddress uses the
		// plain form.
		btr.setVal(fwdList, modObj.fwdList, true);
		makeModEnumRecord(modRec, DNS_FLIST, btr.getbyte1(), btr.getbyte2());

		makeMultiModEnumRecord(modRec, DNS_NFLIST, noFwdList, modObj.noFwdList, null, null);

		// The options are rebuilt from srvrOptionsVal on both sides, because the bit setters
		// change only that int. A value of 0 becomes null, so an options word with no bits set is
		// compared as no value.
		serverOptions = getServerOptions();
		modObj.serverOptions = modObj.getServerOptions();
		dtr.setVal(serverOptions, modObj.serverOptions);
		makeModEnumRecord(modRec, DNS_SOPTIONS, dtr.s1, dtr.s2);

		makeMultiModEnumRecord(modRec, DNS_ZLIST, zoneList, modObj.zoneList, null, null);

		btr.setVal(srvrIPAddrs, modObj.srvrIPAddrs);
		makeModEnumRecord(modRec, DNS_SRVR_IP_ADDRS, btr.getbyte1(), btr.getbyte2());

		makeMultiModEnumRecord(modRec, DNS_DNS_SRVR_NAMES, srvrDNSNames, modObj.srvrDNSNames, null, null);

		makeModEnumRecord(modRec, DNS_DESCR, description, modObj.description);
		dtr.setVal(msgID, modObj.msgID);
		makeModEnumRecord(modRec, DNS_MSG_ID, dtr.s1, dtr.s2);

		dtr.setVal(auditLevel, modObj.auditLevel);
		makeModEnumRecord(modRec, DNS_AUDIT_LEVEL, dtr.s1, dtr.s2);

		dtr.setVal(snmpFlag, modObj.snmpFlag);
		makeModEnumRecord(modRec, DNS_SNMP_TRAP_FLAG, dtr.s1, dtr.s2);

		makeModEnumRecord(modRec, DNS_PUBLIC_KEY, publicKey, modObj.publicKey);

		makeMultiModEnumRecord(modRec, DNS_KEY_LIST, DNSKeyList, modObj.DNSKeyList, null, null);

		makeMultiModEnumRecord(modRec, DNS_ZONE_OUT_FILTER, zoneOutFilter, modObj.zoneOutFilter, null, null);

		makeMultiModEnumRecord(modRec, DNS_ALLOW_RECURSION, allowRecursion, modObj.allowRecursion, null, null);

		makeMultiModEnumRecord(modRec, DNS_QUERY_FILTER, queryFilter, modObj.queryFilter, null, null);

		makeMultiModEnumRecord(
			modRec,
			DNS_BLACKLIST_SERVERS,
			internetAddressArraytoArrayByteArray(blackListServers),
			internetAddressArraytoArrayByteArray(modObj.blackListServers),
			null,
			null);

		makeMultiModEnumRecord(
			modRec,
			DNS_ALSO_NOTIFY,
			internetAddressArraytoArrayByteArray(alsoNotify),
			internetAddressArraytoArrayByteArray(modObj.alsoNotify),
			null,
			null);

		dtr.setVal(maxRecursionLookups, modObj.maxRecursionLookups);
		makeModEnumRecord(modRec, DNS_MAX_RECURSION_LOOKUPS, dtr.s1, dtr.s2);

		dtr.setVal(maxCacheSize, modObj.maxCacheSize);
		makeModEnumRecord(modRec, DNS_MAX_CACHE_SIZE, dtr.s1, dtr.s2);

		makeMultiModEnumRecord(modRec, DNS_ADDITIONAL_OPTIONS, additionalOptions, modObj.additionalOptions, null, null);

		// With no differences nothing is written. The modified flag and tree refresh at the end of
		// the method are skipped too.
		if (modRec.size() == 0)
		{
			return;
		}

		try
		{
			ModificationItem[] modRecArray = new ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);

			objectDirContext = getObjectContext(ctx, dn, null);

			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch (NamingException e)
		{
			System.out.println(e);
			throw new DNIPDBAccessException(e, dn);
		}
		
		// The rename runs only after modifyAttributes, because objectDirContext was opened with
		// the old dn. The new name is modObj.server with "DNS_" inserted right after its first
		// "=". For example, "CN=SRV1.O=ORG" becomes "CN=DNS_SRV1.O=ORG". With no "=" in the name,
		// the prefix goes at the very start.
		if( mbRenameRequired )
		{
			//compute the leftRdn and use subContext.rename
			//to change the leftmost rdn of dns server
			StringBuffer sb = new StringBuffer(modObj.server);
			sb.insert(sb.indexOf("=") + 1, "DNS_");
			System.out.println(sb.toString());
			renameDNSServer(ctx, sb.toString());

			//update the local dn and cn vars
			dn = sb.toString();
			// cn becomes everything before the first ".", which keeps the attribute prefix:
			// "CN=DNS_SRV1" in the example above. With no "." cn is the whole dn.
			int nDotIndex = dn.indexOf(".");
			cn = dn.substring(0, (nDotIndex != -1) ? nDotIndex : dn.length());
		}

		// The document is marked unmodified and the tree refreshed only after a write has gone
		// through.
		DNIPDoc.setIsModified(false);
		DNIPDoc.currentTab.treeContainer.refreshAll();
	}

	/** 
	 * This is a static method to get a Vector of summary (CN, FDN, DN) of objects.
	 * @param ctx LDAP context to be used.
	 * @param locatorDn DN of the locator object whose DNSServer info has to be brought out.
	 * @return Vector    containing the summary of the object (CN, FDN, DN)
	 * @exception DNIPDBAccessException
	 */
	public static Vector getSummaryObjectList(DirContext ctx, String locatorDn) throws DNIPDBAccessException
	{

		// Only the locator's dNIPDNSServers list is read. Each listed server is then read for just
		// the four summary attributes.
		String[] locatorAttrsToRead = { "dNIPDNSServers" };

		String[] serverAttrsToRead =
		{
			"CN",
			DNSServer.DNS_SDN,
			DNSServer.DNS_DNS_SRVR_NAMES,
			DNSServer.DNS_SRVR_IP_ADDRS };

		Locator myLocator = new Locator();
		Vector summaryObjs = new Vector(1);

		// Read Locator object to get the List of DNSServers

		myLocator.read(ctx, locatorDn, locatorAttrsToRead);

		// Go thru each of the DNSServers, read the object info to get
		// Common Name, Forward Domain Name and Distinguished Name.

		if (myLocator.DNSServersDn != null)
		{
			DNSServer serverObj = new DNSServer();
			SummaryDNSServer sumObj = null;

			for (int i = 0; i < myLocator.DNSServersDn.length; i++)
			{
				String serverName = myLocator.DNSServersDn[i];

				// objectScope is tested against the upper-cased dn, so only an upper-case scope
				// can match. A null scope accepts every dn.
				if ((null == objectScope) || serverName.toUpperCase().endsWith(objectScope))
				{
					try
					{
						serverObj.read(ctx, serverName, serverAttrsToRead);
						sumObj =
							new SummaryDNSServer(
								serverName,
								serverObj.getDisplayName(),
								serverObj.server,
								serverObj.srvrDNSNames,
								serverObj.srvrIPAddrs );
						// Entries whose summary reports dataValid false are left out, the same as
						// entries that cannot be read.
						if (sumObj.dataValid)
						{
							summaryObjs.addElement(sumObj);
						}
					}
					catch (DNIPDBAccessException e)
					{
						// do not add the current server to the summary list.
						// this is to handle stale pointers.
					}
				}
			}
		}
		return summaryObjs;
	}

	/**
	 * Method clone.
	 * @return Object   A deep copy of this object.
	 */
	public Object clone()
	{
		// Arrays are copied through cloneAttribute; Strings and Integers are shared, since they
		// are immutable. version and the move fields near the end of the class are not copied.
		DNSServer newObj = new DNSServer();

		newObj.dn = dn;
		newObj.cn = cn;
		newObj.aclarray = cloneAttribute(aclarray);

		newObj.server = server;
		newObj.fwdList = cloneAttribute(fwdList);
		newObj.noFwdList = cloneAttribute(noFwdList);
		newObj.zoneList = cloneAttribute(zoneList);
		newObj.serverOptions = serverOptions;
		newObj.srvrOptionsVal = srvrOptionsVal;
		newObj.srvrDNSNames = cloneAttribute(srvrDNSNames);
		newObj.srvrIPAddrs = cloneAttribute(srvrIPAddrs);
		newObj.description = description;
		newObj.msgID = msgID;

		newObj.publicKey = cloneAttribute(publicKey);
		newObj.auditLevel = auditLevel;
		newObj.snmpFlag = snmpFlag;
		newObj.DNSKeyList = cloneAttribute(DNSKeyList);

		newObj.zoneOutFilter = cloneAttribute(zoneOutFilter);
		newObj.allowRecursion = cloneAttribute(allowRecursion);
		newObj.queryFilter = cloneAttribute(queryFilter);
		newObj.blackListServers = cloneAttribute(blackListServers);
		newObj.alsoNotify = cloneAttribute(alsoNotify);
		newObj.maxRecursionLookups = maxRecursionLookups;
		newObj.maxCacheSize = maxCacheSize;
		newObj.additionalOptions = cloneAttribute(additionalOptions);

		return newObj;
	}
	// end clone()

	/** 
	 * This method returns the contents of dNIPServerDN
	 * @return String
	 */
	public String getServer()
	{
		return server;
	}

	/** 
	 * This method returns the contents of dNIPFwdList
	 * @return InternetAddress[]
	 */
	public InternetAddress[] getFwdList()
	{
		return fwdList;
	}
	

	/** 
	 * This method returns the contents of dNIPNoFwdList
	 * @return String[]
	 */
	public String[] getNoFwdList()
	{
		return noFwdList;
	}

	/** 
	 * This method returns the contents of dNIPZoneList
	 * @return String[]
	 */
	public String[] getZoneList()
	{
		return zoneList;
	}

	/**
	 * This method returns the contents of dNIPDNSServerOptions
	 * @return Integer
	 */

	protected Integer getServerOptions()
	{
		Integer val = null;
		if (0 != srvrOptionsVal)
			val = new Integer(srvrOptionsVal);
		return val;
	}

	/** 
	 * This method returns the contents of serverDirtyBit in dNIPDNSServerOptions
	 * @return int
	 */

	public int getServerDirtyBit()
	{
		// This returns the masked bit, not 0 or 1 in general: getStopBit gives 0 or 2, and
		// getStartBit gives 0 or 4. Callers must test the result against zero.
		return srvrOptionsVal & DBConstant.DNS_SERVER_DIRTY_BIT;
	}

	/** 
	 * This method returns the contents of stopBit in dNIPDNSServerOptions
	 * @return int
	 */

	public int getStopBit()
	{
		return srvrOptionsVal & DBConstant.DNS_STOP_BIT;
	}

	/** 
	 * This method returns the contents of startBit in dNIPDNSServerOptions
	 * @return int
	 */

	public int getStartBit()
	{
		return srvrOptionsVal & DBConstant.DNS_START_BIT;
	}

	/** 
	 * This method returns the contents of dNIPServerIPAddress
	 * @return InternetAddress[]
	 */
	public InternetAddress[] getSrvrIPAddr()
	{
		return srvrIPAddrs;
	}

	/** 
	 * This method returns the contents of dNIPServerDNSNames
	 * @return String[]
	 */
	public String[] getSrvrDNSNames()
	{
		return srvrDNSNames;
	}

	/** 
	 * This method returns the contents of description
	 * @return String
	 */
	public String getDescription()
	{
		return description;
	}

	/** 
	 * This method returns the contents of dnipDNSServerVersion
	 * @return String
	 */

	public String getVersion()
	{
		return version;
	}

	/** 
	 * This method returns the contents of dnipZoneOutFilter
	 * @return String[]
	 */

	public String[] getZoneOutFilterList()
	{
		return zoneOutFilter;
	}

	/** 
	 * This method returns a list of keys contents of dnipDNSKeyList
	 * @return String[] an array of key DNs
	 */

	public String[] getDNSKeyList()
	{
		return DNSKeyList;
	}

	/** 
	 * This method returns the contents of allowRecursion
	 * @return String[]
	 */

	public String[] getAllowRecursion()
	{
		return allowRecursion;
	}

	/** 
	 * This method returns the contents of queryFilter
	 * @return String[]
	 */

	public String[] getQueryFilter()
	{
		return queryFilter;
	}

	/** 
	 * This method returns the contents of blackListServers
	 * @return InternetAddress[]
	 */

	public InternetAddress[] getBlackListServers()
	{
		return blackListServers;
	}

	/** 
	 * This method returns the contents of alsoNotify
	 * @return InternetAddress[]
	 */

	public InternetAddress[] getAlsoNotify()
	{
		return alsoNotify;
	}

	/** 
	 * This method returns the contents of maxRecursionLookups
	 * @return Integer
	 */

	public Integer getMaxRecursionLookups()
	{
		return maxRecursionLookups;
	}

	/** 
	 * This method returns the contents of maxCacheSize
	 * @return Integer
	 */

	public Integer getMaxCacheSize()
	{
		return maxCacheSize;
	}

	/** 
	 * This method returns the contents of additionalOptions
	 * @return String[]
	 */

	public String[] getAdditionalOptions()
	{
		return additionalOptions;
	}

	/** 
	 * This method sets the contents of server
	 * @param server
	 */

	public void setServer(String server)
	{
		this.server = server;
	}

	/** 
	 * This method sets the contents of dNIPFwdList
	 * @param fwdList
	 */

	public void setFwdList(InternetAddress[] fwdList)
	{
		this.fwdList = fwdList;
	}

	/** 
	 * This method sets the contents of dNIPServerIPAddress
	 * @param SrvrIPAddr
	 */

	public void setSrvrIPAddr(InternetAddress[] SrvrIPAddr)
	{
		this.srvrIPAddrs = SrvrIPAddr;
	}

	/** 
	 * This method sets the contents of dNIPNoFwdList
	 * @param noFwdList
	 */

	public void setNoFwdList(String[] noFwdList)
	{
		this.noFwdList = noFwdList;
	}

	/** 
	 * This method sets the contents of dNIPNoFwdList
	 * @param newDNSName
	 */

	public void setNoFwdList(String newDNSName)
	{
		this.noFwdList = addElemToArray(noFwdList, newDNSName);
		newDNSName = null;
	}

	/** 
	 * This method sets the contents of dNIPServerDNSNames
	 * @param SrvrDNSNames
	 */

	public void setSrvrDNSNames(String[] SrvrDNSNames)
	{
		this.srvrDNSNames = SrvrDNSNames;
	}

	/** 
	 * This method sets the contents of dNIPServerDNSNames
	 * @param newDNSName
	 */

	public void setSrvrDNSNames(String newDNSName)
	{
		this.srvrDNSNames = addElemToArray(srvrDNSNames, newDNSName);
		newDNSName = null;
	}

	/** 
	 * This method sets the contents of dNIPZoneList
	 * @param zoneList
	 */

	public void setZoneList(String[] zoneList)
	{
		this.zoneList = zoneList;
	}

	/** 
	 * This method sets the contents of dNIPZoneList
	 * @param newZone
	 */
	public void setZoneList(String newZone)
	{
		this.zoneList = addElemToArray(zoneList, newZone);
		newZone = null;
	}

	/** 
	 * This method sets the contents of dNIPDNSServerOptions
	 * @param serverOptions
	 */
	protected void setServerOptions(Integer serverOptions)
	{
		this.serverOptions = serverOptions;
		if (null != serverOptions)
			srvrOptionsVal = serverOptions.intValue();
		else
			srvrOptionsVal = 0;
	}

	/** 
	 * This method sets the contents of serverDirtyBit in dNIPDNSServerOptions
	 * @param val
	 */
	public void setServerDirtyBit(int val)
	{
		// These setters only set bits, never clear them, and val is masked so only its own bit can
		// change. For example, setServerDirtyBit(3) on 4 gives 5, and setServerDirtyBit(0) leaves
		// the value as it was.
		srvrOptionsVal |= val & DBConstant.DNS_SERVER_DIRTY_BIT ;
	}

	/** 
	 * This method sets the stop bit in dNIPDNSServerOptions
	 * @param val
	 */
	public void setStopBit(int val)
	{
		// Only bit 2 of val is used. For example, setStopBit(6) on 1 gives 3; the stop bit cannot
		// be cleared here.
		srvrOptionsVal |= val & DBConstant.DNS_STOP_BIT ;
	}

	/**
	 * This method sets the start bit in dNIPDNSServerOptions
	 * @param val
	 */
	public void setStartBit(int val)
	{
		// Only bit 4 of val is used. For example, setStartBit(4) on 2 gives 6; the start bit
		// cannot be cleared here.
		srvrOptionsVal |= val & DBConstant.DNS_START_BIT ;
	}

	/** 
	 * This method sets the contents of description
	 * @param description
	 */

	public void setDescription(String description)
	{
		this.description = description;
	}

	/** 
	 * This method sets the contents of dnipZoneOutFilter
	 * @param zoneOutFilter
	 */

	public void setZoneOutFilter(String[] zoneOutFilter)
	{
		this.zoneOutFilter = zoneOutFilter;
	}
	
	/** 
	 * This method resets the dnipDNSKeyList
	 */
	public void resetDNSKeyList()
	{
		 this.DNSKeyList = null;
	}

	/** 
	 * This method sets the contents of ipDNSKeyList
	 * @param serverKeyList
	 */

	public void setDNSKeyList(String[] serverKeyList)
	{
		//add an element to the current list so 
		//that it doesn't wipe out previously associated keys
		if (serverKeyList == null || serverKeyList.length == 0)
			return;
		// This merges instead of replacing. Null or empty input is a no-op, existing entries keep
		// their order, and new names not already present follow. For example, {A,B} given {B,C}
		// gives {A,B,C}. Use resetDNSKeyList() to empty the list.
		ArrayList keyList = new ArrayList();
		if (DNSKeyList != null)
			for (int i = 0; i < DNSKeyList.length; i++)
			{
				keyList.add(DNSKeyList[i]);
			}

		for (int i = 0; i < serverKeyList.length; i++)
		{
			if (!keyList.contains(serverKeyList[i]))
				keyList.add(serverKeyList[i]);
		}

		this.DNSKeyList = new String[keyList.size()];
		for (int i = 0; i < keyList.size(); i++)
		{
			this.DNSKeyList[i] = keyList.get(i).toString();
		}

		return;
	}
	
	/** 
	 * This method sets the contents of ipDNSKeyList before updating the Master DNS Server
	 * @param newKeyNames
	 */
	public void resetDNSKeyList(ArrayList newKeyNames)
	{
		//Check the array list to be added or deleted
		//remove those fields from the key object
		ArrayList newList = new ArrayList();
		ArrayList delList = new ArrayList();

		// A null or empty key list returns before anything is changed or any key is touched.
		if (DNSKeyList == null || this.DNSKeyList.length == 0)
			return;
		for (int i = 0; i < this.DNSKeyList.length; i++)
		{
			// An entry is kept when its text before the first "." is in newKeyNames, so names
			// there must be in that same form. For example, "cn=K1.o=org" is matched by "cn=K1".
			if (newKeyNames.contains(this.DNSKeyList[i].substring(0, this.DNSKeyList[i].indexOf("."))))
			{
				newList.add(this.DNSKeyList[i]);
			}
			else
			{
				delList.add(this.DNSKeyList[i]);
			}
		}
		this.DNSKeyList = new String[newList.size()];
		for (int i = 0; i < newList.size(); i++)
		{
			this.DNSKeyList[i] = newList.get(i).toString();
		}
		//now remove this server from the keys that were dropped
		for (int i = 0; i < delList.size();)
		{
			// Each dropped key is read and updated through DNIPDoc.context to remove this server's
			// dn from its server list. The first read or update failure returns at once. Keys
			// after it are left untouched, while DNSKeyList has already been narrowed. i advances
			// only after a successful update, and every failure returns.
			DNSKey key = new DNSKey();
			String keydn = delList.get(i).toString();
			try
			{
				key.read(DNIPDoc.context, keydn);
			}
			catch (DNIPDBAccessException e)
			{
				System.out.println("cannot read for deletion of keys\n");
				return;
			}
			DNSKey keyClone = (DNSKey) key.clone();
			keyClone.removeEntryFromServerList(this.dn);
			try
			{
				key.update(DNIPDoc.context, keyClone);
				i++;
			}
			catch (DNIPDBAccessException e)
			{
				System.out.println("Unable to update key\n");
				return;
			}
		}

	}

	/**
	 * This method removes the entry dn(keydn) from the dnipDNSKey array   
	 * @param keyDN key to be removed
	 */
	public void removeEntryFromKeyList(String keyDN)
	{
		ArrayList arr = new ArrayList();
		if (this.DNSKeyList == null || this.DNSKeyList.length == 0)
			return;
		for (int i = 0; i < DNSKeyList.length; i++)
		{
			// Every entry equal to keyDN is removed, using case-sensitive equals. The remaining
			// entries keep their order.
			if (!DNSKeyList[i].equals(keyDN))
			{
				arr.add(this.DNSKeyList[i]);
			}
		}
		this.DNSKeyList = new String[arr.size()];
		for (int i = 0; i < arr.size(); i++)
		{
			this.DNSKeyList[i] = arr.get(i).toString();
		}

	}

	/** 
	 * This method sets the contents of allowRecursion
	 * @param allowRecursion
	 */
	public void setAllowRecursion(String[] allowRecursion)
	{
		this.allowRecursion = allowRecursion;
	}

	/** 
	 * This method sets the contents of queryFilter
	 * @param queryFilter
	 */

	public void setQueryFilter(String[] queryFilter)
	{
		this.queryFilter = queryFilter;
	}

	/** 
	 * This method sets the contents of blackListServers
	 * @param blackListServers
	 */

	public void setBlackListServers(InternetAddress[] blackListServers)
	{
		this.blackListServers = blackListServers;
	}

	/** 
	 * This method sets the contents of alsoNotify
	 * @param alsoNotify
	 */

	public void setAlsoNotify(InternetAddress[] alsoNotify)
	{
		this.alsoNotify = alsoNotify;
	}

	/** 
	 * This method sets the contents of maxRecursionLookups
	 * @param maxRecursionLookups
	 */

	public void setMaxRecursionLookups(Integer maxRecursionLookups)
	{
		this.maxRecursionLookups = maxRecursionLookups;
	}

	/** 
	 * This method sets the contents of maxCacheSize
	 * @param maxCacheSize
	 */

	public void setMaxCacheSize(Integer maxCacheSize)
	{
		this.maxCacheSize = maxCacheSize;
	}

	/** 
	 * This method sets the contents of additionalOptions
	 * @param additionalOptions
	 */

	public void setAdditionalOptions(String[] additionalOptions)
	{
		this.additionalOptions = additionalOptions;
	}

	/** 
	 * This method returns public key
	 * @return byte[]
	 */
	public byte[] getPublicKey()
	{
		return publicKey;
	}

	/** 
	 * This method updates public key
	 * @param newPublicKey
	 */
	public void setPublicKey(byte[] newPublicKey)
	{
		publicKey = newPublicKey;
	}

	/** 
	 * This method returns Message ID
	 * @return Integer
	 */
	public Integer getMessageID()
	{
		return msgID;
	}

	/** 
	 * This method updates Message ID
	 * @param newMsgID
	 */
	public void setMessageID(Integer newMsgID)
	{
		msgID = newMsgID;
	}

	/** 
	 * This method returns SNMP Trap Flag
	 * @return Integer
	 */
	public Integer getSNMPFlag()
	{
		return snmpFlag;
	}

	/** 
	 * This method updates SNMP Trap Flag
	 * @param newSNMPFlag
	 */
	public void setSNMPFlag(Integer newSNMPFlag)
	{
		snmpFlag = newSNMPFlag;
	}

	/** 
	 * This method returns audit level
	 * @return Integer
	 */
	public Integer getAuditLevel()
	{
		return auditLevel;
	}

	/** 
	 * This method updates audit level
	 * @param newAuditLevel
	 */
	public void setAuditLevel(Integer newAuditLevel)
	{
		auditLevel = newAuditLevel;
	}

	/** 
	 * This method parses atributes specific to this class from an Attributes object.
	 * This method is called from getObjectAttribs of the super class.
	 * @param objAttribs Attributes	  
	 *
	 */

	protected void parseSpecialAttributes(Attributes objAttribs)
	{
		Attribute attr = null;

		// Each field is set only when its attribute is present. An absent attribute keeps the
		// field's value, which is null after resetObjAttributes.
		if ((attr = objAttribs.get(DNS_SDN)) != null)
		{
			server = getStringFromAttribute(attr);
		}

		if ((attr = objAttribs.get(DNS_FLIST)) != null)
		{
			// The prefix decoding here matches the true flag used when dNIPFwdList is written and
			// compared. srvrIPAddrs uses the plain form in both directions.
			fwdList = makeIPAddressInstanceArrayprefix(dns_getByteArrayFromAttribute(attr));
		}

		if ((attr = objAttribs.get(DNS_SOPTIONS)) != null)
		{
			// Numeric attributes are parsed with new Integer, so a non-numeric value throws
			// NumberFormatException out of this method. srvrOptionsVal is kept in step because the
			// bit accessors read only that int.
			serverOptions = new Integer(getStringFromAttribute(attr));
			srvrOptionsVal = serverOptions.intValue();
		}

		if ((attr = objAttribs.get(DNS_DESCR)) != null)
		{
			description = getStringFromAttribute(attr);
		}

		if ((attr = objAttribs.get(DNS_NFLIST)) != null)
		{
			noFwdList = getStringArrayFromAttribute(attr);
		}

		if ((attr = objAttribs.get(DNS_ZLIST)) != null)
		{
			zoneList = getStringArrayFromAttribute(attr);
		}

		if ((attr = objAttribs.get(DNS_KEY_LIST)) != null)
		{
			DNSKeyList = getStringArrayFromAttribute(attr);
		}

		if ((attr = objAttribs.get(DNS_DNS_SRVR_NAMES)) != null)
		{
			srvrDNSNames = getStringArrayFromAttribute(attr);
		}

		if ((attr = objAttribs.get(DNS_SRVR_IP_ADDRS)) != null)
		{
			srvrIPAddrs = makeIPAddressInstanceArray(dns_getByteArrayFromAttribute(attr));
		}

		if ((attr = objAttribs.get(DNS_MSG_ID)) != null)
		{
			msgID = new Integer(getStringFromAttribute(attr));
		}
		if ((attr = objAttribs.get(DNS_PUBLIC_KEY)) != null)
		{
			publicKey = getByteArrayFromAttribute(attr);
		}
		if ((attr = objAttribs.get(DNS_AUDIT_LEVEL)) != null)
		{
			auditLevel = new Integer(getStringFromAttribute(attr));
		}
		if ((attr = objAttribs.get(DNS_SNMP_TRAP_FLAG)) != null)
		{
			snmpFlag = new Integer(getStringFromAttribute(attr));
		}

		if ((attr = objAttribs.get(DNS_ZONE_OUT_FILTER)) != null)
		{
			zoneOutFilter = getStringArrayFromAttribute(attr);
		}
		if ((attr = objAttribs.get(DNS_ALLOW_RECURSION)) != null)
		{
			allowRecursion = getStringArrayFromAttribute(attr);
		}
		if ((attr = objAttribs.get(DNS_QUERY_FILTER)) != null)
		{
			queryFilter = getStringArrayFromAttribute(attr);
		}

		if ((attr = objAttribs.get(DNS_BLACKLIST_SERVERS)) != null)
		{
			blackListServers = getInternetAddressfromAttribute(attr);
		}

		if ((attr = objAttribs.get(DNS_ALSO_NOTIFY)) != null)
		{
			alsoNotify = getInternetAddressfromAttribute(attr);
		}

		if ((attr = objAttribs.get(DNS_MAX_RECURSION_LOOKUPS)) != null)
		{
			maxRecursionLookups = new Integer(getStringFromAttribute(attr));
		}

		if ((attr = objAttribs.get(DNS_MAX_CACHE_SIZE)) != null)
		{
			maxCacheSize = new Integer(getStringFromAttribute(attr));
		}
		if ((attr = objAttribs.get(DNS_ADDITIONAL_OPTIONS)) != null)
		{
			additionalOptions = getStringArrayFromAttribute(attr);
		}
	}

	/** 
	 * This method gets atributes specific to this class.
	 * This method is called from getObjectAttribs of the super class.
	 * This sets the parsed attributes in an Attributes object.
	 * @param objAttribs Attributes	  
	 * @exception DNIPDBAccessException
	 *
	 */
	protected void getSpecialObjectAttributes(Attributes objAttribs) throws DNIPDBAccessException
	{

		addToAttributeSet(objAttribs, DNS_SDN, server);

		if (fwdList != null)
		{
			// The forward list is written only when its first entry is non-null, using the same
			// prefix encoding that parsing expects.
			if (fwdList[0] != null)
				addToAttributeSet(objAttribs, DNS_FLIST, internetAddressArraytoBytes(fwdList, true));
		}
		addToAttributeSet(objAttribs, DNS_NFLIST, noFwdList);

		// When no option bit is set, serverOptions is null and no dNIPDNSServerOptions value is
		// written.
		serverOptions = getServerOptions();
		if (serverOptions != null)
			addToAttributeSet(objAttribs, DNS_SOPTIONS, serverOptions.toString());

		addToAttributeSet(objAttribs, DNS_ZLIST, zoneList);

		addToAttributeSet(objAttribs, DNS_DNS_SRVR_NAMES, srvrDNSNames);

		addToAttributeSet(objAttribs, DNS_KEY_LIST, DNSKeyList);

		if (srvrIPAddrs != null)
		{
			if (srvrIPAddrs[0] != null)
				addToAttributeSet(objAttribs, DNS_SRVR_IP_ADDRS, internetAddressArraytoBytes(srvrIPAddrs));
		}
		addToAttributeSet(objAttribs, DNS_DESCR, description);

		if (msgID != null)
			addToAttributeSet(objAttribs, DNS_MSG_ID, msgID.toString());

		addToAttributeSet(objAttribs, DNS_PUBLIC_KEY, publicKey);

		if (auditLevel != null)
			addToAttributeSet(objAttribs, DNS_AUDIT_LEVEL, auditLevel.toString());

		if (snmpFlag != null)
			addToAttributeSet(objAttribs, DNS_SNMP_TRAP_FLAG, snmpFlag.toString());

		addToAttributeSet(objAttribs, DNS_ZONE_OUT_FILTER, zoneOutFilter);
		addToAttributeSet(objAttribs, DNS_ALLOW_RECURSION, allowRecursion);
		addToAttributeSet(objAttribs, DNS_QUERY_FILTER, queryFilter);
		if (blackListServers != null)
		{
			for (int i = 0; i < blackListServers.length; i++)
				addToAttributeSet(
					objAttribs,
					DNS_BLACKLIST_SERVERS,
					internetAddressArraytoBytes(blackListServers));
		}
		if (alsoNotify != null)
		{
			for (int i = 0; i < alsoNotify.length; i++)
				addToAttributeSet(objAttribs, DNS_ALSO_NOTIFY, internetAddressArraytoBytes(alsoNotify));
		}
		if (maxRecursionLookups != null)
			addToAttributeSet(objAttribs, DNS_MAX_RECURSION_LOOKUPS, maxRecursionLookups.toString());

		if (maxCacheSize != null)
			addToAttributeSet(objAttribs, DNS_MAX_CACHE_SIZE, maxCacheSize.toString());

		addToAttributeSet(objAttribs, DNS_ADDITIONAL_OPTIONS, additionalOptions);

	}
	// end getSpecialObjectAttributes(Attributes objAttribs)

	/**
	 * This method reads the attributes which are required for generating
	 * the summary data
	 * @param ctx LDAP Context 
	 * @exception DNIPDBAccessException
	 */

	public Vector getSummaryList(DirContext ctx) throws DNIPDBAccessException
	{
		// This object's own dn is passed as the locator dn.
		return getSummaryObjectList(ctx, this.getDN());
	}

	/**
	 * This method is used to set the stop bit in the 
	 * dNIPDNSSserverOptions attribute of the object
	 * DNS Server beign represented by the parameter serverDN
	 * @param ctx LDAP Context 
	 * @param serverDN Distinguished name of the DNS Server
	 * @exception DNIPDBAccessException
	 */

	public static void setStopBit(DirContext ctx, String serverDN) throws DNIPDBAccessException
	{
		setBitInSrvrOptionsAttr(ctx, serverDN, 2);
	}

	/**
	 * This method is used to set the start bit in the 
	 * dNIPDNSSserverOptions attribute of the object
	 * DNS Server beign represented by the parameter serverDN
	 * @param ctx LDAP Context 
	 * @param serverDN Distinguished name of the DNS Server
	 * @exception DNIPDBAccessException
	 */

	public static void setStartBit(DirContext ctx, String serverDN) throws DNIPDBAccessException
	{
		setBitInSrvrOptionsAttr(ctx, serverDN, 4);
	}

	/**
	 * This method is used to Reset the stop bit in the 
	 * dNIPDNSSserverOptions attribute of the object
	 * DNS Server beign represented by the parameter serverDN
	 * @param ctx LDAP Context 
	 * @param serverDN Distinguished name of the DNS Server
	 * @exception DNIPDBAccessException
	 */
	public static void resetStopBit(DirContext ctx, String serverDN) throws DNIPDBAccessException
	{
		resetBitInSrvrOptionsAttr(ctx, serverDN, 2);
	}

	/**
	 * This method is used to Reset the start bit in the 
	 * dNIPDNSSserverOptions attribute of the object
	 * DNS Server beign represented by the parameter serverDN
	 * @param ctx LDAP Context 
	 * @param serverDN Distinguished name of the DNS Server
	 * @exception DNIPDBAccessException
	 */

	public static void resetStartBit(DirContext ctx, String serverDN) throws DNIPDBAccessException
	{
		resetBitInSrvrOptionsAttr(ctx, serverDN, 4);
	}

	/**
	 * This method is used to set a bit in the
	 * dNIPDNSSserverOptions attribute of the object
	 * DNS Server beign represented by the parameter serverDN
	 * @param ctx LDAP Context 
	 * @param serverDN Distinguished name of the DNS Server
	 * @param bit an integer with only the concerned bit set
	 * @exception DNIPDBAccessException
	 */

	public static void setBitInSrvrOptionsAttr(DirContext ctx, String serverDN, int bit)
		throws DNIPDBAccessException
	{
		DNSServer orgObj = new DNSServer();
		DirContext objectDirContext = null;
		// Only dNIPDNSServerOptions is read, so the replace writes back just the changed options
		// word.
		objectDirContext = orgObj.read(ctx, serverDN, serverOptionsAttr);
		// This writes only when the bit is still clear. For example, a stored 5 with bit 2 gives
		// 7, written as the string "7". An absent attribute leaves srvrOptionsVal at 0, so the
		// result is the bit alone.
		if (0 == (orgObj.srvrOptionsVal & bit))
		{
			orgObj.srvrOptionsVal |= bit;
			// copy the new value
			Integer dsSrvrOptsAttrVal = new Integer(orgObj.srvrOptionsVal);
			modifyAttrib(objectDirContext, "", DNS_SOPTIONS, DirContext.REPLACE_ATTRIBUTE, dsSrvrOptsAttrVal.toString());
		}
	}

	/**
	 * This method is used to Reset a bit in the 
	 * dNIPDNSSserverOptions attribute of the object
	 * DNS Server being represented by the parameter serverDN
	 * @param ctx LDAP Context 
	 * @param serverDN Distinguished name of the DNS Server
	 * @param bit an integer with only the concerned bit set
	 * @exception DNIPDBAccessException	 * 
	 */

	public static void resetBitInSrvrOptionsAttr(DirContext ctx, String serverDN, int bit)
		throws DNIPDBAccessException
	{
		DNSServer orgObj = new DNSServer();
		DirContext objectDirContext = null;
		objectDirContext = orgObj.read(ctx, serverDN, serverOptionsAttr);
		// This writes only when the bit is set. For example, a stored 6 with bit 2 gives 4. An
		// absent attribute reads as 0, and nothing is written.
		if (bit == (orgObj.srvrOptionsVal & bit))
		{
			// if the bit is set, clear it
			orgObj.srvrOptionsVal &= ~bit;
			// copy the new value
			Integer dsSrvrOptsAttrVal = new Integer(orgObj.srvrOptionsVal);
			modifyAttrib(objectDirContext, "", DNS_SOPTIONS, DirContext.REPLACE_ATTRIBUTE, dsSrvrOptsAttrVal.toString());
		}
	}

	/**
	 * Method validateTargetNCPServer.
	 * @param ctx
	 * @param strTargetNCPServer
	 * @return NCPServer
	 * @throws DNIPDBAccessException
	 */
	NCPServer validateTargetNCPServer(DirContext ctx, String strTargetNCPServer) throws DNIPDBAccessException
	{
		String targetAttrToRead[] =
			{
				"dNIPLocatorPtr",
				"dNIPDNSServerReference",
				"dnipDNSServerVersion",
				"Resource",
				"NCSNetWareCluster",
				"NetworkAddress" };

		//target NCP Server pre-validation and then read
		NCPServer objTargetNCPServer = new NCPServer();
		try
		{
			objTargetNCPServer.read(ctx, strTargetNCPServer, targetAttrToRead);
		}
		catch (DNIPDBAccessException de)
		{
			throw new DNIPDBAccessException(DNIPDBError.DBERR_INVALID_TARGET);
		}

		// A target already tied to a DNS server is refused with 1109, before any version check. A
		// read error is replaced by 1101, and its own code is not kept.
		if (objTargetNCPServer.isDNSAssociated())
		{
			throw new DNIPDBAccessException(DNIPDBError.DBERR_TARGET_HAS_DNS);
		}

		// A physical target must report a version not below DNS_VERSION_NAKOMA: 1102 when it is
		// lower, 1104 when the compare fails. A virtual target goes through validateFailoverPath
		// with the current server as the source, so a node whose dn equals that server may already
		// be tied.
		if (objTargetNCPServer.isPhysical())
		{
			int nCompare = 0;
			try
			{
				nCompare = objTargetNCPServer.versionCompareTo(DNS_VERSION_NAKOMA, 0);
			}
			catch (DNIPDBAccessException e)
			{
				throw new DNIPDBAccessException(DNIPDBError.DBERR_TARGET_INVALID_VERSION);
			}
			if (0 > nCompare)
			{
				throw new DNIPDBAccessException(DNIPDBError.DBERR_OLD_TARGET);
			}
		}
		else
		{ // virtual NCP
			validateFailoverPath(ctx, objTargetNCPServer, server);
		}
		return objTargetNCPServer;
	}

	/**
	 * This is per-object state for a server move: the failover path from validateFailoverPath, the
	 * rename flag from moveToTargetNCPServer and the locator dn from setLocatorDN. clone does not
	 * copy these fields, and resetObjAttributes does not clear them.
	 */
	private String[] mStrFailoverPath = null;
	private boolean mbRenameRequired = false;
	private String mStrLocatorDN = null;

	/**
	 * Method setLocatorDN.
	 * @param strLocatorDN
	 */
	public void setLocatorDN(String strLocatorDN)
	{
		mStrLocatorDN = strLocatorDN;
	}

	/**
	 * Method moveToTargetNCPServer.
	 * @param ctx
	 * @param objTargetNCPServer
	 */
	void moveToTargetNCPServer(DirContext ctx, NCPServer objTargetNCPServer) throws DNIPDBAccessException
	{
		//modify the NCP Server
		NCPServer objTargetClone = (NCPServer) objTargetNCPServer.clone();
		//get the Locator Object to get the Group Object Reference
		Locator objLocator = new Locator();
		String locatorAttrToBeRead[] = { "dNIPGroupReference" };
		// mStrLocatorDN must be set with setLocatorDN before this is called; it is not taken from
		// the object's own data.
		objLocator.read(ctx, mStrLocatorDN, locatorAttrToBeRead);
		//now, get the group object
		Group objGroup = new Group();
		String groupAttrToBeRead[] = { "Member", "EquivalentToMe" };
		objGroup.read(ctx, objLocator.getGroupRef(), groupAttrToBeRead);

		//clone the group object
		Group objGroupClone = (Group) objGroup.clone();
		//add the failover path nodes to the cloned group
		//IN Clone, add the failover path nodes as the members of the group
		//since the target being added may have less members than the ones existing
		//it may lead to stragglers in the group object being edited
		//to avoid that, add failover path here.
		if (!objTargetNCPServer.isPhysical())
		{
			putNCPsInGroup(objGroupClone);
		}

		//at first, copy the source ncp atts to the target object
		String[] sourceAttrToBeRead =
			{
				"dNIPLocatorPtr",
				"dNIPDNSServerReference",
				"dnipDNSServerVersion",
				"Resource",
				"NCSNetWareCluster",
				"NetworkAddress" };
		NCPServer objSourceNCPServer = new NCPServer();
		objSourceNCPServer.read(ctx, server, sourceAttrToBeRead);
		NCPServer objSourceClone = (NCPServer) objSourceNCPServer.clone();

		// The target takes over the source's locator and DNS server references, and the source's
		// DNS server reference is cleared. The source is written before the target.
		objTargetClone.setLocatorRef(objSourceNCPServer.getLocatorRef());
		objTargetClone.setDNSServerRef(objSourceNCPServer.getDNSServerRef());
		
		objSourceClone.setDNSServerRef(null);
		
		objSourceNCPServer.update(ctx, objSourceClone);
		objTargetNCPServer.update(ctx, objTargetClone);
		

		String strTargetNCPServer = objTargetNCPServer.getDN();
		objGroupClone.setMembers(strTargetNCPServer);
		objGroupClone.setEquivalenceList(strTargetNCPServer);

		updateGroupObject(ctx, objGroup, objGroupClone);

		// This is set only after the NCP and group writes return. update() reads it to rename the
		// entry once its attributes are written.
		mbRenameRequired = true;
	}

	/**
	 * Method validateFailoverPath.
	 * @param ctx
	 * @param objVirtualNCPServer
	 * @param strSourceNCPName
	 */
	protected void validateFailoverPath(DirContext ctx, NCPServer objVirtualNCPServer, String strSourceNCPName)
		throws DNIPDBAccessException
	{

		// The path is kept for putNCPsInGroup. An empty path fails with 1108, and a node that
		// cannot be read fails with 1115.
		mStrFailoverPath = objVirtualNCPServer.getNCPsInFailoverPath(ctx);
		int nNodeCount = mStrFailoverPath.length;

		// This Virtual NCP Server has no nodes in its failover path
		if (0 == nNodeCount)
		{
			throw new DNIPDBAccessException(DNIPDBError.DBERR_VIRTUAL_TARGET_FAILOVER_ABSENT);
		}

		String strFirstNodeVersion = null;
		NCPServer objNCPServer = new NCPServer();
		String ncpAttrToRead[] =
			{ "dNIPDNSServerReference", "dnipDNSServerVersion", "Resource" };

		int nCompare = 0;
		for (int nNodeIndex = 0; nNodeIndex < nNodeCount; nNodeIndex++)
		{
			try
			{
				objNCPServer.read(ctx, mStrFailoverPath[nNodeIndex], ncpAttrToRead);
			}
			catch (DNIPDBAccessException e)
			{
				throw new DNIPDBAccessException(DNIPDBError.DBERR_VIRTUAL_NCP_INVALID_NODE);
			}

			// The first node must not be below DNS_VERSION_NAKOMA (1107, or 1103 when the compare
			// fails), and its version becomes the reference. Every later node must report exactly
			// that version string. A different or missing one fails with 1107 when below
			// DNS_VERSION_NAKOMA and 1106 otherwise, so mixed versions are refused even when all
			// of them are new enough.
			if (null == strFirstNodeVersion)
			{
				try
				{
					nCompare = objNCPServer.versionCompareTo(DNS_VERSION_NAKOMA, 0);
				}
				catch (DNIPDBAccessException e)
				{
					throw new DNIPDBAccessException(DNIPDBError.DBERR_VIRTUAL_TARGET_FAILOVER_NODE_INVALID_VERSION);
				}
				if (0 > nCompare)
				{
					throw new DNIPDBAccessException(DNIPDBError.DBERR_VIRTUAL_TARGET_FAILOVER_HAS_OLD_NODE);
				}
				strFirstNodeVersion = objNCPServer.getVersion(0);
			}
			else
			{
				String strNodeVersion = null;
				try
				{
					strNodeVersion = objNCPServer.getVersion(0);
				}
				catch (DNIPDBAccessException e)
				{
					throw new DNIPDBAccessException(DNIPDBError.DBERR_VIRTUAL_TARGET_FAILOVER_NODE_INVALID_VERSION);
				}

				if (null == strNodeVersion || !strFirstNodeVersion.equals(strNodeVersion))
				{
					try
					{
						nCompare = objNCPServer.versionCompareTo(DNS_VERSION_NAKOMA, 0);
					}
					catch (DNIPDBAccessException e)
					{
						throw new DNIPDBAccessException(DNIPDBError.DBERR_VIRTUAL_TARGET_FAILOVER_NODE_INVALID_VERSION);
					}
					if (0 > nCompare)
					{
						throw new DNIPDBAccessException(DNIPDBError.DBERR_VIRTUAL_TARGET_FAILOVER_HAS_OLD_NODE);
					}
					else
					{
						throw new DNIPDBAccessException(DNIPDBError.DBERR_VIRTUAL_TARGET_FAILOVER_HAS_DIFF_VERSION_NODE);
					}
				}
			}

			// DNS already associated and is not the same as source
			if (objNCPServer.isDNSAssociated())
			{
				if (null != strSourceNCPName)
				{
					// check whether they are same
					// same.
					if (objNCPServer.getDN().equals(strSourceNCPName))
					{
						continue;
					}
				}
				throw new DNIPDBAccessException(DNIPDBError.DBERR_VIRTUAL_TARGET_FAILOVER_NODE_HAS_DNS);
			}
		}

	}

	/**
	 * Method putNCPsInGroup.
	 * @param objGroup
	 */
	protected void putNCPsInGroup(Group objGroup)
	{
		// Precondition: validateFailoverPath must have run on this object first, because
		// mStrFailoverPath is null until then.
		for (int nNodeIndex = 0; nNodeIndex < mStrFailoverPath.length; nNodeIndex++)
		{
			objGroup.setMembers(mStrFailoverPath[nNodeIndex]);
			objGroup.setEquivalenceList(mStrFailoverPath[nNodeIndex]);
		}
	}
	// end putNCPsInGroup(Group objGroup)

	/**
	 * Method updateGroupObject.
	 * @param ctx
	 * @param objGroup
	 * @param objGroupClone
	 */
	protected void updateGroupObject(DirContext ctx, Group objGroup, Group objGroupClone) throws DNIPDBAccessException
	{
		DNIPDBAccessException ndsError = null;
		boolean updateSuccessfull = false;
		int numTries = 0;

		// There are six attempts at most: the pass after the sixth failure throws the last non
		// -614 error. A -614 result is taken as success.
		while (!updateSuccessfull)
		{
			if (5 < numTries)
				throw (ndsError);

			try
			{
				objGroup.update(ctx, objGroupClone);
				updateSuccessfull = true;
			}
			catch (DNIPDBAccessException E)
			{
				numTries++;
				switch (E.getCCode())
				{
					case DNIPDBError.ERR_DUPLICATE_VALUE :
						updateSuccessfull = true;
						break;
					default :
						ndsError = E;
				}
			}
		}
	}
	// end updateGroupObject(DirContext ctx, Group objGroup, Group objGroupClone)

	/**
	 * Method renameDNSServer.
	 * This method renames the CN of the DNSServer
	 * @param ctx
	 * @param strNewFDN
	 */
	protected void renameDNSServer(DirContext ctx, String strNewFDN) throws DNIPDBAccessException
	{
		try
		{
			// A naming error is printed and rethrown, so the caller does not go on with the new
			// name; any other error is only printed.
			ctx.rename(dn, strNewFDN);
		}
		catch (javax.naming.NamingException ne)
		{
			ne.printStackTrace();
			System.err.println(ne);
			throw new DNIPDBAccessException(ne, dn);
		}
		catch (Exception e)
		{
			System.err.println(e);
		}
	}

}
// end class DNSServer
