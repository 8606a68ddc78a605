package com.novell.dnip.dbaccess;

import com.novell.dnip.util.LdapParser;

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

public class LinuxZone extends DNIPObject
{
	/**
	 * This is the objectClass name for the object
	 */
	public static final String DHCP_ZONE = "dhcpDnsZone";

	public static final String DHCP_KEYDN = "dhcpKeyDN";

	public static final String DHCP_ZONE_SERVER = "dhcpdnszoneServer";

	public static final String DHCP_COMMENT = "dhcpComments";

	protected String comment = null;

	protected String keyDN = null;

	protected String zoneServer = null;

	private static String [] zoneAttrsToRead = {"CN",
											"ACL",
											LinuxZone.DHCP_KEYDN,
											LinuxZone.DHCP_ZONE_SERVER,
											LinuxZone.DHCP_COMMENT};

	/**
	 * Constructor
	 */
	public LinuxZone()
	{
		super();
		// These are set after super() so that this class's attribute list and object class take
		// effect.
		objAttrsToRead=zoneAttrsToRead;
		objClassName=DHCP_ZONE;
		resetObjAttributes();
	}

	/**
	 * Resets all base class as well as this class' attributes
	 */
	protected void resetObjAttributes()
	{
		super.resetObjAttributes();
		keyDN = null;
		zoneServer = null;
		comment = null;
	}

	/**
	 * This function is used to parse the special attributes
	 * @param objAttribs Set of object attributes read from the directory
	 */
	protected void parseSpecialAttributes(Attributes objAttribs)
	{
		Attribute attr = null;
		int index = -1;

		// An absent attribute leaves its field as it was.
		if((attr = objAttribs.get(LinuxZone.DHCP_KEYDN))!=null)
		{
			keyDN = getStringFromAttribute(attr);
		}

		if((attr = objAttribs.get(LinuxZone.DHCP_ZONE_SERVER))!=null)
		{
			zoneServer = getStringFromAttribute(attr);
		}

		if((attr = objAttribs.get(LinuxZone.DHCP_COMMENT))!=null)
		{
			comment = getStringFromAttribute(attr);
		}
	}

	/**
	 * This function is used to get the special attributes
	 * and add them into the attribute set to be added to the object
	 * @param objAttribs Attribute set to be filled with additional attributes
	 * from the derived class
	 * @exception DNIPDBAccessException Thrown if any attributes are invalid
	 */
	protected void getSpecialObjectAttributes(Attributes objAttribs)
									  throws DNIPDBAccessException
	{
		// Null fields are left out of the set, so unset values are not written.
		if(comment != null)
			addToAttributeSet(objAttribs, DHCP_COMMENT, comment);

		if(keyDN != null)
			addToAttributeSet(objAttribs, LinuxZone.DHCP_KEYDN, keyDN);

		if(zoneServer != null)
			addToAttributeSet(objAttribs, LinuxZone.DHCP_ZONE_SERVER, zoneServer);

	}

	/**
	 * Overrides the inherited getDisplayName funtion
	 * Returns only the name, not the dn
	 * @return Name of the object
	 */
	public String getDisplayName()
	{
		StringBuffer strBuf = null;

		if (cn == null)
			return null;

		strBuf = new StringBuffer();

		strBuf.append(cn);

		return strBuf.toString();
	}

	/** This function returns the value of the comment attribute
	 * @return String value comment
	 */
	public String getComment()
	{
		return comment;
	}

	/** This function sets a new comment value to the object
	 * @param newComment comment of string
	 */
	public void setComment(String newComment)
	{
		comment = newComment;
	}

	public String getKeyDN()
	{
		if(keyDN!=null)
		{
			LdapParser lp = new LdapParser(keyDN);

			// The caller gets only the name from the stored DN, not the full DN.
			return lp.GetName();
		}
		return null;
	}

	public void setKeyDN(String newKeyDN)
	{
		if(newKeyDN!=null)
		{
			String str = getDN();
			String temp = str;
			String name = "";
			// Strip backslashes from the DN before taking its context
			StringTokenizer str1 = new StringTokenizer(temp, "\\");
			while (str1.hasMoreTokens())
			{
				name = name + str1.nextToken();
			}
			str = name;
			LdapParser lp = new LdapParser(str);

			String context = lp.GetContext();

			// The key is stored as a full DN, "cn=<name>," plus the context LdapParser reports for
			// this zone's DN. getKeyDN returns only the name part, so a set followed by a get
			// gives back the plain name.
			keyDN = "cn="+newKeyDN+","+context;
		}
		else
		{
			keyDN = null;
		}
	}

	public String getZoneServer()
	{
		return zoneServer;
	}

	public void setZoneServer(String newValue)
	{
		zoneServer = newValue;
	}

	public void create(DirContext ctx, String ndsCtxName) throws DNIPDBAccessException
	{
		String zoneName = null;
		int numTries = 0;

		if(cn==null)
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");

		DNIPDBAccessException ndsError = null;

		DirContext objectDirContext = null;

		DirContext zoneContext = null;

		// Normalize the Name
		DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);

		parsedName.addComponent(null,cn);

