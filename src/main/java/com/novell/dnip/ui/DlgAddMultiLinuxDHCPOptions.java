/*
 * Runs a modal dialog in which the user moves DHCP option codes between an available table and a
 * selected table, and edits the value of the selected option in one card of panel2; the card is
 * chosen from the option's syntax number. Construction clones the given option set and climbs the
 * tree from the current node to the service node. It reads that service, its server version and
 * its custom option definitions, then builds the panels, fills the per-code flag arrays and lists
 * the rows those flags allow. Each change of the edited row, and the OK button, first commits the
 * current card through addNewOption, validateNewOption and setOption or setSubOption, writing into
 * dhcpOptionList or into the option63 and option82 sub-option containers. OK then deletes every
 * option still marked available, sets okFlag and closes, after which callers read isOkClicked and
 * getDHCPOptions.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.ByteArray;
import com.novell.dnip.dbaccess.CustomOptions;
import com.novell.dnip.dbaccess.DHCPOptionPreference;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.LinuxDHCPOptions;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.LinuxOption;
import com.novell.dnip.dbaccess.LinuxOption63;
import com.novell.dnip.dbaccess.LinuxOption82;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.Option;
import com.novell.dnip.dbaccess.Option43;
import com.novell.dnip.dbaccess.Option78;
import com.novell.dnip.dbaccess.Option79;
import com.novell.dnip.util.DHCPOptionCode;
import com.novell.dnip.util.DNIPDBAccessError;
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

import javax.naming.directory.DirContext;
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

public class DlgAddMultiLinuxDHCPOptions extends DNIPDialog implements ItemListener
{
	/**
	 * Entry kinds for the list card. setOptionDisplay leaves one of them in type, through
	 * getInputPanel or setDataRange, and addButton_Clicked picks its entry dialog from that value.
	 */
	public final static  int TYPE_IPAddress	=	1;
	public final static  int TYPE_INT		    = 	2;
	public final static  int TYPE_IPPAIR		= 	3;
	public final static  int TYPE_STRING	    = 	4;
	public final static  int TYPE_OPT79 		= 	5;
	public final static  int IPMASK_PAIR 		= 	6;
	public final static  int FROM_PREFERENCE = 	1;
	public final static  int FROM_SUBNET = 	2;
	public final static  int FROM_IP     = 	4;
    
    /**
     * Flag states. NOT_SUPPORTED, AVAILABLE and SELECTED fill availableFlags, opt63Flags and
     * opt82Flags; DISPLAY and DISCARD fill displayFlags and displayopt82Flags. Because
     * NOT_SUPPORTED is 0, every slot of a new int array starts unsupported. A displayFlags slot
     * that initDisplayFlags never sets holds 0, which equals neither DISPLAY nor DISCARD, so that
     * code is not listed.
     */
    int NOT_SUPPORTED = 0;
    int AVAILABLE = 1;
    int SELECTED = 2;
    int DISPLAY = 3;
    int DISCARD = 4;
    /**
     * Required divisor for the entry count of options 21 and 33 in validateNewOption; setDataRange
     * puts it back to 1 each time an option is shown.
     */
    int nMultipleOf = 1;
    String strTitle = null;
    String strStatusBar = null;
    String strDATitle = null;
    String strVSITitle = null;
 	JFrame pFrame;
	/**
	 * Resource texts: strError prefixes the titles of error boxes, and strBlank is what
	 * displayOption78 shows in place of a null entry.
	 */
	String strIP  = DNIPResources.getDnipString("L147");
	String strYes = DNIPResources.getDnipString("C104");
	String strNo  = DNIPResources.getDnipString("C105");
	String strError = DNIPResources.getDnipString("L2001");
	String strBlank = " ";
	/**
	 * Where the dialog was opened from and the subnet mask that goes with it; both keep these
	 * defaults unless the second constructor is used. v4Mask prefills a new option 1 and is the
	 * bound checked in validateDHCPOption1.
	 */
	int nFrom = FROM_PREFERENCE;
	IPv4Address v4Mask = null;
	
    /**
     * okFlag becomes true only in okButton_Clicked. isModified decides whether cancelling asks for
     * confirmation. warnUser and serverVersion are set by initServerVersion before any list is
     * built.
     */
    boolean okFlag = false;
    boolean isModified =false;
    boolean warnUser=false;
    String serverVersion=null;
	
    //---Graphics data
    GridBagLayout gridbag = new GridBagLayout();
    /**
     * Card layout of panel2. Its cards are keyed by the same names stored in strPanel, so every
     * panel name string in this class must match one added to panel2 in initUI.
     */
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
    /**
     * Both option tables hold a description in column 0 and a code string in column 1: either a
     * plain number such as 12, or a sub-option form such as 63-5 built by displayOption63 and
     * displayOption82.
     */
    DnipTable availableOptionList;
    DefaultTableModel availableTableModel;
    DnipTable selectedOptionList;
    DefaultTableModel selectedTableModel;
    DnipButton addOpt;
    DnipButton removeOpt;
    DnipButton addAllOpt;
    DnipButton removeAllOpt;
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
    
    //Vendor Specific Info
    DnipGroupBox panelVSI;
    /**
     * Row i of vsiList shows element i of option43s; add and delete update both together to keep
     * that pairing.
     */
    DnipTable vsiList;
    DefaultTableModel vsiTableModel;
    DnipButton			addButtonVSI;
    DnipButton 			deleteButtonVSI;
    
    //Directory Agent
    DnipGroupBox panelDA;
    /**
     * Row i of daList shows element i of option78s. Column sorting is turned off in initUI so that
     * this index pairing holds for delete, update, up and down.
     */
    DnipTable daList;
    DnipCheckboxGroup checkGroup78;
    DnipRadioButton umandCheckbox78;
    DnipRadioButton mandCheckbox78;
    DefaultTableModel daTableModel;
    DnipButton  addButtonDA;
    DnipButton  deleteButtonDA;
    DnipButton	updButtonDA;
    DnipButton  upButtonDA;
    DnipButton  downButtonDA;
    
    DnipGroupBox panel79;
    /**
     * listDataM79 and option79s are kept parallel by addButton79_Clicked and
     * deleteButton79_Clicked.
     */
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
     * Name of the card being edited, set in setOptionDisplay. While it is null, validateNewOption
     * treats the dialog as holding nothing and clears strCode.
     */
    String strPanel = null;
    String strValues = DNIPResources.getDnipString("L87");
    String strCaption;
    String strDesc;
    /**
     * An empty value means no option is being edited, and addNewOption then commits nothing.
     */
    String strCode = "";    // Currently selected option code
    	   
	/**
	 * Value taken from the card by validateNewOption. Null after validation means the field was
	 * empty, and addNewOption then removes the option or sub-option.
	 */
	String strData = null;
	// Option being edited and the containers for sub-options 63-x and 82-x
    LinuxOption option = null;
    LinuxOption63 option63 = null;
    LinuxOption82 option82 = null;
    /**
     * Stored 63 or 82 sub-option of the row being edited, looked up in setOptionDisplay and passed
     * to initData.
     */
    LinuxOption subOption = null;
        
	/**
	 * Service read in initAddDHCPOption; it supplies the server DN and the custom option
	 * definitions.
	 */
	LinuxService service=new LinuxService();	 
    int subCode;              // Currently selected sub option code
    /**
     * Syntax number of the edited option, taken from the preferences, the custom options or the
     * sub-option tables. getInputPanel maps it to a card, and the save paths pass it into each new
     * LinuxOption.
     */
    int nSyntax;
    /**
     * Entry lists for options 43, 78 and 79. initAddOption78 and initAddOption79 replace the 78
     * and 79 vectors with the stored option's data objects when such an option is shown.
     */
    Vector option43s = new Vector();
    Vector option78s = new Vector();
    Vector option79s = new Vector();
    /**
     * Custom option definitions, rebuilt from the service in initAddDHCPOption. They decide which
     * codes from 98 upward are listed, and they supply those codes' syntax and description.
     */
    CustomOptions customoptions = new CustomOptions();
    /**
     * Main code of the option being edited; for rows of 63 and 82 the sub-option is in subCode.
     */
    int code;
    
	
    /**
     * nMin and nMax bound the values DlgAddInt accepts for list entries. nMaxCount caps the list
     * length, after which addButton is disabled. type picks the entry dialog.
     */
    int nMax;
    int nMin;
    int nMaxCount;
    int type;
    GlobalPreferences globalPreferences;
    LinuxDHCPOptions dhcpOptionList;
    
    DlgAddIPAddress dlgAddIPAddress = null;
    DlgAddInt dlgAddInt = null;
    /**
     * availableFlags is indexed by option code, and the loops here visit 1 to 254. opt63Flags uses
     * slots 5 to 11 and opt82Flags slots 1 to 5, indexed by sub-option number.
     */
    int [] availableFlags = new int [256];
    int [] displayFlags = new int [256];
    int [] opt63Flags = new int [12];
    int [] opt82Flags = new int [6];       
    int [] displayopt82Flags = new int [6];	

	//Custom Options 
	 private Vector customvector=new Vector();
	
    /**
     * Opens with nFrom at FROM_PREFERENCE and no mask. All loading and layout happen in
     * initAddDHCPOption, so the dialog is filled and packed when the constructor returns. The
     * container and mouse listeners are added only here, not in the other constructor.
     */
    public DlgAddMultiLinuxDHCPOptions(JFrame parent, GlobalPreferences globalPList, 
                                   LinuxDHCPOptions dbOptions){
        super(parent, true);
        
        initAddDHCPOption(parent, globalPList, dbOptions);
        SymContainer aSymContainer = new SymContainer();
        this.addContainerListener(aSymContainer);
        SymMouse aSymMouse = new SymMouse();
        this.addMouseListener(aSymMouse);
    }    

    /**
     * Same setup, but nFrom and v4Mask are stored before initAddDHCPOption, so the first option
     * shown can already use the mask.
     */
    public DlgAddMultiLinuxDHCPOptions(JFrame parent, GlobalPreferences globalPList, 
                                   LinuxDHCPOptions dbOptions, int from, IPv4Address mask ) {
        super(parent, true);
	nFrom = from;
	v4Mask = mask;
        initAddDHCPOption(parent, globalPList, dbOptions);
    }
    
    public boolean isOkClicked()
    {
       return okFlag;
    }
    
    /**
     * Returns the set the dialog edits: a clone of dbOptions or, when none was given, the empty
     * set initOptionLists creates. Read it after isOkClicked returns true, since OK also removes
     * the options left available.
     */
    public LinuxDHCPOptions getDHCPOptions()
    {
        return dhcpOptionList;
    }
    
    /**
     * Custom option definitions loaded from the service at construction.
     */
    public CustomOptions getcustomoptions()
    {
    	return customoptions;
    }
    
	/**
	 * Reads the server object and takes its version string. With no server DN nothing is read. A
	 * read failure is only printed, and the version is still taken from the object. A null version
	 * or the placeholder text falls back to a fixed default, and warnUser then makes
	 * initOptionLists show EDHCP13.
	 */
	private void initServerVersion(DirContext ctx, String serverDN) {

		if (serverDN != null) {
			LinuxDHCPServer linuxDHCPServer = new LinuxDHCPServer();
			try {
				linuxDHCPServer.read(ctx, serverDN);
			} catch (DNIPDBAccessException e) {
				System.out.println("Problem in reading LinuxServer object");
			}

			serverVersion = linuxDHCPServer.getSrvrVersion();
		}
		if ((serverVersion == null) || (serverVersion.equals("Select Version"))) {
			serverVersion="OES 2 SP3";
			warnUser = true;
		}

	}
    
	/**
	 * Order matters here. The service must be read first, because initServerVersion needs its
	 * server DN and initDisplayFlags needs serverVersion. customoptions must be loaded before
	 * initOptionLists asks it about codes, and initUI must create the tables before they are
	 * filled. setupListeners runs last, so selecting the first row while filling does not fire the
	 * selection handlers.
	 */
	private void initAddDHCPOption(JFrame parent, GlobalPreferences dhcpPList, LinuxDHCPOptions dbOptions) 
    {
	pFrame = parent;

	globalPreferences = dhcpPList;
	// With no options given, the field stays null here and initOptionLists creates an empty set.
	dhcpOptionList = dbOptions == null ? null : (LinuxDHCPOptions) dbOptions.clone();

	subCode = 0;
	String serverDN = null;
	// Climbs from the current tree node to the first ancestor of node type 24, whose DN identifies
	// the service to read.
	NodeObject Servicenode = DNIPDoc.currentTab.curNode.getUserData();
	int curNodeType = Servicenode.getType();
	while (curNodeType != 24)
	{
		Servicenode = (NodeObject)Servicenode.getParent();
		curNodeType = Servicenode.getType();
	}
	String serviceDN = Servicenode.getDN();
	// A read failure shows an error box and continues with whatever the service object holds.
	try {
           service.read(DNIPDoc.context,serviceDN );

	} catch (DNIPDBAccessException e) {
		new DNIPDBAccessError(pFrame, e);
	}
	 
	
	 serverDN=service.getServerDNRef();
	
	 initServerVersion(DNIPDoc.context, serverDN);
	 // get custom option details
     customvector=service.getcustomoptions();
     customoptions=new CustomOptions(customvector);
        
	initUI();

	// Wait cursor while the flag arrays and tables are built; initOptionLists may also show the
	// EDHCP13 warning.
	DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
	
	initOptionLists();
	DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	setTitle(strTitle);
        
	setResizable(true);
	pack();
	setupListeners();
    }
    
