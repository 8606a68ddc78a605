/*
 * Modal chooser that lists the object types that can be created under the current tree node and
 * then opens the matching creation dialog. The constructor reads the selected node's type and
 * fills the list for it. It preselects one entry and copies it into a read-only text field, which
 * a selection listener keeps in step. OK or a double-click hides the chooser and maps the node
 * type and list index to a creation dialog. It shows that dialog centered, then disposes itself.
 * The order in which the constructor adds entries must match the index cases in okButton_Clicked.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* Dialog to create a DHCP object.  
*/
public class DlgCreateNewDHCPObject extends DNIPDialog
{
    JFrame	    parent;
    DnipList	    objList;
    DnipTextField    selectedObj;
    DnipButton	    okButton;
    DnipButton	    cancelButton;
    DnipButton	    helpButton;
    /**
     * Stored by the constructor so okButton_Clicked switches on the same type that built the list.
     */
    int		    curNodeType;

    /**
     * Delegates to the other constructor and then replaces the title it set.
     */
    public DlgCreateNewDHCPObject(JFrame p, String title)
    {
	this(p);
	setTitle(title);
    }

    public DlgCreateNewDHCPObject(JFrame p)
    {
	super(p, true);

	parent = p;

	GridBagLayout gridbag = new GridBagLayout();
	contentPane.setLayout(gridbag);

	DnipPanel panel1 = new DnipPanel();
	DnipPanel panel2 = new DnipPanel();
	panel1.setLayout(gridbag);
	panel2.setLayout(gridbag);
    
	DnipLabel label1 = new DnipLabel(DNIPResources.getDnipString("L84"));
	selectedObj = new DnipTextField(22);
	selectedObj.setEditable(false);
	DNIPUtility.constrain(panel1, label1, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
		      GridBagConstraints.NORTHWEST, 1, 5, 5, 0, 0, 0);

	NodeObject node = DNIPDoc.currentTab.curNode.getUserData();
	curNodeType = node.getType();

	Vector v = new Vector();
    // Index of the entry selected at start: 1 by default, 2 for a subnet node. For a network node
    // that selects entry 1, which okButton_Clicked opens as DlgCreateSubnet. For a subnet node it
    // selects entry 2, which opens DlgCreateIPAddress.
    int itemSelected = 1;   
	switch (curNodeType)
	{
	// Entries 0, 1 and 2 correspond to the server, subnet and pool cases in okButton_Clicked.
	case DNIPDoc.NETWORK:
        v.addElement(DNIPResources.getDnipString("L176"));
		v.addElement(DNIPResources.getDnipString("L164"));
		v.addElement(DNIPResources.getDnipString("L175"));
		break;
	// Subnet nodes get five entries, 0 to 4, in the order the subnet case in okButton_Clicked
	// expects.
	case DNIPDoc.SUBNET:
        v.addElement(DNIPResources.getDnipString("L166"));
        v.addElement(DNIPResources.getDnipString("L176"));
        v.addElement(DNIPResources.getDnipString("L145"));
		v.addElement(DNIPResources.getDnipString("L164"));
		v.addElement(DNIPResources.getDnipString("L175"));
        itemSelected = 2;
		break;
	case DNIPDoc.POOL:
	case DNIPDoc.RANGE:
	case DNIPDoc.IPADDRESS:
	case DNIPDoc.DHCPSERVER:
	case DNIPDoc.DHCPINACTIVESERVER:
	case DNIPDoc.DHCPSUSPENDSERVER:
		v.addElement(DNIPResources.getDnipString("L176"));
		v.addElement(DNIPResources.getDnipString("L164"));
		v.addElement(DNIPResources.getDnipString("L175"));
		break;
	}
	objList = new DnipList(v);
    objList.setSelectedIndex(itemSelected);
    selectedObj.setText((String)v.elementAt(itemSelected));

	// The row numbers put the label at row 0, the read-only field at row 1 and the list below them
	// at row 2.
	DNIPUtility.constrain(panel1, objList, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
		      GridBagConstraints.NORTHWEST, 1, 5, 7, 0, 0, 0);
	DNIPUtility.constrain(panel1, selectedObj, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
		      GridBagConstraints.NORTHWEST, 1 , 5, 0, 0, 0, 0);

	okButton = new DnipButton(DNIPResources.getDnipString("L13"));
	cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
	helpButton = new DnipButton(DNIPResources.getDnipString("L14"));
	DNIPUtility.constrain(panel2, okButton, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL,
		      GridBagConstraints.NORTHWEST, 1, 0, 0, 10, 0, 10);
	DNIPUtility.constrain(panel2, cancelButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
		      GridBagConstraints.NORTHWEST, 1, 0, 5, 10, 0, 10);
	DNIPUtility.constrain(panel2, helpButton, 0, 2, 2, 1, GridBagConstraints.HORIZONTAL,
		      GridBagConstraints.NORTHWEST, 1, 0, 15, 10, 0, 10);

	DNIPUtility.constrain(contentPane, panel1, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
		      GridBagConstraints.NORTHWEST, 1, 0, 0, 10, 5, 0);
	DNIPUtility.constrain(contentPane, panel2, 1, 0, 1, 1, GridBagConstraints.BOTH,
		      GridBagConstraints.CENTER, 1, 1, 10, 5, 5, 10);

	setTitle(DNIPResources.getDnipString("C12"));
    setResizable(false);

	setupListeners();
	pack();
	objList.requestFocus();
    }

