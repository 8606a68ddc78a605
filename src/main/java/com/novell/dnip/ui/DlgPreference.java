/*
 * Shows and edits global DHCP preferences in one modal dialog: a table of configured global option
 * values, lists of excluded and of included hardware addresses, and a table of DHCP option type
 * definitions. The constructor passes a Locator to a ReadGlobalPreferences runnable on a separate
 * thread and builds the widgets while that thread runs. It then joins the thread, clones the
 * Locator into newLocator, and fills every widget from the clone. Each edit handler changes the
 * shared arrays, the list models or dbOptions, then sets isModified and enables OK. On OK,
 * updateObject turns the displayed address strings back into MACAddress arrays, stores them and
 * the options in newLocator, and passes newLocator to locator.update.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.BootFileParameters;
import com.novell.dnip.dbaccess.DHCPOptionPreference;
import com.novell.dnip.dbaccess.DHCPOptions;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.dbaccess.MACAddress;
import com.novell.dnip.dbaccess.Option63;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPOptionCodeSortTool;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTabPanel;
import com.novell.dnip.util.DnipTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * DHCP Global options.
 */
public class DlgPreference extends DNIPDialog implements ActionListener, TextListener {
	protected JFrame pFrame; // Parent Frame
	/**
	 * Set by every handler that changes data; processOkButton writes to the database only while
	 * this is true.
	 */
	protected boolean isModified = false;
	protected DnipButton okButton,cancelButton,helpButton;
	protected DlgDefineNewDHCPOptionType dlgAddType; 
	protected DlgExcludeHardware dlgAddr;
	protected byte[][] codeTable = null;
	protected byte[] password;
	protected MACAddress[] macAddr;
	protected DHCPOptions configOptions;
	/**
	 * Holds the values as read and is the object whose update is called when saving; newLocator is
	 * a clone of it that gathers the user's edits and is passed to that update.
	 */
	protected Locator locator;
	protected Locator newLocator;
	/**
	 * The runnable and thread that read through locator while drawDialog builds the widgets; the
	 * constructor joins the thread before reading locator.
	 */
	protected ReadGlobalPreferences locRead = null;
	protected Thread dbThread = null;
	
	protected DnipTable optTypeList;
	DefaultTableModel optTypeTableModel;
	protected DnipButton addCode;
	protected DnipButton deleteCode;
	
	protected DnipList excAddrList;
	DefaultListModel excAddrListM;
	protected DnipButton addAddr;
	protected DnipButton deleteAddr;

	protected DnipList incAddrList;
	DefaultListModel incAddrListM;
	protected DnipButton addInAddr;
	protected DnipButton deleteInAddr;

	protected DnipTable optList;
	protected DnipButton delOption;
	protected DnipButton mdfOption;
	
	protected GlobalPreferences globalPreferences = null;
	protected DHCPOptions dbOptions = null;
	/**
	 * Indexed directly by DHCP option code, so index 0 and index 255 are never filled by
	 * initDHCPOptionsTable; an entry is null for codes 89 and up that have no stored definition.
	 */
	protected DHCPOptionPreference[] globalOptList = new DHCPOptionPreference[256];
	/**
	 * Per-code flag set in initDHCPOptionsTable and processDeleteDHCPOptionType: -1 unsupported, 0
	 * no definition below 128, 1 defined, 2 any code of 128 or more, or a deleted custom code;
	 * only flag 1, or flag 2 with a non-null globalOptList entry, produces a table row.
	 */
	protected int[] globalOptTypeList = new int[256];
	protected Option63 globalOption63 = null;
	protected int nSubCode = 0;
    
	/**
	 * Appended by displayMACAddress to wildcard entries; updateObject recognises it and strips it
	 * again before building a MACAddress.
	 */
	String strWildcard = ":*";
	
	/*
	  This contructor creates the dialog frame. It calls drawDialog to create all of the
	  GUI components in the dialog, then initDHCPOptionsTable, initGlobalDefaults and
	  initDHCPOptions to display current defaults for all GUI components, and finally
	  setupListeners.
	  */

	public DlgPreference(JFrame f) {
		// Order matters: the read runs in the background during drawDialog, and the clone is taken
		// only after join so it reflects whatever the reader did to locator; an interrupt ends the
		// wait silently and construction carries on.
		super(f,DNIPResources.getDnipString("L300"),true);
		pFrame = f;

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
		locator = new Locator();
		
		locRead = new ReadGlobalPreferences(pFrame, locator);
		dbThread = new Thread(locRead);
		dbThread.start();
		
		drawDialog();

		if (dbThread.isAlive()){ 
    		try{
	    		dbThread.join();
    		}catch (InterruptedException ie) {
    		}
		}

		// Keep original values so they will be updated appropriately
		newLocator=(Locator)locator.clone();

		// initDHCPOptionsTable must run first because it assigns globalPreferences, which
		// initDHCPOptions checks; setupListeners runs last so that filling the lists does not fire
		// the selection handlers.
		initDHCPOptionsTable();
		initGlobalDefaults();
		initDHCPOptions();
		setupListeners();
		
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
		// Forwards component-removal events of this dialog to DlgPreference_ComponentRemoved,
		// whose body is empty.
		SymContainer symContainer = new SymContainer();
		addContainerListener(symContainer);
	}

