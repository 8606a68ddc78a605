/*
 * Searches a directory subtree level by level for objects, either by a set of base classes or by
 * one object's name. The constructors fix the mode: a class-set search collects every child whose
 * base class is listed, while a single-object search matches by name, optionally also by base
 * class, and can stop at the first hit. search() lists each container in containerDNsToSearch,
 * builds every child's DN with one shared DirNameTokenizer, queues children that are containers of
 * a listed class, and then recurses on that queue as the next level. Hits build up in objectsFound
 * as DNIPSearchResult entries.
 */
package com.novell.dnip.utility;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.naming.NdsNameClassPair;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class DNIPSearch {

	DirContext dsCtx = null;
	Hashtable containerClassesHashTable = null;
	Hashtable objectClassesHashTable = null;
	/**
	 * Shared by all recursion levels, so every level adds to the same results.
	 */
	Vector objectsFound = null;
	String objectClass = null;
	String objectName = null;
	boolean findFirstObject = false;
	boolean singleObjectSearch = false;
	/**
	 * The current level's containers; search() swaps in the next level before it recurses.
	 */
	Vector containerDNsToSearch = null;
	/**
	 * Created for the first container that can be listed, then pointed at each later container
	 * with setNameString.
	 */
	DirNameTokenizer parser = null;

	public DNIPSearch(DirContext dirContext, String[] containerClasses,
			String containerDN, String objBaseClass, String objectName,
			boolean findFirstObj) {
		// Passing null object classes makes initialize take the name-matching branch.
		this(dirContext, containerClasses, null, containerDN, objBaseClass,
				objectName, findFirstObj);
		singleObjectSearch = true;
	}

	public DNIPSearch(DirContext dirContext, String[] containerClasses,
			String containerDN, String objectClasses[]) {
		this(dirContext, containerClasses, objectClasses, containerDN, null,
				null, false);
	}

	protected DNIPSearch(DirContext dirContext, String[] containerClasses,
			String objectClasses[], String containerDN, String objBaseClass,
			String objectName, boolean findFirstObj) {

		// A null container is searched as the empty name, the context's own root.
		if (null == containerDN)
			containerDN = "";
		Vector containerDNamesToSearch = new Vector();
		containerDNamesToSearch.addElement(containerDN);
		initialize(dirContext, containerClasses, objectClasses,
				containerDNamesToSearch, objBaseClass, objectName,
				findFirstObj);
	}

	protected void initialize(DirContext dirContext, String[] containerClasses,
			String objectClasses[], Vector containersToSearch,
			String objBaseClass, String objectName, boolean findFirstObj) {

		dsCtx = dirContext;
		if (null != containerClasses)
			containerClassesHashTable = createHashTable(containerClasses);

		// The two modes exclude each other: when objectClasses is given, objBaseClass, objectName
		// and findFirstObj are ignored.
		if (null != objectClasses)
			objectClassesHashTable = createHashTable(objectClasses);
		else {
			objectClass = objBaseClass;
			this.objectName = objectName;
			findFirstObject = findFirstObj;
		}

		containerDNsToSearch = containersToSearch;
		objectsFound = new Vector();

	}

	public Vector search() throws DNIPDBAccessException {

		Enumeration e = containerDNsToSearch.elements();
		Vector probableContainerDNs = new Vector();
		try {
			String containerDN;
			while (e.hasMoreElements()) {

				containerDN = (String) e.nextElement();
				NamingEnumeration children = null;
				try {
					children = dsCtx.list(containerDN);
				} catch (NamingException nmExx) {
					// A container that cannot be listed is skipped instead of failing the whole
					// search.
					continue;
				}
				try {
				if (null == parser)

					parser = new DirNameTokenizer(dsCtx, containerDN);
				else
					parser.setNameString(containerDN);
				while (children.hasMoreElements()) {

					NdsNameClassPair next = (NdsNameClassPair) children
							.next();
					NdsObjectInfo nextOInfo = next.getObjectInfo();
					String subObjectName = next.getName();
					subObjectName = EscapedStringComponent(subObjectName);
					// Adding the child as component 0 makes getUntypedName return its full DN;
					// delComponent(0) at the end of the loop restores the container's name for the
					// next child.
					parser.addComponent(null, subObjectName);
					String subObjectDN = parser.getUntypedName();
					String subObjName = parser.getUntypedComponent(0);
					String subObjectBaseClass = null;
					subObjectBaseClass = nextOInfo.getBaseClass();

					// flag 4 marks a container entry
					if (((nextOInfo.getObjectFlags() & 4) == 4)
							&& null != containerClassesHashTable
							&& null != containerClassesHashTable
									.get(subObjectBaseClass)) {

						probableContainerDNs.addElement(subObjectDN);
					}

					boolean objFound = false;
					// In name mode with a class, both must match, e.g. base class "DNIP:Locator"
					// and name "DNS-DHCP"; with no class, the name alone decides; with neither a
					// class set nor a name, nothing matches.
					if (null != objectClassesHashTable) {

						if (null != objectClassesHashTable
								.get(subObjectBaseClass))
							objFound = true;
					} else if (null != objectName) {

						if (null != objectClass) {

							if (objectClass.equals(subObjectBaseClass)
									&& subObjName.equals(objectName))
								objFound = true;
						} else if (subObjName.equals(objectName))
							objFound = true;
					}

					if (objFound) {

						objectsFound.addElement(new DNIPSearchResult(
								subObjectDN, subObjectBaseClass));
						// Returning here leaves the remaining children and all deeper levels
						// unsearched.
						if (findFirstObject)
							return objectsFound;
					}
					parser.delComponent(0);
				}
				} finally {
					children.close();
				}
			}

			if (0 != probableContainerDNs.size()) {

				// The recursion ends at the first level that yields no matching containers.
				containerDNsToSearch = probableContainerDNs;
				try {
					search();
				} catch (DNIPDBAccessException dbE) {
					throw dbE;
				}
			}

		} catch (NamingException nmEx) {

			throw new DNIPDBAccessException(nmEx);
		}
		return objectsFound;
	}

	/**
	 * Puts a backslash before each "/": with delimiters returned, "a/b" yields "a", "/", "b" and
	 * becomes "a\/b"; other text passes through unchanged and null stays null.
	 */
	public static String EscapedStringComponent(String component) {

		String SLASH = "/";
		if (null == component)
			return null;
		StringBuffer newName = new StringBuffer();
		StringTokenizer nameComp = new StringTokenizer(component, SLASH, true);

		while (nameComp.hasMoreTokens()) {
			String token = nameComp.nextToken();
			if (token.equals(SLASH))
				newName.append("\\");
			newName.append(token);
		}

		return newName.toString();
	}

	/**
	 * Each key maps to itself, so a get call works as a membership test; duplicate keys collapse
	 * into one entry.
	 */
	protected Hashtable createHashTable(String keys[]) {
		Hashtable hash = new Hashtable();
		for (int i = 0; i < keys.length; i++)
			hash.put(keys[i], keys[i]);
		return hash;
	}

	/**
	 * args[0] is the provider URL; the demo stops at the first "DNIP:Locator" named "DNS-DHCP"
	 * found under containers of the four listed classes.
	 */
	public static void main(String args[]) {

		Hashtable envar = new Hashtable();
		envar
				.put(
						javax.naming.Context.INITIAL_CONTEXT_FACTORY,
						"com.novell.service.nds.naming.NdsInitialContextFactory");
		envar.put(Context.PROVIDER_URL, args[0]);
		String[] containerClasses = new String[] { "Country", "Locality",
				"Organization", "Organizational Unit" };
		String[] objectClasses = new String[] { "User", "Group",
				"DNIP:DNS Zone" };

		InitialDirContext dc = null;
		try {

			dc = new InitialDirContext(envar);

			Vector objValues = new DNIPSearch(dc, containerClasses, "",
					"DNIP:Locator", "DNS-DHCP", true).search();

			int sz = objValues.size();
			Object res;
			for (int i = 0; i < sz; i++) {
				res = objValues.elementAt(i);
				System.out.println("Result Object = " + res);
			}
			System.out.println("Done");

		} catch (DNIPDBAccessException dbex) {

			System.out.println(dbex);
		} catch (NamingException nmEx) {
			System.out.println(nmEx);
		}

	}
}
