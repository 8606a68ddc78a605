/*
 * Lets the user edit a start and end date in the locale's short date format and checks both before
 * the dialog closes. OK, or Enter in any other field, runs actionPerformed, which parses each
 * field, tests it against the original bounds with isDateInRange and rejects a start after the
 * end; any failure shows an error box and leaves the dialog open. Cancel sets cancelClicked, after
 * which every getter returns null.
 */
package com.novell.dnip.auditReports;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;

public class DlgGetDateRange extends DNIPDialog
				implements ActionListener {
	DnipButton okB, cancelB;

	DateTextField startDateTF;
	DateTextField endDateTF;
	/**
	 * Set only by the Cancel button or by Enter while it has focus; once true, getDateRange,
	 * getStartDate and getEndDate return null.
	 */
	boolean cancelClicked=false;

	/**
	 * Lets the inner key handler reach this dialog's focus owner and actionPerformed.
	 */
	DlgGetDateRange dlgOwner;
	/**
	 * The constructor's bounds seed the fields, limit the accepted dates and are the fallback in
	 * getDateRange; isDateInRange replaces them with their midnight values.
	 */
	Date orgStartDate, orgEndDate;
	SimpleDateFormat dateFormat;

	JFrame parent;

	public DlgGetDateRange(JFrame parent, String title, Date startDate, Date endDate) {
		super(parent,true);

		okB = new DnipButton(DataLocalization.getLocalizedString("L6001"));
		cancelB = new DnipButton(DataLocalization.getLocalizedString("L6002"));
		startDateTF = new DateTextField(10);
		endDateTF = new DateTextField(10);

		this.parent =  parent;
		// Non-lenient parsing rejects a value such as a month of 13 instead of rolling it into the
		// next year, so parse throws and validation fails.
		dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
		dateFormat.setLenient(false);
		orgStartDate = startDate;
		orgEndDate = endDate;
		contentPane.setLayout(new GridBagLayout());
		setBackground(Color.lightGray);

		String winTitle = DataLocalization.getLocalizedString("C1004") + " - " +
						DataLocalization.getLocalizedString(title);
		setTitle(winTitle);

		DnipPanel inputP = new DnipPanel();
		inputP.setLayout(new GridBagLayout());

		// Both dates are formatted without a null check, so the caller must pass non-null dates.
		startDateTF.setText(dateFormat.format(startDate));
		endDateTF.setText(dateFormat.format(endDate));

		DNIPUtility.constrain(inputP, new Label(DataLocalization.getLocalizedString ("L6007")), 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.5, 15, 10, 0, 10);
		DNIPUtility.constrain(inputP, startDateTF, 1, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 0.0, 15, 0, 0, 10);
		DNIPUtility.constrain(inputP, new Label(DataLocalization.getLocalizedString("L6008")), 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.5, 10, 10, 0, 10);
		DNIPUtility.constrain(inputP, endDateTF, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 0, 10);
		// OK and CANCEL buttons

		okB.addActionListener(this);
		cancelB.addActionListener(this);
		KeyEventHandler keyHandler = new KeyEventHandler();
		startDateTF.addKeyListener(keyHandler);
		endDateTF.addKeyListener(keyHandler);
		cancelB.addKeyListener(keyHandler);

		DnipPanel buttonP = new DnipPanel();
		buttonP.setLayout(new GridBagLayout());

		DNIPUtility.constrain(buttonP, okB, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 15, 10, 0, 15);
		DNIPUtility.constrain(buttonP, cancelB, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 10, 0, 15);


		// Built from the field text at construction, so the label keeps showing the initial range
		// after the user edits the fields.
		DnipLabel dateLabel =
						new DnipLabel(DataLocalization.format("L6060",
														startDateTF.getText(),
														endDateTF.getText()));

		// Put panels together and add them to the dialog
		DNIPUtility.constrain(contentPane, inputP, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
		DNIPUtility.constrain(contentPane, buttonP, 1, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
		DNIPUtility.constrain( contentPane, dateLabel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 15, 20, 10, 10);
		dlgOwner = this;
		pack();
		DNIPUtility.centerScreen(parent, this);

		setResizable(false);
		show();
	}

	/**
	 * A parsed end date is midnight, so (24 * 3600 - 1) * 1000 = 86,399,000 ms is added to reach
	 * 23:59:59 of that day and cover it whole.
	 */
	public Date[] getDateRange() {
		if (cancelClicked) {
			return null;
		} else {
			Date[] array;
			try{
				array =
						new Date[] {
							dateFormat.parse(startDateTF.getText()),
							dateFormat.parse(endDateTF.getText()) };
				// add 1 day and 1 second less to get the last second of the given end date
				array[1] = new Date( array[1].getTime() + ((24 * 3600) - 1) * 1000);
			}catch (Exception de) {
				// Any failure is logged, and the constructor's dates are returned instead; these
				// may already be cut to midnight by an earlier isDateInRange call.
				DebugMsg.println(de);
				array =
						new Date[] {
							orgStartDate,
							orgEndDate };
			}
			return array;
		}
	}

	/**
	 * Returns the parsed field without the end-of-day shift; a parse failure is logged and a fixed
	 * fallback date is returned.
	 */
	public Date getStartDate() {
		if (cancelClicked) {
			return null;
		} else {
			try{
				return dateFormat.parse(startDateTF.getText());
			}catch( ParseException pe ) {
				DebugMsg.println(pe);
			}
		}
		return new Date("1/1/1996");
	}

	/**
	 * Unlike getDateRange, the end date stays at midnight; a parse failure yields its own fixed
	 * fallback date.
	 */
	public Date getEndDate() {
		if (cancelClicked) {
			return null;
		} else {
			try{
				return dateFormat.parse(endDateTF.getText());
			}catch( ParseException pe ) {
				DebugMsg.println(pe);
			}
		}
		return new Date("1/1/1998");
	}

	/**
	 * The checks run in order, and the first failure shows a message, moves focus to the offending
	 * field where there is one, and returns. Only input that passes all of them reaches dispose.
	 */
	public void actionPerformed( ActionEvent ae )  {
		Object o = ae.getSource();
		if(o == okB) {
			Date startDate = null,endDate = null;
			try {
				startDate = dateFormat.parse(startDateTF.getText());
			} catch (Exception e) {
				DNIPMessageBox b = new DNIPMessageBox(parent,
						DNIPResources.getDnipString("L3030"), "E0144");
				b.show();
				startDateTF.requestFocus();
				return;
			}
			try {
				endDate = dateFormat.parse(endDateTF.getText());
			} catch (Exception e) {
				DNIPMessageBox b = new DNIPMessageBox(parent,
						DNIPResources.getDnipString("L3030"), "E0144");
				b.show();
				endDateTF.requestFocus();
				return;
			}

			if (!isDateInRange(startDateTF.getText())) {
				Toolkit.getDefaultToolkit().beep();
				Object[] arguments = { dateFormat.format(orgStartDate),
						dateFormat.format(orgEndDate) };
				String s = MessageFormat.format(DNIPResources
						.getDnipString("E0145"), arguments);
				DNIPMessageBox b = new DNIPMessageBox(parent,
						DNIPResources.getDnipString("L3030"),
						DNIPMessageBox.MB_ICON_ERROR, s);

				b.show();
				startDateTF.requestFocus();

				return;
			}

			if (!isDateInRange(endDateTF.getText())) {
				Toolkit.getDefaultToolkit().beep();
				Object[] arguments = { dateFormat.format(orgStartDate),
						dateFormat.format(orgEndDate) };
				String s = MessageFormat.format(DNIPResources
						.getDnipString("E0145"), arguments);
				DNIPMessageBox b = new DNIPMessageBox(parent,
						DNIPResources.getDnipString("L3030"),
						DNIPMessageBox.MB_ICON_ERROR, s);
				b.show();
				endDateTF.requestFocus();
				return;
			}
			// Equal dates pass, so a one-day range is accepted. No field gets focus here, since
			// either one may be at fault.
			if (startDate.compareTo(endDate) > 0) {
				DNIPMessageBox b = new DNIPMessageBox(parent,
						DNIPResources.getDnipString("L3030"),
						DNIPMessageBox.MB_ICON_ERROR, DNIPResources
								.getDnipString("E0146"));
				b.show();
				return;
			}
			dispose();
		} else if(o == cancelB) {
			cancelClicked = true;
			dispose();
		}
	}
	/**
	 * Makes Enter act as a button press. On Cancel it closes directly; elsewhere it feeds
	 * actionPerformed an event whose source is okB, so the same validation runs.
	 */
	class KeyEventHandler extends KeyAdapter {
		public void keyReleased( KeyEvent evt ) {
			if( evt.isActionKey() ) {
				return;
			}
			char c = evt.getKeyChar();
			Component obj = dlgOwner.getFocusOwner();
			if( obj == cancelB && c == '\n' ) {
				cancelClicked = true;
				dispose();
			} else if( c == '\n' ) {
				dlgOwner.actionPerformed(new ActionEvent(okB, ActionEvent.ACTION_PERFORMED, ""));
			}
		}
	}
	/**
	 * Reports only whether the text parses under the strict short format; the exception is logged
	 * with a timestamp.
	 */
	public boolean isStringValid(String string) {
		// false if exception occurs
		try {
			dateFormat.parse(string);
		} catch (Exception e) {
			DebugMsg.println( new Date() + "" + e );
			return false;
		}
		return true;
	}
	/**
	 * Each bound is formatted and parsed again to drop its time of day, and the fields are
	 * overwritten with the result. A date before the start or after the end fails; a null bound
	 * leaves that side open, and unparsable text gives false.
	 */
	public boolean isDateInRange(String string) {
		try {
			// strip the time of day from the original bounds
			if(orgStartDate != null) {
				orgStartDate = dateFormat.parse(dateFormat.format(orgStartDate));
			}
			if(orgEndDate != null) {
				orgEndDate = dateFormat.parse(dateFormat.format(orgEndDate));
			}

			Date date = dateFormat.parse(string);

			if ((orgStartDate != null) && date.before(orgStartDate))
				return false;
			else if ((orgEndDate != null) && date.after(orgEndDate))
				return false;
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
