/*
 * Shows and edits the preference and exchange host of an MX resource record as two labelled rows.
 * The preference is held as a 16-bit value: mapDataToUI masks it to 0 to 65535 for display, and
 * getRRData narrows the parsed text back to a short. validate checks the preference and then the
 * exchange, stops at the first failure and records that field in hasFocus.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataMX;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.IntTextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagLayout;

import javax.swing.JFrame;

class UIRRDataMX extends UIRRData {

  ResourceRecord rr;
  GridBagLayout  gridbag = new GridBagLayout();
  IntTextField         preferenceTF = new IntTextField(12);
  DomainNameTextField  exchangeTF   = new DomainNameTextField(40);

  Frame parentFrame;
  String dn;

  public UIRRDataMX(JFrame parentFrame, ViewPanel parentPanel, String dn, ViewRRListener listener, ResourceRecord rr) {
    this(parentFrame, parentPanel, dn, (Container)null);

    this.rr = rr;
    mapDataToUI();

    preferenceTF.getDocument().addDocumentListener(listener);
    exchangeTF.getDocument().addDocumentListener(listener);
  }

  public UIRRDataMX(JFrame parentFrame, ViewPanel parentPanel, String dn, Container c) {
    this.parentFrame = parentFrame;
    this.dn          = dn;

    RowColumn rc = new RowColumn(parentPanel);


    // The range matches the unsigned 16-bit span that survives the short cast in getRRData and the
    // mask in mapDataToUI.
    preferenceTF.setRange(0, 65535);
    rc.add(DNIPResources.getDnipString("L237"),       preferenceTF);
    rc.add(DNIPResources.getDnipString("L225"),        exchangeTF);

  }

  public void mapDataToUI() {
    mapDataToUI(rr);
  }

  public void mapDataToUI(ResourceRecord rr) {
    RRDataMX mx = (RRDataMX)rr.getRRData();

    // Masking restores the unsigned value: 65535 saved as the short -1 is shown as 65535 again.
    preferenceTF.setText("" + (mx.getPreference() & 0xffff));
    exchangeTF.setText(mx.getExchange());
  }

  public RRData getRRData() {
    int preference = 0;


    // parseInt throws NumberFormatException on empty or non-numeric text, so this relies on
    // validate having passed. The cast turns 40000 into -25536, which the mask in mapDataToUI
    // turns back into 40000.
    preference = Integer.parseInt(preferenceTF.getText());

      return new RRDataMX((short)preference, exchangeTF.getText());
  }

  /**
   * Validate returns a String object which contains the
   * error that was found.  Returns null when no error was found.
   */
  public String validate(String domain) {

    String s = preferenceTF.getText();
    if (s.equals("")) {
      hasFocus = preferenceTF;
      return "E0135";
    }

    int err;
    err = preferenceTF.checkError(s);
    if (err != 0) {
      hasFocus = preferenceTF;
      return preferenceTF.getErrorMessage(err);
    }

    s = exchangeTF.getText();
    if (s.equals("")) {
      hasFocus = exchangeTF;
      return "E0135";
    }
    err = exchangeTF.checkError(s);
    if (err != 0) {
      hasFocus = exchangeTF;
      return exchangeTF.getErrorMessage(err);
    }



    return null;
  }
}
