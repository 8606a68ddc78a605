package com.novell.dnip.util;

import java.net.ProtocolException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A list of the protocols registered with Internet Assigned Numbers Authority
 * (IANA). The WK Protocols (well known) are listed as integers from 0 to 255.
 * A protocol can be specified either by code or by name.
 * <p>
 * <b>Notes: </b>
 * <ul>
 * <li>The table below lists only a subset of the IANA protocols.
 * <table border="2">
 * <tr>      <th align="left" valign="top">Code<br></th>
 *      <th align="left" valign="top">Name<br></th>
 * </tr>
 * <tr>      <td align="left" valign="top">1</td>
 *      <td align="left" valign="top">ICMP</td>
 * </tr>
 * <tr>      <td align="left" valign="top">2</td>
 *      <td align="left" valign="top">IGMP</td>
 * </tr>
 * <tr>      <td align="left" valign="top">3</td>
 *      <td align="left" valign="top">GGP</td>
 * </tr>
 * <tr>      <td align="left" valign="top">6</td>
 *      <td align="left" valign="top">TCP</td>
 * </tr>
 * <tr>      <td align="left" valign="top">8</td>
 *      <td align="left" valign="top">EGP</td>
 * </tr>
 * <tr>      <td align="left" valign="top">9</td>
 *      <td align="left" valign="top">IGP</td>
 * </tr>
 * <tr>      <td align="left" valign="top">17</td>
 *      <td align="left" valign="top">UDP</td>
 * </tr>
 * </table>
 * </ul>
 * <p>
 */
public class WKProtocols 
{
    static Hashtable protocolCodeMap = new Hashtable(11);
    static Hashtable codeProtocolMap = new Hashtable(11);

    static
    {
        codeProtocolMap.put(new Integer(1), "ICMP");
        codeProtocolMap.put(new Integer(2), "IGMP");
        codeProtocolMap.put(new Integer(3), "GGP");
	codeProtocolMap.put(new Integer(6), "TCP");
        codeProtocolMap.put(new Integer(8), "EGP");
        codeProtocolMap.put(new Integer(9), "IGP");
        codeProtocolMap.put(new Integer(17), "UDP");

	Enumeration e = codeProtocolMap.keys();
        while (e.hasMoreElements())
        {
            Object key = e.nextElement();
            // Builds the name-to-code map; each name must be unique, or a later entry would
            // overwrite an earlier one and lose its lookup.
            protocolCodeMap.put(codeProtocolMap.get(key), key);
        }
    }

    static String[] knownProtocols;
    int             selected;

    /**
     * Static blocks run in textual order, so this one must stay after the block that fills
     * protocolCodeMap; moved earlier, it would build a zero-length array from an empty map.
     */
    static
    {
        knownProtocols = new String[protocolCodeMap.size()];
        int c = 0;
        Enumeration e = protocolCodeMap.keys();
        while (e.hasMoreElements())
        {
            knownProtocols[c++] = (String)e.nextElement();
        }
        // Hashtable key order is unspecified, so the array's order before this call is arbitrary.
        DNIPQuickSort qs = new DNIPQuickSort(knownProtocols);
        qs.sort();
    }

    /**
     * Instantiate an WKProtocols set with this protocol code.
     * 
     * @param protocol
     *            the protocol code.
     * @exception ProtocolException
     *                if the protocol code is out of range.
     */
    public WKProtocols(int protocol) throws ProtocolException
    {
        setProtocol(protocol);
    }

    /**
     * Instantiate an WKProtocols set with this protocol code or name.
     * 
     * @param protocol
     *            the protocol code or name.
     * @exception ProtocolException
     *                if the protocol is unrecognized or the format is invalid.
     */
    public WKProtocols(String protocol) throws ProtocolException
    {
        setProtocol(protocol);
    }

    /**
     * Instantiate an empty WKProtocols set.
     */
    public WKProtocols()
    {
        // Code 0 has no name in the table, so getString gives "0" here.
        selected = 0;
    }

    /**
     * Get the selected protocol from the WKProtocol
     * 
     * @return the protocol code.
     */
    public int getInt()
    {
        return selected;
    }

    /**
     * Get the selected protocol name from the WKProtocol. If the protocol
     * has no known name, its code is returned as a string.
     * 
     * @return protocol name
     */
    public String getString()
    {
        return getString(selected);
    }

    /**
     * Get the known protocol names for the WKProtocols
     * 
     * @return protocol names
     */
    public String[] getKnownProtocols()
    {
        // The shared static array itself is returned, so a caller's change is seen by every
        // instance.
        return knownProtocols;
    }

    /**
     * Set the protocol of the WKProtocols.
     * 
     * @param protocol
     *            the protocol code or name.
     * @exception ProtocolException
     *                if the protocol is unrecognized or the format is invalid.
     */
    public void setProtocol(String protocol) throws ProtocolException
    {
        int      c;
        Integer  code;

        // Names match ignoring case, so "tcp" gives 6; any other string falls through to decimal
        // parsing. A null argument fails in toUpperCase with NullPointerException.
        if ((code = (Integer) protocolCodeMap.get(protocol.toUpperCase())) ==
            null)
        {
            try
            {
                // Any parse failure, such as "foo" or "", becomes a format error; "-1" parses and
                // then fails the range check below.
                code = new Integer(protocol);
            }
            catch (Exception e)
            {
                throw new ProtocolException("Format Error on Protocol: " + 
                                            protocol);
            }
        }
	 c = code.intValue();
        if ((c < 0) || (c > 255))
        {
            throw new ProtocolException("Out Of Range Protocol: " + c);
        }
        selected = c;
    }

    /**
     * Set the specified protocol of the WKProtocols.
     * 
     * @param protocol
     *            the protocol code.
     * @exception ProtocolException
     *                if the integer value for the protocol is out of range
     *                (must be between 0 and 255, inclusive).                
     */
    public void setProtocol(int protocol) throws ProtocolException
    {
        if ((protocol < 0) || (protocol > 255))
        {
            throw new ProtocolException("Out Of Range Protocol: " + protocol);
        }
        selected = protocol;
    }

    private String getString(int c)
    {
        String s;

        // Codes without a name come back as decimal text, e.g. 50 gives "50".
        if ((s = (String) codeProtocolMap.get(new Integer(c))) == null)
        {
            s = "" + c;
        }
        return s;
    }
}
