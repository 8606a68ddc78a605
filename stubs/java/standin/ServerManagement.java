package standin;

import com.novell.dnip.ui.CommCodes;
import com.novell.dnip.ui.CommDataHdr;
import com.novell.dnip.ui.CommDataInput;
import com.novell.dnip.ui.CommDataOutput;
import com.novell.dnip.ui.CommHdr;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the UDP management port of the DNS and DHCP servers, which are devices that cannot
 * be had here. At start it reads the addresses of the DNS and DHCP server objects in the directory
 * (dNIPServerIPAddress; the seed gives each server its own loopback address) and listens on
 * the DNS port of each DNS server address and the DHCP port of each DHCP server address. It reads
 * requests as the console's DNSSrvrComm (29-byte packet: DNS header, additional section header,
 * data header with the command at offset 26) and DHCPSrvrComm ("GUI" + command) write them. Each
 * listener is one server and keeps its own running state:
 * - status query: answered from the server's address with a 27-byte packet whose byte 26 is 0
 *   (running) or 6 (stopped), the layout SrvrStatusThread reads;
 * - start/stop: the state changes and the start or stop bit that the console set on the server
 *   object (dNIPDNSServerOptions bits 4/2, dNIPPingEnable bits 8/4) is cleared in the directory on
 *   the objects of its kind at its address, which is how SrvrCommThread learns that the request
 *   was carried out. No packet is sent back, since the console reads none and it would be taken
 *   for the next status answer.
 * Usage: ServerManagement [dnsPort [dhcpPort [directoryPort]]], defaults 53 67 10389.
 */
public class ServerManagement implements CommCodes {

	static final String DIRECTORY = "127.0.0.1";

	final boolean dns;
	final String address, objectClass, bitAttribute;
	final int startBit, stopBit;
	final int directoryPort;
	final DatagramSocket socket;
	boolean running = true;

