package com.novell.dnip.management;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPDBError;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.LinuxDHCPOptions;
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
import com.novell.dnip.ui.UpdateLinuxTree;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DebugMsg;

import java.awt.Component;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.swing.JFrame;

/**
 * All parsing state lives in instance fields that run and the create methods read and advance in
 * turn. The progress getters at the end let another thread follow the import while run is working.
 */
public class ImportLinuxDHCP implements Runnable, ProgressIndication
{
    private DirContext Context = DNIPDoc.context;

    private String filename;

    /**
     * percentDone is the finished percentage reported by getPercentValue. maxIncrements is the
     * upper end of the step now in progress, reported by getCurrentIncrementalPercentValue; it
     * starts at 5 and becomes percentDone + incremental once the service exists.
     */
    private int percentDone, maxIncrements = 5;

    /**
     * Stays 0 from the constructor unless the probe open at the start of run fails, where it
     * becomes 1.
     */
    private int errorCode;

    private String statustext;

    private Thread runner;

    /**
     * Maps a zone name, with quotes removed, to the key reference token from that zone's "key"
     * statement. createLinuxZone fills it, and run reads it after all declarations to set key
     * references on the stored zones.
     */
    private Hashtable keyTable = new Hashtable();

    private JFrame mainFrame;

    private String serviceName;

    private String serviceContext;

    /**
     * Either a server DN or the L3064 resource string; run turns the latter into null, which means
     * no server gets a reference to the new service.
     */
    private String defaultServer;

    /**
     * Created in run, then replaced by its updated clone; its DN is the parent passed to every
     * top-level create method.
     */
    private LinuxService service = new LinuxService();

    /**
     * Opened in run for the parse passes, read only through getLine, and closed in run's finally
     * block.
     */
    private DataInputStream dis;

    /**
     * braceCount is the current brace nesting depth; the create methods raise it on '{' and lower
     * it on '}', and createLinuxSubnet and createFailoverPeer keep a local copy to recognise the
     * brace that closes their own block. lineNo counts logical statements returned by getLine,
     * comment markers included, and is the position written with every ErrorList entry.
     */
    private int braceCount = 0, lineNo = 0;

    /**
     * The current logical statement, shared between run and the create methods. A create method
     * reads its header from it, advances it with getLine, and leaves it on the last statement it
     * consumed.
     */
    private String line;

    /**
     * Counter for default pool names. createLinuxPool increments it before use, so the first pool
     * without a name marker is called "pool2", the next "pool3", and named pools also advance it.
     */
    private int poolIndex = 1;

    /**
     * Number of declarations the caller expects; it only sizes the progress step, and 0 leaves the
     * bar at 5 percent until the import ends.
     */
    private int estimate = 0;

    /**
     * Percentage added after each handled declaration, computed in run as 90 / estimate with
     * integer division.
     */
    private int incremental = 0;

    private String serviceDN;

    /**
     * Text already read from the file but not yet returned by getLine; it starts empty, so the
     * first call reads a physical line.
     */
    private String leftOver = "";

    /**
     * Title prefix for the message box shown when the file cannot be opened.
     */
    private String strError = DNIPResources.getDnipString("L2001");

    /**
     * Public and static; run sets it to false at its start and, once the parse passes finish,
     * deletes the new service if it is true. Nothing in this class sets it to true.
     */
    public static boolean deleteFlag = false;

    /**
     * Working map from a server statement's first word to the rest of that statement, filled and
     * read by updateServerStatements.
     */
    private Hashtable stmtsHash = new Hashtable();

    /**
     * Declaration keywords. A statement whose first token is a key ends the global section in run
     * and the option and statement part of a subnet or shared network body. This class only tests
     * membership; the Integer values are not read here.
     */
    public static Hashtable ImportOptionsTable = new Hashtable();

    // Initializing the Hashtable for all valid strings.
    static
    {
        ImportOptionsTable.put("subnet", new Integer(1));
        ImportOptionsTable.put("shared-network", new Integer(2));
        ImportOptionsTable.put("class", new Integer(3));
        ImportOptionsTable.put("host", new Integer(4));
        ImportOptionsTable.put("zone", new Integer(5));
        ImportOptionsTable.put("key", new Integer(6));
        // "pool" is listed so that it ends a subnet's own options and starts createLinuxPool; at
        // the top level run has no branch for it and logs EDHCP410.
        ImportOptionsTable.put("pool", new Integer(7));
        ImportOptionsTable.put("failover", new Integer(8));
    }

    /**
     * parent is used only to centre the new mainFrame. Nothing is read here: run opens the file,
     * and estimate only sizes the progress step.
     */
    public ImportLinuxDHCP(Component parent, String fname, String servName,
            String servContext, String defaultServer, int estimate)
    {
        super();
        filename = fname;
        this.serviceContext = servContext;
        this.serviceName = servName;
        this.defaultServer = defaultServer;
        errorCode = 0;
        mainFrame = new JFrame();
        DNIPUtility.centerScreen(parent, mainFrame); // Center to the parent frame
        this.estimate = estimate;
    }

    /**
     * A new thread is started only when runner is null, so a second call while a thread is
     * recorded does nothing.
     */
    public void start()
    {
        if (runner == null)
        {
            runner = new Thread(this);
            runner.start();
        }
    }

    /**
     * The worker thread is stopped with Thread.stop if it is still alive, and runner is cleared so
     * that a later start creates a new thread.
     */
    public void stop()
    {
        if ((runner != null) && (runner.isAlive()))
        {
            runner.stop();
        }
        runner = null;
    }

    // get next line of input, stripping leading and trailing whitespace
    // and returning null at eof

