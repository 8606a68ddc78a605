/*
 * Runs a dialog that creates a Linux DHCP service object in the directory from a name, a context
 * and an optional default DHCP server. The constructor builds the widgets, loads the service
 * summary list and then wires the listeners. The create button checks the name and context,
 * prefixes the name with "CN=" and calls createDB. createDB creates the service and, if a server
 * was picked, appends the new service's DN to that server's service references before adding the
 * service to the tree. The browse button fills the context field from a DlgBrowseDS and also
 * stores the choice in DNIPDoc.lastContext, which seeds the context field of later dialogs.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.SummaryLinuxServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DNIPUtils;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.NDSNameTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

//=============================================================================
// This is a dialog for creating a new Linux DHCP service object.
//-----------------------------------------------------------------------------
public class DlgCreateLinuxService extends DNIPDialog 
{
    // Member variables
    //-------------------------------------------------------------------------
	protected JFrame pFrame;
	protected String strTitle = DNIPResources.getDnipString("C200");
	protected String strStatusBar = DNIPResources.getDnipString("MLDHCP1");
	protected String strError = DNIPResources.getDnipString("L2001");

    /**
     * Read from the checkbox only once a create attempt has passed every check; it is then passed
     * to the tree update and returned by getOpt.
     */
    protected boolean optFlag = false;
	protected boolean initFlag = false;

    /**
     * Null except while contextButtonClicked is running, because that method resets it to null
     * after each browse.
     */
    protected DlgBrowseDS ctxBrowser = null;
	
	protected DnipChoice defaultDHCPServer;
	
    /**
     * One service object per dialog; createButton_Clicked sets its CN and createDB may set a
     * server reference before it is created.
     */
    protected LinuxService service = new LinuxService();
	
	protected NDSNameTextField editName;
	protected DnipTextField editContext;
	protected DnipButton createButton;
    protected DnipButton cancelButton;
    protected DnipButton helpButton;
    protected DnipButton contextButton;
	protected DnipCheckbox checkOpt;
	
	protected String strContext;
	protected String strName;
	protected String strServer;
	protected int size;
	protected SummaryObject[] serviceList = null;
	/**
	 * Kept at 0 when initDB finds no summary list.
	 */
	protected int serviceSize = 0;
	/**
	 * Extra pixels added to the widest of the three input widgets so that all three share one
	 * width.
	 */
	private static int LENGTH_OF_INPUT_BOXES = 55;
	
	// Constructor
    //-------------------------------------------------------------------------
    public DlgCreateLinuxService(JFrame parent)
    {
		super(parent, true);
		pFrame = parent;
		DNIPDoc.getStatusBar().update(strStatusBar);
		// initUI must run before setupListener, because the listeners attach to buttons that
		// initUI creates.
		initUI();
		initDB();
		setupListener();
		setTitle( strTitle );
		setResizable(false);
		pack();
    } // End constructor
    
    // Method to initialize the dialog
    //-------------------------------------------------------------------------
	protected void initUI()
	{
	GridBagLayout gridbag = new GridBagLayout();
	
	contentPane.setLayout( gridbag );
	
	DnipPanel panel1 = new DnipPanel();
	DnipPanel panel2 = new DnipPanel();
	
	panel1.setLayout(gridbag);
	panel2.setLayout(gridbag);
	
	DnipLabel staticName = new DnipLabel( DNIPResources.getDnipString("L620") );
	editName = new NDSNameTextField(20);
	
	DnipLabel staticContext = new DnipLabel(DNIPResources.getDnipString("C22"));
	editContext = new DnipTextField(20);
	editContext.setText(DNIPDoc.lastContext);
	 contextButton = new DnipButton(new ImageIcon(DNIPDoc.browseImage));
	
	//Get all valid DHCP Servers
	//-----------------------------------------------
	defaultDHCPServer = new DnipChoice();
	// The first entry is the "no server" choice; createDB compares the selection with this same
	// resource string and then sets no server reference.
	defaultDHCPServer.addItem(DNIPResources.getDnipString("L3064"));
    // The cast throws ClassCastException unless the cached summary array really is a
    // SummaryLinuxServer array.
    SummaryLinuxServer dbDHCPServerList[] = (SummaryLinuxServer [])DNIPDoc.getServerSummaryArray();
	if( dbDHCPServerList != null )
	{
    	int serverCount = dbDHCPServerList.length;
		for( int i = 0; i < serverCount; i++ )
		{
			SummaryLinuxServer s = dbDHCPServerList[i];
			// Only servers whose valid flag is set are offered as a default server.
			if( s.getValidFlag() )
			{
				String strDHCPServer = s.getDN();
				defaultDHCPServer.addItem(strDHCPServer);
			}		
		}
	}
	
	// Uniformity
    //---------------------------------------------
    Dimension dEditContext = editName.getPreferredSize();
    Dimension dEditName = editContext.getPreferredSize();
    Dimension dDefaultDHCPServer = defaultDHCPServer.getPreferredSize();
    int height = DNIPUtils.maximum(dEditContext.height, dEditName.height, dDefaultDHCPServer.height); 
    // Example: if the widest widget is 200 pixels wide, all three are given a width of 255.
    int width = LENGTH_OF_INPUT_BOXES + DNIPUtils.maximum(dEditContext.width, dEditName.width, dDefaultDHCPServer.width); 
    Dimension prefSize = new Dimension(width, height);
    defaultDHCPServer.setPreferredSize(prefSize);
    editName.setPreferredSize(prefSize);
    editContext.setPreferredSize(prefSize);
    // -------------------------------------------
    
    checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));
	
	 // yIndex moves down one grid row per widget, except that editContext and contextButton share
	 // a row because the editContext call does not increment it.
	 int yIndex = 0;
	 DNIPUtility.constrain(panel1, staticName, 0, yIndex++, 1,  1,  10, 10, 0, 0);
	 DNIPUtility.constrain(panel1, editName, 	0, yIndex++, 2,  1,  0,  10, 0, 0);
	 
	 DNIPUtility.constrain(panel1, staticContext, 0, yIndex++, 1, 1,  0, 10, 0, 0);
	 DNIPUtility.constrain(panel1, editContext, 0, yIndex, 1, 1,   0, 10, 0, 5);
	 DNIPUtility.constrain(panel1, contextButton,1, yIndex++, 1,  1,  0, 12, 1.0, 0.0, 0, 5, 0, 0);
	 DNIPUtility.constrain(panel1, new DnipLabel(DNIPResources.getDnipString("L104")), 0, yIndex++, 1, 1,  0, 10, 0, 0);
	 DNIPUtility.constrain(panel1, defaultDHCPServer, 0, yIndex++, 10, 1,  0, 10, 0, 0 );
	 DNIPUtility.constrain(panel1, checkOpt, 0, yIndex, 10, 1,  20, 10, 10, 0 );
	 
	 createButton = new DnipButton(DNIPResources.getDnipString("L11"));
	 cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
	 helpButton = new DnipButton(DNIPResources.getDnipString("L14"));
	 
	 DNIPUtility.constrain(panel2, createButton, 0, 0, 1,  1,  GridBagConstraints.HORIZONTAL, 
			                GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 10, 10, 10);
	 DNIPUtility.constrain(panel2, cancelButton, 0, 1, 1,  1,  GridBagConstraints.HORIZONTAL,
	                        GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 10, 10 );
	 DNIPUtility.constrain(panel2, helpButton,   0, 2, 1,  1,  GridBagConstraints.HORIZONTAL,
	                        GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 10, 10);
	 
	 DNIPUtility.constrain(contentPane, panel1, 0, 0, 2, 1, 0, 10, 0, 0);
	 // The button column sits at grid x 3 and spans 4 rows, to the right of the input panel.
	 DNIPUtility.constrain(contentPane, panel2, 3, 0, 1, 4, 10, 5, 10, 10);
	 setDefaultButton(createButton);
	} // End of initUI
    
	//-------------------------------------------------------------------------
	// All action listeners for buttons are initiated here
	//-------------------------------------------------------------------------
	void setupListener()
	{	
	contextButton.addActionListener
		(
		 new ActionListener()
		 {
		 public void actionPerformed (ActionEvent e)
		 {
		 contextButtonClicked();
		 }
		 }
		 );
	
	createButton.addActionListener
		(
		 new ActionListener()
		 {
		 public void actionPerformed (ActionEvent e)
		 {
		 createButton_Clicked();
		 }
		 }
		 );
	
	cancelButton.addActionListener
		(
		 new ActionListener()
		 {
		 public void actionPerformed (ActionEvent e)
		 {
		 cancelButton_Clicked();
		 }
		 }
		 );
	
	helpButton.addActionListener
		(
		 new ActionListener()
		 {
		 public void actionPerformed (ActionEvent e)
		 {
		 helpButton_Clicked();
		 }
		 }
		 );
	
	addWindowListener
		(
		 new WindowAdapter()
		 {
		 // Closing the window clears the help window and the status bar, the same as Cancel, but
		 // it does not dispose a context browser.
		 public void windowClosing(WindowEvent e)
		 {
		 killHelpWindow(); 
		 dispose(); 
		 DNIPDoc.getStatusBar().update(""); 
		 }
		 }
		 );
	} // End of setupListner
	
	
	protected int initDB()
	{
	    // Reuses the service summaries already held by LinuxDHCPSummaryLinkListEntry, so no
	    // directory read happens here; the method always returns 0.
	    serviceList = LinuxDHCPSummaryLinkListEntry.getServiceSummaryArray();  // get this from global variable.
		if (serviceList != null)
		{
			serviceSize = serviceList.length;
		}
		else
			serviceSize=0;

		return 0;
    }
    
    public boolean getOpt()
    {
		return optFlag;
    }

    //-------------------------------------------------------------------------
	// Checks for errors when the create button is clicked and initiates the
    // create function
    //-------------------------------------------------------------------------
    void createButton_Clicked()
    {
		char[] arrayName;
		int err;
		int i, j;
		strName = editName.getText();
    	strContext = editContext.getText();
	    
		i = strName.length();
		j = strContext.length();
		// The empty-name check must come first, because the next check reads arrayName[0] and
		// would throw on an empty name.
		if (i == 0) 
		{
		    Toolkit.getDefaultToolkit().beep();
        	DNIPMessageBox mBox =
			new DNIPMessageBox(pFrame,
					   strTitle + ": ELDHCP335",
					   "ELDHCP335");
        	mBox.show();
        	editName.requestFocus();
        	return;
		}
		
		//check for valid NDS name
   		arrayName = strName.toCharArray();
		Object[] arguments = null;
		//1st ch of objectname should be alphabet or digit,has to be alphanumeric
   		err = editName.checkError(arrayName[0]);
    	if (err != 0)
    	{
    		arguments = new Object[1];
	    	arguments[0] = new Character(arrayName[0]);
	    	Toolkit.getDefaultToolkit().beep();
    		DNIPMessageBox mBox =
    		new DNIPMessageBox(pFrame,
                    		DNIPResources.getDnipString("L3030"),
                    		"E0121",
                    		arguments);
    		mBox.show();
    		editName.requestFocus();
    		return;
    	}
    	
    	// now validate the rest of the name
    	err = DHCPSubnetUtil.validateNDSName(editName, strName);
    	if(err != 0)
    	{
	    	editName.requestFocus();
	    	return;
    	}
		// Name errors are reported before the context is checked, so an empty context is flagged
		// only once the name is valid.
		if (j == 0) 
		{
	    	Toolkit.getDefaultToolkit().beep();
	    	DNIPMessageBox mBox =
			new DNIPMessageBox(pFrame,
					   strTitle + ": EDHCP98",
					   "EDHCP98");
	    	mBox.show();
	    	editContext.requestFocus();
	    	return;
		}
		
		// Both limits use the lengths before "CN=" is added. Example: a 60-character name passes
		// the first limit, but with a 200-character context the total is 260, which is over 255,
		// so EDHCP87 is shown.
		if ((i > 64) || ((i + j) > 255)) 
		{
	    	Toolkit.getDefaultToolkit().beep();
	    	DNIPMessageBox mBox =
			new DNIPMessageBox(pFrame,
							   strTitle + ": EDHCP87",
							   "EDHCP87");
	    	mBox.show();
	    	editName.requestFocus();
	    	return;
		}
		
		optFlag = checkOpt.isSelected();
		// From here on the strName field holds the prefixed name, not the text that was typed.
		strName = "CN=" + strName;
		service.setCN(strName);
		// On failure the dialog stays open with its fields intact, so the user can correct them
		// and retry.
		boolean ok = createDB();
		if (ok)
		{
		    killHelpWindow();
		    dispose();
		    DNIPDoc.getStatusBar().update("");
			if (ctxBrowser != null)
	    	{
			    ctxBrowser.dispose();
	    	}
		}
		
	}  // End of createButton_Clicked()


	/**
	 * Adds serviceDN to the service reference list of the server named strServer. It reads the
	 * server, works on a clone and writes the clone back through the original. Example: references
	 * [A, B] become [A, B, serviceDN]; a server with no references gets [serviceDN]. Existing
	 * entries are not checked for duplicates, and directory errors propagate to createDB.
	 */
	protected void updateServer(String strServer, String serviceDN) throws DNIPDBAccessException
	{
		LinuxDHCPServer server;
		LinuxDHCPServer newServer;
		String serviceRef[];
		server = new LinuxDHCPServer();
		newServer = new LinuxDHCPServer();
		// ------------- update the Existing servers -----------
		server.read(DNIPDoc.context,strServer);
		newServer =(LinuxDHCPServer) server.clone();
		
		serviceRef = newServer.getServiceDN();
		if( serviceRef != null )
		{
			String newServiceRef[] = new String[serviceRef.length + 1 ];
			int i = 0;
			for (i = 0; i<serviceRef.length; i++)
			{
				newServiceRef[i] = serviceRef[i];
			}		
			newServiceRef[serviceRef.length] = serviceDN;
			newServer.setServiceDN(newServiceRef);
		}		
		else
		{
			String newServiceRef[] = new String[1];
			newServiceRef[0] = serviceDN;
			newServer.setServiceDN(newServiceRef);
		}		
		if ( newServer != null )
		{
			server.update(DNIPDoc.context, newServer);
		}
		server = newServer;		
	} // end of updateServer
	
    //-------------------------------------------------------------------------
	// This create function creats an object in the database
    //-------------------------------------------------------------------------
	boolean createDB()
	{	
	String serviceDN=null, strServer;    
	// Updated before the create, so a failed create still changes the context that later dialogs
	// start with.
	DNIPDoc.lastContext = strContext;
	strServer  = (String)defaultDHCPServer.getSelectedItem();
	if(strServer.equals(DNIPResources.getDnipString("L3064")))
	{
		strServer = null;
	}
	else
	{  // only if user selects value then set this attirubte , otherwise leave blank.
		service.setServerDNRef(strServer);	
	}
	try
	{
		// The service is created in the typed context, with the locator's DN passed as well.
		service.create(DNIPDoc.context, strContext,
										 DNIPDoc.linuxdhcpLocator.getDN());
		// The server is updated only after the create, because the update needs the new service's
		// DN. If updateServer throws, the service already exists, but an error is shown and false
		// is returned.
		if( strServer != null )
		{
			updateServer(strServer,service.getDN());
		}
	}
	catch (DNIPDBAccessException e1) 
	{
    	Toolkit.getDefaultToolkit().beep();
    	new DNIPDBAccessError(pFrame, e1);
    	return false;
	}
	serviceDN = service.getDN();
	try{
		// Errors from the tree update are ignored, so the result is true whenever the directory
		// create succeeded.
		UpdateLinuxTree.addNewServiceToList(service, optFlag);
	}catch(DNIPDBAccessException e){}
   	return true;
	}  // End of createDB
    
    //-------------------------------------------------------------------------
	// Cancel the create service request
    //-------------------------------------------------------------------------
	void cancelButton_Clicked()
	{
		killHelpWindow();
		dispose();
		DNIPDoc.getStatusBar().update("");
		if (ctxBrowser != null)
		{
			ctxBrowser.dispose();
		}
	}
	
	void helpButton_Clicked()
	{
		showHelp("Linux_CreateDHCPService.html");
	}
	
	//-------------------------------------------------------------------------
	// Browses the directory tree structure
	//-------------------------------------------------------------------------
	void contextButtonClicked()
	{
		if (ctxBrowser == null) 
		{
			String[] dhcpContainers = {"Country", "Locality", "Organization",
				"organizationalUnit", "domain"};
			String[] dhcpObjects = new String[] {"Organization", 
				"organizationalUnit", "domain", "Country", "Locality"};
			
			// The browser starts at the current context text and offers only the container classes
			// listed above.
			ctxBrowser = new DlgBrowseDS(pFrame, DNIPDoc.context, 
						     editContext.getText(), dhcpContainers, dhcpObjects, null);
		}
		
		ctxBrowser.show();
		// A null selection leaves the context field and lastContext unchanged.
		String selected = ctxBrowser.getSelected();
		ctxBrowser.dispose();
		ctxBrowser = null;
		if (selected != null)
		{
	    	DNIPDoc.lastContext = selected;
			editContext.setText(selected);
		}
		
		// Puts this dialog's status text back after browsing.
		DNIPDoc.getStatusBar().update(strStatusBar);
	}
}
