package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * This class represents the RR data of a host known by the DNS.
 *
 */
public class RRDataAFSDB extends RRData
{
    /**
     * data holds the wire form. Both constructors end with decode, so subType and hostName are
     * always read back from these bytes.
     */
    byte[]  data = null;
    short   subType ;
    String  hostName ;
    
    public RRDataAFSDB(byte[] data)
    {
        this.data = data;
        decode(); 
    }
    
    public RRDataAFSDB(short subType, String dotString)
    {
        ByteArrayOutputStream baos  = new ByteArrayOutputStream();
        DataOutputStream      dos   = new DataOutputStream(baos);
        
        // The layout is a 2-byte big-endian subtype followed by the host name in length-prefixed
        // wire form.
        byte[] domainNameinWF = dottedDomainNameToWF(dotString);
        
        try
        {
            dos.writeShort(subType);
            dos.write(domainNameinWF, 0, domainNameinWF.length);
        }
        catch (Exception e) {}
        
        data = baos.toByteArray();
        decode();
    }
    
    void decode()
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        
        try
        {
            this.subType = dis.readShort();
            // This reads from bais, which dis has already moved past the two subtype bytes, so the
            // name starts right after the subtype.
            this.hostName = domainNameToDotString(bais);
        }
        catch (Exception e)  {}
    }
    
    public String getDisplayString()
    {
        return (hostName);
    }
    
    public int getRRDataType()
    {
        return ResourceRecord.RR_AFSDB;
    }
    
    
    public byte[] getRRData()
    {
        return data;
    }

    /**
     * This method is used to extract the sub type that is
     * present in the byte array.
     * @return : Short
     */
    public short getSubType()
    {
        return(subType);
    }
    
    /**
     * This method is used to extract the Host Name that is
     * present in the byte array.
     * @return : String
     */
    public String getHostName()
    {
        return(hostName);
    }
    
}
