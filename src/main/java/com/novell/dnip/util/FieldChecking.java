package com.novell.dnip.util;

import com.novell.dnip.ui.DNIPDoc;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.PlainDocument;

/*

Description:
            All errors that can occur on a text field will
            have error codes associated with them, errors
            that are based on an event use the error code as
            an index to access the error message to be displayed.
        
*/

public abstract class FieldChecking extends DnipTextField implements FieldCheckingModel 
{
    /**
     * SUCCESS is 0; the other codes are mapped to messages by getErrorMessage.
     */
    public final static int SUCCESS                 = 0;
    public final static int INVALID_CHARACTERS      = 1;
    public final static int OUT_OF_RANGE            = 2;
    public final static int INVALID_FORMAT          = 3;
    public final static int FIELD_EMPTY             = 4;
public final static int LENGTH_EXCEEDED = 5;
    /** Ctrl-X, Ctrl-C and Ctrl-V as key characters; fields let them through. */
    public final static char CUT = '\u0018', COPY = '\u0003', PASTE = '\u0016';

    /**
     * Static, so it is shared by all fields; only one error box is shown at a time.
     */
    static DNIPMessageBox msg = null;

    /**
     * Shared window listener; beeps and refocuses the error box when its window is activated.
     */
    private static final WindowAdapter activateListener = new WindowAdapter() {
		public void windowActivated (WindowEvent e) {
			if (msg.isShowing()) {
				Toolkit.getDefaultToolkit ().beep ();
				msg.requestFocus ();
			}
		}
	};
    
/*
    Constructs a new TextField.  
    */
    public FieldChecking ()
    {
	super ();
	initSetup ();
}

/*
    Constructs a new TextField with the text field
    of supplied number of columns.  
    */
    public FieldChecking (int cols)
    {
	super (cols);
	initSetup ();
}

/*
    Constructs a new TextField initialized with text.
    */
    public FieldChecking (String text)
	{
		super(text);
    initSetup ();
}

/*
    Constructs a new TextField initialized with text
    and with the text field of  supplied number of columns.  
    */
public FieldChecking(String text, int cols)
{
    super (text,cols);
    initSetup ();
}

/*
    Sets Document model  for String object 
    handling.
    */
void initSetup () 
{
    // Replaces the default document with one that releases the write lock during notifications.
    setDocument (new myDocument ());
}

// Releases the write lock while listeners are notified.
class myDocument extends PlainDocument 
{
    public myDocument ()
    {
    	super ();
	}
    protected void fireInsertUpdate(DocumentEvent e) 
    {
	writeUnlock ();
	super.fireInsertUpdate (e);
	writeLock ();
    }

	protected void fireChangedUpdate(DocumentEvent e)
    {
	writeUnlock ();
	super.fireChangedUpdate (e);
	writeLock ();
    }

	protected void fireRemoveUpdate(DocumentEvent e)
    {
	writeUnlock ();
	super.fireRemoveUpdate (e);
	writeLock ();
    }
    protected void fireUndoableEditUpdate(UndoableEditEvent e)
    {
	writeUnlock ();
	super.fireUndoableEditUpdate (e);
	writeLock ();
    }
}

public void showErrorMessage (int errCode)
{
	showErrorMessage (errCode, null);
}

public void showErrorMessage (int errCode, KeyEvent ke) 
{
	String errString = null;

	// Returns if a box is already open, so error messages do not stack.
	if (msg != null) {
		if (msg.isShowing () == true) {

			return;
		}
	}
	Object[] arguments = null;
	int caretPos = -1;
	// For an invalid key, the typed character is passed as the message argument.
	if (ke != null && errCode == INVALID_CHARACTERS) {
		arguments = new Object[1];
		arguments [0] = new String (ke.getKeyChar ()+"");
		caretPos = getCaretPosition();
		msg  = new DNIPMessageBox (DNIPDoc.mainFrame, 
						  DNIPResources.getDnipString("L3030"),
						  "E0121",arguments);
	} else {
		errString = getErrorMessage (errCode);
		msg  = new DNIPMessageBox (DNIPDoc.mainFrame, 
						  DNIPResources.getDnipString("L3030"),
						  DNIPMessageBox.MB_ICON_ERROR,errString);
	}
	Toolkit.getDefaultToolkit ().beep ();
	msg.setModal(true);
	// A modal show blocks until the box is dismissed.
	msg.show();

	// Walks up to the nearest JDialog or JFrame; whenever that window is activated while the box
	// is still showing, it beeps and refocuses the box.
	Component parent = this.getParent();
	while (parent != null) {
	    if (parent instanceof JDialog || 
		parent instanceof JFrame) {
		((Window)parent).removeWindowListener (activateListener);
		((Window)parent).addWindowListener (activateListener);
		break;
	    }
	    parent = parent.getParent ();
	}
}
}
