package com.novell.dnip.ui;

import static org.junit.Assert.assertEquals;

import com.novell.dnip.dbaccess.DHCPServer;
import com.novell.dnip.dbaccess.DNSServer;
import com.novell.dnip.dbaccess.JndiLdapUtil;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import javax.naming.directory.DirContext;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ServerManagement;

/**
 * Stops and starts the seeded DNS and DHCP servers the way SrvrCommThread does (set the bit on
 * the server object, send the request to ports 53/67 of its address, wait for the bit to clear)
 * and reads their status the way SrvrStatusThread does: stopping DNS_SERVER2 (127.0.0.2) leaves
 * DNS_SERVER1 (127.0.0.1) running. Ports 53 and 67 need root; without them the test is skipped.
 */
public class ServerStartStopTest implements CommCodes
{
    static InMemoryDirectoryServer directory;
    static ServerManagement[] servers;
    static DirContext ctx;
    static DNIPDoc savedTab, savedDHCPTab;

    @BeforeClass
    public static void start() throws Exception
    {
        directory = standin.DirectoryServer.start(0);
        try
        {
            servers = ServerManagement.start(DNS_PORT, DHCP_PORT, directory.getListenPort());
        }
        catch (java.net.BindException e)
        {
            directory.shutDown(true);
            Assume.assumeNoException(e);
        }
        String port = String.valueOf(directory.getListenPort());
        ctx = new JndiLdapUtil().createJNDILDAPContext("cn=admin,o=novell", "secret", "127.0.0.1", port, port, false, null);
        savedTab = DNIPDoc.currentTab;
        savedDHCPTab = DNIPDoc.tabDoc[DNIPDoc.DHCP];
        DNIPDoc.currentTab = new DNIPDoc();
    }

    @AfterClass
    public static void stop()
    {
        DNIPDoc.currentTab = savedTab;
        DNIPDoc.tabDoc[DNIPDoc.DHCP] = savedDHCPTab;
        for (int i = 0; servers != null && i < servers.length; i++)
            servers[i].close();
        directory.shutDown(true);
    }

    /** Polls the bit as SrvrCommThread does; true once the server has cleared it. */
    static boolean cleared(boolean dns, String dn, boolean start) throws Exception
    {
        for (int i = 0; i < 50; i++)
        {
            int bit;
            if (dns)
            {
                DNSServer s = new DNSServer();
                s.read(ctx, dn, new String[] {"dNIPDNSServerOptions"});
                bit = start ? s.getStartBit() : s.getStopBit();
            }
            else
            {
                DHCPServer s = new DHCPServer();
                s.read(ctx, dn, new String[] {"dNIPPingEnable"});
                bit = start ? s.getStartBit() : s.getStopBit();
            }
            if (bit == 0)
                return true;
            Thread.sleep(100);
        }
        return false;
    }

    static byte status(boolean dns, String address) throws Exception
    {
        if (dns)
            new DNSSrvrComm(STATUS_QUERY).writeUDP((short) 1, address);
        else
            new DHCPSrvrComm().writeUDP((short) 1, address, STATUS_QUERY);
        return new DNIPSrvrComm().receivePacket();
    }

    @Test
    public void stopAndStartChangeTheStatusOfThatServerAlone() throws Exception
    {
        String dnsDN = "cn=DNS_SERVER2,o=novell", dhcpDN = "cn=DHCP_SERVER1,o=novell";
        DNIPDoc.tabDoc[DNIPDoc.DHCP] = null;   // replies are read from the DNS socket
        DNSServer.setStopBit(ctx, dnsDN);
        new DNSSrvrComm(STOP_SERVICE).writeUDP((short) 2, "127.0.0.2");
        assertEquals(true, cleared(true, dnsDN, false));
        assertEquals(STATUS_SUSPEND, status(true, "127.0.0.2"));
        assertEquals(STATUS_SUCCESS, status(true, "127.0.0.1"));
        DNSServer.setStartBit(ctx, dnsDN);
        new DNSSrvrComm(START_SERVICE).writeUDP((short) 3, "127.0.0.2");
        assertEquals(true, cleared(true, dnsDN, true));
        assertEquals(STATUS_SUCCESS, status(true, "127.0.0.2"));

        DNIPDoc.tabDoc[DNIPDoc.DHCP] = DNIPDoc.currentTab;   // replies are read from the DHCP socket
        DHCPServer.setStopBit(ctx, dhcpDN);
        new DHCPSrvrComm().writeUDP((short) 4, "127.0.0.3", STOP_SERVICE);
        assertEquals(true, cleared(false, dhcpDN, false));
        assertEquals(STATUS_SUSPEND, status(false, "127.0.0.3"));
    }
}
