/*
 * Tests import and export through the running console. Class setup starts an in-memory LDAP
 * server, launches the console's main, fills and submits its login window through reflection,
 * waits for the main frame and Linux DHCP tab, and starts a daemon thread that answers every
 * server dialog. The tests run in name order and depend on it: a2 exports the zone imported by a1,
 * b3 exports the subnets from b2, and c2 exports the service from c1, all in the same directory.
 * Each import or export runs on its own thread; await polls its percent and error code, and
 * results are checked as directory entries or error-list records.
 */
package com.novell.dnip.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.ui.DHCPSummaryLinkListEntry;
import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.ui.DNSDHCP;
import com.novell.dnip.ui.LinuxDHCPSummaryLinkListEntry;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.Vector;
import java.util.function.IntSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Import and export of DNS, DHCP and Linux DHCP files, run the way the toolbar dialogs run them:
 * the console is started and logged in to the directory stand-in, and the import/export classes
 * are driven on their own threads. Needs a display (the console opens its windows).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ImportExportTest {

	/**
	 * One server for the whole class, shared by the console login and by the direct entry checks
	 * in the tests.
	 */
	static InMemoryDirectoryServer ds;

	@BeforeClass
	public static void startConsole() throws Exception {
		ds = standin.DirectoryServer.start(0);
		// main runs on its own thread, so this setup can keep polling for the windows it opens.
		new Thread(() -> DNSDHCP.main(new String[0])).start();
		Window login = null;
		// Polls every 100 ms for at most 300 rounds, about 30 seconds, for a showing window whose
		// class is named Authentication.
		for (int i = 0; i < 300 && login == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.getClass().getSimpleName().equals("Authentication"))
					login = w;
		}
		final Window a = login;
		// Swing components are changed on the event thread; invokeAndWait returns only after the
		// click has been dispatched.
		SwingUtilities.invokeAndWait(() -> {
			set(a, "Server", "127.0.0.1");
			set(a, "Port", "" + ds.getListenPort());
			set(a, "UserName", "cn=admin,o=novell");
			set(a, "Password", "secret");
			((AbstractButton) field(a, "checkOpt")).setSelected(false);
			((AbstractButton) field(a, "okButton")).doClick();
		});
		// Waits up to about 30 seconds more for the main frame to show and for the Linux DHCP tab
		// document to exist.
		for (int i = 0; i < 300 && !(DNIPDoc.mainFrame.isShowing() && DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP] != null); i++)
			Thread.sleep(100);
		Thread.sleep(1000);
		// The range of a converted DHCP 2.0 file asks for its server; answer with the seeded one.
		Thread answer = new Thread(() -> {
			// Polls every 300 ms for as long as the JVM runs. Each server dialog found gets the
			// server DN filled in and is confirmed, and any exception is swallowed so the polling
			// keeps going.
			while (true) {
				try {
					Thread.sleep(300);
					for (Window w : Window.getWindows())
						if (w.isShowing() && w instanceof DHCPServerDialog) {
							DHCPServerDialog d = (DHCPServerDialog) w;
							SwingUtilities.invokeAndWait(() -> {
								((ImportContextPanel) field(d, "serverPanel")).contextfield.setText("cn=DHCP_SERVER1,o=novell");
								d.okB_Clicked();
							});
						}
				} catch (Exception e) {
				}
			}
		});
		// As a daemon thread its endless loop does not keep the JVM alive after the tests end.
		answer.setDaemon(true);
		answer.start();
	}

	/**
	 * Reads a field declared on the object's own class, private included; inherited fields are not
	 * found. Any reflection error is rethrown unchecked so it can be used inside lambdas.
	 */
	static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void set(Object o, String name, String text) {
		((JTextComponent) field(o, name)).setText(text);
	}

	/**
	 * Selects the console tab for the import type under test, then waits half a second for it to
	 * settle.
	 */
	static void tab(int i) throws Exception {
		SwingUtilities.invokeAndWait(() -> DNIPDoc.tabPanel.setSelectedIndex(i));
		Thread.sleep(500);
	}

	/**
	 * Polls every 100 ms, for at most 600 rounds (about 60 seconds), until percent reaches 100 or
	 * the error code becomes non-zero. After a last 300 ms pause it asserts both error 0 and 100
	 * percent, so either a timeout or a reported error fails the test.
	 */
	static void await(IntSupplier percent, IntSupplier error) throws Exception {
		for (int i = 0; i < 600 && percent.getAsInt() < 100 && error.getAsInt() == 0; i++)
			Thread.sleep(100);
		Thread.sleep(300);
		assertEquals(0, error.getAsInt());
		assertEquals(100, percent.getAsInt());
	}

	static String res(String name) throws Exception {
		// Resolves a resource under /management on the classpath to a file path, which only works
		// while resources are plain files on disk.
		return new File(ImportExportTest.class.getResource("/management/" + name).toURI()).getPath();
	}

	static File tmp(String suffix) throws Exception {
		// Temporary files are removed when the JVM exits, not when the test ends.
		File f = File.createTempFile("mgmt", suffix);
		f.deleteOnExit();
		return f;
	}

	/** Every attribute value below base, as "relative dn: attribute=value", for comparing copies. */
	static TreeSet<String> subtree(String base) throws Exception {
		TreeSet<String> s = new TreeSet<>();
		for (SearchResultEntry e : ds.search(base, SearchScope.SUB, "(objectClass=*)").getSearchEntries()) {
			// Only the length of base is cut from the end of each DN, so base may differ in case
			// from the stored DN. For example, with base "cn=net10,o=novell", the entry
			// "cn=range1,cn=net10,o=novell" gives "cn=range1," and the base entry itself gives "".
			String rel = e.getDN().substring(0, e.getDN().length() - base.length());
			// ACL and CN values are skipped, so copies under different parents compare equal.
			// Values are compared as byte arrays, which also covers binary record data.
			for (com.unboundid.ldap.sdk.Attribute at : e.getAttributes())
				if (!at.getName().equalsIgnoreCase("ACL") && !at.getName().equalsIgnoreCase("CN"))
					for (byte[] v : at.getValueByteArrays())
						s.add(rel.toLowerCase() + ": " + at.getName() + "=" + Arrays.toString(v));
		}
		return s;
	}

	static TreeSet<String> names(String base) throws Exception {
		TreeSet<String> s = new TreeSet<>();
		for (SearchResultEntry e : ds.search(base, SearchScope.SUB, "(objectClass=*)").getSearchEntries())
			s.add(e.getDN().substring(0, e.getDN().length() - base.length()).toLowerCase());
		return s;
	}

	static void addContainer(String ou) throws Exception {
		// A bare organizational unit under o=novell serves as a second import target.
		ds.add("dn: ou=" + ou + ",o=novell", "objectClass: organizationalUnit", "ou: " + ou);
	}

	ImportDNS importDNS(String file, String context) throws Exception {
		ImportDNS imp = new ImportDNS(file, context, "", false, "", false);
		// init must return 0 before start is called; a non-zero value fails the test before any
		// import begins.
		assertEquals(0, imp.init());
		imp.start();
		await(imp::getPercentValue, imp::getErrorCode);
		return imp;
	}

	@Test
	public void a1ImportDNSZonesAndReportBadLine() throws Exception {
		tab(0);
		// The error list is shared by every import, so it is cleared before each test that counts
		// its entries.
		ErrorList.resetErrorLog();
		importDNS(res("zones.db"), "o=novell");
		Entry zone = ds.getEntry("CN=example_com,o=novell");
		assertEquals("example.com", zone.getAttributeValue("dNIPZoneDomainName"));
		assertEquals("604800", zone.getAttributeValue("dNIPSOAExpire"));
		assertNotNull(ds.getEntry("CN=2_0_192_in-addr_arpa,o=novell"));
		assertNotNull(ds.getEntry("CN=10,CN=2_0_192_in-addr_arpa,o=novell").getAttribute("dNIPRR"));
		// The zone apex "@" is stored as its own entry holding two records.
		assertEquals(2, ds.getEntry("CN=@,CN=example_com,o=novell").getAttribute("dNIPRR").size());
		// An SRV owner starts with '_', stored as an escaped leading '#' in the set name.
		assertNotNull(ds.getEntry("CN=\\#sip_#tcp,CN=example_com,o=novell").getAttribute("dNIPRR"));
		// Only the records with the unknown type and the TTL "1h30" (digits after the last unit)
		// are reported, and the rest is stored.
		assertEquals(2, ErrorList.getErrorList().size());
		// Line numbers refer to lines of the resource zones.db.
		assertEquals(19, ((ErrorLog) ErrorList.getErrorList().elementAt(0)).getLineNum());
		assertEquals(21, ((ErrorLog) ErrorList.getErrorList().elementAt(1)).getLineNum());
		assertNotNull(ds.getEntry("CN=host,CN=example_com,o=novell").getAttribute("dNIPRR"));
	}

	@Test
	public void a2ExportedZoneImportsToSameRecords() throws Exception {
		File out = tmp(".db");
		ExportDNS ex = new ExportDNS(out.getPath(), "CN=example_com,o=novell");
		ex.start();
		await(ex::getPercentValue, ex::getErrorCode);
		// The copy goes into a new unit, so the zone name can be created again without clashing
		// with the original.
		addContainer("dnscopy");
		importDNS(out.getPath(), "ou=dnscopy,o=novell");
		// Equal sets mean the exported file, once imported again, rebuilds every record of the
		// zone except the skipped ACL and CN values.
		assertEquals(subtree("CN=example_com,o=novell"), subtree("cn=example_com,ou=dnscopy,o=novell"));
	}

	ImportDHCP importDHCP(String file, String... subnets) throws Exception {
		// Subnets are passed as a Vector of the names the file's sections carry, either a plain
		// name or "address(name)", as b1 and b2 pass them.
		ImportDHCP imp = new ImportDHCP(null, file, "o=novell", new Vector(Arrays.asList(subnets)));
		imp.start();
		await(imp::getPercentValue, imp::getErrorCode);
		return imp;
	}

	@Test
	public void b1ImportDHCP20() throws Exception {
		tab(1);
		ErrorList.resetErrorLog();
		DHCP20Parser parser = new DHCP20Parser(res("dhcp20.tab"));
		Vector subnets = new Vector(Arrays.asList("net2"));
		// Converts the older table and configuration files into a newer-format file, keeping only
		// the subnets listed in the vector. The range in the result asks for its server, which the
		// daemon thread from setup answers.
		File f30 = new ConvertDHCP20("o=novell").to30(parser, subnets, res("dhcp20.tab"), res("dhcp20.cfg"));
		// Closes the parser's file only after the conversion has read it.
		parser.setCloseFileHandle();
		f30.deleteOnExit();
		importDHCP(f30.getPath(), (String) subnets.elementAt(0));
		assertEquals(0, ErrorList.getErrorList().size());
		Entry subnet = ds.getEntry("cn=net2,o=novell");
		assertEquals("lab.example.com", subnet.getAttributeValue("dNIPDomainName"));
		assertEquals("7200", subnet.getAttributeValue("dNIPLeaseTime"));
		Entry range = ds.getEntry("cn=Range,cn=net2,o=novell");
		assertEquals("cn=DHCP_SERVER1,o=novell", range.getAttributeValue("dNIPDHCPServerReference"));
		assertEquals("ws1", ds.getEntry("cn=10_2_0_7,cn=net2,o=novell").getAttributeValue("dNIPHostName"));
		// The Globals section comes last in a converted file; its excluded MAC reaches the locator.
		assertNotNull(ds.getEntry("cn=DNS-DHCP,o=novell").getAttribute("dNIPExcludedMAC"));
	}

	@Test
	public void b2ImportDHCP30() throws Exception {
		tab(1);
		ErrorList.resetErrorLog();
		importDHCP(res("dhcp30.tab"), "10.1.0.0(net10)", "10.1.1.0(net11)");
		Entry net10 = ds.getEntry("cn=net10,o=novell");
		assertEquals("first subnet", net10.getAttributeValue("dNIPComment"));
		assertNotNull(net10.getAttribute("dNIPConfigOptions"));
		// The end address stored as a 32-bit number: 167837846 is 10·16777216 + 1·65536 + 0·256 +
		// 150, which is 10.1.0.150.
		assertEquals("167837846", ds.getEntry("cn=range1,cn=net10,o=novell").getAttributeValue("dNIPEndAddressNumber"));
		assertEquals("printer", ds.getEntry("cn=10_1_0_5,cn=net10,o=novell").getAttributeValue("dNIPHostName"));
		// The last section of the file is a subnet too.
		assertEquals("3600", ds.getEntry("cn=net11,o=novell").getAttributeValue("dNIPLeaseTime"));
		assertEquals(0, ErrorList.getErrorList().size());
	}

	@Test
	public void b3ExportedSubnetsImportAgain() throws Exception {
		Vector chosen = new Vector();
		// Collects the two subnet summaries whose DN starts with "cn=net1", which are net10 and
		// net11 from b2.
		for (Object o : DHCPSummaryLinkListEntry.getSubnetSummaryVector())
			if (((SummaryObject) o).getDN().startsWith("cn=net1"))
				chosen.addElement(o);
		assertEquals(2, chosen.size());
		File out = tmp(".tab");
		ExportDHCP ex = new ExportDHCP(out.getPath(), chosen);
		ex.start();
		await(ex::getPercentValue, ex::getErrorCode);
		// The trees are captured before deletion so the reimport can be compared with them.
		TreeSet<String> net10 = subtree("cn=net10,o=novell"), net11 = subtree("cn=net11,o=novell");
		// Remove the exported subnets (entries, locator list, summaries), as the address overlap
		// check would refuse them otherwise.
		ds.deleteSubtree("cn=net10,o=novell");
		ds.deleteSubtree("cn=net11,o=novell");
		ds.modify("cn=DNS-DHCP,o=novell", new com.unboundid.ldap.sdk.Modification(
				com.unboundid.ldap.sdk.ModificationType.DELETE, "dNIPSubnetAttr", "cn=net10,o=novell", "cn=net11,o=novell"));
		for (Object o : chosen)
			((SummaryObject) o).setValidFlag(false);
		ErrorList.resetErrorLog();
		importDHCP(out.getPath(), "10.1.0.0(net10)", "10.1.1.0(net11)");
		// The records of all reported errors are joined into one string, so a failure shows every
		// rejected record rather than only a count.
		StringBuilder errs = new StringBuilder();
		for (Object o : ErrorList.getErrorList())
			errs.append(((ErrorLog) o).getRecord()).append('\n');
		assertEquals("", errs.toString());
		assertEquals(net10, subtree("cn=net10,o=novell"));
		assertEquals(net11, subtree("cn=net11,o=novell"));
	}

	ImportLinuxDHCP importLinux(String file, String service) throws Exception {
		// The service name is the import's target; the other arguments are passed as given.
		ImportLinuxDHCP imp = new ImportLinuxDHCP(null, file, service, "o=novell", "L3064", 10);
		imp.start();
		await(imp::getPercentValue, imp::getErrorCode);
		return imp;
	}

	@Test
	public void c1ImportLinuxDHCP() throws Exception {
		tab(2);
		importLinux(res("dhcpd.conf"), "svcA");
		assertEquals(0, ErrorList.getErrorList().size());
		// A global statement of more than two words keeps all of them.
		assertTrue(Arrays.asList(ds.getEntry("cn=svcA,o=novell").getAttributeValues("dhcpStatements"))
				.contains("ddns-hostname = pick-first-value (option host-name,\"pc\")"));
		// The netmask is stored as a prefix length: 24 for 255.255.255.0.
		assertEquals("24", ds.getEntry("cn=10.3.0.0,cn=svcA,o=novell").getAttributeValue("dhcpNetMask"));
		assertEquals("10.3.0.100 10.3.0.150", ds.getEntry("cn=pool2,cn=10.3.0.0,cn=svcA,o=novell").getAttributeValue("dhcpRange"));
		assertEquals("ethernet 00:11:22:33:44:55", ds.getEntry("cn=printer,cn=10.3.0.0,cn=svcA,o=novell").getAttributeValue("dhcpHWAddress"));
		assertNotNull(ds.getEntry("cn=10.5.0.0,cn=campus,cn=svcA,o=novell"));
		assertNotNull(ds.getEntry("cn=voip,cn=svcA,o=novell").getAttribute("dhcpStatements"));
		assertEquals("128", ds.getEntry("cn=fo1,cn=svcA,o=novell").getAttributeValue("dhcpFailOverSplit"));
		assertEquals("hmac-md5", ds.getEntry("cn=k1,cn=svcA,o=novell").getAttributeValue("dhcpKeyAlgorithm"));
		// The zone's key reference is the DN of the key entry created from the same file.
		assertEquals("cn=k1,cn=svcA,o=novell", ds.getEntry("cn=example.com.,cn=svcA,o=novell").getAttributeValue("dhcpKeyDN"));
	}

	@Test
	public void c2ExportedServiceIsValidDhcpdConf() throws Exception {
		tab(2);
		Vector chosen = new Vector();
		for (Object o : LinuxDHCPSummaryLinkListEntry.getServiceSummaryVector())
			if (((SummaryObject) o).getDN().startsWith("cn=svcA,"))
				chosen.addElement(o);
		File out = tmp(".conf");
		ExportLinuxDHCP ex = new ExportLinuxDHCP(out.getPath(), chosen);
		ex.start();
		await(ex::getPercentValue, ex::getErrorCode);
		// The syntax check with dhcpd -t runs only when dhcpd is installed; otherwise only the
		// reimport below checks the export.
		if (new File("/usr/sbin/dhcpd").exists()) {
			Process p = new ProcessBuilder("/usr/sbin/dhcpd", "-t", "-cf", out.getPath()).redirectErrorStream(true).start();
			assertEquals(0, p.waitFor());
		}
		importLinux(out.getPath(), "svcB");
		// The reimport under svcB must produce the same relative entry names as svcA; attribute
		// values are not compared here.
		assertEquals(names("cn=svcA,o=novell"), names("cn=svcB,o=novell"));
	}

	@Test
	public void d1ImportDNSIncludedFile() throws Exception {
		tab(0);
		ErrorList.resetErrorLog();
		File inc = tmp(".db");
		// The included file has an A record, then a TXT line with no owner, then another A record,
		// so gopher after it must still be read correctly.
		java.nio.file.Files.write(inc.toPath(), "ftp\tIN\tA\t192.0.2.30\n\tIN\tTXT\t\"x\"\ngopher\tIN\tA\t192.0.2.40\n".getBytes());
		File zone = tmp(".db");
		java.nio.file.Files.write(zone.toPath(), ("$TTL 3600\n$ORIGIN inc.example.\n"
				+ "@\tIN\tSOA\tns1.inc.example. admin.inc.example. ( 1 7200 1800 604800 600 )\n"
				+ "\tIN\tNS\tns1\n$INCLUDE " + inc.getPath() + "\nwww\tIN\tA\t192.0.2.10\n").getBytes());
		importDNS(zone.getPath(), "o=novell");
		assertEquals(0, ErrorList.getErrorList().size());
		assertNotNull(ds.getEntry("CN=gopher,CN=inc_example,o=novell"));
		// www follows the $INCLUDE line, so reading must go on in the including file after the
		// included one ends.
		assertNotNull(ds.getEntry("CN=www,CN=inc_example,o=novell"));
	}

	@Test
	public void d2ImportLinuxDHCPTrailingCommentAndUnquotedKey() throws Exception {
		tab(2);
		File conf = tmp(".conf");
		java.nio.file.Files.write(conf.toPath(), ("option domain-name \"c.example\";  # the domain\n"
				+ "key k2 {\n\talgorithm hmac-md5;\n\tsecret \"c2VjcmV0c2VjcmV0c2VjcmV0\";\n}\n"
				+ "subnet 10.6.0.0 netmask 255.255.255.0 {  # lab\n\toption routers 10.6.0.1;\n}\n").getBytes());
		importLinux(conf.getPath(), "svcC");
		assertEquals(0, ErrorList.getErrorList().size());
		assertEquals("hmac-md5", ds.getEntry("cn=k2,cn=svcC,o=novell").getAttributeValue("dhcpKeyAlgorithm"));
		assertNotNull(ds.getEntry("cn=10.6.0.0,cn=svcC,o=novell"));
	}

	@Test
	public void d3ImportDHCP20TabIndented() throws Exception {
		tab(1);
		File tab = tmp(".tab");
		String text = new String(java.nio.file.Files.readAllBytes(new File(res("dhcp20.tab")).toPath()));
		// Replaces two spaces before each colon with a tab. It also renames net2 to net7 and the
		// 10.2.0. addresses to 10.7.0., so the new entries do not clash with those left by b1.
		java.nio.file.Files.write(tab.toPath(), text.replace("  :", "\t:").replace("net2", "net7").replace("10.2.0.", "10.7.0.").getBytes());
		DHCP20Parser parser = new DHCP20Parser(tab.getPath());
		Vector subnets = new Vector(Arrays.asList("net7"));
		File f30 = new ConvertDHCP20("o=novell").to30(parser, subnets, tab.getPath(), "");
		parser.setCloseFileHandle();
		f30.deleteOnExit();
		importDHCP(f30.getPath(), (String) subnets.elementAt(0));
		Entry subnet = ds.getEntry("cn=net7,o=novell");
		assertEquals("lab.example.com", subnet.getAttributeValue("dNIPDomainName"));
		assertEquals("7200", subnet.getAttributeValue("dNIPLeaseTime"));
		assertEquals("ws1", ds.getEntry("cn=10_7_0_7,cn=net7,o=novell").getAttributeValue("dNIPHostName"));
	}

	/** Imports as the DNS import dialog does, with the console's zone list updated; returns the error code. */
	int importDNSListed(String text) throws Exception {
		File f = tmp(".db");
		java.nio.file.Files.write(f.toPath(), text.getBytes());
		// Same call as importDNS except for its last flag; the error code is returned rather than
		// asserted, because d4 expects one import to fail.
		ImportDNS imp = new ImportDNS(f.getPath(), "o=novell", "", false, "", true);
		assertEquals(0, imp.init());
		imp.start();
		// Same polling limits as await, without its assertions.
		for (int i = 0; i < 600 && imp.getPercentValue() < 100 && imp.getErrorCode() == 0; i++)
			Thread.sleep(100);
		Thread.sleep(300);
		return imp.getErrorCode();
	}

	@Test
	public void d4ReimportWithShortSoaKeepsZone() throws Exception {
		tab(0);
		String soa = "$ORIGIN z1.example.\n@\tIN\tSOA\tns1.z1.example. admin.z1.example. ( 1 7200 1800 604800 600 )\n";
		assertEquals(0, importDNSListed("$TTL 3600\n" + soa + "\tIN\tNS\tns1\n"));
		// An SOA with only two of its numeric fields must make the import fail; the zone from the
		// first import must still exist afterwards.
		assertTrue(0 != importDNSListed("$TTL 3600\n$ORIGIN z1.example.\n@\tIN\tSOA\tns1.z1.example. admin.z1.example. ( 2 7200 )\n"));
		assertNotNull(ds.getEntry("CN=z1_example,o=novell"));
		// A second, new zone after a replaced one is created in its own right.
		assertEquals(0, importDNSListed("$TTL 3600\n" + soa + "\tIN\tNS\tns1\n"
				+ "$ORIGIN z3.example.\n@\tIN\tSOA\tns1.z3.example. admin.z3.example. ( 1 7200 1800 604800 600 )\n\tIN\tNS\tns1\n"));
		assertNotNull(ds.getEntry("CN=z3_example,o=novell"));
	}

	@Test
	public void d5ImportWksWithBadAddressIsInvalidRecord() throws Exception {
		tab(0);
		ErrorList.resetErrorLog();
		File zone = tmp(".db");
		java.nio.file.Files.write(zone.toPath(), ("$TTL 3600\n$ORIGIN wks.example.\n"
				+ "@\tIN\tSOA\tns1.wks.example. admin.wks.example. ( 1 7200 1800 604800 600 )\n\tIN\tNS\tns1\n"
				+ "bad\tIN\tWKS\t192.0.2 TCP ftp\ngood\tIN\tWKS\t192.0.2.5 TCP ftp\n").getBytes());
		importDNS(zone.getPath(), "o=novell");
		assertEquals(1, ErrorList.getErrorList().size());
		ErrorLog err = (ErrorLog) ErrorList.getErrorList().elementAt(0);
		assertEquals(5, err.getLineNum());
		// Reported as an invalid record, as a bad A address is.
		assertEquals(com.novell.dnip.util.DNIPResources.getDnipString("EDNS309"), err.getRecord());
		// The valid WKS line after the bad one is still stored.
		assertNotNull(ds.getEntry("CN=good,CN=wks_example,o=novell").getAttribute("dNIPRR"));
	}

	// The installer's zone file reader: relative NS target and SOA names take the origin, as owner
	// names do; "ns1" crashed and "ns1.sub" lost its last label.
	@Test
	public void e1ZoneFileRelativeNamesTakeOrigin() throws Exception {
		File f = tmp(".db");
		java.nio.file.Files.write(f.toPath(), ("$ORIGIN rel.example.\n"
				+ "@\tIN\tSOA\tns1.sub admin.sub ( 1 7200 1800 604800 600 )\n\tIN\tNS\tns1\n").getBytes());
		com.novell.dnip.utility.DNSMasterFileConvertor zone = new com.novell.dnip.utility.DNSMasterFileConvertor(f.getPath());
		// Parsing runs before any directory connection is opened.
		zone.parse();
		// the installer's NDS context, as DNIPSchemaTest opens it
		System.setProperty("nds.url", "ldap://127.0.0.1:" + ds.getListenPort());
		java.util.Hashtable env = new java.util.Hashtable();
		env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
		env.put(javax.naming.Context.PROVIDER_URL, "EXAMPLE_TREE");
		// The DN strings are passed as the parent for the new zone and as the locator entry.
		zone.createDSObjects((javax.naming.directory.DirContext) new javax.naming.directory.InitialDirContext(env).lookup(""),
				"o=novell", "cn=DNS-DHCP,o=novell");
		Entry e = ds.getEntry("CN=rel_example,o=novell");
		assertEquals("ns1.sub.rel.example", e.getAttributeValue("dNIPSOAZoneMaster"));
		assertEquals("admin.sub.rel.example", e.getAttributeValue("dNIPSOAAdminMailbox"));
		// ISO-8859-1 turns each byte into one character. The record must hold the NS target in DNS
		// wire form, each label preceded by its length byte and the name ended by a zero byte:
		// ns1, rel, example.
		assertTrue(new String(ds.getEntry("CN=@,CN=rel_example,o=novell").getAttributeValueBytes("dNIPRR"), "ISO-8859-1")
				.contains("\3ns1\3rel\7example\0"));
	}

	// A file without server statements, imported with a default server, left the server without
	// a reference to the new service.
	@Test
	public void e2ImportLinuxDHCPLinksDefaultServerWithoutServerStatements() throws Exception {
		tab(2);
		File conf = tmp(".conf");
		java.nio.file.Files.write(conf.toPath(), "option domain-name \"d.example\";\nsubnet 10.8.0.0 netmask 255.255.255.0 {\n}\n".getBytes());
		// The fifth argument names an existing server, unlike the one passed by importLinux.
		ImportLinuxDHCP imp = new ImportLinuxDHCP(null, conf.getPath(), "svcD", "o=novell", "cn=dhcpServer1,o=novell", 10);
		imp.start();
		await(imp::getPercentValue, imp::getErrorCode);
		assertEquals(0, ErrorList.getErrorList().size());
		assertEquals(Arrays.asList("cn=dhcpService1,o=novell", "cn=svcD,o=novell"),
				Arrays.asList(ds.getEntry("cn=dhcpServer1,o=novell").getAttributeValues("dhcpServiceDN")));
		assertEquals(2, ds.getEntry("cn=dhcpServer1,o=novell").getAttributeValues("dhcpStatements").length);
	}
}
