/*
 * Runs a modal dialog in which the user moves DHCP option codes between an available table and a
 * selected table, and enters a value for the selected option shown below them. The caller's
 * DHCPOptions are cloned on entry, and every edit goes into that clone, which getDHCPOptions
 * returns. Each code's state lives in availableFlags, or in opt63Flags for option 63 subcodes, and
 * both tables are rebuilt from those arrays. Selecting a row calls setOptionDisplay, which commits
 * the option shown before through addNewOption and validateNewOption, then shows one of ten
 * CardLayout cards chosen by syntax. OK commits the shown option, then deletes every option left
 * in the available state.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.ByteArray;
import com.novell.dnip.dbaccess.DHCPOptionPreference;
import com.novell.dnip.dbaccess.DHCPOptions;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.Option;
import com.novell.dnip.dbaccess.Option43;
import com.novell.dnip.dbaccess.Option63;
import com.novell.dnip.dbaccess.Option78;
import com.novell.dnip.dbaccess.Option79;
import com.novell.dnip.dbaccess.StringData;
import com.novell.dnip.util.DHCPOptionCode;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPOptionCodeSortTool;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.DnipTable;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.HexTextField;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.IntTextField;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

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

/**
* DlgAddMultiDHCPOptions is the dialog box for selecting DHCP options, entering
* option data values and adding selected options to a scope or a static IP address.
*/

public class DlgAddMultiDHCPOptions extends DNIPDialog implements ItemListener
{    
	/**
	 * Entry kinds kept in the type field. addButton_Clicked uses them to choose which entry dialog
	 * the Add button of the list card opens. getInputPanel sets them for the list syntaxes, and
	 * setDataRange sets IPMASK_PAIR for code 21.
	 */
	public static final int TYPE_IPAddress = 1;
	public static final int TYPE_INT = 2;
	public static final int TYPE_IPPAIR = 3;
	public static final int TYPE_STRING = 4;
	public static final int TYPE_OPT79 = 5;

	public static final int	IPMASK_PAIR = 6;
	
	/**
	 * Values for nFrom, set through the second constructor. The code compares nFrom only for
	 * equality. Only FROM_SUBNET changes behaviour: it lets option 1 into the tables.
	 */
	public static final int	FROM_PREFERENCE = 1;
	public static final int	FROM_SUBNET = 2;
	public static final int	FROM_IP = 4;
	
	/**
	 * Per-code states stored in availableFlags and opt63Flags. NOT_SUPPORTED is 0, so any slot
	 * that is never assigned counts as not supported and appears in neither table. That covers
	 * index 0, index 255 and any code without a global preference.
	 */
	int NOT_SUPPORTED= 0;
	int AVAILABLE = 1;
	int SELECTED = 2;
	
	/**
	 * Required multiple for the number of list entries. setDataRange resets it to 1 and sets it to
	 * 2 for codes 21 and 33. validateNewOption rejects a list for those codes whose size is not a
	 * multiple of it.
	 */
	int nMultipleOf = 1;
	
	String strTitle = null;
	String strStatusBar = null;
	String strDATitle = null;
	String strVSITitle = null;
	
	JFrame pFrame;
	/**
	 * Resource strings read once per dialog. strError starts the text of the error message boxes
	 * built in the validation methods.
	 */
	String strIP = DNIPResources.getDnipString("L147");
	String strYes = DNIPResources.getDnipString("C104");
	String strNo = DNIPResources.getDnipString("C105");
	String strError = DNIPResources.getDnipString("L2001");
	String strBlank = " ";
	
	// Different sources of Add DHCP Option dialog
	int	nFrom = FROM_PREFERENCE;
	
	/**
	 * Mask passed to the second constructor. It prefills a new option 1, and validateDHCPOption1
	 * requires the entered mask to stay below it.
	 */
	IPv4Address v4Mask = null;
	
	/**
	 * okFlag becomes true only after OK commits successfully. isModified is set by most list and
	 * text edits, and it decides whether Cancel asks for confirmation.
	 */
	boolean okFlag = false;
	boolean isModified = false;
	
	/**
	 * One GridBagLayout instance is shared by the content pane and several panels. card switches
	 * panel2 between the value cards by the names registered at the end of initUI.
	 */
	GridBagLayout gridbag = new GridBagLayout();
	CardLayout card = new CardLayout();
		
	DnipGroupBox panelString;
	DnipGroupBox panelInt;
	DnipGroupBox panelHex;
	DnipGroupBox panelBoolean;
	DnipGroupBox panelIPAddr;
	DnipGroupBox panelNetBIOS;
	DnipGroupBox panelIPList;	
	
	DnipPanel panel1;
	DnipPanel panel2;
	DnipPanel panel3;
		
	DnipTable availableOptionList;
	DefaultTableModel availableTableModel;
	DnipTable selectedOptionList;
	DefaultTableModel selectedTableModel;
	DnipButton addOpt, removeOpt, addAllOpt, removeAllOpt;
	
	DnipButton okButton;
	DnipButton cancelButton;	
	DnipButton helpButton;
	
	DnipTextField editStr;
	IntTextField editInt;
	HexTextField editHex;
	DnipCheckboxGroup checkGroup;
	DnipRadioButton checkTrue;
	DnipRadioButton checkFalse;	
	IPv4TextField editIPAddr;
	DnipList listData;
	DefaultListModel listDataM;
	
	DnipButton addButton;
	DnipButton deleteButton;
		
	DnipGroupBox panelVSI;
	DnipTable vsiList;
	DefaultTableModel vsiTableModel;
	DnipButton addButtonVSI;
	DnipButton deleteButtonVSI;		
	
	DnipGroupBox panelDA;
	DnipTable daList;

	DnipCheckboxGroup checkGroup78;
	DnipRadioButton umandCheckbox78;
	DnipRadioButton mandCheckbox78;

	DefaultTableModel daTableModel;
	
	DnipButton addButtonDA;
	DnipButton deleteButtonDA;	
	DnipButton updButtonDA;
	
	DnipButton upButtonDA;
	DnipButton downButtonDA;	
	
	DnipGroupBox panel79;
	DnipList listData79;
	DefaultListModel listDataM79;
	DnipCheckboxGroup checkGroup79;
	DnipRadioButton umandCheckbox79;
	DnipRadioButton mandCheckbox79;		
	DnipButton addButton79;
	DnipButton deleteButton79;		
		
	DnipCheckboxGroup checkNodeType;
	DnipRadioButton checkBnode;
	DnipRadioButton checkPnode;
	DnipRadioButton checkMnode;
	DnipRadioButton checkHnode;	
	
	/**
	 * Name of the card now shown in panel2. validateNewOption and initData dispatch on it. Until
	 * the first option is displayed it is null, and validateNewOption then returns false and
	 * clears strCode.
	 */
	String strPanel = null;
	String strValues = DNIPResources.getDnipString("L87");
	String strCaption;
	String strDesc;	
	/**
	 * Code string of the option whose value sits in the cards, such as "6" or "63-12". An empty
	 * string means nothing is waiting to be committed, so addNewOption returns true at once.
	 */
	String strCode = "";
	/**
	 * Output of validateNewOption: the entered value as text, or null when the card is empty. A
	 * null value tells addNewOption to delete the option or subcode.
	 */
	String strData = null;
	
	/**
	 * option holds the Option built from the card for the code shown. option63 collects all option
	 * 63 subcodes, because they are stored together as one option 63; subOption is the subcode
	 * being shown.
	 */
	Option option = null;
	Option63 option63 = null;
	Option subOption = null;
	int subCode;
	int nSyntax;
	/**
	 * Entry vectors for options 43, 78 and 79. Their element order matches the rows of vsiList,
	 * daList and listData79, so removing by row index removes the matching entry.
	 */
	Vector option43s = new Vector();
	Vector option78s = new Vector();
	Vector option79s = new Vector();
	
	/**
	 * code, subCode and nSyntax describe the option on display. nMin and nMax bound the entries
	 * handed to DlgAddInt, and nMaxCount caps how many list entries may be added before Add is
	 * disabled.
	 */
	int code;
	int nMax;
	int nMin;
	int nMaxCount;
	int type;
	
	GlobalPreferences globalPreferences;
	DHCPOptions dhcpOptionList;

	DlgAddIPAddress dlgAddIPAddress = null;
	DlgAddInt dlgAddInt = null;

	/**
	 * availableFlags is indexed by option code 1..254, and opt63Flags by option 63 subcode 5..14.
	 * Each slot holds NOT_SUPPORTED, AVAILABLE or SELECTED.
	 */
	int[] availableFlags = new int[256];	// Main option list
	int[] opt63Flags = new int[15];			// Option63 Sub-list

	/**
	 * Builds the dialog over a copy of dbOptions. globalPList decides which codes are offered;
	 * when it is null, OK stays disabled and the tables stay empty.
	 */
	public DlgAddMultiDHCPOptions ( JFrame parent, GlobalPreferences globalPList, 
								    DHCPOptions dbOptions) 
	{
		super(parent, true);
		initAddDHCPOption(parent, globalPList,dbOptions);
		
		// These adapters forward events to the ComponentAdded and mouse handlers only when the
		// event source is this dialog. The second constructor does not register them.
		SymContainer aSymContainer = new SymContainer();
		addContainerListener(aSymContainer);
		SymMouse aSymMouse = new SymMouse();
		addMouseListener(aSymMouse);
	}

	/* Used when the options are applied to a subnet or an IP address */
	public DlgAddMultiDHCPOptions ( JFrame parent, GlobalPreferences globalPList,
								    DHCPOptions dbOptions, int from, IPv4Address mask) 
	{
		super(parent, true);
		// nFrom and v4Mask are set before initAddDHCPOption. initOptionLists reads nFrom to decide
		// whether option 1 is offered, and the first option displayed may read v4Mask.
		nFrom = from;
		v4Mask = mask;
		initAddDHCPOption( parent, globalPList, dbOptions);
	}

	public boolean isOkClicked()
	{
		// getDHCPOptions returns the working copy whether or not OK was clicked; this flag tells
		// the two cases apart.
		return okFlag;
	}
	
	public DHCPOptions getDHCPOptions()
	{
		return dhcpOptionList;
	}
	
	/**
	* Initializes and setup all the components of This dialog box
	*/
	private void initAddDHCPOption ( JFrame parent, GlobalPreferences dhcpPList,
		     						 DHCPOptions dbOptions) 
	{
		// The order of steps matters. initUI creates the components, initOptionLists fills the
		// tables and shows the first option, and pack sizes the result. setupListeners runs last,
		// so the row selection made while filling the tables fires no handler and commits nothing.
		pFrame = parent;
		globalPreferences = dhcpPList;
		// The dialog works on a copy, so Cancel leaves the caller's options as they were. The clone is
		// parsed from the bytes, so each of its options is given the syntax of the caller's option,
		// as the panels show and store values by it.
		dhcpOptionList = dbOptions == null ? null : (DHCPOptions) dbOptions.clone();
		// Tags 1..254 are copied. A null dbOptions leaves dhcpOptionList null until
		// initOptionLists replaces it with an empty DHCPOptions.
		for (int tag = 1; dhcpOptionList != null && tag < 255; tag++)
			if (dbOptions.getOption(tag) != null && dhcpOptionList.getOption(tag) != null)
				dhcpOptionList.getOption(tag).setOptionSyntax(dbOptions.getOption(tag).getOptionSyntax());
		
		// subCode 0 means no option 63 subcode has been chosen yet.
		subCode = 0;
		
		initUI();

		// The wait cursor covers the table build, which loops over every code and looks each one
		// up in the preferences.
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
		initOptionLists();
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
		
		setTitle(strTitle);
		setResizable(false);
		
		pack();
		
		setupListeners();
	}
	
