package javax.wbem.cim;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the WBEM client API (javax.wbem, a CIM client the console uses to start and stop
 * dhcpd on a host through its CIM server; not in any registry): the path of a class or instance: class name and keys.
 */
public class CIMObjectPath {
	private String objectName;
	private final Map<String, CIMValue> keys = new LinkedHashMap<String, CIMValue>();

	public CIMObjectPath() {
	}

	public CIMObjectPath(String objectName) {
		this.objectName = objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getObjectName() {
		return objectName;
	}

	public void addKey(String name, CIMValue value) {
		keys.put(name, value);
	}

	public CIMValue getKey(String name) {
		return keys.get(name);
	}
}
