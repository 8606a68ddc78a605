package com.novell.service.nds.naming;

import com.novell.service.nds.NdsObjectInfo;

import javax.naming.NameClassPair;

/** Stand-in for the NDS provider's list entry: a child's name with its object information. */
public class NdsNameClassPair extends NameClassPair
{
	NdsObjectInfo info;

	public NdsNameClassPair(String name, NdsObjectInfo info)
	{
		super(name, NdsContext.class.getName());
		this.info = info;
	}

	public NdsObjectInfo getObjectInfo() { return info; }
}
