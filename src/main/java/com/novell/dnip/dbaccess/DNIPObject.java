package com.novell.dnip.dbaccess;

import com.novell.dnip.util.UnicodeUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.naming.CompoundName;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Abstract class representing an object in the eDirectory tree.  This
 * is the base class for all DNIP objects.  All objects must extend
 * this class.  They must also override
 * the parseSpecialAttributes method and the getSpecialObjectAttributes method.
 */
public abstract class DNIPObject implements Cloneable
{
    /**
     * The maximum number of retries.
     */
    public static final int MAX_RETRIES = 5;

    /**
     * The interface class that this object represents in the DNIP schema
     */		
    protected String objClassName = null;
    protected String readClassName = null;
    /**
     * The attributes to read for this object class.
     */
    protected String[] objAttrsToRead = null;
	
    /**
     * The objects dn (not including the tree name)
     */
    protected String dn;

    protected static boolean useMasterReplicaForOperations = false;
    protected static String objectScope = null;
		
    /**
     * This objects CN string.
     */
    protected String cn;
protected String[] aclarray;

static DirContext userCtx = null;	
    /**
     * Default constructor.  Resets the objects state.
     */
    protected DNIPObject()
    {
		// This overridable method runs during construction, before subclass field initialisers, so
		// an override must not depend on subclass fields.
		resetObjAttributes();
    }
		
    /**
     * Resets the objects state.  This removes all attributes from the object.
     */
    protected void resetObjAttributes()
    {
		cn = null;
aclarray = null;
		dn = null;
    }

    /**
     * Reads an object from eDirectory and sets its state.
     * @param ctx The tree context read from.  This can be in any context that can read the 
     * entire tree (users context usually).
     * @param ndsName The objects full distingushed name (Excluding tree name)
     * @throws DNIPDBAccessException Typically wraps a NamingException
     * @return The DirContext for the object
     */
    public DirContext read(DirContext ctx, String ndsName) throws DNIPDBAccessException
    {
        // Uses this class's own attribute list. In JNDI a null list requests every attribute.
        return read(ctx, ndsName, objAttrsToRead);
    }
	    
    /**
     * Reads an object from eDirectory and sets its state.
     * @param ctx The tree context read from.  This can be in any context that can read the 
     * entire tree (users context usually).
     * @param ndsName The objects full distingushed name (Excluding tree name)
     * @param attribsToRead An array of String objects indicating the names of the attributes to read
     * @throws DNIPDBAccessException Typically wraps a NamingException
     * @return The DirContext for the object
     */
    public DirContext read(DirContext ctx, String ndsName, String[] attribsToRead) throws DNIPDBAccessException
    {
        Attributes objAttribs = null;

        // The directory is addressed with the multi-byte form of the name. The Unicode form is
        // what gets stored in dn afterwards.
        ndsName = UnicodeUtility.getMultiByteCharFQDN(ndsName);

		// State is cleared before the lookup, so a read that throws leaves the object reset.
		resetObjAttributes();
        DirContext objCtx = getObjectContext(ctx, ndsName, objClassName);

        try
        {
            objAttribs = objCtx.getAttributes("", attribsToRead);
        }
        catch(NamingException e)
        {
            throw new DNIPDBAccessException(e, ndsName);
        }

		parseAttributes(objAttribs);
		objAttribs = null;

        dn = UnicodeUtility.getUnicodeDN(ndsName);

		return objCtx;
    }

