/*
 * Reads DNS master-file records, either from a text file through DNSFileParser or from the
 * built-in table in DNSDefaultParser, and turns them into one Zone built from the SOA record plus
 * resource records grouped by owner name. parse or defaultParse walks the records in order,
 * tracking the current $ORIGIN, and hands each record to processRR, which resolves the owner name,
 * an optional TTL and class, then the type, and builds SOA, A or NS data. A and NS records collect
 * in rrSetObjs; the address class set by one record carries over to later records that omit it.
 * createDSObjects relies on zoneObj and rrSetObjs, which only a parse that met an SOA and at least
 * one A or NS record fills, and then writes the zone and its record sets under a directory
 * context.
 */
package com.novell.dnip.utility;

import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataA;
import com.novell.dnip.dbaccess.RRDataNS;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SOASerialNumber;
import com.novell.dnip.dbaccess.Zone;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.directory.DirContext;

public class DNSMasterFileConvertor {
    public static final String DOT = ".";
    public static final String AT = "@";
    public static final String DNSROOT = "DNSRoot";

    public static final String IN_ADDR_ARPA_STRING = "IN-ADDR.ARPA";
    public static final String IP6_INT_STRING = "IP6-INT";
    
    public static final String ORIGIN_KEYWORD = "$ORIGIN";
    public static final String COMMENT_KEYWORD = ";";
    public static final String INCLUDE_KEYWORD = "$INCLUDE";
    
    public static final String SOA_RR_STR = "SOA";
    public static final String A_RR_STR = "A";
    public static final String PTR_RR_STR = "PTR";
    public static final String NS_RR_STR = "NS";

    public static final int UNKNOWN_RR_TYPE = 0;
    public static final int SOA_RR_TYPE = 1;
    public static final int A_RR_TYPE = 2;
    public static final int PTR_RR_TYPE = 3;
    public static final int NS_RR_TYPE = 4;

    public static final int ILLEGAL_ADDR_CLASS = 0;
    public static final int IN_ADDR_CLASS = 1;
    public static final String IN_ADDR_CLASS_STR = "IN";
    
    /**
     * Passed to Zone.setSecondary, so every zone built here is flagged as not secondary.
     */
    public static final Boolean ZONE_PRIMARY_SECONDARY = new Boolean(false);

    /**
     * Starts as the constructor argument and is replaced by the owner name of each SOA record
     * parsed; createDSObjects uses it to build the zone CN and to shorten record-set CNs.
     */
    String zoneDomainName = null;
    String fileName = null;

    DNSFileParser dnsParser = null;
    private DNSDefaultParser dnsDefaultParser = null;

    /**
     * Last address class seen; a record without a class field reuses it, and it starts as IN.
     */
    int addressClass = IN_ADDR_CLASS;
    Zone zoneObj = null;
    String zoneDN = null;
    /**
     * Maps the upper-cased owner name to a Vector whose element 0 is the owner name as first
     * spelled and whose other elements are ResourceRecords; stays null until the first A or NS
     * record is added.
     */
    Hashtable rrSetObjs = null;

    public class DNSFileParser {
        BufferedReader masterFile = null;
        String token = null;
        /**
         * True when the record's first token begins at column 0, which marks it as an owner name;
         * otherwise processRR uses the current origin as the owner.
         */
        boolean beingInColumnOne = false;
        Vector tokens = null;
        boolean isEOF = false;
        int lineNum = 0;
        String origLine = null;
        
        public DNSFileParser(String fileName)  throws FileNotFoundException {
            masterFile = new BufferedReader(new FileReader(fileName));
        }
        
