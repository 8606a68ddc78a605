package com.novell.dnip.dbaccess;

import com.novell.dnip.util.ByteConverter;
import com.novell.dnip.util.StringConverter;

import java.util.Date;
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
 *
 * <p>This class models a dNIPIPAddressConfiguration object in NDS. It provides
 * the methods necessary to read, create, modify and delete dNIPIPAddressConfiguration
 * objects.  The IPAddress object should be cloned before using it's object modifying
 * methods since the object content will be changed to reflect NDS and can no longer be changed.
 * Prior to this point the object can be modified but NDS is not altered until an object
 * modifying function is called.
 */

public class IPAddress extends DNIPObject
{
	/**
	 * Directory class and attribute names. The read list, the search filter, the save path and the
	 * modification records all use these same strings.
	 */
	public static final String IP_ADDRESS      = "dNIPIPAddressConfiguration";
	public static final String IPA_ADDR        = "dNIPAddressNumber";
	public static final String IPA_ASSN_TYPE   = "dNIPAssignmentType";
	public static final String IPA_LEASE_TIME  = "dNIPLeaseTime";
	public static final String IPA_CONFIG_OPTIONS  = "dNIPConfigOptions";
	public static final String IPA_HOST_NAME   = "dNIPHostName";
	public static final String IPA_LAST_USED     = "dNIPLastUsed";
	public static final String IPA_LEASE_EXP   = "dNIPLeaseExpiration";
	public static final String IPA_OBJ_REF     = "dNIPObjectReference";
	public static final String IPA_MAC_ADDR    = "dNIPMACAddress";
	public static final String IPA_CLIENT_ID     = "dNIPClientIdentifier";
	public static final String IPA_FQDN     = "dNIPFQDomainName";
	public static final String IPA_BOOT_PARAM  = "dNIPBootParameter";
	public static final String IPA_COMMENT     = "dNIPComment";

	protected InternetAddress 	addr;
	protected Integer 			type;
	protected Long        		leaseTime;
	protected DHCPOptions       options;
	protected String 			hostName;
	protected Date   			lastUsed;
	protected Date				leaseExp;
	protected String			objRef;
	protected MACAddress		macAddr;
	protected MACAddress		clientId;
	protected String			fqdn;
	protected BootFileParameters bootParm;
	protected String 			comment;
	
	/**
	 * Assignment type value that marks an entry as deleted: create() removes such an entry and
	 * creates it again, and getSummaryObjectList() filters it out of search results.
	 */
	private static final Integer IPDeleted = new Integer(DBConstant.IP_DELETED);

	/**
	 * Attributes fetched on read. A new attribute must also be handled in parse, save, update and
	 * clone, or it will never load or persist. CN is listed here but is not handled in
	 * parseSpecialAttributes.
	 */
	private static String IPAttrsToRead[] = { "CN", IPA_ADDR,IPA_ASSN_TYPE,   
		IPA_LEASE_TIME, IPA_CONFIG_OPTIONS, IPA_HOST_NAME,   
		IPA_LAST_USED,  IPA_LEASE_EXP, IPA_OBJ_REF,    
		IPA_MAC_ADDR, IPA_CLIENT_ID, 
		IPA_BOOT_PARAM,  IPA_FQDN,	 
		IPA_COMMENT };


	public IPAddress()
	{
		// Every instance, including clones and search scratch objects, gets its read list and
		// class name here.
		objAttrsToRead = IPAttrsToRead;
		objClassName   = IP_ADDRESS;
		resetObjAttributes();
	}

	/**
	 * Clears every field to null. parseSpecialAttributes only assigns attributes that are present,
	 * so an object reused for another entry must be reset first or it keeps stale values.
	 */
	protected void resetObjAttributes() { 
		super.resetObjAttributes();
		addr 	= null;
		type    = null;
		leaseTime = null;
		options   = null;
		hostName = null;
		lastUsed  = null;
		leaseExp  = null;
		objRef    = null;
		macAddr   = null;
		clientId  = null;
		fqdn      = null;
		bootParm  = null;
		comment   = null;
	}

