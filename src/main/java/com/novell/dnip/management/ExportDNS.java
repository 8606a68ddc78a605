/*
 * Writes a DNS zone held in a directory out to a text master file, on a background thread. run
 * opens the output file, reads the Zone and the list of its RRsets, and writes $ORIGIN and the SOA
 * before the first RRset. For each RRset, processResourceRecords reads its records, and
 * processRRType formats each record with prepareOutputString into one of six per-category string
 * buffers. processResourceRecords then flushes those buffers through writeData in a fixed order
 * and empties them, so the buffers are shared state that must be empty between RRsets. writeData
 * tracks the last owner printed so that a repeated owner is blanked. Progress, status text and an
 * error code sit in fields that the ProgressIndication getters return while run proceeds, and stop
 * clears runner to end the loop early.
 */
package com.novell.dnip.management;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataA6;
import com.novell.dnip.dbaccess.RRDataAFSDB;
import com.novell.dnip.dbaccess.RRDataHINFO;
import com.novell.dnip.dbaccess.RRDataISDN;
import com.novell.dnip.dbaccess.RRDataLOC;
import com.novell.dnip.dbaccess.RRDataMINFO;
import com.novell.dnip.dbaccess.RRDataMX;
import com.novell.dnip.dbaccess.RRDataPX;
import com.novell.dnip.dbaccess.RRDataRP;
import com.novell.dnip.dbaccess.RRDataRT;
import com.novell.dnip.dbaccess.RRDataSRV;
import com.novell.dnip.dbaccess.RRDataWKS;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummaryResourceRecord;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.DNIPConstant;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.WKProtocols;
import com.novell.dnip.util.WKServices;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.directory.DirContext;

/**
 * <P> This class exports a zone object into a master file.
 */

public class ExportDNS implements Runnable,ProgressIndication
{
    /**
     * Class mnemonics for the class column; prepareOutputString maps only the four class codes it
     * switches on to these strings.
     */
    public static final String INTERNET_CLASS_STR   = "IN";
    public static final String CSNET_CLASS_STR      = "CS";
    public static final String CHAO_CLASS_STR       = "CH";
    public static final String HESIOD_CLASS_STR     = "HS";

    /**
     * Directory context taken from DNIPDoc.context when the object is built; every Zone, RRSet and
     * ResourceRecord read in run and processResourceRecords goes through it.
     */
    private DirContext Context = null;
    /**
     * Output stream opened at the start of run and closed in its finally block; writeData is the
     * only method that prints to it.
     */
    private PrintStream ps;
    private String filename;
    /**
     * Overall progress from 0 to 100: set to 10 after the SOA, then raised by record and RRset
     * increments, then set to 100 when run ends.
     */
    private int percentDone;
    /**
     * Value the current step is heading toward: 10 while the zone is read, then percentDone plus
     * one record's increment while records are read; getCurrentIncrementalPercentValue returns it.
     */
    private int maxIncrements;
    /**
     * Stays 0 while all goes well; set to 1 when the output file can't be opened and to 5 when a
     * directory read fails.
     */
    private int errorCode;
    private String statustext;
    /**
     * Set by start and cleared by stop; run and processResourceRecords check it between steps to
     * end early, and volatile makes a stop from another thread visible to the worker.
     */
    private volatile Thread runner;

    /**
     * DN of the zone to export, as passed to the constructor.
     */
    private String zoneName;
    private Zone zoneObj;
    /**
     * RRset currently being exported; run replaces it for each listed entry, and
     * processResourceRecords reads its domain name and description.
     */
    private RRSet rrSetObj;    

    /**
     * Per-category buffers of formatted lines for the current RRset, filled by processRRType and
     * emptied after writing by processResourceRecords; only the first line added to an empty
     * buffer carries the owner name.
     */
    private String aRecords = "";
    private String nsRecords  = "";
    private String ptrRecords  = "";
    private String cnameRecords  = "";
    private String mailRecords  = "";
    private String otherRecords  = "";

    /**
     * Stays null until the SOA or the first $ORIGIN line has been written, and run relies on that
     * to write the SOA once, before the first RRset. The root zone "." is stored as "".
     */
    private String origin = null;

    /**
     * Number of RRsets in the zone, used as a divisor for progress increments; it is at least 1
     * whenever processResourceRecords runs, because run only calls that method for an RRset it
     * listed.
     */
    private int    rrSetSummarySize;
    /**
     * Localized words placed before and after the record type name in the status text built while
     * records are read.
     */
    private String sReading = DNIPResources.getDnipString("M0003");
    private String sRecords = DNIPResources.getDnipString("M0004");
    /**
     * Owner printed last by writeData; a following block whose first token matches it has that
     * token blanked. It is reset to null whenever processResourceRecords writes a new $ORIGIN.
     */
    private String currentOwner = null;
    
