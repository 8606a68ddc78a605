package javax.wbem.client;

/**
 * Stand-in for the WBEM client API (javax.wbem, a CIM client the console uses to start and stop
 * dhcpd on a host through its CIM server; not in any registry): the password a client logs in with.
 */
public class PasswordCredential {
	private final String password;

	public PasswordCredential(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}
}
