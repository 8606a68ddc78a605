package com.novell.dnip.util;

/**
// This interface contains an abstract method: compare().
// This method is used by the sort algorithms to sort specific Java
// objects.  The unit of application for sorting is assumed to be a
// list (array) of java objects.   If the list is an array of integers,
// Strings, or other types that imply a natural order, then this interface
// can be implemented for that type and passed to the sorter.
*/

public interface DNIPSortTool
{
	/**
	 * Implementations must return exactly these values. DNIPQuickSort tests for equality with -1
	 * and 1, so other signs count as equal.
	 */
	public int COMP_LESS_THAN      = -1;
	public int COMP_EQUAL          =  0;
	public int COMP_GREATER_THAN   =  1;

	/**
	 * A single shared instance, thrown by the default String tool.
	 */
	IllegalArgumentException err1 = new IllegalArgumentException("Incompatible objects in sort");

	public int compare(Object x1, Object x2);
}
