/*
 * Shows one DNS server's directory object in a tabbed panel and writes the user's edits back. The
 * constructor lays out the general, forwarding, no-forwarding, policy and key tabs, then starts a
 * ReadDBAccessObject thread. Its callback, readDBAccessObjectComplete, reads the version of the
 * server's NCP object and adds the SNMP, cache-size, advanced-option and additional-attribute
 * controls only for version 6.0.0 or later. It then fills the controls from the DNSServer, starts
 * ReadZonesThread for the zone table and only then calls addListeners. Edits mark the document
 * modified through notifyDataChanged, and updateObject validates the fields, copies them into a
 * clone of the server and writes the clone; on 6.0+ servers it also updates DNSKey objects. The
 * flag bServerIsPostNakoma, the static keyHashtable and the fixed row order of the advanced-option
 * table are shared state that these methods depend on.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.DNSKey;
import com.novell.dnip.dbaccess.DNSServer;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.dbaccess.NCPServer;
import com.novell.dnip.dbaccess.SummaryDNSServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.AdvancedOptions;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.DnipSpinButton;
import com.novell.dnip.util.DnipTable;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.IntTextField;
import com.novell.dnip.util.LdapParser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Acts as its own read listener: the DNSServer read started in the constructor reports back
 * through readDBAccessObjectComplete, which finishes the UI. Until that callback runs, the
 * version-dependent widgets (the SNMP buttons and the advanced-option table) are null and no
 * listeners are attached.
 */
