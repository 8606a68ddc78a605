/*
 * Models one TSIG key entry of object class dhcpTSigKey, which holds a key algorithm, a secret and
 * a comment, on top of the shared DNIPObject read, create, update and delete cycle.
 * parseSpecialAttributes fills the three fields from a set of read attributes.
 * getSpecialObjectAttributes puts the non-null fields back into the attribute set that create
 * writes. update compares this object with an edited copy, usually made by clone, and sends only
 * the attributes that differ. getSummaryObjectList lists the keys one level under a service as
 * summary objects that hold only a DN and a CN.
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
 * A TSIG key (dhcpTSigKey) under a DHCP service: name, algorithm and secret, used by zones for
 * dynamic DNS updates and by the server as its OMAPI key.
 */
public class LinuxTSIG extends DNIPObject
{
	public static final String DHCP_TSIGKEY = "dhcpTSigKey";

	public static final String DHCP_KEYALGORITHM = "dhcpKeyAlgorithm";

	public static final String DHCP_KEYSECRET = "dhcpKeySecret";

	public static final String DHCP_COMMENT = "dhcpComments";

	protected String keyAlgo = null;

	protected String secretKey = null;

	protected String comment = null;

	/**
	 * Attributes asked for when a key is read; the constructor installs this list as
	 * objAttrsToRead.
	 */
	private static String [] tsigAttrsToRead = {"CN",
											DHCP_KEYALGORITHM,
											DHCP_KEYSECRET,
											DHCP_COMMENT};

	public LinuxTSIG()
	{
		super();
		// The read list and object class are set before resetObjAttributes runs, so a new key
		// starts with its fields cleared and its type already known.
		objAttrsToRead = tsigAttrsToRead;
		objClassName = DHCP_TSIGKEY;
		resetObjAttributes();
	}

	protected void resetObjAttributes()
	{
		// Clears the base class's fields first, then the three key fields.
		super.resetObjAttributes();
		keyAlgo = null;
		secretKey = null;
		comment = null;
	}

	protected void parseSpecialAttributes(Attributes objAttribs)
	{
		Attribute attr = null;

		// An attribute that is absent from the set leaves its field as it was, which is null after
		// resetObjAttributes.
		if((attr = objAttribs.get(DHCP_KEYALGORITHM)) != null)
			keyAlgo = getStringFromAttribute(attr);

		if((attr = objAttribs.get(DHCP_KEYSECRET)) != null)
			secretKey = getStringFromAttribute(attr);

		if((attr = objAttribs.get(DHCP_COMMENT)) != null)
			comment = getStringFromAttribute(attr);
	}

	protected void getSpecialObjectAttributes(Attributes objAttribs)
									  throws DNIPDBAccessException
	{
		// Only fields that are set are added, so an unset secret or comment is left out of the
		// created entry rather than written empty.
		if(keyAlgo != null)
			addToAttributeSet(objAttribs, DHCP_KEYALGORITHM, keyAlgo);

		if(secretKey != null)
			addToAttributeSet(objAttribs, DHCP_KEYSECRET, secretKey);

		if(comment != null)
			addToAttributeSet(objAttribs, DHCP_COMMENT, comment);
	}

	/**
	 * Returns only the name, not the dn
	 */
	public String getDisplayName()
	{
		if (cn == null)
			return null;
		// Returns a new String equal to cn; no DN parts are added.
		return new StringBuffer().append(cn).toString();
	}

	public String getKeyAlgo()
	{
		return keyAlgo;
	}

	public void setKeyAlgo(String newKeyAlgo)
	{
		keyAlgo = newKeyAlgo;
	}

	public String getSecretKey()
	{
		return secretKey;
	}

	public void setSecretKey(String newSecretKey)
	{
		secretKey = newSecretKey;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String newComment)
	{
		comment = newComment;
	}

