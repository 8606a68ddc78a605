/*
 * Edits the data of an RT resource record through two fields, a preference and an intermediate
 * host name, placed as labelled rows on a panel the caller supplies. The five-argument constructor
 * builds the rows through the four-argument one, fills them from the record, and only then
 * attaches the listener, so the initial fill is not reported to it. validate checks the preference
 * first and then the intermediate name, stopping at the first problem.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataRT;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.IntTextField;
import com.novell.dnip.util.RowColumn;

import java.awt.Container;
import java.awt.GridBagLayout;

import javax.swing.JFrame;

/**
 * UI for displaying RT resource record data.
 *
 */

class UIRRDataRT extends UIRRData {

    /**
     * Set only by the five-argument constructor; on the four-argument path it stays null, so the
     * no-argument mapDataToUI() must not be called there.
     */
    ResourceRecord rr;
    GridBagLayout gridbag = new GridBagLayout();
    IntTextField preferenceTF = new IntTextField(5);
    DomainNameTextField intermediateTF = new DomainNameTextField();
    JFrame parentFrame;
    String dn;

    public UIRRDataRT(JFrame parentFrame, DnipPanel ParentPanel ,String currentContext,
                      ViewRRListener listener, ResourceRecord rr) {
        this(parentFrame, ParentPanel, currentContext, null);
        // Must be assigned before mapDataToUI() runs, because that method reads this field.
        this.rr = rr;
        mapDataToUI();
        preferenceTF.getDocument().addDocumentListener(listener);
        intermediateTF.getDocument().addDocumentListener(listener);
    }

    public UIRRDataRT(JFrame parentFrame, DnipPanel ParentPanel, String currentContext,
                                Container c) {
        this.parentFrame = parentFrame;
        this.dn    = currentContext;
        RowColumn rc = new RowColumn(ParentPanel);
        rc.add(DNIPResources.getDnipString("L247"), preferenceTF);
        // Row labels come from resource keys L247 and L248; the preference row is added before the
        // intermediate row.
        rc.add(DNIPResources.getDnipString("L248"), intermediateTF);
    }

    public void mapDataToUI() {
        mapDataToUI(this.rr);
    }

    public void mapDataToUI(ResourceRecord rr) {
        // The record must carry RRDataRT data; any other kind fails this cast with a
        // ClassCastException.
        RRDataRT rt = (RRDataRT) rr.getRRData();
        // Prefixing with the empty string turns the number into text, so a preference of 10
        // becomes "10".
        preferenceTF.setText("" + rt.getPreference());
        intermediateTF.setText(rt.getExchange());
        hasFocus = intermediateTF;
    }

    public RRData getRRData() {
		short preference = 0;
		try {
			// Text that does not parse leaves preference at 0. Values above 32767 are kept as
			// their 16-bit pattern in the short. The exception is only printed.
			preference = (short) Integer.parseInt(preferenceTF.getText());
		} catch (Exception e) {
        	System.out.println(e);
		}

        RRDataRT rrData = new RRDataRT( preference,
                                           intermediateTF.getText() );
        return rrData;
    }

    /**
     * Returns null when both fields pass, else the message for the first failing field. The empty
     * check comes before checkError, so blank text gets the E0135 message rather than a
     * field-specific one.
     */
    public String validate(String domain) {
        String s = preferenceTF.getText();
        if (s.equals("")) {
			hasFocus = preferenceTF;
            return DNIPResources.getDnipString("E0135");
		}
        // A result of 0 means the text is acceptable; any other code is turned into a message by
        // the same field.
        int err = preferenceTF.checkError(s);
        if (err != 0) {
			hasFocus = preferenceTF;
            return preferenceTF.getErrorMessage(err);
		}
        s = intermediateTF.getText();
        if (s.equals("")) {
			hasFocus = intermediateTF;
            return DNIPResources.getDnipString("E0135");
		}
        err = intermediateTF.checkError(s);
        if (err != 0) {
			hasFocus = intermediateTF;
            return intermediateTF.getErrorMessage(err);
		}
        return null;
    }
}
