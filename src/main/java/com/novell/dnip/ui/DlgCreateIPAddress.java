/*
 * Modal dialog that creates one IP address object in the subnet selected in the current tab's
 * tree, proposing a free host address and letting the user step through free addresses with a spin
 * button. The constructor reads the subnet bounds, the subnet's valid address ranges and its valid
 * existing addresses, builds the form, then fills in the first free host address; the order
 * matters because each later step uses subnetDN, the bounds or the sorted address list. Create
 * validates the typed address, names the object after its four octets, sets either the plain
 * assignment type or the MAC reservation type with a client ID and MAC address, and updateDB
 * writes it and adds it to the tree. Cancel, closing the window and a completed create all dispose
 * the dialog and clear the status bar.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.MACAddress;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryIPAddress;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipSpinButton;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.IPv4TextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * Implements AdjustmentListener so the spin button reports its up and down clicks to
 * adjustmentValueChanged.
 */
public class DlgCreateIPAddress extends DNIPDialog implements AdjustmentListener {
    protected JFrame         pFrame;
    protected String         strTitle = DNIPResources.getDnipString("C6");
    protected String         strStatusBar = 
      DNIPResources.getDnipString("MDHCP3");
    protected String         strError = DNIPResources.getDnipString( "L2001" );
    /**
     * Copied from checkOpt only in updateDB, just before the create, and exposed through getOpt.
     */
    protected boolean        optFlag = false;
    protected boolean        initFlag = false;

    /**
     * One instance is filled by createButton_Clicked and written by updateDB; a failed attempt
     * leaves its values until the next click sets them again.
     */
    protected IPAddress      ipAddress = new IPAddress();
    protected Subnet         subnet = new Subnet();

    protected String         subnetDN;
    /**
     * Numeric subnet bounds set by getSubnetInfo, where nSubnetEnd is the broadcast address; all
     * three stay 0 when the subnet has no address or mask.
     */
    protected long           nSubnetStart;
    protected long           nSubnetMask;
    protected long           nSubnetEnd;

    protected DnipLabel       staticAddress;
    protected IPv4TextField   editAddress;
    protected DnipSpinButton  spinAddress;
    
    protected DnipLabel       staticType;
    protected DnipChoice      choiceType;
    protected DnipCheckbox    checkOpt;
    protected DnipPanel       macPanel = null;
    protected DnipButton      createButton;
    protected DnipButton      cancelButton;
    protected DnipButton      helpButton;

    protected String          strClientId =
    	    DNIPResources.getDnipString("L132");
    protected String          strMACAddr = 
    			DNIPResources.getDnipString("DHCPMAC");

    protected DnipTextField   clientId;
    protected DnipTextField   macAddr;
    protected DnipChoice      macType;

    protected String[]        strAddress = new String[4];
    protected long[]          iAddress = new long[4];

    /**
     * Valid existing addresses in ascending order; stays null when the subnet has none, and
     * ipListSize is then 0, so lookups never touch it.
     */
    protected Vector          sortedIPList = null;
    /**
     * Parallel arrays of the kept ranges, each rangeListSizeNew long; they stay null when
     * getRangeList keeps no range, and rangeListSizeNew then stays 0.
     */
    protected long[]          nRangeStartAddr = null;
    protected long[]          nRangeEndAddr = null;

    protected SummaryObject[] sortedRangeList = null;
    /**
     * Bounds for the spin button, set by initIPAddress only when the subnet is not full; otherwise
     * they stay 0 and the spinner is disabled.
     */
    protected long            nFirstAvailable = 0;
    protected long            nLastAvailable = 0;
    protected int             ipListSize;
    protected int             rangeListSize;
    protected int             rangeListSizeNew;
    
    protected boolean         prevOpt = false;


    public DlgCreateIPAddress( JFrame parent ) {
        super( parent, true );
        pFrame = parent;
        // The status bar text is set before the database reads so it shows while the dialog loads,
        // and every closing path clears it again.
        DNIPDoc.currentTab.statusBar.update(strStatusBar);
        // getSubnetInfo must run first: it sets subnetDN and the bounds that the two list readers
        // and initIPAddress use.
        getSubnetInfo();
        getRangeList();
        getIPAddressList();
        // initUI creates macType, clientId and macAddr, so it must precede the calls that fill
        // them.
        initUI();
        DHCPMACAddress.parseMACType(macType);
        clientId.setText("00:00:00:00:00:00");
        macAddr.setText("00:00:00:00:00:00");
        // Runs after both lists are loaded, because the first free address is found by probing the
        // sorted address list.
        initIPAddress();
        setupListener();
        setTitle(strTitle);
        
        // Hidden at start to match the default type, the first choice item; processAssignType
        // shows it again for the MAC reservation type.
        macPanel.setVisible(false);
        
        this.setResizable(false);
        this.pack();
    }

