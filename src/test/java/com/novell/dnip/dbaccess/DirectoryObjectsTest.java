package com.novell.dnip.dbaccess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.naming.directory.DirContext;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/**
 * Creates, reads, modifies and deletes the directory objects through their own methods, against
 * the directory stand-in, logged in the way the console logs in.
 */
public class DirectoryObjectsTest
{
    static final String BASE = "o=novell";
    /**
     * Servers and zones are created with a locator; the dnsServer test shows that the new DN is
     * added to the locator's list.
     */
    static final String LOCATOR = "cn=DNS-DHCP,o=novell";
    static final String LINUX_LOCATOR = "cn=dhcpLocator,o=novell";
    static final String NCP_SERVER = "cn=SERVER1,o=novell";

    static InMemoryDirectoryServer server;
    /**
     * Shared by every test. Each test uses its own CN, so the results do not depend on the order
     * the tests run in.
     */
    static DirContext ctx;

    @BeforeClass
    public static void login() throws Exception
    {
        server = standin.DirectoryServer.start(0);
        String port = String.valueOf(server.getListenPort());
        ctx = new JndiLdapUtil().createJNDILDAPContext("cn=admin,o=novell", "secret", "127.0.0.1",
                port, port, false, null);
        assertNotNull(ctx);
    }

    @AfterClass
    public static void logout() throws Exception
    {
        // The context is closed before the server shuts down.
        ctx.close();
        server.shutDown(true);
    }

    /** Reading a deleted object must fail. */
    static void assertGone(DNIPObject obj, String dn)
    {
        try
        {
            obj.read(ctx, dn);
            // fail throws AssertionError rather than DNIPDBAccessException, so it is not caught
            // below; the check passes only when the read throws DNIPDBAccessException.
            fail(dn + " still exists");
        }
        catch (DNIPDBAccessException e)
        {
        }
    }

    @Test
    public void dnsServer() throws Exception
    {
        DNSServer dns = new DNSServer();
        // setCN takes the cn= prefix, and getDisplayName returns DNS_T1 without it.
        dns.setCN("cn=DNS_T1");
        dns.setServer(NCP_SERVER);
        dns.setSrvrDNSNames("t1.example.com");
        dns.setFwdList(new InternetAddress[] {new IPv4Address("10.0.0.1", true), new IPv4Address("10.0.0.2", true)});
        dns.create(ctx, BASE, LOCATOR);
        String dn = dns.getDN();

        DNSServer read = new DNSServer();
        read.read(ctx, dn);
        assertEquals("DNS_T1", read.getDisplayName());
        assertEquals(NCP_SERVER, read.getServer());
        assertArrayEquals(new String[] {"t1.example.com"}, read.getSrvrDNSNames());
        // No address was set on the object, yet after the read its first address is expected to be
        // 127.0.0.1.
        assertEquals("127.0.0.1", read.getSrvrIPAddr()[0].toString());
        assertEquals("10.0.0.2", read.getFwdList()[1].toString());
        Locator locator = new Locator();
        locator.read(ctx, LOCATOR);
        assertTrue(java.util.Arrays.asList(locator.getDNSServersList()).contains(dn));

        // setStopBit is static and writes by DN, so the object must be read again before the new
        // value shows.
        DNSServer.setStopBit(ctx, dn);
        read.read(ctx, dn);
        assertEquals(2, read.getStopBit());

        read.delete(ctx);
        assertGone(new DNSServer(), dn);
    }

