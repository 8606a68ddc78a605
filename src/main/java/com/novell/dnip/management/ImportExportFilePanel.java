/*
 * Wizard-style panel that collects one file path. It shows a message area, a caption, a text field
 * with a Browse button, and a row of Back, Next, Cancel and Help buttons. Browse opens a load or
 * save FileDialog that starts at the last directory and file name, then writes the choice into the
 * text field. Next copies whatever is typed into the remembered file name. This panel handles
 * Browse and Next itself in actionPerformed, which matches the event's action command against the
 * current button labels; the caller's listener also receives Back, Next, Cancel and Help. Callers
 * read the result through getFileName.
 */
package com.novell.dnip.management;

import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipLabelArea;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/* Panel to prompt the user for a filename. */
public class ImportExportFilePanel extends DnipPanel implements ActionListener
{

	private static final int MAX_BUTTONS = 4;

	private JFrame mainFrame;
	private GridBagLayout gridbag = new GridBagLayout();
	/**
	 * Current label of each wizard button, by index. actionPerformed compares against
	 * buttonText[2], so assignButtonText keeps this array in step with the visible text.
	 */
	private String[] buttonText = new String[MAX_BUTTONS];
	private boolean load;
	/**
	 * Filename and Filepath remember the last chosen file and directory so the next Browse opens
	 * there. When either is null, the dialog keeps its default.
	 */
	private String Filename;
	private String Filepath;

	// Strings for buttons.
	private String sBrowse = DNIPResources.getDnipString( "L268" );
	private String sCancel = DNIPResources.getDnipString( "L12" );
	private String sHelp = DNIPResources.getDnipString( "L14" );
	private String sNext = DNIPResources.getDnipString( "L270" );
	private String sBack = DNIPResources.getDnipString( "L269" );

	// Variables for browse button.
	private static final String sWildcard = "*.*";
	private FileDialog fd = null;

	DnipButton []buttons = new DnipButton[MAX_BUTTONS];
	DnipGroupBox messagepanel;
	DnipPanel filepanel;
	DnipPanel buttonpanel;
	DnipLabelArea label1;
	DnipLabel label2;
	DnipTextField filepath;
	DnipButton filebrowse;

	public ImportExportFilePanel(Object oListener, JFrame f, boolean fileopen)
	{
		mainFrame = f;
		load = fileopen;
		setLayout( gridbag );

		messagepanel = new DnipGroupBox();
		messagepanel.setLayout( gridbag );
		DNIPUtility.constrain( this, messagepanel,
								  0, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0 );

		buttonpanel = new DnipPanel();
		buttonpanel.setLayout( gridbag );
		DNIPUtility.constrain( this, buttonpanel,
								  0, 1, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0 );

		label1 = new DnipLabelArea("Messages.");
		label1.setLeftMargin( 20 );
		label1.setRightMargin( 20 );
		DNIPUtility.constrain( messagepanel, label1,
								  0, 0, 2, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 5, 0, 5 );

		filepanel = new DnipPanel();
		filepanel.setLayout( gridbag );
		filepath = new DnipTextField( 25 );
		DNIPUtility.constrain( filepanel, filepath,
								  0, 1, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 35, 10, 0 );
		label2 = new DnipLabel();
		DNIPUtility.constrain( filepanel, label2,
								  0, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 7, 0, 5 );
		filebrowse = new DnipButton( sBrowse );
		DNIPUtility.constrain( filepanel, filebrowse,
								  1, 1, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 10, 10, 5 );
		DNIPUtility.constrain( messagepanel, filepanel,
								  0, 1, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 5, 0 );

		// Indices run right to left: 3 is Back in column 0, 2 is Next, 1 is Cancel and 0 is Help
		// in column 3. hideButton and assignButtonText use these indices.
		buttons[3] = new DnipButton( buttonText[3] = sBack );
		DNIPUtility.constrain( buttonpanel, buttons[3],
								  0, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );
		buttons[2] = new DnipButton( buttonText[2] = sNext );
		DNIPUtility.constrain( buttonpanel, buttons[2],
								  1, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );
		buttons[1] = new DnipButton( buttonText[1] = sCancel );
		DNIPUtility.constrain( buttonpanel, buttons[1],
								  2, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );
		buttons[0] = new DnipButton( buttonText[0] = sHelp );
		DNIPUtility.constrain( buttonpanel, buttons[0],
								  3, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );

		// Browse goes only to this panel, while Next goes to both this panel and oListener.
		// oListener must implement ActionListener or these casts throw ClassCastException.
		filebrowse.addActionListener( this );
		buttons[0].addActionListener( (ActionListener)oListener );
		buttons[1].addActionListener( (ActionListener)oListener );
		buttons[2].addActionListener( this );
		buttons[2].addActionListener( (ActionListener)oListener );
		buttons[3].addActionListener( (ActionListener)oListener );
	}

