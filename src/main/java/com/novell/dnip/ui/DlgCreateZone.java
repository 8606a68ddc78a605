/*
 * Shows a modal dialog that collects the settings for one new DNS zone, validates them and creates
 * the zone and, when needed, its name server record in the directory. The constructor builds the
 * layout, fills the zone and server choices, calls itemStateChanged once to show the default mode,
 * and only then attaches listeners. itemStateChanged switches which fields are visible and
 * editable for a forward zone, a reverse IN-ADDR.ARPA zone or the fixed IP6.INT zone, and it
 * records the chosen server's DNS name. createB_clicked runs the checks in order and hands off to
 * one of three create...ZoneSet methods. Each of those calls createZone and deletes partly created
 * objects if the directory rejects a step.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.IPv6Address;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.RRDataNS;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SOASerialNumber;
import com.novell.dnip.dbaccess.SummaryDNSServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummaryZone;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.IPv6TextField;
import com.novell.dnip.util.LdapParser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The dialog listens to its own radio buttons and server choice through itemStateChanged, and to
 * the host name field through focusGained and focusLost.
 */
public class DlgCreateZone extends DNIPDialog
					       implements ItemListener,
					       FocusListener
{
	/**
	 * Button captions come from getDnipString, so a key with no resource text appears on the
	 * button as the key itself.
	 */
	DnipButton	createB = new DnipButton(getDnipString("L11"));
	DnipButton	cancelB = new DnipButton(getDnipString("L12"));
	DnipButton	helpB = new DnipButton(getDnipString("L14"));
	/**
	 * The browse button has only an icon; setupPanel later widens it to one and a half times its
	 * height.
	 */
	DnipButton	ctxB = new DnipButton(new ImageIcon(DNIPDoc.browseImage));
	/**
	 * Group of three radio buttons that picks the zone kind: forward domain, reverse IN-ADDR.ARPA
	 * or IPv6, with the forward domain selected at start.
	 */
	DnipCheckboxGroup zoneGroup = new DnipCheckboxGroup();
	DnipRadioButton zoneRB = new DnipRadioButton(getDnipString("L3003"), zoneGroup, true);
	DnipRadioButton inAddrRB = new DnipRadioButton(getDnipString("L3004"), zoneGroup, false);
	DnipRadioButton ipV6RB = new DnipRadioButton(getDnipString("L3005"), zoneGroup, false);

	/**
	 * Its state is read by getOpt and passed to UpdateTree.addNewZoneToList after a zone is
	 * created.
	 */
	DnipCheckbox 	propCB = new DnipCheckbox(getDnipString("L3006"));
	/**
	 * Group for primary, forward and secondary; only secondary makes a master server IP address
	 * required.
	 */
	DnipCheckboxGroup psGroup = new DnipCheckboxGroup();
    DnipRadioButton primaryRB = new DnipRadioButton(getDnipString("L181"),psGroup,true);
    DnipRadioButton forwardRB = new DnipRadioButton(getDnipString("L640"),psGroup,true);
    DnipRadioButton secondaryRB = new DnipRadioButton(getDnipString("L182"),psGroup,false);
	DnipTextField	currCtxTF = new DnipTextField(25);
	/**
	 * Domain name of a forward zone; makeDomainName reads and checks it.
	 */
	DomainNameTextField	zoneNameTF = new DomainNameTextField(25);
	/**
	 * Host part of the zone master name; the domain part comes from the editable combo cb.
	 */
	DomainNameTextField  nsHostTF = new DomainNameTextField(14);
    /**
     * Editable combo holding existing valid zones of type 0 (filled by setupZoneList); its editor
     * text is the domain joined to nsHostTF when the zone master name is built.
     */
    DnipChoice  cb = new DnipChoice();
	/**
	 * Index 0 is a placeholder and means no server is chosen; the other entries are the valid
	 * servers in array order, which serverAt depends on.
	 */
	DnipChoice  dnsServer = new DnipChoice();
	/**
	 * Master server IPv4 address, checked and used only for a secondary forward or reverse zone.
	 */
	IPv4TextField zoneMasterIPTF = new IPv4TextField(3);
	/**
	 * Master server IPv6 address, checked and used only for a secondary IP6.INT zone.
	 */
	IPv6TextField ipV6AddrTF = new IPv6TextField(24);

	/**
	 * Network part of a reverse zone; each change to any of its four octet fields rebuilds the
	 * read-only arpaIPTF text.
	 */
	IPv4TextField inAddrArpaTF = new IPv4TextField(3);
	/**
	 * Read-only display of the generated IN-ADDR.ARPA name; createArpaZoneSet uses its text as the
	 * zone name.
	 */
	DnipTextField		arpaIPTF = new DnipTextField(25);
	DnipLabel			ip6L = new DnipLabel(getDnipString("L3000"));
 	DnipLabel			znL = new DnipLabel(getDnipString("L3046"));
	DnipLabel			nsL = new DnipLabel(getDnipString("L3050"));
	DnipLabel			dnsL = new DnipLabel(getDnipString("L3066"));
	DnipLabel			hostL = new DnipLabel(getDnipString("L3002"));
	DnipLabel			domainL = new DnipLabel(getDnipString("L3008"));
	DnipLabel			dotL = new DnipLabel(".", SwingConstants.CENTER);
    DnipLabel			zmIPAddrL;
	DnipLabel			zoneTypeLb = new DnipLabel(getDnipString("L180"));
	/**
	 * Shows the DNS name of the chosen server when a server is selected in place of a typed host
	 * name.
	 */
	DnipLabel			domainName = new DnipLabel(" ");

	DnipPanel        	ip6P = new DnipPanel();
	DnipPanel        	inAddrP = new DnipPanel(); 
	DnipPanel        	hostNameP = new DnipPanel();
	DnipPanel        	domainNameP = new DnipPanel();

	/**
	 * dnsSrvrName is set by itemStateChanged to the chosen server's first DNS name, or null, and
	 * createB_clicked uses it as the zone master when no host name is typed. inAddrName is set by
	 * getInAddrName.
	 */
	String 				dnsSrvrName, inAddrName;
    JFrame              parentFrame;
    /**
     * True while createB_clicked is running its checks, so focusGained does not change the combo
     * when message boxes move the focus; every early return sets it back to false.
     */
    boolean             createPressed = false;  
    /**
     * Server summaries loaded once by setUpDNSServerCB; combo indexes map to it only through
     * serverAt.
     */
    SummaryObject[]     servers;
	DnipLabel 			zdL = new DnipLabel(getDnipString("L3046"));
	DnipLabel 			exL = new DnipLabel(getDnipString("LNEW_LABEL6"));

/********************************************************************/
/*                   DlgCreateZone Constructor                       */
/********************************************************************/
	public DlgCreateZone (JFrame parent)
	{
		// Modal dialog; the title is set separately from the resource table.
		super (parent, "", true);

		super.setTitle(getDnipString("L3031"));
		setResizable(false);
        parentFrame = parent;

        // this panel will hold everything in the dialog,
        // so constraints are needed to set up the layout manager.
        DnipPanel        panel = new DnipPanel();

        panel.setLayout(new GridBagLayout());
        setupPanel(panel);
        // Must run before itemStateChanged, which compares zoneNameTF with the combo editor.
        setupZoneList();
		currCtxTF.setText(DNIPDoc.lastContext);
		// The IPv6 option always creates a zone named IP6.INT, so the option is disabled when such
		// a zone is already listed.
		disableIPv6IfAlreadyExists(ipV6RB);
		// The event argument is not used, so null is enough to lay out the fields for the default
		// selection.
		itemStateChanged(null);			// show default selection

		contentPane.setLayout (new  GridBagLayout());
		DNIPUtility.constrain(contentPane, panel, 0,0,1,1, 0,5,5,5);
		pack();
		// Listeners are added after the first itemStateChanged call and after pack, so setting up
		// the fields does not trigger events.
		setupListeners();
		currCtxTF.requestFocus();		

	}  // finish DlgCreateZone constructor


/********************************************************************/
/*                   disableIPv6IfAlreadyExists                       */
/********************************************************************/
    void disableIPv6IfAlreadyExists(Component comp)
    {
		// Looks up the one fixed IPv6 reverse zone name in the zone list; a non-null entry means
		// it already exists.
		DNSSummaryLinkListEntry zoneList = 
					DNSSummaryLinkListEntry.findZoneListHeadByDisplayName("IP6.INT");
		if ( zoneList != null)
			comp.setEnabled(false);
	}  // finish disableIPv6IfAlreadyExists


/********************************************************************/
/*                   setupPanel (for DlgCreateZone)                   */
/********************************************************************/
	void setupPanel (DnipPanel panel)
	{
		// Grid row counter for the main panel; each constrain call that takes row++ moves the next
		// component down one row.
		int			row = 0;
		DnipPanel        radioP = new DnipPanel();

//=============   subpanel: zone kind radio buttons ------------------
		radioP.setLayout(new GridLayout(3, 1, 0, 0));
		radioP.add(zoneRB);
		radioP.add(inAddrRB);
		radioP.add(ipV6RB);


	//================ subpanel: create, cancel, help buttons -------------

		DnipPanel new_panel  = new DnipPanel();

		new_panel.setLayout(new GridLayout(3, 1, 0, 5));
		new_panel.add(createB);
		new_panel.add(cancelB);
		new_panel.add(helpB);
		
		/// add the radio panel in the first position
        DNIPUtility.constrain(panel, radioP,   0,row,1,1);

		//  Place the button panel in the next column
		DNIPUtility.constrain(panel, new_panel,     1, row++, 1,1,    5,10,0,0);
	    DNIPUtility.constrain(panel, new DnipLabel(getDnipString("L3007")), 0, row++,1,1,0,0,0,0);               //CtxTF
		// The context field stretches across the column while the browse button sits in the next
		// column of the same row.
		DNIPUtility.constrain(panel, currCtxTF,    0,row,  1,1, 2,18,1.0,0.0, 0, 30,0,0);
		DNIPUtility.constrain(panel, ctxB,     1, row++,  1,1, 0,10, 0, 0);

		DNIPUtility.constrain(panel, znL,       0, row++,  1,1);             //zoneLbl
		DNIPUtility.constrain(panel, zoneNameTF,    0,row++,  1,1, 2,18,1.0,0.0, 0, 30,0,0);   //zoneName

		// The reverse-zone and IPv6 subpanels each take a row but start hidden; itemStateChanged
		// shows the one that matches the selected kind.
		makeInAddrArpa();
		DNIPUtility.constrain(panel, inAddrP,  0,row++,  1,1, 2,18,1.0, 0.0, 0, 0, 0, 0);

		makeIp6();
		DNIPUtility.constrain(panel, ip6P,  0,row++,  1,1, 0, 0, 0, 0);

		// Zone type label (secondary/primary)
		DNIPUtility.constrain(panel, zoneTypeLb,		0, row++, 1, 1, 5, 0, 0, 0);

		DnipPanel PrimSecondaryRadioPanel = new DnipPanel();
        PrimSecondaryRadioPanel.setLayout(new GridLayout(2, 1, 0, 0));
        PrimSecondaryRadioPanel.add(primaryRB);
        PrimSecondaryRadioPanel.add(forwardRB);
        PrimSecondaryRadioPanel.add(secondaryRB);
		DNIPUtility.constrain(panel, PrimSecondaryRadioPanel,  0, row++, 1, 1, 2, 17, 1.0, 0.0, 0, 30, 0, 0);

		zmIPAddrL = new DnipLabel(getDnipString("L3060"));				// zone master label
		DNIPUtility.constrain(panel, zmIPAddrL, 0, row++, 1, 1, 0, 50, 0, 0);

		// The IPv4 and IPv6 master address fields share one grid cell, and only one of them is
		// visible at a time, so the row counter moves on just once.
		DNIPUtility.constrain(panel, zoneMasterIPTF,	0, row, 1, 1, 0, 50, 0, 0);

		DNIPUtility.constrain(panel, ipV6AddrTF,	0, row, 1, 1, 0, 45, 0, 0);
		row++;

        DNIPUtility.constrain(panel, dnsL,			0, row++, 1, 1);
		DNIPUtility.constrain(panel, dnsServer, 	0, row++,  1,1, 2,18,1.0,0.0, 0, 30,0,0);
		// Called after the server choice is placed, so its items exist before itemStateChanged
		// reads the selected index.
		setUpDNSServerCB();


		// The bottom panel holds the name server label, the host name and domain row, the chosen
		// server's DNS name, and the checkbox read by getOpt.
		DnipPanel bot = new DnipPanel();
		bot.setLayout(new GridBagLayout());
	 
		DNIPUtility.constrain(bot, nsL, 0, 0, 1, 1, 5, 0, 0, 0);

		hostNameP.setLayout(new GridBagLayout());
		cb.setEditable(true);
		DNIPUtility.constrain(hostNameP, hostL, 0, 0, 1, 1, 0, 30, 0, 0);
		DNIPUtility.constrain(hostNameP, domainL, 2, 0, 1, 1, 0, 0, 0, 0);  
		DNIPUtility.constrain(hostNameP, nsHostTF, 0, 1, 1, 1, 0, 30, 0, 0);  
		DNIPUtility.constrain(hostNameP, dotL, 1, 1, 1, 1, 0, 5, 0, 5);
		DNIPUtility.constrain(hostNameP, cb, 2, 1, 1, 1, 0, 0, 0, 0);

		DNIPUtility.constrain(bot, hostNameP, 0, 1, 1, 1, 2, 18, 1.0, 0.0, 0, 0, 0, 0);


		domainNameP.setLayout(new GridBagLayout());
		DNIPUtility.constrain(domainNameP, domainName, 0, 0, 1, 1, 0, 30, 0, 0);

		DNIPUtility.constrain(bot, domainNameP, 0, 2, 1, 1, 0, 0, 0, 0); 

		DNIPUtility.constrain(bot, propCB, 0, 3, 1, 1, 0, 16, 1.0, 0.0, 5, 0, 0, 0);
 
		// Only this last component gets vertical weight, so extra height goes below the fields.
		DNIPUtility.constrain(panel, bot, 0, row, 1, 1, 0, 18, 1.0, 1.0, 0, 0, 0, 0);

		// --  Adjust the size of the browse button  ----
		Dimension d = ctxB.getPreferredSize();
		// Widens the browse button to 1.5 times its height using integer division; for example a
		// height of 22 gives a width of 22 + 11 = 33.
		d.width = d.height + (d.height / 2);
		ctxB.setPreferredSize(d);
		return;

	} // finish setupPanel (called from DlgCreateZone constructor)


/********************************************************************/
/*               setUpDNSServerCB (method for DlgCreateZone)         */
/********************************************************************/
	void setUpDNSServerCB()
	{
		// Index 0 is the placeholder entry; createZone and itemStateChanged treat index 0 as no
		// server.
		dnsServer.addItem(getDnipString("L3064"));         // Default selector
		servers = DNIPDoc.getServerSummaryArray();
		if (servers != null)
		{
			for (int i = 0;i < servers.length;i++)
			{
				// Only servers with the valid flag set get an entry, so entry positions can differ
				// from array positions; serverAt skips invalid servers the same way to map an
				// index back.
				if (servers[i].getValidFlag()) {
					dnsServer.addItem(servers[i].getDisplayName());
				}
			}
		}

		dnsServer.setSelectedIndex(0);		// Select the default entry

		return;

	}  // finish setUpDNSServerCB


/********************************************************************/
/*               makeInAddrArpa (method for DlgCreateZone)       */
/********************************************************************/

	void makeInAddrArpa()
	{

		// Builds the reverse-zone panel: the octet fields, two labels and the generated read-only
		// name below them.
		inAddrP.setLayout(new GridBagLayout());

		DNIPUtility.constrain(inAddrP, inAddrArpaTF, 0, 0, 1, 1, 0, 30, 0, 0);
		DNIPUtility.constrain(inAddrP, exL, 0, 1, 1, 1, 0, 30, 0, 0);
		DNIPUtility.constrain(inAddrP, zdL, 0, 2, 1, 1);
		DNIPUtility.constrain(inAddrP, arpaIPTF, 0, 3, 1, 1, 2, 18, 1.0, 0.0, 5, 30, 0, 0);
		arpaIPTF.setEnabled(false);
		arpaIPTF.setEditable(false);
		// Giving the disabled field the dialog's background makes it read as a label rather than
		// an input.
		arpaIPTF.setBackground(this.getBackground());

		showInAddrArpaPanel(false);

		// One handler is shared by all four octet fields, so typing in any octet rebuilds the
		// whole IN-ADDR.ARPA name.
		TextEventHandler h = new TextEventHandler();
		inAddrArpaTF.getTextField(3).getDocument().addDocumentListener(h);
		inAddrArpaTF.getTextField(2).getDocument().addDocumentListener(h);
		inAddrArpaTF.getTextField(1).getDocument().addDocumentListener(h);
		inAddrArpaTF.getTextField(0).getDocument().addDocumentListener(h);

		return;

	}   // finish makeInAddrArpa


/********************************************************************/
/*                 showInAddrArpaPanel (for CreateZone)              */
/********************************************************************/
	void showInAddrArpaPanel(boolean showIt)
	{

		// Each child is hidden as well as the panel so no child takes space or focus once the
		// panel is hidden.
		inAddrArpaTF.setVisible(showIt);
		exL.setVisible(showIt);
		zdL.setVisible(showIt);
		arpaIPTF.setVisible(showIt);

		inAddrP.setVisible(showIt);

	} // finish showInAddrArpaPanel (for CreateZone)


/********************************************************************/
/*                 makeIp6  (for CreateZone)                        */
/********************************************************************/
	void makeIp6()
	{
		// The IPv6 panel holds only a label; the IPv6 address field itself is placed in the main
		// panel and shown by showIp6Panel.
		ip6P.setLayout(new GridBagLayout());
		DNIPUtility.constrain(ip6P,  ip6L, 0, 0, 1, 1, 5, 30, 0, 0);
		showIp6Panel(false);

		return;

	} // finish makeIp6

/********************************************************************/
/*                 showIp6Panel  (for CreateZone)                    */
/********************************************************************/
	void showIp6Panel(boolean showIt)
	{
		ip6L.setVisible(showIt);
		ip6P.setVisible(showIt);
		ipV6AddrTF.setVisible(showIt);

		return;

	} // finish showIp6Panel


/********************************************************************/
/*                 setupListeners (for DlgCreateZone)               */
/********************************************************************/
	void setupListeners()
	{
		zoneRB.addItemListener(this);
		inAddrRB.addItemListener(this);
		ipV6RB.addItemListener(this);

		dnsServer.addItemListener(this);
		// All button actions run on the event thread; the create action shows the wait cursor
		// around createB_clicked and sets the default cursor back whatever the outcome.
		ctxB.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				ctxB_clicked();
			}
		});
		createB.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				DNIPDoc.activeCursor = true;
				setCursor(DNIPDoc.waitCursor);
				createB_clicked();
				DNIPDoc.activeCursor = false;
				setCursor(DNIPDoc.defaultCursor);
			}
		});
		cancelB.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cancelB_clicked();
			}
		});
		helpB.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				showHelp( "DNIPHelpCreateZone.html");
			}
		});

		primaryRB.addItemListener(this);
        forwardRB.addItemListener(this);
        secondaryRB.addItemListener(this);
        // Only the host name field gets focus events, so focusGained and focusLost react only to
        // it.
        nsHostTF.addFocusListener(this);

		return;

	} // finish setupListeners  (for DlgCreateZone)