	/**
	* initUI - initialize UI components
	*/
	protected void initUI()
	{
		// Builds three stacked areas on the content pane: panel1 with the two option tables and
		// the move buttons, panel2 holding the value cards, and panel3 with OK, Cancel and Help.
		// Only construction and layout happen here; no data is loaded and no listener is attached.
		getContentPane().setLayout( gridbag );
		
		int xIndex = 0;
		int yIndex = 0;
		int labelOption = GridBagConstraints.NORTHWEST;
		double wx = 1.0;
		double wy = 1.0;
		
		int nWidth = 1;
		int nHeight = 1;
		
		int dataHeight = 100;
		
		strTitle = DNIPResources.getDnipString("C19");
		strStatusBar = DNIPResources.getDnipString("C20");
		strDATitle = DNIPResources.getDnipString("DHCPOPT78");
		strVSITitle = DNIPResources.getDnipString("DHCPOPT43");
		
		// Shows the dialog's status text in the current tab's status bar. OK and Cancel clear it
		// when the dialog closes.
		DNIPDoc.currentTab.statusBar.update(strStatusBar);
		
		panel1 = new DnipPanel();
		panel1.setLayout(gridbag);
		
		panel2 = new DnipPanel();
		panel2.setLayout(card);
		
		// Option selection lists
		DnipLabel label1 = new DnipLabel (DNIPResources.getDnipString("L86"));
		
		String[] strHeader1 = new String[2];
		strHeader1[0] = DNIPResources.getDnipString("L73");
		strHeader1[1] = DNIPResources.getDnipString("L71");

		// Column 0 holds the description and column 1 holds the code as text. Both option tables
		// sort column 1 with DNIPOptionCodeSortTool.
		availableOptionList = new DnipTable((Object[][])null, strHeader1);
		availableOptionList.setSortingTools(1, new DNIPOptionCodeSortTool());
		availableTableModel = (DefaultTableModel)availableOptionList.getModel();
		JScrollPane scrollpaneAvailable = JTable.createScrollPaneForTable(availableOptionList);
		scrollpaneAvailable.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpaneAvailable.setPreferredSize(new Dimension(190, 150));
		
		DnipLabel label2 = new DnipLabel (DNIPResources.getDnipString("L83"));
		
		String[] strHeader2 = new String[2];
		strHeader2[0] = DNIPResources.getDnipString("L73");
		strHeader2[1] = DNIPResources.getDnipString("L71");

		selectedOptionList = new DnipTable((Object[][])null, strHeader2);
		selectedOptionList.setSortingTools(1, new DNIPOptionCodeSortTool());
		selectedTableModel = (DefaultTableModel)selectedOptionList.getModel();
		JScrollPane scrollpaneSelected = JTable.createScrollPaneForTable(selectedOptionList);
		scrollpaneSelected.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpaneSelected.setPreferredSize(new Dimension(190, 150));			
		
		addOpt = new DnipButton(DNIPResources.getDnipString("L1000"));
		removeOpt = new DnipButton(DNIPResources.getDnipString("L1002"));
		addAllOpt = new DnipButton(DNIPResources.getDnipString("L1001"));
		removeAllOpt = new DnipButton(DNIPResources.getDnipString("L1003"));

		// Grid columns in panel1: the available table spans 0-1, the button column is 2, and the
		// selected table spans 3-4. Both tables span five rows below the labels.
		xIndex = 0;
		yIndex = 0;
		nWidth = 2;
		nHeight = 1;
		DNIPUtility.constrain( panel1, label1,xIndex,yIndex,nWidth,nHeight,1,labelOption,
		                   	   wx,wy,0,0,0,0);
		
		xIndex = 3;
		DNIPUtility.constrain( panel1, label2,xIndex,yIndex,nWidth,nHeight,1,labelOption,
		                   	   wx,wy,0,5,0,5);

		xIndex = 0;
		yIndex = 1;
		nWidth = 2;
		nHeight = 5;
		DNIPUtility.constrain( panel1, scrollpaneAvailable, xIndex,yIndex,nWidth,nHeight,1, labelOption,
							  wx,wy,5,0,0,0);
		
		xIndex = 3;
		DNIPUtility.constrain(panel1, scrollpaneSelected, xIndex,yIndex,nWidth,nHeight,1,labelOption,
		                     wx,wy,5,0,0,0);

		DnipPanel optButtonPanel = new DnipPanel();
		optButtonPanel.setLayout(new GridLayout(4, 1, 5, 5));
		optButtonPanel.add(addOpt);
		optButtonPanel.add(removeOpt);
		optButtonPanel.add(addAllOpt);
		optButtonPanel.add(removeAllOpt);
		
		xIndex = 2;
		yIndex = 1;
		nWidth = 1;
		nHeight = 1;
		
		DNIPUtility.constrain( panel1, optButtonPanel,xIndex,yIndex,nWidth,nHeight,0,GridBagConstraints.CENTER,
		                   	   wx,wy,5,5,5,5);
		
		// Resize the add, remove, add all and remove all buttons
		Dimension addOptD = addOpt.getPreferredSize();
		// Gives all four move buttons the widest width and the tallest height among their
		// preferred sizes.
		Dimension remOptD = removeOpt.getPreferredSize();
		Dimension addAllOptD = addAllOpt.getPreferredSize();
		Dimension remAllOptD = removeAllOpt.getPreferredSize();
		Dimension optD = new Dimension(Math.max(addOptD.width, remOptD.width),
								      Math.max(addOptD.height, remOptD.height) );
		if (addAllOptD.width > optD.width)
			optD.width = addAllOptD.width;
		
		if (addAllOptD.height > optD.height)
			optD.height = addAllOptD.height;	
		
		if (remAllOptD.width > optD.width)
			optD.width = remAllOptD.width;
		
		if (remAllOptD.height > optD.height)
			optD.height = remAllOptD.height;		
		
		addOpt.setPreferredSize(optD);
		removeOpt.setPreferredSize(optD);
		addAllOpt.setPreferredSize(optD);
		removeAllOpt.setPreferredSize(optD);
		
		// String input
		
		panelString = new DnipGroupBox(strValues);
		// Each value card is a DnipGroupBox captioned later by setPanelCaption. An empty DnipPanel
		// in row 1 fills the space below the input.
		panelString.setLayout( gridbag );
		
		editStr = new DnipTextField(27);	
		
		DNIPUtility.constrain( panelString, editStr, 0,0,1,1,2,GridBagConstraints.NORTHWEST,
							  1.0, 1.0,10,10,0,10);
		
		DNIPUtility.constrain( panelString, new DnipPanel(), 0,1,1,1,1,GridBagConstraints.NORTHWEST,
							  1.0, 1.0,0,5,0,0);

		// Integer input
		
		panelInt = new DnipGroupBox(strValues);
		panelInt.setLayout( gridbag );		
	
		editInt = new IntTextField(27);		
		
		DNIPUtility.constrain( panelInt, editInt, 0,0,1,1,2,GridBagConstraints.NORTHWEST,
							   1.0, 1.0,10,10,0,10);
		
		DNIPUtility.constrain( panelInt, new DnipPanel(), 0,1,1,1,1,GridBagConstraints.NORTHWEST,
							  1.0, 1.0,0,5,0,0);
		
		// Hex input
		
		panelHex = new DnipGroupBox(strValues);
		panelHex.setLayout( gridbag );		
	
		editHex = new HexTextField(27);		
		
		DNIPUtility.constrain( panelHex, editHex, 0,0,1,1,2,GridBagConstraints.NORTHWEST,
							   1.0, 1.0,10,10,0,10);
		
		DNIPUtility.constrain( panelHex, new DnipPanel(), 0,1,1,1,1,GridBagConstraints.NORTHWEST,
							  1.0, 1.0,0,5,0,0);
		
		// Boolean input
		
		panelBoolean = new DnipGroupBox(strTitle);
		// validateNewOption turns checkTrue's state into "True" or "False", and initData selects
		// checkTrue or checkFalse from the stored text.
		panelBoolean.setLayout( gridbag );
			
		checkGroup = new DnipCheckboxGroup();
		checkTrue = new DnipRadioButton(DNIPResources.getDnipString("C100"),checkGroup,true);
		checkFalse = new DnipRadioButton(DNIPResources.getDnipString("C101"),checkGroup,false);
				
		DnipPanel bPanel = new DnipPanel();
		bPanel.setLayout( gridbag );
	
		DNIPUtility.constrain( bPanel, checkTrue, 0,0,1,1,2,GridBagConstraints.NORTHWEST,1.0, 1.0,0,5,0,0);
	
		DNIPUtility.constrain( bPanel, checkFalse, 0,1,1,1,2,GridBagConstraints.NORTHWEST,1.0, 1.0,0,5,0,0);
			
		DNIPUtility.constrain( panelBoolean, bPanel, 0,1,1,1,2,GridBagConstraints.NORTHWEST,1.0, 1.0,10,10,0,0);
		
		DNIPUtility.constrain( panelBoolean, new DnipPanel(), 0,1,1,1,1,GridBagConstraints.NORTHWEST,
									1.0, 1.0,0,0,0,0);
		
		// IP address input
		
		panelIPAddr = new DnipGroupBox(strValues);
		panelIPAddr.setLayout( gridbag );		
	
		editIPAddr = new IPv4TextField();		
		
		DNIPUtility.constrain( panelIPAddr, editIPAddr, 0,0,1,1,0, GridBagConstraints.NORTHWEST,
							  1.0, 1.0,10,5,0,5);
		
		DNIPUtility.constrain( panelIPAddr, new DnipPanel(), 0,1,1,1,1,GridBagConstraints.NORTHWEST,
							   1.0, 1.0,0,0,0,0);
		
		// List input
		
		panelIPList = new DnipGroupBox(strTitle);
		panelIPList.setLayout( gridbag );
		
		listData = new DnipList(4, true);		
		listDataM = (DefaultListModel)listData.getModel();
		JScrollPane listDataSP = new JScrollPane(listData);
		
		addButton = new DnipButton(DNIPResources.getDnipString("L16"));
		deleteButton = new DnipButton(DNIPResources.getDnipString("L17"));
		
		DNIPUtility.constrain( panelIPList, listDataSP, 0,0,1,1,1,GridBagConstraints.CENTER,
							   1.0, 1.0,10,10,5,10);
		
		DnipPanel buttonPanel = new DnipPanel();
		buttonPanel.setLayout( new GridLayout(1,2,20,10));
		buttonPanel.add(addButton);
		buttonPanel.add(deleteButton);
		
		DNIPUtility.constrain( panelIPList, buttonPanel, 0,1,1,1,0,GridBagConstraints.CENTER,
							   1.0, 1.0,10,0,10,0);		
		
		// Resize the add and delete buttons
		Dimension addD = addButton.getPreferredSize();
		Dimension delD = deleteButton.getPreferredSize();
		Dimension d = new Dimension(Math.max(addD.width, delD.width),
								     Math.max(addD.height, delD.height) );
		addButton.setPreferredSize(d);
		deleteButton.setPreferredSize(d);

		// Option 79 input
		
		panel79 = new DnipGroupBox(strTitle);
		// Option 79 has its own list, mandatory radios and Add/Delete buttons. The entries of
		// listData79 mirror option79s one to one.
		panel79.setLayout( gridbag );
		
		listData79 = new DnipList(4, true);		
		listDataM79 = (DefaultListModel)listData79.getModel();
		JScrollPane listDataSP79 = new JScrollPane(listData79);
		listDataSP79.setBorder(new BevelBorder(BevelBorder.LOWERED));
		listDataSP79.setPreferredSize(new Dimension(320, dataHeight));
		
		addButton79 = new DnipButton(DNIPResources.getDnipString("L16"));
		deleteButton79 = new DnipButton(DNIPResources.getDnipString("L17"));

		checkGroup79 = new DnipCheckboxGroup();	
		mandCheckbox79 = new DnipRadioButton(DNIPResources.getDnipString("L361a"),checkGroup79,true);
		umandCheckbox79 = new DnipRadioButton(DNIPResources.getDnipString("L361b"),checkGroup79,false);
		
		DNIPUtility.constrain( panel79, mandCheckbox79, 0,0,1,1,0, GridBagConstraints.NORTHWEST,
							   1.0, 0.0,0,0,0,0);

		DNIPUtility.constrain( panel79, umandCheckbox79, 1,0,1,1,0, GridBagConstraints.NORTHWEST,
							   1.0,0.0,0,0,0,0);
							
		DNIPUtility.constrain( panel79, listDataSP79, 0,1,5,1,2,GridBagConstraints.NORTHWEST,
							   1.0, 1.0,5,5,5,5);
		
		DNIPUtility.constrain( panel79, addButton79, 0,2,1,1,0,GridBagConstraints.NORTHEAST,
							   1.0, 1.0,5,5,5,5);

		DNIPUtility.constrain( panel79, deleteButton79, 1,2,1,1,0,GridBagConstraints.NORTHWEST,
							   1.0,1.0,5,5,5,5);
								
		// Resize the add and delete buttons
		Dimension addD79 = addButton79.getPreferredSize();
		Dimension delD79 = deleteButton79.getPreferredSize();
		Dimension d79 = new Dimension(Math.max(addD79.width, delD79.width),
								     Math.max(addD79.height, delD79.height) );
		addButton79.setPreferredSize(d79);
		deleteButton79.setPreferredSize(d79);			
		 
		
		// Vendor specific information (option 43) input
		
		panelVSI = new DnipGroupBox(strVSITitle);
		// Vendor rows hold a key and a data value, mirroring option43s. Sorting is disabled, so a
		// row index stays equal to the index of its vector element.
		panelVSI.setLayout( gridbag );
		
		String[] strHeader3 = new String[2];
		strHeader3[0] = DNIPResources.getDnipString("L511");
		strHeader3[1] = DNIPResources.getDnipString("L512");

		vsiList = new DnipTable((Object[][])null, strHeader3);
		vsiList.disableColumnSorting();
		vsiTableModel = (DefaultTableModel)vsiList.getModel();
		vsiList.setPreferredScrollableViewportSize(new Dimension(420, dataHeight));
		JScrollPane scrollpaneVSI = JTable.createScrollPaneForTable(vsiList);
		scrollpaneVSI.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpaneVSI.setPreferredSize(new Dimension(420, dataHeight));
		
		addButtonVSI = new DnipButton(DNIPResources.getDnipString("L16"));
		deleteButtonVSI = new DnipButton(DNIPResources.getDnipString("L17"));
		
		DNIPUtility.constrain( panelVSI, scrollpaneVSI, 0,0,5,2,1,GridBagConstraints.NORTHWEST,
							   1.0, 1.0,5,5,5,5);
		
		DNIPUtility.constrain( panelVSI, addButtonVSI, 1,2,1,1,2,GridBagConstraints.CENTER,
							   1.0,1.0, 5,80,5,20);

		DNIPUtility.constrain( panelVSI, deleteButtonVSI, 2,2,1,1,2,GridBagConstraints.CENTER,
							   1.0,1.0, 5,20,5,80);

		// Directory agent (option 78) input
		
		panelDA = new DnipGroupBox(strDATitle);
		// daList shows one address column per Option78 in option78s. Sorting is disabled here too,
		// so Up, Down, Update and Delete can use row indexes directly on option78s.
		panelDA.setLayout( gridbag );
		
		String[] strHeader4 = new String[1];
		strHeader4[0] = DNIPResources.getDnipString("L360");

		daList = new DnipTable((Object[][])null, strHeader4);
		daList.disableColumnSorting();

		daTableModel = (DefaultTableModel)daList.getModel();
		daList.setPreferredScrollableViewportSize(new Dimension(320, dataHeight));
		JScrollPane scrollpaneDA = JTable.createScrollPaneForTable(daList);
		scrollpaneDA.setBorder(new BevelBorder(BevelBorder.LOWERED));
		
		scrollpaneDA.setPreferredSize(new Dimension(320, dataHeight));
		
		addButtonDA = new DnipButton(DNIPResources.getDnipString("L16"));
		deleteButtonDA = new DnipButton(DNIPResources.getDnipString("L17"));
		updButtonDA = new DnipButton(DNIPResources.getDnipString("L18"));
		upButtonDA = new DnipButton(DNIPResources.getDnipString("L38"));
		downButtonDA = new DnipButton(DNIPResources.getDnipString("L39"));
		checkGroup78 = new DnipCheckboxGroup();	
		mandCheckbox78 = new DnipRadioButton(DNIPResources.getDnipString("L361a"),checkGroup78,true);
		umandCheckbox78 = new DnipRadioButton(DNIPResources.getDnipString("L361b"),checkGroup78,false);
		
		DNIPUtility.constrain( panelDA, mandCheckbox78, 0,0,1,1,0, GridBagConstraints.NORTHWEST,
							   1.0, 0.0,0,0,0,0);

		DNIPUtility.constrain( panelDA, umandCheckbox78, 1,0,1,1,0, GridBagConstraints.NORTHWEST,
							   1.0,0.0,0,0,0,0);		
		
		DNIPUtility.constrain( panelDA, scrollpaneDA, 0,1,5,2,1,GridBagConstraints.NORTHWEST,
							   1.0, 1.0,5,5,5,5);
		
		DNIPUtility.constrain( panelDA, addButtonDA, 0,3,1,1,2,GridBagConstraints.NORTHWEST,
							   1.0,1.0,5,5,5,5);

		DNIPUtility.constrain( panelDA, deleteButtonDA, 1,3,1,1,2,GridBagConstraints.NORTHWEST,
							   1.0,1.0,5,5,5,5);

		DNIPUtility.constrain( panelDA, updButtonDA, 2,3,1,1,2,GridBagConstraints.NORTHWEST,
							   1.0,1.0,5,5,5,5);
		
		DNIPUtility.constrain( panelDA, upButtonDA, 3,3,1,1,2,GridBagConstraints.NORTHWEST,
							   1.0,1.0,5,5,5,5);

		DNIPUtility.constrain( panelDA, downButtonDA, 4,3,1,1,2,GridBagConstraints.NORTHWEST,
							   1.0,1.0,5,5,5,5);		
		
		// NetBIOS node type input
		
		panelNetBIOS = new DnipGroupBox(strTitle);
		// Four node-type radios. validateNewOption stores 1, 2, 4 or 8 for them in the order they
		// are added here, and initData maps those values back.
		panelNetBIOS.setLayout( gridbag );
			
		checkNodeType = new DnipCheckboxGroup();
		
		checkBnode = new DnipRadioButton(DNIPResources.getDnipString("DHCPBN"),checkNodeType,true);
		
		checkPnode = new DnipRadioButton(DNIPResources.getDnipString("DHCPPN"),checkNodeType,false);
		
		checkMnode = new DnipRadioButton(DNIPResources.getDnipString("DHCPMN"),checkNodeType,false);
		
		checkHnode = new DnipRadioButton(DNIPResources.getDnipString("DHCPHN"),checkNodeType,false);
				
		DnipPanel nbPanel = new DnipPanel();
		nbPanel.setLayout( gridbag );
	
		DNIPUtility.constrain( nbPanel, checkBnode, 0,1,1,1,2,GridBagConstraints.NORTHWEST,
							   1.0, 1.0,0,5,0,0);
		
		DNIPUtility.constrain( nbPanel, checkPnode, 0,2,1,1,2,GridBagConstraints.NORTHWEST,
							   1.0, 1.0,0,5,0,0);
		
		DNIPUtility.constrain( nbPanel, checkMnode, 0,3,1,1,2,GridBagConstraints.NORTHWEST,
							   1.0, 1.0,0,5,0,0);
		
		DNIPUtility.constrain( nbPanel, checkHnode, 0,4,1,1,2,GridBagConstraints.NORTHWEST,
							   1.0, 1.0,0,5,0,0);
		DNIPUtility.constrain( panelNetBIOS, nbPanel, 0,0,1,1,2,GridBagConstraints.NORTHWEST,
							    1.0, 1.0,10,10,0,0);
		
		DNIPUtility.constrain( panelNetBIOS, new DnipPanel(), 0,1,1,1,1,GridBagConstraints.NORTHWEST,
									1.0, 1.0,0,0,0,0);
		
	    // The names registered here are the strings that strPanel, getInputPanel and
	    // setPanelCaption use. card.show does nothing for a name that was never registered.
	    panel2.add("panelString", panelString);
		panel2.add("panelInt", panelInt);
		panel2.add("panelHex", panelHex);
		panel2.add("panelBoolean", panelBoolean);
		panel2.add("panelIPAddr", panelIPAddr);
		panel2.add("panelIPList", panelIPList);	
		panel2.add("panel79", panel79);
		panel2.add("panelVSI", panelVSI);
		panel2.add("panelDA", panelDA);
		panel2.add("panelNetBIOS", panelNetBIOS);
		
		// Dialog buttons
		
		panel3 = new DnipPanel();
		panel3.setLayout( gridbag );
	
		okButton = new DnipButton(DNIPResources.getDnipString("L13"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
		helpButton = new DnipButton(DNIPResources.getDnipString("L14"));
		
		DNIPUtility.constrain( panel3, okButton, 0,0,1,1,2,GridBagConstraints.NORTHWEST,
							    1.0, 1.0,5,5,5,5);
		
		DNIPUtility.constrain( panel3, cancelButton, 1,0,1,1,2,GridBagConstraints.NORTHWEST,
							    1.0, 1.0,5,5,5,5);

		DNIPUtility.constrain( panel3, helpButton,2,0,1,1,2,GridBagConstraints.NORTHWEST,
							    1.0, 1.0,5,5,5,5);
		//Panel 1
		DNIPUtility.constrain( getContentPane(), panel1, 0,0,1,2,1,GridBagConstraints.NORTHWEST,
							   1.0, 1.0,5,5,5,5);

		//Panel 2
		DNIPUtility.constrain( getContentPane(), panel2, 0,2,1,2,1,GridBagConstraints.NORTHWEST,
							  1.0, 1.0,5,5,0,5);
		
		//Panel 3
		DNIPUtility.constrain( getContentPane(), panel3, 0,4,1,1,1,GridBagConstraints.NORTHWEST,
							   1.0, 1.0,0,5,0,5);
			}
	
	/**
	 * Writes the radio state straight into option 78 or 79 as already stored in dhcpOptionList,
	 * where validateNewOption reads it back. If that option is not stored yet, nothing is written,
	 * and validateNewOption later starts from mandatory 1.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Option opt;
		Object source = e.getSource();

		if (source == mandCheckbox78)
		{
			opt = null;
			if (dhcpOptionList != null)
			{
				opt = dhcpOptionList.getOption(78);
			}
			if (opt != null)
			{
				if (mandCheckbox78.isSelected())
				{
					// 1 marks the option mandatory and 0 not mandatory, the same values
					// validateNewOption and createOption78 copy.
					opt.mandatory = 1;
				}
				else
				{
					opt.mandatory = 0;
				}
				dhcpOptionList.setOption(opt);
				isModified = true;
			}
		}
		if (source == mandCheckbox79)
		{
			opt = null;
			if (dhcpOptionList != null)
			{				
				opt = dhcpOptionList.getOption(79);
			}
			if (opt != null)
			{
				if (mandCheckbox79.isSelected())
				{
					opt.mandatory = 1;
				}
				else
				{
					opt.mandatory = 0;
				}
				dhcpOptionList.setOption(opt);
				isModified = true;
			}
		}		
	}
	
	/**
	* setupListeners - setup for all event listeners
	*/
	void setupListeners()
	{
		//Add Listeners
		availableOptionList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e) 
				{ 
					// Enables Add whenever the available selection changes.
					availableOptionList_Clicked();
				}
			});
			
