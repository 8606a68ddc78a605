/*
 * Shows and edits one Linux zone record as a single tab with a zone-server IP field, a choice of
 * TSIG key and a comment area. The constructor builds the widgets and starts a background read on
 * the selected tree node's DN. readDBAccessObjectComplete then fills the widgets, including a key
 * list gathered from the TSIG summaries found under a context derived from the zone's DN, and
 * afterwards attaches the change listeners. updateObject validates the IP text, maps the
 * placeholder key entry to null, writes a clone of zoneObj to the directory and rereads it.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.LinuxZone;
import com.novell.dnip.dbaccess.SummaryLinuxTSIG;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DataModifiedListener;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.LdapParser;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class ViewLinuxZone
    extends ViewTabPanel
    implements	ItemListener, DataModifiedListener, ActionListener, ReadDBAccessObjectListener, GetSummaryObjectListener
{
    protected JFrame                                      pFrame;
    protected String                                      ndsName;
    protected LinuxDHCPNodeObject                         curNode;
    protected String                                      strError              = com.novell.dnip.util.DNIPResources.getDnipString("L2001");
    protected DirContext                                  dirContext            = null;
    /**
     * Holds the zone as last read. updateObject edits a clone and rereads this object after a
     * successful update.
     */
    protected LinuxZone                                  zoneObj         = new LinuxZone();
    protected DnipTextArea			                      comment;
	protected DnipChoice								  keyDN;
	protected IPv4TextField								  ipAddress;

    protected String                                      dbComments            = null;
    protected String                                      newComments           = null;
    protected String                                      strKeyDN      = null;
    protected String                                      strZoneServer     = null;

    public ViewLinuxZone(String dn, JFrame f) {
	ndsName = dn;
	pFrame=f;
	dirContext=DNIPDoc.context;

	DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
	initUI();
	// The zone's DN comes from the current tree node's user data, cast to LinuxDHCPNodeObject, not
	// from ndsName.
	curNode = (LinuxDHCPNodeObject) DNIPDoc.currentTab.curNode.getUserData();

	ReadDBAccessObject readUserClass = new ReadDBAccessObject(pFrame, zoneObj, curNode.getDN());
	readUserClass.addReadDBAccessObjectListener(this);
	readUserClass.start();

    }


    public void readDBAccessObjectComplete(DNIPObject obj) {
	initAddressing();
	// Listeners go on after the fields are loaded, so programmatic inserts and selections do not
	// set the modified flag.
	setupListener();
	DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
    }

    protected void initUI() {
	GridBagLayout gridbag = new GridBagLayout();
	int      yIndex  = 0;
	String[] strings = new String[1];
	strings[0] = com.novell.dnip.util.DNIPResources.getDnipString("L621");
	DnipPanel          tab = new DnipPanel();
	keyDN			   = new DnipChoice();
	ipAddress		   = new IPv4TextField();

	addTab(strings[0], tab);

	ViewPanel topPanel = new ViewPanel();
	topPanel.setLayout(gridbag );
	DNIPUtility.constrain(topPanel, new DnipLabel(com.novell.dnip.util.DNIPResources.getDnipString("L3062")),0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 5, 5);
	DNIPUtility.constrain(topPanel, ipAddress,                                                                 1, 1, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 5, 0);
	DNIPUtility.constrain(topPanel, new DnipLabel(com.novell.dnip.util.DNIPResources.getDnipString("LDHCP6")),0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 5, 5);
	DNIPUtility.constrain(topPanel, keyDN,     														  1, 2, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 5, 0);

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


    }
    public synchronized void dataModified() {
	DNIPDoc.setIsModified(true);
    }

    void setupListener() {
	comment.getDocument().addDocumentListener(new TextChangedListener(comment));
	keyDN.addItemListener(this);
	// The IP field reports its changes through the DataModifiedListener interface, whose
	// dataModified sets the modified flag.
	ipAddress.addPanelDataModifiedListener(this);
    }
    public int  initAddressing() {

	dbComments = zoneObj.getComment();
	if (dbComments != null) {
	    comment.insert(dbComments, 0);
	    // newComments is seeded only for a stored comment of exactly 256 characters. Otherwise the
	    // comment listener fills it later.
	    if (dbComments.length()==256) {
		newComments = new String(dbComments);
	    }
	}
	strZoneServer = zoneObj.getZoneServer();
	if (strZoneServer != null)
	{
	    ipAddress.setText(strZoneServer);
	}

	// Retrieve LinuxTSIG Keys under this directory and add to the combo box
	keyDN.addItem(com.novell.dnip.util.DNIPResources.getDnipString("L3064"));
	Vector zoneList = null;
	StringTokenizer tokenizer;
	String strDN =	zoneObj.getDN(); // This string contains \ in it
	String temp = strDN;
	String name = "";

	// Concatenating the tokens drops every backslash from the DN. For example, "cn=a\,b,ou=x"
	// becomes "cn=a,b,ou=x".
	tokenizer = new StringTokenizer(temp, "\\");
	while (tokenizer.hasMoreTokens())
	{
	    name += tokenizer.nextToken();
	}
	strDN = name;

	// Now get the parent of this DN
	LdapParser lp = new LdapParser(strDN);
	strDN =	lp.GetContext();

	// The TSIG summaries are looked up under the context that GetContext returns. A null result
	// leaves only the placeholder in the list.
	zoneList = LinuxDHCPSummaryLinkListEntry.getLinuxTSIGSummaryVector(strDN);
	if (zoneList != null)
	{
	    int zoneCount = zoneList.size();
	    for (int index = 0; index < zoneCount;	index++ )
	    {
		SummaryLinuxTSIG summZone =	(SummaryLinuxTSIG)zoneList.elementAt(index);
		// Get only the valid ones.
		if(summZone.getValidFlag())
		{
		    strDN = summZone.getDN();
		    // Parse and add only the key part
		    LdapParser lp1 = new LdapParser(strDN);
		    strDN = lp1.GetName();
		    keyDN.addItem(strDN);
		}
	    }
	}

	// Get the selected key in this list
	strKeyDN = zoneObj.getKeyDN();
	if (strKeyDN != null)
	{
	    int count = keyDN.getItemCount();
	    for (int index = 1; index < count; index++ )
	    {
		// The stored key DN is compared directly with these name entries by string equality. If
		// nothing matches, the selection is left unchanged.
		if (strKeyDN.equals(keyDN.getItemAt(index)))
		{
		    keyDN.setSelectedIndex(index);
		    break;
		}
	    }
	}
	else
	{
	    keyDN.setSelectedIndex(0);
	}
	return 1;
    }


    public int updateObject() {

	LinuxZone newZoneObj = (LinuxZone)zoneObj.clone();

	int errCode;
	strZoneServer  = ipAddress.getText();
	// A nonzero code from checkError shows its message, beeps, moves focus back to the IP field
	// and returns -1 before the key or comment is read.
	if((errCode = ipAddress.checkError(strZoneServer))!=0) {
	    ipAddress.showErrorMessage(errCode);
	    java.awt.Toolkit.getDefaultToolkit().beep();
	    ipAddress.requestFocus();
	    return -1;
	}

	//Get the key DN
	strKeyDN = (String)keyDN.getSelectedItem();
	// In both branches setKeyDN is called. A null selection and the placeholder entry both end up
	// storing a null key DN.
	if (strKeyDN != null)
	{
	    if(strKeyDN.equals((com.novell.dnip.util.DNIPResources.getDnipString("L3064"))))
	    {
		strKeyDN = null;
	    }
		newZoneObj.setKeyDN(strKeyDN);
	}
	else
	{
	    newZoneObj.setKeyDN(strKeyDN);
	}

	newZoneObj.setZoneServer(strZoneServer);

	newComments = comment.getText();
	// An empty comment area is stored as a null comment.
	if (newComments.length() == 0) {
	    newZoneObj.setComment(null);
	} else {
	    newZoneObj.setComment(newComments);
	}

	// Make the change in the database.
	int rtnCode = 0;
	try {
	    // The reread happens only if update succeeds. A DNIPDBAccessException shows an error
	    // dialog, returns -1 and leaves zoneObj as it was.
	    zoneObj.update(DNIPDoc.context, newZoneObj);

	    // Reread the LinuxZone.
	    zoneObj.read(DNIPDoc.context, zoneObj.getDN());
	} catch (DNIPDBAccessException e) {
	    java.awt.Toolkit.getDefaultToolkit().beep();
	    new DNIPDBAccessError(pFrame, e);
	    rtnCode = -1;
	}

	return rtnCode;
    }
    /**
     * Each document event calls textValueChanged. For the comment area it also routes the text
     * through DHCPSubnetUtil.processComments with the previous newComments value, then sets the
     * modified flag.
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
	    // If the tokenizer fails, an error dialog is shown and null is returned. Otherwise the
	    // untyped first component is returned.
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
     * The comment area, IP field and key choice are all enabled or disabled together.
     */
    protected void enabledEditableFields(boolean flag) {
	comment.setEnabled(flag);
	ipAddress.setEnabled(flag);
	keyDN.setEnabled(flag);
    }

}