        /**
         * Gathers one logical record, joining lines while inside parentheses. For "@ IN SOA ns.
         * host. (" then "1 ; serial" then "3600 )" the tokens become @, IN, SOA, ns., host., 1,
         * 3600. Only a standalone ";" token starts a comment, and nothing after ")" on the same
         * line is read.
         */
        public void readOneRecord() throws InvalidFileFormatException {
            String line = null;
            String word = null;
            StringTokenizer tokenizer = null;
            boolean readingComplete = false;
            boolean isFirstToken = false;
            boolean inParens = false;

            // Reset first so that getRecord returns null when end of file comes before any token;
            // parse uses that null to stop.
            tokens = null;
            beingInColumnOne = false;
            
            while (!readingComplete) {
            	if (null == (line = readLine(masterFile))) {
                    // End of file inside an open "(" means the record never closed.
                    if (inParens) { // Illegal file format
    					throw new InvalidFileFormatException(getOrigLine());
                    }
                    
                    readingComplete = true;
                    break;
                }
        
                isFirstToken = true;
                tokenizer = new StringTokenizer(line);
                while (tokenizer.hasMoreElements()) {
                    word = tokenizer.nextToken();
                    
                    if (word.equals(COMMENT_KEYWORD)) {
                        break;
                    }
                    if (word.equals("(")) {
	                    inParens = true;
                        continue;
                    }
                    if (word.equals(")")) {
                        if (!inParens) { // Illegal format
        					throw new InvalidFileFormatException(getOrigLine());
                        }
                        inParens = false;
                        break;
                    }

                    if (isFirstToken) {
                    	// Continuation lines inside parentheses never change the column flag, so
                    	// only a record's first line decides it.
                    	if (!inParens) {
                            // The first token's first occurrence is at column 0 only when the line
                            // has no leading whitespace, since anything before the first token is
                            // whitespace.
                            if (0 == line.indexOf(word)) {
                                beingInColumnOne = true;
                            } else{
                                beingInColumnOne = false;
                            }
                    	}
                        isFirstToken = false;
                    }

                    if (null == tokens) {
                        tokens = new Vector();
                    }
                    tokens.addElement(word);
                    
                }
                
                // A line holding only a comment leaves tokens null, so reading goes on to the next
                // line; the loop ends once something was collected and no parenthesis is open.
                if (!inParens && null != tokens) {
                	break;
                }
            }
        }
        
        /**
         * Skips blank lines but still counts them in lineNum, and remembers the raw text for error
         * messages. On end of input the reader is closed and isEOF set.
         */
        protected String readLine(BufferedReader masterFile) {
            String line = null;

            try {
                while (null != (line = masterFile.readLine())) {
                    lineNum++;
                    origLine = line;
                    
                    if (0 == line.trim().length()) {
                        continue;
                    }
                    break;
                }
                if (null == line) {
                    isEOF = true;
                }
            } catch (IOException e) {
                // A read error is handled the same way as end of file.
                isEOF = true;
            }

            if (isEOF) {
                try {
                    masterFile.close();
                } catch (IOException e) {
                }
            }

            return line;
        }

        
        public Vector getRecord() {
            return tokens;
        }
        
        public boolean isEOF() {
            return isEOF;
        }

        public boolean dataStartsInFirstColumn() {
            return beingInColumnOne;
        }
        
        protected String getOrigLine() {
        	// Gives text such as "12 : www A 10" for error messages; lineNum counts every physical
        	// line read, blank ones included.
        	return lineNum + " : " + origLine;
        }
    }
    
