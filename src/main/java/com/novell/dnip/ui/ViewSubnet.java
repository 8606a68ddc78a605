/*
 * Swing tab panel that loads one DHCP subnet from the directory, shows it on four tabs and writes
 * edits back. The tabs hold addressing and comment, lease time and boot file, the DHCP option
 * table, and address utilization. The constructor reads the subnet and its address range on a
 * SubnetRead thread while building the widgets, joins that thread, copies the loaded values into
 * the widgets and the db* fields, and only then attaches listeners. Most edit listeners mark
 * DNIPDoc modified. updateObject later clones the subnet, applies and validates the widget values,
 * and writes the address range and subnet back.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.BootFileParameters;
import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DHCPOptions;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.dbaccess.Option63;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryDHCPServer;
import com.novell.dnip.dbaccess.SummaryIPAddress;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummarySubnetPool;
import com.novell.dnip.dbaccess.SummaryZone;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DataModifiedListener;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipSpinButton;
import com.novell.dnip.util.DnipTable;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.IntTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.text.JTextComponent;

/**
 * Implements the listener interfaces itself, so one instance handles buttons, spin buttons,
 * choices, check boxes, the domain field's focus and the summary thread callback. Each handler
 * picks its branch from the event source.
 */
public class ViewSubnet extends ViewTabPanel
     implements ActionListener, AdjustmentListener,
     FocusListener, ItemListener, DataModifiedListener,
     GetSummaryObjectListener
{
    protected JFrame	    pFrame;
    protected String		subnetDN;
	protected DHCPNodeObject curNode;
    /**
     * Prefix for error dialogs; the EDHCP codes are appended after a colon.
     */
    protected String	    strError	= DNIPResources.getDnipString("L3030");
    protected DirContext  	dirContext	= null;
    /**
     * Filled by SubnetRead before initAddressing reads it, and replaced by the written copy after
     * each successful updateObject.
     */
    protected Subnet		subnet		= new Subnet();
	/**
	 * Also filled by SubnetRead; updateObject writes a clone of it only when the default DHCP
	 * server selection changes.
	 */
	protected AddressRange addressRange = new AddressRange();

    /**
     * Kept after the read so initAddressing can ask it for the default server reference.
     */
    protected SubnetRead	subnetRead	= null;
    protected Thread	    dbThread	= null;

    protected DnipLabel         subnetAddr   = new DnipLabel("");
    protected DnipLabel         subnetMask   = new DnipLabel("");
    protected DnipLabel     	subnetType   = new DnipLabel("");
    protected DnipChoice        dnsZone;

    protected DnipChoice    	subnetPool;
    protected DnipChoice    	defaultDHCPServer;
    protected DnipTextArea		comment;

    protected DnipCheckboxGroup	policyCBG;
    protected DnipCheckbox      policy;
    protected DnipCheckbox      policyPermanent;
    protected DnipCheckbox      policyTimed;
    protected IntTextField	    leaseDay;
    protected IntTextField	    leaseHour;
    protected IntTextField	    leaseMinute;
    protected DnipSpinButton 	leaseDaySpin;
    protected DnipSpinButton	leaseHourSpin;
    protected DnipSpinButton	leaseMinuteSpin;

    protected DnipCheckbox      bootOption;
    protected DomainNameTextField      domainName;
    protected DnipTextField     serverName;
    protected DnipTextField    	bootName;
    protected IPv4TextField     serverAddr;

    protected DnipTable         optionList;
    protected DnipButton		mdfOption;
    protected DnipButton		delOption;
    protected DnipButton		dftOption;

    /**
     * Values as read from the directory. updateObject compares the edits against dbZoneRef,
     * dbDomainName and dbDHCPServerRef to decide which related objects must be rewritten.
     */
    protected IPv4Address dbAddr = null;
    protected IPv4Address dbMask = null;
    protected Integer     dbType = null;
    protected SummaryObject[] dbZoneList       = null;
    protected SummaryObject[] dbSubnetPoolList = null;
    protected String      dbSubnetPoolRef = null;
    protected String      dbZoneRef = null;
    protected SummaryDHCPServer[] dbDHCPServerList  = null;
    /**
     * Compared with server display names, not DNs, both in initAddressing and in updateObject, and
     * set to the chosen display name after a save.
     */
    protected String      dbDHCPServerRef = null;
    protected String      dbComments = null;
    protected Long        dbLeaseTime = null;
    protected BootFileParameters dbBootParams = null;
    /**
     * Working copy of the subnet's DHCP options. The add dialog replaces it, the delete helper
     * edits it, and updateObject stores a clone of it.
     */
    protected DHCPOptions dbOptions = null;
    /**
     * Subnet type code, or -1 when the subnet has none; -1 also leaves the subnet pool choice
     * empty and disabled.
     */
    protected int		  nType = -1;
    /**
     * Display name of the zone selected in dnsZone; set in initZoneRef and read again from the
     * choice in updateZoneRef.
     */
    protected String      strZoneName = null;
    protected String      dbDomainName = null;
    /**
     * Last domain name the focus check accepted. focusLost compares against it, so the document is
     * marked modified only when the name really changes.
     */
    protected String      strDomainName = null;
    /**
     * Both are read from the locator in initDHCPOptions; null preferences mean the option table is
     * never filled.
     */
    protected GlobalPreferences globalPreferences = null;
    protected DHCPOptions locatorOptions = null;
    protected Option63 option63 = null;
    protected int         nSubCode = 0;

    /**
     * Passed to and returned by DHCPSubnetUtil.processComments on every comment edit. It is seeded
     * with the stored comment only when that is exactly 256 characters long, and overwritten with
     * the full text in updateObject.
     */
    protected String      newComments = null;

	/**
	 * Read-only output fields of the utilization tab, filled by getSummaryObjectComplete.
	 */
	DnipTextField	IPutilField = new DnipTextField(15);
	DnipTextField	totalIPField = new DnipTextField(15);
	DnipTextField	assignedIPField = new DnipTextField(15);
	DnipTextField	availableIPField = new DnipTextField(15);
	DnipTextField	manualIPField = new DnipTextField(15);
	DnipTextField	excludeIPField = new DnipTextField(15);
	DnipTextField	dynamicIPField = new DnipTextField(15);

	/**
	 * Starts a utilization count through calculateUtilization.
	 */
	DnipButton		calculateB = new DnipButton(DNIPResources.getDnipString("L3081"));


    /**
     * Runs the directory read concurrently with initUI, which touches no subnet data, and then
     * waits for it, because the init methods read subnet, addressRange and subnetRead.
     * setupListener comes last, so the setText and selection calls made while filling widgets do
     * not mark the document modified. The wait cursor stays on until everything is filled.
     */
    public ViewSubnet(String dn, JFrame f)
    {
		subnetDN = dn;
		pFrame = f;
		dirContext = DNIPDoc.context;

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

		// read the subnet in the background while the UI is being built
		subnetRead = new SubnetRead(subnetDN, pFrame, subnet, addressRange);
		dbThread   = new Thread(subnetRead);
		dbThread.start();

		initUI();
		
		curNode = (DHCPNodeObject)(DNIPDoc.tabDoc[DNIPDoc.DHCP].curNode.getUserData());

		if (dbThread.isAlive()) 
		{
			try 
			{	
				dbThread.join();
			} catch (InterruptedException ie) {}
		}
		// These run only after the join, since each reads from subnet or subnetRead.
		initAddressing();
		initSubnetOptions();
		initDHCPOptions();

		setupListener();

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
    }

    /**
     * Builds the four tabs in order: addressing and comment, lease time and boot file, DHCP option
     * table, and utilization. One GridBagLayout instance serves every panel; GridBagLayout keys
     * its constraints by component, so sharing it works. The labels created at field
     * initialization are replaced here, so only these instances are in the layout. Values arrive
     * later from the init methods.
     */
    public void initUI()
    {
		GridBagLayout gridbag = new GridBagLayout();
		String[] strings = new String[4];
		strings[0] = DNIPResources.getDnipString("L21");
		strings[1] = DNIPResources.getDnipString("L25");
		strings[2] = DNIPResources.getDnipString("L24");
		strings[3] = DNIPResources.getDnipString("L3070");

		ViewTab tab = new ViewTab();
		addTab(strings[0], tab);	

		subnetAddr   = new DnipLabel("");
		subnetMask   = new DnipLabel("");
		subnetType   = new DnipLabel("");
		dnsZone      = new DnipChoice();
		domainName	 = new DomainNameTextField(27);
		subnetPool   = new DnipChoice();
		defaultDHCPServer = new DnipChoice();

		ViewPanel topPanel = new ViewPanel();
		topPanel.setLayout(gridbag);
		// Blank labels reserve spacing above the addressing rows.
		DNIPUtility.constrain(topPanel, new DnipLabel("  "),
					0, 0, 1, 1, 0, 18, 1.,0., 0, 0, 5, 0);
		DNIPUtility.constrain(topPanel, new DnipLabel("   "),
					1, 0, 2, 1, 0, 18, 1.,0., 0, 0, 5, 0);	
		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources.getDnipString("L91")),
					0, 1, 1, 1, 0, 18, 1.,0., 0, 0, 5, 0);
		DNIPUtility.constrain(topPanel, subnetAddr,
					1, 1, 2, 1, 2, 18, 1.,0., 0, 0, 5, 0);
		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources.getDnipString("L92")),
					0, 2, 1, 1, 0, 18, 1.,0., 0, 0, 5, 0);
		DNIPUtility.constrain(topPanel, subnetMask,
					1, 2, 2, 1, 2, 18, 1.,0., 0, 0, 5, 0);
		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources.getDnipString("L97")),
					0, 3, 1, 1, 0, 18, 1.,0., 0, 0, 0, 0);
		DNIPUtility.constrain(topPanel, subnetType,
					1, 3, 2, 1, 2, 18, 1.,0., 0, 0, 0, 0);
		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources.getDnipString("L98")),
					0, 4, 1, 1, 0, 18, 1.,0., 10, 0, 5, 5);
		DNIPUtility.constrain(topPanel, dnsZone,
					1, 4, 2, 1, 2, 18, 1.,0., 10, 0, 5, 0);
		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources.getDnipString("L134")),
					0, 5, 1, 1, 0, 18, 1.,0., 0, 0, 5, 0);
		DNIPUtility.constrain(topPanel, domainName,
					1, 5, 2, 1, 2, 18, 1.,0., 0, 0, 5, 0);
		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources.getDnipString("L99")),
					0, 6, 1, 1, 0, 18, 1.,0., 0, 0, 5, 0);
		DNIPUtility.constrain(topPanel, subnetPool,
					1, 6, 2, 1, 2, 18, 1.,0., 0, 0, 5, 0);
		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources.getDnipString("L104")),
					0, 7, 1, 1, 0, 18, 1.,0., 0, 0, 0, 0);
		DNIPUtility.constrain(topPanel, defaultDHCPServer,
					1, 7, 2, 1, 2, 18, 1.,0., 0, 0, 0, 0);

		DnipGroupBox cmtPanel = new DnipGroupBox(DNIPResources.getDnipString("L49"));
		cmtPanel.setLayout(new FlowLayout());
		cmtPanel.setLayout(gridbag);

		// Five rows by forty columns inside a scroll pane, so longer comments scroll.
		comment	= new DnipTextArea(5, 40);
		JScrollPane commentSP = new JScrollPane(comment);
		comment.setEditable(true);
		
		DNIPUtility.constrain(cmtPanel, commentSP,
					0, 0, 1, 1, 1, 10, 1., 1., 0, 10, 5, 10);

		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab, topPanel,
					0, 0, 1, 2, 0, 18, 1.,0., 0, 10, 0, 0);
		DNIPUtility.constrain(tab, cmtPanel,
					0, 2, 1, 1, 1, 18, 1.,0., 15, 10, 0, 20);
		DNIPUtility.constrain(tab, new ViewPanel(),
					0, 3, 1, 1, 1, 18, 1.,1., 25, 0, 0, 0);

		tab = new ViewTab();
		add(strings[1], tab);

		DnipGroupBox leaseTimePanel = new DnipGroupBox(DNIPResources.getDnipString("L58"));
		leaseTimePanel.setLayout(gridbag);

		policyCBG = new DnipCheckboxGroup();

		// Both lease radio buttons share policyCBG, so selecting one clears the other; timed
		// starts selected.
		policyPermanent = new DnipCheckbox(DNIPResources.getDnipString("L59"), 
					policyCBG, false);
		policyTimed = new DnipCheckbox(DNIPResources.getDnipString("L60"), 
					policyCBG, true);

		// The field ranges match the spin limits in adjustmentValueChanged: 0 to 365 days, 0 to 23
		// hours and 0 to 59 minutes.
		leaseDay    = new IntTextField(4); 	
		leaseDay.setRange(0, 365);
		leaseHour   = new IntTextField(4); 	
		leaseHour.setRange(0, 23);
		leaseMinute = new IntTextField(4); 	
		leaseMinute.setRange(0, 59);

		leaseDaySpin    = new DnipSpinButton();
		leaseHourSpin   = new DnipSpinButton();
		leaseMinuteSpin = new DnipSpinButton();

		DNIPUtility.constrain(leaseTimePanel, policyPermanent,
					0, 0, 1, 1, 0, 18,   1., 0., 0, 20, 0, 0);
		DNIPUtility.constrain(leaseTimePanel, policyTimed,
					0, 1, 1, 1, 0, 18,   1., 0., 0, 20, 10, 0);
		DNIPUtility.constrain(leaseTimePanel, new DnipLabel(DNIPResources.getDnipString("L61")),
					1, 1, 1, 1, 2, 18,   1., 0., 0, 0, 0, 10);
		DNIPUtility.constrain(leaseTimePanel, leaseDay,
					2, 1, 2, 1, 2, 18,   1., 0., 0, 0, 10, 0);
		DNIPUtility.constrain(leaseTimePanel, leaseDaySpin,
					4, 1, 1, 1, 0, 18,   0., 0., 0, 0, 0, 0);
		DNIPUtility.constrain(leaseTimePanel, new DnipLabel(DNIPResources.getDnipString("L62")),
					5, 1, 1, 1, 0, 18,   1., 0., 0, 5, 10, 10);
		DNIPUtility.constrain(leaseTimePanel, leaseHour,
					6, 1, 2, 1, 2, 18,   1., 0., 0, 0, 0, 0);
		DNIPUtility.constrain(leaseTimePanel, leaseHourSpin,
					8, 1, 1, 1, 0, 18,   0., 0., 0, 0, 0, 0);
		DNIPUtility.constrain(leaseTimePanel, new DnipLabel(DNIPResources.getDnipString("L63")),
					9, 1, 1, 1, 0, 18,   1., 0., 0, 5, 10, 10);
		DNIPUtility.constrain(leaseTimePanel, leaseMinute,
					10, 1, 2, 1, 2, 18,   1., 0., 0, 0, 0, 0);
		DNIPUtility.constrain(leaseTimePanel, leaseMinuteSpin,
					12, 1, 1, 1, 0, 18,   0., 0., 0, 0, 0, 0);
		DNIPUtility.constrain(leaseTimePanel,
					new DnipLabel(DNIPResources.getDnipString("L198")),
					13, 1, 1, 1, 0, 18,   1., 0., 0, 5, 10, 10);

		ViewPanel mid2Panel = new ViewPanel();
		mid2Panel.setLayout(gridbag);

		// Toggling this box makes the three boot fields editable or read-only through
		// itemStateChanged.
		bootOption = new DnipCheckbox(DNIPResources.getDnipString("L66"));

		DNIPUtility.constrain(mid2Panel, bootOption,
					0, 0, 1, 1, 0, 18, 1.,0., 0, 0, 0, 0);

		ViewPanel bot1Panel = new ViewPanel();
		bot1Panel.setLayout(gridbag);

		serverName = new DnipTextField(40);
		serverAddr = new IPv4TextField();
		bootName   = new DnipTextField(40);

		DNIPUtility.constrain(bot1Panel, new DnipLabel(DNIPResources.getDnipString("L67")),
					0, 0, 1, 1, 0, 18, 1.,0., 0, 20, 10, 0);
		DNIPUtility.constrain(bot1Panel, serverAddr,
					1, 0, 1, 1, 0, 18, 1.,0., 0, 0, 10, 0);
		DNIPUtility.constrain(bot1Panel, new DnipLabel(DNIPResources.getDnipString("L68")),
					0, 1, 1, 1, 0, 18, 1.,0., 0, 20, 10, 0);
		DNIPUtility.constrain(bot1Panel, serverName,
					1, 1, 1, 1, 0, 18, 1.,0., 0, 0, 10, 0);
		DNIPUtility.constrain(bot1Panel, new DnipLabel(DNIPResources.getDnipString("L69")),
					0, 2, 1, 1, 0, 18, 1.,0., 0, 20, 10, 0);
		DNIPUtility.constrain(bot1Panel, bootName,
					1, 2, 1, 1, 0, 18, 1.,0., 0, 0, 10, 0);

		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab, leaseTimePanel,
					0, 0, 1, 3, 1, 18,   0., 0., 20, 10, 10, 10);
		DNIPUtility.constrain(tab, mid2Panel,
					0, 3, 1, 1, 1, 18,   1., 0., 10, 10, 10, 0);
		DNIPUtility.constrain(tab, bot1Panel,
					0, 4, 1, 3, 2, 18,   1., 0., 0, 10, 0, 0);
		DNIPUtility.constrain(tab, new ViewPanel(),
					0, 7, 1, 1, 1, 10,   1., 1., 0, 0, 0, 0);

		tab = new ViewTab();
		addTab(strings[2], tab);

		String[] strHeader = new String[3];
		strHeader[0] = DNIPResources.getDnipString("L71");		
		strHeader[1] = DNIPResources.getDnipString("L73");
		strHeader[2] = DNIPResources.getDnipString("L82");
		// Starts with no rows; initDHCPOptions and processAddMultiDHCPOptions fill it through
		// DHCPOptionUtil.
		optionList = new DnipTable(null, strHeader);
		JScrollPane scrollpane = JTable.createScrollPaneForTable(optionList);
		scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane.setPreferredSize(new Dimension(850, 200));

		ViewPanel top2Panel = new ViewPanel();
		top2Panel.setLayout(gridbag);

		DNIPUtility.constrain(top2Panel, scrollpane,
					0, 0, 1, 1, 1, 10, 1., 1., 0, 0, 0, 0);

		ViewPanel bot2Panel = new ViewPanel();
		mdfOption = new DnipButton(DNIPResources.getDnipString("L20_1"));
		delOption = new DnipButton(DNIPResources.getDnipString("L17"));
		dftOption = new DnipButton(DNIPResources.getDnipString("L36"));
		// Delete starts disabled; the selection listener in setupListener enables it once a row is
		// selected.
		delOption.setEnabled(false);
		bot2Panel.setLayout(new FlowLayout());
		bot2Panel.setLayout(gridbag);
		DNIPUtility.constrain(bot2Panel, mdfOption,
					0, 0, 1, 1, 0, 10, 1.,0., 0, 0, 0, 0);
		DNIPUtility.constrain(bot2Panel, delOption,
					1, 0, 1, 1, 0, 10, 1.,0., 0, 0, 0, 0);
		DNIPUtility.constrain(bot2Panel, dftOption,
					2, 0, 1, 2, 0, 10, 1.,0., 0, 0, 0, 0);

		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab, top2Panel,
					0, 0, 1, 6, 1, 10, 1., 1., 15, 15, 0, 15);
		DNIPUtility.constrain(tab, bot2Panel,
					0, 6, 1, 1, 2, 10,   1., 0., 15, 0, 0, 0);
		DNIPUtility.constrain(tab, new ViewPanel(),
					0, 7, 1, 1, 1, 10,   1., 1., 0, 0, 0, 0);

		tab = new ViewTab();
		addTab(strings[3], tab);

		tab.setLayout(gridbag);

		DnipGroupBox utilPanel = new DnipGroupBox(DNIPResources.getDnipString("L3080"), 1);
		utilPanel.setLayout(gridbag);

		IPutilField.setEditable(false);
		totalIPField.setEditable(false);
		assignedIPField.setEditable(false);
		availableIPField.setEditable(false);
		manualIPField.setEditable(false);
		dynamicIPField.setEditable(false);
		excludeIPField.setEditable(false);
		
		DNIPUtility.constrain(tab, new DnipLabel("  "),
					0, 0, 1, 1, 0, 18, 1.,0., 0, 0, 5, 0);
		DNIPUtility.constrain(tab, new DnipLabel("   "),
					1, 0, 2, 1, 0, 18, 1.,0., 0, 0, 5, 0);	

        // Each label pairs with the read-only field beside it, in the order the counts are written
        // by getSummaryObjectComplete.
        DNIPUtility.constrain(utilPanel, new DnipLabel(
					DNIPResources.getDnipString("L3071") + ":"), 
					0, 1, 1, 1, 0, 18, 1.,1., 0, 10, 5, 10);
        DNIPUtility.constrain(utilPanel, IPutilField,
					1, 1, 1, 1, 0, 17, 1.,0., 0, 15, 5, 0);

        DNIPUtility.constrain(utilPanel, new DnipLabel(
					DNIPResources.getDnipString("L3072") + ":"), 
					0, 2, 1, 1, 0, 18, 1.,1., 0, 10, 5, 10);
        DNIPUtility.constrain(utilPanel, totalIPField,
					1, 2, 1, 1, 0, 17, 1.,0., 0, 15, 5, 0);

        DNIPUtility.constrain(utilPanel, new DnipLabel(
					DNIPResources.getDnipString("L3073") + ":"), 
					0, 3, 1, 1, 0, 18, 1.,1., 0, 10, 5, 10);
        DNIPUtility.constrain(utilPanel, assignedIPField,
					1, 3, 1, 1, 0, 17, 1.,0., 0, 15, 5, 0);

        DNIPUtility.constrain(utilPanel, new DnipLabel(
					DNIPResources.getDnipString("L3074") + ":"), 
					0, 4, 1, 1, 0, 18, 1.,1., 0, 10, 5, 10);
        DNIPUtility.constrain(utilPanel, availableIPField,
					1, 4, 1, 1, 0, 17, 1.,0., 0, 15, 5, 0);


		DNIPUtility.constrain(utilPanel, new DnipLabel(
					DNIPResources.getDnipString("L3077") + ":"), 
					0, 5, 1, 1, 0, 18, 1.,1., 0, 10, 5, 10);
        DNIPUtility.constrain(utilPanel, excludeIPField,
					1, 5, 1, 1, 0, 17, 1.,0., 0, 15, 5, 0);

		DNIPUtility.constrain(tab, utilPanel,
					0, 1, 1, 1, 0, 18, 1.,0., 0, 10, 0, 0);

		DnipPanel detailsPanel = new DnipPanel();
		detailsPanel.setLayout(gridbag);

		// utilPanel is added to tab and then to detailsPanel. An AWT component has one parent, so
		// this second add moves it into detailsPanel.
		DNIPUtility.constrain(detailsPanel, utilPanel,
					0, 1, 1, 1, 0, 10, 1.,0., 5, 0, 5, 0);

		DNIPUtility.constrain(detailsPanel, calculateB,
					0, 2, 1, 1, 0, 10, 1.,0., 5, 0, 5, 0);

		DNIPUtility.constrain(tab, detailsPanel, 
					0, 2, 1, 1, 0, 18, 1.,0., 0, 10, 0, 0);

		DNIPUtility.constrain(tab, new ViewPanel(),
					0, 3, 1, 1, 1, 10,   1., 1., 0, 0, 0, 0);
    }

    /**
     * Wires every editable widget after the init methods have run. Choices, check boxes and spin
     * buttons report to this object. Each text field gets its own TextChangedListener. The domain
     * field also reports focus loss, so its value can be compared when the user leaves it.
     */
    void setupListener()
    {
		delOption.addActionListener(this);
		mdfOption.addActionListener(this);
		dftOption.addActionListener(this);

		serverAddr.addPanelDataModifiedListener(this);

		dnsZone.addItemListener(this);
		subnetPool.addItemListener(this);
		defaultDHCPServer.addItemListener(this);

		policyPermanent.addItemListener(this);
		policyTimed.addItemListener(this);
		bootOption.addItemListener(this);
		leaseDaySpin.addAdjustmentListener(this);
		leaseHourSpin.addAdjustmentListener(this);
		leaseMinuteSpin.addAdjustmentListener(this);

		leaseDay.getDocument().addDocumentListener(new TextChangedListener(leaseDay));
		leaseHour.getDocument().addDocumentListener(new TextChangedListener(leaseHour));
		leaseMinute.getDocument().addDocumentListener(new TextChangedListener(leaseMinute));

		serverName.getDocument().addDocumentListener(new TextChangedListener(serverName));
		bootName.getDocument().addDocumentListener(new TextChangedListener(bootName));

		comment.getDocument().addDocumentListener(new TextChangedListener(comment));

		domainName.getDocument().addDocumentListener(new TextChangedListener(domainName));
		domainName.addFocusListener(this);

		// Keeps Delete enabled exactly while at least one option row is selected.
		optionList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{	
				public void valueChanged (ListSelectionEvent e)
				{
					if(optionList.getSelectedRowCount() == 0)
					{
						delOption.setEnabled(false);
					}
					else
					{
						delOption.setEnabled(true);
					}
				}	
		});

		calculateB.addActionListener(this);
    }

    /**
     * Callback for serverAddr's panel data-modified notification; it marks the whole document
     * unsaved.
     */
    public synchronized void dataModified()
    {
		DNIPDoc.setIsModified(true);
    }

    /**
     * Copies the subnet's address, mask, type, zone, domain, pool, default server and comment into
     * the widgets and keeps the stored values in the db* fields. A stored pool or server reference
     * with no matching entry shows EDHCP91 or EDHCP92 and falls back to the L3064 entry. Returns
     * true on every path.
     */
    public boolean initAddressing()
    {
		dbAddr = (IPv4Address)subnet.getSubnetAddress();
		if(dbAddr != null)
		{
			String strAddress = dbAddr.toString();
			subnetAddr.setText(strAddress);
		}

		dbMask = (IPv4Address)subnet.getSubnetMask();
		if(dbMask != null)
		{
			String strMask = dbMask.toString();
			subnetMask.setText(strMask);   
		}

		// Type codes other than ITS_NONE, ITS_WAN and ITS_LAN leave the label blank. A null type
		// also disables the pool choice.
		dbType = subnet.getSubnetType(); 
		if(dbType != null)
		{
			nType = subnet.getSubnetType(); 
			if(nType == DBConstant.ITS_NONE)
			{
				subnetType.setText("");
			}
			else if(nType == DBConstant.ITS_WAN)
			{
				subnetType.setText(DNIPResources.getDnipString("L101"));
			}

			if(nType == DBConstant.ITS_LAN)
			{
				subnetType.setText(DNIPResources.getDnipString("L100"));
			}
		}
		else
		{
			nType = -1;
			subnetType.setText("");
			subnetPool.setEnabled(false);
		}

		// Fills dnsZone and sets dbZoneRef and strZoneName.
		initZoneRef();

		dbDomainName = subnet.getDomainName();
		if(dbDomainName != null)
		{
			domainName.setText(dbDomainName);
			// strDomainName starts equal to the stored name, so leaving the domain field unchanged
			// does not mark the document modified.
			strDomainName = new String(dbDomainName);
		} 
		if(nType != -1)
		{
			int size = 0;
			int index = 0;
		   	// The L3064 entry sits at index 0, ahead of the valid pools, and is the fallback
		   	// selection.
		   	subnetPool.addItem(DNIPResources.getDnipString("L3064"));
		   	dbSubnetPoolList = DHCPSummaryLinkListEntry.getSubnetPoolSummaryArray();
			if(dbSubnetPoolList != null)
			{
				size = dbSubnetPoolList.length;
		    	for (int i = 0; i < size; i++)
		    	{
					SummarySubnetPool sp = (SummarySubnetPool)dbSubnetPoolList[i];
					if(sp.getValidFlag() == true)
					{
			    		String strSubnetPool = sp.getDisplayName();
			    		subnetPool.addItem(strSubnetPool);
					}
	    	   	}     
			}
			// The stored reference is a DN. getDisplayName reduces it to its first untyped
			// component, which is compared with the display names in the choice. If getDisplayName
			// fails it returns null, no item equals null, and the EDHCP91 path runs.
			dbSubnetPoolRef = subnet.getSubnetPoolRef();
			if(dbSubnetPoolRef != null)
			{
				int count = subnetPool.getItemCount();
				String str = getDisplayName(dbSubnetPoolRef);
				for(index = 0; index < count; index++)
				{
					String str1 = (String)subnetPool.getItemAt(index);
					if(str1.equals(str))
					{
						subnetPool.setSelectedIndex(index);
						break;
					}
				}
				if(index >= count)
				{
					DNIPMessageBox b = new DNIPMessageBox(pFrame, 
						strError + ": EDHCP91", "EDHCP91");
					b.show();
					subnetPool.setSelectedItem(DNIPResources.getDnipString("L3064"));  
				}
			}
			else
			{
				subnetPool.setSelectedItem(DNIPResources.getDnipString("L3064"));
			}
		}

		// Server choice lists L3064 first, then each valid server's display name; a null stored
		// reference selects L3064.
		defaultDHCPServer.addItem(DNIPResources.getDnipString("L3064"));
		int serverCount = 0;
		int count = 0;
		dbDHCPServerList = (SummaryDHCPServer[])DNIPDoc.getServerSummaryArray();
		if(dbDHCPServerList != null)
		{
			serverCount = dbDHCPServerList.length;
			for (int i = 0; i < serverCount; i++)
			{
				SummaryDHCPServer s = dbDHCPServerList[i];
				if(s.getValidFlag() == true)
				{
					String strDHCPServer = s.getDisplayName();  
					defaultDHCPServer.addItem(strDHCPServer);
				}
			}
		}

		// Compared directly with the listed strings, so a match needs exactly the text of a
		// display name.
		dbDHCPServerRef = subnetRead.getDHCPServerRef();
		String strServerRef = dbDHCPServerRef;
		if(strServerRef == null)
			strServerRef = DNIPResources.getDnipString("L3064");
		count = defaultDHCPServer.getItemCount();
		
		int index;
		for(index = 0; index < count; index++)
		{
			if(strServerRef.equals((String)defaultDHCPServer.getItemAt(index)))
			{
				defaultDHCPServer.setSelectedIndex(index);
				break;
			}
		}
		if(index >= count)
		{
			DNIPMessageBox b = new DNIPMessageBox(pFrame, 
				strError + ": EDHCP92", "EDHCP92");
			b.show();
			defaultDHCPServer.setSelectedItem(DNIPResources.getDnipString("L3064"));  
		}

		dbComments = subnet.getComment();
		if(dbComments != null)
		{
			comment.insert(dbComments, 0);
			// A stored comment of exactly 256 characters seeds newComments for processComments;
			// any other length leaves it null.
			if(dbComments.length() == 256)
				newComments = new String(dbComments);
		}
		return true;
    }

    /**
     * Fills the lease and boot widgets. The fields start at 3 days, 0 hours and 0 minutes, and
     * that default stays when the stored lease is non-null but under 60 seconds. A timed lease is
     * split into whole days, hours and minutes, and leftover seconds are dropped. A null lease
     * time disables the whole lease group.
     */
    public boolean initSubnetOptions()
    {
		leaseDay.setText("3");
		leaseHour.setText("0");
		leaseMinute.setText("0");

		dbLeaseTime = subnet.getLeaseTime();
		if(dbLeaseTime != null)
		{
			long	lTime = dbLeaseTime.longValue();
			// 0xFFFFFFFF is stored for a permanent lease
			if((int)lTime == -1)
			{
				policyPermanent.setSelected(true);
				this.enablePolicyTimed(false);
			}
			else if(lTime >= 60)
			{
				// Example: 93784 seconds gives 1563 minutes, so minute = 1563 % 60 = 3; then 26
				// hours, so hour = 26 % 24 = 2 and day = 26 / 24 = 1. The result is 1 day 2 hours
				// 3 minutes, and the 4 extra seconds are lost.
				int lMinute, lHour, lDay;

				policyTimed.setSelected(true);
				lTime   /= 60;
				lMinute	 = (int)lTime % 60;
				lTime   /= 60;
				lHour	 = (int)lTime % 24;
				lDay	 = (int)lTime / 24;

				leaseDay.setText(""+lDay);
				leaseHour.setText(""+lHour);
				leaseMinute.setText(""+lMinute);
			}
		}
		else
		{
			this.enableleaseTimePanel(false);
		}

		// When boot parameters are present the box starts checked with editable fields; when
		// absent it starts unchecked with read-only fields.
		dbBootParams = subnet.getBootParameters();
		if(dbBootParams != null)
		{
			IPv4Address addr = dbBootParams.getServerIPAddress();
			if((addr != null) && (addr instanceof IPv4Address))
			{
				IPv4Address v4Addr = addr;
				serverAddr.setText(v4Addr.toString());
			}
			serverName.setText(dbBootParams.getFileServerName());
			bootName.setText(dbBootParams.getBootFileName());
			bootOption.setSelected(true);
		}
		else
		{
			bootOption.setSelected(false);
			setBootOptionEditable(false);
		}

		return true;
    }

    /**
     * Lists valid zones of type 0 under the L3064 entry, leaving out any zone named RootServerInfo
     * in any letter case. The first listed zone whose DN equals the stored zone reference names
     * the selection. With no match the selection falls back to L3064 without a message, unlike
     * pools and servers.
     */
    public boolean initZoneRef()
    {
	   	dnsZone.addItem(DNIPResources.getDnipString("L3064"));

		dbZoneList = DNSSummaryLinkListEntry.getZoneSummaryArray();
		dbZoneRef = subnet.getDNSZoneRef();	
		if(dbZoneList != null)
		{
			int size = dbZoneList.length;
        	for (int i = 0; i < size; i++)
        	{
				SummaryZone z = (SummaryZone)dbZoneList[i];
				if(z.getValidFlag() == true
				   && z.getType().intValue() == 0)
				{
					String strZone = z.getDisplayName();
	
					if(!strZone.equalsIgnoreCase("RootServerInfo"))
					{
			    		dnsZone.addItem(strZone);
						// The null check keeps the first matching zone.
						if(dbZoneRef != null
					   	   && strZoneName == null
					   	   && dbZoneRef.equals(z.getDN()))
		   				{
							strZoneName = strZone;
		   				}
	   				}
				}
        	}

			if(strZoneName == null)
			{
				strZoneName = DNIPResources.getDnipString("L3064");
			}

			dnsZone.setSelectedItem(strZoneName);
			
			return true;
		}
		return true;
    }

    /**
     * Reads only the preferences and options attributes of the locator. A read failure shows an
     * error dialog; if the preferences are then null, the option table stays empty and dbOptions
     * stays null. The subnet's options are rebuilt from their byte array into a new DHCPOptions
     * object, so the dialogs edit dbOptions while subnet keeps its own object until updateObject
     * replaces it.
     */
    public boolean initDHCPOptions()
    {
		Locator locator = new Locator();

		try
		{
			String[] locatorAttr = {"dNIPCfgPreferences", "dNIPConfigOptions"}; 
			locator.read(DNIPDoc.context, DNIPDoc.locator.getDN(), locatorAttr);

			globalPreferences = locator.getCfgPrefs();
			locatorOptions = locator.getDHCPOptions();
		}
        catch(DNIPDBAccessException e)
        {
	   		DNIPDBAccessError dbError = new DNIPDBAccessError(pFrame, strError, e);
        }

		if(globalPreferences == null)
		{
			return true;
		}

		DHCPOptions oldDBOptions = subnet.getDHCPOptions();
		if(oldDBOptions != null)
		{
			dbOptions = new DHCPOptions(oldDBOptions.getByteArray());
		}

		DHCPOptionUtil.displayDHCPOptions(optionList, globalPreferences, dbOptions);
		return true;
    }

    /**
     * Makes the three boot fields editable or read-only together; their text is kept either way.
     */
    protected void setBootOptionEditable(boolean flag)
    {
      serverAddr.setEditable(flag);
      serverName.setEditable(flag);
      bootName.setEditable(flag);
    }

    /**
     * Works on a clone of subnet, so the loaded state changes only after the directory writes
     * succeed. The steps run in this order: zone and domain, pool, default server, comment, lease
     * time, boot file, options. The first failing check returns at once, but updateZoneRef may
     * already have updated address range host blocks through DHCPSubnetUtil by then.
     */
    public int updateObject()
    {
		// Returns 0 on success and 1 after a directory write error, which beeps. Returns -1 when the
		// domain name or a range server check fails, 1 for a bad boot server address, or the code
		// from lease time validation.
		int			rtnCode = 0;

        AddressRange newAddressRange = null;

		Subnet newSubnet = (Subnet)subnet.clone();

		// Summary of the subnet's address ranges; both the zone step and the server step use it.
		SummaryObject[] sortedRangeList =
			DHCPSummaryLinkListEntry.getAddrRangeSummaryArray(subnetDN);

		if ( updateZoneRef(newSubnet, sortedRangeList) == false)
			return -1;

        String newSubnetPoolRef = null;
		String strPool = (String)subnetPool.getSelectedItem();
		// Any selection other than L3064 came from dbSubnetPoolList, so the list is non-null here.
		// No match leaves the pool reference null. Without a subnet type the choice is empty and
		// the stored pool reference is kept.
		if(strPool == null)
			newSubnetPoolRef = subnet.getSubnetPoolRef();
		else if(!strPool.equals(DNIPResources.getDnipString("L3064")))  
		{
    		int size = dbSubnetPoolList.length;
			for (int i = 0; i < size; i++)
			{
				SummarySubnetPool z = (SummarySubnetPool)dbSubnetPoolList[i];
				if(z.getValidFlag() == true
				   && strPool.equals(z.getDisplayName()))
				{
					newSubnetPoolRef = z.getDN();
					break;
				}
			}
		}
		newSubnet.setSubnetPoolRef(newSubnetPoolRef);

		// adUpdateFlag marks that addressRange's server reference must be rewritten. Clearing a
		// stored server first checks the ranges with updateRangeServers(..., false), which returns
		// -1 if any range needs a server. Choosing a server where none was stored only looks up
		// its DN. Switching to another server looks up its DN and moves the matching ranges to it.
		// An unchanged selection changes nothing.
		boolean adUpdateFlag = false;
        String newDHCPServerRef = null;
		String strServer = (String)defaultDHCPServer.getSelectedItem();

		if(strServer.equals(DNIPResources.getDnipString("L3064")))
		{
			strServer = null;
		}
		if(strServer == null)
		{
			if(dbDHCPServerRef != null)
			{
				if((rtnCode = updateRangeServers(null, sortedRangeList, 
					false)) != 0)
				{
					return rtnCode;
				}
				// newDHCPServerRef stays null here, so the address range's server reference is
				// cleared.
				adUpdateFlag = true;
			}
		}
		else if(dbDHCPServerRef == null)
		{
			if(strServer != null)
			{
				adUpdateFlag = true;			
			}
			newDHCPServerRef = getDHCPServerDN(strServer);
		}
		else if(!strServer.equals(dbDHCPServerRef))
		{
			adUpdateFlag = true;						
			newDHCPServerRef = getDHCPServerDN(strServer);
			updateRangeServers(newDHCPServerRef, sortedRangeList, true);
		}

		if(adUpdateFlag == true)
		{
			// The clone carries the new server DN, or null when the server was cleared.
			newAddressRange = (AddressRange)addressRange.clone();
			newAddressRange.setDHCPServerRef(newDHCPServerRef);
		}

		newComments = comment.getText();
		// An empty text area stores no comment rather than an empty string.
		if(newComments.length() == 0)
		{
			newSubnet.setComment(null);
		}
		else
		{
			newSubnet.setComment(newComments);
		}

		// Sets the lease time on newSubnet; a nonzero code comes from the failing field's
		// validation.
		if( (rtnCode = updateLeaseTime(newSubnet)) != 0)
		{
			return rtnCode;
		}

		if (bootOption.isSelected())
		{
			String strServerIP = serverAddr.getText();
			IPv4Address v4Addr = null;

			if(strServerIP.length() >0)
			{

				if(DHCPSubnetUtil.validateAddress(serverAddr, strServerIP) != 0)
				{
					serverAddr.requestFocus();
					return 1;
				}

				// Read again after validateAddress, which is handed the field itself, so the
				// parsed text is whatever the field holds after validation.
				strServerIP = serverAddr.getText();

				v4Addr = new IPv4Address(strServerIP);
			}

			String	strServerName = serverName.getText();
			if(strServerName.length() == 0)
			{
				strServerName = null;
			}

			String	strBootName = bootName.getText();
			if(strBootName.length() == 0)
			{
				strBootName = null;
			}

			// With all three boot values empty, a checked box still stores no boot parameters.
			if(v4Addr == null
			   && strServerName == null
			   && strBootName == null)
			{
				newSubnet.setBootParameters(null);
			}
			else
			{
				newSubnet.setBootParameters(
					new BootFileParameters(v4Addr,
										   strServerName,
										   strBootName));
			}
		}
		else
		{
			newSubnet.setBootParameters(null);
		}

		// A clone keeps newSubnet's options separate from dbOptions, which later dialogs keep
		// editing.
		newSubnet.setDHCPOptions(dbOptions == null ? null : (DHCPOptions) dbOptions.clone());

		try
		{
			// The address range is written first; if that write throws, the subnet write is
			// skipped and subnet keeps its old value. After success the fields are swapped to the
			// written copies, so the next updateObject compares against what is stored.
			// dbDHCPServerRef gets the chosen display name, or null when the server was cleared.
			if(adUpdateFlag == true)
			{
				addressRange.update(DNIPDoc.context, newAddressRange);
				addressRange = newAddressRange;
				dbDHCPServerRef = strServer;
			}
			subnet.update(DNIPDoc.context, newSubnet);
			subnet = newSubnet;
		}
        catch (DNIPDBAccessException e)
        {
			Toolkit.getDefaultToolkit().beep();
	   		DNIPDBAccessError dbError = new DNIPDBAccessError(pFrame, e);
	   		rtnCode = 1;
        }
		return rtnCode;
	}

    /**
     * Walks the subnet's address ranges and acts only on valid ones of type AR_LAN_ANY or
     * AR_LAN_AUTOMATIC. With updateFlag false, any such range blocks the change: a beep, EDHCP134,
     * focus back to the server choice, and -1. With updateFlag true, each such range is read for
     * its server reference attribute only, cloned, given strServer and written; a failed range is
     * reported and the loop moves on. A null list returns 0.
     */
    protected int updateRangeServers(String strServer,
		SummaryObject[] sortedRangeList, boolean updateFlag)
	{
   		int rangeListSize = 0;
		String strDN;

   		if (sortedRangeList != null)
   		{
			rangeListSize = sortedRangeList.length;
   	    	for (int i = 0; i < rangeListSize; i++)
       		{
				SummaryAddressRange r = 
					(SummaryAddressRange)sortedRangeList[i];
				if(r.getValidFlag() != true)
				{
					continue;
				}
  				Integer dbType = r.getRangeType();
  				// A valid range without a type ends the walk with 0, so ranges after it are not
  				// checked.
  				if(dbType == null)
				{
					return 0;
				}

				int nType = dbType.intValue();

				if(nType == DBConstant.AR_LAN_ANY ||
					nType == DBConstant.AR_LAN_AUTOMATIC)
				{
					if(updateFlag == false)
					{
						Toolkit.getDefaultToolkit().beep();
						DNIPMessageBox b = new DNIPMessageBox(pFrame, 
							strError + ": EDHCP134", "EDHCP134");
						b.show();
						defaultDHCPServer.requestFocus();
						return -1;
					}
					else
					{
						strDN = r.getDN();

						AddressRange ar = new AddressRange();
						String[] attribs = {"dNIPDHCPServerReference"};

						try 
						{
							ar.read(DNIPDoc.context, strDN, attribs);
		
							ar.getDHCPServerRef();
		
							AddressRange newAR = (AddressRange)ar.clone();
							newAR.setDHCPServerRef(strServer);
		
							ar.update(DNIPDoc.context, newAR);
						}
						catch (DNIPDBAccessException e)
						{
							Toolkit.getDefaultToolkit().beep();
							DNIPDBAccessError dbError = new DNIPDBAccessError(pFrame, e);
						}
					}
				}
			}
		}
   		return 0;
    }

    /**
     * Sets newSubnet's zone DN and domain name from the widgets, and returns false only when a
     * non-empty domain name fails validation. The selection is mapped back to a DN by a
     * case-insensitive display-name match among valid type-0 zones; L3064 or no match stores null.
     * DHCPSubnetUtil.compareName then compares old and new zone and domain.
     */
    protected boolean updateZoneRef(Subnet newSubnet, SummaryObject[] sortedRangeList)
    {
		String newDNSZoneRef= null;
		String newDomainName = domainName.getText();

		strZoneName = (String)dnsZone.getSelectedItem();
		if(!strZoneName.equals(DNIPResources.getDnipString("L3064")))
		{  
			// dbZoneList is non-null here, since any entry other than L3064 came from it in
			// initZoneRef.
			int size = dbZoneList.length;
        	for (int i = 0; i < size; i++)
        	{
				SummaryZone z = (SummaryZone)dbZoneList[i];

				if(z.getValidFlag() == true
				   && z.getType().intValue() == 0
				   && strZoneName.equalsIgnoreCase(z.getDisplayName()))
				{
					newDNSZoneRef= z.getDN();
					break;
				}
			}
		}
		newSubnet.setDNSZoneRef(newDNSZoneRef);

		if(newDomainName.length() == 0)
		{
			newDomainName = null;
		}
		else
		{
			if(DHCPSubnetUtil.validateDomainName(domainName, newDomainName) != 0)
			{
				return false;
			}
		}

		newSubnet.setDomainName(newDomainName);

        int actionCodeZ = DHCPSubnetUtil.compareName(newDNSZoneRef, dbZoneRef);
        int actionCodeD = DHCPSubnetUtil.compareName(newDomainName, dbDomainName);

		// Only the pairs 0 and 0, or 4 and 4, stop here. Example: zone code 0 with domain code 4
		// is neither pair, so the address ranges are processed.
		if( actionCodeZ == 0 &&
			actionCodeD == 0 )
    	{
		    return true;
		}
		if(actionCodeZ == 4 && actionCodeD == 4)
		{
			return true;
		}

        updateAddressRanges(sortedRangeList, actionCodeZ, actionCodeD,
                                newDomainName, newDNSZoneRef);
        updateIPAddresses(sortedRangeList);

		return true;
	}

    /**
     * Applies a zone or domain change to the host blocks of ranges that name hosts automatically;
     * nothing happens unless at least one such range exists. Each valid AR_DYNAMIC_AUTO_NAME range
     * with both end addresses and an auto host name is handled as follows. Code 2 from either
     * comparison skips it. Otherwise code 1 from either calls doBlockIPAssignment with 0.
     * Otherwise code 3 from either calls it with 1, and if that does not return 1, deletes the old
     * block using the stored domain, zone DN and old zone name.
     */
    protected boolean updateAddressRanges( SummaryObject[] sortedRangeList,
	int actionCodeZ, int actionCodeD, String strDomainName, String strZoneDN)
    {
		long nStart = 0;
		long nEnd	= 0;
		String zoneDisplayName = null;
		String oldZoneDisplayName = null;
   		int rangeListSize = 0;

   		if (sortedRangeList != null)
   		{
			rangeListSize = sortedRangeList.length;

			if ( ! anyDynamicAutoNameRangeType(sortedRangeList, rangeListSize))
			{
				return true;
			}
			// Display names of the new and old zones for the block calls, both looked up in the
			// same zone list.
			zoneDisplayName = DHCPSubnetUtil.getZoneDisplayName(dbZoneList, strZoneDN);
			oldZoneDisplayName = DHCPSubnetUtil.getZoneDisplayName(dbZoneList,dbZoneRef);
	    	for (int i = 0; i < rangeListSize; i++)
	    	{
   		    	SummaryAddressRange addrRange = (SummaryAddressRange)sortedRangeList[i];

				if(addrRange.getValidFlag() != true)
				{
					continue;
				}
  				Integer dbType = addrRange.getRangeType();
  				if(dbType == null)
	   			{
	    			continue;
	   			}
				int nType = dbType.intValue();

				// only ranges that create host names automatically
				if(nType != DBConstant.AR_DYNAMIC_AUTO_NAME)
				{
					continue;
				}

				IPv4Address dbRangeStart = (IPv4Address)(addrRange.getStartAddr());
				IPv4Address dbRangeEnd   = (IPv4Address)(addrRange.getEndAddr());

				if(dbRangeStart == null || dbRangeEnd == null)
				{
					continue;
				}

				nStart = dbRangeStart.getIP();
				nEnd   = dbRangeEnd.getIP();

				String strHostName = getRangeHostName(addrRange);
				if ( strHostName == null)
				{
					continue;
				}

				if(actionCodeZ == 2 || actionCodeD == 2)
				{
					continue;
				}

				if(actionCodeZ == 1 || actionCodeD == 1)
				{
    				if( DHCPSubnetUtil.doBlockIPAssignment(nStart, nEnd, strHostName, strDomainName, strZoneDN, zoneDisplayName, 0, true) == 1)
					{}
				}
                else
				if((actionCodeZ == 3
				   || actionCodeD == 3)
				   && DHCPSubnetUtil.doBlockIPAssignment(nStart, nEnd, strHostName, strDomainName, strZoneDN, zoneDisplayName, 1, true) != 1)
				{
	    	    	// Reached when neither code is 1, either is 3, and the new assignment did not
	    	    	// return 1; for example zone code 0 with domain code 3.
	    	    	DHCPSubnetUtil.doBlockIPDeletion(nStart, nEnd, strHostName, dbDomainName, dbZoneRef, oldZoneDisplayName, 1);
				}
			}
		}

		return true;
   	}

    protected boolean updateIPAddresses( SummaryObject[] sortedRangeList)
	{
		return true;
	}

    /**
     * Stores the lease in seconds on newSubnet and returns 0, or returns the first nonzero code
     * from validating the day, hour and minute fields. Empty fields count as 0, and an all-zero
     * lease becomes 3 days.
     */
    protected int updateLeaseTime(Subnet newSubnet)
    {
		long newLeaseTime = 0;
		int rtnCode = 0;


		// The permanent value reads back in initSubnetOptions as (int) -1, the same 0xFFFFFFFF.
		if(policyPermanent.isSelected())
		{
			// permanent lease
			newLeaseTime = 4294967295L;
		}
		else
		{
			String strDay = leaseDay.getText();
			String strHour = leaseHour.getText();
			String strMinute = leaseMinute.getText();

			if((rtnCode = DHCPSubnetUtil.validateIntTextField(leaseDay, strDay)) != 0)
			{
				return rtnCode;
			}
			if((rtnCode = DHCPSubnetUtil.validateIntTextField(leaseHour, strHour)) != 0)
			{
				return rtnCode;
			}
			if((rtnCode = DHCPSubnetUtil.validateIntTextField(leaseMinute, strMinute)) != 0)
			{
				return rtnCode;
			}

			if( strDay.equals("")) strDay = "0";
			if( strHour.equals("")) strHour = "0";
			if( strMinute.equals("")) strMinute = "0";

			int day 	= Integer.parseInt(strDay);
			int hour 	= Integer.parseInt(strHour);
			int minute 	= Integer.parseInt(strMinute);

			// All zeros: day = 3 gives 60 * 72 = 4320 minutes, which is 259200 seconds.
			if ( day==0 && hour == 0 && minute == 0)
			{
				day = 3;
			}

			// lease time in seconds
			newLeaseTime = minute + 60*(hour + 24*day);
			// Minutes to seconds. Example: 1 day 2 hours 3 minutes gives 3 + 60 * (2 + 24) = 1563
			// minutes, times 60 = 93780 seconds. Values at the field limits of 365, 23 and 59 give
			// 527039 minutes, well inside int range before widening.
			newLeaseTime *= 60;
		}

		newSubnet.setLeaseTime( new Long(newLeaseTime));
		return 0;
    }

    /**
     * Reads only the auto host name start attribute of one range. A read error gives null, which
     * makes updateAddressRanges skip that range.
     */
    protected String getRangeHostName( SummaryAddressRange addrRange)
    {
		String  hostName = null;

		String	rangeDN = addrRange.getDN();
		String[] attribs = {"dNIPAutoHostNameStart"};
		AddressRange ar = new AddressRange();

		try
		{
			ar.read(DNIPDoc.context, rangeDN, attribs);
			hostName = ar.getAutoHostName();
		}
		catch(DNIPDBAccessException e) {}

    	return hostName;
    }

    /**
     * Returns true as soon as a valid range of type AR_DYNAMIC_AUTO_NAME is found among the first
     * rangeListSize entries. Invalid ranges are skipped, but a valid one with no type ends the
     * search with false, even if a later range would match.
     */
    protected boolean anyDynamicAutoNameRangeType(SummaryObject[] sortedRangeList, int rangeListSize)
	{
   		for (int i = 0; i < rangeListSize; i++)
       	{
			SummaryAddressRange r = (SummaryAddressRange)sortedRangeList[i];
			if(r.getValidFlag() != true)
			{
				continue;
			}
  			Integer dbType = r.getRangeType();
  			if(dbType == null)
			{
				return false;
			}

			int nType = dbType.intValue();

			if( nType == DBConstant.AR_DYNAMIC_AUTO_NAME)
			{
				return true;
			}
    	}
    	return false;
	}

    /**
     * Maps a display name to the DN of the first valid server with exactly that name, or null if
     * there is none. It is called only with a selection other than L3064, which exists only when
     * dbDHCPServerList was non-null.
     */
    protected String getDHCPServerDN(String strServer)
    {
		String newDHCPServerRef = null;
    	int size = dbDHCPServerList.length;
		for (int i = 0; i < size; i++)
		{
			SummaryDHCPServer z = dbDHCPServerList[i];

			if(z.getValidFlag() == true
			   && strServer.equals(z.getDisplayName()))
			{
				newDHCPServerRef = z.getDN();
				break;
			}
		}
		
		return newDHCPServerRef;
    }

    /**
     * Opens the multi-option dialog on the current dbOptions and the subnet mask. On OK, dbOptions
     * becomes the dialog's result and the table is cleared and redrawn from it; on cancel nothing
     * changes.
     */
    protected void processAddMultiDHCPOptions()
    {
		DlgAddMultiDHCPOptions dlg = new DlgAddMultiDHCPOptions(pFrame, globalPreferences, dbOptions, 2, dbMask);

		DNIPUtility.centerScreen(pFrame, dlg);
		dlg.show();

		if(dlg.isOkClicked())
		{
			dbOptions = dlg.getDHCPOptions();

			optionList.removeAll();
			DHCPOptionUtil.displayDHCPOptions(optionList, globalPreferences, dbOptions);

			DNIPDoc.setIsModified(true);
		}
    }

    /**
     * Hands the removal of the selected rows, from both the table and dbOptions, to
     * DHCPOptionUtil. The document is marked modified only when that helper reports a deletion.
     */
    public void processDeleteOption()
    {
		if(DHCPOptionUtil.processDeleteOption(optionList, dbOptions, option63) == true)
		{
			DNIPDoc.setIsModified(true);
		}
    }

    /**
     * Shows the locator-level options read in initDHCPOptions; nothing from the dialog is read
     * back.
     */
    public void processDefaultOption()
    {
		DlgDefaultDHCPOptions dlg = new DlgDefaultDHCPOptions(pFrame, globalPreferences, locatorOptions);

		DNIPUtility.centerScreen(pFrame, dlg);
		dlg.show();
    }

    /**
     * When a zone is chosen and the domain field is empty, copies the zone name into the field.
     * Updating strDomainName as well means the next focus loss on the domain field sees no change.
     * The setText itself still marks the document modified through the text listener.
     */
    public void processDNSZone()
    {
		String strZone = (String)dnsZone.getSelectedItem();
		String strDomain = domainName.getText();

		if(!strZone.equals(DNIPResources.getDnipString("L3064")) 
		   && strDomain.equals(""))
		{
	    	domainName.setText(strZone);
	    	strDomainName = strZone;
		}
    }

    /**
     * Returns true when DHCPSubnetUtil accepts strDomain for the domain field.
     */
    protected boolean validateDomainName(String strDomain, String strZone, boolean updateFlag)
    {
		if(DHCPSubnetUtil.validateDomainName(domainName, strDomain) != 0)
		{
			return false;
		}

		return true;
    }

    public void processPolicy()
    {
		this.enableleaseTimePanel(policy.isSelected());
    }

    /**
     * Choosing permanent disables the day, hour and minute inputs; clearing it enables them.
     */
    public void enablePolicyPermanent(boolean flag)
    {
		if(flag == true)
		{
			this.enablePolicyTimed(false);
		}
		else
		{
			this.enablePolicyTimed(true);
		}
    }

    /**
     * Enables or disables the three lease fields and their spin buttons together.
     */
    public void enablePolicyTimed(boolean flag)
    {
		leaseDay.setEnabled(flag);
		leaseHour.setEnabled(flag);
		leaseMinute.setEnabled(flag);

		leaseDaySpin.setEnabled(flag);
		leaseHourSpin.setEnabled(flag);
		leaseMinuteSpin.setEnabled(flag);
    }

    /**
     * Enables or disables both lease radio buttons. The day, hour and minute inputs are enabled
     * only when the group is enabled and timed is selected, so a disabled group leaves them
     * disabled.
     */
    public void enableleaseTimePanel(boolean flag)
    {
		policyTimed.setEnabled(flag);
		policyPermanent.setEnabled(flag);

		if(flag == true && policyTimed.isSelected())
		{
			enablePolicyTimed(true);
		}
		else
		{
			enablePolicyTimed(false);
		}
    }



    /**
     * One instance per text component; every insert, remove or attribute change marks the document
     * modified. Only the comment area also passes its text through DHCPSubnetUtil.processComments,
     * whose result replaces newComments.
     */
    class TextChangedListener implements DocumentListener
    {
		public TextChangedListener(JTextComponent tf)
		{
	    	thisTextField = tf;
		}

		JTextComponent thisTextField;

		public void changedUpdate(DocumentEvent e)
		{
			textValueChanged();
		}
		public void insertUpdate(DocumentEvent e)
		{
			textValueChanged();
		}
		public void removeUpdate(DocumentEvent e)
		{
			textValueChanged();
		}

		void textValueChanged()
		{
	    	// Identity comparison, so only the instance attached to comment takes this branch.
	    	if (thisTextField == comment)
	    	{
				newComments = DHCPSubnetUtil.processComments(comment, newComments);
	    	}
			DNIPDoc.setIsModified(true);
		}
    }

	/**
	 * Any item event from a registered choice or check box marks the document modified, including
	 * pool and server changes that need no further handling. The boot box toggles its fields and
	 * lays out the panel again. The lease radio buttons enable or disable the timed fields, and a
	 * zone change may prefill the domain name.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		DNIPDoc.setIsModified(true);

		if (source == bootOption)
		{
			setBootOptionEditable(bootOption.isSelected());
			invalidate();
			validate();
			repaint();
		}

		if(source == policyPermanent)
		{
			enablePolicyPermanent(policyPermanent.isSelected());
		}
		else if(source == policyTimed)
		{
			enablePolicyTimed(policyTimed.isSelected());
		}
		else if(source == dnsZone)
		{		
			processDNSZone();
		}
       
	}

	/**
	 * Steps the text field tied to the spin button up or down by one, clamped between 0 and a
	 * maximum of 365 days, 23 hours, or the default 59 for minutes. Empty text counts as 0. Text
	 * outside the range is pulled back to the nearer limit rather than stepped, so a day field
	 * holding 400 becomes 365 on either button. Any adjustment event marks the document modified,
	 * even one from an unknown source.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		int min = 0;
		int max = 59;
		IntTextField editText;

		DNIPDoc.setIsModified(true);
		Object source = e.getSource();
		if (e.getAdjustable() == leaseDaySpin)
		{
	    	editText = leaseDay;
	    	max=365;
		}
	  
		else if (e.getAdjustable() == leaseHourSpin)
		{
	    	editText = leaseHour;
	    	max=23;
		}
		else if (e.getAdjustable() == leaseMinuteSpin)
		{
	    	editText = leaseMinute;
		}
		else
		{    
			return;
		}    

		int val = editText.getText().length() == 0 ? 0 : new Integer(editText.getText()).intValue(); 
		if (e.getAdjustmentType() == AdjustmentEvent.UNIT_INCREMENT)
		{
	    	if (val < min)
	    	{
				editText.setText(""+min);
	    	}
	    	else if (val < max)
	    	{
	    		editText.setText(""+(++val));
	    	}
	    	else
	    	{
	    		editText.setText(""+max);
	    	}	      
		}
		else if (e.getAdjustmentType() == AdjustmentEvent.UNIT_DECREMENT)
		{
	    	if (val > max)
	    	{
		  		editText.setText(""+max);
	    	}	 
	    	else if (val > min)
	    	{
		  		editText.setText(""+(--val));
	    	}
	    	else
	    	{
		  		// val is at or below 0 here, so the field is reset to 0.
		  		editText.setText("0");
	    	}      
		}
	}

	public void focusGained(FocusEvent e)
	{
	}

	/**
	 * When focus leaves the domain field, empty text counts as null and is compared with
	 * strDomainName; compareName codes 0 and 4 mean no change. Any other code marks the document
	 * modified and records the new value.
	 */
	public void focusLost(FocusEvent e)
	{
		Object source = e.getSource();
		if(source == domainName)
		{
			String str = domainName.getText();
			if(str.equals(""))
				str = null;
			int actionCode = DHCPSubnetUtil.compareName(str, strDomainName);
			if( actionCode == 0 ||
				actionCode == 4 )
			{
				return;
			}

			DNIPDoc.setIsModified(true);
			strDomainName = str;
		}
	}

	/**
	 * Routes the four buttons to their handlers by event source.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if(source == mdfOption)
		{
			processAddMultiDHCPOptions();
		}
		else if(source == delOption)
		{
			processDeleteOption();
		}
		else if(source == dftOption)
		{
			processDefaultOption();
		}
		else if(source == calculateB)
		{
			calculateUtilization();
		}
	}

	/**
	 * Counts run on a separate thread, which fetches the IP address summaries under subnetDN and
	 * calls getSummaryObjectComplete when done. The wait cursor set here is restored in that
	 * callback.
	 */
	void calculateUtilization()
	{
		GetSummaryObjectThread t = new GetSummaryObjectThread(new IPAddress(), subnetDN);
		t.addGetSummaryObjectListener(this);
		t.start();
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
	}

	/**
	 * Derives the subnet size from the mask and tallies the returned address summaries. Seven
	 * assignment types count as used, and IP_EXCLUSION counts as excluded. Any other type falls in
	 * neither tally, so it still counts as available. Utilization is used over total as a
	 * percentage, shown to two decimals.
	 */
	public void getSummaryObjectComplete(Object obj, Vector v)
	{
		long subMaskinLong = ((IPv4Address)(subnet.getSubnetMask())).getIP();
		int totalNumOfHosts = ((int)~subMaskinLong)+1;
		int numOfManual  		= 0;
		int numOfExclusion		= 0;
		int numOfDynamic		= 0;

		int totalUsed = 0;
		int available = 0;

		int size = v.size();
		for ( int i = 0; i < size; i++)
		{
			SummaryIPAddress summaryIPAddress = (SummaryIPAddress)v.elementAt(i);

			int ipAssignType = summaryIPAddress.getIPAssignType();
			
			switch ( ipAssignType )
			{
				case DBConstant.IP_AUTOMATIC:
				case DBConstant.IP_DYNAMIC:
				case DBConstant.IP_IPCP:
				case DBConstant.IP_MANUAL:
				case DBConstant.IP_MAC_EXCLUSION:
				case DBConstant.IP_UNAUTHORIZED:
				case DBConstant.IP_FIX_HOST_DYNAMIC:
				{
					totalUsed++;
					break;
				}

				case DBConstant.IP_EXCLUSION:
				{
					numOfExclusion++;
					break;
				}

				default:
				{
					break;
				}
			}
			
		}

		// Example: 256 total, 10 used and 6 excluded gives 240 available and 10 / 256 * 100 =
		// 3.90625 percent.
		available = totalNumOfHosts - totalUsed - numOfExclusion;

		float utilization = ((float)totalUsed/totalNumOfHosts)*100;
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);

		IPutilField.setText(roundOffPercentage(utilization, 2));
		totalIPField.setText((new Integer(totalNumOfHosts)).toString());
		assignedIPField.setText((new Integer(totalUsed)).toString());
		availableIPField.setText((new Integer(available)).toString());
		excludeIPField.setText((new Integer(numOfExclusion)).toString());
	}


	/**
	 * Rounds half up to the given number of decimals by looking at one extra digit. Example with
	 * 3.90625 and 2: powerFactor is 1000, and the fractional part 906.25 truncates to 906. Its
	 * last digit 6 rounds it up to 910, and 3 + 910 / 1000 gives 3.91 before Float.toString
	 * formats it.
	 */
	String roundOffPercentage(float percentage, int numOfDigitsAfterDecimal)
	{

		int powerFactor = (int)Math.pow((double)10, numOfDigitsAfterDecimal+1);
		
		int intPart = (int)percentage;

		float floatPart = percentage - intPart;
		floatPart *= powerFactor;

		int temp = (int)floatPart;

		int remainder = temp % 10;

		if (remainder >= 5)
		{
			temp += 10 - remainder;
 		}
 		else
 		{
 			temp -= remainder;
 		}

		float result = intPart + ((float)temp/powerFactor);

		return (new Float(result)).toString();
	}


    /**
     * Returns component 0 of a DN without its attribute type, as DirNameTokenizer splits it
     * against the directory context. A parse or lookup error shows an error dialog on the main
     * frame and returns null.
     */
    public static String getDisplayName(String str)
    {
		DirNameTokenizer dirName = null;

		try
		{
			dirName = new DirNameTokenizer(DNIPDoc.context, str);
		}
		catch (DNIPDBAccessException e)
		{
			DNIPDBAccessError dbError = new DNIPDBAccessError(DNIPDoc.mainFrame, e);
		}

		if(dirName != null)
			return dirName.getUntypedComponent(0);
		else
			return null;
    }

}
