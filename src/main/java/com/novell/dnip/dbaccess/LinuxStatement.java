/*
 * Holds the DHCP statements that can be set on one configuration object, such as a server, subnet,
 * pool, class or host, chosen by a DNIPDoc type code. initialize builds a fixed table of Statement
 * entries for that type. When config lines are passed in, it splits each line into words and
 * stores the value on the matching entry. Callers then read and change values by tag (the table
 * slot), and getStatement turns each entry that has a value back into config lines. clone depends
 * on that round trip: it rebuilds a copy by re-parsing the lines getStatement writes.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;

import java.util.StringTokenizer;

/**
 *  <p>
 * <b>Class</b><br> LinuxStatement holds the DHCP statements of one object type
 * </p>
 *
 **/
public class LinuxStatement implements Cloneable
{

    /**
     * Starting value of the pool parser's option buffer, so the equals checks on it work even when
     * no option word was read.
     */
    public static final String EMPTY_STRING = "";
    /**
     * Slot of the authoritative entry in the server table; the parser and getStatement both use it
     * to treat that entry as a True/False flag rather than as name plus value.
     */
    private static final int AUTHORITATIVE = 2;
    public static final String STR_AUTH = "authoritative";
    /**
     * Written on output for a False authoritative flag; the parser accepts it back because its
     * first word is STR_NON.
     */
    public static final String STR_NONAUTH = "not authoritative";
    /**
     * The parsers compare only the first word of a line, so a "not authoritative" line is
     * recognised by this word alone.
     */
    public static final String STR_NON = "not";
    /**
     * A failover line names its statement with two words, so the pool parser joins the next word
     * before looking the name up in the table.
     */
    private static final String FAILOVER = "failover";
    /**
     * These statement names come after their value in config lines, as in "allow client-updates",
     * so the parsers map a leading allow, deny or ignore word onto them.
     */
    public static final String clientUpdates = "client-updates";
    public static final String unknownClients = "unknown-clients";
    /**
     * Verbs the parsers accept in front of client-updates, unknown-clients and booting; deny is
     * also an entry of its own in the pool table.
     */
    public static final String ignore = "ignore";
    public static final String deny = "deny";
    public static final String allow = "allow";

    /**
     * Statement table for the object type; each entry is built with its own slot number, so a slot
     * found by getStatementIndex is also its tag. It stays null for a type code that initialize
     * does not list.
     */
    public Statement[] statementsData = null;
    /**
     * Config lines, one statement per line; set by the constructor and replaced by getStatement
     * with the lines it writes.
     */
    protected String[] data = null;
    /**
     * DNIPDoc type code that picks the table layout, the parser branch and the bounds used by the
     * tag methods.
     */
    private int objectType;

    /**
     * Constructor for LinuxStatement.
     */
    public LinuxStatement(int typeOfObject)
    {
        // data stays null here, so initialize builds the table and skips parsing.
        objectType = typeOfObject;
        initialize();
    }

    /**
     * Constructor for LinuxStatement.
     * Initializes the local variables and parses the data array into Statements objects
     * based on data available in the array.
     */
    public LinuxStatement(int typeOfObject, String data[])
    {
        // The array is kept as given and parsed at once by initialize; each line must hold at
        // least one word, because the parsers call nextToken without checking.
        this.data = data;
        objectType = typeOfObject;
        initialize();
    }

