/*
 * Shows and edits the two mailbox names of a MINFO resource record as two labelled rows on the
 * parent panel. The listener constructor lays out the rows, copies the record's data into the
 * fields, and only then hooks up the listener. getRRData builds a new RRDataMINFO from the field
 * text. validate returns an error string and records the failing field in hasFocus.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataMINFO;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagLayout;

import javax.swing.JFrame;

class UIRRDataMINFO extends UIRRData {

  ResourceRecord rr;
  GridBagLayout gridbag = new GridBagLayout();
  DomainNameTextField   respMailboxTF  = new DomainNameTextField();
  DnipTextField               errMsgTF = new DnipTextField(40);

  JFrame parentFrame;
  String dn;

  public UIRRDataMINFO(JFrame parentFrame, DnipPanel parentPanel, String dn, ViewRRListener listener, ResourceRecord rr) {
    this(parentFrame, parentPanel, dn, (Container)null);

    // The record is stored and shown before the listeners are attached, so loading the initial
    // text raises no document events for the listener.
    this.rr = rr;
    mapDataToUI();

    respMailboxTF.getDocument().addDocumentListener(listener);
    errMsgTF.getDocument().addDocumentListener(listener);
  }

  public UIRRDataMINFO(JFrame parentFrame, DnipPanel parentPanel, String dn, Container c) {
    this.parentFrame = parentFrame;
    this.dn          = dn;

    RowColumn rc = new RowColumn(parentPanel);

    rc.add(DNIPResources.getDnipString("L232"),   respMailboxTF);
    rc.add(DNIPResources.getDnipString("L233"),    errMsgTF);
  }

  public void mapDataToUI() {
    mapDataToUI(rr);
  }

  public void mapDataToUI(ResourceRecord rr) {
    // The cast throws ClassCastException unless the record holds MINFO data.
    RRDataMINFO minfo = (RRDataMINFO)rr.getRRData();

    respMailboxTF.setText(minfo.getRespMailBox());
    errMsgTF.setText(minfo.getErrMsgMailBox());
  }

  public RRData getRRData() {
    return new RRDataMINFO(respMailboxTF.getText(), errMsgTF.getText());
  }

  /**
   * Validate returns a String object which contains the
   * error that was found.  Returns null when no error was found .
   */
  public String validate(String domain) {
    String s = errMsgTF.getText();
    // An empty error mailbox fails with E0135; the responsible mailbox has no empty check here,
    // only the domain-name check below.
    if (s.equals("")) {
      hasFocus = errMsgTF;
      return "E0135";
    }

    s = respMailboxTF.getText();
    int err;
    err = respMailboxTF.checkError(s);
    if (err != 0) {
      hasFocus = respMailboxTF;
      return respMailboxTF.getErrorMessage(err);
    }

    return null;
  }
}
