/*
 * Supplies the detail view for a node selected in the DHCP tab, passing DHCPBACK.jpg to the base
 * class as the background picture.
 */
package com.novell.dnip.ui;

import javax.swing.JComponent;

public class DHCPDetailScrollable extends DNIPDetailScrollable
{
    public DHCPDetailScrollable(DNIPDoc tabDoc)
    {
        super(tabDoc, "DHCPBACK.jpg");
    }

    public JComponent getDetailPage(NodeObject node)
    {
        JComponent page = null;

        // Network and free-address nodes share the inherited imagePanel, while every other handled
        // type gets a new view built from the node's DN on each call; a type not listed here
        // returns null.
        switch(node.getType())
        {
            case DNIPDoc.NETWORK:
            case DNIPDoc.FREEADDRESS:
                page = imagePanel;
                break;

            case DNIPDoc.SUBNET:
                page = new ViewSubnet(node.getDN(), DNIPDoc.mainFrame);
                break;

            case DNIPDoc.POOL:
                page = new ViewSubnetPool(node.getDN(), DNIPDoc.mainFrame);
                break;

            case DNIPDoc.RANGE:
                page = new ViewAddressRange(node.getDN(), DNIPDoc.mainFrame);
                break;

            case DNIPDoc.IPADDRESS:
                page = new ViewIPAddress(node.getDN(), DNIPDoc.mainFrame);
                break;

            case DNIPDoc.DHCPSERVER:
            case DNIPDoc.DHCPINACTIVESERVER:
            case DNIPDoc.DHCPSUSPENDSERVER:
                page = new ViewDHCPServer(node.getDN(), DNIPDoc.mainFrame);
                break;
        }

        return page;
    }
}