    /**
     * Built-in records in token form, one row per record: a $ORIGIN row, an SOA row, then NS and A
     * rows, read through the same path as file records.
     */
    private class DNSDefaultParser {
        private String[][] defaultRootData = {
            {"$ORIGIN","RootServerInfo."},
            {"@","SOA","server.","root.","1997082200","3600","3600","604800","86400"},
            {".", "3600000", "NS", "A.ROOT-SERVERS.NET."},
            {".", "3600000", "NS", "B.ROOT-SERVERS.NET."},
            {".", "3600000", "NS", "C.ROOT-SERVERS.NET."},
            {".", "3600000", "NS", "D.ROOT-SERVERS.NET."},
            {".", "3600000", "NS", "E.ROOT-SERVERS.NET."},
            {".", "3600000", "NS", "F.ROOT-SERVERS.NET."},
            {".", "3600000", "NS", "G.ROOT-SERVERS.NET."},
            {".", "3600000", "NS", "H.ROOT-SERVERS.NET."},
            {".", "3600000", "NS", "I.ROOT-SERVERS.NET."},
            {".", "3600000", "NS", "J.ROOT-SERVERS.NET."},
            {".", "3600000", "NS", "K.ROOT-SERVERS.NET."},
            {".", "3600000", "NS", "L.ROOT-SERVERS.NET."},
            {".", "3600000", "NS", "M.ROOT-SERVERS.NET."},
            {"A.ROOT-SERVERS.NET.", "3600000", "A","198.41.0.4"},
            {"B.ROOT-SERVERS.NET.", "3600000", "A","128.9.0.107"},
            {"C.ROOT-SERVERS.NET.", "3600000", "A","192.33.4.12"},
            {"D.ROOT-SERVERS.NET.", "3600000", "A","128.8.10.90"},
            {"E.ROOT-SERVERS.NET.", "3600000", "A","192.203.230.10"},
            {"F.ROOT-SERVERS.NET.", "3600000", "A","192.5.5.241"},
            {"G.ROOT-SERVERS.NET.", "3600000", "A","192.112.36.4"},
            {"H.ROOT-SERVERS.NET.", "3600000", "A","128.63.2.53"},
            {"I.ROOT-SERVERS.NET.", "3600000", "A","192.36.148.17"},
            {"J.ROOT-SERVERS.NET.", "3600000", "A","198.41.0.10"},
            {"K.ROOT-SERVERS.NET.", "3600000", "A","193.0.14.129"},
            {"L.ROOT-SERVERS.NET.", "3600000", "A","198.32.64.12"},
            {"M.ROOT-SERVERS.NET.", "3600000", "A","202.12.27.33"},
        };
        /**
         * i must lie in 0 to getTotalRRs()-1; the row's tokens are copied into a new Vector.
         */
        public Vector readOneRecord(int i) {
            Vector tokens = new Vector();

            for (int j=0; j<defaultRootData[i].length;j++) {
                tokens.addElement(defaultRootData[i][j]);
            }
            return tokens;
        }
        
        public int getTotalRRs() {
            return defaultRootData.length;
        }
    }

    
    public DNSMasterFileConvertor(String fileName) throws FileNotFoundException {
        this(fileName, null);
    }

    /**
     * Opens the file at once, so a missing file fails here rather than in parse.
     */
    public DNSMasterFileConvertor(String fileName, String zoneDomainName) throws FileNotFoundException {
        this.fileName = fileName;
        this.zoneDomainName = zoneDomainName; 
        this.dnsParser = new DNSFileParser(fileName); 
    }
    
    /**
     * Has no file parser, so only defaultParse is meant for objects built this way.
     */
    public DNSMasterFileConvertor() {
        this.zoneDomainName = null; 
        this.dnsDefaultParser = new DNSDefaultParser(); 
    }
    
    /**
     * Every built-in row is passed as column-one data, so its first field is always the owner
     * name. A format error prints a message and stops parsing instead of throwing.
     */
    public void defaultParse()
    {
        Vector tokens = null;
        String defaultOrigin = DOT;
        String UCaseToken = null;
        String firstField = null;
        Enumeration tokEnum = null;
        int i, totalRRs = 0;
        
        totalRRs = dnsDefaultParser.getTotalRRs();
        
        System.out.println("No of valid lines in the default data = "+totalRRs);
        
        boolean isFirstColumnInfo = true;
        
        for (i=0; i < totalRRs; i++)
        {
            if (null == (tokens = dnsDefaultParser.readOneRecord(i))) {
                break;
            }
            else {
                tokEnum = tokens.elements();
                if (tokEnum.hasMoreElements()) {
    				firstField = ((String)tokEnum.nextElement()).trim();
                    UCaseToken = firstField.toUpperCase();
    
                    // Trace: "$ORIGIN RootServerInfo." ends in a dot, so the origin becomes
                    // "RootServerInfo"; the following "@" SOA row then gets "RootServerInfo" as
                    // its owner, and "." rows stay ".".
                    if (UCaseToken.equals(ORIGIN_KEYWORD)) {
                        defaultOrigin = processOrigin(tokEnum, defaultOrigin);
                    }
                    else if (UCaseToken.equals(INCLUDE_KEYWORD)) {
                        continue;
                    }
                    else {
                        try {
                            processRR(isFirstColumnInfo, firstField, 
                                      tokEnum, defaultOrigin);
                        } catch (InvalidFileFormatException e) {
                            System.out.println("DNIP: Default Parse. Internal Error.");
                            return;
                        }
                    }
                }
            }
        }
        System.out.println("Exiting from defaultParse() successfully...");
    }
    
