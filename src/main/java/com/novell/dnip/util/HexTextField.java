package com.novell.dnip.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

public class HexTextField extends FieldChecking
{
    // maximum text length; setMaxLength accepts 0 to 9999
    int maxLength = 9999;
    public HexTextField()
    {
        super();
        addKeyListener(new KeyEventHandler());
    }
    public HexTextField(boolean set)
    {
        super();
        addKeyListener(new KeyEventHandler());
    }
    public HexTextField(String initialValue)
    {
        super(initialValue);
        addKeyListener(new KeyEventHandler());
    }

    public HexTextField(String initialValue, int cols)
    {
        super(initialValue, cols);
        addKeyListener(new KeyEventHandler());
    }

    public HexTextField(int initialValue, int cols)
    {
        super(Integer.toHexString(initialValue), cols);
        addKeyListener(new KeyEventHandler());
    }

    public HexTextField(long initialValue, int cols)
    {
        super(Long.toHexString(initialValue), cols);
        addKeyListener(new KeyEventHandler());
    }


    public HexTextField(int cols)
    {
        super(cols);
        addKeyListener(new KeyEventHandler());
    }

    public void setMaxLength(int len)
    {
        if (len < 0)
            return;
        if (len > 9999)
            return;
        maxLength = len;
    }

    public String getErrorMessage(int errCode)
    {
        switch(errCode)
        {
        case 1:
            return DNIPResources.getDnipString("E0100");

        case 2:
            Object[] arguments = new Object[1];
            arguments[0] = Integer.toString(maxLength);
            return MessageFormat.format(DNIPResources.getDnipString("E0133"),arguments);

        case 3:
            return DNIPResources.getDnipString("E0126");
        }

        return "";
    }

    public int checkError(String text)
    {
        if (text == null)
            return 0;
        int len = text.length();
        if (len == 0)
            return 0;

        if (len > maxLength)
            return 2;

        // check if the text contains only hex digits
        char[] array = text.toCharArray();
        for(int c=0; c < array.length; c++)
        {
            if (isCharValid(array[c]) == false)
                return 3;
        }
        return 0;

    }

    public boolean isCharValid(char c)
    {
        c = Character.toUpperCase(c);

        if (c=='\u0016' || c=='\u0003' || c=='\u0018') // accept paste, copy and cut control characters
            return true;
        /*
        Accept A, B, C, D, E and F's
        */
        if (!Character.isDigit(c))
        {
                if (c != 'A' && c != 'B' && c != 'C' && c != 'D' && c != 'E' && c != 'F')
                    if (c != 'a' && c != 'b' && c != 'c' && c != 'd' && c != 'e' && c != 'f')
                    return false;
        }
        return true;
    }

    class KeyEventHandler extends KeyAdapter
    {
        public void keyPressed(KeyEvent evt)
        {
            if (evt.isActionKey()) // return for action key like F1, 2...
                return;

            char c = evt.getKeyChar();
            // we should only allow some characters in
            if (c!=KeyEvent.CHAR_UNDEFINED &&
                c!=KeyEvent.VK_BACK_SPACE &&
                c!=KeyEvent.VK_DELETE &&
                c!=KeyEvent.VK_ENTER &&
                c!=KeyEvent.VK_TAB)
            {
                if (isCharValid(c)==false)
                {
                    showErrorMessage(INVALID_CHARACTERS, evt);
                    return;
                }
            }
        }
    }
}