	public void create(DirContext ctx, String ndsCtxName) throws DNIPDBAccessException
	{
		// A missing CN is rejected before any directory call, because it names the new entry and
		// ends its DN.
		if(cn == null)
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");

		DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);
		parsedName.addComponent(null, cn);
		// dn is set before the entry exists, so the exception below can name it; dn stays set even
		// when the create fails.
		dn = parsedName.toString();

		DirContext objectDirContext = getObjectContext(ctx, ndsCtxName, null);
		try
		{
			// The entry is created relative to the parent context, with cn as its name and the
			// attributes built from the fields.
			objectDirContext.createSubcontext(cn, getObjectAttribs());
		}
		catch(NamingException e)
		{
			System.out.println(e);
			throw new DNIPDBAccessException(e, dn);
		}
	}

	public void deleteLeafObjects(DirContext ctx) throws DNIPDBAccessException
	{
		deleteChild(ctx, dn);
	}

	public void update(DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException
	{
		// Starts from the base class's list of changes for newObj, then appends one item for each
		// key attribute that differs. newObj must be a LinuxTSIG, or the cast below throws
		// ClassCastException.
		Vector modRec = super.getModificationRecord(newObj);

		LinuxTSIG modObj = (LinuxTSIG) newObj;

		makeModEnumRecord(modRec, DHCP_KEYALGORITHM, this.keyAlgo, modObj.keyAlgo);

		makeModEnumRecord(modRec, DHCP_KEYSECRET, this.secretKey, modObj.secretKey);

		makeModEnumRecord(modRec, DHCP_COMMENT, this.comment, modObj.comment);

		// When nothing differs, no request is sent to the directory.
		if (modRec.size() == 0)
			return; // Nothing has changed

		try
		{
			ModificationItem [] modRecArray = new ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);
			DirContext objectDirContext = getObjectContext(ctx, dn, null);
			// The changes are applied to the entry itself, which is opened by its own DN and
			// addressed here with an empty relative name.
			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch (NamingException E)
		{
			throw new DNIPDBAccessException(E, dn);
		}
	}

	/**
	 * Lists the TSIG keys directly under serviceDN.
	 */
	public static Vector getSummaryObjectList(DirContext ctx, String serviceDN) throws DNIPDBAccessException
	{
		Vector SummaryObjs = new Vector(1);
		DirContext dirContextForSearch = getObjectContext(ctx, serviceDN, null);

		String [] attrToret = {"CN"};
		SearchControls controls = new SearchControls();
		controls.setReturningAttributes(attrToret);
		// Only CN is returned, and only the direct children of the service are searched, so keys
		// that sit deeper in the tree are not listed.
		controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
		try
		{
			NamingEnumeration resultEnum = dirContextForSearch.search("", "(&(ObjectClass=dhcpTSigKey))", controls);
			while(resultEnum.hasMore())
			{
				SearchResult result = (SearchResult)resultEnum.next();
				Attribute attr = result.getAttributes().get(attrToret[0]);
				// result.getName() is relative to the searched context, so serviceDN is appended
				// to form the full DN: cn=omapi_key with cn=dhcpService1,o=novell gives
				// cn=omapi_key,cn=dhcpService1,o=novell.
				SummaryObjs.addElement(new SummaryLinuxTSIG(result.getName()+","+serviceDN,
															getStringFromAttribute(attr)));
			}
		}
		catch(NamingException e)
		{
			System.out.println(e);
			throw new DNIPDBAccessException(e, serviceDN);
		}
		return SummaryObjs;
	}

	public Object clone()
	{
		// The copy gets the same DN, CN and key fields, so it can be edited and passed to update
		// to find what changed.
		LinuxTSIG newObj = new LinuxTSIG();
		newObj.dn = dn;
		newObj.cn = cn;
		newObj.keyAlgo = keyAlgo;
		newObj.secretKey = secretKey;
		newObj.comment = comment;
		return newObj;
	}

	public Vector getSummaryList(DirContext ctx) throws DNIPDBAccessException
	{
		// Searches one level below this object's own DN.
		return getSummaryObjectList(ctx, getDN());
	}
}
