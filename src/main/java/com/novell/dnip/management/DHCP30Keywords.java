/*
 * Holds six lookup tables, one per dhcp3tab section type, each mapping a keyword as written in the
 * file to a small integer code, and getType resolves a section index plus a keyword to that code.
 * Codes restart at 1 in every table, so a code has meaning only together with its section index,
 * and one keyword string can get a different code in each table. The constructor fills every table
 * and getType reads them. The string constants are exact, case-sensitive keys.
 */
package com.novell.dnip.management;

import java.util.Hashtable;

/******************************************************************************
 * This class contains DHCP 3.0 keywords tables for several types of DHCP 3.0
 * sections. Keywords are saved in hash tables.
 *****************************************************************************/
public class DHCP30Keywords {

	// signature of dhcp3tab file
	public static final String DHCP30_SIGNATURE_LINE = "; DHCP3TAB";
	// section names
	public static final String DHCP30_SECTION_VERSION = "Version";
	/**
	 * These section names carry no brackets, the same form DHCP30Parser.getSectionName returns for
	 * a line such as "[Globals]". They are not keys of any keyword table below.
	 * DHCP30Parser.getString compares them with equals, so "Subnet" does not match "[Subnet
	 * Pool]".
	 */
	public static final String DHCP30_SECTION_GLOBALS = "Globals";
	public static final String DHCP30_SECTION_SUBNET = "Subnet"; 
	/**
	 * Differs from the server keyword "Subnet Address Range Attribute"; only an exact string match
	 * counts anywhere in this class.
	 */
	public static final String DHCP30_SECTION_ADDR_RANGE = "Subnet Address Range";
	public static final String DHCP30_SECTION_IP_ADDR_CONFIG = "IP Address Configuration";
	public static final String DHCP30_SECTION_DHCP_SERVER = "DHCP Server";
	public static final String DHCP30_SECTION_SUBNET_POOL = "Subnet Pool";
	// Indexes of the keyword tables, one per section type.
	// The first entry is always the globals section.
	public static final int GLOBALS_ENTRY = 0;
	/**
	 * Indexes must stay distinct and below MAX_DHCP30_SECTIONS, since they are slots in keyTable;
	 * a repeated value would let a later table replace an earlier one in the constructor.
	 */
	public static final int SUBNET_ENTRY = 1;
	public static final int ADDRESS_RANGE_ENTRY = 2;
	public static final int IP_ADDRESS_ENTRY = 3;
	public static final int SERVER_ENTRY = 4;
	public static final int SUBNET_POOL_ENTRY = 5;
	/**
	 * Sets the keyTable length and is the bound getType checks. Adding a section type needs this
	 * raised along with a new table in the constructor; otherwise that slot stays null and getType
	 * on it throws NullPointerException.
	 */
	public static final int MAX_DHCP30_SECTIONS = 6;

	// Configuration Options for the Globals section
	public static final int GLOBALS_TYPE_SUBNET_ATTRIBUTES = 1;
	/**
	 * Each keyword pairs an int code with the exact string the constructor stores as its key; the
	 * code, here 1, is what getType returns for that string in the globals table.
	 */
	public static final String GLOBALS_SUBNET_ATTRIBUTES = "Subnet Attributes";

	public static final int GLOBALS_TYPE_CONFIG_OPTIONS = 2;
	/**
	 * "Config Options" is spelled the same in the globals, subnet and IP address tables, but it
	 * maps to 2 here and to 4 in the other two, so the section index decides which value comes
	 * back.
	 */
	public static final String GLOBALS_CONFIG_OPTIONS = "Config Options";

	public static final int GLOBALS_TYPE_EXCLUDED_MAC = 3;
	public static final String GLOBALS_EXCLUDED_MAC = "Excluded MAC";
	
	public static final int GLOBALS_TYPE_INCLUDED_MAC = 4;
	public static final String GLOBALS_INCLUDED_MAC = "Included MAC";

