/*
 * Builds a modal login dialog that collects a server, a port, a user DN, a password and an
 * optional parameter string. Each text field autocompletes on key release from the shared
 * DNSDHCPHistory instance. The user-name field prefers names mapped to the typed server. OK checks
 * the fields in order, then applies parameter options to static DNIPDoc state. If the SSL box is
 * ticked it runs a certificate check, then writes the parameters, stores the credentials in
 * DNIPDoc and disposes the dialog; Cancel or closing the window ends the JVM. Two buttons delete
 * per-user cache and certificate files whose paths come from getFilePath.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPICONPanel;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DNIPUtils;
import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipPasswordField;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.Encryption;
import com.novell.dnip.util.InstallCert;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * Shows an authentication dialog to authenticate user.
 */

public class Authentication extends DNIPDialog {
	/**
	 * Owner for every message box and the certificate dialog opened from here.
	 */
	JFrame parent;

	DnipTextField Server;

	DnipTextField Port;

	DnipTextField UserName;

	DnipTextField Parameters;

	/**
	 * Key codes after which the autocomplete handlers return at once. Without this, Backspace or
	 * Delete would trigger a prefix match and put back the text the user just removed.
	 */
	public static int[] noActionKeyList;

	static {
		noActionKeyList = new int[] {
				KeyEvent.CHAR_UNDEFINED ,
				KeyEvent.VK_BACK_SPACE ,
				KeyEvent.VK_DELETE ,
				KeyEvent.VK_LEFT ,
				KeyEvent.VK_RIGHT ,
				KeyEvent.VK_HOME ,
				KeyEvent.VK_ENTER
		};
	}

	DnipPasswordField Password;

	String ndsTreeName;

	DnipLabel labelServer;

	DnipLabel labelPort;

	DnipLabel labelServereg;

	DnipLabel labelName;

	DnipLabel labelNameeg;

	DnipLabel labelPasswd;

	DnipLabel labelPara;

	DnipLabel FillSpace;

	DnipButton okButton;

	DnipButton cancelButton;

	DnipButton addButton;

	DnipButton helpButton;

	DnipButton deleteCacheButton;

	DnipButton deleteCertificateButton;

	GridBagLayout gridbag = new GridBagLayout();

	Image image;

	// Dialog box

	protected DnipCheckbox checkOpt;

	protected DnipCheckbox checkOptDSFW;

	DnipPanel panel0;

	DnipPanel panel1;

	DnipPanel panel2;

	DnipPanel panel3;

	/**
	 * Prefix for every error message box title; it uses the same resource key as the dialog title.
	 */
	protected String strTitle = DNIPResources.getDnipString("L930");;

	/**
	 * Used only on a successful OK, to write the raw parameter string.
	 */
	private fileOperation fo;

