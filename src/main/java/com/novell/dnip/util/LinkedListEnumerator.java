/*
 * Forward enumeration over a LinkedList from its head, one entry per nextElement call, throwing
 * NoSuchElementException once past the tail.
 */
package com.novell.dnip.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class LinkedListEnumerator implements Enumeration
{
	protected LinkedListEntry pos;

	public LinkedListEnumerator(LinkedList list)
	{
		pos = list.start;
	}

	public boolean hasMoreElements()
	{
		return (pos != null);
	}
	
	public Object nextElement()
	{
		if (pos == null)
			throw new NoSuchElementException();
		LinkedListEntry tmp = pos;
		pos = pos.next;
		return tmp.val;
	}
}
