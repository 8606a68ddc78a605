/*
 * Drives the console's DNS dialogs, record cards and views straight from test code against the
 * directory ConsoleTest starts, then reads the resulting objects back through the dbaccess classes
 * to check them. One console is started for the whole class, so tests share its state: the
 * locator's key list, the DNS tree's children and the zones created by earlier tests all carry
 * over. Helpers create keys, reverse zones and create-record dialogs, and onlyRecord reads a
 * record set back and insists it holds exactly one record. Tree selection, deletion and saving run
 * through SwingUtilities.invokeAndWait, so they happen on the event thread and finish before the
 * assertions.
 */
package com.novell.dnip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DNSKey;
import com.novell.dnip.dbaccess.DNSServer;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataLOC;
import com.novell.dnip.dbaccess.RRDataSRV;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SummaryResourceRecord;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DNS dialogs of the console, run through their own code against the directory stand-in. The
 * console is started as ConsoleTest starts it; Swing needs a display (Xvfb in CI).
 */
public class DnsObjectDialogsTest
{
    /**
     * Forward zone that the records below are created in. No test here creates it, so it must
     * already exist when the console starts.
     */
    static final String ZONE_DN = "cn=example_com,o=novell";

    /**
     * Runs once before all tests, so every test works in the same console and sees what earlier
     * tests left.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        ConsoleTest.startConsole();
    }

    @AfterClass
    public static void stop()
    {
        // Runs once after the last test of the class.
        ConsoleTest.stop();
    }

    /**
     * Reads the summary list under a record set DN through the console's shared context and fails
     * unless it has exactly one entry. A create that made nothing or a duplicate is caught either
     * way; the single entry is returned cast to its summary type.
     */
    static SummaryResourceRecord onlyRecord(String rrSetDN) throws Exception
    {
        Vector v = ResourceRecord.getSummaryObjectList(DNIPDoc.context, rrSetDN);
        assertEquals(1, v.size());
        return (SummaryResourceRecord) v.elementAt(0);
    }

    /** The IPv6 reverse zone: the dialog creates IP6.INT with its NS record at the apex. */
    @Test
    public void createIPv6Zone() throws Exception
    {
        // The dialog is used without being shown. Only its fields are filled before Create is
        // pressed.
        DlgCreateZone dlg = new DlgCreateZone(DNIPDoc.mainFrame);
        dlg.currCtxTF.setText("o=novell");
        dlg.ipV6RB.setSelected(true);
        dlg.nsHostTF.setText("ns1");
        // The name typed into the combo is the domain the NS host is qualified with, so ns1 is
        // expected back as ns1.example.com, while the zone itself is IP6.INT.
        dlg.cb.getEditor().setItem("example.com");
        dlg.createB_clicked();

        Zone zone = new Zone();
        // The zone's DN takes the dots of IP6.INT as underscores, the same mapping that turns
        // example.com into example_com.
        zone.read(DNIPDoc.context, "CN=IP6_INT,o=novell");
        assertEquals(DBConstant.ZONE_IPv6, zone.getInAddrArpa().intValue());
        SummaryResourceRecord ns = onlyRecord("CN=@,CN=IP6_INT,o=novell");
        assertEquals(ResourceRecord.RR_NS, ns.getType().intValue());
        assertEquals("ns1.example.com", ns.getDisplayName());
    }

    /** An A6 record with prefix length 0 carries the whole address and no prefix name. */
    @Test
    public void createA6RecordWithPrefixZero() throws Exception
    {
        // The card has no owner dialog and an empty name. getRRData must return non-null data for
        // a prefix length of 0 with the full address.
        UIRRDataA6 card = new UIRRDataA6(null, new ViewPanel(), "", null);
        card.prefixLengthTF.setText("0");
        card.addressTF.setText("2001:db8::5");
        RRData data = card.getRRData();
        assertNotNull(data);
        // The record set is made directly under the forward zone, so the record's type is checked
        // by reading back the one record in that set.
        RRSet set = UIRRData.createRRSet("cn=a6", "a6.example.com", ZONE_DN);
        UIRRData.createRR(data, set.getDN(), false);
        assertEquals(ResourceRecord.RR_A6, onlyRecord(set.getDN()).getType().intValue());
    }

