package com.novell.dnip.util;

import java.util.StringTokenizer;

/**
 * number to string and such conversion
 */
public class DNIPConvert
{
    /**
     * Convert IP address from Long object to Long array
     * call the primitive call
     *
     * @param   longAddr       IP address in long format
     * @return                 long array []={x,x,x,x}
     */
    public static long[] addressToLongArray(Long longAddr)
    {
        return addressToLongArray(longAddr.longValue());
    }

    /**
     * Convert IP address from long to long array
     *
     * @param   nAddr       IP address in long format
     * @return              long array []={x,x,x,x}
     */
    public static long[] addressToLongArray(long nAddr)
    {
        // Example: 3232235777L gives {192, 168, 1, 1}.
        long[] n = new long[4];

        n[0] = (nAddr >>> 24) & 0xff;
        n[1] = (nAddr & 0x00ff0000) >>> 16;
        n[2] = (nAddr & 0x0000ff00) >>> 8;
        n[3] = nAddr & 0x000000ff;

        return n;
    }

    /**
     * Convert IP address from string to long
     *
     * @param   sAddress       IP address in string format
     * @return                 IP address in long
     */
    public static long addressStringToLong(String sAddress)
    {
        StringTokenizer st = new StringTokenizer(sAddress, ".");   // delimiters:'.'
        long address = 0;			// return value
        long subAddress; 			// sub field of address, shifted into place

        // Anything other than exactly four dot-separated fields yields 0.
        if (st.countTokens() != 4)
            return 0;

        int i=3;

        while (st.hasMoreTokens())
        {
            // A non-numeric field throws NumberFormatException. Fields are not range-checked, so a
            // value over 255 spills into the next byte, and a negative one sign-extends over all
            // higher bits.
            Integer            iValue = new Integer(st.nextToken());
            subAddress = iValue.intValue();
            subAddress <<= (8*i);
            address |= subAddress; // or operation
            i--;
        }
        return address;
    }

    /**
     * Convert IP address from string to byte array
     *  one problem: byte is signed. Please adjust it when converting to long
     *
     * @param   sAddress       IP address in string format
     * @return                 IP address in byte array
     */
    public static byte[] addressStringToByteArray(String sAddress)
    {
        // The field count is not checked: more than four throws ArrayIndexOutOfBoundsException,
        // fewer leave trailing zero bytes.
        StringTokenizer st = new StringTokenizer(sAddress, ".");   // delimiters:'.'
        byte[]        b = new byte[4];

        int i=0;

        while (st.hasMoreTokens())
        {
            // Values over 127 wrap to negative bytes, e.g. 200 becomes -56.
            b[i] = (byte)((new Integer(st.nextToken())).intValue());
            i++;
        }
        return b;
    }

    /**
     * Format IP address in display format using space as separator
     *
     * @param   sAddress       IP address in string format
     * @return                 IP address in displayed format
     */
    public static String addressStringToHexString(String sAddress)
    {
        byte[]      b = addressStringToByteArray(sAddress);
        String      s = "";

        for (int i=0; i<4; i++)
        {
            String s1 = Integer.toHexString(b[i]);
            if (s1.length() == 1)
            {
                s += "0" + s1 + " ";
            }
            else
                s += s1.substring(s1.length()-2) + " ";
        }
        return s.trim().toUpperCase();
    }

    /**
     * Format Integer string in hex display format using space as separator
     *
     * @param   sInteger       Integer in string format
     * @return                 hex in displayed format
     */
    public static String integerStringToHexString(String sInteger)
    {
        String          s4Bytes = "00 00 00 00";
        StringBuffer    sb = new StringBuffer(Integer.toHexString(Integer.parseInt(sInteger)));
        int             i = 2;

        int len = sb.length();
        // For an odd digit count the first space goes after one digit, e.g. "123" becomes "1 23".
        if (len%2 != 0)
            i = 1;

        for(; i < sb.length(); i+=3)
        {
            sb.insert(i, ' ');
        }
        if (len != 8)
            sb.insert(0,  s4Bytes.substring(0, s4Bytes.length()-sb.length()));
        return sb.toString().toUpperCase();
    }

    /**
     * Returns a name without its leading attribute type: "cn=srv1" gives "srv1"; a name with no
     * type is returned as it is, and null gives "" (callers mark such objects invalid themselves).
     */
    public String parseDisplayName(String name)
    {
        if (name == null)
            return "";
        int eq = name.indexOf('=');
        if (eq > 0 && name.substring(0, eq).matches("[A-Za-z][A-Za-z0-9-]*"))
            return name.substring(eq + 1);
        return name;
    }
}
