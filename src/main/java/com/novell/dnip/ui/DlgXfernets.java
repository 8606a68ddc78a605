package com.novell.dnip.ui;

import com.novell.dnip.util.AdvancedOptions;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.IPv4TextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

public class DlgXfernets extends DNIPDialog implements ActionListener
{
    protected JFrame pFrame;
    protected String strAdd = DNIPResources.getDnipString("CNEW_ATTRIB2");
    protected String strTitle = null;

    public String NetAddress = null;
    public String NetMask = null;

    /**
     * Stays false unless validation and the duplicate check both pass; NetAddress and NetMask can
     * hold rejected input, so this flag decides whether they are usable.
     */
    public boolean okClicked = false;

    DnipGroupBox panelDAType;
    DnipLabel labelNetAddress;
    DnipLabel labelXfrMask;
    DnipCheckboxGroup checkDAType;
    IPv4TextField editNetAddress;
    IPv4TextField editNetMask;

    DnipButton okButton;
    DnipButton cancelButton;
    DnipButton helpButton;

    public String xfrNet = null;
    /**
     * May be null, in which case the duplicate check is skipped and any valid pair is accepted.
     */
    DnipList dList = null;



    public DlgXfernets(JFrame parent, DnipList dnipList)
    {
	super(parent, true);

        pFrame = parent;
	strTitle = new String(strAdd);
	dList = dnipList;

	initUI();
    }

    protected void initUI()
    {
	GridBagLayout gridbag = new GridBagLayout();

	contentPane.setLayout(gridbag);

	panelDAType = new DnipGroupBox(DNIPResources.getDnipString("L32b"));
	panelDAType.setLayout(gridbag);

	checkDAType = new DnipCheckboxGroup();

        labelNetAddress = new DnipLabel(DNIPResources.getDnipString("L91"));
	labelXfrMask = new DnipLabel(DNIPResources.getDnipString("L92"));

        editNetAddress = new IPv4TextField();
        editNetMask = new IPv4TextField();

	okButton = new DnipButton(DNIPResources.getDnipString("L13"));
	cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
	helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

	int yIndex = 0;

	DNIPUtility.constrain(panelDAType, labelNetAddress, 1, yIndex, 1, 1,
					  10, 10, 10, 10);
        // The post-increment puts the address on row 0 and the mask on row 1, with labels in
        // column 1 and fields in column 2.
        DNIPUtility.constrain(panelDAType, editNetAddress, 2, yIndex++, 1, 1,
					  10, 10, 10, 10);
        DNIPUtility.constrain(panelDAType, labelXfrMask, 1, yIndex, 1, 1,
					  10, 10, 10, 10);
	DNIPUtility.constrain(panelDAType, editNetMask, 2, yIndex, 1, 1,
					  10, 10, 10, 10);
	yIndex = 0;

	// The group box takes rows 0 to 2 of the content pane, and the button panel goes below it at
	// row 3.
	DNIPUtility.constrain(contentPane, panelDAType, 0, yIndex, 4, 3, GridBagConstraints.BOTH,
					  GridBagConstraints.CENTER, 1.0, 1.0, 5, 10, 5, 10);

	yIndex = 3;

	DnipPanel panel = new DnipPanel();
	panel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));

	panel.add(okButton);
	panel.add(cancelButton);

	DNIPUtility.constrain(contentPane, panel, 0, yIndex, 0, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0, 1.0, 10, 10, 10, 10);

	Dimension okD = okButton.getPreferredSize();
	Dimension cancelD = cancelButton.getPreferredSize();
	Dimension preferredD = new Dimension( Math.max(okD.width,cancelD.width), Math.max(okD.height,cancelD.height) );
	okButton.setPreferredSize(preferredD);
	cancelButton.setPreferredSize(preferredD);

	setTitle(strTitle);
	setResizable( false );
	pack();

	okButton.addActionListener(this);
	cancelButton.addActionListener(this);
	helpButton.addActionListener(this);

	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    dispose();
		    DNIPDoc.getStatusBar().update("");}
	    });
    }

    protected void  okButton_Clicked()
    {
	NetAddress = editNetAddress.getText();

        if ( NetAddress.length() == 0 || NetAddress.equals("0.0.0.0"))
	{
		DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L2001")+": EDHCP123", "EDHCP123");
		b.show();
		editNetAddress.requestFocus();
		return;
 	}

	// The mask is read only after the address passes, so a rejected address leaves NetMask as it
	// was from any earlier attempt.
	NetMask = editNetMask.getText();

	if ( NetMask.length() == 0 || NetMask.equals("0.0.0.0"))
	{
		DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L2001")+": EDHCP125", "EDHCP125");
		b.show();
		editNetMask.requestFocus();
		return;
	}

	xfrNet = NetAddress + "&" + NetMask;

	if (this.dList != null)
	{
	    DefaultListModel dListM = (DefaultListModel)this.dList.getModel();
		// A match shows an error box and keeps the dialog open with focus back on the address
		// field.
		if (AdvancedOptions.isDuplicatedItem(dListM, xfrNet))
		{
		    DNIPMessageBox errMsg = new DNIPMessageBox(this.pFrame, DNIPResources.getDnipString("MNEW_ATTRIB27"), DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("MNEW_ATTRIB32"));
		    errMsg.show();

		    this.editNetAddress.requestFocus();

		    return;
		}
	}

	okClicked = true;

	// okClicked is already set when the dialog is disposed, so the caller sees it as soon as the
	// dialog closes.
	dispose();
	DNIPDoc.getStatusBar().update("");
    }


    protected void cancelButton_Clicked()
    {
        dispose();
	DNIPDoc.getStatusBar().update("");
    }
    /**
     * Only OK and Cancel are handled; events from any other source do nothing.
     */
    public void actionPerformed(ActionEvent e)
    {
	Object source = e.getSource();

	if (source == okButton)
	{
	    okButton_Clicked();
	}
	else if (source == cancelButton)
	{
	    cancelButton_Clicked();
	}
    }


}
