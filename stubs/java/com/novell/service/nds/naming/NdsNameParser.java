package com.novell.service.nds.naming;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.naming.CompoundName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
 * Part of the stand-in for the NDS JNDI provider: names. Takes NDS dotted names
 * ("CN=admin.O=novell", "admin.novell") and LDAP names ("cn=admin,o=novell"); untyped parts get
 * the NDS default types (leftmost CN, rightmost O, the others OU; a single part CN) - a context
 * resolves them by value first, see NdsContext. Names are
 * given out as compound names in LDAP form, since the directory behind is reached over LDAP.
 */
public class NdsNameParser implements NameParser
{
	static final Properties SYNTAX = new Properties();
	static {
		SYNTAX.put("jndi.syntax.direction", "right_to_left");
		SYNTAX.put("jndi.syntax.separator", ",");
		SYNTAX.put("jndi.syntax.ignorecase", "true");
		SYNTAX.put("jndi.syntax.trimblanks", "true");
		SYNTAX.put("jndi.syntax.escape", "\\");
		SYNTAX.put("jndi.syntax.separator.typeval", "=");
	}

	/** A name whose added leaf parts get the CN type when they have none. */
	static class NdsName extends CompoundName
	{
		NdsName(Enumeration comps) { super(comps, SYNTAX); }
		public Name add(String comp) throws javax.naming.InvalidNameException { return super.add(typed(comp, true)); }
		public Name add(int pos, String comp) throws javax.naming.InvalidNameException { return super.add(pos, typed(comp, pos == size())); }
	}

	static String typed(String comp, boolean leaf)
	{
		return comp.indexOf('=') < 0 && leaf ? "CN=" + comp : comp;
	}

	public Name parse(String name) throws NamingException
	{
		Vector parts = split(name);
		Vector comps = new Vector();
		for (int i = parts.size() - 1; i >= 0; i--)
			comps.addElement(parts.elementAt(i));
		return new NdsName(comps.elements());
	}

	/** The name in LDAP form ("" for the tree root). */
	static String toLdap(String name)
	{
		Vector parts = split(name);
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < parts.size(); i++)
			b.append(i == 0 ? "" : ",").append(parts.elementAt(i));
		return b.toString();
	}

	static Vector split(String name) { return split(name, true); }

	/** The parts of a name, leftmost (leaf) first, typed by default if type is set. */
	static Vector split(String name, boolean type)
	{
		Vector parts = new Vector();
		String s = name.replace("\\/", "/").trim();
		if (s.length() == 0)
			return parts;
		char sep = indexOfUnescaped(s, ',') < 0 && indexOfUnescaped(s, '.') >= 0 ? '.' : ',';
		int i;
		while ((i = indexOfUnescaped(s, sep)) >= 0)
		{
			parts.addElement(s.substring(0, i).trim());
			s = s.substring(i + 1);
		}
		parts.addElement(s.trim());
		int n = parts.size();
		for (i = 0; i < n; i++)
		{
			String p = (String) parts.elementAt(i);
			if (sep == '.')
				p = p.replace("\\.", ".");
			if (p.indexOf('=') < 0 && type)
				p = (n == 1 || i == 0 ? "CN=" : i == n - 1 ? "O=" : "OU=") + p;
			parts.setElementAt(p, i);
		}
		return parts;
	}

	static int indexOfUnescaped(String s, char c)
	{
		for (int i = 0; i < s.length(); i++)
		{
			if (s.charAt(i) == '\\')
				i++;
			else if (s.charAt(i) == c)
				return i;
		}
		return -1;
	}
}
