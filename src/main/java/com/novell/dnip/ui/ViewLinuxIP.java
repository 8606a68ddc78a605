/*
 * Shows one IP address's DHCP lease details from a Linux server as a read-only tab. The
 * constructor records the node name, frame and directory context from DNIPDoc, then builds the UI
 * while the wait cursor is shown. initUI reads the lease object from the selected node of
 * DNIPDoc.currentTab, fills non-editable text fields from it, and rewrites the start and end times
 * into another date order. It then lays the values out as label/value rows in a grid. updateObject
 * returns 0 and the listener methods have empty bodies, so the view never changes the lease data.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.DnipTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;

/**
 * This class of handling the tabs for IP Address configuration of Linux Server
 * 
 * 
 */

public class ViewLinuxIP extends ViewTabPanel
{

	/** Variable Declarations */

	protected JFrame pFrame;
	/**
	 * Set from the name of the node passed to the constructor; initUI copies it into the IP row,
	 * so it must be set before initUI runs.
	 */
	protected String ipAddr;
	/**
	 * Assigned in initUI by casting the user data of the current tab's selected node, not taken
	 * from the node passed to the constructor.
	 */
	protected LinuxDHCPIPObject curNode;
	protected String strError = DNIPResources.getDnipString("L2001");
	protected DirContext dirContext = null;

	protected DnipTextArea comment;
	/**
	 * These fields hold the formatted values, but only labels built from their text are added to
	 * the grid; the fields themselves are not placed in the layout.
	 */
	protected DnipTextField IpText;
	protected DnipTextField MacAddText;
	protected DnipTextField ClientIDText;
	protected DnipTextField StartTimeText;
	protected DnipTextField EndTimeText;
	protected DnipTextField HostnameText;
	protected DnipTextField leaseTypeText;
	protected DnipTextField StateText;

	protected String dbComments = null;
	protected String newComments = null;

	protected String strAlgorithm = null;
	protected String strSecretKey = null;

	/**
	 * Method:ViewLinuxIP Builds the read-only view of the lease information
	 * of the selected IP address
	 */
	public ViewLinuxIP(NodeObject obj, JFrame f)
	{
		ipAddr = obj.name;
		pFrame = f;
		dirContext = DNIPDoc.context;

		// The wait cursor covers the whole UI build, and the default cursor is set again once
		// initUI returns.
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
		initUI();
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	}

