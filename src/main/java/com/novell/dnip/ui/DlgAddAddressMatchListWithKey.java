/*
 * Modal dialog that builds one entry for an address match list, in one of three kinds: an IPv4
 * address with an optional mask length and an optional "!" exclusion, one of the fixed
 * GENERIC_OPTIONS keywords, or one or more DNS key names read from the zone or, when there is no
 * zone, from the server. The three radio buttons call processType, which enables only the controls
 * of the chosen kind and fills the key list when that kind is picked. okButton_Clicked validates
 * the input, builds strAddress or strKeyList, rejects addresses that are already in the caller's
 * list model or restricted there, and then closes the dialog. Callers then read getAddress or
 * getKeyList; a null address means either cancel or the key kind.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNSServer;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.AdvancedOptions;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.IntTextField;
import com.novell.dnip.util.LdapParser;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** DlgAddAddressMatchListWithKey is a custom dialog class that allows users
 *  to add an adress match list (eg. allow-update { onlysecure }; )
 */
public class DlgAddAddressMatchListWithKey extends DNIPDialog {

    protected JFrame pFrame;
    protected String strTitle = null;
    /**
     * Keywords offered in the generic combo box, added in this order; the "!" forms are whole
     * strings here and are not built from the exclude checkbox.
     */
    public static String[] GENERIC_OPTIONS = {"any", "none", "localhost", "localnets", "!localhost", "!localnets"};

    // ip mask
    DnipCheckbox excludeCB;
    IPv4TextField editAddress;
    /**
     * Source of key names for fillTheList; the zone takes precedence and the server is used only
     * when no zone was passed.
     */
    Zone zoneObj = null;
    DNSServer serverObj = null;
    DnipCheckboxGroup typeCBG;
    DnipRadioButton typeAddress;
    DnipRadioButton typeGeneric;
    DnipRadioButton typeKey;

    // KEY
    DnipList ltList = new DnipList();
    JScrollPane ltSP = new JScrollPane(ltList);
    /**
     * Model of the key list, which fillTheList appends display names to; the cast throws
     * ClassCastException unless DnipList starts with a DefaultListModel.
     */
    DefaultListModel listM = (DefaultListModel)ltList.getModel();

    // generic option
    DnipChoice genericOptionsCombo;

    DnipButton okButton;
    DnipButton cancelButton;

    // A HashTable to keep the original key names and encoded ones
    Hashtable hashKeyNames = new Hashtable();
    /**
     * Mask length field, limited in the constructor to 0..32 bits; an empty value means the
     * address is used without a /length suffix.
     */
    IntTextField maskField = new IntTextField(3);        // ip mask
    /**
     * Result read by getAddress: set by OK for the address and generic kinds, and left null by
     * cancel and by the key kind.
     */
    String strAddress;
    String strMaskField;
    /**
     * Caller's existing list entries, used to reject duplicates and restricted items; the address
     * checks near the end of okButton_Clicked are skipped when it is null.
     */
    DefaultListModel dListM;
    /**
     * Result read by getKeyList: the original key strings, looked up in hashKeyNames, for the keys
     * chosen on OK.
     */
    String[] strKeyList;

	
    /**
     * strTitle must be set before initUI, which passes it to setTitle; zoneObj and serverObj are
     * read later, only when the key kind is chosen.
     */
    public DlgAddAddressMatchListWithKey(JFrame parent, String title,  DefaultListModel dnipListM, 
            Zone zone, DNSServer server) 
    {
        super(parent, true);
        maskField.setFlag(false);
        maskField.setRange(0,32);
        strAddress = null;
        strMaskField = null;
        dListM = null;
        strKeyList = null;
        pFrame = parent;
        strTitle = title;
        dListM = dnipListM;
        zoneObj = zone;
        serverObj = server;

        initUI();
    }
	
