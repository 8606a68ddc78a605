/*
 * Shows and edits a DNS key directory object in a tabbed view panel. The constructor builds the
 * widgets, reads the key on a worker thread that it joins at once, copies the values it read into
 * the fields, and only then attaches change listeners. updateObject checks the algorithm, the
 * secret and its base64 encoding. It then applies them and the comment to a clone of the key,
 * writes the clone through the directory context, and keeps it only if the write succeeds. The
 * change listeners flag the shared DNIPDoc document as modified.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNSKey;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DataModifiedListener;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.base64;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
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

/**
  * This class represents the top-level view of the DNSKey object.
  */

public class ViewDNSKey extends ViewTabPanel
							implements ItemListener, DataModifiedListener, ActionListener,
									   GetSummaryObjectListener
{
	protected JFrame pFrame;
	protected String ndsName;
	protected DNSNodeObject curNode;
	protected String strError;
	protected String keyDN;
	protected DirContext dirContext = null;
	/**
	 * Shared with KeyRead, which fills this object in place. updateObject replaces it with the
	 * updated clone after a successful write.
	 */
	protected com.novell.dnip.dbaccess.DNSKey DNSKey = new com.novell.dnip.dbaccess.DNSKey();
	protected KeyRead keyRead = null;
	protected Thread dbThread = null;


	protected DnipTextArea comment;
	protected DnipTextField secretText ;
	protected DnipChoice algoList ;

	protected String dbComments = null;
	/**
	 * Comment text as tracked by DHCPSubnetUtil.processComments. updateObject overwrites it with
	 * the raw comment text before writing.
	 */
	protected String newComments = null;
	protected String strAlgorithm = null;
	protected String strSecretKey = null;

	/**
	 * Algorithm names offered in the choice. initUI copies them into algoList, so this list must
	 * be filled before initUI runs.
	 */
	Vector supported_algos;

	public ViewDNSKey(String dn, JFrame f)
	{
		strError = DNIPResources.getDnipString("L2001");
		ndsName = dn;
		pFrame = f;
		dirContext = DNIPDoc.context;

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

		supported_algos = new Vector();
		supported_algos.add("HMAC-MD5");

		initUI();
		curNode = (DNSNodeObject)DNIPDoc.currentTab.curNode.getUserData();

		keyDN = dn;
		// The thread is joined straight after start, so the constructor blocks until the read
		// ends. If the read fails, an error dialog is shown and the fields get whatever values the
		// key object still holds.
		keyRead = new KeyRead(keyDN, pFrame, DNSKey);
		dbThread = new Thread(keyRead);
		dbThread.start();
		if (dbThread.isAlive())
		{
			try {
				dbThread.join();
			} catch (InterruptedException ie) {}
		}

		// The fields are filled before the listeners are attached. Inserting the stored values
		// therefore does not mark the document as modified.
		initAddressing();
		setupListener();

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	}

	protected void initUI()
	{
		GridBagLayout gridbag = new GridBagLayout();
		int yIndex = 0;
		String [] strings = new String[1];

		strings[0] = DNIPResources.getDnipString("L621");
		DnipPanel tab = new DnipPanel();
		algoList= new DnipChoice();
		secretText= new DnipTextField(27);

		addTab(strings[0], tab);

		for (int i=0; i<supported_algos.size(); i++)
		{
			algoList.addItem(supported_algos.elementAt(i));
		}

		ViewPanel topPanel = new ViewPanel();
		topPanel.setLayout(gridbag);
		DNIPUtility.constrain(topPanel,new DnipLabel(DNIPResources.getDnipString("LDHCP3")),
			0, 1, 1, 1, GridBagConstraints.NONE,
			GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 5, 5);
		DNIPUtility.constrain(topPanel, algoList,
			1, 1, 2, 1, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 5, 0);


		DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources.getDnipString("LDHCP4")),
			0, 2, 1, 1, GridBagConstraints.NONE,
			GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 5, 5);
		DNIPUtility.constrain(topPanel, secretText,
			1, 2, 2, 1, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 5, 0);

		DnipGroupBox cmtPanel = new DnipGroupBox(DNIPResources.getDnipString("L49"));
		cmtPanel.setLayout(new FlowLayout());
		// This replaces the FlowLayout set on the line above. The group box shares the same
		// GridBagLayout instance with the tab and the top panel.
		cmtPanel.setLayout(gridbag);

		comment = new DnipTextArea(4,40);
       	comment.setEditable(true);

		JScrollPane commentSP = new JScrollPane(comment);
		DNIPUtility.constrain(cmtPanel, commentSP, 0, 2, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.CENTER,
				1.0, 1.0, 0, 10, 5, 10 );

        tab.setLayout(gridbag);
        yIndex = 0;
        DNIPUtility.constrain(tab, topPanel,
                  0, yIndex++, 1, 1, GridBagConstraints.NONE,
                  GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0, 0);
		DNIPUtility.constrain(tab, cmtPanel,
			0, yIndex++, 1, 1, GridBagConstraints.BOTH,
			GridBagConstraints.NORTHWEST, 1.0, 0.0, 15, 10, 0, 20);

		DNIPUtility.constrain(tab, new ViewPanel(), 0, yIndex++, 1, 1,
									  GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
									  1.0, 1.0, 25, 0, 0, 0);
		// Gives the algorithm choice the preferred width of the 27-column secret field, so both
		// rows line up.
		Dimension d = algoList.getPreferredSize();
		d.width = secretText.getPreferredSize().width;
	 	algoList.setPreferredSize(d);
	}


	public synchronized void dataModified()
	{
		DNIPDoc.setIsModified(true);
	}

	void setupListener()
	{
		comment.getDocument().addDocumentListener(new TextChangedListener(comment));
 		algoList.addItemListener(this);
		secretText.getDocument().addDocumentListener(new TextChangedListener(secretText));
 	}

	public int initAddressing()
	{
		dbComments = DNSKey.getComment();
		if (dbComments != null)
		{
			comment.insert(dbComments, 0);
			// newComments is seeded only when the stored comment is exactly 256 characters long.
			// Otherwise it stays null until the text listener updates it.
			if (dbComments.length() == 256)
				newComments = new String(dbComments);
		}

		strAlgorithm = DNSKey.getKeyAlgo();
		if (strAlgorithm != null)
		{
			for(int i=0; i<supported_algos.size(); i++)
			{
				// Only an exact string match selects an item. An unknown stored algorithm leaves
				// the choice at its current selection.
				if (supported_algos.elementAt(i).toString().equals(strAlgorithm))
				{
					algoList.setSelectedIndex(i);
					break;
				}
			}
		}

		strSecretKey = DNSKey.getSecretKey();
		if (strSecretKey != null)
			secretText.setText(strSecretKey);
		return 1;
	}

	/**
	 * Returns 0 on success. Returns -1 after a validation message or a directory write error, and
	 * in that case the held key is left unchanged.
	 */
	public int updateObject()
	{
		int rtnCode = 0;

		// The edits go to a clone, so a failed write leaves this.DNSKey as it was.
		DNSKey newkey = (DNSKey)this.DNSKey.clone();

		strAlgorithm = algoList.getSelectedItem().toString();
		strSecretKey = secretText.getText();
		// An empty algorithm and an empty secret each show their own message and return before
		// anything is written.
		if (strAlgorithm.length() == 0)	{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,DNIPResources.getDnipString("L3030") , "ELDHCP116");
			b.show();
			return -1;
		}
		if (strSecretKey.length() == 0)	{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,DNIPResources.getDnipString("L3030") , "ELDHCP117");
			b.show();
			return -1;
		}

		// The secret must be valid base64. If it is not, focus returns to the secret field so the
		// user can correct it.
		if(!base64.checkValidEncoding(secretText.getText())){
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"),"ELINUXDHCP5");
			mBox.show();
			secretText.requestFocus();
			return -1;
	    }

		newkey.setKeyAlgo(strAlgorithm);
		newkey.setSecretKey(strSecretKey);

		newComments = comment.getText();
		// An empty comment is stored as null rather than as an empty string.
		if (newComments.length() == 0)
			newkey.setComment(null);
		else
			newkey.setComment(newComments);

		try	{
			// The current key is the receiver and the clone is the argument. The field is swapped
			// only if update does not throw.
			this.DNSKey.update(DNIPDoc.context, newkey);
			this.DNSKey = newkey;
		} catch (DNIPDBAccessException e) {
			java.awt.Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, e);
			rtnCode = -1;
		}

		return rtnCode;
	}

	/**
	 * Runnable that reads the key at keyDN into the key object it was given. The constructor's key
	 * is passed by reference, so the caller sees the result once the thread is joined.
	 */
	class KeyRead implements Runnable
	{
		protected String keyDN;
		protected DirContext dirContext = DNIPDoc.context;
		protected JFrame pFrame;
		protected String strError;
        protected com.novell.dnip.dbaccess.DNSKey key;

		public KeyRead(String dn, JFrame f, com.novell.dnip.dbaccess.DNSKey key)
		{
		  	strError = DNIPResources.getDnipString("L3030");
			pFrame = f;
			keyDN = dn;
            this.key = key;
        }

		public void run()
		{
			initialize();
		}

		/**
		 * Returns false after showing an error dialog if the read fails. run ignores this result.
		 */
		public boolean initialize()
		{
			try {
			    key.read(dirContext, keyDN);
			} catch (DNIPDBAccessException e) {
				new DNIPDBAccessError(pFrame, e);
				return false;
			}

			return true;
		}
	}

	class TextChangedListener implements DocumentListener
	{
		JTextComponent thisTextField;

		public TextChangedListener(JTextComponent tf)
		{
			thisTextField = tf;
		}

		public void changedUpdate(DocumentEvent e)
		{
			textValueChanged();
		}

		public void insertUpdate(DocumentEvent e)
		{
			textValueChanged();
		}

		public void removeUpdate(DocumentEvent e)
		{
			textValueChanged();
		}

		/**
		 * Edits to the comment area also pass through DHCPSubnetUtil.processComments, whose return
		 * value becomes the new newComments. Any edit to either text field marks the document
		 * modified.
		 */
		void textValueChanged()
		{
			if (thisTextField == comment)
				newComments = DHCPSubnetUtil.processComments(comment, newComments);
			DNIPDoc.setIsModified(true);
		}

	}

	/**
	 * Any selection change in the algorithm choice marks the document modified. The event source
	 * is not checked.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		e.getSource();
		DNIPDoc.setIsModified(true);
	}

	public void focusLost(FocusEvent e)
	{
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void actionPerformed(ActionEvent e)
	{
	}

	public void getSummaryObjectComplete(Object obj, Vector v)
	{
	}

	/**
	 * Tokenizes the directory name and returns its first untyped component. If the tokenizer
	 * throws, it shows an error dialog and returns null.
	 */
	static public String getDisplayName(String name)
	{
		DirNameTokenizer dirName = null;

		try {
			dirName = new DirNameTokenizer(DNIPDoc.context, name);
		} catch (DNIPDBAccessException e) {
			new DNIPDBAccessError(DNIPDoc.mainFrame, e);
		}

		if (dirName != null)
		{
			return (dirName.getUntypedComponent(0));
		}
		else
		{
			return null;
		}
	}


	/**
	*  This method sets the "enabled"/greyed out
	*  property of the comment field on the view
	*
	*/
	protected void enabledEditableFields(boolean flag)
	{
        // Toggles only the comment area. The algorithm choice and the secret field keep their
        // enabled state.
        comment.setEnabled(flag);
    }

	}
