package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.StringConverter;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

//>**********************************************************************
//
// MODULE		LinuxSubnet.java
//
//>**********************************************************************



//>**********************************************************************
//
// FUNCTION		This class can be instantiated to create and manipulate
//				DHCP subnet objects.
//
//>**********************************************************************


public class LinuxSubnet extends DNIPObject
{
	//>**********************************************************************

	//	Constants for subnet attributes

	static final public String			DHCPSUBNET = "dhcpSubnet";
	static final public String			S_LEASES_DN = "dhcpLeasesDN";
	static final public String			S_POOL_DN = "dhcpPoolDN";
	static final public String			S_RANGE = "dhcpRange";
	static final public String			S_GROUP_DN = "dhcpGroupDN";
	static final public String			S_HOST_DN = "dhcpHostDN";
	static final public String			S_ZONE_DN = "dhcpZoneDN";
	static final public String			S_CLASSES_DN = "dhcpClassesDN";
	static final public String			S_OPTIONS_DN = "dhcpOptionsDN";	
	static final public String			S_DHCP_OPTION = "dhcpOption";

	static final public String			S_KEY_DN = "dhcpKeyDN";
	static final public String			S_STATEMENTS = "dhcpStatements";	
	static final public String			S_COMMENT = "dhcpComments";
	static final public String			S_MASK = "dhcpNetMask";
	static final public int				ONELEVEL = 1;
	static final public int				SUBTREE = 2;

	//>**********************************************************************

	//	Data members

	protected LinuxDHCPOptions 			options;
	protected LinuxStatement			statement;
	protected String					comment;
	protected String					optionDN;
	protected String					classesDN;
	protected String					keyDN;
	protected String					zoneDN;
	protected String					failover;
	protected String					hostDN;
	protected String					leasesDN;
	protected String					poolDN;
	protected String					range;
	protected String					groupDN;
	protected int						mask;
	private String 						originaloptionsarray[];
	
	//>**********************************************************************

	//	Static data arrays

	static private String SubnetAttrsToRead[] =
		{"CN", S_LEASES_DN, S_POOL_DN, S_RANGE, S_GROUP_DN, S_HOST_DN, S_ZONE_DN, S_CLASSES_DN, S_OPTIONS_DN, S_DHCP_OPTION, S_KEY_DN,
				S_STATEMENTS, S_COMMENT,S_MASK};


	//>**********************************************************************

	//	Constructor

	public LinuxSubnet()
	{
		objAttrsToRead = SubnetAttrsToRead;
		objClassName = DHCPSUBNET;
		resetObjAttributes();
	}


	//>**********************************************************************

	//	Method to reset the object to its initial state

	protected void resetObjAttributes()
	{
		// super class reset
		super.resetObjAttributes();

		// Reset all subnet attributes
		comment = null;
		optionDN = null;
		classesDN = null;
		keyDN = null;
		zoneDN = null;
		failover = null;
		hostDN = null;
		leasesDN = null;
		poolDN = null;
		range = null;
		groupDN = null;
		mask = 0;
	}


	//>**********************************************************************

	//	Helper method to parse object specific attributes

