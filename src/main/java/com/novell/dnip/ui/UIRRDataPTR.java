/*
 * Edits the data of a PTR record in one of two modes. In view mode a single domain-name field
 * shows an existing record and reports edits to a listener. In create mode separate host and
 * domain fields sit beside a checkbox shared by every instance. Which fields are non-null tells
 * the modes apart, and getRRData and validate branch on that. ipType, taken from whether the zone
 * name is an IPv6 or IPv4 reverse zone, steers address extraction. After a PTR is created,
 * createCorrespondingRecord turns the reverse name back into an address and, when the checkbox is
 * selected, adds the matching A or AAAA record in the forward zone found in the DNS tree.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPDBError;
import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataA;
import com.novell.dnip.dbaccess.RRDataAAAA;
import com.novell.dnip.dbaccess.RRDataPTR;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.IPv6TextField;
import com.novell.dnip.util.RowColumn;
import com.novell.dnip.util.UnicodeUtility;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingConstants;

/**
 * Class UIRRDataPTR extends UIRRData Contains TextFields to edit a PTR Record
 * 
 * public methods: 
 * 
 * getRRData (): to obtain head and tail portion of 
 * the domain name in a resource record 
 * 
 * validate (): Verifies if user entered domain names are valid 
 *
 * fields: 
 * 
 * hostTF; 
 * domainTF; 
 */

class UIRRDataPTR extends UIRRData
{
    /**
     * Record being viewed; set only by the view-mode constructor.
     */
    ResourceRecord             rr;

    /**
     * One layout instance is set on both the parent panel and the name panels of the create-mode
     * constructor.
     */
    GridBagLayout              gridbag       = new GridBagLayout();

    JFrame                     parentFrame;

    String 					   dn;
    /**
     * 6 for an IPv6 reverse zone, 4 for an IPv4 reverse zone, 0 otherwise; getAddressFromRRSet and
     * createCorrespondingRecord branch on it.
     */
    int                        ipType;

    DnipLabel                  hostLbl       = new DnipLabel(DNIPResources
                                                     .getDnipString("L3002"));

    DnipLabel                  domainLbl     = new DnipLabel(
                                                     DNIPResources
                                                             .getDnipString("L3008"));

    /**
     * Created only by the create-mode constructor, so it stays null in view mode.
     */
    DomainNameTextField        hostTF        = null;

    DomainNameTextField        domainTF      = null;

    /**
     * Static, so every instance and the static createCorrespondingARecord read the same selection;
     * it starts selected.
     */
    protected static DnipCheckbox              cb            = new DnipCheckbox(
                                                     DNIPResources
                                                             .getDnipString("C44"),
                                                     true);

    /**
     * Created only by the view-mode constructor; getRRData and validate treat a non-null value as
     * view mode.
     */
    DomainNameTextField        domainNameTF  = null;

    /**
     * View-mode constructor: builds one labelled domain-name row, fills it from rr and only then
     * registers the listener, so the initial fill is not reported as an edit.
     */
    public UIRRDataPTR(JFrame parentFrame, ViewPanel parentPanel, String dn,
            ViewRRListener listener, ResourceRecord rr)
    {
        this.parentFrame = parentFrame;
        // Only the parameter is uppercased; the dn field is not assigned here.
        dn = dn.toUpperCase();

        this.rr = rr;

        // Zone names in this mode use underscores for dots, so the markers are tested as IP6_INT
        // and IN-ADDR_ARPA, unlike the dotted test in the create-mode constructor.
        if (dn.indexOf("IP6.INT".replace('.', '_')) != -1) {
            ipType = 6;
        }
        else if (dn.indexOf("IN-ADDR.ARPA".replace('.', '_')) != -1) {
            ipType = 4;
        }
        else {
            ipType = 0;
        }

        domainNameTF = new DomainNameTextField();

        RowColumn rc = new RowColumn(parentPanel);
        rc.add(DNIPResources.getDnipString("L226"), domainNameTF);

        // Needs domainNameTF to exist, so it must come after the field is created.
        mapDataToUI(rr);

        domainNameTF.getDocument().addDocumentListener(listener);
    }

