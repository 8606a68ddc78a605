package com.novell.dnip.ui;

import javax.swing.JComponent;

public class DHCPDetailScrollable extends DNIPDetailScrollable
{
    public DHCPDetailScrollable(DNIPDoc tabDoc)
    {
        super(tabDoc, "DHCPBACK.jpg");
    }

    /**
     * Maps a node type code to its detail page. Unlisted types return null.
     */
    public JComponent getDetailPage(NodeObject node)
    {
        JComponent page = null;

        switch(node.getType())
        {
            // Types 10 and 16 show the shared background image panel.
            case 10:
            case 16:
                page = imagePanel;
                break;

            case 12:
                page = new ViewSubnet(node.getDN(), DNIPDoc.mainFrame);
                break;

            case 13:
                page = new ViewSubnetPool(node.getDN(), DNIPDoc.mainFrame);
                break;

            case 14:
                page = new ViewAddressRange(node.getDN(), DNIPDoc.mainFrame);
                break;

            case 15:
                page = new ViewIPAddress(node.getDN(), DNIPDoc.mainFrame);
                break;

            // Types 17, 18 and 19 all open the same server view.
            case 17:
            case 18:
            case 19:
                page = new ViewDHCPServer(node.getDN(), DNIPDoc.mainFrame);
                break;
        }

        return page;
    }
}