    @Test
    public void zoneWithResourceRecord() throws Exception
    {
        Zone zone = new Zone();
        zone.setCN("cn=example_com");
        zone.setDomainName("example.com");
        zone.setZoneType(Zone.REGULAR_ZONE_TYPE);
        zone.setSecondary(Boolean.FALSE);
        zone.setSOARefresh(new Integer(10800));
        zone.create(ctx, BASE, LOCATOR);
        String zoneDN = zone.getDN();

        RRSet rrSet = new RRSet();
        rrSet.setCN("cn=www");
        rrSet.create(ctx, zoneDN);
        ResourceRecord rr = new ResourceRecord();
        rr.setAddrClass(new Integer(1));
        rr.setTtl(new Integer(3600));
        rr.setData(new RRDataA("10.1.2.3"));
        rr.create(ctx, rrSet.getDN(), null);

        Zone read = new Zone();
        read.read(ctx, zoneDN);
        assertEquals("example.com", read.getDisplayName());
        assertEquals(new Integer(10800), read.getSOARefresh());
        RRSet readSet = new RRSet();
        readSet.read(ctx, rrSet.getDN());
        assertEquals("www.example.com", readSet.getDomainName());
        assertEquals(1, readSet.getRRs().length);
        assertEquals("10.1.2.3", readSet.getRRs()[0].getDisplayName());

        // The edit is made on a clone, so read still holds the old values for update to compare
        // against; read is then refreshed from the directory.
        Zone changed = (Zone) read.clone();
        changed.setSOARefresh(new Integer(7200));
        changed.setAlsoNotify(new InternetAddress[] {new IPv4Address("10.9.9.9", true)});
        read.update(ctx, changed);
        read.read(ctx, zoneDN);
        assertEquals(new Integer(7200), read.getSOARefresh());
        assertEquals("10.9.9.9", read.getAlsoNotify()[0].toString());

        // The zone still holds the set and the record beneath it when it is deleted with true.
        read.delete(ctx, true);
        assertGone(new Zone(), zoneDN);
    }

    @Test
    public void dhcpServer() throws Exception
    {
        DHCPServer dhcp = new DHCPServer();
        dhcp.setCN("cn=DHCP_T1");
        dhcp.setPrimSrvrRef(NCP_SERVER);
        dhcp.setSrvrVersion(new Integer(3));
        dhcp.setIPAssnPolicy(new Integer(2));
        dhcp.setComment("first");
        dhcp.create(ctx, BASE, LOCATOR);
        String dn = dhcp.getDN();

        DHCPServer read = new DHCPServer();
        read.read(ctx, dn);
        assertEquals("first", read.getComment());
        // Only the comment differs between read and the clone, so update has just one attribute to
        // change.
        DHCPServer changed = (DHCPServer) read.clone();
        changed.setComment("second");
        read.update(ctx, changed);
        read.read(ctx, dn);
        assertEquals("second", read.getComment());

        read.delete(ctx);
        assertGone(new DHCPServer(), dn);
    }

    @Test
    public void subnetWithRangeAndAddress() throws Exception
    {
        Subnet subnet = new Subnet();
        subnet.setCN("cn=10_2_0_0");
        subnet.setSubnetType(new Integer(0));
        subnet.setSubnetAddress(new IPv4Address("10.2.0.0"));
        subnet.setSubnetMask(new IPv4Address("255.255.255.0"));
        // 259200 seconds is three days.
        subnet.setLeaseTime(new Long(259200));
        subnet.create(ctx, BASE, LOCATOR);
        String subnetDN = subnet.getDN();

        AddressRange range = new AddressRange();
        range.setCN("cn=range1");
        range.setStartAddress(new IPv4Address("10.2.0.10"));
        range.setEndAddress(new IPv4Address("10.2.0.20"));
        range.setRangeType(new Integer(0));
        range.create(ctx, subnetDN);
        IPAddress ip = new IPAddress();
        ip.setCN("cn=10_2_0_5");
        ip.setIPAddress(new IPv4Address("10.2.0.5"));
        ip.setAssnType(new Integer(128));
        ip.setClientID(new MACAddress("01:00:0c:29:ab:cd", ":"));
        ip.create(ctx, subnetDN);

        Subnet readSubnet = new Subnet();
        readSubnet.read(ctx, subnetDN);
        assertEquals("10.2.0.0", readSubnet.getSubnetAddress().toString());
        AddressRange readRange = new AddressRange();
        readRange.read(ctx, range.getDN());
        assertEquals("10.2.0.20", readRange.getEndAddress().toString());
        IPAddress readIP = new IPAddress();
        readIP.read(ctx, ip.getDN());
        assertEquals("10.2.0.5", readIP.getDisplayName());
        // a client identifier is binary: bytes above 0x7f must come back unchanged
        assertArrayEquals(ip.getClientID().getByteArray(), readIP.getClientID().getByteArray());

        // Only the comment changes in the clone; the range and address under the subnet stay in
        // place until the delete.
        Subnet changed = (Subnet) readSubnet.clone();
        changed.setComment("lab");
        readSubnet.update(ctx, changed);
        readSubnet.read(ctx, subnetDN);
        assertEquals("lab", readSubnet.getComment());

        readSubnet.delete(ctx, true);
        assertGone(new Subnet(), subnetDN);
        // The address entry is gone as well, which shows that delete(ctx, true) removes the
        // subnet's children.
        assertGone(new IPAddress(), ip.getDN());
    }

