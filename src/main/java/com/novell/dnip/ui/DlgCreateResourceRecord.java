/*
 * A modal dialog that creates one DNS resource record under the zone, RRSet or record node
 * selected in the current tab. The constructor works out the zone and RRSet names from that node.
 * It then builds the owner-name fields, the record-type radio buttons and combo box, and one card
 * per record type; each card pairs a ViewPanel with a UIRRData object that is built on first use
 * and cached. Focus and item events check input while the user edits, and flag an owner name that
 * already has a CNAME or DNAME record. Create builds the RRSet name, creates the RRSet, adds the
 * record to it and closes the dialog.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummaryResourceRecord;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DNIPUtils;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.FieldChecking;
import com.novell.dnip.util.LdapParser;
import com.novell.dnip.util.UnicodeUtility;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.directory.DirContext;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Resource records are defined in RFC 1035 (Domain implementation and specification) and other RFC.
 * This class deals with the "Create Resource Record" dialog.
 */
public class DlgCreateResourceRecord extends DNIPDialog
implements ActionListener, FocusListener, ItemListener {
    // Dialog specific fields
    DnipButton createB = new DnipButton(getDnipString("L11"));
    DnipButton cancelB = new DnipButton(getDnipString("L12"));
    DnipButton helpB = new DnipButton(getDnipString("L14"));
    /**
     * Built in setupDomainPanel and null until then, so setupListeners and the constructor test
     * them for null before use.
     */
    DomainNameTextField nsHostTF = null;
    DomainNameTextField domainTF = null;
    DnipLabel hostLbl = new DnipLabel(getDnipString("L3002"));
    DnipLabel domainLbl = new DnipLabel(getDnipString("L3008"));
    DnipCheckbox propCB =  new DnipCheckbox(getDnipString("L3006"));
    /**
     * One group holds every radio button, including the othersRadio made by the field initializer.
     * Selecting one button clears the others, and the change fires item events to
     * itemStateChanged.
     */
    DnipCheckboxGroup cg = new DnipCheckboxGroup();
    DnipRadioButton radio1;
    DnipRadioButton radio2;
    DnipRadioButton radio3 = null;
    DnipRadioButton radio4 = null;
    DnipRadioButton radio5 = null;
    /**
     * In forward zones setupRRTypePanel replaces this button with a new one that it places on the
     * panel. In reverse zones this first instance stays in the group but is not added to any
     * panel.
     */
    DnipRadioButton othersRadio = new DnipRadioButton(getDnipString("L3068"), cg, false);
    DnipChoice rrTypeC = new DnipChoice();
    DnipPanel buttonP = new DnipPanel();
    DnipPanel rrP = new DnipPanel();
    DnipGroupBox rrTypeP = new DnipGroupBox(getDnipString("L3010"));
    DnipGroupBox ownerNameP = new DnipGroupBox(getDnipString("L3069"));
    DnipPanel domainP = new DnipPanel();
    /**
     * The cards in cardCont are named by RR type string ("A", "PTR" and so on), so
     * cardLayout.show(cardCont, selectedCard) picks the panel for the chosen type.
     */
    DnipPanel cardCont = new DnipPanel();
    CardLayout cardLayout = new CardLayout();
    /**
     * This one GridBagLayout is set on several containers (contentPane, buttonP, domainP, rrP and
     * a data panel). GridBagLayout stores constraints per component, so sharing it works as long
     * as each component is added to only one container.
     */
    GridBagLayout gridbag = new GridBagLayout();


    DirContext ctx;
	/**
	 * The component that last lost focus; focusGained checks its text, and itemStateChanged stores
	 * it as the outgoing panel's focus target.
	 */
	JComponent previousComponent = null;
	/**
	 * Set after a card switch so that the next focusGained skips field checking once.
	 */
	boolean fSwitchPanel = false;

    JFrame parentFrame;

    String locatorDN = null;
    String zoneFQDN = null; // fully qualified DN for zone
    String rrSetFQDN = null; // fully qualified DN for RRSet
    /**
     * Stays null when the dialog opens on a zone node; for an RRSet it holds the decoded owner
     * label shown in the host field.
     */
    String rrSetCN = null;	// untyped CN for RRSet
    String zoneName = null; // zone Name

    /**
     * createB_clicked overwrites this with "host,zone" (and a service prefix for SRV) before the
     * RRSet is created.
     */
    String domainName = null;	// fully qualfied domain name
    int zoneType;	// TYPE_FORWARD, TYPE_IP4REVERSE, TYPE_IP6REVERSE

    /**
     * The trimmed host and domain texts from the last focus loss; focusLost compares against them
     * so the duplicate lookups run only after a real change.
     */
    String strPreviousHost = "";
    String strPreviousDomain = "";

    DNSNodeObject node;

    /**
     * Maps an RR type string to a small Hashtable with keys "Panel" (the ViewPanel) and "UIRRData"
     * (its data object), so each type's card is built once per dialog.
     */
    Hashtable uiRRDataHashtable = new Hashtable();
    UIRRData currentUIRRData = null;
    /**
     * The RR type string of the card on show; it doubles as the card name and as the type key for
     * makeUIRRDataPanel.
     */
    String selectedCard = null;
	/**
	 * The result of the last CNAME or DNAME duplicate check (false means a duplicate was found or
	 * the lookup failed). It is applied to the Create button again when the user switches back to
	 * that type.
	 */
	boolean createFlag = true;

    // Key is the RRType string ("A", "CNAME" etc), value is the associated int (1, 5 etc).
    static Hashtable rrTypeStringToIntHash = new Hashtable();
    static {
        // Every radio label and combo item that names a type is a key here; rrTypeStringToInt uses
        // the table to choose which UIRRData subclass makeUIRRDataPanel builds.
        rrTypeStringToIntHash.put("A", new Integer(ResourceRecord.RR_A));
        rrTypeStringToIntHash.put("NS", new Integer(ResourceRecord.RR_NS));
        rrTypeStringToIntHash.put("CNAME", new Integer(ResourceRecord.RR_CNAME));
        rrTypeStringToIntHash.put("MR", new Integer(ResourceRecord.RR_MR));
        rrTypeStringToIntHash.put("MX", new Integer(ResourceRecord.RR_MX));
        rrTypeStringToIntHash.put("PTR", new Integer(ResourceRecord.RR_PTR));
        rrTypeStringToIntHash.put("TXT", new Integer(ResourceRecord.RR_TXT));
        rrTypeStringToIntHash.put("HINFO", new Integer(ResourceRecord.RR_HINFO));
        rrTypeStringToIntHash.put("MB", new Integer(ResourceRecord.RR_MB));
        rrTypeStringToIntHash.put("MG", new Integer(ResourceRecord.RR_MG));
        rrTypeStringToIntHash.put("MINFO", new Integer(ResourceRecord.RR_MINFO));
        rrTypeStringToIntHash.put("WKS", new Integer(ResourceRecord.RR_WKS));
        rrTypeStringToIntHash.put("X25", new Integer(ResourceRecord.RR_X25));
        rrTypeStringToIntHash.put("PX", new Integer(ResourceRecord.RR_PX));
        rrTypeStringToIntHash.put("AAAA", new Integer(ResourceRecord.RR_AAAA));

        rrTypeStringToIntHash.put("AFSDB", new Integer(ResourceRecord.RR_AFSDB));
        rrTypeStringToIntHash.put("ISDN", new Integer(ResourceRecord.RR_ISDN));
        rrTypeStringToIntHash.put("RP", new Integer(ResourceRecord.RR_RP));
        rrTypeStringToIntHash.put("RT", new Integer(ResourceRecord.RR_RT));
        rrTypeStringToIntHash.put("SRV", new Integer(ResourceRecord.RR_SRV));
        rrTypeStringToIntHash.put("LOC", new Integer(ResourceRecord.RR_LOC));

        rrTypeStringToIntHash.put("A6", new Integer(ResourceRecord.RR_A6));
        rrTypeStringToIntHash.put("DNAME", new Integer(ResourceRecord.RR_DNAME));

    }


    /**
     * Constructor
     * @param parent Main window
     */
    public DlgCreateResourceRecord(JFrame parent) {
        // Invoke parent's constructor with the modal option set.
        super(parent, true);

        // The size comes only from pack() after the panels are laid out.
        setResizable(false);
        setTitle(getDnipString("L3011"));

        ctx = DNIPDoc.context;
        parentFrame = parent;

        // get parent node DN
        locatorDN = DNIPDoc.locator.getDN();
        // The current node is a zone, an RRSet (DNIPDoc.RRS) or a single record (DNIPDoc.RR); the
        // branches below handle the zone case apart from the other two.
        node = 	(DNSNodeObject)DNIPDoc.currentTab.curNode;

        if (node.getType() == DNIPDoc.ZONE) {
			// zone object
            zoneFQDN = node.getDN();
            domainName = node.getDomainName();
			// start with cn=
            if (domainName.startsWith("cn=\\") || domainName.startsWith("CN=\\")) {
                String tmpDomainName = domainName;
                // The regex "\\\\" matches one backslash, so only the first escape is dropped,
                // e.g. "cn=\foo" becomes "cn=foo".
                tmpDomainName = tmpDomainName.replaceFirst("\\\\", "");
                domainName = tmpDomainName;
            }
            zoneName = domainName;
        } else {
			// RRSet node object
            // get RRSet node object
            DNSNodeObject rrSetNode;
            // A record node is replaced by its parent RRSet, so record and RRSet nodes take the
            // same path from here on.
            if (node.getType() == DNIPDoc.RR) {
                rrSetNode = (DNSNodeObject)node.getParent();
            }
            else {
                rrSetNode = node;
            }
            // get zone node object & zoneName
            zoneName = ((DNSNodeObject)rrSetNode.getParent()).getDomainName();
			// start with cn=
            if (zoneName.startsWith("cn=\\") || zoneName.startsWith("CN=\\")) {
                String tmpzoneName = zoneName;
                // Same escape removal as for the zone branch, applied to the zone name taken from
                // the RRSet's parent.
                tmpzoneName = tmpzoneName.replaceFirst("\\\\", "");
                zoneName = tmpzoneName;
            }


            rrSetFQDN = rrSetNode.getDN();
            try {
                // The tokenizer parses rrSetFQDN once; both the zone DN and the RRSet CN are read
                // from it.
                DirNameTokenizer tokenizer =
                    new DirNameTokenizer(ctx, rrSetFQDN);


                // Get zone fully qualified DN
                zoneFQDN = tokenizer.getContainer(0);

                // Get domain name of this RRSet
                domainName = rrSetNode.getDomainName();

                // Get CN for this RRSet
                rrSetCN = tokenizer.getUntypedComponent(0);
                rrSetCN = UnicodeUtility.getUnicodeString(rrSetCN);

				// RRSet CN: '_' -> '.', escaped '#' -> '_'
                rrSetCN = rrSetCN.replace('_', '.').replaceAll("\\\\#", "#").replace('#', '_');
                // get Domain Name
                if (domainName == null) {
                    // Check LDAP
                    RRSet rrSet = new RRSet();
                    // Only the domain-name attribute is requested when the node carries no domain
                    // name.
                    String[] cn = { "dNIPDNSDomainName" };
                    rrSet.read(DNIPDoc.context, rrSetNode.getDN(), cn);
                    domainName = rrSet.getDomainName();
                }
            }
            catch (DNIPDBAccessException e) {
                // After reporting the error the constructor returns, so zoneType, the panels, the
                // listeners and pack() are not set up.
                new DNIPDBAccessError(parentFrame, e);
                return;
            }
        }

        // Computed before the setup calls because setupDomainPanel, setupRRTypePanel and
        // makeUIRRDataPanel all branch on it.
        zoneType = getZoneType();

        setupDomainPanel(domainP);
        setupButtonPanel(buttonP);
        // setupRRTypePanel must run before setupListeners. Its setSelected calls then fire no
        // itemStateChanged, and currentUIRRData is already set when the first item event reads it.
        setupRRTypePanel(rrP);
        setupListeners();

        contentPane.setLayout(gridbag);
        // The domain panel sits top left, the button column top right, and the record-type area
        // fills the row below.
        DNIPUtility.constrain(contentPane, domainP, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 0, 0, 0);
        DNIPUtility.constrain(contentPane, buttonP, 1, 0, 1, 0, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 10, 0, 0, 5);
        DNIPUtility.constrain(contentPane, rrP, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                              0.0, 0.0, 5, 5, 5, 5);

        // Closing the window has the same effect as Cancel, which also closes any help window.
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent event) {
                    cancelB_clicked();
                }
            });

        pack();
        // The host field gets focus only while enabled; otherwise the current record panel chooses
        // its own focus.
        if (nsHostTF != null && nsHostTF.isEnabled())
            nsHostTF.requestFocus();
        else
            currentUIRRData.requestFocus(false);
    }


    /**
     * Set up Button Panel (Create, Cancel, Help)
     */
    void setupButtonPanel(DnipPanel buttonP) {
        Dimension dCreateB, dCancelB, dhelpB;
        dCreateB = createB.getPreferredSize();
        dCancelB = cancelB.getPreferredSize();
        dhelpB = helpB.getPreferredSize();
        // All three buttons get the largest width and height among them, e.g. widths 70, 80 and 60
        // give all three a width of 80.
        Dimension preferredD = new Dimension(DNIPUtils.maximum(dCreateB.width, dCancelB.width, dhelpB.width),
                                DNIPUtils.maximum(dCreateB.height, dCancelB.height, dhelpB.height));
        createB.setPreferredSize(preferredD);
        cancelB.setPreferredSize(preferredD);
        helpB.setPreferredSize(preferredD);

        buttonP.setLayout(gridbag);
        // The buttons are stacked in one column, Create at row 0, Cancel at row 1 and Help at row
        // 2.
        DNIPUtility.constrain(buttonP, createB, 0, 0, 1, 1, 0, 0, 0, 0);
        DNIPUtility.constrain(buttonP, cancelB, 0, 1, 1, 1, 10, 0, 0, 0);
        DNIPUtility.constrain(buttonP, helpB, 0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.0, 0.0, 10, 0, 0, 0);
    }


	/**
	 * Set Domain Panel (Host, Domain text fields)
	 */
    void setupDomainPanel(DnipPanel parentP) {
        domainName.toUpperCase();
        zoneName.toUpperCase();
        parentP.setLayout(gridbag);

        DnipPanel tp = new DnipPanel();
        tp.setLayout(new GridBagLayout());
        nsHostTF = new DomainNameTextField(20);
        domainTF = new DomainNameTextField(20);
        // In zone type 6 every key listener the host field has at this point is removed, so typed
        // keys reach the field without passing through those listeners.
        if (zoneType == 6) {
            KeyListener listeners[] = nsHostTF.getKeyListeners();
            for (int i=0; i<listeners.length; i++) {
                nsHostTF.removeKeyListener(listeners[i]);
            }
        }

        DNIPUtility.constrain(tp, nsHostTF, 0, 1, 1, 1, 0, 0, 0, 0);
        DnipLabel dot = new DnipLabel(".", 0);
        DNIPUtility.constrain(tp, dot, 1, 1, 1, 1, 0, 5, 0, 5);
        DNIPUtility.constrain(tp, domainTF, 2, 1, 1, 1, 0, 0, 0, 0);

        ownerNameP.setLayout(new BorderLayout());
        // The owner name is entered as host "." domain; only the host part can be edited.
        ownerNameP.add("Center", tp);
        DNIPUtility.constrain(parentP, ownerNameP, 0, 1, 1, 1, 0, 5, 0, 0);

		// The domain field shows the zone name as parsed from its possibly "cn=" form, and is
		// disabled so that the zone cannot be changed here.
		LdapParser lp = new LdapParser(zoneName);
		String newZonename = lp.GetName();

        // For zone nodes rrSetCN is null, which leaves the host field empty.
        nsHostTF.setText(rrSetCN);
        domainTF.setText(newZonename);
        domainTF.setEnabled(false);

        // These starting values are the baseline for focusLost, so merely tabbing through
        // unchanged fields triggers no duplicate lookup.
        strPreviousHost = nsHostTF.getText();
        strPreviousDomain = domainTF.getText();
    }


    /**
     * Get Zone Type from zoneName
     * TYPE_FORWARD (0), TYPE_IP4REVERSE (4), TYPE_IP6REVERSE (6)
     * @return Zone Type
     */
    int getZoneType() {
        String tempZoneName;
        // A "cn=" form is parsed to a plain name first, then the suffix is matched without regard
        // to case. For example "1.168.192.in-addr.arpa" gives 4, "x.ip6.int" gives 6, and
        // "example.com" gives 0.
        if (zoneName.startsWith("cn=") || zoneName.startsWith("CN=")) {
            LdapParser lp = new LdapParser(zoneName);
            tempZoneName = lp.GetName();
        } else
            tempZoneName = zoneName;

        if (tempZoneName.toUpperCase().endsWith("IN-ADDR.ARPA")) {
            return 4;
        } else if (tempZoneName.toUpperCase().endsWith("IP6.INT")) {
            return 6;
        } else {
            return 0;
        }
    }


    /**
     * Convert RRType String to Integer
     * @return int RRType
     */
    int rrTypeStringToInt(String rrTypeStr) {
        // A string that is not in the table makes get return null, and the intValue call then
        // throws NullPointerException.
        return ((Integer)rrTypeStringToIntHash.get(rrTypeStr)).intValue();
    }


    /**
     * Create UIRRData Panel
     * This method makes a new panel if one does not exist yet Or makes the
	 * existing panel visible.
	 * Panels are keyed by RRType String
     */
    DnipPanel makeUIRRDataPanel(String rrTypeStr) {
        UIRRData dataObject;
        ViewPanel panel;

        // On a cache hit only currentUIRRData is switched; the panel is already in cardCont and is
        // returned without being added again.
        Hashtable hash = (Hashtable)uiRRDataHashtable.get(rrTypeStr);
        if (hash != null) {
			// Existing panel
            currentUIRRData = (UIRRData)hash.get("UIRRData");
            panel = (ViewPanel)hash.get("Panel");
            return panel;
        }

        hash = new Hashtable();
        panel = new ViewPanel();

        // Every type except PTR gets an empty name; PTR is given the dialog's domainName.
        String ndsName = "";

        switch(rrTypeStringToInt(rrTypeStr)) {
            case ResourceRecord.RR_A:
                dataObject = new UIRRDataA(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_NS:
                dataObject = new UIRRDataNS(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_CNAME:
                dataObject = new UIRRDataCNAME(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_MR:
                dataObject = new UIRRDataMR(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_MX:
                dataObject = new UIRRDataMX(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_PTR:
                dataObject = new UIRRDataPTR(parentFrame, panel, domainName, this);
                break;
            case ResourceRecord.RR_TXT:
                dataObject = new UIRRDataTXT(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_HINFO:
                dataObject = new UIRRDataHINFO(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_MB:
                dataObject = new UIRRDataMB(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_MG:
                dataObject = new UIRRDataMG(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_MINFO:
                dataObject = new UIRRDataMINFO(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_WKS:
                dataObject = new UIRRDataWKS(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_X25:
                dataObject = new UIRRDataX25(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_PX:
                dataObject = new UIRRDataPX(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_AAAA:
                dataObject = new UIRRDataAAAA(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_AFSDB:
                dataObject = new UIRRDataAFSDB(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_ISDN:
                dataObject = new UIRRDataISDN(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_RP:
                dataObject = new UIRRDataRP(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_RT:
                dataObject = new UIRRDataRT(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_LOC:
                dataObject = new UIRRDataLOC(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_SRV:
                dataObject = new UIRRDataSRV(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_A6:
                dataObject = new UIRRDataA6(parentFrame, panel, ndsName, this);
                break;
            case ResourceRecord.RR_DNAME:
                dataObject = new UIRRDataDNAME(parentFrame, panel, ndsName, this);
                break;
            default:
                // unknown type: fall back to A
                dataObject = new UIRRDataA(parentFrame, panel, ndsName, this);
        }
        // The panel and its data object are cached together under the type string, and the new
        // object becomes current at once.
        hash.put("Panel", panel);
        hash.put("UIRRData", dataObject);
        currentUIRRData = dataObject;
        uiRRDataHashtable.put(rrTypeStr, hash);

        // The type string is the card name, which is what cardLayout.show looks up later.
        cardCont.add(rrTypeStr, panel);

         // Only on creation, and only in a forward zone opened on the zone node, does the new
         // panel send its focus to the host field.
         if (zoneType == 0 && DNIPDoc.currentTab.curNode.getType() == DNIPDoc.ZONE) {
            currentUIRRData.hasFocus = nsHostTF;
        }

        return panel;
    }


    /**
     * Set up RRType ComboBox and 5(max) RadioButton Panel
     */
    void setupRRTypePanel(DnipPanel parentP) {
        // The card container is wrapped in a data panel inside the "type" group box, which is
        // placed under the radio row at the end of this method.
        cardCont.setLayout(cardLayout);
        DnipPanel dataPanel = new DnipPanel();
        dataPanel.setLayout(gridbag);
        DNIPUtility.constrain(dataPanel, cardCont, 0, 0, 1, 1, 0, 5, 5, 5);

        rrTypeP.setLayout(new BorderLayout());
        rrTypeP.add("Center", dataPanel);

        DnipPanel cp = new DnipPanel();

        parentP.setLayout(gridbag);
        if (zoneType == -1) return;

		// A RRType is selected default in forward zone
        if ((zoneType == 0) && !domainName.toUpperCase().endsWith("IN-ADDR.ARPA") && !domainName.toUpperCase().endsWith("IP6.INT")) {
            // Forward zone whose domain is not a reverse name. A and CNAME get radio buttons, so
            // the combo lists the remaining types in alphabetical order, and PTR is offered only
            // when the dialog opened on the zone node.
            rrTypeC.addItem("A6");
            rrTypeC.addItem("AAAA");
            rrTypeC.addItem("AFSDB");
            rrTypeC.addItem("DNAME");
            rrTypeC.addItem("HINFO");
            rrTypeC.addItem("ISDN");
            rrTypeC.addItem("LOC");
            rrTypeC.addItem("MB");
            rrTypeC.addItem("MG");
            rrTypeC.addItem("MINFO");
            rrTypeC.addItem("MR");
            rrTypeC.addItem("MX");
            rrTypeC.addItem("NS");
            if (node.getType() == DNIPDoc.ZONE) rrTypeC.addItem("PTR");
            rrTypeC.addItem("PX");
            rrTypeC.addItem("RP");
            rrTypeC.addItem("RT");
            rrTypeC.addItem("SRV");
            rrTypeC.addItem("TXT");
            rrTypeC.addItem("WKS");
            rrTypeC.addItem("X25");
            // The row holds the A, CNAME and Others radios followed by the combo; othersRadio is
            // reassigned to the newly made button.
            cp.setLayout(new GridLayout(1, 4));
            // Note assign to member
            cp.add(radio1 = new DnipRadioButton("A", cg, true));
            cp.add(radio2 = new DnipRadioButton("CNAME", cg, false));
            cp.add(othersRadio = new DnipRadioButton(getDnipString("L3068"), cg, false));
            cp.add(rrTypeC);
            // The combo stays disabled until Others is chosen. The CNAME card is built ahead of
            // time; the makeUIRRDataPanel(selectedCard) call at the end makes A the current card
            // again.
            rrTypeC.setEnabled(false);
            selectedCard = "A";
            makeUIRRDataPanel("CNAME");
        } else {
            // Reverse lookup zone and default domain
            selectedCard = "PTR";
            // GridLayout with one row and a nonzero row count ignores the column argument and lays
            // the five radios out in five columns.
            cp.setLayout(new GridLayout(1,3));
            // Note assign to member
            cp.add(radio1 = new DnipRadioButton("PTR", cg, true));
            cp.add(radio2 = new DnipRadioButton("NS", cg, false));
            cp.add(radio3 = new DnipRadioButton("CNAME", cg, false));
            cp.add(radio4 = new DnipRadioButton("TXT", cg, false));
            cp.add(radio5 = new DnipRadioButton("DNAME", cg, false));
            // if domain name is like 1.168.192.IN-ADDR.ARPA then disable PTR
            if (node.getType() == DNIPDoc.RRS) {
                int index = domainName.toUpperCase().indexOf("IN-ADDR.ARPA");
                if (index != -1) {
                    // index-1 also drops the dot that comes before the IN-ADDR.ARPA suffix.
                    String addr = domainName.substring(0, index-1);
                    StringTokenizer st = new StringTokenizer(addr, ".");
                    if (st.countTokens() != 4) {
                        cp.remove(radio1);
                        // Listeners are not attached yet, so this selection fires no
                        // itemStateChanged; selectedCard is updated by hand instead.
                        radio2.setSelected(true);
                        selectedCard = "NS";
                    }
                } else if(domainName.toUpperCase().indexOf("IP6.INT") == 0) {
                    cp.remove(radio1);
                    radio2.setSelected(true);
                    selectedCard = "NS";
                }

            }
        }
        // The radio row goes at the top left with 20 pixels of extra width; the record-type box
        // goes beneath it.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight =1;
        c.ipadx = 20;
        c.anchor = GridBagConstraints.NORTHWEST;
        ((GridBagLayout)parentP.getLayout()).setConstraints(cp, c);
        parentP.add(cp);

        DNIPUtility.constrain(parentP, rrTypeP, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 0, 0, 5);

        // Makes the default type's data object current and brings its card to the front.
        makeUIRRDataPanel(selectedCard);
        cardLayout.show(cardCont, selectedCard);
    }


    /**
     * Interlink action listeners to respective buttons, boxes etc
     */
    void setupListeners() {
        if (nsHostTF != null) nsHostTF.addFocusListener(this);
        if (domainTF != null) domainTF.addFocusListener(this);

        createB.addActionListener(this);
        cancelB.addActionListener(this);
        helpB.addActionListener(this);

        rrTypeC.addItemListener(this);
        // radio3 to radio5 exist only in reverse zones, hence the null tests; othersRadio gets the
        // listener on whichever button the field holds by now.
        radio1.addItemListener(this);
        radio2.addItemListener(this);
        if (radio3 != null) radio3.addItemListener(this);
        if (radio4 != null) radio4.addItemListener(this);
        if (radio5 != null) radio5.addItemListener(this);
        othersRadio.addItemListener(this);
    }


	/**
	 * When Host or Domain value is changed, we check for duplicated CNAME and DNAME records.
	 */
    public void focusLost(FocusEvent e) {
        // Recorded for every focus loss, so that focusGained can check the field the user just
        // left.
        previousComponent = (JComponent)e.getComponent();
        if (e.getComponent() == nsHostTF) {
            String strHost = nsHostTF.getText().trim();
            // Unchanged text skips the directory lookups in the two checks.
            if (strHost.equals(strPreviousHost)) {
                return;
            }
            strPreviousHost = strHost;
            // Both checks run on each change; each returns at once unless its own record type is
            // the one selected.
            checkDuplicatedCNAMERecord(strHost, strPreviousDomain);
			checkDuplicatedDNAMERecord(strPreviousHost, strPreviousDomain);
        } else if (e.getComponent() == domainTF) {
            String strDomain = domainTF.getText().trim();
            if (strDomain.equals(strPreviousDomain)) {
                return;
            }
            strPreviousDomain = strDomain;
            checkDuplicatedCNAMERecord(strPreviousHost, strDomain);
			checkDuplicatedDNAMERecord(strPreviousHost, strDomain);
        }
    }


    public void checkDuplicatedCNAMERecord(String strHost, String strDomain) {
        // CNAME is radio2 in forward zones and radio3 in reverse zones. The casts below rely on
        // currentUIRRData being the CNAME object, which holds because itemStateChanged switches
        // the current object before it runs this check.
        if ((radio2.getText().equals("CNAME") && radio2.isSelected()) ||
            (radio3 != null) && (radio3.getText().equals("CNAME") && radio3.isSelected())) {
			// CNAME selected
		} else {
			// return if others was selected.
            return;
        }
        // An empty host leaves the Create button and createFlag as they were.
        if (strHost.length() == 0) {
            return;
        }

        String strCname = strHost;
        if (!strDomain.equalsIgnoreCase(zoneName)) {
			strCname = strHost + "." + strDomain;
        }
        // The owner name is encoded the way RRSet CNs are stored. "mail.sub" becomes "mail_sub"
        // and "my_host" becomes "my#host". The host alone is used when the domain equals zoneName.
        strCname = strCname.replace('_','#').replace('.','_');
        SummaryObject summaryObjects[] =
            DNSSummaryLinkListEntry.getRRSetSummaryArray(zoneFQDN,
                            zoneName);
        // A zone with no RRSets cannot hold a duplicate, so Create is enabled.
        if (summaryObjects.length == 0) {
			createB.setEnabled(true);
            createFlag = true;
            ((UIRRDataCNAME)currentUIRRData).setDomainNameEnabled(true);
            return;
		}

        for (int i = 0; i < summaryObjects.length; i++) {
			// RRSet names are matched without regard to case; only RRSets with a matching name are
			// read from the directory.
			if (summaryObjects[i].getDisplayName().equalsIgnoreCase(strCname)) {
				try {
					Vector vSummary = ResourceRecord.getSummaryObjectList(DNIPDoc.context,
																summaryObjects[i].getDN());
					// An RRSet with no records returns without changing the Create state.
					if (vSummary.size() == 0) {
						return;
					}

					Enumeration rrSummary = vSummary.elements();
					while(rrSummary.hasMoreElements()) {
						SummaryResourceRecord retObj = (SummaryResourceRecord)rrSummary.nextElement();
						// Only records whose valid flag is set count as duplicates.
						if (retObj.getValidFlag() && retObj.getType().intValue() == ResourceRecord.RR_CNAME) {
							// duplicated
							createB.setEnabled(false);
                            createFlag = false;
                            ((UIRRDataCNAME)currentUIRRData).setDomainNameEnabled(false);
                            ((UIRRDataCNAME)currentUIRRData).mapDataToUI(retObj.getDisplayName());
							return;
						}
					}
				} catch (DNIPDBAccessException e) {
					// A failed lookup is reported and counted as a duplicate: Create is disabled
					// until a later check succeeds.
					new DNIPDBAccessError(parentFrame, e);
					createB.setEnabled(false);
					createFlag = false;
					return;
				}
			}
		}

		// if not duplicated
		createB.setEnabled(true);
        // No valid CNAME was found under this name, so Create and the data field are enabled.
        createFlag = true;
        ((UIRRDataCNAME)currentUIRRData).setDomainNameEnabled(true);
		return;
    }

    public void checkDuplicatedDNAMERecord(String strHost, String strDomain) {
        // DNAME is checked only when it was picked through Others and the combo.
        if (!othersRadio.isSelected()) {
			// return unless others was selected.
            return;
        }

        // This also sets selectedCard to the combo item.
        selectedCard = (String)rrTypeC.getSelectedItem();
        if (!selectedCard.equals("DNAME")) {
			return;
        }
        if (strHost.length() == 0) {
            return;
        }

        String strDname = strHost;
        if (!strDomain.equalsIgnoreCase(zoneName)) {
			strDname = strHost + "." + strDomain;
        }
        // Same owner-name encoding as the CNAME check, e.g. "a.b" becomes "a_b".
        strDname = strDname.replace('_','#').replace('.','_');
        SummaryObject summaryObjects[] =
            DNSSummaryLinkListEntry.getRRSetSummaryArray(zoneFQDN,
                            zoneName);
        if (summaryObjects.length == 0) {
			createB.setEnabled(true);
            createFlag = true;
            ((UIRRDataDNAME)currentUIRRData).setDomainNameEnabled(true);
            return;
		}

        for (int i = 0; i < summaryObjects.length; i++) {
			if (summaryObjects[i].getDisplayName().equalsIgnoreCase(strDname)) {
				try {
					Vector vSummary = ResourceRecord.getSummaryObjectList(DNIPDoc.context,
																summaryObjects[i].getDN());
					if (vSummary.size() == 0) {
						return;
					}

					Enumeration rrSummary = vSummary.elements();
					while(rrSummary.hasMoreElements()) {
						SummaryResourceRecord retObj = (SummaryResourceRecord)rrSummary.nextElement();
						if (retObj.getValidFlag() && retObj.getType().intValue() == ResourceRecord.RR_DNAME) {
							// duplicated
							createB.setEnabled(false);
                            createFlag = false;
                            ((UIRRDataDNAME)currentUIRRData).setDomainNameEnabled(false);
                            ((UIRRDataDNAME)currentUIRRData).mapDataToUI(retObj.getDisplayName());
							return;
						}
					}
				} catch (DNIPDBAccessException e) {
					new DNIPDBAccessError(parentFrame, e);
					createB.setEnabled(false);
					createFlag = false;
					return;
				}
			}
		}

		// if not duplicated
		createB.setEnabled(true);
        createFlag = true;
        ((UIRRDataDNAME)currentUIRRData).setDomainNameEnabled(true);
		return;
    }

	/**
	 * Focus gained. Validation is done when focus moves other component
	 *  from IP or Number TextField
	 */
    public void focusGained(FocusEvent e) {
        // Right after a card switch the focus change comes from requestFocus, not from the user,
        // so checking is skipped once.
        if (fSwitchPanel) {
            fSwitchPanel = false;
            return;
        }
        // Runs only when focus moves to another component. The field that lost focus must
        // implement FieldChecking and is read as a JTextField.
        if (previousComponent != null &&
            previousComponent instanceof FieldChecking && !e.getComponent().equals(previousComponent)) {

            String text = ((JTextField)previousComponent).getText();
            // An empty field is not checked; empty values are handled when Create is pressed.
            if (text.length() == 0) return;
            int errCode = ((FieldChecking)previousComponent).checkError(text);
            if (errCode != 0) {
                // Focus goes back to the faulty field before the message is shown, so the user
                // lands on it after closing the message.
                previousComponent.requestFocus();
                ((FieldChecking)previousComponent).showErrorMessage(errCode);
                return;
            }
        }
    }


	/**
	 * RRType selection listener. When the selection changes, the matching data panel is shown.
	 */
    public void itemStateChanged(ItemEvent e) {
        // A radio change fires DESELECTED for the old button and SELECTED for the new one; only
        // the SELECTED event is handled, so one change does the work once.
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }

        // With Others selected the type comes from the combo, whether the event came from the
        // Others radio or from a combo selection.
        if (othersRadio.isSelected()) {
            selectedCard = (String)rrTypeC.getSelectedItem();
            rrTypeC.setEnabled(true);
            createB.setEnabled(true);
        } else {
            // Otherwise the radio's label is itself the RR type string.
            selectedCard = ((JToggleButton)e.getSource()).getText();
            rrTypeC.setEnabled(false);
            // Create is enabled here; the CNAME and DNAME checks below may disable it again.
            createB.setEnabled(true);
        }

        // The outgoing panel remembers where focus was, so switching back to it returns the cursor
        // there.
        currentUIRRData.hasFocus = previousComponent;

        // This makes the chosen type's data object current, building it on first use.
        makeUIRRDataPanel(selectedCard);

        // In forward zones the host can be edited only when the dialog opened on the zone node.
        if (zoneType == 0 && nsHostTF != null) {
            if (node.getType() != DNIPDoc.ZONE)
                nsHostTF.setEnabled(false);
            else
                nsHostTF.setEnabled(true);
        }

        // pack() resizes the dialog to the new card's preferred size before that card is shown.
        pack();
        cardLayout.show(cardCont, selectedCard);

        // Before the check runs again, Create is set from the flag kept by the last CNAME check.
        if (selectedCard.equals("CNAME")) {
            createB.setEnabled(createFlag);
            // CNAME is radio2 in forward zones and radio3 in reverse zones. The saved createFlag is
            // applied, then the check runs again.
            checkDuplicatedCNAMERecord(strPreviousHost, strPreviousDomain);
        }

        // Same for DNAME, but only on the Others path, matching the guard in
        // checkDuplicatedDNAMERecord.
        if (othersRadio.isSelected() && selectedCard.equals("DNAME")) {
            createB.setEnabled(createFlag);
            checkDuplicatedDNAMERecord(strPreviousHost, strPreviousDomain);
        }

        currentUIRRData.requestFocus(false);

        // previousComponent is set to the new panel's focus target, so the next check in
        // focusGained looks at a field on the new card.
        previousComponent = currentUIRRData.hasFocus;

        fSwitchPanel = true; // skip validation on the next focus gain
    }


    /**
     * Control button event listener.
     */
    public void actionPerformed(ActionEvent e) {
        // The three buttons share this listener, so dispatch goes by event source.
        Object o = e.getSource();

        if (o == createB) {
            createB_clicked();
        }
        else if (o == cancelB) {
            cancelB_clicked();
        }
        else if (o == helpB) {
            helpB_clicked();
        }
    }



    /**
     * A resource code with no text is returned as it is, so a missing entry shows its code and
     * does not fail.
     */
    String getDnipString(String code) {
        String decoded = DNIPResources.getDnipString(code);
        if (decoded == null) return code;
        return decoded;
    }


    void createB_clicked() {
        // newRRSetCN is null when the dialog opened on a zone node; the branches below build it
        // from the host field.
        String newRRSetCN = rrSetCN;
        domainName.toUpperCase();

        String hostName = nsHostTF.getText().trim();
        String domainText = domainTF.getText().trim();

        //Check for empty host name
        if((selectedCard != "A") && (selectedCard != "SRV")) {
            // For types other than A and SRV, an empty host is refused unless the domain field
            // matches the zone's parsed name.
            if(hostName.equals("") && !domainText.equalsIgnoreCase(new LdapParser(zoneName).GetName())) {
                Toolkit.getDefaultToolkit().beep();
                Object arguments[] = { hostLbl.getText().replace(':', ' ') };
                DNIPMessageBox msg = new
                DNIPMessageBox(parentFrame, getDnipString("L3030") + ": E0128",
                               "E0128", arguments);
						msg.show();
                nsHostTF.requestFocus();
                return;
            }
        }

        //Check for valid host name
        int errHost = 0;
        // No host syntax check is done in zone type 6.
        if (zoneType != 6) {
            String checkHostName = hostName;
            // For SRV the service and protocol are checked along with the host, with dots turned
            // into '_'. For example host "www" with "_sip._tcp" is checked as "www__sip__tcp".
            if (selectedCard == "SRV")
                checkHostName = (checkHostName + "." + ((UIRRDataSRV)currentUIRRData).getServiceAndProto()).replace(".", "_");
            errHost = nsHostTF.checkError(checkHostName);
        }

        // "@" names the zone apex and passes whatever checkError returned.
        if (hostName.equals("@")) errHost = 0;
        if (errHost != 0) {
            Toolkit.getDefaultToolkit().beep();
            Object arguments[] = { hostLbl.getText().replace(':', ' ') };
            // Error code 5 gets its own message on the main frame; every other code gets E0128
            // naming the host label.
            if(errHost==5){
                DNIPMessageBox msg = new
                DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), DNIPMessageBox.MB_ICON_ERROR,
                               getDnipString("ELINUXDHCP6"));
				msg.show();
            }else{
	    		DNIPMessageBox msg = new
                DNIPMessageBox(parentFrame, getDnipString("L3030") + ": E0128",
                               "E0128", arguments);
				msg.show();
            }
            nsHostTF.requestFocus();
            return;
        }

        // A comma separates host from zone in domainName so that the split before createRRSet can
        // take the host part. For host "www" in zone "example.com", domainName is
        // "www,example.com" and the CN is "www".
        if (newRRSetCN == null) {
            if (hostName.equals("")) {
                domainName = zoneName;
                newRRSetCN = "@";
            } else if (domainText.equals("")) {
				// domainName = hostName.domainName
                domainName = hostName+","+zoneName;
                // '_' is escaped to '#' before '.' becomes '_', so a literal underscore survives,
                // e.g. "a_b.c" becomes "a#b_c".
                newRRSetCN = hostName.replace('_', '#').replace('.','_');
            } else {
				// domainName = hostName.domainName
                domainName = hostName + "," + zoneName;
    			if(domainText.equalsIgnoreCase(zoneName)) {
                    newRRSetCN = hostName.replace('_', '#').replace('.','_');
                } else {
                    // If the domain text differs from zoneName, the whole "host,zone" string is
                    // encoded; the split later keeps only the part before the comma.
                    newRRSetCN = domainName.replace('_','#').replace('.','_');
                }
            }
        } else {
            // existing RRSet: owner name is the host within the zone
            domainName = hostName + "," + zoneName;
            // For an existing RRSet the CN is rebuilt from the current host, e.g. "mail.sub" gives
            // "mail_sub,example_com", which the split turns into "mail_sub".
            newRRSetCN = domainName.replace('_','#').replace('.','_');
        }
        // A leading '#' (from a host starting with '_') is escaped with a backslash, the form the
        // constructor decodes back.
        if (newRRSetCN.startsWith("#"))
            newRRSetCN = "\\"+newRRSetCN;
		// Perform validation for A resource record
        String errMsg;
        // Only A records are checked against the owner name; the other types validate their own
        // fields alone.
        if (selectedCard.equals("A")) {
			   errMsg = currentUIRRData.validate(domainName);
        } else {
            errMsg = currentUIRRData.validate("");
        }

		//Check for valid domain name
        if (errMsg != null) {
            Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox msg = new DNIPMessageBox(parentFrame, getDnipString("L3011"), DNIPMessageBox.MB_ICON_ERROR, errMsg);
            msg.show();
            // requestFocus(true) sends focus into the record panel, where the faulty value is.
            currentUIRRData.requestFocus(true);
            return;
        }

        // SRV owner names carry the service and protocol labels in front. With "_sip._tcp" and CN
        // "@" the CN becomes "\#sip_#tcp"; with CN "www" it becomes "\#sip_#tcp_www".
        if (selectedCard.equals("SRV")) {
            String serviceAndProto = ((UIRRDataSRV)currentUIRRData).getServiceAndProto();
            domainName = serviceAndProto + "." + domainName;
            if (newRRSetCN.equals("@"))
                newRRSetCN = serviceAndProto.replace('_','#').replace('.','_');
            else
                newRRSetCN = serviceAndProto.replace('_','#').replace('.','_') + "_" + newRRSetCN;

            if (newRRSetCN.startsWith("#"))
                newRRSetCN = "\\"+newRRSetCN;
        }

        //Check for host name length
        if(hostName.length() > 64)
        {
            // Hosts longer than 64 characters are refused only after the other checks have passed.
            Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox msg = new
            DNIPMessageBox(parentFrame, getDnipString("L3011"), "EDNS105");
			msg.show();
         	currentUIRRData.requestFocus(true);
         	return;
        }
        
        try {
            // Only the part before the first comma becomes the CN; for "www,example_com" this
            // gives "CN=www".
            String[] tempRRSetCN = newRRSetCN.split(",");
            newRRSetCN = "CN=" + tempRRSetCN[0];
            // The DN returned here is the RRSet that the record is added to below.
            rrSetFQDN = UIRRData.createRRSet(newRRSetCN, domainName, zoneFQDN).getDN();
        }
        catch (DNIPDBAccessException e) {
            // If the RRSet cannot be created, the error is reported and the dialog closes.
            System.out.println(e);
            new DNIPDBAccessError(parentFrame, e);
            killHelpWindow();
            dispose();
            return;
        }

        try {
            // The record data comes from the current card's UIRRData object and is written under
            // the RRSet just obtained.
            UIRRData.createRR(currentUIRRData.getRRData(),
                              rrSetFQDN, true);
        }
        catch (DNIPDBAccessException e) {
            // These directory error codes are shown as EDNS104 or EDNS115, and any other code as a
            // general access error.
            int errorCode = e.getCCode();
                if(errorCode ==  2000 ||
				   errorCode ==  2002 ||
				   errorCode == -1020 ||
				   errorCode == -614)
                {
                    DNIPMessageBox mbox = new
                    DNIPMessageBox(parentFrame, getDnipString("L3030") + ": EDNS104",
                                   "EDNS104");
					mbox.show();
                }
                else if(errorCode ==  -2013)
                {
                    DNIPMessageBox mbox = new
                    DNIPMessageBox(parentFrame, getDnipString("L3030") + ": EDNS115",
                                   "EDNS115");
					mbox.show();
                }
                else
                {
                    new DNIPDBAccessError(parentFrame, e);
                }

            // The dialog stays open so the user can change the input; nothing here undoes the
            // RRSet created just before.
            return;
        }

        // Called with the final owner name, which includes the SRV prefix when there is one.
        currentUIRRData.createCorrespondingRecord(domainName);
        killHelpWindow();
        dispose();

        // Report on createB button
        DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame,
                                                 DNIPResources.getDnipString("C8"), "R0001");
		// The success message belongs to the main frame, so it is shown after this dialog is
		// disposed.
		mBox.launch();

    }


    void cancelB_clicked() {
        // Any help window is closed first, so that none stays open without its dialog.
        killHelpWindow();
        dispose();
    }


    void helpB_clicked() {
        // Opens the help page for this dialog.
        showHelp("DNIPHelpCreateResourceRecord.html");
    }


    public boolean getOpt() {
        // Reports whether the propCB checkbox is ticked.
        return propCB.isSelected();
    }
}
