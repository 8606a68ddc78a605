/*
 * Shows and edits one DHCP subnet entry from the directory in a five-tab panel: addressing with
 * DNS zone and comments, lease time and boot settings, DHCP statements, DHCP options, and an
 * address-utilization summary. The constructor reads the subnet on a background thread while the
 * widgets are built, waits for that read, fills each tab from the subnet object and the db*
 * fields, and only then attaches listeners. Edits mark the shared DNIPDoc document as modified and
 * change the working copies dbStatements and dbOptions. updateObject later validates the form,
 * writes a changed clone of the subnet to the directory and rereads it. The utilization tab counts
 * active leases per address pool over OMAPI connections, adds the hosts under the subnet, and
 * compares the sum with the number of addresses the mask covers.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.CustomOptions;
import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DHCPServerForLease;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.LeaseConnection;
import com.novell.dnip.dbaccess.LinuxDHCPOptions;
import com.novell.dnip.dbaccess.LinuxOption63;
import com.novell.dnip.dbaccess.LinuxOption82;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.Statement;
import com.novell.dnip.dbaccess.SummaryAddressPool;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryLinuxServer;
import com.novell.dnip.dbaccess.SummaryLinuxZone;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummarySubnetPool;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DataModifiedListener;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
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
import com.novell.dnip.util.LdapParser;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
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
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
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

import org.talamonso.OMAPI.Connection;
import org.talamonso.OMAPI.Objects.Lease;

/**
 * One instance is its own listener for buttons, check boxes, choices, spin buttons and
 * data-modified events, so each handler tells its sources apart by comparing identity against the
 * fields below.
 */
