/*
 * Maps one directory entry of object class dhcpPool onto Java fields and back.
 * parseSpecialAttributes fills the fields from read attributes, getSpecialObjectAttributes turns
 * them into an attribute set for create, and update diffs this instance against an edited copy
 * into modification items. Pool statements are held in two forms: the parsed LinuxStatement, which
 * backs the failover, deny and ddns-updates accessors, and raw string arrays that are written
 * back. The range string holds a start and end address, optionally prefixed by a dynamic-bootp
 * token, and the start, end and bootp accessors split it by whitespace.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.StringConverter;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * corresponds to the DHCPpool object with attributes dhcpLeasesDN, dhcpRange,
 * dhcpZoneDN, dhcpClassesDN, dhcpOptionsDN, dhcpOption, dhcpKeyDN, dhcpStatements, dhcpComments,
 * dhcpPermitList
 */

public class AddressPool extends DNIPObject
{
  //Attribute Names
  public static final String ADDRESSPOOL = "dhcpPool";
  public static final String S_LEASES_DN = "dhcpLeasesDN";
  public static final String S_RANGE = "dhcpRange";
  public static final String S_ZONE_DN = "dhcpZoneDN";
  public static final String S_CLASSES_DN = "dhcpClassesDN";
  public static final String S_OPTIONS_DN = "dhcpOptionsDN";
  public static final String S_DHCP_OPTION = "dhcpOption";
  public static final String S_KEY_DN = "dhcpKeyDN";
  public static final String S_STATEMENTS = "dhcpStatements";
  public static final String S_COMMENT = "dhcpComments";
  public static final String S_PERMIT_LIST = "dhcpPermitList";
  
  //Attributes in the object
  protected LinuxDHCPOptions options;
  /**
   * Parsed statements; the failover, exclusion and DNS update accessors read and write their
   * values here, and several setters create it on first use.
   */
  protected LinuxStatement statement;
  protected String comment;
  protected String optionDN;
  protected String cn;
  protected String classesDN;
  protected String keyDN;
  protected String zoneDN;
  protected String leasesDN;
  protected String range;
  /**
   * Multi-valued permit list, read from the directory and written on create.
   */
  protected String[] permitlist;
  
  //To Store Original Options
  private String[] originaloptionsarray = null;
  
  //To Store Original Statements
  private String[] originalstatementarray;
  
  //Helping variables
  private Vector allowedclasses = new Vector();
  /**
   * Class names taken from "deny members ..." statements by fillclassarrays; like allowedclasses
   * it is only added to, never cleared here.
   */
  private Vector deniedclasses = new Vector();
  /**
   * Raw statement strings as last read, or as set by callers; update compares these arrays, not
   * the LinuxStatement, when building the statement modification.
   */
  private String[] StatementArray;

  //For Supporting Failover
  protected String failoverDN = null;
  
  /*
   * Array of strings containing the attributes of this object that reside in
   * Directory.
   */
  private static String[] PoolAttrsToRead =
    {
      "CN", S_LEASES_DN, S_RANGE, S_ZONE_DN,S_CLASSES_DN,
      S_OPTIONS_DN, S_DHCP_OPTION, S_KEY_DN, S_STATEMENTS, S_COMMENT,S_PERMIT_LIST
    };
    
  /**
   * The attribute list and object class name set here are read by the superclass when it loads and
   * creates entries of this type.
   */
  public AddressPool()
  {
    objAttrsToRead = PoolAttrsToRead;
    objClassName = ADDRESSPOOL;
    resetObjAttributes();
  }

  /*
   * Resets the object attributes - ones that are not inherited from DNIPObject
   * class.
   */
  protected void resetObjAttributes()
  {
    // Clears the inherited state first, then this class's scalar fields; options, statement and
    // the class vectors are not reset here.
    super.resetObjAttributes();
    comment = null;
    optionDN = null;
    cn = null;
    classesDN = null;
    keyDN = null;
    zoneDN = null;
    failoverDN = null;
    leasesDN = null;
    range = null;
    permitlist = null;
  }

