package standin;

import com.novell.dnip.auditReports.CSATDataInputStream;
import com.novell.dnip.auditReports.CSATDataOutputStream;
import com.novell.dnip.auditReports.TxnCodes;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the audit agent that runs on the DNS/DHCP server (the console's audit port,
 * DNIPDoc.ATPort). Speaks the protocol as the console's auditReports classes write and read it:
 * a request is a 20-byte header (max response size, version, code, echo, body length, low byte
 * first, see TxnHdr.write) and a body; a reply is a 16-byte header (version, code = status, echo,
 * body length) and a body. Codes: 1 initiate, 2 terminate (no reply), 7 date range of the
 * records, 8 read (CSATReadReq: count, keys) and 9 read next; a read answers with CSATReadResp
 * bodies until no record is left, then with a nonzero status and no body.
 * Records come from a data file (default stubs/audit/records.txt), read at start. It listens on
 * every address of this host, since the console reaches it at each server's own address (the
 * seed's DNS servers are at 127.0.0.1 and 127.0.0.2).
 * Run: java standin.AuditServer [port (default 2000)] [data file]
 */
public class AuditServer implements Runnable, TxnCodes
{
	static final int ENTRY_SIZE = 760;	// bytes one entry takes, as CSATCommon + CSATAuditEntry read it

	static class Rec
	{
		String product, user, userAddr;
		int type, id1, id2, id3, network, recordNo;
		long seconds;
		byte[][] names = new byte[3][];
	}

	ServerSocket server;
	List<Rec> records;

	public AuditServer(int port, File data) throws IOException
	{
		records = load(data);
		server = new ServerSocket(port);
	}

	/** Starts on every address (port 0 = any free port) with stubs/audit/records.txt. */
	public static AuditServer start(int port) throws IOException
	{
		AuditServer s = new AuditServer(port, new File("stubs/audit/records.txt"));
		Thread t = new Thread(s, "AuditServer");
		t.setDaemon(true);
		t.start();
		return s;
	}

	public int getPort() { return server.getLocalPort(); }

	public void stop()
	{
		try { server.close(); } catch (IOException e) {}
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 2000;
		File data = new File(args.length > 1 ? args[1] : "stubs/audit/records.txt");
		AuditServer s = new AuditServer(port, data);
		System.out.println("AuditServer on port " + s.getPort() + ", " + s.records.size() + " records from " + data);
		s.run();
	}

	public void run()
	{
		while (!server.isClosed())
		{
			try
			{
				final Socket sock = server.accept();
				new Thread(new Runnable() { public void run() { serve(sock); } }).start();
			}
			catch (IOException e) {}
		}
	}

