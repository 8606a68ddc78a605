/*
 * Translates advanced DNS server options between the statement text of a named configuration file
 * and the short value shown to the user, and checks values entered into a Swing list.
 * formatValueForDisplay strips the syntax around a stored value and, for time options, spells a
 * number out as day, hour and minute counts. getEntry reverses this, rebuilding "keyword value;"
 * text and folding the counts back into one number. Both pick their handling from the same int
 * option code, so a code and its keyword must be passed together. isDuplicatedItem and
 * isRestrictedItem scan a DefaultListModel of Strings, ignoring case, for an equal value or a
 * conflicting keyword.
 */
package com.novell.dnip.util;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;

/**
 * This class is added to hold the name of the advanced DNS options and 
 * also methods for getting the right entry, getting the formatted value for display,
 * checking for duplicated items, etc. 
 *
 **/
public class AdvancedOptions
{
    // Option add types
    private static final int ADD_OPTION_TYPE_NONADDRESSMATCH = 0;
    private static final int ADD_OPTION_TYPE_ADDRESSMATCH = 1;

    /**
     * Maps each option keyword as written in the configuration file to a resource key for its
     * description. It is a shared, mutable raw Hashtable filled once by the static block below. It
     * holds no option code, so the int constants further down are not looked up through it.
     */
    public static final Hashtable htOptionDesc = new Hashtable();
    
    static{
        
        // 
        // The first value is used for the keys in the Options table.  These
        // keys match the strings used in the named conf file.  The second
        // value is the resource key that gives us the real description to
        // be displayed.
        //
        htOptionDesc.put ("additional-from-auth", "DESC_ADDITIONAL_FROM_AUTH");
        htOptionDesc.put ("additional-from-cache", "DESC_ADDITIONAL_FROM_CACHE");
        htOptionDesc.put ("allow-notify", "DESC_ALLOW_NOTIFY");
        htOptionDesc.put ("check-names", "DESC_CHECK_NAMES");
        htOptionDesc.put ("cleaning-interval", "DESC_CLEANING_INTERVAL");
        htOptionDesc.put ("forward", "DESC_FORWARD");
        htOptionDesc.put ("lame-ttl", "DESC_LAME_TTL");
        htOptionDesc.put ("listen-on", "DESC_LISTEN_ON");
        htOptionDesc.put ("max-journal-size", "DESC_MAX_JOURNAL_SIZE");
        htOptionDesc.put ("max-cache-ttl", "DESC_MAX_CACHE_TTL");
        htOptionDesc.put ("max-ncache-ttl", "DESC_MAX_NCACHE_TTL");
        htOptionDesc.put ("minimal-responses", "DESC_MINIMAL_RESPONSES");
        htOptionDesc.put ("notify", "DESC_NOTIFY");
        htOptionDesc.put ("notify-source", "DESC_NOTIFY_SOURCE");
        htOptionDesc.put ("novell_dyn-reconfig", "DESC_NOVELL_DYN_RECONFIG");
        htOptionDesc.put ("provide-ixfr", "DESC_PROVIDE_IXFR");
        htOptionDesc.put ("query-source", "DESC_QUERY_SOURCE");
        htOptionDesc.put ("recursion", "DESC_RECURSION");
        htOptionDesc.put ("request-ixfr", "DESC_REQUEST_IXFR");
        htOptionDesc.put ("rrset-order", "DESC_RRSET_ORDER");
        htOptionDesc.put ("serial-query-rate", "DESC_SERIAL_QUERY_RATE");
        htOptionDesc.put ("tcp-clients", "DESC_TCP_CLIENTS");
        htOptionDesc.put ("transfer-format", "DESC_TRANSFER_FORMAT");
        htOptionDesc.put ("transfer-source", "DESC_TRANSFER_SOURCE");
        htOptionDesc.put ("transfers-in", "DESC_TRANSFERS_IN");
        htOptionDesc.put ("transfers-out", "DESC_TRANSFERS_OUT");
        htOptionDesc.put ("transfers-per-ns", "DESC_TRANSFERS_PER_NS");
        htOptionDesc.put ("zone-statistics", "DESC_ZONE_STATISTICS");
        htOptionDesc.put ("log-level", "DESC_LOG_LEVEL");
    
    }

