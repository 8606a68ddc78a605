/*
 * Lists the subnets that can still be added to a pool, and lets the user pick rows from that list.
 * The constructor shows a wait cursor, builds the table, fills it with initSubnetList, then packs
 * the dialog and attaches the listeners. Rows are a filtered subset of subnetList, so the indices
 * from getSelected are table row positions. Callers pair them with getSubnetTableModel rather than
 * with subnetList. isOK is true only after OK with at least one row selected. OK, Cancel and
 * window close all call killHelpWindow before dispose.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummarySubnet;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTable;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

public class DlgAddSubnetToPool extends DNIPDialog implements ActionListener {
	protected 		JFrame 				pFrame;
	protected 		DHCPNodeObject		curNode;

	protected 		String			strError = DNIPResources.getDnipString("L3030"); 

	DnipTable	  	subnetTable;
	DnipButton		okButton, cancelButton, helpButton;
	/**
	 * Parallel to selectedList: a nonzero selectedList[i] means subnetList[i] is already chosen
	 * and is left out of the table.
	 */
	protected SummaryObject[]subnetList = null;
	/**
	 * Type filter: 0 shows every subnet type, any other value only subnets of that type.
	 */
	protected int			nType = 0;
	protected int[]			selectedList = null;
	protected boolean		okFlag = false;
	/**
	 * Row indices captured when OK is pressed.
	 */
	protected int []		selected = null;

	public DlgAddSubnetToPool(SummaryObject[] subnetList, int[] selectedList, int nType) {
		super(DNIPDoc.mainFrame, true);		
		pFrame = DNIPDoc.mainFrame;		

		this.nType = nType;
		this.subnetList = subnetList;	
		this.selectedList = selectedList;

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
		initUI();
		initSubnetList(subnetList, selectedList);

		setTitle(DNIPResources.getDnipString("C33")); //add subnets to pool

		pack();
		setResizable(false);
		setupListeners();

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	}	

	protected void initUI() {
		GridBagLayout gridbag = new GridBagLayout();
		contentPane.setLayout(gridbag);			

		String[] strHeader = new String[3];

		strHeader[0] = DNIPResources.getDnipString("L173"); //name
		strHeader[1] = DNIPResources.getDnipString("L72"); //subnet type
		strHeader[2] = DNIPResources.getDnipString("L47") + "-" + DNIPResources.getDnipString("L44"); //subnet address range
		
		// Starts empty; initSubnetList adds rows by casting the model to DefaultTableModel.
		subnetTable = new DnipTable((Object[][]) null, strHeader);		

		JScrollPane scrollpane = JTable.createScrollPaneForTable(subnetTable);
		scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
		scrollpane.setPreferredSize(new Dimension(500, 200));

		DnipPanel panel1 = new DnipPanel();
		panel1.setLayout(gridbag);				
		DNIPUtility.constrain(panel1, scrollpane, 0, 0, 
				1, 1, 1, 18, 1.0, 1.0, 0, 0, 0, 0);	

		DnipPanel panel2 = new DnipPanel();
		panel2.setLayout(gridbag);		

		okButton = new DnipButton(DNIPResources.getDnipString("L13")); //OK
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12")); //Cancel
		helpButton = new DnipButton(DNIPResources.getDnipString("L14")); //Help

		DNIPUtility.constrain(panel2, okButton, 0, 0, 
				1, 1, 2, 18, 1.0, 0, 0, 50, 0, 0);	
		DNIPUtility.constrain(panel2, cancelButton, 1, 0, 
				1, 1, 2, 18, 1.0, 0, 0, 40, 0, 0);	
		DNIPUtility.constrain(panel2, helpButton, 2, 0, 
				1, 1, 2, 18, 1.0, 0, 0, 40, 0, 50);	

		DNIPUtility.constrain(contentPane, panel1, 0, 0, 
				2, 4, 1, 18, 1.0, 1.0, 10, 10, 0, 10);	
		DNIPUtility.constrain(contentPane, panel2, 0, 4, 
				1, 1, 2, 10, 1.0, 1.0, 10, 50, 10, 50);							
	}						

	void setupListeners() {	
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				killHelpWindow();
				dispose();
			}
		});						
	}
		
	/**
	 * Each entry of list is cast to SummarySubnet, so list must hold only subnets, and
	 * selectedList must be at least as long as list. An entry becomes a row only if it is not
	 * already selected, is valid and passes the type filter. Each row holds the name, the type
	 * text and the start-end address range.
	 */
	protected void initSubnetList(SummaryObject[] list, int[] selectedList)
	{
		Vector rowData;
		SummarySubnet summarySubnet;
		IPv4Address dbStart;		
		IPv4Address dbMask;
		String strType;
		int nSubnetType = 0;	
		if (list == null)
			return;
		
		int size = list.length;
		DefaultTableModel subnetTableModel = (DefaultTableModel)subnetTable.getModel();
		
		for (int i = 0; i < size; i++) {				
			if (selectedList[i] !=0)
				continue;

			summarySubnet = (SummarySubnet)list[i];				
			if (summarySubnet.getValidFlag() == false)
				continue;
			
			Integer subnetType = summarySubnet.getSubnetType();
			// A null type is treated as 0, so such a subnet shows only when nType is 0.
			nSubnetType = subnetType != null ? subnetType : 0;
			strType = DHCPSubnetType.typeToString(nSubnetType);
			if (nType == 0 || nType == nSubnetType) {
				rowData = new Vector();
				rowData.addElement(summarySubnet.getDisplayName());
				rowData.addElement(strType);
								
				dbStart = (IPv4Address)summarySubnet.getSubnetAddr();
				long nStart = dbStart.getIP();//returns a long

				dbMask = (IPv4Address)summarySubnet.getSubnetMask();
				long nMask = dbMask.getIP();
				IPv4Address dbEnd2 = new IPv4Address(nStart|~nMask);			
				long nEnd = dbEnd2.getIP();
				
				//Convert to string and print range
				rowData.addElement(dbStart.toString() + "-" + IPv4Address.addressToDotString(nEnd));

				subnetTableModel.addRow(rowData);
			}
		}		
		// With no rows there is nothing to pick, so only Cancel or closing the window can end the
		// dialog.
		if (subnetTable.getRowCount() == 0) {
			okButton.setEnabled(false);
		}
	}

	public boolean isOK() {
		return okFlag;
	}	

	public int[] getSelected() {
		// Reads the live table selection; the indices are rows of the filtered table, not
		// positions in subnetList.
		return subnetTable.getSelectedRows();
	}
	
	public DefaultTableModel getSubnetTableModel() {
		return (DefaultTableModel)subnetTable.getModel();
	}

	/**
	 * okFlag ends true only when a subnet list was supplied and at least one row is selected.
	 * Otherwise OK closes the dialog just as Cancel does.
	 */
	void okButton_Clicked()
	{			
		if (subnetList == null) {
			okFlag = false;
		} else {
			okFlag = true;
			selected = subnetTable.getSelectedRows();
			if (selected.length == 0)
				okFlag = false;
		}		

		killHelpWindow();		
		dispose();
	}

	void cancelButton_Clicked(){		
		killHelpWindow();
		dispose();
	}	

	void helpButton_Clicked(){
		showHelp("DNIPHelpAddSubnetToPool.html");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if(source == okButton) {
			okButton_Clicked();
		} else if(source == cancelButton) {
			cancelButton_Clicked();
		} else if(source == helpButton) {
			helpButton_Clicked();
		}
	}	
}
