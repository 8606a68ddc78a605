package com.novell.dnip.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * A text field that accepts only letters. It checks each key as it is pressed and the whole string
 * through checkError.
 */
public class AlphaTextField extends FieldChecking
{

    public AlphaTextField()
    {
        super();
        // Each constructor calls setupField once. Calling it again adds a second key listener.
        setupField();
    }

    public AlphaTextField(String initialString)
    {
        super(initialString);
        setupField();
    }

    public AlphaTextField(String initialString, int numCols)
    {
        super(initialString, numCols);
        setupField();
    }

    public AlphaTextField(int initialString, int numCols)
    {
        // The number becomes its decimal text, e.g. 42 becomes "42", which checkError rejects.
        super(String.valueOf(initialString), numCols);
        setupField();
    }

    public AlphaTextField(int numCols)
    {
        super(numCols);
        setupField();
    }

    public void setupField()
    {
        //Set the key listener.
        addKeyListener(new KeyEventHandler());

    }

    public String getErrorMessage(int errorCode)
    {
        // Code 1 comes from the key handler and code 3 from checkError. Any other code gives an
        // empty message.
        switch (errorCode)
        {
            case 1:
                return DNIPResources.getDnipString("E0100");
            case 3:
                return DNIPResources.getDnipString("E0127");
            default:
                return "";
        }
    }


    /**
     * Returns 0 when the string is empty or all letters, else 3.
     */
    public int checkError(String string)
    {
        //Empty strings are ok
        if (string.length() == 0)
            return 0;

        //Check the string
        char[] a = string.toCharArray();

        //Check each character, if it is a letter it is fine.
        for (int i = 0; i < a.length; i++)
        {
            //Check each character
            if (isCharValid(a[i]) == false)
                return 3;
        }

        return 0;
    }

    /** A simple method to test if the character is a letter */
    public boolean isCharValid(char theChar)
    {        
        // Character.isLetter accepts letters of any script, not only ASCII.
        return Character.isLetter(theChar);
    }

    /**
     *  KeyEventhandler - This inner class is used to override the default
     *  behaviour of the Text field.  It enforces the rules for alphabetic
     *  values.
     */
    class KeyEventHandler extends KeyAdapter
    {

        /**
         * keyPressed KeyListener method - overridden in order to enforce text
         * field rules.
         *
         * @param evt A KeyEvent object describing the event source
         * and the eveent type
         */
        public void keyPressed(KeyEvent evt)
        {
            //Allow action Events (arrows, home, end, page-up etc).
            if (evt.isActionKey())
                return;

            char theChar = evt.getKeyChar();

            //Allow backspace, delete
            if ((theChar == KeyEvent.CHAR_UNDEFINED)
                    || (theChar == KeyEvent.VK_BACK_SPACE)
                    || (theChar == KeyEvent.VK_DELETE)
                    || (theChar == KeyEvent.VK_TAB)
                )
            {
                return;
            }

            //If we arn't valid then display an error.
            if (Character.isLetter(theChar) == false)
            {
                // The key check calls Character.isLetter directly, so overriding isCharValid does
                // not change which keys raise error 1.
                showErrorMessage(INVALID_CHARACTERS, evt);
                return;
            }

            return;
        }
    }



}