    /**
     * Builds the statement table for the object type and, if data is set,
     * parses its lines into the statement values.
     */
    private void initialize()
    {
        // Each case fixes the size and order of one table; getStatement, setStatementValue and
        // getStatementValue repeat these sizes as literals, so a table size change must be made
        // there too.
        switch(objectType)
        {
            case DNIPDoc.LINUXDHCPSERVER:
                statementsData = new Statement[42];
                // The first argument equals the array slot, which keeps an entry's tag and its
                // position in statementsData the same.
                statementsData[0] = new Statement( 0,"always-broadcast",12);
                statementsData[1] = new Statement( 1,"always-reply-rfc1048",12);
		statementsData[2] = new Statement( 2,STR_AUTH,12);
                statementsData[3] = new Statement( 3,"boot-unknown-clients",12);
                statementsData[4] = new Statement( 4,"ddns-domainname",2);
                statementsData[5] = new Statement( 5,"ddns-hostname",2);
                statementsData[6] = new Statement( 6,"ddns-rev-domainname",2);
                statementsData[7] = new Statement( 7,"ddns-update-style",29);
		statementsData[8] = new Statement( 8,"ddns-updates",12);
                statementsData[9] = new Statement( 9,"default-lease-time",28);
                statementsData[10] = new Statement( 10,"do-forward-updates",12);
                statementsData[11] = new Statement( 11,"dynamic-bootp-lease-cutoff",6);
                statementsData[12] = new Statement( 12,"dynamic-bootp-lease-length",6);
                statementsData[13] = new Statement( 13,"filename",35);
                statementsData[14] = new Statement( 14,"get-lease-hostnames",12);
                statementsData[15] = new Statement( 15,"lease-file-name",35);
                statementsData[16] = new Statement( 16,"local-port",4);
                statementsData[17] = new Statement( 17,"local-address",11);
                statementsData[18] = new Statement( 18,"log-facility",37);
        	statementsData[19] = new Statement( 19,"max-lease-time",44);
                statementsData[20] = new Statement( 20,"min-lease-time",28);
                statementsData[21] = new Statement( 21,"min-secs",6);
                statementsData[22] = new Statement( 22,"next-server",11);
                statementsData[23] = new Statement( 23,"omapi-port",4);
                statementsData[24] = new Statement( 24,"one-lease-per-client",12);
                statementsData[25] = new Statement( 25,"pid-file-name",35);
        	statementsData[26] = new Statement( 26,"ping-check",12);
        	statementsData[27] = new Statement( 27,"ping-timeout",31,DBConstant.OESVersion.OES_2_SP3,new String[]{"0", "9"}, null, "seconds");
                statementsData[28] = new Statement( 28,"server-identifier",11);
         	statementsData[29] = new Statement( 29,"server-name",2);
                statementsData[30] = new Statement( 30,"site-option-space",2);
                statementsData[31] = new Statement( 31,"stash-agent-options",12);
                statementsData[32] = new Statement(32, "update-optimization",12,
						   DBConstant.OESVersion.OES_2_SP3,
						   null,
						   Boolean.valueOf(true),
						   null);
		statementsData[33] = new Statement(33, "update-static-leases",12);
                statementsData[34] = new Statement(34, "use-host-decl-names",12);
                statementsData[35] = new Statement(35, "use-lease-addr-for-default-route",12);
                // The value kept here is the verb (allow, deny or ignore); getStatement writes it
                // before the name.
                statementsData[36] = new Statement( 36,clientUpdates,38);
        	statementsData[37] = new Statement( 37,"omapi-key",39);
		statementsData[38] = new Statement(38, "update-conflict-detection",
						   12, DBConstant.OESVersion.OES_11,
						   null, Boolean.valueOf(true), null);
		statementsData[39] = new Statement(39, "db-time-format", 40,
						   DBConstant.OESVersion.OES_11,
						   new String[]{"default", "local"}, "default", null);
	        statementsData[40] = new Statement(40,"infinite-is-reserved", 12,
						   DBConstant.OESVersion.OES_11,
						   null, Boolean.valueOf(false), null);
		statementsData[41] = new Statement(41,"adaptive-lease-time-threshold",
						   50,
						   DBConstant.OESVersion.OES_11,
						   new String[]{"1", "99"}, null, "%");

		break;
            case DNIPDoc.DHCPSERVICE:
                statementsData = new Statement[8];
                statementsData[0] = new Statement( 0,"always-reply-rfc1048",12);
                statementsData[1] = new Statement( 1,"boot-unknown-clients",12);
                statementsData[2] = new Statement( 2,"ddns-hostname",2);
                statementsData[3] = new Statement( 3,"default-lease-time",28);
                statementsData[4] = new Statement( 4,"max-lease-time",44);
                statementsData[5] = new Statement( 5,"min-lease-time",28);
                statementsData[6] = new Statement( 6,"use-host-decl-names",12);
                statementsData[7] = new Statement( 7,"ddns-rev-domainname",2);
                break;
            case DNIPDoc.DHCPSHNETWORK:
                statementsData = new Statement[8];
                statementsData[0] = new Statement( 0,"always-reply-rfc1048",12);
                statementsData[1] = new Statement( 1,"boot-unknown-clients",12);
                statementsData[2] = new Statement( 2,"ddns-hostname",2);
                statementsData[3] = new Statement( 3,"default-lease-time",28);
                statementsData[4] = new Statement( 4,"max-lease-time",44);
                statementsData[5] = new Statement( 5,"min-lease-time",28);
                // Authoritative sits at slot 6 here, as in the subnet table, which lets the subnet
                // and shared-network parser use one fixed index.
                statementsData[6] = new Statement( 6,STR_AUTH,12);
                statementsData[7] = new Statement( 7,"use-host-decl-names",12);
            	break;
            case DNIPDoc.DHCPSUBNET:
            	statementsData = new Statement[14];
		statementsData[0] = new Statement( 0,"always-reply-rfc1048",12);
                statementsData[1] = new Statement( 1,"boot-unknown-clients",12);
                statementsData[2] = new Statement( 2,"ddns-hostname",2);
	        statementsData[3] = new Statement( 3,"max-lease-time",44);
                statementsData[4] = new Statement( 4,"min-lease-time",28);
                statementsData[5] = new Statement( 5,"use-host-decl-names",12);
    		// Must stay at slot 6: the shared parser branch and getStatement address it by that
    		// number.
    		statementsData[6] = new Statement( 6,STR_AUTH,12);
                statementsData[7] = new Statement( 7,"default-lease-time",28);
		statementsData[8] = new Statement( 8,"next-server",2);
                statementsData[9] = new Statement( 9,"server-name",2);
                statementsData[10] = new Statement(10,"filename",2);
                statementsData[11] = new Statement(11,"ddns-domainname",2);
                statementsData[12] = new Statement(12,"ddns-rev-domainname",2);
		statementsData[13] = new Statement(13,"adaptive-lease-time-threshold",
						   50, DBConstant.OESVersion.OES_11,
						   new String[]{"1", "99"}, null, "%");
		break;
            case DNIPDoc.DHCPADDRPOOL:
                statementsData = new Statement[14];
                statementsData[0] = new Statement( 0,"always-reply-rfc1048",12);
                statementsData[1] = new Statement( 1,"boot-unknown-clients",12);
                statementsData[2] = new Statement( 2,"ddns-hostname",2);
                statementsData[3] = new Statement( 3,"max-lease-time",44);
                statementsData[4] = new Statement( 4,"min-lease-time",28);
                statementsData[5] = new Statement( 5,"use-host-decl-names",12);
                statementsData[6] = new Statement( 6,"default-lease-time",28);
                // In the pool table deny is a statement of its own, so "deny booting" is stored
                // here with value "booting", while the parser moves "deny unknown-clients" to the
                // unknown-clients entry.
                statementsData[7] = new Statement( 7,deny,2);
                statementsData[8] = new Statement( 8,"ddns-updates",2);
                // Two-word name; it matches only after the pool parser joins "failover" with the
                // word that follows it.
                statementsData[9] = new Statement( 9,"failover peer",2);
                statementsData[10] = new Statement( 10,unknownClients,38);
		statementsData[11] = new Statement( 11,"ddns-rev-domainname",2);
		statementsData[12] = new Statement(12,"infinite-is-reserved", 12,
						   DBConstant.OESVersion.OES_11,
						   null, Boolean.valueOf(false), null);
		statementsData[13] = new Statement(13,"adaptive-lease-time-threshold",
						   50, DBConstant.OESVersion.OES_11,
						   new String[]{"1", "99"}, null, "%");
		break;
            case DNIPDoc.DHCPCLASS:
                statementsData = new Statement[10];
                statementsData[0] = new Statement( 0,"always-reply-rfc1048",12);
                statementsData[1] = new Statement( 1,"boot-unknown-clients",12);
                statementsData[2] = new Statement( 2,"ddns-hostname",2);
                statementsData[3] = new Statement( 3,"default-lease-time",28);
                statementsData[4] = new Statement( 4,"max-lease-time",44);
                statementsData[5] = new Statement( 5,"min-lease-time",28);
                statementsData[6] = new Statement( 6,"use-host-decl-names",12);
		statementsData[7] = new Statement( 7,"match",2);
		statementsData[8] = new Statement( 8,"spawn",2);
                statementsData[9] = new Statement( 9,"ddns-rev-domainname",2);
                break;
            case DNIPDoc.DHCPHOST:
                statementsData = new Statement[12];
                statementsData[0] = new Statement( 0,"always-reply-rfc1048",12);
                statementsData[1] = new Statement( 1,"boot-unknown-clients",12);
                // The host parser fills this entry from lines such as "deny booting", with the
                // leading verb stored as the value.
                statementsData[2] = new Statement( 2,"booting",34);
                statementsData[3] = new Statement( 3,"ddns-hostname",2);
                statementsData[4] = new Statement( 4,"max-lease-time",44);
                statementsData[5] = new Statement( 5,"min-lease-time",28);
                statementsData[6] = new Statement( 6,"use-host-decl-names",12);
		statementsData[7] = new Statement( 7,"default-lease-time",28);
                statementsData[8] = new Statement( 8,"fixed-address",2);
	        statementsData[9] = new Statement( 9,"next-server",2);
                statementsData[10] = new Statement( 10,"server-name",2);
                statementsData[11] = new Statement( 11,"filename",2);
                break;
        }

        // With no lines to parse, every entry keeps its initial state.
        if(data == null) return;

	// type holds the table slot for the current line, or -1 when the line is skipped.
	int type = 0;
        String value = null;
        StringTokenizer st = null;
        if( objectType == DNIPDoc.DHCPADDRPOOL )
        {
            // Pool lines may start with a verb (allow, deny, ignore), a two-word failover name, or
            // a plain statement name followed by its value.
            for(int i = 0; i < data.length; i++)
            {
                //Tokenize the line on space
                st = new StringTokenizer(data[i]);
                //we need the number of tokens in the string value
                int nooftokens = st.countTokens();
                // nooftokens was counted before this word was taken, so the three-word limit below
                // covers the whole line, name included.
                String strType = st.nextToken();

                if (strType.equals(FAILOVER)) {
                    // Example: "failover peer p1" becomes the name "failover peer" (slot 9), with
                    // "p1" left for the value.
                    strType += " " + st.nextToken();
                }

		type = getStatementIndex(strType);
		String optionBuff = EMPTY_STRING;
		// The option word is read for a known name. It is also read for allow and ignore when a
		// second word exists, even though they are not in the pool table; for example "allow
		// unknown-clients" has type -1 here but still reads "unknown-clients".
		if ((type != -1 || ((strType.equals(allow) || strType.equals(ignore)) && st.hasMoreTokens()))
			&& nooftokens <= 3)
		{
		    // A known name with no value word makes this nextToken throw NoSuchElementException.
		    optionBuff = st.nextToken();
		}
		// allow, deny or ignore before unknown-clients sends the line to the unknown-clients entry
		// (slot 10), instead of the deny entry or nowhere.
		if((strType.equals(deny) ||strType.equals(allow) ||strType.equals(ignore) )&&
			optionBuff.equals(unknownClients))
		{
			type=getStatementIndex(unknownClients);
		}
		// A slot is written only when a slot was found and the line has at most three words.
		// Unknown names, allow or ignore before anything but unknown-clients, and longer lines
		// such as a four-word deny are dropped.
		if(type != -1 && nooftokens <=3)
		{
			if(optionBuff.equals(unknownClients))
			{
				// The verb becomes the value, so "deny unknown-clients" stores "deny" at slot 10,
				// and getStatement writes it back as "deny unknown-clients".
				optionBuff=strType;
			}
			// A third word is appended with one space, so "ddns-hostname a b" stores "a b".
			while(st.hasMoreTokens())
				optionBuff=optionBuff+" "+st.nextToken();
			statementsData[type].setStatementValue(optionBuff);
		}
            }
        } else if (objectType == DNIPDoc.LINUXDHCPSERVER) {
        // Intialize and set values for the statements
            for(int i=0;i<data.length;i++)
            {
	        // Server parser: each line is the authoritative flag, an allow/deny/ignore
	        // client-updates line, or a name followed by a value.
	        st = new StringTokenizer(data[i]);
                String strType = st.nextToken();

                value = null;
                // Example: "authoritative" and "not authoritative" both land in slot 2, as "True"
                // and "False".
                if (strType.equals(STR_AUTH) || strType.equals(STR_NON)) {
                    type = AUTHORITATIVE;
                    if (strType.equals(STR_AUTH)) {
                        value = "True";
                    } else {
                        value = "False";
                    }
                } else if (strType.equals(ignore) || strType.equals(allow) || strType.equals(deny)) {
                    // Example: "ignore client-updates" finds slot 36 and stores "ignore"; a verb
                    // followed by any other word sets type to -1, and the line is dropped.
                    type = getStatementIndex(clientUpdates);
                    if (type != -1) {
                        // A lone verb with no second word makes nextToken throw
                        // NoSuchElementException.
                        value = st.nextToken();
                        if (value.equals(clientUpdates)) {
                            value = strType;
                        } else {
                            type = -1;
                        }
                    }
                } else {
                    // A known name needs a value word; the rest of the line, joined by single
                    // spaces, becomes the value. For example, "log-facility local7" stores
                    // "local7" in slot 18.
                    type = getStatementIndex(strType);
                    if (type != -1) {
                        value = st.nextToken();

                        while(st.hasMoreTokens())
                            value = value+" "+st.nextToken();
                     }
                }
                // Lines whose name is not in the table are ignored.
                if(type != -1)
                {
                    statementsData[type].setStatementValue(value);
                }
            }
        } else if ((objectType == DNIPDoc.DHCPSUBNET) ||
	    (objectType == DNIPDoc.DHCPSHNETWORK)) {
            for(int i=0;i<data.length;i++)
            {
                //Tokenize the line on space
                st = new StringTokenizer(data[i]);

                value = null;
                String strType = st.nextToken();

                // Same flag handling as the server parser, but the flag is at slot 6 in both the
                // subnet and shared-network tables.
                if (strType.equals(STR_AUTH) || strType.equals(STR_NON)) {
                    // "authoritative" sits at index 6 in these tables
                    type = 6;
                    if (strType.equals(STR_AUTH)) {
                        value = "True";
                    } else {
                        value = "False";
                    }
                } else {

                    type = getStatementIndex(strType);
                    if(type != -1)
                    {
                        value = st.nextToken();

                        while(st.hasMoreTokens())
                            value = value+" "+st.nextToken();
                     }
                }
                if(type != -1)
                {
                    statementsData[type].setStatementValue(value);
                }

            }
        } else {
	    // Parser for the service, class and host tables: name then value, with one extra case for
	    // hosts.
	    for(int i=0;i<data.length;i++)
            {
                //Tokenize the line on space
                st = new StringTokenizer(data[i]);
                String strType = st.nextToken();
                type = getStatementIndex(strType);
                // Host lines like "deny booting" have no table name in front, so the verb becomes
                // the value of the booting entry. The nextToken call in this condition runs only
                // when the earlier checks pass, and it consumes the second word.
                if(type == -1 && objectType == DNIPDoc.DHCPHOST &&
                    (strType.equals(allow) || strType.equals(deny) || strType.equals(ignore)) &&
                    st.hasMoreTokens() && st.nextToken().equals("booting"))
                {
                    statementsData[getStatementIndex("booting")].setStatementValue(strType);
                }
                else if(type != -1)
                {
                    // A known name with no value word makes nextToken throw
                    // NoSuchElementException.
                    value = st.nextToken();
                    while(st.hasMoreTokens())
                        value = value+" "+st.nextToken();
                    statementsData[type].setStatementValue(value);
		}

            }
        }
    }

