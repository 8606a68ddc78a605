/*
 * Shows and edits the target domain name of a DNAME record. The code matches the CNAME editor but
 * uses its own label and record type. The record-based constructor builds the row, fills it from
 * rr and only then attaches the listener. The container constructor leaves rr null. requestFocus
 * can select the whole name before focusing, so that typing replaces it.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataDNAME;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;

import javax.swing.JFrame;

class UIRRDataDNAME extends UIRRData
{
    ResourceRecord rr;
    DomainNameTextField domainNameEdit = new DomainNameTextField(40);

    JFrame parentFrame;

    public UIRRDataDNAME(JFrame parentFrame, ViewPanel parentPanel, String dn,
                         ViewRRListener listener, ResourceRecord rr) 
    {
        this.parentFrame = parentFrame;
        this.rr = rr;

        RowColumn rc = new RowColumn(parentPanel);
        rc.add(new DnipLabel(DNIPResources.getDnipString("L516")), domainNameEdit);

        // Filling before the listener is attached keeps the setText call from the initial load
        // away from the listener.
        mapDataToUI();
        domainNameEdit.getDocument().addDocumentListener(listener);
    }

    public UIRRDataDNAME(JFrame parentFrame, ViewPanel parentPanel, String dn, Container c) 
    {
        this.parentFrame = parentFrame;
        RowColumn rc = new RowColumn(parentPanel);
        rc.add(new DnipLabel(DNIPResources.getDnipString("L516")));
        rc.add(domainNameEdit);
    }

    public void mapDataToUI() 
    {
        mapDataToUI(rr);
    }
    
    public void mapDataToUI(ResourceRecord rr) 
    {
        RRDataDNAME dname = (RRDataDNAME)rr.getRRData();
        domainNameEdit.setText(dname.getDomainName());
    }

    /**
     * Puts a given name into the field without reading a record.
     */
    public void mapDataToUI(String strDomainName)
    {
        domainNameEdit.setText(strDomainName);
    }

    public void setDomainNameEnabled(boolean flag)
    {
        domainNameEdit.setEnabled(flag);
    }

    public RRData getRRData() 
    {
        RRDataDNAME rrData= new RRDataDNAME(domainNameEdit.getText());

        return rrData;
    }

    public String validate(String domain)
    {
        String s;

        s = domainNameEdit.getText();
        // Only checkError decides validity. A nonzero code moves hasFocus to the field and returns
        // the matching message, and null means the name passed.
        int err = domainNameEdit.checkError(s);
        if(err != 0)
        {
            hasFocus = domainNameEdit;
            return domainNameEdit.getErrorMessage(err);
        }
        return null;
    }

    public void requestFocus(boolean selectText)
    {
        // When selectText is true, the whole name is selected before focus is requested, so typing
        // replaces it.
        if (selectText == true)
        {
            domainNameEdit.selectAll();
        }
        domainNameEdit.requestFocus();
    }


}
