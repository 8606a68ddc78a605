package com.novell.dnip.dbaccess;

import com.novell.dnip.util.ByteConverter;
import com.novell.dnip.util.LdapParser;

import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
  * Class Subnet represents the properties of an DNS subnet object.
  * A Subnet extends the class DNIPObject,
  * and inherits all its properties.
  *
  * @see com.novell.dnip.dbaccess.DNIPObject
  */
public class Subnet extends DNIPObject
{

		// Attributes as per Schema
		public static final String SUBNET			= "dNIPSubnet";
		public static final String S_SUBNET_ADDR	= "dNIPSubnetAddress";
		public static final String S_SUBNET_MASK	= "dNIPSubnetMask";
		public static final String S_LEASE_TIME		= "dNIPLeaseTime";
		public static final String S_CONFIG_OPTIONS	= "dNIPConfigOptions";
		public static final String S_ZONE_REF		= "dNIPZoneReference";
		public static final String S_DOMAIN_NAME	= "dNIPDomainName";
		public static final String S_BOOT_PARAM		= "dNIPBootParameter";
		public static final String S_SUBNET_POOL_REF= "dNIPSubnetPoolReference";
		public static final String S_SUBNET_TYPE	= "dNIPSubnetType";
		public static final String S_NEW_ATTRIB		= "dNIPNewAttrib";
		public static final String S_COMMENT		= "dNIPComment";

		// Subnet class members declaration

		/**
		  * the DNS subnet address dNIPSubnetAddress attribute
		  *
		  * @see com.novell.dnip.dbaccess.InternetAddress
		  */
		protected InternetAddress	addr;

		/**
		  * the DNS subnet mask dNIPSubnetMask attribute
		  */
		protected	InternetAddress	mask;

		/**
		  * the DNS subnet lease time dNIPLeaseTime attribute
		  */
		protected	Long			leaseTime;

		/**
		  * the DHCP Configuration Options.
		  *
		  */
		protected	DHCPOptions		options;

		/**
		  * the DNS zone reference dNIPZoneReference attribute
		  */
		protected	String			zoneRef;

		/**
		  * the DNS subnet domain name dNIPDomainName attribute
		  */
		protected	String			domainName;

		/**
		  * the BootfileParameter
		  */
		protected	BootFileParameters	bootParm;

		/**
		  * Pool reference string
		  */
		protected	String			pool;

		/**
		  * Subnet Type dNIPSubnetType attribute
		  */
		protected	Integer			type;

		/**
		  * the comment dNIPComment attribute
		  */
		protected	String			comment;

		/**
		 * These hold the string pair produced by the last setVal call, for use by update.
		 */
		private		String	s1, s2;

	private static String [] SubnetAttrsToRead =
	{
			"CN",
			S_SUBNET_ADDR,
			S_SUBNET_MASK,
			S_LEASE_TIME,
			S_CONFIG_OPTIONS,
			S_ZONE_REF,
			S_DOMAIN_NAME,
			S_BOOT_PARAM,
			S_SUBNET_POOL_REF,
			S_SUBNET_TYPE,
			S_NEW_ATTRIB,
			S_COMMENT
	};

	public Subnet()
	{
		// These are set before resetObjAttributes so the base class sees the subnet attribute list
		// and class name.
		objAttrsToRead = SubnetAttrsToRead;
		objClassName = SUBNET;
		resetObjAttributes();
	}

	@Override
	protected void  resetObjAttributes()
	{
		super.resetObjAttributes();
		addr = null;
		mask = null;
		leaseTime = null;
		options = null;
		zoneRef = null;
		domainName = null;
		bootParm = null;
		pool = null;
		type = null;
		comment = null;
    }

