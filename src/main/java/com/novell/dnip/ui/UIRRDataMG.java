/*
 * Edits an RRDataMG record through a single domain-name field, placed with its label on the panel
 * by RowColumn. The five-argument constructor first runs the four-argument one to lay out the
 * field, then stores rr, loads it through mapDataToUI and attaches the listener. validate requires
 * non-empty text that passes checkError and points hasFocus at the field when a check fails.
 * getRRData wraps the text, unchecked, in a new RRDataMG.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataMG;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagLayout;

import javax.swing.JFrame;

class UIRRDataMG extends UIRRData {

  ResourceRecord rr;

  GridBagLayout gridbag = new GridBagLayout();

  DomainNameTextField mailGrpMemberTF = new DomainNameTextField();

  JFrame parentFrame;
  String dn;

  public UIRRDataMG (JFrame parentFrame, DnipPanel parentPanel,
          String dn, ViewRRListener listener, ResourceRecord rr) {
  
    this(parentFrame, parentPanel, dn, (Container)null);

    this.rr = rr;
    this.dn = dn;

    // Runs after rr is set, since mapDataToUI() reads it, and before the listener is attached, so
    // loading sends no document event.
    mapDataToUI();

    mailGrpMemberTF.getDocument().addDocumentListener(listener);
  }

  public UIRRDataMG(JFrame parentFrame, DnipPanel parentPanel, 
                       String dn, Container c) {

    this.parentFrame = parentFrame;
    this.dn = dn;

    RowColumn rc = new RowColumn(parentPanel);

    rc.add(new DnipLabel(DNIPResources.getDnipString("L231")));
    rc.add(mailGrpMemberTF);

  }
  
  public void mapDataToUI() {
    mapDataToUI(rr);
  }

  public void mapDataToUI(ResourceRecord rr) {
    RRDataMG mg = (RRDataMG)rr.getRRData();
    mailGrpMemberTF.setText(mg.getMailGroup());
  }

  public RRData getRRData() {
      
    return new RRDataMG(mailGrpMemberTF.getText());
  }

  public String validate(String domain) {

    String s = mailGrpMemberTF.getText();
    // Empty text returns E0135 before checkError; a nonzero error code sets hasFocus and returns
    // the field's message.
    if (s.equals("")) {
      hasFocus = mailGrpMemberTF;
      return DNIPResources.getDnipString("E0135");
    }

    int err = mailGrpMemberTF.checkError(s);
    if (err != 0) {
      hasFocus = mailGrpMemberTF;
      return mailGrpMemberTF.getErrorMessage(err);
    }

    return null;
  }

}
