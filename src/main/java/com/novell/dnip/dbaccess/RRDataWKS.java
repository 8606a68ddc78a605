package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Class to encode, decode dotteddecimal protocol and bitmap values;
 *
 */
public class  RRDataWKS extends RRData
{
    /**
     * Layout: 4 address bytes, 1 protocol byte, then the service bitmap up to the end.
     */
    byte[] data = null;

    byte[] ipV4Address;
    byte protocol;
    byte[] serviceBitmap;

	/**
	 * decodes the given RR data into dotteddecimal protocol and bitmap of
	 * WKS record
	 *
	 * @param byte[] RR data
	 */
    public RRDataWKS( byte[] data )
    {
        this.data = data;

        decode( );
    }

    /**
     * decodes RR data
     */
    void decode( )
    {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream        dis = new DataInputStream(bais);
            ipV4Address = new byte[4];
            // The bitmap is everything after the first 5 bytes. Data shorter than 5 bytes throws
            // here, the error is only printed, and serviceBitmap stays null.
            serviceBitmap = new byte[data.length-5];
            dis.read(ipV4Address,0,4);
            protocol = dis.readByte();
            dis.read(serviceBitmap,0, (data.length-5));
        } catch (Exception e) {
            System.out.println(e);
        }
    }

	/**
	 * encodes the given dotteddecimal protocol and bitmap to RR data of WKS record
	 *
	 * @throws NumberFormatException if dotString is not a dotted IPv4 address
	 */
    public RRDataWKS( String dotString, byte protocol, byte[] bitmap ) throws NumberFormatException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream      dos  = new DataOutputStream( baos );

        IPv4Address ip = new IPv4Address(dotString);
        try {
            byte[] domainNameinWF = ip.getByteArray();
            this.ipV4Address = domainNameinWF;
            this.protocol = protocol;
            this.serviceBitmap = bitmap;
            dos.write(domainNameinWF,0,domainNameinWF.length);
            dos.writeByte(protocol);
            dos.write(bitmap,0,bitmap.length);
        } catch(Exception e) {
            System.out.println(e);
        }

        // After a failure, data holds only what was written before it.
        data = baos.toByteArray();
    }

    public byte[] getIPV4Address()
    {
        return ipV4Address;
    }

    public byte getProtocol()
    {
        return protocol;
    }

    public byte[] getServiceBitmap()
    {
        return serviceBitmap;
    }

    public String getDisplayString( )
    {
        // Only the address is shown; protocol and bitmap are left out.
        return addressToDotString(ipV4Address);
    }

    public int getRRDataType( )
    {
        return ResourceRecord.RR_WKS;
    }

    public byte[] getRRData( )
    {
        return data;
    }


}
