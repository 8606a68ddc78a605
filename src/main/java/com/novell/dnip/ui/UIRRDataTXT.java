/*
 * Edits the text of a TXT record in a scrolling text area headed by a label taken from resource
 * key L227. The five-argument constructor lays out the panel, fills the area from the record, and
 * then attaches the listener, so loading the text is not reported as an edit. validate rejects
 * only empty text, and getRRData wraps whatever the area holds in a new RRDataTXT.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataTXT;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipTextArea;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * UI for displaying TXT resource record data.
 * This class supports the user interface for "TXT".
 *
 */

class UIRRDataTXT extends UIRRData {

    ResourceRecord rr;
    GridBagLayout gridbag = new GridBagLayout();
    DnipTextArea textTF = new DnipTextArea(3,40);
    JFrame parentFrame;
    String dn;

    public UIRRDataTXT(JFrame parentFrame, ViewPanel parent, String currentContext,
                                       ViewRRListener listener, ResourceRecord rr) {
        this(parentFrame, parent, currentContext, null);
        // Assigned before mapDataToUI() because that method reads this field; on the four-argument
        // path it stays null.
        this.rr = rr;
        mapDataToUI();
        textTF.getDocument().addDocumentListener(listener);
    }

    public UIRRDataTXT(JFrame parentFrame, ViewPanel parent, String currentContext, Container c) {
        this.parentFrame = parentFrame;
        this.dn    = currentContext;
        parent.setLayout(gridbag);
		// The scroll pane, not the text area itself, is what gets placed in the layout.
		JScrollPane jsp = new JScrollPane(textTF);
        DNIPUtility.constrain(parent, new
                DnipLabel(
					DNIPResources.getDnipString("L227")), 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
					GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
        DNIPUtility.constrain(parent, jsp, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);

    }

    public void mapDataToUI() {
        mapDataToUI(this.rr);
    }

    public void mapDataToUI(ResourceRecord rr) {
        // The record must hold RRDataTXT data, or this cast throws.
        RRDataTXT txt = (RRDataTXT) rr.getRRData();
        textTF.setText(txt.getText());
    }

    public RRData getRRData() throws DNIPDBAccessException {
        return new RRDataTXT (textTF.getText() );
    }

    public String validate(String domain) {
        String s = textTF.getText();
        // The text is not trimmed, so text made only of spaces or line breaks passes.
        if (s.equals("")) {
			hasFocus = textTF;
            return DNIPResources.getDnipString("E0135");
		}
        return null;
    }

    /**
     * Focus requests on this object go to the text area.
     */
    public void requestFocus() {
        this.textTF.requestFocus();
    }
}
