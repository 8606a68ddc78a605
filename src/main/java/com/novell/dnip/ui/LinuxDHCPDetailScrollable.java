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
		// The parent is used only for type 26, where its type is passed to the subnet view. A node
		// without a parent would fail there.
		NodeObject no = (NodeObject) node.getParent();

		/*
		 * Sets the pane view to the correct pane.
		 */
		switch (node.getType()) {
			// Type 10 shows the background image panel.
			case 10 :
				page = imagePanel;
				break;
			case 24:
				page = new ViewLinuxService(node.getDN(), DNIPDoc.mainFrame);
				break;
	        case 25:
				node.getParent().toString();
				page = new ViewLinuxSharedNetwork(node.getDN(), DNIPDoc.mainFrame);
				break;
	        case 26:
				page = new ViewLinuxSubnet(node.getDN(), DNIPDoc.mainFrame,no.getType());
				break;
	        case 27:
				page = new ViewAddressPool(node.getDN(), DNIPDoc.mainFrame);
				break;
	        case 30:
				page = new ViewLinuxTSIG(node.getDN(), DNIPDoc.mainFrame);
				break;
	        case 31:
				page =  new ViewLinuxClass(node.getDN(), DNIPDoc.mainFrame);
				break;
		case 28:
			page =  new ViewHost(node.getDN(), DNIPDoc.mainFrame);
			break;
	        case 29:
				page =  new ViewLinuxZone(node.getDN(), DNIPDoc.mainFrame);
				break;
	        case 36:
				page =  new ViewFailoverPeer(node.getDN(), DNIPDoc.mainFrame);
				break;
	        case 37:
				page =  new ViewLinuxIP(node,DNIPDoc.mainFrame);
				break;
			// All server node types open the same view. 39 and 40 are the types created by
			// LinuxDHCPListContainerPanel.
			case 21:
			case 22:
			case 38:
			case 39:
			case 40:
				page = new ViewLinuxDHCPServer(node.getDN(), DNIPDoc.mainFrame);
				break;
		}
		// Types not listed return null.
		return page;
	}

	
}
