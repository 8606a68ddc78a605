/*
 * Extends the schema of a fresh in-memory tree reached through the NDS JNDI provider. It then
 * searches Organization and Organizational Unit containers for a DNIP:Locator named DNS-DHCP and
 * expects exactly one match, whose text joins name, container and class. The server runs on a free
 * port and is shut down in finally.
 */
package com.novell.dnip.utility;

import static org.junit.Assert.assertEquals;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.directory.InitialDirContext;

import org.junit.Test;

/** DNIPSearch finds the DNS/DHCP locator of the tree by its NDS class name. */
public class DNIPSearchTest {
	@Test
	public void findsLocator() throws Exception {
		InMemoryDirectoryServer server = standin.DirectoryServer.start(0);
		try {
			System.setProperty("nds.url", "ldap://127.0.0.1:" + server.getListenPort());
			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
			env.put(Context.PROVIDER_URL, "EXAMPLE_TREE");
			InitialDirContext dc = new InitialDirContext(env);
			new DNIPSchema(dc).extendSchema(false);	// gives dNIPLocator its NDS name DNIP:Locator
			Vector found = new DNIPSearch(dc, new String[] { "Organization", "Organizational Unit" }, "",
					"DNIP:Locator", "DNS-DHCP", true).search();
			assertEquals(1, found.size());
			assertEquals("DNS-DHCP,novell:DNIP:Locator", found.elementAt(0).toString());
		} finally {
			server.shutDown(true);
		}
	}
}