	protected void parseSpecialAttributes(Attributes objAttribs)
	{
		Attribute attr = null;

		// Get the leases DN from attribute set
		if ((attr = objAttribs.get(LinuxSubnet.S_LEASES_DN)) != null)
		{
			leasesDN = getStringFromAttribute(attr);
		}

		// Get the pool DN from attribute set
		if ((attr = objAttribs.get(LinuxSubnet.S_POOL_DN)) != null)
		{
			poolDN = getStringFromAttribute(attr);
		}

		// Get the Range from attribute set
		if ((attr = objAttribs.get(LinuxSubnet.S_RANGE)) != null)
		{
			range = getStringFromAttribute(attr);
		}

		// Get the Group DN from attribute set
		if ((attr = objAttribs.get(LinuxSubnet.S_GROUP_DN)) != null)
		{
			groupDN = getStringFromAttribute(attr);
		}

		// Get the host DN from attribute set
		if ((attr = objAttribs.get(LinuxSubnet.S_HOST_DN)) != null)
		{
			hostDN = getStringFromAttribute(attr);
		}

		// Get the zone DN
		if ((attr = objAttribs.get(LinuxSubnet.S_ZONE_DN)) != null)
		{
			zoneDN = getStringFromAttribute(attr);
		}

		// Get the SubnetMask from the attribute
		if ((attr = objAttribs.get(LinuxSubnet.S_MASK)) != null)
		{
			// A non-numeric dhcpNetMask value makes this throw NumberFormatException.
			Integer maskInteger = new Integer(getStringFromAttribute(attr));
			mask = maskInteger.intValue();
		}

		// Get the option DN from attribute set
		if ((attr = objAttribs.get(LinuxSubnet.S_OPTIONS_DN)) != null)
		{
			optionDN = getStringFromAttribute(attr);
		}

		// Get the Classes DN from attribute set
		if ((attr = objAttribs.get(LinuxSubnet.S_CLASSES_DN)) != null)
		{
			classesDN = getStringFromAttribute(attr);
		}

		// Get the Key DN from attribute set
		if ((attr = objAttribs.get(LinuxSubnet.S_KEY_DN)) != null)
		{
			keyDN = getStringFromAttribute(attr);
		}

		// Get the DHCP options for the subnet
		if ((attr = objAttribs.get(LinuxSubnet.S_DHCP_OPTION)) != null)
		{
			// The raw option strings are kept as well, because getSpecialObjectAttributes writes
			// these rather than the parsed options.
			originaloptionsarray = getStringArrayFromAttribute(attr);
			options = new LinuxDHCPOptions(originaloptionsarray);
		}
		else originaloptionsarray =null;

		// Get the Statement from attribute set
		if ((attr = objAttribs.get(S_STATEMENTS)) != null)
		{
			statement = new LinuxStatement(DNIPDoc.DHCPSUBNET, getStringArrayFromAttribute(attr));
		}

		// Get the comment from attribute set
		if ((attr = objAttribs.get(LinuxSubnet.S_COMMENT)) != null)
		{
			comment = getStringFromAttribute(attr);
		}

	}

	//>**********************************************************************

	//	Utility method to add object specific attributes to the attribute
	//	set.

	protected void getSpecialObjectAttributes(Attributes objAttribs)
		throws DNIPDBAccessException

	{

		// DHCP options
		if(originaloptionsarray != null && originaloptionsarray.length!=0)
			addToAttributeSet(objAttribs, S_DHCP_OPTION, originaloptionsarray);

		if(statement != null)	
			addToAttributeSet(objAttribs, S_STATEMENTS, statement.getStatement());

		// Option DN
		addToAttributeSet(objAttribs, S_OPTIONS_DN, optionDN);

		//Addin the mask
		addToAttributeSet(objAttribs,S_MASK,Integer.valueOf(mask).toString());

		// Group DN
		addToAttributeSet(objAttribs, S_GROUP_DN, groupDN);

		// Class DN
		addToAttributeSet(objAttribs, S_CLASSES_DN, classesDN);

		// Range
		addToAttributeSet(objAttribs, S_RANGE, range);


		// Pool DN
		addToAttributeSet(objAttribs, S_POOL_DN, poolDN);

		// Leases DN
		addToAttributeSet(objAttribs, S_LEASES_DN, leasesDN);

		// Host DN
		addToAttributeSet(objAttribs, S_HOST_DN, hostDN);

		// Key DN
		addToAttributeSet(objAttribs, S_KEY_DN, keyDN);

		// Zone DN
		addToAttributeSet(objAttribs, S_ZONE_DN, zoneDN);

		// Comment
		addToAttributeSet(objAttribs, S_COMMENT, comment);


	}


	//>**********************************************************************

	//	Method to get the name string displayed in the console

	public String getDisplayName()
	{
		// If cn is null return null
		if(cn == null) return null;

		// The display name is the cn
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(cn);
		return strBuf.toString();
	}