/*************************************************************
*  setupZoneList  (method for DlgCreateZone)                  *
*************************************************************/
	void setupZoneList()
	{
		// Fills the domain combo with the display names of valid zones whose type is 0, so the
		// user can pick an existing domain for the name server host.
		SummaryZone[] aZone = (SummaryZone[]) DNSSummaryLinkListEntry.getZoneSummaryArray();

		for (int i = 0; i < aZone.length; i++)
		{
			SummaryZone zone = aZone[i];
			if (    zone.getValidFlag() &&
					zone.getType().intValue() == 0
			)
				cb.addItem(zone.getDisplayName());
		}

		return;

	} // finish  setupZoneList  (method for DlgCreateZone) 


/*******************************************************
 *  focusGained   (DlgCreateZone method)               *
*******************************************************/
	public void focusGained(FocusEvent e)
	{
		// Suppressed while create is running, so focus moving back after a message box does not
		// fill the combo.
		if (createPressed == true) {
			return;
		}

		String s = zoneNameTF.getText();

		if (s.equals("")) {                // domain name 
            return;
        }

		// When the user enters the host name field and no domain is chosen yet, the typed zone
		// name is put into the combo as a default domain for the name server; for example zone
		// example.com and host ns1 would give ns1.example.com.
		if ( e.getComponent() == nsHostTF)
		{
			String zone = (String)cb.getSelectedItem();

			if ( zone == null || zone.equals("")) {
				cb.setSelectedItem(s);
			}

		}

		return;

	}  // finish focusGained  (DlgCreateZone method)


