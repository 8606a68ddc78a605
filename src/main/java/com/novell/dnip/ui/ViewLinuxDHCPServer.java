/*
 * Shows and edits one Linux DHCP server object in two tabs: an addressing tab with the server
 * version, services, subnets, lease-server IP addresses and a comment, and a statements tab with
 * the server's DHCP statements. The constructor builds the widgets, then reads the server on a
 * background ReadDBAccessObject whose completion callback fills the lists and only then attaches
 * the change listeners. Edits go into the dhcpServer copy, dbStatements and the list models, and
 * DNIPDoc's modified flag is set. updateObject clones the server, applies the edits and writes
 * them back. A separate report window sums active OMAPI leases and host objects per selected
 * subnet and can save the report; it uses connection settings held statically in LeaseConnection,
 * which this view sets from the selected IP address and the omapi-port and omapi-key statements.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.DHCPServerForLease;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.LeaseConnection;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.Statement;
import com.novell.dnip.dbaccess.SummaryAddressPool;
import com.novell.dnip.dbaccess.SummaryLinuxSubnet;
import com.novell.dnip.dbaccess.SummaryObject;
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
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTable;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.IntTextField;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Vector;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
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
 * Tab panel for one Linux DHCP server, listening to its own widgets, to DataModifiedListener
 * events and to background DB reads; dhcpServer is filled by the background read and every other
 * view method works from it.
 */
