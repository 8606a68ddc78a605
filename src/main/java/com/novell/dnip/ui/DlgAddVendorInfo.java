package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.ByteArray;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.HexTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * This dialog box is used for adding Vendor Info.
 *
 * @see DNIPDialog
 */
public class DlgAddVendorInfo extends DNIPDialog
{
	protected JFrame pFrame;


	//
	// Constructor: Initializes UI
	//

	/**
	 * Initializes the Dialog Box.
	 * There is one text field for key value and other for 
	 * data value.  The dialog box also has Add and Cancel buttons.
	 */
	String strTitle = null;
	/**
	 * Opens a modal dialog owned by parent. strDesc becomes the window title.
	 */
	public DlgAddVendorInfo(JFrame parent, String strDesc)
	{
		super(parent, true);

		pFrame = parent;
		// Must be set before initUI(), which passes strTitle to setTitle().
		strTitle = strDesc;
		initUI();
	}

	HexTextField editKey;
	HexTextField editData;
	DnipButton okButton;
	DnipButton cancelButton;
	/**
	 * Initializes the contents of the dialog box. This initializes various
	 * UI components.
	 */
	protected void initUI()
	{
		// Set layout for this dialog
		GridBagLayout gridbag = new GridBagLayout();
		contentPane.setLayout(gridbag);

		// Create a panel to capture user input
		DnipPanel panel1 = new DnipPanel();
		panel1.setLayout( gridbag );

		// Create labels for both key and data fields
		DnipLabel label1 = new DnipLabel(DNIPResources.getDnipString("L509"));
		editKey = new HexTextField(20);
		DnipLabel label2 = new DnipLabel(DNIPResources.getDnipString("L510"));
		editData = new HexTextField(20);

		// Create buttons - Add and Cancel buttons
		okButton = new DnipButton( DNIPResources.getDnipString("L13") );
		cancelButton = new DnipButton( DNIPResources.getDnipString("L12") );

		// Add the created components to panel1
		int yIndex = 0;
		DNIPUtility.constrain(panel1, label1, 0, yIndex, 1, 1,
				 0, 0, 0, 0);
		DNIPUtility.constrain(panel1, editKey, 1, yIndex++, 1, 1,
				 GridBagConstraints.HORIZONTAL,
				 GridBagConstraints.CENTER, 1.0, 0,
				 0, 5, 10, 0);
		DNIPUtility.constrain(panel1, label2, 0, yIndex, 1, 1,
				 0, 0, 0, 0);
		DNIPUtility.constrain(panel1, editData, 1, yIndex++, 1, 1,
				 GridBagConstraints.HORIZONTAL,
				 GridBagConstraints.CENTER, 1.0, 0,
				 0, 5, 0, 0);

		// Add panel1 to the main content pane.
		DnipPanel panel2 = new DnipPanel();
		panel2.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
		panel2.add(okButton);
		panel2.add(cancelButton);
		DNIPUtility.constrain(contentPane, panel1, 0, 0, 1, 1,
							  GridBagConstraints.HORIZONTAL,
							  GridBagConstraints.CENTER,
							  1.0, 1.0,
							  10, 10, 10, 10);

		DNIPUtility.constrain(contentPane, panel2, 0, 1, 1, 1,
							  GridBagConstraints.NONE,
							  GridBagConstraints.CENTER,
							  1.0, 1.0,
							  0, 10, 10, 10);

		// Get preferred size of the buttons
		Dimension okD = okButton.getPreferredSize();
		Dimension cancelD = cancelButton.getPreferredSize();
		// Both buttons get the larger width and the larger height, so Add and Cancel come out the
		// same size.
		Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width),
											 Math.max(okD.height, cancelD.height));

		// Set preferred size to buttons
		okButton.setPreferredSize(preferredD);
		cancelButton.setPreferredSize(preferredD);

		// Add action listener for Add button
		okButton.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				okButton_Clicked();
			}
		});

		// Add event listener for Cancel button
		cancelButton.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_Clicked();
			}
		});

		// Add listener for close event.
		this.addWindowListener(new WindowAdapter() {
			// Closing the window is treated the same as Cancel.
			public void windowClosing(WindowEvent e) {
				cancelButton_Clicked();
			}
		});

		// Set title of the dialog box
		setTitle(strTitle);

		// Make the dialog box non-resizable
		setResizable(false);
		pack();
	}

	// Variable that stores the key value entered by the user
	String strKey = null;
	/**
	 * This method returns the key value entered by the user
	 */
	public String getKey()
	{
		// Holds the text read by the last Add press, and Cancel sets it back to null. A null key
		// is how a caller can tell the dialog was cancelled.
		return strKey;
	}

	// Variable that stores the data value entered by the user
	String strData = null;
	/**
	 * This method returns the data value entered by the user
	 */
	public String getData()
	{
		return strData;
	}

	/**
	 * This method validates whether the given value is hexadecimal
	 */
	boolean validateHexData(HexTextField tf, String str)
	{
		// Rejects blank text and any text the ByteArray constructor refuses with
		// NumberFormatException. On rejection it beeps, shows message E0014, moves focus to tf and
		// returns false.
		boolean flag = true;

		// First check that data is not blank
		if( str.equals("") )
			flag = false;

		// check next, whether data is null
		else if( str == null )
			flag = false;

		else
		{
			// The ByteArray is built only to test parsing and is then discarded.
			try
			{
				// Try to convert the string into a ByteArray
				new ByteArray(str, null);
			}
			catch(NumberFormatException e)
			{
				// Invalid data - set flag to false
				flag = false;
			}
		}

		if( !flag )
		{
			// print error message
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b = new DNIPMessageBox(
								   pFrame,
								   (DNIPResources.getDnipString("L3030") + ": E0014"),
								   "E0014");
			b.show();
			tf.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Action event for add button - perform validation on key and data,
	 * and then dispose the dialog box
	 */
	void okButton_Clicked()
	{
		// Get the key and data values from the UI components,
		// store them in local variables and dispose dialog box
		strKey = editKey.getText();
		// strKey is assigned before it is checked, so after a failed check it holds the rejected
		// text. The data field is not read until the key passes.
		if (!validateHexData(editKey, strKey))
			return;

		strData = editData.getText();
		if (!validateHexData(editData, strData))
			return;

		// Reached only when both fields pass, so the dialog stays open after any error.
		dispose();
	}

	/**
	 * Action event for cancel button - dispose the dialog box
	 */
	void cancelButton_Clicked()
	{
		// Dispose the dialog box
		strKey = null;
		// strData is left unchanged here, so only getKey() signals the cancel.
		dispose();
	}
}