	// one connection: a read (8) sets the matches, each read next (9) goes on from there
	void serve(Socket sock)
	{
		List<Rec> matches = new ArrayList<Rec>();
		int next = 0;
		try
		{
			DataInputStream in = new DataInputStream(sock.getInputStream());
			OutputStream out = sock.getOutputStream();
			while (true)
			{
				byte[] hdr = new byte[20];
				in.readFully(hdr);
				CSATDataInputStream h = new CSATDataInputStream(hdr);
				int maxResponse = h.readCSATInt();
				h.readCSATInt();	// version
				int code = h.readCSATInt();
				int echo = h.readCSATInt();
				byte[] body = new byte[h.readCSATInt()];
				in.readFully(body);

				CSATDataOutputStream reply = new CSATDataOutputStream();
				int status = CSAT_PA_OK;
				if (code == CSAT_PA_CMD_TERMINATE)
					break;
				else if (code == CSAT_PA_CMD_INITIATE)
					;
				else if (code == CSAT_PA_CMD_GET_DATE)
				{
					if (records.isEmpty())
						status = CSAT_PA_ERR_DB_NO_AT_FILE;
					else
					{
						long min = Long.MAX_VALUE, max = Long.MIN_VALUE;
						for (Rec r : records) { min = Math.min(min, r.seconds); max = Math.max(max, r.seconds); }
						reply.writeCSATInt((int) min);
						reply.writeCSATInt((int) max);
					}
				}
				else if (code == CSAT_PA_CMD_READ_COMMON || code == CSAT_PA_CMD_READ_COMMON_NEXT)
				{
					CSATDataInputStream req = new CSATDataInputStream(body);
					int wanted = Math.max(1, req.readCSATInt());
					if (code == CSAT_PA_CMD_READ_COMMON)
					{
						try { matches = search(req); next = 0; }
						catch (IllegalArgumentException e) { status = CSAT_PA_ERR_FAIL_PARSE; matches.clear(); }
					}
					// as many as asked for and as fit in the client's response size, at least one
					int n = Math.min(Math.min(wanted, matches.size() - next), Math.max(1, (maxResponse - 4) / ENTRY_SIZE));
					if (status == CSAT_PA_OK && n <= 0)
						status = CSAT_PA_ERR_GENERAL;	// no (more) records
					else if (status == CSAT_PA_OK)
					{
						reply.writeCSATInt(n);
						for (int i = 0; i < n; i++)
							writeEntry(reply, matches.get(next++));
					}
				}
				else
					status = CSAT_PA_ERR_UNKNOWN_COMMAND;

				byte[] data = reply.toByteArray();
				CSATDataOutputStream head = new CSATDataOutputStream();
				head.writeCSATInt(0);
				head.writeCSATInt(status);
				head.writeCSATInt(echo);
				head.writeCSATInt(data.length);
				out.write(head.toByteArray());
				out.write(data);
				out.flush();
			}
		}
		catch (IOException e) {}
		try { sock.close(); } catch (IOException e) {}
	}

	// keys as CSATSearchKey writes them: key, operator, join to the next key, length, data
	List<Rec> search(CSATDataInputStream req) throws IOException
	{
		int count = req.readCSATInt();
		byte[][] keys = new byte[count][];
		for (int k = 0; k < count; k++)
		{
			byte[] head = new byte[5];
			req.readFully(head);
			byte[] key = new byte[5 + ((head[3] & 0xff) | ((head[4] & 0xff) << 8))];
			System.arraycopy(head, 0, key, 0, 5);
			req.readFully(key, 5, key.length - 5);
			keys[k] = key;
		}
		List<Rec> found = new ArrayList<Rec>();
		for (Rec r : records)
		{
			boolean result = true;
			byte join = CSAT_SEARCHATTR_AND;
			for (int k = 0; k < count; k++)
			{
				boolean m = matches(r, keys[k]);
				result = (k == 0) ? m : (join == CSAT_SEARCHATTR_OR ? result || m : result && m);
				join = keys[k][2];
			}
			if (result)
				found.add(r);
		}
		return found;
	}

	boolean matches(Rec r, byte[] key)
	{
		int len = key.length - 5;
		int cmp;
		if (key[0] == CSAT_KeyProductId || key[0] == CSAT_KeyUserName)
		{
			String want = text(key, 5, len);
			cmp = (key[0] == CSAT_KeyProductId ? r.product : r.user).compareTo(want);
		}
		else
		{
			long value = 0;
			for (int i = len - 1; i >= 0; i--)
				value = (value << 8) | (key[5 + i] & 0xff);
			long have;
			switch (key[0])
			{
				case CSAT_KeyAuditEntryType:	have = r.type; break;
				case CSAT_KeyAuditEventTime:	have = r.seconds; break;
				case CSAT_KeyRecordNo:			have = r.recordNo; break;
				case CSAT_KeyResourceId1:		have = r.id1 & 0xffffffffL; break;
				case CSAT_KeyResourceId2:		have = r.id2 & 0xffffffffL; break;
				case CSAT_KeyResourceId3:		have = r.id3 & 0xffffffffL; break;
				default: throw new IllegalArgumentException("key " + key[0]);
			}
			cmp = Long.compare(have, value);
		}
		switch (key[1])
		{
			case CSAT_OP_EQUAL:			return cmp == 0;
			case CSAT_OP_GRTR:			return cmp > 0;
			case CSAT_OP_LESS:			return cmp < 0;
			case CSAT_OP_NOT_EQUAL:		return cmp != 0;
			case CSAT_OP_GRTR_EQUAL:	return cmp >= 0;
			case CSAT_OP_LESS_EQUAL:	return cmp <= 0;
			default: throw new IllegalArgumentException("operator " + key[1]);
		}
	}

