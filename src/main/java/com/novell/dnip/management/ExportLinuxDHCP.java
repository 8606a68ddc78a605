/*
 * Writes one DHCP service, read through a directory context, to a text file as nested,
 * brace-delimited configuration blocks, on a background thread that a progress display can poll.
 * run opens the file, writes the global options and the merged server and service statements, then
 * walks the children of the first service in vServiceList in a fixed order: user classes, hosts,
 * TSIG keys, zones, failover peers, subnets and shared networks. Subnets descend into pools and
 * hosts, and shared networks descend into subnets. Every process method raises the shared level
 * counter on entry and lowers it on each exit path; the inner helper classes read that same
 * counter to indent their lines. A read failure on one child is logged to ErrorList and that child
 * is skipped, a failed child-list lookup abandons that branch, and a failed service or server read
 * aborts the run with error code 3.
 */
package com.novell.dnip.management;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.LinuxFailoverPeer;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxSharedNetwork;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.LinuxTSIG;
import com.novell.dnip.dbaccess.LinuxUserClass;
import com.novell.dnip.dbaccess.LinuxZone;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.LinkedList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.directory.DirContext;

/**Exports a linux service specified in <code>vServiceList</code> to a file as explicit text.
*/
public class ExportLinuxDHCP implements Runnable, ProgressIndication {

    /**
     * Directory context captured from DNIPDoc.context when the object is built; every read and
     * child-list lookup in this class and its inner classes goes through it.
     */
    private DirContext Context = null;
    /**
     * Output stream opened by run; writeGlobals and writeData print to it, so they must only run
     * after run has opened the file.
     */
    private PrintStream ps;
    private String filename;
    /**
     * Set of server DNs already seen; a put that returns null marks a first sighting, which is
     * what lets serverLinkedList receive each DN once.
     */
    private Hashtable serverlist =  new Hashtable(10, 0.5f);
    /**
     * Server DNs in first-seen order, filled only by getServerDNRefForLinuxService.
     */
    private LinkedList serverLinkedList = new LinkedList();
    /**
     * Written by the export thread and read by the progress poller, hence volatile; runs from 0 to
     * 100.
     */
    private volatile float percentDone;
    /**
     * Upper bound of the step in progress, so a progress display can animate between percentDone
     * and this value; starts at 5 before run sets it.
     */
    private volatile float maxIncrements = (float)5.0;
    /**
     * 0 while nothing has failed, 1 when the output file cannot be opened, 3 when reading the
     * service or its server fails.
     */
    private volatile int errorCode;
    private volatile String statustext;
    /**
     * Worker thread; start creates one only while this is null, and run checks it once, right
     * after the globals are written, to decide whether to export the child objects.
     */
    private volatile Thread runner;
    private Vector vServiceList;
    /**
     * Single indentation unit, repeated once per nesting level by every method that builds a line.
     */
    private String tab="\t";
    /**
     * Current nesting depth; 0 while globals are written, 1 for top-level blocks, 2 for blocks
     * inside a subnet or shared network, and so on. Opening and closing brace lines use level-1
     * tabs and the lines inside a block use level tabs.
     */
    private int level = 0;
    /**
     * Running sequence number passed to ErrorList.addErrorEntry; shared by the outer class and all
     * inner helpers, so every entry of one export gets a distinct number.
     */
    int errNo = 1;

    //----------------------------------------------------------------------------------------------
    /**Constructor. Stores the output file name, the directory context and the services to export.
    <b>param</b><li> fname <li> The output file name provided by the user
    <b>param</b><li> vServiceList Vector of Services that have to be Exported

    */
    public ExportLinuxDHCP(String fname, Vector vServiceList) {

        this.filename = fname;
        // Only the reference current at construction is kept, so reassigning DNIPDoc.context later
        // does not change which context this export reads from.
        this.Context = DNIPDoc.context;
        this.errorCode = 0;
        // run uses only element 0 of this vector, so it must hold at least one SummaryObject for a
        // service.
        this.vServiceList = vServiceList;

    }

    /**
     * Prints each entry of an already indented array followed by ";" and a newline. Null and empty
     * entries are skipped, which matters because processGlobals may leave trailing null slots in
     * its merged array; a null array prints nothing.
     */
    private void writeGlobals(String[] global) {

        if(global != null) {
            for(int k=0; k<global.length; k++) {
                if((!"".equals(global[k])) && (global[k] != null))
                {
                    ps.print(global[k]+";");
                    ps.print("\n");

                }

            }

        }
        else
            return ;

    }


    /**
     * Prints the text exactly as given with no newline added, so callers supply their own "\n";
     * null prints nothing.
     */
    private void writeData(String data) {
        if((data != null) && (data != "")) {
            ps.print(data);

         }
        else
            return ;
  }


 /**
  * Writes the service's options, then the server's and service's statements merged so that a
  * service statement overrides a server statement with the same first word. Example: server
  * ["ddns-update-style none", "authoritative"] and service ["authoritative"] give a three-slot
  * array ["ddns-update-style none", "authoritative", null]; the server's "authoritative" is
  * dropped and the null slot is skipped by writeGlobals. Runs at level 0, so nothing is indented.
  */
 private void processGlobals(SummaryObject serviceObj) throws DNIPDBAccessException {

        String[] serverStatements  = null;
        String[] serviceOptions  = null;
        String[] totalStatements = null;
        int j=0,k=0;

        try {

            // Status text is set before any read so the progress display shows this phase even if
            // the read blocks.
            statustext = DNIPResources.getDnipString("MDHCP11");
            LinuxServiceObject service = new LinuxServiceObject();
            // A failed service read propagates out of processGlobals to run, which ends the export
            // with error code 3.
            service.getLinuxService(serviceObj);
            serviceOptions = service.getLinuxServiceOptions();

            // Options are written before any statement, so they come first in the file regardless
            // of what the statements contain.
            writeGlobals(serviceOptions);

            String[] serviceStatements = service.getLinuxServiceStatements();

            // Besides returning the DN, this call records it in serverlist and serverLinkedList.
            String serverName = service.getServerDNRefForLinuxService();
            if(!(serverName == null)) {
                LinuxServerObject server = new LinuxServerObject();
                // A failed server read is logged by the helper and rethrown, so the export also
                // aborts when the referenced server cannot be read.
                server.getLinuxDHCPServer(serverName);
                serverStatements = server.getStatements();
            }

        // Neither source has statements, so only the options were written.
        if((serviceStatements == null) && (serverStatements == null))
            return;

        // The array is sized for the worst case with no duplicates dropped; slots left unused stay
        // null and writeGlobals skips them.
        if(serviceStatements == null)
            totalStatements = new String[serverStatements.length];
        else if (serverStatements == null)
            totalStatements = new String[serviceStatements.length];
        else
            totalStatements = new String[serverStatements.length + serviceStatements.length];

        //Server statements are kept only if the service does not define the same statement
        if(serverStatements != null){
            // j counts the server statements kept, and becomes the offset at which the service
            // statements start.
            for(int i=0; i<serverStatements.length; i++)
                if(checkStatements(serverStatements[i], serviceStatements))
                    totalStatements[j++] = serverStatements[i];
        }

        if(serviceStatements != null){
            // k runs from j to j plus the service count, so k-j indexes serviceStatements while k
            // fills the slots right after the kept server statements.
            for(k=j; (k-j)<serviceStatements.length; k++)
                totalStatements[k] = serviceStatements[k-j];
        }

        writeGlobals(totalStatements);

    }catch(DNIPDBAccessException e) {
          // Logged here and rethrown so run can set the error code and stop the export.
          ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP419")+" "+e);
          DebugMsg.println("<processGlobals> "+ e);
          throw e;
    }

       return ;

    }