/**
 * Builds three stacked areas: panel1 with the two option tables and the move buttons, panel2 with
 * one card per value editor, and panel3 with OK, Cancel and Help. A single GridBagLayout instance
 * serves the content pane and most sub-panels. It keeps constraints per component, so sharing it
 * works as long as each component is added once.
 */
protected void initUI()
{
    getContentPane().setLayout(gridbag);
    int dataHeight = 100;
    
    // strTitle must be loaded here, before the boolean, list, 79 and NetBIOS cards use it as their
    // first caption.
    strTitle = DNIPResources.getDnipString("C19");	
    strStatusBar = DNIPResources.getDnipString("C20");
    strDATitle = DNIPResources.getDnipString("DHCPOPT78");
    strVSITitle = DNIPResources.getDnipString("DHCPOPT43");
    
    DNIPDoc.currentTab.statusBar.update(strStatusBar);
        
    panel1 = new DnipPanel();
    panel1.setLayout(gridbag);
        
    panel2 = new DnipPanel();
    panel2.setLayout(card);
    
    { //1st panel
        
        DnipLabel label1 = new DnipLabel(DNIPResources.getDnipString("L86"));
        String[] strHeader1 = new String[2];
		strHeader1[0] = DNIPResources.getDnipString("L73");
		strHeader1[1] = DNIPResources.getDnipString("L71");
        // Tables start empty; displayAvailableList and displaySelectedList add the rows. Column 1,
        // the code string, gets the option-code sort tool.
        availableOptionList = new DnipTable((Object[][]) null, strHeader1);
        availableOptionList.setSortingTools(1, new DNIPOptionCodeSortTool());
        availableTableModel = (DefaultTableModel)availableOptionList.getModel();
        
        JScrollPane scrollpaneAvailable = JTable.createScrollPaneForTable(availableOptionList);
		scrollpaneAvailable.setBorder(new BevelBorder(1));
		scrollpaneAvailable.setPreferredSize(new Dimension(190, 150));
        
        DnipLabel label2 = new DnipLabel(DNIPResources.getDnipString("L83"));
        String[] strHeader2 = new String[2];
		strHeader2[0] = DNIPResources.getDnipString("L73");
		strHeader2[1] = DNIPResources.getDnipString("L71");
        selectedOptionList = new DnipTable((Object[][]) null, strHeader2);
        selectedOptionList.setSortingTools(1, new DNIPOptionCodeSortTool());
        selectedTableModel = (DefaultTableModel)selectedOptionList.getModel();
        
        JScrollPane scrollpaneSelected = JTable.createScrollPaneForTable(selectedOptionList);
		scrollpaneSelected.setBorder(new BevelBorder(1));
		scrollpaneSelected.setPreferredSize(new Dimension(190, 150));
        
        addOpt = new DnipButton(DNIPResources.getDnipString("L1000"));
        removeOpt = new DnipButton(DNIPResources.getDnipString("L1002"));
        addAllOpt = new DnipButton(DNIPResources.getDnipString("L1001"));
        removeAllOpt = new DnipButton(DNIPResources.getDnipString("L1003"));
                
        DNIPUtility.constrain(panel1, label1, 0,0,2,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,1.0,0,0,0,0);
        DNIPUtility.constrain(panel1, label2, 3,0,2,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,
                       1.0,1.0,0,5,0,5);
        DNIPUtility.constrain(panel1, scrollpaneAvailable, 0,1,2,5,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,
                       1.0,1.0,5,0,0,0);
        DNIPUtility.constrain(panel1, scrollpaneSelected, 3,1,2,5,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,
                       1.0,1.0,5,0,0,0);
               
        // Button panel
        DnipPanel optButtonPanel = new DnipPanel();
        optButtonPanel.setLayout(new GridLayout(4, 1, 5, 5));
        optButtonPanel.add(addOpt);
        optButtonPanel.add(removeOpt);
        optButtonPanel.add(addAllOpt);
        optButtonPanel.add(removeAllOpt);
        DNIPUtility.constrain(panel1, optButtonPanel,2,1,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER,
                                  1.0,1.0,5,5,5,5);
        // Gives all four move buttons the largest width and the largest height among them. For
        // sizes 80x25, 95x25, 70x27 and 90x25, each button becomes 95x27.
        Dimension addOptD = addOpt.getPreferredSize();
        Dimension remOptD = removeOpt.getPreferredSize();
        Dimension addAllOptD = addAllOpt.getPreferredSize();
        Dimension remAllOptD = removeAllOpt.getPreferredSize();
        Dimension optD = new Dimension(Math.max(addOptD.width, remOptD.width), Math.max(addOptD.height, remOptD.height));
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
        
    }
    
    { // 2nd panel 
       
        // Each single-value card puts its editor at row 0 and an empty DnipPanel below it, which
        // takes the spare space so the editor stays at the top.
        panelString = new DnipGroupBox(strValues);
        panelString.setLayout(gridbag);
        editStr = new DnipTextField(27);
        DNIPUtility.constrain(panelString, editStr,0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,
                       1.0,10,10,0,10);
        DNIPUtility.constrain(panelString, new DnipPanel(),0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,
                       1.0,0,5,0,0);
        
        panelInt = new DnipGroupBox(strValues);
        panelInt.setLayout(gridbag);
        editInt = new IntTextField(27);
        DNIPUtility.constrain(panelInt, editInt,0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,
                       1.0,10,10,0,10);
        DNIPUtility.constrain(panelInt, new DnipPanel(),0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,
                       1.0,0,5,0,0);

	panelHex = new DnipGroupBox(strValues);
        panelHex.setLayout(gridbag);
        editHex = new HexTextField(27);
        DNIPUtility.constrain(panelHex, editHex,0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,
                       1.0,10,10,0,10);
        DNIPUtility.constrain(panelHex, new DnipPanel(),0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,
                       1.0,0,5,0,0);

        // This card and the list, 79 and NetBIOS cards start with strTitle as caption;
        // setPanelCaption replaces it with the option description.
        panelBoolean = new DnipGroupBox(strTitle);
        panelBoolean.setLayout(gridbag);
        
        checkGroup = new DnipCheckboxGroup();
        // The label text of checkTrue (resource C100) is what initData compares a stored boolean
        // value against.
        checkTrue = new DnipRadioButton(DNIPResources.getDnipString("C100"), checkGroup, true);
        checkFalse = new DnipRadioButton(DNIPResources.getDnipString("C101"), checkGroup, false);
        DnipPanel bPanel = new DnipPanel();
        bPanel.setLayout(gridbag);
        DNIPUtility.constrain(bPanel, checkTrue,0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,
                       1.0,0,5,0,0);
        DNIPUtility.constrain(bPanel, checkFalse,0,1,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,
                       1.0,0,5,0,0);

        DNIPUtility.constrain(panelBoolean, bPanel,0,1,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,
                       1.0,10,10,0,0);
        DNIPUtility.constrain(panelBoolean, new DnipPanel(),0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,
                       1.0,0,0,0,0);
        
        panelIPAddr = new DnipGroupBox(strValues);
        panelIPAddr.setLayout(gridbag);
        editIPAddr = new IPv4TextField();
        DNIPUtility.constrain(panelIPAddr, editIPAddr,0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,
                       1.0,1.0,10,5,0,5);
        DNIPUtility.constrain(panelIPAddr, new DnipPanel(),0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,
                       1.0,0,0,0,0);
        
        panelIPList = new DnipGroupBox(strTitle);
        panelIPList.setLayout(gridbag);
        
        listData = new DnipList(4, true);
        listDataM = (DefaultListModel)listData.getModel();
        JScrollPane listDataSP = new JScrollPane(listData);
                
        addButton = new DnipButton(DNIPResources.getDnipString("L16"));
        deleteButton = new DnipButton(DNIPResources.getDnipString("L17"));
        
        DNIPUtility.constrain(panelIPList, listDataSP,0,0,1,1,GridBagConstraints.BOTH, GridBagConstraints.CENTER, 
                    1.0,1.0,10,10,5,10);
      
        DnipPanel buttonPanel = new DnipPanel();
        buttonPanel.setLayout(new GridLayout(1,2,20,10));
        buttonPanel.add(addButton);
        buttonPanel.add(deleteButton);
        
        DNIPUtility.constrain(panelIPList,  buttonPanel, 0,1,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER,
                      1.0,1.0,10,0,10,0);
       
        // Add and Delete get the same preferred size, the larger of the two in each dimension.
        Dimension addD = addButton.getPreferredSize();
        Dimension delD = deleteButton.getPreferredSize();
        Dimension d = new Dimension(Math.max(addD.width, delD.width), Math.max(addD.height, delD.height));
        addButton.setPreferredSize(d);  
        deleteButton.setPreferredSize(d);	
       
        // Option 79 panel
        panel79 = new DnipGroupBox(strTitle);
        panel79.setLayout(gridbag);
        
        listData79 = new DnipList(4, true);
        listDataM79 = (DefaultListModel)listData79.getModel();
        JScrollPane listDataSP79 = new JScrollPane(listData79);
		listDataSP79.setBorder(new BevelBorder(1));
		listDataSP79.setPreferredSize(new Dimension(320, dataHeight));
                
        addButton79 = new DnipButton(DNIPResources.getDnipString("L16"));
        deleteButton79 = new DnipButton(DNIPResources.getDnipString("L17"));
        checkGroup79 = new DnipCheckboxGroup();
        // The mandatory radio starts selected. initAddOption79 and validateNewOption set both
        // radios from the stored option's mandatory value.
        mandCheckbox79 = new DnipRadioButton(DNIPResources.getDnipString("C102"), checkGroup79, true);
        umandCheckbox79 = new DnipRadioButton(DNIPResources.getDnipString("C103"), checkGroup79, false);

        DNIPUtility.constrain(panel79, mandCheckbox79,0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,
                      1.0,0,0,0,0,0);
        DNIPUtility.constrain(panel79, umandCheckbox79,1,0,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,
                      1.0,0,0,0,0,0);
        DNIPUtility.constrain(panel79,  listDataSP79,0,1,5,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
                      1.0,1.0,5,5,5,5);
        DNIPUtility.constrain(panel79,  addButton79,0,2,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHEAST,
                      1.0,1.0,5,5,5,5);
        DNIPUtility.constrain(panel79,  deleteButton79,1,2,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,
                      1.0,1.0,5,5,5,5);
		Dimension addD79 = addButton79.getPreferredSize();
		Dimension delD79 = deleteButton79.getPreferredSize();
		Dimension d79 = new Dimension(Math.max(addD79.width, delD79.width), Math.max(addD79.height, delD79.height));
		addButton79.setPreferredSize(d79);  
		deleteButton79.setPreferredSize(d79);	
        
		// Vendor specific information
		panelVSI = new DnipGroupBox(strVSITitle);
		panelVSI.setLayout(gridbag);   
		
		String[] strHeader3 = new String[2];
		strHeader3[0] = DNIPResources.getDnipString("L511");
		strHeader3[1] = DNIPResources.getDnipString("L512");
		vsiList = new DnipTable((Object[][]) null, strHeader3);
		vsiTableModel = (DefaultTableModel)vsiList.getModel();
		vsiList.setPreferredScrollableViewportSize(new Dimension(420, dataHeight));
		JScrollPane scrollpaneVSI = JTable.createScrollPaneForTable(vsiList);
		scrollpaneVSI.setBorder(new BevelBorder(1));
		scrollpaneVSI.setPreferredSize(new Dimension(420, dataHeight));
				        				
		addButtonVSI     = new DnipButton(DNIPResources.getDnipString("L16")); 
		deleteButtonVSI  = new DnipButton(DNIPResources.getDnipString("L17"));
        
		DNIPUtility.constrain(panelVSI, scrollpaneVSI,0,0,5,2,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,
			  1.0,1.0,5,5,5,5);
		DNIPUtility.constrain(panelVSI, addButtonVSI,1,2,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,
			  1.0,1.0,5,80,5,20);
		DNIPUtility.constrain(panelVSI, deleteButtonVSI,2,2,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,
			  1.0,1.0,5,20,5,80);
					                      
          
		// Directory Agent
		panelDA = new DnipGroupBox(strDATitle);
		panelDA.setLayout(gridbag);   
		
		String[] strHeader4 = new String[1];
		strHeader4[0] = DNIPResources.getDnipString("L360");
		daList = new DnipTable((Object[][]) null, strHeader4);
		// Sorting is off so the row order stays equal to the order of option78s, which the delete,
		// update, up and down handlers index by row number.
		daList.disableColumnSorting();
		daTableModel = (DefaultTableModel)daList.getModel();
        daList.setPreferredScrollableViewportSize(new Dimension(320, dataHeight));
		JScrollPane scrollpaneDA = JTable.createScrollPaneForTable(daList);
		scrollpaneDA.setBorder(new BevelBorder(1));
		scrollpaneDA.setPreferredSize(new Dimension(320, dataHeight));
		
		addButtonDA     = new DnipButton(DNIPResources.getDnipString("L16")); 
		deleteButtonDA  = new DnipButton(DNIPResources.getDnipString("L17"));
		updButtonDA     = new DnipButton(DNIPResources.getDnipString("L18"));
		upButtonDA      = new DnipButton(DNIPResources.getDnipString("L38"));
		downButtonDA    = new DnipButton(DNIPResources.getDnipString("L39"));

		checkGroup78    = new DnipCheckboxGroup();
		// Same mandatory and not-mandatory pair as for option 79, driven by the stored option 78.
		mandCheckbox78  = new DnipRadioButton(DNIPResources.getDnipString("C102"), checkGroup78, true);
		umandCheckbox78 = new DnipRadioButton(DNIPResources.getDnipString("C103"), checkGroup78, false);

		DNIPUtility.constrain(panelDA, mandCheckbox78,0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,
			  1.0,0,0,0,0,0);
		DNIPUtility.constrain(panelDA, umandCheckbox78,1,0,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,
			  1.0,0,0,0,0,0);
			        
		DNIPUtility.constrain(panelDA, scrollpaneDA,0,1,5,2,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,
			  1.0,1.0,5,5,5,5);
        
		DNIPUtility.constrain(panelDA, addButtonDA,0,3,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
			  1.0,1.0,5,5,5,5);
        
		DNIPUtility.constrain(panelDA, deleteButtonDA,1,3,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
			  1.0,1.0,5,5,5,5);
        
		DNIPUtility.constrain(panelDA, updButtonDA,2,3,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
			  1.0,1.0,5,5,5,5);
        
		DNIPUtility.constrain(panelDA, upButtonDA,3,3,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
			  1.0,1.0,5,5,5,5);
        
		DNIPUtility.constrain(panelDA, downButtonDA,4,3,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
			  1.0,1.0,5,5,5,5);
                
        
        
        // netbios node
        panelNetBIOS = new DnipGroupBox(strTitle);
        panelNetBIOS.setLayout(gridbag);
        
        // NetBIOS node radios. validateNewOption saves them as 1, 2, 4 and 8 in the order
        // checkBnode, checkPnode, checkMnode, checkHnode, and initData maps those numbers back.
        checkNodeType = new DnipCheckboxGroup();
        checkBnode = new DnipRadioButton(DNIPResources.getDnipString("DHCPBN"), checkNodeType, true);
        checkPnode = new DnipRadioButton(DNIPResources.getDnipString("DHCPPN"), checkNodeType, false);
        checkMnode = new DnipRadioButton(DNIPResources.getDnipString("DHCPMN"), checkNodeType, false);
        checkHnode = new DnipRadioButton(DNIPResources.getDnipString("DHCPHN"), checkNodeType, false);
        
        DnipPanel nbPanel = new DnipPanel();
        nbPanel.setLayout(gridbag);
        DNIPUtility.constrain(nbPanel, checkBnode,0,1,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
                                   1.0,1.0,0,5,0,0);
        DNIPUtility.constrain(nbPanel, checkPnode,0,2,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
                                   1.0,1.0,0,5,0,0);
        DNIPUtility.constrain(nbPanel, checkMnode,0,3,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
                                   1.0,1.0,0,5,0,0);
        DNIPUtility.constrain(nbPanel, checkHnode,0,4,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
                                   1.0,1.0,0,5,0,0);
        DNIPUtility.constrain(panelNetBIOS, nbPanel,0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
                                   1.0,1.0,10,10,0,0);
        DNIPUtility.constrain(panelNetBIOS, new DnipPanel(),0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,
                       1.0,0,0,0,0);
        
        
        // The card names registered here are the exact strings getInputPanel returns and
        // setPanelCaption, initData and validateNewOption test, so renaming one means changing all
        // of them.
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
	}
        
    panel3 = new DnipPanel();
    panel3.setLayout(gridbag);
    okButton = new DnipButton(DNIPResources.getDnipString("L13"));
    cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
    helpButton = new DnipButton(DNIPResources.getDnipString("L14"));
    
    DNIPUtility.constrain(panel3, okButton,0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
                                   1.0,1.0,5,5,5,5);
    DNIPUtility.constrain(panel3, cancelButton,1,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
                                   1.0,1.0,5,5,5,5);
    DNIPUtility.constrain(panel3, helpButton,2,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,
                                   1.0,1.0,5,5,5,5);
        
    // panel1 spans grid rows 0 and 1 of the content pane, panel2 rows 2 and 3, and panel3 row 4.
    DNIPUtility.constrain(getContentPane(), panel1,0,0,1,2,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,
                      1.0,1.0,5,5,5,5);
    DNIPUtility.constrain(getContentPane(), panel2,0,2,1,2,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,
                      1.0,1.0,5,5,0,5);
    DNIPUtility.constrain(getContentPane(), panel3,0,4,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,
                      1.0,0,5,0,5);
            
}

    /**
     * Only the two mandatory radios are registered here. Toggling one writes the new mandatory
     * value, 1 or 0, into option 78 or 79 as already stored in dhcpOptionList. If that option is
     * not stored yet nothing is recorded, and the save paths later default mandatory to 1.
     */
    public void itemStateChanged(ItemEvent e)
    {
        Object source = e.getSource();
        if (source == (Object)mandCheckbox78) {
            LinuxOption opt = null;
            if (dhcpOptionList != null)
                opt = dhcpOptionList.getOption(78);
            if (opt != null) {
                if (mandCheckbox78.isSelected())
                    opt.mandatory = 1;
                else
                    opt.mandatory = 0;
                dhcpOptionList.setOption(opt);
                isModified = true;
            }
        }
        else if (source == (Object)mandCheckbox79) {
            LinuxOption opt = null;
            if (dhcpOptionList != null)
                opt = dhcpOptionList.getOption(79);
            if (opt != null) {
                if (mandCheckbox79.isSelected())
                    opt.mandatory = 1;
                else
                    opt.mandatory = 0;
                dhcpOptionList.setOption(opt);
                isModified = true;
            }
        }
    }

