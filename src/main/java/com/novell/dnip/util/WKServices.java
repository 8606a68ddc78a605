package com.novell.dnip.util;

import java.net.UnknownServiceException;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A list of the services registered with Internet Assigned Numbers Authority
 * (IANA). These WK Services (Well-Known) are listed as integers from 0 to 255.
 * A service can be specified either by code or by name. This class is used
 * to lookup a service or to determine if it is enabled in the WKServices set.
 * <p>
 * The <code>getKnownServices()</code> method returns a list of the subset of
 * services that have a known name.
 * <p>
 * <table border="2">
 * <tr>      <th align="left" valign="top">Code<br></th>
 *      <th align="left" valign="top">Name<br></th>
 * </tr>
 * <tr>      <td align="left" valign="top">39</td>
 *      <td align="left" valign="top">RLP</td>
 * </tr>
 * <tr>      <td align="left" valign="top">21</td>
 *      <td align="left" valign="top">FTP</td>
 * </tr>
 * <tr>      <td align="left" valign="top">23</td>
 *      <td align="left" valign="top">TELNET</td>
 * </tr>
 * <tr>      <td align="left" valign="top">79</td>
 *      <td align="left" valign="top">FINGER</td>
 * </tr>
 * <tr>      <td align="left" valign="top">37</td>
 *      <td align="left" valign="top">TIME</td>
 * </tr>
 * <tr>      <td align="left" valign="top">25</td>
 *      <td align="left" valign="top">SMTP</td>
 * </tr>
 * <tr>      <td align="left" valign="top">109</td>
 *      <td align="left" valign="top">POP-2</td>
 * </tr>
 * <tr>      <td align="left" valign="top">53</td>
 *      <td align="left" valign="top">DOMAIN</td>
 * </tr>
 * <tr>      <td align="left" valign="top">9</td>
 *      <td align="left" valign="top">DISCARD</td>
 * </tr>
 * <tr>      <td align="left" valign="top">7</td>
 *      <td align="left" valign="top">ECHO</td>
 * </tr>
 * <tr>      <td align="left" valign="top">69</td>
 *      <td align="left" valign="top">TFTP</td>
 * </tr>
 * <tr>      <td align="left" valign="top">67</td>
 *      <td align="left" valign="top">BOOTPS</td>
 * </tr>
 * <tr>      <td align="left" valign="top">119</td>
 *      <td align="left" valign="top">NNTP</td>
 * </tr>
 * <tr>      <td align="left" valign="top">68</td>
 *      <td align="left" valign="top">BOOTPC</td>
 * </tr>
 * </table>
 * <p>
 */

public class WKServices
{
    static Hashtable servicePortMap = new Hashtable(17);
    static Hashtable portServiceMap = new Hashtable(17);

    static
    {
        portServiceMap.put(new Integer(7), "ECHO");
        portServiceMap.put(new Integer(9), "DISCARD");
        portServiceMap.put(new Integer(21), "FTP");
        portServiceMap.put(new Integer(23), "TELNET");
        portServiceMap.put(new Integer(25), "SMTP");
        portServiceMap.put(new Integer(37), "TIME");
        portServiceMap.put(new Integer(39), "RLP");
        portServiceMap.put(new Integer(53), "DOMAIN");
        portServiceMap.put(new Integer(67), "BOOTPS");
        portServiceMap.put(new Integer(68), "BOOTPC");
        portServiceMap.put(new Integer(69), "TFTP");
        portServiceMap.put(new Integer(79), "FINGER");
        portServiceMap.put(new Integer(109), "POP-2");
        portServiceMap.put(new Integer(119), "NNTP");

        Enumeration e = portServiceMap.keys();
        while (e.hasMoreElements())
        {
            Object key = e.nextElement();
            // Builds the name-to-port map. Names must be unique and stored in upper case, since
            // lookups upper-case their input.
            servicePortMap.put(portServiceMap.get(key), key);
        }
    }

    BitSet         bitSet;
    static String[] knownServices;

    /**
     * Must stay after the block that fills servicePortMap, because static blocks run in textual
     * order.
     */
    static
    {
        knownServices = new String[servicePortMap.size()];
        int c = 0;
        Enumeration e = servicePortMap.keys();
        while (e.hasMoreElements())
        {
            knownServices[c++] = (String)e.nextElement();
        }
        DNIPQuickSort qs = new DNIPQuickSort(knownServices);
        qs.sort();
    }    

    /**
     * Instantiate an WKServices set with the given bitmap.
     * 
     * @param bitmap
     *            the bitmap for the services set.
     * @exception UnknownServiceException
     *                if the bitmap contains services beyond 255.
     */
    public WKServices(byte[] bitmap) throws UnknownServiceException
    {
        // The initial size is only a hint; the loop below never sets an index past it.
        bitSet = new BitSet(bitmap.length * 8);

        for (int b = 0; b < bitmap.length; b++)
        {
            byte octet = bitmap[b];
            // Zero bytes carry no services and are skipped.
            if (octet != 0)
            {
                for (int c = 0; c < 8; c++)
                {
                    if (((octet >> c) & 0x01) == 1)
                    {
                        // The bitmap is read most significant bit first: bit c, counted from the
                        // low end of byte b, stands for service b*8 + 7 - c. Byte 0 = 0x80 gives
                        // service 0; byte 2 = 0x01 gives 23.
                        int nBit = (b * 8) + (7-c);
                        // A bitmap longer than 32 bytes is accepted only if every bit past service
                        // 255 is zero.
                        if (nBit > 255) 
                        {
                            throw new UnknownServiceException(
                                                  "Out Of Range Service - " +
                                                  nBit);
                        }
                        bitSet.set(nBit);
                    }
                }
            }
        }
    }

