/*
 * Modal dialog that creates a host entry under the tree node selected in the current tab, where
 * that node is either a DHCP service or a subnet. The constructor gathers the addresses and names
 * already taken: the service-wide host list goes into sortedIPListForService, and the per-subnet
 * lists are appended into sortedIPList. For a subnet parent it also reads the subnet bounds, then
 * builds the form, fills in defaults and wires the listeners. The spin button moves through free
 * addresses between nFirstAvailable and nLastAvailable. The Create button runs a chain of checks,
 * fills the shared host object and hands it to updateDB, which writes it and adds it to the tree.
 * getSubnetInfo must run before initIPAddress, because the free-address search depends on the
 * subnet bounds.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.MACAddress;
import com.novell.dnip.dbaccess.SummaryDHCPServer;
import com.novell.dnip.dbaccess.SummaryHost;
import com.novell.dnip.dbaccess.SummaryObject;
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
import com.novell.dnip.util.DnipSpinButton;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.LdapParser;
import com.novell.dnip.util.NDSNameTextField;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

public class DlgCreateHost extends DNIPDialog implements AdjustmentListener
{
	/**
	 * Owner frame for the error and message boxes. The title-taking constructor sets it a second
	 * time.
	 */
	protected JFrame		pFrame;

	protected String		strTitle = DNIPResources.getDnipString("C201");
	protected String		strStatusBar = DNIPResources.getDnipString("MLDHCP3");
	protected String		strError = DNIPResources.getDnipString("L2001");
	/**
	 * Copied from the checkbox in updateDB, passed to UpdateLinuxTree.addNewHostToList, and
	 * returned by getOpt. It stays false until a create attempt reaches updateDB.
	 */
	protected boolean		optFlag = false;

	protected boolean		initFlag = false;
	protected DlgBrowseDS			ctxBrowser = null;

	/**
	 * Filled by getSubnetInfo from the directory. Its CN and mask give the subnet's start and end
	 * addresses.
	 */
	protected LinuxSubnet	subnet = new LinuxSubnet();
	/**
	 * Number of entries in sortedIPList. isIPInIPList scans only this many, so it is updated after
	 * every append.
	 */
	protected int		ipListSize = 0;
	/**
	 * Number of entries in sortedIPListForService. It defaults to 0, so while no service list has
	 * loaded, the two service scans return false without touching the still-null vector.
	 */
	protected int		ipListSizeForService;
	/**
	 * Lowest and highest free host addresses, set by initIPAddress. Spin steps are clamped to this
	 * range. They stay 0 when the parent is a service.
	 */
	protected long		nFirstAvailable = 0;
	protected long		nLastAvailable = 0;

	protected NDSNameTextField		editName;
	protected DnipTextField			ClientID;
	protected DnipTextField			MacAddress;
	protected DnipChoice				MacType;
	protected DnipChoice				choiceServer = new DnipChoice();

	protected DnipCheckbox			checkOpt;
	protected DnipButton				createButton;
	protected DnipButton				cancelButton;
	protected DnipButton				helpButton;

	protected Host		host = new Host();

	protected DnipButton				contextButton;
	protected IPv4TextField			IPAddress;
	protected DnipSpinButton			spinAddress;

	protected String		parentDN;
	protected char		ipClass;
	protected String		strContext;
	protected String		strName;
	protected String		strServer;
	protected SummaryDHCPServer[]		dbDHCPServerList = null;

	protected int		size;
	protected SummaryObject[]		subnetList = null;
	protected int		subnetSize = 0;

	protected IPv4Address			dbSubnetStart = null;
	protected IPv4Address			dbSubnetMask = null;
	protected IPv4Address			dbSubnetEnd = null;

	/**
	 * Both stay -1 until getSubnetInfo succeeds. With both at -1 the range loops do not run,
	 * isSubnetFull reports full, and validIPAddress rejects every address.
	 */
	protected long		nSubnetStart = -1;
	protected long		nSubnetEnd = -1;
	protected long[]		lSubnetStart =  new long[4];
	protected long[] 		lSubnetEnd = new long[4];

    /**
     * User data of the selected tree node. Its type decides which lookups the constructor runs and
     * which duplicate checks createButton_Clicked applies.
     */
    protected LinuxDHCPNodeObject parentnode;
	/**
	 * Accumulates hosts from every subnet scanned, one separately sorted block per subnet. The
	 * whole vector is therefore not in one sorted order.
	 */
	protected Vector sortedIPList = new Vector();
	protected Vector sortedIPListForService = null;	

	public DlgCreateHost (JFrame parent)
	{
		super(parent, true);
		pFrame = parent;
		DNIPDoc.getStatusBar().update(strStatusBar);        
		// The parent is whatever node is selected in the current tab when the dialog opens.
		parentnode = (LinuxDHCPNodeObject)( DNIPDoc.currentTab.curNode).getUserData();		
        	parentDN = parentnode.getDN();		
		String childDN = null;
		// Service parent: one lookup for the service-wide list, then per-subnet lists for each
		// direct subnet child and for each child of each shared-network child.
		if(parentnode.type == DNIPDoc.DHCPSERVICE)
        	{
            		DNIPDoc doc = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP];
            		// Each node has getSummaryObject called on it before its children or DN are
            		// read.
            		doc.treeContainer.getSummaryObject(parentnode);

			//get all  IP addressess for All Linux DHCP Services in the context
			getIPAddressListForService(parentDN);

			//get all IP addresses within the subnet
			int childCount = parentnode.getChildCount();
			for (int i = 0; i < childCount; i++) 
			{
				NodeObject treenode = (NodeObject)parentnode.getChildAt(i);
				if( treenode.type == DNIPDoc.DHCPSHNETWORK)
				{
					doc.treeContainer.getSummaryObject(treenode);
					int shNWChildCount = treenode.getChildCount();					
               	                	for (int j = 0; j < shNWChildCount; j++) 
					{
						NodeObject shNWChildNode = (NodeObject)treenode.getChildAt(j);
						doc.treeContainer.getSummaryObject(shNWChildNode);
						childDN = shNWChildNode.getDN();
						getIPAddressList(childDN);	        	
					}
				}
				else if (treenode.type == DNIPDoc.DHCPSUBNET)
					{
					childDN = treenode.getDN();
					getIPAddressList(childDN);	        
					}
			}
        	}
		// Subnet parent: LdapParser.GetContext is applied once when the subnet sits directly under
		// a service, and twice when it sits under a shared network. The result is the DN for the
		// service-wide lookup. For any other parent type that DN stays null.
		if (parentnode.type == DNIPDoc.DHCPSUBNET)
			{
			String tmpSubnetDN = null;
		        NodeObject treenode = (NodeObject) parentnode.getParent();		        
			if (treenode.type == DNIPDoc.DHCPSERVICE)
			{
				LdapParser lp = new LdapParser(parentDN);
        			tmpSubnetDN = lp.GetContext();        
			} else if (treenode.type == DNIPDoc.DHCPSHNETWORK) 
				{
				LdapParser lp = new LdapParser(parentDN);
				String tmpShNWDN = lp.GetContext();
				lp = new LdapParser(tmpShNWDN);
				tmpSubnetDN = lp.GetContext();			
				}
		        getIPAddressListForService(tmpSubnetDN);		
			 // getSubnetInfo sets nSubnetStart and nSubnetEnd, which initIPAddress below needs.
			 // getIPAddressList then loads the hosts of this one subnet.
			 getSubnetInfo();     
			getIPAddressList(parentDN);	
			}
		// initUI creates the fields, so it must run before any setText call below.
		initUI();
		ClientID.setText("00:00:00:00:00:00"); 
		MacAddress.setText("00:00:00:00:00:00");
		if( parentnode.type == DNIPDoc.DHCPSUBNET)
			initIPAddress();
		else
			{
			IPAddress.setText(IPv4Address.addressToDotString(0));
			spinAddress.setEnabled(false);
			}
		setupListener();
		setTitle( strTitle );
		setResizable(false);
		pack();
	}
	
	/**
	 * Both panels share one GridBagLayout. panel1 stacks label/field pairs by incrementing yIndex,
	 * and panel2 holds the three buttons in a column to the right.
	 */
	protected void initUI() {
		GridBagLayout gridbag = new GridBagLayout();
		contentPane.setLayout(gridbag);

		DnipPanel panel1 = new DnipPanel();
		DnipPanel panel2 = new DnipPanel();
		panel1.setLayout(gridbag);
		panel2.setLayout(gridbag);

		DnipLabel staticName = new DnipLabel(DNIPResources.getDnipString("L3002"));
		editName = new NDSNameTextField(27);
		
		DnipLabel HostAddress = new DnipLabel(DNIPResources.getDnipString("L800"));
		IPAddress = new IPv4TextField();
		spinAddress = new DnipSpinButton();
		
		// The spin button takes the height of one octet field and 1.5 times that as its width,
		// e.g. height 20 gives width 30.
		Dimension d = IPAddress.getTextField(3).getPreferredSize();
		d.width = d.height + (d.height/2);
		spinAddress.setDimension(d);

		int yIndex = 0;
		DNIPUtility.constrain(panel1, staticName, 0, yIndex++, 10, 1, 0, 10, 0, 0);
		DNIPUtility.constrain(panel1, editName, 0, yIndex++, 20, 1, 0, 10, 0, 0);
		int xIndex = 0;
		DNIPUtility.constrain(panel1, HostAddress, 0, yIndex++, 10, 1, 0, 10, 0, 0);
		DNIPUtility.constrain(panel1, IPAddress, xIndex, yIndex, 10, 1, 0, 10,0,  0);
		DNIPUtility.constrain(panel1, spinAddress, 10, yIndex++, 1, 1, 0, 0,0,  0);
		
		DnipLabel ClientIdentifier = new DnipLabel(DNIPResources.getDnipString("L132"));
		ClientID = new DnipTextField(27);
		DNIPUtility.constrain(panel1, ClientIdentifier, 0, yIndex++, 10, 1, 0, 10, 0, 0);
		DNIPUtility.constrain(panel1, ClientID, 0, yIndex++, 20, 1, 0, 10, 0, 0);
		
		DnipLabel Mactype = new DnipLabel(DNIPResources.getDnipString("DHCPMAC"));
		MacType = new DnipChoice();
		DNIPUtility.constrain(panel1, Mactype, 0, yIndex++, 10, 1, 0, 10, 0, 0);
		DNIPUtility.constrain(panel1, MacType, 0, yIndex++, 20, 1, 0, 10, 0, 0);

		DnipLabel Macaddress = new DnipLabel(DNIPResources.getDnipString("L133"));
		MacAddress = new DnipTextField(27);
		DNIPUtility.constrain(panel1, Macaddress, 0, yIndex++, 10, 1, 0, 10, 0, 0);
		DNIPUtility.constrain(panel1, MacAddress, 0, yIndex++, 20, 1, 0, 10, 0, 0);

		checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));
		DNIPUtility.constrain(panel1, checkOpt, xIndex, yIndex, 10, 1, 20, 10, 0, 0);

		createButton = new DnipButton(DNIPResources.getDnipString("L11"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
		helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

		DNIPUtility.constrain(panel2, createButton, 0, 0, 1, 1, 2,
			18, 1.0, 0.0, 10, 10, 10, 10);
		DNIPUtility.constrain(panel2, cancelButton, 0, 1, 1, 1, 2,
			18, 1.0, 0.0, 0, 10, 10, 10);
		DNIPUtility.constrain(panel2, helpButton, 0, 2, 1, 1, 2,
			18, 1.0, 0.0, 0, 10, 10, 10);

		DNIPUtility.constrain(contentPane, panel1, 0, 0, 2, 1, 0,
							   10, 0, 0);

		DNIPUtility.constrain(contentPane, panel2, 3, 0, 1, 4, 10,
							   5, 10, 10 );
		setDefaultButton(createButton);

		// The item order gives the indices that updateMACAddress maps to hardware types: 1
		// ethernet, 2 token-ring, 3 fddi. Index 0 maps to none. createButton_Clicked requires
		// index 0 exactly when no MAC address is given.
		MacType.addItem(DNIPResources.getDnipString("LDHCPMAC0"));
                MacType.addItem(DNIPResources.getDnipString("LDHCPMAC1"));
                MacType.addItem(DNIPResources.getDnipString("LDHCPMAC2"));
                MacType.addItem(DNIPResources.getDnipString("LDHCPMAC3"));
	}
	
	/**
	 * Spin adjustments go to adjustmentValueChanged. Closing the window takes the same path as
	 * Cancel.
	 */
	void setupListener()
	{
		spinAddress.addAdjustmentListener(this);		
		MacType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
			}
		});		
		createButton.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent e) 
			{
				createButton_Clicked();
			}
		});
        
		cancelButton.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent e) 
			{
				cancelButton_Clicked();
			}});
		    
		helpButton.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent e) 
			{
				helpButton_Clicked();
			}});

		addWindowListener(new WindowAdapter(){
		                public void windowClosing(WindowEvent event) {
		                    cancelButton_Clicked();
		                }
		            });
	}	
	
	/**
	 * Runs the full setup of the one-argument constructor, then replaces the default title.
	 */
	public DlgCreateHost( JFrame parent,String title) 
	{
		this(parent);
		pFrame = parent;
		setTitle( title );
	}

	void getSubnetInfo()
	{
		LinuxDHCPNodeObject node = (LinuxDHCPNodeObject)( DNIPDoc.currentTab.curNode).getUserData();
        	parentDN = node.getDN();

		try 
		{
            		subnet.read(DNIPDoc.context, parentDN);
		} 
		catch (DNIPDBAccessException e) 
		{
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, e);
    	        	return;
       	    	}
    		dbSubnetStart = new IPv4Address(subnet.getCN());
        	dbSubnetMask = (IPv4Address)subnet.getSubnetMask();
		// When reached from the constructor, createButton does not exist yet, so this guard skips
		// the disable. The bounds then stay -1 and initIPAddress disables Create through
		// isSubnetFull.
		if (dbSubnetStart == null || dbSubnetMask == null) 
		{
			if (createButton != null)
				createButton.setEnabled(false);
		}
		else
		{
            		nSubnetStart = dbSubnetStart.getIP();
                    	long nSubnetMask = dbSubnetMask.getIP();
                    	dbSubnetEnd = new IPv4Address(nSubnetStart | (~nSubnetMask));
                    	nSubnetEnd = dbSubnetEnd.getIP();
			lSubnetStart = dbSubnetStart.getLongArray();
			lSubnetEnd = dbSubnetEnd.getLongArray();
		}   
	}

	/**
	 * Loads every host found under serviceDN with scope argument 2 and drops entries whose valid
	 * flag is false. The sorted result replaces sortedIPListForService. On an exception or an
	 * empty result, the method returns early and leaves the previous vector in place.
	 */
	protected void getIPAddressListForService (String serviceDN)
	{
		Host host = new Host();
		Vector hostListForService = null;		
	
		try 
		{
			hostListForService = host.SummaryVector(DNIPDoc.context,serviceDN,2);
		} 
		catch (DNIPDBAccessException e)
		{
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, e);		
			return;
		}		
		 ipListSizeForService = hostListForService.size();		
		if( ipListSizeForService == 0)
			return;
		// Removal walks backwards so that deleting an entry never shifts an index not yet visited.
		for(int i = ipListSizeForService-1; i >= 0; i--)
		{
			if(!((SummaryHost)hostListForService.elementAt(i)).getValidFlag())
				hostListForService.removeElementAt(i);
		}
		SortSummaryObj sortobj = new SortSummaryObj();
		sortedIPListForService = sortobj.sortObjects(hostListForService);
		ipListSizeForService = sortedIPListForService.size();
	}

	/**
	 * Loads the hosts of one subnet, drops invalid ones, sorts them and appends them to
	 * sortedIPList. A service parent calls it once per subnet, so the vector grows block by block.
	 * On an exception or an empty list nothing is appended.
	 */
	protected void getIPAddressList (String subDN)
	{
		Host host = new Host();
		Vector hostList = null;
		try 
		{
			hostList = host.getSummaryObjectList(DNIPDoc.context, subDN);
		} 
		catch (DNIPDBAccessException e)
		{
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, e);		
			return;
		}
		int hostListSize = hostList.size();
		if(hostList.size() == 0)
			return;
		for(int i = hostListSize-1; i >= 0; i--)
		{
			if(!((SummaryHost)hostList.elementAt(i)).getValidFlag())
				hostList.removeElementAt(i);
		}		
		Vector sortedIPListTmp = new Vector();
		sortedIPListTmp = SortSummaryObj.sortObjects(hostList);
		sortedIPList.addAll(sortedIPListTmp);
		ipListSize = sortedIPList.size();
	}
	
	/**
	 * Counts the subnet as full when every address between the network address nSubnetStart and
	 * the broadcast address nSubnetEnd is taken. While both bounds are still -1 the loop does not
	 * run and the result is true.
	 */
	protected boolean isSubnetFull()
	{
		// Each candidate costs one full scan of sortedIPList, so a /24 subnet means up to 254
		// scans.
		for (long i = nSubnetStart + 1; i < nSubnetEnd; i++)
		{
			if (!isIPInIPList(i))
				return false;
		}
		return true;
	}
    	/**
    	 * Linear scan of the service-wide list. The nIP < nAddr branch only resets the flag and
    	 * keeps looping, so only an exact match ends the scan early and list order does not affect
    	 * the result.
    	 */
    	protected boolean isIPInIPServiceList(long nIP)
	{ 
		boolean isPresent = false;
		for(int i = 0; i < ipListSizeForService; i++)
		{
			SummaryHost host = (SummaryHost)sortedIPListForService.elementAt(i);		
			IPv4Address addr = (IPv4Address)host.getIPaddress();    
			long nAddr = addr.getIP();
			if(nIP < nAddr ) 
			{				 
				isPresent = false;
			} 
			else if(nIP == nAddr)
				{
				isPresent = true;
				break;
				}
		} // for	
		return isPresent;
	}
	
	/**
	 * Exact, case-sensitive match of the typed name against the display names in the service-wide
	 * list.
	 */
	protected boolean isHostInIPServiceList(String hostnamearg)
	{ 
		boolean isPresent = false;
		for(int i = 0; i < ipListSizeForService; i++)
		{
			SummaryHost host = (SummaryHost)sortedIPListForService.elementAt(i);		
			String hostName = host.getDisplayName();     
			if( hostnamearg.equals( hostName) )
	       		    {
	           	    isPresent = true;
		    	break;
		    	}  
		} // for	
		return isPresent;
	}


	/**
	 * Same linear scan as isIPInIPServiceList, over sortedIPList. Because it does not rely on
	 * order, it also works on the concatenated per-subnet blocks.
	 */
	protected boolean isIPInIPList(long nIP)
	{
		boolean isPresent = false;
		for(int i = 0; i < ipListSize; i++)
		{
			SummaryHost host = (SummaryHost)sortedIPList.elementAt(i);		
			IPv4Address addr = (IPv4Address)host.getIPaddress();    
			long nAddr = addr.getIP();
			if(nIP < nAddr ) 
			{				 
				isPresent = false;
			} 
			else if(nIP == nAddr)
				{
				isPresent = true;
				break;
				}
		} // for	
		return isPresent;
	}
	
	protected void initIPAddress()
	{
		if(isSubnetFull()) 
		{
			createButton.setEnabled(false);
			IPAddress.setEnabled(false);
			IPAddress.setText(IPv4Address.addressToDotString(nSubnetEnd));
			spinAddress.setEnabled(false);
		} 
		else 
		{
			nFirstAvailable = getFirstAvailableIP();
			IPAddress.setText(IPv4Address.addressToDotString(nFirstAvailable));
			nLastAvailable = getLastAvailableIP();
		}
	}

	/**
	 * The scan leaves out the network address nSubnetStart and the broadcast address nSubnetEnd.
	 */
	protected long getFirstAvailableIP()
	{
		for (long i = nSubnetStart + 1; i < nSubnetEnd; i++)  
		{ 
			if (!isIPInIPList(i)) 
				return i;
		}
		return nSubnetEnd;
	}
		
	/**
	 * Mirror of getFirstAvailableIP, scanning down from just below the broadcast address. It
	 * returns nSubnetStart when nothing is free.
	 */
	protected long getLastAvailableIP()
	{
		for (long i = nSubnetEnd - 1; i > nSubnetStart; i--)  
		{ 
			if (!isIPInIPList(i)) 
				return i;
		}
		return nSubnetStart;
	}

	/**
	 * Takes the current value from IPAddress itself, adds one and lets getNextAvailableAddress
	 * skip taken addresses and clamp to the free range.
	 */
	protected void setToNextAddress(IPv4TextField editText)
	{
		IPv4Address dbAddr = new IPv4Address(IPAddress.getText());
		long nAddr = dbAddr.getIP();
		nAddr++;
		IPAddress.setText(IPv4Address.addressToDotString(getNextAvailableAddress(nAddr)));
	}
	
	/**
	 * Subtracts one from the current IPAddress value, and getPreviousAvailableAddress finds the
	 * nearest free address at or below it.
	 */
	protected void setToPreviousAddress(IPv4TextField editText)
	{
		IPv4Address dbAddr = new IPv4Address(IPAddress.getText());
		long nAddr = dbAddr.getIP();
		 
		nAddr--;
		IPAddress.setText(IPv4Address.addressToDotString(getPreviousAvailableAddress(nAddr)));
	}

	/**
	 * Clamps addr into [nFirstAvailable, nLastAvailable], then scans upward, stopping before
	 * nLastAvailable, which is the fallback. Example with first .2, last .5 and .3 and .4 taken:
	 * starting at .3 the scan finds nothing and returns .5.
	 */
	protected long getNextAvailableAddress(long addr)
	{
		if (addr < nFirstAvailable)
			addr = nFirstAvailable;
		else if (addr > nLastAvailable)
			addr = nLastAvailable;
		for (long i = addr; i < nLastAvailable; i++)
		{
			if (!isIPInIPList(i))
				return i;
		}
		return nLastAvailable;
	}

	/**
	 * Clamps the same way, then scans down to nFirstAvailable inclusive. Example with .3 and .4
	 * taken: starting at .4 it returns .2. When nothing is found it falls back to nFirstAvailable.
	 */
	protected long getPreviousAvailableAddress(long addr)
	{
		if (addr < nFirstAvailable) 
			addr = nFirstAvailable;
		else if (addr > nLastAvailable) 
			addr = nLastAvailable;
		for (long i = addr; i >= nFirstAvailable; i--)
		{ 
			if (!isIPInIPList(i)) 
				return i;
		}
		return nFirstAvailable;
	}

	/**
	 * The range check leaves out the network and broadcast addresses. A taken address and an
	 * out-of-range one each get their own message, and both return false.
	 */
	protected boolean validIPAddress( long nAddr)
	{
		boolean validFlag = false;
		// Both bounds are strict, so with the bounds still at -1 every address falls into the
		// out-of-range message.
		if ((nAddr > nSubnetStart) && (nAddr < nSubnetEnd)) 
		{ 
			if (isIPInIPList(nAddr)) 
			{
				Toolkit.getDefaultToolkit().beep();
				Object[] arguments = new Object[1];
				arguments[0] = IPv4Address.addressToDotString(nAddr);				
                		DNIPMessageBox b = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L934"), "EDHCP85", arguments);
				b.setVisible(true);
			}
			else 
				return true;
		}
		else 
		{
			Toolkit.getDefaultToolkit().beep();
             		DNIPMessageBox b = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L934"), "EDHCP96");
			b.setVisible(true);
		}
		return false;
	}
	
	public boolean getOpt()
	{
		return optFlag;
	}
	
	/**
	 * Checks run in a fixed order and the first failure returns with focus on the offending field.
	 * The order is: address empty, address format, the all-zero and all-ones addresses, name
	 * empty, name's first character, name validity, duplicates by parent type, client ID and MAC,
	 * MAC type consistency. When DHCPSubnetUtil.validateAddress returns nonzero, this method
	 * returns without showing a box of its own.
	 */
	void createButton_Clicked() 
	{
		String strAddr = IPAddress.getText();
		if(strAddr.length() == 0) 
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b = new DNIPMessageBox( pFrame, strTitle+": EDHCP110", "EDHCP110" );
			b.show();
			IPAddress.requestFocus();
			return;
		}
		int err = DHCPSubnetUtil.validateAddress(IPAddress, strAddr);
		if(err != 0){
			IPAddress.requestFocus();
			return;
		}
		if(strAddr.equals("0.0.0.0") || strAddr.equals("255.255.255.255"))
		{ 
			Toolkit.getDefaultToolkit().beep();
			Object[] arguments = new Object[1];
			arguments[0] = strAddr;			
			DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, 
				strTitle+": EDHCP136", "EDHCP136", arguments);
			b.show();
			IPAddress.requestFocus();
			return;
		}
		String hostName = editName.getText();
		if(hostName.length() == 0) 
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b = new DNIPMessageBox( pFrame, strTitle+": ELDHCP333", "ELDHCP333" );
			b.show();
			editName.requestFocus();
			return;
		}
		// arrayName[0] exists because the empty-name case returned above.
		char[] arrayName = hostName.toCharArray();
		err = 0;
		DNIPMessageBox mBox;
		Object[] arguments = null;
		if((err = editName.checkError(arrayName[0])) != 0)
		{
        		arguments = new Object[1];
			arguments[0] = arrayName[0];
			Toolkit.getDefaultToolkit().beep();
			mBox = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030"), 
											"E0121", arguments);
			mBox.show();
			editName.requestFocus();
			return;
		}
		else if((err = editName.isHostValid(hostName)) != 0)
		{
			Toolkit.getDefaultToolkit().beep();
			mBox = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030"), 
									"E0100");
			mBox.show();
			editName.requestFocus();
			return;
		}

		IPv4Address dbAddr = new IPv4Address(strAddr);
		long 	nAddr = dbAddr.getIP();
		// A service parent has no subnet range, so the address is checked only against both taken
		// lists, and the name against the service-wide list.
		if( parentnode.type == DNIPDoc.DHCPSERVICE )
                {
			if( isIPInIPList(nAddr) || isIPInIPServiceList(nAddr))
			{
				Toolkit.getDefaultToolkit().beep();
				Object[] arguments1 = new Object[1];
				arguments1[0] = strAddr;				
                		DNIPMessageBox bMsg = new DNIPMessageBox(DNIPDoc.mainFrame,
                                strTitle+": EDHCP85", "EDHCP85", arguments1);
				bMsg.show();
				IPAddress.requestFocus();
				return;
			}
			if( isHostInIPServiceList( hostName))
			{
				Toolkit.getDefaultToolkit().beep();
				Object[] arguments1 = new Object[1];
				arguments1[0] = hostName;				
                		DNIPMessageBox bMsg = new DNIPMessageBox(DNIPDoc.mainFrame,
                                strTitle+": EDHCP85", "EDHCP85", arguments1);
				bMsg.show();
				IPAddress.requestFocus();
				return;
			}			
		}
		// validIPAddress checks the subnet range and this subnet's list and shows its own message.
		// The service-wide address and name checks follow it.
		if( parentnode.type == DNIPDoc.DHCPSUBNET )
                {
			if(validIPAddress(nAddr)== false)
				return;
			if(isIPInIPServiceList(nAddr))
			{
				Toolkit.getDefaultToolkit().beep();
				Object[] arguments1 = new Object[1];
				arguments1[0] = strAddr;				
                		DNIPMessageBox bMsg = new DNIPMessageBox(DNIPDoc.mainFrame,
                               			 strTitle+": EDHCP85", "EDHCP85", arguments1);
				bMsg.show();
				IPAddress.requestFocus();				
				return;
			}
			if(isHostInIPServiceList(hostName))
			{
				Toolkit.getDefaultToolkit().beep();
				Object[] arguments1 = new Object[1];
				arguments1[0] = hostName;				
                		DNIPMessageBox bMsg = new DNIPMessageBox(DNIPDoc.mainFrame,
                                	strTitle+": EDHCP85", "EDHCP85", arguments1);
				bMsg.show();
				IPAddress.requestFocus();
				return;
			}			
		}

		String strName = editName.getText();
		
		// host is a field reused across clicks. CN, address, lease times, client ID and MAC address
		// are rewritten on every attempt that gets this far.
		host.setCN("cn="+strName);
		host.setIPAddress(strAddr);
		// 315360000 seconds = ten years
		host.setLeaseTime(Long.toString(315360000L));
		host.setMaxLeaseTime(Long.toString(315360000L));
		// A null result is accepted only when the field counts as empty. A null for non-empty text
		// means validation rejected it, so the click stops.
		String strClientID = updateClientID(host);
		if(strClientID == null && 
		   !DHCPMACAddress.isEmptyMACAddress(ClientID.getText()))	return;
		String strMACAddress = updateMACAddress(host);
		if(strMACAddress == null  && 
		   !DHCPMACAddress.isEmptyMACAddress(MacAddress.getText()))	return;
		// At least one of client ID and MAC address must be given.
		if(strClientID == null && strMACAddress == null)
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b = new DNIPMessageBox( pFrame, 
						dbAddr.toString(), "MDHCP20" );
			b.show();
   				ClientID.requestFocus();
			return;
		}
		else if((strMACAddress == null && MacType.getSelectedIndex() != 0)||
			(strMACAddress != null && MacType.getSelectedIndex() == 0))
		{
			DNIPMessageBox b = new DNIPMessageBox(pFrame,
				DNIPResources.getDnipString("L2001"), "MDHCP22");
			b.show();
			MacType.requestFocus();
			return;
		}
		updateDB();
	}
	
	/**
	 * Returns the normalised client ID, or null when the field counts as empty, has zero length or
	 * fails validation. A valid value is rewritten with the standard delimiter, set on newHost in
	 * MACAddress form and written back into the field.
	 */
	protected String updateClientID(Host newHost)
	{
		String strClientID = ClientID.getText();
		if(DHCPMACAddress.isEmptyMACAddress(strClientID))
		{
			newHost.setClientID(null);
			return null;
		}
		if(strClientID.length() == 0)
		{
			strClientID = null;
		}
		else
		{
			strClientID = DHCPMACAddress.validateMACAddress(strClientID, 
					ClientID, strClientID);
			if(strClientID != null) 
			{
				strClientID = DHCPMACAddress.setDelimiter(strClientID);
				MACAddress mac = new MACAddress(strClientID, ":");
				String macaddr = mac.toString();
				newHost.setClientID(macaddr);
				ClientID.setText(strClientID);	
			}
		}
		return strClientID;
	}

	/**
	 * The MAC text is lowercased before validation. A valid address is stored on newHost as the
	 * hardware type word, a space, then the MACAddress form, e.g. index 1 gives "ethernet "
	 * followed by the address. The returned normalised text is null whenever no address is set.
	 */
	protected String updateMACAddress(Host newHost)
	{
		String strMACAddress = MacAddress.getText().toLowerCase();
		if(DHCPMACAddress.isEmptyMACAddress(strMACAddress))
		{
			newHost.setHWAddress(null);
			return null;
		}

		int HWType=MacType.getSelectedIndex();
		String strHWType = null;
		MACAddress mac = null;
		// Indices other than 1–3 leave strHWType null. createButton_Clicked rejects index 0
		// together with a MAC address afterwards.
		switch(HWType)
		{
			case 1: strHWType = "ethernet";
				break;
			case 2: strHWType = "token-ring";
				break;
			case 3: strHWType = "fddi";
				break;
		}

		if(strMACAddress.length() == 0)
		{
			strMACAddress = null;		
			newHost.setHWAddress(null);
		}
		else
		{
			strMACAddress = DHCPMACAddress.validateMACAddress(
					strMACAddress, MacAddress, 
					DNIPResources.getDnipString("L133"));
			if(strMACAddress != null) 
			{
				strMACAddress = DHCPMACAddress.setDelimiter(strMACAddress);
				mac = new MACAddress(strMACAddress, ":",2);
				newHost.setHWAddress(strHWType+" "+mac.toString());
				MacAddress.setText(strMACAddress);
			}
			else	
				newHost.setHWAddress(null);
		}
		return strMACAddress;
	}
	
	/**
	 * On success the host joins the tree, the dialog closes and the status bar is cleared. On
	 * failure an error box is shown and the dialog stays open, so the next click rewrites host and
	 * tries again.
	 */
	protected void updateDB()
	{
		optFlag = checkOpt.isSelected();
		try 
		{
			host.create( DNIPDoc.context,parentDN );
			UpdateLinuxTree.addNewHostToList( host, optFlag );				
			killHelpWindow();
			dispose();
			DNIPDoc.currentTab.statusBar.update("");
		} 
		catch (DNIPDBAccessException e) 
		{
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, e);		
		}
	}

	/**
	 * Closes without writing anything and clears the status bar text that the constructor set.
	 */
	void cancelButton_Clicked()
	{
		killHelpWindow();
		dispose();
		DNIPDoc.currentTab.statusBar.update("");
	}

	void helpButton_Clicked()
	{
		showHelp("Linux_CreateHost.html");
	}

    /**
     * Only unit increments and decrements move the address. Every other adjustment type is
     * ignored, and the target is IPAddress in every case.
     */
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
		Object source = e.getSource();
		IPv4TextField ivText = IPAddress;
        if (e.getAdjustable() == spinAddress )
		{
			ivText = IPAddress;
		}
		if (e.getAdjustmentType() == AdjustmentEvent.UNIT_INCREMENT)
			setToNextAddress(ivText);
        else if(e.getAdjustmentType() ==AdjustmentEvent.UNIT_DECREMENT)
			setToPreviousAddress(ivText);
    }

}
