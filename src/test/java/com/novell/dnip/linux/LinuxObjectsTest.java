/*
 * Writes Linux DHCP directory objects through the console's classes and reads them back. One
 * in-memory LDAP server and one JNDI context are shared by all the tests, so later objects sit
 * beside earlier ones under the same service DN, which must already exist because two tests read
 * it directly. Changes follow one pattern: read an object, clone it, modify the clone, then call
 * update on the read object with the clone as its argument, and read again to see what was stored.
 */
package com.novell.dnip.linux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.dbaccess.JndiLdapUtil;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.LinuxFailoverPeer;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.LinuxTSIG;
import com.novell.dnip.dbaccess.LinuxUserClass;
import com.novell.dnip.dbaccess.LinuxZone;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPResources;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.awt.Frame;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.naming.directory.DirContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.DirectoryServer;

/**
 * Subnets, pools, hosts, zones, failover peers, TSIG keys, user classes and custom options of the
 * Linux DHCP tab, written the way the create dialogs write them and read back through the
 * console's directory classes.
 */
public class LinuxObjectsTest
{
	/**
	 * Parent of most created objects; it is read as a service itself in the custom option test, so
	 * it must exist before the tests run.
	 */
	static final String SERVICE = "cn=dhcpService1,o=novell";
	static InMemoryDirectoryServer server;
	static DirContext ctx;

	@BeforeClass
	public static void start() throws Exception
	{
		// Port 0 lets the server pick a free port, which is then read back for the JNDI context.
		server = DirectoryServer.start(0);
		String port = String.valueOf(server.getListenPort());
		// The same port string is passed for both port parameters.
		ctx = new JndiLdapUtil().createJNDILDAPContext("cn=admin,o=novell", "secret", "127.0.0.1", port, port, false, null);
	}

	@AfterClass
	public static void stop()
	{
		// Stops the server and closes its client connections.
		server.shutDown(true);
	}

	@Test
	public void subnetWithPoolAndHostIsCreatedReadAndDeleted() throws Exception
	{
		LinuxSubnet subnet = new LinuxSubnet();
		subnet.setCN("cn=10.9.0.0");
		// 0xFFFF0000 has the top 16 bits set, so it reads back below as 255.255.0.0.
		subnet.setSubnetMask(0xFFFF0000L);
		subnet.setLeaseTime("259200");
		subnet.setMaxLeaseTime("259200");
		// The pool and host are created under the DN this call gives the subnet, so it must run
		// first.
		subnet.create(ctx, SERVICE, 24);

		AddressPool pool = new AddressPool();
		pool.setCN("cn=pool9");
		// One string holding start and end separated by a space; the read below returns them as
		// separate start and end addresses.
		pool.setRange("10.9.0.100 10.9.0.200");
		pool.create(ctx, subnet.getDN());

		Host host = new Host();
		host.setCN("cn=host9");
		host.setIPAddress("10.9.0.50");
		host.create(ctx, subnet.getDN());

		LinuxSubnet readSubnet = new LinuxSubnet();
		readSubnet.read(ctx, subnet.getDN());
		assertEquals("255.255.0.0", readSubnet.getSubnetMask().toString());
		// The lease time is set as a string but read back as a Long.
		assertEquals(Long.valueOf(259200), readSubnet.getLeaseTime());
		AddressPool readPool = new AddressPool();
		readPool.read(ctx, pool.getDN());
		assertEquals("10.9.0.100", readPool.getStartAddress());
		assertEquals("10.9.0.200", readPool.getEndAddress());
		Host readHost = new Host();
		readHost.read(ctx, host.getDN());
		assertEquals("10.9.0.50", readHost.getIPAddress());

		readPool.delete(ctx);
		// A read of a deleted DN is expected to throw DNIPDBAccessException; returning normally
		// fails the test.
		try {
			new AddressPool().read(ctx, pool.getDN());
			fail("pool still there");
		} catch (DNIPDBAccessException expected) {
		}
	}

