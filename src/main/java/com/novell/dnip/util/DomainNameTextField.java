package com.novell.dnip.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

public class DomainNameTextField extends FieldChecking 
{
    final static int MAXFIELDSIZE = 40;
    final static char PERIOD='.';
    
    public static boolean allow_dot=false;
    
    public DomainNameTextField ()
    {
    /*
        Super Class constructor  will create empty text field of
        default number of characters.
    */
    super (MAXFIELDSIZE);
    setupField ();
}

/*
    Super Class constructor  will create  text  field
    with text specified as initial string .
    */
public DomainNameTextField (String initialValue)
{
    super (initialValue,MAXFIELDSIZE);
    setupField ();
}

/*
    Super Class constructor  will create  text  field
    with text specified as initial string .
    */
public DomainNameTextField (String initialValue, int cols)
{
    super (initialValue,cols);
    setupField ();
}

/*
    Super Class constructor will create text field 
	with the specified number of columns.
    */
public DomainNameTextField (int cols)
{
    super(cols);
    setupField ();
}

/*
    All constructors will call this function to do
    further setup.
    */
public void setupField ()
{
    addKeyListener (new KeyEventHandler ());
}

/*
    Error handling function
    */
public String getErrorMessage(int errCode)
{
    switch (errCode)
    {
        case INVALID_CHARACTERS:
            return (DNIPResources.getDnipString("E0100"));
        case INVALID_FORMAT:
            return (DNIPResources.getDnipString("E0125"));
    }
    return "";
}

/*
    Do the check for entry field violations
    */   
public int checkAlphaNumeric (String text)
{
    // Checks for null data entry ,         
    if (text == null) {
        return (FIELD_EMPTY);
    }
    
    char  c;    
    for (int i = 0; i < text.length(); i++) {
        c = text.charAt(i);
        
        if   (Character.isDigit (c) ||
                (c==PERIOD) || (c=='-') || (c=='_') || 
				(c >= 0  && c <= 0x03FFFFFF))
            continue;
		else
			return (SUCCESS);
    }
    return (INVALID_CHARACTERS);
}

/*
    Do the check for entry field violations
    */
public int checkError (String text)
{
    // Checks for null data entry         
    if (text == null) {
        return (SUCCESS);
	}

    // Checks for empty strings
    if (text.length () == 0) {
        return (SUCCESS);
	}

    if (text.length () > 254) {
        return (INVALID_FORMAT);
	}

    if (text.startsWith(".")) {
		if (!(text.equals(".") && allow_dot == true)) {
		    return (INVALID_FORMAT);
		}
	}

	if (text.endsWith(".")) {
		if (!(text.equals(".") && allow_dot == true)) {
		    return (INVALID_FORMAT);
		}
	}

    if (text.indexOf("..") >= 0) {
        return (INVALID_FORMAT);
    }
    allow_dot = false;

	// to accept umarked_auth wildcard record *
	char[] array = text.toCharArray();
	if ((array.length == 1) && (array[0] == '*')){
	    return (SUCCESS);
	}

    // to accept umarked_auth wildcard records starting with *.
	if ((array.length > 2) && (array[0] == '*') && (array[1] == '.')) {
	    String domainName = text.substring(2);
	    if (checkAlphaNumeric(domainName) == SUCCESS) {
	        return (INVALID_FORMAT);
    	}else{
    	    return (SUCCESS);
    	}
	}
	
	//	max 63 characters in each label of a domain name
	if(checkAlphaNumeric(text) == SUCCESS) {
        return (INVALID_FORMAT);
	} else {
		StringTokenizer st = new StringTokenizer(text,".");
		while (st.hasMoreTokens()) {
			if (st.nextToken().length()>63){                            
       			return (LENGTH_EXCEEDED);
			}
		}
	}

    return(SUCCESS);
}

/*
    Do the check for entry field violations
    */
public int checkError (String list, String text)
{
    // Checks for null entry
    if (text == null) {
        return(FIELD_EMPTY);
    }
    
    // Check for invalid characters.  
    char c;    
    
    for (int i = 0; i < text.length(); i++) {
        c = text.charAt(i);
        if ((list.indexOf(c) != -1) ||
			Character.isDigit (c) ||
			(c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
			continue;
		else {
			return(INVALID_FORMAT);
		}
	}

	return(SUCCESS);
}


/*
    Digits, letters and the characters / - _ . = are allowed,
    as well as Ctrl-V (0x16), Ctrl-C (0x3) and Ctrl-X (0x18).
    */
public boolean isCharValid(char c)
{
	if (Character.isDigit (c) || (c == '/') ||
		(c == '-') || (c=='_') || (c=='.') || (c=='='))
	    return (true);

    if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
        return (true);
	}

    if ((c == '\u0016') || (c == '\u0003')  || (c == '\u0018'))
        return (true);
    return (false);
}   


/*
    Input character checking key event  handling routine.
    */
class KeyEventHandler extends KeyAdapter
{
    public void keyPressed (KeyEvent evt)
    {
        if(evt.isActionKey())
            return;
    
        char c;
        c = evt.getKeyChar ();
    
        if((c == KeyEvent.CHAR_UNDEFINED) || (c == '\b') || (c == '\u007f') || (c=='\n')||(c=='\t')) {
            return;
        }
    
        /*
            Checks for '*' in Domain name entry field
            */
        String domainName = getText();
        if ((c=='*') && (domainName.length()==0))
            return;
    
        /*
            Checks for '@' in domain name entry field
            */
        if ((c=='@') && (domainName.length()==0))
            return;
    
        if (isCharValid(c) == false) {
            showErrorMessage(INVALID_CHARACTERS, evt);
            return;
        }
    
    }
    
} //end of KeyEventHandler
}