	//>**********************************************************************

	//	Accessor methods

	public void setCN(String newCN){cn = newCN;}

	public LinuxDHCPOptions getDHCPOptions() {return options;}
	public void setDHCPOptions(LinuxDHCPOptions newDHCPOptions)
		{options = newDHCPOptions;}

	public void setoriginalarray(String optionsarray[])
	{
		// The caller's array is copied, so later changes to it do not affect this object.
		// getoriginalarray, by contrast, returns the internal array itself.
		if(optionsarray==null)		
		{
		originaloptionsarray=null;
		}
		else
		{
		originaloptionsarray = new String[optionsarray.length];
			for(int i= 0;i<optionsarray.length;i++)
			{
			originaloptionsarray[i] = optionsarray[i];
  			}
		}	
	}

	public String[] getoriginalarray()
	{
	return originaloptionsarray;
	}
	
	public LinuxStatement getDHCPStatement() {
	return statement;	
	}
	
	public void setDHCPStatement(LinuxStatement newDHCPStatement)
	{
	statement = newDHCPStatement;
	}

	public void setLeaseTime(String lease){
	// The statement set is created on first use with the same argument used when parsing and
	// cloning.
	if(statement == null) statement = new LinuxStatement(DNIPDoc.DHCPSUBNET);

	// A null or empty lease removes the default-lease-time statement instead of storing an empty
	// value.
	if(lease != null && lease.length()!=0) 
	statement.setStatementValue(statement.getStatementIndex("default-lease-time"),lease);
	else
	statement.delStatement(statement.getStatementIndex("default-lease-time"));

	}
	
	public void setMaxLeaseTime(String lease){
	if(statement == null) statement = new LinuxStatement(DNIPDoc.DHCPSUBNET);

	// A null or empty lease removes the max-lease-time statement.
	if(lease != null && lease.length()!=0) 
	statement.setStatementValue(statement.getStatementIndex("max-lease-time"),lease);
	else
	statement.delStatement(statement.getStatementIndex("max-lease-time"));

	}

	/**
	 * Returns 0 when there is no statement set or no default-lease-time. A non-numeric stored
	 * value makes parseLong throw NumberFormatException.
	 */
	public Long getLeaseTime(){
	Long leasevalue = new Long(0);
	if(statement != null){
	String lease = statement.getStatementValue(statement.getStatementIndex("default-lease-time"));
	if(lease!=null)
	{
	leasevalue = new Long(Long.parseLong(lease));
	}
	}
	return leasevalue;	
	}
	
	public void setNextServer(String nextserver){
	if(statement == null) statement = new LinuxStatement(DNIPDoc.DHCPSUBNET);

	statement.setStatementValue(statement.getStatementIndex("next-server"),nextserver);
	}
	
	public String getNextServer(){
	String nextserver = null;
	if(statement != null)	
	nextserver = statement.getStatementValue(statement.getStatementIndex("next-server"));

	return nextserver;	
	}

	public void setZone(String zone){
	if(statement == null) statement = new LinuxStatement(DNIPDoc.DHCPSUBNET);
	// The value is quoted before it is stored. A null zone is passed through unquoted.
	if (zone!=null)	
		zone = "\""+zone+"\"";
	statement.setStatementValue(statement.getStatementIndex("ddns-domainname"),zone);
	}
	
	public String getZone(){
	String zone = null;
	if(statement != null)	
	zone = statement.getStatementValue(statement.getStatementIndex("ddns-domainname"));
	// setZone stores the name wrapped in double quotes. Every quote character is stripped here.
	// Example: "\"example.com\"" gives example.com.
	if(zone!=null){ 
		String temp = zone;
		String name = "";
		StringTokenizer str = new StringTokenizer(temp,"\"");
		while (str.hasMoreTokens()) {
		name = name+str.nextToken();
		}
		zone = name;
	}
	return zone;	
	}
	
