/*
 * A modal prompt with a question icon that asks for a tree name. OK stores the field's text and
 * disposes the dialog, and the caller then reads it through getNDSTreeName. Cancel or closing the
 * window disposes the dialog and ends the whole application through System.exit(0), so no value is
 * ever returned on those paths.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPICONPanel;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

public class DlgGetNDSTreeName extends DNIPDialog
{
	JFrame parent;
	DnipTextField treeName;
	/**
	 * Stays null unless OK is pressed; it may be an empty string if OK is pressed with the field
	 * empty.
	 */
	String ndsTreeName;
	DnipLabel label;
	DnipButton okButton;
	DnipButton cancelButton;
	DnipButton helpButton;
	GridBagLayout  gridbag = new GridBagLayout();
	Image        image;
	DnipPanel       panel0;
	DnipPanel  panel1;

	public DlgGetNDSTreeName( JFrame parent )
	{
		super(parent, true );
		this.label = new DnipLabel(DNIPResources.getDnipString("C34"));
		setTitle( DNIPResources.getDnipString("DHCPOPT86") );
		contentPane.setLayout( gridbag );
		panel0=new DnipPanel();
		panel0.setLayout(gridbag);
		image = DNIPUtility.getImage( DNIPDoc.imagePath+"question.gif" );
		DNIPICONPanel iconPanel = new DNIPICONPanel(image);

		this.treeName=new DnipTextField( 27 );

		DNIPUtility.constrain (
		        panel0, iconPanel,
		        0, 0, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
		        1.0, 1.0, 10, 10, 0, 0);
		DNIPUtility.constrain (
		   	     panel0, this.label, 1, 0, 1, 1,
			     20, 15, 0, 10);
		// The text field stretches horizontally next to the label in the same row.
		DNIPUtility.constrain (
		   	     panel0, this.treeName, 2, 0, 1, 1,
		   	     GridBagConstraints.HORIZONTAL, 12, 1.0,1.0,
			     20, 15, 0, 10);

		panel1 = new DnipPanel();
		panel1.setLayout( gridbag );

		okButton     = new DnipButton(DNIPResources.getDnipString("L13") );
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12") );
		DNIPUtility.constrain(
			panel1, this.okButton,
			0, 0, 1, 1,
			0, 0, 0, 20);
		DNIPUtility.constrain(
			panel1, this.cancelButton,
			1, 0, 1, 1);

		// give both buttons the same preferred size
		Dimension okD     = this.okButton.getPreferredSize();
		Dimension cancelD = this.cancelButton.getPreferredSize();

		// find max preferred
		Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width),
		  								Math.max(okD.height, cancelD.height));
		this.okButton.setPreferredSize(     preferredD );
		this.cancelButton.setPreferredSize( preferredD );

		DNIPUtility.constrain(
		    contentPane, panel0,
		    0, 0, 1, 3, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
		    1.0, 0, 0, 0, 0, 0);
		DNIPUtility.constrain(
		    contentPane, panel1,
		    0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
		    1.0, 1.0, 20, 0, 20, 0);
		pack();

		setResizable(false);
		// The dialog is centred relative to the parent frame after pack, so its final size is
		// known.
		DNIPUtility.centerScreen(parent, this );

		okButton.addActionListener(
			new AbstractAction()
			{
				public void actionPerformed (ActionEvent e)
				{
					okButton_Clicked();
				}
			});
		cancelButton.addActionListener(
			new AbstractAction()
			{
				public void actionPerformed (ActionEvent e)
				{
					cancelButton_Clicked();
				}
			});
		this.addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					killHelpWindow();
					dispose();
					// Closing the window is treated like Cancel and terminates the program.
					System.exit(0);
				}
			}
		);
	}
	void okButton_Clicked()
	{
		// The text is captured before dispose so that getNDSTreeName can return it afterward.
		ndsTreeName = this.treeName.getText();
	    killHelpWindow();
			this.dispose();
	}
	public String getNDSTreeName()
	{
		return ndsTreeName;
	}
	void cancelButton_Clicked()
	{
		killHelpWindow();
		this.dispose();
		// Cancelling ends the process rather than just closing the dialog.
		System.exit(0);
	}
	void helpButton_Clicked()
	{
		showHelp( "DNIPHelpCreateDHCP.html" );
	}
}
