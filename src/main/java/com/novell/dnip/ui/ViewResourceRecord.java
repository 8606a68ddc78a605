/*
 * Builds a one-tab property sheet for an existing resource record and writes edits back. The
 * record is decoded from the selected DNS tree node's byte array. The constructor picks a
 * type-specific UIRRData editor in getRRDataPanel, which returns the editor's panel and also
 * stores the editor in dataObject; convertType supplies the matching type label. updateObject asks
 * for confirmation when the zone is secondary and validates through dataObject. It then applies
 * the editor's data to a clone of rr, writes it, and refreshes the tree node and the zone serial
 * number.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.JFrame;

/** The class ViewResourceRecord creates Property Sheet dialog for
 *  any existing Resource Record.
 *
 */
public class ViewResourceRecord extends ViewTabPanel {
  /**
   * Type-specific editor created by getRRDataPanel; updateObject validates through it and takes
   * the new record data from it.
   */
  UIRRData dataObject;
  GridBagLayout gridbag = new GridBagLayout();
  JFrame parent;
  String ndsName;
  int type;
  /**
   * Record decoded from the node's byte array, with its DN set to ndsName; replaced by the written
   * clone after each successful update.
   */
  ResourceRecord rr;
  /**
   * One listener instance, handed to whichever editor getRRDataPanel creates.
   */
  ViewRRListener vRRListener = new ViewRRListener();

    /** Thie constructor ViewResourceRecord creates a property sheet dialog
     * for existingResource record.
     *
     * @param  parent JFrame as parent for property sheet
     */
    public ViewResourceRecord(JFrame parent)
    {
        this.parent = parent;
	// The tree node's user data, not the tree node itself, is the DNSNodeObject that holds the DN
	// and the record bytes.
	DNSNodeObject node = (DNSNodeObject)DNIPDoc.tabDoc[DNIPDoc.DNS].curNode.getUserData();
	ndsName = node.getDN();
	String[] strings = new String[1];
	strings[0] = getDnipString("L31");
	DnipPanel tab = new DnipPanel();
	addTab(strings[0],tab);
	// rr must be decoded and given its DN before getRRDataPanel runs, because the editor is
	// constructed with rr and the type comes from its data.
	rr = new ResourceRecord(node.getByteArray());
	rr.setDN(ndsName);
	type = rr.getRRData().getRRDataType();
	        
	ViewPanel rrDataPanel = getRRDataPanel(type);
	ViewPanel typePanel = new ViewPanel();
	typePanel.setLayout(gridbag);
	DNIPUtility.constrain(typePanel,new DnipLabel(getDnipString("L200")),0,0,1,1,
			  GridBagConstraints.NONE,
			  GridBagConstraints.NORTHWEST,0.0,0.0,
			  0,  0,  0, 0);
	DNIPUtility.constrain(typePanel,convertType(type),1,0,1,1,
			  GridBagConstraints.HORIZONTAL,
			  GridBagConstraints.NORTHWEST,1.0,0.0,
			  0,  5,  0, 0);
			
	tab.setLayout(gridbag);
	DNIPUtility.constrain(tab,typePanel,0,0,1,1,
			  GridBagConstraints.HORIZONTAL,
			  GridBagConstraints.NORTHWEST,1.0,0.0,
			  8,  10,  0, 10);

	DNIPUtility.constrain(tab, rrDataPanel,0,1,1,1,
			  GridBagConstraints.NONE,
			  GridBagConstraints.NORTHWEST,1.0,0.0,
			  5,  10,  0, 10);

	// Row 3 holds an empty filler panel with both weights at 1.0 that absorbs extra space, keeping
	// the type row and editor at the top left.
	DNIPUtility.constrain(tab,new ViewPanel(),0,3,1,1,
			  GridBagConstraints.BOTH,
			  GridBagConstraints.NORTHWEST,1.0,1.0,
                          25,  0,  0, 0);
    }

    public int initializeContext() {
        return 1;
    }

   public int updateObject()
   {
        DNSNodeObject selectedNode = (DNSNodeObject)DNIPDoc.tabDoc[DNIPDoc.DNS].curNode.getUserData();

	// The secondary flag is read from the grandparent of the selected node; when it is false, no
	// confirmation is asked and the update proceeds directly.
	if((((DNSNodeObject)selectedNode.getParent().getParent())).getSecondary()){
	    DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame,(DNIPResources.getDnipString("L3011")),"Q020");
	    int mResult = mBox.launch();
	    // 16: the user declined to change a record of a secondary zone
	    if ( mResult == 16) return 0;
	}

        ResourceRecord newRR = (ResourceRecord)rr.clone();
        NodeObject node = (NodeObject)DNIPDoc.tabDoc[DNIPDoc.DNS].curNode.getParent();
        // Validation receives the caption of the current node's parent. A non-null result is an
        // error message: it is shown after a beep and a focus request, and 1 is returned with
        // nothing written.
        String error = dataObject.validate(node.getCaption());

        if(error != null)
        {
            Toolkit.getDefaultToolkit().beep();
            dataObject.requestFocus(true);
            DNIPMessageBox msg = new DNIPMessageBox( parent, getDnipString("L3030"),DNIPMessageBox.MB_ICON_ERROR,error );
            msg.show();
            return( 1 );
        }

