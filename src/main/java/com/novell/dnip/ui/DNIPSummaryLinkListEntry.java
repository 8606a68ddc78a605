/*
 * Holds one SummaryObject entry tagged with a type constant, with child entries kept in a Vector
 * that is created on the first addChild. getNumChild returns 0 until then. The static helpers
 * read, replace or reset the list stored on a DNIPDoc; initList installs a new empty Vector with
 * capacity 1.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.SummaryObject;

import java.util.Vector;

class DNIPSummaryLinkListEntry {
	public static final int LESS_THAN = -1;
	public static final int EQUAL = 0;
	public static final int GREATER_THAN = 1;

	public static final int DISPLAY_NAME = 1;
	public static final int DISTINGUISH_NAME = 2;

	int type;
	SummaryObject obj = null;
	Vector child = null;

	public DNIPSummaryLinkListEntry(int t, SummaryObject s) {
		type = t;
		obj = s;
	}

	public void addChild(Object Object) {
		if (child == null)
			child = new Vector();
		child.addElement(Object);
	}

	public SummaryObject getSummaryObject() {
		return obj;
	}

	public int getType() {
		return type;
	}

	public int getNumChild() {
		if (getChild() == null)
			return 0;
		else
			return getChild().size();
	}

	public Vector getChild() {
		return child;
	}

	public static Vector getList(DNIPDoc tabDoc) {
		return tabDoc.list;
	}

	public static void setList(DNIPDoc tabDoc, Vector vList) {
		tabDoc.list = vList;
	}

	public static void initList(DNIPDoc tabDoc) {
		tabDoc.list = new Vector(1);
	}
}
