package com.novell.dnip.dbaccess;

/**
 * This class represents the RR data of a host known by the DNS.
 *
 */
public class RRDataA extends RRData
{
    IPv4Address data= null;

    public RRDataA(byte[] data)
    {
        this.data = new IPv4Address(data);
    }

    public RRDataA(String dottedString)
    {
        data = new IPv4Address(dottedString);
    }

    /**
     * The octets are stored in argument order, giving ipA.ipB.ipC.ipD.
     */
    public RRDataA(byte ipA, byte ipB, byte ipC, byte ipD)
    {
        byte[] data = new byte[4];
        int n = 0;

        data[n++] = ipA;
        data[n++] = ipB;
        data[n++] = ipC;
        data[n++] = ipD;

        this.data =  new IPv4Address(data);
    }


    /**
     * This method is used to extract the IP Address that is
     * present in the byte array.
     */
    public String[] getIPAddress()
    {
        // Each octet is returned as an unsigned decimal string, so byte -64 gives "192". There is
        // one element per address byte.
        byte[] dataArray = data.getByteArray();

        String[] dataStrArray = new String[dataArray.length];

        for( int i = 0; i < dataStrArray.length; i++ )
            dataStrArray[i] = "" + ( dataArray[i] & 0x000000FF );

        return dataStrArray;
    }




    public String getDisplayString()
    {
        return data.toString();
    }

    public int getRRDataType()
    {
        return ResourceRecord.RR_A;
    }


    public byte[] getRRData()
    {
        return data.getByteArray();
    }
}
