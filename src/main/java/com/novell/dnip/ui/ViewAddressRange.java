/*
 * Shows one DHCP address range in a tab panel, lets the user change its type, auto host name, DNS
 * update flag, DHCP server and comment, and writes the changes back to the directory. The
 * constructor builds the widgets and starts an asynchronous ReadDBAccessObject. When it finishes,
 * readDBAccessObjectComplete fills the widgets from the loaded range, reads the parent subnet,
 * applies the enable rules for the selected type and only then attaches listeners. updateObject
 * validates the widgets into a clone of the range, adjusts block IP names through DHCPSubnetUtil,
 * and saves the clone. The db* fields keep the stored values that each save compares against, and
 * afterUpdateCount links updateObject to TextChangedListener so that some edits the code makes
 * itself do not count as user changes.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SummaryDHCPServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummarySubnet;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.IPv4TextField;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Range editor tab that receives the read completion callback and the item events from its own
 * choice boxes.
 */
public class ViewAddressRange extends ViewTabPanel implements ItemListener, ReadDBAccessObjectListener
{

    protected JFrame pFrame;
    protected String ndsName;
    protected DHCPNodeObject curNode;
    /**
     * Title prefix for every error dialog here; the dialogs append a code such as ": EDHCP20".
     */
    protected String strError = DNIPResources.getDnipString("L3030");
    protected boolean serverUP = false;
    protected DirContext dirContext = null;
    /**
     * Filled in by the background reader started in the constructor; after a successful save it is
     * replaced by the saved clone, so the next save starts from what was stored.
     */
    protected AddressRange addressRange = new AddressRange();
    /**
     * Parent subnet, read in getSubnetInfo with only its address, zone reference and domain name;
     * updateObject takes the domain name and zone from it.
     */
    protected Subnet subnet = new Subnet();
    protected String subnetDN = null;
    /**
     * Numeric start of the parent subnet; stays 0 when the subnet read fails or has no address.
     */
    protected long nSubnetStart = 0;
    /**
     * Display name of the subnet's default DHCP server, or null; null blocks the L118 and L121
     * range types in processRangeType.
     */
    protected String subnetServer = null;
    protected SummaryObject[] sortedRangeList = null;
    protected int rangeListSize = 0;

    protected IPv4TextField editStart = new IPv4TextField();
    protected IPv4TextField editEnd = new IPv4TextField();
    protected DnipChoice rangeType;
    protected DomainNameTextField autoHostName;
    protected DnipChoice dnsUpdate;
    protected DnipChoice dhcpServer;
    protected DnipTextArea comment;

    /**
     * Values as loaded from the directory; dbType and dbAutoHostName are refreshed after each
     * successful save, because updateRangeType decides which block IP changes to make by comparing
     * against them.
     */
    protected IPv4Address dbOrgStart = null;
    protected IPv4Address dbOrgEnd = null;
    protected Integer dbType = null;
    protected String dbAutoHostName = null;
    protected SummaryDHCPServer[] dhcpServerList = null;
    protected String dbDHCPServerRef = null;
    protected Integer dbDNSUpdateFlag = null;
    protected String dbComments = null;

    /**
     * Comment text tracked by DHCPSubnetUtil.processComments between edits; preset in
     * initAddressing when the loaded comment is exactly 256 characters.
     */
    protected String newComments = null;

    /**
     * Count of pending autoHostName document events that must not mark the document modified;
     * raised in updateObject and lowered in TextChangedListener.
     */
    protected int afterUpdateCount = 0;

    public ViewAddressRange(String dn, JFrame f)
    {
        ndsName = dn;
        pFrame = f;
        // Set before the initUI and read-thread calls below.
        dirContext = DNIPDoc.context;

        // The wait cursor set here is reset to the default in readDBAccessObjectComplete once
        // loading is done.
        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

        initUI();

        // The range shown is the current node of the DHCP tab; its DN is what the reader loads
        // into addressRange.
        curNode = (DHCPNodeObject)DNIPDoc.tabDoc[DNIPDoc.DHCP].curNode;
        ReadDBAccessObject addressRangeRead;
        addressRangeRead = new ReadDBAccessObject(pFrame,
                addressRange, curNode.getDN());
        addressRangeRead.addReadDBAccessObjectListener(this);
        // Loading runs asynchronously, so the widgets stay empty until readDBAccessObjectComplete
        // runs.
        addressRangeRead.start();
    }

    public void readDBAccessObjectComplete(DNIPObject obj)
    {
        // The order matters: initAddressing fills dhcpServerList and dbType, getSubnetInfo passes
        // that list on to compute subnetServer, and processRangeType needs both. Listeners come
        // last, so the setText and setSelectedItem calls made while loading cannot reach
        // itemStateChanged or TextChangedListener and set the modified flag.
        initAddressing();
        getSubnetInfo();
        processRangeType();
        setupListener();

        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
    }

