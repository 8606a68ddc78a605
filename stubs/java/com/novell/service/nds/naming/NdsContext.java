package com.novell.service.nds.naming;

import com.novell.service.nds.NdsObject;
import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.NdsObjectRights;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;

/**
 * Part of the stand-in for the NDS JNDI provider: a directory object as a context. Names are
 * taken relative to the object in NDS or LDAP form (see NdsNameParser) and the work is passed to
 * JNDI's LDAP provider; listing gives each child with its NDS base class and container flag, the
 * schema is given in its NDS form (NdsSchemaContext), and effective rights are worked out from
 * the "ACL" values (rights#scope#trustee#protected attribute) of the object and its parents, the
 * tree root's being those of the LDAP root entry.
 */
public class NdsContext extends NdsDirContextBase implements NdsObject
{
	DirContext ldap;
	String dn;
	NdsSchemaInfo schema;
	Attribute objectClass;
	boolean owner;

	NdsContext(DirContext ldap, String dn, NdsSchemaInfo schema, Hashtable env, Attribute objectClass)
	{
		this.ldap = ldap;
		this.dn = dn;
		this.schema = schema;
		this.env = (Hashtable) env.clone();
		this.objectClass = objectClass;
	}

	/** The LDAP name of a name relative to this object; an untyped part is the child of that value, if any. */
	String full(String name) throws NamingException
	{
		Vector parts = NdsNameParser.split(name, false);
		String at = dn;
		for (int i = parts.size() - 1; i >= 0; i--)
		{
			String p = (String) parts.elementAt(i);
			if (p.indexOf('=') < 0)
			{
				SearchControls sc = new SearchControls(SearchControls.ONELEVEL_SCOPE, 2, 0, new String[] { "objectClass" }, false, false);
				NamingEnumeration<SearchResult> r = ldap.search(at, "(|(cn={0})(ou={0})(o={0})(c={0})(l={0})(dc={0}))", new Object[] { p }, sc);
				String found = r.hasMore() ? r.next().getNameInNamespace() : null;
				r.close();
				p = found != null ? new LdapName(found).getRdn(new LdapName(found).size() - 1).toString()
					: (i == 0 ? "CN=" : i == parts.size() - 1 && at.length() == 0 ? "O=" : "OU=") + p;
			}
			at = at.length() == 0 ? p : p + "," + at;
		}
		return at;
	}

	public Object lookup(String name) throws NamingException
	{
		String d = full(name);
		Attributes a = ldap.getAttributes(d, new String[] { "objectClass" });
		return new NdsContext(ldap, d, schema, env, a.get("objectClass"));
	}

	public NamingEnumeration<NameClassPair> list(String name) throws NamingException
	{
		schema.load();
		SearchControls sc = new SearchControls(SearchControls.ONELEVEL_SCOPE, 0, 0, new String[] { "objectClass" }, false, false);
		NamingEnumeration<SearchResult> r = ldap.search(full(name), "(objectClass=*)", sc);
		Vector v = new Vector();
		while (r.hasMore())
		{
			SearchResult s = r.next();
			LdapName n = new LdapName(s.getNameInNamespace());
			String base = schema.baseClass(s.getAttributes().get("objectClass"));
			v.addElement(new NdsNameClassPair(n.getRdn(n.size() - 1).toString(),
				new NdsObjectInfo(schema.ndsNameOfLdap(base, true), schema.isContainer(base) ? NdsObjectInfo.CONTAINER_ENTRY : 0)));
		}
		return new ListEnum(v);
	}

	public DirContext createSubcontext(String name, Attributes attrs) throws NamingException
	{
		String d = full(name);
		ldap.createSubcontext(d, attrs).close();
		return new NdsContext(ldap, d, schema, env, attrs.get("objectClass"));
	}

	public void destroySubcontext(String name) throws NamingException { ldap.destroySubcontext(full(name)); }
	public void rename(String oldName, String newName) throws NamingException { ldap.rename(full(oldName), full(newName)); }
	public Attributes getAttributes(String name, String[] ids) throws NamingException { return ldap.getAttributes(full(name), ids); }
	public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException { ldap.modifyAttributes(full(name), mods); }
	public NamingEnumeration<SearchResult> search(String name, String filter, SearchControls cons) throws NamingException { return ldap.search(full(name), filter, cons); }
	public NamingEnumeration<SearchResult> search(String name, String filterExpr, Object[] args, SearchControls cons) throws NamingException { return ldap.search(full(name), filterExpr, args, cons); }
	public NamingEnumeration<SearchResult> search(String name, Attributes match, String[] ret) throws NamingException { return ldap.search(full(name), match, ret); }
	public String getNameInNamespace() { return dn; }
	public Object addToEnvironment(String propName, Object propVal) throws NamingException { ldap.addToEnvironment(propName, propVal); return super.addToEnvironment(propName, propVal); }

	public DirContext getSchema(String name) throws NamingException
	{
		schema.load();
		return new NdsSchemaContext(schema, NdsSchemaContext.ROOT, null);
	}

	public void close() throws NamingException
	{
		if (owner)
			ldap.close();
	}

	public String getDistinguishedName() { return dn; }

	public String getBaseClass()
	{
		if (dn.length() == 0)
			return "Tree Root";
		try
		{
			schema.load();
			if (objectClass == null)
				objectClass = ldap.getAttributes(dn, new String[] { "objectClass" }).get("objectClass");
			return schema.ndsNameOfLdap(schema.baseClass(objectClass), true);
		}
		catch (NamingException e)
		{
			return null;
		}
	}

	public NdsObjectRights getObjectEffectiveRights(NdsObject trustee)
	{
		try
		{
			return new NdsObjectRights(rights(trustee));
		}
		catch (NamingException e)
		{
			throw new IllegalStateException("Cannot read the rights on " + dn, e);
		}
	}

	/**
	 * The result is only the OR of the [Entry Rights] grants on this object (any scope) and on
	 * each parent up to the root (subtree scope only) whose trustee is [Public], [Root] or the
	 * trustee's own name. Real NDS effective rights also count grants to the trustee's groups and
	 * security equivalences, and apply inherited rights filters; this stub uses none of these. In
	 * NDS, an explicit assignment lower down replaces what that trustee inherits, whereas here it
	 * is simply added.
	 */
	int rights(NdsObject trustee) throws NamingException
	{
		LdapName user = new LdapName(trustee.getDistinguishedName());
		LdapName at = new LdapName(dn);
		int rights = 0;
		for (boolean self = true; ; self = false)
		{
			Attribute acl = ldap.getAttributes(at.toString(), new String[] { "ACL" }).get("ACL");
			for (int i = 0; acl != null && i < acl.size(); i++)
			{
				Object v = acl.get(i);
				String[] p = (v instanceof byte[] ? new String((byte[]) v, java.nio.charset.Charset.forName("UTF-8")) : v.toString()).split("#", 4);
				if (p.length == 4 && p[3].equalsIgnoreCase("[Entry Rights]") && (self || p[1].equalsIgnoreCase("subtree"))
					&& (p[2].equalsIgnoreCase("[Public]") || p[2].equalsIgnoreCase("[Root]") || sameName(p[2], user)))
					rights |= Integer.parseInt(p[0].trim());
			}
			if (at.size() == 0)
				break;
			at = (LdapName) at.getPrefix(at.size() - 1);
		}
		return rights;
	}

	static boolean sameName(String name, LdapName user)
	{
		try
		{
			return new LdapName(NdsNameParser.toLdap(name)).equals(user);
		}
		catch (NamingException e)
		{
			return false;
		}
	}
}
