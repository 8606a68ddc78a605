/*
 * Shows and edits the name-server host of an NS resource record. The listener constructor also
 * adds a read-only list of the addresses found under that host's resource record set. It reuses
 * the RowColumn built by the other constructor to add the list as a second row, then fills both
 * rows from the record. The address type depends on the caption of the current tree node's parent:
 * AAAA records beneath an IP6.INT name, A records otherwise. hasFocus starts on the host field and
 * is moved by validate to any field that fails.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataNS;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SummaryResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

class UIRRDataNS extends UIRRData {

  ResourceRecord rr = null;
  GridBagLayout gridbag = new GridBagLayout();
  DomainNameTextField domainNameTF     = new DomainNameTextField(35);

  JFrame parentFrame;
  String dn;

  RowColumn rc;
                DnipList      ipList;

  public UIRRDataNS(JFrame parentFrame, ViewPanel parentPanel, String dn, ViewRRListener listener, ResourceRecord rr) {
      this(parentFrame, parentPanel, dn, (Container)null);

    this.rr = rr;
    // The list must exist before mapDataToUI runs, because that method adds the matching addresses
    // to its model.
    this.ipList = new DnipList();
    JScrollPane ipListSP = new JScrollPane(this.ipList);

                rc.add(DNIPResources.getDnipString("L220"),  ipListSP);

    // The panel's layout must be a GridBagLayout. The scroll pane's constraints are read back and
    // set to fill horizontally, so the list spans its cell's width.
    GridBagLayout gbl = (GridBagLayout)parentPanel.getLayout();
    GridBagConstraints gbc = gbl.getConstraints(ipListSP);
    gbc.fill = gbc.HORIZONTAL;
    gbl.setConstraints(ipListSP,gbc);

            // Disabled: the list only displays addresses and is not edited here.
            this.ipList.setEnabled(false);
    mapDataToUI(rr);

                domainNameTF.getDocument().addDocumentListener(listener);

        hasFocus = domainNameTF;
  }


  public UIRRDataNS(JFrame parentFrame, ViewPanel parentPanel, String dn, Container c) {
    this.parentFrame = parentFrame;
    this.dn          = dn;

    rc = new RowColumn(parentPanel);
    rc.add(DNIPResources.getDnipString("L221"),    domainNameTF);

        hasFocus = domainNameTF;
  }

  public void mapDataToUI(ResourceRecord rr) {
    RRDataNS ns = (RRDataNS)rr.getRRData();
    String domainName = ns.getDomainName();
        domainNameTF.setText(domainName);

      // Get all of the IP addresses that map to this domain
    RRSet rrSet = getRRSet(domainName);
    if (rrSet != null) {
        // The zone is taken from the parent of the selected node. Its caption is matched without
        // regard to case, so a name ending in ip6.int also picks AAAA.
        String nodeName = ((NodeObject)DNIPDoc.currentTab.curNode.getParent()).getCaption();
        int recordType;
        // IPv6 reverse zones list AAAA records (type 28), others A records (type 1)
        if (nodeName.toUpperCase().endsWith("IP6.INT")) {
            recordType = ResourceRecord.RR_AAAA;
        } else {
            recordType = ResourceRecord.RR_A;
        }
        try {
            Vector vSummary = ResourceRecord.getSummaryObjectList(DNIPDoc.context, rrSet.getDN());
                if (vSummary.size() != 0) {
        Enumeration rrSummary = vSummary.elements();
        DefaultListModel ipListM = (DefaultListModel)ipList.getModel();
              while (rrSummary.hasMoreElements()) {
              SummaryResourceRecord retObj = (SummaryResourceRecord)rrSummary.nextElement();
                        // Only summaries flagged valid and of the chosen type are listed. Outside
                        // IP6.INT zones, an AAAA entry under the same set is skipped.
                        if (retObj.getValidFlag() && retObj.getType().intValue() == recordType) {
            ipListM.addElement(retObj.getDisplayName());
            }
                    }
            }
        } catch (DNIPDBAccessException e) {
        }
    }
  }

  public RRData getRRData() {
    return new RRDataNS(domainNameTF.getText());
  }

  /**
   * Validate returns a String object which contains the
   * error that was found.  Returns null when no error was found.
   */
  public String validate(String domain) {
    String s = domainNameTF.getText();
    if (s.equals("")) {
      hasFocus = domainNameTF;
      return "E0135";
    }

    int err;
    err = domainNameTF.checkError(s);
    if (err != 0) {
      hasFocus = domainNameTF;
      return domainNameTF.getErrorMessage(err);
    }

    return null;
  }

    public void requestFocus() {
        // Falls back to the host field when no field has been recorded.
        if (hasFocus == null)
            hasFocus = domainNameTF;
        hasFocus.requestFocus();
    }

}
