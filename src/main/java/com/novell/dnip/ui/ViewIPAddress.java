/*
 * Provides the editing panel for one IP address entry, with three tabs for addressing, lease usage
 * and DHCP options. The constructor builds every tab, then starts a ReadDBAccessObject; its
 * completion callback fills the fields from the read entry, the parent subnet and the locator. It
 * then decides from the assignment type which controls can be edited, and only after that attaches
 * the listeners. Because listeners attach last, filling the fields at load does not mark the
 * document modified. The db* fields keep the values as read, while updateObject builds a clone
 * from the edited controls, validates it, adjusts DNS resource records and writes it through
 * updateDB.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DHCPOptions;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.dbaccess.MACAddress;
import com.novell.dnip.dbaccess.Option;
import com.novell.dnip.dbaccess.Option63;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPMultiLineLabel;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipNumericSpinPanel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.DnipTable;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.DnipTextField;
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
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.naming.directory.DirContext;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

public class ViewIPAddress extends ViewTabPanel implements
                                        ActionListener,
                                        AdjustmentListener,
                                        FocusListener,
                                        ItemListener,
                                        ReadDBAccessObjectListener
{
	/**
	 * Parent frame for every dialog and error box this panel opens.
	 */
	protected JFrame                   pFrame;
	protected String                   ndsName;
	protected DHCPNodeObject           curNode;
    /**
     * Title text passed to the error and message boxes shown on failures.
     */
    protected String                   strError = DNIPResources.getDnipString("L3030");    

	protected int                      FFlag = 0;
	protected boolean                  serverUP = false;
	/**
	 * Directory context captured from DNIPDoc at construction; used for the subnet read and for
	 * deleting the entry in checkClientIDEtc.
	 */
	protected DirContext               dirContext = null;
	/**
	 * The entry being edited: filled by the background read, then replaced by the written clone
	 * after each successful updateDB, so the next update clones the latest stored state.
	 */
	protected IPAddress                ipAddress = new IPAddress(); 

	/**
	 * Kept so disableAll can re-add the options tab by reference after removing it by title.
	 */
	protected ViewTab                  tabOption;

	protected DnipLabel                ipAddr;
	/**
	 * Holds only the assignment types the read type may switch to, chosen in initAddressing; its
	 * selected string drives setEditableFields and updateAssnType.
	 */
	protected DnipChoice               assignType;
	protected DnipCheckboxGroup        policyCBG;
	protected DnipRadioButton          policyPermanent;
	protected DnipRadioButton          policyTimed;
	/**
	 * Lease expiry parts as separate spinners; initUI sets the ranges, and adjustmentValueChanged
	 * narrows the day range to the chosen month.
	 */
	protected DnipNumericSpinPanel     leaseYear;
	protected DnipNumericSpinPanel     leaseMonth;
	protected DnipNumericSpinPanel     leaseDay;
	protected DnipNumericSpinPanel     leaseHour;
	protected DnipNumericSpinPanel     leaseMinute;
	/**
	 * Field labels, also handed to DHCPMACAddress.validateMACAddress along with the field being
	 * checked.
	 */
	protected String                   strClientId = new String(DNIPResources.getDnipString("L132"));
	protected String                   strMACAddr = new String(DNIPResources.getDnipString("DHCPMAC"));
	protected DnipTextField            clientId;
	protected DnipTextField            macAddr;
	protected DnipChoice               macType;
	protected DomainNameTextField      editHostName;
	protected DnipLabel                uiSuffix;
	protected DnipCheckbox             uiCreateRR;
	protected DnipTextField            ndsObj;
	protected DnipTextArea             comment;
	protected DnipButton               contextButton;
	protected DnipTextField            lastUsed;
	protected DnipTable                optionList;
	protected DnipButton               mdfOption;
	protected DnipButton               delOption;
	protected DnipButton               dftOption;	
	/**
	 * Values as read from the directory; later code compares the edits against them to decide
	 * whether records must change.
	 */
	protected IPv4Address              dbIPAddress = null;
	/**
	 * Assignment type as read; updateObject and updateDB take its int value, and updateDB replaces
	 * it after a successful write.
	 */
	protected Integer                  dbType = null;
	protected Long                     dbLeaseTime = null;
	/**
	 * Working copy of the entry's options, rebuilt from the read object's byte array as a separate
	 * instance; dialogs replace it and updateObject clones it into the new entry.
	 */
	protected DHCPOptions              dbOptions = null;

	protected MACAddress               dbClientID = null;
	protected MACAddress               dbMACAddress = null;
	protected String                   dbHostName = null;
	protected String                   dbFQDN = null;
	protected String                   dbNDSObjRef = null;
	protected String                   dbSuffix = null;
	protected Date                     dbLastUsedTime = null;
	protected Date                     dbLeaseExpTime = null;
	protected String                   strZoneDN = null;
	protected String                   dbComments = null;

	/**
	 * Current assignment type code: set while loading by initAddressing, then overwritten by
	 * setEditableFields from the choice; disableAll reads it.
	 */
	protected int                      nType;
	protected int                      nSyntax;

	protected GlobalPreferences        globalPreferences = null;
	/**
	 * Option sets of the locator and of the subnet, merged by processDefaultOption with the subnet
	 * taking precedence.
	 */
	protected DHCPOptions              locatorOptions = null;
	protected DHCPOptions              subnetOptions = null;
	/**
	 * Domain of the parent subnet: shown as the host name suffix and appended to the host name to
	 * form the FQDN.
	 */
	protected String                   subnetDNSZone = null;
	protected String                   subnetDomainName = null;
	protected Option63                 option63 = null;
	protected int                      nSubCode = 0;

	/**
	 * Zone summaries searched by DHCPSubnetUtil.getZoneDN to find the zone holding the subnet
	 * domain, stored in strZoneDN.
	 */
	protected SummaryObject[]          dbZoneList = null;

	/**
	 * Host name last accepted by focusLost or updateObject; compared with dbHostName to decide
	 * whether records need checking or replacing.
	 */
	protected String                   newHostName = null;
	protected String                   newDomainNameSuffix = null;
	protected String                   newComments = null;
	/**
	 * Counts text rewrites that the code itself makes in the MAC and client ID fields during an
	 * update. While it is above zero, no field marks the document modified, and each event from
	 * those two fields lowers it by one.
	 */
	protected int                      afterUpdateCount = 0;

	/**
	 * Title of the options tab; disableAll finds the tab by this title, so it must match the title
	 * used in initUI.
	 */
	protected String                   otherOptionTab = DNIPResources.getDnipString("L24");

	/**
	 * Set when a manual entry was read with neither a client ID nor a MAC address.
	 */
	public boolean                     setMACFlag = false;
	
	/**
	 * Display strings for the assignment types; setEditableFields matches the selection against
	 * them, and updateAssnType fetches the same resource keys again.
	 */
	String                             manualTypeString = DNIPResources.getDnipString("L140");
	String                             exclusionTypeString = DNIPResources.getDnipString("L141");
	String                             automaticTypeString = DNIPResources.getDnipString("L143");
	String                             dynamicTypeString = DNIPResources.getDnipString("L146");
	String                             unauthorizedTypeString = DNIPResources.getDnipString("L142");
	String                             fixHostDynamicTypeString = DNIPResources.getDnipString("L144");


	/**
	 * The UI must exist before the read starts, because the completion callback writes straight
	 * into these components.
	 */
	public ViewIPAddress(String dn, JFrame f)
	{
		ndsName = dn;
		pFrame  = f;
		dirContext = DNIPDoc.context;

		// Wait cursor stays until readDBAccessObjectComplete resets it.
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
		initUI();

		// Read the IPAddress object
		curNode = (DHCPNodeObject) DNIPDoc.tabDoc[DNIPDoc.DHCP].curNode.getUserData(); 

		// The reader fills ipAddress from the DN of the current tree node, then calls
		// readDBAccessObjectComplete on this listener.
		ReadDBAccessObject ipRead = new ReadDBAccessObject(pFrame, ipAddress, curNode.getDN());
		ipRead.addReadDBAccessObjectListener(this);
		ipRead.start();
	}


	/** Listener method for ReadDBAccessObject when read completes
	 */
	public void readDBAccessObjectComplete(DNIPObject obj)
	{
		// Order matters: subnet data must be loaded before initAddressing uses subnetDomainName,
		// setEditableFields needs the filled type choice, and listeners attach last so that
		// loading fires none of the handlers that set the modified flag.
		getSubnetInfo();
		initAddressing();
		initDHCPOptions();
		initUsage();  // Initialize the Usage Data Panel
		setEditableFields();
		setupListener();

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	}

	protected boolean getSubnetInfo()
	{
		Subnet subnet = new Subnet();
		String[] subnetAttr = {"dNIPZoneReference", "dNIPDomainName", "dNIPConfigOptions"};
		// Starts from the tree parent of the entry; when that is not a subnet node, it takes the
		// next ancestor instead.
		DHCPNodeObject node = (DHCPNodeObject) DNIPDoc.getParent().getUserData();
		int type = node.getType();

		// 12 is the subnet node type
		if (type != DNIPDoc.SUBNET)
			node = (DHCPNodeObject) DNIPDoc.getParent().getParent();

		// Only the zone reference, domain name and options attributes are requested from the
		// subnet object.
		try
		{ subnet.read(dirContext, node.getDN(), subnetAttr);
		  subnetOptions = subnet.getDHCPOptions();
		  subnetDNSZone = subnet.getDNSZoneRef();
		  subnetDomainName = subnet.getDomainName();
		  // The zone DN is resolved once here and reused by processCorrespondingRRSets when adding
		  // or deleting records.
		  dbZoneList = DNSSummaryLinkListEntry.getZoneSummaryArray();
		  strZoneDN = DHCPSubnetUtil.getZoneDN(dbZoneList, subnetDomainName);

		  return true;
		}
		catch (DNIPDBAccessException e)
		{ DNIPDBAccessError error = new DNIPDBAccessError(pFrame, e); }

		// On a read failure the error is shown, and the subnet fields stay null, so the suffix and
		// record features stay off.
		return false;
	}

	protected void initUI()
	{
		GridBagLayout gridbag = new GridBagLayout();
		ViewTab tab =  new ViewTab();
		// The third title is otherOptionTab, which lets disableAll locate the options tab by its
		// title.
		String[] strings = new String[3];

		strings[0] = DNIPResources.getDnipString("L21");
		strings[1] = DNIPResources.getDnipString("L26");
		strings[2] = otherOptionTab;

		addTab (strings[0], tab);

		ipAddr = new DnipLabel ("");
		assignType = new DnipChoice (); 

//--------------------------------------------------------
//Panel1: client ID (MAC/DNS) panel:
		int yIndex = 0;
		ViewPanel topPanel = new ViewPanel();
		
		topPanel.setLayout(gridbag);
		// yIndex advances only when the value column is placed, so each label and its field share
		// a row.
		DNIPUtility.constrain(topPanel, new DnipLabel (DNIPResources.getDnipString("L130")), 0, yIndex, 1, 1, 
							  GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 
							  20, 0, 0, 10);
		DNIPUtility.constrain(topPanel, ipAddr, 1, yIndex++, 1, 1, GridBagConstraints.NONE,
							  GridBagConstraints.NORTHWEST, 1.0, 0.0, 20, 0, 0, 0);
                                                      
		DNIPUtility.constrain(topPanel, new DnipLabel (DNIPResources.getDnipString("L131")), 0, yIndex, 1, 1,                     		  GridBagConstraints.NONE ,GridBagConstraints.NORTHWEST, 1.0, 0.0,   							  5, 0, 0, 10);
		DNIPUtility.constrain(topPanel, assignType, 1, yIndex++, 1, 1, GridBagConstraints.NONE,
							  GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 0, 0, 0);

		clientId = new DnipTextField (30);
		macAddr  = new DnipTextField (30);
		macType = new DnipChoice ();

		DNIPUtility.constrain(topPanel, new DnipLabel (strClientId), 0, yIndex, 1, 1,
								  GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 0, 0, 0);
		DNIPUtility.constrain(topPanel, clientId, 1, yIndex++, 1, 1,
							  GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0,
							  5, 0, 0, 0);
		
		DNIPUtility.constrain(topPanel, new DnipLabel (strMACAddr), 0, yIndex, 1, 1, 
                              GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0,                                                      5, 0, 0, 0);
		DNIPUtility.constrain(topPanel, macType, 1, yIndex++, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.NORTHWEST, 1.0, 0.0,                                                      5, 0, 0, 0);
							
		DNIPUtility.constrain(topPanel, new DnipLabel (DNIPResources.getDnipString("L133")), 0, yIndex, 1, 1, 
                              GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0,                                                      5, 0, 0, 0);
		DNIPUtility.constrain(topPanel, macAddr, 1, yIndex++, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.NORTHWEST, 1.0, 0.0,                                                      5, 0, 0, 0);

		editHostName = new DomainNameTextField (30);
		uiSuffix = new DnipLabel ("");     	
		
		DNIPUtility.constrain(topPanel, new DnipLabel (DNIPResources.getDnipString("L139")), 0, yIndex, 1, 1, 
                              GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0,                                                      5, 0, 0, 0);
		DNIPUtility.constrain(topPanel, editHostName, 1, yIndex++, 1, 1, 
                              GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0,                                                      5, 0, 0, 0);    
                              
		DNIPUtility.constrain(topPanel, new DnipLabel (DNIPResources.getDnipString("L135")), 0, yIndex, 1, 1, 
                              GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0,                                                      5, 0, 0, 0);		
		DNIPUtility.constrain(topPanel, uiSuffix, 1, yIndex++, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.NORTHWEST, 1.0, 0.0,                                                      5, 0, 0, 0);
		                            
		uiCreateRR = new DnipCheckbox (DNIPResources.getDnipString("L410"), false);
		// The record checkbox occupies a row of its own in the label column.
		DNIPUtility.constrain(topPanel, uiCreateRR, 0, yIndex++, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.NORTHWEST, 1.0, 0.0,                                                      5, 0, 0, 0);

		ndsObj  = new DnipTextField (30);
		contextButton = new DnipButton (new ImageIcon(DNIPDoc.browseImage));

		DNIPUtility.constrain(topPanel, new DnipLabel (DNIPResources.getDnipString("L41")), 0, yIndex, 1, 1,
							  GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 0, 0, 5);
		DNIPUtility.constrain(topPanel, ndsObj, 1, yIndex, 1, 1,
							  GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 0, 0, 0);
		// Browse button sits in a third column on the same row as the object field.
		DNIPUtility.constrain(topPanel, contextButton, 2, yIndex++, 1, 1, 
                              GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0,                                                      5, 5, 0, 0);

// Panel2: Comment panel:
		DnipGroupBox cmtPanel = new DnipGroupBox(DNIPResources.getDnipString("L49"));
		cmtPanel.setLayout(gridbag);
		comment = new DnipTextArea(5, 40);
		JScrollPane commentSP = new JScrollPane(comment);
		DNIPUtility.constrain(cmtPanel, commentSP, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
				 						  GridBagConstraints.NORTHWEST, 1.0, 1.0,
				 						  5, 10, 5, 10);

// Main Panel
		tab.setLayout(gridbag);
		// The comment box starts at row 9 below the top panel's rows, and the filler at row 11
		// takes all extra vertical weight, which keeps the content pinned to the top.
		DNIPUtility.constrain(tab, topPanel, 0, 0, 2, 6, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 10, 0, 0);
		DNIPUtility.constrain(tab, cmtPanel, 0,  9, 3, 2, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 10, 0, 10);
		DNIPUtility.constrain(tab, new DnipPanel(), 0, 11, 3, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 25, 0, 0, 0);

// Address Usage Tab (2)
		tab =  new ViewTab();
		addTab (strings[1], tab);

		lastUsed = new DnipTextField(40);

//Panel1: the lease expire time panel:
		ViewPanel top3Panel = new ViewPanel();
		top3Panel.setLayout(gridbag);
		DnipGroupBox	leaseTimePanel = new DnipGroupBox(DNIPResources.getDnipString("L138"));		
		leaseTimePanel.setLayout (gridbag);
	    // Timed is the initial selection; initUsage switches to permanent when no expiry or the
	    // permanent marker is stored.
	    policyCBG = new DnipCheckboxGroup();
	    policyPermanent = new DnipRadioButton(DNIPResources.getDnipString("L59"), policyCBG, false);
	    policyTimed = new DnipRadioButton(DNIPResources.getDnipString("L60"), policyCBG, true);
	    leaseYear = new DnipNumericSpinPanel();
	    leaseMonth = new DnipNumericSpinPanel();
	    leaseDay = new DnipNumericSpinPanel();
	    leaseHour = new DnipNumericSpinPanel();
	    leaseMinute = new DnipNumericSpinPanel();
	    leaseYear.setColumns(4);
	    leaseMonth.setColumns(4);
	    leaseDay.setColumns(4);
	    leaseHour.setColumns(4);
	    leaseMinute.setColumns(4);

	    // The day spinner starts at 1 to 31; adjustmentValueChanged tightens it once the month
	    // changes.
	    leaseYear.setRange(1900, 2100);
	    leaseMonth.setRange(1, 12);
	    leaseDay.setRange(1, 31);
	    leaseHour.setRange(0, 23);
	    leaseMinute.setRange(0, 59);

		
	    DNIPUtility.constrain(leaseTimePanel, policyPermanent,0, 0, 2, 1,
	    					  GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 20, 0, 0); 
	    DNIPUtility.constrain(leaseTimePanel, policyTimed,0, 1, 2, 1,
	    					  GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 20, 10, 0); 
	    DNIPUtility.constrain(leaseTimePanel, new DnipLabel(DNIPResources.getDnipString("L196")), 
	    					  1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
	    					  0, 25, 0, 10);
	    DNIPUtility.constrain(leaseTimePanel, leaseYear,           2, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0,  10, 0);
	    DNIPUtility.constrain(leaseTimePanel, new DnipLabel(DNIPResources.getDnipString("L2008")), 
	    					  3, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
	    					  0, 5, 10, 10);
		DNIPUtility.constrain(leaseTimePanel, leaseMonth,			 4, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
	    DNIPUtility.constrain(leaseTimePanel, new DnipLabel(DNIPResources.getDnipString("L2009")), 
	    					  5, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
	    					  0, 5, 10, 10);
	    DNIPUtility.constrain(leaseTimePanel, leaseDay,            6, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0,  10, 0);
	    DNIPUtility.constrain(leaseTimePanel, new DnipLabel(DNIPResources.getDnipString("L2010")), 
	    					  7, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
	    					  0, 5, 10, 10);
	    DNIPUtility.constrain(leaseTimePanel, leaseHour,           2, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0,  0, 0);
	    DNIPUtility.constrain(leaseTimePanel, new DnipLabel(DNIPResources.getDnipString("L2011")), 
	    					  3, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
	    					  0, 5, 10, 10);
	    DNIPUtility.constrain(leaseTimePanel, leaseMinute,         4, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0,  0, 0);
	    DNIPUtility.constrain(leaseTimePanel, new DnipLabel(DNIPResources.getDnipString("L2012")), 
	    					  5, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0,
	    					  0, 5, 10, 10);

	    DnipLabel lastLabel = new DnipLabel(DNIPResources.getDnipString("L137"));
	    DNIPUtility.constrain(top3Panel, lastLabel,     0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 10, 0);
	    DNIPUtility.constrain(top3Panel, lastUsed,     1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 10, 0);

      	tab.setLayout (gridbag);
		DNIPUtility.constrain(tab, leaseTimePanel,        0, 0, 1, 4,
							GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 0.0, 
							10, 10, 0, 0); 
		DNIPUtility.constrain(tab, top3Panel,        0, 4, 1, 2,
							GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 0.0,
							10, 10, 0, 100);
		DNIPUtility.constrain(tab, new ViewPanel(),  0, 6, 1, 1, GridBagConstraints.BOTH,
							GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);

// Options Tab (3)
		tabOption =  new ViewTab();
		addTab (strings[2], tabOption);

		String[] strHeader = new String[3];
		strHeader[0] = DNIPResources.getDnipString("L71");
		strHeader[1] = DNIPResources.getDnipString("L73");
		strHeader[2] = DNIPResources.getDnipString("L82");
		
		// Created with no rows; DHCPOptionUtil.displayDHCPOptions fills it from dbOptions.
		optionList = new DnipTable(null, strHeader);
		JScrollPane scrollpane = JTable.createScrollPaneForTable(optionList);
		scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane.setPreferredSize(new Dimension(800,200));
		
		ViewPanel top2Panel = new ViewPanel();
		top2Panel.setLayout(gridbag);
		DNIPUtility.constrain(top2Panel, scrollpane, 0, 0, 1, 1, GridBagConstraints.NONE, 
                              GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0); 
                                                                
		ViewPanel bot2Panel = new ViewPanel();

		mdfOption = new DnipButton(DNIPResources.getDnipString("L20_1")); 
		delOption = new DnipButton(DNIPResources.getDnipString("L17"));
		dftOption = new DnipButton(DNIPResources.getDnipString("L36"));
		// Delete stays disabled until the selection listener from setupListener sees a selected
		// row.
		delOption.setEnabled(false);
		bot2Panel.setLayout (new FlowLayout ());
		bot2Panel.setLayout(gridbag);
		DNIPUtility.constrain(bot2Panel, mdfOption, 0, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.CENTER, 1.0, 0.0, 0, 0, 0, 0); 
		DNIPUtility.constrain(bot2Panel, delOption, 1, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.CENTER, 1.0, 0.0, 0, 0, 0, 0); 
		DNIPUtility.constrain(bot2Panel, dftOption,2, 0, 1, 2, GridBagConstraints.NONE,
                              GridBagConstraints.CENTER, 1.0, 0.0, 0, 0, 0, 0); 

		tabOption.setLayout (gridbag);
		DNIPUtility.constrain(tabOption, top2Panel, 0, 0, 1, 1, 
							GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 
							15, 15, 0, 15); 
		DNIPUtility.constrain(tabOption, bot2Panel, 0, 1, 1, 1, 
							GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 
							15, 0, 15, 0); 
		DNIPUtility.constrain(tabOption, new ViewPanel(),  0, 2, 1, 1, GridBagConstraints.BOTH,
							GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);
	}

	/**
	 * Called once, from the read callback, after every field holds its loaded value.
	 */
	void setupListener ()
	{
		assignType.addItemListener (this);
		policyPermanent.addItemListener(this);
		policyTimed.addItemListener(this);
		macType.addItemListener(this);
		leaseYear.addAdjustmentListener (this);
		leaseMonth.addAdjustmentListener (this);
		leaseDay.addAdjustmentListener (this);
		leaseHour.addAdjustmentListener (this);
		leaseMinute.addAdjustmentListener (this);
    		
  		// One TextChangedListener per text component, each remembering its field so MAC and client
  		// ID events can consume afterUpdateCount.
  		clientId.getDocument().addDocumentListener(new TextChangedListener(clientId));
		macAddr.getDocument().addDocumentListener(new TextChangedListener(macAddr));
		editHostName.getDocument().addDocumentListener(new TextChangedListener(editHostName));
		// Losing focus on the host name is the point where suffix display and record availability
		// are re-evaluated.
		editHostName.addFocusListener(this);
		uiCreateRR.addItemListener(this);
		ndsObj.getDocument().addDocumentListener(new TextChangedListener(ndsObj));
		comment.getDocument().addDocumentListener(new TextChangedListener(comment));
				
// set up button listeners
		delOption.addActionListener (this);
		mdfOption.addActionListener (this);
		dftOption.addActionListener (this);
		contextButton.addActionListener (this);

		// Enable the delete button only while an option is selected
		optionList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{	
			public void valueChanged(ListSelectionEvent e) 
			{
		    	if (optionList.getSelectedRowCount() == 0)
		    	{ delOption.setEnabled(false);
		    	}
		    	else
		    		delOption.setEnabled(true);
			}
		});
	}

	/**
	 * Copies each read value into its control, and chooses which assignment types the choice
	 * offers from the stored type. Always returns true.
	 */
	public boolean initAddressing()   
	{        
		dbIPAddress = ipAddress.getIPAddress();
		if (dbIPAddress != null)
			ipAddr.setText (dbIPAddress.toString());

		dbType = ipAddress.getAssnType();
		// When no type is stored the choice stays empty, so setEditableFields later finds no
		// selection and locks every field.
		nType = DBConstant.IP_MANUAL;

		if (dbType != null)
		{
			nType = dbType.intValue();
			// 1 automatic, 2 dynamic, 8 manual, 32 unauthorized, 64 fixed host dynamic, 128 excluded
			switch (nType) 
			{
			// Each case lists the types reachable from the stored one: automatic may become manual
			// or exclusion, dynamic may become manual, and manual may become exclusion.
			case DBConstant.IP_AUTOMATIC:
				assignType.addItem(automaticTypeString);
				assignType.addItem(manualTypeString);
				assignType.addItem(exclusionTypeString);
				assignType.setSelectedItem(automaticTypeString);
				break;
				
			case DBConstant.IP_DYNAMIC:
				assignType.addItem(dynamicTypeString);
				assignType.addItem(manualTypeString);
				assignType.setSelectedItem(dynamicTypeString);
				break;
				
			case DBConstant.IP_MANUAL:
				assignType.addItem(manualTypeString);
				assignType.addItem(exclusionTypeString);
				assignType.setSelectedItem(manualTypeString);
				break;
				
			case DBConstant.IP_UNAUTHORIZED: 
				assignType.addItem(unauthorizedTypeString);
				break;
				
			case DBConstant.IP_FIX_HOST_DYNAMIC:
				assignType.addItem(fixHostDynamicTypeString);
				assignType.setSelectedItem(fixHostDynamicTypeString);
				break;
				
			case DBConstant.IP_EXCLUSION:					
				assignType.addItem(exclusionTypeString);
				assignType.setSelectedItem(exclusionTypeString);
				break;
				
			// Unknown codes are treated and offered as manual.
			default:
				nType = DBConstant.IP_MANUAL;
				assignType.addItem(manualTypeString);
				assignType.addItem(exclusionTypeString);
				assignType.setSelectedItem(manualTypeString);
				break;
			}
			
			// The record checkbox starts disabled; the host name block below re-enables it only
			// for manual entries with a subnet domain.
			uiCreateRR.setEnabled(false);

			// A one-item list cannot change, so unauthorized, fixed host dynamic and exclusion
			// entries keep their type here.
			if (assignType.getItemCount() == 1)
			{ assignType.setEnabled(false);
			}
		}

		// For exclusion and manual entries with no client ID, a zeroed placeholder in MAC format
		// is shown instead.
		dbClientID = ipAddress.getClientID();
		if (dbClientID != null)
			clientId.setText(dbClientID.toString());
		else
			//it is either an Exclusion or Manual
			if (nType == DBConstant.IP_EXCLUSION
				|| nType == DBConstant.IP_MANUAL)
			{	clientId.setEditable(true);
				clientId.setText("00:00:00:00:00:00");
			}
   
		// The hardware type choice is filled first, so that selecting the stored type's string
		// below can succeed.
		DHCPMACAddress.parseMACType(macType);
		dbMACAddress = ipAddress.getMACAddress();
		if (dbMACAddress != null)
		{	macAddr.setText(dbMACAddress.toString());
			int nHWType = dbMACAddress.getHwType();
			macType.setSelectedItem(DHCPMACAddress.getHWTypeString(nHWType));
		}
		else   // it is either an Exclusion or Manual
		{
		
			if (nType == DBConstant.IP_EXCLUSION
				|| nType == DBConstant.IP_MANUAL)
				macAddr.setText("00:00:00:00:00:00");
			// Editability here is provisional; setEditableFields runs afterwards and sets it from
			// the selected type.
			macAddr.setEditable(true);
			}

		dbHostName = ipAddress.getHostName();
		if (dbHostName != null)
		{
			editHostName.setText (dbHostName);
			// Seeds newHostName so that focusLost treats an unchanged name as no change.
			newHostName = new String(dbHostName);

			if (subnetDomainName != null && nType == DBConstant.IP_MANUAL)
			{
				uiSuffix.setText(subnetDomainName);
				uiCreateRR.setEnabled(true);
			}
			else
				uiCreateRR.setEnabled(false);
		}
		else
		{	uiCreateRR.setEnabled(false);
			
		}

		// A stored FQDN on a dynamic or manual entry means records exist, so the box starts
		// checked; no listener is attached yet, so processUICreateRR does not run.
		dbFQDN = ipAddress.getFQDomainName();
		if (
			((nType == DBConstant.IP_DYNAMIC)|| (nType == DBConstant.IP_MANUAL))&& (dbFQDN != null))
				uiCreateRR.setSelected(true);

		// Manual entry with neither identifier: flagged and marked modified at load, before the
		// user edits anything.
		if ((nType == DBConstant.IP_MANUAL)
			&& dbClientID == null
			&& dbMACAddress == null )
		{
	 		setMACFlag = true;	
	  		DNIPDoc.setIsModified(true);
		}

		dbNDSObjRef = ipAddress.getObjRef();
		if (dbNDSObjRef != null)
			ndsObj.setText(dbNDSObjRef);

		// The text area is empty at this point, so inserting at 0 sets the whole comment;
		// newComments is overwritten from the area in updateObject regardless.
		dbComments = ipAddress.getComment();
		if (dbComments != null)
		{	comment.insert(dbComments, 0);
			if (dbComments.length() == 256)
				newComments = new String(dbComments);
		}

		return true;
	}

	protected void setEditableFields()
	{
		// Maps the selected display string back to a type code; only manual makes the fields
		// editable.
		String strType = (String) assignType.getSelectedItem();
		nType = DBConstant.IP_NONE;
		if (strType == null)
		{ disableAll(false);
		}
		else if (strType.equals(exclusionTypeString))
		{ nType = DBConstant.IP_EXCLUSION;
		  disableAll(false);
		}
		else if (strType.equals(dynamicTypeString))
		{ nType = DBConstant.IP_DYNAMIC;
		  disableAll(false);
		}
		else if (strType.equals(unauthorizedTypeString))
		{ nType = DBConstant.IP_UNAUTHORIZED;
		  disableAll(false);
		}
		else if (strType.equals(automaticTypeString))
		{ nType = DBConstant.IP_AUTOMATIC;
		  disableAll(false);
		}
		else if (strType.equals(fixHostDynamicTypeString))
		{ nType = DBConstant.IP_FIX_HOST_DYNAMIC;
			disableAll(false);
		}
		else if (strType.equals(manualTypeString))
		{
			// Manual is the single branch that unlocks the fields and the lease policy radios.
			nType = DBConstant.IP_MANUAL;
			disableAll(true);
			enablePolicyGroup (true);
		}
		else
			disableAll(false);
	}

	/**
	 * Passing true makes the identifiers, host name, object reference and options editable and
	 * shows the options tab; false locks them and removes that tab.
	 */
	protected void disableAll(boolean flag)
	{
		clientId.setEditable(flag);
		macAddr.setEditable(flag);
		editHostName.setEditable(flag);
		contextButton.setEnabled(false);
		enablePolicyGroup (flag);
		
		// An index of -1 means the tab is absent, so removal and re-adding each happen at most
		// once per state.
		int index = indexOfTab(otherOptionTab);
		if (!flag)
		{ if (index != -1)
				removeTabAt(index);
		}	
		else
		{ if (index == -1)
			addTab(otherOptionTab, tabOption);
		}

		macType.setEnabled(flag);
		ndsObj.setEnabled(flag);
		contextButton.setEnabled(flag);
		optionList.setEnabled(flag);
		dftOption.setEnabled(flag);

		// Comments stay editable for exclusion and manual. For other types the modified flag is
		// cleared, so an entry read as automatic and switched back to automatic after trying
		// exclusion ends up unmodified.
		if (nType == DBConstant.IP_EXCLUSION || nType == DBConstant.IP_MANUAL)
			comment.setEnabled(true);
		else
		{ DNIPDoc.setIsModified(false);
			comment.setEnabled(false);
		}

		// Forces relayout after a tab may have been added or removed.
		invalidate();
		validate();
		repaint();
	}

	/**
	 * Fills the read-only last-used time and the lease controls. Always returns true.
	 */
	public boolean initUsage()
	{
		dbLastUsedTime = ipAddress.getLastUsedTime();

		if (dbLastUsedTime != null)
		{
			// Long date and time style in the default locale.
			lastUsed.setText (DateFormat.getDateTimeInstance(
				DateFormat.LONG, DateFormat.LONG).format(dbLastUsedTime));
		}
		lastUsed.setEditable(false);

		dbLeaseExpTime = ipAddress.getLeaseExpTime();

		if (dbLeaseExpTime != null)
		{
			// The int cast keeps the low 32 bits, so a stored time of -1 milliseconds compares
			// equal to -1 and is read as a permanent lease.
			long lTime = dbLeaseExpTime.getTime();
			if ((int)lTime == -1)
			{
				policyPermanent.setSelected(true);
				enablePolicyTimed(false);
				displayDate (null);
			}
			else
				displayDate (dbLeaseExpTime);
		}
		else
		{
			// With no expiry stored, the lease is shown as permanent and the spinners are disabled
			// but still hold the current time.
			policyPermanent.setSelected(true);
			enablePolicyTimed(false);
			displayDate (null);
		}
		return true;
	}

	protected void displayDate (Date date)
	{
		// A new GregorianCalendar already holds the current time, so a null date displays now.
		Calendar cal = new GregorianCalendar(); 

		if (date == null)
			cal.setTime(cal.getTime());
		else
		{
			cal.getTimeZone();
			cal.setTime(date);
		}

		leaseYear.setText ("" + cal.get(Calendar.YEAR));
		// Calendar months are zero-based, so March (2) is shown as 3; updateLeaseExpireTime
		// subtracts the 1 again.
		leaseMonth.setText ("" + (cal.get(Calendar.MONTH)+1));
		leaseDay.setText ("" + cal.get(Calendar.DATE));
		leaseHour.setText ("" + cal.get(Calendar.HOUR_OF_DAY));
		leaseMinute.setText ("" + cal.get(Calendar.MINUTE));
	}

	/**
	 * Loads the global preferences and options from the locator, then shows this entry's options
	 * using those preferences. Always returns true.
	 */
	public boolean initDHCPOptions()
	{
		Locator locator = new Locator();

		try
		{ String[] locatorAttr = {"dNIPCfgPreferences", "dNIPConfigOptions"};
		  locator.read(DNIPDoc.context, DNIPDoc.locator.getDN(), locatorAttr);
		  globalPreferences = locator.getCfgPrefs();
		  locatorOptions = locator.getDHCPOptions();
		}
		catch (DNIPDBAccessException e)
		{ DNIPDBAccessError error = new DNIPDBAccessError(pFrame, strError, e); }

		// Without preferences the table stays empty and dbOptions stays null.
		if (globalPreferences == null)
			return true;
		
		// Rebuilt from bytes into a separate instance, so edits made through dialogs work on a
		// copy instead of the object held by ipAddress.
		dbOptions = ipAddress.getDHCPOptions();
		if (dbOptions != null)
			dbOptions = new DHCPOptions(dbOptions.getByteArray());

		// A null dbOptions is passed through when the entry has no options.
		DHCPOptionUtil.displayDHCPOptions(optionList, globalPreferences, dbOptions);

		return true;
	}

	/**
	 * Returns 0 when saved or when there is nothing to save, 1 when validation fails or the user
	 * keeps editing, and 2 when the entry was deleted instead.
	 */
	public int updateObject()
	{
		int rtnCode = 0;
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
		// Edits go into a clone, so ipAddress keeps the stored state until updateDB succeeds.
		IPAddress newIPAddress = (IPAddress) ipAddress.clone();
		int oldType = dbType.intValue();
		int newAssnType = updateAssnType(newIPAddress);

		// Only manual and exclusion entries are written; every other type returns 0 with nothing
		// saved.
		if (newAssnType != DBConstant.IP_MANUAL && newAssnType != DBConstant.IP_EXCLUSION)
		{	DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
			return rtnCode;
		}

		// Update Comment field.
		newComments = comment.getText();
		// An empty comment area stores no comment at all.
		if (newComments.length() == 0)
			newIPAddress.setComment(null);
		else
			newIPAddress.setComment(newComments);

		// check MAC address/client ID for logical errors
		if (newAssnType == DBConstant.IP_EXCLUSION)
		{	newIPAddress.setMACAddress (null);
			// The placeholder rewrite is counted in afterUpdateCount, so its document event does
			// not read as a user edit.
			if (!macAddr.getText().equals("00:00:00:00:00:00"))
			{	afterUpdateCount++;
				macAddr.setText("00:00:00:00:00:00");
			}
		}
		else
		{	if ((rtnCode = checkClientIDEtc (newIPAddress, newAssnType)) != 0)
				return rtnCode;
		}	 

		// Dynamic to manual forces a permanent lease before the lease time is computed, so the new
		// entry gets no expiry.
		if (newAssnType == DBConstant.IP_MANUAL && oldType == DBConstant.IP_DYNAMIC)
			policyPermanent.setSelected(true);

		// Update lease expire time.
		if ((rtnCode = updateLeaseExpireTime(newIPAddress)) != 0)
			return rtnCode;

		// Host Name
		newHostName = editHostName.getText();
		// An empty host name becomes null; a non-empty one must pass domain name validation, or 1
		// is returned.
		if (newHostName.length() == 0)
			newHostName = null;
		else
			if (DHCPSubnetUtil.validateDomainName(editHostName, newHostName) != 0)
			{	DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
				return 1;
			}

		newIPAddress.setHostName (newHostName);
		// Relies on newHostName having been set just above, and may overwrite the clone's FQDN.
		processCorrespondingRRSets (newIPAddress, newAssnType, oldType);

		// Update NDS Object field.
		String newNDSObj = ndsObj.getText();
		if (newNDSObj.length() == 0)
			newNDSObj = null;
		newIPAddress.setObjRef(newNDSObj);

		// Update Option List.
		newIPAddress.setDHCPOptions(dbOptions == null ? null : (DHCPOptions) dbOptions.clone());

		// Update server.
		return updateDB(newIPAddress);
	}			

	/**
	 * Matches the selected string against the same resource keys as the type string fields. When
	 * nothing matches, the result stays exclusion, and the code is stored on the new entry.
	 */
	protected int updateAssnType(IPAddress newIPAddress)
	{
		String           strAssnType = (String)assignType.getSelectedItem();
		int              newAssnType = DBConstant.IP_EXCLUSION;
		
		if (strAssnType.equals(DNIPResources.getDnipString("L140")))
		{
			newAssnType = DBConstant.IP_MANUAL;
		}
		else if (strAssnType.equals(DNIPResources.getDnipString("L141")))
		{
			newAssnType = DBConstant.IP_EXCLUSION;
		}
		else if (strAssnType.equals(DNIPResources.getDnipString("L146")))
		{
			newAssnType = DBConstant.IP_DYNAMIC;
		}
		else if (strAssnType.equals(DNIPResources.getDnipString("L143")))
		{
			newAssnType = DBConstant.IP_AUTOMATIC;
		}
		else if (strAssnType.equals(DNIPResources.getDnipString("L142")))
		{
			newAssnType = DBConstant.IP_UNAUTHORIZED;	 	
		}
		else if (strAssnType.equals(DNIPResources.getDnipString("L144")))
		{
			newAssnType = DBConstant.IP_FIX_HOST_DYNAMIC;	 			
		}

		newIPAddress.setAssnType(new Integer(newAssnType));

		return newAssnType;
	}

	/**
	 * Returns the normalized client ID, or null when the field is empty, reads as an empty MAC or
	 * fails validation; the new entry's client ID is set to match.
	 */
	protected String updateClientID(IPAddress newIPAddress)
	{
		String strClientID = clientId.getText();

		// Checked before the length test, so text classed as an empty MAC address clears the ID.
		if (DHCPMACAddress.isEmptyMACAddress(strClientID))
		{ newIPAddress.setClientID(null);
			return null;
		}
		
		String delimiter = null;
		
		if (strClientID.length() == 0)
		{
			strClientID = null;
			newIPAddress.setClientID(null);
		}
		else
		{
			strClientID = DHCPMACAddress.validateMACAddress(strClientID, clientId, strClientId);
			if (strClientID != null)
			{
				// Normalized to colon delimiters and written back into the field; the count keeps
				// that write from marking the document modified.
				strClientID = DHCPMACAddress.setDelimiter(strClientID); 
				newIPAddress.setClientID(new MACAddress(strClientID, ":"));
				afterUpdateCount++;
				clientId.setText(strClientID);	
			}
			else
				newIPAddress.setClientID(null);	
		}
		
		return strClientID;
	}

	/**
	 * Same flow as updateClientID, and also attaches the hardware type chosen in macType to the
	 * stored address.
	 */
	protected String updateMACAddress(IPAddress newIPAddress)
	{
		String strMACAddress = macAddr.getText();
		
		if (DHCPMACAddress.isEmptyMACAddress(strMACAddress))
		{ newIPAddress.setMACAddress(null);
			return null;
		}
	
		String delimiter = null;
		
		String strHWType = (String)macType.getSelectedItem();
		// The hardware type string is converted to its numeric code before the address is built.
		int nHWType = DHCPMACAddress.getHWType(strHWType);
		if (strMACAddress.length() == 0)
		{
			strMACAddress = null;
			newIPAddress.setMACAddress(null);	
		}
		else
		{
			strMACAddress = DHCPMACAddress.validateMACAddress(strMACAddress, macAddr, strMACAddr);
			if (strMACAddress != null)
			{
				strMACAddress = DHCPMACAddress.setDelimiter(strMACAddress);
				// The address is stored with a ':' delimiter and the chosen hardware type, and the
				// field then shows the normalized text.
				newIPAddress.setMACAddress(new MACAddress(strMACAddress, ":", nHWType));
					afterUpdateCount++;
				macAddr.setText(strMACAddress);	
			}
			else
			{
				newIPAddress.setMACAddress(null);  	
			}
		}
	
		return strMACAddress;
	}

	/**
	 * Both fields are parsed for every type that reaches here, but only manual requires at least
	 * one of them. Returns 0 when fine, 1 when the user chose to keep editing, and 2 when the
	 * entry is removed from the directory and the tree. If the delete call throws, an error is
	 * shown and 1 is returned.
	 */
	protected int checkClientIDEtc (IPAddress newIPAddress, int newAssnType)
	{
		int    rtnCode = 0;

		// Both calls also set the identifiers on the new entry and rewrite the fields, whatever
		// the type.
		String strClientID = updateClientID(newIPAddress);
		String strMACAddress = updateMACAddress(newIPAddress);

		if (newAssnType != DBConstant.IP_MANUAL)
			return rtnCode;

		if (strClientID == null && strMACAddress == null)
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMultiLineLabel message = new DNIPMultiLineLabel(
				DNIPResources.getDnipString("MDHCP19"));

			// Choosing yes keeps the user editing, with focus on the client ID; any other answer
			// deletes the entry.
			ConfirmBox confirmBox = new ConfirmBox(DNIPDoc.mainFrame,
							message, DNIPResources.getDnipString("L13"),
							DNIPResources.getDnipString("L2"));
			confirmBox.show();
			boolean flag = confirmBox.confirmedYes();

			// User wants to continue updating
			if (flag)
			{
				clientId.requestFocus();
				rtnCode = 1;
			}
			else
			{
				try
				{
					// The tree node is removed only after the directory delete returns, so a
					// failed delete leaves the tree unchanged.
					ipAddress.delete(dirContext);
					DNIPDoc.tabDoc[DNIPDoc.DHCP].treeContainer.deleteNode
						(DNIPDoc.tabDoc[DNIPDoc.DHCP].curNode);
				}
				catch (DNIPDBAccessException e)
				{	 
					DNIPDBAccessError error = new DNIPDBAccessError(pFrame, strError, e);
					DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
					return 1;
				}
				
				rtnCode = 2;
			}
			DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
		}

		return rtnCode;
	}

	/**
	 * Decides from the stored FQDN, the record checkbox and the host name change whether to add,
	 * delete or replace the address and name records for this single address. The FQDN is then set
	 * on the new entry. Always returns 0.
	 */
	protected int processCorrespondingRRSets(IPAddress newIPAddress, int newAssnType, int oldType)
	{
		int		rtnCode = 0;
		boolean addFlag = false;
		boolean deleteFlag = false;
		String newFQDN = null;

		// Manual to exclusion deletes existing records and does not look at the checkbox.
		if (newAssnType == DBConstant.IP_EXCLUSION && oldType == DBConstant.IP_MANUAL)
		{ 
			if (dbFQDN == null)
				return rtnCode;
			deleteFlag = true;
		}
		else
			if (uiCreateRR.isSelected() == false && dbFQDN == null)
				return rtnCode;
			else
				if (uiCreateRR.isSelected() && dbFQDN != null)
				{ 
					// Records exist and the name is unchanged, so nothing is done and the clone
					// keeps the FQDN it was copied with.
					if (dbHostName.equals(newHostName))
						return rtnCode;
					deleteFlag = true;
					addFlag = true;
				}
				else
					if (uiCreateRR.isSelected())
					{ 	 
						addFlag = true;
					}
					else
						deleteFlag = true;
		
		// Asign starting and ending IP address:
		long nStart = dbIPAddress.getIP();
		// The range covers only this one address.
		long nEnd = nStart;
   
		DHCPSubnetUtil.getZoneDN(dbZoneList, subnetDomainName);  
   
		// When the box is checked and no records existed, only an add runs; for host "pc1" in
		// domain "lab.example" the new FQDN is "pc1.lab.example".
		if (addFlag && !deleteFlag)
		{
		  // Add RR sets.
			DHCPSubnetUtil.doBlockIPAssignment(nStart, nEnd, newHostName, subnetDomainName,
											strZoneDN, subnetDomainName, 0, false);
	    	newFQDN = new StringBuffer().append(newHostName).append('.').append(subnetDomainName).toString();
		}
		else
			if (deleteFlag && !addFlag)
				{
				  // Delete RR sets.
					DHCPSubnetUtil.doBlockIPDeletion(nStart, nEnd,
												  dbHostName, subnetDomainName,
												  strZoneDN, subnetDomainName, 0);
				}
			else
				if (deleteFlag && addFlag)
				{
					// Renaming deletes the old name's records, then adds the new ones.
					DHCPSubnetUtil.doBlockIPDeletion(nStart, nEnd,
												  dbHostName, subnetDomainName,
												  strZoneDN, subnetDomainName, 1);
					DHCPSubnetUtil.doBlockIPAssignment(nStart, nEnd, newHostName, subnetDomainName,
												strZoneDN, subnetDomainName, 1, false);
					newFQDN = new StringBuffer().append(newHostName).append('.').append(subnetDomainName).toString();
				}   
		// Reached by the add, delete and replace paths only; after a pure delete newFQDN is still
		// null, which clears the FQDN.
		newIPAddress.setFQDomainName(newFQDN);
		return rtnCode;
	}
 
	/**
	 * Shows a yes/no box and returns true only when yes was chosen.
	 */
	protected boolean confirmAddRRSet()
	{
		DNIPMultiLineLabel message = new DNIPMultiLineLabel(DNIPResources.getDnipString("M44"));
		ConfirmBox confirmBox = new ConfirmBox(DNIPDoc.mainFrame,
						message, DNIPResources.getDnipString("C104"), DNIPResources.getDnipString("C105"));

		confirmBox.show();
		return confirmBox.confirmedYes();
	}

	protected int updateLeaseExpireTime(IPAddress newIPAddress)
	{
		int    rtnCode = 0;

		// Permanent stores no expiry time.
		if (policyPermanent.isSelected())
		{	newIPAddress.setLeaseExpTime(null);
System.out.println("plicy permanent selected");
		}
		else
		{
			// Error checking
			if (leaseYear.getText() == null ||
					leaseMonth.getText() == null ||
					leaseDay.getText() == null ||
					leaseHour.getText() == null ||
					leaseMinute.getText() == null)
			{
				// Missing text only triggers a warning; the validateTime calls below still decide
				// whether to return.
				Toolkit.getDefaultToolkit().beep();
				DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, "EDHCP121", "EDHCP121");
				b.show();
				leaseYear.requestFocus();
			}

			// Checked year first through minute; the first failing spinner gets focus and 1 is
			// returned.
			if ((rtnCode = validateTime(leaseYear)) != 0)
				return rtnCode;

			if ((rtnCode = validateTime(leaseMonth)) != 0)
				return rtnCode;

			if ((rtnCode = validateTime(leaseDay)) != 0)
				return rtnCode;

			if ((rtnCode = validateTime(leaseHour)) != 0)
				return rtnCode;

			if ((rtnCode = validateTime(leaseMinute)) != 0)
				return rtnCode;

			int year = leaseYear.getValue();
			// Converted back to Calendar's zero-based month.
			int month = leaseMonth.getValue() - 1;
			int day = leaseDay.getValue();
			int hour = leaseHour.getValue();
			int minute = leaseMinute.getValue();

			Calendar cal = new GregorianCalendar();
			// Seconds and milliseconds keep the current time's values, because this setter leaves
			// them unchanged.
			cal.set (year, month, day, hour, minute);

			newIPAddress.setLeaseExpTime(cal.getTime());
			// Shows the value the lenient calendar produced, so any rollover becomes visible in
			// the spinners.
			displayDate (cal.getTime());
		}
		return rtnCode;
	}

	protected int updateDB(IPAddress newIPAddress)  
	{
		int oldAssnType = dbType.intValue();
		int newAssnType = newIPAddress.getAssnType().intValue();

		// On success, the cached stored values and ipAddress are moved to the new entry; on
		// failure, an error is shown and they stay as they were.
		try
		{ ipAddress.update(DNIPDoc.context, newIPAddress);
		  dbHostName = newHostName;
		  dbFQDN = newIPAddress.getFQDomainName();
		  dbType = newIPAddress.getAssnType();
		  ipAddress = newIPAddress;
		}
		catch (DNIPDBAccessException e)
		{ Toolkit.getDefaultToolkit().beep();
		  DNIPDBAccessError error = new DNIPDBAccessError(pFrame, strError, e);
		}

		// The tree node takes the assignment type held in dbType at this point.
		curNode.setIPAssignType(dbType.intValue());
		// After a dynamic entry becomes manual, dynamic is removed from the choice.
		if (newAssnType == DBConstant.IP_MANUAL && oldAssnType == DBConstant.IP_DYNAMIC)
			assignType.removeItem(dynamicTypeString);
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
		return 0;
	}

	/**
	 * Returns 1 after showing the spinner's own message for a nonzero error code and focusing it,
	 * and 0 otherwise.
	 */
	protected int validateTime(DnipNumericSpinPanel tf)
	{
		int errCode = tf.checkError(tf.getText());
		if (errCode != 0)
		{
			String errMsg = tf.getErrorMessage(errCode);
			
			DNIPMessageBox b = new DNIPMessageBox(pFrame, strError, errMsg);
			b.show();
			tf.requestFocus();
			return 1;
		}
		return 0;
	}

	protected void contextButtonClicked()
	{
		// The browser opens at the current object text; a null result (no selection) leaves the
		// field as it was.
		DlgBrowseDS ctxBrowser = new DlgBrowseDS(pFrame,
			DNIPDoc.context, ndsObj.getText(), null, null, null);
		ctxBrowser.show();
		String selected = ctxBrowser.getSelected();
		ctxBrowser.dispose();
		revalidate();
		if (selected != null)
			ndsObj.setText(selected);
		// Clears the DHCP tab's status bar once the browse is done.
		DNIPDoc.tabDoc[DNIPDoc.DHCP].statusBar.update("");
	}

	/**
	 * Opens the option editor on dbOptions; only OK replaces the working options, redraws the
	 * table and marks the document modified.
	 */
	protected void processAddMultiDHCPOptions()
	{
		DlgAddMultiDHCPOptions dlg = new DlgAddMultiDHCPOptions(pFrame, globalPreferences, dbOptions);
		DNIPUtility.centerScreen(pFrame,dlg);
		dlg.show();

		if (dlg.isOkClicked())
		{ dbOptions = dlg.getDHCPOptions();
			optionList.removeAll();
			DHCPOptionUtil.displayDHCPOptions(optionList, globalPreferences, dbOptions);
			DNIPDoc.setIsModified(true);
		}
	}

	/**
	 * Marks the document modified only when the helper reports a deletion.
	 */
	public void processDeleteOption()
	{
		if (DHCPOptionUtil.processDeleteOption(optionList, dbOptions, option63))
			DNIPDoc.setIsModified(true);
	}

	/**
	 * Builds the inherited defaults for codes 2 to 254: a subnet option wins, and the locator
	 * fills the codes the subnet lacks. Code 3 set on both comes from the subnet, while code 6 set
	 * only on the locator comes from the locator.
	 */
	public void processDefaultOption()
	{
		DHCPOptions defaultDHCPOptions = new DHCPOptions();
		Option option = null;
	
		if (subnetOptions != null)
		{	for (int i = 2; i < 255; i++)
			{	option = subnetOptions.getOption(i);
				if (option != null)
					defaultDHCPOptions.setOption(option);
				else
				{	if (locatorOptions != null)
					{	option = locatorOptions.getOption(i);
						if (option != null)
							defaultDHCPOptions.setOption(option);
					}
				}
			}	
		}
		else
		{	if (locatorOptions != null)
		{	for (int i = 2; i < 255; i++)
			{	option = locatorOptions.getOption(i); 
				if (option != null)
					defaultDHCPOptions.setOption(option);
			}	
		}
		}

		// The merged set is only shown in the dialog; this method stores nothing back.
		DlgDefaultDHCPOptions dlg = new DlgDefaultDHCPOptions(pFrame, globalPreferences, defaultDHCPOptions);
		DNIPUtility.centerScreen(pFrame,dlg);
		dlg.show();
	}

	public void processUICreateRR()
	{
		// Checking the box runs the availability checks unless records exist and the name is
		// unchanged; unchecking waits for updateObject to remove records.
		if (uiCreateRR.isSelected())
			if (dbFQDN != null && newHostName.equals(dbHostName))
				return;
			else
				doRRCheck();
	}

	/**
	 * Checks zone and then FQDN availability for this one address; on either failure it unchecks
	 * the box and returns focus to the host name.
	 */
	private void doRRCheck()
	{
		// Check for Zone availability:
		String strZoneDN = DHCPSubnetUtil.getZoneDN(dbZoneList, subnetDomainName);
		long nStart = dbIPAddress.getIP();
			
		if (DHCPSubnetUtil.checkZoneAvailability(nStart, nStart, newHostName,
							  subnetDomainName, strZoneDN, subnetDomainName, 0, true) == false)
		{ editHostName.requestFocus();
			// Unchecking fires itemStateChanged again, but processUICreateRR does nothing for an
			// unchecked box, so the calls do not repeat.
			uiCreateRR.setSelected(false);
			return;
		}
	 
		// Check for Host Name availability:
		if (DHCPSubnetUtil.checkFQDNAvailability(nStart, nStart, newHostName,
							  subnetDomainName, strZoneDN, subnetDomainName, 0, true) == false)
		{ 
			editHostName.requestFocus();
			uiCreateRR.setSelected(false);
			return;
		}
	}

	/**
	 * Permanent selected disables the date spinners, and deselected enables them.
	 */
	public void enablePolicyPermanent(boolean flag)
	{
		if (flag)
			enablePolicyTimed (false);
		else
			enablePolicyTimed (true);
	}

	/**
	 * Enables or disables all five expiry spinners together.
	 */
	public void enablePolicyTimed(boolean flag)
	{	leaseYear.setEnabled(flag);
		leaseMonth.setEnabled(flag);
		leaseDay.setEnabled(flag);
		leaseHour.setEnabled(flag);
		leaseMinute.setEnabled(flag);
	}

	/**
	 * Spinners are enabled only when the group is enabled and timed is the selected policy.
	 */
	public void enablePolicyGroup (boolean flag)
	{	policyTimed.setEnabled(flag);
		policyPermanent.setEnabled(flag);
	
		if (flag && policyTimed.isSelected())
			enablePolicyTimed (true);
		else
			enablePolicyTimed (false);
	}

	// inner class for DocumentListener:
	class TextChangedListener implements DocumentListener
	{
		/**
		 * The field this listener watches, compared by reference with macAddr and clientId.
		 */
		JTextComponent thisTextField;
	   
		public TextChangedListener(JTextComponent tf)
		{  
			thisTextField = tf;  
		}

		public void changedUpdate(DocumentEvent e) 
		{ textValueChanged(); }
    
		public void insertUpdate(DocumentEvent e) 
		{ textValueChanged(); }
    
		public void removeUpdate(DocumentEvent e) 
		{ textValueChanged(); }
    
		void textValueChanged()
		{  
			// Any change made while afterUpdateCount is zero marks the document modified.
			if (afterUpdateCount == 0)
				DNIPDoc.setIsModified(true);
				
			// Only MAC and client ID events use up the count, matching the increments in the
			// update methods.
			if ((thisTextField == macAddr || thisTextField == clientId) && afterUpdateCount > 0)
			{	afterUpdateCount--;  
			}
		}
	}

	/**
	 * Any change to a lease spinner marks the document modified; a month change also narrows the
	 * day range.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		int n;
		Object source = e.getAdjustable();

		if (source == leaseYear
			|| source == leaseHour
			|| source == leaseMinute
			|| source == leaseDay)
			DNIPDoc.setIsModified(true);

		else if (source == leaseMonth)
		{
			// Each month's days: 31-day months restore the full range, and 30-day months clamp a
			// day of 31 down to 30.
			switch (leaseMonth.getValue())
			{	case 1:
			   case 3:
			   case 5:
			   case 7:
			   case 8:
			   case 10:
			   case 12:
				   leaseDay.setRange(1, 31);
				  break;
				case 2:
					n = leaseYear.getValue();   
					// Leap test by integer division: divisible by 4 but not 100, or by 400; 2000
					// allows 29 days, 1900 only 28.
					if ((n / 4 * 4 == n && n / 100 * 100 != n) || n / 400 * 400 == n)    	   
					{	 if (leaseDay.getValue() > 29)
					  	leaseDay.setValue(29);
					  leaseDay.setRange(1, 29);
					}   
					else
			 		{	if (leaseDay.getValue() > 28)
					  leaseDay.setValue(28);
						leaseDay.setRange(1, 28);
					}    	   
					break;
			   case 4:
			   	case 6:
			   	case 9:
			   	case 11:
			   		if (leaseDay.getValue() == 31)
			   			leaseDay.setValue(30);
					leaseDay.setRange(1, 30);
					break;
	 		}
			DNIPDoc.setIsModified(true);
		}
	}

	/**
	 * Accepts the typed host name when the field loses focus, and updates the suffix and the
	 * record checkbox.
	 */
	public void focusLost (FocusEvent e)
	{
		Object   source = e.getSource();
		if (source == editHostName)
		{
		String strH = editHostName.getText();
		
		// An empty name clears the suffix and disables records.
		if (strH.equals(""))
		{
			newHostName = null;
			uiSuffix.setText("");
			uiCreateRR.setEnabled(false);
		}
		else 
			if (subnetDomainName == null)
			{
			// Without a subnet domain the name is accepted, and the suffix and checkbox stay as
			// they were.
			newHostName = strH;
			}
			else
				if (strH.equals(newHostName))
				return;
			else
			{   newHostName = strH;
			// A changed name shows the subnet suffix and makes records available.
			uiSuffix.setText(subnetDomainName);
			uiCreateRR.setEnabled(true);

				// Re-checks availability only when records already existed and the box is checked
				// for a different name.
				if (uiCreateRR.isSelected() &&
					!newHostName.equals(dbHostName) && dbFQDN != null)
					doRRCheck();
		}
	}
	}

	public void focusGained(FocusEvent e) {}

	/**
	 * Dispatches each button to its handler by comparing event sources.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object   source = e.getSource();
		
		if (source == mdfOption)
			processAddMultiDHCPOptions();
		else if (source == contextButton)
			contextButtonClicked();
		else if (source == delOption)
			processDeleteOption();
		else if (source == dftOption)
			processDefaultOption();
	}

	public void itemStateChanged(ItemEvent e)
	{
		Object   source = e.getSource();
		
		// Every item event marks the document modified before dispatch; for non-editable types,
		// setEditableFields may clear the flag again.
		DNIPDoc.setIsModified(true);

		if (source == policyPermanent)
		{
			enablePolicyPermanent(policyPermanent.isSelected());
		}
		else if (source == policyTimed)
			enablePolicyTimed(policyTimed.isSelected());
		else if (source == uiCreateRR)
			processUICreateRR();
		else if (source == assignType)
			setEditableFields();
	}
}