	@Test
	public void zoneAndFailoverPeerAreCreatedAndRead() throws Exception
	{
		LinuxZone zone = new LinuxZone();
		zone.setCN("cn=example.org");
		zone.setZoneServer("127.0.0.1");
		zone.create(ctx, SERVICE);
		LinuxZone changed = new LinuxZone();
		changed.read(ctx, zone.getDN());
		// The clone keeps the read values, so only the key DN differs when it is passed to update.
		LinuxZone newZone = (LinuxZone) changed.clone();
		newZone.setKeyDN("omapi_key");
		changed.update(ctx, newZone);
		LinuxZone readZone = new LinuxZone();
		readZone.read(ctx, zone.getDN());
		// The server address set at creation must survive the update that only changed the key.
		assertEquals("127.0.0.1", readZone.getZoneServer());
		assertEquals("omapi_key", readZone.getKeyDN());

		LinuxFailoverPeer peer = new LinuxFailoverPeer();
		// The upper-case CN prefix is accepted as given; the peer is then read back through its
		// DN.
		peer.setCN("CN=peer9");
		peer.setPrimaryServer("127.0.0.1");
		peer.setPrimaryPort(647);
		peer.setSecondaryServer("127.0.0.2");
		peer.setSecondaryPort(847);
		peer.setMclt(3600);
		peer.setSplit(128);
		peer.create(ctx, SERVICE);
		LinuxFailoverPeer readPeer = new LinuxFailoverPeer();
		readPeer.read(ctx, peer.getDN());
		assertEquals("127.0.0.2", readPeer.getSecondaryServer());
		// Ports and split are read back as Integer objects, so the expected values are boxed.
		assertEquals(Integer.valueOf(847), readPeer.getSecondaryPort());
		assertEquals(Integer.valueOf(128), readPeer.getSplit());
	}

	@Test
	public void customOptionIsStoredOnServiceAndReadBack() throws Exception
	{
		LinuxService service = new LinuxService();
		service.read(ctx, SERVICE);
		LinuxService newService = (LinuxService) service.clone();
		// Raw Vector, as the service class takes it; each element is one option definition line.
		Vector custom = new Vector();
		custom.add("myopt code 98 = text");
		newService.setcustomoption(custom);
		service.update(ctx, newService);

		LinuxService read = new LinuxService();
		read.read(ctx, SERVICE);
		Vector stored = read.getcustomoptions();
		// The message shows the whole stored vector when the check fails. Only the prefix is
		// compared, so extra formatting after the code number is tolerated.
		assertTrue(String.valueOf(stored), stored != null && stored.size() == 1
				&& stored.get(0).toString().startsWith("myopt code 98"));
	}

	@Test
	public void serverIsCreatedWithCreateDialogDefaults() throws Exception
	{
		// as DlgCreateLinuxDHCPServer does; the client-updates name comes from the resource bundle
		new DNIPResources(new Frame());
		LinuxDHCPServer server = new LinuxDHCPServer();
		server.setCN("cn=srv9");
		server.setddnsupdatestylenone();
		server.setClientUpdatesAsIgnore();
		// The second DN is the parent and the third the locator entry.
		server.create(ctx, "o=novell", "cn=dhcpLocator,o=novell");

		LinuxDHCPServer read = new LinuxDHCPServer();
		read.read(ctx, server.getDN());
		// getStatement returns an array; wrapping it as a list allows contains checks that ignore
		// order.
		List<String> stored = Arrays.asList(read.getStatements().getStatement());
		assertTrue(stored.toString(), stored.contains("ddns-update-style none") && stored.contains("ignore client-updates"));
	}

