/*
 * A modal dialog that creates a DHCP address pool inside the subnet selected in the tree. On
 * construction it builds the controls and reads the subnet's existing pools and its CN address and
 * mask from the database. It then prefills the start and end octet boxes with the first stretch of
 * the subnet that no valid pool covers. Create validates the name and the eight octets, requires
 * the range to lie inside the subnet and to overlap no valid pool, and writes the pool before
 * closing. Subnet bounds are kept both as packed longs and as per-octet arrays; the prefill, the
 * checkbox handler and the validation all share them.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.SummaryAddressPool;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipNumericSpinPanel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.IntTextField;
import com.novell.dnip.util.NDSNameTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

public class DlgCreateAddressPool extends DNIPDialog {

    protected JFrame                 pFrame;
    ////////////////////////////////////////////////////   local variables
    protected AddressPool            addressPool             = new AddressPool();
    /**
     * Copied from checkOpt when Create succeeds validation, passed along with the new pool to the
     * tree update, and readable afterwards through getOpt.
     */
    protected boolean                optFlag                 = false;
    protected String strTitle        = DNIPResources.getDnipString("C206");
    // status bar strings
    protected String strStatusBar    = DNIPResources.getDnipString("MDHCP2");
    protected String strError        = DNIPResources.getDnipString("L3030");
    /**
     * Set by createButton_Clicked to the space-separated "start end" text written into the pool's
     * range attribute.
     */
    protected String range           = null;

	/**
	 * Filled by getSubnetInfo from subnetDN; its CN and mask give the subnet bounds.
	 */
	protected LinuxSubnet        subnet                  = new LinuxSubnet();

    /////////////////////////////////////////////////////// subnet information
    protected String               subnetDN;
    protected Integer              dbSubnetType            = null;
    protected String               subnetServer            = null;
    protected IPv4Address          dbSubnetStart           = null;
    protected IPv4Address          dbSubnetMask            = null;
    protected IPv4Address          dbSubnetEnd             = null;
    /**
     * Stay -1 when the subnet could not be read or lacks a CN or mask.
     */
    protected long                 nSubnetStart            = -1;
    protected long                 nSubnetEnd              = -1;
    /**
     * Per-octet copies of the subnet bounds, used by checkTypeSelected to fill the boxes; all
     * zeros when the bounds are unknown.
     */
    protected long[]               lSubnetStart            = new long[4];
    protected long[]               lSubnetEnd              = new long[4];

    ////////////////////////////////////////////////////   dialog controls
    protected DnipLabel            	 staticName;
    protected NDSNameTextField       editName;
    protected DnipCheckbox         	 checkType;
    protected DnipLabel            	 staticStart;
    protected DnipLabel            	 staticEnd;
    /**
     * One box per octet; createButton_Clicked treats index 3 as the last octet when skipping the
     * .0 and .255 addresses.
     */
    protected DnipNumericSpinPanel   editStart[]            = new DnipNumericSpinPanel[4];
    protected DnipNumericSpinPanel   editEnd[]              = new DnipNumericSpinPanel[4];
    protected DnipCheckbox         	 checkOpt;
    protected DnipButton           	 createButton;
    protected DnipButton           	 cancelButton;
    protected DnipButton           	 helpButton;

    /////////////////////////////////////////////////////// range list in the database
    // sorted range list
    protected SummaryObject[]        sortedRangeList;
    /**
     * Zero when the listing failed, so the loops over sortedRangeList do nothing.
     */
    protected int                    rangeListSize;

    protected boolean              initFlag                = false;

    /** Constructor of the DlgCreateAddressPool class. */
    public DlgCreateAddressPool(JFrame parent) {
        super(parent, true);
        pFrame = parent;
        DNIPDoc.currentTab.statusBar.update(strStatusBar);
        // create and display the controls
        initUI();

		// Must follow initUI, because initDB fills, enables and disables the boxes and
		// createButton that initUI creates.
		initDB();

        // set title
        setTitle(strTitle);
        setResizable(false);
        pack();
        setupListener();
    }

    /**
     * Runs the full constructor first, then replaces its default title.
     */
    public DlgCreateAddressPool(JFrame parent, String title) {
        this(parent);
        pFrame = parent;
        setTitle(title);
    }

    ////////////////////////////////////////////// initUI
    // create and display the controls
    protected void initUI() {
        // One GridBagLayout serves contentPane, top and right; it stores constraints per
        // component, so sharing it keeps each container's cells separate.
        GridBagLayout gridbag = new GridBagLayout();
        contentPane.setLayout(gridbag);
        DnipPanel top = new DnipPanel();
        DnipPanel right = new DnipPanel();

        top.setLayout(gridbag);
        right.setLayout(gridbag);

		//  construct static texts and edit boxes 
		//  add into "top" group
        staticName = new DnipLabel(DNIPResources.getDnipString("L672"));       //  Name
        editName = new NDSNameTextField(20);
        checkType = new DnipCheckbox(DNIPResources.getDnipString("L111"));
        // Starts disabled, and this class never enables it; findFirstFreeRange only disables it
        // again.
        checkType.setEnabled(false);

        int y = 0;
        int x = 0;
        // y is post-incremented so each label and the name field take their own row; the name
        // field ends at row 1.
        DNIPUtility.constrain(top, staticName, 0, y++, 10, 1, 5, 0, 0, 0);
        DNIPUtility.constrain(top, editName, 0, y++, 10, 1, 
                      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);

        staticStart  = new DnipLabel(DNIPResources.getDnipString("L112"));     //  Start Address
        staticEnd    = new DnipLabel(DNIPResources.getDnipString("L113"));     //  End Address

        for (int i=0; i<4; i++) {
            editStart[i]    = new DnipNumericSpinPanel(0, 255, 0, 1);
            editEnd[i]      = new DnipNumericSpinPanel(0, 255, 0, 1);
        } 

		// add the (spin) edit boxes for start and end addresses
		x = 0;
        DNIPUtility.constrain(top, staticStart,      0, y++, 10, 1, 5, 0, 5, 0);
        DNIPUtility.constrain(top, editStart[0],        x,   y, 1, 1, 0, 0, 0, 0);
		DNIPUtility.constrain(top, editStart[1],        x+2, y, 1, 1, 0, 10, 0, 0);
		DNIPUtility.constrain(top, editStart[2],        x+4, y, 1, 1, 0, 10, 0, 0);
		DNIPUtility.constrain(top, editStart[3],        x+6, y, 1, 1, 0, 10, 0, 0);

		y++;
        DNIPUtility.constrain(top, staticEnd,        0, y++, 10, 1, 5, 0, 5, 0);
        DNIPUtility.constrain(top, editEnd[0],          x,   y, 1, 1, 0, 0, 0, 0);
		DNIPUtility.constrain(top, editEnd[1],          x+2, y, 1, 1, 0, 10, 0, 0);
		DNIPUtility.constrain(top, editEnd[2],          x+4, y, 1, 1, 0, 10, 0, 0);
		DNIPUtility.constrain(top, editEnd[3],          x+6, y, 1, 1, 0, 10, 0, 0);

        checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));

        // Pre-increment because the end boxes left y on their own row (5), so the checkbox goes on
        // row 6.
        DNIPUtility.constrain(top, checkOpt,  	 x, ++y, 10, 1, 10, 0, 0, 0);

        DNIPUtility.constrain(contentPane, top,     0,  0,  3,  1, 
                      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0, 10);

        createButton   = new DnipButton(DNIPResources.getDnipString("L11"));            // Create
        cancelButton   = new DnipButton(DNIPResources.getDnipString("L12"));            // Cancel
        helpButton     = new DnipButton(DNIPResources.getDnipString("L14"));             // Help 

        DNIPUtility.constrain(right, createButton,    0, 0, 1, 1, 
                      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 10, 10, 10);
        DNIPUtility.constrain(right, cancelButton,    0, 1, 1, 1, 
                      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 10, 10);
        DNIPUtility.constrain(right, helpButton,      0, 2, 1, 1, 
                      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 10, 10);
        // The button column sits to the right of the top panel (column 3) and spans four rows.
        DNIPUtility.constrain(contentPane, right,  3, 0, 2, 4, 
                      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 10, 5, 10, 10);

    }

    ////////////////////////////////////////////// setupListener
    void setupListener() {
        checkType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // 1 and 2 are the values of ItemEvent.SELECTED and ItemEvent.DESELECTED.
                switch (e.getStateChange()){
                    case 1:
                        checkTypeSelected();    break;
                    case 2:
                        checkTypeDeselected();      break;
                }
            }
        });

        createButton.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                createButton_Clicked();
            }
        });

        cancelButton.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_Clicked();
            }
        });

        helpButton.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                helpButton_Clicked();
            }
        });

        // Closing the window by its frame behaves exactly like Cancel, including clearing the
        // status bar.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancelButton_Clicked();
            } 
        });
    }

    ////////////////////////////////////////////// initDB
    /** initialize the database access */
    public void initDB() {
        // The selected tree node must carry a LinuxDHCPNodeObject; any other user data makes this
        // cast throw.
        LinuxDHCPNodeObject node = (LinuxDHCPNodeObject)DNIPDoc.currentTab.curNode.getUserData();
        subnetDN = node.getDN();

        // get the list of ranges
        AddressPool  pool = new AddressPool();
        try {
            // If listing fails, the error is shown and Create is disabled, since the existing
            // ranges are unknown.
            Vector SummaryPool = pool.getSummaryObjectList(DNIPDoc.context, subnetDN);

            // Copied into a SummaryAddressPool array so that the later casts of each element
            // succeed.
            sortedRangeList = new SummaryAddressPool[SummaryPool.size()];
            SummaryPool.copyInto(sortedRangeList);
        } catch (DNIPDBAccessException e) {
            Toolkit.getDefaultToolkit().beep();
            new DNIPDBAccessError(pFrame, e);
            // Loading continues after the error, so the subnet bounds are still read and shown.
            createButton.setEnabled(false);
        }

        if (sortedRangeList != null)
            rangeListSize = sortedRangeList.length;
        else
            rangeListSize = 0;

        // read the subnet start/end address from the database
        getSubnetInfo();

        // Needs both the range list and the subnet bounds read above.
        findFirstFreeRange();
    } 

    /////////////////////////////////////////////////////////// getSubnetInfo
    // read the subnet start/end address from the database
    void getSubnetInfo() {
        try {
			subnet.read(DNIPDoc.context, subnetDN);
		}
        catch (DNIPDBAccessException e) {
            Toolkit.getDefaultToolkit().beep();
    		new DNIPDBAccessError(pFrame, e);
			// On a failed read the dbSubnet fields stay null and the bounds stay -1; the boxes
			// show those values read-only and Create is disabled.
			noAvailableRange();
			return;
        }

		dbSubnetStart = new IPv4Address(subnet.getCN());	
		dbSubnetMask = (IPv4Address)subnet.getSubnetMask();
		
		if (dbSubnetStart != null && dbSubnetMask != null) {
            nSubnetStart = dbSubnetStart.getIP();
            long nSubnetMask = dbSubnetMask.getIP();
            dbSubnetEnd = new IPv4Address(nSubnetStart | ~nSubnetMask);
            nSubnetEnd = dbSubnetEnd.getIP(); 

            // copy the subnet start/end address into long int
            lSubnetStart = dbSubnetStart.getLongArray();
            lSubnetEnd = dbSubnetEnd.getLongArray();

            // disable the edit boxes based on the mask
            long[] lSubnetMask = dbSubnetMask.getLongArray(); 
            // Octets fully covered by the mask cannot change inside the subnet, so their boxes are
            // disabled. A /24 leaves only the last box editable, while a mask octet such as 254
            // leaves its box enabled.
            for (int i=0; i<4; i++) {
                if (lSubnetMask[i] == 255) {
                    editStart[i].setEnabled(false);
					editEnd[i].setEnabled(false);
                }
            }
        } 
		else {	
            for (int i=0; i<4; i++) {
                lSubnetStart[i] = 0;    lSubnetEnd[i] = 0;
            }
        }
    } 

    ////////////////////////////////////////////////////////  findFirstFreeRange()
    // find the first free range address 
    protected void findFirstFreeRange() {
        long    nStart;
        // nRangeEnd starts at the subnet start, so the final check can tell when no valid range
        // was read.
        long nRangeStart = 0L, nRangeEnd = nSubnetStart;

        // With no existing pools the whole subnet is offered, unless the bounds are unknown, in
        // which case Create is disabled.
        if (rangeListSize == 0) {
            if (dbSubnetStart != null && dbSubnetEnd != null) {
                initRangeAddress(nSubnetStart, nSubnetEnd);
                return;
            }

            createButton.setEnabled(false);
            return;
        }

        // nStart is the candidate free address. It moves past each valid range that begins exactly
        // at it, and ranges starting below it are passed over.
        nStart = nSubnetStart;
        int i;
        for (i=0; i<rangeListSize; i++) {
            SummaryAddressPool addrRange = (com.novell.dnip.dbaccess.SummaryAddressPool)sortedRangeList[i];
     	 	if (addrRange.getValidFlag() == true) {
                // read the start address
                nRangeStart = ((IPv4Address)addrRange.getStartAddr()).getIP();
                // read the end address
                nRangeEnd = ((IPv4Address)addrRange.getEndAddr()).getIP();

				// a single-address range at the subnet start
				if (nRangeStart == nRangeEnd && nRangeStart == nSubnetStart) {
					if (rangeListSize > 1) {
						checkType.setEnabled(false);
					}

					subnetServer = DHCPSubnetUtil.getSubnetDefaultServer(subnetDN, sortedRangeList, null, true);
				}

				else if (nRangeStart == nStart) {
                    // A range that starts at the candidate and runs to the subnet end leaves
                    // nothing free.
                    if (nRangeEnd == nSubnetEnd) {
                        noAvailableRange();
                        return;
                    }
                    nStart = nRangeEnd + 1; 
                }
                else if (nStart < nRangeStart) {
                    initRangeAddress(nStart, nRangeStart-1);
                    return;
                }
            }
        }

        // The loop only exits early by returning, so i always equals rangeListSize here. nRangeEnd
        // belongs to the last valid range read, or is the subnet start if there was none.
        if (i == rangeListSize && nRangeEnd < nSubnetEnd) {
            // After a real range, the free space starts just past its end. If nothing was read, or
            // the last valid range was the one-address range at the subnet start, nStart is kept.
            if (nRangeEnd != nSubnetStart) {
                nStart = nRangeEnd + 1;
            }

            initRangeAddress(nStart, nSubnetEnd);
            return;
        }

        // Reached when the last valid range ends at or past the subnet end.
        noAvailableRange();
        return;
    }

    /////////////////////////////////////////////////////// initRangeAddress
    protected void  initRangeAddress(long nStart, long nEnd) {
        long[]   lStart = new long[4];
        long[]   lEnd   = new long[4] ;

        lStart = IPv4Address.longToLongArray(nStart);
        lEnd = IPv4Address.longToLongArray(nEnd);

        for (int i=0; i<4; i++) {
            editStart[i].setText("" + lStart[i]);
            editEnd[i].setText("" + lEnd[i]);
        }
    
	}

    /////////////////////////////////////////////////////// noAvailableRange
    protected void noAvailableRange() {
        // Shows the whole subnet in read-only boxes and disables Create, so no pool can be made
        // from this dialog.
        initRangeAddress(nSubnetStart, nSubnetEnd);
        for (int i=0; i<4; i++) {
            editStart[i].setEditable(false);
            editEnd[i].setEditable(false);
            createButton.setEnabled(false);
        }
    } 


    public boolean getOpt() {
        return optFlag;
    }

    ////////////////////////////////////////////////////// action listener
    // create button
    void createButton_Clicked() {
        String[]   strStart = new String[4] ;
        String[]   strEnd   = new String[4] ;
        long[]  laStart = new long[4] ;
        long[]  laEnd   = new long[4];
        String     strName=new String();
        int        i;
        strName = editName.getText();
        i = strName.length();

        if (i == 0) {
			Toolkit.getDefaultToolkit().beep();
	        DNIPMessageBox b = new DNIPMessageBox(pFrame, strTitle + ":" + " ELDHCP334", "ELDHCP334");
	        b.setVisible(true);
            editName.requestFocus(); 
            return;
        }

        // Error checking 
        char[] arrayName    = strName.toCharArray();
        Object arguments[] = null;
        // Only the first character gets this check; arrayName[0] exists because an empty name
        // already returned above.
        int err = editName.checkError(arrayName[0]);
        if (err != 0) {
            arguments = new Object[1];
            arguments[0] = arrayName[0];
            Toolkit.getDefaultToolkit().beep();	
            DNIPMessageBox mBox = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030"),"E0121", arguments);
            mBox.show();
			editName.requestFocus();
			return;
        }

		// check the ndsname
		if (DHCPSubnetUtil.validateNDSName(editName, strName) != 0) {
			return;
		}

        // The 64-character limit is checked after the NDS name validation.
        if (i > 64) {
			Toolkit.getDefaultToolkit().beep();	
	        DNIPMessageBox b = new DNIPMessageBox(pFrame, strTitle+":" + " EDHCP87", "EDHCP87");
	        b.setVisible(true);
			editName.requestFocus();
			return;
        }

		// as long as the name is valid
        for (i=0; i<4; i++) {
            strStart[i] = editStart[i].getText();
            strEnd[i] = editEnd[i].getText();

			// An empty octet box counts as 0.
			if (strStart[i].length() == 0) {
				laStart[i] = 0;
				strStart[i] = new String("0");
			}

			if (DHCPSubnetUtil.validateIntTextField(editStart[i], strStart[i]) != 0) {
				return;
			}

            // parseInt runs only after validateIntTextField has accepted the text.
            laStart[i] = Integer.parseInt(strStart[i]);

            if (strEnd[i].length() == 0) {
				laEnd[i] = 0;
				strEnd[i] = new String("0");
			}
			if (DHCPSubnetUtil.validateIntTextField(editEnd[i], strEnd[i]) != 0) {
				return;
			}
            
			laEnd[i] = Integer.parseInt(strEnd[i]);

		}

		for (i=0; i<4; i++) {
			if (laEnd[i] > laStart[i]) {
                break;
            }
			else if (laEnd[i] < laStart[i]) {
				Toolkit.getDefaultToolkit().beep();
				DNIPMessageBox b = new DNIPMessageBox(pFrame, strTitle + ": EDHCP84", "EDHCP84");
				b.show();
				return;
            }
        } 

		if (laStart[3] == 0) {
			laStart[3] = 1;		// skip the zero address
		}

		if (laEnd[3] == 255)
			laEnd[3] = 254;		// skip the broadcast address

        IPv4Address dbStart= new IPv4Address(laStart);
        IPv4Address dbEnd= new IPv4Address(laEnd);
       
	    long nStart = dbStart.getIP();
		long nEnd = dbEnd.getIP();

		if (nStart > nEnd) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b = new DNIPMessageBox(pFrame, strTitle + ": EDHCP84", "EDHCP84");
			b.show();
			return;
		}

        // validate against the subnet range
        if (!(nStart >= nSubnetStart && nEnd <= nSubnetEnd)) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b = new DNIPMessageBox(pFrame, strTitle + ": EDHCP96", "EDHCP96");
			b.show();
			return;
        }

        // validate against the existing ranges
        for (i=0; i<rangeListSize; i++) {
            SummaryAddressPool addrPool= (com.novell.dnip.dbaccess.SummaryAddressPool)sortedRangeList[i];
			if (addrPool.getValidFlag() == true) {
				long rangeStart = ((IPv4Address)addrPool.getStartAddr()).getIP();
				long rangeEnd = ((IPv4Address)addrPool.getEndAddr()).getIP();
				if (rangeEnd == rangeStart && rangeEnd == nSubnetStart) {
					continue;
				}

				if ((nStart >= rangeStart && nStart <= rangeEnd)
                    || (nEnd >= rangeStart && nEnd <= rangeEnd)
                    || nStart <= rangeStart && nEnd >= rangeEnd) 
                {
					Toolkit.getDefaultToolkit().beep();
					DNIPMessageBox b = new DNIPMessageBox(pFrame, strTitle + ": EDHCP95", "EDHCP95");
					b.setVisible(true);
					editStart[0].requestFocus();
					return;
           	 	}
			}
        }

        // set the attributes 

	// Set CN Name 
        addressPool.setCN("cn=" + strName);

	// Set DhcpRange attribute
	range = dbStart.toString() + " " + dbEnd.toString();
	addressPool.setRange(range);

	// if the size is too large
	if ((nEnd - nStart) > 65536) {
		Toolkit.getDefaultToolkit().beep();
		DNIPMessageBox b = new DNIPMessageBox(pFrame, strTitle + ": EDHCP118", "EDHCP118");
		b.show();
		editEnd[1].requestFocus();
		return;
    }

        optFlag = checkOpt.isSelected();
        try 
        {
            // On success the tree is updated and the dialog is closed. On a database error the
            // dialog stays open so the user can retry.
            addressPool.create(DNIPDoc.context, subnetDN);

			// add the new node to the tree
			UpdateLinuxTree.addNewAddressPoolToList(addressPool, optFlag);
            killHelpWindow();
			dispose();
			DNIPDoc.currentTab.statusBar.update("");

        }
        catch (DNIPDBAccessException e) {
			Toolkit.getDefaultToolkit().beep();
    		new DNIPDBAccessError(pFrame, e);
	    }
    } 

    ///////////////////////////////////////////////////// cancel button
    void cancelButton_Clicked() {
        // Leaves the database untouched and clears the status text set in the constructor.
        killHelpWindow();
        dispose();
		DNIPDoc.currentTab.statusBar.update("");
    } 

    /////////////////////////////////////////////////// Help button
    // Help button, set context sensitive help
    void helpButton_Clicked() {
       // Opens the help page for creating a pool.
       showHelp("Linux_CreatePool.html");
    }

    ////////////////////////////////////////////////// check box type
    // event handling of the checkbox type
    // auto-fill start and end addresses with the subnet range
    // make both edit boxes read-only
    void checkTypeSelected() {
        // Fills the boxes with the subnet's own start and end octets and locks them.
        for (int i=0; i<4; i++) {
            editStart[i].setText("" + lSubnetStart[i]);
			editEnd[i].setText("" + lSubnetEnd[i]);

			editStart[i].setEditable(false);
			editEnd[i].setEditable(false);
    	}
    }

    /**
     * Restores editing but keeps whatever text the boxes hold.
     */
    void checkTypeDeselected() {
        for (int i=0; i<4; i++) {
			editStart[i].setEditable(true);
			editEnd[i].setEditable(true);
		}		
    }

    protected void getNextAddress(IntTextField ivText) {
        int   val = new Integer(ivText.getText()).intValue();
        // Compares the old value, so 254 becomes 255 and 255 stays 255. Text that is not numeric
        // throws NumberFormatException.
        if (val++ < 255)
            ivText.setText("" + val);
        else
            ivText.setText("255");
    } 

    protected void getPreviousAddress(IntTextField ivText) {
        int   val = new Integer(ivText.getText()).intValue();
        // Compares the old value, so 1 becomes 0 and 0 stays 0.
        if (val-- > 0) {
            ivText.setText("" + val);
        } else {
            ivText.setText("0");
        }
    }

}
