/*
 * Gathers shared int and String constants for directory names and rights, address ranges and
 * usage, DNS zones and server status, DHCP option limits, and option syntax codes. As a final
 * class of static finals, it has no state and needs no calls in any order. Some groups are
 * sequential codes compared with ==, while others are single-bit flags combined with | and tested
 * with &. Syntax codes reach DHCPOptionPreference and are returned as bare ints by CustomOptions,
 * so each group's values must stay distinct.
 */
package com.novell.dnip.dbaccess;

/**
 * This class contains the commonly used constants
 */
public final class DBConstant
{
	public static final String ACL          = "ACL";
	public static final String CN           = "CN";
	public static final String OBJECT_CLASS = "ObjectClass";
	public static final String C            = "Country";
	public static final String L            = "Locality";
	public static final String O            = "Organization";
	public static final String CO           = "container";
	public static final String OU           = "organizationalUnit";
	public static final String NCP          = "ncpServer";
	public static final String DMN          = "domain"; 
	public static final String DS_ROOT_NAME          = "[Root]";
	public static final String DS_SELF_NAME          = "[Self]";
	public static final String DS_ALL_ATTRS_NAME	 = "#[All Attributes Rights]";
	public static final String DS_ENTRY_RIGHTS_NAME	 = "#[Entry Rights]";
	
	/**
	 * Not all of these are single bits (3, 6, 99, 255), so compare them with ==; note that
	 * AR_LAN_ANY (3) equals AR_LAN_AUTOMATIC | AR_LAN_DYNAMIC numerically.
	 */
	public static final int  	AR_NONE 						= 0;
	public static final int  	AR_LAN_AUTOMATIC 				= 1;
	public static final int  	AR_LAN_DYNAMIC 					= 2;
	public static final int  	AR_LAN_ANY 						= 3;
	public static final int  	AR_ISWAN 						= 4;
	
	public static final int  	AR_DYNAMIC_AUTO_NAME	= 6;

	public static final int  	AR_VIRTUAL 						= 99;
	public static final int  	AR_EXCLUDED 					= 255;
	
	/**
	 * Each rights value is a distinct power of two, so several can be OR-ed into one mask and
	 * tested with &.
	 */
	public static final int	DS_ENTRY_BROWSE				= 0x00000001; 	// Browse
	public static final int	DS_ENTRY_ADD					= 0x00000002; 	// Add child
	public static final int	DS_ENTRY_DELETE				= 0x00000004; 	// Remove child

	public static final int	DS_ATTR_SUPERVISOR			= 0x00000020; 	// attribute supervisor
	

	/** Address Resource Type */
	public static final int  	ITS_NONE 						= 0;
	public static final int  	ITS_LAN 						= 1;
	public static final int  	ITS_WAN 						= 2;
	
	/** Address Usage Values */
	public static final int  	IP_NONE 				= 0;
	/**
	 * Usage values are single bits from 1 to 256 and combine without overlap, e.g. IP_MANUAL |
	 * IP_EXCLUSION = 136; IP_DELETED no longer fits in one byte.
	 */
	public static final int  	IP_AUTOMATIC 			= 1;
	public static final int  	IP_DYNAMIC 				= 2;
	public static final int  	IP_IPCP 				= 4;
	public static final int  	IP_MANUAL 				= 8;
	public static final int  	IP_MAC_EXCLUSION 		= 16;
	public static final int  	IP_UNAUTHORIZED 		= 32;
	public static final int  	IP_FIX_HOST_DYNAMIC 	= 64;
	public static final int  	IP_EXCLUSION 			= 128;
	public static final int  	IP_DELETED 				= 256;
	
	/** Dynamic DNS Constants */
	public static final int RRSET_ALIVE 					= 0; // entry is alive
	public static final int RRSET_DELETED 					= 1; // entry is deleted
	
	/*  Dynamic DNS Update Preference constants	*/
	public static final int NO_UPDATE 						= 1;	// Update Never
	/**
	 * This group and the next two start at 1, so a value of 0 matches none of their names.
	 */
	public static final int ALWAYS_UPDATE 					= 2;	// Update Always
	public static final int UPDATE_IF_REQUESTED 			= 3;	// Update if requested
	
