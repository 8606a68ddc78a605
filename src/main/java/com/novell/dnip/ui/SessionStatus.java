package com.novell.dnip.ui;

/**
 * This class is the utility class for sessionTbl object. It represents the
 * status changes of the objects in the sessionTbl.
 */
class SessionStatus
{
	/** Byte status of the object. */
	byte status;
	
	/** String displayName of this object. */
	String displayName;
	
	/** String address of this object. */
	String addr;
	
	/** Indicate whether this object need to be retried of not. */
	boolean retry = false;
	
	/**
	 * Constructor for session status.
	 * @param displayName	String name of the object being monitored.
	 * @param addr			String address of the object being monitored.
	 */
	public SessionStatus (String displayName, String addr)
	{
		this.displayName = displayName;
		// Every session starts at status 5 until a parsed reply sets it; updateSessionTbl acts
		// only on status 0.
		this.status = 5;
		this.addr = addr;
	}
	
	/**
	 * Constructor for session status.
	 * @param displayName	String name of the object being monitored.
	 */
	public SessionStatus(String displayName)
	{
		// This form leaves addr null, so getAddr returns null for sessions built this way.
		this.displayName = displayName;
		this.status = 5;
	}
	
	/**
	 * Gets the display name.
	 * return	String name of the object being monitored.
	 */
	public String getDisplayName()
	{
		return this.displayName;
	}
	
	/**
	 * Sets the status of a session.
	 * @param status	Status of the object type byte.
	 */
	public void setStatus(byte status)
	{
		this.status = status;
	}
	
	/**
	 * Retrieves the status of the session.
	 * return	Byte containing the status of the session.
	 */
	public byte getStatus()
	{
		return this.status;
	}
	
	/**
	* Retrieves the address of the session.
	* return	String containing the address of the session.
	*/
	public String getAddr()
	{
		return this.addr;
	}
}//end of SessionStatus
