/*
 * Gathers the application's error codes as int constants on a class that holds no state and no
 * methods, so callers read them statically and compare a returned code for equality. The codes
 * fall into separate numeric bands: a DBERR chain counting down from -1000, fixed ERR literals
 * from -601 to -717, three positive codes from 2000 to 2002, single codes at -2013 and -1020, and
 * a clustering chain counting up from a base of 1100. Each constant is a Java compile-time
 * constant, so its value is copied into every class that uses it, and a change made here reaches
 * those classes only after they are recompiled.
 */
package com.novell.dnip.dbaccess;

/**
 * This file contains the all the error codes which will 
 * be used throughout the application.
 */

public class DNIPDBError
{
	/**
	 * Base of the descending chain: each DBERR constant below is the one before it minus one, with
	 * one exception at DBERR_NON_DS_CTX. So DBERR_AUTH is -1001 and DBERR_NO_AUTH_SUP is -1002.
	 * Inserting, deleting or reordering a line here changes the value of every later member of the
	 * chain, not just the one edited.
	 */
	public static final int DBERR_GENERIC = -1000;
	public static final int DBERR_AUTH = DBERR_GENERIC - 1;
	public static final int DBERR_NO_AUTH_SUP = DBERR_AUTH - 1;
	public static final int DBERR_PROCEED = DBERR_NO_AUTH_SUP - 1;
	/**
	 * Works out to -1004, four steps below -1000. DNIPNDSErrorHandler.run compares an exception's
	 * code with this constant and, on a match, shows an error dialog and calls System.exit.
	 * Renumbering this code therefore changes which failures end the application.
	 */
	public static final int DBERR_COMM = DBERR_PROCEED - 1;
	public static final int DBERR_CONFIG = DBERR_COMM - 1;
	public static final int DBERR_NON_EMPTY_CTX = DBERR_CONFIG - 1;
	public static final int DBERR_RESOURCE = DBERR_NON_EMPTY_CTX - 1;
	public static final int DBERR_NAME = DBERR_RESOURCE - 1;
	public static final int DBERR_LINK = DBERR_NAME - 1;
	public static final int DBERR_LINK_LOOP = DBERR_LINK - 1;
	public static final int DBERR_LINK_FORM = DBERR_LINK_LOOP - 1;
	public static final int DBERR_NAME_BOUND = DBERR_LINK_FORM - 1;
	/**
	 * Evaluates to -1013, thirteen single steps down from DBERR_GENERIC.
	 */
	public static final int DBERR_NAME_NOT_FOUND = DBERR_NAME_BOUND - 1;
	public static final int DBERR_NO_INIT_CTX = DBERR_NAME_NOT_FOUND - 1;
	public static final int DBERR_NO_RIGHTS = DBERR_NO_INIT_CTX - 1;
	public static final int DBERR_NOT_CTX = DBERR_NO_RIGHTS - 1;
	public static final int DBERR_NO_OP_SUP = DBERR_NOT_CTX - 1;
	public static final int DBERR_PART_RESULT = DBERR_NO_OP_SUP - 1;
	public static final int DBERR_NO_SERVICE = DBERR_PART_RESULT - 1;
	public static final int DBERR_ATTRIB_IN_USE = DBERR_NO_SERVICE - 1;
	public static final int DBERR_ATTRIB_MOD = DBERR_ATTRIB_IN_USE - 1 ; 
	public static final int DBERR_INVALID_ATTRIB = DBERR_ATTRIB_MOD - 1;
	public static final int DBERR_INVALID_VALUE = DBERR_INVALID_ATTRIB - 1;
	public static final int DBERR_INVALID_SRCH_REST = DBERR_INVALID_VALUE - 1;
	public static final int DBERR_INVALID_SRCH_FILT = DBERR_INVALID_SRCH_REST -1;
	public static final int DBERR_NO_SUCH_ATTRIB = DBERR_INVALID_SRCH_FILT - 1;
	/**
	 * Steps down by two instead of one. DBERR_NO_SUCH_ATTRIB is -1026, so this is -1028, and no
	 * constant in the chain holds -1027. The last three codes then follow as -1029, -1030 and
	 * -1031.
	 */
	public static final int DBERR_NON_DS_CTX = DBERR_NO_SUCH_ATTRIB - 2;
	public static final int DBERR_SRCH_TIME_EXCEED = DBERR_NON_DS_CTX - 1;
	public static final int DBERR_OBJ_READ_MISMATCH = DBERR_SRCH_TIME_EXCEED - 1;
	/**
	 * Last link of the chain at -1031. A code appended after it would take -1032 by the same
	 * minus-one rule.
	 */
	public static final int DBERR_DATA_OBJ_CONSTRUCT = DBERR_OBJ_READ_MISMATCH - 1;