	// Configuration Options for the Subnet section
	public static final int SUBNET_TYPE_SUBNET_ADDRESS = 1;
	public static final String SUBNET_ADDRESS = "Subnet Address";
	
	public static final int SUBNET_TYPE_SUBNET_MASK = 2;
	public static final String SUBNET_MASK = "Subnet Mask";
	
	public static final int SUBNET_TYPE_SUBNET_LEASE_TIME = 3;
	/**
	 * "Lease Time" maps to 3 in both the subnet and the IP address tables.
	 */
	public static final String SUBNET_LEASE_TIME = "Lease Time";
	
	public static final int SUBNET_TYPE_SUBNET_CONFIG_OPTIONS = 4;
	public static final String SUBNET_CONFIG_OPTIONS = "Config Options"; 
	
	public static final int SUBNET_TYPE_SUBNET_AUTO_BOOTP = 5;
	public static final String SUBNET_AUTO_BOOTP = "Automatic BOOTP";
	
	public static final int SUBNET_TYPE_SUBNET_ZONE_REF = 6;
	public static final String SUBNET_ZONE_REF = "Zone Reference";
	
	public static final int SUBNET_TYPE_SUBNET_DOMAIN_NAME = 7;
	public static final String SUBNET_DOMAIN_NAME = "Domain Name";
	
	public static final int SUBNET_TYPE_SERVER_IP_ADDRESS = 8;
	public static final String SUBNET_SERVER_IP_ADDRESS = "Server IP Address";

	public static final int SUBNET_TYPE_TFTP_SERVER_NAME = 9;
	public static final String SUBNET_TFTP_SERVER_NAME = "TFTP Server Name";
	
	public static final int SUBNET_TYPE_BOOT_FILE = 10;
	public static final String SUBNET_BOOT_FILE = "BOOT File";
	
	public static final int SUBNET_TYPE_SUBNET_POOL_REFERENCE = 11;
	public static final String SUBNET_POOL_REFERENCE = "Subnet Pool Reference";
	
	public static final int SUBNET_TYPE_SUBNET_TYPE = 12;
	/**
	 * "Subnet Type" is also a subnet pool keyword, where getType gives 1 instead of 12.
	 */
	public static final String SUBNET_TYPE = "Subnet Type";
	
	public static final int SUBNET_TYPE_SUBNET_COMMENT = 13;
	/**
	 * Five of the six tables have a "Comment" keyword, and globals has none. Its code is 13 here,
	 * 7 for address ranges, 11 for IP addresses, 10 for servers and 3 for subnet pools.
	 */
	public static final String SUBNET_COMMENT = "Comment";
	
	// Configuration Options for the Subnet Address Range section
	public static final int RANGE_TYPE_ADDRESS_RANGE_START_ADDRESS = 1;
	/**
	 * Codes in the address range table run from 1 to 7 with no gaps, matching its seven entries
	 * and the capacity of 7 given to its Hashtable.
	 */
	public static final String ADDRESS_RANGE_START_ADDRESS = "Start Address";

	public static final int RANGE_TYPE_ADDRESS_RANGE_END_ADDRESS = 2;
	public static final String ADDRESS_RANGE_END_ADDRESS = "End Address";	
	
	public static final int RANGE_TYPE_ADDRESS_RANGE_SERVER_REFERENCE = 3;
	public static final String ADDRESS_RANGE_SERVER_REFERENCE = "DHCP Server Reference";
	
	public static final int RANGE_TYPE_ADDRESS_RANGE_DNS_UPDATE_OPTION = 4;
	public static final String ADDRESS_RANGE_DNS_UPDATE_OPTION = "DNS Update Option";
	
	public static final int RANGE_TYPE_ADDRESS_RANGE_TYPE = 5;
	public static final String ADDRESS_RANGE_TYPE = "Range Type";

	public static final int RANGE_TYPE_ADDRESS_RANGE_AUTO_HOST_NAME_START = 6;
	public static final String ADDRESS_RANGE_AUTO_HOST_NAME_START = "Auto Host Name Start";