	//The DHCP Options Table is displayed.
	public void initDHCPOptionsTable() {
		String strCode = null;
		String strDesc = null;
		int nSyntax = 19;
		
		globalPreferences = newLocator.getCfgPrefs();
		
		// Covers codes 1 to 254, so entries 0 and 255 keep their default values of 0 and null.
		for (int code = 1; code < 255; code++) {
			// Code 1 skips the unsupported check, so it is always processed.
			if ((code > 1) && 
				(DHCPOptionUtil.isOptionNotSupported(code))) {
				globalOptTypeList[code] = -1;
				continue;
			}
			
			// Codes 1 to 88 always get an entry built from the resource string "DHCPOPT"+code and
			// the default syntax; the stored definition only decides the flag. Example: code 3
			// with a stored definition gets flag 1 and a row; without one it gets flag 0 and no
			// row.
			if (code <= 88) {
				strCode = "DHCPOPT"+code;
				strDesc = DNIPResources.getDnipString(strCode);
				nSyntax = DHCPOptionUtil.getDefaultDHCPOptionSyntax(globalPreferences, code);
				globalOptList[code] = new DHCPOptionPreference (code,nSyntax,strDesc);
				if (globalPreferences != null) {
					if (globalPreferences.getDHCPOption(code) != null) {
						globalOptTypeList[code] = 1;
					}
					else {
						globalOptTypeList[code] = 0;
					}
				}
				else {
					globalOptTypeList[code] = 0;
				}
			}
			else{ 
				// From code 89 up, only the description is taken from the stored definition; the
				// entry is rebuilt with the default syntax for that code.
				if (globalPreferences != null) {
					globalOptList[code] = globalPreferences.getDHCPOption(code);
					if (globalOptList[code] != null) {
						nSyntax = DHCPOptionUtil.getDefaultDHCPOptionSyntax(globalPreferences,code);
						strDesc = globalOptList[code].getOptionDescription();
						globalOptList[code] = new DHCPOptionPreference (code,nSyntax,strDesc);
						if (code < 128) {
							globalOptTypeList[code] = 1;
						}
						else {
							// Codes of 128 or more get flag 2 whether or not a definition exists;
							// the non-null entry is what later decides if a row is shown.
							globalOptTypeList[code] = 2;
						}
					}
					else {
						globalOptList[code] = null;
						if (code < 128) {
							globalOptTypeList[code] = 0;
						}
						else {
							globalOptTypeList[code] = 2;
						}
					}
				}
				else {
					globalOptList[code] = null;
					if (code < 128) {
						globalOptTypeList[code] = 0;
					}
					else {
						globalOptTypeList[code] = 2;
					}
				}
			}

			// nSyntax and strDesc were set in this same iteration for every code that passes this
			// test, so the initial value 19 is never displayed.
			if ((globalOptTypeList[code] == 1) ||
				((globalOptTypeList[code] == 2) &&
				 (globalOptList[code] != null))) {
				String strSyntax = DHCPOptionUtil.toSyntaxString(nSyntax);
				Vector rowData = new Vector();
				rowData.addElement(""+code);
				rowData.addElement(strSyntax);
				rowData.addElement(strDesc);
				optTypeTableModel.addRow(rowData);
			}
		}
	}

	/**
	 * Rebuilds the option-type table from globalOptList and globalOptTypeList, using the syntax
	 * stored in each entry rather than the default, then sorts and repaints it.
	 */
	public void displayDHCPOptionsTable() {
		String strDesc = null;
		int nSyntax;
		
		DefaultTableModel optTypeTableModel = (DefaultTableModel)optTypeList.getModel();

		// Removes rows from the last one back so the remaining row indices stay valid while
		// deleting.
		for (int code = optTypeTableModel.getRowCount()-1; code > -1; code--) {
			optTypeTableModel.removeRow(code);
		}

		for (int code = 1; code < 255; code++) {
			if ((globalOptTypeList[code] == 1) ||
				((globalOptTypeList[code] == 2) &&
					(globalOptList[code] != null))) {
				nSyntax = globalOptList[code].getOptionSyntax();
				String strSyntax = DHCPOptionUtil.toSyntaxString(nSyntax);
				strDesc = globalOptList[code].getOptionDescription();
				Vector rowData = new Vector();
				rowData.addElement(""+code);
				rowData.addElement(strSyntax);
				rowData.addElement(strDesc);
				optTypeTableModel.addRow(rowData);
			}
		}

		optTypeList.sortByColumn();
		optTypeList.invalidate();
		optTypeList.validate();
		optTypeList.repaint();
	}
	