			/**
			 * Unlike the chain above, the ERR codes are written as literals, one per value from
			 * -601 down to -717 with no gaps, so changing one leaves the others untouched. All of
			 * them lie between -717 and -601, so none can coincide with the DBERR chain, which
			 * starts at -1000 and runs down to -1031.
			 */
			public static final int ERR_NO_SUCH_ENTRY = -601;
			public static final int ERR_NO_SUCH_VALUE = -602;
			public static final int ERR_NO_SUCH_ATTRIBUTE = -603;
			public static final int ERR_NO_SUCH_CLASS = -604;
			public static final int ERR_NO_SUCH_PARTITION = -605;
			public static final int ERR_ENTRY_ALREADY_EXISTS = -606;
			public static final int ERR_NOT_EFFECTIVE_CLASS = -607;
			public static final int ERR_ILLEGAL_ATTRIBUTE = -608;
			public static final int ERR_MISSING_MANDATORY = -609;
			public static final int ERR_ILLEGAL_DS_NAME = -610;
			public static final int ERR_ILLEGAL_CONTAINMENT = -611;
			public static final int ERR_CANT_HAVE_MULTIPLE_VALUES = -612;
			public static final int ERR_SYNTAX_VIOLATION = -613;
			public static final int ERR_DUPLICATE_VALUE = -614;
			public static final int ERR_ATTRIBUTE_ALREADY_EXISTS = -615;
			public static final int ERR_MAXIMUM_ENTRIES_EXIST = -616;
			public static final int ERR_DATABASE_FORMAT = -617;
			public static final int ERR_INCONSISTENT_DATABASE = -618;
			public static final int ERR_INVALID_COMPARISON = -619;
			public static final int ERR_COMPARISON_FAILED = -620;
			public static final int ERR_TRANSACTIONS_DISABLED = -621;
			public static final int ERR_INVALID_TRANSPORT = -622;
			public static final int ERR_SYNTAX_INVALID_IN_NAME = -623;
			public static final int ERR_REPLICA_ALREADY_EXISTS = -624;
			public static final int ERR_TRANSPORT_FAILURE = -625;
			public static final int ERR_ALL_REFERRALS_FAILED = -626;
			public static final int ERR_CANT_REMOVE_NAMING_VALUE = -627;
			public static final int ERR_OBJECT_CLASS_VIOLATION = -628;
			public static final int ERR_ENTRY_IS_NOT_LEAF = -629;
			public static final int ERR_DIFFERENT_TREE = -630;
			public static final int ERR_ILLEGAL_REPLICA_TYPE = -631;
			public static final int ERR_SYSTEM_FAILURE = -632;
			public static final int ERR_INVALID_ENTRY_FOR_ROOT = -633;
			public static final int ERR_NO_REFERRALS = -634;
			public static final int ERR_REMOTE_FAILURE = -635;
			public static final int ERR_UNREACHABLE_SERVER = -636;
			public static final int ERR_PREVIOUS_MOVE_IN_PROGRESS = -637;
			public static final int ERR_NO_CHARACTER_MAPPING = -638;
			public static final int ERR_INCOMPLETE_AUTHENTICATION = -639;
			public static final int ERR_INVALID_CERTIFICATE = -640;
			public static final int ERR_INVALID_REQUEST = -641;
			public static final int ERR_INVALID_ITERATION = -642;
			public static final int ERR_SCHEMA_IS_NONREMOVABLE = -643;
			public static final int ERR_SCHEMA_IS_IN_USE = -644;
			public static final int ERR_CLASS_ALREADY_EXISTS = -645;
			public static final int ERR_BAD_NAMING_ATTRIBUTES = -646;
			public static final int ERR_NOT_ROOT_PARTITION = -647;
			public static final int ERR_INSUFFICIENT_STACK = -648;
			public static final int ERR_INSUFFICIENT_BUFFER = -649;
			public static final int ERR_AMBIGUOUS_CONTAINMENT = -650;
			public static final int ERR_AMBIGUOUS_NAMING = -651;
			public static final int ERR_DUPLICATE_MANDATORY = -652;
			public static final int ERR_DUPLICATE_OPTIONAL = -653;
			public static final int ERR_PARTITION_BUSY = -654;
			public static final int ERR_MULTIPLE_REPLICAS = -655;
			public static final int ERR_CRUCIAL_REPLICA = -656;
			public static final int ERR_SCHEMA_SYNC_IN_PROGRESS = -657;
			public static final int ERR_SKULK_IN_PROGRESS = -658;
			public static final int ERR_TIME_NOT_SYNCHRONIZED = -659;
			public static final int ERR_RECORD_IN_USE = -660;
			public static final int ERR_DS_VOLUME_NOT_MOUNTED = -661;
			public static final int ERR_DS_VOLUME_IO_FAILURE = -662;
			public static final int ERR_DS_LOCKED = -663;
			public static final int ERR_OLD_EPOCH = -664;
			public static final int ERR_NEW_EPOCH = -665;
			public static final int ERR_INCOMPATIBLE_DS_VERSION = -666;
			public static final int ERR_PARTITION_ROOT = -667;
			public static final int ERR_ENTRY_NOT_CONTAINER = -668;
			public static final int ERR_FAILED_AUTHENTICATION = -669;
			public static final int ERR_INVALID_CONTEXT = -670;
			public static final int ERR_NO_SUCH_PARENT = -671;
			public static final int ERR_NO_ACCESS = -672;
			public static final int ERR_REPLICA_NOT_ON = -673;
			public static final int ERR_INVALID_NAME_SERVICE = -674;
			public static final int ERR_INVALID_TASK = -675;
			public static final int ERR_INVALID_CONN_HANDLE = -676;
			public static final int ERR_INVALID_IDENTITY = -677;
			public static final int ERR_DUPLICATE_ACL = -678;
			public static final int ERR_PARTITION_ALREADY_EXISTS = -679; 
			public static final int ERR_TRANSPORT_MODIFIED = -680;
			public static final int ERR_ALIAS_OF_AN_ALIAS = -681;
			public static final int ERR_AUDITING_FAILED = -682;
			public static final int ERR_INVALID_API_VERSION = -683;
			public static final int ERR_SECURE_NCP_VIOLATION = -684;
			public static final int ERR_MOVE_IN_PROGRESS = -685;
			public static final int ERR_NOT_LEAF_PARTITION = -686;
			public static final int ERR_CANNOT_ABORT = -687;
			public static final int ERR_CACHE_OVERFLOW = -688;
			public static final int ERR_INVALID_SUBORDINATE_COUNT = -689;
			public static final int ERR_INVALID_RDN = -690;
			public static final int ERR_MOD_TIME_NOT_CURRENT = -691;
			public static final int ERR_INCORRECT_BASE_CLASS = -692;
			public static final int ERR_MISSING_REFERENCE = -693;
			public static final int ERR_LOST_ENTRY = -694;
			public static final int ERR_AGENT_ALREADY_REGISTERED = -695;
			public static final int ERR_DS_LOADER_BUSY = -696;
			public static final int ERR_DS_CANNOT_RELOAD = -697;
			public static final int ERR_REPLICA_IN_SKULK = -698;
			public static final int ERR_FATAL = -699;
			public static final int ERR_OBSOLETE_API = -700;
			public static final int ERR_SYNCHRONIZATION_DISABLED = -701;
			public static final int ERR_INVALID_PARAMETER = -702;

