/*
 * Shows and edits an ISDN record's address and optional subaddress in two plain text fields. The
 * record-based constructor chains to the container constructor for layout, then loads the record
 * and attaches the listener to both documents. getRRData picks the one- or two-argument record
 * constructor depending on whether a subaddress was typed. validate requires the address and
 * limits each field to 255 characters.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataISDN;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JTextField;

class UIRRDataISDN extends UIRRData
{
    ResourceRecord rr;
    GridBagLayout gridbag = new GridBagLayout();
    JTextField ISDNAddrTF = new JTextField(40);
    JTextField subAddrTF = new JTextField(40);
    
    JFrame parentFrame;
    String dn;

    public UIRRDataISDN(JFrame parentFrame, ViewPanel parentPanel, String dn, 
                         ViewRRListener listener, ResourceRecord rr) 
    {
        // rr is set after the chained call, because that constructor leaves it unset and
        // mapDataToUI reads it.
        this(parentFrame, parentPanel, dn, null);
        this.rr = rr;

        mapDataToUI();

        ISDNAddrTF.getDocument().addDocumentListener(listener);
        subAddrTF.getDocument().addDocumentListener(listener);
    }

    public UIRRDataISDN(JFrame parentFrame, ViewPanel parentPanel, String dn, Container c) 
    {
        this.parentFrame = parentFrame;
        this.dn = dn;

        RowColumn rc = new RowColumn(parentPanel);
        rc.add(DNIPResources.getDnipString("L243"), ISDNAddrTF);
        rc.add(DNIPResources.getDnipString("L244"), subAddrTF);
    }

    public void mapDataToUI() 
    {
        mapDataToUI(rr);
    }
    
    public void mapDataToUI(ResourceRecord rr) 
    {
        RRDataISDN isdn = (RRDataISDN)rr.getRRData();
        ISDNAddrTF.setText(isdn.getISDNAddress());
        // The subaddress field is written only when the record has one. Otherwise the field keeps
        // whatever text it already held.
        if(isdn.getSubAddress() != null)
            subAddrTF.setText(isdn.getSubAddress());
    }

    public RRData getRRData() 
    {
        RRDataISDN rrData = null;

        try
        {
            String subAddr = subAddrTF.getText();

            // An empty subaddress selects the address-only constructor, so an empty string is
            // never stored as a subaddress.
            if (subAddr != null && !subAddr.equals(""))
            {
                rrData= new RRDataISDN(ISDNAddrTF.getText(), subAddr);
            }
            else
            {
                rrData= new RRDataISDN(ISDNAddrTF.getText());
            }
        } catch(Exception e) {;}

        return rrData;
    }

    public String validate(String domain)
    {
        // The address must be 1 to 255 characters. The subaddress may be empty, but when present
        // it is also capped at 255. A failure moves hasFocus to the offending field.
        String s = ISDNAddrTF.getText();
        if(s.equals(""))
        {
            hasFocus = ISDNAddrTF;
            return (DNIPResources.getDnipString("E0135"));
        }
        else if(s.length() > 255)
        {
            hasFocus = ISDNAddrTF;
            return (DNIPResources.getDnipString("E0147"));
        }

        s = subAddrTF.getText();
        if ((s != null) && (!s.equals("")))
        {
            if(s.length() > 255)
            {
                hasFocus = subAddrTF;
                return (DNIPResources.getDnipString("E0147"));
            }
        }

        return null;
    }
}
