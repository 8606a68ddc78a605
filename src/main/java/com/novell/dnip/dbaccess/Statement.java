/*
 * Stores one named, tagged configuration statement in two independent forms. The first is a vector
 * of DataObject values whose class depends on the syntax. The second is a plain string value.
 * Storing data objects enables the statement and clears the plain string. Changing the disable
 * status clears both forms. Changing the syntax rebuilds each stored object from its text. The
 * protected constructors start disabled and can carry version, range, default and unit. The public
 * ones start enabled and leave those unset.
 */
package com.novell.dnip.dbaccess;

import java.util.Vector;

public class Statement
{
    public final static String EMPTY_STRING = "";
    
    /**
         * The boolean flag indicating whether this statement is 
         * disabled or not.
         */
    private boolean statementDisabled;
    private int statementTag;
    private int statementSyntax;
    private String statementName;
    /**
     * Holds the values as DataObject instances. They are read only while statementDisabled is
     * false.
     */
    private Vector statementData;
    /**
     * Holds the plain string value. It is separate from statementData, and any call that stores
     * data objects resets it to null.
     */
    private String stmtData;
    private DBConstant.OESVersion version;
    private String[] range;
    private Object defaultValue;
    private String unitValue;

    /**
     * Starts disabled with no data, so toString returns "" until values are added.
     */
    protected Statement(int stmtTag, String stmtName, int stmtSyntax,
            DBConstant.OESVersion version, String[] range, Object defaultValue,
            String unitValue)
    {
        statementTag = stmtTag;
        statementName = stmtName;
        statementSyntax = stmtSyntax;
        statementDisabled = true;
        statementData = null;
        stmtData = null;
        this.version = version;
        this.range = range;
        this.defaultValue = defaultValue;
        this.unitValue = unitValue;
    }

    protected Statement(int stmtTag, String stmtName, int stmtSyntax)
    {
        // Sets the version to OES_2_SP3 and leaves range, default value and unit null.
        this(stmtTag, stmtName, stmtSyntax, DBConstant.OESVersion.OES_2_SP3, null, null,
                null);
    }

    /**
     * Builds one value from the text using the syntax-chosen DataObject. Version, range, default
     * and unit stay null, and the disable flag keeps its default false even when the text is null.
     */
    public Statement(int stmtTag, String stmtName, int stmtSyntax,
            String stmtDataStr) throws NumberFormatException
    {
        DataObject data = null;

        statementTag = stmtTag;
        statementName = stmtName;
        statementSyntax = stmtSyntax;

        if (null != stmtDataStr)
        {
            data = makeDataStatementInstance();
            data.initialize(stmtDataStr);
            addStatementData(data, false);
        }
    }

    public Statement(int stmtTag, String stmtName, int stmtSyntax,
            Vector dataVect)
    {
        statementTag = stmtTag;
        statementName = stmtName;
        statementSyntax = stmtSyntax;

        if (null != dataVect)
            setDataObjects(dataVect);
    }

    private DataObject makeDataStatementInstance()
    {
        DataObject data = null;

        // Only BOOL_SYNTAX gets BooleanData; string, text and any other syntax fall back to
        // StringData.
        switch (statementSyntax)
        {
            case DBConstant.BOOL_SYNTAX:
                data = new BooleanData();
                break;

            case DBConstant.STRING_SYNTAX:
                data = new StringData();
                break;

            case DBConstant.TEXT_SYNTAX:
                data = new StringData();
                break;

            default:
                data = new StringData();
                break;
        }

        return data;
    }

    public String getStatementName()
    {
        return statementName;
    }

    public void setStatementName(String stmtName)
    {
        statementName = stmtName;
    }


    public String getStatementValue()
    {
        return stmtData;
    }
    
    public void setStatementValue(String stmtVal)
    {
        stmtData = stmtVal;
    }
    
    public DBConstant.OESVersion getStatementOESVersion()
    {
        return version;
    }

    public void setStatementOESVersion(DBConstant.OESVersion versionVal)
    {
        version = versionVal;
    }

    public void delStatementValue()
    {
        stmtData = null;        
    }
    
    public int getStatementSyntax()
    {
        return statementSyntax;
    }

    public void setStatementSyntax(int syntax)
    {
        if (statementSyntax != syntax)
        {
            statementSyntax = syntax;

            // Each stored value's text is fed to a fresh object of the new syntax. For example,
            // StringData "true" becomes BooleanData initialized from "true". A disabled or empty
            // statement changes only the syntax number.
            if ((!statementDisabled) && (null != statementData))
            {
                String str = null;
                DataObject data = null;

                for (int i = 0; i < statementData.size(); i++)
                {
                    str = ((DataObject) statementData.elementAt(i))
                            .toString();

                    data = makeDataStatementInstance();
                    data.initialize(str);
                    statementData.setElementAt(data, i);
                }
            }
        }
    }

    public int getStatementTag()
    {
        return statementTag;
    }

    public String toString()
    {
        StringBuffer strBuf = new StringBuffer();

        // Shows only the first value; with three values a, b and c the result is "a...".
        if ((!statementDisabled) && (null != statementData))
        {
            for (int i = 0; i < statementData.size(); i++)
            {
                if (i != 0)
                {
                    strBuf.append("...");
                    break;
                }

                strBuf.append(((DataObject) statementData.elementAt(i))
                        .toString());
            }
        }

        return strBuf.toString();
    }


    public DataObject getDataObject()
    {
        DataObject obj = null;

        // Returns null instead of throwing when the statement is disabled or has no values.
        if ((!statementDisabled) && (null != statementData)
                && (statementData.size() > 0))
            obj = (DataObject) statementData.elementAt(0);

        return obj;
    }

    /**
     * Returns the vector whatever the disable status; it is null after setDisableStatus changes
     * the status.
     */
    public Vector getDataObjects()
    {
        return statementData;
    }


    public void setDataObjects(Vector vec)
    {
        if (null != vec)
        {
            // The caller's vector is kept by reference, so later changes to it show here; a null
            // vector changes nothing.
            statementData = vec;

            statementDisabled = false;
            stmtData = null;
        }
    }

    public void addStatementData(DataObject obj, boolean oldFlag)
    {
        if (null != obj)
        {
            if (null == statementData)
                statementData = new Vector();

            // Adding any value enables the statement and drops the plain string value.
            statementDisabled = false;
            stmtData = null;
            statementData.addElement(obj);
        }
    }

    public void setDisableStatus(boolean stmtStatus)
    {
        // Only an actual status change clears both data forms; setting the same status keeps them.
        if (statementDisabled != stmtStatus)
        {
            statementDisabled = stmtStatus;
            statementData = null;
            stmtData = null;
        }
    }


    public boolean getDisableStatus()
    {
        return statementDisabled;
    }

    public String[] getDataStringArray()
    {
        // The array always has two slots; both stay null when no plain value is set.
        String[] strArray = new String[2];
        if(getStatementValue() != null)
        {
            strArray[0] = getStatementName();
            strArray[1] = getStatementValue();
        }    
        return strArray;        
    }

    public Object getDefaultValue()
    {
        return defaultValue;
    }

    public String[] getRange()
    {
        return range;
    }


}