			/**
			 * The literal run carries on without a break from -702 to -703 and ends at -717 with
			 * ERR_CRC_FAILURE. A new code added to this run would take -718 only if it is written
			 * so; nothing derives it.
			 */
			public static final int ERR_DUPLICATE_TEMPLATE = -703;
			public static final int ERR_NO_MASTER_REPLICA = -704;
			public static final int ERR_DUPLICATE_CONTAINMENT = -705;
			public static final int ERR_NOT_SIBLING              = -706;
			public static final int ERR_INVALID_SIGNATURE        = -707;
			public static final int ERR_INVALID_RESPONSE  		 = -708;
			public static final int ERR_INSUFFICIENT_SOCKETS	 = -709;
			public static final int ERR_DATABASE_READ_FAIL		 = -710;
			public static final int ERR_INVALID_CODE_PAGE        = -711;
			public static final int ERR_INVALID_ESCAPE_CHAR      = -712;
			public static final int ERR_INVALID_DELIMITERS       = -713;
 			public static final int ERR_NOT_IMPLEMENTED			 = -714;
			public static final int ERR_CHECKSUM_FAILURE			 = -715;
			public static final int ERR_CHECKSUMMING_NOT_SUPPORTED = -716;
			public static final int ERR_CRC_FAILURE               = -717;

