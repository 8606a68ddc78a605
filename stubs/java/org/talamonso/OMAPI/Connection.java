package org.talamonso.OMAPI;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.talamonso.OMAPI.Exceptions.OmapiException;

/**
 * Stand-in for the OMAPI client library's connection (org.talamonso.OMAPI, not in any registry):
 * a TCP connection to the OMAPI port of ISC dhcpd speaking its binary protocol. After the
 * introduction (protocol version 100, header size 24) every message is
 * authid, authlen, opcode, handle, id, rid (32-bit each), the message values, the object values
 * (each a list of 16-bit-length name / 32-bit-length value pairs ended by a zero name length) and
 * a signature of authlen bytes. With a key set, messages are signed with HMAC-MD5 over everything
 * after the authid field, under the handle the server gave the "authenticator" object.
 */
public class Connection {

	public static final int OP_OPEN = 1;
	public static final int OP_REFRESH = 2;
	public static final int OP_UPDATE = 3;
	public static final int OP_NOTIFY = 4;
	public static final int OP_STATUS = 5;
	public static final int OP_DELETE = 6;

	private static final int PROTOCOL_VERSION = 100;
	private static final int HEADER_SIZE = 24;
	private static final String HMAC_MD5 = "hmac-md5.SIG-ALG.REG.INT.";

	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;
	private int nextId = (int) (System.nanoTime() & 0x3fffffff);
	private int authId = 0;
	private byte[] secret = null;

	/** One message received from the server. */
	public static class Reply {
		public int opcode;
		public int handle;
		public int id;
		public int rid;
		public Map<String, byte[]> message = new LinkedHashMap<String, byte[]>();
		public Map<String, byte[]> object = new LinkedHashMap<String, byte[]>();
	}

	public Connection(String host, int port) throws OmapiException {
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), 5000);
			socket.setSoTimeout(10000);
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
			out.writeInt(PROTOCOL_VERSION);
			out.writeInt(HEADER_SIZE);
			out.flush();
			int version = in.readInt();
			int headerSize = in.readInt();
			if (version != PROTOCOL_VERSION || headerSize < HEADER_SIZE)
				throw new OmapiException("unsupported OMAPI protocol " + version + "/" + headerSize);
		} catch (IOException e) {
			throw new OmapiException("cannot connect to " + host + ":" + port + ": " + e.getMessage());
		}
	}

	/**
	 * Opens an authenticator for the key and signs all later messages with it.
	 * @param keyName name of the key as declared in dhcpd.conf
	 * @param key the key's secret in base64
	 */
	public void setAuth(String keyName, String key) throws OmapiException {
		if (keyName == null || key == null)
			throw new OmapiException("no OMAPI key");
		byte[] k;
		try {
			k = Base64.getDecoder().decode(key.replace("\"", "").trim());
		} catch (IllegalArgumentException e) {
			throw new OmapiException("key " + keyName + " is not base64");
		}
		Map<String, byte[]> msg = new LinkedHashMap<String, byte[]>();
		msg.put("type", bytes("authenticator"));
		Map<String, byte[]> obj = new LinkedHashMap<String, byte[]>();
		obj.put("name", bytes(keyName));
		obj.put("algorithm", bytes(HMAC_MD5));
		Reply r = request(OP_OPEN, 0, msg, obj);
		if (r.opcode != OP_UPDATE)
			throw new OmapiException("key " + keyName + " refused: " + statusText(r));
		authId = r.handle;
		secret = k;
	}

	/**
	 * Sends one message and returns the server's answer to it.
	 */
	public synchronized Reply request(int opcode, int handle, Map<String, byte[]> msg, Map<String, byte[]> obj)
			throws OmapiException {
		int id = nextId++;
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(buf);
			d.writeInt(secret == null ? 0 : 16);
			d.writeInt(opcode);
			d.writeInt(handle);
			d.writeInt(id);
			d.writeInt(0);
			writeValues(d, msg);
			writeValues(d, obj);
			byte[] body = buf.toByteArray();
			out.writeInt(secret == null ? 0 : authId);
			out.write(body);
			if (secret != null)
				out.write(sign(body));
			out.flush();
			while (true) {
				Reply r = read();
				if (r.rid == id)
					return r;
			}
		} catch (IOException e) {
			throw new OmapiException("OMAPI connection failed: " + e.getMessage());
		}
	}

	private Reply read() throws IOException {
		Reply r = new Reply();
		in.readInt(); // authid
		int authLen = in.readInt();
		r.opcode = in.readInt();
		r.handle = in.readInt();
		r.id = in.readInt();
		r.rid = in.readInt();
		readValues(r.message);
		readValues(r.object);
		in.readFully(new byte[authLen]);
		return r;
	}

	private void readValues(Map<String, byte[]> values) throws IOException {
		int nameLen;
		while ((nameLen = in.readUnsignedShort()) != 0) {
			byte[] name = new byte[nameLen];
			in.readFully(name);
			byte[] value = new byte[in.readInt()];
			in.readFully(value);
			values.put(new String(name, StandardCharsets.US_ASCII), value);
		}
	}

	private static void writeValues(DataOutputStream d, Map<String, byte[]> values) throws IOException {
		if (values != null) {
			for (Map.Entry<String, byte[]> e : values.entrySet()) {
				byte[] name = bytes(e.getKey());
				d.writeShort(name.length);
				d.write(name);
				d.writeInt(e.getValue().length);
				d.write(e.getValue());
			}
		}
		d.writeShort(0);
	}

	private byte[] sign(byte[] body) throws IOException {
		try {
			Mac mac = Mac.getInstance("HmacMD5");
			mac.init(new SecretKeySpec(secret, "HmacMD5"));
			return mac.doFinal(body);
		} catch (Exception e) {
			throw new IOException("HMAC-MD5: " + e);
		}
	}

	/** The text of a STATUS answer. */
	public static String statusText(Reply r) {
		byte[] m = r.message.get("message");
		if (m != null)
			return new String(m, StandardCharsets.UTF_8);
		byte[] res = r.message.get("result");
		return "result " + (res == null ? "?" : String.valueOf(toInt(res)));
	}

	public static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	public static int toInt(byte[] b) {
		int v = 0;
		for (byte x : b)
			v = (v << 8) | (x & 0xff);
		return v;
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