    /**
     * Lays out the grid: row 0 holds the address radio, exclude box and label, row 1 the address
     * and mask fields, row 2 the generic radio and combo, row 4 the key radio and scrolling list,
     * then the button row; GridBagLayout collapses the unused row 3.
     */
    protected void initUI() {
        GridBagLayout gridbag = new GridBagLayout();
        contentPane.setLayout(gridbag);

        // create address match list group
        typeCBG = new DnipCheckboxGroup();
        typeAddress = new DnipRadioButton(DNIPResources.getDnipString("LNEW_ATTRIB19"), true);
        typeGeneric = new DnipRadioButton(DNIPResources.getDnipString("LNEW_ATTRIB24"),false); 
        typeKey = new DnipRadioButton(DNIPResources.getDnipString("CNEW_ATTRIB50"),false); 
        typeCBG.add(typeAddress);
        typeCBG.add(typeGeneric);
        typeCBG.add(typeKey);
    
        // Create objects
        excludeCB = new DnipCheckbox(DNIPResources.getDnipString("LNEW_ATTRIB25"), false);
        editAddress = new IPv4TextField();

        DnipLabel label2 = new DnipLabel(DNIPResources.getDnipString("LNEW_ATTRIB26") );

        okButton = new DnipButton(DNIPResources.getDnipString("L13"));
        cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));

        // Layout objects
        // ip/mask
        int row = 0;
        int column = 0;
        DNIPUtility.constrain(contentPane, typeAddress, column, row, 1, 1, 10, 10, 0, 0);
        DNIPUtility.constrain(contentPane, excludeCB, ++column, row, 1, 1, 10, 10, 0, 0);
        DNIPUtility.constrain(contentPane, label2, ++column, row, 1, 1, 10, 10, 0, 0);
        column = 1;
        row = 1;
        DNIPUtility.constrain(contentPane, editAddress, column++, row, 1, 1, 
                GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 5, -20, 20, 10);
        DNIPUtility.constrain(contentPane, maskField, column, row, 1, 1, 
                GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0, 0.0, 5, 10, 20, 10);

        column = 0;
        row = 2;
        DNIPUtility.constrain(contentPane, typeGeneric, column++, row, 1, 1, 
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 10, 20, 0);
        genericOptionsCombo = new DnipChoice();
        for (int i=0; i < GENERIC_OPTIONS.length; i++) {
            genericOptionsCombo.addItem(GENERIC_OPTIONS[i]);			
        }
        DNIPUtility.constrain(contentPane, genericOptionsCombo, column, row, 1, 1, 
                GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST, 1.0, 0.0, 5, 10, 20, 0);

        column = 0;
        row = 4;
        DNIPUtility.constrain(contentPane, typeKey, column++, row, 1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 10, 20, 0);
        ltList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // The key list takes the combo's width and four times its height, so about four names show
        // before scrolling starts.
        Dimension d = genericOptionsCombo.getPreferredSize();
        d.height = d.height * 4;
        ltSP.setPreferredSize(d);
        DNIPUtility.constrain(contentPane, ltSP, column, row++, 1, 1, 
                GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 0.1, 5, 10, 20, 0);

        /* Layout buttons */
        DnipPanel panel1 = new DnipPanel();
        panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
        panel1.add(okButton);
        panel1.add(cancelButton);
        column = 0;

        DNIPUtility.constrain(contentPane, panel1, column, row, 2, 1, 
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 1.0, 5, 10, 10, 10);

        Dimension okD = okButton.getPreferredSize();
        Dimension cancelD = cancelButton.getPreferredSize();
        // Both buttons take the larger width and the larger height of the two, so they render at
        // equal size whatever their label lengths.
        Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width), Math.max(okD.height,
                cancelD.height)); 
        okButton.setPreferredSize(preferredD);
        cancelButton.setPreferredSize(preferredD);

        // Display dialog box
        setTitle(strTitle);
        setResizable(false);
        pack();

        // Add event listeners
        okButton.addActionListener(new AbstractAction() {
            public void actionPerformed(final ActionEvent e) {
                okButton_Clicked();
            }
        });

        cancelButton.addActionListener(new AbstractAction() {
            public void actionPerformed(final ActionEvent e) {
                cancelButton_Clicked();
            }
        });

        // Closing the window counts as cancel, so strAddress is cleared just as it is by the
        // Cancel button.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(final WindowEvent e) {
                cancelButton_Clicked();
            }
        });

        // add item listener to the type selection
        typeAddress.addItemListener(new ItemListener() {
            public void itemStateChanged(final ItemEvent e) {
                processType();
            }
        });
        typeGeneric.addItemListener(new ItemListener() {
            public void itemStateChanged(final ItemEvent e) {
                processType();
            }
        });
        typeKey.addItemListener(new ItemListener() {
            public void itemStateChanged(final ItemEvent e) {
                processType();
            }
        });

        // Applies the initial enable state once, because the item listeners fire only on later
        // changes; with the address radio preselected, the combo and the key list start disabled.
        processType();
    }
	
    /**
     * Enables the controls of the selected kind and disables the rest; choosing the key kind also
     * calls fillTheList, so keys are read only when that kind is picked.
     */
    private void processType()
    {
        if (typeAddress.isSelected()) {
		excludeCB.setEnabled(true);
		maskField.setEditable(true);
		editAddress.setEditable(true);
		genericOptionsCombo.setEnabled(false);
		ltList.setEnabled(false);
        }
        else if (typeGeneric.isSelected()) {
		excludeCB.setEnabled(false);
		maskField.setEditable(false);
		editAddress.setEditable(false);
		genericOptionsCombo.setEnabled(true);
		ltList.setEnabled(false);
        }
        else if (typeKey.isSelected()) {
		excludeCB.setEnabled(false);
		maskField.setEditable(false);
		editAddress.setEditable(false);
        genericOptionsCombo.setEnabled(false);

        fillTheList();
		ltList.setEnabled(true);
        }
    }

    /**
     * Reads key entries from the zone, or else from the server, and stores each one under its
     * encoded display name. Repeated calls put the same mappings again, but the contains check
     * keeps the visible list free of duplicates. Nothing is added when there is no source, or when
     * the source returns null or an empty array.
     */
    private void fillTheList()
    {
        String[] keys = null;

        if(zoneObj != null)
        keys = zoneObj.getDNSKeyList();
        else {
            if(serverObj != null)
            keys = serverObj.getDNSKeyList();
            else
            return;
        }
        
	    if(keys == null || keys.length == 0)
        return;
	    else {
		// put the key names into a list
		int i;
		for(i=0; i<keys.length; i++) {
		    LdapParser lp = new LdapParser(keys[i]);
		    
		    // Maps the displayed name back to the full entry string so okButton_Clicked can return
		    // the original; when two entries encode to the same name, only the later one stays in
		    // the table.
		    hashKeyNames.put(encodeKeyName(lp.GetName()), keys[i]);
		    if( !listM.contains(encodeKeyName( lp.GetName())))
			listM.addElement(encodeKeyName( lp.GetName() ));
		}
	    }
    }

    // key name encoding
    private String encodeKeyName(String keyName)
    {
        // Turns underscores into dots first, then drops the backslash before each "#", then turns
        // "#" into an underscore; this order keeps the new underscores from becoming dots.
        // Example: "a_b\#c" becomes "a.b\#c", then "a.b#c", then "a.b_c".
        String encodeReturn = keyName.replace('_','.');
        encodeReturn = encodeReturn.replaceAll("\\\\#", "#");
        encodeReturn = encodeReturn.replace('#','_');
    
        return encodeReturn;
    }

    public String getAddress() {
        return strAddress;
    }

    public String[] getKeyList() {
	return strKeyList;
    }

    /**
     * Handle OK button pressed.
     */
    void okButton_Clicked()
    {
        if (typeAddress.isSelected()) {
            strAddress = editAddress.getText();
            if(strAddress.equals("0.0.0.0"))
            {        
                DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
                        DNIPResources.getDnipString("L3030"), 
                        DNIPMessageBox.MB_ICON_ERROR,
                        DNIPResources.getDnipString("ENEWATTR001"));
                errMsg.show();
                editAddress.requestFocus();
                return;
            }

            // Validate IP address.
            if (DHCPSubnetUtil.validateAddress(editAddress, strAddress)!=0)
                return;
            // The address text is read again after validation, and this value is the one
            // validateIPMask parses.
            strAddress = editAddress.getText();	
		
            // Validate mask field.
            strMaskField = maskField.getText().trim();
            // A blank mask is allowed and leaves the bare address; a non-blank one must pass the
            // integer check and then the network check before it is appended.
            if (strMaskField!=null && !strMaskField.equals("")) {

                if (DHCPSubnetUtil.validateIntTextField(maskField,strMaskField)!=0) {
                    maskField.requestFocus();
                    return;
                }
                if (!validateIPMask()) {
                    maskField.requestFocus();
                    return;
                }
                strAddress += "/" + strMaskField;
            }
			
            if (excludeCB.isSelected())
                strAddress  = "!" + strAddress;
        }
        else if (typeGeneric.isSelected()) {
            /// nothing to validate for generic. 
            strAddress = (String)genericOptionsCombo.getSelectedItem();
        }
        else {
            // Key kind: strAddress stays null, so the duplicate and restricted checks below are
            // skipped; when no key is selected, nothing happens and the dialog stays open.
            strAddress = null;
            Object[] selectedItems = ltList.getSelectedValues();
            if(selectedItems.length == 0) return;

            ArrayList list = new ArrayList();

            // Drops any key whose display name already appears in the caller's list; if every
            // selection is a duplicate, strKeyList ends up empty and the dialog still closes.
            for(int i=0; i<selectedItems.length; i++)
            {
                // check if the selected items duplicate with the existed ones in the server-list box
                if ( !AdvancedOptions.isDuplicatedItem(dListM,
	    			selectedItems[i].toString()
	    	    	) ) 
                list.add(selectedItems[i].toString());
            }
            
            // populate the key list
            strKeyList = new String[list.size()];

            for(int i=0; i<list.size(); i++)
            {
                // Converts each kept display name back to the original key string that fillTheList
                // stored.
                strKeyList[i] = hashKeyNames.get(list.get(i).toString()).toString();
            }

        }

        // check duplicating address if the address has been set
        if( dListM != null 
            && strAddress != null)
        {
            // Rejects an entry that is already in the caller's list and keeps the dialog open;
            // focus returns to the address field, or to the combo box for the generic kind.
            if ( AdvancedOptions.isDuplicatedItem(dListM,
                    strAddress /* user entered address	*/ 
                    ) ) 
            {
                DNIPMessageBox errMsg = new DNIPMessageBox(pFrame, 
                        DNIPResources.getDnipString("MNEW_ATTRIB27"), 
                        DNIPMessageBox.MB_ICON_ERROR,
                        DNIPResources.getDnipString("MNEW_ATTRIB32"));

                errMsg.show();
                
                if (typeAddress.isSelected())
                    editAddress.requestFocus();
                else
                    genericOptionsCombo.requestFocus();
                    
                return;
            }

            // make sure that the address is not a restricted item in the list
	    
            if (AdvancedOptions.isRestrictedItem(dListM,
                                                 strAddress /* user entered address	*/ 
                                                 ) ) 
            {
	           // Entries that AdvancedOptions reports as restricted for this list get the same
	           // handling, with a different message.
	           DNIPMessageBox errMsg = new DNIPMessageBox(pFrame, 
                        DNIPResources.getDnipString("MNEW_ATTRIB27"), 
                        DNIPMessageBox.MB_ICON_ERROR,
                        DNIPResources.getDnipString("MNEW_ATTRIB44"));
    
                errMsg.show();
                if (typeAddress.isSelected())
                   editAddress.requestFocus();
                else
                   genericOptionsCombo.requestFocus();
                return;
            }
        }

			
        // Reached only after every check for the chosen kind has passed.
        exitDialog();
    }

    /**
     * Handle Cancel button pressed.
     */
    void cancelButton_Clicked()
    {
        // Clearing strAddress is how callers tell cancel from OK for the address and generic
        // kinds.
        strAddress = null;
        exitDialog();
    }
	
    /**
     * Validate the IP mask. Show an error dialog and cancel the
     * operation if it is not valid.
     */
    private boolean validateIPMask() {
        IPv4Address ipVal = null;
        IPv4Address maskVal = null;
	
        int errMaskField = maskField.checkError(strMaskField);

        if (0 != errMaskField) {
            maskField.showErrorMessage(errMaskField);
        }
        int maskField = Integer.parseInt(strMaskField);
        maskVal = convertMaskLentoIP(maskField);	
        ipVal = new IPv4Address(strAddress);

        if (!checkIPSubnetMaskRelation(ipVal, maskVal))
                return false;
        return true;
    }
	
    /**
     * Convet from Mask length to given IP address to Mask
     * presentation as an IP address
     */
    private IPv4Address convertMaskLentoIP(int maskLength) {
        // Fills a 255 octet for each whole 8 bits, then one partial octet from OctetValues for the
        // remainder, then zeros. Example: 20 gives 255 and 255, then the remainder 4 gives 240,
        // then 0, so 255.255.240.0. With 32, all four octets are 255 and the counter < 4 test
        // skips the partial octet, which would otherwise index past the array.
        int i=0;
        // Value of a partially masked octet, indexed by the number
        // of leading one bits in it.
        // 1111 1111 = 255, 1000 0000 = 128, 1100 0000 = 192 etc.
        int[] OctetValues = {0, 128, 192, 224, 240, 248, 252, 254};

        long IPArray[] = new long[4];
	
        String addr = null;
        int counter = 0;
	
        while(maskLength >= 8) {
            // Each fully masked octet is 255
            IPArray[counter++] = 0xFF;
            maskLength -= 8;
        }
    
        if (counter < 4)
            IPArray[counter++] = OctetValues[maskLength];
		
        for(i = counter; i < 4; ++i) {
            IPArray[i] = 0;
        }
        return (new IPv4Address(IPArray));
    }
	
    /**
     * Checks that the IP address has no bits set outside the
     * network mask, i.e. that address and mask describe the same
     * network. Shows an error dialog otherwise.
     */
    private boolean checkIPSubnetMaskRelation(IPv4Address arrayIPAddress, IPv4Address arraySubnetMask) {
        long[] mask = null;
        long[] IP = null;
	
        mask = arraySubnetMask.getLongArray();
        IP = arrayIPAddress.getLongArray();
	
        if ( (( mask[0] & IP[0]) == IP[0]) && 
            (( mask[1] & IP[1]) == IP[1]) &&
            (( mask[2] & IP[2]) == IP[2]) &&
            (( mask[3] & IP[3]) == IP[3])
        )
            return true;	
        DNIPMessageBox errMsg = new DNIPMessageBox(DNIPDoc.mainFrame,
                DNIPResources.getDnipString("MNEW_ATTRIB27"), 
	                DNIPMessageBox.MB_ICON_ERROR,
	                DNIPResources.getDnipString("ENEW_ATTRIB28"));
	    
        errMsg.show();
	
	return false;
    }

}