    /**
    * Method initUI.
    */
    protected void initUI()
    {
        // One GridBagLayout instance is used for panel1, the comment group box and the tab itself.
        GridBagLayout gridbag = new GridBagLayout();

        ViewTab tab = new ViewTab();
        addTab(DNIPResources.getDnipString("L21"), tab);

        // Create groupbox #1
        editStart.setEditable(false);
        // Start and end are shown read-only and disabled, so the bounds of a range cannot be
        // changed in this view.
        editStart.setEnabled(false);

        editEnd.setEditable(false);
        editEnd.setEnabled(false);

        ViewPanel panel1 = new ViewPanel();
        panel1.setLayout(gridbag);
        int yIndex = 0;
        DNIPUtility.constrain(panel1,
                new DnipLabel(
                        DNIPResources.getDnipString("L112")),
                0, yIndex, 1, 1,
                20, 0, 5, 0);
        DNIPUtility.constrain(panel1, editStart, 1, yIndex++, 1, 1,
                20, 5, 5, 0);

        DNIPUtility.constrain(panel1,
                new DnipLabel(
                        DNIPResources.getDnipString("L113")),
                0, yIndex, 1, 1,
                0, 0, 5, 0);
        DNIPUtility.constrain(panel1, editEnd, 1, yIndex++, 1, 1,
                0, 5, 5, 0);

        // Items are added in the order L118, L119, L120, L121, L122; L123 is added only for a WAN
        // range, in initAddressing.
        rangeType = new DnipChoice();
        rangeType.addItem(
                DNIPResources.getDnipString("L118"));
        rangeType.addItem(
                DNIPResources.getDnipString("L119"));
        rangeType.addItem(
                DNIPResources.getDnipString("L120"));
        rangeType.addItem(
                DNIPResources.getDnipString("L121"));
        rangeType.addItem(
                DNIPResources.getDnipString("L122"));

        DNIPUtility.constrain(panel1,
                new DnipLabel(
                        DNIPResources.getDnipString("L114")),
                0, yIndex, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                0, 0, 0, 5);
        DNIPUtility.constrain(panel1, rangeType, 1, yIndex++, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                0, 5, 0, 0);

        // The host name and DNS update widgets start editable here; initAddressing turns them off,
        // and processRangeType decides when to turn them on again.
        autoHostName = new DomainNameTextField(40);
        dnsUpdate = new DnipChoice();
        dnsUpdate.addItem(
                DNIPResources.getDnipString("L74"));
        dnsUpdate.addItem(
                DNIPResources.getDnipString("L75"));

        DNIPUtility.constrain(panel1,
                new DnipLabel(
                        DNIPResources.getDnipString("L115")),
                0, yIndex, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 0.0,
                10, 30, 0, 5);
        DNIPUtility.constrain(panel1, autoHostName, 1, yIndex++, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 0.0,
                10, 5, 0, 0);

        DNIPUtility.constrain(panel1,
                new DnipLabel(
                        DNIPResources.getDnipString("L116")),
                0, yIndex, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 0.0,
                10, 30, 0, 5);
        DNIPUtility.constrain(panel1, dnsUpdate, 1, yIndex++, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 0.0,
                10, 5, 0, 0);

        dhcpServer = new DnipChoice();
        DNIPUtility.constrain(panel1,
                new DnipLabel(
                        DNIPResources.getDnipString("L117")),
                0, yIndex, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                10, 0, 0, 5);
        // yIndex is not advanced because the server choice is the last row of panel1.
        DNIPUtility.constrain(panel1, dhcpServer, 1, yIndex, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                10, 5, 0, 0);

        // Create groupbox #2
        DnipGroupBox cmtPanel = new DnipGroupBox(
                        DNIPResources.getDnipString("L49"));
        cmtPanel.setLayout(new FlowLayout());
        cmtPanel.setLayout(gridbag);
        comment = new DnipTextArea(4, 40);
        JScrollPane commentSP = new JScrollPane(comment);

        DNIPUtility.constrain(cmtPanel, commentSP, 0, 0, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                1.0, 1.0,
                0, 10, 5, 10);

        // Layout panel tab
        tab.setLayout(gridbag);

        DNIPUtility.constrain(tab, panel1, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                1.0, 0.0,
                10, 15, 0, 0);
        DNIPUtility.constrain(tab, cmtPanel, 0, 1, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 0.0,
                15, 15, 0, 20);

        // An empty panel with both weights at 1.0 in the last row takes up the spare space, which
        // keeps the two upper panels at the top-left of the tab.
        DNIPUtility.constrain(tab, new ViewPanel(), 0, 2, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                0, 0, 0, 0);

    }

