/*
 * Holds an AAAA record's data as an IPv6Address, built from raw record bytes or from an address
 * string, and passes the display text and record bytes back out through that object.
 */
package com.novell.dnip.dbaccess;

/*------------------------------------------------------------------------
********************************************************************************
********************************************************************************
**************************** RRDataAAAA Object *********************************
*******************************************************************************
********************************************************************************
--------------------------------------------------------------------------*/

public class RRDataAAAA extends RRData
{
    /**
     * Null only until a constructor runs; both constructors set it, and every accessor below
     * dereferences it.
     */
    IPv6Address data = null;

    public RRDataAAAA(byte[] data)
    {
        this.data = new IPv6Address(data);
    }

    public RRDataAAAA(String ipV6String)
    {
        data = new IPv6Address(ipV6String);
    }

    public String getIPV6Address()
    {
        // Gives the same text as getDisplayString, since both use the address's toString.
        return data.toString();
    }

    public String getDisplayString()
    {
        return data.toString();
    }

    public int getRRDataType()
    {
        return ResourceRecord.RR_AAAA;
    }

    public byte[] getRRData()
    {
        // No copy of the bytes is kept here; they are asked for from the address object on each
        // call.
        return data.getByteArray();
    }
}
