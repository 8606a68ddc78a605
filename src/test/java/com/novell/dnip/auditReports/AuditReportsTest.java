package com.novell.dnip.auditReports;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ListResourceBundle;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.AuditServer;

/**
 * The four reports read through Session and the Request classes from the audit stand-in
 * (records in stubs/audit/records.txt), then filtered as the report windows filter them.
 */
public class AuditReportsTest implements ConsumeRowData
{
	static AuditServer server;
	Session session;
	List<Record> rows = new ArrayList<Record>();
	Date first, last;

	@BeforeClass
	public static void startServer() throws Exception
	{
		// no main frame here: an empty bundle lets the labels show as their keys
		DataLocalization.msgs = new ListResourceBundle() {
			protected Object[][] getContents() { return new Object[0][]; }
		};
		server = AuditServer.start(0);
	}

	@AfterClass
	public static void stopServer()
	{
		server.stop();
		DataLocalization.msgs = null;
	}

	@Before
	public void open() throws Exception
	{
		session = new Session("127.0.0.1", server.getPort());
		session.process(TxnCodes.CSAT_PA_CMD_INITIATE);
		RequestDateRange range = new RequestDateRange(session);
		first = range.getStartDate();
		last = range.getEndDate();
	}

	@After
	public void close() throws Exception
	{
		session.close_Process();
		session.close();
	}

	public void handleRowData(Record record)
	{
		rows.add(record);
	}

	static Date day(String s) throws Exception
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
	}

	int count(Filter f)
	{
		int n = 0;
		for (Record r : rows)
			if (r.qualify(f))
				n++;
		return n;
	}

	@Test
	public void dnsAuditLog() throws Exception
	{
		assertEquals(day("2024-01-10 09:00:00"), first);
		assertEquals(day("2024-03-28 10:00:00"), last);
		new RequestDNSAuditLog(this, session, first, last);
		assertEquals(5, rows.size());
		assertEquals("www.example.com", rows.get(1).getDisplayData()[3]);
		DNSAuditFilter f = new DNSAuditFilter(day("2024-02-01 00:00:00"), day("2024-03-31 23:59:59"));
		f.setQueryReceived(true);
		assertEquals(2, count(f));
		f = new DNSAuditFilter(day("2023-01-01 00:00:00"), day("2023-12-31 23:59:59"));
		f.setQueryReceived(true);
		assertEquals(0, count(f));
	}

	@Test
	public void dnsEventLog() throws Exception
	{
		new RequestDNSEventLog(this, session, first, last);
		assertEquals(5, rows.size());
		DNSEventFilter f = new DNSEventFilter(first, last);
		f.setSeverityMajor(true);
		f.setStateDegraded(true);
		f.setStateInoperative(true);
		assertEquals(2, count(f));
		f.setSeverityMajor(false);
		assertEquals(0, count(f));
	}

	@Test
	public void dhcpAuditLog() throws Exception
	{
		new RequestDHCPAuditLog(this, session, day("2024-01-01 00:00:00"), day("2024-02-28 23:59:59"));
		assertEquals(3, rows.size());
		assertEquals("192.0.2.60", rows.get(2).getDisplayData()[1]);
		assertEquals("00:0C:29:44:55:66", rows.get(2).getDisplayData()[5]);
		DHCPAuditFilter f = new DHCPAuditFilter(first, last);
		f.setDynamic(true);
		assertEquals(2, count(f));
		f = new DHCPAuditFilter(day("2024-02-01 00:00:00"), last);
		f.setDynamic(true);
		assertEquals(0, count(f));
	}

	@Test
	public void dhcpEventLog() throws Exception
	{
		new RequestDHCPEventLog(this, session, first, last);
		assertEquals(5, rows.size());
		DHCPEventFilter f = new DHCPEventFilter(day("2024-02-01 00:00:00"), day("2024-02-29 23:59:59"));
		f.setSeverityWarning(true);
		f.setSeverityMajor(true);
		f.setStateOperational(true);
		f.setStateDegraded(true);
		assertEquals(2, count(f));
		f.setSeverityWarning(false);
		f.setSeverityMajor(false);
		assertEquals(0, count(f));
	}

	// an address whose first byte is above 127 kept its sign: 192.0.2.80 showed as -64.0.2.80
	@Test
	public void resourceAddressShowsUnsignedBytes() throws Exception
	{
		CSATReadReq req = new CSATReadReq(1);
		req.addKey(new CSATSearchKey((byte) 3, (byte) 1, (byte) 1, "DHCPSRVR"));
		req.addKey(new CSATSearchKey((byte) 0, (byte) 1, (byte) 1, 7));
		req.addKey(new CSATSearchKey((byte) 11, (byte) 1, (byte) 0, 1));
		assertEquals(0, session.process(8, req.toByteArray()));
		CSATReadResp resp = new CSATReadResp(new CSATDataInputStream(session.getByteData()));
		assertEquals("192.0.2.80", resp.getAuditEntryArray()[0].getCSATCommon().getResourceId1AsIPString());
	}

	// the reports of an audit server that holds only the given records
	Session sessionTo(String records) throws Exception
	{
		File data = File.createTempFile("records", ".txt");
		data.deleteOnExit();
		Files.write(data.toPath(), records.getBytes("UTF-8"));
		AuditServer own = new AuditServer(0, data);
		Thread t = new Thread(own);
		t.setDaemon(true);
		t.start();
		return new Session("127.0.0.1", own.getPort());
	}

	// a host name whose first byte is above 127 (Latin-1 "Élise-PC") gave a negative length: the entry was lost
	@Test
	public void hostNameWithNonAsciiFirstLetterIsListed() throws Exception
	{
		Session s = sessionTo("DHCPSRVR|6|2024-01-15 08:00:00|192.0.2.50|4|2|0.0.0.0||0.0.0.0|hex:c96c6973652d5043|hex:06000c29112233|hex:0701000c29112233\n");
		new RequestDHCPAuditLog(this, s, day("2024-01-01 00:00:00"), day("2024-01-31 23:59:59"));
		s.close();
		assertEquals(1, rows.size());
		assertEquals("192.0.2.50", rows.get(0).getDisplayData()[1]);
	}

	// an event code with no message of its own put its code text in the state column and left the message empty
	@Test
	public void eventWithUnlistedCodeShowsStateAndCode() throws Exception
	{
		Session s = sessionTo("NAMED|7|2024-01-10 09:00:00|0|2|99|0|example.com|192.0.2.1|||\n"
			+ "DHCPSRVR|7|2024-01-10 09:00:00|192.0.2.5|1|99|0||0.0.0.0|||\n");
		new RequestDNSEventLog(this, s, day("2024-01-01 00:00:00"), day("2024-01-31 23:59:59"));
		new RequestDHCPEventLog(this, s, day("2024-01-01 00:00:00"), day("2024-01-31 23:59:59"));
		s.close();
		assertEquals(2, rows.size());
		for (Record r : rows)
		{
			assertEquals("L6016", r.getDisplayData()[2]);
			assertEquals("code=99", r.getDisplayData()[3]);
		}
	}

	// a record cut short in the reply was listed as a row of the fields read before the cut and zeros
	@Test
	public void truncatedRecordIsNotListed() throws Exception
	{
		Session s = new Session("127.0.0.1", server.getPort()) {
			public byte[] getByteData()
			{
				byte[] d = super.getByteData();
				return d == null ? null : Arrays.copyOf(d, d.length - 30);
			}
		};
		new RequestDNSAuditLog(this, s, first, last);
		s.close();
		assertEquals(0, rows.size());
	}
}