    /**
     * Compares only the first whitespace-separated word of statement with the first word of each
     * existing entry and returns false on a match, meaning the statement is a duplicate. A null
     * array means nothing to clash with. Leading tabs added by the helpers do not affect the match
     * because StringTokenizer treats tabs as delimiters.
     */
    boolean checkStatements(String statement, String[] existing) {
        if(existing == null)
            return true;

        StringTokenizer tokens = new StringTokenizer(statement);
        String strToCompare = tokens.nextToken();
        for(int i=0; i<existing.length; i++) {
            StringTokenizer strTok = new StringTokenizer(existing[i]);
            if(strTok.nextToken().equals(strToCompare)) //Duplicate Statement found.
                return false;
        }
        return true;
    }
    /*end of Globals*/
    //----------------------------------------------------------------------------------
    //**            SUBNET  **//
    private void processLinuxSubnet(SummaryObject objname) {

    String declString = null;
        // Raised on entry so subnet blocks nest one deeper than their parent; every return path
        // below lowers it again to keep indentation balanced for the caller.
        level++;
        String tabs = "";
        // Closing brace indentation uses one tab fewer than the lines inside the block, matching
        // declareSubnet.
        for(int i=0; i<level-1; i++)
        tabs = tabs+tab;

        try {
        LinuxSubnetObject linuxSubnet = new LinuxSubnetObject();
        // Lists the subnet entries directly under objname, which is the service at top level and a
        // shared network when called from processSharedNetwork.
        Vector vSummaryList = linuxSubnet.linuxSubnetObj.getSummaryObjectList(Context,objname.getDN());
        // No subnets here: level is restored before the early return so the caller's indentation
        // is unchanged.
        if((vSummaryList == null) || (vSummaryList.isEmpty())){
            level--;
            return;
        }
        Enumeration elements = vSummaryList.elements();
        while(elements.hasMoreElements()) {
            SummaryObject object = (SummaryObject)elements.nextElement();
            try {
                // One helper is reused for every subnet; each read replaces the state left by the
                // previous subnet.
                linuxSubnet.getLinuxSubnet(object);
                declString = linuxSubnet.declareSubnet();
                String subnetStatements = linuxSubnet.getLinuxSubnetStatements();
                declString = declString+subnetStatements;
                String subnetOptions = linuxSubnet.getLinuxSubnetOptions();
                declString = declString+subnetOptions;
            }catch(DNIPDBAccessException e) {
                  // A subnet that cannot be read is skipped entirely, so no opening or closing
                  // brace is written for it.
                  ErrorList.addErrorEntry(errNo++, object.getDisplayName()+":"+DNIPResources.getDnipString("EDHCP418")+" "+e);
                  continue;
            }
            // Order matters: the header opens the block, pools and hosts nest inside it at
            // level+1, and only then is the brace closed.
            writeData(declString);
            processLinuxPool(object);
            processLinuxHost(object);
            writeData(tabs+"} \n");
        }
        }catch(DNIPDBAccessException e) {
              // The subnet list itself could not be fetched, so this whole branch is abandoned
              // after restoring level.
              ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP420")+" "+e);
              level--;
              DebugMsg.println("<processSubnet> "+ e);
              return;
        }
    level--;
    }

    /*-------------------------------------------------------------------
           SUBNET ENDS
     ---------------------------------------------------------------------*/
    //*   HOST OBJECT*//

    private void processLinuxHost(SummaryObject objname) {

    String hostText = null;
        // Raised on entry; hosts directly under the service land at level 1 and hosts inside a
        // subnet at level 2.
        level++;
        String tabs = "";
        for(int i=0; i<level-1; i++)
        tabs = tabs+tab;

        try {
        LinuxHostObject linuxHost = new LinuxHostObject();

        // Lists host entries directly under objname, which run passes as the service and
        // processLinuxSubnet passes as each subnet.
        Vector vSummaryList = linuxHost.hostObj.getSummaryObjectList(Context,objname.getDN());

        if((vSummaryList == null) || (vSummaryList.isEmpty())) {
            level--;
            return;
        }

        Enumeration elements = vSummaryList.elements();
        while(elements.hasMoreElements()) {
            SummaryObject object = (SummaryObject)elements.nextElement();
            try {

                // Builds the whole host block in memory first, so a read failure writes nothing
                // partial for that host.
                linuxHost.getHostObject(object);
                hostText = linuxHost.getHostName();
                hostText = hostText+linuxHost.getHostClientID();
                hostText = hostText+linuxHost.getMACAddress();
                // getLeaseTime always emits a default-lease-time line, and getHostStatements
                // filters that keyword out of the statements so it is never written twice.
                hostText = hostText+linuxHost.getLeaseTime();
                hostText = hostText+linuxHost.getLinuxHostOptions();
                hostText = hostText+linuxHost.getHostStatements();
                // The closing brace uses level-1 tabs, the same as the "host" line from
                // getHostName.
                hostText = hostText+tabs+"}\n";
            }catch(DNIPDBAccessException e) {
                    ErrorList.addErrorEntry(errNo++, object.getDisplayName()+":"+DNIPResources.getDnipString("EDHCP430")+" "+e);
                  continue;
            }
            writeData(hostText);
     }
     }catch(DNIPDBAccessException e) {
            ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP418")+" "+e);
            level--;
            DebugMsg.println("<processHost> "+ e);
            return;
     }

    level--;

    }

