/*
 * Holds one DNS record set as a directory entry and maps its fields (domain name, options, status,
 * alias object, MAC address, resource records, description) to directory attribute names. create
 * builds the entry's DN from the context name and cn, derives the domain name, and creates the
 * subcontext. If the entry already exists and its status is not 0, create merges into it through
 * update. update sends only the attributes that differ from another RRSet. parseSpecialAttributes
 * and getSpecialObjectAttributes convert between the fields and directory attributes, and
 * getSummaryObjectList lists a zone's children as SummaryRRSet objects.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.util.ByteConverter;
import com.novell.dnip.util.LdapParser;
import com.novell.dnip.util.StringConverter;
import com.novell.dnip.util.UnicodeUtility;

import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/** 
 * Class to hold various attributes of resource records which
 * constitute a resource record set (and therefore a dns record )
 * 
 * Depending on the type of Resource record there will be one instance
 * of this class for each dns record.
 */
public class RRSet extends DNIPObject
{
	// Attributes 
    public static final String DNS_RRSET = "dNIPDNSRRset"; 
    /**
     * Directory attribute names used both when reading and when writing the fields below.
     */
    public static final String RRSET_DNAME = "dNIPDNSDomainName";
    public static final String RRSET_OPTIONS = "dNIPRRSetOptions";
    public static final String RRSET_STATUS = "dNIPRRStatus";
	public static final String RRSET_RR = "dNIPRR";
	public static final String RRSET_AOBJECT = "dNIPAliasedObjectName";
	public static final String RRSET_MAC_ADDR = "dNIPMACAddress";
    public static final String RRSET_DESCR = "Description";
    
    
    /**
     * A null field means the attribute is unset; resetObjAttributes returns every field to null.
     */
    protected String domainName;
   	protected MACAddress macAddr;
	protected Integer rrSetOptions;
    protected Integer rrStatus;
    protected String aliasObj;
	protected ResourceRecord[] rrArray;
	protected String description;

	
	/**
	 * Eight attribute names requested when an RRSet is read: CN plus the seven attribute constants
	 * above.
	 */
	public static String [] defRRSetAttrsToRead =	{ 
														"CN",
														RRSet.RRSET_DNAME,
														RRSet.RRSET_OPTIONS,
														RRSet.RRSET_STATUS,
														RRSet.RRSET_AOBJECT,
														RRSet.RRSET_MAC_ADDR,
														RRSet.RRSET_RR,
														RRSet.RRSET_DESCR
													};



	/**
	 * Creates an RRSet with all attributes reset.
	 */
	public RRSet()
	{
		// The read list and object class must be set before the reset so the base class starts
		// with this type's settings.
		objAttrsToRead = defRRSetAttrsToRead;
		objClassName = RRSet.DNS_RRSET;
		resetObjAttributes();
	}
	

	/********************************************************************
    *
    * Resets all attributes of the RRSet.
    */
	protected void resetObjAttributes()
	{
		// Clears the base-class fields first, then this class's own.
		super.resetObjAttributes();
					
		domainName = null;
		rrSetOptions = null;
		rrStatus = null;
		macAddr = null;
		aliasObj = null;
		rrArray = null;
		description = null;
	}
	

