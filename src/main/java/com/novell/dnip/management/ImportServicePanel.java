/*
 * Builds the import-service input form: a name field, a directory context field with a browse
 * button and a default DHCP server choice, above Back, Import, Cancel and Help buttons. The four
 * buttons report to the listener passed to the constructor. The browse button is handled here and
 * writes the picked context to the field and to the shared DNIPDoc.lastContext. getAllValues
 * checks the input and either shows an error or returns the three values, and clearFields resets
 * the form.
 */
package com.novell.dnip.management;

import com.novell.dnip.dbaccess.SummaryLinuxServer;
import com.novell.dnip.ui.DHCPSubnetUtil;
import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.ui.DlgBrowseDS;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.NDSNameTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * This class provides the service Name input panel for import DHCP Service
 * functionality.
 */
public class ImportServicePanel extends DnipPanel {
	private JFrame mainFrame;

	/**
	 * One GridBagLayout instance serves this panel, panel1 and buttonpanel; it keeps its
	 * constraints per component, so sharing it across containers works.
	 */
	private GridBagLayout gridbag = new GridBagLayout();
	private NDSNameTextField editName;

	private DnipTextField editContext;

	private DnipButton contextButton;

	private DnipChoice defaultDHCPServer;

	private String strTitle = DNIPResources.getDnipString("C200"); 

	private String sImport = DNIPResources.getDnipString("L264");

	private String sCancel = DNIPResources.getDnipString("L12");

	private String sHelp = DNIPResources.getDnipString("L14");
	
	private  String sBack = DNIPResources.getDnipString("L269");

	/**
	 * Stays null between uses, because contextButtonClicked builds a new browser for each click
	 * and drops it afterwards.
	 */
	private DlgBrowseDS ctxBrowser = null;

	DnipPanel panel1;

	DnipPanel buttonpanel;

	DnipButton back;

	DnipButton bimport;
	
	DnipButton cancel;
	
	DnipButton help;

	int yIndex;

	int xIndex;