	public static final int RANGE_TYPE_ADDRESS_RANGE_COMMENT = 7;
	public static final String ADDRESS_RANGE_COMMENT = "Comment";

	// Configuration Options for the IP Address Configuration section
	public static final int CFG_TYPE_IP_ADDRESS_NUMBER = 1;
	/**
	 * IP address codes run from 1 to 11, more than the capacity of 7 its Hashtable is created
	 * with; a Hashtable grows as entries are added, so all eleven are stored.
	 */
	public static final String IP_ADDRESS_NUMBER = "IP Address Number";

	public static final int CFG_TYPE_IP_ADDRESS_ASSIGNMENT_TYPE = 2;
	public static final String IP_ADDRESS_ASSIGNMENT_TYPE = "Assignment Type";
	
	public static final int CFG_TYPE_IP_ADDRESS_LEASE_TIME = 3;
	public static final String IP_ADDRESS_LEASE_TIME = "Lease Time";
	
	public static final int CFG_TYPE_IP_ADDRESS_CONFIG_OPTIONS = 4;
	public static final String IP_ADDRESS_CONFIG_OPTIONS = "Config Options";

	public static final int CFG_TYPE_IP_ADDRESS_HOST_NAME = 5;
	public static final String IP_ADDRESS_HOST_NAME = "Host Name";
	
	public static final int CFG_TYPE_IP_ADDRESS_LAST_USED = 6;
	public static final String IP_ADDRESS_LAST_USED = "Last Used";
	
	public static final int CFG_TYPE_IP_ADDRESS_LEASE_EXPIRATION = 7;
	public static final String IP_ADDRESS_LEASE_EXPIRATION = "Lease Expiration";
	
	public static final int CFG_TYPE_IP_ADDRESS_OBJECT_REFERENCE = 8;
	public static final String IP_ADDRESS_OBJECT_REFERENCE = "Object Reference";
	
	public static final int CFG_TYPE_IP_ADDRESS_MAC_ADDRESS = 9;
	public static final String IP_ADDRESS_MAC_ADDRESS = "MAC Address";
	
	public static final int CFG_TYPE_IP_ADDRESS_CLIENT_ID = 10;
	public static final String IP_ADDRESS_CLIENT_ID = "Client Identifier";
	
	public static final int CFG_TYPE_IP_ADDRESS_COMMENT = 11;
	public static final String IP_ADDRESS_COMMENT = "Comment";

	// Configuration Options for the DHCP Server section
	public static final int SERVER_TYPE_DHCP_VERSION = 1;
	/**
	 * Server codes run from 1 to 10, one per entry in a table created with capacity 10.
	 */
	public static final String SERVER_DHCP_VERSION = "DHCP Version";
	
	public static final int SERVER_TYPE_IP_ASSIGNMENT_POLICY = 2;
	public static final String SERVER_IP_ASSIGNMENT_POLICY = "IP Assignment Policy";
	
	public static final int SERVER_TYPE_SNMP_TRAP_FLAG = 3;
	public static final String SERVER_SNMP_TRAP_FLAG = "SNMP Trap Flag";
	
	public static final int SERVER_TYPE_SUBNET_ADDR_RANGE_ATTR = 4;
	public static final String SERVER_SUBNET_ADDR_RANGE_ATTR = "Subnet Address Range Attribute";
	
	public static final int SERVER_TYPE_PRIMARY_SERVER_REF = 5;
	public static final String SERVER_PRIMARY_SERVER_REF = "Primary Server Reference";
	
	public static final int SERVER_TYPE_SECONDARY_SERVER_REF = 6;
	public static final String SERVER_SECONDARY_SERVER_REF = "Secondary Server Reference";
	
	public static final int SERVER_TYPE_FT_UPDATE_INTERVAL = 7;
	public static final String SERVER_FT_UPDATE_INTERVAL = "FT Update Interval";
	
