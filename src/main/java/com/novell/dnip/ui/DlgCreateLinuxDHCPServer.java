/*
 * A modal dialog that collects a name and a directory context, checks them, and creates a Linux
 * DHCP server object in that context. The constructor builds the form and wires the buttons and
 * the window close. Create runs createButton_Clicked, which validates the fields in a fixed order
 * and then calls createDB to write the object and add it to the current tab's list.
 * DNIPDoc.lastContext is shared state: it pre-fills the context field, and both the context
 * browser and createDB overwrite it. Every exit path (success, Cancel, window close) disposes the
 * dialog, clears the status bar and disposes any open context browser.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPConvert;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.NDSNameTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class DlgCreateLinuxDHCPServer extends DNIPDialog
{
	protected    JFrame             pFrame;
	protected    String             strTitle = DNIPResources.getDnipString("C203");
	protected    String             strStatusBar = DNIPResources.getDnipString("MDHCP4");
    protected    String             strError = DNIPResources.getDnipString("L2001");	
	/**
	 * Copied from the checkbox just before createDB runs; getOpt returns it and createDB passes it
	 * on when adding the server to the list.
	 */
	protected    boolean            optFlag = false;
	protected    boolean            initFlag = false;
	/**
	 * Created on demand by contextButtonClicked and reset to null there after each use; the close
	 * paths dispose it only when it is non-null.
	 */
	protected    DlgBrowseDS        ctxBrowser = null;
	/**
	 * One object per dialog; createButton_Clicked sets its CN and options on every attempt, so a
	 * retry after a failed create starts from fresh values.
	 */
	protected LinuxDHCPServer server = new LinuxDHCPServer();

	protected     NDSNameTextField    editName;
	protected     DnipTextField   editContext;
	protected     DnipTextField   editSelectServer;

	protected     DnipCheckbox     checkOpt;

	protected     String        strContext;	
	protected     String        strName;
	protected     DnipButton     contextButton;
	protected     DnipButton     createButton;
	protected     DnipButton     cancelButton;
	protected     DnipButton     helpButton;
	protected     String        strServer;
	protected     int         size;
	/**
	 * Filled by initDB; serverSize is kept equal to the array length, or 0 when the array is null.
	 */
	protected     SummaryObject[] serverList = null;
	protected     int           serverSize = 0;

	/**
	 * Captures DNIPDoc.lastContext as it was when the dialog was constructed, before any browse or
	 * create changes it.
	 */
	protected     String          defaultCtx = DNIPDoc.lastContext;


	/**
	 * initUI must run before setupListener because the listeners attach to buttons that initUI
	 * creates; pack runs last so the window is sized to the finished layout.
	 */
	public DlgCreateLinuxDHCPServer (JFrame parent)
	{
		super(parent, true);
		pFrame = parent;
		initUI();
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

		// Name and Context
		DnipLabel staticName = new DnipLabel(DNIPResources.getDnipString("L625"));
		editName = new NDSNameTextField(27);
		DnipLabel staticContext = new DnipLabel(DNIPResources.getDnipString("C22"));
		editContext = new DnipTextField(27);
		// Pre-filling with the last context used means repeated creates default to the same
		// container.
		editContext.setText(DNIPDoc.lastContext);
		contextButton = new DnipButton(new ImageIcon(DNIPDoc.browseImage));

		checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));

		int yIndex = 0;
		
		DNIPUtility.constrain( panel1, staticName, 0, yIndex++, 1, 1,
			10, 10, 0, 0);	
		DNIPUtility.constrain( panel1, editName, 0, yIndex++, 2, 1,
			0, 10, 0, 0 );

		DNIPUtility.constrain( panel1, staticContext, 0, yIndex++, 1, 1,
			0, 10, 0, 0 );	
		// The context field and the browse button share one grid row; yIndex is only incremented
		// on the button's line so both land on the same row.
		DNIPUtility.constrain( panel1, editContext, 0, yIndex, 1, 1,
			0, 10, 0, 5 );			
		DNIPUtility.constrain( panel1, contextButton, 1, yIndex++, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 1.0D, 0.0D, 0, 5, 0, 0 );		

		DNIPUtility.constrain( panel1, checkOpt, 0, yIndex+2, 10, 1,
			30, 10,0, 0 );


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
		DNIPUtility.constrain( contentPane, panel1, 0, 0, 2, 1,
			                0, 10, 0, 0);
		DNIPUtility.constrain( contentPane, panel2, 3, 0, 1, 4,
			                10, 5, 10, 10); 
		setDefaultButton(createButton);
	}

	/**
	 * Loads the service summary array; the return value is 0 in every case.
	 */
	protected int initDB() 
	{
                serverList = LinuxDHCPSummaryLinkListEntry.getServiceSummaryArray();
                if( serverList != null )
                        serverSize = serverList.length;
                else
                        serverSize = 0;
                return 0;
	}
	
	/**
	 * The window close is routed to cancelButton_Clicked, so closing from the title bar tidies up
	 * exactly as Cancel does.
	 */
	void setupListener() 
	{

		createButton.addActionListener( new AbstractAction()
			{      
				public void actionPerformed( ActionEvent e ) 
				{			
					createButton_Clicked();
				}
			}
		);
		cancelButton.addActionListener( new AbstractAction()
			{      
				public void actionPerformed( ActionEvent e ) 
				{			
					cancelButton_Clicked();
				}
			}
		);
		helpButton.addActionListener( new AbstractAction()
			{      
				public void actionPerformed( ActionEvent e ) 
				{			
					helpButton_Clicked();
				}
			}
		);
		contextButton.addActionListener( new AbstractAction()
			{      
				public void actionPerformed( ActionEvent e ) 
				{			
					contextButtonClicked();
				}
			}
		);
		addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e) 
				{			
					cancelButton_Clicked();	
				}
			}
		);
	}

	public boolean getOpt()
	{
	    return optFlag;
	}


	
	/**
	 * Each check that fails beeps, shows a message, focuses the offending field and returns,
	 * leaving the dialog open; only a successful createDB closes it.
	 */
	void createButton_Clicked() 
	{
		strName = editName.getText();
		strContext = editContext.getText();
		int i = strName.length();
		int j = strContext.length();

		if (i == 0 )
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = 
				new DNIPMessageBox(pFrame, strTitle + ": EDHCP336", "EDHCP336");
			mBox.show();    
			editName.requestFocus();	
			return;
		}
		
		// The first character is checked on its own; indexing [0] is safe because an empty name
		// has already returned above.
		char[] arrayName = strName.toCharArray();
		Object [] arguments = null;
		int err = editName.checkError(arrayName[0]);
		if (err != 0) 
		{
		    arguments = new Object[1];
		    arguments[0]= arrayName[0];
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox =new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030"), "E0121", arguments);
			mBox.show();
			editName.requestFocus();	
			return;
		}
		// A non-zero result stops the create with focus on the name; no message box is shown here.
		if(DHCPSubnetUtil.validateNDSName(editName,strName)!= 0)
		{
		    editName.requestFocus();
		    return;
		}
		
		if (j == 0) 
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = 
				new DNIPMessageBox(pFrame, strTitle + ": EDHCP98", "EDHCP98");
			mBox.show();									
			editContext.requestFocus();	
			return;
		}
		// The name may be at most 64 characters and name plus context at most 255; e.g. a
		// 60-character name in a 200-character context gives 260 and is rejected.
		if (i > 64 || i + j > 255)
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = 
				new DNIPMessageBox(pFrame, strTitle + ": EDHCP87", "EDHCP87");
			mBox.show();
			editName.requestFocus();	
			return;
		}

		// The CN is stored with a "cn=" prefix for the create call; createDB replaces it with the
		// parsed display form afterwards.
		server.setCN("cn=" +strName);

                server.setddnsupdatestylenone();

                server.setClientUpdatesAsIgnore();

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
	 * Records the context in DNIPDoc.lastContext before trying, so a failed attempt still updates
	 * it. A DNIPDBAccessException produces a beep and an error dialog and returns false, so the
	 * caller leaves the dialog open.
	 */
	boolean createDB() 
	{
		String serverDN = null;
		DNIPDoc.lastContext = strContext;

		try 
		{
			DNIPConvert parse = new DNIPConvert();
			// Creates the object using the session context, the chosen container and the DN of the
			// Linux DHCP locator.
			server.create(DNIPDoc.context, strContext,			
			DNIPDoc.linuxdhcpLocator.getDN());
			// Rewrites the CN through parseDisplayName after the create, so the object added to
			// the list carries the converted name, not the "cn=" form.
			server.setCN(parse.parseDisplayName(server.getCN()));

                 DNIPDoc.currentTab.listContainer.addNewServerToList(server,
					getOpt());		
		} catch ( DNIPDBAccessException e ) {	
			Toolkit.getDefaultToolkit().beep();
			DNIPDBAccessError errorMsg = new DNIPDBAccessError(pFrame, e);
			return false;
		}
		serverDN=server.getDN();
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
		showHelp("Linux_CreateDHCPServer.html");		
	} 

	/**
	 * The browser is rebuilt from the current field text on each click, because it is disposed and
	 * nulled after each use.
	 */
	void contextButtonClicked()
	{
		if (ctxBrowser == null)
		{
			String[] dnsContainers = { 	"Country",
										"Locality",
										"Organization",
										"organizationalUnit",
										"domain" };

			String[] dnsObjects = { 	"Organization",
										"organizationalUnit",
										"domain" };

			ctxBrowser = new DlgBrowseDS(pFrame, DNIPDoc.context, 
										editContext.getText(),
										dnsContainers, dnsObjects ,null);
		}
		ctxBrowser.show();
		
		// The selection is read as soon as show returns.
		String selected = ctxBrowser.getSelected();
		ctxBrowser.dispose();
		ctxBrowser = null;

		// A null selection leaves both the field and lastContext unchanged.
		if (selected != null)
		{				
			DNIPDoc.lastContext = selected;
			editContext.setText(selected);		
		}	
		// Restores this dialog's status-bar message after the browser has been shown.
		DNIPDoc.getStatusBar().update(strStatusBar);	
	}	

}