	/**
	 * Only attributes present in objAttribs are assigned; absent ones keep their current value.
	 * Numeric attributes arrive as decimal strings, and a value that does not parse as an int or
	 * long throws NumberFormatException.
	 */
	protected void parseSpecialAttributes(Attributes objAttribs) {
		Attribute attr = null;

		if ((attr = objAttribs.get(IPA_ADDR)) != null) {
			// The address is held as a decimal number string and wrapped as an IPv4Address without a
			// length prefix.
			Long I = new Long(getStringFromAttribute(attr));
			addr = new IPv4Address(I);
		}
		if ((attr = objAttribs.get(IPA_ASSN_TYPE)) != null) {
			type = new Integer(getStringFromAttribute(attr));
		}
		if ((attr = objAttribs.get(IPA_LEASE_TIME)) != null) {
			leaseTime = new Long(getStringFromAttribute(attr));
		}
		if ((attr = objAttribs.get(IPA_LAST_USED)) != null)	{   
			lastUsed  = getDateFromAttribute(attr);  
		}
		if ((attr = objAttribs.get(IPA_LEASE_EXP)) != null)	{   
			leaseExp  = getDateFromAttribute(attr);  
		}
		if ((attr = objAttribs.get(IPA_OBJ_REF)) != null) {
			objRef = getStringFromAttribute(attr);
		}
		if ((attr = objAttribs.get(IPA_HOST_NAME)) != null)	{   
			hostName  = getStringFromAttribute(attr);  
		}
		if ((attr = objAttribs.get(IPA_CONFIG_OPTIONS)) != null)	{   
			options  = new DHCPOptions (dns_getByteArrayFromAttribute(attr));  
		}
		// The MAC address and the client identifier are read through different helpers and
		// constructors. Keep each one paired with the byte array form that save and update write
		// back.
		if ((attr = objAttribs.get(IPA_MAC_ADDR)) != null)	{   
			macAddr  = new MACAddress(dns_getByteArrayFromAttribute(attr),true);  
		}
		if ((attr = objAttribs.get(IPA_CLIENT_ID)) != null)	{   
			clientId  = new MACAddress(getByteArrayFromAttribute(attr));  
		}
		if ((attr = objAttribs.get(IPA_FQDN)) != null) {
			fqdn = getStringFromAttribute(attr);
		}
		if ((attr = objAttribs.get(IPA_BOOT_PARAM)) != null)	{   
			bootParm = new BootFileParameters(getByteArrayFromAttribute(attr));
		}
		if ((attr = objAttribs.get(IPA_COMMENT)) != null)	{   
			comment  = getStringFromAttribute(attr);  
		}
	}

	/**
	 * <p>Gets the current set of Attributes needed to save an instance of a dNIPIPAddressConfiguration.
	 * @param objAttribs - Current set of NDS attributes and their values that will be used to
	 *        create or update this.
	 */

	protected void getSpecialObjectAttributes(Attributes objAttribs) throws DNIPDBAccessException 
	{
		// At this point we are dealing with our derived object and will update
		// or create that object instance
		U32Integer I;
		// The address is always written, so addr must be set and must be an IPv4Address. A null
		// addr throws NullPointerException, and any other InternetAddress throws
		// ClassCastException.
		I = ((IPv4Address)addr).getipData();
		addToAttributeSet(objAttribs,IPA_ADDR, I.toString());
		// The numeric and structured fields are added only when set. hostName, fqdn, objRef and
		// comment are passed even when null and left to addToAttributeSet.
		if (type != null) {
			addToAttributeSet(objAttribs,IPA_ASSN_TYPE, type.toString());
		}
		if (leaseTime != null) {
			addToAttributeSet(objAttribs,IPA_LEASE_TIME, leaseTime.toString());
		}
		if (options != null) {
			addToAttributeSet(objAttribs,IPA_CONFIG_OPTIONS, options.getByteArray());
		}
		addToAttributeSet(objAttribs,IPA_HOST_NAME, hostName);
		addToAttributeSet(objAttribs,IPA_FQDN, fqdn);
		if (lastUsed != null) {
			StringConverter sc = new StringConverter();
			sc.setVal(lastUsed);
			addToAttributeSet(objAttribs,IPA_LAST_USED, sc.getString1());
		}
		if (leaseExp != null) {
			StringConverter sc = new StringConverter();
			sc.setVal(leaseExp);
			// Lease expiration is saved in the string form produced by StringConverter, the same
			// conversion update() uses for this attribute.
			addToAttributeSet(objAttribs,IPA_LEASE_EXP, sc.getString1());
		}
		addToAttributeSet(objAttribs,IPA_OBJ_REF, objRef);
		if (macAddr != null) {
			addToAttributeSet(objAttribs,IPA_MAC_ADDR, macAddr.getByteArray());
		}
		if (clientId != null) {
			addToAttributeSet(objAttribs,IPA_CLIENT_ID, clientId.getByteArray());
		}
		if (bootParm != null) {
			addToAttributeSet(objAttribs,IPA_BOOT_PARAM, bootParm.getByteArray());
		}
		addToAttributeSet(objAttribs,IPA_COMMENT,comment);
	}