    // Utility class
    AdvancedOptions ()
    {
    }


    /**
     * Option codes for the opt argument of formatValueForDisplay and getEntry. They run from 0 to
     * 28 in the same sequence as the keywords put into htOptionDesc, e.g. LISTEN_ON is 7 for
     * "listen-on". A code outside this range falls to the default branch of both switches.
     */
    public static final int ADDITIONAL_FROM_AUTH = 0;
    public static final int ADDITIONAL_FROM_CACHE = 1;
    public static final int ALLOW_NOTIFY = 2;
    public static final int CHECK_NAMES = 3;
    public static final int CLEANING_INTERVAL = 4;
    public static final int FORWARD = 5;
    public static final int LAME_TTL = 6;
    public static final int LISTEN_ON = 7;
    public static final int MAX_JOURNAL_SIZE = 8;
    public static final int MAX_CACHE_TTL = 9;
    public static final int MAX_NCACHE_TTL = 10;
    public static final int MINIMAL_RESPONSES = 11;
    public static final int NOTIFY = 12;
    public static final int NOTIFY_SOURCE = 13;
    public static final int NOVELL_DYN_RECONFIG = 14;
    public static final int PROVIDE_IXFR = 15;
    public static final int QUERY_SOURCE = 16;
    public static final int RECURSION = 17;
    public static final int REQUEST_IXFR = 18;
    public static final int RRSET_ORDER = 19;
    public static final int SERIAL_QUERY_RATE = 20;
    public static final int TCP_CLIENTS = 21;
    public static final int TRANSFER_FORMAT = 22;
    public static final int TRANSFER_SOURCE = 23;
    public static final int TRANSFERS_IN = 24;
    public static final int TRANSFERS_OUT = 25;
    public static final int TRANSFERS_PER_NS = 26;
    public static final int ZONE_STATISTICS = 27;
    public static final int LOG_LEVEL = 28;


