package com.novell.dnip.util;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPasswordField;

/**
 * Password field whose Enter key clicks the default button, which greys to its parent's background
 * when read-only, and which has character checks that return error codes.
 */
public class DnipPasswordField extends JPasswordField {
    private Color originalBackgroundColor;

    public DnipPasswordField() {
        super();
        init();
    }

    public DnipPasswordField(String title) {
        super(title);
        init();
    }

    public DnipPasswordField(int column) {
        super(column);
        init();
    }

    public DnipPasswordField(String title, int column) {
        super(title, column);
        init();
    }

    void init() {
        // The background is captured at construction so that setEditable(true) can restore it.
        originalBackgroundColor = getBackground();

        // pressing Enter triggers the root pane's default button
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The field must be inside a root pane when Enter is pressed. Nothing happens if
                // no default button is set.
                JButton defaultButton = DnipPasswordField.this.getRootPane().getDefaultButton();
                if (defaultButton != null)
                    defaultButton.doClick();
            }
        });
    }

    /**
     * Return the error message for an error code returned by the check methods.
     */
    public String getErrorMessageString(int errCode) {
        // Only codes 1 and 4 have messages; any other code, including 0, gives an empty string.
        switch (errCode) {
        case 1:
            return DNIPResources.getDnipString("E0100");
        case 4:
            return DNIPResources.getDnipString("EDNS400");
        default:
            return ("");
        }
    }

    /**
     * Check for a valid string in the domain name
     * 
     * @param String text to verify
     * @returns returns 0 (no error), 1 (invalid char)
     */
    public int checkErrorString(String text) {
        int errString = 0;

        // Null or empty text counts as valid and returns 0.
        if (text == null || text.length() == 0)
            return errString;

        char[] array = text.toCharArray();
        for (int c = 0; c < array.length; c++) {
            // Stops at the first invalid character.
            if (isCharValidString(array[c]) == false) {
                errString = 1;
                break;
            }
        }
        return errString;
    }

    /**
     * Check for a valid string for a file name
     *
     * @param String text to verify
     * @returns returns 0 (no error), 1 (invalid char)
     */
    public int checkErrorFileString(String text) {
        int errString = 0;

        if (text == null || text.length() == 0)
            return errString;

        char[] array = text.toCharArray();
        for (int c = 0; c < array.length; c++) {
            if (isCharValidFileString(array[c]) == false) {
                errString = 1;
                break;
            }
        }
        return errString;
    }

    /**
     * Verify a character is valid for a file name
     * 
     * @param aChar the character to verify
     * 
     * @returns boolean true if the character is valid to be part of a path/file name
     */
    public boolean isCharValidFileString(char aChar) {
        boolean isValid = false;

        Character.toUpperCase(aChar);
        // Accepts ASCII letters, digits, '_', '-', apostrophe, '/' and '.': "a/b.txt" passes,
        // while "a b" fails on the space. Non-ASCII letters fail.
        if ((aChar >= 'A' && aChar <= 'Z') || ('a' <= aChar && aChar <= 'z')
                || ((aChar >= '0') && (aChar <= '9')) || (aChar == '_')
                || (aChar == '-') || (aChar == '\'') || (aChar == '/')
                || (aChar == '.'))
            isValid = true;

        return isValid;
    }

    /**
     * Verify a character is valid for display
     * 
     * @param aChar the character to verify
     * 
     * @returns boolean true if the character is valid to be displayed
     */
    public boolean isCharValidString(char aChar) {
        boolean isValid = false;
        Character.toUpperCase(aChar);
        // Same set as for file names, but without the apostrophe and '/'.
        if ((aChar >= 'A' && aChar <= 'Z') || ('a' <= aChar && aChar <= 'z')
                || ((aChar >= '0') && (aChar <= '9')) || (aChar == '_')
                || (aChar == '-') || (aChar == '.'))
            isValid = true;

        return isValid;
    }

    /**
     * Change the current state of the control true is editable. false is read only
     */
    public void setEditable(boolean editable) {
        Color bColor;
        // A read-only field takes its parent's background, or SystemColor.menu when it has no
        // parent.
        if (editable)
            bColor = originalBackgroundColor;
        else if (getParent() != null)
            bColor = getParent().getBackground();
        else
            bColor = SystemColor.menu;
        this.setBackground(bColor);
        super.setEditable(editable);
    }
}
