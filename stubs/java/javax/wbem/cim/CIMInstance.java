package javax.wbem.cim;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the WBEM client API (javax.wbem, a CIM client the console uses to start and stop
 * dhcpd on a host through its CIM server; not in any registry): an instance and its properties.
 */
public class CIMInstance {
	private final Map<String, CIMProperty> properties = new LinkedHashMap<String, CIMProperty>();

	public void setProperty(String name, CIMValue value) {
		properties.put(name, new CIMProperty(name, value));
	}

	public CIMProperty getProperty(String name) {
		return properties.get(name);
	}
}
