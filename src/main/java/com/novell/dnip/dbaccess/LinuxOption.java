package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.LinuxDHCPOptionUtil;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The class holds details of Option.
 */

public class LinuxOption
{	private int optionTag;
	private String optionName;
	private String optionString;
	private int optionSyntax;
	private boolean optionDisabled;
	private Vector optionData;
		
	private String Stringdata;
	
	public int mandatory;
	
	public static final String EMPTY_STRING = "";
	/**
	 * Tags in this list always have their data wrapped in double quotes by the four-argument
	 * string constructor.
	 */
	public static  int [] optionswidquotes ={67,15,18,12,14,87,86,47,40,64,17,66,60,62};

	/**
	 * Constructor function to create an object of class LinuxOption
	 * @param optionTag -tag of the option
	 * @param optionName -name of the option
	 * @param optionSyntax -syntax of the option
	*/
	protected LinuxOption (
		int optionTag,		
		String optionName,
		int optionSyntax)
	{
		this.optionTag=optionTag;
		this.optionName=optionName;
		// The display name comes from the tag: tags 98, 100, 101 and 120 to 254 are looked up in
		// the custom options, and all others by value in LinuxOptionsTable, so it can be null.
		this.optionString = getOptionName(optionTag);
		this.optionSyntax=optionSyntax;
		
		// Only this constructor starts the option disabled. addOptionData(DataObject, boolean)
		// enables it again.
		optionDisabled=true;
		Stringdata=null;
		optionData=null;
		mandatory = 0;
	}
	
	/**
	 * Constructor function to create an object of class LinuxOption
	 * from the LinuxOptionID, LinuxOptionDescription and String
	 * option data(required for configfile write)
	 * 
	 */
	public LinuxOption
		(int optionTag,		
		String optionName,
		int optionSyntax,
		String optionDataStr)throws NumberFormatException
	{
       
		DataObject data = null;
		String tempData ="";
		
		this.optionTag = optionTag;
		this.optionName = optionName;
		this.optionString = getOptionName(optionTag);
		this.optionSyntax = optionSyntax;
		this.mandatory = 0;
		/*if the option is a text option(text-type options) or anyone
		is ip option then put the option data in quotes */
		if ((optioninquotes(optionTag)||(optionTag > 119 && optionTag!=98 && 
				optionTag!=100 && optionTag!=101 &&(optionSyntax == DBConstant.STRING_SYNTAX))
				||(optionTag > 119 && optionTag!=98 && optionTag!=100 
				&& optionSyntax == DBConstant.TEXT_SYNTAX)) 
				&& optionDataStr != null && !optionDataStr.startsWith("\"") )
		{
			// The value is wrapped only when it does not already start with a quote, so abc
			// becomes "abc" but "abc" is kept as it is.
			optionDataStr = "\"" + optionDataStr + "\"";			
		}
				
		//If the option is dns domain list put the option string in quotes
		if(optionTag == 88 || optionTag == 119){
			// For tags 88 and 119, each comma-separated item is trimmed and quoted, so a.com,
			// b.com becomes "a.com","b.com". optionDataStr must not be null for these tags.
			StringTokenizer parser = new StringTokenizer(optionDataStr,",");
			while(parser.hasMoreTokens())
			{ 
				String token = parser.nextToken();
				if(token.startsWith("\""))
				{					
					tempData = tempData + token.trim() + ",";
				}
				else
				{
					tempData = tempData + "\"" + token.trim() + "\",";
				}				
			}
			// Drops the trailing comma. Empty input gives an empty string.
			if(tempData != null && tempData.length() != 0)
				tempData = tempData.substring(0,tempData.length()-1);
			optionDataStr = tempData;
		}
		this.Stringdata = optionDataStr;		
	} 
	
	/**
	 * function to check whether the option is to be given in quotes
	 * @param temp - int value of the option
	 */
	private boolean optioninquotes(int temp)
	{
		for(int i=0;i<optionswidquotes.length;i++)
		{
			if(temp==optionswidquotes[i])
				return true;
		}		
		return false;
	}
	
