/*
 * Maps one directory entry of object class dhcpFailOverPeer to Java fields and back through JNDI.
 * The constructor fixes which attributes are read and which object class is used, then clears
 * every field. parseSpecialAttributes fills fields from a read attribute set, and
 * getSpecialObjectAttributes adds each non-null field to an outgoing set. create adds a new entry
 * under a context, and update compares this object with an edited copy and sends only the
 * differing attributes in one batch. getSummaryObjectList lists the peers one level below a
 * service entry as summary objects holding full name and CN.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.util.StringConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class LinuxFailoverPeer extends DNIPObject {
    /**
     * Object class name, used both as objClassName for new entries and in the search filter of
     * getSummaryObjectList.
     */
    public static final String DHCP_FAILOVERPEER = "dhcpFailOverPeer";

    public static final String DHCP_SERVICE = "dhcpService";

    public static final String DHCP_COMMENT = "dhcpComments";

    public static final String DHCP_PRIMARYPORT = "dhcpFailOverPrimaryPort";

    public static final String DHCP_PRIMARYSERVER = "dhcpFailOverPrimaryServer";

    public static final String DHCP_SECONDARYPORT = "dhcpFailOverSecondaryPort";

    public static final String DHCP_SECONDARYSERVER = "dhcpFailOverSecondaryServer";

    public static final String DHCP_SPLIT = "dhcpFailOverSplit";

    public static final String DHCP_HASH = "dhcpHashBucketAssignment";

    public static final String DHCP_LOADBALANCE = "dhcpFailOverLoadBalanceTime";

    public static final String DHCP_RESPONSEDELAY = "dhcpFailOverResponseDelay";

    public static final String DHCP_UNACKEDUPDATE = "dhcpFailOverUnackedUpdates";

    public static final String DHCP_MCLT = "dhcpMaxClientLeadTime";

    /**
     * Every field below uses null to mean the attribute is absent; null fields are skipped when
     * attributes are written.
     */
    protected String comment = null;

    protected Integer primaryPort;

    protected String primaryServer = null;

    protected Integer secondaryPort;

    protected String secondaryServer = null;

    protected Integer split = null;

    /**
     * Raw attribute bytes; getHash turns them back into text only up to the first zero byte.
     */
    protected byte hash[] = null;

    protected Integer loadBalance = null;

    protected Integer responseDelay = null;

    protected Integer unackedUpdate = null;

    protected Integer mclt = null;

    /**
     * Names requested when an entry is read: CN plus the eleven attribute names defined above,
     * with DHCP_SERVICE and DHCP_FAILOVERPEER left out; the trailing comma is legal in a Java
     * array initializer.
     */
    private static String failoverPeerAttrsToRead[] = { "CN",
            "dhcpComments", "dhcpFailOverPrimaryPort",
            "dhcpFailOverPrimaryServer", "dhcpFailOverSecondaryPort",
            "dhcpFailOverSecondaryServer", "dhcpFailOverSplit",
            "dhcpHashBucketAssignment", "dhcpFailOverLoadBalanceTime",
            "dhcpFailOverResponseDelay", "dhcpFailOverUnackedUpdates",
            "dhcpMaxClientLeadTime",

    };

    public LinuxFailoverPeer() {
        // Both settings must be in place before the object is used to read or create an entry, so
        // they are assigned in the constructor.
        objAttrsToRead = failoverPeerAttrsToRead;
        objClassName = DHCP_FAILOVERPEER;
        resetObjAttributes();
    }

    /**
     * Clears base-class state first, then sets each subclass field back to null so no value from
     * an earlier read survives.
     */
    protected void resetObjAttributes() {
        super.resetObjAttributes();
        comment = null;
        primaryPort = null;
        primaryServer = null;
        secondaryPort = null;
        secondaryServer = null;
        split = null;
        hash = null;
        loadBalance = null;
        responseDelay = null;
        unackedUpdate = null;
        mclt = null;

    }

    /**
     * Each attribute is optional; when one is missing the matching field keeps its current value.
     * Numeric attributes arrive as text, so "50" becomes Integer 50, and text that is not a
     * decimal integer throws NumberFormatException, which is not caught here.
     */
    protected void parseSpecialAttributes(Attributes objAttribs) {
        Attribute attr = null;

        if ((attr = objAttribs.get(DHCP_COMMENT)) != null) {
            comment = getStringFromAttribute(attr);
        }
        if ((attr = objAttribs.get(DHCP_HASH)) != null) {
            hash = getByteArrayFromAttribute(attr);
        }
        if ((attr = objAttribs.get(DHCP_PRIMARYPORT)) != null) {
            primaryPort = new Integer(getStringFromAttribute(attr));
        }
        if ((attr = objAttribs.get(DHCP_PRIMARYSERVER)) != null) {
            primaryServer = getStringFromAttribute(attr);
        }
        if ((attr = objAttribs.get(DHCP_SECONDARYPORT)) != null) {
            secondaryPort = new Integer(getStringFromAttribute(attr));
        }
        if ((attr = objAttribs.get(DHCP_SECONDARYSERVER)) != null) {
            secondaryServer = getStringFromAttribute(attr);
        }
        if ((attr = objAttribs.get(DHCP_SPLIT)) != null) {
            split = new Integer(getStringFromAttribute(attr));
        }
        if ((attr = objAttribs.get(DHCP_LOADBALANCE)) != null) {
            loadBalance = new Integer(getStringFromAttribute(attr));
        }
        if ((attr = objAttribs.get(DHCP_RESPONSEDELAY)) != null) {
            responseDelay = new Integer(getStringFromAttribute(attr));
        }
        if ((attr = objAttribs.get(DHCP_UNACKEDUPDATE)) != null) {
            unackedUpdate = new Integer(getStringFromAttribute(attr));
        }
        if ((attr = objAttribs.get(DHCP_MCLT)) != null) {
            mclt = new Integer(getStringFromAttribute(attr));
        }
    }

    /**
     * Copies bytes until the stream ends or a zero byte is met; bytes 'a','b',0,'c' yield "ab".
     * The String is built with the platform default charset.
     */
    private String stringFromByteArray(ByteArrayInputStream arrayInputS) {
        //		get the string from the byte array....

        ByteArrayOutputStream outputS = new ByteArrayOutputStream();
        int input;
        // read() returns -1 at end of stream, and 0 acts as a terminator, so bytes after it are
        // dropped.
        while ((input = arrayInputS.read()) != -1 && input != 0) {
            outputS.write((byte) input);
        }
        byte[] stringBytes = outputS.toByteArray();

        return (new String(stringBytes, 0, stringBytes.length));
    }

    /**
     * Adds only fields that are set, so an unset field produces no attribute at all. Integers are
     * written as decimal strings and the hash as its raw byte array.
     */
    protected void getSpecialObjectAttributes(Attributes objAttribs)
            throws DNIPDBAccessException {

        if (comment != null) {
            addToAttributeSet(objAttribs, DHCP_COMMENT, comment);
        }
        if (hash != null) {
            addToAttributeSet(objAttribs, DHCP_HASH, hash);
        }
        if (primaryPort != null) {
            addToAttributeSet(objAttribs, DHCP_PRIMARYPORT,
                    primaryPort.toString());
        }
        if (primaryServer != null) {
            addToAttributeSet(objAttribs, DHCP_PRIMARYSERVER, primaryServer);
        }
        if (secondaryPort != null) {
            // The literal has the same value as DHCP_SECONDARYPORT, so the attribute name matches
            // the one read in parseSpecialAttributes.
            addToAttributeSet(objAttribs, "dhcpFailOverSecondaryPort",
                    secondaryPort.toString());
        }
        if (secondaryServer != null) {
            addToAttributeSet(objAttribs, DHCP_SECONDARYSERVER, secondaryServer);
        }
        if (split != null) {
            addToAttributeSet(objAttribs, DHCP_SPLIT, split.toString());
        }
        if (loadBalance != null) {
            addToAttributeSet(objAttribs, DHCP_LOADBALANCE, loadBalance
                    .toString());
        }
        if (responseDelay != null) {
            addToAttributeSet(objAttribs, DHCP_RESPONSEDELAY, responseDelay
                    .toString());
        }
        if (unackedUpdate != null) {
            addToAttributeSet(objAttribs, DHCP_UNACKEDUPDATE, unackedUpdate
                    .toString());
        }
        if (mclt != null) {
            addToAttributeSet(objAttribs, DHCP_MCLT, mclt.toString());
        }
    }

    /**
     * Returns the CN unchanged, or null when no CN is set.
     */
    public String getDisplayName() {
        if (cn == null) {
            return null;
        }
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(cn);
        return strBuf.toString();
    }

    public String getPrimaryServer() {
        return primaryServer;
    }

    public void setPrimaryServer(String newValue) {
        primaryServer = newValue;
    }

    public void setPrimaryPort(Integer newValue) {
        primaryPort = newValue;
    }

    public Integer getPrimaryPort() {
        return primaryPort;
    }

    public void setSecondaryPort(Integer newValue) {
        secondaryPort = newValue;
    }

    public Integer getSecondaryPort() {
        return secondaryPort;
    }

    public String getSecondaryServer() {
        return secondaryServer;
    }

    public void setSecondaryServer(String newValue) {
        secondaryServer = newValue;
    }

    /**
     * Decodes the stored bytes through stringFromByteArray, so text after an embedded zero byte is
     * not returned.
     */
    public String getHash() {
        if (hash != null) {
            return stringFromByteArray(new ByteArrayInputStream(hash));
        } else {
            return null;
        }
    }

    /**
     * Null and empty text both clear the hash, so an empty hash is never stored. getBytes uses the
     * platform default charset; "abc" is stored as three bytes and read back as "abc".
     */
    public void setHash(String newHash) {
        if (newHash == null || newHash.length() == 0) {
            hash = null;
        } else {
            hash = newHash.getBytes();
        }
    }

    public Integer getResponseDelay() {
        return responseDelay;
    }


    public void setResponseDelay(Integer newResponseDelay) {
        responseDelay = newResponseDelay;
    }

    public Integer getLoadBalance() {
        return loadBalance;
    }

    public void setLoadBalance(Integer newLoadBalance) {
        loadBalance = newLoadBalance;
    }

    public Integer getMclt() {
        return mclt;
    }

    public void setMclt(Integer newClt) {
        mclt = newClt;
    }

    public Integer getUnackedUpdate() {
        return unackedUpdate;
    }

    public void setUnackedUpdate(Integer newUnackedUpdate) {
        unackedUpdate = newUnackedUpdate;
    }

    public Integer getSplit() {
        return split;
    }

    public void setSplit(Integer newSplit) {
        split = newSplit;
    }

    public void setComment(String newComment) {
        comment = newComment;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Needs a CN and throws DBERR_NO_SUCH_ATTRIB naming "CN" without one. dn is built from the
     * parent name plus the CN and assigned before the entry is created, so it is already set if
     * creation fails.
     */
    public void create(DirContext ctx, String ndsCtxName)
            throws DNIPDBAccessException {
        int numTries = 0;
        if (cn == null) {
            throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB,
                    "CN");
        }
        DirContext objectDirContext = null;
        DirContext FailoverPeerContext = null;
        DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);
        parsedName.addComponent(null, cn);
        dn = parsedName.toString();

        objectDirContext = getObjectContext(ctx, ndsCtxName, null);
        try {
            // The CN is passed as a name relative to the parent context, together with the
            // attribute set built by getObjectAttribs.
            FailoverPeerContext = objectDirContext.createSubcontext(cn,
                    getObjectAttribs());
        } catch (NamingException e) {
            // Naming failures are wrapped together with the DN the entry was meant to get.
            throw new DNIPDBAccessException(e, dn);
        }
    }

    /**
     * Deletes by the stored dn, which must already be set, for instance by create.
     */
    public void deleteLeafObjects(DirContext ctx) throws DNIPDBAccessException {
        deleteChild(ctx, dn);
    }

    /**
     * Starts from the base-class modification list for newObj, then has makeModEnumRecord compare
     * each old and new value. newObj must be a LinuxFailoverPeer, or the cast throws
     * ClassCastException.
     */
    public void update(DirContext ctx, DNIPObject newObj)
            throws DNIPDBAccessException {
        Vector modRec = super.getModificationRecord(newObj);
        LinuxFailoverPeer modObj = (LinuxFailoverPeer) newObj;
        DirContext objectDirContext = null;
        //		comment
        makeModEnumRecord(modRec, DHCP_COMMENT, this.comment, modObj.comment);

        //		primary port
        StringConverter sc = new StringConverter();
        sc.setVal(this.primaryPort, modObj.primaryPort);
        makeModEnumRecord(modRec, DHCP_PRIMARYPORT, sc.getString1(), sc.getString2());

        makeModEnumRecord(modRec, DHCP_PRIMARYSERVER, this.primaryServer, modObj.primaryServer);
        sc.setVal(this.secondaryPort, modObj.secondaryPort);
        makeModEnumRecord(modRec, DHCP_SECONDARYPORT, sc.getString1(), sc.getString2());
        makeModEnumRecord(modRec, DHCP_SECONDARYSERVER, this.secondaryServer, modObj.secondaryServer);
        // The hash is passed as raw byte arrays, not through the string converter.
        makeModEnumRecord(modRec, DHCP_HASH, this.hash, modObj.hash);
        sc.setVal(this.split, modObj.split);
        makeModEnumRecord(modRec, DHCP_SPLIT, sc.getString1(), sc.getString2());
        sc.setVal(this.loadBalance, modObj.loadBalance);
        makeModEnumRecord(modRec, DHCP_LOADBALANCE, sc.getString1(), sc.getString2());
        sc.setVal(this.responseDelay, modObj.responseDelay);
        makeModEnumRecord(modRec, DHCP_RESPONSEDELAY, sc.getString1(), sc.getString2());
        sc.setVal(this.unackedUpdate, modObj.unackedUpdate);
        makeModEnumRecord(modRec, DHCP_UNACKEDUPDATE, sc.getString1(), sc.getString2());
        sc.setVal(this.mclt, modObj.mclt);
        makeModEnumRecord(modRec, DHCP_MCLT, sc.getString1(), sc.getString2());

        // An empty list means nothing differs, so the directory is not contacted at all.
        if (modRec.size() == 0) {
            return; //no modifications to commit..
        }
        try {
            ModificationItem[] modRecArray = new ModificationItem[modRec.size()];
            modRec.copyInto(modRecArray);
            // Changes are applied to the entry's own context, and the empty name in
            // modifyAttributes refers to that context itself.
            objectDirContext = getObjectContext(ctx, dn, null);
            objectDirContext.modifyAttributes("", modRecArray);
        } catch (NamingException E) {
            throw new DNIPDBAccessException(E, dn);
        }
    }

    /**
     * Runs a one-level search under serviceDN for entries of the failover-peer class, asking only
     * for CN. No matches give an empty Vector, and naming failures are wrapped with serviceDN.
     */
    public static Vector getSummaryObjectList(DirContext ctx,
                                              String serviceDN) throws DNIPDBAccessException {

        Vector SummaryObjs = new Vector(1);

        Vector searchContainers = new Vector();
        searchContainers.addElement("");
        DirNameTokenizer parsedName = new DirNameTokenizer(ctx, "");
        String locObjName = null;
        String CN = null;
        NamingEnumeration resultEnum = null;
        DirContext dirContextForSearch = getObjectContext(ctx, serviceDN, null);
        String strFilter = "(&(ObjectClass=" + DHCP_FAILOVERPEER + "))";
        String[] attrToret = {"CN"};
        SearchControls controls = new SearchControls();
        controls.setReturningAttributes(attrToret);
        // One-level scope returns direct children of the service entry only, not deeper entries.
        controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
        try {
            resultEnum = dirContextForSearch.search("", strFilter, controls);
            SearchResult result = null;
            Attribute attr = null;
            while (resultEnum.hasMoreElements()) {
                result = (SearchResult) resultEnum.next();
                // Search results carry names relative to the searched context, so serviceDN is
                // appended: "cn=peer1" under "cn=svc,o=org" gives "cn=peer1,cn=svc,o=org".
                locObjName = result.getName() + "," + serviceDN;
                attr = result.getAttributes().get(attrToret[0]);
                CN = getStringFromAttribute(attr);
                SummaryObjs.addElement(new SummaryLinuxFailoverPeer(locObjName,
                        CN));
            }
        } catch (NamingException e) {
            throw new DNIPDBAccessException(e, serviceDN);
        }
        return SummaryObjs;
    }

    /**
     * Built through the constructor so the read list and class name are set, then each field
     * reference is copied; both objects share the same hash array.
     */
    public Object clone() {
        LinuxFailoverPeer newObj = new LinuxFailoverPeer();
        newObj.dn = this.dn;
        newObj.cn = this.cn;

        newObj.primaryPort = this.primaryPort;
        newObj.primaryServer = this.primaryServer;
        newObj.secondaryPort = this.secondaryPort;
        newObj.secondaryServer = this.secondaryServer;
        newObj.comment = this.comment;
        newObj.split = this.split;
        newObj.hash = this.hash;
        newObj.loadBalance = this.loadBalance;
        newObj.mclt = this.mclt;
        newObj.unackedUpdate = this.unackedUpdate;
        newObj.responseDelay = this.responseDelay;
        return newObj;
    }

    /**
     * Uses this object's own DN as the service DN, so the search looks one level below this entry.
     */
    public Vector getSummaryList(DirContext ctx)
           throws DNIPDBAccessException {
      return getSummaryObjectList(ctx, getDN());
   }

}