	/**
	  * The Method sets the Subnet attributes to dNIP Object.
	  *
	  * @param  objAttribs The Attributes fetched from DS.
	  */
	@Override
	protected void parseSpecialAttributes(Attributes objAttribs)
	{
		Attribute attr = null;

		if ((attr = objAttribs.get(S_SUBNET_ADDR)) != null)
		{
			// The stored value is a decimal number string. A non-numeric value throws
			// NumberFormatException out of the parse.
			Long	value = new Long(getStringFromAttribute(attr));
			addr = new IPv4Address(value);
		}

		if ((attr = objAttribs.get(S_SUBNET_MASK)) != null)
		{
			Long value = new Long(getStringFromAttribute(attr));
			mask = new IPv4Address(value);
		}

		if ((attr = objAttribs.get(S_LEASE_TIME)) != null)
		{
			leaseTime = new Long(getStringFromAttribute(attr));
		}

		if ((attr = objAttribs.get(S_CONFIG_OPTIONS)) != null)
		{
			options = new DHCPOptions(dns_getByteArrayFromAttribute(attr));
		}

		if ((attr = objAttribs.get(S_ZONE_REF)) != null)
		{
			zoneRef = getStringFromAttribute(attr);
		}

		if ((attr = objAttribs.get(S_DOMAIN_NAME)) != null)
		{
			domainName = getStringFromAttribute(attr);
		}

		if ((attr = objAttribs.get(S_BOOT_PARAM)) != null)
		{
			bootParm = new BootFileParameters(dns_getByteArrayFromAttribute(attr));
		}

		if ((attr = objAttribs.get(S_SUBNET_POOL_REF)) != null)
		{
			pool = getStringFromAttribute(attr);
		}

		if ((attr = objAttribs.get(S_SUBNET_TYPE)) != null)
		{
			type = new Integer(getStringFromAttribute(attr));
		}

		if ((attr = objAttribs.get(S_COMMENT)) != null)
		{
			comment = getStringFromAttribute(attr);
		}
	}

	@Override
	protected void getSpecialObjectAttributes(Attributes objAttribs) throws DNIPDBAccessException
	{
		U32Integer data;

		// addr, mask and leaseTime must be non-null here. addr and mask must also be IPv4Address
		// instances. Other optional values are skipped or passed as they are.
		data = ((IPv4Address)addr).getipData();
		addToAttributeSet(objAttribs, S_SUBNET_ADDR, data.toString());

		data = ((IPv4Address)mask).getipData();
		addToAttributeSet(objAttribs, S_SUBNET_MASK, data.toString());

		addToAttributeSet(objAttribs, S_LEASE_TIME, leaseTime.toString());
		if (options != null)
		{
			addToAttributeSet(objAttribs, S_CONFIG_OPTIONS, options.getByteArray());
		}
		
		addToAttributeSet(objAttribs, S_ZONE_REF, zoneRef);
		addToAttributeSet(objAttribs, S_DOMAIN_NAME, domainName);

		if (bootParm != null)
		{
			addToAttributeSet(objAttribs, S_BOOT_PARAM, bootParm.getByteArray());
		}
		
		addToAttributeSet(objAttribs, S_SUBNET_POOL_REF, pool);
		
		if (type != null)
		{
			addToAttributeSet(objAttribs, S_SUBNET_TYPE, type.toString());
		}

		addToAttributeSet(objAttribs, S_COMMENT, comment);
	}
	/**
	  * Returns the name by which this object should be displayed in the
	  * user interface.
	  *
	  * @return	The appropriate string for this object.
	  */
	@Override
	public String getDisplayName()
	{
		// Returns null unless both the address and the name are known. Otherwise it returns the
		// address text followed by the name in parentheses.
		if (addr != null && cn != null)
		{
			StringBuffer strBuf = new StringBuffer();
			// This overwrites the cn field itself with the plain name, so later users of cn see
			// the short form.
			if ( cn.startsWith("cn=") )
			{
				LdapParser lp = new LdapParser(cn);
				cn = lp.GetName();
			}
			strBuf.append(addr).append("(").append(cn).append(")");
			return (strBuf.toString());
		}
		else
		{
			return ((String)null);
		}
	}

	public InternetAddress	getSubnetAddress()
	{
		return (IPv4Address)addr;
	}

	public void setSubnetAddress(IPv4Address newSubnetAddress)
	{
		addr = newSubnetAddress;
	}

	public InternetAddress	getSubnetMask()
	{
		return (IPv4Address)mask;
	}

	public void setSubnetMask(IPv4Address newSubnetMask)
	{
		mask = newSubnetMask;
	}

	public Long	getLeaseTime()
	{
		return leaseTime;
	}

	public void setLeaseTime(Long newLeaseTime)
	{
		leaseTime = newLeaseTime;
	}

	public DHCPOptions	getDHCPOptions()
	{
		return options;
	}

	public void setDHCPOptions(DHCPOptions newDHCPOptions)
	{
		options = newDHCPOptions;
	}
	
	public String getDNSZoneRef()
	{
		return zoneRef;
	}

	public void setDNSZoneRef(String newDNSZoneRef)
	{
		zoneRef = newDNSZoneRef;
	}