/*******************************************************
 *  focusLost   (DlgCreateZone method)                 *
*******************************************************/
	public void focusLost(FocusEvent e) 
    {
        // Only a reverse zone uses the generated name, so for other kinds nothing is refreshed.
        if (!inAddrRB.isSelected()) {
            return;
        }

		getInAddrName();
		arpaIPTF.setText(inAddrName);
		return;

    }    // finish focusLost  (DlgCreateZone method)


/*******************************************************
 *  getInAddrName  (DlgCreateZone method)              *
*******************************************************/
    public void getInAddrName() 
    {
        StringTokenizer st;
		StringBuffer name;

        // Builds the reverse zone name by reversing the dotted octets and appending IN-ADDR.ARPA;
        // the result is left in inAddrName and the caller puts it on screen.
        String text = inAddrArpaTF.getIPtext();

		// Empty input clears both the display and the stored name, so create later reports the
		// field as missing.
		if (text.equals("")) {
            arpaIPTF.setText("");
			inAddrName = "";
			return;
        }
        st = new StringTokenizer(text, ".");
        name = new StringBuffer("");
        // Each token and a following dot go in at the front, which reverses the order; for example
        // 10.1.2 gives 10., then 1.10., then 2.1.10., and after the suffix 2.1.10.IN-ADDR.ARPA.
        while (st.hasMoreTokens()) {
            name.insert(0, ".");
            name.insert(0, (st.nextToken()));
        }
		name.append("IN-ADDR.ARPA");

		inAddrName = name.toString();

        return;
		
    }  // finish getInAddrName  (DlgCreateZone method)


