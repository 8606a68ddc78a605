/*
 * Shows and edits one Linux DHCP service in three tabs: its linked server and comment, its DHCP
 * statements, and its DHCP options. The constructor starts a ServiceRead thread to load the
 * service and builds the widgets while that runs. It then joins the thread, fills each tab from
 * the loaded data, and only then attaches listeners. Dialog edits replace the working copies
 * dbStatements, dbOptions and customoptions, and mark the document modified. updateObject writes
 * everything back: it moves the service DN between the previous and new servers' service lists,
 * releases OMAPI keys when the server changes, then updates the service and re-reads it.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.CustomOptions;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.LinuxDHCPOptions;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.LinuxOption63;
import com.novell.dnip.dbaccess.LinuxOption82;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.Statement;
import com.novell.dnip.dbaccess.SummaryLinuxServer;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DataModifiedListener;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipTable;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.DomainNameTextField;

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
 * The panel is its own listener for the four buttons and the server choice; both paths, like the
 * text listener, end in DNIPDoc.setIsModified(true) so the document knows edits are pending.
 */
public class ViewLinuxService extends ViewTabPanel implements ActionListener, AdjustmentListener, FocusListener,
		ItemListener, DataModifiedListener, GetSummaryObjectListener {

	/**
	 * Parent frame for every dialog and error box opened here.
	 */
	protected JFrame pFrame;
	/**
	 * DN of the edited service; updateObject adds it to, or removes it from, the servers'
	 * service-DN arrays.
	 */
	protected String serviceDN;
	protected LinuxDHCPNodeObject curNode;
	protected String strError = DNIPResources.getDnipString("L3030");
	protected DirContext dirContext = null;

	/**
	 * Filled by the ServiceRead thread, read again in initDHCPOptions, and written and re-read by
	 * updateObject, which edits a clone rather than this object.
	 */
	protected LinuxService service = new LinuxService();
	/**
	 * After a successful link in updateObject, this holds the updated copy of the newly chosen
	 * server.
	 */
	protected LinuxDHCPServer server = new LinuxDHCPServer();
	/**
	 * Its getDHCPServerRef result is only used after dbThread has been joined.
	 */
	protected ServiceRead serviceRead = null;
	protected Thread dbThread = null;
	// General Panel
	protected DnipLabel serviceName = new DnipLabel("");
	protected DnipChoice defaultDHCPServer;
	protected DnipTextArea comment;
	protected DomainNameTextField domainName;

	protected DnipTable optionList;
	protected DnipTable statementList;
	protected DnipButton mdfSetting;
	protected DnipButton delSetting;
	protected DnipButton mdfOption;
	protected DnipButton delOption;
	// global preferences
	protected IPv4Address dbMask = null;
	/**
	 * Server summaries loaded by initAddressing; getDHCPServerDN searches it and needs it to be
	 * non-null.
	 */
	protected SummaryLinuxServer[] dbDHCPServerList = null;

	/**
	 * Server DN stored on the service when it was loaded, or null when none. updateObject compares
	 * the current selection with it and advances it only after the service update succeeds and the
	 * link changed.
	 */
	protected String dbDHCPServerRef = null;
	protected String dbComments = null;
	/**
	 * Working copy of the options shown in the options tab; updateObject writes it only when
	 * non-null.
	 */
	protected LinuxDHCPOptions dbOptions = null;
	/**
	 * Working copy of the statements; stays null when the service had none.
	 */
	protected LinuxStatement dbStatements = null;
	protected int nType = -1;
	protected String dbDomainName = null;
	protected String strDomainName = null;

	protected GlobalPreferences globalPreferences = null;
	protected LinuxDHCPOptions serviceOptions = null;
	protected LinuxOption63 option63 = null;
	protected LinuxOption82 option82 = null;
	protected int nSubCode = 0;
	/**
	 * Tracks the comment text through DHCPSubnetUtil.processComments; initAddressing seeds it with
	 * a copy when the loaded comment is exactly 256 characters long.
	 */
	protected String newComments = null;

	/**
	 * Custom options read from the service in initDHCPOptions; the options dialog can replace
	 * customoptions, and displayDHCPOptions draws from it.
	 */
	private Vector customvector = new Vector();
	CustomOptions customoptions = new CustomOptions();

	public ViewLinuxService(String dn, JFrame f) {
		serviceDN = dn;
		pFrame = f;
		dirContext = DNIPDoc.context;
		// The wait cursor stays until every init step has run, and the last line restores it.
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
		
		// The read runs on its own thread so that initUI can build the widgets meanwhile.
		serviceRead = new ServiceRead(serviceDN, pFrame, service);
		dbThread = new Thread(serviceRead);
		dbThread.start();
		initUI();
		// The node selected in the LINUXDHCP tab must hold a LinuxDHCPNodeObject, or this cast
		// throws.
		curNode = (LinuxDHCPNodeObject) DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].curNode.getUserData();
		// Join before any init step, since they read service and serviceRead, which the thread
		// fills.
		if (dbThread.isAlive()) {
			try {
				dbThread.join();
			} catch (java.lang.InterruptedException e) {
			}
		}

		// setupListener runs last so that filling the controls (addItem, comment.insert) cannot
		// fire listeners and mark the document modified as soon as it opens.
		initAddressing();
		initServiceStatements();
		initServiceOptions();
		initDHCPOptions();
		setupListener();
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	}

	/**
	 * Builds three tabs on one shared GridBagLayout, which keeps its constraints per component.
	 * Tables start empty and get their rows from the init methods.
	 */
	public void initUI() {
		GridBagLayout gridbag = new GridBagLayout();
		String labels[] = new String[4];
		labels[0] = DNIPResources.getDnipString("L621");
		labels[1] = DNIPResources.getDnipString("L622");
		labels[2] = DNIPResources.getDnipString("L623");
		labels[3] = DNIPResources.getDnipString("L624");

		ViewTab tab = new ViewTab();

		// First tab: server choice row and the comment box.
		addTab(labels[0], tab);
		// -----------------

		// General

		// --------------------
		ViewPanel topPanel;

		serviceName = new DnipLabel("");
		defaultDHCPServer = new DnipChoice();

		topPanel = new ViewPanel();
		topPanel.setLayout(gridbag);
		// Paddings
		DNIPUtility.constrain(topPanel, new DnipLabel("  "), 0, 0, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 5, 0);
		DNIPUtility.constrain(topPanel, new DnipLabel("   "), 1, 0, 2, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 5, 0);

		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources.getDnipString("L104")), 0, 7, 1, 1,
				GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1, 0, 0, 0, 0, 0);
		DNIPUtility.constrain(topPanel, defaultDHCPServer, 1, 7, 7, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
		
		
		//Comment
		DnipGroupBox cmtPanel = new DnipGroupBox(DNIPResources.getDnipString("L49"));
		cmtPanel.setLayout(new FlowLayout());
		cmtPanel.setLayout(gridbag);
		// The comment area is wrapped in a scroll pane so that long text scrolls inside the group
		// box.
		comment = new DnipTextArea(5, 40);
		JScrollPane commentSP = new JScrollPane(comment);
		comment.setEditable(true);
		DNIPUtility.constrain(cmtPanel, commentSP, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
				1.0, 1.0, 0, 10, 5, 10);

		// add panels to the first tab
		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab, topPanel, 0, 0, 1, 2, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0,
				0.0, 0, 10, 0, 0);
		DNIPUtility.constrain(tab, cmtPanel, 0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1, 0,
				15, 10, 0, 20);
		// An empty panel takes the last row so that the content above stays at the top.
		DNIPUtility.constrain(tab, new ViewPanel(), 0, 3, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
				1.0, 1.0, 25, 0, 0, 0);
		////////////////////////////////////////////////////////////
		tab = new ViewTab();
		// Statements tab. Its two columns are filled by displayDHCPStatements, with the statement
		// name first and the value second.
		addTab(labels[2], tab);
		String strHeader1[] = new String[2];

		strHeader1[0] = DNIPResources.getDnipString("L673");
		strHeader1[1] = DNIPResources.getDnipString("L82");

		statementList = new DnipTable((Object[][]) null, strHeader1);
		JScrollPane scrollpane1 = JTable.createScrollPaneForTable(statementList);
		scrollpane1.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane1.setPreferredSize(new Dimension(850, 200));

		ViewPanel top2Panel = new ViewPanel();
		top2Panel.setLayout(gridbag);
		DNIPUtility.constrain(top2Panel, scrollpane1, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0,
				1.0, 0, 0, 0, 0);

		ViewPanel bot2Panel = new ViewPanel();
		mdfSetting = new DnipButton(DNIPResources.getDnipString("L20_1"));
		delSetting = new DnipButton(DNIPResources.getDnipString("L17"));
		// Delete buttons start disabled; the selection listeners in setupListener enable them once
		// a row is selected.
		delSetting.setEnabled(false);
		bot2Panel.setLayout(new FlowLayout());
		bot2Panel.setLayout(gridbag);
		DNIPUtility.constrain(bot2Panel, mdfSetting, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0,
				0.0, 0, 0, 0, 0);
		DNIPUtility.constrain(bot2Panel, delSetting, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0,
				0.0, 0, 0, 0, 0);

		// add panels to the settings tab
		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab, top2Panel, 0, 0, 1, 6, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,
				15, 15, 0, 15);
		DNIPUtility.constrain(tab, bot2Panel, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0,
				0.0, 15, 0, 0, 0);
		DNIPUtility.constrain(tab, new ViewPanel(), 0, 7, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
				1.0, 1.0, 0, 0, 0, 0);
		//////////////////////////////////////////////////////////////
		tab = new ViewTab();
		// Options tab. LinuxDHCPOptionUtil.displayDHCPOptions fills its three columns.
		addTab(labels[3], tab);
		// --------------------
		// Options tab
		// --------------------
		String strHeader2[] = new String[3];
		strHeader2[0] = DNIPResources.getDnipString("L71");
		strHeader2[1] = DNIPResources.getDnipString("L73");
		strHeader2[2] = DNIPResources.getDnipString("L82");

		optionList = new DnipTable((Object[][]) null, strHeader2);
		JScrollPane scrollpane2 = JTable.createScrollPaneForTable(optionList);
		scrollpane2.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane2.setPreferredSize(new Dimension(850, 200));

		ViewPanel top3Panel = new ViewPanel();
		top3Panel.setLayout(gridbag);
		DNIPUtility.constrain(top3Panel, scrollpane2, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0,
				1.0, 0, 0, 0, 0);

		ViewPanel bot3Panel = new ViewPanel();
		mdfOption = new DnipButton(DNIPResources.getDnipString("L20_1"));
		delOption = new DnipButton(DNIPResources.getDnipString("L17"));

		delOption.setEnabled(false);
		bot3Panel.setLayout(new FlowLayout());
		bot3Panel.setLayout(gridbag);
		DNIPUtility.constrain(bot3Panel, mdfOption, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0,
				0.0, 0, 0, 0, 0);
		DNIPUtility.constrain(bot3Panel, delOption, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0,
				0.0, 0, 0, 0, 0);

		// add panels to the options tab
		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab, top3Panel, 0, 0, 1, 6, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,
				15, 15, 0, 15);
		DNIPUtility.constrain(tab, bot3Panel, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0,
				0.0, 15, 0, 0, 0);
		DNIPUtility.constrain(tab, new ViewPanel(), 0, 7, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
				1.0, 1.0, 0, 0, 0, 0);
	}

	/**
	 * Attaches every listener; this must come after the init methods have filled the controls.
	 */
	void setupListener() {

		delSetting.addActionListener(this);
		mdfSetting.addActionListener(this);
		delOption.addActionListener(this);
		mdfOption.addActionListener(this);

		defaultDHCPServer.addItemListener(this);

		defaultDHCPServer.addItemListener(this);

		// Each insert, remove or attribute change in the comment marks the document modified.
		comment.getDocument().addDocumentListener(new TextChangedListener(comment)); // comment

		statementList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {

				// The delete button is enabled exactly when one or more rows are selected.
				if (statementList.getSelectedRowCount() == 0) {
					delSetting.setEnabled(false);
				} else {
					delSetting.setEnabled(true);
				}
			}
		});
		optionList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {

				if (optionList.getSelectedRowCount() == 0) {
					delOption.setEnabled(false);
				} else {
					delOption.setEnabled(true);
				}
			}
		});
	}

	// ----------------------------------------
	// DataModifiedListener method

	public synchronized void dataModified() {
		DNIPDoc.setIsModified(true);
	}

	/**
	 * Builds the server choice list: the stored server first (if any), then the L3064 entry, which
	 * updateObject treats as no server, then each valid summary whose DN differs, ignoring case,
	 * from the stored one. Example: stored cn=A, with summaries cn=A valid, cn=B invalid and cn=C
	 * valid, gives items cn=A, L3064, cn=C, with cn=A selected. It then loads the comment. It
	 * always returns true.
	 */
	public boolean initAddressing() {
		int serverCount = 0;

		dbDHCPServerRef = serviceRead.getDHCPServerRef();
		if (dbDHCPServerRef != null) {
			defaultDHCPServer.addItem(dbDHCPServerRef);
		}

		defaultDHCPServer.addItem(DNIPResources.getDnipString("L3064"));
		// retrieve server information
		dbDHCPServerList = (SummaryLinuxServer[]) DNIPDoc.getServerSummaryArray();
		if (dbDHCPServerList != null) {
			serverCount = dbDHCPServerList.length;

			for (int i = 0; i < serverCount; i++) {
				SummaryLinuxServer s = dbDHCPServerList[i];
				if (s.getValidFlag()) {

					String strDHCPServer = (s.getDN());
					// equalsIgnoreCase(null) is false, so with no stored server every valid server
					// is listed.
					if (strDHCPServer.equalsIgnoreCase(dbDHCPServerRef) == false) {
						defaultDHCPServer.addItem(strDHCPServer);
					}
				}

			}
		}

		// Replaced only for the lookup below. The line that reloads it from serviceRead restores
		// null, so updateObject still sees no linked server.
		if (dbDHCPServerRef == null) {
			dbDHCPServerRef = DNIPResources.getDnipString("L3064");
		}
		int index;
		int count = defaultDHCPServer.getItemCount();
		for (index = 0; index < count; index++) {
			if (dbDHCPServerRef.equals(defaultDHCPServer.getItemAt(index))) {
				defaultDHCPServer.setSelectedIndex(index);
				break;
			}
		}
		// If no entry matched, the loop ends with index equal to count, and the no-server entry is
		// selected instead.
		if (index >= count) {
			defaultDHCPServer.setSelectedItem(DNIPResources.getDnipString("L3064"));
		}

		dbDHCPServerRef = serviceRead.getDHCPServerRef();
		dbComments = service.getComment();
		if (dbComments != null) {
			// The comment is inserted before listeners exist, so loading it does not mark the
			// document modified.
			comment.insert(dbComments, 0);

			if (dbComments.length() == 256) {
				newComments = new String(dbComments);
			}
		}

		return true;
	}

	// ==========================================
	// Services tabpage
	// ==========================================
	// Setting tab

	public boolean initServiceStatements() {

		LinuxStatement oldDBStatements = service.getDHCPStatement();

		if (oldDBStatements != null) {
			dbStatements = new LinuxStatement(DNIPDoc.DHCPSERVICE, oldDBStatements.getStatement());
		}

		displayDHCPStatements(statementList, dbStatements);

		return true;
	}

	// Option tab
	public boolean initServiceOptions() {

		return true;
	}

	/**
	 * Copies the service options into dbOptions, then walks up from the current tab's node to its
	 * DHCPSERVICE ancestor (or the node itself). It re-reads the service from that DN and takes
	 * the custom options from that read. dbOptions is copied before the re-read. The walk needs
	 * such an ancestor to exist.
	 */
	public boolean initDHCPOptions() {
		globalPreferences = DNIPDoc.LinuxGlobalPreferences;

		LinuxDHCPOptions oldDBOptions = service.getDHCPOptions();
		if (oldDBOptions != null) {
			dbOptions = new LinuxDHCPOptions(oldDBOptions.getStringArray());
		}

		// walk up the tree to the service node
		NodeObject Servicenode = DNIPDoc.currentTab.curNode.getUserData();
		int curNodeType = Servicenode.getType();
		while (curNodeType != DNIPDoc.DHCPSERVICE) {
			Servicenode = (NodeObject) Servicenode.getParent();
			curNodeType = Servicenode.getType();
		}
		String serviceDN = Servicenode.getDN();

		try {
			service.read(DNIPDoc.context, serviceDN);
		} catch (com.novell.dnip.dbaccess.DNIPDBAccessException e) {
			// A read failure is reported, and the method goes on with whatever service holds.
			new DNIPDBAccessError(pFrame, e);

		}

		customvector = service.getcustomoptions();
		customoptions = new CustomOptions(customvector);

		LinuxDHCPOptionUtil.displayDHCPOptions(optionList, globalPreferences, dbOptions, customoptions);
		return true;
	}

	// -----------------------------------------
	// Save
	// -----------------------------------------

	public int updateObject() {
		int rtnCode = 0;
		// Edits go to a clone; the original service object performs the update with it.
		LinuxService newService = (LinuxService) service.clone();
		com.novell.dnip.dbaccess.LinuxDHCPServer newServer = null;

		boolean adUpdateFlag = false;
		boolean adUpdatePreviousFlag = false;
		
		String newDHCPServerRef = null;

		String strServer = (String) defaultDHCPServer.getSelectedItem();
		// Taken before setServerDNRef changes the clone, so the key release below still sees the
		// old server.
		String currentServerDN = newService.getServerDNRef();
		if (strServer != null && strServer.equals(DNIPResources.getDnipString("L3064"))) {
			strServer = null;
		}

		if (strServer == null) {
			if (dbDHCPServerRef != null) {
				adUpdateFlag = true;
				adUpdatePreviousFlag = true;
				// strServer is null here, so after the service update the stored reference becomes
				// null.
				newDHCPServerRef = strServer;
			}
		} else {
			if (dbDHCPServerRef == null) {
				if (strServer != null) {
					adUpdateFlag = true;
				}
				newDHCPServerRef = strServer;
			} else if (strServer.equalsIgnoreCase(dbDHCPServerRef) == false) {
				adUpdateFlag = true;
				adUpdatePreviousFlag = true;
				newDHCPServerRef = strServer;
			}
		}

		// link the service to the newly selected server
		if (adUpdateFlag) {
			// Set to null when unlinking, so the service is left with no server.
			newService.setServerDNRef(strServer);
			try {

				if (strServer != null) {
					server.read(DNIPDoc.context, strServer);
					newServer = (com.novell.dnip.dbaccess.LinuxDHCPServer) server.clone();
					String[] serviceRef = newServer.getServiceDN();
					if (serviceRef != null) {
						// Appends this service to the server's list: [s1, s2] becomes [s1, s2,
						// svc], and a null list becomes [svc].
						String[] newServiceRef = new String[serviceRef.length + 1];
						int i = 0;
						for (i = 0; i < serviceRef.length; i++) {
							newServiceRef[i] = serviceRef[i];
						}

						newServiceRef[serviceRef.length] = serviceDN;
						newServer.setServiceDN(newServiceRef);
					} else {
						String[] newServiceRef = new String[1];
						newServiceRef[0] = serviceDN;

						newServer.setServiceDN(newServiceRef);
					}
				}

			} catch (com.novell.dnip.dbaccess.DNIPDBAccessException e) {
				new DNIPDBAccessError(pFrame, e);
				// A read failure stops the save at once: the previous server is not unlinked, and
				// the comment, statements and options are not written.
				return -1;
			}

			try {
				if (newServer != null) {
					server.update(DNIPDoc.context, newServer);
					server = newServer;
				}

			} catch (com.novell.dnip.dbaccess.DNIPDBAccessException e) {
				Toolkit.getDefaultToolkit().beep();
				new DNIPDBAccessError(pFrame, e);
				// An update failure sets -1 but the save continues.
				rtnCode = -1;
			}

		}

		// unlink the service from the previous server
		if (adUpdatePreviousFlag) {
			// Removes every case-insensitive match of serviceDN from the previous server. [svc,
			// s2] becomes [s2], and [svc] becomes null rather than an empty array.
			LinuxDHCPServer server2 = new LinuxDHCPServer();
			LinuxDHCPServer newServer2 = new LinuxDHCPServer();

			try {
				server2.read(DNIPDoc.context, dbDHCPServerRef);
				newServer2 = (LinuxDHCPServer) server2.clone();
				String[] serviceRef = newServer2.getServiceDN();
				if (serviceRef != null) {
					Vector temp = new Vector();
					for (int i = 0; i < serviceRef.length; i++) {
						if (serviceDN.equalsIgnoreCase(serviceRef[i]) == false) {
							temp.add(serviceRef[i]);
						}
					}
					String[] newServiceRef = null;
					if (temp.size() != 0) {
						newServiceRef = new String[temp.size()];
						for (int i = 0; i < temp.size(); i++) {
							newServiceRef[i] = (String) temp.elementAt(i);
						}
					}
					newServer2.setServiceDN(newServiceRef);
				}

			} catch (DNIPDBAccessException e) {
				new DNIPDBAccessError(pFrame, e);
				// At this point the new server may already list the service.
				return -1;
			}

			try {
				if (newServer2 != null) {
					server2.update(DNIPDoc.context, newServer2);
				}
				server2 = newServer2;

			} catch (DNIPDBAccessException e) {
				Toolkit.getDefaultToolkit().beep();
				new DNIPDBAccessError(pFrame, e);
				rtnCode = -1;
			}
		}

		// release the OMAPI key on the previous server
		try {
			// Nulls become empty strings so the comparison cannot throw. Keys are released only
			// when the service had a server and it differs, ignoring case, from the selection.
			// Example: old cn=A with L3064 selected compares cn=A with "" and releases on cn=A.
			if (currentServerDN == null)
				currentServerDN = "";

			if (strServer == null)
				strServer = "";

			Vector keyList = LinuxDHCPSummaryLinkListEntry.getLinuxTSIGSummaryVector(newService.getDN());
			if (!currentServerDN.equalsIgnoreCase(strServer)) {
				ServiceObservable evSrc = new ServiceObservable();
				ServerObserver respHandler = new ServerObserver();
				evSrc.addObserver(respHandler);
				if (!currentServerDN.equals("")) {
					evSrc.releaseOMAPIServerKey(currentServerDN, keyList);
				}
			}
		} catch (Exception e) {
			// Failures here are only printed, and the save carries on.
			System.out.println(e);
		}

		// update comment
		newComments = comment.getText();
		if (newComments.length() == 0) {
			newService.setComment(null);
		} else {
			newService.setComment(newComments);
		}

		// services props
		newService.setDHCPStatement(dbStatements);
		if (dbOptions != null) {
			newService.setDHCPOptions(dbOptions);
		}

		// update
		try {
			service.update(DNIPDoc.context, newService);
			if (adUpdateFlag) {
				// Advanced only after a successful update, so a failed save keeps comparing
				// against the old reference.
				dbDHCPServerRef = newDHCPServerRef;
			}
			// After a successful write, the combined option array becomes the clone's new original
			// array, and service is re-read from the directory.
			newService.setoriginalarray(newService.getcombinedoptionsarray());
			service.read(DNIPDoc.context, service.getDN());

		} catch (com.novell.dnip.dbaccess.DNIPDBAccessException e) {
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, e);
			rtnCode = -1;
		}

		return rtnCode;
	}

	/**
	 * Returns the DN of the first valid summary whose display name equals strServer exactly, or
	 * null. It needs dbDHCPServerList to be non-null.
	 */
	protected String getDHCPServerDN(String strServer) {
		String dhcpServerRef = null;

		// retrieve the dhcpServerDN from the dbDHCPServerList[]
		int size = dbDHCPServerList.length;

		for (int i = 0; i < size; i++) {
			SummaryLinuxServer z = dbDHCPServerList[i];
			if (z.getValidFlag() && strServer.equals(z.getDisplayName())) {
				dhcpServerRef = z.getDN();
				return dhcpServerRef;
			}
		}
		return dhcpServerRef;
	}

	// Marks the document modified when a text field changes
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
		 * For the comment field, newComments is recomputed from the field and its previous value.
		 * Any change, including ones made by code after setupListener, marks the document
		 * modified.
		 */
		void textValueChanged() {

			if (thisTextField == comment) {
				newComments = DHCPSubnetUtil.processComments(comment, newComments);
			} 
			DNIPDoc.setIsModified(true);
		}

	}

	/**
	 * Every item event from the server choice marks the document modified, whatever the new state.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		
		DNIPDoc.setIsModified(true);
	}

	// ----------------------------------------
	// Scroll Bar Listener
	// ----------------------------------------
	public void adjustmentValueChanged(AdjustmentEvent e) {
	}

	// ----------------------------------------
	// Input Focus Listener
	// ----------------------------------------
	public void focusLost(FocusEvent e) {
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * actionPerformed methods.
	 */
	public void actionPerformed(ActionEvent e) {

		Object source = e.getSource();

		if (source == mdfSetting) { // ADD

			processAddMultiDHCPStatement();

		} else if (source == delSetting) { // Remove

			processDeleteStatement();

		} else if (source == mdfOption) { // ADD
			
			processAddMultiDHCPOptions();

		} else if (source == delOption) {

			processDeleteOption();
		} 

	}

	// statement

	protected void processAddMultiDHCPStatement() {

		DlgAddMultiLinuxDHCPStatements dlg = new DlgAddMultiLinuxDHCPStatements(DNIPDoc.DHCPSERVICE,
				pFrame, dbStatements);

		DNIPUtility.centerScreen(pFrame, dlg);
		dlg.show();

		if (dlg.isOkClicked()) {
			// If a check fails, a message is shown and dbStatements, the table and the modified
			// flag stay as they were.
			LinuxStatement newStatements = dlg.getDHCPStatements();

			if (!DHCPSubnetUtil.checkDefaultRange(newStatements)) {

				// The error text is E0149 formatted with the maximum lease time first and the
				// default lease time second.
				Object[] argument = { Long.toString(DHCPSubnetUtil.maxleasetime),
						Long.toString(DHCPSubnetUtil.defaultleasetime) };
				String errMSG = MessageFormat.format(DNIPResources.getDnipString("E0149"), argument);

				DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030") + ": ",
						DNIPMessageBox.MB_ICON_ERROR, errMSG);
				dlg1.show();
				return;

			}

			if (!DHCPSubnetUtil.checkDefaultRangeMin(newStatements)) {

				DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame,
						DNIPResources.getDnipString("L3030") + ": E0149",
						DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("E0149"));
				dlg1.show();
				return;

			}

			// Accepted only after both checks pass; the table is cleared and rebuilt from the new
			// statements.
			dbStatements = newStatements;
			statementList.removeAll();
			displayDHCPStatements(statementList, dbStatements);

			DNIPDoc.setIsModified(true);
		} // ok is clicked
	}

	/**
	 * Since deleteDHCPStatement returns true even with nothing selected, the document may be
	 * marked modified without a change.
	 */
	public void processDeleteStatement() {
		if (deleteDHCPStatement(statementList, dbStatements)) {
			DNIPDoc.setIsModified(true);
		}
	}

	// option
	protected void processAddMultiDHCPOptions() {

		DlgAddMultiLinuxDHCPOptions dlg = new DlgAddMultiLinuxDHCPOptions(pFrame, DNIPDoc.LinuxGlobalPreferences,
				dbOptions);

		DNIPUtility.centerScreen(pFrame, dlg);
		dlg.show();

		if (dlg.isOkClicked()) {
			dbOptions = dlg.getDHCPOptions();
			customoptions = dlg.getcustomoptions();
			optionList.removeAll();
			LinuxDHCPOptionUtil.displayDHCPOptions(optionList, DNIPDoc.LinuxGlobalPreferences, dbOptions, customoptions);
			DNIPDoc.setIsModified(true);
		}

	}

	/**
	 * Deletion and its rules are left to LinuxDHCPOptionUtil, which receives option63 and option82
	 * as they stand.
	 */
	public void processDeleteOption() {
		if (LinuxDHCPOptionUtil.processDeleteOption(optionList, dbOptions, option63, option82)) {
			DNIPDoc.setIsModified(true);
		}
	}

	void calculateUtilization() {
	}

	/**
	 * Tokenizes the DN and returns its first untyped component. If parsing fails, it shows the
	 * error and returns null.
	 */
	public static String getDisplayName(String dn) {
		DirNameTokenizer dirName = null;
		try {
			dirName = new DirNameTokenizer(DNIPDoc.context, dn);
		} catch (DNIPDBAccessException e) {
			new DNIPDBAccessError(DNIPDoc.mainFrame, e);
		}
		if (dirName != null) {
			return dirName.getUntypedComponent(0);
		}
		return null;
	}

	// =======================================
	// utility
	// =======================================

	public void getSummaryObjectComplete(Object obj, java.util.Vector v) {

	}

	
	/**
	 * Empties the table from the last row up, so that row indices stay valid. It then checks
	 * statement tags 0 to 7 of dbStatements and adds a row for each tag with a value. The row name
	 * comes from resource DHCPSTMT plus the tag (tag 3 gives DHCPSTMT3) and is also stored back on
	 * the statement. It always returns true.
	 */
	public boolean displayDHCPStatements(DnipTable stmtList, LinuxStatement dbStmts) {
		DefaultTableModel stmtTableModel = (DefaultTableModel) stmtList.getModel();

		for (int i = stmtTableModel.getRowCount() - 1; i > -1; i--) {
			stmtTableModel.removeRow(i);
		}

		if (dbStmts != null) {
			Statement statement = null;
			String strCode;
			String strData;
			String strDesc = null;

			for (int tag = 0; tag < 8; tag++) {
				statement = dbStatements.getStatement(tag);

				if (statement.getStatementValue() != null) {
					strCode = "DHCPSTMT" + tag; //$NON-NLS-1$                 
					strDesc = DNIPResources.getDnipString(strCode);
					statement.setStatementName(strDesc);
					strData = statement.getStatementValue();
					Vector rowData = new Vector();

					rowData.addElement("" + statement.getStatementName());
					rowData.addElement(strData);
					stmtTableModel.addRow(rowData);
				}
			}

			// Rows are sorted and the table is repainted once, after all rows are added.
			statementList.sortByColumn();
			statementList.updateUI();
		}
		return true;
	}

	/**
	 * Returns false only for a null table, and true otherwise, even with nothing selected. Each
	 * selected row's name in column 0 is mapped back to a tag in dbStmt, and that statement is
	 * deleted along with the row. Rows go from the highest index down: with rows [1, 3] selected,
	 * 3 is removed first so that row 1 keeps its index.
	 */
	public static boolean deleteDHCPStatement(DnipTable stmtList, LinuxStatement dbStmt) {

		if (stmtList == null) {
			return false;
		}

		int selected[] = stmtList.getSelectedRows();
		if (selected.length == 0)
			return true;

		int tag;
		String strName;

		DefaultTableModel dataModel = (DefaultTableModel) stmtList.getModel();
		for (int i = selected.length - 1; i >= 0; i--) {

			strName = (String) dataModel.getValueAt(selected[i], 0);
			tag = dbStmt.getStatementIndex(strName);

			dbStmt.delStatement(tag);
			dataModel.removeRow(selected[i]);
		}
		stmtList.updateUI();

		return true;
	}


}