    /*-------------------------------------------------------------------
           HOST Ends
     ---------------------------------------------------------------------*/

    //**        POOL  **//
    private void processLinuxPool(SummaryObject objname) {

        // Raised on entry; pools are only fetched from inside a subnet, so they sit one level
        // deeper than that subnet.
        level++;
        String tabs = "";
        for(int i=0; i<level-1; i++)
        tabs = tabs+tab;

        try {
        LinuxPoolObject linuxPool = new LinuxPoolObject();
        Vector vSummaryList = linuxPool.linuxPoolObj.getSummaryObjectList(Context,objname.getDN());

        if((vSummaryList == null) || (vSummaryList.isEmpty())){
            level--;
            return ;
        }
        Enumeration elements = vSummaryList.elements();
        while(elements.hasMoreElements()) {
        // Reset per pool, so a pool whose read fails contributes nothing and does not carry text
        // into the next one.
        String poolText = "";
            SummaryObject object = (SummaryObject)elements.nextElement();
            try {
                linuxPool.getLinuxPoolObject(object);
                // Block order is header, a comment line with the pool name, the range, options,
                // statements, then the closing brace.
                poolText = poolText+linuxPool.declarePool();
                poolText = poolText+linuxPool.getPoolName();
                poolText = poolText+linuxPool.getPoolRange();
                poolText = poolText+linuxPool.getPoolOptions();
                poolText = poolText+linuxPool.getPoolStatements();
                poolText = poolText+tabs+"} \n";
            }catch(DNIPDBAccessException e) {
                  ErrorList.addErrorEntry(errNo++, object.getDisplayName()+":"+DNIPResources.getDnipString("EDHCP429")+" "+e);

                  continue;
            }
            writeData(poolText);
        }
        }catch(DNIPDBAccessException e) {
              ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP417")+" "+e);
              level--;
              DebugMsg.println("<processLinuxPool> "+ e);
              return;
        }

    level--;
    }

    /*-------------------------------------------------------------------
           POOL Ends
     ---------------------------------------------------------------------*/

    //**   SHARED NETWORK OBJECT  **//
    private void processSharedNetwork(SummaryObject objname) {

        // Raised on entry; shared networks are top-level blocks, and the subnets written inside
        // them run at level+1.
        level++;
        String tabs = "";
        for(int i=0; i<level-1; i++)
        tabs = tabs+tab;

        try {
        SharedNetworkObject sharedNetwork = new SharedNetworkObject();
        Vector vSummaryList = sharedNetwork.sharedNetworkObj.getSummaryObjectList(Context, objname.getDN());

        if((vSummaryList == null) || (vSummaryList.isEmpty())){
            level--;
            return ;
        }
        Enumeration elements = vSummaryList.elements();
        while(elements.hasMoreElements()) {
            String networkText = "";
            SummaryObject object = (SummaryObject)elements.nextElement();
            try {
                sharedNetwork.getSharedNetwork(object);
                networkText = networkText + sharedNetwork.declareSharedNetwork();
                networkText = networkText + sharedNetwork.getSharedNetworkStatements();
                networkText = networkText + sharedNetwork.getSharedNetworkOptions();

            }catch(DNIPDBAccessException e) {
                  ErrorList.addErrorEntry(errNo++, object.getDisplayName()+":"+DNIPResources.getDnipString("EDHCP421")+" "+e);
                  continue;
            }
            // The header and the network's own statements and options are written before its
            // subnets, and the closing brace only after processLinuxSubnet has returned and
            // restored level.
            writeData(networkText);
            processLinuxSubnet(object);
            writeData(tabs+"}\n");
        }
        }catch(DNIPDBAccessException e) {
              ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP421")+" "+e);
              level--;
              DebugMsg.println("<processSharedNetwork> "+ e);
              return;
        }

   level--;
   }

    /*-------------------------------------------------------------------
           SHARED NETWORK Ends
     ---------------------------------------------------------------------*/


    //User Class

    private void processLinuxUserClass(SummaryObject objname){

    String tabs = "";
    // Raised on entry; user class blocks are top-level, so their header sits at column zero and
    // their contents at one tab.
    level++;
        for(int i=0; i<level-1; i++)
            tabs = tabs+tab;

        try{
        LinuxUserClassObject userClass = new LinuxUserClassObject();
        LinuxUserClass userClassObj = userClass.userClassObj;
        // The child list comes from a static lookup on the class under the service DN, not from
        // the helper's instance.
        Vector vSummaryList = LinuxUserClass.getSummaryObjectList(Context,objname.getDN());

        if((vSummaryList == null) || vSummaryList.isEmpty()) {
        level--;
        return;
        }
        Enumeration elements = vSummaryList.elements();
        while(elements.hasMoreElements()) {
            String classText = "";
            SummaryObject object = (SummaryObject)elements.nextElement();
            try{
            userClass.getUserClassObject(object);
            classText = classText + userClass.declareUserClass();
            classText = classText + userClass.getClassStatements();
            classText = classText + userClass.getClassOptions();
            // The closing brace is added in memory so a read failure leaves no half-written class
            // block.
            classText = classText + tabs + "}\n";
            }catch(DNIPDBAccessException e) {
            ErrorList.addErrorEntry(errNo++, object.getDisplayName()+":"+DNIPResources.getDnipString("EDHCP429")+" "+e);

                  continue;
            }
            writeData(classText);
        }
        }catch(DNIPDBAccessException e) {
              ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP422")+" "+e);
              level--;
              DebugMsg.println("<processLinuxUserClass> "+ e);
              return;
        }
    level--;
    }

    /*------------------------------------------------------------------------
        Zones
    ------------------------------------------------------------------------*/

