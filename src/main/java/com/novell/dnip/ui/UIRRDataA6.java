/*
 * Builds the form for an A6 resource record: a prefix-length field limited to 0–128, an IPv6
 * address field and a prefix domain name field, in three grid rows. The viewing constructor reuses
 * the layout of the creating one, then loads the record and disables every field. validate checks
 * the fields and records the failing one in hasFocus, and getRRData turns them into an RRDataA6
 * whose constructor form depends on the prefix length. Focus events on the prefix-length field
 * switch the other two fields on and off to match that length.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataA6;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.IPv6TextField;
import com.novell.dnip.util.IntTextField;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JFrame;

/** This class implements the UI for a "A6" record.
 *
 *
 *
 */
class UIRRDataA6 extends UIRRData
        implements FocusListener {
    ResourceRecord rr;

    /**
     * for GUI
     */
    GridBagLayout gridbag = new GridBagLayout();

    IntTextField prefixLengthTF = new IntTextField(12);
    IPv6TextField addressTF = new IPv6TextField( 35 );
    DomainNameTextField prefixNameTF = new DomainNameTextField(35);

    Frame parentFrame;
    String dn;


    /* constructor used when viewing an existing record */
    public UIRRDataA6( JFrame parentFrame,
            ViewPanel parentPanel,
            String dn,
            ViewRRListener listener,
            ResourceRecord rr) {
        this(parentFrame, parentPanel, dn, null);

        this.rr      = rr;
        // rr must be assigned before this call because mapDataToUI() reads the field; the fields
        // are filled first and only then made read-only.
        mapDataToUI();

        addressTF.setEnabled(false);
        addressTF.setEditable(false);
        prefixLengthTF.setEnabled(false);
        prefixLengthTF.setEditable(false);
        prefixNameTF.setEnabled(false);
        prefixNameTF.setEditable(false);
    }

    /**
     * Normal constructor, used when creating record
     */
    public UIRRDataA6(JFrame parentFrame,
            ViewPanel c,
            String dn,
            Container aBox) {
        this.parentFrame = parentFrame;
        this.dn = dn;

        c.setLayout( gridbag );

        // Limits the prefix length to 0 through 128 bits.
        prefixLengthTF.setRange(0, 128);
        // Only the prefix-length field reports focus changes to this object, so focusLost and
        // focusGained below react to that field alone.
        prefixLengthTF.addFocusListener(this);

        DnipLabel label = new DnipLabel( DNIPResources.getDnipString( "L513" ));
        DNIPUtility.constrain( c, label,
                0, 0, 1, 1, 0, 17,
                0.0, 0.0, 0, 0, 0, 0);
        DNIPUtility.constrain( c, prefixLengthTF,
                1, 0, 1, 1, 0, 17,
                0.0, 0.0, 0, 5, 0, 0);

        label = new DnipLabel( DNIPResources.getDnipString( "L514" ));
        DNIPUtility.constrain( c, label,
                0, 1, 1, 1, 0, 17,
                0.0, 0.0, 0, 0, 0, 0);
        DNIPUtility.constrain( c, addressTF,
                1, 1, 1, 1, 0, 17,
                0.0, 0.0, 0, 0, 0, 0);

        label = new DnipLabel( DNIPResources.getDnipString( "L515" ));
        DNIPUtility.constrain( c, label,
                0, 2, 1, 1, 0, 17,
                0.0, 0.0, 0, 0, 0, 0);
        DNIPUtility.constrain( c, prefixNameTF,
                1, 2, 1, 1, 0, 17,
                0.0, 0.0, 0, 5, 0, 0);
    }

    public void mapDataToUI() {
        mapDataToUI( rr );
    } // mapDataToUI(void)

    public void mapDataToUI(ResourceRecord rr) {
        RRDataA6 a6 = (RRDataA6)rr.getRRData();
        prefixLengthTF.setText( Integer.toString( a6.getPrefixLength() ));
        addressTF.setText( a6.getAddress() );
        prefixNameTF.setText( a6.getPrefixName() );
    } // mapDataToUI(ResourceRecord)

    public RRData getRRData() {
        // Empty or non-numeric text leaves this at 0, so the address-only form below is built in
        // that case.
        int prefixLength = 0;	// value when empty string

        try {
            prefixLength = Integer.parseInt( prefixLengthTF.getText() );
        }
        catch ( Exception e ) {
        }

        try {
            // Prefix length 0 has no prefix name and 128 no address; those take the two-argument form.
            if ( prefixLength == 0 )
                return new RRDataA6( prefixLength, addressTF.getText() );
            if ( prefixLength == 128 )
                return new RRDataA6( prefixLength, prefixNameTF.getText() );
            // Any other length, for example 64, keeps both the address and the prefix name.
            RRDataA6 rrData = new RRDataA6( prefixLength,
                    addressTF.getText(),
                    prefixNameTF.getText() );
            return rrData;
        }
        catch ( Exception e ) {
            // Any failure while building the record is printed and null is returned instead of a
            // record.
            e.printStackTrace();
            return null;
        }
    } // getRRData

    /* validate user input; return null if none; otherwise err msg */
    public String validate( String domain) {
        // Checks stop at the first failing field, and hasFocus is set to that field so
        // requestFocus can return the user to it.
        int errCode;
        String s = prefixLengthTF.getText();
        if ( s.equals( "" ) ) {
            hasFocus = prefixLengthTF;
            return DNIPResources.getDnipString( "E0135" );
        }
        errCode = prefixLengthTF.checkError( s );
        if ( errCode != 0 ) {
            hasFocus = prefixLengthTF;
            return prefixLengthTF.getErrorMessage( errCode );
        }
        // Read only after checkError returned 0 for the text, so the value is a checked number.
        int prefixLength = prefixLengthTF.getIntValue();

        // addressTF
        s = addressTF.getText();
        // With length 128 the address is skipped entirely, the same case in which getRRData leaves
        // it out; for 64 both this block and the prefix-name block must pass.
        if ( prefixLength != 128 ) {
            if ( s.equals( "" ) ) {
                hasFocus = addressTF;
                return DNIPResources.getDnipString( "E0135" );
            }
            errCode = addressTF.checkError( s );
            if ( errCode != 0 ) {
                hasFocus = addressTF;
                return addressTF.getErrorMessage( errCode );
            }
        }

        // prefixNameTF
        s = prefixNameTF.getText();
        // Length 0 skips the prefix name, mirroring the address-only form in getRRData.
        if ( prefixLength != 0 ) {
            if ( s.equals( "" ) ) {
                hasFocus = prefixNameTF;
                return DNIPResources.getDnipString( "E0135" );
            }
            errCode = prefixNameTF.checkError( s );
            if ( errCode != 0 ) {
                hasFocus = prefixNameTF;
                return prefixNameTF.getErrorMessage( errCode );
            }
        }

        return null;
    } // validate()

    // FocusListener methods

    public void focusLost(FocusEvent e ) {
        // Temporary focus losses, such as switching to another window, are ignored so the
        // dependent fields change only when focus really moves on.
        if ( e.isTemporary() )
            return;

        String prefixLengthString = prefixLengthTF.getText();
        if ( prefixLengthString.equals( "" ) )
            return;

        // Unparsable text leaves the other fields as they are; validate reports the problem later.
        int prefixLength;
        try {
            prefixLength = Integer.parseInt( prefixLengthString );
        }
        catch ( NumberFormatException ne ) {
            return;
        }
        // For 128 the address is cleared and locked and focus moves to the prefix name; for 0 the
        // prefix name is cleared and locked; any other length changes nothing here.
        if ( prefixLength == 128 ) {
            // set "Address" field to empty and disable it
            addressTF.setText( "" );
            addressTF.setEnabled( false );
            addressTF.setEditable( false );
            // set focus on "Prefix Domain Name" field
            prefixNameTF.requestFocus();
        }
        else if ( prefixLength == 0 ) {
            // set "Prefix Domain Name" field to empty and disable it
            prefixNameTF.setText( "" );
            prefixNameTF.setEnabled( false );
            prefixNameTF.setEditable( false );
        }
    } // focusLost

    /**
     * Each time the prefix-length field regains focus both dependent fields are unlocked, so a
     * changed length can be entered again; text cleared earlier stays empty.
     */
    public void focusGained(FocusEvent e ) {
        if ( e.isTemporary() )
            return;

        addressTF.setEnabled( true );
        addressTF.setEditable( true );
        prefixNameTF.setEnabled( true );
        prefixNameTF.setEditable( true );
    } // focusGained

} // class UIRRDataA6