	public String getDomainName()
	{
		return domainName;
	}

	public void setDomainName(String newDomainName)
	{
		domainName = newDomainName;
	}

	public BootFileParameters getBootParameters()
	{
		return bootParm;
	}

	public void setBootParameters(BootFileParameters newBootParameters)
	{
		bootParm = newBootParameters;
	}

	public String	getSubnetPoolRef()
	{
		return pool;
	}

	public void setSubnetPoolRef(String newSubnetPoolRef)
	{
		pool = newSubnetPoolRef;
	}

	public Integer	getSubnetType()
	{
		return type;
	}

	public void setSubnetType(Integer newSubnetType)
	{
		type = newSubnetType;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String newComment)
	{
		comment = newComment;
	}

	public void create(DirContext ctx, String ndsCtxName, String LocatorRef) throws DNIPDBAccessException
	{
		// validate required attributes
		if (cn == null)
		{
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");
		}

		if (addr == null)
		{
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, S_SUBNET_ADDR);
		}
		if (mask == null)
		{
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, S_SUBNET_MASK);
		}
		if (leaseTime == null)
		{
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, S_LEASE_TIME);
		}

		DirContext locatorDirContext = null;
		DirContext objectContainerDirContext = null;
		DirContext subnetPoolDirContext = null;
		final	String	locatorAttrsToRead [] = {"dNIPGroupReference"};
		final	int	timeOutPeriod = 5;
		int		numTries = 0;
		boolean updateSuccessfull = false;
		DNIPDBAccessException ndsError = null;

		// form the dn for this object
		DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);
		
		// The DN is built before anything is written because it is stored in the locator and pool
		// references below.
		parsedName.addComponent(null, cn);
		dn = parsedName.toString();

		//  Create a context to create this object
		objectContainerDirContext = getObjectContext(ctx, ndsCtxName, null);

		// Read the locator object
		Locator origLocator = new Locator();

		locatorDirContext = origLocator.read(ctx, LocatorRef, locatorAttrsToRead);

		// Grant the locator's group rights on the new object
		String	groupRef = origLocator.getGroupRef();
		// Without a group reference on the locator, no rights are granted on the new object.
		if (groupRef != null)
		{
			setldapACL("#[Entry Rights]", groupRef, 7, "subtree");
			setldapACL("#[All Attributes Rights]", groupRef, 32, "subtree");
		}

		// Update the confidence level on the container
		setConfidenceLevel(objectContainerDirContext);

		try
		{
			// Create the subnet
			objectContainerDirContext.createSubcontext(cn, getObjectAttribs());
		}
		catch (NamingException e)
		{
			System.out.println("ecption" + e);
			throw new DNIPDBAccessException(e, dn);
		}
		finally
		{
			// A failure to reset the confidence level is swallowed so it cannot replace the
			// NamingException thrown from the try block.
			try
			{
				// reset the confidence level on the container
				resetConfidenceLevel(objectContainerDirContext);
			}
			catch (DNIPDBAccessException exp)
			{
			}
		}

		// Add the reference to the locator, retrying on failure;
		// an already existing value counts as success.
		while(!updateSuccessfull)
		{
			// The check runs before each attempt, so the loop makes at most six attempts (numTries
			// 0 to 5) before rethrowing the last error. ndsError is always set by then, because
			// every failure that does not end the loop passes through the default branch.
			if (timeOutPeriod < numTries)
			{
				throw ndsError;
			}

			try
			{
				// Now set the Reference in Locator
				modifyAttrib(locatorDirContext,"","dNIPSubnetAttr",DirContext.ADD_ATTRIBUTE,dn);
				updateSuccessfull = true;
			}
			catch (DNIPDBAccessException e)
			{
				numTries++;
				switch (e.getCCode())
				{
					// The -614 code ends the loop as a success without storing an error.
					case DNIPDBError.ERR_DUPLICATE_VALUE:
						updateSuccessfull = true;
						break;

					default:
						ndsError = e;
						break;
				}
			}
		}

		if (pool != null)
		{
			// Set the reference in the subnet pool, removing the subnet again on failure
			subnetPoolDirContext = getObjectContext(ctx, pool, null);
			try
			{
				modifyAttrib(subnetPoolDirContext,"","dNIPSubnetAttr",DirContext.ADD_ATTRIBUTE,dn);
			}
			catch(DNIPDBAccessException ex)
			{
				// A -614 code leaves the new subnet in place. Any other error removes the
				// just-created entry from its container and rethrows the error. The locator
				// reference added above is not removed.
				switch (ex.getCCode())
				{
					case DNIPDBError.ERR_DUPLICATE_VALUE:
						break;

					default:
						try
						{
							objectContainerDirContext.destroySubcontext(cn);
						}
						catch(NamingException exp)
						{
						}
						throw ex;
				}
			}
		}
	}

	@Override
	public void deleteLeafObjects(DirContext ctx) throws DNIPDBAccessException
	{
		try
		{
			// Delete all child objects of this subnet
			DirContext 		objCtx = getObjectContext(ctx,dn,null);
			// Only the immediate children listed under this subnet are destroyed. Any error stops
			// the loop and is wrapped.
			NamingEnumeration childEnum = objCtx.list("");
			while (childEnum.hasMoreElements())
			{
				NameClassPair	enumObj = (NameClassPair) childEnum.next();
				objCtx.destroySubcontext(enumObj.getName());
			}
		}
		catch (NamingException e)
		{
			throw new DNIPDBAccessException(e);
		}
	}

	private void setVal(InternetAddress first, InternetAddress second)
	{
		if (first == null)
		{
			s1 = null;
		}
		else
		{
			U32Integer data = ((IPv4Address)first).getipData();
			s1 = data.toString();
		}

		if(second == null)
		{
			s2 = null;
		}
		else
		{
			U32Integer data = ((IPv4Address)second).getipData();
			s2 = data.toString();
		}
	}

	private void setVal(Integer first, Integer second)
	{
		if(first == null)
		{
			s1 = null;
		}
		else
		{
			s1 = first.toString();
		}

		if(second == null)
		{
			s2 = null;
		}
		else
		{
			s2 = second.toString();
		}
	}

	@Override
	public void update(DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException
	{
		ByteConverter bc = new ByteConverter();

		Vector modRec = super.getModificationRecord(newObj);
		Subnet									modObj = (Subnet)newObj;
		DirContext								objectDirContext = null;
		DirContext								poolDirContext = null;

		// setVal leaves its results in the shared fields s1 and s2. Each pair must be consumed by
		// makeModEnumRecord before the next setVal call overwrites it.
		setVal(addr, modObj.addr);
		makeModEnumRecord(modRec,S_SUBNET_ADDR,s1,s2);
		setVal(mask, modObj.mask);
		makeModEnumRecord(modRec,S_SUBNET_MASK,s1,s2);
		
		// Lease time is compared only when the current value is set. In that case newObj must also
		// carry a lease time, or toString throws NullPointerException.
		if (leaseTime != null)
		{
			makeModEnumRecord(modRec, S_LEASE_TIME, leaseTime.toString(), modObj.leaseTime.toString());
		}
		
		bc.setVal(options,modObj.options);
		makeModEnumRecord(modRec,S_CONFIG_OPTIONS,bc.getbyte1(),bc.getbyte2());

		makeModEnumRecord(modRec, S_ZONE_REF, zoneRef, modObj.zoneRef);
		makeModEnumRecord(modRec, S_DOMAIN_NAME, domainName, modObj.domainName);

		bc.setVal(bootParm,modObj.bootParm);
		makeModEnumRecord(modRec,S_BOOT_PARAM,bc.getbyte1(),bc.getbyte2());

		setVal(type, modObj.type);
		makeModEnumRecord(modRec, S_SUBNET_TYPE, s1, s2);
		
		makeModEnumRecord(modRec, S_COMMENT, comment, modObj.comment);

		// Handle the pool reference change now
		boolean poolRefChanged = makeModEnumRecord(modRec, S_SUBNET_POOL_REF, pool, modObj.pool);
		
		// With no differences, nothing is written. The pool step is also skipped, which is
		// consistent because a pool change always adds a record.
		if(modRec.size() == 0)
		{
			return;
		}

		try
		{
			ModificationItem[]	modRecArray;
			modRecArray = new ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);
			objectDirContext = getObjectContext(ctx, dn, null);
			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch (NamingException e)
		{
			throw new DNIPDBAccessException(e, dn);
		}

		// Pool references change only after the subnet's own attributes are written, so a failed
		// write leaves both pools untouched. The old pool is always cleared before the new one is
		// added.
		if (poolRefChanged)
		{
			// Remove from old pool
			if (pool != null)
			{
				poolDirContext = getObjectContext(ctx, pool, null);
				try
				{
					modifyAttrib(poolDirContext, "", "dNIPSubnetAttr", DirContext.REMOVE_ATTRIBUTE, dn);
				}
				catch(DNIPDBAccessException ex)
				{
					switch (ex.getCCode())
					{
						// A -602 code on removal from the old pool is ignored, so a pool that no
						// longer lists this subnet does not stop the move.
						case DNIPDBError.ERR_NO_SUCH_VALUE:
							break;

						default:
								throw ex;
					}
				}
			}

			// Add to new pool
			if (modObj.pool != null)
			{
				poolDirContext = getObjectContext(ctx, modObj.pool, null);
				try
				{
					modifyAttrib(poolDirContext, "", "dNIPSubnetAttr", DirContext.ADD_ATTRIBUTE, dn);
				}
				catch(DNIPDBAccessException ex)
				{
					switch (ex.getCCode())
					{
						case DNIPDBError.ERR_DUPLICATE_VALUE:
							break;

						default:
							throw ex;
					}
				}
			}
		}
	}

  /**
    * Gets the summary list of the subnets referenced by the given locator
    * whose DN ends with 'objectScope' (all of them if no scope is set).
    *
    * @param	ctx -The directory context ie. directory context for the current object.
    * @param	LocatorDN -The LocatorDN (specific to a DNS server from which list of
    *			summary objects are required.
    *
    * @see	com.novell.dnip.dbaccess.Subnet
    */
	public static Vector getSummaryObjectList(DirContext ctx, String LocatorDN)
				throws DNIPDBAccessException
	{
		Locator locObj;
		String locAttrsToRead [] = {"dNIPSubnetAttr"};
		String subnetSummaryAttrs [] = {"CN", S_SUBNET_ADDR, S_SUBNET_MASK,S_SUBNET_TYPE};

		// Vector to be returned back to the summary box
		Vector summaryObjs = new Vector();

		// Get the locator object (To get the subnet attribute)
		locObj = new Locator();
		locObj.read(ctx, LocatorDN, locAttrsToRead);

		if (locObj.subnetList != null)
		{
			// A single Subnet instance is reused for every read. Its values are handed to
			// SummarySubnet before the next read replaces them.
			Subnet subnetObj = new Subnet();
			SummarySubnet sumObj = null;

			for (int i=0; i < locObj.subnetList.length; i++)
			{
				// check if the object is in the required scope.
				if (null != objectScope)
				{
					// Only the listed DN is upper-cased, so objectScope has to be given in upper
					// case to match.
					if (!locObj.subnetList[i].toUpperCase().endsWith(objectScope))
					continue;
				}
				try
				{
					subnetObj.read(ctx, locObj.subnetList[i], subnetSummaryAttrs);
					sumObj = new SummarySubnet(locObj.subnetList[i], subnetObj.getDisplayName(), subnetObj.addr, subnetObj.mask, subnetObj.type);
					// Entries that SummarySubnet marks as invalid are dropped.
					if (sumObj.dataValid)
						summaryObjs.addElement(sumObj);
				}
				catch (DNIPDBAccessException e)
				{
					// A subnet that cannot be read is left out of the list instead of failing the
					// whole call.
					continue;
				}
			}
		}
		return summaryObjs;
	}

	@Override
	public Object clone()
	{
		Subnet newObj = new Subnet();
		newObj.dn = dn;
		newObj.cn = cn;
		newObj.aclarray = cloneAttribute(aclarray);
		// Address, mask, options, boot parameters and the ACL array go through cloneAttribute. The
		// Long, Integer and String values are immutable and are shared.
		newObj.addr = cloneAttribute(addr);
		newObj.mask = cloneAttribute(mask);
		newObj.leaseTime = leaseTime;
		newObj.options = cloneAttribute(options);
		newObj.zoneRef = zoneRef;
		newObj.domainName = domainName;
		newObj.bootParm = cloneAttribute(bootParm);
		newObj.pool = pool;
		newObj.type = type;
		newObj.comment = comment;
		return newObj;
	}

  /**
    * Gets the list of objects in a nds server
    *
    * @see	com.novell.dnip.dbaccess.SummarySubnet
    */
	@Override
	public Vector getSummaryList(DirContext ctx) throws DNIPDBAccessException
	{
		return getSummaryObjectList(ctx, getDN());
	}
}
