package com.novell.dnip.utility;

import com.novell.dnip.dbaccess.DHCPOptionPreference;
import com.novell.dnip.dbaccess.GlobalPreferences;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Builds a GlobalPreferences either from a preference file (parse) or from the built-in DHCP
 * option table (defaultParse). Each instance reads its file at most once.
 */
public class PreferenceFileParser
{
    public static final String COMMENT_STR = "#";
    //Preference file name
    String fileName = null;
    //Preference file
    BufferedReader prefFile = null;
    //Preference data object
    GlobalPreferences prefData = null;

    /**
     * Opens the file at once, so a missing file fails here rather than in parse. prefData stays
     * null until parse meets its first option line.
     */
    public PreferenceFileParser(String file) throws FileNotFoundException
    {
        fileName = file;
        //Open the file
        prefFile = new BufferedReader(new FileReader(fileName));
    }
    
    /**
     * Leaves prefFile null, so an instance made this way is only usable through defaultParse.
     */
    public PreferenceFileParser()
    {
        prefData = new GlobalPreferences();
    }

    /**
     * This function will build the global preference for DHCP options
     * dynamically without reading from the disk
     */
    public void defaultParse()
    {
        // Needed because the file constructor leaves prefData null. Calling this after parse adds
        // these options to the same object.
        if(null == prefData)
            prefData = new GlobalPreferences();        
        //Subnet Mask
        prefData.addPreference(new DHCPOptionPreference(1, 11, "Subnet Mask"));
        //Time Offset
        prefData.addPreference(new DHCPOptionPreference(2, 21, "Time Offset"));
        //Router
        prefData.addPreference(new DHCPOptionPreference(3, 27, "Router"));
        //Time Server
        prefData.addPreference(new DHCPOptionPreference(4, 27, "Time Server"));
        //Name Server
        prefData.addPreference(new DHCPOptionPreference(5, 27, "Name Server"));
        //Domain Name Server
        prefData.addPreference(new DHCPOptionPreference(6, 27, "Domain Name Server"));
        //Log Server
        prefData.addPreference(new DHCPOptionPreference(7, 27, "Log Server"));
        //Cookie Server
        prefData.addPreference(new DHCPOptionPreference(8, 27, "Cookie Server"));
        //LPR Server
        prefData.addPreference(new DHCPOptionPreference(9, 27, "LPR Server"));
        //Impress Server
        prefData.addPreference(new DHCPOptionPreference(10, 27, "Impress Server"));
        //Resource Location Server
        prefData.addPreference(new DHCPOptionPreference(11, 27, "Resource Location Server"));
        //Boot File Size
        prefData.addPreference(new DHCPOptionPreference(13, 4, "Boot File Size"));
        //Merit Dump File
        prefData.addPreference(new DHCPOptionPreference(14, 2, "Merit Dump File"));
        //Swap Server
        prefData.addPreference(new DHCPOptionPreference(16, 11, "Swap Server"));
        //Root Path
        prefData.addPreference(new DHCPOptionPreference(17, 2, "Root Path"));
        //Extensions Path
        prefData.addPreference(new DHCPOptionPreference(18, 2, "Extensions Path"));
        //IP Forwarding Enable/Disable
        prefData.addPreference(new DHCPOptionPreference(19, 12, "IP Forwarding Enable/Disable"));
        //Non-Local Source Routing Enable/Disable
        prefData.addPreference(new DHCPOptionPreference(20, 12, "Non-Local Source Routing Enable/Disable"));
        //Policy Filter
        prefData.addPreference(new DHCPOptionPreference(21, 27, "Policy Filter"));
        //Maximum Datagram Re-assembly size
        prefData.addPreference(new DHCPOptionPreference(22, 4, "Maximum Datagram Re-assembly size"));
        //Default IP Time-to-live
        prefData.addPreference(new DHCPOptionPreference(23, 3, "Default IP Time-to-live"));
        //Path MTU Aging Time-out
        prefData.addPreference(new DHCPOptionPreference(24, 5, "Path MTU Aging Time-out"));
        //Path MTU Plateau Table
        prefData.addPreference(new DHCPOptionPreference(25, 20, "Path MTU Plateau Table"));
        //Interface MTU
        prefData.addPreference(new DHCPOptionPreference(26, 4, "Interface MTU"));
        //All subnets are local
        prefData.addPreference(new DHCPOptionPreference(27, 12, "All subnets are local"));
        //Broadcast Address
        prefData.addPreference(new DHCPOptionPreference(28, 11, "Broadcast Address"));
        //Perform Mask Discovery
        prefData.addPreference(new DHCPOptionPreference(29, 12, "Perform Mask Discovery"));
        //Mask Supplier
        prefData.addPreference(new DHCPOptionPreference(30, 12, "Mask Supplier"));
        //Perform Router discovery
        prefData.addPreference(new DHCPOptionPreference(31, 12, "Perform Router discovery"));
        //Router Solicitation Address
        prefData.addPreference(new DHCPOptionPreference(32, 11, "Router Solicitation Address"));
        //Static Route
        prefData.addPreference(new DHCPOptionPreference(33, 27, "Static Route"));
        //Trailer Encapsulation
        prefData.addPreference(new DHCPOptionPreference(34, 12, "Trailer Encapsulation"));
        //ARP Cache Time-out
        prefData.addPreference(new DHCPOptionPreference(35, 5, "ARP Cache Time-out"));
        //Ethernet Encapsulation
        prefData.addPreference(new DHCPOptionPreference(36, 12, "Ethernet Encapsulation"));
        //TCP Default TTL
        prefData.addPreference(new DHCPOptionPreference(37, 3, "TCP Default TTL"));
        //TCP Keep-alive Interval
        prefData.addPreference(new DHCPOptionPreference(38, 5, "TCP Keep-alive Interval"));
        //TCP Keep-alive Garbage
        prefData.addPreference(new DHCPOptionPreference(39, 12, "TCP Keep-alive Garbage"));
        //NIS Domain
        prefData.addPreference(new DHCPOptionPreference(40, 2, "NIS Domain"));
        //NIS Servers
        prefData.addPreference(new DHCPOptionPreference(41, 27, "NIS Servers"));
        //Network Time Protocol Servers
        prefData.addPreference(new DHCPOptionPreference(42, 27, "Network Time Protocol Servers"));
        //Vendor Specific Option
        prefData.addPreference(new DHCPOptionPreference(43, 128, "Vendor Specific Option"));
        //NetBIOS over TCP/IP options-name server
        prefData.addPreference(new DHCPOptionPreference(44, 27, "NetBIOS over TCP/IP options-name server"));
        //NetBIOS over TCP/IP options-datagram distribution server
        prefData.addPreference(new DHCPOptionPreference(45, 27, "NetBIOS over TCP/IP options-datagram distribution server"));
        //NetBIOS over TCP/IP options-node type
        prefData.addPreference(new DHCPOptionPreference(46, 3, "NetBIOS over TCP/IP options-node type"));
        //NetBIOS over TCP/IP options-Scope
        prefData.addPreference(new DHCPOptionPreference(47, 2, "NetBIOS over TCP/IP options-Scope"));
        //X Window System Font Server
        prefData.addPreference(new DHCPOptionPreference(48, 27, "X Window System Font Server"));
        //X Window System Display Manager
        prefData.addPreference(new DHCPOptionPreference(49, 27, "X Window System Display Manager"));
        //Renewal (T1) Time
        prefData.addPreference(new DHCPOptionPreference(58, 5, "Renewal (T1) Time"));
        //Rebinding (T2) Time
        prefData.addPreference(new DHCPOptionPreference(59, 5, "Rebinding (T2) Time"));
        //Vendor Class Identifier
        prefData.addPreference(new DHCPOptionPreference(60, 2, "Vendor Class Identifier"));
        //NWIP Domain Name
        prefData.addPreference(new DHCPOptionPreference(62, 2, "NWIP Domain Name"));
        //NWIP Information
        prefData.addPreference(new DHCPOptionPreference(63, 13, "NWIP Information"));
        //NIS+ Domain
        prefData.addPreference(new DHCPOptionPreference(64, 2, "NIS+ Domain"));
        //NIS+ Servers
        prefData.addPreference(new DHCPOptionPreference(65, 27, "NIS+ Servers"));
        //TFTP Server Name
        prefData.addPreference(new DHCPOptionPreference(66, 2, "TFTP Server Name"));
        //Boot File Name
        prefData.addPreference(new DHCPOptionPreference(67, 2, "Boot File Name"));
        //Mobile IP Home Agent
        prefData.addPreference(new DHCPOptionPreference(68, 27, "Mobile IP Home Agent"));
        //SMTP Server
        prefData.addPreference(new DHCPOptionPreference(69, 27, "SMTP Server"));
        //POP3 server
        prefData.addPreference(new DHCPOptionPreference(70, 27, "POP3 server"));
        //NNTP server
        prefData.addPreference(new DHCPOptionPreference(71, 27, "NNTP server"));
        //WWW server
        prefData.addPreference(new DHCPOptionPreference(72, 27, "WWW server"));
        //Default Finger server
        prefData.addPreference(new DHCPOptionPreference(73, 27, "Default Finger server"));
        //Default IRC server
        prefData.addPreference(new DHCPOptionPreference(74, 27, "Default IRC server"));
        //StreetTalk server
        prefData.addPreference(new DHCPOptionPreference(75, 27, "StreetTalk server"));
        //StreetTalk Directory Assistance server
        prefData.addPreference(new DHCPOptionPreference(76, 27, "StreetTalk Directory Assistance server"));
        //SLP Directory Agent
        prefData.addPreference(new DHCPOptionPreference(78, 14, "SLP Directory Agent"));
        //SLP Service Scope
        prefData.addPreference(new DHCPOptionPreference(79, 15, "SLP Service Scope"));
        //NDS Servers
        prefData.addPreference(new DHCPOptionPreference(85, 27, "NDS Servers"));
        //NDS Tree Name
        prefData.addPreference(new DHCPOptionPreference(86, 2, "NDS Tree Name"));
        //NDS Context
        prefData.addPreference(new DHCPOptionPreference(87, 2, "NDS Context"));
    }