    private void processLinuxZone(SummaryObject objname){

    // Raised on entry; zone blocks are top-level under the service.
    level++;
    String tabs = "";
    for(int i=0; i<level-1; i++)
        tabs = tabs+tab;

    try{
        LinuxZoneObject linuxZone = new LinuxZoneObject();
            LinuxZone zoneObj = linuxZone.zoneObj;
        Vector vSummaryList = LinuxZone.getSummaryObjectList(Context,objname.getDN());

        if((vSummaryList == null) || vSummaryList.isEmpty()) {
        level--;
        return;
        }
        Enumeration elements = vSummaryList.elements();
        while(elements.hasMoreElements()) {
            String zoneText = "";
            SummaryObject object = (SummaryObject)elements.nextElement();
            try{
            linuxZone.getLinuxZoneObject(object);
            // A zone block holds its header, an optional key line and a primary line, closed at
            // level-1 tabs.
            zoneText = zoneText+linuxZone.declareZone();
            zoneText = zoneText+linuxZone.getZoneTSIGKeyRef();
            zoneText = zoneText+linuxZone.getDNSServerRef();
            zoneText = zoneText+tabs+"}\n";
            }catch(DNIPDBAccessException e) {
            ErrorList.addErrorEntry(errNo++, object.getDisplayName()+":"+DNIPResources.getDnipString("EDHCP432")+" "+e);

                  continue;
            }
            writeData(zoneText);
        }
        }catch(DNIPDBAccessException e) {
              ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP423")+" "+e);
              level--;
              DebugMsg.println("<processLinuxZone> "+ e);
              return;
    }

    level--;

    }
    /**
     * Writes one failover peer block per peer under the service, choosing the role from whether a
     * split value is set.
     */
    private void processLinuxFailoverPeer(SummaryObject objname){

    // Raised on entry so the peer header lands at level-1 tabs and its settings at level tabs.
    level++;
    String tabs = "";
    for(int i=0; i<level-1; i++)
        tabs = tabs+tab;

    try{
        LinuxFailoverPeerObject linuxFailoverPeer = new LinuxFailoverPeerObject();
        LinuxFailoverPeer failoverPeerObj = linuxFailoverPeer.failoverPeerObj;
        Vector vSummaryList = LinuxFailoverPeer.getSummaryObjectList(Context,objname.getDN());

        if((vSummaryList == null) || vSummaryList.isEmpty()) {
        level--;
        return;
        }
        Enumeration elements = vSummaryList.elements();
        while(elements.hasMoreElements()) {
            String peerText = "";
            SummaryObject object = (SummaryObject)elements.nextElement();
            try{
            linuxFailoverPeer.getFailoverPeerObject(object);
            peerText = peerText+linuxFailoverPeer.declareFailoverPeer();
            // getSplit returns "" when the peer has no split, and that case is written as the
            // secondary side with the addresses and ports swapped; a split makes it the primary.
            // Example: primary server A and secondary B give "address A" and "peer address B" for
            // the primary, and the reverse for the secondary.
            if (linuxFailoverPeer.getSplit().equals("")) {
                peerText = peerText+linuxFailoverPeer.getSecondary();
                peerText = peerText+linuxFailoverPeer.getServerForSecondary();
                peerText = peerText+linuxFailoverPeer.getPortForSecondary();
            } else {
                peerText = peerText+linuxFailoverPeer.getPrimary();
                peerText = peerText+linuxFailoverPeer.getServerForPrimary();
                peerText = peerText+linuxFailoverPeer.getPortForPrimary();
            }
            peerText = peerText+linuxFailoverPeer.getMclt();
            peerText = peerText+linuxFailoverPeer.getLoadBalance();
            // For the secondary branch this appends an empty string, so the split line appears
            // only in the primary form.
            peerText = peerText+linuxFailoverPeer.getSplit();
            peerText = peerText+linuxFailoverPeer.getUnackedUpdate();
            peerText = peerText+linuxFailoverPeer.getResponseDelay();
            peerText = peerText+tabs+"}\n";
            }catch(DNIPDBAccessException e) {
            ErrorList.addErrorEntry(errNo++, object.getDisplayName()+":"+DNIPResources.getDnipString("EDHCP432")+" "+e);

                  continue;
            }
            writeData(peerText);
        }
        }catch(DNIPDBAccessException e) {
              ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP423")+" "+e);
              level--;
              DebugMsg.println("<processLinuxZone> "+ e);
              return;
    }

    level--;

    }

    /**
     * Raised on entry; key blocks are top-level under the service.
     */
    private void processTSIGKey(SummaryObject objname){

    level++;
    String tabs = "";
    for(int i=0; i<level-1; i++)
        tabs = tabs+tab;

    try{
        TSIGKeyObject TSIGKey = new TSIGKeyObject();
        LinuxTSIG keyObj = TSIGKey.keyObj;
        Vector vSummaryList = LinuxTSIG.getSummaryObjectList(Context,objname.getDN());

        if((vSummaryList == null) || vSummaryList.isEmpty()) {
        level--;
        return;
        }
        Enumeration elements = vSummaryList.elements();
        while(elements.hasMoreElements()) {
            String keyText = "";
            SummaryObject object = (SummaryObject)elements.nextElement();
            try{
                TSIGKey.getTSIGKeyObject(object);
                // The key block is its quoted name header, then algorithm and secret lines when
                // both are present, then the closing brace.
                keyText = keyText+TSIGKey.declareTSIGKey();
                keyText = keyText+TSIGKey.getKeyDetails();
                keyText = keyText+tabs+"}\n";
            }catch(DNIPDBAccessException e) {
            ErrorList.addErrorEntry(errNo++, object.getDisplayName()+":"+DNIPResources.getDnipString("EDHCP433")+" "+e);

                  continue;
            }
            writeData(keyText);
        }
        }catch(DNIPDBAccessException e) {
              ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP424")+" "+e);
              level--;
              DebugMsg.println("<processLinuxZone> "+ e);
              return;
    }

    level--;

    }

    //----------------------------------------------------------------------//
    //**         Starts the export in a new thread  **//
    public void start() {
        // Only one worker is started while runner is set; calling start again during an export
        // does nothing.
        if (runner == null) {
            runner = new Thread(this);
            runner.start();
        }
    }

    //**       Requests the export to stop  **//
    public void stop() {
        // Clearing runner is the only stop signal, and run reads it just once, after the globals,
        // so a stop after that point does not halt the remaining steps.
        runner = null;
    }