    /**
     * Create-mode constructor: lays out a host field, a literal dot and a domain field side by
     * side, with their labels above and the shared checkbox below, and starts focus on the host
     * field.
     */
    public UIRRDataPTR(JFrame parentFrame, ViewPanel parentPanel, String dn, Container container)
    {
    	
    	// Set up a GridBagLayout for the entire container
        super();
        this.parentFrame = parentFrame;
        dn = dn.toUpperCase();
        
        // Zone names in this mode are dotted, so the markers are searched in dotted form.
        if (dn.lastIndexOf("IP6.INT") != -1) {
            ipType = 6;
        }
        else if (dn.lastIndexOf("IN-ADDR.ARPA") != -1) {
            ipType = 4;
        }
        else {
            ipType = 0;
        }
       
        parentPanel.setLayout(gridbag);
        DnipPanel dnPanel = new DnipPanel();
        dnPanel.setLayout(gridbag);
        DNIPUtility.constrain(parentPanel, dnPanel, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0,
                0, 0);
        
        hostTF = new DomainNameTextField(20);
        domainTF = new DomainNameTextField(20);
        
        // The panel placed at row 0 stays empty; the name fields go into this second panel, placed
        // at row 1 spanning two columns.
        dnPanel = new DnipPanel();
        dnPanel.setLayout(gridbag);
        DNIPUtility.constrain(dnPanel, hostLbl, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0,
                0, 0);
        DNIPUtility.constrain(dnPanel, hostTF, 0, 1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0,
                0, 0);
        DnipLabel dot = new DnipLabel(".", SwingConstants.CENTER);
        DNIPUtility.constrain(dnPanel, dot, 1, 1, 1, 1, 0, 5, 0, 5);
        DNIPUtility.constrain(dnPanel, domainLbl, 2, 0, 1, 1, 0, 0, 0, 0);
        DNIPUtility.constrain(dnPanel, domainTF, 2, 1, 1, 1, 0, 0, 0, 0);
        DNIPUtility.constrain(parentPanel, dnPanel, 0, 1, 2, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0,
                0, 0);
        
        // The checkbox is added to the name panel, below the two fields, after that panel has
        // already been placed in the parent.
        DNIPUtility.constrain(dnPanel, cb, 0, 2, 2, 2, 0, 0, 0, 0);

        // requestFocus and the caller use this as the field to focus first.
        hasFocus = hostTF;      
    }

    /**
     * Shows the record's target name in display form through UnicodeUtility; it writes to
     * domainNameTF, so it is only usable in view mode.
     */
    public void mapDataToUI(ResourceRecord rr)
    {
        RRDataPTR ptr = (RRDataPTR) rr.getRRData();
        String ptrDisplayName = UnicodeUtility.getUnicodeDisplayName(ptr
                .getDomainName());
        domainNameTF.setText(ptrDisplayName);
    }

    public static String flipIPAddress(String address, String delimiter)
    {
        StringTokenizer st = new StringTokenizer(address, delimiter);
        st.countTokens();
        StringBuffer ipAddr = new StringBuffer();
        
        while (st.hasMoreTokens()) {
            if (ipAddr.length() != 0) {
                // Every part after the first is put in front with its delimiter, so no delimiter
                // is left at either end.
                ipAddr.insert(0, st.nextToken() + delimiter);
            }
            else
                ipAddr.insert(0, st.nextToken());
        }
        return ipAddr.toString();
    }

    /* Get the IP address string (like 203.0.113.59) from the resource record FQDN 
     * used in calling the getAddressFromRRSet() has a domain name in it.
     * */
    String getAddressFromRRSet(ResourceRecord rr)
    {
        // The DN is uppercased so the uppercase zone markers below match whatever case the DN is
        // stored in.
        String rrSetFQDN = rr.getDN().toUpperCase();
        String ipAddr, separator;
        if (ipType == 6) {
            ipAddr = rrSetFQDN
                    .substring(0, rrSetFQDN
                            .indexOf("_IP6_INT")).replace(
                            '_', '.');
            separator =".";
        }
        else if (ipType == 4) {
            ipAddr = rrSetFQDN.substring(0, rrSetFQDN
                    .indexOf("_IN-ADDR_ARPA")).replace('_',
                    '.');
            separator = ".";
        }
        else {
            // neither an IPv6 nor an IPv4 reverse zone
            ipAddr = this.getIPAddress(); 
            separator = ".";
        }
        // For ipType 6 the parts are also joined with ".", so each nibble label is reversed one by
        // one.
        return flipIPAddress(ipAddr, separator);
    }

    @Override
    public RRData getRRData()
    {
        String domainName;
        if (domainNameTF != null) {
            domainName = domainNameTF.getText().trim();
        }
        else {
            String hostName = hostTF.getText().trim();
            String dName = domainTF.getText().trim();
            if (hostName.equals("")) {
                domainName = dName;
            } else if (dName.equals("")) {
                domainName = hostName;
            } else {
                domainName = hostName + "." + dName;
            }
        }
        return new RRDataPTR(domainName);
    }

