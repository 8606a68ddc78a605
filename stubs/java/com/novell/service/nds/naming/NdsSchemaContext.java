package com.novell.service.nds.naming;

import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsOctetString;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
 * Part of the stand-in for the NDS JNDI provider: the NDS view of the schema. The root holds
 * "Attributes" and "Classes" (also as "SC=..."); these list the definitions by NDS name, create
 * definitions from NDS attributes (Flags, Syntax ID, Lower/Upper Limit, ASN1Name, Object Super/
 * Containment/Naming/Mandatory/Optional ...) and add attributes to a class. Every change is
 * written as an attributeTypes or objectClasses value of the directory's LDAP subschema entry.
 */
class NdsSchemaContext extends NdsDirContextBase
{
	static final int ROOT = 0, ATTRS = 1, CLASSES = 2, DEF = 3;
	// NDS syntax id -> LDAP syntax OID and equality rule; anything else is kept as octets
	static final Object[][] SYNTAXES = {
		{ 1, "1.3.6.1.4.1.1466.115.121.1.12", "distinguishedNameMatch" },
		{ 2, "1.3.6.1.4.1.1466.115.121.1.15", "caseExactMatch" },
		{ 3, "1.3.6.1.4.1.1466.115.121.1.15", "caseIgnoreMatch" },
		{ 7, "1.3.6.1.4.1.1466.115.121.1.7", "booleanMatch" },
		{ 8, "1.3.6.1.4.1.1466.115.121.1.27", "integerMatch" },
		{ 24, "1.3.6.1.4.1.1466.115.121.1.24", "generalizedTimeMatch" },
	};

	NdsSchemaInfo schema;
	int kind;
	NdsSchemaInfo.Def def;

	NdsSchemaContext(NdsSchemaInfo schema, int kind, NdsSchemaInfo.Def def)
	{
		this.schema = schema;
		this.kind = kind;
		this.def = def;
	}

	static String strip(String name)
	{
		return name.regionMatches(true, 0, "SC=", 0, 3) ? name.substring(3) : name;
	}

	public Object lookup(String name) throws NamingException
	{
		name = strip(name);
		if (name.length() == 0)
			return this;
		if (kind == ROOT && (name.equalsIgnoreCase("Attributes") || name.equalsIgnoreCase("Classes")))
			return new NdsSchemaContext(schema, name.equalsIgnoreCase("Classes") ? CLASSES : ATTRS, null);
		NdsSchemaInfo.Def d = kind == ATTRS || kind == CLASSES ? schema.find(name, kind == CLASSES) : null;
		if (d == null)
			throw new NameNotFoundException(name);
		return new NdsSchemaContext(schema, DEF, d);
	}

	public NamingEnumeration<NameClassPair> list(String name) throws NamingException
	{
		if (strip(name).length() > 0)
			return ((NdsSchemaContext) lookup(name)).list("");
		Vector v = new Vector();
		if (kind == ROOT)
		{
			v.addElement(new NameClassPair("Attributes", getClass().getName()));
			v.addElement(new NameClassPair("Classes", getClass().getName()));
		}
		else if (kind != DEF)
			for (NdsSchemaInfo.Def d : kind == CLASSES ? schema.classes : schema.attrs)
				v.addElement(new NameClassPair(schema.ndsName(d), getClass().getName()));
		return new ListEnum(v);
	}

	public Attributes getAttributes(String name, String[] ids) throws NamingException
	{
		if (strip(name).length() > 0)
			return ((NdsSchemaContext) lookup(name)).getAttributes("", ids);
		BasicAttributes a = new BasicAttributes(true);
		if (def == null)
			return a;
		a.put("Flags", def.ext("X-NDS-FLAGS"));
		if (def.isClass)
		{
			a.put(ndsValues("Object Super Classes", def.sup, true));
			a.put(ndsValues("Object Mandatory Attributes", def.must, false));
			a.put(ndsValues("Object Optional Attributes", def.may, false));
			List<String> cont = def.other.get("X-NDS-CONTAINMENT");
			if (cont != null)
				a.put(ndsValues("Object Containment Classes", cont, true));
		}
		else
			a.put("Syntax ID", def.ext("X-NDS-SYNTAX"));
		return a;
	}

	Attribute ndsValues(String id, List<String> ldapNames, boolean classes)
	{
		BasicAttribute a = new BasicAttribute(id);
		for (String n : ldapNames)
			a.add(schema.ndsNameOfLdap(n, classes));
		return a;
	}

