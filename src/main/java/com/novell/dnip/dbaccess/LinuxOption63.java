package com.novell.dnip.dbaccess;

import java.util.StringTokenizer;

/**
 * Holds option 63 suboptions in an array indexed directly by suboption tag. Only tags 5 to 11 are
 * used.
 */
public class LinuxOption63 implements DataObject
{
	private LinuxOption []  subOptions;
	private byte [] 	data;
	private String dataStr;
	/**
	 * The size is 12, so index 11, the highest valid tag, fits.
	 */
	private static final int MAX_SUB_OPTIONS = 12;
	
	/** Constructor function to create an object of class LinuxOption63
	 *	
	 */   
	public LinuxOption63()
	{
		initialize();
	}
	
	/** Function to initialize the suboption objects
	 *
	 */	
	public void initialize()
	{
		this.data = null;
		this.subOptions = null;
		this.dataStr=null;
	}
	
	/** To initialize the data for the option object. i.e set the data
	 *	array to the given array.
	 *	@param the byte array
	 */
	public void initialize(byte [] optionData)
	{
		this.data = optionData;
		this.subOptions = null;
		this.dataStr = null;
	}

	/** Fuction to set the data object from the string
	 */		
	public void initialize(String optionDataStr)throws NumberFormatException
	{
		// Re-parsing discards any previous suboptions and byte data.
		this.data = null;
		this.subOptions = null;
		this.dataStr = optionDataStr;
        
        /*
        Create the array to hold the suboptions
        */
        this.subOptions = new LinuxOption[MAX_SUB_OPTIONS];
        
        
        /*
        option-63 string would have the options suboptionid/value,
        subotionid/value,...etc
        */
        StringTokenizer st = new StringTokenizer(optionDataStr, ",");
        StringTokenizer optName = null;
        LinuxOption optionObj = null;
        int subOptTag;
        String optDataStr;
        // Input looks like "5/abc,8/10". A non-numeric tag throws NumberFormatException, and an
        // item without "/value" throws NoSuchElementException. Tags outside 5 to 11 are skipped,
        // and for a repeated tag the later value wins.
        while(st.hasMoreTokens())
        {
        	String token = st.nextToken();
            optName = new StringTokenizer(token, "/");
            subOptTag = Integer.parseInt(optName.nextToken());
            optDataStr = optName.nextToken();
            if(!isValidOptionTag(subOptTag))
            	continue;
            int syntax = getSubOpt63Syntax(subOptTag);
            // The array already exists here, so this returns the name of an earlier entry with the
            // same tag, or "Uknown Option", and does not re-parse.
            String desc = getSubOpt63Description(subOptTag);
            // Tags 5 to 11 are neither in optionswidquotes nor above 119, so values are stored
            // unquoted.
            optionObj = new LinuxOption(subOptTag,desc,syntax,optDataStr);
            this.subOptions[subOptTag]=optionObj;
        }
	}	
	/** To get the string representation of the option object
	 */
	public String toString()
	{
		// The string is built from the suboptions only when none is cached. A cached string is
		// returned unchanged.
		if(this.dataStr==null)
		{
			StringBuffer strBuf = new StringBuffer();
			if(this.subOptions ==null)
            	return null;
			boolean dataPresentBefore = false;
			for (int i=5;i<MAX_SUB_OPTIONS;i++) {
				if(this.subOptions[i] !=null){
					if(dataPresentBefore) 
						strBuf.append(",");
					strBuf.append(this.subOptions[i].getOptionTag()+"/"+this.subOptions[i].getValue());
					dataPresentBefore=true;
				}

			}
			this.dataStr = strBuf.toString();
		}
		return dataStr;
	}	
	
	/** To get the suboption object of the given type
	 */
	public LinuxOption getOption(int optionTag)
	{
		// Returns null for tags outside 5 to 11 or before any suboption exists.
		if(!isValidOptionTag(optionTag)||this.subOptions==null)
		    return null;

		return this.subOptions[optionTag];
	}
	
