package com.novell.dnip.dbaccess;

/**
 * A general object which is not specific to an eDirectory class. Ex: organisational
 * unit, organisation etc.
 *
 *
 */
public class DSObject 
{
    /**
     * Bit flags held in objectOptions; they can be combined with | and tested with & on
     * getOptions().
     */
    public static final int IS_CONTAINER = 0x01;
    public static final int IS_EXCLUDED  = 0x02;

    private String objectName;
    private String objectClass;
    private String dn;
    private int objectOptions;

    public DSObject(String dn, String objectName, String objectClass, int objectOptions)
    {
        this.dn = dn;
        this.objectName = objectName;
        this.objectClass = objectClass;
        this.objectOptions = objectOptions;
    }

    /**
     * objectClass is left null by this constructor, so getObjectClass() returns null.
     */
    public DSObject(String dn, String objectName, int objectOptions)
    {
        this.dn = dn;
        this.objectName = objectName;
        this.objectOptions = objectOptions;
    }

    /**
     * Get the Distinguished Name of the object
     *
     * @return the DN of this actual Directory Object
     */

    public String getDN()
    {
        return dn;
    }

    /**
     * Get display name of the object
     *
     * @return the object name of this actual Directory Object
     */

    public String getObjectName()
    {
        return objectName;
    }

    /**
     * Get object class name of this object
     *
     * @return the object class of this actual Directory Object
     */

    public String getObjectClass()
    {
        return objectClass;
    }


    /**
     * Get options that were set for this object
     *
     * @return options set for this actual Directory Object
     */

    public int getOptions()
    {
        return objectOptions;
    }


    public void setObjectName(String objName) {
    	objectName = objName;
    }

}
