package com.novell.dnip.dbaccess;

/** 
 * Class to encode, decode octetstring to, from RR wire format of
 * X25 record and vice versa.
 */
public class RRDataX25 extends RRData
{
	byte[] data = null;

	/** 
	 *
	 * Resource record constructor . 
	 *
	 * @param byte[] data
	 *
	 */
	public RRDataX25(byte [] data) 
	{
		this.data = data;
	}

	/** 
	 *
	 * Resource record constructor . 
	 *
	 * @param String PSDNAddress
	 *
	 */
	public RRDataX25( String psdnAddress ) throws Exception
	{
		// Throws a bare Exception with no message or code.
		if(!(validateRdata(psdnAddress)))
			throw new Exception();
		data = convertStringToOctetString(psdnAddress);
	}
	
	/**
     * @return String, Rdata in text format
     */
    public String getDisplayString () 
    {
        // Skips the leading length octet and decodes the rest with the platform default charset.
        return new String(data, 1, (data.length -1));
    }

	/**
     * @return int, value associated with the classes
	 *		   representing the type of RR data.
     */
	public int getRRDataType () 
	{
		return ResourceRecord.RR_X25;
	}

	/**
     * @return byte[], RR data
     */
	public byte[] getRRData () 
	{
		return data;
	}

	public String getPSDNAddress()
	{
		return new String(data, 1, (data.length -1));
	}

	boolean validateRdata(String s)
	{
		char[] digits = s.toCharArray();

		for(int i = 0; i < digits.length; i++){
			// Character.isDigit also accepts non-ASCII digits.
			if(!(Character.isDigit(digits[i])))
				return false;
		}

		// The address must fit a 255-octet character-string.
		if(s.length() > 255)
			return false;

		// The address must be at least 4 digits long
		if (s.length() < 4)
			return false;
		
		return true;
	}
}