    /** The SRV view takes service and protocol from the record set name "\#LDAP_#TCP_host". */
    @Test
    public void viewSrvRecord() throws Exception
    {
        // The Java string "\\#" is a single escaped \# in the DN. The view must get _LDAP and _TCP
        // from the underscored parts of this set name, and the port 389 from the record data.
        RRSet set = UIRRData.createRRSet("CN=\\#LDAP_#TCP_srv", "_LDAP._TCP.srv.example.com", ZONE_DN);
        ResourceRecord rr = UIRRData.createRR(new RRDataSRV(0, 5, 389, "ldap.example.com"), set.getDN(), false);
        UIRRDataSRV view = new UIRRDataSRV(null, new ViewPanel(), set.getDN(), null, rr);
        assertEquals("_LDAP", view.serviceC.getSelectedItem());
        assertEquals("_TCP", view.protocolC.getSelectedItem());
        assertEquals("389", view.portTF.getText());
    }

    /** Creates a DNS key in o=novell through its dialog. */
    static void createDnsKey(String name)
    {
        // Fills name, context and secret and presses Create without showing the dialog. The dot in
        // the name becomes an underscore in the DN, so tsig.example becomes cn=tsig_example.
        DlgCreateDNSKey dlg = new DlgCreateDNSKey(DNIPDoc.mainFrame);
        dlg.editName.setText(name);
        dlg.editContext.setText("o=novell");
        dlg.secretkey.setText("c2VjcmV0");
        dlg.createButton_Clicked();
    }

    /** A DNS key: created by its dialog, changed in its view, deleted from the tree. */
    @Test
    public void createChangeDeleteDnsKey() throws Exception
    {
        createDnsKey("tsig.example");
        String dn = "cn=tsig_example,o=novell";
        // The locator must list this one key and no other, so no earlier test may leave a key
        // behind.
        assertEquals("[" + dn + "]", Arrays.toString(keysOfLocator()));

        final DNIPDoc doc = DNIPDoc.tabDoc[DNIPDoc.DNS];
        NodeObject node = null;
        // Looks for the key's node among the DNS root's children by DN, ignoring case. If none
        // matches, keyNode stays null.
        for (int i = 0; i < ConsoleTest.dnsRoot().getChildCount(); i++)
            if (((NodeObject)ConsoleTest.dnsRoot().getChildAt(i)).getDN().equalsIgnoreCase(dn))
                node = (NodeObject)ConsoleTest.dnsRoot().getChildAt(i);
        final NodeObject keyNode = node;
        // The DNS tab and its current node are pointed at the key before the view is built, as a
        // selection in the console would leave them.
        DNIPDoc.currentTab = doc;
        doc.curNode = keyNode;
        ViewDNSKey view = new ViewDNSKey(dn, DNIPDoc.mainFrame);
        assertEquals("c2VjcmV0", view.secretText.getText());
        view.secretText.setText("bmV3c2VjcmV0");
        // updateObject must return 0. The fresh read then checks the new secret and that the key's
        // algorithm is HMAC-MD5.
        assertEquals(0, view.updateObject());
        DNSKey key = new DNSKey();
        key.read(DNIPDoc.context, dn);
        assertEquals("bmV3c2VjcmV0", key.getSecretKey());
        assertEquals("HMAC-MD5", key.getKeyAlgo());

        // Deletes on the event thread and waits. Afterwards the locator lists no key and the tree
        // has no child named tsig.example.
        SwingUtilities.invokeAndWait(() -> doc.treeContainer.deleteNode(keyNode));
        assertNull(keysOfLocator());
        assertFalse(ConsoleTest.children(ConsoleTest.dnsRoot()).contains("tsig.example"));
    }

