/*
 * Shows a dialog where the user picks a free option code from 98 to 254, chooses a value syntax
 * and enters a name, then records the choice in two arrays owned by the caller. The constructor
 * loads the syntax list, then the code list, then calls processOptionCodeChange so the fields
 * match the first listed code. After that, item events from either choice and edits to the name
 * keep the OK button and the default button in step with whether a name is present.
 * processOkButton checks the name, writes into optionTypeList and optionList at the chosen code,
 * and hides the dialog; callers then read isOkClicked and the three getters.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DHCPOptionPreference;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DlgDefineNewCustomOption extends DNIPDialog implements ActionListener, ItemListener
{
	protected DnipButton okButton;
	protected DnipButton cancelButton;
	protected DnipChoice optionCode;
	protected DnipTextField optionName;
	protected DnipChoice optionType;
	/**
	 * optionTypeCount follows the number of entries in optionType, and maxCount is set to one more
	 * than the loaded count, so the two are equal only while the extra code-63 syntax entry is
	 * present.
	 */
	protected int optionTypeCount = 0;
	protected int maxCount = 0;

	/**
	 * Set by every name edit, item change and code change; processOkButton records values only
	 * when this is true, and otherwise OK just hides the dialog.
	 */
	protected boolean isModified = false;
	protected boolean okClicked = false;

	protected String strDesc = null;
	protected String strCode = null;
	protected String strSyntax = null;
	/**
	 * The extra syntax entry is added and removed by matching this same string, so both calls must
	 * use this field.
	 */
	protected String str63Syntax = DNIPResources.getDnipString("DHCPNOVLFMT");

	/**
	 * Both arrays are the caller's, indexed directly by option code, so they need at least 255
	 * entries; processOkButton writes into them in place, which is how the result reaches the
	 * caller.
	 */
	protected DHCPOptionPreference optionList[] = null;
	protected int[] optionTypeList = null;

	public DlgDefineNewCustomOption(JFrame parent, DHCPOptionPreference[] optList, int[] optTypeList)
	{
		super(parent, DNIPResources.getDnipString("L306"), true);

		GridBagLayout gridbag = new GridBagLayout();
		contentPane.setLayout(gridbag);

		optionList = optList;
		optionTypeList = optTypeList;

		//top panel 
		// option code
		// option type
		// option name
		DnipPanel optPanel = new DnipPanel();
		optPanel.setLayout(gridbag);

		//this panel has buttons - ok and cancel
		DnipPanel panel2 = new DnipPanel();
		panel2.setLayout(gridbag);
 		
		optionCode = new DnipChoice();
		optionCode.addItemListener(this);

		optionName = new DnipTextField(27);

		optionType = new DnipChoice();
		// Types are loaded before this listener is attached and before processOptionCodeChange
		// runs, because that method depends on the maxCount set here.
		initOptionTypes();
		optionType.addItemListener(this);

		DNIPUtility.constrain(optPanel, new DnipLabel(DNIPResources.getDnipString("L307")), 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 15, 0, 0);
		DNIPUtility.constrain(optPanel, optionCode, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 10);
		DNIPUtility.constrain(optPanel, new DnipLabel(DNIPResources.getDnipString("L308")), 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 10, 15, 0, 0);
		DNIPUtility.constrain(optPanel, optionType, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 5, 0, 10);
		DNIPUtility.constrain(optPanel, new DnipLabel(DNIPResources.getDnipString("L309")), 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 10, 15, 0, 0);
		DNIPUtility.constrain(optPanel, optionName, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 5, 0, 10);

		
		okButton = new DnipButton(DNIPResources.getDnipString("L13"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));

		Dimension okD = okButton.getPreferredSize();
		Dimension cancelD = cancelButton.getPreferredSize();
		// Both buttons take the larger width and the larger height, so they come out the same
		// size.
		Dimension preferredD = new Dimension( Math.max( okD.width, cancelD.width ), 
                                        Math.max( okD.height, cancelD.height ) );
		okButton.setPreferredSize( preferredD );
		cancelButton.setPreferredSize( preferredD );



		DNIPUtility.constrain(panel2, okButton, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 10);
		DNIPUtility.constrain(panel2, cancelButton, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);

		DNIPUtility.constrain(contentPane, optPanel, 0, 0, 2, 3, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 1.0, 10, 10, 0, 5 );
		DNIPUtility.constrain(contentPane, panel2, 0, 3, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, 1.0, 1.0, 10, 10, 10, 10 );

		//set the Listeners and the dialog
		setResizable(false);
		pack();

		// Codes are filled in after pack, and processOptionCodeChange then sets syntax, name and
		// OK state for whichever code is selected first.
		displayAvailableOptionCode(optionList, optionTypeList); 
		processOptionCodeChange(); 
	
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		// Closing the window disposes it without setting okClicked, so the caller sees the same
		// result as Cancel.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) 
			{
				dispose();
			}
		});

		optionName.getDocument().addDocumentListener(
			new DocumentListener()
			{

				public void changedUpdate(DocumentEvent e)
				{
					textValueChanged(e);
				}
				public void insertUpdate(DocumentEvent e)
				{
					textValueChanged(e);
				}
				public void removeUpdate(DocumentEvent e)
				{
					textValueChanged(e);
				}
				void textValueChanged(DocumentEvent de)
				{
					// Only an empty string disables OK; a name of spaces keeps it enabled, and
					// processOkButton rejects that after trimming.
					if (optionName.getText().equals(""))
					{
						okButton.setEnabled(false);
						getRootPane().setDefaultButton(cancelButton);
					}
					else
					{	
						okButton.setEnabled(true);
						getRootPane().setDefaultButton(okButton);
					}
					isModified = true;
				}
			});		

    }


	/**
	 * Scans codes 98 to 254, skipping those LinuxDHCPOptionUtil reports as unsupported. A code is
	 * listed when its type entry is 0, or when it is 2 and has no preference object yet. For
	 * example, optionTypeList[130] of 2 with optionList[130] null lists "130", but with a
	 * preference present it is skipped; entries of 1 are never listed.
	 */
	protected void displayAvailableOptionCode(DHCPOptionPreference[] optionList, int[] optionTypeList)
	{
		for (int i = 98; i < 255; i++) 
		{
			if ( !LinuxDHCPOptionUtil.isOptionNotSupported(i) )
			{
				// codes 112-114 and 119 are never offered
				if ( (i >= 112) && (i <= 114) ) { continue;}
				if (i== 119 ) { continue;}

				if ( optionTypeList[i] == 0 )
					optionCode.addItem("" + i);
				else if ( (optionTypeList[i] == 2) && (optionList[i] == null) )
					optionCode.addItem("" + i);
			}
		}
	}


	protected void initOptionTypes()
	{
	        Vector<String> optionTypeVec = new Vector<String>();
		optionTypeVec.add(DNIPResources.getDnipString("L327"));
		optionTypeVec.add(DNIPResources.getDnipString("L327"));
		optionTypeVec.add(DNIPResources.getDnipString("DHCPUI1"));//unsigned int 1
		optionTypeVec.add(DNIPResources.getDnipString("DHCPLUI1"));//list of unsigned int 1
		optionTypeVec.add(DNIPResources.getDnipString("DHCPUI2"));//unsigned int 2	
		optionTypeVec.add(DNIPResources.getDnipString("DHCPLUI2"));//list of unsigned int 2
		optionTypeVec.add(DNIPResources.getDnipString("DHCPUI4"));//unsigned int 4
		optionTypeVec.add(DNIPResources.getDnipString("DHCPLUI4"));//list of unsigned int 4
		optionTypeVec.add(DNIPResources.getDnipString("DHCPI1"));//signed int 1
		optionTypeVec.add(DNIPResources.getDnipString("DHCPLI1"));//list of signed int 1
		optionTypeVec.add(DNIPResources.getDnipString("DHCPI2"));//signed int 2	
		optionTypeVec.add(DNIPResources.getDnipString("DHCPLI2"));//list of signed int 2
		optionTypeVec.add(DNIPResources.getDnipString("DHCPI4"));//signed int 4
		optionTypeVec.add(DNIPResources.getDnipString("DHCPLI4"));//list of signed int 4
		optionTypeVec.add(DNIPResources.getDnipString("L145"));
		optionTypeVec.add(DNIPResources.getDnipString("L317"));
		optionTypeVec.add(DNIPResources.getDnipString("L318"));
		
		//Add types to DNIPChoice and also find the largest string
		int index = 0;
		// index keeps the longest string seen so far, and the strict comparison keeps the earliest
		// among equal lengths: lengths 5, 9, 9 leave index at 1.
		for (int i=0 ; i < optionTypeVec.size(); i++)
		{
			optionType.addItem(optionTypeVec.elementAt(i));
			if (optionTypeVec.elementAt(index).length() < optionTypeVec.elementAt(i).length())
				index = i;
		}
		
		//Set the PrototypeDisplayValue to the longest string. This way the
		//combo is wide enough to compensate for the longest string. Else
		//the width of the combo box, by default, assumes the first item in
		//the combos item list.
		optionType.setPrototypeDisplayValue(optionTypeVec.elementAt(index));
		
		optionTypeCount = optionType.getItemCount();
		maxCount = optionTypeCount + 1;
	
	}

	public String getOptionCode()
	{
		return strCode;
	}

	public String getOptionType()
	{
		return strSyntax;
	}

	public String getOptionName()
	{
		return strDesc;
	}


	public boolean isOkClicked()
	{
		return okClicked;
	} 

	protected void processOkButton()
	{
		// Without any edit or selection change, OK records nothing and okClicked stays false.
		if ( isModified )
		{
			// Trimming first makes a name of spaces fail the empty check below.
			strDesc = optionName.getText().trim();
			strCode = (String) optionCode.getSelectedItem();
			strSyntax = (String) optionType.getSelectedItem();
			
			if ( ( strDesc == null ) || ( strDesc.length() == 0 ) )
			{
				Toolkit.getDefaultToolkit().beep();
		        DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame,"E0135","E0135");
		        mBox.show();
				optionName.requestFocus();
				return;
			}

			// A nonzero result rejects the name the same way as an empty one: a message is shown,
			// focus returns to the name, and the dialog stays open with okClicked false.
			int error = optionName.checkErrorString(strDesc);
					
			if(error != 0){
				Toolkit.getDefaultToolkit().beep();
		        DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame,"E0142","E0142");
		        mBox.show();
				optionName.requestFocus();
				return;
			}

			// Codes up to 119 other than 98, 100 and 101 (such as 105) only get type entry 1,
			// keeping the preference that processOptionCodeChange displayed from optionList. Codes
			// 98, 100, 101 and 120 to 127 get type 1 and a new preference; 128 and above, such as
			// 200, get type 2 and a new preference.
			int code = Integer.parseInt(strCode);
			if ( (code <= 119) && (code != 98) && (code != 100) && (code != 101) )
			{
				optionTypeList[code] = 1;
			}
			else
			{
				if (code < 128)
				{
					optionTypeList[code] = 1;
					optionList[code] = new DHCPOptionPreference(code, 
														DHCPOptionUtil.getSyntax(strSyntax),
														strDesc); 
				}
				else
				{
					// add option to preference list
					optionTypeList[code] = 2;
					optionList[code] = new DHCPOptionPreference(code, 
														DHCPOptionUtil.getSyntax(strSyntax),
														strDesc); 
				}
			}
			
			okClicked = true;
		}
        setVisible(false);
	}

	/**
	 * Every listed code meets one of the two tests below. A type-0 code up to 119 other than 98,
	 * 100 and 101 shows its stored syntax and description locked, with OK enabled. Any other
	 * listed code gets a blank editable name, the syntax string for value 2, and OK disabled until
	 * a name is typed; for example 105 is locked and 120 is editable.
	 */
	protected void processOptionCodeChange()
	{		
		String strCode = (String) optionCode.getSelectedItem();
		int code = Integer.parseInt(strCode);
		
		if ( (optionTypeList[code] == 0) && (code <= 119) && (code != 98) && (code != 100) && (code != 101) )
		{
			optionType.setSelectedItem(DHCPOptionUtil.toSyntaxString(optionList[code].getOptionSyntax()));
			optionType.setEnabled(false);
			optionName.setText(optionList[code].getOptionDescription());
			optionName.setEditable(false);
			okButton.setEnabled(true);
			getRootPane().setDefaultButton(okButton);
			isModified = true;
		}
		else if ( (optionTypeList[code] == 0) || ((optionTypeList[code] == 2) && (optionList[code] == null)) )
		{
			optionType.setSelectedItem(DHCPOptionUtil.toSyntaxString(2));
			optionType.setEnabled(true);
			optionName.setText("");
			optionName.setEditable(true);
			okButton.setEnabled(false);
			getRootPane().setDefaultButton(cancelButton);
			isModified = true;
		}


		// option 63 offers one extra syntax entry
		if ( code == 63 )
		{
			// A count below maxCount means the extra entry is absent, so it is added only once
			// however often 63 is selected.
			if ( optionTypeCount < maxCount)
			{
				optionType.addItem(str63Syntax);
				optionType.setSelectedItem(str63Syntax);
				optionTypeCount++;
			}
		}
		else
		{
			// Equal counts mean the extra entry is present, so selecting any other code removes it
			// and restores the loaded count.
			if ( optionTypeCount == maxCount )
			{
				optionType.removeItem(str63Syntax);
				optionTypeCount--;
			}
		}

	}

	protected void processCancelButton()
	{
        setVisible(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
        if ( source == okButton )
		{
			processOkButton();	
		}
		else if ( source == cancelButton )
		{
			processCancelButton();	
		}
	}

    /**
     * Both choices report here, but only a code change resets the fields. OK is then recomputed
     * from the name, so choosing a new syntax while the name is blank leaves OK disabled.
     */
    public void itemStateChanged(ItemEvent e)
    {
		Object source = e.getSource();
		if ( source == optionCode )
		{
			processOptionCodeChange();
		}
		isModified = true;
		if (optionName.getText().equals(""))
		{
			okButton.setEnabled(false);
			getRootPane().setDefaultButton(cancelButton);
		}
		else
		{	
			okButton.setEnabled(true);
			getRootPane().setDefaultButton(okButton);
		}

    }



}
