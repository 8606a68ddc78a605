package org.talamonso.OMAPI.Exceptions;

/**
 * Stand-in for the OMAPI client library's exception (org.talamonso.OMAPI, not in any registry):
 * an OMAPI request that failed, carrying the server's or the connection's message.
 */
public class OmapiException extends Exception {
	private static final long serialVersionUID = 1L;

	public OmapiException(String message) {
		super(message);
	}
}
