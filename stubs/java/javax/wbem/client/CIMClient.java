package javax.wbem.client;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.wbem.cim.CIMArgument;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

/**
 * Stand-in for the WBEM client API (javax.wbem, a CIM client the console uses to start and stop
 * dhcpd on a host through its CIM server; not in any registry): a client of one host's CIM server. No CIM server is reached: each host's init services
 * ("dhcpd" and "dhcpd6") are kept in memory for the life of the JVM, started at first, and the
 * StartService / StopService methods switch the "Started" property that enumerateInstances
 * reports.
 */
public class CIMClient {
	private static final String[] SERVICES = {"dhcpd", "dhcpd6"};
	private static final Map<String, Map<String, Boolean>> hosts = new HashMap<String, Map<String, Boolean>>();

	private final String host;

	public CIMClient(CIMNameSpace nameSpace, UserPrincipal principal, PasswordCredential credential)
			throws CIMException {
		if (nameSpace == null || nameSpace.getHost() == null)
			throw new CIMException("CIM_ERR_INVALID_PARAMETER", "no host");
		host = nameSpace.getHost();
	}

	private static synchronized Map<String, Boolean> services(String host) {
		Map<String, Boolean> s = hosts.get(host);
		if (s == null) {
			s = new HashMap<String, Boolean>();
			for (String name : SERVICES)
				s.put(name, Boolean.TRUE);
			hosts.put(host, s);
		}
		return s;
	}

	public CIMValue invokeMethod(CIMObjectPath path, String method, CIMArgument[] inArgs, CIMArgument[] outArgs)
			throws CIMException {
		CIMValue system = path.getKey("SystemName");
		CIMValue name = path.getKey("Name");
		String target = system != null ? String.valueOf(system.getValue()) : host;
		Map<String, Boolean> s = services(target);
		synchronized (CIMClient.class) {
			if (name == null || !s.containsKey(String.valueOf(name.getValue())))
				throw new CIMException("CIM_ERR_NOT_FOUND", path.getObjectName());
			if ("StartService".equals(method))
				s.put(String.valueOf(name.getValue()), Boolean.TRUE);
			else if ("StopService".equals(method))
				s.put(String.valueOf(name.getValue()), Boolean.FALSE);
			else
				throw new CIMException("CIM_ERR_METHOD_NOT_FOUND", method);
		}
		return new CIMValue(Integer.valueOf(0));
	}

	public Enumeration enumerateInstances(CIMObjectPath path, boolean deep, boolean localOnly,
			boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
		Vector<CIMInstance> result = new Vector<CIMInstance>();
		Map<String, Boolean> s = services(host);
		synchronized (CIMClient.class) {
			for (String name : SERVICES) {
				CIMInstance ci = new CIMInstance();
				ci.setProperty("CreationClassName", new CIMValue(path.getObjectName()));
				ci.setProperty("SystemName", new CIMValue(host));
				ci.setProperty("Name", new CIMValue(name));
				ci.setProperty("Started", new CIMValue(s.get(name)));
				result.add(ci);
			}
		}
		return result.elements();
	}
}