	ServerManagement(boolean dns, String address, int port, int directoryPort) throws Exception {
		this.dns = dns;
		this.address = address;
		this.directoryPort = directoryPort;
		objectClass = objectClass(dns);
		bitAttribute = dns ? "dNIPDNSServerOptions" : "dNIPPingEnable";
		startBit = dns ? 4 : 8;
		stopBit = dns ? 2 : 4;
		socket = new DatagramSocket(null);
		// a DHCP daemon may hold the wildcard address on the same port
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(InetAddress.getByName(address), port));
	}

	void serve() {
		byte[] buf = new byte[512];
		while (!socket.isClosed()) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				socket.receive(p);
				byte[] reply = handle(p.getData(), p.getLength());
				if (reply != null)
					socket.send(new DatagramPacket(reply, reply.length, p.getAddress(), p.getPort()));
			} catch (Exception e) {
				if (!socket.isClosed())
					System.err.println(name() + ": " + e);
			}
		}
	}

	public void close() {
		socket.close();
	}

	String name() {
		return (dns ? "DNS" : "DHCP") + " management " + address + ":" + socket.getLocalPort();
	}

	/** Carries out one request; returns the answer, or null when none is due. */
	byte[] handle(byte[] req, int len) throws Exception {
		CommDataInput in = new CommDataInput(req);
		short id = 0, flag = 0;
		byte major = 0, minor = 0, command;
		if (dns) {
			if (len < SERVER_RESPONSE_PACKET_SIZE)
				return null;
			CommHdr hdr = new CommHdr();
			id = hdr.readUDP(in);
			flag = hdr.getFlag();
			if (hdr.getARCount() != 1 || in.readCommByte(DNS_HEADER_SIZE + ADDITIONAL_SECTION_HEADER_SIZE) != GUI_ID)
				return null;
			major = in.readCommByte(SERVER_RESPONSE_DATA_INDEX + 1);
			minor = in.readCommByte(SERVER_RESPONSE_DATA_INDEX + 2);
			command = new CommDataHdr().readUDP(in, SERVER_RESPONSE_DATA_INDEX);
		} else {
			if (len < 4 || req[0] != 'G' || req[1] != 'U' || req[2] != 'I')
				return null;
			command = in.readCommByte(3);
		}
		System.out.println(name() + ": command " + command);
		byte status;
		switch (command) {
			case STATUS_QUERY:
				status = running ? (byte) STATUS_SUCCESS : (byte) STATUS_SUSPEND;
				break;
			case START_SERVICE:
			case STOP_SERVICE:
				running = command == START_SERVICE;
				clearBit(command == START_SERVICE ? startBit : stopBit);
				return null;
			default:
				status = (byte) STATUS_FAILURE;
				flag |= NOT_IMPLEMENTED << 12;
		}
		CommDataOutput out = new CommDataOutput(new byte[SERVER_RESPONSE_PACKET_SIZE]);
		new CommHdr(id, flag, (short) 1, (short) SERVER_RESPONSE_DATA_SIZE).buildPacket(out);
		new CommDataHdr(GUI_ID, major, minor, status).buildPacket(out);
		return out.getBuffer();
	}

	/** Clears the bit on the server objects of this kind whose address list holds this address. */
	void clearBit(int bit) {
		LDAPConnection conn = null;
		try {
			conn = new LDAPConnection(DIRECTORY, directoryPort, "cn=admin,o=novell", "secret");
			for (SearchResultEntry e : conn.search("", SearchScope.SUB, "(objectClass=" + objectClass + ")",
					bitAttribute, "dNIPServerIPAddress").getSearchEntries()) {
				if (!addressesOf(e.getAttribute("dNIPServerIPAddress")).contains(address))
					continue;
				Integer val = e.getAttributeValueAsInteger(bitAttribute);
				if (val == null || (val & bit) == 0)
					continue;
				conn.modify(e.getDN(), new Modification(ModificationType.REPLACE, bitAttribute,
						Integer.toString(val & ~bit)));
				System.out.println(name() + ": " + bitAttribute + " of " + e.getDN() + " now " + (val & ~bit));
			}
		} catch (Exception e) {
			System.err.println(name() + ": cannot update the directory: " + e);
		} finally {
			if (conn != null)
				conn.close();
		}
	}

	/** The plain 4-byte addresses in the values, as a.b.c.d, each once. */
	static Set<String> addressesOf(Attribute attr) throws Exception {
		Set<String> found = new LinkedHashSet<String>();
		for (byte[] v : attr == null ? new byte[0][] : attr.getValueByteArrays())
			for (int i = 0; i + 4 <= v.length; i += 4)
				found.add(InetAddress.getByAddress(Arrays.copyOfRange(v, i, i + 4)).getHostAddress());
		return found;
	}

	static String objectClass(boolean dns) {
		return dns ? "dNIPDNSServer" : "dNIPDHCPServer";
	}

	/** The addresses (a.b.c.d) that the server objects of this kind hold, each once. */
	static Set<String> addresses(LDAPConnection conn, boolean dns) throws Exception {
		Set<String> found = new LinkedHashSet<String>();
		for (SearchResultEntry e : conn.search("", SearchScope.SUB, "(objectClass=" + objectClass(dns) + ")",
				"dNIPServerIPAddress").getSearchEntries())
			found.addAll(addressesOf(e.getAttribute("dNIPServerIPAddress")));
		return found;
	}

	/**
	 * Starts a management listener for each DNS server address (at dnsPort) and each DHCP server
	 * address (at dhcpPort) found in the directory at 127.0.0.1:directoryPort, each on its own
	 * daemon thread; start/stop requests update that directory.
	 */
	public static ServerManagement[] start(int dnsPort, int dhcpPort, int directoryPort) throws Exception {
		List<ServerManagement> list = new ArrayList<ServerManagement>();
		LDAPConnection conn = new LDAPConnection(DIRECTORY, directoryPort, "cn=admin,o=novell", "secret");
		try {
			for (String address : addresses(conn, true))
				list.add(new ServerManagement(true, address, dnsPort, directoryPort));
			for (String address : addresses(conn, false))
				list.add(new ServerManagement(false, address, dhcpPort, directoryPort));
		} finally {
			conn.close();
		}
		final ServerManagement[] servers = list.toArray(new ServerManagement[list.size()]);
		for (int i = 0; i < servers.length; i++) {
			final ServerManagement server = servers[i];
			Thread t = new Thread(new Runnable() {
				public void run() {
					server.serve();
				}
			}, server.name());
			t.setDaemon(true);
			t.start();
		}
		return servers;
	}

	/** Usage: ServerManagement [dnsPort [dhcpPort [directoryPort]]]. Runs until killed. */
	public static void main(String[] args) throws Exception {
		int dnsPort = args.length > 0 ? Integer.parseInt(args[0]) : DNS_PORT;
		int dhcpPort = args.length > 1 ? Integer.parseInt(args[1]) : DHCP_PORT;
		int directoryPort = args.length > 2 ? Integer.parseInt(args[2]) : 10389;
		for (ServerManagement server : start(dnsPort, dhcpPort, directoryPort))
			System.out.println("Listening: " + server.name());
		System.out.println("Directory port " + directoryPort);
		Thread.currentThread().join();
	}
}