	/**
	 * Constructor.
	 * 
	 * @param oListener - Listener for events
	 * @param f - Application window
	 */
	public ImportServicePanel(Object oListener, JFrame f) {
		
		mainFrame = f;
		setLayout(gridbag);

		panel1 = new DnipPanel();
		panel1.setLayout(gridbag);

		// panel1 sits in grid row 0 of this panel and buttonpanel in row 1.
		DNIPUtility.constrain(this, panel1, 0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);

		buttonpanel = new DnipPanel();
		buttonpanel.setLayout(gridbag);

		DNIPUtility.constrain(this, buttonpanel, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);

		DnipLabel staticName = new DnipLabel(DNIPResources.getDnipString("L620"));
		editName = new NDSNameTextField(25);

		DnipLabel staticContext = new DnipLabel(DNIPResources.getDnipString("C22"));
		editContext = new DnipTextField(25);
		editContext.setText(DNIPDoc.lastContext);

		contextButton = new DnipButton(new ImageIcon(DNIPDoc.browseImage));

		defaultDHCPServer = new DnipChoice();
	
		// Rows in panel1: name label 0, name field 1, context label 2, context field and browse
		// button both 3 (the field's call does not advance yIndex), server label 4, server choice
		// 5.
		yIndex = 0;
	
		//NAME
		DNIPUtility.constrain(panel1, staticName, 0, yIndex++, 1, 1,
				10, 30, 0, 0);

		//TEXT FIELD
		DNIPUtility.constrain(panel1, editName, 0, yIndex++, 2, 1,
				0, 30,
				0, 0);

		//LDAP CONTEXT
		DNIPUtility.constrain(panel1, staticContext, 0, yIndex++, 1, 1,
				0, 30, 0, 0);

		//Text Field
		DNIPUtility.constrain(panel1, editContext, 0, yIndex, 1, 1,
				0, 30, 0, 0);
		
		//BROWSE BUTTON
		DNIPUtility.constrain(panel1, contextButton, 1, yIndex++, 1, 1,
				0,
				12, 1.0, 0.0, 0, 0, 0, 40);

		

		DNIPUtility.constrain(panel1, new DnipLabel(DNIPResources
				.getDnipString("L104")), 0, yIndex++, 1, 1,
				0, 30,
				0, 0);

		//LIST DHCP SERVERS
		DNIPUtility.constrain(panel1, defaultDHCPServer, 0, yIndex++, 10, 1,
						0, 30,
						5, 0);
		// The first choice entry is a fixed resource string, so index 0 never names a server, yet
		// getAllValues returns it as is when it is selected.
		defaultDHCPServer.addItem(DNIPResources.getDnipString("L3064"));

		SummaryLinuxServer[] dbDHCPServerList = (SummaryLinuxServer[]) DNIPDoc
				.getServerSummaryArray();
		// A null array leaves only the fixed entry; otherwise each server whose valid flag is set
		// adds its DN, in array order.
		if (dbDHCPServerList != null) {
			int serverCount = dbDHCPServerList.length;
			for (int i = 0; i < serverCount; i++) {
				SummaryLinuxServer s = dbDHCPServerList[i];
				if (s.getValidFlag()) {
					String strDHCPServer = s.getDN();
					defaultDHCPServer.addItem(strDHCPServer);
				}
			}
		}

		// BUTTONS
		yIndex = 0;
		
		back = new DnipButton(sBack);
		
		DNIPUtility.constrain(buttonpanel, back, 0, 0, 1, 1, 
				1, 
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 5, 2, 5);
		
		
		bimport = new DnipButton(sImport);
		
		DNIPUtility.constrain(buttonpanel, bimport, 1, 0, 1, 1, 
				1, 
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 5, 2, 5);
		
		cancel = new DnipButton(sCancel);
		
		DNIPUtility.constrain(buttonpanel, cancel, 2, 0, 1, 1, 
				1, 
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 5, 2, 5);
		
		
		help = new DnipButton(sHelp);
		
		DNIPUtility.constrain(buttonpanel, help, 3, 0, 1, 1, 
				1, 
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 5, 2, 5);
		
		// The cast throws ClassCastException unless oListener implements ActionListener; one
		// listener receives the events of all four buttons.
		back.addActionListener((ActionListener) oListener);
		
		bimport.addActionListener((ActionListener) oListener);
		
		cancel.addActionListener((ActionListener) oListener);
		
		help.addActionListener((ActionListener) oListener);

		// contextButton
		contextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				contextButtonClicked();
			}
		});

	}

	/**
	 *Clears the name and puts the last context back, as the panel starts.
	 */
	public void clearFields() {
		editName.setText("");
		editContext.setText(DNIPDoc.lastContext);
	}

	void contextButtonClicked() {
		// Each completed click disposes the browser and sets it back to null, so the next click
		// builds a fresh one starting from the field's current text.
		if (ctxBrowser == null) {
			String[] dhcpContainers = { "Country", "Locality", "Organization",
					"organizationalUnit" };
			String[] dhcpObjects = { "Organization", "organizationalUnit" };
			ctxBrowser = new DlgBrowseDS(mainFrame, DNIPDoc.context, editContext.getText(),
					dhcpContainers, dhcpObjects, null);
		}
		
		ctxBrowser.show();
		// The selection is read once show() returns; null leaves the field and lastContext
		// unchanged, while a value updates both so clearFields later restores it.
		String selected = ctxBrowser.getSelected();
		ctxBrowser.dispose();
		ctxBrowser = null;
		if (selected != null) {
			DNIPDoc.lastContext = selected;
			editContext.setText(selected);
		}
	}

/**
 * 
 * @return the name, the context and the selected default DHCP server,
 *         or null if the input is not valid
 * 
 */
	String[] getAllValues() {
		String[] str = new String[3];

		String strName = editName.getText();

		String strContext = editContext.getText();

		// The checks below run in order and stop at the first failure: empty name, name rejected
		// by validateNDSName, empty context, then a name over 64 characters or name plus context
		// over 255.
		int i = strName.length();

		int j = strContext.length();

		
		if (i == 0) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(mainFrame, strTitle
					+ ": " + "ELDHCP335", "ELDHCP335");
			mBox.show();
			editName.requestFocus();
			return null;
		} else if (DHCPSubnetUtil.validateNDSName(editName,
				strName) != 0) {
			editName.requestFocus();
			return null;
		} else if (j == 0) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(mainFrame, strTitle
					+ ": " + "EDHCP98", "EDHCP98");
			mBox.show();
			editContext.requestFocus();
			return null;
		} else if (i > 64 || (i + j) > 255) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(mainFrame, strTitle
					+ ": " + "EDHCP87", "EDHCP87");
			mBox.show();
			editName.requestFocus();
			return null;
		} else {
			str[0] = strName;
			str[1] = strContext;
			str[2] = (String) defaultDHCPServer.getSelectedItem();
		}
		return str;

	}

}
