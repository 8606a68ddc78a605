/*
 * JTextArea subclass whose constructors pass straight to the superclass; the four-argument form
 * does not use its scrollbar argument.
 */
package com.novell.dnip.util;

import javax.swing.JTextArea;

public class DnipTextArea extends JTextArea {
  public DnipTextArea() {
    super();
  }

  public DnipTextArea(String text) {
    super(text);
  }

  public DnipTextArea(int rows, int columns) {
    super(rows, columns);
  }

  public DnipTextArea(String text, int rows, int columns) {
    super(text, rows, columns);
  }

  public DnipTextArea(String text, int rows, int columns, int scrollbar) {
    super(text, rows, columns);
  }
}
