/*
 * Shows and edits one DHCP host entry from the directory as a four-tab property panel covering
 * addressing, lease and boot options, statements, and DHCP options. The constructor starts a
 * HostRead thread that fills the shared host object while initUI builds the widgets. It then joins
 * that thread, copies the loaded values into the widgets through the init methods, and only after
 * that attaches listeners, so loading never marks the document modified. Later edits set DNIPDoc's
 * modified flag, and the dialogs and delete buttons change the working dbStatements and dbOptions.
 * updateObject clones host, fills the clone from the widgets and validates it, may create forward
 * and reverse DNS records, writes it with host.update, and keeps the clone as host only when that
 * write succeeds.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.CustomOptions;
import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.LinuxDHCPOptions;
import com.novell.dnip.dbaccess.LinuxOption63;
import com.novell.dnip.dbaccess.LinuxOption82;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.MACAddress;
import com.novell.dnip.dbaccess.RRDataA;
import com.novell.dnip.dbaccess.Statement;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryHost;
import com.novell.dnip.dbaccess.SummaryIPAddress;
import com.novell.dnip.dbaccess.SummaryLinuxServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummaryZone;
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
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.swing.AbstractAction;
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

// Host AutoWin node object property tab panel.
public class ViewHost extends ViewTabPanel
		implements ActionListener, AdjustmentListener, FocusListener,
		ItemListener, DataModifiedListener, GetSummaryObjectListener {

	// Parent frame.
	protected JFrame pFrame;

	// Panel title.
	protected String strTitle = DNIPResources.getDnipString("C212");

    // DN of the Host AutoWin node.
    protected String hostDN;

	// Tree node of the Host AutoWin node.
    protected LinuxDHCPNodeObject curNode;

	// Error message.
	protected String strError = DNIPResources.getDnipString("L3030");

	// DirContext.
	protected DirContext dirContext = null;

	// Host AutoWin database object.
	protected Host host = new Host();

	// Database HostRead object.
	protected HostRead hostRead = null;

	// Database Read thread.
	protected Thread dbThread = null;

	// Address Tab UI components.
	protected DnipTextField ClientID;
	/**
	 * Paired with MacType: updateObject rejects a MAC address without a type, and a type without a
	 * MAC address.
	 */
	protected DnipTextField MacAddress;
	/**
	 * Index 0 means no hardware type; indices 1 to 3 line up with mactypes and with the switch in
	 * updateMACAddress.
	 */
	protected DnipChoice MacType;
	/**
	 * Edits to this field reach dataModified through the DataModifiedListener registered in
	 * setupListener.
	 */
	protected IPv4TextField IPAddress;
	/**
	 * Filled from host's comment; every edit runs DHCPSubnetUtil.processComments with the running
	 * newComments value.
	 */
	protected DnipTextArea comment;

	// Options Tab UI components.
	protected DnipCheckbox policy;
	/**
	 * policyPermanent and policyTimed work as a pair that itemStateChanged keeps mutually
	 * exclusive; with neither ticked, updateLeaseTime stores an empty lease string.
	 */
	protected DnipCheckbox policyPermanent;
	protected DnipCheckbox policyTimed;
	protected DnipCheckbox manualDDNSCheckBox;
	/**
	 * Lists sNone first, then the valid forward zones; choosing a zone sets createRREntry for the
	 * next save.
	 */
	protected DnipChoice domainNameDropDownbox;
	/**
	 * leaseDay, leaseHour and leaseMinute hold the timed lease split into parts; initHostOptions
	 * splits the stored seconds and updateLeaseTime joins them back.
	 */
	protected IntTextField leaseDay;
	protected IntTextField leaseHour;
	protected IntTextField leaseMinute;
	protected IntTextField leasesec;
	/**
	 * Each spin button steps its text field within fixed bounds in adjustmentValueChanged.
	 */
	protected DnipSpinButton leaseDaySpin;
	protected DnipSpinButton leaseHourSpin;
	protected DnipSpinButton leaseMinuteSpin;
	/**
	 * Unlocks the three boot fields below; when it is cleared, updateObject stores null for all
	 * three.
	 */
	protected DnipCheckbox bootOption;
	protected DomainNameTextField domainName;
	protected DnipTextField serverName;
	protected DnipTextField bootName;
	protected IPv4TextField serverAddr;

	// Advance Options Tab table.
	protected DnipTable optionList;

	// Advance Statements Tab UI components.
	protected DnipTable statementList;
	/**
	 * mdfSetting opens the statements dialog; delSetting stays disabled until a statement row is
	 * selected.
	 */
	protected DnipButton mdfSetting;
	protected DnipButton delSetting;

	// Advance Option Tab UI components.
	protected DnipButton mdfOption;
	/**
	 * Enabled and disabled by the option table's selection listener, just like delSetting.
	 */
	protected DnipButton delOption;

	// Addressing options.
	protected String ipAddr = null;
	protected String macAddr = null;
	protected String clientAddr = null;
	protected Integer dbType = null;
	protected SummaryObject dbZoneList[] = null;
	protected SummaryObject dbSubnetPoolList[] = null;
	protected String dbSubnetPoolRef = null;
	protected String dbZoneRef = null;
	protected SummaryLinuxServer dbDHCPServerList[] = null;
	protected String dbDHCPServerRef = null;
	protected String dbComments = null;
	/**
	 * Lease in seconds as read from host; initHostOptions turns it into days, hours and minutes.
	 */
	protected Long dbLeaseTime = null;
	protected String ServerName = null;
	protected String NextServer = null;
	protected String FileName = null;

	// DHCP options.
	protected LinuxDHCPOptions dbOptions = null;

	// DHCP statements.
	protected LinuxStatement dbStatements = null;

	// Range type.
	protected int nType = -1;

	// Zone name casted from DN.
	protected String strZoneName = null;

	// Domain name dropdown box
	protected String dbDomainName = null;

	// Domain name casted from DN.
	protected String strDomainName = null;

	// Global settings.
	protected GlobalPreferences globalPreferences = null;

	// Locator options.
	protected LinuxDHCPOptions locatorOptions = null;

	// Globals for Option63 and Option82.
	protected LinuxOption63 option63 = null;
	/**
	 * Passed, together with option63, to LinuxDHCPOptionUtil.processDeleteOption each time options
	 * are deleted.
	 */
	protected LinuxOption82 option82 = null;
	protected int nSubCode = 0;

	// Comments.
	protected String newComments = null;

	// Flag to indicate change in Default lease time.
	protected boolean defLeaseModified = false;

	// Globals for max lease time and default lease time.
	protected long maxleasetime = 0;
	/**
	 * This field and maxleasetime hold the last default-lease-time and max-lease-time values that
	 * checkDefaultRange parsed.
	 */
	protected long defaultleasetime = 0;


	// MAC address type list.
	protected String mactypes[] = {"None", "ethernet", "token-ring", "fddi"};

    // Flag to indicate whether to create resource record
    // for host in forward & reverse lookup zones
    protected boolean createRREntry = false;

    /**
     * Added as the first dropdown entry; the listeners and createCorrespondingAAndPTRRecords
     * compare the selection with it to recognise "no zone".
     */
    String sNone = DNIPResources.getDnipString("L3064");

    /**
     * Custom option definitions that initDHCPOptions reads from the enclosing DHCP service.
     */
    private Vector customvector = new Vector();
    /**
     * Wraps those definitions for the option table; an OK in the options dialog replaces it with
     * the dialog's own set.
     */
    CustomOptions customoptions = new CustomOptions();

    DnipTextField IPutilField = new DnipTextField(15);
    DnipTextField totalIPField =new DnipTextField(15);
    DnipTextField assignedIPField = new DnipTextField(15);
    DnipTextField availableIPField = new DnipTextField(15);
	DnipTextField manualIPField =new DnipTextField(15);
	DnipTextField excludeIPField = new DnipTextField(15);
	DnipTextField dynamicIPField = new DnipTextField(15);
	/**
	 * actionPerformed matches this button by source and starts calculateUtilization.
	 */
	DnipButton calculateB = new DnipButton(DNIPResources.getDnipString("L3081"));

	// Constructor.
	public ViewHost(String dn, JFrame f) {
		// Removes every double quote by concatenating the tokens between them; for example
		// CN="h1",O=org becomes CN=h1,O=org.
		String temp=dn;
		String name="";
		StringTokenizer str = new StringTokenizer(temp,"\"");
		while(str.hasMoreTokens()) {
			name = name+str.nextToken();
		}
		dn=name;
		
		hostDN = dn;
		pFrame = f;
		// Shared directory context; updateObject reads the host class schema through it.
		dirContext = DNIPDoc.context;

		// Set the mouse cursor to Wait cursor.
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
		
		// Get DHCPHost.
		hostRead = new HostRead(hostDN, pFrame, host);
		// HostRead fills host on its own thread, so the directory read overlaps with building the
		// widgets in initUI.
		dbThread = new Thread(hostRead);
		dbThread.start();		
		
		// Initialize the user interface.
		initUI();

		// Get the parent node.
		curNode =(LinuxDHCPNodeObject)(DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].curNode).getUserData();

		// Initialize the database objects.		
		if(dbThread.isAlive()) {
			try {
				// Every init method below reads host, so the constructor waits for the read to
				// finish; an interrupt is ignored and loading goes on with whatever host holds.
				dbThread.join();	// Wait till thread completes reading
			} catch (InterruptedException ie) {
			}
		}
			
		// Default values.
		initAddressing();		
		// Also fills the domain dropdown, which depends on host's stored record domain and flag.
		initHostOptions();
		initHostStatements();
		// setupListener runs only after these loaders, so the text and selection changes they make
		// reach no listener and leave the document unmodified.
		initDHCPOptions();

		// Setup listener for UI components.		
		setupListener();

		// Reset to default cursor.
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);		
	}

    /**
     * Fills the domain dropdown and sets the DNS record checkbox from host; if no zone list is
     * available, the checkbox is disabled and only sNone is offered.
     */
    public void initDomainNameDropDownbox() {
        domainNameDropDownbox.addItem(sNone);
        // This local zone list hides the field of the same name; the field itself is left
        // untouched.
        SummaryObject[] dbZoneList = DNSSummaryLinkListEntry.getZoneSummaryArray();
        if(dbZoneList == null) {
            manualDDNSCheckBox.setEnabled(false);
            return;
        }
        int size = dbZoneList.length;
        String domainName = host.getrrEntryDomainName();
        for(int i=0; i<size; i++) {
            SummaryZone z = (SummaryZone) dbZoneList[i];
            String displayname = z.getDisplayName();
            // Offers only zones that are valid and of type 0, and skips the entry whose display
            // name is RootServerInfo.
            if(z.getValidFlag() &&
                z.getType().intValue() == 0 &&
                !displayname.equalsIgnoreCase("RootServerInfo"))
            {
                domainNameDropDownbox.addItem(z.getDisplayName());

                // The stored domain is preselected, and the checkbox ticked, only when host's
                // record flag is set and the name matches a listed zone exactly.
                if(domainName != null  && domainName.equals(displayname) &&
                   host.getrrEntryFlag()) {
                    domainNameDropDownbox.setSelectedItem(domainName);
                    manualDDNSCheckBox.setSelected(true);
                }
            }
        }
        // Index 0 is sNone, so with no stored domain the dropdown stays disabled until the
        // checkbox listener enables it.
        if(domainNameDropDownbox.getSelectedIndex() == 0) {
            domainNameDropDownbox.disable();
        }
    }

    /**
     * Returns true only when a reverse lookup zone exists for the host's saved address; otherwise
     * it beeps, shows a message and returns false.
     */
    public boolean validateRREntryCreation() {
        String ip = host.getIPAddress();
        IPv4Address ipAddr = new IPv4Address(ip);
        ipAddr.getIP();

        // Looks up the address stored in host, not the text currently in IPAddress, so an unsaved
        // address change is not considered here.
        SummaryObject obj = UIRRDataPTR.getInAddrArpaZoneSummaryObject(ipAddr.toString());

        if( obj == null) {
            java.awt.Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, 
								  DNIPResources.getDnipString("L934"), 
								  DNIPResources.getDnipString("MDNS12"));
            b.show();
            return false;
        }
        return true;
    }

	/**
	 * Creates every widget of the four tabs and lays them out; it attaches no listeners, and the
	 * tab order follows the strings array.
	 */
	public void initUI() {
		//	List of Constraints for the Layout Manager.
		GridBagLayout gridbag = new GridBagLayout();

		// Tabs.
		String strings[] = new String[4];
		strings[0] = DNIPResources.getDnipString("L621");
		strings[1] = DNIPResources.getDnipString("L627");
		strings[2] = DNIPResources.getDnipString("L623");
		strings[3] = DNIPResources.getDnipString("L624");

		// Addressing tab.  Host IP address, Domain:Zone name,
		// and comment.
		ViewTab tab = new ViewTab();
		addTab(strings[0], tab);	// Add tab.
		new DnipLabel(DNIPResources.getDnipString("L800"));
		IPAddress = new IPv4TextField();
		
		new DnipLabel(DNIPResources.getDnipString("L132"));
		ClientID = new DnipTextField(27);

		new DnipLabel(DNIPResources.getDnipString("DHCPMAC"));
		MacType = new DnipChoice();
		new DnipLabel(DNIPResources.getDnipString("L133"));
		MacAddress = new DnipTextField(27);

		// Starts unticked; initDomainNameDropDownbox ticks it when host already carries a record
		// flag and domain.
		manualDDNSCheckBox =new DnipCheckbox(DNIPResources.getDnipString("L410"),false);
		domainNameDropDownbox = new DnipChoice();


		// Panel for IP address, client ID, MAC address and domain name.
		ViewPanel topPanel = new ViewPanel();
		topPanel.setLayout(gridbag);
		// Spacer row.
		DNIPUtility.constrain(topPanel,  new DnipLabel("  "),          	      0, 0, 1, 1,  0, 18,
												1.0, 0.0,  0,   0,  5,   0);
		DNIPUtility.constrain(topPanel,  new DnipLabel("   "),          	      1, 0, 2, 1,  0, 18,
												1.0, 0.0,  0,   0,  5,   0);
		// IP Address
		DNIPUtility.constrain(topPanel,  new DnipLabel(DNIPResources.getDnipString("L800")),           0, 1, 1, 1,  0, 18,
												1.0, 0.0,  0,   0,  5,   0);
		DNIPUtility.constrain(topPanel,  IPAddress,           					1, 1, 2, 1,  2, 18,
												1.0, 0.0,  0,   0,  5,   0);
		// Client ID
		DNIPUtility.constrain(topPanel,  new DnipLabel(DNIPResources.getDnipString("L132")),           0, 2, 1, 1,  0, 18,
												1.0, 0.0,  0,   0,  5,   0);
		DNIPUtility.constrain(topPanel,  ClientID,               				1, 2, 2, 1,  2, 18,
												1.0, 0.0,  0,   0,  5,   0);
		// Mac Address
		DNIPUtility.constrain(topPanel,  new DnipLabel(DNIPResources.getDnipString("DHCPMAC")),           0, 4, 1, 1,  0, 18,
												1.0, 0.0,  10,   0,  5,   5);
		DNIPUtility.constrain(topPanel,  MacType,               				1, 4, 2, 1,  2, 18,
												1.0, 0.0,  10,   0,  5,   0);

		DNIPUtility.constrain(topPanel,  new DnipLabel(DNIPResources.getDnipString("L133")),           0, 5, 1, 1,  0, 18,
												1.0, 0.0,  10,   0,  5,   5);
		DNIPUtility.constrain(topPanel,  MacAddress,               			1, 5, 2, 1,  2, 18,
												1.0, 0.0,  10,   0,  5,   0);

		// Domain name.
		DNIPUtility.constrain(topPanel,  new DnipLabel(DNIPResources.getDnipString("L134")),           0, 6, 1, 1,  0, 18,
												1.0, 0.0,  10,   0,  5,   5);
		DNIPUtility.constrain(topPanel,  domainNameDropDownbox,                	  1, 6, 2, 1,  2, 18,
												1.0, 0.0,  10,   0,  5,   0);
		DNIPUtility.constrain(topPanel,  manualDDNSCheckBox,                	  1, 7, 2, 1,  2, 12,
												1.0, 0.0,  10,   0,  5,   0);

		// Panel for comments.
		DnipGroupBox cmtPanel = new DnipGroupBox(DNIPResources.getDnipString("L49"));
		cmtPanel.setLayout(new FlowLayout());
		cmtPanel.setLayout(gridbag);

		// Comments.
		comment =  new DnipTextArea(5, 40);
		// The comment area scrolls inside its group box and fills the remaining width and height
		// there.
		JScrollPane commentSP = new JScrollPane(comment);
		comment.setEditable(true);
		DNIPUtility.constrain(cmtPanel,  commentSP,                		   		0, 0, 1, 1,  1, 10,
												1.0, 1.0, 0,   10,  5,   10);

		// Addressing Tab.
		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab,      topPanel,                 		0, 0, 1, 2,  0, 18,
										1.0, 0.0, 0,   10,  0,   0);
		DNIPUtility.constrain(tab,      cmtPanel,                           		0, 2, 1, 1,  1, 18,
										1.0, 0.0, 15,   10,  0,   20);
		DNIPUtility.constrain(tab,      new ViewPanel(),                               		0, 3, 1, 1,  1, 18,
												1.0, 1.0,  25,   0,  0,   0);

		// Options Tab.
		tab = new ViewTab();
		add(strings[1], tab);

		// Lease time policy panel.
		DnipGroupBox leaseTimePanel = new DnipGroupBox(DNIPResources.getDnipString("L58"),1);
		leaseTimePanel.setLayout(gridbag);
		policyPermanent = new DnipCheckbox(DNIPResources.getDnipString("L59"),false);
		policyTimed = new DnipCheckbox(DNIPResources.getDnipString("L60"),false);

		leaseDay = new IntTextField(4);
		// Typed day values are accepted up to 315360000, while the day spin button in
		// adjustmentValueChanged stops at 365.
		leaseDay.setRange(0L,315360000L);
		leaseHour = new IntTextField(4);
		// Hours and minutes use the same bounds here and in adjustmentValueChanged: 0 to 23 and 0
		// to 59.
		leaseHour.setRange(0,23);
		leaseMinute = new IntTextField(4);
		leaseMinute.setRange(0,59);

		leaseDaySpin = new DnipSpinButton();
		leaseHourSpin = new DnipSpinButton();
		leaseMinuteSpin = new DnipSpinButton();
		
		// Radio Buttons for lease time policy.
		DNIPUtility.constrain(leaseTimePanel,  policyPermanent,                	0, 0, 1, 1,  0, 18,
												1.0, 0.0, 0,   20,   0,   0);
		DNIPUtility.constrain(leaseTimePanel,  policyTimed,                	0, 1, 1, 1,  0, 18,
												1.0, 0.0, 0,   20,   10,   0);

		// Lease day value.
		DNIPUtility.constrain(leaseTimePanel,  new DnipLabel(DNIPResources.getDnipString("L61")),   1, 1, 1, 1,  2, 18,
												1.0, 0.0,  0,   0,  0,   10);
		DNIPUtility.constrain(leaseTimePanel,  leaseDay,                   		2, 1, 2, 1,  2, 18,
												1.0, 0.0,  0,   0,  10,   0);
		DNIPUtility.constrain(leaseTimePanel,  leaseDaySpin,                   		4, 1, 1, 1,  0, 18,
												0.0, 0.0,  0,   0,  0,   0);

		// Lease Hour value.
		DNIPUtility.constrain(leaseTimePanel,  new DnipLabel(DNIPResources.getDnipString("L62")),   5, 1, 1, 1,  0, 18,
												1.0, 0.0,  0,   5,  10,   10);
		DNIPUtility.constrain(leaseTimePanel,  leaseHour,                  		6, 1, 2, 1,  2, 18,
												1.0, 0.0,  0,   0,  0,   0);
		DNIPUtility.constrain(leaseTimePanel,  leaseHourSpin,                  		8, 1, 1, 1,  0, 18,
												0.0, 0.0,  0,   0,  0,   0);

		// Lease Minutes value.
		DNIPUtility.constrain(leaseTimePanel, new DnipLabel(DNIPResources.getDnipString("L63")), 9, 1, 1, 1,  0, 18,
												1.0, 0.0,  0,   5,  10,  10);
		DNIPUtility.constrain(leaseTimePanel,  leaseMinute,                		10, 1, 2, 1,  2, 18,
												1.0, 0.0,  0,   0,  0,   0);
		DNIPUtility.constrain(leaseTimePanel,  leaseMinuteSpin,                		12, 1, 1, 1,  0, 18,
												0.0, 0.0,  0,   0,  0,   0);
		DNIPUtility.constrain(leaseTimePanel,  new DnipLabel(DNIPResources.getDnipString("L198")), 13, 1, 1, 1,  0, 18,
												1.0, 0.0,  0,   5,  10,   10);

		// Boot options.
		ViewPanel mid2Panel = new ViewPanel();
		mid2Panel.setLayout(gridbag);
		bootOption =new DnipCheckbox(DNIPResources.getDnipString("L66"));
		DNIPUtility.constrain(mid2Panel,   bootOption,  0, 0, 1, 1,  0, 18,
												1.0, 0.0,  0,  0,   0,  0);

		// Server name, server address, boot name.
		ViewPanel bot1Panel = new ViewPanel();
		bot1Panel.setLayout(gridbag);
		serverName = new DnipTextField(40);
		serverAddr = new IPv4TextField();	
		bootName = new DnipTextField(40);


		DNIPUtility.constrain(bot1Panel,   new DnipLabel(DNIPResources.getDnipString("L67")), 0, 0, 1, 1,  0, 18,
			   					1.0, 0.0,  0,  20,  10,   0);
		DNIPUtility.constrain(bot1Panel,   serverAddr,  	  1, 0, 1, 1,  0, 18,
			   					1.0, 0.0,  0,   0,  10,   0);

       //Server name
		DNIPUtility.constrain(bot1Panel,   new DnipLabel(DNIPResources.getDnipString("L68")), 0, 1, 1, 1,  0, 18,
			   					1.0, 0.0,  0,  20,  10,   0);
		DNIPUtility.constrain(bot1Panel,   serverName,  	  1, 1, 1, 1,  0, 18,
			   					1.0, 0.0,  0,   0,  10,   0);

        //Boot name
		DNIPUtility.constrain(bot1Panel,   new DnipLabel(DNIPResources.getDnipString("L69")), 0, 2, 1, 1,  0, 18,
			   					1.0, 0.0,  0,  20,  10,   0);
		DNIPUtility.constrain(bot1Panel,   bootName,  	  1, 2, 1, 1,  0, 18,
			   					1.0, 0.0,  0,   0,  10,   0);
												

		// Options Tab.
		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab,      leaseTimePanel,                 		0, 0, 1, 3,  1, 18,
										0.0, 0.0, 20,   10,  10,   10);
		DNIPUtility.constrain(tab,      mid2Panel,                              		0, 3, 1, 1,  1, 18,
												1.0, 0.0, 10,   10,  10,   0);
		DNIPUtility.constrain(tab,      bot1Panel,   		 		0, 4, 1, 3,  2, 18,
												1.0, 0.0, 0,   10,  0,   0);

		// Add dummy panel at the bottom of the panel for cosmetic purpose.
		DNIPUtility.constrain(tab,      new ViewPanel(),                               		0, 7, 1, 1,  1, 10,
												1.0, 1.0,  0,   0,  0,   0);

		// Advance Statements Tab.
		tab = new ViewTab();
		addTab(strings[2], tab);
		String strHeader[] = {DNIPResources.getDnipString("L673"),DNIPResources.getDnipString("L82")};	// Header for the table.
		// Column 0 shows the statement's display name, which deleteDHCPStatement uses to find the
		// statement again; column 1 shows its value.
		statementList= new DnipTable((Object[][])null, strHeader);
		JScrollPane scrollpane1 = JTable.createScrollPaneForTable(statementList);
		scrollpane1.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane1.setPreferredSize(new Dimension(850, 200));		


		ViewPanel top2Panel = new ViewPanel();
		top2Panel.setLayout(gridbag);
	    DNIPUtility.constrain(top2Panel,  scrollpane1,   	               	          0, 0, 1, 1,  1, 10,
								1.0, 1.0,  0,    0,  0,  0);

		ViewPanel bot2Panel=new ViewPanel();
		mdfSetting =new DnipButton(DNIPResources.getDnipString("L20_1"));
		delSetting =new DnipButton(DNIPResources.getDnipString("L17"));
		// Stays disabled until the selection listener in setupListener sees at least one selected
		// row.
		delSetting.setEnabled(false);
		bot2Panel.setLayout(new FlowLayout());
		bot2Panel.setLayout(gridbag);
		DNIPUtility.constrain(bot2Panel,      mdfSetting,                      0, 0, 1, 1,  0, 10,
								1.0, 0.0,  0,   0,  0,   0);
		DNIPUtility.constrain(bot2Panel,      delSetting,                      1, 0, 1, 1,  0, 10,
								1.0, 0.0,  0,   0,  0,   0);

		//Advance Statement Tab
		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab,      top2Panel,                                         0, 0, 1, 6,  1, 10,
								1.0, 1.0,  15,  15,  0,   15);
		DNIPUtility.constrain(tab,      bot2Panel,                                          0, 6, 1, 1,  2, 10,
								1.0, 0.0,  15,   0,  0,   0);

		// Add dummy panel at the bottom of the panel for cosmetic purpose.
		DNIPUtility.constrain(tab,      new ViewPanel(),                               		0, 7, 1, 1,  1, 10,
												1.0, 1.0,  0,   0,  0,   0);


		// Advance Options Tab.
		tab = new ViewTab();
		addTab(strings[3], tab);	// Add tab
		String strHeader1[] = {DNIPResources.getDnipString("L71"),DNIPResources.getDnipString("L73"),DNIPResources.getDnipString("L82")};	// Header for the table.
		// Three columns, filled by LinuxDHCPOptionUtil.displayDHCPOptions from the global
		// preferences, dbOptions and customoptions.
		optionList = new DnipTable((Object[][])null, strHeader1);
		JScrollPane scrollpane2 = JTable.createScrollPaneForTable(optionList);
		scrollpane2.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane2.setPreferredSize(new Dimension(850, 200));			

		
		ViewPanel top3Panel = new ViewPanel();
		top3Panel.setLayout(gridbag);
		DNIPUtility.constrain(top3Panel,   scrollpane2,                 0, 0, 1, 1,  1, 10,
								1.0, 1.0,  0,   0,  0,   0);

		ViewPanel bot3Panel=new ViewPanel();
		mdfOption =new DnipButton(DNIPResources.getDnipString("L20_1"));
		delOption =new DnipButton(DNIPResources.getDnipString("L17"));
		delOption.setEnabled(false);
		bot3Panel.setLayout(new FlowLayout());
		bot3Panel.setLayout(gridbag);
		DNIPUtility.constrain(bot3Panel,      mdfOption,              0, 0, 1, 1,  0, 10,
								1.0, 0.0,  0,   0,  0,   0);
		DNIPUtility.constrain(bot3Panel,      delOption,                                             1, 0, 1, 1,  0, 10,
								1.0, 0.0,  0,   0,  0,   0);

		//Advance Options Tab
		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab,      top3Panel,                             0, 0, 1, 6,  1, 10,
								1.0, 1.0,  15,  15,  0,   15);
		DNIPUtility.constrain(tab,      bot3Panel,                                        0, 6, 1, 1,  2, 10,
								1.0, 0.0,  15,   0,  0,   0);

		// Add dummy panel at the bottom of the panel for cosmetic purpose.
		DNIPUtility.constrain(tab,      new ViewPanel(),                	   0, 7, 1, 1,  1, 10,
						1.0, 1.0,  0,   0,  0,   0);

		// Initialize MAC address types.
		MacType.addItem(DNIPResources.getDnipString("LDHCPMAC0"));	// None
		// Item order must match mactypes and the index switch in updateMACAddress, because both
		// select by position.
		MacType.addItem(DNIPResources.getDnipString("LDHCPMAC1"));	// ethernet
		MacType.addItem(DNIPResources.getDnipString("LDHCPMAC2"));	// token-ring
		MacType.addItem(DNIPResources.getDnipString("LDHCPMAC3"));	// fddi
	}

	// Setup listener.
	void setupListener() {
		// All four buttons report to actionPerformed, which dispatches on the event source.
		delOption.addActionListener(this);
		mdfOption.addActionListener(this);
		delSetting.addActionListener(this);
		mdfSetting.addActionListener(this);
		// serverAddr and IPAddress report edits through the dataModified callback instead of a
		// document listener.
		serverAddr.addPanelDataModifiedListener(this);
		MacType.addItemListener(this);
		// Checkbox changes go to itemStateChanged, which marks the document modified and handles
		// the boot and lease logic.
		policyPermanent.addItemListener(this);
		policyTimed.addItemListener(this);
		bootOption.addItemListener(this);
		// Spin clicks go to adjustmentValueChanged, which rewrites the matching text field.
		leaseDaySpin.addAdjustmentListener(this);
		leaseHourSpin.addAdjustmentListener(this);
		leaseMinuteSpin.addAdjustmentListener(this);
		// Each field gets its own TextChangedListener, which keeps the field so textValueChanged
		// can handle the comment and lease fields separately.
		leaseDay.getDocument().addDocumentListener(
			new TextChangedListener(leaseDay));
		leaseHour.getDocument().addDocumentListener(
			new TextChangedListener(leaseHour));
		leaseMinute.getDocument().addDocumentListener(
			new TextChangedListener(leaseMinute));
		serverName.getDocument().addDocumentListener(
			new TextChangedListener(serverName));
		bootName.getDocument().addDocumentListener(
			new TextChangedListener(bootName));
		comment.getDocument().addDocumentListener(
			new TextChangedListener(comment));
		MacAddress.getDocument().addDocumentListener(
			new TextChangedListener(MacAddress));
		ClientID.getDocument().addDocumentListener(
			new TextChangedListener(ClientID));
		IPAddress.addPanelDataModifiedListener(this);
	    // Delete is enabled while any option row is selected; the statement table below follows
	    // the same rule.
	    optionList.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
		public void valueChanged(ListSelectionEvent e) {
            if(optionList.getSelectedRowCount() == 0) { 
			    
				delOption.setEnabled(false);
            }
            else {
				delOption.setEnabled(true);
            }
          }
        });
		statementList.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
		public void valueChanged(ListSelectionEvent e) {
                    if(statementList.getSelectedRowCount() == 0) delSetting.setEnabled(false);
                    else delSetting.setEnabled(true);
            }
        });

        // Ticking enables the zone dropdown only if validateRREntryCreation finds a reverse zone;
        // otherwise the box is unticked again and the dropdown is reset to sNone and disabled.
        // Unticking only marks the document modified; updateObject clears the record fields when
        // it saves.
        manualDDNSCheckBox.addActionListener(new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				if(manualDDNSCheckBox.isSelected() && validateRREntryCreation()) {
					domainNameDropDownbox.enable();
				}
				else if(!manualDDNSCheckBox.isSelected()) {
                    dataModified();
				}
				else {
					manualDDNSCheckBox.setSelected(false);
					domainNameDropDownbox.setSelectedIndex(0);
					domainNameDropDownbox.disable();
				}
		    }
		});

        // Choosing a zone arms record creation for the next save. Choosing None also marks the
        // document modified.
        domainNameDropDownbox.addActionListener(new AbstractAction(){
            public void actionPerformed(ActionEvent e) {
                String selectedOption =
                    (String)domainNameDropDownbox.getSelectedItem();
                // Either branch marks the document modified, but only a real zone arms
                // createRREntry.
                if(!selectedOption.equals(sNone)) {
                    dataModified();
                    createRREntry = true;
                }
                else { 
                    dataModified();
                }
            }
        });
	}

    /**
     * Callback from the IPv4 fields' DataModifiedListener; it only sets DNIPDoc's global modified
     * flag.
     */
    public synchronized void dataModified() {
        DNIPDoc.setIsModified(true);
    }

	// Initialize Addressing tab items.
	public boolean initAddressing() {
		// IP Address.
		ipAddr = host.getIPAddress();
		// The stored address is parsed and printed again through IPv4Address, so the field shows
		// the dotted form that IPv4Address produces.
		if(ipAddr != null) {
			IPv4Address addr = new IPv4Address(ipAddr);
			long naddr = addr.getIP();
			IPAddress.setText(IPv4Address.addressToDotString(naddr));
		}

		// Client ID.
		String clientid = host.getClientID();
		if(clientid != null) {
			ClientID.setText(clientid);
		}

		// Mac Type.
		String mactype = host.getMacType();		
		// Only exact matches of the lowercase names in mactypes change the selection; any other
		// stored type leaves MacType as it is.
		if(mactype != null) {
			// ethernet
			if(mactype.equals(mactypes[1])) {
				MacType.setSelectedIndex(1);
			}
			// token-ring
			if(mactype.equals(mactypes[2])) {
				MacType.setSelectedIndex(2);
			}
			// fddi
			if(mactype.equals(mactypes[3])) {
				MacType.setSelectedIndex(3);
			}
		}
		else MacType.setSelectedItem(mactypes[0]);

		// Mac address.
		String macaddr = host.getMacAddress();	
		if(macaddr != null) {	
			MacAddress.setText(macaddr);
		}
		
		// Comments.
		dbComments = host.getComment();
		if(dbComments != null) {
			comment.insert(dbComments, 0);
            // When the stored comment is exactly 256 characters long, newComments is seeded with a
            // copy, and the first processComments call then receives that copy as its previous
            // value.
            if(dbComments.length() == 256) {
                newComments = new String(dbComments);
            }
        }

		return true;
	}

	// Initialize default options.
	public boolean initHostOptions() {
		// Starts from a default of 3 days, 0 hours and 0 minutes, then takes the stored lease if
		// it is permanent or at least one minute long.
		long lTime;

		leaseDay.setText("3");
		leaseHour.setText("0");
		leaseMinute.setText("0");

		dbLeaseTime = host.getLeaseTime();
		if(dbLeaseTime != null) {
			lTime = dbLeaseTime.longValue();
			// The code treats 315360000 seconds as a permanent lease; updateLeaseTime writes the
			// same value back when permanent is ticked.
			if(lTime == 315360000){ // Represents a permanent lease.
				policyPermanent.setSelected(true);
				enablePolicyTimed(false);
			}
			else if(lTime >= 60) {	// at least a minute.
				policyTimed.setSelected(true);
					lTime /= 60;
				int lMinute = (int)lTime%60;
					lTime /= 60;
				int lHour = (int)lTime%24;
				int lDay = (int)lTime/24;
				leaseDay.setText(""+lDay);
				leaseHour.setText(""+lHour);
				leaseMinute.setText(""+lMinute);
			}
			else {
				// A lease under one minute clears both policy checkboxes and disables the timed
				// fields, which still show the 3-day default.
				disableleaseTimePanel(false);
			}
		}
		else {
			// Without a stored lease the panel is left in the same cleared state as for a lease
			// under one minute.
			disableleaseTimePanel(false);
		}
		
		NextServer = host.getNextServer();
		if(NextServer != null) {
			serverAddr.setText(NextServer);
		}
		ServerName = host.getServerName();
		if(ServerName != null) {
			serverName.setText(ServerName);		
		}
		FileName = host.getFileName();
		if(FileName != null) {
			bootName.setText(FileName);		
		}
		// The boot checkbox stays ticked and its fields editable if any of next-server, server
		// name or file name is stored.
		bootOption.setSelected(true);
		setBootOptionEditable(true);
		if(NextServer == null && ServerName == null && FileName == null) {
			bootOption.setSelected(false);
			setBootOptionEditable(false);
		}

        // Runs last, once host's record domain and flag are available and the checkbox exists to
        // be ticked.
        initDomainNameDropDownbox();
		return true;
	}

	// Initialize service statements.
	public boolean initServiceStatements() {
		// The statements are rebuilt from the stored array under the DHCPHOST type; when host has
		// none, dbStatements keeps its previous value.
		LinuxStatement oldDBStatements = host.getDHCPStatement();
		if(oldDBStatements != null) {
			dbStatements = new LinuxStatement(DNIPDoc.DHCPHOST, oldDBStatements.getStatement());			
		}
		displayDHCPStatements(statementList, dbStatements);
		return true;
	}

	// Initialize DHCP options.
	public boolean initDHCPOptions() {
		
		// Get Linux DHCP global preferences.
		globalPreferences = DNIPDoc.LinuxGlobalPreferences;

		// dbOptions is rebuilt from the stored string array, so dialog edits change dbOptions and
		// reach host only through the clone in updateObject.
		LinuxDHCPOptions oldDBOptions = host.getDHCPOptions();
		if(oldDBOptions != null) {
			dbOptions = new LinuxDHCPOptions(oldDBOptions.getStringArray());
        }

		// Walks up from the selected tree node to the nearest DHCP service node, whose DN gives
		// the service object.
		NodeObject Servicenode  = DNIPDoc.currentTab.curNode.getUserData();
		int curNodeType = Servicenode.getType();
		while(curNodeType != DNIPDoc.DHCPSERVICE)
		{
		 Servicenode = (NodeObject)Servicenode.getParent();
		 curNodeType = Servicenode.getType();
		}
		String serviceDN = Servicenode.getDN();

		LinuxService service = new LinuxService();
		try 
		{ 
		 // On a read failure the error is shown, and the custom options come from the unread
		 // LinuxService object.
		 service.read(DNIPDoc.context,serviceDN);
		}
		catch(DNIPDBAccessException e)
		{new DNIPDBAccessError(pFrame,e);}

		customvector = service.getcustomoptions();
		customoptions = new CustomOptions(customvector);
		// Shows the host's options together with the global preferences and the service's custom
		// option definitions.
		LinuxDHCPOptionUtil.displayDHCPOptions(optionList, globalPreferences, dbOptions,customoptions);

		return true;
	}

	// Initialize statements tab.
	public boolean initHostStatements() { 
        // Takes host's statement object directly, and displayDHCPStatements then fills the
        // statements table from it.
        dbStatements = host.getDHCPStatement();		
		displayDHCPStatements(statementList, dbStatements);
		return true;
	}
	
	// Enable/disable the boot options editable attribute.
	protected void setBootOptionEditable(boolean flag) {
		// Only editability changes, so the boot fields keep their text while they are locked.
		serverAddr.setEditable(flag);
		serverName.setEditable(flag);
		bootName.setEditable(flag);
	}

	// Verifies that IP address lies between the subnet's network and broadcast addresses
	protected boolean isIPValidRange(long nAddr) {
	 // Checks only when the selected node's parent is a subnet; for any other parent, or when the
	 // subnet cannot be read, the address is accepted.
	 long nSubnetStart = 0;
	 long nSubnetEnd = 0;
     LinuxDHCPNodeObject parentnode = (LinuxDHCPNodeObject)(DNIPDoc.currentTab.curNode).getParent();

	 LinuxSubnet subnet = new LinuxSubnet();

	 if(parentnode.type == DNIPDoc.DHCPSUBNET) {
		 try{
		 subnet.read(DNIPDoc.context,parentnode.getDN());
		 }
		 catch(DNIPDBAccessException e) {e.printStackTrace(); return true;}
	 }
	 else {
		 return true;
	 }

	 IPv4Address  dbSubnetStart= new IPv4Address(subnet.getCN());
	 IPv4Address  dbSubnetMask = (IPv4Address)subnet.getSubnetMask();

	 if(dbSubnetStart != null && dbSubnetMask != null) {
		 nSubnetStart = dbSubnetStart.getIP();
		 long nSubnetMask = dbSubnetMask.getIP();
		 IPv4Address dbSubnetEnd = new IPv4Address(nSubnetStart | ~nSubnetMask);
		 nSubnetEnd = dbSubnetEnd.getIP();
	 }

	 if(nAddr <= nSubnetStart || nAddr >= nSubnetEnd) {
	  return false;
	 }

     return true;
	}

	protected boolean isIPInIPServiceList(long nIP, String hostNameArg) {
		// Returns true when another valid host under the same DHCP service already uses nIP; a
		// read failure or an empty host list gives false.
		Vector<SummaryHost> sortedIPListForService = null;
		int ipListSizeForService = 0;
		Host host = new Host();
		Vector<SummaryHost> hostListForService = null;
		boolean isPresent = false;
		SortSummaryObj obj = new SortSummaryObj();
		
		LinuxDHCPNodeObject parentnode = (LinuxDHCPNodeObject)(DNIPDoc.currentTab.curNode).getParent();
		// The service node is the parent, or the grandparent when the host sits one level lower,
		// for example under a subnet.
		if(parentnode.type != DNIPDoc.DHCPSERVICE) {
			parentnode = (LinuxDHCPNodeObject)(parentnode).getParent();
		}
		
		String parentDN = parentnode.getDN();
		
		try {
			// This local host object only serves to list the service's host summaries; it hides
			// the host field.
			hostListForService = host.SummaryVector(DNIPDoc.context, parentDN, 2);		
		} catch(DNIPDBAccessException e) {
			e.printStackTrace();
			return false;
		}
		if(hostListForService.size() == 0) {
			return false;
		}
		ipListSizeForService = hostListForService.size();
				
		// Invalid entries are removed walking backwards, so each removal leaves the indices still
		// to be visited unchanged.
		for(int i=ipListSizeForService-1; i>=0; i--) {
			if(hostListForService.elementAt(i).getValidFlag() == false) {
				hostListForService.removeElementAt(i);	// Delete the element.
			}
		}						
		sortedIPListForService = obj.sortObjects(hostListForService);
		
		for (int i = 0; i < sortedIPListForService.size(); i ++) {
			SummaryHost host1 = sortedIPListForService.elementAt(i);
		}
			
		// A match with the same address but another display name means a clash; the host's own
		// entry, with an equal name, is ignored.
		for (int i = 0; i < sortedIPListForService.size(); i ++) {
			SummaryHost summaryhost = sortedIPListForService.elementAt(i);					
			IPv4Address addr = (IPv4Address)(summaryhost.getIPaddress());
			long nAddr = addr.getIP();
			if(nIP < nAddr) {
				isPresent = false;
			}
			else if(nIP == nAddr) {
				String hostName = summaryhost.getDisplayName();
				if(!hostNameArg.equals(hostName)) {
					isPresent = true;
					break;
				}
			}
		}
		
		return isPresent;
	}

	// Save the modified Host AutoWin object to the directory.
	public int updateObject() {
		// Returns 0 on success and 1 when a check or the directory write fails; each failed check
		// shows a message and returns before the write, so host stays as it was.
		int rtnCode = 0;
		String oldIPAddress = host.getIPAddress();
				
		// All edits go into a clone, so host changes only when the directory update succeeds.
		Host newHost = (Host)host.clone();

		boolean adUpdateFlag = false;

		// Comments.
		newComments = comment.getText();
		// An empty comment area is stored as a null comment rather than an empty string.
		if(newComments.length() == 0) {
			newHost.setComment(null);
		}
		else {
			newHost.setComment(newComments);
		}

			newHost.setDHCPStatement(dbStatements);

	    // Any nonzero code from the lease fields' validation ends the save with that code.
	    if((rtnCode = updateLeaseTime(newHost)) != 0) {
		 return rtnCode;
	    }

		LinuxStatement newHostStmt = newHost.getDHCPStatement();
		// checkDefaultRange may rewrite max-lease-time in the statement it is given, even when it
		// reports failure.
		if(!checkDefaultRange(newHostStmt)) {
							  
			DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame, 
				   DNIPResources.getDnipString("L3030") + ": ", DNIPMessageBox.MB_ICON_ERROR,
					 DNIPResources.getDnipString("E0150"));
			dlg1.show();
            return 1;
		}
		else {
			newHost.setDHCPStatement(newHostStmt);	
		}
        
		if(bootOption.isSelected()) {		
			String strServerIP = serverAddr.getText();
			// An empty server address skips validation and is stored as an empty string, while
			// empty names below become null.
			if (strServerIP.length() > 0 && DHCPSubnetUtil.validateAddress(serverAddr, strServerIP) != 0) {
				serverAddr.requestFocus();
				return 1;
			}
			newHost.setNextServer(strServerIP);
	
			String strServerName = serverName.getText();
			if(strServerName.length() == 0) {
				strServerName = null;
			}
			newHost.setServerName(strServerName);					

			String strBootName = bootName.getText();
			if(strBootName.length() == 0) {
				strBootName = null;
			}
			newHost.setFileName(strBootName);
		}
		else {
			newHost.setFileName(null);
			newHost.setServerName(null);
			newHost.setNextServer(null);
		}

		// IP Address.
		String strAddr = IPAddress.getText();
		// An IP address is required; without one, the save stops and the field gets focus.
		if(strAddr.length() == 0) {
			java.awt.Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b = new DNIPMessageBox(pFrame,
					strTitle + ": EDHCP110", "EDHCP110");
			b.show();
			IPAddress.requestFocus();
			return 1;
		}		

		if (DHCPSubnetUtil.validateAddress(IPAddress, strAddr) != 0) {
			IPAddress.requestFocus();
			return 1;
		}
		newHost.setIPAddress(strAddr);
		
		// Either a MAC address or a client ID must be given.
		if(DHCPMACAddress.isEmptyMACAddress(MacAddress.getText()) 
			&& DHCPMACAddress.isEmptyMACAddress(ClientID.getText()))
		{
			DNIPMessageBox b = new DNIPMessageBox(pFrame,
				DNIPResources.getDnipString("L2001"), "MDHCP20");	
			b.show();
			MacType.requestFocus();
			return 1;
		}
		// Check Client ID.
		String strClientID = updateClientID(newHost);
		// A null result with a non-empty field means the client ID failed validation.
		if ((strClientID == null) && !(DHCPMACAddress.isEmptyMACAddress(ClientID.getText()))){
			return 1;
		}
		
		// A MAC address and a hardware type must be given together: an address with type None, or
		// a type without an address, is rejected.
		if((DHCPMACAddress.isEmptyMACAddress(MacAddress.getText())
			&& (MacType.getSelectedIndex() != 0))
			|| (!DHCPMACAddress.isEmptyMACAddress(MacAddress.getText())
			&& (MacType.getSelectedIndex() == 0)))
		{	
			DNIPMessageBox b = new DNIPMessageBox(pFrame,
				DNIPResources.getDnipString("L2001"), "MDHCP22");
			b.show();
			MacType.requestFocus();
			return 1;
		}

		String strMACAddress = updateMACAddress(newHost);
		// Same rule as for the client ID: a null result with text present means the MAC address
		// failed validation.
		if((strMACAddress == null) && !(DHCPMACAddress.isEmptyMACAddress(MacAddress.getText()))) {
		  return 1;
		}

		// Stops the save if neither identifier survived validation.
		if((strClientID == null) && (strMACAddress == null)) {
			java.awt.Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b = new DNIPMessageBox(pFrame,
					strTitle, "MDHCP20");
			b.show();
			ClientID.requestFocus();
			return 1;
		}
		
		// Update DHCP options.
		newHost.setDHCPOptions(dbOptions == null ? null : (LinuxDHCPOptions) dbOptions.clone());

		String hostIP = newHost.getIPAddress();
		// The all-zeros and all-ones addresses are rejected before any range or duplicate check.
		if ((hostIP.equals("0.0.0.0")) || (hostIP.equals("255.255.255.255"))) {
			Object arguments[] = new Object[1];
			arguments[0] = hostIP;
			DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
				strTitle + ": EDHCP136", "EDHCP136", arguments);
			b.show();
			IPAddress.requestFocus();
			return 1;

		}
		else {
			IPv4Address dbAddr = new IPv4Address (hostIP);
			long nAddr =dbAddr.getIP();

				// The duplicate-address check runs only when the loaded host has a CN to tell its
				// own entry apart.
				if(host.getCN() != null) {
					if (isIPInIPServiceList(nAddr, host.getCN())) {
						DNIPMessageBox b = new DNIPMessageBox(pFrame,strTitle,DNIPResources.getDnipString("EDHCP323"));
						b.show();
						IPAddress.requestFocus();
						return 1;
				}
			}
			
			// Check whether hostIP is i valid range of the subnet.
		   if(!isIPValidRange(nAddr)) {
				DNIPMessageBox b = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L934"), "EDHCP96");
				b.show();
				IPAddress.requestFocus();
				return 1;
			}

		   	// Same service lookup as in isIPInIPServiceList; the schema is read at the service's
		   	// DN.
		   	LinuxDHCPNodeObject parentnode = (LinuxDHCPNodeObject)(DNIPDoc.currentTab.curNode).getParent();
		   	if(parentnode.type != DNIPDoc.DHCPSERVICE) {
				parentnode = (LinuxDHCPNodeObject)(parentnode).getParent();
			}  

		   	// The dhcphost schema must support the DNS RR update flag.
		   	try
		            {
			             // The save stops when the text form of the dhcphost class definition
			             // lacks enableDnsRRUpFlag; a NamingException is only printed, and the
			             // save continues.
			             DirContext schema=dirContext.getSchema(parentnode.getDN());
			             Attributes answer = schema.getAttributes("ClassDefinition/dhcphost");
			             String attributesdefinition=answer.toString();
				     if(attributesdefinition.indexOf("enableDnsRRUpFlag")== -1)
				     {
				      DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, 
								   DNIPResources.getDnipString("L934"), "MLDHCP104");
				      b.show();
				      return 1;
				     }
		            } catch(NamingException  e)
		              { System.err.println(e.getStackTrace()); 
			              } 

			boolean isSuccess = false; 
        	// Records are created only if the checkbox is ticked and a zone was chosen since the
        	// last save; failing to create them aborts the save.
        	if(manualDDNSCheckBox.isSelected() && createRREntry) {
            	isSuccess = createCorrespondingAAndPTRRecords();
                if(!isSuccess) return 1;

				String domainName =
				(String)domainNameDropDownbox.getSelectedItem();

                newHost.setrrEntryDomainName(domainName);
                newHost.setrrEntryFlag(true);
                DNIPMessageBox mbox =  new DNIPMessageBox(pFrame, 
					DNIPResources.getDnipString("CNEW_ATTRIB16"), "MLDHCP102");
                mbox.show();
            }
            else if( !manualDDNSCheckBox.isSelected()) {
                // With the checkbox cleared, the record flag and domain are removed from the new
                // host, and the dropdown is reset.
                newHost.setrrEntryFlag(false);
                newHost.setrrEntryDomainName(null);
                domainNameDropDownbox.setSelectedIndex(0);
                domainNameDropDownbox.disable();
            }

            // This check runs after the creation block, so a save that also changed the address
            // clears the record flag and domain again and unticks the box.
            if(manualDDNSCheckBox.isSelected() && 
               !newHost.getIPAddress().equals(oldIPAddress)) {
                newHost.setrrEntryFlag(false);
                newHost.setrrEntryDomainName(null);
                domainNameDropDownbox.setSelectedIndex(0);
                domainNameDropDownbox.disable();
                manualDDNSCheckBox.setSelected(false);
                DNIPMessageBox mbox = new DNIPMessageBox(pFrame,
                    DNIPResources.getDnipString("CNEW_ATTRIB16"), "MLDHCP103");
                mbox.show();
            }

            try {
				// host is replaced only when the update succeeds. A failed update is reported
				// through DNIPDBAccessError, and the method then returns 1.
				host.update(DNIPDoc.context, newHost);
				// After a successful write, the statement array is recorded through
				// setoriginalarray before the clone replaces host.
				newHost.setoriginalarray(newHost.getDHCPStatement().getStatement());
				host = newHost;
			} catch (DNIPDBAccessException e) {
				new DNIPDBAccessError(pFrame, e);
				rtnCode = 1;
			}
			
			// Reset the cursor to Default cursor.
			DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
            // Reset whatever the outcome, so records are created again only after another zone
            // choice.
            createRREntry = false;
			return rtnCode;
		}
	}
    
    protected boolean checkDefaultRange(LinuxStatement newStatements)
    {
     // Returns false only when both lease statements exist and max is below default; in that case
     // max-lease-time is first raised to the default value.
     boolean isDefPresent = false, isMaxPresent = false;
     long maxVal = -1, defVal = -1;

	 if(newStatements==null) return true;

     String [] newArray = newStatements.getStatement();

     for (int i = 0; i < newArray.length; i++)
     {
	  // Each entry is read as a name, a space and a value; entries without a space are skipped.
	  if(newArray[i].indexOf(' ') != -1) {
       if((newArray[i].substring(0,newArray[i].indexOf(' '))).equals("max-lease-time"))
       { 
             isMaxPresent = true;
		 	 // A value that is not a number makes Long.parseLong throw NumberFormatException,
		 	 // which this method does not catch.
		 	 maxVal = Long.parseLong(newArray[i].substring(newArray[i].indexOf(' ')+1));
			 maxleasetime = maxVal;
       }
       
	   if((newArray[i].substring(0,newArray[i].indexOf(' '))).equals("default-lease-time"))
       { 
             isDefPresent = true;
		 	 defVal = Long.parseLong(newArray[i].substring(newArray[i].indexOf(' ')+1));
			 defaultleasetime = defVal;
       }
	  }
     }

     if(isDefPresent && isMaxPresent) {
		 // Example: max 3600 and default 7200 set max-lease-time to 7200 and return false.
		 if(maxVal < defVal) {
			 newStatements.setStatementValue(newStatements.getStatementIndex("max-lease-time"),Long.toString(defVal));
			 return false;
          }
	     else return true;
      }
     else if (isDefPresent && !isMaxPresent && defLeaseModified)
     {newStatements.setStatementValue(newStatements.getStatementIndex("max-lease-time"), Long.toString(defVal));return true;}

  return true;
 }
   
   // Create corresponding A and PTR records in forward and reverse lookup zones.
    protected boolean createCorrespondingAAndPTRRecords()
    {
        // Returns false without touching the directory when no zone, or sNone, is selected.
        SummaryObject dbZoneList[] = DNSSummaryLinkListEntry.getZoneSummaryArray();
		String domainName = (String)domainNameDropDownbox.getSelectedItem();

        if(domainName == null || domainName.equals(sNone)) {
            return false;
        }

        // The RRSet's parent CN is the zone DN with underscores turned into dots.
        String strZoneDN = DHCPSubnetUtil.getZoneDN(dbZoneList, domainName);
        String newRRSetCN = strZoneDN.replace('_', '.');

        LinuxDHCPNodeObject node = (LinuxDHCPNodeObject)DNIPDoc.currentTab.curNode;
        String rrSetFQDN = null;

        try {
            String hostNameCN = "CN=" + node.name;
            // Underscores in the host name become '#' in the RRSet CN.
            hostNameCN  = hostNameCN.replaceAll("_", "#");
            rrSetFQDN = UIRRData.createRRSet(hostNameCN, node.name +
                "," + newRRSetCN,  strZoneDN).getDN();
        } catch(DNIPDBAccessException e) {
            // A failed RRSet creation is printed and false is returned; the A record is not
            // created.
            System.err.println(e);
            return false;
        }

        try {
            RRDataA rrA = new RRDataA(IPAddress.toString());
            String hostNameCN = node.name;
			hostNameCN.replaceAll("_", "#");
            // Creates the A record in the new RRSet first, then the matching PTR record in the
            // reverse zone.
            UIRRDataA.createRR(rrA, rrSetFQDN, true);
            UIRRDataA.createCorrespondingPTRRecord(hostNameCN + 
                "," + newRRSetCN, IPAddress.toString(), false);
            return true;
        } catch(DNIPDBAccessException e) {
			int errorCode = e.getCCode();
			// Only these error codes show the EDNS104 message; any other failure returns false
			// silently.
			if(errorCode == 2000 
				|| errorCode == 2002
				|| errorCode == -1020
				|| errorCode == -614)
			{
				DNIPMessageBox mbox = new DNIPMessageBox(pFrame, "Error: EDNS104", "EDNS104"); 
				mbox.show();
			} 
            return false;
        }
    }

	// Update the Client ID of the Host AutoWin.
	protected String updateClientID(Host newHost) {
		// Update Client ID of the host AutoWin object.
		String strClientID  = ClientID.getText();
		// Returns null both for an empty client ID, which is cleared on newHost, and for one that
		// fails validation. The stored client ID is written in its colon-separated form, and the
		// field is updated to the normalised text.
		if (DHCPMACAddress.isEmptyMACAddress(strClientID)) {
			// An identifier that DHCPMACAddress treats as empty clears the client ID on newHost
			// and returns null.
			newHost.setClientID(null);
			return null;
		}
		if(strClientID.length() == 0) {
			strClientID = null;
		}	
		else {
			// Validate Client ID of the Host AutoWin.
			strClientID = DHCPMACAddress.validateMACAddress(
								strClientID, ClientID, strClientID);
			if(strClientID != null) {
				// After validation, the delimiter is normalised; newHost gets MACAddress's colon
				// form and the field shows the delimited text.
				strClientID = DHCPMACAddress.setDelimiter(strClientID);
				MACAddress mac = new MACAddress(strClientID, ":");
				String macaddr = mac.toString();
				newHost.setClientID(macaddr);
				ClientID.setText(strClientID);
			}
		}
		return strClientID;
	}

	// Update MAC Address of the Host AutoWin.
	protected String updateMACAddress(Host newHost) {
		// The MAC address is lowercased before validation.
		String strMACAddress  = MacAddress.getText().toLowerCase();
		int HWType = MacType.getSelectedIndex();
		String strHWType = null;
		// Index 0 (None) leaves strHWType null.
		switch(HWType) {
			case 1:
				strHWType = "ethernet";
				break;
			case 2:
				strHWType = "token-ring";
				break;
			case 3:
				strHWType = "fddi";
				break;
		}
		
		// An empty field clears the hardware address on newHost and returns null.
		if(strMACAddress.length() == 0) {
			strMACAddress = null;
			newHost.setHWAddress(null);
		}	
		else {
			// Validate MAC Address of the Host AutoWin.
			strMACAddress = DHCPMACAddress.validateMACAddress(
								strMACAddress, MacAddress, 
								DNIPResources.getDnipString("L133"));
			if(strMACAddress != null) {
				strMACAddress = DHCPMACAddress.setDelimiter(strMACAddress);	
				MACAddress mac = new MACAddress(strMACAddress, ":", 2);
				// Stored as the hardware type name, a space, then MACAddress's text, for example
				// ethernet followed by the address.
				newHost.setHWAddress(strHWType + " " + mac.toString());
				MacAddress.setText(strMACAddress);
			}
			else newHost.setHWAddress(null);
		}
		return strMACAddress;
	}

	// Update the range and subnet with the server address.
	protected int updateRangeServers(String strServer, SummaryObject sortedRangeList[], boolean updateFlag) {
		// Walks the valid ranges and sets their DHCP server reference to strServer; it returns 0,
		// or -1 when updateFlag is false and a matching range exists.
		int rangeListSize = 0;
		if(sortedRangeList != null) {
			rangeListSize = sortedRangeList.length;
			for(int i=0; i<rangeListSize; i++) {
				SummaryAddressRange r = (SummaryAddressRange) sortedRangeList[i];
				if(r.getValidFlag()) {			
					// Get the type.
					Integer dbType = r.getRangeType();
					if(dbType == null) {
						// A valid range without a type ends the whole walk with 0, leaving later
						// ranges unchanged.
						return 0;
					}
					int nType = dbType.intValue();
					
					// Only update the ranges of type 3 and 1.
					if(nType != DBConstant.AR_LAN_ANY && nType != DBConstant.AR_LAN_AUTOMATIC) {
						continue;
					}
					
					// With updateFlag false, the first matching range raises the error message
					// instead of being updated.
					if(updateFlag == false) {
						java.awt.Toolkit.getDefaultToolkit().beep();
						DNIPMessageBox b = new DNIPMessageBox(pFrame,
								strError + ": EDHCP134", "EDHCP134");
						b.show();
						serverName.requestFocus();
						return -1;
					}
					
					// Get the DN and update the range with strServer.
					String strDN = r.getDN();
					AddressRange ar = new AddressRange();
					String attribs[] = {"dNIPDHCPServerReference"};
					// Only the server reference attribute is read, then a clone with the new
					// reference is written; a failure is reported and the walk goes on.
					try {
						ar.read(DNIPDoc.context, strDN, attribs);
						ar.getDHCPServerRef();
						AddressRange newAR = (AddressRange)ar.clone();
						newAR.setDHCPServerRef(strServer);
						ar.update(DNIPDoc.context, newAR);
					} catch (DNIPDBAccessException e) {
						java.awt.Toolkit.getDefaultToolkit().beep();
						new DNIPDBAccessError(pFrame, e);
					}
				}
			}
			return 0;
		}
		return 0;
	}

	// Update the Lease Time of the Host AutoWin.
	protected int updateLeaseTime(Host newHost) {
		// Writes the lease in seconds: the permanent value, the timed fields' total, or an empty
		// string when neither policy is ticked.
		int rtnCode = 0;
		String LeaseData = "";
		if(policyPermanent.isSelected()) {
			LeaseData = Long.toString(315360000);
		}
		else if (policyTimed.isSelected()) {
			String strDay = leaseDay.getText();
			String strHour = leaseHour.getText();
			String strMinute = leaseMinute.getText();

			// Validate each field.
			if((rtnCode=DHCPSubnetUtil.validateIntTextField(leaseDay, strDay))!= 0) {			 
				return rtnCode;
			}
			if((rtnCode=DHCPSubnetUtil.validateIntTextField(leaseHour, strHour))!= 0) {			 
				return rtnCode;
			}
			if((rtnCode=DHCPSubnetUtil.validateIntTextField(leaseMinute, strMinute))!= 0)  {	
				return rtnCode;
			}

			if(strDay.equals("")) strDay = "0";
			if(strHour.equals("")) strHour = "0";
			if(strMinute.equals("")) strMinute = "0";
			// An all-zero timed lease falls back to 3 days, that is 259200 seconds.
			if(strDay.equals("0") && strHour.equals("0") && strMinute.equals("0"))
			{
				strDay = "3";
			}
			// Example: 1 day, 2 hours and 3 minutes give 180 + 7200 + 86400 = 93780 seconds.
			LeaseData = Integer.toString(Integer.parseInt(strMinute)*60+Integer.parseInt(strHour)*60*60+ Integer.parseInt(strDay)*24*60*60);
		}
		newHost.setLeaseTime(LeaseData);
		return 0;
	}

	// Get range host name.
	protected String getRangeHostName(SummaryAddressRange addrRange) {
		// Reads only dNIPAutoHostNameStart from the range at its DN; a read failure returns null.
		String hostName = null;
		String rangeDN = addrRange.getDN();
		String attribs[] = {"dNIPAutoHostNameStart"};
		AddressRange ar = new AddressRange();
		try {
			ar.read(DNIPDoc.context, rangeDN, attribs);
			hostName = ar.getAutoHostName();
		} catch (DNIPDBAccessException e) {
			return null;
		}
		return null;		
	}

	// Validate whether there is any ranges of AutoName dynamic type.
	protected boolean anyDynamicAutoNameRangeType(SummaryObject sortedRangeList[], int rangeListSize) {
		// Scans the first rangeListSize entries; a valid range without a type returns false at
		// once, and the first valid AR_DYNAMIC_AUTO_NAME range returns true.
		for(int i=0; i<rangeListSize; i++) {
			SummaryAddressRange r = (SummaryAddressRange) sortedRangeList[i];
			if(r.getValidFlag()) {			
				// Get the type.
				Integer dbType = r.getRangeType();
				if(dbType == null) {
					return false;
				}
				int nType = dbType.intValue();
					
				// AutoName dynamic range type.
				if(nType == DBConstant.AR_DYNAMIC_AUTO_NAME) {
					return true;
				}
			}
		}
		return false;
	}

	// Get the current DHCP server dN.
	protected String getDHCPServerDN(String strServer) {
		// Returns the DN of the first valid server whose display name equals strServer, or null;
		// dbDHCPServerList must already be set, since a null array throws.
		String newDHCPServerRef = null;
		int size = dbDHCPServerList.length;
		for(int i=0; i<size; i++) {
			SummaryLinuxServer z = dbDHCPServerList[i];
			if(z.getValidFlag()) {
				if(strServer.equals(z.getDisplayName())) {
					newDHCPServerRef = z.getDN();
					return newDHCPServerRef;
				}
			}
		}
		return newDHCPServerRef;
	}

	// Process to display the AddMulitDHCPOptions dialog.
	protected void processAddMultiDHCPOptions() {
		// The dialog starts from the current dbOptions; only OK replaces dbOptions and
		// customoptions, refreshes the table and marks the document modified.
		DlgAddMultiLinuxDHCPOptions dlg = new DlgAddMultiLinuxDHCPOptions(pFrame,
			   DNIPDoc.LinuxGlobalPreferences, dbOptions);
        DNIPUtility.centerScreen(pFrame, dlg);
        dlg.show();
        if(dlg.isOkClicked()) {
			dbOptions = dlg.getDHCPOptions();
			customoptions = dlg.getcustomoptions();
			optionList.removeAll();			
			LinuxDHCPOptionUtil.displayDHCPOptions(optionList, DNIPDoc.LinuxGlobalPreferences, dbOptions,customoptions);			
			DNIPDoc.setIsModified(true);
		}
	}

	// Process the deletion of the currently slected DHCP options.
	public void processDeleteOption() {
		// The document is marked modified only when the shared helper reports a deletion.
		if(LinuxDHCPOptionUtil.processDeleteOption(optionList, dbOptions, option63, option82)) {
        	DNIPDoc.setIsModified(true);
		}
	}

	// Does nothing for hosts.
	public void processDNSZone() {
	}

	// Enable/Disable the policy permanent.
	public void enablePolicyPermanent(boolean flag) {
		// Ticking permanent disables the timed fields; unticking it changes nothing, so the timed
		// fields stay disabled until timed is ticked.
		if(flag) {
			enablePolicyTimed(false);		
		}
	}

	// Enable/Disable the policy timed.
	public void enablePolicyTimed(boolean flag) {
		// The three lease fields and their spin buttons are switched on and off together.
		leaseDay.setEnabled(flag);
		leaseHour.setEnabled(flag);
		leaseMinute.setEnabled(flag);
		leaseDaySpin.setEnabled(flag);
		leaseHourSpin.setEnabled(flag);
		leaseMinuteSpin.setEnabled(flag);
	}

	// Disable/Enable the policy of the lease time.
	public void disableleaseTimePanel(boolean flag) {
		// Clears both policies and disables the timed fields, which makes updateLeaseTime store an
		// empty lease.
		enablePolicyTimed(false);
		policyTimed.setSelected(false);
		policyPermanent.setSelected(false);
	}

	// Check document for the change.
	class TextChangedListener implements DocumentListener {
		/**
		 * The field this listener watches; textValueChanged compares it by identity with comment
		 * and the lease fields.
		 */
		JTextComponent thisTextField;
 		public TextChangedListener(JTextComponent tf) {
			thisTextField = tf;
		}
		/**
		 * Lease fields resolve to this overload; it stores the field exactly as the general
		 * constructor does.
		 */
		public TextChangedListener(IntTextField tf) {
			thisTextField = tf;
		}
		/**
		 * Every kind of document change is handled the same way.
		 */
		public void changedUpdate( DocumentEvent e ) {
			textValueChanged();
		}
		public void insertUpdate(DocumentEvent e) {
			textValueChanged();
		}
		public void removeUpdate(DocumentEvent e) {
			textValueChanged();
		}
		void textValueChanged() {
			if(thisTextField == comment) {
				// Comment edits pass the running newComments value through
				// DHCPSubnetUtil.processComments and keep its result.
				newComments = DHCPSubnetUtil.processComments(comment, newComments);
			}
			else if(thisTextField == leaseDay) {
				// Any lease field edit sets defLeaseModified, which lets checkDefaultRange copy a
				// lone default-lease-time into max-lease-time.
				defLeaseModified = true;
			}
			else if(thisTextField == leaseHour) {
				defLeaseModified = true;
			}
			else if(thisTextField == leaseMinute) {
				defLeaseModified = true;
			}
			DNIPDoc.setIsModified(true);			
		}
	}

	// Checkboxes change of state.
	public void itemStateChanged(ItemEvent e) {
		// Marks the document modified for every checkbox change, then handles the boot checkbox
		// and the two lease policies.
		Object source = e.getSource();

		// For any change.
		DNIPDoc.setIsModified(true);

		// Boot options.
		if(source == bootOption) {		
			// Boot fields become editable with the checkbox, and the panel is laid out and
			// repainted again.
			setBootOptionEditable(bootOption.isSelected());
			invalidate();
			validate();
			repaint();
		}

		// Lease time policies.
		if(source == policyPermanent) {
			// Ticking permanent unticks timed; unticking permanent leaves timed as it was.
			defLeaseModified = true;
			enablePolicyPermanent(policyPermanent.isSelected());
			if(policyTimed.isSelected() && policyPermanent.isSelected()) {
				policyTimed.setSelected(false);
			}
		}
		else if(source == policyTimed) {
			// Timed fields follow timed's state, and ticking it unticks permanent.
			defLeaseModified = true;
			enablePolicyTimed(policyTimed.isSelected());
			if(policyTimed.isSelected() && policyPermanent.isSelected()) {
				policyPermanent.setSelected(false);
			}
		}
	}

	// Spin button change of state.
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Steps the lease field that belongs to the clicked spin button, within 0 to 365 days, 0
		// to 23 hours or 0 to 59 minutes.
		int min = 0;
		int max = 59;
		int val;
		DNIPDoc.setIsModified(true);
		e.getSource();
		IntTextField editText;
		if(e.getAdjustable() == leaseDaySpin) {
			defLeaseModified = true;
			editText = leaseDay;
			max = 365;
		}
		else if(e.getAdjustable() == leaseHourSpin) {
			defLeaseModified = true;
			editText = leaseHour;
			max = 23;
		}
		else if(e.getAdjustable() == leaseMinuteSpin) {
			defLeaseModified = true;
			editText = leaseMinute;
		}
		else {
			return;
		}
		// Empty text counts as 0; text that is not a number makes the Integer constructor throw.
		val = editText.getText().length() == 0 ? 0 : (new Integer(editText.getText())).intValue();
		// Example: hour 23 plus one stays 23, and a typed day 400 plus one becomes 365.
		if(e.getAdjustmentType()==AdjustmentEvent.UNIT_INCREMENT) {
			if(val < min) {
				editText.setText(""+min);
			}
			else if(val<max){
				editText.setText(""+(++val));
			}
			else {
				editText.setText(""+max);
			}
		}
		else if(e.getAdjustmentType()==AdjustmentEvent.UNIT_DECREMENT) {
			// A value above the bound steps down to the bound, and 0 minus one stays 0.
			if(val > max) {
				editText.setText(""+max);
			}
			else if(val>min){
				editText.setText(""+(--val));
			}
			else {
				editText.setText("0");
			}
		}
	}
	
	// Implementations of unused interface.
	public void focusLost(FocusEvent e) { }
	public void focusGained(FocusEvent e) {	}

	// Process the AddMultiDHCPStatement dialog.
	protected void processAddMultiDHCPStatement() {
		// The dialog edits the current dbStatements; on OK the result must pass both lease checks
		// before it replaces dbStatements.
		DlgAddMultiLinuxDHCPStatements dlg = new DlgAddMultiLinuxDHCPStatements(
            DNIPDoc.DHCPHOST, pFrame, dbStatements);
		DNIPUtility.centerScreen(pFrame, dlg);
		dlg.show();		
		if(dlg.isOkClicked()) {	
			LinuxStatement newStatements = dlg.getDHCPStatements();
			// When max-lease-time is below default-lease-time, the whole new statement set is
			// dropped after the message, including the max value checkDefaultRange raised.
			if(!checkDefaultRange(newStatements)) {
                                  
			 DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame, 
				   DNIPResources.getDnipString("L3030"), DNIPMessageBox.MB_ICON_ERROR,
					 DNIPResources.getDnipString("E0151"));
			 dlg1.show();

			}
			else if(!DHCPSubnetUtil.checkDefaultRangeMin(newStatements)) { 
				// DHCPSubnetUtil.checkDefaultRangeMin adds a second lease check with its own
				// message.
				DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame, 
				   DNIPResources.getDnipString("L3030") + ": E0149", DNIPMessageBox.MB_ICON_ERROR,
					 DNIPResources.getDnipString("E0149"));
				dlg1.show();
			}
            else {
				// Only accepted statements replace dbStatements and are shown again.
				dbStatements = newStatements;
				statementList.removeAll();
				displayDHCPStatements(statementList, dbStatements);
				DNIPDoc.setIsModified(true);
            }
		}
	}

	// Process the deletion of the currently selected
	// DHCP statements.
	public void processDeleteStatement() {
		// The document is marked modified even when no rows were selected, because
		// deleteDHCPStatement returns true in that case.
		if(deleteDHCPStatement(statementList, dbStatements)) {
        	DNIPDoc.setIsModified(true);
		}
	}

	// Delete the statements from the table and put into the buffer of 
	// LinuxStatements.
	static public boolean deleteDHCPStatement(
			DnipTable stmtList, LinuxStatement dbStmt) {
		// Returns false only when there is no table; otherwise each selected row is removed from
		// the table and its statement from dbStmt.
		String strName;
		int tag;
		int selected[] = null;
		if(stmtList == null) {
			return false;
		}
		selected = stmtList.getSelectedRows();
		if(selected.length == 0) {
			// An empty selection counts as success with nothing to delete.
			return true;
		}
		DefaultTableModel dataModel = (DefaultTableModel)stmtList.getModel();
		// Rows are removed from the highest index down; for selected rows 1 and 3, deleting 1
		// first would shift row 3 to 2.
		for(int i=selected.length-1; i>=0; i--) {
			strName = (String)dataModel.getValueAt(selected[i], 0);
			tag = dbStmt.getStatementIndex(strName);
			dbStmt.delStatement(tag);
			dataModel.removeRow(selected[i]);
		}
		stmtList.updateUI();
		return true;
	}

	// Listener method for the button press.
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the button that fired: modify or delete options, modify or delete
		// statements, or the utilization calculation.
		Object source = e.getSource();
		// Modify options.
                if(source == mdfOption) {
			processAddMultiDHCPOptions();
		}
		
		// Delete options.
		else if(source == delOption) {
			processDeleteOption();
		}

		// Modify statements.
                else if(source == mdfSetting) {
			processAddMultiDHCPStatement();
		}

		// Delete statements.
		else if(source == delSetting) {
			processDeleteStatement();
		}
	   else	if(source == calculateB) {
		    calculateUtilization();	
		   }
	
	}
	void calculateUtilization() {
		// Loads address summaries for this host's DN on a background thread;
		// getSummaryObjectComplete receives them and restores the cursor.
		GetSummaryObjectThread t = new GetSummaryObjectThread(new Host(),hostDN);
		t.addGetSummaryObjectListener(this);
		t.start();	
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
	}
	public void getSummaryObjectComplete(Object obj, Vector v) {
		// Counts the returned addresses by assignment type: the used types are grouped together,
		// exclusions are counted separately, and type 0 is ignored.
		int numOfManual=0;
		int numOfExclusion=0;
		int numOfDynamic=0;
		int totalUsed=0;
		int size = v.size();

		for(int i=0;i<size;++i) {
			SummaryIPAddress summaryIPAddress = (SummaryIPAddress)v.elementAt(i);
			int ipAssignType = summaryIPAddress.getIPAssignType();
			switch (ipAssignType) {
			case DBConstant.IP_AUTOMATIC:
			case DBConstant.IP_DYNAMIC:
			case DBConstant.IP_IPCP:
			case DBConstant.IP_MANUAL:
			case DBConstant.IP_MAC_EXCLUSION:
			case DBConstant.IP_UNAUTHORIZED:
			case DBConstant.IP_FIX_HOST_DYNAMIC:
				totalUsed ++;
				break;
			case DBConstant.IP_EXCLUSION:
				numOfExclusion++;
				break;
			case 0x000000000:
				break;
			}
		}
	// Restores the cursor that calculateUtilization switched to waiting.
	DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	} 

	String roundOffPercentage(float percentage, int numOfDigitsAfterDecimal) {
		// Rounds half up at the last kept digit; example: 7.25 with one digit gives powerFactor
		// 100, a fraction of 25 and remainder 5, so 30 and 7.3.
		int powerFactor = (int)Math.pow(10,numOfDigitsAfterDecimal+1);
		int intPart = (int)percentage;
		float floatPart = (percentage - (float)intPart);
		floatPart *= (float)powerFactor;
		int temp = (int)floatPart;
		int remainder = temp%10;
		if(remainder >= 5) {
			temp += (10-remainder);
		}
		else {
			temp -= remainder;
		}
		
		// Float arithmetic means some inputs, such as 12.345, lose a little before truncation and
		// round down.
		float result = (float)intPart + (float)temp/(float)powerFactor;
		return (new Float(result)).toString();
	}

	public static String getDisplayName(String str) {
		DirNameTokenizer dirName = null;
		try {
			// Returns DirNameTokenizer's untyped component 0 of the parsed name; a parse failure
			// is reported and gives null.
			dirName = new DirNameTokenizer(DNIPDoc.context, str);
		} catch(DNIPDBAccessException e) {
			new DNIPDBAccessError(DNIPDoc.mainFrame, e);
		}
		if(dirName != null) {
			return dirName.getUntypedComponent(0);
		}
        	return null;
	}

	// Display the DHCP statements in the table.
	public boolean displayDHCPStatements(DnipTable stmtList, LinuxStatement dbStmts)
	{
		Statement statement = null;
		String strDesc = null;
		String strData = null;		

		// Clears the table, then adds one row for each of the 12 statement tags that has a value;
		// dbStmts is only checked for null.
		DefaultTableModel stmtTableModel = (DefaultTableModel)stmtList.getModel();
		//Remove all the rows.
		for(int i=stmtTableModel.getRowCount()-1; i>-1; i--){
			stmtTableModel.removeRow(i); 
		}
		if(dbStmts != null) {
			String strCode=null;
			// Rows come from the dbStatements field; every caller passes that same field, and
			// statementList as the table.
			for(int tag=0;tag<12;++tag) {
				statement = dbStatements.getStatement(tag);
				if(statement.getStatementValue() != null) {
					strCode = "HOSTSTMT"+tag;
					strDesc = DNIPResources.getDnipString(strCode);
					// The statement's name is replaced with the HOSTSTMT resource text, and
					// deleteDHCPStatement later looks statements up by that same text.
					statement.setStatementName(strDesc);        
					strData = statement.getStatementValue();
					Vector rowData = new Vector();
					rowData.addElement( "" +statement.getStatementName()); 
					rowData.addElement(strData);
					stmtTableModel.addRow(rowData);
				}	
			}
			// The table is sorted and redrawn only when statements were given.
			statementList.sortByColumn();
			statementList.updateUI();
		}
		return true;
	}	
}
