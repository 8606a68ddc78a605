/*
 * Runs a dialog that creates a Linux shared network object under the DHCP service of the node
 * currently selected in the active tab's tree, from a single name. The constructor builds the
 * widgets, records the selected node's DN in initDB and then wires the listeners. The create
 * button checks the name, sets the CN as "cn=" plus the name, and calls createDB. createDB reads
 * the selected node again, creates the object under it and adds it to the tree. The dialog closes
 * only when the create succeeds.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.LinuxSharedNetwork;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.NDSNameTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class DlgCreateLinuxSharedNetwork extends DNIPDialog
{

    // Member variables
    //-------------------------------------------------------------------------
	protected JFrame pFrame;
	protected String strTitle = DNIPResources.getDnipString("C202");
	protected String strStatusBar = DNIPResources.getDnipString("MLDHCP2");
	protected String strError = DNIPResources.getDnipString("L2001");

    /**
     * Read from the checkbox only once a create attempt passes every name check; it is passed to
     * the tree update and returned by getOpt.
     */
    protected boolean optFlag = false;
	protected boolean initFlag = false;

    protected DlgBrowseDS ctxBrowser = null;

    /**
     * One shared network object per dialog; only its CN is set before it is created.
     */
    protected LinuxSharedNetwork sNetwork = new LinuxSharedNetwork();
    protected SummaryObject sortedRangeList[];
	
	protected NDSNameTextField editName;
	protected DnipButton createButton;
    protected DnipButton cancelButton;
    protected DnipButton helpButton;
    protected DnipButton contextButton;
	protected DnipCheckbox checkOpt;

	
	protected String strContext;
	protected String strName;
	protected String strServer;
	protected String serviceDN;
	protected int size;
	protected SummaryObject[] sharedNetworkList = null; 
	protected int sharedNetworkSize = 0;

	// Constructor
    //-------------------------------------------------------------------------
    public DlgCreateLinuxSharedNetwork(JFrame parent)
    {
		super(parent, true);
		pFrame = parent;
		DNIPDoc.getStatusBar().update(strStatusBar);
		initUI();
		initDB();
		// initUI must run before setupListener, because the listeners attach to buttons that
		// initUI creates.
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
	
	DnipLabel staticName = new DnipLabel(DNIPResources.getDnipString("L626"));
	editName = new NDSNameTextField(22);

	checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));
	
	
	int yIndex = 0;
	DNIPUtility.constrain(panel1, staticName, 0, yIndex++, 1,  1,  20, 10, 0, 0 );
	DNIPUtility.constrain(panel1, editName, 	0, yIndex++, 2,  1,  10, 10, 0, 20 );
	// yIndex is 2 after the two increments, so the checkbox is placed in grid row 4.
	DNIPUtility.constrain(panel1, checkOpt, 0, yIndex+2, 10, 1,  30, 10, 10, 0 );
	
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
	// The button column sits at grid x 3 and spans 4 rows, to the right of the name panel.
	DNIPUtility.constrain(contentPane, panel2,3, 0, 1, 4, 10, 5, 10, 10);
	setDefaultButton(createButton);

	} // End of initUI
    
	//-------------------------------------------------------------------------
	// All action listeners for buttons are initiated here
	//-------------------------------------------------------------------------
	void setupListener()
	{	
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
		 // Closing the window clears the help window and the status bar, but unlike Cancel it does
		 // not dispose a context browser.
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
			// The shared network belongs to the service of the currently selected node
			LinuxDHCPNodeObject node = (LinuxDHCPNodeObject) DNIPDoc.currentTab.curNode.getUserData();
			serviceDN = node.getDN();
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
		int i;
		strName = editName.getText();
	    
		i = strName.length();
		// The empty-name check must come first, because the next check reads arrayName[0] and
		// would throw on an empty name.
		if (i == 0) 
		{
		    Toolkit.getDefaultToolkit().beep();
        	DNIPMessageBox mBox =
			new DNIPMessageBox(pFrame,
					   strTitle + ": ELDHCP112",
					   "ELDHCP112");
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
		
		// Any name over 64 characters fails this test; for example, a 65-character name shows
		// EDHCP87.
		if ((i > 64) || (i > 255)) 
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
		// The CN prefix is lowercase here, and strName keeps the unprefixed text.
		sNetwork.setCN("cn=" + strName);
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
	} // end of createButton_Clicked()
	
    //-------------------------------------------------------------------------
	// This create function creats an object in the database
    //-------------------------------------------------------------------------
   boolean createDB()
   {
	String serviceDN=null;
	DNIPDoc.lastContext = strContext;
	try{
		// Get the node. The Data Field contains the Object.
				LinuxDHCPNodeObject node = (LinuxDHCPNodeObject) DNIPDoc.currentTab.curNode.getUserData();
				serviceDN = node.getDN();
				sNetwork.create(DNIPDoc.context, serviceDN); 
	 } catch (DNIPDBAccessException e1) 
   	{
    	Toolkit.getDefaultToolkit().beep();
    	new DNIPDBAccessError(pFrame, e1);
    	// On failure the dialog stays open with the name intact, so the user can retry.
    	return false;
	}try
	{
		// Errors from the tree update are ignored, so the result is true whenever the directory
		// create succeeded.
		UpdateLinuxTree.addNewSNetworkToList(sNetwork, optFlag );
	}catch(DNIPDBAccessException e){}
 	return true;
	}  // End of createDB

    //-------------------------------------------------------------------------
	// Cancel the create shared network request
    //-------------------------------------------------------------------------
   void cancelButton_Clicked()
   {
		// Cancel closes the help window and the dialog and clears the status bar; nothing is
		// written to the directory.
		killHelpWindow();
		dispose();
		DNIPDoc.getStatusBar().update("");
		if (ctxBrowser!= null)
		{
	    	ctxBrowser.dispose();
		}
		
	} // end of Cancel Button
    
	void helpButton_Clicked()
	{
		showHelp("Linux_CreateSharedNetwork.html");
	}
}
