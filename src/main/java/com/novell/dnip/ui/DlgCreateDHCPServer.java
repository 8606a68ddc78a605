package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DHCPServer;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.SummaryDHCPServer;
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
import com.novell.dnip.util.LdapParser;

import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * This class displays a UI that gathers DHCP Server properties for creating
 * a new DHCP server object.
 */

public class DlgCreateDHCPServer extends DNIPDialog {
	/**
	 * Owner frame for every message box and browser this dialog opens.
	 */
	protected JFrame pFrame;
	//user check option
	protected boolean optFlag = false;
	protected String strTitle = DNIPResources.getDnipString("C10");
	protected String strStatusBar = DNIPResources.getDnipString("MDHCP4");
	protected DlgBrowseDS ctxBrowser = null;
	protected DHCPServer dhcpServer = new DHCPServer();
	protected DnipTextField editSelectServer;
	protected DnipCheckbox checkOpt;
	protected DnipButton contextButton;
	protected DnipButton createButton;
	protected DnipButton cancelButton;
	protected DnipButton helpButton;
	/**
	 * Browse start point. It is taken once at construction and replaced in contextButtonClicked
	 * when the typed server name parses.
	 */
	protected String defaultCtx = DNIPDoc.lastContext;

	/**
	 * Modal dialog. It sets the status bar text on open; create and cancel reset it to "".
	 */
	public DlgCreateDHCPServer(JFrame parent) {
		super(parent, true);
		setResizable(false);
		setTitle(strTitle);
		pFrame = parent;

		GridBagLayout gridbag = new GridBagLayout();
		contentPane.setLayout(gridbag);
		DNIPDoc.getStatusBar().update(strStatusBar);

		/////// VIEW STARTS HERE //////
		DnipPanel panel1 = new DnipPanel();
		DnipPanel panel2 = new DnipPanel();

		panel1.setLayout(gridbag);
		panel2.setLayout(gridbag);

		DnipLabel label1 = new DnipLabel(DNIPResources.getDnipString("L150"));
		editSelectServer = new DnipTextField(27);
		contextButton = new DnipButton(new ImageIcon(DNIPDoc.browseImage));
		checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));

		createButton = new DnipButton(DNIPResources.getDnipString("L11"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
		helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

		DNIPUtility.constrain(panel1, label1, 0, 0, 10, 1,
				10, 0, 0, 0);
		DNIPUtility.constrain(panel1, editSelectServer, 0, 1, 8, 1,
				0, 0, 5, 0);
		DNIPUtility.constrain(panel1, contextButton, 10, 1, 1, 1,
				0, 10, 5, 0);
		DNIPUtility.constrain(panel1, checkOpt, 0, 2, 1, 1,
				10, 0, 0, 0);

		DNIPUtility.constrain(panel2, createButton, 0, 0, 1, 1, 2,
				18, 1.0D, 0.0D, 0, 0, 10, 0);
		DNIPUtility.constrain(panel2, cancelButton, 0, 1, 1, 1, 2,
				18, 1.0D, 0.0D, 0, 0, 10, 0);
		DNIPUtility.constrain(panel2, helpButton, 0, 2, 1, 1, 2,
				18, 1.0D, 0.0D, 0, 0, 0, 0);

		DNIPUtility.constrain(contentPane, panel1, 0, 0, 1, 1,
				3, 18, 1.0D, 1.0D,
				10, 10, 5, 5);
		DNIPUtility.constrain(contentPane, panel2, 2, 0, 1, 1,
				3, 18, 1.0D, 1.0D,
				10, 5, 10, 10);
		/////// VIEW ENDS HERE //////



		// initialize view
		getRootPane().setDefaultButton(createButton);
		setupListener();
		pack();

	}


	/**
	 * The overloaded Dialog to show title
	 */
	public DlgCreateDHCPServer(JFrame parent, String title) {
		// Only the window title changes. Message boxes keep using strTitle as their caption.
		this(parent);
		setTitle(title);
	}


	/*
	 * Setup various listeners for UI components; actionPerformed for the
	 * buttons and window closing treated as cancel
	 */
	void setupListener() {
		createButton.addActionListener(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					createButton_Clicked();
				}
			});
		cancelButton.addActionListener(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					cancelButton_Clicked();
				}
			});
		helpButton.addActionListener(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					helpButton_Clicked();
				}
			});
		contextButton.addActionListener(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					contextButtonClicked();
				}
			});

		// Closing the window runs the cancel path, so the help window, status text and browser are
		// cleaned up the same way.
		addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					cancelButton_Clicked();
				}
			});
	}

	public boolean getOpt() {
		return optFlag;
	}


	/**
	 * Verify that the selected server is valid and that no DHCP server
	 * object exists for it yet. If so, create the DHCP server object and
	 * add it to the list before terminating the dialog.
	 */
	void createButton_Clicked() {
		// name of the new server object
		String strNewName = null;

		// container name
		String strContName = null;

		// the full DN the new server will be stored
		String strNewDN;

		// server name from table server name
		String strDirName;

		//variables to hold the value of strSelectServer text box's contents
		String strSelectServer = editSelectServer.getText();

		// get name length
		int iNameLength = strSelectServer.length();

		// Only an empty field is rejected here; a field of spaces passes this check.
		if (iNameLength == 0) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b = new DNIPMessageBox(pFrame,
						strTitle + ": EDHCP97", "EDHCP97");
			b.show();
			editSelectServer.requestFocus();
			return;
		}

		// Verify name is legal
		if (strSelectServer.equalsIgnoreCase("[Root]")) {
			Toolkit.getDefaultToolkit().beep();
			Object[] arguments = new Object[1];
			arguments[0] = new String(strSelectServer);

			DNIPMessageBox b = new DNIPMessageBox(pFrame,
						strTitle + ": EDHCP85", "EDHCP85", arguments);
			b.setVisible(true);
			editSelectServer.requestFocus();
			return;
		}

		// Check that the DHCP server object doesn't exist yet
		LdapParser LP = new LdapParser(strSelectServer);
		if (LP != null) {
			// break out DN into name and context
			strDirName = LP.GetName();
			// The new object is named after the selected server. A name "srv1" in context "o=org"
			// gives the DN "cn=DHCP_srv1,o=org".
			strNewName = "DHCP_" + strDirName;
			strContName = LP.GetContext();

			strNewDN = "cn=" + strNewName + "," + strContName;

			// try reading the DN as
			// "cn=DHCP_+objectname,contextName
			// read should give an error.
			try {
				dhcpServer = new DHCPServer();
				// The read is only an existence probe. Success means the object is already there;
				// any DNIPDBAccessException is taken as "absent" and creation goes ahead.
				dhcpServer.read(DNIPDoc.context, strNewDN);

				// object present?
				// display error box besides returning.
				Toolkit.getDefaultToolkit().beep();
				DNIPMessageBox b = new DNIPMessageBox(pFrame,
							strTitle + ": EDHCP81", "EDHCP81");
				b.show();
				editSelectServer.requestFocus();
				return;
			} catch (DNIPDBAccessException e) {
				// object not found. OK to continue
			}
		}

		// The CN carries the "cn=" prefix; the container is passed separately to create().
		dhcpServer.setCN("cn=" + strNewName);
		dhcpServer.setPrimSrvrRef(strSelectServer);
		dhcpServer.setSrvrVersion(new Integer(3));
		dhcpServer.setSNMPFlag(new Integer(1));
		dhcpServer.setIPAssnPolicy(new Integer(2));

		// Captured before create() so that addNewServerToList receives the user's choice.
		optFlag = checkOpt.isSelected();

		try {
			// create the server object in the directory
			dhcpServer.create(DNIPDoc.context, strContName, DNIPDoc.locator.getDN());
			// The default context for the next dialog moves only after a successful create.
			DNIPDoc.lastContext = strContName;

			// update tree view with dhcpServer info
			DNIPDoc.currentTab.listContainer.addNewServerToList(dhcpServer, optFlag);
			killHelpWindow();
			dispose();
			DNIPDoc.getStatusBar().update("");

			if (ctxBrowser != null) {
				ctxBrowser.dispose();
			}

		} catch (DNIPDBAccessException e) {
			// An "already exists" result from create() gets the same message as the pre-check. The
			// dialog stays open so another server can be chosen.
			if (e.getCCode() == -606) { // object exists. throw msg
				Toolkit.getDefaultToolkit().beep();

				DNIPMessageBox b = new DNIPMessageBox(pFrame,
							strTitle + ": EDHCP81", "EDHCP81");
				b.setVisible(true);
				editSelectServer.requestFocus();
				return;
			}

			Toolkit.getDefaultToolkit().beep();
			// Any other directory error is reported and the dialog also stays open.
			new DNIPDBAccessError(pFrame, e);
		}
	}

	void cancelButton_Clicked() {
		killHelpWindow();
		dispose();
		DNIPDoc.getStatusBar().update("");
		if (ctxBrowser != null) {
			ctxBrowser.dispose();
		}
	}

	void helpButton_Clicked() {
		showHelp("DNIPHelpCreateDHCPServer.html");
	}

	void contextButtonClicked() {
		// first time? we need to allocate a browser
		if (ctxBrowser == null) {
			String[] dnsContainers = { "Country", "Locality", "Organization",
							"organizationalUnit", "domain" };
			String[] dnsObjects = {"ncpServer", "Organization",
							"organizationalUnit", "Country", "Locality" };

			SummaryDHCPServer[] dbDHCPServerList;
			String[] excludeObjects = null;
			int size;
			int j;
			int i;

			// Use this as the exception list to begin browse
			// in the context of this server
			dbDHCPServerList = (SummaryDHCPServer []) DNIPDoc.getServerSummaryArray();
			size = 0;
			j = 0;

			if (dbDHCPServerList != null) {
				size = dbDHCPServerList.length;
				// Sized to the whole list, but only valid entries are stored. Trailing slots stay
				// null when some servers are invalid.
				excludeObjects = new String[size];

				for (i = 0; i < size; i++) {
					// exclude the servers that are already in the list
					String strref;
					SummaryDHCPServer ndhcpServer = dbDHCPServerList[i];
					if (ndhcpServer.getValidFlag() == true) {
						strref = ndhcpServer.getDN();
						// Five is the length of the "DHCP_" prefix put on server object names in
						// createButton_Clicked. A DN shorter than five characters would throw
						// here.
						excludeObjects[j++] = new String(strref.substring(5, strref.length()));
					}
				}
			}

			String ctxStr = editSelectServer.getText();
			// The browse starts in the container of the typed name. If parsing fails, the previous
			// defaultCtx is kept.
			if (ctxStr.length() > 0) {
				try {
					DirNameTokenizer dirNameParser = new DirNameTokenizer(DNIPDoc.context, ctxStr);
					defaultCtx = dirNameParser.getContainer(0);
				} catch (DNIPDBAccessException e) {
				}
			}

			// The browser is set back to null after every use, so the exclude list is rebuilt from
			// the current server list on each click.
			ctxBrowser = new DlgBrowseDS(pFrame, DNIPDoc.context, defaultCtx,
						dnsContainers, dnsObjects, excludeObjects);
		}

		ctxBrowser.show();
		String selected = ctxBrowser.getSelected();

		ctxBrowser.dispose();
		ctxBrowser = null;

		// A null selection leaves the text field as it was.
		if (selected != null) {
			editSelectServer.setText(selected);
		}
		DNIPDoc.getStatusBar().update(strStatusBar);
	}


}
