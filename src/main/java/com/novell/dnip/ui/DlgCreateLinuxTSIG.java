/*
 * Shows a modal dialog that collects a TSIG key name, algorithm and secret, validates them, and
 * creates the key under the DHCP service object selected in the current tree tab. The constructor
 * builds the controls, reads the service DN from the selected node, then wires the buttons; initUI
 * must run before setupListener because the listeners attach to buttons it creates. Create runs
 * the checks in createButton_Clicked, copies the values into the shared LinuxTSIG instance, and
 * calls createDB to write it and add it to the tree list. A successful Create, Cancel and window
 * close all dispose the dialog and clear the status bar text set by the constructor.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.LinuxTSIG;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.DomainNameTextField;

import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;

public class DlgCreateLinuxTSIG extends DNIPDialog {
    protected JFrame pFrame;
    protected String strTitle = DNIPResources.getDnipString("C205");
    protected String strStatusBar = DNIPResources.getDnipString("DHCP5");
    protected String strError = DNIPResources.getDnipString("L2001");

    /**
     * Set from the checkbox only once every check in createButton_Clicked passes; it is passed to
     * the tree update and returned by getOpt.
     */
    protected boolean optFlag = false;
    protected boolean initFlag = false;
    protected DlgBrowseDS ctxBrowser = null;
    /**
     * One key object per dialog; each Create attempt overwrites its name, secret and algorithm
     * before createDB writes it.
     */
    protected LinuxTSIG TSIGKey = new LinuxTSIG();

    // controls declaration
    protected DomainNameTextField editName;
    protected DnipChoice algorithm;
    protected DnipTextField secretkey;
    protected DnipButton createButton;
    protected DnipButton cancelButton;
    protected DnipButton helpButton;

    protected String strContext;
    protected String strName;
    protected String strAlgo;
    protected String strKey;
    protected String serviceDN;

    protected SummaryObject[] classList = null;
    protected int classSize = 0;

    protected DnipCheckbox checkOpt;
    /**
     * Algorithm names offered in the choice; filled in the constructor before initUI copies them
     * into the control, and initUI selects index 0, so it must hold at least one entry.
     */
    Vector supported_algos = new Vector();


    public DlgCreateLinuxTSIG(JFrame parent) {
        super(parent, true);
        // Must run before initUI, which reads this vector to populate the algorithm choice.
        supported_algos.add(new String("HMAC-MD5"));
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
        // pack sizes the window to the controls added by initUI, so it has to come after that
        // call.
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

        DnipLabel staticName = new DnipLabel(DNIPResources.getDnipString("L629"));
        editName = new DomainNameTextField(27);
        DnipLabel algoLabel = new DnipLabel(DNIPResources.getDnipString("LDHCP3"));
        algorithm = new DnipChoice();
        DnipLabel secretLabel = new DnipLabel(DNIPResources.getDnipString("LDHCP4"));
        secretkey = new DnipTextField(27);
        checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));

        // Each label and field takes its own row and yIndex advances after every placement, with
        // the blank labels acting as spacer rows, so the checkbox lands on row 10.
        int yIndex=0;
        DNIPUtility.constrain( panel1, staticName, 0, yIndex++, 1, 1, 10, 10, 0, 0 );
        DNIPUtility.constrain( panel1, editName, 0, yIndex++, 2, 1, 0, 10, 0, 0 );

        DNIPUtility.constrain( panel1, new DnipLabel(" "), 0, yIndex++, 1, 1, 0, 10, 0, 0 );
        DNIPUtility.constrain( panel1, algoLabel, 0, yIndex++, 1, 1, 0, 10, 0, 0 );
        DNIPUtility.constrain( panel1, algorithm, 0, yIndex++, 2, 1, 0, 10, 0, 0 );

        DNIPUtility.constrain( panel1, new DnipLabel(" "), 0, yIndex++, 1, 1, 0, 10, 0, 0 );
        DNIPUtility.constrain( panel1, secretLabel, 0, yIndex++, 1, 1, 0, 10, 0, 0 );
        DNIPUtility.constrain( panel1, secretkey, 0, yIndex++, 2, 1, 0, 10, 0, 0 );

        DNIPUtility.constrain( panel1, new DnipLabel(" "), 0, yIndex++, 1, 1, 0, 10, 0, 0 );
        DNIPUtility.constrain( panel1, new DnipLabel(" "), 0, yIndex++, 1, 1, 0, 10, 0, 0 );


        DNIPUtility.constrain( panel1, checkOpt, 0, yIndex, 10, 1, 5, 10, 10, 0 );

        createButton = new DnipButton(DNIPResources.getDnipString("L11"));
        cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
        helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

        // Add buttons
        DNIPUtility.constrain( panel2, createButton, 0, 0, 1, 1, 2, 18, 1.0, 0.0, 17, 10, 10, 10 );
        DNIPUtility.constrain( panel2, cancelButton, 0, 1, 1, 1, 2, 18, 1.0, 0.0, 5, 10, 10, 10 );
        DNIPUtility.constrain( panel2, helpButton, 0, 2, 1, 1, 2, 18, 1.0, 0.0, 5, 10, 10, 10 );

        DNIPUtility.constrain( contentPane, panel1, 2, 0, 2, 1, 4, 0, 0, 0 );
        DNIPUtility.constrain( contentPane, panel2, 4, 0, 1, 4, 10, 5, 10, 10 );

        setDefaultButton(createButton);

        for(int i=0;i< supported_algos.size();i++) {
            algorithm.addItem(supported_algos.elementAt(i).toString());
        }
        algorithm.setSelectedIndex(0);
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

        // Closing the window does the same help-window and status bar cleanup as Cancel, with no
        // validation or creation.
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
     * Stores the DN of the node selected in the current tab; the cast throws ClassCastException if
     * that node's user data is not a LinuxDHCPNodeObject. Always returns 0.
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

    /**
     * Validates in a fixed order and stops at the first failure, beeping, showing the keyed
     * message and focusing the offending control, so the dialog stays open for correction. Name
     * and secret are trimmed, so a value of only spaces counts as empty; for example "   " gives
     * length 0 and message ELDHCP115.
     */
    void createButton_Clicked() {

        strName = editName.getText().trim();
        int i = strName.length();
        strAlgo = algorithm.getSelectedItem().toString();
        // With only HMAC-MD5 in the list, j is 8 whenever that item is selected.
        int j = strAlgo.length();
        strKey = secretkey.getText().trim();
        int k = strKey.length();
        if (i == 0) {
            Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle + ": ELDHCP115", "ELDHCP115");
            mBox.show();
            editName.requestFocus();
            return;
        }

       if (j == 0) {
            Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle + ": ELDHCP116", "ELDHCP116");
            mBox.show();
            algorithm.requestFocus();
            return;
        }

        if (k == 0) {
            Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle + ": ELDHCP117", "ELDHCP117");
            mBox.show();
            secretkey.requestFocus();
            return;
        }


        // Any nonzero result from the field's own check, or any dot in the name, rejects it, so
        // only a single label is accepted: "key1" passes this step but "key1.zone" sets err to 1.
        int err = editName.checkError(strName);
        if(strName.indexOf(".") != -1) {
          err = 1;
        }

        if (err != 0) {
            Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle + ": ELINUXDHCP4", "ELINUXDHCP4");
            mBox.show();
            editName.requestFocus();
            return;
        }

        // check name's length
        if ((i > 64) || (i > 255)) {
            // Since 255 exceeds 64, the condition reduces to a length above 64; a 65-character
            // name reaches this branch and shows EDHCP87.
            Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle + ": EDHCP87", "EDHCP87");
            mBox.show();
            editName.requestFocus();
            return;
        }
        // set option flag
        optFlag = checkOpt.isSelected();

        // keep Name for summary's update
        TSIGKey.setCN("CN="+strName);
        TSIGKey.setSecretKey(strKey);
        TSIGKey.setKeyAlgo(strAlgo);

        // Only a successful write closes the dialog; on failure createDB has already reported the
        // error and the dialog stays open with the entered values.
        if (createDB()) {
            killHelpWindow();
            dispose();
            // close status bar string
            DNIPDoc.getStatusBar().update("");
            if (ctxBrowser != null) ctxBrowser.dispose();
        }

    }


    /**
     * Re-reads the service DN from the currently selected node into a local variable rather than
     * using the field set by initDB, and records strContext as DNIPDoc.lastContext before writing.
     * A DNIPDBAccessException from create is shown through DNIPDBAccessError and yields false; an
     * exception from the tree-list update is discarded and the method still returns true, since
     * the key already exists by then.
     */
    boolean createDB() {
        String serviceDN = null;
        DNIPDoc.lastContext = strContext;
        LinuxDHCPNodeObject node = (LinuxDHCPNodeObject)DNIPDoc.currentTab.curNode.getUserData();
        serviceDN = node.getDN();

        try {
             TSIGKey.create(DNIPDoc.context, serviceDN);
        } catch (DNIPDBAccessException e1) {
            Toolkit.getDefaultToolkit().beep();
            new DNIPDBAccessError(pFrame, e1);
            return false;
        }
        try {
            UpdateLinuxTree.addNewLinuxObjectToList(TSIGKey, optFlag);
        } catch (DNIPDBAccessException ee) {
        }

        return true;
    }

    /**
     * Writes nothing; any context browser opened by this dialog is disposed as well.
     */
    void cancelButton_Clicked() {
        killHelpWindow();
        dispose();
        // close status bar string
        DNIPDoc.getStatusBar().update("");
        if (ctxBrowser != null) ctxBrowser.dispose();
    }

    void helpButton_Clicked() {
        showHelp( "Linux_CreateTSIGKey.html" );
    }
}
