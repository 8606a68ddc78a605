/*
 * Builds the final confirmation step of the DNS zone import wizard. It shows a message area, a
 * zone heading, read-only target context and server fields, a disabled pair of primary and
 * secondary radio buttons and a read-only master IP field, with a row of Back, Import, Cancel and
 * Help buttons below. The panel holds no import logic. Its owner fills the display through
 * setMessageText, setLabel or the package-private fields. All four buttons report to the single
 * listener passed to the constructor.
 */
package com.novell.dnip.management;

import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipLabelArea;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.IPv4TextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

// Commit panel of the DNS zone import dialog.

public class ImportDNSCommitPanel extends DnipPanel
{
    private JFrame		  mainFrame;		// parent frame
    /**
     * One GridBagLayout instance is given to this panel, panel1, buttonpanel and selectionpanel,
     * so all four containers are laid out by the same object.
     */
    private GridBagLayout gridbag = new GridBagLayout();

    private String sImport = DNIPResources.getDnipString( "L264" );
    private String sCancel = DNIPResources.getDnipString( "L12" );
    private String sHelp = DNIPResources.getDnipString( "L14" );
    private String sBack = DNIPResources.getDnipString( "L269" );

    DnipGroupBox    panel1;
    DnipPanel       selectionpanel, buttonpanel;
    DnipLabelArea   msglabel;      //message label
    DnipLabel       zonelabel;     //zone label name
    DnipLabel       contextlabel;   //context label
    DnipTextField   contextfield;   //context field (a readonly field)
    DnipLabel       serverlabel;    //server label
    DnipTextField   serverfield;    //server field (a readonly field)
    DnipButton      back, // back button
		            bimport,   // import, start the import process
		            cancel,    // cancel, close the panel
		            help;      // help, provide help

    DnipPanel 			    PrimSecondaryRadioPanel;
    DnipLabel               zmIPAddrL,
    		                zoneType;
    DnipCheckboxGroup   	psGroup = new DnipCheckboxGroup();
	DnipRadioButton 		primaryRB = new DnipRadioButton(DNIPResources.getDnipString("L181"), psGroup, true);
	DnipRadioButton 		secondaryRB = new DnipRadioButton(DNIPResources.getDnipString("L182"), psGroup, false);
	IPv4TextField           zoneMasterIPTF = new IPv4TextField(3);

    public ImportDNSCommitPanel ( Object oListener, JFrame f )
    {
		super();
		this.mainFrame = f;
		
        setLayout( gridbag );

        panel1 = new DnipGroupBox();
        panel1.setLayout( gridbag );
        DNIPUtility.constrain( this, panel1, 0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0 );

        buttonpanel = new DnipPanel();
        buttonpanel.setLayout( gridbag );
        DNIPUtility.constrain( this, buttonpanel, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0 );

        selectionpanel = new DnipPanel();
        // selectionpanel is attached to panel1 only after all of its rows have been added below,
        // which places it under the message area.
        selectionpanel.setLayout( gridbag );

        msglabel = new DnipLabelArea( DNIPResources.getDnipString( "MDNS104" ) );
        // The left and right margins keep the wrapped message text indented from the group box
        // edges.
        msglabel.setLeftMargin( 20 );
        msglabel.setRightMargin( 20 );
        DNIPUtility.constrain( panel1, msglabel, 0, 0, 2, 1, 1, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 5, 0, 5 );

        // The label starts as a single space rather than empty text. setLabel later replaces it
        // with the zone heading.
        zonelabel = new DnipLabel( " " );
        DNIPUtility.constrain( selectionpanel, zonelabel, 0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 5, 5 );

        contextlabel = new DnipLabel( DNIPResources.getDnipString( "L1008" ) );  // Target Context:
        DNIPUtility.constrain( selectionpanel, contextlabel, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5 );

        contextfield = new DnipTextField( "", 35 );
        DNIPUtility.constrain( selectionpanel, contextfield, 0, 2, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 10, 5 );
        // The context is shown here only for confirmation. Because the field is not editable, its
        // text can change only when the owning code sets it.
        contextfield.setEditable( false );

        serverlabel = new DnipLabel( DNIPResources.getDnipString( "L1006" ) );  // Target server:
        DNIPUtility.constrain( selectionpanel, serverlabel, 0, 3, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5 );

        serverfield = new DnipTextField( "", 35 );
        DNIPUtility.constrain( selectionpanel, serverfield, 0, 4, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 10, 5 );
        serverfield.setEditable( false );

		zoneType = new DnipLabel(DNIPResources.getDnipString("L180"));
		DNIPUtility.constrain(selectionpanel, zoneType, 0, 5, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 10, 5);
        
		PrimSecondaryRadioPanel = new DnipPanel();
		PrimSecondaryRadioPanel.setLayout(new GridLayout(2, 1, 0, 0));
		PrimSecondaryRadioPanel.add(primaryRB);
		PrimSecondaryRadioPanel.add(secondaryRB);
		// With both radio buttons disabled, the zone type shown here changes only when the owner
		// selects a button in code.
		primaryRB.setEnabled(false);
		secondaryRB.setEnabled(false);
		DNIPUtility.constrain(selectionpanel, PrimSecondaryRadioPanel, 0, 6, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 10, 5);

		zmIPAddrL = new DnipLabel(DNIPResources.getDnipString("L3060"));
		DNIPUtility.constrain(selectionpanel, zmIPAddrL, 0, 7, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 10, 5);


		// The master server address is also display-only, set by the owner when a secondary zone
		// was chosen.
		zoneMasterIPTF.setEditable(false);
		// This row passes GridBagConstraints.NONE where the other rows pass 1, so the IP field
		// keeps its own width instead of being stretched.
		DNIPUtility.constrain(selectionpanel, zoneMasterIPTF, 0, 8, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 10, 5);
        DNIPUtility.constrain( panel1, selectionpanel, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 5, 0 );

        back = new DnipButton( sBack );
        // The buttons sit in columns 0 to 3 of a single row, in the order Back, Import, Cancel,
        // Help.
        DNIPUtility.constrain( buttonpanel, back, 0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );

        bimport = new DnipButton( sImport );
        DNIPUtility.constrain( buttonpanel, bimport, 1, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );

        cancel = new DnipButton( sCancel );
        DNIPUtility.constrain( buttonpanel, cancel, 2, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );

        help = new DnipButton( sHelp );
        DNIPUtility.constrain( buttonpanel, help, 3, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );

        // The cast runs at construction, so an oListener that is not an ActionListener throws
        // ClassCastException before the panel can be used.
        back.addActionListener( (ActionListener)oListener );
        bimport.addActionListener( (ActionListener)oListener );
        cancel.addActionListener( (ActionListener)oListener );
        help.addActionListener( (ActionListener)oListener );
    }

    /**
     * Replaces the text of the message area at the top of the group box.
     */
    public void setMessageText( String message )
    {
        msglabel.setText( message );
    }

    /**
     * Sets the zone heading shown above the target context and server fields.
     */
    public void setLabel( String message )
    {
        zonelabel.setText( message );
    }

	// This is called before the panel is shown, to perform field length adjustments
	@Override
	public void doLayout() {
		// resize the message label area so the text stays inside the panel
		adjustLabelArea(msglabel);
		// adjustLabelArea runs before super.doLayout so that the layout pass uses the label area's
		// adjusted size.
		super.doLayout();
	}
}