	public static final int SERVER_TYPE_FT_AUTOMATIC = 8;
	public static final String SERVER_FT_AUTOMATIC = "FT Automatic";
	
	public static final int SERVER_TYPE_FT_SYNC_DELAY = 9;
	public static final String SERVER_FT_SYNC_DELAY = "FT Sync Delay";
	
	public static final int SERVER_TYPE_COMMENT = 10;
	public static final String SERVER_COMMENT = "Comment";
	
	// Configuration Options for the Subnet Pool section
	public static final int SUB_POOL_TYPE_SUBNET_TYPE = 1;
	/**
	 * "Subnet Attributes" maps to 2 here, while the same string is code 1 in the globals table.
	 */
	public static final String SUB_POOL_SUBNET_TYPE = "Subnet Type";
	
	public static final int SUB_POOL_TYPE_SUBNET_ATTRIBUTE = 2;
	public static final String SUB_POOL_SUBNET_ATTRIBUTE = "Subnet Attributes";
	
	public static final int SUB_POOL_TYPE_COMMENT = 3;
	public static final String SUB_POOL_COMMENT = "Comment";
	

	//hash tables
	Hashtable keyTable[] = new Hashtable[MAX_DHCP30_SECTIONS]; 
	
	/**
	 * Builds all six tables. A Hashtable rejects null keys and values, so every constant passed to
	 * put must be non-null, and a keyword repeated within one table would keep only the later
	 * code.
	 */
	public DHCP30Keywords() {
		// globals
		keyTable[GLOBALS_ENTRY] = new Hashtable(4);
		// Each put boxes the code as an Integer, which getType casts back from the Object that the
		// raw Hashtable returns.
		keyTable[GLOBALS_ENTRY].put(GLOBALS_SUBNET_ATTRIBUTES, new Integer(GLOBALS_TYPE_SUBNET_ATTRIBUTES));
		keyTable[GLOBALS_ENTRY].put(GLOBALS_CONFIG_OPTIONS, new Integer(GLOBALS_TYPE_CONFIG_OPTIONS));
		keyTable[GLOBALS_ENTRY].put(GLOBALS_EXCLUDED_MAC, new Integer(GLOBALS_TYPE_EXCLUDED_MAC));
		keyTable[GLOBALS_ENTRY].put(GLOBALS_INCLUDED_MAC, new Integer(GLOBALS_TYPE_INCLUDED_MAC));
		
		// subnet
		keyTable[SUBNET_ENTRY] = new Hashtable(13);
		keyTable[SUBNET_ENTRY].put(SUBNET_ADDRESS, new Integer(SUBNET_TYPE_SUBNET_ADDRESS));
		keyTable[SUBNET_ENTRY].put(SUBNET_MASK, new Integer(SUBNET_TYPE_SUBNET_MASK));
		keyTable[SUBNET_ENTRY].put(SUBNET_LEASE_TIME, new Integer(SUBNET_TYPE_SUBNET_LEASE_TIME));
		keyTable[SUBNET_ENTRY].put(SUBNET_CONFIG_OPTIONS, new Integer(SUBNET_TYPE_SUBNET_CONFIG_OPTIONS));
		keyTable[SUBNET_ENTRY].put(SUBNET_AUTO_BOOTP, new Integer(SUBNET_TYPE_SUBNET_AUTO_BOOTP));
		keyTable[SUBNET_ENTRY].put(SUBNET_ZONE_REF, new Integer(SUBNET_TYPE_SUBNET_ZONE_REF));
		keyTable[SUBNET_ENTRY].put(SUBNET_DOMAIN_NAME, new Integer(SUBNET_TYPE_SUBNET_DOMAIN_NAME));
		keyTable[SUBNET_ENTRY].put(SUBNET_SERVER_IP_ADDRESS, new Integer(SUBNET_TYPE_SERVER_IP_ADDRESS));
		keyTable[SUBNET_ENTRY].put(SUBNET_TFTP_SERVER_NAME, new Integer(SUBNET_TYPE_TFTP_SERVER_NAME));
		keyTable[SUBNET_ENTRY].put(SUBNET_BOOT_FILE, new Integer(SUBNET_TYPE_BOOT_FILE));
		keyTable[SUBNET_ENTRY].put(SUBNET_POOL_REFERENCE, new Integer(SUBNET_TYPE_SUBNET_POOL_REFERENCE));
		keyTable[SUBNET_ENTRY].put(SUBNET_TYPE, new Integer(SUBNET_TYPE_SUBNET_TYPE));
		keyTable[SUBNET_ENTRY].put(SUBNET_COMMENT, new Integer(SUBNET_TYPE_SUBNET_COMMENT));

		// address range
		keyTable[ADDRESS_RANGE_ENTRY] = new Hashtable(7);
		keyTable[ADDRESS_RANGE_ENTRY].put(ADDRESS_RANGE_START_ADDRESS, new Integer(RANGE_TYPE_ADDRESS_RANGE_START_ADDRESS));
		keyTable[ADDRESS_RANGE_ENTRY].put(ADDRESS_RANGE_END_ADDRESS, new Integer(RANGE_TYPE_ADDRESS_RANGE_END_ADDRESS));
		keyTable[ADDRESS_RANGE_ENTRY].put(ADDRESS_RANGE_SERVER_REFERENCE, new Integer(RANGE_TYPE_ADDRESS_RANGE_SERVER_REFERENCE));
		keyTable[ADDRESS_RANGE_ENTRY].put(ADDRESS_RANGE_DNS_UPDATE_OPTION, new Integer(RANGE_TYPE_ADDRESS_RANGE_DNS_UPDATE_OPTION));
		keyTable[ADDRESS_RANGE_ENTRY].put(ADDRESS_RANGE_TYPE, new Integer(RANGE_TYPE_ADDRESS_RANGE_TYPE));
		keyTable[ADDRESS_RANGE_ENTRY].put(ADDRESS_RANGE_AUTO_HOST_NAME_START, new Integer(RANGE_TYPE_ADDRESS_RANGE_AUTO_HOST_NAME_START));
		keyTable[ADDRESS_RANGE_ENTRY].put(ADDRESS_RANGE_COMMENT, new Integer(RANGE_TYPE_ADDRESS_RANGE_COMMENT));
		
		// IP address
		keyTable[IP_ADDRESS_ENTRY] = new Hashtable(7);
		keyTable[IP_ADDRESS_ENTRY].put(IP_ADDRESS_NUMBER, new Integer(CFG_TYPE_IP_ADDRESS_NUMBER));
		keyTable[IP_ADDRESS_ENTRY].put(IP_ADDRESS_ASSIGNMENT_TYPE, new Integer(CFG_TYPE_IP_ADDRESS_ASSIGNMENT_TYPE));
		keyTable[IP_ADDRESS_ENTRY].put(IP_ADDRESS_LEASE_TIME, new Integer(CFG_TYPE_IP_ADDRESS_LEASE_TIME));
		keyTable[IP_ADDRESS_ENTRY].put(IP_ADDRESS_CONFIG_OPTIONS, new Integer(CFG_TYPE_IP_ADDRESS_CONFIG_OPTIONS));
		keyTable[IP_ADDRESS_ENTRY].put(IP_ADDRESS_HOST_NAME, new Integer(CFG_TYPE_IP_ADDRESS_HOST_NAME));
		keyTable[IP_ADDRESS_ENTRY].put(IP_ADDRESS_LAST_USED, new Integer(CFG_TYPE_IP_ADDRESS_LAST_USED));
		keyTable[IP_ADDRESS_ENTRY].put(IP_ADDRESS_LEASE_EXPIRATION, new Integer(CFG_TYPE_IP_ADDRESS_LEASE_EXPIRATION));
		keyTable[IP_ADDRESS_ENTRY].put(IP_ADDRESS_OBJECT_REFERENCE, new Integer(CFG_TYPE_IP_ADDRESS_OBJECT_REFERENCE));
		keyTable[IP_ADDRESS_ENTRY].put(IP_ADDRESS_MAC_ADDRESS, new Integer(CFG_TYPE_IP_ADDRESS_MAC_ADDRESS));
		keyTable[IP_ADDRESS_ENTRY].put(IP_ADDRESS_CLIENT_ID, new Integer(CFG_TYPE_IP_ADDRESS_CLIENT_ID));
		keyTable[IP_ADDRESS_ENTRY].put(IP_ADDRESS_COMMENT, new Integer(CFG_TYPE_IP_ADDRESS_COMMENT));

		// dhcp server
		keyTable[SERVER_ENTRY] = new Hashtable(10);
		// Apart from "Comment", none of the server keyword strings appears in the subnet table.
		keyTable[SERVER_ENTRY].put(SERVER_DHCP_VERSION, new Integer(SERVER_TYPE_DHCP_VERSION));
		keyTable[SERVER_ENTRY].put(SERVER_IP_ASSIGNMENT_POLICY, new Integer(SERVER_TYPE_IP_ASSIGNMENT_POLICY));
		keyTable[SERVER_ENTRY].put(SERVER_SNMP_TRAP_FLAG, new Integer(SERVER_TYPE_SNMP_TRAP_FLAG));
		keyTable[SERVER_ENTRY].put(SERVER_SUBNET_ADDR_RANGE_ATTR, new Integer(SERVER_TYPE_SUBNET_ADDR_RANGE_ATTR));
		keyTable[SERVER_ENTRY].put(SERVER_PRIMARY_SERVER_REF, new Integer(SERVER_TYPE_PRIMARY_SERVER_REF));
		keyTable[SERVER_ENTRY].put(SERVER_SECONDARY_SERVER_REF, new Integer(SERVER_TYPE_SECONDARY_SERVER_REF));
		keyTable[SERVER_ENTRY].put(SERVER_FT_UPDATE_INTERVAL, new Integer(SERVER_TYPE_FT_UPDATE_INTERVAL));
		keyTable[SERVER_ENTRY].put(SERVER_FT_AUTOMATIC, new Integer(SERVER_TYPE_FT_AUTOMATIC));
		keyTable[SERVER_ENTRY].put(SERVER_FT_SYNC_DELAY, new Integer(SERVER_TYPE_FT_SYNC_DELAY));
		keyTable[SERVER_ENTRY].put(SERVER_COMMENT, new Integer(SERVER_TYPE_COMMENT));
		
		// subnet pool
		keyTable[SUBNET_POOL_ENTRY] = new Hashtable(3);
		// The subnet pool table has three keywords with codes 1 to 3.
		keyTable[SUBNET_POOL_ENTRY].put(SUB_POOL_SUBNET_TYPE, new Integer(SUB_POOL_TYPE_SUBNET_TYPE));
		keyTable[SUBNET_POOL_ENTRY].put(SUB_POOL_SUBNET_ATTRIBUTE, new Integer(SUB_POOL_TYPE_SUBNET_ATTRIBUTE));
		keyTable[SUBNET_POOL_ENTRY].put(SUB_POOL_COMMENT, new Integer(SUB_POOL_TYPE_COMMENT));
	}	

	/**
	 * Returns the code for keyName in the table at index type, or -1 when the keyword is absent or
	 * type is 6 or more. Lookup is an exact, case-sensitive String match, so "subnet mask" in the
	 * subnet table gives -1 while "Subnet Mask" gives 2. A negative type indexes the array
	 * directly and throws ArrayIndexOutOfBoundsException, and a null keyName throws
	 * NullPointerException from Hashtable.get.
	 */
	int getType(int type, String keyName) {
		int retValue = -1;
		if (type < MAX_DHCP30_SECTIONS) {
			Integer i = (Integer)keyTable[type].get(keyName);
			if (i == null)
				retValue = -1;
			else
				retValue = i;
		}
		return retValue;
	}
}
