package com.novell.dnip.util;

/**
 * Holds constants used throughout the app: DNS/DHCP.
 */
public final class DNIPConstant
{
	// Host vendor info for locator object
    public static final String S_NOVELL_ROUTER = "Novell Router";
    public static final String S_DHCP2_0 = "Novell DHCP 2.0";
    public static final String S_DHCP3_0 = "Novell DHCP 3.0";
	public static final String S_FOREIGN = "FOREIGN"; 
 	
	// The following constants are defined for easy comparing of the object 
	// class.
	public static final int LOCATOR_OBJ = 0;
	public static final int IPSCOPE_OBJ = 1;
	public static final int SUBNET_OBJ = 2;
	public static final int SUBNETPOOL_OBJ  = 3;
	public static final int ADDRRANGE_OBJ = 4;
	public static final int IPADDRESS_OBJ = 5;
	public static final int DHCPSERVER_OBJ = 6;
	public static final int ZONE_OBJ = 11;
	public static final int IN_ADDR_ARPA_OBJ = 12;
	public static final int RRSET_OBJ = 13;
	public static final int RESOURCE_REC_OBJ = 14;
	public static final int DNSSERVER_OBJ = 15;

	// Permanent lease and default lease expiration time in seconds (3 days)
	public static final long LEASE_PERMANENT = 4294967295L;
	/**
	 * 3 * 24 * 3600 = 259200 seconds.
	 */
	public static final long DEFAULT_LEASE_TIME = 259200;

	// RR classes
	public static final int DNS_RR_CLASS_IN = 1;	
	public static final int DNS_RR_CLASS_CS = 2;	
	public static final int DNS_RR_CLASS_CH = 3;	
	public static final int DNS_RR_CLASS_HS = 4;	

	public static final String IN_ADDR_ARPA = "IN-ADDR.ARPA";
	public static final String IP6_INT = "IP6.INT";

	public static final int DNS_DEFAULT_TTL 	= 0;

	// Used to mask integer to a long
	public static final long LONG_MASK = 0xffffffffL;

    public static final String VIRTUAL_RANGE_NAME = "Subnet Server";
}