    /**
     * Returns null when the input is acceptable, otherwise an error message, and leaves hasFocus
     * on the field to correct; the domain argument is not used.
     */
    @Override
    public String validate(String domain)
    {
        // the single domain name field exists only when viewing an existing record
        if (domainNameTF != null) {
            String s = domainNameTF.getText().trim();
            if (s.equals(""))
            {
                hasFocus = domainNameTF;
                return DNIPResources.getDnipString("E0135");
            }
            // checkError returns 0 for a valid name; any other code is turned into text by
            // getErrorMessage.
            int err = domainNameTF.checkError(s);
            if (err != 0)
            {
                hasFocus = domainNameTF;
                return domainNameTF.getErrorMessage(err);
            }
        }
        else
        {
            // In create mode the host may be empty but the domain may not; the joined name is then
            // checked as a whole through the host field, so errors focus the host field.
            String hostName = hostTF.getText().trim();
            String dName = domainTF.getText().trim();
            String domainName;
            if (hostName.equals("")) {
                domainName = dName;
            } else if (dName.equals("")) {
                domainName = hostName;
            } else {
                domainName = hostName + "." + dName;
            }

            if (dName.equals(""))
            {
                hasFocus = domainTF;
                return DNIPResources.getDnipString("E0135");
            }
            else
            {
                int err = hostTF.checkError(domainName);
                if (err != 0)
                {
                    hasFocus = hostTF;
                    return hostTF.getErrorMessage(err);
                }
            }
        }
        return null;
    }
    
    /**
     * Falls back to the host field when validate has not chosen one.
     */
    public void requestFocus(){
        if (hasFocus == null) {
            hasFocus = hostTF;
        }
        hasFocus.requestFocus();
    }

    /**
     * Uses the create-mode fields as the forward host and zone. domain is the reverse name the PTR
     * was created under, uppercased so the markers match, and the leading labels before the marker
     * form the address.
     */
    @Override
    public void createCorrespondingRecord(String domain)
    {
        String hostName = hostTF.getText().trim();
        String zoneName = domainTF.getText().trim();
        domain = domain.toUpperCase();
        String ipAddress;
        if (ipType == 4) {
            ipAddress = domain.substring(0, domain
                    .indexOf("IN-ADDR.ARPA") - 1);
            new IPv4TextField();
            // Commas and ",CN=" between labels are turned into dots so the labels can be counted
            // and checked as a dotted quad.
            ipAddress = ipAddress.replace(",CN=",".").replace(',', '.');
            
            // Names with more than four labels are not processed.
            StringTokenizer st = new StringTokenizer(ipAddress,".");
            
            if (st.countTokens() > 4){
            	return;
            }
            
            // The address is flipped into normal order before the A record is made;
            // createCorrespondingARecord also checks the shared checkbox.
            if(isValidIPAddress(ipAddress)) {
            	createCorrespondingARecord(zoneName, hostName, flipIPAddress(
                        ipAddress, "."));
            }            
        }
        else if (ipType == 6) {
            // The labels before "IP6.INT" become the address, flipped using ":" as the delimiter.
            ipAddress = domain.substring(0, domain
                    .indexOf("IP6.INT") - 1);
            IPv6TextField tmpDomainNameTF = new IPv6TextField();
            // The AAAA record is made only when the IPv6 field accepts the text and the shared
            // checkbox is selected.
            if (tmpDomainNameTF.checkError(ipAddress) == 0 && cb.isSelected())
            {
                createCorrespondingAAAARecord(zoneName, hostName, flipIPAddress(
                        ipAddress, ":"));
            }
        }
    }
    
    public static boolean isValidIPAddress(String text){
    	if((text != null) && (!text.equals(""))){
    		char[] array = text.toCharArray();
        	for(int c=0; c<array.length; c++){
        		if((array[c] == '.') || (Character.isDigit(array[c]))){
        			continue;
        		}else{
        			return false;
        		}
        	}
        	
        	StringTokenizer st = new StringTokenizer(text, ".");
        	if(st.countTokens() != 4){
        		return false;
        	}
        	
        	for(int i=0;i<4;++i){
        		String s = st.nextToken();
        		int nIP;
        		// All characters are digits here, so parseInt fails only when a part is too long
        		// for an int, such as "99999999999", which is then rejected.
        		try{
        			nIP = Integer.parseInt(s);
        		}catch(Exception e){
        			return false;
        		}
        		if((nIP < 0) || (nIP > 255)){
        			return false;
        		}
        	}
        	
    	}else{
    		return false;
    	}
    	return true;
    }

