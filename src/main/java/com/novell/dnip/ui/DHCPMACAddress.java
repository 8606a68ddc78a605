package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipTextField;

import java.awt.Toolkit;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Helpers for parsing and validating MAC addresses and hardware types
 */
public class DHCPMACAddress
{
    public final static String strFormat = "00:00:00:00:00:00";
    public static boolean checkFlag = false;
    public static boolean wildcardFlag = false;
    /**
     * Tried in this order by validateMACAddress and setDelimiter; the first delimiter that works
     * wins.
     */
    public static String dList[] = {":", ",", ".", "-"};

    /**
     * retrieve Hardware type string from the given string for display
     * @param    strCode, String
     * @return   String,   eg FF
     */
    static public String getHWTypeString(String strCode)
    {
        // Returns the first space-separated token, so "1 Ethernet" gives "1". A blank string gives
        // "FF".
        StringTokenizer parser = new StringTokenizer(strCode, " ");
        String str = "FF";
        try
        {
            if (parser.hasMoreTokens())
                str = parser.nextToken();
        }
        catch (NoSuchElementException e)
        {
            str = "FF";
        }

        return str;
    }

    /**
     * retrieve the display string for the given Hardware type
     * @param    nHWType, int
     * @return   String
     */
    static public String getHWTypeString(int nHWType)
    {
        // Only types 1 to 21 have their own DHCPMACn resource; anything else shows the "any" text.
        if ((nHWType < 1) || (nHWType > 21))
        {
            return DNIPResources.getDnipString("DHCPMACANY");
        }
        else
            return DNIPResources.getDnipString("DHCPMAC" + nHWType);
    }

    /**
     * retrieve Hardware Type from the given string
     * @param    strCode, String, eg FF
     * @return   nHWType, int, 1 -- 255
     */
    static public int getHWType(String strCode)
    {
        // "FF" maps to 255, and any other token is parsed as decimal ("06" gives 6). A non-numeric
        // token throws NumberFormatException to the caller. Blank input gives 255.
        String str = "FF";
        StringTokenizer parser = new StringTokenizer(strCode, " ");
        try
        {
            if (parser.hasMoreTokens())
            {
                str = parser.nextToken();
                if (str.equals("FF"))
                    return 0xff;
                else
                    return Integer.parseInt(str);
            }
        }
        catch (NoSuchElementException e)
        {
            return 0xff;
        }
        return 0xff;
    }

    /**
     * fill the macType choicelist with the Hardware types
     * @param    macType, DnipChoice, Combo choicelist for MAC Types
     */
    static public void parseMACType(DnipChoice macType)
    {
        // Adds types 1 to 21, so type n sits at index n-1, with "any" last at index 21 and
        // preselected.
        for (int i = 1; i < 22; i++)
            macType.addItem(DNIPResources.getDnipString("DHCPMAC" + i));
        macType.addItem(DNIPResources.getDnipString("DHCPMACANY"));
        macType.setSelectedItem(DNIPResources.getDnipString("DHCPMACANY"));
    }