    @Test
    public void linuxServiceWithSubnet() throws Exception
    {
        LinuxService service = new LinuxService();
        service.setCN("cn=svc1");
        service.setComment("one");
        service.create(ctx, BASE, LINUX_LOCATOR);
        String serviceDN = service.getDN();

        LinuxSubnet subnet = new LinuxSubnet();
        subnet.setCN("cn=10.3.0.0");
        subnet.setSubnetMask(0xFFFFFF00L);
        subnet.create(ctx, serviceDN, 0);

        LinuxService read = new LinuxService();
        read.read(ctx, serviceDN);
        assertEquals("one", read.getComment());
        LinuxSubnet readSubnet = new LinuxSubnet();
        readSubnet.read(ctx, subnet.getDN());
        assertEquals("255.255.255.0", readSubnet.getSubnetMask().toString());

        // The clone differs only in its comment.
        LinuxService changed = (LinuxService) read.clone();
        changed.setComment("two");
        read.update(ctx, changed);
        read.read(ctx, serviceDN);
        assertEquals("two", read.getComment());

        read.delete(ctx, true);
        assertGone(new LinuxService(), serviceDN);
    }

    @Test
    public void txtRecordKeepsAccentedText() throws Exception
    {
        // Skips the test instead of failing it when the platform charset is not UTF-8; under UTF-8
        // é takes two bytes.
        Assume.assumeTrue("default charset is UTF-8", "\u00e9".getBytes().length == 2);
        // The text comes back in quotes and followed by one space.
        assertEquals("\"caf\u00e9\" ", new RRDataTXT("caf\u00e9").getText());
    }

    /** A Linux pool's TSIG key reference is written and read back. */
    @Test
    public void addressPoolKeyDN() throws Exception
    {
        AddressPool pool = new AddressPool();
        pool.setCN("cn=poolK");
        pool.setRange("192.0.2.150 192.0.2.160");
        pool.setKeyDNRef("cn=omapi_key,cn=dhcpService1,o=novell");
        // The parent subnet and service, and the key that the DN points to, are not created by
        // this test.
        pool.create(ctx, "cn=192.0.2.0,cn=dhcpService1,o=novell");

        AddressPool read = new AddressPool();
        read.read(ctx, pool.getDN());
        assertEquals("cn=omapi_key,cn=dhcpService1,o=novell", read.getKeyDNRef());
        // Comparing with the raw dhcpKeyDN attribute on the server shows that the reference is
        // stored under that name, and not only kept in the object.
        assertEquals(read.getKeyDNRef(), server.getEntry(pool.getDN()).getAttributeValue("dhcpKeyDN"));
        read.delete(ctx);
    }

    /** Updating a host from its clone keeps the client identifier that the clone did not change. */
    @Test
    public void hostUpdateFromCloneKeepsClientID() throws Exception
    {
        Host host = new Host();
        host.setCN("cn=hostC");
        host.setIPAddress("192.0.2.60");
        host.setHWAddress("ethernet 0:11:22:33:44:55");
        host.setClientID("1:0:11:22:33:44:55");
        host.create(ctx, "cn=192.0.2.0,cn=dhcpService1,o=novell");

        Host read = new Host();
        read.read(ctx, host.getDN());
        Host changed = (Host) read.clone();
        changed.setComment("moved");
        // Only the comment differs, so update must leave the stored client identifier as it was.
        read.update(ctx, changed);
        // A fresh Host is used for the second read, so no field left over from the first read can
        // hide a value that update dropped.
        read = new Host();
        read.read(ctx, host.getDN());
        assertEquals("moved", read.getComment());
        assertEquals("1:0:11:22:33:44:55", read.getClientID());
        read.delete(ctx);
    }