/**
 * Wires every handler. Most edit buttons set isModified before calling their handler, which is
 * what makes Cancel ask for confirmation.
 */
void setupListeners() {
    
    // Fires on every selection change, including the ones this class makes itself with
    // setRowSelectionInterval.
    availableOptionList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
            availableOptionList_Clicked();
        }
    });
    
    // Any newly selected row is shown through selectedOptionList_Clicked, which commits the
    // previous option first.
    selectedOptionList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
            selectedOptionList_Clicked();
        }
    });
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
    // Delete is enabled only while an entry is selected.
    listData.addListSelectionListener(new ListSelectionListener()
    {
        public void valueChanged(ListSelectionEvent e)
        {
            if (listData.getSelectedIndex() >= 0)
                deleteButton.setEnabled(true);
            else
                deleteButton.setEnabled(false);				
        }
    });
    listData79.addListSelectionListener(new ListSelectionListener()
    {
        public void valueChanged(ListSelectionEvent e)
        {
            if (listData79.getSelectedIndex() >= 0)
                deleteButton79.setEnabled(true);
            else
                deleteButton79.setEnabled(false);				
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
    addButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            isModified = true;
            addButton_Clicked();
        }
    });
    deleteButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            isModified = true;
            deleteButton_Clicked();
        }
    });
    addButton79.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            isModified = true;
            addButton79_Clicked();
        }
    });
    deleteButton79.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            isModified = true;
            deleteButton79_Clicked();
        }
    });
    
    // Text changes in the string, integer and hex editors mark the dialog as modified.
    editStr.getDocument().addDocumentListener(new TextChangedListener());
    editInt.getDocument().addDocumentListener(new TextChangedListener());
    editHex.getDocument().addDocumentListener(new TextChangedListener());
    
	// Vendor specific information
	deleteButtonVSI.setEnabled(false);
	vsiList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
	{
		public void valueChanged(ListSelectionEvent e)
		{
			if (vsiList.getSelectedRowCount() > 0)
				deleteButtonVSI.setEnabled(true);
			else
				deleteButtonVSI.setEnabled(false);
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
       
	// Directory Agent
	deleteButtonDA.setEnabled(false);
	updButtonDA.setEnabled(false);
	upButtonDA.setEnabled(false);
	downButtonDA.setEnabled(false);
	daList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
		public void valueChanged(ListSelectionEvent e)
		{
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
    
    mandCheckbox78.addItemListener(this);
    mandCheckbox79.addItemListener(this);
    // Closing the window goes through the same path as Cancel, so unsaved changes are confirmed.
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent event)
        {
            cancelButton_Clicked();
        }
    });
    
    // Establishes the ENTER key response
    if(okButton.isEnabled()){
        setDefaultButton(okButton);
    }else{
        setDefaultButton(cancelButton);
    }
    
}

/**
 * Fills availableFlags for codes 1 to 254, then the display flags, then both tables, and shows the
 * first selected option. Without global preferences nothing is listed and OK stays disabled.
 */
public void initOptionLists()
{
	//Give a warning to user if server version is not defined, so default version is used
	if (warnUser) {
		DNIPMessageBox dlg1 =
			new DNIPMessageBox(
				pFrame,
				DNIPResources.getDnipString("L926") + ": ",
				DNIPMessageBox.MB_ICON_ERROR,
				DNIPResources.getDnipString("EDHCP13"));
		dlg1.show();
	}

		
    if (globalPreferences == null) {
        okButton.setEnabled(false);
        return;
    }
        
    int listCount = 0;
    DHCPOptionPreference dhcpPrefObj = null;
    LinuxOption option = null;
	int i = 0;
    
    // Standard range 1 to 119. A code is listed only if it is supported and the global preferences
    // define it, and it counts as selected when the option set already contains it. Codes 98, 100
    // and 101 stay at NOT_SUPPORTED here and are decided by the custom option loop below.
    for (i = 1; i <= 119; i++) {
    	if(LinuxDHCPOptionUtil.isOptionNotSupported(i))
    		availableFlags[i] = NOT_SUPPORTED;
    	else
    	{
			// 98, 100 and 101 are skipped
			if ((i == 98) ||
				(i == 100) ||
				(i == 101))
				continue;
				
	    	option = null;
			// The first pass with no option set creates an empty one. Every later pass then sees a
			// non-null set with nothing in it and lists each defined code as available.
			if (dhcpOptionList != null)
				option = dhcpOptionList.getOption(i);	
			else
				dhcpOptionList = new LinuxDHCPOptions();//for add multi case
				
			dhcpPrefObj = globalPreferences.getDHCPOption(i);
			if (dhcpPrefObj != null) {
				if (option == null)
					availableFlags[i] = AVAILABLE;
				else 
					availableFlags[i] = SELECTED;
				// Options 63 and 82 also get per-sub-option flags and their containers. When the
				// preferences do not define them, option63 and option82 stay null.
				if(i == 63){
					initOption63Flags(option);
				}
				if(i == 82){
					initOption82Flags(option);
				}
			}
		}
    }
    
   // add custom options also
    for(i = 98 ; i < 255 ; i++) {    	
    	if (LinuxDHCPOptionUtil.isOptionNotSupported(i)){
    		continue;
        }
       
        // Options 112, 113, 114 and 119 are not treated as custom options
    	if (i != 112 && 
    			i != 113 &&
    			i != 114 &&
    			i != 119) {
	    	option = null;
			if (dhcpOptionList != null)
				option = dhcpOptionList.getOption(i);	

			else
				dhcpOptionList = new LinuxDHCPOptions();//for add multi case
				
			if (customoptions.getDHCPOption(i) != null) {
				if (option == null)
					availableFlags[i] = AVAILABLE;
				else 
					availableFlags[i] = SELECTED;
			}	
		else
			 availableFlags[i] = NOT_SUPPORTED;
	    	}
    }
    
    // The display flags must exist before either table is built, since both tables read them.
    initDisplayFlags();
    displayAvailableList();
    displaySelectedList();

    listCount = this.selectedTableModel.getRowCount();
    if (availableTableModel.getRowCount() > 0) {
        addOpt.setEnabled(true);
        addAllOpt.setEnabled(true);
    } else {
        addOpt.setEnabled(false);
        addAllOpt.setEnabled(false);
    }
            
    // The first selected row is shown without comparison, because there is no earlier edit to
    // commit. With no row selected, editing and OK are disabled.
    if (listCount > 0) {
        selectedOptionList.setRowSelectionInterval(0, 0);
        setOptionDisplay(0, (String)selectedTableModel.getValueAt(0, 1), false);
        removeOpt.setEnabled(true);
        removeAllOpt.setEnabled(true);
        editStr.setEnabled(true);
    } else {
        editStr.setEnabled(false);
        removeAllOpt.setEnabled(false);
        removeOpt.setEnabled(false);
        okButton.setEnabled(false);
    }
}

/**
 * Sets displayFlags for codes 0 to 254 and displayopt82Flags for sub-options 1 to 5 from
 * serverVersion, which initServerVersion never leaves null. Only the first branch, for the default
 * version, can discard 82 sub-options. The second exact version, and any other string sharing the
 * four-character prefix tested by regionMatches, show all five. A version matching no branch
 * leaves every flag 0, so plain options and 82 sub-options are not listed.
 */
