/*
 * Lets the user find tree rows by a typed prefix while the tree shows each match live. The
 * constructor lays out a text field with Select, Cancel and Next buttons, records the starting
 * row, and detaches every selection listener of the tree so that moving the selection during the
 * search notifies none of them. Closing the window reattaches them and calls each once. Each edit
 * searches from the starting row, Next continues from the row after the last match, and Cancel
 * restores the starting selection. The result is the selection left in the tree.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Position;
import javax.swing.tree.TreePath;

/**
 * Dialog that searches a tree for a node whose name starts with the
 * entered text and selects the matching node.
 */
public class FindDialog extends DNIPDialog
{

    JButton selectButton = new JButton(DNIPResources.getDnipString("L535"));
    JButton cancelButton = new JButton(DNIPResources.getDnipString("L12"));
    JButton nextButton = new JButton(DNIPResources.getDnipString("L536"));

    JTextField objectName;
    JFrame parentFrame;

    TreePath intialPath;
    /**
     * One row past the last match, wrapping to 0; it is 0 until a match is found, so Next before
     * any match searches from the top.
     */
    int currentSelectedRow;
    /**
     * Row of the starting path; every edit of the text searches from here again rather than from
     * the last match.
     */
    int initialRow;

    JTree tree;
    TreeSelectionListener[] listeners;


    public FindDialog(JFrame parent, JTree tree, TreePath initialPath, String objectNameString )
    {
	super(parent, true);

	parentFrame = parent;
	if (objectNameString != null)
	    objectName = new JTextField(objectNameString, 30);
	else
	    objectName = new JTextField(30);

	setTitle(DNIPResources.getDnipString("L534"));

	contentPane.setLayout(new GridBagLayout());

	JLabel label = new JLabel(DNIPResources.getDnipString("L537"));

	DNIPUtility.constrain(contentPane, label, 0,0,1,1,
			      GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
			      1.0, 1.0, 5, 5, 0,5);

	DNIPUtility.constrain(contentPane, objectName, 0,1,1,1,
			      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
			      1.0, 1.0, 5, 5, 0, 5);

	JPanel buttonpanel = new JPanel();
	buttonpanel.setLayout(new GridBagLayout());

	DNIPUtility.constrain(buttonpanel, selectButton, 0,0,1,1,
			      GridBagConstraints.NONE, GridBagConstraints.CENTER,
			      1.0, 1.0, 5, 0, 0, 0);
	DNIPUtility.constrain(buttonpanel, cancelButton, 1,0,1,1,
			      GridBagConstraints.NONE, GridBagConstraints.CENTER,
			      1.0, 1.0, 5, 5, 0, 0);
	DNIPUtility.constrain(buttonpanel, nextButton, 2,0,1,1,
			      GridBagConstraints.NONE, GridBagConstraints.CENTER,
			      1.0, 1.0, 5, 5, 0, 0);

	DNIPUtility.constrain(contentPane, buttonpanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.CENTER, 1.0, 1.0, 10, 10, 5, 5);

	// Handlers are wired before this.tree is assigned, which works because they read the tree only
	// when fired, after the constructor has finished.
	setupListeners();

	this.intialPath = initialPath;
	// Expects initialPath to be a visible row, because getRowForPath gives -1 otherwise and
	// JTree.getNextMatch rejects a negative start row.
	this.initialRow = tree.getRowForPath(intialPath);

	//Remove the listener from the tree so that it does not fire events as
	//we select items in the tree.
	this.tree = tree;
	// The removed listeners are kept here so addTreeSelectionListeners can restore the same ones.
	this.listeners = this.tree.getTreeSelectionListeners();

	for(int i=0; i < this.listeners.length; i++){
	    this.tree.removeTreeSelectionListener(listeners[i]);
	}

	setResizable( false );
	pack();

    }

    //Add back all the tree selection listener
    void addTreeSelectionListeners()
    {
	// Each listener is added back and then called with a null event so it can act on the selection
	// the search left; listeners must accept a null argument.
	for (int i=0; i<this.listeners.length; i++){
	    tree.addTreeSelectionListener(this.listeners[i]);
	    this.listeners[i].valueChanged(null);
	}
    }

    void setupListeners()
    {
	selectButton.addActionListener(new AbstractAction() {
		public void actionPerformed(ActionEvent e)
		{
		    exitDialog();
		}
	    });

	cancelButton.addActionListener(new AbstractAction() {
		public void actionPerformed(ActionEvent e)
		{
		    // Cancel puts back the selection from when the dialog opened and scrolls it into view
		    // before leaving.
		    tree.setSelectionPath(intialPath);
		    Rectangle r = tree.getPathBounds(intialPath);
		    tree.scrollRectToVisible(r);
		    exitDialog();
		}
	    });

	nextButton.addActionListener(new AbstractAction() {
		public void actionPerformed(ActionEvent e)
		{
		    selectNextNode(currentSelectedRow);
		}
	    });
	objectName.getDocument().addDocumentListener(new TextEventHandler());

	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e)
		{
		    addTreeSelectionListeners();
		}
		public void windowClosed(WindowEvent e)
		{
		    addTreeSelectionListeners();
		}
	    });

    }

    void selectNextNode(int startRow)
    {
	String prefix = objectName.getText().trim();
	// Text of only whitespace counts as empty, so nothing is searched or selected.
	if(prefix.equals("")) return;

	TreePath nextPath = null;
	Position.Bias b = Position.Bias.Forward;

	// A null result means no row starts with the prefix, and the current selection stays as it is.
	nextPath = tree.getNextMatch(prefix, startRow, b);
	if (nextPath != null) {
	    // Example: with 6 visible rows, a match at row 4 sets the next start to 5, and a match at
	    // row 5 wraps it to 0.
	    currentSelectedRow = tree.getRowForPath(nextPath);
	    currentSelectedRow++;
	    if(currentSelectedRow >= tree.getRowCount())
		currentSelectedRow=0;
	    tree.setSelectionPath(nextPath);
	    Rectangle r = tree.getPathBounds(nextPath);
	    tree.scrollRectToVisible(r);
	}
    }

    class TextEventHandler implements DocumentListener {

	public void changedUpdate(DocumentEvent e) { }     // Not used
	public void insertUpdate(DocumentEvent e) {
	    // Each typed character restarts from the starting row, so a longer prefix finds the first
	    // matching row from there.
	    selectNextNode(initialRow);
	}
	public void removeUpdate(DocumentEvent e) {
	    // Clearing all text returns the selection to the starting path; otherwise the shorter
	    // prefix is searched again from the starting row.
	    if(objectName.getText().trim().equals("")) {
		tree.setSelectionPath(intialPath);
		Rectangle r = tree.getPathBounds(intialPath);
		tree.scrollRectToVisible(r);
	    }
	    else {
		selectNextNode(initialRow);
	    }
	}//end removeUpdate
    }//end inner class TextEventHandler

}