  /**
   * Called with the attributes read for this entry. The raw statement array is cleared first, so
   * an entry without dhcpStatements leaves it null instead of keeping a previous read's value.
   */
  protected void parseSpecialAttributes(Attributes objAttribs)
  {
    Attribute attr = null;
    
    //To Remove original statements, so as to set Original statement again
    setStatementArray(null);

    if ((attr = objAttribs.get(S_LEASES_DN)) != null)
    {
      leasesDN = getStringFromAttribute(attr);
    }
    if ((attr = objAttribs.get(S_RANGE)) != null)
    {
      range = getStringFromAttribute(attr);
    }
    if ((attr = objAttribs.get(S_ZONE_DN)) != null)
    {
      zoneDN = getStringFromAttribute(attr);
    }
    if ((attr = objAttribs.get(S_OPTIONS_DN)) != null)
    {
      optionDN = getStringFromAttribute(attr);
    }
    if ((attr = objAttribs.get(S_CLASSES_DN)) != null)
    {
      classesDN = getStringFromAttribute(attr);
    }
    if ((attr = objAttribs.get(S_KEY_DN)) != null)
    {
      keyDN = getStringFromAttribute(attr);
    }
    // The original option strings are kept so callers can compare them with edited options; when
    // the attribute is absent they become null, while the existing options object is left as it
    // was.
    if ((attr = objAttribs.get(S_DHCP_OPTION)) != null)
    {
      originaloptionsarray = getStringArrayFromAttribute(attr);
      options = new LinuxDHCPOptions(originaloptionsarray);
    }
    else
    {
      originaloptionsarray = null;
    }
    // The attribute's values feed three consumers: the raw array used by update, a new
    // LinuxStatement for the accessors, and the allowed and denied class lists.
    if ((attr = objAttribs.get(S_STATEMENTS)) != null)
    {
      String[] statementarray = getStringArrayFromAttribute(attr); 
      setStatementArray(statementarray);
      // The array is read from the attribute a second time, so the LinuxStatement gets its own
      // array rather than sharing statementarray.
      statement = new LinuxStatement(DNIPDoc.DHCPADDRPOOL ,getStringArrayFromAttribute(attr));
      fillclassarrays(statementarray);
    }
    if ((attr = objAttribs.get(S_COMMENT)) != null)
    {
      comment = getStringFromAttribute(attr);
    }
    if ((attr = objAttribs.get(S_PERMIT_LIST)) != null)
    {
      permitlist = getStringArrayFromAttribute(attr);
    }
  }
  
  /**
   * Scans statements for class permits. Only statements with more than three whitespace tokens
   * count. For "allow members of \"lab\"" there are four tokens, the first is allow, and the last
   * token minus its first and last characters gives lab. A deny statement counts only when its
   * second token is exactly "members".
   */
  private void fillclassarrays(String[] statementarray)
  {

    for(int i = 0;i<statementarray.length;i++)
    {
      String temp = statementarray[i];
      String classname = "";
      StringTokenizer str = new StringTokenizer(temp);
      int nooftokens = str.countTokens();
      String token = str.nextToken();
      // The first token has already been consumed, so the loops below start from the second token.
      if(nooftokens > 3)
      {
        if(token.equalsIgnoreCase("allow"))
        {
          while(str.hasMoreTokens())
            classname = str.nextToken();
          // Strips the first and last characters of the last token, the surrounding quotes in the
          // example above.
          classname = classname.substring(1,classname.length() - 1);
          allowedclasses.add(classname);
        }
        else if(token.equalsIgnoreCase("deny"))
        {
          // Unlike the allow branch, which takes any wording, deny needs "members" as the second
          // token, so "deny dynamic bootp clients" is skipped.
          String tok = str.nextToken();
          if(tok.equals("members"))
          {
            while(str.hasMoreTokens())
              classname = str.nextToken();
            classname = classname.substring(1,classname.length() - 1);
            deniedclasses.add(classname);           
          }
        }
      }
    }
  }
  
