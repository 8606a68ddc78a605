/*
 * Runs a dialog that collects an IPv4 address and its subnet mask. initUI lays out two labelled
 * fields and OK/Cancel. OK checks the address, then the mask, and stores both in strAddress and
 * strMask for getAddress and getMask. An all-zero address counts as no address and leaves
 * strAddress null. An all-zero mask is replaced by a default derived from the address class
 * through setDefaultMask. validateMask accepts only masks whose set bits are contiguous from the
 * top.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.IPv4TextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

//-------------------------------------------------------------------
public class DlgAddIPMaskPair extends DNIPDialog implements ActionListener {
    
    protected JFrame pFrame;
    String strTitle = null;
    IPv4TextField editAddress;
    IPv4TextField editMask;
    DnipButton okButton;
    DnipButton cancelButton;
    /**
     * Null after Cancel, window close, or an OK with the all-zero address; otherwise the validated
     * address text.
     */
    String strAddress = null;
    /**
     * Set by OK to the typed or defaulted mask; Cancel does not reset it.
     */
    String strMask = null;
    
    public DlgAddIPMaskPair(JFrame parent, String strDesc) {
        
        super(parent, true);

        
        pFrame = parent;
        // The title is used by initUI and also prefixes the title of the mask error box.
        strTitle = strDesc;

        initUI();
        
    }
        
    protected void initUI() {
        GridBagLayout gridbag = new GridBagLayout();
        
        contentPane.setLayout(gridbag);
        
        DnipLabel lblAddress = new DnipLabel(DNIPResources.getDnipString("L130"));
        editAddress = new IPv4TextField();
        
        DnipLabel lblMask = new DnipLabel(DNIPResources.getDnipString("L129"));
        editMask = new IPv4TextField();
        
        okButton = new DnipButton(DNIPResources.getDnipString("L13"));
        cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
        
        //
        // Layout components
        //
        int yIndex = 0;
        
        // Each label sits on its own row above its field, both spanning two columns, and the
        // button panel fills the last row.
        DNIPUtility.constrain( contentPane, lblAddress, 0, yIndex++, 2, 1, 
                               10, 10, 0, 10 );
        DNIPUtility.constrain( contentPane, editAddress, 0, yIndex++, 2, 1, 
                               GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0,  0, 10, 10, 10 );

        DNIPUtility.constrain( contentPane, lblMask, 0, yIndex++, 2, 1, 
                               0, 10, 0, 10 );
        DNIPUtility.constrain( contentPane, editMask, 0, yIndex++, 2, 1, 
                               GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 0, 10, 20, 10 );
        
        DnipPanel panel1 = new DnipPanel();
        panel1.setLayout(new FlowLayout(FlowLayout.CENTER,10,0) ); 
        panel1.add( okButton);
        panel1.add(cancelButton);

        DNIPUtility.constrain( contentPane, panel1, 0, yIndex, 2, 1,
                               GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 5, 5, 10, 5 );
        
        Dimension okD = okButton.getPreferredSize();
        Dimension cancelD = cancelButton.getPreferredSize();
        // Both buttons get the larger width and height of the two, so OK and Cancel match.
        Dimension preferredD = new Dimension( Math.max( okD.width, cancelD.width ), Math.max( okD.height, cancelD.height ) );
        okButton.setPreferredSize(preferredD);
        cancelButton.setPreferredSize(preferredD);

        // Add callbacks for dialog components
        okButton.addActionListener(new AbstractAction(){ 
                public void actionPerformed(ActionEvent e) {
                    okButton_Clicked(); 
                }
            });

        cancelButton.addActionListener(new AbstractAction(){
                public void actionPerformed(ActionEvent e) {
                    cancelButton_Clicked();
                }
            });

        // Closing the window behaves like Cancel and resets strAddress.
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    cancelButton_Clicked();
                }
            });

        setTitle(strTitle);
        setResizable(false);
        pack();
    }
    
    public String getAddress() {
        return strAddress;
    }
    
    public String getMask() {
        return strMask;
    }
    
    /**
     * The address is checked first because the default mask depends on it. A failed check returns
     * with the dialog open; success disposes the dialog, after which the caller reads getAddress
     * and getMask.
     */
    void okButton_Clicked() {
        
        strAddress = editAddress.getText();
        // An all-zero address means none: it skips validation and leaves strAddress null, which
        // also stops a default mask from being filled in.
        if (strAddress.equals("0.0.0.0")) {
            strAddress = null;
        } else {
            if (!(DHCPSubnetUtil.validateAddress(editAddress, strAddress) == 0)) {
                return; // Invalid Address
            } else {
                strAddress = editAddress.getText();
            } // if (Validate Address)
        } // if (strAddress is 0)
        
        strMask = editMask.getText();
        if (strMask.equals("0.0.0.0")) {
            if (strAddress != null) {
                setDefaultMask(strAddress, editMask);
                strMask = editMask.getText();
            } // if (strAddress != null)
        } else {
            if (!validateMask(editMask, strMask)) {
                return;
            } else {
                strMask = editMask.getText();
            } // if (Validate Mask)            
        } // if (strMask is 0)

        dispose();

    }

    void cancelButton_Clicked() {
    
        // Only the address is cleared, so a null getAddress after Cancel looks the same as an OK
        // with the all-zero address.
        strAddress = null;
        dispose();

    }  

    //-------------------------------------------------------------------------
    boolean validateMask(IPv4TextField editMask, String strMask) {

        // Returns true only if the first four numeric parts of the mask pass the byte rule. On the
        // first bad byte it beeps, shows an error box, moves focus to the mask field and returns
        // false.
        IPv4Address v4Addr = new IPv4Address(strMask);
        long[] laMask = v4Addr.getLongArray();

        // Every byte must be a valid mask byte, and once a byte below 255
        // appears all following bytes must be 0.
        // For example: 255.0.0.0, 255.192.0.0, 255.255.224.0 are valid while
        //              255.0.255.0, 255.192.192.192 are invalid.

        int[] validMasks = {255, 254, 252, 248, 240, 224, 192, 128, 0};

        boolean valid = false;
        // all255 stays true only while every byte so far is 255, which is what lets a single
        // partial byte such as 192 through.
        boolean all255 = true;

        for (int i = 0; i < 4; i++) {
            valid = false;
            if (all255 || laMask[i] == 0) {
                for (int j = 0; j < validMasks.length; j++) {
                    if (laMask[i] == validMasks[j]) {
                        valid = true;
                        break;
                    } // if (laMask[i] == validMasks[j])
                } // for
            } else {
                valid = false; // With this format not other types of masks makes
                               // sense like 255.0.255.0, 255.255.0.255.
            } // if (all255 || laMask[i] == 0)
            if (laMask[i] != 255)
                all255 = false;
            if (!valid) {
                Toolkit.getDefaultToolkit().beep();
                DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle 
                                                         + ": EDHCP125",
                                                         "EDHCP125");
                mBox.show();
                editMask.requestFocus();
                return false;
            } // if(!valid)
        } // for
            
        return true;

    }

    //-------------------------------------------------------------------------
    void setDefaultMask(String strAddress, IPv4TextField editMask) {
    
        // Starts from 0xFF000000, so any class value other than 1, 2 or 3 still yields 255.0.0.0.
        // Class value 2, for example, gives 0xFFFF0000, which is 255.255.0.0.
        int nClass = 1;
        long nMask = 0xFF000000L;

        if (strMask.equals("0.0.0.0")) {
            // Get the Class of the IP Address
            IPv4Address v4Addr = new IPv4Address(strAddress);
            nClass = v4Addr.getIPClass();

            // Assign default Subnet Mask
            switch (nClass) {
            case 1:
                nMask = 0xFF000000L;
                break;
            
            case 2:
                nMask = 0xFFFF0000L;
                break;
            
            case 3:
                nMask = 0xFFFFFF00L;
                break;
            } // switch

            // The chosen value is formatted through IPv4Address and replaces the field text; the
            // caller must re-read the field to see it.
            editMask.setText(new IPv4Address(nMask).toString());

        } // if (mask.equals("0.0.0.0"))

    } // setDefaultMask(String strAddress, IPv4TextField editMask)

    //-------------------------------------------------------
    // Focus handlers
    //-------------------------------------------------------
    public void focusLost (FocusEvent e) {
        // Leaving the address field with a non-zero address asks setDefaultMask for a default
        // mask, still subject to its strMask check; an all-zero address just clears strAddress.
        Object source = e.getSource();

        if (source == editAddress) {
            strAddress = editAddress.getText();
            if (strAddress.equals("0.0.0.0")) {
                strAddress = null;
            } else {
                setDefaultMask(strAddress, editMask);                    
            } // if (strAddress is 0.0.0.0)
        } // if (editAddress)

    } // focusLost(FocusEvent e)
    //-------------------------------------------------------------------
    public void focusGained(FocusEvent e){
    }

    //-------------------------------------------------------
    // Implementation for ActionListener
    //-------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
        // Sends events from the two buttons to the same handlers the anonymous listeners call;
        // events from any other source are ignored.
        Object source = e.getSource();

        // On screen buttons
        if (source == okButton) 
            {
                okButton_Clicked();
            } 
        else if (source == cancelButton) 
            {
                cancelButton_Clicked();
            } 
   
    } // actionPerformed(ActionEvent e)
}