    public static void createCorrespondingAAAARecord(String zoneName,
            String domain, String dotAddr)
    {
        // 28 is the DNS type code of AAAA; this path does not consult the checkbox itself.
        createAorAAARecord(28, zoneName, domain, dotAddr);
    }

    public static void createCorrespondingARecord(String zoneName,
            String domain, String dotAddr)
    {
        // 1 is the DNS type code of A; the shared checkbox decides whether anything is created.
        createAorAAARecord(1, zoneName, domain, dotAddr, cb.isSelected());
    }
    
    /**
     * When cbox is true it delegates to the four-argument form with type 1, an A record; when
     * false nothing is created.
     */
    public static void createAorAAARecord(int typeAorAAA, String zoneName,
            String hostName, String addr, boolean cbox)
    {
        if(cbox)
        	createAorAAARecord(1, zoneName, hostName, addr);
    }
    
    /**
     * Adds an address record in the forward zone named zoneName. It looks the zone up among the
     * DNS tree root's children, skips secondary zones, creates or finds the record set for the
     * host, asks before adding a type that already exists there, and reports database failures in
     * dialogs rather than throwing.
     */
    public static void createAorAAARecord(int typeAorAAA, String zoneName,
            String hostName, String addr)
    {
        // The DNS tab's tree root has the zones as its direct children.
        NodeObject parentNode = (NodeObject) DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer
                .treeModel.getRoot();
        int[] indxArray = { 0 };
        try {
            indxArray[0] = DNIPTreeContainerPanel
                    .getNodeIndex(zoneName, parentNode);
        }
        catch (NoSuchElementException nsee) {
        	// With no such zone a message box is shown and nothing is created.
        	DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame,
                    "Zone missing", "E0153");
        	mBox.launch(); 
        	return;
        }

