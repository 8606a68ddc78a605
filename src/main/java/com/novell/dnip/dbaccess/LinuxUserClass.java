/*
 * Models a DHCP class entry of object class dhcpClass, which holds DHCP options, statements and a
 * comment. The match expression and the spawn option are not separate attributes: they are read
 * and written through the entries for tags MATCH and SPAWN in a LinuxStatement table, and
 * setClassStatement creates that table on demand. Options are kept twice, parsed in options and as
 * the option strings in originaloptionsarray, and create writes the strings. update turns the
 * options and statements of this object and an edited copy into string arrays and compares them.
 * updateforimportStatements writes only the statements of another object.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.util.StringConverter;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * A DHCP user class (dhcpClass) under a service. Its match expression and spawn option are kept
 * as the "match" and "spawn" statements (tags 7 and 8 of the type-31 statement table), which is
 * how dhcpd reads them from dhcpStatements.
 */
public class LinuxUserClass extends DNIPObject
{
	public static final String DHCP_CLASS = "dhcpClass";

	public static final String STATEMENTS = "dhcpStatements";
	public static final String COMMENT = "dhcpComments";
	public static final String S_DHCP_OPTION = "dhcpOption";

	private static final int CLASS_TYPE = 31;
	private static final int MATCH = 7;
	/**
	 * MATCH and SPAWN are tags in the CLASS_TYPE statement table, and each is looked up with
	 * getStatement(tag).
	 */
	private static final int SPAWN = 8;
	/**
	 * Stored in front of the option name, so setSpawn("x") stores the value "with option x".
	 */
	private static final String SPAWN_PREFIX = "with option ";

	protected LinuxDHCPOptions options;
	protected LinuxStatement statement;
	protected String comment;
	/**
	 * Option strings as they were read or as setOriginalArray set them; create writes them
	 * unchanged whenever options is non-null.
	 */
	private String[] originaloptionsarray;

	private static String[] classAttrsToRead = {
						 "CN",
						 STATEMENTS,
						 S_DHCP_OPTION,
						 COMMENT
	};

	public LinuxUserClass()
	{
		// Installs this type's read list and object class before the fields are cleared.
		objAttrsToRead = classAttrsToRead;
		objClassName = DHCP_CLASS;
		resetObjAttributes();
	}

	protected void resetObjAttributes()
	{
		super.resetObjAttributes();
		options = null;
		statement = null;
		comment = null;
	}

	protected void parseSpecialAttributes(Attributes objAttribs)
	{
		Attribute attr = null;

		if ((attr = objAttribs.get(S_DHCP_OPTION)) != null)
		{
			// The strings are kept alongside the parsed options so that create can write them back
			// exactly as read.
			originaloptionsarray = super.getStringArrayFromAttribute(attr);
			options = new LinuxDHCPOptions(originaloptionsarray);
		}
		else
			originaloptionsarray = null;

		if ((attr = objAttribs.get(STATEMENTS)) != null)
			statement = new LinuxStatement(CLASS_TYPE, super.getStringArrayFromAttribute(attr));

		if ((attr = objAttribs.get(COMMENT)) != null)
			comment = getStringFromAttribute(attr);
	}

	protected void getSpecialObjectAttributes(Attributes objAttribs)
		throws DNIPDBAccessException
	{
		// Whether options is set decides whether the attribute is written, but the value written
		// is originaloptionsarray.
		if (options != null)
			addToAttributeSet(objAttribs, S_DHCP_OPTION, originaloptionsarray);

		// An empty statement table is left out rather than written as an empty attribute.
		if (statement != null && statement.getStatement().length > 0)
			addToAttributeSet(objAttribs, STATEMENTS, statement.getStatement());

		if (comment != null)
			addToAttributeSet(objAttribs, COMMENT, comment);
	}

	public String getDisplayName()
	{
		if (cn == null)
			return null;
		return new StringBuffer().append(cn).toString();
	}

	public String[] getoriginalarray()
	{
		return originaloptionsarray;
	}