	//instance of DNSDHCPHistory
	private DNSDHCPHistory hist ;
	
	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            Reference to JFrame.
	 */
	public Authentication(JFrame parent) {
		// Modal, so the caller's thread waits at show() until the dialog is disposed.
		super(parent, true);

		// Initialize member variables
		this.parent = parent;
		fo = new fileOperation();

		labelServer = new DnipLabel(DNIPResources.getDnipString("L67"));
		labelPort = new DnipLabel(DNIPResources.getDnipString("L254"));
		labelServereg = new DnipLabel(DNIPResources.getDnipString("L931"));
		labelName = new DnipLabel(DNIPResources.getDnipString("L927"));
		labelNameeg = new DnipLabel(DNIPResources.getDnipString("L932"));
		labelPasswd = new DnipLabel(DNIPResources.getDnipString("L928"));
		checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L929"));
		checkOptDSFW = new DnipCheckbox(DNIPResources.getDnipString("L935"));
		setTitle(DNIPResources.getDnipString("L930"));
		contentPane.setLayout(gridbag);
		panel0 = new DnipPanel();
		panel0.setLayout(gridbag);
		panel3 = new DnipPanel();
		panel3.setLayout(gridbag);
		image = DNIPUtility.getImage(DNIPDoc.imagePath + "question.gif");
		new DNIPICONPanel(image);
		Server = new DnipTextField(22);
		Port = new DnipTextField(5);
		// 636 matches the initial checkbox state below (SSL ticked, DSFW not), which is the case
		// checkOpt_Clicked maps to 636.
		Port.setText("636");
		UserName = new DnipTextField(27);
		Password = new DnipPasswordField(27);
		deleteCacheButton = new DnipButton(DNIPResources.getDnipString("L1018"));
		deleteCertificateButton = new DnipButton(DNIPResources.getDnipString("L1019"));
		helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

		// Fixed minimum and preferred sizes keep the three fields the same size whatever column
		// count each was built with.
		Server.setEditable(true);
		Server.setMinimumSize(new Dimension(120, 25));
		Server.setPreferredSize(new Dimension(120, 25));
		Port.setEditable(true);
		Port.setMinimumSize(new Dimension(120, 25));
		Port.setPreferredSize(new Dimension(120, 25));
		UserName.setEditable(true);
		UserName.setMinimumSize(new Dimension(120, 25));
		UserName.setPreferredSize(new Dimension(120, 25));

		// Panels

		// panel for Labels
		DNIPUtility.constrain(panel0, labelServer,
		// Row 1]
				0,
				0,
				1,
				1,
				10,
				5,
				0,
				0);
		// The fields sit one column to the right of their labels, and the port label and field
		// share the server's row. The example labels go on the rows just below their fields.
		DNIPUtility.constrain(panel0, Server,
		// Row 1]
				1,
				0,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHEAST,
				1.0,
				1.0,
				5,
				5,
				0,
				5);

		DNIPUtility.constrain(panel0, labelPort,
		// Row 1 Column 3
				2,
				0,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHEAST,
				1.0,
				1.0,
				10,
				10,
				0,
				5);
		DNIPUtility.constrain(panel0, Port,
		// Row 1
				3,
				0,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHEAST,
				1.0,
				1.0,
				5,
				5,
				0,
				10);

		DNIPUtility.constrain(panel0, labelServereg,
		// Row 2]
				1,
				1,
				1,
				1,
				10,
				5,
				0,
				0);

		DNIPUtility.constrain(panel0, labelName,
		// Row 3]
				0,
				2,
				1,
				1,
				5,
				5,
				0,
				0);
		DNIPUtility.constrain(panel0, UserName,
		// Row 3]
				1,
				2,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHEAST,
				1.0,
				1.0,
				5,
				5,
				0,
				5);

		DNIPUtility.constrain(panel0, labelNameeg,
		// Row 4]
				1,
				3,
				1,
				1,
				5,
				5,
				0,
				0);

		DNIPUtility.constrain(panel0, labelPasswd,
				0,
				4,
				1,
				1,
				5,
				5,
				0,
				0);
		DNIPUtility.constrain(panel0, Password,
				1,
				4,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHEAST,
				1.0,
				1.0,
				5,
				5,
				0,
				5);

		// Starts as LDAPS, consistent with the default port.
		checkOpt.setSelected(true);

		DNIPUtility.constrain(panel0, checkOpt,
				0,
				5,
				1,
				1,
				5,
				5,
				0,
				5);

		checkOptDSFW.setSelected(false);

		DNIPUtility.constrain(panel0, checkOptDSFW,
				1,
				5,
				1,
				1,
				5,
				5,
				0,
				5);

		// end of panel0

		// Panel for buttons
		panel1 = new DnipPanel();
		panel1.setLayout(gridbag);

		okButton = new DnipButton(DNIPResources.getDnipString("L13"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
		addButton = new DnipButton(DNIPResources.getDnipString("L1000"));

		// The three lower buttons take the largest width and the largest height among them, so
		// they render the same size. For example, widths 90, 120 and 60 give all three a width of
		// 120.
		Dimension deleteCacheD = deleteCacheButton.getPreferredSize();
		Dimension deleteCertificateD = deleteCertificateButton.getPreferredSize();
		Dimension helpD = helpButton.getPreferredSize();
		Dimension preferredD1 = new Dimension(DNIPUtils.maximum(deleteCacheD.width, deleteCertificateD.width, helpD.width),
				DNIPUtils.maximum(deleteCacheD.height, deleteCertificateD.height, helpD.height));
		deleteCacheButton.setPreferredSize(preferredD1);
		deleteCertificateButton.setPreferredSize(preferredD1);
		helpButton.setPreferredSize(preferredD1);

		DNIPUtility.constrain(panel3, deleteCacheButton,
				1,
				2,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHEAST,
				1.0,
				1.0,
				5,
				5,
				0,
				5);
		DNIPUtility.constrain(panel3, deleteCertificateButton,
				2,
				2,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHEAST,
				1.0,
				1.0,
				5,
				5,
				0,
				5);
		DNIPUtility.constrain(panel3, helpButton,
				3,
				2,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHEAST,
				1.0,
				1.0,
				5,
				5,
				0,
				5);
		
		// OK, Cancel and Add share one row in panel1.
		DNIPUtility.constrain(panel1, okButton,
				1,
				0,
				1,
				1,
				0,
				1,
				0,
				20);

		DNIPUtility.constrain(panel1, cancelButton,
				2,
				0,
				1,
				1,
				0,
				1,
				0,
				20);

		DNIPUtility.constrain(panel1, addButton,
				3,
				0,
				1,
				1,
				0,
				1,
				0,
				20);

		// Same equal-size step as the lower buttons, applied to OK, Cancel and Add.
		Dimension okD = okButton.getPreferredSize();
		Dimension cancelD = cancelButton.getPreferredSize();
		Dimension addD = addButton.getPreferredSize();
		Dimension preferredD = new Dimension(DNIPUtils.maximum(okD.width, addD.width, cancelD.width),
				DNIPUtils.maximum(okD.height, addD.height, cancelD.height));
		okButton.setPreferredSize(preferredD);
		cancelButton.setPreferredSize(preferredD);
		addButton.setPreferredSize(preferredD);
		// end of panel1

		// Panel for parameters
		labelPara = new DnipLabel(DNIPResources.getDnipString("L933"));
		FillSpace = new DnipLabel(DNIPResources.getDnipString("                      "));

		Parameters = new DnipTextField(27);

		// The parameter row is built here but hidden after pack(); the Add button toggles it.
		panel2 = new DnipPanel();
		panel2.setLayout(gridbag);

		DNIPUtility.constrain(panel2, labelPara,
				0,
				0,
				1,
				1,
				5,
				5,
				0,
				0);
		DNIPUtility.constrain(panel2, Parameters,
				1,
				0,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHEAST,
				1.0,
				1.0,
				5,
				5,
				0,
				5);
		DNIPUtility.constrain(panel2, FillSpace,
				2,
				0,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHEAST,
				1.0,
				1.0,
				5,
				10,
				0,
				5);

		// end of panel2

		DNIPUtility.constrain(contentPane, panel0,
		// Row 1
				0,
				0,
				1,
				3,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST,
				1.0,
				0.0,
				10,
				0,
				5,
				0);

		DNIPUtility.constrain(contentPane, panel1,
				0,
				3,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER,
				1.0,
				1.0,
				5,
				0,
				5,
				0);

		DNIPUtility.constrain(contentPane, panel2,
				0,
				5,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER,
				1.0,
				1.0,
				5,
				0,
				15,
				0);

		DNIPUtility.constrain(contentPane, panel3,
				0,
				6,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,
				1.0,
				1.0,
				5,
				0,
				15,
				0);
		// End of setting Panel
		pack();

		// Setting default for variables
		panel2.setVisible(false);

		// Disable maximize button
		setResizable(false);

		// Center the window
		DNIPUtility.centerScreen(parent, this);

		// Must run before any key listener fires, because every autocomplete handler dereferences
		// hist.
		loadValuesFromHistory();

		// Clears the fields after the history has loaded, so the dialog opens empty except for the
		// default port.
		Server.setText(""); 
		UserName.setText("");
		Port.setText("636");
		Parameters.setText("");

		// Add event listeners

		okButton.addActionListener(new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						okButton_Clicked();
					}
				});

		cancelButton.addActionListener(new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						cancelButton_Clicked();
					}
				});

		addButton.addActionListener(new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						addButton_Clicked();
					}
				});

		deleteCacheButton.addActionListener(new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						deleteCacheButton_Clicked();
					}
				});

		deleteCertificateButton.addActionListener(new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						deleteCertificateButton_Clicked();
					}
				});
		helpButton.addActionListener(new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						helpButton_Clicked();
					}
				});

		checkOpt.addActionListener(new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						checkOpt_Clicked();
					}
				});
		checkOptDSFW.addActionListener(new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						checkOpt_Clicked();
					}
				});


		// Listens on keyReleased so the field text already holds the typed character when the
		// handler reads it for prefix matching.
		Parameters.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent evt) {
			}

			public void keyReleased(KeyEvent arg0) {
				parametersField_Clicked(arg0);

			}

			public void keyTyped(KeyEvent arg0) {

			}
		});

		Server.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent evt) {
			}

			public void keyReleased(KeyEvent arg0) {
				ServerField_Clicked(arg0);

			}

			public void keyTyped(KeyEvent arg0) {

			}
		});

		Port.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent evt) {
			}

			public void keyReleased(KeyEvent arg0) {
				PortField_Clicked(arg0);

			}

			public void keyTyped(KeyEvent arg0) {

			}
		});

		UserName.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent evt) {
			}

			public void keyReleased(KeyEvent arg0) {
				UsernameField_Clicked(arg0);

			}

			public void keyTyped(KeyEvent arg0) {

			}
		});

		// Closing the window ends the whole application, the same as Cancel.
		addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						killHelpWindow();
						dispose();
						System.exit(0);
					}
				});

	}// end of constructor




	/**
	 * Up and Down step through the PARAMETER history from the current text. Any other key not in
	 * noActionKeyList fills in the first history entry that starts with the typed text and selects
	 * only the added suffix, so the next keystroke replaces it. For example, typed "-p" with the
	 * entry "-p 524;-l ou=dhcp" sets that text and selects 2..17. An empty field matches the first
	 * entry and selects all of it.
	 */
	void parametersField_Clicked(KeyEvent e) {
		// Fetched before the key filter, so it is read on every key release.
		String[] sourcePortList = hist.getFromHistory("PARAMETER");
		String str = Parameters.getText().toString().trim();
		int c = e.getKeyCode();
		if (checkNoActionKeyPressed(c))
			return;
		if (c == KeyEvent.VK_UP) {

			str = hist.getPrevEntry("PARAMETER", str);
			Parameters.setText(str);
			Parameters.selectAll();
			Parameters.setEditable(true);

		} else if (c == KeyEvent.VK_DOWN) {
			str = hist.getNextEntry("PARAMETER", str);
			Parameters.setText(str);
			Parameters.selectAll();
			Parameters.setEditable(true);

		} else if (sourcePortList != null && sourcePortList.length > 0) {

			for (int i = 0; i < sourcePortList.length; i++) {
				if (sourcePortList[i].startsWith(str)) {
					Parameters.setText(sourcePortList[i]);
					Parameters.select(str.length(), sourcePortList[i].length());
					Parameters.setEditable(true);
					break;
				}

			}
		}
	}
	
	
	/**
	 * Deletes the cache, cache-map and parameters files for the current user.
	 */
	void deleteCacheButton_Clicked(){
		//deleting cached data also contains deleting cache, contextCache
		//so clear the instance of history to initialize it newly
		
		boolean deleteCacheStatus=DNIPUtils.deletefile(getFilePath("CacheFile"));
		boolean deleteMapStatus=DNIPUtils.deletefile(getFilePath("CacheFile2"));
		boolean deleteParameterStatus=DNIPUtils.deletefile(getFilePath("Parameters"));
		
		DNIPMessageBox dlg;
		// The error box appears only when all three deletions report failure. One success is
		// enough for the information box and the history reset.
		if(!deleteCacheStatus && !deleteParameterStatus && !deleteMapStatus){
			dlg=new DNIPMessageBox(parent,DNIPResources.getDnipString("L2001"),
					DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("ENEW_ATTRIB30"));
			
		}else{
			dlg=new DNIPMessageBox(parent,DNIPResources.getDnipString("CNEW_ATTRIB16"),
					DNIPMessageBox.MB_ICON_INFORMATION, DNIPResources.getDnipString("MNEW_ATTRIB101") );
			// Clears the history singleton and then fetches a new instance, so later autocomplete
			// does not offer entries from the deleted files.
			DNSDHCPHistory.clear();
			hist= DNSDHCPHistory.getInstance();
		}
		//empty the controls
		Server.setText("");
		UserName.setText("");
		Password.setText("");
		Parameters.setText("");
		dlg.show();
	}
	
	void deleteCertificateButton_Clicked(){

		// Removes the per-user jssecacerts file. The box shown depends only on the boolean that
		// deletefile returns.
		boolean deleteStatus=DNIPUtils.deletefile(getFilePath("jssecacerts"));

		DNIPMessageBox dlg;
		if(deleteStatus) 	
			dlg=new DNIPMessageBox(parent,DNIPResources.getDnipString("CNEW_ATTRIB16"),
					DNIPMessageBox.MB_ICON_INFORMATION, DNIPResources.getDnipString("MNEW_ATTRIB102"));
		else
			dlg=new DNIPMessageBox(parent,DNIPResources.getDnipString("L2001"),
					DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("ENEW_ATTRIB29"));

		dlg.show();
	}

	/**
	 * Linear scan of the seven excluded key codes.
	 */
	boolean checkNoActionKeyPressed(int keyPressedCode) {
		for (int keycode : noActionKeyList) {
			if (keycode == keyPressedCode) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same autocomplete as the parameter field, keyed on the SERVER history.
	 */
	void ServerField_Clicked(KeyEvent e) {
		String[] sourceIPList = hist.getFromHistory("SERVER");
		String str = Server.getText().toString().trim();
		int c = e.getKeyCode();
		if (checkNoActionKeyPressed(c))
			return;
		if (c == KeyEvent.VK_UP) {

			str = hist.getPrevEntry("SERVER", str);
			Server.setText(str);
			Server.selectAll();
			Server.setEditable(true);
		} else if (c == KeyEvent.VK_DOWN) {

			str = hist.getNextEntry("SERVER", str);
			Server.setText(str);
			Server.selectAll();
			Server.setEditable(true);
		} else if (sourceIPList != null && sourceIPList.length > 0) {

			for (int i = 0; i < sourceIPList.length; i++) {
				if (sourceIPList[i].startsWith(str)) {
					Server.setText(sourceIPList[i]);
					Server.select(str.length(), sourceIPList[i].length());
					Server.setEditable(true);
					break;
				}
			}
		}
	}

	/**
	 * Same autocomplete keyed on the PORT history. A match replaces the default port text only
	 * when that text is a prefix of the entry.
	 */
	void PortField_Clicked(KeyEvent e) {
		String[] sourcePortList = hist.getFromHistory("PORT");
		String str = Port.getText().toString().trim();
		int c = e.getKeyCode();
		if (checkNoActionKeyPressed(c))
			return;
		if (c == KeyEvent.VK_UP) {

			str = hist.getPrevEntry("PORT", str);
			Port.setText(str);
			Port.selectAll();
			Port.setEditable(true);
		} else if (c == KeyEvent.VK_DOWN) {

			str = hist.getNextEntry("PORT", str);
			Port.setText(str);
			Port.selectAll();
			Port.setEditable(true);
		} else if (sourcePortList != null && sourcePortList.length > 0) {

			for (int i = 0; i < sourcePortList.length; i++) {
				if (sourcePortList[i].startsWith(str)) {
					Port.setText(sourcePortList[i]);
					Port.select(str.length(), sourcePortList[i].length());
					Port.setEditable(true);
					break;
				}

			}
		}

	}

	/**
	 * Looks up the user names mapped to the current server text. When the map has an entry, Up and
	 * Down walk the map list for that server; otherwise they walk the USERNAME history. The map
	 * lookup happens even for keys that the filter then ignores.
	 */
	void UsernameField_Clicked(KeyEvent e) {
		
		String server_selected=Server.getText().toString().trim();
		
		String[] sourceNameList = null;
		boolean flag_mapLoaded = false;
		// Trimmed text is never null, so the map is consulted even when the server field is empty.
		if(server_selected!=null){
			sourceNameList = hist.getFromMap(server_selected);
		
			if(sourceNameList!=null){
				//invert the array
				int size=sourceNameList.length;
				// Reverses the returned array in place, so prefix matching scans it from the
				// opposite end. With an odd length the middle element stays put.
				for (int i = 0; i < size / 2; i++) {
					String temp = sourceNameList[i];
					sourceNameList[i] = sourceNameList[size - i - 1];
					sourceNameList[size - i - 1] = temp;
				}
				flag_mapLoaded=true;
			}	
		}
		
		// Falls back to the global user-name history when the server has no mapped names.
		if (sourceNameList == null)	
			sourceNameList = hist.getFromHistory("USERNAME");
		
		String str = UserName.getText().toString().trim();
		int c = e.getKeyCode();
		if (checkNoActionKeyPressed(c))
			return;
		if (c == KeyEvent.VK_UP) {
			if(flag_mapLoaded){
				str = hist.getMapPrevEntry(server_selected,str);
				UserName.setText(str);
				UserName.selectAll();
				UserName.setEditable(true);
				return;
			}else{
				str = hist.getPrevEntry("USERNAME", str);
				UserName.setText(str);
				UserName.selectAll();
				UserName.setEditable(true);
				return;
			}	
		}else if(c== KeyEvent.VK_DOWN) {
			if(flag_mapLoaded){
				str = hist.getMapNextEntry(server_selected, str);
				UserName.setText(str);
				UserName.selectAll();
				UserName.setEditable(true);
				return;
			}else{
				str = hist.getNextEntry("USERNAME", str);
				UserName.setText(str);
				UserName.selectAll();
				UserName.setEditable(true);
				return;
			}
		}else if (sourceNameList != null && sourceNameList.length > 0) {

			// First match wins. For example, typed "cn=a" with the entry "cn=admin,o=org" selects
			// the suffix "dmin,o=org".
			for (int i = 0; i < sourceNameList.length; i++) {
				if (sourceNameList[i].startsWith(str)) {
					UserName.setText(sourceNameList[i]);
					UserName.select(str.length(), sourceNameList[i].length());
					UserName.setEditable(true);
					return;
				}

			}
		}

	}

	/**
	 * Runs the steps in order: field checks, parameter options, optional certificate check, saving
	 * the parameters, then the credentials. Any failure returns with the dialog still open.
	 * Options are applied to DNIPDoc as they are parsed, so entries before a bad one stay in
	 * effect after the error.
	 */
	void okButton_Clicked() {
		DNIPMessageBox b;
		String strAddr = Server.getText().toString().trim();

		// Fields are checked in the order Server, UserName, Password, Port. The first empty one,
		// or a user name without "=", beeps, shows the same message and takes focus.
		if (strAddr.length() == 0) {
			Toolkit.getDefaultToolkit().beep();
			b = new DNIPMessageBox(parent, strTitle + ":" + DNIPResources.getDnipString("L934"), "EDNS4001");
			b.show();
			Server.requestFocus();
			return;
		}

		strAddr = UserName.getText().toString().trim();
		// Requires at least one '='. setAuthCredentials splits the first comma-separated part on
		// '=' and takes its value as the user name.
		if (strAddr.length() == 0 || strAddr.indexOf('=') < 0) {
			Toolkit.getDefaultToolkit().beep();
			b = new DNIPMessageBox(parent, strTitle + ":" + DNIPResources.getDnipString("L934"), "EDNS4001");
			b.show();
			UserName.requestFocus();
			return;
		}

		// Validate password
		strAddr = Password.getText();
		if (strAddr.length() == 0) {
			Toolkit.getDefaultToolkit().beep();
			b = new DNIPMessageBox(parent, strTitle + ":" + DNIPResources.getDnipString("L934"), "EDNS4001");
			b.show();
			Password.requestFocus();
			return;
		}

		strAddr = Port.getText().toString().trim();
		if (strAddr.length() == 0) {
			Toolkit.getDefaultToolkit().beep();
			b = new DNIPMessageBox(parent, strTitle + ":" + DNIPResources.getDnipString("L934"), "EDNS4001");
			b.show();
			Port.requestFocus();
			return;
		}

		String Param = Parameters.getText();
		// Entries are separated by ";", and each entry is an option followed by a value separated
		// by spaces. For example, "-p 524;-l ou=dhcp" sets ATPort to 524 and dhcpContext to
		// "OU=DHCP". Empty entries between ";;" are skipped by StringTokenizer. An entry made only
		// of spaces has no option token and is skipped as well.
		if (Param != null && Param.length() != 0) {
			StringTokenizer t1 = new StringTokenizer(Param, ";");

			while (t1.hasMoreTokens()) {
				String token = t1.nextToken();

				StringTokenizer t2 = new StringTokenizer(token, " ");
				if (!t2.hasMoreTokens())
					continue;
				String option = t2.nextToken();
				//"123 456 789" -> 123 is an option, 456 789 is a value
				String value="";
				// Joins the value tokens with single spaces. For example, "-l  ou=a   b" gives the
				// value "ou=a b".
				if(t2.hasMoreTokens()){
					value+=t2.nextToken();
				}
				while(t2.hasMoreTokens()){
					value+=(" "+t2.nextToken());
				}

				// if option is -d
				if (option.equalsIgnoreCase("-d")) {
					// Turns on global debug output; any value after -d is ignored.
					DebugMsg.debugFlag = true;

				}
				// option is -p i.e. if user wants to change the port no at
				// which AT works
				else if (option.equalsIgnoreCase("-p")) {
					// user wants to change the port no

					try {
						// An option with no value gives "" and a NumberFormatException, which
						// leads to the E0015 box. Upper-casing has no effect on digits.
						DNIPDoc.ATPort = Integer.parseInt(value.toUpperCase());
					} catch (Exception e) {
						b = new DNIPMessageBox(parent, strTitle + ":" + DNIPResources.getDnipString("L934"), "E0015");
						b.show();
						Parameters.requestFocus();
						return;
					}

				}
				// option is -l i.e. if user wants to change ldap context
				else if (option.equalsIgnoreCase("-l")) {
					DNIPDoc.dhcpContext = value.toUpperCase();
					
				}
				// option is -c i.e. if user wants to change the startup context
				else if (option.equalsIgnoreCase("-c")) {
					// Sets both the starting context and the last-used context to the same
					// upper-cased value.
					DNIPDoc.lastContext = DNIPDoc.initialContext = value
							.toUpperCase();
					
				}
				// option s is for search scope
				else if (option.equalsIgnoreCase("-s")) {

					// The scope goes to DNIPDoc and DNIPObject, and it also replaces lastContext.
					DNIPDoc.objectScope = value.toUpperCase();
					DNIPObject.setObjectScope(DNIPDoc.objectScope);
					DNIPDoc.lastContext = DNIPDoc.objectScope;
					
				}

				// if none of the above options are given
				else {
					// Any other option aborts the login and shows the E0015 box.
					b = new DNIPMessageBox(parent, strTitle + ":" + DNIPResources.getDnipString("L934"), "E0015");
					b.show();
					Parameters.requestFocus();
					return;
				}
			}
		}

		// Runs only for LDAPS. When CheckCert returns true, the certificate is shown in a
		// CertificateDisplay and stored only if storestatus() then reports true. Any exception,
		// including from the display step, is reported as an incorrect server or port and moves
		// focus to Server.
		if (checkOpt.isSelected()) {
			InstallCert ic = new InstallCert(Server.getText().toString()
					.trim(), Port.getText().toString().trim());

			try {
				if (ic.CheckCert()) {
					CertificateDisplay certd = new CertificateDisplay(parent);
					certd.DisplayContent(ic.GetCertificate());
					certd.show();
					if (certd.storestatus())
						ic.SetCertificate();
				}
			} catch (Exception e) {
				b = new DNIPMessageBox(parent, strTitle + ":" + DNIPResources.getDnipString("L934"), "ERROR_INCORRECT_PORT_OF_IP");
				b.show();
				Server.requestFocus();
				return;
			}

		}

		try {
			// The raw, untrimmed parameter text is written. A write failure is printed and does
			// not stop the login.
			fo.WritePara(Parameters.getText());
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Credentials are stored in DNIPDoc before the dialog is disposed.
		setAuthCredentials();
		killHelpWindow();
		dispose();
	}// end of okButton_Clicked()

	// Responds to the Add button
	void addButton_Clicked() {
		// Toggles the parameter row without re-packing the dialog.
		if (panel2.isVisible()) {
			panel2.setVisible(false);
		} else
			panel2.setVisible(true);

	}

	/**
	 * Shared by both checkboxes, so toggling either one recomputes the port from the pair: SSL
	 * with DSFW gives 1636, DSFW alone 1389, SSL alone 636 and neither 389. Any port typed by hand
	 * is overwritten.
	 */
	void checkOpt_Clicked() {

		if (checkOptDSFW.isSelected()) {

			if (checkOpt.isSelected()) // ldaps Port for DSFW
				Port.setText("1636");
			else
				// ldap Port for DSFW
				Port.setText("1389");
		} else {

			if (checkOpt.isSelected()) // ldaps Port for withot DSFW
				Port.setText("636");
			else
				// ldap Port for without DSFW
				Port.setText("389");

		}

	}
	
	
	
	/**
	 * Makes the fields editable and gets the history instance.
	 */
	private void loadValuesFromHistory(){
		Server.setEditable(true);
		Port.setEditable(true);
		UserName.setEditable(true);
		Parameters.setEditable(true);
		// Fetches the shared history instance used by all autocomplete handlers and by
		// saveValuesToHistory.
		hist= DNSDHCPHistory.getInstance();	
	}
	
	/**
	 * Saves the authentication information in the history.
	 */
	public void saveValuesToHistory(){		//saves values at the time of login
		// All values are trimmed before saving; the password is never added to the history.
		hist.addToHistory("SERVER", Server.getText().toString().trim());
		hist.addToHistory("PORT", Port.getText().toString().trim());
		hist.addToHistory("USERNAME", UserName.getText().toString().trim());
		hist.addToHistory("PARAMETER",Parameters.getText().toString().trim());
		
		//map between username and server 
		//after trimming the surrounding text
		hist.addToMap(Server.getText().toString().trim(),UserName.getText().toString().trim());
	}

	/**
	 * Getter function to get DNS Server
	 */

	public String getNDSTreeName() {
		// Returns the trimmed server field text.
		return Server.getText().toString().trim();
	}

	/**
	 * Getter function to get User Name
	 */

	public String getUserName() {
		return UserName.getText().toString().trim();
	}

	/**
	 * Getter function to get Port
	 */

	public String getPort() {
		return Port.getText().toString().trim();
	}

	/**
	 * Getter function to get Password
	 */

	public String getPassword() {
		// Untrimmed, matching the check in okButton_Clicked.
		return Password.getText();
	}

	/**
	 * Getter function to get Parameters
	 */

	public String getPara() {
		return Parameters.getText();
	}
	
	/**
	 * Setter function to set Parameters
	 */
	public void setPara(String s) {
		Parameters.setText(s);
	}

	/**
	 * Method to check whether connection is LDAP or LDAPS
	 */
	public boolean isSSL() {
		// Reflects the SSL checkbox alone; the DSFW box does not affect it.
		if (checkOpt.isSelected())
			return true;
		else
			return false;
	}

	void DisplayError() {
		DNIPMessageBox b;
		// Same title format as the OK-button errors, with message key E0016.
		b = new DNIPMessageBox(parent, strTitle + ":" + DNIPResources.getDnipString("L934"), "E0016");
		b.show();
	}

	void cancelButton_Clicked() {
		killHelpWindow();
		dispose();
		// Ends the JVM rather than returning control to the caller.
		System.exit(0);
	}

	// Invoked when the user clicks on the Help button
	void helpButton_Clicked() {
		// Opens the login help page through the inherited showHelp.
		showHelp("login.html");
	}

	/**
	 * Stores the server, the encrypted password, the leading RDN value and a dotted form of the DN
	 * in DNIPDoc. For example, "cn=admin,o=org" gives userName "admin". Splitting on both "=" and
	 * "," gives cn, admin, o, org; skipping every key yields userDN "admin.org". Input such as
	 * "cn=a,o", whose last part has a key but no value, ends with a NoSuchElementException from
	 * the loop.
	 */
	public void setAuthCredentials() {
		DNIPDoc.serverAddress = Server.getText().toString().trim();
		Encryption oEncryption = Encryption.getInstance();
		// Only the encrypted form of the password is kept in DNIPDoc.
		DNIPDoc.password = oEncryption.encrypt(Password.getText());
		String userFDN = UserName.getText().toString().trim();
		StringTokenizer userDNtoken = new StringTokenizer(userFDN, ",");
		StringTokenizer userNameToken = new StringTokenizer(userDNtoken
				.nextToken().toString(), "=");
		userNameToken.nextToken();
		DNIPDoc.userName = userNameToken.nextToken().toString();
		// dotted user name
		StringTokenizer userDottedtoken = new StringTokenizer(userFDN, "=,");
		userDottedtoken.nextToken();
		String usernamedotted = userDottedtoken.nextToken();
		while (userDottedtoken.hasMoreTokens()) {
			userDottedtoken.nextToken();
			usernamedotted += "." + userDottedtoken.nextToken();
		}
		DNIPDoc.userDN = usernamedotted;
	}

	 
	/**
	 * When OSTYPE is unset, builds a backslash path under user.home, or a bare relative name if
	 * user.home is null. When OSTYPE is "linux", uses /root for LOGNAME root, for example
	 * "/root/.novell/DNSDHCP/CacheFile-root", and the home directory for other users. With no
	 * LOGNAME the result is the bare name with "-null" appended. Any other OSTYPE value returns
	 * null.
	 */
	public String getFilePath(String filename) {
		// read the filename and path from environment variable
		String OS = System.getenv("OSTYPE");
		String homepath = System.getProperty("user.home");
		String fullPath = null;
		String LINUX = "linux";
		if (OS == null) {
			String user = System.getProperty("user.name");
			if (homepath != null) {
				//needs to check if novell directory exists or has to be created
				fullPath = homepath + "\\Novell\\DNSDHCP\\" + filename+"-"+user;
			}else {
				fullPath = filename+"-"+user;
			}
		} else if (OS.equalsIgnoreCase(LINUX)) {
			// On Linux the user suffix comes from LOGNAME rather than user.name.
			String user = System.getenv("LOGNAME");
			if (user != null && user.equals("root")) {
				fullPath = "/root/.novell/DNSDHCP/" + filename+"-"+user;
			} else if (user != null) {
				fullPath = homepath + "/.novell/DNSDHCP/" + filename+"-"+user;
			} else {
				fullPath = filename+"-"+user;
			}
		}
		return fullPath;
	}

}// end of Authentication class
