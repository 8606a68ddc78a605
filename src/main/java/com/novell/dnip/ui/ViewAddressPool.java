package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.CustomOptions;
import com.novell.dnip.dbaccess.DHCPServerForLease;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.LeaseConnection;
import com.novell.dnip.dbaccess.LinuxDHCPOptions;
import com.novell.dnip.dbaccess.LinuxOption63;
import com.novell.dnip.dbaccess.LinuxOption82;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.Statement;
import com.novell.dnip.dbaccess.SummaryDNSServer;
import com.novell.dnip.dbaccess.SummaryLinuxFailoverPeer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.ClassAddDeletePanel;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DataModifiedListener;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTable;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.IntTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.talamonso.OMAPI.Connection;
import org.talamonso.OMAPI.Objects.Lease;

public class ViewAddressPool extends ViewTabPanel implements ItemListener, ActionListener, DataModifiedListener
{
	/**
	 * <code>parent</code> is the parent frame.
	 *
	 */
	JFrame parent;

	/**
	 * <p><code>AddressPoolDN</code> is the distinguished name of the object.</p>
	 */
	protected String AddressPoolDN;

	/**
	 * <p><code>pFrame</code> is the frame of this panel.</p>
	 */
	protected JFrame pFrame;

	/**
	 * <p><code>dirContext</code> is the current directory context.</p>
	 */
	protected DirContext dirContext = null;

	/**
	 * <p><code>AddressPool</code> is the current DHCP AddressPool.</p>
	 */
	protected AddressPool AddressPool = new AddressPool();

	/**
	 * <p><code>AddressPoolRead</code> is the Thread that reads the object.</p>
	 */
	protected AddressPoolRead AddressPoolRead = null;

	/**
	 * <p><code>dbThread</code> is the Thead that reads object from directory.</p>
	 */
	protected Thread dbThread = null;

	protected LinuxDHCPNodeObject curNode;
	/**
	 * <p><code>StartAddress</code> is the start address in the range.</p>
	 */
	DnipLabel StartAddress;

	/**
	 * <p><code>EndAddress</code> is the end address in the range.</p>
	 */
	DnipLabel EndAddress;

	/**
	 * <p><code>RangeType</code> is the type of the range.</p>
	 */
	DnipChoice RangeType;

	/**
	 * <p><code>DNSUpdate</code> is the style of DNS Update</p>
	 */
	DnipChoice DNSUpdate;

	/**
	 * <p><code>failoverUpdate</code> is the list of failover peers</p>
	 */
	DnipChoice failoverUpdate;

	/**
	 * <p><code>dServerLabel</code> is a label.</p>
	 */
	DnipLabel dServerLabel = new DnipLabel(getDnipString("LNEW_LABEL1"));

	/**
	 * <p><code>comment</code> is a text area.</p>
	 */
	DnipTextArea comment = new DnipTextArea(5, 80);

	/**
	 * <p><code>preCount</code> is a varibale to Hold size of allowed classes.</p>
	 */
	int preCount = 0;

	/**
	 * <p><code>optionList</code> is a table to display DHCP options.</p>
	 */
	protected DnipTable optionList;

	/**
	 * <p><code>statementList</code> is a table to display DHCP statements.</p>
	 */
	protected DnipTable statementList;

	/**
	 * <p><code>mdfSetting</code> is the button to add/modify multiple DHCP statements.</p>
	 */
	protected DnipButton mdfSetting;

	/**
	 * <p><code>delSetting</code> is the button to delete DHCP statements.</p>
	 */
	protected DnipButton delSetting;

	/**
	 * <p><code>mdfOption</code> is the button to add/modify multiple DHCP options.</p>
	 */
	protected DnipButton mdfOption;

	/**
	 * <p><code>delOption</code> is the button to delete DHCP options.</p>
	 */
	protected DnipButton delOption;

	/**
	 * <p><code>globalPreferences</code> contains global preferences DHCP settings.</p>
	 */
	protected GlobalPreferences globalPreferences = null;

	/**
	 * <p><code>locatorOptions</code> contains the locator DHCP options.</p>
	 */
	protected LinuxDHCPOptions locatorOptions = null;

	/**
	 * <p><code>option63</code> is DHCP option 63.</p>
	 */
	protected LinuxOption63 option63 = null;

	/**
	 * <p><code>option82</code> is DHCP option 82.</p>
	 */
	protected LinuxOption82 option82 = null;

	/**
	 * <p><code>nSubCode</code> is subcode for DHCP sub options.</p>
	 */
	protected int nSubCode = 0;

	/**
	 * <p><code>dbOptions</code> contains DHCP options read from eDirectory.</p>
	 */
	protected LinuxDHCPOptions dbOptions = null;
	protected String strFailoverDN = null;
	/**
	 * <p><code>dbStatements</code> contains DHCP statements read from eDirectory.</p>
	 */
	protected LinuxStatement dbStatements = null;

    private Vector customvector = new Vector() ;
    
	CustomOptions customoptions = new CustomOptions() ;
	
	protected DirContext currDSCtx = null;
	protected String startAddr = null;
	protected String endAddr = null;
	protected String dbComments = null;
	protected String newComments = null;
	
	DnipTextField IPutilField = new DnipTextField(15);
	DnipTextField totalIPField = new DnipTextField(15);
	DnipTextField assignedIPField = new DnipTextField(15);
	DnipTextField availableIPField = new DnipTextField(15);
	
	DnipTextField manualIPField = new DnipTextField(15);
	DnipTextField excludeIPField = new DnipTextField(15);
	DnipTextField dynamicIPField = new DnipTextField(15);
	
	DnipButton calculateB = new DnipButton(DNIPResources.getDnipString("L3081"));
	
	private String DYN_BOOTP = "deny dynamic bootp clients";



	/**
	 * The order here is relied on by index: 0 is DHCP, 1 is Bootp and 2 is Excluded. This holds in
	 * initAddressing, in the switch in updateObject and in changeDNSUpdateOptionState.
	 */
	String[] RangeTypes = { "DHCP", "Bootp&DHCP", getDnipString("L122") };
	/**
	 * The types of DNS dynamic update methods.
	 */
	String[] UpdateTypes = { getDnipString("L3064"), "Always Update", "Never Update" };
	/**
	 * <p><code>adPanel</code> is the panel for control the classes.</p>
	 */
	ClassAddDeletePanel adPanel;

	String sNone = getDnipString("L3064");

	GridBagLayout gridbag = new GridBagLayout();

