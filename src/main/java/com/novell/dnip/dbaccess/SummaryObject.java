package com.novell.dnip.dbaccess;

import com.novell.dnip.util.DNIPConvert;
import com.novell.dnip.util.UnicodeUtility;

import java.util.StringTokenizer;

/**
 * Base for summary list entries. Entries sort by a 64-bit key, then by display name. Subclasses
 * set the key only while the data is valid.
 */
public abstract class SummaryObject
{
	public static final int LESS_THAN	= -1;
	public static final int EQUAL		= 0;
	public static final int GREATER_THAN	= 1;

	protected boolean dataValid;
	protected String dn;
	protected String displayName;
	protected long  key;
	protected static final int NUM_BYTES_IN_KEY	= 8;

	protected SummaryObject(String dn,String displayName)
	{
        dataValid = true;

		this.dn= UnicodeUtility.getUnicodeDN(dn);
		this.dn = dn;
		DNIPConvert parse = new DNIPConvert();
		this.displayName= parse.parseDisplayName(displayName);
		// Escaped underscores collapse, so "a\_b" becomes "a_b".
		this.displayName= this.displayName.replace("\\_", "_");
		this.key= 0L;

        // A missing DN or display name marks the object invalid, and its key stays 0.
        if( dn == null )
		{
			dataValid = false;
		}
		else if (displayName == null)
		{
			dataValid = false;
		}
	}

	public void setValidFlag(boolean validFlag)
	{
		dataValid= validFlag;
	}

	public boolean getValidFlag()
	{
		return dataValid;
	}

	public String getDN()
	{
		return dn;
	}

	public String getDisplayName()
	{
		return UnicodeUtility.getUnicodeString(displayName);
	}

	public InternetAddress[] getSrvrIPAddr()
    {
        return null;
    }

	public void setDN(String newDN)
	{
		this.dn= newDN;
	}

	/**
	 * Orders by key, then by case-sensitive display name. A null argument, or a null display name
	 * on this object, always ranks greater.
	 */
	public int compareTo(SummaryObject obj2)
	{
		if( (obj2	   == null) ||
		     (displayName  == null)    )
		{
			return GREATER_THAN;
		}

		if(this.key < obj2.key)
			return LESS_THAN;
		else if(this.key == obj2.key)
		{
			int status= displayName.compareTo(obj2.displayName);

			if(status < 0)
				return LESS_THAN;
			else if(status == 0)
				return EQUAL;
		}

		return GREATER_THAN;
	}

	public int compareTo(long key, String obj2)
	{
		if( (obj2	   == null) ||
		     (displayName  == null)    )
		{
			return GREATER_THAN;
		}

		if(this.key < key)
			return LESS_THAN;
		else if(this.key == key)
		{
			// Only this side is uppercased, so obj2 must already be uppercase to compare equal.
			int status= displayName.toUpperCase().compareTo(obj2);

			if(status < 0)
				return LESS_THAN;
			else if(status == 0)
				return EQUAL;
		}

		return GREATER_THAN;
	}

	/**
	 * Converts a string into a key used for partially indexing summary
	 * lists.  This ensures that when the summary list is sorted, if
	 * two items have the same key, they will be close to one another
	 * after sorting.
	 *
	 * The key is built from the bytes of the first 8 characters of the
	 * uppercased string: byte i is left shifted by 56-(8*i) bits and
	 * bitwise ORed into the key.  The string "@" yields a key of 0.
	 */
	public static long generateKey(String string)
	{
		long key= 0L;

		if(string.equals("@") == true)
		{
			return key;
		}

		byte[] buf = null;

		int i;

		int numBytesInString= string.length();
		if(NUM_BYTES_IN_KEY < numBytesInString)
		{
			numBytesInString= NUM_BYTES_IN_KEY;
		}

		// The string is truncated to eight characters before uppercasing. For example, "dhcp"
		// gives bytes 0x44 0x48 0x43 0x50 and key 0x4448435000000000. Shorter strings leave the
		// low bytes zero.
		buf = string.substring(0, numBytesInString).toUpperCase().getBytes();

		int shiftCnt= (NUM_BYTES_IN_KEY-1) * 8;
		for(i=0; i<numBytesInString; i++)
		{
			key |= ((long)buf[i] << shiftCnt);
			shiftCnt -= 8;
		}

		return key;
	}

	public static long generateKey(InternetAddress addr)
	{
		long key= 0L;

		if(addr instanceof IPv4Address)
		{
			// Any other address type gives key 0.
			key= ((IPv4Address)addr).getIP();
		}

		return key;
	}

	/**
	 * Address-based summaries are keyed by address; all others are keyed by display name.
	 */
	public static long generateKey(SummaryObject obj)
	{
		long key= 0L;

		if(obj instanceof SummaryIPAddress)
		{
			key= generateKey(((SummaryIPAddress)obj).addr);
		}
		else if(obj instanceof SummaryAddressRange)
		{
			key= generateKey(((SummaryAddressRange)obj).startAddr);
		}
		else if(obj instanceof SummarySubnet)
		{
			key= generateKey(((SummarySubnet)obj).subnetAddr);
		}
		else
		{
			key= generateKey(obj.displayName);
		}

		return key;
	}

	/**
	 * Converts the name of a IPv4 in-addr.arpa domain to a more user friendly display name.
	 * '168.192.in-addr.arpa' -> '192.168 (168.192.in-addr.arpa)'
	 * '0.0.127.in-addr.arpa' -> '127.0.0 (0.0.127.in-addr.arpa)'
	 *
	 * @param inAddrName name of the IPv4 in-addr.arpa domain
	 *
	 * @return name in user friendly display name
	 */
	public static String InAddrArpaZoneNameToDisplayName(String inAddrName)
	{
		if(inAddrName.toUpperCase().endsWith("IN-ADDR.ARPA") == false)
		{
			return inAddrName;
		}

		StringTokenizer strTok= new StringTokenizer(inAddrName, ".");
		StringBuffer strBuf= new StringBuffer();
		int i;
		// The final "in-addr" and "arpa" tokens are never read. The labels before them are stored
		// in reverse order.
		int numIter= strTok.countTokens() - 3;
		String[] strArray= new String[numIter+1];

		for(i=numIter; i>=0; i--)
		{
			strArray[i]= strTok.nextToken();
		}

		for(i=0; i<=numIter; i++)
		{
			strBuf.append(strArray[i]);
			if(i != numIter)
			{
				strBuf.append(".");
			}
		}

		strBuf.append(" (").append(inAddrName).append(")");

		return strBuf.toString();
	}

}