	/**
	 * <p>Returns the name that is to be used for this object in application displays.
	 * This is commonly the IP address in the case of an IPAddress object.
	 */
	public String getDisplayName() {
		// Null when no address has been set or read.
		if (addr == null) {
			return null;
		}
		else {
			return addr.toString();
		}
	}
	/**
	 * <p>Gets the IPv4 address of this IPAddress object.
	 */
	public IPv4Address getIPAddress() {
		return (IPv4Address)addr;
	}

	/**
	 * <p>Sets the IPv4 address of this IPAddress object.
	 * @param newIPAddress - Updated IPv4 address.
	 */
	public void setIPAddress(IPv4Address newIPAddress) {
		addr = newIPAddress;
	}

	/**
	 * <p>Gets the IP assignment type.
	 */
	public Integer getAssnType() {
		return type;
	}

	/**
	 * <p>Sets the assignment type for this IPAddress.
	 * @param newAssnType - New assignment type.
	 */
	public void setAssnType(Integer newAssnType) {
		type = newAssnType;
	}

	/**
	 * <p>Gets the lease time for this IPAddress.
	 */
	public Long getLeaseTime () {
		return leaseTime;
	}

	/**
	 * <p>Sets the lease time for this IPAddress.
	 * @param newLeaseTime - New lease time.
	 */
	public void setLeaseTime (Long newLeaseTime) {
		leaseTime = newLeaseTime;
	}

	/**
	 * <p>Gets the DHCP options for this IPAddress.
	 */
	public DHCPOptions getDHCPOptions () {
		return options;
	}

	/**
	 * <p>Sets the DHCP options for this IPAddress.
	 * @param newDHCPOptions - Valid DHCP options.
	 */
	public void setDHCPOptions(DHCPOptions newDHCPOptions) {
		options = newDHCPOptions;
	}

	/**
	 * <p>Gets the Host Name associated with this IPAddress.
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * <p>Sets the host name for this IPAddress.
	 * @param newHostName - Host name that will be assigned to this IPAddress.
	 */
	public void setHostName (String newHostName) {
		hostName = newHostName;
	}

	/**
	 * <p>Gets the Fully Qualified Domain Name associated with this IPAddress.
	 */
	public String getFQDomainName() {
		return fqdn;
	}

	/**
	 * <p>Sets the Fully Qualified Domain Name for this IPAddress.
	 * @param newFQDomainName - Fully Qualified Domain Name associated with this IPAddress.
	 */
	public void setFQDomainName(String newFQDomainName) {
		fqdn = newFQDomainName;
	}

	/**
	 * <p>Gets the time that this IPAddress was last used as a Date object.
	 */
	public Date getLastUsedTime() {
		return lastUsed;
	}

	/**
	 * <p>Sets the last used time for this IPAddress.
	 * @param newLastUsedTime - In Date object format.
	 */
	public void setLastUsedTime (Date newLastUsedTime) {
		lastUsed = newLastUsedTime;
	}

	/**
	 * <p>Gets the lease expiration time for this IPAddress.
	 */
	public Date getLeaseExpTime() {
		return leaseExp;
	}

	/**
	 * <p>Sets the lease expiration time for this IPAddress.
	 * @param newLeaseExpTime - In Date object format.
	 */

	public void setLeaseExpTime(Date newLeaseExpTime) {
		leaseExp = newLeaseExpTime;
	}

	/**
	 * <p>Gets the object reference for this IPAddress.
	 */
	public String getObjRef() {
		return objRef;
	}

