/*
 * Builds the right-hand detail page for a node selected in the Linux DHCP tab. getDetailPage
 * switches on the node's type and creates a fresh view for that node's DN, while the network root
 * shows the background image panel. The constructor passes the background image name to the parent
 * class, which supplies imagePanel.
 */
package com.novell.dnip.ui;

import javax.swing.JComponent;

public class LinuxDHCPDetailScrollable extends DNIPDetailScrollable 
{
	public LinuxDHCPDetailScrollable(DNIPDoc tabDoc)
	{
		super(tabDoc, "DHCPBACK.jpg");
	}
	
/**
 * Method getDetailPage
 *
 *
 * @param node
 *
 */
	public JComponent getDetailPage(NodeObject node) {
		JComponent page = null;
		// The parent's type is passed only to subnet pages.
		NodeObject no = (NodeObject) node.getParent();

		/*
		 * Sets the pane view to the correct pane.
		 */
		switch (node.getType()) {
			case DNIPDoc.NETWORK :
				page = imagePanel;
				break;
			case DNIPDoc.DHCPSERVICE:
				page = new ViewLinuxService(node.getDN(), DNIPDoc.mainFrame);
				break;
	        case DNIPDoc.DHCPSHNETWORK:
				node.getParent().toString();
				page = new ViewLinuxSharedNetwork(node.getDN(), DNIPDoc.mainFrame);
				break;
	        case DNIPDoc.DHCPSUBNET:
				page = new ViewLinuxSubnet(node.getDN(), DNIPDoc.mainFrame,no.getType());
				break;
	        case DNIPDoc.DHCPADDRPOOL:
				page = new ViewAddressPool(node.getDN(), DNIPDoc.mainFrame);
				break;
	        case DNIPDoc.DHCPTSIG:
				page = new ViewLinuxTSIG(node.getDN(), DNIPDoc.mainFrame);
				break;
	        case DNIPDoc.DHCPCLASS:
				page =  new ViewLinuxClass(node.getDN(), DNIPDoc.mainFrame);
				break;
		case DNIPDoc.DHCPHOST:
			page =  new ViewHost(node.getDN(), DNIPDoc.mainFrame);
			break;
	        case DNIPDoc.DHCPZONE:
				page =  new ViewLinuxZone(node.getDN(), DNIPDoc.mainFrame);
				break;
	        case DNIPDoc.DHCPFAILOVERPEER:
				page =  new ViewFailoverPeer(node.getDN(), DNIPDoc.mainFrame);
				break;
	        case DNIPDoc.DHCPIPADDRESS:
				// IP address pages receive the node itself rather than its DN.
				page =  new ViewLinuxIP(node,DNIPDoc.mainFrame);
				break;
			// All five server states share one server view.
			case DNIPDoc.LINUXDHCPSERVER:
			case DNIPDoc.LINUXDHCPINACTIVESERVER:
			case DNIPDoc.LINUXDHCPPROBLEMSERVER:
			case DNIPDoc.LINUXDHCPDEFAULTSERVER:
			case DNIPDoc.LINUXDHCPCOMMSERVER:
				page = new ViewLinuxDHCPServer(node.getDN(), DNIPDoc.mainFrame);
				break;
		}
		// The result is null for any type not listed, so callers must handle a missing page.
		return page;
	}

	
}
