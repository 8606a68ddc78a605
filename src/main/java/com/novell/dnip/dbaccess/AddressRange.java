/*
 * Maps one DHCP address range directory entry to fields and back through JNDI, using the
 * DNIPObject read and write hooks. parseSpecialAttributes turns fetched attributes into addresses,
 * numbers and strings, and getSpecialObjectAttributes turns them back into attributes for
 * creation. create adds the entry under a subnet and, when a DHCP server reference is set, adds
 * this range's DN to that server's dNIPSubnetAddressRangeAttr. update compares this object with a
 * new copy, writes only the changed attributes and moves that back-link when the server reference
 * changes. getSummaryObjectList lists the ranges directly under a subnet as SummaryAddressRange
 * items.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.util.StringConverter;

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
 * Fields hold the values of the current entry; null means the attribute is absent or not yet read.
 */
public class AddressRange extends DNIPObject  {

	public static final String ADDRESS_RANGE = "dNIPSubnetAddressRange";
    public static final String SR_START_ADDR = "dNIPStartAddressNumber";
    public static final String SR_END_ADDR = "dNIPEndAddressNumber";
    public static final String SR_DHCP_SRVR_REF = "dNIPDHCPServerReference";
    public static final String SR_DNS_UPDATE_FLAG = "dNIPDNSUpdateOption";
    public static final String SR_RNG_TYPE = "dNIPRangeType";
    public static final String SR_AUTO_HOST_NAME = "dNIPAutoHostNameStart";
    public static final String SR_COMMENT = "dNIPComment";
    // Attributes
	protected InternetAddress startAddr;
	protected InternetAddress endAddr;
	protected String dhcpServer;
	protected Integer DNSUpdate;
	protected Integer rangeType;
	protected String hostPrefix;
	protected String comment;

    /**
     * Attribute names fetched when reading a range: CN plus the seven range attributes above. The
     * constructor hands this array to the base class as objAttrsToRead.
     */
    private static String [] AddrRangeAttrsToRead = {"CN", SR_START_ADDR, SR_END_ADDR,
                SR_DHCP_SRVR_REF, SR_DNS_UPDATE_FLAG, SR_RNG_TYPE,SR_AUTO_HOST_NAME,SR_COMMENT };
        
	/////////////////////////////////////////////////////////////////////////
    public AddressRange() {    	    	   	    	
    	// The attribute list and object class are set first; resetObjAttributes then clears the
    	// base fields and every range field to null.
    	objAttrsToRead =  AddrRangeAttrsToRead;
        objClassName = ADDRESS_RANGE;                
        resetObjAttributes();                
    }    

	////////////////////////////////////////////////////////////////////////////////////
	protected void resetObjAttributes() {
		// Clears the inherited fields first, then the range fields. getSummaryObjectList calls
		// this between search results so values from one entry do not carry into the next.
		super.resetObjAttributes();
		
		startAddr = null;
		endAddr = null;
		dhcpServer = null;
		DNSUpdate = null;
		rangeType = null;
		hostPrefix =null;
		comment = null;
	}

	protected void parseSpecialAttributes(Attributes objAttribs) {
				
		Attribute attr = null;
		
		// Start and end arrive as decimal strings of the address number and are wrapped in an
		// IPv4Address; new Long throws NumberFormatException on non-numeric text. An attribute
		// missing from objAttribs leaves its field as it was.
		if ((attr = objAttribs.get(SR_START_ADDR))!= null) {
	   		Long I  = new Long(getStringFromAttribute(attr));
	   		startAddr = new IPv4Address(I);	      			      			
        }

		if ((attr = objAttribs.get(SR_END_ADDR))!= null) {
	   		Long I  = new Long(getStringFromAttribute(attr));
	   		endAddr = new IPv4Address(I);	      			      			
        }

		// The DNS update option and range type are parsed as decimal integers in the same way.
		if ((attr = objAttribs.get(SR_DNS_UPDATE_FLAG))!= null) {
	   		DNSUpdate = new Integer(getStringFromAttribute(attr));	      			      			
        }

    	if ((attr = objAttribs.get(SR_RNG_TYPE))!= null) {
	   		rangeType = new Integer(getStringFromAttribute(attr));	      			      			
        }
    	
    	if ((attr = objAttribs.get(SR_DHCP_SRVR_REF   )) != null) {
    		dhcpServer = getStringFromAttribute(attr);
    	}
    	
    	if ((attr = objAttribs.get(SR_AUTO_HOST_NAME   )) != null) {
    		hostPrefix = getStringFromAttribute(attr);
    	}

    	if ((attr = objAttribs.get(SR_COMMENT   )) != null) {
    		comment = getStringFromAttribute(attr);
    	}

	}