    //**      Method implemented from Runnable  **//
    public void run() {
        try {
        // The file is opened inside run, on the worker thread, so an open failure is reported
        // through errorCode rather than thrown to the caller.
        ps = new PrintStream(new FileOutputStream(filename));
        }catch(IOException e) {
            DebugMsg.println("Error opening file "+
            filename+ "(" + e + ")");
            errorCode = 1;
            // Returning here skips the finally block below, which belongs to the next try, so
            // ps.close is not called on a stream that was never opened.
            return ;
        }
        try {
        // Only the first service in the vector is exported; every process method below receives it
        // as the parent whose children are listed.
        SummaryObject LinuxService = (SummaryObject)vServiceList.elementAt(0);
        processGlobals(LinuxService);
        // Globals count as the first 10 percent; the remaining 90 is shared by the child steps.
        percentDone = 10;

        Thread.yield();
        if (runner != null) {
            // The remaining 90 percent is split into seven equal steps of about 12.86. After user
            // classes percentDone is about 22.86 and maxIncrements about 35.71, which the getters
            // truncate to 22 and 35.
            float incremental = (float)90/(float)7;
                maxIncrements = percentDone + incremental;
            // Step order fixes the file layout: classes, hosts, keys, zones, failover peers,
            // subnets, then shared networks last.
            processLinuxUserClass(LinuxService);
            percentDone += incremental;
            maxIncrements = percentDone + incremental;
            processLinuxHost(LinuxService);
            percentDone += incremental;
                    maxIncrements = percentDone + incremental;
        processTSIGKey(LinuxService);
        percentDone += incremental;
        maxIncrements = percentDone + incremental;
        processLinuxZone(LinuxService);
        percentDone += incremental;
        maxIncrements = percentDone + incremental;
        processLinuxFailoverPeer(LinuxService);
        percentDone += incremental;
        maxIncrements = percentDone + incremental;
            processLinuxSubnet(LinuxService);
            percentDone += incremental;
                    maxIncrements = percentDone + incremental;
            processSharedNetwork(LinuxService);
            percentDone += incremental;
        }
        statustext = DNIPResources.getDnipString("M0002");
        // Set to exactly 100 because seven float additions of 90/7 need not sum to exactly 90.
        percentDone = 100;
        return ;
        }catch(DNIPDBAccessException e) {
         ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP425")+" "+e);
         // Progress is forced to 100 so a waiting progress display finishes even though the export
         // stopped early.
         percentDone = 100;
         DebugMsg.println("<LinuxDHCP> "+e);
         errorCode = 3;
    return;
    }
        finally {
                // Runs after success and after a service-level failure alike, closing the output
                // and calling ErrorList.resetErrorLog once the export ends.
                ps.close();
                ErrorList.resetErrorLog();
        }

    }

    //*** Methods implemented from ProgressIndication  ***//
    public int getPercentValue() {
        // Truncates toward zero, so 22.86 reports as 22.
        return (int) percentDone;
    }

    public int getCurrentIncrementalPercentValue() {
        // Upper bound of the current step, truncated the same way as getPercentValue.
        return (int) maxIncrements;
    }

    public synchronized String getStatusText() {
         return statustext;
    }

    public synchronized int getErrorCode() {
        return errorCode;
    }

    /*       Helper Object classes :ServiceObj, ServerObj , SubnetObj, etc..
            **-------------------------------------------------------*/

    //**           SERVERS  **//
    class  LinuxServerObject {

        /**
         * Filled by getLinuxDHCPServer; getStatements reads it, so the read must come first.
         */
        LinuxDHCPServer  serverObj;

        /**
         * Takes the server's DN as a string rather than a SummaryObject, because the service holds
         * only a DN reference to its server.
         */
        void getLinuxDHCPServer(String objname) throws DNIPDBAccessException {
            serverObj = new LinuxDHCPServer();
            try {
                serverObj.read(Context,objname);

            }catch(DNIPDBAccessException e) {
                  ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP426")+" "+e);
            DebugMsg.println("<IPAddressConfigurationObject:getIPAddress> "+ e);
            throw e;
            }
        }

        /**
         * Prefixes each statement with level tabs, rewriting the entries of the array returned by
         * getStatement in place, and returns null when the server has no statement object. No
         * semicolon is added here; writeGlobals adds it.
         */
        String[] getStatements() {
        String lines[] = null;
            String tabs = "";
            for(int i=0; i<level; i++)
            tabs = tabs+tab;

        LinuxStatement linux_stmt = serverObj.getStatements();
        if( linux_stmt != null) {
            lines = linux_stmt.getStatement();
            for(int i=0; i<lines.length; i++)
            lines[i] = tabs+lines[i];
        }
            return lines;

        }

    } // end of ServerObject


    //** Helper class for getting Service related data  **/

    class LinuxServiceObject {

        /**
         * Set by getLinuxService; every other method of this helper reads it, so that call must
         * come first.
         */
        private LinuxService serviceObj;

        void getLinuxService(SummaryObject objname) throws DNIPDBAccessException {
            serviceObj = new LinuxService();
            try {
            serviceObj.read(Context,objname.getDN());
            }catch(DNIPDBAccessException e) {
            DebugMsg.println("<LinuxServiceObject:getLinuxService> "+ e);
            throw e;
            }
        }

        /**
         * Prefixes each stored option with level tabs and "option ", editing the entries of the
         * array returned by getoriginalarray in place; the trailing semicolon is added later by
         * writeGlobals.
         */
        String[] getLinuxServiceOptions() {

            String lines[] = serviceObj.getoriginalarray();
            String tabs="";
            for(int i=0; i<level; i++)
            tabs = tabs+tab;

            if(lines!=null) {
                for(int i=0; i<lines.length; i++)
                lines[i] = tabs+"option "+lines[i];
            }

            return lines;
        }

        /**
         * Returns the service's statement lines indented by level tabs, or null when the service
         * has no statement object.
         */
        String[] getLinuxServiceStatements() {

            String lines[] = null;
            String tabs = "";
            for(int i=0; i<level; i++)
            tabs = tabs+tab;

            LinuxStatement serviceStatement = serviceObj.getDHCPStatement();
            if( serviceStatement != null) {
                lines = serviceStatement.getStatement();
        for(int i=0; i<lines.length; i++)
            lines[i] = tabs+lines[i];
            }

            if(lines==null)
                return null;
            return lines;
    }

        /**
         * Returns the service's server DN, which may be null, and records a non-null DN in
         * serverlist and, on its first sighting, in serverLinkedList.
         */
        String getServerDNRefForLinuxService() {

            String serverDN = "";
            serverDN = serviceObj.getServerDNRef();
            if((serverDN != null) && (serverlist.put(serverDN, "o")) == null)
            serverLinkedList.addElement(serverDN);
            return serverDN;
        }
    }


     /*     SHARED NETWORK AND SUBNET OBJECTS           */
    /******************************************************/


