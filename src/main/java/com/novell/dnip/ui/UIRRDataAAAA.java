package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataAAAA;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.IPv6TextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagLayout;

import javax.swing.JFrame;

/** This class implements the UI for a "AAAA" record.
 *
 *
 *
 */
class UIRRDataAAAA extends UIRRData {

    ResourceRecord  rr;

    /**
     * for GUI
     */
    GridBagLayout gridbag = new GridBagLayout();
    IPv6TextField	ipV6AddrTF = new IPv6TextField();

    JFrame parentFrame;
    String dn;


    /* constructor used when viewing an existing record */
    public UIRRDataAAAA( JFrame parentFrame,
            ViewPanel parentPanel,
            String dn,
            ViewRRListener listener,
            ResourceRecord rr) {
        // The delegate builds the layout. The viewing constructor then locks the field and fills
        // it from the record.
        this(parentFrame, parentPanel, dn, null);

        this.rr      = rr;
        ipV6AddrTF.setEnabled(false);
        ipV6AddrTF.setEditable(false);
        mapDataToUI();
    }

    /**
     * Normal constructor, used when creating record
     */
    public UIRRDataAAAA(JFrame parentFrame,
            ViewPanel c,
            String dn,
            Container aBox) {
        this.parentFrame = parentFrame;
        this.dn = dn;

        // RowColumn places the label and field as one row in the panel.
        RowColumn rc = new RowColumn( c );
        rc.add( DNIPResources.getDnipString( "L240" ), ipV6AddrTF );
        hasFocus = ipV6AddrTF;

    } // UIRRDataAAAA

    public void mapDataToUI() {
        mapDataToUI( rr );
    } // mapDataToUI(void)

    public void mapDataToUI(ResourceRecord rr) {
        // Assumes the record carries AAAA data; other RRData types throw ClassCastException.
        RRDataAAAA aaaa = (RRDataAAAA)rr.getRRData();
        ipV6AddrTF.setText( aaaa.getIPV6Address() );
    } // mapDataToUI(ResourceRecord)

    public RRData getRRData() {
        /* grab the values from the textfield and return a new RRData obj */
        return new RRDataAAAA( ipV6AddrTF.getText());
    } // getRRData

    /* validate user input; return null if none; otherwise err msg */
    public String validate( String domain) {
        // Whitespace-only input counts as empty.
        String s = ipV6AddrTF.getText().trim();
        if ( s.equals( "" ) ) {
            hasFocus = ipV6AddrTF;
            return DNIPResources.getDnipString( "E0135" );
        }
        int err = ipV6AddrTF.checkError( s );
        if ( err != 0 ) {
            hasFocus = ipV6AddrTF;
            return ipV6AddrTF.getErrorMessage( err );
        }
        return null;
    } // validate()

} // class UIRRDataAAAA
