/*
 * Shows and edits an AFSDB record's subtype and host name in two labelled fields on the parent
 * panel. The record-based constructor chains to the container constructor to build the rows, fills
 * them from the record, and then attaches the listener to both documents. validate checks the
 * subtype before the host name and returns the first error message. getRRData builds a new record
 * data object from the field text, so it expects input that validate has accepted.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataAFSDB;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.IntTextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagLayout;

import javax.swing.JFrame;

class UIRRDataAFSDB extends UIRRData
{
    ResourceRecord rr;
    GridBagLayout gridbag = new GridBagLayout();
    /**
     * Holds the subtype as decimal text; the constructor limits it to 0..65535, the unsigned
     * 2-byte range.
     */
    IntTextField subTypeTF = new IntTextField(12);
    DomainNameTextField hostNameTF = new DomainNameTextField();
    JFrame parentFrame;
    String dn;

    public UIRRDataAFSDB(JFrame parentFrame, ViewPanel parentPanel, String dn,
                          ViewRRListener listener, ResourceRecord rr) 
    {
        // The chained constructor never sets rr, so it is assigned here, before mapDataToUI reads
        // it.
        this(parentFrame, parentPanel, dn, null);
        this.rr = rr;

        mapDataToUI();

        // Listeners are attached after the initial fill, so the setText calls made while loading
        // the record do not reach the listener.
        subTypeTF.getDocument().addDocumentListener(listener);
        hostNameTF.getDocument().addDocumentListener(listener);
    }

    public UIRRDataAFSDB(JFrame parentFrame, ViewPanel parentPanel, String dn, Container c) 
    {
        this.parentFrame = parentFrame;
        this.dn = dn;
        subTypeTF.setRange(0, 65535);
         RowColumn rc = new RowColumn(parentPanel);
        rc.add(DNIPResources.getDnipString("L241"), subTypeTF);
        rc.add(DNIPResources.getDnipString("L242"), hostNameTF);
    }

    public void mapDataToUI() 
    {
        mapDataToUI(rr);
    }
    
    public void mapDataToUI(ResourceRecord rr) 
    {
        RRDataAFSDB afsdb = (RRDataAFSDB)rr.getRRData();

        // The subtype is stored as a signed short, so masking recovers the unsigned value: a
        // stored -25536 shows as 40000.
        subTypeTF.setText(""+(afsdb.getSubType() & 0x0000FFFF));
        hostNameTF.setText(afsdb.getHostName());
        hasFocus = hostNameTF;
    }

    public RRData getRRData() 
    {
        short subType;
        int sub;
        RRDataAFSDB rrData;

        // Text that is not numeric makes parseInt throw, so validate must pass first. The cast to
        // short wraps values above 32767: 40000 becomes -25536, which mapDataToUI masks back to
        // 40000.
        sub = Integer.parseInt(subTypeTF.getText()); // 2 bytes
        subType = (short)sub;

        rrData= new RRDataAFSDB(subType, hostNameTF.getText());
        return rrData;
    }

    public String validate(String domain)
    {
        int err;
        String s = subTypeTF.getText();

        // The subtype is checked before the host name, and each check is empty text first, then
        // checkError. The first failure moves hasFocus to that field and returns its message. Null
        // means both fields passed.
        if(s.equals(""))
        {
            hasFocus = subTypeTF;
            return (DNIPResources.getDnipString("E0135"));
        }
        // else validate
        err = subTypeTF.checkError(s);
        if(err != 0)
        {
            hasFocus = subTypeTF;
            return subTypeTF.getErrorMessage(err);
        }

        s = hostNameTF.getText();
        if(s.equals(""))
        {
            hasFocus = hostNameTF;
            return (DNIPResources.getDnipString("E0135"));
        }

        err = hostNameTF.checkError(s);
        if(err != 0)
        {
            hasFocus = hostNameTF;
            return hostNameTF.getErrorMessage(err);
        }
        return null;
    }
}
