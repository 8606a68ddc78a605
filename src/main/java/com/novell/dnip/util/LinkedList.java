/*
 * Doubly linked list of non-null objects with head and tail pointers and a separate count; lookups
 * compare by identity, and LinkedListEnumerator walks the entries from start through the protected
 * fields.
 */
package com.novell.dnip.util;

import java.util.Enumeration;

public class LinkedList
{
	protected LinkedListEntry start = null;
	protected LinkedListEntry end = null;
	protected int numElements;

	public LinkedList()
	{
	}

	public void addElement(Object obj)
	{
		if (obj == null)
			throw new NullPointerException();

		LinkedListEntry newElement = new LinkedListEntry(obj);
		numElements++;
		if (start == null)
			start = end = newElement;
		else
		{
			end.next = newElement;
			newElement.prev = end;
			end = newElement;
		}
	}

	public boolean contains(Object obj)
	{
		return (find(obj) != null);
	}

	public Enumeration elements()
	{
		return new LinkedListEnumerator(this);
	}

	private LinkedListEntry find(Object obj)
	{
		if (isEmpty() || obj == null)
			return null;

		for(LinkedListEntry tmp = start; tmp != null; tmp = tmp.next)
		{
			// Matches by reference (==), not equals, so an equal but distinct object counts as
			// absent for contains, insertElementAt and removeElement.
			if (tmp.val == obj)
				return tmp;
		}

		return null;
	}

	public Object firstElement()
	{
		// Requires a non-empty list: start is null when empty, so this throws
		// NullPointerException; lastElement behaves the same way with end.
		return start.val;
	}

	public void insertElementAt(Object obj, Object pos)
	{
		if (obj == null || pos == null)
		{
			throw new NullPointerException();
		}

		// The new entry goes directly before pos; a pos that is not in the list raises
		// NullPointerException instead of appending.
		LinkedListEntry posEntry = find(pos);
		if (posEntry == null)
			throw new NullPointerException();

		LinkedListEntry newElement = new LinkedListEntry(obj);
		numElements++;
		newElement.next = posEntry;
		newElement.prev = posEntry.prev;

		if (posEntry == start)
			start = newElement;
		else
			posEntry.prev.next = newElement;
		posEntry.prev = newElement;
	}

	public boolean isEmpty()
	{
		return (start == null);
	}

	public Object lastElement()
	{
		return end.val;
	}

	public boolean removeElement(Object obj)
	{
		if (obj == null)
			throw new NullPointerException();

		LinkedListEntry delEntry = find(obj);
		if (delEntry == null)
			return false;

		numElements--;

		// Removing the only entry sets both start and end to null, so isEmpty becomes true again.
		if (delEntry == start)
			start = delEntry.next;
		else
			delEntry.prev.next = delEntry.next;

		if (delEntry == end)
			end = delEntry.prev;
		else
			delEntry.next.prev = delEntry.prev;
		return true;
	}

	public int size()
	{
		return numElements;
	}
}
