package com.novell.dnip.linux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.dnip.dbaccess.JndiLdapUtil;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.LinuxTSIG;
import com.novell.dnip.dbaccess.LinuxUserClass;
import com.novell.dnip.dbaccess.SummaryObject;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.util.Arrays;
import java.util.Vector;

import javax.naming.directory.DirContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.DirectoryServer;

/**
 * TSIG keys and user classes of the Linux DHCP tab, written and read through the console's
 * directory classes against the directory stand-in.
 */
public class LinuxDirectoryTest
{
	static final String SERVICE = "cn=dhcpService1,o=novell";
	static InMemoryDirectoryServer server;
	static DirContext ctx;

	@BeforeClass
	public static void start() throws Exception
	{
		server = DirectoryServer.start(0);
		String port = String.valueOf(server.getListenPort());
		ctx = new JndiLdapUtil().createJNDILDAPContext("cn=admin,o=novell", "secret", "127.0.0.1", port, port, false, null);
	}

	@AfterClass
	public static void stop()
	{
		server.shutDown(true);
	}

	@Test
	public void tsigKeyIsCreatedChangedAndListed() throws Exception
	{
		LinuxTSIG key = new LinuxTSIG();
		key.setCN("cn=ddns1");
		key.setKeyAlgo("HMAC-MD5");
		key.setSecretKey("c2VjcmV0c2VjcmV0MTIzNA==");
		key.create(ctx, SERVICE);

		LinuxTSIG read = new LinuxTSIG();
		read.read(ctx, key.getDN());
		LinuxTSIG changed = (LinuxTSIG) read.clone();
		changed.setComment("dynamic updates");
		read.update(ctx, changed);
		read.read(ctx, key.getDN());

		assertEquals("ddns1", read.getDisplayName());
		assertEquals("HMAC-MD5", read.getKeyAlgo());
		assertEquals("c2VjcmV0c2VjcmV0MTIzNA==", read.getSecretKey());
		assertEquals("dynamic updates", read.getComment());
		Vector names = new Vector();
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
		read.read(ctx, cls.getDN());

		assertEquals("match if substring (option vendor-class-identifier, 0, 4) = \"SIP/\"", read.getMatchExpression());
		assertEquals("dhcp-client-identifier", read.getSpawn());
		String[] stored = read.getStatements().getStatement();
		Arrays.sort(stored);
		assertEquals(Arrays.asList("default-lease-time 600",
				"match if substring (option vendor-class-identifier, 0, 4) = \"SIP/\"",
				"spawn with option dhcp-client-identifier"), Arrays.asList(stored));

		// clearing the match expression removes only that statement
		changed = (LinuxUserClass) read.clone();
		changed.setMatchExpression(null);
		read.update(ctx, changed);
		read.read(ctx, cls.getDN());
		assertNull(read.getMatchExpression());
		assertEquals("dhcp-client-identifier", read.getSpawn());
	}
}
