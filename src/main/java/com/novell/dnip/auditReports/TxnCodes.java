/*
 * Shared constants for the audit reports. They cover the command codes sent to the agent, search
 * keys, comparison operators and the joiners that link keys. They also cover event codes, severity
 * and state values, DHCP lease-type bit flags, agent error codes and the resource keys for display
 * text. Because this is an interface, an implementing class such as WinAuditReports uses these
 * names without qualifying them.
 */
package com.novell.dnip.auditReports;

/**
 * Holds only constants, so implementing it adds names to a class and no behaviour.
 */
public interface TxnCodes
{
    /* The following defines the Transaction codes recognized by CSAT agent. */
    public static final int CSAT_PA_CMD_INITIATE =                  1;
    /**
     * Command codes run from 1 to 9 with no gaps. WinAuditReports.getDateRange sends
     * CSAT_PA_CMD_INITIATE through Session.process before it reads the date range, and
     * TxnHdr.write places a code like these in its header.
     */
    public static final int CSAT_PA_CMD_TERMINATE =                 2;
    public static final int CSAT_PA_CMD_GET_STATUS =                3;
    public static final int CSAT_PA_CMD_SET_STATUS =                4;
    public static final int CSAT_PA_CMD_GET_CONFIG =                5;
    public static final int CSAT_PA_CMD_SET_CONFIG =                6;
    public static final int CSAT_PA_CMD_GET_DATE =                  7;
    public static final int CSAT_PA_CMD_READ_COMMON =                8;
    public static final int CSAT_PA_CMD_READ_COMMON_NEXT =          9;
   
    /**
     * Field size limits. Unlike the search keys and operators below, these are typed int.
     */
    public static final int MAX_PRODUCT_ID_LEN =                    9;
    public static final int CSAT_USER_NAME_LEN = 	            512;
    public static final int CSAT_MAX_RESOURCE_NAME_LEN =	    64;
    public static final int CSAT_NODE_ADDR_LEN = 		    6;


    //;Audit Entry Constants.
    ;//--------------------------------------------------
    //;SEARCH Key Types.

    public static final byte CSAT_KeyAuditEntryType		=	0;
    /**
     * Search key ids are bytes numbered from 0 with no gaps, one per searchable field.
     */
    public static final byte CSAT_KeyActivityNo			=	1;
    public static final byte CSAT_KeyAuditEventTime		=	2;
    public static final byte CSAT_KeyProductId			=	3;
    public static final byte CSAT_KeyUserName			=	4;
    public static final byte CSAT_KeyRecordNo			=	5;
    public static final byte CSAT_KeyResourceName1		=	6;
    public static final byte CSAT_KeyResourceName2		=	7;
    public static final byte CSAT_KeyResourceName3		=	8;
    public static final byte CSAT_KeyResourceId1		=	9;
    public static final byte CSAT_KeyResourceId2		=	10;
    public static final byte CSAT_KeyResourceId3		=	11;
    public static final byte CSAT_KeyNetAddr			=	12;
    public static final byte CSAT_KeyEventType			=	13;
    public static final byte CSAT_KeyEventId			=	14;
    /**
     * Equals the number of keys listed before it, 0 through 14. A new key takes the value 15 and
     * pushes this count to 16.
     */
    public static final byte CSAT_TOTAL_KEYS			=	15;

    //;-------------------------------------------------
    //;Operators Field 1 for numeric comparison.

    public static final byte CSAT_OP_EQUAL			=	1;
    /**
     * Numbering starts at 1, so a value of 0 matches none of these operators.
     */
    public static final byte CSAT_OP_GRTR			=	2;
    public static final byte CSAT_OP_LESS			=	3;
    public static final byte CSAT_OP_NOT_EQUAL			=	4;
    public static final byte CSAT_OP_GRTR_EQUAL		=	5;
    public static final byte CSAT_OP_LESS_EQUAL		=	6;

    //;--------------------------------------------------------------------------
    //;Following enumerated values define codes for events that is reported to audit
    //;Log Collection Agent. In some sense it also controls the representation or
    //;tags of these exceptions to the viewer or Archive Collection Service.
    //;/ AUDITADDAUDITENTRY definition

    //;--------------------------------------------------
    //;AuditAddEntry(Activity No/Event Id/Event/Timestamp) Codes

    public static final int CSAT_LOGIN				=	1;
    /**
     * Event codes 1 to 7 form their own number space. Their values overlap the command codes and
     * the DHCP and DNS ids below, so what a number means depends on the field it came from.
     */
    public static final int CSAT_LOGOUT				=	2;
    public static final int CSAT_START_RSRC			=	3;
    public static final int CSAT_STOP_RSRC			=	4;
    public static final int CSAT_ADD_APPLIC_NAME		=	5;
    public static final int CSAT_AUDITLOG			=	6;
    public static final int CSAT_EVENTLOG			=	7;

    //;--------------------------------------------------
    //;Search attributes joining the search keys.

