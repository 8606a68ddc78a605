package com.novell.dnip.dbaccess;

/**
 * This class represents the RR data of a host known by the DNS.
 *
 */
public class RRDataCNAME extends RRData
{
    byte[]  data = null;

    /**
     * The bytes are kept in wire form, and the name is decoded again on every call.
     */
    public RRDataCNAME(byte[] data)
    {
        this.data = data;
    }
    
    public RRDataCNAME(String dotString)
    {
        // The stored name always ends in a zero byte, the root label.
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
        return ResourceRecord.RR_CNAME;
    }
    
    
    public byte[] getRRData()
    {
        return data;
    }
}
