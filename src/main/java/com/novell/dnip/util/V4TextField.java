package com.novell.dnip.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *
 * <p>Title: DNIP</p>
 *
 * <p>Description: This is a version 4 text field. </p>
 */

public class  V4TextField extends FieldChecking {
    /**
     * An octet has at most three digits.
     */
    static final int DEFAULT_COLUMNS = 3;

    public final static int CLASS_A = 1;
    public final static int CLASS_B = 2;
    public final static int CLASS_C = 3;
    public final static int CLASS_D = 4;

    int classType = CLASS_D;
    /**
     * Set just before an error is shown, so the next document change event is ignored once instead
     * of reporting again.
     */
    boolean skipErrorMsg = false;
    boolean hexFormat = false;
    boolean dotNotAllowed;

    public V4TextField(boolean dotNotAllowed){
        this(DEFAULT_COLUMNS,false,dotNotAllowed);
    }
    
    public V4TextField(String initialValue, boolean hexFormat, boolean dotNotAllowed){
        super(initialValue);
        this.hexFormat = hexFormat;
        this.dotNotAllowed = dotNotAllowed;
        setupField();    
    }
    
    public V4TextField(String initialValue, int columns, boolean hexFormat, boolean dotNotAllowed){
        super(initialValue,columns);
        this.hexFormat = hexFormat;
        this.dotNotAllowed = dotNotAllowed;
        setupField();
    }
    
     
    public V4TextField(int columns, boolean hexFormat, boolean dotNotAllowed ){
        super(columns);
        this.hexFormat = hexFormat;
        this.dotNotAllowed = dotNotAllowed;
        setupField();
    }

    public V4TextField(boolean hexFormat, boolean dotNotAllowed){
        this(DEFAULT_COLUMNS,hexFormat,dotNotAllowed);
    }
    
    public void setupField () {
        // The document is replaced before the listener is added, because the listener goes onto
        // getDocument(). The other order would attach it to the discarded document.
        this.setDocument(new myDocument());
        this.addKeyListener (new KeyEventHandler());
        this.getDocument().addDocumentListener(new TextEventHandler());
        this.addCaretListener(new CaretEventHandler() );
    }
    
    //this method gets the error message for the various types of input errors (IP address versions 4)
    public String getErrorMessage(int errCode){
        switch (errCode) {
        case INVALID_CHARACTERS :
            return DNIPResources.getDnipString("E0131");
        case OUT_OF_RANGE :
            return DNIPResources.getDnipString("E0129");
        case INVALID_FORMAT :
            return DNIPResources.getDnipString("E0123");
        default : //should not get here
        }
        return "";
    }

    //methods to check
    public int checkError(String text){
        // An empty field is not an error.
        if(text.length()==0) return SUCCESS;
        
        char[] array = text.toCharArray();
        for(int c=0; c<array.length; c++){
            if(isCharValid(array[c])==false)
                return INVALID_CHARACTERS;
        }
        //we know there are only vaid characters ...

        if(text.length() > 3)
            return INVALID_FORMAT;

        try{
            // Parsing is hexadecimal in hex format and decimal otherwise; a value that does not
            // parse counts as OUT_OF_RANGE. The valid range is 0 to 255.
            int i = Integer.parseInt(text, hexFormat ? 16 : 10);
            if(i<0 || i>255) return OUT_OF_RANGE;
        } catch(NumberFormatException e){return OUT_OF_RANGE;}

        return SUCCESS;
    }

    public boolean isCharValid(char c){
            //make sure only one '.' is entered
        if( c == '.'){
            String s = this.getText();
            if(s.indexOf(".")==-1)
                return true;
            else
                return false;
        }
        if( c == COPY || c == CUT  || c == PASTE) return true;
        if( Character.isDigit(c) ) return true;

        // Letters pass only in hex format.
        if (Character.isLetter(c) && hexFormat && ((c >= 'a' && c <= 'f')||(c >= 'A' && c <= 'F')))
            return true;
        else
            return false;
    }

