package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.LdapParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
 * This is the placeholder for any DNS key objects DNS/DHCP information.
 *
 *
 */
public class DNSKey extends DNIPObject 
{
	/**
	 * Assigned to objClassName in the constructor.
	 */
	public static final String DNS_KEY = "dNIPDNSKey";

    public static final String DNS_KEY_ALGO = "dNIPDNSKeyAlgorithm";

    public static final String DNS_KEY_SECRET = "dNIPDNSKeySecret";

    public static final String DNS_COMMENT = "dNIPComment";

    public static final String DNS_SERVERS = "dNIPDNSServers";

    public static final String DNS_ZONES = "dNIPDNSZones";


    //
    // Instance data
    //

    protected String secretKey = null;
    
	protected String keyAlgorithm = null;

    protected String comment;

    protected String[] servers = null;

    protected String[] zones = null;


	// ldap attributes associated with this object 
	/**
	 * The list contains all the attributes that are read for DNS key objects.
	 */
    private static String[] DNSKeyAttrsToRead = 
    		            {
    							"CN",
    							DNS_KEY_ALGO ,
								DNS_KEY_SECRET ,		
								DNS_SERVERS,
								DNS_ZONES,
    							DNS_COMMENT
    					} ;


    //
    // Instance methods
    //

    /**
     * Constructor for DNSKey object.  Initializes all private data.
     */
    public DNSKey()
    {
        // resetObjAttributes() is called last, after the attribute list and class name are in
        // place.
        objAttrsToRead = DNSKeyAttrsToRead;

        objClassName = DNS_KEY;

        resetObjAttributes();
    }


    // initialize all the attributes to null
    /**
     * Resets all the attrributes of the class object.
     */
    @Override
	protected void resetObjAttributes()
    {
        // Calls the base reset first so the common fields are cleared along with the key fields
        // below.
        super.resetObjAttributes();

        secretKey = null;
        
        keyAlgorithm = null;
        
        comment = null;

        servers = null;
        zones = null;
    }

    // special parsing for secretKey Algorithm, secretkey, comment, dns servers and dns zones
    /**
     * Special parsing for  attrributes for services is done in this function. Some operations requires
     * some special operations before reading an attrribute. This function deals with such attrributes.
     * 
     * @param  objAttribs attribute object
     */
    
    @Override
	protected void parseSpecialAttributes(Attributes objAttribs)
    {
        // Each field is assigned only when its attribute is present in objAttribs; a missing
        // attribute leaves the field as it was. The secret is read as raw bytes and cut at the
        // first zero byte, while the other values are read as strings or string arrays.
        Attribute     attr  = null;

        // dNIPDNSKeyAlgorithm
        if ((attr = objAttribs.get(DNS_KEY_ALGO)) != null)
        	keyAlgorithm = getStringFromAttribute(attr);

        // dNIPDNSKeySecret
        if ((attr = objAttribs.get(DNS_KEY_SECRET)) != null)
        	secretKey = stringFromByteArray(new ByteArrayInputStream(getByteArrayFromAttribute(attr)));

		// dNIPComment
        if ((attr = objAttribs.get(DNS_COMMENT)) != null)
            comment = getStringFromAttribute(attr);

        // dNIPDNSZones
        if ((attr = objAttribs.get(DNS_ZONES)) != null)
            zones = getStringArrayFromAttribute(attr);

        // dNIPDNSServers
        if ((attr = objAttribs.get(DNS_SERVERS)) != null)
            servers = getStringArrayFromAttribute(attr);
    }

    // reads bytes up to the end of the stream or the first zero byte
    private String stringFromByteArray(ByteArrayInputStream inputStream) 
    {
	    // Copies bytes until the stream ends or a zero byte is read, then decodes them with the
	    // platform default charset, the same one String.getBytes() uses when the secret is
	    // written. Example: bytes 6B 31 00 41 give "k1"; an empty stream gives an empty string.
	    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	    int input;
	    while ((input = inputStream.read()) != -1) {
		    // A zero byte ends the string; anything after it is dropped.
		    if (0 == input) {
    		    break;
	    	}
		    else {
                outputStream.write((byte)input);
		    }
	    }
	    byte [] stringBytes = outputStream.toByteArray();
	    return new String(stringBytes,0,stringBytes.length);
    }

