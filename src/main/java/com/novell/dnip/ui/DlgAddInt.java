/*
 * Prompts for one integer under a label taken from the title and hands it back through getString.
 * The four constructors differ in whether they set a range (int or long), pre-fill a value, or
 * pass a list model for a duplicate check. OK validates the text with
 * DHCPSubnetUtil.validateIntTextField and, when a list model was given, rejects a value already in
 * that list. Cancel and window close both leave getString returning null.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.AdvancedOptions;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.IntTextField;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Scanner;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

public class DlgAddInt extends DNIPDialog implements ActionListener {
	protected 		JFrame 			pFrame;

	String			strTitle = null;
	IntTextField	editInt;
	DnipButton		okButton, cancelButton;
	/**
	 * Non-null only through the first constructor, and only then is the duplicate check run.
	 */
	DefaultListModel dListM = null;
	String		strData;//integer value entered by user
	/**
	 * Must be set before initUI, which copies it into the text field after pack.
	 */
	String		strValue = null;//previous set value

	public DlgAddInt(JFrame parent, String str, int nMin, int nMax, DefaultListModel dnipListM) {
		super(parent, true);
		pFrame = parent;

		strTitle = str;
		dListM = dnipListM;
		initUI();

		// Set after initUI because editInt is created there.
		editInt.setRange(nMin, nMax);
	}

	/**
	 * Sets no range and no pre-filled value.
	 */
	public DlgAddInt(JFrame parent, String str) {
		super(parent, true);
		pFrame = parent;

		strTitle = str;
		initUI();
	}

	public DlgAddInt(JFrame parent, String str, long lMin, long lMax, String value) {
		super(parent, true);
		pFrame = parent;

		strTitle = str;
		strValue = value;
		initUI();

		editInt.setRange(lMin, lMax);
	}

	public DlgAddInt(JFrame parent, String str, int nMin, int nMax, String value) {
		super(parent, true);
		pFrame = parent;

		strTitle = str;
		strValue = value;
		initUI();

		editInt.setRange(nMin, nMax);
	}

	protected void initUI() {
		GridBagLayout gridbag = new GridBagLayout();
		contentPane.setLayout(gridbag);

		DnipPanel panel1 = new DnipPanel();

		panel1.setLayout(gridbag);

		DnipLabel label1 = new DnipLabel(strTitle);
		editInt = new IntTextField(27);
		okButton = new DnipButton(DNIPResources.getDnipString("L13"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
		// TextField
		DNIPUtility.constrain(contentPane, label1, 0, 0,
			1, 1, 0, 10, 0, 10);
		DNIPUtility.constrain(contentPane, editInt, 0, 1,
			1, 1, 2, 18, 1.0, 0, 0, 10, 0, 10);
		DNIPUtility.constrain(panel1, okButton, 0, 0,
			1, 1, 0, 0, 0, 10);
		DNIPUtility.constrain(panel1, cancelButton, 1, 0,
			1, 1, 0, 0, 0, 0);
		DNIPUtility.constrain(contentPane, panel1, 0, 2,
			1, 1, 0, 10, 1.0, 1.0, 10, 5, 10, 5);

		// give both buttons the same size
		Dimension okD = okButton.getPreferredSize();
		Dimension cancelD = cancelButton.getPreferredSize();
		Dimension preferredD = new Dimension(Math.max(okD.width,cancelD.width),
												Math.max(okD.height,cancelD.height));
		okButton.setPreferredSize(preferredD);
		cancelButton.setPreferredSize(preferredD);

		// Create listeners
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				strData = null;
				dispose();
			}
		});

		setTitle(strTitle);

		pack();
		if (strValue != null)
			editInt.setText(strValue);
		// Runs after pack, so the dialog already has its final size when it is centred.
		DNIPUtility.centerScreen(pFrame, this);
	}

	public String getString() {
		return strData;
	}

	void okButton_Clicked() {
		// The option code is the leading integer of the title: "121 Routes" gives 121, while
		// "Option 3" gives 0 because its first token is not an integer.
		Scanner s = new Scanner(strTitle);
		int optionCode = 0; //initialize to zero in case of error
		if (s.hasNextInt()) {
			optionCode = s.nextInt();
		}
		strData = editInt.getText();

		// A nonzero result means the text was rejected, and the dialog stays open for correction.
		int ret = DHCPSubnetUtil.validateIntTextField(editInt, strData);
		if (ret != 0)
			return;
		
		// Empty input becomes null only after validation, so an empty field still has to pass
		// validateIntTextField.
		if (strData.length() == 0)
            strData = null;
		
		if (dListM != null && optionCode != 121) {//option 121 can have multiple entries with the same option code
			// On a duplicate, the error box is shown, focus goes back to the field and the dialog
			// stays open, while strData still holds the rejected text.
			if (AdvancedOptions.isDuplicatedItem(dListM, strData)) {
				DNIPMessageBox errMsg = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("MNEW_ATTRIB27"), 
						DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("MNEW_ATTRIB32"));
				errMsg.show();
				editInt.requestFocus();
				return;
			}
		}
		
		dispose();
	}

	void cancelButton_Clicked(){
		strData = null;
		dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if(source == okButton)
			okButton_Clicked();
		else if(source == cancelButton)
			cancelButton_Clicked();
	}
}
