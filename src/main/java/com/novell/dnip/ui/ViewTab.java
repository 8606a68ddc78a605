/*
 * A panel used as the content of one tab in a view, which opens the help page for its enclosing
 * view when F1 is pressed. The key handler calls showViewHelp, which walks up the container chain
 * to the nearest ViewTabPanel and picks a help file by that view's class.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.DnipPanel;

import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class ViewTab extends DnipPanel
{

	/******************************************************************
	 * Class constructor
	 ******************************************************************/
	public ViewTab()
	{
		// Key events reach this listener only while the panel itself has keyboard focus.
		addKeyListener(new KeyEventHandler());
	}

	/******************************************************************
	 * This method is invoked to show the help.
	 ******************************************************************/
	public void showViewHelp()
	{
		// The owning view is the nearest ViewTabPanel ancestor. With none, no help is shown.
		Container owner = getParent();
		while (owner != null && !(owner instanceof ViewTabPanel))
			owner = owner.getParent();

		// The first matching class wins; resource records and record sets share one page, and a
		// view of any other class gets no help and no message.
		if (owner instanceof ViewSubnet)
		{
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("Subnettabs.html");
		} else if (owner instanceof ViewAddressRange) {
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("AddressRangetab.html");
		} else if (owner instanceof ViewIPAddress) {
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("ExlcAddtab.html");
		} else if (owner instanceof ViewSubnetPool)
		{
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("Pooltabs.html");

		}  else if (owner instanceof ViewDHCPServer)
		{
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("DHCPServObjtab.html");

		}  else if (owner instanceof ViewZone)
		{
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("Zonetabs.html");

		} else if (owner instanceof ViewRRSet)
		{
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("RRtabs.html");

		} else if (owner instanceof ViewResourceRecord) {
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("RRtabs.html");
	
		}   else if (owner instanceof ViewDNSServer)
		{
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("DNSServObjtab.html");

		} 
		

	}

	/******************************************************************
	 * Shows the help when F1 is pressed.
	 ******************************************************************/
	class KeyEventHandler extends KeyAdapter
	{

		@Override
		public void keyPressed(KeyEvent evt)
		{
			// F1 counts as an action key, so both tests hold for it and fail for ordinary typed
			// keys.
			if ((evt.isActionKey()) && (evt.getKeyCode() == KeyEvent.VK_F1))
			{
				DebugMsg.println("Receive F1 key.");
				showViewHelp();
			}
		}
	}
}