    class SharedNetworkObject {
        /**
         * One instance reused for every shared network in processSharedNetwork's loop; each read
         * overwrites it.
         */
        public LinuxSharedNetwork sharedNetworkObj = new LinuxSharedNetwork();

        void getSharedNetwork(SummaryObject objname) throws DNIPDBAccessException {

            try {
            sharedNetworkObj.read(Context,objname.getDN());
            }catch(DNIPDBAccessException e) {
            ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP428")+" " +e);
            DebugMsg.println("<LinuxSharedNetworkObject:getIPAddress> "+ e);
            throw e;
            }
        }

        /**
         * Header line uses level-1 tabs so it lines up with the closing brace written by
         * processSharedNetwork.
         */
        String declareSharedNetwork() {
            String tabs = "";
            for(int i=0; i<level-1; i++)
                tabs = tabs+tab;

            return tabs+"shared-network "+sharedNetworkObj.getDisplayName()+" {\n";

        }

        /**
         * Each statement line gets level tabs and its own ";" and newline, unlike the service
         * helpers, whose semicolons are added by writeGlobals.
         */
        String getSharedNetworkStatements() {
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            String statements = "";

            if(sharedNetworkObj.getStatements() != null)
            {
             String[] lines = sharedNetworkObj.getStatements().getStatement();
                for(int i=0; i<lines.length; i++)
                statements = statements+tabs+lines[i]+";\n";
            }
            return statements;
        }

        /**
         * Each option becomes a full "option ...;" line; the array entries are overwritten with
         * the finished lines while the string is built.
         */
        String getSharedNetworkOptions() {
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            String options = "";

            String[] lines = sharedNetworkObj.getoriginalarray();
            if(lines != null) {
                for(int i=0; i<lines.length; i++)
                    {
                lines[i] = tabs+"option "+lines[i]+";\n";
                options = options + lines[i];
                    }
                }
            return options;

        }
    } //end of shared network object Class

    class LinuxSubnetObject {
        /**
         * One instance reused for every subnet in processLinuxSubnet's loop; each read overwrites
         * it.
         */
        public LinuxSubnet linuxSubnetObj = new LinuxSubnet();

        void getLinuxSubnet(SummaryObject objname) throws DNIPDBAccessException {

        try {
            linuxSubnetObj.read(Context,objname.getDN());
        }catch(DNIPDBAccessException e) {
            ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP427")+" "+e);
            DebugMsg.println(" <LinuxSubnetObject:getLinuxSubnet>"+ e);
            throw e;
        }
        }
        String declareSubnet() {
            String tabs = "";
            for(int i=0; i<level-1; i++)
                tabs = tabs+tab;

            return tabs+"subnet "+linuxSubnetObj.getCN()+" netmask "+linuxSubnetObj.getSubnetMask().toString()+" {\n";
        }
        /**
         * Returns "" when the subnet has no statement object, so declareSubnet's header is
         * followed directly by the options.
         */
        String getLinuxSubnetStatements() {
            String statements = "";
            String[] lines = null;
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            if(linuxSubnetObj.getDHCPStatement() != null)
                lines = linuxSubnetObj.getDHCPStatement().getStatement();

            if(lines != null) {
            for(int i=0; i<lines.length; i++)
                statements = statements+tabs+lines[i]+";\n";
            }
            return statements;
        }

        /**
         * Same line format as the other option helpers: level tabs, "option ", the stored text,
         * ";" and a newline.
         */
        String getLinuxSubnetOptions() {
            String options = "";
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            String[] lines =  linuxSubnetObj.getoriginalarray();

            if(lines != null) {
                for(int i=0; i<lines.length; i++) {
            lines[i] = tabs+"option "+lines[i]+";\n";
            options = options+lines[i];
            }
            }

            return options;
        }
    }

        /*      POOL OBJECT             */
    /***************************************************/

    class LinuxPoolObject {
        /**
         * One pool instance reused for every pool in processLinuxPool's loop.
         */
        public AddressPool linuxPoolObj  = new AddressPool();

        void getLinuxPoolObject(SummaryObject objname) throws DNIPDBAccessException {
            try {
            linuxPoolObj.read(Context,objname.getDN());
            }catch(DNIPDBAccessException e) {
            ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP429")+" "+e);
            DebugMsg.println("<AddressPoolObject:getAddressPool> "+ e);
            throw e;
        }
        }

        /**
         * Opens the pool block with level-1 tabs, matching the closing brace built in
         * processLinuxPool.
         */
        String declarePool() {

            String text = "";
            String tabs = "";
            for(int i=0; i<level-1; i++)
            tabs = tabs+tab;

            text = text+tabs+"pool {\n";
            return text;
        }

        /**
         * Written as a "#" comment line, so the pool's name is carried in the file without
         * becoming a configuration statement.
         */
        String getPoolName() {
            String text = "";
            String tabs = "";
            for(int i=0; i<level; i++)
            tabs = tabs+tab;

            text = text+tabs+"#poolName: "+linuxPoolObj.getCN()+";\n";

            return text;
        }

        /**
         * Statements come from getStatementArray and each gets level tabs plus ";" and a newline;
         * a null array yields "".
         */
        String getPoolStatements() {
            String tabs = "";
            for(int i=0; i<level; i++)
            tabs = tabs+tab;


            String text = "";
            String[] statements = linuxPoolObj.getStatementArray();

            if(statements!=null) {
            for(int i=0; i< statements.length; i++)
                text = text+tabs+statements[i]+";\n";
            }
            return text;

        }

        /**
         * The range line is always written; its text is whatever getRange returns converted to a
         * string.
         */
        String getPoolRange() {
            String tabs = "";
            for(int i=0; i<level; i++)
            tabs = tabs+tab;

            return tabs+"range "+linuxPoolObj.getRange()+";\n";
        }

        String getPoolOptions() {
            String options = "";
            String tabs="";
            for(int i=0; i<level; i++)
            tabs = tabs+tab;

            String[] lines =  linuxPoolObj.getoriginalarray();

            if(lines != null) {
            for(int i=0; i<lines.length; i++) {
                lines[i] = tabs+"option "+lines[i]+";\n";
                options = options+lines[i];
            }
            }

            return options;
        }


    }

        /*      HOST OBJECT             */
    /*******************************************************/

    class LinuxHostObject {
        /**
         * One host instance reused for every host in processLinuxHost's loop.
         */
        public Host hostObj = new Host();

