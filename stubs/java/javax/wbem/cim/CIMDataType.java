package javax.wbem.cim;

/**
 * Stand-in for the WBEM client API (javax.wbem, a CIM client the console uses to start and stop
 * dhcpd on a host through its CIM server; not in any registry): the CIM type code of a value (8 = string).
 */
public class CIMDataType {
	private final int type;

	public CIMDataType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