	/**
	 * cn must already be set, because it becomes the new entry's relative name.
	 */
	public void create( DirContext ctx, String ndsCtxName ) throws DNIPDBAccessException
	{
		if ( cn == null )
		{
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN" );
		}

		DirContext	objectDirContext	= null;

		// dn becomes the context name with cn added as its first component.
		DirNameTokenizer		parsedName	= new DirNameTokenizer( ctx, ndsCtxName );
		parsedName.addComponent( null, cn );
		dn = parsedName.toString();

	
		// A newly created set always gets status 0; a status of 0 on an existing entry marks it as
		// a real conflict below.
		rrStatus = new Integer(0);
		DNIPDBAccessException ex= null;
		objectDirContext = getObjectContext( ctx, ndsCtxName, null );
		LdapParser lp2 = new LdapParser(ndsCtxName);
		LdapParser lp1 = new LdapParser(dn);
		if (lp1.GetName().equals("@")){
			domainName = lp2.GetName(); // "@" stands for the zone itself
		}
		else {
			domainName = lp1.GetName() + ".";
			if (!lp2.GetName().equals("."))
			domainName += lp2.GetName();
		}
		// In object names '_' separates labels and '#' (possibly escaped) stands for '_'
		domainName = domainName.replace('_','.').replaceAll("\\\\#", "#").replace('#', '_');

		try
		{
			objectDirContext.createSubcontext( EscapedStringComponent( cn ), getObjectAttribs() );
		}
		catch ( NamingException E )
		{
			ex = new DNIPDBAccessException( E, dn );
		    // On a name clash, the existing entry is read. If its status is 0 the clash is
		    // rethrown; if its status is null or nonzero, the entry is updated with this object's
		    // values instead.
		    switch (ex.getCCode()) {
			case DNIPDBError.ERR_ENTRY_ALREADY_EXISTS: // object already exists
			case DNIPDBError.DBERR_NAME_BOUND: // object already exists
				RRSet orig = new RRSet();
				orig.read(ctx, dn);
				if (orig.rrStatus != null && 0 == orig.rrStatus.intValue())
					throw (ex);
				else
				{
					// orig.update diffs the stored values against this object, so only the fields
					// that differ are rewritten.
					orig.update(ctx, this);
				}
				break;
			default:
				throw (ex);
			}
		}
	}
	
	/**
	 * An RRSet has no child entries, so nothing needs deleting before it.
	 */
	public void deleteLeafObjects (DirContext ctx) throws DNIPDBAccessException {
		// do nothing, rrsets have no hierarchy
	}
	
