/*
 * A JTextField that clicks the root pane's default button when its action fires, changes its
 * background when made read-only, and checks strings against allowed-character sets.
 * checkErrorString and checkErrorFileString return 0 for valid or empty input and 1 at the first
 * disallowed character. getErrorMessageString turns such a code into a resource message.
 */
package com.novell.dnip.util;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

public class DnipTextField extends JTextField{

  /**
   * The background captured in init, restored when editing is switched back on.
   */
  private Color originalBackgroundColor;

  public DnipTextField() {
    init();
  }

  public DnipTextField(String title) {
    super(title);
    init();
  }

  public DnipTextField(int column) {
    super(column);
    init();
  }

  public DnipTextField(String title, int column) {
    super(title, column);
    init();
  }

  void init() {
    originalBackgroundColor = getBackground();

    addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // The field must sit inside a root pane when its action fires; nothing is clicked if no
        // default button is set.
        JButton defaultButton = getRootPane().getDefaultButton();

        if (defaultButton != null) {
          defaultButton.doClick();
        }
      }
    });
  }

  /**
   * Codes 1 and 4 map to resource messages; any other code, including 0, gives an empty string.
   */
  public String getErrorMessageString(int errCode) {

    String msg = "";
    switch (errCode) {
      case 1:
          msg = DNIPResources.getDnipString("E0100");
      break;
      case 4:
          msg = DNIPResources.getDnipString("EDNS400");
    }

    return msg;
  }

  /**
   * Allowed characters are ASCII letters, digits, underscore, hyphen and dot; for example, "a-b.c"
   * gives 0 and "a b" gives 1 at the space.
   */
  public int checkErrorString(String srcString) {
    if (srcString == null || srcString.length() == 0) return 0;

    char[] array = srcString.toCharArray();

    for (int c = 0; c < array.length; c++) {
      if (!isCharValidString(array[c])) return 1;
    }

    return 0;
  }

  /**
   * Like checkErrorString but also allows apostrophe and slash; for example, "dir/file.txt" gives
   * 0.
   */
  public int checkErrorFileString(String srcString) {
    if (srcString == null || srcString.length() == 0) return 0;

    char[] array = srcString.toCharArray();

    for (int c = 0; c < array.length; c++) {
      if (!isCharValidFileString(array[c])) return 1;
    }

    return 0;
  }

  public boolean isCharValidFileString(char charCode) {
    Character.toUpperCase(charCode);
    if ((charCode >= 'A' && charCode <= 'Z') || ('a' <= charCode && charCode <= 'z') || (charCode >= '0' && charCode <= '9') ||
         charCode == '_' || charCode == '-' || charCode == '\'' || charCode == '/' || charCode == '.') return true;
    else return false;
  }

  public boolean isCharValidString(char charCode) {
    Character.toUpperCase(charCode);
    if ((charCode >= 'A' && charCode <= 'Z') || ('a' <= charCode && charCode <= 'z') || (charCode >= '0' && charCode <= '9') ||
         charCode == '_' || charCode == '-' || charCode == '.') return true;
    else return false;
  }

  /**
   * A read-only field takes its parent's background, or SystemColor.menu when it has no parent; an
   * editable field gets back the colour saved in init.
   */
  public void setEditable(boolean flag) {
    Color bColor;

    if (flag == true) {
      bColor = originalBackgroundColor;
    } else if(this.getParent() != null) {
      bColor = this.getParent().getBackground();
    } else {
        bColor = SystemColor.menu;
    }

    this.setBackground(bColor);
    super.setEditable(flag);
  }
}