public class ViewDNSServer extends ViewTabPanel implements
                                  ReadDBAccessObjectListener
{
    /**
     * One GridBagLayout instance is the layout of many containers in this class; GridBagLayout
     * stores constraints keyed by component, so the containers do not overwrite each other's
     * entries.
     */
    GridBagLayout gridbag = new GridBagLayout();
    JFrame parent;
    /**
     * Directory name of the server being shown; it is passed to the read thread, and
     * ReadZonesThread compares it with each zone's designated server to choose that zone's type
     * label.
     */
    String ndsName;
    DnipTextArea commentTF;
    DnipTable zoneList;
    DnipList serverIPList;
    DnipList frdList;
    DnipList nfrdList;

    DnipButton addFrwdB;
    DnipButton addNonFrwdB;
    DnipButton delFrwdB;
    DnipButton delNonFrwdB;

    /**
     * Server object as last read or last successfully written; updateObject edits a clone of it
     * and swaps the clone in only after server.update succeeds.
     */
    DNSServer server;
    ServerNodeObject dnsNodeObj;
    // AUDIT STUFF
    DnipCheckboxGroup auditCBG;
    /**
     * The audit radio buttons map to the low 16 bits of the audit level: in updateObject none adds
     * 0, major adds 1 and all adds 0xff.
     */
    DnipRadioButton auditNone;
    DnipRadioButton auditMajor;
    DnipRadioButton auditInfo;
    /**
     * Stored as bit 16 (0x10000) of the same audit-level integer; readDBAccessObjectComplete tests
     * it with nAuditLevel >> 16 == 1.
     */
    DnipCheckbox checkLease;

    DnipLabel nsL;
    /**
     * Holds the first of the server's DNS host names; updateObject rejects an empty or invalid
     * value before anything is written.
     */
    DomainNameTextField nsHostTF;

    ArrayList newKeys = new ArrayList();
    private ArrayList keyList= new ArrayList();
    /**
     * Static, so shared by every instance: maps an encoded key display name, as shown in the key
     * lists and in query-filter entries, to the key's directory name. fillTheList adds entries and
     * nothing here removes them; updateObject looks up every name in both key lists here.
     */
    private static Hashtable keyHashtable = new Hashtable();

    // snmp stuff
    DnipCheckboxGroup snmpCBG;
    /**
     * Created only in readDBAccessObjectComplete for servers at 6.0.0 or later and null otherwise,
     * so every use sits behind bServerIsPostNakoma.
     */
    DnipRadioButton snmpNo;
    DnipRadioButton snmpAll;
    DnipRadioButton snmpMajor;

    /**
     * The left list holds keys known to the locator but not assigned to this server, and the right
     * list holds the assigned keys. Both show encoded display names, and move inserts into them at
     * sorted positions.
     */
    DnipList ltList = new DnipList();
    DnipList rtList = new DnipList();
    JScrollPane ltSP = new JScrollPane(ltList);
    JScrollPane rtSP = new JScrollPane(rtList);
    DnipButton bAddForKeyList;
    DnipButton bAddAllForKeyList;
    DnipButton bRemoveForKeyList;
    DnipButton bRemoveAllForKeyList;
    private String sAdd = DNIPResources.getDnipString("L1000");
    private String sAddAll = DNIPResources.getDnipString("L1001");
    private String sRemove = DNIPResources.getDnipString("L1002");
    private String sRemoveAll = DNIPResources.getDnipString("L1003");


    /**
     * Kept so that readDBAccessObjectComplete can add the version-dependent rows to the policy
     * panel before placing it in its tab; the constructor builds both but leaves them unjoined.
     */
    ViewPanel mPolicyPanel = null;
    DnipPanel mTab = null;

    /**
     * Accepts 0..4294967295, the unsigned 32-bit range; the value is written as a signed int and
     * masked with 0xFFFFFFFF when read back.
     */
    IntTextField maxRecursionLookups;
    /**
     * The MB, KB and byte fields together split one 32-bit byte count: 4095 MB + 1023 KB + 1023
     * bytes = 4294967295, the largest unsigned 32-bit value.
     */
    IntTextField editMBs;
    IntTextField editKBs;
    IntTextField editBytes;
    DnipSpinButton spinMBs;
    DnipSpinButton spinKBs;
    DnipSpinButton spinBytes;
    DnipLabel rtLabel;
    DnipLabel ltLabel;
    /**
     * True when the server's NCP object reports version 6.0.0 or later. It decides which tabs
     * exist, which listeners addListeners attaches and which fields updateObject writes.
     */
    boolean bServerIsPostNakoma;

    /**
     * Background read of the DNSServer; its completion arrives through readDBAccessObjectComplete.
     */
    ReadDBAccessObject serverRead;
    // operations -> advanced options for DNS.
    // Only used when the server is post-Nakoma
    // zone out filter
    DnipList zofList;
    /**
     * Each advanced list has an add and delete pair declared just after it, and these buttons are
     * wired only for 6.0+ servers.
     */
    DnipButton addZOFB;
    DnipButton delZOFB;

    // allow recursion list
    DnipList arList;
    DnipButton addARB;
    DnipButton delARB;

    // query filter
    DnipList qfList;
    DnipButton addQFB;
    DnipButton delQFB;

    // also Notify
    DnipList anList;
    DnipButton addANB;
    DnipButton delANB;

    // blacklistservers
    DnipList bsList;
    DnipButton addBSB;
    DnipButton delBSB;

    /**
     * Each constant is the row index of its option in strNames and in the advanced-option table.
     * processModifyAdvanced switches on the selected row number, so the order here, in strNames
     * and in the table must stay the same.
     */
    public static final int ADDITIONAL_FROM_AUTH = 0;
    public static final int ADDITIONAL_FROM_CACHE = 1;
    public static final int ALLOW_NOTIFY = 2;
    public static final int CHECK_NAMES = 3;
    public static final int CLEANING_INTERVAL = 4;
    public static final int FORWARD = 5;
    public static final int LAME_TTL = 6;
    public static final int LISTEN_ON = 7;
    public static final int MAX_JOURNAL_SIZE = 8;
    public static final int MAX_CACHE_TTL = 9;
    public static final int MAX_NCACHE_TTL = 10;
    public static final int MINIMAL_RESPONSES = 11;
    public static final int NOTIFY = 12;
    public static final int NOTIFY_SOURCE = 13;
    public static final int NOVELL_DYN_RECONFIG = 14;
    public static final int PROVIDE_IXFR = 15;
    public static final int QUERY_SOURCE = 16;
    public static final int RECURSION = 17;
    public static final int REQUEST_IXFR = 18;
    public static final int RRSET_ORDER = 19;
    public static final int SERIAL_QUERY_RATE = 20;
    public static final int TCP_CLIENTS = 21;
    public static final int TRANSFER_FORMAT = 22;
    public static final int TRANSFER_SOURCE = 23;
    public static final int TRANSFERS_IN = 24;
    public static final int TRANSFERS_OUT = 25;
    public static final int TRANSFERS_PER_NS = 26;
    public static final int ZONE_STATISTICS = 27;
    public static final int LOG_LEVEL = 28;

    /**
     * Number of rows in strNames and in the advanced-option table; the fill, collect and load
     * loops all run from 0 to this count. Each strNames row pairs an option name, as it appears at
     * the start of stored option strings, with the default text shown in the table's third column.
     */
    private static final int SERVER_ADVANCED_ATTR_COUNT = 29;
    // NOTE :- SERVER ADVANCED ATTR COUNT SHOULD BE SEQUENTIAL.
    // THIS SHOULD BE UPDATED WHENEVER A NEW ATTRIBUTE IS ADDED.
    String[][] strNames = { {"additional-from-auth", "yes"},
                            {"additional-from-cache", "yes"},
                            {"allow-notify", "none"},
                            {"check-names", "master ignore"},
                            {"cleaning-interval", "60 " + getDnipString("L198")},
                            {"forward", "first"},
                            {"lame-ttl", "600 " + getDnipString("LNEW_ATTRIB34")},
                            {"listen-on", "any"},
                            {"max-journal-size", "0 Bytes"},
                            {"max-cache-ttl", "7 " + getDnipString("L62")},
                            {"max-ncache-ttl", "3 " + getDnipString("L63")},
                            {"minimal-responses", "no"},
                            {"notify", "yes"},
                            {"notify-source", "*" },
                            {"novell_dyn-reconfig", "15 " + getDnipString("L198")},
                            {"provide-ixfr", "yes"},
                            {"query-source", "*" },
                            {"recursion", "yes"},
                            {"request-ixfr", "yes"},
                            {"rrset-order", "random-cyclic"},
                            {"serial-query-rate", "20"},
                            {"tcp-clients", "100"},
                            {"transfer-format", "many-answers"},
                            {"transfer-source", "*" },
                            {"transfers-in", "10"},
                            {"transfers-out", "10"},
                            {"transfers-per-ns", "2"},
                            {"zone-statistics", "no"},
                            {"log-level","0"}
    };

    /**
     * A group box and a read-only text area under the table that show the description of the
     * selected advanced option.
     */
    DnipGroupBox panelString;
    DnipTextArea editStr;

    DnipPanel panel1;
    // table for Advanced options (name, value and default)
    protected DnipTable additionalAttributeList;
    /**
     * Model of additionalAttributeList; several methods fetch it again from the table before use.
     */
    DefaultTableModel additionalAttributeTableModel;
    /**
     * Modify and Clear act on the advanced-option table; setClearModify enables them from the
     * current selection.
     */
    DnipButton modifyB = new DnipButton( getDnipString("L20_1" ));
    DnipButton clearB = new DnipButton( getDnipString("LNEW_ATTRIB1" ));
    DnipButton addB = new DnipButton(getDnipString("L16"));
    DnipButton delB = new DnipButton(getDnipString("L17"));


    /**
     * Takes the DN from the server node selected in the current tree tab, so it is only usable
     * while that node holds a ServerNodeObject.
     */
    public ViewDNSServer( JFrame parent)
    {
        this( ((ServerNodeObject)(DNIPDoc.currentTab.curNode.getUserData())).getDN(), parent);
    }

    /**
     * Builds the version-independent tabs and then starts the asynchronous read. Controls that
     * depend on the read, and all listeners, come later in readDBAccessObjectComplete, so the
     * constructor itself attaches no event listeners.
     */
    public ViewDNSServer( String dn, JFrame parent)
    {
        // updateObject enforces these ranges through checkError; see the field comments for how
        // the MB, KB and byte values combine.
        maxRecursionLookups = new IntTextField(true);
        maxRecursionLookups.setRange(0, 4294967295L);
        editMBs = new IntTextField(false);
        editMBs.setRange(0, 4095);
        editKBs = new IntTextField(false);
        editKBs.setRange(0, 1023);
        editBytes = new IntTextField(false);
        editBytes.setRange(0, 1023);
        spinMBs = new DnipSpinButton();
        spinKBs = new DnipSpinButton();
        spinBytes = new DnipSpinButton();
        // Stays false until readDBAccessObjectComplete has read the version.
        bServerIsPostNakoma = false;
        zofList = new DnipList();
        addZOFB = new DnipButton(getDnipString("L16"));
        delZOFB = new DnipButton(getDnipString("L17"));

        arList = new DnipList();
        addARB = new DnipButton(getDnipString("L16"));
        delARB = new DnipButton(getDnipString("L17"));

        qfList = new DnipList();
        addQFB = new DnipButton(getDnipString("L16"));
        delQFB = new DnipButton(getDnipString("L17"));

        anList = new DnipList();
        addANB = new DnipButton(getDnipString("L16"));
        delANB = new DnipButton(getDnipString("L17"));

        bsList = new DnipList();
        addBSB = new DnipButton(getDnipString("L16"));
        delBSB = new DnipButton(getDnipString("L17"));

        this.parent = parent;
        // Taken from the current tree node even when dn was passed explicitly.
        dnsNodeObj = (ServerNodeObject)DNIPDoc.currentTab.curNode.getUserData();

        ndsName = dn;

        DnipPanel tab = new DnipPanel();
        // General tab: the zone table, server addresses, host name and comment are stacked in rows
        // 0 to 7 of topPanel.
        addTab( getDnipString("L33"), tab);

        ViewPanel topPanel = new ViewPanel();
        topPanel.setLayout(gridbag);
        // Two columns, zone name and type label, which ReadZonesThread fills row by row.
        zoneList = new DnipTable();
        JScrollPane zoneListSP = JTable.createScrollPaneForTable(zoneList);
        DefaultTableModel zoneListModel = (DefaultTableModel)zoneList.getModel();
        zoneListModel.addColumn(getDnipString("L211"));
        zoneListModel.addColumn(getDnipString("L212"));
        // Halves the scroll pane's default preferred height so the zone table takes less vertical
        // room; the address list below gets the same treatment.
        Dimension d = zoneListSP.getPreferredSize();
        d.height = d.height / 2;
        zoneListSP.setPreferredSize(d);
        DNIPUtility.constrain(topPanel, new DnipLabel( getDnipString("L210")), 0,
                     0, 1, 1,
         GridBagConstraints.NONE,
			 GridBagConstraints.NORTHWEST,
			 1.0, 1.0,
			 0, 0, 0, 0);
        DNIPUtility.constrain(topPanel, zoneListSP, 0, 1, 2, 1,
			1,
			GridBagConstraints.CENTER,
			1.0, 1.0,
			0, 0, 0, 0);

        // Second half is the server IP list
        serverIPList = new DnipList();
        JScrollPane serverSP = new JScrollPane(serverIPList);
        d = serverSP.getPreferredSize();
        d.height = d.height / 2;
        serverSP.setPreferredSize(d);
        DNIPUtility.constrain(topPanel, new DnipLabel(getDnipString("L3062")), 0,
		 2, 1, 1,
		 GridBagConstraints.NONE,
		 GridBagConstraints.NORTHWEST,
		 1.0, 1.0,
		 5, 0, 0, 0);
        DNIPUtility.constrain(topPanel, serverSP, 0, 3, 2, 1,
			2,
			GridBagConstraints.NORTHWEST,
			1.0, 1.0,
			0, 0, 0, 0);
        nsL = new DnipLabel(getDnipString("L3052"));
        DNIPUtility.constrain(topPanel, nsL, 0, 4, 1, 1,
			2,
			GridBagConstraints.NORTHWEST,
			1.0, 1.0,
			5, 0, 0, 0);
        nsHostTF = new DomainNameTextField( 20);
        DNIPUtility.constrain(topPanel, nsHostTF, 0, 5,1, 1,
			2,
			GridBagConstraints.NORTHWEST,
			1.0, 1.0,
			0, 0, 0, 0);
        commentTF = new DnipTextArea(5, 80);
	JScrollPane jsp = new JScrollPane(commentTF);
  	DNIPUtility.constrain(topPanel,new DnipLabel(getDnipString("L49")), 0, 6, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.NORTHWEST,
			      1.0, 1.0,
			      5, 0, 0, 0);

        DNIPUtility.constrain(topPanel, jsp, 0, 7, 1, 1,
			      2,
			      GridBagConstraints.NORTHWEST,
			      1.0, 1.0,
			      0, 0, 0, 0);

        // Now add topPanel and a filler panel to the "tab" panel
        tab.setLayout(gridbag);
        // topPanel gets no vertical weight, while the empty ViewPanel below it gets weight 1.0 and
        // absorbs any extra height, which keeps the fields at the top.
        DNIPUtility.constrain(tab, topPanel, 0, 0, 1, 1,
		 2,
		 GridBagConstraints.NORTHWEST,
		 1.0, 0.0,
		 5, 10, 0, 130);
        DNIPUtility.constrain(tab, new ViewPanel(), 0, 1, 1, 1,
		 1,
		 GridBagConstraints.NORTHWEST,
		 1.0, 1.0,
		 25, 10, 0, 10);

        // Forwarders tab: a multi-select list with Add and Delete below it, plus empty panels in
        // row 6 and column 1 that take the spare space.
        tab = new DnipPanel();
        addTab(getDnipString("L34"), tab);
        DnipGroupBox frwdListP = new DnipGroupBox(getDnipString("L213"));
        frwdListP.setLayout(gridbag);
        frdList = new DnipList();
        // Multiple selection lets processDelForwardAddr remove several entries at once.
        frdList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        DNIPUtility.constrain(frwdListP, frdList, 0, 0, 1, 1,
			      1,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
			      5, 3, 5, 5);
        ViewPanel buttonP = new ViewPanel();
        buttonP.setLayout(gridbag);
        addFrwdB = new DnipButton(getDnipString("L16"));
        delFrwdB = new DnipButton(getDnipString("L17"));

        buttonP.add(addFrwdB);
        buttonP.add(delFrwdB);
        DNIPUtility.constrain(buttonP, addFrwdB, 0, 0, 1, 1, 0,
			      GridBagConstraints.CENTER,
			      1.0, 0.0,
			      0, 0, 0, 0);
        DNIPUtility.constrain(buttonP, delFrwdB, 1, 0, 1, 1, 0,
			      GridBagConstraints.CENTER,
			      1.0, 0.0,
			      0, 0, 0, 0);

        tab.setLayout(gridbag);
        DNIPUtility.constrain(tab, frwdListP, 0, 0, 1, 5,
			      1,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
			      15, 15, 0, 15);
        DNIPUtility.constrain(tab, buttonP, 0, 5, 1, 1,
			      2,
			      GridBagConstraints.CENTER,
			      1.0, 0.0,
			      15, 15, 0, 15);
        DNIPUtility.constrain(tab, new ViewPanel(), 0, 6, 1, 1,
			      1,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
			      0, 0, 0, 0);
        DNIPUtility.constrain(tab, new ViewPanel(), 1, 0, 1, 1,
			      1,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
			      0, 0, 0, 0);

        // tab 3
        tab = new DnipPanel();
        // No-forwarding tab, laid out the same way as the forwarders tab.
        addTab(getDnipString("L35"), tab);
        DnipGroupBox noFrwdListP = new DnipGroupBox(getDnipString("L215"));
        noFrwdListP.setLayout(gridbag);
        nfrdList = new DnipList();
        nfrdList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        DNIPUtility.constrain(noFrwdListP, nfrdList, 0, 0, 1, 1,
			      1,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
			      5, 3, 5, 5);
        buttonP = new ViewPanel();
        buttonP.setLayout(gridbag);
        addNonFrwdB = new DnipButton(getDnipString("L16"));
        delNonFrwdB = new DnipButton(getDnipString("L17"));

        buttonP.add(addNonFrwdB);
        buttonP.add(delNonFrwdB);
        DNIPUtility.constrain(buttonP, addNonFrwdB, 0, 0, 1, 1, 0,
			      GridBagConstraints.CENTER,
			      1.0, 0.0,
			      0, 0, 0, 0);
        DNIPUtility.constrain(buttonP, delNonFrwdB, 1, 0, 1, 1, 0,
			      GridBagConstraints.CENTER,
			      1.0, 0.0,
			      0, 0, 0, 0);

        tab.setLayout(gridbag);
        DNIPUtility.constrain(tab, noFrwdListP, 0, 0, 1, 5,
			      1,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
			      15, 15, 0, 15);
        DNIPUtility.constrain(tab, buttonP, 0, 5, 1, 1,
			      2,
			      GridBagConstraints.CENTER,
			      1.0, 0.0,
			      15, 15, 0, 15);
        DNIPUtility.constrain(tab, new ViewPanel(), 0, 6, 1, 1,
			      1,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
			      0, 0, 0, 0);
        DNIPUtility.constrain(tab, new ViewPanel(), 1, 0, 1, 1,
			      1,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
			      0, 0, 0, 0);

        // Holds the audit and lease controls in rows 0 and 1. Rows 2 to 5 are added for 6.0+
        // servers, and the panel is placed into mTab only once the version is known.
        ViewPanel policyPanel =  new ViewPanel();
        policyPanel.setLayout(gridbag);

        tab = new DnipPanel();
        addTab(getDnipString("L28"), tab);


        tab.setLayout(gridbag);

        DnipGroupBox auditGroup =
        new DnipGroupBox( DNIPResources.getDnipString("L3065"));
        auditGroup.setLayout(gridbag);

        auditCBG = new DnipCheckboxGroup();
        // The three buttons share one group, so only one audit level is selected; none is selected
        // until the loaded value picks another.
        auditNone = new DnipRadioButton(DNIPResources.getDnipString("L51"), auditCBG, true);
        auditMajor = new DnipRadioButton(DNIPResources.getDnipString("L52"), auditCBG, false);
        auditInfo = new DnipRadioButton(DNIPResources.getDnipString("L53"), auditCBG, false);

        DNIPUtility.constrain(auditGroup, auditNone, 0, 0, 1, 1,
			      2,
			      GridBagConstraints.NORTHWEST,
			      1.0, 0.0,
			      0, 5, 0, 10);
        DNIPUtility.constrain(auditGroup, auditMajor, 0, 1, 1, 1,
			      2,
			      GridBagConstraints.NORTHWEST,
			      1.0, 0.0,
			      0, 5, 0, 10);
        DNIPUtility.constrain(auditGroup, auditInfo, 0, 2, 1, 1,
			      2,
			      GridBagConstraints.NORTHWEST,
			      1.0, 0.0,
			      0,5, 0, 10);

        ViewPanel leasePanel = new ViewPanel();
        leasePanel.setLayout( gridbag );
        checkLease =
        new DnipCheckbox( DNIPResources.getDnipString("L2006"), false);
        DNIPUtility.constrain(leasePanel, checkLease, 0, 0, 1, 1,
			      2,
			      GridBagConstraints.NORTHWEST,
			      1.0, 0.0,
			      0, 0, 0, 0);

        DNIPUtility.constrain(policyPanel, auditGroup, 0, 0, 1, 1,
			      2,
			      GridBagConstraints.NORTHWEST,
			      1.0, 0.0,
			      5, 0, 0, 0);

        DNIPUtility.constrain(policyPanel, leasePanel, 0, 1, 1, 1,
			      2,
			      GridBagConstraints.NORTHWEST,
			      1.0, 0.0,
			      5, 0, 0, 0);

	mPolicyPanel = policyPanel;
	mTab = tab;


	//keys panel
	ViewTab tab4 = new ViewTab();
	// Keys tab: available keys on the left, assigned keys on the right, and the Add, Add All,
	// Remove and Remove All buttons between them in column 3.
	addTab (getDnipString("L32d"), tab4);

	ViewPanel keyListPanel = new ViewPanel();
	keyListPanel.setLayout(gridbag);
	DnipGroupBox messagepanel = new DnipGroupBox();
	messagepanel.setLayout(gridbag);
	DNIPUtility.constrain(keyListPanel, messagepanel, 0,0,1,1,1,
			       GridBagConstraints.NORTHWEST,
			       1.0, 0.0, 50, 50, 0, 0);

	DnipPanel buttonpanel = new DnipPanel();
	buttonpanel.setLayout(gridbag);

	DnipLabel ltLabel = new DnipLabel(getDnipString("LNEW_ATTRIB42"));
	DNIPUtility.constrain(messagepanel, ltLabel, 0,0,1,1, 0, 30, 0, 0);
	DnipLabel rtLabel = new DnipLabel(getDnipString("LNEW_ATTRIB43"));
	DNIPUtility.constrain(messagepanel, rtLabel, 4,0,1,1, 0, 30, 0, 0);


	ltList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	DNIPUtility.constrain(messagepanel, ltSP, 0, 1, 1, 6, 1,
			      GridBagConstraints.NORTHWEST, 1.0, 3.0,
			      5, 0, 0, 10);

	rtList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	DNIPUtility.constrain(messagepanel, rtSP, 4, 1, 1, 6, 1,
			      GridBagConstraints.NORTHWEST, 1.0, 3.0,
			      5, 10, 0, 10);
	//buttons
	DnipPanel buttonPanel = new DnipPanel();
		buttonPanel.setLayout(gridbag);
		bAddForKeyList = new DnipButton(sAdd);
		DNIPUtility.constrain(buttonPanel, bAddForKeyList, 0, 4, 1, 1,1,
			GridBagConstraints.NORTHWEST, 1.0, 1.0,
			10, 0, 0, 0);

		bAddAllForKeyList = new DnipButton(sAddAll);
		DNIPUtility.constrain(buttonPanel, bAddAllForKeyList, 0, 7, 1, 1,1,
			GridBagConstraints.NORTHWEST, 1.0, 1.0,
			10, 0, 0, 0);

		bRemoveForKeyList = new DnipButton(sRemove);
		DNIPUtility.constrain(buttonPanel, bRemoveForKeyList, 0, 10, 1, 1,1,
			GridBagConstraints.NORTHWEST, 1.0, 1.0,
			10, 0, 0, 0);

		bRemoveAllForKeyList = new DnipButton(sRemoveAll);
		DNIPUtility.constrain(buttonPanel, bRemoveAllForKeyList, 0, 13, 1, 1,1,
			GridBagConstraints.NORTHWEST, 1.0, 1.0,
			10, 0, 0, 0);


		DNIPUtility.constrain(messagepanel, buttonPanel, 3, 1, 1, 1,5,2,5,2);


		tab4.setLayout(gridbag);
		DNIPUtility.constrain(tab4, keyListPanel, 0,0,1,1,2,
			GridBagConstraints.NORTHWEST,
			1.0, 0.0,
			10, 10, 0, 100);

		DNIPUtility.constrain(tab4, new ViewPanel(), 1, 0, 10, 1,1,
			GridBagConstraints.CENTER,
			1.0, 1.0,
			0, 0, 0, 0);
		DNIPUtility.constrain(tab4, new ViewPanel(), 0, 2, 1, 1,  1,
			GridBagConstraints.CENTER,
			1.0, 1.0,
			0, 0, 0, 0);


        // The wait cursor stays until readDBAccessObjectComplete resets it.
        DNIPDoc.mainFrame.setDNIPCursor( DNIPDoc.waitCursor );

        // The same DNSServer instance is stored in server and handed to the reader, which fills
        // it; readDBAccessObjectComplete then reads from server, not from its argument.
        serverRead = new ReadDBAccessObject( parent, server = new DNSServer(),
                           ndsName);

        // The listener is registered before start so that the completion callback cannot be
        // missed.
        serverRead.addReadDBAccessObjectListener( this);

        serverRead.start();
    }

    /**
     * Attaches every listener and is called once, at the end of readDBAccessObjectComplete.
     * Running after the controls are filled means loading values does not mark the document
     * modified. Running after bServerIsPostNakoma is set matters because the 6.0-only block uses
     * snmpNo and additionalAttributeList, which exist only on those servers.
     */
    void addListeners()
    {
        frdList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // Delete is enabled while at least one forwarder is selected; the no-forwarding
                // list below follows the same rule.
                int  indF[] =  frdList.getSelectedIndices();
                if (indF.length > 0)
                {
                    delFrwdB.setEnabled(true);
                }
                else
                {
                    delFrwdB.setEnabled( false);
                }
            }
        });
        nfrdList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                int indNF[] = nfrdList.getSelectedIndices();
                if (indNF.length > 0)
                {
                    delNonFrwdB.setEnabled(true);
                }
                else
                {
                    delNonFrwdB.setEnabled( false);
                }
            }
        });
	// Advanced options : post-Nakoma servers only
	if (bServerIsPostNakoma)
	{
		// Each advanced list enables its own delete button whenever anything in it is selected.
		zofList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
		{
		    public void valueChanged(ListSelectionEvent e)
		    {
			int  indF[] =  zofList.getSelectedIndices();
			delZOFB.setEnabled(indF.length > 0);
		    }
		});

		arList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
		{
		    public void valueChanged(ListSelectionEvent e)
		    {
			int  indF[] =  arList.getSelectedIndices();
			delARB.setEnabled(indF.length > 0);
		    }
		});

		qfList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
		{
		    public void valueChanged(ListSelectionEvent e)
		    {
			int  indF[] =  qfList.getSelectedIndices();
			delQFB.setEnabled(indF.length > 0);
		    }
		});

		anList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
		{
		    public void valueChanged(ListSelectionEvent e)
		    {
			int  indF[] =  anList.getSelectedIndices();
			delANB.setEnabled(indF.length > 0);
		    }
		});

		bsList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
		{
		    public void valueChanged(ListSelectionEvent e)
		    {
			int  indF[] =  bsList.getSelectedIndices();
			delBSB.setEnabled(indF.length > 0);
		    }
		});

		// Changing the SNMP level only marks the document modified; updateObject reads the
		// selected button back.
		snmpNo.addItemListener( new ItemListener()
		{
		    public void itemStateChanged( ItemEvent e)
		    {
			DNIPDoc.setIsModified( true);
		    }
		});
		snmpAll.addItemListener( new ItemListener()
		{
		    public void itemStateChanged( ItemEvent e)
		    {
			DNIPDoc.setIsModified( true);
		    }
		});
		snmpMajor.addItemListener( new ItemListener()
		{
		    public void itemStateChanged( ItemEvent e)
		    {
			DNIPDoc.setIsModified( true);
		    }
		});
	}

        // Audit and lease changes likewise only set the modified flag; their values are encoded in
        // updateObject.
        auditNone.addItemListener( new ItemListener()
        {
            public void itemStateChanged( ItemEvent e)
            {
                DNIPDoc.setIsModified( true);
            }
        });
        auditMajor.addItemListener( new ItemListener()
        {
            public void itemStateChanged( ItemEvent e)
            {
                DNIPDoc.setIsModified( true);
            }
        });
        auditInfo.addItemListener( new ItemListener()
        {
            public void itemStateChanged( ItemEvent e)
            {
                DNIPDoc.setIsModified( true);
            }
        });
        checkLease.addItemListener( new ItemListener()
        {
            public void itemStateChanged( ItemEvent e)
            {
                DNIPDoc.setIsModified( true);
            }
        });
        // Typing in any of these fields marks the document modified through TextChangedListener.
        commentTF.getDocument().addDocumentListener( new TextChangedListener());
        nsHostTF.getDocument().addDocumentListener( new TextChangedListener());
        editMBs.getDocument().addDocumentListener( new TextChangedListener());
        editKBs.getDocument().addDocumentListener( new TextChangedListener());
        editBytes.getDocument().addDocumentListener( new TextChangedListener());

        maxRecursionLookups.getDocument().addDocumentListener(new TextChangedListener());

        // The add handlers append a dialog result to the list model, and the delete handlers
        // remove the selected rows.
        addFrwdB.addActionListener(  new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                processAddForwardAddr();
            }
        });
        addNonFrwdB.addActionListener(  new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                processAddNoForwardAddr();
            }
        });
        delFrwdB.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                processDelForwardAddr();
            }
        });
        delNonFrwdB.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                processDelNoForwardAddr();
            }
        });

	// Advanced options : post-Nakoma servers only
	if (bServerIsPostNakoma)
	{
		addZOFB.addActionListener(  new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			// The zone out filter and allow-recursion lists take plain address match list entries.
			processAddAddressMatchList( getDnipString("CNEW_ATTRIB2"),
						    zofList );
		    }
		});

		addARB.addActionListener(  new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			processAddAddressMatchList( getDnipString("CNEW_ATTRIB3"),
						    arList );
		    }
		});

		addQFB.addActionListener(  new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			// Query-filter entries may also name keys; see processAddAddressMatchListWithKey.
			processAddAddressMatchListWithKey( getDnipString("CNEW_ATTRIB4"),
						    qfList );
		    }
		});

		addANB.addActionListener(  new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			// Also-notify and blacklisted-server entries are IP addresses, which updateObject
			// later parses into IPv4Address objects.
			processAddIPAddress( getDnipString("CNEW_ATTRIB5"),
						    anList );
		    }
		});

		addBSB.addActionListener(  new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			processAddIPAddress( getDnipString("CNEW_ATTRIB6"),
						    bsList );
		    }
		});

		// The key-list buttons are wired inside this 6.0+ block, and fillTheList is likewise
		// called only for those servers.
		bAddForKeyList.addActionListener( new ActionListener()
		    {
			public void actionPerformed(ActionEvent evt) {
			    bAddKeyList_Clicked();
			}
		    });

		bAddAllForKeyList.addActionListener( new ActionListener()
		    {
			public void actionPerformed(ActionEvent evt) {
			    bAddAllKeyList_Clicked();
			}
		    });

		bRemoveForKeyList.addActionListener( new ActionListener()
		    {
			public void actionPerformed(ActionEvent evt) {
			    bRemoveKeyList_Clicked();
			}
		    });

		bRemoveAllForKeyList.addActionListener( new ActionListener()
		    {
			public void actionPerformed(ActionEvent evt) {
			    bRemoveAllKeyList_Clicked();
			}
		    });

		// The delete buttons of all five advanced lists share processDelListElement.
		delZOFB.addActionListener(  new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			processDelListElement(zofList);
		    }
		});

		delARB.addActionListener(  new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			processDelListElement(arList);
		    }
		});

		delQFB.addActionListener(  new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			processDelListElement(qfList);
		    }
		});

		delANB.addActionListener(  new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			processDelListElement(anList);
		    }
		});

		delBSB.addActionListener(  new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			processDelListElement(bsList);
		    }
		});


		// setClearModify runs after the edit because the row's value may have changed between
		// empty and non-empty, and that decides whether Clear is enabled.
		modifyB.addActionListener( new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			processModifyAdvanced();
			setClearModify();
		    }
		});

		clearB.addActionListener( new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			processClearAdvanced();
			setClearModify();
		    }
		});

		// A selection change shows the option's description and refreshes Modify and Clear.
		additionalAttributeList.getSelectionModel().addListSelectionListener(
		    new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e)
			{
			    additionalAttributeList_Clicked(e);
			    setClearModify();
		    }
		});
	}
    }

    /**
     * Treats insert, remove and attribute changes alike: each one marks the document modified.
     */
    class TextChangedListener implements DocumentListener
    {
        public TextChangedListener()
        {
        }

        public void changedUpdate(DocumentEvent e)
        {
            notifyDataChanged();
        }
        public void insertUpdate(DocumentEvent e)
        {
            notifyDataChanged();
        }
        public void removeUpdate(DocumentEvent e)
        {
            notifyDataChanged();
        }
    }

    /**
     * Read-completion callback: decides the server generation, finishes the layout, fills every
     * control from server and finally attaches the listeners. The argument obj is not used; the
     * values come from the server field that the reader filled.
     */
    public void readDBAccessObjectComplete( DNIPObject obj)
    {
	String strNCPServer = server.getServer();
	NCPServer ncpServerObj = new NCPServer();

        // Read the attributes of the NCPServer object
        String[] ncpAttrToBeRead =  {"dnipDNSServerVersion", "Resource",
            				"NCSNetWareCluster"};
	int nCompare = 0;
	try
        {
	    // server.getServer() names the NCP object read here. If the read throws, the empty catch
	    // leaves bServerIsPostNakoma false and the panel is built for the older kind of server.
	    ncpServerObj.read(DNIPDoc.context, strNCPServer, ncpAttrToBeRead);
	    nCompare = ncpServerObj.versionCompareTo("6.0.0", 0);
	    // servers at version 6.0.0 or later get the advanced options
	    bServerIsPostNakoma = 0 <= nCompare;
        }
        catch (DNIPDBAccessException dnipDBE)
        {
	}

	int		index = 0;
	// Only in this branch are the SNMP buttons, the cache and recursion fields and the two extra
	// tabs created; the policy panel's rows 2 to 5 are filled before the panel goes into mTab.
	if (bServerIsPostNakoma)
	{
	    // SNMP panel
	    DnipGroupBox snmpGroup =
	    new DnipGroupBox( DNIPResources.getDnipString("L50"));
	    snmpGroup.setLayout(gridbag);

	    snmpCBG = new DnipCheckboxGroup();
	    snmpNo = new DnipRadioButton(DNIPResources.getDnipString("L51"), snmpCBG, true);
	    snmpMajor = new DnipRadioButton(DNIPResources.getDnipString("L52"), snmpCBG, false);
	    snmpAll = new DnipRadioButton(DNIPResources.getDnipString("L53"), snmpCBG, false);

	    index = 0;

	    DNIPUtility.constrain(snmpGroup, snmpNo, 0, index++, 1, 1,  2,
				  GridBagConstraints.NORTHWEST,
				  1.0, 0.0,
				  0, 5, 0, 10);
	    DNIPUtility.constrain(snmpGroup, snmpMajor, 0, index++, 1, 1, 2,
				  GridBagConstraints.NORTHWEST,
				  1.0, 0.0,
				  0, 5, 0, 10);
	    DNIPUtility.constrain(snmpGroup, snmpAll, 0, index++, 1, 1, 2,
				  GridBagConstraints.NORTHWEST,
				  1.0, 0.0,
				  0, 5, 0, 10);

	    // The SNMP group goes in row 2 of the policy panel, under audit (row 0) and lease (row 1).
	    DNIPUtility.constrain(mPolicyPanel, snmpGroup, 0, 2, 1, 1, 2,
				  GridBagConstraints.NORTHWEST,
				  1.0, 0.0,
				  5, 0,0,0);

	    // ---------------------------------------------------
	    // row 3: Max Cache size [MB][KB][Bytes]
	    //
	    DnipGroupBox panelMaxCache =
	    new DnipGroupBox( getDnipString("LNEW_ATTRIB7"));
	    panelMaxCache.setLayout(gridbag);
	    // The three fields sit in columns 0, 3 and 6, each two columns wide, with their unit
	    // labels in columns 2, 5 and 8.
	    DNIPUtility.constrain(panelMaxCache, editMBs, 0, 1, 2, 1,2,
				  GridBagConstraints.NORTHWEST,
				  1.0, 0.0,
				  0, 0, 10, 0);
	    DNIPUtility.constrain(panelMaxCache, new DnipLabel("MB"), 2, 1, 1, 1, 0,
				  GridBagConstraints.SOUTHWEST,
				  1.0, 0.0,
				  0, 5, 10, 0);
	    DNIPUtility.constrain(panelMaxCache, editKBs, 3, 1, 2, 1,2,
				  GridBagConstraints.NORTHWEST,
				  1.0, 0.0,
				  0, 0, 10, 0);
	    DNIPUtility.constrain(panelMaxCache, new DnipLabel("KB"), 5, 1, 1, 1, 0,
				  GridBagConstraints.SOUTHWEST,
				  1.0, 0.0,
				  0, 5, 10, 0);
	    DNIPUtility.constrain(panelMaxCache, editBytes, 6, 1, 2, 1,2,
				  GridBagConstraints.NORTHWEST,
				  1.0, 0.0,
				  0, 0, 10, 0);
	    DNIPUtility.constrain(panelMaxCache,
		new DnipLabel(getDnipString("LNEW_ATTRIB33") ), 8, 1, 1, 1, 0,
				  GridBagConstraints.SOUTHWEST,
				  1.0, 0.0,
				  0, 5, 10, 0);
	    DNIPUtility.constrain(mPolicyPanel, panelMaxCache, 0, 3, 1, 1,2,
				  GridBagConstraints.NORTHWEST,
				  1.0, 0.0,
				  5, 0, 0, 0);
	    // max recursion lookups
	    DNIPUtility.constrain(mPolicyPanel,
		new DnipLabel(getDnipString("LNEW_ATTRIB8") ), 0, 4, 1, 1,2,
				  GridBagConstraints.NORTHWEST,
				  1.0, 0.0,
				  5,0,0,0);
	    // Label in row 4 and field in row 5 of the policy panel.
	    DNIPUtility.constrain(mPolicyPanel, maxRecursionLookups, 0, 5, 1, 1,2,
				  GridBagConstraints.NORTHWEST,
				  1.0, 0.0,
				  5,0,0,0);

	    // The policy panel gets full weight here, with filler panels to its right and below it;
	    // the older-server branch adds only the filler below.
	    DNIPUtility.constrain(mTab, mPolicyPanel, 0, 0, 1, 1, 2,
				  GridBagConstraints.NORTHWEST,
				  1.0, 1.0,
				  5,5,0,5);
	    DNIPUtility.constrain(mTab, new ViewPanel(), 1, 0, 2, 1, 1,
				  GridBagConstraints.CENTER,
				  1.0, 1.0,
				  0, 0, 0, 0);
	    DNIPUtility.constrain(mTab, new ViewPanel(), 0, 1, 1, 1, 1,
				  GridBagConstraints.CENTER,
				  1.0, 1.0,
				  0, 0, 0, 0);

	    // Adds the advanced-options tab with the five address lists, then the
	    // additional-attributes table. fillAdditionalAttributesTab creates
	    // additionalAttributeList, which addListeners and fillAdvancedOptionValues both need.
	    DnipPanel tab = new DnipPanel();
	    addTab(getDnipString("CNEW_ATTRIB9"), tab);
	    fillAdvancedOptionsTab( tab );
	    tab = new DnipPanel();
	    addTab(getDnipString("CNEW_ATTRIB10"), tab);
	    fillAdditionalAttributesTab( tab );
	}
	else
	{
	    // Older servers get a policy panel with audit and lease only.
	    DNIPUtility.constrain(mTab, mPolicyPanel, 0, 0, 1, 1, 2,
				  GridBagConstraints.NORTHWEST,
				  1.0, 1.0,
				  5,5,0,5);
	    DNIPUtility.constrain(mTab, new ViewPanel(), 0, 1, 1, 1, 1,
				  GridBagConstraints.CENTER,
				  1.0, 1.0,
				  0, 0, 0, 0);
	}
		repaint();

        String s = server.getVersion();
        s = server.getDescription();
        // A null description leaves the comment area empty.
        if (s != null)
        {
            commentTF.setText( s);
        }
        // The addresses are shown as text only: the list is disabled just below, and updateObject
        // never reads it back.
        InternetAddress ipList[] = server.getSrvrIPAddr();
        if ( ipList != null)
        {
            DefaultListModel serverIPListM = (DefaultListModel)serverIPList.getModel();
	    for( int i =0; i<ipList.length ; i++)
            {
		serverIPListM.addElement( ipList[i].toString());
	    }
        }
        serverIPList.setEnabled(false);

        Integer dbAuditLevel = server.getAuditLevel();
        if ( dbAuditLevel != null)
        {
            int nAuditLevel = dbAuditLevel.intValue();

            // Bit 16 carries the lease flag and the low 16 bits pick the audit button. Example:
            // for 0x10001, 0x10001 >> 16 = 1 checks lease and 0x10001 & 0xffff = 1 is matched
            // against the cases. A value that matches no case falls back to none.
            checkLease.setSelected((nAuditLevel >> 16) == 1);
            switch (nAuditLevel & 0xffff)
            {
                case DBConstant.NO_AUDIT:
                {
                    auditNone.setSelected( true);
                    break;
                }
                case DBConstant.AUDIT_MAJOR_EVENTS:
                {
                    auditMajor.setSelected( true);
                    break;
                }
                case DBConstant.AUDIT_ALL:
                {
                    auditInfo.setSelected( true);
                    break;
                }
                default:
                {
                    auditNone.setSelected( true);
                }
            }
        }
        else
        {
            // With no stored audit level, lease is turned off and the audit buttons keep their
            // default, none.
            checkLease.setSelected( false);
	}

	if ( bServerIsPostNakoma )
	{
	    Integer max_cache_size = server.getMaxCacheSize();
	    if ( max_cache_size != null )
	    {
			// Stored as a signed int but meant as unsigned: the 0xFFFFFFFF mask turns -1 into
			// 4294967295. The count n is then split as bytes = n % 1024, KB = (n / 1024) % 1024
			// and MB = n / 1048576. Example: 1049600 gives 0 bytes, 1 KB and 1 MB, and -1 gives
			// 1023, 1023 and 4095.
			long tmpLong = max_cache_size.intValue();
			tmpLong &= 0x00000000FFFFFFFFL;
			long tmpVal = tmpLong % 1024;
			editBytes.setText(Long.toString(tmpVal));

			tmpLong /= 1024;
			tmpVal = tmpLong % 1024;
			editKBs.setText(Long.toString(tmpVal));

			tmpVal = tmpLong / 1024;
			editMBs.setText(Long.toString(tmpVal));
	    }
		else
		{
			// With no stored size all three fields show 0, which updateObject writes back as null.
			editMBs.setText("0");
			editKBs.setText("0");
			editBytes.setText("0");
		}
	    Integer max_recursion_lookups = server.getMaxRecursionLookups();
	    if (max_recursion_lookups != null)
	    {
			// Uses the same unsigned mask as the cache size; with no stored value the field stays
			// empty, which updateObject writes back as null.
			long tmpLong = max_recursion_lookups.intValue();
			tmpLong &= 0x00000000FFFFFFFFL;
			maxRecursionLookups.setText(Long.toString(tmpLong));
	    }

	    Integer dbSNMPFlag = server.getSNMPFlag();
	    if( dbSNMPFlag != null)
	    {
		// Stored codes are 1 = none, 2 = major and 3 = all, matching what updateObject writes; any
		// other code shows none.
		int snmpFlag = dbSNMPFlag.intValue();
			if ( snmpFlag == 1 )
			{
				snmpNo.setSelected( true);
			}
			else if ( snmpFlag == 2 )
			{
				snmpMajor.setSelected( true);
			}
			else if ( snmpFlag == 3 )
			{
				snmpAll.setSelected( true);
			}
			else
			{
				// Hopefully never happen, but default to disabled just in case.
				snmpNo.setSelected(true);
			}
		}
		else
		{
			snmpNo.setSelected(true);
		}
		// Fills both key lists, then enables Add and Add All only when keys are available, and
		// Remove and Remove All only when some keys are assigned.
		DefaultListModel ltListM = (DefaultListModel)ltList.getModel();
		DefaultListModel rtListM = (DefaultListModel)rtList.getModel();
		fillTheList(ltListM,rtListM);
		if( ltListM.size()>0)
		{
		    bAddForKeyList.setEnabled(true);
		    bAddAllForKeyList.setEnabled(true);
		}
		else
		{
		    bAddForKeyList.setEnabled(false);
		    bAddAllForKeyList.setEnabled(false);
		}
		if( rtListM.size()>0)
		{
		    bRemoveForKeyList.setEnabled(true);
		    bRemoveAllForKeyList.setEnabled(true);
		}
		else
		{
		    bRemoveForKeyList.setEnabled(false);
		    bRemoveAllForKeyList.setEnabled(false);
		}

	//Set data for zone out filter
	try
	{
		// If the getter returns null, .length throws and the empty catch leaves the list empty;
		// the same holds for each list below.
		String zoneOutFilterList[] = server.getZoneOutFilterList();
		DefaultListModel zofListM = (DefaultListModel) zofList.getModel();
		for (int c = 0; c < zoneOutFilterList.length; c++ )
			zofListM.addElement(zoneOutFilterList[c]);
	}
	catch (Exception e)
	{
	}

	//Set data for allow recursion list
	try
	{
		String allowRecursionList[] = server.getAllowRecursion();
		DefaultListModel arListM = (DefaultListModel) arList.getModel();
		for (int c = 0; c < allowRecursionList.length; c++ )
			arListM.addElement(allowRecursionList[c]);
	}
	catch (Exception e)
	{
	}


	//Set data for Query filter
	try
	{
		String queryFilterList[] = server.getQueryFilter();
		DefaultListModel qfListM = (DefaultListModel) qfList.getModel();
		for (int c = 0; c < queryFilterList.length; c++ )
			qfListM.addElement(queryFilterList[c]);
	}
	catch (Exception e)
	{
	}

	//Set data for also notify IP addresses/port numbers
	try
	{
		InternetAddress alsoNotifyList[] = server.getAlsoNotify();
		DefaultListModel anListM = (DefaultListModel) anList.getModel();
		for (int c = 0; c < alsoNotifyList.length; c++ )
			anListM.addElement(alsoNotifyList[c].toString());
	}
	catch (Exception e)
	{
	}

	//Set data for black listed server IP addresses/port numbers
	try
	{
		InternetAddress blackListedServerList[] = server.getBlackListServers();
		DefaultListModel bsListM = (DefaultListModel) bsList.getModel();
		for (int c = 0; c < blackListedServerList.length; c++ )
			bsListM.addElement(blackListedServerList[c].toString());
	}
	catch (Exception e)
	{
	}

	//Advanced options
	try
	{
		// Each stored string starts with an option name followed by a space;
		// fillAdvancedOptionValues puts its value into the matching table row.
		String advancedOptions[] = server.getAdditionalOptions();
		fillAdvancedOptionValues(advancedOptions);
	}
	catch (Exception e)
	{
	}
	}
	//Set data for forwarder IP addresses/port numbers
	try
	{
		// The forwarders and no-forwarding entries are loaded for every server version.
		InternetAddress fwdList[] = server.getFwdList();
		DefaultListModel frdListM = (DefaultListModel) frdList.getModel();
		for (int c = 0; c < fwdList.length; c++ )
			frdListM.addElement(fwdList[c].toString());
	}
	catch (Exception e)
	{
	}

	//Set data for the no forwarding list
	try
	{
		String aNoForwardingList [] = server.getNoFwdList();
		DefaultListModel nfrdListM = (DefaultListModel) nfrdList.getModel();
		for (int c = 0; c < aNoForwardingList.length; c++ )
			nfrdListM.addElement(aNoForwardingList[c]);
	}
	catch (Exception e)
	{
	}



	// Nothing is selected yet, so this disables the delete buttons; on 6.0+ servers it also sets
	// Modify and Clear.
	toggleButtons();

        String zoneAttrs[] = {"dNIPDesignatedServer", "dNIPSecondaryZone"};
        boolean dsFlag = false;
        boolean typeFlag = false;
        // Only the first DNS name is shown and edited; updateObject writes it back as a
        // one-element array.
        String dnsSrvrNames[] = server.getSrvrDNSNames();

        if( dnsSrvrNames != null)
        {
            nsHostTF.setText( dnsSrvrNames[ 0]);
        }

        String zoneArray[] = server.getZoneList();
        if ( zoneArray != null )
        {
            // Sorting the DNs before the thread starts fixes the order in which zone rows are
            // appended.
            if ( zoneArray.length > 0 )
                SortSummaryObj.sortStringArrayObjects(zoneArray);

            // The zones are read on a separate thread, so this callback does not wait for one
            // directory read per zone; rows appear as each read finishes.
            ReadZonesThread zonesThread = new ReadZonesThread(zoneArray);
            zonesThread.start();
	    DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
        }

	// Listeners are attached only after every control holds its loaded value, so loading does not
	// mark the document modified.
	addListeners();
	    DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
    }

    /**
     * The right list gets every key the server references, each mapped in keyHashtable from its
     * encoded display name to its DN. The left list gets every locator key whose DN the server
     * does not reference. If the locator cannot be read, both lists stay empty and the method
     * returns early.
     */
    protected void fillTheList(DefaultListModel ltListM,
        DefaultListModel rtListM)
    {
        ArrayList keysUsed = new ArrayList();

	String[] totalKeys;
	String[] serverKeyList;

	//Read the locator object to get the total key list of DS
	Locator ltr = new Locator();
	try
	{
	    ltr.read(DNIPDoc.context, DNIPDoc.locator.getDN());
	}
	catch(DNIPDBAccessException e)
	{
	    System.out.println ("Unable to read\n");
	    return;
	}
	totalKeys = ltr.getDNSKeysList();

        serverKeyList = server.getDNSKeyList();
	if ( serverKeyList != null && serverKeyList.length != 0)
	{
	    for ( int keyCount = 0; keyCount < serverKeyList.length; keyCount++)
	    {
		LdapParser lp = new LdapParser(serverKeyList[keyCount]);
		// Membership is tested on the full DN string, so a locator key is left out of the
		// available list only when its DN matches a server entry exactly.
		keysUsed.add(serverKeyList[keyCount]);
		// Encoded names are the hashtable keys, so two keys whose names encode to the same text
		// share one entry, and the later put wins.
		keyHashtable.put (encodeKeyName(lp.GetName() ) , serverKeyList[keyCount]);
		rtListM.addElement( encodeKeyName(lp.GetName() ) );
	    }
	}

        if (  totalKeys != null && totalKeys.length !=0)
        {
	    for (int i = 0; i < totalKeys.length; i++)
	    {
		LdapParser lp = new LdapParser(totalKeys[i]);
		keyHashtable.put (encodeKeyName(lp.GetName() ) , totalKeys[i]);
		if ( !keysUsed.contains(totalKeys[i]))
		{
		    ltListM.addElement( encodeKeyName(lp.GetName() ));
		}
	    }
        }
    }

    /**
     * Converts zone DNs to display names, keeping the indexes aligned with the input so that
     * ReadZonesThread can pair aZone[c] with zoneArray[c]. A DN that cannot be tokenized becomes
     * an empty string.
     */
    String[] convertZoneListToDisplayName(String aZone[])
    {
        DirNameTokenizer dnt;
        String aZoneName[] = new String[aZone.length];
        for ( int i=aZone.length-1 ; i>-1 ; i--)
        {
            try
            {
                dnt = new DirNameTokenizer(DNIPDoc.context, aZone[i]);
                // Example: the first component 'my_zone\#1' becomes 'my.zone\#1', then
                // 'my.zone#1', then 'my.zone_1'. Names containing IN-ADDR.ARPA are converted
                // further by SummaryObject.
                aZoneName[i] = dnt.getUntypedComponent(0).
                // replace _ with DOT, \# with # and # with _
                replace('_', '.').replaceAll("\\\\#","#").replace('#','_');
                if ( aZoneName[i].indexOf( "IN-ADDR.ARPA") != -1)
                    aZoneName[i] =
                        SummaryObject.InAddrArpaZoneNameToDisplayName(
                            aZoneName[i]);
            }
            catch(DNIPDBAccessException dbae)
            {
                 aZoneName[i] = "";
            }
        }
        return aZoneName;
    }

    /**
     * Maps a display name back toward directory form: '_' becomes '#', then '.' becomes '_'.
     * Example: 'my.key_1' gives 'my_key#1'.
     */
    private String decodeKeyName(String keyName)
    {
	// _ will become # and . will become _
	return keyName.replace('_', '#').replace('.', '_');
    }

    /**
     * Applies the edits to a copy of the server and writes it. Returns 1 when a field fails
     * validation, and every such return happens before anything is written. Returns 1 also when
     * server.update throws, after the error is shown; `server` then keeps the old object. Returns
     * 0 otherwise.
     */
    public int updateObject()
    {
        // The edits go to a clone, so a failed validation or write leaves server unchanged for the
        // next attempt.
        DNSServer newDNSServer = (DNSServer)server.clone();
        Integer newAuditLevel = null;

        // Example: lease checked with major selected gives 0x10000 | 1 = 0x10001, and lease with
        // all gives 0x100ff. A total of 0 (no lease, audit none) is stored as null, which the
        // loader reads back as lease off and none.
        int nAuditCode = 0;
        if( this.checkLease.isSelected())
        {
            nAuditCode = 0x10000;
        }
        if ( auditNone.isSelected())
            nAuditCode |= 0;
        else if ( auditMajor.isSelected())
            nAuditCode |= 1;
        else if ( auditInfo.isSelected())
            nAuditCode |= 0xff;
        if (nAuditCode != 0)
        {
            newAuditLevel = new Integer(nAuditCode);
        }

        newDNSServer.setAuditLevel( newAuditLevel);
	int snmpFlag = 1;

        // An empty comment clears the description rather than storing an empty string.
        if( this.commentTF.getText().length() > 0)
        {
            newDNSServer.setDescription(this.commentTF.getText());
        }
        else
            newDNSServer.setDescription(null);

        // Each list entry is parsed into an IPv4Address, and an empty list clears the attribute.
        DefaultListModel frdListM = (DefaultListModel)frdList.getModel();
        String array[] = new String[frdListM.size()];
        frdListM.copyInto(array);
        if (array.length > 0)
        {
            IPv4Address ipV4Array[] = new IPv4Address[array.length];
            for(int c = 0; c < array.length; c++ )
                ipV4Array[c] = new IPv4Address(array[c], true);
            newDNSServer.setFwdList(ipV4Array);
        }
        else
            newDNSServer.setFwdList(null);

        DefaultListModel nfrdListM = (DefaultListModel)nfrdList.getModel();
        if (nfrdListM.size() > 0)
        {
            String anfrdList[] = new String[nfrdListM.size()];
            nfrdListM.copyInto(anfrdList);
            newDNSServer.setNoFwdList(anfrdList);
        }
        else
            newDNSServer.setNoFwdList((String[])null);
	    // Compares the old server with the clone as it stands now: audit, description and the two
	    // forwarding lists are set, but the host name and the 6.0-only fields are not yet copied
	    // in. The result becomes the clone's dirty bits.
	    int sOptions = SerialNumberUpdate.serverChange(server,newDNSServer);
        newDNSServer.setServerDirtyBit(sOptions);
        String hostName = nsHostTF.getText().trim();
        // Each validation failure shows its message and returns 1 before any write.
        int errHost = nsHostTF.checkError(hostName);
        if( 0 != errHost)
        {
            nsHostTF.showErrorMessage(errHost);
            return 1;
        }
        if( hostName.length() == 0)
        {
            // The label text, with its colon turned into a space, names the missing field in
            // message E0128.
            Object arguments[] = { this.nsL.getText().replace(':', ' ')};

            this.ShowErrBox(
                "E0128",
                arguments);
            return 1;
        }
        {
            String hArray[] = new String[1];
            hArray[0] = nsHostTF.getText().trim();
            newDNSServer.setSrvrDNSNames(hArray);
	//Advanced options
	    if (bServerIsPostNakoma)
	    {
			// The three fields are checked in turn; the first one that fails gets focus and stops
			// the update.
			String strMBs = editMBs.getText().trim();
			int errMaxCache = editMBs.checkError(strMBs);
			if (0 != errMaxCache)
			{
				editMBs.showErrorMessage(errMaxCache);
				editMBs.requestFocus();
				return 1;
			}
			String strKBs = editKBs.getText().trim();
			errMaxCache = editKBs.checkError(strKBs);
			if (0 != errMaxCache)
			{
				editKBs.showErrorMessage(errMaxCache);
				editKBs.requestFocus();
				return 1;
			}
			String strBytes = editBytes.getText().trim();
			errMaxCache = editBytes.checkError(strBytes);
			if (0 != errMaxCache)
			{
				editBytes.showErrorMessage(errMaxCache);
				editBytes.requestFocus();
				return 1;
			}
			// Example: 2 MB, 3 KB and 5 bytes give 2*1048576 + 3*1024 + 5 = 2100229. Totals above
			// 2147483647 wrap to a negative int, which the loader's 0xFFFFFFFF mask turns back
			// into the same count. A total of 0 clears the attribute.
			long tmpLong = 0;
			if(strMBs != null && ! strMBs.equals("") )
			{
			    tmpLong = Long.parseLong(strMBs);
			    tmpLong = tmpLong * 1024 * 1024;
			}
			if(strKBs != null && ! strKBs.equals("") )
			{
			    tmpLong += Long.parseLong(strKBs) * 1024;
			}
			if(strBytes != null && ! strBytes.equals("") )
				tmpLong += Long.parseLong(strBytes);
			if ( tmpLong != 0 )
			{
				int tmpInt = new Long(tmpLong).intValue();
				newDNSServer.setMaxCacheSize(new Integer(tmpInt));
			}
			else
		    {
				newDNSServer.setMaxCacheSize(null);
			}

			String strMaxRecursionLookups = maxRecursionLookups.getText().trim();
			int errMaxRecursionLookups =
				    maxRecursionLookups.checkError(strMaxRecursionLookups);
			if (0 != errMaxRecursionLookups)
			{
				maxRecursionLookups.showErrorMessage(errMaxRecursionLookups);
				maxRecursionLookups.requestFocus();
				return 1;
			}

			// An empty field clears the attribute; values above 2147483647 are stored as negative
			// ints and unmasked again on load.
			if(strMaxRecursionLookups != null &&
			   ! strMaxRecursionLookups.equals("") )
			{
				tmpLong = Long.parseLong(strMaxRecursionLookups);
				int tmpInt = new Long(tmpLong).intValue();
				newDNSServer.setMaxRecursionLookups(new Integer(tmpInt));
			}
			else
			{
				newDNSServer.setMaxRecursionLookups(null);
			}
			///////////////////////////////////////////
			// SNMP option on advanced Options tab
			//
			if ( snmpAll.isSelected() )
				snmpFlag = 3;
			else if ( snmpMajor.isSelected() )
				snmpFlag = 2;

			// snmpFlag starts at 1, so none needs no branch; all gives 3 and major gives 2.
			newDNSServer.setSNMPFlag(new Integer(snmpFlag));
		// For the assigned keys, each display name is mapped through keyHashtable to a DN, and
		// that DNSKey object is read and updated to name this server. These key writes happen
		// before the server write. A key that cannot be read is skipped, but its DN still goes
		// into the server's key list.
		DefaultListModel keyListM = (DefaultListModel)rtList.getModel();
		String newKeyList[] = new String[ keyListM.size()];
		if (newKeyList == null || newKeyList.length == 0)
			{
			newDNSServer.resetDNSKeyList();
			}
		 else
			 {
		     keyListM.copyInto(newKeyList);
		     for (int i = 0; i < newKeyList.length; i++)
			 {
			    newKeyList[i] = keyHashtable.get (newKeyList[i]).toString() ;
			    DNSKey keyObj = new DNSKey();
			    try
				{
				    keyObj.read(DNIPDoc.context, newKeyList[i]);
				}
			    catch (DNIPDBAccessException e) { continue;}
			    DNSKey keyClone = (DNSKey)keyObj.clone();
			    keyClone.setDNSServers(server.getDN());
			    try{
				keyObj.update(DNIPDoc.context,keyClone);
			    }
			    catch(DNIPDBAccessException e) { DebugMsg.println("Cannot write keys" + e);}
			 }
		     newDNSServer.resetDNSKeyList();
		     newDNSServer.setDNSKeyList(newKeyList);
		 }

		// Keys left in the available list have this server removed from their server list, so a
		// key moved back from right to left is detached here.
		DefaultListModel unusedKeyListM = (DefaultListModel)ltList.getModel();
		String unusedKeyList[] = new String[ unusedKeyListM.size()];

		if (unusedKeyList != null && unusedKeyList.length != 0)
		{
		    unusedKeyListM.copyInto(unusedKeyList);

		    for (int i = 0; i < unusedKeyList.length; i++)
		    {
				unusedKeyList[i] = keyHashtable.get (unusedKeyList[i]).toString() ;
				DNSKey keyObj = new DNSKey();
				try
				{
				    keyObj.read(DNIPDoc.context, unusedKeyList[i]);
				}
				catch (DNIPDBAccessException e) { continue;}
				DNSKey keyClone = (DNSKey)keyObj.clone();
				keyClone.removeEntryFromServerList(server.getDN());
				try{
				    keyObj.update(DNIPDoc.context,keyClone);
				}
				catch(DNIPDBAccessException e) { DebugMsg.println("Cannot write keys" + e);}
		    }
		}
	///////////////////////////////////////////////
	// ZONE OUT FILTER
		DefaultListModel zofListM = (DefaultListModel) zofList.getModel();
		// Each empty list clears its attribute by passing null.
		if (zofListM.size() > 0)
		{
			String zofilterList[] = new String[zofListM.size()];
			zofListM.copyInto(zofilterList);
			newDNSServer.setZoneOutFilter(zofilterList);
		}
		else
        newDNSServer.setZoneOutFilter((String[])null);

	///////////////////////////////////////////////
	// ALLOW RECURSION
		DefaultListModel arListM = (DefaultListModel) arList.getModel();
		if (arListM.size() > 0)
		{
			String allowrecursionList[] = new String[arListM.size()];
			arListM.copyInto(allowrecursionList);
			newDNSServer.setAllowRecursion(allowrecursionList);
		}
		else
        newDNSServer.setAllowRecursion((String[])null);

	///////////////////////////////////////////////
	// QUERY FILTER
		DefaultListModel qfListM = (DefaultListModel) qfList.getModel();
		if (qfListM.size() > 0)
		{
		    String keyCN = null;
		    int length = qfListM.size();
		    for (int i = 0; i < length; i ++)
		        {
			    boolean  isPresent = false;
			   StringTokenizer tok = new StringTokenizer(qfListM.elementAt(i).toString());
			    String token = tok.nextToken();
			   if (tok.hasMoreTokens())
                            {
			       keyCN = tok.nextToken();
			       for (int countKeys = 0; countKeys < newKeyList.length; countKeys++)
				   {
				       LdapParser lp = new LdapParser(newKeyList[countKeys]);
				       String encKeyName = encodeKeyName(lp.GetName());

				       if ( encKeyName.equals(keyCN) )
					   {
					       isPresent = true;
					   }
				   }
			       if (!isPresent)
				   {
				       // Removing an entry shifts the later ones down, so i-- and length-- revisit
				       // the same index with the new count. Example: removing entry 1 of 3 makes
				       // the old entry 2 the new entry 1.
				       qfListM.remove(i--);
				       length --;
				   }
			   }

		        }
			String queryFilterList[] = new String[qfListM.size()];
			qfListM.copyInto(queryFilterList);
			newDNSServer.setQueryFilter(queryFilterList);
		}
		else
		    newDNSServer.setQueryFilter((String[])null);

	///////////////////////////////////////////////
	//ALSO NOTIFY

		DefaultListModel anListM = (DefaultListModel) anList.getModel();
		// Also-notify and blacklist entries are parsed into IPv4Address objects the same way as
		// the forwarders.
		array = new String[anListM.size()];
        anListM.copyInto(array);

		if (array.length > 0)
		{
            IPv4Address ipV4Array[] = new IPv4Address[array.length];
            for(int c = 0; c < array.length; c++ )
                ipV4Array[c] = new IPv4Address(array[c], true);

			newDNSServer.setAlsoNotify(ipV4Array);
		}
		else
        newDNSServer.setAlsoNotify(null);

	///////////////////////////////////////////////
	//BLACKLIST SERVERS

		DefaultListModel bsListM = (DefaultListModel) bsList.getModel();
		array = new String[bsListM.size()];
        bsListM.copyInto(array);

		if (array.length > 0)
		{
            IPv4Address ipV4Array[] = new IPv4Address[array.length];
            for(int c = 0; c < array.length; c++ )
                ipV4Array[c] = new IPv4Address(array[c], true);

			newDNSServer.setBlackListServers(ipV4Array);
		}
		else
        newDNSServer.setBlackListServers((IPv4Address[])null);

	///////////////////////////////////////////////
	//ADVANCE OPTIONS

		if(!validateFwdForwarders())
		   return 1;
		// validateFwdForwarders runs just before this and blanks the forward row when there are no
		// forwarders. formAdvancedOptions returns null when every row is empty, which clears the
		// attribute.
		String advancedOptions[] = formAdvancedOptions();
		newDNSServer.setAdditionalOptions(advancedOptions);
	}
        }



        SummaryDNSServer dnsServer;
        String hArray[];
        // The cached summary entry whose display name matches this server gets the new host name;
        // this happens before the directory write is attempted.
        SummaryDNSServer s[] = (SummaryDNSServer[])DNIPDoc.getServerSummaryArray();

        for( int i =0; i<s.length; i++)
            if( (dnsServer = s[i]).getValidFlag())
                if( dnsServer.getDisplayName().equals(server.getDisplayName()))
                {
                    hArray = new String[1];
                    hArray[0] = nsHostTF.getText().trim();
                    dnsServer.setSrvrDNSNames(hArray);
                    break;
                    }

        try
        {
            // server is replaced only after update succeeds; on failure the error dialog is shown
            // and server still holds the previous object.
            server.update( DNIPDoc.context, newDNSServer);
            server = newDNSServer;
        }
        catch(DNIPDBAccessException e)
        {
            DNIPDBAccessError err = new DNIPDBAccessError(parent, e);
            return 1;
        }
        return 0;
    }

    /**
     * The single point through which edits mark the document modified.
     */
    void notifyDataChanged()
    {
        DNIPDoc.setIsModified( true);
    }


    /**
     * The dialog receives the list model. A non-empty result is appended and marks the document
     * modified; a cancelled or empty result changes nothing.
     */
    protected void processAddForwardAddr()
    {
        DefaultListModel frdListM = (DefaultListModel)frdList.getModel();
        DlgAddForwardAddress addFrwdDlg =
            new DlgAddForwardAddress( this.parent, frdListM);
        addFrwdDlg.show();
        String selected = addFrwdDlg.getSelected();

        if( selected != null && selected.length() >0)
        {
            frdListM.addElement( selected);
            notifyDataChanged();
        }
    }

    /**
     * Message box titled by resource L3030, with alternateMsg as the message code and obj as its
     * arguments.
     */
    public void ShowErrBox(String alternateMsg, Object obj[])
    {
        DNIPMessageBox msg =
             new DNIPMessageBox(parent, getDnipString("L3030"), alternateMsg, obj);
       msg.show();
    }

    /**
     * Removes from the highest selected index down so that lower indexes stay valid. Example: the
     * selection [1, 3] removes 3 and then 1; removing 1 first would shift the old 3 to 2.
     */
    protected void processDelForwardAddr()
    {
        int  index[] = frdList.getSelectedIndices();
        DefaultListModel frdListM = (DefaultListModel)frdList.getModel();
        for (int i = index.length -1; i >=0; i--)
        {
            frdListM.removeElementAt( index[i]);
        }
        if( index.length > 0)
        {
            notifyDataChanged();
        }
        toggleButtons();
    }

    /**
     * Works like processAddForwardAddr, but the dialog is opened with the extra false argument for
     * the no-forwarding list.
     */
    protected void processAddNoForwardAddr()
    {
         DefaultListModel nfrdListM = (DefaultListModel)nfrdList.getModel();
        DlgAddForwardAddress addNoFrwdDlg = new DlgAddForwardAddress(this.parent, false, nfrdListM);
        addNoFrwdDlg.show();
        String selected = addNoFrwdDlg.getSelected();

        if( selected != null && selected.length() >0)
        {
            nfrdListM.addElement( selected);
            notifyDataChanged();
        }
    }

    /**
     * Uses the same reverse-order removal as processDelForwardAddr.
     */
    protected void processDelNoForwardAddr()
    {
        int  index[] = nfrdList.getSelectedIndices();
        DefaultListModel nfrdListM = (DefaultListModel)nfrdList.getModel();
        for (int i = index.length -1; i >=0; i--)
        {
            nfrdListM.removeElementAt( index[i]);

        }
        if( index.length > 0)
        {
            notifyDataChanged();
        }
        toggleButtons();
    }

    /**
     * Opens the editor that fits the selected row's option, seeded with the row's current value,
     * and writes any non-null result into column 1. Row numbers equal the option constants, so the
     * switch relies on the table never being sorted or reordered. With no row selected,
     * getSelectedRow returns -1, no case matches and nothing happens.
     */
    protected void processModifyAdvanced()
    {

	int	advancedAttrIndex = additionalAttributeList.getSelectedRow();
	DlgAddBoolean addBooleanDlg =null;
	DlgAddInt addIntDlg = null;
	String strValue = null;
	String tmpVal = null;
	DlgAddTime addTimeDlg = null;


	switch (advancedAttrIndex)
	{

	// The seven yes/no options share one DlgAddBoolean code, 27; forward, notify, rrset-order and
	// transfer-format pass their own codes.
	case ADDITIONAL_FROM_AUTH:
	case ADDITIONAL_FROM_CACHE:
	case MINIMAL_RESPONSES:
	case PROVIDE_IXFR:
	case RECURSION:
	case REQUEST_IXFR:
	case ZONE_STATISTICS:

	    addBooleanDlg = new DlgAddBoolean(parent,
		strNames[advancedAttrIndex][0], 27,(String)additionalAttributeList.getValueAt(
		advancedAttrIndex, 1));

	    addBooleanDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
	    addBooleanDlg.show();

	    strValue = addBooleanDlg.getString();
	    if (strValue != null)
	    {
		additionalAttributeList.setValueAt(strValue,
		    advancedAttrIndex, 1 );

		notifyDataChanged();
	    }
	    break;

	// allow-notify is edited as an address match list.
	case ALLOW_NOTIFY:
	    tmpVal = (String)additionalAttributeList.
		getValueAt(advancedAttrIndex, 1);

	    DlgAddAddressMatchListAdvanced addAMLDlg =
		new DlgAddAddressMatchListAdvanced( parent,
		    strNames[advancedAttrIndex][0], tmpVal);

	    addAMLDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
	    addAMLDlg.show();

	    strValue = addAMLDlg.getAddress();
	    if( strValue != null)
	    {
		additionalAttributeList.setValueAt(strValue,
		    advancedAttrIndex, 1 );
		notifyDataChanged();
	    }
	    break;

	// check-names has its own dialog, seeded with the current value.
	case CHECK_NAMES:

	    DlgAddCheckNames addChkNameDlg = new DlgAddCheckNames(
		parent,strNames[advancedAttrIndex][0],
			      (String)additionalAttributeList.getValueAt(
				  advancedAttrIndex, 1), 0);

	    addChkNameDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
	    addChkNameDlg.show();

	    strValue = addChkNameDlg.getString();

	    if (strValue != null)
	    {
	additionalAttributeList.setValueAt(strValue,
			    advancedAttrIndex, 1 );
		notifyDataChanged();
	    }
	    break;

	// Time dialog bounds: the first field allows 0..2982615, then 0..23 and 0..59.
	case CLEANING_INTERVAL:
	    addTimeDlg =
		new DlgAddTime(parent,
			   strNames[advancedAttrIndex][0],
			   0, 2982615,
			   0, 23, 0, 59, (String)additionalAttributeList.getValueAt(advancedAttrIndex, 1));
	addTimeDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
	addTimeDlg.show();
	String strintvalue = addTimeDlg.getString();
	if (strintvalue != null)
	    {
		additionalAttributeList.setValueAt(strintvalue,advancedAttrIndex, 1 );
		notifyDataChanged();
	    }
	    break;



	// forward can be edited only while the forwarders list has entries; otherwise message
	// MNEW_ATTRIB15 is shown and the method returns.
	case FORWARD:
	    if( isForwardListNonEmpty() )
	    {
		addBooleanDlg = new DlgAddBoolean(parent,
		    strNames[advancedAttrIndex][0], FORWARD,(String)additionalAttributeList.getValueAt( advancedAttrIndex, 1));
		addBooleanDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
		addBooleanDlg.show();
		strValue = addBooleanDlg.getString();
		if (strValue != null)
		{
		    additionalAttributeList.setValueAt(strValue,
			advancedAttrIndex, 1 );
		    notifyDataChanged();
		}
		break;
	    }
	    else
	    {
		DNIPMessageBox msg = new DNIPMessageBox( parent,
		    getDnipString("CNEW_ATTRIB16"),
		    "MNEW_ATTRIB15");
		msg.show();
		return;
	    }

	    // lame-ttl accepts 0..1800.
	    case LAME_TTL:
		addIntDlg = new DlgAddInt(parent,
		    strNames[advancedAttrIndex][0],
		    0,  //Minimum value
		    1800,//Maximum value
		    (String)additionalAttributeList.getValueAt(advancedAttrIndex, 1));

		addIntDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
		addIntDlg.show();

		String strintvalue6 = addIntDlg.getString();


		if (strintvalue6 != null)
		{
		    additionalAttributeList.setValueAt(strintvalue6,advancedAttrIndex, 1 );
		    notifyDataChanged();
		}
		break;

	    // listen-on uses an address-match-list dialog that also takes a port.
	    case LISTEN_ON:
		tmpVal = (String)additionalAttributeList.getValueAt
		    (advancedAttrIndex, 1 );
		DlgAddAMListPortAdvanced addListenOnDlg =
		    new DlgAddAMListPortAdvanced( parent,
			strNames[advancedAttrIndex][0], tmpVal);
		addListenOnDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
		addListenOnDlg.show();
		strValue = addListenOnDlg.getAddress();

		if( strValue != null)
		{
		    additionalAttributeList.setValueAt(strValue,advancedAttrIndex, 1 );
		    notifyDataChanged();
		}
		break;

	    // max-journal-size accepts 0..2147483647.
	    case MAX_JOURNAL_SIZE:
			addIntDlg =
			    new DlgAddInt(parent,
					 strNames[advancedAttrIndex][0],
					 0L, 2147483647L, (String)
			additionalAttributeList.getValueAt(advancedAttrIndex, 1));
			addIntDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
			addIntDlg.show();

			String strintvalue1 = addIntDlg.getString();

			if (strintvalue1 != null)
			{
			    additionalAttributeList.setValueAt(strintvalue1,advancedAttrIndex, 1 );
			    notifyDataChanged();
			}
			break;

	    // max-cache-ttl allows 0..49709 in its first field; max-ncache-ttl below allows 0..7 and
	    // novell_dyn-reconfig 0..1, each followed by 0..23 and 0..59.
	    case MAX_CACHE_TTL:
			addTimeDlg =
			    new DlgAddTime(parent,
					 strNames[advancedAttrIndex][0], 0,
					 49709,
					 0, 23,
					 0, 59,
					 (String)additionalAttributeList.getValueAt(
					     advancedAttrIndex, 1));
			addTimeDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
			addTimeDlg.show();
			String strintvalue2= addTimeDlg.getString();
			if (strintvalue2 != null)
			{
			    additionalAttributeList.setValueAt(strintvalue2,advancedAttrIndex, 1 );
			    notifyDataChanged();
			}
			break;

	    case MAX_NCACHE_TTL:
			addTimeDlg =
			    new DlgAddTime(parent,
					 strNames[advancedAttrIndex][0],
					 0, 7,
					 0, 23,
					 0, 59,
					 (String)
			additionalAttributeList.getValueAt(advancedAttrIndex, 1));
			addTimeDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
			addTimeDlg.show();
			String strintvalue3 = addTimeDlg.getString();
			if (strintvalue3 != null)
			{
			    additionalAttributeList.setValueAt(strintvalue3, advancedAttrIndex, 1 );
			    notifyDataChanged();
			}
			break;

	    case NOTIFY:

		addBooleanDlg = new DlgAddBoolean(parent,
                     strNames[advancedAttrIndex][0], 12,(String)additionalAttributeList.getValueAt(
		     advancedAttrIndex, 1));
		     addBooleanDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
		     addBooleanDlg.show();
		     strValue = addBooleanDlg.getString();

		if (strValue != null)
		{
		    additionalAttributeList.setValueAt(strValue , advancedAttrIndex, 1 );
		    notifyDataChanged();
		}
		break;

	    case NOVELL_DYN_RECONFIG:
		addTimeDlg =
		    new DlgAddTime(parent,
				 strNames[advancedAttrIndex][0], 0, 1,
				 0, 23,
				 0, 59,
				 (String)additionalAttributeList.getValueAt(advancedAttrIndex, 1));
		addTimeDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
		addTimeDlg.show();
		String strintvalue4 = addTimeDlg.getString();
		if (strintvalue4 != null)
		{
		    additionalAttributeList.setValueAt(strintvalue4,advancedAttrIndex, 1 );
		    notifyDataChanged();
		}
		break;
	    // notify-source and transfer-source share the IP-and-port dialog, while query-source below
	    // uses DlgAddIPGenericPort.
	    case NOTIFY_SOURCE:
	    case TRANSFER_SOURCE:
		tmpVal = (String)additionalAttributeList.getValueAt(advancedAttrIndex, 1);
		DlgAddIPAddressPort addIPPortDlg = new DlgAddIPAddressPort( parent,
		    strNames[advancedAttrIndex][0], tmpVal );
		addIPPortDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
		addIPPortDlg.show();
		strValue = addIPPortDlg.getAddress();
		if( strValue != null)
		{
		    additionalAttributeList.setValueAt(strValue, advancedAttrIndex, 1 );
		    notifyDataChanged();
		}
		break;

	case QUERY_SOURCE:

	    tmpVal = (String)additionalAttributeList.
		getValueAt(advancedAttrIndex, 1);
	    DlgAddIPGenericPort addQuerySourceDlg = new DlgAddIPGenericPort( parent,
						 strNames[advancedAttrIndex][0],
				    tmpVal );
	    addQuerySourceDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
	    addQuerySourceDlg.show();
	    strValue = addQuerySourceDlg.getAddress();
	    if( strValue != null)
	    {
		additionalAttributeList.setValueAt(strValue, advancedAttrIndex, 1 );
		notifyDataChanged();
	    }
	    break;

	// rrset-order and transfer-format reuse DlgAddBoolean, passing their own constants as the
	// choice code.
	case RRSET_ORDER:
	    addBooleanDlg = new DlgAddBoolean( parent,
			 strNames[advancedAttrIndex][0],
		          RRSET_ORDER, (String)additionalAttributeList.getValueAt(
																advancedAttrIndex, 1));
					  addBooleanDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
					  addBooleanDlg.show();
			      strValue = addBooleanDlg.getString();
		if (strValue != null)
		{
		    additionalAttributeList.setValueAt(strValue, advancedAttrIndex, 1 );
		    notifyDataChanged();
		}
		break;

	    // The five count options accept 0..0xffffffff (4294967295).
	    case SERIAL_QUERY_RATE:
	    case TCP_CLIENTS:
	    case TRANSFERS_IN:
	    case TRANSFERS_OUT:
	    case TRANSFERS_PER_NS:
		addIntDlg = new DlgAddInt(parent,
					  strNames[advancedAttrIndex][0],
					  0L,
					  0xffffffffL,
					  (String)additionalAttributeList.getValueAt(advancedAttrIndex, 1));
		addIntDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
		addIntDlg.show();
		String strintvalue5 = addIntDlg.getString();
		if (strintvalue5 != null)
		{
		    additionalAttributeList.setValueAt(strintvalue5,advancedAttrIndex, 1 );
		    notifyDataChanged();
		}
		break;

	    case TRANSFER_FORMAT:
			addBooleanDlg = new DlgAddBoolean( parent,
						strNames[advancedAttrIndex][0],
						TRANSFER_FORMAT, (String)
						additionalAttributeList.getValueAt(advancedAttrIndex, 1));
			addBooleanDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
			addBooleanDlg.show();
		    strValue = addBooleanDlg.getString();
			if (strValue != null)
			{
			    additionalAttributeList.setValueAt(strValue, advancedAttrIndex, 1 );
			    notifyDataChanged();
			}
			break;
	    // log-level accepts 0..10.
	    case LOG_LEVEL:
		addIntDlg = new DlgAddInt(parent,
		    strNames[advancedAttrIndex][0],
		    0L,
		    10L,
		    (String)additionalAttributeList.getValueAt(advancedAttrIndex, 1));
		addIntDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
		addIntDlg.show();
		String logvalue = addIntDlg.getString();
		if (logvalue != null)
		{
		    additionalAttributeList.setValueAt(logvalue,advancedAttrIndex, 1 );
		    notifyDataChanged();
		}
		break;
	}
    }

    /**
     * True when the forwarders list has entries; it gates editing of forward and decides whether
     * validateFwdForwarders blanks that row.
     */
    private boolean isForwardListNonEmpty()
    {
    	DefaultListModel frdListM = (DefaultListModel)frdList.getModel();
        return (frdListM.size() > 0);
    }
    /**
     * Blanks column 1 of every selected row; formAdvancedOptions skips blank rows, so cleared
     * options are left out of the written list.
     */
    private void processClearAdvanced()
    {
        int advancedAttrIndex[] = additionalAttributeList.getSelectedRows();
        int selRows = advancedAttrIndex.length;
        for (int i = 0; i < selRows; i++)
		{
			additionalAttributeList.setValueAt("", advancedAttrIndex[i], 1 );
        }
        if( selRows > 0)
        {
            notifyDataChanged();
        }
    }

    /**
     * Resets the delete-button states at load time and after each deletion. On 6.0+ servers it
     * also refreshes Modify and Clear, which need additionalAttributeList to exist.
     */
    void toggleButtons()
    {
        /////////// Simple Options - pure DNS
        if ( this.nfrdList.getSelectedIndex() > 0)
        {
            delNonFrwdB.setEnabled( true);
        }
        else
        {
            delNonFrwdB.setEnabled( false);
       }
       if ( frdList.getSelectedIndex() > 0 )
       {
            delFrwdB.setEnabled( true);
       }
       else
       {
            delFrwdB.setEnabled( false);
       }
       /////////// Advanced Options - post-Nakoma servers only
	if ( bServerIsPostNakoma )
	{
	    delZOFB.setEnabled( zofList.getSelectedIndex() > 0 );
	    delARB.setEnabled( arList.getSelectedIndex() > 0 );
	    delQFB.setEnabled( qfList.getSelectedIndex() > 0 );
	    delANB.setEnabled( anList.getSelectedIndex() > 0 );
	    delBSB.setEnabled( bsList.getSelectedIndex() > 0 );
		 setClearModify();
	}
    }
    /**
     * Modify needs exactly one selected row, and Clear needs at least one selected row with a
     * non-empty value. Example: selecting two rows, one empty and one holding 'no', disables
     * Modify and enables Clear.
     */
    private void setClearModify()
    {
        int indF[] = additionalAttributeList.getSelectedRows();
	 //// Modify Button
        modifyB.setEnabled(indF.length == 1);
	 //// Clear Button
		boolean flag = false;
		for (int i= 0; i < indF.length ; i++ )
		{
		    if (additionalAttributeList.getValueAt(indF[i], 1 ) != null && !((String)additionalAttributeList.getValueAt(indF[i], 1 )).equals(""))
			{
		    clearB.setEnabled(true);
			    flag = true;
			    break;
			}
		}
		if (!flag)
			clearB.setEnabled(false);
    }

    /**
     * Falls back to the code itself when the resource is missing, so a label shows the code rather
     * than null.
     */
    String getDnipString( String code)
    {
        String decoded = DNIPResources.getDnipString(code);
        if (decoded == null)
            return code;
        else
            return decoded;
    }

    /**
     * Ignores the click when nothing is selected. After the move, Add is disabled if the left list
     * emptied, and both remove buttons are enabled because the right list now has at least one
     * entry.
     */
    private void bAddKeyList_Clicked()
    {
        if (this.ltList.getSelectedValues().length < 1)
            return;
        move(ltList, rtList, false);
        DefaultListModel ltListM = (DefaultListModel)ltList.getModel();
        if (ltListM.size() == 0)
        {
            bAddForKeyList.setEnabled(false);
        }
        bRemoveForKeyList.setEnabled(true);
        bRemoveAllForKeyList.setEnabled(true);
    }

    /**
     * Moves every available key; the left list is then empty, so both add buttons are disabled.
     */
    private void bAddAllKeyList_Clicked()
    {

        move(ltList, rtList, true);
        bRemoveForKeyList.setEnabled(true);
        bRemoveAllForKeyList.setEnabled(true);
        bAddForKeyList.setEnabled(false);
        bAddAllForKeyList.setEnabled(false);
    }

    /**
     * Mirrors the add handler for the right list; Add is enabled because the left list has just
     * gained an entry.
     */
    private void bRemoveKeyList_Clicked()
    {
        if ( this.rtList.isSelectionEmpty() )
            return;
        move(rtList, ltList, false);
        DefaultListModel rtListM = (DefaultListModel)rtList.getModel();
        if (rtListM.size() == 0)
        {
            bRemoveForKeyList.setEnabled(false);
        }
         bAddForKeyList.setEnabled(true);
    }

    /**
     * After moving all, the right list is empty, so the remove buttons are disabled and both add
     * buttons are enabled.
     */
    private void bRemoveAllKeyList_Clicked()
    {
        move(rtList, ltList, true);
        DefaultListModel rtListM = (DefaultListModel)rtList.getModel();
        if (rtListM.size() == 0)
        {
            bRemoveForKeyList.setEnabled(false);
            bRemoveAllForKeyList.setEnabled(false);
        }

        bAddForKeyList.setEnabled(true);
        bAddAllForKeyList.setEnabled(true);
    }

    /**
     * Move list items from one list to another
     * "Add" button moves list items from unuseKeyList to useKeyList
     * This method is also used in "Remove" button
     */
    void move(DnipList l1, DnipList l2, boolean all)
    {
        // Both list models must be DefaultListModel. Every insert goes through findIndexToAdd, so
        // the target list stays in order if it was already sorted.
        DefaultListModel l1M = (DefaultListModel)l1.getModel();
        DefaultListModel l2M = (DefaultListModel)l2.getModel();

        if (all) //Move all items from l1 to l2
        {
            // list2Items is copied before each insert, so every insert position is computed
            // against the current contents of l2.
            for (int i=0; i<l1M.size(); i++ )
            {
                String item = (String)l1M.elementAt(i);
                String list2Items[] = new String[l2M.size()];
                l2M.copyInto(list2Items);

                int index = findIndexToAdd( list2Items, item);
                l2M.add(index, item);
            }
            // l1 is emptied only after every item has been inserted, because the loop reads l1 by
            // index.
            l1M.removeAllElements();
        }
        else //move selected items from l1 to l2
        {
            // The values are captured before removal, and removal then runs from the highest index
            // down so that lower indexes stay valid.
            Object[] items = l1.getSelectedValues(); //Selected items to be moved
            int[] itemIndices = l1.getSelectedIndices(); // Indexes of selected items

            for (int i=itemIndices.length-1; i>-1; i-- )
            {
                l1M.removeElementAt(itemIndices[i]);
            }

            //Find the list item to add and also find the position to be added
            //Then add the item at approperiate position in list2
            deselectAll(l2);
            int index;
            for (int i=0; i<items.length; i++ )
            {
                String selectedItems[] = new String[l2M.size()];
                l2M.copyInto(selectedItems);
                index = findIndexToAdd( selectedItems, (String)items[i]);
                l2M.add(index, items[i]);
                // Each setSelectedIndex replaces the selection, so after the loop only the last
                // moved item is selected.
                l2.setSelectedIndex(index);
            }
        }
        notifyDataChanged(); //set modify property
    }

    /**
     * Besides clearing the selection, this also marks the document modified.
     */
    void deselectAll(DnipList l)
    {
        l.clearSelection();
        notifyDataChanged();
    }

    /**
    * Determines the index to add an item in the list so that the list
    * will be sorted alphabetically. It uses binary search method to find the
    * index.
    */
    int findIndexToAdd( String aList[], String item )
    {
        // Binary search over a list assumed sorted by String.compareTo, which is case-sensitive.
        // An equal element returns its own index, so the new item goes before it. Example: for
        // ['a','c','e'] and 'd', i=1 and 'd'>'c' so min=1; i=2 and 'd'<'e' so max=2; i=1 and
        // 'd'>'c' with min==max-1 and i==min, so it returns 2.
        int rValue;
        int min = 0;
        int max = aList.length;
        // Empty and one-element lists are handled directly, because the loop below needs at least
        // two elements.
        if (max == 0) return 0;
        if (max == 1 )
        {
            rValue = item.compareTo(aList[0]);
            if (rValue > 0) return 1;
            else return 0;
        }

        int i = max/2;
        while( true )
        {
            rValue = item.compareTo(aList[i]);
            if (rValue == 0) return i;
            // Stops once the range has narrowed to the single element at min: the item goes before
            // it if smaller, otherwise after it.
            if (min == max -1 && i==min)
            {
                if (rValue < 0) return i;
                else return i+1;
            }
            if (rValue< 0) max = i;
            else min = i;
            i = ((max - min)/2) + min;
        }
    }

   // Advanced Options

    void fillAdvancedOptionsTab(DnipPanel tab )
	{
        // Lays out the five advanced lists in rows 0, 2, 4, 6 and 8, each with its add and delete
        // pair in the next column.
        tab.setLayout(gridbag);

	zofList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	arList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	qfList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	anList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	bsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

	// All ten add and delete buttons get the larger of the allow-recursion pair's two preferred
	// sizes, so their widths match.
	Dimension addD = addARB.getPreferredSize();
	Dimension deleteD = delARB.getPreferredSize();
	// Make them get the max of both sizes
	Dimension preferredD = new Dimension(Math.max(addD.width,deleteD.width),
					     Math.max(addD.height,deleteD.height));
	addZOFB.setPreferredSize( preferredD );
	delZOFB.setPreferredSize( preferredD );
	putListAndButtons( getDnipString("LNEW_ATTRIB35"), zofList, 0, 0,
			   tab,addZOFB, delZOFB );

	addARB.setPreferredSize( preferredD );
	delARB.setPreferredSize( preferredD );
	putListAndButtons( getDnipString("LNEW_ATTRIB36"), arList, 0, 2,
			   tab, addARB, delARB );

	addQFB.setPreferredSize( preferredD );
	delQFB.setPreferredSize( preferredD );
	putListAndButtons( getDnipString("LNEW_ATTRIB37"), qfList, 0, 4,
			   tab, addQFB, delQFB );

	addANB.setPreferredSize( preferredD );
	delANB.setPreferredSize( preferredD );
	putListAndButtons( getDnipString("LNEW_ATTRIB38"), anList, 0, 6,
			   tab, addANB, delANB );

	addBSB.setPreferredSize( preferredD );
	delBSB.setPreferredSize( preferredD );
	putListAndButtons( getDnipString("LNEW_ATTRIB39"), bsList, 0, 8,
			   tab, addBSB, delBSB );

	// The filler panels absorb the spare width and height of the tab.
	DNIPUtility.constrain(tab, new ViewPanel(), 2, 0, 2, 1, 1,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
			      0, 0, 0, 0);
	DNIPUtility.constrain(tab, new ViewPanel(), 0, 7, 1, 1, 1,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
			      0, 0, 0, 0);
    }

   /**
    * Places one titled list at (x, y), spanning two rows with weight 0.75, and its button pair at
    * (x+1, y) with weight 0.25; the list's scroll pane asks for half its default width and height.
    */
   void putListAndButtons(String strTitle,
			  DnipList listObj,
			  int x, int y,
			  DnipPanel tab,
			  DnipButton addB,
			  DnipButton delB )
	{
	DnipGroupBox listP = new DnipGroupBox(strTitle);
	listP.setLayout(gridbag);

	JScrollPane anSP = new JScrollPane(listObj);
	Dimension d = anSP.getPreferredSize();
	d.height = d.height / 2;
	d.width = d.width / 2;
	anSP.setPreferredSize(d);

	// Awkard but not hard - create a JPanel that will hold
	// two buttons, then place it into the main panel
	// Do this for all five main options
	DNIPUtility.constrain(listP, anSP, 0, 0, 1, 1,
			      1,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
			      5, 3, 5, 5);
	ViewPanel buttonP = new ViewPanel();
	buttonP.setLayout(gridbag);

	DNIPUtility.constrain(buttonP, addB, 0, 0, 1, 1, 0,
			      GridBagConstraints.SOUTHWEST,
			      0.5, 0.0,
			      0, 5, 4, 0);
	DNIPUtility.constrain(buttonP, delB, 0, 1, 1, 1, 0,
			      GridBagConstraints.NORTHWEST,
			      0.5, 0.0,
			      4, 5, 0, 0);


	DNIPUtility.constrain(tab, listP, x, y, 1, 2,  1,
			      GridBagConstraints.CENTER,
			      .75, 1.0,
			      10, 15, 0, 15);

	DNIPUtility.constrain(tab, buttonP, x+1, y, 1, 2,   1,
			      GridBagConstraints.WEST,
			      .25, 1.0,
			      15, 0, 0, 0);
    }

    /**
     * Appends the dialog's non-empty address to the given list and marks the document modified.
     */
    protected void processAddIPAddress(String caption, DnipList dnipList )
    {
        DefaultListModel dListM= (DefaultListModel)dnipList.getModel();
        DlgAddIPAddress addIPDlg = new DlgAddIPAddress(parent, caption, dListM);

        addIPDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
        addIPDlg.show();

        String strIPAddress = addIPDlg.getAddress();

        if( strIPAddress != null && strIPAddress.length() >0)
        {
            dListM.addElement( strIPAddress);
            notifyDataChanged();
        }
    }

    /**
     * Shared delete for the advanced lists: removes the selected rows from the highest index down,
     * marks the document modified only if something was removed, then resets the button states.
     */
    protected void processDelListElement( DnipList dnipList)
    {
        int  index[] = dnipList.getSelectedIndices();
        DefaultListModel dListM = (DefaultListModel)dnipList.getModel();

        for (int i = index.length -1; i >=0; i--)
        {
                dListM.removeElementAt( index[i]);
        }
        if( index.length > 0)
        {
            notifyDataChanged();
        }
        toggleButtons();
    }

    /**
     * The dialog returns an optional address entry and an optional array of key DNs. Each key that
     * can be read is listed as 'key ' plus its encoded CN, the same form updateObject checks
     * against the assigned keys, and a name already listed is not added twice. The document is
     * marked modified if either part was returned.
     */
    protected void processAddAddressMatchListWithKey(
	String caption, DnipList dnipList )
    {
	DefaultListModel dListM =
    (DefaultListModel)dnipList.getModel();
	DlgAddAddressMatchListWithKey addAMLDlg =
 new DlgAddAddressMatchListWithKey( parent, caption,	dListM, null, server);

	addAMLDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
	addAMLDlg.show();

	String strAML = addAMLDlg.getAddress();
	String[] strAMLKey = addAMLDlg.getKeyList();
	if( strAML != null && strAML.length() >0)
	{
		dListM.addElement( strAML);
	}
	if( strAMLKey != null && strAMLKey.length > 0)
	{
		// One DNSKey object is reused for every read.
		DNSKey key = new DNSKey();
		for (int i = 0; i< strAMLKey.length; i++)
		{
			try
			{
				key.read(DNIPDoc.context, strAMLKey[i]);
			}
			catch (DNIPDBAccessException e){ DebugMsg.println("Cannot read keys" + e); continue; }
			String keyDisp = "key " + encodeKeyName(key.getCN() );
			if (!dListM.contains(keyDisp))
				dListM.addElement( keyDisp);
		}
	}
	if ( ((strAML != null && strAML.length() > 0) ||
	     (strAMLKey != null && strAMLKey.length > 0)) )
	{
		notifyDataChanged();
	}
    }

    protected void processAddAddressMatchList( String caption,
        DnipList dnipList)
    {
    	DefaultListModel dListM = (DefaultListModel)dnipList.getModel();
        DlgAddAddressMatchList addAMLDlg =
            new DlgAddAddressMatchList( parent, caption, dListM);
        addAMLDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
        addAMLDlg.show();

        String strAML = addAMLDlg.getAddress();

        if( strAML != null && strAML.length() >0)
        {
        	dListM.addElement( strAML);
            notifyDataChanged();
        }
    }
    
    /**
     * Turns a directory key name into its display form: '_' becomes '.', '\#' becomes '#', then
     * '#' becomes '_'. Example: 'my_key\#1' becomes 'my.key_1'. Display names are the keys of
     * keyHashtable and appear in query-filter entries, so this mapping must match the names
     * already stored there.
     */
    protected String encodeKeyName(String keyName)
    {
	// _ will become ., \# will become # and # will become _
	return keyName.replace('_', '.').replaceAll("\\\\#","#").replace('#','_');
    }
    // Duplicated entry checking for listboxes
    boolean isDuplicatedItem(DefaultListModel listM, String str)
    {
    	// Compares ignoring case, so 'Host' and 'host' count as duplicates; an empty model returns
    	// false.
    	for (int i=0; i< listM.size(); i++)
        {
            // Case insensitive check
            if ( ((String)listM.elementAt(i)). equalsIgnoreCase(str) )
        	return (true);
        }
        return (false);
    }

    //
    ///////// Additional Attributes
    //

    void fillAdditionalAttributesTab( DnipPanel tab)
    {

        ////////////////// top panel (group box)
        panelString = new DnipGroupBox( getDnipString("L309"));
        panelString.setLayout( gridbag);
        // A read-only, word-wrapping text area that additionalAttributeList_Clicked fills with the
        // selected option's description; it starts out with a general help text.
        editStr = new DnipTextArea(3, 1);
	editStr.setEditable( false);
        editStr.setLineWrap( true);
        editStr.setWrapStyleWord(true);
	editStr.setText( getDnipString("LNEW_ATTRIB13") );
	editStr.setCaretPosition(0);
	JScrollPane areaScrollPane = new JScrollPane(editStr);
	areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	areaScrollPane.setPreferredSize(new Dimension(100, 100));
	areaScrollPane.setBorder(
	    new BevelBorder(BevelBorder.LOWERED));

	DNIPUtility.constrain(panelString,
				 areaScrollPane, 0, 0,
				 1, 1,
				 2,
				 GridBagConstraints.NORTHWEST,
				 1.0, 1.0,
				 10, 10, 0, 10);

	 DNIPUtility.constrain(panelString, new DnipPanel(), 0, 1, 1, 1, 1,
				      GridBagConstraints.NORTHWEST,
				      1.0, 1.0,
				      0, 5, 0, 0);

	panel1 = new DnipPanel();
	panel1.setLayout(gridbag);
	String strHeader[] = new String[3];
	strHeader[0] = getDnipString("L216");
	strHeader[1] = getDnipString("LNEW_ATTRIB11");
	strHeader[2] = getDnipString("LNEW_ATTRIB12");
	// Three columns: option name, current value (column 1, written by the dialogs and by
	// fillAdvancedOptionValues) and default.
	additionalAttributeList = new DnipTable((Object[][])null , strHeader);
	// Sorting and column reordering are turned off because row and column indexes are used
	// directly as option constants and value positions.
	additionalAttributeList.disableColumnSorting();
	additionalAttributeList.setPreferredScrollableViewportSize(new Dimension(540, 200));
	JScrollPane scrollpane = JTable.createScrollPaneForTable(additionalAttributeList);
	scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
	scrollpane.setPreferredSize(new Dimension(540,200));
	additionalAttributeList.getTableHeader().setReorderingAllowed( false );
	DNIPUtility.constrain(panel1, scrollpane, 0, 0, 1, 1, 1,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
			      5, 3, 5, 3);

		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab, panel1, 0, 0, 1, 2, 1,
			      GridBagConstraints.CENTER,
			      .75, 1.0,
			      10, 15, 0, 15);
		DNIPUtility.constrain(tab, panelString, 0, 2, 1, 1, 2,
			      GridBagConstraints.NORTH,
			      .75, 1.0,
			      10, 15, 0, 15);

		Dimension modifyD = modifyB.getPreferredSize();
		Dimension clearD = clearB.getPreferredSize();
		// Make them get the max of both sizes
		Dimension preferredD = new Dimension(Math.max(modifyD.width,clearD.width),
					     Math.max(modifyD.height,clearD.height));
		modifyB.setPreferredSize( preferredD );
		clearB.setPreferredSize( preferredD );
		ViewPanel buttonP = new ViewPanel();
		buttonP.setLayout(gridbag);
		DNIPUtility.constrain(buttonP, modifyB, 0, 0, 1, 1, 0,
			      GridBagConstraints.SOUTHWEST,
			      0.5, 0.0,
			      0, 5, 4, 0);

		DNIPUtility.constrain(buttonP, clearB, 0, 1, 1, 1, 0,
			      GridBagConstraints.NORTHWEST,
			      0.5, 0.0,
			      4, 5, 0, 0);
		DNIPUtility.constrain(tab, buttonP, 1, 0, 1, 2,  1,
			      GridBagConstraints.WEST,
			      .25, 1.0,
			      15, 0, 0, 0);

		DNIPUtility.constrain(tab, new ViewPanel(), 2, 0, 2, 1, 1,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
			      0, 0, 0, 0);

	// Adds one row per strNames entry in order, with an empty value, so row i holds option i.
	additionalAttributeTableModel = (DefaultTableModel)additionalAttributeList.getModel();
	  Vector rowData = null;
	for (int i =0; i < SERVER_ADVANCED_ATTR_COUNT; i++)
	{
	  rowData = new Vector();
	  rowData.addElement(strNames[i][0]);
	  rowData.addElement("");
	  rowData.addElement(strNames[i][1]);
	  additionalAttributeTableModel.addRow(rowData);

	}
    }

	//
	///////// Attributes Handlers
	//

    void additionalAttributeList_Clicked(ListSelectionEvent e)
    {

    // Looks the trimmed option name up in AdvancedOptions.htOptionDesc to get a resource code,
    // then shows that resource's text. Events that arrive with no row selected are ignored.
    additionalAttributeTableModel = (DefaultTableModel)additionalAttributeList.getModel();

	int selectedRow = additionalAttributeList.getSelectedRow();
	if (selectedRow < 0)
	    return;
	String keyString  = (String)additionalAttributeTableModel.getValueAt(selectedRow,0);

	// Remove leading and following spaces from the attribute name
	keyString = keyString.trim();

	keyString = (String)AdvancedOptions.htOptionDesc.get(keyString);

        editStr.setText(DNIPResources.getDnipString( keyString));
        editStr.setCaretPosition(0);
    }
