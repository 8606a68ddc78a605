/*
 * Shows a modal dialog that collects a DNS key name, an algorithm, a base64 secret and a directory
 * context, then creates the key object in the directory. The constructor builds the widgets in
 * initUI before setupListener wires the buttons to them. On Create, createButton_Clicked runs a
 * fixed chain of checks and converts the typed name to its stored form with decodeKeyName;
 * createDB then writes the object under the chosen context, linked to the locator DN, and adds it
 * to the tree. checkCommonCN uses encodeKeyName to turn names already stored on the locator back
 * into the typed form before comparing them.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNSKey;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.LdapParser;
import com.novell.dnip.util.base64;

import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Class DlgCreateDNSKEY is used to create DNSKEY object in Directory Service
 */

public class DlgCreateDNSKey extends DNIPDialog {
	protected JFrame pFrame;
	protected String strTitle = DNIPResources.getDnipString("C300");
	protected String strStatusBar = DNIPResources.getDnipString("MLDHCP4");
	protected String strError = DNIPResources.getDnipString("L2001");
	/**
	 * Never set to true in this class; it is handed to addNewDNSKeyToList and returned by getOpt.
	 */
	protected boolean optFlag = false;
	protected boolean initFlag = false;
	protected DlgBrowseDS ctxBrowser = null;
	protected String strAlgo;
	protected String strKey;
	/**
	 * This field has the same name as its type. In expressions such as DNSKey.create the field is
	 * used, because Java resolves a variable before a type.
	 */
	protected DNSKey DNSKey = new DNSKey();
	protected DomainNameTextField editName;
	protected DnipTextField editContext;
	protected DnipChoice algorithm;
	protected DnipTextField secretkey;
	protected DnipButton createButton;
	protected DnipButton cancelButton;
	protected DnipButton helpButton;
	protected DnipButton contextButton;
	protected String strContext;
	protected String strName;
	/**
	 * Holds the algorithm names that initUI copies into the choice, in order; index 0 becomes the
	 * default selection.
	 */
	Vector supported_algos;
	protected int size;
	protected int serviceSize = 0;

	public DlgCreateDNSKey(JFrame parent) {
		super(parent, true);
		supported_algos = new Vector();
		supported_algos.add("HMAC-MD5");
		pFrame = parent;

		DNIPDoc.getStatusBar().update(strStatusBar);
		// Must run before setupListener, which adds listeners to buttons that are only created
		// here.
		initUI();
		setupListener();
		setTitle(strTitle);
		setResizable(false);
		pack();
	}