    /**
     * To format the value to display to user.
     *
     * @param optMnemonic the option name
     * @param val the value
     * @param opt is one of the above values.
     */
    public static String formatValueForDisplay (String optMnemonic, String val, int opt)
    {
        String formatedValue = null;

        // The switch on opt, not optMnemonic, decides the parsing; optMnemonic is not read in this
        // method.
        switch (opt){
            case ADDITIONAL_FROM_AUTH:
            case ADDITIONAL_FROM_CACHE:
            case CHECK_NAMES:
            case FORWARD:
            case LAME_TTL:
            case MAX_JOURNAL_SIZE:
            case MINIMAL_RESPONSES:
            case NOTIFY:
            case NOTIFY_SOURCE:
            case PROVIDE_IXFR:
            case RECURSION:
            case REQUEST_IXFR:
            case SERIAL_QUERY_RATE:
            case TCP_CLIENTS:
            case TRANSFER_FORMAT:
            case TRANSFER_SOURCE:
            case TRANSFERS_IN:
            case TRANSFERS_OUT:
            case TRANSFERS_PER_NS:
            case ZONE_STATISTICS:
            case LOG_LEVEL:
                // Plain values end in the ";" that getEntry appends, so the last character is
                // dropped: "yes;" becomes "yes". An empty val makes substring(0, -1) throw
                // StringIndexOutOfBoundsException.
                formatedValue =val.substring (0, val.length() - 1).trim();
                break;

            case ALLOW_NOTIFY:
                formatedValue = val.substring(val.indexOf("{") + 1, val.indexOf("}")).trim();
                formatedValue = formatedValue.substring(0, formatedValue.length() - 1);
                break;

            case CLEANING_INTERVAL:
            {
                val = val.substring (0, val.length() - 1).trim();

                // The stored number is read as minutes. For "90;", lMinute is 30 and what remains
                // is 1 hour and 0 days, so the display reads 0, 1 and 30, each followed by the
                // label fetched with key L62, L63 or L198. A non-numeric value throws
                // NumberFormatException.
                long lTime = (Long.parseLong (val)) ;
                long lMinute = (lTime % 60);
                lTime = lTime / 60;

                long lHour = (lTime % 24);
                long lDay = (lTime / 24);

                val = "";
                // These labels must match the ones getEntry compares against, because getEntry
                // parses this exact "count label" text back into a number.
                val = Long.toString (lDay) + " " + DNIPResources.getDnipString("L62");
                if (!val.equals(""))
                    val = val + " " + Long.toString (lHour) + " " + DNIPResources.getDnipString("L63");
                else
                    val = Long.toString (lHour) + " " + DNIPResources.getDnipString("L63");


                if (!val.equals(""))
                    val = val + " " + Long.toString (lMinute) + " " + DNIPResources.getDnipString("L198");
                else
                    val = Long.toString (lMinute) + " " + DNIPResources.getDnipString("L198");

                formatedValue = val;
                break;
            }

            case LISTEN_ON:
            {
                // A value whose first token is "port" (any case) is stored without braces and only
                // loses its ";". Anything else is an address list and is handled like
                // ALLOW_NOTIFY. A blank val makes nextToken throw NoSuchElementException.
                StringTokenizer st = new StringTokenizer (val.trim());
                String tmpNxt = st.nextToken();

                if (tmpNxt.equalsIgnoreCase ("port")){
                    formatedValue = val.substring(0, val.length() - 1).trim();
                }
                else{
                    formatedValue = val.substring(val.indexOf("{") + 1, val.indexOf("}")).trim();
                    formatedValue = formatedValue.substring(0, formatedValue.length() - 1);
                }
                break;
            }


            case MAX_CACHE_TTL:
            case MAX_NCACHE_TTL:
            case NOVELL_DYN_RECONFIG:
            {
                val = val.substring (0, val.length() - 1).trim();

                // Unlike CLEANING_INTERVAL, these values are seconds, so they are divided by 60
                // first and leftover seconds are dropped. "90030;" gives 1500 minutes, shown as 1
                // day, 1 hour and 0 minutes.
                long lTime = (Long.parseLong (val)) ;
                lTime = lTime / 60;
                long lMinute = (lTime % 60);
                lTime = lTime / 60;

                long lHour = (lTime % 24);
                long lDay = (lTime / 24);

                val = "";
                val = Long.toString (lDay) + " " + DNIPResources.getDnipString("L62");
                if (!val.equals(""))
                    val = val + " " + Long.toString (lHour) + " " + DNIPResources.getDnipString("L63");
                else
                    val = Long.toString (lHour) + " " + DNIPResources.getDnipString("L63");


                if (!val.equals(""))
                    val = val + " " + Long.toString (lMinute) + " " + DNIPResources.getDnipString("L198");
                else
                    val = Long.toString (lMinute) + " " + DNIPResources.getDnipString("L198");

                formatedValue = val;
                break;
            }

            case QUERY_SOURCE:
            {
                String tmpValue = val.trim();
                tmpValue = tmpValue.substring (8, tmpValue.indexOf (";"));

                formatedValue = tmpValue.trim();
                break;
            }

            case RRSET_ORDER:
            {
                // Takes the text between "{" and the first ";", then drops the 6 characters of
                // "order ", so "{ order cyclic;};" gives "cyclic". This is the inverse of
                // getEntry's RRSET_ORDER form.
                formatedValue = val.substring (val.indexOf ("{") + 1, val.indexOf(";")).trim();
                formatedValue = formatedValue.substring (6).trim();
                break;
            }

            default:
                // Codes with no case of their own are treated like plain values and lose only
                // their last character.
                formatedValue =val.substring (0, val.length() - 1).trim();
                break;

        }

        return (formatedValue);
    }



