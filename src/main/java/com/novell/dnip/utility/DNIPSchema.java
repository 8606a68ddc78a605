/*
 * Defines the directory schema extension for the DNS and DHCP objects as in-memory tables of
 * attribute definitions and object class definitions, and writes them into a JNDI schema context.
 * extendSchema walks the attribute table first and then the class table; each entry creates its
 * own schema subcontext and tolerates an entry that already exists. The upgrade flag makes class
 * creation add optional attributes one by one to classes already on the tree. isSchemaExtended
 * checks the tree's class names, and for some classes their attribute lists, against these tables,
 * and sets the public isUpgrade string as it goes. Object identifiers are written as dotted
 * strings and turned into BER bytes by the inner LDAPString2ASN1 class before being stored as
 * octet strings.
 */
package com.novell.dnip.utility;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPDBError;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.nds.NdsString;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/*
 *  DNIP schema
 */

public class DNIPSchema 
{
    /**
     * Holds null, not an empty string, so any code that uses it as a value passes null.
     */
    public static final String EmptyString = (String)null;
    
    /* LDAP defined standard attibutes */
    public static final String CNString = "CN";
    /**
     * A standard attribute that the zone, DNS server and RRset class tables list as optional; it
     * is not in DNIPAttributes, so this class only references it and never creates it.
     */
    public static final String DescriptionString = "Description";

    /* DNIP defined attibutes */
    public static final String SubnetAttrString = "DNIP:Subnet Attr";
    /**
     * Each of these names is both the name of a schema entry created from the DNIPAttributes table
     * and the value stored in the class tables, so renaming one changes both what is created and
     * what the classes reference.
     */
    public static final String ConfigOptionsString = "DNIP:Config Options";
    public static final String DHCPServerReferenceString = "DNIP:DHCP Server Reference";
    public static final String BootParameterString = "DNIP:Boot Parameter";
    public static final String DNSServersString = "DNIP:DNSServers";
    public static final String DHCPServersString = "DNIP:DHCPServers";
    public static final String DNSZonesString = "DNIP:DNSZones";
    public static final String CfgPreferencesString = "DNIP:CfgPreferences";
    public static final String SubnetPoolListString = "DNIP:Subnet Pool List";
    public static final String ExcludedMACString = "DNIP:Excluded MAC";
    public static final String IncludedMACString = "DNIP:Included MAC";    
    public static final String UISignatureString = "DNIP:UI Signature";
    /**
     * Names without the "DNIP:" prefix, like this one and the dnip group further down, are created
     * in the same attribute table and referenced in the same way as the prefixed ones.
     */
    public static final String UpdateFilterString = "dnipUpdateFilter";
    public static final String GroupRefString = "DNIP:Group Reference";
    public static final String DnsSrvrRefString = "DNIP:DNS Server Reference";
    public static final String LocatorPtrString = "DNIP:LocatorPtr";
    public static final String PingEnableString = "DNIP:Ping Enable";
    public static final String SecServerIPAddressString = "DNIP:Secondary ServerIPAddress";

    /**
     * Among these, subnet address and mask are mandatory for Subnet, start and end numbers for the
     * address range class, and address number and assignment type for the IP address configuration
     * class.
     */
    public static final String SubnetAddressString = "DNIP:Subnet Address";
    public static final String SubnetMaskString = "DNIP:Subnet Mask";
    public static final String StartAddressNumberString = "DNIP:Start Address Number";
    public static final String EndAddressNumberString = "DNIP:End Address Number";
    public static final String LeaseTimeString = "DNIP:Lease Time";
    public static final String DHCPVersionString = "DNIP:DHCP Version";
    public static final String AddressNumberString = "DNIP:Address Number";
    public static final String SubnetTypeString = "DNIP:Subnet Type";
    public static final String IPAssignmentPolicyString = "DNIP:IP Assignment Policy";
    public static final String DNSUpdateOptionString = "DNIP:DNS Update Option";
    public static final String RangeTypeString = "DNIP:Range Type";
    public static final String AssignmentTypeString = "DNIP:Assignment Type";
    public static final String ClientIdentifierString = "DNIP:Client Identifier";
    public static final String PrimaryServerReferenceString = "DNIP:Primary Server Reference";
    public static final String SecondaryServerReferenceString = "DNIP:Secondary Server Reference";
    public static final String ObjectReferenceString = "DNIP:Object Reference";
    public static final String SubnetAddressRangeAttrString = "DNIP:Subnet Address Range Attr";
    public static final String NewAttribString = "DNIP:New Attrib";
    public static final String FTAutomaticString = "DNIP:FT Automatic";
    public static final String FTUpdateIntervalString = "DNIP:FT Update Interval";
    public static final String FTSyncDelayString = "DNIP:FT Sync Delay";
    public static final String LastUsedString = "DNIP:Last Used";
    public static final String LeaseExpirationString = "DNIP:Lease Expiration";
    public static final String HostNameString = "DNIP:Host Name";
    public static final String FQDomainNameString = "DNIP:FQ Domain Name";
    public static final String ServerIPAddressString = "DNIP:ServerIPAddress";
    public static final String DnipPublicKeyString = "DNIP:Public Key";
    public static final String MessageIDString = "DNIP:Message ID";
    public static final String AuditLevelString = "DNIP:AuditLevel";
    public static final String SNMPTrapFlagString = "DNIP:SNMP Trap Flag";
    public static final String MACAddressString = "DNIP:MAC Address";
    
    /**
     * CommentString is optional in the DHCP server, subnet, subnet pool, address range and IP
     * address class tables.
     */
    public static final String SubnetPoolReferenceString = "DNIP:Subnet Pool Reference";
    public static final String ZoneReferenceString = "DNIP:Zone Reference";
    public static final String DomainNameString = "DNIP:Domain Name";
    public static final String AutoHostNameStartString = "DNIP:Auto Host Name Start";
    public static final String CommentString = "DNIP:Comment";
    
    /**
     * Resource-record attributes used by the RRset class table; RRCount is listed on the zone
     * class instead.
     */
    public static final String AliasedObjectNameString = "DNIP:Aliased Object Name";
    public static final String RRSetOptionsString = "DNIP:RRSet Options";
    public static final String RRString = "DNIP:RR";
    public static final String RRStatusString = "DNIP:RR Status";
    public static final String RRCountString = "DNIP:RR Count";
    
    /**
     * Zone and DNS server attributes; several of them are created in DNIPAttributes with lower and
     * upper limits of 1 and 256.
     */
    public static final String ZoneDomainNameString = "DNIP:Zone Domain Name";
    public static final String SecondaryZoneString = "DNIP:Secondary Zone";
    public static final String SOAZoneMasterString = "DNIP:SOA Zone Master";
    public static final String SOAAdminMailboxString = "DNIP:SOA Admin Mailbox";
    public static final String SOAExpireString = "DNIP:SOA Expire";
    public static final String SOAMinimumString = "DNIP:SOA Minimum";
    public static final String SOARefreshString = "DNIP:SOA Refresh";
    public static final String SOARetryString = "DNIP:SOA Retry";
    public static final String SOASerialString = "DNIP:SOA Serial";
    public static final String ZoneOptionsString = "DNIP:Zone Options";
    public static final String ZoneTypeString = "DNIP:Zone Type";
    public static final String DesignatedServerString = "DNIP:Designated Server";
    public static final String DNSDomainNameString = "DNIP:DNS Domain Name";
    public static final String ZoneServersString = "DNIP:Zone Servers";
    public static final String MasterServerIPAddrString = "DNIP:Master Server IP Addr";
    public static final String ZoneOutFilterString = "DNIP:Zone Out Filter";
    public static final String ZoneListString = "DNIP:Zone List";
    public static final String ServerDNString = "DNIP:Server DN";
    public static final String FwdListString = "DNIP:Fwd List";
    public static final String NoFwdListString = "DNIP:NoFwd List";
    public static final String DNSServerOptionsString = "DNIP:DNS Server Options";
    public static final String ServerDNSNamesString = "DNIP:Server DNS Names";