  /**
   * Builds the attributes for a new entry. Options and statements are added only when those
   * objects exist; the remaining fields are passed to addToAttributeSet even when null.
   */
  protected void getSpecialObjectAttributes(Attributes objAttribs)
    throws DNIPDBAccessException
  {
    if (options != null)
    {
      addToAttributeSet(objAttribs, S_DHCP_OPTION, options.getStringArray());
    }
    if (statement != null)
    {
      // The values written are the array given to setOriginalStatements, not the strings held by
      // the LinuxStatement.
      addToAttributeSet(objAttribs, S_STATEMENTS, getOriginalStatements());      
     }
    addToAttributeSet(objAttribs, S_OPTIONS_DN, optionDN);
    addToAttributeSet(objAttribs, S_CLASSES_DN, classesDN);
    addToAttributeSet(objAttribs, S_RANGE, range);
    addToAttributeSet(objAttribs, S_LEASES_DN, leasesDN);
    addToAttributeSet(objAttribs, S_KEY_DN, keyDN);
    addToAttributeSet(objAttribs, S_ZONE_DN, zoneDN);
    addToAttributeSet(objAttribs, S_COMMENT, comment);
    addToAttributeSet(objAttribs, S_COMMENT, comment);
    addToAttributeSet(objAttribs, S_PERMIT_LIST, permitlist);
  }
  /**
   * Holds the statement array that update compares. deleteFailOverReference sets a filtered copy
   * of it on a clone.
   */
  public void setStatementArray(String[] arr)
  {
    StatementArray = arr;
  } 
  public String[] getStatementArray()
  {
    return StatementArray;
  }
  public void setOriginalStatements(String[] str)
  {
    originalstatementarray = str;
  }
  /**
   * Returns whatever was last passed to setOriginalStatements; parsing does not set it.
   */
  public String[] getOriginalStatements()
  {
    return originalstatementarray;
  }
  public Vector getallowedclasses()
  {
    return allowedclasses;
  }
  
  public Vector getdeniedclasses()
  {
    return deniedclasses;
  }
  
  /**
   * Returns the common name as a new string, or null when no name is set.
   */
  public String getDisplayName()
  {
    if (cn == null)
    {
      return null;
    }

    StringBuffer strBuf = new StringBuffer();
    strBuf.append(cn);
    return strBuf.toString();
  }

  public void setCN(String newCN)
  {
    cn = newCN;
  }
  
  public LinuxDHCPOptions getDHCPOptions()
  {
    return options;
  }
  public void setDHCPOptions(LinuxDHCPOptions newDHCPOptions)
  {
    options = newDHCPOptions;
  }
  
  /**
   * Creates an empty pool statement set on first call, so callers always get a non-null object to
   * edit.
   */
  public LinuxStatement getDHCPStatement()
  {
    if(statement == null)
      statement = new LinuxStatement(DNIPDoc.DHCPADDRPOOL, null);
    return statement;
  }
  public String[] getoriginalarray()
  {
    return originaloptionsarray;
  }
  
  /**
   * Reads the "failover peer" statement and drops its first and last characters. The stored value
   * "\"peer1\"" is returned as peer1.
   */
  public String getFailoverDN()
  {
    if(statement != null)
    {  
      String failover = statement.getStatementValue(statement.getStatementIndex("failover peer"));
      if(failover != null)
      {
        return failover.substring(1,failover.length()-1);
      }
    }
    return null;
  }
  /**
   * Wraps the name in double quotes before storing it, the reverse of getFailoverDN. Null is
   * passed through as the statement's value.
   */
  public void setFailoverDN(String failover)
  {
    if(statement == null)
      statement = new LinuxStatement(DNIPDoc.DHCPADDRPOOL);      
    if(failover != null)
      statement.setStatementValue(statement.getStatementIndex("failover peer"),"\"" + failover + "\"");
    else
      statement.setStatementValue(statement.getStatementIndex("failover peer"),null);         
  }
  
  public void setDHCPStatement(LinuxStatement newDHCPStatement)
  {
    statement = newDHCPStatement;
  }
  
  /**
   * Marks the pool excluded by setting its deny statement to "all clients".
   */
  public void setExcluded()
  {
    if(statement == null)
      statement = new LinuxStatement(DNIPDoc.DHCPADDRPOOL);
    statement.setStatementValue(statement.getStatementIndex("deny"),"all clients");
  }
  
 /**
  * True whenever the deny statement has any non-null value, not only "all clients".
  */
 public boolean getExcludedstatus()
 {
   if(statement != null)
   {
     String excluded = statement.getStatementValue(statement.getStatementIndex("deny"));
     if(excluded != null)
       return true;
   }
   return false;
 }
  /**
   * Sets the ddns-updates statement value, creating the statement set if needed.
   */
  public void setDNSUpdateStyle(String value)
  {
    if(statement == null)
      statement = new LinuxStatement(DNIPDoc.DHCPADDRPOOL);      
    statement.setStatementValue(statement.getStatementIndex("ddns-updates"),value);         
  }
  public String getDNSUpdateStyle()
  {
    if(statement != null)
    {
      return statement.getStatementValue(statement.getStatementIndex("ddns-updates"));
    }
    return null;
  }
  
   
  //optionDN
  public String getOptionDN()
  {
    return optionDN;
  }
  public void setOptionDN(String newOptiondn)
  {
    optionDN = newOptiondn;
  }
  