	/**
	 * <p>Sets the object reference for this IPAddress.
	 * @param newObjRef - In String format.
	 */
	public void setObjRef(String newObjRef) {
		objRef = newObjRef;
	}

	/**
	 * <p>Gets the MAC (Media Access Control) Address for this IPAddress.
	 */
	public MACAddress getMACAddress() {
		return macAddr;
	}

	/**
	 * <p>Sets the MAC (Media Access Control) Address for this IPAddress.
	 * @param newMACAddress - In MACAddress format.
	 */
	public void setMACAddress(MACAddress newMACAddress) {
		macAddr = newMACAddress;
	}

	/**
	 * <p>Gets the Client ID for this IPAddress.
	 */
	public MACAddress getClientID() {
		return clientId;
	}

	/**
	 * <p>Sets the Client ID for this IPAddress.
	 * @param newClientID - In MACAddress format.
	 */
	public void setClientID(MACAddress newClientID) {
		clientId = newClientID;
	}

	/**
	 * <p>Gets the Boot Parameters for this IPAddress.
	 */
	public BootFileParameters getBootParameters() {
		return bootParm;
	}

	/**
	 * <p>Sets the Boot Parameters for this IPAddress.
	 * @param newBootParameters - In BootFileParameters format.
	 */
	public void setBootParameters(BootFileParameters newBootParameters) {
		bootParm = newBootParameters;
	}

	/**
	 * <p>Gets the comment for this IPAddress.
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * <p>Sets the comment for this IPAddress.
	 * @param newComment - In String format.
	 */
	public void setComment(String newComment) {
		comment = newComment;
	}

	/**
	 * <p>Creates an NDS object in the current directory context. Throws
	 * an exception with a corresponding error code if unable to create the
	 * object.
	 *
	 * @param ctx   - The Subnet directory context
	 * @param ndsCtxName - Name portion of object to create
	 */
	public void create(DirContext ctx, String ndsCtxName) throws DNIPDBAccessException{

		DirNameTokenizer parsedName;
		DirContext objectDirContext;
		DNIPDBAccessException ex;

		boolean bCreateIPAgain = false;

		// The CN names the new entry, so creation cannot proceed without it; -1026 is raised with
		// the attribute name.
		if (cn == null) {
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");
		}

		objectDirContext = null;
		parsedName = new DirNameTokenizer(ctx, ndsCtxName);
		parsedName.addComponent(null,cn);
		// dn is set before the create attempt so that error reports carry the full name.
		dn = parsedName.toString();

		ex = null;

		objectDirContext = getObjectContext(ctx, ndsCtxName,null);


		// At this point we are dealing with our derived object and will create that object
		try {
			objectDirContext.createSubcontext(cn, getObjectAttribs());
		}
		catch(NamingException E) {
			ex = new DNIPDBAccessException(E,dn);
			// Codes -1012 and -606 are handled by reading the entry already stored under this CN.
			// Any other code is rethrown unchanged.
			switch (ex.getCCode()) {
			case DNIPDBError.DBERR_NAME_BOUND:
			case DNIPDBError.ERR_ENTRY_ALREADY_EXISTS:
			{

				IPAddress orig;
				orig = new IPAddress();
				orig.read(objectDirContext, cn);

				// An existing entry with any assignment type other than the deleted marker is a
				// real conflict and is reported as -606. An entry marked deleted is removed and
				// the create is retried. An entry with no assignment type falls through to update
				// with this object's values.
				if (orig.type != null) {
					if (IPDeleted.intValue() !=  orig.type.intValue()) {
						ex = new DNIPDBAccessException (-606, dn);
						throw ex;
					}
					else {
						// the existing entry is marked deleted, so remove it
						orig.delete(objectDirContext);
						bCreateIPAgain = true;
					}

				}

				if (bCreateIPAgain) {
					// the entry does not exist now. lets try again at creation.
					create(ctx,ndsCtxName);
				}
				else {
					// else lets try to update the ip address.
					// this means we sample the entry twice. once when we tried to
					// create it earlier and now to update it.
					orig.update(ctx, this);
				}

			}
			break;

			default:
				throw ex;
			}
		}

		return;
	}

	/**
	 * <p>
	 * For this class of objects there are no Leaf objects so this method is empty.
	 * </p>
	 * @param ctx - Directory context of this object.
	 */
	public void deleteLeafObjects (DirContext ctx) throws DNIPDBAccessException 
	{ /* Deliberately Empty */ }