    public static final byte CSAT_SEARCHATTR_LASTKEY	=	0;
    /**
     * CSAT_SEARCHATTR_LASTKEY is 0 and closes a chain of keys. AND and OR join a key to the next
     * one.
     */
    public static final byte CSAT_SEARCHATTR_AND		=	1;
    public static final byte CSAT_SEARCHATTR_OR		=	2;

    //;Possible Values of Severity for the Events Generated.

    public static final int CSAT_MINOR				=	0;
    /**
     * Severity rises from 0 (minor) to 3 (critical). Each level has a display key of the same name
     * among the LS_ strings.
     */
    public static final int CSAT_WARNING			=	1;
    public static final int CSAT_MAJOR			=	2;
    public static final int CSAT_CRITICAL			=	3;

    //;Possible Values of State for the Events Generated.

    public static final int CSAT_INFORMATIONAL		=	0;
    /**
     * INFORMATIONAL and OPERATIONAL are both 0, so a state of 0 cannot tell them apart by value
     * alone.
     */
    public static final int CSAT_OPERATIONAL			=	0;
    public static final int CSAT_INOPERATIVE			=	1;
    public static final int CSAT_DEGRADED			=	2;
    public static final int CSAT_AGENT_READY		=3;
    public static final int CSAT_QUERY_RECEIVED		=4;
    public static final int CSAT_QUERY_FORWARDED		=5;
    public static final int CSAT_RESPONSE_RECEIVED	=6;

    /* possible values of DHCP Audit Entry */
    public static final int CSAT_DHCPAUDIT_START =              4;
    /**
     * These share the numbers 4 and 5 with the CSAT_SET_STATUS command, CSAT_STOP_RSRC and other
     * codes. Compare them only against an audit entry value.
     */
    public static final int CSAT_DHCPAUDIT_END =                5;

    // Lease Type Flags.
    public static final int CSAT_DHCPAUDIT_AUTOMATIC =          1<<0x00;
    /**
     * Each flag is a single bit, so flags can be combined and then tested with a bitwise AND. For
     * example, DYNAMIC | MANUAL is 2 | 8 = 10, and 10 & 8 is nonzero, so MANUAL is set. Bit 4
     * (value 16) is not assigned here.
     */
    public static final int CSAT_DHCPAUDIT_DYNAMIC =            1<<0x01;
    public static final int CSAT_DHCPAUDIT_IPCP =               1<<0x02;
    public static final int CSAT_DHCPAUDIT_MANUAL =             1<<0x03;
    public static final int CSAT_DHCPAUDIT_UNAUTHORIZED =       1<<0x05;
    public static final int CSAT_DHCPAUDIT_FIX_HOST_DYNAMIC =   1<<0x06;
    public static final int CSAT_DHCPAUDIT_IP_EXCLUSION =       1<<0x07;

    /* DHCP event Ids */
    public static final int CSAT_LOG_ACCESS_FAILED =            3;
    /**
     * DHCP event ids are separate from the DNS ids below and the DHCP service ids.
     * CSAT_LOG_ACCESS_FAILED is 3 and CSAT_EXPIRATION_PROCESSING_ABORT is 9.
     */
    public static final int CSAT_EXPIRATION_PROCESSING_ABORT =  9;

    /* possible values of DNS Audit Entry */
    public static final int CSAT_PROTOCOL_ENGINE_READY =        2;
    /**
     * DNS audit values reuse small numbers that other groups also use.
     */
    public static final int CSAT_FILE_TRANS_RECOVERED =         5;
    public static final int CSAT_NDS_UPDATE_FAILED =            6;

    /* DHCP Service Event Ids */
    public static final int CSAT_INTERNAL_FAULT_RECOVERED =     7;
    public static final int CSAT_SUBNET_HAS_NO_MORE_ADDRESS =   8;
    
    /**
     * A response code of 0 means success. TxnHdr.getError returns the header's code field, so any
     * nonzero value there is one of the errors below.
     */
    public static final int CSAT_PA_OK =			0;

