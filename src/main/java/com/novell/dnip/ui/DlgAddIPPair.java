package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.IPv4TextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

public class DlgAddIPPair extends DNIPDialog implements ActionListener {
	protected 		JFrame 				pFrame;

	String			strTitle = null;
	IPv4TextField	IPAddress1, IPAddress2;
	DnipButton		okButton, cancelButton;

	String			strAddress1 = null;
	String			strAddress2 = null;

	public DlgAddIPPair(JFrame parent, String strDesc) {
		super(parent, true);
		pFrame = parent;

		// Must be set before initUI, which passes strTitle to setTitle.
		strTitle = strDesc;
		initUI();
	}

	protected void initUI() {
		GridBagLayout gridbag = new GridBagLayout();
		contentPane.setLayout(gridbag);

		DnipPanel panel1 = new DnipPanel();
		DnipPanel panel2 = new DnipPanel();

		panel1.setLayout(gridbag);

		DnipLabel label1 = new DnipLabel(DNIPResources.getDnipString("L130"));
		IPAddress1 = new IPv4TextField();
		IPAddress2 = new IPv4TextField();

		okButton = new DnipButton(DNIPResources.getDnipString("L13"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));

		// Counts rows in panel1: the label takes row 0 and the fields rows 1 and 2, leaving yIndex
		// at 3, which then places the button panel below panel1.
		int yIndex = 0;
		DNIPUtility.constrain(panel1, label1, 0, yIndex++,
			2, 1, 10, 10, 0, 10);
		// IPAddress
		DNIPUtility.constrain(panel1, IPAddress1, 0, yIndex++,
			2, 1, 2, 10, 1.0, 0, 0, 10, 10, 10);
		// IPAddress
		DNIPUtility.constrain(panel1, IPAddress2, 0, yIndex++,
			2, 1, 2, 10, 1.0, 0, 0, 10, 20, 10);

		panel2.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));

		panel2.add(okButton);
		panel2.add(cancelButton);

		DNIPUtility.constrain(contentPane, panel1, 0, 0,
			2, 1, 0, 10, 0, 0);
		DNIPUtility.constrain(contentPane, panel2, 0, yIndex,
			2, 1, 5, 5, 10, 5);

		// give both buttons the same size
		Dimension okD = okButton.getPreferredSize();
		Dimension cancelD = cancelButton.getPreferredSize();
		// Both buttons get the larger width and height, e.g. OK 60x25 and Cancel 80x25 both become
		// 80x25.
		Dimension preferredD = new Dimension(Math.max(okD.width,cancelD.width),
												Math.max(okD.height,cancelD.height));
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
				// Closing the window acts as Cancel, so getAddress returns null.
				cancelButton_Clicked();
			}
		});

		setTitle(strTitle);

		setResizable(false);
		// pack runs after the preferred sizes are set so the equalised button sizes count in the
		// dialog size.
		pack();
	}

	public String getAddress() {
		return strAddress1;
	}

	public String getMask() {
		return strAddress2;
	}

	/**
	 * A failed validation returns with the dialog still open, and strAddress1 keeps any value
	 * already read. The field text is read again after validation, so the value kept is whatever
	 * the field holds at that point.
	 */
	void okButton_Clicked() {
		int 	ret = 0;

		strAddress1 = IPAddress1.getText();
		if (strAddress1.equals("0.0.0.0"))
			strAddress1 = null;
		else {
			ret = DHCPSubnetUtil.validateAddress(IPAddress1, strAddress1);
			if (ret != 0)
				return;
			strAddress1 = IPAddress1.getText();
		}

		strAddress2 = IPAddress2.getText();
		if (strAddress2.equals("0.0.0.0"))
			strAddress2 = null;
		else {
			ret = DHCPSubnetUtil.validateAddress(IPAddress2, strAddress2);
			if (ret != 0)
				return;
			strAddress2 = IPAddress2.getText();
		}

		dispose();
	}

	/**
	 * Only strAddress1 is cleared; strAddress2 keeps whatever it last held.
	 */
	void cancelButton_Clicked(){
		strAddress1 = null;
		dispose();
	}

	public void focusLost(FocusEvent e) {
		Object source = e.getSource();
		if(source == IPAddress1) {
			strAddress1 = IPAddress1.getText();
			if (strAddress1.equals("0.0.0.0"))
				strAddress1 = null;
		} else if(source == IPAddress2) {
			strAddress2 = IPAddress2.getText();
			if (strAddress2.equals("0.0.0.0"))
				strAddress2 = null;
		}
	}

	public void focusGained(FocusEvent e) {}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if(source == okButton)
			okButton_Clicked();
		else if(source == cancelButton)
			cancelButton_Clicked();
	}
}
