/*
 * Shows a dialog for walking a directory tree through a DirContext and picking one entry, whose DN
 * the caller reads with getSelected once the dialog is hidden. The constructor builds the layout,
 * hands the container classes, target object classes and excluded objects to a BrowseDS, and calls
 * updateScreen for the starting DN. Each later move, made by double-clicking a container or the
 * parent entry, calls updateScreen again, which refills both lists through loadBrowseL and
 * loadSelectL. The left list holds selectable objects and feeds the editable text field, whose
 * contents drive toggleButtons and become the result, while cancelFlag, set by Cancel or by
 * closing the window, makes getSelected return null. Icons come from a static table filled once
 * when the class loads, and the cell renderer looks them up by object class name.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.BrowseDS;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DSObject;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.directory.DirContext;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DlgBrowseDS
extends DNIPDialog
{
    /**
     * Builds the dialog and shows the contents of dn straight away. If no name parser can be had
     * for dn, browsing restarts at the top with dn reset to the empty string, which updateScreen
     * and the renderer treat as the root. Order matters: browseDS must be configured before
     * updateScreen reads from it, and toggleButtons is called directly once because the document
     * listener that otherwise keeps OK in step is attached only afterwards by setupListeners.
     */
    public DlgBrowseDS( JFrame parentFrame, DirContext ctx, String dn,
                        String[] containerClasses,
                        String[] objectClasses,
                        String[] excludeObjects )
    {
        super( parentFrame, "", true );
        setTitle( getDnipString( "L3040" ));
        // The wait cursor stays on the main frame until the constructor's last line, covering the
        // directory reads made by updateScreen.
        setDNIPCursor( DNIPDoc.waitCursor );

        this.ctx = ctx;
        this.parentFrame = parentFrame;

        // Both lists hold DSObject entries, and the renderer turns each one into an indented name
        // with an icon.
        dsBrowseList.setCellRenderer( new ListCellRenderer());
        dsSelectList.setCellRenderer( new ListCellRenderer());

        JScrollPane dsBrowseSP = new JScrollPane( dsBrowseList );
        JScrollPane dsSelectSP = new JScrollPane( dsSelectList );

        // dsPanel contains select and browse side by side with their labels
        // on top, their textfields below and their lists at the bottom
        GridBagLayout gridbag = new GridBagLayout();
        DnipPanel dsPanel     = new DnipPanel();
        dsPanel.setLayout( gridbag );

        DNIPUtility.constrain( dsPanel, dsSelectLabel, 0,0,1,1,
                               0,5,5,5 );

        DNIPUtility.constrain( dsPanel, dsBrowseLabel, 1,0,1,1,
                               0,5,5,5 );

        DNIPUtility.constrain( dsPanel, dsSelectTF, 0,1,1,1,
                               GridBagConstraints.BOTH,
                               GridBagConstraints.NORTHWEST,
                               1.0,0.0,0,5,5,10 );

        DNIPUtility.constrain( dsPanel, dsBrowseTF, 1,1,1,1,
                               GridBagConstraints.BOTH,
                               GridBagConstraints.NORTHWEST,
                               1.0,0.0,0,5,5,5 );

        DNIPUtility.constrain( dsPanel, dsSelectSP, 0,2,1,1,
                               GridBagConstraints.BOTH,
                               GridBagConstraints.NORTHWEST,
                               1.0,1.0,0,5,5,10 );

        DNIPUtility.constrain( dsPanel, dsBrowseSP, 1,2,1,1,
                               GridBagConstraints.BOTH,
                               GridBagConstraints.NORTHWEST,
                               1.0,1.0,0,5,5,5 );

        // buttonPanel contains OK, CANCEL, HELP
        DnipPanel buttonPanel = new DnipPanel();
        buttonPanel.setLayout( gridbag );

        DNIPUtility.constrain( buttonPanel, okB,0,0,1,1,
                               GridBagConstraints.BOTH,
                               GridBagConstraints.NORTHWEST,
                               1.0,0.0,0,5,5,5 );

        DNIPUtility.constrain( buttonPanel, cancelB,0,1,1,1,
                               GridBagConstraints.BOTH,
                               GridBagConstraints.NORTHWEST,
                               1.0,0.0,0,5,5,5 );

        DNIPUtility.constrain( buttonPanel, helpB,0,2,1,1,
                               GridBagConstraints.BOTH,
                               GridBagConstraints.NORTHWEST,
                               1.0,0.0,10,5,5,5 );

        // put it all together
        contentPane.setLayout( gridbag );

        DNIPUtility.constrain( contentPane, dsPanel,0,0,1,1,
                               GridBagConstraints.BOTH,
                               GridBagConstraints.EAST,
                               1.0,1.0,5,5,5,5 );

        DNIPUtility.constrain( contentPane, buttonPanel,1,0,1,1,
                               GridBagConstraints.BOTH,
                               GridBagConstraints.CENTER,
                               0.0,1.0,5,0,5,0 );

        // set up TF's
        dsBrowseTF.setEditable( false );

        // go to the provided context
        try
        {
            // The parser is requested for dn itself, so a dn the context rejects fails here and
            // sends the browse back to the top.
            np = ctx.getNameParser( dn );
        }
        catch ( Exception e )
        {
            // if dn is not valid, start at TOP
            // a special case
            dn = "";

            try
            {
                // Retries with the empty name; if this also fails, np keeps its default null, and
                // the later parse calls throw into catch blocks that ignore the error.
                np = ctx.getNameParser( dn );
            }
            catch ( Exception ex )
            {
            }
        }

        // check the syntax, errors are ignored
        try
        {
            // The parsed Name is not kept, so dn is used as given even when it does not parse.
            np.parse( dn );
        }
        catch ( Exception e )
        {
        }

        // use BrowseDS bean
        browseDS = new BrowseDS( ctx );
        // The three arrays are handed to the BrowseDS before any context is read through it.
        browseDS.setContainersToLook( containerClasses );
        browseDS.setObjectClassToLook( objectClasses );
        browseDS.setObjectsToExclude( excludeObjects );

        browseDS.setDirectoryContext( dn );

        String dispName;

        // The empty DN stands for the top of the tree, so its entry is named ROOT and offers no
        // way up, while any other start gets PARENT so the user can climb from it.
        if ( dn.equals( "" ))
            dispName = ROOT;
        else
            dispName = PARENT;

        // updateScreen reads only this object's DN and name, and builds the actual top entry of
        // the browse list from them.
        DSObject dsObj = new DSObject( dn, dispName, "", 0 );
        this.setResizable( true );
        this.setSize( 550,250 );
        setLocationRelativeTo( parentFrame );
        updateScreen( dsObj );
        toggleButtons();

        setupListeners();

        setDNIPCursor( DNIPDoc.defaultCursor );
    }

    /**
     * Wires every control to its handler. Each call adds a fresh set of listeners, so the
     * constructor's single call gives each event exactly one handler.
     */
    public void setupListeners()
    {
        // handle close window
        this.addWindowListener( new WindowAdapter()
        {
            @Override
            public void windowClosing( WindowEvent e )
            {
                // Treated like Cancel, so getSelected afterwards returns null.
                cancelFlag = true;
                // Unlike the buttons, closing the window disposes the dialog instead of hiding it,
                // and it does not go through cancelB_clicked.
                dispose();
            }
        });

        // handle pressing OK
        okB.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                okB_clicked();
            }
        });

        // handle pressing CANCEL
        cancelB.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                cancelB_clicked();
            }
        });

        // handle pressing HELP
        helpB.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                helpB_clicked();
            }
        });

        // handle double-click in the dsBrowseList
        dsBrowseList.addMouseListener( new MouseAdapter()
        {
            @Override
            public void mouseClicked( MouseEvent e )
            {
                // Only a double click navigates; a single click just moves the selection, and the
                // browse list has no selection listener.
                if ( e.getClickCount() == 2 )
                {
                    // The dialog's own cursor is set here as well as the main frame's, which
                    // doubleClicked_dsBrowseList sets, so the wait shape also shows over the
                    // dialog.
                    setCursor( DNIPDoc.waitCursor );
                    doubleClicked_dsBrowseList();
                    setCursor( DNIPDoc.defaultCursor );
                }
            }
        });

        // handle selection changes in the dsSelectList
        dsSelectList.addListSelectionListener( new ListSelectionListener()
        {
            @Override
            public void valueChanged( ListSelectionEvent e )
            {
                // Fires on every selection change, including the one caused by setSelectedIndex in
                // updateScreen, and copies the chosen DN into the select field.
                singleClicked_dsSelectList();
            }
        });

        // handle double-click in the dsSelectList
        dsSelectList.addMouseListener( new MouseAdapter()
        {
            @Override
            public void mouseClicked( MouseEvent e )
            {
                if ( e.getClickCount() == 2 )
                {
                    // Double-clicking a target accepts it at once, because the first click of the
                    // pair has already put its DN into the select field through the selection
                    // listener.
                    okB_clicked();
                }
            }
        });

        // handle text changes in the selectTF
        dsSelectTF.getDocument().addDocumentListener( new DocumentListener()
        {
            @Override
            public void changedUpdate( DocumentEvent e )
            {
                // Any edit, whether typed or set by code, re-evaluates OK, so clearing the field
                // in updateScreen disables OK until a target is chosen.
                toggleButtons();
            }

            @Override
            public void insertUpdate( DocumentEvent e )
            {
                toggleButtons();
            }

            @Override
            public void removeUpdate( DocumentEvent e )
            {
                toggleButtons();
            }
        });
    }

    // findImage takes an object class name
    // it looks for a match in the image hashTable
    // and returns the match or, if not found, imageOther
    ImageIcon findImage( String objName )
    {
        // The key is the object class exactly as given, so the lookup is case-sensitive:
        // "organizationalUnit" finds the DSOrgUnit.gif icon, but "OrganizationalUnit" falls back
        // to imageOther.
        ImageIcon icon = (ImageIcon) imageTbl.get( objName );

        if ( icon == null )
        {
            return imageOther;
        }

        return icon;
    }

    // updateScreen takes a DSObject
    // it loads the containers under that object's DN into the dsBrowseList
    // and the objects of the target object classes into the dsSelectList
    void updateScreen( DSObject dsObj )
    {
        // the DN is the heart and soul of this object - it is what we are
        // going to operate on to perform the browsing
        String currDN = dsObj.getDN();

        // Both models are cast to DefaultListModel here and in the two load methods, so the lists
        // must carry that model type or the cast throws ClassCastException.
        DefaultListModel dsBrowseListM = (DefaultListModel)dsBrowseList.getModel();
        DefaultListModel dsSelectListM = (DefaultListModel)dsSelectList.getModel();

        dsBrowseListM.removeAllElements();
        dsSelectListM.removeAllElements();

        // Clearing the select field first means that a context with no targets leaves OK disabled,
        // unless the user types a DN by hand.
        dsBrowseTF.setText( "" );
        dsSelectTF.setText( "" );

        // point the bean at the current DN
        browseDS.setDirectoryContext( currDN );

        // create the entry for the top of the dsBrowseList
        String name = PARENT;

        // Only the constructor passes a ROOT-named object here. Climbing back to the top through
        // PARENT passes the parsed parent name instead, so the top then shows PARENT with an empty
        // DN, and doubleClicked_dsBrowseList treats that as having no parent.
        if ( dsObj.getObjectName().equals( ROOT ))
        {
            name = ROOT;
        }

        // The top entry carries the current DN itself, not the parent's; the parent is derived
        // from it only when the entry is double-clicked.
        loadBrowseL( new DSObject( currDN, name, "", 0 ));
        // loadSelectL runs after loadBrowseL, and both read the context set just above, so the two
        // lists describe the same DN.
        loadSelectL();

        // now load the text fields
        if ( currDN.equals( "" ))
        {
            dsBrowseTF.setText( ROOT );
        }
        else
        {
            // Example: a current DN of ou=Sales shows in the field as ou=Sales.[Root].
            dsBrowseTF.setText( currDN + "." + ROOT );
        }

        // if there's anything in the dsSelectList, select it
        if ( dsSelectListM.getSize() > 0 )
        {
            // The first target is preselected and its DN is copied into the field, so OK is
            // enabled as soon as a context with targets opens; once the selection listener is
            // attached, it writes the same DN as well.
            dsSelectList.setSelectedIndex( 0 );
            dsSelectTF.setText((( DSObject )dsSelectListM.elementAt( 0 )).getDN());
        }

        dsSelectList.invalidate();
        dsSelectList.validate();
        dsSelectList.repaint();

        dsBrowseList.invalidate();
        dsBrowseList.validate();
        dsBrowseList.repaint();
    }

    // loadBrowseL takes a DSObject
    // it loads the containers of the BrowseDS directory context into
    // the dsBrowseList along with the entry given as param
    void loadBrowseL( DSObject dsObj )
    {
        // The given entry is added before the directory is read, so if getContainers fails and the
        // error dialog appears, the list still holds that entry and the user can double-click it
        // to move.
        try
        {
            DefaultListModel dsBrowseListM =
                (DefaultListModel)dsBrowseList.getModel();
            dsBrowseListM.removeAllElements();

            dsBrowseListM.addElement( dsObj );
            DSObject[] array = browseDS.getContainers();
            // The list is filled from array after sort(), so it shows whatever order the sorter
            // leaves that array in; sorting is skipped when there are zero or one containers.
            BrowseDSQuickSort sorted = new BrowseDSQuickSort( array );

            if ( array.length > 1 )
            {
                sorted.sort();
            }

            for ( int i = 0; i < array.length; i++ )
            {
                dsBrowseListM.addElement( array[i] );
            }

            // Index 0 holds the PARENT or ROOT entry that updateScreen passed in, so the selection
            // starts on the navigation entry.
            dsBrowseList.setSelectedIndex( 0 );
        }
        catch ( DNIPDBAccessException ex )
        {
            new DNIPDBAccessError( parentFrame, ex );
        }
    }

    // loadSelectL loads the selectList with the DSObjects from
    // the current context which are of the target object class
    void loadSelectL()
    {
        try
        {
            // Targets whose object class reads container, in any letter case, are dropped so that
            // they do not appear among the selectable objects; for example, of entries with
            // classes Container and User, only the User entry is kept.
            DSObject[] oldArray = browseDS.getTargets();
            ArrayList av = new ArrayList();

            for ( int i = 0; i < oldArray.length; i++ )
            {
                if ( !( oldArray[ i ].getObjectClass().toString().
                        equalsIgnoreCase( "container" )))
                {
                    av.add( oldArray[ i ]);
                }
            }

            // The remaining entries are copied into an array of exact size because the sorter is
            // given a DSObject array.
            DSObject[] array = new DSObject[ av.size()];

            for ( int i = 0; i < av.size(); i++ )
            {
                array[ i ] = ( DSObject )av.get( i );
            }

            BrowseDSQuickSort sorted = new BrowseDSQuickSort( array );

            if ( array.length > 1 )
            {
                sorted.sort();
            }

            // Nothing here clears the list; it relies on updateScreen having emptied it, so a
            // second call for the same context would list each target twice.
            for ( int i = 0; i < array.length; i++ )
            {
                (( DefaultListModel )dsSelectList.getModel()).
                addElement( array[ i ]);
            }
        }
        catch ( DNIPDBAccessException ex )
        {
            // the same failed read was already reported by loadBrowseL
        }
    }

    // getSelected returns the name of the item in the Select textfield
    // if the OK button was used to dismiss the dialog
    // if the dismissal was done by CANCEL, return a null
    public String getSelected()
    {
        // cancelFlag is never set back to false, so once Cancel or the close box has been used,
        // this dialog instance returns null for good.
        if ( cancelFlag )
            return null;

        // The field text is returned as it stands, so it may be a DN the user typed rather than
        // one picked from the list.
        return dsSelectTF.getText();
    }

    // toggleButtons controls the behavior of the OK/CANCEL
    // buttons on this page based on the text in the dsSelectTF
    // if the TF is empty, disable and not-default the OK button
    // if the TF is not empty, enable and set the OK button to default
    public void toggleButtons()
    {
        if ( dsSelectTF.getText().length() == 0 )
        {
            okB.setEnabled( false );
            setDefaultButton( cancelB );
        }
        else
        {
            okB.setEnabled( true );
            setDefaultButton( okB );
        }
    }

    // handle single clicks in the dsSelectList
    void singleClicked_dsSelectList()
    {
        // getSelectedValue is null when the selection is cleared, as happens when updateScreen
        // empties the model, and the field is then left untouched.
        DSObject obj = ( DSObject )dsSelectList.getSelectedValue();

        if ( obj == null )
            return;

        dsSelectTF.setText( obj.getDN());
    }

    // handle double clicks in the dsBrowseList
    void doubleClicked_dsBrowseList()
    {
        DSObject dsObj = ( DSObject )dsBrowseList.getSelectedValue();

        // The ROOT entry appears only at the start with an empty DN, which has no parent, so
        // nothing happens.
        if ( dsObj.getObjectName().equals( ROOT ))
        {
            // if we're already at top, get out
            return;
        }

        setDNIPCursor( DNIPDoc.waitCursor );

        if ( dsObj.getObjectName().equals( PARENT ))
        {
            // go to parent
            try
            {
                // This entry's DN is the current location, not its parent; the parent is worked
                // out below.
                String parentDN = dsObj.getDN();

                if ( parentDN.equals( "" ))
                {
                    // already at the top, there is no parent to go to
                    setDNIPCursor( DNIPDoc.defaultCursor );
                    return;
                }

                // Example: with a parser that orders ou=Sales,o=Acme as o=Acme then ou=Sales,
                // removing the component at the highest index leaves o=Acme.
                Name currName = np.parse( parentDN );
                currName.remove( currName.size() - 1 );
                // The parent's DN string doubles as its display name; it is not ROOT even when it
                // is empty, which is why the empty-DN check above guards the climb.
                dsObj = new DSObject( currName.toString(),
                                      currName.toString(), "",
                                      0 );
            }
            catch ( Exception e )
            {
                // A DN that fails to parse, or a parser that was never obtained, leaves the view
                // where it is.
                setDNIPCursor( DNIPDoc.defaultCursor );
                return;
            }
        }

        // need code here to check if the objects double-clicked is a
        // CONTAINER
        updateScreen( dsObj );
        setDNIPCursor( DNIPDoc.defaultCursor );
    }

    // helpB_clicked - handles clicking HELP button
    public void helpB_clicked()
    {
        showHelp( "DNIPHelpBrowseNDSContext.html" );
    }

    // okB_clicked - handles clicking OK button
    public void okB_clicked()
    {
        // OK only closes the help window and hides the dialog; the result stays in dsSelectTF for
        // getSelected, and cancelFlag keeps its value.
        killHelpWindow();
        setVisible( false );
    }

    // cancelB_clicked - handles clicking CANCEL button
    public void cancelB_clicked()
    {
        // The flag is set before hiding, so a caller that reads getSelected after the dialog
        // returns gets null.
        cancelFlag = true;
        killHelpWindow();
        setVisible( false );
    }

    // getDnipString gets a string resource from the DNIP resource
    // bundle - if not found, it returns the code that it tried to find
    String getDnipString( String code )
    {
        // Example: if code L3040 has no resource, the dialog title reads L3040.
        String decoded = DNIPResources.getDnipString( code );

        if ( decoded == null )
        {
            return code;
        }
        else
        {
            return decoded;
        }
    }

    // setDNIPCursor sets the cursor to the value passed
    void setDNIPCursor( Cursor c)
    {
        // The cursor is applied to the application's main frame, not to this dialog, which is why
        // the double-click handler also sets the dialog's own cursor.
        DNIPDoc.mainFrame.setDNIPCursor( c );

        if ( c.equals( DNIPDoc.waitCursor ))
        {
            // For the wait cursor, the animation panel is painted synchronously, so its change is
            // drawn before the directory work that follows begins.
            DNIPDoc.currentTab.animationPanel.paintImmediately( DNIPDoc.
                    currentTab.animationPanel.getVisibleRect());
        }
    }

    /**
     * Draws each DSObject as an indented label with an icon by reusing the JLabel from
     * DefaultListCellRenderer, so selection colours and the focus border come from the default
     * renderer.
     */
    class ListCellRenderer
    extends DefaultListCellRenderer
    {
        @Override
        public Component getListCellRendererComponent( JList list,
                                                       Object value,
                                                       int index,
                                                       boolean isSelected,
                                                       boolean cellHasFocus )
        {
            // The only elements these lists receive are DSObjects from the load methods, so the
            // cast holds for the models this dialog fills.
            DSObject obj = ( DSObject )value;

            String objectName = obj.getObjectName();

            String text;

            // option bit 2 marks the entry with a "***" prefix
            if (( obj.getOptions() & 2 ) == 2 )
            {
                // Example: options 3 gives 3 & 2 = 2, so an entry named X shows as three spaces,
                // ***, then X; options 1 gives 0 and no marker.
                text = SPACING + "***" + objectName;
            }
            else
            {
                text = SPACING + objectName;
            }

            // The superclass call comes after the text is built, and its text is then overwritten,
            // so only its colours, font and border are kept.
            JLabel label = ( JLabel )super.getListCellRendererComponent( list, value, index,
                    isSelected, cellHasFocus );
            label.setText( text );

            // PARENT and ROOT are recognised by display name, so both navigation entries get the
            // up arrow whatever their object class.
            if ( objectName.equals( PARENT ) || objectName.equals( ROOT ))
            {
                label.setIcon( imageUp );
            }
            else
            {
                label.setIcon( findImage( obj.
                                          getObjectClass()));
            }

            return label;
        }
    }

    static final Border    emptyBorder = new EmptyBorder( 2, 2, 2, 2 );
    /**
     * These are the display names that mark navigation entries; updateScreen,
     * doubleClicked_dsBrowseList and the renderer all compare against them.
     */
    static final String    ROOT = "[Root]";
    static final String    PARENT = "..";
    static final String    SPACING = "   ";
    /**
     * Captions come from resource codes through getDnipString, which runs during field
     * initialisation, before the constructor body.
     */
    DnipButton          okB = new DnipButton( getDnipString( "L13" ));
    DnipButton          cancelB = new DnipButton( getDnipString( "L12" ));
    DnipButton          helpB = new DnipButton( getDnipString( "L14" ));
    DnipList            dsBrowseList = new DnipList();
    DnipList            dsSelectList = new DnipList();
    DnipTextField       dsBrowseTF = new DnipTextField( 30 );
    DnipTextField       dsSelectTF = new DnipTextField( 30 );
    DnipLabel           dsBrowseLabel = new DnipLabel( getDnipString( "L3036" ));
    DnipLabel           dsSelectLabel = new DnipLabel( getDnipString( "L3042" ));
    DirContext          ctx;
    JFrame              parentFrame;
    boolean             cancelFlag = false;
    BrowseDS            browseDS;
    /**
     * Parser obtained for the starting DN, used again to split the current DN when climbing to the
     * parent.
     */
    NameParser          np;
    /**
     * Maps object class names to icons; the static block fills it once and every dialog instance
     * shares it.
     */
    private static Hashtable  imageTbl = new Hashtable();
    static ImageIcon    imageOther;
    static ImageIcon    imageTree;
    static ImageIcon    imageUp;

    static
    {
        // All table icons load inside one try, so the first failure skips every entry after it,
        // and those classes render with imageOther.
        try
        {
            // Each icon is keyed by the object class name that findImage will receive, so key
            // spelling and case must match those names exactly.
            ImageIcon icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSOrganization.gif" ));
            imageTbl.put( "Organization", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSOrgUnit.gif" ));
            imageTbl.put( "organizationalUnit", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSDomain.gif" ));
            imageTbl.put( "domain", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSUser.gif" ));
            imageTbl.put( "User", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSDevice.gif" ));
            imageTbl.put( "Device", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSComputer.gif" ));
            imageTbl.put( "Computer", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSNWServer.gif" ));
            imageTbl.put( "NCP Server", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSServer.gif" ));
            imageTbl.put( "Server", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSPrinter.gif" ));
            imageTbl.put( "Printer", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSQueue.gif" ));
            imageTbl.put( "Queue", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSRoot.gif" ));
            imageTbl.put( "Top", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSCountry.gif" ));
            imageTbl.put( "Country", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSGroup.gif" ));
            imageTbl.put( "Group", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSLocal.gif" ));
            imageTbl.put( "Locality", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DSPrintServer.gif" ));
            imageTbl.put( "Print Server", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "VOLUME16.gif" ));
            imageTbl.put( "Volume", icon );

            // DNIP object class images
            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "Subnet16.gif" ));
            imageTbl.put( "dNIPSubnet", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "SubnetAddress16.gif" ));
            imageTbl.put( "dNIPSubnetAddressRange", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "IPAddress16.gif" ));
            imageTbl.put( "dNIPIPAddressConfiguration", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DHCPservL16.gif" ));
            imageTbl.put( "dNIPDHCPServer", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "SubnetPool16.gif" ));
            imageTbl.put( "dNIPSubnetPool", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "Zone16.gif" ));
            imageTbl.put( "dNIPDNSZone", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "RRset16.gif" ));
            imageTbl.put( "dNIPDNSRRset", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DNSservL16.gif" ));
            imageTbl.put( "dNIPDNSServer", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "LOCATOR16.gif" ));
            imageTbl.put( "dNIPLocator", icon );

            // DHCP object class images
            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "service.gif" ));
            imageTbl.put( "dhcpService", icon );

            // Some image files serve more than one class; each key gets its own ImageIcon built
            // from the same file.
            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "SubnetPool16.gif" ));
            imageTbl.put( "dhcpSharedNetworkDN", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DHCP_class.gif" ));
            imageTbl.put( "dhcpClass", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DHCP_tsigkey.gif" ));
            imageTbl.put( "dhcpTSigKey", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DHCP_tsigkey.gif" ));
            imageTbl.put( "dNIPDNSKey", icon );

            icon = new ImageIcon( DNIPUtility.getImage(
                    DNIPDoc.imagePath + "DDNS_zone.gif" ));
            imageTbl.put( "dhcpDnsZone", icon );
        }
        catch ( Exception e )
        {
            System.out.println( "Couldn't load images in DlgBrowseDS: " + e );
        }

        // These three load outside the try, so any exception here is not caught by this block and
        // surfaces from class initialisation.
        imageOther = new ImageIcon( DNIPUtility.getImage(
                DNIPDoc.imagePath + "DSOther.gif" ));
        imageTree = new ImageIcon( DNIPUtility.getImage(
                DNIPDoc.imagePath + "DSTree.gif" ));
        imageUp = new ImageIcon( DNIPUtility.getImage(
                DNIPDoc.imagePath + "DSUpArrow.gif" ));
    }
}