	public void setServerName(String servername){
	if(statement == null) statement = new LinuxStatement(DNIPDoc.DHCPSUBNET);
	if (servername!=null)	
		servername = "\""+servername+"\"";
	statement.setStatementValue(statement.getStatementIndex("server-name"),servername);
	}

	/**
	 * Returns the value with all double quotes removed, mirroring the quoting in setServerName.
	 * Null is returned when there is no statement or no value.
	 */
	public String getServerName(){
	String servername = null;
	if(statement != null)
	servername = statement.getStatementValue(statement.getStatementIndex("server-name"));

	if(servername == null)
		return servername;

	String temp = servername;
		String name = "";
		StringTokenizer token = new StringTokenizer(temp,"\"");
		while (token.hasMoreTokens()) {
		name = name+token.nextToken();
		}
		servername = name;
	
	return servername;	
	}

	public void setFileName(String filename){
	if(statement == null) statement = new LinuxStatement(DNIPDoc.DHCPSUBNET);
	if (filename!=null)	
		filename = "\""+filename+"\"";
	statement.setStatementValue(statement.getStatementIndex("filename"),filename);

	}

	/**
	 * Returns the value with all double quotes removed, mirroring the quoting in setFileName.
	 */
	public String getFileName(){
	String filename = null;
	if(statement != null)
	filename = statement.getStatementValue(statement.getStatementIndex("filename"));
	if(filename == null)
		return filename;
	
	String temp = filename;
		String name = "";
		StringTokenizer token = new StringTokenizer(temp,"\"");
		while (token.hasMoreTokens()) {
		name = name+token.nextToken();
		}
		filename = name;
	
	return filename;	
	}
	public String getOptionDN() {return optionDN;}
	public void setOptionDN(String newOptiondn) {optionDN = newOptiondn;}

	public String getPoolDNRef() {return poolDN;}
	public void setPoolDNRef(String newPooldn) {poolDN = newPooldn;}
	
	public String getRange() {return range;}
	public void setRange(String newRange) {range = newRange;}
		
	/**
	 * Built from the prefix length on each call. Example: a mask of 24 gives 255.255.255.0.
	 */
	public InternetAddress getSubnetMask()
	{
		String IPstring = getIPString(mask);
		return new IPv4Address(IPstring);
	}
	
	// Converts a prefix length into a dotted netmask string
	private String getIPString(int mask)
	{
	String strmask = "";
	int quotient = mask/8;
	int remainder = mask%8;

	if((quotient>=4) || (mask <0))
	return "255.255.255.255";
	else
	{
	// Octets still needed after the full 255 octets and the one partial octet. With quotient 0 to
	// 3 this is 3 down to 0, so the result always has four octets.
	int zerostoadd = 4-quotient-1;
	
	while(quotient!=0){
	strmask = strmask + "255.";
	quotient--;
	}
	strmask = strmask + reversemap(remainder);
	while(zerostoadd!=0){
	strmask = strmask + ".0";
	zerostoadd--;
	}
	
	return strmask;
	}
	}

	
	// Stores the netmask as a prefix length
	public void setSubnetMask(long nMask)
	{
		int maskvalue = 0;
		String maskstring = IPv4Address.addressToDotString(nMask);
		StringTokenizer str = new StringTokenizer(maskstring,".");

		while (str.hasMoreTokens()) {
		String temp = str.nextToken();
		maskvalue = maskvalue + integermap(Integer.parseInt(temp));
		}
		
		mask = maskvalue;
	}
	
	
	/**
	 * Accepts only four dot-separated parts made of digits, each 0 to 255. Any other character,
	 * including spaces or a sign, rejects the address.
	 */
	public boolean checkAddress(String startAddr)
	{
		
	String [] str = null;	

	StringTokenizer strTok = new StringTokenizer(startAddr, ".");
		
	int i=0;	
	
	str = new String[strTok.countTokens()];

	while(strTok.hasMoreTokens())
	{
		str[i++] = strTok.nextToken();		
	}
	
	if(str.length!=4)
		return false;

	if(startAddr.startsWith(".") || startAddr.endsWith(".") || startAddr.indexOf("..") >= 0)
		return false;

	char[] array = startAddr.toCharArray();
	int c;
		
	for(c=0;c<array.length;c++)
	{
		// Checked after the part count, so a non-digit is rejected even when there are exactly
		// four parts.
		if ((array[c] != '.') && (!Character.isDigit(array[c])))
			return false;

	}
	
	for(int ii=0;ii<4;ii++)
	{
		if(str[ii].length() != 0)
		{
		int nIP;
		try
		{
			nIP = Integer.parseInt(str[ii]);
		}
		catch(NumberFormatException e)
		{
			return false;
		}
		
		if(nIP < 0 || nIP > 255)
			return false;
		}
	}

	return true;
	}
	