	/**
	 * Constructor function to create an object of class LinuxOption
	 * from the LinuxOptionID, LinuxOptionDescription and String
	 * option data(required for configfile write)
	 * for Custom options and option 82
	 */
	public LinuxOption
		(int optionTag,		
		String optionName,
		int optionSyntax,
		String optionDataStr,
		int optionnumber)throws NumberFormatException
	{ 
		DataObject data = null;
		
		
			this.optionTag = optionTag;
			// For option 63 the name is looked up as 6300+tag, and for option 82 as 8200+tag, so
			// suboption 7 of 63 uses 6307. Any other optionnumber leaves optionString null.
			this.optionName = optionName;
			/*
			if it is custom option that is series of 63 then give the name of option
			else if it is option 82 then give the name of suboption
			*/
			if(optionnumber ==63)
				this.optionString = getOptionName(6300+optionTag);
			else if(optionnumber==82)
				this.optionString = getOptionName(8200+optionTag);
			this.optionSyntax = optionSyntax;
			this.mandatory = 0;
		
			/*
			For TEXT type options given in configfile as circuit id = string/...
			TEXT option string enclose in quotes when creating the option object
			*/
		
			if ((optionnumber == 82 && optionTag!=4 && optionTag!=5) && 
					!optionDataStr.startsWith("\"") )
			{
				// For option 82, suboptions other than 4 and 5 are quoted, and optionDataStr must
				// not be null. Option 63 values are stored as given.
				optionDataStr = "\"" + optionDataStr + "\"";			
			}
				
			this.Stringdata = optionDataStr;
	  
	}


	
	/*Constructor function to create an object of class LinuxOption
	 *	 
	 */ 
	public LinuxOption(int optionTag,		
		String optionName,
		int optionSyntax, DataObject data)
	{
		// optionString is not set here and stays null until SetOptionString is called. The option
		// is left enabled whether or not data is passed.
		this.optionTag=optionTag;
		this.optionName=optionName;
		this.optionSyntax=optionSyntax;
		this.mandatory=0;
		if (null != data)
			addOptionData(data, false);		
	}
  

	public LinuxOption(int optionTag, String optionName, int optionSyntax, Vector data)
	throws NumberFormatException
	{
		this.optionTag=optionTag;
		this.optionName=optionName;
		this.optionString = getOptionName(optionTag);
		this.optionSyntax=optionSyntax;
		this.mandatory=0;
		this.optionData=data;		
		// Joins the Vector's String elements with commas, so ["a","b"] becomes a,b, or "a,b" for
		// tag 79. data must hold at least one element, because the trailing-comma cut fails on an
		// empty string.
		String temp = EMPTY_STRING;
		for(int i = 0; i < data.size(); i++)
		{
			 temp = temp + (String)data.elementAt(i);
			 temp = temp +",";
		}
		String temp1 = temp.substring(0,temp.length()-1);
		if(optionTag == 79)
			temp1 = "\"" + temp1 + "\"";
		this.Stringdata = temp1;
	}
	  
	
	/**
	 * function to set the option string field
	 * @param newString -the string
	 */
   public void SetOptionString(String  newString)
   {
   	this.optionString = newString;
   }	
   /**
	*	function to get the option string field
	*	-returns the string
	*/
	public String getOptionString()
    {
    	return optionString;
    }	
	
	/*Function to return the a vector of data objects
	 *
	 */
	public Vector getDataObjects()
	{
		return optionData;
	}
		  

	/**
	 * Function to get option Name
	 *
	 */
		
	public String getOptionName()
	{
    	return optionName;
	}
	  

	/**
	 *  Function to set option Name
	 *
	 */
		
	public void setOptionName(String optionName)
	{	
		this.optionName=optionName;
	}
  

	/**
	 * Function to get option Syntax
	 *
	 */

	public int getOptionSyntax()
	{
		return optionSyntax;
	}
	  