    /**
     * Method getStatementIndex. Returns the tag for the statement
     * given the name
     * @param sname	Name of the statement
     * @return int Tag for the statement name, or -1 if not found
     */
    public int getStatementIndex(String sname)
    {
        // Linear, case-sensitive scan in which the first entry whose name equals sname wins; sname
        // must not be null, and the table must have been built.
        for(int i=0;i<statementsData.length;i++)
        {
            if(sname.equals(statementsData[i].getStatementName()))
            return i;
        }
        // -1 tells callers, initialize among them, that the name is not in this type's table.
        return -1;
    }

    /*
     * Method getStatement
     * @param stmtTag	Index for the tag to be fetched
     * @return 	statement Statement Object specified by the tag
     */

    public Statement getStatement(int stmtTag)
    {
        // The tag is not range-checked here, so an out-of-range tag throws
        // ArrayIndexOutOfBoundsException.
        return statementsData[stmtTag];
    }

    /*
     * Method String[] getStatement
     * @return  Returns the statements that have a value as config lines;
     *          the result is also stored in data
     */

    public String[] getStatement()
    {
        // j is the next free output slot and countValues the number of lines written; both grow
        // together, so the first countValues entries of strData are filled.
        int j = 0;
        int countValues = 0;
        String[] strData = null;
        // Entries are visited in table order, so the output follows slot order, not the order of
        // the lines that were parsed in.
        switch(objectType)
        {
            case DNIPDoc.LINUXDHCPSERVER:
                // Example: with only slot 2 set to "False" and slot 18 set to "local7", the result
                // is "not authoritative" followed by "log-facility local7".
                strData = new String[42];
                for(int i=0;i<42;i++)
                {
                    // Only entries with a non-null value produce a line.
                    if(statementsData[i].getStatementValue() != null)
                    {
                            // The flag is written as bare words, not as name plus value.
                            if(i == AUTHORITATIVE) {
                                if (statementsData[i].getStatementValue().equals("True")) {
                                    strData[j++] = STR_AUTH;
                                } else {
                                    strData[j++] = STR_NONAUTH;
                                }
		            }
			    else if(statementsData[i].getStatementName().equalsIgnoreCase(clientUpdates))
                        	strData[j++] = statementsData[i].getStatementValue()+ " " +statementsData[i].getStatementName();
                            else
                                strData[j++] = statementsData[i].getStatementName()+ " " +statementsData[i].getStatementValue();

                        countValues++;
                    }
                }
                break;
            case DNIPDoc.DHCPSERVICE:
                strData = new String[8];
                for(int i=0;i<8;i++)
                {
                    if(statementsData[i].getStatementValue() != null)
                    {
                        strData[j++] = statementsData[i].getStatementName()+ " " +statementsData[i].getStatementValue();
                        countValues++;
                    }
                }
                break;
            case DNIPDoc.DHCPSHNETWORK:
                strData = new String[8];
                for(int i=0;i<8;i++)
                {
                    if(statementsData[i].getStatementValue() != null)
                    {
                        // Slot 6 is the authoritative flag in this table.
                        if(i == 6) {
                            if (statementsData[i].getStatementValue().equals("True")) {
                                strData[j++] = STR_AUTH;
                            } else {
                                strData[j++] = STR_NONAUTH;
                            }
                        } else {
                            strData[j++] = statementsData[i].getStatementName()+ " " +statementsData[i].getStatementValue();
                        }
                        countValues++;
                    }
                }
                break;
            case DNIPDoc.DHCPADDRPOOL:
                strData = new String[14];
                for(int i=0;i<14;i++)
                {
                    if(statementsData[i].getStatementValue() != null)
                    {
                        // unknown-clients is written value first, as in "deny unknown-clients",
                        // which is the form the pool parser reads back.
                        if(statementsData[i].getStatementName().equalsIgnoreCase(unknownClients))
                        	strData[j++] = statementsData[i].getStatementValue()+ " " +statementsData[i].getStatementName();
                        else
                        	strData[j++] = statementsData[i].getStatementName()+ " " +statementsData[i].getStatementValue();

                        countValues++;
                    }
                }
                break;
            case DNIPDoc.DHCPCLASS:
                strData = new String[10];
                for(int i=0;i<10;i++)
                {
                    if(statementsData[i].getStatementValue() != null)
                    {
                        strData[j++] = statementsData[i].getStatementName()+ " " +statementsData[i].getStatementValue();
                        countValues++;
                    }
                }
                break;
            case DNIPDoc.DHCPHOST:
                strData = new String[12];
                for(int i=0;i<12;i++)
                {
                    if(statementsData[i].getStatementValue() != null)
                    {
                    	// booting is written value first, as in "allow booting", matching the host
                    	// parser.
                    	if(statementsData[i].getStatementName().equalsIgnoreCase("booting"))
                    		strData[j++] = statementsData[i].getStatementValue()+ " " +statementsData[i].getStatementName();
                    	else
                    		strData[j++] = statementsData[i].getStatementName()+ " " +statementsData[i].getStatementValue();
                        countValues++;
                    }
                }
                break;
            case DNIPDoc.DHCPSUBNET:
                strData = new String[14];
                for(int i=0;i<14;i++)
                {
                    if(statementsData[i].getStatementValue() != null)
                    {
                        // Slot 6 is the authoritative flag in the subnet table too.
                        if(i == 6) {
                            if (statementsData[i].getStatementValue().equals("True")) {
                                strData[j++] = STR_AUTH;
                            } else {
                                strData[j++] = STR_NONAUTH;
                            }
                        } else {
                            strData[j++] = statementsData[i].getStatementName()+ " " +statementsData[i].getStatementValue();
                        }
                        countValues++;
                    }
                }
                break;
            default:
                break;
        }
        // Trims the work array to the lines written; for a type code no case lists, strData stays
        // null, countValues stays 0, and the result is empty.
        String[] strArray = new String[countValues];
        for(int i=0;i<countValues;i++)
            strArray[i] = strData[i];

        // data is replaced by the written lines, so it reflects the last call rather than the
        // constructor input.
        data = strArray;
        return strArray;
    }

