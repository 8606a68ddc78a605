package com.novell.dnip.dbaccess;

/**
 * This class represents the RR data of a host known by the DNS.
 *
 */
public class RRDataISDN extends RRData
{
    byte[] data = null;
    /**
     * These start as empty strings so that an absent part displays as "" rather than null.
     */
    String isdn = new String();
    String subAddress = new String();
    
    public RRDataISDN(byte[] data)
    {
        this.data = data;
        decode();
    }

    
    /**
     * Lengths over 255 are refused because a single length byte can count no higher.
     */
    public RRDataISDN(String isdn) throws Exception
    {
        this.isdn = isdn.trim();
        if (this.isdn.getBytes().length > 255)
            throw new Exception();
        // This constructor does not call decode. The fields are set directly, and no subaddress is
        // encoded.
        byte[]  byteArray =  convertStringToOctetString(this.isdn);
        this.data = byteArray;
    }
    
    public RRDataISDN(String isdn, String subAddress)throws Exception
    {
        this.isdn = isdn.trim();
        this.subAddress = subAddress.trim();
        
        int isdnStringLength;
        if ((isdnStringLength = this.isdn.getBytes().length) > 255 )
            throw new Exception();
        
        int subAddressStringLength;
        if ((subAddressStringLength = this.subAddress.getBytes().length) > 255 )
            throw new Exception();

        // Each string gets one length byte, hence the +2. For example, "12" and "3" give 5 bytes:
        // 2 '1' '2' 1 '3'.
        data =  new byte[isdnStringLength+subAddressStringLength+2];
        byte[] byteArray;
        int index=0;

        byteArray =  convertStringToOctetString(this.isdn);
        for(int i=0; i<byteArray.length; i++)
            data[index++] = byteArray[i];
            
        // An empty subaddress still adds a zero length byte. When reading back, that byte ends the
        // list, so the subaddress stays absent.
        byteArray =  convertStringToOctetString(this.subAddress);
        for(int i=0; i<byteArray.length; i++)
            data[index++] = byteArray[i];
    }

    void decode()
    {
        try {
            String[] array = octetStringToStringArray(data);
            if (array != null)
            {
                // The first string is the ISDN address. A second string, if present, is the
                // subaddress, and otherwise the field keeps its initial value.
                this.isdn = array[0];
                if (array.length == 2)
                    this.subAddress = array[1];
            }
        }catch(Exception e){}
    }    

    public String getDisplayString()
    {
        return (isdn + "/" +subAddress);
    }
    
    public int getRRDataType()
    {
        return ResourceRecord.RR_ISDN;
    }
    
    public byte[] getRRData()
    {
        return data;
    }

    /**
     * This method is used to extract the ISDN Address that is
     * present in the byte array.
     * @return String : ISDN Address
     */
    public String getISDNAddress()
    {
        return (isdn);
    }

    /**
     * This method is used to extract the Sub Address that is
     * present in the byte array.
     * @return String : Sub Address
     */
    public String getSubAddress()
    {
        return(subAddress);
    }
}
