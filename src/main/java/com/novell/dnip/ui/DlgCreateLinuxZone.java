/*
 * Modal dialog that takes a zone name and a server IPv4 address, checks both, and creates a zone
 * object under the node selected in the current tree tab. The constructor builds the layout, reads
 * the selected node's DN and attaches the listeners. It then packs the dialog. The create button
 * checks the fields in order and stops at the first failure, with a beep and focus back on the bad
 * field. Otherwise it fills the shared zoneObj and calls createDB, and the dialog closes only when
 * that returns true. Cancel, the window close box and a successful create all close the help
 * window, dispose the dialog and clear the status bar.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.LinuxZone;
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

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;

public class DlgCreateLinuxZone extends DNIPDialog
{
    protected JFrame    pFrame;
    protected String    strTitle = DNIPResources.getDnipString("C7");
    /**
     * Status text shown in the main status bar when the dialog opens and cleared again when it
     * closes.
     */
    protected String    strStatusBar = DNIPResources.getDnipString("MDNS11");
    protected String	strError = DNIPResources.getDnipString("L2001");
    /**
     * Holds the checkbox state from the last create attempt that passed validation; getOpt exposes
     * it and createDB passes it to the tree update.
     */
    protected boolean	optFlag = false;
    protected boolean	initFlag = false;
    protected DlgBrowseDS	ctxBrowser = null;
    /**
     * One zone object per dialog, reused across retries; each attempt overwrites its CN and server
     * before createDB runs.
     */
    protected LinuxZone 	zoneObj = new LinuxZone();
    
    // Visual Components
    protected DomainNameTextField    editName;
    protected IPv4TextField          ipAddress;
    protected DnipCheckbox           checkOpt;
    protected DnipButton            createButton;
    protected DnipButton            cancelButton;
    protected DnipButton            helpButton;

    // The DB context of the selected node
    protected String    strContext;
    protected String	strName;
    protected Vector	vecIPAddress;
    protected String	serviceDN;

    /**
     * initUI must run before setupListener because the listeners are attached to buttons that
     * initUI creates; pack comes last so the size covers every component.
     */
    public DlgCreateLinuxZone(JFrame parent)
    {
        super(parent, true);
        pFrame = parent;
        // Set initial status bar message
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

		// create panels
        DnipPanel panel1 = new DnipPanel();
        DnipPanel panel2 = new DnipPanel();
		panel1.setLayout(gridbag);
		panel2.setLayout(gridbag);

        // create a panel with text fields     
        DnipLabel staticName = new DnipLabel(DNIPResources.getDnipString("L630"));
        editName = new DomainNameTextField(16);
		DnipLabel ipLabel = new DnipLabel(DNIPResources.getDnipString("L3062"));
        ipAddress = new IPv4TextField();
        checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));
		
		// Post-increment gives the rows 0 to 5: name label, name field, blank spacer, IP label, IP
		// field and, at row 5, the checkbox.
		int yIndex = 0;
        DNIPUtility.constrain(panel1, staticName, 0, yIndex++, 1, 1,
                        4, 10, 0, 0);
        DNIPUtility.constrain(panel1, editName, 0, yIndex++, 1, 1,
                        0, 10, 0, 0);        
        DNIPUtility.constrain(panel1, new DnipLabel(" "), 0, yIndex++, 1, 1,
                        0, 10, 0, 0);
        DNIPUtility.constrain(panel1, ipLabel, 0, yIndex++, 1, 1,
                        0, 10, 0, 0);                        
        DNIPUtility.constrain(panel1, ipAddress, 0, yIndex++, 2, 1,
                        0, 10, 0, 0);    
        DNIPUtility.constrain(panel1, checkOpt, 0, yIndex, 10, 1,
                        20, 10, 5, 0);            
            
        // create a panel with buttons  
        createButton = new DnipButton(DNIPResources.getDnipString("L11"));          
        cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));  
        helpButton = new DnipButton(DNIPResources.getDnipString("L14"));
        // The three buttons are stacked in one column at rows 0 to 2 and stretched to equal width.
        DNIPUtility.constrain(panel2, createButton, 0, 0, 1, 1,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 10, 10, 10);
        DNIPUtility.constrain(panel2, cancelButton, 0, 1, 1, 1,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 10, 10);
        DNIPUtility.constrain(panel2, helpButton, 0, 2, 1, 1,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 10, 10);
             
        // add the panels to the dialog
        DNIPUtility.constrain(contentPane, panel1, 2, 0, 2, 1,
                        4, 0, 0, 0);
        DNIPUtility.constrain(contentPane, panel2, 4, 0, 1, 4,
                        10, 5, 10, 10);
        // Pressing Enter in the dialog runs createButton_Clicked.
        setDefaultButton(createButton);
    }

	void setupListener()
	{
        // add button action listeners
        createButton.addActionListener(
                  new ActionListener()
                  {
                      public void actionPerformed(ActionEvent e)
                      {
                          createButton_Clicked();
                      }
                  }
              );
        cancelButton.addActionListener(
                  new ActionListener()
                  {
                      public void actionPerformed(ActionEvent e)
                      {
                          cancelButton_Clicked();
                      }
                  }
              );
        helpButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        helpButton_Clicked();
                    }
                }
            );
        // Closing from the title bar closes help, disposes and clears the status bar, like cancel.
        addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				killHelpWindow();
                dispose();
                DNIPDoc.getStatusBar().update("");
			}
		});
	}

	/**
	 * The cast needs the selected node's user data to be a LinuxDHCPNodeObject, or a
	 * ClassCastException is thrown while the constructor runs; always returns 0.
	 */
	protected int initDB()
	{
        // Get the currently selected node. 
		LinuxDHCPNodeObject node = (LinuxDHCPNodeObject)DNIPDoc.currentTab.curNode.getUserData();
		serviceDN = node.getDN();
		return 0;
	}
	
	/**
	 * Lets the caller read, after the dialog closes, whether the option box was checked when the
	 * zone was created.
	 */
	public boolean getOpt()
	{
		return optFlag;
	}

    void createButton_Clicked()
	{
		strName = editName.getText();
          
        // Verify that the names aren't too long.
        int i = strName.length();
        // An empty name is rejected before any other check, so checkError never sees an empty
        // string.
        if (i == 0)
        {
            // Zone name is empty
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle + ": ELDHCP113", "ELDHCP113");
			mBox.show();
			editName.requestFocus();
			return;
        }
        // A 65-character name fails here with EDHCP87, and 64 characters is the longest accepted.
        if (i > 64 ||
            i > 255 )
        {
			// Name is too long.
			Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle + ": EDHCP87", "EDHCP87");
            mBox.show();
            editName.requestFocus();
            return;
        }
        // A non-zero result from the domain-name field's own syntax check rejects the name with
        // ELINUXDHCP3.
        int err = editName.checkError(strName);
        if (err != 0)
        {
			Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle + ": ELINUXDHCP3", "ELINUXDHCP3");
            mBox.show();
            editName.requestFocus();
            return;
        }
        
		String strIPAddress = ipAddress.getText();
		// Unlike the name errors, the IP field shows its own message for the returned error code
		// instead of a message box built here.
		int errCode = ipAddress.checkError(strIPAddress);
		if(errCode != 0)
		{
			ipAddress.showErrorMessage(errCode);
			Toolkit.getDefaultToolkit().beep();
			ipAddress.requestFocus();
			return;
		}
        
        // Set the options flag.
        optFlag = checkOpt.isSelected();

        // The CN gets the "cn=" prefix, so a name of "zone1" is stored as "cn=zone1".
        zoneObj.setCN("cn="+strName);
        zoneObj.setZoneServer(strIPAddress);
        // On failure the dialog stays open with its contents, so the user can correct them and
        // press create again.
        if(createDB())
        {
            killHelpWindow();
            dispose();
            DNIPDoc.getStatusBar().update("");
            if (ctxBrowser != null)
            {
                ctxBrowser.dispose();
            }
        }
    }

	/**
	 * Returns false only when the database create throws, after showing the error dialog; the DN
	 * is read again from the node currently selected rather than taken from initDB.
	 */
	boolean createDB()
	{
		String serviceDN = null;
		DNIPDoc.lastContext = strContext;
        LinuxDHCPNodeObject node = (LinuxDHCPNodeObject)DNIPDoc.currentTab.curNode.getUserData();
		serviceDN = node.getDN();
		try
		{
			zoneObj.create(DNIPDoc.context, serviceDN);
		}
		catch(DNIPDBAccessException e1)
		{
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, e1);
			return false;
		}
        try
        {
            // Errors while adding the new zone to the tree are ignored, so the method still
            // reports success once the database object exists.
            UpdateLinuxTree.addNewLinuxObjectToList(zoneObj, optFlag);
        }
        catch(DNIPDBAccessException e)
        {
            // Do nothing.
        }
		return true;
	}

    /**
     * Also disposes the context browser if one was opened.
     */
    void cancelButton_Clicked()
    {
        killHelpWindow();
        dispose();
        DNIPDoc.getStatusBar().update("");
        if(ctxBrowser != null)
            ctxBrowser.dispose();
    }

    void helpButton_Clicked()
    {
       showHelp("Linux_CreateZone.html");
    }
}
