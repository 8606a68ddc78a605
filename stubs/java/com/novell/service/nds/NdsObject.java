package com.novell.service.nds;

/**
 * Stand-in for the NDS object interface of the directory's JNDI provider: what the contexts of
 * com.novell.service.nds.naming.NdsInitialContextFactory implement.
 */
public interface NdsObject
{
	/** NDS name of the object's base class, e.g. "Organization" or "DNIP:Locator". */
	String getBaseClass();

	/** Full name of the object (LDAP form). */
	String getDistinguishedName();

	/** Rights the given trustee has on this object, from the ACLs of the object and its parents;
	 * a directory failure comes as IllegalStateException. */
	NdsObjectRights getObjectEffectiveRights(NdsObject trustee);
}