	protected void initUI() {


		GridBagLayout gridbag = new GridBagLayout();
		contentPane.setLayout(gridbag);

		//        edit box for DNSKEY name
		DnipPanel panel1 = new DnipPanel();
		DnipPanel panel2 = new DnipPanel();
		panel1.setLayout(gridbag);
		panel2.setLayout(gridbag);
		DnipLabel staticName = new DnipLabel(DNIPResources.getDnipString("L631"));
		editName = new DomainNameTextField(27);
		DnipLabel algoLabel = new DnipLabel(DNIPResources.getDnipString("LDHCP3"));
		algorithm = new DnipChoice();
		DnipLabel secretLabel = new DnipLabel(DNIPResources.getDnipString("LDHCP4"));
		secretkey = new DnipTextField(27);

		// common context field, browse button and label
		DnipLabel staticContext = new DnipLabel(DNIPResources.getDnipString("L3007"));
		editContext = new DnipTextField(27);
		// Starts with the context last chosen in a browse or used for a create, so repeated
		// creates default to the same container.
		editContext.setText(DNIPDoc.lastContext);
		contextButton = new DnipButton(new ImageIcon(DNIPDoc.browseImage));

		// Each row takes the next grid row. The context field leaves yIndex unchanged so the
		// browse button lands in the same row, one column to the right.
		int yIndex = 0;
		DNIPUtility.constrain(panel1, new DnipLabel(" "), 0, yIndex++, 1, 1,
						0, 10, 0, 0);
		DNIPUtility.constrain(panel1, staticName, 0, yIndex++, 1, 1,
						0, 10, 0, 0);
		DNIPUtility.constrain(panel1, editName, 0, yIndex++, 2, 1,
						0, 10, 0, 0);
		DNIPUtility.constrain(panel1, new DnipLabel(" "), 0, yIndex++, 1, 1,
						0, 10, 0, 0);
		DNIPUtility.constrain(panel1, algoLabel, 0, yIndex++, 1, 1,
						0, 10, 0, 0);
		DNIPUtility.constrain(panel1, algorithm, 0, yIndex++, 2, 1,
						0, 10, 0, 0);
		DNIPUtility.constrain(panel1, new DnipLabel(" "), 0, yIndex++, 1, 1,
						0, 10, 0, 0);
		DNIPUtility.constrain(panel1, secretLabel, 0, yIndex++, 1, 1,
						0, 10, 0, 0);
		DNIPUtility.constrain(panel1, secretkey, 0, yIndex++, 2, 1,
						0, 10, 0, 0);
		DNIPUtility.constrain(panel1, new DnipLabel(" "), 0, yIndex++, 1, 1,
						0, 10, 0, 0);
		DNIPUtility.constrain(panel1, staticContext, 0, yIndex++, 1, 1,
						0, 10, 0, 0);
		DNIPUtility.constrain(panel1, editContext, 0, yIndex, 1, 1,
						0, 10, 0, 5);
		DNIPUtility.constrain(panel1, contextButton, 1, yIndex++, 1, 1,
						0, 12, 1.0, 0.0, 0, 5, 0, 0);
		DNIPUtility.constrain(panel1, new DnipLabel(" "), 0, yIndex++, 1, 1,
						0, 10, 0, 0);

		// Button panel
		createButton = new DnipButton(DNIPResources.getDnipString("L11"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
		helpButton = new DnipButton(DNIPResources.getDnipString("L14"));
		DNIPUtility.constrain(panel2, createButton, 0, 0, 1, 1,
						2,
						18, 1.0D, 0.0D,
						10, 10, 10, 10);
		DNIPUtility.constrain(panel2, cancelButton, 0, 1, 1, 1,
						2,
						18, 1.0D, 0.0D, 
						0, 10, 10, 10);
		DNIPUtility.constrain(panel2, helpButton, 0, 2, 1, 1,
						2,
						18, 1.0D, 0.0D, 
						0, 10, 10, 10);

		DNIPUtility.constrain(contentPane, panel1, 0, 0, 2, 1,
						0, 10, 0, 0);
		DNIPUtility.constrain(contentPane, panel2, 3, 0, 1, 4,
						10, 5, 10, 10);
		setDefaultButton(createButton);

		// setSelectedIndex(0) below depends on this loop adding at least one item.
		for (int i = 0; i < supported_algos.size(); i++) {
			algorithm.addItem(supported_algos.elementAt(i));
		}

		algorithm.setSelectedIndex(0);
	}

	/*
	 * Setups various listeners for UI components; actionPerformed for the
	 * buttons and window closing
	 */

	void setupListener() {
		contextButton.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                   contextButtonClicked();
               }
           });

		createButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					createButton_Clicked();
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