    /** record type names, indexed by record type code */

    private String classType[] = { "","A","NS","MD","MF","CNAME","SOA", "MB",
            "MG", "MR", "NULL", "WKS","PTR", "HINFO","MINFO", "MX", "TXT",
            "RP", "AFSDB", "X25","ISDN", "RT","NSAP", "NSAP_PTR","SIG","KEY", 
            "PX","GPOS", "AAAA","LOC", "NXT","EID", "NIMLOC","SRV","ATMA", 
            "NAPTR","","", "A6", "DNAME"
    };


    /**
      * Constructor
      * @param fname file path for the master file
      * @param dnsName DN of the zone object to be exported.
      */
    public ExportDNS(String fname, String dnsName)
    {
        // Only stores its arguments and the shared context; nothing is read or opened until run.
        this.filename = fname;
        this.zoneName = dnsName;
        this.Context = DNIPDoc.context;
        errorCode = 0;
    }

    /** write data to the master file; a repeated owner is replaced by blanks
      * @param data String to be written to file.
      */
    private void writeData(String data) 
    {
        // The first whitespace-delimited token is either the owner name or $ORIGIN; since CR and
        // LF are delimiters, a block that starts with a blank line still yields $ORIGIN as its
        // first token.
        StringTokenizer parser = new StringTokenizer(data);
        String temp = parser.nextToken();
        
        // $ORIGIN lines are printed unchanged and leave currentOwner as it was.
        if ( temp.equalsIgnoreCase("$ORIGIN") )
        {
            ps.print(data);
            return;
        }

        // For the same owner as the previous block, the owner is replaced with spaces of equal
        // length so the columns still line up. For example, after owner www has been printed with
        // its A lines, an MX block starting with www prints three spaces followed by the rest of
        // the block.
        if ( temp.equals(currentOwner) ) {
            String s = "";	
            for ( int i = 0; i < temp.length(); i++ ) {
                s = s + " ";
            }
	    // Buffers from prepareOutputString begin with the owner token, so cutting s.length()
	    // characters removes exactly that owner.
	    ps.print(s + data.substring(s.length()));
        } else {
            // For a new owner, it is remembered and the block is printed as is.
            currentOwner = temp;
            ps.print(data);
        }
        return;
    }

    /** append a record line to the given records string
      * @param records current list of record lines.
      * @param owner owner name of the record.
      * @param ttl ttl of the record, 0 to omit it.
      * @param rrClass class code of the record.
      * @param rrType type name of the record.
      * @param rData type specific data.
      * @param comments comments to append, or null.
      * @return records string with the new line appended
      */
    private String prepareOutputString(String records,String owner,int ttl,
                     int rrClass,String rrType, String rData, String comments)
    {
        // Owner column width in tabs: with 8-column tabs, 3 tabs minus one for each full 8
        // characters of owner keeps the fields aligned. Owner www gives 3 - 3/8 = 3 tabs, a
        // 17-character owner gives 3 - 2 = 1, and an owner of 24 or more characters gets none.
        int    ntabs  = 3;
        String rrClassString = null;

        /* classes supported */
        switch (rrClass)
        {
            case DNIPConstant.DNS_RR_CLASS_IN:
                rrClassString = INTERNET_CLASS_STR;
                break;

            case DNIPConstant.DNS_RR_CLASS_CS:
                rrClassString = CSNET_CLASS_STR;
                break;

            case DNIPConstant.DNS_RR_CLASS_CH:
                rrClassString = CHAO_CLASS_STR;
                break;

            case DNIPConstant.DNS_RR_CLASS_HS:
                rrClassString = HESIOD_CLASS_STR;
                break;
        }

        /* if records is still empty, start it with the owner */
        if (records.equals("")) {
            // Only the first line of a buffer gets the owner, which is what writeData later
            // compares; the width is computed from the real owner even when SOA then prints @ in
            // its place.
            ntabs = ntabs-(owner.length()/8);
            // In a master file, @ stands for the current origin, which processSOARecord has just
            // set with the preceding $ORIGIN line.
            if ( rrType.equalsIgnoreCase("SOA") )
                owner = "@";
            records = records+owner;
        }

        // Later lines of a buffer have no owner and get the full 3 tabs; their owner column stays
        // blank, so in the master file they take the owner of the line above.
        for (;ntabs>0;ntabs--)
           	records = records+"\t";

        // A ttl of 0 leaves out the ttl column; the SOA is built this way.
        if(ttl != 0)
            records= records+"\t"+ttl+"\t"+rrClassString+"\t"+rrType+"\t"+rData;
        else
            records= records+"\t"+rrClassString+"\t"+rrType+"\t"+rData;

        // Comments follow a semicolon on the same line, and every line ends with CRLF.
        if (comments != null)
            records = records+"\t;"+comments+"\r\n";
        else
            records = records+"\r\n";
            
        return records;
    }

