/*
 * Starts an in-memory LDAP directory, then sets up the console's shared static state in DNIPDoc
 * the way the console's own startup does: login, a seeded zone, the locator thread and the
 * decorated tabs. The tests then drive dialogs, views and threads against that one shared state,
 * so they run in name order and later ones build on earlier ones. For example, f_ adds example.org
 * after c_ has seen only example.com. Tests that switch DNIPDoc.currentTab set it back to the DNS
 * tab. startConsole, stop and the helpers are static so other test classes can start the console
 * the same way and reuse them.
 */
package com.novell.dnip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.dnip.dbaccess.JndiLdapUtil;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.dbaccess.MACAddress;
import com.novell.dnip.dbaccess.SOASerialNumber;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.DNIPICONPanel;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipNumericSpinPanel;
import com.novell.dnip.util.NMsgBox;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AdjustmentEvent;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.naming.directory.DirContext;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Starts the console the way DNSDHCP.main does (login dialog, locator lookup, tabs) against the
 * directory stand-in, then does each job of the console through its own classes. The windows are
 * built but not shown; Swing needs a display (Xvfb in CI).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConsoleTest
{
    /**
     * Shared by every test of the class and shut down once in stop; port keeps its listen port as
     * text because the login dialog's port field takes text.
     */
    static InMemoryDirectoryServer server;
    static String port;

    @BeforeClass
    public static void startConsole() throws Exception
    {
        server = standin.DirectoryServer.start(0);
        // The port is read back from the running server rather than assumed.
        port = String.valueOf(server.getListenPort());
        DNIPDoc.curDir = System.getProperty("user.dir");
        DNIPDoc.mainFrame = new DNSDHCP();
        DNIPDoc.screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        // Splitter positions are fractions of the screen: on a 1920x1080 screen the vertical one
        // is (int)422.4 = 422 and the horizontal one is (int)108.0 = 108.
        DNIPDoc.verticalSplitter = (int)(.22 * DNIPDoc.screenDim.width);
        DNIPDoc.horizontalSplitter = (int)(.10 * DNIPDoc.screenDim.height);
        new DNIPResources(DNIPDoc.mainFrame);
        DNSDHCP.aniImage = DNIPUtility.getImage(DNIPDoc.imagePath + "NovellNDS.gif");
        DNIPDoc.browseImage = DNIPUtility.getImage(DNIPDoc.imagePath + "BROWSECTX12.gif");
        DNSDHCP.busyPanel = new DNIPICONPanel(DNSDHCP.aniImage);
        // The login has to come first, since createZone writes through the context it returns.
        DNIPDoc.context = login("secret");
        // Seeds the zone that c_treeFilledFromTheDirectory expects as the DNS root's only child.
        createZone(DNIPDoc.context, "example.com");
        LocatorThread locatorThread = new LocatorThread();
        locatorThread.start();
        // join blocks the setup until the locator thread ends, so the tab documents used below and
        // the locators checked in b_ are already set.
        locatorThread.join();
        DNIPDoc.help = new DNIPHelp(DNIPDoc.mainFrame, "DNIPHelpContent.html");
        new DNSDHCPCustomUI().decorateDNSDHCPUI();
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
        DNIPTreeContainerPanel dns = DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer;
        // Leaves the DNS tree with its current node selected, as the console starts.
        dns.tree.setSelectionPath(DNIPDoc.tabDoc[DNIPDoc.DNS].curNode.getTreePath());
    }

    @AfterClass
    public static void stop()
    {
        // true also closes connections still open to the directory.
        server.shutDown(true);
    }

    /** Fills the login dialog, presses OK and logs in as DNSDHCP.main does. */
    static DirContext login(String password) throws Exception
    {
        // The dialog is filled but not shown; okButton_Clicked runs its checks directly and sets
        // DNIPDoc fields such as the server address.
        Authentication dlg = new Authentication(DNIPDoc.mainFrame);
        dlg.Server.setText("127.0.0.1");
        dlg.checkOpt.setSelected(false);
        dlg.Port.setText(port);
        dlg.UserName.setText("cn=admin,o=novell");
        dlg.Password.setText(password);
        dlg.okButton_Clicked();
        DNIPDoc.currentTree = dlg.getNDSTreeName();
        // a_ expects null here for a wrong password, together with a message box it dismisses
        // beforehand.
        return new JndiLdapUtil().createJNDILDAPContext(dlg.getUserName(), dlg.getPassword(),
                dlg.getNDSTreeName(), dlg.getPort(), dlg.getPort(), dlg.isSSL(), null);
    }

    /** Creates a zone as DlgCreateZone does. */
    static void createZone(DirContext ctx, String domain) throws Exception
    {
        Zone zone = new Zone();
        // The dots of the domain become underscores in the cn, so "example.com" gives
        // "cn=example_com".
        zone.setCN("cn=" + domain.replace('.', '_'));
        zone.setSOASerial(new SOASerialNumber());
        // SOA timers in seconds: refresh 10800 (3 h), retry 3600 (1 h), expire 604800 (7 days),
        // minimum 86400 (1 day).
        zone.setSOARefresh(new Integer(10800));
        zone.setSOARetry(new Integer(3600));
        zone.setSOAExpire(new Integer(604800));
        zone.setSOAMin(new Integer(86400));
        zone.setSecondary(Boolean.FALSE);
        zone.setDomainName("cn=" + domain);
        zone.setMailBox("root." + domain);
        zone.setZoneMaster("ns." + domain);
        zone.setInAddrArpa(new Integer(0));
        // Created under o=novell against the locator cn=DNS-DHCP,o=novell, the DN that b_ expects
        // as DNIPDoc.locator.
        zone.create(ctx, "o=novell", "cn=DNS-DHCP,o=novell");
    }

    /** Dismisses the next message box the console shows, as a user would. */
    static void closeMessageBoxWhenShown()
    {
        // Disposing the box closes it, so the modal call that showed it returns.
        whenShown(NMsgBox.class, Window::dispose);
    }

    /** Does the action on the event queue as soon as a modal dialog of the type is shown. */
    static <T extends Window> void whenShown(final Class<T> type, final Consumer<T> action)
    {
        // Must be called before the action that opens the dialog, because that action blocks until
        // the modal dialog closes. The poll runs up to 100 times 100 ms, about 10 s, and gives up
        // silently if no dialog of the type shows.
        Thread t = new Thread() {
            public void run() {
                try {
                    for (int i = 0; i < 100; i++) {
                        for (Window w : Window.getWindows())
                            if (type.isInstance(w) && w.isShowing()) {
                                // A modal dialog shows before its show() starts waiting, and one
                                // closed in between leaves that caller waiting for ever.
                                Thread.sleep(300);
                                // The action touches Swing components, so it runs on the event
                                // queue instead of this polling thread.
                                SwingUtilities.invokeLater(() -> action.accept(type.cast(w)));
                                return;
                            }
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        };
        // A daemon thread, so a dialog that never appears does not keep the JVM running.
        t.setDaemon(true);
        t.start();
    }

    /**
     * Returns the captions of the node's direct children in tree order; tests compare the list's
     * toString, such as "[example.com]".
     */
    static List<String> children(NodeObject node)
    {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < node.getChildCount(); i++)
            names.add(((NodeObject)node.getChildAt(i)).getCaption());
        return names;
    }

    static NodeObject dnsRoot()
    {
        return (NodeObject)DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.treeModel.getRoot();
    }

    /**
     * Collects label texts depth first into the given list and returns it. A JLabel is itself a
     * Container, so its children are searched too.
     */
    static List<String> labels(Container c, List<String> into)
    {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel)
                into.add(((JLabel)child).getText());
            if (child instanceof Container)
                labels((Container)child, into);
        }
        return into;
    }

    @Test
    public void a_loginSetsUserAndRejectsWrongPassword() throws Exception
    {
        assertNotNull(DNIPDoc.context);
        assertEquals("admin", DNIPDoc.userName);
        assertEquals("admin.novell", DNIPDoc.userDN);
        closeMessageBoxWhenShown();
        // The box is dismissed by the daemon thread started just above; without it this login
        // would wait on the modal message for ever.
        assertNull(login("wrong"));
    }

    @Test
    public void b_locatorsFoundAndAllTabsOn()
    {
        assertEquals("cn=DNS-DHCP,o=novell", DNIPDoc.locator.getDN());
        assertEquals("cn=dhcpLocator,o=novell", DNIPDoc.linuxdhcpLocator.getDN());
        assertTrue(DNIPDoc.netwaretab && DNIPDoc.linuxtab && DNIPDoc.netwaredhcptab);
        // Three tabs are expected only because all three tab flags were set by the locator lookup.
        assertEquals(3, DNIPDoc.tabPanel.getTabCount());
    }

    /** Each tab shows its title, the DHCP tab (C3) between the DNS and the Linux DHCP tab. */
    @Test
    public void b_tabsShowTheirTitles()
    {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < DNIPDoc.tabPanel.getTabCount(); i++)
            titles.add(DNIPDoc.tabPanel.getTitleAt(i).trim());
        assertEquals("[C2, C3, C112]", titles.toString());
    }

    @Test
    public void c_treeFilledFromTheDirectory()
    {
        assertEquals("[example.com]", children(dnsRoot()).toString());
    }

    @Test
    public void d_selectingZoneOpensItsViewAndSaveWritesIt() throws Exception
    {
        final DNIPDoc doc = DNIPDoc.tabDoc[DNIPDoc.DNS];
        final NodeObject zoneNode = (NodeObject)dnsRoot().getChildAt(0);
        // Selection runs on the event queue and replaces the detail panel's view with the zone's
        // view.
        SwingUtilities.invokeAndWait(() -> doc.treeContainer.tree.setSelectionPath(zoneNode.getTreePath()));
        final ViewZone view = (ViewZone)doc.detailPanel.getViewport().getView();
        // the zone is read on a thread of its own and shown from the event queue
        for (int i = 0; i < 100 && view.serNum.getText().length() == 0; i++)
            Thread.sleep(100);
        // A one-element array carries the save's return code out of the lambda.
        final int[] rc = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            view.comment.setText("saved by test");
            // Marks the view modified before save(false), as a user's edit would.
            DNIPDoc.setIsModified(true);
            rc[0] = doc.detailScrollablePanel.save(false);
        });
        assertEquals(0, rc[0]);
        Zone zone = new Zone();
        // Re-reads the zone from the directory so the check covers what was stored, not what the
        // view holds.
        zone.read(DNIPDoc.context, zoneNode.getDN());
        assertEquals("saved by test", zone.getDescription());
    }

    /** A number typed after a deletion in a spin field (zone refresh, lease time) is reported as an edit; a spin is not. */
    @Test
    public void d_spinFieldReportsTheNumberTypedAfterADeletion() throws Exception
    {
        DnipNumericSpinPanel spin = new DnipNumericSpinPanel(0, 99, 0, 1);
        spin.setValue(15);
        final List<Integer> types = new ArrayList<Integer>();
        spin.addAdjustmentListener(e -> types.add(e.getAdjustmentType()));
        Document text = ((JTextComponent)spin.getComponent(0)).getDocument();
        // Text "15" becomes "1" by removing the character at index 1, then "16" by inserting "6".
        // Each document change should report type 4, then the spin event reports type 1 and raises
        // 16 to 17.
        text.remove(1, 1);
        text.insertString(1, "6", null);
        spin.adjustmentValueChanged(new AdjustmentEvent(spin, 0, DnipNumericSpinPanel.INCREMENT_CHANGE, 0));
        assertEquals("[4, 4, 1]", types.toString());
        assertEquals(17, spin.getValue());
    }

    @Test
    public void e_findSelectsTheMatchingNode()
    {
        DNIPTreeContainerPanel tc = DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer;
        FindDialog find = new FindDialog(DNIPDoc.mainFrame, tc.tree, dnsRoot().getTreePath(), null);
        // Setting the text alone, with no button pressed, is expected to select the first matching
        // node, matched here regardless of case.
        find.objectName.setText("EXA");
        TreePath sel = tc.tree.getSelectionPath();
        assertEquals("example.com", ((NodeObject)sel.getLastPathComponent()).getCaption());
        find.dispose();
    }

    @Test
    public void f_refreshShowsObjectsAddedMeanwhile() throws Exception
    {
        createZone(DNIPDoc.context, "example.org");
        // Refreshes on the event queue; the new zone should then follow example.com among the
        // root's children.
        SwingUtilities.invokeAndWait(() -> DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.refreshAll());
        assertEquals("[example.com, example.org]", children(dnsRoot()).toString());
    }

    @Test
    public void g_preferencesSavedAndReadBack() throws Exception
    {
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DHCP];
        DlgPreference dlg = new DlgPreference(DNIPDoc.mainFrame);
        dlg.excAddrListM.addElement(dlg.displayMACAddress(new MACAddress("00:11:22:33:44:55", ":", 1, true, false)));
        // updateObject is expected to write only what is flagged as modified, so the flag is set
        // as an edit would set it.
        dlg.isModified = true;
        assertEquals(0, dlg.updateObject());
        dlg.dispose();

        Locator loc = new Locator();
        // Reads only the excluded MAC attribute of the locator, to check that exactly one entry
        // was stored.
        loc.read(DNIPDoc.context, DNIPDoc.locator.getDN(), new String[] {"dNIPExcludedMAC"});
        assertEquals(1, loc.getExclMacAddr().length);
        // A fresh dialog proves that the value is read back from the directory, not kept from the
        // first dialog.
        DlgPreference again = new DlgPreference(DNIPDoc.mainFrame);
        assertEquals(1, again.excAddrListM.size());
        assertTrue(again.excAddrListM.elementAt(0).toString(),
                again.excAddrListM.elementAt(0).toString().toUpperCase().endsWith("00:11:22:33:44:55"));
        again.dispose();
        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
    }

    @Test
    public void h_helpOpensTopicsOfItsMap()
    {
        DNIPDoc.help.show("Overview.html");
        assertEquals("Overview.html", DNIPDoc.help.hb.getCurrentID().id);
        DNIPDoc.help.show("login.html");
        assertEquals("login.html", DNIPDoc.help.hb.getCurrentID().id);
        // Hides the help window the two show calls opened.
        DNIPDoc.help.hb.setDisplayed(false);
    }

    @Test
    public void i_aboutShowsTheTreeLoggedInTo()
    {
        DlgAboutDnip about = new DlgAboutDnip(DNIPDoc.mainFrame);
        List<String> texts = labels(about.getContentPane(), new ArrayList<String>());
        assertTrue(texts.toString(), texts.toString().contains("127.0.0.1"));
        about.dispose();
    }

    @Test
    public void j_browseListsTheObjectsOfAContext()
    {
        // The dialog lists the objects under o=novell, and the test expects an entry whose DN
        // contains SERVER1.
        DlgBrowseDS browse = new DlgBrowseDS(DNIPDoc.mainFrame, DNIPDoc.context, "o=novell",
                new String[] {"Organization"}, new String[] {"ncpServer"}, null);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < browse.dsSelectList.getModel().getSize(); i++)
            names.add(((com.novell.dnip.dbaccess.DSObject)browse.dsSelectList.getModel().getElementAt(i)).getDN());
        assertTrue(names.toString(), names.toString().contains("SERVER1"));
        browse.dispose();
    }

    @Test
    public void k_serverStatusShownAndStopCarriedOut() throws Exception
    {
        Thread management = new Thread() {
            public void run() {
                try {
                    // Runs in its own daemon thread because main does not return while it serves.
                    standin.ServerManagement.main(new String[] {"53", "67", port});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        management.setDaemon(true);
        management.start();
        // wait until the stand-in holds the DNS port
        for (int i = 0; i < 50; i++) {
            try {
                new DatagramSocket(53, InetAddress.getByName("127.0.0.1")).close();
                Thread.sleep(100);
            } catch (SocketException listening) {
                break;
            }
        }
        Vector tabs = new Vector();
        for (int i = 0; i < DNIPDoc.tabDoc.length; i++)
            tabs.addElement(DNIPDoc.tabDoc[i]);
        // Polls the status of the servers of every tab.
        new SrvrStatusThread(tabs).start();
        ServerNodeObject dns = null;
        // Waits up to 600 times 100 ms, about 60 s, until the DNS tab's first server node reports
        // the running DNS server type.
        for (int i = 0; i < 600 && (dns == null || dns.getType() != DNIPDoc.DNSSERVER); i++) {
            Thread.sleep(100);
            Vector nodes = DNIPDoc.tabDoc[DNIPDoc.DNS].listContainer.getServerNodeVector();
            dns = nodes.isEmpty() ? null : (ServerNodeObject)nodes.elementAt(0);
        }
        assertEquals("DNS_SERVER1", dns.getCaption());
        assertEquals(DNIPDoc.DNSSERVER, dns.getType());
        assertEquals("DHCP_SERVER1",
                ((NodeObject)DNIPDoc.tabDoc[DNIPDoc.DHCP].listContainer.getServerNodeVector().elementAt(0)).getCaption());

        DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
        // The tab's current node is set to the server, as a user's selection would.
        DNIPDoc.tabDoc[DNIPDoc.DNS].curNode = dns;
        SrvrCommThread stop = new SrvrCommThread((byte)6, new GetSetStartStopService(0), dns);
        stop.start();
        // Waits at most 60 s; the type check below then fails if the stop has not taken effect.
        stop.join(60000);
        assertEquals(DNIPDoc.DNSSUSPENDSERVER, dns.getType());
    }

    /** Fills the login dialog with the seed's account as login() does. */
    static Authentication loginDialog(String user)
    {
        // Same fields as login, but OK is left to the test so it can arrange message boxes and
        // check the result.
        Authentication dlg = new Authentication(DNIPDoc.mainFrame);
        dlg.Server.setText("127.0.0.1");
        dlg.checkOpt.setSelected(false);
        dlg.Port.setText(port);
        dlg.UserName.setText(user);
        dlg.Password.setText("secret");
        return dlg;
    }

    @Test
    public void l_loginWithAUserNameWithoutEqualsSignShowsAMessage()
    {
        Authentication dlg = loginDialog("admin");
        // Cleared so the check below shows whether OK went on to set the address.
        DNIPDoc.serverAddress = null;
        closeMessageBoxWhenShown();
        dlg.okButton_Clicked();
        assertNull(DNIPDoc.serverAddress);
        dlg.dispose();
    }

    @Test
    public void m_loginGoesAheadWithParametersOfOnlyASpace()
    {
        Authentication dlg = loginDialog("cn=admin,o=novell");
        dlg.Parameters.setText(" ");
        DNIPDoc.serverAddress = null;
        dlg.okButton_Clicked();
        // OK goes on with a parameters field holding only a space, and sets the server address
        // from the dialog.
        assertEquals("127.0.0.1", DNIPDoc.serverAddress);
    }

    @Test
    public void n_closingTheBrowseWindowSelectsNothing()
    {
        DlgBrowseDS browse = new DlgBrowseDS(DNIPDoc.mainFrame, DNIPDoc.context, "o=novell",
                new String[] {"Organization"}, new String[] {"ncpServer"}, null);
        // The close event is dispatched directly instead of clicking the window's close box;
        // nothing must then be selected.
        browse.dispatchEvent(new java.awt.event.WindowEvent(browse, java.awt.event.WindowEvent.WINDOW_CLOSING));
        assertNull(browse.getSelected());
    }
}