    /*
     * Method getStatementOpt
     * @return  Returns the tag of the statement with the same name
     */

    public int getStatementOpt(Statement name)
    {
        // Lookup is case-insensitive and covers only the service, shared-network and class tables;
        // for other types the result is 0. If no name matches, the loop ends with intOpt equal to
        // the table length, 8 or 10.
        int intOpt = 0;
        switch(objectType)
        {
            case DNIPDoc.DHCPSERVICE:
                for(intOpt=0;intOpt<8;intOpt++)
                {
                    if(name.getStatementName().equalsIgnoreCase(statementsData[intOpt].getStatementName()))
                    break;
                }
                break;
             case DNIPDoc.DHCPSHNETWORK:
                for(intOpt=0;intOpt<8;intOpt++)
                {
                    if(name.getStatementName().equalsIgnoreCase(statementsData[intOpt].getStatementName()))
                    break;
                }
                break;
             case DNIPDoc.DHCPCLASS:
                for(intOpt=0;intOpt<10;intOpt++)
                {
                    if(name.getStatementName().equalsIgnoreCase(statementsData[intOpt].getStatementName()))
                    break;
                }
                break;
            default:
                break;
        }
        return intOpt;
    }

    /**
     * A second argument stmtValue is used to specify the value to be associated with the stmtTag,
     * for example a log-facility tag with "local 7" is similar to putting
     * <br>  log-facility local 7
     * <br> in Unix DHCP config file
     */
    public void setStatementValue(int stmtTag, String stmtValue)
    {
          // For the types listed here, an out-of-range tag is ignored without any error.
          switch(objectType)
          {
                  case DNIPDoc.LINUXDHCPSERVER:
                        if(stmtTag < 0 || stmtTag >= 42)
                              return ;
                        break;
                  case DNIPDoc.DHCPSERVICE:
                        if(stmtTag < 0 || stmtTag >= 8)
                             return ;
                        break;

                case DNIPDoc.DHCPSHNETWORK:
                        if(stmtTag < 0 || stmtTag >= 8)
                        return ;
                        break;
                case DNIPDoc.DHCPADDRPOOL:
                        if(stmtTag < 0 || stmtTag >= 14)
                        return ;
                        break;
                case DNIPDoc.DHCPSUBNET:
                        if(stmtTag < 0 || stmtTag >= 14)
                        return ;
                        break;

                case DNIPDoc.DHCPHOST:
                        if(stmtTag < 0 || stmtTag >= 12)
                        return ;
                       break;

          }
          // The value is stored on the entry as given; nothing checks that it suits the statement.
          statementsData[stmtTag].setStatementValue(stmtValue);
    }
    /*
     * Method getStatementValue.
     * @param stmtTag
     * @return String Value of the tag
     */

