package com.novell.dnip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.dbaccess.MACAddress;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SubnetPool;
import com.novell.dnip.util.DNIPResources;

import java.util.Arrays;
import java.util.List;

import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DHCP dialogs and views of the console, run through their own code against the directory
 * stand-in. The console is started as ConsoleTest starts it; Swing needs a display (Xvfb in CI).
 */
public class DhcpObjectDialogsTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        ConsoleTest.startConsole();
    }

    @AfterClass
    public static void stop()
    {
        ConsoleTest.stop();
    }

    /** Fills the Create Subnet dialog and presses Create. */
    static void createSubnet(String name, String address, String mask)
    {
        DlgCreateSubnet dlg = new DlgCreateSubnet(DNIPDoc.mainFrame);
        dlg.editName.setText(name);
        dlg.editContext.setText("o=novell");
        dlg.editAddress.setText(address);
        dlg.editMask.setText(mask);
        // No DHCP server is assigned ("none" is the choice's last entry).
        if (dlg.choiceServer.getItemCount() == 0)
            dlg.choiceServer.addItem(DNIPResources.getDnipString("L3064"));
        dlg.choiceServer.setSelectedIndex(dlg.choiceServer.getItemCount() - 1);
        ConsoleTest.closeMessageBoxWhenShown();
        dlg.createButton_Clicked();
    }

    /** A subnet created inside another one gets an excluded range of its addresses in the outer one. */
    @Test
    public void createNestedSubnet() throws Exception
    {
        createSubnet("net20", "10.20.0.0", "255.255.0.0");
        createSubnet("net20a", "10.20.5.0", "255.255.255.0");

        AddressRange range = new AddressRange();
        range.read(DNIPDoc.context, "cn=net20a,cn=net20,o=novell");
        assertEquals(DBConstant.AR_EXCLUDED, range.getRangeType().intValue());
        assertEquals("10.20.5.0", range.getStartAddress().toString());
        assertEquals("10.20.5.255", range.getEndAddress().toString());
    }

    /** The subnet view reads the DHCP option preferences from the locator for its option dialogs. */
    @Test
    public void subnetViewReadsOptionPreferences() throws Exception
    {
        Locator locator = new Locator();
        locator.read(DNIPDoc.context, DNIPDoc.locator.getDN());
        Locator withPrefs = (Locator) locator.clone();
        withPrefs.setCfgPrefs(new GlobalPreferences("default"));
        locator.update(DNIPDoc.context, withPrefs);
        createSubnet("net30", "10.30.0.0", "255.255.255.0");

        ViewSubnet view = new ViewSubnet("cn=net30,o=novell", DNIPDoc.mainFrame);
        assertNotNull(view.globalPreferences);
        assertNotNull(view.globalPreferences.getDHCPOption(3));
    }

    /** Selects the row whose column holds the value. */
    static void selectRow(javax.swing.JTable table, int column, String value)
    {
        for (int i = 0; i < table.getRowCount(); i++)
            if (value.equals(table.getValueAt(i, column)))
                table.setRowSelectionInterval(i, i);
    }

    /** A subnet pool: created by its dialog, a subnet added in its view, saved, read back, deleted. */
    @Test
    public void createPoolWithSubnetAndDelete() throws Exception
    {
        createSubnet("net50", "10.50.0.0", "255.255.255.0");
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DHCP];
        DlgCreateSubnetPool dlg = new DlgCreateSubnetPool(DNIPDoc.mainFrame);
        dlg.editName.setText("pool50");
        dlg.editContext.setText("o=novell");
        dlg.createButton_Clicked();
        String dn = "cn=pool50,o=novell";

        ViewSubnetPool view = new ViewSubnetPool(dn, DNIPDoc.mainFrame);
        String net50 = null;
        for (int i = 0; i < view.subnetList.length; i++)
            if (view.subnetList[i].getDN().equalsIgnoreCase("cn=net50,o=novell"))
                net50 = view.subnetList[i].getDisplayName();
        final String row = net50;
        ConsoleTest.whenShown(DlgAddSubnetToPool.class, d -> {
            selectRow(d.subnetTable, 0, row);
            d.okButton.doClick();
        });
        view.processAddSubnet();
        view.nType = 1; // the type a first subnet of type 1 gives the pool
        assertEquals(0, view.updateObject());
        SubnetPool pool = new SubnetPool();
        pool.read(DNIPDoc.context, dn);
        assertEquals("[cn=net50,o=novell]", Arrays.toString(pool.getSubnetList()).toLowerCase());
        assertEquals(new Integer(1), pool.getSubnetType());

        NodeObject root = (NodeObject)DNIPDoc.tabDoc[DNIPDoc.DHCP].treeContainer.treeModel.getRoot();
        final NodeObject poolNode = child(root, dn);
        assertEquals("pool50", poolNode.getCaption());
        SwingUtilities.invokeAndWait(() -> DNIPDoc.tabDoc[DNIPDoc.DHCP].treeContainer.deleteNode(poolNode));
        try {
            new SubnetPool().read(DNIPDoc.context, dn);
            fail("pool still there");
        } catch (DNIPDBAccessException gone) {
        }
    }

    static NodeObject child(NodeObject parent, String dn)
    {
        for (int i = 0; i < parent.getChildCount(); i++)
            if (((NodeObject)parent.getChildAt(i)).getDN().equalsIgnoreCase(dn))
                return (NodeObject)parent.getChildAt(i);
        return null;
    }

    /**
     * Creates a manual address with a MAC address in a new subnet net{n} (10.{n}.0.0/24), selects it
     * in the DHCP tab's tree and returns its view, as a user opens it.
     */
    static ViewIPAddress openManualAddress(int n) throws Exception
    {
        createSubnet("net" + n, "10." + n + ".0.0", "255.255.255.0");
        IPAddress ip = new IPAddress();
        ip.setCN("cn=10_" + n + "_0_6");
        ip.setIPAddress(new IPv4Address("10." + n + ".0.6"));
        ip.setAssnType(new Integer(8));
        ip.setMACAddress(new MACAddress("00:11:22:33:44:" + n, ":", 1));
        ip.create(DNIPDoc.context, "cn=net" + n + ",o=novell");
        final DNIPDoc doc = DNIPDoc.tabDoc[DNIPDoc.DHCP];
        DNIPDoc.currentTab = doc;
        NodeObject root = (NodeObject)doc.treeContainer.treeModel.getRoot();
        final NodeObject subnet = child(root, "cn=net" + n + ",o=novell");
        SwingUtilities.invokeAndWait(() -> doc.treeContainer.tree.expandPath(subnet.getTreePath()));
        final NodeObject node = child(subnet, ip.getDN());
        SwingUtilities.invokeAndWait(() -> doc.treeContainer.tree.setSelectionPath(node.getTreePath()));
        ViewIPAddress view = (ViewIPAddress)doc.detailPanel.getViewport().getView();
        for (int i = 0; i < 100 && view.assignType.getItemCount() == 0; i++)
            Thread.sleep(100);
        return view;
    }

    /** A manual address saved as excluded loses its MAC address in the directory. */
    @Test
    public void manualAddressSavedAsExcluded() throws Exception
    {
        final ViewIPAddress view = openManualAddress(70);
        final DNIPDoc doc = DNIPDoc.currentTab;
        SwingUtilities.invokeAndWait(() -> {
            view.assignType.setSelectedItem(view.exclusionTypeString);
            DNIPDoc.setIsModified(true);
            assertEquals(0, doc.detailScrollablePanel.save(false));
        });
        IPAddress read = new IPAddress();
        read.read(DNIPDoc.context, "cn=10_70_0_6,cn=net70,o=novell");
        assertEquals(new Integer(128), read.getAssnType());
        assertNull(read.getMACAddress());
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** A comment changed on a manual address after a save, which rewrites its MAC address, is saved too. */
    @Test
    public void manualAddressCommentChangedAfterSave() throws Exception
    {
        final ViewIPAddress view = openManualAddress(90);
        final DNIPDoc doc = DNIPDoc.currentTab;
        SwingUtilities.invokeAndWait(() -> {
            view.comment.setText("first");
            assertEquals(0, doc.detailScrollablePanel.save(false));
            view.comment.setText("second");
            assertTrue(DNIPDoc.isModified());
            assertEquals(0, doc.detailScrollablePanel.save(false));
        });
        IPAddress read = new IPAddress();
        read.read(DNIPDoc.context, "cn=10_90_0_6,cn=net90,o=novell");
        assertEquals("second", read.getComment());
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /**
     * A DHCP option (66, TFTP server name) chosen and filled in the options dialog is saved with the
     * subnet, and a second change of its value in the same view after that save is saved too, and
     * so is its deletion after that.
     */
    @Test
    public void subnetOptionSavedAndReadBack() throws Exception
    {
        createSubnet("net60", "10.60.0.0", "255.255.255.0");
        ViewSubnet view = new ViewSubnet("cn=net60,o=novell", DNIPDoc.mainFrame);
        ConsoleTest.whenShown(DlgAddMultiDHCPOptions.class, d -> {
            selectRow(d.availableOptionList, 1, "66");
            d.addOpt_Clicked();
            d.editStr.setText("tftp.example.com");
            d.okButton_Clicked();
        });
        view.processAddMultiDHCPOptions();
        assertEquals(0, view.updateObject());
        ViewSubnet reopened = new ViewSubnet("cn=net60,o=novell", DNIPDoc.mainFrame);
        assertEquals(1, reopened.optionList.getRowCount());
        assertEquals("66", reopened.optionList.getValueAt(0, 0));
        assertEquals("tftp.example.com", reopened.optionList.getValueAt(0, 2));

        // the dialog opens showing option 66, its only one, as it was saved
        final String[] shown = new String[1];
        ConsoleTest.whenShown(DlgAddMultiDHCPOptions.class, d -> {
            shown[0] = d.editStr.getText();
            d.editStr.setText("tftp2.example.com");
            d.okButton_Clicked();
        });
        view.processAddMultiDHCPOptions();
        assertEquals("tftp.example.com", shown[0]);
        assertEquals(0, view.updateObject());
        reopened = new ViewSubnet("cn=net60,o=novell", DNIPDoc.mainFrame);
        assertEquals("tftp2.example.com", reopened.optionList.getValueAt(0, 2));

        // and the option deleted in the same view after these saves is deleted in the directory
        view.optionList.setRowSelectionInterval(0, 0);
        view.processDeleteOption();
        assertEquals(0, view.updateObject());
        assertEquals(0, new ViewSubnet("cn=net60,o=novell", DNIPDoc.mainFrame).optionList.getRowCount());
    }

    /** Opens the preferences, does the action in their options dialog and saves them. */
    static void saveGlobalOptions(java.util.function.Consumer<DlgAddMultiDHCPOptions> action)
    {
        DlgPreference dlg = new DlgPreference(DNIPDoc.mainFrame);
        ConsoleTest.whenShown(DlgAddMultiDHCPOptions.class, action);
        // the preferences dialog is shown again once the options dialog closes
        ConsoleTest.whenShown(DlgPreference.class, d -> d.setVisible(false));
        dlg.processAddMultiDHCPOptions();
        assertEquals(0, dlg.updateObject());
        dlg.dispose();
    }

    /** A global option changed in the preferences once the locator holds options is saved. */
    @Test
    public void globalOptionChangedInPreferences() throws Exception
    {
        saveGlobalOptions(d -> {
            selectRow(d.availableOptionList, 1, "66");
            d.addOpt_Clicked();
            d.editStr.setText("a.example.com");
            d.okButton_Clicked();
        });
        // the dialog opens showing option 66, its only one
        saveGlobalOptions(d -> {
            d.editStr.setText("b.example.com");
            d.okButton_Clicked();
        });
        DlgPreference reopened = new DlgPreference(DNIPDoc.mainFrame);
        assertEquals("b.example.com", reopened.optList.getValueAt(0, 2));
        reopened.dispose();
    }

    /** A statement added in a Linux server's statements dialog is saved under its name. */
    @Test
    public void linuxServerStatementAddedAndSaved() throws Exception
    {
        String dn = "cn=dhcpServer1,o=novell";
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP];
        DNIPDoc.currentTab.curNode = DNIPDoc.currentTab.listContainer.createServerNode(dn, "dhcpServer1");
        ViewLinuxDHCPServer view = new ViewLinuxDHCPServer(dn, DNIPDoc.mainFrame);
        for (int i = 0; i < 100 && view.statementList.getRowCount() == 0; i++)
            Thread.sleep(100);
        ConsoleTest.closeMessageBoxWhenShown(); // the seeded server has no version yet
        ConsoleTest.whenShown(DlgAddMultiLinuxDHCPStatements.class, d -> {
            selectRow(d.availableStatementList, 0, "ddns-update-style");
            d.addOpt_Clicked();
            d.okButton_Clicked();
        });
        view.processAddMultiDHCPStatement();
        view.serverVersionList.setSelectedItem("OES 11 SP1");
        assertEquals(0, view.updateObject());
        LinuxDHCPServer read = new LinuxDHCPServer();
        read.read(DNIPDoc.context, dn);
        List<String> stored = Arrays.asList(read.getStatements().getStatement());
        assertTrue(stored.toString(), stored.contains("ddns-update-style none") && stored.contains("omapi-port 7911"));
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** The statements dialog of a Linux subnet that has statements adds default-lease-time as a plain number. */
    @Test
    public void linuxSubnetLeaseTimeStatementAdded() throws Exception
    {
        String dn = "cn=192.0.2.0,cn=dhcpService1,o=novell";
        DNIPDoc.context.modifyAttributes(dn, DirContext.ADD_ATTRIBUTE, new BasicAttributes("dhcpStatements", "authoritative"));
        ViewLinuxSubnet view = openLinuxSubnetView(dn);
        ConsoleTest.whenShown(DlgAddMultiLinuxDHCPStatements.class, d -> {
            selectRow(d.availableStatementList, 0, "default-lease-time");
            d.addOpt_Clicked();
            d.editDate[0].setText("0");
            d.editDate[1].setText("0");
            d.editDate[2].setText("10");
            d.okButton_Clicked();
        });
        view.processAddMultiDHCPStatement();
        assertEquals("[authoritative, default-lease-time 600]", Arrays.toString(view.dbStatements.getStatement()));
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** A pool statement that the range check refuses (default lease longer than max) is not written by a later save. */
    @Test
    public void refusedPoolStatementNotSaved() throws Exception
    {
        String dn = "cn=pool1,cn=192.0.2.0,cn=dhcpService1,o=novell";
        // with a server version the dialog shows no version warning, whichever test runs first
        DNIPDoc.context.modifyAttributes("cn=dhcpServer1,o=novell", DirContext.REPLACE_ATTRIBUTE, new BasicAttributes("dhcpVersion", "OES 11 SP1"));
        LinuxDHCPNodeObject node = new LinuxDHCPNodeObject(DNIPDoc.DHCPADDRPOOL, true, dn);
        LinuxDHCPNodeObject subnet = new LinuxDHCPNodeObject(DNIPDoc.DHCPSUBNET, true, "cn=192.0.2.0,cn=dhcpService1,o=novell");
        new LinuxDHCPNodeObject(DNIPDoc.DHCPSERVICE, true, "cn=dhcpService1,o=novell").add(subnet);
        subnet.add(node);
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP];
        DNIPDoc.currentTab.curNode = node;
        ViewAddressPool view = new ViewAddressPool(dn, DNIPDoc.mainFrame);
        ConsoleTest.whenShown(DlgAddMultiLinuxDHCPStatements.class, d -> {
            selectRow(d.availableStatementList, 0, "default-lease-time");
            d.addOpt_Clicked();
            d.editDate[1].setText("2");
            selectRow(d.availableStatementList, 0, "max-lease-time");
            d.addOpt_Clicked();
            d.editDateSec[1].setText("1");
            d.okButton_Clicked();
        });
        ConsoleTest.closeMessageBoxWhenShown(); // E0144
        view.processAddMultiDHCPStatement();
        view.comment.setText("refused lease times");
        assertEquals(0, view.updateObject());
        AddressPool read = new AddressPool();
        read.read(DNIPDoc.context, dn);
        assertEquals("refused lease times", read.getComment());
        List<String> stored = Arrays.asList(read.getDHCPStatement().getStatement());
        assertFalse(stored.toString(), stored.contains("default-lease-time 7200"));
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /**
     * A Linux host create refused with MDHCP22 and repeated with the client ID, or for a second
     * host the MAC address, set back to zeros stores no client ID or hardware address from the
     * refused attempt.
     */
    @Test
    public void linuxHostCreatedAfterRefusedAttempt() throws Exception
    {
        String subnetDN = "cn=192.0.2.0,cn=dhcpService1,o=novell";
        LinuxDHCPNodeObject subnet = new LinuxDHCPNodeObject(DNIPDoc.DHCPSUBNET, true, subnetDN);
        new LinuxDHCPNodeObject(DNIPDoc.DHCPSERVICE, true, "cn=dhcpService1,o=novell").add(subnet);
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP];
        DNIPDoc.currentTab.curNode = subnet;
        for (int n = 70; n <= 71; n++) {
            DlgCreateHost dlg = new DlgCreateHost(DNIPDoc.mainFrame);
            dlg.editName.setText("host" + n);
            dlg.IPAddress.setText("192.0.2." + n);
            dlg.ClientID.setText("01:02:03:04:05:" + n);
            dlg.MacAddress.setText("02:00:00:00:00:" + n);
            ConsoleTest.closeMessageBoxWhenShown(); // MDHCP22: a MAC address needs a hardware type
            dlg.createButton_Clicked();
            if (n == 70) {
                dlg.ClientID.setText("00:00:00:00:00:00");
                dlg.MacType.setSelectedIndex(1); // ethernet
            } else
                dlg.MacAddress.setText("00:00:00:00:00:00");
            dlg.createButton_Clicked();
        }
        Host read = new Host();
        read.read(DNIPDoc.context, "cn=host70," + subnetDN);
        assertEquals("ethernet 2:0:0:0:0:70", read.getHWAddress());
        assertNull(read.getClientID());
        read = new Host();
        read.read(DNIPDoc.context, "cn=host71," + subnetDN);
        assertNull(read.getHWAddress());
        assertEquals("1:2:3:4:5:71", read.getClientID());
        // the host's view refuses the subnet's broadcast address as its address
        LinuxDHCPNodeObject hostNode = new LinuxDHCPNodeObject(DNIPDoc.DHCPHOST, true, "cn=host70," + subnetDN);
        subnet.add(hostNode);
        DNIPDoc.currentTab.curNode = hostNode;
        ViewHost view = new ViewHost(hostNode.getDN(), DNIPDoc.mainFrame);
        assertFalse(view.isIPValidRange(new IPv4Address("192.0.2.255").getIP()));
        assertTrue(view.isIPValidRange(new IPv4Address("192.0.2.254").getIP()));
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** Create Host on a Linux subnet proposes neither its network nor its broadcast address, nor creates a host on them. */
    @Test
    public void linuxHostProposedInsideSubnet() throws Exception
    {
        String subnetDN = "cn=192.0.2.0,cn=dhcpService1,o=novell";
        LinuxDHCPNodeObject subnet = new LinuxDHCPNodeObject(DNIPDoc.DHCPSUBNET, true, subnetDN);
        new LinuxDHCPNodeObject(DNIPDoc.DHCPSERVICE, true, "cn=dhcpService1,o=novell").add(subnet);
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP];
        DNIPDoc.currentTab.curNode = subnet;
        DlgCreateHost dlg = new DlgCreateHost(DNIPDoc.mainFrame);
        assertEquals("192.0.2.1", dlg.IPAddress.getText());
        assertEquals("192.0.2.254", IPv4Address.addressToDotString(dlg.nLastAvailable));
        dlg.editName.setText("host255");
        dlg.IPAddress.setText("192.0.2.255");
        dlg.ClientID.setText("01:02:03:04:05:06");
        ConsoleTest.closeMessageBoxWhenShown(); // EDHCP96: outside the subnet's host addresses
        dlg.createButton_Clicked();
        try {
            new Host().read(DNIPDoc.context, "cn=host255," + subnetDN);
            fail("host created on the broadcast address");
        } catch (DNIPDBAccessException absent) {
        }
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** Opens Create IP Address on a new /24 subnet net holding address, with the MAC reservation type (L140). */
    static DlgCreateIPAddress reservationDialog(String net, String address)
    {
        createSubnet(net, address.substring(0, address.lastIndexOf('.')) + ".0", "255.255.255.0");
        DNIPDoc doc = DNIPDoc.tabDoc[DNIPDoc.DHCP];
        DNIPDoc.currentTab = doc;
        doc.curNode = child((NodeObject)doc.treeContainer.treeModel.getRoot(), "cn=" + net + ",o=novell");
        DlgCreateIPAddress dlg = new DlgCreateIPAddress(DNIPDoc.mainFrame);
        dlg.editAddress.setText(address);
        dlg.choiceType.setSelectedItem(DNIPResources.getDnipString("L140"));
        return dlg;
    }

    /** A MAC-reserved address created in the Create IP Address dialog keeps the hardware type chosen. */
    @Test
    public void macReservedAddressCreated() throws Exception
    {
        DlgCreateIPAddress dlg = reservationDialog("net80", "10.80.0.5");
        dlg.macAddr.setText("00:11:22:33:44:55");
        dlg.macType.setSelectedIndex(0); // hardware type 1
        dlg.createButton_Clicked();
        IPAddress read = new IPAddress();
        read.read(DNIPDoc.context, "cn=10_80_0_5,cn=net80,o=novell");
        assertEquals(1, read.getMACAddress().getHwType());
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** Create IP Address on a subnet whose network and broadcast addresses are free proposes neither of them. */
    @Test
    public void ipAddressProposedInsideSubnet() throws Exception
    {
        createSubnet("net77", "10.77.0.0", "255.255.255.0");
        DNIPDoc.context.destroySubcontext("cn=10_77_0_0,cn=net77,o=novell");
        DNIPDoc.context.destroySubcontext("cn=10_77_0_255,cn=net77,o=novell");
        DNIPDoc doc = DNIPDoc.tabDoc[DNIPDoc.DHCP];
        DNIPDoc.currentTab = doc;
        doc.curNode = child((NodeObject)doc.treeContainer.treeModel.getRoot(), "cn=net77,o=novell");
        DlgCreateIPAddress dlg = new DlgCreateIPAddress(DNIPDoc.mainFrame);
        assertEquals("10.77.0.1", dlg.editAddress.getText());
        assertEquals("10.77.0.254", IPv4Address.addressToDotString(dlg.nLastAvailable));
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** A statement left empty and filled in again before OK in the statements dialog is kept. */
    @Test
    public void linuxSubnetStatementFilledAgainKept() throws Exception
    {
        String dn = "cn=192.0.2.0,cn=dhcpService1,o=novell";
        ViewLinuxSubnet view = openLinuxSubnetView(dn);
        ConsoleTest.whenShown(DlgAddMultiLinuxDHCPStatements.class, d -> {
            selectRow(d.availableStatementList, 0, "ddns-hostname");
            d.addOpt_Clicked();
            selectRow(d.availableStatementList, 0, "server-name"); // leaves ddns-hostname empty
            d.addOpt_Clicked();
            selectRow(d.selectedStatementList, 0, "ddns-hostname");
            d.editStr.setText("h1");
            d.okButton_Clicked();
        });
        view.processAddMultiDHCPStatement();
        List<String> stored = Arrays.asList(view.dbStatements.getStatement());
        assertTrue(stored.toString(), stored.contains("ddns-hostname \"h1\""));
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** Creates the Linux subnet cn (a /24) in dhcpService1 and opens its view as the tree does. */
    static ViewLinuxSubnet newLinuxSubnetView(String cn) throws Exception
    {
        LinuxSubnet subnet = new LinuxSubnet();
        subnet.setCN("cn=" + cn);
        subnet.setSubnetMask(0xFFFFFF00L);
        subnet.create(DNIPDoc.context, "cn=dhcpService1,o=novell", 24);
        return openLinuxSubnetView(subnet.getDN());
    }

    /** Opens the view of the Linux subnet dn of dhcpService1 as the tree does. */
    static ViewLinuxSubnet openLinuxSubnetView(String dn) throws Exception
    {
        // with a server version the dialogs show no version warning, whichever test runs first
        DNIPDoc.context.modifyAttributes("cn=dhcpServer1,o=novell", DirContext.REPLACE_ATTRIBUTE, new BasicAttributes("dhcpVersion", "OES 11 SP1"));
        LinuxDHCPNodeObject node = new LinuxDHCPNodeObject(DNIPDoc.DHCPSUBNET, true, dn);
        new LinuxDHCPNodeObject(DNIPDoc.DHCPSERVICE, true, "cn=dhcpService1,o=novell").add(node);
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP];
        DNIPDoc.currentTab.curNode = node;
        return new ViewLinuxSubnet(dn, DNIPDoc.mainFrame, 24);
    }

    /** After the removal of a statement whose input is refused, the statement shown next is saved by OK. */
    @Test
    public void linuxSubnetStatementSavedAfterRefusedRemove() throws Exception
    {
        ViewLinuxSubnet view = newLinuxSubnetView("10.89.0.0");
        ConsoleTest.whenShown(DlgAddMultiLinuxDHCPStatements.class, d -> {
            try {
                selectRow(d.availableStatementList, 0, "server-name");
                d.addOpt_Clicked();
                selectRow(d.availableStatementList, 0, "ddns-hostname");
                d.addOpt_Clicked();
                d.editStr.setText("a b");
                ConsoleTest.closeMessageBoxWhenShown(); // E0100: no space in a name
                d.removeOpt_Clicked(); // leaves no row selected
                d.editStr.setText("s1");
                d.okButton_Clicked();
            } finally {
                d.dispose();
            }
        });
        view.processAddMultiDHCPStatement();
        List<String> stored = Arrays.asList(view.dbStatements.getStatement());
        assertTrue(stored.toString(), stored.contains("server-name \"s1\""));
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** Sorts the table's rows by its first column in descending order, as a shift-click on its header does. */
    static void sortDescending(javax.swing.JTable table)
    {
        javax.swing.table.JTableHeader header = table.getTableHeader();
        header.dispatchEvent(new java.awt.event.MouseEvent(header, java.awt.event.MouseEvent.MOUSE_CLICKED,
            0, java.awt.event.InputEvent.SHIFT_DOWN_MASK, 5, 5, 1, false));
    }

    /** Selects, in addition to the rows already selected, the rows whose column holds one of the values. */
    static void addRows(javax.swing.JTable table, int column, String... values)
    {
        for (int i = 0; i < table.getRowCount(); i++)
            if (Arrays.asList(values).contains(table.getValueAt(i, column)))
                table.addRowSelectionInterval(i, i);
    }

    /**
     * In the option and statement dialogs of a Linux subnet, the entry shown after the removal of
     * the one being edited from a selected list sorted in descending order does not take the value
     * of another entry.
     */
    @Test
    public void linuxEntryRemovedFromSortedList() throws Exception
    {
        ViewLinuxSubnet view = newLinuxSubnetView("10.91.0.0");
        final String[] shown = new String[2];
        ConsoleTest.whenShown(DlgAddMultiLinuxDHCPOptions.class, d -> {
            try {
                selectRow(d.availableOptionList, 1, "17");
                d.addOpt_Clicked();
                d.editStr.setText("b");
                addRows(d.availableOptionList, 1, "13", "15");
                d.addOpt_Clicked(); // 13 shown, 15 left without a value
                sortDescending(d.selectedOptionList);
                selectRow(d.selectedOptionList, 1, "13");
                d.removeOpt_Clicked();
                shown[0] = d.strCode + ":" + d.editStr.getText();
            } finally {
                d.dispose();
            }
        });
        view.processAddMultiDHCPOptions();
        ConsoleTest.whenShown(DlgAddMultiLinuxDHCPStatements.class, d -> {
            try {
                selectRow(d.availableStatementList, 0, "use-host-decl-names");
                d.addOpt_Clicked();
                d.checkFalse.setSelected(true);
                addRows(d.availableStatementList, 0, "always-reply-rfc1048", "boot-unknown-clients");
                d.addOpt_Clicked(); // always-reply-rfc1048 shown, boot-unknown-clients left without a value
                sortDescending(d.selectedStatementList);
                selectRow(d.selectedStatementList, 0, "always-reply-rfc1048");
                d.removeOpt_Clicked();
                shown[1] = d.statement.getStatementName() + ":" + d.checkTrue.isSelected();
            } finally {
                d.dispose();
            }
        });
        view.processAddMultiDHCPStatement();
        assertEquals("[15:, boot-unknown-clients:true]", Arrays.toString(shown));
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** A new node of the Linux DHCP tree goes to its place by name when its parent holds two or more children. */
    @Test
    public void linuxTreeNodeInsertedInNameOrder()
    {
        LinuxDHCPNodeObject parent = new LinuxDHCPNodeObject(DNIPDoc.DHCPSERVICE, true, "cn=dhcpService1,o=novell");
        parent.add(new LinuxDHCPNodeObject(DNIPDoc.DHCPSUBNET, true, "cn=a"));
        parent.add(new LinuxDHCPNodeObject(DNIPDoc.DHCPSUBNET, true, "cn=c"));
        assertEquals(1, LinuxDHCPTreeContainer.findIndexToInsert(parent, new LinuxDHCPNodeObject(DNIPDoc.DHCPSUBNET, true, "cn=b")));
    }

    /** An excluded address created after a refused MAC reservation keeps no client ID from that attempt. */
    @Test
    public void excludedAddressCreatedAfterRefusedReservation() throws Exception
    {
        DlgCreateIPAddress dlg = reservationDialog("net82", "10.82.0.7");
        dlg.clientId.setText("01:02:03:04:05:06");
        dlg.macAddr.setText("zz:11");
        dlg.macType.setSelectedIndex(0);
        ConsoleTest.closeMessageBoxWhenShown(); // E0011: the MAC address does not parse
        dlg.createButton_Clicked();
        dlg.choiceType.setSelectedItem(DNIPResources.getDnipString("L141"));
        dlg.createButton_Clicked();
        IPAddress read = new IPAddress();
        read.read(DNIPDoc.context, "cn=10_82_0_7,cn=net82,o=novell");
        assertEquals(new Integer(128), read.getAssnType());
        assertNull(read.getClientID());
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** All the options still available, added at once in the options dialog, are added. */
    @Test
    public void allAvailableOptionsAdded() throws Exception
    {
        createSubnet("net84", "10.84.0.0", "255.255.255.0");
        ViewSubnet view = new ViewSubnet("cn=net84,o=novell", DNIPDoc.mainFrame);
        final boolean[] added = new boolean[1];
        ConsoleTest.whenShown(DlgAddMultiDHCPOptions.class, d -> {
            try {
                d.availableOptionList.selectAll();
                d.addOpt_Clicked();
                added[0] = d.availableOptionList.getRowCount() == 0 && d.okButton.isEnabled();
            } finally {
                d.dispose();
            }
        });
        view.processAddMultiDHCPOptions();
        assertTrue(added[0]);
    }

    /** A range stored without a range type, which the view shows as dynamic, is saved. */
    @Test
    public void rangeWithoutTypeSaved() throws Exception
    {
        createSubnet("net86", "10.86.0.0", "255.255.255.0");
        final DNIPDoc doc = DNIPDoc.tabDoc[DNIPDoc.DHCP];
        DNIPDoc.currentTab = doc;
        final NodeObject subnet = child((NodeObject)doc.treeContainer.treeModel.getRoot(), "cn=net86,o=novell");
        SwingUtilities.invokeAndWait(() -> doc.treeContainer.tree.expandPath(subnet.getTreePath()));
        doc.curNode = subnet;
        DlgCreateAddressRange dlg = new DlgCreateAddressRange(DNIPDoc.mainFrame);
        dlg.editName.setText("untyped");
        dlg.editStart[3].setText("10");
        dlg.editEnd[3].setText("20");
        dlg.createButton_Clicked();
        DNIPDoc.context.modifyAttributes("cn=untyped,cn=net86,o=novell", DirContext.REMOVE_ATTRIBUTE, new BasicAttributes("dNIPRangeType", null));
        final NodeObject node = child(subnet, "cn=untyped,cn=net86,o=novell");
        SwingUtilities.invokeAndWait(() -> doc.treeContainer.tree.setSelectionPath(node.getTreePath()));
        final ViewAddressRange view = (ViewAddressRange)doc.detailPanel.getViewport().getView();
        for (int i = 0; i < 100 && view.dbOrgStart == null; i++)
            Thread.sleep(100);
        Thread.sleep(500); // the rest of the read's completion
        final int[] rc = { -1 };
        SwingUtilities.invokeAndWait(() -> {
            view.comment.setText("no type");
            rc[0] = view.updateObject();
        });
        assertEquals(0, rc[0]);
        AddressRange read = new AddressRange();
        read.read(DNIPDoc.context, "cn=untyped,cn=net86,o=novell");
        assertEquals("no type", read.getComment());
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** Shift-clicking a column header of an options or statements table sorts its rows in descending order. */
    @Test
    public void tableSortedDescendingOnShiftClick()
    {
        com.novell.dnip.util.DnipTable table = new com.novell.dnip.util.DnipTable(
            new Object[][] { { "b" }, { "c" }, { "a" } }, new Object[] { "name" });
        javax.swing.table.JTableHeader header = table.getTableHeader();
        header.dispatchEvent(new java.awt.event.MouseEvent(header, java.awt.event.MouseEvent.MOUSE_CLICKED,
            0, java.awt.event.InputEvent.SHIFT_DOWN_MASK, 5, 5, 1, false));
        assertEquals("c", table.getValueAt(0, 0));
        assertEquals("a", table.getValueAt(2, 0));
    }

    /** A subnet stored without a subnet type is saved, and keeps its subnet pool. */
    @Test
    public void subnetWithoutTypeSaved() throws Exception
    {
        createSubnet("net88", "10.88.0.0", "255.255.255.0");
        String dn = "cn=net88,o=novell";
        DNIPDoc.context.modifyAttributes(dn, DirContext.ADD_ATTRIBUTE, new BasicAttributes("dNIPSubnetPoolReference", "cn=pool88,o=novell"));
        DNIPDoc.context.modifyAttributes(dn, DirContext.REMOVE_ATTRIBUTE, new BasicAttributes("dNIPSubnetType", null));
        ViewSubnet view = new ViewSubnet(dn, DNIPDoc.mainFrame);
        view.comment.setText("no type");
        assertEquals(0, view.updateObject());
        Subnet read = new Subnet();
        read.read(DNIPDoc.context, dn);
        assertEquals("no type", read.getComment());
        assertEquals("cn=pool88,o=novell", read.getSubnetPoolRef());
    }

    /** A Linux subnet saved with the permanent lease policy is shown as permanent when opened again. */
    @Test
    public void linuxSubnetPermanentLeaseShownAgain() throws Exception
    {
        LinuxSubnet subnet = new LinuxSubnet();
        subnet.setCN("cn=10.88.0.0");
        subnet.setSubnetMask(0xFFFFFF00L);
        subnet.create(DNIPDoc.context, "cn=dhcpService1,o=novell", 24);
        String dn = subnet.getDN();
        LinuxDHCPNodeObject node = new LinuxDHCPNodeObject(DNIPDoc.DHCPSUBNET, true, dn);
        new LinuxDHCPNodeObject(DNIPDoc.DHCPSERVICE, true, "cn=dhcpService1,o=novell").add(node);
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP];
        DNIPDoc.currentTab.curNode = node;
        ViewLinuxSubnet view = new ViewLinuxSubnet(dn, DNIPDoc.mainFrame, 24);
        view.policyPermanent.setSelected(true);
        assertEquals(0, view.updateObject());
        assertTrue(new ViewLinuxSubnet(dn, DNIPDoc.mainFrame, 24).policyPermanent.isSelected());
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** A Linux service unlinked from its server and linked to it again in the same view is linked again. */
    @Test
    public void linuxServiceLinkedAgainInSameView() throws Exception
    {
        String dn = "cn=dhcpService1,o=novell";
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP];
        DNIPDoc.currentTab.curNode = new LinuxDHCPNodeObject(DNIPDoc.DHCPSERVICE, true, dn);
        ViewLinuxService view = new ViewLinuxService(dn, DNIPDoc.mainFrame);
        view.defaultDHCPServer.setSelectedItem(DNIPResources.getDnipString("L3064"));
        assertEquals(0, view.updateObject());
        view.defaultDHCPServer.setSelectedItem("cn=dhcpServer1,o=novell");
        assertEquals(0, view.updateObject());
        LinuxService service = new LinuxService();
        service.read(DNIPDoc.context, dn);
        assertEquals("cn=dhcpServer1,o=novell", service.getServerDNRef());
        LinuxDHCPServer server = new LinuxDHCPServer();
        server.read(DNIPDoc.context, "cn=dhcpServer1,o=novell");
        assertEquals("[" + dn + "]", Arrays.toString(server.getServiceDN()));
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    /** A Linux server saved while its version list shows the placeholder is not saved. */
    @Test
    public void linuxServerWithoutVersionNotSaved() throws Exception
    {
        String dn = "cn=dhcpServer1,o=novell";
        BasicAttributes noVersion = new BasicAttributes(true);
        noVersion.put(new BasicAttribute("dhcpVersion"));
        DNIPDoc.context.modifyAttributes(dn, DirContext.REPLACE_ATTRIBUTE, noVersion);
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP];
        DNIPDoc.currentTab.curNode = DNIPDoc.currentTab.listContainer.createServerNode(dn, "dhcpServer1");
        ViewLinuxDHCPServer view = new ViewLinuxDHCPServer(dn, DNIPDoc.mainFrame);
        for (int i = 0; i < 100 && view.statementList.getRowCount() == 0; i++)
            Thread.sleep(100);
        view.comment.setText("no version");
        ConsoleTest.closeMessageBoxWhenShown(); // EDHCP12: no version selected
        assertEquals(-1, view.updateObject());
        LinuxDHCPServer read = new LinuxDHCPServer();
        read.read(DNIPDoc.context, dn);
        assertNull(read.getSrvrVersion());
        assertNull(read.getComment());
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }
}
