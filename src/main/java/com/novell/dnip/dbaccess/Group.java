package com.novell.dnip.dbaccess;

import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
 * A directory Group entry with its member names and its EquivalentToMe list.
 */
public class Group extends DNIPObject 
{
	public static final String    GROUP 	= "Group";
	public static final String    G_MEMBER 	= "Member";
	public static final String    G_EQUIV_TO_ME	= "EquivalentToMe";

	protected String[] members;		// ds: The FQDN of the User objects that are members of the Group object.
	protected String[] equivList;	// ds: A record of the objects that the Group has added to their EquivalentToMe attribute.

	private static String[] GroupAttrsToRead = 
	{
		"CN",
		G_MEMBER,
		G_EQUIV_TO_ME,
	};


	protected void resetObjAttributes()
	{
		super.resetObjAttributes();

		members = null;
		equivList = null;
	}

	public Group() 
	{
		objAttrsToRead = GroupAttrsToRead;
		objClassName = GROUP;
		resetObjAttributes();
	}

	protected void parseSpecialAttributes(Attributes objAttribs)
	{
		Attribute attr = null;

		if ((attr = objAttribs.get(G_MEMBER)) != null)
			members = getStringArrayFromAttribute(attr);

		if ((attr = objAttribs.get(G_EQUIV_TO_ME)) != null)
			equivList = getStringArrayFromAttribute(attr);
	}

	protected void getSpecialObjectAttributes(Attributes objAttribs)
	throws DNIPDBAccessException
	{
		addToAttributeSet(objAttribs, G_MEMBER, members);
		addToAttributeSet(objAttribs, G_EQUIV_TO_ME, equivList);
	}

	public String getDisplayName() 
	{
		return cn;
	}

	public String[] getMembers() 
	{
		return members;
	}

	public void setMembers(String[] newMembers) 
	{
		members = newMembers;
		newMembers = null;
	}

	public void setMembers(String newMember) 
	{
		// Appends one member to the current list, while the array overload replaces the whole
		// list.
		members = super.addElemToArray(members, newMember);
		newMember = null;
	}

	public String[] getEquivalenceList() 
	{
		return equivList;
	}

	public void setEquivalenceList(String[] newEquivalenceList)
	{
		equivList   = newEquivalenceList;
		newEquivalenceList = null;
	}

	public void setEquivalenceList(String newEquivalenceMember)
	{
		// Appends one entry, while the array overload replaces the whole list.
		equivList = super.addElemToArray(equivList, newEquivalenceMember);
		newEquivalenceMember = null;
	}

	public void create(DirContext ctx, String ndsCtxName)  
	throws DNIPDBAccessException 
	{
		// CN names the new entry under its container, so create fails with code -1026 without it.
		if (cn == null)
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");

		DirContext objectContainerDirContext = null;

		// Generate the full name based on the given name and JNDI context
		DirNameTokenizer parsedName = new DirNameTokenizer(ctx,ndsCtxName);
		parsedName.addComponent(null,cn);
	
		dn = parsedName.toString(); 
		// Set up the ACL for the Group object so self has access
		setldapACL("#[Entry Rights]", "[Self]", 1, "entry");
		setldapACL("#[All Attributes Rights]", "[Self]", 0x20, "entry");

		/* Get the context of the immediate container for the object
		 * so we can set the attributes associated with the container
		 * like the Partition/tree/context/traversalScope of the 
		 * DNIPObject that is being created. We construct the next
		 * DirContext in the context by looking for the container object
		 * The container DirContext will be in sync with the DN of the
		 * object 
		 */

		objectContainerDirContext = getObjectContext(ctx, ndsCtxName, null);
		setConfidenceLevel(objectContainerDirContext);

		try 
		{
	       	objectContainerDirContext.createSubcontext(cn, getObjectAttribs());
		}
		catch(NamingException e)
		{
			throw new DNIPDBAccessException(e, dn);
		}
		finally
		{
			try 
			{
				// Runs whether or not the create succeeded. A failure here is ignored so it cannot
				// replace the exception from createSubcontext.
				resetConfidenceLevel(objectContainerDirContext);
			}
			catch(DNIPDBAccessException e)
			{
			}
		}

		parsedName = null;
	}

	public void deleteLeafObjects(DirContext ctx) 
	throws DNIPDBAccessException {}

	public void update(DirContext ctx, DNIPObject newObj) 
	throws DNIPDBAccessException 
	{
		Vector modRec = super.getModificationRecord(newObj);
		DirContext objectDirContext = null;

		Group modObj = (Group) newObj;

		// Old and new lists are compared, and any differences are added to modRec as modification
		// items.
		super.makeMultiModEnumRecord(modRec, G_MEMBER, 
			members, modObj.members, null, null);
		super.makeMultiModEnumRecord(modRec, G_EQUIV_TO_ME, 
			equivList, modObj.equivList, null, null);


		// If there are no Attribute modifications in the record we can return
		if (modRec.size() == 0) 
			return;

		// Create the modification record array and modify the object
		try 
		{
			ModificationItem[] modRecArray = new ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);
			objectDirContext = getObjectContext(ctx, dn, null);
	       	objectDirContext.modifyAttributes("",modRecArray);
		}
		catch(NamingException E)
		{
			DNIPDBAccessException x = new DNIPDBAccessException(E);

			switch (x.getCCode()) 
			{
				// Directory error code -614 is ignored, so update then returns normally; any other
				// code is rethrown.
				case DNIPDBError.ERR_DUPLICATE_VALUE:
					break;
				default:
					throw x;
			}
		}
	}

	public Object clone() 
	{
		Group newObj = new Group();

		newObj.dn = dn;
		newObj.cn = cn;
		newObj.members = cloneAttribute(members);
		newObj.equivList = cloneAttribute(equivList);

		return newObj;
	}
}