/*******************************************************
 *  showComponents   (DlgCreateZone method)            *
*******************************************************/
    public void showComponents(Container c, boolean visible)
	{
        // Runs under the AWT tree lock so the child count and the children do not change during
        // the loop.
        synchronized (c.getTreeLock()) {
            Color			fg;

            // Hidden components also get the background colour as foreground and text fields
            // become read-only, so hidden text does not show and cannot be edited.
            if (visible) {
                fg = Color.black;
            } else {
                fg = getBackground();
            }
            int ncomponents = c.getComponentCount();
            for (int i = 0; i < ncomponents; i++) {
                Component comp = c.getComponent(i);
                if (comp instanceof JTextComponent) {
                    ((JTextComponent)comp).setEditable(visible);
                }
                comp.setVisible(visible);
                comp.setForeground(fg);
            }
            c.setVisible(visible);
        }

		return;
	}  // finish showComponents


/*******************************************************
 *  showHostNamePanel   (DlgCreateZone method)          *
*******************************************************/
	public void showHostNamePanel(boolean show)
	{
		// The typed host name and the chosen server's DNS name are shown the other way round from
		// each other; itemStateChanged always calls both helpers with opposite values.
		showComponents(hostNameP,show);

		return;

	} // ------- finish showHostNamePanel   (DlgCreateZone method)

	
/*******************************************************
 *  showDNSServerDomainNamePanel   (DlgCreateZone method)       *
*******************************************************/
	public void showDNSServerDomainNamePanel(boolean show)
	{
		showComponents(domainNameP,show);

		return;

	} // ------- finish showDNSServerDomainNamePanel 


/*******************************************************
 *  itemStateChanged   (DlgCreateZone method)          *
*******************************************************/
	public void itemStateChanged(ItemEvent ie)
	{
		String			text;

		// Forward zone: the name field and IPv4 master field are shown and both reverse subpanels
		// are hidden.
		if (zoneRB.isSelected()) {
			znL.setText(getDnipString("L3046")); 
			zoneNameTF.setVisible(true);
			zoneMasterIPTF.setVisible(true);

			showInAddrArpaPanel(false);
			showIp6Panel(false);
		} else if (inAddrRB.isSelected()) {
			zoneNameTF.setVisible(false);
			zoneMasterIPTF.setVisible(true);
			znL.setText(getDnipString("LNEW_LABEL5")); 

			showInAddrArpaPanel(true);
			showIp6Panel(false);		
		} else if (ipV6RB.isSelected()) {
			znL.setText(getDnipString("L3046")); 
			zoneNameTF.setVisible(false);
			zoneMasterIPTF.setVisible(false);

			showInAddrArpaPanel(false);
			showIp6Panel(true);		
		}
		// For any kind other than IPv6, the IPv4 master field is shown and the IPv6 one hidden,
		// whatever the branch above did.
		if (!ipV6RB.isSelected()) {
			ipV6AddrTF.setVisible(false);
			zoneMasterIPTF.setVisible(true);
		}

		int selectedCB = dnsServer.getSelectedIndex();
		// A chosen server replaces the typed host name: its first DNS name becomes the zone master
		// shown in domainName, and null or an empty display is used when it has no DNS names.
		if (selectedCB > 0)
		{
			showDNSServerDomainNamePanel(true);
			showHostNamePanel(false);

			String[]	aSrvrName;
			if (servers != null)
			{
				// The combo index is mapped through serverAt, which counts only valid servers, so
				// the index lines up with the entries setUpDNSServerCB added.
				aSrvrName = ((SummaryDNSServer)serverAt(selectedCB)).getSrvrDNSNames();
				if (aSrvrName != null)
				{
					dnsSrvrName = aSrvrName[0];
					domainName.setText(dnsSrvrName);
				}
				else
				{
					dnsSrvrName = null;
					domainName.setText("");
				}
			}
		}
		else
		{
			// With the placeholder chosen there is no server name, so createB_clicked must get the
			// zone master from the typed host name.
			dnsSrvrName = null;
			showDNSServerDomainNamePanel(false);
			showHostNamePanel(true);
       	}

		// -------------------------------------------------------------
		// For a forward or primary zone the master server IP address
		// is not needed, so its field is made uneditable.
		// -------------------------------------------------------------
		
		if (primaryRB.isSelected() || forwardRB.isSelected())
		{
			dnsL.setText(getDnipString("L3066"));
            nsL.setText(getDnipString("L3047"));

			if (ipV6AddrTF.isVisible())
			{
				ipV6AddrTF.setEnabled(false);
				ipV6AddrTF.setEditable(false);
				ipV6AddrTF.setBackground(this.getBackground());
			}
			if (zoneMasterIPTF.isVisible())
			{
				zoneMasterIPTF.setEnabled(false);
				zoneMasterIPTF.setEditable(false);
				zoneMasterIPTF.setBackground(this.getBackground());
			}
		}
		else
		{
			// Secondary zone: the labels change, and an automatic domain that focusGained copied
			// from the zone name is cleared from the combo.
			dnsL.setText(getDnipString("L3067"));
			nsL.setText(getDnipString("L3050"));
            text = zoneNameTF.getText();
			if (text.equals(cb.getEditor().getItem()))
				cb.setSelectedItem("");     // domain name -> ""

			// Master address fields become editable again only while visible; hidden ones keep the
			// state set by showComponents or the branch above.
			if (ipV6AddrTF.isVisible())
			{
				ipV6AddrTF.setEnabled(true);
				ipV6AddrTF.setEditable(true);
			}
			if (zoneMasterIPTF.isVisible())
			{
				zoneMasterIPTF.setEnabled(true);
				zoneMasterIPTF.setEditable(true);
			}
		}

		// Repacks because fields were shown or hidden and label texts changed.
		pack();

		return;

	}  // finish itemStateChanged  (for DlgCreateZone)


