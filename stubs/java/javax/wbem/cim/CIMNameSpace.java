package javax.wbem.cim;

import java.net.URI;

/**
 * Stand-in for the WBEM client API (javax.wbem, a CIM client the console uses to start and stop
 * dhcpd on a host through its CIM server; not in any registry): the CIM server's address (e.g. https://host:5989) and namespace.
 */
public class CIMNameSpace {
	private final String host;
	private final String nameSpace;

	public CIMNameSpace(String uri, String nameSpace) {
		String h;
		try {
			h = new URI(uri).getHost();
		} catch (Exception e) {
			h = null;
		}
		this.host = h != null ? h : uri;
		this.nameSpace = nameSpace;
	}

	public String getHost() {
		return host;
	}

	public String getNameSpace() {
		return nameSpace;
	}
}
