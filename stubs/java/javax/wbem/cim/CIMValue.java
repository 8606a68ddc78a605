package javax.wbem.cim;

/**
 * Stand-in for the WBEM client API (javax.wbem, a CIM client the console uses to start and stop
 * dhcpd on a host through its CIM server; not in any registry): a CIM value.
 */
public class CIMValue {
	private final Object value;

	public CIMValue(Object value) {
		this.value = value;
	}

	public CIMValue(Object value, CIMDataType type) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
