package com.novell.service.nds.naming;

import com.novell.java.security.Authenticator;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.InitialDirContext;
import javax.naming.spi.InitialContextFactory;

/**
 * Stand-in for the NDS JNDI provider's initial context factory. The provider URL names the tree;
 * the tree is the one the client is logged in to (Authenticator's nds.tree) and is served by the
 * LDAP directory at nds.url (127.0.0.1), reached through JNDI's LDAP provider with the login's
 * user and password unless the environment gives others. The context returned is the tree root.
 */
public class NdsInitialContextFactory implements InitialContextFactory
{
	public Context getInitialContext(Hashtable env) throws NamingException
	{
		String tree = (String) env.get(Context.PROVIDER_URL);
		String loginTree = Authenticator.getSetting("nds.tree");
		if (tree != null && loginTree != null && !tree.equalsIgnoreCase(loginTree))
			throw new ServiceUnavailableException("Tree " + tree + " not found (logged in to " + loginTree + ")");
		Hashtable ldapEnv = new Hashtable();
		ldapEnv.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		ldapEnv.put(Context.PROVIDER_URL, Authenticator.getSetting("nds.url"));
		Object user = env.containsKey(Context.SECURITY_PRINCIPAL) ? env.get(Context.SECURITY_PRINCIPAL) : Authenticator.getSetting("nds.user");
		Object password = env.containsKey(Context.SECURITY_CREDENTIALS) ? env.get(Context.SECURITY_CREDENTIALS) : Authenticator.getSetting("nds.password");
		if (user != null)
		{
			ldapEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
			ldapEnv.put(Context.SECURITY_PRINCIPAL, NdsNameParser.toLdap(user.toString()));
			ldapEnv.put(Context.SECURITY_CREDENTIALS, password == null ? "" : password);
		}
		if (env.get(Context.BATCHSIZE) != null)
			ldapEnv.put(Context.BATCHSIZE, env.get(Context.BATCHSIZE));
		InitialDirContext ldap = new InitialDirContext(ldapEnv);
		NdsContext root = new NdsContext(ldap, "", new NdsSchemaInfo(ldap), env, null);
		root.owner = true;
		root.schema.load();
		return root;
	}
}