		dn = parsedName.toString();

		// Remove quotes and escape backslashes in the DN
	    String temp = dn;
		String name = "";
		// Double quotes are stripped from the normalized DN before backslashes are escaped, so the
		// stored dn never holds a quote character.
		StringTokenizer str = new StringTokenizer(temp, "\"");
		while (str.hasMoreTokens())
		{
			name = name + str.nextToken();
		}
		dn=name;
		temp = dn;
		name = "";
		// Each single backslash is doubled, as in "cn=a\,b" to "cn=a\\,b". StringTokenizer merges
		// a run of delimiters into one, so a backslash pair that is already doubled stays a pair,
		// and a leading or trailing backslash is dropped.
		str = new StringTokenizer(temp, "\\");
	    int count=str.countTokens();
		for(int ii=0;ii<count-1;ii++)
		{
			name = name + str.nextToken() + "\\\\";
		}
		name = name + str.nextToken();
		dn=name;

		// The zone is created by cn inside the parent container ndsCtxName.
		objectDirContext = getObjectContext(ctx, ndsCtxName, null);

		try
		{
			// create the object
			zoneContext = objectDirContext.createSubcontext(cn, getObjectAttribs());
		}
		catch(NamingException e)
		{
			System.out.println(e);
			throw new DNIPDBAccessException(e, dn);
		}
		finally
		{
			try { if (zoneContext != null) zoneContext.close(); } catch (NamingException e) {}
			try { if (objectDirContext != null) objectDirContext.close(); } catch (NamingException e) {}
		}

		// Zone creation successful
		zoneName = dn;

		ndsError = null;
	}

	/**
	 * Deletes all the leaf objects i.e RR Classses, which must
	 * be deleted if this object is deleted.  This function is valid
	 * only for objects that have Leaf objects
	 * @param ctx directory context
	 * @exception DNIPDBAccessException Thrown if any errors are encountered
	 */
	public void deleteLeafObjects(DirContext ctx) throws DNIPDBAccessException
	{
		deleteChild(ctx, dn);
	}

	public void update(DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException
	{
		Vector modRec = super.getModificationRecord(newObj);

		LinuxZone modObj = (LinuxZone) newObj;

		DirContext objectDirContext = null;

		// These entries are appended after the base-class changes. An empty list at the check
		// below means no directory call is made.
		makeModEnumRecord(modRec, LinuxZone.DHCP_KEYDN, this.keyDN, modObj.keyDN);

		makeModEnumRecord(modRec, LinuxZone.DHCP_ZONE_SERVER, this.zoneServer, modObj.zoneServer);

		makeModEnumRecord(modRec, LinuxZone.DHCP_COMMENT, this.comment, modObj.comment);

		if (modRec.size() == 0)
			return; // Nothing has changed

		try
		{
			// Perform the Modification
			ModificationItem [] modRecArray = new ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);

			objectDirContext = getObjectContext(ctx, dn, null);

			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch (NamingException E)
		{
			throw new DNIPDBAccessException(E, dn);
		}
	}

	public static Vector getSummaryObjectList(DirContext ctx, String serviceDN) throws DNIPDBAccessException
	{
		Vector SummaryObjs = new Vector(1);
		Vector searchContainers=new Vector();
		searchContainers.addElement("");
		new DirNameTokenizer(ctx,"");
		String locObjName=null;
		String Zone=null;
		Attribute attr = null;
		SearchResult result=null;
		NamingEnumeration resultEnum=null;
		DirContext dirContextForSearch=getObjectContext(ctx,serviceDN,null);

		String strFilter="(&(ObjectClass=dhcpDnsZone))";
		String [] attrToret = {"CN"};
		SearchControls controls = new SearchControls();
		controls.setReturningAttributes(attrToret);
		controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
		try
		{
			// This search finds only zones directly under serviceDN. A NamingException is thrown
			// on as a DNIPDBAccessException.
			resultEnum=dirContextForSearch.search("",strFilter,controls);
			while(resultEnum.hasMoreElements())
			{
				result=(SearchResult)resultEnum.next();
				// Search result names are relative to serviceDN, so serviceDN is appended to form
				// the full DN.
				locObjName=result.getName()+","+serviceDN;
				attr=result.getAttributes().get(attrToret[0]);
				Zone=getStringFromAttribute(attr);
				SummaryObjs.addElement(new SummaryLinuxZone(locObjName, Zone));
			}
		}
		catch(NamingException e)
		{
			throw new DNIPDBAccessException(e, serviceDN);
		}
		return SummaryObjs;
	}

	public Object clone()
	{
		// Building through the constructor gives the copy this class's attribute list and object
		// class. Only these five fields are copied.
		LinuxZone newObj = new LinuxZone();
		newObj.dn=dn;
		newObj.cn=cn;
		newObj.keyDN=keyDN;
		newObj.zoneServer=zoneServer;
		newObj.comment=comment;
		return newObj;
	}

	public Vector getSummaryList(DirContext ctx) throws DNIPDBAccessException
	{
		return getSummaryObjectList(ctx, getDN());
	}
}
