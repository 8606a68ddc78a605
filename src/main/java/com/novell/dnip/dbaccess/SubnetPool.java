/*
 * Maps a subnet pool directory entry to a Java object and keeps the links around it consistent:
 * the pool's own attributes, the locator entry's list of pools, and a back reference on each
 * member subnet. The constructor points the inherited read logic at PoolAttrsToRead and this
 * object class. parseSpecialAttributes fills the fields after a read, and
 * getSpecialObjectAttributes turns them back into attributes for create. create writes the entry
 * and then both kinds of links, undoing earlier steps if a later one fails. update compares this
 * object with an edited copy and applies the changes; getSummaryObjectList builds
 * SummarySubnetPool entries from the locator's list.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.util.StringConverter;

import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

public class SubnetPool
	extends DNIPObject
{
	static final public String SUBNET_POOL ="dNIPSubnetPool";
	static final public String SP_SUBNET_TYPE ="dNIPSubnetType";
	static final public String SP_SUBNET_ATTR ="dNIPSubnetAttr";
	static final public String SP_COMMENT ="dNIPComment";

	/**
	 * Attributes fetched by a full read; the constructor installs this array as objAttrsToRead.
	 */
	static private String[] PoolAttrsToRead ={"CN",
					   SP_SUBNET_TYPE,
					   SP_SUBNET_ATTR,
					   SP_COMMENT};
	// The type of the subnet pool
	protected Integer type;
	// The list of subnets associated with the subnet pool
	protected String[] subnet;
    /**
     * Free-text comment, stored in the dNIPComment attribute.
     */
    protected String comment;

	public SubnetPool()
	{
		objAttrsToRead = PoolAttrsToRead;
		objClassName= SUBNET_POOL;
		resetObjAttributes();
	}

	/**
	 * Clears every field to null, including the inherited cn and dn.
	 */
	protected void resetObjAttributes()
	{
        cn = null;
		dn = null;
		type = null;
		subnet = null;
		comment = null;
	}


	/**
	 * A field is set only when its attribute is present in the result, so a missing attribute
	 * leaves that field unchanged.
	 */
	protected void parseSpecialAttributes(Attributes objAttribs)
	{
		Attribute attr = null;

		if( (attr = objAttribs.get(SP_SUBNET_TYPE)) != null)
		{
			// The type is stored as text; a non-numeric value makes the Integer constructor throw
			// NumberFormatException.
			type = new Integer(getStringFromAttribute(attr));
		}

		if( (attr = objAttribs.get(SP_SUBNET_ATTR)) != null)
		{
			subnet = getStringArrayFromAttribute(attr);
		}

		if( (attr = objAttribs.get(SP_COMMENT)) != null)
		{
			comment = getStringFromAttribute(attr);
		}
	}


	protected void getSpecialObjectAttributes(Attributes objAttribs)
		throws DNIPDBAccessException
	{
		addToAttributeSet(objAttribs,SP_SUBNET_ATTR,subnet);

		// Guarded because type.toString() would throw on null; subnet and comment are passed as
		// they are.
		if(type != null)
        {
		    addToAttributeSet(objAttribs,SP_SUBNET_TYPE, type.toString());
        }
		addToAttributeSet(objAttribs, SP_COMMENT, comment);
	}


	public Integer getSubnetType()
	{
		return type;
	}

	public void setSubnetType(Integer newSubnetType)
	{
		type= newSubnetType;
	}

	public String[] getSubnetList()
	{
		return subnet;
	}

	public void setSubnetList(String[]newSubnetList)
	{
		subnet= newSubnetList;
	}

    public String getComment()
    {
		return comment;
	}

	public void setComment(String newComment)
	{
		comment= newComment;
	}

	public void create(DirContext ctx,
			   String ndsCtxName,
			   String LocatorRef) throws DNIPDBAccessException
	{
		// The CN names the new entry, so nothing is written without it.
		if(cn == null)
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");

		String[] locatorAttrsToRead = {"dNIPGroupReference"};
		boolean updateSuccessfull = false;
		int numTries = 0;
		DirContext locatorDirContext = null;
		DirContext objectContainerDirContext = null;
		DirContext subnetDirContext = null;
		DNIPDBAccessException ndsError = null;

		// The DN is ndsCtxName with cn appended as a new component; this is the value the locator
		// and the subnets will reference.
		DirNameTokenizer parsedName = new DirNameTokenizer(ctx,ndsCtxName);
        parsedName.addComponent(null, this.cn);
        dn = parsedName.toString();

		// Container in which the pool entry is created, and from which it is destroyed on
		// rollback.
		objectContainerDirContext = getObjectContext(ctx,ndsCtxName,null);

		/* set the group rights on the entry and attributes */
		Locator origLocator = new Locator();
		// Only dNIPGroupReference is read from the locator; the returned context is reused below
		// to edit the locator's pool list.
		locatorDirContext = origLocator.read(ctx, LocatorRef, locatorAttrsToRead);
		String groupRef = origLocator.getGroupRef();
		if( groupRef != null) {
			// Only when the locator names a group is that group given rights on the new entry and
			// on its attributes, over the subtree.
			setldapACL("#[Entry Rights]", groupRef, 7, "subtree");
			setldapACL("#[All Attributes Rights]", groupRef, 32, "subtree");
		}

		/* create the SubnetPool object */
		setConfidenceLevel(objectContainerDirContext);

		// resetConfidenceLevel runs in finally, so the level is restored whether or not the create
		// succeeds; a failing reset is swallowed so it cannot hide the create error.
		try
		{
			objectContainerDirContext.createSubcontext(cn, getObjectAttribs());
		}
		catch(NamingException e)
		{
			throw new DNIPDBAccessException(e,dn);
		}
        finally{
                try{
                    resetConfidenceLevel(objectContainerDirContext);
				} catch(DNIPDBAccessException e){}
		}

		/* add it to the Locator SubnetPool list, retrying on failure */
		while( !updateSuccessfull)
		{
			// numTries counts failed passes. After six failures, the check at the start of the
			// seventh pass sees 5 < 6, destroys the new pool entry and throws the last error.
			if(5 < numTries)
			{
				try
				{
					objectContainerDirContext.destroySubcontext(cn);
				}
				catch(NamingException e){}
				throw ndsError;
			}

			try
			{
				modifyAttrib(locatorDirContext,
					"",
					"dNIPSubnetPoolList",
					DirContext.ADD_ATTRIBUTE,
					dn);
				updateSuccessfull = true;
			}
			catch(DNIPDBAccessException E)
			{
				numTries++;
				switch(E.getCCode())
				{
					/* a value race condition */
					case DNIPDBError.ERR_DUPLICATE_VALUE:
						// An existing value means dn is already in the list, and that counts as
						// success.
						updateSuccessfull = true;
						break;

					default:
						ndsError = E;
						break;
				}
			}
		}

		/* set the pool reference on each subnet */
		if(subnet != null)
		{
			// Each subnet's dNIPSubnetPoolReference is replaced with this pool's dn, which
			// overwrites any earlier pool reference on that subnet.
			for(int i=0; i<subnet.length; i++)
			{
				try
				{
					// getObjectContext is inside the try, so a subnet that cannot be reached also
					// triggers the rollback.
					subnetDirContext = getObjectContext(ctx,subnet[i],null);

					modifyAttrib(subnetDirContext,
						"",
						"dNIPSubnetPoolReference",
						DirContext.REPLACE_ATTRIBUTE,
						dn);
				}
				catch(DNIPDBAccessException E)
				{
					switch(E.getCCode())
					{
						/* a value race condition */
						case DNIPDBError.ERR_DUPLICATE_VALUE:
							break;

						// Any other error undoes the references and the pool entry created above and rethrows.
						default: /* an error occured, clean up */
							// Only subnets 0 to i-1 were changed, so only those are reverted. For
							// example, a failure at i = 2 removes the reference from subnet[0] and
							// subnet[1].
							for(int j=0; j<i; j++)
							{
								try
								{
									modifyAttrib(getObjectContext(ctx,subnet[j],null),
										"",
										"dNIPSubnetPoolReference",
										DirContext.REMOVE_ATTRIBUTE,
										dn);
								}
								catch(DNIPDBAccessException e){}
							}
							try
							{
								modifyAttrib(locatorDirContext,
									"",
									"dNIPSubnetPoolList",
									DirContext.REMOVE_ATTRIBUTE,
									dn);
							}
							catch(DNIPDBAccessException e){}
							try
							{
								objectContainerDirContext.destroySubcontext(cn);
							}
							catch(NamingException e){}
							// Every cleanup error is swallowed, so the caller sees E, the original
							// failure.
							throw E;
					}
				}
			}
		}

	}

	public void deleteLeafObjects(DirContext ctx)
		throws DNIPDBAccessException
	{
		/* nothing to do */
	}

	/**
	 * Treats this object as the stored state and newObj as the edited one, collecting the
	 * attribute changes in modRec.
	 */
	public void update(DirContext ctx, DNIPObject newObj)
		throws DNIPDBAccessException
	{
		SubnetPool modObj = (SubnetPool)newObj;
		StringConverter sc = new StringConverter();
		Vector modRec = super.getModificationRecord(newObj);
		DirContext objectDirContext = null;
		DirContext subnetDirContext = null;
		Vector subnetsAdded = new Vector();
		Vector subnetsDeleted = new Vector();
		boolean subnetRefsChanged;

		// Besides recording the subnet attribute change, this fills subnetsAdded and
		// subnetsDeleted with the subnet DNs that differ between the two lists and reports whether
		// any did.
		subnetRefsChanged = this.makeMultiModEnumRecord(modRec,
								   SubnetPool.SP_SUBNET_ATTR,
			                                        this.subnet,
								   modObj.subnet,
								   subnetsAdded,
								   subnetsDeleted);

		// The two Integer types go through StringConverter, so the type comparison is made on
		// strings.
		sc.setVal(this.type, modObj.type);
		this.makeModEnumRecord(modRec, SubnetPool.SP_SUBNET_TYPE, sc.getString1(), sc.getString2());

		this.makeModEnumRecord(modRec, SubnetPool.SP_COMMENT, this.comment, modObj.comment);

		// With no recorded change, the directory is not contacted at all.
		if(modRec.size() == 0)
			return;

		// All changes to the pool entry are sent in a single modifyAttributes call.
		ModificationItem[] modRecArray = new ModificationItem[modRec.size()];
		modRec.copyInto(modRecArray);

		try
		{
			objectDirContext = getObjectContext(ctx,dn,null);

			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch(NamingException E)
		{
			DNIPDBAccessException exp =
			new DNIPDBAccessException(E,dn);
			throw exp;
		}

		// Subnet back references are updated only after the pool entry is written; an exception
		// from here on propagates without reverting that write.
		if(subnetRefsChanged == true)
		{
			String poolRef = this.dn;

			// Added subnets get their reference replaced with this pool's dn; errors here are not
			// caught.
			for (int i = 0; i < subnetsAdded.size(); i++)
			{
				String subDN = (String)subnetsAdded.elementAt(i);
				subnetDirContext = getObjectContext(ctx,subDN,null);

				modifyAttrib(subnetDirContext,
					"",
					"dNIPSubnetPoolReference",
					DirContext.REPLACE_ATTRIBUTE,
					dn);
			}

			for(int i=0; i<subnetsDeleted.size(); i++)
			{
				String subDN = subnetsDeleted.elementAt(i).toString();

				subnetDirContext = getObjectContext(ctx,subDN,null);

				try
				{
					modifyAttrib(subnetDirContext,
						"",
						"dNIPSubnetPoolReference",
						DirContext.REMOVE_ATTRIBUTE,
						poolRef);
				}
				catch(DNIPDBAccessException E)
				{
					// A reference that is already absent counts as removed; any other error stops
					// the loop and is rethrown.
					switch(E.getCCode())
					{
						/* subnet reference already gone, ignore */
						case DNIPDBError.ERR_NO_SUCH_ATTRIBUTE:
						case DNIPDBError.ERR_NO_SUCH_VALUE:
							break;

						default:
							throw E;
					}
				}
			}
		}
	}

	/**
	 * Reads the locator's dNIPSubnetPoolList and turns each listed DN into a SummarySubnetPool
	 * holding the DN, display name and type, in list order.
	 */
	public static Vector getSummaryObjectList(DirContext ctx, String LocatorRef)
		throws DNIPDBAccessException
	{
		String[] locAttrsToRead = { "dNIPSubnetPoolList" };
		String[] poolSummaryAttrs = { "CN", SubnetPool.SP_SUBNET_TYPE };
		Vector summaryObjs = new Vector();
		SummarySubnetPool sumObj;

		Locator locObj = new Locator();
		locObj.read(ctx,LocatorRef,locAttrsToRead);
		if(locObj.subnetPoolList != null)
		{
			// One SubnetPool instance is reused for every read, and each read fetches only the CN
			// and the type.
			SubnetPool poolObj = new SubnetPool();

			for(int i=0; i<locObj.subnetPoolList.length; i++)
			{
                // objectScope is compared with the upper-cased DN. When it is set, only DNs ending
                // in it are kept; null keeps all of them.
                if( (null == objectScope) || (locObj.subnetPoolList[i].toUpperCase().endsWith(objectScope)))
                {
				    try
				    {
					   poolObj.read(ctx, locObj.subnetPoolList[i], poolSummaryAttrs);
					   sumObj = new SummarySubnetPool(locObj.subnetPoolList[i],
						                                   poolObj.getDisplayName(),
						                                   poolObj.type);
					   // Pools whose summary is invalid, and pools whose read fails, are left out
					   // without an error.
					   if(sumObj.getValidFlag() == true)
					   {
						summaryObjs.addElement(sumObj);
					   }
				    } catch(DNIPDBAccessException e){}
                }
			}
		}

		return summaryObjs;
	}

	/**
	 * Arrays are copied through cloneAttribute; type and comment are immutable, so the clone
	 * shares them.
	 */
	public Object clone()
	{
		SubnetPool newObj = new SubnetPool();

		newObj.dn = dn;
		newObj.cn = cn;
		newObj.aclarray = cloneAttribute(aclarray);
		newObj.subnet = cloneAttribute(subnet);
		newObj.type = type;
		newObj.comment = comment;

		return newObj;
	}

	public Vector getSummaryList(DirContext ctx) throws DNIPDBAccessException
	{
		// Passes this object's own DN as the locator reference.
		return this.getSummaryObjectList(ctx, getDN());
	}
}