  //range
  public String getRange()
  {
    return range;
    
  }
  public void setRange(String newRange)
  {
    range = newRange;
  }
  public String getStartAddress()
  {
    StringTokenizer st = new StringTokenizer(range);
    if(st.countTokens()==3)
      st.nextElement();
    return st.nextToken();
  }
  
  public String getEndAddress()
  {
    StringTokenizer st = new StringTokenizer(range);
    if(st.countTokens()==3)
      st.nextElement();
    st.nextElement();
    return st.nextToken();    
  }
  
  /**
   * Bootp is taken to be on exactly when the range has three tokens.
   */
  public boolean getBootpStatus()
  {
    StringTokenizer st = new StringTokenizer(range);
    if (st.countTokens() ==3)
      return true;
    else 
      return false;
  }
  /**
   * Prefixes the range with the bootp token; calling it twice adds the prefix twice.
   */
  public void setBootp()
  {
    setRange( "dynamic-bootp" + " " + range);

  }  
  /**
   * Rebuilds the range from just the start and end addresses, which drops a leading bootp token if
   * there is one.
   */
  public void removeBootp()
  {
    String startAddress = getStartAddress();
    String endAddress = getEndAddress();
    startAddress = startAddress + " " + endAddress;
    setRange (startAddress);
  }
  
  
  //classesDN
  public String getClassDNRef()
  {
    return classesDN;
  }
  public void setClassDNRef(String newClassdn)
  {
    classesDN = newClassdn;
  }
  
  //keydn
  public String getKeyDNRef()
  {
    return keyDN;
  }
  public void setKeyDNRef(String newKeydn)
  {
    keyDN = newKeydn;
  }
  
  //leasesDN
  public String getLeasesDNRef()
  {
    return leasesDN;
  }
  public void setLeasesDNRef(String newLeasesdn)
  {
    leasesDN = newLeasesdn;
  }
  
  //zoneDN
  public String getZoneDNRef()
  {
    return zoneDN;
  }
  public void setDNSZoneRef (String newZonedn)
  {
    zoneDN = newZonedn;
  }
  
  //comment
  public String getComment()
  {
    return comment;
  }
  public void setComment(String newComment)
  {
    comment = newComment;
  }
  
  /**
   * Adds this pool as a child entry under the directory context named by ndsCtxName. Both cn and
   * range are required before anything is written.
   */
  public void create(DirContext ctx , String ndsCtxName)
  throws DNIPDBAccessException {
    if (cn == null) {
      throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");
    }
    if (range == null) {
      throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, S_RANGE);
    }
    int numTries = 0;
    boolean updateSuccessfull = false;

    DirContext objectContainerDirContext = null;
    DirContext subnetContext = null;

