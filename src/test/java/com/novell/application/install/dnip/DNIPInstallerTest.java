package com.novell.application.install.dnip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.novell.application.install.InstallLocation;
import com.novell.application.install.util.ToolKit;
import com.novell.java.security.Authenticator;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The install job as the installer program runs it (standin.InstallerHost), twice on a fresh tree. */
public class DNIPInstallerTest {
	InMemoryDirectoryServer server;

	@Before
	public void start() throws Exception {
		server = standin.DirectoryServer.start(0);
		System.setProperty("nds.url", "ldap://127.0.0.1:" + server.getListenPort());
		System.setProperty("install.auto", "true");
		// The seed tree already holds a locator and group; the install has to make them itself.
		server.delete("cn=DNS-DHCP,o=novell");
		server.delete("cn=DNSDHCP-GROUP,o=novell");
	}

	@After
	public void stop() {
		// true also closes connections that are still open when the server stops.
		server.shutDown(true);
	}

	@Test(timeout = 120000)
	public void installExtendsSchemaAndCreatesObjectsThenFindsSchemaThere() throws Exception {
		String[] args = { "SERVER1", "o=novell", "stubs/install" };
		DNIPInstaller first = (DNIPInstaller) standin.InstallerHost.install(args);
		assertEquals("true", first.extendSchema);
		// Looks for the class name anywhere in the printed list of objectClasses values.
		assertTrue(Arrays.toString(server.getEntry("cn=schema,o=novell").getAttributeValues("objectClasses")).contains("dNIPLocator"));
		assertNotNull(server.getEntry("cn=DNSDHCP-GROUP,o=novell"));
		Entry locator = server.getEntry("cn=DNS-DHCP,o=novell");
		assertNotNull(locator);
		// DN objects are compared in normalized form, so differences of case or spacing in the
		// stored reference do not fail the check.
		assertEquals(new DN("cn=DNSDHCP-GROUP,o=novell"), new DN(locator.getAttributeValue("dNIPGroupReference")));
		assertNotNull(server.getEntry("cn=RootServerInfo,o=novell"));

		DNIPInstaller second = (DNIPInstaller) standin.InstallerHost.install(args);
		// The installer reports these flags as the strings "true" and "false", not as booleans.
		assertEquals("false", second.extendSchema);
		assertEquals("true", second.isUpgrade);
	}

	@Test(timeout = 120000)
	public void interactiveInstallWithoutResponseFileRegistersContextPanel() throws Exception {
		DNIPInstaller product = new DNIPInstaller();
		product.setIDName("DNSDHCP");
		product.addDestinationLocation(new InstallLocation(Authenticator.getSetting("nds.tree"), "SERVER1", "o=novell"));
		product.initialize();
		ToolKit tk = ToolKit.getDefaultToolKit();
		// Clears any response file, so the panels are registered as they are for a run with no
		// response file.
		tk.setResponseFile(null);
		product.registerSettingsPanels(tk.getPanelManager());
		assertTrue(tk.getPanelManager().getPanels().get("DNSDHCP").isDisplayableInWizard());
	}
}