	/* Event Logging preferences */
	public static final int NO_TRAP 						= 1;	// No Notification
	public static final int MAJOR_EVENTS 					= 2;	// Notification for major event
	public static final int ALL_TRAPS 						= 3; 	// Notification for All events
	
	
	/*  DHCPDNSUpdateAllowed constants	*/
	public static final int ALLOW_DUPLICATE 				= 1;	// Always Keep
	public static final int DELETE_DUPLICATE 				= 2;	// Delete older
	public static final int NO_DUPLICATE 					= 3;	// Never keep
	
	/* DHCP Supported OS Types */
	public static final int NOVELL_ROUTER 					= 1;
	public static final int DHCP2_0 						= 2;
	public static final int DHCP3_0 						= 3;

	/* DNS Zone Entry Type */
	public static final int FOREIGN		 					= 0x00000010;
	/**
	 * None of the other zone values (0, 3, 4, 6) uses FOREIGN's bit 0x10, though those values are
	 * not single bits themselves.
	 */
	public static final int ZONE_REGULAR 					= 0x00000000;
	public static final int ZONE_INARPA 					= 0x00000004;
	public static final int ZONE_IPv6						= 0x00000006;
	public static final int FORWARD_ZONE					= 0x00000003;
	
	/* Root Hint, Root Servers...*/
	public static final String ROOTSERVERINFO             = "RootServerInfo"; 

	/* Name Server Log file preferences */
	public static final int  	NO_AUDIT 						= 0;
	public static final int  	AUDIT_MAJOR_EVENTS 				= 1;
	/**
	 * 255 sets all eight low bits and sits above AUDIT_MAJOR_EVENTS.
	 */
	public static final int  	AUDIT_ALL 						= 255;
	
	/* Name Server Ping values */
	public static final int PING_DISABLE = 1; 
	public static final int PING_ENABLE  = 2;
	
	/* Operation Status for Start/Stop NameServer*/
	public static final int STOP_BIT	= 4;
	/**
	 * This pair forms a separate set from the DNS_ bits below; STOP_BIT and DNS_START_BIT are both
	 * 4, so a value from one set cannot be read with the other's names.
	 */
	public static final int START_BIT	= 8;
	
	/**
	 * Three distinct bits that can be set together in one status value.
	 */
	public static final int DNS_SERVER_DIRTY_BIT = 0x01;
	public static final int DNS_STOP_BIT         = 0x02;
	public static final int DNS_START_BIT        = 0x04;

	/* DHCP Option related Constants*/
	public static final String OPTION_TAG_UNKNOWN_NAME = "Uknown Option";
	/**
	 * CustomOptions sizes its table with its own MAX_DHCP_OPTIONS of 256, not this 255.
	 * OPTION_TAG_UNKNOWN_NAME above is the text it returns for a tag with no entry.
	 */
	public static final int  MAX_DHCP_OPTIONS	= 255; 
	public static final int  MAX_DHCP_63_OPTIONS	= 11; 
	public static final int  MAX_DHCP_82_OPTIONS = 5; 
	public static final int  MAX_DHCP_SUPPORTED_OPTIONS	= 119;