    /**
     * Called only after the widgets are populated; it registers this panel for the three choice
     * boxes and one TextChangedListener for each of the two text components.
     */
    void setupListener()
    {
        rangeType.addItemListener(this);
        dhcpServer.addItemListener(this);
        dnsUpdate.addItemListener(this);
        autoHostName.getDocument().addDocumentListener(
                new TextChangedListener(autoHostName));
        comment.getDocument().addDocumentListener(
                new TextChangedListener(comment));
    }

    /**
     * Reads the parent subnet and works out the range list and default server for it. The subnet
     * DN comes from the parent of the current tree node, so the range is expected to be a child of
     * its subnet.
     */
    protected void getSubnetInfo()
    {
        DHCPNodeObject node =
                (DHCPNodeObject) DNIPDoc.getParent().getUserData();
        subnetDN = node.getDN();

        // read subnet info - subnet start address, zone ref, and domain name
        try
        {
            String[] subnetAttr = 
            { "dNIPSubnetAddress", "dNIPZoneReference", "dNIPDomainName" };
            subnet.read(DNIPDoc.context, subnetDN, subnetAttr);
        } 
        catch (DNIPDBAccessException e)
        {
            // On a failed read this returns early, leaving nSubnetStart at 0, sortedRangeList null
            // and subnetServer null; processRangeType then treats the subnet as having no default
            // server.
            Toolkit.getDefaultToolkit().beep();
    
            new DNIPDBAccessError(pFrame, strError, e);
            return;
        }
        // get Subnet IP Start
        IPv4Address dbSubnetStart = (IPv4Address) subnet.getSubnetAddress();
        if (dbSubnetStart != null)
            nSubnetStart = dbSubnetStart.getIP();

        // Init sorted range list and range list size
        sortedRangeList = 
            DHCPSummaryLinkListEntry.getAddrRangeSummaryArray(subnetDN);

        // rangeListSize stays 0 when the summary list is null.
        if (sortedRangeList != null)
        {
            rangeListSize = sortedRangeList.length;
        }

        // get subnet default server
        subnetServer =
            DHCPSubnetUtil.getSubnetDefaultServer(
                    subnetDN,
                    sortedRangeList,
                    dhcpServerList,
                    false);
    }