    /**
     * Reads a new Locator object from the directory, borrowing only the DN of DNIPDoc.locator. A
     * null and an empty key list both give null, so a removed last key is checked with assertNull.
     */
    static String[] keysOfLocator() throws Exception
    {
        Locator loc = new Locator();
        loc.read(DNIPDoc.context, DNIPDoc.locator.getDN());
        String[] keys = loc.getDNSKeysList();
        return keys == null || keys.length == 0 ? null : keys;
    }

    /** Move DNS server: the server object follows the new host, which takes over its reference. */
    @Test
    public void moveDnsServer() throws Exception
    {
        // Adds host SERVER3 with the NCP server class and a DNS server version so the move has a
        // target. The DNS server object is then expected to be renamed after its host, DNS_SERVER2
        // becoming DNS_SERVER3.
        ConsoleTest.server.add("dn: cn=SERVER3,o=novell", "objectClass: top", "objectClass: ncpServer",
                "objectClass: dnipDNSDHCPServerVersion", "cn: SERVER3",
                "dnipDNSServerVersion: Novell DNS Server 6.0.0");
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
        DlgMoveDNSServer dlg = new DlgMoveDNSServer(DNIPDoc.mainFrame, "cn=DNS_SERVER2,o=novell");
        dlg.currCtxTF.setText("cn=SERVER3,o=novell");
        // Arranges for the message box the move shows to be closed.
        ConsoleTest.closeMessageBoxWhenShown();
        dlg.moveB_clicked();

        DNSServer moved = new DNSServer();
        moved.read(DNIPDoc.context, "cn=DNS_SERVER3,o=novell");
        // Compared in lower case, so the test does not depend on the case the DN is stored in.
        assertEquals("cn=server3,o=novell", moved.getServer().toLowerCase());
        assertEquals("cn=dns_server3,o=novell",
                ConsoleTest.server.getEntry("cn=SERVER3,o=novell").getAttributeValue("dNIPDNSServerReference").toLowerCase());
        // The old host must lose its reference, so the reference is moved rather than copied.
        assertFalse(ConsoleTest.server.getEntry("cn=SERVER2,o=novell").hasAttribute("dNIPDNSServerReference"));
    }

    /** A second save of the zone view keeps the serial the first save raised. */
    @Test
    public void zoneSavedTwiceKeepsRaisedSerial() throws Exception
    {
        final DNIPDoc doc = DNIPDoc.tabDoc[DNIPDoc.DNS];
        // Takes the first child of the DNS root as the zone, so the test depends on the tree's
        // order. Selecting it puts its ViewZone in the detail panel.
        final NodeObject zoneNode = (NodeObject)ConsoleTest.dnsRoot().getChildAt(0);
        SwingUtilities.invokeAndWait(() -> doc.treeContainer.tree.setSelectionPath(zoneNode.getTreePath()));
        final ViewZone view = (ViewZone)doc.detailPanel.getViewport().getView();
        // The view fills its fields after the selection. This waits up to 100 × 100 ms, ten
        // seconds in all, for the serial field to get text.
        for (int i = 0; i < 100 && view.serNum.getText().length() == 0; i++)
            Thread.sleep(100);
        final long loaded = view.serNum.getLongValue();
        // Each pass sets refresh to a new value, 201 then 202, and marks the document modified;
        // save(false) must return 0 both times.
        for (int save = 1; save <= 2; save++) {
            final int refresh = 200 + save;
            SwingUtilities.invokeAndWait(() -> {
                view.refresh.setText(String.valueOf(refresh));
                DNIPDoc.setIsModified(true);
                assertEquals(0, doc.detailScrollablePanel.save(false));
            });
        }
        Zone zone = new Zone();
        zone.read(DNIPDoc.context, zoneNode.getDN());
        // After both saves the stored serial must be 20 above the loaded one, for example 100
        // loaded gives 120.
        assertEquals(loaded + 20, zone.getSOASerial().getLongSOASerial());
    }

