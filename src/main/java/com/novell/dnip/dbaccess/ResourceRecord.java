package com.novell.dnip.dbaccess;

import com.novell.dnip.util.UnicodeUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 * Holds one resource record either as its encoded octet string (dataArray) or as parsed fields.
 * Getters parse the octets lazily, and setters drop the cached octets so getByteArray re-encodes
 * them.
 */
public class ResourceRecord extends DNIPObject
{
    // Type of resource record
    public static final int RR_A = 1;
    public static final int RR_NS = 2;
    public static final int RR_MD = 3;
    public static final int RR_MF = 4;
    public static final int RR_CNAME = 5;
    public static final int RR_SOA = 6;
    public static final int RR_MB = 7;
    public static final int RR_MG = 8;
    public static final int RR_MR = 9;
    public static final int RR_NULLRSC = 10;
    public static final int RR_WKS = 11;
    public static final int RR_PTR = 12;
    public static final int RR_HINFO = 13;
    public static final int RR_MINFO = 14;
    public static final int RR_MX = 15;
    public static final int RR_TXT = 16;

    public static final int RR_RP = 17;
    public static final int RR_AFSDB = 18;
    public static final int RR_X25 = 19;
    public static final int RR_ISDN = 20;
    public static final int RR_RT = 21;
    public static final int RR_NSAP = 22;

    public static final int RR_NSAP_PTR = 23;


    public static final int RR_SIG = 24;
    public static final int RR_KEY = 25;
    public static final int RR_PX = 26;
    public static final int RR_GPOS = 27;
    public static final int RR_AAAA = 28;
    public static final int RR_LOC = 29;
    public static final int RR_NXT = 30;
    public static final int RR_EID = 31;
    public static final int RR_NIMLOC = 32;
    public static final int RR_SRV = 33;
    public static final int RR_ATMA = 34;
    public static final int RR_NAPTR = 35;
    public static final int RR_A6 = 38;
    public static final int RR_DNAME = 39;
	
	protected byte[] dataArray;
	protected Integer addrClass;
	protected Integer ttl;
	protected RRData rrData;
	
	// set once dataArray has been parsed
	private boolean initDone;
	
    public ResourceRecord()
    {
        resetObjAttributes();
    }
    
	public ResourceRecord(byte[] bytes)
	{
		resetObjAttributes();
		dataArray = bytes;
	}
	
	protected void resetObjAttributes()
	{
        dataArray = null;
        ttl = null;
		dataArray = null;
		rrData = null;
		
		initDone = false;
	}
	
	/**
	 * initDone is set before parsing, so a failed or empty parse is not retried. The layout is
	 * type (2 bytes), class (2), TTL (4), data length (2), then the data. An IOException part way
	 * through leaves the remaining fields as they were.
	 */
	protected void init()
    {
    	initDone=true;
    	if(dataArray==null)
    		return;
    	
		ByteArrayInputStream ba = new ByteArrayInputStream(dataArray);
		DataInputStream di = new DataInputStream(ba);
    	
		try
		{
			int type = di.readUnsignedShort();
			addrClass = new Integer(di.readUnsignedShort());
			ttl = new Integer(di.readInt());
			int rDataLen = di.readUnsignedShort();
			byte[] rDataArray = new byte[rDataLen];
			di.read(rDataArray);
			RRDataWrapper dataWrap = new RRDataWrapper(type, rDataArray);
			rrData = dataWrap.getRRData();		
		}
    	catch(IOException e)
    	{}		
    }
	