    /**
     * The attributes, which are not common to all ldap objects is dealt in this function.
     * Objects applies attributes specific to their ldap entries.
     * 
     * @param  objAttribs An attribute object(reference)
     */
    
    @Override
    protected void getSpecialObjectAttributes(Attributes objAttribs)
    		throws DNIPDBAccessException
    {
		// dNIPComment
        if (comment != null)
            addToAttributeSet(	objAttribs,
                            	DNS_COMMENT,
                            	comment);

        // dNIPDNSKeyAlgorithm
        if (keyAlgorithm != null)
        	addToAttributeSet(	objAttribs,
                            	DNS_KEY_ALGO,
								keyAlgorithm);

        // dNIPDNSKeySecret
        if (secretKey != null)
            addToAttributeSet(	objAttribs,
                            	DNS_KEY_SECRET,
								secretKey.getBytes());

        // dNIPDNSServers
        if(servers != null)
            addToAttributeSet(	objAttribs,
                            	DNS_SERVERS,
                            	servers);

        // dNIPDNSZones
        if(zones != null)
            addToAttributeSet(	objAttribs,
                            	DNS_ZONES,
                            	zones);

    }

    /**
     * Get the name portion of the FDN without the type.
     * @return An string object.
     */
    
    @Override
	public String getDisplayName()
    {
        // tokenize the name and get the object name
        LdapParser lp = new LdapParser(dn);
        
        // dn must be set; the name part returned by the parser goes through encodeKeyName for
        // display.
        return (encodeKeyName(lp.GetName()));
    }

    /**
     * Converts the stored key name to its display form.
     *
     * @param keyName the name
     * @return converted key name.
     */
    
    private String encodeKeyName(String keyName)
    {
        // The order matters: underscores become dots first, so the underscores made from '#' in
        // the last step are not turned into dots. Example: a_b\#c becomes a.b\#c, then a.b#c, then
        // a.b_c.
        keyName = keyName.replace('_', '.');
        // The regex matches a backslash followed by '#', leaving just the '#'.
        keyName = keyName.replaceAll("\\\\#", "#");
        keyName = keyName.replace('#', '_');

        return (keyName);
    }

    /**
     * Get the comment field
     * @return An string object.
     */
    
    public String getComment()
    {
        return (comment);
    }

    /**
     * Set the comment field
     * @param newComment description about the key.
     */
    
    public void setComment(String newComment)
    {
        comment = newComment;
    }

   

   /**
    * Get the Secret Key Algorithm
    * @return The key algorithm
    */
    public String getKeyAlgo()
    {
       return (keyAlgorithm);
    }

    /**
    * Set the Secret Key Algorithm
    * @param newAlgo  The new algorithm
    */
    public void setKeyAlgo(String newAlgo)
    {
       keyAlgorithm = newAlgo;
    }
    
    /**
     * Get the Secret Key
     * @return The key
     */
     public String getSecretKey()
     {
        // Drops the first and last character, the quotes setSecretKey adds; a stored value of "k1"
        // including its quotes returns k1. secretKey must be non-null and at least two characters
        // long.
        return secretKey.substring(1, secretKey.length()-1);
     }
 
     /**
     * Set the Secret Key
     * @param newKey  The new secret key
     */
     public void setSecretKey(String newKey)
     {
    	 // The trimmed key is stored wrapped in double quotes, and that quoted form is what is
    	 // written to the directory and compared in update. Example: " k1 " is stored as "k1" with
    	 // the quotes. newKey must be non-null.
    	 secretKey = '\"' + newKey.trim() + "\"";
     }
    
    /**
     * Set the DNS Servers list
     * @param serverDN Add adds a new server to the list of existing servers
     */
    public void setDNSServers(String serverDN)
    {
        // Appends serverDN to the current list without checking for duplicates; a null list
        // becomes a one-element array. A new array is always built, so arrays handed out earlier
        // are not changed.
        ArrayList arr;

        if (servers != null) {
            arr = new ArrayList(servers.length);
            for (int i = 0; i < servers.length; i++)
                arr.add(servers[i]);
        } else {
            arr = new ArrayList(1);
        }

        arr.add(serverDN);

        servers = new String[arr.size()];
        
        for (int i = 0; i < servers.length; i++)
            servers[i] = arr.get(i).toString();

        return;                              
    }

