/*
 * Maps a DHCP server directory entry to Java fields and back. parseSpecialAttributes fills the
 * fields from attributes read through the base class, with statements rewritten by
 * modifyforclientupdate before they become a LinuxStatement. getSpecialObjectAttributes turns the
 * fields into attributes when create builds the entry. update compares this object with an edited
 * copy and sends only the changed attributes. create also grants the locator's first ACL trustee
 * rights on the new entry and adds the new DN to the locator's dhcpServerDN list.
 * getSummaryObjectList walks that list to build summaries.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.ByteConverter;
import com.novell.dnip.util.DNIPResources;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

public class LinuxDHCPServer extends DNIPObject
{


 public static final String DHCP_SERVER = "dhcpServer";
 public static final String DHCP_VERSION = "dhcpVersion";
 public static final String DHCP_COMMENT = "dhcpComments";
 public static final String DHCP_SERVICEDN = "dhcpServiceDN";
 public static final String DHCP_LOCATORDN = "dhcpLocatorDN";
 public static final String DHCP_STATEMENTS = "dhcpStatements";
 public static final String DHCP_IMPLEMENTATION  = "dhcpImplementation";
 public static final String DHCP_HASHBUCKET  = "dhcpHashBucketAssignment";
 public static final String DHCP_DELAYEDSERVICE  = "dhcpDelayedServiceParameter";
 public static final String DHCP_MAXCLIENTLEADTIME   = "dhcpMaxClientLeadTime";
 public static final String DHCP_FAILOVERSTATE= "dhcpFailOverEndpointState";
 public static final String DHCP_LEASESERVER= "dhcpServerIP";
 /**
  * Value that setClientUpdatesAsIgnore writes for the client-updates statement.
  */
 public static final String DHCPSERVER_OPTION_VALUE_IGNORE = "ignore";
 
 protected String version;
 protected String[] serviceDN;
 protected String locatorDN;
 protected String comment;
 protected String implementation;
 protected String hashbucket ;
 protected Integer delayedBucket ;
 protected Integer maxClientLeadTime;
 protected  String failOverState;
 protected LinuxStatement statement;
 /**
  * Statements exactly as read from the directory, before the client-updates rewrite applied to
  * statement; resetObjAttributes does not clear it.
  */
 protected String[] originalstatementsarray;
 /**
  * Lease server addresses; they are stored in the directory as bytes through
  * internetAddressArraytoBytes and compared as byte arrays in update.
  */
 protected InternetAddress[] dhcpleaseserver;
 
    
 /**
  * Attribute names read for a full load; the constructor hands this list and the object class name
  * to the base class.
  */
 private static String[] DHCPSrvrAttrsToRead = 
             { "CN",
               "ACL",
               DHCP_LOCATORDN,
               DHCP_SERVICEDN,
               DHCP_VERSION,
               DHCP_IMPLEMENTATION,
               DHCP_HASHBUCKET,
               DHCP_DELAYEDSERVICE,
               DHCP_COMMENT,
               DHCP_MAXCLIENTLEADTIME,
               DHCP_STATEMENTS,
               DHCP_FAILOVERSTATE,
               DHCP_LEASESERVER,
             };
       
   
  
  
  
  public LinuxDHCPServer()
  {
    super();
    objAttrsToRead = DHCPSrvrAttrsToRead;
    objClassName = DHCP_SERVER ;
    // Starts every field at null so that a fresh object and a reset one look the same.
    resetObjAttributes();
  }
  
  
  protected void resetObjAttributes()
  {
    super.resetObjAttributes();
    
    // Clears every field this class parses except originalstatementsarray, which keeps its last
    // value.
    version = null;
    serviceDN = null;
    locatorDN = null;
    comment = null;
    implementation = null;
    statement =null;
    hashbucket=null;
    delayedBucket=null;
    maxClientLeadTime=null;
    failOverState=null;
    dhcpleaseserver=null;
    
  }
  
  
  protected void parseSpecialAttributes(Attributes objAttribs)
  {
    Attribute attr = null;
    
    // Each attribute is optional, so a missing one leaves its field as it was, null after a reset.
    if ((attr = objAttribs.get(DHCP_VERSION)) != null)
      version = getStringFromAttribute(attr);
    
    if ((attr = objAttribs.get(DHCP_COMMENT)) != null)
      comment = getStringFromAttribute(attr);
    
        
    if ((attr = objAttribs.get(DHCP_SERVICEDN)) != null)
      serviceDN = getStringArrayFromAttribute(attr);
    if ((attr = objAttribs.get(DHCP_LOCATORDN)) != null)
      locatorDN = getStringFromAttribute(attr);
    if ((attr = objAttribs.get(DHCP_IMPLEMENTATION )) != null)
      implementation = getStringFromAttribute(attr);
    if ((attr = objAttribs.get(DHCP_HASHBUCKET)) != null)
      hashbucket=getStringFromAttribute(attr);
    
    if ((attr = objAttribs.get(DHCP_DELAYEDSERVICE)) != null)
      delayedBucket = getIntegerFromAttribute(attr);
    
    if ((attr = objAttribs.get(DHCP_MAXCLIENTLEADTIME)) != null)
      maxClientLeadTime = getIntegerFromAttribute(attr);
          
           
    if ((attr = objAttribs.get(DHCP_FAILOVERSTATE)) != null)
      failOverState = getStringFromAttribute(attr);
    
    if ((attr = objAttribs.get(DHCP_LEASESERVER)) != null)
      dhcpleaseserver = getInternetAddressfromAttribute(attr);
        
    if ((attr = objAttribs.get(DHCP_STATEMENTS)) != null)
    {
      // Both forms are kept: the raw values for getoriginalarray and the rewritten ones inside
      // statement.
      originalstatementsarray=getStringArrayFromAttribute(attr);
      String [] temp=modifyforclientupdate(originalstatementsarray);
      statement = new LinuxStatement(DNIPDoc.LINUXDHCPSERVER,temp);
    }
    
  }
    
    
