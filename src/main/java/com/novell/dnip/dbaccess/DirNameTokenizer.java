package com.novell.dnip.dbaccess;

import javax.naming.CompoundName;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * Wraps a name parsed by the context's own name parser. Index arguments count from the end of the
 * parsed name: index 0 is position size()-1, index 1 is size()-2, and so on.
 */
public class DirNameTokenizer
{
    NameParser nameParser;
    CompoundName compoundName=null;
    Name parsedName;

    // updated every time the name changes
    int numOfComponents;

    /**
     * This is the constructor for the class, You can tokenize the 
	 * name simply by using the getComponent functions
     * @param inString   The DN.
     * @param ctx 		Directory Context under which the DN type is to evaluated.
     */
    
    public DirNameTokenizer(DirContext ctx, String inString)
    	throws DNIPDBAccessException
    {
        try
		{
            nameParser = ctx.getNameParser("");
        }
        catch(NamingException e)
        {
        		throw new DNIPDBAccessException (e, inString);
        
        }

        setNameString (inString);
    }

    /**
     * Sets the DN string to be handled, parsed with the context's name parser
     * @param inString   The DN as a string.
     * 
     */
	
    public void setNameString (String inString)
    	throws DNIPDBAccessException
    {
        try
		{
            parsedName = nameParser.parse(inString);
        }
        catch(NamingException e)
        {
        		throw new DNIPDBAccessException (e, inString);
        
        }

        // numOfComponents must follow every change to parsedName, since all index arithmetic uses
        // it.
        numOfComponents = parsedName.size();
    }


	/**
     * Appends the type of the component and the component to the DN
     * It also checks for leading and trailing quotes in the string
     * @param namingType The type of the component
	 * @param atomicName	
     * 
     */
	
    public void addComponent(String namingType, String atomicName)
    {
        // namingType is prefixed as is, so it must carry its own separator, as in CN=. One leading
        // and one trailing quote are removed. atomicName must not be empty or a lone quote, as
        // charAt would then go out of range.
        String nameToAppend = atomicName;

        if (namingType != null)
            nameToAppend = namingType + nameToAppend;

        // remove a starting quote if any								
        if ('"' == nameToAppend.charAt(0))
            nameToAppend = nameToAppend.substring(1, nameToAppend.length());

        // remove a trailing quote if any
        if ('"' == nameToAppend.charAt(nameToAppend.length() - 1))
            nameToAppend = nameToAppend.substring(0, nameToAppend.length() - 1);

        try
		{
            // A component the name rejects is dropped silently and the count stays the same.
            parsedName.add(nameToAppend);
        }
        catch(InvalidNameException e)
        {
        	// can happen only if the name cannot be compound name nothing to worry
        }

        numOfComponents = parsedName.size();

        return;
    }
	
	
					
	/**
	 * Deletes a component located at the DN at  n level. Where n is passed to the function.
	 * The current level is zero level and the level increases from right to left
	 * @param index level Na
	 * 
	 */
	
    public void delComponent(int index)
    {

        // Index 0 removes the last position of the parsed name.
        try
		{
            // remove a component from the compound name
            parsedName.remove(numOfComponents - 1 - index);
        }
        catch(InvalidNameException e)
        {
        	// can happen only if the name cannot be compound name nothing to worry
        }

		// update the number of components
        numOfComponents = parsedName.size();
    }
	
	
						
	/**
	 * converts the dn into a normal string 
	 * @return a string containing the dn.
	 * 
	 */
    
    @Override
	public String toString()
    {
        return parsedName.toString();
    }
				    	
				
				
	/**
	 * return a dn without types convert to a normal string .
	 * @return a  stirng containing the dn without types.
	 * 
	 */
    public String getUntypedName()
    {
        return getUntypedName(parsedName).toString();
    }

 
	
	/**
	 * return a dn stripped with types , convert to a normal string .
	 * @return a  stirng containing the dn without types.
	 * 
	 */
    
    public static CompoundName getUntypedName(Name typedName) 
    {
		// get the number of components comprising the name.                
		int numOfComponents = typedName.size();
		String component;
		// The clone keeps the name's syntax; it is emptied and refilled with untyped components.
		// typedName must be a CompoundName or the cast fails.
		CompoundName untypedCompName =(CompoundName)typedName.clone();

		// remove all the components.
		for (int c=numOfComponents-1; c>=0;c--)
		{
			try
			{
				untypedCompName.remove(c);
			}
			catch(InvalidNameException e)
			{
			}
		}

		// and add back the components by stipping their types
		for (int c=0;c < numOfComponents; c++)                
		{                
		
			try                    
			{                    
				component = stripType(typedName.get(c));                    
				untypedCompName.add(component);                
			}                
			catch(InvalidNameException e)                                   
			{ // this would not happen                
			}                
        
		}                
		return untypedCompName;        
	}
	
	/**
	 * remove a component with types and convert to a normal string .
	 * @param int stiring at a level Na
	 * @return the component at n level.
	 * 
	 */
    public String getUntypedComponent(int index)
    {
        String typed = null;

        // get the CN name
        typed = parsedName.get(numOfComponents -1 -index);

        // remove the prefix
        return stripType(typed);
    }
	
	/**
	 * return a dn stripped with types ,  convert to a normal string .
	 * @param String containing the name of the component with type expected 
	 * @return the component without the type.
	 * 
	 */
	
    public static String stripType(String typedString)
    {
        int offset;

        // Keeps everything after the first '='; CN=a=b gives a=b, and a string without '=' is
        // returned unchanged.
        if ( (offset = typedString.indexOf('=')) == -1)
            return typedString;
        else
            return typedString.substring(offset + 1);
    }

	/**
	 * return the number of components in the DN
	 * @return number of components in the DN.
	 * 
	 */
    public int count()
    {
        return numOfComponents;
    }
	/**
	 * gets the component, with its type, at the level passed to it.
	 * @param int integer specifying the level
	 * @return component with the type
	 * @see #getContainer(int) to get the prefix to this DN 
	 */
    public String getComponent(int index)
    {
        // get a component from the compound name
        return parsedName.get(numOfComponents -1 -index);
    }
	
					
	/**
	 * get he untyped prefix to a DN
	 * @param 0 based level from root.
	 * @return untyped prefix.	
	 * 
	 */
    public String getUntypedContainer(int index)
    {
		// getPrefix(n) keeps positions 0 to n-1, so the prefix stops just before the component at
		// index. Example: with 4 components and index 0, positions 0 to 2 are kept, everything but
		// what getComponent(0) returns.
		CompoundName typedContName = (CompoundName)						
			parsedName.getPrefix(numOfComponents -1 -index);			
			
        return getUntypedName(typedContName).toString();
    }
							
	/**
	 * get the typed prefix to a DN
	 * @param 0 based level from root.
	 * @return typed prefix.
	 * @see #getComponent(int) to get the component
	 */
    public String getContainer(int index)
    {
        return parsedName.getPrefix(numOfComponents -1 -index).toString();
    }
								
    
    
    // returns a fixed string; the argument is not used
	
    public String removequotes(String withquotes)
    {
		return "dsds";
	}
    
}