    /**
     * Copies the loaded range into the widgets and stores the original values in the db* fields.
     * Always returns 0.
     */
    public int initAddressing()
    {
        long[] laStart = new long[4];
        long[] laEnd = new long[4];

        // setup displayed range
        dbOrgStart = addressRange.getStartAddress();
        dbOrgEnd = addressRange.getEndAddress();

        // A missing start or end address is shown as 0.0.0.0.
        if (dbOrgStart == null)
        {
            for (int i = 0; i < 4; i++)
            {
                laStart[i] = 0;
            }
        } 
        else
        {
            laStart = dbOrgStart.getLongArray();
        }

        if (dbOrgEnd == null)
        {
            for (int i = 0; i < 4; i++)
            {
                laEnd[i] = 0;
            }
        } 
        else
        {
            laEnd = dbOrgEnd.getLongArray();
        }

        String sStart = "", sEnd = "";
        for (int i=0; i<3; i++)
        {
            sStart = sStart + laStart[i] + ".";
            sEnd = sEnd + laEnd[i] + ".";
        }
        editStart.setText(sStart + laStart[3]);
        editEnd.setText(sEnd + laEnd[3]);

        // Both start off; processRangeType enables them again only for the types that use them.
        dnsUpdate.setEnabled(false);
        autoHostName.setEditable(false);

        // Setup range type
        dbType = addressRange.getRangeType();
        if (dbType != null)
        {
            int nType = dbType.intValue();
            switch (nType)
            {
                // Each stored type selects its display string; L123 (WAN) is the one type whose
                // string is not in the initial list.
                case DBConstant.AR_LAN_AUTOMATIC :
                {
                    rangeType.setSelectedItem(
                            DNIPResources.getDnipString(
                                            "L118"));
                    break;
                }

                case DBConstant.AR_LAN_DYNAMIC :
                {
                    rangeType.setSelectedItem(
                            DNIPResources.getDnipString(
                                            "L120"));
                    break;
                }

                case DBConstant.AR_LAN_ANY :
                {
                    rangeType.setSelectedItem(
                            DNIPResources.getDnipString(
                                            "L121"));
                    break;
                }

                case DBConstant.AR_ISWAN :
					// We should not allow the user to change this type
					// so we remove all choices and just add this type as choice
                {
                    // Replacing every entry with L123 and disabling the box means getRangeType can
                    // only return AR_ISWAN for this range.
                    rangeType.removeAll();
                    rangeType.addItem(
                            DNIPResources.getDnipString(
                                            "L123"));
                    rangeType.setSelectedItem(
                            DNIPResources.getDnipString(
                                            "L123"));
					rangeType.setEnabled(false);
                    break;
                }

                case DBConstant.AR_DYNAMIC_AUTO_NAME :
                {
                    rangeType.setSelectedItem(
                            DNIPResources.getDnipString(
                                            "L119"));
                    break;
                }

                case DBConstant.AR_EXCLUDED :
                {
                    rangeType.setSelectedItem(
                            DNIPResources.getDnipString(
                                            "L122"));
                    break;
                }
            }
        } 
        else
        {
            // A range with no stored type is shown as L121, the same as AR_LAN_ANY.
            rangeType.setSelectedItem(
                    DNIPResources.getDnipString(
                                            "L121"));
        }

        // Setup host name field
        dbAutoHostName = addressRange.getAutoHostName();
        if (dbAutoHostName != null)
        {
            autoHostName.setText(dbAutoHostName);
        }

        // Setup dnsUpdate flag box
        dbDNSUpdateFlag = addressRange.getDNSUpdateFlag();
        if (dbDNSUpdateFlag != null)
        {
            int nDNSUpdateFlag = dbDNSUpdateFlag.intValue();
            // Stored flag 2 selects L75; 1, any other value and null all select L74.
            switch (nDNSUpdateFlag)
            {
                case 1 :
                {
                    dnsUpdate.setSelectedItem(
                            DNIPResources.getDnipString(
                                            "L74"));
                    break;
                }

                case 2 :
                {
                    dnsUpdate.setSelectedItem(
                            DNIPResources.getDnipString(
                                            "L75"));
                    break;
                }
                default :
                {
                    dnsUpdate.setSelectedItem(
                            DNIPResources.getDnipString(
                                            "L74"));
                    break;
                }
            }

        }
        else
        {
            dnsUpdate.setSelectedItem(
                    DNIPResources.getDnipString(
                                            "L74"));
        }

        //Setup DHCP server choice
        dbDHCPServerRef = addressRange.getDHCPServerRef();
        // L3064 is always the first server entry and stands for no server reference;
        // updateDHCPServer maps it back to null.
        dhcpServer.addItem(
                DNIPResources.getDnipString(
                                            "L3064"));
        dhcpServerList = 
            (SummaryDHCPServer[]) DNIPDoc.getServerSummaryArray();
        if (dhcpServerList != null)
        {
            int size = dhcpServerList.length;
            String strServer = null;
            String strDefaultServer = null;
            for (int i = 0; i < size; i++)
            {
                SummaryDHCPServer d = dhcpServerList[i];
                // Only servers with the valid flag are listed. The stored reference is matched
                // against each server DN without regard to case, and the server's display name is
                // what gets selected.
                if (d.getValidFlag() == true)
                {
                    strServer = d.getDisplayName();
                    dhcpServer.addItem(strServer);
                    if ((dbDHCPServerRef != null) && 
                        d.getDN().equalsIgnoreCase(dbDHCPServerRef))
                    {
                        strDefaultServer = strServer;
                    }
                }
            }
            // If the stored reference is null or matches no valid server, L3064 is selected.
            if (strDefaultServer != null)
            {
                dhcpServer.setSelectedItem(strDefaultServer);
            } else
            {
                dhcpServer.setSelectedItem(
                        DNIPResources.getDnipString(
                                            "L3064"));
            }

        } else
        {
            dhcpServer.setSelectedItem(
                    DNIPResources.getDnipString(
                                            "L3064"));
        }

        //Setup Comment
        dbComments = addressRange.getComment();

        if (dbComments != null)
        {
            comment.insert(dbComments, 0);
            // comment already at its maximum length
            if (dbComments.length() == 256)
                newComments = new String(dbComments);
        }

        return 0;
    }