    public static final String AllowRecursionString = "dnipAllowRecursion" ;
    public static final String QueryFilterString = "dnipQueryFilter";
    public static final String BlackListString = "dnipBlacklistServers" ;
    public static final String AlsoNotifyString  = "dnipAlsoNotify";
    public static final String MaxRecursiveLookupsString  = "dnipMaxRecursionLookups";
    public static final String MaxCacheSizeString  = "dnipMaxCacheSize";
    public static final String AdditionalOptionsString  = "dnipAdditionalOptions";
    public static final String JournalLogString = "dnipJournalLog";
    public static final String ZoneCategory = "dnipZoneCategory";

    /* ----------------------------------------------------------------------
     *      DNS/DHCP Object class names 
     * --------------------------------------------------------------------*/
    public static final String LocatorClassString = "DNIP:Locator";
    /**
     * The DNIP class names are the schema entry names created from DNIPClasses; Subnet and DNS
     * Zone also appear as containment classes in other class tables.
     */
    public static final String SubnetClassString = "DNIP:Subnet";
    public static final String SubnetPoolString = "DNIP:Subnet Pool";
    public static final String DHCPServerString = "DNIP:DHCP Server";
    public static final String SubnetAddressRangeString = "DNIP:Subnet Address Range";
    public static final String IPAddressConfigurationString = "DNIP:IP Address Configuration";
    public static final String DNSZoneString = "DNIP:DNS Zone";
    public static final String DNSRRsetString = "DNIP:DNS RRset";
    public static final String DNSServerString =  "DNIP:DNS Server";
    /**
     * The only class name here with the lowercase dnip prefix; isSchemaExtended accepts that
     * prefix when it collects tree classes, but this class alone does not set isUpgrade.
     */
    public static final String DNSDHCPVersionString = "dnipDNSDHCPServerVersion";
    /**
     * These two are attribute names, not classes: they are the two optional attributes of the
     * auxiliary version class.
     */
    public static final String DNSServerVersionString = "dnipDNSServerVersion";
    public static final String DHCPServerVersionString = "dnipDHCPServerVersion";
    /**
     * Name of the zone entry that IsBaseObjectExist looks for and DeleteRootZone removes, resolved
     * against the context passed to those methods.
     */
    public static final String RootServerZone = "RootServerInfo" ;
    /* ----------------------------------------------------------------------
     * Kinds of entries in a DNIP object class definition
     * --------------------------------------------------------------------*/
    public static final int SUPER_TYPE = 1;
    public static final int CONTAIN_TYPE = 2;
    public static final int NAMING_TYPE = 3;
    public static final int MANDATORY_TYPE = 4;
    public static final int OPTIONAL_TYPE = 5;
    
    /**
     * Message of the DNIPDBAccessException that isAttributeMatch throws when a mandatory attribute
     * of a local class is missing from the tree's class.
     */
    public static final String MandatoryNotMatch = "MANDATORY NOT MATCH";
    
    
    /*
     *  DNS and DHCP objects class definitions
     */    
    // Schema contect for dirContext
    DirContext treeSchemaCtx;     
   
    /**
     * Context of the root object
     */
    DirContext anInitCtx; 
    
    /**
     * DNIP schema Upgrdae String
     */
    
    public String isUpgrade;
    
    /////////////////////////////////
    // Class LDAPString2ASN1
    /////////////////////////////////
    public class LDAPString2ASN1
    {
        /**
         * The dotted OID text exactly as given; toString returns it unchanged.
         */
        String ldapString;
        /**
         * Cached encoding; it stays null until getASN1ID succeeds, so a failed conversion is tried
         * again on every call.
         */
        byte[] asn1ID;

        /**
         * BER packs the first two OID arcs into one value as 40 * first + second; for example,
         * 2.16 gives 96.
         */
        public final int FIRST_OCTET_MULTIPLIER = 40;
        /**
         * Later arcs are written in base 128, seven bits per byte, with the high bit set on every
         * byte but the last to show that more bytes follow.
         */
        public final int RADIX = 128;

        /**
         * The universal ASN.1 tag for OBJECT IDENTIFIER, written as the first byte of the result.
         */
        public final byte OID_TAG_BYTE = 6;

        /**
         * Only stores the text; parsing waits until the first getASN1ID call.
         */
        public LDAPString2ASN1(String ldapString)
        {
            this.ldapString = ldapString;
            this.asn1ID = null;
        }
            
        /**
         * Builds tag, length and content bytes: firstOctetEncoder turns the first two arcs into
         * one byte and parseLDAPComponent expands each later arc. For "2.16.840" this gives 06 03
         * 60 86 48, followed by zeros up to 32 bytes. Returns null when the text is null, when the
         * first arcs are out of range, or when any later arc is not a number.
         */
        public byte[] getASN1ID()
        {
            if (null == asn1ID) {   // haven't done this yet
                Vector asn1ByteVector = null;

                if (null != ldapString) {
                    // Parse an OID such as 2.16.840.1.999999999...
                    StringTokenizer componentTokenizer = new StringTokenizer(ldapString, ".");
                    // The array is sized from the token count; StringTokenizer skips empty tokens
                    // between adjacent dots, so "1..3" has two components.
                    String components[] = new String[componentTokenizer.countTokens()];

                    for (int i = 0; i < components.length; i++) {
                        components[i] = componentTokenizer.nextToken();
                    }
                
                    String firstComponent = components[0];
                    String secondComponent = null;

                    if (components.length > 2) {
                        secondComponent = components[1];
                    }

                    // A null result means the first arcs were rejected; the method then falls
                    // through and leaves asn1ID null.
                    Byte byteValue = firstOctetEncoder(firstComponent, secondComponent);

                    if (null != byteValue) {
                        if (null == asn1ByteVector) {
                            asn1ByteVector = new Vector();
                        }
                
                        asn1ByteVector.addElement(byteValue);
                
                        // Arcs from index 2 onward are the ones not folded into the first byte.
                        for (int i = 2; i < components.length; i++) {
                            byte[] intervalBytes = parseLDAPComponent(components[i]);

                            if (null != intervalBytes) {
                                for (int j = 0; j < intervalBytes.length; j++) {
                                    asn1ByteVector.addElement(new Byte(intervalBytes[j]));
                                }
                            }
                            else {
                                // One bad arc throws away everything collected so far, so a
                                // partial OID is never cached.
                                asn1ByteVector = null;  // error, wipe out entire vector!
                                break;
                            }
                        }

                        // The vector is null here only after a bad arc.
                        if (null != asn1ByteVector) { // copy from vector to an array
                            Byte oidByteArray[] = new Byte[asn1ByteVector.size()];

                            asn1ByteVector.copyInto(oidByteArray);

                            // A fixed 32-byte buffer: the copy below stops at the end of the
                            // buffer or the end of the content, whichever comes first, unused
                            // trailing bytes stay zero, and index 1 records the content byte
                            // count.
                            asn1ID = new byte[32];
                            asn1ID[0] = OID_TAG_BYTE;
                            asn1ID[1] = (byte)oidByteArray.length;

                            for (int i = 0, j = 2; j < asn1ID.length && i < oidByteArray.length; j++, i++) {
                                asn1ID[j] = oidByteArray[i].byteValue();
                            }
                        }
                    }
                }
            }

            return( asn1ID );
        }