/*******************************************************
 *  getDnipString                                      *
 *******************************************************/
    String getDnipString(String varKey)
    {
        String str;

        // Falls back to the key itself when the resource table has no text for it, so callers
        // never get null.
        if ((str = DNIPResources.getDnipString(varKey)) == null) {
            str = varKey;
        }
        return (str);
    }


/********************************************************************/
/*                 createB_clicked  (DlgCreateZone)                      */
/********************************************************************/

	void createB_clicked()
	{
		String domain = null;
		String selectedCtx = null;
		String hostName = null;
		String zoneName = null;

		// Set first so that focus changes caused by the message boxes below do not alter the
		// domain combo.
		createPressed = true;

		selectedCtx = currCtxTF.getText(); 
		if (selectedCtx.length() == 0) {
            ShowErrBox("M0005", null);
			createPressed = false;
            return;
        }

		// The context is stored as the default for the next dialog even if a later check fails.
		DNIPDoc.lastContext = selectedCtx;


		// parse the domain name string,
		//		make sure it is not too long, etc
		if (zoneRB.isSelected()) {            // Normal zone
			domain = makeDomainName();
			if (domain == null)
			{
				createPressed = false;
				return;
            }
			// The domain is given an LDAP cn= prefix here; createZone later turns its dots into
			// underscores.
			domain = "cn=" + domain;
			//verify that names are not too long
			LdapParser lp = new LdapParser(domain);
			String strDomName = lp.GetName();
			// The parsed name is limited to 64 characters and the context plus the prefixed domain
			// to 254, each with its own message box.
			if (strDomName.length() > 64)
			{
				Toolkit.getDefaultToolkit().beep();
				String strTitle = DNIPResources.getDnipString("L3003");
				DNIPMessageBox mBox = new DNIPMessageBox(parentFrame, strTitle + ": EDNS105", "EDNS105");
				mBox.show();
				zoneNameTF.requestFocus();
				createPressed = false;
				return;
			}
			if(selectedCtx.length() + domain.length() > 254)
			{
				Toolkit.getDefaultToolkit().beep();
				String strTitle = DNIPResources.getDnipString("L3003");
				DNIPMessageBox mBox = new DNIPMessageBox(parentFrame, strTitle + ": EDHCP87", "EDHCP87");
				mBox.show();
				zoneNameTF.requestFocus();
				createPressed = false;
				return;
			}
		} else if (inAddrRB.isSelected()) {
            // For a reverse zone the generated name must not be empty; getInAddrName leaves it
            // empty when no octet is typed.
            if (arpaIPTF.getText().trim().equals("")) {
                Object[] args = {DNIPResources.getDnipString("LNEW_LABEL5").replace(':', ' ')};

                ShowErrBox("E0128", args);
				createPressed = false;
                return;
            }
        }

		if (secondaryRB.isSelected())
		{
			// A secondary zone needs a master address: the check fails when the visible IPv4 field
			// has all four octets empty or the visible IPv6 field is empty.
			if (  (zoneMasterIPTF.isVisible() && zoneMasterIPTF.getTextField(0).getText().length() == 0
					&& zoneMasterIPTF.getTextField(1).getText().length() == 0
						&& zoneMasterIPTF.getTextField(2).getText().length() == 0
							&& zoneMasterIPTF.getTextField(3).getText().length() == 0)
			   || (ipV6AddrTF.isVisible() && ipV6AddrTF.getText().length() == 0))
			{
				Object[] args = {zmIPAddrL.getText().replace(':',' ')};

	            ShowErrBox("E0128", args);
				createPressed = false;
		        return;
		    }
		}

		// --------------------------------------
		// Get the domain from the combo box editor
		// and the host name from the text field
		// --------------------------------------
		String s = (String)cb.getEditor().getItem();
		if (s == null) {
			zoneName = "";
		} else {
			zoneName = s.trim();
		}

        hostName = nsHostTF.getText().trim();
        // A name server host is required when no server is chosen, for primary or forward zones,
        // and for a secondary zone only when a domain was given.
        if (   hostName.length() == 0
            && dnsServer.getSelectedIndex() == 0
            && (  forwardRB.isSelected()
               || primaryRB.isSelected()
               || (secondaryRB.isSelected() && zoneName.length() != 0)))
		{
			Object[] args = {nsL.getText().replace(':',' ')};

            ShowErrBox("E0128", args);
			createPressed = false;
            return;
        }

		// ------------------------------------------------------
		// Check and verify the zone master host name
		// (it could be the DNS server name or the
		// host name typed in)
		// ------------------------------------------------------

		String   zoneMaster = null;

		// Zone master is host plus domain, for example ns1 and example.com give ns1.example.com;
		// host alone when no domain; otherwise the chosen server's DNS name, which may be null.
		if (!hostName.equals(""))
		   {
			if (zoneName.equals("")) { // zone master == hostName
				zoneMaster = hostName;
			} else {
				zoneMaster = hostName + "." + zoneName;
			}
		} else { // zone master == dnsServer name
		    zoneMaster = dnsSrvrName;
		}
		// The combined name is checked with the host field's own rules, and any error is shown on
		// that field.
		int errorHost = nsHostTF.checkError(zoneMaster);
		if (errorHost != 0) {
			nsHostTF.showErrorMessage(errorHost);
			createPressed = false;
			return;
		}

		// ------------------------------------------------------
		// Check the master server IP address (for secondary
		// zones), then create the zone and its name server record.
		// ------------------------------------------------------

		boolean  error = false;
		InternetAddress addr = null;

		if (zoneRB.isSelected())
		{
			// Only a secondary zone carries a master IPv4 address; for other types addr stays null
			// and createZone sets no master address.
			if (secondaryRB.isSelected())
			{
	  			int err = zoneMasterIPTF.checkError(zoneMasterIPTF.getText().trim());
            	if (err != 0) {
                	zoneMasterIPTF.showErrorMessage(err);
					createPressed = false;
                	return;
            	}
				addr = new IPv4Address(zoneMasterIPTF.getText().trim(), true);
			}

			error = createRegularZoneSet(selectedCtx, domain, hostName, zoneName, zoneMaster, addr);
		}
		else if (inAddrRB.isSelected())
		{
			if (secondaryRB.isSelected())
			{
	  			int err = zoneMasterIPTF.checkError(zoneMasterIPTF.getText().trim());
            	if (err != 0) {
                	zoneMasterIPTF.showErrorMessage(err);
					createPressed = false;
                	return;
            	}
				addr = new IPv4Address(zoneMasterIPTF.getText().trim(), true);
			}

			String IP = inAddrArpaTF.getIPtext();
			int err = 0;
            // The octets are checked against the reverse-zone rules before the name is compared
            // with existing zones.
            if ((err = inAddrArpaTF.checkErrorforreversezone(IP)) != 0)
			{
                inAddrArpaTF.showErrorMessage(err);
				createPressed = false;
                return;
			}

			// The generated name is turned into display form so it matches how zones are listed;
			// an existing zone with that name stops creation.
			String inDisplayName = 
				SummaryObject.InAddrArpaZoneNameToDisplayName(inAddrName);
			if (DNSSummaryLinkListEntry.findZoneListHeadByDisplayName(inDisplayName) 
					!= null)
			{
				DNIPMessageBox msg = 
					new DNIPMessageBox (parentFrame, getDnipString("L3030") + ": EDNS108", "EDNS108");
				msg.show();
				createPressed = false;
				return;
			}

			error = createArpaZoneSet(selectedCtx, hostName, zoneName, zoneMaster, addr);
		}
		else if (ipV6RB.isSelected())
		{
			if (secondaryRB.isSelected())
			{
	  			int err = ipV6AddrTF.checkError(ipV6AddrTF.getText().trim());
            	if (err != 0) {
                	ipV6AddrTF.showErrorMessage(err);
					createPressed = false;
                	return;
            	}
				addr = new IPv6Address(ipV6AddrTF.getText().trim(), true);
			}

			// The IPv6 zone name is fixed, so only the master data and the context are passed on.
			error = createIPv6ZoneSet(selectedCtx, hostName, zoneName, zoneMaster, addr);
		}

		// Each create method returns true on failure; the dialog closes only on success, and on
		// failure it stays open with its fields for another try.
		if (error == false) {
			killHelpWindow();
			dispose();
		} else {
			createPressed = false;
		}
		return;

	}  // finish createB_clicked  (DlgCreateZone)



	/*********************************************************************/
	/*                      findZone (DlgCreateZone)                     */
	/*********************************************************************/
	String findZone(String domainName) {

		// Returns the DN of the first valid zone whose display name matches without regard to
		// case, or null when there is no zone list or no match.
		SummaryObject[] zarray = DNSSummaryLinkListEntry.getZoneSummaryArray();

		if (zarray == null) {
            return null;
        }
		for (int c = 0; c < zarray.length; c++) {
			if (zarray[c].getValidFlag()&&
                (domainName.equalsIgnoreCase(zarray[c].getDisplayName()))) {
                return zarray[c].getDN();
            }
		}
		return null;

	} // finish findZone (DlgCreateZone)


	/*********************************************************************/
	/*                 createRegularZoneSet  (DlgCreateZone)                 */
	/*********************************************************************/
	boolean createRegularZoneSet(String selectedCtx, String domain, String hostName, String zoneName, String zoneMaster, InternetAddress ipAddr)
	{
		Zone zone = null;
		RRSet rrSet1 = null;
		RRSet rrSet2 = null;
		ResourceRecord rr1 = null;
		ResourceRecord rr2 = null;

		try {
			// Type 0 marks a regular zone; createZone uses it to decide on the cn= prefix and the
			// mailbox name.
			zone = createZone(domain, selectedCtx, 0, ipAddr, zoneMaster);

			// A secondary zone gets no name server record; the other types get an NS record under
			// the zone's @ RRSet naming zoneMaster.
			if ((zoneMaster != null)&&(!secondaryRB.isSelected())) {
				rrSet1 = UIRRData.createRRSet("cn=@",
											  domain, zone.getDN());
				rr1 = UIRRData.createRR(new RRDataNS(zoneMaster),
										rrSet1.getDN(),
										true);

				Object[] args = {zone.getDisplayName()};
				// Forward zones confirm with a different message key than primary zones.
				if (!forwardRB.isSelected())
				{
					DNIPMessageBox msg = new DNIPMessageBox(parentFrame, getDnipString("L3011"), "MDNS146", args);
					msg.show();
				}
				else
				{
					DNIPMessageBox msg = new DNIPMessageBox(parentFrame, getDnipString("L3011"), "MDNS156", args);
					msg.show();
				}
			}

		} catch(DNIPDBAccessException e) {
			// On a directory failure each object is deleted in reverse order of creation;
			// deleteObject skips nulls, so objects never created are ignored.
			System.out.println(e);
            new DNIPDBAccessError(parentFrame, getDnipString("EDNS100"), e);
			deleteObject(rr2);
			deleteObject(rrSet2);
			deleteObject(rr1);
			deleteObject(rrSet1);
			deleteObject(zone);

			return true;
		}

		try{
			// The zone already exists in the directory at this point, so a failure to update the
			// tree view is ignored and the method still reports success.
			UpdateTree.addNewZoneToList(zone, getOpt());
		} catch(Exception exc) {
		}
		return false;				// no error

	} // finish createRegularZoneSet  (DlgCreateZone)


	/*********************************************************************/
	/*                 createArpaZoneSet  (DlgCreateZone)                    */
	/*********************************************************************/
	boolean createArpaZoneSet(String selectedCtx, String hostName, String zoneName, String zoneMaster, InternetAddress ipAddr)
	{
		Zone zone = null;
		RRSet rrSet1 = null;
		RRSet rrSet2 = null;
		ResourceRecord rr1 = null;
		ResourceRecord rr2 = null;
		ResourceRecord rrA = null;
		// The zone name is the text shown in arpaIPTF, which getInAddrName filled from the octet
		// fields.
		String arpaZone = arpaIPTF.getText();

		try {
			// Type 4 marks an IN-ADDR.ARPA zone; createZone adds a CN= prefix for it and builds
			// the mailbox from the raw name.
			zone = createZone(arpaZone, selectedCtx, 4, ipAddr, zoneMaster);

			if (zoneMaster != null && !secondaryRB.isSelected()) {
				rrSet1 = UIRRData.createRRSet("CN=@",
											  arpaZone, zone.getDN());
				rr1 = UIRRData.createRR(new RRDataNS(zoneMaster),
										rrSet1.getDN(),
										true);

				Object[] args = {arpaZone};
				if (!forwardRB.isSelected())
				{
					DNIPMessageBox msg = new DNIPMessageBox(parentFrame, getDnipString("L3011"), "MDNS146", args);
					msg.show();
				}
				else
				{
					DNIPMessageBox msg = new DNIPMessageBox(parentFrame, getDnipString("L3011"), "MDNS156", args);
					msg.show();
				}
			}
		} catch(DNIPDBAccessException e) {
			// Same rollback as the regular zone: created objects are deleted in reverse order and
			// true reports the failure.
			new DNIPDBAccessError(parentFrame, getDnipString("EDNS100"), e);
			deleteObject(rr2);
			deleteObject(rrSet2);
			deleteObject(rr1);
			deleteObject(rrSet1);
			deleteObject(zone);

			return true;
		}

		try{
			UpdateTree.addNewZoneToList(zone, getOpt());
		} catch(Exception exc) {
		}
		return false;

	} // finish createArpaZoneSet  (DlgCreateZone)

	/*********************************************************************/
	/*                 createIPv6ZoneSet  (DlgCreateZone)                    */
	/*********************************************************************/
	boolean createIPv6ZoneSet(String selectedCtx, String hostName, String zoneName, String zoneMaster,
               InternetAddress ipAddr)
	{
		Zone zone = null;
		RRSet rrSet1 = null;
		RRSet rrSet2 = null;
		ResourceRecord rr1 = null;
		ResourceRecord rr2 = null;
		ResourceRecord rrAAAA = null;
		// The IPv6 reverse zone always has this fixed name, which is why the dialog disables the
		// option once such a zone exists.
		String ipV6domain = "IP6.INT";

		try {
			// Type 6 marks the IP6.INT zone; createZone gives it a CN= prefix like a reverse zone.
			zone = createZone(ipV6domain, selectedCtx, 6, ipAddr, zoneMaster);

			if (zoneMaster != null && !secondaryRB.isSelected()) {
				rrSet1 = UIRRData.createRRSet("CN=@",
											  ipV6domain, zone.getDN());
				rr1 = UIRRData.createRR(new RRDataNS(zoneMaster),
										rrSet1.getDN(),
										true);
			}

		} catch(DNIPDBAccessException e) {
			new DNIPDBAccessError(parentFrame, getDnipString("EDNS100"), e);
			deleteObject(rr2);
			deleteObject(rrSet2);
			deleteObject(rr1);
			deleteObject(rrSet1);
			deleteObject(zone);

			return true;
		}

		// Unlike the other two create methods, this one also adds the @ RRSet and its NS record to
		// the tree; any failure here is ignored because the directory objects already exist.
		try{
			UpdateTree.addNewZoneToList(zone, getOpt());
			UpdateTree.addNewRRSetToList(rrSet1, false);
			UpdateTree.addNewRRToList(rr1, false);
			if(rrSet2 != null)
				UpdateTree.addNewRRSetToList(rrSet2, false);
			if(rr2 != null)
				UpdateTree.addNewRRToList(rr2, false);
			if(rrAAAA != null)
				UpdateTree.addNewRRToList(rrAAAA, false);
		} catch(Exception exc) {
		}
		return false;

	} // finish createIPv6ZoneSet  (DlgCreateZone)