    /**
     * Removes a particular entry from the DNS Server list
     * @param delEntry The server to be deleted
     */
    public void removeEntryFromServerList(String delEntry)
    {        
       // Removes every entry equal to delEntry. A null list stays null; removing the last entry
       // leaves an empty array rather than null. Entries must be non-null because equals is called
       // on them.
       ArrayList arr;
        
       if (servers != null){
          arr = new ArrayList();
          for (int i = 0; i < servers.length; i++)
             if (!servers[i].equals(delEntry))
                arr.add(servers[i]);
            
          servers = new String[arr.size()];
          for (int i = 0; i < arr.size(); i++)
              servers[i] = arr.get(i).toString();
       }       
        return;                              
    }
    
    /**
     * Resets the DNS Servers list. Replaces the existing server list with the new one
     * @param newServers The array containing new DNS Server fully qualified names
     */
    public void resetDNSServers( String[] newServers)
    {                
       // Keeps the caller's array itself, so later changes to it by the caller show up here; null
       // clears the list.
       servers = newServers;       
       return;                              
    }

    /**
     * Resets the DNS Zones list. Replaces the existing zone list with the new one
     * @param newZones The array containing new Zone fully qualified names
     */
    public void resetDNSZones(String[] newZones)
    {
        // Same as resetDNSServers: the caller's array is kept, and null clears the list.
        zones = newZones;
        return;                              
    }
    
    /**
     * Removes a particular entry from the DNS Zone list
     * @param delEntry The Zone to be deleted
     */
    public void removeEntryFromZoneList(String delEntry)
    {        
       ArrayList arr;        
       // Same rules as removeEntryFromServerList, applied to the zones.
       if (zones != null){
          arr = new ArrayList();
          for (int i = 0; i < zones.length; i++)
             if (!zones[i].equals(delEntry))
                arr.add(zones[i]);
            
          zones = new String[arr.size()];
          for (int i = 0; i < arr.size(); i++)
              zones[i] = arr.get(i).toString();
       }
       return;                              
    }
    
     /**
     * Adds an Entry to the DNS Zone list
     * @param addEntry The Zone to be added
     */
    public void addEntrytoZoneList(String addEntry)
    {        
       // Unlike setDNSZones, this removes existing copies of addEntry first, so the entry appears
       // once and moves to the end. Example: {a, b, c} plus b gives {a, c, b}.
       ArrayList arr;        
       if (zones != null){
          arr = new ArrayList();
          for (int i = 0; i < zones.length; i++)
             if (!zones[i].equals(addEntry))
                arr.add(zones[i]);
            
          zones = new String[arr.size()+1];
          for (int i = 0; i < arr.size(); i++)
              zones[i] = arr.get(i).toString();
          zones[arr.size()] = addEntry;
       }
       else
       {
          zones = new String[1];
          zones[0] = addEntry;            
       }       
    }
    
    /**
     * Set the DNS Zones list
     * @param zoneDN Add adds a new zone to the list of existing zones
     */
    public void setDNSZones(String zoneDN)
    {
        // Appends zoneDN without a duplicate check; addEntrytoZoneList keeps entries unique.
        ArrayList arr;

        if (zones != null) {
            arr = new ArrayList(zones.length);
            for (int i = 0; i < zones.length; i++)
                arr.add(zones[i]);
        } else {
            arr = new ArrayList(1);
        }

        arr.add(zoneDN);
        
        zones = new String[arr.size()];
        
        for (int i = 0; i < zones.length; i++)
            zones[i] = arr.get(i).toString();

        return;                              
    }
    
    /**
     * Get the DNS Server list
     * @return An array of strings containing the fully-qualified names of
     * DNS servers
     */
    public String[] getDNSServers()
    {
        // Returns the internal array, which may be null.
        return (servers);
    }

    /**
     * Get the DNS Zone list
     * @return An array of strings containing the fully-qualified names of
     * DNS Zones
     */
    public String[] getDNSZones()
    {
        return (zones);
    }    

    

   /**
    * Creates a new record on the Directory Server specified by the ctx.
    * <P> Sets the default ACL information on the record.
    * <P> Reads the existing list and appends the new key object(this) to the list.
    *  Updates the modified list back to the Directory Server.
    *
    * @param ctx  : DirContext where the object is created
    * @param ndsCtxName  : DirContext name under which object is created
    * @param LocatorRef locator reference to update the changes accordingly.
    *
    * @exception DNIPDBAccessException
    */

    
    public void create(DirContext ctx, String ndsCtxName, String LocatorRef)
    	throws DNIPDBAccessException
    {
        int numTries = 0;

        // cn is needed to build the new entry's name.
        if (cn == null)
            throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");

        DirContext objectDirContext = null;
        DirContext KeyContext = null;

        DirContext locatorDirContext = null;

        DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);