	/**
	 * Function to set option Syntax
	 *
	 */
	public void setOptionSyntax(int syntax)
	{
		if (optionSyntax != syntax) {
			optionSyntax = syntax;
		}
		return ;
	}
	  

	/**
	 * Function to get option Tag
	*/
	public int getOptionTag()
	{
		return optionTag;
	}
	

	/*
	*If not disabled then copy the elements in optionData to vars
	*Else returns null.
	**/
	public DataObject getDataObject()
	{
		DataObject obj =null;

		// Only the first stored DataObject is returned. The result is null when the option is
		// disabled or has no data.
		if (!optionDisabled)
	 		if (null != optionData && optionData.size()>0)
				obj = (DataObject) optionData.elementAt(0);
		return obj;
	}


	/*
	*If not disabled then copy the elements in optionData to vars
	*Else returns null.
	**/
	public byte[] getDataByteArray()
	{
		byte [] array=null;

		if (!optionDisabled)
	 		if (null != optionData && optionData.size()>0)
				array =( (DataObject)optionData.elementAt(0)).getByteArray();
		return array;
	}

	 /**
	  * returns the  option string with its name and value
	  * @return
	  */
	  public String getString()
	  {
	  	 // String concatenation turns a null name or value into the text "null".
		 return new String(optionString+" "+ this.getValue());
	  }
	  /**
	  * returns the value of the string
	  */

	  public String getValue()
	  {
	  	// Tags 78 and 79 are prefixed with the mandatory flag: any non-zero value gives "true x"
	  	// for data x, and 0 gives "false x".
	  	String Temp;
		//Check for reset and das options(option  78 and 79)
		if(optionTag != 78 && optionTag != 79)
		{
			return Stringdata;
		}
		else
		{
			if (mandatory==0)
				Temp = "false "+ Stringdata;
			else
				Temp = "true " + Stringdata;
			return Temp;
		} 		
	  }

	/*
	The data for the option object is passed as one string from config file parsing.
	*/
	protected void addOptionData( String array)
	{
		// A null argument keeps the previous data.
		if ( null != array)
		{
			Stringdata=array;
		}
	}	
	/**
	 * Function to set disable status of option
	 *
	 */
	public void setDisableStatus(boolean optionStatus)
	{
		// Any change of status, including enabling, discards both the string and object data.
		// Setting the same status keeps them.
		if(optionDisabled != optionStatus)
		{
			this.optionDisabled=optionStatus;
			Stringdata=null;
			optionData=null;
		}
	}
	/**
	 * Function to get disabled status of option
	 *
	 */
	public boolean getDisableStatus()
	{
		return this.optionDisabled;
	}

	/** To get Name of an option(related to the tag)
	 *	@param int tag of the option 
	 *
	 */				
	public String  getOptionName(int tag)
	{
				
		if(((tag == 98 || tag == 100 || tag == 101) || (tag > 119 && tag < 255)))
		{
						
			CustomOptions co = LinuxDHCPOptionUtil.getCustomOptions();
			return co.getDHCPOptionDescription(tag);
		}
		else
		{
			for(Enumeration e = LinuxDHCPOptions.LinuxOptionsTable.keys(); e.hasMoreElements();)
			{
				String k = (String)e.nextElement();
				// Reverse lookup by value. The table values must be Integers, the first matching
				// key in enumeration order wins, and null means no match.
				int v = ((Integer)LinuxDHCPOptions.LinuxOptionsTable.get(k)).intValue();
				if(v == tag)
					return k;
			}
			return null;
		}
	}
	/** To add the data for the option object. the object can be added to the
	 *	vector optionData or be the pointer optionData
	 *	@param obj the object to be added , oldFlag indicates presence of old ip
	 */	
	   public void addOptionData( DataObject obj, boolean oldFlag)
	{
		if ( null != obj)
		{
			if (null == optionData)
				optionData =new Vector();
			// Adding data always enables the option.
			optionDisabled = false;
			if(!oldFlag)
				optionData.addElement(obj);
			else
				optionData.addElement(obj);	
		}
	}
}
