/*
 * Holds one reported error: the input line number and the record text at that line.
 */
package com.novell.dnip.management;

public class ErrorLog
{
	int lineNum;
	String record;
	
	public ErrorLog(int lineNum, String record)
	{
		this.lineNum = lineNum;
		this.record = record;
	}
	
	public int getLineNum()
	{
		return lineNum;
	}
	public String getRecord()
	{
        return record;
	}
	
}