    /**
     * parse the macAddress string to see if every byte is 0.
     * @param    str, String, eg, "00:00:00:00:00:00"
     * @return   boolean,   true
     */
    static public boolean isEmptyMACAddress(String addr)
    {
        // Any string made only of '0' and delimiters counts as empty, for example "0-0-0".
        if (addr.equals("00:00:00:00:00:00") || addr.length() == 0)
        {
            return true;
        }
        if (addr.length() > 0)
        {
            StringBuffer strBuf = new StringBuffer(addr);
            for (int i = 0; i < strBuf.length(); i++)
            {
                char c;
                c = strBuf.charAt(i);
                if (c != '0')
                {
                    if (c != ':' && c != '.' && c != ',' && c != '-')
                        return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * check if there is a "*" wildcard character presented in MAC address.
     * @param    macAddress, String,
     * @return   true|false
     */
    static public boolean IsWildcardIncluded(String macAddress)
    {
        if (macAddress == null)
            return false;

        if (macAddress.length() == 0)
            return false;

        if (macAddress.length() < 2)
            return false;

        // exactly one "*", not in the first two characters, preceded by a delimiter
        if ((macAddress.indexOf("*") < 2) ||
                (macAddress.indexOf("*") != macAddress.lastIndexOf("*")))
            return false;

        // The delimiter test looks at the next-to-last character, so "00:1A:*" passes.
        char c = macAddress.charAt(macAddress.length() - 2);
        for (int i = 0; i < dList.length; i++)
        {
            if (c == dList[i].charAt(0))
                return true;
        }
        return false;
    }

    /**
     * parse the macAddress string to see if every byte is valid ( <= 0xFF)
     * @param    macAddress, String,   eg 00:00:00:00:00:00
     * @param    tf, DnipTextField, field to focus on error
     * @param    title, String, prefix of the error message
     * @return   String, the normalized address; null -- invalid mac address
     */
    static public String validateMACAddress(String macAddress, DnipTextField tf,
                                            String title)
    {
        return (validateMACAddress(macAddress, tf, title, false));
    }

    /**
     * parent routine to above function
     */
    static public String validateMACAddress(String macAddress, DnipTextField tf,
                                            String title,
                                            boolean wildcardFlag)
    {
        // A copy is parsed because macAddress is reused below to build the result.
        String str = new String(macAddress);

        // Allows at most 16 byte fields, or 15 when a wildcard is allowed.
        int dCount, nMax = 16;
        String strCode;
        if (wildcardFlag)
        {
            strCode = "EDHCP133";
        }
        else
        {
            strCode = "EDHCP132";
        }

        // In this method the wildcardFlag parameter shadows the static field of the same name.
        if (wildcardFlag)
            nMax--;

        boolean elementFlag = true;
        boolean formatFlag = true;
        boolean outrangeFlag = true;

        for (int i = 0; i < dList.length; i++)
        {
            // Each delimiter starts a fresh parse. outrangeFlag is not reset, so once a field is
            // out of range no further delimiter is tried.
            macAddress = null;
            dCount = 0;
            formatFlag = true;
            elementFlag = true;

            StringTokenizer parser = new StringTokenizer(str, dList[i]);
            try
            {
                while(parser.hasMoreTokens())
                {
                    // Fields are hex and are written back without leading zeros and in lower case:
                    // "0A:FF" becomes "a:ff". A token like "-5" parses negative and counts as out
                    // of range.
                    int num = Integer.parseInt(parser.nextToken(), 16);
                    if (num > 255 || num < 0)
                    {
                        outrangeFlag = false;
                        break;
                    }
                    else    // integrate entries into "macAddress" string
                    {
                        if (macAddress == null)
                            macAddress = new String(Integer.toHexString(num));
                        else
                            macAddress += (dList[i]+Integer.toHexString(num));
                    }
                    dCount++;
                }

                if (dCount > nMax)
                {
                    DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
                                                          DNIPResources.getDnipString("L3030")+": E0011",
                                                          strCode,
                                                          title+DNIPResources.
                                                          getDnipString(strCode));
                    b.show();
                    if (tf != null)
                        tf.requestFocus();
                    DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
                    return null;
                }

                // Empty input yields no tokens and returns null here without any message.
                if (formatFlag && elementFlag && outrangeFlag)
                    return macAddress;
                if (!outrangeFlag)
                    break;
            }
            catch (NoSuchElementException e)
            {
                elementFlag = false;
            }
            catch (NumberFormatException e)
            {
                // With the wrong delimiter the whole address is one token such as "00-1A", which
                // fails to parse, so the next delimiter is tried.
                formatFlag = false;
            }
        }

        if (!elementFlag || !formatFlag || !outrangeFlag)
        {
            Toolkit.getDefaultToolkit().beep();
            // Without a field or title the only feedback is the beep.
            if ((tf == null) || (title == null))
                return null;
            else
            {
                DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
                                                      DNIPResources.getDnipString("L3030")+": E0011",
                                                      "E0011",
                                                      title+DNIPResources.
                                                      getDnipString("E0011"));
                b.show();
                tf.requestFocus();
                DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
                return null;
            }
        }
        return null;
    }

    /**
     * uniform the macAddress to ":" separated macAddress
     * @param    addr,   presented in String, separated by ",", ":",
     *                      "-", ".", or pure address.
     * @return   str,   presented in addr:addr:addr:...:addr
     */
    static public String setDelimiter(String addr)
    {
        // Only the first delimiter found is replaced, so "00-11.22" becomes "00:11.22". ':' maps
        // to itself, and an address with no delimiter is returned unchanged.
        for (int i = 0; i < dList.length; i++)
        {
            char c = dList[i].charAt(0);
            if (addr.indexOf(c) != -1)
                return (addr.replace(c, ':'));
        }
        return addr;
    }
}
