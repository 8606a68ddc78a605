/*
 * Checks lease listing against a running dhcpd. Class setup skips the tests unless dhcpd is
 * executable and the user is root, runs the start script and opens one OMAPI connection for the
 * test to share. Teardown closes that connection and runs the script with "stop". The test reads
 * one pool range on its own thread and compares the formatted leases as a single string.
 */
package com.novell.dnip.linux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.dnip.dbaccess.LeaseConnection;
import com.novell.dnip.ui.GetLeaseObjectThread;
import com.novell.dnip.ui.LinuxDHCPIPObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talamonso.OMAPI.Connection;
import org.talamonso.OMAPI.Objects.Lease;

/**
 * Active leases of a pool read over OMAPI from a local ISC dhcpd, started by stubs/dhcpd/start.sh
 * (needs root, iproute2 and the Debian package isc-dhcp-server; skipped without them).
 */
public class LeaseTest
{
	/**
	 * Shared by setup, test and teardown. It stays null when an assumption skips setup before
	 * connecting, which is why teardown checks it.
	 */
	static Connection conn;

	@BeforeClass
	public static void startDhcpd() throws Exception
	{
		Assume.assumeTrue("dhcpd not installed", new File("/usr/sbin/dhcpd").canExecute());
		Assume.assumeTrue("needs root", "root".equals(System.getProperty("user.name")));
		Process p = new ProcessBuilder("bash", "stubs/dhcpd/start.sh").inheritIO().start();
		// A non-zero exit status from the start script fails setup, so no test runs against a
		// half-started server.
		assertEquals("stubs/dhcpd/start.sh", 0, p.waitFor());
		conn = LeaseConnection.getConnection("127.0.0.1", 7911, "omapi_key", "NJzkSjouoMr6DYM5aerxPe==");
	}

	@AfterClass
	public static void stopDhcpd() throws Exception
	{
		if (conn != null)
			conn.close();
		// JUnit runs class teardown even after setup failed or was skipped, so the stop script
		// always runs; its exit status is ignored.
		new ProcessBuilder("bash", "stubs/dhcpd/start.sh", "stop").inheritIO().start().waitFor();
	}

	@Test
	public void activeLeasesOfPoolAreListed() throws Exception
	{
		GetLeaseObjectThread reader = new GetLeaseObjectThread("192.0.2.10", "192.0.2.50", conn);
		Thread t = new Thread(reader);
		t.start();
		// join waits for the reader to finish, and it makes the vector filled on that thread
		// visible here before getSummaryVector is called.
		t.join();
		Vector<Lease> leases = reader.getSummaryVector();
		List<String> shown = new ArrayList<String>();
		for (Lease l : leases)
		{
			LinuxDHCPIPObject node = new LinuxDHCPIPObject(l);
			// Each entry is the node's string form (its address), then host name, then MAC, so the
			// comparison below checks all three fields and their order.
			shown.add(node + " " + node.getHostname() + " " + node.getMacID());
		}
		// 192.0.2.13 is in the lease file too, but free
		assertEquals("[192.0.2.10 ws-alpha 02:00:00:00:00:0a, 192.0.2.11 ws-beta 02:00:00:00:00:0b, "
				+ "192.0.2.12 printer-1 02:00:00:00:00:0c]", shown.toString());
		// IPStatus is static and takes no range: it is true for the leased .12 and false for .13,
		// whose lease is free.
		assertTrue(GetLeaseObjectThread.IPStatus("192.0.2.12"));
		assertFalse(GetLeaseObjectThread.IPStatus("192.0.2.13"));
	}
}