protected void initDisplayFlags()
{
	for (int code = 0; code < 255; code++) {
		if (serverVersion.equals("OES 2 SP3")) {
			if (LinuxDHCPOptionUtil.isOptNotSup_oes2sp3(code))
				displayFlags[code] = DISCARD;
			else
				displayFlags[code] = DISPLAY;
			if (code == 82) {
				for (int i = 1; i <= 5; i++) {
					if (LinuxDHCPOptionUtil.is82SubOptNotSup_oes2sp3(i))
						displayopt82Flags[i] = DISCARD;
					else
						displayopt82Flags[i] = DISPLAY;
				}
			}

		} else if (serverVersion.equals("OES 11 FP0")) {
			if (LinuxDHCPOptionUtil.isOptNotSup_oes11fp0(code))
				displayFlags[code] = DISCARD;
			else
				displayFlags[code] = DISPLAY;
			if (code == 82) {
				for (int i = 1; i <= 5; i++) {
					displayopt82Flags[i] = DISPLAY;
				}
			}
		} else if (serverVersion.regionMatches(0, "OES ", 0, 4)) {
			if (LinuxDHCPOptionUtil.isOptNotSup_oes11sp1_2(code))
				displayFlags[code] = DISCARD;
			else
				displayFlags[code] = DISPLAY;
			if (code == 82) {
				for (int i = 1; i <= 5; i++) {
					displayopt82Flags[i] = DISPLAY;
				}
			}
		}
	}
}

/**
 * Rebuilds the available table from the flags and sorts it. A supported 63 or 82 expands into one
 * row per sub-option marked AVAILABLE: 63 without a display filter, 82 through displayopt82Flags.
 * Any other code is listed when it is AVAILABLE and marked DISPLAY.
 */
protected void displayAvailableList() 
{
	this.removeAllElements(availableOptionList);
	for (int i = 1; i < 255; i++) 
	{
		if (availableFlags[i] != NOT_SUPPORTED) 
		{
			if (i == 63)
				this.displayOption63(availableOptionList, AVAILABLE);
			else if (i == 82)
				this.displayOption82(availableOptionList, AVAILABLE);
			else if (availableFlags[i] == AVAILABLE && displayFlags[i] == DISPLAY){
				strDesc = getDisplayDescString(i);
				Vector rowData = new Vector();
				rowData.addElement(strDesc);
				rowData.addElement("" + i);
				availableTableModel.addRow(rowData);
			}
			}
	}
	availableOptionList.sortByColumn();
}

/**
 * Rebuilds the selected table and shows strNewCode, defaulting to row 0 if the code is not found.
 * setOptionDisplay runs with comparison, so the previous edit is committed first, and the row is
 * selected only if that commit succeeds. That selection fires selectedOptionList_Clicked, which
 * returns at once because strCode already equals the new code.
 */
protected void displaySelectedList(String strNewCode) 
{
	displaySelectedList();	
	int nSelected = 0;
	if (strNewCode != null)
	{
		int nRowCount = selectedOptionList.getRowCount();
		for (int i = 0; i < nRowCount; i++) 
		{
			if (strNewCode.equals(selectedOptionList.getValueAt(i, 1)))
			{
				nSelected = i;
				break;
			}
		}
		if (setOptionDisplay(nSelected, strNewCode, true))
		{
			selectedOptionList.setRowSelectionInterval(nSelected, nSelected);
		}
	}
}

/**
 * Same rules as displayAvailableList, but for rows marked SELECTED.
 */
protected void displaySelectedList() 
{
	this.removeAllElements(selectedOptionList);
	for (int i = 1; i < 255; i++) 
	{
		if (availableFlags[i] != NOT_SUPPORTED) 
		{
			if (i == 63)
				this.displayOption63(selectedOptionList, SELECTED);
			else if (i == 82)
				this.displayOption82(selectedOptionList,SELECTED);
			else if (availableFlags[i] == SELECTED && displayFlags[i] == DISPLAY) {
				strDesc = getDisplayDescString(i);
				Vector rowData = new Vector();
				rowData.addElement(strDesc);
				rowData.addElement("" + i);
				selectedTableModel.addRow(rowData);
			}
		}
	}
	selectedOptionList.sortByColumn();
}

/**
 * Codes 90 to 254, other than 112, 113, 114 and 119, take their text from the custom options. The
 * rest use the resource key DHCPOPT plus the code, for example DHCPOPT12 for 12.
 */
protected String getDisplayDescString(int i) {
	String strTag = "DHCPOPT" + i;
	String strDesc =  "DHCPOPT" + i;
	if (i > 89 && (i < 112 || i > 114) && i != 119) {
			strDesc = customoptions.getDHCPOptionDescription(i);
	} else { 
			strDesc = DNIPResources.getDnipString(strTag);
		}
	// Fall back to the global preference description when no resource text exists
	if (strDesc.equals (strTag) && globalPreferences != null) {
		return globalPreferences.getDHCPOptionDescription(i);
	}
	return strDesc;
}

/**
 * Takes the 63 container from the stored option and marks each sub-option from 5 to 11 as selected
 * if present, available if not. Without a stored 63 it starts an empty container with all seven
 * available.
 */
protected void initOption63Flags(LinuxOption option){

	if (option != null) {
		option63 = (LinuxOption63)option.getDataObject();
		for (int j=5; j <= 11; j++) {
			LinuxOption subOption =	option63.getOption(j);
			if (subOption == null)
				opt63Flags[j] = AVAILABLE;
			else
				opt63Flags[j] = SELECTED;
		}
	}
	else {	// Option 63 does not exist at this point, 
		// make all sub-options available
		option63 = new LinuxOption63();
		for (int j=5; j <= 11; j++) {
				opt63Flags[j] = AVAILABLE;	
		}
	}

}

/**
 * Same as for 63, over sub-options 1 to 5 of option 82, except that sub-option 3 is always
 * NOT_SUPPORTED and so is never listed.
 */
protected void initOption82Flags(LinuxOption option){

	if (option != null) {
		option82 = (LinuxOption82)option.getDataObject();
		
		for (int j=1; j <= 5; j++) {
			if (j == 3)	{
				opt82Flags[j] = NOT_SUPPORTED;
			} else {
			LinuxOption subOption =	option82.getOption(j);
			if (subOption == null)
				opt82Flags[j] = AVAILABLE;
				else
					opt82Flags[j] = SELECTED;
			}
		}
	}
	else {	// Option 82 does not exist at this point, 
		// make all sub-options available
		option82 = new LinuxOption82();
		for (int j=1; j <= 5; j++) {
			if (j == 3)	{
				opt82Flags[j] = NOT_SUPPORTED;
			} else {
				opt82Flags[j] = AVAILABLE;	

		}
	}
	}

}

/**
 * Rebuilds the vendor table from option43s.
 */
protected void initAddOption43(Option option)
{
	displayOption43List(vsiList);  
}

/**
 * Sets the radios from the stored mandatory value, where 0 means not mandatory. It then makes the
 * stored option's data objects the option78s list and appends a row for each, so later add, delete
 * and move work on that list.
 */
protected void initAddOption78(LinuxOption option)
{
	if ((option != null) && (option78s != null)) {
		if (option.mandatory == 0) {
			mandCheckbox78.setSelected(false);
			umandCheckbox78.setSelected(true);
		} else {
			umandCheckbox78.setSelected(false);
			mandCheckbox78.setSelected(true);
		}
		   
		option78s = option.getDataObjects();
		for (int i=0; i < option78s.size(); i++) {
			String IP = (String)option78s.elementAt(i);
			displayOption78(daList, IP, false);
		}
	} 
}

/**
 * Adds a row for each 63 sub-option from 5 to 11 whose flag equals the state passed, AVAILABLE or
 * SELECTED. The code string has the form 63-n, and the description comes from the resource key
 * DHCPOPT63-n.
 */
protected void displayOption63(DnipTable table, int option)
{
	String strCode;
	DefaultTableModel tm = (DefaultTableModel)table.getModel();
	
	for (int j=5; j <= 11; j++) {
		if (opt63Flags[j] == option) {
			strCode = "63-" + j;
			strDesc = DNIPResources.getDnipString("DHCPOPT" + strCode);
			Vector rowData = new Vector();
			rowData.addElement(strDesc);
			rowData.addElement(strCode);
			tm.addRow(rowData);
		}
	}
	
}
/**
 * Like displayOption63, for 82 sub-options 1 to 5, but a row also needs DISPLAY in
 * displayopt82Flags.
 */
protected void displayOption82(DnipTable table, int option)
{
	String strCode;
	DefaultTableModel tm = (DefaultTableModel)table.getModel();
	
	for (int j=1; j <= 5; j++) {
		if (opt82Flags[j] == option && displayopt82Flags[j] == DISPLAY) {
			strCode = "82-" + j;
			strDesc = DNIPResources.getDnipString("DHCPOPT" + strCode);
			Vector rowData = new Vector();
			rowData.addElement(strDesc);
			rowData.addElement(strCode);
			tm.addRow(rowData);
		}
	}
	
}
/**
 * Clears the table and shows each element of option43s in order.
 */
protected void displayOption43List(DnipTable list) 
{
	if (option43s != null) { 
		this.removeAllElements(list);
		for (int i=0; i < option43s.size(); i++) {
			Option43 opt43 = (Option43)option43s.elementAt(i);
			// Allow duplicated items
			displayOption43(list, opt43, false);
		}
	}
}

/**
 * As above, then selects nSelected, which must be a valid row.
 */
protected void displayOption43List(DnipTable list, int nSelected)
{
	if (option43s != null) 
	{
		this.removeAllElements(list);
		for (int i=0; i < option43s.size(); i++) 
		{
			Option43 opt43 = (Option43)option43s.elementAt(i);
			// Allow duplicated items
			displayOption43(list, opt43, false);
		}
		list.setRowSelectionInterval(nSelected, nSelected);
	}
}

/**
 * Column 0 is the key and column 1 the data, both in their string forms.
 */
protected void displayOption43(DnipTable list, Option43 opt43, boolean dflag)
{
		String strKey = opt43.getKey().toString();
		String strData = opt43.getData().toString();
		Vector rowData = new Vector();
		rowData.addElement(strKey);
		rowData.addElement(strData);
		((DefaultTableModel)list.getModel()).addRow(rowData);
}

/**
 * Clears the DA table, re-adds each element of the given list in order, then lays out the dialog
 * again.
 */
protected void displayOption78List(DnipTable list, Vector option78s) {
	if (option78s != null) { 
		this.removeAllElements(list);
		for (int i=0; i < option78s.size(); i++) {
			String opt78 = (String)option78s.elementAt(i);
			displayOption78(list, opt78, false);
		}
		invalidate();
		validate();
		repaint();
	} 
}	

/**
 * As above, but keeps nSelected selected; up and down use this to follow the moved entry.
 */
protected void displayOption78List(DnipTable list, Vector option78s, int nSelected) {
	if (option78s != null) { 
		this.removeAllElements(list);
		for (int i=0; i < option78s.size(); i++) {
			String opt78 = (String)option78s.elementAt(i);
			displayOption78(list, opt78, false);
		}
		list.setRowSelectionInterval(nSelected, nSelected);
		invalidate();
		validate();
		repaint();
	} 
}	

/**
 * A null entry is shown as a single space.
 */
protected void displayOption78(DnipTable list, String strDA, boolean dflag)
{
		int daType = Option78.DA_IP;
		String strType = strIP;

		Vector rawData = new Vector();
		if (strDA == null) {
			strDA = strBlank;
		}
		rawData.addElement(strDA);
		((DefaultTableModel)list.getModel()).addRow(rawData);
}

/**
 * Sets the radios from the stored mandatory value and appends each stored entry to the 79 list.
 * option79s becomes the stored option's data objects, so the list and the vector stay parallel.
 */
protected void initAddOption79(LinuxOption option)
{
	if ((option != null) && (option79s != null)) {
		if (option.mandatory == 0) {
			mandCheckbox79.setSelected(false);
			umandCheckbox79.setSelected(true);
		} else {
			mandCheckbox79.setSelected(true);
			umandCheckbox79.setSelected(false);
		}

		option79s = option.getDataObjects();
		for (int i=0; i < option79s.size(); i++) {
			listDataM79.addElement((String)option79s.elementAt(i));
		}

	}
}

/**
 * Fills the current card from the option's value with every double quote removed, so a value
 * stored with quotes around abc shows as abc. A null option leaves the card as it was. The card is
 * chosen by strPanel, which setOptionDisplay sets first.
 */