/** 
 * Rewrites a "<value> client-updates" statement into the form
 * "client-updates <value>"; other statements are copied unchanged.
 @param statementarray
 *@return String[] 
 */
    
 private String[]  modifyforclientupdate(String[] statementarray)
    {
  // The output has the same length as the input, so each statement stays at its index.
  String[] temp=new String [statementarray.length] ;
  String value=null;
  String name=null;
  for(int i=0;i<statementarray.length;i++)
        {
  value=null;
  name=null;
  StringTokenizer tokenizer=new StringTokenizer(statementarray[i]);
              int k=tokenizer.countTokens();
        // Only one- and two-token statements are examined; with three or more tokens name stays
        // null and the statement is copied unchanged.
        if(k==2)
         {
        // In the two-token form the value comes first, e.g. "ignore client-updates" gives value
        // "ignore" and name "client-updates".
        value=tokenizer.nextToken();
        name=tokenizer.nextToken();
           }
        else if(k==1)
        {
        name=tokenizer.nextToken();
        }
        // The match ignores case, so "deny CLIENT-UPDATES" is also rewritten, giving
        // "client-updates deny".
        if((name!=null)&&(name.equalsIgnoreCase("client-updates")))
        {
        temp[i]="client-updates "+value;
           }
        else
              temp[i]=statementarray[i];
           }
  return temp;
    }
    
  
 protected void getSpecialObjectAttributes(Attributes objAttribs) 
   throws DNIPDBAccessException
 {
    addToAttributeSet(objAttribs, DHCP_VERSION, version);
    addToAttributeSet(objAttribs, DHCP_COMMENT, comment);
    addToAttributeSet(objAttribs, DHCP_SERVICEDN,serviceDN );
    addToAttributeSet(objAttribs, DHCP_LOCATORDN, locatorDN);
    addToAttributeSet(objAttribs, DHCP_IMPLEMENTATION , implementation);
    addToAttributeSet(objAttribs, DHCP_HASHBUCKET, hashbucket);
    addToAttributeSet(objAttribs, DHCP_DELAYEDSERVICE, delayedBucket);
            addToAttributeSet(objAttribs, DHCP_MAXCLIENTLEADTIME ,maxClientLeadTime );
    addToAttributeSet(objAttribs,DHCP_FAILOVERSTATE, failOverState);
    // The lease server attribute is written only when addresses are set.
    if(dhcpleaseserver!=null)
    for(int i=0;i<dhcpleaseserver.length;i++)
    addToAttributeSet(objAttribs, DHCP_LEASESERVER, internetAddressArraytoBytes(dhcpleaseserver));
    
    // Statements are written as LinuxStatement renders them now, not as originally read.
    if(statement!=null)
      addToAttributeSet(objAttribs, DHCP_STATEMENTS, statement.getStatement());
 }
    