    /**
      * Process resource record object.
      * @param ttl ttl of the resource record.
      * @param rrClass class of the resource record.
      * @param rrDataObj RRData object of the resource record.
      * @param owner owner (Domain Name field) of the RRSet.
      * @param comments comments of the RRSet.
      */
    private void processRRType(int ttl, int rrClass, RRData rrDataObj, String owner, String comments)
    {
        // The record type selects both the type name from classType and the buffer the line goes
        // to. A, NS, PTR and CNAME each have their own buffer, MB, MG, MR, MINFO and MX share
        // mailRecords, and the remaining handled types go to otherRecords. Types with no case here
        // are dropped.
        int    ctype = rrDataObj.getRRDataType();
        String s;
        
        switch (ctype)
        {
            /* A */
            case ResourceRecord.RR_A:
                aRecords = prepareOutputString(aRecords, owner, ttl, rrClass, classType[ctype], rrDataObj.getDisplayString(), comments);
                break;
                
            /* NS */
        	case ResourceRecord.RR_NS:
                // A domain-name target gets a trailing dot when it lacks one, so it is read back
                // as an absolute name and not relative to $ORIGIN; the same is done for every
                // domain-name field below.
                s = rrDataObj.getDisplayString();
        	    if ( s.endsWith(".") )
                    nsRecords = prepareOutputString(nsRecords, owner, ttl, rrClass, classType[ctype], s, comments);
                else
                    nsRecords = prepareOutputString(nsRecords, owner, ttl, rrClass, classType[ctype], s+".", comments);
        	    break;
                
            /* CNAME */
        	case ResourceRecord.RR_CNAME:
                s = rrDataObj.getDisplayString();
        	    if ( s.endsWith(".") )
                    cnameRecords = prepareOutputString(cnameRecords, owner, ttl, rrClass, classType[ctype], s, comments);
                else
                    cnameRecords = prepareOutputString(cnameRecords, owner, ttl, rrClass, classType[ctype], s+".", comments);
        	    break;
                
            /* MB */
        	case ResourceRecord.RR_MB:
                s = rrDataObj.getDisplayString();
        	    if ( s.endsWith(".") )
                    mailRecords = prepareOutputString(mailRecords, owner, ttl, rrClass, classType[ctype], s, comments);
                else
                    mailRecords = prepareOutputString(mailRecords, owner, ttl, rrClass, classType[ctype], s+".", comments);
        	    break;
                
            /* MG */
        	case ResourceRecord.RR_MG:
                s = rrDataObj.getDisplayString();
        	    if ( s.endsWith(".") )
                    mailRecords = prepareOutputString(mailRecords, owner, ttl, rrClass, classType[ctype], s, comments);
                else
                    mailRecords = prepareOutputString(mailRecords, owner, ttl, rrClass, classType[ctype], s+".", comments);
        	    break;
                
            /* MR */
        	case ResourceRecord.RR_MR:
                s = rrDataObj.getDisplayString();
        	    if ( s.endsWith(".") )
                    mailRecords = prepareOutputString(mailRecords, owner, ttl, rrClass, classType[ctype], s, comments);
                else
                    mailRecords = prepareOutputString(mailRecords, owner, ttl, rrClass, classType[ctype], s+".", comments);
        	    break;
                
            /* Handle WKS.   We only handle known protocols and named services and display the address in dotted decimal. */
        	case ResourceRecord.RR_WKS:
                // IPv4Address renders the WKS address in dotted decimal.
                IPv4Address ipv4 = new IPv4Address(((RRDataWKS) rrDataObj).getIPV4Address());
                String s_wks = ipv4.toString();

                int protocol = ((RRDataWKS) rrDataObj).getProtocol();
                WKProtocols wkp;
                try {
                    // A protocol number that WKProtocols rejects throws here, and the record is
                    // skipped.
                    wkp = new WKProtocols(protocol);
                } catch (ProtocolException pe) {
                    DebugMsg.println("WKS Error: " + pe);
                    break;
                }

                String wksProtocol = wkp.getString();
                // Protocols whose string form is just their number are skipped, so only named
                // protocols are written.
                if (wksProtocol.equals(Integer.toString(protocol))) {
                    break;
                } else {
                    s_wks = s_wks + " " + wksProtocol;
                }

                WKServices wks;
                try {
                    // Decoding the service bitmap can fail, in which case the record is skipped.
                    wks = new WKServices(((RRDataWKS) rrDataObj).getServiceBitmap());
                } catch (UnknownServiceException use) {
                    DebugMsg.println("WKS Error: " + use);
                    break;
                }
                
                String aString[] = wks.getSelectedServices();
                String sPortNumbers = "";
                // Services that come back as plain numbers are dropped; each named one is appended
                // with a leading space.
                for (int i = 0; i < aString.length; i++) {
                    try {
                        Integer.parseInt(aString[i]);
                    } catch (NumberFormatException nfe) {
                        sPortNumbers = sPortNumbers + " " + aString[i];
                    }
                }

                // With no named service left, sPortNumbers stays the empty literal and no WKS line
                // is written.
                if(sPortNumbers != "") {
                    otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], s_wks+sPortNumbers, comments);
                }

