package com.novell.dnip.util;

/**
// The QuickSort class is an implementation of the QuickSort
// algorithm specialized to sort Java objects.  The algorithm 
// assumes that the specified list is an array of java 
// objects and the specified sort tool is be able to use 
// some type of relationship among the objects in the list 
// argument to provide sorting.
*/

public class DNIPQuickSort extends DNIPSorter
{
	// Define the comp field for ascending (-1) 
	// or descending (1) sort order.
	protected int comp = -1;

	// default constructor
	public DNIPQuickSort() {}

	public DNIPQuickSort(Object[] l)
	{
		list = l;
	}

	public DNIPQuickSort(DNIPSortTool t)
	{
		tool = t;
	}

	public DNIPQuickSort(Object[] l, DNIPSortTool t)
	{
			list = l;
			 tool =  t;
	}

	/**
	 * The desc argument wins over the stored descending flag. A null list is ignored. A null tool
	 * falls back to String comparison, which throws for other element types.
	 */
	public void sort(Object[] l, DNIPSortTool t, boolean desc)
	{
		tool =  t;
		list = l;
		if(desc)
			comp = 1;
		else
			comp = -1;
		if(l != null)
		{
			if(tool == null)
			{
				tool = new DNIPDefaultStringSortTool();
			}
			// For an empty array hi0 is -1, so nothing is sorted.
			QuickSort(l, 0, l.length - 1);
		}
	}

	/**
	 * Sorts a[lo0..hi0] inclusive in place. Elements equal to the pivot stop both scans and get
	 * swapped, so equal elements may change order.
	 */
	public void QuickSort(Object[] a, int lo0, int hi0)
	{
		int lo = lo0;
		int hi = hi0;
		Object mid;

		// Ranges of zero or one element need no work.
		if ( hi0 > lo0)
		{
			// Arbitrarily establishing partition element as the
			// middle element of the array.
			//
			mid = a[(lo0 + hi0) / 2];

			// loop through the array until indices cross
			while( lo <= hi )
			{
				// find the first element that is greater than or equal to
				// the partition element starting from the left Index.
				while( ( lo < hi0 ) && tool.compare(a[lo], mid) == comp )
				{
					++lo;
				}

				// find an element that is less than or equal to
				// the partition element starting from the right Index.
				while( ( hi > lo0 ) && tool.compare(mid, a[hi]) == comp)
				{
					--hi;
				}

				// if the indexes have not crossed, swap
				if( lo <= hi )
				{
					Object T = a[lo];
					a[lo] = a[hi];
					a[hi] = T;
					++lo;
					--hi;
				}
			}

			// If the right index has not reached the left side of array
			// Must now sort the left partition.
			if( lo0 < hi )
			{
					QuickSort(a, lo0, hi);
			}

			// If the left index has not reached the right side of array
			// Must now sort the right partition.
			if( lo < hi0 )
			{
					QuickSort(a, lo, hi0);
			}
		}
	}
}
