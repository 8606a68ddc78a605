package com.novell.dnip.dbaccess;

import java.util.StringTokenizer;

/** 
 * Class to encode, decode textstring to, from RR wire format of
 * TXT record and vice versa.
 */
public class RRDataTXT extends RRData
{
	byte[] data = null;

	/** 
	 *
	 * Resource record constructor . 
	 *
	 * @param byte[] data
	 *
	 */
	public RRDataTXT(byte [] data) 
	{
		this.data = data;
	}

	/** 
	 *
	 * Resource record constructor . 
	 *
	 * @param text the text string
	 *
	 */
	public RRDataTXT( String text ) throws DNIPDBAccessException
	{
		String trimText = text.trim();
		int textLength = trimText.getBytes().length;
		
		// 1) If the text string has " then the substrings
		// between " are octet strings.
		// 2) Otherwise the text string will be encoded as maximum
		// 255 octet string one after other.
		
		if(trimText.startsWith("\"")) // Case 1, get the octestream
		{
			String nextToken = null;
			byte temp[] =  null;
			// Sized to the whole trimmed text; the dropped quote characters leave room for the
			// extra byte each token adds. Unused tail bytes stay zero and are trimmed below.
			byte tmpData[] = new byte[textLength];
			int len = 0;
			int index = 0;
			
			StringTokenizer st = new StringTokenizer(trimText, "\"");
			while(st.hasMoreTokens())
			{
				nextToken = st.nextToken();
				// Blanks between quoted strings trim to empty tokens, which the len > 0 check
				// skips. Blanks at either end inside the quotes are dropped too.
				nextToken = nextToken.trim();						// ignore space
				len = nextToken.getBytes().length;
				// A single string may hold at most 255 bytes because its length goes in one
				// octet.
				if(len > 255)
					throw new DNIPDBAccessException(DNIPDBError.ERR_MULTI_VAL_TXT_REC_MAX_SIZE);
				if(len > 0 )
				{
					temp = convertStringToOctetString(nextToken);
					for (int j = 0; j < temp.length; j++)
						tmpData[index++] = temp[j];
				}
			}		
			int k = tmpData.length;
			// Lets check if there is some unwanted null values
			while (k-- > 0 && tmpData[k] == 0); //loop unless tmpData[k] != 0
			data = new byte[k+1];
			System.arraycopy(tmpData, 0, data, 0, k+1);
		}
		else // Case 2, get the charstream
		{
			// One extra byte per 255-byte chunk; for example, 600 bytes make 3 chunks and a
			// 603-byte array.
			data = new byte[textLength + ((textLength % 255) == 0 ? (textLength/255) : ((textLength/255)+1))];
			byte temp[] = trimText.getBytes();
			int index = 0;
			for (int i = 0; i < textLength; i += 255)
			{
				int len = Math.min(255, textLength - i);
				data[index++] = (byte)len;
				System.arraycopy(temp, i, data, index, len);
				index += len;
			}
		}
	}
	
	/**
     * @return String, Rdata in text format
     */
    public String getDisplayString () 
    {
        String tempTxt = getText();
		// Text longer than 21 characters is cut to its first 19 characters plus "...".
		if(tempTxt.length() > 21)
		   return tempTxt.substring(0, 19) + "...";
		else
		   return tempTxt;
    }

	/**
     * @return int, value associated with the classes
	 *		   representing the type of RR data.
     */
	public int getRRDataType () 
	{
		return ResourceRecord.RR_TXT;
	}

	/**
     * @return byte[], RR data
     */
	public byte[] getRRData () 
	{
		return data;
	}

	public String getText()
	{
		String[] s = octetStringToStringArray(data);
		String result = "";
        
        for (int i = 0; i < s.length; i++)
           result = result +  "\"" + s[i] + "\" ";
		
		return result;
	}
}