	public void bBrowse_Clicked()
	{

		// The dialog mode follows the constructor's fileopen flag: true gives an open dialog,
		// false a save dialog.
		fd = new FileDialog( mainFrame, null, load ?
		                                      FileDialog.LOAD :
		                                      FileDialog.SAVE);

		if (Filepath != null)
		fd.setDirectory( Filepath );
		if (Filename != null)
		fd.setFile( Filename );

		// setVisible blocks until the modal dialog closes, so the reads below see the user's
		// choice. On cancel getFile returns null and the text field is left unchanged.
		fd.setVisible( true );
		buttons[2].requestFocus();
		Filepath = fd.getDirectory();
		Filename = fd.getFile();

		if (Filename != null)
		{
			// A trailing "*.*" is cut off, e.g. "data*.*" becomes "data", and a bare "*.*" becomes
			// an empty name so the field shows only the directory.
			if( Filename.endsWith( sWildcard ) )
				Filename = Filename.substring( 0, Filename.length()-sWildcard.length());
			// Directory and name are joined with no separator added.
			filepath.setText((Filepath+Filename));
		}
	}

	public void bFile_Clicked()
	{
		// Captures the typed text as the file name and clears the directory, so the next Browse
		// starts in the dialog's default directory with the whole typed text as its file.
		Filename = new String (filepath.getText());
		Filepath = null;
	}

	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();
		// handle the actions ourselves out here
		if( source instanceof DnipButton )
		{
			String label = evt.getActionCommand();
			// Matching is by label text, so renaming the Next button through assignButtonText
			// keeps it routed to bFile_Clicked.
			if( label.equals( sBrowse) )
				bBrowse_Clicked();
			else if( label.equals( buttonText[2]) )
				bFile_Clicked();
		}
	}

	public void setMessageText(String message)
	{
		label1.setText( message );
	}
	public void setLabel(String label)
	{
		label2.setText( label );
	}
	public void setEditField(String message)
	{
		filepath.setText( message );
		// Also remembered as Filename so a later Browse preselects it.
		Filename = message;
	}
	public String getFileName()
	{
		// Returns the field's live text, which can differ from Filename if the user edited it
		// after the last Browse or Next.
		return filepath.getText();
	}
	public void setFilePath(String fpath)
	{
		Filepath = fpath;
	}
	public void hideButton( int buttonnumber )
	{
		// Out-of-range indices are ignored.
		if( buttonnumber >= 0 && buttonnumber < MAX_BUTTONS )
			buttons[buttonnumber].setVisible( false );
	}

	public void assignButtonText( int buttonnumber, String text )
	{
		if( buttonnumber >= 0 && buttonnumber < MAX_BUTTONS )
		{
			// text must be non-null, since new String(text) throws NullPointerException otherwise.
			buttonText[buttonnumber] = new String( text );
			buttons[buttonnumber].setText( text );
		}
	}

	public void doLayout()
	{
		adjustLabelArea( label1 );
		super.doLayout();
	}
}