    public String getStatementValue(int stmtTag)
    {
        // For the listed types, an out-of-range tag gives null rather than an exception.
        switch(objectType)
        {
            case DNIPDoc.LINUXDHCPSERVER:
                if(stmtTag < 0 || stmtTag >= 42)
                    return null;
                break;
            case DNIPDoc.DHCPSERVICE:
                if(stmtTag < 0 || stmtTag >= 8)
                  return null;
                break;
            case DNIPDoc.DHCPSHNETWORK:
                if(stmtTag < 0 || stmtTag >= 8)
                    return null;
                break;
            case DNIPDoc.DHCPADDRPOOL:
                if(stmtTag < 0 || stmtTag >= 14)
                    return null;
                break;
            case DNIPDoc.DHCPSUBNET:
                if(stmtTag < 0 || stmtTag >= 14)
                    return null;
                break;
            case DNIPDoc.DHCPHOST:
                if(stmtTag < 0 || stmtTag >= 12)
                    return null;
                break;
        }
        // An empty slot and an entry with no value both give null to the caller.
        if(statementsData[stmtTag] == null)
        return null;

        return statementsData[stmtTag].getStatementValue();
    }

    /*
     * Method delStatement
     * Description :Delete the statement given the tag value
     * @param stmtTag
     */

    public void delStatement(int stmtTag)
    {
        // initialize also parses data when it is set, so this rebuild restores values from the
        // stored lines.
        if(statementsData == null)
            initialize();

        // The tag is not range-checked here.
        statementsData[stmtTag].delStatementValue();
    }

    /*
     * Method size
     * @return int always 0
     */

    public int size()
    {
        return 0;
    }

    public boolean equals(LinuxStatement obj)
    {
       return true;
    }

    /*
     * Method clone
     * @return Object new statement object of the same type, with the same values
     */

    @Override
    public Object clone()
    {
        // Same rebuild as in delStatement, so getStatement below has a table to read.
        if(statementsData == null)
            initialize();

        // The copy builds its own Statement table and fills it by re-parsing the lines
        // getStatement writes. That call also sets this object's data to the same array, so both
        // objects then hold one shared data array.
        LinuxStatement newStmt = new LinuxStatement(objectType, getStatement());
        return (Object) newStmt;
    }

}
