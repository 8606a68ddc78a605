/*
 * Edits one DNS zone read from the directory through a seven-tab Swing panel: general type and
 * servers, forwarders, transfer list, SOA values, zone keys, address control lists and advanced
 * options. The constructor builds every tab and starts a background ReadDBAccessObject. Its
 * completion callback copies the zone's attributes into the controls and only then calls
 * addListeners, so values set while loading do not reach the handlers; later edits call
 * notifyDataChanged. updateObject clones the zone, fills the clone from the controls, then
 * validates and prunes lists. It writes changed key objects, updates the zone, and adds or deletes
 * NS records for the assigned servers. The fields zone, keyHashtable, preCount and
 * pastAssignedServers carry state between these steps.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.DNSKey;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.IPv6Address;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.dbaccess.RRDataNS;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SOASerialNumber;
import com.novell.dnip.dbaccess.SummaryDNSServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.AdvancedOptions;
import com.novell.dnip.util.DNIPAddDeletePanel;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DataModifiedListener;
import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipNumericSpinPanel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.DnipTable;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.IPv6TextField;
import com.novell.dnip.util.IntTextField;
import com.novell.dnip.util.LdapParser;
import com.novell.dnip.util.RowColumn;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.directory.DirContext;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Acts as its own listener in four roles: item events from the three zone-type buttons and the
 * designated-server choice go to itemStateChanged, the transfer-list buttons to actionPerformed,
 * server-panel and master-IP changes to dataModified, and the end of the background read to
 * readDBAccessObjectComplete.
 */
