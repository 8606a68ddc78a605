/*
 * Wraps one DomainNameTextField and forwards text, checking, error and key-listener calls to it.
 * Key listeners added to the panel therefore receive keystrokes typed into the field.
 */
package com.novell.dnip.util;

import java.awt.event.KeyListener;

public class DomainNameTextFieldPanel extends DnipPanel implements FieldCheckingModel 
{
	DomainNameTextField t = new DomainNameTextField ();

public DomainNameTextFieldPanel  () 
{
	super ();
	add (t);
}

public String getText () 
{
	return t.getText ();
}

public void setText (String text) 
{
	t.setText (text);
}

public String getErrorMessage (int errCode) 
{
	return t.getErrorMessage (errCode);
}

public int checkError (String text) 
{
	return t.checkError (text);
}

public void showErrorMessage (int errCode) 
{
	t.showErrorMessage (errCode);
}

public synchronized void addKeyListener (KeyListener l) 
{
	t.addKeyListener (l);
}

public synchronized void removeKeyListener (KeyListener l) 
{
	t.removeKeyListener (l);
}
}
