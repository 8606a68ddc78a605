/*
 * Tree node for one DHCP lease. The lease constructor copies the address as the node name, plus
 * the state, hardware type, client host name, hardware address, client identifier and start and
 * end times. It also turns the state and hardware type into display labels. getDHCPIPNodeColor
 * picks the node's colour from the same state.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPResources;

import java.awt.Color;

import org.talamonso.OMAPI.Objects.Lease;

public class LinuxDHCPIPObject extends NodeObject {
	private static final long serialVersionUID = 1L;
    private String hostName  = null;
    private Integer  state   = 0;
    private String   clientID = null;
    private String macID = null;
    private Integer  leaseType   = 0;
    private String   sLeaseType = null;
    private String   sState = null;
    private String sTime = null;
    private String eTime = null;
    
	public final static int ACTIVE      = 2;
	public final static int ABANDONED   = 5;
	
	public final static int ETHERNET    = 1;
	public final static int FDDI 		= 18;
	public final static int TOKENRING   = 6;
	
	/**
	 * This constructor leaves every lease field null or 0.
	 */
	public LinuxDHCPIPObject ()
	{
		 
	}
	public LinuxDHCPIPObject (Lease l)
	{
		name        = l.getIpAddress();
		// Every node built from a lease gets this same type.
		type        = 37;
		state 		= l.getState();
		// The labels are computed once here, so getStateStr and getLeaseTypestr reflect the state
		// at construction time.
		sState 		= getsState(state);
		leaseType   = l.getHardwareType();
		sLeaseType = getsLeaseType(leaseType);
		hostName	=l.getClientHostname();
		macID 		=l.getHardwareAddress();
		clientID    =l.getDhcpClientIdentifier();
		sTime       = l.getStarts();
		eTime       = l.getEnds();
	}
	public String toString()
	{
		return super.toString();
	}
	
	/**
	 * Only ACTIVE (2) and ABANDONED (5) get a label; for example, state 1 yields an empty string.
	 */
	public String getsState(int state)
	{
		String sState = null;
		switch(state) {
		case ACTIVE:
			sState = new String(DNIPResources.getDnipString("L19"));
			break;
		case ABANDONED:
			sState = new String(DNIPResources.getDnipString("LF14"));
			break;
		default:
			sState = new String("");
		}
		return sState;
	}
	public String getsLeaseType(int leaseType)
	{
		String sLeaseType = null;
		// Hardware types 1, 6 and 18 map to their own labels; for example, 18 yields LDHCPMAC3.
		switch(leaseType) {
		case ETHERNET:
			 sLeaseType = new String(DNIPResources.getDnipString("LDHCPMAC1"));
			break;
		case TOKENRING:
			 sLeaseType = new String(DNIPResources.getDnipString("LDHCPMAC2"));
			break;
		case FDDI:
			 sLeaseType = new String(DNIPResources.getDnipString("LDHCPMAC3"));
			break;
		default:
			 // Unknown hardware types get the Ethernet label, LDHCPMAC1.
			 sLeaseType = new String(DNIPResources.getDnipString("LDHCPMAC1"));
		}
		return sLeaseType;
	}
	public String getHostname()
	{
		return hostName;
	}
	public String getMacID()
	{
		return macID;
	}
	public int getState()
	{
		return state;
	}
	public String getStateStr()
	{
		return sState;
	}
	public String getClientID()
	{
		return clientID;
	}
	public int getLeaseType()
	{
		return leaseType;
	}
	public String getLeaseTypestr()
	{
		return sLeaseType;
	}
	public String getEndTime()
	{
		return eTime;
	}
	public String getStartTime()
	{
		return sTime;
	}
	public Color getDHCPIPNodeColor()
	{
		// The colour follows the same state codes as getsState, so an unlabelled state such as 1
		// is drawn in dark green.
		switch(state) {
		case ACTIVE:
				return Color.BLUE;
		case ABANDONED:
				return Color.RED;
		default:
			return new Color(0,153,0); //Darker Green
		}		
	}
	
}