	/*DHCP Type of Options Syntax */
	public static final int  ILLEGAL_SYNTAX            = 0x00000001 ; //1
	/**
	 * Each list syntax is its single-value syntax plus 0x10: STRING 0x02 becomes STRING_LIST 0x12,
	 * and IPV4 0x0b becomes IPV4_LIST 0x1b. BOOL_SYNTAX has no list form.
	 */
	public static final int  STRING_SYNTAX             = 0x00000002 ; //2
	public static final int  STRING_LIST_SYNTAX        = 0x00000012 ; //18
	public static final int  UINT8_SYNTAX              = 0x00000003 ; //3
	public static final int  UINT8_LIST_SYNTAX         = 0x00000013 ; //19
	public static final int  UINT16_SYNTAX             = 0x00000004 ; //4
	public static final int  UINT16_LIST_SYNTAX        = 0x00000014 ; //20
	public static final int  UINT32_SYNTAX             = 0x00000005 ; //5
	public static final int  UINT32_LIST_SYNTAX        = 0x00000015 ; //21	
	public static final int  UINT64_SYNTAX             = 0x00000006 ; //6
	public static final int  UINT64_LIST_SYNTAX        = 0x00000016 ; //22
	public static final int  INT8_SYNTAX               = 0x00000007 ; //7
	public static final int  INT8_LIST_SYNTAX          = 0x00000017 ; //23
	public static final int  INT16_SYNTAX              = 0x00000008 ; //8
	public static final int  INT16_LIST_SYNTAX         = 0x00000018 ; //24
	public static final int  INT32_SYNTAX              = 0x00000009 ; //9
	public static final int  INT32_LIST_SYNTAX         = 0x00000019 ; //25
	public static final int  INT64_SYNTAX              = 0x0000000a ; //10
	public static final int  INT64_LIST_SYNTAX         = 0x0000001a ; //26
	public static final int  IPV4_SYNTAX               = 0x0000000b ; //11
	public static final int  IPV4_LIST_SYNTAX          = 0x0000001b ; //27
	public static final int  BOOL_SYNTAX               = 0x0000000c ; //12
	public static final int  OPT63_SYNTAX              = 0x0000000d ; //13
	public static final int  OPT78_SYNTAX              = 0x0000000e ; //14
	public static final int  OPT79_SYNTAX              = 0x0000000f ; //15
	public static final int  OPT43_SYNTAX              = 0x00000080 ; //128
	
	/**
	 * From here the values are not in numeric order (0x81, 0x82, then 0x31), so check the whole
	 * block for a clash before adding a code; 0x10, 0x11, 0x2a and 0x2b are not taken in this
	 * class.
	 */
	public static final int  MILLISECONDS_SYNTAX   	 =0x00000081;//129
	public static final int  MICROSECONDS_SYNTAX	   =0x00000082;//130
	public static final int  TEXT_SYNTAX   	 =0x00000031;//49
	public static final int  PERCENTAGE   	 =0x00000032;//50
	public static final int  DATE_SYNTAX   	 =0x0000001c;//28
	public static final int  STYLE_SYNTAX      =0x0000001d;//29
	public static final int  DAY_SYNTAX        =0x0000001e;//30
	public static final int  SEC_SYNTAX        =0x0000001f;//31
	public static final int  HARDWARE_SYNTAX   =0x00000020;//32
	public static final int  PORT_SYNTAX       =0x00000021;//33
	public static final int  BOOT_SYNTAX       =0x00000022;//34
	public static final int  STRING_FILE_SYNTAX         =0x00000023; //35
	public static final int  OPT82_SYNTAX              = 0x00000024 ; //36
	/**
	 * The combo codes 0x25 to 0x29 share their range with OMAPIKEYCOMBO_SYNTAX (0x27), declared
	 * further down.
	 */
	public static final int  COMBO_SYNTAX              = 0x00000025 ; // Used to create any combo values
	public static final int  CLIENTUPDATECOMBO_SYNTAX  = 0x00000026 ; // Used to create Client Update Choice
	public static final int  DB_TIME_FORMAT_COMBO_SYNTAX  = 0x00000028 ; // Used to create Time Format choice
	public static final int  SERVER_DUID_COMBO_SYNTAX  = 0x00000029 ; // Used to create Server DUID choice combo
	public static final int  DATESEC_SYNTAX  = 0x0000002c ; //44
	public static final int  OMAPIKEYCOMBO_SYNTAX  = 0x00000027 ; //39
	public static final int  MAX_STATEMENTS_DHCP_ADDRPOOL    = 14;
	public static final int  MAX_STATEMENTS_DHCP_SERVER      = 42;
	public static final int  MAX_STATEMENTS_DHCP_SERVICE     = 8;
	public static final int  MAX_STATEMENTS_DHCP_SUBNET      = 14;
	public static final int  MAX_STATEMENTS_DHCP_HOST        = 12;
	public static final int  MAX_STATEMENTS_DHCP_CLASS       = 10;
	public static final int  MAX_STATEMENTS_DHCP_SHARED_NETWORK = 8;
	/**
	 * Declaration order fixes ordinal() and compareTo, so place new constants where they should
	 * sort.
	 */
	public enum  OESVersion {
		OES_2_SP3,
		OES_11,
		OES_11_SP1,
		OES_11_SP2

	}
	
	
}