        try
        {
            // rr, the tree node's bytes and display string, the tree view and the serial number
            // change only after update succeeds, so a thrown exception leaves all of them as they
            // were.
            newRR.setData(dataObject.getRRData());
	    rr.update(DNIPDoc.context,newRR);
            rr = newRR;
            DNSNodeObject currentNode = (DNSNodeObject)DNIPDoc.tabDoc[DNIPDoc.DNS].curNode;
            currentNode.setByteArray(newRR.getByteArray());
            currentNode.setString(newRR.getDisplayName());
            DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.treeModel.reload(currentNode);
	    SerialNumberUpdate.RRChange(newRR);
        }
        catch(DNIPDBAccessException e)
        {
            int errorCode = e.getCCode();
            // Code -2013 gets a dedicated message built from key L3030 plus EDNS115; any other
            // code goes to the generic DNIPDBAccessError dialog.
            if( errorCode == -2013 )
            {
                DNIPMessageBox mbox = new DNIPMessageBox(parent,getDnipString("L3030") + ": EDNS115", "EDNS115");
                mbox.show();
            }else
            {
                new DNIPDBAccessError(parent,e);
            }
        }
    	// Returns 0 after a successful write, a failed write or a declined confirmation; only a
    	// validation error returns 1.
    	return 0;
    }

    /**
     * Each supported type constant maps to its own resource key; any other value gets the label
     * for key O36.
     */
    protected DnipLabel convertType(int rrType){
	switch (rrType) {
	case ResourceRecord.RR_A:
	    return (new DnipLabel(getDnipString("O1")));
	case ResourceRecord.RR_NS:
	    return (new DnipLabel(getDnipString("O2")));
	case ResourceRecord.RR_CNAME:
	    return (new DnipLabel(getDnipString("O5")));
	case ResourceRecord.RR_MB:
	    return (new DnipLabel(getDnipString("O7")));
	case ResourceRecord.RR_MG:
	    return (new DnipLabel(getDnipString("O8")));
	case ResourceRecord.RR_MR:
	    return (new DnipLabel(getDnipString("O9")));
	case ResourceRecord.RR_WKS:
	    return (new DnipLabel(getDnipString("O11")));
	case ResourceRecord.RR_PTR:
	    return (new DnipLabel(getDnipString("O12")));
	case ResourceRecord.RR_HINFO:
	    return (new DnipLabel(getDnipString("O13")));
	case ResourceRecord.RR_MINFO:
	    return (new DnipLabel(getDnipString("O14")));
	case ResourceRecord.RR_MX:
	    return (new DnipLabel(getDnipString("O15")));
	case ResourceRecord.RR_TXT:
	   return (new DnipLabel(getDnipString("O16")));
	case ResourceRecord.RR_RP:
	    return (new DnipLabel(getDnipString("O17")));
	case ResourceRecord.RR_AFSDB:
	    return (new DnipLabel(getDnipString("O18")));
	case ResourceRecord.RR_X25:
	    return (new DnipLabel(getDnipString("O19")));
	case ResourceRecord.RR_ISDN:
	    return (new DnipLabel(getDnipString("O20")));
	case ResourceRecord.RR_RT:
	    return (new DnipLabel(getDnipString("O21")));
	case ResourceRecord.RR_PX:
	    return (new DnipLabel(getDnipString("O26")));
	case ResourceRecord.RR_AAAA:
	    return (new DnipLabel(getDnipString("O28")));
	case ResourceRecord.RR_LOC:
	    return (new DnipLabel(getDnipString("O29")));
	case ResourceRecord.RR_SRV:
	    return (new DnipLabel(getDnipString("O33")));
	case ResourceRecord.RR_A6:
	    return (new DnipLabel(getDnipString("O38")));
	case ResourceRecord.RR_DNAME:
	    return (new DnipLabel(getDnipString("O39")));
	default:
	    return (new DnipLabel(getDnipString("O36")));
	}
    }

    /**
     * Builds the editor into a fresh panel and, as a side effect, stores it in dataObject. A type
     * without a case leaves dataObject unassigned and returns the empty panel.
     */
    ViewPanel getRRDataPanel(int type)
    {
        ViewPanel panel = new ViewPanel();
	switch (type) {
	case ResourceRecord.RR_A:
	     dataObject = new UIRRDataA(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_NS:
	     dataObject = new UIRRDataNS(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_CNAME:
	     dataObject = new UIRRDataCNAME(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_MB:
	     dataObject = new UIRRDataMB(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_MG:
	     dataObject = new UIRRDataMG(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_MR:
	     dataObject = new UIRRDataMR(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_WKS:
	     dataObject = new UIRRDataWKS(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_PTR:
	     dataObject = new UIRRDataPTR(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_HINFO:
	     dataObject = new UIRRDataHINFO(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_MINFO:
	     dataObject = new UIRRDataMINFO(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_MX:
	     dataObject = new UIRRDataMX(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_TXT:
	    dataObject = new UIRRDataTXT(parent,panel,ndsName,vRRListener,rr);
	    break;
	case ResourceRecord.RR_RP:
	     dataObject = new UIRRDataRP(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_AFSDB:
	     dataObject = new UIRRDataAFSDB(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_X25:
	     dataObject = new UIRRDataX25(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_ISDN:
	     dataObject = new UIRRDataISDN(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_RT:
	     dataObject = new UIRRDataRT(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_PX:
	     dataObject = new UIRRDataPX(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_AAAA:
	     dataObject = new UIRRDataAAAA(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_LOC:
	     dataObject = new UIRRDataLOC(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_SRV:
	     dataObject = new UIRRDataSRV(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_A6:
	     dataObject = new UIRRDataA6(parent,panel,ndsName,vRRListener,rr);
	     break;
	case ResourceRecord.RR_DNAME:
	     dataObject = new UIRRDataDNAME(parent,panel,ndsName,vRRListener,rr);
	     break;
	}
        return panel;
    }
    /**
     * Falls back to the key itself when no resource string is found; for example, a missing L200
     * is shown as the text L200.
     */
    String getDnipString(String code){
        String decodedstring = DNIPResources.getDnipString(code);
        if(decodedstring == null)
            decodedstring = code;
        return decodedstring;
    }
}