/*********************************************************************/
/*						createZone - DlgCreateZone                   */
/*********************************************************************/
	Zone createZone(String in, String selectedCtx, int zoneType, InternetAddress masterServIpAddr, String zoneMaster) throws DNIPDBAccessException {
		// Turns the name into a cn value by first changing underscores to # and then dots to
		// underscores; for example cn=example.com becomes cn=example_com and 2.1.10.IN-ADDR.ARPA
		// becomes 2_1_10_IN-ADDR_ARPA.
		String zoneName = in.replace('_', '#').replace('.', '_');
 		Zone zone = new Zone();

        //  If the zone is a domain (i.e. not an IN-ADDR.ARPA zone)
        //  and its cn value starts with '#', escape that '#'.

        if (zoneType != 4        // Proper domain name
                && (zoneName.startsWith("cn=#") || zoneName.startsWith("CN=#"))) {
			// The replacement puts a backslash before the first #, so a domain given as cn=_x,
			// which became cn=#x above, is stored as cn=\#x.
			zoneName = zoneName.replaceFirst("#", "\\\\#");

        }

		// A reverse zone name (IN-ADDR.ARPA or IP6.INT) is passed in without a "cn=" prefix, so it
		// is added here. Other zone types keep the name as given.
		if (zoneType == 4 || zoneType == 6)        // in-addr.arpa or ip6.int zone
		{
			zone.setCN("CN=" + zoneName);
		} else {

			zone.setCN(zoneName);
		}
		// SOA timers in seconds: refresh 10800 (3 hours), retry 3600 (1 hour), expire 604800 (7
		// days), minimum 86400 (1 day).
		zone.setSOASerial(new SOASerialNumber());
        zone.setSOARefresh(new Integer(10800));
        zone.setSOARetry(new Integer(3600));
        zone.setSOAExpire(new Integer(604800));
        zone.setSOAMin(new Integer(86400));

		zone.setSecondary(new Boolean(secondaryRB.isSelected()));
		// Forward zones are marked with category 3; primary and secondary zones leave the category
		// unset.
		if ( forwardRB.isSelected() ) 
			zone.setZoneCategory(new Integer(3));
		zone.setDomainName(in);
		// The mailbox is root. followed by the parsed name for regular and IP6.INT zones, and by
		// the raw reverse name for IN-ADDR.ARPA zones.
		if (zoneType != 4) {
			LdapParser lp = new LdapParser(in);
			zone.setMailBox("root."+lp.GetName());
		} else {
			zone.setMailBox("root."+in);
		}
		// With no zone master given, it falls back to ns. followed by the name passed in.
		if (zoneMaster == null || zoneMaster.length() == 0)
		{
			zoneMaster = "ns." + in;
		}
		zone.setZoneMaster(zoneMaster);
		zone.setInAddrArpa(new Integer(zoneType));
		if ( masterServIpAddr != null) {
			zone.setMasterServIpAddr(masterServIpAddr);
		}
		// Index 0 is the placeholder entry, and serverAt maps the other indexes back to
		// servers.
		int selectedCB = dnsServer.getSelectedIndex();
		// When a server is chosen it becomes both the designated server and the only entry in the
		// zone's server list.
		if (selectedCB != 0)
		{
			String[]	s = new String[1];
			s[0] = serverAt(selectedCB).getDN();
			zone.setDesignatedServer(s[0]);
			zone.setServers(s);
		}

		// Writes the zone to the directory under the chosen context; a failure comes back to the
		// caller as DNIPDBAccessException, which triggers the rollback there.
		zone.create(DNIPDoc.context, selectedCtx, DNIPDoc.locator.getDN());
		return zone;

	} // finish createZone (DlgCreateZone)


	/*********************************************************************/
	/*						ctxB_clicked - DlgCreateZone                    */
	/*********************************************************************/
	void ctxB_clicked() {
		// Container classes the browser may descend into, followed by the classes it offers for
		// selection.
		String[] dnsContainers =
		{"Country", "Locality", "Organization", "organizationalUnit", "domain", "container"};
		String[] dnsObjects = {"Organization", "organizationalUnit", "domain",
							   "Country", "Locality"};
		DlgBrowseDS ctxBrowser = new DlgBrowseDS(parentFrame,
												 DNIPDoc.context,
												 currCtxTF.getText(),
												 dnsContainers,
												 dnsObjects,
												 null);

		// The selection is read after show returns, then the browser is disposed and this dialog
		// is packed and shown again.
		ctxBrowser.show();
		String selected = ctxBrowser.getSelected();
		ctxBrowser.dispose();
		pack();
		show();

		// A cancelled browse leaves the context field and the stored last context as they were.
		if (selected != null) {
			DNIPDoc.lastContext = selected;
			currCtxTF.setText(selected);
            }
		currCtxTF.grabFocus();
		return;
	} // finish ctxB_clicked  (DlgCreateZone)


