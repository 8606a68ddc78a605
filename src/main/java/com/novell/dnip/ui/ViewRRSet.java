/*
 * Shows and edits an RRSet's description and alias object in a one-tab properties panel. The
 * constructor lays out the controls and starts a ReadDBAccessObject for the current DNS node, with
 * this panel as its listener. readDBAccessObjectComplete then fills the fields and may disable
 * them. Only after that does it attach the change listeners that mark the document modified.
 * updateObject copies the edited values onto a clone of the loaded RRSet, writes the clone through
 * RRSet.update, and keeps it as the new state when the write succeeds.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.UnicodeUtility;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** The class ViewRRSet is applied when Properties is performed
 * on an existing RRSet Object.
 *
 * @see ViewTabPanel
 * @see ReadDBAccessObjectListener
 */
public class ViewRRSet extends ViewTabPanel
	implements ReadDBAccessObjectListener
{
    /**
     * The RRSet handed to the reader in the constructor; readDBAccessObjectComplete reads its
     * values, and updateObject replaces it with the written clone after a successful update.
     */
    RRSet rrSet;
    GridBagLayout gridbag = new GridBagLayout( );
    JFrame parent;
    String locatorDN;
    DnipTextArea comment = new DnipTextArea(5,80);
    DnipTextField ndsCtxTF = new DnipTextField(30);
    DnipButton ndsCtxB = new DnipButton(new ImageIcon(DNIPDoc.browseImage));
    /**
     * Current node of the DNS tab when the panel is built; its DN tells the reader which RRSet to
     * load.
     */
    DNSNodeObject dnsNodeObj;
    DnipLabel domainNameLbl = new DnipLabel();
    ViewPanel tab = new ViewPanel();

    /** The constructor ViewRRSet has JFrame as a parameter
     * to diplay Properties Tabbed dialog of RRSet.
     *
     * @param  parent JFrame as parent for MessageBox.
     */
    public ViewRRSet(JFrame parent) {
        this.parent = parent;
	locatorDN = DNIPDoc.locator.getDN();
	dnsNodeObj = (DNSNodeObject)DNIPDoc.tabDoc[DNIPDoc.DNS].curNode;
	String strings[] = new String[1];
	strings[ 0 ] = DNIPResources.getDnipString("L31");
        tab = new ViewPanel();
	addTab(strings[ 0 ],tab);
	tab.setLayout(gridbag);
	ViewPanel topPanel= new ViewPanel();
	topPanel.setLayout(new GridBagLayout());
	int row = 0;
	DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources.getDnipString("L226")),0,row,1,1,
			  0,  0,  5,  5);
	DNIPUtility.constrain(topPanel, domainNameLbl,1,row++,1,1,
			  0,  5,  5,  0);

	DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources.getDnipString("L41")),0,row,1,1);
	DNIPUtility.constrain(topPanel, ndsCtxTF,1,row,2,1,
			  0,  5,  0,  10);
	DNIPUtility.constrain(topPanel, ndsCtxB,3,row++,1,1);
	// The browse button is widened to one and a half times its preferred height, e.g. a height of
	// 20 gives 20 + 20/2 = 30 as the width.
	Dimension d = ndsCtxB.getPreferredSize();
	d.width = d.height + d.height/2;
	ndsCtxB.setPreferredSize(d);
	
	// Row numbering restarts because the following constraints place components in tab, not in
	// topPanel.
	row = 0;
	DNIPUtility.constrain(tab,topPanel,0,row++,1,1,
			  GridBagConstraints.NONE,
			  GridBagConstraints.NORTHWEST,0.0,0.0,
			  10,  10,  0, 10);
	
	JScrollPane jsp = new JScrollPane(comment);
        DNIPUtility.constrain(tab,new DnipLabel(DNIPResources.getDnipString("L49")),0,row++,1,1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.NORTHWEST,1.0,0.0,
                          5,  10,  0, 10);				
	DNIPUtility.constrain(tab,jsp,0,row++,1,1,
			  GridBagConstraints.NONE,
			  GridBagConstraints.NORTHWEST,1.0,0.0,
			  5,  10,  0, 10);
	
	// An empty panel with both weights at 1.0 and BOTH fill takes the leftover space, so the rows
	// above stay at the top left.
	DNIPUtility.constrain(tab,new ViewPanel(),0,row++,1,1,
                          GridBagConstraints.BOTH,
                          GridBagConstraints.NORTHWEST,1.0,1.0,
                          25,  0,  0, 0);

	// The wait cursor set here is reset to the default only in readDBAccessObjectComplete, so it
	// stays up until the read reports completion.
	DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
	ReadDBAccessObject rrSetRead;
	(rrSetRead = new ReadDBAccessObject(parent,
	      rrSet = new RRSet(), 
	      dnsNodeObj.getDN())).addReadDBAccessObjectListener(this);
	rrSetRead.start();
    }

    /**
     * Called at the end of readDBAccessObjectComplete, after the loaded values are set; attaching
     * the document listeners earlier would make those setText calls mark the document modified.
     */
    void addListeners() {
	comment.getDocument().addDocumentListener(new TextChangedListener());
	ndsCtxTF.getDocument().addDocumentListener(new TextChangedListener());
	// The browse button opens a directory browser that starts from the field's current text and
	// receives the four container class names; a null selection leaves the field as it was.
	ndsCtxB.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
			String[] dnsContainers = new String[4];
			dnsContainers[0] = "Country";
			dnsContainers[1] = "Locality";
			dnsContainers[2] = "Organization";
			dnsContainers[3] = "organizationalUnit";
			String[] dnsObjects = null;
			DlgBrowseDS ctxBrowser = new DlgBrowseDS(parent, DNIPDoc.context,
				ndsCtxTF.getText(), dnsContainers, dnsObjects, null);
			ctxBrowser.show();
			String selected = ctxBrowser.getSelected();
			ctxBrowser.dispose();
			revalidate();
			if( selected != null) {
			    ndsCtxTF.setText(selected);
			}
			DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
		    }
		});
    }

    /**
     * Any insert, remove or attribute change in a watched document marks the whole document
     * modified; no per-field change state is kept.
     */
    class TextChangedListener implements DocumentListener{
	 public TextChangedListener() {
	 }

	 public void changedUpdate(DocumentEvent e) {
	     notifyDataChanged();
	 }

	 public void insertUpdate(DocumentEvent e) {
	     notifyDataChanged();
	 }

	 public void removeUpdate(DocumentEvent e) {
	     notifyDataChanged();
	 }
    }

    void notifyDataChanged() {
	DNIPDoc.setIsModified(true);
    }

    public void readDBAccessObjectComplete(DNIPObject obj) {
	DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	String value;

	if( (value = rrSet.getDescription()) != null) {
	    comment.setText(value);
	}

	if( (value = rrSet.getAliasObj()) != null) {
	    ndsCtxTF.setText(value);
	}

	domainNameLbl.setText(UnicodeUtility.getUnicodeDisplayName(rrSet.getDomainName()));

	// A non-null, non-zero status disables all three editing controls; a null or zero status
	// leaves them editable.
	if( rrSet.getStatus() != null && 0 != rrSet.getStatus().intValue() ) {
	    comment.setEnabled(false);
	    ndsCtxTF.setEnabled(false);
	    ndsCtxB.setEnabled(false);
	}

	addListeners();
    }

    /**
     * Works on a clone, so rrSet still holds the stored values if the update throws. Empty fields
     * are stored as null rather than as empty strings. Returns 0 on every path; a failure is
     * reported in a dialog instead.
     */
    public int updateObject() {
	if( rrSet == null ) {
	    return 0;
	}
	RRSet newRRSet = (RRSet)rrSet.clone();
	if( ndsCtxTF.getText().length() > 0) {
	    newRRSet.setAliasObj(ndsCtxTF.getText());
	} else {
	    newRRSet.setAliasObj(null);
	}

	if( comment.getText().length() > 0) {
	    newRRSet.setDescription(comment.getText());
	} else {
	    newRRSet.setDescription(null);
	}
	try {
	    String dn = newRRSet.getDN();
	    // The clone's DN is passed through getMultiByteCharFQDN before it is written.
	    String multiByteCharDN = UnicodeUtility.getMultiByteCharFQDN(dn);
	    newRRSet.setDN(multiByteCharDN);
	    rrSet.update(DNIPDoc.context,newRRSet);
	    rrSet = newRRSet;
	}catch( DNIPDBAccessException e) {
		new DNIPDBAccessError(parent,e);
	}

	return 0;
    }
}
