package com.novell.dnip.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

public class FloatTextField extends FieldChecking
{
    final static char MINUS_SIGN = '-';
    final static char DECIMAL_POINT = '.';

    final static int PRECISION_NOT_SET = -1;

    double min = -Double.MAX_VALUE;
    double max = Double.MAX_VALUE;
    int precision = PRECISION_NOT_SET; //default
    // how many digits to keep after floating point

    public FloatTextField()
    {
        super();
        addKeyListener(new KeyEventHandler());
    }

    public FloatTextField(String initialValue)
    {
        super(initialValue);
        addKeyListener(new KeyEventHandler());
    }

    public FloatTextField(String initialValue, int cols)
    {
        super(initialValue, cols);
        addKeyListener(new KeyEventHandler());
    }

    public FloatTextField(float initialValue, int cols)
    {
        super(String.valueOf(initialValue), cols);
        addKeyListener(new KeyEventHandler());
    }

    public FloatTextField(int cols)
    {
        super(cols);
        addKeyListener(new KeyEventHandler());
    }

    public void setRange(double min, double max)
    {
        this.min = min;
        this.max = max;
    }

    public void setPrecision(final int precision)
    {
        this.precision = precision;
    }

    public double getFloatValue()
    {
        try
        {
            double l = Double.parseDouble (getText());
            if (l >=min && l <=max)
                return l;
        }
        catch (Exception excp)
        {
        }
        return 0;
    }

    public String getErrorMessage(int errCode)
    {
        switch(errCode)
        {
        case INVALID_CHARACTERS:
            return DNIPResources.getDnipString("E0100");
        case OUT_OF_RANGE:
            Object[] arguments = new Object[2];
            String StringMaxValue;

            if ((max > 10000000) && (precision != PRECISION_NOT_SET))
            {
                double maxValue = max;
                int n = (int)Math.pow(10, precision);

                int afterDecimal = (int)((maxValue * n)%n);

                int beforeDecimal = (int)(((maxValue * n) - afterDecimal)/n);
                StringMaxValue = (Integer.toString(beforeDecimal) + "." + String.format(java.util.Locale.ROOT, "%0" + Math.max(1, precision) + "d", afterDecimal));
            }
            else
                StringMaxValue = Double.toString(max);

            arguments[0] = Double.toString(min);
            arguments[1] = StringMaxValue;

            return MessageFormat.format(DNIPResources.getDnipString("E0122"),arguments);

        case INVALID_FORMAT:
            return DNIPResources.getDnipString("E0142");

        }//end of switch

        return "";
    }

    public int checkError(String text)
    {
        if (text == null)
            return SUCCESS;
        int len = text.length();
        if (len == 0)
            return SUCCESS;
        // check if the text contains only valid characters
        char[] array = text.toCharArray();
        for(int c=0; c < array.length; c++)
        {
            if (isCharValid(array[c]) == false)
                return INVALID_CHARACTERS;
        }

        int dotIndex = text.indexOf(DECIMAL_POINT);
        if (dotIndex != -1)
        {
            // only one dot is allowed;
            if (text.indexOf(DECIMAL_POINT, dotIndex+1) != -1)
                return INVALID_FORMAT;
            // check precision
            if (precision != PRECISION_NOT_SET)
            {
                if ((text.length() - dotIndex -  1) > precision)
                    return INVALID_FORMAT;
            }
        }

        try
        {
            double floatValue = Double.parseDouble(text);
            if(floatValue < min  || floatValue > max)
                return OUT_OF_RANGE;
        }
        catch(Exception excp)
        {
            // may be our string contains invalid char. (i.e. more than one minus sign)
            int index = text.lastIndexOf(MINUS_SIGN);
            if (index > 0)
                return INVALID_FORMAT;
            return OUT_OF_RANGE; // bad format, definitely out of range.
        }

        return SUCCESS;
    }

    public boolean isCharValid(char c)
    {
        c = Character.toUpperCase(c);

        if (c=='\u0016' || c=='\u0003' || c=='\u0018') // accept paste, copy and cut control characters
            return true;

        if (Character.isDigit(c) || c==MINUS_SIGN || c==DECIMAL_POINT)
            return true;

        return false;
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
