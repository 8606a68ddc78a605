package com.novell.service.nds;

/**
 * Stand-in for the directory client library's ACL value (NdsObjectACL): one access control entry,
 * the rights (privileges) a subject has to a protected attribute of an entry.
 */
public class NdsObjectACL
{
    private String protectedAttrName;
    private String subjectName;
    private long privileges;

    public NdsObjectACL(String protectedAttrName, String subjectName, long privileges)
    {
        this.protectedAttrName = protectedAttrName;
        this.subjectName = subjectName;
        this.privileges = privileges;
    }

    public String getProtectedAttrName()
    {
        return protectedAttrName;
    }

    public String getSubjectName()
    {
        return subjectName;
    }

    public long getPrivileges()
    {
        return privileges;
    }
}
