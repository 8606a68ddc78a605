package javax.wbem.cim;

/**
 * Stand-in for the WBEM client API (javax.wbem, a CIM client the console uses to start and stop
 * dhcpd on a host through its CIM server; not in any registry): a failed CIM request.
 */
public class CIMException extends Exception {
	private static final long serialVersionUID = 1L;

	public CIMException(String reason, Object detail) {
		super(reason + ": " + detail);
	}
}