    /**
     * Reads records until end of file or a call that yields no tokens. The end-of-file check comes
     * at the top of the loop, so a record completed by the final line is still processed.
     */
    public void parse() throws InvalidFileFormatException {
    	Vector tokens = null;
        String defaultOrigin = DOT;
        String UCaseToken = null;
        String firstField = null;
        Enumeration tokEnum = null;
            
        while (!dnsParser.isEOF()) {
            dnsParser.readOneRecord();
            
            tokens = dnsParser.getRecord(); 
            boolean isFirstColumnInfo = dnsParser.dataStartsInFirstColumn();
            
            if (null != tokens) {
            	tokEnum = tokens.elements();
            	if (tokEnum.hasMoreElements()) {
            		firstField = ((String)tokEnum.nextElement()).trim();
            		UCaseToken = firstField.toUpperCase();
            		
            		// Upper-casing lets "$origin" match, while record types in getRRType are
            		// matched case-sensitively.
            		if (UCaseToken.equals(ORIGIN_KEYWORD)) {
            			if (isFirstColumnInfo) {
            				defaultOrigin = processOrigin(tokEnum, defaultOrigin);
            				}
            			else {
    						// A $ORIGIN directive that does not start in column one is a format
    						// error.
    						throw new InvalidFileFormatException(getOrigLine());
            			}
            		}
            		else if (UCaseToken.equals(INCLUDE_KEYWORD))
            		{
            			// $INCLUDE records are skipped; no included file is read.
            			continue;
            		}
            		else {
            			processRR(isFirstColumnInfo, firstField, 
            					  tokEnum, defaultOrigin);
            		}
            	}
            }
            else {
            	break;
            }
        }
    }
    
    protected void setAddrClass(int addrClass) {
        addressClass = addrClass;
    }
    protected int getAddrClass() {
        return addressClass;
    }
    
