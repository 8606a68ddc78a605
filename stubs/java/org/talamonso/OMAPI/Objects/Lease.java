package org.talamonso.OMAPI.Objects;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.talamonso.OMAPI.Connection;
import org.talamonso.OMAPI.Exceptions.OmapiException;

/**
 * Stand-in for the OMAPI client library's lease object (org.talamonso.OMAPI, not in any registry):
 * the "lease" object of ISC dhcpd, looked up by its ip-address. Lease states are dhcpd's binding
 * states (1 free, 2 active, 3 expired, 4 released, 5 abandoned, 6 reset, 7 backup).
 */
public class Lease {

	public static final int STATE_FREE = 1;

	private final Connection conn;
	private final Map<String, byte[]> values = new LinkedHashMap<String, byte[]>();
	private int handle = 0;

	public Lease(Connection conn) {
		this.conn = conn;
	}

	public void setIPAddress(String ip) throws OmapiException {
		try {
			byte[] a = InetAddress.getByName(ip).getAddress();
			if (a.length != 4)
				throw new OmapiException("not an IPv4 address: " + ip);
			values.put("ip-address", a);
		} catch (UnknownHostException e) {
			throw new OmapiException("not an IP address: " + ip);
		}
	}

	/**
	 * Sends this lease's values with the given opcode (1 = open, i.e. look the lease up) and
	 * returns the lease as the server holds it.
	 */
	public Lease send(int opcode) throws OmapiException {
		if (conn == null)
			throw new OmapiException("no OMAPI connection");
		Map<String, byte[]> msg = new LinkedHashMap<String, byte[]>();
		msg.put("type", Connection.bytes("lease"));
		Connection.Reply r = conn.request(opcode, handle, msg, values);
		if (r.opcode != Connection.OP_UPDATE)
			throw new OmapiException(Connection.statusText(r));
		Lease remote = new Lease(conn);
		remote.handle = r.handle;
		remote.values.putAll(r.object);
		return remote;
	}

	/**
	 * Deletes the lease: dhcpd keeps its lease objects, so the lease is looked up and its binding
	 * state set to free, which ends it and returns the address to the pool.
	 */
	public void delete() throws OmapiException {
		Lease remote = send(Connection.OP_OPEN);
		Map<String, byte[]> obj = new LinkedHashMap<String, byte[]>();
		obj.put("state", new byte[] {0, 0, 0, STATE_FREE});
		Connection.Reply r = conn.request(Connection.OP_UPDATE, remote.handle, null, obj);
		// dhcpd answers an update with a status message, result 0 on success
		byte[] result = r.message.get("result");
		if (r.opcode != Connection.OP_UPDATE && (result == null || Connection.toInt(result) != 0))
			throw new OmapiException(Connection.statusText(r));
	}

	public String getIpAddress() {
		byte[] a = values.get("ip-address");
		if (a == null)
			return null;
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.length; i++)
			s.append(i > 0 ? "." : "").append(a[i] & 0xff);
		return s.toString();
	}

	public int getState() {
		return intValue("state");
	}

	public int getHardwareType() {
		return intValue("hardware-type");
	}

	public String getHardwareAddress() {
		return hex(values.get("hardware-address"));
	}

	public String getDhcpClientIdentifier() {
		return hex(values.get("dhcp-client-identifier"));
	}

	public String getClientHostname() {
		byte[] b = values.get("client-hostname");
		return b == null ? null : new String(b).replace("\0", "");
	}

	public String getStarts() {
		return time("starts");
	}

	public String getEnds() {
		return time("ends");
	}

	private int intValue(String name) {
		byte[] b = values.get(name);
		return b == null ? 0 : Connection.toInt(b);
	}

	private String time(String name) {
		byte[] b = values.get(name);
		if (b == null)
			return null;
		long t = Connection.toInt(b) & 0xffffffffL;
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(t * 1000));
	}

	private static String hex(byte[] b) {
		if (b == null)
			return null;
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < b.length; i++)
			s.append(i > 0 ? ":" : "").append(String.format("%02x", b[i] & 0xff));
		return s.toString();
	}
}