		// Closing the window cleans up like Cancel: it removes the help window, disposes the
		// dialog and clears the status bar.
		addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					killHelpWindow();
					dispose();
					DNIPDoc.getStatusBar().update("");
				}
			});
	}

	public boolean getOpt() {
		return optFlag;
	}


	// Convert a stored key name back to the entered form:
	// "_" => ".", "\#" => "#", then "#" => "_"
	protected String encodeKeyName(String keyName) {
		String name;
		name  = keyName.replace('_', '.');
		name = name.replaceAll("\\\\#", "#");
		name = name.replace('#','_');
		return name;
	}

	/**
	 * Reverses encodeKeyName. Underscores must become "#" before dots become "_", or the new
	 * underscores would also turn into "#". For example, "a.b_c" becomes "a.b#c", then "a_b#c".
	 */
	String decodeKeyName(String keyName) {
		return keyName.replace('_', '#').replace('.', '_');
	}

	// check keyName has already exist
	private boolean checkCommonCN(String Keyname) {
		Locator ltr = new Locator();

		try {
			ltr.read(DNIPDoc.context, DNIPDoc.locator.getDN());
		} catch (DNIPDBAccessException e) {
			System.out.println("Unable to read\n");
			return true;
		}

		String[] totalKeys = ltr.getDNSKeysList();
		if (totalKeys == null || totalKeys.length == 0)
			return true;  // No Key exist in Locator objet

		for (int i = 0; i < totalKeys.length; i++) {
			LdapParser lp = new LdapParser(totalKeys[i]);
			if (Keyname.equals(encodeKeyName(lp.GetName())))
				return false;  // key already exist
		}
		return true;  // don't find anyone
	}

	/**
	 * Checks run in a fixed order. The first one that fails beeps, shows its message, moves focus
	 * to the related field and returns. Nothing is written until all the checks pass.
	 */
	void createButton_Clicked() {

		int i;
		int j;
		int k;

		strName = editName.getText();
		i = strName.length();

		strAlgo = algorithm.getSelectedItem().toString();
		j = strAlgo.length();
		strKey = secretkey.getText();
		k = strKey.length();

		if (i == 0) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(pFrame,
							strTitle, "EDNS109");
			mBox.show();
			editName.requestFocus();
			return;
		} else if (j == 0) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(pFrame,
							strTitle, "ELDHCP116");
			mBox.show();
			algorithm.requestFocus();
			return;
		} else if (k == 0) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(pFrame,
							strTitle, "ELDHCP117");
			mBox.show();
			secretkey.requestFocus();
			return;
		} else if ((editContext.getText() == null) ||
						(editContext.getText().trim().length() == 0)) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(pFrame,
							strTitle, "EDHCP98");
			mBox.show();
			editContext.requestFocus();
			return;
		} else if (checkCommonCN(strName) == false) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(pFrame,
							strTitle, "EDNS110");  // Common CN can't be same
			mBox.show();
			editContext.requestFocus();
			return;
		} else if ((editName.checkError(".-_", strName) != 0) ||
						(strName.charAt(0) == '.') ||
						(strName.charAt(strName.length()-1) == '.')) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(pFrame,
							strTitle, "EDNS111");
			mBox.show();
			editName.requestFocus();
			return;
		} else if (base64.checkValidEncoding(secretkey.getText()) == false) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(pFrame,
							strTitle, "ELINUXDHCP5");
			mBox.show();
			secretkey.requestFocus();
			return;
		} else if ((i > 64) || (i > 255)) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(pFrame,
							strTitle, "EDHCP87");
			mBox.show();
			editName.requestFocus();
			return;
		}
		// convert the name to its stored form, escaping a leading "#"
		strName = decodeKeyName(strName);
		if (strName.startsWith("#"))
			strName = "\\"+strName;

		DNSKey.setCN("cn=" + strName);
		DNSKey.setSecretKey(strKey);
		DNSKey.setKeyAlgo(strAlgo);

		// The dialog closes only after a successful create; on failure it stays open so the input
		// can be corrected.
		if (createDB() == true) {
			killHelpWindow();
			dispose();
			DNIPDoc.getStatusBar().update("");
			if (ctxBrowser != null) {
				ctxBrowser.dispose();
			}
		}

		return;
	}

	/**
	 * Returns false only if the directory create fails, after showing the error. A failure to
	 * update the tree is ignored and still returns true, because the object already exists.
	 */
	boolean createDB() {

		strContext = editContext.getText();

		try {
			DNSKey.create(DNIPDoc.context, strContext, DNIPDoc.locator.getDN());
		} catch (DNIPDBAccessException e1) {
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, e1);
			return false;
		}

		try {
			UpdateTree.addNewDNSKeyToList(DNSKey, optFlag);
		} catch (DNIPDBAccessException e) {
		}

		return true; // No Error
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
		showHelp("DNIPHelpCreateDNSKey.html");
	}

	/**
	 * The browser opens at the current context text. Its show call is expected to block until a
	 * choice is made, because getSelected is read right after it. The browser is disposed and
	 * cleared on every call, so each click builds a new one. A null selection, as on cancel,
	 * leaves the context field and lastContext unchanged.
	 */
	void contextButtonClicked() {
		// first time? we need to allocate a browser
		if (ctxBrowser == null) {
			String[] dhcpContainers = { "Country", "Locality", "Organization",
							"organizationalUnit", "domain", "container" };
			String[] dhcpObjects = { "Organization", "organizationalUnit",
							"domain", "Country", "Locality" };
			ctxBrowser = new DlgBrowseDS(pFrame, DNIPDoc.context, editContext
							.getText(), dhcpContainers, dhcpObjects, null);
		}
		ctxBrowser.show();
		String selected = ctxBrowser.getSelected();

		ctxBrowser.dispose();
		ctxBrowser = null;

		if (selected != null) {
			DNIPDoc.lastContext = selected;
			editContext.setText(selected);
		}
		DNIPDoc.getStatusBar().update(strStatusBar);

	} // contextButtonClicked


} // DlgCreateDNSKey
