/*
 * Shows a modal dialog that takes a single name, validates it, and creates a Linux DHCP user class
 * under the service object selected in the current tree tab. The constructor builds the controls,
 * stores the service DN from the selected node and then wires the buttons, which must come after
 * initUI creates them. Create runs the checks in createButton_Clicked, sets the common name on the
 * shared LinuxUserClass, and calls createDB to write it and add it to the tree list. A successful
 * Create, Cancel and window close all dispose the dialog and clear the status bar.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.LinuxUserClass;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.NDSNameTextField;

import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class DlgCreateLinuxUserClass extends DNIPDialog {
    protected JFrame pFrame;
    protected String strTitle = DNIPResources.getDnipString("C204");
    protected String strStatusBar = DNIPResources.getDnipString("DHCP4");
    protected String strError = DNIPResources.getDnipString("L2001");

    /**
     * Copied from the checkbox only after all name checks pass; it is passed to the tree update
     * and returned by getOpt.
     */
    protected boolean optFlag = false;
    protected boolean initFlag = false;
    protected DlgBrowseDS ctxBrowser = null;
    /**
     * Reused across Create attempts; each attempt replaces its common name before createDB writes
     * it.
     */
    protected LinuxUserClass userClass= new LinuxUserClass();


    // controls declaration
    protected NDSNameTextField editName;
    protected DnipButton createButton;
    protected DnipButton cancelButton;
    protected DnipButton helpButton;

    protected DnipCheckbox checkOpt;

    protected String strContext;
    protected String strName;
    protected String serviceDN;

    protected SummaryObject[] classList = null;
    protected int classSize = 0;


    public DlgCreateLinuxUserClass(JFrame parent) {
        super(parent, true);
        // remember the parent frame
        pFrame = parent;

        // show pre-defined status bar string
        DNIPDoc.getStatusBar().update(strStatusBar);

        initUI();
        initDB();
        setupListener();

        // define modal dialog's window title
        setTitle(strTitle);
        setResizable(false);
        pack();
    }

    // Define Modal Dialog's UI
    protected void initUI() {

        GridBagLayout gridbag = new GridBagLayout();
        contentPane.setLayout(gridbag);
        DnipPanel panel1 = new DnipPanel();
        DnipPanel panel2 = new DnipPanel();
        panel1.setLayout( gridbag );
        panel2.setLayout( gridbag );

        DnipLabel staticName = new DnipLabel(DNIPResources.getDnipString("L628"));
        editName = new NDSNameTextField(27);
        checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));


        int yIndex=0;
        DNIPUtility.constrain( panel1, staticName, 0, yIndex++, 1, 1, 20, 10, 5, 0 );
        DNIPUtility.constrain( panel1, editName, 0, yIndex++, 2, 1, 0, 10, 0, 0 );
        // yIndex is 2 here after the two increments, so the checkbox sits at row 4 and rows 2 and
        // 3 stay empty.
        DNIPUtility.constrain( panel1, checkOpt, 0, yIndex+2, 20, 1, 60, 10, 0, 0 );

        createButton = new DnipButton(DNIPResources.getDnipString("L11"));
        cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
        helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

        // Add buttons
        DNIPUtility.constrain( panel2, createButton, 0, 0, 1, 1, 2, 18, 1.0, 0.0, 10, 10, 10, 10 );
        DNIPUtility.constrain( panel2, cancelButton, 0, 1, 1, 1, 2, 18, 1.0, 0.0, 0, 10, 10, 10 );
        DNIPUtility.constrain( panel2, helpButton, 0, 2, 1, 1, 2, 18, 1.0, 0.0, 0, 10, 10, 10 );

        DNIPUtility.constrain( contentPane, panel1, 2, 0, 2, 1, 4, 0, 0, 0 );
        DNIPUtility.constrain( contentPane, panel2, 4, 0, 1, 4, 10, 5, 10, 10 );

        setDefaultButton(createButton);
   }

    void setupListener() {
        createButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createButton_Clicked();
            }
        } );

        cancelButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButton_Clicked();

            }
        } );

        helpButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                helpButton_Clicked();
            }
        } );

        addWindowListener( new WindowAdapter() {
            public void windowClosing (WindowEvent evt) {
                killHelpWindow();
                dispose();

                // close status bar string
                DNIPDoc.getStatusBar().update("");

            }
        } );

    }

    /**
     * Stores the DN of the selected node; the cast throws ClassCastException when that node's user
     * data is of another type. Always returns 0.
     */
    protected int initDB() {

        LinuxDHCPNodeObject node = (LinuxDHCPNodeObject)DNIPDoc.currentTab.curNode.getUserData();
        serviceDN = node.getDN();

        return 0;
    }

    // get functions
    public boolean getOpt() {
        return optFlag;
    }

    void createButton_Clicked() {

        // The text is not trimmed, so a name of only spaces has nonzero length and passes the
        // empty check, and surrounding spaces also count toward the length limit below.
        strName = editName.getText();

        int i = strName.length();
        if (i == 0) {
            Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle + ": ELDHCP114", "ELDHCP114");
            mBox.show();
            editName.requestFocus();
            return;
        }

        // Element 0 exists here because the empty case has already returned; only the first
        // character goes to checkError.
        char[] arrayName = strName.toCharArray();
        Object[] arguments = null;

        // A nonzero result shows message E0121 under the L3030 title, with the offending first
        // character passed as the message argument.
        int err = editName.checkError(arrayName[0]);
        if (err != 0) {
            arguments = new Object[1];
            arguments[0] = new Character(arrayName[0]);
            Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox mBox = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030"), "E0121", arguments);
            mBox.show();
            editName.requestFocus();
            return;
        }

        // A nonzero result from validateNDSName stops creation; this branch shows no message of
        // its own and only returns focus to the field.
        if (DHCPSubnetUtil.validateNDSName(editName, strName) != 0) {
            editName.requestFocus();
            return;
        }
        // 255 exceeds 64, so this rejects any name longer than 64 characters; for example a
        // 65-character name shows EDHCP87.
        if ((i > 64) || (i > 255)) {
            Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle + ": EDHCP87", "EDHCP87");
            mBox.show();
            editName.requestFocus();
            return;
        }
        // set option flag
        optFlag = checkOpt.isSelected();

        // keep Name for summary's update
        userClass.setCN("cn="+strName);

        // The common name is stored with a lowercase "cn=" prefix; the dialog closes only when
        // createDB reports success, otherwise it stays open for another try.
        if (createDB()) {
            killHelpWindow();
            dispose();
            // close status bar string
            DNIPDoc.getStatusBar().update("");
            if (ctxBrowser != null) ctxBrowser.dispose();
        }

    }


    /**
     * Reads the service DN again from the currently selected node and sets DNIPDoc.lastContext
     * from strContext. A create failure is reported through DNIPDBAccessError and returns false; a
     * failure while adding the object to the tree list is discarded and still returns true,
     * because the object was already written.
     */
    boolean createDB() {
        String serviceDN = null;
        DNIPDoc.lastContext = strContext;
        LinuxDHCPNodeObject node = (LinuxDHCPNodeObject)DNIPDoc.currentTab.curNode.getUserData();
        serviceDN = node.getDN();

        try {
             userClass.create(DNIPDoc.context, serviceDN);
        } catch (DNIPDBAccessException e1) {
            Toolkit.getDefaultToolkit().beep();
            new DNIPDBAccessError(pFrame, e1);
            return false;
        }
        try {
            UpdateLinuxTree.addNewLinuxObjectToList(userClass, optFlag);
        } catch (DNIPDBAccessException ee) {
        }

        return true;
    }

    /**
     * Closes without writing anything, and also disposes the context browser if one was opened.
     */
    void cancelButton_Clicked() {
        killHelpWindow();
        dispose();
        // close status bar string
        DNIPDoc.getStatusBar().update("");
        if (ctxBrowser != null) ctxBrowser.dispose();
    }

    void helpButton_Clicked() {
        showHelp( "Linux_CreateClass.html" );
    }
}