/**
 * Returns an array of Strings containing AdditionalOptions for the Server object
 */
	private String[] formAdvancedOptions()
	{
		// Collects one entry per non-empty row, built by AdvancedOptions.getEntry from the name,
		// the value and the row index; it returns null rather than an empty array when no row has
		// a value.
		Vector        vecAdvancedOptions = new Vector();
	    int             index = 0;

		additionalAttributeTableModel = (DefaultTableModel)additionalAttributeList.getModel();
		String  name = null;
		String  value = null;
		String  strAdvancedOptions[] = null;
		String  rowValue = null;

		for (int i = 0 ; i < SERVER_ADVANCED_ATTR_COUNT ; i++)
		{
			name = (String)additionalAttributeTableModel.getValueAt(i, 0);
			value = (String)additionalAttributeTableModel.getValueAt(i, 1);
			if( value !=null && !value.equals("") )
			{
				rowValue = AdvancedOptions.getEntry(name,value,i);
				vecAdvancedOptions.addElement(rowValue);
			}
		}
		int size = vecAdvancedOptions.size();
		if( size > 0 )
			strAdvancedOptions =  new String[size];

		for( index = 0; index < size; index++ )
			strAdvancedOptions[index] = (String)vecAdvancedOptions.elementAt( index );

		return strAdvancedOptions;
    }
    /**
     * For every table row, scans all stored option strings and matches the text before the first
     * space against the row's option name. The trimmed rest is formatted for display and written
     * to column 1, and a later match overwrites an earlier one. Example: 'recursion no' fills row
     * 17. A string with no space makes substring throw, and the caller's empty catch then stops
     * the filling.
     */
    private void fillAdvancedOptionValues(String[] advancedOptions) {
    	int		length = advancedOptions.length;
	String	optionValue = null;
	additionalAttributeTableModel = (DefaultTableModel)additionalAttributeList.getModel();
	int j = 0;
	for ( int i = 0; i < SERVER_ADVANCED_ATTR_COUNT ; i++)
	{
	    for (j = 0; j < length ; j++)
	    {
		int indexOfSpace = advancedOptions[j].indexOf(' ');

		if ( strNames[i][0].equals( advancedOptions[j].substring( 0,indexOfSpace ) ) )
		{
		    optionValue = advancedOptions[j].substring( indexOfSpace + 1 ).trim();

		    optionValue = AdvancedOptions.formatValueForDisplay
			(strNames[i][0],optionValue,i);

		    additionalAttributeTableModel.setValueAt(optionValue,i,1);
		}
	    }

		}
	}

	/**
	 * Blanks the forward row when it has a value but the forwarders list is empty, so that
	 * formAdvancedOptions leaves it out; it always returns true.
	 */
	private boolean	validateFwdForwarders()
	{
		// Clear the forward attribute when there are no forwarders

		additionalAttributeTableModel = (DefaultTableModel)additionalAttributeList.getModel();
		String value = (String)additionalAttributeTableModel.getValueAt(FORWARD,1);
		if( value !=null && !value.equals("") )
		{
			if( !isForwardListNonEmpty() )
			{
			additionalAttributeTableModel.setValueAt( null, FORWARD, 1 );
			}
		}
		return true;
	}


    // This thread reads the zones and adds them to the zone list table
    // as the info becomes available.

    class ReadZonesThread extends Thread
    {
        /**
         * Zone DNs as sorted by readDBAccessObjectComplete, held by reference.
         */
        String zoneArray[];
        public ReadZonesThread( String aZone[])
        {
            zoneArray = aZone;
        }

        /**
         * Reads three attributes per zone, picks a type label and appends a row on the event
         * thread. A zone that cannot be read shows an error dialog and is skipped, so the table
         * can end up with fewer rows than zoneArray.
         */
        public void run()
        {
            String zoneAttrs[] = {"dNIPDesignatedServer",
						"dNIPSecondaryZone",
						"dNIPZoneCategory"};
            boolean dsFlag = false;
            boolean typeFlag = false;
	    boolean fwFlag = false;

                // Display names for all zones are computed up front, with aZone[c] pairing with
                // zoneArray[c].
                String[] aZone = convertZoneListToDisplayName(zoneArray);
                DefaultTableModel zoneListModel = (DefaultTableModel)zoneList.getModel();
                String labelCode;

                for( int c=0; c<zoneArray.length; c++)
                {
		    fwFlag = false;
                    Zone zone = new Zone();
                    try
                    {
                        zone.read(DNIPDoc.context, zoneArray[c], zoneAttrs);
                    }
                    catch(DNIPDBAccessException e)
                    {
                        DNIPDBAccessError err = new DNIPDBAccessError(parent, e);
                        continue;
                    }
                    // This server counts as the designated server only when the zone's
                    // designated-server DN equals ndsName exactly.
                    if( zone.getDesignatedServer() != null &&
                        zone.getDesignatedServer().equals( ndsName))
                    {
                        dsFlag = true;
                    }
                    else
                    {
                        dsFlag = false;
                    }
                    if( zone.getSecondary())
                    {
                        typeFlag = true;
                    }
                    else
                    {
                        typeFlag = false;
		    }
		    // A category of 3 sets fwFlag; a null category leaves it false.
		    Integer zoneCategory = zone.getZoneCategory ();
		    if ((zoneCategory != null)
			&& (zoneCategory.intValue () == 3))
		    {
			fwFlag = true;
		    }

		    // The first else after the nested chain belongs to if (dsFlag). Designated zones
		    // choose among three labels by typeFlag and fwFlag, other zones choose among three
		    // more, and in both branches the secondary flag is tested before fwFlag.
		    if( dsFlag)
		    if( typeFlag)
		    { 
			labelCode = "LNEW_LABEL4"; //Primary designated server and secondary
		    }
		    else if (fwFlag == true)
		    {
			labelCode = "L642";		// Standard designated server and forwarder
		    }
		    else
		    {
			labelCode = "LNEW_LABEL3"; //Primary designated server and primary
		    }
		    else if( typeFlag)			// not the designated server
		    { 
			labelCode = "L259";		// Secondary zone
		    }
		    else if (fwFlag == true)
		    {
			labelCode = "L644";		// Standard forwarder
		    }
		    else
		    {
			labelCode = "L258";		// Primary zone
		    }
		    // data is final so that the Runnable can read it; a fresh array is built for each
		    // zone.
		    final String[] data =
                              {aZone[c], ViewDNSServer.this.getDnipString(labelCode)};

                    Runnable addItem = new Runnable(){
                        public void run()
                        {
                            zoneListModel.addRow(data);
                        }
                    };
		    try {
			// Swing table models should be changed on the event thread, so the row is queued
			// there; invokeLater runs queued tasks in order, so the rows keep the zone order.
			SwingUtilities.invokeLater(addItem);
		    } catch (Exception ie) { }
                }
        }
    }
}
