package com.novell.dnip.auditReports;

import com.novell.dnip.util.DebugMsg;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTextField extends TextField {

  Date beginRange=null;
  Date endRange=null;

  final static int DEFAULT_LENGTH=16;

  DateFormat dateFormat = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT);

  public DateTextField() {
    super(DEFAULT_LENGTH);
    dateFormat.setLenient(false);
  }

  public DateTextField(String initialValue) {
    super(initialValue,DEFAULT_LENGTH);
    dateFormat.setLenient(false);
    setupListeners();
  }

  public DateTextField(String initialValue, int cols) {
    super(initialValue,cols);
    dateFormat.setLenient(false);
    setupListeners();
  }

  public DateTextField(Date date) {
    super(DEFAULT_LENGTH);
    dateFormat.setLenient(false);
    setText(date);
    setupListeners();
  }

  public DateTextField(Date date, int cols) {
    super(cols);
    dateFormat.setLenient(false);
    setText(date);
    setupListeners();
  }

  public DateTextField(int cols) {
    super(cols);
    dateFormat.setLenient(false);
    setupListeners();
  }

  public void setupListeners(){
    addKeyListener(new KeyEventHandler());
    addTextListener(new TextEventHandler());
    addFocusListener(new FocusEventHandler());
  }

  public void setRange(Date[] dates) {
    beginRange = dates[0];
    endRange = dates[1];
  }

  public void setText(Date date) {
    super.setText( dateFormat.format(date) );
  }

  public boolean isCharValid( char c ) {
    // Ctrl-V, Ctrl-C and Ctrl-X (paste, copy, cut) are always allowed
    if (
        ( c == '\u0016' ) ||
        ( c == '\u0003' ) ||
        ( c == '\u0018' ) ||
        ( Character.isDigit( c ) ) ||
        (c == '/') ||
        (c == '-') ||
        (c == ' ') ) {
        return true;
    }
    return false;
  }

  public boolean isStringValid( String string ) {
    try {
      dateFormat.parse(string);
      return true;
    } catch (Exception e) {
      DebugMsg.println(new Date()+""+e);
    }
    return false;
  }

  public boolean isDateInRange(String string) {
    try {
      Date date = dateFormat.parse(string);
      if ( beginRange!=null && ( date.before(beginRange) ) ) {
        return false;
      }
      if ( endRange!=null && ( date.after(endRange) )) {
        return false;
      }
      return true;
    } catch (Exception e) {
    }
    return false;
  }


  class KeyEventHandler extends KeyAdapter {
    public synchronized void keyPressed (KeyEvent evt) {

      if (evt.isActionKey()) {
        return;
      }

      char c = evt.getKeyChar();
      if ( c== 0xffff || c == 0x08 || c == 0x7f || c== 0x0a || c == 0x09 )
        return;

      if (!isCharValid(c)) {
        evt.consume();
        Toolkit.getDefaultToolkit().beep();
        return;
      }
    }

  } //end class KeyEventHandler

  class FocusEventHandler extends FocusAdapter {
    public void focusLost(FocusEvent e) {
      if ( e.isTemporary() )
        return;
      String text = getText();
      if ( text.length()==0 )
        return;

      if ( ! isStringValid( text ) ) {
        Toolkit.getDefaultToolkit().beep();
        requestFocus();
        return;
      }

      if ( ! isDateInRange( text ) ) {
        Toolkit.getDefaultToolkit().beep();
        requestFocus();
        return;
      }
    }

  } //end class FocusEventHandler

  class TextEventHandler implements TextListener {
    public void textValueChanged(TextEvent e) {
    }
  } //end class TextEventHandler


}