        /**
         * Folds the first two arcs into one byte as 40*i + j. It accepts i in 0..2 and j in 0..39,
         * and treats a missing second arc as 0. It returns null when a value is out of range or
         * when Byte.valueOf cannot parse the text, which includes values above 127. Example: "1"
         * and "3" give 43.
         */
        protected Byte firstOctetEncoder(String firstComponent, String secondComponent)
        {
             Byte byteValue = null;
        
            boolean fail = false;

            try {
                byte i = Byte.valueOf(firstComponent).byteValue();
            
                if (i < 0 || i >= 3) {
                    fail = true;
                }
                else {
                    byte j = 0;

                    if (null != secondComponent) {
                        j = Byte.valueOf(secondComponent).byteValue();
                    
                        if (j < 0 || j > 39) {
                            fail = true;
                        }
                    }

                    if (!fail) {
                        byteValue = new Byte((byte)(FIRST_OCTET_MULTIPLIER*i + j));
                    }
                }
            }
            catch (NumberFormatException e) {   // Make sure it's a value.
            }

            return( byteValue );
        }
    
        /**
         * Encodes one decimal arc in base 128, most significant group first, with the high bit set
         * on every byte except the last. Returns null for text that Long.parseLong rejects.
         * Example: 840 is 6*128 + 72, so the result is 0x86 0x48; 0 gives the single byte 0x00.
         */
        public byte[] parseLDAPComponent(String ldapComponent)
        {
            byte[] ldapBytes = null; // set length later
            Vector ldapByteVector = null;
        
            try {
                // see if its a number we can deal with
                long dotComponent = Long.parseLong(ldapComponent);
                
                // convert this number in increments of 128 until we run out of intervals of 128
                do {
                    // Groups are gathered least significant first; the do-while makes sure even
                    // zero produces one byte.
                    byte modByte = (byte)( dotComponent % RADIX);       // get current byte
                    dotComponent /= RADIX;                              // divide our interval by 128

                    if (null == ldapByteVector) {
                        ldapByteVector = new Vector();
                    }

                    ldapByteVector.addElement(new Byte(modByte));
                } while( 0 != dotComponent );
            }
            catch (NumberFormatException e) {   // not a number: no bytes
            }
        
            if (null != ldapByteVector) {
                ldapBytes = new byte[ldapByteVector.size()];

                // now adjust bytes: For all bytes but last one, set most sig. bit to one.
                int i = ldapBytes.length - 1;
                int ldapByteIndex = 0;
            
                for (; i > 0; i--, ldapByteIndex++) {
                    byte ldapByte = ((Byte)ldapByteVector.elementAt(i)).byteValue();

                    ldapBytes[ldapByteIndex] = (byte)(ldapByte | 0x80);
                }

                ldapBytes[ldapByteIndex] = ((Byte)ldapByteVector.elementAt(0)).byteValue(); // last byte
            }
            
            return( ldapBytes );
        }

        /**
         * Returns the original dotted text, or null if the object was built with null.
         */
        public String toString()
        {
            return( ldapString );
        }
    } // end of LDAPString2ASN1

        
    /////////////////////////////////
    // Class DNIPAttribute
    /////////////////////////////////
    class DNIPAttribute
    {
        // attribute names
        String attribName;
        /**
         * Syntax and flags are wrapped in NdsInteger because create writes them directly as the
         * "Syntax ID" and "Flags" values of the schema entry.
         */
        NdsInteger attribSyntax;
        NdsInteger attribFlags;
        /**
         * When false, lowerBound and upperBound stay null and create writes no limit attributes.
         */
        boolean hasBounds;    
        NdsInteger lowerBound;
        NdsInteger upperBound;
        
        /**
         * Null when no OID was given; create then writes no ASN1Name value.
         */
        LDAPString2ASN1 asn1ID;

        // constructor without bounds
        public DNIPAttribute(String Name, int Syntax, int Flags, String asn1ID)
        {
            this.attribName = Name;
            this.attribSyntax = new NdsInteger(Syntax);
            this.attribFlags = new NdsInteger(Flags);
            this.hasBounds = false;
            this.lowerBound = null;
            this.upperBound = null;
            
            if (null != asn1ID)  {
                this.asn1ID = new LDAPString2ASN1(asn1ID);
            }
            else {
                this.asn1ID = null;
            }
        }
    
        // constructor with bounds
        public DNIPAttribute(String Name, int Syntax, int Flags, int Lower, int Upper, String asn1ID)
        {
            // Runs the unbounded constructor first and then turns bounds on; the entries in
            // DNIPAttributes that use this form pass 1 and 256, or 1 and 4096 for the
            // additional-options attribute.
            this(Name, Syntax, Flags, asn1ID);
            
            this.hasBounds = true;
            this.lowerBound = new NdsInteger(Lower);
            this.upperBound = new NdsInteger(Upper);
        }

        // Creating the attribute: creates the context
        public void create(DirContext attrCtx) throws SchemaExtensionException
        {
            // Builds the attribute definition from flags, syntax, the optional limits and the
            // optional encoded OID, then creates it under attrCtx as a subcontext named after the
            // attribute.
            BasicAttributes myPropAttrs = new BasicAttributes(); 
        
            myPropAttrs.put(new BasicAttribute("Flags", this.attribFlags));
            myPropAttrs.put(new BasicAttribute("Syntax ID", this.attribSyntax));
            
            if (this.hasBounds) {
                myPropAttrs.put(new BasicAttribute("Lower Limit", this.lowerBound));
                myPropAttrs.put(new BasicAttribute("Upper Limit", this.upperBound));
            }
            
            // Add the ASN1ID as an OctetString
            if (null != this.asn1ID) {
                byte[] asn1Bytes = this.asn1ID.getASN1ID();

                // If the OID cannot be encoded, ASN1Name is simply left out and the create does
                // not fail.
                if (null != asn1Bytes) {
                    myPropAttrs.put(
                        new BasicAttribute("ASN1Name", new NdsOctetString(asn1Bytes)));
                }
            }

        
            try {
                try {
                    // An existing entry with the same name is ignored without comparing its
                    // definition, so running extendSchema again does not fail on attributes
                    // already present; any other naming error is reported together with the
                    // attribute name.
                    attrCtx.createSubcontext(attribName, myPropAttrs);
                } catch (NameAlreadyBoundException ignore) {}
            } catch (NamingException e) { 
                throw new SchemaExtensionException(this.attribName, e); 
            }
        }
    } // end of DNIPAttribute

    
    /////////////////////////////////
    // Class DNIPClassDefinitionAttribute
    /////////////////////////////////
    class DNIPClassDefinitionAttribute
    {
        /**
         * One of SUPER_TYPE through OPTIONAL_TYPE.
         */
        int attribType;
        /**
         * Held as NdsDistinguishedName because create adds it directly as a value of the
         * class-definition attributes; isAttributeMatch casts it to NdsString to compare its text.
         */
        NdsDistinguishedName attribName;
    
        public DNIPClassDefinitionAttribute(int AttrType, String AttrName) 
        { 
            this.attribType = AttrType;
            this.attribName = new NdsDistinguishedName(AttrName);
        }
    } // end of DNIPClassDefinitionAttribute

    
    
    /////////////////////////////////
    // Class DNIPObjectClass
    /////////////////////////////////
    class DNIPObjectClass
    {
        /**
         * Plain name used as the subcontext name in create and compared with the tree's names in
         * isSchemaExtended.
         */
        String strClassName;
        NdsDistinguishedName className;
        NdsInteger flags;
        boolean containerClass;
        /**
         * True for class definitions this code creates in full; false for classes such as NCP
         * Server that only receive added optional attributes.
         */
        boolean newClassDef;
        DNIPClassDefinitionAttribute[] attribs;
        LDAPString2ASN1 asn1ID;
        /**
         * isAttributeMatch fills these with the values read from the tree's class; nothing clears
         * them between calls.
         */
        Vector optionalAttribute;
        Vector mandatoryAttribute;

        // Constructor. 
        public DNIPObjectClass(String ClassName, DNIPClassDefinitionAttribute[] attrib)
        {
            // Form for an existing class: not a container, no OID and newClassDef false, so create
            // only adds optional attributes.
            this(ClassName, false, attrib, false, null);
        }
        