public class ViewLinuxDHCPServer extends ViewTabPanel implements ItemListener, DataModifiedListener,
			ActionListener, ReadDBAccessObjectListener, GetSummaryObjectListener {

	// initialize variables
	protected JFrame pFrame = null;
	protected String ndsName = null;
	protected ServerNodeObject curNode = null;
	protected String strError = DNIPResources.getDnipString("L2001"); // $NON-NLS-0$
	protected DirContext dirContext = null;
	/**
	 * Server object filled in place by the ReadDBAccessObject started in the constructor; its
	 * fields are read only after readDBAccessObjectComplete, and updateObject writes through it
	 * and re-reads it.
	 */
	protected LinuxDHCPServer dhcpServer = new LinuxDHCPServer();
	protected DnipTable statementList;
	protected DnipChoice serverVersionList;
	protected DnipButton mdfSetting;
	protected DnipButton delSetting;
	protected DnipList rangeList;
    protected DnipList listService;
	protected DnipTextArea comment;
	/**
	 * Comment as read from the directory, while newComments holds the edited text that
	 * TextChangedListener passes through DHCPSubnetUtil.processComments.
	 */
	protected String dbComments = null;
	protected String newComments = null;
	protected LinuxStatement dbStatements = null; // latest dhcp statements
	/**
	 * Lease-server IP addresses as strings; selecting one makes it the address LeaseConnection
	 * uses for OMAPI lease queries in the utilization report.
	 */
	DnipList ipnList = new DnipList();
	DnipButton addANB = new DnipButton(ViewZone.getDnipString("L16"));
	DnipButton delANB = new DnipButton(ViewZone.getDnipString("L17"));
    int	numOfServices;
    GridBagLayout gridbag = new GridBagLayout();
	/**
	 * Count of subnets selected for the last utilization report, set in showUtilization.
	 */
	int numOfSubnets;
	UtilizationDisplay display;
	protected DnipList listSubnet;
	DnipButton selectAllButton = new DnipButton(DNIPResources.getDnipString("L3083"));
	DnipButton clearAllButton = new DnipButton(DNIPResources.getDnipString("L3084"));
	DnipButton utilButton = new DnipButton(DNIPResources.getDnipString("L3085"));
	DnipCheckbox percentageCheck = new DnipCheckbox(DNIPResources.getDnipString("L3086"));
	DnipCheckbox minPercentageCheck = new DnipCheckbox(DNIPResources.getDnipString("L3087"));
	IntTextField percentUtilField = new IntTextField(4);
	IntTextField minPercentField = new IntTextField(4);
	/**
	 * Cleared in initUI when the directory schema has no dhcpServerIP attribute definition; while
	 * false, the utilization and lease-IP controls stay disabled and the subnet listener keeps the
	 * utilization button off.
	 */
	boolean schemaExtendFlag=true;
	/**
	 * Total address count of each subnet, kept in the same order as the entries of listSubnet
	 * because initSubnetList appends to both in one loop; showUtilization finds a subnet's total
	 * by its position in that list.
	 */
	Vector numOfHosts = new Vector(); 



	// constructor
	public ViewLinuxDHCPServer(String dn, JFrame f) {
		// The UI is built before the read starts because readDBAccessObjectComplete fills these
		// widgets; the wait cursor set here is restored in that callback.
		ndsName = dn;
		pFrame = f;
		dirContext = DNIPDoc.context;

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
		initUI();		// initialize UI components

		// The DN read comes from the tree node selected in the current tab, not from the dn
		// argument, which is only kept in ndsName.
		curNode = (ServerNodeObject) DNIPDoc.currentTab.curNode.getUserData();
		ReadDBAccessObject serverRead = new ReadDBAccessObject(pFrame, dhcpServer, curNode.getDN());
		serverRead.addReadDBAccessObjectListener(this);
		serverRead.start();
		
		
		//Code for status update
        LinuxSrvrStatusThread  oLinuxSrvrStatusThread = new LinuxSrvrStatusThread();
        Thread td = new Thread( oLinuxSrvrStatusThread );
        td.start();

	} // end of constructor() -----------------------------------------------

	// finished reading object
	public void readDBAccessObjectComplete(DNIPObject obj) {
		// A stored version is selected in the choice before addListener runs, so this programmatic
		// selection does not mark the document modified.
		String srvrVersion = dhcpServer.getSrvrVersion();
		if (srvrVersion != null)
			serverVersionList.setSelectedItem(dhcpServer.getSrvrVersion());
		
		initSubnetList();		// supported subnet list
		initServerAddressing();
		initServerStatements();
		setupListener();		// setup listener

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	try{
			    // Lease-server addresses are copied into ipnList only when the array and its first
			    // element are non-null; any exception while copying is ignored and the list stays
			    // as it is.
			    InternetAddress[] ipList = dhcpServer.getDhcpServerLeaseIp();
				if(ipList!=null){
					if(ipList[0]!=null){
			DefaultListModel anListM = (DefaultListModel)ipnList.getModel();
			    for(int c=0; c<ipList.length;c++){
				anListM.addElement(ipList[c].toString());
				}
			}

		}
	}
catch(Exception e){
}

    // Listeners are attached last so that filling the widgets above does not raise change events.
    addListener();
	} // end of readDBAccessObjectComplete()

	/**
	 * Hooks the version choice, the lease-IP list and its add/delete buttons; the list listener
	 * writes the selected address into LeaseConnection's shared server address, which
	 * getNoOfActiveLeasesForPool later reads.
	 */
	private void addListener() {
		serverVersionList.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e) {
       notifyDataChanged();
    }});

		ipnList.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e) {
					int indF = ipnList.getSelectedIndex();
					if(indF>=0)
						LeaseConnection.setServerIPAddress(ipnList.getModel().getElementAt(indF).toString());
				}
			});

		addANB.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						processAddIPAddress(DNIPResources.getDnipString("LF11"), ipnList);
					}
				});
		delANB.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						processDelListElement(ipnList);
					}
				});
		
	}

	// caption is the dialog title
	protected void processAddIPAddress(String caption, DnipList dnipList) {
		// Opens the modal DlgAddIPAddress, and after it closes appends any non-empty address to
		// the list and marks the document modified; a cancelled or empty entry changes nothing.
		DefaultListModel dListM = (DefaultListModel)dnipList.getModel();

		DlgAddIPAddress addIPDlg = new DlgAddIPAddress(pFrame, caption);
		addIPDlg.setLocationRelativeTo(DNIPDoc.mainFrame);
		addIPDlg.show();		// this is a modal dialog

		String strIPAddress = addIPDlg.getAddress();
		if (strIPAddress != null && strIPAddress.length() > 0) {
			dListM.addElement(strIPAddress);
			notifyDataChanged();
		}
	}

	// an element is deleted from an existing list
	protected void processDelListElement(DnipList dnipList) {

		// Selected indices are removed from last to first; a removed address equal to
		// LeaseConnection's current server address also clears that shared address, so later lease
		// queries do not use a deleted server. The modified flag is set only when something was
		// selected.
		int[] index = dnipList.getSelectedIndices();
		DefaultListModel dListM = (DefaultListModel)dnipList.getModel();
		// delete from the end so the remaining indices stay valid
		for (int i=index.length-1; i>=0; i--) {
			if(((String)dListM.elementAt(index[i])).equals(LeaseConnection.getServerIPAddress()))
				LeaseConnection.setServerIPAddress(null);
			dListM.removeElementAt(index[i]);
		}
		if (index.length > 0) {
			notifyDataChanged();
		}
		toggleButtons();
	} // end of processDelListElement()
	
	/**
	 * Marks the whole document as having unsaved changes; nothing is written until updateObject
	 * runs.
	 */
	void notifyDataChanged(){
		DNIPDoc.setIsModified(true);
	}
	//
	// set the delete button enabled/disabled according to the
	// current list selection.
	//
	void toggleButtons() {
		// Delete Button
		delANB.setEnabled(ipnList.getSelectedIndex() > 0);
	}

	// initialize UI components
	protected void initUI() {
		// Builds both tabs; all widgets are created here and filled later by the init methods once
		// the server read completes.
		int yIndex = 0;
		
		// *** main window ***
		String[] strings = new String[3];
		strings[0] = DNIPResources.getDnipString("L621");
		strings[1] = DNIPResources.getDnipString("L623");

		 // Version labels are added in reverse order after the placeholder, so index 0 is "Select
		 // Version", index 1 is "OES 2015+" and the last entry is "OES 2 SP3".
		 String[] OESVersionList={"OES 2 SP3","OES 11 FP0", "OES 11 SP1","OES 11 SP2", "OES 2015","OES 2015+"};
		
		// OES server versions
		DnipGroupBox oesVersionPanel = new DnipGroupBox(DNIPResources.getDnipString("L810"));
		oesVersionPanel.setLayout(gridbag);
		serverVersionList = new DnipChoice();
        serverVersionList.addItem("Select Version");
		for (int i=OESVersionList.length-1; i>=0; i--)
			serverVersionList.addItem(OESVersionList[i]);
		serverVersionList.setSelectedIndex(0);
		oesVersionPanel.add(serverVersionList);

		// ==================== Addressing ============================
		DnipPanel tab = new DnipPanel();
		addTab(strings[0], tab);

		ViewPanel midPanel = new ViewPanel();
		midPanel.setLayout(gridbag);

		listService = new DnipList();
        listService.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane listServiceSP = new JScrollPane(listService);
		Dimension du = new Dimension(250, 200);

		// service list
		DNIPUtility.constrain(midPanel, new DnipLabel(DNIPResources.getDnipString("L671")),
		  0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
		  0,0,0,0);
		 DNIPUtility.constrain(midPanel, listServiceSP, 0, 1, 2, 2, GridBagConstraints.BOTH,
				  GridBagConstraints.NORTHWEST, 1.0, 1.0, 0,0,0,0);
		 ipnList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		listSubnet = new DnipList();
		listSubnet.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane listSubnetSP = new JScrollPane(listSubnet);
		
		DNIPUtility.constrain(midPanel, new DnipLabel(DNIPResources.getDnipString("L169")),
				  0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
				  5,0,0,0);
				  
		DNIPUtility.constrain(midPanel, listSubnetSP, 0, 4, 1, 2, GridBagConstraints.BOTH,
				  GridBagConstraints.NORTHWEST, 1.0, 1.0, 0,0,0,0);
				  
		
		// add buttons
		DnipPanel utilPanel = new DnipPanel();
		utilPanel.setLayout(new GridBagLayout());

		DNIPUtility.constrain(utilPanel, selectAllButton, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST, 0.5, 0.0, 0, 5, 4, 0);

		DNIPUtility.constrain(utilPanel, clearAllButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.WEST, 0.5, 0.0, 0, 5, 4, 0);

		DNIPUtility.constrain(utilPanel, utilButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.SOUTHWEST, 0.5, 0.0, 0, 5, 4, 0);

		DNIPUtility.constrain(utilPanel, percentageCheck, 1, 0, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 0.5, 0.0, 0, 10, 4, 0);

		DNIPUtility.constrain(utilPanel, percentUtilField, 2, 0, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 0.5, 0.0, 0, 5, 4, 0);

		DNIPUtility.constrain(utilPanel, minPercentageCheck, 1, 1, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 0.5, 0.0, 0, 10, 4, 0);

		DNIPUtility.constrain(utilPanel, minPercentField, 2, 1, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 0.5, 0.0, 0, 5, 4, 0);
				
		DNIPUtility.constrain(midPanel, utilPanel, 1, 4, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0,
				0);

		// Both thresholds accept 0 to 99 and start at 75 and 15; the fields and the utilization
		// button start disabled until a checkbox or a subnet selection enables them.
		percentUtilField.setRange(0,99);
		percentUtilField.setText("75");
		minPercentField.setRange(0, 99);
		minPercentField.setText("15");
		minPercentField.setEnabled(false);
		percentUtilField.setEnabled(false);
		utilButton.setEnabled(false);
		
		// Probes the directory schema for the dhcpServerIP attribute; a NameNotFoundException
		// turns off the utilization and lease-IP controls, while any other NamingException is only
		// printed and leaves them as set above.
		try {
			DirContext dc = DNIPDoc.context;
			DirContext schema = dc.getSchema("");  // $NON-NLS-0$
			
			try	{
				schema.lookup("AttributeDefinition/dhcpServerIP");	
			}catch(NameNotFoundException nnfe){
				schemaExtendFlag=false;
				utilButton.setEnabled(false);
				selectAllButton.setEnabled(false);
				clearAllButton.setEnabled(false);
				minPercentageCheck.setEnabled(false);
				percentageCheck.setEnabled(false);
				addANB.setEnabled(false);
				delANB.setEnabled(false);				
			} 

		} catch (NamingException e) {
				e.printStackTrace();
		}

		// add/delete button size should be the same. default Java
		// algorithm (longest one) is not good.
		Dimension addD = addANB.getPreferredSize();
		Dimension deleteD = delANB.getPreferredSize();
		Dimension preferredD = new Dimension(Math.max(addD.width, deleteD.width),
			Math.max(addD.height, deleteD.height));
		addANB.setPreferredSize(preferredD);
		delANB.setPreferredSize(preferredD);
				
		// IP address list for dhcp leasing
		DnipGroupBox listPanel = new DnipGroupBox(DNIPResources.getDnipString("L117"));
		listPanel.setLayout(gridbag);

		JScrollPane anSP = new JScrollPane(ipnList);
		// The lease-IP list is shown at half its preferred size in each direction; a preferred
		// size of 200x100 becomes 100x50.
		du = anSP.getPreferredSize();
		du.height /= 2;
		du.width /= 2;
		anSP.setPreferredSize(du);
		DNIPUtility.constrain(listPanel, anSP, 0, 0, 1, 1, GridBagConstraints.BOTH,
			GridBagConstraints.CENTER, 1.0, 1.0, 5, 3, 5, 5);

		// add button panel
		ViewPanel buttonP = new ViewPanel();
		buttonP.setLayout(gridbag);
			
		DNIPUtility.constrain(buttonP, addANB, 0, 0, 1, 1, GridBagConstraints.NONE,
			GridBagConstraints.SOUTHWEST, 0.5, 0.0, 0, 5, 4, 0);

		DNIPUtility.constrain(buttonP, delANB, 0, 1, 1, 1, GridBagConstraints.NONE,
			GridBagConstraints.NORTHWEST, 0.5, 0.0, 4, 5, 0, 0);
				

		listPanel.add(buttonP);


		// comments
		DnipGroupBox cmtPanel = new DnipGroupBox(DNIPResources.getDnipString("L49"));
		cmtPanel.setLayout(new FlowLayout());
		cmtPanel.setLayout(gridbag);

		comment = new DnipTextArea(4, 40);
		comment.setEditable(true);
		JScrollPane commentSP = new JScrollPane(comment);
		DNIPUtility.constrain(cmtPanel, commentSP, 0, 0, 1, 1, GridBagConstraints.BOTH,
			GridBagConstraints.CENTER, 1.0, 1.0, 0, 10, 5, 10);


		//////////////////////////////////////////////////////////////////////////////////////////////////////////

		tab.setLayout(gridbag);
		yIndex = 0;
		DNIPUtility.constrain(tab, oesVersionPanel, 0, yIndex++, 1, 1, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHEAST, 1.0, 0.0, 30, 10, 0, 100);
			
		DNIPUtility.constrain(tab, midPanel, 0, yIndex++, 1, 1, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHWEST, 1.0, 0.0, 30, 10, 0, 100);

		DNIPUtility.constrain(tab, listPanel, 0, yIndex++, 1, 1, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 10, 0, 100);
						
		DNIPUtility.constrain(tab, cmtPanel, 0, yIndex++, 1, 1, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 10, 0, 100);

		// An empty panel with vertical weight takes up the spare height so the group boxes above
		// stay packed at the top.
		DNIPUtility.constrain(tab, new ViewPanel(), 0, yIndex++, 1, 1, GridBagConstraints.BOTH,  // dummy
			GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 0, 0, 0);


		/////////////////////////////////////////////////////////////////////////////////////////////
		//// DHCP Statements
		tab = new ViewTab();
		addTab(strings[1], tab);

		String[] strHeader = new String[2];
		strHeader[0] = DNIPResources.getDnipString("L673");
		strHeader[1] = DNIPResources.getDnipString("L82");

		// The statements table has two columns, name and value, filled by displayDHCPStatements.
		statementList = new DnipTable((Object[][]) null, strHeader);

		JScrollPane scrollpane = JTable.createScrollPaneForTable(statementList);
		scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane.setPreferredSize(new Dimension(850, 200));

		ViewPanel top2Panel = new ViewPanel();
		top2Panel.setLayout(gridbag);
		DNIPUtility.constrain(top2Panel, scrollpane, 0, 0, 1, 1, GridBagConstraints.BOTH,
			GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);

		ViewPanel bot2Panel = new ViewPanel();
		mdfSetting = new DnipButton(DNIPResources.getDnipString("L20_1"));
		delSetting = new DnipButton(DNIPResources.getDnipString("L17"));
		// The delete button stays disabled until the table selection listener sees at least one
		// selected row.
		delSetting.setEnabled(false);
		
		bot2Panel.setLayout(new FlowLayout());
		bot2Panel.setLayout(gridbag);
		DNIPUtility.constrain(bot2Panel, mdfSetting, 0, 0, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0, 0.0,
			0,0,0,0);
		DNIPUtility.constrain(bot2Panel, delSetting, 1, 0, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0, 0.0,
			0,0,0,0);


		tab.setLayout(gridbag);

			// x, y, width, height,
			// weightx, weighty,
			// space on the top, left, bottom, right
		DNIPUtility.constrain(tab, top2Panel, 0, 0, 1, 6, GridBagConstraints.BOTH,
			GridBagConstraints.CENTER, 1.0, 1.0, 15, 15, 0, 15);
		DNIPUtility.constrain(tab, bot2Panel, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.CENTER, 1.0, 0.0, 15, 0, 0, 0);
		DNIPUtility.constrain(tab, new ViewPanel(), 0, 7, 1, 1, GridBagConstraints.BOTH,   // dummy
			GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);


	} // end of initUI()


	/**
	 * DataModifiedListener callback; like notifyDataChanged it only sets the document's modified
	 * flag.
	 */
	public synchronized void dataModified() {
		DNIPDoc.setIsModified(true);
	} // end of dataModified()

	/**
	 * Setup item listeners
	 */
	void setupListener() {
		// Called from readDBAccessObjectComplete after the data is loaded, so none of these
		// listeners fire while the widgets are being filled.
		delSetting.addActionListener(this);
		mdfSetting.addActionListener(this);
		comment.getDocument().addDocumentListener(new TextChangedListener(comment));
		
		statementList.getSelectionModel().addListSelectionListener(
		new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
			if(statementList.getSelectedRowCount() == 0)
				delSetting.setEnabled(false);
			else
				delSetting.setEnabled(true);
		}
		});
		
		// A second listener on ipnList, next to the one in addListener; this one enables the
		// delete button whenever at least one address is selected.
		ipnList.addListSelectionListener(new ListSelectionListener() {
	public void valueChanged(ListSelectionEvent e) {
		int[] indF = ipnList.getSelectedIndices();
		delANB.setEnabled(indF.length > 0);
		}
		});
		
		// Selects every subnet by passing the full index range 0 to size-1; with an empty list the
		// array is empty and nothing is selected.
		selectAllButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e){
		int size = listSubnet.getModel().getSize();
		int[] indices = new int[size];
		for(int i=0;i<size;i++){
		indices[i] =i;
	}
	listSubnet.setSelectedIndices(indices);
	}
	});
	
	
	clearAllButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e){
		listSubnet.clearSelection();
	}
	});
	
	utilButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e){
		showUtilization();
	}
	});
	// The two threshold checkboxes exclude each other: checking one enables its field and unchecks
	// the other, so showUtilization applies at most one filter.
	percentageCheck.addItemListener(new ItemListener() {
	public void itemStateChanged(ItemEvent e) {
	  if (percentageCheck.isSelected()){
			percentUtilField.setEnabled(true);
			minPercentageCheck.setSelected(false);
		}
		else {
			percentUtilField.setEnabled(false);
		}
	}
	});
	
	minPercentageCheck.addItemListener(new ItemListener() {
	public void itemStateChanged(ItemEvent e) {
	  if (minPercentageCheck.isSelected()){
		  minPercentField.setEnabled(true);
		  percentageCheck.setSelected(false);
	  }
	  else {
		  minPercentField.setEnabled(false);
	  }
	}
	});
	
	// The utilization button is enabled only when the schema has the attribute and at least one
	// subnet is selected.
	listSubnet.addListSelectionListener(new ListSelectionListener(){
	public void valueChanged(ListSelectionEvent e){
		if(schemaExtendFlag){		
			if(listSubnet.isSelectionEmpty()){
				utilButton.setEnabled(false);
			}
			else
				utilButton.setEnabled(true);
		}
		else
			utilButton.setEnabled(false);
	}
	});
}

	// fill the subnet list with the subnets of every service
	public void initSubnetList() {
		// For each service DN, reads summaries of its subnets and appends each subnet DN to
		// listSubnet and its address count to numOfHosts in the same step, which keeps the two in
		// matching order. A read failure shows an error and that service adds no subnets.
		if (dhcpServer.getServiceDN() != null) {
			for (int i=0; i<dhcpServer.getServiceDN().length; i++) {
				new LinuxService();
				LinuxSubnet newSubnet = new LinuxSubnet();
				SummaryObject[] subnetList = null;
				String subnetdn = null;
				int subnetSize = 0;
				try {
					// The summaries are read under the service DN with a scope argument of 2, and
					// the returned Vector is copied into a SummaryLinuxSubnet array.
					Vector summarySubnet = newSubnet.SummaryVector(DNIPDoc.context, dhcpServer.getServiceDN()[i], 2);
					subnetList = new SummaryLinuxSubnet[summarySubnet.size()];
					summarySubnet.copyInto(subnetList);
				} catch (DNIPDBAccessException e) {
					new DNIPDBAccessError(pFrame, e);
				}
				if (subnetList != null)
					subnetSize = subnetList.length;
				else
					subnetSize = 0;
				for (int ind=0; ind<subnetSize; ind++) {
					subnetdn = subnetList[ind].getDN();
					((DefaultListModel)listSubnet.getModel()).addElement(subnetdn);
					long subMaskinLong = ((SummaryLinuxSubnet)subnetList[ind]).getSubnetMask().getIP();
					// number of addresses covered by the subnet mask
					int totalNumOfHosts = ~(int)subMaskinLong + 1;
					numOfHosts.add(Integer.valueOf(totalNumOfHosts));
				}
			}
		}
	}

	// service list and comment
	public int initServerAddressing() {
		// Lists the server's service DNs and places the stored comment in the text area; the
		// return value is always 1.
		if (dhcpServer.getServiceDN() != null) {
			for (int i=0; i<dhcpServer.getServiceDN().length; i++)
				((DefaultListModel)listService.getModel()).addElement(dhcpServer.getServiceDN()[i]);
		}

		dbComments = dhcpServer.getComment();
		if (dbComments != null) {
			comment.insert(dbComments, 0);
			// Only a stored comment of exactly 256 characters is also copied into newComments
			// before editing begins.
			if (dbComments.length() == 256)
				newComments = new String(dbComments);
		}
		return(1);
	}

	// copy the server statements and show them
	public boolean initServerStatements() {
		// dbStatements becomes a new LinuxStatement built from the server's statement array; when
		// the server has no statements it stays null and the table is only cleared.
		LinuxStatement oldDBStatements = dhcpServer.getStatements();
		if (oldDBStatements != null)
			dbStatements = new LinuxStatement(DNIPDoc.LINUXDHCPSERVER, oldDBStatements.getStatement());

		displayDHCPStatements(statementList, dbStatements);
		return(true);
	}

	/**
	 * Writes the edits through a clone of dhcpServer, so the stored object changes only if update
	 * succeeds; returns 0 on success and -1 when no version is chosen or the write fails.
	 */
	public int updateObject() {
		int rtnCode = 0;
		LinuxDHCPServer newServer = (LinuxDHCPServer)dhcpServer.clone();

		newComments = comment.getText();
		// An empty comment is stored as null, which removes the comment rather than saving an
		// empty string.
		if (newComments.length() == 0)
			newServer.setComment(null);
		else
			newServer.setComment(newComments);

		String srvrVersion = (String)serverVersionList.getSelectedItem();
		// While the placeholder is selected, the message box is shown and the method ends without
		// saving. The text must match the placeholder added in initUI.
		if (srvrVersion.equals("Select Version")) {
			DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L926") + ": ",
				DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("EDHCP12"));
			dlg1.show();
			return(-1);
		}
		// The version is set on the clone only when it is missing or different from the chosen
		// one.
		if (newServer.getSrvrVersion() == null || !newServer.getSrvrVersion().equals(srvrVersion))
			newServer.setSrvrVersion((String)serverVersionList.getSelectedItem());

		newServer.setStatement(dbStatements);

		// lease IP addresses
		DefaultListModel ipnListM = (DefaultListModel)ipnList.getModel();
		String[] strArray = new String[ipnListM.size()];
		ipnListM.copyInto(strArray);
		// Every listed string becomes an IPv4Address; an empty list stores null for the lease-IP
		// attribute.
		if (strArray.length > 0) {
			IPv4Address[] ipV4Array = new IPv4Address[strArray.length];
			for (int c=0; c<strArray.length; c++)
				ipV4Array[c] = new IPv4Address(strArray[c], true);
			newServer.setDhcpServerLeaseIp(ipV4Array);
		}
		else
			newServer.setDhcpServerLeaseIp(null);

		try {
			// After a successful update the original statement array is reset from the saved
			// statements and the server is read again, so later edits start from what is in the
			// directory.
			dhcpServer.update(DNIPDoc.context, newServer);
			if (newServer.getStatements() != null)
				dhcpServer.setoriginalarray(newServer.getStatements().getStatement());
			dhcpServer.read(DNIPDoc.context, dhcpServer.getDN());
		} catch (DNIPDBAccessException e) {
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, e);
			rtnCode = -1;
		}
		return(rtnCode);
	} // end of updateObject()

