/*
 * Asks for a single IPv4 address and hands it back through getAddress, or null when the user
 * cancels or closes the window. initUI lays out a label, an IPv4TextField and OK/Cancel buttons
 * and wires them to okButton_Clicked and cancelButton_Clicked. OK refuses two fixed addresses and
 * runs DHCPSubnetUtil.validateAddress. When a list model was passed in, it also refuses an address
 * already in that model. Only after all of these checks pass does OK call exitDialog.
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
import com.novell.dnip.util.IPv4TextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;

/* dialog that asks for a single IP address */

public class DlgAddIPAddress extends DNIPDialog
{
	protected JFrame pFrame;
	protected String strTitle = null;
	
	/* constructor */
	public DlgAddIPAddress(JFrame parent, String title)
	{
		  super(parent,true);
		  this.pFrame = parent;
		  this.strTitle = title;
		  initUI();	
	}
	
	/* constructor */
	public DlgAddIPAddress(JFrame parent, String title, DefaultListModel dnipListM)
	{
		  super(parent,true);
		  this.pFrame = parent;
		  this.strTitle = title;
		  // Supplying the list model turns on the duplicate check in okButton_Clicked; the other
		  // constructor leaves dListM null.
		  this.dListM = dnipListM;
		  initUI();	
	}
	
	/* user interface of add ip address */

	protected void initUI()
	{
		 GridBagLayout gridbag = new GridBagLayout();
		 contentPane.setLayout(gridbag);
		 DnipLabel label1 = new DnipLabel(DNIPResources.getDnipString("L130"));
		 editAddress = new IPv4TextField();
		 okButton = new DnipButton(DNIPResources.getDnipString("L13"));
		 cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
	 
		 // The label goes in row 0, the field in row 1 and the button panel in row 2 of a single
		 // column.
		 DNIPUtility.constrain(contentPane, label1, 0, 0, 1, 1, 10, 40, 0, 0);
		 DNIPUtility.constrain(contentPane, editAddress, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 
				 1, 0,  5,40, 20,50);
		
		 DnipPanel panel1 = new DnipPanel();
		 panel1.setLayout(new FlowLayout(FlowLayout.CENTER,10,0));
		 panel1.add(okButton);
		 panel1.add(cancelButton);
		
		 DNIPUtility.constrain(contentPane, panel1, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,1,1,5,10,10,10);
		
		 Dimension okD = okButton.getPreferredSize();
		 Dimension cancelD = cancelButton.getPreferredSize();
		 // Both buttons take the larger width and the larger height of the pair.
		 Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width), Math.max(okD.height, cancelD.height));
		 okButton.setPreferredSize(preferredD);
		 cancelButton.setPreferredSize(preferredD);
		
		 setTitle(strTitle);
		 setResizable(false);
		 pack();

		 okButton.addActionListener(new AbstractAction()
		 {  public void actionPerformed(ActionEvent e)
			{
			 okButton_Clicked();
			}//actionPerformed
		});//okButton.addActionListener(new AbstractAction()...
	
		 cancelButton.addActionListener(new AbstractAction()
		 {  public void actionPerformed(ActionEvent e)
			{
			 cancelButton_Clicked();
		  	}//actionPerformed
		 });//cancelButton.addActionListener(new AbstractAction()...

		 // Closing the window follows the same path as Cancel, so getAddress then returns null.
		 addWindowListener( new WindowAdapter()
		 {  public void windowClosing(WindowEvent e)
			{ cancelButton_Clicked();
		   	}//windowClosing
		 }//WindowAdapter
		 );//addWindowListener( new WindowAdapter()...
	}/* initUI ends */
	
	/**
	 * Once the dialog has closed, this holds the accepted address, or null if it was cancelled or
	 * closed.
	 */
	public String getAddress()
	{
		return strAddress;
	}

	/* okButton Clicked */
	void okButton_Clicked()
	{
		 strAddress = editAddress.getText();
			// These two addresses are refused first with an error box; focus returns to the field
			// and the dialog stays open.
			if(strAddress.equals("0.0.0.0") || strAddress.equals("255.255.255.255"))
			{
			 DNIPMessageBox errMsg = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030"), DNIPMessageBox.MB_ICON_ERROR,DNIPResources.getDnipString("ENEWATTR001"));
			 errMsg.show();
			 editAddress.requestFocus();
			 return;
			}
		 int ret = DHCPSubnetUtil.validateAddress(editAddress, strAddress);
		 // A nonzero result from validateAddress keeps the dialog open, and nothing more is done
		 // here.
		 if ( ret!=0 ) return;
		 // The field is read again after validation, so the duplicate test and the returned value
		 // use its current text.
		 strAddress = editAddress.getText();
		 if(dListM != null)
		{
			// The duplicate test runs only when a list model was given; a match keeps the dialog
			// open.
			if(AdvancedOptions.isDuplicatedItem(dListM,strAddress))
			{
				DNIPMessageBox errMsg = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("MNEW_ATTRIB27"), DNIPMessageBox.MB_ICON_ERROR,DNIPResources.getDnipString("MNEW_ATTRIB32"));
				errMsg.show();
				editAddress.requestFocus();
				return;
			}
		 }
		 exitDialog();
	}
	
	/* cancelButton Clicked */
	void cancelButton_Clicked()
	{
		 strAddress = null;
	 	 exitDialog();
	}
	
	/* private fields */

	IPv4TextField editAddress;
	DnipButton okButton;
	DnipButton cancelButton;
	String strAddress;
	DefaultListModel dListM = null;
}/* DlgAddIPAddress ends */