	/**
	 * Creates the labels and text fields for the GUI.
	 * 
	 */
	protected void initUI()
	{

		/** Variable Declarations */

		GridBagLayout gridbag = new GridBagLayout();
		// The cast throws ClassCastException if the selected node's user data is not a
		// LinuxDHCPIPObject.
		curNode = (LinuxDHCPIPObject) DNIPDoc.currentTab.curNode.getUserData();
		int yIndex = 0;

		// A single-element array holding the tab title read from resource key L627.
		String sArray[] = new String[1];
		sArray[0] = DNIPResources.getDnipString("L627");

		DnipPanel tab = new DnipPanel();

		IpText = new DnipTextField(27);
		HostnameText = new DnipTextField(27);
		ClientIDText = new DnipTextField(27);
		MacAddText = new DnipTextField(27);
		leaseTypeText = new DnipTextField(27);
		StateText = new DnipTextField(27);
		StartTimeText = new DnipTextField(27);
		EndTimeText = new DnipTextField(27);

		// The tab is registered first and filled later, when the grid is built at the end of this
		// method.
		addTab(sArray[0], tab);

		ViewPanel topPanel = new ViewPanel();
		topPanel.setLayout(gridbag);

		IpText.setText(ipAddr);
		HostnameText.setText(curNode.getHostname());
		MacAddText.setText(curNode.getMacID());
		ClientIDText.setText(curNode.getClientID());
		leaseTypeText.setText(curNode.getLeaseTypestr());
		StateText.setText(curNode.getStateStr());

		// Converting String Date into Date Format

		String startTime = curNode.getStartTime();
		// Input is year/month/day with 24-hour time; output reorders the date to month/day/year
		// and keeps the time unchanged.
		SimpleDateFormat timeInput = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		SimpleDateFormat timeOutput = new SimpleDateFormat(
				"MM/dd/yyyy HH:mm:ss");
		Date date = null;
		try
		{
			// parse reads from the start of the string and may leave trailing characters unread;
			// on ParseException date stays null and the raw text is shown instead.
			date = timeInput.parse(startTime);
		}
		catch (ParseException e)
		{

			e.printStackTrace();
		}
		// Show the raw value when it could not be parsed
		StartTimeText.setText(date != null ? timeOutput.format(date) : startTime);

		String endTime = curNode.getEndTime();
		// Reset so that a failed end-time parse cannot show the formatted start time.
		date = null;
		try
		{
			date = timeInput.parse(endTime);
		}
		catch (ParseException e)
		{

			e.printStackTrace();
		}
		EndTimeText.setText(date != null ? timeOutput.format(date) : endTime);

		// Setting text fields fixed
		IpText.setEditable(false);
		HostnameText.setEditable(false);
		MacAddText.setEditable(false);
		ClientIDText.setEditable(false);
		leaseTypeText.setEditable(false);
		StateText.setEditable(false);
		StartTimeText.setEditable(false);
		EndTimeText.setEditable(false);

		// Every label/value pair uses the same numeric pattern with only the second number
		// changing, from 1 up to 8, so the rows stack in the order they are written here.
		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
				.getDnipString("L130")), 0, 1, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0,
				5, 5);
		if (!IpText.getText().equalsIgnoreCase(null))
		{
			DNIPUtility.constrain(topPanel, new DnipLabel(IpText.getText()), 1,
					1, 2, 1, GridBagConstraints.HORIZONTAL,
					GridBagConstraints.NORTHWEST, 1.0, 0.0, 10,
					0, 5, 0);
		}
		else
		{
			DNIPUtility.constrain(topPanel, new DnipLabel(IpText.getText()), 1,
					1, 2, 1, GridBagConstraints.HORIZONTAL,
					GridBagConstraints.NORTHWEST, 1.0, 0.0, 10,
					0, 5, 0);
		}

		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
				.getDnipString("L139")), 0, 2, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0,
				5, 5);
		DNIPUtility.constrain(topPanel,
				new DnipLabel(HostnameText.getText()), 1, 2, 2, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
				10, 0, 5, 0);

		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
				.getDnipString("L133")), 0, 3, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0,
				5, 5);
		DNIPUtility.constrain(topPanel, new DnipLabel(MacAddText.getText()), 1,
				3, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
				1.0, 0.0, 10, 0, 5, 0);

		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
				.getDnipString("LF2")), 0, 4, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0,
				5, 5);
		DNIPUtility.constrain(topPanel,
				new DnipLabel(ClientIDText.getText()), 1, 4, 2, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
				10, 0, 5, 0);

		// The lease type row uses resource key DHCPMAC for its label text.
		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
				.getDnipString("DHCPMAC")), 0, 5, 1, 1,
				GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10,
				0, 5, 5);
		DNIPUtility.constrain(topPanel, new DnipLabel(leaseTypeText.getText()),
				1, 5, 2, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0,
				5, 0);

		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
				.getDnipString("LF8")), 0, 6, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0,
				5, 5);
		DNIPUtility.constrain(topPanel, new DnipLabel(StateText.getText()), 1,
				6, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
				1.0, 0.0, 10, 0, 5, 0);

		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
				.getDnipString("LF6")), 0, 7, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0,
				5, 5);
		DNIPUtility.constrain(topPanel,
				new DnipLabel(StartTimeText.getText()), 1, 7, 2, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
				10, 0, 5, 0);

		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
				.getDnipString("LF7")), 0, 8, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0,
				5, 5);
		DNIPUtility.constrain(topPanel,
				new DnipLabel(EndTimeText.getText()), 1, 8, 2, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
				10, 0, 5, 0);

		// The tab reuses the same GridBagLayout instance that topPanel already uses.
		tab.setLayout(gridbag);

		yIndex = 0;
		// topPanel is placed first with no fill, then an empty ViewPanel with both weights 1.0
		// takes the remaining space, which keeps topPanel pinned to the top-left corner.
		DNIPUtility.constrain(tab, topPanel, 0, yIndex++, 1, 1,
				GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0,
				0.0, 0, 10, 0, 0);
		DNIPUtility.constrain(tab, new ViewPanel(), 0, yIndex++, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0,
				25, 0, 0, 0);
	}

	/**
	 * Place holder for writing the data back to the Directory
	 */
	@Override
	public int updateObject()
	{

		// Nothing is written back to the directory; 0 is returned without reading any field.
		return 0;
	}

	/**
	 * Place holder for focus is lost
	 */
	public void focusLost(FocusEvent e)
	{

	}

	/**
	 * Place holder for focus is gained
	 */
	public void focusGained(FocusEvent e)
	{

	}

	/**
	 * Place holder for events when clicked
	 */
	public void actionPerformed(ActionEvent e)
	{

	}
}