	/** 
	 * Get octet string for a RR.
	 *
	 */
	public byte[] getByteArray()
	{
		// Re-encodes only after a setter has cleared dataArray, using the same layout init reads.
		// rrData, addrClass and ttl must all be set. The cached array is returned itself, not a
		// copy.
		if(dataArray==null)
		{
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
	    	DataOutputStream dos = new DataOutputStream(bo);
			
	    	try
	    	{
    			dos.writeShort(rrData.getRRDataType());
	    		dos.writeShort(addrClass.shortValue());
	    		dos.writeInt(ttl.intValue());
		        byte[] rrDataArray = rrData.getRRData();
		        dos.writeShort(rrDataArray.length);
		        dos.write(rrDataArray);
	    	}
	    	catch(IOException e)
	    	{}
			dataArray = bo.toByteArray();			
		}
		return dataArray;
	}
	
/**
  *	Creates a new RR into the directory.
  *	  
  *  @param ctx A directory context
  *  @param rrSetName The DN of RRSet where this new RR 
  *  to be added.
  *  @param newRR Display name of the new record, checked against
  *  existing PTR records of the RRSet.
  *  @exception DNIPDBAccessException If an error occurs while 
  *  adding entry into the directory.
  */
	public void create(DirContext ctx, String rrSetName, String newRR) throws DNIPDBAccessException
	{
		dn=rrSetName;				
		DirContext objectDirContext=null;

		RRSet rrSetObj = new RRSet();
		rrSetObj.setDN(rrSetName);
		// Every summary counts toward numOfRRs, including those whose valid flag is false.
		Vector vSummary = getSummaryObjectList(ctx,dn);
		int numOfRRs = vSummary.size();

		//Check for cname and zone cut.
		int currentRRType = this.rrData.getRRDataType();
		
		SummaryResourceRecord retObj = null;
		int rrType = 0;
		
		// Any valid CNAME already in the set blocks a new record: 2000 if the new one is also a
		// CNAME, otherwise 2002. A second DNAME gives 2001.
		for(int i = 0; i<numOfRRs; i++)
		{
			retObj = (SummaryResourceRecord)vSummary.elementAt(i);
			
			if(!retObj.getValidFlag())continue;			

			rrType = retObj.getType();
			
			if(rrType==RR_CNAME)
			{
				if(currentRRType==RR_CNAME)
					throw new DNIPDBAccessException(DNIPDBError.ERR_MULTIPLE_CNAMES);
				else
					throw new DNIPDBAccessException(DNIPDBError.ERR_CNAMEAND_OTHERRR);
			}
			else if(rrType==RR_DNAME)
			{				
				if(currentRRType==RR_DNAME)
					throw new DNIPDBAccessException(DNIPDBError.ERR_MULTIPLE_DNAMES);
			}	
		}

		// A CNAME may only be added to an empty set.
		if(currentRRType==RR_CNAME && numOfRRs!=0)
			throw new DNIPDBAccessException(DNIPDBError.ERR_CNAMEAND_OTHERRR);
		
		byte[] rrOctetStr = getByteArray();
		objectDirContext = getObjectContext(ctx, rrSetName, null);

  		// A PTR whose display name matches an existing PTR, ignoring case, is rejected with -614.
  		// The check only runs when newRR is given.
  		Vector rrList = getSummaryObjectList(ctx, rrSetName);
  		for(int i = 0; i< rrList.size(); i++)
  		{
  			SummaryResourceRecord srr =  (SummaryResourceRecord)rrList.elementAt(i);
  			// a PTR record with the same data already exists
  			if(newRR != null && srr.getType().intValue() == RR_PTR)
  			{  				
					if(newRR.equalsIgnoreCase(srr.getDisplayName()))
					{
						throw new DNIPDBAccessException(DNIPDBError.ERR_DUPLICATE_VALUE);
					}

    		}
  		}

		// The encoded record is written as a dNIPRR value on the RRSet entry.
		modifyAttrib(objectDirContext, "", "dNIPRR",
															1, rrOctetStr);
	}