                break;
                
            
            /* PTR */    
        	case ResourceRecord.RR_PTR:
                s = rrDataObj.getDisplayString();
        	    if ( s.endsWith(".") )
                    ptrRecords = prepareOutputString(ptrRecords, owner, ttl, rrClass, classType[ctype], s, comments);
                else
                    ptrRecords = prepareOutputString(ptrRecords, owner, ttl, rrClass, classType[ctype], s+".", comments);
        	    break;

            /* HINFO */    
        	case ResourceRecord.RR_HINFO:
                String cpu = ((RRDataHINFO) rrDataObj).getCPU();
                String os  = ((RRDataHINFO) rrDataObj).getOS();
                // CPU and OS are each wrapped in double quotes and separated by a space.
                otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], "\""+cpu+"\" \""+os+"\"", comments);
        	    break;

            /* MINFO */    
        	case ResourceRecord.RR_MINFO:
                // Both the responsible mailbox and the error mailbox are domain names, so each is
                // made absolute before they are joined by a space.
                s = ((RRDataMINFO) rrDataObj).getRespMailBox();
                String rMailBx;
                if ( s.endsWith(".") )
                    rMailBx = s;
                else
                    rMailBx = s+".";

                s = ((RRDataMINFO) rrDataObj).getErrMsgMailBox();
                String eMailBx;
                if ( s.endsWith(".") )
                    eMailBx = s;
                else
                    eMailBx = s+".";

                mailRecords = prepareOutputString(mailRecords, owner, ttl, rrClass, classType[ctype], rMailBx+" "+eMailBx, comments);
        	    break;

            /* MX */    
        	case ResourceRecord.RR_MX:
                int preference = ((RRDataMX) rrDataObj).getPreference();
                s = ((RRDataMX) rrDataObj).getExchange();
                String mxStr;
                if ( s.endsWith(".") )
                    mxStr = s;
                else
                    mxStr = s+".";
                
                // Preference and exchange are separated by a tab, for example 10, a tab, then
                // mail.example.com. with its dot.
                mailRecords = prepareOutputString(mailRecords, owner, ttl, rrClass, classType[ctype], preference+"\t"+mxStr, comments);
        	    break;

            /* TXT */    
        	case ResourceRecord.RR_TXT:
                // The raw record data is turned into an array of strings, each of which is quoted
                // and escaped below.
                String[] strings = rrDataObj.octetStringToStringArray(rrDataObj.getRRData());
                
                /* handle special characters in TXT string */
                for (int i = 0; i < strings.length; i++) {
                    strings[i] = handleCharacterString(strings[i]);
                }

                /* concatenate Text Strings to single string */
                String result = "";
                // Each string is followed by three spaces, including the last, so the data ends in
                // trailing blanks.
                for (int i = 0; i < strings.length; i++) {
                    result = result + strings[i] + "   ";
                }

                otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], result, comments);
        	    break;

            /* RP */    
        	case ResourceRecord.RR_RP:
                // The RP mailbox and the text domain name both get trailing dots and are separated
                // by a space.
                s = ((RRDataRP) rrDataObj).getRespPersonMailBox();
                String mailBox;
                if ( s.endsWith(".") )
                    mailBox = s;
                else
                    mailBox = s+".";

                s = ((RRDataRP) rrDataObj).getTxtDomainName();
                String txtDName;
                if ( s.endsWith(".") )
                    txtDName = s;
                else
                    txtDName = s+".";

                otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], mailBox+" "+txtDName, comments);
        	    break;

            /* AFSDB */    
        	case ResourceRecord.RR_AFSDB:
                // AFSDB writes the subtype and the absolute host name separated by a tab.
                int subtype = ((RRDataAFSDB) rrDataObj).getSubType();
                s = ((RRDataAFSDB) rrDataObj).getHostName();
                String hostname;
                if ( s.endsWith(".") )
                    hostname = s;
                else
                    hostname = s+".";
                
                otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], subtype+"\t"+hostname, comments);
        	    break;

            /* X25 */    
        	case ResourceRecord.RR_X25:
                // X25 data is written as its display string, without quoting or escaping.
                s = rrDataObj.getDisplayString();
                otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], s, comments);
        	    break;

            /* ISDN */    
        	case ResourceRecord.RR_ISDN:
                String isdnAddress = ((RRDataISDN) rrDataObj).getISDNAddress();
                String subAddress = ((RRDataISDN) rrDataObj).getSubAddress();
                
                // The ISDN address is always quoted; the optional subaddress is quoted too and
                // follows after three spaces only when present.
                isdnAddress = handleCharacterString(isdnAddress);
                if (subAddress != null)
                    subAddress = handleCharacterString(subAddress);
                if (subAddress != null) {
                    otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], isdnAddress + "   " + subAddress, comments);
                } else {
                    otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], isdnAddress, comments);
                }
        	    break;

            /* RT */    
        	case ResourceRecord.RR_RT:
                // RT reuses the preference variable declared in the MX case, since the cases of
                // one switch share a single scope.
                preference = ((RRDataRT) rrDataObj).getPreference();
                s = ((RRDataRT) rrDataObj).getExchange();
                String intermediate;
                if ( s.endsWith(".") )
                    intermediate = s;
                else
                    intermediate = s+".";
                
                otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], preference+"\t"+intermediate, comments);
        	    break;

            /* PX */    
        	case ResourceRecord.RR_PX:
                // PX writes the preference, a tab, and then the two mapping domains separated by a
                // space, each made absolute.
                preference = ((RRDataPX) rrDataObj).getPreference();
                s = ((RRDataPX) rrDataObj).getMap822();
                String map822;
                if ( s.endsWith(".") )
                    map822 = s;
                else
                    map822 = s+".";

                s = ((RRDataPX) rrDataObj).getMapX400();
                String mapX400;
                if ( s.endsWith(".") )
                    mapX400 = s;
                else
                    mapX400 = s+".";

                otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], preference+"\t"+map822+" "+mapX400, comments);
        	    break;

            /* AAAA (IP V6) */    
        	case ResourceRecord.RR_AAAA:
                // AAAA is written as the display string of its data.
                otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], rrDataObj.getDisplayString(), comments);
                break;

            /* LOC */
            case ResourceRecord.RR_LOC:
                RRDataLOC locObject = (RRDataLOC) rrDataObj;
                
                int d1 = locObject.getD1();
                int m1 = locObject.getM1();
                float s1 = locObject.getS1();
                String direction1 = locObject.getDirection1();
                int d2 = locObject.getD2();
                int m2 = locObject.getM2();
                float s2 = locObject.getS2();
                String direction2 = locObject.getDirection2();
                String altitude = locObject.getAltitude();
                String size = locObject.getSize();
                String hp = locObject.getHp();
                String vp = locObject.getVp();

                // LOC writes latitude and longitude as degrees, minutes, seconds and direction,
                // then altitude, size, horizontal and vertical precision, each with an m suffix,
                // all separated by tabs. For example 42, 21, 54.0, N, 71, 6, 18.0, W, -24, 30, 10,
                // 10 gives 42 21 54.0 N 71 6 18.0 W -24m 30m 10m 10m.
                s = d1 + "\t" + m1 + "\t" + s1 + "\t" + direction1 + "\t" + d2 + "\t" + m2 + "\t" + s2 + "\t" + direction2 + "\t";

                s = s + altitude + "m" + "\t";
                s = s + size + "m" + "\t" + hp + "m" + "\t" + vp + "m";
                
                otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], s, comments);
                
            	break;

            /* SRV */    
        	case ResourceRecord.RR_SRV:
                int priority    = ((RRDataSRV)rrDataObj).getPriority();
                int weight      = ((RRDataSRV)rrDataObj).getWeight();
                int port        = ((RRDataSRV)rrDataObj).getPort();
                s               = ((RRDataSRV)rrDataObj).getTarget();
                String target;

                /* add proper dot */ 
                if ( s.endsWith(".") )
                    target = s;
                else
                    target = s+".";
        	    // SRV writes priority, weight, port and absolute target separated by spaces, for
        	    // example 0 5 389 ldap.example.com.
        	    otherRecords = prepareOutputString(otherRecords, owner, ttl,rrClass, classType[ctype], priority+" "+weight+" "+port+" "+target, comments);
        	    break;

            /* A6 */
            case ResourceRecord.RR_A6:
                RRDataA6 a6Object = (RRDataA6) rrDataObj;
                
        	    int prefixLength  = a6Object.getPrefixLength();
        	    String address    = "";
        	    String prefixName = "";  
                
        	    // A prefix length of 0 means no prefix name is written, and 128 means no address
        	    // is written. The empty field still gets its tab, so prefix length 128 gives 128,
        	    // two tabs, then the name.
        	    if( prefixLength != 0 )
        	    {
                    prefixName = a6Object.getPrefixName();
                }

        	    if ( prefixLength != 128 ) 
        	    {
                    address = a6Object.getAddress();
                }
                               
                s = prefixLength + "\t" + address + "\t" + prefixName;
                otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], s, comments);
        	    break;

            /* DNAME */    
        	case ResourceRecord.RR_DNAME:
                // DNAME targets are made absolute like NS targets and go to otherRecords.
                s = rrDataObj.getDisplayString();
        	    if ( s.endsWith(".") )
                    otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], s, comments);
                else
                    otherRecords = prepareOutputString(otherRecords, owner, ttl, rrClass, classType[ctype], s+".", comments);
        	    break;
                

            /* other types are not exported */
        }
    }


    /** Write the $ORIGIN line and the SOA record of the zone
     */
    private void processSOARecord()
    {
        // Status is updated and the thread yields, so that a polling caller can see the step.
        statustext = DNIPResources.getDnipString("MDNS2");
        Thread.yield();

        /* write Domain Name */
        String zDomainName = zoneObj.getDomainName();
        
        // With no domain name nothing is written and origin stays null, so run calls this again
        // before the next RRset.
        if ( null != zDomainName ) 
        {
            // The root zone keeps an empty origin, and the dot appended below turns it into
            // $ORIGIN . in the file.
            if ( zDomainName.equals(".") )
                origin = "";
            else
                origin = zDomainName;
                
            String owner = zDomainName;
            
            // $ORIGIN is written before the SOA, so that the @ owner which prepareOutputString
            // puts on the SOA line refers to this zone.
            writeData("$ORIGIN "+origin+".\r\n");
            
            /* write SOA master servername and Mailbox */
            String zoneMaster = zoneObj.getZoneMaster();
            // The master server and the admin mailbox are made absolute with a trailing dot.
            if ( !zoneMaster.endsWith(".") )
            {
                zoneMaster = zoneMaster+".";
            }
            
            String SOAbuf = "";
            String admin = zoneObj.getMailBox();
            if ( !admin.endsWith(".") )
            {    
                admin = admin+".";
            }

            // The open parenthesis lets the SOA timers span the following lines, one per line with
            // a labelling comment; it is closed after the minimum value, where the zone
            // description is also appended.
            SOAbuf = SOAbuf+zoneMaster+" "+admin+" (\r\n";
            
            /* write Comments ,if any*/
            String zoneComments = null;
            zoneComments = zoneObj.getDescription();
            // An empty description writes no comment; newlines in one are folded to spaces so the
            // comment stays on one line.
            if ((zoneComments == null) || (zoneComments.length() == 0))
                zoneComments = null ;
            else
                zoneComments = ReplaceNewLine(zoneComments);

            /* write Serial, Ref, Ret, Exp and Min time */
            SOAbuf = SOAbuf + "\t\t\t\t\t"+zoneObj.getSOASerial().toString()+"\t; Serial\r\n"+
                              "\t\t\t\t\t"+zoneObj.getSOARefresh()+"\t; Refresh\r\n"+
                              "\t\t\t\t\t"+zoneObj.getSOARetry()+"\t; Retry\r\n"+
                              "\t\t\t\t\t"+zoneObj.getSOAExpire()+"\t; Expire\r\n"+
                              "\t\t\t\t\t"+zoneObj.getSOAMin()+" )\t; Minimum" +(null==zoneComments?"":";"+zoneComments)+" \r\n";

            Thread.yield();
            statustext = DNIPResources.getDnipString("MDNS3");
            Thread.yield();

            String rSOA = "";
            // A ttl of 0 leaves out the ttl column, and SOA makes the owner @. The CRLF appended
            // after SOAbuf, which already ends in CRLF, leaves a blank line after the SOA.
            rSOA = prepareOutputString(rSOA, owner, 0, 1, "SOA", SOAbuf, null);
            writeData(rSOA);
        }
    }

    /** Process the resource set record
        @param rrSetDN DN of RRset
     */
    private boolean processResourceRecords(String rrSetDN)
    {
        String rrComments;
        String dn = rrSetObj.getDomainName();
        int  i;
        String originName;
        String domainName;

        /* write Comments ,if any */
        rrComments = rrSetObj.getDescription();
        // Newlines and <BR> tags in the description are folded to spaces, and the same comment is
        // attached to every record line of this RRset.
        if ((rrComments != null) && (rrComments.length() != 0))
            rrComments = ReplaceNewLine(rrComments);

        if ( null != dn ) 
        {
            i = dn.indexOf('.');

            if ( -1 != i )
            {
                originName = dn.substring(i+1);
                domainName = dn.substring(0, i);
            } else {
                originName = "";
                domainName = dn;
            }

            try 
            {
                // The records of this RRset are listed as summary objects; an RRset with none
                // returns false without writing anything, not even an $ORIGIN change.
                Vector vSummary = ResourceRecord.getSummaryObjectList(this.Context, rrSetDN);
                int rrSummarySize = vSummary.size();
                if (rrSummarySize == 0)
                    return false;

                // Each record advances progress by an equal share of the 80 percent reserved for
                // records, using integer division. With 4 RRsets and 5 records, 80/4/5 gives 4 per
                // record; with more than 80 RRsets the share is 0.
                int incremental = 80 / this.rrSetSummarySize / rrSummarySize ;
                Enumeration rrSummary = vSummary.elements();
                SummaryResourceRecord retObj = null;

                while (rrSummary.hasMoreElements())
                {
                    // maxIncrements is the value percentDone will reach once this record is done.
                    this.maxIncrements = percentDone + incremental;
                    retObj = (SummaryResourceRecord)rrSummary.nextElement();

                    /* create a ResourceRecord object, which contains an RRData sub object */
                    ResourceRecord rrObj = new ResourceRecord (retObj.getByteArray());
                    RRData rrDataObj = rrObj.getRRData();
                    if ( null != rrDataObj ) 
                    {
                        int rrType = rrDataObj.getRRDataType();
                        // The type code is range-checked before indexing classType; out of range,
                        // the number itself is shown.
                        statustext = sReading+" "+((rrType >= 0 && rrType < classType.length) ? classType[rrType] : Integer.toString(rrType))+" "+sRecords;
                        Thread.yield();

                        processRRType(rrObj.getTtl(), rrObj.getAddrClass(), rrDataObj, domainName, rrComments);
                    }
                    this.percentDone += incremental;
                    // A stop while records are being read returns right away, so this RRset's
                    // buffered lines are not written.
                    if (runner == null) 
                    {
                        return true;
                    }
                }
            } catch (DNIPDBAccessException e) {
                // A read failure is logged and recorded as error 5, and whatever was already
                // buffered is still written below.
                DebugMsg.println("<processResourceRecords> " + e);
                errorCode = 5;
            }
            
            // print origin, if changed
            if ( (originName != null) && ((origin == null) || !origin.equalsIgnoreCase(originName)) ) {
               // When this RRset's origin differs from the last one written, ignoring case, a new
               // $ORIGIN goes out after a blank line. currentOwner is cleared, so the next owner
               // is printed in full.
               currentOwner = null;
               origin = originName;
               writeData("\r\n$ORIGIN "+origin+".\r\n");
            }

            /* print records according to type */
            if ( !aRecords.toString().equals("") ) 
            {
                // Buffers are written in the fixed order A, NS, PTR, CNAME, mail, other, and each
                // is emptied after writing so the next RRset starts clean. Every write passes
                // through writeData, so an owner repeated across buffers is blanked.
                statustext = DNIPResources.getDnipString("MDNS4");
                Thread.yield();
                writeData(aRecords);
                aRecords = "";
            }
            
            if ( !nsRecords.toString().equals("") ) 
            {
                statustext = DNIPResources.getDnipString("MDNS5");
                Thread.yield();
                writeData(nsRecords);
                nsRecords = "";
            }
            
            if ( !ptrRecords.toString().equals("") ) 
            {
                statustext = DNIPResources.getDnipString("MDNS6");
                Thread.yield();
                writeData(ptrRecords);
                ptrRecords = "";
            }
            
            if ( !cnameRecords.toString().equals("") ) 
            {
                statustext = DNIPResources.getDnipString("MDNS7");
                Thread.yield();
                writeData(cnameRecords);
                cnameRecords = "";
            }
            
            if ( !mailRecords.toString().equals("") ) 
            {
                statustext = DNIPResources.getDnipString("MDNS8");
                Thread.yield();
                writeData(mailRecords);
                mailRecords = "";
            }
            
            if ( !otherRecords.toString().equals("") ) 
            {
                statustext = DNIPResources.getDnipString("MDNS9");
                Thread.yield();
                writeData(otherRecords);
                otherRecords = "";
            }
            
            // Each RRset adds a further 10/rrSetSummarySize, so the SOA, record and RRset shares
            // add up to about 100 before run sets the value exactly.
            this.percentDone += (10/this.rrSetSummarySize);
        } else {
            // An RRset with no domain name writes nothing.
            return false;
        }

        return true;
    }

    /**
      * start thread 
      */
    public void start()
    {
		// Only one worker thread is started; calling start again while runner is set does nothing.
		if (runner == null) 
        {
		    runner = new Thread(this);
		    runner.start();
        }
    }

    /**
      * stop thread
      */
    public void stop()
    {
	    // Only runner is cleared here; the worker sees this at its next check, finishes, and
	    // closes the file, so the lines written so far stay in it.
	    runner = null;
    }

    
    /**
      * Retrieve all rrsets from the zone object and write them to a master file.
      */
    @Override
    public void run()
    {
        try 
        {
            // The file is created or truncated first; if that fails, error 1 is set and nothing is
            // read.
            ps = new PrintStream(new FileOutputStream(filename));
       	} 
        catch (IOException e) 
        {
            DebugMsg.println("Error opening file "+filename+"("+e+")");
            errorCode = 1;
            return;
    	}

        try 
        {
            /* Zone Object */
            maxIncrements = 10;
            // Reading the zone is the first step toward 10 percent.
            this.zoneObj = new Zone();
            this.zoneObj.read(this.Context, this.zoneName);
        
            /* rrsets under this zone */
            this.rrSetObj = new RRSet();
            RRSet rrSetObj = this.rrSetObj;
        
            /* Retrieve rrset under zone and store dn */
            Vector vSummary = RRSet.getSummaryObjectList(this.Context, this.zoneName, this.zoneObj.getZoneType());
            // A null list leaves the file empty, because the SOA is only written inside the loop
            // before the first RRset; an empty list does the same.
            if (vSummary != null) 
            {
                this.rrSetSummarySize = vSummary.size();
                Enumeration rrSetSummary = vSummary.elements();
                SummaryObject retObj = null;

                // The loop ends when the RRsets run out or when stop has cleared runner.
                while (rrSetSummary.hasMoreElements() && runner != null)
                {
                    retObj = (SummaryObject)rrSetSummary.nextElement();
                    this.rrSetObj = new RRSet();
                    this.rrSetObj.read(this.Context, retObj.getDN());
                    // The SOA goes out ahead of the first RRset while origin is still null, after
                    // which percentDone is set to 10.
                    if ( origin == null ) 
                    {
                        processSOARecord();
                        percentDone = 10;
                        Thread.yield();
                    }
                    
                    // runner is checked again after the SOA step, so a stop during that step skips
                    // this RRset.
                    if ( runner != null )
                        processResourceRecords(retObj.getDN());
                    else
                        break;
                    
                    Thread.yield();
                }
            }
            
            // Reached after normal completion and after a stop alike, so the finished status and
            // 100 percent are reported in either case.
            statustext = DNIPResources.getDnipString("M0002");
            percentDone = 100;
        } catch (DNIPDBAccessException e) {
            // A directory read failure on the zone or the RRset list ends the export with error 5;
            // the finally block still closes the stream, keeping what was written.
            DebugMsg.println("<Export DNS> "+e);
            errorCode = 5;
        } finally {
            ps.close();
        }
    }

    /**
      * return the percentage done so far
      * @return percent done.
      */
    @Override
    public int getPercentValue()
    {
        // Set only by the worker thread and never lowered during one run.
        return percentDone;
    }

    @Override
    public int getCurrentIncrementalPercentValue()
    {
        // Returns the target of the current step, not the progress reached so far.
        return maxIncrements;
    }

    
    /** 
      * return a status text of what is being done currently
      * @return status text
      */
    @Override
    public synchronized String getStatusText()
    {
        // Returns the last status text set by run or the methods it calls.
        return statustext;
    }

    /**
      * Return a error code
      * @return errorcode
      */
    @Override
    public synchronized int getErrorCode()
    {
        // Returns 0, 1 or 5, as set by run and processResourceRecords.
        return errorCode;
    }


    /**
     * Perform some extra processing on chararacter strings in TXT and ISDN
     * resource records.  Basically we need to enclose the entire
     * string in quotes and backslash escape existing quotes, backslashes
     * and new line chars.
     *
     * @param s Type specific data string to preprocess.
     */
    String handleCharacterString(String s)
    {
        /* Escape backslashes, quotes and new line chars (0x0A) in a single pass */
        StringBuffer sbuf = new StringBuffer();
        // Backslashes and double quotes get a backslash in front, and a line feed becomes the two
        // characters backslash and n; for example, the input a"b is returned as "a\"b" with its
        // outer quotes.
        for (int index = 0; index < s.length(); index++) {
            char c = s.charAt(index);
            if (c == '\\' || c == '\"')
                sbuf.append('\\').append(c);
            else if (c == (char)0x0A)
                sbuf.append("\\n");
            else
                sbuf.append(c);
        }

        /* Return quoted cast to String */
        return "\"" + sbuf + "\"";
    }
    
    
    /**
     * Replace runs of new line characters and of <BR> tags
     * with a space character in comments 
     *
     * @param Comments comment text to clean up
     */
    private String ReplaceNewLine( String Comments)
    {
        // Any run of CR, LF or form feed characters becomes one space, so line1 CR LF CR LF line2
        // gives line1 line2.
        String newString = Comments.replaceAll("[\n\f\r]+" , " ");
        // A run of <BR> tags, matched case-sensitively, also becomes one space.
        newString = newString.replaceAll( "(<BR>)+" , " ");
        return newString; 
    }
}