public class ViewZone extends ViewTabPanel
    implements
        ItemListener,
        ActionListener,
        DataModifiedListener,
        ReadDBAccessObjectListener {
  JFrame parent;
  /**
   * Directory name of the DNS tree node that is current when the panel is built; the same node
   * later gets its secondary flag kept in step with the zone.
   */
  String ndsName = null;
  DnipLabel domainName;
  DnipCheckboxGroup typeCBG;
  DnipRadioButton typePrimary;
  DnipRadioButton typeSecondary;
  DnipRadioButton typeForward;
  /**
   * Index 0 holds the none entry and the following items mirror the servers assigned in adPanel;
   * dataModified rebuilds it whenever that count changes, and updateObject refuses to save when
   * servers are assigned but index 0 is chosen.
   */
  DnipChoice designatedServer;
  DnipTextArea comment = new DnipTextArea(4, 40);
  DnipTextField zoneMasterTF = new DnipTextField(40),
                eMail = new DnipTextField(40);
  DnipNumericSpinPanel refresh = new DnipNumericSpinPanel(),
                       retry = new DnipNumericSpinPanel(),
                       expire = new DnipNumericSpinPanel(),
                       caching = new DnipNumericSpinPanel();

  // Forwarders List
  DnipList frdList = new DnipList();
  DnipButton addFrwdB = new DnipButton(getDnipString("L16")), delFrwdB = new DnipButton(getDnipString("L17"));

  // xfrnets list
  protected DnipList xfrList;
  /**
   * Model behind xfrList, kept so the delete, load and save paths can reach the entries directly.
   */
  DefaultListModel xfrListM;
  protected DnipButton addXfr;
  protected DnipButton deleteXfr;

  private String sAdd = DNIPResources.getDnipString("L1000");
  private String sAddAll = DNIPResources.getDnipString("L1001");;
  private String sRemove = DNIPResources.getDnipString("L1002");;
  private String sRemoveAll = DNIPResources.getDnipString("L1003");;

  DnipButton bAddForKeyList;
  DnipButton bAddAllForKeyList;

  DnipButton bRemoveForKeyList;
  DnipButton bRemoveAllForKeyList;

  /**
   * Holds the master-server address row; makeMasterServerIPAddressPanel adds only the IPv4 field
   * to it, while itemStateChanged and the showIp panel methods switch visibility and editing of
   * both address fields.
   */
  ViewPanel mSrvIPAddrPanel = new ViewPanel();
  IPv4TextField mSrvIPV4Addr = new IPv4TextField(3);
  IPv6TextField mSrvIPV6Addr = new IPv6TextField(28);
  // Serial Number
  IntTextField serNum = new IntTextField(40);

  /**
   * Zone as last read or written; the constructor creates it empty for the background read, and
   * updateObject replaces it with the written clone only after the directory update succeeds.
   */
  Zone zone;
  DirContext currDSCtx = null;

  DNIPAddDeletePanel adPanel;

  /**
   * Number of assigned servers the last time dataModified rebuilt the designated-server choice;
   * set to the loaded count so an unchanged count skips the rebuild.
   */
  int preCount = 0;
  /**
   * Text of the none entry kept at index 0 of designatedServer.
   */
  String sNone = getDnipString("L3064");

  DnipLabel dServerLabel = new DnipLabel(getDnipString("LNEW_LABEL1"));
  /**
   * Compared against 6 in itemStateChanged to choose between the IPv6 and the IPv4 master-address
   * field; it starts at 0, which selects the IPv4 field.
   */
  int zoneType = 0;

  /**
   * Left list shows locator keys the zone does not use, right list the zone's keys, both as
   * encoded names; move keeps them sorted, and updateObject writes the right list as the zone's
   * key list.
   */
  DnipList ltList = new DnipList();
  DnipList rtList = new DnipList();

  JScrollPane ltSP = new JScrollPane(ltList);
  JScrollPane rtSP = new JScrollPane(rtList);

  // Query matchlist
  DnipList qfList = new DnipList();
  DnipButton addQFB = new DnipButton(getDnipString("L16")),
             delQFB = new DnipButton(getDnipString("L17"));

  // Also Notify
  DnipList anList = new DnipList();
  DnipButton addANB = new DnipButton(getDnipString("L16")),
             delANB = new DnipButton(getDnipString("L17"));

  DnipRadioButton checkUpdate;
  DnipList auList = new DnipList();
  DnipButton addAUB = new DnipButton(getDnipString("L16")),
             delAUB = new DnipButton(getDnipString("L17"));

  DnipRadioButton checkUpdatePolicy;
  DnipList upList = new DnipList();
  DnipButton addUPB = new DnipButton(getDnipString("L16")),
             delUPB = new DnipButton(getDnipString("L17"));

  DnipTextArea textUpdatePolicy;
  private static int DefaultListSize = 170;
  /**
   * Maps each encoded key name shown in the key lists to the full key DN it came from. It is
   * static, so every ViewZone shares it, and updateObject relies on it to turn list entries back
   * into DNs; two keys whose names encode alike share one entry, the later one winning.
   */
  private static Hashtable keyHashtable = new Hashtable();

  DnipPanel panel1;
  protected DnipTable advancedAttributeList;
  DefaultTableModel advancedAttributeTableModel;
  DnipButton modifyB = new DnipButton(getDnipString("L20_1")),
             clearB = new DnipButton(getDnipString("LNEW_ATTRIB1"));

  /**
   * Option names of the advanced-attributes table in row order; each row index equals the matching
   * constant below, so strNames[NOTIFY] is the notify row.
   */
  String[] strNames = {"allow-notify",
                       "check-names",
                       "forward",
                       "max-journal-size",
                       "notify",
                       "notify-source",
                       "transfer-source",
                       "zone-statistics"};

  GridBagLayout gridbag = new GridBagLayout();

  public static final int ALLOW_NOTIFY = 0;
  public static final int CHECK_NAMES = 1;
  public static final int FORWARD = 2;
  public static final int MAX_JOURNAL_SIZE = 3;
  public static final int NOTIFY = 4;
  public static final int NOTIFY_SOURCE = 5;
  public static final int TRANSFER_SOURCE = 6;
  public static final int ZONE_STATISTICS = 7;

  /**
   * Number of rows in the advanced-attributes table; the loops over strNames and indexMap stop
   * here.
   */
  private static final int ZONE_ADVANCED_ATTR_COUNT = 8;
  private static final int NOTIFY_VALUE = 12;
  public static final int ZONE_STATISTICS_VALUE = 25;
  /**
   * Per-row code parallel to strNames, passed with the row's name to AdvancedOptions when values
   * are formatted for storage or display, and to DlgAddBoolean for the forward row.
   */
  private static int[] indexMap = {2,3,5,8,11,NOTIFY_VALUE,22,ZONE_STATISTICS_VALUE};

  DnipTextArea desc;
  /**
   * Display names of the servers assigned when the zone was loaded; when the zone was primary at
   * load, updateObject skips these so it only adds NS records for servers assigned since.
   */
  String[] pastAssignedServers = null;
  /**
   * False when the loaded zone was marked secondary; it gates both the NS-record skipping in
   * updateObject and the zone-master fill in itemStateChanged.
   */
  boolean isInitiallyPrimary = true;

  // New Color constant
  Color brightblue = new Color(8,140, 178);

  /**
   * Builds all tabs on the calling thread while the zone is read on another; the controls are
   * filled later by readDBAccessObjectComplete.
   */
  public ViewZone(JFrame parent) {
    GridBagLayout gridbag = new GridBagLayout();

     currDSCtx = DNIPDoc.context;
    this.parent = parent;

    // The panel edits whatever node is current in the DNS tab; the cast requires that node to be a
    // DNSNodeObject.
    DNSNodeObject dnsNodeObj = (DNSNodeObject) DNIPDoc.tabDoc[DNIPDoc.DNS].curNode;
    ndsName = dnsNodeObj.getDN();
    DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
    // The assignment inside the call hands the new empty zone to the reader, which fills this same
    // object; no listeners are attached yet at this point.
    ReadDBAccessObject zoneRead = new ReadDBAccessObject(parent, zone = new Zone(), dnsNodeObj.getDN());
    zoneRead.addReadDBAccessObjectListener(this);
    zoneRead.start();

    // Captions are used out of order: index 0 for the general tab, 1 for the transfer list, 3 for
    // SOA and 2 for keys, matching the addTab calls below.
    String[] strings = new String[] {getDnipString("L31"), getDnipString("LNEW_ATTRIB35"), getDnipString("L32d"), getDnipString("L32")};

  // UIManager.put changes look-and-feel defaults for the whole application, so this left inset and
  // the selected-tab color also apply to tabbed panes created later; updateComponentTreeUI
  // reapplies the defaults to this panel.
  Insets current =UIManager.getInsets("TabbedPane.tabAreaInsets");
  UIManager.put("TabbedPane.tabAreaInsets", new Insets(current.top,0,current.bottom,current.right));

    //change the color of selected tab
    UIManager.put("TabbedPane.selected",brightblue);

    //update the component tree to reflect the changes
    setVisible(true);
    SwingUtilities.updateComponentTreeUI(this);

    ViewTab tab = new ViewTab(); addTab(strings[0], tab);

    domainName = new DnipLabel("");
	typeCBG = new DnipCheckboxGroup();
    typePrimary = new DnipRadioButton(getDnipString("L181"), true);
    typeSecondary = new DnipRadioButton(getDnipString("L182"), false);
    typeForward = new DnipRadioButton(getDnipString("L640"), false);

    // Groups the three zone-type buttons; the forward button is hidden later unless the loaded
    // zone is in category 3.
    typeCBG.add(typePrimary);
    typeCBG.add(typeForward);
    typeCBG.add(typeSecondary);

    ViewPanel topPanel = new ViewPanel();
    topPanel.setLayout(gridbag);

    DNIPUtility.constrain(topPanel, new DnipLabel(getDnipString("L134")),0,0,1,1);
    DNIPUtility.constrain(topPanel, domainName,1,0,2,1);
    DNIPUtility.constrain(topPanel, new DnipLabel(getDnipString("L180")),0,1,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0.0,0.0,5,0,0,0);
    DNIPUtility.constrain(topPanel, typePrimary,0,2,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0.0,0.0,0,30,0,0);
    DNIPUtility.constrain(topPanel, typeForward,0,3,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0.0,0.0,0,30,0,0);
    DNIPUtility.constrain(topPanel, typeSecondary,0,4,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0.0,0.0,5,30,0,0);

    // The master-server address sits beside the secondary button in row 4 of the top panel.
    DNIPUtility.constrain(topPanel, mSrvIPAddrPanel, 1,4,1,1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0,0.0, 5,20,0,0);

    ViewPanel serPanel = new ViewPanel(); serPanel.setLayout(gridbag);
    // Available servers sit on the left and assigned servers on the right; the right list drives
    // the designated-server choice and the NS records written by updateObject.
    adPanel = new DNIPAddDeletePanel(getDnipString("L3044"), getDnipString("L3045"));

    ViewPanel desPanel = new ViewPanel(); desPanel.setLayout(gridbag);
    designatedServer = new DnipChoice();
    // show dServerLable as per zoneType
    DNIPUtility.constrain(desPanel, dServerLabel,0,0,1,1,GridBagConstraints.NONE,
      GridBagConstraints.NORTHWEST,0.0,0.0,0,0,0,0);
    DNIPUtility.constrain(desPanel, designatedServer,1,0,3,1,GridBagConstraints.NONE,
      GridBagConstraints.NORTHWEST,0.0,0.0,0,5,0,0);

    ViewPanel cmtPanel = new ViewPanel(); cmtPanel.setLayout(gridbag);
    JScrollPane scrollTA = new JScrollPane(comment);
    DNIPUtility.constrain(cmtPanel, new DnipLabel(getDnipString("L49")),0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,1.0,1.0,0,0,0,0);
    DNIPUtility.constrain(cmtPanel, scrollTA,0,1,2,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,1.0,1.0,0,0,0,0);

    tab.setLayout(gridbag);

    DNIPUtility.constrain(tab,topPanel,0,0,1,1,10, 10, 0, 10);
    DNIPUtility.constrain(tab,adPanel,0,1,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0.0,0.0,5,10,0,10);
    DNIPUtility.constrain(tab,desPanel,0,2,1,1,5, 10, 0, 0);
    DNIPUtility.constrain(tab,cmtPanel,0,3,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,0.0,5,10,0,10);
    // Empty panel with weights 1.0 takes the extra space so the real panels stay at the top left.
    DNIPUtility.constrain(tab,new ViewPanel(),0,4,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,1.0,25,0,0,0);

    ViewTab tab1 = new ViewTab(); addTab(getDnipString("L34"), tab1);
    DnipGroupBox frwdListP = new DnipGroupBox(getDnipString("L213"));
    frwdListP.setLayout(gridbag);

    // Multiple selection lets the delete button remove several forwarders at once.
    frdList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    DNIPUtility.constrain(frwdListP, frdList, 0,0,1,1,GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0,1.0, 5,3,5,5);
    ViewPanel buttonFW = new ViewPanel(); buttonFW.setLayout(gridbag);
    buttonFW.add(addFrwdB); buttonFW.add(delFrwdB);
    DNIPUtility.constrain(buttonFW,addFrwdB,0,0,1,1,GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0,0.0,0,0,0,0);
    DNIPUtility.constrain(buttonFW,delFrwdB,1,0,1,1,GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0,0.0, 0,0,0,0);
    tab1.setLayout(gridbag);
    DNIPUtility.constrain(tab1,frwdListP,0,0,1,5,GridBagConstraints.BOTH,GridBagConstraints.CENTER, 1.0,1.0,15,15,0,15);
    DNIPUtility.constrain(tab1,buttonFW,0,5,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER, 1.0,0.0,15,15,0,15);
    DNIPUtility.constrain(tab1,new ViewPanel(),0,6,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER, 1.0,1.0,0,0,0,0);

    //Transfer ACL Panel
    ViewTab tab2 = new ViewTab(); addTab(strings[1], tab2);
    DnipGroupBox xfrnetsPanel = new DnipGroupBox(getDnipString("LNEW_ATTRIB35"));
    xfrnetsPanel.setLayout(gridbag);

    xfrList = new DnipList(5, true);
    xfrListM = (DefaultListModel) xfrList.getModel();
    JScrollPane scrollpaneXferList = new JScrollPane(xfrList);
    addXfr = new DnipButton(DNIPResources.getDnipString("L16"));
    deleteXfr = new DnipButton(DNIPResources.getDnipString("L17"));
    // Stays disabled until the selection listener attached in addListeners sees a selected entry.
    deleteXfr.setEnabled(false);

    DNIPUtility.constrain(xfrnetsPanel, scrollpaneXferList, 0,0,1,1,GridBagConstraints.BOTH,
                 GridBagConstraints.CENTER, 1.0,1.0,5,3,5,5);
    ViewPanel buttonP = new ViewPanel();
    buttonP.setLayout(gridbag);
    buttonP.add(addXfr);
    buttonP.add(deleteXfr);
    DNIPUtility.constrain(buttonP, addXfr,0,0,1,1,GridBagConstraints.NONE,
                 GridBagConstraints.CENTER, 1.0,0.0,0,0,0,0);
    DNIPUtility.constrain(buttonP, deleteXfr,1,0,1,1,GridBagConstraints.NONE,
                 GridBagConstraints.CENTER,1.0, 0.0,0,0,0,0);

    tab2.setLayout(gridbag);
    DNIPUtility.constrain(tab2,xfrnetsPanel,0,0,1,5,GridBagConstraints.BOTH,
                 GridBagConstraints.CENTER, 1.0,1.0,15,15,0,15);
    DNIPUtility.constrain(tab2,buttonP,0,5,1,1,GridBagConstraints.HORIZONTAL,
                 GridBagConstraints.CENTER, 1.0,0.0,15,15,0,15);
    DNIPUtility.constrain(tab2,new ViewPanel(),0,6,1,1,GridBagConstraints.BOTH,
                 GridBagConstraints.CENTER, 1.0,1.0,0,0,0,0);
    DNIPUtility.constrain(tab2,new ViewPanel(),1,0,1,1,GridBagConstraints.BOTH,
                 GridBagConstraints.CENTER, 1.0,1.0,0,0,0,0);

    ViewTab tab3 = new ViewTab(); addTab(strings[3], tab3);

    // Bounds the serial to an unsigned 32-bit number, 0 to 2^32 - 1, the range of a DNS SOA
    // serial.
    serNum.setRange(0L, 4294967295L);

    ViewPanel soaPanel = new ViewPanel(); soaPanel.setLayout(gridbag);
    DNIPUtility.constrain(soaPanel, new DnipLabel(getDnipString("L3009")),0,0,1,1,GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,0,0,0);
    DNIPUtility.constrain(soaPanel, zoneMasterTF,1,0,1,1,GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,5,0,0);
    DNIPUtility.constrain(soaPanel, new DnipLabel(getDnipString("L191")),0,1,1,1,GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,0,0,0);
    DNIPUtility.constrain(soaPanel, eMail,1,1,1,1,GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,5,0,0);
    DNIPUtility.constrain(soaPanel, new DnipLabel(getDnipString("L192")),0,2,1,1,GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,0,0,0);
    DNIPUtility.constrain(soaPanel, serNum,1,2,1,1,GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,5,0,0);

    DnipGroupBox valPanel = new DnipGroupBox(getDnipString("L193"));
    valPanel.setLayout(gridbag);

    // Caps keep the saved seconds within int: refresh, retry and caching are minutes times 60, so
    // 35791394 * 60 = 2147483640, and expire is hours times 3600, so 596523 * 3600 = 2147482800,
    // both just under Integer.MAX_VALUE.
    refresh.setMaximum(35791394); retry.setMaximum(35791394);
    expire.setMaximum(596523); caching.setMaximum(35791394);

    refresh.setColumns(6); retry.setColumns(6); expire.setColumns(6); caching.setColumns(6);

    DNIPUtility.constrain(valPanel, new DnipLabel(getDnipString("L194")),0,0,1,1,GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,10,0,0);
    DNIPUtility.constrain(valPanel, refresh,1,0,1,1,GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,0,0,0);
    DNIPUtility.constrain(valPanel, new DnipLabel(getDnipString("L198")),2,0,1,1,GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,5,0,0);

    DNIPUtility.constrain(valPanel, new DnipLabel(getDnipString("L195")),0,1,1,1,GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,10,0,0);
    DNIPUtility.constrain(valPanel, retry,1,1,1,1,GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,0,0,0);
    DNIPUtility.constrain(valPanel, new DnipLabel(getDnipString("L198")),2,1,1,1,GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,5,0,0);

    DNIPUtility.constrain(valPanel, new DnipLabel(getDnipString("L196")),0,2,1,1,GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,10,0,0);
    DNIPUtility.constrain(valPanel, expire,1,2,1,1,GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,0,0,0);
    DNIPUtility.constrain(valPanel, new DnipLabel(getDnipString("L63")),2,2,1,1,GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,5,0,0);

    DNIPUtility.constrain(valPanel, new DnipLabel(getDnipString("L197")),0,3,1,1,GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,10,5,0);
    DNIPUtility.constrain(valPanel, caching,1,3,1,1,GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,0,5,0);
    DNIPUtility.constrain(valPanel, new DnipLabel(getDnipString("L198")),2,3,1,1,GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST,1.0,0.0,5,5,5,0);

    tab3.setLayout(gridbag);
    DNIPUtility.constrain(tab3,soaPanel,0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,0.0,10,10,0,0);
    DNIPUtility.constrain(tab3,valPanel,0,1,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,0.0,10,10,0,10);
    DNIPUtility.constrain(tab3,new ViewPanel(),0,2,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,1.0,0,0,0,0);

    ViewTab tab4 = new ViewTab(); addTab(strings[2], tab4);

    ViewPanel keyListPanel = new ViewPanel(); keyListPanel.setLayout(gridbag);
    DnipGroupBox messagepanel = new DnipGroupBox(); messagepanel.setLayout(gridbag);
    DNIPUtility.constrain(keyListPanel,messagepanel,0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,0.0,100,100,0,0);

    DnipPanel buttonpanel = new DnipPanel();
    buttonpanel.setLayout(gridbag);

    DnipLabel ltLabel = new DnipLabel(getDnipString("LNEW_ATTRIB42"));
    DNIPUtility.constrain(messagepanel,ltLabel,0,0,1,1,0,30,0,0);
    DnipLabel rtLabel = new DnipLabel(getDnipString("LNEW_ATTRIB43"));
    DNIPUtility.constrain(messagepanel,rtLabel,4,0,1,1,0,30,0,0);

    ltList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    DNIPUtility.constrain(messagepanel,ltSP,0,1,1,6,GridBagConstraints.BOTH,
                 GridBagConstraints.NORTHWEST,1.0,3.0,5,0,0,10);

    rtList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    DNIPUtility.constrain(messagepanel,rtSP,4,1,1,6,GridBagConstraints.BOTH,
                 GridBagConstraints.NORTHWEST,1.0,3.0,5,10, 0, 10);
    DnipPanel buttonPanel = new DnipPanel();
    buttonPanel.setLayout(gridbag);
    // The four buttons move keys between the lists; fillKeyLists and the click handlers enable
    // them according to which list has entries.
    bAddForKeyList = new DnipButton(sAdd);
    DNIPUtility.constrain(buttonPanel,bAddForKeyList,0,4,1,1,GridBagConstraints.BOTH,
                 GridBagConstraints.NORTHWEST,1.0,1.0,10,0,0,0);

    bAddAllForKeyList = new DnipButton(sAddAll);
    DNIPUtility.constrain(buttonPanel,bAddAllForKeyList,0,7,1,1,GridBagConstraints.BOTH,
                 GridBagConstraints.NORTHWEST,1.0,1.0,10,0,0,0);

    bRemoveForKeyList = new DnipButton(sRemove);
    DNIPUtility.constrain(buttonPanel,bRemoveForKeyList,0,10,1,1,GridBagConstraints.BOTH,
                 GridBagConstraints.NORTHWEST,1.0,1.0,10,0,0,0);

    bRemoveAllForKeyList = new DnipButton(sRemoveAll);
    DNIPUtility.constrain(buttonPanel,bRemoveAllForKeyList,0,13,1,1,GridBagConstraints.BOTH,
                 GridBagConstraints.NORTHWEST,1.0,1.0,10,0,0,0);
    DNIPUtility.constrain(messagepanel,buttonPanel,3,1,1,1,
                 5,2,5,2);
    tab4.setLayout(gridbag);

    DNIPUtility.constrain(tab4,keyListPanel,0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,0.0,10,10,0,100);
    DNIPUtility.constrain(tab4,new ViewPanel(),1,0,10,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,1.0,0,0,0,0);
    DNIPUtility.constrain(tab4,new ViewPanel(),0,2,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,1.0,0,0,0,0);
    // Sets the key lists and their buttons now; readDBAccessObjectComplete calls it again once the
    // zone's key list is known.
    fillKeyLists();

    ViewTab tab5 = new ViewTab(); addTab(getDnipString("CNEW_ATTRIB9"), tab5);
    fillControlListsTab(tab5);

    ViewTab tab6 = new ViewTab(); addTab(getDnipString("CNEW_ATTRIB10"), tab6);
    fillAdvancedAttributesTab(tab6);

    // Sets the delete buttons and the advanced-option buttons to match the empty selections.
    toggleButtons();

    // Category 3 is what updateObject stores for the forward type; such a zone gets the transfer,
    // SOA and key tabs, indexes 2, 3 and 4, disabled, and readDBAccessObjectComplete repeats this
    // check after the read.
    Integer fwZone = zone.getZoneCategory();
    if(fwZone != null && fwZone.intValue() == 3) {
      setEnabledAt(2, false);
      setEnabledAt(3, false);
      setEnabledAt(4, false);
    }
  }

  /**
   * Attaches every handler; readDBAccessObjectComplete calls it last, so setting the loaded values
   * does not fire notifyDataChanged. A second call would register each anonymous handler twice.
   */
  void addListeners() {
    // Delete is enabled only while at least one forwarder is selected.
    frdList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
          int[] indF = frdList.getSelectedIndices();
		  if(indF.length > 0) {
		    delFrwdB.setEnabled(true);
          }
          else {
            delFrwdB.setEnabled(false);
		  }
	} });
    addFrwdB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	    processAddForwardAddr();
      }});
    delFrwdB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
            processDelForwardAddr();
      }});
    //adds the code for keylist
    bAddForKeyList.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt ) {
        bAddKeyList_Clicked();
      }
    });
    bAddAllForKeyList.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent evt ) {
        bAddAllKeyList_Clicked();
      }
    });
    bRemoveForKeyList.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt ) {
        bRemoveKeyList_Clicked();
      }
    });
    bRemoveAllForKeyList.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt ) {
        bRemoveAllKeyList_Clicked();
      }
    });

	// Type changes and designated-server picks both go to itemStateChanged, which refreshes labels
	// and address fields and marks the data modified.
	typePrimary.addItemListener(this);
	typeForward.addItemListener(this);
    typeSecondary.addItemListener(this);
    designatedServer.addItemListener(this);

    // Any typing in these text fields marks the document modified through TextChangedListener.
    comment.getDocument().addDocumentListener(new TextChangedListener());
	zoneMasterTF.getDocument().addDocumentListener(new TextChangedListener());
	eMail.getDocument().addDocumentListener(new TextChangedListener());
	serNum.getDocument().addDocumentListener(new TextChangedListener());

    // Changes in the server lists reach dataModified, which rebuilds the designated-server choice
    // when the assigned count changes.
    adPanel.addDataModifiedListener(this);
    mSrvIPV6Addr.addPanelDataModifiedListener(this);
	mSrvIPV4Addr.addPanelDataModifiedListener(this);
    addXfr.addActionListener(this);
    deleteXfr.addActionListener(this);
    xfrList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
          if(xfrList.isSelectionEmpty()) {
            deleteXfr.setEnabled(false);
          }
          else {
            deleteXfr.setEnabled(true);
          }
    } });
    // For each control list, delete is enabled whenever at least one entry is selected.
    qfList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
	    int[] indF = qfList.getSelectedIndices();
	    delQFB.setEnabled(indF.length > 0);
	  }});
    anList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
		int[] indF = anList.getSelectedIndices();
	    delANB.setEnabled(indF.length > 0);
	  }});
    auList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
	    int[] indF = auList.getSelectedIndices();
	    delAUB.setEnabled(indF.length > 0);
	  }});

    upList.addListSelectionListener(new ListSelectionListener() {
       public void valueChanged(ListSelectionEvent e) {
	     int[] indF = upList.getSelectedIndices();
	     delUPB.setEnabled(indF.length > 0);
        }});

    // add listeners to control lists
    addQFB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        processAddAddressMatchList(getDnipString("CNEW_ATTRIB4"), qfList);
      }});
    addANB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        processAddIPAddress(getDnipString("CNEW_ATTRIB5"), anList);
      }});

    // Allow-update entries are refused for a secondary zone and when the stored zone already has
    // an update policy; updateObject also rejects a save with both lists filled.
    addAUB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        if(isSecondary()) {
          DNIPMessageBox msg = new DNIPMessageBox(parent, getDnipString("CNEW_ATTRIB16"), "MNEW_ATTRIB30");
          msg.show();
          return;
          }
        if (isUpdatePolicy()) {
          DNIPMessageBox msg = new DNIPMessageBox(parent, getDnipString("CNEW_ATTRIB16"), "MNEW_ATTRIB55");
          msg.show();
          return;
        }
        processAddAddressMatchList(getDnipString("CNEW_ATTRIB31"), auList);
      }});
    delQFB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        processDelListElement(qfList);
      }});
    delANB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        processDelListElement(anList);
      }});
    delAUB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        processDelListElement(auList);
      }});

    // Selecting a radio button switches which of the allow-update and update-policy lists can be
    // edited.
    checkUpdate.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (checkUpdate.isSelected())
          UpdateSelectTask();
      }});

    checkUpdatePolicy.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (checkUpdatePolicy.isSelected())
          UpdatePolicySelectTask();
      }});

     // Mirror of the allow-update rule: policy entries are refused for a secondary zone or when
     // the stored zone already has allow-update entries.
     addUPB.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e1) {
         if(isSecondary()) {
          DNIPMessageBox msg = new DNIPMessageBox(parent, getDnipString("CNEW_ATTRIB16"), "MNEW_ATTRIB56");
          msg.show();
          return;
         }
        if (isAllowUpdate()) {
          DNIPMessageBox msg = new DNIPMessageBox(parent, getDnipString("CNEW_ATTRIB16"), "MNEW_ATTRIB57");
          msg.show();
          return;
        }

         processAddUpdateList(getDnipString("CNEW_ATTRIB54"), upList);
       }});
     delUPB.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         processDelListElement(upList);
       }});

    // Advanced Attributes
    // Add listeners to:
    // modifyB
    // clearB

    modifyB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        processModifyAdvanced();
        // After each change the modify and clear buttons are re-evaluated against the current
        // table selection.
        setClearModify();
      }});

    clearB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        processClearAdvanced();
        setClearModify();
      }});
    // Selecting a row shows that option's description and re-evaluates the modify and clear
    // buttons.
    advancedAttributeList.getSelectionModel().addListSelectionListener(
        new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
         additionalAttributeList_Clicked(e);
         setClearModify();
      } });

    // Spinner adjustments only mark the data modified; the values are read when updateObject runs.
    refresh.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        notifyDataChanged();
      }});
    retry.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        notifyDataChanged();
      }});
    expire.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e){
        notifyDataChanged();
      }});
    caching.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
      notifyDataChanged();
      }});
  }

  /**
   * Clears both models, then puts the zone's keys on the right and every other locator key on the
   * left, recording each key's encoded name and DN in keyHashtable. If the locator cannot be read
   * it returns with both lists empty.
   */
  protected void fillTheList(DefaultListModel ltListM, DefaultListModel rtListM)
  {
    ltListM.removeAllElements();
    rtListM.removeAllElements();
    ArrayList keysUsed = new ArrayList();
    Locator ltr = new Locator();
    try {
      ltr.read(DNIPDoc.context,DNIPDoc.locator.getDN());
    }
    catch (DNIPDBAccessException e) {
      System.out.println("Unable to read\n");

      return;
    }
    // Full DNs of all keys known to the locator.
    String [] totalKeys = ltr.getDNSKeysList();

    try {
      Thread.sleep(50);
    }
    catch(Exception ex) {
    }

    // DNs of the keys already assigned to the zone; they are compared to the locator DNs exactly,
    // so a key listed by both appears only on the right.
    String [] zoneKeyList = zone.getDNSKeyList();

    if ((zoneKeyList != null) && (zoneKeyList.length != 0)) {
      for (int keyCount=0;keyCount<zoneKeyList.length;keyCount++) {
        keysUsed.add(zoneKeyList[keyCount]);
        LdapParser lp = new LdapParser(zoneKeyList[keyCount]);
        // Only the encoded common name is shown; keyHashtable is the way back to the DN.
        rtListM.addElement(encodeKeyName(lp.GetName()));
      }
    }
    if ( (totalKeys != null) && (totalKeys.length != 0)) {
      for (int i=0;i<totalKeys.length;i++) {
        LdapParser lp = new LdapParser(totalKeys[i]);
        // Every locator key is recorded, used or not, so entries in either list can be resolved
        // when saving.
        keyHashtable.put(encodeKeyName(lp.GetName()) ,totalKeys[i]);
        if ( ! keysUsed.contains(totalKeys[i])) {
          ltListM.addElement(encodeKeyName(lp.GetName()));
        }
      }
    }
  }

  /**
   * Fills the key lists from the zone and the locator, and enables the key buttons of each
   * list that has entries.
   */
  void fillKeyLists() {
    DefaultListModel ltListM = (DefaultListModel) ltList.getModel();
    DefaultListModel rtListM = (DefaultListModel) rtList.getModel();
    fillTheList(ltListM,rtListM);

    // Example: with three unused keys and none assigned, add and add-all are enabled and both
    // remove buttons are disabled.
    if (ltListM.size() > 0) {
      bAddForKeyList.setEnabled(true);
      bAddAllForKeyList.setEnabled(true);
          }
    else {
      bAddForKeyList.setEnabled(false);
      bAddAllForKeyList.setEnabled(false);
    }
    if (rtListM.size() > 0) {
      bRemoveForKeyList.setEnabled(true);
      bRemoveAllForKeyList.setEnabled(true);
    }
    else {
      bRemoveForKeyList.setEnabled(false);
      bRemoveAllForKeyList.setEnabled(false);
    }
  }

  /**
   * Shows the forwarder dialog and adds its choice. The L641 entry must stand alone: choosing it
   * replaces all entries, after confirmation when real addresses are present, and choosing an
   * address first removes a lone L641 entry.
   */
  protected void processAddForwardAddr() {
    DefaultListModel frdListM = (DefaultListModel) frdList.getModel();
        DlgAddZoneForwardAddress addFrwdDlg = new DlgAddZoneForwardAddress(parent, frdListM);
        addFrwdDlg.show();
        String selected = addFrwdDlg.getSelected();
        if(selected != null && selected.length() > 0) {
          if(selected.equals(getDnipString("L641"))) {
            // Confirmation is asked only when the list holds real addresses; answering no leaves
            // the list unchanged.
            if(frdListM.size() > 0 && !((String) frdListM.get(0)).equals(getDnipString("L641"))) {
              DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("C30"),"Q4001");
              int ret = mBox.launch();
              if(ret == DNIPMessageBox.NO)	return;
            }
            // Removing from the end keeps the remaining indexes valid while the list shrinks.
            for(int i=frdListM.size()-1; i>=0; i-- ) {
              frdListM.removeElementAt(i);
            }
            frdListM.addElement(selected);
          }
          else {
            if(frdListM.size() > 0 && ((String) frdListM.get(0)).equals(getDnipString("L641"))) {
              for(int i=frdListM.size()-1; i>=0; i-- ) {
                frdListM.removeElementAt(i);
              }
            }
            frdListM.addElement(selected);
          }
          notifyDataChanged();
        }
  }

  /**
   * Removes selected forwarders from the highest index down so earlier indexes still point at the
   * same entries; with indexes {1, 3}, entry 3 goes first, then entry 1.
   */
  protected void processDelForwardAddr() {
    int index[] = frdList.getSelectedIndices();
    DefaultListModel frdListM = (DefaultListModel) frdList.getModel();
        for(int i=index.length -1; i >= 0; i--) {
          frdListM.removeElementAt(index[i]);
        }
        if(index.length > 0) {
          notifyDataChanged();
        }
        // Re-evaluates the delete buttons now that the selection is gone.
        toggleButtons();
  }
  /**
   * True only when the forwarder list has entries and the first is not the L641 entry, so the
   * special entry alone counts as no forwarders.
   */
  private boolean isForwardListNonEmpty() {
    DefaultListModel frdListM = (DefaultListModel) frdList.getModel();
    if(frdListM.size() <= 0) return false;
    else if(((String) frdListM.get(0)).equals(getDnipString("L641"))) return false;
    else return true;
  }

  /**
   * Handles only the transfer-list buttons; the other buttons have their own anonymous listeners.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
      if(source == addXfr) processAddXfr();
      else if(source == deleteXfr)  processDeleteXfr();
  }

  /**
   * After show returns, the dialog's okClicked flag decides whether its xfrNet value is added and
   * the data marked modified; the dialog is disposed either way.
   */
  public void processAddXfr() {
    DlgXfernets dlgAddr = new DlgXfernets(parent, xfrList);
    dlgAddr.setLocationRelativeTo(DNIPDoc.mainFrame);
    dlgAddr.show();
    this.setVisible(true);

    if(dlgAddr.okClicked){
      String newXfrnets = dlgAddr.xfrNet;
      ((DefaultListModel) xfrList.getModel()).addElement(newXfrnets);
      notifyDataChanged();
    }
    dlgAddr.dispose();
  }

  protected boolean checkIPAddr(String strIPAddr) {
    if(strIPAddr.startsWith("!") || strIPAddr.indexOf("/") != -1) return true;
    StringTokenizer strTok = new StringTokenizer(strIPAddr, ".");
    if(strTok.countTokens() != 4) return false;
    for(int i=0; i<4; i++) {
      String str = strTok.nextToken();
      int ii = Integer.parseInt(str);
      if(ii < 0 || ii > 255) return false;
    }
    return true;
  }

  /**
   * Selected transfer entries are removed from the last index back, so the earlier indexes remain
   * valid.
   */
  protected void processDeleteXfr() {
    int[] selected = xfrList.getSelectedIndices();
    if(selected.length == 0)
      return;
    for (int i=selected.length-1; i >= 0; i--) {
      xfrListM.removeElementAt(selected[i]);
    }
    notifyDataChanged();
  }

  /**
   * Maps '_' to '#' first and then '.' to '_', so my.key_1 becomes my.key#1 and then my_key#1;
   * swapping the two steps would turn the new underscores into '#'.
   */
  private String decodeKeyName(String keyName) {
    return keyName.replace('_','#').replace('.','_');
  }

  /**
   * Adds the IPv4 master-address field, with its label, to the address panel; called when the read
   * completes.
   */
  public void makeMasterServerIPAddressPanel()
  {
     RowColumn rc = new RowColumn(mSrvIPAddrPanel);
     rc.add(getDnipString("L3012"),mSrvIPV4Addr);
  }

  /**
   * Moves the selected unused keys into the zone's list; add turns off only when nothing is left
   * to add, and add-all keeps its state.
   */
  private void bAddKeyList_Clicked()
  {
    if ( ltList.getSelectedValues().length < 1 )
      return;
    move( ltList, rtList, false);
    DefaultListModel ltListM = (DefaultListModel) ltList.getModel();
    if ( ltListM.size() == 0)
      bAddForKeyList.setEnabled(false);
    bRemoveForKeyList.setEnabled(true);
  }

  /**
   * Moves every unused key; the left list is then empty, so both add buttons turn off.
   */
  private void bAddAllKeyList_Clicked()
  {
    move( ltList, rtList, true);
    bRemoveForKeyList.setEnabled(true);
    bRemoveAllForKeyList.setEnabled(true);
    bAddForKeyList.setEnabled(false);
    bAddAllForKeyList.setEnabled(false);
  }

  /**
   * Returns selected zone keys to the unused list; remove turns off when the zone list becomes
   * empty.
   */
  private void bRemoveKeyList_Clicked()
  {
    if ( rtList.isSelectionEmpty() )
      return;

    move( rtList, ltList, false);

    DefaultListModel rtListM = (DefaultListModel) rtList.getModel();
    if ( rtListM.size() == 0)
      bRemoveForKeyList.setEnabled(false);

    bAddForKeyList.setEnabled(true);
  }

  private void bRemoveAllKeyList_Clicked()
  {
    move( rtList, ltList, true);

    DefaultListModel rtListM = (DefaultListModel) rtList.getModel();
    if ( rtListM.size() == 0) {
      bRemoveForKeyList.setEnabled( false );
      bRemoveAllForKeyList.setEnabled(false);
    }

    bAddForKeyList.setEnabled(true);
    bAddAllForKeyList.setEnabled(true);
  }

  /**
   * Moves items from l1 to l2 and marks the data modified; with all set every l1 item moves,
   * otherwise only l1's current selection.
   */
  void move( DnipList l1, DnipList l2, boolean all)
  {
     String item;
     int index;

     DefaultListModel l1M = (DefaultListModel) l1.getModel();
     DefaultListModel l2M = (DefaultListModel) l2.getModel();

    // Both branches insert through findIndexToAdd, so the target list stays sorted as long as it
    // started sorted.
    // Each insert position is looked up in a copy of l2 as it is at that moment.
    if ( all ) {
      // l1 is cleared only after the loop, so its size stays fixed while items are copied.
      for ( int i=0; i<l1M.size(); i++ ) {
        item = (String) l1M.elementAt(i);
        String[] list2Items = new String[l2M.size()];
        l2M.copyInto(list2Items);
        index = findIndexToAdd(list2Items, item );
        l2M.add( index, item );
      }
      l1M.removeAllElements();
    }
    else {
      Object[] items = l1.getSelectedValues();
      int[] itemIndices = l1.getSelectedIndices();
      // Selected items are removed from l1 first, from the highest index down, before any
      // insertion changes l2.
      for ( int i=itemIndices.length-1; i>-1; i-- )
       l1M.removeElementAt(itemIndices[i]);

      // Clears l2's selection so that only the newly inserted items get selected afterwards.
      deselectAll( l2 );

      for ( int i=0; i<items.length; i++ ) {
        String[] selectedItems = new String[l2M.size()];
        l2M.copyInto(selectedItems);
        index = findIndexToAdd( selectedItems, (String)items[i]);
        l2M.add( index, items[i]);
        l2.setSelectedIndex( index );
      }
    }

    notifyDataChanged();
  }

 /**
  * Besides clearing the selection it also marks the data modified.
  */
 void deselectAll( DnipList l )
  {
    l.clearSelection();
    notifyDataChanged();
  }

  /**
   * Binary search for the insertion point that keeps aList sorted by String.compareTo. Example
   * with {a, c, e} and item d: i goes 1, 2, 1; at the last step min is 1 and max is 2, d sorts
   * after c, so 2 is returned and d lands between c and e.
   */
  int findIndexToAdd(String[] aList, String item )
  {
    int rValue;

    int min = 0;
    int max = aList.length;
    // Lists of zero and one element are answered directly; the loop below needs at least two.
    if ( max == 0 ) // if the list is empty
      return 0;
    else if ( max == 1 ) {
      if ( item.compareTo( aList[0] ) > 0 ) // if the new item is greater
       return 1;
      else
       return 0;
    }
    int i = max / 2;
    while ( true ) {
      rValue = item.compareTo( aList[i] );
      // An equal item returns its current index, so a duplicate is inserted just before its twin.
      if ( rValue == 0 ) { // logical error. item must not be in the list. Should not
      return i;           // happen
      }
      else if ( (min == max-1) && (i == min) ) {
      if (rValue < 0)
      return i;
      else
      return i+1;
      }
      if ( rValue < 0 )
      max = i;
      else
      min = i;
      i = min + (max - min) / 2;
    }
  }

  /**
   * Empty text reports error code 2; otherwise the field's own checkError code is shown and focus
   * returns to the field. Returns true only for a non-empty value with no error.
   */
  boolean validateTextField(IntTextField tf) {
    String s = tf.getText().trim();
    if (s.length()==0) {
      tf.showErrorMessage(2);
      return false;
    }
    int ret=0;
    if ( (ret = tf.checkError(s))!= 0)	{
      tf.showErrorMessage(ret);
      tf.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Writes the edited zone back. Returns 0 when there is no zone or the save succeeds, and 1 after
   * showing a message when a check or a directory write fails; checks run in order, so the first
   * failing one is reported. The query, allow-update and update-policy lists are pruned in place
   * of entries naming keys not in the zone's key list, so the user sees the pruned lists
   * afterwards.
   */
  public int updateObject() {
    int c;
    if(zone==null) return 0;
    DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
    // Edits go to a clone so zone keeps the old values for the SOA dirty check, the zone DN and
    // the final update call.
    Zone newZone = (Zone) zone.clone();

    // Spinners show minutes, expire shows hours, and the zone stores seconds: a refresh of 60 is
    // saved as 3600.
    newZone.setSOARefresh(new Integer(refresh.getValue() * 60));

    newZone.setSOARetry(new Integer(retry.getValue() * 60));

    newZone.setSOAExpire(new Integer(expire.getValue() * 3600));

    newZone.setSOAMin(new Integer(caching.getValue() * 60));
    newZone.setSecondary(new Boolean(typeSecondary.isSelected()));
    // Only the forward type sets category 3; otherwise the category copied with the clone is kept.
    if(typeForward.isSelected())
      newZone.setZoneCategory(new Integer(3));


    // A failed serial check returns before anything is written.
    if(!validateTextField(serNum))
      return 1;

    newZone.setSOASerial(new SOASerialNumber(serNum.getLongValue()));

    // Empty text clears the attribute with null rather than storing an empty string; the zone
    // master and mailbox below follow the same rule.
    if(comment.getText().length() > 0) {
      newZone.setDescription(comment.getText());
    }
    else
    {
      newZone.setDescription(null);
    }

    if(zoneMasterTF.getText().length() > 0) {
      newZone.setZoneMaster(zoneMasterTF.getText());
    }
    else
    {
      newZone.setZoneMaster(null);
    }
    if(eMail.getText().length() > 0) {
      newZone.setMailBox(eMail.getText());
    }
    else
    {
      newZone.setMailBox(null);
    }
    // When SOA values changed but the serial did not, the saved serial is raised by 10 so the
    // change carries a new serial: 2000 becomes 2010. The field shows the new number after a
    // successful update.
    if(SerialNumberUpdate.isSOADirty(zone, newZone)) {
      long oldSerial = zone.getSOASerial().getLongSOASerial();
      long newSerial = serNum.getLongValue();
      if(oldSerial == newSerial) {
        newZone.setSOASerial(new SOASerialNumber(serNum.getLongValue() + 10));
      }
    }

    ((DNSNodeObject) DNIPDoc.tabDoc[DNIPDoc.DNS].curNode).setSecondary(typeSecondary.isSelected());
    // A secondary zone needs a valid IPv4 master address; every other type stores none.
    if(typeSecondary.isSelected())
    {
      String masterIPAddress = mSrvIPV4Addr.getText();
      if ( (c=mSrvIPV4Addr.checkError( masterIPAddress )) != 0 ) {
        DNIPMessageBox errMsg = new DNIPMessageBox( parent, DNIPResources.getDnipString("L3030"), "EDNS308" );
        errMsg.show();
        mSrvIPV4Addr.requestFocus();
        return 1;
      }
      newZone.setMasterServIpAddr( new IPv4Address( masterIPAddress, true ) );
    }
    else
      newZone.setMasterServIpAddr( null );

    DefaultListModel auListM = (DefaultListModel) auList.getModel();
    DefaultListModel upListM = (DefaultListModel) upList.getModel();
    DefaultListModel keyListM = (DefaultListModel) rtList.getModel();
    DefaultListModel unusedKeyListM = (DefaultListModel) ltList.getModel();

    // Allow-update and update-policy lists must not both have entries; this check runs before any
    // key object is written.
    if ((auListM.size() > 0) && (upListM.size() >0) ){
      DNIPMessageBox errMsg = new DNIPMessageBox( parent, DNIPResources.getDnipString("L3030"), "EDNS319" );
      errMsg.show();
      return 1;
    }
    // xfrnet list
    int count = xfrListM.size();
    String[] newXfrList = null;
    if( count >= 0) newXfrList = new String[count];
    for(int i=0; i<count; i++) {
      newXfrList[i] = new String( (String) xfrListM.elementAt(i) );
    }

    newZone.setZoneOutFilterList(newXfrList);
    // Forwarders
    DefaultListModel frdListM = (DefaultListModel) frdList.getModel();
    String[] fArray = new String[frdListM.size()];
    frdListM.copyInto(fArray);
    if(fArray.length > 0) {
        IPv4Address[] ipV4Array = new IPv4Address[fArray.length];
        if(fArray.length == 1 && fArray[0].equals(getDnipString("L641"))) {
          ipV4Array[0] = new IPv4Address("0.0.0.0", true);
        }
        else {
          for(int c1=0; c1<fArray.length; c1++) {
            ipV4Array[c1] = new IPv4Address(fArray[c1], true);
          }
        }
        newZone.setFwdList(ipV4Array);
    }
    else {
      newZone.setFwdList(null);
    }

    // With no assigned keys this stays an empty array, so the key checks on the control lists
    // below find no match for any key entry.
    String [] newKeyList = new String [keyListM.size()];

    if ( (newKeyList != null) && (newKeyList.length != 0)) {
      keyListM.copyInto( newKeyList );
      for (int i=0;i<newKeyList.length;i++) {
        // Each displayed name is turned back into its DN through keyHashtable, and the DN replaces
        // the name in the array that becomes the zone's key list.
        newKeyList[i] = keyHashtable.get(newKeyList[i]).toString();
        DNSKey keyObj = new DNSKey();
        //Read key object for each key in the key list and modify it's DNZ and writ it
        try {
          keyObj.read(DNIPDoc.context,newKeyList[i]);
        }catch (DNIPDBAccessException e) {continue;}
        // Clone keyObj into a key clone
        DNSKey keyClone = (DNSKey) keyObj.clone();
        //All these all are already in zone.keylist coz list we have found from
        // zone.getDNSKeyList so no need to check.Just update currenzone into DNZ.
        keyClone.setDNSZones(zone.getDN());
        // Each assigned key is read, its zone list set to this zone's DN on a clone, and written
        // back; a key that cannot be read is skipped, and a failed write is only logged.
        try {
          keyObj.update(DNIPDoc.context,keyClone);
        }
        catch (DNIPDBAccessException e) { DebugMsg.println("Cannot write keys" + e );}
      }

      // The key list is reset and then set to the resolved DNs; with no assigned keys it is only
      // reset.
      newZone.resetDNSKeyList();
      newZone.setDNSKeyList(newKeyList);
    }
    else
    //Key list neithe got added nor any deletes. Reset the key list.
      newZone.resetDNSKeyList();

      // Keys left in the unused list have this zone's DN removed from their zone list, with the
      // same skip-on-read-failure and log-on-write-failure handling.
      String [] unusedKeyList = new String[unusedKeyListM.size()];
      if ( (unusedKeyList != null) && (unusedKeyList.length != 0)) {
      unusedKeyListM.copyInto( unusedKeyList );
      // Removing the currentzone from the DNZ acttibute of key object, for all unused key
      for (int i=0;i<unusedKeyList.length;i++) {
        unusedKeyList[i] = keyHashtable.get(unusedKeyList[i]).toString();
        DNSKey keyObj = new DNSKey();
        try {
          keyObj.read(DNIPDoc.context,unusedKeyList[i]);
        }catch (DNIPDBAccessException e) {continue;}
        // Clone keyobject and remove the current zone from it's dnz attribute.
        DNSKey keyClone = (DNSKey) keyObj.clone();
        keyClone.removeEntryFromZoneList(zone.getDN());
        try {
          keyObj.update(DNIPDoc.context,keyClone);
        }
        catch (DNIPDBAccessException e) { DebugMsg.println("Cannot write keys" + e );}
      }
    }
    // query filter

    DefaultListModel qfListM = (DefaultListModel) qfList.getModel();
    String[] queryFilterList;

    // verify the keys associated with query ACL list
    if( qfListM.size() > 0 ) {
      // Query entries are split on whitespace; the second token, when present, is a key name, such
      // as my.key_1 from the entry key my.key_1, and the entry stays only if some assigned key
      // encodes to that name. Single-token entries always stay.
      String keyCN = null;
      int length = qfListM.size();
      for (int i = 0; i < length; i++) {
        boolean isPresent = false;
        StringTokenizer strTok = new StringTokenizer(qfListM.elementAt(i).toString());
        strTok.nextToken(); // consuming the deny token or the term or the IP address
        if ( strTok.hasMoreTokens() ) {
          keyCN= strTok.nextToken(); // getting the keyCN from the address list(query ACL)
          for ( int countKeys = 0; countKeys < newKeyList.length; countKeys++ ) {
            LdapParser lp = new LdapParser(newKeyList[countKeys]);
            String encKeyName = encodeKeyName(lp.GetName());
            if ( encKeyName.equals(keyCN) ) { // If key already exists in the key list
              isPresent = true;
            }
          }
          // If key does not exist in the key list, removes it from qfList .
          if(!isPresent) {
            // Removing at i shifts the next entry into slot i, so i is stepped back and length
            // shrunk to examine that entry next.
            qfListM.remove(i--);
            length --;
          }
        } // if condn
      } // for loop
      queryFilterList = new String[qfListM.size()];
      qfListM.copyInto(queryFilterList);
      newZone.setQueryFilter(queryFilterList);
    } //if qfListM.size()
    else
      newZone.setQueryFilter((String[]) null);

    // also notify
    DefaultListModel anListM = (DefaultListModel) anList.getModel();
    fArray = new String[anListM.size()];
    anListM.copyInto(fArray);
    if(fArray.length > 0) {
      IPv4Address[] ipV4Array = new IPv4Address[fArray.length];
      for(c=0; c<fArray.length; c++) {
        ipV4Array[c] = new IPv4Address(fArray[c], true);
      }
      newZone.setAlsoNotify(ipV4Array);
    }
    else {
      newZone.setAlsoNotify(null);
    }

    // Allow update
    if( auListM.size() > 0) {
      // Allow-update entries on a secondary zone stop the save with a message.
      if (typeSecondary.isSelected()) {
        DNIPMessageBox errMsg = new DNIPMessageBox( parent, DNIPResources.getDnipString("L3030"), "EDNS316" );
        errMsg.show();
        auList.requestFocus();
        return 1;
      }
      // verfying Keys for the allow-update attribute
      {
        // Same key check as the query list: an entry whose second token names no assigned key is
        // removed.
        String keyCN = null;
        int length = auListM.size();
        for (int i = 0; i < length; i++) {
          boolean isPresent = false;
          StringTokenizer strTok = new StringTokenizer(auListM.elementAt(i).toString());
          strTok.nextToken(); // consuming the deny token or the term or the IP address
          if ( strTok.hasMoreTokens() ) {
            keyCN= strTok.nextToken(); // getting the keyCN from the address list
            for ( int countKeys = 0; countKeys < newKeyList.length; countKeys++ ) {
              LdapParser lp = new LdapParser(newKeyList[countKeys]);
              String encKeyName = encodeKeyName(lp.GetName());
              if ( encKeyName.equals(keyCN) ) { // If key already exists in the key list
                isPresent = true;
                }
              }
            // If key does not exist in the key list.
            if(!isPresent) {
              auListM.remove(i--);
              length--;
              }
            }
          }

        String[] allowUpdateList = new String[auListM.size()];
        auListM.copyInto(allowUpdateList);
        newZone.setUpdateFilter(allowUpdateList);
        }
      }
    else
      newZone.setUpdateFilter((String[])null);

  // update update policy list
    if (upListM.size() > 0) {
      if ( typeSecondary.isSelected() ) {
        DNIPMessageBox errMsg = new DNIPMessageBox( parent, DNIPResources.getDnipString("L3030"), "EDNS318" );
        errMsg.show();
        upList.requestFocus();
        return 1;
    }
      // Verifying Keys.
      {
      // Each entry's second token is a key pattern and its third a match type; isPresent decides
      // whether the entry stays, and an entry left false is removed.
      int length = upListM.size();
      boolean isPresent = false;
      for (int i = 0; i < length; i++) {
        isPresent=false;
        StringTokenizer strTok = new StringTokenizer(upListM.elementAt(i).toString());
        strTok.nextToken();
        String keyCN= strTok.nextToken();
        String matchType = strTok.nextToken();
        // For match types other than sam: a lone * keeps the entry when any key is assigned;
        // *suffix keeps it when an encoded key name, taken from the first place the suffix occurs,
        // equals the suffix, so *rsa matches zone.rsa; any other pattern must equal an encoded key
        // name.
        if ( !matchType.equalsIgnoreCase("sam") ) {
          if (keyCN.startsWith("*")) {
          //->  Check whether the first letter of the keyCN is asterik"*",they may be asterik only or asterik followed by any other string like about*,ab*,bcd*.
               if(keyCN.equals("*")) {
               //-> Asterik alone entered. Need to check whether key list is empty,if it is not empty then it's fine and it will apply for all keys.
               if (!(newKeyList == null || newKeyList.length <= 0)) {
                  isPresent = true;
               }
                 else {
                   isPresent = false; // key list is empty and anyway it's not checked here.
                }
              }
             else { //it's having an asterik, followed by some other string like *rsa,*dsa.
                    //-> Hence take the string under strKeyCN by discarding the astrik(*) from it using substr.
                keyCN= keyCN.substring(1);
                    for ( int countKeys = 0; countKeys < newKeyList.length; countKeys++ ) {
                      LdapParser lp = new LdapParser(newKeyList[countKeys]);
                      String keyName = encodeKeyName(lp.GetName());
                       if(keyName.indexOf(keyCN) != -1 && (keyName.substring(keyName.indexOf(keyCN))).equals(keyCN)){
                        isPresent = true;
                      }
                    }
                  }
                }
          else {
             for ( int countKeys = 0; countKeys < newKeyList.length; countKeys++ ) {
             LdapParser lp = new LdapParser(newKeyList[countKeys]);
             String encKeyName = encodeKeyName(lp.GetName());
             if ( encKeyName.equals(keyCN) ) { // If key already exists in the key list
             isPresent = true;
            }
          }
        }
         if(!isPresent) {
           upListM.remove(i--);
           length --;
             }
            }
          }
        String[] upListArray = new String[upListM.size()];
        upListM.copyInto(upListArray);
        newZone.setUpdatePolicy(upListArray);
      }
    }
    else {
      newZone.setUpdatePolicy((String[])null);
    }

    // Primary zones may not carry transfer-source or allow-notify.
    if (!validateSecZoneOptions())
      return 1;

    // Clears the forward option when no real forwarders exist; this step never stops the save.
    if (!validateFwdForwarders())
      return 1;

    // Advanced options are stored as one entry per non-empty row, or null when every row is empty.
    fArray = formAdvancedOptions();
    newZone.setAdditionalOptions(fArray);

    SummaryObject[] summDNSServerArray = DNIPDoc.getServerSummaryArray();
    String[] array = adPanel.getArrayItemsFromRightList();
    if (array.length != 0) {
      // Assigned servers require a designated server; the message key differs for primary and
      // other types.
      if (designatedServer.getSelectedIndex() == 0) {
        String messageKey;
        if ( typePrimary.isSelected() ) {
          messageKey = "MDNS155";
        }
        else {
          messageKey = "MDNS154";
        }
        DNIPMessageBox errMsg = new DNIPMessageBox(parent, DNIPResources.getDnipString("L3030"), messageKey);
        errMsg.show();
        designatedServer.requestFocus();
        return 1;
      }
    }

    if (array.length == 0) {
      newZone.setDesignatedServer(null);
    }
    else {
      // Display names are mapped back to DNs through the server summaries; a name with no match is
      // stored as it stands.
      newZone.setDesignatedServer(getDNFromDNSServerList(summDNSServerArray,
          (String)designatedServer.getSelectedItem() ) );
    }

    String[] servers = new String[array.length];
    for (c = 0; c<array.length; c++ )
      servers[c] = getDNFromDNSServerList(summDNSServerArray, array[c]);

    if (array.length > 0) {
      newZone.setServers(servers);
    }
    else {
      newZone.setServers(null);

    }

    // Bits from SerialNumberUpdate.zoneChange are ORed into the existing zone options, so bits
    // already set are kept.
    Integer zoneOptions = zone.getZoneOptions();
    int zOptions = 0;
    if(zoneOptions != null) {
      zOptions = zoneOptions.intValue();
    }
    zOptions |= SerialNumberUpdate.zoneChange(zone, newZone);
    newZone.setZoneOptions(new Integer(zOptions));
    try {
      // On success the clone becomes the current zone; on failure the error is shown, 1 returned,
      // and zone keeps its old value.
      zone.update(currDSCtx, newZone);
      zone = newZone;
      serNum.setText(String.valueOf(zone.getSOASerial().getLongSOASerial()));
    }
    catch(DNIPDBAccessException e) {
      System.out.println(e);
      new DNIPDBAccessError(parent, e);
      return 1;
    }

    // For non-secondary zones with a designated server, NS records follow the server lists:
    // records are added for assigned servers and deleted for servers on the left list.
    if (! typeSecondary.isSelected() && zone.getDesignatedServer() != null)
    {
      RRSet rrSet1 = null;
      ResourceRecord rr1 = null;
      String domainName = zone.getDisplayName();
      // rrSetCN names the record set searched for or created below; a display name found at index
      // 0 selects the apex set cn=@.
      String rrSetCN;
      int index = domainName.lastIndexOf(zone.getDisplayName());
      if (index == 0)
        rrSetCN = "cn=@";
      else
        rrSetCN = domainName.substring(0, index - 1);

      // For a zone that was primary when loaded, servers assigned at load are nulled out of array
      // so only newly added servers get records; null entries then match no summary.
      if(pastAssignedServers != null && isInitiallyPrimary) {
        for(c=0; c<array.length; c++) {
          for(int d=0; d<pastAssignedServers.length; d++) {
            if(array[c].equals(pastAssignedServers[d])) {
              array[c] = null;
              break;
            }
          }
        }
      }
      // Each assigned server is matched by display name to a valid summary, and its first DNS name
      // becomes the NS target; a server with no DNS names gets no record.
      for (c = 0; c<array.length; c++) {
        for(int j=0; j<summDNSServerArray.length; j++) {
          if(summDNSServerArray[j].getValidFlag() && summDNSServerArray[j].getDisplayName().equals(array[c])) {
            String[] srvrNames = ((SummaryDNSServer) summDNSServerArray[j]).getSrvrDNSNames();
            if(srvrNames != null) {
              String zoneMaster = srvrNames[0];
              // The zone's record sets are scanned for one whose DN contains rrSetCN; if none is
              // found a new set is created under the zone.
              SummaryObject rrs[] = DNSSummaryLinkListEntry.getRRSetSummaryArray(zone.getDN(), zone.getDisplayName());
              boolean createRRS = true;
              String rrSet1DN = null;
              for(int m=0; m<rrs.length; m++) {
                if(rrs[m].getValidFlag()) {
                  if(rrs[m].getDN().indexOf(rrSetCN) != -1) {
                    rrSet1DN = rrs[m].getDN();
                    createRRS = false;
                    break;
                  }
                }
              }
              try {
                if(createRRS) {
                  rrSet1 = UIRRData.createRRSet(rrSetCN, domainName, zone.getDN());
                  rrSet1DN = rrSet1.getDN();
                }
                boolean createRR = true;
                RRDataNS ns = new RRDataNS(zoneMaster);
                String nsDisplayName = ns.getDisplayString();
                // Record summaries are fetched on a separate thread and joined at once, so this
                // call blocks until they are ready; a failed join is shown in a box and the
                // summary vector is read anyway.
                GetSummaryObjectThread t=new GetSummaryObjectThread(new ResourceRecord() , rrSet1DN);
                t.start();
                try
                {
                   t.join();
                }
                catch(Exception e)
                {
                  DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,DNIPResources.getDnipString("L283"),DNIPMessageBox.MB_ICON_ERROR,e.toString());
                  b.show();
                }
                Vector rrSummaryObjs  = t.getSummaryVector();

                for(int k=0; k<rrSummaryObjs.size(); k++) {
                  SummaryObject rr = (SummaryObject) rrSummaryObjs.elementAt(k);
                  // An NS record is created only if no valid record already shows the same name,
                  // compared ignoring case.
                  if(rr.getValidFlag() && rr.getDisplayName().toUpperCase().equals(nsDisplayName.toUpperCase())) {
                    createRR = false;
                    break;
                  }
                }
                if(createRR) {
                  rr1 = UIRRData.createRR(ns, rrSet1DN, true);
                }
              }
              catch(DNIPDBAccessException e) {
                System.out.println("error");
                new DNIPDBAccessError(parent, e);
                return 1;
              }
            }
            break;
          }
        }
      }
      // Servers on the left list lose any NS record in the set whose name matches theirs, and each
      // deletion is passed to SerialNumberUpdate.RRChange; a directory error prints a line and the
      // loop goes on.
      String[] array1 = adPanel.getArrayItemsFromLeftList();
      for (c = 0; c<array1.length; c++) {
        for(int j=0; j<summDNSServerArray.length; j++) {
          if(summDNSServerArray[j].getValidFlag() && summDNSServerArray[j].getDisplayName().equals(array1[c])) {
            String[] srvrNames = ((SummaryDNSServer) summDNSServerArray[j]).getSrvrDNSNames();
            if(srvrNames != null) {
              String zoneMaster = srvrNames[0];
              SummaryObject rrs[] = DNSSummaryLinkListEntry.getRRSetSummaryArray(zone.getDN(), zone.getDisplayName());
              boolean deleteRRS = true;
              String rrSet1DN = null;
              for(int m=0; m<rrs.length; m++) {
                if(rrs[m].getValidFlag()) {
                  if(rrs[m].getDN().indexOf(rrSetCN) != -1) {
                    rrSet1DN = rrs[m].getDN();
                    deleteRRS = true;
                    break;
                  }
                }
              }
              try {
                boolean deleteRR = false;
                RRDataNS ns = new RRDataNS(zoneMaster);
                String nsDisplayName = ns.getDisplayString();
                GetSummaryObjectThread t=new GetSummaryObjectThread(new ResourceRecord() , rrSet1DN);
                t.start();
                try
                {
                   t.join();
                }
                catch(Exception e)
                {
                  DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,DNIPResources.getDnipString("L283"),DNIPMessageBox.MB_ICON_ERROR,e.toString());
                  b.show();
                }
                Vector rrSummaryObjs  = t.getSummaryVector();
                String dn = null;
                for(int k=0; k<rrSummaryObjs.size(); k++) {
                  SummaryObject rr = (SummaryObject) rrSummaryObjs.elementAt(k);
                  if(rr.getValidFlag() && rr.getDisplayName().toUpperCase().equals(nsDisplayName.toUpperCase())) {
                    dn = rr.getDN();
                    deleteRR = true;
                    break;
                  }
                }
                if(deleteRR) {
                  ResourceRecord rrt = new ResourceRecord();
                  rrt.setData(ns);
                  rrt.setDN(dn);
                  try {
                    rrt.delete(DNIPDoc.context, false);
                    SerialNumberUpdate.RRChange(rrt);
                  }
                  catch(DNIPDBAccessException e) {
                     throw e;
                  }
                }
              }
              catch(DNIPDBAccessException e) {
                System.out.println("error");
              }
            }
            break;
          }
        }
      }
      DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
      return 0;
    }
    return 0;
  }

  /**
   * Deletes obj from the directory; null is ignored and any exception is discarded.
   */
  void deleteObject(DNIPObject obj)
  {
    if(obj == null) return;
    try {
      obj.delete(currDSCtx);
    }
    catch(Exception e) {
    }
  }

  /**
   * Maps a server display name to its DN; returns an empty string when there are no summaries and
   * the name itself when none matches.
   */
  String getDNFromDNSServerList(SummaryObject[] aSummDNSServer, String displayName) {
    if(aSummDNSServer == null)
      return "";

    for (int c=0; c<aSummDNSServer.length; c++)
      if ( aSummDNSServer[c].getDisplayName().equals(displayName) )
        return aSummDNSServer[c].getDN();

    return displayName;
  }

  /**
   * Returns the DNS names of the first summary with this display name, or null when there are no
   * summaries or no match.
   */
  String[] getDNSNamesFromDNSServerList(SummaryObject[] aSummDNSServer, String displayName) {
    if(aSummDNSServer == null)
      return null;

    for (int c=0; c<aSummDNSServer.length; c++)
      if ( aSummDNSServer[c].getDisplayName().equals(displayName) )
        return ((SummaryDNSServer) aSummDNSServer[c]).getSrvrDNSNames();

    return null;
  }

  /**
   * Reverse of getDNFromDNSServerList that considers only valid summaries; an unmatched DN is
   * returned as it stands.
   */
  String getDispNameFromDNSServerList(SummaryObject[] aSummDNSServer, String dn) {
    if(aSummDNSServer == null)
      return "";

    for (int c=0; c<aSummDNSServer.length; c++)
      if( aSummDNSServer[c].getValidFlag() )
        if( aSummDNSServer[c].getDN().equals(dn) )
          return aSummDNSServer[c].getDisplayName();

    return dn;
  }

  /**
   * All edit handlers end here; only the document's modified flag is set.
   */
  void notifyDataChanged() {
    DNIPDoc.setIsModified(true);
  }

  /**
   * Rebuilds the designated-server choice only when the number of assigned servers changed since
   * the last call. The old choice is kept if it is still assigned, otherwise none is chosen.
   */
  public synchronized void dataModified(){
    String [] aServers = adPanel.getArrayItemsFromRightList();
    notifyDataChanged();
    if ( preCount != aServers.length ) {
      // Trimmed so the space-padded none entry added at load compares equal to sNone.
      String activeServer = ((String) designatedServer.getSelectedItem()).trim();
      boolean selectionOnList =  false;
      designatedServer.removeAllItems();
      designatedServer.addItem(sNone);
      for (int i = 0; i < aServers.length; i++) {
        designatedServer.addItem(aServers[i]);
        if ( activeServer.equalsIgnoreCase(aServers[i] ))
          selectionOnList = true;
      }
      if ( activeServer.equalsIgnoreCase(sNone) || ! selectionOnList )
        designatedServer.setSelectedItem(sNone);
      else
        designatedServer.setSelectedItem(activeServer);

      // Example: with none chosen and preCount 0, assigning one server makes it the designated
      // server; assigning two at once leaves none chosen.
      if(activeServer.equalsIgnoreCase(sNone) && aServers.length == 1 && preCount == 0)
        designatedServer.setSelectedItem(aServers[0]);

      preCount = aServers.length;
    }
  }

  /**
   * A null event comes from readDBAccessObjectComplete and updates the controls without marking
   * the data modified. Primary and forward types show a read-only master address field; the
   * secondary type shows the editable IPv4 field.
   */
  public void itemStateChanged(ItemEvent e) {
    if(zone == null) return;
    if(e != null)	notifyDataChanged();
    if(typeForward.isSelected() || typePrimary.isSelected())
    {
      // zoneType 6 swaps in the IPv6 field; any other value uses the IPv4 field.
      if(zoneType == 6)
      {
        mSrvIPV4Addr.setVisible(false);
        mSrvIPV6Addr.setVisible(true);
        mSrvIPV6Addr.setEditable(false);
        mSrvIPV6Addr.setEnabled(false);
      } else {
        mSrvIPV4Addr.setVisible(true);
        mSrvIPV6Addr.setVisible(false);
        mSrvIPV4Addr.setEditable(false);
        mSrvIPV4Addr.setEnabled(false);
      }
      if ( typePrimary.isSelected() )
        dServerLabel.setText(getDnipString("LNEW_LABEL1"));
      else
        dServerLabel.setText(getDnipString("L643"));

      // When a zone loaded as secondary is switched to primary or forward with a designated server
      // chosen, the zone-master field takes that server's first DNS name.
      if(designatedServer.getSelectedIndex() > 0 && !isInitiallyPrimary) {
          String[] dnsNames = getDNSNamesFromDNSServerList(DNIPDoc.getServerSummaryArray(), designatedServer.getSelectedItem().toString());
          if(dnsNames != null)
          zoneMasterTF.setText(dnsNames[0]);
      }
    }
    else {
      // Secondary: the label changes and the IPv4 master field becomes visible and editable while
      // the IPv6 field is hidden.
      dServerLabel.setText(getDnipString("LNEW_LABEL2"));
      showIp6Panel(false);
      showIp4Panel(true);
    }

    if( e != null && e.getSource() == designatedServer) {
      if(!(typePrimary.isSelected() && typeForward.isSelected())) return;
      if( designatedServer.getSelectedIndex() == 0 ) return;
      String[] dnsNames = getDNSNamesFromDNSServerList(DNIPDoc.getServerSummaryArray(), designatedServer.getSelectedItem().toString());
      if(dnsNames != null)
        zoneMasterTF.setText(dnsNames[0]);
    }
    // Relays out the panel after the visibility changes.
    this.validate();
  }

  void showIp6Panel(boolean show)
  {
    mSrvIPV6Addr.setVisible(show);
    mSrvIPV6Addr.setEnabled(show);
    mSrvIPV6Addr.setEditable(show);
  }

  void showIp4Panel(boolean show)
  {
    mSrvIPV4Addr.setVisible(show);
    mSrvIPV4Addr.setEnabled(show);
    mSrvIPV4Addr.setEditable(show);
  }

  /**
   * Marks the data modified on any insert, removal or attribute change in the watched document.
   */
  class TextChangedListener implements DocumentListener {
    public TextChangedListener(){}
    public void changedUpdate(DocumentEvent e) {
      notifyDataChanged();
    }
    public void insertUpdate(DocumentEvent e) {
      notifyDataChanged();
    }
    public void removeUpdate(DocumentEvent e) {
      notifyDataChanged();
    }
  }

  /**
   * Falls back to the key itself when no resource text exists, so a missing entry shows its key
   * rather than null.
   */
  public static String getDnipString(String code) {
    String decoded = DNIPResources.getDnipString(code);
    if (decoded == null)
     return code;
    else
     return decoded;
  }

  /**
   * Hides the primary and secondary buttons and the master address panel, leaving only the forward
   * choice visible for a category-3 zone.
   */
  private void enableForwardButton() {
    typePrimary.setVisible(false);
    typeSecondary.setVisible(false);
    mSrvIPAddrPanel.setVisible(false);
    }

  /**
   * Runs when the background read finishes: fills every control from zone, sets the initial layout
   * through itemStateChanged(null), and only then attaches the listeners. Missing attributes leave
   * controls at their defaults.
   */
  public void readDBAccessObjectComplete(DNIPObject obj)
  {
  DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
  makeMasterServerIPAddressPanel();
  String str = null;
  if( (str = zone.getDomainName() ) !=null )
  domainName.setText(str);

  // Without a stored secondary flag, the type buttons keep their defaults and the forward button
  // stays visible.
  Boolean secondary = zone.getSecondary();
  if(secondary != null)
  {
    Integer category = null;
    ((DNSNodeObject) DNIPDoc.tabDoc[DNIPDoc.DNS].curNode).setSecondary(secondary.booleanValue());
    // Secondary zones select the secondary button; otherwise category 3 selects forward and any
    // other category primary. category stays null for secondary zones, so they never take the
    // forward branch below.
    if(secondary.booleanValue() == true)
    {
      typeSecondary.setSelected(true);
      isInitiallyPrimary = false;
    }
    else {
      isInitiallyPrimary = true;
      category = zone.getZoneCategory();
      if(category != null && category.intValue()==3)
      typeForward.setSelected(true);
      else
      typePrimary.setSelected(true);
    }
    // Enable setting only if forward option available
    if((category != null && category.intValue()==3)) {
      // Forward zones lose the other type buttons and the transfer, SOA and key tabs; all other
      // zones hide the forward button.
      enableForwardButton();
      setEnabledAt(2, false);
      setEnabledAt(3, false);
      setEnabledAt(4, false);
    }
    else
      typeForward.setVisible(false);
  }

  InternetAddress ip = zone.getMasterServIpAddr();

  if( ip != null ) {
    // Type 4 is handled as an IPv4 address and 16 as IPv6, each into its own field; other types
    // fill neither field.
    switch (ip.getAddressType()) {
      case 4:
        str = ((IPv4Address) ip).toString(); mSrvIPV4Addr.setText(ip.toString());
        break;
      case 16:
        str=((IPv6Address) ip).toString(); mSrvIPV6Addr.setText(ip.toString());
        break;
      default:
        str = ""; break;
    }
  }

  // The none entry is added with trailing spaces; dataModified trims before comparing and replaces
  // it with the plain sNone when it rebuilds the choice.
  designatedServer.addItem(sNone + "                                                ");
  String[] srvArray = zone.getServers();

  adPanel.clearList();
  Vector vList = new Vector();

  if (srvArray !=null) {
    SummaryObject[] aSummDNSServer = DNIPDoc.getServerSummaryArray();
    // Each stored server DN becomes a display name used three ways: in the assigned list, in the
    // designated-server choice and in pastAssignedServers.
    pastAssignedServers = new String[srvArray.length];
    for (int c=0; c<srvArray.length; c++) {
         String dispName = getDispNameFromDNSServerList(aSummDNSServer, srvArray[c]);
         vList.addElement( dispName );
         designatedServer.addItem( dispName );
         pastAssignedServers[c] = dispName;
    }

    // The stored designated server is selected by display name; with none stored, index 0, the
    // none entry, is selected.
    String currDesignatedServer = zone.getDesignatedServer();
    if ( currDesignatedServer != null ) {
         String dispName = getDispNameFromDNSServerList(aSummDNSServer, currDesignatedServer);
         designatedServer.setSelectedItem(dispName);
    }
    else
         designatedServer.setSelectedIndex(0);
  }

  adPanel.addItemsToRightList(vList);
  // preCount matches the loaded count, so the first dataModified call rebuilds the choice only if
  // the count changes.
  preCount = vList.size();

  SummaryObject[] aSummDNSServer = DNIPDoc.getServerSummaryArray();

  // With nothing assigned, every valid server is offered on the left; otherwise all summary names
  // minus the assigned ones.
  if( vList.size() == 0 ) {
    if( aSummDNSServer !=null && aSummDNSServer.length > 0 )	{
      String[] aDNSServer = new String[aSummDNSServer.length];
      for(int i = 0; i < aSummDNSServer.length; i++)
      if( aSummDNSServer[i].getValidFlag() )
      aDNSServer[i] = aSummDNSServer[i].getDisplayName();
      adPanel.addItemsToLeftList(aDNSServer);
    }
  }
  else if( aSummDNSServer != null && aSummDNSServer.length > 0 ) {
    Vector vServer = new Vector();
    for(int i = 0; i < aSummDNSServer.length; i++) {
      vServer.addElement(aSummDNSServer[i].getDisplayName());
    }
    for(int i = 0; i < vList.size(); i++) {
      vServer.removeElement( vList.elementAt(i) );
    }
    adPanel.addItemsToLeftList( vServer );
  }

  if(zone.getDescription() != null) comment.setText(zone.getDescription());

  if(zone.getZoneMaster() != null) zoneMasterTF.setText(zone.getZoneMaster());

  if(zone.getMailBox()  != null) eMail.setText(zone.getMailBox());

  SOASerialNumber soaSerialNumber;
  if( (soaSerialNumber = zone.getSOASerial()) !=null) serNum.setText(String.valueOf(soaSerialNumber.getLongSOASerial()));

  Integer intObj;
  // Stored seconds are shown in minutes, expire in hours, by integer division, so a stored 90
  // shows as 1 and saving writes back 60.
  if( (intObj = zone.getSOARefresh() ) != null) refresh.setValue( intObj.intValue() / 60 );

  if( (intObj = zone.getSOARetry() ) != null) retry.setValue( intObj.intValue() / 60 );

  if( (intObj = zone.getSOAExpire() ) != null) 	expire.setValue( intObj.intValue() / 3600 );

  if( (intObj = zone.getSOAMin() ) != null) caching.setValue( intObj.intValue() / 60 );

  String[] addr = null;
    addr = zone.getZoneOutFilterList();
    if(addr != null){
        for(int i=0; i<addr.length; i++) {
          xfrListM.addElement(addr[i]);
        }
    }
    // Each list loads inside its own try, so an exception, such as from a null array, leaves only
    // that list empty and the rest still load.
    try{
      String[] queryFilterList = zone.getQueryFilter();
      DefaultListModel qfListM = (DefaultListModel) qfList.getModel();
      for(int c=0; c<queryFilterList.length; c++)
        qfListM.addElement(queryFilterList[c]);
    } catch (Exception e) {
    }
    try{
      InternetAddress[] alsoNotifyList = zone.getAlsoNotify();
      DefaultListModel anListM = (DefaultListModel) anList.getModel();
      for(int c=0; c<alsoNotifyList.length; c++)
      anListM.addElement(alsoNotifyList[c].toString());
    } catch (Exception e) {
    }
    try{
      String[] allowUpdateList = zone.getUpdateFilter();
      DefaultListModel auListM = (DefaultListModel) auList.getModel();
      if( (allowUpdateList != null) && (allowUpdateList.length != 0) ) {
        for (int c=0; c<allowUpdateList.length; c++)
          auListM.addElement(allowUpdateList[c]);
        // A stored allow-update list switches the control tab to allow-update mode; a stored
        // update policy switches it to policy mode below.
        UpdateSelectTask();
      }
    } catch (Exception e) {
    }
    try{
      String[] UpdatePolicyList = zone.getUpdatePolicy();
      DefaultListModel upListM = (DefaultListModel) upList.getModel();
      if ( (UpdatePolicyList != null) && (UpdatePolicyList.length != 0) ) {
        for (int c=0; c<UpdatePolicyList.length; c++)
          upListM.addElement(UpdatePolicyList[c]);
        UpdatePolicySelectTask();
      }
    } catch (Exception e) {
    }
    try{
      String [] advancedOptions = zone.getAdditionalOptions();
      fillAdvancedOptionValues(advancedOptions);
    }
    catch(Exception e) {}

    try{
      InternetAddress[] fwdList = zone.getFwdList();
      DefaultListModel frdListM = (DefaultListModel) frdList.getModel();
      if(fwdList.length == 1) {
        if(fwdList[0].toString().equals("0.0.0.0")) {
          frdListM.addElement(getDnipString("L641"));
        }
        else {
          frdListM.addElement(fwdList[0].toString());
        }
      }
      else {
        for(int c=0; c<fwdList.length; c++)
          frdListM.addElement(fwdList[c].toString());
      }
    }
    catch(Exception e) {}
    // Key lists are refilled now that the zone's keys are known; listeners come last so none of
    // these steps marks the data modified.
    fillKeyLists();
    itemStateChanged(null);
    addListeners();
  }

