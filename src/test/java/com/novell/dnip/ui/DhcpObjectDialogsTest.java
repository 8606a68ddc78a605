package com.novell.dnip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.util.DNIPResources;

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
        assertEquals(255, range.getRangeType().intValue());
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
}
