package com.novell.dnip.linux;

import static org.junit.Assert.assertEquals;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.ui.LoadUnloadWBEMClient;
import com.novell.dnip.util.Encryption;

import org.junit.Test;

/**
 * Start and stop of a host's dhcpd service through the console's WBEM client (against the WBEM
 * stand-in), and the status it then reports.
 */
public class ServiceStartStopTest
{
	@Test
	public void stopAndStartChangeReportedStatus() throws Exception
	{
		DNIPDoc.userName = "admin";
		DNIPDoc.password = Encryption.getInstance().encrypt("secret");
		LoadUnloadWBEMClient client = new LoadUnloadWBEMClient("192.0.2.1", 1);
		assertEquals("true", client.getCIMProperty());
		client.stopDHCP();
		assertEquals("false", client.getCIMProperty());
		// the state belongs to the host, so another client sees it
		assertEquals("false", new LoadUnloadWBEMClient("192.0.2.1", 1).getCIMProperty());
		assertEquals("true", new LoadUnloadWBEMClient("192.0.2.2", 1).getCIMProperty());
		client.startDHCP();
		assertEquals("true", client.getCIMProperty());
	}
}
