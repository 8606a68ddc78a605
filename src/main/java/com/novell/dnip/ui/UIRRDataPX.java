/*
 * Edits a PX record's preference and its two mapping names. The container constructor lays out
 * three labelled rows, and the record constructor builds on it, loads the record's values and only
 * then attaches the change listener to all three fields. getRRData turns the text back into a
 * record and relies on validate having accepted the text first; validate checks each field in
 * order, returns the first error message and leaves hasFocus on the field at fault.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataPX;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.IntTextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagLayout;

import javax.swing.JFrame;

/**
 * Class UIRRDataPX extends UIRRData
 * Contains TextFields to edit
 * a PX Record
 * 
 * public methods:
 *   getRRData (): to obtain preference, map822 and mapX400
       fields in a resource record
 *
 *   validate (): Verifies if user entered domain names
 *   are valid
 *
 * fields:
 *   preferenceTF
 *   map822TF
 *   mapX400TF
 */

class UIRRDataPX extends UIRRData 
{
    /**
     * Set by the record constructor before mapDataToUI reads it.
     */
    ResourceRecord rr;
    GridBagLayout gridbag  = new GridBagLayout();
    
    IntTextField     preferenceTF = 
              new IntTextField (12);

    DomainNameTextField  map822TF = 
              new DomainNameTextField();

    DomainNameTextField  mapX400TF = 
              new DomainNameTextField();

    JFrame parentFrame;
    String dn;

    public UIRRDataPX(JFrame parentFrame, ViewPanel parentPanel, 
                String dn, ViewRRListener listener, ResourceRecord rr)
    {
        // Builds the layout first so the fields are in place before they are filled.
        this (parentFrame, parentPanel, dn, (Container) null);
        this.rr = rr;
        mapDataToUI();

        preferenceTF.getDocument().addDocumentListener(listener); 
        map822TF.getDocument().addDocumentListener(listener); 
        mapX400TF.getDocument().addDocumentListener(listener); 
    }

    public UIRRDataPX(JFrame parentFrame, ViewPanel parentPanel, 
                String dn, Container cont)
    {
        this.parentFrame = parentFrame;
        this.dn = dn;

        parentPanel.setLayout(gridbag);
        // 0 to 65535 is the unsigned 16-bit range that getRRData stores in a short.
        preferenceTF.setRange(0, 65535);
        RowColumn rc = new RowColumn(parentPanel);
        rc.add(DNIPResources.getDnipString("L237"), preferenceTF);
        rc.add(DNIPResources.getDnipString("L238"),  map822TF);
        rc.add(DNIPResources.getDnipString("L239"), mapX400TF);

    }


    public void mapDataToUI() 
    {
        mapDataToUI(this.rr);
    }

    public void mapDataToUI(ResourceRecord rr) 
    {
        RRDataPX px = (RRDataPX) rr.getRRData();

        // Masking shows the preference as unsigned: a value stored as the short -1 is shown as
        // 65535.
        preferenceTF.setText("" + (px.getPreference() & 0x0FFFF));
        map822TF.setText(px.getMap822());
        mapX400TF.setText(px.getMapX400());
    }

    @Override
    public RRData getRRData()
    {
        int preference; 
        RRDataPX rrData; 

        // parseInt throws on text that is not a number, so validate must have passed first; the
        // cast to short stores 65535 as -1, which the mask above reverses.
        preference = Integer.parseInt (preferenceTF.getText().trim() );
        rrData =
            new RRDataPX ( (short) preference,
                    map822TF.getText(),
                    mapX400TF.getText());

        return rrData; 
    }

    /**
     * Checks preference, then map822, then mapX400, each trimmed and required; the first failure
     * wins. Returns null when all three pass; the domain argument is not used.
     */
    @Override
    public String validate(String domain)
    {
        String s=preferenceTF.getText().trim();

        if (s.equals("")){
            hasFocus=preferenceTF;
            return DNIPResources.getDnipString( "E0135");
        }
        int err = preferenceTF.checkError(s);

        if (err != 0) {
            hasFocus=preferenceTF;
            return preferenceTF.getErrorMessage(err);
        }

        s=map822TF.getText().trim();
        if (s.equals("")) {
            hasFocus=map822TF;
            return DNIPResources.getDnipString( "E0135");
        }
        
        err = map822TF.checkError(s);

        if (err != 0) {
            hasFocus=map822TF;
            return map822TF.getErrorMessage(err);
        }
        s=mapX400TF.getText().trim();
        if (s.equals("")) {
            hasFocus=mapX400TF;
            return DNIPResources.getDnipString( "E0135");
        }
    
        err = mapX400TF.checkError(s);

        if (err != 0) {
            hasFocus=mapX400TF;
            return mapX400TF.getErrorMessage(err);
        }

        return null;
    }
}