/*******************************************************
 *  cancelB_clicked  (DlgCreateZone method)            *
*******************************************************/
	void cancelB_clicked()
	{
		// The help window is closed before the dialog goes away, as on a successful create.
		killHelpWindow();
		dispose();

		return;

	} // finish cancelB_clicked  (DlgCreateZone method)


    /*====================================================***
    ***=          METHOD: show  (DlgCreateZone)           =***
    ***====================================================*/
    public void show()
	{

        super.show();

		return;

    } // finish show (DlgCreateZone)


	/*********************************************************************/
	/*                   makeDomainName (DlgCreateZone)                    */
	/*********************************************************************/
    String makeDomainName() {
		// Returns the trimmed zone name, or null after showing a message when it is empty, fails
		// the field's checks or matches an existing zone.
		String domainName = zoneNameTF.getText().trim();
        if (domainName.length() == 0) {
			Object[] args = {znL.getText().replace(':',' ')};
            ShowErrBox("E0128", args);
            return null;
        }

		int err = 0;
		err = zoneNameTF.checkError(domainName);
        if (err != 0) {
                zoneNameTF.showErrorMessage(err);
                return null;
        }

		// A duplicate name selects the field's text so the user can retype it at once.
		if (DNSSummaryLinkListEntry.findZoneListHeadByDisplayName(domainName) != null)
		{
			DNIPMessageBox msg = new DNIPMessageBox (parentFrame, getDnipString("L3030") + ": EDNS108", "EDNS108");
			msg.show();
			zoneNameTF.requestFocus();
			zoneNameTF.selectAll();
			return null;
		}

        return(domainName);

	} // finish makeDomainName   (DlgCreateZone)


	/*********************************************************************/
    /*                         getOpt (DlgCreateZone)                      */
	/*********************************************************************/
	public boolean getOpt()
	{
		return propCB.isSelected();

	} // finish getOpt (DlgCreateZone)