	/**
	 * Loads the exclude and include list models from the clone's address arrays; a null array
	 * leaves its list empty.
	 */
	protected void initGlobalDefaults(){
		// Display global defaults from instance.
		MACAddress[] addr = null;
		BootFileParameters dbBootParms = null;
		addr = newLocator.getExclMacAddr();
		int type = 255;
		
		if (addr != null) {
			String strAddr = null;
			
			for (int i=0;i<addr.length;i++){
				excAddrListM.addElement(displayMACAddress(addr[i]));
			}
		}

		addr = newLocator.getInclMacAddr();
		type = 255;
		
		if (addr != null) {
			String strAddr = null;
			
			for (int i=0;i<addr.length;i++){
				incAddrListM.addElement(displayMACAddress(addr[i]));
			}
		}
	}

	/**
	 * Builds the list text as type, three spaces, address, and ":*" for wildcards. Type 255
	 * becomes "FF", types below 10 get a leading zero (type 1 gives "01   " + address), and larger
	 * types print as is. updateObject splits this text on spaces, so it relies on this exact
	 * layout.
	 */
	protected String displayMACAddress(MACAddress addr) {
		boolean wildcardFlag = addr.getWildcard();
		int type = addr.getHwType();
		String strAddr = addr.toString();

		if (type == 255)
			strAddr = "FF   " + strAddr;
		else if (type < 10) 
			strAddr = "0" + type + "   " + strAddr;
		else
			strAddr = "" + type + "   " + strAddr;

		if (wildcardFlag) {
			strAddr += strWildcard;
		}

		return strAddr;
	}
		
	/***********************************************************************
	 * Display the configured DHCP options in the options table.
	 * @return always true.
	 */
	public boolean initDHCPOptions() {
		// Without preferences the options table stays empty and dbOptions stays null.
		if (globalPreferences == null) {
			return true;
		}

		// Kept in dbOptions because the delete and modify handlers and updateObject all work on
		// this same object.
		dbOptions = newLocator.getDHCPOptions();
		DHCPOptionUtil.displayDHCPOptions(optList, globalPreferences, dbOptions, mdfOption, delOption);
		
		return true;
	}
	/**
	   This method creates the dialog and is called from the constructor.
	   */
	protected void drawDialog() {
		GridBagLayout gridbag = new GridBagLayout();

		DnipTabPanel tabPanel = new DnipTabPanel();
		// 4 tabs
		String strings[] = new String[4];
		strings[0] = DNIPResources.getDnipString("L301");
		strings[1] = DNIPResources.getDnipString("L305");
		strings[2] = DNIPResources.getDnipString("L310");
		strings[3] = DNIPResources.getDnipString("L305a");

		ViewTab tab = new ViewTab();

		// First tab
		tabPanel.addTab(strings[2],tab);

		tab.setLayout(gridbag);

		String[] strHeader = new String[3];
		strHeader[0]=DNIPResources.getDnipString("L71");
		strHeader[1]=DNIPResources.getDnipString("L73");
		strHeader[2]=DNIPResources.getDnipString("L82");
		
		// Column 0 holds the option code and is sorted with the option-code sort tool.
		optList = new DnipTable((Object[][]) null, strHeader);
		optList.setSortingTools(0, new DNIPOptionCodeSortTool());
		optList.setPreferredScrollableViewportSize(new Dimension(540,200));
		JScrollPane scrollpane = JTable.createScrollPaneForTable(optList);
		scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane.setPreferredSize(new Dimension(540,200));

		optList.getTableHeader().setReorderingAllowed(true);

		delOption = new DnipButton(DNIPResources.getDnipString("L17"));
		// Stays disabled until the selection listener in setupListeners sees a selected row.
		delOption.setEnabled(false);
		
		mdfOption = new DnipButton(DNIPResources.getDnipString("L20_1"));
		
		DNIPUtility.constrain(tab, scrollpane, 0, 0, 4, 12, 1, GridBagConstraints.NORTHWEST,1,1,5,5,5,5);
		DNIPUtility.constrain(tab, new DnipLabel("       "), 0, 12, 1, 1, 2, GridBagConstraints.CENTER,1,1,0,20,0,20);
		DNIPUtility.constrain(tab, mdfOption, 1, 12, 1, 1, 2, GridBagConstraints.CENTER,1,1,0,20,0,20);
		DNIPUtility.constrain(tab, delOption, 2, 12, 1, 1, 2, GridBagConstraints.CENTER,1,1,0,20,0,20);
		DNIPUtility.constrain(tab, new DnipLabel("       "), 3, 12, 1, 1, 2, GridBagConstraints.CENTER,1,1,0,20,0,20);

		DNIPUtility.constrain(tab, new DnipPanel(), 0, 3, 1, 2, 1,GridBagConstraints.NORTHWEST,1,1,25,0,0,10);
		
		// Set up Exclude hardware address
		tab = new ViewTab();
		// Second tab
		tabPanel.addTab(strings[1],tab);

		DnipPanel bootPanel = new DnipPanel();
		bootPanel.setLayout(gridbag);
		
		DnipGroupBox addrPanel = new DnipGroupBox(DNIPResources.getDnipString("L48"));
		
		addrPanel.setLayout(gridbag);

		// The model is cast to DefaultListModel so entries can be added and removed directly.
		excAddrList = new DnipList(5,true);
		excAddrListM = (DefaultListModel)excAddrList.getModel();
		JScrollPane scrollpaneExcAddr = new JScrollPane(excAddrList);
		scrollpaneExcAddr.setPreferredSize(new Dimension(500,200));

		addAddr = new DnipButton(DNIPResources.getDnipString("L16"));
		deleteAddr = new DnipButton(DNIPResources.getDnipString("L17"));
		deleteAddr.setEnabled(false);

		DNIPUtility.constrain(addrPanel, scrollpaneExcAddr, 0, 0, 2, 5, 2, GridBagConstraints.NORTHWEST, 1, 1, 5, 5, 5, 0);
		DNIPUtility.constrain(addrPanel, addAddr, 2, 1, 1, 1, 2, GridBagConstraints.CENTER, 0.01, 1, 5, 20, 0, 20);
		DNIPUtility.constrain(addrPanel, deleteAddr, 2, 3, 1, 1, 2, GridBagConstraints.CENTER, 0.01, 1, 0, 20, 5, 20);

		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab, addrPanel, 0, 0, 1,1,1,GridBagConstraints.NORTHWEST, 1, 0, 10, 10, 10, 10);
		