	@Test
	public void tsigKeyIsCreatedChangedAndListed() throws Exception
	{
		LinuxTSIG key = new LinuxTSIG();
		key.setCN("cn=ddns1");
		key.setKeyAlgo("HMAC-MD5");
		key.setSecretKey("c2CmmrM3z5YqyaE2OOQcJM==");
		key.create(ctx, SERVICE);

		LinuxTSIG read = new LinuxTSIG();
		read.read(ctx, key.getDN());
		// Only the comment changes in the clone, so the reread shows whether algorithm and secret
		// survive an update.
		LinuxTSIG changed = (LinuxTSIG) read.clone();
		changed.setComment("dynamic updates");
		read.update(ctx, changed);
		read.read(ctx, key.getDN());

		// The display name is the CN without its "cn=" prefix.
		assertEquals("ddns1", read.getDisplayName());
		assertEquals("HMAC-MD5", read.getKeyAlgo());
		assertEquals("c2CmmrM3z5YqyaE2OOQcJM==", read.getSecretKey());
		assertEquals("dynamic updates", read.getComment());
		Vector names = new Vector();
		// Each element of the summary list is a SummaryObject; the list is collected by display
		// name to look for the new key.
		for (Object o : LinuxTSIG.getSummaryObjectList(ctx, SERVICE))
			names.add(((SummaryObject) o).getDisplayName());
		assertTrue(names.toString(), names.contains("ddns1"));
	}

	@Test
	public void userClassKeepsMatchAndSpawnAsStatements() throws Exception
	{
		LinuxUserClass cls = new LinuxUserClass();
		cls.setCN("cn=phones");
		cls.create(ctx, SERVICE);

		LinuxUserClass read = new LinuxUserClass();
		read.read(ctx, cls.getDN());
		LinuxUserClass changed = (LinuxUserClass) read.clone();
		changed.setStatement(new LinuxStatement(31, new String[] { "default-lease-time 600" }));
		changed.setMatchExpression("match if substring (option vendor-class-identifier, 0, 4) = \"SIP/\"");
		changed.setSpawn("dhcp-client-identifier");
		read.update(ctx, changed);
		// Reading again shows what was stored rather than the values held in memory.
		read.read(ctx, cls.getDN());

		assertEquals("match if substring (option vendor-class-identifier, 0, 4) = \"SIP/\"", read.getMatchExpression());
		assertEquals("dhcp-client-identifier", read.getSpawn());
		String[] stored = read.getStatements().getStatement();
		// Sorting makes the comparison independent of the order in which the statements are
		// stored. The match expression and the spawn setting are both stored as statement lines,
		// the spawn one as "spawn with option" plus the option name.
		Arrays.sort(stored);
		assertEquals(Arrays.asList("default-lease-time 600",
				"match if substring (option vendor-class-identifier, 0, 4) = \"SIP/\"",
				"spawn with option dhcp-client-identifier"), Arrays.asList(stored));

		// clearing the match expression removes only that statement
		changed = (LinuxUserClass) read.clone();
		// Setting the match expression to null on the clone is how it is removed.
		changed.setMatchExpression(null);
		read.update(ctx, changed);
		read.read(ctx, cls.getDN());
		assertNull(read.getMatchExpression());
		// The spawn statement must still be there after the match statement is removed.
		assertEquals("dhcp-client-identifier", read.getSpawn());
	}

	@Test
	public void keywordFirstStatementsOfPoolAndHostAreReadBack() throws Exception
	{
		// as the statements dialog writes them: the keyword comes before the name
		String[] pool = { "allow unknown-clients" };
		String[] host = { "deny booting" };
		// Each statement array must come back unchanged from the LinuxStatement constructor, so
		// the first word is not moved after the name.
		assertEquals(Arrays.asList(pool), Arrays.asList(new LinuxStatement(27, pool).getStatement()));
		assertEquals(Arrays.asList(host), Arrays.asList(new LinuxStatement(28, host).getStatement()));
	}

	@Test
	public void serviceKeyIsStoredAndReadBack() throws Exception
	{
		LinuxService service = new LinuxService();
		service.setCN("cn=svc9");
		service.setKeyDNRef("cn=ddns9,o=novell");
		service.create(ctx, "o=novell", "cn=dhcpLocator,o=novell");

		// Reads the raw dhcpKeyDN attribute straight from the LDAP server, so the stored value is
		// checked separately from the read through LinuxService below.
		assertEquals("cn=ddns9,o=novell", server.getEntry(service.getDN()).getAttributeValue("dhcpKeyDN"));
		LinuxService read = new LinuxService();
		read.read(ctx, service.getDN());
		assertEquals("cn=ddns9,o=novell", read.getKeyDNRef());
	}
}