        // Constructor. 
        public DNIPObjectClass(String ClassName,  boolean Container, DNIPClassDefinitionAttribute[] attrib,
                               boolean newClassDef, String asn1ID)
        {
            // Flags start at 2 and gain bit 1 for containers, so a container class is written with
            // 3.
            int myFlags = 2; // effective 
        
            this.strClassName = ClassName; 
            this.className = new NdsDistinguishedName(ClassName);
         
            if(Container) {
                myFlags |= 1;
            }
                     
            this.flags = new NdsInteger(myFlags);
            this.newClassDef = newClassDef;
            this.attribs = attrib;
            
            if (null != asn1ID) {
                this.asn1ID = new LDAPString2ASN1(asn1ID);
            }
            else {
                this.asn1ID = null;
            }   
            
            this.optionalAttribute = new Vector();
            this.mandatoryAttribute = new Vector();
        } 

        /**
         * Auxiliary form: flags start at 32, or 33 for a container, instead of 2. The auxClass
         * argument itself is not read; choosing this overload is what matters.
         */
        public DNIPObjectClass(String ClassName, boolean Container,
                               DNIPClassDefinitionAttribute[] attrib,
                               boolean newClassDef, String asn1ID, boolean auxClass)
        {
            int myFlags = 32; // auxiliary
            
            this.strClassName = ClassName;
    		this.className = new NdsDistinguishedName(ClassName);
            
            if(Container) {
                myFlags |= 1;
            }
            
            this.flags = new NdsInteger(myFlags);
            this.newClassDef = newClassDef;
            this.attribs = attrib;
            
            if (null != asn1ID) {
                this.asn1ID = new LDAPString2ASN1(asn1ID);
            }
            else {
                this.asn1ID = null;
            }
            
            this.optionalAttribute = new Vector();
            this.mandatoryAttribute = new Vector();
        }
        
