/*
 * Represents one DHCP host entry in a JNDI directory, built on DNIPObject's read, create and
 * update machinery. When the entry is read, parseSpecialAttributes splits the raw dhcpOption and
 * dhcpStatements values into a LinuxDHCPOptions, a separate client identifier and a
 * LinuxStatement, and keeps the values as read in two original arrays. Accessors such as the IP
 * address, lease time and file name read and write keyword entries of that one LinuxStatement.
 * When writing, getSpecialObjectAttributes and update put the client identifier back into the
 * option list, and update compares the results against the original arrays or another Host. create
 * needs cn to be set first, while update and deleteLeafObjects work from dn.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class Host extends DNIPObject 
{
	public static final String    HOST 		= "dhcpHost";
	public static final String    S_LEASES_DN 			=   "dhcpLeaseDN";
	public static final String    S_HW_ADDRESS 			=   "dhcpHWAddress";
	public static final String    S_OPTIONS_DN 			=   "dhcpOptionsDN";
	public static final String    S_DHCP_OPTION 		=		"dhcpOption";
	public static final String    S_STATEMENTS 			= 	"dhcpStatements";
	public static final String    S_COMMENT 			=   "dhcpComments";
	public static final String 	  S_RR_ENTRY_DOMAIN_NAME = "dnsRRUpDomainName";
	public static final String 	  S_RR_ENTRY_FLAG       = "enableDnsRRUpFlag";

	/**
	 * Holds the dhcpOption values except the client identifier, which removeclientID moves into
	 * clientID and getoptionsarray appends again when writing.
	 */
	protected LinuxDHCPOptions options;
	/**
	 * Created on first use by any statement setter or by getDHCPStatement; every statement-backed
	 * accessor looks up its entry by keyword in this object.
	 */
	protected LinuxStatement statement;
	protected String comment;
	protected String optionDN;
	/**
	 * This field hides the cn that Group inherits from DNIPObject, so every use within Host,
	 * including create, clone and getDisplayName, refers to this one.
	 */
	protected String cn;
	protected String leasesDN;
	/**
	 * Stored as whitespace-separated type and address; setMactypeandMacAddress derives macType and
	 * macAddress from it.
	 */
	protected String hwaddress;
	protected String ipaddress;
	protected String macType; 
	protected String macAddress;
	protected String clientID;
	protected String rrEntryDomainName;
	protected boolean rrEntryFlag;

	/**
	 * Statements exactly as read, before modifyforbooting rewrites them; update diffs the new
	 * statements against this array, not against statement.
	 */
	private String[] originalstatementsarray;
	/**
	 * Options as read, with the client identifier removed; GetCombinedOptionalArray merges these
	 * back into the values written by getSpecialObjectAttributes.
	 */
	private String[] originaloptionsarray;

	/**
	 * Scope values that SummaryVector maps onto SearchControls; any level other than ONELEVEL
	 * searches the subtree.
	 */
	public static final int ONELEVEL = SearchControls.ONELEVEL_SCOPE;
	public static final int SUBTREE = SearchControls.SUBTREE_SCOPE;

	private static String[] HostAttrsToRead = 
	{
		"CN",
		S_LEASES_DN, // DN of the Leases object associated with the Host Object.
		S_HW_ADDRESS, // Ethernet address (Type Address) of the host.
		S_OPTIONS_DN, // options object
		S_DHCP_OPTION,
		S_STATEMENTS,
		S_COMMENT,
		S_RR_ENTRY_DOMAIN_NAME,
		S_RR_ENTRY_FLAG
	};


	/**
	 * Clears the scalar fields only; options, statement and both original arrays keep their
	 * values.
	 */
	protected void resetObjAttributes()
	{
		super.resetObjAttributes();

		// Reset all attributes, to leave on the objects
		// not filled in.

		comment = null;
		optionDN = null; 
		cn = null; 
		leasesDN = null;
		hwaddress = null;  
		clientID = null;
		macType = null;
		macAddress = null;
		rrEntryDomainName = null;
		rrEntryFlag = false;
	}

	public Host() 
	{
		// The read list and class name are set before the reset so the superclass sees the
		// Host-specific attributes.
		objAttrsToRead = HostAttrsToRead;
		objClassName = HOST;
		resetObjAttributes();
	}

	protected void parseSpecialAttributes(Attributes objAttribs)
	{
		Attribute attr = null;

		if ((attr = objAttribs.get(S_LEASES_DN)) != null)
			leasesDN = getStringFromAttribute(attr);

		if ((attr = objAttribs.get(S_HW_ADDRESS)) != null)
		{
			hwaddress = getStringFromAttribute(attr);
			// Keeps macType and macAddress in step with the hardware address just read.
			setMactypeandMacAddress(hwaddress); 
		}

		if ((attr = objAttribs.get(S_OPTIONS_DN)) != null)
		{	
			optionDN = getStringFromAttribute(attr);
		}

		if ((attr = objAttribs.get(S_DHCP_OPTION)) != null)
		{
			String[] temp = getStringArrayFromAttribute(attr);
			// removeclientID sets clientID as a side effect and returns null when the identifier
			// was the only option, in which case options is not replaced.
			temp = removeclientID(temp);
			originaloptionsarray = temp;
			if (temp != null)
				options = new LinuxDHCPOptions(temp); 

		} else 
			originaloptionsarray = null;

		if ((attr = objAttribs.get(S_STATEMENTS)) != null)	{
			originalstatementsarray = getStringArrayFromAttribute(attr);
			// The LinuxStatement gets the rewritten booting form, while originalstatementsarray
			// keeps the stored form for later diffs.
			String[] temp = modifyforbooting(originalstatementsarray);
			statement = new LinuxStatement(DNIPDoc.DHCPHOST, temp);
		}

		if ((attr = objAttribs.get(S_COMMENT)) != null)	 
			comment = getStringFromAttribute(attr);

		if ((attr = objAttribs.get(S_RR_ENTRY_DOMAIN_NAME)) != null)
			rrEntryDomainName = getStringFromAttribute(attr);

		if ((attr = objAttribs.get(S_RR_ENTRY_FLAG)) != null)    
			rrEntryFlag = getBooleanFromAttribute(attr);

	}
	// Statements stored as "<value> booting" are turned into "booting <value>"
	private String[] modifyforbooting(String[] statementarray){
		String[] temp = new String[statementarray.length];
		String value = null;
		String name = null;
		for( int i = 0; i < statementarray.length ; i++) {
			StringTokenizer str = new StringTokenizer(statementarray[i]);
			value = str.nextToken();
			name  = str.nextToken();
			if(name.equalsIgnoreCase("booting")){
				temp[i]="booting" + " " + value;
			} else
					temp[i] = statementarray[i];
		}
		return temp;
	}

	// Takes the client identifier option out of the list and keeps its value in clientID
	private String[] removeclientID(String[] optionsarray){
		String[] temp = new String[optionsarray.length - 1];
		int tempindex = 0;
		String name = null;

		for(int i = 0; i < optionsarray.length; i++){
			StringTokenizer str = new StringTokenizer(optionsarray[i]);
			name  = str.nextToken();
			if(name.equalsIgnoreCase("dhcp-client-identifier")){
				clientID = str.nextToken();
				i++;
				if(optionsarray.length == 1)
					return null;
				while(i < optionsarray.length){
					temp[tempindex++] = optionsarray[i++];
				}
				return temp;
			}else{
				// Without this guard, a list with no identifier would overflow temp on its last
				// element, because temp has one slot fewer than the input.
				if(tempindex < optionsarray.length-1)
					temp[tempindex++] = optionsarray[i];
			}
		}	
		return optionsarray;
	}


	protected void getSpecialObjectAttributes(Attributes objAttribs)
	throws DNIPDBAccessException
	{
		// Options go out with the client identifier appended, merged with the options as read.
		addToAttributeSet(objAttribs, S_DHCP_OPTION, GetCombinedOptionalArray(getoptionsarray()));
		if(statement != null)
			addToAttributeSet(objAttribs, S_STATEMENTS, statement.getStatement());
		addToAttributeSet(objAttribs, S_OPTIONS_DN, optionDN);
		addToAttributeSet(objAttribs, S_HW_ADDRESS, hwaddress);
		addToAttributeSet(objAttribs, S_LEASES_DN, leasesDN);
		addToAttributeSet(objAttribs, S_COMMENT, comment);
		addToAttributeSet(objAttribs, S_COMMENT, comment);
		addToAttributeSet(objAttribs, S_RR_ENTRY_DOMAIN_NAME, rrEntryDomainName);
		// The flag attribute is only written when true; false is represented by leaving it out.
		if(rrEntryFlag)
			addToAttributeSet(objAttribs, S_RR_ENTRY_FLAG, Boolean.valueOf(rrEntryFlag));
	}

	public String[] getoriginalarray(){
		return originalstatementsarray;
	}
	public String[] getoriginaloptionsarray(){
		return originaloptionsarray;
	}
	/**
	 * Copies the elements into a new array, so later changes to the caller's array do not alter
	 * the baseline used by update.
	 */
	public void setoriginalarray(String[] statementsarray){
		if(statementsarray == null) {
			originalstatementsarray = null;
		} else {
			originalstatementsarray = new String[statementsarray.length];
			for(int i = 0; i < statementsarray.length; i++)
				originalstatementsarray[i] = statementsarray[i];
		}
	}

	public String getMacType() {
		return macType; 
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setIPAddress(String addr) {
		if (statement == null)
			statement = new LinuxStatement(DNIPDoc.DHCPHOST);
		// The IP address is stored as the value of the "fixed-address" statement.
		statement.setStatementValue(statement.getStatementIndex("fixed-address"), addr);
	}

	public String getIPAddress() {
		String addr = null;
		if (statement != null)
			addr = statement.getStatementValue(statement.getStatementIndex("fixed-address"));
		return addr;
	}
	
	public void setLeaseTime(String lease){
		if (statement == null)
			statement = new LinuxStatement(DNIPDoc.DHCPHOST);
		// A null or empty lease deletes the statement instead of storing an empty value.
		if(lease == null || lease.length() == 0)
			statement.delStatement(statement.getStatementIndex("default-lease-time"));
		else
			statement.setStatementValue(statement.getStatementIndex("default-lease-time"), lease);
	} 
	
	public void setMaxLeaseTime(String lease){
		if (statement == null)
			statement = new LinuxStatement(DNIPDoc.DHCPHOST);
		if(lease == null || lease.length() == 0)
			statement.delStatement(statement.getStatementIndex("max-lease-time"));
		else
			statement.setStatementValue(statement.getStatementIndex("max-lease-time"), lease);
	}
	
	/**
	 * Returns 0 when there is no statement or no default-lease-time entry; a non-numeric value
	 * makes Long.parseLong throw NumberFormatException.
	 */
	public Long getLeaseTime(){
		String lease = null;
		Long leasevalue = new Long(0); 
		if (statement != null)
			lease = statement.getStatementValue(statement.getStatementIndex("default-lease-time"));
		if(lease != null) 
			leasevalue = new Long(Long.parseLong(lease));
		return leasevalue;
	}
	
	public void setNextServer(String nextserver){
		if (statement == null)
			statement = new LinuxStatement(DNIPDoc.DHCPHOST);
		statement.setStatementValue(statement.getStatementIndex("next-server"), nextserver);
	}
	
	public String getNextServer(){
		String nextserver = null;
		if (statement != null)
			nextserver = statement.getStatementValue(statement.getStatementIndex("next-server"));
		return nextserver;
	}
	
	public void setServerName(String servername){
		if (statement == null)
			statement = new LinuxStatement(DNIPDoc.DHCPHOST);
		// The server name is stored wrapped in double quotes; getServerName strips them again.
		if(servername != null)
			servername = "\"" + servername + "\"";
		statement.setStatementValue(statement.getStatementIndex("server-name"), servername);
	}

	public String getServerName() {
		String servername = null;
		if (statement != null) 
			servername = statement.getStatementValue(statement.getStatementIndex("server-name"));
		if( servername == null) return servername;
		String temp = servername;
		String name = "";
		// Tokenizing on the quote character and joining the pieces removes every double quote, so
		// "\"boot1\"" becomes boot1.
		StringTokenizer token = new StringTokenizer(temp,"\"");
		while(token.hasMoreTokens())
			name = name + token.nextToken();
		return name;
	}
	
	public void setFileName(String filename){
		if (statement == null)
			statement = new LinuxStatement(DNIPDoc.DHCPHOST);
		if(filename != null)
			filename = "\"" + filename + "\"";
		statement.setStatementValue(statement.getStatementIndex("filename"), filename);
	}
	
	public String getFileName() {
		String filename = null;
		if (statement != null) 
			filename = statement.getStatementValue(statement.getStatementIndex("filename"));
		if(filename == null) return filename;
		String temp = filename;
		String name = "";
		// Same quote stripping as getServerName, undoing the quotes added by setFileName.
		StringTokenizer token = new StringTokenizer(temp,"\"");
		while(token.hasMoreTokens())
			name = name + token.nextToken();
		return name;
	}
	
	public void setClientID(String ID){
		clientID = ID; 
	}
	
	public String getClientID(){
		return clientID;
	}
	
	public String getDisplayName() 
	{
		if (cn == null)
			return null;
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(cn);
		return strBuf.toString();
	}

	public void setCN(String newCN)
	{
		cn = newCN;
	}

	public LinuxDHCPOptions getDHCPOptions() {
		return options;
	}

	public void setDHCPOptions(LinuxDHCPOptions newDHCPOptions) {
		options = newDHCPOptions;
	}

	public LinuxStatement getDHCPStatement(){
		// Created on demand so callers always get a non-null statement to edit.
		if (statement == null)
			statement = new LinuxStatement(DNIPDoc.DHCPHOST, null);
	
		return statement;
	}

	public void setDHCPStatement(LinuxStatement newDHCPStatement) {
		statement = newDHCPStatement;
	}

	
	public String getOptionDN() {
		return optionDN;
	}

	public void setOptionDN(String newOptiondn) {
		optionDN = newOptiondn;
	}

	public String getrrEntryDomainName() {
		return rrEntryDomainName;
	}

	public void setrrEntryDomainName(String newrrEntryDomainName) {
		rrEntryDomainName = newrrEntryDomainName;
	}

	public boolean getrrEntryFlag() {
		return rrEntryFlag;
	}

	public void setrrEntryFlag(boolean newrrEntryFlag) {
		rrEntryFlag = newrrEntryFlag;
	}

	public String getHWAddress() {
		return hwaddress;
	}

	public void setHWAddress(String newHWAddress) {
		hwaddress = newHWAddress;
		setMactypeandMacAddress(hwaddress); 
	}

	/**
	 * The value needs two tokens, otherwise nextToken throws NoSuchElementException; for
	 * "ethernet" followed by an address, macType is "ethernet" and macAddress is the second token.
	 * Any further tokens are ignored.
	 */
	public void setMactypeandMacAddress(String hwaddress){
		if(hwaddress == null){
			macType = null;
			macAddress = null; 
		} else {
			StringTokenizer str = new StringTokenizer(hwaddress);
			macType = str.nextToken();
			macAddress = str.nextToken(); 
		}
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String newComment) {
		comment = newComment;
	}

	/**
	 * Undoes removeclientID for writing. With no identifier the options are returned as they are.
	 * Otherwise "dhcp-client-identifier <id>" is appended as the last element, or it forms a
	 * one-element array when there are no options.
	 */
	private String[] getoptionsarray() {
		if (clientID == null && options == null)
			return null;
		else if (clientID == null)
			return options.getStringArray();
		else if ((options != null) && (options.getStringArray()!=null))
		{
			String[] array = options.getStringArray();
			String[] temp = new String[array.length + 1];
			System.arraycopy(array,0,temp,0,array.length);

			temp[temp.length-1] = "dhcp-client-identifier" + " " + clientID;
			return temp;
		}
		else
		{
			String[] temp = new String[1];
			temp[0] = "dhcp-client-identifier" + " " + clientID;

			return temp;
		}

	}

	/**
	 * Forms the union of array1 and the options as read, so a value present at read time is still
	 * written even if array1 lacks it. Example: ["a 1", "b 2"] with originals ["b 2", "c 3"] gives
	 * three distinct values. The order is whatever the HashSet yields. array1 is returned
	 * unchanged when either array is null.
	 */
	private  String[] GetCombinedOptionalArray(String[] array1)
	{
		if(array1 != null && array1.length != 0 && originaloptionsarray == null) return array1;
		if(array1 == null || originaloptionsarray == null) return array1;
 		Set<String> set = new HashSet<>();
		for(String element : array1) {
        	set.add(element);
    	}
    	for(String element : originaloptionsarray) {
        	set.add(element);
    	}
	    Object[] lUniqueValidValues =  set.toArray();

		String lArrayCombined[] = new String[lUniqueValidValues.length];

		for(int i=0; i< lUniqueValidValues.length; i++)
			lArrayCombined[i] = (String)(lUniqueValidValues[i]);
		return lArrayCombined;

	}

	public void create(DirContext ctx, String ndsCtxName)  
	throws DNIPDBAccessException 
	{
		// cn is checked first because it becomes the new entry's relative name and the last
		// component of dn.
		if (cn == null)
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");

		DirContext objectContainerDirContext = null;
		DirContext subnetContext = null;
		
		// Generate the full name based on the given name and JNDI context
		DirNameTokenizer parsedName = new DirNameTokenizer(ctx,ndsCtxName);
		parsedName.addComponent(null,cn);
		dn = parsedName.toString(); 

		/* Get the context of the immediate container for the object
		* so we can set the attributes associated with the container
		* like the Partition/tree/context/traversalScope of the 
		* DNIPObject that is being created. We construct the next
		* DirContext in the context by looking for the container object
		* The container DirContext will be in sync with the DN of the
		* object 
		*/

		objectContainerDirContext = getObjectContext(ctx, ndsCtxName, null);
		// The container's confidence level is raised for the create and always reset in the
		// finally block; errors from the reset are ignored so they cannot hide the create outcome.
		setConfidenceLevel(objectContainerDirContext);

		try 
		{
			subnetContext = objectContainerDirContext.createSubcontext(cn, getObjectAttribs());
		}
		catch(NamingException e)
		{
			throw new DNIPDBAccessException(e, dn);
		}
		finally
		{
			try 
			{
				resetConfidenceLevel(objectContainerDirContext);
			}
			catch(DNIPDBAccessException e)
			{
			}
			if (subnetContext != null)
			{
				try
				{
					// The context returned by createSubcontext is not used afterwards, so it is
					// closed straight away.
					subnetContext.close();
				}
				catch(NamingException e)
				{
				}
			}
		
		}
	}

	/**
	 * Lists the immediate children of the entry at dn and destroys each one. It depends on dn
	 * being set by a prior read or create.
	 */
	public void deleteLeafObjects(DirContext ctx) 
	throws DNIPDBAccessException 
	{
		try 
		{
			DirContext objCtx = getObjectContext(ctx, dn, null);
			NamingEnumeration childEnum = objCtx.list("");
			NameClassPair enumObj = null;

			while (childEnum.hasMoreElements()) 
			{
				enumObj = (NameClassPair) childEnum.next();
		
				objCtx.destroySubcontext(enumObj.getName());
			}
		} 
		catch(NamingException e) 
		{
			throw new DNIPDBAccessException(e);
		}
	}


	public void update(DirContext ctx, DNIPObject newObj) 
	throws DNIPDBAccessException 
	{
		Vector modRec = super.getModificationRecord(newObj);
		Host modObj = (Host) newObj;
		DirContext objectDirContext = null;
		DirContext poolDirContext = null;

		// Both sides go through getoptionsarray, so the client identifier is compared as an
		// ordinary option value.
		super.makeMultiModEnumRecord(modRec, S_DHCP_OPTION, getoptionsarray(), modObj.getoptionsarray(), null, null);
		String[] temp = null;
		if(modObj.statement != null)
			temp = modObj.statement.getStatement();
		// The baseline is the statements as read, not this object's statement, so changes made
		// through this object's setters do not count as the old value.
		super.makeMultiModEnumRecord(modRec, S_STATEMENTS, originalstatementsarray, temp, null, null);
		super.makeModEnumRecord(modRec, S_OPTIONS_DN, optionDN, modObj.optionDN);
		super.makeModEnumRecord(modRec, S_HW_ADDRESS, hwaddress, modObj.hwaddress);
		super.makeModEnumRecord(modRec, S_LEASES_DN, leasesDN, modObj.leasesDN);
		super.makeModEnumRecord(modRec, S_COMMENT, comment, modObj.comment);
		super.makeModEnumRecord(modRec, S_RR_ENTRY_DOMAIN_NAME, rrEntryDomainName, modObj.rrEntryDomainName);
		// The flags are compared as the strings "true" and "false".
		super.makeModEnumRecord(modRec, S_RR_ENTRY_FLAG, ((new Boolean(rrEntryFlag)).toString()), ((new Boolean(modObj.rrEntryFlag)).toString()));
			

		// When nothing differs, no directory call is made.
		if (modRec.size() == 0) 
			return;

		try 
		{
			ModificationItem[] modRecArray = new ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);
			objectDirContext = getObjectContext(ctx, dn, null);
			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch(NamingException E)
		 {
			// Any naming failure, including a duplicate value, is rethrown with the dn.
			throw new DNIPDBAccessException(E, dn);
		 }
	}

	/**
	 * Searches only the container's immediate children.
	 */
	public Vector getSummaryObjectList(DirContext ctx, String containerDN) 
	throws DNIPDBAccessException 
	{
		return SummaryVector(ctx,containerDN,ONELEVEL);
	}

	/**
	 * Returns one SummaryHost per dhcpHost entry found, carrying its full name, CN and statements,
	 * which may be null.
	 */
	public Vector SummaryVector(DirContext ctx, String containerDN, int level) 
	throws DNIPDBAccessException 
	{
		Vector PoolSummaryObjs = new Vector(1);
		
		Vector searchContainers = new Vector();
		
		searchContainers.addElement("");

		String locObjName = null,CN = null;
		String[] statementarr = null;
		NamingEnumeration resultEnum = null;
		DirContext dirContextForSearch = getObjectContext(ctx, containerDN, null);
		String strFilter = "(&(ObjectClass=dhcpHost))";
		String attrToret[] = {
					"CN",
					Host.S_STATEMENTS
				    };

		SearchControls controls = new SearchControls();
		controls.setReturningAttributes(attrToret);
		if (level == ONELEVEL) 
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
				res = (SearchResult) resultEnum.next();
				// The search result name is relative to the search base, so appending containerDN
				// gives the entry's full name at either scope.
				locObjName = res.getName() + "," + containerDN;

				attr = res.getAttributes().get(attrToret[0]); 
				CN =  getStringFromAttribute(attr);

				// A host may have no statements.
				attr = res.getAttributes().get(attrToret[1]); 
				statementarr = attr == null ? null : getStringArrayFromAttribute(attr);
			
				PoolSummaryObjs.addElement(new SummaryHost(locObjName, CN,statementarr));
			}

		}
		catch(NamingException e) 
		{
			throw new DNIPDBAccessException(e);
		}
		finally
		{
			// The enumeration is closed whether the loop finishes or throws, and errors from the
			// close are ignored.
			if (resultEnum != null)
			{
				try
				{
					resultEnum.close();
				}
				catch(NamingException e)
				{
				}
			}
		}

		return PoolSummaryObjs;
	}

	/**
	 * The two original arrays are not copied, so a clone starts with them null until they are set
	 * again.
	 */
	public Object clone() 
	{
		Host newObj = new Host();
		
		newObj.dn = dn;
		newObj.cn = cn;

		newObj.aclarray = cloneAttribute(aclarray);
		newObj.options = cloneAttribute(options);
		newObj.statement = cloneAttribute(DNIPDoc.DHCPHOST, statement);
		newObj.optionDN = optionDN;
		newObj.leasesDN = leasesDN;
		newObj.hwaddress = hwaddress;
		newObj.macType = macType;
		newObj.macAddress = macAddress;
		newObj.clientID = clientID;
		newObj.comment = comment;
		newObj.rrEntryDomainName = rrEntryDomainName;
		newObj.rrEntryFlag = rrEntryFlag;

		return newObj;
	}

	public Vector getSummaryList(DirContext ctx) 
	throws DNIPDBAccessException 
	{
		// Lists the hosts directly under this object's own dn.
		return getSummaryObjectList(ctx, getDN());
	}

	/**
	 * A null argument is ignored and the existing baseline kept; unlike setoriginalarray, the
	 * array reference is stored without copying.
	 */
	public void setOriginalOptionsArray(String[] strOptions){
		if(strOptions != null){
			originaloptionsarray = strOptions;
		}
	}

}