    public void initUI() {
        GridBagLayout gridbag = new GridBagLayout();
        contentPane.setLayout( gridbag );
        DnipPanel panel1 = new DnipPanel();
        DnipPanel panel2 = new DnipPanel();

        panel1.setLayout(gridbag);
        panel2.setLayout(gridbag);

        staticAddress = new DnipLabel(DNIPResources.getDnipString("L130") );
        editAddress = new IPv4TextField();
        spinAddress = new DnipSpinButton();
        // The spinner is made square-ish beside the fourth octet: a field 20 pixels high gives a
        // 30 by 20 button.
        Dimension d = editAddress.getTextField(3).getPreferredSize();
        d.width = d.height + d.height / 2;
        spinAddress.setDimension(d);
        
        staticType = new DnipLabel(DNIPResources.getDnipString("L131") );
        choiceType = new DnipChoice();
        checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));

        DNIPUtility.constrain(panel1, staticAddress, 0, 0, 1, 1,
                             0, 0, 0, 0);
        DNIPUtility.constrain(panel1, editAddress, 0, 1, 1, 1,
                             0, 0, 0, 0);
        DNIPUtility.constrain(panel1, spinAddress, 1, 1, 1, 1,
                              0, 5, 0, 0);
        DNIPUtility.constrain(panel1, staticType, 0, 2, 1, 1,
                              5, 0, 0, 10);
        // The type choice spans two columns so it sits under both the address field and the
        // spinner.
        DNIPUtility.constrain(panel1, choiceType, 0, 3, 2, 1,
                             GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
                             0, 0, 0, 0);
        // yIndex advances after each input so the client ID, hardware type and MAC address rows
        // stack in order.
        int yIndex = 0;
        macPanel = new DnipPanel();
        macPanel.setLayout(gridbag);
        
        clientId = new DnipTextField(20);
        macAddr = new DnipTextField(20);
        macType = new DnipChoice();
        DNIPUtility.constrain(macPanel, new DnipLabel(strClientId), 0, yIndex, 1, 1,
                             5, 0, 0, 5);
        DNIPUtility.constrain(macPanel, clientId, 1, yIndex++, 2, 1,
                             GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
                             5, 0, 0, 0);
        DNIPUtility.constrain(macPanel, new DnipLabel(strMACAddr), 0, yIndex, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
                5, 0, 0, 0);
        DNIPUtility.constrain(macPanel, macType, 1, yIndex++, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
                5, 0, 0, 0);
        DNIPUtility.constrain(macPanel, new DnipLabel(DNIPResources.getDnipString("L133")), 0, yIndex, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
                5, 0, 0, 0);
        DNIPUtility.constrain(macPanel, macAddr, 1, yIndex++, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
                5, 0, 0, 0);

        createButton = new DnipButton(DNIPResources.getDnipString("L11"));
        cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
        helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

        DNIPUtility.constrain(panel2, createButton, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                            GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 10, 0);
        DNIPUtility.constrain(panel2, cancelButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                            GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 10, 0);
        DNIPUtility.constrain(panel2, helpButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                            GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);

        // Address and type on top, the MAC panel below, the option checkbox at the bottom, and the
        // button column to the right in column 2.
        DNIPUtility.constrain(contentPane, panel1, 0, 0, 2, 1,
                             GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 1.0,
                             5, 10, 5, 5);
        DNIPUtility.constrain(contentPane, macPanel, 0, 1, 2, 1,
                GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 1.0,
                0, 10, 5, 5);
        DNIPUtility.constrain(contentPane, checkOpt, 0, 2, 1, 1,
                             5, 10, 5, 0 );
        DNIPUtility.constrain(contentPane, panel2, 2, 0, 1, 1,
                             GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,
                             5, 10, 5, 10);

        // Added in this order, so the first item (L141) is selected by default;
        // createButton_Clicked and processAssignType compare the selection against these same
        // strings.
        choiceType.addItem( DNIPResources.getDnipString("L141") );
        choiceType.addItem( DNIPResources.getDnipString("L140") );
    }

    void setupListener() {
        spinAddress.addAdjustmentListener( this );
        // Listeners are attached after the initial values are set, so filling the form in the
        // constructor triggers no handlers.
        choiceType.addItemListener( new ItemListener() {
            public void itemStateChanged( ItemEvent e ) {
                processAssignType();
            }
        } );
        
        createButton.addActionListener( new AbstractAction() {
            public void actionPerformed( ActionEvent e ) {
                createButton_Clicked();
            }
        } );
        cancelButton.addActionListener( new AbstractAction() {
            public void actionPerformed( ActionEvent e ) {
                cancelButton_Clicked();
            }
        } );
        helpButton.addActionListener( new AbstractAction() {
            public void actionPerformed( ActionEvent e ) {
                helpButton_Clicked();
            }
        } );
        // Closing the window goes through the cancel path, so the help window and status bar are
        // handled in the same way.
        addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
                cancelButton_Clicked();
            }
        } );
    }

    public DlgCreateIPAddress( JFrame parent, String title ) {

        // Runs the full setup, then replaces the default title with the caller's.
        this( parent );

        pFrame = parent;
        this.setTitle( title );
    }

    void getSubnetInfo(){
        // Reads the DN of the node selected in the current tab, which must be a DHCPNodeObject.
        DHCPNodeObject node = (DHCPNodeObject)DNIPDoc.currentTab.curNode.
        getUserData();
        subnetDN = node.getDN();
        try {
            subnet.read( DNIPDoc.context, subnetDN );
            IPv4Address dbSubnetStart = (IPv4Address)subnet.getSubnetAddress();
            IPv4Address dbSubnetMask = (IPv4Address)subnet.getSubnetMask();
            IPv4Address dbSubnetEnd = null;
            if( dbSubnetStart != null && dbSubnetMask != null ) {
                nSubnetStart = dbSubnetStart.getIP();
                nSubnetMask = dbSubnetMask.getIP();
                /* the broadcast address is the last address of the subnet */
                dbSubnetEnd = new IPv4Address( nSubnetStart | ~nSubnetMask );
                nSubnetEnd = dbSubnetEnd.getIP();
            } else if (createButton != null) {
                createButton.setEnabled(false);
            }

        } catch ( DNIPDBAccessException e ) {
            // On a read failure the error is reported and the bounds keep their defaults;
            // construction continues.
            Toolkit.getDefaultToolkit().beep();
            DNIPDBAccessError fooError = new DNIPDBAccessError( pFrame, e );
        }
    }

    protected void getRangeList() {
        // A null summary array counts as zero ranges, so both loops below are skipped.
        sortedRangeList = DHCPSummaryLinkListEntry.getAddrRangeSummaryArray(subnetDN);
        if( sortedRangeList == null ) {
            rangeListSize = 0;
        } else {
            rangeListSize = sortedRangeList.length;
        }
        /* first get the actual range array size */
        int count = -1;
   	    // count starts at -1 and the later ++count makes it the number of kept ranges: three valid
   	    // ranges with one skipped leave 1 after the loop and 2 after the increment.
   	    for ( int i = 0; i < rangeListSize; i++ ) {
	    	SummaryAddressRange r = (SummaryAddressRange)sortedRangeList[i];
	    	if( r.getValidFlag() ) {
	            long nRangeStart = ((IPv4Address)r.getStartAddr()).getIP();
	            long nRangeEnd = ((IPv4Address)r.getEndAddr()).getIP();
	            // A range is dropped only when both its start and its end equal nSubnetStart;
	            // ranges whose valid flag is false are always dropped.
	            if( ( nRangeStart != nSubnetStart ) || ( nRangeEnd != nSubnetStart ) ) {
	            	count++;
	            }
            }
        }
   	    /* internal dynamic range is skipped */
   	    if( ++count == 0 ) {
   	    	// With nothing kept, the arrays stay null and rangeListSizeNew stays 0.
   	    	return;
   	    }
   	    /* now get the valid address range */
   	    nRangeStartAddr = new long[count];
   	    nRangeEndAddr = new long[count];
   	    int j = 0;
        // The second pass applies the same tests as the counting pass, so j ends exactly at count
        // and never runs past the arrays.
        for ( int i = 0; i < rangeListSize; i++ ) {
	    	SummaryAddressRange r = (SummaryAddressRange)sortedRangeList[i];
	    	if( r.getValidFlag() ) {
	            long nRangeStart = ((IPv4Address)r.getStartAddr()).getIP();
	            long nRangeEnd = ((IPv4Address)r.getEndAddr()).getIP();
	            if( ( nRangeStart != nSubnetStart ) || ( nRangeEnd != nSubnetStart ) ) {
	            	nRangeStartAddr[j] = nRangeStart;
	            	nRangeEndAddr[j++] = nRangeEnd;
	            }
            }
    	}		
   	    rangeListSizeNew = count;
    }

    protected void getIPAddressList() {
        Vector ipAddressList = null;
        try {
            // On a database error the list stays null, which the check below treats as an empty
            // subnet.
            ipAddressList = IPAddress.getSummaryObjectList(DNIPDoc.context, subnetDN);
        } catch ( DNIPDBAccessException e ) {
            Toolkit.getDefaultToolkit().beep();
            DNIPDBAccessError fooError = new DNIPDBAccessError( pFrame, e );
        }
        if( ipAddressList == null || ipAddressList.size() == 0 ) {
           ipListSize = 0;
           return;
        }
        /* drop the invalid entries, then sort the rest */
        for ( int i= ipAddressList.size()-1; i>= 0; i-- ) {
            // The loop walks backwards, so removing an element does not shift any index still to
            // be visited.
            if( !((SummaryIPAddress)ipAddressList.elementAt(i)).getValidFlag() ) {
                ipAddressList.removeElementAt( i );
            }
        }
        SortSummaryObj sort = new SortSummaryObj();
        // The sorted copy is what isIPInIPList scans; its early exit depends on ascending address
        // order.
        sortedIPList = SortSummaryObj.sortObjects( ipAddressList );
        ipListSize = sortedIPList.size();
    }

    /**
     * Only the addresses between the subnet address nSubnetStart and the broadcast address
     * nSubnetEnd are checked. A /30 has 4 addresses and only 2 are checked. Each address costs one
     * scan of the IP list.
     */
    protected boolean isSubnetFull() {
        for( long i = nSubnetStart + 1; i < nSubnetEnd; i++ )
            if( !isIPInIPList(i) ) {
                return false;
            }
        return true;
    }

    protected boolean isIPInIPList( long nIP ) {
        // Because the list is ascending, the scan stops at the first entry above nIP: looking up
        // .5 in .3, .7, .9 returns false at .7.
        for ( int i=0; i<ipListSize; i++ ){
            long nAddr = ((IPv4Address)((SummaryIPAddress)sortedIPList.elementAt(i)).getIPAddr()).getIP();
            if( nIP < nAddr ) {
                return false;
            }
            if( nIP == nAddr ) {
                return true;
            }
        }
        return false;
    }

    /* looks the address up in the sorted list of valid ranges */
    protected boolean isIPInRangeList( long nIP ) {
		// Stops at the first range that starts above nIP, which relies on the ranges being in
		// ascending start order.
		for( int i = 0; i < rangeListSizeNew ; i++ ) {
		    if( nIP < nRangeStartAddr[i] ) {
		        return false;
		    }
		    if( ( nIP >= nRangeStartAddr[i] ) && ( nIP <= nRangeEndAddr[i] ) ) {
		        return true;
		    }
		}	
		return false;
    }
        
    protected void initIPAddress() {
        // When every host address is taken, the broadcast address is shown and create, edit and
        // spin are all disabled.
        if ( this.isSubnetFull() ) {
            createButton.setEnabled(false);
            editAddress.setEnabled(false);
            editAddress.setText(IPv4Address.addressToDotString(nSubnetEnd));
            spinAddress.setEnabled(false);
        } else {
            // The first free address becomes the proposal, and the first and last free addresses
            // bound every later spin step.
            nFirstAvailable = this.getFirstAvailableIP();
            editAddress.setText(IPv4Address.addressToDotString(nFirstAvailable));
            nLastAvailable = this.getLastAvailableIP();
        }
    }

    protected long getFirstAvailableIP() {
        // Like isSubnetFull, this scan leaves out nSubnetStart and nSubnetEnd.
        for (long i = nSubnetStart + 1; i < nSubnetEnd; i++){
            // Returns the lowest host address that is not in the list, probing from the address
            // just above the subnet address.
            if( !(isIPInIPList(i)) ){
                return i;
            }
        }
        // Reached only when every host address is taken; initIPAddress calls this only after
        // isSubnetFull returned false.
        return nSubnetEnd;
    }

    protected long getLastAvailableIP() {
        // Starts below the broadcast address and stops above the subnet address, so neither is
        // proposed.
        for (long i = nSubnetEnd - 1; i > nSubnetStart; i--){
            if( !isIPInIPList(i)) {
                return i;
            }
        }
        // Reached only when every host address is taken.
        return nSubnetStart;
    }

    protected void setToNextAddress( IPv4TextField editText ) {
        // Reads and writes editAddress, which is the only field the spinner drives.
        IPv4Address dbAddr = new IPv4Address( editAddress.getText());
        long nAddr = dbAddr.getIP();
        nAddr ++;
        editAddress.setText( IPv4Address.addressToDotString(getNextAvailableAddress( nAddr )));
    }

    protected void setToPreviousAddress( IPv4TextField editText ) {
        IPv4Address dbAddr = new IPv4Address( editAddress.getText() );
        long nAddr = dbAddr.getIP();
        nAddr --;
        editAddress.setText( IPv4Address.addressToDotString(getPreviousAvailableAddress( nAddr )));
    }

    protected long getNextAvailableAddress( long addr ) {
        // The candidate is clamped into the free range first: with first .10 and last .200, a
        // request for .5 starts at .10 and one for .250 goes straight to .200.
        if( addr < nFirstAvailable ) {
            addr = nFirstAvailable;
        } else if( addr > nLastAvailable ){
            addr = nLastAvailable;
        }
        //iterate up to the last available address
        for( long i = addr; i < nLastAvailable; i++ ) {
            if( !isIPInIPList( i ) ) {
                return i;
            }
        }
        // Also reached when addr is already nLastAvailable, so stepping up at the top keeps the
        // last free address instead of wrapping.
        return nLastAvailable;
    }

    protected long getPreviousAvailableAddress( long addr ) {
        if( addr < nFirstAvailable ) {
            addr = nFirstAvailable;
        } else if( addr > nLastAvailable ){
            addr = nLastAvailable;
        }
        // The downward scan includes nFirstAvailable itself, so stepping down stops at the lowest
        // free address.
        for( long i = addr; i >= nFirstAvailable; i-- ) {
            if( !isIPInIPList( i ) ) {
                return i;
            }
        }
        return nFirstAvailable;
    }

	protected boolean validIPAddress(long nAddr) {
		boolean validFlag = false;

     	// Both bounds are inclusive, so the subnet address and the broadcast address pass this
     	// check and can be excluded again as Create Subnet excludes them. Each rejection shows its
     	// message before returning false.
     	if ((nAddr < nSubnetStart) || (nAddr > nSubnetEnd))	{
           Toolkit.getDefaultToolkit().beep();
           DNIPMessageBox b = new DNIPMessageBox( this.pFrame,
			DNIPResources.getDnipString("L934"), "EDHCP96");
			b.setVisible(true);
			return false;
		}
		// An address already in the subnet's list is rejected with a message that names it in
		// dotted form.
		if (isIPInIPList(nAddr)) {
			Toolkit.getDefaultToolkit().beep();
			Object [] arguments = new Object[1];
			arguments[0] = IPv4Address.addressToDotString(nAddr);
            DNIPMessageBox b = new DNIPMessageBox (this.pFrame,
				DNIPResources.getDnipString("L934"), "EDHCP85", arguments);
			b.setVisible(true);
			return false;
		}
		return true;
	}	     	
    
    /**
     * Reports whether the option checkbox was selected at the last create attempt.
     */
    public boolean getOpt( ) {
        return optFlag;
    }
    protected void processAssignType() {
 		
 		String strType = (String)choiceType.getSelectedItem();
 		// Shows the client ID and MAC inputs only for the MAC reservation type, and repacks so the
 		// dialog grows or shrinks to fit.
 		if (strType.equals(DNIPResources.getDnipString("L140"))){ //Automatic MAC Addr Reservation
 			macPanel.setVisible(true);
 			this.pack();
 		} else {
 		    macPanel.setVisible(false);
 		    this.pack();
 		}
     }

    void createButton_Clicked() {
        String strAddr = editAddress.getText();
        // An empty address field is refused before any parsing.
        if (strAddr.length() == 0) {
            Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox b = new DNIPMessageBox( this.pFrame, strTitle + ": EDHCP110",
            "EDHCP110");

            b.show();
            editAddress.requestFocus();
            return;
        }
        // A nonzero result from validateAddress means the text was rejected; focus goes back to
        // the field for correction.
        if (DHCPSubnetUtil.validateAddress(editAddress, strAddr) != 0) {
           editAddress.requestFocus();
           return;
        }
        // The field is read again after validation, so the value used is whatever the field holds
        // at this point.
        strAddr = editAddress.getText();
        IPv4Address dbAddr = new IPv4Address(strAddr);
        long nAddr = dbAddr.getIP();
        if (!this.validIPAddress(nAddr))
            return;
        long [] laAddr = dbAddr.getLongArray();
        String strName = "";

        strName = strName + laAddr[0] + '_' + laAddr[1] + '_' +
        laAddr[2] + '_' + laAddr[3];
        ipAddress.setCN( "cn="+strName );
        ipAddress.setIPAddress(dbAddr);
        String strType = (String)choiceType.getSelectedItem();

		// For the first choice item, client ID and MAC address are cleared and the object is
		// written at once with assignment type 128.
		if (strType.equals(DNIPResources.getDnipString("L141"))) {
  	 	  int nType = 128;
  	 	  ipAddress.setAssnType(new Integer(nType));
  	 	  ipAddress.setClientID(null);
  	 	  ipAddress.setMACAddress(null);
  	 	  updateDB();
  	 	  return;
  	 	  
  	    } 
		/* Automatic MAC Address Reservation */
  	    int nType = 8;
  	    ipAddress.setAssnType(new Integer(nType));

  	    /* process the client ID */
        String strClientID = updateClientID(this.ipAddress);
       	// A non-empty client ID that fails validation stops the create; the validator is given the
       	// field and its label for its message.
       	if ((strClientID == null) && 
       		!DHCPMACAddress.isEmptyMACAddress(clientId.getText())) 
       		return;
    	/* process the MAC address */
       	String strMACAddress = updateMACAddress(this.ipAddress);
       	// The MAC address gets the same check; an empty field is allowed here.
       	if ((strMACAddress == null) && 
       		!DHCPMACAddress.isEmptyMACAddress(macAddr.getText())) 
       		return;

        // The MAC reservation type needs at least one of the two identifiers; when both are empty,
        // focus moves to the client ID field.
        if ((strClientID == null) && (strMACAddress == null)) {
  		   /* failed both */
    	   Toolkit.getDefaultToolkit().beep();
    	   DNIPMessageBox b = new DNIPMessageBox(this.pFrame,
       		dbAddr.toString(), "MDHCP20");
    	   b.show();
    	   clientId.requestFocus();
    	   return;
        }

        /* clear the lease expiry time */
        ipAddress.setLeaseExpTime(null);
		// Reached only with the type set to 8 and at least one identifier set.
		this.updateDB();
    }

    /* create Client ID MAC address object, and set client ID */
    protected String updateClientID(IPAddress newIPAddress) {

        String strClientID = clientId.getText();
        // A field that isEmptyMACAddress reports as empty clears the client ID and returns null,
        // which the caller tells apart from a failed validation by checking the field again.
        if (DHCPMACAddress.isEmptyMACAddress(strClientID)) {
           newIPAddress.setClientID(null);
           return null;
        }
        String delimiter = null;
        if (strClientID.length() == 0){  // the field is empty
           strClientID = null;
           newIPAddress.setClientID(null);
	    }
	    else {
	       // A valid value is normalized by setDelimiter, stored with ":" as separator and written
	       // back to the field so the user sees the normalized form; a failed validation returns
	       // null.
	       strClientID =
	          DHCPMACAddress.validateMACAddress (strClientID, clientId,
	       	    strClientId);
	       if (strClientID != null) {
	  		  strClientID = DHCPMACAddress.setDelimiter(strClientID);
	          newIPAddress.setClientID(new MACAddress(strClientID,":"));
	          clientId.setText(strClientID);
	       } else
			   newIPAddress.setClientID(null);
	    }
	    return strClientID;
    }

  /* create MAC address object, and set MAC address */
	protected String updateMACAddress(IPAddress newIPAddress)
	{
		String strMACAddress = macAddr.getText();

		if (DHCPMACAddress.isEmptyMACAddress(strMACAddress)) {
		  newIPAddress.setMACAddress(null);
		  return null;
		}

		String delimiter = null;
		// The hardware type from macType is stored with the MAC address, so it is read before the
		// address is validated.
		String strHWType = (String)macType.getSelectedItem();
		int nHWType = DHCPMACAddress.getHWType( strHWType );

		if (strMACAddress.length() == 0) { // the field is empty
		  strMACAddress = null;
		  newIPAddress.setMACAddress(null);
		} else {
		  strMACAddress =
		    DHCPMACAddress.validateMACAddress
		    (strMACAddress, macAddr, DNIPResources.getDnipString("L133"));
		  if (strMACAddress != null) {
  		    strMACAddress = DHCPMACAddress.setDelimiter(strMACAddress);
		    newIPAddress.setMACAddress(
		                new MACAddress(strMACAddress,":", nHWType));
		    macAddr.setText(strMACAddress);
		  } else
		      newIPAddress.setMACAddress(null);
		}
		return strMACAddress;
	}
    
    protected void updateDB() {
        // The checkbox is read before the write so the tree update below gets the current choice.
        optFlag = checkOpt.isSelected();
        try {
            // The dialog is closed once the create succeeds. On a
            // database error it stays open so the user can try again.
            ipAddress.create( DNIPDoc.context, subnetDN );
            // The tree is updated only after the create returns without an exception, so a failed
            // write never adds a node.
            UpdateTree.addNewIPAddressToList( ipAddress, optFlag );

            killHelpWindow();
            this.dispose();
   	        DNIPDoc.currentTab.statusBar.update("");
        } catch( DNIPDBAccessException e ) {
           Toolkit.getDefaultToolkit().beep();
           DNIPDBAccessError fooError = new DNIPDBAccessError( pFrame, e );
        } catch( DNIPUIException fooException ) {
           // A UI exception from the tree update still closes the dialog, because the object was
           // already written.
           Toolkit.getDefaultToolkit().beep();
           killHelpWindow();
           this.dispose();
           DNIPDoc.currentTab.statusBar.update("");
        }
    }

    void cancelButton_Clicked() {
        // The help window is closed before dispose, so it does not outlive the dialog.
        killHelpWindow();
        dispose();
        DNIPDoc.currentTab.statusBar.update("");
    }

    void helpButton_Clicked() {
        // Opens this dialog's help page.
        showHelp("DNIPHelpCreateIPAddress.html");
    }
    //determine whether the ip address fits into a address range
    protected boolean ipInRange(long nAddr) {
        // Returns true when nAddr lies within the inclusive bounds of any range flagged valid;
        // unlike isIPInRangeList it scans the raw summary array, including the range that
        // getRangeList skips.
        for (int i =0; i<rangeListSize; i++) {
           SummaryAddressRange r = (SummaryAddressRange)sortedRangeList[i];
           if( r.getValidFlag() ) {
               long nRangeStart = ((IPv4Address)r.getStartAddr()).getIP();
               long nRangeEnd = ((IPv4Address)r.getEndAddr()).getIP();
               if( (nAddr >= nRangeStart) && (nAddr <= nRangeEnd) ) {
                   for( long j = nRangeStart; j <= nRangeEnd; j++) {
                       if( nAddr == j ) {
                           return true;
                       }
                   }
               }
           }
        }
        return false;
    }

    public void adjustmentValueChanged( AdjustmentEvent e ) {
        Object source = e.getSource();
        IPv4TextField ivText = editAddress;
        // Both branches end up using editAddress, the only address field in this dialog.
        if( e.getAdjustable() == spinAddress ) {
            ivText = editAddress;
        }
        // Only single-step up and down clicks move the address; other adjustment types are
        // ignored.
        if( e.getAdjustmentType() == AdjustmentEvent.UNIT_INCREMENT ) {
            setToNextAddress( ivText );
        } else if( e.getAdjustmentType() == AdjustmentEvent.UNIT_DECREMENT ) {
            setToPreviousAddress( ivText );
        }
    }

}