    /**
     * This function will parse the preference files and stores the data
     *  in an programmatic manner
     */
    public void parse()throws InvalidFileFormatException
    {
        //Data separator
        String separator = ";";

        //Iterate through the file
        try
        {
            StringTokenizer st = null;
            Integer temp = null;
            //Option Number
            int optionNum = 0;
            //Data Type
            int dataType = 0;
            //Option name
            String optionName = null;
            String line = null;
            // readLine returns null at end of file, which ends the loop.
            while(null != (line = prefFile.readLine()))
            {
                // Trimming first means indented comment lines are skipped too.
                String data = line.trim();
                //Ignore blank and comment lines
                if(0 == data.length() || data.startsWith(COMMENT_STR))
                continue;
                // Expected line form is operation;option;type;name, e.g. "1;6;27;Domain Name
                // Server" adds option 6 with data type 27. StringTokenizer merges adjacent
                // separators, so an empty field shifts later fields left. A name cannot contain
                // ';', and tokens after the name are ignored.
                st = new StringTokenizer(data, separator);
                //Get the operation
                Integer operation = getIntegerData(st);
                // A bad line aborts the rest of the file. Options added from earlier lines stay in
                // prefData.
                if(null == operation)
                    throw new InvalidFileFormatException(line);
                //Perform the operation; only option creation is handled
                switch(operation.intValue())
                {
                    // Any other operation number is skipped without error.
                    case 1:
                    //Create an option
                    //Option number
                    temp = getIntegerData(st);
                    // Option numbers and data types are not range checked; any int is stored as
                    // given.
                    if(null == temp)
                        throw new InvalidFileFormatException(line);
                    optionNum = temp.intValue();
                    //Data Type
                    temp = getIntegerData(st);
                    if(null == temp)
                        throw new InvalidFileFormatException(line);
                    dataType = temp.intValue();
                    //Name
                    optionName = null;
                    if(st.hasMoreTokens())
                        optionName = st.nextToken().trim();
                    //Create a DHCPOptionPreference
                    if(null == prefData)
                        prefData = new GlobalPreferences();                        
                    // Created lazily so a file with no option lines leaves getPreferenceData
                    // returning null.
                    prefData.addPreference(new DHCPOptionPreference(optionNum,
                                dataType, optionName));
                    break;
                }
            }
        }
        catch (IOException e)
        {
            //Ignore
        }
        finally
        {
            //Close the file
            try
            {
                // Runs on success, on a read error and on InvalidFileFormatException alike. A
                // second parse call then hits the closed reader. Its IOException is swallowed, so
                // that call adds nothing.
                prefFile.close();
            }
            catch (IOException e)
            {
                //Ignore
            }
        }
    }

    /**
     * Reads the next token as an integer
     * @param st tokenizer to read from
     * @return the value, or null if there is no token or it is not a number
     */
    public Integer getIntegerData(StringTokenizer st)
    {
        Integer temp = null;
        if(st.hasMoreTokens())
        {
            try
            {
                // The token is consumed even when it is not a number. Signs are accepted, so "-5"
                // gives -5. A value outside the int range throws NumberFormatException and yields
                // null.
                temp = Integer.valueOf(st.nextToken().trim());
            }
            catch (NumberFormatException e)
            {
                //Ignore
            }
        }
        // Null means the field is absent or not an integer. Callers treat both as a format error.
        return temp;
    }

    /**
     * This function will return the preference data object
     */
    public GlobalPreferences getPreferenceData()
    {        
        // Null for a file-built parser until an option line has been read.
        return prefData;
    }
}
