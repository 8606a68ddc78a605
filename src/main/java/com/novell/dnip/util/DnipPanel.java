package com.novell.dnip.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.LayoutManager;
import java.util.Vector;

import javax.swing.JPanel;

/*
 * A subclass of Swing's JPanel.
 * This enables us to have one super/base class which can
 * be typed into any other panels (DomainNameTextFieldPanel, 
 * IPv4TextField etc.) in order to call generic methods 
 * on them (like getText()/setText() etc.,)
 */
public class DnipPanel extends JPanel {
    /**
     * Listeners for notifyDataModifiedListener, in the order they were added.
     */
    Vector dataListener = new Vector(1);

    public DnipPanel() {
        super();
    }

    public DnipPanel(LayoutManager lm) {
        super(lm);
    }

    public DnipPanel(boolean x) {
        super(x);
    }

    public DnipPanel(LayoutManager lm, boolean x) {
        super(lm, x);
    }

    public String getText() {
        // Subclasses other than these three must override this, or the last cast throws
        // ClassCastException; setText and setEditable follow the same rule.
        if (this instanceof IPv4TextField)
            return ((IPv4TextField) this).getText();
        else if (this instanceof IPv6TextField)
            return ((IPv6TextField) this).getText();
        else
            return ((DomainNameTextFieldPanel) this).getText();
    }

    public void setText(String text) {
        if (this instanceof IPv4TextField) {
            ((IPv4TextField) this).setText(text);
        } else if (this instanceof IPv6TextField) {
            ((IPv6TextField) this).setText(text);
        } else {
            ((DomainNameTextFieldPanel) this).setText(text);
        }
    }

    public void setEditable(boolean editable) {
        if (this instanceof IPv4TextField) {
            ((IPv4TextField) this).setEditable(editable);
        } else if (this instanceof IPv6TextField) {
            ((IPv6TextField) this).setEditable(editable);
        } else {
            ((DomainNameTextFieldPanel) this).setEditable(editable);
        }
    }

    /**
     * Adds a listener to be notified when the data of this DnipPanel is modified
     * @param l, the listener
     */
    public void addPanelDataModifiedListener(DataModifiedListener l) {
        dataListener.addElement(l);
    }

    /**
     * Notifies every registered listener that the data has been modified
     */
    public void notifyDataModifiedListener() {
        // Iterates over a copy, so listeners may add or remove listeners while being notified.
        Vector list = (Vector) dataListener.clone();
        for (int i = 0; i < list.size(); i++)
            ((DataModifiedListener) list.elementAt(i)).dataModified();
    }

    /**
     * Adjusts the rows and columns of a DnipLabelArea, given the size of this
     * DnipPanel and of its parent.
     * 
     * @param labelArea
     */
    public void adjustLabelArea(DnipLabelArea labelArea) {
        // Requires a parent, since getParent() is dereferenced below. Example: a 45-pixel height
        // difference with 15-pixel lines adds 3 rows.
        FontMetrics fm = labelArea.getFontMetrics(labelArea.getFont());
        int labelSize = fm.getHeight();
        int minRows = labelArea.getMinRows();

        Dimension preferredSize = this.getPreferredSize();
        Dimension parentSize = this.getParent().getPreferredSize();

        int height;
        // Takes the absolute difference, so rows are added whichever of the two is taller.
        if (parentSize.height > preferredSize.height)
            height = parentSize.height - preferredSize.height;
        else
            height = preferredSize.height - parentSize.height;

        minRows += height / labelSize;

        labelArea.setMinRows(minRows);

        int columnSize = labelArea.getColumns();
        preferredSize = labelArea.getPreferredSize();
        // Average pixels per column. This is 0 when the preferred width is smaller than the column
        // count, and the division below then throws.
        int charSize = preferredSize.width / columnSize;

        // Example: parent 400, label 280 at 40 columns (7 pixels each), margins 1 + 1: width 118,
        // giving 40 + 16 = 56 columns, of which 55 are set.
        int width = parentSize.width - preferredSize.width
                - labelArea.getLeftMargin() - labelArea.getRightMargin();
        try {
            columnSize += width / charSize;
        } catch (ArithmeticException ae) {
            System.out.println("Arithmetic exception " + ae.getMessage() + " has been caught.");
            // With no usable character width, each spare pixel counts as one column.
            columnSize += width / 1;
        }

        labelArea.setColumns(columnSize - 1);
    }
}
