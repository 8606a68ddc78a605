package com.novell.dnip.dbaccess;

/**
 * This class represents the RR data of an IPv6 host known by the DNS.
 *
 */
public class RRDataA6 extends RRData
{
    /**
     * Every accessor and encoding call passes through to this object.
     */
    IPv6A6Address addr;

    /**
     * This constructor is used for constructing an ipv6 A6 record.
     */
    public RRDataA6( int prefixLength, String address, String domainName )
                      throws Exception

    {
        // Any exception raised while building the address goes to the caller, and no record is
        // made.
        addr = new IPv6A6Address( prefixLength, address, domainName );
    }

    /**
     * This constructor is used for constructing an ipv6 A6 record.
     */
    public RRDataA6( int prefixLength, String addressString )
                      throws Exception
    {
        addr = new IPv6A6Address( prefixLength, addressString );
    }

    /**
     * This method is used to construct an ipv6 A6 record using a
     * byte array.
     */
    public RRDataA6( byte[] data )
    {
        // Unlike the string constructors, this one declares no checked exception.
        addr = new IPv6A6Address( data );
    }

    public int getPrefixLength()
    {
        return addr.getPrefixLength();
    }

    public String getAddress()
    {
        return addr.getAddress();
    }

    public String getPrefixName()
    {
        return addr.getPrefixName();
    }

    /**
     * This method is used for obtaining a string representation of this object.
     */
    public String getDisplayString()
    {
        // The address and the prefix name are separated by one space. The prefix length is not
        // shown.
        return addr.getAddress() + " " + addr.getPrefixName();
    }

    /**
     * This method is used for obtaining the DNS Record type for this
     * object.
     */
    public int getRRDataType()
    {
        return ResourceRecord.RR_A6;
    }

    /**
     * This method is used to obtain a byte array that can be used
     * to encode the data actually passed in at construction time.
     */
    public byte[] getRRData()
    {
        return addr.getByteArray();
    }
}