    /** An option preference removed after the preferences were encoded is left out of what is saved. */
    @Test
    public void globalPreferenceRemovedAfterEncoding() throws Exception
    {
        GlobalPreferences prefs = new GlobalPreferences(new byte[][] {
            new DHCPOptionPreference(3, 19, "Router").getByteArray(),
            new DHCPOptionPreference(6, 19, "DNS").getByteArray()});
        assertEquals(2, prefs.getByteArray().length);
        // Sets option 6 to null after the preferences were built from the encoded bytes;
        // getByteArray must then return one entry instead of two.
        prefs.setDHCPOption(6, null);
        assertEquals(1, prefs.getByteArray().length);
    }

    /** A lease expiring just after New Year in a zone east of GMT is stored and read back unchanged. */
    @Test
    public void leaseExpiryAfterNewYearEastOfGmt() throws Exception
    {
        // Months are zero-based, so 0 is January. In Berlin, 00:30 on 1 January 2004 (GMT+1 in
        // winter) is 23:30 on 31 December 2003 GMT, so the stored year changes.
        assertEquals("20031231233000Z", storeLeaseExpiry("Europe/Berlin", 2004, 0, 1, 0, 30, "10_4_0_5"));
    }

    /** Noon in New York in July is 16:00 GMT (daylight saving time, GMT-4). */
    @Test
    public void leaseExpiryInSummerTimeStoredAsGmt() throws Exception
    {
        // Month 6 is July: 12:00 local time plus four hours gives 16:00 GMT.
        assertEquals("20040701160000Z", storeLeaseExpiry("America/New_York", 2004, 6, 1, 12, 0, "10_4_0_6"));
    }

    /**
     * Stores an IP address whose lease expires at the given local time of the zone, checks that it
     * reads back unchanged, and returns the stored expiry attribute.
     */
    String storeLeaseExpiry(String zone, int year, int month, int day, int hour, int minute, String cn) throws Exception
    {
        TimeZone saved = TimeZone.getDefault();
        // GregorianCalendar builds the local time in the default zone. The finally block restores
        // the old zone, so later tests do not run in the borrowed one.
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        try
        {
            Date expiry = new GregorianCalendar(year, month, day, hour, minute, 0).getTime();
            IPAddress ip = new IPAddress();
            ip.setCN("cn=" + cn);
            // The CN doubles as the address: 10_4_0_5 becomes 10.4.0.5.
            ip.setIPAddress(new IPv4Address(cn.replace('_', '.')));
            ip.setAssnType(new Integer(128));
            ip.setLeaseExpTime(expiry);
            ip.create(ctx, BASE);

            IPAddress read = new IPAddress();
            read.read(ctx, ip.getDN());
            // Date equality compares milliseconds, so the round trip must not shift the time by
            // even a second.
            assertEquals(expiry, read.getLeaseExpTime());
            // Read through plain JNDI to get the stored string itself, without IPAddress's own
            // parsing.
            String stored = (String) ctx.getAttributes(ip.getDN()).get(IPAddress.IPA_LEASE_EXP).get();
            read.delete(ctx);
            return stored;
        }
        finally
        {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void addressPrefixAndOrder() throws Exception
    {
        // An int built address asked for a length prefix carries one, like a string built one.
        assertArrayEquals(new byte[] {4, (byte) 192, (byte) 168, 0, 1},
                new IPv4Address(new Integer(0xC0A80001), true).getByteArray());
        // The int argument gives the same dotted text as the Integer form; 0xC0A80001 is
        // 192.168.0.1.
        assertEquals("192.168.0.1", new IPv4Address(0xC0A80001, true).toString());
        // Bytes of 0x80 and above order above lower ones.
        assertEquals(InternetAddress.GREATER_THAN,
                new IPv6Address("ff00::1").compare(new IPv6Address("100::1")));
        // 2001:db8::8000 ends in the bytes 0x80 0x00, which must order above 0x00 0x01, so the
        // first address compares as less.
        assertEquals(InternetAddress.LESS_THAN,
                new IPv6Address("2001:db8::1").compare(new IPv6Address("2001:db8::8000")));
    }
}
