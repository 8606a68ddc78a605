/*
 * A modal dialog collects a subnet name, directory context, start address, mask, optional DHCP
 * server and an option flag, validates them, and writes a new subnet object and its children. The
 * constructor fills the server choice and a snapshot of existing subnets (initDB) before the
 * Create handler can run. createButton_Clicked checks the fields in a fixed order, then compares
 * the address block with each existing subnet. A block strictly inside another subnet gets a
 * placeholder range there (parentRange), which is deleted again if createDB fails. createDB writes
 * the subnet, a virtual range and two IP objects, deleting earlier objects when a later create
 * throws.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryDHCPServer;
import com.novell.dnip.dbaccess.SummaryIPAddress;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummarySubnet;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.NDSNameTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class DlgCreateSubnet extends DNIPDialog
{
	protected JFrame pFrame; 
	protected String strTitle = DNIPResources.getDnipString("C4");
  	protected String strStatusBar = DNIPResources.getDnipString("MDHCP1");
  	protected String strError = DNIPResources.getDnipString("L2001");
  	/**
  	 * Copied from checkOpt just before createDB runs; createDB passes it to UpdateTree and getOpt
  	 * returns it.
  	 */
  	protected boolean optFlag = false;
  	protected boolean initFlag = false;
  	/**
  	 * Built and disposed within one contextButtonClicked call, so it is normally null; the close
  	 * paths dispose it only if it is still set.
  	 */
  	protected DlgBrowseDS ctxBrowser = null;
  	/**
  	 * Filled by createButton_Clicked just before createDB writes it; the same instance is reused
  	 * if Create is pressed again after a failure.
  	 */
  	protected Subnet subnet = new Subnet();

  	// controls in panel1
  	protected NDSNameTextField editName;
  	protected DnipTextField editContext;
  	protected IPv4TextField editAddress;
  	protected IPv4TextField editMask;
  	protected DnipChoice choiceServer = new DnipChoice();
  	protected DnipCheckbox checkOpt;

  	// controls in panel2
  	protected DnipButton createButton;
  	protected DnipButton cancelButton;
  	protected DnipButton helpButton;
  	protected DnipButton contextButton;

  	protected char ipClass;
  	protected String strContext;
  	protected String strName;
  	protected String strServer;

  	/**
  	 * Every server summary, valid or not; createDB maps the chosen display name back to a DN by
  	 * scanning this array up to size.
  	 */
  	protected SummaryDHCPServer[] dbDHCPServerList = null;
  	protected int size;
  	/**
  	 * Snapshot taken once in initDB, so subnets created elsewhere while the dialog is open are not
  	 * seen by the overlap check.
  	 */
  	protected SummaryObject[] subnetList = null;
  	protected int subnetSize = 0;

  	protected Vector sortedIPList = null;
  	/**
  	 * Range created in an enclosing subnet by createCorrespondingRange; createButton_Clicked
  	 * deletes it when createDB returns false.
  	 */
  	protected AddressRange parentRange = null;

  	/**
  	 * setupListener must follow initUI, because it attaches listeners to buttons that initUI
  	 * creates and would fail on null fields otherwise.
  	 */
  	public DlgCreateSubnet(JFrame parent)
  	{
    	super(parent, true);
    	pFrame = parent;
    	DNIPDoc.getStatusBar().update(strStatusBar);

    	initUI();
    	initDB();
    	setupListener();
    	setTitle(strTitle);
    	setResizable(false);
    	pack();
  	}

 	/**
 	 * Both panels and the content pane share one GridBagLayout instance; panel1 holds the input
 	 * rows and panel2 the button column placed to its right.
 	 */
 	protected void initUI()
 	{
    	GridBagLayout gridbag = new GridBagLayout();
    	contentPane.setLayout(gridbag);
    	DnipPanel panel1 = new DnipPanel();
    	DnipPanel panel2 = new DnipPanel();
    	panel1.setLayout(gridbag);
    	panel2.setLayout(gridbag);

    	// editName
    	DnipLabel staticName = new DnipLabel(DNIPResources.getDnipString("L90"));
    	editName = new NDSNameTextField(27);

    	// editContext
    	DnipLabel staticContext = new DnipLabel(DNIPResources.getDnipString("C22"));
    	editContext = new DnipTextField(27);
    	// Prefilled with the last context used, which createDB and contextButtonClicked both
    	// update.
    	editContext.setText(DNIPDoc.lastContext);
    	contextButton = new DnipButton(new ImageIcon(DNIPDoc.browseImage));

		int yIndex = 0;
		DNIPUtility.constrain(panel1, staticName, 0, yIndex++, 1, 1, 0, 10, 0, 0);
      	DNIPUtility.constrain(panel1, editName, 0, yIndex++, 2, 1, 0, 10, 0, 0);
      	DNIPUtility.constrain(panel1, staticContext, 0, yIndex++, 1, 1, 0, 10, 0, 0);
      	// yIndex is not incremented here, so the context field and the browse button share one
      	// row.
      	DNIPUtility.constrain(panel1, editContext, 0, yIndex, 1, 1, 0, 10, 0, 5);
      	DNIPUtility.constrain(panel1, contextButton,1, yIndex++, 1, 1, 0, GridBagConstraints.NORTHEAST, 1.0, 0.0, 0, 5, 0, 0);

      	// editAddress
      	DnipLabel staticAddress = new DnipLabel(DNIPResources.getDnipString("L91"));
      	editAddress = new IPv4TextField();

      	// editMask
      	DnipLabel staticMask = new DnipLabel(DNIPResources.getDnipString("L92"));
      	editMask = new IPv4TextField();

		int xIndex = 0;
      	DNIPUtility.constrain(panel1, staticAddress, 0, yIndex++, 1, 1, 0, 10, 0, 0);
      	DNIPUtility.constrain(panel1, editAddress, 0, yIndex++, 1, 1, 0, 8, 0, 0);
      	DNIPUtility.constrain(panel1, staticMask, 0, yIndex++, 1, 1, 0, 10, 0, 0);
      	DNIPUtility.constrain(panel1, editMask, 0, yIndex++, 1, 1, 0, 8, 0, 0);
      
      	// choiceServer
      	DnipLabel staticServer = new DnipLabel(DNIPResources.getDnipString("L104"));

      	// checkOpt
      	checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45" ));

      	// layout
      	xIndex = 0;
      	DNIPUtility.constrain(panel1, staticServer, xIndex, yIndex++, 1, 1, 5, 10, 0, 0);
      	DNIPUtility.constrain(panel1, choiceServer, xIndex, yIndex++, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0, 0);
		DNIPUtility.constrain(panel1, checkOpt, xIndex, yIndex, 1, 1, 20, 10, 0, 0);

      	//  createButton 
      	createButton = new DnipButton(DNIPResources.getDnipString("L11"));

      	//  cancelButton 
      	cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));

      	//  helpButton 
      	helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

      	// layout
      	DNIPUtility.constrain(panel2, createButton, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 10, 10, 10);
      	DNIPUtility.constrain(panel2, cancelButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 10, 10);
      	DNIPUtility.constrain(panel2, helpButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 10, 10);

     	DNIPUtility.constrain(contentPane, panel1, 0, 0, 2, 1, 0, 10, 0, 0);
      	DNIPUtility.constrain(contentPane, panel2, 3, 0, 1, 4, 10, 5, 10, 10);

      	// createButton is made the dialog's default button.
      	setDefaultButton(createButton);
	}

  	void setupListener()
  	{
    	contextButton.addActionListener(new ActionListener()
    	{
      		public void actionPerformed(ActionEvent e)
      		{
        		contextButtonClicked();
      		}
    	});

   		createButton.addActionListener(new ActionListener() 
    	{
      		public void actionPerformed(ActionEvent e)
      		{
        		createButton_Clicked();
      		}
    	});

    	cancelButton.addActionListener(new ActionListener() 
    	{
      		public void actionPerformed(ActionEvent e)
      		{
        		cancelButton_Clicked();	
      		}
    	});
 
    	helpButton.addActionListener(new ActionListener() 
    	{
      		public void actionPerformed(ActionEvent e)
      		{
        		helpButton_Clicked();
      		}
    	});

    	// Closing the window does the same cleanup as Cancel, except that it does not dispose
    	// ctxBrowser.
    	addWindowListener(new WindowAdapter()
    	{
      		public void windowClosing(WindowEvent e)
      		{
        		killHelpWindow();
        		dispose();
        		DNIPDoc.getStatusBar().update("");
      		}
    	});
  	}

  	// return 0 - no error
  	protected int initDB()
  	{
    	dbDHCPServerList = (SummaryDHCPServer[])DNIPDoc.getServerSummaryArray();
    	if (dbDHCPServerList != null)
    	{
      		size = dbDHCPServerList.length;

      		for (int i=0; i<size; i++)
      		{
        		SummaryDHCPServer server = dbDHCPServerList[i];
        		if (server.getValidFlag())
          			choiceServer.addItem(server.getDisplayName());
      		}
      		choiceServer.addItem(DNIPResources.getDnipString("L3064"));
		}
    	else
      		size = 0;

    	// The overlap loop in createButton_Clicked stops at the first subnet that lies wholly
    	// above the new block, so it relies on this array being in ascending start-address order.
    	subnetList = DHCPSummaryLinkListEntry.getSubnetSummaryArray();
    	if (subnetList != null)
      		subnetSize = subnetList.length;
    	else
      		subnetSize = 0;

    	return 0;
  	}	

  	//
  	// Retrieve the state of the checkbox - applyOpt
  	//
  	public boolean getOpt()
  	{
    	return optFlag;
  	}

  	/**
  	 * Checks run in a fixed order and the first failure beeps, shows a message, focuses the field
  	 * and returns: empty name, name syntax, empty context, length, address and mask format,
  	 * emptiness, reserved values, mask shape, and overlap with existing subnets. Only when all
  	 * pass are the subnet fields set and createDB called.
  	 */
  	void createButton_Clicked()
  	{
    	strName     = editName.getText();
    	strContext  = editContext.getText();
    	int i = strName.length();
    	int j = strContext.length();

    	if (i == 0)
    	{
      		Toolkit.getDefaultToolkit().beep();
      		DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle+": EDHCP112", "EDHCP112");
      		mBox.show();
      		editName.requestFocus();
      		return;
    	}
    
    	if (DHCPSubnetUtil.validateNDSName(editName, strName) != 0)
    	{
    		editName.requestFocus();
      		return;
    	}

    	if (j == 0)
    	{
      		Toolkit.getDefaultToolkit().beep();
      		DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle+": EDHCP98", "EDHCP98");
      		mBox.show();
      		editContext.requestFocus();
			return;
    	}

    	// The name may be at most 64 characters, and name plus context at most 255 combined.
    	if ((i > 64) ||	((i + j) > 255))
    	{
      		Toolkit.getDefaultToolkit().beep();
      		DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle+": EDHCP87", "EDHCP87");
      		mBox.show();
      		editName.requestFocus();
      		return;
    	}

    	strServer = (String)choiceServer.getSelectedItem();
    	String strStart = editAddress.getText();
    	String strMask = editMask.getText();
      
    	// checkError validates format only; an empty field is caught by the length checks that
    	// follow.
    	int errCode = editAddress.checkError(strStart);
    	if (errCode != 0)
    	{
      		editAddress.showErrorMessage(errCode);
      		Toolkit.getDefaultToolkit().beep();
      		editAddress.requestFocus();
      		return;
    	}

    	errCode = editMask.checkError(strMask);
    	if (errCode != 0)
    	{
      		editMask.showErrorMessage(errCode);
      		Toolkit.getDefaultToolkit().beep();
      		editMask.requestFocus();
      		return;
    	}
    
    	if (strStart.length() == 0)
    	{
      		Toolkit.getDefaultToolkit().beep();
      		DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle+": EDHCP110", "EDHCP110");
      		mBox.show();
      		editAddress.requestFocus();
      		return;
    	}
    
    	if (strMask.length() == 0)
    	{
      		Toolkit.getDefaultToolkit().beep();
      		DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle+": EDHCP110", "EDHCP110");
      		mBox.show();
      		editMask.requestFocus();
      		return;
    	}

    	strStart = editAddress.getText();
    	strMask = editMask.getText();
    	IPv4Address dbStart = new IPv4Address(strStart);
    	IPv4Address dbMask = new IPv4Address(strMask);
    	long nStart = dbStart.getIP();
    	long nMask = dbMask.getIP();

    	// The all-zero and all-ones addresses are rejected for the start address, and the same two
    	// values for the mask below.
    	if ( (nStart == 0) || strStart.equals("255.255.255.255") )
    	{
      		Toolkit.getDefaultToolkit().beep();
      		Object[] arguments = new Object[1];
      		arguments[0] = strStart;
      		DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, strTitle+": EDHCP128", "EDHCP128", arguments);
      		b.show();
      		editAddress.requestFocus();
      		return;
    	}
    
    	if ( (nMask == 0) || strMask.equals("255.255.255.255") )
    	{
      		Toolkit.getDefaultToolkit().beep();
      		Object[] arguments = new Object[1];
      		arguments[0] = strMask;
      		DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, strTitle+": EDHCP128", "EDHCP128", arguments);
      		b.show();
      		editMask.requestFocus();
      		return;
    	}
 
    	IPv4Address dbEnd = new IPv4Address(nStart | ~nMask);
    	long nEnd = dbEnd.getIP();

    	long[] laSubnet  = dbStart.getLongArray();
    	long[] laMask = dbMask.getLongArray();
    	boolean invalidFlag = false;
    	boolean all255 = true;

    	for (i=0; i<4; i++)
    	{
      		if (all255 || (laMask[i] == 0) )
      		{	
        		switch ((int)laMask[i])
        		{
          			case 0:
						if (laSubnet[i] != 0)
							invalidFlag = true;	
						break;
          			case 128:
						if ( (laSubnet[i] % 128) != 0)
							invalidFlag = true;	
						break;
          
          			case 192:
						if ( (laSubnet[i] % 64) != 0)
							invalidFlag = true;
						break;
          
          			case 224:
						if ( (laSubnet[i] % 32) != 0)
							invalidFlag = true;	
						break;
          
          			case 240:
						if ( (laSubnet[i] % 16) != 0)
							invalidFlag = true;	
						break;
          
          			case 248:
						if ( (laSubnet[i] % 8) != 0)
							invalidFlag = true;
						break;
          
          			case 252:
						if ( (laSubnet[i] % 4) != 0)
							invalidFlag = true;
						break;
          
          			case 254:
						if ( (laSubnet[i] % 2) != 0)
							invalidFlag = true;	
						break;
		          
          			case 255:
						if ( (laSubnet[i] > 255) || (laSubnet[i] < 0))
							invalidFlag = true;
						break;
          
          			// A mask octet that is not one of the contiguous prefix values, such as 200,
          			// ends the method with the mask error EDHCP125.
          			default:
            			Toolkit.getDefaultToolkit().beep();
            			DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle+": EDHCP125", "EDHCP125");
            			mBox.show();
            			editMask.requestFocus();
            			return;
        		}
      		}
      		else
      			invalidFlag = true;
      		// all255 is updated after the octet is checked, so each octet is judged by the octets
      		// before it.
      		if ( laMask[i] != 255 )
      			all255 = false;
  			if (invalidFlag)
  			{
    			Toolkit.getDefaultToolkit().beep();
    			DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle+": EDHCP123", "EDHCP123");
				mBox.show();
    			editAddress.requestFocus();
    			return;
			}
    	}
 
		long nSubnetStart, nSubnetMask, nSubnetEnd;
    	for (int index=0; index<subnetSize; index++	)
    	{
      		SummarySubnet obj = (SummarySubnet)subnetList[index];
      		if (obj.getValidFlag())
      		{
        		nSubnetStart = ((IPv4Address)obj.getSubnetAddr()).getIP();
        		nSubnetMask = ((IPv4Address)obj.getSubnetMask()).getIP();
        		IPv4Address addr = new IPv4Address(nSubnetStart | ~nSubnetMask);
        		nSubnetEnd = addr.getIP();
        
        		if (nStart < nSubnetStart && nEnd < nSubnetStart)
          			break;

        		// Nested but not identical: the block may share the parent's first or last
        		// address, but not both.
        		if ( (nSubnetStart <= nStart && nEnd < nSubnetEnd) || (nSubnetStart < nStart && nEnd <= nSubnetEnd))
        		{
          			// Find any conflict work IP between the new subnet IP range and 
          			// another subnet IP range
          
          			// get the DN of that subnet
	  				String sDN = obj.getDN();
          			String sDisplayName = obj.getDisplayName();
	  				String msg;
     
          			if ((msg = isCorrespondingRangeIPsExist(sDN, nStart, nEnd, nSubnetStart, nSubnetEnd)) != null)
          			{
            			Object[] arguments = new Object[1];
            			arguments[0] = msg;
            			DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, strTitle+": EDHCP135", "EDHCP135", arguments);
            			b.show();
            			editAddress.requestFocus();
            			return;
          			}

          			// create corresponding range IP objects
		  			createCorrespondingRange(sDN, sDisplayName, strName, nStart, nEnd);
		  			// Only the first enclosing subnet found gets a placeholder range, and no later
		  			// subnets are compared.
		  			break;
        		}
        		if ( (nStart == nSubnetStart && nEnd == nSubnetEnd) ||
             		 (nStart >= nSubnetStart && nEnd <= nSubnetEnd) ||
             		 (nStart <= nSubnetEnd && nEnd >= nSubnetEnd) ||
             		 (nStart <= nSubnetStart && nEnd >= nSubnetEnd) )

        		{
          			DNIPMessageBox b = new DNIPMessageBox(pFrame, strTitle+": EDHCP83", "EDHCP83");
          			b.show();
          			editAddress.requestFocus();
          			return;
        		}
      		}
    	}
 
    	// A leading '#' is prefixed with a backslash so the cn value does not begin with a bare
    	// '#'.
    	if (strName.startsWith("#"))
      		strName = "\\"+strName;
 
    	// for writing to DB
    	subnet.setCN("cn="+strName);
    	subnet.setSubnetType(new Integer(0));
    	subnet.setSubnetAddress(dbStart);
    	subnet.setSubnetMask(dbMask);
    	subnet.setLeaseTime(new Long(259200));
    
    	optFlag = checkOpt.isSelected();

    	// On success the dialog and any browser are closed. On failure the placeholder range in
    	// the parent subnet is deleted so it is not left behind without its subnet.
    	if (createDB(dbStart, dbMask))
    	{
      		killHelpWindow();
      		dispose();
      		DNIPDoc.getStatusBar().update("");
      		if (ctxBrowser != null)
        		ctxBrowser.dispose();
    	}
    	else if (parentRange != null)
    	{
      		try
      		{
        		parentRange.delete(DNIPDoc.context);
      		}
      		catch (DNIPDBAccessException e)
      		{
        		Toolkit.getDefaultToolkit().beep();
        		new DNIPDBAccessError(pFrame, e);
      		}
      		parentRange = null;
    	}
  	}

  	/**
  	 * Check if any range or IP object in that subnet overlaps the given IP range.
  	 * If none is found, return null.
  	 * Otherwise, the display name of the conflicting range or IP object 
  	 * is returned.
  	 */

  	protected String isCorrespondingRangeIPsExist(String subnetDN, long nStart, long nEnd, long nSubnetStart, long nSubnetEnd)
  	{
    	SummaryObject[] sortedRangeList = DHCPSummaryLinkListEntry.getAddrRangeSummaryArray(subnetDN);
    	if (sortedRangeList != null)
    	{
      		int size = sortedRangeList.length;
      		for (int i=0; i<size; i++)
      		{
        		SummaryAddressRange addrRange = (SummaryAddressRange)sortedRangeList[i];
        		if (addrRange.getValidFlag())
        		{
          			// Virtual ranges are skipped, which includes the subnet-server range that
          			// createDB writes into every subnet.
          			if (addrRange.getRangeType().intValue() == DBConstant.AR_VIRTUAL)
            			continue;
          
          			long nRangeStart = ((IPv4Address)addrRange.getStartAddr()).getIP();
          			long nRangeEnd =  ((IPv4Address)addrRange.getEndAddr()).getIP();

          			if (nRangeEnd >= nStart)
          			{
		    			if ( (nRangeStart <= nStart && nStart <= nRangeEnd) ||
		         			(nRangeStart <= nStart && nEnd <= nRangeEnd) ||
		        			 (nStart <= nRangeStart && nRangeEnd <= nEnd) ||
		         			(nStart <= nRangeStart && nRangeStart <= nEnd) )
		            		return new String(addrRange.getDisplayName());
		
		    			// Later ranges start even higher, so none of them can intersect the block.
		    			if (nRangeStart > nEnd)
		        			break;
          			}
        		}
      		}
    	}

    	// now, check if there are any work IP objects that have the corresponding IPs
    	sortedIPList = getIPAddressList(subnetDN);
    	if (sortedIPList == null)
        	return null;

    	// we can reuse this list
    	int ipCount = sortedIPList.size();
    	for (int i=0; i<ipCount; i++)
    	{
      		SummaryIPAddress sIP = (SummaryIPAddress)sortedIPList.elementAt(i);
      		long nIP =  ((IPv4Address)sIP.getIPAddr()).getIP();

      		// A subnet's own first and last addresses carry IP objects like those createDB writes.
      		// They are skipped because a nested block may share either address with its parent.
      		if (nIP == nSubnetStart) continue;
      		if (nIP < nStart) continue;
      		// The parent's last address is the highest IP inside it, so no later entry can
      		// conflict.
      		if (nIP == nSubnetEnd) return null;

      		if (nStart <= nIP && nIP <= nEnd)
      			return new String(sIP.getDisplayName());
      
      		if (nIP > nEnd) return null; // done.
    	}
    	return null;
  	}

  	// this method creates a corresponding range for the new subnet in the parent subnet
  	protected void createCorrespondingRange(String parentDN, String parentDisplayName, String subnetCN, long nStart, long nEnd)
  	{
		AddressRange addressRange = new AddressRange();
		addressRange.setCN("cn=" + subnetCN);
		addressRange.setStartAddress(new IPv4Address(nStart));
    	addressRange.setEndAddress(new IPv4Address(nEnd));
		addressRange.setRangeType(new Integer(255));
		
		try
		{
	    	addressRange.create(DNIPDoc.context, parentDN);
	    	parentRange = addressRange;
		}
		catch (DNIPDBAccessException e)
		{
	    	Toolkit.getDefaultToolkit().beep();
	    	new DNIPDBAccessError(pFrame, e);
		}
  	}

  	/**
  	 * Returns null on a database error, a null list or an empty list; otherwise it returns the
  	 * summaries sorted by SortSummaryObj.
  	 */
  	protected Vector getIPAddressList(String subnetDN)
  	{
    	Vector ipAddressList = null;
    	try
    	{
      		ipAddressList = IPAddress.getSummaryObjectList(DNIPDoc.context, subnetDN);
    	}
    	catch (DNIPDBAccessException e)
    	{
      		Toolkit.getDefaultToolkit().beep();
      		new DNIPDBAccessError(pFrame, e);
    	}

    	if (ipAddressList == null)
      		return null;
   
    	if (ipAddressList.size() == 0)
      		return null;

    	return SortSummaryObj.sortObjects(ipAddressList);
  	}

  	/**
  	 * Objects are created in the order subnet, subnet-server range, start IP, end IP. Each failure
  	 * deletes whatever was created before it and returns false, and true is returned only after
  	 * all four exist.
  	 */
  	boolean createDB(IPv4Address dbAddr, IPv4Address dbMask)
  	{
    	AddressRange addressRange = new AddressRange();
    	String subnetDN = null;
    	IPAddress sIP = new IPAddress();
    	IPAddress eIP = new IPAddress();

    	// The context is remembered before the create is tried, so a later dialog prefills it even
    	// when creation fails.
    	DNIPDoc.lastContext = strContext;
    	try
    	{
      		subnet.create(DNIPDoc.context, strContext, DNIPDoc.locator.getDN());
    	}
    	catch (DNIPDBAccessException e1)
    	{
      		Toolkit.getDefaultToolkit().beep();
      		new DNIPDBAccessError(pFrame, e1);
      		return false;
    	}

    	// Now, add subnet server address range
    	addressRange.setCN("cn=Subnet Server");
    	addressRange.setStartAddress(dbAddr);
    	addressRange.setEndAddress(dbAddr);

    	// find association according to the selected server
    	String strServerName = null;
    	// The server reference is the DN of the first valid server whose display name equals the
    	// selection. It stays null when the L3064 entry is chosen or no name matches.
    	if (!DNIPResources.getDnipString("L3064").equals(strServer))
    	{
      		for (int i=0; i<size; i++)
      		{
        		SummaryDHCPServer obj = dbDHCPServerList[i];
        		if (obj.getValidFlag())
        		{ 
					if (obj.getDisplayName().equals(strServer))
					{
						strServerName = dbDHCPServerList[i].getDN();
						break;
			  		}
        		}
      		}
    	}
    	addressRange.setDHCPServerRef(strServerName);

    	addressRange.setRangeType(new Integer(DBConstant.AR_VIRTUAL));
    	subnetDN = subnet.getDN();

    	try
    	{
      		addressRange.create(DNIPDoc.context, subnetDN);
    	}
    	catch (DNIPDBAccessException e2)
    	{
      		Toolkit.getDefaultToolkit().beep();
      		new DNIPDBAccessError(pFrame, e2);

      		subnet.setDN(subnetDN);
      		try
      		{
        		subnet.delete(DNIPDoc.context);
      		}
      		catch (DNIPDBAccessException e3)
      		{
        		Toolkit.getDefaultToolkit().beep();
        		new DNIPDBAccessError(pFrame, e3);
      		}
     	 	return false;
    	}
    
    	sIP.setCN("cn="+dbAddr.toString().replace('.', '_'));
    	sIP.setIPAddress(dbAddr);
    	sIP.setAssnType(new Integer(128));
    	try
   		{
      		sIP.create(DNIPDoc.context, subnetDN);
    	}
    	catch (DNIPDBAccessException e4)
    	{
      		Toolkit.getDefaultToolkit().beep();
      		new DNIPDBAccessError(pFrame, e4);
      		try
      		{
        		addressRange.delete(DNIPDoc.context);
        		subnet.delete(DNIPDoc.context);
      		}
      		catch (DNIPDBAccessException e6)
      		{
        		Toolkit.getDefaultToolkit().beep();
        		new DNIPDBAccessError(pFrame, e6);
      		}
      		return false;
    	}

		IPv4Address dbEndIP = new IPv4Address(dbAddr.getIP() | ~dbMask.getIP());
		eIP.setCN("cn="+dbEndIP.toString().replace('.', '_'));
		eIP.setIPAddress(dbEndIP);
		eIP.setAssnType(new Integer(128));

		try
		{
	    	eIP.create(DNIPDoc.context, subnetDN);
		}
		catch (DNIPDBAccessException e7)
		{
	    	Toolkit.getDefaultToolkit().beep();
	    	new DNIPDBAccessError(pFrame, e7);
	    	// Deletes run in reverse creation order; if one throws, the deletes after it in this
	    	// block are not attempted.
	    	try
	    	{
	      		sIP.delete(DNIPDoc.context);
	      		addressRange.delete(DNIPDoc.context);
	      		subnet.delete(DNIPDoc.context);
	 		}
		   	catch (DNIPDBAccessException e10)
		   	{
		      	Toolkit.getDefaultToolkit().beep();
		      	new DNIPDBAccessError(pFrame, e10);
		    }
		    return false;
	    }
	    
	    try
	    {
	      	// A failure to update the tree is ignored; the method still reports success because
	      	// all four objects exist.
	      	UpdateTree.addNewSubnetToList(subnet, optFlag);
	    }
	    catch (DNIPDBAccessException e)
	    {
	    }
	    return true;
  	}   

  	/**
  	 * Unlike window closing, Cancel also disposes a browser that is still open.
  	 */
  	void cancelButton_Clicked()
  	{
    	killHelpWindow();
    	dispose();
    	DNIPDoc.getStatusBar().update("");
    	if (ctxBrowser != null)
      		ctxBrowser.dispose();
  	}

  	void helpButton_Clicked()
  	{
    	showHelp("DNIPHelpCreateSubnet.html");
  	}

  	/**
  	 * A new browser is built on each click, starting from the current context text and limited to
  	 * the listed container and object classes. getSelected is read as soon as show returns. A null
  	 * selection leaves the context field unchanged.
  	 */
  	void contextButtonClicked()
  	{
    	if (ctxBrowser == null)
    	{
      		String[] dnsContainers = {"Country", "Locality", "Organization", "organizationalUnit", "domain"};
      		String[] dnsObjects = {"Organization", "organizationalUnit", "Country", "Locality"};
      		ctxBrowser = new DlgBrowseDS(pFrame, DNIPDoc.context, editContext.getText(), dnsContainers, dnsObjects, null);
    	}

    	ctxBrowser.show();

    	String selected = ctxBrowser.getSelected();
    	ctxBrowser.dispose();
    	ctxBrowser = null;

    	if (selected != null)
    	{
      		DNIPDoc.lastContext = selected;
      		editContext.setText( selected );
    	}
    	// The status bar is reset to this dialog's text after browsing.
    	DNIPDoc.getStatusBar().update(strStatusBar);
  	}
}
