package com.novell.dnip.ui;

import javax.swing.JComponent;

/**
 * Detail area for the DNS tab, drawn over the "DNSBACK.jpg" background.
 */
public class DNSDetailScrollable extends DNIPDetailScrollable {



	public DNSDetailScrollable (DNIPDoc tabDoc)
	{
		super(tabDoc, "DNSBACK.jpg");
	}

	/**
	 * @see com.novell.dnip.ui.DNIPDetailScrollable#getDetailPage(com.novell.dnip.ui.NodeObject)
	 */
	@Override
	public JComponent getDetailPage(NodeObject node)
	{
		// Type 1 reuses the shared background panel, and every other listed type gets a new view
		// on each call. Unlisted types return null.
		JComponent page = null;
		switch (node.getType())
		{
            case 1:
                page = imagePanel; 
                break;

            case 2:
                page = new ViewZone (DNIPDoc.mainFrame); 
                break; 
                
            case 3:
            	page = new ViewRRSet (DNIPDoc.mainFrame);
            	break;
            case 4:
            case 5:
                page = new ViewResourceRecord(DNIPDoc.mainFrame);
                break;	
                
            case 8:
            case 9:
            case 20:
            	page = new ViewDNSServer(node.getDN(), DNIPDoc.mainFrame);
                break;
            case 34:
            	page = new ViewDNSKey(node.getDN(), DNIPDoc.mainFrame);
            	break;
            default:
            	break;
		}
		return page;
	}
	

}
