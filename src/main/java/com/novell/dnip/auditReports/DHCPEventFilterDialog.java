/*
 * Dialog for the DHCP event display options: a start and end date, four severity checkboxes and
 * three state checkboxes. The constructor sets the checkboxes from a given DHCPEventFilter, or
 * leaves them all checked when none is given, then builds the panel and buttons through
 * setupWindow. makeFilter reads the fields back into a new DHCPEventFilter and falls back to
 * orgRange when a date fails to parse.
 */
package com.novell.dnip.auditReports;

import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.RowColumn;

import java.awt.GridBagLayout;
import java.util.Date;

import javax.swing.JFrame;

public class DHCPEventFilterDialog extends FilterDialog implements TxnCodes {

	// members

	DnipCheckbox severityCriticalCB = new DnipCheckbox(
			getLocalizedString("L6014"), true);

	DnipCheckbox severityMajorCB = new DnipCheckbox(
			getLocalizedString("L6017"), true);

	DnipCheckbox severityWarningCB = new DnipCheckbox(
			getLocalizedString("L6019"), true);

	DnipCheckbox severityMinorCB = new DnipCheckbox(
			getLocalizedString("L6018"), true);

	DnipCheckbox stateOperationalCB = new DnipCheckbox(
			getLocalizedString("L6016"), true);

	DnipCheckbox stateDegradedCB = new DnipCheckbox(
			getLocalizedString("L6021"), true);

	DnipCheckbox stateInoperativeCB = new DnipCheckbox(
			getLocalizedString("L6015"), true);

	// constructor

	public DHCPEventFilterDialog(JFrame parent, Date[] dates, Filter filter) {
		super(parent, 350, 330, dates, filter);

		contentPane.setLayout(new GridBagLayout());

		if (filter != null) {
			// A Filter of any other subclass throws ClassCastException here, so callers must pass
			// a DHCPEventFilter or null.
			DHCPEventFilter f = (DHCPEventFilter) filter;

			severityCriticalCB.setSelected(f.getSeverityCritical());
			severityMajorCB.setSelected(f.getSeverityMajor());
			severityWarningCB.setSelected(f.getSeverityWarning());
			severityMinorCB.setSelected(f.getSeverityMinor());

			stateOperationalCB.setSelected(f.getStateOperational());
			stateDegradedCB.setSelected(f.getStateDegraded());
			stateInoperativeCB.setSelected(f.getStateInoperative());
		}

		// loads up our command buttons and display
		setupWindow(makeOptionsPanel());
	}

	DnipGroupBox makeOptionsPanel() {
		String title = DataLocalization.getLocalizedString("C1008");

		// Sub panel
		DnipGroupBox optionsPanel = null;
		optionsPanel = new DnipGroupBox(title, 1);

		RowColumn rc = new RowColumn(optionsPanel);
		rc.add(getLocalizedString("L6007"), startDateTF); 			//Start Date:
		rc.add(getLocalizedString("L6008"), endDateTF); 			//End Date:
		rc.add(getLocalizedString("L6009"), severityCriticalCB); 	//Severity:   &Critical
		rc.add((String) null, severityMajorCB); 					//            &Major
		rc.add((String) null, severityWarningCB); 					//            &Warning
		rc.add((String) null, severityMinorCB); 					//            M&inor
		// A second label starts the state group inside the same panel, below the severity rows.
		rc.add(getLocalizedString("L6011"), stateOperationalCB); 	//State:      &Operational
		rc.add((String) null, stateDegradedCB); 					//            D&egraded
		rc.add((String) null, stateInoperativeCB);					//            &Inoperative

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

		DHCPEventFilter filter = new DHCPEventFilter(dateArray[0], dateArray[1]);
		// Each checkbox sets only its own flag, so severity and state choices are carried into the
		// filter independently.
		filter.setSeverityCritical(severityCriticalCB.isSelected());
		filter.setSeverityMajor(severityMajorCB.isSelected());
		filter.setSeverityWarning(severityWarningCB.isSelected());
		filter.setSeverityMinor(severityMinorCB.isSelected());

		filter.setStateOperational(stateOperationalCB.isSelected());
		filter.setStateDegraded(stateDegradedCB.isSelected());
		filter.setStateInoperative(stateInoperativeCB.isSelected());

		return (filter);
	}

	public void clicked_helpB() {
		
		showHelp("DNIPHelpDHCPEventDisplayOption.html");
	}
}