	/**
	 * <p><code>ViewAddressPool</code> constructor is the view for address pool.</p>
	 *
	 */
	public ViewAddressPool(String dn, JFrame f)
	{
		// Every double-quote character is dropped by joining the tokens between quotes; a"b"c
		// becomes abc. Later reads and writes use this stripped form.
		AddressPoolDN = dn;
		String temp = AddressPoolDN;
		String name = "";
		StringTokenizer str = new StringTokenizer(temp, "\"");
		while (str.hasMoreTokens())
		{
			name = name + str.nextToken();
		}

		AddressPoolDN = name;

		pFrame = f;
		dirContext = DNIPDoc.context;

		// The directory read runs on its own thread while initUI builds the widgets. The join
		// below waits for it; if that wait is interrupted, the init steps still run.
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
		AddressPoolRead = new AddressPoolRead(AddressPoolDN, pFrame, AddressPool);
		dbThread = new Thread(AddressPoolRead);
		dbThread.start();

		initUI();
		curNode = (LinuxDHCPNodeObject) DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].curNode.getUserData();
		if (dbThread.isAlive())
		{
			try
			{
				dbThread.join();
			}
			catch (InterruptedException e)
			{
			};
		}
		// These steps write into widgets made by initUI and read fields filled by the read thread,
		// so they must run after both initUI and the join. setupListeners comes last so that
		// loading the stored values does not fire the listeners and mark the document as modified.
		initAddressing();
		initAddressPoolStatements();
		initDHCPOptions();
		setupListeners();
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	}

	/**
	 * <p><code>initAddressing</code> is a method to initialize addressing information.</p>
	 */
	public boolean initAddressing()
	{
		startAddr = AddressPool.getStartAddress();
		if (startAddr !=null)
		StartAddress.setText(startAddr);

		endAddr = AddressPool.getEndAddress();
		if (endAddr !=null)
		EndAddress.setText(endAddr);

		// The excluded flag is checked before bootp, so a pool with both flags shows as Excluded.
		// The indices 0, 1 and 2 must match the range switch in updateObject.
		if (AddressPool.getExcludedstatus())
		{
			RangeType.setSelectedItem(RangeTypes[2]);
		}
		else if (AddressPool.getBootpStatus())
		{
			RangeType.setSelectedItem(RangeTypes[1]);
		}
		else
		{
			RangeType.setSelectedItem(RangeTypes[0]);
		}
		// A null style selects the default entry. A value other than "on" or "off" leaves the
		// current selection unchanged.
		if (AddressPool.getDNSUpdateStyle() != null)
		{
			if (AddressPool.getDNSUpdateStyle().equalsIgnoreCase("off"))
			{
				DNSUpdate.setSelectedItem(UpdateTypes[2]);
			}
			else if (AddressPool.getDNSUpdateStyle().equalsIgnoreCase("on"))
			{
				DNSUpdate.setSelectedItem(UpdateTypes[1]);
			}
		}
		else
		{
			DNSUpdate.setSelectedItem(UpdateTypes[0]);
		}

		// Entry 0 is the "none" placeholder. For that reason the matching loop below starts at
		// index 1, and updateObject turns this text back into null.
		failoverUpdate.addItem(DNIPResources.getDnipString("L3064"));
		Vector failoverList = null;
		String strDN = getServiceDN();
		failoverList = LinuxDHCPSummaryLinkListEntry.getLinuxFailoverPeerSummaryVector(strDN);
		if (failoverList != null)
		{
			int failoverCount = failoverList.size();

			for (int index = 0; index < failoverCount; index++)
			{
				SummaryLinuxFailoverPeer summFailover = (SummaryLinuxFailoverPeer) failoverList.elementAt(index);
				if (summFailover.getValidFlag())
				{
					failoverUpdate.addItem(summFailover.getDisplayName());
				}
			}
		}

		strFailoverDN = AddressPool.getFailoverDN();
		if (strFailoverDN != null)
		{
			int count = failoverUpdate.getItemCount();
			for (int index = 1; index < count; index++)
			{
				// The stored failover value is compared with display names. If nothing matches,
				// the selection stays unchanged.
				if (strFailoverDN.equals(failoverUpdate.getItemAt(index)))
				{
					failoverUpdate.setSelectedIndex(index);
					break;
				}
			}
		}
		else
			failoverUpdate.setSelectedIndex(0);

		changeDNSUpdateOptionState();

		dbComments = AddressPool.getComment();

		if (dbComments != null)
		{
			comment.insert(dbComments, 0);
			// A comment of exactly 256 characters is also copied into newComments. updateObject
			// overwrites newComments from the text area before saving.
			if (dbComments.length() == 256)
			{
				newComments = new String(dbComments);
			}
		}
		// The right-hand lists get the stored allowed and denied classes. The left list gets the
		// service's classes minus those, so each class appears in only one list. If getClasses
		// throws, the left list starts empty.
		Vector allowedclasses = AddressPool.getallowedclasses();
		Vector deniedclasses = AddressPool.getdeniedclasses();
		adPanel.addItemsToRightTopList(allowedclasses);
		adPanel.addItemsToRightBottomList(deniedclasses);

		// Now we need to populate the left hand side of the panel with the classes of the service.
		String ServiceDN = getServiceDN();
		Vector availableclasses = new Vector();
		try
		{
			availableclasses = AddressPool.getClasses(ServiceDN);
		}
		catch (DNIPDBAccessException e)
		{
			e.printStackTrace();
		}
		adPanel.addItemsToLeftList(availableclasses);

		// Now we need to remove the allowed and denied classes from the available classes list.
		for (int i = 0; i < allowedclasses.size(); i++)
		{
			String className = (String) allowedclasses.elementAt(i);
			adPanel.removeFromLeftList(className);
		}

		for (int i = 0; i < deniedclasses.size(); i++)
		{
			String className = (String) deniedclasses.elementAt(i);
			adPanel.removeFromLeftList(className);
		}
		return true;
	}

	/**
	 * Walks two levels up from the current node (subnet, then container), and one level more when
	 * that node's type is 25. It returns the DN of the node it stops at. The current node must
	 * have at least that many ancestors.
	 */
	private String getServiceDN()
	{
		NodeObject CurrentPointer = DNIPDoc.currentTab.curNode.getUserData();
		CurrentPointer = ((NodeObject) CurrentPointer.getParent()).getUserData(); // subnet
		CurrentPointer = ((NodeObject) CurrentPointer.getParent()).getUserData(); // container
		int curNodeType = CurrentPointer.getType();

		switch (curNodeType)
		{

			case DNIPDoc.DHCPSHNETWORK :
				CurrentPointer = ((NodeObject) CurrentPointer.getParent()).getUserData(); // Linux DHCP Service
				break;
		}

		return CurrentPointer.getDN();
	}

	/**
	 * <p><code>initUI</code> is a method to initialize widgets.</p>
	 */
	public void initUI()
	{

		GridBagLayout gridbag = new GridBagLayout();

		currDSCtx = DNIPDoc.context;

		parent = parent;
		String[] strings = new String[4];
		strings[0] = getDnipString("L621");
		strings[1] = DNIPResources.getDnipString("L623");
		strings[2] = DNIPResources.getDnipString("L624");
		strings[3] = DNIPResources.getDnipString("L3070");
		ViewTab tab = new ViewTab();
		addTab(strings[0], tab);

		Dimension d = null;
		StartAddress = new DnipLabel("");
		EndAddress = new DnipLabel("");
		RangeType = new DnipChoice();
		DNSUpdate = new DnipChoice();
		failoverUpdate = new DnipChoice();

		// IP Address Assignment tab
		ViewPanel topPanel = new ViewPanel();
		topPanel.setLayout(gridbag);
		DNIPUtility.constrain(topPanel, new DnipLabel(getDnipString("L112")), 0, 0, 5, 12, 5, 0, 5, 0);
		DNIPUtility.constrain(topPanel, StartAddress, 5, 0, 3, 12, 5, 0, 5, 0);
		DNIPUtility.constrain(topPanel, new DnipLabel(getDnipString("L113")), 0, 12, 5, 12, 5, 0, 5, 0);
		DNIPUtility.constrain(topPanel, EndAddress, 5, 12, 3, 12, 5, 0, 5, 0);
		DNIPUtility.constrain(topPanel, new DnipLabel(getDnipString("L114")), 0, 24, 5, 12, 5, 0, 5, 0);
		DNIPUtility.constrain(topPanel, RangeType, 5, 24, 3, 12, 5, 0, 5, 0);
		DNIPUtility.constrain(topPanel, new DnipLabel(getDnipString("L116")), 0, 36, 5, 12, 5, 0, 5, 0);
		DNIPUtility.constrain(topPanel, DNSUpdate, 5, 36, 3, 12, 5, 0, 5, 0);
		DNIPUtility.constrain(topPanel, new DnipLabel(getDnipString("L380")), 0, 48, 5, 12, 5, 0, 5, 0);
		DNIPUtility.constrain(topPanel, failoverUpdate, 5, 48, 3, 12, 5, 0, 5, 0);

		// Add Address Types to comboBox
		for (int i = 0; i < RangeTypes.length; i++)
		{
			RangeType.addItem(RangeTypes[i]);
		}
		// Add Dynamic Update Types to comboBox
		int index = 0;
		// index tracks the longest entry so the combo box is sized to fit it. On equal lengths the
		// earlier entry is kept.
		for (int i = 0; i < UpdateTypes.length; i++)
		{
			DNSUpdate.addItem(UpdateTypes[i]);
			if (UpdateTypes[index].length() < UpdateTypes[i].length())
			{
				index = i;
			}
		}

		// Set widest string as prototype display value
		DNSUpdate.setPrototypeDisplayValue(UpdateTypes[index]);

		ViewPanel serPanel = new ViewPanel();
		serPanel.setLayout(gridbag);

		adPanel = new ClassAddDeletePanel(getDnipString("L701"), getDnipString("L702"), getDnipString("L703"));

		// Widen the range type combo box
		d = RangeType.getPreferredSize();
		d.width += 20;
		RangeType.setPreferredSize(d);

		ViewPanel cmtPanel = new ViewPanel();
		cmtPanel.setLayout(gridbag);
		JScrollPane scrollTA = new JScrollPane(comment);
		DNIPUtility.constrain(cmtPanel, new DnipLabel(getDnipString("L49")), 0, 0, 1, 1, 0, 18, 1.0, 1.0, 0, 0,
				0, 0);
		DNIPUtility.constrain(cmtPanel, scrollTA, 0, 1, 2, 1, 0, 18, 1.0, 1.0, 0, 0, 0, 0);

		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab, topPanel, 0, 0, 2, 8, 10, 10, 0, 10);
		DNIPUtility.constrain(tab, adPanel, 0, 8, 1, 1, 0, 18, 0.0, 0.0, 5, 10, 0, 10);
		DNIPUtility.constrain(tab, cmtPanel, 0, 9, 1, 1, 2, 18, 1.0, 0.0, 5, 10, 0, 10);
		DNIPUtility.constrain(tab, new ViewPanel(), 0, 10, 1, 1, 1, 18, 1.0, 1.0, 25, 0, 0, 0);

		// DHCP Statement tab
		tab = new ViewTab();
		addTab(strings[1], tab);
		String[] strHeader1 = new String[2];
		strHeader1[0] = DNIPResources.getDnipString("L673");
		strHeader1[1] = DNIPResources.getDnipString("L82");
		statementList = new DnipTable((Object[][]) null, strHeader1);
		JScrollPane scrollpane1 = JTable.createScrollPaneForTable(statementList);
		scrollpane1.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane1.setPreferredSize(new Dimension(850, 200));

		ViewPanel top2Panel = new ViewPanel();
		top2Panel.setLayout(gridbag);
		DNIPUtility.constrain(top2Panel, scrollpane1, 0, 0, 1, 1, 1, 10, 1.0, 1.0, 0, 0, 0, 0);

		ViewPanel bot2Panel = new ViewPanel();
		mdfSetting = new DnipButton(DNIPResources.getDnipString("L20_1"));
		delSetting = new DnipButton(DNIPResources.getDnipString("L17"));
		delSetting.setEnabled(false);
		bot2Panel.setLayout(new FlowLayout());
		bot2Panel.setLayout(gridbag);
		DNIPUtility.constrain(bot2Panel, mdfSetting, 0, 0, 1, 1, 0, 10, 1.0, 0.0, 0, 0, 0, 0);
		DNIPUtility.constrain(bot2Panel, delSetting, 1, 0, 1, 1, 0, 10, 1.0, 0.0, 0, 0, 0, 0);

		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab, top2Panel, 0, 0, 1, 6, 1, 10, 1.0, 1.0, 15, 15, 0, 15);
		DNIPUtility.constrain(tab, bot2Panel, 0, 6, 1, 1, 2, 10, 1.0, 0.0, 15, 0, 0, 0);
		DNIPUtility.constrain(tab, new ViewPanel(), 0, 7, 1, 1, 1, 10, 1.0, 1.0, 0, 0, 0, 0);

		// DHCP Options
		tab = new ViewTab();
		addTab(strings[2], tab);
		String[] strHeader = new String[3];
		strHeader[0] = DNIPResources.getDnipString("L71");
		strHeader[1] = DNIPResources.getDnipString("L73");
		strHeader[2] = DNIPResources.getDnipString("L82");
		optionList = new DnipTable((Object[][]) null, strHeader);
		JScrollPane scrollpane2 = JTable.createScrollPaneForTable(optionList);
		scrollpane2.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane2.setPreferredSize(new Dimension(850, 200));

		ViewPanel top3Panel = new ViewPanel();
		top3Panel.setLayout(gridbag);
		DNIPUtility.constrain(top3Panel, scrollpane2, 0, 0, 1, 1, 1, 10, 1.0, 1.0, 0, 0, 0, 0);

		ViewPanel bot3Panel = new ViewPanel();
		mdfOption = new DnipButton(DNIPResources.getDnipString("L20_1"));
		delOption = new DnipButton(DNIPResources.getDnipString("L17"));
		delOption.setEnabled(false);
		bot3Panel.setLayout(new FlowLayout());
		bot3Panel.setLayout(gridbag);
		DNIPUtility.constrain(bot3Panel, mdfOption, 0, 0, 1, 1, 0, 10, 1.0, 0.0, 0, 0, 0, 0);
		DNIPUtility.constrain(bot3Panel, delOption, 1, 0, 1, 1, 0, 10, 1.0, 0.0, 0, 0, 0, 0);

		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab, top3Panel, 0, 0, 1, 6, 1, 10, 1.0, 1.0, 15, 15, 0, 15);
		DNIPUtility.constrain(tab, bot3Panel, 0, 6, 1, 1, 2, 10, 1.0, 0.0, 15, 0, 0, 0);
		DNIPUtility.constrain(tab, new ViewPanel(), 0, 7, 1, 1, 1, 10, 1.0, 1.0, 0, 0, 0, 0);

		// IP utilization tab
		tab = new ViewTab();
		addTab(strings[3], tab);

		tab.setLayout(gridbag);
		// Check if the Linux DHCP schema is extended for the Linux DHCP server
		// so as to enable/disable the Calculate Utilization button
		try
		{
			// The Calculate button stays enabled only if the schema defines the dhcpServerIP
			// attribute. Other naming errors are printed, and the button stays enabled.
			DirContext schema = DNIPDoc.context.getSchema("");
			try
			{
				schema.lookup("AttributeDefinition/dhcpServerIP");
			}
			catch (NameNotFoundException nnfexcep)
			{
				calculateB.setEnabled(false);
			}
		}
		catch (NamingException nexcep)
		{
			nexcep.printStackTrace();
		}

		DnipGroupBox utilPanel = new DnipGroupBox(DNIPResources.getDnipString("L3080"), 1);
		utilPanel.setLayout(gridbag);
		IPutilField.setEditable(false);
		totalIPField.setEditable(false);
		assignedIPField.setEditable(false);
		availableIPField.setEditable(false);
		manualIPField.setEditable(false);
		dynamicIPField.setEditable(false);
		excludeIPField.setEditable(false);
		
		DNIPUtility.constrain(tab, new DnipLabel("  "), 0, 0, 1, 1, 0, 18, 1.0, 0.0, 0, 0, 5, 0);
		DNIPUtility.constrain(tab, new DnipLabel("   "), 1, 0, 2, 1, 0, 18, 1.0, 0.0, 0, 0, 5, 0);

		DNIPUtility.constrain(
			utilPanel,
			new DnipLabel(DNIPResources.getDnipString("L3071") + ":"),
			0,
			1,
			1,
			1,
			0,
			18,
			1.0,
			1.0,
			0,
			10,
			5,
			10);
		DNIPUtility.constrain(utilPanel, IPutilField, 1, 1, 1, 1, 0, 17, 1.0, 0.0, 0, 15, 5, 0);
		DNIPUtility.constrain(
			utilPanel,
			new DnipLabel(DNIPResources.getDnipString("L3072") + ":"),
			0,
			2,
			1,
			1,
			0,
			18,
			1.0,
			1.0,
			0,
			10,
			5,
			10);
		DNIPUtility.constrain(utilPanel, totalIPField, 1, 2, 1, 1, 0, 17, 1.0, 0.0, 0, 15, 5, 0);
		DNIPUtility.constrain(
			utilPanel,
			new DnipLabel(DNIPResources.getDnipString("L3073") + ":"),
			0,
			3,
			1,
			1,
			0,
			18,
			1.0,
			1.0,
			0,
			10,
			5,
			10);
		DNIPUtility.constrain(utilPanel, assignedIPField, 1, 3, 1, 1, 0, 17, 1.0, 0.0, 0, 15, 5, 0);
		DNIPUtility.constrain(
			utilPanel,
			new DnipLabel(DNIPResources.getDnipString("L3074") + ":"),
			0,
			4,
			1,
			1,
			0,
			18,
			1.0,
			1.0,
			0,
			10,
			5,
			10);
		DNIPUtility.constrain(utilPanel, availableIPField, 1, 4, 1, 1, 0, 17, 1.0, 0.0, 0, 15, 5, 0);

		// Now add the various components.
		DNIPUtility.constrain(tab, utilPanel, 0, 1, 1, 1, 0, 18, 1.0, 0.0, 0, 10, 0, 0);
		DnipPanel detailsPanel = new DnipPanel();
		detailsPanel.setLayout(gridbag);
		DNIPUtility.constrain(detailsPanel, utilPanel, 0, 1, 1, 1, 0, 10, 1.0, 0.0, 5, 0, 5, 0);
		DNIPUtility.constrain(detailsPanel, calculateB, 0, 2, 1, 1, 0, 10, 1.0, 0.0, 5, 0, 5, 0);
		DNIPUtility.constrain(tab, detailsPanel, 0, 2, 1, 1, 0, 18, 1.0, 0.0, 0, 10, 0, 0);
		DNIPUtility.constrain(tab, new ViewPanel(), 0, 3, 1, 1, 1, 10, 1.0, 1.0, 0, 0, 0, 0);
	}

	/**
	 * <p><code>initDHCPOptions</code> is a method to initialize DHCP Options.</p>
	 */
	public boolean initDHCPOptions()
	{
		// Now get the global preferences
		globalPreferences = DNIPDoc.LinuxGlobalPreferences;
		// Now get old options from directory
		LinuxDHCPOptions oldDBOptions = AddressPool.getDHCPOptions();
		if (oldDBOptions != null)
		{
			// A separate options object is built from the stored string form. If the pool has no
			// options, dbOptions stays null.
			dbOptions = new LinuxDHCPOptions(oldDBOptions.getStringArray());
		}
		// Walk up from the current node to the service
		NodeObject Servicenode = DNIPDoc.currentTab.curNode.getUserData();
		int curNodeType = Servicenode.getType();

		// The only exit from this loop is finding an ancestor of type 24. A chain without one
		// reaches the root and fails on the null parent.
		while (curNodeType != DNIPDoc.DHCPSERVICE)
		{
			Servicenode = (NodeObject) Servicenode.getParent();
			curNodeType = Servicenode.getType();
		}

		String serviceDN = Servicenode.getDN();
		LinuxService service = new LinuxService();
		try
		{
			// A failed service read shows an error but does not stop initialization. The custom
			// options then come from the unread service object.
			service.read(DNIPDoc.context, serviceDN);
		}
		catch (DNIPDBAccessException e)
		{
			DNIPDBAccessError dbErrorDlg = new DNIPDBAccessError(pFrame, e);
		}

		customvector = service.getcustomoptions();
		customoptions = new CustomOptions(customvector);
		// Now display the options.
		LinuxDHCPOptionUtil.displayDHCPOptions(optionList, globalPreferences, dbOptions, customoptions);
		return true;
	}

	/**
	 * <p><code>initAddressPoolStatements</code> is a method to initialize DHCP statements.</p>
	 */
	public boolean initAddressPoolStatements()
	{
		// Now get old statements from directory
		LinuxStatement oldDBStatements = AddressPool.getDHCPStatement();
		if (oldDBStatements != null)
		{
			dbStatements = new LinuxStatement(DNIPDoc.DHCPADDRPOOL, oldDBStatements.getStatement());
		}
		displayDHCPStatements(statementList, dbStatements);
		return true;
	}

	/**
	 * <p><code>displayDHCPStatements</code> is to display DHCP statements.</p>
	 *
	 * @param stmtList the list of DnipTable to display statements.
	 * @param dbStmts array of DHCP statements.
	 */
	public boolean displayDHCPStatements(DnipTable stmtList, LinuxStatement dbStmts)
	{

		DefaultTableModel stmtTableModel = (DefaultTableModel) stmtList.getModel();
		// Rows are removed from the end so that the remaining indices stay valid.
		for (int i = (stmtTableModel.getRowCount() - 1); i > -1; i--)
		{
			stmtTableModel.removeRow(i);
		}
		if (dbStmts != null)
		{
			Statement statement = null;
			String strDesc = null;
			// Only tags 0 through 13 are shown. Each row's name comes from the resource key
			// "DHCPADDRPOOL" plus the tag; tag 3, for example, gives "DHCPADDRPOOL3". The loop
			// reads the dbStatements field, and the dbStmts parameter only decides whether rows
			// are added, so callers pass that field.
			for (int tag = 0; tag < 14; tag++)
			{
				statement = dbStatements.getStatement(tag);
				if (statement.getStatementValue() != null)
				{
					String strCode = "DHCPADDRPOOL" + tag;
					strDesc = DNIPResources.getDnipString(strCode);
					// The localized description replaces the statement name. deleteDHCPStatement
					// later looks statements up by this column-0 text.
					statement.setStatementName(strDesc);

					String strData = statement.getStatementValue();
					Vector rowData = new Vector();
					rowData.addElement("" + statement.getStatementName());
					rowData.addElement(strData);
					stmtTableModel.addRow(rowData);
				}
			}
			statementList.sortByColumn();
			statementList.updateUI();
		}
		return true;
	}
	/**
	 * <p><code>setupListeners</code> is to add listener to UI components.</p>
	 */
	void setupListeners()
	{

		delOption.addActionListener(this);
		mdfOption.addActionListener(this);
		delSetting.addActionListener(this);
		mdfSetting.addActionListener(this);
		RangeType.addItemListener(this);
		DNSUpdate.addItemListener(this);
        failoverUpdate.addItemListener(this);

		comment.getDocument().addDocumentListener(new TextChangedListener());
		// change event
		adPanel.addDataModifiedListener(this);

		// Any range type change resets the DNS choice to entry 0. This listener is added only
		// after initAddressing, so the DNS style loaded from the directory is not reset when the
		// form opens.
		RangeType.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				changeDNSUpdateOptionState();
                DNSUpdate.setSelectedIndex(0);
			}
		});

		optionList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Delete is enabled only while at least one row is selected.
				if (optionList.getSelectedRowCount() == 0)
				{
					delOption.setEnabled(false);
				}
				else
				{
					delOption.setEnabled(true);
				}
			}
		}
		);

		statementList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if (statementList.getSelectedRowCount() == 0)
				{
					delSetting.setEnabled(false);
				}
				else
				{
					delSetting.setEnabled(true);
				}
			}
		}
		);
		calculateB.addActionListener(this);
	}

	/**
	 * <p><code>changeDNSUpdateOptionState</code> is to change option state according to range type.</p>
	 */
	public void changeDNSUpdateOptionState()
	{
		if (RangeType.getSelectedItem().toString().equals(RangeTypes[2]))
		{ // if excluded range is chosen
			DNSUpdate.setEnabled(false);
		}
		else
		{
			DNSUpdate.setEnabled(true);
		}
	}

	/**
	 * <p><code>actionPerformed</code> handles the button clicks of this view.</p>
	 */
	public void actionPerformed(ActionEvent e)
	{

		Object source = e.getSource();
		if (source == mdfOption)
		{
			processAddMultiDHCPOptions();
		}
		else if (source == delOption)
		{
			processDeleteOption();
		}
		else if (source == mdfSetting)
		{
			processAddMultiDHCPStatement();
		}
		else if (source == delSetting)
		{
			processDeleteStatement();
		}
		else if (source == calculateB)
		{
			calculateUtilizationLinuxDHCP();
		}
	}

	/**
	 * <p><code>calculateUtilizationLinuxDHCP</code> is to calculate IP utilization for Linux DHCP.</p>
	 */
	public void calculateUtilizationLinuxDHCP()
	{
		// Get OMAPI Port infor from DHCPService Object
		DHCPServerForLease.initializeOmapiKeyPortIP(curNode);
		// A validity flag of 0 returns before any field is changed, so the earlier figures stay on
		// screen.
		int validityCheck = DHCPServerForLease.getLeaseConnectionValidFlag(DHCPServerForLease.GetServerDNofService(curNode));
		if (validityCheck == 0)
		{
			return;
		}
		float utilization = 0;
		int totalNumOfHosts = 0;
		int totalUsed = 0;
		int available = 0;
		IPv4Address startip = new IPv4Address(AddressPool.getStartAddress());
		IPv4Address endip = new IPv4Address(AddressPool.getEndAddress());
		totalNumOfHosts = (int) ((endip.getIP() - startip.getIP() + 1));
		totalUsed = getNoOfActiveLeasesForPool();
		if (totalUsed < 0)
		{
			return;
		}
		available = totalNumOfHosts - totalUsed;
		// Example: 3 active leases out of 11 gives 27.27 percent and 8 available.
		utilization = ((float) totalUsed / (float) totalNumOfHosts) * 100;
		IPutilField.setText(roundOffPercentage(utilization, 2));
		totalIPField.setText(new Integer(totalNumOfHosts).toString());
		assignedIPField.setText(new Integer(totalUsed).toString());
		availableIPField.setText(new Integer(available).toString());
		return;
	}

	/**
	 * <p><code>roundOffPercentage</code> is a method that takes a percentage(real number) and 
	 * rounds of its fractional part to the given numberOfDigitsAfterDecimal decimal places
	 * and returns it as a string</p>
	 */
	String roundOffPercentage(float percentage, int numOfDigitsAfterDecimal)
	{
		// Rounds by looking only at the one digit after the kept places. With 2 places,
		// powerFactor is 1000; for 27.2727, floatPart becomes 272.7, temp is 272, the remainder 2
		// rounds down to 270, and the result is 27.27. For 0.996, temp 996 rounds up to 1000, so
		// the result carries to "1.0". Digits past that extra one are truncated, and
		// Float.toString does not pad, so 27.3 prints as "27.3".
		int powerFactor = (int) java.lang.Math.pow(10, numOfDigitsAfterDecimal + 1);
		int intPart = (int) percentage;
		float floatPart = percentage - intPart;
		floatPart *= powerFactor;
		int temp = (int) floatPart;
		int remainder = temp % 10;
		if (remainder >= 5)
			temp += (10 - remainder);
		else
			temp -= remainder;

		float result = intPart + ((float) temp / powerFactor);
		return (new Float(result)).toString();
	}

	/**
	 * <p><code>getNoOfActiveLeasesForPool</code> - gets the number of active leases in a pool
	 @return int - number of active leases, or -1 if no OMAPI connection could be made*/
	public int getNoOfActiveLeasesForPool()
	{
		Vector<Lease> activeLease = new Vector<>();
		Connection conn = null;
		try
		{
			conn =
				LeaseConnection.getConnection(
					LeaseConnection.getServerIPAddress(),
					LeaseConnection.getGetPort(),
					LeaseConnection.getKeyName(),
					LeaseConnection.getKey());
		}
		catch (Exception e1)
		{
			// Without an OMAPI connection an error is shown and -1 is returned, so no figures are displayed.
			System.out.println("OMAPI Exception");
			DNIPMessageBox b1 =
				new DNIPMessageBox(
					DNIPDoc.mainFrame,
					DNIPResources.getDnipString("L283"),
					DNIPMessageBox.MB_ICON_ERROR,
					e1.toString());
			b1.show();
			return -1;
		}
		String sIP = AddressPool.getStartAddress();
		String eIP = AddressPool.getEndAddress();
		GetLeaseObjectThread glthread = new GetLeaseObjectThread(sIP, eIP, conn);
		Thread glt = new Thread(glthread);
		glt.start();
		try
		{
			glt.join();
		}
		catch (Exception e)
		{
			conn.close();
			DNIPMessageBox b =
				new DNIPMessageBox(
					DNIPDoc.mainFrame,
					DNIPResources.getDnipString("L283"),
					DNIPMessageBox.MB_ICON_ERROR,
					e.toString());
			b.show();
		}
		// If fetching the summary throws, the empty vector made above is kept and the count is 0.
		try
		{
			activeLease = glthread.getSummaryVector();
		}
		catch (Exception e)
		{
		}

		return activeLease.size();
	}

	/**
	 * <p><code>validateTextField</code> is to validate an IntTextField.</p>
	 *
	 * @param tf the text fiedl to validate.
	 */
	boolean validateTextField(IntTextField tf)
	{
		int ret;

		// A blank field reports error 2 without moving focus. Other errors also move focus back to
		// the field.
		String s = tf.getText().trim();
		if (s.length() == 0)
		{
			tf.showErrorMessage(2);
			return false;
		}
		if ((ret = tf.checkError(s)) != 0)
		{
			tf.showErrorMessage(ret);
			tf.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * <p><code>updateObject</code> is AddressPool object update function.</p>
	 */
	public int updateObject()
	{
		if (AddressPool == null)
			return 0;

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

		// All edits go to a clone. AddressPool is replaced only after update returns without an
		// exception, so a failed write leaves the displayed object as it was.
		AddressPool newAddressPool = (AddressPool) AddressPool.clone();

		// check comments

		newComments = comment.getText();
		// An empty text area saves the comment as null rather than an empty string.
		if (newComments.length() == 0)
		{
			newAddressPool.setComment(null);
		}
		else
		{
			newAddressPool.setComment(newComments);
		}

		newAddressPool.setDHCPStatement(dbStatements);
		newAddressPool.setDHCPOptions(dbOptions == null ? null : (LinuxDHCPOptions) dbOptions.clone());

		//Now the allow bootp section.
		LinuxStatement s = newAddressPool.getDHCPStatement();
		int index = RangeType.getSelectedIndex();
		int tag;
		switch (index)
		{
			// DHCP removes a statement matched by "deny" and clears bootp. Bootp does the same
			// removal only when bootp is not already set. Excluded clears bootp before setting the
			// excluded flag.
			case 0 : // DHCP
				tag = s.getStatementIndex("deny");
				if (tag != -1)
				{ // to delete dynamic bootp if previously set
					s.delStatement(tag);
					newAddressPool.setDHCPStatement(s);
				}
				newAddressPool.removeBootp();
				break;
			case 1 : // Bootp
				if (!newAddressPool.getBootpStatus())
				{
					tag = s.getStatementIndex("deny");
					if (tag != -1)
					{ // to delete dynamic bootp if previously set
						s.delStatement(tag);
						newAddressPool.setDHCPStatement(s);
					}
					newAddressPool.setBootp();
				}
				break;
			case 2 : // Excluded from Dynamic Assignment
				if (newAddressPool.getBootpStatus())
				{
					newAddressPool.removeBootp();
				}
				newAddressPool.setExcluded();
				break;
		}

		// Set the new DNS update statements in new address pool
		s = newAddressPool.getDHCPStatement();
		index = DNSUpdate.getSelectedIndex();
		// The indices follow UpdateTypes: 0 means no explicit style, 1 means "on" and 2 means
		// "off". When the range is Excluded, the DNS choice is disabled and was reset to 0 by the
		// range listener.
		switch (index)
		{
			case 0 : // No explicit update style
				tag = s.getStatementIndex("ddns-updates");
				if (tag != -1)
				{
					s.delStatement(tag);
					newAddressPool.setDHCPStatement(s);
				}
				break;
			case 1 : // Always Update
				tag = s.getStatementIndex("ddns-updates");
				if (tag != -1)
					s.delStatement(tag); // delete old statement

				newAddressPool.setDNSUpdateStyle("on");
				break;
			case 2 : // Never Update
				tag = s.getStatementIndex("ddns-updates");
				if (tag != -1)
					s.delStatement(tag); // delete old statement

				newAddressPool.setDNSUpdateStyle("off");
				break;
		}

		// The failover choice holds display names, and the selected text is what gets stored.
		// initAddressing matches the stored value against these same display names, so both sides
		// must use the same strings for the selection to survive a save and reload. The "none"
		// entry (L3064) is saved as null.
		strFailoverDN = (String) failoverUpdate.getSelectedItem();
		if (strFailoverDN != null)
		{
			if (strFailoverDN.equals(DNIPResources.getDnipString("L3064")))
			{
				strFailoverDN = null;
			}
			newAddressPool.setFailoverDN(strFailoverDN);
		}
		else
			newAddressPool.setFailoverDN(null);

		// Now the Allow and Deny Client classes section.
		int count = 0;
		int Length = 0;
		String[] StatementArray, NewStatementArray;
		StatementArray = newAddressPool.getDHCPStatement().getStatement();
		String[] allowed = adPanel.getArrayItemsFromRightTopList();
		String[] denied = adPanel.getArrayItemsFromRightBottomList();
		if (StatementArray != null)
		{
			Length = Length + StatementArray.length;
		}
		if (allowed != null)
		{
			Length = Length + allowed.length;
		}
		if (denied != null)
		{
			Length = Length + denied.length;
		}

		NewStatementArray = new String[Length];
		for (int i = 0; i < StatementArray.length; i++)
		{
			NewStatementArray[count++] = StatementArray[i];
		}

		for (int i = 0; i < allowed.length; i++)
		{
			NewStatementArray[count++] = "allow members of \"" + allowed[i] + "\"";
		}

		for (int i = 0; i < denied.length; i++)
		{
			NewStatementArray[count++] = "deny members of \"" + denied[i] + "\"";
		}
		// A chosen failover peer always adds DYN_BOOTP as the last statement.
		if (strFailoverDN != null)
		{
			String[] newArr = new String[NewStatementArray.length + 1];
			for (int i = 0; i < NewStatementArray.length; i++)
				newArr[i] = NewStatementArray[i];
			newArr[NewStatementArray.length] = DYN_BOOTP;
			NewStatementArray = newArr;
		}
		newAddressPool.setStatementArray(NewStatementArray);
		// Done with Allow and Deny client classes.
		try
		{
			AddressPool.update(DNIPDoc.context, newAddressPool);
			AddressPool = newAddressPool;
		}
		catch (DNIPDBAccessException e)
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPDBAccessError dbErrorDlg = new DNIPDBAccessError(pFrame, e);
		}
		// The return value is 0 whether or not the update succeeded.
		return 0;
	}

	/**
	 * <p><code>deleteObject</code> is AddressPool object delete function.</p>
	 */
	void deleteObject(DNIPObject obj)
	{

		if (obj == null)
			return;
		// Any exception from delete is discarded, so the caller gets no failure signal.
		try
		{
			obj.delete(currDSCtx);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * <p><code>processAddMultiDHCPOptions</code> is a method to display and process
	 * add/modify multiple DHCP options user interface.</p>
	 */
	protected void processAddMultiDHCPOptions()
	{
		// Now Display the Dialog.
		DlgAddMultiLinuxDHCPOptions dlg =
			new DlgAddMultiLinuxDHCPOptions(pFrame, DNIPDoc.LinuxGlobalPreferences, dbOptions);
		
		DNIPUtility.centerScreen(pFrame, dlg);
		dlg.show();

		// Now process the return values.
		if (dlg.isOkClicked())
		{
			dbOptions = dlg.getDHCPOptions();
			customoptions = dlg.getcustomoptions();
			optionList.removeAll();
			LinuxDHCPOptionUtil.displayDHCPOptions(optionList, DNIPDoc.LinuxGlobalPreferences, dbOptions, customoptions );
			DNIPDoc.setIsModified(true);
		}
		return;
	}

	/**
	 * <p><code>processDeleteOption</code> is to delete a DHCP option.</p>
	 */
	public void processDeleteOption()
	{
		if (LinuxDHCPOptionUtil.processDeleteOption(optionList, dbOptions, option63, option82))
		{
			DNIPDoc.setIsModified(true);
		}
		return;
	}

	/**
	 * <p><code>processAddMultiDHCPStatement</code> is a method to display and process
	 * add/modify multiple DHCP statements user interface.</p>
	 */
	protected void processAddMultiDHCPStatement()
	{
		// Now Display the Dialog.
		DlgAddMultiLinuxDHCPStatements dlg =
			new DlgAddMultiLinuxDHCPStatements(DNIPDoc.DHCPADDRPOOL,
			pFrame,
			dbStatements);
		
		DNIPUtility.centerScreen(pFrame, dlg);
		dlg.show();

		// Now process the return values.
		if (dlg.isOkClicked())
		{
			// The range checks run on the dialog's result. Either failure shows a message and
			// returns without redrawing the table or marking the document modified.
			LinuxStatement newStatements = dlg.getDHCPStatements();
			if (!DHCPSubnetUtil.checkDefaultRange(newStatements))
			{
				DNIPMessageBox dlg1 =
					new DNIPMessageBox(
						pFrame,
						DNIPResources.getDnipString("L3030") + ": ",
						DNIPMessageBox.MB_ICON_ERROR,
						DNIPResources.getDnipString("E0144"));
				dlg1.show();
				return;
			}
			if (!DHCPSubnetUtil.checkDefaultRangeMin(newStatements))
			{
				DNIPMessageBox dlg1 =
					new DNIPMessageBox(
						pFrame,
						DNIPResources.getDnipString("L3030") + ": E0149",
						DNIPMessageBox.MB_ICON_ERROR,
						DNIPResources.getDnipString("E0149"));
				dlg1.show();
				return;
			}
			dbStatements = newStatements;
			statementList.removeAll();
			displayDHCPStatements(statementList, dbStatements);
			DNIPDoc.setIsModified(true);
		}
		return;

	}

	/**
	 * <p><code>processDeleteStatement</code> is to delete a DHCP Statement
	 * in a LinuxStatement array.</p>
	 */
	public void processDeleteStatement()
	{
		if (deleteDHCPStatement(statementList, dbStatements))
		{
			DNIPDoc.setIsModified(true);
		}
	}

	/**
	 * <p><code>deleteDHCPStatement</code> is to delete the selected item from a table
	 * in the internal Statement array.</p>
	 * @param stmtList the table of dhcp statements.
	 * @param dbStmt the internal Statement array to be deleted.
	 */
	public static boolean deleteDHCPStatement(DnipTable stmtList, LinuxStatement dbStmt)
	{
		if (stmtList == null)
			return false;
		int[] selected = stmtList.getSelectedRows();
		// An empty selection still returns true, so the caller marks the document modified.
		if (selected.length == 0)
			return true;
		DefaultTableModel dataModel = (DefaultTableModel) stmtList.getModel();
		// Rows are removed from the highest selected index down, so removing one row does not
		// shift the indices still to be removed. Each statement is found by the displayed name in
		// column 0.
		for (int i = selected.length - 1; i >= 0; i--)
		{
			String strName = (String) dataModel.getValueAt(selected[i], 0);
			int tag = dbStmt.getStatementIndex(strName);
			dbStmt.delStatement(tag);
			dataModel.removeRow(selected[i]);
		}
		stmtList.updateUI();
		return true;
	}

	/**
	 * <p><code>getDNFromDNSServerList</code> is to get DN from DNS server list.</P>
	 *
	 * @param aSummDNSServer array of SummaryObject
	 * @param displayName the name to find in array.
	 */
	String getDNFromDNSServerList(SummaryObject[] aSummDNSServer, String displayName)
	{
		// A null array gives "". When no display name matches, the given name is returned
		// unchanged.
		if (aSummDNSServer == null)
			return "";
		for (int c = 0; c < aSummDNSServer.length; c++)
		{
			if (aSummDNSServer[c].getDisplayName().equals(displayName))
				return aSummDNSServer[c].getDN();
		}
		return displayName;
	}

	/**
	 * <p><code>getDNSNamesFromDNSServerList</code> is to get the array of DNS servers.</P>
	 *
	 * @param aSummDNSServer array of SummaryObject
	 * @param displayName the name of the DNS server.
	 */
	String[] getDNSNamesFromDNSServerList(SummaryObject[] aSummDNSServer, String displayName)
	{
		if (aSummDNSServer == null)
			return null;
		for (int c = 0; c < aSummDNSServer.length; c++)
		{
			if (aSummDNSServer[c].getDisplayName().equals(displayName))
			{
				return ((SummaryDNSServer) aSummDNSServer[c]).getSrvrDNSNames();

			}
		}
		return null;
	}

	/**
	 * <p><code>getDispNameFromDNSServerList</code> is to get the display name of a DNS server.</p>
	 *
	 * @param aSummDNSServer array of SummaryObject
	 * @param dn the distinguished name of a DNS server.
	 */
	String getDispNameFromDNSServerList(SummaryObject[] aSummDNSServer, String dn)
	{
		if (aSummDNSServer == null)
			return "";
		for (int c = 0; c < aSummDNSServer.length; c++)
		{
			// Only entries flagged valid can match. When none does, the DN itself is returned.
			if (aSummDNSServer[c].getValidFlag() && aSummDNSServer[c].getDN().equals(dn))
				return aSummDNSServer[c].getDisplayName();
		}
		return dn;
	}

	/**
	 * <p><code>notifyDataChanged</code> is to notify data changed.</p>
	 */
	void notifyDataChanged()
	{
		DNIPDoc.setIsModified(true);
	}

	/**
	 * <p><code>dataModified</code> is a DataModifiedListener interface method.</p>
	 */
	public synchronized void dataModified()
	{
		String[] aServers = adPanel.getArrayItemsFromRightTopList();
		notifyDataChanged();
		// preCount tracks how many classes are in the allowed list.
		if (preCount != aServers.length)
			preCount = aServers.length;
	}

	/**
	 * <p><code>itemStateChanged</code> is a ItemListener interface method.</p>
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object obj;

		obj = e.getSource();
		// Changes are ignored while there is no address pool. Otherwise the document is marked
		// modified and the layout is revalidated.
		if (AddressPool == null)
			return;
		if (e != null)
			notifyDataChanged();
		validate();
	}

	/** 
	 * <p><code>TextChangedListener</code> is for text change listener.</p>
	 */
	class TextChangedListener implements DocumentListener
	{

		/** Constructor */
		public TextChangedListener()
		{

		};

		/**
		 * Event handling method.
		 */
		public void changedUpdate(DocumentEvent e)
		{
			// Every edit to the comment marks the document modified. The stored comment is
			// inserted before this listener is added, so loading it does not.
			notifyDataChanged();
		}

		/**
		 * Event handling method.
		 */
		public void insertUpdate(DocumentEvent e)
		{
			notifyDataChanged();
		}

		/**
		 * Event handling method.
		 */
		public void removeUpdate(DocumentEvent e)
		{
			notifyDataChanged();
		}
	}

	/** 
	 * <p><code>getDnipString</code> return the string for the code.</p>
	 *
	 * @param code the code to find string.
	 */
	String getDnipString(String code)
	{
		// Falls back to the code itself when no resource string exists, so labels are never null.
		// Field initializers call this before the constructor body runs.
		String decoded = DNIPResources.getDnipString(code);
		if (decoded == null)
			return code;
		else
			return decoded;
	}

	/** 
	 * <p><code>putListAndButtons</code> is to put a list and its buttons in a panel.</p>
	 *
	 * @param strTitle the title of the list box.
	 * @param listObj the list object in this panel.
	 * @param x the x-position of list object.
	 * @param y the y-position of list object.
	 * @param tab the panel to contain the list object.
	 * @param addB the button to add item to the list.
	 * @param delB the button to delete item from the list.
	 */
	void putListAndButtons(
		String strTitle,
		DnipList listObj,
		int x,
		int y,
		DnipPanel tab,
		DnipButton addB,
		DnipButton delB)
	{

		DnipGroupBox listP = new DnipGroupBox(strTitle);
		listP.setLayout(gridbag);
		JScrollPane anSP = new JScrollPane(listObj);
		Dimension d = anSP.getPreferredSize();
		// The list is sized to half its preferred size in each direction; 200 by 400 becomes 100
		// by 200.
		d.height = d.height / 2;
		d.width = d.width / 2;
		anSP.setPreferredSize(d);
		DNIPUtility.constrain(listP, anSP, 0, 0, 1, 1, 1, 10, 1.0, 1.0, 5, 3, 5, 5);

		// buildup the button panel
		ViewPanel buttonP = new ViewPanel();
		buttonP.setLayout(gridbag);
		DNIPUtility.constrain(buttonP, addB, 0, 0, 1, 1, 0, 16, 0.5, 0.0, 0, 5, 4, 0);
		DNIPUtility.constrain(buttonP, delB, 0, 1, 1, 1, 0, 18, 0.5, 0.0, 4, 5, 0, 0);

		// Add list panel
		DNIPUtility.constrain(tab, listP, x, y, 1, 2, 1, 10, 0.75, 1.0, 10, 15, 0, 15);
		// Add button panel
		DNIPUtility.constrain(tab, buttonP, x + 1, y, 1, 2, 1, 17, 0.25, 1.0, 15, 0, 0, 0);

		return;
	}

	/** 
	 * <p><code>processAddIPAddress</code> is to display and process
	 * add/modify ip address list dialog user interface.</p>
	 *
	 * @param caption the title for the dialog.
	 * @param dnipList the widget to show strings.
	 */
	protected void processAddIPAddress(String caption, DnipList dnipList)
	{
		DefaultListModel dListM = (DefaultListModel) dnipList.getModel();
		DlgAddIPAddress addIPDlg = new DlgAddIPAddress(parent, caption, dListM);

		addIPDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
		addIPDlg.show();

		String strIPAddress = addIPDlg.getAddress();
		if (strIPAddress != null)
		{
			// Only a non-null, non-empty entry is added and marks the document modified.
			if (strIPAddress.length() > 0)
			{
				dListM.addElement(strIPAddress);
				notifyDataChanged();
			}
		}
		return;
	}
	/**
	  * <p><code>processAddAddressMatchList</code> is to process the
	  * address match list of values.</p>
	  *
	  * @param caption the title for the dialog.
	  * @param dnipList the widget to hold the list of address match lists.
	  */
	protected void processAddAddressMatchList(String caption, DnipList dnipList)
	{
		DefaultListModel dListM = (DefaultListModel) dnipList.getModel();
		DlgAddAddressMatchList addAMLDlg = new DlgAddAddressMatchList(parent, caption, dListM);

		addAMLDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
		addAMLDlg.show();

		String strAML = addAMLDlg.getAddress();
		if (strAML != null)
		{
			if (strAML.length() > 0)
			{
				dListM.addElement(strAML);
				notifyDataChanged();
			}
		}
		return;
	}
	/** 
	 * <p><code>processDelListElement</code> is to delete element from
	 * the specified DnipList.</p>
	 *
	 * @param dnipList the list to get the selected items.
	 */
	protected void processDelListElement(DnipList dnipList)
	{
		int[] index = dnipList.getSelectedIndices();
		DefaultListModel dListM = (DefaultListModel) dnipList.getModel();
		// Indices are removed from last to first so earlier positions do not shift. The document
		// is marked modified only if something was removed.
		for (int i = index.length - 1; i >= 0; i--)
		{
			dListM.removeElementAt(index[i]);
		}
		if (index.length > 0)
		{
			notifyDataChanged();
		}
		return;
	}

	/** 
	 * <p><code>isDuplicatedItem</code> is to check whether an item is already in the list, ignoring case.</p>
	 *
	 * @param listM the list to check.
	 * @param str the item to check.
	 */
	boolean isDuplicatedItem(DefaultListModel listM, String str)
	{
		for (int i = 0; i < listM.size(); i++)
		{
			// The comparison ignores case. Every element must be a String.
			if (((String) listM.elementAt(i)).equalsIgnoreCase(str))
			{
				return true;
			}
		}
		return false;
	}
}
