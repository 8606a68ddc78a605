package com.novell.dnip.ui;

import java.util.Observable;
import java.util.Vector;

/**
 * This class is the DNIP service observable class. It contains the key list of the service.
 * The main purpose is to make DNIPDoc the observer of the service.
 */
public class ServiceObservable extends Observable
{
	/**
	 * The DN that the key list belongs to.
	 */
	private String DN = null;
	
	/**
	 * Vector object contains the key list to store the current values of the keys.
	 */
	private Vector keyList = null;
	
	/**
	 * Integer to indicate the type of the last change of the observable.
	 */
	private int type = 0;
	
	/**
	 * Constant indicates the type of the observable is a key change.
	 */
	public static final int KEY = 1;
	
	/**
	 * Constant indicates the type of the observable is a service change.
	 */
	public static final int SERVICE = 2;
	
	/**
	 * Records a key change and hands it off to its observers.
	 * @param SourceObject		The DNIP service object that created the event.
	 * @param DN				The DN that the key list belongs to.
	 * @param keyList			The list of keys stored in the service observable.
	 */
	public void keyValueChanged(ServiceObservable SourceObject, String DN, Vector keyList)
	{
		// Fields are set before notifying so observers reading the getters see this change and
		// type KEY.
		this.DN = DN;
		this.keyList = keyList;
		type = KEY;
		
		// java.util.Observable only notifies after setChanged, so dropping this line silences
		// every observer.
		setChanged();
		// Observers receive this object as the argument and read the DN, key list and type from
		// it.
		notifyObservers(this);
	}//end of keyValueChanged
	
	/**
	 * Notifies the observers that the key list of the given DN changed.
	 * @param DN		The DN that the key list belongs to.
	 * @param keyList	The list of keys.
	 */
	public void releaseOMAPIServerKey(String DN, Vector keyList)
	{
		// Same effect as keyValueChanged, with this object as the source.
		keyValueChanged(this, DN, keyList);
	}//end of releaseOMAPIServerKey
	
	/**
	 * Returns the list of keys.
	 * return	The Vector object containing the list of keys in the object.
	 */
	public Vector getKeyList()
	{
		return this.keyList;
	}//end of getKeyList
	
	/**
	 * Returns the change type.
	 * return	The integer value containing the type of the service observable.
	 */
	public int getType()
	{
		return this.type;
	}//end of getType
	
    /**
     * Returns the DN.
     * return    The DN of the dhcp service.
     */
    public String getDN()
    {
        return this.DN;
    }
}//end of ServiceObservable