        String forwardZoneDN = ((NodeObject) parentNode
                .getChildAt(indxArray[0])).getDN();
        // Secondary zones are left untouched without any message.
        if(UIRRDataA.isZoneSecondary(forwardZoneDN))
            return;
        String rrSetCN, domain;
        // An empty host means the record sits at the zone apex, named "@".
        if (hostName.equals("")) {
            rrSetCN = "@";
            domain = zoneName;
        }
        else {
            // The display name joins the host to the zone DN with its underscores turned back into
            // dots.
            domain = hostName + ","
                    + ((NodeObject) parentNode.getChildAt(indxArray[0]))
                    .getDN().replaceAll("_",".");
            // Underscores become '#' before dots become '_', so a host's own underscores stay
            // distinct from encoded dots: "mail.sub" becomes "mail_sub" and "a_b" becomes "a#b".
            rrSetCN = hostName.replace('_', '#').replace('.', '_');
        }
        String rrSetFQDN = null;
        try {
            rrSetCN = "CN=" + rrSetCN; 
            rrSetFQDN = createRRSet(rrSetCN, domain,
                    ((NodeObject) parentNode.getChildAt(indxArray[0])).getDN())
                    .getDN();
        }
        catch (DNIPDBAccessException dbae) {
            new DNIPDBAccessError(DNIPDoc.mainFrame, dbae);
            return;
        }
        try {
            if (rrSetFQDN != null) {
                // If the set already holds a record of this type, the user is asked whether to add
                // another.
                if (UIRRDataA.isRRTypeExist(typeAorAAA, rrSetFQDN)) {
                    Object[] arguments = { domain };
                    DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame,
                            DNIPResources.getDnipString("C8"), "Q016",
                            arguments);
                    // A NO answer returns without adding the record.
                    if (mBox.launch() == DNIPMessageBox.NO)
                        return;
                    mBox.setVisible(false);
                    mBox.repaint();
                }
                // The zone DN is recorded before the record is created.
                UIRRData.addToZoneDNs(((NodeObject) parentNode
						.getChildAt(indxArray[0])).getDN());
            	if (typeAorAAA == 1) {
                    createRR(new RRDataA(addr), rrSetFQDN, true);
                } else {
                    createRR(new RRDataAAAA(addr), rrSetFQDN, true);
                }
            }
        }
        catch (DNIPDBAccessException dbae) {
        	int errCode = dbae.getCCode();
        	// A CNAME conflict beeps and shows EDNS312; a duplicate value is ignored without a
        	// message; any other error opens the generic database error dialog.
        	if (errCode == DNIPDBError.ERR_CNAMEAND_OTHERRR) {
        		Toolkit.getDefaultToolkit().beep();
        		DNIPMessageBox msg = new DNIPMessageBox(DNIPDoc.mainFrame, 
        				DNIPResources.getDnipString("L3030") + ": EDNS312", "EDNS312");
        		msg.show();
        	} else if (errCode != DNIPDBError.ERR_DUPLICATE_VALUE) {
                new DNIPDBAccessError(DNIPDoc.mainFrame, dbae);
            }
        	return;
        }
    }
    
    /**
     * Returns null for every ipType.
     */
    public String getIPAddress()
    {
        if (ipType == 4 || ipType == 6) {

        }
        return null;
    }
    
    /**
     * Finds the most specific reverse zone summary for a dotted address. Four candidate zone names
     * are built by prepending one label at a time and tried from the longest down; the first with
     * a true valid flag is returned, else null. ipAddr needs at least four dot-separated parts,
     * since the nextToken calls are outside the try.
     */
    public static SummaryObject getInAddrArpaZoneSummaryObject(String ipAddr)
    {
        StringTokenizer st = new StringTokenizer(ipAddr, ".");
        StringBuffer addr = new StringBuffer(st.nextToken() + "."
                + "IN-ADDR.ARPA");
        String classA = addr.toString();
        addr.insert(0, st.nextToken() + ".");
        String classB = addr.toString();
        addr.insert(0, st.nextToken() + ".");
        String classC = addr.toString();
        addr.insert(0, st.nextToken() + ".");
        String classD = addr.toString();
        String[] aZoneClass = new String[4];
        // The order runs from the four-label zone down to the one-label zone, so the narrowest
        // matching zone wins.
        aZoneClass[0] = SummaryObject.InAddrArpaZoneNameToDisplayName(classD);
        aZoneClass[1] = SummaryObject.InAddrArpaZoneNameToDisplayName(classC);
        aZoneClass[2] = SummaryObject.InAddrArpaZoneNameToDisplayName(classB);
        aZoneClass[3] = SummaryObject.InAddrArpaZoneNameToDisplayName(classA);

        Vector vZoneSummary = DNSSummaryLinkListEntry
                .getZoneSummaryVector();
        Vector vSummaryEntryList = DNIPSummaryLinkListEntry.getList(DNSSummaryLinkListEntry.tabDocOwner);
        // A name missing from the summary list throws NoSuchElementException, which only moves on
        // to the next candidate.
        for (int i = 0; i < 4; i++) {
            try {
                int index = DNIPTreeContainerPanel.getNodeIndex(
                        vSummaryEntryList, aZoneClass[i]);
                if (((SummaryObject) vZoneSummary.elementAt(index))
                        .getValidFlag() == true) {
                    return ((SummaryObject) vZoneSummary.elementAt(index));
                }
            }
            catch (NoSuchElementException nse) {
            }
        }
        return null;
    }
    
    // Delete all PTR RRSets for this IP Address.
    public static void deleteAllPTRRRSet(String ipAddr){
    	// Deletes every PTR record set for a dotted address across the four possible reverse
    	// zones, except in secondary zones. ipAddr needs four dot-separated parts or nextToken
    	// throws.
    	String[] aRRSetClass = new String[4];
    	String[] aZoneClass = new String[4];
    	StringTokenizer st = new StringTokenizer(ipAddr, ".");
        StringBuffer addr = new StringBuffer(st.nextToken() + "."
                + "IN-ADDR.ARPA");
        // Fills the zone names from the shortest at index 3 to the longest at index 0, each with
        // its display name.
        for (int i = 3; i > 0; i--) {
            aRRSetClass[i] = addr.toString();
            addr.insert(0, st.nextToken() + ".");
            aZoneClass[i] = SummaryObject
            .InAddrArpaZoneNameToDisplayName(aRRSetClass[i]);
        }
        aRRSetClass[0] = addr.toString();
        aZoneClass[0] = SummaryObject
                .InAddrArpaZoneNameToDisplayName(aRRSetClass[0]);
        
        for (int i = 0; i < 4; i++) {
            int j;
            String rrSetCN;
            // In the four-label zone the address is the zone itself, so its records sit at "@".
            if (i == 0) {
                rrSetCN = "@";
            }
            else {
                j = aRRSetClass[0].length() - aRRSetClass[i].length() - 1;
                rrSetCN = aRRSetClass[0].substring(0, j);
            }
            NodeObject node = UpdateTree
                    .findNodeObject(aZoneClass[i], rrSetCN);
            if (node != null) {
            	String zoneDN = ((NodeObject)node.getParent()).getDN();
            	// A node's parent is its zone, whose DN decides whether deletion is allowed.
            	if(!UIRRDataA.isZoneSecondary(zoneDN))
            		DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.deleteNode(node);
            }
        }
    }
}
