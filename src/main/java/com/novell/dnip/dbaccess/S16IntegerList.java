/*
 * Formats a list of 16-bit values as signed numbers, joined with ", " (for example "-1, 2");
 * parsing and storage come from U16IntegerList.
 */
package com.novell.dnip.dbaccess;

public class S16IntegerList extends U16IntegerList
{
	public S16IntegerList()
	{
	}

	public S16IntegerList (byte[] data)
	{
		super(data);
	}

	public S16IntegerList (short[] data)
	{
		super(data);
	}

	public S16IntegerList(String dataStr) throws NumberFormatException
	{
		super(dataStr);
	}

	public String toString()
	{
		if (shortList != null)
		{
			StringBuffer addrStr = new StringBuffer();

			for (int i = 0; i < shortList.length; i++)
			{
				addrStr.append (shortList[i]);
				
				if (i != shortList.length - 1)
					addrStr.append (", ");
			}

			// The joined text is stored in shortListStr; when shortList is null, the stored string
			// is returned as it stands.
			shortListStr = addrStr.toString();
		}
		
		return shortListStr;
	}
}