        Locator origLocator = new Locator();

        // if you need to create the Key, read the existing list and
        // append the KeyObj to the list and update the new one.
        String[] locatorAttrsToRead =
                            {
                                    "dNIPGroupReference"
                            };

        // The locator is read first because its group reference is needed for the ACLs, which are
        // set before getObjectAttribs() gathers the attributes for createSubcontext.
        locatorDirContext = origLocator.read(ctx, LocatorRef, locatorAttrsToRead);
        String groupRef = origLocator.getGroupRef();
        // Without a group reference no ACLs are set and the entry is created with its attributes
        // alone.
        if (groupRef != null)
        {
   			setldapACL ("#[Entry Rights]", groupRef, 7, "entry");
			setldapACL ("#[All Attributes Rights]", groupRef, 32, "entry");
        }

        // add the CN component to the name
        parsedName.addComponent(null, cn);

        // dn holds the full name including cn before the entry is created, so the error thrown on
        // failure and the locator entry both use it.
        dn = parsedName.toString();

        objectDirContext = getObjectContext(ctx, ndsCtxName, null);

        try
        {
            KeyContext =
                    objectDirContext.createSubcontext(  cn,
                                                        getObjectAttribs());
        }
        catch(NamingException e)
        {
        		throw new DNIPDBAccessException (e, dn);
    	}
    	
        String KeyName = dn;

        DNIPDBAccessException ndsError = null;

        // The key list change is made on a clone and passed to update together with the original;
        // origLocator takes the clone only after update returns normally.
        Locator templocator = (Locator) origLocator.clone();
        try
        {
            // set multi-value attribute update
            templocator.setDNSKeysList(dn);
            // The locator is written through DNIPDoc.context, not the ctx passed in.
            origLocator.update(DNIPDoc.context, templocator);
            origLocator = templocator;

        } // try ends
		catch (DNIPDBAccessException e)
        {
          numTries++;
          switch (e.getCCode())
            {

              case DNIPDBError.ERR_DUPLICATE_VALUE:
                  	// the value is already in the list
                  	break;
              default:
                  	ndsError = e;
                  	break;
            }
        }

