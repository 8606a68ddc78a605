/*
 * Shows and edits the single PSDN address of an X25 resource record in one text field. The
 * five-argument constructor first runs the layout constructor, which adds the labelled field to
 * the parent panel, then loads the record into the field and attaches the listener. getRRData
 * builds fresh record data from the field text, and validate checks that text before it is used.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataX25;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.text.MessageFormat;

import javax.swing.JFrame;
import javax.swing.JTextField;

class UIRRDataX25 extends UIRRData {
   ResourceRecord rr;
   GridBagLayout gridbag = new GridBagLayout();
   JTextField psdnAddrTF = new JTextField(40);
   JFrame parentFrame;
   String dn;

   public UIRRDataX25(JFrame parentFrame, ViewPanel parentPanel,
                      String inputDn, ViewRRListener listener,
                      ResourceRecord inRR ) {
       this(parentFrame, parentPanel, inputDn, null );
       rr = inRR;
       // The field is filled before the listener is attached, so loading the record does not fire
       // document events.
       mapDataToUI();
       psdnAddrTF.getDocument().addDocumentListener(listener);
       hasFocus = psdnAddrTF;
   }


   public UIRRDataX25(JFrame parentFrame, ViewPanel parentPanel,
                      String inputDn, Container cp ) {
       this.parentFrame = parentFrame;
       dn = inputDn;
       RowColumn rc = new RowColumn(parentPanel);
       rc.add(DNIPResources.getDnipString("L236"), psdnAddrTF);
   }


   /**
    *
    * Map data from backend to UI fields.
    *
    */
   public void mapDataToUI() {
	   mapDataToUI(rr);
   }

   public void mapDataToUI(ResourceRecord rr) {
       // The cast requires the record's data to be an RRDataX25; any other data type throws
       // ClassCastException.
       RRDataX25 x25 = (RRDataX25)rr.getRRData();
       psdnAddrTF.setText(x25.getPSDNAddress());
   }

   public RRData getRRData() {
       RRDataX25 rrData = null;

       try {
           // If the RRDataX25 constructor throws, the exception is dropped and null is returned.
           rrData = new RRDataX25(psdnAddrTF.getText());
       } catch ( Exception e) {}

       return rrData;
   }

   /**
    *
    * Validate user input and confirm valid data was entered
    *
    * @return error message if data is not valid
    */
    public String validate(String zone) {

       // Checks run in order (empty, non-digit, over 255, under 4), so "12a" reports E0131 while
       // "123" reports M0016 filled with the minimum "4".
       String addr = psdnAddrTF.getText().trim();

       if ( addr.equals("")) {
          hasFocus = psdnAddrTF;
          return DNIPResources.getDnipString("E0135");
       }

       char [] digits = addr.toCharArray();
       for (int i = 0; i < digits.length; i++) {
          if ( !Character.isDigit(digits[i]) ) {
             hasFocus = psdnAddrTF;
             return DNIPResources.getDnipString("E0131");
          }
       }

       if ( addr.length() > 255) {
          hasFocus = psdnAddrTF;
          return DNIPResources.getDnipString("E0147");
       }
       
       if ( addr.length() < 4) {
          hasFocus = psdnAddrTF;
          Object [] fillArgs = { "4" };
          return MessageFormat.format(DNIPResources.getDnipString("M0016"), fillArgs);

       }

       // A null result means the trimmed text is 4 to 255 digits.
       return null;

   }

}