	protected void getSpecialObjectAttributes(Attributes objAttribs) throws DNIPDBAccessException {
	
		// Requires startAddr and endAddr to be non-null IPv4Address instances: each is cast and
		// its numeric form written as a decimal string, the inverse of parseSpecialAttributes.
		U32Integer I = ((IPv4Address)startAddr).getipData();
		addToAttributeSet(objAttribs, SR_START_ADDR,I.toString());
		
		I = ((IPv4Address)endAddr).getipData();
		addToAttributeSet(objAttribs, SR_END_ADDR,I.toString());
				
		addToAttributeSet(objAttribs,SR_DHCP_SRVR_REF,dhcpServer);
		
		// DNSUpdate and rangeType are added only when set, while the string fields are passed on
		// even when null.
		if (DNSUpdate != null)
			addToAttributeSet(objAttribs,SR_DNS_UPDATE_FLAG,DNSUpdate.toString());

		if (rangeType != null)
			addToAttributeSet(objAttribs,SR_RNG_TYPE,rangeType.toString());			

		addToAttributeSet(objAttribs,SR_AUTO_HOST_NAME, hostPrefix);
		addToAttributeSet(objAttribs,SR_COMMENT, comment);						
				
	}	

	////////////////////////////////////////////////////////////////////////////////////
    public String getDisplayName() {

        StringBuffer strBuf = null;

        // Joins start and end with " - ", using each address's toString; if either end is unset
        // the result is null rather than a partial name.
        if (startAddr != null && endAddr != null){
            strBuf = new StringBuffer();

            strBuf.append(startAddr).append(" - ").append(endAddr);
            
            return strBuf.toString();            
        }
        
        return null;
    }


    ////////////////////////////////////////////////////////////////////////////////////
	public IPv4Address getStartAddress() {
		// The field is declared as InternetAddress; the cast relies on an IPv4Address having been
		// stored, as the setter and parseSpecialAttributes do.
		return (IPv4Address) startAddr;
	}
	
	public void setStartAddress(IPv4Address newStartAddr) {
		startAddr = newStartAddr;
	}
    ////////////////////////////////////////////////////////////////////////////////////
	public IPv4Address getEndAddress() {
		return (IPv4Address) endAddr;
	}
	
	public void setEndAddress(IPv4Address newEndAddr) {
		endAddr = newEndAddr;
	}
	
    ////////////////////////////////////////////////////////////////////////////////////
	public String getDHCPServerRef() {
		return dhcpServer;
	}
	
	public void setDHCPServerRef(String newDHCPServerRef) {
		dhcpServer = newDHCPServerRef;
	}
		
    ////////////////////////////////////////////////////////////////////////////////////
	public Integer getDNSUpdateFlag() {
		return DNSUpdate;
	}
	
	public void setDNSUpdateFlag(Integer newDNSUpdateFlag) {
		 DNSUpdate = newDNSUpdateFlag;
	}
    ////////////////////////////////////////////////////////////////////////////////////
	public Integer getRangeType() {
		return rangeType;
	}
	
	public void setRangeType(Integer newRangeType) {
		rangeType = newRangeType;
	}
    ////////////////////////////////////////////////////////////////////////////////////
	public String getAutoHostName() {
		return hostPrefix;
	}
	
	public void setAutoHostName(String newAutoHostName) {
		hostPrefix = newAutoHostName;
	}    
    ////////////////////////////////////////////////////////////////////////////////////
	public String getComment() {
		return  comment;
	}
	
	public void setComment(String newComment) {
		comment = newComment;
    }
	
