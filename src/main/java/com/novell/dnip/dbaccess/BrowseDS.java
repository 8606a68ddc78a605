/*
 * Lists the directory entries one level below a chosen context and sorts them into containers and
 * targets for display. Setters configure which base classes count as containers, which count as
 * targets and which full names are marked excluded. setDirectoryContext picks the base and drops
 * the cached lists. getContainers and getTargets run readDirectoryInfo on first request and return
 * the cached arrays after that; the other setters do not clear that cache.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class BrowseDS {

    /**
     * Object classes searched for and matched as base classes; the constructor also loads this
     * list into contsToLookTable.
     */
    protected String [] contsToLook = {"Country", "Locality", "Organization","organizationalUnit","container","domain","ncpServer" };

    protected Hashtable contsToLookTable = null;
    protected Hashtable objClassToLookTable = null;
    protected Hashtable objsToExcludeTable = null;

    /**
     * Cached results; null means they must be read again.
     */
    protected DSObject[] contList = null;
    protected Vector contListVect = null;

    protected DSObject[] targetList = null;
    protected Vector targetListVect = null;

    protected DirContext ctx = null;
    protected String currDirContext = null;
    protected DirNameTokenizer parser = null;


///////////////////////////////////////////////////////////////////////////
public BrowseDS(DirContext ctx) {
	// Starts at the root, which is represented by an empty context string.
	this.ctx = ctx;
	setContainersToLook(contsToLook);
	
	currDirContext = "";
	parser = null;
}


public void setContainersToLook(String [] containers) {
    
	// A null array leaves any earlier table in place.
	if (containers != null) {
        contsToLookTable = new Hashtable();
        for (int i = 0 ; i < containers.length; i++) {
            contsToLookTable.put(containers[i],containers[i]);
        }
    }
}


    //////////////////////////////////////////////////////////////////////////
public void setObjectClassToLook(String []classes) {
    // A null array removes the filter, which makes every found object a target.
    if (classes != null) {
        objClassToLookTable = new Hashtable();

        for (int i=0; i< classes.length; i++)
            objClassToLookTable.put(classes[i],classes[i]);
    }
    else
        objClassToLookTable = null;
}

    /////////////////////////////////////////////////////////////////////////
public void setObjectsToExclude(String[] objectNames) {
    
	if (objectNames != null) {
        objsToExcludeTable = new Hashtable();
        for (int i = 0; i < objectNames.length; i++) {
        	// Keys are upper-cased so exclusion matches the upper-cased full names regardless of
        	// case.
        	objsToExcludeTable.put(objectNames[i].toUpperCase(),objectNames[i]);
        }
    }
    else
        objsToExcludeTable = null;
}

//////////////////////////////////////////////////////////////////////////
public void setDirectoryContext(String dirContext) {
	
	if (dirContext != null) {
		// "[Root]", in any case, becomes the empty name used for the root.
		if (dirContext.equalsIgnoreCase("[Root]"))
			dirContext = "";
	}
	
	currDirContext	  = dirContext;
	
    // So that they get updated when asked for again
    
    contList = null;   
    targetList = null; 
}


    /////////////////////////////////////////////////////////////////////////
public DSObject[] getContainers() throws
DNIPDBAccessException {
    // If the containers list is null, set up the arrays
    if (contList == null)
        readDirectoryInfo();
    return contList;
}


    /////////////////////////////////////////////////////////////////////////
public DSObject[] getTargets() throws
DNIPDBAccessException {
    // If the targets list is null, set up the arrays
    if (targetList == null)
        readDirectoryInfo();

    return targetList;
}

    /////////////////////////////////////////////////////////////////////////
