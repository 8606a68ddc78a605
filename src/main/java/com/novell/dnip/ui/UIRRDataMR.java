/*
 * Shows and edits the single mailbox name of an MR resource record as one labelled row on the
 * parent panel. Construction lays out the row, fills it from the record and then attaches the
 * listener. validate rejects empty or malformed text, and getRRData wraps the field text unchanged
 * in a new RRDataMR.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataMR;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagLayout;

import javax.swing.JFrame;

class UIRRDataMR extends UIRRData {
  ResourceRecord rr;
  GridBagLayout gridbag = new GridBagLayout();
  DomainNameTextField       mailRenameTF = new DomainNameTextField();

  JFrame parentFrame;
  String dn;

  public UIRRDataMR(JFrame parentFrame, ViewPanel parentPanel, String dn, ViewRRListener listener, ResourceRecord rr) {
    this(parentFrame, parentPanel, dn, (Container)null);

    // The text is set before the listener is added, so the initial fill does not notify it.
    this.rr = rr;
    mapDataToUI();

    mailRenameTF.getDocument().addDocumentListener(listener);
  }

  public UIRRDataMR(JFrame parentFrame, ViewPanel parentPanel, String dn, Container c) {
    this.parentFrame = parentFrame;
    this.dn          = dn;

    RowColumn rc = new RowColumn(parentPanel);

    rc.add(DNIPResources.getDnipString("L223"),   mailRenameTF);
  }

  public void mapDataToUI() {
    mapDataToUI(rr);
  }

  public void mapDataToUI(ResourceRecord rr) {
    RRDataMR mr = (RRDataMR)rr.getRRData();

    mailRenameTF.setText(mr.getMailRenameBox());
  }

  public RRData getRRData() {
    return new RRDataMR(mailRenameTF.getText());
  }

  /**
   * Validate returns a String object which contains the
   * error that was found.  Returns null when no error was found.
   */
  public String validate(String domain) {
    String s = mailRenameTF.getText();
    // Empty text is caught first with E0135. Only non-empty text reaches checkError, where any
    // non-zero code is turned into a message and the field is kept in hasFocus.
    if (s.equals("")) {
      hasFocus = mailRenameTF;
      return "E0135";
    }
    int err;
    err = mailRenameTF.checkError(s);
    if (err != 0) {
      hasFocus = mailRenameTF;
      return mailRenameTF.getErrorMessage(err);
    }

    return null;
  }
}
