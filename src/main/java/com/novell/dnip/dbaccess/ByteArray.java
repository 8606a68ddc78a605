/*
 * Holds a byte sequence and converts it to and from hex text such as AA:BB:CC, with a delimiter
 * you can change. Constructors hand off to the matching initialize overload. String input is
 * trimmed, kept as the cached text and parsed by parseHexString. That parser pairs digits through
 * getByteFromHexChars when the delimiter is null or empty, and splits into tokens otherwise.
 * toString returns the cached dataStr when present and otherwise builds the text with
 * byteToPadHexString and caches it; setDelimiter and the byte-array initializers clear that cache.
 */
package com.novell.dnip.dbaccess;

import java.util.StringTokenizer;

public class ByteArray  implements DataObject
{
	/**
	 * getByteArray returns this same array; once dataStr is cached, later changes to these bytes
	 * do not show in toString.
	 */
	protected byte[] 			dataArray;
	private String 				delimiter;
	private static final String DEFAULT_DELIMITER = ":";
	/**
	 * Cached text: the trimmed input for string construction, or the last text toString built;
	 * null means it must be rebuilt.
	 */
	private String 				dataStr;
	private static final String emptyString = "";
	private static final String zeroString = "0";
	
	public ByteArray(byte[] nbytes) 
	{
		initialize(nbytes);
	}
	
	/**
	 * Leaves no bytes and the default delimiter, for subclasses to fill in.
	 */
	protected ByteArray() 
	{
		initialize();
	}
	
	public ByteArray(byte[] nbytes, String d)
	{
		initialize(nbytes, d);
	}
	
	public ByteArray(String strData) throws java.lang.NumberFormatException
	{
		initialize(strData);
	}
	
	public ByteArray(String strData, String delim) throws java.lang.NumberFormatException
	{
		initialize(strData, delim);
	}
	
	public void initialize()
	{
		dataArray = null;
		delimiter = DEFAULT_DELIMITER;
		dataStr = null;
	}
	
	public void initialize(byte[] nbytes) {
		dataArray = nbytes;
		delimiter = DEFAULT_DELIMITER;
		dataStr = null;
	}
	
	public void initialize(byte[] nbytes, String d)
	{
		dataArray = nbytes;
		delimiter = d;
		dataStr = null;
	}
	
	public void initialize(String strData) throws java.lang.NumberFormatException
	{
		initialize(strData, DEFAULT_DELIMITER);
	}
	
	public void initialize(String strData, String delim) throws java.lang.NumberFormatException
	{
		delimiter = delim;
		
		// dataStr is both the parse input and the text toString returns, e.g. " AA:BB " gives two
		// bytes and prints as "AA:BB".
		dataStr = strData.trim();
		
		dataArray = parseHexString(dataStr, delimiter);
	}
	
	/*
	 *  Parse Hex String and return byte array...
	 */
	private byte[] parseHexString(String hexString, String delimiter) throws java.lang.NumberFormatException
	{
		byte[]	dataArray = null;
		
		// An empty delimiter counts as none, which is also what setDelimiter(null) stores.
		if((null == delimiter) || (delimiter.length() == 0))
		{
			// hex String without delimiter.(e.g., AABBCCDDEEFF)
			StringBuffer hexStringBuf;
			
			// An odd length gets a leading zero so digits pair from the right: "ABC" becomes
			// "0ABC", giving 0x0A, 0xBC. Upper-casing lets lowercase digits match the switch
			// below.
			if((hexString.length() % 2) == 0)
				hexStringBuf = new StringBuffer(hexString.toUpperCase());
			else
				hexStringBuf = new StringBuffer(zeroString).append(hexString.toUpperCase());
		
			char[] charArray = new char[hexStringBuf.length()];
			hexStringBuf.getChars(0, charArray.length, charArray, 0);
		
			dataArray = new byte[charArray.length/2];
		
			for(int i=0, j=0; i < dataArray.length; i++, j+=2)
			{
				dataArray[i] = getByteFromHexChars(charArray[j], charArray[j+1]);
			}
		}
		else
		{
			// hex String with a delimiter (e.g., AA:BB:CC:DD:EE:FF)
			StringTokenizer addrTokens = new StringTokenizer(dataStr, delimiter);
			
			// StringTokenizer treats each delimiter character as a separator and skips empty runs,
			// so "AA::BB" gives two bytes. It reads the dataStr field, which initialize has just
			// set to the same text.
			dataArray = new byte[addrTokens.countTokens()];
			for(int i=0; i < dataArray.length; i++)
			{
				String token = addrTokens.nextToken().trim();
				// Base-16 parsing accepts either case; the byte cast keeps the low 8 bits, so "FF"
				// is stored as -1.
				dataArray[i] = (byte)Integer.parseInt(token, 16);
			}
		}
		
		return dataArray;
	}
	
