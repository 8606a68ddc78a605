/*
 * Reads one DNIPObject from the directory on its own thread, either whole or limited to the given
 * attributes, then hands the filled object to each registered ReadDBAccessObjectListener through
 * SwingUtilities.invokeLater. A read failure resets the main frame cursor and shows an error
 * dialog instead, and no listener is called.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPResources;

import java.util.Vector;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Reads a directory object in the background and notifies listeners on the event thread.
 */
class ReadDBAccessObject extends Thread
{
	String ndsName;
	DirContext dirContext=DNIPDoc.context;
	JFrame parentFrame;
	String strError = DNIPResources.getDnipString( "L3030" );
	DNIPObject obj;
	String attribute[] = null;
	Vector listeners = new Vector();

	 public ReadDBAccessObject( JFrame f, DNIPObject obj, String dn)
	 {
         // A null attribute list makes run read the whole object.
         this( f, obj, dn, null );
	 }
        
	 public ReadDBAccessObject( JFrame f, DNIPObject obj, String dn, String []attr)
	 {
		parentFrame = f;
		ndsName = dn;
        this.obj = obj;
		attribute = attr;
	 }

	 public void run()
	 {
		 try
		 {
			if ( attribute == null )
			{
                obj.read( dirContext, ndsName );
            }
			else
			{
                obj.read( dirContext, ndsName, attribute );
            }

			// The listener list is copied when the read finishes, so listeners added or removed
			// after that do not change this notification; register them before start.
			Vector list = (Vector)listeners.clone();
			Runnable notifyListeners = new Runnable()
			{
				public void run()
				{
					for( int i = 0; i < list.size(); i++ )
                    {
						( (ReadDBAccessObjectListener)list.elementAt( i ) ).readDBAccessObjectComplete( obj );
                    }
				}
			};

            try
            {
				SwingUtilities.invokeLater( notifyListeners );
            }
			catch( Exception e ) { /* swallow */ }
		}
		catch( DNIPDBAccessException e )
		{
			DNIPDoc.mainFrame.setDNIPCursor( DNIPDoc.defaultCursor );
			new DNIPDBAccessError( parentFrame, strError, e );
		}
	}

    public void addReadDBAccessObjectListener( ReadDBAccessObjectListener l )
	{
		listeners.addElement( l );
	}

    public void removeReadDBAccessObjectListener( ReadDBAccessObjectListener l )
	{
		listeners.removeElement( l );
	}

	protected void finalize() throws Throwable
	{
         interrupt();
    }
}
