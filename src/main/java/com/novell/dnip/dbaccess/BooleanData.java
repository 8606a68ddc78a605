/*
 * Stores a boolean as a single ByteData byte, 1 for true and 0 for false, and converts it to and
 * from the strings True and False.
 */
package com.novell.dnip.dbaccess;

public class BooleanData  extends ByteData{
		
	public final static String TRUE = "True";
	public final static String FALSE = "False";
	
	protected BooleanData() {};
		
	////////////////////////////////////////////////////////////////////
	public BooleanData(byte [] dataArray) {
		super(dataArray);
	}
	
	////////////////////////////////////////////////////////////////////
	public BooleanData(byte data) {
		super(data);		
	}	
	
	////////////////////////////////////////////////////////////////////
	public BooleanData(String dataStr) {		
		// Any string other than True, compared ignoring case, gives 0; for example "yes" becomes
		// false. A null string throws NullPointerException.
		byte dataByte = 0; 
		if (dataStr.equalsIgnoreCase(TRUE))
			dataByte = 1;

		initialize(dataByte);
	}
		////////////////////////////////////////////////////////////////////////////////
    public void initialize(String strData) {

       byte dataByte = 0; 
       if (strData.equalsIgnoreCase(TRUE))
    	   dataByte = 1;

       initialize(dataByte);       
    };
    
	////////////////////////////////////////////////////////////////////
	public String  toString() {
		// Any nonzero stored value reads as True.
		return (super.getInt()  == 0 ? FALSE : TRUE );
	}
		
}
