package com.novell.service.nds;

/** Stand-in for the NDS object information given with each listed child: base class and flags (4 = container). */
public class NdsObjectInfo
{
	public static final int CONTAINER_ENTRY = 4;
	String baseClass;
	int flags;

	public NdsObjectInfo(String baseClass, int flags) { this.baseClass = baseClass; this.flags = flags; }

	public String getBaseClass() { return baseClass; }

	public int getObjectFlags() { return flags; }
}
