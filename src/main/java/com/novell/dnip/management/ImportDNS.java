/*
 * Imports a DNS master file into the directory as a zone with its resource record sets and
 * records, and reports progress while it runs. The constructor fills a table of type names used
 * for status text. init() finds the zone name through a separate scan to the first SOA record,
 * then opens the parser used for the import and takes its record count. start() runs run() on its
 * own thread, which checks the count, rejects more than one SOA record, may create a DNS server
 * object, and feeds each parsed record to processRR. processRR sends the SOA record to createZone,
 * which sets zoneDN and zoneType, and stores every other record under a per-name RRSet cached in
 * hRRSet; run() then merges server references into the zone while other threads poll the
 * ProgressIndication getters.
 */
package com.novell.dnip.management;

import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPDBError;
import com.novell.dnip.dbaccess.DNSServer;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataA;
import com.novell.dnip.dbaccess.RRDataA6;
import com.novell.dnip.dbaccess.RRDataAAAA;
import com.novell.dnip.dbaccess.RRDataAFSDB;
import com.novell.dnip.dbaccess.RRDataCNAME;
import com.novell.dnip.dbaccess.RRDataDNAME;
import com.novell.dnip.dbaccess.RRDataHINFO;
import com.novell.dnip.dbaccess.RRDataISDN;
import com.novell.dnip.dbaccess.RRDataLOC;
import com.novell.dnip.dbaccess.RRDataMB;
import com.novell.dnip.dbaccess.RRDataMG;
import com.novell.dnip.dbaccess.RRDataMINFO;
import com.novell.dnip.dbaccess.RRDataMR;
import com.novell.dnip.dbaccess.RRDataMX;
import com.novell.dnip.dbaccess.RRDataNS;
import com.novell.dnip.dbaccess.RRDataPTR;
import com.novell.dnip.dbaccess.RRDataPX;
import com.novell.dnip.dbaccess.RRDataRP;
import com.novell.dnip.dbaccess.RRDataRT;
import com.novell.dnip.dbaccess.RRDataSRV;
import com.novell.dnip.dbaccess.RRDataTXT;
import com.novell.dnip.dbaccess.RRDataWKS;
import com.novell.dnip.dbaccess.RRDataX25;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SOASerialNumber;
import com.novell.dnip.dbaccess.SummaryDNSServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.ui.DNSSummaryLinkListEntry;
import com.novell.dnip.ui.DNSTreeContainer;
import com.novell.dnip.ui.UpdateTree;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.WKProtocols;
import com.novell.dnip.util.WKServices;

import java.awt.Frame;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Imports a DNS master file into the directory: the SOA record becomes a zone object and the
 * remaining records are stored as resource record sets and resource records of that zone.
 * Progress of the import is reported through <code>ProgressIndication</code>.
 **/
