/*
 * Runs a modal dialog that lets the user choose which DHCP statements apply to a server, service,
 * shared network, subnet, pool, host or class node, and edit the value of each chosen statement.
 * The constructor first reads the server version from the current tree node, then sizes two
 * per-index flag arrays for the object type, copies the caller's LinuxStatement, and builds two
 * tables plus a card stack holding one editor per input kind. availableFlags marks each statement
 * index AVAILABLE or SELECTED, and displayFlags marks it DISPLAY or DISCARD by server version;
 * both tables are always rebuilt from these two arrays. Opening another selected row first saves
 * the statement still open (the field code) through addNewStatement, and a failed check keeps the
 * old one on screen. OK saves that statement, deletes every index still AVAILABLE from the copy
 * and sets okFlag; callers then read isOkClicked and getDHCPStatements.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.Statement;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.DnipTable;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.IntTextField;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class DlgAddMultiLinuxDHCPStatements extends DNIPDialog implements
		java.awt.event.ItemListener {
	public static final int TYPE_DATE = 1;
	public static final int TYPE_INT = 2;
	public static final int TYPE_STRING = 4;

	/**
	 * Flag values kept in availableFlags (AVAILABLE, SELECTED) and displayFlags (DISPLAY,
	 * DISCARD). An array slot that was never set stays 0 and matches none of them, so that index
	 * appears in neither table.
	 */
	int AVAILABLE = 1;
	int SELECTED = 2;
	int DISCARD = 3;
	int DISPLAY = 4;

	/**
	 * Unit codes passed to DHCPSubnetUtil.validateIntTextFieldDate to say which part of a duration
	 * (days, hours, minutes or seconds) is being checked.
	 */
	static final int MINS = 1;
	static final int HOURS = 2;
	static final int DAYS = 3;
	static final int SECS = 4;

	long min_mins = 0;

	long max_mins = 59;

	long min_hrs = 0;

	long max_hrs = 23;

	long min_secs = 0;

	long max_secs = 0;

	/**
	 * Window Title string
	 */
	String strTitle = null;

	/**
	 * StatusBar String
	 */
	String strStatusBar = null;

	/**
	 * The Parent Frame Variable
	 *  
	 */
	JFrame pFrame;

	/**
	 * true if OK button clicked
	 */
	boolean okFlag = false;

	/**
	 * Set by the document listeners, by the two combo listeners and by the Remove, Add All and
	 * Remove All buttons. cancelButton_Clicked asks for confirmation only when it is true.
	 */
	boolean isModified = false;

	/**
	 * This one GridBagLayout serves the content pane and many panels; GridBagLayout keeps
	 * constraints per component, which lets one instance lay out several containers.
	 */
	GridBagLayout gridbag = new GridBagLayout();

	/**
	 * Switches panel2 between the editor panels by the names they were added under in initUI;
	 * getInputPanel returns the same names.
	 */
	CardLayout card = new CardLayout();

	/**
	 * Editor panels, one per input kind. Each is a card of panel2, and setPanelCaption gives it
	 * the description of the statement being edited.
	 */
	DnipGroupBox panelString;

	DnipGroupBox panelInt;

	DnipGroupBox panelPort;

	DnipGroupBox panelBoolean;

	DnipGroupBox panelDate;

	DnipGroupBox panelStyle;

	DnipGroupBox panelBoot;

	DnipGroupBox panelDay;

	DnipGroupBox panelSec;

	DnipGroupBox panelHardware;

	DnipGroupBox panelFileString;

	DnipGroupBox panelIPAddr;

	DnipGroupBox panelDateSec;

	DnipGroupBox panelClientupdateCombo;

	DnipGroupBox panel_server_duidCombo;

	DnipGroupBox panel_db_time_formatCombo;
	
	DnipGroupBox panelCombo;

	DnipGroupBox panelDouble;

	DnipGroupBox panelOmapiKeyCombo;

	/**
	 * Filled by initOmapiKeyOpt only for server nodes and empty otherwise; addOpt_Clicked refuses
	 * statement index 37 while it has no items.
	 */
	protected DnipChoice OmapiKeyOpt;

	/**
	 * The top panel displays the list of available statements and currently
	 * selected statements. The add, delete buttons between the two lists
	 * handle the adding, deleting of statements.
	 */
	DnipPanel panel1;

	/**
	 * The middle panel displays the data corresponding to each statement when
	 * selected.
	 */
	DnipPanel panel2;

	/**
	 * The last panel displays the OK, Cancel and Help buttons.
	 */
	DnipPanel panel3;

	/**
	 * left hand corner list that displays all of the available statements a
	 * user can choose from.
	 */
	DnipTable availableStatementList;

	DefaultTableModel availableTableModel;

	/**
	 * right hand corner list that displays all currently selected statements
	 * for the user.
	 */
	DnipTable selectedStatementList;

	DefaultTableModel selectedTableModel;

	/**
	 * Add Option Button.
	 */
	DnipButton addOpt;

	/**
	 * Remove Option Button
	 */
	DnipButton removeOpt;

	/**
	 * Add All Option Button.
	 */
	DnipButton addAllOpt;

	/**
	 * Remove All Option Button
	 */
	DnipButton removeAllOpt;

	/**
	 * OK button at the bottom of the panes.
	 */
	DnipButton okButton;

	/**
	 * Cancel button at the bottom of the panes.
	 */
	DnipButton cancelButton;

	/**
	 * Help button at the bottom of the panes.
	 */
	DnipButton helpButton;

	/**
	 * Holds the 20 fixed facility names from initAuthOpt and is the editor for syntax 37.
	 */
	protected DnipChoice authOpt;

	protected DnipChoice server_duidOpt;
	
	protected DnipChoice clientOpt;

	protected DnipChoice db_time_formatOpt;

	DnipTextField editStr;

	DnipTextField editStrF;

	DnipTextField editSec;

	IntTextField editInt;

	IntTextField editDouble;

	IntTextField editPort;

	DnipCheckboxGroup checkGroup;

	DnipRadioButton checkTrue;

	DnipRadioButton checkFalse;

	DnipCheckboxGroup checkHard;

	DnipRadioButton checkEther;

	DnipRadioButton checkToken;

	DnipCheckboxGroup checkStyle;

	DnipCheckboxGroup checkBoot;

	DnipRadioButton checkAdhoc;

	DnipRadioButton checkInterim;

	DnipRadioButton checkNone;

	DnipRadioButton checkIgnore;

	DnipRadioButton checkallow;

	DnipRadioButton checkdeny;

	/**
	 * Days, hours and minutes of a duration that is stored as a total number of seconds; initData
	 * splits the value and addNewStatement sums it back.
	 */
	IntTextField editDate[] = new IntTextField[3];

	/**
	 * Same as editDate with a fourth field for the remaining seconds.
	 */
	IntTextField editDateSec[] = new IntTextField[4];

	/**
	 * Four text fields that addNewStatement joins as "a b/c/d" and initData splits again.
	 */
	DnipTextField editDay[] = new DnipTextField[4];

	IPv4TextField editIPAddr;

	/**
	 * Card name of the editor on screen. It is null until setStatementDisplay first runs, and
	 * initData and addNewStatement choose their branch by comparing it.
	 */
	String strPanel = null;

	String strValues = DNIPResources.getDnipString("L687");

	String strDays = DNIPResources.getDnipString("L62");

	String strHrs = DNIPResources.getDnipString("L63");

	String strMins = DNIPResources.getDnipString("L198");

	String secs = DNIPResources.getDnipString("LNEW_ATTRIB34");

	String strDay = DNIPResources.getDnipString("L62");

	String strYr = DNIPResources.getDnipString("L2008");

	String strMnth = DNIPResources.getDnipString("L2009");

	String strIP = DNIPResources.getDnipString("L147");

	String strCaption;

	String strDesc;

	/**
	 * Text form of code, the index being edited; "" means none, and setSelected parses it back to
	 * find the row.
	 */
	String strCode = "";

	/**
	 * Value text built by addNewStatement from the active editor and written to the statement
	 * copy.
	 */
	String strData = null;

	/**
	 * Scratch text of the duration fields; empty input is replaced by "0" before it is validated
	 * and summed.
	 */
	String days;

	String hours;

	String minutes;

	String Secs;

	Statement statement;

	int subCode;

	/**
	 * This value identifies the syntax of the current statement.
	 */
	int nSyntax;

	/**
	 * Index of the statement whose editor is showing, or -1 before any has been shown.
	 * setStatementDisplay saves this statement before it opens another one.
	 */
	int code = -1;

	int nMax;

	int nMin;

	int nMaxCount;

	/**
	 * Tree node type the dialog edits. It chooses the array sizes in initAvailableFlagsList and
	 * the resource key prefix in getDisplayDescString.
	 */
	int type;

	/**
	 * Number of statement indices for this type. It is 0 for a type missing from
	 * initAvailableFlagsList, which also leaves the flag arrays null; every loop over them then
	 * runs zero times.
	 */
	int totalStatements;
	
	/**
	 * Version text read from the server object. initDisplayFlags compares it with fixed version
	 * strings to hide statements that need a newer server.
	 */
	String serverVersion = null;
	
	/**
	 * Set when no usable version was found and the fallback text was used; initStatementsLists
	 * then shows an error box before it fills the lists.
	 */
	boolean warnUser = false;

	/**
	 * Working copy of the statements. Indices 0 to totalStatements-1 address its entries, and the
	 * table rows are turned back into indices with getStatementIndex on the row text.
	 */
	LinuxStatement dhcpStatementList;

	DlgAddInt dlgAddInt = null;

	/**
	 * One entry per statement index, holding AVAILABLE or SELECTED.
	 */
	int availableFlags[];

	/**
	 * One entry per statement index, holding DISPLAY or DISCARD as set by initDisplayFlags.
	 */
	int displayFlags[];
	
	/**
	 * The order of these calls matters. initServerVersion must set serverVersion, and
	 * initAvailableFlagsList must create the arrays, before initAddDHCPStatement reaches
	 * initDisplayFlags and the flag setters.
	 */
	public DlgAddMultiLinuxDHCPStatements (int typeOfObject, JFrame parent, LinuxStatement dbStatements) {
		super(parent, true);
		type = typeOfObject;
		initServerVersion();
		initAvailableFlagsList();
		initAddDHCPStatement(parent, dbStatements);
		// The container and mouse adapters pass on only events whose source is this dialog, and
		// they pass them to handler methods whose bodies are empty.
		SymContainer aSymContainer = new SymContainer();
		addContainerListener(aSymContainer);
		SymMouse aSymMouse = new SymMouse();
	    // add mouse listener
	    addMouseListener(aSymMouse);
	}

	/**
	 * Finds the server DN for the node selected in the current tab. Server nodes give their own
	 * DN. Service nodes read it from the service object, and the listed child nodes first climb to
	 * their service. The server object is then read for its version; any other node type leaves
	 * serverDN null and goes straight to the fallback.
	 */
	private void initServerVersion()		  
	{
		String serverDN = null;
		NodeObject curNode = DNIPDoc.currentTab.curNode.getUserData();
		int nodeType = curNode.getType();
		switch (nodeType) {
			case DNIPDoc.LINUXDHCPSERVER :			
			case DNIPDoc.LINUXDHCPINACTIVESERVER :
			case DNIPDoc.LINUXDHCPPROBLEMSERVER :
			case DNIPDoc.LINUXDHCPDEFAULTSERVER :
			case DNIPDoc.LINUXDHCPCOMMSERVER :
				serverDN = curNode.getDN();
				break;
			case DNIPDoc.DHCPSHNETWORK :
			case DNIPDoc.DHCPSUBNET :
			case DNIPDoc.DHCPADDRPOOL :
			case DNIPDoc.DHCPHOST :
			case DNIPDoc.DHCPCLASS :
				// walk up to the enclosing node of type 24 and read it below
				while(curNode.getType() != DNIPDoc.DHCPSERVICE){
					curNode = (NodeObject)curNode.getParent();
				}
			// Reached directly for a service node, and by fall-through from the child node cases
			// once the loop above has moved curNode to the service.
			case DNIPDoc.DHCPSERVICE :
				// A failed read is only printed; serverDN stays null, and the fallback version
				// below is used with warnUser set.
				try{
					LinuxService ls = new LinuxService();
					ls.read(DNIPDoc.context, curNode.getDN());
					serverDN = ls.getServerDNRef();
				}catch(Exception e){
					System.out.println("Problem in reading LinuxService object");
				}
				break;
			default :
		}
		
		if (serverDN!= null){
			LinuxDHCPServer linuxDHCPServer  = new LinuxDHCPServer();
			// If this read fails, getSrvrVersion is still called on the unread object, and the
			// null and placeholder check below handles whatever it returns.
			try
			{
				linuxDHCPServer.read(DNIPDoc.context, serverDN);
			}
			catch (DNIPDBAccessException e)
			{
				System.out.println("Problem in reading LinuxServer object");

			}
			serverVersion = linuxDHCPServer.getSrvrVersion();
		}
		//If the server version is unknown, set it to OES 2 SP3
		if(serverVersion == null || serverVersion.equals("Select Version")){
			serverVersion = "OES 2 SP3";
			warnUser = true;
		}
	}
	
	/**
	 * Sizes both flag arrays to the statement count of the object type: 42 for a server, 8 for a
	 * service or shared network, 14 for a subnet or pool, 12 for a host and 10 for a class. Any
	 * other type leaves the arrays null and totalStatements at 0.
	 */
	private void initAvailableFlagsList(){
		switch (type) {
		case DNIPDoc.LINUXDHCPSERVER :
			totalStatements = 42;
			availableFlags = new int[42];
			displayFlags = new int[42];
			break;
		case DNIPDoc.DHCPSERVICE :
			totalStatements = 8;
			availableFlags = new int[8];
			displayFlags = new int[8];
			break;
		case DNIPDoc.DHCPSHNETWORK :
			totalStatements = 8;
			availableFlags = new int[8];
			displayFlags = new int[8];
			break;
		case DNIPDoc.DHCPSUBNET :
			totalStatements = 14;
			availableFlags = new int[14];
			displayFlags = new int[14];
			break;
		case DNIPDoc.DHCPADDRPOOL :
			totalStatements = 14;
			availableFlags = new int[14];
			displayFlags = new int[14];
			break;
		case DNIPDoc.DHCPHOST :
			totalStatements = 12;
			availableFlags = new int[12];
			displayFlags = new int[12];
			break;
		case DNIPDoc.DHCPCLASS :
			totalStatements = 10;
			availableFlags = new int[10];
			displayFlags = new int[10];
			break;
		default :
			break;
		}
	}
	/**
	 * True only after okButton_Clicked has saved successfully; Cancel and closing the window leave
	 * it false.
	 */
	public boolean isOkClicked() {
		return okFlag;
	}
	
	/**
	 * Return the pointer to the LinuxStatement object
	 */
	public LinuxStatement getDHCPStatements() {
		// After OK, every statement still flagged AVAILABLE has been deleted from this copy. After
		// Cancel the copy may hold values written while the user switched rows, so callers check
		// isOkClicked first.
		return dhcpStatementList;
	}
	
	/**
	 * Initializes the Add DHCP Statements dialog.
	 * 
	 * @param parent
	 *            The parent frame
	 * @param dbStatements
	 *            The statements used to populate the "Available" and
	 *            "Selected" sub lists.
	 */
	private void initAddDHCPStatement(JFrame parent, LinuxStatement dbStatements) {

		// Kept as the owner frame for the error boxes raised later by addNewStatement and
		// initStatementsLists.
		pFrame = parent;
		// The dialog works on a copy, so Cancel leaves the caller's statements as they were.
		dhcpStatementList = dbStatements == null ? null : (LinuxStatement) dbStatements.clone();
		// Create USER INTERFACE
		initUI();

		// initUI must run first because initStatementsLists fills the tables and editors it
		// creates; the wait cursor covers that fill.
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
		// Poplulate the All Statements list and initialize the buttons
		initStatementsLists();
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
		setTitle(strTitle);
		setResizable(false);
		pack();
		// Listeners are attached only after the lists are filled. The first row selection and the
		// text set by initData therefore neither call selectedStatementList_Clicked nor mark the
		// dialog modified.
		setupListeners();
	}

	/**
	 * Initializes and configures the UI.
	 */
	protected void initUI() {
		// Builds three stacked regions on the content pane: panel1 with the two tables and the
		// move buttons, panel2 as a card stack of editors, and panel3 with OK, Cancel and Help.
		getContentPane().setLayout(gridbag);

		int yIndex = 0;
		int dataHeight = 100;
		strTitle = DNIPResources.getDnipString("C219");
		strStatusBar = DNIPResources.getDnipString("C220");
 
		DNIPDoc.currentTab.statusBar.update(strStatusBar);

		panel1 = new DnipPanel();
		panel1.setLayout(gridbag);

		panel2 = new DnipPanel();
		panel2.setLayout(card);

		
		DnipLabel label1 = new DnipLabel(
				DNIPResources.getDnipString("L686"));
		// Table Headers *Available/Selected Options* work
		String[] strHeader1 = new String[1];
		strHeader1[0] = DNIPResources.getDnipString("L673");
		// Both tables are as wide as the header text measured in a 15-point sans-serif font, but
		// never narrower than 190 pixels, and 150 high. A header measuring 120 pixels still gives
		// 190 by 150.
		Font font = new Font("SansSerif", Font.PLAIN, 15);
		FontMetrics metrics = getFontMetrics(font);

		int maxWidth = metrics.stringWidth(strHeader1[0]);

		maxWidth = (maxWidth > 190) ? maxWidth : 190;
		Dimension ddScrollPane = new Dimension(maxWidth, 150);

		// Each table has a single column, so a row carries only the statement description.
		availableStatementList = new DnipTable((Object[][]) null, strHeader1);
		availableTableModel = (DefaultTableModel) availableStatementList
				.getModel();

		JScrollPane scrollpaneAvailable = JTable
				.createScrollPaneForTable(availableStatementList);

		scrollpaneAvailable.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpaneAvailable.setPreferredSize(ddScrollPane);

		DnipLabel label2 = new DnipLabel(
				DNIPResources.getDnipString("L683"));
		// Table Headers *Available/Selected Options* work
		String[] strHeader2 = new String[1];
		strHeader2[0] = DNIPResources.getDnipString("L673");

		selectedStatementList = new DnipTable((Object[][]) null, strHeader2);
		selectedTableModel = (DefaultTableModel) selectedStatementList
				.getModel();

		JScrollPane scrollpaneSelected = JTable
				.createScrollPaneForTable(selectedStatementList);

		scrollpaneSelected.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpaneSelected.setPreferredSize(ddScrollPane);

		addOpt = new DnipButton(DNIPResources.getDnipString("L1000"));
		removeOpt = new DnipButton(DNIPResources.getDnipString("L1002"));

		addAllOpt = new DnipButton(DNIPResources.getDnipString("L1001"));
		removeAllOpt = new DnipButton(DNIPResources
				.getDnipString("L1003"));

		DNIPUtility.constrain(panel1, label1, 0, 0, 2, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 0, 0, 0);

		DNIPUtility.constrain(panel1, label2, 3, 0, 2, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 5);

		DNIPUtility.constrain(panel1, scrollpaneAvailable, 0, 1, 2, 5,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 5, 0, 0, 0);

		DNIPUtility.constrain(panel1, scrollpaneSelected, 3, 1, 2, 5,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 5, 0, 0, 0);

		DnipPanel optButtonPanel = new DnipPanel();
		optButtonPanel.setLayout(new GridLayout(4, 1, 5, 5));
		optButtonPanel.add(addOpt);
		optButtonPanel.add(removeOpt);
		optButtonPanel.add(addAllOpt);
		optButtonPanel.add(removeAllOpt);
		DNIPUtility.constrain(panel1, optButtonPanel, 2, 1, 1, 1,
				GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0, 1.0,
				5, 5, 5, 5);

		// We calculate the maximum size for the buttons. All the buttons will
		// have the same size as the maximum size
		Dimension addOptD = addOpt.getPreferredSize();
		Dimension remOptD = removeOpt.getPreferredSize();
		Dimension addAllOptD = addAllOpt.getPreferredSize();
		Dimension remAllOptD = removeAllOpt.getPreferredSize();

		// Starts from the larger width and height of Add and Remove, then grows to the Add All and
		// Remove All sizes. All four buttons get the largest width and the largest height, which
		// may come from different buttons.
		Dimension optD = new Dimension(Math.max(addOptD.width, remOptD.width),
				Math.max(addOptD.height, remOptD.height));

		if (addAllOptD.width > optD.width) {
			optD.width = addAllOptD.width;
		}

		if (addAllOptD.height > optD.height) {
			optD.height = addAllOptD.height;
		}

		if (remAllOptD.width > optD.width) {
			optD.width = remAllOptD.width;
		}

		if (remAllOptD.height > optD.height) {
			optD.height = remAllOptD.height;
		}

		addOpt.setPreferredSize(optD);
		removeOpt.setPreferredSize(optD);
		addAllOpt.setPreferredSize(optD);
		removeAllOpt.setPreferredSize(optD);

		panelString = new DnipGroupBox(strValues);
		panelString.setLayout(gridbag);

		// Each single-field editor puts an empty DnipPanel with both weights 1.0 in the row below,
		// so the spare space goes there and the field stays at the top.
		editStr = new DnipTextField(27);
		DNIPUtility.constrain(panelString, editStr, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelString, new DnipPanel(), 0, 1, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);

		panelFileString = new DnipGroupBox(strValues);
		panelFileString.setLayout(gridbag);

		editStrF = new DnipTextField(27);
		DNIPUtility.constrain(panelFileString, editStrF, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelFileString, new DnipPanel(), 0, 1, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);

		panelOmapiKeyCombo = new DnipGroupBox(strValues);
		panelOmapiKeyCombo.setLayout(gridbag);
		OmapiKeyOpt = new DnipChoice();
		DNIPUtility.constrain(panelOmapiKeyCombo, OmapiKeyOpt, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 10,
				10, 0, 50);
		DNIPUtility.constrain(panelOmapiKeyCombo, new DnipChoice(), 0, 0, 1,
				1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0,
				10, 10, 0, 50);
		
		// Key choices are loaded only when the current node is one of the server node types,
		// because initOmapiKeyOpt casts the node to ServerNodeObject and reads it as a server.
		NodeObject curNode = DNIPDoc.currentTab.curNode
		.getUserData();

		if (curNode.getType() == DNIPDoc.LINUXDHCPSERVER
				|| curNode.getType() == DNIPDoc.LINUXDHCPINACTIVESERVER
				|| curNode.getType() == DNIPDoc.LINUXDHCPPROBLEMSERVER
				|| curNode.getType() == DNIPDoc.LINUXDHCPDEFAULTSERVER
				|| curNode.getType() == DNIPDoc.LINUXDHCPCOMMSERVER) {
			initOmapiKeyOpt();
		}
		
		panelCombo = new DnipGroupBox(strValues);
		panelCombo.setLayout(gridbag);

		authOpt = new DnipChoice();
		DNIPUtility.constrain(panelCombo, authOpt, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 10,
				10, 0, 50);
		DNIPUtility.constrain(panelCombo, new DnipChoice(), 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 10,
				10, 0, 50);
		// The combo lists are filled once here; initData later selects the stored value by its
		// text.
		initAuthOpt();

		panelClientupdateCombo = new DnipGroupBox(strValues);
		panelClientupdateCombo.setLayout(gridbag);

		clientOpt = new DnipChoice();
		DNIPUtility.constrain(panelClientupdateCombo, clientOpt, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 10,
				10, 0, 50);
		DNIPUtility.constrain(panelClientupdateCombo, new DnipChoice(), 0, 0,
				1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 50);
		
		initclientOpt();

		panel_server_duidCombo = new DnipGroupBox(strValues);
		panel_server_duidCombo.setLayout(gridbag);

		server_duidOpt = new DnipChoice();
		DNIPUtility.constrain(panel_server_duidCombo, server_duidOpt, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 10,
				10, 0, 50);
		DNIPUtility.constrain(panel_server_duidCombo, new DnipChoice(), 0, 0,
				1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 50);
		
		init_server_duidOpt();

		panel_db_time_formatCombo = new DnipGroupBox(strValues);
		panel_db_time_formatCombo.setLayout(gridbag);

		db_time_formatOpt = new DnipChoice();
		DNIPUtility.constrain(panel_db_time_formatCombo, db_time_formatOpt, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 10,
				10, 0, 50);
		DNIPUtility.constrain(panel_db_time_formatCombo, new DnipChoice(), 0, 0,
				1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 50);
		
		init_db_time_formatOpt();
		
		// Duration editor laid out on one row as field, label, field, label, field, label, for
		// days, hours and minutes.
		panelDate = new DnipGroupBox(strValues);
		panelDate.setLayout(gridbag);
		for (int i = 0; i < 3; i++) {
			editDate[i] = new IntTextField(2);
		}
		DNIPUtility.constrain(panelDate, editDate[0], 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDate, new DnipLabel(strDays), 1, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDate, editDate[1], 2, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDate, new DnipLabel(strHrs), 3, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDate, editDate[2], 4, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDate, new DnipLabel(strMins), 5, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDate, new DnipPanel(), 0, 1, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);

		// Like panelDate, with a fourth field and its label in columns 6 and 7 for seconds.
		panelDateSec = new DnipGroupBox(strValues);
		panelDateSec.setLayout(gridbag);
		for (int i = 0; i < 4; i++) {
			editDateSec[i] = new IntTextField(2);
		}
		DNIPUtility.constrain(panelDateSec, editDateSec[0], 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDateSec, new DnipLabel(strDays), 1, 0, 1,
				1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDateSec, editDateSec[1], 2, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDateSec, new DnipLabel(strHrs), 3, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDateSec, editDateSec[2], 4, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDateSec, new DnipLabel(strMins), 5, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDateSec, editDateSec[3], 6, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDateSec, new DnipLabel(secs), 7, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);

		// Four fields with labels between them; addNewStatement joins their text with a space
		// after the first and slashes between the rest.
		panelDay = new DnipGroupBox(strValues);
		panelDay.setLayout(gridbag);
		for (int i = 0; i < 4; i++) {
			editDay[i] = new DnipTextField(2);
		}
		DNIPUtility.constrain(panelDay, editDay[0], 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDay, new DnipLabel(strDay), 1, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDay, editDay[1], 2, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDay, new DnipLabel(strYr), 3, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDay, editDay[2], 4, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDay, new DnipLabel(strMnth), 5, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDay, editDay[3], 6, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDay, new DnipLabel(strDay), 7, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDay, new DnipPanel(), 0, 1, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);

		panelInt = new DnipGroupBox(strValues);
		panelInt.setLayout(gridbag);

		editInt = new IntTextField(27);
		DNIPUtility.constrain(panelInt, editInt, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelInt, new DnipPanel(), 0, 1, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);

		panelDouble = new DnipGroupBox(strValues);
		panelDouble.setLayout(gridbag);

		editDouble = new IntTextField(27);
		DNIPUtility.constrain(panelDouble, editDouble, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelDouble, new DnipPanel(), 0, 1, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);

		panelPort = new DnipGroupBox(strValues);
		panelPort.setLayout(gridbag);

		editPort = new IntTextField(10);
		DNIPUtility.constrain(panelPort, editPort, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelPort, new DnipPanel(), 0, 1, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);

		panelSec = new DnipGroupBox(strValues);
		panelSec.setLayout(gridbag);

		editSec = new IntTextField(27);
		DNIPUtility.constrain(panelSec, editSec, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 10);
		DNIPUtility.constrain(panelSec, new DnipPanel(), 0, 1, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);

		panelBoolean = new DnipGroupBox(strTitle);
		panelBoolean.setLayout(gridbag);

		// checkTrue starts selected, and resetUIData selects it again before each statement is
		// opened.
		checkGroup = new DnipCheckboxGroup();
		checkTrue = new DnipRadioButton(DNIPResources
				.getDnipString("C100"), checkGroup, true);
		checkFalse = new DnipRadioButton(DNIPResources
				.getDnipString("C101"), checkGroup, false);

		DnipPanel bPanel = new DnipPanel();
		bPanel.setLayout(gridbag);

		DNIPUtility.constrain(bPanel, checkTrue, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);
		DNIPUtility.constrain(bPanel, checkFalse, 0, 1, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);
		DNIPUtility.constrain(panelBoolean, bPanel, 0, 1, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 0);
		DNIPUtility.constrain(panelBoolean, new DnipPanel(), 0, 1, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
				1.0, 1.0, 0, 0, 0, 0);

		panelHardware = new DnipGroupBox(strTitle);
		panelHardware.setLayout(gridbag);

		checkHard = new DnipCheckboxGroup();
		checkEther = new DnipRadioButton(DNIPResources
				.getDnipString("LDHCPMAC1"), checkHard, true);
		checkToken = new DnipRadioButton(DNIPResources
				.getDnipString("LDHCPMAC2"), checkHard, false);

		DnipPanel hPanel = new DnipPanel();
		hPanel.setLayout(gridbag);
		DNIPUtility.constrain(hPanel, checkEther, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);
		DNIPUtility.constrain(hPanel, checkToken, 0, 1, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);
		DNIPUtility.constrain(panelHardware, hPanel, 0, 1, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 0);
		DNIPUtility.constrain(panelHardware, new DnipPanel(), 0, 1, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
				1.0, 1.0, 0, 0, 0, 0);

		// checkNone starts selected; initData also falls back to it for any stored text it does
		// not recognize.
		panelStyle = new DnipGroupBox(strTitle);
		panelStyle.setLayout(gridbag);

		checkStyle = new DnipCheckboxGroup();
		checkAdhoc = new DnipRadioButton(DNIPResources
				.getDnipString("C106"), checkStyle, false);
		checkInterim = new DnipRadioButton(DNIPResources
				.getDnipString("C107"), checkStyle, false);
		checkNone = new DnipRadioButton(DNIPResources
				.getDnipString("C108"), checkStyle, true);

		DnipPanel sPanel = new DnipPanel();
		sPanel.setLayout(gridbag);
		DNIPUtility.constrain(sPanel, checkAdhoc, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);
		DNIPUtility.constrain(sPanel, checkInterim, 0, 1, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);
		DNIPUtility.constrain(sPanel, checkNone, 0, 2, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);
		DNIPUtility.constrain(panelStyle, sPanel, 0, 1, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 0);
		DNIPUtility.constrain(panelStyle, new DnipPanel(), 0, 1, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
				1.0, 1.0, 0, 0, 0, 0);

		// checkIgnore starts selected and is the fallback for unrecognized text in initData.
		panelBoot = new DnipGroupBox(strTitle);
		panelBoot.setLayout(gridbag);

		checkBoot = new DnipCheckboxGroup();
		checkallow = new DnipRadioButton(DNIPResources
				.getDnipString("C109"), checkBoot, false);
		checkdeny = new DnipRadioButton(DNIPResources
				.getDnipString("C110"), checkBoot, false);
		checkIgnore = new DnipRadioButton(DNIPResources
				.getDnipString("C111"), checkBoot, true);

		sPanel = new DnipPanel();
		sPanel.setLayout(gridbag);
		DNIPUtility.constrain(sPanel, checkallow, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);
		DNIPUtility.constrain(sPanel, checkdeny, 0, 1, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);
		DNIPUtility.constrain(sPanel, checkIgnore, 0, 2, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 0);
		DNIPUtility.constrain(panelBoot, sPanel, 0, 1, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 10, 10, 0, 0);
		DNIPUtility.constrain(panelBoot, new DnipPanel(), 0, 1, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
				1.0, 1.0, 0, 0, 0, 0);

		panelIPAddr = new DnipGroupBox(strValues);
		panelIPAddr.setLayout(gridbag);

		editIPAddr = new IPv4TextField();
		DNIPUtility.constrain(panelIPAddr, editIPAddr, 0, 0, 1, 1,
				GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 1.0, 10,
				5, 0, 5);
		DNIPUtility.constrain(panelIPAddr, new DnipPanel(), 0, 1, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 0, 0, 0);

		// These card names are the strings that getInputPanel returns and that initData,
		// setPanelCaption and addNewStatement compare against. A new editor needs the same name in
		// all of those places.
		panel2.add("panelString", panelString);
		panel2.add("panelFileString", panelFileString);
		panel2.add("panelCombo", panelCombo);
		panel2.add("panelClientupdateCombo", panelClientupdateCombo);
		panel2.add("panelInt", panelInt);
		panel2.add("panelDouble", panelDouble);
		panel2.add("panelPort", panelPort);
		panel2.add("panelSec", panelSec);
		panel2.add("panelBoolean", panelBoolean);
		panel2.add("panelHardware", panelHardware);
		panel2.add("panelDateSec", panelDateSec);
		panel2.add("panelDate", panelDate);
		panel2.add("panelStyle", panelStyle);
		panel2.add("panelBoot", panelBoot);
		panel2.add("panelDay", panelDay);
		panel2.add("panelIPAddr", panelIPAddr);
		panel2.add("panelOmapiKeyCombo", panelOmapiKeyCombo);
		panel2.add("panel_server_duidCombo", panel_server_duidCombo);
		panel2.add("panel_db_time_formatCombo", panel_db_time_formatCombo);

		panel3 = new DnipPanel();
		panel3.setLayout(gridbag);

		okButton = new DnipButton(DNIPResources.getDnipString("L13"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
		helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

		DNIPUtility.constrain(panel3, okButton, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 5, 5, 5, 5);

		DNIPUtility.constrain(panel3, cancelButton, 1, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 5, 5, 5, 5);
		DNIPUtility.constrain(panel3, helpButton, 2, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 5, 5, 5, 5);

		// panel1 takes grid rows 0 and 1, panel2 rows 2 and 3, and panel3 row 4, all filling the
		// width.
		DNIPUtility.constrain(getContentPane(), panel1, 0, 0, 1, 2,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 5, 5, 5, 5);
		DNIPUtility.constrain(getContentPane(), panel2, 0, 2, 1, 2,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 5, 5, 0, 5);
		DNIPUtility.constrain(getContentPane(), panel3, 0, 4, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0,
				1.0, 0, 5, 0, 5);
	}

	/**
	 * Does nothing; changes in the combos are tracked through the action listeners in
	 * setupListeners.
	 */
	public void itemStateChanged(ItemEvent e) {
	}
	
	/**
	 * Reads the current server, then for each service DN it references adds the display name of
	 * every summary object that LinuxDHCPSummaryLinkListEntry.getLinuxTSIGSummaryVector returns. A
	 * failed read is ignored; if getServiceDN then gives null, no items are added.
	 */
	public void initOmapiKeyOpt() {
		ServerNodeObject curNode = (ServerNodeObject) DNIPDoc.currentTab.curNode
				.getUserData();
		LinuxDHCPServer linuxServer = new LinuxDHCPServer();
		try {
			linuxServer.read(DNIPDoc.context, curNode.getDN());
		} catch (DNIPDBAccessException dae) {
			// ignored
		}
		if (linuxServer.getServiceDN() != null) {
			for (int i = 0; i < linuxServer.getServiceDN().length; i++) {
				Vector TSIGSummaryObjs = LinuxDHCPSummaryLinkListEntry
						.getLinuxTSIGSummaryVector(linuxServer.getServiceDN()[i]);

				for (int j = 0; j < TSIGSummaryObjs.size(); j++) {
					SummaryObject sumObj = (SummaryObject) TSIGSummaryObjs
							.elementAt(j);
					OmapiKeyOpt.addItem(sumObj.getDisplayName());
				}
			}
		}
	}	
	
	/**
	 * Adds 20 fixed choices in this order. addNewStatement stores the selected text unchanged, and
	 * initData selects it again by the same text.
	 */
	public void initAuthOpt() {
		
		
		authOpt.addItem("auth");
		authOpt.addItem("authpriv");
		authOpt.addItem("cron");
		authOpt.addItem("daemon");
		authOpt.addItem("ftp");
		authOpt.addItem("kern");
		authOpt.addItem("lpr");
		authOpt.addItem("mail");
		authOpt.addItem("news");
		authOpt.addItem("syslog");
		authOpt.addItem("user");
		authOpt.addItem("uucp");
		authOpt.addItem("local0");
		authOpt.addItem("local1");
		authOpt.addItem("local2");
		authOpt.addItem("local3");
		authOpt.addItem("local4");
		authOpt.addItem("local5");
		authOpt.addItem("local6");
		authOpt.addItem("local7");
	}
	
	/**
	 * Three fixed choices, with the first one selected so a new statement has a value.
	 */
	public void init_server_duidOpt() {	
		
		server_duidOpt.addItem("LLT");
		server_duidOpt.addItem("EN");
		server_duidOpt.addItem("LL");
		
		server_duidOpt.setSelectedIndex(0);
	}

	/**
	 * Two fixed choices, with the first one selected by default.
	 */
	public void init_db_time_formatOpt() {
		
		
		db_time_formatOpt.addItem("default");
		db_time_formatOpt.addItem("local");
		
		db_time_formatOpt.setSelectedIndex(0);
	}
	
	/**
	 * No index is set here, so the choice keeps DnipChoice's own starting selection until initData
	 * selects a stored value.
	 */
	public void initclientOpt() {
		clientOpt.addItem("ignore");
		clientOpt.addItem("deny");
		clientOpt.addItem("allow");
	}
	/**
	 * Sets up listeners for the list boxes, buttons and other helper
	 * components.
	 */
	void setupListeners() {
		// Selection listeners fire on every selection change, including the
		// setRowSelectionInterval and removeRowSelectionInterval calls made by this class.
		// selectedStatementList_Clicked therefore also runs when code selects a row.
		availableStatementList.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						availableStatementList_Clicked();
					}
				});

		selectedStatementList.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						selectedStatementList_Clicked();
					}

				});

		// Unlike the other three move buttons, Add does not set isModified here.
		addOpt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addOpt_Clicked();
			}
		});

		removeOpt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				isModified = true;
				removeOpt_Clicked();
			}
		});

		addAllOpt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				isModified = true;
				addAllOpt_Clicked();
			}
		});

		removeAllOpt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				isModified = true;
				removeAllOpt_Clicked();
			}
		});

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_Clicked();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_Clicked();
			}
		});

		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				helpButton_Clicked();
			}
		});

		// Only these two combos mark the dialog modified. Changes in the other combos, the radio
		// buttons, editStrF, editDouble, editSec and editIPAddr do not.
		authOpt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				isModified = true;
			}
		});

		clientOpt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				isModified = true;
			}
		});

		// Setting text through setText fires these document listeners too, so loading a statement
		// with initData after this point also sets isModified.
		editStr.getDocument().addDocumentListener(new TextChangedListener());
		editInt.getDocument().addDocumentListener(new TextChangedListener());
		editPort.getDocument().addDocumentListener(new TextChangedListener());
		for (int i = 0; i < 3; i++) {
			editDate[i].getDocument()
					.addDocumentListener(new TextChangedListener());
		}
		for (int i = 0; i < 4; i++) {
			editDateSec[i].getDocument().addDocumentListener(
					new TextChangedListener());
		}
		for (int i = 0; i < 4; i++) {
			editDay[i].getDocument().addDocumentListener(
					new TextChangedListener());
		}

		// Closing the window takes the same path as Cancel, including the confirmation when
		// isModified is set.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelButton_Clicked();
			}
		});

		// okButton is disabled at this point when initStatementsLists found no selected rows;
		// Cancel then becomes the default button.
		if (okButton.isEnabled()) {
			setDefaultButton(okButton);
		} else {
			setDefaultButton(cancelButton);
		}
	}

	/**
	 * Initializes the Statements Lists, (Available and Selected) and sets their
	 * corresponding UI components.
	 */
	public void initStatementsLists() {
		// For an existing copy, every index starts AVAILABLE and becomes SELECTED when its
		// statement has a value. Without a copy, a new LinuxStatement is created for the type and
		// all indices stay AVAILABLE. The tables are then rebuilt, the first selected row is
		// opened, and the buttons are enabled to match the row counts.
		int listCount = 0;
		
		if(warnUser == true){
			DNIPMessageBox dlg1 = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L926")+": ", DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("EDHCP14"));
			dlg1.show();
		}
		// if the vector is null then we have a new vector
		if (dhcpStatementList != null) { // There are already some statements
											// in the vector
			for (int code = 0; code < totalStatements; code++) {
				setStatementFlag(AVAILABLE, code);
				// A null value means unset and leaves the index AVAILABLE; any non-null value, the
				// empty string included, makes it SELECTED.
				String stmt = dhcpStatementList.getStatement(code).getStatementValue();
				if (stmt != null) {
					setStatementFlag(SELECTED, code);
				}
			}
		} else {
			dhcpStatementList = new LinuxStatement(type);
			for (int code = 0; code < totalStatements; code++) {
				setStatementFlag(AVAILABLE, code);
			}
		}
		// Display flags must be set before either table is drawn, because a row appears only for
		// an index flagged DISPLAY.
		initDisplayFlags();
		displayAvailableList();
		displaySelectedList();
		listCount = selectedTableModel.getRowCount();
		if (availableTableModel.getRowCount() > 0) {
			addOpt.setEnabled(true);
			addAllOpt.setEnabled(true);
		} else {
			addOpt.setEnabled(false);
			addAllOpt.setEnabled(false);
		}
		if (listCount > 0) {
			// compareFlag is false because code is still -1 and there is no earlier statement to
			// save.
			selectedStatementList.setRowSelectionInterval(0, 0);
			String stmName = (String) selectedTableModel.getValueAt(0, 0);
			int stmtIndx = dhcpStatementList.getStatementIndex(stmName);

			setStatementDisplay(selectedStatementList.getSelectedRow(),
					stmtIndx, false);
			
			removeOpt.setEnabled(true);
			removeAllOpt.setEnabled(true);
			editStr.setEnabled(true);

			for (int i = 0; i < 3; i++) {
				editDate[i].setEnabled(true);
			}
			for (int i = 0; i < 4; i++) {
				editDay[i].setEnabled(true);
			}

			for (int i = 0; i < 4; i++) {
				editDateSec[i].setEnabled(true);
			}

		} else {
			editStr.setEnabled(false);
			for (int i = 0; i < 3; i++) {
				editDate[i].setEnabled(false);
			}
			for (int i = 0; i < 4; i++) {
				editDay[i].setEnabled(true);
			}
			for (int i = 0; i < 4; i++) {
				editDateSec[i].setEnabled(true);
			}

			removeAllOpt.setEnabled(false);
			removeOpt.setEnabled(false);
			okButton.setEnabled(false);
		}
	}
	
	/**
	 * Marks each statement as displayed or discarded, depending on whether
	 * the server version supports it.
	 */
	protected void initDisplayFlags(){
		// Statements tagged with the first enum case are always displayed. Each newer tag is
		// discarded when serverVersion equals one of the older version texts listed for it, by
		// exact string comparison. A statement whose tag falls to the default case is hidden for
		// any of the three listed texts and shown for every other text, including versions this
		// method does not name.
		for (int code = 0; code < totalStatements; code++) {
			DBConstant.OESVersion stmtSrvVer = dhcpStatementList.getStatement(code).getStatementOESVersion();
			
			switch (stmtSrvVer) {
			case OES_2_SP3:
				setDisplayFlag(DISPLAY, code);
				break;
			case OES_11:
				if(serverVersion.equals("OES 2 SP3")){
					setDisplayFlag(DISCARD, code);
				}else{
					setDisplayFlag(DISPLAY, code);
				}
				break;
			case OES_11_SP1:
				if(serverVersion.equals("OES 2 SP3") || serverVersion.equals("OES 11 FP0")){
					setDisplayFlag(DISCARD, code);
				}else{
					setDisplayFlag(DISPLAY, code);
				}
				break;
			default:
				if(serverVersion.equals("OES 2 SP3") || serverVersion.equals("OES 11 FP0") || serverVersion.equals("OES 11 SP1")){
					setDisplayFlag(DISCARD, code);
				}else{
					setDisplayFlag(DISPLAY, code);
				}
				break;
			}
			
		}
	}

	/**
	 * Populates the Available Statements List with all the valid statements
	 * supported by the current DHCP object type(i.e Server, Scope or Client
	 * Class).
	 */
	protected void displayAvailableList() {
		// Rebuilds the available table from scratch, adding a row for each index that is AVAILABLE
		// and DISPLAY, then sorts it. Removing and re-adding the rows drops any row selection in
		// this table.
		removeAllElements(availableStatementList);
		// Display the statements that are of type AVAILABLE only
		for (int i = 0; i < totalStatements; i++) {
			if (availableFlags[i] == AVAILABLE && displayFlags[i] == DISPLAY) {
				strDesc = getDisplayDescString(i);
				// DefaultTableModel trims each added row to its column count, so the index element
				// is dropped and only the description stays in the table.
				Vector rowData = new Vector();
				rowData.addElement(strDesc);
				rowData.addElement("" + i);
				availableTableModel.addRow(rowData);
			}
		}
		availableStatementList.sortByColumn();
	}

	/**
	 * Populates the Selected Statements List with the statements that the user
	 * added.
	 */
	protected void displaySelectedList(int strNewCode) {
		// Rebuilds the selected table, then finds the row whose description maps to strNewCode and
		// opens it with compareFlag true, which first saves the statement still open. The row is
		// highlighted only when that save succeeds. If no row matches, row 0 is used; strNewCode
		// -1 only rebuilds.
		displaySelectedList();
		int nSelected = 0;
		if (strNewCode != -1) {
			int nRowCount = selectedStatementList.getRowCount();
			for (int i = 0; i < nRowCount; i++) {
				String rowData = (String) selectedStatementList.getValueAt(i,
						0);
				if (strNewCode == dhcpStatementList
						.getStatementIndex(rowData)) {
					nSelected = i;
					break;
				}
			}

			if (setStatementDisplay(nSelected, strNewCode, true)) {
				selectedStatementList.setRowSelectionInterval(nSelected,
						nSelected);
			}
		}
	}

	protected void displaySelectedList() {
		// Unlike the available table, this table is not re-sorted here; rows are added in index
		// order.
		removeAllElements(selectedStatementList);
		// Display the statements that are of type SELECTED only
		for (int i = 0; i < totalStatements; i++) {
			if (availableFlags[i] == SELECTED && displayFlags[i] == DISPLAY) {
				strDesc = getDisplayDescString(i);
				Vector rowData = new Vector();
				rowData.addElement(strDesc);
				rowData.addElement("" + i);
				selectedTableModel.addRow(rowData);
			}
		}
	}

	/**
	 * Builds a resource key from a prefix chosen by the object type followed by the index; index 5
	 * on a subnet, for example, gives SUBNETSTMT5. For a class node the statement's own name is
	 * the key, and other types leave the key null. Every handler turns this text back into an
	 * index with getStatementIndex.
	 */
	protected String getDisplayDescString(int i){
		
		String strTag = null;
		String strDesc = new String();
		
		switch (type) {
		case DNIPDoc.LINUXDHCPSERVER :
			strTag = "DHCPSERVSTMT" + i;
			break;
		case DNIPDoc.DHCPSERVICE :
			strTag = "DHCPSTMT" + i;
			break;
		case DNIPDoc.DHCPSHNETWORK :
			strTag = "DHCPSHSTMT" + i;
			break;
		case DNIPDoc.DHCPSUBNET :
			strTag = "SUBNETSTMT" + i;
			break;
		case DNIPDoc.DHCPADDRPOOL :
			strTag = "DHCPADDRPOOL" + i;
			break;
		case DNIPDoc.DHCPHOST :
			strTag = "HOSTSTMT" + i;
			break;
		case DNIPDoc.DHCPCLASS :
			strTag = dhcpStatementList.getStatement(i).getStatementName();
			break;
		default :
			break;
		}
		
		// An index at or beyond totalStatements returns the empty string without a resource
		// lookup.
		if (i < totalStatements)
		{
			strDesc = DNIPResources.getDnipString(strTag);
		}
		return strDesc;
	}
	
	/**
	 * Uses the Statement object, to intialize the components on the screen.
	 * Each Statement panel may contain different fields/components.
	 */
	public void initData(Statement statement) {

		// Copies the stored value into the editor named by strPanel, so strPanel must be set
		// first, as setStatementDisplay does. A null value is handled as the empty string.
		if (statement == null)
			return;

		String str = new String();
		if (statement.getStatementValue() != null)
			str = statement.getStatementValue();
		
		// String values are stored with surrounding quotes (addNewStatement adds them), so the
		// first and last characters are cut off: "abc" in quotes shows as abc. omapi-key values
		// are shown exactly as stored.
		if (strPanel.equals("panelString")) {
			if (statement.getStatementName().equals("omapi-key")) {
				editStr.setText(str);
			} else {
				if (str != null && str.length() != 0) {
					str = str.substring(1, str.length() - 1);
				}
				editStr.setText(str);
			}
		} else if (strPanel.equals("panelFileString")) {

			if (str != null && str.length() != 0) {
				str = str.substring(1, str.length() - 1);
			}
			editStrF.setText(str);

		} else if (strPanel.equals("panelDate")) {
			// The stored value is a number of seconds, split into whole days, hours and minutes
			// with any remaining seconds dropped; 93780 gives 1 day (86400), 2 hours (7200) and 3
			// minutes (180). Text that is not a decimal long makes Long.parseLong throw
			// NumberFormatException.
			for (int i = 0; i < 3; i++) {
				str = (str.equals("") ? "0" : str);
				editDate[i].setText(str);
			}
			long ii;
			if (str != null && str.length() != 0) {
				ii = Long.parseLong(str);
				if (ii < 0) {
					editDate[0].setText("0");
					editDate[1].setText("0");
					editDate[2].setText("0");
				}

				long jj = ii;
				ii = jj / 86400;
				editDate[0].setText("" + ii);
				jj %= 86400;

				ii = jj / 3600;
				editDate[1].setText("" + ii);
				jj %= 3600;

				ii = jj / 60;
				editDate[2].setText("" + ii);
			}
		} else if (strPanel.equals("panelDateSec")) {
			// Same split, with the remaining seconds in the fourth field: 93784 gives 1, 2, 3 and
			// 4.
			for (int i = 0; i < 4; i++) {
				str = (str.equals("") ? "0" : str);
				editDateSec[i].setText(str);
			}
			long ii;
			if (str != null && str.length() != 0) {
				ii = Long.parseLong(str);
				if (ii < 0) {
					editDateSec[0].setText("0");
					editDateSec[1].setText("0");
					editDateSec[2].setText("0");
					editDateSec[3].setText("0");
				}

				long jj = ii;
				ii = jj / 86400;
				editDateSec[0].setText("" + ii);
				jj %= 86400;
				ii = jj / 3600;
				editDateSec[1].setText("" + ii);
				jj %= 3600;
				ii = jj / 60;
				editDateSec[2].setText("" + ii);
				ii = jj % 60;
				editDateSec[3].setText("" + ii);
			}
		} else if (strPanel.equals("panelCombo")) {
			// Combos are matched by the stored text, the same text addNewStatement saves.
			authOpt.setSelectedItem(str);
		} else if (strPanel.equals("panelClientupdateCombo")) {
			clientOpt.setSelectedItem(str);
		} else if (strPanel.equals("panel_db_time_formatCombo")) {
			db_time_formatOpt.setSelectedItem(str);
		} else if (strPanel.equals("panel_server_duidCombo")) {
			server_duidOpt.setSelectedItem(str);
		} else if (strPanel.equals("panelOmapiKeyCombo")) {
			OmapiKeyOpt.setSelectedItem(str);
		} else if (strPanel.equals("panelDay")) {
			// Parses the form addNewStatement writes. The first whitespace token fills field 0 and
			// the next token is split on slashes into fields 1 to 3, so "5 1/2/3" sets 5, 1, 2 and
			// 3; any further tokens are ignored.
			for (int i = 0; i < 4; i++) {
				str = (str.equals("") ? "0" : str);
				editDay[i].setText(str);
			}
			if (str != null && str.length() != 0) {
				StringTokenizer str1 = new StringTokenizer(str);
				editDay[0].setText(str1.nextToken());
				// the rest is stored as "x/y/z", see addNewStatement
				if (str1.hasMoreTokens()) {
					StringTokenizer str2 = new StringTokenizer(str1.nextToken(), "/");
					for (int i = 1; i < 4 && str2.hasMoreTokens(); i++) {
						editDay[i].setText(str2.nextToken());
					}
				}
			}

		} else if (strPanel.equals("panelInt")) {
			// An empty omapi-port value shows 7911. Otherwise a statement default value, when
			// there is one, is shown in place of the stored value, and a range from the statement
			// replaces the range getInputPanel set.
			if ("omapi-port".equals(statement.getStatementName()) && str.equals("")) {
				editInt.setText("7911");
			} else if (statement.getDefaultValue() != null) {
				editInt.setText((String) statement.getDefaultValue());
			} else {
				editInt.setText(str);
			}
			if (statement.getRange() != null) {
				String[] range = statement.getRange();
				int minValue = Integer.parseInt(range[0]);
				int maxValue = Integer.parseInt(range[1]);
				editInt.setRange(minValue, maxValue);
			}
		} else if (strPanel.equals("panelDouble")) {
			// Same default-value and range handling as panelInt, with the range bounds parsed as
			// doubles.
			if (statement.getDefaultValue() != null) {
				editDouble.setText((String) statement.getDefaultValue());
			} else {
				editDouble.setText(str);
			}
			if (statement.getRange() != null) {
				String[] range = statement.getRange();
				double minValue = Double.parseDouble(range[0]);
				double maxValue = Double.parseDouble(range[1]);
				editDouble.setRange(minValue, maxValue);
			}
		} else if (strPanel.equals("panelPort")) {
			editPort.setText(str);
		} else if (strPanel.equals("panelSec")) {
			str = (str.equals("") ? "0" : str);
			editSec.setText(str);
		} else if (strPanel.equals("panelBoolean")) {
			// An empty value takes the statement's default when it has one; otherwise the buttons
			// keep the state resetUIData left. Any text other than "True" selects the second
			// button.
			if (str == null) {
				checkTrue.setSelected(true);
			} else if (str.equals("")) {
				if (statement.getDefaultValue() != null) {
					Boolean b = (Boolean) statement.getDefaultValue();
					if (b.booleanValue()) {
						checkTrue.setSelected(true);
					} else {
						checkFalse.setSelected(true);
					}
				}
			} else {
				if (str.equals("True")) {
					checkTrue.setSelected(true);
				} else {
					checkFalse.setSelected(true);
				}
			}
		} else if (strPanel.equals("panelHardware")) {
			// Anything that does not equal the text of resource C113 selects the second button.
			if (str.equals(DNIPResources.getDnipString("C113"))) {
				checkEther.setSelected(true);
			} else {
				checkToken.setSelected(true);
			}
		} else if (strPanel.equals("panelStyle")) {
			// Values are matched against the same resource texts used as the button labels; any
			// other text selects checkNone.
			if (str.equals(DNIPResources.getDnipString("C106"))) {
				checkAdhoc.setSelected(true);
			} else if (str.equals(DNIPResources.getDnipString("C107"))) {
				checkInterim.setSelected(true);
			} else {
				checkNone.setSelected(true);
			}
		} else if (strPanel.equals("panelBoot")) {
			if (str.equals(DNIPResources.getDnipString("C109"))) {
				checkallow.setSelected(true);
			} else if (str
					.equals(DNIPResources.getDnipString("C110"))) {
				checkdeny.setSelected(true);
			} else {
				checkIgnore.setSelected(true);
			}
		} else if (strPanel.equals("panelIPAddr")) {
			editIPAddr.setText(str);
		}
	}

	/**
	 * Set the group box caption for each panel.
	 */
	public void setPanelCaption(String strPanel) {
		// Uses the current strDesc, so setStatementDisplay sets strDesc before it calls this. The
		// last four branches test with endsWith, which for the names getInputPanel returns gives
		// the same result as equals.
		if (strPanel.equals("panelString")) {
			panelString.setCaption(strDesc);
		} else if (strPanel.equals("panelDate")) {
			panelDate.setCaption(strDesc);
		} else if (strPanel.equals("panelDateSec")) {
			panelDateSec.setCaption(strDesc);
		} else if (strPanel.equals("panelDay")) {
			panelDay.setCaption(strDesc);
		} else if (strPanel.equals("panelInt")) {
			panelInt.setCaption(strDesc);
		} else if (strPanel.equals("panelDouble")) {
			panelDouble.setCaption(strDesc);
		} else if (strPanel.equals("panelPort")) {
			panelPort.setCaption(strDesc);
		} else if (strPanel.equals("panelCombo")) {
			panelCombo.setCaption(strDesc);
		} else if (strPanel.equals("panelBoolean")) {
			panelBoolean.setCaption(strDesc);
		} else if (strPanel.equals("panelHardware")) {
			panelHardware.setCaption(strDesc);
		} else if (strPanel.equals("panelStyle")) {
			panelStyle.setCaption(strDesc);
		} else if (strPanel.equals("panelBoot")) {
			panelBoot.setCaption(strDesc);
		} else if (strPanel.equals("panelIPAddr")) {
			panelIPAddr.setCaption(strDesc);
		} else if (strPanel.equals("panelFileString")) {
			panelFileString.setCaption(strDesc);
		} else if (strPanel.endsWith("panelClientupdateCombo")) {
			panelClientupdateCombo.setCaption(strDesc);
		} else if (strPanel.endsWith("panelOmapiKeyCombo")) {
			panelOmapiKeyCombo.setCaption(strDesc);
		} else if (strPanel.endsWith("panel_server_duidCombo")) {
			panel_server_duidCombo.setCaption(strDesc);
		} else if (strPanel.endsWith("panel_db_time_formatCombo")) {
			panel_db_time_formatCombo.setCaption(strDesc);
		}
	}

	/**
	 * Get the description for a statement. This is used when we add the
	 * statement to the left side display of currently selected statements.
	 */
	public String getStatementDescription() {
		return strDesc;
	}

	/**
	 * Returns the Statement object.
	 */
	public Statement getStatement() {
		// Holds the statement opened by setStatementDisplay, or the one built by setStatement.
		return statement;
	}

	/**
	 * Sets the data ranges for some statements.
	 */
	protected void setDataRange(int code) {

		// The switch has only a default case, so every code gets nMaxCount 9999 and a call to
		// setRangeBySyntax, whose body is empty.
		nMaxCount = 9999;

		switch (code) {
		default:
			setRangeBySyntax();
		}
	}

	protected void setRangeBySyntax() {
	}

	/**
	 * Returns a string containing name of the panel required for data input
	 * according to the syntax of this statement.
	 */
	protected String getInputPanel(int nSyntax) {
		// Maps a statement syntax number to the card that edits it. For integer syntaxes it first
		// sets the editor range: 3 gives 0 to 255, 4 gives 0 to 65535, 6 gives 0 to
		// Integer.MAX_VALUE and 7 gives -127 to 127. Syntaxes 2 and 49, and any number not listed,
		// use the string card; 50 uses the int card without setting a range here. initData may
		// still replace the range from the statement.
		switch (nSyntax) {
		case 2:
			return "panelString";

		case 3:
			editInt.setRange(0, 255);
			return "panelInt";

		case 4:
			editInt.setRange(0, 65535);
			return "panelInt";

		case 6:
			editInt.setRange(0, 2147483647);
			return "panelInt";
		case 7:
			editInt.setRange(-127, 127);
			return "panelInt";
		case 11:
			return "panelIPAddr";

		case 12:
			return "panelBoolean";

		case 28:
			return "panelDate";

		case 29:
			return "panelStyle";

		case 30:
			return "panelDay";

		case 31:
		case 129:
		case 130:
			return "panelDouble";

		case 32:
			return "panelHardware";

		case 33:
			editPort.setRange(0, 65355);
			return "panelPort";
		case 34:
			return "panelBoot";

		case 35:
			return "panelFileString";
		case 37:
			return "panelCombo";
		case 38:
			return "panelClientupdateCombo";

		case 39:
			return "panelOmapiKeyCombo";
		case 40:
			return "panel_db_time_formatCombo";
			
		case 41:
			return "panel_server_duidCombo";
	
			
		case 44:
			return "panelDateSec";

		case 49:
			return "panelString";

		case 50:
			return "panelInt";

		default:
			// This is a DnipTextField input option.
			nSyntax = 19;
			return "panelString";
		}
	}

	/**
	 * Marks the dialog modified on any edit to a watched field, including text set by initData and
	 * resetUIData once setupListeners has run.
	 */
	class TextChangedListener implements DocumentListener {
		public TextChangedListener() {
		}

		public void changedUpdate(DocumentEvent e) {
			isModified = true;
		}

		public void insertUpdate(DocumentEvent e) {
			isModified = true;
		}

		public void removeUpdate(DocumentEvent e) {
			isModified = true;
		}
	}

	/**
	 * This method is called when the Available Statements List is clicked.
	 */
	void availableStatementList_Clicked() {
		// JTable.getSelectedRows returns an empty array, not null, when nothing is selected, so
		// Add is enabled on every selection change, deselection included.
		if (availableStatementList.getSelectedRows() != null) {
			addOpt.setEnabled(true);
		}
	}

	/**
	 * This method is called when the Selected Statements List is clicked.
	 */
	void selectedStatementList_Clicked() {
		// Runs on every selection change of the selected table, programmatic ones included, and
		// does nothing when no row is selected. Otherwise it enables the editors and passes the
		// row to setStatementDisplay with compareFlag true, which saves the statement still open
		// before switching.
		int selected = -1;

		if ((selected = selectedStatementList.getSelectedRow()) != -1) {

			removeOpt.setEnabled(true);
			editStr.setEnabled(true);
			for (int i = 0; i < 3; i++) {
				editDate[i].setEnabled(true);
			}
			for (int i = 0; i < 4; i++) {
				editDay[i].setEnabled(true);
			}
			for (int i = 0; i < 3; i++) {
				editDateSec[i].setEnabled(true);
			}
			setStatementDisplay(selected, dhcpStatementList
					.getStatementIndex((String) selectedTableModel.getValueAt(
							selected, 0)), true);
		}
	}

	/**
	 * Displays the statement's data range and update the input panel and its
	 * values.
	 */
	protected boolean setStatementDisplay(int nSelected, int strNewCode,
			boolean compareFlag) {

		// With compareFlag true, choosing the statement already open does nothing. Otherwise the
		// open statement is saved first; if its checks fail, the earlier row is selected again,
		// the new row is deselected and false is returned, leaving the old editor on screen. With
		// compareFlag false the save step is skipped.
		if (compareFlag) {
			if (strNewCode == code) {
				return true;
			}

			// code is -1 only before the first statement has been shown, when there is nothing to
			// save.
			if ((code != -1) && (!addNewStatement(code))) {
				setSelected(strCode);
				selectedStatementList.removeRowSelectionInterval(nSelected,
						nSelected);
				return false;
			}
			// Editors are cleared before the next statement loads, so values from the previous one
			// do not stay in fields that initData leaves untouched.
			resetUIData();
		}

		code = strNewCode;
		strCode = "" + code;
		statement = dhcpStatementList.getStatement(code);

		// strDesc is read from the row at nSelected, so callers must pass the row that holds
		// strNewCode.
		strDesc = (String) selectedTableModel.getValueAt(nSelected, 0);

		nSyntax = statement.getStatementSyntax();

		strPanel = getInputPanel(nSyntax);

		setPanelCaption(strPanel);

		if (statement != null) {
			initData(statement);
		}

		// pack runs before the card is shown so the dialog fits the editor panel that is about to
		// appear.
		pack();
		card.show(panel2, strPanel);
		return true;
	}

	private void setSelected(String strCode) {
		// Finds the row whose statement index equals strCode and selects it. Does nothing when no
		// row holds it, as when the table is empty or strCode is "".
		int row = selectedRowOf(strCode.length() == 0 ? -1 : Integer.parseInt(strCode));
		if (row >= 0)
			selectedStatementList.setRowSelectionInterval(row, row);
	}

	/**
	 * Exits the dialog and shows the list of selected statements.
	 */
	void okButton_Clicked() {
		// Make sure there are no errors in the input for the last statement
		// that was added
		// Check the length of the selectedTabel List if it is zero which means
		// the user hasn't added any statement to the Selected List
		// Don't validate the input for the last statement
		if (selectedTableModel.getRowCount() > 0) {

			// Saves the statement that is showing (code), also when no row is selected, as after
			// a refused switch or a ctrl-click. If validation fails, the dialog stays open and the
			// wait cursor is reset.
			int stmtIndx = code;

			DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
			if (!addNewStatement(stmtIndx)) {
				DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
				// Some error occurred while validating the data
				return;
			}

		}
		// Statements not chosen are deleted only after the open statement has been saved; okFlag
		// then tells the caller to read getDHCPStatements.
		deleteStatementsNotSelected();
		okFlag = true;
		exitDialog();
		DNIPDoc.currentTab.statusBar.update("");
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	}
	
	/**
	 * Deletes every index flagged AVAILABLE, including those hidden by DISCARD. Indices flagged
	 * SELECTED keep their values even when hidden, since displayFlags is not consulted here.
	 */
	private void deleteStatementsNotSelected(){
		for (int i = 0; i < totalStatements; i++) {
			if (availableFlags[i] == AVAILABLE)
				dhcpStatementList.delStatement(i);
		}	
	}

	/**
	 * Reads the editor named by strPanel, checks it, and stores the text as the value of index
	 * strCode in the copy, returning false when a check fails. It also sets code to strCode and
	 * enables OK. A text editor left empty puts its index back to AVAILABLE so OK deletes it; a
	 * filled one is flagged SELECTED only while its row is still in the selected table.
	 */
	protected boolean addNewStatement(int strCode) {
		code = strCode;
		// Read the data from the data text fields
		if (strPanel.equals("panelString")) {
			strData = editStr.getText();
			if (strData.equals("")) {
				// nothing is entered in the string field, so mark the
				// statement as available again
				availableFlags[strCode] = AVAILABLE;
			} else if (selectedRowOf(strCode) >= 0) {
				availableFlags[strCode] = SELECTED;
			}
			
			// Validation runs on empty text too, and its result decides the return. On success the
			// value is wrapped in double quotes unless code is 37, so abc is stored as "abc".
			if((DHCPSubnetUtil.validateStringField(editStr, strData))  != 0){
				return false; 
			}else if(code != 37){
				strData = "\"" + strData + "\"";
			}
			
		}
		if (strPanel.equals("panelFileString")) {
			strData = editStrF.getText();
			if (strData.equals("")) {
				// nothing is entered in the string field, so mark the
				// statement as available again
				availableFlags[strCode] = AVAILABLE;
			} else if (selectedRowOf(strCode) >= 0) {
				availableFlags[strCode] = SELECTED;
			}
			
			// File strings are always wrapped in quotes after they pass validation; initData
			// removes the quotes again.
			if ((DHCPSubnetUtil.validateFileStringField(editStrF, strData)) != 0) {
				return false;
			} else {
				strData = "\"" + strData + "\"";
			}
		}
		
		if (strPanel.equals("panelOmapiKeyCombo")) {
			strData = "" + (String) OmapiKeyOpt.getSelectedItem();
		}		
		if (strPanel.equals("panelCombo")) {
			strData = "" + (String) authOpt.getSelectedItem();
		}
		if (strPanel.equals("panelClientupdateCombo")) {
			strData = "" + (String) clientOpt.getSelectedItem();
		}
		if (strPanel.equals("panel_server_duidCombo")) {
			strData = "" + (String) server_duidOpt.getSelectedItem();
		}

		if (strPanel.equals("panel_db_time_formatCombo")) {
			strData = "" + (String) db_time_formatOpt.getSelectedItem();
		}
		
		if (strPanel.equals("panelInt")) {
			strData = editInt.getText();
			// An empty int field is stored as "0" after its index has been put back to AVAILABLE,
			// so OK still deletes it.
			if (strData.equals("")) {
				// nothing is entered in the field, so mark the statement as
				// available again
				availableFlags[strCode] = AVAILABLE;
				strData = "0";
			} else if (selectedRowOf(strCode) >= 0) {
				availableFlags[strCode] = SELECTED;
			}
			if((DHCPSubnetUtil.validateIntTextField(editInt,strData)) != 0 ){
				// check the range of the
				return false;
			}
		}

		if (strPanel.equals("panelDouble")) {
			strData = editDouble.getText();
			if((DHCPSubnetUtil.validateIntTextField(editDouble,strData)) != 0 ){
				// check the range of the
				return false;
			}
		}
		
		if (strPanel.equals("panelDay")) {
			// Fields 5, 1, 2 and 3 give "5 1/2/3", the form that initData splits again.
			strData = editDay[0].getText() + " " + editDay[1].getText() + "/"
					+ editDay[2].getText() + "/" + editDay[3].getText();
		}
		
		// The words stored here are the ones initData compares against when it sets the buttons.
		if (strPanel.equals("panelBoolean")) {
			if (checkTrue.isSelected()) {
				strData = "True";
			} else {
				strData = "False";
			}
		}

		if (strPanel.equals("panelHardware")) {
			if (checkEther.isSelected()) {
				strData = "Ethernet";
			} else {
				strData = "Token-Ring";
			}
		}

		if (strPanel.equals("panelStyle")) {
			if (checkAdhoc.isSelected()) {
				strData = "ad-hoc";
			} else if (checkInterim.isSelected()) {
				strData = "interim";
			} else {
				strData = "none";
			}
		}

		if (strPanel.equals("panelBoot")) {
			if (checkallow.isSelected()) {
				strData = "allow";
			} else if (checkdeny.isSelected()) {
				strData = "deny";
			} else {
				strData = "ignore";
			}
		}
		
		if (strPanel.equals("panelIPAddr")) {
			strData = editIPAddr.getText();
			// When checkForNull returns false, the index goes back to AVAILABLE and no check runs.
			// Otherwise the all-ones address is refused with a message box, and focus returns to
			// the field before the general address check.
			if (!editIPAddr.checkForNull()) {
				availableFlags[strCode] = AVAILABLE;
			} else {
				if (selectedRowOf(strCode) >= 0)
					availableFlags[strCode] = SELECTED;
				//Stop the user from entering 255.255.255.255
				if (strData.equals("255.255.255.255")){
					DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
							DNIPResources.getDnipString("L3030"),
							DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("ENEWATTR001"));
					errMsg.show();
					editIPAddr.requestFocus();
					return false;
				}
	
				if ((DHCPSubnetUtil.validateAddress(editIPAddr,strData)) != 0) {
					return false;
				}
			}
		}
		
		// Empty parts count as 0, and each part is checked with its unit code. The total is days
		// times 86400 plus hours times 3600 plus minutes times 60 plus seconds, so 1, 2, 3 and 4
		// give 93784. A negative total is refused.
		if (strPanel.equals("panelDateSec")) {
			days = editDateSec[0].getText();
			hours = editDateSec[1].getText();
			minutes = editDateSec[2].getText();
			Secs = editDateSec[3].getText();

			days = days.equals("") ? "0" : days;
			hours = hours.equals("") ? "0" : hours;
			minutes = minutes.equals("") ? "0" : minutes;
			Secs = Secs.equals("") ? "0" : Secs;

			if (days.equals("") || hours.equals("") || minutes.equals("")
					|| Secs.equals("")) {
				availableFlags[strCode] = AVAILABLE;
			}
			
			// Check if field is null or not a number
			if((DHCPSubnetUtil.validateIntTextFieldDate(editDateSec[0],days,DAYS)) != 0 ) {
				// check the range of the
				return false;
			}
			
			if((DHCPSubnetUtil.validateIntTextFieldDate(editDateSec[1],hours,HOURS)) != 0 ) {
				// check the range of the
				return false;
			}
			
			if((DHCPSubnetUtil.validateIntTextFieldDate(editDateSec[2],minutes,MINS)) != 0 ) {
				// check the range of the
				return false;
			}

			if((DHCPSubnetUtil.validateIntTextFieldDate(editDateSec[3],Secs,SECS)) != 0 ) {
				// check the range of the
				return false;
			}

			strData = Long.parseLong(days) * 24 * 3600 + Long.parseLong(hours)
					* 3600 + Long.parseLong(minutes) * 60 + Long.parseLong(Secs)
					+ "";
			
			if (Long.parseLong(strData) < 0) {
				return false;
			} 
			
		}

		if (strData != null) {
			dhcpStatementList.setStatementValue(strCode, strData);
		}

		// Same sum without seconds: 1 day, 2 hours and 3 minutes give 93780, and a negative total
		// is refused.
		if (strPanel.equals("panelDate")) {
			days = editDate[0].getText();
			hours = editDate[1].getText();
			minutes = editDate[2].getText();
			
			days = days.equals("") ? "0" : days;
			hours = hours.equals("") ? "0" : hours;
			minutes = minutes.equals("") ? "0" : minutes;
	
			// Check if field is null or not a number
			if((DHCPSubnetUtil.validateIntTextFieldDate(editDate[0],days,DAYS)) != 0 ) {
				// check the range of the
				return false;
			}
			
			if((DHCPSubnetUtil.validateIntTextFieldDate(editDate[1],hours,HOURS)) != 0 ) {
				// check the range of the
				return false;
			}
			
			if((DHCPSubnetUtil.validateIntTextFieldDate(editDate[2],minutes,MINS)) != 0 ) {
				// check the range of the
				return false;
			}
			
			strData = Long.parseLong(days) * 24 * 3600 + Long.parseLong(hours)
					* 3600 + Long.parseLong(minutes) * 60 + "";
			
			if (Long.parseLong(strData) < 0) {
				return false;
			} 
			
		}

		if (strData != null) {
			dhcpStatementList.setStatementValue(strCode, strData);
		}

		okButton.setEnabled(true);

		if (dhcpStatementList == null) {
			dhcpStatementList = new LinuxStatement(type);
		}

		dhcpStatementList.setStatementValue(strCode, strData);
		
		return true;
	}

	/**
	 * Returns true for every code and sub code.
	 */
	protected boolean validateNewStatement(int code, int subCode) {
		// By default return true;
		return true;
	}

	private boolean validateStringInput() {
		return true;
	}

	/**
	 * Sets the statement object.
	 */
	protected void setStatement(String strData) {
		// A null value also clears strCode; the new Statement is built from the current code,
		// strDesc and nSyntax.
		if (strData == null)
			strCode = "";

		// Create a new object since it is not there
		statement = new Statement(code, strDesc, nSyntax, strData);
	}

	/**
	 * This method is called when the user presses the Cancel Button.
	 */
	void cancelButton_Clicked() {
		// if the user has not modified anything, just exit.
		if (!isModified) {
			strCode = "";
			exitDialog();
			DNIPDoc.currentTab.statusBar.update("");
			return;
		}
		DNIPMessageBox mb = new DNIPMessageBox(DNIPDoc.mainFrame,
				DNIPResources.getDnipString("C19"), "Q010");
		int rc = mb.launch();
		if (rc == DNIPMessageBox.YES) {
			strCode = "";
			exitDialog();
			DNIPDoc.currentTab.statusBar.update("");
		}
	}

	/**
	 * This method is called when the user presses the Help Button.
	 */
	void helpButton_Clicked() {
		// Opens the help page by file name through the inherited showHelp.
		showHelp("Linux_DHCPSettings.html");
	}

	/**
	 * This is called when the add option push button is pressed. It adds the
	 * option currently in Available Options edit box to the Selected Options
	 * list box, and removes it from the Available Options list box.
	 */
	protected void addOpt_Clicked() {
		// Moves every selected available row to SELECTED, walking from the last selected row down
		// so that removing a row does not shift the rows still to be removed. The statement of the
		// first selected row is the one opened afterwards.
		if (availableStatementList == null) {
			return;
		}
		int[] selected = availableStatementList.getSelectedRows();
		if (selected.length == 0) {
			return;
		}

		String newStrStmt = (String) availableTableModel.getValueAt(
				selected[0], 0);
		int newStrCode = dhcpStatementList.getStatementIndex(newStrStmt);

		for (int i = (selected.length - 1); i >= 0; i--) {
			// Don't allow user to add any TSIG key if there is no present in
			// the tree.
			int strCode = dhcpStatementList
					.getStatementIndex((String) availableTableModel.getValueAt(
							selected[i], 0));
			// Index 37 is refused while no key choices were loaded. Rows already moved before
			// reaching it keep their SELECTED flag, and the selected table is redrawn without
			// opening any statement.
			if (strCode == 37 && OmapiKeyOpt.getItemCount() == 0) {
				DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
						DNIPResources.getDnipString("L3030"),
						DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("EDHCP129"));
				b.show();
				displaySelectedList();
				return;

			}
			setStatementFlag(SELECTED, strCode);
			availableTableModel.removeRow(selected[i]);
		}

		// This deselection fires availableStatementList_Clicked, which enables Add, so Add is
		// disabled again below.
		if (availableTableModel.getRowCount() != 0)
			availableStatementList.removeRowSelectionInterval(0,
					availableTableModel.getRowCount() - 1);

		// Opens the first added statement, which first saves the one that was open.
		displaySelectedList(newStrCode);

		addOpt.setEnabled(false);
		okButton.setEnabled(true);
		removeAllOpt.setEnabled(true);
		if (availableTableModel.getRowCount() == 0) {
			addAllOpt.setEnabled(false);
		}
		pack();
		show();
	}

	/**
	 * This is called when the delete option push button is pressed. It adds the
	 * option currently in Selected Options list box to the Available Options
	 * list box, and removes it from the Selected Options list box.
	 */
	protected void removeOpt_Clicked() {
		// Moves the selected rows back to AVAILABLE, bottom up as in addOpt_Clicked, then rebuilds
		// the available table. With rows left, row 0 is selected and, after the editors are
		// cleared, opened without a save; with none left, the string card is shown disabled.
		if (selectedStatementList == null) {
			return;
		}
		int[] selected = selectedStatementList.getSelectedRows();
		if (selected.length == 0) {
			return;
		}

		for (int i = (selected.length - 1); i >= 0; i--) {
			int strCode = dhcpStatementList
					.getStatementIndex((String) selectedTableModel.getValueAt(
							selected[i], 0));
			setStatementFlag(AVAILABLE, strCode);

			selectedTableModel.removeRow(selected[i]);
		}

		// Cleared so that a refused switch afterwards finds no row for setSelected to select
		// again.
		strCode = "";
		displayAvailableList();

		removeOpt.setEnabled(false);
		addAllOpt.setEnabled(true);
		addOpt.setEnabled(false);
		okButton.setEnabled(true);
		pack();
		if (selectedTableModel.getRowCount() == 0) {
			removeAllOpt.setEnabled(false);
			card.show(panel2, "panelString");
			editStr.setEnabled(false);

		} else {
			selectedStatementList.setRowSelectionInterval(0, 0);
			// The selection above may have shown another statement (the table can be sorted).
			resetUIData();
			setStatementDisplay(0,
					dhcpStatementList
							.getStatementIndex((String) selectedTableModel
									.getValueAt(0, 0)), false);
		}

		show();
	}

	/**
	 * This is called when the Add All push button is pressed. It adds all the
	 * statements in Available Statements list box to the Selected Statements
	 * list box, and empties the Available Statements list box.
	 */
	protected void addAllOpt_Clicked() {

		// Flags every available row SELECTED and empties the available table, then opens the
		// statement from its first row, which saves the one open before. Indices hidden by DISCARD
		// have no row, so they stay AVAILABLE.
		int count = availableTableModel.getRowCount();
		if (count == 0) {
			return;
		}

		// displays the first available item after the user clicks on the
		// addAll button.
		int strNewCode = dhcpStatementList
				.getStatementIndex((String) availableTableModel
						.getValueAt(0, 0));

		for (int i = (count - 1); i >= 0; i--) {
			int strCode = dhcpStatementList
					.getStatementIndex((String) availableTableModel.getValueAt(
							i, 0));
			setStatementFlag(SELECTED, strCode);
		}
		removeAllElements(availableStatementList);

		displaySelectedList(strNewCode);
		addOpt.setEnabled(false);
		addAllOpt.setEnabled(false);
		removeAllOpt.setEnabled(true);
		okButton.setEnabled(true);
	}

	protected void removeAllOpt_Clicked() {
		// Returns every selected row to AVAILABLE and shows the disabled string card. code still
		// holds the last opened index, so opening the next statement first saves that one.
		int count = selectedTableModel.getRowCount();

		for (int i = (count - 1); i >= 0; i--) {
			int strCode = dhcpStatementList
					.getStatementIndex((String) selectedStatementList
							.getValueAt(i, 0));
			selectedTableModel.removeRow(i);
			setStatementFlag(AVAILABLE, strCode);

		}
		strCode = "";
		displayAvailableList();

		removeOpt.setEnabled(false);
		removeAllOpt.setEnabled(false);
		addAllOpt.setEnabled(true);
		pack();
		card.show(panel2, "panelString");
		editStr.setEnabled(false);
	}

	/*
	 * Sets the flag of one statement: AVAILABLE when it is in the list of
	 * available statements, SELECTED when it has been added to the list of
	 * selected statements.
	 */
	private void setStatementFlag(int flag, int strCode) {
		availableFlags[strCode] = flag;
	}

	/**
	 * Records DISPLAY or DISCARD for one index, as chosen by initDisplayFlags.
	 */
	private void setDisplayFlag(int flag, int strCode){
		displayFlags[strCode] = flag;
	}

	// The row of the selected table that holds the statement with index stmtCode, or -1.
	private int selectedRowOf(int stmtCode) {
		// The table holds only descriptions, so each row's text is mapped back to an index before
		// it is compared; the first matching row is returned.
		for (int i = 0; i < selectedTableModel.getRowCount(); i++) {
			if (dhcpStatementList.getStatementIndex((String) selectedTableModel.getValueAt(i, 0)) == stmtCode) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Clears the text editors, sets the duration and day fields to 0 and selects True. editStrF,
	 * editSec, the duration-with-seconds fields and the combos are left alone, and initData sets
	 * them for the statement being opened.
	 */
	protected void resetUIData() {
		editStr.setText("");
		editInt.setText("");
		editDouble.setText("");
		editPort.setText("");
		editIPAddr.resetAllFields();
		for (int i = 0; i < 3; i++) {
			editDate[i].setText("0");
		}
		for (int i = 0; i < 4; i++) {
			editDay[i].setText("0");
		}
		editDate[0].setText("0");
		editDate[1].setText("0");
		editDate[2].setText("0");

		checkTrue.setSelected(true);
	}

	/**
	 * Removes rows from the last one down so the indices of rows still to remove stay valid, then
	 * revalidates and repaints the dialog.
	 */
	protected void removeAllElements(DnipTable table) {
		DefaultTableModel tm = (DefaultTableModel) table.getModel();
		for (int i = tm.getRowCount() - 1; i > -1; i--) {
			tm.removeRow(i);
		}

		invalidate();
		validate();
		repaint();
	}

	class SymContainer extends java.awt.event.ContainerAdapter {
		public void componentAdded(java.awt.event.ContainerEvent event) {
			Object object = event.getSource();
			if (object == DlgAddMultiLinuxDHCPStatements.this)
				DlgAddMultiDHCPStatement_ComponentAdded(event);
		}
	}

	void DlgAddMultiDHCPStatement_ComponentAdded(java.awt.event.ContainerEvent event) {
	}

	class SymMouse extends java.awt.event.MouseAdapter {
		public void mouseClicked(java.awt.event.MouseEvent event) {
			Object object = event.getSource();
			if (object == DlgAddMultiLinuxDHCPStatements.this) {
				DlgAddMultiDHCPStatement_mouseClicked(event);
			}
		}
		public void mousePressed(java.awt.event.MouseEvent event) {
			Object object = event.getSource();
			if (object == DlgAddMultiLinuxDHCPStatements.this) {
				DlgAddMultiDHCPStatement_mousePressed(event);
			}
		}
	}
	
	void DlgAddMultiDHCPStatement_mousePressed(java.awt.event.MouseEvent event) {
		
	}
	
	void DlgAddMultiDHCPStatement_mouseClicked(java.awt.event.MouseEvent event) {
	}
}