    private String processRR(boolean isFirstColumnInfo, String firstField,
                             Enumeration tokens, String defaultOrigin) throws InvalidFileFormatException {
        String rrDomainName = null;
        String rrTypeStr = null;
        String firstDataField = null;
        RRData rrDataObj = null; 
        int intVal = -1;
        int addrClass = -1;
        int rrType = 0;
        int rrTTL = 0;
    
        if (isFirstColumnInfo) {
            // Set all the variables based on the first field 
            rrDomainName = determineObjectFQDN(firstField, defaultOrigin);
        }
        else {
            // A record not in column one has no owner field, so its owner is the current origin
            // and its first token is already data.
            rrDomainName = determineObjectFQDN(null, defaultOrigin);
            firstDataField = firstField;
        }

        try {
            if (null == firstDataField) {
                firstDataField = ((String)tokens.nextElement()).trim();
            }
    
            if (-1 == (rrTTL = getInteger(firstDataField))) {
                // No TTL info
                rrTTL = 0; // default TTL
    
                if (0 == (addrClass = getAddressClass(firstDataField))) {
                    // No Address class info
                    addrClass = getAddrClass();
    
                    rrTypeStr = firstDataField;
                }
                else {
                    // We have the address class info
                    setAddrClass(addrClass);
    
                    // The TTL may follow the address class; otherwise this field is the RR type
                    String nextField = ((String)tokens.nextElement()).trim();
                    // Here nextField is either the TTL, after which the type is read at the next
                    // step, or the type itself.
                    if (-1 == (intVal = getInteger(nextField))) {
                        rrTTL = 0;
                        rrTypeStr = nextField;
                     }
                    else {
                            // Set the TTL Value 
                            rrTTL = intVal;
                        }
                     }
            }
            else {
                // We have the TTL info
                    
                // Set the address class
                String dataStr = ((String)tokens.nextElement()).trim();
    
                // Is it address class?
                if (0 == (addrClass = getAddressClass(dataStr))) {
                    // Possible the RR Record type
                    addrClass = getAddrClass();
    
                    rrTypeStr = dataStr;
                }
                else {
                    // set the addess class 
                    setAddrClass(addrClass);
                }
            }
             
            if (null == rrTypeStr) {
                // Set the RR Type
                rrTypeStr = ((String)tokens.nextElement()).trim();
            }
            
            // getRRType does not map PTR, so PTR records are also rejected here, as is any unknown
            // type.
            if (0 == (rrType = getRRType(rrTypeStr))) {
    			throw new InvalidFileFormatException(getOrigLine());
            } 
    
            // Create an Object of that RR type 
            // Process the RR Data accordingly 

            switch (rrType)
            {
            // The SOA owner becomes the zone name; the SOA TTL and class are not stored, and a
            // later SOA replaces zoneObj.
            case SOA_RR_TYPE:
                zoneDomainName = rrDomainName;
                zoneObj = processSOA(zoneDomainName, tokens, defaultOrigin);
                break;
    
            case A_RR_TYPE:
            case NS_RR_TYPE:
                // Uses the overload taking an int type, which builds the A or NS data object.
                rrDataObj = processRR(rrType, tokens, defaultOrigin);
                addRR(rrTTL, getAddrClass(), rrDataObj, rrDomainName);
                break;
    
            default:
    			throw new InvalidFileFormatException(getOrigLine());
            }
    
            return rrDomainName;        
        } catch (NoSuchElementException e) {
  			throw new InvalidFileFormatException(getOrigLine());
       }
    }
    
    protected void addRR(int rrTTL, int addrClass, RRData rrData, String rrDomainName) {
        Vector vecRRSet = null;
        String hashKey = rrDomainName.toUpperCase();
        
        ResourceRecord rrObj = new ResourceRecord();
        
        rrObj.setTtl(new Integer(rrTTL));
        rrObj.setAddrClass(new Integer(addrClass));
        rrObj.setData(rrData);
        
        if (null == rrSetObjs) {
            rrSetObjs = new Hashtable();
        }
        else {
            vecRRSet = (Vector)rrSetObjs.get(hashKey);
        }
        
        if (null == vecRRSet) {
            vecRRSet = new Vector();
            vecRRSet.addElement(rrDomainName);
            
            rrSetObjs.put(hashKey, vecRRSet);
        }
        
        vecRRSet.addElement(rrObj);
    }
    