/**
 * Document listener shared by text components; every insert, remove or attribute change marks the
 * document modified.
 */
class TextChangedListener implements DocumentListener {
	JTextComponent thisTextField;
	public TextChangedListener(JTextComponent tf) {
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
	 * Only changes to the comment area pass through DHCPSubnetUtil.processComments, whose result
	 * replaces newComments.
	 */
	void textValueChanged() {
		if (thisTextField == comment)
			newComments = DHCPSubnetUtil.processComments(comment, newComments);
				
		DNIPDoc.setIsModified(true);
	}
}

	//
	//  ItemListener Implementation
	//
	/**
	  * Invoked when an item has been selected or deselected.
	  */
	public void itemStateChanged(ItemEvent e) {
		// Any item change on a component that registers this view marks the document modified.
		DNIPDoc.setIsModified(true);
	}
	/**
	  * Invoked when a component loses the keyboard focus.
	  */
	public void focusLost(FocusEvent e) {
	}

	public void focusGained(FocusEvent e) {
	}
	/**
	 * Dispatches the statement tab's two buttons; other sources are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == mdfSetting) {
					processAddMultiDHCPStatement();
			}
			else if (source == delSetting) {
					processDeleteStatement();
			}

	} // end of actionPerformed()

	/**
	 * The dialog starts from the current dbStatements; on OK the new set replaces them only if
	 * both DHCPSubnetUtil checks pass, otherwise an error is shown and the old statements and
	 * table stay as they were.
	 */
	protected void processAddMultiDHCPStatement() {
		DlgAddMultiLinuxDHCPStatements dlg = new DlgAddMultiLinuxDHCPStatements(DNIPDoc.LINUXDHCPSERVER, pFrame, dbStatements);
		DNIPUtility.centerScreen(pFrame, dlg);
		dlg.show();

		if (dlg.isOkClicked()) {
			LinuxStatement newStatements = dlg.getDHCPStatements();

			// check versus global settings
			if (!DHCPSubnetUtil.checkDefaultRange(newStatements)) {
				// The error text is filled with DHCPSubnetUtil's maximum and default lease times
				// as decimal strings.
				Object[] argument = {Long.toString(DHCPSubnetUtil.maxleasetime),
									Long.toString(DHCPSubnetUtil.defaultleasetime)};
				String errMSG = MessageFormat.format(DNIPResources.getDnipString("E0149"), argument);
				DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030") + ": ",
					DNIPMessageBox.MB_ICON_ERROR, errMSG);
				dlg1.show();
				
				return;
			}

			if (!DHCPSubnetUtil.checkDefaultRangeMin(newStatements)) {
				DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030") + ": E0149",
					DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("E0149"));
				dlg1.show();

				return;
			}
			// display new added statements
			dbStatements = newStatements;
			statementList.removeAll();
			displayDHCPStatements(statementList, dbStatements);
			
