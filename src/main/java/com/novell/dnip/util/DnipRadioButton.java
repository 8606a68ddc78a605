package com.novell.dnip.util;

import javax.swing.Icon;
import javax.swing.JRadioButton;

/**
 * A JRadioButton that can also join a DnipCheckboxGroup when constructed.
 */
public class DnipRadioButton extends JRadioButton {
    /**
     * Creates an initially unselected radio button with no set text.
     */
    public DnipRadioButton() {
        super();
    }

    /**
     * Creates an initially unselected radio button with the specified image but
     * no text.
     */
    public DnipRadioButton(Icon icon) {
        super(icon);
    }

    /**
     * Creates a radio button with the specified image and selection state, but no text.
     */
    public DnipRadioButton(Icon icon, boolean selected) {
        super(icon, selected);
    }

    /**
     * Creates an unselected radio button with the specified text.
     */
    public DnipRadioButton(String text) {
        super(text);
    }

    /**
     * Creates a radio button with the specified text and selection state.
     */
    public DnipRadioButton(String text, boolean selected) {
        super(text, selected);
    }

    /**
     * Creates a radio button that has the specified text and image, and that is
     * initially unselected.
     */
    public DnipRadioButton(String text, Icon icon) {
        super(text, icon);
    }

    /**
     * Creates a radio button that has the specified text, image, and selection state.
     */
    public DnipRadioButton(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
    }

    /**
     * Creates a radio button assigned to CheckboxGroup cbg.
     */
    public DnipRadioButton(String sLabel, DnipCheckboxGroup cbg) {
        super(sLabel);
        // The group must not be null. The button is added only after it has been built with its
        // label.
        cbg.add(this);
    }

    /**
     * Creates a radio button with a specified label, assigned to CheckboxGroup cbg,
     * and with true or false initial state, specified by bState.
     */
    public DnipRadioButton(String sLabel, DnipCheckboxGroup cbg, boolean bState) {
        super(sLabel, bState);
        // The initial state is already set when the button joins the group.
        cbg.add(this);
    }
}
