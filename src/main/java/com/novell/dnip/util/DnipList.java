package com.novell.dnip.util;

import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * This is a wrapper for the JList class.
 *
 */
public class DnipList extends JList {
    // Constructors.

    /**
     * Creates an unpopulated single-selection list.
     */
    public DnipList() {
        this(0, false);
    }

    /**
     * Creates an unpopulated single-selection list with the specified number of rows
     * visible.
     */
    public DnipList(int row) {
        this(row, false);
    }

    /**
     * Creates an unpopulated list with the specified number of rows visible. The user
     * can select multiple items if bMultiMode is true.
     */
    public DnipList(int row, boolean bMultiMode) {
        // Starts with an empty DefaultListModel. The row argument sets no visible row count here.
        super(new DefaultListModel());
        // In multi mode, JList's default selection mode is kept, which allows multiple intervals.
        if (bMultiMode == false)
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Creates a single-selection list that displays elements from a ListModel.
     */
    public DnipList(ListModel dataModel) {
        super(dataModel);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Creates a single-selection list that displays elements from a Vector of java.lang.Object.
     */
    public DnipList(Vector vObjects) {
        super(new DefaultListModel());
        // setListData replaces the DefaultListModel with a read-only model over the given data, so
        // getModel() no longer returns a DefaultListModel.
        setListData(vObjects);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Creates a single-selection list that displays elements from an array of java.lang.Object.
     */
    public DnipList(Object[] aObjects) {
        super(new DefaultListModel());
        setListData(aObjects);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public void setEnabled(boolean bSet) {
        // The foreground is set from the system text colours so a disabled list looks inactive.
        if (bSet)
            setForeground(SystemColor.textText);
        else
            setForeground(SystemColor.textInactiveText);

        super.setEnabled(bSet);
    }
}