    // The full DN is the container name plus the cn component; it is stored in dn before the write
    // so that failure messages and later updates use it.
    DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);
     parsedName.addComponent(null, cn);
    dn = parsedName.toString();
    objectContainerDirContext = getObjectContext(ctx, ndsCtxName, null);
    // Set the confidence level
    setConfidenceLevel(objectContainerDirContext);
    // The attributes for the new entry come from getObjectAttribs, which includes the values from
    // getSpecialObjectAttributes.
    try {
      subnetContext = objectContainerDirContext.createSubcontext(cn, getObjectAttribs());
    }
    catch (NamingException e) {
      throw new DNIPDBAccessException(e, dn);
    }
    finally {
      // Reset the confidence level
      try {
        // Runs whether or not creation failed, so the confidence level set above is always
        // restored; a failure while resetting it is ignored.
        resetConfidenceLevel(objectContainerDirContext);
      }
      catch (DNIPDBAccessException e) {
        // don't wanna do anything here
      }
      // Both contexts are closed here; subnetContext stays null when createSubcontext threw.
      try {
        if (subnetContext != null)
          subnetContext.close();
        if (objectContainerDirContext != null)
          objectContainerDirContext.close();
      }
      catch (NamingException e) {
        // nothing to do on close failure
      }
    }
  }

  /* Deletes the leaf level objects under it - deletes only objects on immdiate dhcp tree and not on the sub trees  */
  public void deleteLeafObjects(DirContext ctx)
    throws DNIPDBAccessException {
    // Lists only the direct children of this entry and destroys each one by its relative name.
    try {
      DirContext objCtx = getObjectContext(ctx, dn, null);

      NamingEnumeration childEnum = objCtx.list("");

      // destroy all objects in this tree
      while (childEnum.hasMoreElements()) {
        NameClassPair enumObj = (NameClassPair) childEnum.next();
        // destroySubcontext is called on each child in turn; any naming failure stops the loop and
        // is rethrown wrapped, leaving children already removed deleted.
        objCtx.destroySubcontext(enumObj.getName());
      }
    }
    catch (NamingException e) {
      throw new DNIPDBAccessException(e);
    }
  }
  
  /**
   * Writes this pool back without its failover peer and "deny dynamic bootp clients" statements.
   * The filtered list is set on a clone, so update sees this object's statements as the old values
   * and the clone's as the new ones.
   */
  public void deleteFailOverReference(DirContext ctx)
  {
    String[] stmts = getStatementArray();
    AddressPool clnobj = (AddressPool) clone();
    Vector v = new Vector();
    for(int i = 0;stmts != null && i<stmts.length;i++)
    {
      // The bootp test is a case-insensitive match on the whole string, while the failover test is
      // a case-sensitive prefix match.
      if(!stmts[i].equalsIgnoreCase("deny dynamic bootp clients") && !stmts[i].startsWith("failover peer"))
        v.addElement(stmts[i]);
    }
    // An empty result becomes null instead of an empty array, which is the value passed as the new
    // statements to the diff in update.
    if(v.size()>0)
    {
      String[] newstmts = new String[v.size()];
      for(int i = 0;i<v.size();i++)
        newstmts[i] = v.elementAt(i).toString();
      
      clnobj.setStatementArray(newstmts);
    }
    else
    {
      clnobj.setStatementArray(null);
    }
    try
    {
      // A failed update is only printed, so callers get no exception and no return value.
      update(ctx,clnobj);
    }
    catch(DNIPDBAccessException e)
    {
      System.out.println("Could not update the pool");
    }
  }

  /**
   * Combines the inherited modification records with ones for this class's attributes, comparing
   * this object's values with newObj's. Nothing is sent when there are no differences.
   */
  public void update( DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException
  {
    Vector modRec = super.getModificationRecord(newObj);
    AddressPool modObj = (AddressPool)newObj;
    DirContext objectDirContext = null;
    DirContext poolDirContext = null;
    
    StringConverter dtr = new StringConverter();
    // The converter turns both option objects into string arrays so they can be diffed value by
    // value.
    dtr.setVal(options,modObj.options);    
    makeMultiModEnumRecord(modRec,S_DHCP_OPTION,dtr.getStringa1(), dtr.getStringa2(),null,null);
    // Statements are diffed from the raw arrays; edits made only through the LinuxStatement are
    // not included unless a caller also updates the array.
    makeMultiModEnumRecord(modRec,S_STATEMENTS,this.getStatementArray(),modObj.getStatementArray(),null,null);
    
    makeModEnumRecord(modRec,S_OPTIONS_DN,optionDN,modObj.optionDN);
    makeModEnumRecord(modRec,S_RANGE,range,modObj.range);
    makeModEnumRecord(modRec,S_LEASES_DN,leasesDN,modObj.leasesDN);
    makeModEnumRecord(modRec,S_CLASSES_DN,classesDN,modObj.classesDN);
    makeModEnumRecord(modRec,S_KEY_DN,keyDN,modObj.keyDN);
    makeModEnumRecord(modRec,S_ZONE_DN,zoneDN,modObj.zoneDN);
    makeModEnumRecord(modRec,S_COMMENT,comment,modObj.comment);
    // No directory call is made when nothing changed.
    if(modRec.size() == 0)
      return;
    try
    {
        ModificationItem[] modRecArray = new ModificationItem[modRec.size()];
        modRec.copyInto(modRecArray);
        objectDirContext = getObjectContext(ctx, dn, null);
        // The empty name applies all modifications to the entry at dn itself.
        objectDirContext.modifyAttributes("", modRecArray);
    }
    catch (NamingException E)
    {
      throw new DNIPDBAccessException(E, dn);
    }
  }

  /**
   * Searches one level below subnetDN for pool entries and returns one summary per match with its
   * DN, cn and range.
   */
  public Vector getSummaryObjectList(DirContext ctx, String subnetDN)
    throws DNIPDBAccessException
  {
    Vector PoolSummaryObjs = new Vector(1);
    Vector searchContainers = new Vector();
    searchContainers.addElement("");
    new DirNameTokenizer(ctx, "");

    String locObjName = null;
    String CN = null;
        String range = null;

    NamingEnumeration resultEnum = null;
    DirContext dirContextForSearch = getObjectContext(ctx, subnetDN, null);
    // Only the cn and range attributes are requested, which keeps each result small.
    String strFilter = "(&(ObjectClass="+ADDRESSPOOL+"))";
    String[] attrToret = {"CN",S_RANGE};
    SearchControls controls = new SearchControls();
    controls.setReturningAttributes(attrToret);
    controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    try
    {
      resultEnum = dirContextForSearch.search("", strFilter, controls);

      SearchResult res = null;
      Attribute attr = null;
      while (resultEnum.hasMoreElements())
      {
        res = (SearchResult) resultEnum.next();
        locObjName = res.getName();
        // The search result name is relative to the subnet, so the full DN is formed by appending
        // the subnet DN after a comma.
        String APdn = locObjName+","+subnetDN;
        attr = res.getAttributes().get(attrToret[0]);
        CN = getStringFromAttribute(attr);
        attr = res.getAttributes().get(attrToret[1]);
        range = getStringFromAttribute(attr);
        PoolSummaryObjs.addElement(new SummaryAddressPool(APdn,CN,range));
      }
          return PoolSummaryObjs;
    }
    catch (NamingException e)
    {
      throw new DNIPDBAccessException(e);
    }

  }

  /**
   * Returns the cn of every dhcpClass entry directly under ServiceDN, using the shared DNIPDoc
   * context instead of a passed-in one.
   */
  public Vector getClasses(String ServiceDN)
    throws DNIPDBAccessException
  {
    Vector Classarr = new Vector();
    String CN = null;
    NamingEnumeration resultEnum = null;
    // The lookup and search both go through the shared DNIPDoc context.
    DirContext dirContextForSearch = getObjectContext(DNIPDoc.context, ServiceDN, null);
    String strFilter = "(&(ObjectClass=dhcpClass))";
    String[] attrToret = {"CN"};
    SearchControls controls = new SearchControls();
    controls.setReturningAttributes(attrToret);
    controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    try
    {
      resultEnum = dirContextForSearch.search("", strFilter, controls);
      SearchResult res = null;
      Attribute attr = null;
      while (resultEnum.hasMoreElements())
      {
        res = (SearchResult) resultEnum.next();
        attr = res.getAttributes().get(attrToret[0]);
        CN = getStringFromAttribute(attr);
        Classarr.add(CN);
      }
      return Classarr;
    }
    catch(NamingException e)
    {
      throw new DNIPDBAccessException(e);
    }
  }

  /**
   * Copies the DN, name, options, statement set and scalar DN fields. The raw and original
   * statement arrays, the permit list and the class vectors are not copied, so the clone starts
   * with them null or empty.
   */
  public Object clone()
  {
    AddressPool newObj = new AddressPool();

    newObj.dn = dn;
    newObj.cn = cn;
    newObj.options = cloneAttribute(options);
    newObj.statement = cloneAttribute(DNIPDoc.DHCPADDRPOOL,statement);
    newObj.optionDN = optionDN;
    newObj.leasesDN = leasesDN;
    newObj.range = range;
    newObj.classesDN = classesDN;
    newObj.keyDN = keyDN;
    newObj.zoneDN = zoneDN;
    newObj.comment = comment;
    return newObj;
  }

  /**
   * Lists the pools directly under this object's own DN.
   */
  public Vector getSummaryList(DirContext ctx) throws DNIPDBAccessException {
    return getSummaryObjectList(ctx, getDN());
  }
}