public void initData(LinuxOption option)
{
	if (option == null) 
	{
		return;
	}

	String strOption = option.getValue();
	String str = strOption.replaceAll("\"", "");

	if(strPanel.equals("panelString")) 
	{
		editStr.setText(str);
	} else if(strPanel.equals("panelInt")) 
	{
		editInt.setText(str);	
	} else if(strPanel.equals("panelHex")) 
	{
	
		// Sub-option 12 of 63 is stored as a decimal string and shown in hex, so 255 becomes ff;
		// setSuboption12 performs the reverse step.
		if(code == 63 && subCode == 12){
			panelHex.setCaption(strDesc);
			String strData = subOption.getValue();
			long data = Long.parseLong(strData);
			str = Long.toHexString(data);
		}
		
		editHex.setText(str);
	
	} else if(strPanel.equals("panelBoolean")) 
	{
		
		// A value equal to the true label selects checkTrue; any other value selects checkFalse.
		if(str.equals(DNIPResources.getDnipString("C100")))
			checkTrue.setSelected(true);
		else
			checkFalse.setSelected(true);
			
	} else if(strPanel.equals("panel79"))
	{
		initAddOption79(option);
	} else if(strPanel.equals("panelIPList")) 
	{
		listDataM.removeAllElements();
        
		StringTokenizer parser = new StringTokenizer(str, ",");
                
		try {
			while (parser.hasMoreTokens()) {
			String strItem = parser.nextToken();
			listDataM.addElement(strItem.trim());
			}
		} catch (NoSuchElementException x) {
		}
	} else if(strPanel.equals("panelIPAddr")) 
	{
		editIPAddr.setText(str);
		
	} else if (strPanel.equals("panelVSI"))
	{
	
	} else if (strPanel.equals("panelDA"))
	{
		// Option 78 entries and radios come from initAddOption78.
		initAddOption78(option);
	} else if (strPanel.equals("panelNetBIOS"))
	{
		// 1, 2, 4 and 8 select the four node radios. Any other number keeps the current choice,
		// which resetUIData or construction has set to checkBnode.
		switch (Integer.parseInt(str)) {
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

/**
 * Sets the named card's caption to strDesc; an unknown name changes nothing.
 */
public void setPanelCaption(String strPanel)
{
	if(strPanel.equals("panelString")) {
		panelString.setCaption(strDesc);
	} else if(strPanel.equals("panelInt")) {
		panelInt.setCaption(strDesc);
	} else if(strPanel.equals("panelHex")) {
		panelHex.setCaption(strDesc);
	} else if(strPanel.equals("panelBoolean")) {
		panelBoolean.setCaption(strDesc);
	} else if(strPanel.equals("panelIPList")) {
		panelIPList.setCaption(strDesc);
	} else if(strPanel.equals("panel79")) {
		panel79.setCaption(strDesc);
	} else if(strPanel.equals("panelIPAddr")) {
		panelIPAddr.setCaption(strDesc);
	} else if(strPanel.equals("panelVSI")) {
		panelVSI.setCaption(strDesc);
	} else if(strPanel.equals("panelDA")) {
		panelDA.setCaption(strDesc);
	} else if(strPanel.equals("panelNetBIOS")) {
		panelNetBIOS.setCaption(strDesc);
	}
}

public String getOptionDescription()
{	
	return strDesc;
}

/**
 * For 63 and 82, wraps the current sub-option container in a new option object with syntax numbers
 * 13 and 36. For any other code, returns the option built by the last validation, which may be
 * null.
 */
public LinuxOption getOption()
{
	if(code == 63){
		option  = new LinuxOption(63,null,13,option63);
	} else if(code == 82){
		option  = new LinuxOption(82,null,36,option82);
	}
	
	return option;
}

/**
 * Sets editor ranges and list limits by option code. It runs after getInputPanel, so a case here
 * can override it: 46 switches to the NetBIOS card, and 21 and 33 switch to address pairs.
 * nMaxCount starts at 9999 and nMultipleOf at 1 for every option; codes without a case fall to
 * setRangeBySyntax.
 */
protected void setDataRange(int code)
{
	nMaxCount = 9999;
	nMultipleOf = 1; // default
	
	switch (code) {
		case 2:	// time offset
			editInt.setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
			break;
		case 78:
		case 79:
			break;
		case 58:
		case 59:
			nMax = 99;
			nMin = 1;
			editInt.setRange(nMin, nMax);
			break;
		case 22:	// Max datagram size
		case 57:	// Max DHCP message size
			nMin = 576;
			nMax = 65535;
			editInt.setRange(nMin, nMax);
			break;
		case 13:	// Boot File Size
		case 55:	// Parameter request list
			nMax = 65535;
			editInt.setRange(0, nMax);
			break;
		case 46:	// NetBiosNode Type
			panelNetBIOS.setCaption(strDesc);
			strPanel = "panelNetBIOS";
			break;
		case 25:	// Path MTU plateau table
		case 26:	// Interface MTU
			nMin = 68;
			nMax = 65535;
			editInt.setRange(nMin, nMax);
			break;
		case 24:	// Path MTU aging timeout
		case 35:	// ARP cache timeout
		case 38:	// TCP keep-alive garbage
			// 4294967295 is 2 to the 32nd power minus 1, beyond the int range, so the long form of
			// setRange is used.
			long lMax = 4294967295L;
			editInt.setFlag(true);
			editInt.setRange(0L, lMax);
			break;
		case 23:	// Default IP TTL
		case 37:	// Default TTL
			editInt.setRange(1, 255);
			break;
        case 21:	// Policy Filter
		case 33:	// Static Route
			// Entries are address pairs, so addButton_Clicked opens DlgAddIPPair and joins the two
			// parts with a space.
			type = TYPE_IPPAIR;
			break;
		case 65:	// NIS+ 
		case 41:	// NIS server
		case 42:	// NTP server
		case 11:	// Resource Location Server
		case 10:	// Impress Server
		case 9:		// LPR Server
		case 8:		// Cookie Server
		case 7:		// Log Server
		case 4:		// Time Server
		case 5:		// Name Server
		case 44:	// NetBios Name Server
		case 45:	// NetBios Datagram Distribution Server
		case 48:	// X Window System Font Server
		case 49:	// X Window System Display Manager
		case 1:		// Subnet Mask
		case 89:
		case	3:	// Router option
		case	6:	// DNS
		case	68:	// Mobile IP Home Agent
		case	69:	// SMTP Server
		case  	70:	// POP3 Server
		case	71:	// NNTP Server
		case	72:	// DFLT WWW Server
		case	73:	// DFLT Finger
		case	74:	// DFLT IRC Server	
		case	75:	// StreetTalk Server	
		
		case	76:	// STDA Server
		case	85:	// NDS Server
		case	112:
			// Address-type codes set only a list cap; their card and entry type come from
			// getInputPanel.
			nMaxCount = 9999;
			break;
		default:
			setRangeBySyntax();	
	}
}

/**
 * Integer ranges by syntax, for codes setDataRange has no case for. For a plain code of syntax 5,
 * getInputPanel set 0 to 2147483647, and this widens it to 0 to 4294967295. Signed ranges are
 * symmetric, for example -127 to 127 for 8 bits.
 */
protected void setRangeBySyntax()
{
	switch (nSyntax) {
		case 3:	// unsigned 8-bit integer
			// Sub-option 4 of 82 is limited to 0 to 9.
			if( code == 82 && subCode == 4)
				editInt.setRange(0, 9);
			else
			editInt.setRange(0, 255);
			break;
		case 4:	// unsigned 16-bit integer		
			editInt.setRange(0, 65535);
			break;
		case 5:	// unsigned 32-bit integer
		{				
			// 63-12 is edited in hex, so its field is capped at 8 digits instead of given a
			// numeric range.
			if(code == 63 && subCode == 12){
				editHex.setMaxLength(8);
			}else{
				long lMax = 4294967295L;
				editInt.setRange(0L, lMax);
			}
			break;
		}
		case 7:	// signed 8-bit integer
			editInt.setRange(-127, 127);
			break;
		case 8:	// signed 16-bit integer
			editInt.setRange(-32767, 32767);
			break;
		case 9:	// signed 32-bit integer
			editInt.setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
			break;
		case 10:// signed 64-bit integer
			editInt.setRange(Long.MIN_VALUE, Long.MAX_VALUE);
			break;
		default:
	}
}

/**
 * List limits for 63 sub-options, applied after getInputPanel. Sub-option 11 takes a single entry,
 * and 8 and 9 bound entries to 0 to 255.
 */
protected void setOption63DataRange(int subCode)
{
	switch (subCode) {
		case 6:	// List of end user company IDs
		case 14: // list of end user department ids	
			nMaxCount = 9999;
			break;
		case 7:	// End user Division LdapURLs
			nMaxCount = 9999;
			break;
		case 8:	// Flags for preference of using Ldap server
			nMin = 0;
			nMax = 255;
			break;
		case 9:	// Flags use Local IdxmDB for nds tree
			nMin = 0;
			nMax = 255;
			break;
		case 13:	// Bind cache
			nMax = 65535;
			editInt.setRange(0, nMax);
			break;
		case 11:
			nMaxCount = 1;
			break;
		default:
	}
}

/**
 * 82-4 entries are bounded to 0 to 9, and 82-5 takes a single entry.
 */
protected void setOption82DataRange(int subCode)
{
	switch (subCode) {
		case 4:
			nMin = 0;
			nMax = 9;
			break;
		case 5:
			nMaxCount = 1;
			break;
		default:
	}
}

/**
 * Maps a syntax number to a card name. As side effects it sets the integer editor's range, the
 * list entry type and the list entry bounds for that syntax. Numbers with no case get the string
 * card.
 */
protected String getInputPanel(int nSyntax)
{
	String strPanel = null;
	
	switch (nSyntax) {
	
		case	2:	// string
			strPanel = "panelString";
			break;
			
		case	3:	// unsigned 8-bit integer
			if( code == 82 && subCode == 4)
				editInt.setRange(0, 9);
			else
			editInt.setRange(0, 255);
                        strPanel = "panelInt";
			
			break;
			
		case	4:	// unsigned 16-bit inteiger
			editInt.setRange(0, 65535);
			strPanel = "panelInt";
			break;
			
		case	5:	// unsigned 32-bit inteiger
		{
			if(code == 63 && subCode == 12){
				strPanel = "panelHex";
				panelHex.setCaption(strDesc);
				
			}else{
				editInt.setRange(0, Integer.MAX_VALUE);
				strPanel = "panelInt";	
			}
			break;
		}
		case	7:	// signed 8-bit integer
			editInt.setRange(-127, 127);
			strPanel = "panelInt";
			break;
			
		case	8:	// signed 16-bit integer
			editInt.setRange(-32767, 32767);
			strPanel = "panelInt";
			break;
			
		case	9:	// signed 32-bit integer
			editInt.setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);	
			strPanel = "panelInt";
			break;
		
		case	11:// IP Address	
			strPanel = "panelIPAddr";
			break;
			
		case	12:	// Boolean
			strPanel = "panelBoolean";
			break;
	
		case	14:	// Directory Agent
			strPanel = "panelDA";
			break;
		
		case	15: // Option79
			type = TYPE_OPT79;
			strPanel = "panel79";
			break;
		
		// String lists take their entries from DlgAddString.
		case	18:// string list

			type = TYPE_STRING;
			strPanel = "panelIPList";
			break;
		
		// Byte arrays and integer lists are edited as lists of numbers through DlgAddInt, bounded
		// by nMin and nMax.
		case	19: // byte array
			nMin = 0;
			nMax = 255;
			type = TYPE_INT;
			strPanel = "panelIPList";
			break;
				
		case	20: // 16-byte interger list
			type = TYPE_INT;
			nMin = 0;
			nMax = 65535;
			strPanel = "panelIPList";
			break;
			
		case	21:	// 32-bit inteiger list
			nMin = 0;
			nMax = Integer.MAX_VALUE;
			type = TYPE_INT;
			strPanel = "panelIPList";
			break;
			
		case	23: // signed 8-bit interger
			nMin = -127;
			nMax = 127;
			type = TYPE_INT;
			strPanel = "panelIPList";
			break;
			
		case	24: // sinned 16-bit interger
			nMin = -32767;
			nMax = 32767;
			type = TYPE_INT;
			strPanel = "panelIPList";
			break;
			
		case	25: // sinned 32-bit interger
			nMin = Integer.MIN_VALUE;
			nMax = Integer.MAX_VALUE;
			type = TYPE_INT;
			strPanel = "panelIPList";
			break;
			
		// Address lists take their entries from DlgAddIPAddress.
		case	27: // IP Address List
			type = TYPE_IPAddress;
			strPanel = "panelIPList";
			break;
			
		case	49:
			strPanel = "panelString";
			break;
            
		case	128:
			strPanel = "panelString";
			break;
        default	:	// any other syntax is edited as a string
			nSyntax = 19;
			strPanel = "panelString";
	}
	
	return strPanel;
}

/**
 * getSelectedRows returns an array, empty when nothing is selected, so Add is enabled on every
 * selection change; addOpt_Clicked returns early on an empty selection.
 */
void availableOptionList_Clicked() {
    
    if (availableOptionList.getSelectedRows() != null)
        addOpt.setEnabled(true);
    
}

/**
 * Shows the newly selected row with comparison. The option edited before is committed, or, if it
 * is invalid, the selection moves back to it.
 */
void selectedOptionList_Clicked() {
	int selected;
	if((selected = selectedOptionList.getSelectedRow()) != -1) {
		removeOpt.setEnabled(true);
		editStr.setEnabled(true);
		setOptionDisplay(selected, (String)selectedTableModel.getValueAt(selected, 1), true);
	}
}

/**
 * Shows the option in row nSelected, whose code string is strNewCode. With compareFlag it first
 * commits the option being edited and clears all editors. If that commit fails, the old row is
 * reselected and false is returned so the user can correct the value. It then derives code,
 * sub-code, description, syntax, card and ranges, loads the stored value and shows the card.
 */
protected boolean setOptionDisplay(int nSelected, String strNewCode, boolean compareFlag) 
{
	if (compareFlag)
	{
		// The same item is selected again do nothing
		if (strNewCode.equals(strCode))
		{
			return true;
		}
		else
		{
			// Reselecting the old row fires the selection listener, which returns at once because
			// strCode still names that row.
			if (!strCode.equals("") && !addNewOption(strCode))
			{
				setSelected(strCode);
				selectedOptionList.removeRowSelectionInterval(nSelected, nSelected);
				return false;
			}
		}
		// Clears every editor so the previous option's values do not show under the new one.
		resetUIData();
	}
	
	strCode = strNewCode;
    
	// The false form of getOptionCode gives the main code, for example 63 for a row 63-7; the true
	// form below gives the sub-code.
	code = LinuxDHCPOptionUtil.getOptionCode(strCode, false);
	option = dhcpOptionList.getOption(code);
	// The description is read from column 0 of the row, so captions match the table text.
	strDesc = (String)selectedTableModel.getValueAt(nSelected, 0);
	
	// Sub-options take their syntax from the 63 or 82 tables. The card is chosen before the
	// caption and ranges are set, because getInputPanel also sets ranges that the later calls may
	// narrow.
	if(code == 63){
		subCode = DHCPOptionUtil.getOptionCode(strCode, true);
		nSyntax = LinuxOption63.getSubOpt63Syntax(subCode);
		strPanel = getInputPanel(nSyntax);
	        setPanelCaption(strPanel);
		setOption63DataRange(subCode);
		if (option63 != null)
			subOption = option63.getOption(subCode);					
	}else if (code == 82){
		subCode = DHCPOptionUtil.getOptionCode(strCode, true);
		nSyntax = LinuxOption82.getSubOpt82Syntax(subCode);
		strPanel = getInputPanel(nSyntax);
	        setPanelCaption(strPanel);
		setOption82DataRange(subCode);
		if (option82 != null)
			subOption = option82.getOption(subCode);					
	}else if (code <= 119 && code != 98 && code != 100 && code != 101) {

		nSyntax = 19;
		if (globalPreferences != null)
			nSyntax = DHCPOptionUtil.getDefaultDHCPOptionSyntax(globalPreferences, code);
	      strPanel = getInputPanel(nSyntax);
	        setPanelCaption(strPanel);
		setDataRange(code);
        } else {
			nSyntax = customoptions.getDHCPOptionSyntax(code);
	      	strPanel = getInputPanel(nSyntax);
	        setPanelCaption(strPanel);
	        setDataRange(code);
	}
	// List Delete buttons start disabled until an entry is selected.
	if (strPanel.equals("panelIPList"))
		deleteButton.setEnabled(false);
	if (strPanel.equals("panel79"))
		deleteButton79.setEnabled(false);	
				
	if (option != null)
	{
		if(code == 63){
			if (option63 != null)
				initData(subOption);
		}else if(code == 82){
			if (option82 != null)
				initData(subOption);
		}
		else
			initData(option);
	}
	else if (code == 1 && v4Mask != null)
	{
		editIPAddr.setText(v4Mask.toString());
		String[] str = editIPAddr.getStringArray();
		for (int i = 0; i < 4; i++) 
		{
			if (str[i].equals("0")) {
				editIPAddr.setDisabled(i);
			}
		}
	}	
    this.pack();
	card.show(panel2, strPanel);
	return true;
}

/**
 * Selects the first row whose code string equals strCode; nothing happens if none does.
 */
private void setSelected(String strCode)
{
	int count = selectedTableModel.getRowCount();
	if (count == 0) return;
	for (int i = 0; i < count; i++)
	{
		if (((String)selectedTableModel.getValueAt(i, 1)).equals(strCode))
		{
			selectedOptionList.setRowSelectionInterval(i, i);
			break;
		}
	}
}

/**
 * Commits the option being edited; if it fails validation, the dialog stays open. Otherwise the
 * options left available are deleted, okFlag is set and the dialog closes.
 */
void okButton_Clicked()
{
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

/**
 * Removes from dhcpOptionList each code whose flag is AVAILABLE. It also clears the available
 * sub-options of 63 and 82, deleting those options when their container ends up empty. Codes
 * marked NOT_SUPPORTED are not touched, so options the dialog never listed stay in the set.
 */
private void deleteOptionsNotSelected()
{
	int i, j;
	for (i = 0; i < 255; i++)
	{
		if (i == 63)
		{
			for (j=5; j <= 11; j++) 
			{
				if (opt63Flags[j] == AVAILABLE)
				{
					option63.setOption(j, (LinuxOption)null);
				}
			}
			
			if (LinuxDHCPOptionUtil.isOption63Empty(option63))
				dhcpOptionList.delOption(63);
		}
		else if (i == 82)
		{
			for (j=1; j <= 5; j++) 
			{
				if (opt82Flags[j] == AVAILABLE)
				{
					option82.setOption(j, (LinuxOption)null);
				}
			}
			
			if (LinuxDHCPOptionUtil.isOption82Empty(option82))
				dhcpOptionList.delOption(82);
		}
		else if (availableFlags[i] == AVAILABLE)
		{
			dhcpOptionList.delOption(i);
		}
	}
}

/**
 * Commits the option whose code string is strCode. An empty code needs nothing, and a failed
 * validation returns false. An empty value removes the option or sub-option; otherwise the result
 * of getOption is stored with setOption. code and subCode are recomputed from the string because
 * setOptionFlag may have changed subCode since the row was shown.
 */
protected boolean addNewOption(String strCode) {
        
    if (strCode.equals(""))
	return true;
        
    code = DHCPOptionUtil.getOptionCode(strCode, false);
    subCode = 0;
    
    if (code == 63)
		subCode = LinuxDHCPOptionUtil.getOptionCode(strCode, true);
		
	if (code == 82)
		subCode = LinuxDHCPOptionUtil.getOptionCode(strCode, true);

    if (!validateNewOption(code, subCode))
		return false;


    if (strData == null) {
		if(code != 63 && code != 82){
			dhcpOptionList.delOption(code);
		}else if(code == 63){
			option63.setOption(subCode, (LinuxOption)null);
		} else {
			option82.setOption(subCode, (LinuxOption)null);
		}
		return true;
	} else {
		// Empty 63 or 82 containers are dropped first; the store below puts 63 or 82 back if that
		// is the option being saved.
		if (option63 != null && LinuxDHCPOptionUtil.isOption63Empty(option63)) {
			dhcpOptionList.delOption(63);
		}
		if (option82 != null && LinuxDHCPOptionUtil.isOption82Empty(option82)) {
			dhcpOptionList.delOption(82);
		}
	}
    	okButton.setEnabled(true);
	if (dhcpOptionList == null)
		dhcpOptionList = new LinuxDHCPOptions();	
	dhcpOptionList.setOption(getOption());
        return true;
}

/**
 * Reads the current card into strData and builds option or the sub-option. On invalid input it
 * shows an error box and returns false. A true return with strData null means the field was empty,
 * and the caller removes the option.
 */
protected boolean validateNewOption(int code, int subCode) {
	
	boolean rtn = false;
	if (strPanel == null)
	{
		strCode = "";
		return rtn;
	}
	// Cleared so a value from the previous commit cannot be saved under this code.
	strData = null;
	
	globalPreferences.getDHCPOption(code);
        
    // Plain codes get their syntax again; 63 and 82 keep the sub-option syntax set by
    // setOptionDisplay.
    if (code != 63 && code != 82){
	if (code <= 119 && code != 98 && code != 100 && code != 101)
		nSyntax = DHCPOptionUtil.getDefaultDHCPOptionSyntax(globalPreferences, code);
	else
		nSyntax = customoptions.getDHCPOptionSyntax(code);
	}
        
    // Option 43 is always read from the string editor, whatever card is current, and is checked by
    // the option 43 field rule; empty means remove.
    if (code == 43) {
		strData = editStr.getText();
		if (strData.equals("")) {
			strData = null;
			return true;
		}
		if (DHCPSubnetUtil.validateLinuxOption43Field(editStr, strData) != 0) 
			return rtn;
		setOption(strData);
		return true;
	}
     
	if(strPanel.equals("panelString")) {
		if (!validateStringInput())
			return false;
    
	} else if(strPanel.equals("panelInt")) {
		
		// An empty integer field means remove; otherwise the editor's range check must pass.
		strData = editInt.getText();
		if (strData.equals("")) {
			strData = null;
			return true;
		}
		if (DHCPSubnetUtil.validateIntTextField(editInt, strData) != 0) 
			return rtn;
		setOption(strData);
	
	}else if(strPanel.equals("panelHex")) {
		strData = editHex.getText();
		if (strData.equals("")) {
			strData = null;
			return true;
		}
		// 63-12 goes through setSuboption12, which parses hex.
		if(code == 63 && subCode == 12){
			if(!setSuboption12(strData))
				return false;
		} else {
			if (DHCPSubnetUtil.validateIntTextField(editInt, strData) != 0) 
				return rtn;
			setOption(strData);
		}
	
	} else if(strPanel.equals("panelIPAddr")) {

		strData = editIPAddr.getText();

		if (strData.equals("") || strData.equals("0.0.0.0")) {
			strData = null;
			return true;
		}

		if (DHCPSubnetUtil.validateAddress(editIPAddr, strData) != 0)
			return rtn;

		strData = editIPAddr.getText();
		if (code == 1 && !validateDHCPOption1(strData))
			return rtn;
		setOption(strData);

	} else if(strPanel.equals("panelBoolean")) {
	
		// Stored as the words True and False; for 63 it is stored as a sub-option.
		if(checkTrue.isSelected())
			strData = "True";
		else
			strData = "False";
		if(code == 63){
			setSubOption(strData,63);
		} else {
			option = new LinuxOption(code, strDesc, nSyntax, strData);
		}
			
	} else if(strPanel.equals("panelNetBIOS")) {
	
		// Node type saved as 1, 2, 4 or 8.
		if(checkBnode.isSelected())
			strData = "1";
		else if (checkPnode.isSelected())
			strData = "2";
		else if (checkMnode.isSelected()) 
			strData = "4";
		else 
			strData = "8";
			
		option = new LinuxOption(code, strDesc, nSyntax, strData);
	
	} else if(strPanel.equals("panelIPList")) {
		
		int count = listDataM.size();
		// An empty list clears strCode and leaves strData null, so the option is removed.
		if (count == 0) 
			strCode = "";
		else {
			// EDHCP10 if the item count of options 21 and 33 is not a multiple of nMultipleOf
			if ((code == 33 || code == 21) && 
				(count % nMultipleOf) != 0) 
			{
				Toolkit.getDefaultToolkit().beep();
				DNIPMessageBox b = 
					new DNIPMessageBox(pFrame, strError + ": EDHCP10", "EDHCP10");
				b.show();
				return false;
			}
			// Entries are joined with commas, so two entries a and b give a,b, the form initData
			// splits again.
			for (int i = 0; i < count; i++) {
				//listDataM.elementAt(i) is trimmed
				if (i == 0)
					strData = (String)listDataM.elementAt(i);
				else
					strData = strData + "," + (String)listDataM.elementAt(i);
			}
			if(code == 63){
				setSubOption(strData,63);
			} else {
				option = new LinuxOption(code, strDesc, nSyntax, strData);
			}
		}
		
	} else if(strPanel.equals("panel79")) {
		
		// An empty 79 list removes the option when option79s is empty too. Otherwise the option is
		// rebuilt from option79s, with mandatory taken from the stored option 79 (1 if none), and
		// the radios are set to match.
		int count = listDataM79.size();
		if (count == 0) {
			if (option79s.size() == 0)
				dhcpOptionList.delOption(79);
		}
			
		else
		{
			int mandatory = 1;
			LinuxOption opt = null;
			if (dhcpOptionList != null)
				opt = dhcpOptionList.getOption(79);
			if (opt != null)
				mandatory = opt.mandatory;
				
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
			option = new LinuxOption(code, strDesc, nSyntax, option79s);
			option.mandatory = mandatory;
			strData = option.getValue();
		}
	}
	else if (strPanel.equals("panelVSI"))
	{
		// An empty vendor table removes option 43; otherwise strData is the held option's value.
		int count;
		count = vsiTableModel.getRowCount();
		if (count == 0)
		{
			dhcpOptionList.delOption(43);
		}
		else 
		{
			strData = option.getValue();
		}	
	}
	else if (strPanel.equals("panelDA"))
	{
		// Same rule as for 79, using option78s and the stored option 78.
		int count = daTableModel.getRowCount();
		if (count == 0)
			dhcpOptionList.delOption(78);
		else
		{
			int mandatory = 1;
			LinuxOption opt = null;
			if (dhcpOptionList != null)
				opt = dhcpOptionList.getOption(78);
			if (opt != null)
				mandatory = opt.mandatory;
				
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
			option = new LinuxOption(code, strDesc, nSyntax, option78s);
			option.mandatory = mandatory;
			strData = option.getValue();
		}
	}	else {
	
		// Any other card is read as a string.
		if (!validateStringInput()) {
			return false;
		}
			
	}

    // For 63 and 82, strData becomes the value now stored in the container for this sub-code. For
    // other codes an empty value drops option, and a present one is replaced by the option's own
    // value form.
    if (code == 63 || code == 82){
		if(strData != null){
			if(code == 63){
					strData = option63.getOption(subCode).getValue();
			} else {
					strData = option82.getOption(subCode).getValue();
			}
		}
	}
	else if (strData == null) 
	{
		option = null;
		return true;
	} 
	else 
	{
		if (option != null)
			strData = option.getValue();
	}
	return true;
}

/**
 * Accepts at most 8 hex digits, parses them base 16 and stores the result as a decimal string in
 * sub-option 12 of 63, so ff becomes 255. Longer or non-hex input shows E0013 and returns false.
 */
public boolean setSuboption12(String strData){
	
	long data;
     // Sub-option 12 holds at most 8 hex digits (4 bytes)
    if(strData.length() > 8){
		Toolkit.getDefaultToolkit().beep();
		DNIPMessageBox b = new DNIPMessageBox( pFrame, strError + ": E0013","E0013");
		b.show();
		return false;
	}

    try{
		data = Long.parseLong(strData,16);
	}catch(NumberFormatException e) {
		Toolkit.getDefaultToolkit().beep();
		DNIPMessageBox b = new DNIPMessageBox( pFrame, strError + ": E0013","E0013");
		b.show();
		return false;
	}

    if(option63 == null){
			option63 = new LinuxOption63();
	}

    LinuxOption opt = new LinuxOption(12, strDesc, nSyntax, Long.toString(data));
	option63.setOption(12, opt);

	return true;

}
/**
 * Reads and trims the string editor. Empty input shows E0135, clears strCode and strData and
 * returns false. Code 47 is stored unchecked, syntax 19 is parsed as a byte array with a length
 * cap, and any other syntax goes through setOption.
 */
private boolean validateStringInput()
{
	strData = editStr.getText();

	if (strData.length() == 0) {
		strCode = "";
		strData = null;
		DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), "E0135");
		b.show();
		editStr.requestFocus();
		return false;
	}

	if (strData != null)
		strData = strData.trim();

	if (code == 47) {
		// Netbios over TCP/IP scope, no need to validate
		option = new LinuxOption(code, strDesc, nSyntax, strData);
	} else if (nSyntax == 19) {
		ByteArray bArray = null;
		String delimiter = ":";
		int maxByte = 254;

		// For 63-12 the bytes are space-separated and at most 4; otherwise they are separated by a
		// colon and at most 254.
		if ( code == 63 && subCode == 12) {
			delimiter = " ";
			maxByte = 4;	// Vendor specific information is 4 bytes byte array in opt 63
		}
		
		try {
			if (strData != null)
				bArray = new ByteArray(strData, delimiter);
			if (bArray.getByteArray().length > maxByte) {
				Toolkit.getDefaultToolkit().beep();
				DNIPMessageBox b = 
				new DNIPMessageBox( pFrame, strError + ": E0013","E0013");
				b.show();
				return false;
			}
		} catch( NumberFormatException e) {
			Toolkit.getDefaultToolkit().beep();
			String err = null;
			if ( code == 63 && subCode == 12)
				err = "E0013"; 
			else 
				err = "E0012";
			DNIPMessageBox b = new DNIPMessageBox( pFrame, strError + ": " + err , err);
			b.show();
			return false;
		}

		// For 63 the parsed bytes are stored as sub-option 12, and for 82 only the container is
		// made to exist. 78 and 79 keep the stored mandatory value, 1 when none is stored.
		if (code == 63) {
			if (option63 == null) {
				option63 = new LinuxOption63();
			}
			LinuxOption opt = new LinuxOption(12, strDesc, nSyntax, bArray);
			option63.setOption(12, opt);
			} else if (code == 82) {
				if(option82 == null) {
					option82 = new LinuxOption82();
			}
		} else if ((code == 78) ||
				(code == 79)) {
			int mandatory = 1;
			LinuxOption opt = null;
			if (code == 78) {
				if (dhcpOptionList != null)
					opt = dhcpOptionList.getOption(78);
			} else {
				if (dhcpOptionList != null)
					opt = dhcpOptionList.getOption(79);
			}
			if (opt != null)
				mandatory = opt.mandatory;
			option = new LinuxOption(code, strDesc, nSyntax, strData);
			option.mandatory = mandatory;
		} else {
			option = new LinuxOption(code, strDesc, nSyntax, strData);
		}
	} else {
		setOption(strData);
	}
	return true;
}
/**
 * Checks a subnet mask for option 1 and shows the matching error box when it fails. Zero and
 * all-ones are rejected (EDHCP128). The octets must be a run of 255 followed by at most one
 * partial octet and then zeros (EDHCP130), and each octet must be a contiguous mask value
 * (EDHCP125). When a subnet mask is known, its numeric value must exceed that of the entered
 * address (EDHCP131).
 */
protected boolean validateDHCPOption1(String str) {

    String strMsg = null;
    IPv4Address addr = new IPv4Address(str);
    if (addr.getIP() == 0)
    	str = new String("0.0.0.0");
    if( str.equals("0.0.0.0") || str.equals("255.255.255.255") ) {
		Toolkit.getDefaultToolkit().beep();
		Object[] arguments =  new Object[1];
		arguments[0] = str;
		DNIPMessageBox b = new DNIPMessageBox( DNIPDoc.mainFrame, strError + ": EDHCP128", "EDHCP128",arguments );
		b.show();
		return false;
    }
    long[] aBytes = addr.getLongArray();
    // Allowed octet values, largest first. The scan stops at the first equal value, and an octet
    // greater than the current entry before a match is rejected: 240 matches at 240, while 253 is
    // above 252 and gives EDHCP125.
    int[] aMask = {255, 254, 252, 248, 240, 224, 192, 128, 0};
    boolean flag255 = true;
    
    for (int i=0; i < 4; i++) {
	if (flag255) {
        if (aBytes[i] != 255)
	    flag255 = false;
      }
	else if (aBytes[i] != 0) {
	    strMsg = "EDHCP130";
	    break;
	}
	for (int j = 0; j < aMask.length; j++) {
	    if (aBytes[i] == aMask[j])
		break;
	    else if (aBytes[i] > aMask[j]) {
		strMsg = "EDHCP125";
		break;
	    }
	}
	if (strMsg != null) 
	    break;
    }
    // This check runs after the octet checks and replaces any earlier message.
    if (v4Mask != null && v4Mask.getIP() <= addr.getIP())
	strMsg = "EDHCP131";
    if (strMsg != null) {
	Toolkit.getDefaultToolkit().beep();
        DNIPMessageBox b = new DNIPMessageBox(pFrame, strError + ": " + strMsg, strMsg);
        b.show();
        return false;
    }
    return true;
}

/**
 * Builds option from strData for the current code, or stores it as a sub-option for 63 and 82. For
 * 78 and 79 the mandatory value is copied from the stored option, 1 if none is stored. A null
 * value also clears strCode.
 */
protected void setOption(String strData) {
	if (strData == null)
		strCode = "";
  
	if(code == 63 || code == 82){
		setSubOption(strData,code);
	} else {
		if ((code == 78) ||
				(code == 79)) {
			int mandatory = 1;
			LinuxOption opt = null;
			if (code == 78) {
				if (dhcpOptionList != null)
					opt = dhcpOptionList.getOption(78);
			} else {
				if (dhcpOptionList != null)
					opt = dhcpOptionList.getOption(79);
			}
			if (opt != null)
				mandatory = opt.mandatory;
			option = new LinuxOption(code, strDesc, nSyntax, strData);
			option.mandatory = mandatory;
		} else {
			option = new LinuxOption(code, strDesc, nSyntax, strData);
		}
	}
}

/**
 * Stores strData as sub-option subCode of 63 or 82, creating the container on demand and clearing
 * the old value first; the code parameter only picks the container.
 */
protected void setSubOption(String strData,int code){
	
	if(code == 63){
		if(option63 == null)
		{
			option63 = new LinuxOption63();
		}
		option63.setOption(subCode,(String)null);
		option63.setOption(subCode,strData);
		
		} else {
			
			if(option82 == null)
			{
				option82 = new LinuxOption82();
			}
			option82.setOption(subCode,(String)null);
			option82.setOption(subCode, strData);
		}
}
  
/**
 * Closes at once when nothing was modified; otherwise asks with Q010 and closes only on Yes.
 * okFlag stays false on either path.
 */
void cancelButton_Clicked() {
	
	if (!isModified) {
		strCode = "";
		exitDialog();
		DNIPDoc.currentTab.statusBar.update("");
		return;
	}
    
	DNIPMessageBox mb = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("C19"), "Q010");
	int rc = mb.launch();
	if (rc == DNIPMessageBox.YES) {
		strCode = "";
		exitDialog();
		DNIPDoc.currentTab.statusBar.update("");
	}
}

