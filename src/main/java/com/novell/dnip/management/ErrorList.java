/*
 * Holds the process-wide list of ErrorLog entries in one static vector; each added entry also sets
 * ImportLinuxDHCP.deleteFlag, and resetErrorLog empties the list.
 */
package com.novell.dnip.management;

import java.util.Vector;

public class ErrorList
{
	private static Vector errorList = new Vector(1);
	
	public ErrorList()
	{
	}
		
	public static Vector getErrorList()
	{
		return errorList;
	}
	public static void addErrorEntry(int lineNum, String record)
	{
		errorList.addElement(new ErrorLog(lineNum, record));
		ImportLinuxDHCP.deleteFlag = true;
		
	}
	public static void resetErrorLog()
	{
		errorList.removeAllElements();
	}
}