	public void setOriginalArray(String[] strOptions)
	{
		// null is ignored, so this setter cannot clear the stored strings.
		if (strOptions != null)
			originaloptionsarray = strOptions;
	}

	public LinuxDHCPOptions getDHCPOptions()
	{
		return options;
	}

	public void setDHCPOptions(LinuxDHCPOptions newDHCPOptions)
	{
		options = newDHCPOptions;
	}

	public LinuxStatement getStatements()
	{
		return statement;
	}

	public void setStatement(LinuxStatement newDHCPStatement)
	{
		statement = newDHCPStatement;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String newComment)
	{
		comment = newComment;
	}

	/**
	 * @return the whole match statement, e.g. "match if option user-class = \"x\"", or null
	 */
	public String getMatchExpression()
	{
		// Returns null when there is no table or no match value; otherwise it joins the tag's
		// statement name and its value with one space.
		if (statement == null || statement.getStatement(MATCH).getStatementValue() == null)
			return null;
		return statement.getStatement(MATCH).getStatementName() + " "
				+ statement.getStatement(MATCH).getStatementValue();
	}

	/**
	 * @param expr a statement starting with "match", or null to remove it
	 */
	public void setMatchExpression(String expr)
	{
		String value = null;
		if (expr != null)
		{
			// The first token is dropped as the keyword, and the rest of the line becomes the
			// value: "match if option user-class = \"x\"" stores if option user-class = "x". A
			// keyword on its own stores null. An empty or blank expr makes nextToken throw
			// NoSuchElementException.
			StringTokenizer st = new StringTokenizer(expr);
			st.nextToken();
			// nextToken("") changes the delimiters to none, so it returns all the remaining text
			// with its leading space, which trim then removes.
			value = st.hasMoreTokens() ? st.nextToken("").trim() : null;
		}
		setClassStatement(MATCH, value);
	}

	/**
	 * @return the name of the option the class spawns subclasses with, or null
	 */
	public String getSpawn()
	{
		if (statement == null || statement.getStatement(SPAWN).getStatementValue() == null)
			return null;
		String value = statement.getStatement(SPAWN).getStatementValue();
		// Strips the stored prefix, so "with option x" returns x; a value without the prefix is
		// returned whole.
		if (value.startsWith(SPAWN_PREFIX))
			return value.substring(SPAWN_PREFIX.length()).trim();
		return value;
	}

	public void setSpawn(String optionName)
	{
		// A name gets the prefix, and null is passed on unchanged as the value.
		setClassStatement(SPAWN, optionName == null ? null : SPAWN_PREFIX + optionName);
	}

	private void setClassStatement(int tag, String value)
	{
		if (statement == null)
		{
			// The table is created only when there is a value to store, so clearing a statement on
			// a class that has no table changes nothing.
			if (value == null)
				return;
			statement = new LinuxStatement(CLASS_TYPE);
		}
		// Sets the value on the entry for the tag in the table, whether the table was just created
		// or already existed.
		statement.getStatement(tag).setStatementValue(value);
	}

	public void create(DirContext ctx, String ndsCtxName) throws DNIPDBAccessException
	{
		if (cn == null)
			throw new DNIPDBAccessException(DNIPDBError.DBERR_NO_SUCH_ATTRIB, "CN");

		DirNameTokenizer parsedName = new DirNameTokenizer(ctx, ndsCtxName);
		parsedName.addComponent(null, cn);
		// dn is set before the create, so a failure can name the entry; dn stays set even when the
		// create fails.
		dn = parsedName.toString();

		DirContext objectDirContext = getObjectContext(ctx, ndsCtxName, null);
		try
		{
			objectDirContext.createSubcontext(cn, getObjectAttribs());
		}
		catch (NamingException e)
		{
			System.out.println(e);
			throw new DNIPDBAccessException(e, dn);
		}
	}

	public void deleteLeafObjects(DirContext ctx) throws DNIPDBAccessException
	{
		deleteChild(ctx, dn);
	}

