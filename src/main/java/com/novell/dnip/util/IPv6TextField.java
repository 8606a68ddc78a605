/*
 * Wraps a single V6TextField in a panel and forwards all text, checking, message, enable, edit and
 * focus calls to it. That field is given this panel when it is built.
 */
package com.novell.dnip.util;

public class IPv6TextField extends DnipPanel implements FieldCheckingModel
{
   static final char COLON = ':';
   static final int MAXFIELDSIZE = 40;

   V6TextField t1;

    public IPv6TextField()
    {
        super();

        t1 = new V6TextField(this);
        add(t1);
    }

    public IPv6TextField( int col )
    {
        super();

        t1 = new V6TextField(this, col);
        add(t1);
    }

    public int checkError(String text)
    {
        return t1.checkError(text);
    }

    public void showErrorMessage(int errno)
    {
        t1.showErrorMessage(errno);
    }

    public String getText()
    {
        return t1.getText();
    }

    public void setText(String text)
    {
        t1.setText(text);
    }


    public void setEnabled( boolean enable )
    {
        t1.setEnabled( enable );
    }

    public void setEditable( boolean editable )
    {
        t1.setEditable( editable );
    }

    public String getNormalizedText()
    {
        return t1.getNormalizedText();
    }


    public String getDomainNameInverseLookup()
    {
        return t1.getDomainNameInverseLookup();
    }


    public String getErrorMessage(int errCode)
    {
        return t1.getErrorMessage(errCode);
    }


    /**
     * Selecting all text before taking focus means the next keystroke replaces the whole address
     * instead of adding to it.
     */
    public void requestFocus()
    {
        t1.selectAll();
        t1.requestFocus();
    }
}