void helpButton_Clicked() {
  showHelp("Linux_DHCPConfiguredOption.html");
}

/**
 * Asks for one list entry with the dialog that type selects and appends it to listDataM. A null
 * result from the dialog leaves the list unchanged. Add is disabled once the list reaches
 * nMaxCount entries.
 */
void addButton_Clicked() {

	if (type == TYPE_IPAddress) {
		dlgAddIPAddress = new DlgAddIPAddress(pFrame, strDesc, listDataM);
		DNIPUtility.centerScreen(this, dlgAddIPAddress);
		dlgAddIPAddress.show();
		String strAddress;
		if ((strAddress = dlgAddIPAddress.getAddress()) != null) {
		listDataM.addElement(strAddress);
		if (listDataM.size() >= nMaxCount)
			addButton.setEnabled(false);
		}
	} else if (type == TYPE_INT) {
		dlgAddInt = new DlgAddInt(pFrame, strDesc, nMin, nMax, listDataM);
		DNIPUtility.centerScreen(this, dlgAddInt);
		dlgAddInt.show();
		String str;
		if ((str = dlgAddInt.getString()) != null) {
			
			int count = listDataM.size();

			// Option 25 keeps its values ascending. With 68, 296 and 1006 listed, 576 goes in
			// before 1006; a value larger than all of them is appended below.
			if (code == 25) {
				// Must enter value from small to large
			for (int i=0; i < count; i++) {
				if (Integer.parseInt((((String)listDataM.elementAt(i)).trim())) > Integer.parseInt(str)) {
					listDataM.add(i, str);
					break;
				}
			}
			}
			
			if (count == listDataM.size())
				listDataM.addElement(str);
			
			// count is the size before adding, so this tests whether the list now holds nMaxCount
			// entries; with nMaxCount 1, Add is disabled after the first entry.
			if (count >= nMaxCount-1)
				addButton.setEnabled(false);
		}
		
	} else if (type == TYPE_OPT79) {
		DlgAddString dlg = new DlgAddString(pFrame, strDesc);
		DNIPUtility.centerScreen(this, dlg);
		dlg.show();
		String str;
		if ((str = dlg.getString()) != null) {

		// Do not allow duplicated item
		if (!isDuplicatedItem(listData, str)) {
			listDataM.addElement(str);
			option79s.addElement(new Option79(str));
		}
		}
	} else if (type == TYPE_STRING) {
		DlgAddString dlg = new DlgAddString(pFrame, strDesc);
		DNIPUtility.centerScreen(this, dlg);
		dlg.show();
		String str;
		if ((str = dlg.getString()) != null)
		{
			int count = listDataM.size();
			listDataM.addElement(str);
			if (count >= nMaxCount-1)
				addButton.setEnabled(false);
		}
	} else if (type == IPMASK_PAIR) {
		DlgAddIPMaskPair dlg = new DlgAddIPMaskPair(pFrame, strDesc);
		DNIPUtility.centerScreen(this, dlg);
		dlg.show();
		String strAddress;
		String strMask;
		if ((strAddress = dlg.getAddress()) != null &&
			(strMask = dlg.getMask()) != null) {
			// Do not allow duplicated item
			if (!isDuplicatedItem(listData, strAddress + " " + strMask)) {
			listDataM.addElement(strAddress + " " + strMask);
			if (listDataM.size() >= nMaxCount)
				addButton.setEnabled(false);
			}
		}
	} else if (type == TYPE_IPPAIR) {
		DlgAddIPPair dlg = new DlgAddIPPair(pFrame, strDesc);
		DNIPUtility.centerScreen(this, dlg);
		dlg.show();
		String strAddress1;
		String strAddress2;
		if ((strAddress1 = dlg.getAddress()) != null &&
			(strAddress2 = dlg.getMask()) != null) {
			// Do not allow duplicated item
			if (!isDuplicatedItem(listData, strAddress1 + " " + strAddress2)) {
			listDataM.addElement(strAddress1 + " " + strAddress2);
			if (listDataM.size() >= nMaxCount)
				addButton.setEnabled(false);
		}
		}
	}
}