	/**
	 *	Resource records have no leaf objects to delete.
	 */
	public void deleteLeafObjects(DirContext ctx) throws DNIPDBAccessException
	{
	}

/**
  *	Updates existing RR.
  *	  
  *  @param ctx A directory context  
  *  @param newObj The new values of the record.
  *  @exception DNIPDBAccessException If an error occurs while
  *  updating the entry.
  */
	public void update(DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException
	{
		// Delegates to RRSet.update, with this record as the old set and newObj as the new one.
		// newObj must be a ResourceRecord.
		RRSet rrSetObj = new RRSet();
		rrSetObj.setDN(dn);

		RRSet cloneRRSetObj = (RRSet)rrSetObj.clone();
		ResourceRecord[] rrArray1 = new ResourceRecord[1];
		ResourceRecord[] rrArray2 = new ResourceRecord[1];
		rrArray1[0] = this;
		rrSetObj.setRRs(rrArray1);
		rrArray2[0] = (ResourceRecord)newObj;
		cloneRRSetObj.setRRs(rrArray2);
		rrSetObj.update(ctx, cloneRRSetObj);
	}

/**
  *	Deletes RR from a directory.
  *	  
  *  @param ctx A directory context.  
  *  @param delChildren A flag indicating whether to delete 
  *  sub-tree entries.  
  *  @exception DNIPDBAccessException If an error occurs while deleting entry from
  *  directory service.
  */
	public void delete(DirContext ctx, boolean delChildren)
										throws DNIPDBAccessException
	{
		// Rewrites the set without this record. Matching is by display string only, so every
		// record with the same display string is dropped.
		String[] rrSetSummaryAttrs = {"dNIPRR"};

		RRSet rrSetObj = new RRSet();
		rrSetObj.setDN(dn);
		rrSetObj.read(ctx, dn, rrSetSummaryAttrs);
		ResourceRecord[] rrArray = rrSetObj.getRRs();


		Vector c = new Vector();
		ResourceRecord[] rrArraydelete = new ResourceRecord[1];
		rrArraydelete[0] = this;
		String rrName = rrArraydelete[0].getDisplayName();
		int rrType = rrArraydelete[0].getType();
		for(int i = 0; i < rrArray.length; i++)
		{
			if(!(rrArray[i].getDisplayName()).equals(rrName))
			{
				c.add(rrArray[i]);
			}
		}
			RRSet cloneRRSetObj = (RRSet)rrSetObj.clone();
			cloneRRSetObj.setRRs(GetRRfromVector(c));
			rrSetObj.update(ctx, cloneRRSetObj);

	}

	/**
	 * Copies the records in vector order. An empty vector gives an empty array.
	 */
	private ResourceRecord[] GetRRfromVector(Vector v)
	{
		Enumeration en = v.elements();
		int i = 0;
		ResourceRecord[] rr = new ResourceRecord[v.size()];
		while(en.hasMoreElements())
		{
			rr[i] = (ResourceRecord)en.nextElement();
			i++;
		}
		return rr;
	}

/** 
  *	Gets summary objects list of resource records within 
  *  a specified RRSet.
  * 
  *  @param ctx A directory context.
  *  @param rrSetDn DN of RRSet.
  *  @return Returns a Vector containing SummaryRR objects.
  *  @exception DNIPDBAccessException If an NamingException 
  *  occurs while reading the entry from directory service.
  */
	public static Vector getSummaryObjectList(DirContext ctx, String rrSetDn)
												throws DNIPDBAccessException
	{
		String[] rrSetSummaryAttrs = {"dNIPRR"};
		Vector summaryObjs = new Vector();

		//Format the rrSetDn to unicode to handle the internationalized representation in RRName.
		RRSet rrSetObj = new RRSet();
		// Converts the DN to Unicode before reading, so the summaries carry the Unicode form of
		// the DN.
		rrSetDn = UnicodeUtility.getUnicodeDN(rrSetDn);
		rrSetObj.setDN(rrSetDn);	
		rrSetObj.read(ctx, rrSetDn, rrSetSummaryAttrs);
		ResourceRecord[] rrArray = rrSetObj.getRRs();				
		if (null != rrArray)
		{
			SummaryResourceRecord sumObj = null;
			for (int i = 0; i < rrArray.length; i++)
			{
				sumObj = new SummaryResourceRecord(rrSetDn, rrArray[i].getDisplayName(), 
									new Integer(rrArray[i].getType()), rrArray[i].getByteArray());
				// Records whose summary data did not validate are left out of the list.
				if (sumObj.dataValid)
				{
					summaryObjs.addElement(sumObj);
				}
			}
		}		
		return summaryObjs;
	}
	
	/**
	 * The clone shares dataArray and starts with initDone false. Its first getter call therefore
	 * re-parses dataArray, replacing the copied fields when dataArray is not null.
	 */
	public Object clone()
	{
		ResourceRecord newObj = new ResourceRecord();
		newObj.dn = dn;
		newObj.cn = cn;
		newObj.addrClass = addrClass;
		newObj.ttl = ttl;
		newObj.dataArray = dataArray;
		newObj.rrData = cloneAttribute(rrData);
		return newObj;
	}
	
	/**
	 * Needs rrData, either parsed from dataArray or supplied through setData.
	 */
	public String getDisplayName()
	{
		if(!initDone)
			init();
		return rrData.getDisplayString();
	}
	
	public RRData getRRData()
	{
		if(!initDone)
			init();
		return rrData;
	}
	
	public Integer getTtl()
	{
		if(!initDone)
			init();
		return ttl;		
	}
	
	public int getType()
	{
		if(!initDone)
			init();
		return rrData.getRRDataType();		
	}

	public Integer getAddrClass()
	{
		if(!initDone)
			init();
		return addrClass;
	}

	/**
	 * Clearing dataArray makes the next getByteArray encode the new value.
	 */
	public void setTtl(Integer ttl)
	{
		if(!initDone && dataArray != null)
			init();
		this.ttl = ttl;
		dataArray = null;
	}
	
	public void setAddrClass(Integer addClass)
	{
		if(!initDone && dataArray != null)
			init();
		this.addrClass = addClass;
		dataArray = null;
	}
	
	public void setData(RRData data)
	{
		if(!initDone && dataArray != null)
			init();
		this.rrData = data;
		dataArray = null;
	}

	protected void parseSpecialAttributes(Attributes objAttribs)
	{
		Attribute attr = null;
	}

	protected void getSpecialObjectAttributes(Attributes objAttribs)
												throws DNIPDBAccessException
	{
	}

	/**
	  *	Gets summary objects of the resource records in this RRSet.
	  *	  
	  *  @param ctx A directory context  
	  *  @exception DNIPDBAccessException If an error occurs 
      *  while reading the entry from the directory service.
	  */	
	public Vector getSummaryList(DirContext ctx) throws DNIPDBAccessException
    {
        return getSummaryObjectList(ctx,this.getDN());
    }
}