    /**
     * Looks at the object class attribute of the object and confirms whether requested base class 
     * is present in the object class hierachy of the object.
     * @param objectClass requested base class which needs to confirmed.
     * @param ndsName name of the dn  to be looked upto.
     * @param objCtx DirContext of the object.
     */
    protected static boolean lookBaseClass(String objectClass, String ndsName, DirContext objCtx)
    {
        String cndsname = null;
        String[] token = ndsName.split(",");
		
        for(int i = 0 ; i < token.length; i++)
        {
            if(token[i] != null)
            {
                if(token[i].startsWith("cn")||(token[i].startsWith("CN")))
                {
                    // The first comma-separated component that begins with "cn" or "CN" supplies
                    // the naming attribute and its value.
                    cndsname = token[i];
                    break;
                }
            }
        }

        String attrName = null;
        String attrValue = null;
        if(cndsname != null)
        {
            int eq = cndsname.indexOf('=');
            if(eq > 0)
            {
                attrName = cndsname.substring(0, eq).trim();
                attrValue = cndsname.substring(eq + 1);
            }
        }
        // The attribute name is pasted into the filter text, so it must be made only of letters,
        // digits, semicolons and hyphens. Anything else, or no "cn" component with an "=" after a
        // non-empty name, returns false without searching.
        if(attrName == null || !attrName.matches("[A-Za-z0-9;\\-]+"))
        {
            return false;
        }

        String Filter ="(&(ObjectClass={0})("+ attrName +"={1}))";
        // The class and the value are passed as filter arguments, so the search escapes them. The
        // value is not trimmed: "cn=Joe" gives attrName "cn" and value "Joe".
        Object[] filterArgs = {objectClass, attrValue};
        String[] attrToret = {"ObjectClass"};
        SearchControls controls = new SearchControls();
        controls.setReturningAttributes(attrToret);
        controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        try
        {
            // Searches the whole subtree under the object itself and returns only ObjectClass
            // values.
            NamingEnumeration resultEnum = objCtx.search("", Filter, filterArgs, controls);
            while(resultEnum.hasMoreElements())
            {
                SearchResult res = (SearchResult)resultEnum.nextElement();
                Attributes attr = res.getAttributes();
                NamingEnumeration e =  attr.getAll();
                while(e.hasMoreElements())
                {
                    Attribute localattr = (Attribute)e.nextElement();
                    for(int count = 0 ; count < localattr.size() ; count++)
                    {
                        // For "Group", a value of "groupofnames" also counts, and both comparisons
                        // ignore case. Every other class must match exactly, case included.
                        if(objectClass.equalsIgnoreCase("Group"))
                        {
                            if(localattr.get(count).toString().equalsIgnoreCase(objectClass))
                            return true;
                            else if(localattr.get(count).toString().equalsIgnoreCase("groupofnames"))
                            return true;
                        }
                        if(localattr.get(count).toString().equals(objectClass))
                           return true;
                    }
                }
            }
        }
        catch(NamingException e)
        {
            // A failed search is printed and reported as false. The caller treats that as a class
            // mismatch and retries.
            System.err.println(e);
        }
        return false;
    }