    /**
     * Zone type is 4 for names ending in IN-ADDR.ARPA, 6 for IP6-INT and 0 otherwise
     * (case-sensitive). Fields are read in order: master, mailbox, serial, refresh, retry, expire,
     * minimum. Master and mailbox are qualified with the current origin unless they end in a dot. A
     * non-numeric value throws NumberFormatException, which is not converted here.
     */
    protected Zone processSOA(String zoneName, Enumeration tokens, String defaultOrigin) throws InvalidFileFormatException {
        Zone zoneObj = new Zone();

        try {
            Integer zoneType = null;
            
            if (zoneName.endsWith(IN_ADDR_ARPA_STRING)) {
                zoneType = new Integer(DBConstant.ZONE_INARPA);
            }
            else if (zoneName.endsWith(IP6_INT_STRING)) {
                zoneType = new Integer(DBConstant.ZONE_IPv6);
            }
            else {
                zoneType = new Integer(DBConstant.ZONE_REGULAR);
            }

            zoneObj.setDomainName(zoneName);
            zoneObj.setZoneType(zoneType);
            
            zoneObj.setSecondary(ZONE_PRIMARY_SECONDARY);
            
            zoneObj.setZoneMaster(determineObjectFQDN(((String)tokens.nextElement()).trim(), defaultOrigin));
            zoneObj.setMailBox(determineObjectFQDN(((String)tokens.nextElement()).trim(), defaultOrigin));
            // The serial is parsed as an int, so a value above Integer.MAX_VALUE throws
            // NumberFormatException.
            zoneObj.setSOASerial(new SOASerialNumber(Integer.valueOf(((String)tokens.nextElement()).trim()).intValue()));
            zoneObj.setSOARefresh(Integer.valueOf(((String)tokens.nextElement()).trim()));
            zoneObj.setSOARetry(Integer.valueOf(((String)tokens.nextElement()).trim()));
            zoneObj.setSOAExpire(Integer.valueOf(((String)tokens.nextElement()).trim()));
            zoneObj.setSOAMin(Integer.valueOf(((String)tokens.nextElement()).trim()));
        } catch (NoSuchElementException e) {
            throw new InvalidFileFormatException(getOrigLine());
        }

        return zoneObj;
    }
    
    /**
     * Returns null for any type other than A or NS. An NS target is qualified with the current
     * origin unless it ends in a dot.
     */
    protected RRData processRR(int rrType, Enumeration tokens, String defaultOrigin) throws InvalidFileFormatException {
        RRData rrDataObj = null;

        try {
            switch(rrType) {
    	        case A_RR_TYPE :
    	            // The address text is passed on as read; no format check happens here.
    	            rrDataObj = new RRDataA(((String)tokens.nextElement()).trim());
    	            break;
    	
    	        case NS_RR_TYPE :
    	            rrDataObj = new RRDataNS(determineObjectFQDN(((String)tokens.nextElement()).trim(), defaultOrigin));
    	            break;
            }
        } catch (NoSuchElementException e) {
            throw new InvalidFileFormatException(getOrigLine());
        }
        
        return rrDataObj;
    }
    
    protected String getOrigLine() {
    	return dnsParser.getOrigLine();
    }

    /**
     * Returns -1 as a "not a number" marker: "3600" gives 3600 and "IN" gives -1, so a literal
     * "-1" field also reads as no TTL.
     */
    protected int getInteger(String str) {
        int intVal = -1;
        
        try {
            intVal = (Integer.valueOf(str)).intValue();
        }
        catch (NumberFormatException e) {
            // Catching the exception to determine that
            // the passed token is not a TTL 
        }
        
        return intVal;
    }
    
    /**
     * Exact, case-sensitive match; "a" gives UNKNOWN_RR_TYPE.
     */
    private int getRRType(String str) {
        int rrType = UNKNOWN_RR_TYPE;
        
        if (str.equals(SOA_RR_STR)) {
            rrType = SOA_RR_TYPE;
        }
        else if (str.equals(A_RR_STR)) {
            rrType = A_RR_TYPE;
        }
        else if (str.equals(NS_RR_STR)) {
            rrType = NS_RR_TYPE;
        }
        
        return rrType;
    }
    
    /**
     * Only the exact text "IN" gives IN_ADDR_CLASS; any other field gives 0, which callers read as
     * "this field is not a class".
     */
    private int getAddressClass(String str) {
        int addrClass = ILLEGAL_ADDR_CLASS;
        
        if (str.equals(IN_ADDR_CLASS_STR)) {
            addrClass = IN_ADDR_CLASS; 
        }
        return addrClass;
    }
    
