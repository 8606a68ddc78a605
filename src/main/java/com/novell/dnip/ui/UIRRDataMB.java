/*
 * Edits an RRDataMB record through one domain-name field, placed with its label on the panel by
 * RowColumn. The five-argument constructor lays out the field, loads rr through mapDataToUI and
 * then attaches the listener. validate requires non-empty text that passes checkError, and
 * getRRData wraps the current text in a new RRDataMB.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataMB;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagLayout;

import javax.swing.JFrame;

class UIRRDataMB extends UIRRData {

  /**
   * Set only by the five-argument constructor; mapDataToUI() reads it.
   */
  ResourceRecord rr;

  GridBagLayout gridbag = new GridBagLayout();
  DomainNameTextField mailboxDomainNameTF = new DomainNameTextField();

  JFrame parentFrame;
  String dn;

  public UIRRDataMB(JFrame parentFrame, ViewPanel parentPanel, 
          String dn, ViewRRListener listener, ResourceRecord rr) {
    
    this.dn = dn;
    this.rr = rr;
    RowColumn rc = new RowColumn(parentPanel);
  
    rc.add(new DnipLabel(DNIPResources.getDnipString("L230")),
    					mailboxDomainNameTF);

    // Loading happens before the listener is attached, so filling the field sends no document
    // event.
    mapDataToUI();

    mailboxDomainNameTF.getDocument().addDocumentListener(listener);
  }

  public UIRRDataMB(JFrame parentFrame, ViewPanel parentPanel, 
                       String dn, Container c) {

    this.parentFrame = parentFrame;
    this.dn = dn;

    RowColumn rc = new RowColumn(parentPanel);
  
    rc.add(new DnipLabel(DNIPResources.getDnipString("L230")));
    rc.add(mailboxDomainNameTF);
    
  }
  
  public void mapDataToUI() {
    mapDataToUI(rr);
  }

  public void mapDataToUI(ResourceRecord rr) {

    RRDataMB mb = (RRDataMB)rr.getRRData();
    mailboxDomainNameTF.setText(mb.getMailBox());
  }

  /**
   * No check runs here; validate is separate.
   */
  public RRData getRRData() {
      
    return new RRDataMB(mailboxDomainNameTF.getText());
  }

  public String validate(String domain) {

    String s = mailboxDomainNameTF.getText();
    // Empty text returns E0135 before checkError; a nonzero error code sets hasFocus and returns
    // the field's message.
    if (s.equals("")) {
      hasFocus = mailboxDomainNameTF;
      return DNIPResources.getDnipString("E0135");
    }

    int err = mailboxDomainNameTF.checkError(s);
    if (err != 0) {
      hasFocus = mailboxDomainNameTF;
      return mailboxDomainNameTF.getErrorMessage(err);
    }

    return null;
  }
}
