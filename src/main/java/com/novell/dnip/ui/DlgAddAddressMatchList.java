/*
 * Collects one entry for an address match list through a dialog. The entry is either a literal
 * IPv4 address with an optional prefix length and optional negation, or one of six fixed keywords.
 * The two radio buttons decide which inputs are live through processType, which also runs once at
 * the end of initUI so the starting state matches the selection. On OK, okButton_Clicked builds
 * the entry in strAddress, validates it, checks it against the caller's list model and only then
 * closes. Cancel and window closing set strAddress to null before closing, and callers read the
 * result through getAddress.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.util.AdvancedOptions;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.IntTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;

public class DlgAddAddressMatchList extends DNIPDialog
{
	protected JFrame pFrame;
	protected String strTitle = null;

	DnipCheckbox excludeCB;
	IPv4TextField editAddress;
	DnipCheckboxGroup typeCBG;
	DnipRadioButton typeAddress;
	DnipRadioButton typeGeneric;
	DnipChoice genericOptionsCombo;
	DnipButton okButton;
	DnipButton cancelButton;
	/**
	 * Prefix-length field limited to 0 through 32 by the constructor; when it is left empty, no
	 * prefix is appended to the address.
	 */
	IntTextField maskField = new IntTextField(3);

	/**
	 * Holds the dialog's result: the built entry after a successful OK, and null after cancel or
	 * before any choice is made.
	 */
	String strAddress;
	String strMaskField;

	/**
	 * Entries already in the caller's list; when this is null, the duplicate and restricted checks
	 * in okButton_Clicked are skipped.
	 */
	DefaultListModel dListM;

	public DlgAddAddressMatchList(JFrame parent,
								  String str, DefaultListModel dnipListM)
	{
		super(parent, true);
		maskField.setFlag(false);
		maskField.setRange(0, 32);

		strAddress = null;
		strMaskField = null;
		dListM = null;
		pFrame = parent;
		strTitle = str;
		dListM = dnipListM;
		initUI();
	}

	protected void initUI()
	{
		GridBagLayout gridbag = new GridBagLayout();
		contentPane.setLayout(gridbag);

		typeCBG = new DnipCheckboxGroup();
		typeAddress = new DnipRadioButton(DNIPResources.getDnipString("LNEW_ATTRIB19"), true);
		typeGeneric = new DnipRadioButton(DNIPResources.getDnipString("LNEW_ATTRIB24"), false);
		typeCBG.add(typeAddress);
		typeCBG.add(typeGeneric);

		excludeCB = new DnipCheckbox(DNIPResources.getDnipString("LNEW_ATTRIB25"), false);
		DnipLabel labelAddress = new DnipLabel(DNIPResources.getDnipString("L201"));
		editAddress = new IPv4TextField();
		DnipLabel labelMask = new DnipLabel(DNIPResources.getDnipString("LNEW_ATTRIB26"));
		okButton = new DnipButton(DNIPResources.getDnipString("L13"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));

		int row = 0;
		int column = 0;
		// Row 0 places the exclude checkbox over the address field and the mask label over the
		// mask field, which sit in columns 1 and 2 of row 1.
		DNIPUtility.constrain(contentPane, typeAddress, column, row, 1, 1, 10, 10, 0, 0);
		DNIPUtility.constrain(contentPane, excludeCB, ++column, row, 1, 1, 10, 10, 0, 0);
		DNIPUtility.constrain(contentPane, labelMask, ++column, row, 1, 1, 10, 10, 0, 0);

		column = 1;
		row = 1;
		DNIPUtility.constrain(contentPane, editAddress, column++, row, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0, 5, -20, 20, 10);
		DNIPUtility.constrain(contentPane, maskField, column, row, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0, 0, 5, 10, 20, 10);


		column = 0;
		row = 2;
		DNIPUtility.constrain(contentPane, typeGeneric, column++, row, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0, 5, 10, 20, 0);
		genericOptionsCombo = new DnipChoice();
		genericOptionsCombo.addItem("any");
		genericOptionsCombo.addItem("none");
		genericOptionsCombo.addItem("localhost");
		genericOptionsCombo.addItem("localnets");
		genericOptionsCombo.addItem("!localhost");
		genericOptionsCombo.addItem("!localnets");

		DNIPUtility.constrain(contentPane, genericOptionsCombo, column, row++, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST, 1.0, 0, 5, 10, 20, 0);

		DnipPanel panel1 = new DnipPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
		panel1.add(okButton);
		panel1.add(cancelButton);

		column = 0;
		DNIPUtility.constrain(contentPane, panel1, column, row, 2, 1,
			GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 1.0, 5, 10, 10, 10);

		// Both buttons get the larger width and the larger height of the two, so they render at
		// the same size.
		Dimension okD = okButton.getPreferredSize();
		Dimension cancelD = cancelButton.getPreferredSize();
		Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width),
											 Math.max(okD.height, cancelD.height));
		okButton.setPreferredSize(preferredD);
		cancelButton.setPreferredSize(preferredD);

		setTitle(strTitle);
		setResizable(false);
		pack();

		okButton.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_Clicked();
			}
		});

		cancelButton.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_Clicked();
			}
		});

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cancelButton_Clicked();
			}
		});

		typeAddress.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				processType();
			}
		});

		typeGeneric.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				processType();
			}
		});

		// Brings the enabled state in line with the address radio button, which starts out
		// selected.
		processType();

	}

	/**
	 * Enables the address, mask and exclude inputs only in address mode, and the keyword combo
	 * only in generic mode. It runs on every item change of either radio button, so both the
	 * select and the deselect events land here.
	 */
	private void processType()
	{
		if(typeAddress.isSelected())
		{
			excludeCB.setEnabled(true);
			maskField.setEditable(true);
			editAddress.setEditable(true);
			genericOptionsCombo.setEnabled(false);
		}
		else
		{
			excludeCB.setEnabled(false);
			maskField.setEditable(false);
			editAddress.setEditable(false);
			genericOptionsCombo.setEnabled(true);
		}
	}

	public String getAddress()
	{
		return strAddress;
	};

	void okButton_Clicked()
	{
		if(typeAddress.isSelected())
		{
			strAddress = editAddress.getText();
			// The all-zero address is rejected with its own message before the general address
			// validation runs.
			if(strAddress.equals("0.0.0.0"))
			{
				DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
					DNIPResources.getDnipString("L3030"),
					DNIPMessageBox.MB_ICON_ERROR,
					DNIPResources.getDnipString("ENEWATTR001"));
				errMsg.show();
				editAddress.requestFocus();
				return;
			}
			// A nonzero result means the address failed validation, so the method returns and the
			// dialog stays open.
			if(DHCPSubnetUtil.validateAddress(editAddress, strAddress) != 0)
			{
				return;
			}

			strAddress = editAddress.getText();
			if((strMaskField = maskField.getText().trim()) != null &&
				!strMaskField.equals(""))
			{
				if(DHCPSubnetUtil.validateIntTextField(maskField, strMaskField) != 0)
				{
					maskField.requestFocus();
					return;
				}
				if(!validateIPMask())
				{
					maskField.requestFocus();
					return;
				}
				strAddress = strAddress + "/" + strMaskField;
			}
			if(excludeCB.isSelected())
			{
				strAddress = "!" + strAddress;
			}
		}
		else
		{
			// In generic mode the entry is the keyword text itself, such as localnets or
			// !localhost.
			strAddress = (String)genericOptionsCombo.getSelectedItem();
		}

		// Duplicates are checked before restricted items. Either failure shows a message, returns
		// focus to the active input and leaves the dialog open, with strAddress still holding the
		// rejected entry.
		if(dListM != null)
		{
			if(AdvancedOptions.isDuplicatedItem(dListM, strAddress))
			{
				DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
					DNIPResources.getDnipString("MNEW_ATTRIB27"),
					DNIPMessageBox.MB_ICON_ERROR,
					DNIPResources.getDnipString("MNEW_ATTRIB32"));
				errMsg.show();
				if(typeAddress.isSelected())
				{
					editAddress.requestFocus();
				}
				else
				{
					genericOptionsCombo.requestFocus();
				}
				return;
			}
			else if(AdvancedOptions.isRestrictedItem(dListM, strAddress))
			{
				DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
					DNIPResources.getDnipString("MNEW_ATTRIB27"),
					DNIPMessageBox.MB_ICON_ERROR,
					DNIPResources.getDnipString("MNEW_ATTRIB44"));
				errMsg.show();
				if(typeAddress.isSelected())
				{
					editAddress.requestFocus();
				}
				else
				{
					genericOptionsCombo.requestFocus();
				}
				return;
			}
		}
		exitDialog();
	}

	void cancelButton_Clicked()
	{
		// Clearing the result lets callers tell a cancel apart from a chosen entry through
		// getAddress.
		strAddress = null;
		exitDialog();
	}

	private boolean validateIPMask()
	{
		IPv4Address ipVal = null;
		IPv4Address maskVal = null;
		int errMaskField = maskField.checkError(strMaskField);
		if(0 != errMaskField)
		{
			maskField.showErrorMessage(errMaskField);
		}
		// From here on, this local int hides the maskField component within this method.
		int maskField = Integer.parseInt(strMaskField);

		// The prefix is turned into a dotted mask, and the typed address is then tested against
		// it.
		maskVal = convertMaskLentoIP(maskField);
		ipVal = new IPv4Address(strAddress);
		if(!checkIPSubnetMaskRelation(ipVal, maskVal))
		{
			return false;
		}
		return true;
	}

	// Turns a prefix length (0-32) into a dotted subnet mask.
	private IPv4Address convertMaskLentoIP(int maskLength)
	{
		// Index n holds the octet value with its top n bits set; index 8 is never reached because
		// whole bytes are consumed by the loop below.
		int[] OctetValues = {0, 128, 192, 224, 240, 248, 252, 254};
		long[] IPArray = {0, 0, 0, 0};
		String addr = null;
		int counter = 0;
		// Each full 8 bits fills one octet with 255. For example, 20 yields 255.255 and leaves 4,
		// which maps to 240, giving 255.255.240.0. A length of 32 fills all four octets and skips
		// the partial step, and 0 gives 0.0.0.0.
		while (maskLength >= 8)
		{
			IPArray[counter++] = 255;
			maskLength -= 8;
		}

		if(counter < 4)
		{
			IPArray[counter++] = OctetValues[maskLength];
		}
		// Every octet after the partial one is zero.
		while(counter < 4)
		{
			IPArray[counter++] = 0;
		}
		return new IPv4Address(IPArray);
	}

	// The address must have no bits set outside the mask.
	private boolean checkIPSubnetMaskRelation(IPv4Address arrayIPAddress,
											   IPv4Address arraySubnetMask)
	{
		long[] mask = null;
		long[] IP = null;
		mask = arraySubnetMask.getLongArray();
		IP = arrayIPAddress.getLongArray();
		if((mask[0] & IP[0] ) != IP[0] || (mask[1] & IP[1]) != IP[1] ||
		   (mask[2] & IP[2]) != IP[2] || (mask[3] & IP[3]) != IP[3])
		{
			DNIPMessageBox errMsg = new DNIPMessageBox(DNIPDoc.mainFrame,
				DNIPResources.getDnipString("MNEW_ATTRIB27"),
				DNIPMessageBox.MB_ICON_ERROR,
				DNIPResources.getDnipString("ENEW_ATTRIB28"));
			errMsg.show();
			return false;
		}

		return true;
	}
}