			/*
			 *   Error definition for multiple records of same type
	    	 */

			public static final int ERR_MULTIPLE_CNAMES             = 2000;
			/**
			 * These three codes are positive, 2000 to 2002, so a check that treats only negative
			 * numbers as errors would not catch them. The -2013 and -1020 codes below go back to
			 * negative values.
			 */
			public static final int ERR_MULTIPLE_DNAMES             = 2001;
			public static final int ERR_CNAMEAND_OTHERRR            = 2002;

			/*
			 *   Error definition for multivalued TXT records exceeding the maximum size
	    	 */

			public static final int ERR_MULTI_VAL_TXT_REC_MAX_SIZE             = -2013;

			/*
			 *   Error definition for multiple records of same type
	    	 */
			public static final int ERR_MULTIPLE_RR             = -1020;

	// Clustering related error codes  

			public static final int DBERR_CLUSTERING_OFFSET = 1100;

			/**
			 * First clustering code. The base 1100 is not itself used as a code in this class. The
			 * chain climbs by one from here, so this is 1101 and DBERR_OLD_TARGET is 1102.
			 */
			public static final int DBERR_INVALID_TARGET = DBERR_CLUSTERING_OFFSET + 1;

			public static final int DBERR_OLD_TARGET = DBERR_INVALID_TARGET + 1 ;

			/**
			 * Evaluates to 1103, one above DBERR_OLD_TARGET.
			 */
			public static final int DBERR_VIRTUAL_TARGET_FAILOVER_NODE_INVALID_VERSION = DBERR_OLD_TARGET + 1;

			public static final int DBERR_TARGET_INVALID_VERSION = DBERR_VIRTUAL_TARGET_FAILOVER_NODE_INVALID_VERSION + 1;

			public static final int DBERR_VIRTUAL_TARGET_FAILOVER_NODE_HAS_DNS = DBERR_TARGET_INVALID_VERSION + 1;

			/**
			 * Evaluates to 1106; the next two lines follow at 1107 and 1108.
			 */
			public static final int DBERR_VIRTUAL_TARGET_FAILOVER_HAS_DIFF_VERSION_NODE = DBERR_VIRTUAL_TARGET_FAILOVER_NODE_HAS_DNS + 1;
			public static final int DBERR_VIRTUAL_TARGET_FAILOVER_HAS_OLD_NODE = DBERR_VIRTUAL_TARGET_FAILOVER_HAS_DIFF_VERSION_NODE + 1;
			public static final int DBERR_VIRTUAL_TARGET_FAILOVER_ABSENT = DBERR_VIRTUAL_TARGET_FAILOVER_HAS_OLD_NODE + 1;

			/**
			 * Evaluates to 1109.
			 */
			public static final int DBERR_TARGET_HAS_DNS = DBERR_VIRTUAL_TARGET_FAILOVER_ABSENT + 1;

			public static final int DBERR_ERROR_IN_GETTING_RESOURCE = DBERR_TARGET_HAS_DNS + 1;
			/**
			 * Evaluates to 1111, following DBERR_ERROR_IN_GETTING_RESOURCE at 1110.
			 */
			public static final int DBERR_NCP_INVALID_SERVER_VERSION = DBERR_ERROR_IN_GETTING_RESOURCE + 1;

			public static final int DBERR_VIRTUAL_NCP_FAILOVER_ABSENT = DBERR_NCP_INVALID_SERVER_VERSION + 1;

			/**
			 * Evaluates to 1113.
			 */
			public static final int DBERR_NCP_INVALID_DHCP_VERSION = DBERR_VIRTUAL_NCP_FAILOVER_ABSENT + 1;

			public static final int DBERR_INVALID_CLUSTER_CONFIGURATION = DBERR_NCP_INVALID_DHCP_VERSION + 1;

			/**
			 * Highest clustering code at 1115. Any code appended after it continues the count at
			 * 1116, and changing the base of 1100 shifts all fifteen values together.
			 */
			public static final int DBERR_VIRTUAL_NCP_INVALID_NODE = DBERR_INVALID_CLUSTER_CONFIGURATION + 1;

}