    /**
     * To format the value as the entry needed in the named configuration file and db.
     *
     * @param optMnemonic the option name
     * @param val the value
     * @param opt is one of the above values.
     */
    public static String getEntry (String optMnemonic, String val, int opt)
    {
        String formedEntry = null;
        StringTokenizer st = null;
        String strVal = null;
        String tmpNxt = null;

        // To be used within the case statement.
        long lDays = 0;
        // Any unit absent from the input stays 0, so text holding only an hour count gives 0 days
        // and 0 minutes.
        long lHours = 0;
        long lMins = 0;


        switch (opt){
            case ADDITIONAL_FROM_AUTH:
            case ADDITIONAL_FROM_CACHE:
            case CHECK_NAMES:
            case FORWARD:
            case LAME_TTL:
            case MAX_JOURNAL_SIZE:
            case MINIMAL_RESPONSES:
            case NOTIFY:
            case NOTIFY_SOURCE:
            case PROVIDE_IXFR:
            case RECURSION:
            case REQUEST_IXFR:
            case SERIAL_QUERY_RATE:
            case TCP_CLIENTS:
            case TRANSFER_FORMAT:
            case TRANSFER_SOURCE:
            case TRANSFERS_IN:
            case TRANSFERS_OUT:
            case TRANSFERS_PER_NS:
            case ZONE_STATISTICS:
            case LOG_LEVEL:
                // Plain values are written as keyword, space, value and ";", e.g. "recursion
                // yes;", which formatValueForDisplay turns back into "yes".
                formedEntry = optMnemonic + " " + val + ";";
                break;

            case ALLOW_NOTIFY:
                formedEntry = optMnemonic + " { " + val + ";};";
                break;

            case CLEANING_INTERVAL:
                st = new StringTokenizer (val);

                // Reads the display text as count and label pairs, and a label that matches none
                // of the three resource strings is skipped. An odd number of tokens makes the
                // second nextToken throw NoSuchElementException, and a repeated label keeps its
                // last count.
                while (st.hasMoreTokens()){
                    tmpNxt = null;

                    strVal = st.nextToken().trim();
                    tmpNxt = st.nextToken().trim();

                    if (tmpNxt != null){
                        if (tmpNxt.equals (DNIPResources.getDnipString("L62"))){
                            lDays = Long.parseLong (strVal);
                            continue;
                        }
                        if (tmpNxt.equals (DNIPResources.getDnipString("L63"))){
                            lHours = Long.parseLong (strVal);
                            continue;
                        }
                        if (tmpNxt.equals (DNIPResources.getDnipString("L198"))){
                            lMins = Long.parseLong (strVal);
                            continue;
                        }
                    }
                }

                // Folds the counts into minutes: 0 days, 1 hour and 30 minutes give (0*24+1)*60+30
                // = 90, written as "cleaning-interval 90;".
                long tmpLongVal = (lDays * 24) + lHours;
                tmpLongVal = (tmpLongVal * 60) + lMins;

                val = Long.toString (tmpLongVal);
                formedEntry = optMnemonic + " " + val + ";";
                break;

            case LISTEN_ON:
                st = new StringTokenizer (val.trim());
                tmpNxt = st.nextToken();
                // Uses the same "port" test as the display side, so a port value stays unbraced
                // while an address list gets the braced form.
                if (tmpNxt.equalsIgnoreCase ("port")){
                    formedEntry = optMnemonic + " " + val + ";";
                }
                else
                    formedEntry = optMnemonic + " { " + val + ";};";
                break;



            case MAX_CACHE_TTL:
            case MAX_NCACHE_TTL:
            case NOVELL_DYN_RECONFIG:
                st = new StringTokenizer (val);

                // Uses the same pair parsing as CLEANING_INTERVAL, with the same rules on labels
                // and token count.
                while (st.hasMoreTokens()){
                    tmpNxt = null;

                    strVal = st.nextToken().trim();
                    tmpNxt = st.nextToken().trim();

                    if (tmpNxt != null){
                        if (tmpNxt.equals (DNIPResources.getDnipString("L62"))){
                            lDays = Long.parseLong (strVal);
                            continue;
                        }
                        if (tmpNxt.equals (DNIPResources.getDnipString("L63"))){
                            lHours = Long.parseLong (strVal);
                            continue;
                        }
                        if (tmpNxt.equals (DNIPResources.getDnipString("L198"))){
                            lMins = Long.parseLong (strVal);
                            continue;
                        }
                    }
                }

                // These options are stored in seconds, so the minute total is multiplied by 60
                // once more: 1 day, 1 hour and 0 minutes give 1500 minutes, written as 90000.
                tmpLongVal = (lDays * 24) + lHours;
                tmpLongVal = (tmpLongVal * 60) + lMins;
                tmpLongVal = tmpLongVal * 60;

                val = Long.toString (tmpLongVal);
                formedEntry = optMnemonic + " " + val + ";";
                break;

            case QUERY_SOURCE:
                // The keyword "address" goes before the value, which is why formatValueForDisplay
                // skips 8 characters.
                formedEntry = optMnemonic + " address " + val + ";";
                break;

            case RRSET_ORDER:
                // Only the order part comes from val, so "cyclic" becomes "rrset-order { order
                // cyclic;};".
                formedEntry =  optMnemonic + " { order " + val + ";};";
                break;

            default:
                formedEntry =  optMnemonic + " " + val + ";";
                break;
        }

        return (formedEntry);
    }