	/* Get byte from two hex chars */
	private byte getByteFromHexChars(char highNibble, char lowNibble) throws java.lang.NumberFormatException
	{
		// Worked example: 'A','5' gives (10<<4)&0xF0 = 0xA0, OR 0x05 = 0xA5, the signed byte -91.
		byte convertedByte = (byte) (
				((getIntValueForHexDigit(highNibble)<<4) & 0xF0) | 
				((getIntValueForHexDigit(lowNibble)) & 0x0F));
		return convertedByte;
	}
	
	/* Get int value from hex Digit...*/
	private byte getIntValueForHexDigit(char hexDigit) throws java.lang.NumberFormatException
	{
		byte val = -1;
		
		switch(hexDigit)
		{
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
			case '0':
				val = (byte)(hexDigit - '0');	// subtract '0' in ASCII
				break;
			case 'A':
				val = 10;
				break;
			case 'B':
				val = 11;
				break;
			case 'C':
				val = 12;
				break;
			case 'D':
				val = 13;
				break;
			case 'E':
				val = 14;
				break;
			case 'F':
				val = 15;
				break;
			
			// Anything outside 0-9 and A-F, such as 'G' or a space, ends the parse with this
			// exception.
			default:
				throw new java.lang.NumberFormatException("getIntValueForHexDigit() :" + hexDigit);
			}
		
		return val;
	}
	
	public String toString()
	{
		// Text given at construction comes back unchanged, not rebuilt from the bytes.
		if(dataStr != null)
		{
			return dataStr;
		}
		
		StringBuffer macString = new StringBuffer();
		String byteHexString = null;
		
		if(dataArray == null)
			return macString.toString();

	
		int len = dataArray.length-1;
		for(int i = 0; i < dataArray.length; i++)
		{	
			//Format for Numbers less than 2 digits and upper case for hex numbers
			macString.append(byteToPadHexString(dataArray[i]));
			
			// The delimiter goes only between bytes: {0x0A, 0xFF} with ":" prints "0A:FF".
			if(i < len)
				macString.append(delimiter);
		}
		
		dataStr = macString.toString();
		
		return dataStr;
	}
	
	public byte[] getByteArray() {
		return dataArray;
	}

	/**
	 * With null stored as the empty string, the rebuilt text runs the bytes together, e.g. "0AFF".
	 */
	public void setDelimiter(String d) {
		delimiter = d;
		dataStr = null;
		if(null == delimiter)
			delimiter = emptyString;
	}
	
	/**
	 *
	 *	Utility methods...
	 */
	public static String byteToPadHexString(byte value)
	{
		String byteHexString=null;
		// Masking stops sign extension, so -1 prints as FF rather than FFFFFFFF; 0x05 gives "5",
		// padded below to "05".
		byteHexString = Integer.toHexString(value & 0xFF).toUpperCase();
		if(byteHexString.length() < 2)
		{
			byteHexString = zeroString + byteHexString;
		}
		
		return byteHexString;
	}	
	
}
