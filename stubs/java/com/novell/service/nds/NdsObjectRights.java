package com.novell.service.nds;

/** Stand-in for the NDS entry rights value: bits Browse 1, Add 2, Delete 4, Rename 8, Supervisor 16. */
public class NdsObjectRights
{
	public static final int SUPERVISOR = 16;
	int rights;

	public NdsObjectRights(int rights) { this.rights = rights; }

	public int getRights() { return rights; }

	public boolean hasSupervisor() { return (rights & SUPERVISOR) != 0; }
}