	public String getClassDNRef() {return classesDN;}
	public void setClassDNRef(String newClassdn) {classesDN = newClassdn;}	

	public String getHostDNRef() {return hostDN;}
	public void setHostDNRef(String newHostdn) {hostDN = newHostdn;}		
	
	public String getKeyDNRef() {return keyDN;}
	public void setKeyDNRef(String newKeydn) {keyDN = newKeydn;}
	
	public String getLeasesDNRef() {return leasesDN;}
	public void setLeasesDNRef(String newLeasesdn) {leasesDN = newLeasesdn;}

	public String getZoneDNRef() {return zoneDN;}
	public void setDNSZoneRef(String newZonedn) {zoneDN = newZonedn;}
	
	public String getComment() {return comment;}
	public void setComment(String newComment) {comment = newComment;}


	//>**********************************************************************

	//	Derived methods from base class

	//>**********************************************************************

	//	public void create(DirContext ctx, String ndsCtxName, int type)
	//
	//	Create the object	in the namespace

	public void create(
		DirContext ctx,
		String ndsCtxName,
		int type) throws DNIPDBAccessException
	{
		// Check if the common cn is given
		if (cn == null)
			throw new DNIPDBAccessException(
				-1026, "CN");

		int numTries = 0;
		boolean updateSuccessfull = false;
		DirContext objectContainerDirContext = null;
		DirContext subnetContext = null;

		// Parse through the input DN
		DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);

		// Add the CN component to it
		parsedName.addComponent(null, cn);

		// Set the DN for the object
		dn = parsedName.toString();

		// Get the DirContext for the object
		objectContainerDirContext = getObjectContext(ctx, ndsCtxName, null);

		// Runs once. Success breaks out of the loop, and a NamingException is rethrown to the
		// caller.
		while (true)
		{
			numTries++;
			try
			{
				// Create the object
				subnetContext =
					objectContainerDirContext.createSubcontext(
						cn, getObjectAttribs());
				break;
			}
			catch (NamingException e)
			{
				System.out.println(e);
				// Throw the error back to the caller
				throw new DNIPDBAccessException(e, dn);
			}

		}