    /**
     * The the item is aleady existing in the list.
     *
     * @param listM the default list model element
     * @param val the value
     */
    public static boolean isDuplicatedItem (DefaultListModel listM, String val)
    {
        // The comparison ignores case, so "Any" counts as a duplicate of "any". Every element must
        // be a String or the cast throws ClassCastException, and a null val never matches.
        for (int i = 0; i < listM.size(); i++){
            if (((String)listM.elementAt (i)).equalsIgnoreCase (val))
                return (true);
        }
        return (false);
    }


    /**
     * Check that the value does not conflict with an item already in the
     * list: "localhost" and "!localhost", "localnets" and "!localnets",
     * "any" and "none" may not be in the list together.
     *
     * @param listM the default list model element
     * @param val the value
     */
    public static boolean isRestrictedItem (DefaultListModel listM, String val)
    {
        // Each keyword is compared with val ignoring case, and the list is scanned only for that
        // keyword's opposite. Any other val, or an empty list, returns false, and a null val
        // throws NullPointerException. Exact repeats are left to isDuplicatedItem.
        if (val.equalsIgnoreCase ("localhost")){
            for (int i = 0; i < listM.size(); i++){
                if (((String)listM.elementAt (i)).equalsIgnoreCase ("!localhost"))
                    return (true);
            }
        }

        if (val.equalsIgnoreCase ("!localhost")){
            for (int i = 0; i < listM.size(); i++){
                if (((String)listM.elementAt (i)).equalsIgnoreCase ("localhost"))
                    return (true);
            }
        }

        if (val.equalsIgnoreCase ("!localnets")){
            for (int i = 0; i < listM.size(); i++){
                if (((String)listM.elementAt (i)).equalsIgnoreCase ("localnets"))
                    return (true);
            }
        }
        if (val.equalsIgnoreCase ("localnets")){
            for (int i = 0; i < listM.size(); i++){
                if (((String)listM.elementAt (i)).equalsIgnoreCase ("!localnets"))
                    return (true);
            }
        }

        if (val.equalsIgnoreCase ("any")){
            for (int i = 0; i < listM.size(); i++){
                if (((String)listM.elementAt (i)).equalsIgnoreCase ("none"))
                    return (true);
            }
        }
        if (val.equalsIgnoreCase ("none")){
            for (int i = 0; i < listM.size(); i++){
                if (((String)listM.elementAt (i)).equalsIgnoreCase ("any"))
                    return (true);
            }
        }

        return (false);
    }
}
