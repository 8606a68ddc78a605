/*
 * Abstract base for modal filter dialogs with OK, Cancel and Help buttons and start and end date
 * fields. The constructor fills the fields from an existing filter, otherwise from the range. A
 * subclass builds its options box, calls setupWindow, and supplies makeFilter and clicked_helpB.
 * Callers read clickedCancel and getFilter after the dialog closes.
 */
package com.novell.dnip.auditReports;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;

abstract class FilterDialog extends DNIPDialog
		implements ActionListener {

	DnipButton cancelB = new DnipButton(getLocalizedString("L6002"));
	DnipButton okB = new DnipButton(getLocalizedString("L6001"));
	DnipButton helpB = new DnipButton(getLocalizedString("L6004"));

	DnipPanel optionsPanel = null;

	DateTextField startDateTF = new DateTextField(13);
	DateTextField endDateTF = new DateTextField(13);
	SimpleDateFormat dateFormat;

	Date[] orgRange;
	Filter filter = null;
	boolean cancelled;

	/**
	 * setupWindow uses these as the dialog's width and height when centring it.
	 */
	int x, y;

	public FilterDialog(JFrame parent, int x, int y, Date[] range, Filter filter) {
		super(parent, true);

		contentPane.setLayout(new GridBagLayout());
		setTitle(getLocalizedString("L6006"));
		this.x = x;
		this.y = y;
		orgRange = range;
		this.filter = filter;

		dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
		dateFormat.setLenient(false);
		// An existing filter takes precedence over the range. Any exception, such as a null range,
		// is printed, and filling stops at the first field that fails.
		if( filter == null) {
			try {
				startDateTF.setText( dateFormat.format(range[0]));
				endDateTF.setText( dateFormat.format(range[1]));
			} catch( Exception e ) {
				System.out.println(e);
			}
		} else {
			try {
				startDateTF.setText( dateFormat.format( filter.getStartDate()));
				endDateTF.setText( dateFormat.format( filter.getEndDate()));
			} catch( Exception e ) {
				System.out.println(e);
			}
		}
	}

	public void setupWindow(DnipGroupBox optionsPanel) {
		DnipPanel buttonP = makeButtonPanel();
		getContentPane().setLayout(new GridBagLayout());
		DNIPUtility.constrain(getContentPane(), optionsPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 5, 5, 5, 5);
		DNIPUtility.constrain(getContentPane(), buttonP, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 5, 5, 5, 5);

		pack();
		Dimension sDim = getToolkit().getScreenSize();
		// Centres by x and y rather than the packed size: on a 1024-pixel-wide screen with x of
		// 400, the left edge lands at 312.
		move((sDim.width - x) / 2, (sDim.height - y) / 2);
	}


	/**
	 * Four grid rows with an empty label as spacer keep Help apart from OK and Cancel.
	 */
	DnipPanel makeButtonPanel() {
		DnipPanel panel = new DnipPanel();
		panel.setLayout(new GridLayout(4,1,5,5));
		panel.add(okB);
		panel.add(cancelB);
		panel.add( new Label(""));
		panel.add(helpB);
		cancelB.addActionListener(this);
		okB.addActionListener(this);
		helpB.addActionListener(this);
		return panel;
	}


	String getLocalizedString(String code) {
		return DataLocalization.getLocalizedString(code);
	}

	public void actionPerformed(ActionEvent ae) {
		Object o = ae.getSource();
		if (o == cancelB) {
			clicked_cancelB();
		} else if (o == okB) {
			clicked_okB();
		} else if (o == helpB) {
			clicked_helpB();
		}
	}

	public abstract void clicked_helpB();

	/**
	 * On Cancel, filter keeps the value passed to the constructor, so callers check clickedCancel
	 * before using getFilter.
	 */
	void clicked_cancelB() {
		cancelled = true;
		killHelpWindow();
		super.dispose();
	}

	void clicked_okB() {
		cancelled = false;
		filter = makeFilter();
		killHelpWindow();
		super.dispose();
	}


	abstract Filter makeFilter();
	public boolean clickedCancel() {
		return cancelled;
	}
	public Filter getFilter() {
		return filter;
	}
}
