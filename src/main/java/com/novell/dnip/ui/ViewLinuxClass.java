/*
 * Provides a three-tab Swing editor for a Linux DHCP user class: the first tab holds the match
 * expression, spawn choice and comment, the second a table of DHCP statements, and the third a
 * table of DHCP options. The constructor builds every component, shows the wait cursor and starts
 * a ReadDBAccessObject that fills userClass from the current tree node's DN. When that read
 * reports back, readDBAccessObjectComplete loads the fields, statements and options, attaches the
 * listeners last, and restores the cursor. Edits are held in the text areas and in the working
 * fields dbStatements, dbOptions and customoptions, and every change marks DNIPDoc as modified.
 * updateObject checks the match expression, copies all values into a clone of userClass, writes it
 * to the directory and reads it back.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.CustomOptions;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.LinuxDHCPOptions;
import com.novell.dnip.dbaccess.LinuxOption63;
import com.novell.dnip.dbaccess.LinuxOption82;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.LinuxUserClass;
import com.novell.dnip.dbaccess.Statement;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DataModifiedListener;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTable;
import com.novell.dnip.util.DnipTextArea;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

/**
 * View for a Linux Class object.
 * 
 */
public class ViewLinuxClass
        extends
            ViewTabPanel
        implements
            ItemListener,
            DataModifiedListener,
            ActionListener,
            ReadDBAccessObjectListener,
            GetSummaryObjectListener {
    /**
     * Owner of every dialog and error box this view pops up, and the frame handed to the
     * background reader.
     */
    protected JFrame pFrame;
    protected String ndsName;
    /**
     * Set in the constructor from the current tab's selected node; its DN names the directory
     * object that is read into userClass.
     */
    protected LinuxDHCPNodeObject curNode;
    protected String strError = DNIPResources.getDnipString("L2001");
    protected DirContext dirContext = null;
    /**
     * Model being edited; it is empty until the background read fills it, and updateObject reads
     * it again after each successful write.
     */
    protected LinuxUserClass userClass = new LinuxUserClass();
    /**
     * Options table with three columns; its rows are always rebuilt from dbOptions and
     * customoptions by LinuxDHCPOptionUtil.displayDHCPOptions.
     */
    protected DnipTable optionList;
    /**
     * Statements table with name and value columns; rows are rebuilt from the statement slots by
     * displayDHCPStatements.
     */
    protected DnipTable statementList;
    protected DnipButton mdfSetting;
    /**
     * Both delete buttons start disabled and are enabled only while their table has a selected
     * row, through the selection listeners added in setupListener.
     */
    protected DnipButton delSetting;
    protected DnipButton mdfOption;
    protected DnipButton delOption;

    protected DnipTextArea comment;
    protected DnipTextArea conditionalExp;
    protected DnipChoice spawnStatement;

    /**
     * Comment text exactly as read from the object; it does not change while the user edits.
     */
    protected String dbComments = null;
    /**
     * Running comment value: seeded in initAddressing only when the stored comment is 256
     * characters long, updated by the comment text listener, and replaced by the text area's
     * contents in updateObject.
     */
    protected String newComments = null;
    /**
     * Holds the stored match expression after the read, and the trimmed, single-line form of the
     * edited text during updateObject.
     */
    protected String conditionalExpression = null;
    /**
     * Spawn value; null means none, and initializeSpawn then selects the first, placeholder entry.
     */
    protected String spawnString = null;
    /**
     * Working list of statements that the dialogs and delete actions change; it stays null when
     * the object had no statements, and it is written back in updateObject.
     */
    protected LinuxStatement dbStatements = null;
    /**
     * Working list of DHCP options, built from the read object and replaced by the options dialog;
     * it stays null when the object had none.
     */
    protected LinuxDHCPOptions dbOptions = null;

    /**
     * Filled from DNIPDoc.LinuxGlobalPreferences in initDHCPOptions and used to render the options
     * table.
     */
    protected GlobalPreferences globalPreferences = null;

    protected LinuxDHCPOptions locatorOptions = null;
    /**
     * Passed with option82 to LinuxDHCPOptionUtil.processDeleteOption when options are deleted.
     */
    protected LinuxOption63 option63 = null;
    protected LinuxOption82 option82 = null;

    protected int nSubCode = 0;

    /**
     * Custom option list read from the owning DHCP service; customoptions wraps it and is replaced
     * by whatever the options dialog returns.
     */
    private Vector customvector=new Vector();
    CustomOptions customoptions=new CustomOptions();
    /**
     * Creates a new instance.
     * 
     * @param dn The distinguished name. Can be a full name, or an abbreviated
     *        name.
     * @param f The frame that will be the owner of any dialog boxes that are
     *        popped up.
     */
    public ViewLinuxClass(String dn, JFrame f) {
        // Stores the names and context first, because initUI and the read below depend on nothing
        // else being set up yet.
        ndsName = dn;
        pFrame = f;
        dirContext = DNIPDoc.context;
        // show hour glass icon
        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

        // Components must exist before the read starts, since the completion callback writes into
        // them.
        initUI();
        // The current tab's selected node must carry a LinuxDHCPNodeObject as its user data, or
        // this cast throws ClassCastException.
        curNode = (LinuxDHCPNodeObject) DNIPDoc.currentTab.curNode
                .getUserData();
        // The reader gets userClass itself and fills it in place; the constructor returns after
        // start(), and the loaded data shows up only through readDBAccessObjectComplete.
        ReadDBAccessObject readUserClass = new ReadDBAccessObject(pFrame,
                userClass, curNode.getDN());
        readUserClass.addReadDBAccessObjectListener(this);
        readUserClass.start();
    }

    /**
     * Called from <code>ReadDBAccessObject</code> class to tell you that it's
     * done and passes a reference to its object to you.
     * 
     * @param obj The object that's been read.
     */
    public void readDBAccessObjectComplete(DNIPObject obj) {
        // The argument is not used; the data is already in userClass. The fields are filled before
        // setupListener runs, so inserting the stored text and choosing the stored spawn do not
        // fire the listeners that set the modified flag.
        initAddressing();
        initStatements();
        initDHCPOptions();
        setupListener();
        // The wait cursor set in the constructor is cleared only here, so it stays on if the read
        // never reports completion.
        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
    }

    /**
     * Lays out the tab panels and allocates main components.
     */
    protected void initUI() {
        DnipGroupBox expression;

       
        // One GridBagLayout instance serves every container below; this works because
        // GridBagLayout keeps a separate constraint entry for each component it lays out.
        GridBagLayout gridbag = new GridBagLayout(); // general layout for each tab


        int yIndex = 0; // vertical position counter

        String[] strings = new String[3]; // tab labels
        strings[0] = DNIPResources.getDnipString("L621");
        strings[1] = DNIPResources.getDnipString("L623");
        strings[2] = DNIPResources.getDnipString("L624");

        //第一页
        DnipPanel tab = new DnipPanel();
        // Tabs are added in the order general, statements, options, using the labels from
        // resources L621, L623 and L624.
        addTab(strings[0], tab);

        // Match Expression group box
        expression = new DnipGroupBox(DNIPResources.getDnipString("LDHCP1"));
        expression.setLayout(new FlowLayout());
        // The GridBagLayout set last is the one that takes effect for the group box; the same
        // holds for the comment box and both button panels below.
        expression.setLayout(gridbag);
        conditionalExp = new DnipTextArea(4, 40);
        conditionalExp.setEditable(true);

        // Scroll pane wrapping conditionalExpression
        JScrollPane expressionSP = new JScrollPane(conditionalExp);
        DNIPUtility.constrain(expression, expressionSP, 0, 0, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,
                0, 0, 0, 0);

        // Spawn Options
        ViewPanel topPanel = new ViewPanel();
        topPanel.setLayout(gridbag);
        spawnStatement = new DnipChoice();
        // add label to top panel
        DnipLabel label = new DnipLabel(DNIPResources.getDnipString("LDHCP2"));
        // Row 0 of the small panel holds the spawn label in column 0 and the combo box, spanning
        // two columns, from column 1.
        DNIPUtility.constrain(topPanel, label, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0,
                0.0, 10, 0, 5, 5);
        // Add Spawn Statement combobox
        DNIPUtility.constrain(topPanel, spawnStatement, 1, 0, 2, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 0.0, 0, 0, 5, 5);

        // Comment group box
        DnipGroupBox cmtPanel = new DnipGroupBox(DNIPResources
                .getDnipString("L49"));
        cmtPanel.setLayout(new FlowLayout());
        cmtPanel.setLayout(gridbag);
        comment = new DnipTextArea(4, 40);
        comment.setEditable(true);       
        // Scroll pane wrapping comment
        JScrollPane commentSP = new JScrollPane(comment);
        DNIPUtility.constrain(cmtPanel, commentSP, 0, 2, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,
                0, 10, 5, 10);

        // Add items to tab
        tab.setLayout(gridbag);
        // The expression box, the spawn row and the comment box take rows 0 to 2; the empty panel
        // in row 3 fills the rest of the tab with BOTH fill.
        yIndex = 0;
        DNIPUtility.constrain(tab, expression, 0, yIndex++, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 0.0, 30, 10, 0, 100);
        DNIPUtility.constrain(tab, topPanel, 0, yIndex++, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0,
                0.0, 30, 10, 0, 100);
        DNIPUtility.constrain(tab, cmtPanel, 0, yIndex++, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 0.0, 30, 10, 0, 100);
        DNIPUtility.constrain(tab, new ViewPanel(), 0, yIndex++, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
                1.0, 5, 0, 0, 0);

        
        //第二页
        tab = new ViewTab();
        addTab(strings[1], tab);
        // Column 0 holds the statement name and column 1 its value; deleteDHCPStatement depends on
        // the name being in column 0.
        String[] strHeader = new String[2];//设置标题为2表项
        strHeader[0] = DNIPResources.getDnipString("L673");
        strHeader[1] = DNIPResources.getDnipString("L82");
        // The table starts with no rows; they are added when initStatements calls
        // displayDHCPStatements after the read.
        statementList = new DnipTable((Object[][]) null, strHeader);

        JScrollPane scrollpane = JTable.createScrollPaneForTable(statementList);
        scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));

        // Gives the table area a fixed preferred size of 850 by 200 pixels so the tab has a stable
        // starting layout.
        scrollpane.setPreferredSize(new Dimension(850, 200));

        // top panel
        ViewPanel top2Panel = new ViewPanel();
        top2Panel.setLayout(gridbag);
        DNIPUtility.constrain(top2Panel, scrollpane, 0, 0, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                1.0, 1.0, 0, 0, 0, 0);

        // bottom panel
        ViewPanel bot2Panel = new ViewPanel();
        // The first button opens the statement dialog for adding and changing entries; the second
        // deletes the selected rows.
        mdfSetting = new DnipButton(DNIPResources.getDnipString("L20_1"));
        delSetting = new DnipButton(DNIPResources.getDnipString("L17"));
        delSetting.setEnabled(false);
        bot2Panel.setLayout(new FlowLayout());
        bot2Panel.setLayout(gridbag);
        DNIPUtility.constrain(bot2Panel, mdfSetting, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0,
                0.0, 0, 0, 0, 0);
        DNIPUtility.constrain(bot2Panel, delSetting, 1, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0,
                0.0, 0, 0, 0, 0);

        // Add items to the statement tab
        tab.setLayout(gridbag);
        // The table panel spans rows 0 to 5, the buttons sit in row 6, and the empty panel in row
        // 7 takes the leftover height.
        DNIPUtility.constrain(tab, top2Panel, 0, 0, 1, 6,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0,
                1.0, 15, 15, 0, 15);
        DNIPUtility.constrain(tab, bot2Panel, 0, 6, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0,
                0.0, 15, 0, 0, 0);
        DNIPUtility.constrain(tab, new ViewPanel(), 0, 7, 1, 1,
                GridBagConstraints.BOTH,
                GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);

        //第三页
        tab = new ViewTab();
        addTab(strings[2], tab);

        // scroll pane and table
        String[] stroptionHeader = new String[3];
        stroptionHeader[0] = DNIPResources.getDnipString("L71");
        stroptionHeader[1] = DNIPResources.getDnipString("L73");
        stroptionHeader[2] = DNIPResources.getDnipString("L82");

        optionList = new DnipTable((Object[][]) null, stroptionHeader);

        JScrollPane scrollpane2 = JTable.createScrollPaneForTable(optionList);
        scrollpane2.setBorder(new BevelBorder(BevelBorder.LOWERED));

        scrollpane2.setPreferredSize(new Dimension(850, 200));

        // top panel
        ViewPanel top3Panel = new ViewPanel();
        top3Panel.setLayout(gridbag);
        DNIPUtility.constrain(top3Panel, scrollpane2, 0, 0, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                1.0, 1.0, 0, 0, 0, 0);

        // bottom panel
        ViewPanel bot3Panel = new ViewPanel();
        mdfOption = new DnipButton(DNIPResources.getDnipString("L20_1"));
        delOption = new DnipButton(DNIPResources.getDnipString("L17"));
        delOption.setEnabled(false);
        bot3Panel.setLayout(new FlowLayout());
        bot3Panel.setLayout(gridbag);
        DNIPUtility.constrain(bot3Panel, mdfOption, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0,
                0.0, 0, 0, 0, 0);
        DNIPUtility.constrain(bot3Panel, delOption, 1, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0,
                0.0, 0, 0, 0, 0);

        // Add items to Options tab
        tab.setLayout(gridbag);
        // Same layout as the statements tab: table over rows 0 to 5, buttons in row 6, filler
        // panel in row 7.
        DNIPUtility.constrain(tab, top3Panel, 0, 0, 1, 6,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                1.0, 1.0, 15, 15, 0, 15);
        DNIPUtility.constrain(tab, bot3Panel, 0, 6, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0,
                0.0, 15, 0, 0, 0);
        DNIPUtility.constrain(tab, new ViewPanel(), 0, 7, 1, 1,
                GridBagConstraints.BOTH,
                GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);
    }

    /**
     * Called back by the various income fields when the user makes a change to
     * their values.
     */
    public synchronized void dataModified() {
        // Only raises the document-wide modified flag; nothing is written until updateObject runs.
        DNIPDoc.setIsModified(true);
    }

    /**
     * All the Listeners should be setup after we have read the object.
     */
    void setupListener() {
        // Every listener is attached only after the fields are filled from the read object, so
        // loading data never marks the document as modified.
        delOption.addActionListener(this);
        mdfOption.addActionListener(this);

        delSetting.addActionListener(this);
        mdfSetting.addActionListener(this);
        spawnStatement.addItemListener(this);

        // Listen for data updates
        conditionalExp.getDocument().addDocumentListener(
                new TextChangedListener(conditionalExp));
        comment.getDocument().addDocumentListener(
                new TextChangedListener(comment));

        statementList.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        // Keeps the delete button in step with the selection: zero selected rows
                        // disables it, one or more enables it.
                        if (statementList.getSelectedRowCount() == 0) {
                            delSetting.setEnabled(false);
                        } else {
                            delSetting.setEnabled(true);
                        }
                    }
                });

        optionList.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        // Same rule for the options table and its delete button.
                        if (optionList.getSelectedRowCount() == 0) {
                            delOption.setEnabled(false);
                        } else {
                            delOption.setEnabled(true);
                        }
                    }
                });
    }

    private void initializeSpawn() {
        // The first entry is a localized placeholder; updateObject turns a selection of it into a
        // null spawn value, so it must stay at index 0.
        spawnStatement.addItem(DNIPResources.getDnipString("L3064"));
        spawnStatement.addItem("all-subnets-local");
        spawnStatement.addItem("arp-cache-timeout");
        spawnStatement.addItem("boot-size");
        spawnStatement.addItem("bootfile-name");
        spawnStatement.addItem("broadcast-address");
        spawnStatement.addItem("cookie-servers");
        spawnStatement.addItem("default-ip-ttl");
        spawnStatement.addItem("default-tcp-ttl");
        spawnStatement.addItem("dhcp-client-identifier");
        spawnStatement.addItem("dhcp-max-message-size");
        spawnStatement.addItem("dhcp-parameter-request-list");
        spawnStatement.addItem("dhcp-renewal-time");
        spawnStatement.addItem("dhcp-rebinding-time");
        spawnStatement.addItem("domain-name");
        spawnStatement.addItem("domain-name-servers");
        spawnStatement.addItem("extensions-path");
        spawnStatement.addItem("finger-server");
        spawnStatement.addItem("font-servers");
        spawnStatement.addItem("host-name");
        spawnStatement.addItem("ieee802-3-encapsulation");
        spawnStatement.addItem("ien116-name-servers");
        spawnStatement.addItem("impress-servers");
        spawnStatement.addItem("interface-mtu");
        spawnStatement.addItem("ip-forwarding");
        spawnStatement.addItem("irc-server");
        spawnStatement.addItem("log-servers");
        spawnStatement.addItem("lpr-servers");
        spawnStatement.addItem("mask-supplier");
        spawnStatement.addItem("max-dgram-reassembly");
        spawnStatement.addItem("merit-dump");
        spawnStatement.addItem("mobile-ip-home-agent");
        spawnStatement.addItem("nds-context");
        spawnStatement.addItem("nds-servers");
        spawnStatement.addItem("nds-tree-name");
        spawnStatement.addItem("netbios-dd-server");
        spawnStatement.addItem("netbios-name-servers");
        spawnStatement.addItem("netbios-node-type");
        spawnStatement.addItem("netbios-scope");
        spawnStatement.addItem("nwip-domain");
        spawnStatement.addItem("nwip-suboptions");
        spawnStatement.addItem("nwip.autoretries");
        spawnStatement.addItem("nwip.autoretry-secs");
        spawnStatement.addItem("nwip.nearest-nwip-server");
        spawnStatement.addItem("nwip.nsq-broadcast");
        spawnStatement.addItem("nwip.nwip-1-1");
        spawnStatement.addItem("nwip.preferred-dss");
        spawnStatement.addItem("nwip.primary-dss");
        spawnStatement.addItem("nis-domain");
        spawnStatement.addItem("nis-servers");
        spawnStatement.addItem("nisplus-domain");
        spawnStatement.addItem("nisplus-servers");
        spawnStatement.addItem("nntp-server");
        spawnStatement.addItem("non-local-source-routing");
        spawnStatement.addItem("ntp-servers");
        spawnStatement.addItem("path-mtu-aging-timeout");
        spawnStatement.addItem("path-mtu-plateau-table");
        spawnStatement.addItem("perform-mask-discovery");
        spawnStatement.addItem("policy-filter");
        spawnStatement.addItem("pop-server");
        spawnStatement.addItem("resource-location-servers");
        spawnStatement.addItem("root-path");
        spawnStatement.addItem("router-discovery");
        spawnStatement.addItem("router-solicitation-address");
        spawnStatement.addItem("routers");
        spawnStatement.addItem("slp-directory-agent");
        spawnStatement.addItem("slp-service-scope");
        spawnStatement.addItem("smtp-server");
        spawnStatement.addItem("static-routes");
        spawnStatement.addItem("static-server");
        spawnStatement.addItem("streettalk-directory-assistance-server");
        spawnStatement.addItem("streettalk-server");
        spawnStatement.addItem("subnet-mask");
        spawnStatement.addItem("swap-server");
        spawnStatement.addItem("tcp-keepalive-garbage");
        spawnStatement.addItem("tcp-keepalive-interval");
        spawnStatement.addItem("tftp-server-name");
        spawnStatement.addItem("time-offset");
        spawnStatement.addItem("time-servers");
        spawnStatement.addItem("trailer-encapsulation");
        spawnStatement.addItem("user-class");
        spawnStatement.addItem("vendor-class-identifier");
        spawnStatement.addItem("vendor-encapsulated-options");
        spawnStatement.addItem("www-server");
        spawnStatement.addItem("x-display-manager");

        // Selecting the stored value needs the full item list, which is why this runs after every
        // addItem call.
        int count = spawnStatement.getItemCount();

        // select item in list?
        if (this.spawnString != null) {
            // Linear search for the stored spawn name; for example, a stored "routers" selects the
            // entry at that position. A stored name that matches no entry leaves the method
            // without any setSelectedIndex call.
            for (int index = 0; index < count; index++) {
                if (this.spawnString.equals(spawnStatement.getItemAt(index))) {
                    spawnStatement.setSelectedIndex(index);
                    return;
                }
            }
        } else {
            // No stored spawn selects the placeholder at index 0.
            spawnStatement.setSelectedIndex(0);
        }
    }

    /**
     * Initialize addressing in the UI
     * 
     * @return Always 1.
     */
    public int initAddressing() {
        // Stored text goes into the empty area at position 0, which happens before the document
        // listeners exist.
        dbComments = userClass.getComment();
        if (dbComments != null) {
            comment.insert(dbComments, 0);
            // Only a stored comment of exactly 256 characters seeds newComments with a copy; any
            // other length leaves it null until the user edits or saves.
            if (dbComments.length() == 256)
                newComments = new String(dbComments);
        }

        //Match Expression
        conditionalExpression = userClass.getMatchExpression();
        if (conditionalExpression != null) {
            conditionalExp.insert(conditionalExpression, 0);

        }

        // spawnString must be set before initializeSpawn, which uses it to choose the selected
        // entry.
        this.spawnString = userClass.getSpawn();
        initializeSpawn();
        // Always returns 1; the callback does not look at the value.
        return 1;
    }

    /**
     * Initializes the DHCP Statements tab.
     */
    public boolean initStatements() {
        // Builds a separate LinuxStatement of type DHCPCLASS from the read statement array, and
        // edits then go to that object. With no stored statements dbStatements stays null and the
        // table is only cleared.
        LinuxStatement oldDBStatements = userClass.getStatements();
        if (oldDBStatements != null) {
            dbStatements = new LinuxStatement(DNIPDoc.DHCPCLASS,
                    oldDBStatements.getStatement());
        }
        displayDHCPStatements(statementList, dbStatements);
        return true;
    }

    /**
     * Initializes the DHCP Options tab.
     */
    public boolean initDHCPOptions() {
        // Global preferences are taken here, after the read, because displayDHCPOptions needs them
        // to render rows.
        globalPreferences=DNIPDoc.LinuxGlobalPreferences;
        LinuxDHCPOptions oldDBOptions = userClass.getDHCPOptions();
        // With no stored options dbOptions stays null, and the table then shows only what
        // displayDHCPOptions derives from the preferences and custom options.
        if (oldDBOptions != null) {
            dbOptions = new LinuxDHCPOptions(oldDBOptions.getStringArray());
        }
        
        // Walk up the tree to the owning service node
        NodeObject Servicenode = DNIPDoc.currentTab.curNode.getUserData();
        int curNodeType = Servicenode.getType();
        while (curNodeType != DNIPDoc.DHCPSERVICE) {
    		Servicenode = (NodeObject) Servicenode.getParent();
    	    curNodeType = Servicenode.getType();
		}
	    
	    String serviceDN = Servicenode.getDN();
	    LinuxService service=new LinuxService();
	    // A failed service read only shows an error dialog; the method still goes on with whatever
	    // custom option list the service object holds.
	    try {
			service.read(DNIPDoc.context,serviceDN);
		} catch (DNIPDBAccessException e) {
			new DNIPDBAccessError(pFrame, e);
		}
	    
	    // Custom options come from the service, not from the class, and are kept so the options
	    // dialog and later redraws can use them.
	    customvector=service.getcustomoptions();
	    customoptions=new CustomOptions(customvector);
	    
        LinuxDHCPOptionUtil.displayDHCPOptions(optionList,
                globalPreferences, dbOptions, customoptions);

        return true;
    }

    /**
     * Update info to directory
     */
    public int updateObject() {
        // Returns 0 when the write and the re-read both succeed, and -1 on a validation failure or
        // a directory error.
        int rtnCode = 0;

        // New values go into a clone, so userClass keeps the values as read until update succeeds
        // and the re-read replaces them.
        LinuxUserClass newClassObj = (LinuxUserClass) userClass.clone();
        conditionalExpression = conditionalExp.getText();

        // Correct the match expression if necessary
        conditionalExpression = conditionalExpression.trim();
        conditionalExpression = conditionalExpression.replaceAll("\n", " ");

        // validate match expression if text exists
        if (conditionalExpression.length() != 0) {
            // After trimming a non-empty string holds at least one token, so the first nextToken
            // call cannot run out of tokens.
            StringTokenizer st = new StringTokenizer(conditionalExpression);
            // The first word must be exactly "match": "if x" fails with ELINUXDHCP1, and the
            // method returns before anything is written.
            if (!"match".equals(st.nextToken())) {
                Toolkit.getDefaultToolkit().beep();
                DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
                       DNIPResources.getDnipString("L3030") + ": ELINUXDHCP1", "ELINUXDHCP1");
                b.show();
                return -1;
            }
            // "match" with nothing after it fails with ELINUXDHCP2.
            if (!st.hasMoreTokens()) {
                Toolkit.getDefaultToolkit().beep();
                DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
                       DNIPResources.getDnipString("L3030") + ": ELINUXDHCP2", "ELINUXDHCP2");
                b.show();
                return -1;
            }
        }

        // The working options and statements are stored as they are, null included, so items
        // deleted in the tabs are written too.
        newClassObj.setDHCPOptions(dbOptions);
        newClassObj.setStatement(dbStatements);

        // Both branches store the spawn; the placeholder entry and no selection both become null.
        spawnString = (String) spawnStatement.getSelectedItem();

        if (spawnString != null) {
            if (spawnString.equals(DNIPResources.getDnipString("L3064"))) {
                spawnString = null;
            }
            newClassObj.setSpawn(spawnString);
        } else {
            newClassObj.setSpawn(spawnString);
        }

        // Empty text is stored as null for both the expression and the comment.
        if (conditionalExpression.length() == 0)
            newClassObj.setMatchExpression(null);
        else
            newClassObj.setMatchExpression(conditionalExpression);

        newComments = comment.getText();
        if (newComments.length() == 0)
            newClassObj.setComment(null);
        else
            newClassObj.setComment(newComments);
        // Writes the clone, then reads the object back so userClass matches what is now stored; a
        // failure in either call beeps, shows the error dialog and returns -1.
        try {
            userClass.update(DNIPDoc.context, newClassObj);
            userClass.read(DNIPDoc.context, userClass.getDN());
        } catch (DNIPDBAccessException e) {
            Toolkit.getDefaultToolkit().beep();
            new DNIPDBAccessError(pFrame, e);
            rtnCode = -1;
        }
        return rtnCode;
    }

    /**
     * Updates user data as it is changed.
     */
    class TextChangedListener implements DocumentListener {
        /**
         * The text component this listener watches, compared by identity in textValueChanged.
         */
        JTextComponent thisTextField;

        public TextChangedListener(JTextComponent tf) {
            thisTextField = tf;
        }

        /**
         * All three kinds of document change go through one handler, so insertions, removals and
         * attribute changes are treated the same way.
         */
        public void changedUpdate(DocumentEvent e) {
            textValueChanged();
        }

        public void insertUpdate(DocumentEvent e) {
            textValueChanged();
        }

        public void removeUpdate(DocumentEvent e) {
            textValueChanged();
        }

        /**
         * Called by the document listener functions when text is changed.
         */
        void textValueChanged() {
            // Only comment edits go through DHCPSubnetUtil.processComments, which is given the
            // area and the current newComments and returns the value kept in newComments;
            // expression edits only set the flag.
            if (thisTextField == comment) {
                newComments = DHCPSubnetUtil.processComments(comment,
                        newComments);
            }
            DNIPDoc.setIsModified(true);
        }
    }

    /**
     * Called back by the various combo boxes when the user makes a selection
     * from its drop down list.
     */
    public void itemStateChanged(ItemEvent e) {
        // The call's result is discarded; any selection change after setupListener, from the user
        // or from code, marks the document as modified.
        e.getSource();
        DNIPDoc.setIsModified(true);
    }

    public void focusLost(FocusEvent e) {
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Called back by all buttons. Determines which button was pressed and
     * invokes the corresponding procedure.
     */
    public void actionPerformed(ActionEvent e) {
        // Sends each click to its handler by identity of the source button; a click from any other
        // source is ignored.
        Object source = e.getSource();
        if (source == mdfOption) {
            processAddMultiDHCPOptions();
        } else if (source == delOption) {
            processDeleteOption();
        } else if (source == mdfSetting) {
            processAddMultiDHCPStatement();
        } else if (source == delSetting) {
            processDeleteStatement();
        }
    }

    protected void processAddMultiDHCPStatement() {
        // The dialog is built with the current working statements and the class type, and its
        // result is read once show() returns.
        DlgAddMultiLinuxDHCPStatements dlg = new DlgAddMultiLinuxDHCPStatements(
                DNIPDoc.DHCPCLASS, pFrame, dbStatements);
        DNIPUtility.centerScreen(pFrame, dlg);
        dlg.show();
        if (dlg.isOkClicked() == true) {
            LinuxStatement newStatements = dlg.getDHCPStatements();
            // Lease-time check by DHCPSubnetUtil; on failure the message E0149 is formatted with
            // the utility's maxleasetime and defaultleasetime values as arguments, and
            // dbStatements is left unchanged.
            if (!DHCPSubnetUtil.checkDefaultRange(newStatements)) {
                Object[] argument = { Long.toString(DHCPSubnetUtil.maxleasetime),
                        Long.toString(DHCPSubnetUtil.defaultleasetime) };
                String errMSG = MessageFormat.format(DNIPResources
                        .getDnipString("E0149"), argument);
                DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame,
                        DNIPResources.getDnipString("L3030") + ": ",
                                DNIPMessageBox.MB_ICON_ERROR, errMSG);
                dlg1.show();
                return;
            }

            // Second check on the low end of the lease values; it shows the unformatted E0149 text
            // and again keeps the earlier statements.
            if (!DHCPSubnetUtil.checkDefaultRangeMin(newStatements)) {
                // Show error
                DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame,
                        DNIPResources.getDnipString("L3030") + ": E0149",
                        DNIPMessageBox.MB_ICON_ERROR, DNIPResources
                        .getDnipString("E0149"));
                dlg1.show();
                return;
            }

            // Only a result that passes both checks replaces the working statements and redraws
            // the table; displayDHCPStatements clears the old model rows itself.
            dbStatements = newStatements;
            statementList.removeAll();
            displayDHCPStatements(statementList, dbStatements);
            DNIPDoc.setIsModified(true);
        }
    }

    /**
     * check the lease tiem values whenever while setting it through statments
     * tab
     */
    public static boolean checkDefaultRange(LinuxStatement newStatements) {
        // Looks at the "name value" entries for max-lease-time and default-lease-time. Both
        // present with max below default fails: "default-lease-time 3600" with "max-lease-time
        // 1800" returns false. Only a default present copies it into max-lease-time, so
        // "default-lease-time 3600" alone sets max-lease-time to "3600" and returns true. A null
        // list, only a max, or neither returns true unchanged.
        boolean isDefPresent = false;
        boolean isMaxPresent = false;
        int maxVal = -1;
        int defVal = -1;

        if (newStatements == null) {
            return true;
        }

        String[] newArray = newStatements.getStatement();
        // Entries without a space are skipped; the value after the first space must parse as an
        // int, or Integer.parseInt throws NumberFormatException. A name seen twice keeps its last
        // value.
        for (int i = 0; i < newArray.length; i++) {
            if (newArray[i].indexOf(' ') != -1) {
                if (newArray[i].substring(0, newArray[i].indexOf(' ')).equals(
                        "max-lease-time")) {
                    isMaxPresent = true;
                    maxVal = Integer.parseInt(newArray[i].substring(newArray[i]
                            .indexOf(' ') + 1));
                }
                if (newArray[i].substring(0, newArray[i].indexOf(' ')).equals(
                        "default-lease-time")) {
                    isDefPresent = true;
                    defVal = Integer.parseInt(newArray[i].substring(newArray[i]
                            .indexOf(' ') + 1));
                }
            }

        }

        if (isDefPresent && isMaxPresent) {
            if (maxVal < defVal) {
                return false;
            }
        } else if (isDefPresent && !isMaxPresent) {
            newStatements.setStatementValue(newStatements
                    .getStatementIndex("max-lease-time"), Integer
                    .toString(defVal));
        }

        return true;
    }

    /**
     * Deletes a DHCP statement from the list.
     */
    public void processDeleteStatement() {
        // The modified flag is set whenever deleteDHCPStatement returns true, which includes the
        // case where no row was selected.
        if (deleteDHCPStatement(statementList, dbStatements)) {
            DNIPDoc.setIsModified(true);
        }
    }

    /**
     * Adds a new DHCP option.
     */
    protected void processAddMultiDHCPOptions() {
        // The dialog gets the current working options and the global preferences; on OK both
        // dbOptions and the custom options are replaced by its results.
        DlgAddMultiLinuxDHCPOptions dlg = new DlgAddMultiLinuxDHCPOptions(pFrame,
                DNIPDoc.LinuxGlobalPreferences, dbOptions);

        DNIPUtility.centerScreen(pFrame, dlg);
        dlg.show();
        if (dlg.isOkClicked() == true) {
            dbOptions = dlg.getDHCPOptions();
            customoptions=dlg.getcustomoptions();
            // The redraw uses the returned custom options, so the table shows exactly what the
            // dialog produced.
            optionList.removeAll();
            LinuxDHCPOptionUtil.displayDHCPOptions(optionList,
                    DNIPDoc.LinuxGlobalPreferences, dbOptions, customoptions);
            DNIPDoc.setIsModified(true);
        }
    }

    /**
     * Deletes a DHCP option.
     */
    public void processDeleteOption() {
        // Deletion of the selected option rows and their removal from dbOptions is left to
        // LinuxDHCPOptionUtil; the flag is set only when it reports true.
        if (LinuxDHCPOptionUtil.processDeleteOption(optionList, dbOptions,
                option63, option82)) {
            DNIPDoc.setIsModified(true);
        }
    }

    /**
     * Called from <code>GetSummaryObject</code> when it is done retrieving
     * summaries.
     */
    public void getSummaryObjectComplete(Object obj, Vector summaries) {
    }

    /**
     * Returns the untyped first component of the given distinguished name, or
     * null if the name can't be parsed.
     */
    public static String getDisplayName(String name) {
        // A name the tokenizer rejects shows an error dialog and the method returns null;
        // otherwise it returns the untyped component at index 0.
        DirNameTokenizer dirName = null;
        try {
            dirName = new DirNameTokenizer(DNIPDoc.context, name);
        } catch (DNIPDBAccessException e) {
            new DNIPDBAccessError(DNIPDoc.mainFrame, e);
        }
        if (dirName != null)
            return dirName.getUntypedComponent(0);
        else
            return null;
    }

    /**
     * Displays the statement-value list to the table model specified by
     * stmtList.
     */
    public boolean displayDHCPStatements(DnipTable stmtList,
            LinuxStatement dbStmts) {
        // Clears and refills the given table's model; it always returns true.
        int tag;
        String strData;
        Vector rowData;

        DefaultTableModel stmtTableModel = (DefaultTableModel) stmtList
                .getModel();

        // clear current contents of the statement list
        for (int i = stmtTableModel.getRowCount() - 1; i > -1; i--) {
            stmtTableModel.removeRow(i);
        }
        // display each DHCP statement in the list
        if (dbStmts != null) {
            Statement statement = null;
            String strDesc = null;
            // Walks the fixed slots 0 to 9; each slot must return a Statement, and slots whose
            // value is null add no row.
            for (tag = 0; tag < 10; tag++) {
                statement = dbStatements.getStatement(tag);
                if (statement.getStatementValue() != null) {
                    strData = statement.getStatementValue();
                    rowData = new Vector();
                    // Concatenation with "" makes a null statement name show as the text "null".
                    rowData.addElement("" + statement.getStatementName());
                    rowData.addElement(strData);

                    stmtTableModel.addRow(rowData);
                }
            }
            // Rows are sorted after all additions, and the table is refreshed so the new model
            // contents appear.
            statementList.sortByColumn();
            statementList.updateUI();
        }
        return true;
    }

    /**
     * Deletes the currently selected statement (or statements) from the
     * dbStatements statement/value array. Also removes the row from the
     * statementList (table model).
     */
    public static boolean deleteDHCPStatement(DnipTable stmtList,
            LinuxStatement dbStmt) {
        // validate parameters
        if (stmtList == null) {
            // A null table returns false, so the caller leaves the modified flag alone.
            return false;
        }

        // make sure a row was selected
        int[] selected = stmtList.getSelectedRows();
        // No selection returns true without removing anything.
        if (selected.length == 0) {
            return true;
        }

        // get data model associated with the table
        DefaultTableModel dataModel = (DefaultTableModel) stmtList.getModel();

        // Process the selected rows in descending order, since removing a row
        // renumbers the rows after it.
        String strName;
        int tag;
        // Example: selected rows {1, 3} remove row 3 first and then row 1; going upward would
        // shift old row 3 to index 2 after row 1 was gone.
        for (int i = selected.length - 1; i >= 0; i--) {
            // The name in column 0 is mapped back to its statement slot, which is cleared in
            // dbStmt before the row leaves the model.
            strName = (String) dataModel.getValueAt(selected[i], 0);
            tag = dbStmt.getStatementIndex(strName);
            dbStmt.delStatement(tag);
            dataModel.removeRow(selected[i]);
        }

        // refresh the table
        stmtList.updateUI();
        return true;
    }

    /**
     * Only the comment area follows the flag; the expression, spawn choice, tables and buttons
     * keep their state.
     */
    protected void enabledEditableFields(boolean flag) {
        comment.setEnabled(flag);
    }
}
