/*
 * Two static helpers: an integer maximum, and a file delete that reports its outcome on standard
 * output.
 */
package com.novell.dnip.util;

import java.io.File;

public class DNIPUtils
{

	public static int maximum(int ... args)
	{
		// Because the search starts from 0, an empty call or all-negative values, such as
		// maximum(-3, -1), return 0.
		int maximum=0;
		for (int count=0 ; count < args.length ; count++)
		{
			if (maximum < args[count])
				maximum = args[count];
		}
		return maximum;
	}

	public static boolean deletefile (String fname)
	{
		if (fname == null)
			return false;
		File		oFile = new File(fname);
		if(!oFile.exists())
		{
			System.out.println("No File found:"+fname);
			return false;
		}
		else if(oFile.length()==0)
		{
			System.out.println("File empty:"+fname);
			return false;
		}
		// Missing or zero-length files have already returned false without being deleted.
		boolean status = oFile.delete();
		if (!status)
		{
			System.out.println("Deletion failed: "+fname);
		}
		else
		{
			System.out.println("File deleted: "+fname);
		}
		oFile = null;
		return status;
	}
}
