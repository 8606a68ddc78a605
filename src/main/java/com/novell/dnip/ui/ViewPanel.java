package com.novell.dnip.ui;

import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.DnipPanel;

import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Panel that shows view help when F1 is pressed.
public class ViewPanel
extends DnipPanel {
	public ViewPanel() {
		addKeyListener(new KeyEventHandler());
	}
	public ViewPanel(LayoutManager layout) {
		super(layout);
		addKeyListener(new KeyEventHandler());
	}

	// Show help based on the type of the parent view.
	public void showViewHelp() {
		// The nearest ViewTabPanel ancestor is used. If there is none, parent is null, matches
		// none of the branches, and no help is shown.
		Container parent = getParent();
		while (parent != null && !(parent instanceof ViewTabPanel)) {
			parent = parent.getParent();
		}

		// A parent of any other view type shows no help. ViewRRSet and ViewResourceRecord open the
		// same page.
		if (parent instanceof ViewSubnet) {
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("Subnettabs.html");
		} else if (parent instanceof ViewAddressRange) {
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("AddressRangetab.html");
		} else if (parent instanceof ViewIPAddress) {
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("ipaddresstab.html");
		} else if (parent instanceof ViewSubnetPool) {
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("Pooltabs.html");
		} else if (parent instanceof ViewDHCPServer) {
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("DHCPServObjtab.html");
		} else if (parent instanceof ViewZone) {
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("Zonetabs.html");
		} else if (parent instanceof ViewRRSet) {
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("RRtabs.html");
		} else if (parent instanceof ViewResourceRecord) {
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("RRtabs.html");
		} else if (parent instanceof ViewDNSServer) {
			DebugMsg.println("Bring up Subnet help.");
			DNIPDoc.help.show("DNSServObjtab.html");
		}
	}

	class KeyEventHandler extends KeyAdapter {
		@Override
		public void keyPressed(KeyEvent evt) {
			// Key events reach this handler only while the panel has keyboard focus.
			if (evt.isActionKey() && evt.getKeyCode() == KeyEvent.VK_F1) {
				DebugMsg.println("Receive F1 key.");
				showViewHelp();
			}
		}
	}
}