        void getHostObject(SummaryObject objname) throws DNIPDBAccessException {
            try {
            hostObj.read(Context,objname.getDN());
            }catch(DNIPDBAccessException e) {
            ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP430")+" "+e);
            DebugMsg.println("<HostObject:getHost> "+ e);
            throw e;
        }
        }

        /**
         * Opens the host block at level-1 tabs; processLinuxHost closes it at the same
         * indentation.
         */
        String getHostName() {
            String tabs = "";
            for(int i=0; i<level-1; i++)
            tabs = tabs+tab;

            return tabs+"host "+hostObj.getCN()+" {\n";
        }

        /**
         * A host without a client ID produces no line, so the block simply omits the identifier
         * option.
         */
        String getHostClientID() {
            String tabs = "";
            for(int i=0; i<level; i++)
            tabs = tabs+tab;

        if(hostObj.getClientID() == null)
        return "";
        return tabs+"option dhcp-client-identifier "+hostObj.getClientID()+";\n";
        }

        /**
         * The hardware line is written only when a MAC address is set, combining the stored
         * hardware type with the address.
         */
        String getMACAddress() {
        String tabs = "";
            for(int i=0; i<level; i++)
            tabs = tabs+tab;

        if(hostObj.getMacAddress() == null)
        return "";
            return tabs+"hardware "+hostObj.getMacType()+" "+hostObj.getMacAddress()+";\n";
        }

        /**
         * Always emits a default-lease-time line, whatever getLeaseTime returns.
         */
        String getLeaseTime() {
        String tabs = "";
            for(int i=0; i<level; i++)
            tabs = tabs+tab;

            return tabs+"default-lease-time "+hostObj.getLeaseTime()+";\n";
        }

        String getHostStatements() {

        String statements = "";
            String tabs = "";
            for(int i=0; i<level; i++)
            tabs = tabs+tab;

            // No statement lines when the host has no statement object; each line needs at least
            // one token.
            LinuxStatement hostStatement = hostObj.getDHCPStatement();
            if(hostStatement == null)
                return statements;
            String[] lines = hostStatement.getStatement();
        for(int i=0; i<lines.length; i++) {

        StringTokenizer strTok = new StringTokenizer(lines[i]);
        // Statements whose first word is default-lease-time are dropped because getLeaseTime has
        // already written that setting for this host.
        if(strTok.nextToken().equals("default-lease-time")) {
        continue;
        }
        statements = statements+tabs+lines[i]+";\n";
        }

            return statements;
        }

        /**
         * Options come from getoriginaloptionsarray and are formatted like the other option
         * helpers, overwriting the array's entries with the finished lines.
         */
        String getLinuxHostOptions() {
            String options = "";
            String tabs = "";
            for(int i=0; i<level; i++)
            tabs = tabs+tab;

            String[] lines =  hostObj.getoriginaloptionsarray();
            if(lines != null) {
                for(int i=0; i<lines.length; i++) {
                    lines[i] = tabs+"option "+lines[i]+";\n";
                    options = options+lines[i];
                }
            }
            return options;
        }
    }

    /*     USER CLASS OBJECT         */
    /******************************************************/

    class LinuxUserClassObject {
        /**
         * One user class instance reused for every class in processLinuxUserClass's loop.
         */
        public LinuxUserClass userClassObj = new LinuxUserClass();

        void getUserClassObject(SummaryObject objname) throws DNIPDBAccessException {
            try {
                userClassObj.read(Context, objname.getDN());
                }catch(DNIPDBAccessException e) {
                ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP431")+" "+e);
                DebugMsg.println("<LinuxUserClassObject:getHost> "+ e);
                throw e;
                }
        }

        String declareUserClass() {
            String tabs = "";
            for(int i=0; i<level-1; i++)
                tabs = tabs+tab;

            // The class name is written in double quotes, as the display name may contain spaces.
            return tabs+"class \""+userClassObj.getDisplayName() + "\" {\n";
        }


        String getClassStatements() {
            String statements = "";
            String[] lines = null;
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            if(userClassObj.getStatements() != null)
                {
                lines = userClassObj.getStatements().getStatement();
                for(int i=0; i<lines.length; i++)
                    {
                    // Strips one trailing semicolon so every line ends with exactly one after the
                    // append below; for example "match if x;" becomes "match if x" and is written
                    // as "match if x;".
                    if(lines[i].charAt(lines[i].length()-1) == ';')
                        lines[i] = lines[i].substring(0, lines[i].length()-1);
                    statements = statements + tabs + lines[i] + ";\n";
                    }
                }
            return statements;
        }

        /**
         * Unlike the other option helpers this builds the string without overwriting the stored
         * array.
         */
        String getClassOptions(){
            String options = "";
            String tabs = "";
            for(int i=0 ;i<level; i++)
                tabs = tabs+tab;
            String[] lines = userClassObj.getoriginalarray();
            if(lines != null) {
                for(int i=0; i<lines.length; i++)
                options = options+tabs+"option "+lines[i]+";\n";
            }
            return options;
        }
    }

    /*     Failover PEER        */
    /******************************************************/

    class LinuxFailoverPeerObject {
        /**
         * One peer instance reused for every failover peer in processLinuxFailoverPeer's loop.
         */
        public LinuxFailoverPeer failoverPeerObj = new LinuxFailoverPeer();

        void getFailoverPeerObject(SummaryObject objname) throws DNIPDBAccessException {
            try {
                failoverPeerObj.read(Context, objname.getDN());
                }catch(DNIPDBAccessException e) {
                ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP431")+" "+e);
                DebugMsg.println("<LinuxUserClassObject:getHost> "+ e);
                throw e;
                }
        }

        String declareFailoverPeer() {
            String tabs = "";
            for(int i=0; i<level-1; i++)
                tabs = tabs+tab;

            // The peer name is quoted in the header, which opens at level-1 tabs.
            return tabs+"failover peer \""+failoverPeerObj.getDisplayName()+"\" {\n";
        }

        /**
         * Primary view: its own address is the primary server and its peer is the secondary; both
         * lines are written only when a primary server is set.
         */
        String getServerForPrimary() {
            String statements = "";
            String line = null;
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            if(failoverPeerObj.getPrimaryServer() != null) {
                line = "address "+failoverPeerObj.getPrimaryServer().toString();
                statements = statements + tabs + line + ";\n";
                line = "peer address "+failoverPeerObj.getSecondaryServer().toString();
                statements = statements + tabs + line + ";\n";
            }
            return statements;
        }