public void setddnsupdatestylenone()
   {
   // With no statements yet, an empty statement set is made first so the value has somewhere to
   // go.
   if (statement == null){
       statement=new LinuxStatement(DNIPDoc.LINUXDHCPSERVER);
   }
   // The statement is looked up by its name and set to "none".
   statement.setStatementValue(statement.getStatementIndex("ddns-update-style"),"none");
   }
   
 public void setClientUpdatesAsIgnore()
 {
     if (statement == null){
       statement=new LinuxStatement(DNIPDoc.LINUXDHCPSERVER);
     }
       // The client-updates statement name is taken from the resource bundle rather than written
       // here.
       String sClientUpdates=DNIPResources.getDnipString("DHCPSERVSTMT36");
       statement.setStatementValue(statement.getStatementIndex(sClientUpdates), DHCPSERVER_OPTION_VALUE_IGNORE);
 }
   
 public InternetAddress [] getDhcpServerLeaseIp()
   {
   return dhcpleaseserver;
   }
 public void setDhcpServerLeaseIp(InternetAddress []dhcpleaseserver)
   {
   this.dhcpleaseserver=dhcpleaseserver;
   }
    public String getSrvrVersion()
   {
   return version;
   }
  
  public void setSrvrVersion(String newSrvrVersion)
   {
  version=newSrvrVersion;
   }
  
  public String getComment()
   {
  return comment;
   }
  
  public void setComment(String newComment)
   {
  comment=newComment;
   }
  
  
  public String[] getServiceDN()
   {
  return serviceDN;
   }
  
  public void setServiceDN(String[] newServiceDN)
   {
  serviceDN=newServiceDN;
   }
  
  public String getLocatorDN()
   {
  return locatorDN;
   }
  
  public void setLocatorDN(String newLocatorDN)
   {
  locatorDN=newLocatorDN;
   }
  
  
  public String getImplementation()
   {
  return implementation;
   }
  
  public void setImplementation(String newImplementation)
   {
  implementation=newImplementation;
   }
  
  public String getHashBucket()
   {
  return hashbucket;
   }
  
  public void setHashBucket(String newHashbucket)
   {
  hashbucket=newHashbucket;
   }
  
  public Integer getDelayedBucket()
   {
  return delayedBucket;
   }
  
  public void setDelayedBucket(Integer newDelayedbucket)
   {
  delayedBucket=newDelayedbucket;
   }
  
  public Integer getMaxClientLeadTime()
   {
  return maxClientLeadTime;
   }
  
  public void setMaxClientLeadTime(String newMaxClientLeadTime)
   {
  // The text is parsed with Integer.valueOf, so "42" gives 42, null clears the value and
  // non-numeric text throws NumberFormatException.
  maxClientLeadTime=(newMaxClientLeadTime==null) ? null : Integer.valueOf(newMaxClientLeadTime);
   }
  
  
  
  
  public String getFailOverState()
   {
  return failOverState;
   }
  
  public void setFailOverState(String newFailoverstate)
   {
  failOverState=newFailoverstate;
   }
  
  
  
 public LinuxStatement getStatements()
   {
   return statement;
   }

  public void setStatement(LinuxStatement newStatement)
   {
   statement=newStatement;
   }
  
  public static Vector getSummaryObjectList(DirContext ctx, 
      String locatorDN) 
      throws DNIPDBAccessException
  {
    // Only the server DN list is read from the locator, and only CN from each server, to keep the
    // summary load small.
    String[] locatorAttrsToRead = { "dhcpServerDN"
                                   };  
    String[] serverSummaryAttrs = { "CN"
                                  };
    
    // Prepare a vector for 1 entry.
    Vector summaryObjs = new Vector(1);
    
    
    LinuxLocator locatorObj = new LinuxLocator();
    locatorObj.read(ctx, locatorDN, locatorAttrsToRead);
    
  
     
    
    SummaryLinuxServer sumObj = null;
    
    if (locatorObj.DHCPServerDn != null)
    {
      LinuxDHCPServer serverObj = new LinuxDHCPServer();
      // One server object is reused for every read; each read replaces what the previous one
      // loaded.
      for (int i=0; i<locatorObj.DHCPServerDn.length; i++)
      {
        String serverName = locatorObj.DHCPServerDn[i];
        // objectScope, when set, keeps only servers whose upper-cased DN ends with it; null keeps
        // all of them.
        if (null == objectScope || 
            serverName.toUpperCase().endsWith(objectScope))
        {
          try
          {
            
            serverObj.read(ctx, serverName, serverSummaryAttrs);
            sumObj = new SummaryLinuxServer(serverName,
                serverObj.getDisplayName(),
                serverObj.getDN()
                );
         // Summaries flagged as not valid are left out of the list.
         if (sumObj.dataValid)
              summaryObjs.addElement(sumObj);
          }
          // servers that cannot be read are skipped
          catch (DNIPDBAccessException e) {}
        }
      } // for
    }
    
    return summaryObjs;
    
  }
  
  
  public Object clone()
   {
  LinuxDHCPServer newObj = new LinuxDHCPServer();
  newObj.dn = dn;
  newObj.cn = cn;
  // ACLs and lease addresses go through cloneAttribute, while serviceDN and statement are shared
  // with the original by reference.
  newObj.aclarray = cloneAttribute(aclarray);
  newObj.version = version;
  newObj.serviceDN = serviceDN;
  newObj.locatorDN = locatorDN;
  newObj.comment = comment;
  newObj.implementation = implementation;
  newObj.hashbucket=hashbucket;
  newObj.delayedBucket=delayedBucket;
  newObj.maxClientLeadTime=maxClientLeadTime;
        newObj.failOverState=failOverState;
  
  newObj.statement = statement;
  newObj.comment = comment;
  
  // originalstatementsarray is not carried over, so the clone starts with it null.
  newObj.dhcpleaseserver =   cloneAttribute(dhcpleaseserver);
  
  return newObj;
   }
  
  /**
   @param ctx Directory Context 
   @return a vector of summaries
   @exception DNIPDBAccessException
   */
  public Vector getSummaryList(DirContext ctx) 
   throws DNIPDBAccessException
  {
    // Passes this object's own DN as the locator DN, so the list holds the servers that entry
    // refers to.
    return getSummaryObjectList(ctx, getDN());
  }
  
  /**
   @param ctx Directory Context
   @param ndsCtxName container in which the server is created
   @param LocatorRef distinguished name of the locator object
   @exception DNIPDBAccessException
   */
  public void create(DirContext ctx, String ndsCtxName, String LocatorRef) 
   throws DNIPDBAccessException
  {
    // A CN is required because it names the new entry and forms the last component of its DN.
    if (cn == null)
      throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, 
          "CN");
    int numTries = 0;
    DNIPDBAccessException ndsError;
    boolean updateSuccessfull = false;
    String locatorAttrsToRead[]={ "ACL"
                                };
   String groupRef=null;
   DirContext objectContainerDirContext=null;
    DirContext locatorDirContext=null;
    
    DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);
    parsedName.addComponent(null,cn);
    
    // The DN is built before anything is written so that both the ACL setup and the locator update
    // can use it.
    dn = parsedName.toString();
    
    objectContainerDirContext = getObjectContext(ctx, ndsCtxName, null); 
    
    // Read the locator's ACL to find the trustee
    LinuxLocator origLocator =new LinuxLocator();
    // The locator is read for its ACL, and the returned context is kept for the dhcpServerDN
    // update after the entry exists.
    locatorDirContext = origLocator.read(ctx, LocatorRef, locatorAttrsToRead);
    String array[] = origLocator.getACL();
    // Only the first ACL value of the locator is used; a locator with no ACL values gives no
    // trustee rights.
    if (array != null) {
    // The trustee comes from the first ACL value only; that trustee then receives entry and
    // all-attribute rights on the new server.
    groupRef =gettrustee(array[0]);
    
 //1. get the Trustee name
 //2. and set the entry and attributes rights to trustee 
     
    setldapACL("#[Entry Rights]", groupRef,7,"entry");
    setldapACL("#[All Attributes Rights]", groupRef,32,"entry");
    }
    
     
    // Set current object's confidence level from the parent container.
    setConfidenceLevel(objectContainerDirContext);
    
    try
    {
      // The entry is created with the attributes gathered from the fields, including the ACLs set
      // above.
      objectContainerDirContext.createSubcontext(cn, getObjectAttribs());
      
      // ndsError stays null until a locator update fails, and it is thrown only after such
      // failures.
      ndsError = null;
    } // try
    catch (NamingException e)
    {
      System.out.println(e);
      throw new DNIPDBAccessException(e, dn);
    }
    
    // need to update the locator object, too.
    // We will try several times to set dhcp server DN in locator object.
    while (!updateSuccessfull)
    {
      // numTries grows only on failures, so the loop makes up to six attempts: after the sixth
      // failure numTries is 6, 5 < 6 holds and the last error is thrown.
      if (5 < numTries){
        throw (ndsError);
      }
      
      try
      {
      // Adds the new server DN as one more value of the locator's dhcpServerDN.
      modifyAttrib(locatorDirContext, "", "dhcpServerDN", DirContext.ADD_ATTRIBUTE, dn);
      updateSuccessfull = true;
      }
      catch (DNIPDBAccessException E)
      {
        switch (E.getCCode())
        {
          // A duplicate value means the DN is already listed on the locator, which counts as
          // success.
          case DNIPDBError.ERR_DUPLICATE_VALUE :
              updateSuccessfull = true;
              break;
            
          default :
            numTries = numTries + 1;
            ndsError = E;
        } // switch
      } // catch
    } // while
   
   
  }
  /**
   @param ctx Directory Context
   * @param newObj the object holding the new values
   @exception DNIPDBAccessException
   */
  
  public void update(DirContext ctx, DNIPObject newObj)
   throws DNIPDBAccessException
  {
    // The base class records its own attribute changes first; the calls below add this class's
    // changes to the same list.
    Vector modRec = super.getModificationRecord(newObj);
    
    
    DirContext objectDirContext = null;
    
    // As this method is always called on Updating an object
    // newObj will be an instance of LinuxDHCPServer only
    LinuxDHCPServer modObj = (LinuxDHCPServer)newObj;
    
    makeModEnumRecord(modRec,DHCP_VERSION,
        version,
        modObj.version);
    // Multi-valued attributes are compared as value lists rather than as single values.
    makeMultiModEnumRecord(modRec, DHCP_SERVICEDN, serviceDN, modObj.serviceDN, null, null);
    makeModEnumRecord(modRec,DHCP_COMMENT,
        comment,
        modObj.comment);
    makeModEnumRecord(modRec,DHCP_LOCATORDN,
        locatorDN,
        modObj.locatorDN);
    makeModEnumRecord(modRec,DHCP_IMPLEMENTATION,
        implementation,
        modObj.implementation);
   makeModEnumRecord(modRec,DHCP_HASHBUCKET,
        hashbucket,
        modObj.hashbucket);
    makeModEnumRecord(modRec,DHCP_DELAYEDSERVICE,
        delayedBucket,
       modObj.delayedBucket);
    makeModEnumRecord(modRec,DHCP_MAXCLIENTLEADTIME,
        maxClientLeadTime,
        modObj.maxClientLeadTime);
        makeModEnumRecord(modRec,DHCP_FAILOVERSTATE,
        failOverState,
        modObj.failOverState);
   ByteConverter btr=new ByteConverter();
   btr.setVal(dhcpleaseserver,modObj.dhcpleaseserver);
   // Lease addresses are compared as arrays of byte arrays, the form in which they are stored.
   makeMultiModEnumRecord(modRec, DHCP_LEASESERVER, internetAddressArraytoArrayByteArray(dhcpleaseserver), internetAddressArraytoArrayByteArray(modObj.dhcpleaseserver), null, null);
    
         // A new object with no statements passes null, while the current side is rendered from
         // statement.
         String[] temp = null;
         if(modObj.statement != null) {
            temp = modObj.statement.getStatement();
         }
       makeMultiModEnumRecord(modRec,DHCP_STATEMENTS,makeNdsCaseIgnoreString1(statement) , temp, null, null);
    // With no differences, the directory is not contacted at all.
    if (modRec.size() == 0)
      return;
    
    try
    {
      ModificationItem[] modRecArray =
      new ModificationItem[modRec.size()];
      modRec.copyInto(modRecArray);
      
      // All changes are applied in a single modifyAttributes call on the entry at dn.
      objectDirContext = getObjectContext(ctx, dn, null);
      // Update the changes in the directory
      objectDirContext.modifyAttributes("", modRecArray);
    }
    
    catch (NamingException E)
    {
      System.out.println(E);
      
      // The NamingException is wrapped together with the DN of the entry that failed.
      DNIPDBAccessException exp=new  DNIPDBAccessException(E, dn);
      
      throw exp;
    }
    
  }
  
  public void deleteLeafObjects(DirContext ctx)
  throws DNIPDBAccessException
  { }
  
  public String[] getoriginalarray()
   {
   // Returns the stored array itself, so a caller's edits change this object's copy.
   return originalstatementsarray;
   }
  
  public void setoriginalarray(String[] statementsarray)
   {
  // Copies into a new array so that later changes to the caller's array do not reach this object;
  // null clears the field.
  if(statementsarray==null)
      this.originalstatementsarray=null;
  else
    {
    this.originalstatementsarray=new String[statementsarray.length];
    for(int i=0;i<statementsarray.length;i++)
    this.originalstatementsarray[i]=statementsarray[i];
        }
   }
  
}