    private String getLine() throws IOException
    {
        // Returns the next logical statement: the text in leftOver up to and including the first
        // ';' outside double quotes, or the first '{' or '}' whether quoted or not. When leftOver
        // holds no terminator, another physical line is read and appended, and the method calls
        // itself again.
        String lineRead = null, finalLine = "";
        boolean inQuotes = false;
        StringTokenizer lineTok = null;

        // An empty leftOver, or one with no terminator in it, falls through to the read below.
        if (leftOver != null && leftOver.length() > 0)
        {
            for (int i = 0; i < leftOver.length(); i++)
            {
                // Track whether we are inside quotes
                if (leftOver.charAt(i) == '"')
                {
                    // inQuotes starts false on every call, so quote tracking begins right after
                    // the previous terminator. In 'option domain-name "a;b";' the ';' between the
                    // quotes is passed over and the cut is made at the final one.
                    inQuotes = !inQuotes;
                }
                if ((leftOver.charAt(i) == ';' && !inQuotes)
                        || (leftOver.charAt(i) == '}')
                        || (leftOver.charAt(i) == '{'))
                {
                    // A terminator as the last character empties leftOver; otherwise the text
                    // after it waits for the next call. Trace: leftOver " a; b;" gives finalLine "
                    // a;", leftOver " b;", and the call returns "a ;".
                    if (i == leftOver.length() - 1)
                    {
                        finalLine = leftOver;
                        leftOver = "";
                    }
                    else
                    {
                        finalLine = leftOver.substring(0, i + 1);
                        leftOver = leftOver.substring(i + 1);
                    }
                    // Separate the terminating character from the rest of the line
                    finalLine = finalLine
                            .substring(0, finalLine.length() - 1)
                            + " "
                            + finalLine.substring(finalLine.length() - 1);
                    lineTok = new StringTokenizer(finalLine);
                    String newLine = "";
                    // This while will ensure that tabs /spaces will be removed
                    while (lineTok.hasMoreTokens())
                    {
                        newLine += " " + lineTok.nextToken();
                    }
                    newLine = newLine.trim();

                    lineTok = new StringTokenizer(newLine, ",");
                    newLine = "";
                    while (lineTok.hasMoreTokens())
                    {
                        newLine += lineTok.nextToken().trim() + ",";
                    }
                    // This will remove the last comma
                    newLine = newLine.trim();
                    if (newLine != null && newLine.length() != 0)

                        newLine = newLine.substring(0, newLine.length() - 1);
                    // The statement keeps its terminator as its last token, set off by one space,
                    // for example "default-lease-time 600 ;", "host a {" or "}".
                    return newLine;
                }
            }
        }
        try
        {

            // At end of file null is returned even when leftOver still holds text with no
            // terminator; that text is never returned.
            if ((lineRead = dis.readLine()) == null)
            {
                return lineRead;
            }
            // A physical line that starts with '#' is cut to the span from '#' through the next
            // ';'; any other line containing '#' is cut before the '#'.
            // That span is how a marker such as "#poolName: lab;" reaches createLinuxPool. A line
            // that starts with '#' and has no ';' becomes empty and is skipped.
            if (lineRead.indexOf('#') >= 0)
            {
                int hash = lineRead.indexOf('#');
                int semi = lineRead.indexOf(';', hash);
                if (lineRead.substring(0, hash).trim().length() == 0 && semi >= 0)
                    lineRead = lineRead.substring(hash, semi + 1);
                else
                    lineRead = lineRead.substring(0, hash);
            }
            // An empty physical line, or one that the '#' cut reduces to nothing, is passed over
            // by recursing for the next line without touching leftOver.
            if (lineRead == null || lineRead.length() == 0)
            {
                return getLine();
            }
            lineRead = lineRead.trim();

            leftOver += " " + lineRead;
            return getLine();
        }
        catch (IOException e)
        {
            // The stack trace is printed and the exception is rethrown; the caller logs it to
            // ErrorList.
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void run()
    {
        // This try exists only so that the finally block closes dis on every one of the many
        // return paths below.
        try
        {
        lineNo = 0;
        // Per-run state is reset together with the shared error log before anything is read.
        deleteFlag = false;
        String[] serverStmts = null;
        String tempStr = "";
        ArrayList alOptions = new ArrayList(), alStatements = new ArrayList();
        ArrayList servStatements = new ArrayList();
        StringTokenizer strTok, str;
        ErrorList.resetErrorLog();
        FileInputStream fis;

        try
        {
            // The file is opened and closed only to test that it can be read, so an unreadable
            // file is reported in a message box, logged as EDHCP407 and marked with errorCode 1
            // before any directory object exists.
            fis = new FileInputStream(filename);
            fis.close();
        }
        catch (IOException e)
        {
            DebugMsg.println("Error opening file" + filename + "(" + e + ")");
            Object[] arguments = new Object[2];
            arguments[0] = (Object) filename;
            arguments[1] = (Object) e;
            DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, strError
                    + ": EDHCP310", "EDHCP310", arguments);
            b.show();
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP407")
                    + " " + e);
            percentDone = 100;
            errorCode = 1;
            return;
        }
        statustext = DNIPResources.getDnipString("MDHCP111");
        Thread runner = this.runner;
        Thread.yield();

        // Set up the service.
        DNIPDoc.lastContext = serviceContext;
        service.setCN("cn=" + serviceName);
        // When the L3064 resource string was chosen, defaultServer becomes null and updateServer
        // is skipped later; otherwise the service records the server DN.
        if (defaultServer.equals(DNIPResources.getDnipString("L3064")))
            defaultServer = null;
        else
        {
            service.setServerDNRef(defaultServer);
        }
        String[] strOptions;
        String[] orderedOptions;
        String[] strStatements;
        Vector customoptions, optionvalues;
        LinuxStatement servStmt, serverStmt;
        try
        {
            // First pass: reads global options and statements until the first declaration keyword.
            dis = new DataInputStream(new FileInputStream(filename));

            while ((line = getLine()) != null)
            {
                line = line.trim();
                lineNo++;

                // check whether it's not a comment line nor an empty line.
                if (!line.startsWith("#") && line.length() != 0)
                {
                    // Removing the ';' leaves a trailing space that getLine put before it. A
                    // statement that was only ";" becomes empty and stops the import with EDHCP410
                    // before the service exists.
                    if (line.charAt(line.length() - 1) == ';')
                        line = line.substring(0, line.length() - 1);
                    // check whether it contains a valid string
                    if (line == null || line.length() == 0)
                    {
                        ErrorList.addErrorEntry(lineNo, DNIPResources
                                .getDnipString("EDHCP410"));
                        percentDone = 100;
                        return;
                    }
                    strTok = new StringTokenizer(line);
                    tempStr = strTok.nextToken();

                    // The first declaration ends the global section. break leaves line holding
                    // that declaration for the dispatch loop below, and lineNo already counts it.
                    if (ImportOptionsTable.containsKey(tempStr))
                        break;

                    // Options keep their value tokens but get a lower-case name: "option
                    // Domain-Name "lab" ;" is stored as "domain-name "lab"".
                    if (line.startsWith("option"))
                    {
                        tempStr = "";

                        strTok = new StringTokenizer(line);
                        strTok.nextToken();
                        tempStr += strTok.nextToken().toLowerCase() + " ";
                        while (strTok.hasMoreElements())
                        {
                            tempStr += strTok.nextToken() + " ";

                        }
                        tempStr = tempStr.trim();
                        alOptions.add(tempStr);
                    }
                    else
                    {
                        tempStr = "";
                        strTok = new StringTokenizer(line);
                        // Statements that LinuxStatement knows for the service type go to the
                        // service unless they begin with "not". Those it knows for the server
                        // type, any "not ..." statement and deny, allow or ignore client-updates
                        // go to the server. Anything else stops the import with EDHCP410, and
                        // nothing is created.
                        servStmt = new LinuxStatement(DNIPDoc.DHCPSERVICE);
                        serverStmt = new LinuxStatement(DNIPDoc.LINUXDHCPSERVER);
                        String firstWord = strTok.nextToken();
                        String secondWord = null;
                        if (strTok.hasMoreElements())
                        {
                            secondWord = strTok.nextToken();
                        }
                        tempStr = firstWord;
                        if (secondWord != null)
                            tempStr = firstWord + " " + secondWord;

                        while (strTok.hasMoreElements())
                        {
                            tempStr += (" " + strTok.nextToken() + " ");
                        }

                        tempStr = tempStr.trim();
                        if (servStmt.getStatementIndex(firstWord) != -1
                                && !(firstWord.equals("not")))
                        {
                            alStatements.add(tempStr);
                        }
                        else if ((serverStmt.getStatementIndex(firstWord) != -1)
                                || firstWord.equals("not"))
                        {
                            servStatements.add(tempStr);
                        }
                        else if (secondWord
                                .equals("client-updates")
                                && (firstWord.equals("deny")
                                        || firstWord.equals("allow") || firstWord
                                        .equals("ignore")))
                        {
                            servStatements.add(tempStr);
                        }
                        else
                        {
                            ErrorList.addErrorEntry(lineNo, DNIPResources
                                    .getDnipString("EDHCP410"));
                            percentDone = 100;
                            return;
                        }
                    }
                }
            }

            strOptions = new String[alOptions.size()];
            orderedOptions = new String[alOptions.size()];
            for (int i = 0; i < alOptions.size(); i++)
                strOptions[i] = alOptions.get(i).toString();
            customoptions = new Vector();
            optionvalues = new Vector();
            // Sort the options according to attributes present in the service.
            for (int in = 0; in < strOptions.length; in++)
            {
                str = new StringTokenizer(strOptions[in]);
                String optionName = str.nextToken();
                // An option counts as a custom definition when its name is not in
                // LinuxOptionsTable and at least four tokens follow it: "my-opt code 224 = text"
                // has the name my-opt and four more tokens, so it goes to customoptions.
                if ((LinuxDHCPOptions.LinuxOptionsTable.get(optionName)) == null
                        && (str.countTokens() >= 4))
                    customoptions.add(strOptions[in]);
                else
                    optionvalues.add(strOptions[in]);
            }
            int val = 0;
            int indexO = 0;
            if (customoptions != null)
            {
                // orderedOptions lists all custom definitions first, then the other options, each
                // group in file order, and its length equals alOptions.size(). Options [A plain, B
                // custom, C plain] give [B, A, C].
                for (indexO = 0; indexO < customoptions.size(); indexO++)
                {
                    orderedOptions[indexO] = customoptions.elementAt(indexO)
                            .toString();
                }
            }
            if (optionvalues != null)
            {
                for (val = 0; val < optionvalues.size(); val++, indexO++)
                {
                    orderedOptions[indexO] = optionvalues.elementAt(val)
                            .toString();
                }
            }
            @SuppressWarnings("unused")
            LinuxDHCPOptions options = new LinuxDHCPOptions(strOptions);
            strStatements = new String[alStatements.size()];
            for (int i = 0; i < alStatements.size(); i++)
                strStatements[i] = alStatements.get(i).toString();
            serverStmts = new String[servStatements.size()];
            for (int i = 0; i < servStatements.size(); i++)
                serverStmts[i] = servStatements.get(i).toString();

        }

        catch (Exception e)
        {
            // Any exception in the first pass, I/O or parsing, is logged as EDHCP407 and ends the
            // import before any directory object is created.
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP407")
                    + " " + e);
            percentDone = 100;
            return;
        }
        // Now create the service, then continue importing
        try
        {
            // The service DN is built from serviceContext with one more component named
            // serviceName, and that DN becomes the default service while the import runs.
            DirNameTokenizer parsedName = new DirNameTokenizer(DNIPDoc.context, serviceContext);
            parsedName.addComponent(null, serviceName);
            serviceDN = parsedName.toString();
        }
        catch (DNIPDBAccessException ex)
        {
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP401")
                    + " " + ex);
            percentDone = 100;
            return;
        }
        DNIPDoc.setDefaultService(serviceDN);

        try
        {
            // The service is created under the locator DN. A clone carrying the custom option
            // definitions is then written with update, which receives both the stored object and
            // the clone. service becomes that clone and is read back by DN, so the ordered options
            // and the statements are applied to the stored state, with the definitions written in
            // a separate update before the ordered option list.
            service.create(DNIPDoc.context, serviceContext,
                    DNIPDoc.linuxdhcpLocator.getDN());
            LinuxService newService = (LinuxService) service.clone();
            newService.setcustomoption(customoptions);
            service.update(DNIPDoc.context, newService);
            service = newService;
            service.read(DNIPDoc.context, service.getDN());
            service.updateforimportOptions(DNIPDoc.context, service,
                    orderedOptions);

            LinuxStatement statements = new LinuxStatement(DNIPDoc.DHCPSERVICE, strStatements);
            updateServiceStatements(service, statements);
            // With a default server, the new service DN is added to that server's references and
            // the collected server statements are merged into its own.
            if (defaultServer != null)
            {
                updateServer(defaultServer, service.getDN(), serverStmts);
            }
            UpdateLinuxTree.addNewServiceToList(service, true);
        }
        catch (DNIPDBAccessException e)
        {
            // An existing entry with the same name is reported as EDHCP434, any other failure as
            // EDHCP402; in both cases nothing else is imported.
            if (e.getCCode() == DNIPDBError.ERR_ENTRY_ALREADY_EXISTS)
                ErrorList.addErrorEntry(lineNo, DNIPResources
                        .getDnipString("EDHCP434")
                        + " " + e);
            else
                ErrorList.addErrorEntry(lineNo, DNIPResources
                        .getDnipString("EDHCP402")
                        + " " + e);
            percentDone = 100;
            return;
        }

        percentDone = 5; // 5 percent attributable to creating the service
        // With estimate 7, incremental is 12: after the first declaration percentDone is 17 and
        // maxIncrements 29. An estimate above 90 makes incremental 0.
        if (estimate != 0)
            incremental = 90 / estimate;

        maxIncrements = percentDone + incremental;

        // call the necessary method based on first token

        try
        {
            // The declaration that ended the first pass was already counted, and the loop
            // increments lineNo again before handling it.
            lineNo--;
            // line is null when the file holds no declaration, and then the dispatch loop is
            // skipped.
            if (line != null)
            {
                // Each create method starts from line and returns with line on the last statement
                // it consumed, and the while condition then fetches the statement after it. A
                // first word with no branch, "pool" included, is logged as EDHCP410 and the loop
                // goes on.
                do
                {
                    line = line.trim();
                    lineNo++;
                    if (line.startsWith("#") || line.length() == 0)
                        continue;

                    strTok = new StringTokenizer(line);
                    tempStr = strTok.nextToken();
                    if (tempStr.equals("subnet"))
                    {
                        createLinuxSubnet(service.getDN(), DNIPDoc.DHCPSERVICE);

                    }
                    else if (tempStr.equals("shared-network"))
                    {
                        createSharedNetwork(service.getDN());
                    }
                    else if (tempStr.equals("host"))
                    {
                        createHost(service.getDN());
                    }
                    else if (tempStr.equals("class"))
                    {
                        createUserClass(service.getDN());
                    }
                    else if (tempStr.equals("zone"))
                    {
                        createLinuxZone(service.getDN());
                    }
                    else if (tempStr.equals("key"))
                    {
                        createTSIGKey(service.getDN());
                    }
                    else if (tempStr.equals("failover"))
                    {
                        createFailoverPeer(service.getDN());
                    }
                    else
                        ErrorList.addErrorEntry(lineNo, DNIPResources
                                .getDnipString("EDHCP410")
                                + " ");
                    // The step is added once per top-level declaration here; createLinuxSubnet and
                    // createSharedNetwork add it again for every nested declaration they handle.
                    percentDone += incremental;
                    maxIncrements = Math.min(100, percentDone + incremental);
                }
                while (((line = getLine()) != null));
            }
        }
        catch (IOException e)
        {
            ErrorList.addErrorEntry(lineNo, tempStr + " "
                    + DNIPResources.getDnipString("EDHCP403") + e);
            DNIPDoc.setDefaultService(null);
            percentDone = 100;
            Thread.yield();
            return;
        }