			DNIPDoc.setIsModified(true);
		}	// end of isOkClicked
	}

		/**
		 * Captures the server's stored statement array before deleting, removes the selected rows
		 * from the table and from dbStatements, then gives dhcpServer a new LinuxStatement built
		 * from the captured array.
		 */
		public void processDeleteStatement() {
		LinuxStatement oldDBStatement = dhcpServer.getStatements(); 
		String[] arr = (oldDBStatement != null) ? oldDBStatement.getStatement() : null;
			if (deleteDHCPStatement(statementList, dbStatements))
				DNIPDoc.setIsModified(true);
			if (oldDBStatement != null) {
				LinuxStatement stmt = new LinuxStatement(DNIPDoc.LINUXDHCPSERVER, arr);
				dhcpServer.setStatement(stmt);
			}
	} // end of processDeleteStatement()
	
	/**
	 * Nothing to do when a summary read completes.
	 */
	public void getSummaryObjectComplete(Object obj, Vector v) {
	}

	/**
	 * Returns the first untyped component of the given directory name,
	 * or null if the name cannot be parsed.
	 */
	public static String getDisplayName(String dn) {
		// A DirNameTokenizer failure shows an error dialog and leads to a null result instead of
		// an exception.
		DirNameTokenizer dirName = null;

		try {
			dirName = new DirNameTokenizer(DNIPDoc.context, dn);
		} catch (DNIPDBAccessException e) {
			new DNIPDBAccessError(DNIPDoc.mainFrame, e);
		}

		if (dirName != null)
			return (dirName.getUntypedComponent(0));
		else
			return (null);

	} // end of getDisplayName()

	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Fills the statement table with the statements that have a value and
	 * picks up the OMAPI port and key for the lease connection.
	 */
	public boolean displayDHCPStatements(DnipTable stmtList, LinuxStatement dbStmts) {
		// delete all elements in the list
		DefaultTableModel stmtTableModel = (DefaultTableModel)stmtList.getModel();
		
		// Rows are removed from last to first, emptying the table before it is refilled.
		for (int i=stmtTableModel.getRowCount()-1; i>-1; i--)
			stmtTableModel.removeRow(i);	
					
		// When the argument is non-null, the rows come from the dbStatements field; the 42
		// statement tags 0 to 41 are read there and only those with a value produce a row.
		if ( dbStmts != null) {
			Statement statement = null;
			String strDesc = null;
			for (int tag=0; tag<42; tag++) {
				statement = dbStatements.getStatement(tag);
				if (statement.getStatementValue() != null) {
					// The display name comes from the resource key built from the tag, for example
					// "DHCPSERVSTMT5" for tag 5, and is also stored back on the statement.
					String strCode = "DHCPSERVSTMT" + tag; // $NON-NLS-0$
					strDesc = DNIPResources.getDnipString(strCode);
					statement.setStatementName(strDesc);
					String strData = statement.getStatementValue();
					// An omapi-port statement sets LeaseConnection's port, and a value that is not
					// an integer is only reported on the console; an omapi-key statement sets the
					// key name and the key value looked up for this server.
					if(strDesc.equals("omapi-port")){
					try{
						LeaseConnection.setPort(Integer.parseInt(strData));
					}
					catch(Exception e){
						System.out.println("Format Exception");
					}
					}
					if(strDesc.equals("omapi-key")){
						try{
								LeaseConnection.setKeyName(strData);
								LeaseConnection.setKey(DHCPServerForLease.getOmapiKeyValue(dhcpServer,strData));
							}
							catch(Exception e){
								System.out.println("Format Excpetion");
							}	
					}

					Vector rowData = new Vector();
					rowData.addElement(""+statement.getStatementName());
					rowData.addElement(strData);
					stmtTableModel.addRow(rowData);
				}
			} // end of loop
			
			// Rows are sorted after all are added, so their order follows the table's sort column
			// rather than the tag order.
			statementList.sortByColumn();
			statementList.updateUI();
		} // endif null
		return(true);
	} // end of displayDHCPStatements()

	/**
	 * Deletes the selected statements from the table and from dbStmt and
	 * resets the OMAPI settings when their statements are removed.
	 */
	public static boolean deleteDHCPStatement(DnipTable stmtList, LinuxStatement dbStmt)  {
		// Returns false only for a null table and true otherwise, including when no row is
		// selected.
		if (stmtList == null)
			return(false);
				
		int[] selected = stmtList.getSelectedRows();
		if (selected.length == 0)
			return (true);	// nothing to do

		DefaultTableModel dataModel = (DefaultTableModel)stmtList.getModel();
		
		// get rid of objects in the db
		for (int i=selected.length-1; i>=0; i--) {
			String strName  = (String)dataModel.getValueAt(selected[i],0);
			// The tag is found from the displayed name in column 0, which is the name
			// displayDHCPStatements stored on the statement.
			int tag = dbStmt.getStatementIndex(strName);
			
			dbStmt.delStatement(tag);			
			dataModel.removeRow(selected[i]);
			
			// reset the OMAPI connection settings
			if(strName.equals("omapi-port")){
					try{
						LeaseConnection.setPort(0);
				}
					catch(Exception e){
						System.out.println("Format Exception");
					}
			}
			if(strName.equals("omapi-key")){
					try{
								LeaseConnection.setKeyName(null);
								LeaseConnection.setKey(null);
					}
					catch(Exception e){
								System.out.println("Format Excpetion");
					}

			}		
		}
		
		stmtList.updateUI();
		return(true);
	} // end of deleteDHCPStatement()
	
	/**
	 * Enables or disables the comment area, the only field this view toggles here.
	 */
	protected void enabledEditableFields(boolean flag) {
		comment.setEnabled(flag);
	}
	
	/**
	 * Builds the utilization report: checks the lease connection, validates whichever threshold is
	 * enabled, then for each selected subnet computes total, used and available addresses and the
	 * used percentage, and adds a row when it passes the filter.
	 */
	void showUtilization(){
		DHCPServerForLease.initValues(dhcpServer);
		int validityCheck = DHCPServerForLease.getLeaseConnectionValidFlag(dhcpServer.getDN());
		// A validity flag of 0 from DHCPServerForLease ends the method before any window opens.
		if(validityCheck ==0 ){			
			return ;
		}

		// A blank threshold shows EDHCP11, and a value that fails the field's check shows the
		// field's own error text; both return before the report window opens.
		if(percentageCheck.isSelected()){
			if(percentUtilField.getText().trim().equals("")){
				DNIPMessageBox mBox = new DNIPMessageBox(pFrame,
				DNIPResources.getDnipString("L3070"), DNIPMessageBox.MB_ICON_ERROR,
											  DNIPResources.getDnipString("EDHCP11"));
											  percentUtilField.requestFocus();
											  mBox.show();
											  return;
			}
			int errorCode = percentUtilField.checkError(percentUtilField.getText());
			if(errorCode != 0){
				String errorMessage = percentUtilField.getErrorMessage(errorCode);
				percentUtilField.requestFocus();
				DNIPMessageBox mBox = new DNIPMessageBox(pFrame,
						DNIPResources.getDnipString("L3070"), DNIPMessageBox.MB_ICON_ERROR,
						errorMessage);
								mBox.show();
								return;
			}
		}

		if(minPercentageCheck.isSelected()){
			if(minPercentField.getText().trim().equals("")){
				DNIPMessageBox mBox = new DNIPMessageBox(pFrame,
				DNIPResources.getDnipString("L3070"), DNIPMessageBox.MB_ICON_ERROR,
											  DNIPResources.getDnipString("EDHCP11"));
											  minPercentField.requestFocus();
											  mBox.show();
											  return;
			}
			int errorCode = minPercentField.checkError(minPercentField.getText());
			if(errorCode != 0){
				String errorMessage = percentUtilField.getErrorMessage(errorCode);
				minPercentField.requestFocus();
				DNIPMessageBox mBox = new DNIPMessageBox(pFrame,
						DNIPResources.getDnipString("L3070"), DNIPMessageBox.MB_ICON_ERROR,
						errorMessage);
								mBox.show();
								return;
			}
		}

		display = new UtilizationDisplay(pFrame);
		display.show();
		display.updateStatusBar(DNIPResources.getDnipString("L3088"));
		display.setCursor(DNIPDoc.waitCursor);
		Object[] selectedSubnets = listSubnet.getSelectedValues();
		
		numOfSubnets=selectedSubnets.length;
		ViewLinuxDHCPServer thisObject = this;

		for(int i=0;i<selectedSubnets.length;i++){
			AddressPool addrPool = new AddressPool();
			// Each subnet's address pools are read on a thread that is joined at once, so the
			// subnets are handled one after another on the calling thread.
			GetSummaryObjectThread t = new GetSummaryObjectThread(addrPool, selectedSubnets[i].toString());
			t.start();
			try{
					t.join();
			}
			catch(Exception e){}
			
			int totalNumberOfActiveLeasesForPool = getTotalActiveLeases(t.getSummaryVector());
			int numOfHost = getTotalHosts(selectedSubnets[i].toString());
			int totalNumOfHosts =0;
			// The subnet's total is taken from numOfHosts at the position where the same DN string
			// object appears in listSubnet, which relies on the two lists being filled in step by
			// initSubnetList.
			for(int k=0;listSubnet.getModel().getElementAt(k)!=null;k++){
				if(listSubnet.getModel().getElementAt(k).toString() == selectedSubnets[i].toString()){
					totalNumOfHosts = Integer.parseInt((numOfHosts.elementAt(k)).toString());
					break;
				}
			}
			int totalUsed=0;
			// Used addresses are the active leases over all pools plus the host objects under the
			// subnet; for example 256 total, 40 leases and 24 hosts give 64 used, 192 available
			// and 25.0 percent.
			totalUsed = totalNumberOfActiveLeasesForPool + numOfHost ;
			
			int available = totalNumOfHosts-totalUsed;
			float utilization = ((float)totalUsed / (float)totalNumOfHosts)*100;
			Vector rowData = new Vector();
			rowData.add(selectedSubnets[i].toString());
			rowData.add(new Integer(totalNumOfHosts));
			rowData.add(new Integer(totalUsed));
			rowData.add(new Integer(available));
			rowData.add(new Float(roundOffPercentage(utilization,2)));			
			// With the upper threshold checked, only subnets at or above it are listed; with the
			// lower one, only those at or below it; with neither, every selected subnet is listed.
			if(percentageCheck.isSelected()){				
				int selectedUtilizationLimit  = (new Integer(percentUtilField.getText().trim())).intValue(); 				
				if(utilization >= selectedUtilizationLimit){
					display.addEntryToTable(rowData);					
				}
			}
			else if(minPercentageCheck.isSelected()){
				int selectedUtilizationLimit  = (new Integer(minPercentField.getText().trim())).intValue();
				if(utilization <= selectedUtilizationLimit)
					display.addEntryToTable(rowData);					
			}
			else{
				display.addEntryToTable(rowData);
			}
		}
	// The summary is computed from the rows actually added, so filtered-out subnets are not
	// counted.
	display.updateStatusBar(DNIPResources.getDnipString("L3089"));
	display.setCursor(DNIPDoc.defaultCursor);
	display.updateSummaryDetails();
	}
	/**
	 * Counts host objects under the subnet DN by reading their summaries on a thread and joining
	 * it; an interruption shows an error dialog before the count is read.
	 */
	public int getTotalHosts(String subnetDN){		
        Host host = new Host();
        GetSummaryObjectThread t = new GetSummaryObjectThread(host,subnetDN);
        t.start();
        try{
        t.join();
        }catch(Exception e){
        DNIPMessageBox b=new DNIPMessageBox(DNIPDoc.mainFrame,
   		         DNIPResources.getDnipString("L283"),
       	         DNIPMessageBox.MB_ICON_ERROR, e.toString());
   		        	b.show();
        }
        Vector hostSummaryObjs = t.getSummaryVector();
        int numOfHost = hostSummaryObjs.size();

        return numOfHost;
        }
	/**
	 * Sums active leases over every pool summary in the Vector; an empty Vector gives 0.
	 */
	public int getTotalActiveLeases(Vector v){
		int numOfPools = v.size();
		int totalNumberOfActiveLeasesForPool =0;
		for(int i=0; numOfPools>0;i++,numOfPools--)
			totalNumberOfActiveLeasesForPool +=getNoOfActiveLeasesForPool((SummaryAddressPool)v.elementAt(i));
		return totalNumberOfActiveLeasesForPool;
	}	
	
	/**
	 * Opens an OMAPI connection from the settings held in LeaseConnection and counts active leases
	 * between the pool's start and end addresses; a failure to connect prints a message and counts
	 * the pool as 0.
	 */
	public int getNoOfActiveLeasesForPool(SummaryAddressPool addrPool){
		Vector<Lease> activeLease= new Vector<Lease>();
		Connection conn=null;
		try
		{
			conn = LeaseConnection.getConnection(LeaseConnection.getServerIPAddress(),LeaseConnection.getGetPort(),
			   LeaseConnection.getKeyName(), LeaseConnection.getKey());

		}
		catch(Exception e){System.out.println("OMAPI Exception"); return 0;}
		
		String sIP = addrPool.getStartAddr().toString();
		String eIP = addrPool.getEndAddr().toString();
		
		// The lease query runs on its own thread and is joined at once; an interruption closes the
		// connection and shows an error, and any exception reading the result leaves the count at
		// 0.
		GetLeaseObjectThread glthread = new GetLeaseObjectThread(sIP,eIP, conn);
		Thread glt = new Thread(glthread);
	    glt.start();
		
		try{
			glt.join();
		}	catch(Exception e){
			conn.close();
			DNIPMessageBox b=new DNIPMessageBox(DNIPDoc.mainFrame,
			         DNIPResources.getDnipString("L283"),
			         DNIPMessageBox.MB_ICON_ERROR, e.toString());
			        	b.show();
		}
			
		try{
			activeLease= glthread.getSummaryVector();
		}
		catch(Exception e){}
			
		return activeLease.size();
	}
	/**
	 * Rounds to the given number of decimals by working with one extra digit: for 12.3456 and 2
	 * decimals the factor is 1000, the fraction gives 345, the last digit 5 rounds up to 350, and
	 * the result is "12.35".
	 */
	String roundOffPercentage(float percentage, int numOfDigitsAfterDecimal){
		int powerFactor = (int) Math.pow(10,numOfDigitsAfterDecimal+1);
		int intPart = (int) percentage;
		float floatPart = percentage - intPart;
		floatPart = floatPart * powerFactor;
		
		int temp = (int)floatPart;
		int remainder = temp % 10;
		if(remainder >= 5){
			temp = temp + (10-remainder);				
		}
		else{
			temp = temp - remainder;
		}
		float result = intPart + ((float)temp / (float)powerFactor);
		return (new Float(result).toString());
	}
