/*
 * Acts as a single listener for action, document, list-selection and item events. Every event,
 * whatever its kind, only sets the document's modified flag through notifyDataChanged.
 */
package com.novell.dnip.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ViewRRListener
implements ActionListener, DocumentListener, ListSelectionListener, ItemListener
{
	/**
	 * The one place each callback routes through, so changing what counts as an edit needs to
	 * happen only here.
	 */
	void notifyDataChanged()
	{
		DNIPDoc.setIsModified(true);
	}

	public void itemStateChanged(ItemEvent e) {
		notifyDataChanged();
	}
	public void valueChanged(ListSelectionEvent e) {
		notifyDataChanged();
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

	public void actionPerformed(ActionEvent evt) {
		notifyDataChanged();
	}
}
