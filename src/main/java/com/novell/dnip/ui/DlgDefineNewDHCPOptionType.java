/*
 * Shows a dialog where the user picks a free option code from 1 to 254, chooses a value syntax and
 * enters a name, then records the choice in the caller's optionTypeList and optionList arrays. The
 * constructor builds the layout, loads syntaxes and codes after pack, and calls
 * processOptionCodeChange to set the fields for the first code. Item events and name edits keep
 * the OK button and the default button in step with whether a name is present. processOkButton
 * writes the result at the chosen code and hides the dialog, after which callers read isOkClicked
 * and the getters.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DHCPOptionPreference;
import com.novell.dnip.util.DNIPDialog;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DlgDefineNewDHCPOptionType extends DNIPDialog implements ActionListener, ItemListener
{
	protected DnipButton okButton;
	protected DnipButton cancelButton;
	protected DnipChoice optionCode;
	protected DnipTextField optionName;
	protected DnipChoice optionType;
	/**
	 * optionTypeCount equals maxCount only while the extra code-63 syntax entry is in optionType;
	 * maxCount is fixed at one more than the loaded count.
	 */
	protected int optionTypeCount = 0;
	protected int maxCount = 0;

	/**
	 * processOkButton records values only when an edit or selection change has set this.
	 */
	protected boolean isModified = false;
	protected boolean okClicked = false;

	protected String strDesc = null;
	protected String strCode = null;
	protected String strSyntax = null;
	protected String str63Syntax = DNIPResources.getDnipString("DHCPNOVLFMT");

	/**
	 * Caller-owned arrays indexed by option code, so they need at least 255 entries;
	 * processOkButton updates them in place.
	 */
	protected DHCPOptionPreference optionList[] = null;
	protected int[] optionTypeList = null;

	public DlgDefineNewDHCPOptionType(JFrame parent, DHCPOptionPreference[] optList, int[] optTypeList)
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

		// Types must be loaded before processOptionCodeChange, which selects a syntax in
		// optionType and compares against maxCount.
		initOptionTypes();
		displayAvailableOptionCode(optionList, optionTypeList); 
		processOptionCodeChange(); 
	
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		// Closing the window disposes it with okClicked still false, as with Cancel.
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
					// Any nonempty name, even spaces, enables OK; processOkButton does not check
					// the name further.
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
	 * Lists codes 1 to 254 whose type entry is 0, or is 2 with no preference yet. For example,
	 * optionTypeList[5] of 0 lists "5", optionTypeList[200] of 2 with a preference is skipped, and
	 * entries of 1 are never listed.
	 */
	protected void displayAvailableOptionCode(DHCPOptionPreference[] optionList, int[] optionTypeList)
	{
		for (int i = 1; i < 255; i++) 
		{
			if ( optionTypeList[i] == 0 )
				optionCode.addItem("" + i);
			else if ( (optionTypeList[i] == 2) && (optionList[i] == null) )
				optionCode.addItem("" + i);
		}
	}


	protected void initOptionTypes()
	{
		optionType.addItem(DNIPResources.getDnipString("L312"));
		optionType.addItem(DNIPResources.getDnipString("DHCPUI1"));
		optionType.addItem(DNIPResources.getDnipString("DHCPLUI1"));
		optionType.addItem(DNIPResources.getDnipString("DHCPUI2"));
		optionType.addItem(DNIPResources.getDnipString("DHCPLUI2"));
		optionType.addItem(DNIPResources.getDnipString("DHCPUI4"));
		optionType.addItem(DNIPResources.getDnipString("DHCPLUI4"));
		optionType.addItem(DNIPResources.getDnipString("DHCPI1"));
		optionType.addItem(DNIPResources.getDnipString("DHCPLI1"));
		optionType.addItem(DNIPResources.getDnipString("DHCPI2"));
		optionType.addItem(DNIPResources.getDnipString("DHCPLI2"));
		optionType.addItem(DNIPResources.getDnipString("DHCPI4"));
		optionType.addItem(DNIPResources.getDnipString("DHCPLI4"));
		optionType.addItem(DNIPResources.getDnipString("L145"));
		optionType.addItem(DNIPResources.getDnipString("L317"));
		optionType.addItem(DNIPResources.getDnipString("L318"));
		// maxCount is one above the loaded count, leaving room for exactly one extra entry.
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
		if ( isModified )
		{
			// The name is stored untrimmed and without validation.
			strDesc = optionName.getText();
			strCode = (String) optionCode.getSelectedItem();
			strSyntax = (String) optionType.getSelectedItem();
			
			// Codes up to 88 get only type entry 1 and keep their existing preference; codes 89 to
			// 127 get type 1 with a new preference; 128 and above, such as 150, get type 2 with a
			// new preference.
			int code = Integer.parseInt(strCode);
			if (code <= 88)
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
	 * A type-0 code up to 88 shows its stored syntax and description locked, with OK enabled. Any
	 * other listed code gets a blank editable name, the syntax string for value 3, and OK disabled
	 * until a name is typed; for example 10 is locked and 100 is editable.
	 */
	protected void processOptionCodeChange()
	{		
		String strCode = (String) optionCode.getSelectedItem();
		int code = Integer.parseInt(strCode);
		
		if ( (optionTypeList[code] == 0) && (code <= 88) )
		{
			optionType.setSelectedItem(DHCPOptionUtil.toSyntaxString(optionList[code].getOptionSyntax()));
			optionType.setEnabled(false);
			optionName.setText(optionList[code].getOptionDescription());
			optionName.setEditable(false);
			okButton.setEnabled(true);
			getRootPane().setDefaultButton(okButton);
			isModified = true;
		}
		else if ( (optionTypeList[code] == 0) || (optionTypeList[code] == 2) )
		{
			optionType.setSelectedItem(DHCPOptionUtil.toSyntaxString(3));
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
			// Selecting 63 adds the extra syntax entry and selects it only while the count is
			// below maxCount, so repeated selections do not add it twice.
			if ( optionTypeCount < maxCount)
			{
				optionType.addItem(str63Syntax);
				optionType.setSelectedItem(str63Syntax);
				optionTypeCount++;
			}
		}
		else
		{
			// Selecting any code other than 63 removes the extra entry if present, so the count
			// goes back to the loaded count.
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
     * Only code changes reset the fields; every item event then recomputes OK from the name, so
     * changing syntax with a blank name keeps OK disabled.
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
