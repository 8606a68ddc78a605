/*
 * A FieldChecking text field whose key listener checks each typed character with isCharValid and
 * calls showErrorMessage on a rejected one. The checkError overloads return codes (0 valid, 1 bad
 * first character, 3 bad character, 4 null text) that getErrorMessage turns into resource strings.
 * Every constructor calls setupField to attach the listener.
 */
package com.novell.dnip.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Text field that validates NDS object names

public class NDSNameTextField extends FieldChecking 
{
	static final int MAXFIELDSIZE = 40;
	static final char PERIOD = '.';
	static final char DASH = '-';
	static final char UNDERSCORE = '_';
	
	/**
	 * Only these six characters are refused by isCharValid; any other character, such as a space
	 * or '#', passes.
	 */
	static final char invalidChar[] = {PERIOD, ',', '=', '+', '\\', '/'};

	public NDSNameTextField()
	{
		super(MAXFIELDSIZE);
		setupField();
	}
	
	public NDSNameTextField(String initialValue)
	{
		super(initialValue, MAXFIELDSIZE);
		setupField();
	}

	public NDSNameTextField(String initialValue, int cols)
	{
		super(initialValue, cols);
		setupField();
	}

	public NDSNameTextField(int cols)
	{
		super(cols);
		setupField();
	}
	
	public void setupField()
	{
		addKeyListener(new KeyEventHandler());
	}

	/**
	 * Codes 1 and 3 share one message; code 4 and any other code give an empty string.
	 */
	public String getErrorMessage (int errCode)
	{
		switch (errCode)
		{
			case 1:
			return (DNIPResources.getDnipString("E0101"));
			
			case 3:
			return (DNIPResources.getDnipString("E0101"));

			default:
			return "";
		}
	}

	public int checkError(char firstChar)
	{
		if(!isFirstCharValid(firstChar))
		{
			return (1); 
		}
		else
			return (0);
	}
	
	// Restricted First Character
	public boolean isFirstCharValid(char c)
	{
		char firstChar = c;
		if( firstChar == '#' )	// '#' is not allowed as the first character
		{
			return false;
		}
		else 
			return true;
		
	}

	/**
	 * Returns 3 at the first character that isCharValid rejects; null or empty text counts as
	 * valid.
	 */
	public int checkError(String text)
	{
		if ( text == null)
			return (0);

		if (text.length() == 0)
			return (0);
		
		char arrayChar[] = text.toCharArray();

		for (int c = 0; c < arrayChar.length; c++)
		{
			if (!isCharValid(arrayChar[c]))
				return (3);
		}
		return (0);
	}

	/**
	 * Here list holds forbidden characters: any character of text found in it gives 3.
	 */
	public int checkInvalidChars(String list, String text)
	{
		if ( text == null)
			return (4);
		
		for (int i=0; i<text.length(); i++)
		{
			char c = text.charAt(i);
			if (list.indexOf(c) != -1)
				return (3);
		}
		return (0);
	}
	
	/**
	 * Here list holds extra allowed characters beyond ASCII letters and digits; with list "-",
	 * "a-1" gives 0 and "a_1" gives 3.
	 */
	public int checkError(String list, String text)
	{
		if ( text == null)
			return (4);
		
		for (int i=0; i<text.length(); i++)
		{
			char c = text.charAt(i);
			if (list.indexOf(c) == -1 && !Character.isDigit(c) && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z'))
			{
				return (3);
			}
		}
		return (0);
	}
	
	public int isHostValid(String text)
	{
		for (int i=0; i<text.length(); i++)
		{
			char c = text.charAt(i);
			// Only ASCII letters, digits, dash and underscore pass; the first other character
			// gives 3.
			if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && (c < '0' || c > '9') && (c!=DASH) && (c!= UNDERSCORE))
			{
				return (3); 
			}
		}
		return (0);
	}
	
	// Prohibited Characters
	public boolean isCharValid(char c)
	{
		if( Character.isDigit(c) )
		{
			return true;
		}
		else if ((c>='A' && c<='Z') || (c>='a' && c<='z'))
		{
			return true;
		}
		else
		{
			for(int i=0; i < invalidChar.length; i++)
			{
				if(c == invalidChar[i])
				{
					return false;
				}
			}
			return true;
		}
		
	}


	class KeyEventHandler extends KeyAdapter
	{
		public void keyPressed(KeyEvent evt)
		{
			if (evt.isActionKey()) 
				return;

			char pressedChar=evt.getKeyChar();
			
			// Undefined key characters, backspace, delete and tab are skipped; Enter is not, but
			// isCharValid accepts it because it is not in invalidChar.
			if (pressedChar != '\uffff' && pressedChar != '\b' && pressedChar != '\u007f' && pressedChar != '\t')
			{
				if(!isCharValid(pressedChar))
				{
					showErrorMessage(INVALID_CHARACTERS, evt);
				}
			}
			
		}
	}
	
}