	/**
	 * <p>
	 * Modifies an existing IPAddress NDS object.
	 * </p>
	 * @param ctx - Context of NDS object to modify.
	 * @param newObj - New values to apply to the existing IPAddress.
	 * The entire IPAddress object does not have to be created.  Only those values
	 * that need to be updated should be set.  If an attribute is not set, that
	 * attribute will not be changed for the given object.  To clear an attribute
	 * set it to the empty or zero value for that object attribute.  If you are
	 * unsure what field values are already set in the original object you should set
	 * the values of the new updated object to be the same as the original object
	 * with the update attributes just set also.
	 * @throws DNIPDBAccessException - with a DNIP error number and associated error message.
	 *
	 */
	public void update(DirContext ctx, DNIPObject newObj)
	throws DNIPDBAccessException
	{
		// Differences in the base class come first. This class appends its records to the same
		// vector, so a single modifyAttributes call applies all of them.
		Vector modRec = super.getModificationRecord(newObj);
		DirContext objectDirContext = null;
		StringConverter sc = new StringConverter();
		ByteConverter	bc = new ByteConverter();

		// newObj must be an IPAddress, or this throws ClassCastException. This instance holds the
		// current directory values and newObj holds the requested ones; each pair is converted to
		// a common form before makeModEnumRecord compares them.
		IPAddress modObj = (IPAddress)newObj;                  
		sc.setVal(this.addr, modObj.addr);
		makeModEnumRecord(modRec,IPA_ADDR, sc.getString1(), sc.getString2());
		sc.setVal(this.type, modObj.type);
		makeModEnumRecord(modRec,IPA_ASSN_TYPE, sc.getString1(), sc.getString2());
		sc.setVal(this.leaseTime, modObj.leaseTime);
		makeModEnumRecord(modRec,IPA_LEASE_TIME, sc.getString1(), sc.getString2());

		// Byte-valued attributes go through ByteConverter, while string and numeric ones go
		// through StringConverter, matching how each is stored.
		bc.setVal(options, modObj.options);
		makeModEnumRecord(modRec,IPA_CONFIG_OPTIONS, bc.getbyte1(), bc.getbyte2());

		makeModEnumRecord(modRec,IPA_HOST_NAME, hostName, modObj.hostName);

		makeModEnumRecord(modRec,IPA_FQDN, fqdn, modObj.fqdn);

		sc.setVal(this.lastUsed, modObj.lastUsed);
		makeModEnumRecord(modRec,IPA_LAST_USED, sc.getString1(), sc.getString2());
		sc.setVal(this.leaseExp, modObj.leaseExp);
		makeModEnumRecord(modRec,IPA_LEASE_EXP, sc.getString1(), sc.getString2());
		makeModEnumRecord(modRec,IPA_OBJ_REF, objRef, modObj.objRef);
		bc.setVal(macAddr, modObj.macAddr);
		makeModEnumRecord(modRec,IPA_MAC_ADDR, bc.getbyte1(), bc.getbyte2());
		bc.setVal(clientId, modObj.clientId);
		makeModEnumRecord(modRec,IPA_CLIENT_ID, bc.getbyte1(), bc.getbyte2());
		bc.setVal(bootParm, modObj.bootParm);
		makeModEnumRecord(modRec,IPA_BOOT_PARAM, bc.getbyte1(), bc.getbyte2());
		makeModEnumRecord(modRec,IPA_COMMENT, comment, modObj.comment);

		// When there are no differences, no directory call is made at all.
		if (modRec.size() == 0) {
			return;
		}

		try {
			ModificationItem[] modRecArray = new ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);
			// The context is resolved from this object's dn, and the empty name makes the
			// modification target that entry itself.
			objectDirContext = getObjectContext(ctx, dn,null);
			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch(NamingException E) {
			throw new DNIPDBAccessException(E, dn);
		}
		return;
	}                  

	/**
	 * <p>Gets a summary list of objects that match the current query. This method
	 * is similar to <b>getSummaryList()</b> except that this method would read the
	 * object-specific criteria out of the sample object itself and return a list of
	 * summary objects.
	 *
	 * @param   ctx - DirContext to use for the operation
	 * @param   subnetDN - Subnet DN that this IPAddress sits under
	 *
	 * @return  summaryObjs - Summary objects that can be used later
	 * to fetch the actual objects.
	 */

