package com.novell.service.nds.naming;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
 * Part of the stand-in for the NDS JNDI provider: the directory's schema as read from (and written
 * to) the LDAP subschema entry, with the NDS names of its classes and attributes. A definition
 * made through the stand-in keeps its NDS name and NDS data in X-NDS-* extensions; other names
 * map by a table of the standard ones, else by dropping ':' and blanks and lower-casing the first
 * letter ("DNIP:Locator" -> "dNIPLocator"). A directory whose subschema entry cannot be changed
 * (an LDAP server run without schema checking) gets the definitions kept in an ordinary entry,
 * cn=schema under its first naming context, instead.
 */
class NdsSchemaInfo
{
	static final String[][] STANDARD = {
		{ "Top", "top" }, { "Country", "country" }, { "Locality", "locality" },
		{ "Organization", "organization" }, { "Organizational Unit", "organizationalUnit" },
		{ "CN", "cn" }, { "NCP Server", "ncpServer" }, { "Group", "groupOfNames" },
		{ "User", "inetOrgPerson" }, { "Member", "member" }, { "Description", "description" },
	};
	static final String[] CONTAINERS = { "country", "locality", "organization", "organizationalUnit", "domain" };

	/** One attributeTypes or objectClasses value, parsed. */
	static class Def
	{
		boolean isClass;
		String raw, oid, desc, kind;
		List<String> names = new ArrayList<String>(), sup = new ArrayList<String>(),
			must = new ArrayList<String>(), may = new ArrayList<String>(), flags = new ArrayList<String>();
		Map<String, List<String>> other = new LinkedHashMap<String, List<String>>();	// other keywords, e.g. SYNTAX, X-...
		String name() { return names.isEmpty() ? oid : names.get(0); }
		String ext(String key) { List<String> v = other.get(key); return v == null || v.isEmpty() ? null : v.get(0); }
	}

	DirContext ldap;
	String subschema, store;
	boolean useStore;
	Map<String, Def> byLdap = new HashMap<String, Def>(), byNds = new HashMap<String, Def>();
	List<Def> attrs = new ArrayList<Def>(), classes = new ArrayList<Def>();

	NdsSchemaInfo(DirContext ldap) { this.ldap = ldap; }

	synchronized void load() throws NamingException
	{
		if (subschema != null)
			return;
		Attribute sub = ldap.getAttributes("", new String[] { "subschemaSubentry" }).get("subschemaSubentry");
		String entry = sub == null ? "cn=schema" : sub.get().toString();
		Attribute nc = ldap.getAttributes("", new String[] { "namingContexts" }).get("namingContexts");
		store = "cn=schema" + (nc == null ? "" : "," + nc.get());
		read(entry);
		try
		{
			useStore = read(store);
		}
		catch (javax.naming.NameNotFoundException e) {}
		subschema = entry;
		binary();
	}

	/** Values of NDS octet attributes (and network addresses) are to come as bytes, not text. */
	void binary() throws NamingException
	{
		StringBuffer b = new StringBuffer("NetworkAddress");
		for (Def d : attrs)
		{
			String syntax = d.ext("X-NDS-SYNTAX");
			if (syntax != null && !syntax.matches("1|2|3|7|8|24"))
				b.append(' ').append(d.name());
		}
		ldap.addToEnvironment("java.naming.ldap.attributes.binary", b.toString());
	}

	boolean read(String entry) throws NamingException
	{
		Attributes a = ldap.getAttributes(entry, new String[] { "attributeTypes", "objectClasses" });
		for (String id : new String[] { "attributeTypes", "objectClasses" })
			if (a.get(id) != null)
				for (NamingEnumeration e = a.get(id).getAll(); e.hasMore(); )
					put(parse(e.next().toString(), id.equals("objectClasses")));
		return true;
	}

	void put(Def d)
	{
		(d.isClass ? classes : attrs).add(d);
		for (String n : d.names)
			byLdap.put(key(d.isClass, n), d);
		byNds.put(key(d.isClass, ndsName(d)), d);
	}

	static String key(boolean isClass, String name) { return (isClass ? "c:" : "a:") + name.toLowerCase(); }

