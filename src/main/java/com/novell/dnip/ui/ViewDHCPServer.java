/*
 * Shows and edits one DHCP server's settings on two tabs, and offers a per-subnet address
 * utilization report. The constructor builds the widgets, then a ReadDBAccessObject loads the
 * server record into dhcpServer and calls readDBAccessObjectComplete. That callback fills the
 * widgets, locks them unless the server version is 3, and only then attaches change listeners, so
 * loading never marks the document modified. updateObject copies the record, writes the widget
 * state into the copy and saves it. For the report, showUtilization fetches a summary for each
 * selected subnet on a background thread, getSummaryObjectComplete turns each summary into a table
 * row, and the inner UtilizationDisplay window shows, totals and saves those rows.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DHCPServer;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.SummaryIPAddress;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipCheckboxGroup;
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

import javax.naming.directory.DirContext;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Create and manage the DHCP server settings.
 *
 */
public class ViewDHCPServer extends ViewTabPanel implements ItemListener, ReadDBAccessObjectListener, 
													GetSummaryObjectListener
{
	/**
	 * Parent window for the message boxes, error dialogs and utilization window created here.
	 */
	protected JFrame        pFrame;
	protected String		ndsName;
	
	/**
	 * Tree node of the server being viewed; its DN selects the record to read and its caption
	 * heads the saved report.
	 */
	protected ServerNodeObject curNode;

	/**
	 * Title of the error dialog shown when saving the settings fails.
	 */
	protected String strError = (DNIPResources.getDnipString("L2001"));
    
    protected DirContext dirContext = null;
    
	/**
	 * Server record as last read or last saved; updateObject edits a clone and swaps it in only
	 * after a successful update.
	 */
	protected DHCPServer dhcpServer = new DHCPServer();
	
	protected DnipList rangeList;
	protected DnipList listSubnet;
	protected DnipTextArea comment;
    protected DnipCheckboxGroup snmpCBG;
	protected DnipCheckboxGroup mobileCBG;
	protected DnipCheckbox snmpNo;
	protected DnipCheckbox snmpAll;
	protected DnipCheckbox snmpMajor;
	protected DnipCheckbox mobileNo;
	protected DnipCheckbox mobileNoDuplicate;
	protected DnipCheckbox mobileDuplicate;
	protected DnipCheckboxGroup auditCBG;
	protected DnipCheckbox auditNone;
	protected DnipCheckbox auditMajor;
	protected DnipCheckbox auditInfo;
	protected DnipCheckbox checkLease;
	protected DnipCheckbox checkPing;
	
	/**
	 * Raw values read from the record; a null means the attribute was absent, and initServer and
	 * initPolicies then keep a default.
	 */
	protected Integer dbVersion = null;
	protected String[] addressRangeList = null;
	protected String[] subnetList = null;
	
	protected String dbComments = null;

	protected Integer dbSNMPFlag = null;
	
	protected Integer dbAssgnPolicy = null;
	
	/**
	 * Comment text handed to DHCPSubnetUtil.processComments on each edit and rebuilt from the text
	 * area in updateObject.
	 */
	protected String newComments = null;
	
	DnipButton selectAllButton = new DnipButton(DNIPResources.getDnipString("L3083"));
	DnipButton clearAllButton = new DnipButton(DNIPResources.getDnipString("L3084"));
	DnipButton utilButton = new DnipButton(DNIPResources.getDnipString("L3085"));
	/**
	 * Report filters: at most one of these two is ticked at a time, and each one enables its own
	 * percentage field.
	 */
	DnipCheckbox percentageCheck = new DnipCheckbox(DNIPResources.getDnipString("L3086"));
	DnipCheckbox minPercentageCheck = new DnipCheckbox(DNIPResources.getDnipString("L3087"));
	IntTextField percentUtilField = new IntTextField(4);
	IntTextField minPercentField = new IntTextField(4);
	
	/**
	 * Window of the most recent report run; the row callbacks add to whichever window this refers
	 * to when they run.
	 */
	UtilizationDisplay display;
	/**
	 * Summaries still outstanding in the current run; it drops by one per callback, and at zero
	 * the window shows its final status and totals.
	 */
	int numOfSubnets;
	/**
	 * True from the start of a run until the event thread has handled all of its rows; it blocks a
	 * second run meanwhile.
	 */
	boolean utilRunning;
	
	/**
	 * Server version from the record; it stays 0 when the record has none, which leaves the
	 * settings read-only and makes updateObject do nothing.
	 */
	int nVersion;
	/**
	 * Constructor that will build the UI for this panel.
	 * it also takes parameters.
	 *
	 * @param dn the DHCP server DN
	 * @param f The parent frame
	 */
	public ViewDHCPServer(String dn, JFrame f)
	{
		ndsName = dn;
		pFrame  = f;
        dirContext = DNIPDoc.context;
		// Set the wait cursor
        DNIPDoc.mainFrame.setDNIPCursor( DNIPDoc.waitCursor ); // set wait cursor
		// The widgets must exist before the read starts, because the completion callback fills
		// them.
		initUI();
		// The selected node of the current tab carries this server's node object as its user data.
		curNode = (ServerNodeObject) DNIPDoc.currentTab.curNode.getUserData();
		// Read the whole General Settings 
		ReadDBAccessObject serverRead = new ReadDBAccessObject(pFrame, dhcpServer, curNode.getDN());
		// The listener is registered before start so that the read's completion reaches
		// readDBAccessObjectComplete.
		serverRead.addReadDBAccessObjectListener(this);
		serverRead.start();
	}

	/**
	 * Called when the record read finishes. The order matters: widgets are filled first, then
	 * locked by version, and listeners are attached last, so the selections and comment text set
	 * while loading reach neither itemStateChanged nor the document listener and leave the
	 * modified flag alone. The wait cursor set in the constructor is cleared here.
	 */
	public void readDBAccessObjectComplete(DNIPObject obj)
	{
		initServer();
		
		initPolicies();
		
	    this.setEditableFields(nVersion);
	    
	    setupListener();
	    
	    DNIPDoc.mainFrame.setDNIPCursor( DNIPDoc.defaultCursor ); // set normal cursor
	}

	
	
	/**
	 * This handles building the entire UI for this panel.
	 */
	protected void initUI()
	{
		// Builds two tabs. The first holds the address range list, the multi-select subnet list
		// with the utilization controls, and the comment box. The second holds the SNMP, audit,
		// lease, mobile-user and ping settings. Every widget starts at a default and is filled
		// later by initServer and initPolicies.
		GridBagLayout gridbag = new GridBagLayout();		
		int yIndex = 0;
		
		String[] strings = new String[3];
		strings[0] = DNIPResources.getDnipString("L27");
		strings[1] = DNIPResources.getDnipString("L28");
		strings[2] = DNIPResources.getDnipString("L29");
		
		// create requested panel
		DnipPanel tab = new DnipPanel();

		// add tab panel to tabbed pane with tab caption text	
		addTab(strings[0], tab);

		ViewPanel midPanel = new ViewPanel();
		midPanel.setLayout(gridbag);
		
		rangeList = new DnipList();
		JScrollPane rangeListSP = new JScrollPane(rangeList);
			
		DNIPUtility.constrain(midPanel, new DnipLabel(DNIPResources.getDnipString("L154")), 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
		DNIPUtility.constrain(midPanel, rangeListSP, 0, 1, 2, 2, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);
		
		listSubnet = new DnipList();
		// Several subnets can be picked at once; each selected subnet gets its own summary and its
		// own row in the report.
		listSubnet.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane listSubnetSP = new JScrollPane(listSubnet);
		Dimension d = new java.awt.Dimension(250, 200);
		DNIPUtility.constrain(midPanel, new DnipLabel(DNIPResources.getDnipString("L169")), 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 0, 0, 0);
		DNIPUtility.constrain(midPanel, listSubnetSP, 0, 4, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
		
		DnipPanel utilPanel = new DnipPanel();
		utilPanel.setLayout(new GridBagLayout());
		
		DNIPUtility.constrain(utilPanel, selectAllButton, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.5, 0.0, 0, 5, 4, 0);
		DNIPUtility.constrain(utilPanel, clearAllButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0, 0, 5, 4, 0);
		DNIPUtility.constrain(utilPanel, utilButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST, 0.5, 0.0, 0, 5, 4, 0);
		DNIPUtility.constrain(utilPanel, percentageCheck, 1, 0, 1, 1, GridBagConstraints.NONE,GridBagConstraints.NORTHWEST, 0.5, 0.0, 0, 10, 4, 0);
		DNIPUtility.constrain(utilPanel, percentUtilField, 2, 0, 1, 1, GridBagConstraints.NONE,GridBagConstraints.NORTHWEST, 0.5, 0.0, 0, 5, 4, 0);
		DNIPUtility.constrain(utilPanel, minPercentageCheck, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.0, 0, 10, 4, 0);
		DNIPUtility.constrain(utilPanel, minPercentField, 2, 1, 1, 1, GridBagConstraints.NONE,GridBagConstraints.NORTHWEST, 0.5, 0.0, 0, 5, 4, 0);
		DNIPUtility.constrain(midPanel, utilPanel, 1, 4, 1, 1, GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
		//initialize
		percentUtilField.setRange(0, 99);
		// Both thresholds accept 0 to 99 and start at 75 and 15. The fields and the report button
		// stay disabled until a filter is ticked or a subnet is selected, as wired in
		// setupListener.
		percentUtilField.setText("75");
		minPercentField.setRange(0, 99);
		minPercentField.setText("15");
		minPercentField.setEnabled(false);
		percentUtilField.setEnabled(false);
		utilButton.setEnabled(false);
		DnipGroupBox cmtPanel = new DnipGroupBox(DNIPResources.getDnipString("L49"));
		cmtPanel.setLayout(new FlowLayout());
		cmtPanel.setLayout(gridbag);
		
		comment = new DnipTextArea(4, 40);
		comment.setEditable(true);
		
		JScrollPane commentSP = new JScrollPane(comment);
		DNIPUtility.constrain(cmtPanel, commentSP, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 10, 5, 10);
		
		tab.setLayout(gridbag);
		
		yIndex = 0;
		DNIPUtility.constrain(tab, midPanel, 0, yIndex++, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 30, 10, 0, 100);
		DNIPUtility.constrain(tab, cmtPanel, 0, yIndex++, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 10, 0, 100);
		DNIPUtility.constrain(tab, new ViewPanel(), 0, yIndex++, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 0, 0, 0);
		
		///////////////////////////////////////////////////////////////////////
		
		// create requested panel
		tab = new DnipPanel();
		
		// add tab panel to tabbed pane with tab caption text	
		addTab(strings[1], tab);

		DnipGroupBox snmpGroup = new DnipGroupBox(DNIPResources.getDnipString("L50"));
		snmpGroup.setLayout(gridbag);
		
        snmpCBG = new DnipCheckboxGroup();

		// snmpNo starts selected; initPolicies moves the selection to match the stored SNMP value.
		snmpNo = new DnipCheckbox(DNIPResources.getDnipString("L51"), snmpCBG, true);
		snmpMajor = new DnipCheckbox(DNIPResources.getDnipString("L52"), snmpCBG, false);
		snmpAll = new DnipCheckbox(DNIPResources.getDnipString("L53"), snmpCBG, false);
		
		yIndex = 0;
		DNIPUtility.constrain(snmpGroup, snmpNo, 0, yIndex++, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 10);
		DNIPUtility.constrain(snmpGroup, snmpMajor, 0, yIndex++, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 10);
		DNIPUtility.constrain(snmpGroup, snmpAll, 0, yIndex++, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 10);

		// Audit Settings
		DnipGroupBox auditGroup = new DnipGroupBox(DNIPResources.getDnipString("L2005"));
		auditGroup.setLayout(gridbag);
		auditCBG = new DnipCheckboxGroup();

		auditNone = new DnipCheckbox(DNIPResources.getDnipString("L51"), auditCBG, true);
		auditMajor = new DnipCheckbox(DNIPResources.getDnipString("L52"), auditCBG, false);
		auditInfo = new DnipCheckbox(DNIPResources.getDnipString("L53"), auditCBG, false);
		DNIPUtility.constrain(auditGroup, auditNone, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 10);
		DNIPUtility.constrain(auditGroup, auditMajor, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 10);
		DNIPUtility.constrain(auditGroup, auditInfo, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 10);
		ViewPanel leasePanel = new ViewPanel();
		leasePanel.setLayout(gridbag);
		checkLease = new DnipCheckbox(DNIPResources.getDnipString("L2006"), false);
		DNIPUtility.constrain(leasePanel, checkLease, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
		
		// Mobile Users setting
		DnipGroupBox mobileGroup = new DnipGroupBox(DNIPResources.getDnipString("L54"));
		mobileGroup.setLayout(gridbag);
		mobileCBG = new DnipCheckboxGroup();

		// mobileDuplicate starts selected and stays so when the record holds an assignment policy
		// other than 1, 2 or 3.
		mobileNo = new DnipCheckbox(DNIPResources.getDnipString("L55"), mobileCBG, false);
		mobileNoDuplicate = new DnipCheckbox(DNIPResources.getDnipString("L56"), mobileCBG, false);
		mobileDuplicate = new DnipCheckbox(DNIPResources.getDnipString("L57"), mobileCBG, true);
		DNIPUtility.constrain(mobileGroup, mobileNo, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 10);
		DNIPUtility.constrain(mobileGroup, mobileNoDuplicate, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 10);
		DNIPUtility.constrain(mobileGroup, mobileDuplicate, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 10);

		// Ping Server Setting
		yIndex = 0;
		ViewPanel tempPanel = new ViewPanel();
		tempPanel.setLayout(gridbag);
		checkPing = new DnipCheckbox(DNIPResources.getDnipString("L2007"), false);
		DNIPUtility.constrain(tempPanel, checkPing, 0, yIndex, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
		
		yIndex = 0;
		tab.setLayout(gridbag);
		// A blank label serves as a spacer in row 0.
		DNIPUtility.constrain(tab, new DnipLabel("             "), 0, yIndex++, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
		// Row bookkeeping: the SNMP group sits at row 1 spanning five rows. yIndex then becomes 7
		// for the audit group, 12 for the lease checkbox, 13 for the mobile group and 18 for the
		// ping checkbox.
		DNIPUtility.constrain(tab, snmpGroup, 0, yIndex++, 1, 5, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 15, 0, 30);
		yIndex += 5;
		DNIPUtility.constrain(tab, auditGroup, 0, yIndex, 1, 5, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 15, 0, 30);
		yIndex += 5;
		DNIPUtility.constrain(tab, leasePanel, 0, yIndex++, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 15, 0, 30);
		DNIPUtility.constrain(tab, mobileGroup, 0, yIndex, 1, 5, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 15, 0, 30);
		yIndex += 5;
		DNIPUtility.constrain(tab, tempPanel, 0, yIndex, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 15, 0, 30);
		
		// Weighted empty panels at rows 18 to 20 take the spare space, so the groups keep their
		// size and stay at the top left.
		DNIPUtility.constrain(tab, new DnipPanel(), 1, yIndex++, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0 );
		DNIPUtility.constrain(tab, new DnipPanel(), 0, yIndex++, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0 );
		
		DNIPUtility.constrain(tab, new ViewPanel(), 0, yIndex, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0 );
		
	}
	
	/**
	 * Attaches every change listener and is called only after the record is loaded. Any settings
	 * checkbox change or comment edit sets the document's modified flag. The utilization controls
	 * only change enabled states or the selection inside this panel.
	 */
	void setupListener()
	{
		snmpNo.addItemListener(this);
		snmpMajor.addItemListener(this);
		snmpAll.addItemListener(this);
		auditNone.addItemListener(this);
		auditMajor.addItemListener(this);
		auditInfo.addItemListener(this);
		checkLease.addItemListener(this);
		mobileNo.addItemListener(this);
		mobileNoDuplicate.addItemListener(this);
		mobileDuplicate.addItemListener(this);
		checkPing.addItemListener(this);

	    comment.getDocument().addDocumentListener(new DocumentListener() {
	            public void changedUpdate(DocumentEvent e) {
	                textValueChanged(e);
	            }
	            public void insertUpdate(DocumentEvent e) {
	                textValueChanged(e);
	            }
	            public void removeUpdate(DocumentEvent e) {
	                textValueChanged(e);
	            }
	            void textValueChanged(DocumentEvent e) {
	    			// Runs on every insert, removal or attribute change in the comment text.
	    			newComments = DHCPSubnetUtil.processComments( comment,newComments );
					DNIPDoc.setIsModified(true);
	            }
	        });

	    selectAllButton.addActionListener(new ActionListener()
	    {
	    	public void actionPerformed(ActionEvent e)
	    	{
	    		// Builds the indices 0 to size-1, so every entry gets selected; an empty list
	    		// gives an empty array.
	    		int size = listSubnet.getModel().getSize();
	    		int[] indices = new int[size];
	    		for(int i=0;i<size;i++)
	    			indices[i]=i;
	    		listSubnet.setSelectedIndices(indices);
	    	}
	    });
	    
	  //create ActionListener to clear all entries
	    clearAllButton.addActionListener(new ActionListener()
	    {
	    	public void actionPerformed(ActionEvent e)
	    	{
	    		listSubnet.clearSelection();
	    	}
	    });

	    utilButton.addActionListener(new ActionListener()
	    {
	    	public void actionPerformed(ActionEvent e)
	    	{
	    		showUtilization();
	    	}
	    });
	    
	    
	    // Ticking this filter unticks the other one, whose listener then disables its own field,
	    // so only one threshold is ever active.
	    percentageCheck.addItemListener(new ItemListener()
	    {
	    	public void itemStateChanged(ItemEvent e)
	    	{
	    		if(percentageCheck.isSelected())
	    		{
	    			percentUtilField.setEnabled(true);
	    			minPercentageCheck.setSelected(false);
	    		}
	    		else
	    		{
	    			percentUtilField.setEnabled(false);
	    		}
	    	}
	   });
	    
	    // Mirror of the listener above, with the roles of the two filters swapped.
	    minPercentageCheck.addItemListener(new ItemListener()
	    {
	    	public void itemStateChanged(ItemEvent e)
	    	{
	    		if(minPercentageCheck.isSelected())
	    		{
	    			minPercentField.setEnabled(true);
	    			percentageCheck.setSelected(false);
	    		}
	    		else
	    		{
	    			minPercentField.setEnabled(false);
	    		}
	    	}
	   });
	    // The report button is usable only while at least one subnet is selected.
	    listSubnet.addListSelectionListener(new ListSelectionListener()
	    {
	    	public void valueChanged(ListSelectionEvent e)
	    	{
	    		if(listSubnet.isSelectionEmpty())
	    			utilButton.setEnabled(false);
	    		else
	    			utilButton.setEnabled(true);
	    	}
	    	
	    });
	}
	
	//Show Utilization
	void showUtilization()
	{
		// A new run waits until every row of the previous run has been shown.
		if(utilRunning)
			return;
		// The threshold of a ticked filter must be non-blank and pass the field's own check. On
		// failure an error box is shown, focus moves to the field, and no run starts.
		if(percentageCheck.isSelected())
		{
			if(percentUtilField.getText().trim().equals(""))
			{
				DNIPMessageBox mBox =  new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3070"),DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("EDHCP11"));
				percentUtilField.requestFocus();
				mBox.show();
				return;
			}
			int errorCode=percentUtilField.checkError(percentUtilField.getText());
			if(errorCode!=0)
			{   
				//error
				String errorMessage=percentUtilField.getErrorMessage(errorCode);
				percentUtilField.requestFocus();
				DNIPMessageBox mBox =  new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3070"),DNIPMessageBox.MB_ICON_ERROR, errorMessage);
				mBox.show();
				return;
			}
		}
		if(minPercentageCheck.isSelected())
		{
			if(minPercentField.getText().trim().equals(""))
			{
				DNIPMessageBox mBox =  new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3070"),DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("EDHCP11"));
				minPercentField.requestFocus();
				mBox.show();
				return;
			}
			int errorCode=minPercentField.checkError(minPercentField.getText());
			if(errorCode!=0)
			{
				//error
				String errorMessage=percentUtilField.getErrorMessage(errorCode);
				minPercentField.requestFocus();
				DNIPMessageBox mBox =  new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3070"),DNIPMessageBox.MB_ICON_ERROR, errorMessage);
				mBox.show();
				return;
			}
		}
		// The window opens with a working status and a wait cursor; getSummaryObjectComplete
		// switches both back once the last summary arrives.
		display = new UtilizationDisplay(pFrame);
		display.show();
		display.updateStatusBar(DNIPResources.getDnipString("L3088"));
		display.setCursor(DNIPDoc.waitCursor);
		// The selection is captured now, so later changes to the list do not affect this run.
		final Object[] selectedSubnets=listSubnet.getSelectedValues();
		numOfSubnets = selectedSubnets.length;
		final ViewDHCPServer thisObject = this;
		final Runnable getUtil= new Runnable()
		{
			public void run()
			{
				// Subnets are fetched one at a time: each summary thread is joined before the next
				// one starts, and this object receives each result through
				// getSummaryObjectComplete.
				for(int i=0;i<selectedSubnets.length;i++)
				{
						
						GetSummaryObjectThread t = new GetSummaryObjectThread(new IPAddress(), selectedSubnets[i].toString());
						t.addGetSummaryObjectListener(thisObject);
						t.start();
						try {
							t.join();
						} catch (Exception e) {}
					
				}	
			}
		};
		// The flag is set on the event thread before the worker starts, so a second click during
		// the run returns at once.
		utilRunning = true;
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				// The run ends on the event thread, after the rows posted by the callbacks.
				try {
					getUtil.run();
				} finally {
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							utilRunning = false;
						}
					});
				}
			}
		});
		thread.start();
		
	}
	
	/**
	 * Receives the address summaries of one subnet and reads the first and last entries' addresses
	 * as the start and end of its range. It counts the used and excluded entries, derives the row
	 * values, and hands the row to the event thread, where the filter decides whether it is shown.
	 */
	public void getSummaryObjectComplete(Object obj, Vector v)
	{
		int numOfMan = 0;
		int numOfEx = 0;
		int numOfDyn = 0;
		int totalUsed = 0;
		int size = v.size();
		SummaryIPAddress ipSummary = (SummaryIPAddress) v.elementAt(0);
		long startIPAddress = ((IPv4Address)ipSummary.getIPAddr()).getIP();
		ipSummary= (SummaryIPAddress) v.elementAt(v.size()-1);
		long endIPAddress= ((IPv4Address)ipSummary.getIPAddr()).getIP();
		// XOR of start and end, plus one. When the end equals the start plus 255 and the start's
		// low 8 bits are zero, the XOR is 255 and the count is 256.
		int totalNumOfHosts= (int)(startIPAddress^endIPAddress) + 1 ;
		for (int i = 0; i < size; i++)
		{
			SummaryIPAddress summaryIPAddress = (SummaryIPAddress) v.elementAt(i);
			int ipAssignType = summaryIPAddress.getIPAssignType();
			// assignment types 1 to 64 count as used, 128 as excluded
			switch(ipAssignType)
			{
				case DBConstant.IP_AUTOMATIC:
				case DBConstant.IP_DYNAMIC:
				case DBConstant.IP_IPCP:
				case DBConstant.IP_MANUAL:
				case DBConstant.IP_MAC_EXCLUSION:
				case DBConstant.IP_UNAUTHORIZED:
				case DBConstant.IP_FIX_HOST_DYNAMIC:
					totalUsed++;
					break;
				case DBConstant.IP_EXCLUSION:
					numOfEx++;
					break;
				default:
					break;
			}
			
		}
		// Example: 256 hosts with 100 used and 6 excluded leave 150 available and give 100 / 256 *
		// 100 = 39.0625 percent, stored as 39.06.
		int available = totalNumOfHosts - totalUsed-numOfEx;
		final float utilization=(float)totalUsed/totalNumOfHosts * 100;
		final Vector rowData=new Vector();
		String dn=((IPAddress)obj).getDN();
		// The first column is the start address followed by the DN up to its first comma in
		// parentheses; a DN of cn=Net1,o=Org adds (cn=Net1). The six values follow the column
		// order set in makeListPanel.
		rowData.add(new IPv4Address(startIPAddress).toString()+"("+dn.substring(0,dn.indexOf(","))+")");
		rowData.add(new Integer(totalNumOfHosts));
		rowData.add(new Integer(totalUsed));
		rowData.add(new Integer(available));
		rowData.add(new Integer(numOfEx));
		rowData.add(new Float(roundOffPercentage(utilization,2)));
		// Every subnet decrements the counter, even one the filter later hides, so the final
		// status still appears after the last summary.
		synchronized(this)
		{
			numOfSubnets--;
		}
		
		Runnable addItem=new Runnable()
		{
			public void run()
			{
				// Runs on the event thread, and the thresholds are read when each row is handled,
				// not when the run started. With a minimum of 75, a subnet at 80 percent is added
				// and one at 60 is not. With the other filter at 15, only subnets at 15 percent or
				// less are added. The totals are computed from the added rows only.
				if(percentageCheck.isSelected())
				{
					int selectedUtilizationLimit=(new Integer(percentUtilField.getText().trim())).intValue();
					if(utilization>=selectedUtilizationLimit)
					{
						display.addEntryToTable(rowData);
					}
				}
				else if(minPercentageCheck.isSelected())
				{
					int selectedUtilizationLimit=(new Integer(minPercentField.getText().trim())).intValue();
					if(utilization<=selectedUtilizationLimit)
					{
						display.addEntryToTable(rowData);
					}
				}
				else
				display.addEntryToTable(rowData);
				// Once every summary has been counted, the status, cursor and totals are updated.
				if(numOfSubnets==0)
				{
					display.updateStatusBar(DNIPResources.getDnipString("L3089"));
					display.setCursor(DNIPDoc.defaultCursor);
					display.updateSummaryDetails();
				}
			}
		};
		try{
			SwingUtilities.invokeLater(addItem);
		}
		catch(Exception e)
		{
		}
		
	}
	
	//round /off the float value
	String roundOffPercentage(float percentage,int numOfDigitsAfterDecimal)
	{
		
		// Rounds half up at the requested decimal place by keeping one extra digit. For 37.4567
		// with 2 digits, powerFactor is 1000 and the fraction becomes 456. Its last digit, 6,
		// rounds it up to 460, and the result 37 + 0.46 is returned as "37.46".
		int powerFactor = (int)Math.pow(10,numOfDigitsAfterDecimal+1);
		int intPart = (int)percentage;
		float floatPart = percentage- intPart;
		floatPart *= powerFactor;
		int temp=(int)floatPart;
		int remainder=temp % 10;
		if(remainder>=5)
		 temp=temp+(10-remainder);
		else
		{
			temp=temp-remainder;			
		}
		float result = intPart+(float)temp/powerFactor;
		Float f = new Float(result);
		return f.toString();
	}
	
	/**
	 * Fills the first tab from the loaded record and always returns 1. Range DNs are sorted first.
	 * Those starting with cn=Subnet Server go to the subnet list with their first 17 characters
	 * dropped (13 for "Subnet Server" plus 4); all others go to the range list unchanged.
	 */
	public int initServer()
	{
		// With no version in the record, nVersion keeps its earlier value.
		dbVersion = dhcpServer.getSrvrVersion();
		if(dbVersion != null)
		{
			 nVersion = dbVersion.intValue();
		}

		addressRangeList = dhcpServer.getAddrRangesList();
		if(addressRangeList != null)
		{
			SortSummaryObj ssObj = new SortSummaryObj();
			ssObj.sortStringArrayObjects(addressRangeList);
			for(int i=0; i < addressRangeList.length;i++)
			{
				if(addressRangeList[i].startsWith("cn=Subnet Server")) {
					((DefaultListModel) listSubnet.getModel()).addElement((addressRangeList[i].substring("Subnet Server".length()+4)));
				}
				else {
					((DefaultListModel) rangeList.getModel()).addElement((addressRangeList[i]));
				}  
			}
		}
		dbComments = dhcpServer.getComment();
		if (dbComments != null)
		{
			comment.insert(dbComments, 0);
			// A stored comment of exactly 256 characters is also kept in newComments, which the
			// comment listener later passes to DHCPSubnetUtil.processComments.
			if (dbComments.length() == 256) 
				newComments = new String( dbComments );
		}
	    return 1;
	}
	
	/**
	 * Maps the stored codes onto the second tab. SNMP values 1, 2 and 3 select none, major and
	 * all, and an absent value selects none. Assignment policies 3, 2 and 1 select mobileNo,
	 * mobileNoDuplicate and mobileDuplicate, and an absent value selects mobileNoDuplicate.
	 * Unknown values leave the default from initUI. Always returns true.
	 */
	public boolean initPolicies() 
	{
		 dbSNMPFlag = dhcpServer.getSNMPFlag();
		if(dbSNMPFlag != null)
		{
			int snmpFlag = dbSNMPFlag.intValue();
			if(snmpFlag == 1)
				snmpNo.setSelected(true);
			else if(snmpFlag == 2)
				snmpMajor.setSelected(true);
			else if(snmpFlag == 3)
				snmpAll.setSelected(true);
		}
		else
		{
			snmpNo.setSelected(true);
		}
		
		dbAssgnPolicy = dhcpServer.getIPAssnPolicy();
		if(dbAssgnPolicy != null)
		{
			int assgnPolicy = dbAssgnPolicy.intValue();
			
			if(assgnPolicy == 3)
				mobileNo.setSelected(true);
			else if(assgnPolicy == 2)
				mobileNoDuplicate.setSelected(true);
			if(assgnPolicy == 1)
				mobileDuplicate.setSelected(true);
		}
		else
		{
			mobileNoDuplicate.setSelected(true);
		}
				
		//Audit Configuration
		Integer dbAuditLevel = dhcpServer.getAuditLevel();
		
		if(dbAuditLevel != null) {
			// we have an audit value
			int nAuditLevel = dbAuditLevel.intValue();
			// The lease flag sits in bits 16 and up and the level in the low 16 bits, so 0x10001
			// ticks lease and selects major. Any low value other than 0, 1 or 0xFF selects none.
			checkLease.setSelected(nAuditLevel >> 16 == 1);			
			switch (nAuditLevel & 0xFFFF) {
				case 0: auditNone.setSelected(true);
						break;
				case 1: auditMajor.setSelected(true);
						break;
				case 0xFF: auditInfo.setSelected(true);
						break;
				default: auditNone.setSelected(true);
			}
		} else {
			// no audit value
			checkLease.setSelected(false);
		}
		
        // A ping value of 2 ticks the ping checkbox; any other value leaves it unticked.
        if ( dhcpServer.getPingEnable() == 2 )
        	checkPing.setSelected( true );
        return true;
	}

	protected void setEditableFields(int nVersion)
	{
		
		if(nVersion != 3) // only version 3 servers are editable
			enabledEditableFields(false);
	}

	/**
	 * Covers only the settings widgets. The range and subnet lists and the utilization controls
	 * stay usable on every version, so the report also works for read-only servers.
	 */
	protected void enabledEditableFields(boolean flag)
	{
		comment.setEnabled(flag);
		snmpNo.setEnabled(flag);
		snmpAll.setEnabled(flag);
		snmpMajor.setEnabled(flag);
		mobileNo.setEnabled(flag);
		mobileNoDuplicate.setEnabled(flag);
		mobileDuplicate.setEnabled(flag);
		auditNone.setEnabled(flag);
		auditMajor.setEnabled(flag);
		auditInfo.setEnabled(flag);
		checkLease.setEnabled(flag);
		checkPing.setEnabled(flag);
	}

	/**
	 * This function will update the object with the new data
	 */
	public int updateObject()
	{
		// Returns 0 when there is nothing to save or the save succeeds, and 1 after a failed save;
		// after a failure dhcpServer keeps the old record.
		int rtnCode = 0;
		
		// nothing to do unless the server is version 3
		if(nVersion != 3)
			return rtnCode;

		//Set the workig cursor
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

		// Copy the existing as current General Setting
		DHCPServer newDHCPServer = (DHCPServer) dhcpServer.clone();
						
		// Get the comments
		newComments = comment.getText();
		// An empty comment box clears the stored comment instead of saving an empty string.
		if(newComments.length() == 0)
		{
			newDHCPServer.setComment(null);
		}
		else
		{
			newDHCPServer.setComment(newComments);
		}

		// Writes back the codes that initPolicies reads: 1 none, 2 major, 3 all.
		int snmpFlag = 1;
		if(snmpAll.isSelected())
			snmpFlag = 3;
		else if(snmpMajor.isSelected())
			snmpFlag = 2;
		newDHCPServer.setSNMPFlag(new Integer(snmpFlag));

		// Policy codes mirror initPolicies, and mobileNoDuplicate is the fallback, written as 2.
		int assgnPolicy;
		if(mobileNo.isSelected()) 
			assgnPolicy = 3;
		else if(mobileDuplicate.isSelected()) 
			assgnPolicy = 1;
		else
			assgnPolicy = 2;
		newDHCPServer.setIPAssnPolicy(new Integer(assgnPolicy));
		
		//Audit Config
		Integer newAuditLevel = null;
		// Lease ticked with major gives 0x10000 + 1 = 65537; info adds 0xFF instead of 1.
		int nAuditCode = 0;
		
		if (checkLease.isSelected())
			nAuditCode = (0x01 << 16);  // set the lease bit
		
		if (auditNone.isSelected())
			nAuditCode += 0;
		else if (auditMajor.isSelected())
			nAuditCode += 1;
		else if (auditInfo.isSelected())
			nAuditCode += 0xFF;
		
		if (nAuditCode !=  0 ) // a zero code leaves the audit level unset
			newAuditLevel = new Integer(nAuditCode);
		newDHCPServer.setAuditLevel(newAuditLevel); //audit value
		
		//Ping Enabled value
		int nPing = 1;
		// Ping is written as 2 when ticked and as 1 otherwise, matching what initPolicies reads.
		if (checkPing.isSelected())
			nPing = 2;
		newDHCPServer.setPingEnable(nPing);
		
		try{
			// update receives both the old and the new record; the new one replaces dhcpServer
			// only if no exception is thrown.
			dhcpServer.update(DNIPDoc.context, newDHCPServer);
			//Replace the old obj with the new
			dhcpServer = newDHCPServer;
		}catch (DNIPDBAccessException e) {
			// On failure the user hears a beep and sees an error dialog titled with strError.
			Toolkit.getDefaultToolkit().beep(); 
			new DNIPDBAccessError(pFrame,strError,e);
			rtnCode = 1;
		}
	
		DNIPDoc.mainFrame.setDNIPCursor( DNIPDoc.defaultCursor ); // set normal cursor
		return rtnCode;
	}

	/**
	 * A change to any settings checkbox marks the document as modified; the event itself is not
	 * inspected.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		DNIPDoc.setIsModified(true);
	}
	
	//Utilization Display
	class UtilizationDisplay extends JFrame implements ActionListener
	{
		/**
		 * Report window: rows arrive through addEntryToTable, updateSummaryDetails totals them,
		 * and the save button writes the rows and totals to a text file.
		 */
		DnipButton closeB = new DnipButton(DNIPResources.getDnipString("L500"));
		
		DnipButton saveB = new DnipButton(DNIPResources.getDnipString("L3090"));
		
		DnipTextField statusTF = new DnipTextField(40);
		
		DnipTable dataTable = new DnipTable();
		
		DefaultTableModel dataTableModel;
		
		JScrollPane scrollpane;
		
		JFrame parent;
		
		String winTitle=DNIPResources.getDnipString("L3070");
		
		/**
		 * Totals area, filled by updateSummaryDetails from the rows in the table.
		 */
		DnipGroupBox summaryPanel = new DnipGroupBox(DNIPResources.getDnipString("L3091"));
		DnipLabel numOfSubnetsLabel = new DnipLabel();
		DnipLabel totalIPValueLabel = new DnipLabel();
		DnipLabel usedIPValueLabel = new DnipLabel();
		DnipLabel availableIPValueLabel = new DnipLabel();
		DnipLabel excludedIPValueLabel = new DnipLabel();
		DnipLabel percentageValueLabel = new DnipLabel();
		
		
		/**
		 * The window is laid out and shown from inside setupWindow; closing it hides and disposes
		 * it.
		 */
		UtilizationDisplay(JFrame parentFrame)
		{
			parent=parentFrame;
			setupWindow(850, 370);
			setTitle(winTitle);
			this.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent event)
				{
					setVisible(false);
					dispose();
				}
			});
		}
		
		/**
		 * Places the table, totals, buttons and status line, sizes the window to x by y, and
		 * centers it. On a 1024 by 768 screen, an 850 by 370 window lands at 87, 199.
		 */
		public void setupWindow(int x, int y)
		{
			Container contentPane = getContentPane();
			contentPane.setLayout(new GridBagLayout());
			DnipPanel buttonP = makeButtonPanel();
			makeListPanel();
			makeSummaryPanel();
			statusTF.setEditable( false );
			statusTF.setForeground( Color.red );
			setBackground( Color.lightGray );
			
			DNIPUtility.constrain(contentPane, scrollpane, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 5, 5, 5, 5);
			DNIPUtility.constrain(contentPane, summaryPanel, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
			DNIPUtility.constrain(contentPane, buttonP, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 5, 5, 5, 5);
			DNIPUtility.constrain(contentPane, statusTF, 0, 2, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTH, 1.0, 0.0, 5, 5, 5, 5);
			
			resize(x,y );
			
			Dimension sDim = getToolkit().getScreenSize();
			move((sDim.width - x)/2, (sDim.height-y)/2);
			
			super.show();
		}
		void makeSummaryPanel()
		{
			summaryPanel.setLayout(new GridBagLayout());
			DNIPUtility.constrain(summaryPanel, new DnipLabel(DNIPResources.getDnipString("L3092")), 0 , 0 , 1, 1, 0, 0, 0 ,0);
			DNIPUtility.constrain(summaryPanel, new DnipLabel(DNIPResources.getDnipString("L3072")), 1 , 0, 1, 1, 0, 20, 0 ,0);
			DNIPUtility.constrain(summaryPanel, new DnipLabel(DNIPResources.getDnipString("L3073")), 2 , 0, 1, 1, 0, 20, 0 ,0);
			DNIPUtility.constrain(summaryPanel, new DnipLabel(DNIPResources.getDnipString("L3074")), 3 , 0, 1, 1, 0, 20, 0 ,0);
			DNIPUtility.constrain(summaryPanel, new DnipLabel(DNIPResources.getDnipString("L3077")), 4 , 0, 1, 1, 0, 20, 0 ,0);
			DNIPUtility.constrain(summaryPanel, new DnipLabel(DNIPResources.getDnipString("L3071")), 5 , 0, 1, 1, 0, 20, 0 ,0);
			DNIPUtility.constrain(summaryPanel, numOfSubnetsLabel, 0 , 1, 1, 1, 0, 20, 0 ,0);
			DNIPUtility.constrain(summaryPanel, totalIPValueLabel, 1 , 1, 1, 1, 0, 40, 0 ,0);
			DNIPUtility.constrain(summaryPanel, usedIPValueLabel, 2 , 1, 1, 1, 0, 40, 0 ,0);
			DNIPUtility.constrain(summaryPanel, availableIPValueLabel, 3 , 1, 1, 1, 0, 40, 0 ,0);
			DNIPUtility.constrain(summaryPanel, excludedIPValueLabel, 4 , 1, 1, 1, 0, 40, 0 ,0);
			DNIPUtility.constrain(summaryPanel, percentageValueLabel, 5 , 1, 1, 1, 0, 40, 0 ,0);
		}

		DnipPanel makeButtonPanel()
		{
			DnipPanel panel = new DnipPanel();
			panel.setLayout(new GridLayout(2, 1, 5, 5));
			panel.add(saveB);
			panel.add(closeB);
			closeB.addActionListener(this);
			saveB.addActionListener(this);
			return panel;
		}
		
		void makeListPanel()
		{
			// Six columns in the same order as the rows built in getSummaryObjectComplete and the
			// labels written by clicked_saveB.
			dataTableModel = (DefaultTableModel)dataTable.getModel();
			dataTableModel.addColumn (DNIPResources.getDnipString("L164"));
			dataTableModel.addColumn (DNIPResources.getDnipString("L3072"));
			dataTableModel.addColumn (DNIPResources.getDnipString("L3073"));
			dataTableModel.addColumn (DNIPResources.getDnipString("L3074"));
			dataTableModel.addColumn (DNIPResources.getDnipString("L3077"));
			dataTableModel.addColumn (DNIPResources.getDnipString("L3071"));
			dataTable.setPreferredScrollableViewportSize(new Dimension (500, 200));
			scrollpane = JTable.createScrollPaneForTable(dataTable);
			scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
			Dimension d = new java.awt.Dimension(500, 200);
			scrollpane.setPreferredSize(d);
		}
	
		public void actionPerformed(final ActionEvent e)
		{
			Object o = e.getSource();
			if(o == closeB)
			{
				clicked_closeB();
			}
			else if(o == saveB)
			{
				clicked_saveB();
			}
		}
		
		/**
		 * Called on the event thread through the runnables that getSummaryObjectComplete posts
		 * with invokeLater.
		 */
		void addEntryToTable(Vector rowData)
		{
				dataTableModel.addRow(rowData);
				dataTable.updateUI();
		}
		
		/**
		 * Sums columns 1 to 4 over the rows in the table and derives the overall percentage from
		 * the sums instead of averaging row percentages. Rows of 100 used of 256 and 256 used of
		 * 512 give 356 of 768, which is 46.354 percent, shown as 46.35.
		 */
		void updateSummaryDetails()
		{
			numOfSubnetsLabel.setText((new Integer(dataTableModel.getRowCount())).toString());
			Vector dataVector = dataTableModel.getDataVector();
			int rowCount = dataVector.size();
			int totalIP = 0;
			int	usedIP = 0;
			int	availableIP = 0;
			int	excludedIP = 0;
			float percentageUtilization = 0;
			for(int i=0;i<rowCount;i++)
			{
				Vector data = (Vector) dataVector.elementAt(i);
				totalIP = totalIP+((Integer)data.elementAt(1)).intValue();
				usedIP = usedIP + ((Integer)data.elementAt(2)).intValue();
				availableIP = availableIP + ((Integer)data.elementAt(3)).intValue();
				excludedIP = excludedIP + ((Integer)data.elementAt(4)).intValue();
			}
			numOfSubnetsLabel.setText(new Integer(rowCount).toString());
			totalIPValueLabel.setText(new Integer(totalIP).toString());
			usedIPValueLabel.setText(new Integer(usedIP).toString());
			availableIPValueLabel.setText(new Integer(availableIP).toString());
			excludedIPValueLabel.setText(new Integer(excludedIP).toString());
			percentageUtilization =(float)usedIP/totalIP * 100;
			percentageValueLabel.setText(roundOffPercentage(percentageUtilization,2));
			updateUI();
		}
		
		void updateStatusBar( String s )
		{
			statusTF.setText( s );
		}
		
		void clicked_closeB()
		{
			dispose();
		}
		
		/**
		 * Writes the report as plain text: the window title, a line built from resource L3094 with
		 * the server caption, then each row as one label and value per line with all but the first
		 * indented, and finally the totals copied from the summary labels.
		 */
		protected void clicked_saveB()
		{
			FileDialog fd = new FileDialog(this, DNIPResources.getDnipString("L3093"));
			fd.setMode(FileDialog.SAVE);
			fd.show();

			// A null file name means the dialog was cancelled, so nothing is written.
			if( fd.getFile() == null )
				return;

			String fileName = fd.getDirectory() + fd.getFile();
			

			PrintWriter file;
				
			try {
				file = new PrintWriter (new BufferedWriter (new FileWriter (fileName)));
			} catch (IOException x) {
				// If opening fails, an existing file that cannot be written gets message E0002,
				// and every other failure gets E0001.
				String mbTitle = DNIPResources.getDnipString( "C30" );
				if(fileName != null)
				{
					File f = new File(fileName);
					if( f.exists() )
					{
						if( !f.canWrite() )
						{
							DNIPMessageBox mb = new DNIPMessageBox(this, mbTitle + ": E0002", "E0002");
							mb.show();
							return;
						}
					}

				}
				DNIPMessageBox mb = new DNIPMessageBox(this, mbTitle + ": E0001" , "E0001");
				mb.show();
				return;
			}
			
			file.println( getTitle() );

			Object[] args = { curNode.getCaption() };

			file.println( MessageFormat.format( DNIPResources.getDnipString( "L3094" ), args ) );

			file.println();
			file.println();
			// The table has six columns, matching the six labels in the columns array below.
			int colCount = dataTable.getColumnCount();
			
			//create column headers
			String[] columns = new String[] {
					DNIPResources.getDnipString("L164"),
					DNIPResources.getDnipString("L3072"),
					DNIPResources.getDnipString("L3073"),
					DNIPResources.getDnipString("L3074"),
					DNIPResources.getDnipString("L3077"),
					DNIPResources.getDnipString("L3071")
				};
			file.println();
			Vector dataVector = dataTableModel.getDataVector();
			int rowCount = dataVector.size();
			for(int i=0; i<rowCount; i++)
			{
				Vector rowData = (Vector) dataVector.elementAt(i);
	
				for(int j=0; j<colCount; j++)
					if(j==0)
						file.println( columns[j] +" : "+rowData.elementAt(j) );
					else
						file.println( "\t\t" + columns[j] +" : "+rowData.elementAt(j) );
				file.println();
	
			}
			
			file.println();
			file.println(DNIPResources.getDnipString("L3091"));
			file.println("\t\t"+DNIPResources.getDnipString("L3092")+": "+numOfSubnetsLabel.getText());
			file.println("\t\t"+DNIPResources.getDnipString("L3072")+": "+totalIPValueLabel.getText());
			file.println("\t\t"+DNIPResources.getDnipString("L3073")+": "+usedIPValueLabel.getText());
			file.println("\t\t"+DNIPResources.getDnipString("L3074")+": "+availableIPValueLabel.getText());
			file.println("\t\t"+DNIPResources.getDnipString("L3077")+": "+excludedIPValueLabel.getText());
			file.println("\t\t"+DNIPResources.getDnipString("L3071")+": "+percentageValueLabel.getText());
				file.close();
		}
		
	}
	
}