/**
 * Adds a 79 entry to both listDataM79 and option79s, skipping any entry already present, ignoring
 * case.
 */
void addButton79_Clicked() {

	DlgAddString dlg = new DlgAddString(pFrame, strDesc);
	DNIPUtility.centerScreen(this, dlg);
	dlg.show();
	String str;
	if ((str = dlg.getString()) != null) {

	// Do not allow duplicated item
	if (!isDuplicatedItem(listData79, str)) {
		listDataM79.addElement(str);
		option79s.addElement(str);
	}
	}
}

/**
 * Checks the model of the list passed in. The match ignores case.
 */
boolean isDuplicatedItem(DnipList listData, String str) {

	// Used for 79 entries and address pairs; integer and plain string entries are not checked
	// here.
	DefaultListModel model = (DefaultListModel)listData.getModel();
	for (int i=0; i < model.size(); i++) {
		if (((String)model.elementAt(i)).equalsIgnoreCase(str))
			return true;
	}
	return false;
}
    
/**
 * Removes the selected entries from the highest index down, so earlier removals do not shift later
 * ones: with indices 1 and 3 selected, 3 goes first. Add is re-enabled because the list is now
 * below its cap.
 */
void deleteButton_Clicked() {
    
    int[] selected = listData.getSelectedIndices();
    if (selected.length == 0)
	return;
    // delete from last
    for (int i=selected.length - 1; i>=0; i--) {
	if (type == TYPE_OPT79)
	    option79s.removeElementAt(selected[i]);
	listDataM.removeElementAt(selected[i]);
    }
    
    if (listDataM.size() == 0)
		deleteButton.setEnabled(false);
    
    addButton.setEnabled(true);

}