        if (ndsError != null)
            throw ndsError;
    } //create ends

    /**
     * Deletes an object from the Directory Server specified by ctx.
     *
     * @param ctx  : DirContext where the object is to be deleted
     *
     * @exception DNIPDBAccessException
     */
    
    @Override
    public void deleteLeafObjects(DirContext ctx)
    throws DNIPDBAccessException
    {
        // delete the container
        deleteChild(ctx, dn);                
    }


    /**
     * Modifies the attrubutes of object on the Directory Server pointed by ctx.
     *<P>
     *  This Function modifies all the attributes of the object defined in this
     *  class to the values set in newObj on the Directory Server pointed
     *  by ctx.  The DN of the object is taken to be the same as
     *  is set for 'this' object.
     * <P>
     *  If no changes are detected, no DirContext write  operations
     *  are performed.
     *
     * @param ctx  : DirContext where the object is created
     *
     * @exception DNIPDBAccessException
     */
 
    
    @Override
    public void update(DirContext ctx, DNIPObject newObj)
            throws DNIPDBAccessException
    {
    	
        // get a vector of DirContext.ModificationItem
        Vector modRec = super.getModificationRecord(newObj);

        // newObj must be a DNSKey, and both objects need a non-null secretKey because getBytes is
        // called on each.
        DNSKey               modObj  = (DNSKey)newObj ;
        DirContext           objectDirContext  = null,      poolDirContext   = null;

        // dNIPDNSKeyAlgorithm
        makeModEnumRecord(modRec,
        				  DNS_KEY_ALGO,
                          keyAlgorithm,
                          modObj.keyAlgorithm);

        // dNIPDNSKeySecret
        makeModEnumRecord(modRec,
        				  DNS_KEY_SECRET,
                          secretKey.getBytes(),
                          modObj.secretKey.getBytes());

		// dNIPComment
        makeModEnumRecord(modRec,
                          DNS_COMMENT,
                          comment,
                          modObj.comment);

        // dNIPDNSServers
        makeMultiModEnumRecord(modRec,
                          DNS_SERVERS,
                          servers,
                          modObj.servers, null, null);


		// dNIPDNSZones
        makeMultiModEnumRecord(modRec,
                          DNS_ZONES,
                          zones,
                          modObj.zones, null, null);

        // Nothing changed, so no write is made.
        if(modRec.size() == 0)
            return;

        try
        {
            ModificationItem[] modRecArray = new ModificationItem[modRec.size()];

            modRec.copyInto(modRecArray);

            objectDirContext = getObjectContext(ctx,
                                                dn,
                                                null);

            // An empty name applies the modifications to the object context itself.
            objectDirContext.modifyAttributes(  "",
                                                modRecArray);
        }
        catch(NamingException e)
        {
        	throw new DNIPDBAccessException (e, dn);
        
        }
    }


    /**
     * This returns DNS key object(s) under the locator object(s)
     * Depending on the objectScope the appropriate set must be returned
     * This will be a combination of reading all the object left under the locator
     */

    public static Vector getSummaryObjectList(DirContext ctx, String locatorDn)
    		throws DNIPDBAccessException
    {
    	String[] locatorAttrsToRead = {
                "dnipDNSKeyList" // get the list of dns keys at this locator
        };

    	String[] serverAttrsToRead = {
	            "CN",
	            DNS_KEY_ALGO,
	            DNS_KEY_SECRET,		
				DNS_SERVERS,
				DNS_ZONES,
	            DNS_COMMENT
    	};

    	// cycle through the list and getthe summary objects
    	Locator myLocator = new Locator();
        Vector summaryObjs = new Vector(1);

        myLocator.read(ctx, locatorDn, locatorAttrsToRead);
        
        // With no key list on the locator the result is an empty Vector, not null.
        if (myLocator.DNSKeysDn != null)
        {
           // One DNSKey is reused for every read in the loop.
           DNSKey keyObj = new DNSKey();
           SummaryDNSKey sumObj = null;

           // KeyName is upper-cased before endsWith, so objectScope only matches if it is upper
           // case itself.
           for (int i = 0; i < myLocator.DNSKeysDn.length; i++)
           {
               // read using this object
               String KeyName = myLocator.DNSKeysDn[i];

               // see if the object has to be filtered
               if ((null != objectScope) &&
                   (!KeyName.toUpperCase().endsWith(objectScope)))
                   continue;

               try
               {
                   // A key that cannot be read is skipped, and only summaries with dataValid set
                   // are returned.
                   keyObj.read(ctx, KeyName, serverAttrsToRead);

                   sumObj = new SummaryDNSKey(KeyName, keyObj.getDisplayName(),keyObj.getKeyAlgo(),
                                              (keyObj.secretKey == null) ? null : keyObj.getSecretKey());

                   if (sumObj.dataValid)
                       summaryObjs.addElement(sumObj);
               }
               catch (DNIPDBAccessException e)
               {
                  // if you are not able to read it simply skip and continue
               }
            }

       }

       return summaryObjs;

   }
    
    /**
     * return an clone object.
     * @return clone object which is same as original.
     */ 
    @Override
    public Object clone()
    {
        // The arrays are shared with the clone, not copied. The list methods here build new arrays
        // instead of editing them in place, so changes made through them do not reach the other
        // object.
        DNSKey newObj = new DNSKey();

        newObj.dn = dn;
        newObj.cn = cn;

        // dNIPDNSKeyAlgorithm
        newObj.keyAlgorithm = keyAlgorithm;

        // dNIPDNSKeySecret
        newObj.secretKey = secretKey;


		// dNIPComment
        newObj.comment = comment;

		//DNIPDNSZones
		newObj.zones = zones;

 	   //DNIPDNSServers
		newObj.servers = servers;
        
        return (newObj);
    }


    /**
     * Get all the summary components of this object under the base
     * and return a Vector.  The base is the CONTAINER under which object
     * exists.  Depending on the objectScope the appropriate set must
     * be returned.
     * This will be a combination of reading all the object
     * left under the locator
     * the implentation is achieved in the static function and used here
     */

    @Override
    public Vector getSummaryList(DirContext ctx)
    throws DNIPDBAccessException
    {
        // This object's own DN is used as the locator DN.
        return getSummaryObjectList(ctx, getDN());

    }
}