		// Third tab Include
		tab = new ViewTab();
		tabPanel.addTab(strings[3],tab);
		
		DnipPanel bootIncPanel = new DnipPanel();
		bootIncPanel.setLayout(gridbag);
		
		DnipGroupBox addrIncPanel = new DnipGroupBox(DNIPResources.getDnipString("L48a"));
		
		addrIncPanel.setLayout(gridbag);
		
		incAddrList = new DnipList(5,true);
		incAddrListM = (DefaultListModel)incAddrList.getModel();
		JScrollPane scrollpaneIncAddr = new JScrollPane(incAddrList);
		scrollpaneIncAddr.setPreferredSize(new Dimension(500,200));

		addInAddr = new DnipButton(DNIPResources.getDnipString("L16"));
		deleteInAddr = new DnipButton(DNIPResources.getDnipString("L17"));
		deleteInAddr.setEnabled(false);

		DNIPUtility.constrain(addrIncPanel, scrollpaneIncAddr, 0, 0, 2, 5, 2, GridBagConstraints.NORTHWEST, 1, 1, 5, 5, 5, 0);
		DNIPUtility.constrain(addrIncPanel, addInAddr, 2, 1, 1, 1, 2, GridBagConstraints.CENTER, 0.01, 1, 5, 20, 0, 20);
		DNIPUtility.constrain(addrIncPanel, deleteInAddr, 2, 3, 1, 1, 2, GridBagConstraints.CENTER, 0.01, 1, 0, 20, 5, 20);

		tab.setLayout(gridbag);
		DNIPUtility.constrain(tab, addrIncPanel, 0, 0, 1,1,1,GridBagConstraints.NORTHWEST, 1, 0, 10, 10, 10, 10);

		// Define a new tag for a DHCP Option - code/name/syntax 
		tab = new ViewTab();

		// Fourth
		tabPanel.addTab(strings[0],tab);
			
		tab.setLayout(gridbag);

		String[] strHeader2 = new String[3];
		strHeader2[0]=DNIPResources.getDnipString("L71");
		strHeader2[1]=DNIPResources.getDnipString("L324");
		strHeader2[2]=DNIPResources.getDnipString("L73");
		