/**
 * Same removal order, applied to listDataM79 and option79s together.
 */
void deleteButton79_Clicked() {
    
    int[] selected = listData79.getSelectedIndices();
    if (selected.length == 0)
	return;
    // delete from last
    for (int i=selected.length - 1; i>=0; i--) {
	option79s.removeElementAt(selected[i]);
	listDataM79.removeElementAt(selected[i]);
    }
    
    if (listDataM79.size() == 0)
	deleteButton79.setEnabled(false);
    
    addButton79.setEnabled(true);

}

/**
 * Asks for a key and data pair, both required. The pair is parsed into byte arrays, shown as a new
 * row and appended to option43s, keeping row and element indices equal.
 */
public void addButtonVSI_Clicked()
{
	DlgAddVendorInfo dlg = new DlgAddVendorInfo(pFrame, strDesc);
	DNIPUtility.centerScreen(this, dlg);
	dlg.show();

	String strKey = dlg.getKey();
	String strData = dlg.getData();

	if ((strKey == null) || (strData == null))
	{
		return;
	}
	Option43 opt43 = new Option43(new ByteArray(strKey, null), new ByteArray(strData, null));
	if (opt43 != null)
	{
		displayOption43(vsiList, opt43, true);
		option43s.addElement(opt43);
	}
	setVisible(true);
}

/**
 * Removes the selected rows from the highest index down, from option43s and the table together.
 */
public void deleteButtonVSI_Clicked()
{
	int[] index = vsiList.getSelectedRows();
	if (index.length == 0) return;
	for (int i=index.length - 1; i>=0; i--) {
		option43s.removeElementAt(index[i]);
		vsiTableModel.removeRow(index[i]);
	}
}

void DlgAddMultiDHCPOptions_ComponentAdded(ContainerEvent event) {
}

/**
 * Asks for a directory agent; the row and the option78s element are added together so their
 * indices match.
 */
public void addButtonDA_Clicked()
{
	DlgOptDirAgent dlg = new DlgOptDirAgent(pFrame);
	DNIPUtility.centerScreen(this, dlg);
	dlg.show();
	setVisible(true);
	String strDA = dlg.getString();
	// The dialog holds an option only once OK has accepted the address.
	if (dlg.getOption78() != null) {
		displayOption78(daList, strDA, true);
		option78s.addElement(strDA);
	}
}

/**
 * Removes the selected entries from the highest index down, from option78s and the table together.
 */
public void deleteButtonDA_Clicked()
{
	int[] count = daList.getSelectedRows();
	if (count.length == 0) return;
	for (int i=count.length - 1; i>=0; i--) {
		option78s.removeElementAt(count[i]);
		daTableModel.removeRow(count[i]);
	}
}

/**
 * Edits the selected entry in a preloaded dialog. If the edit is accepted, it replaces that
 * element of option78s and rebuilds the table from the list.
 */
public void updButtonDA_Clicked()
{
	int index = -1;
	if ((index = daList.getSelectedRow()) == -1) return;
	DlgOptDirAgent dlg = new DlgOptDirAgent(pFrame, (String)option78s.elementAt(index));
	DNIPUtility.centerScreen(this, dlg);
	dlg.show();
	setVisible(true);
	String strDA = dlg.getString();
	if (dlg.getOption78() != null) {
		option78s.setElementAt(strDA, index);
		displayOption78List(daList, option78s);
	}
}
	
protected void createOption43()
	{
		if (option == null) {
		}
	}

/**
 * When no option object is held, builds one for the current code over option78s, with mandatory
 * taken from the stored option 78 or 1 if none.
 */
protected void createOption78()
	{
	
		if (option == null) {
		int mandatory = 1;
		LinuxOption opt = null;
		if (dhcpOptionList != null)
			opt = dhcpOptionList.getOption(78);
		if (opt != null)
			mandatory = opt.mandatory;
			
			option = new LinuxOption(code, strDesc, 2, option78s);
			option.mandatory = mandatory;
		}
	}

/**
 * Swaps the selected entry with the one above and keeps it selected. With a, b, c and row 2
 * selected, the list becomes a, c, b with row 1 selected. The top row does not move.
 */
public void upButtonDA_Clicked()
{
	int index = daList.getSelectedRow();
	if (index == -1 || index == 0) return;
	String opt78P = (String)option78s.elementAt(index - 1);
	String opt78C = (String)option78s.elementAt(index);
	option78s.setElementAt(opt78P, index);
	option78s.setElementAt(opt78C, index - 1);
	createOption78();
	displayOption78List(daList, option78s, index - 1);
}

/**
 * Swaps the selected entry with the one below. With a, b, c and row 0 selected, the list becomes
 * b, a, c with row 1 selected. The last row does not move.
 */
public void downButtonDA_Clicked()
{
	int index = daList.getSelectedRow();
	if (index == -1 || index == daTableModel.getRowCount() - 1) return;
	String opt78N = (String)option78s.elementAt(index + 1);
	String opt78C = (String)option78s.elementAt(index);
	option78s.setElementAt(opt78N, index);
	option78s.setElementAt(opt78C, index + 1);
	createOption78();
	displayOption78List(daList, option78s, index + 1);
}

/**
 * Moves the selected rows to the selected table. Rows are removed from the highest index down so
 * the indices stay valid. The first selected code is the one shown, after displaySelectedList
 * commits the option edited before.
 */
protected void addOpt_Clicked() 
{

	if (availableOptionList == null)
		return;
	
	int[] selected = availableOptionList.getSelectedRows();
	if (selected.length == 0)
		return;
	String newStrCode = (String)availableTableModel.getValueAt(selected[0], 1);
	for (int i=selected.length - 1; i>=0; i--) 
	{
		String strCode = (String)availableTableModel.getValueAt(selected[i], 1);
		setOptionFlag(SELECTED, strCode);
		availableTableModel.removeRow(selected[i]);
	}
	
	// Make selected set empty
	if (availableTableModel.getRowCount() != 0)
		availableOptionList.removeRowSelectionInterval(0, availableTableModel.getRowCount() - 1);
	
	// Update list
	displaySelectedList(newStrCode);
	addOpt.setEnabled(false);
	okButton.setEnabled(true);
	removeAllOpt.setEnabled(true);
	if (availableTableModel.getRowCount() == 0)
		addAllOpt.setEnabled(false);
        this.pack();
	this.show();

}

/**
 * Moves the selected rows back to the available list and drops the edit in progress. strCode is
 * cleared before any row is reselected, so the listener that then fires does not commit the
 * removed option. Afterwards the first remaining row is shown, or the empty string card if none is
 * left.
 */
protected void removeOpt_Clicked() 
{
	if (selectedOptionList == null)
		return;
	
	int[] selected = selectedOptionList.getSelectedRows();
	if (selected.length == 0)
		return;
	
	for (int i=selected.length - 1; i>=0; i--) 
	{
		String strCode = (String)selectedTableModel.getValueAt(selected[i], 1);
		setOptionFlag(AVAILABLE, strCode);
		selectedTableModel.removeRow(selected[i]);
	}
	
	strCode = "";
	displayAvailableList();
	removeOpt.setEnabled(false);
	addAllOpt.setEnabled(true);
	addOpt.setEnabled(false);
	okButton.setEnabled(true);
        this.pack();
	if (selectedTableModel.getRowCount() == 0) 
	{
		removeAllOpt.setEnabled(false);
		card.show(panel2,"panelString");
		editStr.setEnabled(false);
	} 
	else 
	{
		selectedOptionList.setRowSelectionInterval(0, 0);
		// The selection above may have shown another option (the table can be sorted).
		resetUIData();
		setOptionDisplay(0, (String)selectedTableModel.getValueAt(0, 1), false);
	}
	this.show();
}
	
/**
 * Marks every available row as selected, empties the available table and shows the code that was
 * in its first row, committing the previous edit first.
 */
protected void addAllOpt_Clicked() 
{
	int count = availableTableModel.getRowCount();
	if (count == 0)
		return;
	
	String strNewCode = (String)availableTableModel.getValueAt(0, 1);
	for (int i=count - 1; i>=0; i--) 
	{
		String strCode = (String)availableTableModel.getValueAt(i, 1);
		setOptionFlag(SELECTED, strCode);
	}
	removeAllElements(availableOptionList);
	
	displaySelectedList(strNewCode);
	
	addOpt.setEnabled(false);
	addAllOpt.setEnabled(false);
	removeAllOpt.setEnabled(true);
	okButton.setEnabled(true);

}
	
/**
 * Marks every selected row as available, drops the edit in progress by clearing strCode, and
 * leaves the empty, disabled string card showing.
 */
protected void removeAllOpt_Clicked() {
    
	int count = selectedTableModel.getRowCount();
	
	for (int i=count - 1; i>=0; i--) 
	{
		String strCode = (String)selectedOptionList.getValueAt(i, 1);
		selectedTableModel.removeRow(i);
		setOptionFlag(AVAILABLE, strCode);
	}
	strCode = "";
	displayAvailableList();
	
	removeOpt.setEnabled(false);
	removeAllOpt.setEnabled(false);
	addAllOpt.setEnabled(true);
        this.pack();
	card.show(panel2,"panelString");
	editStr.setEnabled(false);
}

/**
 * Sets the flag for one code string: 63-n and 82-n index the sub-option arrays, and any other code
 * indexes availableFlags. It also overwrites the field subCode, but addNewOption recomputes
 * subCode from strCode, so the next commit is not affected.
 */
private void setOptionFlag(int flag, String strCode) 
{
	int code = LinuxDHCPOptionUtil.getOptionCode(strCode, false);
	
	if (code == 63) 
	{
		subCode = LinuxDHCPOptionUtil.getOptionCode(strCode, true);		
		opt63Flags[subCode] = flag;

	} 
	else if (code == 82) 
	{
		subCode = LinuxDHCPOptionUtil.getOptionCode(strCode, true);		
		opt82Flags[subCode] = flag;

	}
	else
		availableFlags[code] = flag;
}

/**
 * Clears the string, integer and address editors, both entry lists, and the vendor and DA tables,
 * and resets the boolean and NetBIOS radios to their first choices.
 */
protected void resetUIData() {

    editStr.setText("");
    editInt.setText("");
    checkTrue.setSelected(true);
    editIPAddr.resetAllFields();
    ((DefaultListModel)listData.getModel()).removeAllElements();
    ((DefaultListModel)listData79.getModel()).removeAllElements();
    checkBnode.setSelected(true);
    removeAllElements(this.vsiList);
    removeAllElements(this.daList);
    
}

/**
 * Removes rows from the last one down so each index is still valid, then lays out the dialog
 * again.
 */
protected void removeAllElements(DnipTable table)
{
    DefaultTableModel tm = (DefaultTableModel)table.getModel();
	for (int i = tm.getRowCount() - 1; i > -1; i--)
		tm.removeRow(i);
	invalidate();
	validate();
	repaint();
}

/**
 * Registered only by the first constructor; forwards component-added events whose source is this
 * dialog.
 */
class SymContainer extends ContainerAdapter
{
    public void componentAdded(ContainerEvent event)
    {
        Object object = event.getSource();
        if (object == DlgAddMultiLinuxDHCPOptions.this)
            DlgAddMultiDHCPOptions_ComponentAdded(event);
    }
}

/**
 * Compares two code strings by DHCPOptionCode ordering.
 */
public int compareCode(String strCode1, String strCode2)
{
    return DHCPOptionCode.compareTo(
			    new DHCPOptionCode(strCode1), new DHCPOptionCode(strCode2));
}

/**
 * Three-way comparison of two codes, returning -1, 0 or 1.
 */
public int compareTo(int code1, int code2)
{
    if (code1 == code2)
	return 0;
    else if (code1 < code2)
	return -1;
    else 
	return 1;
}

/* Marks the dialog as modified when a text field changes */
class TextChangedListener implements DocumentListener
{
    
    public TextChangedListener(){
    };
    
    public void changedUpdate(DocumentEvent e)
    {
        isModified = true;
    }
    
    public void insertUpdate(DocumentEvent e)
    {
        isModified = true;
    }
    
    public void removeUpdate(DocumentEvent ev)
    {
        isModified = true;
    }
    
}  //TextChangedListener

/**
 * Registered only by the first constructor; forwards clicks and presses whose source is this
 * dialog.
 */
class SymMouse extends MouseAdapter 
{ 
    public void mouseClicked(MouseEvent event) 
    { 
        Object object = event.getSource(); 
        if (object == DlgAddMultiLinuxDHCPOptions.this) 
            DlgAddMultiDHCPOptions_mouseClicked(event); 
    } 
   
    
    public void mousePressed(MouseEvent event) 
    { 
		
		Object object = event.getSource(); 
        if (object == DlgAddMultiLinuxDHCPOptions.this) 
           DlgAddMultiDHCPOptions_mousePressed(event); 
		
    } 
} 

/** 
 	* Listens for a mouse press 
	* 
	* @param	event	MouseEvent 
	*/ 
void DlgAddMultiDHCPOptions_mousePressed(MouseEvent event) 
{ 
 
}

/** 
* Listens for a mouse click 
* 
* @param	event	 MouseEvent 
	*/ 
void DlgAddMultiDHCPOptions_mouseClicked(MouseEvent event) 
{ 

} 

 
}
