package com.novell.dnip.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *
 * <p>Title: DNIP</p>
 *
 * <p>Description: This class makes sure that the data entered in the text box
 * is a valid IP version '6' address. </p>
 */


public class  V6TextField extends FieldChecking {
    /**
     * The full form is eight groups of four digits plus seven colons, 39 characters, which
     * checkError enforces.
     */
    static final int MAXFIELDSIZE = 40;
    boolean skipErrorMsg = false;
    final static char COLON = ':';
    DnipPanel parent;
    
    public V6TextField(DnipPanel parent){
          super(MAXFIELDSIZE);
          this.parent = parent;
          setupField();
    }

    public V6TextField(DnipPanel parent, String initialValue){
        super(initialValue,MAXFIELDSIZE);
        this.parent = parent;  
         setupField();
    }

    public V6TextField(DnipPanel parent, String initialValue, int columns){
        super(initialValue,columns);
        this.parent = parent;   
        setupField();
    }

    public V6TextField(DnipPanel parent, int columns){
        super(columns);
        this.parent = parent;
        setupField();
    }
    
    public void setupField () {
        this.addKeyListener (new KeyEventHandler());
        this.getDocument().addDocumentListener(new TextEventHandler());
    }

    /**
     * pads every group of the normalized address to a full four digits and
     * reverses the order of the groups
     * 
     * @return padded address with its groups reversed
     */
    public String getDomainNameInverseLookup(){
        //normalize it first
        String str = getNormalizedText();
        
        //now reverse it
        StringBuffer ipv6Addr = new StringBuffer();
        // Each group is padded to four digits and put in front, so the group order is reversed
        // while the digits inside a group keep their order; a last group "ab" comes out first as
        // "00ab".
        StringTokenizer st = new StringTokenizer(str,":");
        int i = st.countTokens();
        while(st.hasMoreTokens()){
            String s = st.nextToken();
            if(s.length() == 4){
                ipv6Addr.insert(0,s);
            } else {
                ipv6Addr.insert(0,"0000".substring(0,"0000".length()-s.length())+s);
            }
            // A colon is put in front of every group except the last one read, so the result has
            // no leading colon.
            if(i>1) ipv6Addr.insert(0,":");
            i--;
        }
        
        return ipv6Addr.toString();  
    }

    /**
     * Returns the normalized address reversed character by character.
     * 
     * @return reversed normalized address
     */  
    public String getNormalizedTextReversed(){
        // Reverses single characters, so the digits inside a group are reversed too, unlike
        // getDomainNameInverseLookup.
        StringBuffer buff = new StringBuffer(getNormalizedText());
        buff = buff.reverse();
        return buff.toString();
    }

    /**
     * returns an address where zero's collapsed with empty fields have
     * been expanded
     * 
     * @return normalized address
     */
    public String getNormalizedText(){
        //Make sure the IP will be in the 8 section format  
        String str = getText();  
        // An empty field reads as the all-zero address.
        if(str.length() == 0) return "0:0:0:0:0:0:0:0";        
        char[] array = str.toCharArray();
        int count = 0;
        for(int c=0; c<array.length; c++) if(array[c]==COLON) count++;
        //if there are fewer than 7 colons then a multi segment zero must 'exist'
        if(count<7){
            int offset = 0;
             StringBuffer buff = new StringBuffer(str);
            // Missing colons are added at the first "::" or, without one, at the end, bringing the
            // count of colons to seven.
            if((offset=str.indexOf("::")) == -1){
                buff.append(":::::::".substring(0,7-count));
            } else {
                buff.insert(offset,":::::::".substring(0,7-count));
            }
            str = buff.toString();
        }
        
        //fill in all the zero holes
        StringBuffer normalized = new StringBuffer();
        String[] strArray = getStringArray(str);
        for(int c=0; c<strArray.length; c++){
            // Empty groups become "0", and colons follow only the first seven groups.
            if(strArray[c].length()>0){
                normalized.append(strArray[c]);
            } else {
                normalized.append("0");
            }
            if(c<7) normalized.append(":");
        }
        return normalized.toString();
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
        Splits splits = new Splits(text,COLON);
        return splits.getArray();
    }

    /**
     * method to extract the inValue from a user entered String.
     * 
     * @return int array of values
     */
    public int[] getIntArray(){
        return getIntArray(getText());
    }

    /**
     * method to extract the inValue from a user entered String.
     * 
     * @param text string to parse
     * @return int array of values
     */
    public int[] getIntArray(String text){
        // Always eight slots. Groups are parsed as decimal, so one with hex letters becomes 0, and
        // groups not present stay 0.
        int[] intArray = new int[8];
        //parse the string
        Splits splits = new Splits(text,COLON);
        String[] stringArray = splits.getArray();
        for(int c=0; c<stringArray.length; c++){
            try{
                intArray[c] = Integer.parseInt(stringArray[c]);
            } catch (Exception e){
                intArray[c] = 0;
            }
        }
        return intArray;
    }

