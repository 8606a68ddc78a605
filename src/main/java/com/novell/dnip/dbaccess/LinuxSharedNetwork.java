/*
 * Models a DHCP shared network entry in a directory accessed through JNDI. parseSpecialAttributes
 * fills the fields from a read entry, and getSpecialObjectAttributes turns them back into
 * attributes when the entry is written. create builds the entry under a given context and records
 * its dn. update and updateforimportStatements turn differences against another instance into
 * modification items. getSummaryObjectList lists the shared networks one level below a service
 * entry. The raw option strings in originaloptionsarray are kept beside the parsed options object,
 * and they are what gets written.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.StringConverter;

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

//=============================================================================
// LinuxSharedNetwork
//=============================================================================

public class LinuxSharedNetwork extends DNIPObject
{

	/**
	 * Object class name, used as objClassName; the search filter in getSummaryObjectList names the
	 * same class literally.
	 */
	public static final String DHCP_SHAREDNETWORK 		= "dhcpSharedNetwork";
	public static final String DHCPSERVICE		 		= "dhcpService";

	public static final String SUBNET_DN 				= "dhcpSubnetDN";
	public static final String OPTIONS_DN 				= "dhcpOptionsDN";
	public static final String STATEMENTS 				= "dhcpStatements";
	public static final String COMMENT 					= "dhcpComments";
	
	public static final String S_DHCP_OPTION 			= "dhcpOption";	
	
	// containment attributes
	protected LinuxDHCPOptions		options;
	protected LinuxStatement 			statement;

	// naming attribute value pairs
	protected String[] subnets;
	protected String comment;
	/**
	 * Raw option values as read from dhcpOption or given to setOriginalOptionsArray; they are
	 * written on create in place of the contents of options.
	 */
	private String[] originaloptionsarray;	

	/**
	 * Assigned to objAttrsToRead, so these attributes, CN included, are the ones requested for
	 * this object.
	 */
	private static String[] SharedNetworkAttrsToRead = {
						 "CN",
						 SUBNET_DN,
						 OPTIONS_DN,
						 STATEMENTS,
						 S_DHCP_OPTION,
						 COMMENT,
	
	};
	
	//--------------------------------------------------------------------------
	// Default Constructor
	//--------------------------------------------------------------------------
	public LinuxSharedNetwork()	
	{
		// The attribute list and class name are set before resetObjAttributes clears the fields.
		objAttrsToRead = SharedNetworkAttrsToRead;
		objClassName = DHCP_SHAREDNETWORK;
		resetObjAttributes();		
	}
	
		 
	 
	/**
	 * originaloptionsarray is not cleared here; only parseSpecialAttributes resets it, when the
	 * entry has no dhcpOption values.
	 */
	protected void resetObjAttributes()
	 {
		 super.resetObjAttributes();
		 
		 options = null;
		 statement= null;
		 subnets = null;
		 comment = null;		 
	 }
	 
	 
	
	protected void parseSpecialAttributes(Attributes objAttribs)
	{
		Attribute attr=null; 
		
		// Each field is overwritten only when its attribute is present, except the raw option
		// array, which becomes null when dhcpOption is absent while options keeps its value.
		if ((attr = objAttribs.get(SUBNET_DN)) != null)
			subnets = super.getStringArrayFromAttribute(attr);
		
		if ((attr = objAttribs.get(S_DHCP_OPTION)) != null)
		{
			originaloptionsarray = super.getStringArrayFromAttribute(attr);
			options = new LinuxDHCPOptions(originaloptionsarray);
		}
		else
			originaloptionsarray=null;
		
		if ((attr = objAttribs.get(STATEMENTS)) != null){	
			// Statements are parsed with the shared-network document type, the same type clone
			// uses when copying them.
			statement = new LinuxStatement(DNIPDoc.DHCPSHNETWORK,super.getStringArrayFromAttribute(attr));
		}
		
		if ((attr = objAttribs.get(COMMENT)) != null)
		comment = getStringFromAttribute(attr);		
			
	}
	
	
	 protected void getSpecialObjectAttributes(Attributes objAttribs)
		throws DNIPDBAccessException
	 {
		// Only the presence of options is checked here; the values written are the raw option
		// strings kept from the last read or from setOriginalOptionsArray, not the ones held in the
		// options object.
		if (options != null)
			addToAttributeSet(objAttribs, S_DHCP_OPTION, originaloptionsarray);	
	
		if (statement != null)
			addToAttributeSet(objAttribs, STATEMENTS, statement.getStatement());
		
		// Subnets and comment are passed even when null, unlike options and statements.
		addToAttributeSet(objAttribs, SUBNET_DN, subnets);	
		addToAttributeSet(objAttribs, COMMENT, comment);
	 }
	 
	 
	 public String getDisplayName()
		{
			// Returns cn as a new string, or null when no cn has been set.
			if (cn == null)
				return null;
	
			StringBuffer strBuf = new StringBuffer();
				
			strBuf.append(cn);

			return strBuf.toString();
		}
	
			
			
	public String[] getoriginalarray()
	{
		return originaloptionsarray;		
	}
		
	
	// Accessor Methods
	public LinuxDHCPOptions getDHCPOptions()
	{
		return options;
	}
	
	public void setDHCPOptions(LinuxDHCPOptions newDHCPOptions)
	{
		options = newDHCPOptions;
	}
	
	public LinuxStatement getStatements()
	{
		return statement;
	}
	
	public void setStatement(LinuxStatement newDHCPStatement)
	{
		statement = newDHCPStatement;
	}
	
	public String[] getSubnetDN()
	{
		return subnets;
	}
	
	public void setSubnetDN(String[] newSubnetdn)
	{
		subnets = newSubnetdn;
	}
	
	public String getComment()
	{
		return comment;
	}
	
	public void setComment(String newComment)
	{
		comment = newComment;
	}	
	
		
	public void create(DirContext ctx, String ndsCtxName)
	throws DNIPDBAccessException
	{
		boolean updateSuccessfull = false;
		int numTries = 0;
		
		// cn is required because it becomes the relative name of the new entry.
		if (cn == null)
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB,"CN");
		
		DirContext objectDirContext = null;
		DirContext sharedNetworkContext = null;
		
		// dn is cn appended to ndsCtxName, and it is set before the directory call, so it holds
		// the name even if creation then fails.
		DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);	
		parsedName.addComponent(null,cn);
		dn = parsedName.toString();
		
		
		objectDirContext = getObjectContext(ctx, ndsCtxName,null);
		
		try 
		{			
			sharedNetworkContext	= objectDirContext.createSubcontext(cn, getObjectAttribs());					
			// Only the entry itself is needed, so the context returned for it is closed at once.
			sharedNetworkContext.close();
		} 
		catch (NamingException e) 
		{
			System.out.println(e);
			throw new DNIPDBAccessException(e,dn);
		}
		
		String shNetworkName	= dn;
		DNIPDBAccessException ndsError=null;		

	}

	
	/**
	 * Lists the direct children of the entry at dn and destroys each by its relative name; it does
	 * not descend further.
	 */
	public void deleteLeafObjects(DirContext ctx) throws DNIPDBAccessException
	{
		try{
		
		DirContext objCtx = getObjectContext(ctx, dn, null);
		
		NamingEnumeration childEnum = objCtx.list("");

		NameClassPair enumObj=null;

		while(childEnum.hasMoreElements())
		{	
			enumObj=(NameClassPair)childEnum.next();	
			objCtx.destroySubcontext(enumObj.getName());
		}
		
		}catch(NamingException e)
		{			
		 throw new DNIPDBAccessException(e);			
		}
		
	}
	
	
	
	public void update(DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException
	{
		 
		// The base record is extended in turn by the options and statements, which StringConverter
		// turns into string arrays and compares as multi-valued attributes, then by the subnet
		// DNs, and last by the comment as a single value.
		Vector modRec = super.getModificationRecord(newObj);
		
		LinuxSharedNetwork modObj = (LinuxSharedNetwork)newObj;
		
		DirContext objectDirContext = null;
		DirContext poolDirContext = null;

		StringConverter dtr = new StringConverter();
							
		//containment attributes dhcpOption		
		dtr.setVal(options,modObj.options);
		makeMultiModEnumRecord(modRec, S_DHCP_OPTION, dtr.getStringa1(), dtr.getStringa2(), null, null);
		
		//containment attributes dhcpstatements
		dtr.setVal(statement, modObj.statement);
		makeMultiModEnumRecord(modRec, STATEMENTS, dtr.getStringa1(), dtr.getStringa2(), null, null);

		//naming attribute values pairs for dhcpSubnetDn 
		makeMultiModEnumRecord(modRec, SUBNET_DN, subnets, modObj.subnets,null,null);
		
		//naming attribute values pairs for dhcpComments
		makeModEnumRecord(modRec,COMMENT, comment, modObj.comment);
					
				
		// No differences means no directory call is made.
		if ( modRec.size() == 0)
		{
				return;
		}
		
		try 
		{
			ModificationItem[] modRecArray = new ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);
			objectDirContext = getObjectContext(ctx, dn,null);
			// All changes are applied to the entry at dn in a single modifyAttributes call.
			objectDirContext.modifyAttributes("", modRecArray);
			return;
		}
		catch (NamingException E) 
		{
			throw new DNIPDBAccessException(E,dn);
		}
		
		
	
	}
	
	
	public Vector getSummaryObjectList(DirContext ctx, String serviceDN) throws DNIPDBAccessException
	{
		Vector NetworkSummaryObjs = new Vector(1);
		Vector searchContainers = new Vector();
		searchContainers.addElement("");
		DirNameTokenizer parser = new DirNameTokenizer(ctx, "");
		parser.addComponent(null, serviceDN);
		String startCtxName = parser.toString();
		
		 String locObjName = null;
		 String CN = null;
	
		NamingEnumeration resultEnum = null; 

		DirContext dirContextForSearch = getObjectContext( ctx, serviceDN,null);
		
		// The search is one level below serviceDN and returns only CN, so each summary needs no
		// second read.
		String strFilter = "(&(ObjectClass=dhcpSharedNetwork))";
		
		String [] attrToret= {"CN"};
		
		SearchControls controls = new SearchControls();
		controls.setReturningAttributes(attrToret);
		controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
		
		try {
			
			resultEnum = dirContextForSearch.search("",strFilter,controls);
			
			SearchResult res = null;
			Attribute attr = null;
			
			while (resultEnum.hasMoreElements())
			{
			res = (SearchResult)resultEnum.next();
			locObjName = res.getName();
		
		
		// Result names are relative to the search base, so serviceDN is appended; for example,
		// "cn=net1" under "ou=svc" gives "cn=net1,ou=svc".
		String SNdn = locObjName+","+serviceDN;
		attr = res.getAttributes().get(attrToret[0]);//to read the CN attribut
		
		CN = getStringFromAttribute(attr);
		
		NetworkSummaryObjs.addElement(new SummaryLinuxSharedNetwork(SNdn,CN));
		
		
			}	
	}
	
	catch(NamingException e)
	{
		System.out.println(e);
		throw new DNIPDBAccessException(e);
	}
	return NetworkSummaryObjs;
	}
	
	public Object clone()
	{
		LinuxSharedNetwork newObj = new LinuxSharedNetwork();
		
		newObj.dn = dn;
		newObj.cn = cn;
		
		// options and statements are copied with cloneAttribute, but the subnets array is shared
		// with the source; the raw option array is not copied, so in the clone it stays null.
		newObj.options = cloneAttribute(options);
		newObj.statement = cloneAttribute(DNIPDoc.DHCPSHNETWORK,statement);
		newObj.subnets = subnets;
		newObj.comment = comment;
				
		return newObj;
	}


	
	public Vector getSummaryList(DirContext ctx)
	throws DNIPDBAccessException
	{
		// Uses this object's own DN as the parent, so it lists the shared networks placed directly
		// beneath this entry.
		return getSummaryObjectList(ctx, getDN());
	}
	
	
	//Adds the statements of the given object, used when importing
	public void updateforimportStatements(DirContext ctx, LinuxSharedNetwork newObj)throws NamingException
	{	
		Vector modRec = super.getModificationRecord(newObj);		
		LinuxSharedNetwork modObj = newObj;
		
		DirContext objectDirContext = null;
		DirContext poolDirContext = null;
							
		StringConverter dtr = new StringConverter();
		
		//containment attribute dhcpstatements
		dtr.setVal(statement, modObj.statement);
		// The current statements are passed as null, so the record is built from the new object's
		// statements alone, which serves the adding purpose noted above.
		makeMultiModEnumRecord(modRec, STATEMENTS, null, dtr.getStringa2(), null, null);
	
		
		if ( modRec.size() == 0)
		{
			return;
		}
		
		try 
		{
			ModificationItem[] modRecArray = new ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);
			objectDirContext = getObjectContext(ctx, dn,null);
			objectDirContext.modifyAttributes("", modRecArray);
			
		}
		catch (DNIPDBAccessException E) 
		{
			System.out.println(E);
		}	
		
				
	}
	
	public void setOriginalOptionsArray(String [] strOptions)
	{
		// A null argument is ignored, so the raw options read earlier are kept.
		if(strOptions != null){
			originaloptionsarray = strOptions;
		}
	}
}