    public void setClass(int c){
        // Values outside CLASS_A to CLASS_D are ignored.
        if(c>CLASS_D || c<CLASS_A) return;
        classType = c;
    }

    class TextEventHandler implements DocumentListener{
        public void insertUpdate(DocumentEvent e) {
            changeEvent(e);
        }
        public void removeUpdate(DocumentEvent e) {
        }
        public void changedUpdate(DocumentEvent e) {
        }
        /**
         * Only insertions are checked. Once the text is valid and the caret is past the second
         * position, focus moves on; getParent() must be an IPv4TextField.
         */
        void changeEvent(DocumentEvent e) {
            if(skipErrorMsg){
                skipErrorMsg= false;
                return;
            }
            String currText = getText().trim();
            if(currText.equals("")) return;
            String s = getText().trim();
            int rc = checkError(s);
            if(rc != SUCCESS){
                skipErrorMsg = true;
                showErrorMessage(rc);
            } else {
                if (getCaretPosition() > 1){

                    ((IPv4TextField)getParent()).transferFocusToNextField();
                }
            }
        }
    }

    /**
     * method to extract the inValue from a user entered String.
     * 
     * @return String array of values
     */
    public String[] getStringArray(){
        return getStringArray(getText());
    }

    /**
     * method to extract the inValue from a user entered String.
     * 
     * @param text the string to parse
     * @return String array of values
     */
    public String[] getStringArray(String text){
        //parse the string
        Splits splits = new Splits(text,".");
        return splits.getArray();
    }



    class KeyEventHandler extends KeyAdapter
    {
        public void keyPressed (KeyEvent evt)
        {
            //get rid of arrow keys, home, end, page up and page down ect
            if(evt.isActionKey()) return;

            char c = evt.getKeyChar ();
            if ((c == KeyEvent.CHAR_UNDEFINED) || (c == KeyEvent.VK_DELETE) || (c == KeyEvent.VK_ENTER))
                return;

            if (c == KeyEvent.VK_BACK_SPACE) {
                // Backspace with the caret at position 0 moves back to the previous field.
                if(getCaretPosition()==0){
                        ((IPv4TextField)getParent()).backspaceToPrevField();
                }
                return;
            }

            // A '.' after a valid, non-empty value moves to the next field; myDocument keeps that
            // '.' out of the text.
            if(c=='.' && getText().trim().length()!=0 && checkError(getText().trim())==0){
                    ((IPv4TextField)getParent()).transferFocusToNextField();
            } else if(c==KeyEvent.VK_TAB) {
                // Tab on an empty field keeps the focus here.
                if(getText().trim().length()==0){
                    setRequestFocusEnabled(true);
                    requestFocus();
                    return;
                }
                ((IPv4TextField)getParent()).transferFocusToNextField();
            } else {
                ((IPv4TextField)getParent()).notifyDataModifiedListener();
                // Listeners are told of the change before the character is checked, so a rejected
                // key still counts as a modification.
                if (!isCharValid(c)) {
                    skipErrorMsg = true;
                    showErrorMessage(INVALID_CHARACTERS,evt);
                    return;
                }
            }
        }
    }


    /**
     * Method to handle all caret events which occur.
     */
    class CaretEventHandler implements CaretListener{

          public void caretUpdate(CaretEvent e) {
            // Keeps the caret within the text.
            if(e.getDot()>getText().length()){
              setCaretPosition(getText().length());
            }
        }
    }//end of class CaretEventHandler

    /**
     * Document model for this textfield which drops a trailing "." from text
     * inserted into the field.
     */
    class myDocument extends PlainDocument{
        public myDocument(){super();}

        public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException{
        //check to see if there is a period at the end of string to be inserted
        //if so, inhibit the pasting of it by removing the final char of the string
        if(str.endsWith(".")){
            // Only one trailing '.' is dropped, so a typed "." inserts nothing and "1." pastes as
            // "1"; dots elsewhere in the string stay.
            str = str.substring(0, str.length()-1);
        }
        //insert the new string into the document in a normal manner
        super.insertString(offs, str, attributes);
        }
    }//end class myDocument
}
