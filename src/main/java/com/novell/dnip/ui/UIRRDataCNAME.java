/*
 * Shows and edits the single target domain name of a CNAME record. The record-based constructor
 * adds a labelled row, fills the field from the record and then listens to its document. The
 * container constructor adds the label and the field in separate calls and leaves rr null, so the
 * no-argument mapDataToUI needs the record-based constructor. getRRData wraps the current text,
 * and validate leaves all checking to the field's checkError.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataCNAME;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagLayout;

import javax.swing.JFrame;

class UIRRDataCNAME extends UIRRData
{
    ResourceRecord rr;
    GridBagLayout gridbag = new GridBagLayout();
    DomainNameTextField domainNameEdit = new DomainNameTextField(40);

    JFrame parentFrame;

    public UIRRDataCNAME(JFrame parentFrame, ViewPanel parentPanel, String dn,
                         ViewRRListener listener, ResourceRecord rr) 
    {
        this.parentFrame = parentFrame;
        this.rr = rr;
        RowColumn rc = new RowColumn(parentPanel);
        rc.add(new DnipLabel(DNIPResources.getDnipString("L222")), domainNameEdit);

        // Filling before attaching the listener keeps the initial load from being reported as an
        // edit.
        mapDataToUI();
        domainNameEdit.getDocument().addDocumentListener(listener);
    }

    public UIRRDataCNAME(JFrame parentFrame, ViewPanel parentPanel, String dn, Container c) 
    {
        this.parentFrame = parentFrame;
        RowColumn rc = new RowColumn(parentPanel);
        rc.add(new DnipLabel(DNIPResources.getDnipString("L222")));
        rc.add(domainNameEdit);
    }

    public void mapDataToUI() 
    {
        mapDataToUI(rr);
    }
    
    public void mapDataToUI(ResourceRecord rr) 
    {
        RRDataCNAME cname = (RRDataCNAME)rr.getRRData();
        domainNameEdit.setText(cname.getDomainName());
    }

    /**
     * Sets the field straight from a name, with no record involved.
     */
    public void mapDataToUI(String strDomainName)
    {
        domainNameEdit.setText(strDomainName);
    }

    public RRData getRRData() 
    {
        RRDataCNAME rrData= new RRDataCNAME(domainNameEdit.getText());

        return rrData;
    }

    /**
     * Enables or disables editing of the target name field.
     */
    public void setDomainNameEnabled(boolean flag)
    {
        domainNameEdit.setEnabled(flag);
    }

    public String validate(String domain)
    {
        String s;

        s = domainNameEdit.getText();
        // There is no separate empty-text test here. Any nonzero code from checkError moves
        // hasFocus to the field and returns its message.
        int err = domainNameEdit.checkError(s);
        if(err != 0)
        {
            hasFocus = domainNameEdit;
            return domainNameEdit.getErrorMessage(err);
        }
        return null;
    }


}
