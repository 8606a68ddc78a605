package com.novell.service.nds.naming;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Part of the stand-in for the NDS JNDI provider: the DirContext operations that the stand-in's
 * contexts do not offer fail with OperationNotSupportedException; Name forms go to String forms.
 */
abstract class NdsDirContextBase implements DirContext
{
	Hashtable env = new Hashtable();

	static NamingException unsupported() { return new OperationNotSupportedException("not supported by this directory context"); }

	/** A NamingEnumeration over a list that is already read. */
	static class ListEnum implements NamingEnumeration
	{
		Enumeration e;
		ListEnum(Vector v) { e = v.elements(); }
		public Object next() { return e.nextElement(); }
		public boolean hasMore() { return e.hasMoreElements(); }
		public Object nextElement() { return e.nextElement(); }
		public boolean hasMoreElements() { return e.hasMoreElements(); }
		public void close() {}
	}

	public Object lookup(String name) throws NamingException { throw unsupported(); }
	public NamingEnumeration<NameClassPair> list(String name) throws NamingException { throw unsupported(); }
	public DirContext createSubcontext(String name, Attributes attrs) throws NamingException { throw unsupported(); }
	public void destroySubcontext(String name) throws NamingException { throw unsupported(); }
	public Attributes getAttributes(String name, String[] ids) throws NamingException { throw unsupported(); }
	public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException { throw unsupported(); }
	public NamingEnumeration<SearchResult> search(String name, String filter, SearchControls cons) throws NamingException { throw unsupported(); }
	public NamingEnumeration<SearchResult> search(String name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException { throw unsupported(); }
	public NamingEnumeration<SearchResult> search(String name, Attributes match, String[] ret) throws NamingException { throw unsupported(); }
	public NameParser getNameParser(String name) throws NamingException { return new NdsNameParser(); }
	public DirContext getSchema(String name) throws NamingException { throw unsupported(); }
	public String getNameInNamespace() throws NamingException { return ""; }

	public Object lookup(Name name) throws NamingException { return lookup(name.toString()); }
	public Object lookupLink(Name name) throws NamingException { return lookup(name.toString()); }
	public Object lookupLink(String name) throws NamingException { return lookup(name); }
	public NamingEnumeration<NameClassPair> list(Name name) throws NamingException { return list(name.toString()); }
	public NamingEnumeration<Binding> listBindings(Name name) throws NamingException { throw unsupported(); }
	public NamingEnumeration<Binding> listBindings(String name) throws NamingException { throw unsupported(); }
	public void bind(Name name, Object obj) throws NamingException { throw unsupported(); }
	public void bind(String name, Object obj) throws NamingException { throw unsupported(); }
	public void rebind(Name name, Object obj) throws NamingException { throw unsupported(); }
	public void rebind(String name, Object obj) throws NamingException { throw unsupported(); }
	public void unbind(Name name) throws NamingException { throw unsupported(); }
	public void unbind(String name) throws NamingException { throw unsupported(); }
	public void rename(Name oldName, Name newName) throws NamingException { rename(oldName.toString(), newName.toString()); }
	public void rename(String oldName, String newName) throws NamingException { throw unsupported(); }
	public void destroySubcontext(Name name) throws NamingException { destroySubcontext(name.toString()); }
	public Context createSubcontext(Name name) throws NamingException { return createSubcontext(name.toString()); }
	public Context createSubcontext(String name) throws NamingException { return createSubcontext(name, new BasicAttributes(true)); }
	public NameParser getNameParser(Name name) throws NamingException { return getNameParser(name.toString()); }
	public Name composeName(Name name, Name prefix) throws NamingException { return ((Name) prefix.clone()).addAll(name); }
	public String composeName(String name, String prefix) throws NamingException { return composeName(getNameParser("").parse(name), getNameParser("").parse(prefix)).toString(); }
	public Object addToEnvironment(String propName, Object propVal) throws NamingException { return env.put(propName, propVal); }
	public Object removeFromEnvironment(String propName) throws NamingException { return env.remove(propName); }
	public Hashtable<?, ?> getEnvironment() throws NamingException { return (Hashtable) env.clone(); }
	public void close() throws NamingException {}
	public Attributes getAttributes(Name name) throws NamingException { return getAttributes(name.toString(), null); }
	public Attributes getAttributes(String name) throws NamingException { return getAttributes(name, null); }
	public Attributes getAttributes(Name name, String[] ids) throws NamingException { return getAttributes(name.toString(), ids); }
	public void modifyAttributes(Name name, int op, Attributes attrs) throws NamingException { modifyAttributes(name.toString(), op, attrs); }
	public void modifyAttributes(String name, int op, Attributes attrs) throws NamingException
	{
		Vector mods = new Vector();
		for (NamingEnumeration e = attrs.getAll(); e.hasMore(); )
			mods.addElement(new ModificationItem(op, (javax.naming.directory.Attribute) e.next()));
		ModificationItem[] m = new ModificationItem[mods.size()];
		mods.copyInto(m);
		modifyAttributes(name, m);
	}
	public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException { modifyAttributes(name.toString(), mods); }
	public void bind(Name name, Object obj, Attributes attrs) throws NamingException { throw unsupported(); }
	public void bind(String name, Object obj, Attributes attrs) throws NamingException { throw unsupported(); }
	public void rebind(Name name, Object obj, Attributes attrs) throws NamingException { throw unsupported(); }
	public void rebind(String name, Object obj, Attributes attrs) throws NamingException { throw unsupported(); }
	public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException { return createSubcontext(name.toString(), attrs); }
	public DirContext getSchema(Name name) throws NamingException { return getSchema(name.toString()); }
	public DirContext getSchemaClassDefinition(Name name) throws NamingException { throw unsupported(); }
	public DirContext getSchemaClassDefinition(String name) throws NamingException { throw unsupported(); }
	public NamingEnumeration<SearchResult> search(Name name, Attributes match, String[] ret) throws NamingException { return search(name.toString(), match, ret); }
	public NamingEnumeration<SearchResult> search(Name name, Attributes match) throws NamingException { return search(name.toString(), match, null); }
	public NamingEnumeration<SearchResult> search(String name, Attributes match) throws NamingException { return search(name, match, null); }
	public NamingEnumeration<SearchResult> search(Name name, String filter, SearchControls cons) throws NamingException { return search(name.toString(), filter, cons); }
	public NamingEnumeration<SearchResult> search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException { return search(name.toString(), filterExpr, filterArgs, cons); }
}
