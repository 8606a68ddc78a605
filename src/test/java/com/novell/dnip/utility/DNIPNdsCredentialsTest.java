/*
 * Starts a fresh in-memory directory on a free port and points nds.url at it. Opening the
 * example_tree context must then log in as admin with supervisor rights; the server is shut down
 * in finally even when an assertion fails.
 */
package com.novell.dnip.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import org.junit.Test;

/** The logged-in admin has supervisor rights on the tree root. */
public class DNIPNdsCredentialsTest {
	@Test
	public void adminIsSupervisor() throws Exception {
		InMemoryDirectoryServer server = standin.DirectoryServer.start(0);
		try {
			System.setProperty("nds.url", "ldap://127.0.0.1:" + server.getListenPort());
			DNIPNdsCredentials credentials = new DNIPNdsCredentials();
			credentials.getTreeDirContext("example_tree");
			assertEquals("admin", credentials.getUserName());
			assertTrue(credentials.userIsSupervisor());
		} finally {
			server.shutDown(true);
		}
	}
}