    /**
     * Instantiate an empty WKServices set.
     */
    public WKServices()
    {
        bitSet = new BitSet();

    }

    /**
     * Get the selected services from the WKServices
     * 
     * @return service names
     */
    public String[] getSelectedServices()
    {
        Vector v = new Vector();
        // size() is the BitSet's capacity, not its highest set bit, so the loop may run past the
        // last set bit. Names come out in ascending index order.
        for (int c = 0; c < bitSet.size(); c++)
        {
            if (bitSet.get(c))
            {
                // Indices without a name appear as decimal text.
                v.addElement(getString(c));
            }
        }
        String[] array = new String[v.size()];
        for (int c = 0; c < array.length; c++)
        {
            array[c] = (String)v.elementAt(c);
        }
        return array;
    }

    /**
     * Get the known services from the WKServices
     * 
     * @return service names
     */
    public String[] getKnownServices()
    {
        return knownServices;
    }

    /**
     * Check a service for activation.
     * 
     * @param service
     *            the code to check.
     * @return true if service is active
     * @exception UnknownServiceException
     *                if the service is out of range.
     */
    public boolean isServiceSelected(int service) throws UnknownServiceException
    {
        // Only the upper bound is checked here; a negative code makes BitSet.get throw
        // IndexOutOfBoundsException, which the catch below reports as a format error.
        if (service > 255)
        {
            throw new UnknownServiceException("Out Of Range Service - " + service);
        }        
        try
        {
            // Indices beyond the BitSet's current size read as false.
            return bitSet.get(service);
        }
        catch (Exception e)
        {
            throw new UnknownServiceException("Format Error on Service: " + 
                                              service);
        }
    }

    /**
     * Check a service for activation.
     * 
     * @param service
     *            the service name or code to check.
     * @return true if service is active
     * @exception UnknownServiceException
     *                if the service is unrecognized.
     */
    public boolean isServiceSelected(String service)
        throws UnknownServiceException
    {
        Integer  port;

        // Names match ignoring case; any other string is parsed as a decimal code.
        if ((port = (Integer) servicePortMap.get(service.toUpperCase())) == null)
        {
            try
            {
                port = new Integer(service);
            }
            catch (Exception e)
            {
                throw new UnknownServiceException(
                                              "Format Error on Service: " +
                                              service);
            }
        }

        return(bitSet.get(port.intValue()));
    }

    /**
     * Set the specified service of the WKServices.
     * 
     * @param service
     *            the service name or code to activate/deactivate.
     * @param onoff
     *            true if service should be activated; false otherwise.
     * @exception UnknownServiceException
     *                if the service is unrecognized.
     */
    public void setServiceState(String service, boolean onoff)
        throws UnknownServiceException
    {
        Integer  port;

        if ((port =
            (Integer) servicePortMap.get(service.toUpperCase())) == null)
        {
            try
            {
                port = new Integer(service);
            }
            catch (Exception e)
            {
                throw new UnknownServiceException(
                                              "Format Error on Service: " +
                                              service);
            }
        }
        
        int offset = port.intValue();
        // Every name maps inside 0..255, so this only rejects numeric strings such as "256" or
        // "-1".
        if ((offset < 0) || (offset > 255))
        {
            throw new UnknownServiceException(
                     "Out Of Range Service: " + offset);
        }

		/*
		 * The BitSet is indexed by service code.  The bit order of the
		 * bitmap, where bit 0 in byte 0 is the MSB of that byte, is
		 * applied in getBitMap.
		 */

        // For service 21, BitSet index 21 is set or cleared.
        if (onoff)
        {
            bitSet.set(offset);
        }
        else
        {
            bitSet.clear(offset);
        }
    }

    private String getString(int c)
    {
        String s;

        if ((s = (String)portServiceMap.get(new Integer(c))) == null)
        {
            s = "" + c;
        }
        return s;
    }

    public byte[] getBitMap()
    {
        int    c, i;
        byte[] array;

        // Find the most significant bit enabled
        for (i = bitSet.size(); i > 0; i--)
        {
            // Scans down from size() for the highest set index. Index 0 is never tested, so a set
            // holding only index 0 also takes the one-byte branch below.
            if (bitSet.get(i))
            {
                break;
            }
        }
        if (i == 0)
        {
            // An empty set still yields one zero byte.
            array = new byte[1];
        }
        else
        {
            // Length covers the highest set index, e.g. 17 needs 17/8 + 1 = 3 bytes; no lower
            // index can overflow, since c/8 never exceeds i/8.
            array = new byte[i / 8 + 1];
        }

        for (c = 0; c < bitSet.size(); c++)
        {
            if (bitSet.get(c))
            {
                // Bits are written most significant first: index c goes to byte c/8 with mask
                // 0x80 >> (c % 8), so index 17 sets 0x40 in byte 2.
                array[c / 8] |= (0x80 >> (c % 8));
            }
        }
        return array;
    }

    /**
     * Print the services and names to the screen.
     */
    public void print()
    {
        for (int c = 0; c < bitSet.size(); c++)
        {
            if (bitSet.get(c))
            {
                System.out.println(c + "\t" + getString(c));
            }
        }
    }

}