		selectedOptionList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e) 
				{ 
					// Selecting a selected-table row displays that option, committing the option
					// shown before it.
					selectedOptionList_Clicked();
				}
			});
			
		// Most button handlers below set isModified before delegating. This one does not, and
		// neither do the OK, Cancel, Help and table-selection handlers.
		addOpt.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					addOpt_Clicked();
				}
			});
			
		removeOpt.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;			
					removeOpt_Clicked(); 
				}
			});
			
		addAllOpt.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;			
					addAllOpt_Clicked(); 
				}
			});
			
		removeAllOpt.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;		
					removeAllOpt_Clicked(); 
				}
			});

		listData.addListSelectionListener( new ListSelectionListener(){
			public void valueChanged( ListSelectionEvent e ){
				// Delete is enabled only while a list entry is selected.
				if (listData.getSelectedIndex() >= 0) {
					deleteButton.setEnabled(true);
				}
				else{
					deleteButton.setEnabled(false);
				}
			}
		});

		listData79.addListSelectionListener( new ListSelectionListener(){
			public void valueChanged( ListSelectionEvent e ){
				if (listData79.getSelectedIndex() >= 0) {
					deleteButton79.setEnabled(true);
				}
				else{
					deleteButton79.setEnabled(false);
				}
			}
		});
	
		okButton.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					okButton_Clicked(); 
				}
			});
			
		cancelButton.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					cancelButton_Clicked();
				}
			});
			
		helpButton.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					helpButton_Clicked();
				}
			});
			
		addButton.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;		
					addButton_Clicked(); 
				}
			});
			
		deleteButton.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;		
					deleteButton_Clicked(); 
				}
			});
			
		addButton79.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;		
					addButton79_Clicked(); 
				}
			});
			
		deleteButton79.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;		
					deleteButton79_Clicked(); 
				}
			});
			
		//Add Text Change Listeners

		editStr.getDocument().addDocumentListener(new TextChangedListener() );
		editInt.getDocument().addDocumentListener(new TextChangedListener() );

		editHex.getDocument().addDocumentListener(new TextChangedListener() );
			
		//Add Listeners for VSI dialog

		deleteButtonVSI.setEnabled(false);
		// Vendor Delete stays disabled until a row is selected.
		vsiList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e) 
				{ 
					if (vsiList.getSelectedRowCount() > 0)
					{
						deleteButtonVSI.setEnabled(true);
					}
					else
					{
						deleteButtonVSI.setEnabled(false);
					}
				}
			});		
			
			addButtonVSI.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;		
					addButtonVSI_Clicked(); 
				}
			});
			
			deleteButtonVSI.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;		
					deleteButtonVSI_Clicked(); 
				}
			});
			
		// Add Listeners for option78
		
		deleteButtonDA.setEnabled(false);
		updButtonDA.setEnabled(false);
		upButtonDA.setEnabled(false);
		downButtonDA.setEnabled(false);
			
		daList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e) 
				{
					// All four row buttons need a selection, and Up and Down also need at least
					// two rows.
					if (daList.getSelectedRowCount() > 0)
					{
						deleteButtonDA.setEnabled(true);
						updButtonDA.setEnabled(true);
						
						if (daTableModel.getRowCount() > 1)
						{
							upButtonDA.setEnabled(true);
							downButtonDA.setEnabled(true);
						}
						else
						{
							upButtonDA.setEnabled(false);
							downButtonDA.setEnabled(false);
						}
					}
					else
					{
						deleteButtonDA.setEnabled(false);
						updButtonDA.setEnabled(false);
						upButtonDA.setEnabled(false);
						downButtonDA.setEnabled(false);
					}
				}
			});
			
		addButtonDA.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;				
					addButtonDA_Clicked(); 
				}
			});
			
		deleteButtonDA.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;				
					deleteButtonDA_Clicked(); 
				}
			});
			
		updButtonDA.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;			
					updButtonDA_Clicked(); 
				}
			});
			
		upButtonDA.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;			
					upButtonDA_Clicked(); 
				}
			});
			
		downButtonDA.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					isModified = true;			
					downButtonDA_Clicked(); 
				}
			});

		// Only the mandatory radios are watched. itemStateChanged reads their current selection,
		// so a change on either side updates the flag.
		mandCheckbox78.addItemListener(this);
		mandCheckbox79.addItemListener(this);

		//Handle Window Closing in dialog
		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) 
			{
				// Closing the window takes the same path as Cancel, including the confirmation
				// when something changed.
				cancelButton_Clicked();
        	}
		});
	
		//Set the default button when no button has focus
		if (okButton.isEnabled())
			setDefaultButton(okButton);
		else
			setDefaultButton(cancelButton);
	}

	/**
	* initOptionLists - initializes the available and selected option list
	*/
	public void initOptionLists()
	{
		// Sets each code's flag from the preferences and the working copy: a code with a global
		// preference becomes SELECTED if the copy holds it, otherwise AVAILABLE. Then both tables
		// are drawn, the buttons are enabled to match, and the first selected row is shown without
		// committing anything.
		int listCount = 0;
		
		int i;
		DHCPOptionUtil.getNotSupportedOptionArray();		
		
		// Check if the preference list is valid
		if (globalPreferences == null)
		{
			// Without preferences no code can be flagged, so OK is disabled and the tables stay
			// empty.
			okButton.setEnabled(false);
			return;
		}
		for (i=1; i<255; i++)
		{
			// Option 1 is offered only when nFrom is FROM_SUBNET. Every other code is checked
			// against DHCPOptionUtil's unsupported set.
			if (i==1)
			{
				if (nFrom != FROM_SUBNET)
				{
					availableFlags[i] = NOT_SUPPORTED;
					continue;
				}
			}
			else if (DHCPOptionUtil.isOptionNotSupported(i))
			{
				availableFlags[i] = NOT_SUPPORTED;
				continue;
			}
			Option option = null;
			if (dhcpOptionList != null)
			{
				option = dhcpOptionList.getOption(i);
			}
			else
			{
				// A null working copy is replaced by an empty DHCPOptions here, so later code can
				// call getOption and setOption on it.
				dhcpOptionList = new DHCPOptions();
			}
			DHCPOptionPreference dhcpPrefObj = globalPreferences.getDHCPOption(i);
			if (dhcpPrefObj != null)
			{
				if (option == null)
				{
					availableFlags[i] = AVAILABLE;
				}
				else
				{
					availableFlags[i] = SELECTED;
				}
				// Option 63 also gets per-subcode flags. Its main flag only needs to be nonzero;
				// the table rows and deletion on OK follow opt63Flags.
				if (i == 63)
				{
					initOption63Flags(option);
				}
			}
		}

		displayAvailableList();

		displaySelectedList();

		listCount = selectedTableModel.getRowCount();
		
		if(availableTableModel.getRowCount() > 0)
		{
			addOpt.setEnabled(true);
			addAllOpt.setEnabled(true);
		}
		else
		{
			addOpt.setEnabled(false);
			addAllOpt.setEnabled(false);
		}
		// Shows row 0 with compareFlag false, since no earlier card holds anything to commit. With
		// no selected options, OK is disabled.
		if(listCount > 0)
		{
			selectedOptionList.setRowSelectionInterval(0, 0);
			setOptionDisplay(0, (String)selectedTableModel.getValueAt(0, 1), false);
			
			removeOpt.setEnabled(true);
			removeAllOpt.setEnabled(true);
			editStr.setEnabled(true);
		}
		else
		{
			editStr.setEnabled(false);
			removeAllOpt.setEnabled(false);
			removeOpt.setEnabled(false);
			okButton.setEnabled(false);
		}
	}

	/**
	 * Rebuilds the available table from the flags rather than editing rows, so it always matches
	 * availableFlags and opt63Flags. Option 63 adds one row per available subcode, and the rows
	 * are sorted by code at the end.
	 */
	protected void displayAvailableList()
	{
		removeAllElements(availableOptionList);
		int i;
		for(i = 1; i < 255; i++)
		{
			if(availableFlags[i] != NOT_SUPPORTED)
			{
				if(i == 63)
				{
					displayOption63(availableOptionList, AVAILABLE);
				}
				else if(availableFlags[i] == AVAILABLE)
				{
					strDesc = getDisplayDescString(i);
					Vector rowData = new Vector();
					rowData.addElement(strDesc);
					rowData.addElement(i + "");
					availableTableModel.addRow(rowData);
				}
			}
		}
		availableOptionList.sortByColumn();
	}
	
	/**
	 * Rebuilds the selected table, then selects and shows the row holding strNewCode, or row 0 if
	 * that code is not found. setOptionDisplay runs with compareFlag true, so the option shown
	 * before is committed first, and the row is selected only if that succeeds.
	 */
	protected void displaySelectedList(String strNewCode)
	{
		displaySelectedList();
		int nSelected = 0;
		if(strNewCode != null)
		{
			int nRowCount = selectedOptionList.getRowCount();
			for(int i = 0; i < nRowCount; i++)
			{
				if(!strNewCode.equals(selectedOptionList.getValueAt(i,1)))
					continue;
				nSelected = i;
				break;
			}

			if(setOptionDisplay(nSelected, strNewCode, true))
				selectedOptionList.setRowSelectionInterval(nSelected, nSelected);
		}
	}
	
	/**
	 * Same rebuild for the SELECTED state. Emptying the table drops any row selection, so callers
	 * select a row again afterwards.
	 */
	protected void displaySelectedList()
	{
		removeAllElements(selectedOptionList);
		for(int i = 1; i < 255; i++)
		{
			if(availableFlags[i] != NOT_SUPPORTED)
			{
				if(i == 63)
				{
					displayOption63(selectedOptionList, SELECTED);
				}
				else if(availableFlags[i] == SELECTED)
				{
					strDesc = getDisplayDescString(i);
					Vector rowData = new Vector();
					rowData.addElement(strDesc);
					String s = i + "";
					rowData.addElement(s);
					selectedTableModel.addRow(rowData);
				}
			}
		}
		selectedOptionList.sortByColumn();
	}

	/**
	 * Codes up to 88 are looked up in the resources under "DHCPOPT" plus the code. When the lookup
	 * gives back the tag unchanged, or the code is above 88, the preferences supply the text. For
	 * example, code 120 keeps "DHCPOPT120" and is then described by getDHCPOptionDescription(120).
	 */
	protected String getDisplayDescString(int i)
	{	
		String strTag = "DHCPOPT" + i;
		String strDesc = "DHCPOPT" + i;
		
		if (i <= 88)
			strDesc = DNIPResources.getDnipString(strTag);
			
		if (strDesc.equals(strTag))
		{
			if (globalPreferences != null)
			{
				strDesc = globalPreferences.getDHCPOptionDescription(i);
			}			
		}
		
		return strDesc;
	}

	/**
	 * With a stored option 63, subcodes 5..14 found in it become SELECTED and the rest AVAILABLE.
	 * Without one, option63 starts as an empty Option63 and all ten subcodes are AVAILABLE. Either
	 * way, option63 is the object that later subcode edits write into.
	 */
	protected void initOption63Flags(Option option)
	{
		if(option != null)
		{
			option63 = (Option63)option.getDataObject();
			for(int j = 5; j <= 14; j++)
			{
				Option subOption = option63.getOption(j);
				if(subOption == null)
				{
					opt63Flags[j] = AVAILABLE;
				}
				else
				{
					opt63Flags[j] = SELECTED;
				}
			}
		}
		else
		{
			option63 = new Option63();
			for(int i = 5; i <= 14; i++)
			{
				opt63Flags[i] = AVAILABLE;
			}
		}
	}

	/**
	 * Entries come from the field option, which setOptionDisplay has already set to the stored
	 * option 43.
	 */
	protected void initAddOption43( Option option )
	{
		displayOption43List(vsiList);
	}

	/**
	 * Sets the mandatory radios from the stored option, takes its data objects as option78s, and
	 * appends one daList row per entry in order. This keeps row i matching option78s element i.
	 */
	protected void initAddOption78( Option option )
	{
		if ((option != null) && (option78s != null))
		{
			if (option.mandatory == 0)
			{
				mandCheckbox78.setSelected(false);
				umandCheckbox78.setSelected(true);
			}
			else
			{
				umandCheckbox78.setSelected(false);
				mandCheckbox78.setSelected(true);
			}			
			
			option78s = option.getDataObjects();
			
			for (int i = 0; i < option78s.size(); i++)
			{
				Option78 opt78 = (Option78)option78s.elementAt(i);
				displayOption78(daList, opt78, false);
			}
		}
	}
	
	/**
	 * Adds a row "63-j" for each subcode j in 5..14 whose flag equals the given state, described
	 * by resource key DHCPOPT63-j.
	 */
	protected void displayOption63(DnipTable table, int option)
	{
		DefaultTableModel tm = (DefaultTableModel)table.getModel();

		for (int j = 5; j <= 14; j++)
		{
			if (opt63Flags[j] == option)
			{
				String strCode = "63-" + j;
				strDesc = DNIPResources.getDnipString("DHCPOPT" + strCode);
				Vector rowData = new Vector();
				rowData.addElement(strDesc);
				rowData.addElement(strCode);
				tm.addRow(rowData);
			}
		}		
	}
	
	/**
	 * Refills the table from the field option's data objects, which also become option43s. Later
	 * adds and deletes therefore act on the vector the table shows.
	 */
	protected void displayOption43List( DnipTable list )
	{
		if (option43s != null)
		{
			option43s = option.getDataObjects();
			removeAllElements(list);
			
			for (int i = 0; i < option43s.size(); i++)
			{
				Option43 opt43 = (Option43)option43s.elementAt(i);
				displayOption43(list, opt43, false);
			}
		}
	}

	/**
	 * Same refill, then selects row nSelected, which must be below the new row count.
	 */
	protected void displayOption43List( DnipTable list, int nSelected )
	{
		if (option43s != null)
		{
			option43s = option.getDataObjects();
			removeAllElements(list);
			
			for (int i = 0; i < option43s.size(); i++)
			{
				Option43 opt43 = (Option43)option43s.elementAt(i);
				displayOption43(list, opt43, false);
			}
			list.setRowSelectionInterval(nSelected, nSelected);
		}
	}

	/**
	 * Appends one row whose two cells are the key and data texts from their toString.
	 */
	protected void displayOption43( DnipTable list, Option43 opt43, boolean dflag )
	{
		String strKey = opt43.getKey().toString();
		String strData = opt43.getData().toString();
		
		
		Vector rowData = new Vector();
		rowData.addElement(strKey);
		rowData.addElement(strData);		
		
		((DefaultTableModel)list.getModel()).addRow(rowData);
	}

	/**
	 * Redraws daList from option.getDataObjects(). The vector parameter only decides whether to
	 * redraw, and the field option must be non-null, which callers ensure by calling
	 * createOption78 first.
	 */
	protected void displayOption78List( DnipTable list, Vector option78s )
	{
		if (option78s != null)
		{
			option78s = option.getDataObjects();
			removeAllElements(list);
			
			for (int i = 0; i < option78s.size(); i++)
			{
				Option78 opt78 = (Option78)option78s.elementAt(i);
				displayOption78(list, opt78, false);
			}
			
			invalidate();
			validate();
			repaint();
		}
	}

	/**
	 * Same redraw, then selects nSelected so the moved entry stays highlighted.
	 */
	protected void displayOption78List(DnipTable list, Vector option78s, int nSelected )
	{
		if (option78s != null)
		{
			option78s = option.getDataObjects();
			removeAllElements(list);			
			for (int i = 0; i < option78s.size(); i++)
			{
				Option78 opt78 = (Option78)option78s.elementAt(i);
				displayOption78(list, opt78, false);
			}
			list.setRowSelectionInterval(nSelected, nSelected);
			invalidate();
			validate();
			repaint();
		}
	} 
	
	/**
	 * The row holds a single cell, the directory agent address text, matching daList's one column.
	 * A null address text would show as a blank.
	 */
	protected void displayOption78(DnipTable list, Option78 opt78, boolean dflag)
	{
		int daType = Option78.DA_IP;
		String strType = strIP;
		
		String strDA = new String(opt78.getDirAgentAddress().toString());
		
		boolean flag = opt78.getMulticastFlag();
		
		String strMC = "";
		
		if (flag)
			strMC = strYes;
		else 
			strMC = strNo;
		
		opt78.getServiceScopeString();
		
		Vector rawData = new Vector();
		
		if (strDA == null)
			strDA = strBlank;
		
		rawData.addElement(strDA);
		
		((DefaultTableModel)list.getModel()).addRow(rawData);
	}
	
	/**
	 * Same pattern as option 78. The radios come from the stored mandatory value, option79s from
	 * the option's data objects, and one listData79 entry per Option79 from its service scope
	 * text, in order.
	 */
	protected void initAddOption79( Option option )
	{
		if ((option != null) && (option79s != null))
		{
			if (option.mandatory == 0)
			{
				mandCheckbox79.setSelected(false);
				umandCheckbox79.setSelected(true);
			}
			else
			{
				mandCheckbox79.setSelected(true);
				umandCheckbox79.setSelected(false);
			}
			
			option79s = option.getDataObjects();
			
			for (int i = 0; i < option79s.size(); i++)
			{
				Option79 opt79 = (Option79)option79s.elementAt(i);
				String strData = opt79.getServiceScopeString();
				listDataM79.addElement(strData);
			}
		}
	}	
					
	/**
	 * Loads a stored option into the card named by strPanel, which must already be set. Most cards
	 * take option.toString(). A null option leaves the card as resetUIData left it.
	 */
	public void initData(Option option)
	{
		if (option == null)
			return;
		
		String str = option.toString();

		if (strPanel.equals("panelString")){
			
			editStr.setText(str);
		}
		else if (strPanel.equals("panelInt")){
			editInt.setText(str);
		}
		else if (strPanel.equals("panelHex")){
			// Subcode 63-12 is stored as a decimal string but shown in hex, so "255" appears as
			// "ff". setSuboption12 converts it back when the value is committed.
			if ((code == 63) && (subCode == 12))
			{
				panelHex.setCaption(strDesc);				
				String strData = subOption.toString();
				long data = Long.parseLong(strData);
				str = Long.toHexString(data);
			}
			editHex.setText(str);
		}
		
		else if (strPanel.equals("panelBoolean")){
			
			// True is recognised by matching the C100 resource text, which is also checkTrue's
			// label. Any other text selects False.
			if (str.equals(DNIPResources.getDnipString("C100")))
				checkTrue.setSelected(true);
			else
				checkFalse.setSelected(true);
		}
			
		else if (strPanel.equals("panel79")){
			
			initAddOption79(option);
		}
			
		else if (strPanel.equals("panelIPList")){
					
					// Stored lists are comma separated, and each piece is trimmed, so "a, b" gives
					// the entries "a" and "b". validateNewOption joins them back with a bare
					// comma.
					listDataM.removeAllElements();
					
					StringTokenizer parser = new StringTokenizer(str, ",");
					
					// Add each string to the list
					try	{
						while ( parser.hasMoreTokens() )
						{
							String strItem = parser.nextToken();
							listDataM.addElement(strItem.trim());
						}
					} 
					catch (NoSuchElementException e) {}
		}
		else if (strPanel.equals("panelIPAddr")){
			editIPAddr.setText(str);
		}
		else if (strPanel.equals("panelVSI")){
			initAddOption43( option );
		}
		else if (strPanel.equals("panelDA")){
			initAddOption78( option );
		}
		else if (strPanel.equals("panelNetBIOS")){
			
			// 1, 2, 4 and 8 select the four radios in order. Any other number leaves the radios as
			// resetUIData set them.
			int val = Integer.parseInt(str);
			
			switch (val)
			{
				case 1:
						checkBnode.setSelected(true);
						break;				
				case 2:				
						checkPnode.setSelected(true);
						break;				
				case 4:
						checkMnode.setSelected(true);
						break;
				case 8:
						checkHnode.setSelected(true);
						break;
				default:
						break;
			}
		}
	}
	
	// Sets the caption with the description of the option
	public void setPanelCaption(String strPanel)
	{
		// For the hex card this also clears editHex, which resetUIData does not clear.
		if (strPanel.equals("panelString"))
			panelString.setCaption(strDesc);
		else if (strPanel.equals("panelInt"))
			panelInt.setCaption(strDesc);
		else if (strPanel.equals("panelHex")){
			editHex.setText("");
			panelHex.setCaption(strDesc);
		}
		else if (strPanel.equals("panelBoolean"))
			panelBoolean.setCaption(strDesc);			
		else if (strPanel.equals("panelIPList"))
			panelIPList.setCaption(strDesc);
		else if (strPanel.equals("panel79"))
			panel79.setCaption(strDesc);
		else if (strPanel.equals("panelIPAddr"))			
			panelIPAddr.setCaption(strDesc);
		else if (strPanel.equals("panelVSI"))
			panelVSI.setCaption(strDesc);
		else if (strPanel.equals("panelDA"))
			panelDA.setCaption(strDesc);
		else if (strPanel.equals("panelNetBIOS"))
			panelNetBIOS.setCaption(strDesc);
	}

	public String getOptionDescription()
	{
		return strDesc;
	}

	public Option getOption()
	{
		// For option 63 a new Option with syntax 13 wraps option63, so all subcodes are stored
		// back as one option. Other codes return what validateNewOption built.
		if (code == 63)
			option = new Option(63,null,13,option63);
		return option;
	}

	/**
	* Sets the input limits for the given option code.
	*/
	protected void setDataRange(int code)
	{
		// Runs after getInputPanel, so the ranges and types set here override the syntax-based
		// ones. nMaxCount and nMultipleOf are reset first so the previous option's values do not
		// carry over. For example, code 57 limits editInt to 576..65535.
		nMaxCount = 9999;
		nMultipleOf = 1;
		switch(code)
		{
		default:
			setRangeBySyntax();
			break;
		case 58: //DHCPOPT58
		case 59: //DHCPOPT59
			nMax = 99;
			nMin = 1;
			editInt.setRange(nMin, nMax);
			break;
		case 55: // DHCPOPT55	
		case 13: // DHCPOPT13
				nMax = 65535;
				editInt.setRange(0, nMax);
				break;
		case 78: // DHCPOPT78
		case 79: // DHCPOPT79
				break;	
		// Code 2 accepts any int, negatives included.
		case 2:
			editInt.setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
			break;

		case 57: // DHCPOPT57
		case 22: // DHCPOPT22
				nMin = 576;
				nMax = 65535;
				editInt.setRange(nMin, nMax);
				break;

		case 25: // DHCPOPT25
		case 26:  // DHCPOPT26
				nMin = 68;
				nMax = 65535;
				editInt.setRange(nMin, nMax);
				break;
		// Code 21 entries are address and mask pairs. The list needs an even count, and Add opens
		// DlgAddIPMaskPair.
		case 21:
				nMultipleOf = 2;
				type = IPMASK_PAIR;
				break;
				
		case 33:
				nMultipleOf = 2;	
				break;

		case 37: // DHCPOPT37
		case 23: // DHCPOPT23
			editInt.setRange(1, 255);
				break;			
		case 24: // DHCPOPT24
		case 38: // DHCPOPT38
		case 35: // DHCPOPT35
			{
				// Codes 24, 35 and 38 allow 0..0xFFFFFFFF, which is more than an int holds;
				// setFlag(true) is set on editInt together with that range.
				long lMax = 0xFFFFFFFFL;
				editInt.setFlag(true);
				editInt.setRange(0, lMax);
			}
				break;

			
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			nMaxCount = 9999;
			break;
		 
		
		case 11:    
		case 1: // DHCPOPT1
	           break;
	
		
		// Code 46 switches strPanel to the node-type card after setPanelCaption has already run,
		// so the caption is set here as well.
		case 46:
			panelNetBIOS.setCaption(strDesc);
			strPanel = "panelNetBIOS";
			break;
		
		case 41:
		case 42:
		case 44:
		case 45:
		case 48:
		case 49:
		case 65:
		case 68:
		case 69:
		case 70:
		case 71:
		case 72:
		case 73:
		case 74:
		case 75:
		case 76:
		case 85:
			{
				nMaxCount = 9999;
				break;
			}
		}
	}
	
	/**
	 * Used for codes without a case of their own. It repeats getInputPanel's range for each
	 * syntax, except that syntax 5 widens to 0..0xFFFFFFFF, or limits the hex field to 8
	 * characters for subcode 63-12. Syntax 10 gets the full long range.
	 */
	protected void setRangeBySyntax()
	{
		switch (nSyntax)
		{
			case 3:
					editInt.setRange(0, 255);
					break;
	
			case 4:
					editInt.setRange(0, 65535);
					break;
	
			case 5:
					if ((code == 63) && (subCode == 12))
					{
						editHex.setMaxLength(8);
					}
					else
					{
						long lMax = 0xFFFFFFFFL;
						editInt.setRange(0, lMax);
					}
					break;
	
			case 7:
					editInt.setRange(-127, 127);
					break;
	
			case 8:
					editInt.setRange(-32767, 32767);
					break;
	
			case 9:
					editInt.setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
					break;
	
			case 10:
					editInt.setRange(Long.MIN_VALUE, Long.MAX_VALUE);
					break;			
		}
	}
	
	/**
	 * Applies per-subcode limits after getInputPanel. Subcode 11 allows a single list entry, 13
	 * limits editInt to 0..65535, and 8 and 9 bound list entries to 0..255.
	 */
	protected void setOption63DataRange(int subCode)
	{
		switch(subCode)
		{
		default:
			break;
		case 6: // DHCPOPT63-6
		
			nMaxCount = 9999;
			break;
		case 7: // DHCPOPT63-7
	    case 14:
					
			nMaxCount = 9999;
			break;					
		case 8: // DHCPOPT63-8
	    	nMin = 0;
 			nMax = 255;
			break;
					
		case 13: // DHCPOPT63-13
				nMax = 65535;
				editInt.setRange(0, nMax);
				break;
				
		case 9:	// DHCPOPT63-9
					
				nMin = 0;
				nMax = 255;	
				break;

		case 11:
			nMaxCount = 1;
			break;
		}
	}
	
	// Picks the input panel for an option syntax and sets the matching value limits
	protected String getInputPanel(int nSyntax)
	{
		// Unknown syntaxes fall back to the string card. The list syntaxes also set type and the
		// nMin..nMax range used by the entry dialogs. For example, syntax 20 picks panelIPList
		// with type TYPE_INT and entries in 0..65535.
		String strPanel = "panelString";
	
		switch (nSyntax)
		{
		case 2:
			strPanel = "panelString";
			break;
	
		case 3:
			editInt.setRange(0, 255);
			strPanel = "panelInt";
			break;
	
		case 4:
			editInt.setRange(0, 65535);
			strPanel = "panelInt";
			break;
	
		case 5:
			if ((code == 63) && (subCode == 12))
			{
				panelHex.setCaption(strDesc);
				strPanel = "panelHex";
			}
			else
			{
				editInt.setRange(0, Integer.MAX_VALUE);
				strPanel = "panelInt";
			}
			break;
	
		case 7:
			editInt.setRange(-127, 127);
			strPanel = "panelInt";
			break;
	
		case 8:
			editInt.setRange(-32767, 32767);
			strPanel = "panelInt";
			break;
	
		case 9:
			editInt.setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
			strPanel = "panelInt";
			break;
	
		case 11:
			strPanel = "panelIPAddr";
			break;
	
		case 12:
			strPanel = "panelBoolean";
			break;
	
		case 14:
			strPanel = "panelDA";
			break;			
			
		case 15:
			type = TYPE_OPT79;
			strPanel = "panel79";
			break;
	
		case 18:
			type = TYPE_STRING;
			strPanel = "panelIPList";
			break;
	
		case 19:
			nMin = 0;
			nMax = 255;
			strPanel = "panelString";
			break;
	
		case 20:
			type = TYPE_INT;
			nMin = 0;
			nMax = 65535;
			strPanel = "panelIPList";
			break;
	
		case 21:
			nMin = 0;
			nMax = Integer.MAX_VALUE;
			type = TYPE_INT;
			strPanel = "panelIPList";
			break;
	
		case 23:
			nMin = -127;
			nMax = 127;
			type = TYPE_INT;
			strPanel = "panelIPList";
			break;
	
		case 24:
			nMin = -32767;
			nMax = 32767;
			type = TYPE_INT;
			strPanel = "panelIPList";
			break;
	
		case 25:
			nMin = Integer.MIN_VALUE;
			nMax = Integer.MAX_VALUE;
			type = TYPE_INT;
			strPanel = "panelIPList";
			break;
	
		case 27:
			type = TYPE_IPAddress;
			strPanel = "panelIPList";
			break;
			
		case 49:
			strPanel = "panelString";
			break;
	
		case 128:
			panelHex.setCaption(strDesc);
			strPanel = "panelHex";
			break;
	
		default:
			nSyntax = 19;
			strPanel = "panelString";
			break;
		}
		
		return strPanel;
	}
			
	void availableOptionList_Clicked()
	{
		// addOpt_Clicked itself returns when no row is selected.
		if ((availableOptionList.getSelectedRows()) != null)
			addOpt.setEnabled(true);
	}

	void selectedOptionList_Clicked()
	{
		int selected;
		// setOptionDisplay may refuse the switch, and then it moves the selection back to the
		// previous row.
		if ((selected = selectedOptionList.getSelectedRow()) != -1)
		{
			removeOpt.setEnabled(true);
			editStr.setEnabled(true);
			String strNewCode = (String) selectedTableModel.getValueAt(selected, 1);
			setOptionDisplay(selected, strNewCode, true);
		}
	}
	
	// Shows the input panel for the option with the given code. When compareFlag
	// is set, the option shown before is validated and stored first.
	protected boolean setOptionDisplay(int nSelected, String strNewCode, boolean compareFlag)
	{
		// Clicking the code already shown does nothing. If committing the previous option fails,
		// its row is selected again and the clicked row deselected, so the user stays on the
		// invalid value, and false is returned.
		if(compareFlag)
		{
			if(strNewCode.equals(strCode))
				return true;
			if (!strCode.equals(""))
			{
				if(!addNewOption(strCode))
				{
					setSelected(strCode);
					selectedOptionList.removeRowSelectionInterval(nSelected, nSelected);
					return false;
				}
			}
			// Clears every card so the previous option's values do not show under the new one.
			resetUIData();
		}
		strCode = strNewCode;
		code = DHCPOptionUtil.getOptionCode(strCode, false);
		option = dhcpOptionList.getOption(code);
		
		// strDesc is read from the table, so nSelected must be the row of strNewCode in the
		// selected table.
		strDesc = (String)selectedTableModel.getValueAt(nSelected, 0);
		
		// Option 63 takes its syntax, card and limits from the subcode. Other codes take their
		// syntax from the global preferences, defaulting to 19.
		if (code == 63)
		{
			subCode = DHCPOptionUtil.getOptionCode(strCode, true);			
			nSyntax = Option63.getSubOpt63Syntax(subCode);
			strPanel = getInputPanel(nSyntax);
			setPanelCaption(strPanel);
			setOption63DataRange(subCode);
			
			if (option63 != null)
			{
				subOption = option63.getOption(subCode);
			}
		}
		else
		{
			nSyntax = 19;
			
			if (globalPreferences != null)
			{
				nSyntax = DHCPOptionUtil.getDefaultDHCPOptionSyntax(globalPreferences, code);
			}
			
			// setDataRange must run after getInputPanel and setPanelCaption, so that its ranges
			// win and, for code 46, its card is the one shown.
			strPanel = getInputPanel(nSyntax);
			setPanelCaption(strPanel);			
			setDataRange(code);
		}
		
		if (strPanel.equals("panelIPList"))
		{
			// Disable delete since it was just selected
			deleteButton.setEnabled(false);
		}
		if (strPanel.equals("panel79"))
		{
			// Disable delete since it was just selected
			deleteButton79.setEnabled(false);
		}		
	
		// An existing value is loaded into the card. For option 63 that is the stored subcode, not
		// the whole option.
		if(option != null)
		{
			if (code == 63)
			{
				if (option63 != null)
					initData(subOption);
			}
			else
			{
				initData(option);
			}
		}
		else if(code == 1 && v4Mask != null)
		{
			editIPAddr.setText(v4Mask.toString());
			String[] str = editIPAddr.getStringArray();
			for(int i = 0; i < 4; i++)
			{
				if(str[i].equals("0"))
					editIPAddr.setDisabled(i);
			}
		}
		pack();
		card.show(panel2, strPanel);
		return true;
	}

	private void setSelected(String strCode)
	{
		// Selects the first row whose code equals strCode, and does nothing when no row matches.
		int count = selectedTableModel.getRowCount();
		if(count == 0)
			return;
		for(int i = 0; i < count; i++)
		{
			if(!((String)selectedTableModel.getValueAt(i, 1)).equals(strCode))
				continue;
			selectedOptionList.setRowSelectionInterval(i, i);
			break;
		}
	}

	void okButton_Clicked()
	{
		// The shown option is committed first. On a validation error the message has already been
		// shown and the dialog stays open. Only after that are unselected options deleted, okFlag
		// set and the dialog closed.
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
	
		if (!addNewOption(strCode))
		{
			DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
			return;		
		}
		deleteOptionsNotSelected();
		okFlag = true;	
		exitDialog();
		DNIPDoc.currentTab.statusBar.update("");
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	}

	private void deleteOptionsNotSelected()
	{
		// Deletes from the working copy every option whose flag is AVAILABLE, which removes
		// options the user moved back to the available table. Codes flagged NOT_SUPPORTED are left
		// alone. For 63, each available subcode is cleared, and the whole option is removed once
		// no subcode remains.
		for(int i = 0; i < 255; i++)
		{
			if(i == 63)
			{
				for(int j = 5; j <= 14; j++)
				{
					if(opt63Flags[j] == AVAILABLE)
						option63.setOption(j, (Option)null);
				}
				if (DHCPOptionUtil.isOption63Empty(option63))
					dhcpOptionList.delOption(63);
			} 
			else if(availableFlags[i] == AVAILABLE)
			{
				dhcpOptionList.delOption(i);
			}
		}
	}
	
	/**
	*  If there is any change in the Add DHCP Options dialogbox, addNewOption() will
	*  either add the new option or modify the existing option
	*/
	protected boolean addNewOption(String strCode)
	{
		// An empty code means nothing is on display, so there is nothing to commit.
		if(strCode.equals(""))
			return true;
		code = DHCPOptionUtil.getOptionCode(strCode, false);
		// subCode is recomputed from the code string because setOptionFlag writes the same field
		// when rows move.
		subCode = 0;
		if(code == 63)
			subCode = DHCPOptionUtil.getOptionCode(strCode, true);
		if(!validateNewOption(code,subCode))
		{
			return false;
		}
		// A null strData means the card was empty, so the option or the 63 subcode is deleted
		// rather than stored.
		if(strData == null)
		{
			if(code != 63)
				dhcpOptionList.delOption(code);
			else
				option63.setOption(subCode, (Option)null);
			return true;
		}
		// An option 63 that has lost its last subcode is removed from the copy.
		if((option63 != null) && DHCPOptionUtil.isOption63Empty(option63))
			dhcpOptionList.delOption(63);

		okButton.setEnabled(true);

		if (dhcpOptionList == null)
		{
			dhcpOptionList = new DHCPOptions();
		}
	
		// getOption yields either the rebuilt option 63 or the option built during validation.
		dhcpOptionList.setOption(getOption());
		return true;
	}

	/**
	 * Reads the shown card into option, or into option63, and into strData. On invalid input it
	 * shows an error box and returns false. For an empty card it returns true with strData null.
	 * code and subCode must describe the card on display.
	 */
	protected boolean validateNewOption(int code, int subCode)	{
		boolean rtn = false;
		int length;
			
		if (strPanel == null)
		{
			strCode = "";
			return rtn;
		}
		
		// Cleared first so that an empty card reads as null rather than as the previous option's
		// value.
		strData = null;
		
		// For codes other than 63, nSyntax is read again from the preferences so the built Option
		// carries that code's own syntax.
		DHCPOptionPreference dhcpPrefObj = globalPreferences.getDHCPOption(code);
				
		if (code != 63)
		{		
			nSyntax = DHCPOptionUtil.getDefaultDHCPOptionSyntax(globalPreferences,code);
			dhcpPrefObj.getOptionDescription();
		}

		if (strPanel.equals("panelString"))
		{
			if (!validateStringInput())
				return false;
		}
		else if (strPanel.equals("panelInt"))
		{
			strData = editInt.getText();

			if (strData.equals("")){
				strData = null;
				return true;
			}
				
			if(DHCPSubnetUtil.validateIntTextField(editInt, strData) != 0)
					return rtn;
				
			setOption(strData);
		}
		else if (strPanel.equals("panelHex"))
		{
			strData = editHex.getText();

			if (strData.equals("")){
				strData = null;
				return true;
			}
			
			if ((code == 63) && (subCode == 12))
			{
				if (!setSuboption12(strData))
					return false;
			}
			else if (code == 43)
			{
				// Option 43 text must contain hex digits only. "0a1F" passes, while "0x1F" stops
				// at 'x' with error E0014.
				length = strData.length();
				char c;
				
				for (int index = 0; index < length; index++)
				{
					c = strData.charAt(index);
					
					if (!Character.isDigit(c))
						 switch (c)
						 {
						 	case 'A':
						 	case 'B':						 	
						 	case 'C':						 	
						 	case 'D':						 	
						 	case 'E':						 	
						 	case 'F':
						 	case 'a':			 	
						 	case 'b':						 	
						 	case 'c':						 	
						 	case 'd':						 	
						 	case 'e':						 	
						 	case 'f':
						 	
							 	break;
							 	
							default:
								Toolkit.getDefaultToolkit().beep();
								DNIPMessageBox b = new DNIPMessageBox(pFrame, strError + ": E0014", "E0014");
								b.show();
								return false;								
						 }
				}
				setOption(strData);
			}
			else
			{
				if(DHCPSubnetUtil.validateIntTextField(editInt, strData) != 0)
					return rtn;
				
				setOption(strData);
			}
		}
		else if (strPanel.equals("panelIPAddr"))
		{
			strData = editIPAddr.getText();

			// An all-zero address counts as empty, so the option is deleted rather than stored.
			if (strData.equals("") || strData.equals("0.0.0.0"))
			{
				strData = null;
				return true;
			}
				
			if(DHCPSubnetUtil.validateAddress(editIPAddr, strData) != 0)
					return rtn;

			strData = editIPAddr.getText();
			if (code == 1)
			{
				if(!validateDHCPOption1(strData))
					return rtn;
			}
				
			setOption(strData);
		}
		else if (strPanel.equals("panelBoolean"))
		{
			if ( checkTrue.isSelected() )
				strData = "True";
			else
				strData = "False";
				
			if (code == 63)
			{
				setSubOption(strData);
			}
			else
			{
				option = new Option (code, strDesc, nSyntax, strData);
			}
		}
		else if (strPanel.equals("panelNetBIOS"))
		{
			if ( checkBnode.isSelected() )
				strData = "1";
			else if ( checkPnode.isSelected() )
				strData = "2";
			else if ( checkMnode.isSelected() )
				strData = "4";
			else
				strData = "8";
			
			option = new Option (code, strDesc, nSyntax, strData);
		}
		else if (strPanel.equals("panelIPList"))
		{
			// An empty list clears strCode and leaves strData null, so the option is deleted.
			int count = listDataM.size();
			
			if (count == 0)
			{
				strCode = "";
			}
			else
			{
				// Check for multiples
				if ((code == 33) || (code == 21))
				{
					// With nMultipleOf 2, three entries leave remainder 1 and show EDHCP10.
					if((count%nMultipleOf) != 0)
					{
						Toolkit.getDefaultToolkit().beep();
						DNIPMessageBox b = new DNIPMessageBox(pFrame, strError + ": EDHCP10", "EDHCP10");
						b.show();
						return false;
					}
				}
			
				// Entries are joined with a bare comma, so "a" and "b" become "a,b".
				for (int i = 0; i < count; i++) 
				{
					if (i == 0)
						strData = (String)listDataM.elementAt(i);
					else
						strData += "," + listDataM.elementAt(i);
				
				}
				
				if (code == 63)
				{
					setSubOption(strData);
				}
				else
				{
					option = new Option (code, strDesc, nSyntax, strData);
				}
			}
		}
		else if (strPanel.equals("panel79"))
		{
			int mandatory;
			int count = listDataM79.size();
			
			if (count == 0)
			{
				// With no entries and an empty option79s, option 79 is deleted here. strData stays
				// null, so addNewOption deletes it again.
				if ( option79s.size() == 0 ) {
					dhcpOptionList.delOption (79);
				}
			}
			else
			{
				
				// mandatory comes from the stored option 79, defaulting to 1, and the radios are
				// set to match. A flag already written by itemStateChanged is therefore kept.
				mandatory = 1;
				Option opt = null;
		
				if(dhcpOptionList != null)
					opt = dhcpOptionList.getOption(79);
				
				if (opt != null)
				{
					mandatory = opt.mandatory;
				}
				
				if (mandatory == 1)
				{
					mandCheckbox79.setSelected(true);
					umandCheckbox79.setSelected(false);
				}
				else
				{
					umandCheckbox79.setSelected(true);
					mandCheckbox79.setSelected(false);
				}
			
				// option79s itself becomes the option's data. strData is set so the card does not
				// count as empty, and it is replaced by option.toString() at the end.
				option = new Option (code, strDesc, nSyntax, option79s);
				option.mandatory = mandatory;
				strData = option79s.toString();				
			}
		}
		else if (strPanel.equals("panelVSI"))
		{
			int count = vsiTableModel.getRowCount();
			
			if (count == 0)
			{
				// An empty vendor table deletes option 43, and strData stays null.
				dhcpOptionList.delOption (43);
			}
			else
			{
				option = new Option (code, strDesc, nSyntax, option43s);
				strData = option.toString();				
			}
		}		
		else if (strPanel.equals("panelDA"))
		{
			// The same rules apply to option 78: an empty table deletes it; otherwise the stored
			// mandatory flag, default 1, is kept and the radios follow it.
			int count = daTableModel.getRowCount();
			
			if(count == 0)
			{
				dhcpOptionList.delOption(78);
			}
			else
			{
			int mandatory;
			
			mandatory = 1;
			Option opt = null;
	
			if(dhcpOptionList != null)
				opt = dhcpOptionList.getOption(78);
			
			if (opt != null)
			{
				mandatory = opt.mandatory;
			}
			
			if (mandatory == 1)
			{
				mandCheckbox78.setSelected(true);
				umandCheckbox78.setSelected(false);
			}
			else
			{
				umandCheckbox78.setSelected(true);
				mandCheckbox78.setSelected(false);
			}			
			
				option = new Option (code, strDesc, nSyntax, option78s);
				option.mandatory = mandatory;
				strData = option.toString();
			}
		}
		else
		{
			if (!validateStringInput())
				return false;
		}
		
		// Outside option 63, strData becomes the built option's text. For 63 it becomes the stored
		// subcode's text, so it reflects what was actually stored.
		if (code != 63) // This will set the strData
		{
			if (strData == null)
			{
				option = null;
				return true;
			}
			if (option != null)
				strData = option.toString();
		}
		else
		{
			if (strData != null)
				strData = (option63.getOption(subCode)).toString();
		}
		return true;
	}

	/**
	 * Accepts up to 8 hex digits, parses them in base 16 and stores subcode 12 as a decimal
	 * string; for example, "1A2B" becomes "6699". Longer or non-hex text shows E0013 and returns
	 * false.
	 */
	public boolean setSuboption12(	String strData)
	{
		long data;
		if(strData.length() > 8)
			{
				Toolkit.getDefaultToolkit().beep();
				DNIPMessageBox b = new DNIPMessageBox(pFrame, strError + ": E0013", "E0013");
				b.show();
				return false;
			}
		try	{	
				data = Long.parseLong(strData, 16);
			} 
		catch (NumberFormatException e) {
				Toolkit.getDefaultToolkit().beep();
				DNIPMessageBox b = new DNIPMessageBox(pFrame, strError + ": E0013", "E0013");
				b.show();
				return false;
			}
			if(option63 == null)
				option63 = new Option63();
			Option opt = new Option (12, strDesc, nSyntax, Long.toString(data));
			option63.setOption(12, opt);
		return true;
	}

	/**
	 * Reads editStr into strData, which is null when empty. Code 47 is kept as text with null
	 * termination set on its StringData. Syntax 19 builds a ByteArray with ':' as delimiter and at
	 * most 254 bytes, or ' ' and 4 bytes for subcode 63-12. Other syntaxes go through setOption as
	 * text.
	 */
	private boolean validateStringInput() {
	
		strData = editStr.getText();

		if (strData.length() == 0)
		{
			strCode = "";
			strData = null;
		}
			
		if (code == 47)
		{
			option = new Option(code, strDesc, nSyntax, strData);
			if (strData != null)
			{
				StringData data = (StringData)option.getDataObject();
				data.nullTerminate(true);
			}
		}
		else if (nSyntax == 19)
		{										
			ByteArray bArray = null;
			String delimiter = ":";
			int maxByte = 254;
		
			if ((code == 63) && (subCode == 12))
			{
				delimiter = " ";
				maxByte = 4;
			}
			
			// A NumberFormatException from ByteArray is reported as E0012, or as E0013 for subcode
			// 63-12.
			try {
				if (strData != null)
					bArray = new ByteArray(strData, delimiter);
				if(bArray != null && bArray.getByteArray().length > maxByte)
				{
					Toolkit.getDefaultToolkit().beep();
					DNIPMessageBox b = new DNIPMessageBox(pFrame, strError + ": E0013", "E0013");
					b.show();
					return false;
				}
			} 
			catch (NumberFormatException e) { 
				Toolkit.getDefaultToolkit().beep();
				String err = null;
				if((code == 63) && (subCode == 12))
				{
					err = "E0013";
				}
				else
				{
					err = "E0012";
				}
				DNIPMessageBox b = new DNIPMessageBox(pFrame, strError + ": " +err, err);
				b.show();
				return false;
			}

			// For option 63 the bytes are stored under subcode 12 in option63.
			if (code == 63)
			{
				if(option63 == null)
					option63 = new Option63();
				Option opt = new Option (12, strDesc, nSyntax, bArray);
				option63.setOption(12, opt);
			}
			else if ((code == 78) || (code == 79 )) {
				
				// Options 78 and 79 keep the mandatory flag of the stored option, defaulting to 1.
				int mandatory;
				
				mandatory = 1;
				
				Option opt = null;
		
				if (code == 78) {
					if( dhcpOptionList != null )
					opt = dhcpOptionList.getOption(78);
				}
				else {
					if (dhcpOptionList != null )
					opt = dhcpOptionList.getOption(79);
				}
				if (opt != null)
				{
					mandatory = opt.mandatory;
				}
				
				option = new Option(code, strDesc, nSyntax, bArray);
				option.mandatory = mandatory;												
			}
			else
			{
				option = new Option(code, strDesc, nSyntax, bArray);
			}										
		}
		else
		{
			setOption(strData);
		}
		return true;
	}
	
	/**
	 * Checks an option 1 mask in this order: not all zeros or all ones (EDHCP128), one bits
	 * contiguous from the left, and a getIP() value below v4Mask's. It shows one message and
	 * returns false when a check fails.
	 */
	protected boolean validateDHCPOption1(String str)
	{
		String strMsg = null;
		IPv4Address addr = new IPv4Address(str);
		
		if(addr.getIP() == 0)
			str = new String("0.0.0.0");
		
		if(str.equals("0.0.0.0") || str.equals("255.255.255.255"))
		{
			Toolkit.getDefaultToolkit().beep();
			Object[] arguments = new Object[1];
		 	arguments[0] = (Object)str;
			DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, strError +": EDHCP128", "EDHCP128",arguments);		
			b.show();
			return false;
		}
		
		long[] aBytes = addr.getLongArray();
		int[] aMask = { 0xFF, 0xFE, 0xFC, 0xF8, 0xF0, 0xE0, 0xC0, 0x80, 0x00 };
		boolean flag255 = true;
		
		for (int i = 0; i < 4; i++)
		{
			if (flag255)
			{
				if (aBytes[i] != 255)
				{
					flag255 = false;
				}
			}
			else
			{
				// Octets after the first non-255 one must be 0
				if (aBytes[i] != 0)
				{
					strMsg = "EDHCP130";
					break;
				}
			}
			
			int j=0;
			
			for (j = 0; j < aMask.length; j++)
			{
				if (aBytes[i] == aMask[j])
					break;
				else if ((aBytes[i] != 0) && (aBytes[i] != aMask[j]))
				{
					if (aBytes[i] > aMask[j])
					{
						strMsg = "EDHCP125";			
						break;						
					}
				}				
			}
			if (strMsg != null)
				break;
		}
		
		// v4Mask must be set here. A mask whose getIP() is not strictly below v4Mask's gives
		// EDHCP131, and this check can replace an earlier message.
		if ((v4Mask.getIP() <= addr.getIP()))		
		{
			strMsg = "EDHCP131";
		}
		
		if (strMsg != null)
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b = new DNIPMessageBox(pFrame, strError + ": " + strMsg, strMsg);
			b.show();
			return false;			
		}		
		return true;
	}
	
	/**
	 * Builds option from text for the code shown. Option 63 goes to the subcode, options 78 and 79
	 * keep the stored mandatory flag, and other codes get a plain Option with strDesc and nSyntax.
	 * Null text also clears strCode.
	 */
	protected void setOption (String strData)
	{
		int mandatory;
		
		if (strData == null)
		{
			strCode = "";
		}
					
		if (code == 63)
		{
			setSubOption(strData);
		}
		else if ((code == 78) || (code == 79 ))
		{
			mandatory = 1;
			Option opt = null;
		
			if (code == 78)
			{
				if (dhcpOptionList != null)
				opt = dhcpOptionList.getOption(78);
			}
			else
			{
				if (dhcpOptionList != null)
				opt = dhcpOptionList.getOption(79);
			}
			if (opt != null)
			{
				mandatory = opt.mandatory;
			}
							
			option = new Option (code, strDesc, nSyntax, strData);
			option.mandatory = mandatory;			
		}
		else
		{
			option = new Option (code, strDesc, nSyntax, strData);
		}
	}
	
	/**
	 * Stores the text as the current subcode of option63, setting it to null first, and gives it
	 * the DHCPOPT63-<subcode> resource text as description. option63 is created if it is absent.
	 */
	protected void setSubOption(String strData)
	{
		if(option63 == null)
			option63 = new Option63();
		option63.setOption(subCode, (String)null);
		option63.setOption(subCode, strData);
		
		String strTag = "DHCPOPT63-" + subCode;
		option63.setSubOpt63Description(subCode, DNIPResources.getDnipString(strTag));
	}

	void cancelButton_Clicked()
	{
		// With no changes the dialog closes at once. Otherwise Q010 asks for confirmation, and the
		// dialog closes only on YES. okFlag stays false either way.
		if(!isModified)
		{
			strCode = "";
			exitDialog();
			DNIPDoc.currentTab.statusBar.update("");
			return;
		}

		DNIPMessageBox mb = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("C19"),
		                                   	   "Q010");
		int rc = mb.launch();
		if(rc == DNIPMessageBox.YES)
		{
			strCode = "";
			exitDialog();		
			DNIPDoc.currentTab.statusBar.update("");
		}
	}

	void helpButton_Clicked()
	{
		showHelp("DNIPHelpConfigDHCPOptions.html");
	}
	
	/**
	 * Opens the entry dialog that matches type and appends the result to listDataM. For most
	 * types, Add is disabled once nMaxCount entries are reached.
	 */
	void addButton_Clicked()
	{
		if (type == TYPE_IPAddress)
		{
			String strAddress;
		
			dlgAddIPAddress = new DlgAddIPAddress(pFrame, strDesc, listDataM);
			DNIPUtility.centerScreen(this, dlgAddIPAddress);
			dlgAddIPAddress.show();
		
			if ((strAddress = dlgAddIPAddress.getAddress()) != null)
			{
				listDataM.addElement(strAddress);
			
				if( listDataM.size() >= nMaxCount )
					addButton.setEnabled(false);	
			}
		}
		else if (type == TYPE_INT)
		{
			String str;			
			
			dlgAddInt = new DlgAddInt(pFrame, strDesc, nMin, nMax, listDataM);
			DNIPUtility.centerScreen(this, dlgAddInt);		
			dlgAddInt.show();
		
			if ((str = dlgAddInt.getString()) != null)
			{
				int count = listDataM.size();
				// Code 25 keeps its entries ascending. For example, adding 576 to 68, 1006, 1500
				// inserts it before 1006. When no entry is larger, the size is unchanged and the
				// value is appended below.
				if (code == 25)
				{
					// Keep the list in ascending order
					for (int i = 0; i < count; i++) 
					{
						int item = Integer.parseInt( ((String)listDataM.elementAt(i)).trim() );
						int val = Integer.parseInt(str);
						if (item > val)
						{
							listDataM.add(i, str);
							break;
						}
					}
				}
				if(count == listDataM.size())
					listDataM.addElement(str);
	
				// count is the size before adding, so Add is disabled when the list reaches
				// nMaxCount entries.
				if( count >= nMaxCount - 1 )
					addButton.setEnabled(false);
			}
		}
		else if (type == TYPE_OPT79)
		{
			DlgAddString dlg = new DlgAddString(pFrame, strDesc);
			DNIPUtility.centerScreen(this,dlg);
			dlg.show();
			String str;
			if ((str = dlg.getString()) != null )
			{
				// A text equal to an existing entry, ignoring case, is dropped; otherwise it goes
				// into both listDataM and option79s.
				if (!isDuplicatedItem(listData, str))
				{
					listDataM.addElement(str);
					option79s.addElement(new Option79(str));
				}
			}			
		}		
		else if (type == TYPE_STRING)
		{
			DlgAddString dlg = new DlgAddString(pFrame, strDesc);
			
			DNIPUtility.centerScreen(this,dlg);

			dlg.show();
			String str;
			if ((str = dlg.getString()) != null ) 
			{
				int count = listDataM.size();
				listDataM.addElement(str);
				if( count >= nMaxCount - 1 )		
					addButton.setEnabled(false);			
			}
		}
		else if (type == IPMASK_PAIR)
		{	
			String strAddress;
			String strMask;
			
			DlgAddIPMaskPair dlg = new DlgAddIPMaskPair(pFrame, strDesc);
			DNIPUtility.centerScreen(this, dlg);		
			dlg.show();
		
			// Both parts are required. The address is added first and the mask right after, which
			// keeps each pair adjacent for the even-count check.
			if ((strAddress = dlg.getAddress()) != null)
			{
				if ((strMask = dlg.getMask()) != null)
				{
					listDataM.addElement(strAddress);
					listDataM.addElement(strMask);
					if( listDataM.size() >= nMaxCount )
					addButton.setEnabled(false);	
				}
			}		
		}		
	}
	
	void addButton79_Clicked()
	{
		// Adds a service scope text to listData79 and option79s together, keeping their indexes
		// equal. A text equal to an existing entry, ignoring case, is dropped.
		DlgAddString dlg = new DlgAddString(pFrame, strDesc);
		DNIPUtility.centerScreen(this,dlg);
		dlg.show();
		String str;
		if ((str = dlg.getString()) != null )
		{
			if (!isDuplicatedItem(listData79, str))
			{
				listDataM79.addElement(str);
				option79s.addElement(new Option79(str));
			}
		}					
	}
	
	boolean isDuplicatedItem(DnipList listData, String str)
	{
		// The match ignores case, so "Abc" duplicates "abc".
		DefaultListModel model = (DefaultListModel)listData.getModel();
		for (int i=0; i<model.size(); i++)
			if (((String)model.elementAt(i)).equalsIgnoreCase(str)) {
				return true;
			}
		return false;
	}
	
	void deleteButton_Clicked()
	{
		// Entries are removed from the highest index down so the lower indexes stay valid. For
		// TYPE_OPT79 the same index is removed from option79s. Add is enabled again because the
		// count has fallen.
		int[] selected = listData.getSelectedIndices();
		if(selected.length == 0)
		{
			return;
		}
	
		for(int i = selected.length -1; i >= 0; i--)
		{
			if (type == TYPE_OPT79)
			{
				option79s.removeElementAt(selected[i]);
			}
			listDataM.removeElementAt(selected[i]);
		}

		if (listDataM.size() == 0)
			deleteButton.setEnabled(false);
		addButton.setEnabled(true);
	}
	
	void deleteButton79_Clicked()
	{
		// Removes the same index from option79s and the list, highest index first, so the two stay
		// aligned.
		int[] selected = listData79.getSelectedIndices();
		if(selected.length == 0)
		{
			return;
		}
	
		for(int i = selected.length -1; i >= 0; i--)
		{
			option79s.removeElementAt(selected[i]);
			
			listDataM79.removeElementAt(selected[i]);
		}

		if (listDataM79.size() == 0)
			deleteButton79.setEnabled(false);
		addButton79.setEnabled(true);
	}
	
	public void addButtonVSI_Clicked()
	{
		// Reads a key and data pair from DlgAddVendorInfo, and adds nothing if either is null. The
		// row and the Option43 are appended together, so row i always matches option43s element i.
		Option43 opt43;
		
		DlgAddVendorInfo dlg = new DlgAddVendorInfo(pFrame, strDesc);
		DNIPUtility.centerScreen(this, dlg);
		dlg.show();
		
		String strKey = dlg.getKey();
		String strData = dlg.getData();
		
		if ((strKey == null) || (strData == null))
		{
			return;
		}

		opt43 = new Option43(new ByteArray(strKey,null),new ByteArray(strData,null));
		
		if (opt43 != null)
		{
			displayOption43(vsiList, opt43, true);
			option43s.addElement(opt43);
		}
		setVisible(true);		
	}

	public void deleteButtonVSI_Clicked()
	{
		// Highest row first, the same index is removed from option43s and from the table.
		int[] selected = vsiList.getSelectedRows();
		
		if(selected.length == 0)
		{
			return;
		}		
		
		for (int i = selected.length -1; i >= 0; i--)
		{			
			option43s.removeElementAt(selected[i]);
			vsiTableModel.removeRow(selected[i]);
		}	
	}	
	
	public void addButtonDA_Clicked()
	{
		// A non-null Option78 from the dialog is appended to both daList and option78s, keeping
		// them aligned.
		DlgOptDirAgent dlg = new DlgOptDirAgent(pFrame);
		DNIPUtility.centerScreen(this, dlg);
		dlg.show();
		setVisible(true);
		
		Option78 opt78 = dlg.getOption78();
		if(opt78 != null)
		{
			displayOption78(daList, opt78, true);
			option78s.addElement(opt78);
		}
	}

	public void deleteButtonDA_Clicked()
	{
		// Highest row first, the same index is removed from option78s and from the table.
		int[] count = daList.getSelectedRows();
	
		if ( count.length == 0 )
			return;
		
		for (int i = count.length -1; i >= 0; i--)
		{			
			option78s.removeElementAt(count[i]);
			daTableModel.removeRow(count[i]);
		}	
	}
	
	public void updButtonDA_Clicked()
	{
		// Edits the selected entry in DlgOptDirAgent, replaces it at the same index, and redraws
		// daList from the option's data objects.
		int index = -1;
		
		if ((index = daList.getSelectedRow()) == -1)
			return;
		
		DlgOptDirAgent dlg = new DlgOptDirAgent(pFrame, (Option78)option78s.elementAt(index));
		DNIPUtility.centerScreen(this, dlg);
		dlg.show();
		setVisible(true);
		
		Option78 opt78 = dlg.getOption78();
		
		if(opt78 != null)
		{
			option78s.setElementAt(opt78,index);
			createOption78();
			displayOption78List(daList, option78s);
		}
	}
	
	protected void createOption43()
	{
		// Builds option 43 over option43s with syntax 128 when no option exists. An existing
		// option is kept.
		if (option == null)
		{
			option = new Option(code, strDesc, 128, option43s);
		}
	}
	
	protected void createOption78()
	{
		// Makes sure option is non-null before displayOption78List reads its data objects. The new
		// option uses syntax 14, option78s, and the stored option 78's mandatory flag, defaulting
		// to 1.
		if(option == null)
		{
			int mandatory = 1;
				
			Option opt = null;
	
			if(dhcpOptionList != null)
			{
				opt = dhcpOptionList.getOption(78);
			}
			
			if (opt != null)
			{
				mandatory = opt.mandatory;
			}
		
			option = new Option(code, strDesc, 14, option78s);
			option.mandatory = mandatory;
		}	
	}
	
	public void upButtonDA_Clicked()
	{
		// Swaps the selected entry with the one above it and keeps it selected. For example, index
		// 2 trades places with 1, and row 1 ends up selected. Row 0 cannot move up.
		int index = -1;
		
		if ((index = daList.getSelectedRow()) == -1)
			return;
		
		if ( index == 0)
			return;
		
		Option78 opt78P = (Option78)option78s.elementAt(index-1);
		Option78 opt78C = (Option78)option78s.elementAt(index);
		option78s.setElementAt(opt78P, index);
		option78s.setElementAt(opt78C, index-1);
		createOption78();
		displayOption78List(daList, option78s, index-1);
	}
	
	public void downButtonDA_Clicked()
	{
		// Mirror of Up: the entry swaps with the one below, and the last row cannot move down.
		int index = -1;
		
		if ((index = daList.getSelectedRow()) == -1)
			return;
		
		if (index == daTableModel.getRowCount()-1)
			return;
		
		Option78 opt78N = (Option78)option78s.elementAt(index+1);
		Option78 opt78C = (Option78)option78s.elementAt(index);
		option78s.setElementAt(opt78N, index);
		option78s.setElementAt(opt78C, index+1);
		createOption78();
		displayOption78List(daList, option78s, index+1);
	}
	
	protected void addOpt_Clicked()
	{
		// Flags each selected available row SELECTED and removes it, highest index first. The
		// first selected code is then shown through displaySelectedList, which commits the
		// previous option first.
		if(availableOptionList == null)
			return;
		int[] selected = availableOptionList.getSelectedRows();
		if (selected.length == 0)
			return;
		String newStrCode = (String)availableTableModel.getValueAt(selected[0], 1);
		String strCode;
		for(int i = selected.length - 1; i >= 0; i--)
		{
			strCode = (String)availableTableModel.getValueAt(selected[i], 1);
			setOptionFlag(SELECTED, strCode);
			availableTableModel.removeRow(selected[i]);
		}
		// Any selection left on the available table after the removals is cleared.
		if (availableTableModel.getRowCount() > 0)
			availableOptionList.removeRowSelectionInterval(0, availableTableModel.getRowCount() - 1);
		displaySelectedList(newStrCode);
		addOpt.setEnabled(false);
		okButton.setEnabled(true);
		removeAllOpt.setEnabled(true);
		if(availableTableModel.getRowCount() == 0)
			addAllOpt.setEnabled(false);
		pack();
		show();
	}
	
	protected void removeOpt_Clicked()
	{
		// Moves the selected rows back to the available state.
		if(selectedOptionList == null)
			return;
		int[] selected = selectedOptionList.getSelectedRows();
		if(selected.length == 0)
			return;
		String strCode;
		for(int i = selected.length - 1; i >= 0; i--)
		{
			strCode = (String)selectedTableModel.getValueAt(selected[i], 1);
			setOptionFlag(AVAILABLE, strCode);
			selectedTableModel.removeRow(selected[i]);
		}
		// strCode is cleared without committing, so the removed option's card values are discarded
		// and OK will not store them. OK's pruning then deletes the option.
		this.strCode = "";
		displayAvailableList();
		removeOpt.setEnabled(false);
		addAllOpt.setEnabled(true);
		addOpt.setEnabled(false);
		okButton.setEnabled(true);
		pack();
		if(selectedTableModel.getRowCount() == 0)
		{
			removeAllOpt.setEnabled(false);
			card.show(panel2, "panelString");
			editStr.setEnabled(false);
		}
		else
		{
			selectedOptionList.setRowSelectionInterval(0, 0);
			setOptionDisplay(0, (String)selectedTableModel.getValueAt(0, 1), false);
		}
		show();
	}

	protected void addAllOpt_Clicked()
	{
		// Flags every available row SELECTED, empties the table, and shows the first code that was
		// listed.
		int count = availableTableModel.getRowCount();
		if(count == 0)
			return;
		String strNewCode = (String)availableTableModel.getValueAt(0, 1);
		String strCode;
		for(int i = count - 1; i >= 0; i--)
		{
			strCode = (String)availableTableModel.getValueAt(i, 1);
			setOptionFlag(SELECTED, strCode);
		}
		removeAllElements(availableOptionList);
		displaySelectedList(strNewCode);
		addOpt.setEnabled(false);
		addAllOpt.setEnabled(false);
		removeAllOpt.setEnabled(true);
		okButton.setEnabled(true);
	}

	protected void removeAllOpt_Clicked()
	{
		// Returns every selected row to the available state, last row first. strCode is cleared
		// without committing, and the string card is shown disabled.
		int count = selectedTableModel.getRowCount();
		String strCode;
		for(int i = (count - 1); i >= 0; i--)
		{
			strCode = (String)selectedOptionList.getValueAt(i, 1);
			selectedTableModel.removeRow(i);
			setOptionFlag(AVAILABLE, strCode);
		}
		this.strCode = "";
		displayAvailableList();
		removeOpt.setEnabled(false);		
		removeAllOpt.setEnabled(false);
		addAllOpt.setEnabled(true);
		pack();
		card.show(panel2, "panelString");
		editStr.setEnabled(false);
	}

	private void setOptionFlag(int flag, String strCode)
	{
		// Option 63 rows change their subcode slot in opt63Flags, and other rows change their slot
		// in availableFlags. The subCode field is overwritten as a side effect.
		int code = DHCPOptionUtil.getOptionCode(strCode, false);
		
		if (code == 63)
		{
			subCode = DHCPOptionUtil.getOptionCode(strCode, true);
			opt63Flags[subCode] = flag;
		}
		else
		{
			availableFlags[code] = flag;
		}
	}
	
	protected void resetUIData()
	{
		// Clears each card's inputs and resets the radio groups to their first choice. editHex is
		// not cleared here; setPanelCaption clears it instead.
		editStr.setText("");
		editInt.setText("");
		checkTrue.setSelected(true);		
		editIPAddr.resetAllFields();
		
		((DefaultListModel)listData.getModel()).removeAllElements();
		((DefaultListModel)listData79.getModel()).removeAllElements();
		checkBnode.setSelected(true);
		
		removeAllElements(vsiList);
		removeAllElements(daList);
	}
	
	protected void removeAllElements(DnipTable table)
	{
		// Deletes rows from last to first, then lays out and repaints the dialog.
		DefaultTableModel tm = (DefaultTableModel)table.getModel();
	
		for(int i = tm.getRowCount() -1; i > -1; i--)
		{
			tm.removeRow(i);
		}	
		
		invalidate();
		validate(); 
		repaint();
	}
	
	/**
	* Marks the dialog as modified whenever the text of an input field changes
	*/
	class TextChangedListener implements DocumentListener 
	{
		/**
		 * Registered only on editStr, editInt and editHex. List, table and button edits set
		 * isModified in their own handlers.
		 */
		public TextChangedListener( ) {}

		public void changedUpdate(DocumentEvent e )
		{
			isModified = true;
		}

		public void insertUpdate(DocumentEvent e )
		{
			isModified = true;
		}

		public void removeUpdate(DocumentEvent e )
		{
			isModified = true;
		}
	}

	class SymContainer extends ContainerAdapter
	{
		public void componentAdded(ContainerEvent event)
		{
			// Forwards only events whose source is this dialog itself.
			Object object = event.getSource();
			if (object == DlgAddMultiDHCPOptions.this)
				DlgAddMultiDHCPOptions_ComponentAdded(event);
		}
	}

	void DlgAddMultiDHCPOptions_ComponentAdded(ContainerEvent event)
	{
	}

	class SymMouse extends MouseAdapter
	{
		public void mouseClicked(MouseEvent event)
		{
			Object object = event.getSource();
			if (object == DlgAddMultiDHCPOptions.this)
				DlgAddMultiDHCPOptions_mouseClicked(event);
		}

		public void mousePressed(MouseEvent event)
		{
			Object object = event.getSource();
			if (object == DlgAddMultiDHCPOptions.this)
				DlgAddMultiDHCPOptions_mousePressed(event);
		}
	}

	void DlgAddMultiDHCPOptions_mousePressed(MouseEvent event)
	{
	}

	void DlgAddMultiDHCPOptions_mouseClicked(MouseEvent event)
	{
	}
	
	public int compareCode(String strCode1, String strCode2)
	{
		// Both code strings are wrapped in DHCPOptionCode, which does the comparison.
		return DHCPOptionCode.compareTo(new DHCPOptionCode(strCode1), new DHCPOptionCode(strCode2));
	}
	
	public int compareTo(int code1, int code2)
	{
		// Returns -1, 0 or 1; for example, (3, 7) gives -1 and (7, 7) gives 0.
		if(code1 == code2)
			return 0;
		if(code1 < code2)
			return -1;
		else
			return 1;
	}	
}