    /**
     * sets the text in the field
     * 
     * @param array holds the values
     */
    
    public void setText(String[] array){
       StringBuffer fmtString = new StringBuffer();
       // Always writes eight groups; missing entries become "0" and entries past the eighth are
       // ignored.
       for(int c=0; c<8; c++){
         if(c < array.length) {
            fmtString.append(array[c]);
          } else {
            fmtString.append("0");
          }
        if(c <7) fmtString.append(':');
            
        }
        super.setText(fmtString.toString());
    }

    public  String getErrorMessage(int errCode){
        switch (errCode) {
        case INVALID_CHARACTERS :
            return DNIPResources.getDnipString("E0100");
        case INVALID_FORMAT :
        case OUT_OF_RANGE :
             return DNIPResources.getDnipString("E0124");
        default : //should not get here
        }

        return "";
    }

    public  int checkError(String text){
        if(text.length()==0) return SUCCESS;
        
        //text field can hold 40
        if(text.length()>39) return INVALID_FORMAT;
        
        //can't start or end with a single colon
        if(text.startsWith(":") && !text.startsWith("::")) return INVALID_FORMAT;
        if(text.endsWith(":") && !text.endsWith("::")) return INVALID_FORMAT;
         
        //can't contain more than one double word group
        int x = 0;
        // Rejects a second "::", which also covers ":::" since the second search starts one
        // character later.
        if((x = text.indexOf("::")) >= 0 && text.indexOf("::",x+1)>0) return INVALID_FORMAT;
        
        char[] array = text.toCharArray();
        for(int c=0; c<array.length; c++){
            // Bad characters are reported as INVALID_FORMAT here, not INVALID_CHARACTERS.
            if(isCharValid(array[c])==false)
                return INVALID_FORMAT;
        }

        int numOfDelimiters = 0;
        for(int c=0; c<array.length; c++) if(array[c] ==COLON) numOfDelimiters++;

        // Seven colons is the full form; fewer are allowed only with a "::".
        if(numOfDelimiters>7) return INVALID_FORMAT;
        if(numOfDelimiters<7)
            if(text.indexOf("::")==-1) return INVALID_FORMAT;

        int chunkSize = 0;
        // No group may exceed four hex digits; the count restarts at every colon.
        for(int c=0; c<array.length; c++){
             if(array[c] ==COLON){
                chunkSize = 0;
            } else {
                chunkSize++;
            }
            if(chunkSize>4){
                return INVALID_FORMAT;
            }
        }
        if(chunkSize>4){
            return INVALID_FORMAT;
        }

        //if we got here there is no error in the user supplied text ...
        return SUCCESS;
    }

    public  boolean isCharValid(char c){
        //only allow copy and paste and numbers and hex characters and colons ...
        if(! (Character.isDigit(c) || c == COLON) ){
            if(!(c == COPY || c == CUT  || c == PASTE)){
                if((c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'))
                return true;
                else
                return false;
        }
        return true;
    }
    return true;
    }


    class TextEventHandler implements DocumentListener{
          public void insertUpdate(DocumentEvent e) {
            changeEvent(e);
        }
        public void removeUpdate(DocumentEvent e) {
            changeEvent(e);
        }
        public void changedUpdate(DocumentEvent e) {
        }

        /**
         * Insertions and removals only check the length; full checking is left to callers of
         * checkError.
         */
        void changeEvent(DocumentEvent e) {
            if(skipErrorMsg){
                // The flag set when a key was rejected swallows exactly one event.
                skipErrorMsg= false;
                return;
            }
            String currText = getText().trim();
            if(currText.equals("")) return;
            if(currText.length() > 39){
                showErrorMessage(INVALID_FORMAT);
            }//END OF IF
             
            } // END OF changeEvent method
    } //end of class TextEventHandler 

    class KeyEventHandler extends KeyAdapter
    {

        public void keyPressed (KeyEvent evt)
        {
            //get rid of arrow keys, home, end, page up and page down ect
            if(evt.isActionKey()) return;


            // The parent is notified before the filter below, so control keys other than action
            // keys also mark the data modified.
            char c = evt.getKeyChar ();

            //check for valid characters
            parent.notifyDataModifiedListener();
            if ((c == KeyEvent.CHAR_UNDEFINED) || (c == KeyEvent.VK_DELETE) || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_ENTER) || (c==KeyEvent.VK_TAB))
                return;
            if (!isCharValid(c)) {
                // Setting the flag first makes the document event that follows be ignored once, so
                // only this message is shown.
                skipErrorMsg = true;
                showErrorMessage(INVALID_CHARACTERS,evt);
            }   
        }
    }
    
    
     
}
