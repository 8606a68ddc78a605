package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipNumericSpinPanel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.IntTextField;
import com.novell.dnip.util.NDSNameTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

public class DlgCreateAddressRange
   extends DNIPDialog
{
	//------------------ Protected variables --------------------------------

	protected JFrame pFrame;
	protected AddressRange addressRange = new AddressRange();

	/**
	 * Holds the default-range choice from the last create attempt; getOpt returns it.
	 */
	protected boolean			optFlag = false;

   protected String			strTitle       = DNIPResources.getDnipString("C5");
   protected String			strStatusBar   = DNIPResources.getDnipString("MDHCP2");
	protected String			strError       = DNIPResources.getDnipString("L3030");

   protected Subnet         subnet = new Subnet();
	protected String			subnetDN;
   protected Integer        dbSubnetType = null;
   protected String         subnetServer = null;
   protected IPv4Address    dbSubnetStart = null;
   protected IPv4Address    dbSubnetMask = null;
   protected IPv4Address    dbSubnetEnd = null;

   /**
    * These stay -1 until the subnet has been read with both an address and a mask.
    */
   protected long           nSubnetStart = -1;
   protected long           nSubnetEnd = -1;
	protected long[]			lSubnetStart = new long[4];
	protected long[]			lSubnetEnd = new long[4];

	protected DnipLabel			staticName;
	protected NDSNameTextField	editName;
	protected DnipCheckbox		checkType;
	protected DnipLabel			staticStart;
	protected DnipLabel			staticEnd;
	protected DnipNumericSpinPanel	editStart[] = new DnipNumericSpinPanel[4];
	protected DnipNumericSpinPanel	editEnd[] = new DnipNumericSpinPanel[4];
	protected DnipCheckbox		checkOpt;			// option to set as default range
	protected DnipButton			createButton;
	protected DnipButton			cancelButton;
	protected DnipButton			helpButton;
	protected SummaryObject[]	sortedRangeList;
	protected int					rangeListSize;
   protected boolean				initFlag = false;

  /*------------------------------------------------------------------------
        * Constructor of this class
        * @param parent Parent frame
        *
        *------------------------------------------------------------------------*/
	public DlgCreateAddressRange(JFrame parent)
	{
		super(parent , true);
		pFrame = parent;

		// Update the mesage on the status bar
		(DNIPDoc.currentTab.statusBar).update(strStatusBar);
		// initDB writes into the spinners and the create button, so the widgets must exist first.
		initUI();
		initDB();
		this.setTitle(strTitle);
		this.setResizable(false);
		pack();
		// Listeners are attached last, so setting up the fields during initialisation fires no
		// checkbox handlers.
		setupListener();
	}

  /*------------------------------------------------------------------------
        * Constructor of this class
        * @param parent Parent frame
        * @param title The title of this dialog
        *
        *------------------------------------------------------------------------*/
	public DlgCreateAddressRange(JFrame parent, String title)
	{
		// The delegating constructor already shows the status text and the default title; only the
		// title is replaced here.
		this(parent);
		pFrame = parent;
		this.setTitle(title);
	}

	/*-------------------------------------------------------------------------
	* This method initializes the UI of this dialog
	*-------------------------------------------------------------------------*/
	protected void initUI()
	{
		GridBagLayout gridbag = new GridBagLayout();
		contentPane.setLayout(gridbag);
		DnipPanel panel1 = new DnipPanel();
		DnipPanel panel2 = new DnipPanel();
		panel1.setLayout(gridbag);
		panel2.setLayout(gridbag);

		// Create the left panel "panel1" which contains the valid db data
		// Name Label and Input
		staticName = new DnipLabel(DNIPResources.getDnipString("L110"));
		editName = new NDSNameTextField(20);
		checkType = new DnipCheckbox(DNIPResources.getDnipString("L111"));
		checkType.setEnabled(false);
		int yIndex = 0;
		DNIPUtility.constrain(
			panel1,
			staticName,
			0,
			yIndex++,
			10,
			1,
			5,
			0,
			0,
			0);

		DNIPUtility.constrain(
			panel1,
			editName,
			0,
			yIndex++,
			10,
			1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			0,
			0,
			0);

		// Labels for the start and end addresses
		staticStart = new DnipLabel(DNIPResources.getDnipString("L112"));
		staticEnd = new DnipLabel(DNIPResources.getDnipString("L113"));
		
		for (int i = 0; i < 4; i++)
		{
			editStart[i] = new DnipNumericSpinPanel(0, 255, 0, 1);
			editEnd[i] = new DnipNumericSpinPanel(0, 255, 0, 1);
		}
		
		// DHCP Server Address Range Start Address 
		//
		int xIndex = 0;
		DNIPUtility.constrain(
			panel1,
			staticStart,
			0,
			yIndex++,
			10,
			1,
			5,
			0,
			5,
			0);

		DNIPUtility.constrain(
			panel1,
			editStart[0],
			xIndex,
			yIndex,
			1,
			1,
			0,
			0,
			0,
			0);

		DNIPUtility.constrain(
			panel1,
			editStart[1],
			xIndex + 2,
			yIndex,
			1,
			1,
			0,
			10,
			0,
			0);

		DNIPUtility.constrain(
			panel1,
			editStart[2],
			xIndex + 4,
			yIndex,
			1,
			1,
			0,
			10,
			0,
			0);

		DNIPUtility.constrain(
			panel1,
			editStart[3],
			xIndex + 6,
			yIndex,
			1,
			1,
			0,
			10,
			0,
			0);


		// DHCP Server Address Range End Address 
		//
		DNIPUtility.constrain(
			panel1,
			staticEnd,
			0,
			++yIndex,
			10,
			1,
			5,
			0,
			5,
			0);

		DNIPUtility.constrain(
			panel1,
			editEnd[0],
			xIndex,
			++yIndex,
			1,
			1,
			0,
			0,
			0,
			0);

		DNIPUtility.constrain(
			panel1,
			editEnd[1],
			xIndex + 2,
			yIndex,
			1,
			1,
			0,
			10,
			0,
			0);

		DNIPUtility.constrain(
			panel1,
			editEnd[2],
			xIndex + 4,
			yIndex,
			1,
			1,
			0,
			10,
			0,
			0);

		DNIPUtility.constrain(
			panel1,
			editEnd[3],
			xIndex + 6,
			yIndex,
			1,
			1,
			0,
			10,
			0,
			0);
		
		checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));
		DNIPUtility.constrain(
			panel1,
			checkOpt,
			xIndex,
			++yIndex,
			10,
			1,
			10,
			0,
			0,
			0);

		DNIPUtility.constrain(
			contentPane,
			panel1,
			0,
			0,
			3,
			1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			10,
			0,
			10
		);

		// Create the right panel "panel2" which contains the types buttons
		createButton = new DnipButton(DNIPResources.getDnipString("L11"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
		helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

		DNIPUtility.constrain(
			panel2,
			createButton,
			0,
			0,
			1,
			1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			10,
			10,
			10,
			10
		);

		DNIPUtility.constrain(
			panel2,
			cancelButton,
			0,
			1,
			1,
			1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			10,
			10,
			10
		);
		DNIPUtility.constrain(
			panel2,
			helpButton,
			0,
			2,
			1,
			1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			10,
			10,
			10
		);
		DNIPUtility.constrain(
			contentPane,
			panel2,
			3,
			0,
			2,
			4,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHWEST,
			1.0,
			1.0,
			10,
			5,
			10,
			10
		);
	}
		
  /*------------------------------------------------------------------------
	* This method defines and impliments the listener,
	*
	*------------------------------------------------------------------------*/
	void setupListener()
	{
		checkType.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				switch (e.getStateChange())
				{
					case ItemEvent.SELECTED:
						checkTypeSelected();
						break;

					case ItemEvent.DESELECTED:
						checkTypeDeselected();
						break;

					default:
						break;
				}
			}
		});

		createButton.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				createButton_Clicked();
			}
		});

		cancelButton.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_Clicked();
			}
		});

		helpButton.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				helpButton_Clicked();
			}
		});

		this.addWindowListener(new WindowAdapter()
		{
			// Closing the window has the same effect as Cancel: the help window is closed and the
			// status bar is cleared.
			public void windowClosing(WindowEvent e)
			{
				cancelButton_Clicked();
			}

		});
	}

  /*------------------------------------------------------------------------
	*  Initialize the local DHCP server address list
	*
	*------------------------------------------------------------------------*/
	public void initDB()
	{
		// The current tree node's user data is assumed to be a DHCPNodeObject; any other type
		// makes the cast throw.
		DHCPNodeObject node = (DHCPNodeObject)(DNIPDoc.currentTab.curNode.getUserData());
      subnetDN = node.getDN();

		// A null list is treated as a subnet with no ranges.
		sortedRangeList = DHCPSummaryLinkListEntry.getAddrRangeSummaryArray(subnetDN);
		if (sortedRangeList != null)
		{
         rangeListSize = sortedRangeList.length;
      }
      else
      {
         rangeListSize = 0;
      }
      getSubnetInfo();
		findFirstFreeRange();
		
	}

   void getSubnetInfo()
   {
      long  nSubnetMask;

      try
      {
         subnet.read(DNIPDoc.context, subnetDN);
      }
      catch (DNIPDBAccessException dbae)
      {
			Toolkit.getDefaultToolkit().beep();
			// display the error message
			new DNIPDBAccessError(pFrame, dbae);
			// When the subnet cannot be read, the fields are locked and creation is disabled.
			// nSubnetStart and nSubnetEnd still hold -1 at this point.
			noAvailableRange();
         return;
      }
      dbSubnetType = subnet.getSubnetType();
      dbSubnetStart =(IPv4Address) subnet.getSubnetAddress();
      dbSubnetMask =(IPv4Address) subnet.getSubnetMask();
      if ( dbSubnetStart != null && dbSubnetMask != null )
      {
	      nSubnetStart = dbSubnetStart.getIP();
			nSubnetMask = dbSubnetMask.getIP();

			dbSubnetEnd = new IPv4Address(nSubnetStart | ~(nSubnetMask));
			nSubnetEnd = dbSubnetEnd.getIP();
			lSubnetStart = dbSubnetStart.getLongArray();
			lSubnetEnd = dbSubnetEnd.getLongArray();

			long[] lSubnetMask = dbSubnetMask.getLongArray();
			// An octet whose mask byte is 255 is fixed for every address in the subnet, so its
			// spinners are locked.
			for (int i = 0; i < 4; i++)
			{
				if (lSubnetMask[i] == 255)
				{
					editStart[i].setEnabled(false);
					editEnd[i].setEnabled(false);
				}
			}

      }
      else
      { // no subnet start address and/or subnet mask
         for (int i = 0; i < 4; i++)
         {
            lSubnetStart[i] = 0;
            lSubnetEnd[i] = 0;
         }
      }
		
   }

  /*------------------------------------------------------------------------
	*  Get the first available address range
	*
	*------------------------------------------------------------------------*/
	protected void findFirstFreeRange()
	{
		long nStart;
		long nRangeStart = 0;
		long nRangeEnd = nSubnetStart;
      SummaryAddressRange addrRange;

      if (rangeListSize == 0)
      { // start with a full address range as list is empty
         // With no ranges and no subnet bounds nothing can be offered, so creation is disabled.
         if (dbSubnetStart == null || dbSubnetEnd == null)
         { // Disable the create button IF no Default Type and no Subnet IP Range Available
            createButton.setEnabled(false);
            return;
         }
         /* Get a full address range as there are no existing ranges */
         initRangeAddress(nSubnetStart, nSubnetEnd);
         return;
      }
		nStart = nSubnetStart;
		int i;
		for (i = 0; i < rangeListSize; i++ )
		{
			addrRange = (SummaryAddressRange)(sortedRangeList[i]);
			if (!addrRange.getValidFlag())
			{ // skip invalid addresses
				continue;
			}
			// range address to be created can't include nSubnetStart address
			nRangeStart = ((IPv4Address)addrRange.getStartAddr()).getIP();
			nRangeEnd = ((IPv4Address)addrRange.getEndAddr()).getIP();
			// A range whose start and end both equal the subnet start marks a dynamic range. It
			// takes no addresses, so nStart is not advanced for it. Seeing it is the only way
			// subnetServer gets set.
			if (nRangeStart == nSubnetStart && nRangeEnd == nSubnetStart)
			{ // dynamic range with no start or end address
            if (rangeListSize > 1)
            { // disable ability to create dynamic range since there is already an existing static range
               checkType.setEnabled(false);
            }
            subnetServer = DHCPSubnetUtil.getSubnetDefaultServer(subnetDN, sortedRangeList, null, true);
			}
			else if (nRangeStart == nStart)
         { // start address same as next available start
				// A range that reaches the subnet end leaves no free address after it.
				if (nRangeEnd == nSubnetEnd)
            { // previous static ranges used up address range
               noAvailableRange();
               return;
            }
            // start address same as next available start and end address not equal to subnet end
				nStart = nRangeEnd + 1;
			}
			else if (nStart < nRangeStart)
         { // gap between start and current range start found
				initRangeAddress(nStart, nRangeStart-1);
            return;
			}
		}
		// no gaps found between ranges
		// check if there is range between last range address and subnet end
		if (i == rangeListSize && nRangeEnd < nSubnetEnd)
		{
			// If the end were advanced past the dynamic marker, the offered range would wrongly
			// skip the subnet start.
			if (nRangeEnd != nSubnetStart)
				nStart = nRangeEnd + 1;
			initRangeAddress(nStart, nSubnetEnd);
			return;
			
		}
		// previous ranges used up address range
		noAvailableRange();
		return;
	}

  /*------------------------------------------------------------------------
	*  Initialize the range start and end addresses
	*
	*------------------------------------------------------------------------*/
	protected void initRangeAddress(long nStart, long nEnd)
	{
		long[] lStart = new long[4];
		long[] lEnd = new long[4];

		lStart = IPv4Address.longToLongArray(nStart);
		lEnd = IPv4Address.longToLongArray(nEnd);
		for (int i = 0; i<4; i++)
		{
			editStart[i].setText("" + lStart[i]);
			editEnd[i].setText("" + lEnd[i]);
		}
		return;
	}

  /*------------------------------------------------------------------------
	*  Initialize the range start and end addresses to subnetStart and subnetEnd respectively
	*
	*------------------------------------------------------------------------*/
	protected void noAvailableRange()
	{
		initRangeAddress(nSubnetStart, nSubnetEnd);
		for (int i = 0; i < 4; i++)
		{
			editStart[i].setEditable(false);
			editEnd[i].setEditable(false);
			createButton.setEnabled(false);
		}
		return;
	}

  /*------------------------------------------------------------------------
	*  Get the check box status, return true if the "Set as Default"
	*  checkbox is checked.  Otherwise return false.
	*------------------------------------------------------------------------*/
	public boolean getOpt()
	{
		return optFlag;
	}

  /*------------------------------------------------------------------------
        * this is the handler for the create(OK) button click event
        *------------------------------------------------------------------------*/
	void createButton_Clicked()
	{
		String strStart[] = new String[4];
		String strEnd[] = new String[4];
		long[] laStart = new long[4];
		long[] laEnd = new long[4];
		IPv4Address dbStart;
		IPv4Address dbEnd;
		String strName = new String();

		// Validate the entered name
		strName = editName.getText();
      // The name must be 1 to 64 characters and pass the NDS name check, which runs before the
      // length limit.
      int i = strName.length();
		if (i == 0)
		{
			Toolkit.getDefaultToolkit().beep();
			// Creating the message box
			DNIPMessageBox b = new DNIPMessageBox(pFrame,
							strTitle + ": EDHCP113",
							"EDHCP113");
			b.setVisible(true);
			editName.requestFocus();
			return;
		}
		else if (DHCPSubnetUtil.validateNDSName(editName, strName) != 0)
       return;
		else if (i > 64)
		{
			Toolkit.getDefaultToolkit().beep();
			// Creating the message box
			DNIPMessageBox b = new DNIPMessageBox(pFrame,
							strTitle + ": EDHCP87",
							"EDHCP87");
			b.setVisible(true);
			editName.requestFocus();
			return;
		}
		for (i = 0; i < 4; i++)
		{
			strStart[i] = editStart[i].getText();
			strEnd[i] = editEnd[i].getText();
			// An empty octet field is taken as 0 before it is validated and parsed.
			if (strStart[i].length() == 0)
			{
				laStart[i] = 0;
				strStart[i] = new String("0");
			}

			if (DHCPSubnetUtil.validateIntTextField(editStart[i], strStart[i]) != 0)
         		 return;

			laStart[i] = Integer.parseInt(strStart[i]);
			if (strEnd[i].length() == 0)
			{
				laEnd[i] = 0;
				strEnd[i] = new String("0");
			}

			if (DHCPSubnetUtil.validateIntTextField(editEnd[i], strEnd[i]) != 0)
         		 return;

			laEnd[i] = Integer.parseInt(strEnd[i]);
		}

		for (i = 0; i < 4; i++)
		{
			if ((laEnd[i] <= laStart[i]))
			{
				// end value less than the start value
				if (laEnd[i] < laStart[i])
				{
					Toolkit.getDefaultToolkit().beep();
					// Creating the message box
					DNIPMessageBox b = new DNIPMessageBox(pFrame,
										strTitle + ": EDHCP84",
										"EDHCP84");
					b.show();
					return;
				}
				else
				{ // end value equals start value
					continue;
				}
			}
			break;
		}

		// convert start and end values to IPv4 addresses
		dbStart = new IPv4Address(laStart);
		dbEnd = new IPv4Address(laEnd);
		long nStart = dbStart.getIP();
		long nEnd = dbEnd.getIP();

		// The whole new range must lie inside the subnet; both bounds are inclusive.
		if (!(nStart >= nSubnetStart && nEnd <= nSubnetEnd))
		{ // error, range is not within the subnet Ip range
			Toolkit.getDefaultToolkit().beep();
         // Creating the message box
         DNIPMessageBox b = new DNIPMessageBox(pFrame,
                                             strTitle + ": EDHCP96", "EDHCP96");
         b.show();
			return; // error
		}
		SummaryAddressRange addrRange;
		long rangeStart;
		long rangeEnd;
		for (i = 0; i < rangeListSize; i++ )
		{
			addrRange = (SummaryAddressRange)(sortedRangeList[i]);
			if (!addrRange.getValidFlag())
			{ // skip invalid addresses
				continue;
			}
			// range address to be created can't include nSubnetStart address
			rangeStart = ((IPv4Address)addrRange.getStartAddr()).getIP();
			rangeEnd = ((IPv4Address)addrRange.getEndAddr()).getIP();
			// The dynamic marker sits on the subnet start without taking it, so it is left out of
			// the overlap test.
			if (rangeEnd == rangeStart && rangeEnd == nSubnetStart)
			{ // Ignore dynamic range with no start or end address
				continue;
			}
			if ((nStart >= rangeStart && nStart <= rangeEnd) ||
				 (nEnd >= rangeStart && nEnd <= rangeEnd) ||
				 (nStart <= rangeStart && nEnd >= rangeEnd))
        {
					// Pop up error dialog box due to overlapping ranges
					Toolkit.getDefaultToolkit().beep();
					// Creating the message box
					DNIPMessageBox b = new DNIPMessageBox(pFrame,
										strTitle + ": EDHCP95", "EDHCP95");
					b.setVisible(true);
					editStart[0].requestFocus();
					return; // error
        }
		}

		// Escape a leading '#' in the name
		if (strName.startsWith("#"))
			strName = "\\" + strName;
			addressRange.setCN("cn=" + strName);
			addressRange.setStartAddress(dbStart);
			addressRange.setEndAddress(dbEnd);
			int nType;

			// With no dynamic marker in the list the new range is created as type 255, and the
			// size limit and type checkbox are not applied.
			if (subnetServer == null)
			{
				// Dynamic range, DHCP type and standard range
				nType = 255;
            }
			else
			{
				if (nEnd - nStart > 65536 )
				{ // error, range is too large
					Toolkit.getDefaultToolkit().beep();
			      // Creating the message box
			      DNIPMessageBox b = new DNIPMessageBox(pFrame,
			                                          strTitle + ": EDHCP118", "EDHCP118");
			      b.show();
			      editEnd[1].requestFocus();
					return; // error
				}
				// non dynamic range
				if (checkType.isSelected())
				{
					// default static range
					nType = 4;
				}
				else
				{   
					// DHCP static standard range
					nType = 3;
					addressRange.setDHCPServerRef(subnetServer);
				}
				// Adding the first non-dynamic range to a subnet of type 0 retypes the subnet: 2
				// when the new range is the default static one, 1 otherwise.
				if (dbSubnetType.intValue() == 0)
				{ 
					Subnet newSubnet;
					// The clone carries the new type while subnet keeps the values as read, and
					// both are passed to update.
					newSubnet = (Subnet)subnet.clone();
					if (nType == 4)
					{ // static range that replaces subnet
						newSubnet.setSubnetType(
							new Integer(2));
					}
					else
					{ // subnet contains only ranges that overlapp subnet start
						// address
						newSubnet.setSubnetType(
							new Integer(1));
					}
					// A failed subnet update is only reported. The range is still created
					// afterwards.
					try
					{
						subnet.update(DNIPDoc.context,newSubnet);
					}
					catch(DNIPDBAccessException dbae)
					{
						Toolkit.getDefaultToolkit().beep();
						// display the error message
						new DNIPDBAccessError(pFrame, dbae);
					}
				}

			}

			addressRange.setRangeType(new Integer(nType));
			// The choice is stored before the create attempt, so getOpt reflects it even when the
			// create fails.
			optFlag = checkOpt.isSelected();
			try
			{
				// The dialog is disposed only after a successful create. On failure it stays open
				// so the user can retry.
				addressRange.create(DNIPDoc.context,subnetDN);
				// Update the subnet bit list
				UpdateTree.addNewAddressRangeToList(addressRange, optFlag);
				// Also kill this dialog
				killHelpWindow();
				dispose();
				(DNIPDoc.currentTab.statusBar).update("");
			}
			catch(DNIPDBAccessException dbae)
			{
				Toolkit.getDefaultToolkit().beep();
				// display the error message
				new DNIPDBAccessError(pFrame, dbae);
			}				
		return;
	}

  /*------------------------------------------------------------------------
        * this is the handler for the cancel button click event
        *------------------------------------------------------------------------*/
	void cancelButton_Clicked()
	{
		killHelpWindow();
		dispose();
		(DNIPDoc.currentTab.statusBar).update("");
		return;
	}

  /*------------------------------------------------------------------------
        * this is the handler for the help button click event
        *------------------------------------------------------------------------*/
	void helpButton_Clicked()
	{
		showHelp("DNIPHelpCreateAddressRange.html");
		return;
	}

  /*------------------------------------------------------------------------
        * this is the handler for the check box selected event
        *------------------------------------------------------------------------*/
	void checkTypeSelected()
	{
		for (int i = 0; i < 4; i++)
		{
			editStart[i].setText("" + lSubnetStart[i]);
			editEnd[i].setText("" + lSubnetEnd[i]);
			editStart[i].setEditable(false);
			editEnd[i].setEditable(false);
		}
	}

  /*------------------------------------------------------------------------
        * this is the handler for the check box deselected event
        *------------------------------------------------------------------------*/
	void checkTypeDeselected()
	{
        int i;

        for (i = 0; i < 4; i++)
        {
           	editStart[i].setEditable(true);
           	editEnd[i].setEditable(true);
        }
	}

  /*------------------------------------------------------------------------
   * this method set the IntTextField to the next larger value
   *------------------------------------------------------------------------*/
	protected void getNextAddress(IntTextField ivText)
	{

		// The text must parse as an int, or the constructor throws NumberFormatException.
		// Post-increment tests the old value, so 254 becomes 255 and 255 stays 255.
		int val = new Integer(ivText.getText()).intValue();
		if (val++ < 255 )
			ivText.setText("" + val);
		else
			ivText.setText("255");
		return;
	}

  /*------------------------------------------------------------------------
   *  This method set the IntTextField to the next smaller value
   *------------------------------------------------------------------------*/
	protected void getPreviousAddress(IntTextField ivText)
	{

		// Post-decrement tests the old value, so 1 becomes 0 and 0 stays 0.
		int val = (new Integer(ivText.getText())).intValue();
		if (val-- > 0 )
			ivText.setText("" + val);
		else
			ivText.setText("0");
		return;
	}

}
