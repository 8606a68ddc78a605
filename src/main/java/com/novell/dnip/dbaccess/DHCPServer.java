/*
 * Maps a DHCP server entry in a JNDI directory onto typed fields and back. Reads fill the fields
 * through parseSpecialAttributes, and writes build attribute sets through
 * getSpecialObjectAttributes. update compares this object with a modified copy and sends
 * ModificationItems built from each pair of values. create adds the entry, then links it to its
 * primary NCP server, to its locator's server list and to the locator's group, and removes the new
 * entry again when the NCP or group step fails. The ping attribute is an integer of bit flags held
 * in pingAttribVal, changed either in memory or directly in the directory through the static bit
 * helpers.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.util.ByteConverter;

import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

public class DHCPServer extends DNIPObject
{
  /**
   * Object class name of the entry; the constants after it are the directory attribute names that
   * the methods below read, write and compare.
   */
  public final static String DHCP_SERVER            = "dNIPDHCPServer"; 
  public final static String DHCPS_VERSION          = "dNIPDHCPVersion";
  public final static String DHCPS_IP_ASSN_POLICY   = "dNIPIPAssignmentPolicy";
  public final static String DHCPS_PING_FLAG        = "dNIPPingEnable";
  public final static String DHCPS_AUDIT_LEVEL      = "dNIPAuditLevel";
  public final static String DHCPS_SNMP_TRAP_FLAG   = "dNIPSNMPTrapFlag";
  public final static String DHCPS_SUB_RNG_ATTR     = "dNIPSubnetAddressRangeAttr";
  public final static String DHCPS_PRIM_SRVR_REF    = "dNIPPrimaryServerReference";
  public final static String DHCPS_SEC_SRVR_REF     = "dNIPSecondaryServerReference";  
  public final static String DHCPS_FT_UPDT          = "dNIPFTUpdateInterval";
  public final static String DHCPS_FT_AUTO          = "dNIPFTAutomatic"; 
  public final static String DHCPS_FT_SYNC          = "dNIPFTSyncDelay";
  public final static String DHCPS_SRVR_IP_ADDRS    = "dNIPServerIPAddress";  
  public final static String DHCPS_PUBLIC_KEY       = "dNIPPublicKey";
  public final static String DHCPS_MSG_ID           = "dNIPMessageID";
  public final static String DHCPS_NEW_ATTRIB       = "dNIPNewAttrib";
  public final static String DHCPS_COMMENT          = "dNIPComment";   

  /**
   * Each field stays null when its attribute is absent, and getSpecialObjectAttributes uses null
   * to leave the optional ones out.
   */
  protected Integer version;
  protected Integer   ipPolicy;
  protected Integer   auditLevel;
  protected Integer   msgID;
  protected Integer   snmpFlag;
  protected Integer   pingEnable;
  protected String[] rangeRefs;
  protected String    priServer;
  protected String    secServer;
  protected Integer   ftUpdate;
  protected Boolean ftAuto;
  protected Integer   ftSync;
  protected InternetAddress[] srvrIPAddrs;
  protected String    comment;
  protected byte[]    publicKey;

  /**
   * Bit flags of the ping attribute and the value the ping, start and stop accessors work on;
   * pingEnable is only its boxed copy, refreshed before writes, and 0 means no attribute is
   * written (see getPingEnableAttr).
   */
  protected int pingAttribVal;

  // member variables used for building modification records
  protected String s1;
  protected String s2;

  /**
   * Given to objAttrsToRead by the constructor, so a plain read requests CN, ACL and every
   * attribute that parseSpecialAttributes handles.
   */
  private static String[] DHCPSrvrAttrsToRead =
  {
    "CN",
    "ACL",
    DHCPS_VERSION,
    DHCPS_IP_ASSN_POLICY,
    DHCPS_PING_FLAG,
    DHCPS_AUDIT_LEVEL,
    DHCPS_SNMP_TRAP_FLAG,
    DHCPS_SUB_RNG_ATTR,
    DHCPS_PRIM_SRVR_REF,
    DHCPS_SEC_SRVR_REF,
    DHCPS_FT_UPDT,
    DHCPS_FT_AUTO,
    DHCPS_FT_SYNC,
    DHCPS_SRVR_IP_ADDRS,
    DHCPS_PUBLIC_KEY,
    DHCPS_MSG_ID,
    DHCPS_NEW_ATTRIB,
    DHCPS_COMMENT
  };

  /**
   * Single-attribute list used by the static bit helpers so they read only the ping flag before
   * rewriting it.
   */
  private static String[] pingAttr = 
  {
    DHCPS_PING_FLAG
  };

  /**
   * Constructs a DHCPServer object
   */
  public DHCPServer()
  {
    // Call the super class constructor
    super();

    // Set before any read so the superclass knows which attributes to request.
    objAttrsToRead = DHCPSrvrAttrsToRead;

    // set the objectClassName
    objClassName  = DHCP_SERVER;
    // Dispatches to the override below, so every field starts null and pingAttribVal starts at 0.
    resetObjAttributes();
  }

  protected void resetObjAttributes()
  {
    super.resetObjAttributes();

    version     = null;
    ipPolicy    = null;
    auditLevel  = null;
    pingEnable  = null;
    pingAttribVal = 0;
    msgID = null;
    snmpFlag    = null;
    rangeRefs   = null;
    priServer   = null;
    secServer   = null;
    ftUpdate    = null;
    ftAuto   = null;
    ftSync      = null;
    srvrIPAddrs = null;
    comment     = null;
    publicKey   = null;
  }  
  
  /**
   * Copies each attribute that is present into its field; an absent attribute leaves its field as
   * it was. Numeric attributes go through new Integer(String), which throws NumberFormatException
   * on a non-numeric value.
   */
  protected void parseSpecialAttributes(Attributes objAttribs)
  {
    Attribute attr = null;

    if((attr = objAttribs.get(DHCPS_VERSION)) != null)
      version = new Integer(getStringFromAttribute(attr));

    if((attr = objAttribs.get(DHCPS_IP_ASSN_POLICY)) != null)
      ipPolicy = new Integer(getStringFromAttribute(attr));

    if((attr = objAttribs.get(DHCPS_PING_FLAG)) != null)
    {
      pingEnable = new Integer(getStringFromAttribute(attr));
      // Keeps the bit field in step with the value just read, since the bit setters and getters
      // work only on pingAttribVal.
      pingAttribVal = pingEnable.intValue();
    }

    if((attr = objAttribs.get(DHCPS_MSG_ID)) != null)
      msgID = new Integer(getStringFromAttribute(attr));

    if((attr = objAttribs.get(DHCPS_AUDIT_LEVEL)) != null)
      auditLevel = new Integer(getStringFromAttribute(attr));

    if((attr = objAttribs.get(DHCPS_SNMP_TRAP_FLAG)) != null)
      snmpFlag = new Integer(getStringFromAttribute(attr));

    if((attr = objAttribs.get(DHCPS_FT_UPDT)) != null)
      ftUpdate = new Integer(getStringFromAttribute(attr));

    if((attr = objAttribs.get(DHCPS_FT_SYNC)) != null)
      ftSync = new Integer(getStringFromAttribute(attr));

    if((attr = objAttribs.get(DHCPS_SRVR_IP_ADDRS)) != null)
      srvrIPAddrs = makeIPAddressInstanceArray(dns_getByteArrayFromAttribute(attr));

    if((attr = objAttribs.get(DHCPS_FT_AUTO)) != null)
      ftAuto = getBooleanFromAttribute(attr);

    if((attr = objAttribs.get(DHCPS_PRIM_SRVR_REF)) != null)
      priServer = getStringFromAttribute(attr);

    if((attr = objAttribs.get(DHCPS_SEC_SRVR_REF)) != null)
      secServer = getStringFromAttribute(attr);

    if((attr = objAttribs.get(DHCPS_COMMENT)) != null)
       comment = getStringFromAttribute(attr);

    if((attr = objAttribs.get(DHCPS_SUB_RNG_ATTR)) != null)
      rangeRefs = getStringArrayFromAttribute(attr);

    if((attr = objAttribs.get(DHCPS_PUBLIC_KEY)) != null)
       publicKey  = getByteArrayFromAttribute(attr); 
  }

  /**
   * version and ipPolicy are written unconditionally, so both must be set before this runs or
   * toString throws NullPointerException; the other Integer and Boolean fields are written only
   * when non-null.
   */
  protected void getSpecialObjectAttributes(Attributes objAttribs)
                throws DNIPDBAccessException
  {
    // special attribute required
    addToAttributeSet(objAttribs, DHCPS_VERSION, version.toString());
    addToAttributeSet(objAttribs, DHCPS_IP_ASSN_POLICY, ipPolicy.toString());

    // optional attributes
    if(auditLevel != null)
      addToAttributeSet(objAttribs, DHCPS_AUDIT_LEVEL, auditLevel.toString()); 

    // Refreshes pingEnable from the bit field so flags changed through setPingEnable, setStartBit
    // or setStopBit reach the directory; a bit field of 0 yields null and the attribute is
    // skipped.
    pingEnable = getPingEnableAttr();

    if(pingEnable != null)
      addToAttributeSet(objAttribs, DHCPS_PING_FLAG, pingEnable.toString());

    if(msgID != null)
      addToAttributeSet(objAttribs, DHCPS_MSG_ID, msgID.toString());

    if(snmpFlag != null)
      addToAttributeSet(objAttribs, DHCPS_SNMP_TRAP_FLAG, snmpFlag.toString());

    if(ftUpdate != null)
      addToAttributeSet(objAttribs, DHCPS_FT_UPDT, ftUpdate.toString());

    if(ftSync != null)
      addToAttributeSet(objAttribs, DHCPS_FT_SYNC, ftSync.toString());

    if(ftAuto != null)
      addToAttributeSet(objAttribs, DHCPS_FT_AUTO, ftAuto.toString());

    addToAttributeSet(objAttribs, DHCPS_SUB_RNG_ATTR, rangeRefs);
    addToAttributeSet(objAttribs, DHCPS_PRIM_SRVR_REF, priServer);
    addToAttributeSet(objAttribs, DHCPS_SEC_SRVR_REF, secServer);
   
    // Addresses are written only when the array exists and its first slot is filled; an array
    // whose first element is null counts as no addresses.
    if((null != srvrIPAddrs) && (null != srvrIPAddrs[0]))
      addToAttributeSet(objAttribs, DHCPS_SRVR_IP_ADDRS,
                              internetAddressArraytoBytes(srvrIPAddrs));
    addToAttributeSet(objAttribs, DHCPS_PUBLIC_KEY, publicKey);   
    addToAttributeSet(objAttribs, DHCPS_COMMENT, comment);
  }

  /**
   * gets the Server Version.
   */
  public Integer getSrvrVersion() { return version; }

  /**
   * sets The Server Version.
   */
  public void setSrvrVersion(Integer newSrvrVersion) { version = newSrvrVersion; }

  /**
   * gets the IP Assignment Policy.
   */
  public Integer getIPAssnPolicy() { return ipPolicy; }

  /**
   * sets the IP Assignment Policy.
   */
  public void setIPAssnPolicy(Integer newIPAssnPolicy) { ipPolicy = newIPAssnPolicy; }

  /*
   * gets the pingattrValue
   */
  protected Integer getPingEnableAttr()
  {
    // Returns null for 0 so an all-clear bit field means no ping attribute instead of the value
    // "0".
    Integer val = null;

    if(0 != pingAttribVal)
      val =  new Integer(pingAttribVal);
    return val;      
  }
    
  /**
   * gets the PingEnable value.
   */
  public int getPingEnable() 
  {
    // Reports which ping mode bit is set: the PING_ENABLE bit if present, else the PING_DISABLE
    // bit, else 0. If both were read from the directory, enable wins.
    int val = (pingAttribVal & DBConstant.PING_ENABLE);

    if(0 == val)
      val = (pingAttribVal & DBConstant.PING_DISABLE);

    return val;
  }

  /**
   * sets the PingEnable value; bits 2 and 1 exclude each other.
   */
  public void setPingEnable(int val)
  {
    // Acts only on the exact PING_ENABLE or PING_DISABLE value; any other argument, including 0,
    // leaves the field unchanged. Setting one mode clears the other while the other bits survive,
    // e.g. PING_DISABLE|STOP_BIT becomes PING_ENABLE|STOP_BIT.
    if(DBConstant.PING_ENABLE == val)
    {
      pingAttribVal |= (val & DBConstant.PING_ENABLE);
      pingAttribVal &= ~DBConstant.PING_DISABLE;  
    }
    else if(DBConstant.PING_DISABLE == val)
    {
      pingAttribVal |= (val & DBConstant.PING_DISABLE);
      pingAttribVal &= ~DBConstant.PING_ENABLE;
    }
  }

  /**
   * sets the stop value in the Ping attr.
   */
  public void setStopBit(int val)
  {
    // Only ORs in the masked bit, so passing 0 does nothing and this method never clears the stop
    // bit; resetStopBit clears it in the directory.
    pingAttribVal |= (val & DBConstant.STOP_BIT);
  }

  /**
   * sets the start value in the Ping attr.
   */
  public void setStartBit(int val)
  {
    // Like setStopBit, it can only set the bit; resetStartBit clears it in the directory.
    pingAttribVal |= (val & DBConstant.START_BIT);
  }

  /**
   * gets stop bit value in the Ping attr.
   */
  public int getStopBit()
  {
    // Returns the masked bit, so a set bit yields the STOP_BIT value itself rather than 1.
    return (pingAttribVal & DBConstant.STOP_BIT);
  }

  /**
   * gets start bit value in the Ping attr.
   */
  public int getStartBit()
  {
    return (pingAttribVal & DBConstant.START_BIT);
  }

  /**
   * gets the Message ID.
   */
  public Integer getMessageID() { return msgID; }

  /**
   * sets the Message ID.
   */
  public void setMessageID(Integer newMsgID) { msgID = newMsgID; }

  /**
   * gets the Audit Level.
   */
  public Integer getAuditLevel() { return auditLevel; }

  /**
   * sets the Audit Level.
   */
  public void setAuditLevel(Integer newAuditLevel) { auditLevel = newAuditLevel; }

  /**
   * gets the SNMP Flag.
   */
  public Integer getSNMPFlag() { return snmpFlag; }

  /**
   * sets the SNMP Flag.
   */
  public void setSNMPFlag(Integer newSNMPFlag) { snmpFlag = newSNMPFlag; }

  /**
   * gets the Address Range List.
   */
  public String[] getAddrRangesList() { return rangeRefs; }

  /**
   * sets the Address Range List.
   */
  public void setAddrRangesList(String[] newAddrRangesList) { rangeRefs = newAddrRangesList; }

  /**
   * adds an address range to the Address Range List.
   */
  public void setAddrRangesList(String newAddrRange)
      { rangeRefs = addElemToArray(rangeRefs, newAddrRange);
        newAddrRange = null; }

  /**
   * gets the Primary Server Reference.
   */
  public String getPrimSrvrRef() { return priServer; }

  /**
   * sets the Primary Server Reference.
   */
  public void setPrimSrvrRef(String newPrimSrvrRef)
      { priServer = newPrimSrvrRef; }

  /**
   * gets the Secondary Server Reference.
   */
  public String getSecSrvrRef() { return secServer; }

  /**
   * sets the Secondary Server Reference.
   */
  public void setSecSrvrRef(String newSecSrvrRef) { secServer = newSecSrvrRef; }

  /**
   * gets the Fault Tolerant Update value.
   */
  public Integer getFTUpdate() { return ftUpdate; }

  /**
   * sets the Fault Tolerant Update value.
   */
  public void setFTUpdate(Integer newFTUpdate) { ftUpdate = newFTUpdate; }


  /**
   * gets the Fault Tolerant flag.
   */
  public Boolean getFTFlag() { return ftAuto; }

  /**
   * sets the Fault Tolerant flag.
   */
  public void setFTFlag(Boolean newFTFlag) { ftAuto = newFTFlag; }

  /**
   * gets the Fault Tolerant Sync Delay.
   */
  public Integer getFTSync() { return ftSync; }

  /**
   * sets the Fault Tolerant Sync Delay.
   */
  public void setFTSync(Integer newFTSync) { ftSync = newFTSync; }

  /**
   * gets the Public Key.
   */
  public byte[] getPublicKey() { return publicKey; }

  /**
   * sets the Public Key.
   */
  public void setPublicKey(byte[] newPublicKey) { publicKey = newPublicKey; }

  /**
   * gets the server IP addresses.
   */
  public InternetAddress[] getSrvrIPAddr() { return srvrIPAddrs; }

  /**
   * sets the server IP addresses.
   */
  public void setSrvrIPAddr(InternetAddress[] SrvrIPAddr)
    { srvrIPAddrs = SrvrIPAddr; }


   /**
   * gets the Comment
   */
    public String getComment() { return comment; }

  /**
   * sets the Comment
   */
    public void setComment(String newComment) { comment = newComment; }

  /**
   * creates a new DHCP server
   */
  public void create(DirContext ctx, String ndsCtxName, String LocatorRef) throws DNIPDBAccessException
  {
    // -1026: required attribute missing
    if(null == cn)
      throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");

    // The primary server reference is required because it is the NCP server to link and the member
    // added to the locator's group.
    if(priServer == null)
      throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, DHCPS_PRIM_SRVR_REF);

    int numTries = 0;
    boolean updateSuccessfull = false;
    String[] locatorAttrsToRead =   {
                                      "dNIPGroupReference"
                                    };

    String[] ncpAttrsToRead =       {
                                      "dNIPLocatorPtr",
                                      "dNIPDHCPServerReference"
                                    };

    String partName = null;
    boolean isNCPServer = true;
    DirContext objectContainerDirContext = null;
    DirContext locatorDirContext = null;

    // The new entry's dn is the container name with cn appended.
    DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);
    parsedName.addComponent(null, cn);
    dn = parsedName.toString();	 

    // check if the NCP server exists
    NCPServer server = new NCPServer();
    try
    {
      // A read-mismatch code means the referenced entry is not a matching NCP server, so linking
      // is skipped; any other error aborts before anything is created.
      server.read(ctx, priServer, ncpAttrsToRead);   
    }
    catch(DNIPDBAccessException e)
    {
      System.out.println("exception is :"+e);
      switch(e.getCCode())
      {
        // entry not found
        case DNIPDBError.DBERR_OBJ_READ_MISMATCH:       
          isNCPServer = false;
          break;
        default:
          throw e;
      }
    }

    // get the context of the container
    objectContainerDirContext = getObjectContext(ctx, ndsCtxName, null);

    // Get the Group from the Locator
    Locator origLocator = new Locator();

    // The returned context is kept for adding this server's dn to the locator's dNIPDHCPServers
    // list after the create.
    locatorDirContext = origLocator.read(ctx, LocatorRef, locatorAttrsToRead);

    String groupRef =  origLocator.getGroupRef();

    // When the locator names a group, entry rights and all-attributes rights for that group are
    // set on this object here, before the entry is created.
    if(null != groupRef)
    {
      setldapACL("#[Entry Rights]",groupRef,7,"entry");
      setldapACL("#[All Attributes Rights]",groupRef,32,"entry");
    }

    // Raised on the container before the create and restored in the finally block whatever the
    // outcome; a failure to restore is ignored so it cannot replace the create's own result.
    setConfidenceLevel(objectContainerDirContext);

    // create object
    try
    {
      objectContainerDirContext.createSubcontext(cn, getObjectAttribs());

      // update the NCP server with the LocatorRef pointer
      // and also add back pointer from NCP server to dhcp server
      if(isNCPServer)
      {
        // The link is applied as a comparison between the server as read and a modified clone,
        // with the locator pointer and the back pointer to this server set together in one update.
        NCPServer serverTemp = (NCPServer)server.clone();
        serverTemp.setLocatorRef(LocatorRef);
        serverTemp.setDHCPServerRef(dn);

        try
        {
          server.update(ctx, serverTemp);
        }
        catch(DNIPDBAccessException E)
        {
          try
          {
            // Removes the new entry so a failed link leaves no DHCP server behind; errors from the
            // delete are ignored and the link error is rethrown.
            objectContainerDirContext.destroySubcontext(cn);
          }
          catch(NamingException e) {}

          throw (E);
        }
      }
    }
    catch(NamingException e)
    {
      System.out.println(e);
      // Naming errors from the create are wrapped together with the dn.
      throw new DNIPDBAccessException(e, dn);
    }
    finally
    {
      try
      {
        resetConfidenceLevel(objectContainerDirContext);
      }
      catch(DNIPDBAccessException e) {}
    }

    // add DHCP server reference to Locator
    DNIPDBAccessException ndsError = null;
    // Retries adding dn to the locator's server list, and a duplicate-value error counts as
    // success because the dn is already listed. The check at the top throws the last error once
    // numTries exceeds 5, so six failures in a row end the loop.
    while(!updateSuccessfull)
    {
      if(5 < numTries)
          throw ndsError;             

      try
      {
        modifyAttrib(locatorDirContext, "", "dNIPDHCPServers", DirContext.ADD_ATTRIBUTE, dn);
        updateSuccessfull = true;        
      }
      catch(DNIPDBAccessException E)
      {
        numTries++;
        switch(E.getCCode())
        {
          // value already exists
          case DNIPDBError.ERR_DUPLICATE_VALUE:
            updateSuccessfull = true;       
            break;
          default:
            ndsError = E;
            break;
        }
      }
    }

    // Add priServer to the group
    if(null != groupRef)
    {
      // A failure to read the group removes the newly created entry before the error is rethrown.
      Group orgGroupObj = new Group();

      try
      {
        orgGroupObj.read(ctx, groupRef);
      }
      catch(DNIPDBAccessException E)
      {
        try
        {
          objectContainerDirContext.destroySubcontext(cn);
        }
        catch(NamingException e) {}

        throw (E);
      }

      // The clone carries the wanted group state, with the primary server set as member and
      // equivalence entry, and is applied to the group as read.
      Group modGroupObj = (Group)orgGroupObj.clone();

      modGroupObj.setMembers(priServer);
      modGroupObj.setEquivalenceList(priServer);
      ndsError = null;
      updateSuccessfull = false;
      // Counters reset so the group update gets its own six attempts, with the same tolerance for
      // duplicate values as the locator step.
      numTries = 0;
      
      while(!updateSuccessfull)
      {
        if(5 < numTries)
          throw ndsError;       

        try
        {
          orgGroupObj.update(ctx, modGroupObj);
          updateSuccessfull = true;          
        }
        catch(DNIPDBAccessException E)
        {
          numTries++;
          switch(E.getCCode())
          {
            // value already exists
            case DNIPDBError.ERR_DUPLICATE_VALUE:
              updateSuccessfull = true; 
              break;
            default:
              ndsError = E;
              break;
          }
        }
      }
    }
  }

  // deleting leaf objects is not supported
  public void deleteLeafObjects(DirContext ctx) throws DNIPDBAccessException
  {
  }

  /**
   * Converts two Integers into the shared s1 and s2 strings, keeping null as null. Each call
   * overwrites both, so every setVal must be followed directly by the makeModEnumRecord that reads
   * them.
   */
  private void setVal(Integer thisVal, Integer otherVal)
  {
    if(thisVal == null)
      s1 = null;
    else
      s1 = thisVal.toString();

    if(otherVal == null)
      s2 = null;
    else
      s2 = otherVal.toString();

    return;
  }

  /**
   * updates the DHCP server object.
   */
  public void update(DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException
  {
    // Base records come from the superclass, and this method appends this class's attributes,
    // pairing this object's values with newObj's. newObj must be a DHCPServer or the cast throws
    // ClassCastException.
    Vector modRec = super.getModificationRecord(newObj);
    DirContext objectDirContext = null;

    DHCPServer modObj = (DHCPServer)newObj;

    setVal(this.version, modObj.version);
    makeModEnumRecord(modRec, DHCPS_VERSION, s1, s2);

    setVal(this.ipPolicy, modObj.ipPolicy);
    makeModEnumRecord(modRec, DHCPS_IP_ASSN_POLICY, s1, s2);

    setVal(this.auditLevel, modObj.auditLevel);
    makeModEnumRecord(modRec, DHCPS_AUDIT_LEVEL, s1, s2);

    // Both pingEnable copies are refreshed from their bit fields first, because the bit setters
    // change only pingAttribVal; a bit field of 0 is passed as null.
    this.pingEnable = this.getPingEnableAttr();
    modObj.pingEnable = modObj.getPingEnableAttr();
    setVal(this.pingEnable, modObj.pingEnable);
    makeModEnumRecord(modRec, DHCPS_PING_FLAG, s1, s2);

    setVal(this.msgID, modObj.msgID);
    makeModEnumRecord(modRec, DHCPS_MSG_ID, s1, s2);

    setVal(this.snmpFlag, modObj.snmpFlag);
    makeModEnumRecord(modRec, DHCPS_SNMP_TRAP_FLAG, s1, s2);

    // Range references are multi-valued, so they are passed as whole arrays.
    makeMultiModEnumRecord(modRec, DHCPS_SUB_RNG_ATTR, rangeRefs,
                           modObj.rangeRefs, null, null);

    makeModEnumRecord(modRec, DHCPS_PRIM_SRVR_REF,
                      this.priServer, modObj.priServer);
    makeModEnumRecord(modRec, DHCPS_SEC_SRVR_REF,
                      this.secServer, modObj.secServer);

    setVal(this.ftUpdate, modObj.ftUpdate);
    makeModEnumRecord(modRec, DHCPS_FT_UPDT, s1, s2);

    makeModEnumRecord(modRec, DHCPS_FT_AUTO,
                      this.ftAuto, modObj.ftAuto);

    setVal(this.ftSync, modObj.ftSync);
    makeModEnumRecord(modRec, DHCPS_FT_SYNC, s1, s2);

    // ByteConverter turns both address arrays into byte forms so they can be passed like the other
    // byte attributes.
    ByteConverter btr = new ByteConverter();
    btr.setVal(this.srvrIPAddrs, modObj.srvrIPAddrs);
    makeModEnumRecord(modRec, DHCPS_SRVR_IP_ADDRS, btr.getbyte1(), btr.getbyte2());

    makeModEnumRecord(modRec, DHCPS_PUBLIC_KEY,
                      this.publicKey, modObj.publicKey);

    makeModEnumRecord(modRec, DHCPS_COMMENT,
                      this.comment, modObj.comment);

    // With no records, no directory call is made.
    if(0 == modRec.size())
      return;

    try
    {
      ModificationItem[] modRecArray = new ModificationItem[modRec.size()];
      modRec.copyInto(modRecArray);      
      // Writes go to this object's dn; newObj's dn is not used.
      objectDirContext = getObjectContext(ctx, dn, null);
      objectDirContext.modifyAttributes("", modRecArray);
    }
    catch(NamingException E)
    {
      throw new DNIPDBAccessException(E, dn);
    }
  }

  /*
   * Returns a List of Summary Objects for DHCPServers under the Locator.
   * The serverNames are obtained from the Locator object.
   */

  public static Vector getSummaryObjectList(DirContext ctx, String locatorDN)
                  throws DNIPDBAccessException
  {
    // The locator is read for its server list alone, then each listed server for its summary
    // attributes.
    String[]  locatorAttrsToRead =    {
                                        "dNIPDHCPServers"
                                      };

    // attributes to be read from NDS for each DHCP servers
    String[]  serverSummaryAttrs =    {
                                        "CN",
                                        DHCPS_PRIM_SRVR_REF, 
                                        DHCPS_VERSION,
                                        DHCPS_SRVR_IP_ADDRS
                                      };

    Vector summaryObjs = new Vector(1);
    Locator locatorObj = new Locator();
    locatorObj.read(ctx, locatorDN, locatorAttrsToRead);

    String[] serverNames = locatorObj.DHCPServersDn;

    SummaryDHCPServer sumObj = null;
    if(null != serverNames)
    {
      // A single DHCPServer is reused for every server read.
      DHCPServer serverObj = new DHCPServer();
      for(int i=0; i<serverNames.length; i++)
      {
        String serverName = serverNames[i];

        // With objectScope set, only server DNs whose upper-cased form ends with it are read; a
        // null scope reads them all.
        if((null == objectScope)||(serverName.toUpperCase().endsWith(objectScope)))
        {
          try
          {
            serverObj.read(ctx, serverName, serverSummaryAttrs );
            sumObj = new SummaryDHCPServer(serverName, serverObj.getDisplayName(),
                            serverObj.version, serverObj.priServer,
                            serverObj.srvrIPAddrs );

            // Servers whose read fails are skipped, and only summaries marked dataValid are kept,
            // so the result can be shorter than the locator's list and is empty when the list is
            // missing.
            if(sumObj.dataValid)
              summaryObjs.addElement(sumObj);                            
          }
          catch(DNIPDBAccessException e) { }
        }
      }
    }

    return summaryObjs;
  }

  public Object clone()
  {
    // Integer, String and Boolean fields are immutable and are shared by reference; the array
    // fields and the ACL array are passed through cloneAttribute.
    DHCPServer newObj = new DHCPServer();

    newObj.dn                 = dn;
    newObj.cn                 = cn;
    newObj.aclarray           = cloneAttribute(aclarray);
    newObj.version            = version;
    newObj.ipPolicy           = ipPolicy;
    newObj.auditLevel         = auditLevel;
    newObj.snmpFlag           = snmpFlag;
    newObj.pingEnable         = pingEnable;
    newObj.pingAttribVal      = pingAttribVal;
    newObj.msgID              = msgID;
    newObj.publicKey          = cloneAttribute(publicKey);
    newObj.rangeRefs          = cloneAttribute(rangeRefs);
    newObj.priServer          = priServer;
    newObj.secServer          = secServer;
    newObj.ftUpdate           = ftUpdate;
    newObj.ftAuto             = ftAuto;
    newObj.srvrIPAddrs        = cloneAttribute(srvrIPAddrs);
    newObj.ftSync             = ftSync;
    newObj.comment            = comment;

    return newObj;
  }

  public Vector getSummaryList(DirContext ctx)
                throws DNIPDBAccessException
  {
    // Passes this object's own DN as the locatorDN argument.
    return getSummaryObjectList(ctx, getDN());
  }

  /**
   * Sets the Stop bit.
   */
  public static void setStopBit(DirContext ctx, String serverDN)
                                  throws DNIPDBAccessException
  {
    // The static helpers act on the directory entry at serverDN, not on any object in memory,
    // passing 4 for stop and 8 for start.
    setBitInPingEnableAttr(ctx, serverDN, 4);
  }

  /**
   * Sets the Start bit.
   */
  public static void setStartBit(DirContext ctx, String serverDN)
                                  throws DNIPDBAccessException
  {
    setBitInPingEnableAttr(ctx, serverDN, 8);
  }

  /**
   * Erases the Stop bit. 
   */
  public static void resetStopBit(DirContext ctx, String serverDN)
                                  throws DNIPDBAccessException
  {
    resetBitInPingEnableAttr(ctx, serverDN, 4);
  }

  /**
   * Erases the Start bit.
   */
  public static void resetStartBit(DirContext ctx, String serverDN)
                                  throws DNIPDBAccessException
  {
    resetBitInPingEnableAttr(ctx, serverDN, 8);
  }

  /**
   * Sets bit in the pingAttr
   */
  public static void setBitInPingEnableAttr(DirContext ctx, String serverDN,
                                            int bit)
                          throws DNIPDBAccessException
  {
    // Reads only the ping flag, ORs in bit and replaces the whole value; when the bit is already
    // set nothing is written. E.g. stored 5 with bit 8 writes 13, while stored 13 with bit 8
    // writes nothing.
    DHCPServer orgObj = new DHCPServer();
    DirContext objectDirContext = null;
    objectDirContext = orgObj.read(ctx, serverDN, pingAttr);   
    if(0 == (orgObj.pingAttribVal & bit))
    {
      orgObj.pingAttribVal |= bit;   
      Integer dsPingAttrVal = new Integer(orgObj.pingAttribVal);    
      // REPLACE rewrites the full integer as a decimal string, so the other bits read just before
      // are written back unchanged.
      modifyAttrib(objectDirContext, "", DHCPS_PING_FLAG, DirContext.REPLACE_ATTRIBUTE,
                   dsPingAttrVal.toString());
    }
  }
  
  /**
   * Reset bits in the pingAttr
   */
  public static void resetBitInPingEnableAttr(DirContext ctx, String serverDN,
                                              int bit)
                      throws DNIPDBAccessException
  {
    DHCPServer orgObj = new DHCPServer();
    DirContext objectDirContext = null;
    objectDirContext = orgObj.read(ctx, serverDN, pingAttr);
    
    // Clears only when every bit of the mask is set; e.g. stored 13 with bit 4 writes 9, while
    // stored 9 with bit 4 writes nothing. Clearing the last set bit writes "0" rather than
    // removing the attribute.
    if(bit == (orgObj.pingAttribVal & bit))
    {
      orgObj.pingAttribVal &= ~bit;  
      Integer dsPingAttrVal = new Integer(orgObj.pingAttribVal);     
      modifyAttrib(objectDirContext, "", DHCPS_PING_FLAG, 
                   DirContext.REPLACE_ATTRIBUTE, dsPingAttrVal.toString());
    }
  }
}
