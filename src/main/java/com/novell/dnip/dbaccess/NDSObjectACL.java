/*
 * Subclasses the NDS library ACL type so an ACL can be built from its three values or copied from
 * another ACL.
 */
package com.novell.dnip.dbaccess;

import com.novell.service.nds.NdsObjectACL;

/**
 * This class represents a NDSObjectACL object. 
 */
public class NDSObjectACL extends NdsObjectACL
{
    public NDSObjectACL(String protectedAttrName, String subjectName, int privileges)
    {
        super(protectedAttrName, subjectName, privileges);
    }

    public NDSObjectACL(NdsObjectACL objAcl)
    {
        // A null objAcl throws NullPointerException here, before the superclass constructor runs.
        super(objAcl.getProtectedAttrName(), objAcl.getSubjectName(),
              objAcl.getPrivileges());
    }
}