    /**
     * Validates the widgets into a clone of the range and saves the clone. Returns 0 on success
     * and 1 when a check fails (after showing a message) or the save fails; a nonzero code from
     * updateRangeType is returned as is. Each early return happens before the directory update, so
     * addressRange and the db* fields keep their loaded values.
     */
    public int updateObject()
    {
        String newHostName;

        int rtnCode = 0;

        if (subnet == null)
            return rtnCode;

        // prepare to save modification
        AddressRange newAddressRange = (AddressRange) addressRange.clone();

        // Set up start IP and end IP
        long nStart = dbOrgStart.getIP();
        long nEnd = dbOrgEnd.getIP();
        {
            // Get and validate the auto host name
            newHostName = autoHostName.getText();

            // An empty host name is stored as null rather than as an empty string.
            if (newHostName.equals(""))
            {
                newHostName = null;
            }

            // A nonzero result stops the save before any check on the range type.
            if (DHCPSubnetUtil.validateDomainName(autoHostName, newHostName) != 0)
            {
                return 1;
            }
        }

        // Get Subnet domain name.
        String strDomainName = subnet.getDomainName();

        // Set up zone Ref
        String strZoneDN = subnet.getDNSZoneRef();

        // Set up rangeType
        int newRangeType = getRangeType();

        // When Excluded is selected, Set this range's Host name to null
        if (newRangeType == DBConstant.AR_EXCLUDED)
        {
            newHostName = null;
            boolean hadHostText = autoHostName.getText().length() > 0;
            autoHostName.setText("");
            // setText("") above fires a removal event on autoHostName when it held text. The raised
            // count makes TextChangedListener take that event back off the count instead of
            // marking the document modified.
            if (hadHostText)
            {
                afterUpdateCount += 1;
            }
        }

        // An auto-name range needs a host name, a subnet domain name and a zone;
        // validateRangeTypeInfo shows the message for the first one missing.
        if (newRangeType == DBConstant.AR_DYNAMIC_AUTO_NAME)
        {
            boolean flag = 
                validateRangeTypeInfo(newHostName, strDomainName, strZoneDN);
            if (flag == false)
            {
                return 1;
            }
        }

        // Set up DNS update
        int newDNSUpdateFlag = updateDNSUpdate(newAddressRange);

        // get zone Zone display Name
        String zoneDisplayName = DHCPSubnetUtil.getZoneDisplayName(null, strZoneDN);

        // Example: L120 (AR_LAN_DYNAMIC) with L75 selected gives flag 2, so a zone display name is
        // needed; the same range with L74 gives flag 1 and skips the check.
        if (newRangeType == DBConstant.AR_DYNAMIC_AUTO_NAME || 
            ((newRangeType == DBConstant.AR_LAN_DYNAMIC || newRangeType == DBConstant.AR_LAN_ANY) && 
             newDNSUpdateFlag != 1))
        {
            // Manual ranges, and static or dynamic ranges with DNS update,
            // need a zone
            if (zoneDisplayName == null)
            {
                Toolkit.getDefaultToolkit().beep();
                DNIPMessageBox b = new DNIPMessageBox(pFrame,
                        strError + ": EDHCP20",
                        "EDHCP20");
                b.show();
                return 1;
            }
        }

        // Host name or range type might be changed; Update block IP
        rtnCode= updateRangeType(newAddressRange, nStart, nEnd, newRangeType,
                newHostName, strDomainName, strZoneDN,
                zoneDisplayName, dbAutoHostName, (dbType == null) ? 3 : dbType.intValue());
        if (rtnCode != 0)
        {
            return rtnCode;
        }

        // Set up DHCP Server
        updateDHCPServer(newAddressRange);

        // Set up comments
        updateComments(newAddressRange);

        // Update to backend
        try
        {
            // On success the type and host name are read back from the widgets into dbType and
            // dbAutoHostName, and the clone becomes the current range, so a later save compares
            // against what was just written.
            addressRange.update(DNIPDoc.context, newAddressRange);
            dbType = new Integer(getRangeType());
            dbAutoHostName = getHostName();
            addressRange = newAddressRange;
        } 
        catch (DNIPDBAccessException e)
        {
            Toolkit.getDefaultToolkit().beep();
    
            new DNIPDBAccessError(pFrame, strError, e);
            rtnCode = 1;
        }

        // Reached on both success and save failure; the early returns above skip it.
        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);

