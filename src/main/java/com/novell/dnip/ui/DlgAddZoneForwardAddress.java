/*
 * Asks for a zone forwarder entry, either the empty-forwarder choice or an IPv4 address typed into
 * a field. Two radio buttons in one group pick the mode, and itemStateChanged enables the address
 * field only while the address option is selected. OK validates a typed address (not all zeros or
 * all ones, then the field's own check, then no duplicate in the list model) and closes the
 * dialog. Cancel or closing the window sets cancelFlag. After the dialog closes, the caller reads
 * the result through getSelected.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.AdvancedOptions;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.FieldCheckingModel;
import com.novell.dnip.util.IPv4TextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;

public class DlgAddZoneForwardAddress extends DNIPDialog implements ItemListener, ActionListener
{
	DnipButton okB = new DnipButton( getDnipString("L13") );
	DnipButton cancelB = new DnipButton( getDnipString("L12") );
    IPv4TextField inputTF;
    /**
     * Set only by cancel or window close and cleared again in show; getSelected returns null while
     * it is set.
     */
    boolean cancelFlag;
	/**
	 * Read only for the duplicate check in okB_clicked; when null, that check is skipped. The
	 * dialog never adds to this model itself.
	 */
	DefaultListModel dListM = null;
	protected JFrame pFrame;
	protected DnipCheckboxGroup typeCBG;
	protected DnipRadioButton  emptyForwarder;
	protected DnipRadioButton forwarderIP;

	// constructors
	public DlgAddZoneForwardAddress(JFrame parent, DefaultListModel dListModel)
	{
		// Passes true for fForward.
		this(parent, true, dListModel);
	}

	public DlgAddZoneForwardAddress(JFrame parent, boolean fForward, DefaultListModel dListModel)
	{
		super( parent, "", true );
		dListM = dListModel;
		pFrame = parent;
		setTitle( getDnipString("L3015"));

		inputTF = new IPv4TextField();
		typeCBG = new DnipCheckboxGroup();
		// The empty-forwarder option starts selected, which is why inputTF is disabled at the end
		// of the constructor.
		emptyForwarder = new DnipRadioButton(getDnipString("L641"), true);
		forwarderIP = new DnipRadioButton(getDnipString("L3016"), false);
		typeCBG.add( emptyForwarder );
		typeCBG.add( forwarderIP );

		DnipPanel flPanel = new DnipPanel();
		flPanel.setLayout( new GridBagLayout() );
		DNIPUtility.constrain( flPanel, emptyForwarder, 0, 0, 1, 1,
							   GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST,
							   0, 0,
							   0, 0, 0, 0);
		DNIPUtility.constrain( flPanel, forwarderIP, 0, 1, 1, 1,
							   GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST,
							   0, 0,
							   0, 0, 0, 0);
		DNIPUtility.constrain( flPanel, inputTF, 0, 2, 1, 1,
							   GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST,
							   0, 0,
							   0, 0, 0, 0);

		contentPane.setLayout( new GridBagLayout() );

		// Panel containing the buttons
		DnipPanel bPanel = new DnipPanel();
		bPanel.setLayout( new GridLayout(1, 2, 15, 0) );
		bPanel.add( okB );
		bPanel.add( cancelB );
		// make the buttons the same size
		Dimension okD = okB.getPreferredSize();
		Dimension cancelD = cancelB.getPreferredSize();
		// Both buttons get the larger width and height, e.g. OK 60x25 and Cancel 80x23 both become
		// 80x25.
		Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width),
											 Math.max(okD.height, cancelD.height));
		okB.setPreferredSize(preferredD);
		cancelB.setPreferredSize(preferredD);


		DNIPUtility.constrain( contentPane, flPanel, 0, 0, 1, 1,
							   GridBagConstraints.BOTH, GridBagConstraints.CENTER,
							   1.0, 0,
							   5, 5, 5, 70);
		DNIPUtility.constrain( contentPane, bPanel, 0, 1, 1, 1,
							   GridBagConstraints.NONE, GridBagConstraints.CENTER,
							   1.0, 0,
							   10, 5, 5, 5);
		pack();
		setResizable(false);
		DNIPUtility.centerScreen(parent, this);

		// action listeners
		okB.addActionListener( new AbstractAction(){public void actionPerformed(ActionEvent e)
			{okB_clicked();}} );
		cancelB.addActionListener( new AbstractAction(){public void actionPerformed(ActionEvent e)
			{cancelB_clicked();}} );

		// Closing the window counts as Cancel, so getSelected returns null afterwards.
		addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent event) {cancelB_clicked();}
		});
		emptyForwarder.addItemListener( this );
		forwarderIP.addItemListener( this );

		inputTF.setEnabled(false);
		inputTF.setEditable(false);
	}

	//
	// ** ItemListener interface **
	//
	public void itemStateChanged(ItemEvent e) {
		// The buttons share one group, so reading emptyForwarder alone decides the field state;
		// the deselect and select events of one switch both give the same result.
		if ( emptyForwarder.isSelected() ) {
			inputTF.setEnabled(false);
			inputTF.setEditable(false);
		}
		else {
			inputTF.setEnabled(true);
			inputTF.setEditable(true);
		}

	}

    /** @return null if canceled, return the value of selected RadioButton
     *  otherwise.
     */
    public String getSelected()
    {
		// For the empty forwarder this returns the label text itself, or the raw code if the
		// resource is missing.
		if ( cancelFlag )
			return null;
		else if ( emptyForwarder.isSelected() )
			return getDnipString("L641");
		else // forwarderIP.isSelected()
			return inputTF.getText();
    }

	//
	// ** ActionListener interface **
	//
	public void actionPerformed( ActionEvent e )
	{
		// get the source of the action
		Object o = e.getSource();

		// Matches the source by identity against the two buttons and ignores any other source.
		if ( o == okB )
		{
			okB_clicked();
		}
		else if ( o == cancelB )
		{
			cancelB_clicked();
		}
	}

	//
	// ** REGULAR methods **
	//
    public void okB_clicked()
    {
		// Choosing the empty forwarder closes the dialog without any validation.
		if ( forwarderIP.isSelected() )
		{
			FieldCheckingModel tf = inputTF;
			String strAddress = inputTF.getText();
			// These two addresses are refused by exact text match before the field's general check
			// runs.
			if (strAddress.equals("0.0.0.0") || strAddress.equals("255.255.255.255"))
			{
				DNIPMessageBox errMsg = new DNIPMessageBox( pFrame,
					DNIPResources.getDnipString("L3030"),
					DNIPMessageBox.MB_ICON_ERROR,
					DNIPResources.getDnipString("ENEWATTR001"));

				errMsg.show();
				inputTF.requestFocus();
				return;
			}
			// Zero means valid; a nonzero code goes to showErrorMessage and the dialog stays open.
			int err = tf.checkError(inputTF.getText());

			if (err == 0)
			{
				// A duplicate address keeps the dialog open and moves focus back to the field.
				if ( (dListM != null) && AdvancedOptions.isDuplicatedItem(dListM, inputTF.getText()) )
				{
					DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
						DNIPResources.getDnipString("MNEW_ATTRIB27"),
						DNIPMessageBox.MB_ICON_ERROR,
						DNIPResources.getDnipString("MNEW_ATTRIB32") );
					errMsg.show();
					inputTF.requestFocus();
					return;
				}

				dispose();
				return;
			}
			tf.showErrorMessage(err);
		}
		else
		{
			dispose();
		}
    }

    public void cancelB_clicked()
    {
		// Set before dispose so a caller reading getSelected after the dialog closes sees the
		// cancel.
		cancelFlag = true;
		dispose();
    }

    public void show()
    {
		// Clears the flag so a dialog shown again after an earlier cancel does not keep returning
		// null.
		cancelFlag = false;
		super.show();
    }

    String getDnipString( String code )
	{
		String decoded = DNIPResources.getDnipString(code);
		// Falling back to the code means labels and titles show the key instead of null.
		if ( decoded == null )
			return code;
		return decoded;
    }
}