/***********************************************
 *  ShowErrBox  (DlgCreateZone method)         *
***********************************************/

	public void ShowErrBox(String alternateMsg, Object[] obj)
	{
        // All error boxes here share the same title, with the message key and its arguments passed
        // on.
        DNIPMessageBox msg = new DNIPMessageBox(parentFrame, getDnipString("L3030"), alternateMsg, obj);
		msg.show();

		return;

    } // finish ShowErrBox (DlgCreateZone)


/*******************************************************
 *  deleteObject  (DlgCreateZone method)               *
 *******************************************************/
	void deleteObject(DNIPObject obj)
	{
		// Accepts null so the rollback code can pass every variable whether or not that object was
		// created.
		if (obj == null) {
            return;
        }
		// Any failure in a rollback delete is ignored so the remaining deletes still run.
		try {
			obj.delete(DNIPDoc.context);
		} catch(Exception e) {
        }
		return;

	} // finish deleteObject  (DlgCreateZone method)

	/**
	 * Maps a choice index back to a server by counting only valid servers, as setUpDNSServerCB did
	 * when adding them; with flags true, false, true, index 2 skips the invalid entry and returns
	 * servers[2]. Returns null when no server matches.
	 */
	private SummaryObject serverAt(int index)
	{
		int n = 0;
		for (int i = 0; i < servers.length; i++) {
			// The valid flag is tested first, so n only counts valid servers.
			if (servers[i].getValidFlag() && ++n == index) {
				return servers[i];
			}
		}
		return null;
	}


/********************************************************************/
/*                class TextEventHandler  (DlgCreateZone)                */
/********************************************************************/
    class TextEventHandler implements DocumentListener {

		/**
		 * Fires only for attribute changes in a plain text document, which do not change the
		 * octets, so it does nothing.
		 */
		public void changedUpdate(DocumentEvent e)
		{
			return;
		}
	/**
	 * Inserting or removing text in any octet rebuilds inAddrName and shows it in the read-only
	 * field.
	 */
	public void insertUpdate(DocumentEvent e) {
			getInAddrName();
			arpaIPTF.setText(inAddrName);
		}
	public void removeUpdate(DocumentEvent e) {
			getInAddrName();
			arpaIPTF.setText(inAddrName);
    }

	} // finish TextEventHandler  (DlgCreateZone)


}  // finish the DlgCreateZone class
