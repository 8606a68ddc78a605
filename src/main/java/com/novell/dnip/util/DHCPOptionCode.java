/*
 * Holds a DHCP option code with an optional sub-code, built from an int or from a string such as
 * "43-2", and orders two of them by code, then by sub-code, returning -1, 0 or 1.
 */
package com.novell.dnip.util;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class DHCPOptionCode
{
	int code = 0;
	int subCode = 0;

	public DHCPOptionCode( int code )
	{
		// A negative code is ignored and leaves code at 0.
		if ( code >= 0 )
			this.code = code;
	}

	// Short strings are a plain code; longer ones are parsed as "code-subCode"
	public DHCPOptionCode( String strCode )
	{
		// Strings shorter than four characters, such as "43", are parsed whole; longer ones are
		// split on '-', so "43-2" gives code 43, subCode 2. A non-numeric part throws
		// NumberFormatException, which is not caught.
		if (strCode.length() < 4)
			code = Integer.parseInt( strCode );
		else {
			StringTokenizer parser = new StringTokenizer( strCode, "-" );
			
			try {
				if (parser.hasMoreTokens()) {
					code = Integer.parseInt( parser.nextToken() );
					if (parser.hasMoreTokens())
						subCode = Integer.parseInt( parser.nextToken() );
				}
			}
			catch( NoSuchElementException e )
			{
				code = 0;
			}
		}
	}
	
	public int getCode()
	{
		return code;
	}
	
	public int getSubCode()
	{
		return subCode;
	}
	
	/**
	 * Sub-codes are compared only when the codes are equal.
	 */
	public static int compareTo( DHCPOptionCode code1, DHCPOptionCode code2 )
	{
		int n = code1.compare( code2.getCode() );
		if ( n == 0 )
			return compare( code1.getSubCode(), code2.getSubCode() );
		else
			return n;
	}
	
	public static int compare( int code1, int code2 )
	{
		if ( code1 == code2 )
			return 0;
		else if ( code1 > code2 )
			return 1;
		else
			return -1;
	}
	
	public int compare( int code )
	{
		if ( this.code == code)
			return 0;
		else if ( this.code > code )
			return 1;
		else
			return -1;
	}
}
