/*
 * Dialog for the DHCP audit display options: a start and end date plus one checkbox per lease
 * type. The constructor sets the checkboxes from a given DHCPAuditFilter, or leaves them all
 * checked when none is given, then builds the panel and buttons through setupWindow. makeFilter
 * turns the fields back into a new DHCPAuditFilter and falls back to orgRange when a date fails to
 * parse.
 */
package com.novell.dnip.auditReports;

import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.RowColumn;

import java.awt.GridBagLayout;
import java.util.Date;

import javax.swing.JFrame;

public class DHCPAuditFilterDialog extends FilterDialog implements TxnCodes {

	// members

	DnipCheckbox manualCB = new DnipCheckbox(getLocalizedString("L6026"),
			true);

	DnipCheckbox dynamicCB = new DnipCheckbox(getLocalizedString("L6024"),
			true);

	DnipCheckbox automaticCB = new DnipCheckbox(getLocalizedString("L6023"),
			true);

	DnipCheckbox exclusionCB = new DnipCheckbox(getLocalizedString("L6029"),
			true);

	DnipCheckbox unauthorizedCB = new DnipCheckbox(getLocalizedString("L6027"),
			true);

	DnipCheckbox ipcpCB = new DnipCheckbox(getLocalizedString("L6025"), true);

	DnipCheckbox fixHostDynamicCB = new DnipCheckbox(getLocalizedString("L6028"),
			true);

	// constructor

	public DHCPAuditFilterDialog(JFrame parent, Date[] dates, Filter filter) {
		super(parent, 350, 330, dates, filter);

		contentPane.setLayout(new GridBagLayout());

		if (filter != null) {
			// A Filter of any other subclass throws ClassCastException here, so callers must pass
			// a DHCPAuditFilter or null.
			DHCPAuditFilter f = (DHCPAuditFilter) filter;

			manualCB.setSelected(f.getManual());
			dynamicCB.setSelected(f.getDynamic());
			automaticCB.setSelected(f.getAutomatic());
			exclusionCB.setSelected(f.getExclusion());
			unauthorizedCB.setSelected(f.getUnauthorized());
			ipcpCB.setSelected(f.getIPCP());
			fixHostDynamicCB.setSelected(f.getFixHostDynamic());
		}

		// loads up our command buttons and display
		setupWindow(makeOptionsPanel());
	}

	DnipGroupBox makeOptionsPanel() {
		String title = DataLocalization.getLocalizedString("C1007");

		// Sub panel
		DnipGroupBox optionsPanel = null;
		optionsPanel = new DnipGroupBox(title, 1);

		RowColumn rc = new RowColumn(optionsPanel);
		rc.add(getLocalizedString("L6007"), startDateTF);		//Start Date:
		rc.add(getLocalizedString("L6008"), endDateTF); 		//End Date: 
		rc.add(getLocalizedString("L6012"), manualCB);			//Lease Type:   &Manual
		rc.add((String) null, dynamicCB);						//        &Dynamic
		rc.add((String) null, automaticCB);						//        A&utomatic
		rc.add((String) null, exclusionCB);						//        Exc&lusion
		rc.add((String) null, unauthorizedCB);					//        Una&uthorized
		rc.add((String) null, ipcpCB);							//        &IPCP
		rc.add((String) null, fixHostDynamicCB);				//        Fi&xHost Dynamic

		return optionsPanel;
	}

	// required interface

	Filter makeFilter() {
		// These defaults are always replaced, by the parsed dates on success or by orgRange on
		// failure.
		Date[] dateArray = { new Date(), new Date() };

		try {
			dateArray[0] = dateFormat.parse(startDateTF.getText());
			dateArray[1] = dateFormat.parse(endDateTF.getText());

			DebugMsg.println(dateArray[1].toString());

			// Adds one day minus one second (86400000 - 1000 ms) so the whole end day is inside
			// the range; an end parsed as midnight becomes 23:59:59 that day.
			dateArray[1] = new Date(dateArray[1].getTime() + 86400000 - 1000); // add almost a day

			DebugMsg.println(dateArray[1].toString());
		} catch (Exception e) {
			DebugMsg.println(e);

			// A parse failure in either field resets both bounds, not just the one that failed.
			dateArray[0] = orgRange[0];
			dateArray[1] = orgRange[1];
		}

		DHCPAuditFilter filter = new DHCPAuditFilter(dateArray[0], dateArray[1]);
		// An unchecked box leaves its lease type's flag false, so DHCPAuditRecord.qualify rejects
		// records of that type.
		filter.setManual(manualCB.isSelected());
		filter.setDynamic(dynamicCB.isSelected());
		filter.setAutomatic(automaticCB.isSelected());
		filter.setExclusion(exclusionCB.isSelected());
		filter.setUnauthorized(unauthorizedCB.isSelected());
		filter.setIPCP(ipcpCB.isSelected());
		filter.setFixHostDynamic(fixHostDynamicCB.isSelected());

		return (filter);
	}

	public void clicked_helpB() {

		showHelp("DNIPHelpDHCPAuditDisplayOption.html");
	}

}