public class ImportDNS
    implements Runnable, ProgressIndication
{
    /**
     * Time units in seconds, used by parseSOAValues to scale a suffixed value; for example HOUR is
     * 60 * 60 and WEEK is 7 * DAY.
     */
    public final static int MINUTE = 60;
    public final static int HOUR = 3600;
    public final static int DAY = 86400;
    public final static int WEEK = 604800;

    /**
     * Codes that getErrorCode can report after run() ends; 0 means the import finished without a
     * fatal error.
     */
    public final static int ERR_OPENING_FILE = 1;
    public final static int ERR_ZONE_ALREADY_EXIST = 301;
    public final static int ERR_CREATING_ZONE = 302;
    public final static int ERR_INVALID_DNS_FILE = 303;

    /**
     * Codes returned by processRR and turned into messages by generateError; ERR_CREATING_RR is
     * also stored in errorCode when the zone's server list cannot be updated.
     */
    private final static int ERR_CREATING_RRSET = 304;
    private final static int ERR_CREATING_RR = 305;
    private final static int ERR_INVALID_RR = 306;
    private final static int ERR_INVALID_CHAR = 307;
    private final static int ERR_INVALID_ORIGIN = 308;
    private final static int ERR_INVALID_TTL = 309;
    private final static int ERR_INVALID_GENERATE = 310;
    private final static int ERR_INVALID_RRTYPE = 311;

    /**
     * Path of the master file, which is opened twice: once by getZoneName during init and once by
     * the parser that performs the import.
     */
    private String filename;

    /**
     * Progress from 5 to 100; each processed record adds 95/rrCount, capped at 95 until run()
     * finishes and sets 100.
     */
    private float percentDone;
    /**
     * Whole-percent progress the record now being processed will reach, read through
     * getCurrentIncrementalPercentValue.
     */
    private int maxIncrements;
    /**
     * Fatal error of the import; run() returns at once when it is non-zero, so a failed init
     * prevents any directory change.
     */
    private int errorCode = 0;

    /**
     * Record count from the parser; run() reads -1 as an invalid TTL, -2 as an invalid $GENERATE
     * and 0 as a file with no records.
     */
    private long rrCount = 0;

    /**
     * Status line for the UI, set to the display name of the record type being processed and to a
     * completion text at the end.
     */
    private String statustext;

    /**
     * Volatile because stop() clears it from another thread while the run() loop reads it before
     * each record.
     */
    private volatile Thread runner;

    private String zoneContext;
    /**
     * Owner name of the SOA record: first set by init through getZoneName, then set again by
     * processRR when the SOA record is processed.
     */
    private String zone = null;
    /**
     * Directory name of the created zone; it is only set when createZone succeeds and is the
     * parent of every RRSet created later.
     */
    private String zoneDN;
    /**
     * Server to be tied to the zone; an empty string skips server creation and the server
     * reference update.
     */
    private String serverDN;

    private DNSParser parser;
    private Frame mainFrame = new Frame();
    private String mbTitle = DNIPResources.getDnipString("L1011");
    /**
     * Maps the upper-cased owner name to the RRSet already created for it, so records whose names
     * differ only in case share one RRSet.
     */
    private Hashtable hRRSet = new Hashtable();
    /**
     * Maps a numeric record type to its display name for the status text.
     */
    private Hashtable DNSRRType = new Hashtable(26);
    /**
     * When true, each created server, zone, RRSet and record is also added to the UI tree or list.
     */
    private boolean fUpdates;

    // Support for tracking whether or not an imported zone is a secondary zone
    private boolean secondaryZone = true;
    private String masterServerIPAddress;
    /**
     * Set by createZone from the zone name's suffix; processRR uses it to restrict the record
     * types allowed in a reverse zone.
     */
    private int zoneType;
    
    // Zone object of the zone being imported that already exists in the DNS directory.
    private Zone oldZone = null;

    /**
     * Constructor for <code>ImportDNS</code> object.
     *
     * @param fname The name of the file containing the contents of the zone.
     * @param zoneContext The context in which the zone is contained.
     * @param serverDN
     * @param secondaryZone     - Flag specifying whether the zone is to be created as a primary or secondary zone
     * @param masterServerIPAddress   The IP address for the master server used in the case when a secondary zone is to be created.
     *                         Param is ignored if secondaryZone param is set to false
     **/
    public ImportDNS(String fname, String zoneContext, String serverDN, boolean secondaryZone, String masterServerIPAddress)
    {
        // Delegates with fUpdates set to true, so the UI is updated as objects are created.
        this(fname, zoneContext, serverDN, secondaryZone, masterServerIPAddress, true);
    }

    /**
     * Constructor for <code>ImportDNS</code> object.
     *
     * @param fname The name of the file containing the contents of the zone.
     * @param zoneContext The context in which the zone is contained.
     * @param serverDN
     * @param fUpdates
     * @param secondaryZone     - Flag specifying whether the zone is to be created as a primary or secondary zone
     * @param masterServerIPAddress   The IP address for the master server used in the case when a secondary zone is to be created.
     *                         Param is ignored if secondaryZone param is set to false
    **/
    public ImportDNS(String fname, String zoneContext, String serverDN, boolean secondaryZone, String masterServerIPAddress, boolean fUpdates)
    {
        // The constructor only stores settings; the file is not opened until init(), which must
        // run before start().
        this.filename  = fname;
        this.zoneContext  = zoneContext;
        this.serverDN  = serverDN;
        this.fUpdates = fUpdates;

        // assign flag specifying secondary or primary zone
        this.secondaryZone = secondaryZone;

        // assign the master server IP address if the zone is a secondary zone
        this.masterServerIPAddress = masterServerIPAddress;

        // Keys are the numeric type codes that processRR gets from the parser; a type missing from
        // this table leaves the status text null.
        DNSRRType.put(new Integer(1), DNIPResources.getDnipString("MDNS120"));   // A
        DNSRRType.put(new Integer(2), DNIPResources.getDnipString("MDNS121"));   // NS
        DNSRRType.put(new Integer(3), DNIPResources.getDnipString("MDNS122"));   // MD
        DNSRRType.put(new Integer(4), DNIPResources.getDnipString("MDNS123"));   // MF
        DNSRRType.put(new Integer(5), DNIPResources.getDnipString("MDNS124"));   // CNAME
        DNSRRType.put(new Integer(6), DNIPResources.getDnipString("MDNS125"));   // SOA
        DNSRRType.put(new Integer(7), DNIPResources.getDnipString("MDNS126"));   // MB
        DNSRRType.put(new Integer(8), DNIPResources.getDnipString("MDNS127"));   // MG
        DNSRRType.put(new Integer(9), DNIPResources.getDnipString("MDNS128"));   // MR
        DNSRRType.put(new Integer(11), DNIPResources.getDnipString("MDNS129"));  // WKS
        DNSRRType.put(new Integer(12), DNIPResources.getDnipString("MDNS130"));  // PTR
        DNSRRType.put(new Integer(13), DNIPResources.getDnipString("MDNS131"));  // HINFO
        DNSRRType.put(new Integer(14), DNIPResources.getDnipString("MDNS132"));  // MINFO
        DNSRRType.put(new Integer(15), DNIPResources.getDnipString("MDNS133"));  // MX
        DNSRRType.put(new Integer(16), DNIPResources.getDnipString("MDNS134"));  // TXT
        DNSRRType.put(new Integer(17), DNIPResources.getDnipString("MDNS135"));  // RP
        DNSRRType.put(new Integer(18), DNIPResources.getDnipString("MDNS136"));  // AFSDB
        DNSRRType.put(new Integer(19), DNIPResources.getDnipString("MDNS137"));  // X25
        DNSRRType.put(new Integer(20), DNIPResources.getDnipString("MDNS138"));  // ISDN
        DNSRRType.put(new Integer(21), DNIPResources.getDnipString("MDNS139"));  // RT
        DNSRRType.put(new Integer(24), DNIPResources.getDnipString("MDNS140"));  // SIG
        DNSRRType.put(new Integer(25), DNIPResources.getDnipString("MDNS141"));  // KEY
        DNSRRType.put(new Integer(26), DNIPResources.getDnipString("MDNS142"));  // PX
        DNSRRType.put(new Integer(28), DNIPResources.getDnipString("MDNS143"));  // AAAA
        DNSRRType.put(new Integer(30), DNIPResources.getDnipString("MDNS144"));  // NXT
        DNSRRType.put(new Integer(33), DNIPResources.getDnipString("MDNS145"));  // SRV
        DNSRRType.put(new Integer(29), DNIPResources.getDnipString("MDNS147"));  // LOC
        DNSRRType.put(new Integer(38), DNIPResources.getDnipString("MDNS148"));  // A6
        DNSRRType.put(new Integer(39), DNIPResources.getDnipString("MDNS149"));  // DNAME

    }

    public void start()
    {
        // A new thread is made only while no runner is set, so repeated calls do not start a
        // second import.
        if (runner == null) {
            runner = new Thread(this);
            runner.start();
        }
    }

    public void stop()
    {
        // Only clears the reference: the loop stops before the next record, then run() still
        // updates the zone's servers and closes the file.
        runner = null;
    }

    public int init()
    {
       // getZoneName opens the file on its own and reads up to the first SOA record; null means no
       // usable SOA, so the import is rejected before the main parser opens.
       zone = getZoneName(filename);
	   if (zone == null) {
        errorCode = ERR_INVALID_DNS_FILE;
		return errorCode;
	   }  

        try {
            // This parser is the one run() and processRR read records and per-record state from.
            parser = new DNSParser(filename);
        } catch (FileNotFoundException fnfe) {
            DebugMsg.println("File not found: " + filename + "(" + fnfe + ")");
            errorCode = ERR_OPENING_FILE;
            return errorCode;
        }

        // The count's sign is checked by run(), not here, so init returns 0 even for a file that
        // run() will reject.
        rrCount = parser.getRRCount();
        return errorCode;
    }

    public long getRRCount()
    {
        return rrCount;
    }

    /**
     * Method that starts zone parsing and creation thread.
     **/
    public void run()
    {
        // verify if error-free
        if (errorCode != 0)
          return;

        // The first 5 percent stands for the work done before any record is processed.
        maxIncrements = 5;
        percentDone = 5;
        float incremental = 1;
        int n = 0;
       // A non-positive count signals an invalid TTL, an invalid $GENERATE or an empty file.
       if (rrCount <=  0) {
          if (rrCount == -1) {
            generateError(ERR_INVALID_TTL, new Vector());
            errorCode = ERR_INVALID_DNS_FILE;
            // Each early return closes the file itself because it skips the close at the end of
            // run().
            parser.setCloseFileHandle();
            return;
          }
          else if (rrCount == -2) {
            generateError(ERR_INVALID_GENERATE, new Vector());
            errorCode = ERR_INVALID_DNS_FILE;
            parser.setCloseFileHandle();
            return;
          }
          else if (rrCount == 0) {
            // A file with no records is reported as ERR_OPENING_FILE rather than as an invalid DNS
            // file.
            errorCode = ERR_OPENING_FILE;
            parser.setCloseFileHandle();
            return;
          }
        }

       int soaCount = parser.getSOACount();
       int errCode  = 0;
       // More than one SOA record ends the import before anything is written; the error entry is
       // built from the first record the parser returns, and the finally block closes the file on
       // every path.
       if (soaCount > 1) {
         try {
             Vector vRR1 = parser.getResourceRecord();
             errorCode = ERR_CREATING_ZONE;
             DebugMsg.println("Duplicate SOA record");
             generateError(errCode, vRR1);
         } catch (EOFException eof) {
            return;
         } catch (IOException ioe) {
              return;
         } catch (Exception e) {
         } finally {
             parser.setCloseFileHandle();
         }
         return;
       }

       // Spreads 95 percent over the records; for example 190 records give 95/190 = 0.5 percent
       // each.
       if (rrCount > 0) {
            incremental = 95f/rrCount;
       }

       // The server object is made before any record so that it exists when its reference is added
       // to the zone after the loop.
       if (!serverDN.equals("")) {
            createDNSServerObject();
       }

       while (runner != null) {
         try
         {
            Vector vRR = parser.getResourceRecord();

            // An empty record vector adds no progress and causes no error.
            if (vRR.size() > 0 )
            {
                // With percentDone 5 and incremental 0.5 this is (int)5.5 = 5; the value never
                // exceeds 95.
                maxIncrements = (int)(Math.min(95, (percentDone+incremental)));
                errCode = processRR(vRR);
                // ERR_CREATING_ZONE is not reported here because createZone reports its own errors
                // where it has detail.
                if (errCode != 0 && errCode != ERR_CREATING_ZONE)
                  generateError(errCode, vRR);

                // Without a zone no record can be stored, so a zone failure ends the import; every
                // other record error is logged and the loop goes on.
                if (errCode == ERR_ZONE_ALREADY_EXIST || errCode == ERR_CREATING_ZONE) {
                  errorCode = errCode;
                  parser.setCloseFileHandle();
                  return;
                }
                else
                  percentDone = Math.min(95, (percentDone+incremental));
            }
          }
          catch (EOFException eof) {
            // End of file or a read error ends the loop normally, and the zone update below still
            // runs.
            break;
          }
          catch (IOException ioe) {
            break;
          }
          catch (Exception det) {
            // Any other exception from parsing or processing is logged as an invalid record type
            // and the next record is read.
            generateError(ERR_INVALID_RRTYPE, new Vector());
            continue;
          }
      }

      // update zone object list of servers to include the currently selected server object
      Zone origZone = new Zone();
      origZone.setDN(zoneDN);
      try {
         origZone.read(DNIPDoc.context, zoneDN);
      }
      catch (DNIPDBAccessException dbae) { 
         generateError(ERR_INVALID_RRTYPE, new Vector());
      }

      // Changes are made on a clone and passed to origZone.update, leaving origZone as it was
      // read.
      Zone cloneZone = (Zone)origZone.clone();

      String designatedServerDN = null;
      if (!serverDN.equals(""))
      {
         // 'cn=DNS_<ServerName>'
         if (serverDN.startsWith("cn=DNS_")) {
             designatedServerDN = serverDN;
         }
         else {
             designatedServerDN = "cn=DNS_"+serverDN;
         }
         cloneZone.setDesignatedServer(designatedServerDN);
      }
      
      String[] oldZoneServerDNs;
      // oldZone is the zone replaced by createZone; its server list is kept and the designated
      // server is added when it is not already present.
      if ((oldZone != null) && ((oldZoneServerDNs = oldZone.getServers()) != null)) 
      {
         boolean flag = false;
         String[] newZoneServerDNs;
         if (designatedServerDN != null)
         {
            int i;
            // Exact, case-sensitive comparison; for example old servers {A, B} and designated
            // server C give {A, B, C}, while a designated A keeps {A, B}.
            for (i = 0; i < oldZoneServerDNs.length; i++) 
            {
               if (oldZoneServerDNs[i].equals(designatedServerDN)) 
               {
                  flag = true;
                  break;
               }
            }

            if (!flag) 
            {
               newZoneServerDNs = new String[(oldZoneServerDNs.length + 1)];
               for (i = 0; i < oldZoneServerDNs.length; i++) {
                  newZoneServerDNs[i] = oldZoneServerDNs[i];
               }
               newZoneServerDNs[i] = designatedServerDN;
            } 
            else {
               newZoneServerDNs = oldZoneServerDNs;
            }
         } 
         else {
            newZoneServerDNs = oldZoneServerDNs;
         }
         cloneZone.setServers(newZoneServerDNs);
      } 
      else if (designatedServerDN != null)
      {
         String[] newZoneServerDNs = new String[1];
         newZoneServerDNs[0] = designatedServerDN;
         cloneZone.setServers(newZoneServerDNs);
      }

      try {
         origZone.update(DNIPDoc.context, cloneZone);
      }
      catch (DNIPDBAccessException E) {
         DebugMsg.println("Error trying to update zone's server references : "+E);
         // Records already created stay in place; only the final error code shows that the server
         // reference update failed.
         errorCode = ERR_CREATING_RR;
      }
      // Progress reaches 100 even when individual records were rejected, since those errors only
      // go to the error list.
      percentDone = 100;
      statustext = DNIPResources.getDnipString("M0002");
      parser.setCloseFileHandle();
      return;
    }

    /**
     * Method that creates DNS server object if it does not exist.
     *
     **/
    void createDNSServerObject()
    {
       // Checks first by DN, case-insensitively, and returns as soon as a known server matches;
       // otherwise it keeps each server's display name for the second check below.
       Vector vSummaryDNSServer = DNIPDoc.getServerSummaryVector();
       String sDNSServer;
       String[] aDNSServer = new String[vSummaryDNSServer.size()];
       for (int i = 0; i < vSummaryDNSServer.size(); i++)
       {
          sDNSServer = ((SummaryDNSServer)vSummaryDNSServer.elementAt(i)).getDN();
          if (sDNSServer.equalsIgnoreCase(serverDN)) {
             return; // Server already exists
          }
          aDNSServer[i] = ((SummaryDNSServer)vSummaryDNSServer.elementAt(i)).getDisplayName();
       }

       DirNameTokenizer dnsDNT;
       try {
         // A serverDN that cannot be tokenized skips server creation, noting it only in the debug
         // output.
         dnsDNT = new DirNameTokenizer(DNIPDoc.context, serverDN);
       }
       catch (DNIPDBAccessException dbae) {
         DebugMsg.println("\""+serverDN+"\" is invalid.");
         return; 
       }

       for (int i = 0; i < aDNSServer.length; i++) {
         // A server whose display name is "DNS_" plus component 0 of serverDN counts as existing,
         // even under a different DN.
         if (aDNSServer[i].equalsIgnoreCase("DNS_"+dnsDNT.getUntypedComponent(0))) {
            return;
         }
       }

       statustext = DNIPResources.getDnipString("MDNS106");
       // Yielding gives the UI thread a chance to show the new status text before the directory
       // call.
       Thread.yield();
       DNSServer serverObj = new DNSServer();
       serverObj.setCN("DNS_"+dnsDNT.getUntypedComponent(0));
       serverObj.setServer(serverDN);

       try {
         // The server object is created in container 0 of serverDN and is named "DNS_" plus its
         // component 0.
         serverObj.create(DNIPDoc.context, dnsDNT.getContainer(0), DNIPDoc.locator.getDN());
         if (fUpdates)
            DNIPDoc.currentTab.listContainer.addNewServerToList(serverObj,false);
       }
       catch (DNIPDBAccessException dbae) {
         DebugMsg.println("ERROR create DNS Server object: "+dbae);
       }
       return;
    }

    /**
     * Element 0 of vRR is the Integer record type and the rest are data tokens; the owner name,
     * TTL, class and comments come from the parser's state for the record just read, so this must
     * be called right after getResourceRecord.
     */
    int processRR(Vector vRR)
    {
        Integer Itype = (Integer)vRR.firstElement();
        int type = Itype.intValue();
        boolean extFlag = false;
        boolean regularFlag = false;
        // After this removal the vector holds only the data tokens, and run() later reports errors
        // with this same shortened vector.
        vRR.removeElementAt(0); // remove the type element from the vector
        String domainName = parser.getDomainName();
        String rrComments = "";

        statustext = (String)DNSRRType.get(Itype);
        Thread.yield();

        // check for invalid characters
        if (parser.checkForSpecialCharacters(domainName, type != ResourceRecord.RR_SOA)) {
          return ERR_INVALID_CHAR;
        }

        // SOA
        if (type == ResourceRecord.RR_SOA) {
          // The zone name is replaced by the SOA owner name before createZone uses it.
          zone = domainName;
          return createZone(vRR);
        }

        String upperCaseDomainName = domainName.toUpperCase();

        // IN-ADDR.ARPA zones only accept these record types
        if (zoneType == DBConstant.ZONE_INARPA) {
          switch (type)
          {
             case ResourceRecord.RR_NS:
             case ResourceRecord.RR_CNAME:
             case ResourceRecord.RR_PTR:
             case ResourceRecord.RR_TXT:
             case ResourceRecord.RR_RP:
             case ResourceRecord.RR_DNAME:
               break;
             default:
               return ERR_INVALID_RR;
          }
        }

        rrSetObj oRRSet = (rrSetObj)hRRSet.get(upperCaseDomainName);
        if (oRRSet == null)
        {
         String hostName = domainName;

          if (!zone.equals("."))
          {
            if (upperCaseDomainName.equals("."))
            {
               hostName = ".";
            }
            else
            {
               // Uses the last match of the zone name; the index found in the upper-cased string
               // is applied to domainName, whose letters differ only in case.
               int zoneNameStartIndex = upperCaseDomainName.lastIndexOf(zone.toUpperCase());

               if (-1 != zoneNameStartIndex)
               {
                  if (0 == zoneNameStartIndex)
                     hostName = "@";
                  else
                     hostName = domainName.substring(0, (zoneNameStartIndex - 1));
               }
            }
          }
          else
          {
             // In the root zone only the root name itself is renamed to "@"; other names keep
             // their full form.
             if (hostName.equals("."))
               hostName = "@";
          }

          // Underscores become '#' and dots become '_'; "_ldap._tcp" becomes "#ldap_#tcp", and a
          // leading '#' is then escaped to "\#ldap_#tcp".
          hostName = hostName.replace('_', '#').replace('.', '_');

          if (hostName.startsWith("#"))
            hostName = "\\" + hostName;

          String rrSetCN = "CN=" + hostName;
          rrComments = parser.getComments();

          // An empty comment is stored as no description.
          if (rrComments.equals("") || rrComments.length() == 0) {
             rrComments = null;
          }

          RRSet rrSet = new RRSet();
          rrSet.setCN(rrSetCN);
          rrSet.setDomainName(domainName);
          rrSet.setDescription(rrComments);

          try {
            rrSet.create(DNIPDoc.context, zoneDN);
            if (fUpdates)
               UpdateTree.addNewRRSetToDifferentZone(rrSet, zone);
          }
          catch (DNIPDBAccessException dbae) {
            DebugMsg.println("ERROR create rrSet: "+dbae);
            // The name is not cached on failure, so the next record with the same owner name tries
            // to create its RRSet again.
            return ERR_CREATING_RRSET;
          }

          // The RRSet's DN is cached so later records of this owner name go into the same set.
          oRRSet = new rrSetObj(rrSet.getDN());
          hRRSet.put(upperCaseDomainName, oRRSet);
        }

        // Create the resource record and update the rrSet
        RRData rrDataObj = null;
        DebugMsg.println("RRL record type is ... "+type);
        try {
          // Each case checks the token count and the names it needs, returning ERR_INVALID_RR or
          // ERR_INVALID_CHAR; types that build no data leave rrDataObj null and end with
          // ERR_INVALID_RR, even though their RRSet may already have been created.
          switch (type) {
            case ResourceRecord.RR_A:
              if (vRR.size() < 1)
                return (ERR_INVALID_RR);
              rrDataObj = new RRDataA((String)vRR.elementAt(0));
              break;
            case ResourceRecord.RR_NS:
              if (vRR.size() < 1)
                return (ERR_INVALID_RR);
              if (parser.checkForSpecialCharacters((String)vRR.elementAt(0), false))
                return (ERR_INVALID_CHAR);
              // getRRDomain removes a trailing dot, and a lone "." becomes the zone name.
              rrDataObj = new RRDataNS(getRRDomain((String)vRR.elementAt(0)));
              break;
            case ResourceRecord.RR_MD:
              // no record data is created for this type
              break;
            case ResourceRecord.RR_MF:
              // no record data is created for this type
              break;
            case ResourceRecord.RR_CNAME:
              if (vRR.size() < 1)
                return (ERR_INVALID_RR);
              if (parser.checkForSpecialCharacters((String)vRR.elementAt(0), false))
                return (ERR_INVALID_CHAR);
              rrDataObj = new RRDataCNAME((String)vRR.elementAt(0));
              break;
            case ResourceRecord.RR_SOA:
              break;
            case ResourceRecord.RR_MB:
              if (vRR.size() < 1)
                return (ERR_INVALID_RR);
              if (parser.checkForSpecialCharacters((String)vRR.elementAt(0), false))
                return (ERR_INVALID_CHAR);
              rrDataObj = new RRDataMB((String)vRR.elementAt(0));
              break;
            case ResourceRecord.RR_MG:
              if (vRR.size() < 1)
                return (ERR_INVALID_RR);
              if (parser.checkForSpecialCharacters((String)vRR.elementAt(0), false))
                return (ERR_INVALID_CHAR);
              rrDataObj = new RRDataMG((String)vRR.elementAt(0));
              break;
            case ResourceRecord.RR_MR:
              if (vRR.size() < 1)
                return (ERR_INVALID_RR);
              if (parser.checkForSpecialCharacters((String)vRR.elementAt(0), false))
                return (ERR_INVALID_CHAR);
              rrDataObj = new RRDataMR((String)vRR.elementAt(0));
              break;
            case ResourceRecord.RR_WKS:
              // Tokens are address, protocol and then one or more services, each of which is
              // switched on in the service bitmap.
              if (vRR.size() < 3)
                return (ERR_INVALID_RR);
              try {
                WKProtocols wkp = new WKProtocols((String)vRR.elementAt(1));
                WKServices wks = new WKServices();
                for (int i = 2; i < vRR.size(); i++)
                  wks.setServiceState((String) vRR.elementAt(i), true);
                // The protocol number is narrowed to a byte for the record data.
                rrDataObj = new RRDataWKS((String) vRR.elementAt(0), (byte)wkp.getInt(), wks.getBitMap());
              }
              catch (ProtocolException pe) {
                return (ERR_INVALID_RR);
              }
              catch (UnknownServiceException ese) {
                return (ERR_INVALID_RR);
              }
              break;
            case ResourceRecord.RR_PTR:
              if (vRR.size() < 1)
                return (ERR_INVALID_RR);
              if (parser.checkForSpecialCharacters((String)vRR.elementAt(0), false))
                return (ERR_INVALID_CHAR);
              rrDataObj = new RRDataPTR((String) vRR.elementAt(0));
              break;
            case ResourceRecord.RR_HINFO:
              if (vRR.size() < 2)
                return (ERR_INVALID_RR);
              rrDataObj = new RRDataHINFO((String) vRR.elementAt(0), (String) vRR.elementAt(1));
              break;
            case ResourceRecord.RR_MINFO:
              if (vRR.size() < 2)
                return (ERR_INVALID_RR);
              if (parser.checkForSpecialCharacters((String)vRR.elementAt(0), false) ||
                  parser.checkForSpecialCharacters((String)vRR.elementAt(1), false))
                return (ERR_INVALID_CHAR);
              rrDataObj = new RRDataMINFO((String)vRR.elementAt(0), (String)vRR.elementAt(1));
              break;
            case ResourceRecord.RR_MX:
              if (vRR.size() < 2)
                return (ERR_INVALID_RR);
              if (parser.checkForSpecialCharacters((String)vRR.elementAt(1), false))
                return ERR_INVALID_CHAR;
              // A value outside the short range -32768 to 32767 or not numeric makes parseShort
              // throw, and the outer catch returns ERR_INVALID_RR.
              short preference = Short.parseShort((String)vRR.elementAt(0));
              rrDataObj = new RRDataMX(preference, (String)vRR.elementAt(1));
              break;
            case ResourceRecord.RR_TXT:
              if (vRR.size() < 1)
                return (ERR_INVALID_RR);
              // concatenate all substrings
              String s = "";
              // Each token is quoted and followed by a space, then the last space is trimmed;
              // tokens a and b become "a" "b".
              for (int i=0; i < vRR.size(); ++i) {
                  s = s + "\"" + vRR.elementAt(i) + "\" ";
              }
              s = s.trim();
              rrDataObj = new RRDataTXT(s);
              break;
            case ResourceRecord.RR_X25:
              if (vRR.size() < 1)
                return (ERR_INVALID_RR);
              rrDataObj = new RRDataX25((String)vRR.elementAt(0));
              break;
            case ResourceRecord.RR_ISDN:
              // ISDN takes one token, or two with the second given separately; any other count is
              // invalid.
              if (vRR.size() == 1) {
                rrDataObj = new RRDataISDN((String)vRR.elementAt(0));
              }
              else if (vRR.size() == 2) {
                rrDataObj = new RRDataISDN((String)vRR.elementAt(0), (String)vRR.elementAt(1));
              }
              else
                return (ERR_INVALID_RR);
              break;
            case ResourceRecord.RR_RP:
              if (vRR.size() < 2)
                return (ERR_INVALID_RR);
              if (parser.checkForSpecialCharacters((String)vRR.elementAt(0), false) ||
                  parser.checkForSpecialCharacters((String)vRR.elementAt(1), false))
                return (ERR_INVALID_CHAR);
              rrDataObj = new RRDataRP((String)vRR.elementAt(0), (String)vRR.elementAt(1));
              break;
            case ResourceRecord.RR_AFSDB:
              if (vRR.size() < 2)
                return (ERR_INVALID_RR);
              if (parser.checkForSpecialCharacters((String)vRR.elementAt(1), false))
                return ERR_INVALID_CHAR;
              short subType = Short.parseShort((String)vRR.elementAt(0));
              rrDataObj = new RRDataAFSDB(subType, (String)vRR.elementAt(1));
              break;
            case ResourceRecord.RR_RT:
              if (vRR.size() < 2)
                return (ERR_INVALID_RR);
              preference = Short.parseShort((String)vRR.elementAt(0));
              rrDataObj = new RRDataRT(preference, (String)vRR.elementAt(1));
              break;
            case ResourceRecord.RR_NSAP:
            case ResourceRecord.RR_NSAP_PTR:
              // no record data is created for this type
              break;
            case ResourceRecord.RR_SIG:
              // no record data is created for this type
              break;
            case ResourceRecord.RR_KEY:
              // no record data is created for this type
              break;
            case ResourceRecord.RR_PX:
              if (vRR.size() < 3)
                return (ERR_INVALID_RR);
              if (parser.checkForSpecialCharacters((String)vRR.elementAt(1), false)|| 
                    parser.checkForSpecialCharacters((String)vRR.elementAt(2), false))
                return ERR_INVALID_CHAR;
              preference = Short.parseShort((String)vRR.elementAt(0));
              rrDataObj = new RRDataPX(preference, (String)vRR.elementAt(1), (String)vRR.elementAt(2));
              break;
            case ResourceRecord.RR_AAAA:
              if (vRR.size() < 1) {
                return (ERR_INVALID_RR);
              }
              rrDataObj = new RRDataAAAA((String)vRR.elementAt(0));
              break;
            case ResourceRecord.RR_LOC:
              if (vRR.size() < 5) {
                return (ERR_INVALID_RR);
              }
              try {
                // The whole token vector goes to RRDataLOC, and any exception from it rejects the
                // record.
                rrDataObj = new RRDataLOC(vRR);
              }
              catch (Exception det) {
                rrDataObj = null;
                return (ERR_INVALID_RR);
              }
              break;
            case ResourceRecord.RR_SRV:
              if (vRR.size() < 4) {
                return (ERR_INVALID_RR);
              }
              if (parser.checkForSpecialCharacters((String)vRR.elementAt(3), false))
                 return (ERR_INVALID_CHAR);
              // convert to short, a NumberFormatException is caught below
              preference  = Short.parseShort((String)vRR.elementAt(0));
              short weight  = Short.parseShort((String)vRR.elementAt(1));
              short port  = Short.parseShort((String)vRR.elementAt(2));
              rrDataObj = new RRDataSRV(preference, weight, port, (String)vRR.elementAt(3));
              break;
            case ResourceRecord.RR_NXT:
              // no record data is created for this type
              break;
            case ResourceRecord.RR_NULLRSC:
            case ResourceRecord.RR_GPOS:
            case ResourceRecord.RR_EID:
            case ResourceRecord.RR_NIMLOC:
            case ResourceRecord.RR_ATMA:
            case ResourceRecord.RR_NAPTR:
              // no record data is created for these types
              break;
            case ResourceRecord.RR_A6:
              // Prefix 0 needs prefix and address, prefix 128 needs prefix and name, and prefixes
              // 1 to 127 need prefix, address suffix and name; for example "64 suffix name" has
              // the required three tokens.
              int rrSize = vRR.size();
              if (rrSize < 2 || rrSize > 3) {
                return (ERR_INVALID_RR);
              }
              
              int prefixLength;
              try {
                prefixLength = Integer.parseInt((String)vRR.elementAt(0));
              } 
              catch (NumberFormatException nfe) {
                return (ERR_INVALID_RR);
              }

              if (prefixLength > 128 || prefixLength < 0) {
                return (ERR_INVALID_RR);
              }

              if ((prefixLength == 0 || prefixLength == 128) && 
                   rrSize > 2) {
                return (ERR_INVALID_RR);
              }
              else if (prefixLength != 0 && prefixLength != 128 && rrSize != 3) {
                return (ERR_INVALID_RR);
              }

              try {
                if (prefixLength == 128 && 
                    parser.checkForSpecialCharacters((String)vRR.elementAt(1), false))
                  return (ERR_INVALID_CHAR);
                if ((prefixLength != 0 && prefixLength != 128) &&
                    parser.checkForSpecialCharacters((String)vRR.elementAt(2), false))
                  return (ERR_INVALID_CHAR);

                if (prefixLength == 0) {
                  rrDataObj = new RRDataA6(prefixLength, (String)vRR.elementAt(1));
                }
                else if (prefixLength == 128) {                    
                  rrDataObj = new RRDataA6(prefixLength, 
                                           parser.makename((String)vRR.elementAt(1), parser.getOrigin())); // prefix name
                }
                else {
                  rrDataObj = new RRDataA6(prefixLength, 
                                          (String)vRR.elementAt(1),
                                          parser.makename((String)vRR.elementAt(2), parser.getOrigin())); // prefix name
                } 
              }
              catch (Exception det) {
                return (ERR_INVALID_RR);
              }
              break;

            case ResourceRecord.RR_DNAME:
              // DNAME needs exactly one target, which is resolved against the current origin.
              if (vRR.size() != 1) {
                return (ERR_INVALID_RR);
              }
              if (parser.checkForSpecialCharacters((String)vRR.elementAt(0), false))
                return (ERR_INVALID_CHAR);
              rrDataObj = new RRDataDNAME(parser.makename((String)vRR.elementAt(0), parser.getOrigin()));
              break;

            default:
              return (ERR_INVALID_RR);
          }
        }
        catch (Exception e) {
          // Any unexpected exception while building the data, such as a failed number parse,
          // rejects the record.
          return (ERR_INVALID_RR);
        }
        if (rrDataObj != null)
        {
          ResourceRecord  rr = new ResourceRecord();

          // Class and TTL are taken from the parser's state for the current record.
          rr.setAddrClass(new Integer(parser.getDNSClass()));
          rr.setTtl(new Integer(parser.getTTL()));
          rr.setData( rrDataObj);

          try {
            // The record is created under the RRSet cached for its owner name, using the data's
            // display string.
            rr.create(DNIPDoc.context, oRRSet.rrSetDN, rrDataObj.getDisplayString());
            oRRSet.count++;
            if (fUpdates)
               UpdateTree.addNewRRToDifferentZone(rr);
            return 0;
          }
          catch (DNIPDBAccessException dbae) {
            // Only these four directory errors are passed up, so generateError can give a specific
            // message; every other failure becomes ERR_INVALID_RR.
            int errorCode = dbae.getCCode();
            if ((errorCode == DNIPDBError.ERR_DUPLICATE_VALUE) || (errorCode == DNIPDBError.ERR_MULTIPLE_CNAMES) || 
                (errorCode == DNIPDBError.ERR_MULTIPLE_DNAMES) || (errorCode == DNIPDBError.ERR_CNAMEAND_OTHERRR) ) {
              return errorCode;
            }
          }
          return (ERR_INVALID_RR);
        }
        return (ERR_INVALID_RR);
     }

    int createZone(Vector vSOA)
    {
       // The zone type comes from the name's suffix, compared in upper case: names ending in
       // IN-ADDR.ARPA are reverse zones with a converted display name, names ending in IP6.INT are
       // IPv6 zones, and all others are regular zones.
       String upperCaseZoneDomainName = zone.toUpperCase();
       String zoneDisplayName = zone;
       String zoneComments = "";
       zoneType = DBConstant.ZONE_REGULAR;

       if (upperCaseZoneDomainName.endsWith("IN-ADDR.ARPA"))
       {
          zoneType = DBConstant.ZONE_INARPA;
          zoneDisplayName = SummaryObject.InAddrArpaZoneNameToDisplayName(zone);
       }
       else if (upperCaseZoneDomainName.endsWith("IP6.INT")) //IPv6
       {
          zoneType = DBConstant.ZONE_IPv6;
       }

       Zone zoneObj = new Zone();
       DNSSummaryLinkListEntry oldZoneSummary;

       // A zone already listed under the same display name is read so its servers, filters and
       // options can be carried over; a failed read ends the import without a message.
       if ((oldZoneSummary = DNSSummaryLinkListEntry.findZoneListHeadByDisplayName(zoneDisplayName)) != null)
       {
          // Keep the existing zone so its settings can be carried over to the re-created zone
          oldZone = new Zone();
          String oldZoneDN = oldZoneSummary.getSummaryObject().getDN();
          try {
             oldZone.read(DNIPDoc.context, oldZoneDN);
          }
          catch (DNIPDBAccessException E) {
             return ERR_CREATING_ZONE;
          }
       }

       // The SOA data must hold master, mailbox, serial, refresh, retry, expire and minimum, in
       // that order.
       if (vSOA.size() < 7) {
          generateError(ERR_INVALID_RR, vSOA);
          return ERR_CREATING_ZONE;
       }
       // Convert domainName to the zone's CN
       String zoneCN = zone;
       // The root zone keeps "CN=."; otherwise underscores become '#' and dots '_', so
       // "my_zone.example" gives "CN=my#zone_example".
       if (zoneCN.equals(".")) {
            zoneObj.setCN("CN=" + zoneCN.replace('_', '#'));
       }
       else {
            zoneObj.setCN("CN=" + zoneCN.replace('_', '#').replace('.', '_'));
       }
       // The master and mailbox names lose a trailing dot, and a lone "." is replaced by the zone
       // name.
       String zoneMaster = getRRDomain((String)vSOA.elementAt(0));
       zoneObj.setZoneMaster(zoneMaster);
       zoneObj.setDomainName(zone);
       zoneObj.setMailBox(getRRDomain((String) vSOA.elementAt(1)));

       Integer refresh = null;
       Integer retry = null;
       Integer expire = null;
       Integer minimum = null;
       long soaNum;

      try {
          soaNum = Long.parseLong((String)vSOA.elementAt(2));
          // The serial must fit an unsigned 32-bit value, from 0 to 4294967295.
          if (soaNum < 0 || soaNum > 4294967295L)
          {
             generateError(ERR_INVALID_RR, vSOA);
             return ERR_CREATING_ZONE;
          }
      }
      catch (NumberFormatException nfe) {
          generateError(ERR_INVALID_RR, vSOA);
          return ERR_CREATING_ZONE;
      }

      // Each timer is first read as a plain integer; any other text goes to
      // parser.parseTimeFormat, and a negative result rejects the SOA.
      try {
          refresh = new Integer((String) vSOA.elementAt(3));
      }
      catch (NumberFormatException nfe) {
         int val = parser.parseTimeFormat((String)vSOA.elementAt(3));
         if (val < 0 || val > Integer.MAX_VALUE) {
           generateError(ERR_INVALID_RR, vSOA);
           return ERR_CREATING_ZONE;
         }
         refresh = new Integer(val);
      }

      try {
          retry = new Integer((String) vSOA.elementAt(4));
      }
      catch (NumberFormatException nfe) {
         int val = parser.parseTimeFormat((String)vSOA.elementAt(4));
         if (val < 0 || val > Integer.MAX_VALUE) {
           generateError(ERR_INVALID_RR, vSOA);
           return ERR_CREATING_ZONE;
         }
         retry = new Integer(val);
      }

      try {
          expire = new Integer((String) vSOA.elementAt(5));
      }
      catch (NumberFormatException nfe) {
         int val = parser.parseTimeFormat((String)vSOA.elementAt(5));
         if (val < 0 || val > Integer.MAX_VALUE) {
           generateError(ERR_INVALID_RR, vSOA);
           return ERR_CREATING_ZONE;
         }
         expire = new Integer(val);
      }

      try {
         minimum = new Integer((String) vSOA.elementAt(6));
      }
      catch (NumberFormatException nfe) {
         int val = parser.parseTimeFormat((String)vSOA.elementAt(6));
         if (val < 0 || val > Integer.MAX_VALUE) {
           generateError(ERR_INVALID_RR, vSOA);
           return ERR_CREATING_ZONE;
         }
         minimum = new Integer(val);
      }

      // The description is the comment text after its first ';'; without a ';' the zone gets no
      // description.
      zoneComments = parser.getComments();
      int index = zoneComments.indexOf(';');
      if (index != -1) {
        zoneComments = zoneComments.substring(index+1);
      }
      else {
        zoneComments = null;
      }
      zoneObj.setSOASerial(new SOASerialNumber(soaNum));
      zoneObj.setSOARefresh(refresh);
      zoneObj.setSOARetry(retry);
      zoneObj.setSOAExpire(expire);
      zoneObj.setSOAMin(minimum);
      zoneObj.setDescription(zoneComments);

      // The master server address is only set for a secondary zone, so masterServerIPAddress is
      // not read for a primary zone.
      zoneObj.setSecondary(new Boolean(secondaryZone));

      // If a secondary zone, set the master server IP address
      if (secondaryZone) {
         zoneObj.setMasterServIpAddr(new IPv4Address(masterServerIPAddress, true));
      }

      zoneObj.setZoneType(new Integer(this.zoneType));
      
      // Carry the filters and options of the replaced zone over to the new zone.
      if (oldZone  != null) 
      {
         // Output and query filters always carry over from the replaced zone; the update filter
         // carries over only to a primary zone.
         zoneObj.setZoneOutFilterList(oldZone.getZoneOutFilterList());
         zoneObj.setQueryFilter(oldZone.getQueryFilter());
         // And in case of primary zone, retain the update filter.
         if (!secondaryZone) {
            zoneObj.setUpdateFilter(oldZone.getUpdateFilter());
         }

         String[] temp = oldZone.getAdditionalOptions();
         if (temp != null) {
            Vector vecNewAdditionalOptions = new Vector();
            for (int i=0; i<temp.length; i++) {
               // A secondary zone keeps every additional option, while a primary zone drops
               // options containing "allow-notify" or "transfer-source".
               if (secondaryZone || (!secondaryZone && temp[i].indexOf("allow-notify") == -1 && temp[i].indexOf("transfer-source") == -1)) {
                  vecNewAdditionalOptions.addElement(temp[i]);
               }
            }
            String[] newAdditionalOptions = new String[vecNewAdditionalOptions.size()];
            vecNewAdditionalOptions.copyInto(newAdditionalOptions);
            zoneObj.setAdditionalOptions(newAdditionalOptions);

            // This replaces the SOA comment as description only when the replaced zone had
            // additional options.
            zoneObj.setDescription(oldZone.getDescription()); // since zone is being deleted and replaced, the description should carry over
         }
      }

      if (oldZoneSummary != null) {
         // Called only when a zone with the same display name was found above, and before the new
         // zone is created.
         DNSTreeContainer.deleteExistingZone(zoneDisplayName);
      }

      try {
         zoneObj.create(DNIPDoc.context, zoneContext, DNIPDoc.locator.getDN());
         // zoneDN is only set after a successful create; processRR and run() rely on it.
         zoneDN = zoneObj.getDN();
         if (fUpdates) {
            UpdateTree.addNewZoneToList(zoneObj,false);
         }
      }
      catch (DNIPDBAccessException e) {
         DebugMsg.println("ERROR in Zone create : "+e);
         int error = e.getCCode();
         // Only these three errors get a message here; every failure returns ERR_CREATING_ZONE,
         // which run() does not report again.
         if (error == DNIPDBError.ERR_NO_SUCH_ENTRY || error == DNIPDBError.ERR_NO_ACCESS || error == DNIPDBError.ERR_ILLEGAL_CONTAINMENT) {
           generateError(error, vSOA);
         }
         return ERR_CREATING_ZONE;
      }
      return 0;
    }

    /**
     * Converts a time value with an h, m, w or d suffix to seconds.
     * Returns null for any other value.
     **/
   Integer parseSOAValues(String stringVal)
   {
    // "2h" gives 2 * 3600 = 7200 and "3W" gives 3 * 604800 = 1814400; a value with no suffix or a
    // non-numeric prefix gives null.
    Integer intObj = null;

    try {
      if (stringVal.endsWith("h") || stringVal.endsWith("H"))
      {
         intObj = new Integer(stringVal.substring(0, stringVal.length() - 1));
         intObj = new Integer(intObj.intValue() * HOUR);
      }
      else if (stringVal.endsWith("m") || stringVal.endsWith("M"))
      {
         intObj = new Integer(stringVal.substring(0, stringVal.length() - 1));
         intObj = new Integer(intObj.intValue() * MINUTE);
      }
      else if (stringVal.endsWith("w") || stringVal.endsWith("W"))
      {
         intObj = new Integer(stringVal.substring(0, stringVal.length() - 1));
         intObj = new Integer(intObj.intValue() * WEEK);
      }
      else if (stringVal.endsWith("d") || stringVal.endsWith("D"))
      {
         intObj = new Integer(stringVal.substring(0, stringVal.length() - 1));
         intObj = new Integer(intObj.intValue() * DAY);
      }
    }
    catch (NumberFormatException nfe) {
    }
    return intObj;
  }

  public static String getZoneName(String fileName)
  {
    // Uses its own parser, so the scan does not move the parser that the import reads from.
    DNSParser parser;
    try {
      parser = new DNSParser(fileName);
    } catch (FileNotFoundException fnfe) {
      DebugMsg.println("File not found: " + fileName + "(" + fnfe + ")");
      return null;
    }

    String zone;
    int type;
    try {
        // Records before the first SOA are skipped; an empty record ends the scan with null.
        do {
            Vector vRR = parser.getResourceRecord();
            type = -1;

            if (vRR.size() > 0 ) {
                type = ((Integer)vRR.firstElement()).intValue();
            } else {
                // could not read resource record or RR has no values
                parser.setCloseFileHandle();
                return null;
            }
        } while (type != ResourceRecord.RR_SOA);

        zone = parser.getDomainName();
        parser.setCloseFileHandle();
        // A found but empty owner name is treated as no zone name.
        if (null != zone && 0 != zone.length()) {
            return zone;
        }
        return null;
    } catch (EOFException eof ) {
      // Any exception during the scan closes the file and returns null.
      parser.setCloseFileHandle();
    } catch (IOException ioe) {
      parser.setCloseFileHandle();
    } catch (Exception det) {
      parser.setCloseFileHandle();
    }

    return null;
  }

  String getRRDomain(String s)
  {
    String domain;
    // "ns1.example.com." becomes "ns1.example.com", a lone "." becomes the zone name, and a name
    // without a trailing dot is returned unchanged rather than made absolute.
    if (s.endsWith("."))
    {
      if (s.length() == 1) {
        domain = zone;
      }
      else {
        domain = s.substring(0, s.length()-1);
      }
    }
    else  {
        domain = s;
    }
    return domain;
  }

  int generateError(int errorCode, Vector vLine)
  {
      StringBuffer   s = new StringBuffer();
      switch (errorCode) {
        case DNIPDBError.ERR_NO_ACCESS :
        case DNIPDBError.ERR_ILLEGAL_CONTAINMENT :
        case DNIPDBError.ERR_NO_SUCH_ENTRY :
          ErrorList.addErrorEntry(0, DNIPResources.getDnipString("E0143"));
        break;

        case DNIPDBError.ERR_DUPLICATE_VALUE:
          ErrorList.addErrorEntry( (int) parser.getLineNumber(), DNIPResources.getDnipString("EDNS104"));
        break;

        case ERR_INVALID_RR:
          ErrorList.addErrorEntry( (int)parser.getLineNumber(), DNIPResources.getDnipString("EDNS309") );
        break;

        case ERR_INVALID_CHAR:
          ErrorList.addErrorEntry( (int)parser.getLineNumber(), DNIPResources.getDnipString("EDNS307"));
        break;

        case ERR_INVALID_TTL:
          ErrorList.addErrorEntry( (int)parser.getLineNumber(), DNIPResources.getDnipString("EDNS313"));
        break;

        case ERR_INVALID_GENERATE:
          ErrorList.addErrorEntry( (int)parser.getLineNumber(), DNIPResources.getDnipString("EDNS314"));
        break;

        case ERR_INVALID_RRTYPE:
          ErrorList.addErrorEntry( (int)parser.getLineNumber(), DNIPResources.getDnipString("EDNS315"));
        break;

        case DNIPDBError.ERR_MULTIPLE_CNAMES:
          ErrorList.addErrorEntry( (int)parser.getLineNumber(), DNIPResources.getDnipString("EDNS311"));
        break;

        case DNIPDBError.ERR_MULTIPLE_DNAMES:
          ErrorList.addErrorEntry( (int)parser.getLineNumber(), DNIPResources.getDnipString("EDNS310"));
        break;

        case DNIPDBError.ERR_CNAMEAND_OTHERRR:
          ErrorList.addErrorEntry( (int)parser.getLineNumber(), DNIPResources.getDnipString("EDNS312"));
        break;

        default:
          // Unknown codes list the record's remaining tokens, each followed by a space, as the
          // message text.
          for (int i=0; i < vLine.size(); i++) {
              s.append(vLine.elementAt(i) + " ");
          }
          ErrorList.addErrorEntry( (int)parser.getLineNumber(), s.toString());
          break;
        }
      return errorCode;
  }

  /**
   * Cache entry in hRRSet: the DN of a created RRSet and the number of records created in it.
   */
  class rrSetObj
  {
    int count = 0;
    String rrSetDN;

    rrSetObj(String rrSetDN)
    {
      this.rrSetDN = rrSetDN;
    }
  }

  /**
   * Progress is truncated to whole percent; the status text and error code are read under the
   * object's lock.
   */
  public int getPercentValue() { return (int)percentDone; }
  public int getCurrentIncrementalPercentValue() { return maxIncrements; }
  public synchronized String getStatusText() { return(statustext); }
  public synchronized int getErrorCode() { return(errorCode); }
}
