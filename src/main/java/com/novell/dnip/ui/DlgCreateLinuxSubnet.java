/*
 * A modal dialog that reads a subnet address and mask, validates them, rejects overlap with
 * subnets already stored under the current DHCP service, and creates a LinuxSubnet entry in the
 * directory. The constructor builds the form, loads summaries of the existing subnets into
 * subnetList through initDB, then wires the listeners, so the overlap data is ready before Create
 * can be pressed. On Create, createButton_Clicked runs its checks in order, fills the shared
 * subnet field and calls createDB. The dialog closes only when createDB returns true, while Cancel
 * and window closing dispose it without writing anything.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryIPAddress;
import com.novell.dnip.dbaccess.SummaryLinuxSubnet;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.IPv4TextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

public class DlgCreateLinuxSubnet extends DNIPDialog
{
	protected JFrame pFrame;
	protected String strTitle = DNIPResources.getDnipString("C4");
	protected String strStatusBar = DNIPResources.getDnipString("MDHCP1");
	protected String strError = DNIPResources.getDnipString("L2001");
	/**
	 * Holds the checkbox state captured when Create passes validation; createDB hands it to the
	 * tree update. It stays false until then.
	 */
	protected boolean optFlag = false;

	protected boolean initFlag = false;

	/**
	 * Disposed together with this dialog on a successful create or on Cancel, when non-null.
	 */
	protected DlgBrowseDS   ctxBrowser = null;

	/**
	 * The entry under construction: createButton_Clicked sets its CN, mask and lease values, and
	 * createDB writes it and adds it to the tree list.
	 */
	protected LinuxSubnet subnet = new LinuxSubnet();

	protected DnipCheckbox	checkOpt ;
	protected IPv4TextField editAddress;
	protected IPv4TextField editMask;
	protected DnipButton	createButton;
	protected DnipButton	cancelButton;
	protected DnipButton	helpButton;

	protected char ipClass;
	/**
	 * Reassigned by isCorrespondingRangeIPsExist to the number of sorted IP records it scanned.
	 */
	protected int size;

	/**
	 * Filled once by initDB with SummaryLinuxSubnet objects; subnetSize mirrors its length, or 0
	 * when loading failed, and bounds the overlap loop.
	 */
	protected SummaryObject[] subnetList = null;
	protected int subnetSize = 0;
	protected Vector sortedIPList = null;

	public DlgCreateLinuxSubnet(JFrame parent)
	{
		super(parent, true);

		pFrame = parent;
		DNIPDoc.getStatusBar().update(strStatusBar);
		initUI();
		// Runs during construction, so overlap checks compare against the subnets that existed
		// when the dialog opened.
		initDB();
		setupListener();

		setTitle(strTitle);
		setResizable(false);
		pack();
	}

	/**
	 * panel1 stacks the address and mask label/field pairs in column 0 with the checkbox below
	 * them; panel2 stacks the three buttons and sits to the right at column 3. One GridBagLayout
	 * instance serves the content pane and both panels, which works because GridBagLayout keeps
	 * constraints per component.
	 */
	protected void initUI()
	{
		// Use the GridBagLayout.
		GridBagLayout gridbag = new GridBagLayout();
		contentPane.setLayout(gridbag);

		DnipPanel panel1 = new DnipPanel();
		DnipPanel panel2 = new DnipPanel();

		panel1.setLayout(gridbag);
		panel2.setLayout(gridbag);

		int yIndex = 0;

		DnipLabel staticAddress = new DnipLabel(DNIPResources.getDnipString("L91"));
		editAddress = new IPv4TextField();

		DnipLabel staticMask = new DnipLabel(DNIPResources.getDnipString("L92"));
		editMask = new IPv4TextField();

		checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));

		DNIPUtility.constrain(panel1, staticAddress, 0, yIndex++, 1, 1,
							15, 10,
							0, 0);
		DNIPUtility.constrain(panel1, editAddress, 0, yIndex++, 1, 1,
							0, 8,
							0, 0);
		DNIPUtility.constrain(panel1, staticMask, 0, yIndex++, 1, 1,
							0, 10,
							0, 0);
		DNIPUtility.constrain(panel1, editMask, 0, yIndex++, 1, 1,
							0, 8,
							0, 0);
		DNIPUtility.constrain(panel1, checkOpt, 0, yIndex, 20, 1,
							30, 10,
							0, 0);

		createButton = new DnipButton(DNIPResources.getDnipString("L11"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
		helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

		DNIPUtility.constrain(panel2, createButton, 0, 0, 1, 1,
							GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
							1.0, 0.0, 10, 10, 10, 10);
		DNIPUtility.constrain(panel2, cancelButton, 0, 1, 1, 1,
							GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
							1.0, 0.0, 0, 10, 10, 10);
		DNIPUtility.constrain(panel2, helpButton, 0, 2, 1, 1,
							GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
							1.0, 0.0, 0, 10, 10, 10);

		DNIPUtility.constrain(contentPane, panel1, 0, 0, 2, 1,
							0, 10,
							0, 0);
		DNIPUtility.constrain(contentPane, panel2, 3, 0, 1, 4,
							10, 5,
							10, 10);

        // Pressing Enter triggers Create.
        setDefaultButton(createButton);

	}

	// Invoke actions for each buttons
	void setupListener()
	{
		createButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				createButton_Clicked();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_Clicked();
			}
		});
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				helpButton_Clicked();
			}
		});

		// Closing from the title bar removes the help window and clears the status bar, as Cancel
		// does.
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

	/**
	 * If the summary lookup fails, the error is shown to the user and subnetList stays null.
	 * subnetSize then becomes 0 and no overlap check is made. The method always returns 0.
	 */
	protected int initDB()
	{
		NodeObject Servicenode = DNIPDoc.currentTab.curNode.getUserData();
		int curNodeType = Servicenode.getType();
		switch(curNodeType)
		{
			// subnet container: look up the subnets of its parent service
			case DNIPDoc.DHCPSHNETWORK:
				Servicenode = ((NodeObject)Servicenode.getParent()).getUserData();
				break;

			default:
				break;
		}

		LinuxSubnet newSubnet = new LinuxSubnet();
		try {
			// The array is typed SummaryLinuxSubnet, which is what lets the overlap loop cast each
			// element without a check.
			Vector SummarySubnet = newSubnet.SummaryVector(DNIPDoc.context, Servicenode.getDN(), 2 );
			subnetList = new SummaryLinuxSubnet[SummarySubnet.size()];
			SummarySubnet.copyInto(subnetList);
		}
		catch(com.novell.dnip.dbaccess.DNIPDBAccessException de)
		{
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, de);
		}

		if(subnetList != null)
			subnetSize = subnetList.length;
		else
			subnetSize = 0;
		return 0;
	}

	/**
	 * Returns the checkbox value stored during the last successful validation, or false if Create
	 * never got that far.
	 */
	public boolean getOpt()
	{
		return optFlag;
	}

	/**
	 * Each failed check beeps, shows a message, focuses the offending field and returns with the
	 * dialog still open. The order is: field syntax, empty text, all-zero or all-ones values, mask
	 * shape and alignment, then overlap.
	 */
	void createButton_Clicked()
	{
		String strStart = editAddress.getText();
		String strMask = editMask.getText();

		int errCode = editAddress.checkError(strStart);
		if (errCode != 0) {
			editAddress.showErrorMessage(errCode);
			Toolkit.getDefaultToolkit().beep();
			editAddress.requestFocus();
			return;
		}

		errCode = editMask.checkError(strMask);
		if (errCode != 0) {
			editMask.showErrorMessage(errCode);
			Toolkit.getDefaultToolkit().beep();
			editMask.requestFocus();
			return;
		}

		// Empty text is rejected here whatever checkError returned.
		if(strStart.length() == 0) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle+": EDHCP110", "EDHCP110");
			mBox.show();
			editAddress.requestFocus();
			return;
		}

		if(strMask.length() == 0) {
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

		if((nStart == 0) || strStart.equals("255.255.255.255"))
		{
			Toolkit.getDefaultToolkit().beep();
			Object[] arguments = new Object[1];
			arguments[0] = strStart;
			DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, strTitle+": EDHCP128", "EDHCP128", arguments);
			b.show();
			editAddress.requestFocus();
			return;
		}

		if((nMask == 0) || strMask.equals("255.255.255.255"))
		{
			Toolkit.getDefaultToolkit().beep();
			Object[] arguments = new Object[1];
			arguments[0] = strMask;
			DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, strTitle+": EDHCP128", "EDHCP128", arguments);
			b.show();
			editMask.requestFocus();
			return;
		}

		IPv4Address dbEnd = new IPv4Address(nStart | (~nMask));
		long nEnd = dbEnd.getIP();
		long[] laSubnet = dbStart.getLongArray();
		long[] laMask = dbMask.getLongArray();
		boolean invalidFlag = false;
		boolean all255 = true;

		for(int i=0; i<4; i++)
		{
			if( !all255 && laMask[i] != 0 ) {
				invalidFlag = true;
			}
			else {
				switch((int)laMask[i])
				{
					case 0:
						if(laSubnet[i] != 0)
						{
							invalidFlag = true;
						}
						break;

					case 128:
						if((laSubnet[i] % 128) != 0)
						{
							invalidFlag = true;
						}
						break;

					case 192:
						if((laSubnet[i] % 64) != 0)
						{
							invalidFlag = true;
						}
						break;

					case 224:
						if((laSubnet[i] % 32) != 0)
						{
							invalidFlag = true;
						}
						break;

					case 240:
						if((laSubnet[i] % 16) != 0)
						{
							invalidFlag = true;
						}
						break;

					case 248:
						if((laSubnet[i] % 8) != 0)
						{
							invalidFlag = true;
						}
						break;

					case 252:
						if((laSubnet[i] % 4) != 0)
						{
							invalidFlag = true;
						}
						break;

					case 254:
						if((laSubnet[i] % 2) != 0)
						{
							invalidFlag = true;
						}
						break;

					case 255:
						if(laSubnet[i] > 255 || laSubnet[i] < 0)
						{
							invalidFlag = true;
						}
						break;

					default:
						Toolkit.getDefaultToolkit().beep();
						DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle+": EDHCP125", "EDHCP125");
						mBox.show();
						editMask.requestFocus();
						return;
				}
			}

			// all255 is updated after the switch, so each octet is judged only against the octets
			// before it.
			if(laMask[i] != 255)
				all255 = false;

			if(invalidFlag)
			{
				Toolkit.getDefaultToolkit().beep();
				DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle+": EDHCP123", "EDHCP123");
				mBox.show();
				editAddress.requestFocus();
				return;
			}
		}

		// Need to check if it's overlapping with other subnet.
		for (int index = 0; index < subnetSize; index++)
		{
			SummaryLinuxSubnet obj = (SummaryLinuxSubnet)subnetList[index];

			// Only entries whose valid flag is set are compared, and each one's end address is
			// derived the same way as nEnd.
			if(obj.getValidFlag())
			{
				long nSubnetStart = obj.getSubnetAddr().getIP();
				long nSubnetMask = obj.getSubnetMask().getIP();
				IPv4Address addr = new IPv4Address(nSubnetStart | (~nSubnetMask));
				long nSubnetEnd = addr.getIP();

				if(((nStart == nSubnetStart) && (nEnd == nSubnetEnd))
					|| ((nStart >= nSubnetStart) && (nEnd <= nSubnetEnd))
					|| ((nStart <= nSubnetEnd) && (nEnd >= nSubnetEnd))
					|| ((nStart <= nSubnetStart) && (nEnd >= nSubnetEnd)))
				{
					DNIPMessageBox b = new DNIPMessageBox(pFrame, strTitle+": EDHCP83", "EDHCP83");
					b.show();
					editAddress.requestFocus();
					return;
				}
			}
		}

		String NewString = "";
		String temp = strStart;
		String name = "";
		StringTokenizer str = new StringTokenizer(temp, "." );
		int count = str.countTokens();
		int ii;
		for (ii = 0; ii < (count - 1); ii++)
		{
			name += str.nextToken()+ "\\.";
		}
		name += str.nextToken();
		NewString = name;

		// The CN is "cn=" followed by the dotted address text, and both lease values get the same
		// string.
		subnet.setCN("cn="+strStart);
		subnet.setSubnetMask(nMask);
		subnet.setLeaseTime("259200");
		subnet.setMaxLeaseTime("259200");

		// Captured before createDB, which reads optFlag when it adds the new subnet to the tree.
		optFlag = checkOpt.isSelected();
		if(createDB(dbStart, dbMask))
		{
			killHelpWindow();
			dispose();
			DNIPDoc.getStatusBar().update("");

			if(ctxBrowser != null)
				ctxBrowser.dispose();
		}
	}

	/**
	 * Returns the display name of the first valid, non-virtual address range overlapping
	 * nStart..nEnd under subnetDN. Failing that, it returns the first IP record in that interval,
	 * or null if there is neither. Both scans rely on ascending order to stop early.
	 */
	protected String isCorrespondingRangeIPsExist(String subnetDN, long nStart, long nEnd,
													long nSubnetStart, long nSubnetEnd)
	{
		// check ranges first
		SummaryObject[] sortedRangeList =  DHCPSummaryLinkListEntry.getAddrRangeSummaryArray(subnetDN);

		if(sortedRangeList != null)
		{
			for (int i=0, size = sortedRangeList.length; i<size; i++)
			{
				SummaryAddressRange addrRange = (SummaryAddressRange)sortedRangeList[i];
				// range type 99 is skipped
				if(addrRange.getValidFlag() && (addrRange.getRangeType().intValue() != DBConstant.AR_VIRTUAL))
				{
					long nRangeStart = ((IPv4Address)(addrRange.getStartAddr())).getIP();
					long nRangeEnd = ((IPv4Address)(addrRange.getEndAddr())).getIP();
					// Ranges that end before nStart cannot overlap and are passed over, and the
					// scan stops at the first range starting after nEnd.
					if( nRangeEnd >= nStart ) {
						if( ((nRangeStart <= nStart) && (nStart <= nRangeEnd))
							|| ((nRangeStart <= nStart) && (nEnd <= nRangeEnd))
							|| ((nStart <= nRangeStart) && (nRangeEnd <= nEnd))
							|| ((nStart <= nRangeStart) && (nRangeStart <= nEnd)) ) {
							return new String(addrRange.getDisplayName());
						}
						if( nRangeStart > nEnd ) {
							break;
						}
					}
				}
			}
		}

		sortedIPList = getIPAddressList(subnetDN);

		if(sortedIPList == null)
			return null;

		size = sortedIPList.size();
		for(int i=0; i<size; i++)
		{
			// Records equal to the subnet's own start address are skipped, and the scan stops at
			// the subnet's end address or at the first address beyond nEnd.
			SummaryIPAddress sIP = (SummaryIPAddress)sortedIPList.elementAt(i);
			long nIP = ((IPv4Address)(sIP.getIPAddr())).getIP();
			if(nIP != nSubnetStart)
			{
				if(nIP < nStart)
					continue;
				else if(nIP == nSubnetEnd)
					break;
				else if((nStart <= nIP) && (nIP <= nEnd))
				{
					return new String(sIP.getDisplayName());
				}
				else if(nIP > nEnd)
					break;
			}
		}

		return null;
	}

	/**
	 * Builds an address range with the given CN and bounds and a range type of 255, and creates it
	 * under parentDN. A failure is shown to the user but not reported to the caller.
	 */
	protected void createCorrespondingRange(String parentDN, String parentDisplayName, String subnetCN, long nStart, long nEnd)
	{
		AddressRange addressRange = new AddressRange();

		addressRange.setCN(subnetCN);
		addressRange.setStartAddress(new IPv4Address(nStart));
		addressRange.setEndAddress(new IPv4Address(nEnd));
		addressRange.setRangeType(new Integer(255));

		try
		{
			addressRange.create(DNIPDoc.context, parentDN);
		}
		catch( DNIPDBAccessException e)
		{
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError( pFrame, e);
		}
	}



	/**
	 * Returns null both when the lookup fails (after showing the error) and when it finds no
	 * records, so callers test only for null; otherwise the records come back sorted by
	 * SortSummaryObj.
	 */
	protected Vector getIPAddressList(String subnetDN)
	{
		Vector ipAddressList = null;
		try{
			ipAddressList = IPAddress.getSummaryObjectList(DNIPDoc.context, subnetDN);
		}
		catch(DNIPDBAccessException e)
		{
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, e);
		}

		if(ipAddressList == null) {
			return null;
		}

		if( ipAddressList.size() == 0 )
			return null;

		return SortSummaryObj.sortObjects(ipAddressList);
	}

	// create database for new subnet
	boolean createDB(IPv4Address dbAddr, IPv4Address dbMask)
	{
		AddressRange            range = new AddressRange();
		String                  subnetDN;
		IPAddress               dhcpAddr = new IPAddress();
		IPAddress		defaultRecord = new IPAddress();

		// The cast requires the current node's user data to be a LinuxDHCPNodeObject.
		LinuxDHCPNodeObject Servicenode = (LinuxDHCPNodeObject)(DNIPDoc.currentTab.curNode.getUserData());
		String containerDN = Servicenode.getDN();

		try {
			subnet.create(DNIPDoc.context, containerDN, Servicenode.getType());
		}
		catch(DNIPDBAccessException e)
		{
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, e);
			return false;
		}

		subnetDN = editAddress.getText();
		try {
			UpdateLinuxTree.addNewLinuxSubnetToList(subnet,optFlag);
		}
		catch (com.novell.dnip.dbaccess.DNIPDBAccessException DBE) {}
		return true;
	}

	/**
	 * Performs the same cleanup as a successful create, but nothing is written to the directory.
	 */
	void cancelButton_Clicked()
	{
		killHelpWindow();
		dispose();
		DNIPDoc.getStatusBar().update("");
		if(ctxBrowser != null)
			ctxBrowser.dispose();
	}

	void helpButton_Clicked()
	{
		showHelp("Linux_CreateSubnet.html");
	}
}