public class ViewLinuxSubnet
	extends ViewTabPanel
	implements ActionListener,
	AdjustmentListener,
	FocusListener,
	ItemListener,
	DataModifiedListener,
	GetSummaryObjectListener {
	/**
	 * Owner frame for the dialogs and error boxes this panel opens.
	 */
	protected JFrame pFrame;
	/**
	 * Directory name of the subnet being shown; it is the read target and the base under which
	 * pools and hosts are searched for the utilization figures.
	 */
	protected String subnetDN;
	/**
	 * Set in the constructor from the current node of the LINUXDHCP tab; the utilization
	 * calculation uses it to find the DHCP server and its OMAPI settings.
	 */
	protected LinuxDHCPNodeObject curNode;
	/**
	 * Title prefix for the error box raised by updateRangeServers.
	 */
	protected String strError = DNIPResources.getDnipString("L3030");
	protected DirContext dirContext = null;

	/**
	 * Handed to the background read in the constructor and read again after each successful
	 * update, so it holds the stored state the form is compared against and cloned from.
	 */
	protected LinuxSubnet subnet = new LinuxSubnet();
	protected AddressRange addressRange = new AddressRange();
	/**
	 * The read job and the thread that runs it; the constructor joins the thread before any init
	 * method reads subnet.
	 */
	protected LinuxSubnetRead subnetRead = null;
	protected Thread dbThread = null;
	 

	/**
	 * initUI creates new instances for these three labels before laying them out.
	 */
	protected DnipLabel subnetAddr = new DnipLabel("");
	protected DnipLabel subnetMask = new DnipLabel("");
	protected DnipLabel subnetType = new DnipLabel("");
	/**
	 * Holds the none entry at index 0 followed by valid zone display names; updateObject turns
	 * that entry into a null zone.
	 */
	protected DnipChoice dnsZone;
	protected DnipChoice subnetPool;
	protected DnipChoice defaultDHCPServer;
	protected DnipTextArea comment;

	/**
	 * policyPermanent and policyTimed are kept mutually exclusive by itemStateChanged; when
	 * neither is checked, updateLeaseTime stores an empty lease string.
	 */
	protected DnipCheckbox policy,policyPermanent, policyTimed;
	/**
	 * Day, hour and minute parts of a timed lease; their ranges 0 to 365, 0 to 23 and 0 to 59
	 * match the limits the spin buttons keep in adjustmentValueChanged.
	 */
	protected IntTextField leaseDay, leaseHour, leaseMinute;
	protected DnipSpinButton leaseDaySpin, leaseHourSpin,
		leaseMinuteSpin;

	/**
	 * When unchecked, the next-server address, server name and boot file fields are read-only and
	 * updateObject clears all three on the subnet.
	 */
	protected DnipCheckbox bootOption;
	protected DomainNameTextField domainName;
	protected DnipTextField serverName,bootName;
	protected IPv4TextField serverAddr;

	/**
	 * The delete buttons stay disabled until a row in the matching table is selected.
	 */
	protected DnipTable optionList;
	protected DnipTable statementList;
	protected DnipButton mdfSetting, delSetting;
	protected DnipButton mdfOption, delOption;

	/**
	 * Values taken from the subnet by the init methods; dbStatements and dbOptions are the working
	 * copies that the add and delete actions change and updateObject writes back.
	 */
	protected String dbAddr = null;
	protected IPv4Address dbMask = null;
	protected Integer dbType = null;
	protected SummaryObject[] dbZoneList = null;
	protected SummaryObject[] dbSubnetPoolList = null;
	protected String dbSubnetPoolRef = null;
	protected String dbZoneRef = null;
	protected SummaryLinuxServer[] dbDHCPServerList = null;
	protected String dbDHCPServerRef = null;
	protected String dbComments = null;
	protected Long dbLeaseTime = null;
	/**
	 * Boot values as read; when all three are null the boot box starts unchecked.
	 */
	protected String ServerName=null,NextServer=null,FileName=null;
	protected LinuxDHCPOptions dbOptions = null;
	protected LinuxStatement dbStatements = null;
	/**
	 * Set whenever a lease field, spin button or lease policy box changes and cleared after a
	 * successful update; checkDefaultRange copies default-lease-time into max-lease-time only
	 * while it is set.
	 */
	protected boolean defLeaseModified = false;
	/**
	 * initAddressing fills the subnet pool choice only when this is not -1.
	 */
	protected int nType = -1;
	protected String strZoneName = null;
	protected String dbDomainName = null;
	protected String strDomainName = null;
	protected GlobalPreferences globalPreferences = null;
	protected LinuxDHCPOptions locatorOptions = null;
	/**
	 * Passed with the option table and dbOptions to LinuxDHCPOptionUtil.processDeleteOption.
	 */
	protected LinuxOption63 option63 = null;
	protected LinuxOption82 option82 = null;
	protected int nSubCode = 0;
	/**
	 * Running comment text handed to DHCPSubnetUtil.processComments on each comment edit and
	 * replaced by the full field text in updateObject; initAddressing seeds it only for a stored
	 * comment of exactly 256 characters.
	 */
	protected String newComments = null;
	/**
	 * Tree type of the subnet's parent; for a shared network, initZoneRef climbs one more context
	 * level before looking up zones.
	 */
	protected int ParentType = DNIPDoc.DHCPSERVICE;
	/**
	 * Last max-lease-time and default-lease-time values parsed by checkDefaultRange, shown in the
	 * E0149 error when the maximum is below the default.
	 */
	protected long maxleasetime = 0;
	protected long defaultleasetime = 0;
	/**
	 * Custom option definitions read from the enclosing service in initDHCPOptions and replaced by
	 * the option dialog; both go to LinuxDHCPOptionUtil.displayDHCPOptions.
	 */
	private Vector customvector = new Vector();
	CustomOptions customoptions = new CustomOptions();
	//variables for utilization stats
	DnipTextField IPutilField = new DnipTextField(15);
	DnipTextField totalIPField = new DnipTextField(15);
	DnipTextField assignedIPField = new DnipTextField(15);
	DnipTextField availableIPField = new DnipTextField(15);
	DnipTextField manualIPField = new DnipTextField(15);
	DnipTextField excludeIPField = new DnipTextField(15);
	DnipTextField dynamicIPField = new DnipTextField(15);
	/**
	 * Runs calculateUtilizationLinuxDHCP; initUI disables it when the directory schema has no
	 * dhcpServerIP attribute definition.
	 */
	DnipButton calculateB = new DnipButton(DNIPResources.getDnipString("L3081"));

	/**
	 * The subnet read runs on its own thread while initUI builds the widgets, and the join must
	 * finish before the init methods read subnet. The wait cursor stays up for the whole build and
	 * is reset at the end.
	 */
	public ViewLinuxSubnet(String dn, JFrame f, int type) {
		subnetDN = dn;
		pFrame = f;
		dirContext = DNIPDoc.context;
		ParentType = type;
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
		subnetRead =
			new LinuxSubnetRead(subnetDN, pFrame, subnet, addressRange);
		dbThread = new Thread(subnetRead);
		dbThread.start();

		initUI();
		// The cast requires the current node of the LINUXDHCP tab to carry a LinuxDHCPNodeObject;
		// any other user data makes it throw ClassCastException.
		curNode = (LinuxDHCPNodeObject) DNIPDoc
			.tabDoc[DNIPDoc.LINUXDHCP]
			.curNode
			.getUserData();
		// If the read has already finished the join is skipped; an interrupted join is ignored and
		// the init methods run on whatever subnet holds.
		if (dbThread.isAlive()) {
			try {
				dbThread.join();
			} catch (InterruptedException e) {
			}
		}
		initAddressing();
		initSubnetOptions();
		initSubnetStatements();
		initDHCPOptions();
		// Registered after the fields are filled; earlier registration would let the setText and
		// setSelected calls in the init methods set DNIPDoc's modified flag.
		setupListener();
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	}

	/**
	 * Builds the five tabs in the order of the strings array and creates every widget that the
	 * init methods later fill; one GridBagLayout instance is set on several containers.
	 */
	public void initUI() {
		GridBagLayout gridbag = new GridBagLayout();
		//create tabs and tabcontents
		int nMaxTabs = 5;
		String[] strings = new String[nMaxTabs];
		strings[0] = DNIPResources.getDnipString("L621");
		strings[1] = DNIPResources.getDnipString("L627");
		strings[2] = DNIPResources.getDnipString("L623");
		strings[3] = DNIPResources.getDnipString("L624");
		strings[4] =
			DNIPResources.getDnipString("L3070");

		// First tab: subnet address, mask, DNS zone choice and the comment box.
		ViewTab tab = new ViewTab();
		addTab(strings[0], tab);

		subnetAddr = new DnipLabel("");
		subnetMask = new DnipLabel("");
		subnetType = new DnipLabel("");
		dnsZone = new DnipChoice();
		domainName = new DomainNameTextField(27);
		subnetPool = new DnipChoice();
		defaultDHCPServer = new DnipChoice();

		ViewPanel topPanel = new ViewPanel();
		topPanel.setLayout(gridbag);
		DNIPUtility.constrain(
			topPanel,	
			new DnipLabel("  "),
			0,
			0,
			1,  
			1,  
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,
			5,
			0);
		DNIPUtility.constrain(
			topPanel,
			new DnipLabel("   "),
			1,
			0,
			2,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,
			5,
			0);
		DNIPUtility.constrain(topPanel,
			new DnipLabel(
				DNIPResources.getDnipString("L91")),
			0,
			1,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,	
			1.0,
			0.0,
			0,
			0,	
			5,
			0);
		DNIPUtility.constrain(
			topPanel,
			subnetAddr,
			1,
			1,
			2,
			1,
			2,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,
			5,
			0);
		DNIPUtility.constrain(topPanel,
			new DnipLabel(
				DNIPResources.getDnipString("L92")),
			0,
			2,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,	
			5,
			0);
		DNIPUtility.constrain(
			topPanel,
			subnetMask,
			1,
			2,	
			2,
			1,	
			2,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,	
			5,
			0);
		
//		dns zone
		DnipLabel zoneLB = new DnipLabel(DNIPResources.getDnipString("L98"));
		DNIPUtility.constrain(
			topPanel,zoneLB,0,4,1,1,0,GridBagConstraints.NORTHWEST,1.0,0.0,
			10,0,	5,5);
		DNIPUtility.constrain(
			topPanel,dnsZone,1,4,2,1,2,GridBagConstraints.NORTHWEST,1.0,0.0,
			10,0,5,0);
		
//comments	
		DnipGroupBox cmtPanel = new DnipGroupBox(DNIPResources.getDnipString("L49"));
		cmtPanel.setLayout(new FlowLayout());
		cmtPanel.setLayout(gridbag);

		comment = new DnipTextArea(5, 40);
		JScrollPane commentSP = new JScrollPane(comment);
		comment.setEditable(true);
		DNIPUtility.constrain(
			cmtPanel,
			commentSP,
			0,
			0,
			1,
			1,
			1,
			GridBagConstraints.CENTER,
			1.0,
			1.0,
			0,
			10,
			5,
			10);
		tab.setLayout(gridbag);
		DNIPUtility.constrain(
			tab,
			topPanel,
			0,
			0,
			1,
			2,
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			10,
			0,
			0);
		DNIPUtility.constrain(
			tab,
			cmtPanel,
			0,
			2,
			1,
			1,
			1,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			15,
			10,
			0,
			20);
		DNIPUtility.constrain(
			tab,
			new ViewPanel(),
			0,
			3,
			1,
			1,
			1,
			GridBagConstraints.NORTHWEST,
			1.0,
			1.0,
			25,
			0,
			0,
			0);

		// create tab panel for lease time and boot options
		tab = new ViewTab();
		add(strings[1], tab);
		DnipGroupBox leaseTimePanel = new DnipGroupBox(DNIPResources.getDnipString("L58"),1);
		leaseTimePanel.setLayout(gridbag);
		
		policyPermanent = new DnipCheckbox(DNIPResources.getDnipString("L59"), false);
		policyTimed = new DnipCheckbox(DNIPResources.getDnipString("L60"), false);
        
		leaseDay = new IntTextField(4);
		leaseDay.setRange(0,
				365);
		leaseHour = new IntTextField(4);
		leaseHour.setRange(0,
				23);
		leaseMinute = new IntTextField(4);
		leaseMinute.setRange(0,
				59);

		leaseDaySpin = new DnipSpinButton();
		leaseHourSpin = new DnipSpinButton();
		leaseMinuteSpin = new DnipSpinButton();
        
		
		// layout the lease time panel
		DNIPUtility.constrain(
			leaseTimePanel,
			policyPermanent,
			0,
			0,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			20,
			0,
			0);
		
		
		DNIPUtility.constrain(
				leaseTimePanel,
				policyTimed,
				0,
				1,
				1,
				1,
				0,
				GridBagConstraints.NORTHWEST,
				1.0,
				0.0,
				0,
				20,
				10,
				0);
			
		DNIPUtility.constrain(
			leaseTimePanel,
			new DnipLabel(
				DNIPResources.getDnipString(
					"L61")),
			1,
			1,
			1,
			1,
			2,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,
			0,
			10);
		DNIPUtility.constrain(
			leaseTimePanel,
			leaseDay,
			2,
			1,
			2,
			1,
			2,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,
			10,
			0);
		DNIPUtility.constrain(
			leaseTimePanel,
			leaseDaySpin,
			4,
			1,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			0.0,
			0.0,
			0,
			0,
			0,
			0);

		DNIPUtility.constrain(
			leaseTimePanel,
			new DnipLabel(
				DNIPResources.getDnipString(
					"L62")),
			5,
			1,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			5,
			10,
			10);

		DNIPUtility.constrain(
			leaseTimePanel,
			leaseHour,
			6,
			1,
			2,
			1,
			2,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,
			0,
			0);

		DNIPUtility.constrain(
			leaseTimePanel,
			leaseHourSpin,
			8,
			1,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			0.0,
			0.0,
			0,
			0,
			0,
			0);
		DNIPUtility.constrain(
			leaseTimePanel,
			new DnipLabel(
				DNIPResources.getDnipString(
					"L63")),
			9,
			1,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			5,
			10,
			10);
		DNIPUtility.constrain(
			leaseTimePanel,
			leaseMinute,
			10,
			1,
			2,
			1,
			2,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,
			0,
			0);
		DNIPUtility.constrain(
			leaseTimePanel,
			leaseMinuteSpin,
			12,
			1,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			0.0,
			0.0,
			0,
			0,
			0,
			0);
		DNIPUtility.constrain(
			leaseTimePanel,
			new DnipLabel(
				DNIPResources.getDnipString(
					"L198")),
			13,
			1,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			5, 
			10,
			10);

		ViewPanel mid2Panel = new ViewPanel();
		mid2Panel.setLayout(gridbag);
		bootOption =
			new DnipCheckbox(
				DNIPResources.getDnipString("L66"));
		DNIPUtility.constrain(
			mid2Panel,
			bootOption,
			0,
			0,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,
			0,
			0);

		ViewPanel bot1Panel = new ViewPanel();
		bot1Panel.setLayout(gridbag);
		serverName = new DnipTextField(40);
		serverAddr = new IPv4TextField();
		bootName = new DnipTextField(40);

		int nOptionLabelX = 0;

		DNIPUtility.constrain(
			bot1Panel,
			new DnipLabel(
				DNIPResources.getDnipString(
					"L67")),
			nOptionLabelX,
			0,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			20,	
			10,
			0);
		DNIPUtility.constrain(
			bot1Panel,
			serverAddr,
			nOptionLabelX+1,
			0,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,
			10,
			0);
		DNIPUtility.constrain(
			bot1Panel,
			new DnipLabel(
				DNIPResources.getDnipString(
					"L68")),
			nOptionLabelX,
			1,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			20,	
			10,
			0);
		DNIPUtility.constrain(
			bot1Panel,
			serverName,
			nOptionLabelX+1,
			1,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,
			10,
			0);
		DNIPUtility.constrain(
				bot1Panel,
				new DnipLabel(
					DNIPResources.getDnipString(
							"L69")),
						nOptionLabelX,
						2,
						1,
						1,
						0,
						GridBagConstraints.NORTHWEST,
						1.0,
						0.0,
						0,
						20,	
						10,
						0);
		DNIPUtility.constrain(
			bot1Panel,
			bootName,
			nOptionLabelX+1,
			2,
			1,
			1,
			0,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,
			10,
			0);
		
		tab.setLayout(gridbag);

		DNIPUtility.constrain(
			tab,
			leaseTimePanel,	
			0,
			0,
			1,
			3,
			1,	
			GridBagConstraints.NORTHWEST,
			0.0,
			0.0,
			20,
			10,
			10,
			10);
		DNIPUtility.constrain(
			tab,
			mid2Panel,
			0,
			3,
			1,
			1,
			1,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			10,
			10,
			10,
			0);
		DNIPUtility.constrain(
			tab,
			bot1Panel,
			0,
			4,
			1,
			3,
			2,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			10,
			0,
			0);
		DNIPUtility.constrain(
			tab,
			new ViewPanel(),
			0,
			7,
			1,
			1,
			1,
			GridBagConstraints.CENTER,
			1.0,
			1.0,
			0,
			0,
			0,
			0);

		// create tab panel for DHCP statements
		tab = new ViewTab();
		addTab(strings[2], tab);
		String strHeader1[] =
			{
				DNIPResources.getDnipString("L673"),
				DNIPResources.getDnipString("L82")
					};
		// Starts with no rows; displayDHCPStatements adds one row per set statement with its name
		// in column 0, which deleteDHCPStatement reads to find the statement.
		statementList = new DnipTable(null, strHeader1);
		JScrollPane scrollpane1 =
			JTable.createScrollPaneForTable(statementList);
		
		scrollpane1.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane1.setPreferredSize(new Dimension(850, 200));
		
		ViewPanel top2Panel = new ViewPanel();
		top2Panel.setLayout(gridbag);
		DNIPUtility.constrain(
			top2Panel,
			scrollpane1,
			0,
			0,
			1,
			1,
			1,
			GridBagConstraints.CENTER,
			1,
			1.0,
			0,	
			0,
			0,
			0);

		ViewPanel bot2Panel = new ViewPanel();
		mdfSetting =
			new DnipButton(
				DNIPResources.getDnipString("L20_1"));
		delSetting =
			new DnipButton(DNIPResources.getDnipString("L17"));		
	    // Enabled by the selection listener in setupListener once a statement row is selected.
	    delSetting.setEnabled(false);
	    

		bot2Panel.setLayout(new FlowLayout());
		bot2Panel.setLayout(gridbag);
		DNIPUtility.constrain(
			bot2Panel,
			mdfSetting,
			0,
			0,
			1,
			1,
			0,
			GridBagConstraints.CENTER,
			1.0,
			0.0,
			0,	
			0,	
			0,	
			0);	
		DNIPUtility.constrain(
			bot2Panel,
			delSetting,
			1,
			0,
			1,
			1,
			0,
			GridBagConstraints.CENTER,
			1.0,
			0.0,
			0,	
			0,	
			0,	
			0);	
		
		tab.setLayout(gridbag);
		DNIPUtility.constrain(
			tab,
			top2Panel,	
			0, 0, 1, 6, 1, GridBagConstraints.CENTER , 1, 1.0,
			15, 15, 0, 15);
		
		DNIPUtility.constrain(
			tab,	
			bot2Panel,
			0,
			6, 1, 1, 2, GridBagConstraints.CENTER, 1.0, 0.0, 15, 0, 0, 0);

		DNIPUtility.constrain(
				tab,
				new ViewPanel(),
				0,
				7,
				1,
				1,
				1,
				GridBagConstraints.CENTER,
				1.0,
				1.0,
				0,
				0,
				0,
				0);
		// create tab panel for DHCP OPTIONS
		tab = new ViewTab();
		
		addTab(strings[3], tab);
		String strHeader[] =
			{
				DNIPResources.getDnipString("L71"),
				DNIPResources.getDnipString("L73"),
				DNIPResources.getDnipString("L82")
					};	
	
		// The three columns are filled by LinuxDHCPOptionUtil.displayDHCPOptions.
		optionList = new DnipTable(null, strHeader);
		JScrollPane scrollpane2 =
			JTable.createScrollPaneForTable(optionList);
		
		scrollpane2.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane2.setPreferredSize(new Dimension(850, 200));	

		ViewPanel top3Panel = new ViewPanel();
		top3Panel.setLayout(gridbag);
		DNIPUtility.constrain(
			top3Panel,	
			scrollpane2,	
			0,
			0,
			1,
			1,
			1,
			GridBagConstraints.CENTER,
			1.0,
			1.0,
			0,
			0,
			0,
			0);

		ViewPanel bot3Panel = new ViewPanel();
		mdfOption =
			new DnipButton(
				DNIPResources.getDnipString("L20_1"));
		delOption =
			new DnipButton(DNIPResources.getDnipString("L17"));
	    delOption.setEnabled(false);

		bot3Panel.setLayout(new FlowLayout());
		bot3Panel.setLayout(gridbag);
		DNIPUtility.constrain(
			bot3Panel,
			mdfOption,
			0,
			0,
			1,
			1,
			0,
			GridBagConstraints.CENTER,
			1.0,
			0.0,
			0,	
			0,
			0,
			0);
		DNIPUtility.constrain(
			bot3Panel,
			delOption,
			1,
			0,
			1,
			1,
			0,
			GridBagConstraints.CENTER,
			1.0,
			0.0,
			0,	
			0,
			0,
			0);
		
		tab.setLayout(gridbag);
		
		DNIPUtility.constrain(
			tab,
			top3Panel,	
			0,
			0,
			1,
			6,
			1,
			GridBagConstraints.CENTER,
			1,
			1.0,	
			15,
			15,
			0,	
			15);
		
		DNIPUtility.constrain(
			tab,	
			bot3Panel,
			0,
			6, 1, 1, 2, GridBagConstraints.CENTER, 1.0, 0.0, 15, 0, 0, 0);

			DNIPUtility.constrain(
					tab,
					new ViewPanel(),
					0,
					7,
					1,
					1,
					1,
					GridBagConstraints.CENTER,
					1.0,
					1.0,
					0,
					0,
					0,
					0);
			// Fifth tab: read-only utilization figures and the calculate button.
			tab = new ViewTab();
			addTab(strings[4], tab);
			tab.setLayout(gridbag);
			// the calculation needs the dhcpServerIP attribute in the schema
			try
			{
				// A NameNotFoundException for the attribute disables the button; any other naming
				// error is only printed and leaves the button enabled.
				DirContext dc=DNIPDoc.context.getSchema("");
				try
				{
					dc.lookup("AttributeDefinition/dhcpServerIP");
				}
				catch(NameNotFoundException nnfe)
				{
					
					calculateB.setEnabled(false);
				}
			}
			catch(NamingException ne)
			{
				ne.printStackTrace();
			}
			DnipGroupBox utilPanel =
				new DnipGroupBox(
					DNIPResources.getDnipString("L3080"),1);
			utilPanel.setLayout(gridbag);
			// The figures are output only, so none of these fields accepts typing.
			IPutilField.setEditable(false);
			totalIPField.setEditable(false);
			assignedIPField.setEditable(false);
			availableIPField.setEditable(false);
			manualIPField.setEditable(false);
			dynamicIPField.setEditable(false);
			excludeIPField.setEditable(false);
			
			DNIPUtility.constrain(
					tab,
					new DnipLabel("  "),
					0,
					0,
					1,  
					1,  
					0,
					GridBagConstraints.NORTHWEST,
					1.0,
					0.0,
					0,
					0,
					5,
					0);
					DNIPUtility.constrain(
					tab,
					new DnipLabel("   "),
					1,
					0,
					2,
					1,
					0,
					GridBagConstraints.NORTHWEST,
					1.0,
					0.0,
					0,
					0,
					5,
					0);
			DNIPUtility.constrain(utilPanel,
					new DnipLabel(
						DNIPResources.getDnipString(
							"L3071") + ":"),
					0,
					1,
					1,
					1,
					0,
					GridBagConstraints.NORTHWEST,
					1.0,
					1.0,
					0,
					10,
					5,
					10);
					DNIPUtility.constrain(
					utilPanel,
					IPutilField,
					1,
					1,
					1,
					1,
					0,
					GridBagConstraints.WEST,	
					1.0,
					0.0,
					0,
					15,
					5,
					0);
					DNIPUtility.constrain(utilPanel,
					new DnipLabel(
						DNIPResources.getDnipString(
							"L3072") + ":"),
					0,
					2,
					1,
					1,
					0,
					GridBagConstraints.NORTHWEST,
					1.0,
					1.0,
					0,	
					10,
					5,
					10);
					DNIPUtility.constrain(
					utilPanel,
					totalIPField,
					1,
					2,
					1,
					1,
					0,
					GridBagConstraints.WEST,	
					1.0,
					0.0,
					0,
					15,	
					5,
					0);
					DNIPUtility.constrain(
					utilPanel,
					new DnipLabel(
						DNIPResources.getDnipString(
							"L3073") + ":"),
					0,
					3,
					1,
					1,
					0,
					GridBagConstraints.NORTHWEST,	
					1.0,
					1.0,
					0,	
					10,
					5,
					10);
					DNIPUtility.constrain(
					utilPanel,
					assignedIPField,
					1,
					3,
					1,
					1,
					0,
					GridBagConstraints.WEST,	
					1.0,
					0.0,
					0,
					15,
					5,
					0);
					DNIPUtility.constrain(utilPanel,
					new DnipLabel(
						DNIPResources.getDnipString(
							"L3074") + ":"),
					0,
					4, 1, 1, 0, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 10, 5, 10);
					DNIPUtility.constrain(
					utilPanel,
					availableIPField,	
					1, 4, 1, 1, 0, GridBagConstraints.WEST, 1.0, 0.0, 0, 15, 5, 0);

					DNIPUtility.constrain(
					tab,
					utilPanel,	
					0, 1,	1, 1, 0, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10,	0, 0);	
					// Adding utilPanel to detailsPanel takes it out of tab, since an AWT component
					// has one parent, so it shows inside detailsPanel above the calculate button.
					DnipPanel detailsPanel = new DnipPanel();
					detailsPanel.setLayout(gridbag);
					//Add components to the panel	
					DNIPUtility.constrain(
					detailsPanel,
					utilPanel,	
					0, 1,	1, 1, 0, GridBagConstraints.CENTER, 1.0, 0.0, 5, 0,	5, 0);	
					DNIPUtility.constrain(detailsPanel,	calculateB,	0, 2,	1,	1,	0, GridBagConstraints.CENTER, 1.0, 0.0, 5, 0, 5, 0);	
					//add panels to the tab
					DNIPUtility.constrain(
					tab,
					detailsPanel,
					0,
					2,
					1, 1, 0, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0,	0);	
					DNIPUtility.constrain(	
					tab,	
					new ViewPanel(),	
					0, 3, 1, 1, 1, GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);
	}

	/**
	 * Attaches every listener; the constructor calls it last. Each text field gets its own
	 * TextChangedListener on its document.
	 */
	void setupListener() {
		delOption.addActionListener(this);
		mdfOption.addActionListener(this);
		delSetting.addActionListener(this);
		mdfSetting.addActionListener(this);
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
		
		// Each delete button is enabled exactly while its table has at least one selected row.
		optionList.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e)
			{
				if((optionList.getSelectedRowCount())==0)
					delOption.setEnabled(false);
				else
					delOption.setEnabled(true);
			}
		});
		statementList.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e)
			{
				if((statementList.getSelectedRowCount())==0)
					delSetting.setEnabled(false);
				else
					delSetting.setEnabled(true);
			}
		});
		calculateB.addActionListener(this);
	}

	
	/**
	 * Callback from serverAddr's data-modified listener; it only sets the shared modified flag.
	 */
	public synchronized void dataModified() {
		DNIPDoc.setIsModified(true);
	}

	/**
	 * Shows the subnet's CN and mask, fills the zone choice through initZoneRef, fills the subnet
	 * pool choice when nType is set, and inserts the stored comment. It returns true in every
	 * case.
	 */
	public boolean initAddressing() {
	
		dbAddr = subnet.getCN();
		if (dbAddr != null)
			subnetAddr.setText(dbAddr);

		// The cast needs getSubnetMask to return an IPv4Address; a null mask leaves the label
		// blank.
		dbMask = (IPv4Address) subnet.getSubnetMask();
		if (dbMask != null) {
			String strMask = dbMask.toString();
			subnetMask.setText(strMask);
		}
		
		initZoneRef();
		
		if (nType != -1) {
			int size = 0;
			int index = 0;
			// Index 0 is the none entry, followed by the display names of valid pools from the
			// shared summary array.
			subnetPool.addItem(
				DNIPResources.getDnipString("L3064"));
			dbSubnetPoolList =
				DHCPSummaryLinkListEntry
					.getSubnetPoolSummaryArray();
			if (dbSubnetPoolList != null) {
				size = dbSubnetPoolList.length;
				for (int i = 0; i < size; ++i) {
					SummarySubnetPool sp =
						(SummarySubnetPool) dbSubnetPoolList[i];
					if (sp.getValidFlag()) {
						String strSubnetPool =
							sp.getDisplayName();
						subnetPool.addItem(strSubnetPool);
					}
				}
			}
		}

		// create comments
		dbComments = subnet.getComment();
		if (dbComments != null) {
			comment.insert(dbComments, 0);
			// Only a stored comment of exactly 256 characters seeds newComments, which
			// processComments receives on the next comment edit.
			if (dbComments.length() == 256) {
				newComments = new String(dbComments);
			}
		}

		return true;
	}
		

	/**
	 * Turns the stored lease seconds into the policy boxes and day, hour and minute fields, then
	 * loads the boot values. It returns true in every case.
	 */
	public boolean initSubnetOptions() {

		// Defaults of 3 days stay visible, disabled, for a permanent lease or for a subnet without
		// a usable lease.
		leaseDay.setText("3");
		leaseHour.setText("0");
		leaseMinute.setText("0");

		dbLeaseTime = subnet.getLeaseTime();
		if (dbLeaseTime != null) {
			// A value of -1, the stored permanent value 315360000, or one that reaches
			// Integer.MAX_VALUE when cast to int, is shown as a permanent lease. A non-null value
			// under 60 seconds, like a null one, leaves both policies unchecked and the
			// day/hour/minute fields disabled.
			long lTime = dbLeaseTime.longValue();
			if ((int) lTime == -1 || lTime == 315360000L
				|| (int) lTime >= Integer.MAX_VALUE) {
				policyPermanent.setSelected(true);
				enablePolicyTimed(false);
			} else if (lTime >= 60) {
				
				policyTimed.setSelected(true);
				// Seconds are cut to whole minutes, then split: 93784 seconds gives 1563 minutes,
				// so 3 minutes and 26 hours, so 2 hours and 1 day, and the leftover 4 seconds are
				// dropped.
				lTime = lTime / 60;

				int lMinute = (int) lTime % 60;
				lTime = lTime / 60;
				int lHour = (int) lTime % 24;
				int lDay = (int) lTime / 24;

				leaseDay.setText("" + lDay);
				leaseHour.setText("" + lHour);
				leaseMinute.setText("" + lMinute);
			}
			else
			disableleaseTimePanel(false);
		}
		else 
			disableleaseTimePanel(false);
		// next server
		NextServer = subnet.getNextServer();
		if (NextServer != null)
			serverAddr.setText(NextServer);

		// server name
		ServerName = subnet.getServerName();
		if (ServerName != null)
			serverName.setText(ServerName);
		
		// file name
		FileName = subnet.getFileName();
		if (FileName != null)
			bootName.setText(FileName);
		
		// The boot box is checked and its fields editable when at least one of next server, server
		// name or file name is stored.
		bootOption.setSelected(true);
		setBootOptionEditable(true);
		if (NextServer == null && ServerName == null && FileName == null) {
			bootOption.setSelected(false);
			setBootOptionEditable(false);
		}
		
		return true;
	}
	
	
	/**
	 * Tries to read a LinuxService at strDN and, on each failure, drops everything up to and
	 * including the first dot and retries. It returns the first name that reads as a service; once
	 * no dot remains the loop stops without a read and null is returned. For a.b.c where only b.c
	 * is a service, a.b.c fails, b.c reads, and b.c is returned.
	 */
	protected String findServiceDN(String strDN) {

		while (strDN.indexOf(".") != -1) {
			
			try {
				LinuxService serviceObj = new LinuxService();
				serviceObj.read(dirContext, strDN);
			} catch (DNIPDBAccessException e) {
				if (strDN.indexOf(".") != -1) {
					strDN = strDN.substring(strDN.indexOf(".") + 1);
					continue;
				} else
				{
					break;
				}
			}
			break;
		}
		
		if (strDN.indexOf(".") != -1)
			return strDN;
		
		return null;
	}

	/**
	 * Fills the zone choice with the none entry and the display names of valid zones found under
	 * the subnet's parent context, then selects the stored zone. Backslashes are removed from the
	 * DN before LdapParser takes its context; a shared-network parent takes the context twice, one
	 * level higher.
	 */
	public boolean initZoneRef() {
	dnsZone.addItem(DNIPResources.getDnipString("L3064"));
	String strDN = subnet.getDN();
	String temp = strDN;
	String name = "";
	// drop the backslashes from the DN before parsing it
	StringTokenizer str = new StringTokenizer(temp, "\\");
	while (str.hasMoreTokens()) {
		name = name + str.nextToken();
	}
	strDN = name;
	LdapParser lp = new LdapParser(strDN);
	strDN = lp.GetContext();

	if (ParentType == DNIPDoc.DHCPSHNETWORK)
	{
		lp =new LdapParser(strDN);
		strDN = lp.GetContext();
	}
		if (strDN != null) {
		Vector zoneList =
			LinuxDHCPSummaryLinkListEntry.getLinuxZoneSummaryVector(strDN);
		if (zoneList != null) {
			int zoneCount = zoneList.size();
			for (int index = 0; index < zoneCount; index++) {
				SummaryLinuxZone summZone =
					(SummaryLinuxZone) zoneList.elementAt(index);
					if (summZone.getValidFlag()) {
						strDN = summZone.getDisplayName();
						dnsZone.addItem(strDN);
					}
			}
		}
	}
		
		// Matching starts at index 1 so the none entry is never matched; a stored zone that is not
		// in the list leaves the choice's selection as it was.
		dbZoneRef= subnet.getZone();
		if(dbZoneRef != null)
		{
			int count=dnsZone.getItemCount();
			for(int index=1;index < count;index++)
			{
				if(dbZoneRef.equals(dnsZone.getItemAt(index)))
				{
					dnsZone.setSelectedIndex(index);
					break;
				}
			}
		}
		else
		{
			// With no stored zone the none entry is selected.
			dnsZone.setSelectedIndex(0);
		}
		
		return true;
	}

	/**
	 * Takes the same steps as initSubnetStatements: builds dbStatements for the subnet statement
	 * type from the stored statements and shows them.
	 */
	public boolean initServiceStatements() {
		LinuxStatement oldDBStatements = subnet.getDHCPStatement();
		if (oldDBStatements != null) {
			
				// dbStatements is a separate LinuxStatement object from the one subnet holds,
				// built from its statement strings.
				dbStatements = new LinuxStatement(DNIPDoc.DHCPSUBNET,oldDBStatements.getStatement());
		}
		displayDHCPStatements(statementList, dbStatements);
		return true;
	}
	
	/**
	 * Copies the stored options into dbOptions, walks from the current tab's node up to the DHCP
	 * service node, reads that service for its custom option definitions, and shows the option
	 * table. A failed service read is reported, and the custom options then come from the unread
	 * service object.
	 */
	public boolean initDHCPOptions() {
		globalPreferences = DNIPDoc.LinuxGlobalPreferences;
		LinuxDHCPOptions oldDBOptions = subnet.getDHCPOptions();
		if (oldDBOptions != null) {
			dbOptions = new LinuxDHCPOptions(oldDBOptions.getStringArray());
		}
	
		NodeObject Servicenode= DNIPDoc.currentTab.curNode.getUserData();

		// walk up to the service node
		int curNodeType = Servicenode.getType();
		// The walk needs a DHCPSERVICE ancestor; each step casts getParent to NodeObject.
		while(curNodeType!=DNIPDoc.DHCPSERVICE)
		{	
		Servicenode=(NodeObject)(Servicenode.getParent());
		curNodeType=Servicenode.getType();
		}
	
		String serviceDN=Servicenode.getDN();
	 	LinuxService service=new LinuxService();
	 	
		try
	 	{
	 		service.read(DNIPDoc.context,serviceDN);
	 	}
	 	catch(DNIPDBAccessException e)
	 	{
	 		new DNIPDBAccessError(pFrame,e);
	 	}

		customvector = service.getcustomoptions(); 
		customoptions = new CustomOptions(customvector);		
	
		LinuxDHCPOptionUtil.displayDHCPOptions(optionList, globalPreferences, dbOptions,customoptions);
		return true;
	}
	
	/**
	 * Builds dbStatements for the subnet statement type from the stored statements and fills the
	 * statement table; with no stored statements dbStatements keeps its value and the table is
	 * still cleared.
	 */
	public boolean initSubnetStatements() {
		LinuxStatement oldDBStatements = subnet.getDHCPStatement();
		if (oldDBStatements != null) {
			
				dbStatements = new LinuxStatement(DNIPDoc.DHCPSUBNET,oldDBStatements.getStatement());
		}
		displayDHCPStatements(statementList, dbStatements);
		return true;
	}

	protected void setBootOptionEditable(boolean flag) {
		serverAddr.setEditable(flag);
		serverName.setEditable(flag);
		bootName.setEditable(flag);
	}

	/**
	 * Builds a changed clone of subnet from the form and writes it. It returns 0 on success, a
	 * nonzero code from the lease field checks, or 1 after an E0149 range error, an invalid
	 * next-server address or a database error; an early return leaves subnet and the directory
	 * untouched.
	 */
	public int updateObject() {
		int rtnCode = 0;
		AddressRange newAddressRange = null;	
		LinuxSubnet newSubnet = (LinuxSubnet) subnet.clone();
		SummaryObject[] sortedRangeList = null;
	
		newComments = comment.getText();
		if (newComments.length() == 0)
			newSubnet.setComment(null);
		else
			newSubnet.setComment(newComments);

		// The statements go in first so that checkDefaultRange works on the statement object the
		// clone returns and may set max-lease-time in it before it is set back.
		newSubnet.setDHCPStatement(dbStatements);
		
		if ((rtnCode = updateLeaseTime(newSubnet)) != 0)
			return rtnCode;
	
		LinuxStatement newSubnetStmt = newSubnet.getDHCPStatement();	
		if (!checkDefaultRange(newSubnetStmt)) {
			Object[] argument = { Long.toString(maxleasetime), Long.toString(defaultleasetime)};
			DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030")+ ": ", DNIPMessageBox.MB_ICON_ERROR, MessageFormat.format(DNIPResources.getDnipString("E0149"), argument));
			dlg1.show();
			return 1;
		}

		newSubnet.setDHCPStatement(newSubnetStmt);

		if (bootOption.isSelected()) {
			String strServerIP = serverAddr.getText();

			// An empty address skips validation and is stored as an empty string, while empty
			// server and file names become null.
			if (strServerIP.length() > 0) {
				if (DHCPSubnetUtil.validateAddress(
						serverAddr,
						strServerIP
						) != 0) {
					serverAddr.requestFocus();
					
					return 1;
				}
			}
			newSubnet.setNextServer(strServerIP);

			String strServerName = serverName.getText();
			if (strServerName.length() == 0)
				strServerName = null;
			newSubnet.setServerName(strServerName);

			String strBootName = bootName.getText();
			if (strBootName.length() == 0)
				strBootName = null;
			newSubnet.setFileName(strBootName);

		} else {
			newSubnet.setFileName(null);
			newSubnet.setServerName(null);
			newSubnet.setNextServer(null);
		}

		String zoneref=(String)dnsZone.getSelectedItem();
		// the "none" entry clears the zone reference
		if(zoneref.equalsIgnoreCase(DNIPResources.getDnipString("L3064")))
			newSubnet.setZone(null);
		else
		newSubnet.setZone(zoneref);

        // dbOptions, as changed by the option dialog and the delete action, is stored as it is,
        // which is null when the subnet had no options and none were added.
        LinuxDHCPOptions newDHCPOptions= dbOptions;
        
        newSubnet.setDHCPOptions(newDHCPOptions);

		try {
			subnet.update(DNIPDoc.context, newSubnet);
			// The subnet is read back after a successful update so later comparisons use the
			// stored values. defLeaseModified is reset only on success. A database error is
			// reported and returns 1.
			subnet.read(DNIPDoc.context,subnet.getDN());
			defLeaseModified = false;
		} catch (DNIPDBAccessException e) {
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, e);
			rtnCode = 1;
		}

		return rtnCode;
	}

	/**
	 * Scans statements of the form name, space, value for max-lease-time and default-lease-time.
	 * It returns false only when both are present and the maximum is below the default, for
	 * example max-lease-time 3600 with default-lease-time 7200. Parsed values are kept in
	 * maxleasetime and defaultleasetime for the error text, and null input passes.
	 */
	protected boolean checkDefaultRange(LinuxStatement newStatements) {
		boolean isDefPresent = false;
		boolean isMaxPresent = false;
		long maxVal = -1;
		long defVal = -1;
		if(newStatements==null)
			return true;
		String newArray[] = newStatements.getStatement();
			
		for(int i =0;i<newArray.length;i++) {
			if(newArray[i].indexOf(' ') != -1) {
				if(newArray[i].substring(0,newArray[i].indexOf(' ')).equals("max-lease-time")) {
					isMaxPresent = true;
					// Everything after the first space must parse as a long, or parseLong throws
					// NumberFormatException out of this method.
					maxVal = Long.parseLong(newArray[i].substring(newArray[i].indexOf(' ')+1));
					maxleasetime = maxVal;
				}
				if(newArray[i].substring(0,newArray[i].indexOf(' ')).equals("default-lease-time")) {
					isDefPresent = true;
					defVal = Long.parseLong(newArray[i].substring(newArray[i].indexOf(' ')+1));
					defaultleasetime = defVal;
				}
			}
		}
		if(isDefPresent && isMaxPresent) {
			if(maxVal < defVal)
				return false;
			else
				return true;
		}
		else if(isDefPresent && !isMaxPresent){
			// With only a default present and the lease fields edited since the last save, the
			// default value is written into the max-lease-time statement, so the two start equal.
			if(defLeaseModified){
				newStatements.setStatementValue(newStatements.getStatementIndex("max-lease-time"),Long.toString(defVal));
				return true;
			}
			return true;
		}
		return true;
	}

	/**
	 * Walks the valid range summaries and, for each LAN any or LAN automatic range, reads its
	 * dNIPDHCPServerReference and writes strServer in its place. With updateFlag false, the first
	 * such range instead beeps, shows EDHCP134 and returns -1. A range with no type ends the walk
	 * with 0; a failed read or write is reported and the walk goes on.
	 */
	protected int updateRangeServers(
		String strServer,
		SummaryObject[] sortedRangeList,
		boolean updateFlag) {
		int rangeListSize = 0;
		if (sortedRangeList != null) {
			rangeListSize = sortedRangeList.length;
			for (int i = 0; i < rangeListSize; i++) {
				SummaryAddressRange r =
					(SummaryAddressRange) sortedRangeList[i];
				if (r.getValidFlag()) {
					Integer dbType = r.getRangeType();
					if (dbType == null)
						return 0;
					int nType = dbType.intValue();
					if ((nType == DBConstant.AR_LAN_ANY)
						|| (nType == DBConstant.AR_LAN_AUTOMATIC)) {
						if (!updateFlag) {
							Toolkit
								.getDefaultToolkit()
								.beep();
							DNIPMessageBox b =
								new DNIPMessageBox(
									pFrame,
									strError + ": EDHCP134",
									"EDHCP134");
							b.show();
							serverName.requestFocus();
							return -1;
						}

						String strDN = r.getDN();
						AddressRange ar = new AddressRange();
						String attribs[] = new String[1];
						attribs[0] = "dNIPDHCPServerReference";
						try {
							ar.read(
								DNIPDoc.context,
								strDN,
								attribs);
							ar.getDHCPServerRef();
							AddressRange newAR =
								(AddressRange) ar.clone();
							newAR.setDHCPServerRef(strServer);
							ar.update(DNIPDoc.context, newAR);
						} catch (DNIPDBAccessException e) {
							Toolkit.getDefaultToolkit().beep();
							new DNIPDBAccessError(pFrame, e);
						}
					}
				} //<--if(validflag)
			} //<--for
		} //<--if
		return 0;
	}

	/**
	 * Stores the lease as a seconds string: the permanent value for a permanent lease, the sum of
	 * the fields for a timed one, or an empty string when neither box is checked. Each field is
	 * validated first, and a nonzero code returns at once without touching newSubnet.
	 */
	protected int updateLeaseTime(LinuxSubnet newSubnet) {
		int rtnCode = 0;
		String LeaseData = "";
			if (policyPermanent.isSelected()) { 
				LeaseData = Long.toString(315360000L);
				} else if (policyTimed.isSelected()) 
				{

			String strDay = leaseDay.getText();
			String strHour = leaseHour.getText();
			String strMinute = leaseMinute.getText();

			if ((rtnCode =
				DHCPSubnetUtil.validateIntTextField(
					leaseDay,
					strDay
					)) != 0)
				return rtnCode;

			if ((rtnCode =
				DHCPSubnetUtil.validateIntTextField(
					leaseHour,
					strHour
					)) != 0)
				return rtnCode;

			if ((rtnCode =
				DHCPSubnetUtil.validateIntTextField(
					leaseMinute,
					strMinute
					)) != 0)
				return rtnCode;

			// Empty fields count as 0, and an all-zero lease becomes 3 days, or 259200 seconds; 1
			// day 2 hours 3 minutes gives 180 + 7200 + 86400 = 93780.
			if (strDay.equals(""))
				strDay = "0";
			if (strHour.equals(""))
				strHour = "0";
			if (strMinute.equals(""))
				strMinute = "0";
			// a zero lease falls back to three days
			if (strDay.equals("0") && strHour.equals("0") && strMinute.equals("0"))
				strDay = "3";

				LeaseData = Long.toString(
				(Integer.parseInt(strMinute) * 60 + 
			    Integer.parseInt(strHour) * 3600 + Integer.parseInt(strDay) * 24 * 3600));
		} 
		
		newSubnet.setLeaseTime(LeaseData);
		return rtnCode;
	}

	/**
	 * Reads only dNIPAutoHostNameStart of the range; a read failure is ignored and gives null.
	 */
	protected String getRangeHostName(SummaryAddressRange addrRange) {
		String hostName = null;
		String rangeDN = addrRange.getDN();

		String attribs[] = new String[1];
		attribs[0] = "dNIPAutoHostNameStart";

		AddressRange ar = new AddressRange();
		try {
			ar.read(DNIPDoc.context, rangeDN, attribs);
			hostName = ar.getAutoHostName();
		} catch (DNIPDBAccessException e) {
		
		}
		return hostName;
	}

	/**
	 * True at the first valid range of type AR_DYNAMIC_AUTO_NAME among the first rangeListSize
	 * entries; a valid range with no type stops the scan with false.
	 */
	protected boolean anyDynamicAutoNameRangeType(
		SummaryObject[] sortedRangeList,
		int rangeListSize) {
		for (int i = 0; i < rangeListSize; i++) {
			SummaryAddressRange r =
				(SummaryAddressRange) sortedRangeList[i];
			if (r.getValidFlag()) {
				Integer dbType = r.getRangeType();
				if (dbType == null)
					return false;
				int nType = dbType.intValue();
				if ((nType == DBConstant.AR_DYNAMIC_AUTO_NAME)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Maps a server display name to the DN of the first valid match in dbDHCPServerList, or null
	 * when none matches; dbDHCPServerList must be non-null before the call.
	 */
	protected String getDHCPServerDN(String strServer) {
		String newDHCPServerRef = null;

		int size = dbDHCPServerList.length;
		for (int i = 0; i < size; i++) {
			SummaryLinuxServer z = dbDHCPServerList[i];
			if (z.getValidFlag()) {
				if (strServer.equals(z.getDisplayName())) {
					newDHCPServerRef = z.getDN();
					break;
				}
			}
		}
		return newDHCPServerRef;
	}

	/**
	 * Sends insert, remove and change events of one text document to textValueChanged, which finds
	 * the field by identity.
	 */
	class TextChangedListener implements DocumentListener {
		JTextComponent thisTextField;
		public TextChangedListener(JTextComponent tf) {
			thisTextField = tf;
		}
		public TextChangedListener(IntTextField tf) {
			thisTextField = tf;
		}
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
		 * Comment edits pass the running newComments through DHCPSubnetUtil.processComments, lease
		 * field edits set defLeaseModified, and every edit marks the document modified.
		 */
		void textValueChanged() {
			if (thisTextField == comment)
				newComments =
					DHCPSubnetUtil.processComments(comment, newComments);
			else if (thisTextField == leaseDay)
				defLeaseModified = true;
			else if (thisTextField == leaseHour)
				defLeaseModified = true;
			else if (thisTextField == leaseMinute)
				defLeaseModified = true;
			DNIPDoc.setIsModified(true);
		}
	} // class TextChangedListener

	/////////////////////////////////////////////////////
	//	 ItemListener implimentation
	////////////////////////////////////////////////////
	public void itemStateChanged(ItemEvent e) {
		// Any item event, a deselect included, marks the document modified before the source is
		// checked.
		Object source = e.getSource();
		DNIPDoc.setIsModified(true);	

		// Revalidating after the editability change makes the tab repaint with the new field
		// states.
		if (source == bootOption) {
			setBootOptionEditable(bootOption.isSelected());
			this.invalidate();
			this.validate();
			this.repaint();
		}
		// Checking one policy box unchecks the other, and the lease fields end up enabled only
		// while the timed box is checked; both branches set defLeaseModified.
		if (source == policyPermanent)
		{
			defLeaseModified = true;		
			enablePolicyPermanent(policyPermanent.isSelected());		
			if (policyTimed.isSelected() &&(policyPermanent.isSelected()))
				policyTimed.setSelected(false);
		}
		else 
		if(source == policyTimed)
		{
			defLeaseModified = true;		
			enablePolicyTimed(policyTimed.isSelected());
			if (policyTimed.isSelected()&&(policyPermanent.isSelected()))
				policyPermanent.setSelected(false);
		} 
		else if (source == dnsZone)
			processDNSZone();
	}

	/**
	 * Only marks the document modified, which itemStateChanged has already done.
	 */
	public void processDNSZone() {
		DNIPDoc.setIsModified(true);	
	} 
	
	/**
	 * A true flag disables the timed fields; false does nothing and leaves them as the timed box
	 * set them.
	 */
	public void enablePolicyPermanent(boolean flag) 
	{			
		if (flag) 
			enablePolicyTimed(false);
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
	 * Disables the timed fields and unchecks both policy boxes, which updateLeaseTime turns into
	 * an empty lease string.
	 */
	public void disableleaseTimePanel(boolean flag)
	{
	enablePolicyTimed(false);
	policyTimed.setSelected(false);
	policyPermanent.setSelected(false);
	} 
	/////////////////////////////////////////////////////
	//	 AdjustmentListener implimentation
	////////////////////////////////////////////////////
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Steps the field tied to the spin button by one between 0 and that field's maximum of 365
		// days, 23 hours or 59 minutes. An empty field counts as 0, and a value already past a
		// limit snaps back to it: 400 days incremented shows 365, and 0 decremented stays 0.
		int min = 0;
		int max = 59;
		IntTextField editText;	  //edit text to be updated
		DNIPDoc.setIsModified(true);

		Object source = e.getSource();
		if (e.getAdjustable() == leaseDaySpin) {
			defLeaseModified = true;
			editText = leaseDay;
			max = 365;
		} else if (e.getAdjustable() == leaseHourSpin) {
			defLeaseModified = true;
			editText = leaseHour;
			max = 23;
		} else if (e.getAdjustable() == leaseMinuteSpin) {
			defLeaseModified = true;
			editText = leaseMinute;
		} else {
			return;
		}

		int val = editText.getText().length() == 0 ? 0 : (new Integer(editText.getText())).intValue();
		if (e.getAdjustmentType()
			== AdjustmentEvent.UNIT_INCREMENT) {
			if (val < min)
				editText.setText("" + min);
			else if (val < max)
				editText.setText("" + (++val));
			else
				editText.setText("" + max);
		} else if (
			e.getAdjustmentType()
				== AdjustmentEvent.UNIT_DECREMENT) {
			if (val > max)
				editText.setText("" + max);
			else if (val > min)
				editText.setText("" + (--val));
			else
				editText.setText("0");
		}
	} // adjustmentValueChanged

	/////////////////////////////////////////////////////
	//	 FocusListener implimentation
	////////////////////////////////////////////////////
	public void focusLost(FocusEvent e) {
	} // focusLost()

	public void focusGained(FocusEvent e) {
	} // focusGained()


	/////////////////////////////////////////////////////
	//	 ActionListener implimentation
	////////////////////////////////////////////////////
	protected void processAddMultiDHCPStatement() {
		// The dialog edits against dbStatements; its result is kept only if max-lease-time is not
		// below default-lease-time and DHCPSubnetUtil.checkDefaultRangeMin passes, after which it
		// replaces dbStatements and the table is redrawn.
		DlgAddMultiLinuxDHCPStatements dlg =
			new DlgAddMultiLinuxDHCPStatements(DNIPDoc.DHCPSUBNET,pFrame, dbStatements);
		DNIPUtility.centerScreen(pFrame, dlg);
		dlg.show();
		if (dlg.isOkClicked()) {
			LinuxStatement newStatements = dlg.getDHCPStatements();
			// A rejected set returns before dbStatements and the table change.
			if (!checkDefaultRange(newStatements)) {
				Object[] argument = { Long.toString(maxleasetime), Long.toString(defaultleasetime)};
				String errMSG = MessageFormat.format(DNIPResources.getDnipString("E0149"), argument);
				DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030")+ ": ", DNIPMessageBox.MB_ICON_ERROR, errMSG);
				dlg1.show();
				return;
			}

			// checkDefaultRange may already have filled max-lease-time from the default before
			// this second check runs.
			if(!DHCPSubnetUtil.checkDefaultRangeMin(newStatements)) {
				DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030")+ ": E0149", DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("E0149"));
				dlg1.show();
				return;
			}
			dbStatements = newStatements;
			statementList.removeAll();
			displayDHCPStatements(statementList, dbStatements);
			DNIPDoc.setIsModified(true);
		}
	} // processAddMultiDHCPStatement

	/**
	 * Marks the document modified whenever deleteDHCPStatement returns true, which includes the
	 * case of no selected row.
	 */
	public void processDeleteStatement() {
		if (deleteDHCPStatement(statementList, dbStatements)) {
			DNIPDoc.setIsModified(true);
		}
	} // processDeleteStatement

	/**
	 * Removes each selected row and its statement, found by the name in column 0, so it still
	 * matches after the table has been sorted. It returns false only for a null table.
	 */
	public static boolean deleteDHCPStatement(
		DnipTable stmtList,
		LinuxStatement dbStmt) {
		if (stmtList == null)
			return false;

		int selected[] = stmtList.getSelectedRows();
		if (selected.length == 0) {
		
			return true;
		}

		DefaultTableModel dataModel =
			(DefaultTableModel) stmtList.getModel();
		// Rows go from the last selected to the first so earlier indexes stay valid: with rows 1
		// and 3 selected, 3 goes first, whereas removing 1 first would shift row 3 to 2.
		for (int i = selected.length - 1; i >= 0; i--) {
			String strName =
				(String) dataModel.getValueAt(
					selected[i],
					0);
			int tag = dbStmt.getStatementIndex(strName);
			dbStmt.delStatement( tag);
			dataModel.removeRow(selected[i]);
		}
		stmtList.updateUI();
	
		return true;
	} // deleteDHCPStatement


	/**
	 * The dialog starts from dbOptions; OK replaces both dbOptions and customoptions and redraws
	 * the option table.
	 */
	protected void processAddMultiDHCPOptions() {
		DlgAddMultiLinuxDHCPOptions dlg = new DlgAddMultiLinuxDHCPOptions(pFrame,DNIPDoc.LinuxGlobalPreferences,dbOptions);
		DNIPUtility.centerScreen(pFrame, dlg);
		dlg.show();
		if (dlg.isOkClicked()) {
			dbOptions = dlg.getDHCPOptions();
			customoptions = dlg.getcustomoptions();	
			optionList.removeAll();
			LinuxDHCPOptionUtil.displayDHCPOptions(optionList, DNIPDoc.LinuxGlobalPreferences, dbOptions,customoptions);
			DNIPDoc.setIsModified(true);
		}
	} // processAddMultiDHCPOptions

	/**
	 * Removing the selected options from the table and from dbOptions is left to
	 * LinuxDHCPOptionUtil.processDeleteOption; a true result marks the document modified.
	 */
	public void processDeleteOption() {
		if (LinuxDHCPOptionUtil.processDeleteOption(optionList, dbOptions, option63,option82))
			{
				DNIPDoc.setIsModified(true);
			}	
	} // processDeleteOption

	
	/**
	 * Sends each button to its handler by identity; other sources are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == mdfOption) {
			processAddMultiDHCPOptions();
		} else if (source == delOption) {
			processDeleteOption();
		} else if (source == mdfSetting) {
			processAddMultiDHCPStatement();
		} else if (source == delSetting) {
			processDeleteStatement();
		} else if (source == calculateB) {
			calculateUtilizationLinuxDHCP();
		}
	} // actionPerformed


	 /**
	 * 	 
     * 	 This method will calculate and fill the fields of the  utilization pane.	 	 
     */
    
	public void calculateUtilizationLinuxDHCP() {
		// OMAPI settings for curNode's server are loaded first; a validity flag of 0 for the
		// service's server stops the calculation with the fields unchanged.
		DHCPServerForLease.initializeOmapiKeyPortIP(curNode);
				
			int validityCheck = DHCPServerForLease.getLeaseConnectionValidFlag(DHCPServerForLease.GetServerDNofService(curNode));
			if(validityCheck==0)
			{
				return;
			}
			
			// The pool search runs on its own thread but is joined at once, so the pool summaries
			// are read from getSummaryVector rather than through the empty
			// getSummaryObjectComplete callback.
			GetSummaryObjectThread pool=new GetSummaryObjectThread(new AddressPool(),subnetDN);
			pool.start();
			try
			{
				pool.join();
			}
			catch(Exception e)
			{
				DNIPMessageBox b =
				new DNIPMessageBox(
					DNIPDoc.mainFrame,
					DNIPResources.getDnipString(
						"L283"),
					DNIPMessageBox.MB_ICON_ERROR,
					e.toString());
				b.show();
			}
			Vector PoolSummaryObjs = pool.getSummaryVector();
			int totalNumberOfActiveLeasesForPool = getTotalActiveLeases(PoolSummaryObjs);
			// A negative total means a lease connection failed and has already been reported.
			if (totalNumberOfActiveLeasesForPool < 0)
				return;
						
			int		numOfHost = getTotalHosts(subnetDN);
			
			// number of addresses covered by the subnet mask
			long subMaskinLong = (((IPv4Address)subnet.getSubnetMask()).getIP());			
			int totalNumOfHosts = ~((int)subMaskinLong) +1; 
					
			int     numOfManual = 0;
			int     numOfExclusion = 0;					
			int     numOfDynamic = 0;
			int totalUsed = 0;

			//total used = active leases + hosts
			totalUsed = totalNumberOfActiveLeasesForPool + numOfHost;
			//calculate total available
			int available = totalNumOfHosts - totalUsed;			

			// The float cast comes before the division, so 64 used of 256 gives 25.0 and not 0;
			// available turns negative when leases and hosts exceed the mask's count.
			float utilization =(float) totalUsed/ totalNumOfHosts *100;
			DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
			// Only the utilization, total, assigned and available fields are filled.
			IPutilField.setText(roundOffPercentage(utilization, 2));
			totalIPField.setText(new Integer(totalNumOfHosts).toString());			
			assignedIPField.setText(new Integer(totalUsed).toString());	
			availableIPField.setText(new Integer(available).toString());	
										
		}
	
	/**
	 * Counts the Host summary objects under subnetDN; a database error is reported and, like a
	 * null list, counts as 0.
	 */
	public int getTotalHosts(String subnetDN) {		
		Host host = new Host();
		Vector hostList=null;
		try {
			hostList = host.getSummaryObjectList(DNIPDoc.context,subnetDN);
		} catch (DNIPDBAccessException e) {
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame,e);			
		}
		if (hostList == null)
			return 0;
		int hostListSize = hostList.size();	
				if(hostList.size()==0)
				{
					return 0;									
				}
			
			else
				{
					return hostListSize;									
				}
	}
	
	/**
	 * Sums active leases over the pool summaries in v, in order; an empty vector gives 0, and the
	 * first pool that gives -1 stops the sum with -1.
	 */
	public int getTotalActiveLeases(Vector v) {
		
		// Each pool opens its own OMAPI connection in getNoOfActiveLeasesForPool. A pool whose
		// connection fails gives -1.
		int numOfPools = v.size();
		int totalNumberOfActiveLeasesForPool = 0;
		int i = 0;
		
		while(numOfPools > 0){
			int activeLeases = getNoOfActiveLeasesForPool((SummaryAddressPool)v.elementAt(i++));
			if (activeLeases < 0)
				return -1;
			totalNumberOfActiveLeasesForPool += activeLeases;
			numOfPools--;
		}		
		return totalNumberOfActiveLeasesForPool;
		
	}
	
	/**
	 * Opens an OMAPI connection with the LeaseConnection settings, fetches the leases between the
	 * pool's start and end address on a joined GetLeaseObjectThread, and returns how many came
	 * back. A failure while reading the thread's result gives 0.
	 */
	public int getNoOfActiveLeasesForPool(SummaryAddressPool addrPool){
		
		Vector<Lease> activeLease = new Vector<Lease>();
        Connection conn	= null;
		
        try {
	        	conn	= LeaseConnection.getConnection(
	        	LeaseConnection.getServerIPAddress(), 
	        	LeaseConnection.getGetPort(),
	        	LeaseConnection.getKeyName(),
	        	LeaseConnection.getKey()
	        	);
        		
        } catch(Exception e1) {
        		// A failed connection is reported and gives -1, so no figures are displayed.
        		System.out.println("OMAPI Exception");
        		DNIPMessageBox b1 =
        			new DNIPMessageBox(
        				DNIPDoc.mainFrame,
        				DNIPResources.getDnipString(
        					"L283"),
        				DNIPMessageBox.MB_ICON_ERROR,
        				e1.toString());
        		b1.show();
        		return -1;
        }
        String sIP = addrPool.getStartAddr().toString();
		String eIP = addrPool.getEndAddr().toString();
		GetLeaseObjectThread glthread = new GetLeaseObjectThread(sIP,eIP,conn); 
	    Thread glt = new Thread(glthread);
	    glt.start();
	    try {
			glt.join();
		}catch(Exception e){
			// An interrupted join closes the connection and reports the error; the lease vector is
			// still read afterwards.
			conn.close();
			DNIPMessageBox b =
				new DNIPMessageBox(
					DNIPDoc.mainFrame,
					DNIPResources.getDnipString(
						"L283"),
					DNIPMessageBox.MB_ICON_ERROR,
					e.toString());
				b.show();	
		}try{
			activeLease = glthread.getSummaryVector();
        }catch(Exception e){
        }
        
        return activeLease.size();		
	}
	
	
	
	/**
	 * Callback required by GetSummaryObjectListener; results here are read after joining the
	 * thread instead.
	 */
	public void getSummaryObjectComplete(Object obj,Vector v)
	{		
	}
	
	
	
	/**
	 * Rounds to numOfDigitsAfterDecimal places by looking one digit further and rounding that
	 * digit half up. For 12.3456 with 2 places the factor is 1000, the fraction gives 345, its
	 * last digit 5 lifts it to 350, and 12 + 350/1000 gives 12.35.
	 */
	String roundOffPercentage(float percentage, int numOfDigitsAfterDecimal)
	{		
		int powerFactor = (int)Math.pow( 10, numOfDigitsAfterDecimal+1);
		int intPart =(int) percentage;
		float floatPart = percentage - intPart;
		floatPart = floatPart * powerFactor;
		int temp = (int)floatPart;
		int remainder = temp%10;
		if(remainder>=5)
		{
			temp = temp + (10 - remainder);
		}
		else
		{
			temp = temp - remainder;
		}
		float result = intPart + (float)temp/powerFactor;
		return new Float(result).toString();
	}


	//Utility function
	
	public static String getDisplayName(String str) {
		// Returns the first untyped component that DirNameTokenizer gives for str, or null after
		// reporting a database error.
		DirNameTokenizer dirName = null;
		try {
			dirName = new DirNameTokenizer(DNIPDoc.context, str);

		} catch (DNIPDBAccessException e) {
			new DNIPDBAccessError(DNIPDoc.mainFrame, e);
		}
		if(dirName != null)
			return dirName.getUntypedComponent(0);
		else
			return null;
	}	

	/**
	 * Clears the table from the last row back, then, when statements are given, adds a name and
	 * value row for each tag from 0 to 13 whose value is set, sorts, and refreshes. It returns
	 * true in every case.
	 */
	public boolean displayDHCPStatements(
		DnipTable stmtList,
		LinuxStatement dbStmts) {

		DefaultTableModel stmtTableModel =
			(DefaultTableModel)
				stmtList.getModel();
		for (int i = stmtTableModel.getRowCount()
			- 1;
			i > -1;
			i--)
			stmtTableModel.removeRow(i);

		if (dbStmts != null) {

			Statement statement = null;
			String strDesc = null;

			for (int tag = 0;
				tag < 14;
				tag++) {
				statement = dbStatements.getStatement(tag);
				if (statement.getStatementValue()
					!= null) {
					String strData =	statement.getStatementValue();
					Vector rowData = new Vector();
					rowData.addElement(""+ statement.getStatementName());
					rowData.addElement(strData);
					stmtTableModel.addRow(rowData);
				}
			}
			statementList.sortByColumn();
			statementList.updateUI();
		}
		return true;
	} 
}