	/** 
	 * Update a RRSet object with the objects attribute values contained in
	 * the specified object.
	 *  
 	 * @param ctx - DirContext object referencing the NDS tree.
	 * 
	 * @param newObj - Object instance referencing the object attributes
	 *        that will be updated.
	 */
	public void update (DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException
	{
		// Starts from the base-class modifications and then appends one item per changed field.
		Vector modRec = super.getModificationRecord(newObj) ;
		DirContext	objectDirContext	= null;
		StringConverter dtr = new StringConverter();
		ByteConverter bc = new ByteConverter();

		RRSet modObj = (RRSet)newObj;
		makeModEnumRecord(modRec,RRSET_DNAME, domainName, modObj.domainName );
		// Integer fields and the MAC address go through StringConverter and ByteConverter so that
		// the values compared are strings and byte arrays.
		dtr.setVal(rrSetOptions, modObj.rrSetOptions);
		makeModEnumRecord(modRec, RRSET_OPTIONS, dtr.s1, dtr.s2);
		dtr.setVal(rrStatus,modObj.rrStatus);
		makeModEnumRecord(modRec, RRSET_STATUS, dtr.s1, dtr.s2);
		makeModEnumRecord(modRec,RRSET_AOBJECT, aliasObj, modObj.aliasObj);
		bc.setVal(macAddr,modObj.macAddr);
		makeModEnumRecord(modRec, RRSET_MAC_ADDR, bc.getbyte1(), bc.getbyte2());
		// Resource records form a multi-valued attribute, so both arrays are turned into
		// byte-array values and compared as sets of values.
		makeMultiModEnumRecord(modRec, RRSET_RR, ResourceRecordArraytoByteArray(rrArray), ResourceRecordArraytoByteArray(modObj.rrArray), null, null);
        makeModEnumRecord(modRec, RRSET_DESCR, description, modObj.description );
        		 
		// If nothing differs, no directory call is made.
		if ( modRec.size() == 0 )
			return;

		try
		{

			ModificationItem[] modRecArray = new ModificationItem[ modRec.size() ];
			modRec.copyInto( modRecArray );
			// The DN is converted to its multi-byte form only for the lookup; the exception still
			// reports the plain dn.
			String multiByteCharDN = UnicodeUtility.getMultiByteCharFQDN(dn);
			objectDirContext = getObjectContext( ctx, multiByteCharDN, null );
			objectDirContext.modifyAttributes( "", modRecArray );
		}
		catch ( NamingException E )
		{
			throw new DNIPDBAccessException( E, dn );
		}
	}
		
	/**
	 * Lists the zone's direct children and wraps each one in a SummaryRRSet; children whose
	 * summary reports dataValid false are skipped.
	 */
	public static Vector getSummaryObjectList(DirContext ctx, String zoneDn,int zoneType) throws DNIPDBAccessException
	{
	    Vector summaryObjs = new Vector(1);
		DirContext containerDirContext= null;

		try
		{
	       	containerDirContext	= getObjectContext(ctx, zoneDn,null);
			NamingEnumeration rrSetEnum = containerDirContext.list("");
			try
			{
			DirNameTokenizer parsedName = new DirNameTokenizer(ctx, zoneDn);
			NameClassPair rrSetEnumObj = null;
			while (rrSetEnum.hasMoreElements()) 
			{
				rrSetEnumObj = (NameClassPair)rrSetEnum.next();
				String rrSetName = UnicodeUtility.getUnicodeDN(rrSetEnumObj.getName());
				rrSetName = rrSetEnumObj.getName();
				// One tokenizer is reused for every child: the child name is added, read back, and
				// then removed again.
				parsedName.addComponent(null, rrSetName);
				String rrSetDN = parsedName.toString();
				// Component 0 is the child just added, taken without its type prefix.
				rrSetName = parsedName.getUntypedComponent(0);
				// In object names '_' separates labels and '#' stands for '_'
				rrSetName = rrSetName.replace('_','.').replace('#', '_');
				// Restores the zone-only name; without this, each child's DN would also contain
				// the earlier children.
				parsedName.delComponent(0);
	    	    SummaryRRSet sumObj = new SummaryRRSet(rrSetDN, rrSetName,zoneType);
	    	    if(sumObj.dataValid)
		     	   summaryObjs.addElement(sumObj);		
	  	    }
			}
			finally
			{
				// The enumeration is closed even if building a SummaryRRSet throws.
				rrSetEnum.close();
			}
		}	
		catch (NamingException e)
		{
			throw new DNIPDBAccessException(e);
		}

	    return (summaryObjs);
	}

	/**
	 *  
	 * @param ctx DirContext object referencing the NDS tree.
	 * @return Vector of SummaryResourceRecord.
	 */
	public Vector getRRSummaryObjectList(DirContext ctx) throws DNIPDBAccessException
	{
		// Uses this set's dn as the container, so dn must already be set by read or create.
		return ResourceRecord.getSummaryObjectList(ctx, dn);
	}
	/**
	 *  
	 * @param ctx DirContext object referencing the NDS tree.
	 * @return Array of SummaryResourceRecord.
	 */
	public SummaryResourceRecord[] getRRSummaryObjectArray(DirContext ctx) throws DNIPDBAccessException
	{
		Vector v = getRRSummaryObjectList(ctx);
        SummaryResourceRecord [] array = new SummaryResourceRecord[v.size()];
        v.copyInto(array);
        return array;
	}

	/**
	 * The MAC address and the record array are copied through cloneAttribute; Strings and Integers
	 * are immutable, so sharing those references is enough.
	 */
	public Object clone(){
		RRSet newObj = new RRSet();
		newObj.dn = this.dn;
		newObj.cn = this.cn;
		newObj.domainName = this.domainName;
		newObj.aliasObj = this.aliasObj;
		newObj.rrSetOptions = this.rrSetOptions;
		newObj.rrStatus = this.rrStatus;
		newObj.macAddr = cloneAttribute(this.macAddr);
		newObj.rrArray = cloneAttribute(this.rrArray);
		newObj.description = this.description;
		return newObj;
	}

	/**
	 * derived method to return the domain name
	 */
	public String getDisplayName()
	{
		return domainName;
	}

	public String getDomainName()
	{
	    return domainName;
	}
	
	public Integer getOptions()
	{
	    return rrSetOptions;
	}

	public Integer getStatus()
	{
	    return rrStatus;
	}

	public String getAliasObj()
	{
		 return aliasObj;
	}
	
	public MACAddress getMACAddress()
	{
		return macAddr;
	}

	public void setAliasObj( String aliasObj )
	{
		  this.aliasObj = aliasObj;
	}

	public String getDescription()
	{
	    return description;
	}
	
	public ResourceRecord[] getRRs()
	{
		return (rrArray);
	}

	public void setRRs(ResourceRecord[] rrRecs)
	{
		rrArray = rrRecs;
	}
	
	public void setMACAddress( MACAddress newMACAddress )
	{
		macAddr = newMACAddress;
	}

	public void setDomainName( String domainName )
	{
	    this.domainName = domainName;
	}
	
	public void setOptions( Integer Options )
	{
	    rrSetOptions = Options;
	}

	public void setDescription( String description )
	{
	    this.description = description;
	}

	
	/**
     * Parse the set members API attributes and set the variables.
     *
     * @param objAttribs Object attributes.
     */
    protected void parseSpecialAttributes(Attributes objAttribs)
    {
        Attribute attr = null;

        // Only attributes that are present overwrite a field; absent ones keep their current
        // value.
        if ((attr = objAttribs.get(RRSET_DNAME)) != null)
            domainName = getStringFromAttribute(attr);
        
        // new Integer throws NumberFormatException if the stored text is not a decimal number.
        if ((attr = objAttribs.get(RRSET_OPTIONS)) != null)
            rrSetOptions = new Integer(getStringFromAttribute(attr));

        if ((attr = objAttribs.get(RRSET_STATUS)) != null)
            rrStatus = new Integer(getStringFromAttribute(attr));

        if ((attr = objAttribs.get(RRSET_AOBJECT)) != null)
            aliasObj = getStringFromAttribute(attr);
           
        // If building the MACAddress throws, macAddr keeps its previous value.
        if ((attr = objAttribs.get(RRSET_MAC_ADDR)) != null)
			try
         {
				macAddr = new MACAddress(getByteArrayFromAttribute(attr), true );
         }
         catch ( Exception E )
         {
         }
          
 
		// Each stored byte-array value becomes one ResourceRecord in rrArray.
		if ((attr = objAttribs.get(RRSET_RR)) != null)
			rrArray = makeResourceRecordArray(dns_ldapgetArrayByteArrayFromAttribute(attr));

        if ((attr = objAttribs.get(RRSET_DESCR)) != null)
            description = getStringFromAttribute(attr);
    }

   	/**
   	 * Options and status are added only when non-null, because they are written through toString;
   	 * the other fields are passed as they are.
   	 */
   	protected void getSpecialObjectAttributes(Attributes objAttribs) throws DNIPDBAccessException
	{
        addToAttributeSet( objAttribs, RRSET_DNAME, domainName );
		
		// Create and add the options.
		if (rrSetOptions != null)
            addToAttributeSet( objAttribs, RRSET_OPTIONS, rrSetOptions.toString() );
		if (rrStatus != null)
            addToAttributeSet( objAttribs, RRSET_STATUS, rrStatus.toString() );
		addToAttributeSet( objAttribs, RRSET_AOBJECT, aliasObj );
		if( macAddr != null )
        {
	        addToAttributeSet( objAttribs, RRSET_MAC_ADDR, macAddr.getByteArray() );
        }
		// Records are written back in the same byte-array form that parseSpecialAttributes reads.
		addToAttributeSet( objAttribs, RRSET_RR, ResourceRecordArraytoByteArray(rrArray) );
				
        addToAttributeSet( objAttribs, RRSET_DESCR, description );		}

	public Vector getSummaryList (DirContext ctx, int zoneType) throws DNIPDBAccessException 
	{
        // Treats this object's own DN as the zone container whose children are listed.
        return getSummaryObjectList(ctx, getDN(), zoneType); 
    }
}