    private String determineObjectFQDN(String objName, String defaultOrigin) {
        String objFQDN = objName;
        
        // Put a check for the null value 
        if ((null == objFQDN) || (objFQDN.equals(AT))) {
            objFQDN = defaultOrigin;
        }
        else if (objFQDN.equals(DOT)){
            objFQDN = DOT;
        }
        else if (objFQDN.endsWith(DOT)) {
            objFQDN = stripEndingDot(objFQDN);
        }
        else if (!defaultOrigin.equals(DOT)) {
            objFQDN = objFQDN + DOT + defaultOrigin;
        }

        return objFQDN;
    }
    
    /**
     * Drops the ending dot of an absolute name, e.g. "ns1.example.com." gives "ns1.example.com".
     * Only for names that end in a dot; relative names go through determineObjectFQDN.
     */
    private String stripEndingDot(String name) {
        return name.substring(0, (name.lastIndexOf('.')));
    }
    
    /**
     * The new origin is resolved against the current one, so "$ORIGIN sub" under origin
     * "example.com" gives "sub.example.com".
     */
    private String processOrigin(Enumeration tokens, String defaultOrigin) 
    		throws NoSuchElementException {
        String origin = "";
        
        if (tokens.hasMoreElements()) {
            origin  = (String)tokens.nextElement();
            origin = determineObjectFQDN(origin, defaultOrigin);
        }
        return origin;
    }

    /**
     * Each entry of rrSetObjs becomes one RRSet; the zone entry is created first, and the record
     * sets are then created beneath its DN.
     */
    public void createDSObjects(DirContext ctx, String servDN, String contID) throws DNIPDBAccessException
    {
        RRSet rrSet[] = new RRSet[rrSetObjs.size()]; // Array of properly constructed RRSets

        Enumeration rrSetEnum = rrSetObjs.elements ();
        int rrSetCount = 0;

        zoneObj.setCN(makeCN(zoneDomainName, null)); 
        while (rrSetEnum.hasMoreElements () == true) {
            Vector rrSetVec = (Vector)rrSetEnum.nextElement();
            String rrName = (String)rrSetVec.elementAt(0);

            // Removes the stored owner name from the shared Vector, which leaves only
            // ResourceRecords for copyInto but also changes rrSetObjs, so the names are gone after
            // one call.
            rrSetVec.removeElementAt(0);
            ResourceRecord rrArray[] = new ResourceRecord[rrSetVec.size()];

            rrSetVec.copyInto(rrArray); // Initialized array with RRs

            rrSet[rrSetCount] = new RRSet();
            rrSet[rrSetCount].setCN(makeCN(rrName, zoneDomainName));
            rrSet[rrSetCount].setDomainName(rrName);
            rrSet[rrSetCount++].setRRs(rrArray);
        }

		zoneObj.useMasterReplicaForOperations = false;
        zoneObj.create(ctx, servDN, contID);
        // Kept for getZoneDN once the zone entry exists.
        zoneDN = zoneObj.getDN();
        try {
        	for (rrSetCount = 0; rrSetCount < rrSet.length; rrSetCount++) {
        		rrSet[rrSetCount].create(ctx, zoneDN);
        	}
        } catch (DNIPDBAccessException dnipExp) {
        	// On any record-set failure the zone entry just created is deleted and the original
        	// exception rethrown.
        	zoneObj.delete(ctx);
        	throw dnipExp;
        }
        return;
    }

    public String getZoneDN() {
        return zoneDN;
    }

    protected String makeCN(String name, String zoneSuffix) {
        String cn = name;

        if (name.equals(DOT)) {
            cn = DNSROOT;
        }
		else if ( null != zoneSuffix &&
				  name.endsWith(zoneSuffix) ) {
			 int zoneStartIndex = name.lastIndexOf(zoneSuffix);
	         if ( 0 == zoneStartIndex ) {
	        	cn = AT;
	         }
	         else {
	             cn = name.substring(0, zoneStartIndex);
	         }
		}

        // Map '_' to '#' and then '.' to '_' to build the CN
        cn = cn.replace('_', '#');
        cn = cn.replace('.', '_');

        return cn; 
    }
}