	// field by field as CSATCommon reads them, then the length and type CSATAuditEntry skips
	void writeEntry(CSATDataOutputStream s, Rec r) throws IOException
	{
		s.writeCSATInt(r.type);
		s.writeCSATInt(0);				// reserved
		s.writeCSATInt(r.type);			// activity
		s.writeCSATInt((int) r.seconds);
		s.write(fixed(r.product.getBytes("ISO-8859-1"), MAX_PRODUCT_ID_LEN));
		byte[] user = new byte[CSAT_USER_NAME_LEN];	// name in the first half, address in the second
		byte[] name = r.user.getBytes("ISO-8859-1"), addr = r.userAddr.getBytes("ISO-8859-1");
		System.arraycopy(name, 0, user, 0, Math.min(name.length, 255));
		System.arraycopy(addr, 0, user, 256, Math.min(addr.length, 255));
		s.write(user);
		s.writeCSATInt(r.recordNo);
		for (int i = 0; i < 3; i++)
			s.write(fixed(r.names[i], CSAT_MAX_RESOURCE_NAME_LEN));
		s.writeInt(r.id1);
		s.writeInt(r.id2);
		s.writeInt(r.id3);
		s.writeInt(r.network);
		s.write(new byte[CSAT_NODE_ADDR_LEN]);
		s.writeCSATInt(0);				// audit data length
		s.writeByte(0);					// data type
	}

	static byte[] fixed(byte[] b, int len)
	{
		byte[] f = new byte[len];
		System.arraycopy(b, 0, f, 0, Math.min(b.length, len - 1));
		return f;
	}

	static String text(byte[] b, int off, int len)
	{
		int end = off;
		while (end < off + len && b[end] != 0)
			end++;
		try { return new String(b, off, end - off, "ISO-8859-1"); }
		catch (IOException e) { throw new IllegalStateException(e); }
	}

	static List<Rec> load(File data) throws IOException
	{
		List<Rec> list = new ArrayList<Rec>();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(data), "UTF-8"));
		try
		{
			String line;
			while ((line = br.readLine()) != null)
			{
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				String[] f = line.split("\\|", -1);
				if (f.length != 12)
					throw new IOException(data + ": 12 fields expected: " + line);
				Rec r = new Rec();
				r.product = f[0].trim();
				r.type = number(f[1]);
				try { r.seconds = df.parse(f[2].trim()).getTime() / 1000; }
				catch (java.text.ParseException e) { throw new IOException(data + ": " + e.getMessage()); }
				r.id1 = number(f[3]);
				r.id2 = number(f[4]);
				r.id3 = number(f[5]);
				r.network = number(f[6]);
				r.user = f[7].trim();
				r.userAddr = f[8].trim();
				for (int i = 0; i < 3; i++)
					r.names[i] = bytes(f[9 + i].trim());
				r.recordNo = list.size() + 1;
				list.add(r);
			}
		}
		finally { br.close(); }
		return list;
	}

	// decimal, or a.b.c.d taken most significant byte first
	static int number(String s)
	{
		s = s.trim();
		if (s.indexOf('.') < 0)
			return Integer.parseInt(s);
		int v = 0;
		for (String part : s.split("\\."))
			v = (v << 8) | Integer.parseInt(part);
		return v;
	}

	static byte[] bytes(String s) throws IOException
	{
		if (!s.startsWith("hex:"))
			return s.getBytes("ISO-8859-1");
		byte[] b = new byte[(s.length() - 4) / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(4 + 2 * i, 6 + 2 * i), 16);
		return b;
	}
}
