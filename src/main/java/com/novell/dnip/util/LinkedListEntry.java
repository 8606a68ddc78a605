/*
 * Node of LinkedList holding one non-null value, with neighbour links that LinkedList sets.
 */
package com.novell.dnip.util;

public class LinkedListEntry
{
	protected Object val = null;
	protected LinkedListEntry next = null;
	protected LinkedListEntry prev = null;

	public LinkedListEntry(Object obj)
	{
		if (obj == null)
			throw new NullPointerException();
		val = obj;
	}
}