        /**
         * Primary view of the ports: its own port is the primary port and the peer port the
         * secondary, written only when a primary port is set.
         */
        String getPortForPrimary() {
            String statements = "";
            String line = null;
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            if(failoverPeerObj.getPrimaryPort() != null) {
                line = "port "+failoverPeerObj.getPrimaryPort().toString();
                statements = statements + tabs + line + ";\n";
                line = "peer port "+failoverPeerObj.getSecondaryPort().toString();
                statements = statements + tabs + line + ";\n";
            }
            return statements;
        }

        /**
         * Secondary view: the two servers are swapped, so "address" is the secondary server and
         * "peer address" the primary.
         */
        String getServerForSecondary() {
            String statements = "";
            String line = null;
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            if(failoverPeerObj.getPrimaryServer() != null) {
                line = "address "+failoverPeerObj.getSecondaryServer().toString();
                statements = statements + tabs + line + ";\n";
                line = "peer address "+failoverPeerObj.getPrimaryServer().toString();
                statements = statements + tabs + line + ";\n";
            }
            return statements;
        }

        /**
         * Secondary view of the ports, swapped in the same way as the addresses.
         */
        String getPortForSecondary() {
            String statements = "";
            String line = null;
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            if(failoverPeerObj.getPrimaryPort() != null) {
                line = "port "+failoverPeerObj.getSecondaryPort().toString();
                statements = statements + tabs + line + ";\n";
                line = "peer port "+failoverPeerObj.getPrimaryPort().toString();
                statements = statements + tabs + line + ";\n";
            }
            return statements;
        }

        /**
         * Returns "" when no split is stored; processLinuxFailoverPeer relies on that empty string
         * to pick the secondary role.
         */
        String getSplit() {
            String statements = "";
            String line = null;
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            if(failoverPeerObj.getSplit() != null) {
                line = "split "+failoverPeerObj.getSplit().toString();
                statements = statements + tabs + line + ";\n";
            }
            return statements;
        }

        String getSecondary() {
            String statements = "";
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            statements = statements + tabs + "secondary;\n";
            return statements;
        }

        String getPrimary() {
            String statements = "";
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            statements = statements + tabs + "primary;\n";
            return statements;
        }

        /**
         * Each optional setting below follows the same rule: no value, no line.
         */
        String getMclt() {
            String statements = "";
            String line = null;
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            if(failoverPeerObj.getMclt() != null) {
                line = "mclt "+failoverPeerObj.getMclt().toString();
                statements = statements + tabs + line + ";\n";
            }
            return statements;
        }

        String getLoadBalance() {
            String statements = "";
            String line = null;
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            if(failoverPeerObj.getLoadBalance() != null) {
                // The load balance value is written after the fixed phrase "load balance max
                // seconds".
                line = "load balance max seconds " + failoverPeerObj.getLoadBalance().toString();
                statements = statements + tabs + line + ";\n";
            }
            return statements;
        }

        String getUnackedUpdate() {
            String statements = "";
            String line = null;
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            if(failoverPeerObj.getUnackedUpdate() != null) {
                line = "max-unacked-updates "+failoverPeerObj.getUnackedUpdate().toString();
                statements = statements + tabs + line + ";\n";
            }
            return statements;
        }

        String getResponseDelay() {
            String statements = "";
            String line = null;
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            if(failoverPeerObj.getResponseDelay() != null) {
                line = "max-response-delay "+failoverPeerObj.getResponseDelay().toString();
                statements = statements + tabs + line + ";\n";
            }
            return statements;
        }

    }

    /*     Zone OBJECT         */
    /******************************************************/

    class LinuxZoneObject {
        /**
         * One zone instance reused for every zone in processLinuxZone's loop.
         */
        public LinuxZone zoneObj = new LinuxZone();

        void getLinuxZoneObject(SummaryObject objname) throws DNIPDBAccessException {
            try {
                zoneObj.read(Context, objname.getDN());
                }catch(DNIPDBAccessException e) {
                ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP432")+" "+e);
                DebugMsg.println("<LinuxZoneObject:getHost> "+ e);
                throw e;
                }
        }

        String declareZone() {
            String tabs = "";
            for(int i=0; i<level-1; i++)
                tabs = tabs+tab;

            // Zone header uses the zone's CN and opens at level-1 tabs.
            return tabs+"zone "+zoneObj.getCN()+" {\n";
        }

        /**
         * The key line carries the key's DN as stored and is omitted when the zone has no key
         * reference.
         */
        String getZoneTSIGKeyRef() {
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

        if((zoneObj.getKeyDN() == null))
        return "";
        return tabs+"key "+zoneObj.getKeyDN()+";\n";
        }

        /**
         * The primary line is always written with whatever getZoneServer returns.
         */
        String getDNSServerRef() {
        String tabs = "";
            for(int i=0; i<level; i++)
            tabs = tabs+tab;

            return tabs+"primary "+zoneObj.getZoneServer()+";\n";
        }
    }

    /*     TSIG KEY OBJECT         */
    /******************************************************/

    class TSIGKeyObject {
        /**
         * One key instance reused for every key in processTSIGKey's loop.
         */
        public LinuxTSIG keyObj = new LinuxTSIG();

        void getTSIGKeyObject(SummaryObject objname) throws DNIPDBAccessException {
            try {
                keyObj.read(Context, objname.getDN());
                }catch(DNIPDBAccessException e) {
                ErrorList.addErrorEntry(errNo++, DNIPResources.getDnipString("EDHCP433")+" "+e);
                DebugMsg.println("<LinuxTSIGKeyObject:getHost> "+ e);
                throw e;
                }
        }

        /**
         * The key name is quoted in the header, opening at level-1 tabs.
         */
        String declareTSIGKey() {
            String tabs = "";
            for(int i=0; i<level-1; i++)
                tabs = tabs+tab;

            return tabs+"key \""+keyObj.getCN()+"\" {\n";
        }

        String getKeyDetails() {
            String tabs = "";
            for(int i=0; i<level; i++)
                tabs = tabs+tab;

            // Both lines are written only when the algorithm and the secret are both present; if
            // either is missing the block contains neither.
            if((keyObj.getKeyAlgo() == null) || (keyObj.getSecretKey() == null))
                return "";
            return tabs+"algorithm "+keyObj.getKeyAlgo()+";\n" + tabs+"secret "+keyObj.getSecretKey()+";\n";
        }
    }
}