	public void update(DirContext ctx, DNIPObject newObj) throws DNIPDBAccessException
	{
		Vector modRec = super.getModificationRecord(newObj);

		LinuxUserClass modObj = (LinuxUserClass)newObj;

		StringConverter dtr = new StringConverter();

		// StringConverter turns the old and new options into string arrays. The first array is for
		// this object and the second for modObj, in the same order as the old and new values of
		// makeModEnumRecord.
		dtr.setVal(options, modObj.options);
		makeMultiModEnumRecord(modRec, S_DHCP_OPTION, dtr.getStringa1(), dtr.getStringa2(), null, null);

		// The same converter is reused for the statements, so the option arrays have to be used
		// before this call.
		dtr.setVal(statement, modObj.statement);
		makeMultiModEnumRecord(modRec, STATEMENTS, dtr.getStringa1(), dtr.getStringa2(), null, null);

		makeModEnumRecord(modRec, COMMENT, comment, modObj.comment);

		// When nothing differs, no request is sent.
		if (modRec.size() == 0)
			return;

		modify(ctx, modRec);
	}

	/**
	 * Writes the statements of newObj, used when importing
	 */
	public void updateforimportStatements(DirContext ctx, LinuxUserClass newObj) throws DNIPDBAccessException
	{
		Vector modRec = super.getModificationRecord(newObj);

		StringConverter dtr = new StringConverter();
		dtr.setVal(statement, newObj.statement);
		// The old value is passed as null, so this object's own statements are not compared with
		// newObj's.
		makeMultiModEnumRecord(modRec, STATEMENTS, null, dtr.getStringa2(), null, null);

		if (modRec.size() == 0)
			return;

		modify(ctx, modRec);
	}

	private void modify(DirContext ctx, Vector modRec) throws DNIPDBAccessException
	{
		try
		{
			// Copies the list into an array and applies it to the entry, which is opened by its
			// own DN and addressed with an empty relative name.
			ModificationItem[] modRecArray = new ModificationItem[modRec.size()];
			modRec.copyInto(modRecArray);
			DirContext objectDirContext = getObjectContext(ctx, dn, null);
			objectDirContext.modifyAttributes("", modRecArray);
		}
		catch (NamingException E)
		{
			throw new DNIPDBAccessException(E, dn);
		}
	}

	/**
	 * Lists the classes directly under serviceDN.
	 */
	public static Vector getSummaryObjectList(DirContext ctx, String serviceDN) throws DNIPDBAccessException
	{
		Vector classSummaryObjs = new Vector(1);
		DirContext dirContextForSearch = getObjectContext(ctx, serviceDN, null);

		String [] attrToret = {"CN"};
		SearchControls controls = new SearchControls();
		controls.setReturningAttributes(attrToret);
		// Only CN is returned, and only direct children of the service are searched.
		controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
		try
		{
			NamingEnumeration resultEnum = dirContextForSearch.search("", "(&(ObjectClass=dhcpClass))", controls);
			while (resultEnum.hasMoreElements())
			{
				SearchResult res = (SearchResult)resultEnum.next();
				Attribute attr = res.getAttributes().get(attrToret[0]);
				// The relative result name with serviceDN appended gives the class's full DN.
				classSummaryObjs.addElement(new SummaryLinuxUserClass(res.getName()+","+serviceDN,
																	  getStringFromAttribute(attr)));
			}
		}
		catch (NamingException e)
		{
			System.out.println(e);
			throw new DNIPDBAccessException(e, serviceDN);
		}
		return classSummaryObjs;
	}

	public Object clone()
	{
		LinuxUserClass newObj = new LinuxUserClass();
		newObj.dn = dn;
		newObj.cn = cn;
		newObj.options = cloneAttribute(options);
		// options and statement are passed through cloneAttribute, and the statement gets the
		// class table type. originaloptionsarray is assigned directly, so both objects refer to
		// the same array.
		newObj.statement = cloneAttribute(CLASS_TYPE, statement);
		newObj.comment = comment;
		newObj.originaloptionsarray = originaloptionsarray;
		return newObj;
	}

	public Vector getSummaryList(DirContext ctx) throws DNIPDBAccessException
	{
		// Searches one level below this object's own DN.
		return getSummaryObjectList(ctx, getDN());
	}
}