		String subnetName = dn;
		DNIPDBAccessException ndsError = null;
	}

	// Maps a netmask octet to its number of set bits
	private int integermap(int value){
		switch(value){
		case 0: return 0;
		case 128: return 1;
 		case 192: return 2;
		case 224: return 3;
 		case 240: return 4;
		case 248: return 5;
 		case 252: return 6;
 		case 254: return 7;
		case 255: return 8;
			
		}
	return 0;	
	}

	// Maps a number of set bits to its netmask octet
	private String reversemap(int value)
	{
	switch(value)
	{
	case 0: return "0";
	case 1: return "128";
	case 2: return "192";
	case 3: return "224";
	case 4: return "240";
	case 5: return "248";
	case 6: return "252";
	case 7: return "254";
	case 8: return "255";
	}
	return "0";
	}

	//>**********************************************************************

	//	public void deleteLeafObjects(DirContext ctx)
	//
	//	This method deletes all the objects under this object.
	//	Subnet objects in NDS as containers

	public void deleteLeafObjects(DirContext ctx)
		throws DNIPDBAccessException
	{
		try
		{
			DirContext objCtx = getObjectContext(ctx, dn, null);

			// Only direct children are listed and destroyed. If a NamingException occurs partway
			// through, the children already removed stay deleted.
			NamingEnumeration childEnum = objCtx.list("");
			while (childEnum.hasMoreElements() == true)
			{
				NameClassPair enumObj = (NameClassPair)childEnum.next();
				objCtx.destroySubcontext(enumObj.getName());
			}
		}
		catch(NamingException E)
		{
			throw new DNIPDBAccessException(E);
		}
	}


	//>**********************************************************************

	//	public void update(DirContext ctx, DNIPObject newObj)
	//
	//	Overriden update method for subnet
	//	The classes for modification are handled nicely by
	//	converter class StringConverter
	//	This method overrides the base class

	public void update(
		DirContext ctx,
		DNIPObject newObj)
		throws DNIPDBAccessException
	{
		// Modifications from the base class come first. The subnet-specific ones are then appended
		// to the same record.
		Vector modRec = super.getModificationRecord(newObj);

		// Get the new subnet object
		LinuxSubnet modObj = (LinuxSubnet)newObj;

		DirContext objectDirContext = null;
		DirContext poolDirContext = null;


		// Convert the DHCP options to string
		StringConverter dtr = new StringConverter();
		dtr.setVal(options, modObj.options);
		makeMultiModEnumRecord(
			modRec,
			S_DHCP_OPTION,
			dtr.getStringa1(), dtr.getStringa2(),
			null, null);

		dtr.setVal(statement, modObj.statement);
		makeMultiModEnumRecord(modRec,S_STATEMENTS, dtr.getStringa1(), dtr.getStringa2(), null, null);

		// Group dn
		makeModEnumRecord(
			modRec,
			S_GROUP_DN,
			groupDN, modObj.groupDN);

		// Option DN
		makeModEnumRecord(
			modRec,
			S_OPTIONS_DN,
			optionDN, modObj.optionDN);
		// Subnet MAsk
		
		makeModEnumRecord(
			modRec,
			S_MASK,
			mask, modObj.mask);			

		// Range
		makeModEnumRecord(
			modRec,
			S_RANGE,
			range, modObj.range);			

		// Pool DN
		makeModEnumRecord(
			modRec,
			S_POOL_DN,
			poolDN, modObj.poolDN);
		
		// Leases DN
		makeModEnumRecord(
			modRec,
			S_LEASES_DN,
			leasesDN, modObj.leasesDN);		
	
		// Host DN
		makeModEnumRecord(
			modRec,
			S_HOST_DN,
			hostDN,
			modObj.hostDN);
		
		// Class DN
		makeModEnumRecord(
			modRec,
			S_CLASSES_DN,
			classesDN,
			modObj.classesDN);

		// Key DN
		makeModEnumRecord(
			modRec,
			S_KEY_DN,
			keyDN,
			modObj.keyDN);

		// Zone DN
		makeModEnumRecord(
			modRec,
			S_ZONE_DN,
			zoneDN,
			modObj.zoneDN);
		
		// Comment
		makeModEnumRecord(
			modRec,
			S_COMMENT,
			comment,
			modObj.comment);

		// Nothing changed, so the directory is not contacted.
		if(modRec.size() == 0) return;

		try
		{
			// Construct the modification array
			ModificationItem modRecArray[] = new ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);

			// Get the context for the object
			objectDirContext = getObjectContext(ctx, dn, null);
			// All modifications go to the directory in a single modifyAttributes call.
			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch(NamingException E)
		{

			throw new DNIPDBAccessException(E, dn);
		}

	}

	//	public Vector getSummaryObjectList(DirContext ctx, String serviceDN)
	//

	//	This method returns the list of subnet summary objects
	//	associated with the input service

	public Vector getSummaryObjectList(DirContext ctx,String serviceDN)throws DNIPDBAccessException
	{
		return SummaryVector(ctx,serviceDN,ONELEVEL);
	}
	
	public Vector SummaryVector(DirContext ctx,String serviceDN,int level)throws DNIPDBAccessException
	{

			Vector SubnetSummaryObjs = new Vector(1);
		Vector searchContainers = new Vector();

		searchContainers.addElement("");
		DirNameTokenizer parsedName = new DirNameTokenizer(ctx, "");

		String locObjName = null;
		String CN = null;
		
		DirContext dirContextForSearch;
		NamingEnumeration resultEnum = null;
		
		dirContextForSearch = getObjectContext(
							ctx,serviceDN, null);

		String strFilter = "(&(ObjectClass=dhcpSubnet))";
	
		String attrToret[] = {"CN", S_MASK};
		SearchControls controls = new SearchControls();
		controls.setReturningAttributes(attrToret);

		
		// Only ONELEVEL gives a one-level search. Any other level value searches the whole
		// subtree.
		if(level==ONELEVEL)	
		controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
		else
		controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		
		try
		{
				resultEnum = dirContextForSearch.search("", strFilter, controls);
			
			SearchResult res = null;
			Attribute attr = null;

			while (resultEnum.hasMoreElements())
			{

				res = (SearchResult)resultEnum.next();
				locObjName = res.getName();
				// Search result names are relative to the service context, so the service DN is
				// appended to form a full DN.
				String subnetdn = locObjName+","+serviceDN;
				attr = res.getAttributes().get(attrToret[0]);
				CN = getStringFromAttribute(attr);
				attr = res.getAttributes().get(attrToret[1]);
				// A non-numeric mask value on any result makes this throw NumberFormatException
				// and ends the listing.
				int mask = new Integer(getStringFromAttribute(attr)).intValue();
				String IPstring = getIPString(mask);
				IPv4Address address = new IPv4Address(IPstring);	
				SubnetSummaryObjs.addElement(new SummaryLinuxSubnet(subnetdn,CN,address));
			}

		}
		catch(NamingException e)
		{
			System.out.println(e);
			throw new DNIPDBAccessException(e);
		}

		return SubnetSummaryObjs;
	}

	//>**********************************************************************


	//	public Object clone()
	//
	//	Returns a deep copy of this object

	public Object clone()
	{
		// Create a new subnet object
		LinuxSubnet newObj = new LinuxSubnet();

		newObj.dn = dn;
		newObj.cn = cn;
		newObj.options = cloneAttribute(options);
		// The statement set is cloned with the same argument used when it is created elsewhere in
		// this class.
		newObj.statement = cloneAttribute(DNIPDoc.DHCPSUBNET,statement);
		newObj.optionDN = optionDN;
		newObj.mask = mask;
		newObj.leasesDN = leasesDN;
		newObj.poolDN = poolDN;
		newObj.range = range;
		newObj.groupDN = groupDN;
		newObj.hostDN = hostDN;
		newObj.classesDN = classesDN;
		newObj.keyDN = keyDN;
		newObj.zoneDN = zoneDN;
		newObj.failover = failover;
		newObj.comment = comment;
		newObj.setoriginalarray(originaloptionsarray);

		return newObj;
	}


		//>**********************************************************************

	//	public Vector getSummaryList(DirContext ctx)
	//
	//	Returns the list of summary objects under this object

	public Vector getSummaryList(DirContext ctx)
		throws DNIPDBAccessException
	{
		// Lists subnets one level below this object's own DN.
		return getSummaryObjectList(ctx,getDN());
	}

	//>**********************************************************************

	// Removes the given value from the statements attribute of this object.
	public void delZoneReferences(DirContext dirContext, Object Value )
	{
		// Removes only the given value from dhcpStatements on this object's DN.
		BasicAttribute ba = new BasicAttribute(LinuxSubnet.S_STATEMENTS,Value );

		BasicAttributes bas = new BasicAttributes();

		bas.put(ba);
		try
		{
			dirContext.modifyAttributes(dn,DirContext.REMOVE_ATTRIBUTE,bas);
		}
		catch(Exception e)
		{
			// Failures are printed and not rethrown, so the caller is not told whether the removal
			// happened.
			System.out.println(e);
		}

	}
}
