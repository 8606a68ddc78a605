package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

public class DlgAddString extends DNIPDialog {
	protected 		JFrame 			pFrame;

	String			strTitle = null;
	DnipTextField	editText;
	DnipButton		okButton, cancelButton;

	/**
	 * Result read through getString after the dialog closes.
	 */
	String			strData;

	/**
	 * Asks for one line of free text. OK returns the text, or null when it is empty, and Cancel
	 * returns null. Closing the window disposes the dialog without touching strData, so it stays
	 * null unless OK ran.
	 */
	public DlgAddString(JFrame parent, String str) {
		super(parent, true);
		pFrame = parent;

		// Must be set before initUI, which uses it for both the label and the window title.
		strTitle = str;
		initUI();
	}

	protected void initUI() {
		GridBagLayout gridbag = new GridBagLayout();
		contentPane.setLayout(gridbag);

		DnipPanel panel1 = new DnipPanel();

		panel1.setLayout(gridbag);

		DnipLabel label1 = new DnipLabel(strTitle);
		editText = new DnipTextField(27);
		okButton = new DnipButton(DNIPResources.getDnipString("L13"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
		// TextField
		DNIPUtility.constrain(contentPane, label1, 0, 0,
			2, 1, 10, 10, 0, 10);
		DNIPUtility.constrain(contentPane, editText, 0, 1,
			2, 1, 2, 10, 1.0, 0, 0, 10, 20, 10);
		DNIPUtility.constrain(panel1, okButton, 0, 0,
			1, 1, 0, 0, 0, 10);
		DNIPUtility.constrain(panel1, cancelButton, 1, 0,
			1, 1, 0, 0, 0, 0);
		DNIPUtility.constrain(contentPane, panel1, 0, 2,
			1, 1, 0, 10, 1.0, 1.0, 5, 5, 10, 5);

		// give both buttons the same size
		Dimension okD = okButton.getPreferredSize();
		Dimension cancelD = cancelButton.getPreferredSize();
		// Both buttons get the larger of the two preferred widths and heights.
		Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width),
												Math.max(okD.height, cancelD.height));
		okButton.setPreferredSize(preferredD);
		cancelButton.setPreferredSize(preferredD);

		// Create listeners
		okButton.addActionListener(new AbstractAction () {
			@Override
			public void actionPerformed(ActionEvent e) {
				okButton_Clicked();
			}
		});
		cancelButton.addActionListener(new AbstractAction () {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancelButton_Clicked();
			}
		});
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

		setTitle(strTitle);

		pack();
	}

	public String getString() {
		return strData;
	}

	void okButton_Clicked() {
		strData = editText.getText();
		// Empty text is stored as null, so callers only need to test for null.
		if (strData.length() == 0)
			strData = null;

		dispose();
	}

	void cancelButton_Clicked(){
		strData = null;
		dispose();
	}

	/**
	 * Routes by event source to the same handlers that the anonymous button listeners call.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if(source == okButton)
			okButton_Clicked();
		else if(source == cancelButton)
			cancelButton_Clicked();
	}
}
