/*
 * Checks the installer's directory work on a fresh in-memory tree reached through the NDS JNDI
 * provider. The schema first reports not extended, then one extendSchema call makes a new
 * DNIPSchema report it extended with isUpgrade "true". Converting the default root data must then
 * create the RootServerInfo objects. Each test gets its own server on a free port, and nds.url is
 * set before the context is opened.
 */
package com.novell.dnip.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The installer's directory work: extend the schema of a fresh tree, then make the root server zone. */
public class DNIPSchemaTest {
	InMemoryDirectoryServer server;
	DirContext tree;

	@Before
	public void start() throws Exception {
		server = standin.DirectoryServer.start(0);
		System.setProperty("nds.url", "ldap://127.0.0.1:" + server.getListenPort());
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
		env.put(Context.PROVIDER_URL, "EXAMPLE_TREE");
		// Looking up the empty name gives the tree's root context, which the schema and converter
		// calls below use.
		tree = (DirContext) new InitialDirContext(env).lookup("");
	}

	@After
	public void stop() {
		server.shutDown(true);
	}

	@Test
	public void extendsSchemaOnceAndCreatesRootZone() throws Exception {
		assertFalse(new DNIPSchema(tree).isSchemaExtended());
		new DNIPSchema(tree).extendSchema(false);
		DNIPSchema again = new DNIPSchema(tree);
		// A new DNIPSchema is asked after extending, so the check does not reuse the instance that
		// did the extending.
		assertTrue(again.isSchemaExtended());
		assertEquals("true", again.isUpgrade);

		DNSMasterFileConvertor roots = new DNSMasterFileConvertor();
		roots.defaultParse();
		roots.createDSObjects(tree, "o=novell", "cn=DNS-DHCP,o=novell");
		// one RRSet for the root's 13 NS records, one for each server's A record
		assertEquals(1 + 13, java.util.Collections.list(tree.list("cn=RootServerInfo,o=novell")).size());
	}
}