/**
	 *  This class displays the report which gives details about
	 *  IP Address usage
	 *
	 *  Subnet Name : < Name of the subnet >
	 *  Total IP    : Total no. of IP available in the Subnet
	 *  Used IP     : Total number of IPs used
	 *  Available IP: No. of IPs available
	 *  Percentage Used
	 *
	 */

	class UtilizationDisplay extends javax.swing.JFrame implements ActionListener {

		/**
		 * Report window buttons; both route through actionPerformed to close or save.
		 */
		DnipButton closeB = new DnipButton( DNIPResources.getDnipString("L500"));		// close
		DnipButton saveB = new DnipButton(DNIPResources.getDnipString("L3090"));			// save to file
		DnipTextField statusTF = new DnipTextField(40);
		DnipTable dataTable = new DnipTable();
		DefaultTableModel dataTableModel;
		JScrollPane scrollpane;
		javax.swing.JFrame parent;
		String winTitle = DNIPResources.getDnipString("L3070");

		DnipGroupBox summaryPanel = new DnipGroupBox(DNIPResources.getDnipString("L3091"));
		DnipLabel numOfSubnetsLabel = new DnipLabel();
		DnipLabel totalIPValueLabel = new DnipLabel();
		DnipLabel usedIPValueLabel = new DnipLabel();
		DnipLabel availableIPValueLabel = new DnipLabel();
		DnipLabel percentageValueLabel = new DnipLabel();

		/**
		 * The window is laid out and shown from the constructor through setupWindow.
		 */
		UtilizationDisplay(javax.swing.JFrame parentFrame) {
			parent = parentFrame;

			setupWindow(850, 370);

			setTitle(winTitle);

			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent event) {
					setVisible(false);
					dispose();
				}
			});
		} // end of constructor

		/**
		 * Lays out the window, centers it on the screen and shows it.
		 */
		public void setupWindow(int x, int y) {
				
			// Places the table, the summary box, the buttons and a read-only red status line on a
			// grid, sizes the window to x by y and centers it on the screen before showing it.
			Container contentPane = this.getContentPane();
			contentPane.setLayout(new GridBagLayout());
			DnipPanel buttonP = makeButtonPanel();     //-- makes the north side buttons
			makeListPanel();                           //-- makes the central JScrollpane
			makeSummaryPanel();                 //--makes the south label panel
			statusTF.setEditable(false);
			statusTF.setForeground(Color.red);
			setBackground(Color.lightGray);
			
			//------- place the components on the content pane
			DNIPUtility.constrain(contentPane, scrollpane, 0, 0, 1, 1, GridBagConstraints.BOTH,                   //--central display panel
															   GridBagConstraints.CENTER, 1.0, 1.0, 5, 5, 5, 5);
			DNIPUtility.constrain(contentPane, summaryPanel, 0, 1, 1, 1, GridBagConstraints.BOTH,
									  		GridBagConstraints.NORTHWEST,1.0,1.0,
									  		5, 5, 5, 5);      //-- summary panel
			DNIPUtility.constrain(contentPane, buttonP, 1, 0, 1, 1, GridBagConstraints.NONE,
							 					GridBagConstraints.NORTHEAST, 0.0, 0.0, 5, 5, 5, 5);    //-- N.E. close-save buttons panel
			DNIPUtility.constrain(contentPane, statusTF, 0, 2, 2, 1, GridBagConstraints.HORIZONTAL,
															GridBagConstraints.SOUTH, 1.0, 0.0, 5, 5, 5, 5);
			resize(x,y);
			Dimension sDim = getToolkit().getScreenSize();
			move((sDim.width - x)/2, (sDim.height - y)/2);
			super.show();			
		}	

		/**
		 * Two rows of labels: captions across the top and the value labels that
		 * updateSummaryDetails fills below them.
		 */
		void makeSummaryPanel(){

		summaryPanel.setLayout(new GridBagLayout());

		DNIPUtility.constrain(summaryPanel, new DnipLabel(DNIPResources.getDnipString("L3092")),0,0,1,1,
			0, 0, 0,0);

		DNIPUtility.constrain(summaryPanel, new DnipLabel(DNIPResources.getDnipString("L3072")),1,0,1,1,
			0, 20, 0,0);
		
		DNIPUtility.constrain(summaryPanel, new DnipLabel(DNIPResources.getDnipString("L3073")),2,0,1,1,
			0, 20, 0,0);
			
		DNIPUtility.constrain(summaryPanel, new DnipLabel(DNIPResources.getDnipString("L3074")),3,0,1,1,
					0, 20, 0,0);	
		
		DNIPUtility.constrain(summaryPanel, new DnipLabel(DNIPResources.getDnipString("L3071")),5,0,1,1,
							0, 20, 0,0);
					
		//second row	
		DNIPUtility.constrain(summaryPanel, numOfSubnetsLabel,0,1,1,1, 
				0, 20, 0,0);					
		DNIPUtility.constrain(summaryPanel, totalIPValueLabel,1,1,1,1,
									  0, 40, 0,0);					
		DNIPUtility.constrain(summaryPanel, usedIPValueLabel,2,1,1,1,
									  0, 40, 0,0);
		DNIPUtility.constrain(summaryPanel, availableIPValueLabel,3,1,1,1,
				       						0, 40, 0, 0);
		DNIPUtility.constrain(summaryPanel, percentageValueLabel,5,1,1,1,
			   							0, 40, 0, 0);							
		}
		/**
		 * Builds the save/close button panel.
		 */
		DnipPanel makeButtonPanel() {
			// The save and close buttons are stacked in a two-row grid with 5-pixel gaps.
			DnipPanel panel = new DnipPanel();
			panel.setLayout(new java.awt.GridLayout(2,1, 5, 5));
			panel.add(saveB);
			panel.add(closeB);
			closeB.addActionListener(this);
			saveB.addActionListener(this);
			return(panel);
		} // end of makeButtonPanel()

		/**
		 * Adds the five report columns, name, total, used, available and percentage, in the order
		 * showUtilization builds its rows.
		 */
		void makeListPanel(){
			dataTableModel = (DefaultTableModel)dataTable.getModel();
			dataTableModel.addColumn(DNIPResources.getDnipString("L164"));
			dataTableModel.addColumn(DNIPResources.getDnipString("L3072"));
			dataTableModel.addColumn(DNIPResources.getDnipString("L3073"));
			dataTableModel.addColumn(DNIPResources.getDnipString("L3074"));
			dataTableModel.addColumn(DNIPResources.getDnipString("L3071"));

		dataTable.setPreferredScrollableViewportSize(new Dimension(500, 200));
		scrollpane=JTable.createScrollPaneForTable(dataTable);
		scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane.setPreferredSize(new Dimension(500, 200));
		}

		public void actionPerformed(ActionEvent e) {
			Object o = e.getSource();
			if (o == closeB) {
				clicked_closeB();
			}else if (o == saveB) {
				clicked_saveB();
			}
		}

		/**
		 * Appends one row in the column order of makeListPanel.
		 */
		void addEntryToTable(Vector rowData){
			dataTableModel.addRow(rowData);
			dataTable.updateUI();
		}

		/**
		 * Sums columns 1 to 3 of all rows and computes the overall percentage from those sums
		 * rather than averaging the row percentages; with no rows, 0/0 gives NaN and
		 * roundOffPercentage turns it into "0.0".
		 */
		void updateSummaryDetails(){
			numOfSubnetsLabel.setText(new Integer(dataTableModel.getRowCount()).toString());
			Vector tableData = dataTableModel.getDataVector();
			int numOfRows = tableData.size();
			int totalIP=0;
			int usedIP=0;
			int availableIP=0;
			float percentageUtilization=0;
			for(int i=0; i < numOfRows;i++){
				Vector rowData = (Vector)tableData.elementAt(i);
				totalIP+=((Integer)rowData.elementAt(1)).intValue();
			    usedIP+=((Integer)rowData.elementAt(2)).intValue();
			    availableIP+=((Integer)rowData.elementAt(3)).intValue();
			}

			numOfSubnetsLabel.setText(new Integer(numOfRows).toString());
			totalIPValueLabel.setText(new Integer(totalIP).toString());
			usedIPValueLabel.setText(new Integer(usedIP).toString());
			availableIPValueLabel.setText(new Integer(availableIP).toString());
			percentageUtilization = ((float)usedIP / (float)totalIP )*100;
			percentageValueLabel.setText(roundOffPercentage(percentageUtilization, 2));
			ViewLinuxDHCPServer.this.updateUI();
		}
		void updateStatusBar(String s){
			statusTF.setText(s);
		}		

		void clicked_closeB() {
			dispose();
		}

		/**
		 * Asks for a file name and writes the window title, a header line with the current node's
		 * caption, each row with its column labels, and the summary labels; a cancelled dialog
		 * writes nothing.
		 */
		protected void clicked_saveB() {
			FileDialog fd = new FileDialog(this,
				DNIPResources.getDnipString("L3093"));
			fd.setMode(FileDialog.SAVE);
			fd.show();

			if (fd.getFile() == null)
				return;

			String fileName = fd.getDirectory() + fd.getFile();
			//
			// open the file for writing
			//
			PrintWriter file;
			try {
				file = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
			} catch(IOException x) {
				// When the file cannot be opened, E0002 is shown if it exists and is not writable,
				// and E0001 otherwise.
				String mbTitle = DNIPResources.getDnipString("C30");
				if (fileName != null) {
					File f = new File(fileName);
					if (f.exists() && !f.canWrite()) {
						DNIPMessageBox mb =
							new DNIPMessageBox(this,
								mbTitle + ": E0002", "E0002");
						mb.show();
						return;
					}
				}
				DNIPMessageBox mb =
					new DNIPMessageBox(this,
					mbTitle + ": E0001", "E0001");
				mb.show();
				return;
			}
			//
			// write out the data
			//
			file.println(getTitle());
			Object[] args = { curNode.getCaption() };
			file.println(
				MessageFormat.format(
					DNIPResources.getDnipString("L3094"), args));
			file.println();
			file.println();
			int colCount = dataTable.getColumnCount();
			String[] columns = new String[5];
			columns[0] = DNIPResources.getDnipString("L164");
			columns[1] = DNIPResources.getDnipString("L3072");
			columns[2] = DNIPResources.getDnipString("L3073");
			columns[3] = DNIPResources.getDnipString("L3074");
			columns[4] = DNIPResources.getDnipString("L3071");
			file.println();
			Vector tableData = dataTableModel.getDataVector();
			int numOfRows = tableData.size();
			for(int i=0;i<numOfRows;i++){			
				Vector rowData = (Vector)tableData.elementAt(i);
				// The first column of each row is written unindented and the rest indented by two
				// tabs; the column count comes from the table and the label array holds five
				// entries to match.
				for (int j = 0; j < colCount; j++) {
					if(j==0)
						file.println(columns[j] + " : " + rowData.elementAt(j));
					else
						file.println("\t\t" + columns[j] + " : " + rowData.elementAt(j));
				}
				file.println();
				
			}
			file.println();
			file.println(DNIPResources.getDnipString("L3091"));
			file.println("\t\t" + DNIPResources.getDnipString("L3092") + ": " + (numOfSubnetsLabel.getText()));
			file.println("\t\t" + DNIPResources.getDnipString("L3072") + ": " + (totalIPValueLabel.getText()));
			file.println("\t\t" + DNIPResources.getDnipString("L3073") + ": " + (usedIPValueLabel.getText()));
			file.println("\t\t" + DNIPResources.getDnipString("L3074") + ": " + (availableIPValueLabel.getText()));
			file.println("\t\t" + DNIPResources.getDnipString("L3071") + ": " + (percentageValueLabel.getText()));

			file.close();
		} // end of clicked_saveB()

	}	// end of Utilization display Class

} // end of ViewLinuxDHCPServer.java
