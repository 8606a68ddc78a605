/*
 * Shows and edits one Linux TSIG key record as a single tab with an algorithm choice, a secret-key
 * field and a comment area. The constructor builds the widgets and starts a background
 * ReadDBAccessObject on the selected tree node's DN. When that read finishes,
 * readDBAccessObjectComplete fills the widgets from TSIGKey, attaches the change listeners and
 * restores the cursor. Edits only set the document's modified flag. updateObject later copies the
 * widget values into a clone of TSIGKey, writes that clone to the directory and rereads the
 * record.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.LinuxTSIG;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DataModifiedListener;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.DnipTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class ViewLinuxTSIG
    extends ViewTabPanel
    implements	ItemListener, DataModifiedListener, ActionListener, ReadDBAccessObjectListener, GetSummaryObjectListener
{
    protected JFrame                                      pFrame;
    protected String                                      ndsName;
    protected LinuxDHCPNodeObject                         curNode;
    protected String                                      strError              = com.novell.dnip.util.DNIPResources.getDnipString("L2001");
    protected DirContext                                  dirContext            = null;
    /**
     * Holds the record as read from the directory. updateObject edits a clone of it and rereads it
     * after a successful update, so it reflects the stored state rather than any unsaved edits.
     */
    protected LinuxTSIG                                  TSIGKey         = new LinuxTSIG();
    protected DnipTextArea			                      comment;
    protected DnipTextField								  secretText;
    protected DnipChoice								  algoText;

    protected String                                      dbComments            = null;
    protected String                                      newComments           = null;
    protected String                                      strAlgorithm     = null;
    protected String                                      strSecretKey     = null;
    /**
     * Algorithm names offered in the choice, filled in the constructor before initUI runs.
     * Position i here is item i in algoText, and initAddressing relies on that to select the
     * stored algorithm by index.
     */
    Vector												  supported_algos		  ;

    public ViewLinuxTSIG(String dn, JFrame f) {
	ndsName = dn;
	pFrame=f;
	dirContext=DNIPDoc.context;

	supported_algos	 = new Vector();
	supported_algos.add("HMAC-MD5");

	DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
	initUI();
	// The record's DN comes from the user data of the current tree node, not from ndsName. The
	// cast assumes that node holds a LinuxDHCPNodeObject.
	curNode = (LinuxDHCPNodeObject) DNIPDoc.currentTab.curNode.getUserData();

	ReadDBAccessObject readUserClass = new ReadDBAccessObject(pFrame, TSIGKey, curNode.getDN());
	readUserClass.addReadDBAccessObjectListener(this);
	// The read runs asynchronously, so the widgets stay empty until readDBAccessObjectComplete is
	// called back.
	readUserClass.start();

    }


    public void readDBAccessObjectComplete(DNIPObject obj) {
	initAddressing();
	// Listeners are attached only after initAddressing. Otherwise the insert and setText calls
	// that load stored values would fire document events and mark the document modified before the
	// user changed anything.
	setupListener();
	DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
    }

    protected void initUI() {
	GridBagLayout gridbag = new GridBagLayout();
	int      yIndex  = 0;
	String[] strings = new String[1];
	strings[0] = com.novell.dnip.util.DNIPResources.getDnipString("L621");
	DnipPanel          tab = new DnipPanel();
	algoText			   = new DnipChoice();
	secretText			   = new DnipTextField(27);

	addTab(strings[0], tab);

	// Populate the choice.
	for( int i = 0; i<supported_algos.size(); i++)
	{
	    // Items are added in Vector order, keeping choice indexes equal to supported_algos
	    // indexes.
	    algoText.addItem(supported_algos.elementAt(i));
	}

	ViewPanel topPanel = new ViewPanel();
	topPanel.setLayout(gridbag );
	DNIPUtility.constrain(topPanel, new DnipLabel(com.novell.dnip.util.DNIPResources.getDnipString("LDHCP3")),0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 5, 5);
	DNIPUtility.constrain(topPanel, algoText,                                                                 1, 1, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 5, 0);
	DNIPUtility.constrain(topPanel, new DnipLabel(com.novell.dnip.util.DNIPResources.getDnipString("LDHCP4")),0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 5, 5);
	DNIPUtility.constrain(topPanel, secretText,     														  1, 2, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 5, 0);

	DnipGroupBox cmtPanel = new DnipGroupBox(com.novell.dnip.util.DNIPResources.getDnipString("L49"));
	cmtPanel.setLayout(new FlowLayout());
	cmtPanel.setLayout(gridbag);
	comment = new DnipTextArea(4, 40);
	comment.setEditable(true);
	JScrollPane commentSP = new JScrollPane(comment);
	DNIPUtility.constrain(cmtPanel, commentSP, 0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1, 0, 10, 5, 10);


	//Add Panels to the user tab view display.
	tab.setLayout(gridbag);
	yIndex = 0;
	DNIPUtility.constrain(tab, topPanel, 0, yIndex++, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0, 0);
	DNIPUtility.constrain(tab, cmtPanel, 0, yIndex++, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 0.0, 15, 10, 0, 20);
	DNIPUtility.constrain(tab, new ViewPanel(),				    0, yIndex++,   1,   1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 25,  0, 0,    0);

	// Gives the choice the preferred width of the 27-column secret field, so both controls in the
	// top panel line up. The height stays the choice's own.
	Dimension d	= algoText.getPreferredSize();
	d.width	= secretText.getPreferredSize().width;
	algoText.setPreferredSize(d);


    }
    public synchronized void dataModified() {
	DNIPDoc.setIsModified(true);
    }

    void setupListener() {
	comment.getDocument().addDocumentListener(new TextChangedListener(comment));
	algoText.addItemListener(this);
	secretText.getDocument().addDocumentListener(new TextChangedListener(secretText));
    }
    public int  initAddressing() {

	dbComments = TSIGKey.getComment();
	if (dbComments != null) {
	    comment.insert(dbComments, 0);
	    // newComments is seeded only when the stored comment is exactly 256 characters. Otherwise
	    // it stays null until the comment listener assigns it through processComments.
	    if (dbComments.length()==256) {
		newComments = new String(dbComments);
	    }
	}
	strAlgorithm = TSIGKey.getKeyAlgo();
	if (strAlgorithm != null)
	{
	    // The stored algorithm is compared by exact string equality. If nothing matches, no index
	    // is set and the choice keeps its default selection.
	    for( int i = 0; i<supported_algos.size(); i++)
	    {
		if(supported_algos.elementAt(i).toString().equals(strAlgorithm))
		{
		    algoText.setSelectedIndex(i);
		    break;
		}
	    }
	}
	strSecretKey = TSIGKey.getSecretKey();
	if (strSecretKey != null)
	{
	    secretText.setText(strSecretKey);
	}

	return 1;
    }


    public int updateObject() {

	// Edits go into a clone, so TSIGKey still holds the old values that update receives alongside
	// the new object.
	LinuxTSIG newTSIGObj = (LinuxTSIG)TSIGKey.clone();

	// Get Key Algo
	strAlgorithm = algoText.getSelectedItem().toString();
	strSecretKey  = secretText.getText();
	// Each failed check beeps, shows a message box with its own error code and returns -1 before
	// anything is written.
	if(strAlgorithm.length() == 0) {
	    java.awt.Toolkit.getDefaultToolkit().beep();
	    com.novell.dnip.util.DNIPMessageBox b = new com.novell.dnip.util.DNIPMessageBox(DNIPDoc.mainFrame, com.novell.dnip.util.DNIPResources.getDnipString("L3030") + ": ELDHCP116", "ELDHCP116");
	    b.show();
	    return -1;
	}

	if(strSecretKey.length() == 0) {
	    java.awt.Toolkit.getDefaultToolkit().beep();
	    com.novell.dnip.util.DNIPMessageBox b = new com.novell.dnip.util.DNIPMessageBox(DNIPDoc.mainFrame, com.novell.dnip.util.DNIPResources.getDnipString("L3030") + ": ELDHCP117", "ELDHCP117");
	    b.show();
	    return -1;
	}

	newTSIGObj.setKeyAlgo(strAlgorithm);
	newTSIGObj.setSecretKey(strSecretKey);

	newComments = comment.getText();
	// An empty comment area is stored as a null comment rather than an empty string.
	if (newComments.length() == 0) {
	    newTSIGObj.setComment(null);
	} else {
	    newTSIGObj.setComment(newComments);
	}

	// Make the change in the database.
	int rtnCode = 0;
	try {
	    // The reread runs only if update succeeds. On a DNIPDBAccessException, an error dialog is
	    // shown and -1 is returned, and TSIGKey keeps its previous contents.
	    TSIGKey.update(DNIPDoc.context, newTSIGObj);
	    // Reread the LinuxTSIG.
	    TSIGKey.read(DNIPDoc.context, TSIGKey.getDN());
	} catch (DNIPDBAccessException e) {
	    java.awt.Toolkit.getDefaultToolkit().beep();
	    new DNIPDBAccessError(pFrame, e);
	    rtnCode = -1;
	}

	return rtnCode;
    }
    /**
     * Forwards every document change to textValueChanged. For the comment area it also passes the
     * text through DHCPSubnetUtil.processComments, which gets the previous newComments value as
     * its second argument.
     */
    class TextChangedListener implements DocumentListener {
	JTextComponent thisTextField;

	public TextChangedListener(JTextComponent textComponent) {
	    thisTextField = textComponent;
	}

	public void changedUpdate(DocumentEvent e) {
	    textValueChanged();
	}

	public void insertUpdate(DocumentEvent e) {
	    textValueChanged();
	}

	public void removeUpdate(DocumentEvent e) {
	    textValueChanged();
	}
	void textValueChanged() {
	    if (thisTextField == comment) {
		newComments = DHCPSubnetUtil.processComments(comment, newComments);
	    }
	    DNIPDoc.setIsModified(true);
	}

    }
    public void itemStateChanged(ItemEvent e) {
	e.getSource();
	DNIPDoc.setIsModified(true);
    }
    public void focusLost(FocusEvent e) {
    }

    public void focusGained(FocusEvent e) {
    }

    public void actionPerformed(ActionEvent e) {
    }

    public void getSummaryObjectComplete(Object obj, Vector v) {
    }

    // Convert an IP name with (OU=xyz).(OU=abc) to xyz
    public static String  getDisplayName(String dn) {
	DirNameTokenizer       dirName = null;

	try {
	    // If the tokenizer cannot be built, an error dialog is shown and null is returned.
	    // Otherwise the first component is returned without its type prefix.
	    dirName = new DirNameTokenizer(DNIPDoc.context, dn);
	} catch (DNIPDBAccessException e) {
	    new DNIPDBAccessError(DNIPDoc.mainFrame, e);
	}

	if (dirName != null)
	    return dirName.getUntypedComponent(0);
	else
	    return null;
    }

    /**
     * Only the comment area is switched here. The algorithm choice and the secret field are left
     * as they are.
     */
    protected void enabledEditableFields(boolean flag) {
	comment.setEnabled(flag);
    }

}
