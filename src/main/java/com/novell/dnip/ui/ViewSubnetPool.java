/*
 * Shows one DHCP subnet pool as a tab with its subnet type and a table of member subnets and their
 * address ranges, and lets the user add or remove subnets before the pool is written back. The
 * constructor starts a SubnetPoolRead thread to load the pool, builds the widgets meanwhile, then
 * joins that thread before initSubnetList and initSubnets use the loaded data. subnetList and
 * selectedList are parallel arrays: each selectedList entry says whether the subnet at the same
 * index is free, in this pool or in another pool. The add and remove actions keep that array in
 * step with the table, and updateObject maps table rows back to DNs to update the directory.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SubnetPool;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummarySubnet;
import com.novell.dnip.dbaccess.SummarySubnetPool;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class ViewSubnetPool extends com.novell.dnip.ui.ViewTabPanel
{

	/**
	 * Flags stored in selectedList: NOT_SELECTED for a subnet in no valid pool, CURRENTLY_SELECTED
	 * for one in the pool shown here, SELECTED_IN_OTHER_POOL for one in some other pool.
	 */
	public static final int NOT_SELECTED			= 0;

	public static final int CURRENTLY_SELECTED		= 1;

	public static final int SELECTED_IN_OTHER_POOL	= 2;

	protected JFrame pFrame;

	protected String ndsName;

	protected DHCPNodeObject curNode;
	

	/**
	 * Message passed to DNIPDBAccessError for every directory read or update failure in this
	 * panel.
	 */
	protected String strError = DNIPResources.getDnipString("L3030");

	protected DirContext dirContext = null;
	/**
	 * Handed to SubnetPoolRead, which the constructor waits on before anything reads this pool;
	 * replaced by the updated clone after a successful updateObject.
	 */
	protected SubnetPool		  subnetPool       = new SubnetPool();

	protected Subnet			  subnet           = new Subnet();

	/**
	 * Every subnet in the summary list; index-aligned with selectedList.
	 */
	protected SummaryObject[]		  subnetList       = null;

	/**
	 * One flag per subnetList entry; stays null when there is no subnet list.
	 */
	protected int[]               selectedList     = null;

	protected SummaryObject[]		  poolList         = null;

	protected SubnetPoolRead	  subnetPoolRead   = null;

	protected Thread			  dbThread         = null;

	protected DnipLabel				  poolType;

	protected DnipTable				listSubnet;
	DefaultTableModel subnetTableModel;
	protected DnipButton				addSubnet;

	protected DnipButton				delSubnet;

	/**
	 * Subnet type of the pool; 0 means not yet known, in which case the first subnet added through
	 * the dialog sets it.
	 */
	protected int				  nType            = 0;

	/**
	 * SummarySubnet entries for the pool's members, taken from the finished read.
	 */
	protected java.util.Vector			  subnetSummaryList = null;

	/******************************************************************
	 * Class constructor
	 * 
	 * @param theNDSName
	 *            NDS name of the subnet pool to show.
	 * @param frame
	 *            Reference to the parent JFrame.
	 ******************************************************************/
	public ViewSubnetPool(String theNDSName, JFrame frame)
	{
		ndsName   = theNDSName;
		pFrame    = frame;
		// Kept for getSubnetPool, which reads the other pools through this context.
		dirContext = DNIPDoc.context;

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);;

		// The pool read runs on its own thread so initUI can build the widgets at the same time.
		subnetPoolRead = new SubnetPoolRead(ndsName, pFrame, subnetPool);
		dbThread = new Thread(subnetPoolRead);
		dbThread.start();

		initUI(this);

		curNode = (DHCPNodeObject) ((com.novell.dnip.ui.DNIPDoc.tabDoc[DNIPDoc.DHCP]).curNode.getUserData());

		// Wait for the read to finish.
		if (dbThread.isAlive())
		{
			try
			{
				// initSubnetList compares against subnetPool's DN and initSubnets reads the read
				// thread's results, so both must wait until the thread ends.
				dbThread.join();
			} 
			catch (InterruptedException ex)
			{
			}
		}

		// Must come before initSubnets, which marks rows through DHCPSubnetType.setSelected on the
		// selectedList built here.
		initSubnetList();
		initSubnets();
		
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);;
		
	}

	/******************************************************************
	 * This method initializes the user interface for this tab panel.
	 * 
	 * @param thePanel
	 *            the tab panel used.
	 ******************************************************************/
	protected void initUI(ViewTabPanel thePanel)
	{
		GridBagLayout gridbag = new GridBagLayout();

		String[] stringsGenericPool = new String[] { DNIPResources.getDnipString("L175") };

		// The panel holds a single tab titled from resource L175.
		ViewTab genericPanel = new ViewTab();
		thePanel.addTab(stringsGenericPool[0], genericPanel);

		ViewPanel top = new ViewPanel();
		top.setLayout(gridbag);

		poolType = new DnipLabel("");

		// Row 0 holds the type caption and poolType; poolType gets weight 1.0 so it takes the
		// spare width.
		DNIPUtility.constrain(top, new DnipLabel(DNIPResources.getDnipString("L97")), 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
		DNIPUtility.constrain(top, poolType, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);

		ViewPanel top2 = new ViewPanel();
		top2.setLayout(gridbag);

		String[] strHeader = new String[2];

		strHeader[0] = DNIPResources.getDnipString("L173");
		strHeader[1] = DNIPResources.getDnipString("L174");

		// Starts empty; column 0 holds the subnet display name and column 1 the "start-end" range
		// text, and updateObject and processRemoveSubnet match rows by column 0.
		listSubnet = new DnipTable((Object[][]) null, strHeader);
		subnetTableModel = (DefaultTableModel) listSubnet.getModel();
		listSubnet.setReorderingAllowed(true);
		JScrollPane scrollpane = JTable.createScrollPaneForTable(listSubnet);
		scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane.setPreferredSize(new java.awt.Dimension(750, 300));

		

		
		DNIPUtility.constrain(top2, scrollpane, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
	

		ViewPanel bot2 = new ViewPanel();

		addSubnet = new DnipButton(DNIPResources.getDnipString("L16"));

		delSubnet = new DnipButton(DNIPResources.getDnipString("L17"));
		// Remove stays disabled until the selection listener below sees a selected row.
		delSubnet.setEnabled(false);
		bot2.setLayout(gridbag);

		DNIPUtility.constrain(bot2, addSubnet, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0, 0.0, 0, 0, 0, 0);
		DNIPUtility.constrain(bot2, delSubnet, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0, 0.0, 0, 0, 0, 0);

		genericPanel.setLayout(gridbag);

		// Layout: type row 0, table rows 1 to 6 with vertical weight 1.0, buttons row 7, and an
		// empty filler in row 8 that also takes vertical space.
		DNIPUtility.constrain(genericPanel, top, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 0.0, 15, 15, 0, 15);

		DNIPUtility.constrain(genericPanel, top2, 0, 1, 1, 6, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 10, 25, 0, 25);
	

		DNIPUtility.constrain(genericPanel, bot2, 0, 7, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 15, 0, 0, 0);

		DNIPUtility.constrain(genericPanel, new ViewPanel(), 0, 8, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);

		// Enable the remove button only while rows are selected
		listSubnet.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e)
			{
				int count = listSubnet.getSelectedRowCount();

				if (count == 0)
				{
					delSubnet.setEnabled(false);
				} else
				{
					delSubnet.setEnabled(true);
				}
			}
		});

		
		addSubnet.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				processAddSubnet();
			}
		});

		delSubnet.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				processRemoveSubnet();
			}
		});
	
			
	}

	/**
	 * Builds selectedList: every subnet starts NOT_SELECTED, then each valid pool is read from the
	 * directory and any subnet whose DN matches one of that pool's subnet DNs, ignoring case, gets
	 * the pool's flag. Example: subnets A, B, C with B in this pool and C in another give {0, 1,
	 * 2}. Always returns 1.
	 */
	public int initSubnetList()
	{
		subnetList = DHCPSummaryLinkListEntry.getSubnetSummaryArray();
		
		if (subnetList != null)
		{
			selectedList = new int[subnetList.length];
			for ( int i=0;i<subnetList.length;i++)
				selectedList[i] = NOT_SELECTED;
		}
		else
			addSubnet.setEnabled(false);

		poolList = DHCPSummaryLinkListEntry.getSubnetPoolSummaryArray();

		if (poolList != null)
		{

			int selectedFlag = SELECTED_IN_OTHER_POOL;

			for (int i = 0; i < poolList.length; i++)
			{
				SummarySubnetPool p = (SummarySubnetPool) poolList[i];

				if (p.getValidFlag())
				{
					SubnetPool sPool = new SubnetPool();

					/* if it is the display pool, it is CURRENTLY_SELECTED */
					if (p.getDN().equalsIgnoreCase(subnetPool.getDN()))
						selectedFlag = CURRENTLY_SELECTED;
					else
						/* otherwise, SELECTED_IN_OTHER_POOL */
						selectedFlag = SELECTED_IN_OTHER_POOL;

					sPool.setDN(p.getDN());
					// One directory read per valid pool; a failed read shows an error dialog and
					// leaves that pool's subnets unmarked.
					if (getSubnetPool(sPool))
					{
						String[] sDNList = sPool.getSubnetList();
						if (sDNList != null)
						{
							for (int j = 0; j < sDNList.length; j++)
							{
								// If a subnet DN turns up in several pools, the pool seen last
								// sets its flag.
								for (int k = 0; k < subnetList.length; k++)
								{
									if (subnetList[k].getDN().equalsIgnoreCase(sDNList[j]))
										selectedList[k] = selectedFlag;
								}
							}
						}
					}
				}
			}
		}

		return 1;
	}

	/**
	 * Reads only the pool's subnet attribute into the passed object, found by its own DN; the
	 * parameter hides the field of the same name. Returns false after showing an error dialog.
	 */
	public boolean getSubnetPool(SubnetPool subnetPool)
	{
		String[] attrib = { "dNIPSubnetAttr" };
		try
		{
			subnetPool.read(dirContext, subnetPool.getDN(), attrib);
		} catch (DNIPDBAccessException ex)
		{
			new DNIPDBAccessError(pFrame, strError, ex);
			return false;
		}

		return true;
	}


	/**
	 * Shows the pool type, or the L3064 text with nType left at 0 when none is stored, then adds
	 * one table row per member subnet. Always returns 1.
	 */
	public int initSubnets()
	{
		
		Integer dbType = subnetPool.getSubnetType();

		if (dbType != null)
		{
			nType = dbType.intValue();
			poolType.setText(DHCPSubnetType.typeToString(nType));
		} else
		{
			poolType.setText(DNIPResources.getDnipString("L3064"));
		}

		subnetSummaryList = subnetPoolRead.getSubnetDNList();

		if (subnetSummaryList != null)
		{
			int size = subnetSummaryList.size();

			for (int i = 0; i < size; i++)
			{
				String strCN = ((SummarySubnet) (subnetSummaryList.elementAt(i))).getDisplayName();
				// The subnet is marked selected before the address check, so a member without
				// address or mask is still marked though it gets no row.
				DHCPSubnetType.setSelected(subnetList, selectedList, strCN);
				InternetAddress inAddrStart = ((SummarySubnet) (subnetSummaryList.elementAt(i))).getSubnetAddr();
				InternetAddress inAddrMask = ((SummarySubnet) (subnetSummaryList.elementAt(i))).getSubnetMask();
				
				// Rows are built only when both start address and mask are IPv4; other members are
				// skipped.
				if (inAddrStart == null || inAddrMask == null)
					continue;
				
				if (inAddrStart instanceof IPv4Address && inAddrMask instanceof IPv4Address) {
					IPv4Address v4Start = (IPv4Address) inAddrStart;
					IPv4Address v4Mask = (IPv4Address) inAddrMask;
					
					IPv4Address v4End = new IPv4Address( v4Start.getIP() | (~v4Mask.getIP()) );
					String strStart = IPv4Address.addressToDotString(((int)v4Start.getIP()));
					String strEnd = IPv4Address.addressToDotString(((int)v4End.getIP()));

					java.util.Vector rowData = new java.util.Vector();
					rowData.addElement(strCN);
		
					rowData.addElement (strStart+"-"+strEnd);
				subnetTableModel.addRow(rowData);
				}
			}
		}
		
		// Forces the table to lay out and redraw with the rows just added.
		listSubnet.invalidate();
		listSubnet.validate();
		listSubnet.repaint();

		return 1;
	}

	/******************************************************************
	 * This method is invoked to force this panel to update the object
	 * it is showing.
	 ******************************************************************/
	public int updateObject()
	{

		int rtnCode = 0;
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

		SubnetPool newSubnetPool = (SubnetPool) (subnetPool.clone());

		if (listSubnet == null)
		{
			newSubnetPool.setSubnetList(null);
			nType = 0;
		} else
		{

			int size = subnetTableModel.getRowCount();
			String[] newSubnetDNList = new String[size];
			for (int i=0;i <size;i++)
			{
			String str = (String) subnetTableModel.getValueAt(i, 0);
	
				// Names match exactly, case included; a row whose name matches no subnet leaves a
				// null DN, and with several matches the last one wins.
				for (int j = 0; j < subnetList.length; j++)
				{
					if (str.equals(((SummarySubnet) subnetList[j]).getDisplayName()) == true)
					    newSubnetDNList[i]=((SummarySubnet) subnetList[j]).getDN();
					
					
				}
			}
	
			newSubnetPool.setSubnetList(newSubnetDNList);

		}

		DHCPSubnetType.typeToString(nType);
		newSubnetPool.setSubnetType(new Integer(nType));

		try
		{

			// subnetPool is swapped for the clone only after the update succeeds, so a failed
			// write keeps the previous pool as the base for the next attempt.
			subnetPool.update(DNIPDoc.context, newSubnetPool);
			subnetPool = newSubnetPool;

		} catch (DNIPDBAccessException ex)
		{
			System.out.println(ex);
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, strError, ex);
			rtnCode = 1;
		}
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
		return rtnCode;
	}

	/**
	 * Always returns true.
	 */
	protected boolean validateSubnetChanges()
	{
		boolean flag = true;
		return flag;
	}

	/******************************************************************
	 * This method is invoked to process the add subnet button.
	 ******************************************************************/
	protected void processAddSubnet()
	{

		DlgAddSubnetToPool dlg = new DlgAddSubnetToPool(subnetList, selectedList, nType);
		DNIPUtility.centerScreen(this, dlg);
		dlg.show();
		if (dlg.isOK())
		{
			int[] selected = dlg.getSelected();

			// Cancel or an empty choice leaves the table, flags and modified state unchanged.
			if (selected.length == 0)
				return;

			DefaultTableModel sTableModel = dlg.getSubnetTableModel();

			java.util.Vector vData = sTableModel.getDataVector();

			for (int i = 0; i < selected.length; i++)
			{
				// The dialog's selected indices index its model's data vector directly.
				java.util.Vector sRow = (java.util.Vector) vData.elementAt(selected[i]);

				java.util.Vector newRow = new java.util.Vector();
				newRow.addElement(sRow.elementAt(0));
				newRow.addElement(sRow.elementAt(2));

				subnetTableModel.addRow(newRow);
		
				String strType = (String) sRow.elementAt(1);
				// Keeps selectedList matching the table for the subnet just added.
				DHCPSubnetType.setSelected(subnetList, selectedList, (String) newRow.elementAt(0));
				if (nType == 0) {
					nType = DHCPSubnetType.getType(strType);
					poolType.setText(strType);
				}
			}
		

			listSubnet.invalidate();
			listSubnet.validate();
			listSubnet.repaint();
			DNIPDoc.setIsModified(true);
		}
	}

	/******************************************************************
	 * This method is invoked to process the remove subnet button.
	 ******************************************************************/
	protected void processRemoveSubnet()
	{
		DNIPDoc.setIsModified(true);
		if (listSubnet == null)
			return;

		int[] selected = listSubnet.getSelectedRows();

		if (selected.length == 0)
			return;

		// Rows go from the highest selected index down so each removal leaves the remaining
		// indices valid: with {1, 3} selected, row 3 goes first, then row 1.
		for (int i = selected.length - 1; i >= 0; i--)
		{
			for (int j = 0; j < subnetList.length; j++)
			{
				// Unlike updateObject, this match ignores case; every subnet whose name matches is
				// reset to NOT_SELECTED.
				if(((String)subnetTableModel.getValueAt(selected[i],0)).equalsIgnoreCase(subnetList[j].getDisplayName()))  
				{	
		
					selectedList[j] = NOT_SELECTED;
				}
			}

			subnetTableModel.removeRow(selected[i]);
		}
		listSubnet.invalidate();
		listSubnet.validate();
		listSubnet.repaint();
	}

} // end ViewSubnetPool class