		optTypeList = new DnipTable((Object[][]) null, strHeader2);
		optTypeList.setSortingTools(0, new DNIPOptionCodeSortTool());
		// Kept in a field so initDHCPOptionsTable and processDeleteDHCPOptionType can edit rows
		// without casting again.
		optTypeTableModel = (DefaultTableModel)optTypeList.getModel();
		optTypeList.setPreferredScrollableViewportSize(new Dimension(540,200));
		JScrollPane scrollpane1 = JTable.createScrollPaneForTable(optTypeList);
		scrollpane1.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane1.setPreferredSize(new Dimension(540,200));

		addCode = new DnipButton(DNIPResources.getDnipString("L16"));
		deleteCode = new DnipButton(DNIPResources.getDnipString("L17"));
		deleteCode.setEnabled(false);
		
		DNIPUtility.constrain(tab, scrollpane1, 0, 0, 2, 12, 1, GridBagConstraints.NORTHWEST,1,1,5,5,5,5);
		DNIPUtility.constrain(tab, addCode, 0, 12, 1, 1, 2, GridBagConstraints.CENTER,1,1,0,150,0,50);
		DNIPUtility.constrain(tab, deleteCode, 1, 12, 1, 1, 2, GridBagConstraints.CENTER,1,1,0,50,0,150);

		DNIPUtility.constrain(tab, new DnipPanel(), 0, 3, 1, 2, 1,GridBagConstraints.NORTHWEST,1,1,25,0,0,0);
		
		DnipPanel buttonPanel = new DnipPanel();
		buttonPanel.setLayout(gridbag);
		