        /**
         * Covers three cases. A new class without upgrade is built in full and created. An
         * existing class, or any class during an upgrade, gets each listed optional attribute
         * added by a separate modify call. If such a modify finds no class, the full definition is
         * built and created instead. Returns at once when the name or the entry table is null.
         */
        public void create(DirContext schemaCtx, boolean upgrade) throws SchemaExtensionException
        {
            Attributes ctxAttrs;
            BasicAttribute containmentAttr, namingAttr, mandatoryAttr, optionalAttr; 
            if (null == this.strClassName || null == this.attribs) return;

            ModificationItem mods[] = null;
            
            Vector attribs = new Vector();
        
            ctxAttrs = new BasicAttributes();
        
            containmentAttr = new BasicAttribute("Object Containment Classes");
            namingAttr = new BasicAttribute("Object Naming Attributes"); 
            mandatoryAttr = new BasicAttribute("Object Mandatory Attributes");
            optionalAttr = new BasicAttribute("Object Optional Attributes");
    
            for (int i = 0; i < this.attribs.length; i++) {
                // Flags is written only for new definitions; put replaces the earlier value, so
                // writing it once per entry has the same effect as writing it once.
                if (this.newClassDef) ctxAttrs.put("Flags", flags);
                
                switch (this.attribs[i].attribType) {

                case SUPER_TYPE:
                    // The super class is single-valued here, so a later SUPER_TYPE entry would
                    // replace an earlier one.
                    if (this.newClassDef) ctxAttrs.put("Object Super Classes", this.attribs[i].attribName);
                    break;

                case CONTAIN_TYPE:
                    if (this.newClassDef) containmentAttr.add(this.attribs[i].attribName);
                    break;

                case NAMING_TYPE:
                    if (this.newClassDef) namingAttr.add(this.attribs[i].attribName);
                    break;

                case MANDATORY_TYPE:
                    if (this.newClassDef) mandatoryAttr.add(this.attribs[i].attribName);
                    break;

                case OPTIONAL_TYPE:
                    // Optional attributes go into the single multi-valued attribute only on first
                    // creation; otherwise each becomes its own single-valued item so it can be
                    // added on its own below.
                    if (this.newClassDef && !upgrade) optionalAttr.add(this.attribs[i].attribName);
                    else { 
                        BasicAttribute b1 = new BasicAttribute("Object Optional Attributes",this.attribs[i].attribName) ;
                        attribs.addElement(b1);
                    }
                    break;

                default:
                    break;
                }
            }

            // Empty groups are left out so the definition carries no attributes without values.
            if (containmentAttr.size() > 0) ctxAttrs.put(containmentAttr);
            if (namingAttr.size() > 0) ctxAttrs.put(namingAttr);
            if (optionalAttr.size() > 0) ctxAttrs.put(optionalAttr);
            if (mandatoryAttr.size() > 0) ctxAttrs.put(mandatoryAttr);

            try {
                // Covers both existing classes and upgrades; during an upgrade, the super,
                // containment, naming and mandatory groups built above are used only if the class
                // turns out to be missing.
                if (!this.newClassDef || upgrade) { // if a class definition already exists, modification will be done
                    int newAttribs = attribs.size();
                    // One modification per call, so an attribute already present in the class,
                    // whose error is ignored below, does not stop the rest from being added.
                    mods = new ModificationItem[1];
                    for(int i =0; i < newAttribs; i++) {
                        mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,(BasicAttribute)attribs.elementAt(i)) ;            
                        try {
                            schemaCtx.modifyAttributes(this.strClassName, mods) ;
                        } catch (NameNotFoundException ne) {           
                            // The class is missing, so the full definition is rebuilt from every
                            // entry, optional ones included, and created; later loop iterations
                            // then modify the newly created class.
                            for (int j = 0; j < this.attribs.length; j++) {
                                ctxAttrs.put("Flags", flags);
                    
                                switch (this.attribs[j].attribType) {

                                case SUPER_TYPE:
                                    ctxAttrs.put("Object Super Classes", this.attribs[j].attribName);
                                    break;

                                case CONTAIN_TYPE:
                                    containmentAttr.add(this.attribs[j].attribName);
                                    break;

                                case NAMING_TYPE:
                                    namingAttr.add(this.attribs[j].attribName);
                                    break;

                                case MANDATORY_TYPE:
                                    mandatoryAttr.add(this.attribs[j].attribName);
                                    break;
                    
                                case OPTIONAL_TYPE:
                                    optionalAttr.add(this.attribs[j].attribName);
                                    break;
                    
                                default:
                                    break;
                                }
                            }

                            if (containmentAttr.size() > 0) ctxAttrs.put(containmentAttr);
                            if (namingAttr.size() > 0) ctxAttrs.put(namingAttr);
                            if (optionalAttr.size() > 0) ctxAttrs.put(optionalAttr);
                            if (mandatoryAttr.size() > 0) ctxAttrs.put(mandatoryAttr);
                    
                            // The OID is attached only on this creation path and on the new-class
                            // path, never on plain modifications.
                            if (null != this.asn1ID) {  
                                byte[] asn1Bytes = this.asn1ID.getASN1ID();
                        
                                if (null != asn1Bytes) {
                                    ctxAttrs.put(new BasicAttribute("ASN1Name", new NdsOctetString(asn1Bytes)));
                                }
                            }
        
                            try {
                                // A class that already exists by the time of creation is
                                // tolerated.
                                schemaCtx.createSubcontext(this.strClassName, ctxAttrs);
                            } catch (NameAlreadyBoundException ignore) {}
                        } catch (NamingException e) {
                            // The wrapped exception's code decides what happens: the
                            // attribute-modification and name-bound codes are skipped so the loop
                            // goes on, and any other code ends create.
                            SchemaExtensionException ne = new SchemaExtensionException(this.strClassName, e);

                            switch (ne.getCCode()) {    // don't worry about any of these errors
                            case DNIPDBError.DBERR_ATTRIB_MOD:
                            case DNIPDBError.DBERR_NAME_BOUND:
                                break;
                        
                            default:
                                throw( ne );
                            }
                        }
                    }
                } else { // if the class definition doesn't exist then they are created
                    // Reached only for new definitions without upgrade; the OID is attached before
                    // creation.
                    if (null != this.asn1ID) {
                        byte[] asn1Bytes = this.asn1ID.getASN1ID();
                        if (null != asn1Bytes) {
                        	ctxAttrs.put(new BasicAttribute("ASN1Name", new NdsOctetString(asn1Bytes)));
                        }
                    }
                    try {
                        schemaCtx.createSubcontext(this.strClassName, ctxAttrs);
                    } catch (NameAlreadyBoundException ignore) {}
                }

             } catch (NamingException e) {
                 // Naming errors raised outside the per-modify handler, such as a failed
                 // createSubcontext in the rebuild path, end up here tagged with the class name.
                 throw new SchemaExtensionException(this.strClassName, e); 
             }
        }
    
    } // end of DNIPObjectClass

    
    // Create DNIP attributes first
    // Each entry: name, syntax id, flags, [lower limit, upper limit,] ASN.1 OID
    DNIPAttribute DNIPAttributes[] = {
        ///////////////////
        // Order is important here. Attributes used in class definitions should be 
        // added first.
        ///////////////////
        new DNIPAttribute(SubnetAttrString, 1, 64,
            "2.16.840.1.113719.1.25.4.1.1"),    
        new DNIPAttribute(DNSServersString, 1, 64,
            "2.16.840.1.113719.1.25.4.1.2"),
        new DNIPAttribute(DHCPServersString, 1, 64,
            "2.16.840.1.113719.1.25.4.1.3"),
        new DNIPAttribute(DNSZonesString, 1, 64,
            "2.16.840.1.113719.1.25.4.1.4"),
        new DNIPAttribute(SubnetPoolListString, 1, 64,
            "2.16.840.1.113719.1.25.4.1.5"),
        new DNIPAttribute(ConfigOptionsString, 9, 1,
            "2.16.840.1.113719.1.25.4.1.6"),
        new DNIPAttribute(BootParameterString, 9, 1,
            "2.16.840.1.113719.1.25.4.1.7"),
        new DNIPAttribute(CfgPreferencesString, 9, 0,
            "2.16.840.1.113719.1.25.4.1.8"),
        new DNIPAttribute(ExcludedMACString, 9, 64,
            "2.16.840.1.113719.1.25.4.1.9"),
        new DNIPAttribute(IncludedMACString, 9, 64,
            "2.16.840.1.113719.1.25.4.1.80"),
        new DNIPAttribute(UISignatureString, 9, 0,
            "2.16.840.1.113719.1.25.4.1.10"),
        new DNIPAttribute(GroupRefString, 1, 1,
            "2.16.840.1.113719.1.25.4.1.11"),
        new DNIPAttribute(DHCPServerReferenceString, 1, 1,
            "2.16.840.1.113719.1.25.4.1.12"),
        new DNIPAttribute(DnsSrvrRefString, 1, 1,
            "2.16.840.1.113719.1.25.4.1.13"),
        new DNIPAttribute(LocatorPtrString, 1, 1,
            "2.16.840.1.113719.1.25.4.1.14"),
        new DNIPAttribute(PingEnableString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.15"),
        new DNIPAttribute(SecServerIPAddressString, 9, 64,
            "2.16.840.1.113719.1.25.4.1.16"),
        new DNIPAttribute(FTUpdateIntervalString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.17"),
        new DNIPAttribute(FTSyncDelayString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.18"),
        new DNIPAttribute(LeaseTimeString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.19"),
        new DNIPAttribute(DHCPVersionString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.20"),
        new DNIPAttribute(PrimaryServerReferenceString, 1, 1,
            "2.16.840.1.113719.1.25.4.1.21"),
        new DNIPAttribute(SecondaryServerReferenceString, 1, 1,
            "2.16.840.1.113719.1.25.4.1.22"),
        new DNIPAttribute(SubnetAddressRangeAttrString, 1, 0,
            "2.16.840.1.113719.1.25.4.1.23"),
        new DNIPAttribute(FTAutomaticString, 7, 1,
            "2.16.840.1.113719.1.25.4.1.24"),
        new DNIPAttribute(DnipPublicKeyString, 9, 65,
            "2.16.840.1.113719.1.25.4.1.25"),
        new DNIPAttribute(MessageIDString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.26"),
        new DNIPAttribute(AuditLevelString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.27"),
        new DNIPAttribute(SNMPTrapFlagString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.28"),
        new DNIPAttribute(ServerIPAddressString, 9, 64,
            "2.16.840.1.113719.1.25.4.1.29"),
        
        new DNIPAttribute(NewAttribString, 21, 1,
            "2.16.840.1.113719.1.25.4.1.30"),                      

        new DNIPAttribute(SubnetTypeString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.31"),
        new DNIPAttribute(SubnetAddressString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.32"),
        new DNIPAttribute(SubnetMaskString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.33"),
        new DNIPAttribute(ZoneReferenceString, 1, 0,
            "2.16.840.1.113719.1.25.4.1.34"),
        new DNIPAttribute(SubnetPoolReferenceString, 1, 1,
            "2.16.840.1.113719.1.25.4.1.35"),
        new DNIPAttribute(DomainNameString, 2, 1,
            "2.16.840.1.113719.1.25.4.1.36"),
        new DNIPAttribute(AutoHostNameStartString, 2, 1,
            "2.16.840.1.113719.1.25.4.1.37"),
        new DNIPAttribute(StartAddressNumberString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.38"),
        new DNIPAttribute(EndAddressNumberString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.39"),
        new DNIPAttribute(DNSUpdateOptionString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.40"),
        new DNIPAttribute(RangeTypeString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.41"),
        new DNIPAttribute(AssignmentTypeString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.42"),
        new DNIPAttribute(ClientIdentifierString, 9, 1,
            "2.16.840.1.113719.1.25.4.1.43"),
        new DNIPAttribute(AddressNumberString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.44"),
        new DNIPAttribute(IPAssignmentPolicyString, 8, 1,
            "2.16.840.1.113719.1.25.4.1.45"),
        new DNIPAttribute(ObjectReferenceString, 1, 1,
            "2.16.840.1.113719.1.25.4.1.46"),
        new DNIPAttribute(HostNameString, 2, 1,
            "2.16.840.1.113719.1.25.4.1.47"),
        new DNIPAttribute(LastUsedString, 24, 1,
            "2.16.840.1.113719.1.25.4.1.48"),
        new DNIPAttribute(LeaseExpirationString, 24, 1,
            "2.16.840.1.113719.1.25.4.1.49"),
        new DNIPAttribute(FQDomainNameString, 2, 1,
            "2.16.840.1.113719.1.25.4.1.50"),
        new DNIPAttribute(MACAddressString, 9, 65,
            "2.16.840.1.113719.1.25.4.1.51"),
        new DNIPAttribute(SOAExpireString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.52"),
        new DNIPAttribute(SOAMinimumString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.53"),
        new DNIPAttribute(SOARefreshString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.54"),
        new DNIPAttribute(SOARetryString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.55"),
        new DNIPAttribute(SOASerialString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.56"),
        new DNIPAttribute(SOAZoneMasterString, 3, 99,
            1,256,
            "2.16.840.1.113719.1.25.4.1.57"),
        new DNIPAttribute(SOAAdminMailboxString, 3, 99,
            1,256,
            "2.16.840.1.113719.1.25.4.1.58"),
        new DNIPAttribute(ZoneOptionsString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.59"),
        new DNIPAttribute(ZoneDomainNameString, 3, 99,
            1,256,
            "2.16.840.1.113719.1.25.4.1.60"),
        new DNIPAttribute(DesignatedServerString, 1, 65,
            "2.16.840.1.113719.1.25.4.1.61"),
        new DNIPAttribute(ZoneServersString, 1, 64,
            "2.16.840.1.113719.1.25.4.1.62"),
        new DNIPAttribute(MasterServerIPAddrString, 9, 65,
            "2.16.840.1.113719.1.25.4.1.63"),
        new DNIPAttribute(ZoneOutFilterString, 3, 98,
            1,256,
            "2.16.840.1.113719.1.25.4.1.64"),
        new DNIPAttribute(SecondaryZoneString, 7, 65,
            "2.16.840.1.113719.1.25.4.1.65"),
        new DNIPAttribute(ZoneTypeString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.66"),
        new DNIPAttribute(RRCountString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.67"),
        new DNIPAttribute(UpdateFilterString, 3, 98,
            1,256,
            "2.16.840.1.113719.1.25.4.1.81"),
        new DNIPAttribute(JournalLogString, 9, 65,
            "2.16.840.1.113719.1.25.4.1.82"),
        new DNIPAttribute(ZoneCategory, 8, 65,
            "2.16.840.1.113719.1.25.4.1.92"),
        new DNIPAttribute(DNSDomainNameString, 3, 99,
            1,256,
            "2.16.840.1.113719.1.25.4.1.68"),
        new DNIPAttribute(AliasedObjectNameString, 1, 65,
            "2.16.840.1.113719.1.25.4.1.69"),
        new DNIPAttribute(RRSetOptionsString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.70"),
        new DNIPAttribute(RRString, 9, 64,
            "2.16.840.1.113719.1.25.4.1.71"),    
        new DNIPAttribute(RRStatusString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.72"),
        new DNIPAttribute(ZoneListString, 1, 64,
            "2.16.840.1.113719.1.25.4.1.73"),
        new DNIPAttribute(ServerDNString, 1, 65,
            "2.16.840.1.113719.1.25.4.1.74"),
        new DNIPAttribute(FwdListString, 9, 65,
            "2.16.840.1.113719.1.25.4.1.75"),   
        new DNIPAttribute(NoFwdListString, 3, 98,
            1,256,
            "2.16.840.1.113719.1.25.4.1.76"),
        new DNIPAttribute(DNSServerOptionsString, 8, 65,
            "2.16.840.1.113719.1.25.4.1.77"),
        new DNIPAttribute(ServerDNSNamesString, 3, 98,
            1,256,
            "2.16.840.1.113719.1.25.4.1.78"),
        new DNIPAttribute(CommentString, 2, 1,
            "2.16.840.1.113719.1.25.4.1.79"),
        new DNIPAttribute(AllowRecursionString, 3, 98,
          1, 256,
          "2.16.840.1.113719.1.25.4.1.83"),
        new DNIPAttribute(QueryFilterString, 3, 98,
          1, 256,
          "2.16.840.1.113719.1.25.4.1.84"),
        new DNIPAttribute(BlackListString, 9, 64,
          "2.16.840.1.113719.1.25.4.1.85"),
        new DNIPAttribute(AlsoNotifyString, 9, 64,
          "2.16.840.1.113719.1.25.4.1.86"),
        new DNIPAttribute(MaxRecursiveLookupsString, 8, 65,
          "2.16.840.1.113719.1.25.4.1.87"),
        new DNIPAttribute(MaxCacheSizeString, 8, 65,
          "2.16.840.1.113719.1.25.4.1.88"),
        new DNIPAttribute(AdditionalOptionsString, 3, 98,
          1,4096,
          "2.16.840.1.113719.1.25.4.1.89"),                
        new DNIPAttribute(DNSServerVersionString, 3, 102,
          1,256,
          "2.16.840.1.113719.1.25.4.1.90"),
        new DNIPAttribute(DHCPServerVersionString, 3, 102,
          1,256,
          "2.16.840.1.113719.1.25.4.1.91"),
    };


    // Aux class
    
    DNIPClassDefinitionAttribute[] VersionAttributes = {
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DNSServerVersionString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DHCPServerVersionString),
    };
    
    // Create DNIP object classes - locator
    DNIPClassDefinitionAttribute[] locatorAttributes = {
        new DNIPClassDefinitionAttribute(SUPER_TYPE, "Top"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Country"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Locality"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Organization"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Organizational Unit"),
        new DNIPClassDefinitionAttribute(NAMING_TYPE, "CN"),

        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, "CN"),

        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DNSServersString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DHCPServersString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DNSZonesString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, SubnetPoolListString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, SubnetAttrString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ConfigOptionsString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ExcludedMACString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, IncludedMACString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, UISignatureString), 
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, CfgPreferencesString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, GroupRefString),
    };
    
    // Create DNIP object classes - NCP Server for single valued references
    DNIPClassDefinitionAttribute[] ncpServerAttributes = {
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, LocatorPtrString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DHCPServerReferenceString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DnsSrvrRefString),
    };
    
    /**
     * A class entry table lists a class's super class, allowed containers, naming attribute, and
     * mandatory and optional attributes. Names taken from DNIPAttributes are created in the
     * attribute pass, which extendSchema runs before the class pass. This class has CN and the
     * DHCP version as mandatory, and isSchemaExtended does not compare its attributes.
     */
    DNIPClassDefinitionAttribute[] dhcpServerAttributes = {
        new DNIPClassDefinitionAttribute(SUPER_TYPE, "Top"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Country"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Locality"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Organization"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Organizational Unit"),
        new DNIPClassDefinitionAttribute(NAMING_TYPE, "CN"),

        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, "CN"),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, DHCPVersionString),

        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, IPAssignmentPolicyString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, PingEnableString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, AuditLevelString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, SNMPTrapFlagString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, SubnetAddressRangeAttrString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, PrimaryServerReferenceString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, SecondaryServerReferenceString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, FTUpdateIntervalString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, FTAutomaticString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, FTSyncDelayString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ServerIPAddressString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, SecServerIPAddressString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DnipPublicKeyString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, MessageIDString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, NewAttribString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, CommentString),
    };

    // Create DNIP object classes - subnet
    DNIPClassDefinitionAttribute[] subnetAttributes = {
        new DNIPClassDefinitionAttribute(SUPER_TYPE, "Top"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Country"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Locality"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Organization"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Organizational Unit"),
        new DNIPClassDefinitionAttribute(NAMING_TYPE, "CN"),

        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, "CN"),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, SubnetAddressString),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, SubnetMaskString),

        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, LeaseTimeString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ConfigOptionsString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ZoneReferenceString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DomainNameString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, BootParameterString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, SubnetPoolReferenceString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, SubnetTypeString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, NewAttribString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, CommentString),
        
    }; 

    // Create DNIP object classes - subnet pool
    DNIPClassDefinitionAttribute[] subnetPoolAttributes = {
        new DNIPClassDefinitionAttribute(SUPER_TYPE, "Top"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Country"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Locality"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Organization"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Organizational Unit"),
        new DNIPClassDefinitionAttribute(NAMING_TYPE, "CN"),

        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, "CN"),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, SubnetTypeString),

        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, SubnetAttrString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, CommentString),
        
    }; 
    

    // Create DNIP object classes - subnet add range
    DNIPClassDefinitionAttribute[] subnetAddressRangeAttributes = {
        new DNIPClassDefinitionAttribute(SUPER_TYPE, "Top"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, SubnetClassString),
        new DNIPClassDefinitionAttribute(NAMING_TYPE, "CN"),

        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, "CN"),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, StartAddressNumberString),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, EndAddressNumberString),

        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DHCPServerReferenceString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DNSUpdateOptionString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, RangeTypeString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, AutoHostNameStartString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, CommentString),
        
    }; 
    

    // Create DNIP object classes - ip address
    DNIPClassDefinitionAttribute[] ipAddressAttributes = {
        new DNIPClassDefinitionAttribute(SUPER_TYPE, "Top"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, SubnetClassString),
        new DNIPClassDefinitionAttribute(NAMING_TYPE, "CN"),

        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, "CN"),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, AddressNumberString),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, AssignmentTypeString),

        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, LeaseTimeString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ConfigOptionsString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, HostNameString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, LastUsedString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, LeaseExpirationString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ObjectReferenceString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, MACAddressString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ClientIdentifierString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, FQDomainNameString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, BootParameterString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, CommentString),

    }; 
    
    // Create DNIP object classes - DNS zone
    DNIPClassDefinitionAttribute[] dnsZoneAttributes = {
        new DNIPClassDefinitionAttribute(SUPER_TYPE, "Top"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Top"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Country"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Locality"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Organization"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Organizational Unit"),
        new DNIPClassDefinitionAttribute(NAMING_TYPE, "CN"),

        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, "CN"),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, ZoneDomainNameString),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, SecondaryZoneString),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, SOAZoneMasterString),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, SOAAdminMailboxString),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, SOAExpireString),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, SOAMinimumString),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, SOARefreshString),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, SOARetryString),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, SOASerialString),

        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ZoneServersString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DesignatedServerString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ZoneOptionsString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ZoneTypeString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, MasterServerIPAddrString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ZoneOutFilterString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, RRCountString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DescriptionString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, QueryFilterString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ZoneOutFilterString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, FwdListString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, AlsoNotifyString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, UpdateFilterString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, JournalLogString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, AdditionalOptionsString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ZoneCategory),
    }; 
    
    // Create DNIP object classes - DNS server
    DNIPClassDefinitionAttribute[] dnsServerAttributes = {
        new DNIPClassDefinitionAttribute(SUPER_TYPE, "Top"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Top"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Country"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Locality"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Organization"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, "Organizational Unit"),
        new DNIPClassDefinitionAttribute(NAMING_TYPE, "CN"),

        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, "CN"),

        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ServerDNString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, FwdListString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, NoFwdListString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DNSServerOptionsString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ZoneListString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ServerDNSNamesString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ServerIPAddressString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DnipPublicKeyString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, MessageIDString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, AuditLevelString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, SNMPTrapFlagString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DescriptionString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, AllowRecursionString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, QueryFilterString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, ZoneOutFilterString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, BlackListString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, AlsoNotifyString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, MaxRecursiveLookupsString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, MaxCacheSizeString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, AdditionalOptionsString),
    }; 
   
    
    // Create DNIP object classes - DNS RRset
    DNIPClassDefinitionAttribute[] dnsRRSetAttributes = {
        new DNIPClassDefinitionAttribute(SUPER_TYPE, "Top"),
        new DNIPClassDefinitionAttribute(CONTAIN_TYPE, DNSZoneString),
        new DNIPClassDefinitionAttribute(NAMING_TYPE, "CN"),

        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, "CN"),
        new DNIPClassDefinitionAttribute(MANDATORY_TYPE, DNSDomainNameString),

        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, RRSetOptionsString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, RRStatusString),    
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, RRString),    
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, MACAddressString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, AliasedObjectNameString),
        new DNIPClassDefinitionAttribute(OPTIONAL_TYPE, DescriptionString),
    }; 
    

    // Create DNIP object classes
    DNIPObjectClass DNIPClasses[] = {
        new DNIPObjectClass(LocatorClassString,
                            false,
                            locatorAttributes, 
                            true, 
                            "2.16.840.1.113719.1.25.6.1.1"),
        new DNIPObjectClass(SubnetClassString, 
                            true,
                            subnetAttributes, 
                            true, 
                            "2.16.840.1.113719.1.25.6.1.2"),
        new DNIPObjectClass(SubnetPoolString,
                            false,
                            subnetPoolAttributes, 
                            true, 
                            "2.16.840.1.113719.1.25.6.1.3"),
        new DNIPObjectClass(DHCPServerString, 
                            false, 
                            dhcpServerAttributes, 
                            true, 
                            "2.16.840.1.113719.1.25.6.1.4"),
        new DNIPObjectClass(SubnetAddressRangeString,
                            false, 
                            subnetAddressRangeAttributes, 
                            true, 
                            "2.16.840.1.113719.1.25.6.1.5"),
        new DNIPObjectClass(IPAddressConfigurationString,
                            false,
                            ipAddressAttributes, 
                            true, 
                            "2.16.840.1.113719.1.25.6.1.6"),
        new DNIPObjectClass(DNSZoneString,
                            true,
                            dnsZoneAttributes, 
                            true, 
                            "2.16.840.1.113719.1.25.6.1.7"),
        new DNIPObjectClass(DNSRRsetString,
                            false,
                            dnsRRSetAttributes,
                            true, 
                            "2.16.840.1.113719.1.25.6.1.8"),
        new DNIPObjectClass(DNSServerString, 
                            false,
                            dnsServerAttributes, 
                            true, 
                            "2.16.840.1.113719.1.25.6.1.9"),
        new DNIPObjectClass("NCP Server", ncpServerAttributes),
        new DNIPObjectClass(DNSDHCPVersionString, false, VersionAttributes, true,
                            "2.16.840.1.113719.1.25.6.1.10", true),
    };
    
    /**
     * Ignores treeName and leaves treeSchemaCtx unset; the methods that read that field need an
     * instance built with the DirContext constructor.
     */
    public DNIPSchema(String treeName) throws DNIPDBAccessException
    {
    }
    
    /**
     * The constructor parameter shadows the anInitCtx field, which stays unset; only the schema
     * context is kept.
     */
    public DNIPSchema(DirContext anInitCtx) throws DNIPDBAccessException
    {
        try {
            // The directory's schema root; attribute and class definitions are reached below it as
            // "Attributes" and "Classes". A NamingException is rethrown as DNIPDBAccessException.
            this.treeSchemaCtx = anInitCtx.getSchema("") ;
        } catch (NamingException e) { throw new DNIPDBAccessException(e); }
    }
 
    // sync the schema between the local representation of the schema and it's state on the server
    public boolean isSchemaExtended() throws DNIPDBAccessException 
    {
        // Returns true only when every newClassDef entry in DNIPClasses exists on the tree and,
        // for the zone, RRset, DNS server, locator and version classes, the tree definition holds
        // every local mandatory and optional attribute. The NCP Server entry is never checked.
        DirContext classCtx = null;
        Vector fromTree = new Vector();
        String firstCompare, secCompare, compareToken;
        NamingEnumeration enum1 = null;
        boolean temp = true;

        // Reset to "false" on every call. It becomes "true" once any other DNIP class is on the
        // tree, even if the method then returns false.
        isUpgrade = "false";
        try {
        	// Class names are listed from the "Classes" child of the schema context; only names
        	// are read here.
        	classCtx = (DirContext)treeSchemaCtx.lookup("Classes");

        	enum1 = classCtx.list("");

        	while(enum1.hasMore()) {
        		firstCompare = ((NameClassPair)enum1.next()).getName();
                    
        		// Both prefixes are collected because the version class name starts with a
        		// lowercase dnip.
        		if(firstCompare.startsWith("DNIP:") || firstCompare.startsWith("dnip")) {
                    // The version class on its own does not set isUpgrade to "true".
                    if(!firstCompare.equals("dnipDNSDHCPServerVersion")) {
                        isUpgrade = "true";
                    }
        			fromTree.addElement(firstCompare);
        		}
        	}

        	// No DNIP classes at all means the schema was never extended.
        	if(0 == fromTree.size())
        		return( false );

        	// Only entries with newClassDef are required; each one must be found among the
        	// collected tree names.
        	for(int i=0; i < DNIPClasses.length; i++) {
        		if(DNIPClasses[i].newClassDef) {
        			boolean isFound = false;
        			compareToken = DNIPClasses[i].strClassName;
    
    	    		for(int j=0; j < fromTree.size(); j++) {
    	    			secCompare = (String)fromTree.elementAt(j);
                        
    	    			if(secCompare.equals(compareToken)) {
    	    				isFound = true;

    	    				// Only these five classes have their attribute lists compared; for the
    	    				// others, finding the name is enough.
    	    				if(compareToken.equals(DNSZoneString) ||
    	    				   compareToken.equals(DNSRRsetString) ||
    	    				   compareToken.equals(DNSServerString) || 
                               compareToken.equals(LocatorClassString) ||
                               compareToken.equals(DNSDHCPVersionString)) {

    	    					// A missing mandatory attribute comes back from isAttributeMatch
    	    					// as an exception, not as false.
    	    					temp = isAttributeMatch(compareToken,DNIPClasses[i]);

    	    					if(!temp)
    	    						return( false );
    	    				}

    	    				// Removing the match shortens later searches and means each tree name
    	    				// is matched at most once.
    	    				fromTree.removeElementAt(j);

    	    				break;
    	    			}
    	    		}

                    if (!isFound)
                        return( false );
                }
            }

    		if(!temp) return( false );
        } catch (NamingException e) { throw new DNIPDBAccessException(e); }
        finally {
            // Both handles are closed whether the method returns normally, returns early or
            // throws; close failures are ignored so they cannot hide the real result.
            try { if (enum1 != null) enum1.close(); } catch (NamingException ignore) {}
            try { if (classCtx != null) classCtx.close(); } catch (NamingException ignore) {}
        }

        return( true );
    }

    // compare the mandatory and optional attributes of a class on the tree with the local definition
    private boolean isAttributeMatch(String className, DNIPObjectClass dnipClass) throws NamingException, DNIPDBAccessException
    {
        // Looks the class up under "SC=Classes" and reads its whole attribute set once; if the
        // class is missing, a NamingException goes to the caller.
        DirContext classesCtx = (DirContext)treeSchemaCtx.lookup("SC=Classes");
        Attributes classAttrs = ((DirContext)classesCtx.lookup(className)).getAttributes("");
        Attribute optionalAttr = classAttrs.get("Object Optional Attributes");
        Attribute mandatoryAttr = classAttrs.get("Object Mandatory Attributes");

        // Tree values are turned into text with toString and stored on the DNIPObjectClass, so the
        // comparison is done on strings.
        if (mandatoryAttr != null) {
            NamingEnumeration values = mandatoryAttr.getAll();
            while (values.hasMore()) {
                String value = values.next().toString();
                if (value != null) {
                    dnipClass.mandatoryAttribute.addElement(value);
                }
            }
        }

        // Every local MANDATORY_TYPE name must be among the tree's values; the size check skips
        // the test when the tree class lists none. Example: if the tree's zone class lacks
        // DNIP:SOA Serial, this throws.
        for (int i = 0; dnipClass.mandatoryAttribute.size() > 0 && i < dnipClass.attribs.length; i++) {
            if (dnipClass.attribs[i].attribType == MANDATORY_TYPE &&
                !dnipClass.mandatoryAttribute.contains(((NdsString)dnipClass.attribs[i].attribName).toString())) {
                throw new DNIPDBAccessException(-1000, MandatoryNotMatch);
            }
        }

        if (optionalAttr != null) {
            NamingEnumeration values = optionalAttr.getAll();
            while (values.hasMore()) {
                String value = values.next().toString();
                dnipClass.optionalAttribute.addElement(value);
            }
        }

        // The same check for OPTIONAL_TYPE entries, but a miss returns false; extra attributes on
        // the tree never count as a mismatch. Example: a tree zone class without dnipZoneCategory
        // makes this method, and so isSchemaExtended, return false.
        for (int i = 0; dnipClass.optionalAttribute.size() > 0 && i < dnipClass.attribs.length; i++) {
            if (dnipClass.attribs[i].attribType == OPTIONAL_TYPE &&
                !dnipClass.optionalAttribute.contains(((NdsString)dnipClass.attribs[i].attribName).toString())) {
                return( false );
            }
        }

        return( true );
    }

    
    /**
     * Runs the attribute pass before the class pass so class definitions can name attributes
     * created just before, and passes upgrade on to each class create. An attribute or class
     * failure ends the run with SchemaExtensionException and leaves the entries already created in
     * place. A failed lookup of the Attributes or Classes context becomes DNIPDBAccessException.
     */
    public void extendSchema(boolean upgrade) throws SchemaExtensionException, DNIPDBAccessException
    {
        try {
            try {
                // Create attributes first

                DirContext attrCtx = (DirContext)treeSchemaCtx.lookup("Attributes");
            
                // Table order is kept, as the comment on DNIPAttributes requires.
                for (int i = 0; i < this.DNIPAttributes.length; i++) 
                    this.DNIPAttributes[i].create(attrCtx);

                DirContext classCtx = (DirContext)treeSchemaCtx.lookup("Classes");
        
                // The class order puts Subnet before the address range and IP address classes, and
                // DNS Zone before RRset, the classes those tables name as containers.
                for (int i = 0; i < this.DNIPClasses.length; i++)
                    this.DNIPClasses[i].create(classCtx, upgrade);
                
            } catch (NamingException e) { 
                throw new DNIPDBAccessException(e); 
            }
        } catch (DNIPDBAccessException e) { 
            throw e;
        }
    }

    /**
     * Checks, through the caller's context rather than the schema context, that the locator
     * "DNS-DHCP", the group "DNSDHCP-GROUP" and the RootServerInfo zone can all be found; the
     * first one missing gives false. Any exception is caught and also gives false, so the declared
     * DNIPDBAccessException never leaves this method.
     */
    public boolean IsBaseObjectExist(DirContext anInitCtx) throws DNIPDBAccessException {
    	try {
	        // Container class names passed to every findObject call below.
	        String strClasses[] = new String[4];
	        Vector relDN = new Vector();
    
            // A list holding one empty name, passed as the relative name list to each findObject
            // call.
            relDN.addElement(new String(""));

            // Check Locator Object
            strClasses[0] = "Country";
            strClasses[1] = "Locality";
            strClasses[2] = "Organization";
            strClasses[3] = "Organizational Unit";
    
            DirNameTokenizer nameTokenizer = new DirNameTokenizer(anInitCtx,"");
            // Each lookup passes the object name, its class, the container classes and the same
            // tokenizer; a null result means the object was not found.
            DNIPObject dnipObject = DNIPObject.findObject(anInitCtx, relDN, "DNS-DHCP", "DNIP:Locator", strClasses,nameTokenizer);
            if (dnipObject == null)
        	    return false;
        
            // Check Group Object

            dnipObject = DNIPObject.findObject(anInitCtx, relDN, "DNSDHCP-GROUP", "Group", strClasses,nameTokenizer);
            // The group must exist as well; its class is the plain directory Group class, not a
            // DNIP class.
            if (dnipObject == null)
        	    return false;
        
            // Check Root server object

            dnipObject = DNIPObject.findObject(anInitCtx, relDN, RootServerZone,DNIPSchema.DNSZoneString, strClasses, nameTokenizer);
             if (dnipObject == null)
         	   return false;        
	     }catch (Exception de) {
	    	 // Lookup failures are treated the same as a missing object.
	    	 return false;
	     }
	     return true;
    }

    /**
     * Removes the RootServerInfo zone under the caller's context: each direct child is destroyed
     * first, then the zone entry itself. The first naming failure stops the work and is rethrown
     * as DNIPDBAccessException, possibly after some children are already gone.
     */
    public void DeleteRootZone(DirContext anInitCtx) throws DNIPDBAccessException{
        NamingEnumeration childList = null;
        Context c = null ;
        try {
        	c = (DirContext)anInitCtx.lookup(RootServerZone) ;
        	childList = c.list("");
        	// Children go first because JNDI's destroySubcontext refuses a context that is not
        	// empty; only direct children are listed.
        	while(childList.hasMoreElements()){
        		String childName =((NameClassPair)childList.next()).getName();
        		c.destroySubcontext(childName);
        	}
        	// The empty name refers to the zone context c itself.
        	c.destroySubcontext("");
        } catch (NamingException e) {
  		   throw new DNIPDBAccessException(e);
  	    } finally {
            // Closed in finally so the enumeration and the context are released even after a
            // failed delete.
            try { if (childList != null) childList.close(); } catch (NamingException ignore) {}
            try { if (c != null) c.close(); } catch (NamingException ignore) {}
        }
    }
}