/**
 * Lays out the four control lists in rows 0, 2, 5 and 8 with add and delete buttons beside each;
 * the two radio buttons above the last two lists pick which one is editable, starting with
 * allow-update.
 */
void fillControlListsTab(DnipPanel tab) {
tab.setLayout(gridbag);

qfList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
anList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
auList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
upList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
Dimension addD = addQFB.getPreferredSize();
Dimension deleteD = delQFB.getPreferredSize();
// Every add and delete button gets the larger of the first pair's preferred width and height so
// the buttons line up.
Dimension preferredD = new Dimension(Math.max(addD.width, deleteD.width),
                                     Math.max(addD.height, deleteD.height));
addQFB.setPreferredSize(preferredD);
delQFB.setPreferredSize(preferredD);
// place a label atop each list to distinguish the lists
putListAndButtons(getDnipString("LNEW_ATTRIB37"), qfList, 0, 0, tab, addQFB, delQFB);
addANB.setPreferredSize(preferredD);
delANB.setPreferredSize(preferredD);
putListAndButtons(getDnipString("LNEW_ATTRIB38"), anList, 0, 2, tab, addANB, delANB);

checkUpdate = new DnipRadioButton(getDnipString("CNEW_ATTRIB51"),true);
DNIPUtility.constrain(tab,checkUpdate,0,4,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST, 1.0,0.0,0,0,0,0);
addAUB.setPreferredSize(preferredD);
delAUB.setPreferredSize(preferredD);
putListAndButtons(getDnipString("LNEW_ATTRIB40"), auList, 0, 5, tab, addAUB, delAUB);
checkUpdate.setSelected(true);
addAUB.setEnabled(true);
delAUB.setEnabled(false);

checkUpdatePolicy = new DnipRadioButton(getDnipString("CNEW_ATTRIB52"),false);
DNIPUtility.constrain(tab,checkUpdatePolicy,0,7,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST, 1.0,0.0,0,0,0,0);

addUPB.setPreferredSize(preferredD);
delUPB.setPreferredSize(preferredD);
putListAndButtons(getDnipString("CNEW_ATTRIB53"), upList, 0, 8, tab, addUPB, delUPB);

checkUpdatePolicy.setSelected(false);
// The policy list starts disabled; UpdatePolicySelectTask enables it.
upList.setEnabled(false);
addUPB.setEnabled(false);
delUPB.setEnabled(false);

DNIPUtility.constrain(tab, new ViewPanel(), 2,0,2,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,1.0,0,0,0,0);
}

  /**
   * Builds the options table with one row per strNames entry, a read-only description area below
   * it, and modify and clear buttons beside it. Rows start with empty values;
   * fillAdvancedOptionValues fills stored ones after the read.
   */
  void fillAdvancedAttributesTab(ViewTab tab) {

    // Intialize the DnipTable & Panel
    DnipGroupBox panelString = new DnipGroupBox(getDnipString("L309"));
    panelString.setLayout(gridbag);

    desc = new DnipTextArea(3,1);
    desc.setEditable(false);
    desc.setLineWrap(true);
    desc.setWrapStyleWord(true);

    desc.setText(getDnipString("LNEW_ATTRIB13"));
    desc.setCaretPosition(0);

    JScrollPane areaScrollPane = new JScrollPane(desc);
    areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    areaScrollPane.setPreferredSize(new Dimension(100,100));
    areaScrollPane.setBorder(new BevelBorder(BevelBorder.LOWERED));


    DNIPUtility.constrain(panelString, areaScrollPane, 0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,1.0,10,10,0,10);
    DNIPUtility.constrain(panelString, new DnipPanel(), 0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,1.0,0,5,0,0);

   panel1 = new DnipPanel();
    panel1.setLayout(gridbag);

    String[] strHeader = new String[3];
    strHeader[0] = getDnipString("L216");//option
    strHeader[1] = getDnipString("LNEW_ATTRIB11");//value
    strHeader[2] = getDnipString("LNEW_ATTRIB12");//Type

    // Column 0 holds the option name, column 1 its value and column 2 its type; sorting and column
    // reordering are off, keeping rows in strNames order as the row constants assume.
    advancedAttributeList = new DnipTable((Object[][])null,strHeader);
    advancedAttributeList.disableColumnSorting();
    advancedAttributeList.setPreferredScrollableViewportSize(new Dimension(540,200));
    JScrollPane scrollpane = JTable.createScrollPaneForTable(advancedAttributeList);
    scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
    scrollpane.setPreferredSize(new Dimension(540,200));
    advancedAttributeList.getTableHeader().setReorderingAllowed(false);
    DNIPUtility.constrain(panel1,scrollpane,0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,1.0,5,3,5,3);

    // Contrain all components in tab
    tab.setLayout(gridbag);
    DNIPUtility.constrain(tab,panel1,0,0,1,2,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.75,1.0,10,15,0,15);
    DNIPUtility.constrain(tab,panelString,0,2,1,2,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTH,0.75,1.0,10,15,0,15);

    Dimension modifyD = modifyB.getPreferredSize();
    Dimension clearD = clearB.getPreferredSize();
    Dimension preferredD = new Dimension(Math.max(modifyD.width, clearD.width),
                                         Math.max(modifyD.height, clearD.height));
    modifyB.setPreferredSize(preferredD);
    clearB.setPreferredSize(preferredD);

    ViewPanel buttonP = new ViewPanel();
    buttonP.setLayout(gridbag);
    DNIPUtility.constrain(buttonP, modifyB,0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.SOUTHWEST,0.5,0.0,0,5,4,0);
    DNIPUtility.constrain(buttonP, clearB,0,1,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0.5,0.0,4,5,0,0);

    DNIPUtility.constrain(tab, buttonP, 1,0,1,2,GridBagConstraints.BOTH,GridBagConstraints.WEST,0.25,1.0,15,0,0,0);
    DNIPUtility.constrain(tab, new ViewPanel(), 2,0,2,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,1.0,0,0,0,0);

    // Fill the table with default values
    advancedAttributeTableModel = (DefaultTableModel)advancedAttributeList.getModel();
    Vector rowData = null;
    for(int i=0; i<ZONE_ADVANCED_ATTR_COUNT; i++) {
      rowData = new Vector();
      rowData.addElement(strNames[i]);
      rowData.addElement("");
      rowData.addElement(getDnipString("LNEW_ATTRIB14"));
      advancedAttributeTableModel.addRow(rowData);
    }
  }

  /**
   * Puts a titled, scrolled list at (x, y) spanning two rows and its add and delete buttons in the
   * next column; the list's preferred size is halved in both directions.
   */
  void putListAndButtons(String strTitle, DnipList listObj, int x, int y, DnipPanel tab, DnipButton addB, DnipButton delB) {
    DnipGroupBox listP = new DnipGroupBox(strTitle);
    listP.setLayout(gridbag);
    JScrollPane anSP = new JScrollPane(listObj);
    Dimension d = anSP.getPreferredSize();
    d.height /= 2; d.width /= 2;
    anSP.setPreferredSize(d);
    DNIPUtility.constrain(listP,anSP,0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,1.0,5,3,5,5);
    ViewPanel buttonP = new ViewPanel(); buttonP.setLayout(gridbag);
    DNIPUtility.constrain(buttonP, addB,0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.SOUTHWEST,0.5,0.0,0,5,4,0);
    DNIPUtility.constrain(buttonP, delB,0,1,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0.5,0.0,4,5,0,0);
    DNIPUtility.constrain(tab, listP,x,y,1,2,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.75,1.0,10,15,0,15);
    DNIPUtility.constrain(tab, buttonP, x+1,y,1,2,GridBagConstraints.BOTH,GridBagConstraints.WEST,0.25,1.0,15,0,0,0);
  }

  /**
   * Adds the address the dialog returns; a null or empty result adds nothing.
   */
  protected void processAddIPAddress(String caption, DnipList dnipList) {
    DefaultListModel dListM = (DefaultListModel) dnipList.getModel();
    DlgAddIPAddress addIPDlg = new DlgAddIPAddress(parent, caption, dListM);
    addIPDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
    addIPDlg.show();
    String strIPAddress = addIPDlg.getAddress();
    if(strIPAddress != null && strIPAddress.length() > 0) {
      dListM.addElement(strIPAddress);
      notifyDataChanged();
    }
  }

    /**
     * Adds the dialog's address entry, then a key entry for each key DN the dialog returns,
     * skipping keys that cannot be read and entries already in the list.
     */
    protected void processAddAddressMatchList(String caption, DnipList dnipList) {
    DefaultListModel dListM = (DefaultListModel) dnipList.getModel();
    DlgAddAddressMatchListWithKey addAMLDlg = new DlgAddAddressMatchListWithKey(parent, caption, dListM,zone,null);
    addAMLDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
    addAMLDlg.show();
    String strAML = addAMLDlg.getAddress();
    String[] strAMLKey= addAMLDlg.getKeyList();
    if(strAML != null && strAML.length() > 0) {
      dListM.addElement(strAML);
      notifyDataChanged();
    }
    if ((strAMLKey != null) && (strAMLKey.length > 0)) {
       DNSKey key = new DNSKey();
       for (int i=0; i<strAMLKey.length; i++) {
        try  {
        key.read(DNIPDoc.context,strAMLKey[i]);
        }catch(DNIPDBAccessException e) { DebugMsg.println("Cannot read keys" + e ); continue;}
        // Key entries take the form key <encoded name>, which the key checks in updateObject split
        // into two tokens.
        String keyDisp = "key " + encodeKeyName(key.getCN());
        if ( !dListM.contains(keyDisp))
          dListM.addElement(keyDisp);
      }
      notifyDataChanged();
    }
  }

  /**
   * Turns a stored key name into the shown form: '_' becomes '.', the escaped \# becomes #, then #
   * becomes '_'. For example my_key\#1 becomes my.key\#1, then my.key#1, then my.key_1.
   */
  protected String encodeKeyName(String keyName) {
    return keyName.replace('_','.').replaceAll("\\\\#","#").replace('#','_');
  }

  /**
   * Adds the update-policy entry built by the dialog; a null or empty result adds nothing.
   */
  protected void processAddUpdateList(String caption, DnipList dnipList) {
    DefaultListModel dListM = (DefaultListModel) dnipList.getModel();
    DlgAddUpdatePolicy dlgUpPol = new DlgAddUpdatePolicy(parent, caption, dListM, zone);
    dlgUpPol.setLocationRelativeTo(DNIPDoc.mainFrame);
    dlgUpPol.show();
    String selected = dlgUpPol.getreturnvalue();
    if(selected != null && selected.length() > 0) {
      dListM.addElement(selected);
      notifyDataChanged();
    }
  }

  /**
   * Removes the selected entries from the highest index down, marks the data modified if any were
   * removed, and refreshes button states.
   */
  protected void processDelListElement(DnipList dnipList) {
    int index[] = dnipList.getSelectedIndices();
    DefaultListModel dListM = (DefaultListModel) dnipList.getModel();
    for(int i=index.length -1; i >= 0; i--) {
      dListM.removeElementAt(index[i]);
    }
    if(index.length > 0) {
      notifyDataChanged();
    }
    toggleButtons();
  }

    /**
     * Case-insensitive membership test over a list of strings; the first match returns true.
     */
    boolean isDuplicatedItem(DefaultListModel listM, String str) {
        for (int i=0; i<listM.size(); i++) {
          if ( ((String) listM.elementAt(i)).equalsIgnoreCase(str) )
            return true;
        }
        return false;
    }

  /**
   * Refreshes the delete buttons from the lists' current selections and the advanced-option
   * buttons from the table's.
   */
  void toggleButtons() {
    if(frdList.getSelectedIndex() > 0) {
      delFrwdB.setEnabled(true);
    }
    else {
      delFrwdB.setEnabled(false);
    }

    delQFB.setEnabled(qfList.getSelectedIndex() > 0);
    delANB.setEnabled(anList.getSelectedIndex() > 0);
    delAUB.setEnabled(auList.getSelectedIndex() > 0);
    delUPB.setEnabled(upList.getSelectedIndex() > 0);

    setClearModify();
  }

  /**
   * Modify needs exactly one selected row; clear needs at least one selected row with a non-empty
   * value. Example: rows 1 and 3 selected with only row 3 set disables modify and enables clear.
   */
  private void setClearModify() {
    int[] indF = advancedAttributeList.getSelectedRows();

    modifyB.setEnabled(indF.length == 1);

    boolean flag = false;
    for (int i=0; i<indF.length; i++){
      if ( advancedAttributeList.getValueAt(indF[i],1) != null && !((String)advancedAttributeList.getValueAt(indF[i],1)).equals("") ) {
        clearB.setEnabled(true);
        flag = true;
        break;
      }
    }
    if (!flag)
    clearB.setEnabled(false);
  }

  /**
   * Opens the editor dialog that fits the selected row and stores a non-null result in column 1.
   * Rows are refused by zone type with a message: allow-notify and transfer-source need a
   * secondary zone, forward needs real forwarders, and max-journal-size, notify, notify-source and
   * zone-statistics are refused for forward zones.
   */
  protected void processModifyAdvanced() {
    int advancedAttrIndex = advancedAttributeList.getSelectedRow();
    DlgAddBoolean addBooleanDlg = null;
    String strValue = null;
    DlgAddInt addIntDlg = null;
    String tmpVal = null;
    switch(advancedAttrIndex) {

     // allow-notify
      case ALLOW_NOTIFY:
           // Each dialog starts from the row's current value, so reopening an option shows what is
           // already set.
           if ( isSecondary() ) {
             tmpVal = (String)advancedAttributeList.getValueAt(advancedAttrIndex,1);
             DlgAddAddressMatchListAdvanced addAMLDlg = new DlgAddAddressMatchListAdvanced(parent, strNames[advancedAttrIndex],tmpVal);
                addAMLDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
                addAMLDlg.show();
            strValue = addAMLDlg.getAddress();
            if ( strValue != null ) {
               advancedAttributeList.setValueAt(strValue, advancedAttrIndex,1);
               notifyDataChanged();
              }
              break;
         }
        else {
          DNIPMessageBox msg = new DNIPMessageBox(parent, getDnipString("CNEW_ATTRIB16"), "MNEW_ATTRIB18");
        msg.show();
             return;
        }

          ///case check-names
      case CHECK_NAMES:
            DlgAddCheckNames addChkNameDlg = new DlgAddCheckNames(parent, strNames[advancedAttrIndex], (String)advancedAttributeList.getValueAt(advancedAttrIndex,1),1);
            addChkNameDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
            addChkNameDlg.show();
            strValue = addChkNameDlg.getString();
            if ( strValue != null ) {
               advancedAttributeList.setValueAt(strValue, advancedAttrIndex,1);
               notifyDataChanged();
            }
            break;
          // case forward
      case FORWARD:
          // forward is editable only while isForwardListNonEmpty holds; validateFwdForwarders also
          // clears it at save time otherwise.
          if (isForwardListNonEmpty()) {
            addBooleanDlg = new DlgAddBoolean(parent, strNames[advancedAttrIndex], indexMap[advancedAttrIndex], (String)advancedAttributeList.getValueAt(advancedAttrIndex,1));
                addBooleanDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
                addBooleanDlg.show();
                strValue = addBooleanDlg.getString();
                if ( strValue != null ) {
                  advancedAttributeList.setValueAt(strValue, advancedAttrIndex,1);
                  notifyDataChanged();
              }
          break;
          }
         else {
          DNIPMessageBox msg = new DNIPMessageBox(parent, getDnipString("CNEW_ATTRIB16"), "MNEW_ATTRIB100");
        msg.show();
             return;
        }


          // case max journal size
      case MAX_JOURNAL_SIZE:
        if(!typeForward.isSelected()){
        // The dialog is given bounds 0 and Integer.MAX_VALUE for the journal size.
        addIntDlg = new DlgAddInt(parent, strNames[advancedAttrIndex], 0, Integer.MAX_VALUE, (String)advancedAttributeList.getValueAt(advancedAttrIndex,1));
            addIntDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
            addIntDlg.show();
            strValue = addIntDlg.getString();
            if ( strValue != null ) {
              advancedAttributeList.setValueAt(strValue, advancedAttrIndex,1);
              notifyDataChanged();
            }
         break;
        }
        else {
          DNIPMessageBox msg = new DNIPMessageBox(parent, getDnipString("CNEW_ATTRIB16"), "MNEW_ATTRIB99");
        msg.show();
             return;
        }

          // case notify
      case NOTIFY:
        if(!typeForward.isSelected()){
          addBooleanDlg = new DlgAddBoolean(parent, strNames[advancedAttrIndex], NOTIFY_VALUE, (String)advancedAttributeList.getValueAt(advancedAttrIndex,1));
              addBooleanDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
              addBooleanDlg.show();
               strValue = addBooleanDlg.getString();
              if ( strValue != null ) {
               advancedAttributeList.setValueAt(strValue, advancedAttrIndex,1);
               notifyDataChanged();
              }
          break;
          }
         else {
          DNIPMessageBox msg = new DNIPMessageBox(parent, getDnipString("CNEW_ATTRIB16"), "MNEW_ATTRIB99");
        msg.show();
             return;
        }

          // case notify source
      case NOTIFY_SOURCE:
        if(!typeForward.isSelected()){
             tmpVal = (String)advancedAttributeList.getValueAt(advancedAttrIndex,1);
             DlgAddIPAddressPort addIPPortDlg = new DlgAddIPAddressPort(parent, strNames[advancedAttrIndex], tmpVal);
              addIPPortDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
              addIPPortDlg.show();
             strValue = addIPPortDlg.getAddress();
             if ( strValue != null ) {
                advancedAttributeList.setValueAt(strValue, advancedAttrIndex,1);
                notifyDataChanged();
              }
          break;
          }
         else {
          DNIPMessageBox msg = new DNIPMessageBox(parent, getDnipString("CNEW_ATTRIB16"), "MNEW_ATTRIB99");
        msg.show();
             return;
        }

          // case transfer source
      case TRANSFER_SOURCE:
              if (isSecondary()) {
           tmpVal = (String)advancedAttributeList.getValueAt(advancedAttrIndex,1);
           DlgAddIPAddressPort addIPPortDlg1 = new DlgAddIPAddressPort(parent, strNames[advancedAttrIndex], tmpVal);
           addIPPortDlg1.setLocationRelativeTo(DNIPDoc.mainFrame);
           addIPPortDlg1.show();
           strValue = addIPPortDlg1.getAddress();
           if ( strValue != null ) {
            advancedAttributeList.setValueAt(strValue, advancedAttrIndex,1);
            notifyDataChanged();
          }
        break;
        }
      else {
          DNIPMessageBox msg = new DNIPMessageBox(parent, getDnipString("CNEW_ATTRIB16"), "MNEW_ATTRIB18");
        msg.show();
               return;
      }
          // case allow zone statistics
      case ZONE_STATISTICS:
        if(!typeForward.isSelected()){
             addBooleanDlg = new DlgAddBoolean(parent, strNames[advancedAttrIndex], ZONE_STATISTICS_VALUE , (String)advancedAttributeList.getValueAt(advancedAttrIndex,1));
              addBooleanDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
              addBooleanDlg.show();
             strValue = addBooleanDlg.getString();
             if ( strValue != null ) {
                 advancedAttributeList.setValueAt(strValue, advancedAttrIndex,1);
                 notifyDataChanged();
             }
          break;
          }
         else {
          DNIPMessageBox msg = new DNIPMessageBox(parent, getDnipString("CNEW_ATTRIB16"), "MNEW_ATTRIB99");
        msg.show();
             return;
        }
     // default
      default:
      // Any other index, including -1 for no selection, does nothing.
      break;
    }
  }

  /**
   * Checks the stored zone, not the edited list, for allow-update entries.
   */
  private boolean isAllowUpdate() {
    String[] allowUpdate = null;
    allowUpdate = zone.getUpdateFilter();
    if(allowUpdate == null || allowUpdate.length ==0 ) {
      return false;
    }
    return true;
  }

  /**
   * Checks the stored zone, not the edited list, for update-policy entries.
   */
  private boolean isUpdatePolicy() {
    String[] updatePolicy = null;
    updatePolicy= zone.getUpdatePolicy();
    if(updatePolicy == null || updatePolicy.length ==0) {
       return false;
      }
    return true;
  }


  private boolean isSecondary()
  {
    return typeSecondary.isSelected();
  }


  /**
   * Clearing writes empty strings, which formAdvancedOptions skips, so cleared options are not
   * saved.
   */
  private void processClearAdvanced() {
    int[] advancedAttrIndex = advancedAttributeList.getSelectedRows();
    int selRows = advancedAttrIndex.length;
    for (int i=0; i<selRows; i++)  {
      advancedAttributeList.setValueAt("",advancedAttrIndex[i],1);
    }
    if(selRows > 0) {
      notifyDataChanged();
    }
  }

  /**
   * Collects one AdvancedOptions entry per row with a non-empty value, in row order. Returns null,
   * not an empty array, when no row has a value; updateObject passes that straight to
   * setAdditionalOptions.
   */
  private String[] formAdvancedOptions() {
  String[] strAdvancedOptions;
  Vector vecAdvancedOptions = new Vector() ;
  int index = 0;
  String name, value;
  advancedAttributeTableModel = (DefaultTableModel)advancedAttributeList.getModel();
  String rowValue = null;
  for(int i=0; i<ZONE_ADVANCED_ATTR_COUNT; i++) {
    name = (String)advancedAttributeTableModel.getValueAt(i,0);
    value = (String)advancedAttributeTableModel.getValueAt(i,1);
    if(value != null && !value.equals(""))
    {
    rowValue = AdvancedOptions.getEntry(name, value, indexMap[i]);
    vecAdvancedOptions.addElement(rowValue);
    }
  }
  int size = vecAdvancedOptions.size();

  strAdvancedOptions = null;
  if(size> 0) {
      strAdvancedOptions = new String[size];
  }
  for(index = 0; index < size; index++) {
      strAdvancedOptions[index] = (String) vecAdvancedOptions.elementAt(index);
  }
  return strAdvancedOptions;
  }

  /**
   * Each stored option is read as a name, a space and a value; a row whose name matches gets the
   * display form of the value in column 1, so with duplicates the last one wins. An option without
   * a space makes substring throw, and the caller's catch swallows it, as it does for a null
   * array.
   */
  private void fillAdvancedOptionValues(String[] advancedOptions) {
    int length = advancedOptions.length;
    String optionValue = null;
    int indexOfSpace;
    advancedAttributeTableModel = (DefaultTableModel)advancedAttributeList.getModel();
    int j=0;
    for(int i=0; i<ZONE_ADVANCED_ATTR_COUNT; i++) {
      for(j=0; j<length; j++) {
        indexOfSpace = advancedOptions[j].indexOf(" ");
        if(strNames[i].equals(advancedOptions[j].substring(0, indexOfSpace))) {
          optionValue = advancedOptions[j].substring(indexOfSpace + 1).trim();
          optionValue = AdvancedOptions.formatValueForDisplay(strNames[i], optionValue, indexMap[i]);
          advancedAttributeTableModel.setValueAt(optionValue, i, 1);
          }
        }
      }
    }
     /**
      * Shows the description resource for the selected row's option name, looked up through
      * AdvancedOptions.htOptionDesc; with no selection nothing changes.
      */
     void additionalAttributeList_Clicked(ListSelectionEvent e) {
        advancedAttributeTableModel = (DefaultTableModel)advancedAttributeList.getModel();
        if (advancedAttributeList.getSelectedRow() < 0)
            return;
        String keyString = ((String)advancedAttributeTableModel.getValueAt(advancedAttributeList.getSelectedRow(),0)).trim();
        keyString = (String) AdvancedOptions.htOptionDesc.get(keyString);
        desc.setText(DNIPResources.getDnipString(keyString));
        desc.setCaretPosition(0);
    }

  /**
   * Returns false, after a message naming the option, when a primary zone has transfer-source or
   * allow-notify set. With both set the message names allow-notify, since it is checked last.
   */
  private boolean validateSecZoneOptions() {
    advancedAttributeTableModel = (DefaultTableModel)advancedAttributeList.getModel();

    Object [] arguments = new Object[1];
    String value;
    boolean flag = false;

    value = (String) advancedAttributeTableModel.getValueAt(TRANSFER_SOURCE, 1);
    if ( (value != null) && !value.equals("")) {
      arguments[0] = new String("transfer-source");
      flag = true;
    }

    value = (String) advancedAttributeTableModel.getValueAt(ALLOW_NOTIFY, 1);
    if ( (value != null) && !value.equals("")) {
      arguments[0] = new String("allow-notify");
      flag = true;
    }

    if ( flag && typePrimary.isSelected() ) {
      DNIPMessageBox errMsg = new DNIPMessageBox( parent, DNIPResources.getDnipString("L3030"), "EDNS317", arguments );
      errMsg.show();
      return false;
    }

    return true;
  }

  /**
   * Blanks the forward row when no real forwarders exist, so the option is not saved; always
   * returns true.
   */
  private boolean validateFwdForwarders() {
    advancedAttributeTableModel = (DefaultTableModel)advancedAttributeList.getModel();

    String value = (String) advancedAttributeTableModel.getValueAt(FORWARD, 1);

    if ( (value != null) && !value.equals("") && !isForwardListNonEmpty() )
      advancedAttributeTableModel.setValueAt(null, FORWARD, 1);

    return true;
  }

  /**
   * Switches to update-policy mode: entries stored on the zone and missing from the list are added
   * back, the allow-update list and its buttons are disabled, and delete is enabled only for a
   * non-empty policy list. A null stored policy skips the merge.
   */
  private void UpdatePolicySelectTask () {
    try {
    String [] updatePolicyList = zone.getUpdatePolicy();
    DefaultListModel upListM = (DefaultListModel) upList.getModel();
    for (int c=0; c<updatePolicyList.length; c++) {
      if (!upListM.contains(updatePolicyList[c]))
      upListM.addElement(updatePolicyList[c]);
      }
    } catch (Exception e) {
    }
    checkUpdatePolicy.setSelected(true);
    checkUpdate.setSelected(false);
    upList.setEnabled(true);
    addUPB.setEnabled(true);
    if (upList.getModel().getSize()> 0 )
    delUPB.setEnabled(true);
    else
    delUPB.setEnabled(false);
    auList.setEnabled(false);
    addAUB.setEnabled(false);
    delAUB.setEnabled(false);
  }

   /**
    * Switches to allow-update mode, the reverse of UpdatePolicySelectTask, without merging stored
    * entries.
    */
   private void UpdateSelectTask () {
     checkUpdatePolicy.setSelected(false);
     checkUpdate.setSelected(true);
     upList.setEnabled(false);
     addUPB.setEnabled(false);
     delUPB.setEnabled(false);
     auList.setEnabled(true);
     addAUB.setEnabled(true);

     if (auList.getModel().getSize()> 0 )
     delAUB.setEnabled(true);
     else
     delAUB.setEnabled(false) ;
    }

}
