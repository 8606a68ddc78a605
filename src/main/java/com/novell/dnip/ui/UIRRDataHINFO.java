/*
 * Shows and edits the CPU and operating system strings of an HINFO record in two labelled fields.
 * The record-based constructor chains to the container constructor to lay out the rows, then loads
 * the record and attaches the listener to both documents. validate only requires that each field
 * is non-empty, checking CPU first. getRRData passes both texts on unchanged.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataHINFO;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagLayout;

import javax.swing.JFrame;

class UIRRDataHINFO extends UIRRData
{
    ResourceRecord rr;
    GridBagLayout gridbag = new GridBagLayout();
    DnipTextField cpuTF = new DnipTextField(40);
    DnipTextField osTF = new DnipTextField(40);

    JFrame parentFrame;
    String dn;

    public UIRRDataHINFO(JFrame parentFrame, ViewPanel parentPanel, String dn, 
                         ViewRRListener listener, ResourceRecord rr) 
    {
        // The chained constructor does not set rr, so it is assigned here, before mapDataToUI uses
        // it.
        this(parentFrame, parentPanel, dn, null);
        this.rr = rr;

        mapDataToUI();

        // Listeners are added after the initial fill, so loading the record does not notify the
        // listener.
        cpuTF.getDocument().addDocumentListener(listener);
        osTF.getDocument().addDocumentListener(listener);
    }

    public UIRRDataHINFO(JFrame parentFrame, ViewPanel parentPanel, String dn, Container c) 
    {
        this.parentFrame = parentFrame;
        this.dn = dn;

        RowColumn rc = new RowColumn(parentPanel);
        rc.add(DNIPResources.getDnipString("L228"), cpuTF);
        rc.add(DNIPResources.getDnipString("L229"), osTF);
    }

    public void mapDataToUI() 
    {
        mapDataToUI(rr);
    }
    
    public void mapDataToUI(ResourceRecord rr) 
    {
        RRDataHINFO hinfo = (RRDataHINFO)rr.getRRData();

        cpuTF.setText(hinfo.getCPU());
        osTF.setText(hinfo.getOS());
    }

    public RRData getRRData() 
    {
        return new RRDataHINFO(cpuTF.getText(), osTF.getText());
    }

    public String validate(String domain)
    {
        // Only emptiness is checked here, and the fields are checked in order, CPU then OS. The
        // first empty field gets hasFocus and the shared empty-field message.
        String s = cpuTF.getText();
        if(s.equals(""))
        {
            hasFocus = cpuTF;
            return (DNIPResources.getDnipString("E0135"));
        }
        // else validate
        s = osTF.getText();
        if(s.equals(""))
        {
            hasFocus = osTF;
            return (DNIPResources.getDnipString("E0135"));
        }

        return null;
    }
}