    /** A DNS key selected right after the root is deleted by the toolbar's Delete. */
    @Test
    public void deleteDnsKeySelectedAfterRoot() throws Exception
    {
        createDnsKey("del.example");
        final DNIPDoc doc = DNIPDoc.tabDoc[DNIPDoc.DNS];
        final NodeObject root = ConsoleTest.dnsRoot();
        // indexOf finds the key's position among the root's children by display name.
        final NodeObject keyNode = (NodeObject)root.getChildAt(ConsoleTest.children(root).indexOf("del.example"));
        // Selects the root and then the key in one event-thread task, the order the test is about.
        SwingUtilities.invokeAndWait(() -> {
            doc.treeContainer.tree.setSelectionPath(root.getTreePath());
            doc.treeContainer.tree.setSelectionPath(keyNode.getTreePath());
        });
        // When the confirmation NMsgBox appears, sends it an action from the first component of
        // the panel in its south border area.
        ConsoleTest.whenShown(NMsgBox.class, box -> {
            Container buttons = (Container)((BorderLayout)box.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
            box.actionPerformed(new ActionEvent(buttons.getComponent(0), 0, "")); // Yes, the first button
        });
        SwingUtilities.invokeAndWait(() -> doc.toolBar.bDelete.doClick());
        // Both the locator and the tree must no longer hold the key.
        assertNull(keysOfLocator());
        assertFalse(ConsoleTest.children(root).contains("del.example"));
    }

    /** Creates the reverse zone of a /24 network ("192.0.2") through its dialog; returns its node. */
    static NodeObject createReverseZone(String net) throws Exception
    {
        // Splits the net at its dots and fills the first three in-addr.arpa fields. The DN is then
        // built from the octets in reverse, so 192.0.2 gives CN=2_0_192_IN-ADDR_ARPA,o=novell. The
        // result is null if the tree has no such zone.
        DlgCreateZone dlg = new DlgCreateZone(DNIPDoc.mainFrame);
        dlg.currCtxTF.setText("o=novell");
        dlg.inAddrRB.setSelected(true);
        String[] octets = net.split("\\.");
        for (int i = 0; i < 3; i++)
            dlg.inAddrArpaTF.getTextField(i).setText(octets[i]);
        dlg.nsHostTF.setText("ns1");
        dlg.cb.getEditor().setItem("example.com");
        ConsoleTest.closeMessageBoxWhenShown();
        dlg.createB_clicked();
        return zoneNode("CN=" + octets[2] + "_" + octets[1] + "_" + octets[0] + "_IN-ADDR_ARPA,o=novell");
    }

    /**
     * Linear search of the DNS root's children by DN, ignoring case. Returns null when there is no
     * match.
     */
    static NodeObject zoneNode(String dn)
    {
        for (int i = 0; i < ConsoleTest.dnsRoot().getChildCount(); i++)
            if (((NodeObject)ConsoleTest.dnsRoot().getChildAt(i)).getDN().equalsIgnoreCase(dn))
                return (NodeObject)ConsoleTest.dnsRoot().getChildAt(i);
        return null;
    }

    /** Opens the create record dialog on a zone node, as the toolbar's Create does. */
    static DlgCreateResourceRecord createRecordDialog(NodeObject zone)
    {
        // The dialog is built after the DNS tab and its current node point at the zone, as the
        // toolbar's Create would leave them.
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
        DNIPDoc.tabDoc[DNIPDoc.DNS].curNode = zone;
        return new DlgCreateResourceRecord(DNIPDoc.mainFrame);
    }

    /** An A record whose Create was refused once still gets its PTR pointing to host.zone. */
    @Test
    public void aRecordPtrAfterRefusedCreate() throws Exception
    {
        createReverseZone("192.0.2");
        DlgCreateResourceRecord dlg = createRecordDialog(zoneNode(ZONE_DN));
        dlg.nsHostTF.setText("www");
        String[] octets = { "192", "0", "2" };
        // Only three of the four address fields are filled, so the first Create is refused. The
        // same dialog is then reused with the fourth field set to 80.
        for (int i = 0; i < 3; i++)
            ((UIRRDataA)dlg.currentUIRRData).ipV4TF.getTextField(i).setText(octets[i]);
        ConsoleTest.closeMessageBoxWhenShown();
        dlg.createB_clicked(); // refused: the last octet is missing
        ((UIRRDataA)dlg.currentUIRRData).ipV4TF.getTextField(3).setText("80");
        ConsoleTest.closeMessageBoxWhenShown();
        dlg.createB_clicked();
        assertEquals("www.example.com", onlyRecord("CN=80,CN=2_0_192_IN-ADDR_ARPA,o=novell").getDisplayName());
    }

    /** A reverse zone read from the directory offers PTR first in the create record dialog. */
    @Test
    public void reverseZoneAfterRefreshOffersPtr() throws Exception
    {
        createReverseZone("203.0.113");
        // Rebuilds the tree from the directory, so the zone node used below is one read back
        // rather than the node the dialog created.
        SwingUtilities.invokeAndWait(() -> DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.refreshAll());
        DlgCreateResourceRecord dlg = createRecordDialog(zoneNode("CN=113_0_203_IN-ADDR_ARPA,o=novell"));
        // The card the dialog starts on must be PTR.
        assertEquals("PTR", dlg.selectedCard);
    }

    /** A PTR in a reverse zone made in this session also creates the A record (C44). */
    @Test
    public void ptrInNewReverseZoneCreatesARecord() throws Exception
    {
        // Owner 10 in zone 198.51.100 is the address 198.51.100.10. The PTR's host and domain name
        // the A record mail in example.com, which must hold that address.
        DlgCreateResourceRecord dlg = createRecordDialog(createReverseZone("198.51.100"));
        dlg.nsHostTF.setText("10");
        ((UIRRDataPTR)dlg.currentUIRRData).hostTF.setText("mail");
        ((UIRRDataPTR)dlg.currentUIRRData).domainTF.setText("example.com");
        ConsoleTest.closeMessageBoxWhenShown();
        dlg.createB_clicked();
        assertEquals("198.51.100.10", onlyRecord("cn=mail," + ZONE_DN).getDisplayName());
    }

    /** An MX with an empty owner name is created at the zone apex. */
    @Test
    public void mxAtApexWithEmptyOwner() throws Exception
    {
        DlgCreateResourceRecord dlg = createRecordDialog(zoneNode(ZONE_DN));
        // MX is picked from the other types. With the owner field left empty, the record must land
        // in the zone's @ set.
        dlg.othersRadio.setSelected(true);
        dlg.rrTypeC.setSelectedItem("MX");
        ((UIRRDataMX)dlg.currentUIRRData).preferenceTF.setText("10");
        ((UIRRDataMX)dlg.currentUIRRData).exchangeTF.setText("mail.example.com");
        ConsoleTest.closeMessageBoxWhenShown();
        dlg.createB_clicked();
        assertEquals(ResourceRecord.RR_MX, onlyRecord("cn=@," + ZONE_DN).getType().intValue());
    }

    /** A LOC with the minutes, size and horizontal precision cleared keeps each value in place. */
    @Test
    public void locWithClearedMinutesAndSize() throws Exception
    {
        // Cleared minutes must come back as 0 while the seconds keep their own values. A cleared
        // horizontal precision must come back as 10000; the cleared size is not checked.
        UIRRDataLOC card = new UIRRDataLOC(null, new ViewPanel(), "", null);
        card.d1TF.setText("52");
        card.m1TF.setText("");
        card.s1TF.setText("30");
        card.d2TF.setText("13");
        card.m2TF.setText("");
        card.s2TF.setText("20");
        card.altitudeTF.setText("10");
        card.sizeTF.setText("");
        card.hpTF.setText("");
        card.vpTF.setText("5");
        RRDataLOC loc = (RRDataLOC)card.getRRData();
        assertEquals(0, loc.getM1());
        assertEquals(30f, loc.getS1(), 0f);
        assertEquals(0, loc.getM2());
        assertEquals(20f, loc.getS2(), 0f);
        assertEquals("10000", loc.getHp());
        assertEquals("5", loc.getVp());
    }

    /** The PTR of a name holding "cn" but no comma, as the DHCP range records give it. */
    @Test
    public void ptrForNameWithCn() throws Exception
    {
        createReverseZone("198.18.0");
        // The name contains the letters cn but no comma. It must be taken as a host name, and the
        // PTR at owner 7 in 198.18.0 must carry it unchanged.
        UIRRDataA.createCorrespondingPTRRecord("cnode.example.com", "198.18.0.7", false);
        assertEquals("cnode.example.com", onlyRecord("CN=7,CN=0_18_198_IN-ADDR_ARPA,o=novell").getDisplayName());
    }

    /** A PTR with a valid IPv6 owner in IP6.INT also creates the AAAA record of host.zone (C44). */
    @Test
    public void ip6PtrCreatesAaaaRecord() throws Exception
    {
        UIRRDataPTR card = new UIRRDataPTR(null, new ViewPanel(), "IP6.INT", null);
        card.hostTF.setText("v6host");
        card.domainTF.setText("example.com");
        // The owner lists the groups of 2001:db8::5 in reverse order. The AAAA is expected as
        // v6host in the forward zone, the host plus the domain example.com.
        card.createCorrespondingRecord("5:0:0:0:0:0:db8:2001,IP6.INT");
        assertEquals(ResourceRecord.RR_AAAA, onlyRecord("cn=v6host," + ZONE_DN).getType().intValue());
    }

    /** An RT record with preference 0 is created. */
    @Test
    public void rtWithPreferenceZero() throws Exception
    {
        DlgCreateResourceRecord dlg = createRecordDialog(zoneNode(ZONE_DN));
        dlg.nsHostTF.setText("rt0");
        dlg.othersRadio.setSelected(true);
        dlg.rrTypeC.setSelectedItem("RT");
        ((UIRRDataRT)dlg.currentUIRRData).preferenceTF.setText("0");
        ((UIRRDataRT)dlg.currentUIRRData).intermediateTF.setText("relay.example.com");
        ConsoleTest.closeMessageBoxWhenShown();
        dlg.createB_clicked();
        assertEquals(ResourceRecord.RR_RT, onlyRecord("cn=rt0," + ZONE_DN).getType().intValue());
    }

    /** F1 on a panel inside a zone view's tab shows the help. */
    @Test
    public void f1OnPanelInZoneViewShowsHelp() throws Exception
    {
        final DNIPDoc doc = DNIPDoc.tabDoc[DNIPDoc.DNS];
        final NodeObject zone = zoneNode(ZONE_DN);
        SwingUtilities.invokeAndWait(() -> doc.treeContainer.tree.setSelectionPath(zone.getTreePath()));
        ViewZone view = (ViewZone)doc.detailPanel.getViewport().getView();
        final ViewPanel panel = firstViewPanel(view);
        // The help is hidden first, so the displayed check below proves the key press showed it.
        DNIPDoc.help.hb.setDisplayed(false);
        final KeyEvent f1 = new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
        // Calls the panel's first key listener directly rather than dispatching the event, so only
        // that listener's handling is tested.
        SwingUtilities.invokeAndWait(() -> panel.getKeyListeners()[0].keyPressed(f1));
        assertTrue(DNIPDoc.help.hb.isDisplayed());
        assertEquals("Zonetabs.html", DNIPDoc.help.hb.getCurrentID().id);
        // Hidden again so later tests start with the help closed.
        DNIPDoc.help.hb.setDisplayed(false);
    }

    /**
     * Depth-first search in component order. Returns the first ViewPanel found, or null if the
     * tree has none.
     */
    static ViewPanel firstViewPanel(Container c)
    {
        for (java.awt.Component child : c.getComponents()) {
            ViewPanel found = child instanceof ViewPanel ? (ViewPanel)child
                    : child instanceof Container ? firstViewPanel((Container)child) : null;
            if (found != null)
                return found;
        }
        return null;
    }
}
