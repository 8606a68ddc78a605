package com.novell.dnip.dbaccess;

import com.novell.dnip.util.DNIPConvert;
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

import javax.naming.CompositeName;
import javax.naming.CompoundName;
import javax.naming.InvalidNameException;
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
import javax.naming.ldap.Rdn;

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

    public static boolean useMasterReplicaForOperations = false;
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
                attrValue = javax.naming.ldap.Rdn.unescapeValue(cndsname.substring(eq + 1)).toString();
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
            try
            {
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
            finally
            {
                resultEnum.close();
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
                    DirContext firstCtx = objCtx;
                    objCtx = (DirContext)dupCtx.lookup(multiCharNDSName);
                    if (firstCtx != null)
                        firstCtx.close();
                    setConfidenceLevel(objCtx);
                    
                    if (objectClassToLookFor != null)
                    {
                        if (!lookBaseClass(objectClassToLookFor, ndsName, objCtx))
                        {
                            String ndsObjClassOfNewObject = String.valueOf(objCtx.getAttributes("", new String[] {"objectClass"}).get("objectClass"));
                            throw new DNIPDBAccessException(DNIPDBError.DBERR_OBJ_READ_MISMATCH, "(E)" + objectClassToLookFor + "/(A)" + ndsObjClassOfNewObject);
                        }
                    }
                }
                catch (NamingException E)
                {
                    throw new DNIPDBAccessException(E);
                }
                finally
                {
                    try
                    {
                        dupCtx.close();
                    }
                    catch (NamingException e)
                    {
                        System.err.println(e);
                    }
                }
            }
		}
        catch (DNIPDBAccessException dbEx)
        {
            // Code -1004 goes to handleError instead of propagating. The method then returns
            // whatever objCtx holds, which may be null.
            if (dbEx.getCCode() != DNIPDBError.DBERR_COMM)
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
     * Adds an ACL entry to this objects ACL list, in the directory's LDAP form
     * "privileges#scope#trustee#protected attribute".  protectedAttrName carries its own leading
     * '#', as in "#[Entry Rights]".
     * @param protectedAttrName "#" followed by the protected attribute name
     * @param trustee DN of the trustee
     * @param privileges rights bits
     * @param scope "entry" or "subtree"
     */
    protected void setldapACL(String protectedAttrName, String trustee, int privileges, String scope)
    {
        aclarray = addElemToArray(aclarray, privileges + "#" + scope + "#" + trustee + protectedAttrName);
    }

    /**
     * Returns the trustee DN of an ACL value "privileges#scope#trustee#protected attribute".
     */
    protected static String gettrustee(String aclValue)
    {
        int start = aclValue.indexOf('#', aclValue.indexOf('#') + 1) + 1;
        return aclValue.substring(start, aclValue.lastIndexOf('#'));
    }

    /** Sets the scope (an upper-case DN suffix) that the summary lists are limited to; null for all. */
    public static void setObjectScope(String scope)
    {
        objectScope = scope;
    }

    /**
     * Replica confidence has no LDAP counterpart: every operation goes to the server the context
     * is bound to.  The calls are kept so every create is bracketed the same way.
     */
    protected static void setConfidenceLevel(DirContext ctx) throws DNIPDBAccessException
    {
    }

    protected static void resetConfidenceLevel(DirContext ctx) throws DNIPDBAccessException
    {
    }

    /**
     * Escapes a name for use as a single component of a JNDI composite name, so that a '/' or
     * a quote in a directory name is passed to the directory as it is.
     */
    protected static String EscapedStringComponent(String name)
    {
        if (name == null || name.length() == 0)
            return name;
        try
        {
            return new CompositeName().add(name).toString();
        }
        catch (NamingException e)
        {
            return name;
        }
    }

    /** Sets this object's state from the attributes read from the directory. */
    protected void parseAttributes(Attributes objAttribs)
    {
        Attribute attr = null;

        if ((attr = objAttribs.get("CN")) != null)
            cn = getStringFromAttribute(attr);
        if ((attr = objAttribs.get("ACL")) != null)
            aclarray = getStringArrayFromAttribute(attr);
        parseSpecialAttributes(objAttribs);
    }

    /** Each subclass sets its own fields from the attributes read. */
    protected abstract void parseSpecialAttributes(Attributes objAttribs);

    /** Each subclass adds its own attributes to the set a new entry is created with. */
    protected abstract void getSpecialObjectAttributes(Attributes objAttribs) throws DNIPDBAccessException;

    /** Deletes the entries below this object that must go with it. */
    public abstract void deleteLeafObjects(DirContext ctx) throws DNIPDBAccessException;

    /** Writes the differences between this object (as stored) and newObj (as wanted). */
    public abstract void update(DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException;

    public abstract Object clone();

    /**
     * Returns the attribute set a new entry is created with: its object class, its naming value,
     * its ACL and the subclass attributes.
     */
    protected Attributes getObjectAttribs() throws DNIPDBAccessException
    {
        Attributes objAttribs = new BasicAttributes(true);
        String cnValue = cn;

        if (cn != null && cn.indexOf('=') > 0)
        {
            try
            {
                cnValue = new Rdn(cn).getValue().toString();
            }
            catch (InvalidNameException e)
            {
                cnValue = DirNameTokenizer.stripType(cn);
            }
        }
        addToAttributeSet(objAttribs, "objectClass", new String[] {"top", objClassName});
        addToAttributeSet(objAttribs, "CN", cnValue);
        addToAttributeSet(objAttribs, "ACL", aclarray);
        getSpecialObjectAttributes(objAttribs);
        return objAttribs;
    }

    /** The name shown for this object: its common name, without a leading "cn=" as set on create. */
    public String getDisplayName()
    {
        return cn == null ? null : new DNIPConvert().parseDisplayName(cn);
    }

    /** Summary objects of the entries this object lists; objects that list none give an empty Vector. */
    public Vector getSummaryList(DirContext ctx) throws DNIPDBAccessException
    {
        return new Vector();
    }

    /** Deletes this object's entry, named by dn relative to ctx. */
    public void delete(DirContext ctx) throws DNIPDBAccessException
    {
        try
        {
            ctx.destroySubcontext(EscapedStringComponent(dn));
        }
        catch (NamingException e)
        {
            throw new DNIPDBAccessException(e, dn);
        }
    }

    /** Deletes this object, first its leaf objects when delChildren is true. */
    public void delete(DirContext ctx, boolean delChildren) throws DNIPDBAccessException
    {
        if (delChildren)
            deleteLeafObjects(ctx);
        delete(ctx);
    }

    /** Deletes every entry below parentDN, deepest first; parentDN itself stays. */
    protected static void deleteChild(DirContext ctx, String parentDN) throws DNIPDBAccessException
    {
        DirContext parentCtx = getObjectContext(ctx, parentDN, null);
        String childName = parentDN;
        NamingEnumeration childEnum = null;
        try
        {
            childEnum = parentCtx.list("");
            while (childEnum.hasMore())
            {
                childName = ((NameClassPair) childEnum.next()).getName();
                deleteChild(parentCtx, childName);
                parentCtx.destroySubcontext(EscapedStringComponent(childName));
            }
        }
        catch (NamingException e)
        {
            throw new DNIPDBAccessException(e, childName);
        }
        finally
        {
            try
            {
                if (childEnum != null)
                    childEnum.close();
                parentCtx.close();
            }
            catch (NamingException e)
            {
                System.err.println(e);
            }
        }
    }

    /**
     * Looks below each of the relative names in relDN for an entry called cnName whose object
     * class is objectClass, given in its schema form ("DNIP:Locator", "Group").  Returns the object
     * named by the first entry found, or null when there is none.
     */
    public static DNIPObject findObject(DirContext ctx, Vector relDN, String cnName, String objectClass,
                                        String[] containerClasses, DirNameTokenizer nameTokenizer)
        throws DNIPDBAccessException
    {
        String ldapClass = objectClass.replaceAll("DNIP:", "dNIP").replaceAll(" ", "");
        SearchControls controls = new SearchControls();
        controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        controls.setReturningAttributes(new String[] {"objectClass"});
        Object[] filterArgs = {cnName, ldapClass};
        try
        {
            for (int i = 0; i < relDN.size(); i++)
            {
                NamingEnumeration results = ctx.search((String) relDN.elementAt(i),
                    "(&(cn={0})(objectClass={1}))", filterArgs, controls);
                try
                {
                if (results.hasMore())
                {
                    SearchResult res = (SearchResult) results.next();
                    DNIPObject found = ldapClass.equals("dNIPLocator") ? (DNIPObject) new Locator()
                        : ldapClass.equals("Group") ? (DNIPObject) new Group() : (DNIPObject) new Zone();
                    found.setDN(res.getNameInNamespace());
                    found.setCN(cnName);
                    return found;
                }
                }
                finally
                {
                    results.close();
                }
            }
        }
        catch (NamingException e)
        {
            throw new DNIPDBAccessException(e, cnName);
        }
        return null;
    }

    /**
     * Adds or removes one value of an attribute of the entry called name relative to ctx.
     * @param modOp DirContext.ADD_ATTRIBUTE, REPLACE_ATTRIBUTE or REMOVE_ATTRIBUTE
     * @param value a String or a byte array
     */
    protected static void modifyAttrib(DirContext ctx, String name, String attrName, int modOp, Object value)
        throws DNIPDBAccessException
    {
        ModificationItem[] modRec = {new ModificationItem(modOp, new BasicAttribute(attrName, value))};
        try
        {
            ctx.modifyAttributes(EscapedStringComponent(name), modRec);
        }
        catch (NamingException e)
        {
            throw new DNIPDBAccessException(e, name);
        }
    }

    /******************** attribute values read from the directory ********************/

    /** A value as bytes: binary attributes arrive as byte arrays, others as UTF-8 text. */
    private static byte[] valueBytes(Object value)
    {
        if (value == null || value instanceof byte[])
            return (byte[]) value;
        try
        {
            return value.toString().getBytes("UTF-8");
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            return value.toString().getBytes();
        }
    }

    private static String valueString(Object value)
    {
        if (value instanceof byte[])
        {
            try
            {
                return new String((byte[]) value, "UTF-8");
            }
            catch (java.io.UnsupportedEncodingException e)
            {
                return new String((byte[]) value);
            }
        }
        return value == null ? null : value.toString();
    }

    private static Object[] attributeValues(Attribute attr)
    {
        Object[] values = new Object[attr.size()];
        try
        {
            for (int i = 0; i < values.length; i++)
                values[i] = attr.get(i);
        }
        catch (NamingException e)
        {
            System.err.println(e);
        }
        return values;
    }

    protected static String getStringFromAttribute(Attribute attr)
    {
        return attr.size() == 0 ? null : valueString(attributeValues(attr)[0]);
    }

    protected static String[] getStringArrayFromAttribute(Attribute attr)
    {
        Object[] values = attributeValues(attr);
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++)
            strings[i] = valueString(values[i]);
        return strings;
    }

    protected static Integer getIntegerFromAttribute(Attribute attr)
    {
        return new Integer(getStringFromAttribute(attr).trim());
    }

    protected static Boolean getBooleanFromAttribute(Attribute attr)
    {
        return Boolean.valueOf(getStringFromAttribute(attr).trim());
    }

    /**
     * Reads a time written by StringConverter.setVal(Date): yyyyMMddHHmmssZ in GMT.
     */
    protected static Date getDateFromAttribute(Attribute attr)
    {
        String s = getStringFromAttribute(attr);
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        c.clear();
        c.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)) - 1,
              Integer.parseInt(s.substring(6, 8)), Integer.parseInt(s.substring(8, 10)),
              Integer.parseInt(s.substring(10, 12)), Integer.parseInt(s.substring(12, 14)));
        return c.getTime();
    }

    /** The first value as bytes, whether the attribute arrives as text or as binary. */
    protected static byte[] getByteArrayFromAttribute(Attribute attr)
    {
        return attr.size() == 0 ? null : valueBytes(attributeValues(attr)[0]);
    }

    /** The first value of a binary (octet string) attribute. */
    protected static byte[] dns_getByteArrayFromAttribute(Attribute attr)
    {
        return getByteArrayFromAttribute(attr);
    }

    /** Every value of a multi-valued octet string attribute. */
    protected static byte[][] dns_ldapgetArrayByteArrayFromAttribute(Attribute attr)
    {
        Object[] values = attributeValues(attr);
        byte[][] arrays = new byte[values.length][];
        for (int i = 0; i < values.length; i++)
            arrays[i] = valueBytes(values[i]);
        return arrays;
    }

    /** The IPv4 addresses of every value, each value holding one or more plain 4-byte addresses. */
    protected static InternetAddress[] getInternetAddressfromAttribute(Attribute attr)
    {
        Vector addrs = new Vector();
        byte[][] values = dns_ldapgetArrayByteArrayFromAttribute(attr);
        for (int i = 0; i < values.length; i++)
            addrs.addAll(java.util.Arrays.asList(makeIPAddressInstanceArray(values[i])));
        InternetAddress[] addrArray = new InternetAddress[addrs.size()];
        addrs.copyInto(addrArray);
        return addrArray;
    }

    /** One address; a value of 16 data bytes is IPv6, any other IPv4. */
    protected static InternetAddress makeIPAddressInstance(byte[] bytes, boolean hasLengthPrefix)
    {
        if (bytes.length - (hasLengthPrefix ? 1 : 0) == InternetAddress.IP_V6)
            return new IPv6Address(bytes, hasLengthPrefix);
        return new IPv4Address(bytes, hasLengthPrefix);
    }

    /** Addresses in the plain form: 4 bytes each, one after the other. */
    protected static InternetAddress[] makeIPAddressInstanceArray(byte[] bytes)
    {
        InternetAddress[] addrs = new InternetAddress[bytes.length / InternetAddress.IP_V4];
        for (int i = 0; i < addrs.length; i++)
        {
            byte[] addr = new byte[InternetAddress.IP_V4];
            System.arraycopy(bytes, i * InternetAddress.IP_V4, addr, 0, addr.length);
            addrs[i] = new IPv4Address(addr);
        }
        return addrs;
    }

    /** Addresses in the length-prefixed form: a length byte, then that many address bytes, repeated. */
    protected static InternetAddress[] makeIPAddressInstanceArrayprefix(byte[] bytes)
    {
        Vector addrs = new Vector();
        for (int pos = 0; pos < bytes.length && bytes[pos] > 0 && pos + bytes[pos] < bytes.length; pos += bytes[pos] + 1)
        {
            byte[] addr = new byte[bytes[pos] + 1];
            System.arraycopy(bytes, pos, addr, 0, addr.length);
            addrs.addElement(makeIPAddressInstance(addr, true));
        }
        InternetAddress[] addrArray = new InternetAddress[addrs.size()];
        addrs.copyInto(addrArray);
        return addrArray;
    }

    protected static MACAddress[] macAddrAttributeValuesArray(byte[][] values)
    {
        MACAddress[] macs = new MACAddress[values.length];
        for (int i = 0; i < values.length; i++)
            macs[i] = new MACAddress(values[i], true);
        return macs;
    }

    protected static ResourceRecord[] makeResourceRecordArray(byte[][] values)
    {
        ResourceRecord[] rrs = new ResourceRecord[values.length];
        for (int i = 0; i < values.length; i++)
            rrs[i] = new ResourceRecord(values[i]);
        return rrs;
    }

    /******************** attribute values written to the directory ********************/

    /** The bytes of an address without any length prefix it carries. */
    private static byte[] addressBytes(InternetAddress addr)
    {
        byte[] bytes = addr.getByteArray();
        if (bytes.length > addr.getAddressType())
        {
            byte[] data = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, data, 0, data.length);
            return data;
        }
        return bytes;
    }

    /** Addresses in the plain form, the one makeIPAddressInstanceArray reads. */
    public static byte[] internetAddressArraytoBytes(InternetAddress[] addrs)
    {
        return internetAddressArraytoBytes(addrs, false);
    }

    /**
     * All the addresses in one value, each preceded by its length when lengthPrefix is true (the
     * form makeIPAddressInstanceArrayprefix reads), else in the plain form.
     */
    public static byte[] internetAddressArraytoBytes(InternetAddress[] addrs, boolean lengthPrefix)
    {
        if (addrs == null)
            return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < addrs.length; i++)
        {
            if (addrs[i] == null)
                continue;
            byte[] bytes = addressBytes(addrs[i]);
            if (lengthPrefix)
                out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    /** A forward list: the length-prefixed form. */
    protected static byte[] internetAddressArraytoByteArray(InternetAddress[] addrs)
    {
        return internetAddressArraytoBytes(addrs, true);
    }

    /** One plain value per address, for attributes compared value by value. */
    protected static byte[][] internetAddressArraytoArrayByteArray(InternetAddress[] addrs)
    {
        if (addrs == null)
            return null;
        byte[][] values = new byte[addrs.length][];
        for (int i = 0; i < addrs.length; i++)
            values[i] = addressBytes(addrs[i]);
        return values;
    }

    protected static byte[][] makeLdapOctetStringArray(MACAddress[] macs)
    {
        if (macs == null)
            return null;
        byte[][] values = new byte[macs.length][];
        for (int i = 0; i < macs.length; i++)
            values[i] = macs[i].getByteArray();
        return values;
    }

    protected static byte[][] ResourceRecordArraytoByteArray(ResourceRecord[] rrs)
    {
        if (rrs == null)
            return null;
        byte[][] values = new byte[rrs.length][];
        for (int i = 0; i < rrs.length; i++)
            values[i] = rrs[i].getByteArray();
        return values;
    }

    /** The statement lines, one value each (case ignore strings). */
    protected static String[] makeNdsCaseIgnoreString1(LinuxStatement statement)
    {
        return statement == null ? null : statement.getStatement();
    }

    /******************** attribute sets and modification records ********************/

    /** Adds the values to the named attribute of the set; a null value adds nothing. */
    protected static void addToAttributeSet(Attributes objAttribs, String attrName, Object[] values)
    {
        if (values == null)
            return;
        for (int i = 0; i < values.length; i++)
            addToAttributeSet(objAttribs, attrName, values[i]);
    }

    /** Adds a value (a String, a byte array, or any other value as its text) to the named attribute. */
    protected static void addToAttributeSet(Attributes objAttribs, String attrName, Object value)
    {
        if (value == null)
            return;
        Attribute attr = objAttribs.get(attrName);
        if (attr == null)
        {
            attr = new BasicAttribute(attrName);
            objAttribs.put(attr);
        }
        attr.add(value instanceof byte[] ? value : value.toString());
    }

    protected static void addToAttributeSet(Attributes objAttribs, String attrName, LinuxStatement statement)
    {
        addToAttributeSet(objAttribs, attrName, makeNdsCaseIgnoreString1(statement));
    }

    /** The modification record that the subclass updates add their items to. */
    protected Vector getModificationRecord(DNIPObject newObj)
    {
        return new Vector();
    }

    private static boolean sameValue(Object a, Object b)
    {
        if (a instanceof byte[] && b instanceof byte[])
            return java.util.Arrays.equals((byte[]) a, (byte[]) b);
        return a.equals(b);
    }

    /**
     * Adds to modRec the item that turns the single value oldVal into newVal: a replace, or a
     * removal when newVal is null.  Values other than Strings and byte arrays are written as text.
     * @return true when the values differ
     */
    protected static boolean makeModEnumRecord(Vector modRec, String attrName, Object oldVal, Object newVal)
    {
        if (oldVal != null && !(oldVal instanceof byte[]))
            oldVal = oldVal.toString();
        if (newVal != null && !(newVal instanceof byte[]))
            newVal = newVal.toString();
        if (oldVal == null ? newVal == null : newVal != null && sameValue(oldVal, newVal))
            return false;
        if (newVal == null)
            modRec.addElement(new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(attrName)));
        else
            modRec.addElement(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(attrName, newVal)));
        return true;
    }

    /**
     * Adds to modRec the items that turn the value list oldVals into newVals: the removal of the
     * values only in oldVals, then the addition of those only in newVals.  These values are also
     * put in delVals and addVals when those are given.
     * @return true when the lists differ
     */
    protected static boolean makeMultiModEnumRecord(Vector modRec, String attrName, Object[] oldVals,
                                                    Object[] newVals, Vector addVals, Vector delVals)
    {
        Attribute delAttr = new BasicAttribute(attrName);
        Attribute addAttr = new BasicAttribute(attrName);
        collectMissing(oldVals, newVals, delAttr, delVals);
        collectMissing(newVals, oldVals, addAttr, addVals);
        if (delAttr.size() > 0)
            modRec.addElement(new ModificationItem(DirContext.REMOVE_ATTRIBUTE, delAttr));
        if (addAttr.size() > 0)
            modRec.addElement(new ModificationItem(DirContext.ADD_ATTRIBUTE, addAttr));
        return delAttr.size() > 0 || addAttr.size() > 0;
    }

    /** Puts the values of from that others lacks into attr (and into list when given). */
    private static void collectMissing(Object[] from, Object[] others, Attribute attr, Vector list)
    {
        if (from == null)
            return;
        for (int i = 0; i < from.length; i++)
        {
            boolean found = (from[i] == null);
            for (int j = 0; others != null && !found && j < others.length; j++)
                found = (others[j] != null) && sameValue(from[i], others[j]);
            if (!found && attr.add(from[i]) && list != null)
                list.addElement(from[i]);
        }
    }

    /** Returns a copy of array with elem added at the end. */
    protected static String[] addElemToArray(String[] array, String elem)
    {
        int len = (array == null) ? 0 : array.length;
        String[] newArray = new String[len + 1];
        if (array != null)
            System.arraycopy(array, 0, newArray, 0, len);
        newArray[len] = elem;
        return newArray;
    }

    /******************** copies for clone ********************/

    protected static String[] cloneAttribute(String[] value)
    {
        return value == null ? null : value.clone();
    }

    protected static byte[] cloneAttribute(byte[] value)
    {
        return value == null ? null : value.clone();
    }

    protected static InternetAddress cloneAttribute(InternetAddress value)
    {
        return value == null ? null : (InternetAddress) value.clone();
    }

    protected static InternetAddress[] cloneAttribute(InternetAddress[] value)
    {
        if (value == null)
            return null;
        InternetAddress[] copy = value.clone();
        for (int i = 0; i < copy.length; i++)
            copy[i] = cloneAttribute(value[i]);
        return copy;
    }

    protected static MACAddress cloneAttribute(MACAddress value)
    {
        return value == null ? null : new MACAddress(value.getByteArray(), value.isMAC());
    }

    protected static MACAddress[] cloneAttribute(MACAddress[] value)
    {
        if (value == null)
            return null;
        MACAddress[] copy = new MACAddress[value.length];
        for (int i = 0; i < copy.length; i++)
            copy[i] = cloneAttribute(value[i]);
        return copy;
    }

    protected static Date cloneAttribute(Date value)
    {
        return value == null ? null : new Date(value.getTime());
    }

    protected static DHCPOptions cloneAttribute(DHCPOptions value)
    {
        return value == null ? null : (DHCPOptions) value.clone();
    }

    protected static LinuxDHCPOptions cloneAttribute(LinuxDHCPOptions value)
    {
        return value == null ? null : (LinuxDHCPOptions) value.clone();
    }

    protected static LinuxStatement cloneAttribute(int objectType, LinuxStatement value)
    {
        return value == null ? null : (LinuxStatement) value.clone();
    }

    protected static BootFileParameters cloneAttribute(BootFileParameters value)
    {
        return value == null ? null : new BootFileParameters(value.getByteArray());
    }

    protected static SOASerialNumber cloneAttribute(SOASerialNumber value)
    {
        return value == null ? null : (SOASerialNumber) value.clone();
    }

    protected static GlobalPreferences cloneAttribute(GlobalPreferences value)
    {
        return value == null ? null : new GlobalPreferences(value.getByteArray());
    }

    protected static RRData cloneAttribute(RRData value)
    {
        return value == null ? null : new RRDataWrapper(value.getRRDataType(), value.getRRData()).getRRData();
    }

    protected static ResourceRecord[] cloneAttribute(ResourceRecord[] value)
    {
        if (value == null)
            return null;
        ResourceRecord[] copy = new ResourceRecord[value.length];
        for (int i = 0; i < copy.length; i++)
            copy[i] = (ResourceRecord) value[i].clone();
        return copy;
    }
}