public void readDirectoryInfo() throws DNIPDBAccessException
{
    try {
    
    	// Without a base or a context nothing is read, and the cached arrays stay as they were.
    	if (currDirContext == null || ctx == null)
    		return;
    	
        contListVect = new Vector(1);
        targetListVect = new Vector(1);

        // The tokenizer is created once and then reset to the base name on later reads.
        if ( null == parser )
            parser = new DirNameTokenizer(ctx, currDirContext );
        else
            parser.setNameString(currDirContext);

        String [] attrToret = {"ObjectClass"};

        // create the filter in the form
        // "(|(objectClass=Country)(objectClass=Locality)(objectClass=Organization)(objectClass=organizationalUnit))"

        StringBuffer queryFilter = new StringBuffer("(|");

        // The filter is built from the contsToLook array, not from contsToLookTable, so only
        // entries of these classes are returned at all.
        for ( int inx = 0; inx < contsToLook.length ; inx++ )
        {
            queryFilter.append("(objectClass="+contsToLook[inx]+")");
        }

        queryFilter.append(")");

        SearchControls controls = new SearchControls();
        controls.setReturningAttributes(attrToret);

        // The search runs through DNIPDoc.context rather than the ctx field. Default
        // SearchControls scope is one level, so only direct children are found.
        NamingEnumeration listObjs = DNIPDoc.context.search(currDirContext, queryFilter.toString(), controls);
        try {

        while (listObjs.hasMoreElements()) {

            SearchResult res = (SearchResult) listObjs.nextElement();

            // The child's relative name is appended to the base, so toString gives its full name
            // and component 0 its unqualified name.
            parser.addComponent(null, res.getName());

            // get not just the object name but "objectname.context.[root]" string
            String currObjName = parser.toString();

            // unqualified object name
            String objectName = parser.getUntypedComponent(0);

            String upperCaseObjName = currObjName.toUpperCase();

            boolean contObject = false;
            boolean targetObj = false;
            int objectOptions = 0;

            // Need to find out if the object is a container and\or we should show it as a
            // target
            // See what is the base class it belongs to
            Attributes attr = res.getAttributes();

            NamingEnumeration e = attr.getAll();

            // objClass is the first ObjectClass value found in contsToLook, or an empty string
            // when none is found.
            String objClass = getBaseClass(e);

            if (objClassToLookTable == null)
                targetObj = true;
            else if (objClassToLookTable.containsKey(objClass))
                targetObj = true;

            if (targetObj) {
                // See if there is any objects that we should not include in
                // the target list
                if (objsToExcludeTable != null)
                    if (objsToExcludeTable.containsKey(upperCaseObjName))
                        // Object is in the exclude list, so mark it
                        // with the exclude option flag
                        objectOptions |= 2;
            }

            // See if this is a container that belongs to the list of containers
            // that we should show

            if (contsToLookTable!= null)
                if (contsToLookTable.containsKey(objClass))
                    contObject = true;

            // An entry may go into both lists, where both share one DSObject.
            if (targetObj || contObject)

            {
                DSObject  objInfo = new DSObject(currObjName,objectName,objClass,objectOptions);
                if (targetObj)
                    targetListVect.addElement(objInfo);
                if (contObject)
                    contListVect.addElement(objInfo);
            }

            // Resets the tokenizer to the base so the next result is not appended to this one.
            parser.setNameString(currDirContext);
        }
        } finally {
            // The enumeration is closed even when handling a result fails.
            listObjs.close();
        }
    }
    catch (NamingException E) {
        System.out.println(E);
        throw new DNIPDBAccessException(E);
    }

    // The arrays are rebuilt only after the whole search succeeds; on NamingException the previous
    // arrays are kept.
    contList = new DSObject[contListVect.size()];
    contListVect.copyInto(contList);
    targetList = new DSObject[targetListVect.size()];
    targetListVect.copyInto(targetList);
}
private String getBaseClass(NamingEnumeration<Attribute> e)
{
	// Walks every value of every returned attribute in enumeration order; only ObjectClass was
	// requested. A NamingException is printed and treated as no match.
	try{
		while(e.hasMoreElements())
        {
        	Attribute localattr = e.nextElement();
			String baseClass = null;
			for (int count =0;count<localattr.size();count++){
				baseClass = localattr.get(count).toString();
				//if a match is found for the baseclass, look no further.
				for(int inx = 0; inx < contsToLook.length; inx++){
					if(baseClass.equals(contsToLook[inx])){
						return contsToLook[inx];
					}
				}
			}
		}
	}catch(NamingException ne){
		System.err.println(ne);		
	}
	return "";
}
private static String EscapedStringComponent(String comp)
{
    // Puts a backslash before each slash, with the tokenizer returning delimiters as tokens so
    // they can be escaped. Example: a/b becomes a\/b, and null gives null.
    final String delim = "/";

    if ( null == comp )
        return null;

    StringBuffer escapedString = new StringBuffer();

    StringTokenizer strTok = new StringTokenizer(comp, delim, true);

    while ( strTok.hasMoreTokens() )
    {
        String tok =  strTok.nextToken();
        if ( tok.equals(delim) )
            escapedString.append("\\");

        escapedString.append(tok);
    }

    return escapedString.toString();
}


}
