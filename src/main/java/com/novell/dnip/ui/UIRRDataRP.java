/*
 * Edits an RP record's mailbox name and TXT domain name. The container constructor lays out two
 * labelled rows, and the record constructor builds on it, loads the record's values and only then
 * attaches the change listener so the initial fill is not reported. getRRData wraps the two texts
 * as entered, and validate checks the mailbox first, then the TXT name, returning the first error
 * message and focusing that field.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataRP;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagLayout;

import javax.swing.JFrame;

/**
 * Class UIRRDataRP extends UIRRData
 * Contains TextFields to edit
 * a RP Record
 * 
 * public methods:
 *   getRRData (): to obtain respPersonMbox and txtRRDomainName
       fields in a resource record
 *
 *   validate (): Verifies if user entered domain names
 *   are valid
 *
 * fields:
 *   respPersonMboxTF
 *   txtRRDomainNameTF
 */

class UIRRDataRP extends UIRRData 
{
    /**
     * Set by the record constructor before mapDataToUI reads it.
     */
    ResourceRecord rr;
    GridBagLayout gridbag  = new GridBagLayout();

    DomainNameTextField  respPersonMboxTF = 
              new DomainNameTextField (35);

    DomainNameTextField  txtRRDomainNameTF = 
              new DomainNameTextField (35);

    JFrame parentFrame;
    String dn;


    public UIRRDataRP(JFrame parentFrame, ViewPanel parentPanel, 
                String dn, ViewRRListener listener, ResourceRecord rr)
    {
        // Builds the layout first so the fields exist before they are filled.
        this (parentFrame, parentPanel, dn, (Container) null);
        this.rr = rr;
        mapDataToUI();

        respPersonMboxTF.getDocument().addDocumentListener(listener); 
        txtRRDomainNameTF.getDocument().addDocumentListener(listener); 
    }

    public UIRRDataRP(JFrame parentFrame, ViewPanel parentPanel, 
                String dn, Container cont)
    {
        this.parentFrame = parentFrame;
        this.dn = dn;

        RowColumn rc = new RowColumn(parentPanel);
        rc.add(DNIPResources.getDnipString("L245"), respPersonMboxTF);
        rc.add(DNIPResources.getDnipString("L246"), txtRRDomainNameTF);
    }


    public void mapDataToUI() 
    {
        mapDataToUI(this.rr);
    }

    public void mapDataToUI(ResourceRecord rr) 
    {
        RRDataRP rp = (RRDataRP) rr.getRRData();

        respPersonMboxTF.setText(rp.getRespPersonMailBox());
        txtRRDomainNameTF.setText (rp.getTxtDomainName());
    }

    @Override
    public RRData getRRData()
    {
        RRDataRP rrData; 

        // Text is passed as entered, with no trimming.
        rrData =
            new RRDataRP ( respPersonMboxTF.getText(),
                    txtRRDomainNameTF.getText());

        return rrData; 
    }

    /**
     * Both names are required and checked as entered, without trimming, so a field with only
     * spaces passes the empty test and goes to checkError. Returns null when both pass; the domain
     * argument is not used.
     */
    @Override
    public String validate(String domain)
    {
        String s;
        int err;

        s=respPersonMboxTF.getText();
        if (s.equals("")) {
            hasFocus=respPersonMboxTF;
            return DNIPResources.getDnipString( "E0135");
        }
        
        // checkError returns 0 for an acceptable name; any other code becomes text through
        // getErrorMessage.
        err = respPersonMboxTF.checkError(s);

        if (err != 0) {
            hasFocus=respPersonMboxTF;
            return respPersonMboxTF.getErrorMessage(err);
        }

        s=txtRRDomainNameTF.getText();

        if (s.equals("")) {
            hasFocus=txtRRDomainNameTF;
            return DNIPResources.getDnipString( "E0135");
        }
        
        err = txtRRDomainNameTF.checkError(s);

        if (err != 0) {
            hasFocus=txtRRDomainNameTF;
            return txtRRDomainNameTF.getErrorMessage(err);
        }
        return null;
    }
}
