/*
 * Shows an IPv4 address as four V4TextField boxes laid out in a row with dot labels between them,
 * and makes the group act as one field. Text is joined from the four boxes with leading zeros
 * dropped, and split on dots when it is set. Each box reports focus back to the panel, so currTF
 * always names the box that last gained focus; focus moves, backspace and requestFocus all rely on
 * it. Listener, enable and edit calls are passed on to the boxes, while error checks and messages
 * go through tf[0].
 */
package com.novell.dnip.util;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.Collections;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class IPv4TextField extends DnipPanel implements FocusListener, FieldCheckingModel
{

    /**
     * Always holds exactly four boxes, one per octet; every loop and index check in this class
     * assumes indexes 0 to 3.
     */
    V4TextField[] tf = new V4TextField[4];
    /**
     * This initializer runs before the constructor fills the array, so currTF starts as null;
     * requestFocus covers that case.
     */
    V4TextField currTF = tf[0];

    public IPv4TextField()
    {
        super();
        // horizontally align the components
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        tf[0] = new V4TextField(false);
        this.add(tf[0]);
        tf[0].addFocusListener(this);
        for(int i=1; i<tf.length; i++)
        {
            // The flag is true only for the fourth box.
            tf[i] = new V4TextField( i == 3);

            // Each box after the first gets a 5-pixel gap, a centered dot label and another gap in
            // front of it.
            this.add(Box.createRigidArea(new Dimension(5, 1)));
            this.add(new DnipLabel(".", SwingConstants.CENTER));
            this.add(Box.createRigidArea(new Dimension(5, 1)));

            this.add(tf[i]);
            tf[i].addFocusListener(this);
        }
        /*
        Clear the forward focus traversal keys of the first three fields
        */
        for(int i=0; i < 3; ++i)
            tf[i].setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                Collections.EMPTY_SET);
    }

    /**
     * Same layout as the no-argument constructor, but each box gets the given column count.
     */
    public IPv4TextField(int col)
    {
        super();
        // horizontally align the components
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        tf[0] = new V4TextField(col, false, false);
        this.add(tf[0]);
        tf[0].addFocusListener(this);
        for(int i=1; i<tf.length; i++)
        {
            tf[i] = new V4TextField(col, false, i == 3);

            this.add(Box.createRigidArea(new Dimension(5, 1)));
            this.add(new DnipLabel(".", SwingConstants.CENTER));
            this.add(Box.createRigidArea(new Dimension(5, 1)));
            this.add(tf[i]);
            tf[i].addFocusListener(this);
        }
        /*
        Clear the forward focus traversal keys of the first three fields
        */
        for(int j=0; j < 3; ++j)
            tf[j].setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                Collections.EMPTY_SET);
    }


    /**
     * Drops leading '0' characters, for example "007" to "7"; an all-zero string such as "000"
     * becomes "", which callers replace with "0".
     */
    String trimZero(String s)
    {
        int i;

        for(i=0; i<s.length(); ++i)
        {
            String sub = s.substring(i, i+1);
            if ( sub.equals("0"))
                /*
                Do Nothing.  Just increment the char position
                */
                continue;
            /*
            We must have a non-zero hit
            */
            break;
        }
        /*
        Return the substring /beginning/ with the first non-zero char to the end
        */
        return s.substring(i);
    }

    public String toString()
    {
        String t1String = trimZero(tf[0].getText());
        String t2String = trimZero(tf[1].getText());
        String t3String = trimZero(tf[2].getText());
        String t4String = trimZero(tf[3].getText());
        
        /*
        If our trimming caused any field to go empty, need to force "0"
        */
        if ( t1String.length() == 0 )
            t1String = "0";
        if ( t2String.length() == 0 )
            t2String = "0";
        if ( t3String.length() == 0 )
            t3String = "0";
        if ( t4String.length() == 0 )
            t4String = "0";
        
    	return t1String + "." +
        	   t2String + "." +
        	   t3String + "." +
        	   t4String;
    }

    /**
     * True only when none of the four boxes is an empty string; text made only of spaces still
     * counts as filled.
     */
    public boolean checkForNull()
    {
        if(!tf[0].getText().equals("") && !tf[1].getText().equals("") && !tf[2].getText().equals("") && !tf[3].getText().equals(""))
        return true;
        else
        return false;
    }

    public String[] getStringArray()
    {
        return tf[0].getStringArray(toString());
    }


    public String getText()
    {
        return toString();
    }

    /**
     * StringTokenizer skips empty tokens and only the first four tokens are used, so "10..1" fills
     * the boxes with "10", "1", "", "". Boxes left without a token are cleared, so nothing from an
     * earlier value remains.
     */
    public void setText(String text)
    {
        int i = 0;
        StringTokenizer s = new StringTokenizer(text, ".", false);
        for(; s.hasMoreTokens() && i < 4; ) tf[i++].setText(s.nextToken());
        for(; i < 4; ) tf[i++].setText("");
    }

    //Reset all fields.
    public void resetAllFields()
    {
        for(int i=0; i<4; i++) tf[i].setText("");
    }


    public void focusGained(FocusEvent e)
    {
        currTF = (V4TextField)e.getSource();
    }

    public void focusLost(FocusEvent e)
    {
    }

    public void setEnabled(boolean enable)
    {
        setEnabled(3, enable);
    }

    /**
     * Changes boxes 0 through count inclusive, counting down; a count above 3 does nothing, and so
     * does a negative count because the loop never runs.
     */
    public void setEnabled(int count, boolean enable)
    {
        if(count > 3)
            return;
        for(; count>=0; count--)
            tf[count].setEnabled(enable);
    }

    /**
     * Only boxes 1 to 3 can be enabled one at a time; index 0 and any out-of-range index are
     * ignored.
     */
    public void setEnabled(int col)
    {
        if(col > 0 && col <= 3)
            tf[col].setEnabled(true);
        else
            return;
    }

    public void setDisabled(int col)
    {
        if(col > 0 && col <= 3)
            tf[col].setEnabled(false);
        else
            return;
    }


    /**
     * The first three boxes have their Tab forward traversal keys cleared, so this method is what
     * moves focus forward. For currTF at index 0, 1 or 2, ++i % 4 gives 1, 2 or 3; at the last box
     * it stops.
     */
    public void transferFocusToNextField()
    {
        //--- which one has focus?
        int i;
        for(i = 0; i < 4; ++i)
            if ( currTF == tf[i] )
                break;
        /*
        If our last field is current, we must stop
        */
        if ( i == 3 )
            return;
        /*
        Move focus to the next field
        */
        currTF = tf[ ++i % 4 ];
        currTF.requestFocus();
    }

    /**
     * Focus moves to the previous box, or stays on the first one, and that box then loses its last
     * character. Collapsing the selection first means the caret sits at the old selection end
     * before the text is cut.
     */
    public void backspaceToPrevField()
    {
        //--- which one has focus?

        int i;
        for(i = 0; i < 4; ++i)
            if ( currTF == tf[i] )
                break;

        // stay in the first field, otherwise move to the previous one
        if ( i != 0)
            i--;

        currTF = tf[i];
        currTF.requestFocus();

        if ( currTF.getText( ).length( ) > 0 )  // only erase if something there
        {
            currTF.setSelectionStart(currTF.getSelectionEnd());
            String str = currTF.getText( ).substring( 0, currTF.getText( ).length( ) - 1  );
            currTF.setText( str );
        }
    }

    public void requestFocus()
    {
        if (currTF == null)
            currTF = tf[0];
        currTF.requestFocus();
    }


    public void setEditable(boolean editable)
    {
        for(int i = 0; i < 4; ++i)
            tf[i].setEditable(editable);
    }


    /**
     * Returns null for any position outside 0 to 3.
     */
    public JTextField getTextField( final int position )
    {
        if ( position < 0 || position > 3 )
            return null;

        return this.tf[ position ];
    }


    public void setClass( final int addClass )
    {
    	tf[0].setClass( addClass );
    }


    /**
     * Adds the listener to each of the four boxes rather than to the panel, so events come from
     * the box the user is in; the remove and key-listener methods below do the same.
     */
    public synchronized void addFocusListenerIPv4(FocusListener l)
    {
        for(int i=0; i<4; i++) tf[i].addFocusListener(l);
    }


    public synchronized void removeFocusListener(FocusListener l)
    {
        for(int i=0; i<4; i++) tf[i].removeFocusListener(l);
    }

    public synchronized void addKeyListener(KeyListener l)
    {
        for(int i=0; i<4; i++) tf[i].addKeyListener(l);
    }

    public synchronized void removeKeyListener(KeyListener l)
    {
        for(int i=0; i<4; i++) tf[i].removeKeyListener(l);
    }

    /**
     * Checks run in a fixed order and the first failure returns: 3 if any box is blank after
     * trimming, 1 if any character of text other than '.' fails tf[0].isCharValid, and 2 if any
     * box holds a number outside 0 to 255. The character check reads the text argument, but the
     * range check reads the boxes.
     */
    public int checkError(String text)
    {
        for(int i=0; i<4; i++)
        {
            if(tf[i].getText().trim().equals(""))
                return 3;
        }

        // check if the text contains only valid characters
        char[] array = text.toCharArray();
        for(int c=0; c < array.length; c++)
        {
            if(( array[c] != '.' && !tf[0].isCharValid(array[c])))
                return 1;
        }

        for (int i=0; i < 4; i++)
        {
            String s = tf[i].getText();
            if (s.length() == 0)
                continue;
            int nIP = Integer.parseInt(s);
            if (nIP < 0 || nIP > 255)
                return 2;
        }
        return 0;
    }

      // Same as checkError, but empty fields are allowed (used for reverse zones)

      public int checkErrorforreversezone(String text)
    {


        // Same as checkError without the blank-box step; empty boxes are skipped in the range
        // check, so "10" in the first box alone returns 0.
        char[] array = text.toCharArray();
        for(int c=0; c < array.length; c++)
        {
            if(( array[c] != '.' && !tf[0].isCharValid(array[c])))
                return 1;
        }

        for (int i=0; i < 4; i++)
        {
            String s = tf[i].getText();
            if (s.length() == 0)
                continue;
            int nIP = Integer.parseInt(s);
            if (nIP < 0 || nIP > 255)
                return 2;
        }
        return 0;
    }


    /**
     * Messages come from tf[0], so every code is looked up as the first box would do it.
     */
    public String getErrorMessage(int errCode)
    {
        return tf[0].getErrorMessage(errCode);
    }
    /*
    Shows the error message for the given code
    */
    public void showErrorMessage(int errCode)
    {
        tf[0].showErrorMessage(errCode);
    }

    // Returns the non-empty fields joined with dots, leading zeros removed
    public String getIPtext()
    {
        // Unlike toString, empty boxes are left out instead of becoming "0": "10", "", "005", ""
        // gives "10.5". An all-zero box still becomes "0".
        String s = "";
        for(int i=0; i<4; i++)
        {
            String temp = tf[i].getText().trim();
            if (temp != null && temp.length() != 0)
            // remove the zero in the front of the IPv4Text field
            {
                temp = trimZero(temp);
                if (temp.length() == 0)
                temp = "0";
            }
            if (temp != null && temp.length() != 0)
            {
                if(i == 0)
                    s = temp;
                else s = s + "."+temp;
            }

        }
        return s;
    }

}