        catch (Exception e)
        {
            try
            {
                service.delete(DNIPDoc.context, true);
            }
            catch (DNIPDBAccessException e1)
            {
                ErrorList.addErrorEntry(lineNo, DNIPResources
                        .getDnipString("ELDHCP1")
                        + DNIPResources.getDnipString("ENDS627"));
                percentDone = 100;
                DNIPDoc.setDefaultService(null);
                return;
            }
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP401"));
            percentDone = 100;
            DNIPDoc.setDefaultService(null);
            return;
        }
        // lineNo is 0 only when the file gave no statement at all; the service is then deleted the
        // same way as when deleteFlag is set.
        if (deleteFlag || lineNo <= 0)
        {
            try
            {
                service.delete(DNIPDoc.context, true);
            }
            catch (DNIPDBAccessException e1)
            {
                ErrorList.addErrorEntry(lineNo, DNIPResources
                        .getDnipString("ELDHCP1")
                        + DNIPResources.getDnipString("ENDS627"));
                percentDone = 100;
                DNIPDoc.setDefaultService(null);
                return;
            }
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP401"));
            percentDone = 100;
            DNIPDoc.setDefaultService(null);
            return;
        }
        // Zone pass: every zone stored under the service is read, cloned and written back, and a
        // zone whose CN is a key in keyTable gets the recorded key reference on the clone.
        try
        {
            LinuxZone zoneObj = new LinuxZone();
            Vector vSummaryList = LinuxZone.getSummaryObjectList(
                    DNIPDoc.context, service.getDN());
            if (vSummaryList != null && !vSummaryList.isEmpty())
            {
                SummaryObject obj;
                for (Enumeration aR = vSummaryList.elements(); aR
                        .hasMoreElements();)
                {
                    obj = (SummaryObject) aR.nextElement();
                    zoneObj.read(DNIPDoc.context, obj.getDN());
                    LinuxZone zoneClone = (LinuxZone) zoneObj.clone();
                    String zoneName = zoneObj.getCN();
                    if (keyTable.containsKey(zoneName))
                    {
                        String keyRef = keyTable.get(zoneName).toString();
                        zoneClone.setKeyDN(keyRef);
                    }
                    // The update runs for every zone, whether or not a key reference was set on
                    // the clone.
                    zoneObj.update(DNIPDoc.context, zoneClone);
                }
            }
            percentDone = 100;
        }
        catch (DNIPDBAccessException e1)
        {
            // A directory error in the zone pass is logged as EDHCP404 and ends the import; the
            // service and its contents remain.
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP404")
                    + " " + e1);
            percentDone = 100;
            DNIPDoc.setDefaultService(null);
            Thread.yield();
            return;
        }
        try
        {
            dis.close();
        }
        catch (IOException e)
        {
            return;
        }

        // The default service set before the service was created is cleared on this normal path.
        DNIPDoc.setDefaultService(null);
        Thread.yield();

        if (percentDone != 100)
            statustext = DNIPResources.getDnipString("MDHCP110");
        else
            statustext = DNIPResources.getDnipString("M0002");
        }
        finally
        {
            // Runs on every exit from run, including the early returns, so the input stream is
            // released.
            if (dis != null)
            {
                try
                {
                    dis.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses a "subnet ADDR netmask MASK" block under parentDN, which is a service or a shared
     * network as parentType says. A valid subnet collects options and statements up to its first
     * nested declaration or its '}', is created, and then handles nested host and pool blocks
     * until its closing brace. An invalid address or mask makes it skip the whole block by
     * counting braces.
     */
    protected void createLinuxSubnet(String parentDN, int parentType)
    {
        String name = "", tempStr = null;
        int i = 0, braces = braceCount;
        ArrayList alOptions = new ArrayList(), alStatements = new ArrayList();
        StringTokenizer strTok = new StringTokenizer(line);
        strTok.nextToken();
        String subnetAddr = strTok.nextToken();
        strTok.nextToken();
        String subnetMask = strTok.nextToken();
        // A mask written with '{' attached loses it here; getLine normally already sets '{' apart
        // as its own token.
        if (subnetMask.charAt(subnetMask.length() - 1) == '{')
            subnetMask = subnetMask.substring(0, subnetMask.length() - 1);
        IPv4Address dbMask = new IPv4Address(subnetMask.trim());
        long nMask = dbMask.getIP();
        IPv4Address dbSubnetAddr = new IPv4Address(subnetAddr);
        long nSubnetAddr = dbSubnetAddr.getIP();
        // braces is a local copy of braceCount plus one for this header's '{'; it is used only to
        // skip an invalid block without changing braceCount.
        if (line.indexOf("{") != -1)
            braces++;

        if ((nSubnetAddr != 0 && !subnetAddr.equals("255.255.255.255"))
                && (nMask != 0 && !subnetMask.equals("255.255.255.255")))
        {
            @SuppressWarnings("unused")
            IPv4Address broadcastAddr = new IPv4Address(nMask | ~nMask);

            long[] laSubnet = dbSubnetAddr.getLongArray();
            long[] laMask = dbMask.getLongArray();
            boolean invalidFlag = false;
            boolean all255 = true;

            for (i = 0; i < 4; i++)
            {
                if (all255 || laMask[i] == 0)
                {
                    switch ((int) laMask[i])
                    {
                    case 0:
                        if (laSubnet[i] != 0)
                            invalidFlag = true;
                        break;
                    case 128:
                        if ((laSubnet[i] % 128) != 0)
                            invalidFlag = true;
                        break;
                    case 192:
                        if ((laSubnet[i] % 64) != 0)
                            invalidFlag = true;
                        break;
                    case 224:
                        if ((laSubnet[i] % 32) != 0)
                            invalidFlag = true;
                        break;
                    case 240:
                        if ((laSubnet[i] % 16) != 0)
                            invalidFlag = true;
                        break;
                    case 248:
                        if ((laSubnet[i] % 8) != 0)
                            invalidFlag = true;
                        break;
                    case 252:
                        if ((laSubnet[i] % 4) != 0)
                            invalidFlag = true;
                        break;
                    case 254:
                        if ((laSubnet[i] % 2) != 0)
                            invalidFlag = true;
                        break;
                    case 255:
                        if (!((laSubnet[i] <= 255) && (laSubnet[i] >= 0)))
                            invalidFlag = true;
                        break;
                    default:
                        invalidFlag = true;
                        // default case shall be invalidFlag
                        break;
                    }
                }
                else
                    invalidFlag = true;

                // all255 turns false at the first mask octet that is not 255, and the check stops
                // at the first invalid octet.
                if (laMask[i] != 255)
                    all255 = false;

                if (invalidFlag)
                    break;
            }
            // On an invalid subnet, statements are read until braces falls back to braceCount.
            // With braceCount 0: the header brings braces to 1, "host a {" to 2, its "}" to 1 and
            // the subnet's "}" to 0, which returns with line on that brace.
            if (invalidFlag)
            {
                ErrorList.addErrorEntry(lineNo, DNIPResources
                        .getDnipString("EDHCP405"));
                try
                {
                    while (true)
                    {
                        line = getLine();
                        line = line.trim();
                        lineNo++;
                        if( (!(line.startsWith("#"))) && ((line.indexOf("{") != -1) || (line.indexOf("}") != -1)) && (line.length() != 0))
                        {
                            if (line.indexOf("{") != -1)
                                braces++;
                            if (line.indexOf("}") != -1)
                            {
                                braces--;
                                if (braces == braceCount)
                                    return;
                            }
                        }
                    }
                }
                catch (IOException e)
                {
                    percentDone = 100;
                    ErrorList.addErrorEntry(lineNo, DNIPResources
                            .getDnipString("EDHCP407")
                            + " " + e);
                    return;
                }
            }
            // Only a valid subnet adds its brace to the shared braceCount.
            if (line.indexOf("{") != -1)
                braceCount++;

            // The subnet's CN is the dotted address as written, and its mask is stored as the
            // numeric value.
            LinuxSubnet subnet = new LinuxSubnet();
            strTok = new StringTokenizer(subnetAddr, ".");
            name = subnetAddr;
            subnet.setCN("cn=" + name);
            subnet.setSubnetMask(nMask);

            try
            {
                // First body pass: options and statements up to the first nested declaration
                // keyword or the subnet's '}'.
                while (true)
                {
                    line = getLine();
                    line = line.trim();
                    lineNo++;
                    if( (!(line.startsWith("#"))) && (line.length() != 0) )
                    {
                        // check the option syntax, whether it has a valid string or not
                        if (line.charAt(line.length() - 1) == ';')
                            line = line.substring(0, line.length() - 1);
                        if (line != null && line.length() != 0)
                        {
                            // A lone "{" only raises braceCount.
                            if (line.equals("{"))
                                braceCount++;

                            else
                            {

                                strTok = new StringTokenizer(line);
                                tempStr = strTok.nextToken();
                                // if in the next lines strings like pool, host, subnet or the
                                // closing of the subnet is present, come out.
                                if (ImportOptionsTable.containsKey(tempStr)
                                        || line.equals("}"))
                                {
                                    // At the end of the subnet's own part, options are always
                                    // attached, possibly as an empty array, while statements are
                                    // attached only when there are any.
                                    String[] strOptions = new String[alOptions
                                            .size()];
                                    for (int ii = 0; ii < alOptions.size(); ii++)
                                        strOptions[ii] = alOptions.get(ii)
                                                .toString();

                                    LinuxDHCPOptions options = new LinuxDHCPOptions(
                                            strOptions);
                                    subnet.setoriginalarray(strOptions);
                                    subnet.setDHCPOptions(options);
                                    if (!alStatements.isEmpty())
                                    {
                                        String[] strStatements = new String[alStatements
                                                .size()];
                                        for (int ii = 0; ii < alStatements
                                                .size(); ii++)
                                            strStatements[ii] = alStatements
                                                    .get(ii).toString();
                                        LinuxStatement statements = new LinuxStatement(
                                                DNIPDoc.DHCPSUBNET,
                                                strStatements);
                                        subnet.setDHCPStatement(statements);
                                    }

                                    break;
                                }
                                // Option names are lower-cased as in run; any other line is kept
                                // whole as a subnet statement.
                                if (line.startsWith("option"))
                                {
                                    tempStr = "";

                                    strTok = new StringTokenizer(line);
                                    strTok.nextToken();
                                    tempStr += strTok.nextToken()
                                            .toLowerCase()
                                            + " ";
                                    while (strTok.hasMoreElements())
                                    {
                                        tempStr += strTok.nextToken() + " ";

                                    }
                                    tempStr = tempStr.trim();
                                    alOptions.add(tempStr);
                                }
                                else
                                {

                                    tempStr = "";
                                    strTok = new StringTokenizer(line);

                                    while (strTok.hasMoreElements())
                                        tempStr += strTok.nextToken() + " ";

                                    tempStr = tempStr.trim();
                                    alStatements.add(tempStr);
                                }
                            }
                        }
                        else
                        {
                            // A statement that was only ";" stops this subnet with EDHCP410 before
                            // it is created.
                            ErrorList.addErrorEntry(lineNo, DNIPResources
                                    .getDnipString("EDHCP410"));
                            percentDone = 100;
                            return;
                        }
                    }
                }

            }
            catch (IOException e)
            {
                percentDone = 100;
                ErrorList.addErrorEntry(lineNo, DNIPResources
                        .getDnipString("EDHCP403")
                        + " " + e);
                return;
            }
            // Now create the subnet, if all the above conditions are
            // satisfactorily met
            try
            {

                // The parent type is passed along so that a subnet inside a shared network is
                // created with DHCPSHNETWORK.
                subnet.create(DNIPDoc.context, parentDN, parentType);
            }
            catch (DNIPDBAccessException e)
            {
                percentDone = 100;
                ErrorList.addErrorEntry(lineNo, DNIPResources
                        .getDnipString("EDHCP406")
                        + " " + e);
                return;
            }

            // If } closes the current subnet, reduce the brace count.
            if (line.equals("}"))
            {

                braceCount--;
                return;
            }

            // call the necessary method based on first token
            try
            {
                // The statement that ended the first pass was already counted, and the loop
                // increments lineNo again before handling it.
                lineNo--;
                do
                {
                    line = line.trim();
                    lineNo++;
                    if( (line.startsWith("#")) || line.length() == 0)
                        continue;
                    if (line.equals("}"))
                    {
                        // the closing brace ends the subnet
                        braceCount--;
                        return;
                    }
                    strTok = new StringTokenizer(line);
                    tempStr = strTok.nextToken();
                    // A keyword written with '{' attached, such as "pool{", is matched without it.
                    if (tempStr.charAt(tempStr.length() - 1) == '{')
                        tempStr = tempStr.substring(0, tempStr.length() - 1);
                    // Only host and pool blocks are accepted here; any other first word, a nested
                    // subnet included, is logged as EDHCP410.
                    if (tempStr.equals("host"))
                        createHost(subnet.getDN());
                    else if (tempStr.equals("pool"))
                    {
                        createLinuxPool(subnet.getDN());
                    }
                    else
                        ErrorList.addErrorEntry(lineNo, DNIPResources
                                .getDnipString("EDHCP410"));
                    // Every nested declaration handled adds one progress step, as in run.
                    percentDone += incremental;
                    maxIncrements = Math.min(100, percentDone + incremental);
                }
                while (((line = getLine()) != null));
                // Reached at end of file; without a closing brace braceCount is not lowered.
                return;
            }
            catch (IOException e)
            {
                percentDone = 100;
                ErrorList.addErrorEntry(lineNo, DNIPResources
                        .getDnipString("EDHCP407")
                        + " " + e);
                return;
            }
        }
        // If the subnet address or mask is invalid, the input is skipped up
        // to the end of the subnet declaration without creating it.
        else
        {
            // EDHCP405 is logged here and again when the closing brace is found, so an invalid
            // address or mask leaves two entries.
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP405"));
            try
            {
                while (true)
                {
                    line =getLine();
                    line = line.trim();
                    lineNo++;
                    if ((line.startsWith("#")) || (line.length() == 0)
                            || !((line.indexOf("{") != -1) || (line
                                    .indexOf("}") != -1)))
                        continue;
                    // Only statements with a brace change braces; others are read and dropped. The
                    // statement holding the subnet's closing brace is left in line when this
                    // returns.
                    if (line.indexOf("{") != -1)
                        braces++;
                    if (line.indexOf("}") != -1)
                    {
                        braces--;
                        if (braces == braceCount)
                        {
                            ErrorList.addErrorEntry(lineNo, DNIPResources
                                    .getDnipString("EDHCP405"));
                            return;

                        }
                    }

                }
            }
            catch (IOException e)
            {
                percentDone = 100;
                ErrorList.addErrorEntry(lineNo, DNIPResources
                        .getDnipString("EDHCP407")
                        + " " + e);
                return;
            }
        }
    }

    /**
     * Parses a "shared-network NAME" block: options and statements up to the first declaration or
     * '}', then creation under parentDN, then nested subnet blocks until the closing brace. The
     * NamingException from updateNetworkStatements is not caught here; it reaches run, which
     * deletes the service.
     */
    protected void createSharedNetwork(String parentDN) throws NamingException
    {
        String tempStr = null;
        StringTokenizer strTok;
        ArrayList alOptions = new ArrayList(), alStatements = new ArrayList();
        // braceCount is raised for the header's '{' before the body is read.
        if (line.indexOf("{") != -1)
            braceCount++;
        strTok = new StringTokenizer(line);
        strTok.nextToken();
        String sharedNetworkName = strTok.nextToken();
        // Surrounding quotes are removed, so "shared-network "floor2" {" gives cn=floor2.
        if (sharedNetworkName.charAt(0) == '"'
                && sharedNetworkName.charAt(sharedNetworkName.length() - 1) == '"')
        {
            sharedNetworkName = sharedNetworkName.substring(1,
                    sharedNetworkName.length() - 1);
        }
        if (sharedNetworkName.charAt(sharedNetworkName.length() - 1) == '{')
            sharedNetworkName = sharedNetworkName.substring(0,
                    sharedNetworkName.length() - 1);

        LinuxSharedNetwork network = new LinuxSharedNetwork();
        network.setCN("cn=" + sharedNetworkName);
        String[] strStatements;
        try
        {
            while (true)
            {
                line = getLine();
                line = line.trim();
                lineNo++;
                if( (!(line.startsWith("#"))) && (line.length() != 0))
                {
                    if (line.charAt(line.length() - 1) == ';')
                        line = line.substring(0, line.length() - 1);
                    if (line != null && line.length() != 0)
                    {
                        if (line.equals("{"))
                            braceCount++;
                        else
                        {

                            strTok = new StringTokenizer(line);
                            tempStr = strTok.nextToken();
                            // if in the next lines strings like pool, host,
                            // subnet or the closing of the shared network is
                            // present, come out.
                            if (ImportOptionsTable.containsKey(tempStr)
                                    || line.equals("}"))
                            {
                                // Options are attached only when there are any; the statements
                                // array is always built, possibly empty.
                                if (!alOptions.isEmpty())
                                {
                                    String[] strOptions = new String[alOptions
                                            .size()];
                                    for (int i = 0; i < alOptions.size(); i++)
                                        strOptions[i] = alOptions.get(i)
                                                .toString();
                                    LinuxDHCPOptions options = new LinuxDHCPOptions(
                                            strOptions);
                                    network.setDHCPOptions(options);
                                    network.setOriginalOptionsArray(strOptions);
                                }
                                strStatements = new String[alStatements
                                        .size()];
                                for (int i = 0; i < alStatements.size(); i++)
                                    strStatements[i] = alStatements.get(i)
                                            .toString();
                                break;
                            }
                            // As in the other block parsers, option names are lower-cased and
                            // other lines are kept whole as statements.
                            tempStr = "";
                            strTok = new StringTokenizer(line);
                            if (line.startsWith("option"))
                            {

                                strTok.nextToken();
                                tempStr += strTok.nextToken().toLowerCase()
                                        + " ";
                                while (strTok.hasMoreElements())
                                {
                                    tempStr += strTok.nextToken() + " ";

                                }
                                tempStr = tempStr.trim();
                                alOptions.add(tempStr);
                            }
                            else
                            {
                                while (strTok.hasMoreElements())
                                    tempStr += strTok.nextToken() + " ";
                                tempStr = tempStr.trim();
                                alStatements.add(tempStr);
                            }
                        }
                    }
                    else
                    {
                        // A statement that was only ";" stops the shared network with EDHCP410
                        // before it is created.
                        ErrorList.addErrorEntry(lineNo, DNIPResources
                                .getDnipString("EDHCP410"));
                        percentDone = 100;
                        return;
                    }
                }
            }
        }
        catch (IOException e)
        {
            percentDone = 100;
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP407")
                    + " " + e);
            return;
        }
        try
        {
            // After creation, updateNetworkStatements reads the stored network back and writes the
            // statements; the same statements are then set on the local object too.
            network.create(DNIPDoc.context, parentDN);
            LinuxStatement statements = new LinuxStatement(
                    DNIPDoc.DHCPSHNETWORK, strStatements);
            updateNetworkStatements(network, statements);
            network.setStatement(statements);

        }
        catch (DNIPDBAccessException e)
        {
            percentDone = 100;
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP408")
                    + " " + e);
            return;
        }
        // A '}' that ended the first pass closes a network with no nested declarations.
        if (line.equals("}"))
        {
            braceCount--;
            return;
        }
        // call the necessary method based on first token
        try
        {
            // The statement that ended the first pass was already counted, and the loop increments
            // lineNo again.
            lineNo--;
            do
            {
                line = line.trim();
                lineNo++;
                if( (line.startsWith("#")) || line.length() == 0)
                    continue;
                if (line.equals("}"))
                {
                    braceCount--;
                    return;
                }
                strTok = new StringTokenizer(line);
                tempStr = strTok.nextToken();
                // Only subnet blocks are accepted here, and they are created with the shared
                // network as parent and DHCPSHNETWORK as parent type.
                if (tempStr.equals("subnet"))
                    createLinuxSubnet(network.getDN(), DNIPDoc.DHCPSHNETWORK);
                else
                    ErrorList.addErrorEntry(lineNo, DNIPResources
                            .getDnipString("EDHCP410"));

                percentDone += incremental;
                maxIncrements = Math.min(100, percentDone + incremental);
            }
            while (((line = getLine()) != null));
        }

        catch (IOException e)
        {
            percentDone = 100;
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP407")
                    + " " + e);
            return;
        }
    }

    /**
     * Parses a "zone NAME" block with "key" and "primary" statements and creates the zone only
     * when the name is valid and a primary was given. The key reference is not stored on the zone
     * here; it is put in keyTable for the zone pass at the end of run.
     */
    protected void createLinuxZone(String parentDN)
    {
        String str = "", zoneName, zoneServerIP, keyRef;
        boolean checkZone = true;
        boolean checkPrimary = false;
        StringTokenizer strTok;
        strTok = new StringTokenizer(line);
        strTok.nextToken();
        zoneName = strTok.nextToken();
        LinuxZone zone = new LinuxZone();
        // '{' is stripped first and quotes after it, so "zone "lab.local" {" gives lab.local.
        if (zoneName.charAt(zoneName.length() - 1) == '{')
        {
            zoneName = zoneName.substring(0, zoneName.length() - 1);
        }
        if (zoneName.charAt(0) == '"'
                && zoneName.charAt(zoneName.length() - 1) == '"')
            zoneName = zoneName.substring(1, zoneName.length() - 1);
        // A name that is empty, longer than 254 characters or holds ".." fails, but parsing goes
        // on so the block is still consumed.
        if( (zoneName == null) || (zoneName.length() == 0) || (zoneName.length() > 254) || (zoneName.indexOf("..") >= 0))
            checkZone = false;
        char[] array = zoneName.toCharArray();
        // A '*' is allowed only as the first character and only alone or followed by '.', as in
        // "*.lab"; every other character must pass isCharValid, so "a*b" fails.
        for (int c = 0; c < array.length; c++)
        {
            if ((c == 0 && array[c] == '*')
                    && (array.length == 1 || array[c + 1] == '.'))
                continue;
            else if (!isCharValid(array[c]))
            {
                checkZone = false;
                break;
            }
        }
        zone.setCN("cn=" + zoneName);
        // The DN is set before creation as the zone name followed by "." and parentDN.
        zone.setDN(zoneName + "." + parentDN);

        if (line.indexOf("{") != -1)
            braceCount++;
        try
        {
            while (true)
            {
                line = getLine();
                line = line.trim();
                lineNo++;
                if (line.startsWith("#"))
                    continue;
                if (line.charAt(line.length() - 1) == ';')
                    line = line.substring(0, line.length() - 1);
                if (line != null && line.length() != 0)
                {
                    // The closing brace lowers braceCount and ends the body loop with line on it.
                    if (line.equals("}"))
                    {
                        braceCount--;
                        break;
                    }
                    if (line.indexOf("{") != -1)
                        braceCount++;
                    if (line.equals("{"))
                        continue;
                    strTok = new StringTokenizer(line);
                    String tempStr = strTok.nextToken();
                    // String tokens are parsed for keywords like primary and
                    // key.
                    if (tempStr.equals("key"))
                    {
                        // The key reference is the second token as written, quotes included, and
                        // it is recorded even if the zone is rejected later.
                        keyRef = strTok.nextToken();
                        keyTable.put((Object) zoneName, (Object) keyRef);
                    }
                    else if (tempStr.equals("primary"))
                    {
                        // The primary's address is the second token; seeing it is one of the two
                        // conditions for creating the zone.
                        zoneServerIP = strTok.nextToken();
                        zone.setZoneServer(zoneServerIP);
                        checkPrimary = true;
                    }
                    else
                        ErrorList.addErrorEntry(lineNo, DNIPResources
                                .getDnipString("EDHCP410")
                                + " ");

                }
                else
                {
                    ErrorList.addErrorEntry(lineNo, DNIPResources
                            .getDnipString("EDHCP410"));
                    percentDone = 100;
                    return;
                }
            }
        }
        catch (IOException e)
        {
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP407")
                    + " " + e);
            percentDone = 100;
            return;
        }
        try
        {
            // A zone with an invalid name or no primary is logged as EDHCP409 and not created; the
            // import goes on.
            if (checkZone && checkPrimary)
            {
                zone.create(DNIPDoc.context, parentDN);
            }
            else
            {
                ErrorList.addErrorEntry(lineNo, DNIPResources
                        .getDnipString("EDHCP409")
                        + " ");
            }
        }
        catch (DNIPDBAccessException e)
        {
            percentDone = 100;
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP411")
                    + " " + e);
        }
    }

    /**
     * Handles "key "NAME" {". Surrounding quotes are removed from the name, so ""k1"" gives
     * cn=k1. The key is created only when both algorithm
     * and secret were seen; otherwise EDHCP416 is logged and the import goes on.
     */
    protected void createTSIGKey(String parentDN)
    {
        boolean checkAlgo = false, checkKey = false;
        String tempStr = null;
        StringTokenizer strTok = new StringTokenizer(line);
        strTok.nextToken();
        String keyName = strTok.nextToken();
        // '{' is stripped before the quotes are removed, matching the order used for zones.
        if (keyName.charAt(keyName.length() - 1) == '{')
            keyName = keyName.substring(0, keyName.length() - 1);
        if (line.indexOf("{") != -1)
            braceCount++;

        LinuxTSIG key = new LinuxTSIG();
        if (keyName.charAt(0) == '"'
                && keyName.charAt(keyName.length() - 1) == '"')
            keyName = keyName.substring(1, keyName.length() - 1);
        key.setCN("cn=" + keyName);
        try
        {
            // Body loop: only "algorithm" and "secret" are recognised, and each takes the second
            // token as its value; other statements are logged as EDHCP410 without stopping the
            // block.
            while (true)
            {
                line = getLine();
                line = line.trim();
                lineNo++;
                if( (line.startsWith("#")) || line.length() == 0)
                    continue;
                if (line.charAt(line.length() - 1) == ';')
                    line = line.substring(0, line.length() - 1);
                if (line == null || line.length() == 0)
                {
                    ErrorList.addErrorEntry(lineNo, DNIPResources
                            .getDnipString("EDHCP410"));
                    percentDone = 100;
                    return;
                }
                if (line.equals("}"))
                {
                    braceCount--;
                    break;
                }
                // A nested '{' raises braceCount, but only a line that is exactly "}" ends the
                // loop.
                if (line.indexOf("{") != -1)
                    braceCount++;
                if (line.equals("{"))
                    continue;
                strTok = new StringTokenizer(line);
                tempStr = strTok.nextToken();
                if (tempStr.equals("algorithm"))
                {
                    checkAlgo = true;
                    String keyAlgorithm = strTok.nextToken();
                    key.setKeyAlgo(keyAlgorithm);
                }
                else if (tempStr.equals("secret"))
                {
                    checkKey = true;
                    String secretKey = strTok.nextToken();
                    key.setSecretKey(secretKey);
                }
                else
                    ErrorList.addErrorEntry(lineNo, DNIPResources
                            .getDnipString("EDHCP410")
                            + " ");
            }
        }
        catch (IOException e)
        {
            percentDone = 100;
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP407")
                    + " " + e);
            return;
        }

        if (checkAlgo && checkKey)
        {
            try
            {
                // A failed create is logged as EDHCP416 with the exception and sets percentDone to
                // 100; the import goes on.
                key.create(DNIPDoc.context, parentDN);
            }
            catch (DNIPDBAccessException e)
            {
                percentDone = 100;
                ErrorList.addErrorEntry(lineNo, DNIPResources
                        .getDnipString("EDHCP416")
                        + " " + e);
            }
        }
        else
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP416"));
    }

    /**
     * Parses a "host NAME" block into a Host with options, statements, a hardware address or
     * client identifier, and a fixed address, and creates it under parentDN, which is a service or
     * a subnet.
     */
    protected void createHost(String parentDN)
    {
        String tempStr = null, hostName, fixedAddr = null;
        boolean checkFixedAddr = false, checkHardware = false;
        ArrayList alOptions = new ArrayList(), alStatements = new ArrayList();
        StringTokenizer strTok = new StringTokenizer(line);
        strTok.nextToken();
        hostName = strTok.nextToken();
        // Only a trailing '{' is removed from the name; quotes are kept.
        if (hostName.charAt(hostName.length() - 1) == '{')
        {
            hostName = hostName.substring(0, hostName.length() - 1);
        }
        if (line.indexOf("{") != -1)
            braceCount++;
        Host host = new Host();
        host.setCN("cn=" + hostName);

        try
        {
            while (true)
            {
                line = getLine();
                line = line.trim();
                lineNo++;
                if( (line.startsWith("#")) || line.length() == 0 ) 
                    continue;               

                if (line.charAt(line.length() - 1) == ';')
                    line = line.substring(0, line.length() - 1);
                if (line == null || line.length() == 0)
                {
                    ErrorList.addErrorEntry(lineNo, DNIPResources
                            .getDnipString("EDHCP410"));
                    percentDone = 100;
                    return;
                }
                // At the closing brace the collected options and statements are attached and the
                // fixed address is set, which is null when none was given.
                if (line.equals("}"))
                {
                    braceCount--;
                    String[] strOptions = new String[alOptions.size()];
                    for (int i = 0; i < alOptions.size(); i++)
                        strOptions[i] = alOptions.get(i).toString();
                    LinuxDHCPOptions options = new LinuxDHCPOptions(strOptions);
                    host.setDHCPOptions(options);
                    host.setOriginalOptionsArray(strOptions);
                    String[] strStatements = new String[alStatements.size()];
                    for (int i = 0; i < alStatements.size(); i++)
                        strStatements[i] = alStatements.get(i).toString();
                    LinuxStatement statements = new LinuxStatement(
                            DNIPDoc.DHCPHOST,
                            strStatements);
                    host.setDHCPStatement(statements);
                    host.setIPAddress(fixedAddr);
                    break;
                }
                if (line.indexOf("{") != -1)
                    braceCount++;
                if (line.equals("{"))
                    continue;
                strTok = new StringTokenizer(line);
                tempStr = strTok.nextToken();
                if (line.startsWith("option"))
                {
                    tempStr = "";

                    strTok = new StringTokenizer(line);
                    strTok.nextToken();
                    tempStr = strTok.nextToken().toLowerCase();
                    // The client identifier's tokens are joined with no separator, so "option
                    // dhcp-client-identifier 01 02" stores "0102"; it is kept apart from the
                    // options and counts as the hardware identification.
                    if (tempStr.equals("dhcp-client-identifier"))
                    {
                        tempStr = "";
                        while (strTok.hasMoreElements())
                        {
                            tempStr += strTok.nextToken();
                        }
                        host.setClientID(tempStr);
                        checkHardware |= true;
                    }
                    else
                    {

                        // Other options keep their lower-cased name and remaining tokens, joined
                        // by single spaces.
                        while (strTok.hasMoreElements())
                        {
                            tempStr += " " + strTok.nextToken();
                        }
                        tempStr = tempStr.trim();
                        alOptions.add(tempStr);
                    }
                }

                else if (tempStr.equals("hardware"))
                {
                    // "hardware ethernet X" stores "ethernet X"; tokens after the third are
                    // ignored.
                    tempStr = strTok.nextToken();
                    tempStr += " " + strTok.nextToken();
                    host.setHWAddress(tempStr);
                    checkHardware |= true;
                }
                else if (tempStr.equals("fixed-address"))
                {
                    tempStr = strTok.nextToken();
                    fixedAddr = tempStr;
                    checkFixedAddr = true;
                }
                else
                {
                    boolean boot = false;
                    // A two-word "deny booting", "allow booting" or "ignore booting" is stored
                    // reversed, as "booting deny"; with more words, or another second word, the
                    // line is stored as written.
                    if (tempStr.equalsIgnoreCase("ignore")
                            || tempStr.equalsIgnoreCase("allow")
                            || tempStr.equalsIgnoreCase("deny"))
                    {
                        String bootStr = strTok.nextToken();
                        if (bootStr.equalsIgnoreCase("booting"))
                        {
                            if (!strTok.hasMoreTokens())
                            {
                                boot = true;
                                bootStr += " " + tempStr;
                                alStatements.add(bootStr);
                            }
                        }
                    }
                    if (!boot)
                    {
                        tempStr = "";
                        strTok = new StringTokenizer(line);
                        while (strTok.hasMoreElements())
                            tempStr += strTok.nextToken() + " ";
                        tempStr = tempStr.trim();
                        alStatements.add(tempStr);
                    }
                }
            }
        }
        catch (IOException e)
        {
            percentDone = 100;
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP407")
                    + " " + e);
            return;
        }
        // A host needs a fixed address and a hardware address or client identifier; otherwise
        // EDHCP413 is logged and the import goes on without it.
        if (checkFixedAddr && checkHardware)
        {
            try
            {
                host.create(DNIPDoc.context, parentDN);
            }
            catch (DNIPDBAccessException e)
            {
                percentDone = 100;
                ErrorList.addErrorEntry(lineNo, DNIPResources
                        .getDnipString("EDHCP418")
                        + " " + e);
                return;
            }
        }
        else
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP413")
                    + " ");

    }

    /**
     * Parses a "class NAME" block into a user class with options and statements and creates it
     * under parentDN, then writes its statements through updateClassStatements.
     */
    protected void createUserClass(String parentDN)
    {
        String name = "", tempStr = null;
        ArrayList alOptions = new ArrayList(), alStatements = new ArrayList();
        String temp = new String(line);
        // Every double quote is removed from the header before it is split, so "class "voip" {"
        // gives cn=voip, and only the first word of a quoted name with spaces becomes the name.
        temp = temp.replace("\"", "");
        StringTokenizer strTok = new StringTokenizer(temp);
        strTok.nextToken();
        name = strTok.nextToken();
        if (line.indexOf("{") != -1)
            braceCount++;
        if (name.charAt(name.length() - 1) == '{')
            name = name.substring(0, name.length() - 1);
        LinuxUserClass userClass = new LinuxUserClass();
        userClass.setCN("cn=" + name);
        String[] strStatements;

        try
        {
            while (true)
            {
                line = getLine();
                line = line.trim();
                lineNo++;
                if( (line.startsWith("#")) || (line.length() == 0) )
                    continue;

                if (line.charAt(line.length() - 1) == ';')
                    line = line.substring(0, line.length() - 1);
                if (line == null || line.length() == 0)
                {
                    ErrorList.addErrorEntry(lineNo, DNIPResources
                            .getDnipString("EDHCP410"));
                    percentDone = 100;
                    return;
                }
                // At the closing brace, options are attached with the original array and the
                // statements are kept for the write after creation.
                if (line.equals("}"))
                {
                    braceCount--;
                    String[] strOptions = new String[alOptions.size()];
                    for (int i = 0; i < alOptions.size(); i++)
                    {
                        strOptions[i] = alOptions.get(i).toString();
                    }
                    LinuxDHCPOptions options = new LinuxDHCPOptions(strOptions);
                    userClass.setDHCPOptions(options);
                    userClass.setOriginalArray(strOptions);
                    strStatements = new String[alStatements.size()];
                    for (int i = 0; i < alStatements.size(); i++)
                        strStatements[i] = alStatements.get(i).toString();

                    break;
                }
                if (line.indexOf("{") != -1)
                    braceCount++;
                if (line.equals("{"))
                    continue;
                strTok = new StringTokenizer(line);
                tempStr = strTok.nextToken();
                if (line.startsWith("option"))
                {
                    tempStr = "";
                    strTok = new StringTokenizer(line);
                    strTok.nextToken();
                    tempStr += strTok.nextToken().toLowerCase() + " ";
                    while (strTok.hasMoreElements())
                    {
                        tempStr += strTok.nextToken() + " ";

                    }
                    tempStr = tempStr.trim();
                    alOptions.add(tempStr);
                }
                else
                {

                    tempStr = "";
                    strTok = new StringTokenizer(line);

                    while (strTok.hasMoreElements())
                        tempStr += strTok.nextToken() + " ";

                    tempStr = tempStr.trim();
                    alStatements.add(tempStr);
                }
            }
        }
        catch (IOException e)
        {
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP407")
                    + " " + e);
            percentDone = 100;
            return;
        }
        try
        {
            // The class is created first; updateClassStatements then reads it back and writes the
            // statements.
            userClass.create(DNIPDoc.context, parentDN);
            LinuxStatement statements = new LinuxStatement(
                    DNIPDoc.DHCPCLASS, strStatements);
            updateClassStatements(userClass, statements);

        }
        catch (DNIPDBAccessException e)
        {
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP414")
                    + " " + e);
            percentDone = 100;
            return;

        }

    }

    /**
     * Parses a "pool" block inside a subnet: range lines set the address range, "failover" and
     * "deny dynamic bootp clients" lines are recorded as statements, and a "#poolName:" marker
     * names the pool. The pool is created under parentDN only when it has a two-address range and
     * either both or neither of those two statements.
     */
    protected void createLinuxPool(String parentDN)
    {
        String poolName = null, poolRange = "";
        int numOfTokens = 0;
        boolean checkPool = false, checkPoolName = false, checkFailover = false, checkDynamicStmt = false;
        ArrayList alOptions = new ArrayList(), alStatements = new ArrayList(), alClassStatements = new ArrayList();
        StringTokenizer strTok = new StringTokenizer(line);
        // Counted before use, so a pool without a marker takes the index after the previous
        // pool's.
        poolIndex++;
        if (line.indexOf("{") != -1)
            braceCount++;
        AddressPool pool = new AddressPool();
        String[] strClasses;

        try
        {
            while (true)
            {
                line = getLine();
                line = line.trim();
                lineNo++;
                // The marker comes through getLine as "#poolName: lab one ;". Dropping the last
                // character and splitting on spaces gives "lab one". It is read before the comment
                // check below, which then passes over that line.
                if (line.startsWith("#poolName:"))
                {
                    line = line.substring(0, line.length() - 1);
                    String[] nameRead = line.split(" ");
                    poolName = nameRead[1];
                    for (int k = 2; k < nameRead.length; k++)
                    {
                        poolName = poolName + " " + nameRead[k];
                    }
                    checkPoolName = true;
                }
                if( (line.startsWith("#")) || (line.length() == 0 ) )
                    continue;
                // At the closing brace the name falls back to "pool" plus poolIndex, options are
                // attached, and statements are attached only when there are any.
                if (line.equals("}"))
                {
                    braceCount--;
                    if (!checkPoolName)
                        poolName = "pool" + poolIndex;
                    pool.setCN("cn=" + poolName);
                    String[] strOptions = new String[alOptions.size()];
                    int i;
                    for (i = 0; i < alOptions.size(); i++)
                        strOptions[i] = alOptions.get(i).toString();
                    LinuxDHCPOptions options = new LinuxDHCPOptions(strOptions);
                    pool.setDHCPOptions(options);
                    String[] strStatements = new String[alStatements.size()];
                    for (i = 0; i < alStatements.size(); i++)
                        strStatements[i] = alStatements.get(i).toString();
                    LinuxStatement statements = new LinuxStatement(
                            DNIPDoc.DHCPADDRPOOL,
                            strStatements);
                    statements.size();
                    if (alStatements.size() > 0)
                    {

                        pool.setOriginalStatements(strStatements);
                        pool.setDHCPStatement(statements);
                    }

                    strClasses = new String[alClassStatements.size()
                            + alStatements.size()];
                    for (i = 0; i < alClassStatements.size(); i++)
                    {
                        strClasses[i] = alClassStatements.get(i).toString();
                    }
                    for (int j = 0; j < alStatements.size(); j++)
                    {
                        strClasses[i + j] = strStatements[j];
                    }
                    break;
                }
                if (line.equals("{"))
                {
                    braceCount++;
                    continue;

                }
                // The ';' is removed only after the brace checks, since "}" and "{" carry no ';'.
                if (line.charAt(line.length() - 1) == ';')
                    line = line.substring(0, line.length() - 1);
                if (line != null && line.length() != 0)
                {

                    strTok = new StringTokenizer(line);
                    String tempStr = strTok.nextToken();
                    if (line.startsWith("option"))
                    {
                        tempStr = "";
                        strTok = new StringTokenizer(line);
                        strTok.nextToken();
                        tempStr += strTok.nextToken().toLowerCase() + " ";
                        while (strTok.hasMoreElements())
                        {
                            tempStr += strTok.nextToken() + " ";

                        }
                        tempStr = tempStr.trim();
                        alOptions.add(tempStr);
                    }
                    else
                    {
                        strTok = new StringTokenizer(line);
                        tempStr = strTok.nextToken();

                        if (tempStr.equals("range"))
                        {
                            tempStr = strTok.nextToken();
                            // The dynamic-bootp word is not counted, so "range dynamic-bootp A B"
                            // also needs exactly two addresses, and the pool is flagged for BOOTP.
                            if (tempStr.equals("dynamic-bootp"))
                            {
                                numOfTokens = 0;
                                poolRange = "";
                                while (strTok.hasMoreElements())
                                {
                                    poolRange += " " + strTok.nextToken();
                                    numOfTokens++;

                                }
                                poolRange.trim();
                                pool.setRange(poolRange);
                                pool.setBootp();
                                if (numOfTokens == 2)
                                {
                                    checkPool = true;
                                }
                                // Range lines are held by the pool's range field, not added to the
                                // statements.
                                continue;
                            }
                            else
                            {
                                numOfTokens = 1;
                                poolRange = tempStr;
                                while (strTok.hasMoreElements())
                                {
                                    numOfTokens++;
                                    poolRange += " " + strTok.nextToken();

                                }
                                poolRange.trim();
                                pool.setRange(poolRange);
                                if (numOfTokens == 2)
                                {
                                    checkPool = true;
                                }
                                continue;
                            }
                        }
                        else if (tempStr.equals("failover"))
                        {
                            checkFailover = true;
                        }
                        // Any statement beginning "deny dynamic bootp clients" satisfies the
                        // pairing rule with failover.
                        if (line.startsWith("deny dynamic bootp clients"))
                        {

                            checkDynamicStmt = true;
                        }

                        // The statement is stored as its first word followed by the remaining
                        // tokens, each separated by one space.
                        while (strTok.hasMoreElements())
                        {
                            tempStr += " " + strTok.nextToken();
                        }

                        tempStr = tempStr.trim();
                        alStatements.add(tempStr);
                    }
                }
                else
                {
                    ErrorList.addErrorEntry(lineNo, DNIPResources
                            .getDnipString("EDHCP410"));
                    percentDone = 100;
                    return;
                }
            }
        }
        catch (IOException e)
        {
            percentDone = 100;
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP407")
                    + " ");
            return;
        }
        // Rejected with EDHCP415 when no valid range was seen, or when only one of failover and
        // "deny dynamic bootp clients" appears; a pool with both, or with neither, is created.
        if (!(checkPool)
                || (checkFailover && !checkDynamicStmt)
                || (!checkFailover && checkDynamicStmt))
        {
            ErrorList.addErrorEntry(lineNo, DNIPResources
                    .getDnipString("EDHCP415")
                    + " ");
        }
        else
        {
            try
            {
                pool.create(DNIPDoc.context, parentDN);
            }
            catch (DNIPDBAccessException e)
            {
                percentDone = 100;
                ErrorList.addErrorEntry(lineNo, DNIPResources
                        .getDnipString("EDHCP417")
                        + " " + e);
                return;
            }
            AddressPool poolClone = (AddressPool)pool.clone();
            poolClone.setStatementArray(strClasses);
        }
    }

    /**
     * Parses a "failover peer "NAME"" block and creates a failover peer under parentDN once the
     * role's required settings are present. "address"/"port" describe this server and "peer
     * address"/"peer port" the partner; for a secondary the two are swapped before storing.
     */
    private void createFailoverPeer(String parentDN)
    {
        String failoverName = null;
        boolean checkName = true;
        String primaryPort = null, primaryServer = null, secondaryPort = null, secondaryServer = null, split = null, lbms = null, muu = null, mrd = null, mclt = null;
        boolean checkPrimary = false, checkPrimaryPort = false, checkSecondary = false, checkSecondaryPort = false, primary = true, checkSplit = false, checkMclt = false;
        // The depth before this block, compared after the closing brace.
        int braces = braceCount;

        StringTokenizer strTok = null;
        LinuxFailoverPeer objDHCPFailoverPeer = null;
        String firstWord = "";
        strTok = new StringTokenizer(line);
        // failover peer valid cases
        // failover peer "peer-name" {
        // failover peer "peer-name" type primary {
        // failover peer "peer-name" type secondary {

        if (strTok.countTokens() > 2)
        {
            // The name is the third token; the second token is skipped without being compared.
            strTok.nextToken();
            strTok.nextToken();
            failoverName = strTok.nextToken();
            if (failoverName.charAt(failoverName.length() - 1) == '{')
            {
                failoverName = failoverName.substring(0, failoverName.length() - 1);
            }
            // an unquoted name is rejected
            if (failoverName.charAt(0) == '"'
                    && failoverName.charAt(failoverName.length() - 1) == '"')
            {
            }
            else
                checkName = false;
        }
        else
            checkName = false;

        if (!checkName)
        {
            ErrorList.addErrorEntry(lineNo, line + ":" + DNIPResources
                    .getDnipString("EDHCP414"));
            percentDone = 100;
            return;
        }

        // Strip the quotes and validate the name

        failoverName = failoverName.substring(1, failoverName.length() - 1);

        // An invalid name does not stop parsing; checkName is tested with the other requirements
        // at the end.
        if( (failoverName == null) || (failoverName.length() == 0) || (failoverName.length() > 254) || (failoverName.startsWith(".")) || (failoverName.endsWith(".")) || (failoverName.indexOf("..") >= 0))
            checkName = false;

        objDHCPFailoverPeer = new LinuxFailoverPeer();
        objDHCPFailoverPeer.setCN("cn=" + failoverName);

        // Check if there are any braces
        if (line.indexOf("{") != -1)
            braceCount++;

        try
        {
            while (true)
            {
                // Body loop: comments are passed over, "}" ends the block, and any statement that
                // is not recognised ends the method with EDHCP407.
                line = getLine();
                line = line.trim();
                lineNo++;
                if (line.startsWith("#")) // a comment
                {
                    continue;
                }
                else if (line.equalsIgnoreCase("}"))
                {
                    break;
                }
                else if (line.indexOf("{") != -1)
                {
                    braceCount++;
                }
                if (line.equalsIgnoreCase("{"))
                {
                    continue;
                }

                // checking whether line ends with ";"
                if( (!(line.endsWith(";"))) && (!(line.endsWith("}"))) && (!(line.endsWith("{"))) )
                {
                    percentDone = 100;
                    ErrorList.addErrorEntry(lineNo, line + ":"
                            + DNIPResources.getDnipString("EDHCP407") + " ");
                    return;
                }

                // Removal of ";" at the end
                line = line.substring(0, line.length() - 1);
                // Checking for empty lines containing only ";"
                line = line.trim();
                // A statement that was only ";" ends the method with EDHCP407.
                if (line == null || line.length() == 0)
                {
                    percentDone = 100;
                    ErrorList.addErrorEntry(lineNo, line + ":"
                            + DNIPResources.getDnipString("EDHCP407") + " ");
                    return;
                }
                try
                {
                    // Tokenizing the line so that we can get the string in
                    // "address" & "port"
                    line = line.trim();
                    strTok = new StringTokenizer(line);
                    firstWord = strTok.nextToken();
                }
                catch (Exception e)
                {
                    ErrorList.addErrorEntry(lineNo, line + ":"
                            + DNIPResources.getDnipString("EDHCP406") + " "
                            + e);
                    percentDone = 100;
                    return;
                }

                // "peer address" and "peer port" are matched after "address" and "port" because
                // their first word, "peer", matches neither.
                if (firstWord.equalsIgnoreCase("address"))
                {
                    primaryServer = strTok.nextToken();
                    checkPrimary = true;
                }
                else if (firstWord.equalsIgnoreCase("port"))
                {
                    primaryPort = strTok.nextToken();
                    checkPrimaryPort = true;
                }
                else if (line.startsWith("peer address"))
                {
                    strTok.nextToken();
                    secondaryServer = strTok.nextToken();
                    checkSecondary = true;
                }
                else if (line.startsWith("peer port"))
                {
                    strTok.nextToken();
                    secondaryPort = strTok.nextToken();
                    checkSecondaryPort = true;
                }
                else if (firstWord.equalsIgnoreCase("split"))
                {
                    split = strTok.nextToken();
                    // A value that is not a number makes Integer.valueOf throw
                    // NumberFormatException; it is not caught here and reaches the handler in run,
                    // which deletes the service.
                    objDHCPFailoverPeer.setSplit(Integer.valueOf(split));
                    checkSplit = true;
                }
                else if (firstWord.equalsIgnoreCase("max-response-delay"))
                {
                    mrd = strTok.nextToken();
                    objDHCPFailoverPeer.setResponseDelay(Integer.valueOf(mrd));
                }
                else if (firstWord.equalsIgnoreCase("max-unacked-updates"))
                {
                    muu = strTok.nextToken();
                    objDHCPFailoverPeer.setUnackedUpdate(Integer.valueOf(muu));
                }
                else if (firstWord.equalsIgnoreCase("mclt"))
                {
                    mclt = strTok.nextToken();
                    objDHCPFailoverPeer.setMclt(Integer.valueOf(mclt));
                    checkMclt = true;
                }
                else if (line.startsWith("load balance max seconds"))
                {
                    strTok.nextToken();
                    strTok.nextToken();
                    strTok.nextToken();
                    lbms = strTok.nextToken();
                    objDHCPFailoverPeer.setLoadBalance(Integer.valueOf(lbms));
                }
                else if (line.equals("primary"))
                {
                    primary = true;
                }
                else if (line.equals("secondary"))
                {
                    primary = false;
                }
                else
                {
                    percentDone = 100;
                    ErrorList.addErrorEntry(lineNo, line + ":"
                            + DNIPResources.getDnipString("EDHCP407") + " ");
                    return;
                }
            }
        }

        catch (IOException e)
        {
            return;
        }

        // A primary needs both addresses and ports, split, mclt and a valid name; a missing one is
        // logged as EDHCP435 with the current statement.
        if (primary)
        {
            if (!(checkPrimary) || !(checkPrimaryPort)
                    || !(checkSecondary) || !(checkSecondaryPort)
                    || !(checkSplit) || !(checkName) || !(checkMclt))
            {
                percentDone = 100;
                ErrorList.addErrorEntry(lineNo, line + ":"
                        + DNIPResources.getDnipString("EDHCP435"));
                return;
            }
            try
            {
                objDHCPFailoverPeer.setPrimaryServer(primaryServer);
                objDHCPFailoverPeer.setPrimaryPort(Integer.valueOf(primaryPort));
                objDHCPFailoverPeer.setSecondaryServer(secondaryServer);
                objDHCPFailoverPeer.setSecondaryPort(Integer.valueOf(secondaryPort));

                objDHCPFailoverPeer.create(DNIPDoc.context, parentDN);
            }

            catch (DNIPDBAccessException e)
            {
                percentDone = 100;
                ErrorList.addErrorEntry(lineNo, line + ":"
                        + DNIPResources.getDnipString("EDHCP435") + " " + e);
                return;
            }
        }
        else
        {
            if (!(checkPrimary) || !(checkPrimaryPort)
                    || !(checkSecondary) || !(checkSecondaryPort)
                    || !(checkName) || (checkSplit))
            {
                percentDone = 100;
                ErrorList.addErrorEntry(lineNo, line + ":"
                        + DNIPResources.getDnipString("EDHCP435"));
                return;
            }
            try
            {
                objDHCPFailoverPeer.setPrimaryServer(secondaryServer);
                objDHCPFailoverPeer.setPrimaryPort(Integer.valueOf(secondaryPort));
                objDHCPFailoverPeer.setSecondaryServer(primaryServer);
                objDHCPFailoverPeer.setSecondaryPort(Integer.valueOf(primaryPort));
                objDHCPFailoverPeer.create(DNIPDoc.context, parentDN);
            }
            catch (DNIPDBAccessException e)
            {
                percentDone = 100;
                ErrorList.addErrorEntry(lineNo, line + ":"
                        + DNIPResources.getDnipString("EDHCP435") + " " + e);
                return;
            }
        }
        // braceCount was not lowered when the closing brace ended the body loop, so it is lowered
        // here after a successful create.
        if (line.equals("}"))
        {
            braceCount--;
            if (braceCount == braces)
                return;
        }
    }

    /**
     * Reads the stored network first so that the statement write starts from its current state;
     * with null statements only that read is done.
     */
    protected void updateNetworkStatements(LinuxSharedNetwork network,
            LinuxStatement statements) throws DNIPDBAccessException, NamingException
    {
        network.read(DNIPDoc.context, network.getDN());
        if (statements == null)
            return;
        network.setStatement(statements);
        network.updateforimportStatements(DNIPDoc.context, network);
    }

    /**
     * Same read-then-write order as for shared networks, applied to a class.
     */
    protected void updateClassStatements(LinuxUserClass linuxclass,
            LinuxStatement statements) throws DNIPDBAccessException
    {
        linuxclass.read(DNIPDoc.context, linuxclass.getDN());
        if (statements == null)
            return;
        linuxclass.setStatement(statements);
        linuxclass.updateforimportStatements(DNIPDoc.context, linuxclass);
    }

    /**
     * Same read-then-write order, applied to the service's statements.
     */
    protected void updateServiceStatements(LinuxService service,
            LinuxStatement statements) throws DNIPDBAccessException
    {
        service.read(DNIPDoc.context, service.getDN());
        if (statements == null)
            return;
        service.setDHCPStatement(statements);
        service.updateforimportStatements(DNIPDoc.context, service);
    }

    /**
     * Reads the service back and removes the custom options named in strOptions. With a non-empty
     * array it then sets the original array and parsed options and reassigns the service's own
     * custom option list. The changes stay on the in-memory object; this method writes nothing to
     * the directory.
     */
    protected void updateServiceOptions(LinuxService service, String[] strOptions)
            throws DNIPDBAccessException
    {
        service.read(DNIPDoc.context, service.getDN());
        Vector customeVector = new Vector();
        service.removecustomOptions(strOptions);
        if (strOptions == null || strOptions.length == 0)
            return;
        service.setoriginalarray(strOptions);
        LinuxDHCPOptions options = new LinuxDHCPOptions(strOptions);
        service.setDHCPOptions(options);
        customeVector = service.getcustomoptions();
        service.setcustomoption(customeVector);
    }

    /**
     * Appends serviceDN to the service references of a clone of the server and writes the clone.
     * The imported server statements are merged in first when there are any.
     */
    protected void updateServer(String strServer, String serviceDN, String[] statements)
            throws DNIPDBAccessException
    {
        LinuxDHCPServer server = new LinuxDHCPServer();
        LinuxDHCPServer newServer = new LinuxDHCPServer();
        // The stored server is cloned so that update receives the unchanged object and the changed
        // clone together.
        server.read(DNIPDoc.context, strServer);
        newServer = (LinuxDHCPServer) server.clone();
        String[] serviceRef = newServer.getServiceDN();
        int i = 0;

        // The new DN is appended after the existing references; a server with none gets a
        // one-element array.
        if (serviceRef != null)
        {
            String[] newServiceRef = new String[serviceRef.length + 1];
            for (i = 0; i < serviceRef.length; i++)
            {
                newServiceRef[i] = serviceRef[i];
            }
            newServiceRef[serviceRef.length] = serviceDN;
            newServer.setServiceDN(newServiceRef);
        }
        else
        {
            String[] newServiceRef = new String[1];
            newServiceRef[0] = serviceDN;
            newServer.setServiceDN(newServiceRef);
        }

        if (newServer != null)
        {
            // Statement merging is skipped when the import collected no server statements.
            if (statements != null && statements.length != 0)
                updateServerStatements(server, newServer, statements);
            server.update(DNIPDoc.context, newServer);
        }

    }

    /**
     * Merges the imported server statements into the server's stored ones, keyed by first word, so
     * an imported value replaces a stored one with the same keyword. "not ..." and one-word
     * statements collapse into a single authoritative flag. Trace: stored ["default-lease-time
     * 600", "authoritative"] with new ["default-lease-time 3600", "not authoritative"] gives
     * "default-lease-time 3600" and "not authoritative".
     */
    public void updateServerStatements(LinuxDHCPServer server,
            LinuxDHCPServer newServer, String[] statements)
    {
        String value, name, statementLine;
        Enumeration enm;
        ArrayList List = new ArrayList();
        String[] newStatements = statements;
        String[] origStatements = null;
        // A server with no statement object, or an empty one, contributes nothing, and only the
        // imported statements are used.
        if (server.getStatements() != null)
            origStatements = server.getStatements().getStatement();

        if (origStatements != null && origStatements.length != 0)
        {
            // check each value
            for (int index = 0; index < origStatements.length; index++)
            {
                // A statement with a space is split at its first space into keyword and value;
                // "not ..." sets the flag false, and any one-word statement sets it true.
                if (origStatements[index].indexOf(' ') != -1
                        && !origStatements[index].startsWith("not "))
                {
                    statementLine = origStatements[index];
                    stmtsHash.put(statementLine.substring(0, statementLine
                            .indexOf(' ')).trim(), statementLine
                            .substring(statementLine.indexOf(' ') + 1).trim());
                }
                else if (origStatements[index].startsWith("not "))
                {
                    stmtsHash.put("authoritative", "false");
                }
                else
                {
                    stmtsHash.put("authoritative", "true");
                }
            }
        }

        // Overwrite the existing value
        for (int index = 0; index < newStatements.length; index++)
        {
            // New statements go through the same split, and an existing entry with the same
            // keyword is replaced.
            if (newStatements[index].indexOf(' ') != -1
                    && !newStatements[index].startsWith("not "))
            {
                statementLine = newStatements[index];
                if (stmtsHash.containsKey(statementLine.substring(0,
                        statementLine.indexOf(' ')).trim()))
                {
                    stmtsHash
                            .remove(statementLine.substring(0,
                                    statementLine.indexOf(' ')).trim());
                }
                stmtsHash.put(statementLine.substring(0,
                        statementLine.indexOf(' ')).trim(), statementLine
                        .substring(statementLine.indexOf(' ') + 1).trim());
            }
            else if (newStatements[index].startsWith("not "))
            {
                stmtsHash.remove("authoritative");
                stmtsHash.put("authoritative", "false");
            }
            else
            {
                stmtsHash.remove("authoritative");
                stmtsHash.put("authoritative", "true");
            }
        }

        // The final list is rebuilt from the Hashtable, so its order follows the table's
        // enumeration, not the order in the file or on the server.
        enm = stmtsHash.keys();
        while (enm.hasMoreElements())
        {
            name = enm.nextElement().toString();
            value = stmtsHash.get(name).toString();
            if (!name.equals("authoritative"))
            {
                List.add(name + " " + value);
            }
            else
            {
                if (stmtsHash.get("authoritative").equals("true"))
                {
                    List.add("authoritative");
                }
                else
                {
                    List.add("not authoritative");
                }
            }
        }
        String[] finalStatements = new String[List.size()];
        for (int i = 0; i < List.size(); i++)
            finalStatements[i] = List.get(i).toString();
        // The merged list becomes the clone's statements; updateServer then writes the clone.
        LinuxStatement stmt = new LinuxStatement(DNIPDoc.LINUXDHCPSERVER,
                finalStatements);
        newServer.setStatement(stmt);
    }

    /**
     * Accepts ASCII letters, digits, '/', '-', '_' and '.', plus the three character codes
     * compared below; createLinuxZone applies it to every character of a zone name except a
     * leading '*'.
     */
    public boolean isCharValid(char c)
    {
        if (Character.isDigit(c))
            return true;
        else if (c == '/')
            return true;
        else if (c == '-' || c == '_' || c == '.')
            return true;
        else if (c >= 'A' && c <= 'Z')
            return true;
        else if (c >= 'a' && c <= 'z')
            return true;
        else if (c == 22 || c == 3 || c == 24)
            return true;
        else
            return false;
    }

    /**
     * Read by the progress monitor; run sets it to 100 on its exits after the file probe succeeds,
     * and the create methods also set it to 100 when they fail.
     */
    @Override
    public int getPercentValue()
    {
        return percentDone;
    }

    /**
     * The upper end of the progress step now running, capped at 100 inside the dispatch loops.
     */
    @Override
    public int getCurrentIncrementalPercentValue()
    {
        return maxIncrements;
    }

    /**
     * MDHCP111 while the import runs and M0002 after it completes normally; other exit paths leave
     * MDHCP111.
     */
    @Override
    public synchronized String getStatusText()
    {
        return statustext;
    }

    /**
     * 1 only when the file could not be opened; errors found while parsing go to ErrorList
     * instead.
     */
    @Override
    public synchronized int getErrorCode()
    {
        return errorCode;
    }

}
