/*
 * A modal dialog that collects a failover peer's name, primary and secondary server addresses and
 * ports, MCLT and split value, and creates that peer under the tree node currently selected in the
 * current tab. The constructor sets the status bar, builds the form, reads the selected node's DN
 * and wires the buttons. Create runs createButton_Clicked, which checks each field in turn and
 * stops at the first failure. It then loads the values into failoverObj and calls createDB, which
 * writes the object and adds it to the tree. The dialog closes only when the write succeeds.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.LinuxFailoverPeer;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.IntTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class DlgCreateLinuxFailoverPeer extends DNIPDialog
{
	protected    JFrame             pFrame;
	protected    String             strTitle = DNIPResources.getDnipString("C301");
	protected    String             strStatusBar = DNIPResources.getDnipString("MLDHCP11");
    protected    String             strError = DNIPResources.getDnipString("L2001");	
	protected    boolean            optFlag = false;
	protected    boolean            initFlag = false;
	protected    DlgBrowseDS        ctxBrowser = null;
	/**
	 * One object per dialog; it is filled only after every field check has passed.
	 */
	protected LinuxFailoverPeer failoverObj = new LinuxFailoverPeer();

	protected     DomainNameTextField    failoverName;
	protected     IPv4TextField primaryAddress;
	protected     IntTextField  primaryPortField;
	protected     IPv4TextField secondaryAddress;
	protected     IntTextField  secondaryPortField;
	protected     IntTextField  mcltField;
	protected     IntTextField  splitField;

	protected     DnipCheckbox     checkOpt;

	protected     DnipButton     createButton;
	protected     DnipButton     cancelButton;
	protected     DnipButton     helpButton;
	protected String strName;
	/**
	 * Set by initDB from the selected node; createDB reads the node again into a local of the same
	 * name and does not use this field.
	 */
	protected String serviceDN;
	protected String strContext;



	/**
	 * Precondition: the current tab's selected node must carry a LinuxDHCPNodeObject as its user
	 * data, because initDB casts it during construction.
	 */
	public DlgCreateLinuxFailoverPeer (JFrame parent)
	{
		super(parent, true);
		pFrame = parent;

		DNIPDoc.getStatusBar().update(strStatusBar);
		initUI();
		initDB();		
		setupListener();
		setTitle(strTitle);
		setResizable(false);
		pack();	
	}


	protected void initUI() 
	{

		GridBagLayout gridbag = new GridBagLayout();

		contentPane.setLayout(gridbag);

                DnipPanel  panel1 = new DnipPanel();
                DnipPanel  panel2 = new DnipPanel();
				
				
		panel1.setLayout(gridbag);
		panel2.setLayout(gridbag);

		// Failover peer settings
		DnipLabel failName = new DnipLabel(DNIPResources.getDnipString("LDHCP81"));
		failoverName = new DomainNameTextField(16);

		DnipLabel primaryServerLabel = new DnipLabel(DNIPResources.getDnipString("LDHCP71"));
		primaryAddress = new IPv4TextField();

		DnipLabel primaryPortLabel = new DnipLabel(DNIPResources.getDnipString("LDHCP72"));
		primaryPortField = new IntTextField( 0, 6);
		// Both port fields accept 0 to 65535.
		primaryPortField.setRange(0, 65535);

		DnipLabel secondaryServerLabel = new DnipLabel(DNIPResources.getDnipString("LDHCP73"));
		secondaryAddress = new IPv4TextField();

		DnipLabel secondaryPortLabel = new DnipLabel(DNIPResources.getDnipString("LDHCP74"));
		secondaryPortField = new IntTextField( 0, 6);
		secondaryPortField.setRange(0, 65535);

		DnipLabel mcltLabel = new DnipLabel(DNIPResources.getDnipString("LDHCP77"));
		mcltField = new IntTextField( 0, 6);
		// MCLT must be at least 1 and defaults to 3600.
		mcltField.setRange(1L, Integer.MAX_VALUE);
		mcltField.setText("3600");

		
		
		DnipLabel splitFieldLabel = new DnipLabel(DNIPResources.getDnipString("LDHCP76"));
		splitField = new IntTextField( 0, 6);
		// Split is limited to 0 to 255 and defaults to 128.
		splitField.setRange(0, 255);
		splitField.setText("128");


		checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));

		int yIndex = 0;
		
		// Everything sits in a single column, with each label on its own row directly above its
		// field; yIndex advances after every component.
		DNIPUtility.constrain( panel1, failName, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	
		DNIPUtility.constrain( panel1, failoverName, 0, yIndex++, 1, 1,
			4, 10, 0, 0 );

		DNIPUtility.constrain( panel1, primaryServerLabel, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	
		DNIPUtility.constrain( panel1, primaryAddress, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	

		DNIPUtility.constrain( panel1, primaryPortLabel, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	
		DNIPUtility.constrain( panel1, primaryPortField, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	

		
		DNIPUtility.constrain( panel1, secondaryServerLabel, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	
		DNIPUtility.constrain( panel1, secondaryAddress, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	
		
		DNIPUtility.constrain( panel1, secondaryPortLabel, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	
		DNIPUtility.constrain( panel1, secondaryPortField, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	

		DNIPUtility.constrain( panel1, mcltLabel, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	
		DNIPUtility.constrain( panel1, mcltField, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	
		
		DNIPUtility.constrain( panel1, splitFieldLabel, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	
		DNIPUtility.constrain( panel1, splitField, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	
		
		DNIPUtility.constrain( panel1, checkOpt, 0, yIndex++, 1, 1,
			4, 10, 0, 0);	


		// Buttons
		createButton = new DnipButton(DNIPResources.getDnipString("L11"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
		helpButton = new DnipButton(DNIPResources.getDnipString("L14"));	
		DNIPUtility.constrain( panel2, createButton, 0, 0, 1, 1,
			GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0D, 0.0D, 10, 10, 10, 10 );		
		DNIPUtility.constrain( panel2, cancelButton, 0, 1, 1, 1,
			GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0D, 0.0D, 0, 10, 10, 10 );		
		DNIPUtility.constrain( panel2, helpButton, 0, 2, 1, 1,
			GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0D, 0.0D, 0, 10, 10, 10 );


		// Assemble panels 1 and 2
		DNIPUtility.constrain( contentPane, panel1, 2, 0, 2, 1,
			                4, 0, 0, 0);
		DNIPUtility.constrain( contentPane, panel2, 4, 0, 1, 4,
			                10, 5, 10, 10); 
		setDefaultButton(createButton);
	}


	
	void setupListener() 
	{

		createButton.addActionListener( new ActionListener()
			{      
				public void actionPerformed( ActionEvent e ) 
				{			
					createButton_Clicked();
				}
			}
		);
		cancelButton.addActionListener( new ActionListener()
			{      
				public void actionPerformed( ActionEvent e ) 
				{			
					cancelButton_Clicked();
				}
			}
		);
		helpButton.addActionListener( new ActionListener()
			{      
				public void actionPerformed( ActionEvent e ) 
				{			
					helpButton_Clicked();
				}
			}
		);

		// Closing the window disposes the dialog and clears the status bar directly, without
		// calling cancelButton_Clicked.
		addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e) 
				{			
					killHelpWindow(); 
					dispose(); 
					DNIPDoc.getStatusBar().update("");	
				}
			}
		);
	}

   /**
    * Reads the DN of the node selected when the dialog opens; the return value is 0 in every case.
    */
   protected int initDB() 
   {
      
      LinuxDHCPNodeObject node = (LinuxDHCPNodeObject)
              (DNIPDoc.currentTab.curNode.getUserData());

	serviceDN = node.getDN();

     return 0;
   }

	public boolean getOpt()
	{
	    return optFlag;
	}

	
	/**
	 * Checks run in this order: name present, no dot, length, name characters, primary address,
	 * primary port, secondary address, secondary port, the two addresses differ, MCLT, split. Each
	 * failure beeps, explains and focuses the field.
	 */
	void createButton_Clicked() 
	{
		strName = failoverName.getText();
		int i = strName.length();
		int err =0;
		if (i == 0 )
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = 
				new DNIPMessageBox(pFrame, strTitle + ": ELDHCP118", 
									"ELDHCP118");
			mBox.show();    
			failoverName.requestFocus();	
			return;
		}

		// A name containing a dot, such as "peer.a", gets the same message as a checkError failure
		// further down.
		if(strName.indexOf(".") != -1)
			err = 1;
		if( err != 0)
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = 
				new DNIPMessageBox(pFrame, strTitle + ": ELINUXDHCP403", 
									"ELINUXDHCP403");
			mBox.show();    
			failoverName.requestFocus();	
			return;
		}
		
		// A name longer than 64 characters is rejected; e.g. 65 characters fails here.
		if (i > 64 || i > 255)
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = 
				new DNIPMessageBox(pFrame, strTitle + ": EDHCP87", "EDHCP87");
			mBox.show();
			failoverName.requestFocus();	
			return;
		}
		err = failoverName.checkError(strName);
		if (err != 0) 
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox =new DNIPMessageBox(pFrame, strTitle + ": ELINUXDHCP403", "ELINUXDHCP403");
			mBox.show();
			failoverName.requestFocus();	
			return;
		}
		
		String strPrimaryAddress =primaryAddress.getText(); // Address
		// The address field checks its own text, and a non-zero code is shown through the field's
		// own message.
		int errCode = primaryAddress.checkError(strPrimaryAddress);
		if(errCode != 0)
		{
			primaryAddress.showErrorMessage(errCode);
			Toolkit.getDefaultToolkit().beep();
			primaryAddress.requestFocus();
			return;
		}
		
		String strPort1 =primaryPortField.getText(); // Port
		// A port that has text is range-checked first; an empty port passes that test and is
		// caught by the missing-port message below.
		if(strPort1.length() != 0 && DHCPSubnetUtil.validateIntTextField(primaryPortField, strPort1) != 0)
			return;
		if(strPort1.equals(null) ||( strPort1.length() == 0 ))
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox =
			new DNIPMessageBox(pFrame,strTitle + ": ELINUXDHCP401","ELINUXDHCP401");
			mBox.show();
			primaryPortField.requestFocus();
			return;
		}
				
			
		String strSecondaryAddress =secondaryAddress.getText(); 
		errCode = secondaryAddress.checkError(strSecondaryAddress);
		if(errCode != 0)
		{
			secondaryAddress.showErrorMessage(errCode);
			Toolkit.getDefaultToolkit().beep();
			secondaryAddress.requestFocus();
			return;
		}

		String strPort2 =secondaryPortField.getText(); 
		if(strPort2.length() != 0 && DHCPSubnetUtil.validateIntTextField(secondaryPortField, strPort2) != 0)
			return;
		if(strPort2.equals(null) ||( strPort2.length() == 0 ))
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox =
			new DNIPMessageBox(pFrame,strTitle + ": ELINUXDHCP402","ELINUXDHCP402");
			mBox.show();
			secondaryPortField.requestFocus();
			return;
		}

		// Compares the two addresses as text; identical entries are rejected with focus on the
		// secondary address.
		if(primaryAddress.getText().equals(secondaryAddress.getText()))
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox =
			new DNIPMessageBox(pFrame,strTitle + ": ELINUXDHCP406","ELINUXDHCP406");
			mBox.show();
			secondaryAddress.requestFocus();
			return;
		}
		
		// An empty MCLT gets its own message before the range check, which only ever sees
		// non-empty text.
		if(mcltField.getText().equals(null) ||( mcltField.getText().length() == 0 ))
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox =
			new DNIPMessageBox(pFrame,strTitle + ": ELINUXDHCP404","ELINUXDHCP404");
			mBox.show();
			mcltField.requestFocus();
			return;
		}
		
		if((DHCPSubnetUtil.validateIntTextField(mcltField,mcltField.getText())) != 0)
			return;
		
		
		// Split follows the same pattern: an empty value gets its own message, then the text is
		// range-checked.
		if((splitField.getText().equals(null)) ||( splitField.getText().length() == 0 ))
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox =
			new DNIPMessageBox(pFrame,strTitle + ": ELINUXDHCP405","ELINUXDHCP405");
			mBox.show();
			splitField.requestFocus();
			return;
		}
		
		
		if((DHCPSubnetUtil.validateIntTextField(splitField,splitField.getText())) != 0)
			return;
		
		// The numbers are parsed only after every check above has passed; the CN gets a "CN="
		// prefix for the create call.
		failoverObj.setCN("CN=" +strName);
		failoverObj.setPrimaryServer(strPrimaryAddress);
		failoverObj.setPrimaryPort(Integer.valueOf(strPort1).intValue());
		failoverObj.setSecondaryServer(strSecondaryAddress);
		failoverObj.setSecondaryPort(Integer.valueOf(strPort2).intValue());
		failoverObj.setMclt(Integer.valueOf(mcltField.getText()).intValue());
		failoverObj.setSplit(Integer.valueOf(splitField.getText()).intValue());
		optFlag = checkOpt.isSelected();
		

		if (createDB())
		{
			killHelpWindow();
			dispose();
			DNIPDoc.getStatusBar().update("");	
			if(ctxBrowser != null)
				ctxBrowser.dispose();
		}

	}	

	/**
	 * Reads the selected node again when Create is pressed and creates the peer under that node's
	 * DN. A DNIPDBAccessException from create shows an error dialog and returns false, so the
	 * dialog stays open.
	 */
	boolean createDB() 
	{
		String serviceDN = null;
		DNIPDoc.lastContext = strContext;

		LinuxDHCPNodeObject node = (LinuxDHCPNodeObject) (DNIPDoc.currentTab.curNode.getUserData());
		serviceDN = node.getDN();
		
		try 
		{	
		    failoverObj.create(DNIPDoc.context, serviceDN);
		} catch ( DNIPDBAccessException e ) {	
			Toolkit.getDefaultToolkit().beep();
			DNIPDBAccessError errorMsg = new DNIPDBAccessError(pFrame, e);
			return false;
		}
		// A failure while adding the object to the tree is caught and dropped; once create has
		// succeeded this method returns true and the dialog closes.
		try 
		{
		    UpdateLinuxTree.addNewLinuxObjectToList(failoverObj,optFlag);
		} catch ( DNIPDBAccessException e ) {	

		}
		return true;
	}


    void cancelButton_Clicked() 
    {	
      	killHelpWindow(); 
    	dispose(); 
    	DNIPDoc.getStatusBar().update(""); 
	   	if (ctxBrowser != null)
			ctxBrowser.dispose();		
	} 

	void helpButton_Clicked() 
	{	
		showHelp("Linux_CreateFailover.html");		
	} 
}