        return rtnCode;
    }


    /**
     * Returns the host name text, or null when the field is empty or disabled; used only to
     * refresh dbAutoHostName after a save.
     */
    private String getHostName()
    {
        if(autoHostName.isEnabled()){
            String str = autoHostName.getText();
            if(str.length() == 0){
                str = null;
            }
            return str;
        }
        return null;
    }

    /**
     * Matches the selected string against each type's resource string; anything unmatched falls
     * back to AR_LAN_AUTOMATIC.
     */
    private int getRangeType()
    {
        String strRangeType = (String) rangeType.getSelectedItem();

        int newRangeType = DBConstant.AR_LAN_AUTOMATIC;

        if (strRangeType.equals(
                            DNIPResources.getDnipString(
                                            "L122")))
        {
            newRangeType = DBConstant.AR_EXCLUDED;
        } else if (strRangeType.equals(
                            DNIPResources.getDnipString(
                                            "L118")))
        {
            newRangeType = DBConstant.AR_LAN_AUTOMATIC;
        } else if (strRangeType.equals(
                            DNIPResources.getDnipString(
                                            "L120")))
        {
            newRangeType = DBConstant.AR_LAN_DYNAMIC;
        } else if (strRangeType.equals(
                            DNIPResources.getDnipString(
                                            "L121")))
        {
            newRangeType = DBConstant.AR_LAN_ANY;
        } else if (strRangeType.equals(
                            DNIPResources.getDnipString(
                                            "L123")))
        {
            newRangeType = DBConstant.AR_ISWAN;
        } else if (strRangeType.equals(
                            DNIPResources.getDnipString(
                                            "L119")))
        {
            newRangeType = DBConstant.AR_DYNAMIC_AUTO_NAME;
        }

        return newRangeType;
    }

    /**
     * Checks host name, then subnet domain name, then zone DN, each for null or empty. The message
     * key moves from L2020 to L2021 to L2022 as each check passes, so the EDHCP25 dialog argument
     * names the first item that failed, e.g. host "pc" with a null domain shows L2021.
     */
    private boolean validateRangeTypeInfo(String newHostName, 
                                          String strDomainName, 
                                          String strZoneDN)
    {
        boolean validFlag = true;
        DNIPMessageBox b;
        String strMsg = null;
        strMsg = DNIPResources.getDnipString("L2020");
        if (newHostName == null)
        {
            validFlag = false;
        } else if (newHostName.equals(""))
        {
            validFlag = false;
        } else
        {
            strMsg = DNIPResources.getDnipString("L2021");

            if (strDomainName == null)
            {
                validFlag = false;
            } else if (strDomainName.equals(""))
            {
                validFlag = false;
            } else
            {
                strMsg = DNIPResources.getDnipString("L2022");

                if (strZoneDN == null)
                {
                    validFlag = false;
                } else if (strZoneDN.equals(""))
                {
                    validFlag = false;
                }
            }
        }

        if (validFlag == false)
        {
            Toolkit.getDefaultToolkit().beep();
            Object arguments[] = new Object[1];
            arguments[0] = new String(strMsg);

            b = new DNIPMessageBox(pFrame,
                    strError + ": EDHCP25",
                    "EDHCP25",
                    arguments);
            b.show();
        }

        return validFlag;
    }

    /**
     * Makes the block IP assignment or deletion needed for a type or host name change, then sets
     * the new type and host name on the clone. Returns 1 only when an assignment made with mode 0
     * fails; otherwise 0. The dbAutoHostName parameter holds the stored name from before this
     * save.
     */
    private int updateRangeType(AddressRange newAddressRange,
                                long nStart, 
                                long nEnd, 
                                int newRangeType, 
                                String newHostName, 
                                String strDomainName, 
                                String strZoneDN, 
                                String zoneDisplayName, 
                                String dbAutoHostName, 
                                int oldType )
    {
        // Same type: DHCPSubnetUtil.compareName decides the action. Code 3 deletes the old block
        // and assigns the new name with mode 0; code 1 assigns with mode 1 and ignores the result;
        // any other code changes nothing.
        if (newRangeType == oldType)
        {
            // Updating auto Host name required
            int actionCode = 
                DHCPSubnetUtil.compareName(newHostName, dbAutoHostName);
            if (actionCode == 3)
            {
                DHCPSubnetUtil.doBlockIPDeletion(nStart, nEnd, dbAutoHostName, 
                        strDomainName, strZoneDN, zoneDisplayName, 0);

                if (DHCPSubnetUtil.doBlockIPAssignment(nStart, nEnd, newHostName,
                                strDomainName, strZoneDN, zoneDisplayName, 0,
                                true) != 0)
                {
                    return 1;
                }
            } else if (actionCode == 1)
            {
                DHCPSubnetUtil.doBlockIPAssignment(nStart, nEnd, newHostName,
                        strDomainName, strZoneDN, zoneDisplayName, 1, true);
            }
        } 
        else if (newRangeType == DBConstant.AR_DYNAMIC_AUTO_NAME && 
                oldType != DBConstant.AR_DYNAMIC_AUTO_NAME)
        {
            if (DHCPSubnetUtil.doBlockIPAssignment(nStart, nEnd, 
                    newHostName, strDomainName, strZoneDN, zoneDisplayName, 0,
                    true) != 0)
            {
                return 1;
            }
        } else if (newRangeType != DBConstant.AR_DYNAMIC_AUTO_NAME && 
                   oldType == DBConstant.AR_DYNAMIC_AUTO_NAME)
        {
            DHCPSubnetUtil.doBlockIPDeletion(nStart, nEnd, dbAutoHostName,
                                    strDomainName, strZoneDN, 
                                    zoneDisplayName, 0);
        }

        // Set on every path that reaches here, including the case where nothing in DNS changed.
        newAddressRange.setRangeType(new Integer(newRangeType));
        newAddressRange.setAutoHostName(newHostName);

        return 0;
    }

    /**
     * Stores the flag on the clone and returns it. A disabled box stores null and returns 1; an
     * enabled box stores 2 for L75 and 1 for L74 or anything else.
     */
    protected int updateDNSUpdate(AddressRange newAddressRange)
    {
        int newDNSUpdateFlag = 1;
        if (dnsUpdate.isEnabled() == true)
        {
            String strNDSUpdate = (String) dnsUpdate.getSelectedItem();

            newDNSUpdateFlag = 1;
            if (strNDSUpdate.equals(
                            DNIPResources.getDnipString(
                                            "L74")))
            {
                newDNSUpdateFlag = 1;
            } else if (strNDSUpdate.equals(
                            DNIPResources.getDnipString(
                                            "L75")))
            {
                newDNSUpdateFlag = 2;
            }

            newAddressRange.setDNSUpdateFlag(new Integer(newDNSUpdateFlag));
        } 
        else
        {
            newAddressRange.setDNSUpdateFlag(null);
        }

        return newDNSUpdateFlag;
    }

    /**
     * L3064 stores a null server reference. Any other selection is matched by display name against
     * the valid servers, and the first match's DN is stored; if nothing matches, the clone keeps
     * the reference it was cloned with.
     */
    protected void updateDHCPServer(AddressRange newAddressRange)
    {
        String newDHCPServerRef = (String) dhcpServer.getSelectedItem();
        if (newDHCPServerRef.equals(
                            DNIPResources.getDnipString(
                                            "L3064")) == false)
        {
            // dhcpServerList is non-null here because, when it is null, L3064 is the only item the
            // box holds.
            for (int i = 0; i < dhcpServerList.length; i++)
            {
                SummaryDHCPServer d = dhcpServerList[i];
                if (d.getValidFlag() && 
                    newDHCPServerRef.equals(d.getDisplayName()))
                {
                    newAddressRange.setDHCPServerRef(d.getDN());
                    break;
                }
            }
        } else
        {
            newAddressRange.setDHCPServerRef(null);
        }
    }

    /**
     * An empty comment is stored as null, the same as one that was never set.
     */
    protected void updateComments(AddressRange newAddressRange)
    {
        newComments = comment.getText();
        if (newComments.length() == 0)
        {
            newComments = null;
        }
        newAddressRange.setComment(newComments);
    }

    /**
     * Applies the enable rules for the selected range type. It runs once after loading and again
     * on every range type item event.
     */
    public void processRangeType ()
    {
    
        String strType = (String) rangeType.getSelectedItem();
        
        // An excluded range that covers a whole subnet cannot be changed
        if(dbType != null && dbType.intValue()==255
            && isCorrespondingSubnetExist(dbOrgStart.getIP(), dbOrgEnd.getIP()))
        {

            rangeType.setEnabled(false);
            autoHostName.setEditable(false);
            dnsUpdate.setEnabled(false);
            dhcpServer.setEnabled(false);
            return;
        }
        
        // L118 and L121 need a subnet default server. Without one, the user is told and the
        // selection is forced to L122 (excluded); the method returns without applying any other
        // branch.
        if (subnetServer == null && 
            (strType.equals(DNIPResources.getDnipString("L118"))
            ||strType.equals(DNIPResources.getDnipString("L121"))))
        {
            displayNoServerError(strType);
            rangeType.setSelectedItem(
                    DNIPResources.getDnipString("L122"));
            return;
        }

        // Re-enabled here because the L122 branch and fillDefaultServer may have disabled it on an
        // earlier call.
        dhcpServer.setEnabled(true);

        if (strType == DNIPResources.getDnipString("L123"))
        //Setup for the manual DHCP Reserved
        {
            autoHostName.setEditable(true);
            dnsUpdate.setEnabled(false);
        } else if (strType == DNIPResources.getDnipString("L120"))
        {
    
            // setup for static hosts
    
            autoHostName.setEditable(false);
            dnsUpdate.setEnabled(true);
        } else if (strType == DNIPResources.getDnipString("L122"))
        {
            // excluded
            autoHostName.setEditable(false);
            dnsUpdate.setEnabled(false);
    
            dhcpServer.setEnabled(false);
        } else if (strType == DNIPResources.getDnipString("L118"))
        {
            // auto-assign
            autoHostName.setEditable(false);
            dnsUpdate.setEnabled(false);
    
            // subnetServer is non-null on this path, since the check above already returned when
            // it was null, so fillDefaultServer selects and locks the subnet default server.
            fillDefaultServer(strType);
        } else if (strType == DNIPResources.getDnipString("L121"))
        {
            // dynamic
    
            autoHostName.setEditable(false);
            dnsUpdate.setEnabled(true);
    
            fillDefaultServer(strType);
        } else if (strType == DNIPResources.getDnipString("L119"))
        {
            // manual
            autoHostName.setEditable(true);
            // A range with no stored host name is offered its own CN as a starting value.
            if (dbAutoHostName == null)
            {
                autoHostName.setText(addressRange.getCN());
            }
            // DNS update is forced to L74 and disabled, so updateDNSUpdate stores null for this
            // type.
            dnsUpdate.setSelectedItem(
                    DNIPResources.getDnipString("L74"));
            dnsUpdate.setEnabled(false);
        }
    }
    
    /**
     * Returns true when a valid subnet has exactly the given start and end. The scan stops with
     * false at the first valid subnet whose start lies above nEnd, so subnets later in the array
     * are not checked.
     */
    protected boolean isCorrespondingSubnetExist(long nStart, long nEnd)
    {
        SummaryObject[] subnetList = 
            DHCPSummaryLinkListEntry.getSubnetSummaryArray();
        if(subnetList == null)
            return false;
        int subnetSize = subnetList.length;
        IPv4Address addr; 
        for(int index = 0; index < subnetSize; index++)
        {
            SummarySubnet obj = (SummarySubnet)subnetList[index];
            if(obj.getValidFlag())
            {
                // This nSubnetStart is a local variable, separate from the field of the same name.
                long nSubnetStart = ((IPv4Address)obj.getSubnetAddr()).getIP(),
                     nSubnetMask = ((IPv4Address)obj.getSubnetMask()).getIP();
                // Logic to calculate the subnet end address from
                // the mask and start address
                addr = new IPv4Address(nSubnetStart | (~nSubnetMask));
                long nSubnetEnd = addr.getIP();
                if(nEnd < nSubnetStart)
                    return false;
                if(nSubnetStart == nStart && nEnd == nSubnetEnd)
                   return true;                   
            }
        }
        return false;
    }
    /**
     * Selects the subnet default server and disables the box so it cannot be changed; with no
     * default server it shows the EDHCP117 error instead.
     */
    protected void fillDefaultServer(String strType)
    {
        if (subnetServer == null)
        {
            // show an error message-"no server" box
            displayNoServerError(strType);
        } 
        else
        {
            dhcpServer.setSelectedItem(subnetServer);
            dhcpServer.setEnabled(false);
        }
    }

    /**
     * Beeps and shows EDHCP117 with the selected range type string as its single argument.
     */
    private void displayNoServerError(String strType)
    {
        Toolkit.getDefaultToolkit().beep();
        Object arguments[] = new Object[1];
        arguments[0] = new String(strType);

        DNIPMessageBox b = new DNIPMessageBox(pFrame,
                strError + ": EDHCP117",
                "EDHCP117",
                arguments);
        b.show();
    }

    /**
     * Tracks edits in one text component: it keeps newComments up to date for the comment area and
     * decides whether an edit marks the document modified.
     */
    class TextChangedListener implements DocumentListener
    {
        JTextComponent thisTextField;

        public TextChangedListener(JTextComponent tf)
        {
            thisTextField = tf;
        }

        /**
         * Every document event, whatever its kind, goes through textValueChanged.
         */
        public void changedUpdate(DocumentEvent e)
        {
            // The document attributes have changed.
            textValueChanged();
        }

        public void insertUpdate(DocumentEvent e)
        {
            // Text was inserted into the document.
            textValueChanged();
        }

        public void removeUpdate(DocumentEvent e)
        {
            // Text was removed from the document.
            textValueChanged();
        }

        void textValueChanged()
        {
            // check to process comment field
            if (thisTextField == comment)
            {
                // Runs for every comment edit, even while afterUpdateCount is above zero.
                newComments = 
                    DHCPSubnetUtil.processComments(comment, newComments);
            }

            // While afterUpdateCount is above zero, each autoHostName event lowers it by one
            // without marking the document modified, and comment events are neither counted nor
            // marked.
            if (afterUpdateCount == 0)
            {
                DNIPDoc.setIsModified(true);
            } 
            else if (thisTextField == autoHostName && afterUpdateCount > 0)
            {
                afterUpdateCount -= 1;
            }
        }
    }

    //  ItemListener - used for checkbox and choice components (pull-down list)
    public void itemStateChanged(ItemEvent e)
    {
        // Every item event from the three choice boxes marks the document modified, whatever its
        // state change; only range type events also rerun the enable rules.
        Object source = e.getSource();

        DNIPDoc.setIsModified(true);
        if (source == rangeType) // range type has changed
        {
            processRangeType();
        }
    }
}
