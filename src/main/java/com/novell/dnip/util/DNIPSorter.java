/*
 * Holds a list, a comparison tool and a descending flag for subclasses such as DNIPQuickSort. Each
 * short sort overload fills its missing arguments from these fields and then calls the abstract
 * three-argument sort.
 */
package com.novell.dnip.util;

public abstract class DNIPSorter
{
	protected Object[]				list 		= null;
	protected DNIPSortTool 	 tool 		= null;
	protected boolean				descending 	= false;

	/**
	 * Orders two Strings by compareTo and folds the result to the interface's -1, 0 or 1
	 * constants; a non-String argument throws the shared err1.
	 */
	class DNIPDefaultStringSortTool implements DNIPSortTool
	{
		public int compare(Object x1, Object x2)
		{
			if(x1 instanceof String && x2 instanceof String)
			{
				int c = ((String)x1).compareTo((String)x2);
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

	public DNIPSortTool getTool()
	{
		return tool;
	}

	public void setTool(DNIPSortTool t)
	{
		tool = t;
	}

	public Object[] getList()
	{
		return list;
	}

	public void setList(Object[] l)
	{
		list = l;
	}

	public void setDescending(boolean flag)
	{
		descending = flag;
	}

	public void sort()
	{
		sort(list, tool, descending);
	}

	public void sort(Object[] l)
	{
		if(tool == null)
		{
			tool = new DNIPDefaultStringSortTool();
		}
		sort(l, tool, descending);
	}

	public void sort(DNIPSortTool t)
	{
		sort(list, t, descending);
	}

	public void sort(Object[] l, DNIPSortTool t)
	{
		sort(l, t, descending);
	}

	public abstract void sort(Object[] l, DNIPSortTool t, boolean desc);
}
