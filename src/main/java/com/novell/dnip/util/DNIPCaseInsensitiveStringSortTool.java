package com.novell.dnip.util;

/**
 * Orders Strings as DNIPSorter's default String tool does, but ignoring case.
 */
public class DNIPCaseInsensitiveStringSortTool implements DNIPSortTool
{
	public int compare(Object x1, Object x2)
	{
		if(x1 instanceof String && x2 instanceof String)
		{
			int c = ((String)x1).compareToIgnoreCase((String)x2);
			if(c<0)
				return COMP_LESS_THAN;
			else if(c>0)
				return COMP_GREATER_THAN;
			else
				return COMP_EQUAL;
		}
		else
			throw err1;
	}
}