    /**
     * Looks up an object and returns it as a DirContext.  If the lookup fails or the object class
     * does not match, the lookup is retried through a fresh context.  An exception with code -1004
     * is passed to DNIPDBAccessException.handleError() instead of being thrown.
     * @param ctx The tree context read from.  This can be in any context that can read the 
     * entire tree (users context usually).
     * @param ndsName The objects full distingushed name (Excluding tree name)
     * @param objectClassToLookFor If this parameter is other than null, the object's object class is 
     * compared to this string.  If the strings don't match an exception is thrown.
     * @throws DNIPDBAccessException Typically wraps a NamingException
     * @return The DirContext for the object
     */
    public static DirContext getObjectContext(DirContext ctx, String ndsName, String objectClassToLookFor) throws DNIPDBAccessException
    {
        DirContext	objCtx = null;
        DirContext dupCtx = ctx;
        boolean	tryWithMasterReplica = false;
		try
        {
            try
            {
                // Names that already begin with one of these naming attributes, or the empty name,
                // are looked up as given. Any other string is taken as a bare common name and
                // prefixed with "cn=".
                if((ndsName != null) && (ndsName.startsWith("cn=") || ndsName.startsWith("CN=") 
                        || ndsName.startsWith("o=") || ndsName.startsWith("O=") 
                        || ndsName.startsWith("ou=") || ndsName.startsWith("OU=")
                        || ndsName.startsWith("dc=") || ndsName.startsWith("DC=")
                        || ndsName.startsWith("c=") || ndsName.startsWith("C=")
                        || ndsName.startsWith("l=") || ndsName.startsWith("L=")
                        || ndsName.startsWith("dmn=") || ndsName.startsWith("DMN=") 
                        || ndsName.startsWith("co=") || ndsName.startsWith("CO=") 
				           || ndsName.startsWith("st=") || ndsName.startsWith("ST=") ||
							ndsName.equals("")))
                {
                        objCtx = (DirContext) dupCtx.lookup(EscapedStringComponent(ndsName));
                }
                else
                {
                    // The prefixed name is kept, so the class check and any retry below use it
                    // too.
                    ndsName = "cn="+ndsName;
                    objCtx = (DirContext) dupCtx.lookup(EscapedStringComponent(ndsName));
                }
        
                if ((objectClassToLookFor != null) && !lookBaseClass(objectClassToLookFor, ndsName, objCtx))
                {
                    tryWithMasterReplica = true;
                }
            }
            catch (NamingException e)
            {
                tryWithMasterReplica = true;
            }
        
            // Reached when the first lookup threw or the class check failed. The retry starts from
            // a new context got by looking up the empty name in the original one.
            if (tryWithMasterReplica)
            {
                try
                {
                    
                    dupCtx = (DirContext) ctx.lookup("");
                }
                catch (NamingException e)
                {
		            throw new DNIPDBAccessException(e);
                }
                
                try
                {
                    setConfidenceLevel(dupCtx);
                    // The retry looks the name up in multi-byte form, without the escaping used
                    // above.
                    String multiCharNDSName = UnicodeUtility.getMultiByteCharFQDN(ndsName);
                    objCtx = (DirContext)dupCtx.lookup(multiCharNDSName);
                    setConfidenceLevel(objCtx);
                    
                    if (objectClassToLookFor != null)
                    {
                        String ndsObjClassOfNewObject = objCtx.getClass().toString();
                        if (!ndsObjClassOfNewObject.equals(objectClassToLookFor))
                        {
                            throw new DNIPDBAccessException(-1030, "(E)" + objectClassToLookFor + "/(A)" + ndsObjClassOfNewObject);
                        }
                    }
                }
                catch (NamingException E)
                {
                    throw new DNIPDBAccessException(E);
                }
            }
		}
        catch (DNIPDBAccessException dbEx)
        {
            // Code -1004 goes to handleError instead of propagating. The method then returns
            // whatever objCtx holds, which may be null.
            if (dbEx.getCCode() != -1004)
                throw dbEx;
            else
            {
                dbEx.handleError();
            }
            }
			
        return(objCtx);
		}

    /**
     * returns this objects CN value.
     * @return this objects CN value
     */
    public String getCN()
    {
        return(cn);
    }
	
    /**
     * Sets this objects CN attribute value
     * @param newCN The new CN attribute value to set
     */
    public void setCN(String newCN)
    {
		cn = newCN;
		newCN = null;
    }

    /**
     * returns this objects distingushed name (excluding tree name)
     * @return the distingushed name string
     */
    public String getDN()
    {
		return(dn);
    }

    /**
     * Sets this objects DN to the passed string value
     * @param newDN The objects new distingushed name
     */
    public void setDN(String newDN)
    {
		dn = newDN;
		newDN = null;
    }
/**
     * returns this objects ACL string array
     * @return String array for this objects ACLs
     */
    public String[] getACL()
    {
        return aclarray;
    }

    /**
     * Assigns this objects ACL with the set of ACLs passed in newACL 
     * @param newACL An array of Strings representing this objects array
     */
    public void setACL(String[] newACL)
    {
        // The array is stored as given, not copied, so later changes by the caller show through
        // getACL.
        aclarray = newACL;
        newACL = null;
    }

    /**
     * Adds the newACLEntry String into this objects ACL list. 
     * @param newACLEntry The values to be added to this objects ACL list
     */
    public void setldapACL_placeholder_unused()
    {
    }
}