	public static Vector getSummaryObjectList( DirContext ctx, String subnetDN)
	throws DNIPDBAccessException
	{
		Vector summaryObjs = new Vector ();                  
		// Only the address and the assignment type are requested, so every other field of the
		// parsed scratch object stays null.
		String attrToret[] = {IPA_ADDR,IPA_ASSN_TYPE};
		SearchControls controls = new SearchControls();
		controls.setReturningAttributes( attrToret );

		StringBuffer strBuf = new StringBuffer();
		NamingEnumeration resultEnum = null;
		IPAddress ipObj = new IPAddress();
		SearchResult res=null;
		DirContext containerDirContext = null;

		try {
			// skip entries whose assignment type marks them as deleted
			Integer[] valArray = new Integer[1];
			valArray[0] = IPDeleted;
			strBuf.append("(&(ObjectClass=").append(IP_ADDRESS)
			.append(")(!(")
			.append(IPA_ASSN_TYPE).append("={0})))");
			containerDirContext = getObjectContext(ctx, subnetDN,null);
			try {
				resultEnum = containerDirContext.search("", strBuf.toString(), valArray, controls);
			}
			catch(NamingException E){
				throw E;
			}
			SummaryIPAddress sumObj = null;

			while (resultEnum.hasMoreElements()) {
				// One scratch IPAddress is reused for every result, so it is reset each time.
				// Without the reset, an attribute missing from one entry would keep the previous
				// entry's value.
				ipObj.resetObjAttributes();
				res = (SearchResult) resultEnum.next();
				String ipName = res.getName();
				ipObj.parseSpecialAttributes(res.getAttributes());
				// The search runs relative to the container, so the returned name is relative and
				// the subnet DN is appended to form a full DN.
				String IPdn = ipName + "," + subnetDN;
				sumObj = new SummaryIPAddress (IPdn, ipObj.addr.toString(), ipObj.addr);
				sumObj.setIPAssignType(ipObj.getAssnType());
				// Summaries whose dataValid flag is false are left out of the returned list.
				if (sumObj.dataValid) {
					summaryObjs.addElement(sumObj);
				}                  
			}   
			return summaryObjs;
		}
		catch (NamingException E) {
			throw new DNIPDBAccessException(E);
		}
	}

	/**
	 * <p>Creates a new copy of this object with the values unique to this instance
	 * assigned to the clone.  This is a deep clone so all object attributes are
	 * cloned also.
	 */

	public Object clone()
	{
		// Built with the constructor so the read list and class name are set on the copy.
		IPAddress newObj = new IPAddress();

		newObj.dn = dn;
		newObj.cn = cn;

		// Mutable members are routed through cloneAttribute. Integer, Long and String values are
		// immutable and are shared directly.
		newObj.addr     = cloneAttribute(addr);
		newObj.type     = type;
		newObj.leaseTime   = leaseTime;
		newObj.options   = cloneAttribute(options);
		newObj.lastUsed    = cloneAttribute(lastUsed);
		newObj.leaseExp   = cloneAttribute(leaseExp);
		newObj.macAddr   = cloneAttribute(macAddr);
		newObj.clientId   = cloneAttribute(clientId);
		newObj.bootParm   = cloneAttribute(bootParm);
		newObj.hostName = hostName;
		newObj.objRef   = objRef;
		newObj.fqdn     = fqdn;
		newObj.comment  = comment;
		return newObj;
	}

	/**
	 * <p>This method requests that a list of objects that match current
	 * sample criteria be returned given sample criteria that has been set
	 * for this object.  This method would read the
	 * object-specific criteria out of the sample object and return a list of
	 * summary objects.</p>
	 *
	 * <p>The Vector of matching objects can contain Summary objects that represent the
	 * matching instances and later actual instances can be fetched using the read()
	 * method if the summary objects optional DN field has been set by the previous
	 * method.</p>
	 */


	public Vector getSummaryList (DirContext ctx) throws DNIPDBAccessException 
	{
		// This object's own DN is used as the search base, so it must name the container that
		// holds the address entries.
		return (getSummaryObjectList(ctx,getDN()));
	}
}