	public DirContext createSubcontext(String name, Attributes attrs) throws NamingException
	{
		name = strip(name);
		if (kind != ATTRS && kind != CLASSES)
			throw unsupported();
		boolean isClass = kind == CLASSES;
		if (schema.find(name, isClass) != null)
			throw new NameAlreadyBoundException(name);
		String ldapName = schema.ldapName(name, isClass);
		NdsSchemaInfo.Def d = new NdsSchemaInfo.Def();
		d.isClass = isClass;
		d.oid = oid(attrs.get("ASN1Name"), ldapName);
		d.names.add(ldapName);
		int flags = intValue(attrs.get("Flags"));
		if (isClass)
		{
			d.kind = (flags & 32) != 0 ? "AUXILIARY" : (flags & 2) != 0 ? "STRUCTURAL" : "ABSTRACT";
			d.sup = ldapNames(attrs.get("Object Super Classes"), true);
			if (d.sup.isEmpty())
				d.sup.add("top");
			d.must = ldapNames(attrs.get("Object Mandatory Attributes"), false);
			d.may = ldapNames(attrs.get("Object Optional Attributes"), false);
			d.other.put("X-NDS-CONTAINMENT", ldapNames(attrs.get("Object Containment Classes"), true));
			d.other.put("X-NDS-NAMING", ldapNames(attrs.get("Object Naming Attributes"), false));
			if ((flags & 1) != 0)
				d.other.put("X-NDS-CONTAINER", one("TRUE"));
		}
		else
		{
			int syntax = intValue(attrs.get("Syntax ID"));
			Object[] s = { syntax, "1.3.6.1.4.1.1466.115.121.1.40", "octetStringMatch" };
			for (Object[] x : SYNTAXES)
				if (x[0].equals(syntax))
					s = x;
			d.other.put("EQUALITY", one((String) s[2]));
			d.other.put("SYNTAX", one((String) s[1]));
			if ((flags & 1) != 0)
				d.flags.add("SINGLE-VALUE");
			d.other.put("X-NDS-SYNTAX", one(String.valueOf(syntax)));
			if (attrs.get("Lower Limit") != null)
				d.other.put("X-NDS-LOWER-BOUND", one(String.valueOf(intValue(attrs.get("Lower Limit")))));
			if (attrs.get("Upper Limit") != null)
				d.other.put("X-NDS-UPPER-BOUND", one(String.valueOf(intValue(attrs.get("Upper Limit")))));
		}
		d.other.put("X-NDS-NAME", one(name));
		d.other.put("X-NDS-FLAGS", one(String.valueOf(flags)));
		schema.write(null, NdsSchemaInfo.format(d), isClass);
		return (DirContext) lookup(name);
	}

	/** Adds (or removes) mandatory and optional attributes of a class. */
	public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException
	{
		// Adding and removing both mandatory and optional attributes are accepted here. Real NDS
		// only lets optional attributes be added to an existing class, so this stub allows changes
		// that NDS would refuse.
		if (kind != CLASSES)
			throw unsupported();
		NdsSchemaInfo.Def old = schema.find(strip(name), true);
		if (old == null)
			throw new NameNotFoundException(name);
		NdsSchemaInfo.Def d = NdsSchemaInfo.parse(old.raw, true);
		for (ModificationItem m : mods)
		{
			String id = m.getAttribute().getID();
			List<String> target = id.equalsIgnoreCase("Object Optional Attributes") ? d.may
				: id.equalsIgnoreCase("Object Mandatory Attributes") ? d.must : null;
			if (target == null || m.getModificationOp() == DirContext.REPLACE_ATTRIBUTE)
				throw new AttributeModificationException("cannot modify " + id + " of " + name);
			for (String n : ldapNames(m.getAttribute(), false))
			{
				boolean present = false;
				for (String t : target)
					present |= t.equalsIgnoreCase(n);
				if (m.getModificationOp() == DirContext.ADD_ATTRIBUTE && !present)
					target.add(n);
				else if (m.getModificationOp() == DirContext.REMOVE_ATTRIBUTE)
					for (int i = target.size() - 1; i >= 0; i--)
						if (target.get(i).equalsIgnoreCase(n))
							target.remove(i);
			}
		}
		String raw = NdsSchemaInfo.format(d);
		if (!raw.equals(old.raw))
			schema.write(old, raw, true);
	}

	List<String> ldapNames(Attribute a, boolean classes) throws NamingException
	{
		List<String> v = new ArrayList<String>();
		if (a != null)
			for (NamingEnumeration e = a.getAll(); e.hasMore(); )
				v.add(schema.ldapName(e.next().toString(), classes));
		return v;
	}

	static List<String> one(String s)
	{
		List<String> v = new ArrayList<String>();
		v.add(s);
		return v;
	}

	static int intValue(Attribute a) throws NamingException
	{
		Object v = a == null ? null : a.get();
		return v instanceof NdsInteger ? ((NdsInteger) v).intValue() : v == null ? 0 : Integer.parseInt(v.toString());
	}

	/** The dotted OID from an encoded ASN.1 object identifier (tag, length, content); else name-oid. */
	static String oid(Attribute a, String ldapName) throws NamingException
	{
		Object v = a == null ? null : a.get();
		byte[] b = v instanceof NdsOctetString ? ((NdsOctetString) v).getValue() : v instanceof byte[] ? (byte[]) v : null;
		if (b == null || b.length < 3 || b[0] != 6)
			return ldapName + "-oid";
		int first = b[2] & 0xff;
		StringBuffer s = new StringBuffer().append(first / 40).append('.').append(first % 40);
		long n = 0;
		for (int i = 3; i < 2 + (b[1] & 0xff) && i < b.length; i++)
		{
			n = (n << 7) | (b[i] & 0x7f);
			if ((b[i] & 0x80) == 0)
			{
				s.append('.').append(n);
				n = 0;
			}
		}
		return s.toString();
	}
}
