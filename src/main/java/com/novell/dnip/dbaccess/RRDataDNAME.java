package com.novell.dnip.dbaccess;

/**
 * This class represents the RR data of a host known by the DNS.
 *
 */
public class RRDataDNAME extends RRData
{
    byte[]  data = null;

    public RRDataDNAME(byte[] data)
    {
        // The bytes are kept in wire form, and the name is decoded again on every call.
        this.data = data;
    }

    public RRDataDNAME(String dotString)
    {
        byte[]  data = dottedDomainNameToWF(dotString);
        this.data = data;
    }

    /**
     * This method is used to extract a domain name that is
     * present in the length byte format from the byte array.
     * @return String - Domain name in dotted format.
     */
    public String getDomainName()
    {
        return domainNameToDotString(data);
    }

    public String getDisplayString()
    {
        return domainNameToDotString(data);
    }

    public int getRRDataType()
    {
        return ResourceRecord.RR_DNAME;
    }


    public byte[] getRRData()
    {
        return data;
    }
}
