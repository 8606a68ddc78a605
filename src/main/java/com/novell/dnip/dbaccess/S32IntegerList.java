/*
 * Formats a list of 32-bit values as signed numbers, joined with ", "; parsing and storage come
 * from U32IntegerList.
 */
package com.novell.dnip.dbaccess;

public class S32IntegerList extends U32IntegerList
{
	public S32IntegerList ()
	{
	}

	public S32IntegerList (byte[] data)
	{
		super(data);
	}

	public S32IntegerList (int[] data)
	{
		super(data);
	}

	public S32IntegerList(String dataStr) throws NumberFormatException
	{
		super(dataStr);
	}

	public String toString ()
	{
		if (intList != null)
		{
			StringBuffer addrStr = new StringBuffer();

			for (int i = 0; i < intList.length; i++)
			{
				addrStr.append (intList[i]);
				
				if (i != intList.length - 1)
					addrStr.append (", ");
			}

				// The joined text is stored in intListStr; when intList is null, the stored string
				// is returned as it stands.
				intListStr = addrStr.toString();
		}
		
		return intListStr;
	}
}
