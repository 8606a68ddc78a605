/*
 * Opens an OMAPI connection, sets its authentication, and keeps it in a static field shared by all
 * instances, so Close on any instance closes whatever connection getConnection last stored. The
 * static address, port and key setters store values that getConnection does not read; it uses its
 * own arguments.
 */
package com.novell.dnip.dbaccess;

import org.talamonso.OMAPI.Connection;
import org.talamonso.OMAPI.Exceptions.OmapiException;

public class LeaseConnection {

	private static Connection c = null;
	private static String ip = null;
	private static Integer port = 0;
	private static String key = null;
	private static String keyname = null;

	public static Connection getConnection(String ip, int port, String keyname, String key) throws OmapiException {
		System.out.println("IP Address :"+ip);
		Connection opened = null;
		try {
			// Holding the connection in a local too lets the catch close it if setAuth fails.
			c = opened = new Connection(ip, port);
			c.setAuth(keyname, key);

		} catch (OmapiException e) {
			System.err.println(e.getMessage());
			if (opened != null) {
				opened.close();
			}

			// Only the message is carried over, so the original stack trace is lost.
			throw new OmapiException(e.getMessage());
		}
		return c;
	}
	public void Close() {
		c.close();
	}

	public static String getServerIPAddress() {
		return ip;
	}

	public static void setServerIPAddress(String ip) {
		LeaseConnection.ip = ip;
	}

	public static int getGetPort() {
		return port;
	}

	public static void setPort(Integer port) {
		LeaseConnection.port = port;
	}

	public static String getKey() {
		return key;
	}

	public static void setKey(String key) {
		LeaseConnection.key = key;
	}

	public static String getKeyName() {
		return keyname;
	}

	public static void setKeyName(String keyname) {
		LeaseConnection.keyname = keyname;
	}
}