	/** To get Syntax of the suboptions of the given type
	 *	@param int tag
	 */		
	public static int getSubOpt63Syntax(int tag)
	{
		int syntax;
		switch(tag) //only one data field for a suboption
		{
			case 5:
				syntax = DBConstant.BOOL_SYNTAX;
				break;
			case 6:
				syntax = DBConstant.IPV4_LIST_SYNTAX;
				break;
			case 7:
				syntax = DBConstant.IPV4_LIST_SYNTAX;
				break;
			case 8:
				syntax = DBConstant.UINT8_SYNTAX;
				break;							
			case 9:
				syntax = DBConstant.UINT8_SYNTAX;
				break;
			case 10:
				syntax = DBConstant.BOOL_SYNTAX;
				break;
			case 11:
				syntax = DBConstant.IPV4_SYNTAX;
				break;
			default:
				syntax = DBConstant.UINT8_LIST_SYNTAX;
				break;
		}
		return syntax;
	}
		
	
    /**
     * Set the value for a suboption
     * @param optionTag the suboption's tag
     * @param optionDataStr the value for the suboption
     */
    public void setOption(int optionTag, String optionDataStr)
    {
        if(!isValidOptionTag(optionTag) || null == optionDataStr)
            return ;
            
        if(this.subOptions==null)
        	this.subOptions = new LinuxOption[MAX_SUB_OPTIONS];
        
        this.subOptions[optionTag] = 
        	new LinuxOption(optionTag,"Uknown Option",getSubOpt63Syntax(optionTag),optionDataStr,63);
        //data array needs to generated from the subOptions
        this.data=null;
        this.dataStr=null;
        return ;
    }
    
    /**
     * Set the object for a suboption
     * @param optionTag the suboption's tag
     * @param option the object for the suboption
     */
    public void setOption(int optionTag, LinuxOption option)
    {
        if(!isValidOptionTag(optionTag))
            return ;
            
        if(this.subOptions==null)
        	this.subOptions = new LinuxOption[MAX_SUB_OPTIONS];
                
        this.subOptions[optionTag] = option;
        
        //data array needs to generated from the subOptions
        this.data=null;
        this.dataStr=null;
        return ;
    }


    /**
     * set the description of the suboption
     * @param optionTag the tag value for the suboption
     * @param optionDesc the description (name) of the suboption
     */
    public void setSubOpt63Description(int optionTag,String optionDesc)
    {
        if(!isValidOptionTag(optionTag) || null==optionDesc)
            return;
        // The suboptions are parsed lazily from dataStr; with neither present there is nothing to
        // describe.
        if(this.subOptions==null && this.dataStr==null)
        	return;
        if(this.subOptions==null)
        	initialize(this.dataStr);
        
        if(null!=subOptions[optionTag]) {
        	this.subOptions[optionTag].SetOptionString(optionDesc);
		}
    }  
    
    /**
     * get the description of the suboption
     * @return the suboption description. If the suboption does not exist then the
     * string "Uknown Option" will be the return value
     */
    public String getSubOpt63Description(int optionTag)
    {
        String desc = "Uknown Option";
        
        if(!isValidOptionTag(optionTag))
            return desc;
            
        if(null==this.subOptions && null==this.dataStr)
            return desc;
        if(null==this.subOptions)
        	initialize(this.dataStr);

        if(null != this.subOptions[optionTag]) {
			desc = this.subOptions[optionTag].getOptionName();
		}
		return desc;
	}
	
	
	/** Function to check whether the given tag is within the range of suboptions
	 *
	 */
	private boolean isValidOptionTag(int optionTag)
	{
		boolean retVal = true;
		
		if(optionTag<5 || optionTag > 11)
		    retVal = false;
		  
		  return retVal;  
	}
	/** To get the byte array representation of the option data
	 *
	 */		
	public byte[] getByteArray()
	{
		return this.data;	
	}

}
