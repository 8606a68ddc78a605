/*
 * Holds a byte list through ByteArray and converts it to and from text such as "1, -2, 3".
 */
package com.novell.dnip.dbaccess;

import java.util.StringTokenizer;

public class S8IntegerList extends ByteArray
{
	protected S8IntegerList ()
	{
	}

	public S8IntegerList (byte[] data)
	{
		super(data);
	}

	public S8IntegerList(String dataStr) throws NumberFormatException
	{
		// Both comma and space act as delimiters, so "1, 2,3" yields three values; each token is
		// parsed as an int and narrowed, so "300" becomes 44.
		StringTokenizer addrTokens = new StringTokenizer(dataStr, ", ");

		byte[] dataArray = new byte[addrTokens.countTokens()];

		for (int i = 0; i < dataArray.length; i++)
		{
			String token = addrTokens.nextToken();

			dataArray [i] = (byte) Integer.parseInt(token);
		}
		
		initialize (dataArray);
	}

	public String toString()
	{
		byte[] dataArray = super.getByteArray();
		StringBuffer addrStr = new StringBuffer();

		for (int i = 0; i < dataArray.length; i++)
		{
			addrStr.append (dataArray[i]);
			
			// The ", " separator matches the parser's delimiters, so the output parses back to the
			// same bytes.
			if (i != dataArray.length - 1)
				addrStr.append (", ");
		}

		return addrStr.toString();
	}
}
