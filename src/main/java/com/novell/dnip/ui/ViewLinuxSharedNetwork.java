/*
 * Shows and edits one Linux DHCP shared network in a three-tab panel: the subnets under it plus a
 * comment, its DHCP statements, and its DHCP options. The constructor builds the components with
 * initUI and then starts a ReadDBAccessObject that fills sharedNetwork. When the read finishes,
 * readDBAccessObjectComplete fills each tab and attaches listeners only after that, so loading the
 * data does not raise the document's modified flag. User edits change the working copies
 * dbStatements, dbOptions and newComments, and updateObject writes them onto a clone of
 * sharedNetwork and then re-reads the stored object.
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
import com.novell.dnip.dbaccess.LinuxSharedNetwork;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.Statement;
import com.novell.dnip.dbaccess.SummaryLinuxSubnet;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DataModifiedListener;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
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

/**
 * View Linux SharedNetwork
 * <p>View the properties of an existing Linux Shared Network</p>
 *
 * @see ViewTabPanel
 * @see LinuxSharedNetwork
 */
public class ViewLinuxSharedNetwork extends ViewTabPanel
	implements ItemListener, DataModifiedListener, ActionListener, ReadDBAccessObjectListener, GetSummaryObjectListener {
	/**
	 * Number of statement tags that displayDHCPStatements probes, tags 0 to 7, each shown under
	 * the resource key "DHCPSHSTMT" followed by the tag.
	 */
	private static final int MAX_STATEMENTS_SNETWORK = 8;
	//parent window
	protected JFrame pFrame;

	//Current container name
	protected String ndsName;

	//Current tree node
	protected LinuxDHCPNodeObject curNode;


	//Error message string
	protected String strError = DNIPResources.getDnipString("L2001");

	//Database Connection
	protected DirContext dirContext = null;

	/**
	 * Holds the shared network as read from the directory; filled by the read started in the
	 * constructor and read again after each successful updateObject.
	 */
	protected LinuxSharedNetwork sharedNetwork = new LinuxSharedNetwork();

	// Option Table
	protected DnipTable optionList;

	//Statements
	protected DnipTable statementList;
	/**
	 * Opens the statement dialog; its result replaces dbStatements.
	 */
	protected DnipButton mdfSetting;
	/**
	 * Stays disabled until the statement table has a selected row, as set by the selection
	 * listener in setupListener.
	 */
	protected DnipButton delSetting;

	//Options
	protected DnipButton mdfOption;
	/**
	 * Disabled until an option row is selected, like delSetting.
	 */
	protected DnipButton delOption;

	//Subnet DN
	protected DnipList listSubnet;

	//Comments field
	protected DnipTextArea comment;

	//General maintainance
	protected String dbComments = null;
	/**
	 * Set at load only when the stored comment is exactly 256 characters, then recomputed on every
	 * edit of the comment area by DHCPSubnetUtil.processComments, and replaced with the area's
	 * text in updateObject.
	 */
	protected String newComments = null;
	/**
	 * Working copy of the statements; stays null when the shared network has none, and replaced
	 * wholesale when the statement dialog is accepted.
	 */
	protected LinuxStatement dbStatements = null;
	/**
	 * Working copy of the options, null when the shared network has none; replaced by the options
	 * dialog and written by updateObject.
	 */
	protected LinuxDHCPOptions dbOptions = null;

	// to hold the global preferences retrieved from the DB
	protected GlobalPreferences globalPreferences = null;
	// to hold core config information
	protected LinuxDHCPOptions locatorOptions = null;
	/**
	 * Passed together with option82 to LinuxDHCPOptionUtil.processDeleteOption whenever options
	 * are deleted.
	 */
	protected LinuxOption63 option63 = null;
	protected LinuxOption82 option82 = null;
	protected int nSubCode = 0;


	/**
	 * Custom options read from the service node in initDHCPOptions; customoptions wraps them and
	 * is later replaced by the options dialog's result.
	 */
	private Vector customvector= new Vector();
	CustomOptions customoptions = new CustomOptions();
	int numOfServices;

	//Constructor
	public ViewLinuxSharedNetwork(String dn, JFrame f)
	{
		// Keeps the raw dn as the name if the tokenizer below fails.
		ndsName = dn;
		pFrame = f;

		// The shared directory context, used for name parsing and for the subnet lookup.
		dirContext = DNIPDoc.context;

		DirNameTokenizer parsedName = null;
		try {
			// Parses dn and rebuilds it through the tokenizer; on failure only a stack trace is
			// printed and ndsName keeps the raw dn.
			parsedName = new DirNameTokenizer(dirContext, dn);
			parsedName.addComponent(null, dn);
			ndsName = parsedName.toString();
		} catch(DNIPDBAccessException e) {
			e.printStackTrace();
		}

		//turn on wait cursor
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

		// The components must exist before the read is started, because the completion callback
		// fills them.
		initUI();
		// The node selected in the current tab supplies the DN that is read, not the dn argument.
		curNode = (LinuxDHCPNodeObject)DNIPDoc.currentTab.curNode.getUserData();

		// The read fills sharedNetwork and reports back through readDBAccessObjectComplete, which
		// also turns the wait cursor off.
		ReadDBAccessObject shNetworkRead = new ReadDBAccessObject(pFrame, sharedNetwork, curNode.getDN());

		shNetworkRead.addReadDBAccessObjectListener(this);
		shNetworkRead.start();

	} //End Constructor

	/**
	 *  call back function - computer done with reading, update the data
	 *
	 *@param  obj
	 */
	public void readDBAccessObjectComplete(DNIPObject obj)
	{
		// Listeners are attached last so that inserting the stored comment and filling the tables
		// does not mark the document as modified.
		initSubnetAddressing();
		initNetworkStatements();
		initDHCPOptions();
		setupListener();

		//turn off the wait cursor
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	}

	/**
	 *  Declare UI components (button,radiobox, panel,dialog) and assign border
	 *  layout
	 */
	protected void initUI()
	{
		// The same GridBagLayout instance is set on every container laid out in this method.
		GridBagLayout gridbag = new GridBagLayout();

		/* Start Tab 1 here */
		int yIndex = 0;
		// Create label strings
		String[] strings = new String[3];
		// Titles of the three tabs, in the order they are added below.
		strings[0] = DNIPResources.getDnipString("L621");
		strings[1] = DNIPResources.getDnipString("L623");
		strings[2] = DNIPResources.getDnipString("L624");

		// Create panel for holding the Subnet Addressing info
		DnipPanel tab = new DnipPanel();
		addTab(strings[0], tab);

		// Holds the subnet label and list; the label goes in row 3 and the list starts in row 4,
		// spanning two rows.
		ViewPanel midPanel = new ViewPanel();
		midPanel.setLayout(gridbag);

		// Filled by initSubnetAddressing; it has no listener, so selecting entries changes
		// nothing.
		listSubnet = new DnipList();
		listSubnet.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		JScrollPane listSubnetSP = new JScrollPane(listSubnet);
		Dimension listSize = new Dimension(250, 200);

		DNIPUtility.constrain(midPanel, new DnipLabel(DNIPResources.getDnipString("L669")), 0, 3, 1, 1,
			GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 0, 0, 0);
		DNIPUtility.constrain(midPanel, listSubnetSP, 0, 4, 1, 2,
			GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);


		// Comments
		DnipGroupBox cmtPanel = new DnipGroupBox(DNIPResources.getDnipString("L49"));
		// Only the GridBagLayout set on the next line takes effect.
		cmtPanel.setLayout(new FlowLayout());
		cmtPanel.setLayout(gridbag);

		// Four rows by forty columns; its text is written back as the comment by updateObject.
		comment = new DnipTextArea(4, 40);
		comment.setEditable(true);
		JScrollPane commentSP = new JScrollPane(comment);

		DNIPUtility.constrain(cmtPanel, commentSP, 0, 0, 1, 1, GridBagConstraints.BOTH,
			GridBagConstraints.CENTER, 1.0, 1.0, 0, 10, 5, 10);

		// Set constraints on Shared Network Tab
		tab.setLayout(gridbag);

		yIndex = 0;
		// yIndex++ places the subnet panel, the comment box and the filler in rows 0, 1 and 2; the
		// filler's weighty of 1.0 takes the spare height so the fields stay at the top.
		DNIPUtility.constrain(tab, midPanel, 0, yIndex++, 1, 1,
			GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 30, 10, 0, 100);

		DNIPUtility.constrain(tab, cmtPanel, 0, yIndex++, 1, 1,
			GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 10, 0, 100);

		// Add an empty panel to hold the extra space if any and place it
		// at the bottom of all other fields
		DNIPUtility.constrain(tab, new ViewPanel(), 0, yIndex++, 1, 1,
			GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 0, 0, 0);

		/* Start tab 2 here*/
		tab = new ViewTab();
		addTab(strings[1], tab);

		String strHeader[] = new String[2];
		strHeader[0] = DNIPResources.getDnipString("L673");
		strHeader[1] = DNIPResources.getDnipString("L82");
		// Two columns, name and value; the null data gives an empty table that
		// displayDHCPStatements fills.
		statementList = new DnipTable((Object[][])null, strHeader);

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
		// Nothing is selected yet, so deleting starts disabled.
		delSetting.setEnabled(false);
		bot2Panel.setLayout(new FlowLayout());
		bot2Panel.setLayout(gridbag);
		DNIPUtility.constrain(bot2Panel, mdfSetting, 0, 0, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.CENTER,
			1.0, 0.0, 0, 0, 0, 0);
		DNIPUtility.constrain(bot2Panel, delSetting, 1, 0, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.CENTER,
			1.0, 0.0, 0, 0, 0, 0);

		//set constraint on Statements Tab
		tab.setLayout(gridbag);
		// The table spans rows 0 to 5, the buttons take row 6 and the filler row 7 takes the
		// remaining height.
		DNIPUtility.constrain(tab, top2Panel, 0, 0, 1, 6, GridBagConstraints.BOTH,
			GridBagConstraints.CENTER, 1.0, 1.0, 15, 15, 0, 15);
		DNIPUtility.constrain(tab, bot2Panel, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.CENTER, 1.0, 0.0, 15, 0, 0, 0);

		// Add an empty panel to hold the extra space if any and place it
		// at the bottom of all other fields
		DNIPUtility.constrain(tab, new ViewPanel(), 0, 7, 1, 1, GridBagConstraints.BOTH,
			GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);

		/* Start tab 3 here*/
		tab = new ViewTab();
		addTab(strings[2], tab);

		String stroptionHeader[] = new String[3];
		stroptionHeader[0] = DNIPResources.getDnipString("L71");
		stroptionHeader[1] = DNIPResources.getDnipString("L73");
		stroptionHeader[2] = DNIPResources.getDnipString("L82");
		// Three columns, filled by LinuxDHCPOptionUtil.displayDHCPOptions from the global
		// preferences, dbOptions and the custom options.
		optionList = new DnipTable((Object[][])null, stroptionHeader);

		JScrollPane scrollpane2 = JTable.createScrollPaneForTable(optionList);
		scrollpane2.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane2.setPreferredSize(new Dimension(850, 200));

		ViewPanel top3Panel = new ViewPanel();
		top3Panel.setLayout(gridbag);
		DNIPUtility.constrain(top3Panel, scrollpane2, 0, 0, 1, 1, GridBagConstraints.BOTH,
			GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);

		ViewPanel bot3Panel = new ViewPanel();
		mdfOption = new DnipButton(DNIPResources.getDnipString("L20_1"));
		delOption = new DnipButton(DNIPResources.getDnipString("L17"));
		// Disabled until an option row is selected.
		delOption.setEnabled(false);
		bot3Panel.setLayout(new FlowLayout());
		bot3Panel.setLayout(gridbag);
		DNIPUtility.constrain(bot3Panel, mdfOption, 0, 0, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.CENTER,
			1.0, 0.0, 0, 0, 0, 0);
		DNIPUtility.constrain(bot3Panel, delOption, 1, 0, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.CENTER,
			1.0, 0.0, 0, 0, 0, 0);

		//set constraint on Options Tab
		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab, top3Panel, 0, 0, 1, 6, GridBagConstraints.BOTH,
			GridBagConstraints.CENTER, 1.0, 1.0, 15, 15, 0, 15);
		DNIPUtility.constrain(tab, bot3Panel, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.CENTER, 1.0, 0.0, 15, 0, 0, 0);

		DNIPUtility.constrain(tab, new ViewPanel(), 0, 7, 1, 1, GridBagConstraints.BOTH,
			GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);

	}

	/**
	 *  Event handlers for modifies field to set DB modified flag
	 */
	public synchronized void dataModified()
	{
		// Raises the shared document flag for any reported data change.
		DNIPDoc.setIsModified(true);
	}

	/**
	 *  set up event listeners for all the fields in the views
	 *
	 */
	void setupListener()
	{
		/* Button Action listener */
		delOption.addActionListener(this);
		// All four buttons share actionPerformed, which dispatches by event source.
		mdfOption.addActionListener(this);
		delSetting.addActionListener(this);
		mdfSetting.addActionListener(this);

		//Comment field
		comment.getDocument().addDocumentListener(new TextChangedListener(comment));

		// Table selection listener
		statementList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e)
			{
				// The delete button follows the selection: disabled at zero selected rows, enabled
				// otherwise.
				if (statementList.getSelectedRowCount() == 0) delSetting.setEnabled(false);
				else delSetting.setEnabled(true);
			}
		});

		optionList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e)
			{
				// Same rule for the option table and its delete button.
				if (optionList.getSelectedRowCount() == 0) delOption.setEnabled(false);
				else delOption.setEnabled(true);
			}
		});
	}

	/**
	 *  Initialize Subnet Addressing view fields with data from DB
	 *
	 *@return         1
	 */
	public int initSubnetAddressing()
	{
		LinuxSubnet subnet = new LinuxSubnet();
		try {
			// Summary objects of the subnets below this shared network; a null result leaves the
			// list empty.
			Vector subnetList = subnet.getSummaryObjectList(dirContext, sharedNetwork.getDN());
			if (subnetList != null) {
				int subnetCount = subnetList.size();
				for (int index = 0; index < subnetCount; index++) {
					SummaryLinuxSubnet summSubnet = (SummaryLinuxSubnet)subnetList.elementAt(index);

					// Only entries whose valid flag is set are listed.
					if (summSubnet.getValidFlag()) {
						String tempDN = summSubnet.getDN();
						String strDN = tempDN;
						String name = "";
						// strip the backslash escapes from the DN
						StringTokenizer tokenizer = new StringTokenizer(tempDN, "\\");
						// Every backslash is dropped, including doubled ones, since the tokenizer
						// skips empty tokens; for example cn=Net\,1,o=Org is shown as
						// cn=Net,1,o=Org.
						while(tokenizer.hasMoreTokens()) {
							name += tokenizer.nextToken();
						}
						strDN = name;
						((DefaultListModel)listSubnet.getModel()).addElement(strDN);
					}
				}
			}
		} catch (DNIPDBAccessException e) {
			// On a lookup failure the user hears a beep and sees an error dialog, and any subnets
			// already added stay in the list.
			Toolkit.getDefaultToolkit().beep();
			DNIPDBAccessError dlg = new DNIPDBAccessError(pFrame, e);
		}

		// Initialize comments
		dbComments = sharedNetwork.getComment();
		if (dbComments != null)
		{
			// Inserted before setupListener runs, so this fill does not set the modified flag.
			comment.insert(dbComments, 0);
			// Only a stored comment of exactly 256 characters seeds newComments here; any other
			// length leaves it null until the text changes.
			if (dbComments.length() == 256)
			{
				newComments = new String(dbComments);
			}
		}

		// Always returns 1, whether or not the subnet lookup failed.
		return 1;
	}

	/**
	 *  Initialize the statements table with the statements of the shared network
	 *
	 */


	public boolean initNetworkStatements()
	{
		// With no stored statements dbStatements stays null and the table is only cleared.
		LinuxStatement oldDBStatements = sharedNetwork.getStatements();

		if (oldDBStatements != null)
		{
			//copy DBStatements to dbStatements
			dbStatements = new LinuxStatement(DNIPDoc.DHCPSHNETWORK, oldDBStatements.getStatement());
		}

		// display the statements
		displayDHCPStatements(statementList, dbStatements);

		// Always returns true.
		return true;
	}


	/**
	 *  Initialize the options table with the DHCP options of the shared network
	 *  and the custom options of its service.
	 *@return   true
	 */
	public boolean initDHCPOptions()
	{
		// retrieve the service global preferences
		this.globalPreferences = DNIPDoc.LinuxGlobalPreferences;

		// With no stored options dbOptions stays null.
		LinuxDHCPOptions oldDBOptions = sharedNetwork.getDHCPOptions();

		if (oldDBOptions != null)
		{
			//copy the options of the shared network to dbOptions
			dbOptions = new LinuxDHCPOptions(oldDBOptions.getStringArray());
		}

		// walk up the tree to the service node
		NodeObject Servicenode = DNIPDoc.currentTab.curNode.getUserData();
		// Climbs parent nodes from the selected tree node until one of type DHCPSERVICE; that
		// node's DN names the service whose custom options are read.
		int curNodeType = Servicenode.getType();
		while(curNodeType!=DNIPDoc.DHCPSERVICE)
		{
			Servicenode = (NodeObject)Servicenode.getParent();
			curNodeType = Servicenode.getType();
		}
		String serviceDN = Servicenode.getDN();

		LinuxService service = new LinuxService();
		try {
			// A failed read shows an error dialog, and the method still goes on to take custom
			// options from the service object.
			service.read(DNIPDoc.context, serviceDN);
		} catch(DNIPDBAccessException e) {
			DNIPDBAccessError err = new DNIPDBAccessError(pFrame, e);
		}

		customvector = service.getcustomoptions();
		customoptions = new CustomOptions(customvector);


		  // The table combines the global preferences, the shared network's own options and the
		  // service's custom options.
		  LinuxDHCPOptionUtil.displayDHCPOptions(optionList, globalPreferences, dbOptions,customoptions);

		return true;
	}

	/**
	 * update object in database after user modified field in views
	 *
	 */
	public int updateObject()
	{
		int rtnCode = 0;
		// The clone receives the edits while sharedNetwork keeps the values as read, and both are
		// handed to update.
		LinuxSharedNetwork newShNetwork = (LinuxSharedNetwork) sharedNetwork.clone();

		newComments = comment.getText();
		// An empty comment area stores a null comment rather than an empty string.
		if (newComments.length() == 0)  newShNetwork.setComment(null);
		else newShNetwork.setComment(newComments);

		// dbOptions and dbStatements are stored as they are, null included.
		newShNetwork.setDHCPOptions(dbOptions);
		newShNetwork.setStatement(dbStatements);

		try {
			// After a successful write the object is read again so sharedNetwork matches the
			// directory; a failure in either call beeps, shows the error and returns -1.
			sharedNetwork.update(DNIPDoc.context, newShNetwork);
			// refresh the data after write
			sharedNetwork.read(DNIPDoc.context, sharedNetwork.getDN());
		} catch (DNIPDBAccessException e)	{
			Toolkit.getDefaultToolkit().beep();
			DNIPDBAccessError dlg = new DNIPDBAccessError(pFrame, e);
			rtnCode = -1;
		}

		// 0 on success, -1 when the update or the re-read failed.
		return rtnCode;
	}

	/**
	 * Routes insert, remove and attribute-change events on a text component to one handler.
	 */
	class TextChangedListener implements DocumentListener
	{
		JTextComponent thisTextField;

		public TextChangedListener(JTextComponent tf)
		{
			thisTextField = tf;
		}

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
			// Only the comment area updates newComments, from the area and its previous value; the
			// modified flag is set for every change.
			if (thisTextField == comment)
			{
				newComments = DHCPSubnetUtil.processComments(comment, newComments);
			}

			DNIPDoc.setIsModified(true);
		}
	}

	/**
	 *  Event handlers for check box and pull down menu
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// Set main document modified flag
		DNIPDoc.setIsModified(true);
	}

	/**
	 *  Event handlers for edit fields
	 */
	public void focusLost(FocusEvent e)
	{}

	public void focusGained(FocusEvent e)
	{}

	/**
	 *  Event handlers for button
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Add and modify open dialogs; delete acts on the selected table rows.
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

	}

	protected void processAddMultiDHCPStatement()
	{
		// The dialog starts from the current dbStatements, and isOkClicked is checked as soon as
		// show() returns.
		DlgAddMultiLinuxDHCPStatements dlg = new DlgAddMultiLinuxDHCPStatements(DNIPDoc.DHCPSHNETWORK, pFrame, dbStatements);
		DNIPUtility.centerScreen(pFrame, dlg);
		dlg.show();

		if (dlg.isOkClicked())
		{
			LinuxStatement newStatements = dlg.getDHCPStatements();
			// Two lease-time checks: the first failure shows E0149 filled with maxleasetime and
			// defaultleasetime, the second shows E0149 unformatted; after either failure
			// dbStatements stays unchanged.
			if (!DHCPSubnetUtil.checkDefaultRange(newStatements)) {
				Object argument[] = new Object[2];
				argument[0] = Long.toString(DHCPSubnetUtil.maxleasetime);
				argument[1] = Long.toString(DHCPSubnetUtil.defaultleasetime);
				String errMSG = MessageFormat.format(DNIPResources.getDnipString("E0149"), argument);
				DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030") + ": ", DNIPMessageBox.MB_ICON_ERROR, errMSG);
				dlg1.show();
				return;
			}

			if (!DHCPSubnetUtil.checkDefaultRangeMin(newStatements)) {
				DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030") + ": E0149", DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("E0149"));
				dlg1.show();
				return;
			}

			// Accepted statements replace the working copy, and the table is rebuilt from it.
			dbStatements = newStatements;
			statementList.removeAll();
			displayDHCPStatements(statementList, dbStatements);
			DNIPDoc.setIsModified(true);
		}
	}

	public void processDeleteStatement()
	{
		// deleteDHCPStatement also returns true when no row is selected, so the flag is set in
		// that case as well.
		if (deleteDHCPStatement(statementList, dbStatements))
		{
			DNIPDoc.setIsModified(true);
		}
	}

	protected void processAddMultiDHCPOptions()
	{
		// On OK both dbOptions and customoptions are replaced, so later redraws use the dialog's
		// custom options.
		DlgAddMultiLinuxDHCPOptions dlg = new DlgAddMultiLinuxDHCPOptions(pFrame, DNIPDoc.LinuxGlobalPreferences, dbOptions);
		DNIPUtility.centerScreen(pFrame, dlg);
		dlg.show();

		if (dlg.isOkClicked())
		{
			dbOptions = dlg.getDHCPOptions();
			customoptions=dlg.getcustomoptions();
			optionList.removeAll();

			LinuxDHCPOptionUtil.displayDHCPOptions(optionList, DNIPDoc.LinuxGlobalPreferences, dbOptions,customoptions);

			DNIPDoc.setIsModified(true);
		}
	}

	public void processDeleteOption()
	{
		// The selected rows, the working options and option63 and option82 are passed on, and the
		// flag is set only when the call reports true.
		if (LinuxDHCPOptionUtil.processDeleteOption(optionList, dbOptions, option63, option82))
		{
			DNIPDoc.setIsModified(true);
		}

	}

	/**
	* Get summary object complete call back function.
	*/
	public void getSummaryObjectComplete(Object obj, java.util.Vector v) {}
	/**
	 * Returns the first untyped component of a directory name, or null after showing an error
	 * dialog when the name can't be parsed.
	 */
	public static String getDisplayName(String str)
	{
		DirNameTokenizer dirName = null;
		try {
			dirName = new DirNameTokenizer(DNIPDoc.context, str);
		} catch(DNIPDBAccessException e) {
			DNIPDBAccessError err = new DNIPDBAccessError(DNIPDoc.mainFrame, e);
		}
		if (dirName != null)
			return dirName.getUntypedComponent(0);
		else
			return null;
	}

	/**
	 * Clears the table, then adds one row for each of tags 0 to 7 that has a value; the row's name
	 * comes from the resources and is also set on the statement, which deleteDHCPStatement later
	 * relies on.
	 */
	public boolean displayDHCPStatements(DnipTable stmtList, LinuxStatement dbStmts)
	{
		String strCode;
		DefaultTableModel  stmtTableModel = (DefaultTableModel)stmtList.getModel();
		// Removing from the last row down keeps the indices of the rows still to be removed valid.
		for ( int i = stmtTableModel.getRowCount() - 1; i > -1; i-- )
		{
			stmtTableModel.removeRow(i);
		}

		if (dbStmts != null)
		{
			Statement statement = null;
			String strDesc = null;
			for (int tag = 0; tag < MAX_STATEMENTS_SNETWORK; tag++) {
				statement = dbStatements.getStatement(tag);
				// Example: tag 3 with a value gives key DHCPSHSTMT3, and the row shows that
				// resource string next to the value.
				if (statement.getStatementValue() != null) {
					strCode = "DHCPSHSTMT"+tag;
					strDesc = DNIPResources.getDnipString(strCode);
					statement.setStatementName(strDesc);
					String strData = statement.getStatementValue();
					Vector rowData = new Vector();
					rowData.addElement(""+statement.getStatementName());
					rowData.addElement(strData);
					stmtTableModel.addRow(rowData);
				}
			}

			// Rows are sorted and the table is redrawn only when there were statements.
			statementList.sortByColumn();
			statementList.updateUI();
		}
		return true;
	}

	/**
	 * Returns false for a null table and true when nothing is selected; otherwise it deletes each
	 * selected row and its statement.
	 */
	public static boolean deleteDHCPStatement(DnipTable stmtList, LinuxStatement dbStmt)
	{
		if (stmtList == null)
			return false;

		int[] selected = stmtList.getSelectedRows();
		if ( selected.length == 0 )
			return true;

		DefaultTableModel dataModel = (DefaultTableModel)stmtList.getModel();
		String strName = null;
		// Selected rows are taken from the highest index down; with rows {1, 4} selected, row 4 is
		// removed before row 1, so index 1 still points to the right row.
		for (int i = selected.length - 1; i >= 0; i--)
		{
			strName = (String)dataModel.getValueAt(selected[i], 0);
			// The tag is found from the displayed name, so the name column must hold exactly the
			// resource string set by displayDHCPStatements.
			int tag = dbStmt.getStatementIndex(strName);
			dbStmt.delStatement(tag);
			dataModel.removeRow(selected[i]);
		}

		stmtList.updateUI();

		return true;
	}

	protected void enabledEditableFields(boolean enable)
	{
		// Of the edit fields, only the comment area is toggled here.
		comment.setEnabled(enable);
	}
}
