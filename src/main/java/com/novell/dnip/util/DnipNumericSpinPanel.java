/*
 * Combines an integer text field with a spin button and re-broadcasts changes to its own
 * adjustment listeners. A spin-button event steps the field's value by incValue, stopping at the
 * bounds, then writes the new text and sends INCREMENT_CHANGE or DECREMENT_CHANGE. Typing in the
 * field sends EDIT_CHANGE through the inner document listener. The alreadySendEvent flag, shared
 * by both paths, keeps a spin's own text write from also being reported as an edit. The preferred
 * size comes from width and height, which paint recomputes from the field's current size.
 */
package com.novell.dnip.util;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class DnipNumericSpinPanel extends DnipPanel implements AdjustmentListener,
        Adjustable {
    /**
     * The spin button's adjustment type is compared against the first two values, and all three
     * are sent as the type of events fired by this panel.
     */
    public static final int INCREMENT_CHANGE = 1;

    public static final int DECREMENT_CHANGE = 2;

    public static final int EDIT_CHANGE = 4;

    protected int width = 80;

    protected int height = 17;

    protected int orientation;

    protected int maxValue;

    protected int minValue;

    protected int incValue;

    protected DnipSpinButton sb;

    protected IntTextField valField;

    protected Vector adjListener = new Vector();

    /**
     * The inner document listener uses this as the event source; it is assigned at the end of the
     * constructor.
     */
    protected DnipNumericSpinPanel owner;

    /**
     * Set just before a spin rewrites the field text and cleared by textValueChanged, so that
     * write produces no EDIT_CHANGE.
     */
    protected boolean alreadySendEvent = false;

    public DnipNumericSpinPanel() {
        this(DnipSpinButton.SPIN_VERTICAL, 0, 99999, 0, 1);
    }

    public DnipNumericSpinPanel(int orient) {
        this(orient, 0, 99999, 0, 1);
    }

    public DnipNumericSpinPanel(int curVal, int maxVal, int minVal, int incVal) {
        this(DnipSpinButton.SPIN_VERTICAL, curVal, maxVal, minVal, incVal);
    }

    /**
     * The arguments take the maximum before the minimum; the no-argument form gives 0 as the
     * current value, 99999 as the maximum, 0 as the minimum and 1 as the step. The panel does not
     * clamp curVal into the range itself.
     */
    public DnipNumericSpinPanel(int orient, int curVal, int maxVal, int minVal,
            int incVal) {
        orientation = orient;
        maxValue = maxVal;
        minValue = minVal;
        incValue = incVal;
        valField = new IntTextField(Integer.toString(curVal));
        valField.setFlag(false);
        valField.setRange(minValue, maxValue);
        valField.setEditable(true);
        // The listener is attached after the initial text is set, so the starting value fires no
        // EDIT_CHANGE.
        valField.getDocument().addDocumentListener(
                new DnipNumericSpinTextChangedListener(valField));
        sb = new DnipSpinButton(orient);
        sb.addAdjustmentListener(this);
        setLayout(new GridBagLayout());
        // The field spans grid columns 0 to 2 and takes the horizontal stretch; the spin button
        // sits in column 3 at its natural size.
        DNIPUtility.constrain(this, valField, 0, 0, 3, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 1,
                0, 0, 4);
        DNIPUtility.constrain(this, sb, 3, 0, 1, 1, GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 2, 0,
                0, 0);
        validate();
        setVisible(true);
        this.owner = this;
    }

    /**
     * Steps are clamped to the bounds. With the value at 98, a maximum of 100 and a step of 5, the
     * gap of 2 is not greater than 5, so the value becomes 100. At the bound nothing changes and
     * no event is sent.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (e.getAdjustmentType() == INCREMENT_CHANGE) {
            int curValue = valField.getIntValue();
            if (curValue < maxValue) {
                if (maxValue - curValue > incValue)
                    curValue += incValue;
                else
                    curValue = maxValue;
                // This must come before setText, because the document notifications fire
                // synchronously while the text is replaced.
                alreadySendEvent = true;
                valField.setText(Integer.toString(curValue));
                sendAdjustmentEvent(new AdjustmentEvent(this, 0,
                        INCREMENT_CHANGE, 0));
            }
        } else if (e.getAdjustmentType() == DECREMENT_CHANGE) {
            int curValue = valField.getIntValue();
            if (curValue > minValue) {
                if (curValue - minValue > incValue)
                    curValue -= incValue;
                else
                    curValue = minValue;
                alreadySendEvent = true;
                valField.setText(Integer.toString(curValue));
                sendAdjustmentEvent(new AdjustmentEvent(this, 0,
                        DECREMENT_CHANGE, 0));
            }
        }
    }

    /**
     * Sizes are derived from the field after painting. For a 60x20 field in vertical mode, width
     * is 64, the button is 30 wide, and the result is 94x22. In horizontal mode the button becomes
     * 40x18, giving 104x20.
     */
    public void paint(Graphics gr) {
        super.paint(gr);
        Dimension dim = valField.size();
        width = dim.width + 4;
        // the width of the sb
        if (orientation == DnipSpinButton.SPIN_VERTICAL)
            dim.width = dim.height + dim.height / 2;
        else {
            dim.width = dim.height * 2;
            dim.height -= 2;
        }
        width += dim.width;
        height = dim.height + 2;
        sb.setDimension(dim);
    }

    public void addAdjustmentListener(AdjustmentListener al) {
        adjListener.addElement(al);
    }

    public void removeAdjustmentListener(AdjustmentListener al) {
        adjListener.removeElement(al);
    }

    /**
     * Listeners are called in the order they were added, on the calling thread.
     */
    public void sendAdjustmentEvent(AdjustmentEvent ae) {
        for (int index = 0; index < adjListener.size(); index++) {
            ((AdjustmentListener) adjListener.elementAt(index))
                    .adjustmentValueChanged(ae);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Before the first paint, or for small measurements, this returns the 80x17 floor and stores
     * it back into the fields.
     */
    public Dimension getDimension() {
        if (width < 80)
            width = 80;
        if (height < 17)
            height = 17;
        return new Dimension(width, height);
    }

    public Dimension minimumSize() {
        return preferredSize();
    }

    public Dimension preferredSize() {
        return getDimension();
    }

    public void setEditable(boolean flag) {
        valField.setEditable(flag);
    }

    public void setColumns(int col) {
        valField.setColumns(col);
    }

    public int getColumns() {
        return valField.getColumns();
    }

    public int checkError(String str) {
        return valField.checkError(str);
    }

    public String getErrorMessage(int code) {
        return valField.getErrorMessage(code);
    }

    /**
     * These values last only until the next paint recomputes width and height.
     */
    public void setDimension(Dimension dim) {
        width = dim.width;
        height = dim.height;
        validate();
        setVisible(true);
    }

    /**
     * Only the two child components are enabled or disabled here.
     */
    public synchronized void setEnabled(boolean flag) {
        sb.setEnabled(flag);
        valField.setEnabled(flag);
    }

    /**
     * Spin stepping clamps against these bounds, and each change is also passed to the field's
     * range.
     */
    public void setMaximum(int maxVal) {
        maxValue = maxVal;
        valField.setRange(minValue, maxValue);
    }

    public void setMinimum(int minVal) {
        minValue = minVal;
        valField.setRange(minValue, maxValue);
    }

    public void setRange(int minVal, int maxVal) {
        minValue = minVal;
        maxValue = maxVal;
        valField.setRange(minValue, maxValue);
    }

    public void setIncrement(int incVal) {
        incValue = incVal;
    }

    public void setValue(int curVal) {
        // Not clamped. Because alreadySendEvent is not set, listeners receive an EDIT_CHANGE for
        // the removal of the old text and one for the insertion of the new.
        valField.setText(Integer.toString(curVal));
    }

    public void setText(String curVal) {
        valField.setText(curVal);
    }

    /**
     * The Adjustable unit, block and visible settings are ignored, and their getters return 0;
     * stepping uses incValue instead.
     */
    public void setUnitIncrement(int x) {
    };

    public void setBlockIncrement(int x) {
    };

    public void setVisibleAmount(int x) {
    };

    public int getMaximum() {
        return maxValue;
    }

    public int getMinimum() {
        return minValue;
    }

    public int getIncrement() {
        return incValue;
    }

    public int getValue() {
        return valField.getIntValue();
    }

    public String getText() {
        return valField.getText();
    }

    public int getUnitIncrement() {
        return 0;
    };

    public int getBlockIncrement() {
        return 0;
    };

    public int getVisibleAmount() {
        return 0;
    };

    /**
     * Sends all three kinds of document notification through textValueChanged.
     */
    class DnipNumericSpinTextChangedListener implements DocumentListener {
        JTextComponent thisTextField;

        public DnipNumericSpinTextChangedListener(JTextComponent tf) {
            thisTextField = tf;
        }

        public void changedUpdate(DocumentEvent e) {
            textValueChanged();
        }

        public void insertUpdate(DocumentEvent e) {
            textValueChanged();
        }

        public void removeUpdate(DocumentEvent e) {
            boolean swallowed = alreadySendEvent;
            textValueChanged();
            // setText replaces text as a removal followed by an insertion. The flag is re-armed
            // only when the removal was swallowed, so a spin's setText sends no EDIT_CHANGE while
            // a character typed after a deletion still sends its own.
            alreadySendEvent = swallowed;
        }

        /**
         * Either fires EDIT_CHANGE with the panel as the source, or clears a pending flag left by
         * a spin.
         */
        void textValueChanged() {
            if (!alreadySendEvent)
                sendAdjustmentEvent(new AdjustmentEvent(owner, 0,
                        EDIT_CHANGE, 0));
            else
                alreadySendEvent = false;
        }
    }
}
