/*
 * Picks the detail page shown for a selected node in the DNS tree, with DNSBACK.jpg passed to the
 * DNIPDetailScrollable base.
 */
package com.novell.dnip.ui;

import javax.swing.JComponent;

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
		JComponent page = null;
		// ALLZONE reuses the base class imagePanel, while the other known types get a new view on
		// each call. The three server states share one server view built from the node's DN, and
		// any other type returns null.
		switch (node.getType())
		{
            case DNIPDoc.ALLZONE:
                page = imagePanel; 
                break;

            case DNIPDoc.ZONE:
                page = new ViewZone (DNIPDoc.mainFrame); 
                break; 
                
            case DNIPDoc.RRS:
            	page = new ViewRRSet (DNIPDoc.mainFrame);
            	break;
            case DNIPDoc.RR:
            case DNIPDoc.ARPA:
                page = new ViewResourceRecord(DNIPDoc.mainFrame);
                break;	
                
            case DNIPDoc.DNSSERVER:
            case DNIPDoc.DNSINACTIVESERVER:
            case DNIPDoc.DNSSUSPENDSERVER:
            	page = new ViewDNSServer(node.getDN(), DNIPDoc.mainFrame);
                break;
            case DNIPDoc.DNSKey:
            	page = new ViewDNSKey(node.getDN(), DNIPDoc.mainFrame);
            	break;
            default:
            	break;
		}
		return page;
	}
	

}