	////////////////////////////////////////////////////////////////////////////////////
	// Address Range creation   
	public void create(DirContext ctx, String ndsCtxName) throws DNIPDBAccessException {		
		
		// A CN is required because both the new entry's relative name and its DN are built from
		// it.
		try {
			
			// Make sure that cn is there
			if (cn == null)
				throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");
																		    
		    DirContext subnetDirContext = null;
		    DirContext dhcpServerDirContext = null;	    
		    
		    // The DN is composed as cn under ndsCtxName and stored in dn before the entry exists,
		    // because the DHCP server link below uses this DN as its value.
		    DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);			
			parsedName.addComponent(null, cn);			
			dn = parsedName.toString();							

		    // Creates the entry as a child of the subnet context, with the attributes collected by
		    // getObjectAttribs.
		    subnetDirContext = getObjectContext(ctx,ndsCtxName,null);	    
    		subnetDirContext.createSubcontext(cn,getObjectAttribs());  
    		
    		// When a server reference is set, the range's DN is added to that server object's
    		// dNIPSubnetAddressRangeAttr so the server points back at the range. A failure at this
    		// step is thrown after the range entry already exists.
    		if (dhcpServer != null) {
    			   // Add a link in the dhcp server  
                dhcpServerDirContext = getObjectContext(ctx,dhcpServer,null);	
                
                modifyAttrib(dhcpServerDirContext,"","dNIPSubnetAddressRangeAttr", DirContext.ADD_ATTRIBUTE,dn);
    		}
	    
		} catch (NamingException E) {
			throw new DNIPDBAccessException(E);
		}
	}
	
	public void deleteLeafObjects(DirContext ctx) throws DNIPDBAccessException {	    	
	};    	

    ////////////////////////////////////////////////////////////////////////////////////	
	public void update(DirContext ctx,DNIPObject newObj) throws DNIPDBAccessException {
		
		// Starts from the base-class changes between this object, holding the current values, and
		// newObj, holding the wanted values, then appends one item for each changed range
		// attribute.
		Vector modRec = super.getModificationRecord(newObj);
		
	    DirContext addrRangeDirContext = null;
	    DirContext dhcpServerDirContext = null;		
		AddressRange modObj = (AddressRange) newObj;
		
		// StringConverter puts each old and new value pair into string form so makeModEnumRecord
		// can compare and store them; one converter is reused for every pair.
		StringConverter sc = new StringConverter();
		
		sc.setVal(startAddr,modObj.startAddr);
		makeModEnumRecord(modRec, SR_START_ADDR, sc.getString1(),sc.getString2());
		
		sc.setVal(endAddr,modObj.endAddr);
		makeModEnumRecord(modRec, SR_END_ADDR, sc.getString1(),sc.getString2());
		
		sc.setVal(DNSUpdate,modObj.DNSUpdate);
		makeModEnumRecord(modRec, SR_DNS_UPDATE_FLAG, sc.getString1(),sc.getString2());
		
		sc.setVal(rangeType,modObj.rangeType);
		makeModEnumRecord(modRec, SR_RNG_TYPE, sc.getString1(),sc.getString2());

		// The boolean result is kept. When it is set, the back-links on the old and new server
		// objects are moved after the entry itself has been modified.
		boolean servRefChanged = makeModEnumRecord(modRec, SR_DHCP_SRVR_REF, dhcpServer,modObj.dhcpServer);

		makeModEnumRecord(modRec, SR_AUTO_HOST_NAME, hostPrefix,modObj.hostPrefix);
		makeModEnumRecord(modRec, SR_COMMENT, comment,modObj.comment);
		
		// With no differences the method returns before touching the directory, so no back-link is
		// moved either.
		if (modRec.size() == 0)  // Nothing doing.
			return;
		
		try {
			
			ModificationItem[] modRecArray = new ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);				
						
            // All items go in one modifyAttributes call on the entry named by this object's dn;
            // the dn of newObj is not used.
            addrRangeDirContext = getObjectContext(ctx,dn,null);
			addrRangeDirContext.modifyAttributes("",modRecArray);							
		}
		catch (NamingException E) {
			throw new DNIPDBAccessException(E,dn);
		}			
		
		if (servRefChanged) {

			// dhcpServer still holds the old reference here. Removing this range's DN from it
			// tolerates the attribute or value already being absent, so a stale link does not stop
			// the update; any other error is rethrown.
			if (dhcpServer != null) {// remove it from the old dhcp server
				try {
	                dhcpServerDirContext = getObjectContext(ctx,dhcpServer,null);	
	                
	                modifyAttrib(dhcpServerDirContext,"","dNIPSubnetAddressRangeAttr", DirContext.REMOVE_ATTRIBUTE,dn);
				} catch (DNIPDBAccessException E) {
					switch (E.getCCode()) {
					case DNIPDBError.ERR_NO_SUCH_ATTRIBUTE:
					case DNIPDBError.ERR_NO_SUCH_VALUE:

						break;

					default :
						throw E;						
					}				
				}
			}
			
			// modObj.dhcpServer is the new reference, and adding this DN tolerates a value that is
			// already there. This object's own fields are not changed, so it keeps the old values.
			if (modObj.dhcpServer != null) { // Now add it under the new one
				try {
				    // Add a link in the dhcp server  
	                dhcpServerDirContext = getObjectContext(ctx,modObj.dhcpServer,null);	
	                
	                modifyAttrib(dhcpServerDirContext,"","dNIPSubnetAddressRangeAttr", DirContext.ADD_ATTRIBUTE,dn);				
				} catch (DNIPDBAccessException E) {
					switch (E.getCCode()) {
					case DNIPDBError.ERR_DUPLICATE_VALUE:

						break;

					default :
						throw E;						
					}				
				}								
			}
			
		}		
   		
	}


    ////////////////////////////////////////////////////////////////////////////////////
	public static Vector getSummaryObjectList(DirContext ctx, String subnetDN) throws DNIPDBAccessException {
		
		Vector summaryObjs = new Vector();		
		
		// Only the range type and the two addresses are fetched, which is all a summary needs.
		String attrToret [] = {SR_RNG_TYPE,SR_START_ADDR,SR_END_ADDR };
			    					    	                        
	    // Default SearchControls use one-level scope, so only entries directly under the subnet
	    // are returned.
	    SearchControls controls = new SearchControls();
	    controls.setReturningAttributes(attrToret);
	    
	    String filterExpr = "(ObjectClass=" + ADDRESS_RANGE + ")" ;
	    	    
	    NamingEnumeration resultEnum = null;		        
	    // One scratch AddressRange is reused for every result. resetObjAttributes clears it each
	    // time so a result that lacks an attribute does not inherit the previous entry's value.
	    AddressRange rangeObj = new AddressRange();
	    SearchResult res = null;
	    DirContext subnetDirContext = null;
	    
	    try {
	    	subnetDirContext = getObjectContext(ctx,subnetDN,null);	    	    	
			resultEnum = subnetDirContext.search("",filterExpr,null,controls);
						
			SummaryAddressRange sumObj = null;
			
		    while (resultEnum.hasMoreElements()) {	    													  			      			      	
		    	rangeObj.resetObjAttributes();

		    	res = (SearchResult)resultEnum.next();
		    	String rangeName = res.getName();	
		    					        		
		    	rangeObj.parseSpecialAttributes(res.getAttributes());
		    			    	
		    	// res.getName() is relative to the subnet, so the full DN is that name followed by
		    	// subnetDN; for example, name A under subnet B gives A,B.
		    	String rangedn = rangeName + "," + subnetDN ;
		    	sumObj = new SummaryAddressRange(rangedn,rangeObj.getDisplayName(),
		    									 rangeObj.rangeType, 
		    									 rangeObj.startAddr,
		    									 rangeObj.endAddr);

		    	// Summaries whose dataValid flag is false are left out of the list.
		    	if (sumObj.dataValid)
		    		summaryObjs.addElement(sumObj);
		    }
		    	    			
	    } catch (NamingException E) {
	    	throw new DNIPDBAccessException(E);
	    }
		
		return summaryObjs;	
	}

	////////////////////////////////////////////////////////////////////////////////
    public Object clone() {
    	
    	// Addresses and the ACL array go through cloneAttribute; the Strings and Integers are
    	// immutable, so the copy shares them.
    	AddressRange newObj =  new AddressRange(); 
    	newObj.dn = dn;
    	newObj.cn = cn;
    	newObj.aclarray = cloneAttribute(aclarray);
    	newObj.startAddr = cloneAttribute(startAddr);
    	newObj.endAddr = cloneAttribute(endAddr);
    	newObj.dhcpServer = dhcpServer;
    	newObj.DNSUpdate = DNSUpdate;
    	newObj.rangeType = rangeType;
    	newObj.hostPrefix = hostPrefix;
    	newObj.comment = comment;
    	
    	return newObj;
    }
    

    ////////////////////////////////////////////////////////////////////////////////	
	public Vector getSummaryList(DirContext ctx) throws DNIPDBAccessException {
		// Lists the ranges directly under the entry named by this object's DN.
		return getSummaryObjectList(ctx,getDN());
	}
	
	
}