    void setupListeners()
    {
	// Keeps the read-only field showing the current list selection.
	objList.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e) {
		selectedObj.setText((String)objList.getSelectedValue());
	    }
	});

	MouseListener mouseListener = new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		// A double-click on the list acts the same as pressing OK.
		if (e.getClickCount() == 2) {
		    okButton_Clicked();
		}
	    }
	};
	objList.addMouseListener(mouseListener);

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

    helpButton.addActionListener(new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		    showHelp("DNIPHelpCreateDHCP.html");
	    }
	});

	// The close box does the same as cancel.
	addWindowListener(
		new java.awt.event.WindowAdapter() {
		    public void windowClosing(WindowEvent event) {
			cancelButton_Clicked();
		    }
		}
	);
    }

    /**
     * Only entries that exist for the node type have a case; an index that matches no case leaves
     * dlg null and the chooser just closes.
     */
    void okButton_Clicked()
    {
	int selObj = 0;
	selObj = objList.getSelectedIndex();

	Dialog		dlg = null;
	// The chooser is hidden before the creation dialog is built, so it is not visible behind it.
	setVisible(false);
	switch (curNodeType)
	{
	case DNIPDoc.NETWORK:
	switch (selObj)
	{
	case 0:
		dlg = new DlgCreateDHCPServer(parent);
		break;
	case 1:
		dlg = new DlgCreateSubnet(parent);
		break;
	case 2:
		dlg = new DlgCreateSubnetPool(parent);
		break;
	}
	break;
	case DNIPDoc.SUBNET:
	switch (selObj)
	{
	case 0:
		dlg = new DlgCreateAddressRange(parent);
		break;
	case 1:
		dlg = new DlgCreateDHCPServer(parent);
		break;
    case 2:
        dlg = new DlgCreateIPAddress(parent);
        break;
	case 3:
		dlg = new DlgCreateSubnet(parent);
		break;
	case 4:
		dlg = new DlgCreateSubnetPool(parent);
		break;
	}
	break;
	case DNIPDoc.POOL:
	case DNIPDoc.RANGE:
	case DNIPDoc.IPADDRESS:
	case DNIPDoc.DHCPSERVER:
	case DNIPDoc.DHCPINACTIVESERVER:
	case DNIPDoc.DHCPSUSPENDSERVER:
	switch (selObj)
	{
	case 0:
		dlg = new DlgCreateDHCPServer(parent);
		break;
	case 1:
		dlg = new DlgCreateSubnet(parent);
		break;
	case 2:
		dlg = new DlgCreateSubnetPool(parent);
		break;
	}
	break;
	}

    if (dlg != null)
    {
        // The creation dialog is centered on the main frame, not on this chooser.
        DNIPUtility.centerScreen(DNIPDoc.mainFrame, dlg);
	    dlg.show();
	    killHelpWindow();
    }
	// Disposed whether or not a creation dialog was opened.
	dispose();
    }

    void cancelButton_Clicked()
    {   
	killHelpWindow();
	dispose();
    }
}
