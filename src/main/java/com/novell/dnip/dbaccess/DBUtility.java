package com.novell.dnip.dbaccess;

public class DBUtility
{
	/**
	 * Convert equivalent number of an IP Address to string form 
	 * @param nInt
	 */
	public static String addressToDotString( long nInt )
	{
		return addressToDotString( addressToLongArray ( nInt ) );	
	}
	
	/**
	 * Convert a 4 element array to dotted IP format
	 * @param n
	 */
	public static String addressToDotString( long[] n ) 
	{
		// At least four elements are needed; any extra ones are ignored.
		return new String( n[0] + "." + n[1] + "." + n[2] + "." + n[3]);
	}
	
	/**
	 * Convert an ip address in the form of long value 
	 * to the 4 element array and return it
	 * @param nAddr the long address (e.g., 3232235778) 
	 * @return the corresponding array value (192, 168, 1, 2)
	 */
	public static long[] addressToLongArray ( long nAddr ) 
	{
		long[] n = new long[4];
		// The shift keeps every bit above bit 23. This yields one octet only when nAddr fits in 32
		// unsigned bits, e.g. 3232235778 (0xC0A80102) gives 192.
		n[0] = ( nAddr >>> 24 );
		// Each mask keeps one octet before shifting, e.g. 0xA8 gives 168.
		n[1] = ( nAddr & 0x00FF0000 ) >>> 16 ;
		n[2] = ( nAddr & 0x0000FF00 ) >>> 8 ;
		n[3] =   nAddr & 0x000000FF ;
		
		return n;
	}
	
	
}