	/** Writes a definition (replacing old, if given) into the subschema entry. */
	synchronized void write(Def old, String raw, boolean isClass) throws NamingException
	{
		String id = isClass ? "objectClasses" : "attributeTypes";
		ModificationItem add = new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute(id, raw));
		ModificationItem[] mods = old == null ? new ModificationItem[] { add } : new ModificationItem[] {
			new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(id, old.raw)), add };
		try
		{
			if (!useStore)
				ldap.modifyAttributes(subschema, mods);
		}
		catch (javax.naming.OperationNotSupportedException e)
		{
			useStore = true;
		}
		if (useStore)
		{
			try
			{
				ldap.getAttributes(store, new String[] { "cn" });
			}
			catch (javax.naming.NameNotFoundException e)
			{
				javax.naming.directory.BasicAttributes a = new javax.naming.directory.BasicAttributes(true);
				BasicAttribute oc = new BasicAttribute("objectClass", "top");
				oc.add("subschema");
				oc.add("extensibleObject");
				a.put(oc);
				a.put("cn", "schema");
				ldap.createSubcontext(store, a).close();
			}
			ldap.modifyAttributes(store, mods);
		}
		if (old != null)
		{
			(isClass ? classes : attrs).remove(old);
			byLdap.values().remove(old);
			byNds.values().remove(old);
		}
		put(parse(raw, isClass));
		if (!isClass)
			binary();
	}

	Def find(String name, boolean isClass)
	{
		Def d = byNds.get(key(isClass, name));
		return d != null ? d : byLdap.get(key(isClass, ldapName(name, isClass)));
	}

	String ndsName(Def d)
	{
		String n = d.ext("X-NDS-NAME");
		if (n != null)
			return n;
		for (String[] s : STANDARD)
			if (s[1].equalsIgnoreCase(d.name()))
				return s[0];
		return d.name();
	}

	String ndsNameOfLdap(String ldapName, boolean isClass)
	{
		Def d = byLdap.get(key(isClass, ldapName));
		if (d != null)
			return ndsName(d);
		for (String[] s : STANDARD)
			if (s[1].equalsIgnoreCase(ldapName))
				return s[0];
		return ldapName;
	}

	String ldapName(String nds, boolean isClass)
	{
		Def d = byNds.get(key(isClass, nds));
		if (d != null)
			return d.name();
		for (String[] s : STANDARD)
			if (s[0].equalsIgnoreCase(nds))
				return s[1];
		String n = nds.replace(":", "").replace(" ", "");
		return n.length() == 0 ? n : Character.toLowerCase(n.charAt(0)) + n.substring(1);
	}

	/** LDAP name of an entry's base class: its structural class that is no superclass of another. */
	String baseClass(Attribute objectClass) throws NamingException
	{
		List<String> cands = new ArrayList<String>();
		if (objectClass != null)
			for (NamingEnumeration e = objectClass.getAll(); e.hasMore(); )
			{
				String c = e.next().toString();
				Def d = byLdap.get(key(true, c));
				if (d == null || "STRUCTURAL".equals(d.kind) || d.kind == null)
					cands.add(c);
			}
		for (String c : cands)
		{
			boolean isSuper = false;
			for (String o : cands)
				isSuper |= !o.equalsIgnoreCase(c) && isSubclass(o, c, 0);
			if (!isSuper && !c.equalsIgnoreCase("top"))
				return c;
		}
		return cands.isEmpty() ? "top" : cands.get(cands.size() - 1);
	}

	boolean isSubclass(String sub, String sup, int depth)
	{
		Def d = byLdap.get(key(true, sub));
		if (d == null || depth > 20)
			return false;
		for (String s : d.sup)
			if (s.equalsIgnoreCase(sup) || isSubclass(s, sup, depth + 1))
				return true;
		return false;
	}

	boolean isContainer(String ldapClass)
	{
		Def d = byLdap.get(key(true, ldapClass));
		if (d != null && "TRUE".equalsIgnoreCase(d.ext("X-NDS-CONTAINER")))
			return true;
		for (String c : CONTAINERS)
			if (c.equalsIgnoreCase(ldapClass))
				return true;
		return false;
	}

	/** Parses an RFC 4512 definition: ( oid NAME ... SUP ... MUST ... MAY ... X-... ). */
	static Def parse(String raw, boolean isClass)
	{
		Def d = new Def();
		d.raw = raw;
		d.isClass = isClass;
		List<String> t = tokens(raw);
		int i = 1;
		d.oid = t.size() > 1 ? t.get(1) : "";
		for (i = 2; i < t.size(); i++)
		{
			String k = t.get(i);
			if (k.equals(")"))
				break;
			if (k.equals("ABSTRACT") || k.equals("STRUCTURAL") || k.equals("AUXILIARY"))
			{
				d.kind = k;
				continue;
			}
			if (k.equals("OBSOLETE") || k.equals("SINGLE-VALUE") || k.equals("COLLECTIVE") || k.equals("NO-USER-MODIFICATION") || i + 1 >= t.size())
			{
				d.flags.add(k);	// a keyword without value, e.g. SINGLE-VALUE
				continue;
			}
			List<String> v = new ArrayList<String>();
			if (t.get(++i).equals("("))
			{
				while (++i < t.size() && !t.get(i).equals(")"))
					if (!t.get(i).equals("$"))
						v.add(unquote(t.get(i)));
			}
			else
				v.add(unquote(t.get(i)));
			if (k.equals("NAME")) d.names = v;
			else if (k.equals("SUP")) d.sup = v;
			else if (k.equals("MUST")) d.must = v;
			else if (k.equals("MAY")) d.may = v;
			else if (k.equals("DESC")) d.desc = v.get(0);
			else d.other.put(k, v);
		}
		return d;
	}

	static String unquote(String s) { return s.startsWith("'") ? s.substring(1, s.length() - 1).replace("\\27", "'") : s; }

	static List<String> tokens(String s)
	{
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < s.length(); )
		{
			char c = s.charAt(i);
			if (Character.isWhitespace(c))
				i++;
			else if (c == '(' || c == ')' || c == '$')
			{
				t.add(String.valueOf(c));
				i++;
			}
			else
			{
				int j = i + 1;
				if (c == '\'')
					while (j < s.length() && s.charAt(j++) != '\'') ;
				else
					while (j < s.length() && !Character.isWhitespace(s.charAt(j)) && "()$".indexOf(s.charAt(j)) < 0) j++;
				t.add(s.substring(i, j));
				i = j;
			}
		}
		return t;
	}

	/** Writes a definition back as text. */
	static String format(Def d)
	{
		StringBuffer b = new StringBuffer("( ").append(d.oid);
		b.append(" NAME ").append(list(d.names, true));
		if (d.desc != null) b.append(" DESC '").append(d.desc).append("'");
		if (!d.sup.isEmpty()) b.append(" SUP ").append(list(d.sup, false));
		if (d.kind != null) b.append(' ').append(d.kind);
		for (Map.Entry<String, List<String>> e : d.other.entrySet())
			if (!e.getKey().startsWith("X-"))
				b.append(' ').append(e.getKey()).append(' ').append(list(e.getValue(), false));
		for (String f : d.flags) b.append(' ').append(f);
		if (!d.must.isEmpty()) b.append(" MUST ").append(list(d.must, false));
		if (!d.may.isEmpty()) b.append(" MAY ").append(list(d.may, false));
		for (Map.Entry<String, List<String>> e : d.other.entrySet())
			if (e.getKey().startsWith("X-") && !e.getValue().isEmpty())
				b.append(' ').append(e.getKey()).append(' ').append(list(e.getValue(), true));
		return b.append(" )").toString();
	}

	static String list(List<String> v, boolean quoted)
	{
		StringBuffer b = new StringBuffer(v.size() > 1 ? "( " : "");
		for (int i = 0; i < v.size(); i++)
			b.append(i == 0 ? "" : quoted ? " " : " $ ").append(quoted ? "'" + v.get(i).replace("'", "\\27") + "'" : v.get(i));
		return b.append(v.size() > 1 ? " )" : "").toString();
	}
}
