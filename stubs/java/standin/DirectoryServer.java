package standin;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.File;
import java.net.InetAddress;

/**
 * Stand-in for the directory (LDAP) server that the console logs in to and keeps its objects in.
 * An in-memory LDAP server on 127.0.0.1 with schema checking off, seeded from
 * stubs/directory/seed.ldif (admin user cn=admin,o=novell, password "secret", the DNS/DHCP
 * locator, the Linux DHCP locator and the server objects). Changes live until the process ends.
 */
public class DirectoryServer {

	/** Seed file, relative to the project directory unless the system property standin.seed says otherwise. */
	public static final String SEED = System.getProperty("standin.seed", "stubs/directory/seed.ldif");

	public static final String BASE_DN = "o=novell";

	/**
	 * Starts the server on 127.0.0.1 at the given port (0 = any free port; read it back with
	 * getListenPort()) and loads the seed entries.
	 */
	public static InMemoryDirectoryServer start(int port) throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
		// No schema: entries keep whatever object classes and attributes the console writes.
		config.setSchema(null);
		// Without a schema the server cannot tell operational attributes apart and would hand
		// them out as user attributes, so none are generated.
		config.setGenerateOperationalAttributes(false);
		// The tree root's trustees (NDS ACL form rights#scope#trustee#attribute): admin is supervisor.
		config.setCustomRootDSEAttributes(java.util.Arrays.asList(new com.unboundid.ldap.sdk.Attribute(
				"ACL", "16#subtree#cn=admin,o=novell#[Entry Rights]")));
		// As the real directory does for its name-valued attributes, a deleted or renamed entry is
		// taken out of, or renamed in, the lists that name it (locator, server and zone lists...).
		config.setReferentialIntegrityAttributes("member", "dNIPDNSServers", "dNIPDHCPServers",
				"dNIPDNSZones", "dNIPDNSKeyList", "dNIPSubnetAttr", "dNIPSubnetPoolList", "dNIPZoneList",
				"dNIPZoneServers", "dNIPDNSServerReference", "dNIPDHCPServerReference", "dNIPSubnetPoolReference",
				"dNIPZoneReference", "dNIPPrimaryServerReference", "dNIPSecondaryServerReference",
				"dNIPObjectReference", "dNIPSubnetAddressRangeAttr", "dhcpServiceDN", "dhcpServerDN",
				"dhcpSubnetDN", "dhcpSharedNetworkDN", "dhcpPoolDN", "dhcpGroupDN", "dhcpHostDN",
				"dhcpClassesDN", "dhcpKeyDN", "dhcpZoneDN", "dhcpFailOverPeerDN", "dhcpOptionsDN",
				"dhcpPrimaryDN", "dhcpSecondaryDN", "dhcpLeasesDN");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("default",
				InetAddress.getByName("127.0.0.1"), port, null));
		// The subschema entry (cn=schema) of a server without schema is empty. It is served with the
		// definitions kept in the ordinary entry cn=schema,o=novell (see NdsSchemaInfo), so that
		// LDAP clients reading the schema (JNDI getSchema) find them too.
		final InMemoryDirectoryServer[] self = new InMemoryDirectoryServer[1];
		config.addInMemoryOperationInterceptor(new com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor() {
			public void processSearchEntry(com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchEntry e) {
				try {
					com.unboundid.ldap.sdk.Entry store = self[0] == null ? null : self[0].getEntry("cn=schema," + BASE_DN);
					if (store == null || !e.getSearchEntry().getParsedDN().equals(new com.unboundid.ldap.sdk.DN("cn=schema")))
						return;
					com.unboundid.ldap.sdk.Entry merged = e.getSearchEntry().duplicate();
					for (String id : new String[] { "attributeTypes", "objectClasses" })
						if (store.hasAttribute(id))
							merged.addAttribute(id, store.getAttributeValues(id));
					e.setSearchEntry(merged);
				} catch (com.unboundid.ldap.sdk.LDAPException x) {
				}
			}
		});
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		self[0] = server;
		server.importFromLDIF(true, new File(SEED));
		server.startListening();
		return server;
	}

	/** Usage: DirectoryServer [port]; the default port is 10389. Runs until killed. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 10389;
		InMemoryDirectoryServer server = start(port);
		System.out.println("Directory stand-in listening on ldap://127.0.0.1:" + server.getListenPort()
				+ " (" + server.countEntries() + " entries from " + SEED + "); login cn=admin,o=novell / secret");
	}
}