		okButton = new DnipButton(DNIPResources.getDnipString("L13"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
		helpButton = new DnipButton(DNIPResources.getDnipString("L14"));
		// OK starts disabled and is enabled by the first edit, together with isModified.
		okButton.setEnabled(false);

		DNIPUtility.constrain(buttonPanel, okButton,0,0,1,1,2, GridBagConstraints.CENTER, 1,1,0,50,0,0);
		DNIPUtility.constrain(buttonPanel, cancelButton,1,0,1,1,2, GridBagConstraints.CENTER, 1,1,0,50,0,0);
		DNIPUtility.constrain(buttonPanel, helpButton,2,0,1,1,2, GridBagConstraints.CENTER, 1,1,0,50,0,50);
		
		// The same GridBagLayout instance serves several containers; each component's constraints
		// are stored by component, so the containers do not overwrite each other.
		getContentPane().setLayout(gridbag);
		DNIPUtility.constrain(getContentPane(), tabPanel, 0, 0, 5, 12,1,GridBagConstraints.NORTHWEST,1,1,5,10,0,10);
		DNIPUtility.constrain(getContentPane(), buttonPanel, 0, 12, 1, 1, 2, GridBagConstraints.CENTER,1,1,10,60,5,60);
	}
	
	/***********************************************************************
	 * Hook up Listeners to new GUI components.
	 * @param There is no parameter or return.
	 */
	void setupListeners() {
		delOption.addActionListener(this);
		mdfOption.addActionListener(this);
		addCode.addActionListener(this);
		deleteCode.addActionListener(this);
		addAddr.addActionListener(this);
		addInAddr.addActionListener(this);
		deleteAddr.addActionListener(this);
		deleteInAddr.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		okButton.addActionListener(this);

		optList.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (optList.getSelectedRowCount() == 0) {
						delOption.setEnabled(false);
					}
					else {
						delOption.setEnabled(true);
					}
				}
			}
		);

		excAddrList.addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (excAddrList.isSelectionEmpty()){
						deleteAddr.setEnabled(false);
					}
					else {
						deleteAddr.setEnabled(true);
					}
				}
			}
		);

		incAddrList.addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (incAddrList.isSelectionEmpty()){
						deleteInAddr.setEnabled(false);
					}
					else {
						deleteInAddr.setEnabled(true);
					}
				}
			}
		);
		
		optTypeList.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (optTypeList.getSelectedRowCount() == 0) {
						deleteCode.setEnabled(false);
					}
					else {
						deleteCode.setEnabled(true);
					}
				}
			}
		);

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exitDialog();
			}
		});
		// Packed here, after the tables and lists have been filled, so the initial size fits their
		// contents.
		pack();

		setResizable(false);
	}
	/***********************************************************************
	 * The Define New DHCP Option Type dialog is called to create a new DHCP option
	 * on the Define New DHCP Option Type tab.
	 * @param There is no parameter or return.
	 */
	public void processDefineNewDHCPOptionType(){
		// The child dialog receives the shared per-code arrays themselves, not copies, so it sees
		// the current definitions.
		dlgAddType = new DlgDefineNewDHCPOptionType(pFrame, globalOptList,globalOptTypeList);

		DNIPUtility.centerScreen(this,dlgAddType);
		dlgAddType.show();
		// Shows this dialog again once the child dialog has returned.
		this.setVisible(true);
		
		if(dlgAddType.isOkClicked()){
			dlgAddType.setVisible(false);
		
			isModified = true;
			okButton.setEnabled(true);

			String strSyntax = dlgAddType.getOptionType();
			// Created when none were read; updateObject copies it into newLocator only when the
			// original locator had no preferences.
			if (globalPreferences == null) {
				globalPreferences = new GlobalPreferences();
			}
			// The code text is parsed as a decimal integer and the syntax name is mapped back to
			// its numeric syntax.
			globalPreferences.addPreference(new DHCPOptionPreference (Integer.parseInt(dlgAddType.getOptionCode()), DHCPOptionUtil.getSyntax(strSyntax), dlgAddType.getOptionName()));

			// Re-Create the DHCP Options Table
			displayDHCPOptionsTable();
		}
		// Return focus to OK.
		okButton.requestFocus();
		dlgAddType.dispose();
	}

	/***********************************************************************
	 * Delete options from current definition.
	 * @param There is no parameter or return.
	 */
	protected void processDeleteDHCPOptionType(){
		int []selected;

		// The dialog is marked modified before the selection is checked, so pressing delete with
		// nothing selected still enables OK.
		isModified = true;
		okButton.setEnabled(true);
		
		if (optTypeList == null) {
			return;
		}
		selected = optTypeList.getSelectedRows();
		if (selected.length == 0) {
			return;
		}
		// Walks the selection from the end so earlier row indices stay valid. Only codes 89 and up
		// are removed; selected built-in rows stay in the table.
		for (int i = selected.length-1; i >= 0; i--) {
			int code = Integer.parseInt((String)optTypeList.getModel().getValueAt(selected[i],0));
			if (code >= 89) {
				optTypeTableModel.removeRow(selected[i]);
				// Flag 2 with a null entry keeps the code out of any rebuilt table, and the
				// definition is also cleared in the preferences that will be saved.
				globalOptTypeList[code] = 2;
				globalOptList[code] = null;
				globalPreferences.setDHCPOption(code,null);
			}
		}
		optTypeList.invalidate();
		optTypeList.validate();
		optTypeList.repaint();
	}

	/***********************************************************************
	 * Delete selected options from list
	 * @param There is no parameter or return.
	 */
	protected void processDeleteGlobalDHCPOption() {
		// The helper decides whether anything was deleted; only then is the dialog marked
		// modified.
		if (DHCPOptionUtil.processDeleteOption(optList, dbOptions, globalOption63)) {
			isModified = true;
			okButton.setEnabled(true);
		}
	}
	
	/**
	 * Opens the option editor on the current preferences and options, and on OK replaces dbOptions
	 * with its result and redraws the options table.
	 */
	protected void processAddMultiDHCPOptions() {
		DlgAddMultiDHCPOptions dlg = new DlgAddMultiDHCPOptions(pFrame, globalPreferences, dbOptions);

		DNIPUtility.centerScreen(this, dlg);
		dlg.show();
		// Re-packs and shows this dialog again after the editor has returned.
		pack();
		this.show();
		
		if (dlg.isOkClicked()) {
			dbOptions = dlg.getDHCPOptions();

			// Re-Create the DHCP Options Table
			DefaultTableModel tm = (DefaultTableModel)optList.getModel();
			for (int i = tm.getRowCount()-1; i > -1; i--) {
				tm.removeRow(i);
			}

			// This overload takes no button arguments, unlike the call in initDHCPOptions.
			DHCPOptionUtil.displayDHCPOptions(optList, globalPreferences, dbOptions);
			isModified = true;
			okButton.setEnabled(true);
		}
	}
	
	/***********************************************************************
	 * The Exclude/Include Hardware Address dialog is called to type a new hardware
	 * address that is added to the addr list.
	 * @param There is no parameter or return.
	 */
	public void processAddAddr(){
		// Only the display string of the new address is kept; updateObject rebuilds the MACAddress
		// from that string, so displayMACAddress and the parser there must agree.
		dlgAddr = new DlgExcludeHardware(pFrame);
		DNIPUtility.centerScreen(this, dlgAddr);
		dlgAddr.show();
		this.setVisible(true);		

		if(dlgAddr.isOkClicked()){
			String strAddr = dlgAddr.getHardwareAddress();
			String strType = dlgAddr.getHardwareType();
			boolean wildcardFlag = dlgAddr.getWildcardFlag();

			MACAddress newExclMacAddr = new MACAddress(strAddr, ":", DHCPMACAddress.getHWType(strType), true, wildcardFlag);
			
			((DefaultListModel)excAddrList.getModel()).addElement(displayMACAddress(newExclMacAddr));
			isModified = true;
			okButton.setEnabled(true);	
			// Return focus to OK.
			okButton.requestFocus();
		}
		// The child dialog is disposed on both OK and cancel.
		dlgAddr.dispose();
	}

	/**
	   This method deletes the currently selected hardware address in the addr list.
	   It also sets the buttons to their appropriate state.
	   */
	protected void processDeleteAddr(){
		// Removes from the last selected index back so the earlier indices still point at the
		// right entries; with no selection nothing is marked modified.
		int []selected = excAddrList.getSelectedIndices();
		
		if (selected.length == 0) {
			return;
		}
		
		for (int i = selected.length-1; i >= 0; i--) {
			excAddrListM.removeElementAt(selected[i]);
		}
		
		isModified = true;
		okButton.setEnabled(true);
	}

	/**
	 * Same as processAddAddr but retitles the shared hardware dialog and adds to the include list.
	 */
	public void processAddInAddr(){
		dlgAddr = new DlgExcludeHardware(pFrame);
		dlgAddr.setTitle(DNIPResources.getDnipString("C42"));
		DNIPUtility.centerScreen(this, dlgAddr);
		dlgAddr.show();
		this.setVisible(true);		

		if(dlgAddr.isOkClicked()){
			String strInAddr = dlgAddr.getHardwareAddress();
			String strInType = dlgAddr.getHardwareType();
			boolean wildcardFlag = dlgAddr.getWildcardFlag();

			MACAddress newIncMacAddr = new MACAddress(strInAddr, ":", DHCPMACAddress.getHWType(strInType), true, wildcardFlag);
			
			((DefaultListModel)incAddrList.getModel()).addElement(displayMACAddress(newIncMacAddr));
			isModified = true;
			okButton.setEnabled(true);	
			// Return focus to OK.
			okButton.requestFocus();
		}
		dlgAddr.dispose();
	}

	/**
	   This method deletes the currently selected hardware address in the addr list.
	   It also sets the buttons to their appropriate state.
	   */
	protected void processDeleteInAddr(){
		// Reverse-order removal for the same reason as processDeleteAddr.
		int []selected = incAddrList.getSelectedIndices();
		
		if (selected.length == 0) {
			return;
		}
		
		for (int i = selected.length-1; i >= 0; i--) {
			incAddrListM.removeElementAt(selected[i]);
		}
		
		isModified = true;
		okButton.setEnabled(true);
	}
	
	/**
	   This method calls the update object to add the data to the database instance.
	   It also closes the dialog and handles potential error from the 
	   update method.
	   */
	protected void processOkButton(){
		// The dialog closes only when the save returns 0; on 1 it stays open so the user can
		// correct the data.
		if (isModified) {
			if (updateObject() == 0) {
				exitDialog();
			}
		}
	}
	protected void processCancelButton(){
		exitDialog();
	}
	protected void processHelpButton(){
		showHelp("DNIPHelpConfigGlobalPreferences.html");
	}
	/**
	   This method takes all the GUI components and transmits their data into the
	   copy of locator made by the constructor. This copy is modified with user information 
	   entered in GUI and is used to replace the instance in the database. This offers some 
	   fault toleranace if exceptions occur when writing to the instance.
	   */
	public int updateObject(){
		int rtnCode = 0;

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

		// When the clone already had preferences, globalPreferences is the object obtained from
		// newLocator.getCfgPrefs() in initDHCPOptionsTable, so no copy is made here.
		if (locator.getCfgPrefs() == null && globalPreferences != null) {
			newLocator.setCfgPrefs(globalPreferences);
		}

		String strMac = null;
		int count = excAddrListM.size();
		MACAddress[] newExclMacAddr = null;

		// size() is never negative, so an array is always created; an empty list saves an empty
		// array, not null.
		if (count >= 0) {
			newExclMacAddr = new MACAddress[count];
		}

		// type carries over between entries, so an entry without tokens reuses the previous
		// entry's type.
		int type = 255;
		boolean wildcardFlag = false;
	
		for (int i=0;i<count;i++) {
			strMac = (String)excAddrListM.elementAt(i);

			StringTokenizer parser = new StringTokenizer(strMac, " ");
			try {
				if (parser.hasMoreTokens()) {
					String strCode = parser.nextToken();
					// Reverses displayMACAddress: "FF" gives 255, and "01" parses to 1. The second
					// token is the address text, still carrying any ":*" suffix.
					if (!strCode.equals("FF")) {
						type = Integer.parseInt(strCode);
					}
					else {
						type = 255;
					}
					strMac = parser.nextToken();
				}
			} catch (NoSuchElementException r) {

			}

			wildcardFlag = DHCPMACAddress.IsWildcardIncluded(strMac);
			if (wildcardFlag) {
				// Cuts the text just before the character in front of the first '*', which drops
				// the ":*" suffix that displayMACAddress added. Example: an address ending in ":*"
				// loses its last two characters.
				strMac = strMac.substring(0,strMac.indexOf("*") - 1);
			}

			newExclMacAddr[i] = new MACAddress(strMac, ":", type, true, wildcardFlag);
		}

		newLocator.setExclMacAddr(newExclMacAddr);
		// The include list goes through the same parsing as the exclude list above.
		count = incAddrListM.size();
		MACAddress[] newInclMacAddr = null;
		if (count >= 0) {
			newInclMacAddr = new MACAddress[count];
		}

		type = 255;
		wildcardFlag = false;
	
		for (int i=0;i<count;i++) {
			strMac = (String)incAddrListM.elementAt(i);

			StringTokenizer parser = new StringTokenizer(strMac, " ");
			try {
				if (parser.hasMoreTokens()) {
					String strCode = parser.nextToken();
					if (!strCode.equals("FF")) {
						type = Integer.parseInt(strCode);
					}
					else {
						type = 255;
					}
					strMac = parser.nextToken();
				}
			} catch (NoSuchElementException r) {

			}
			
			wildcardFlag = DHCPMACAddress.IsWildcardIncluded(strMac);
			if (wildcardFlag) {
				strMac = strMac.substring(0,strMac.indexOf("*") - 1);
			}

			newInclMacAddr[i] = new MACAddress(strMac, ":", type, true, wildcardFlag);
		}

		newLocator.setInclMacAddr(newInclMacAddr);

		// On invalid option data nothing is written, the cursor is restored and focus moves to the
		// options table.
		if (DHCPOptionUtil.checkDHCPOptionsData(dbOptions) != 0) {
			DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
			optList.requestFocus();
			return 1;
		}
		if (dbOptions != null) {
			newLocator.setDHCPOptions(dbOptions);
		}
		
		try{
			// The clone holding the edits is handed to the original locator's update; on a
			// database error the user hears a beep and sees an error dialog.
			locator.update(DNIPDoc.context, newLocator);
		}catch(DNIPDBAccessException e){
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame,e);
			rtnCode = 1;
		}
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);

		return rtnCode;
	}
	/***********************************************************************
	 * Parse out the hardware type from a displayed address list entry.
	 * @param strCode entry of the form "type   address"; "FF" stands for 255.
	 * @return the hardware type.
	 */
	protected int decodeAddrList(String strCode){

		// Uses the same parsing as updateObject but returns only the hardware type; an entry with
		// no tokens gives 255, and the address token is assigned only to the local parameter.
		StringTokenizer parser = new StringTokenizer(strCode, " ");
		int type = 255;

		try {
			if (parser.hasMoreTokens()) {
				String token = parser.nextToken();
				if (!token.equals("FF")) {
					type = Integer.parseInt(token);
				}
				strCode = parser.nextToken();
			}
		} catch (NoSuchElementException r) {

		}
		return type;
	}
	//------------------------------------------------------------------------
	// Event handler for this class
	//------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		// Dispatches by object identity to the matching handler; events from any other source are
		// ignored.
		Object source = e.getSource();
		if (source == addCode) {
			processDefineNewDHCPOptionType();
		}
		else if (source == deleteCode){
			processDeleteDHCPOptionType();
		}
		else if (source == delOption) {
			processDeleteGlobalDHCPOption();
		}
		else if (source == mdfOption) {
			processAddMultiDHCPOptions();
		}
		else if (source == addAddr){
			processAddAddr();
		}
		else if (source == deleteAddr){
			processDeleteAddr();
		}
		else if (source == addInAddr){
			processAddInAddr();
		}
		else if (source == deleteInAddr){
			processDeleteInAddr();
		}
		else if (source == okButton){
			processOkButton();
		}
		else if (source == cancelButton){
			processCancelButton();
		}
		else if (source == helpButton){
			processHelpButton();
		}
	}

	/**
		* Text changes
		* @param e the event that occurred.
		*/
	public void textValueChanged(TextEvent e){
		Object source = e.getSource();
		// Any text change counts as an edit and enables OK.
		okButton.setEnabled(true);
		isModified = true;
	}

	class SymContainer extends ContainerAdapter {
		public void componentRemoved(ContainerEvent event){
			Object object = event.getSource();
			if (object == DlgPreference.this)
				DlgPreference_ComponentRemoved(event);
		}
	}

	void DlgPreference_ComponentRemoved(ContainerEvent event){
	}
}