    /* The following is a list of error codes returned by the CSAT agent.	*/
    public static final int CSAT_PA_ERR_DB_NO_AT_FILE =			0x002400f0;
    /**
     * Every error code has 0x0024 in its upper 16 bits, and only the lower 16 bits differ. For
     * example, 0x00240101 is (0x0024 << 16) | 0x0101. CSAT_PA_ERR_GENERAL fills the lower half
     * with 0xffff.
     */
    public static final int CSAT_PA_ERR_FAIL_PARSE =			0x00240101;
    public static final int CSAT_PA_ERR_UNKNOWN_COMMAND =		0x00240102;
    public static final int CSAT_PA_ERR_INVALID_NLM_VERSION =		0x00240103;
    public static final int CSAT_PA_ERR_RESPONSE_TOOBIG =		0x00240104;
    public static final int CSAT_PA_ERR_UNKNOWN_AGENT =			0x00240105;
    public static final int CSAT_PA_ERR_MEMORY_ALLOC =			0x00240106;
    public static final int CSAT_PA_ERR_REGISTER_FAILED =		0x00240107;
    public static final int CSAT_PA_ERR_ALREADY_REGISTERED =		0x00240108;
    public static final int CSAT_PA_ERR_NOT_LOGIN =			0x00240109;
    public static final int CSAT_PA_ERR_NO_RETURN_BUFFER =		0x0024010a;
    public static final int CSAT_PA_ERR_NO_REQUEST_BUFFER =		0x0024010b;
    public static final int CSAT_PA_ERR_UNKNOWN_CLIENT =		0x0024010c;
    public static final int CSAT_PA_ERR_NO_CONN_INFO =			0x0024010d;
    public static final int CSAT_PA_ERR_NO_RIGHTS =			0x0024010e;
    public static final int CSAT_PA_ERR_NO_KEYS =			0x0024010f;
    public static final int CSAT_PA_ERR_INVALID_FNAME =			0x00240110;
    public static final int CSAT_PA_ERR_PARTIAL_COPIED =		0x00240111;
    public static final int CSAT_PA_ERR_CANNOT_DELETE =			0x00240112;
    public static final int CSAT_PA_ERR_GENERAL =			0x0024ffff;

    /**
     * LS_ strings are resource keys, not display text. They are looked up through
     * DataLocalization.getLocalizedString, as WinAuditReports does with LS_PROCESSING and LS_DONE.
     */
    public static final String LS_ENTRYTIME		= "L6045";
    public static final String LS_DESCRIPTION		= "L6054";
    public static final String LS_IPADDRESS		= "L6046";
    public static final String LS_DOMAIN_NAME		= "L6047";

    /**
     * These lease-type label keys match the CSAT_DHCPAUDIT_ flags by name, one key per flag.
     */
    public static final String LS_MANUAL		= "L6026";
    public static final String LS_DYNAMIC		= "L6024";
    public static final String LS_AUTOMATIC		= "L6023";
    public static final String LS_UNAUTHORIZED		= "L6027";
    public static final String LS_FIX_HOST_DYNAMIC	= "L6028";
    public static final String LS_IP_EXCLUSION		= "L6029";
    public static final String LS_IPCP			= "L6025";

    /**
     * Labels for how a lease entry was recorded or ended, plus the start and end markers.
     */
    public static final String LS_REALTIME		= "L6031";
    public static final String LS_DUMPED		= "L6032";
    public static final String LS_RELEASED		= "L6036";
    public static final String LS_LEASE_EXPIRED		= "L6035";
    public static final String LS_UI_ELIMINATED		= "L6037";
    public static final String LS_MOVED			= "L6038";
    public static final String LS_START			= "L6033";
    public static final String LS_END			= "L6034";

    /**
     * Column and field heading keys for dates, lease type, severity and state.
     */
    public static final String LS_STARTING_DATE		= "L6007";
    public static final String LS_ENDING_DATE		= "L6008";
    public static final String LS_LEASE_TYPE		= "L6012";
    public static final String LS_SEVERITY		= "L6009";
    public static final String LS_STATE			= "L6011";

    /**
     * Label keys for the severity and state values declared above.
     */
    public static final String LS_MINOR			= "L6018";
    public static final String LS_WARNING		= "L6019";
    public static final String LS_MAJOR			= "L6017";
    public static final String LS_CRITICAL		= "L6014";
    public static final String LS_INFORMATIONAL		= "L6022";
    public static final String LS_OPERATIONAL		= "L6016";
    public static final String LS_INOPERATIVE		= "L6015";
    public static final String LS_DEGRADED		= "L6021";

    public static final String LS_TRANSACTION_TYPE 	= "L6039";
    public static final String LS_TYPE		 	= "L6048";
    /**
     * State labels for AGENT_READY through RESPONSE_RECEIVED, which are states 3 to 6.
     */
    public static final String LS_AGENT_READY		= "L6041";
    public static final String LS_QUERY_RECEIVED 	= "L6042";
    public static final String LS_QUERY_FORWARDED 	= "L6043";    
    public static final String LS_RESPONSE_RECEIVED 	= "L6044";
    
    /**
     * Status bar keys. WinAuditReports shows LS_PROCESSING followed by a running record number,
     * and LS_DONE when the request finishes.
     */
    public static final String LS_DONE		 	= "L6055";
    public static final String LS_PROCESSING	 	= "L6056";   
    /**
     * Passed to DataLocalization.format with two arguments, the number of records shown and the
     * total read, after a filter is applied.
     */
    public static final String LS_FILTERED	 	= "L6061";   

    /**
     * Window title keys. WinAuditReports passes its winTitle through getLocalizedString, so a key
     * here can be used as that title.
     */
    public static final String LS_TITLE_DHCP_AUDIT	= "C1007";   
    public static final String LS_TITLE_DHCP_EVENT	= "C1008";   
    public static final String LS_TITLE_DNS_AUDIT	= "C1009";   
    public static final String LS_TITLE_DNS_EVENT	= "C1010";   
}
