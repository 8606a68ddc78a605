package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.util.Vector;

/**
 * This abstract class represents the minimal features of the RR data of a 
 * host known by the DNS.
 *
 */
public abstract class RRData
{
    /**
     * This method is used to convert a DomainName from the Dotted string format to Wire Format.
     */
    public byte[] dottedDomainNameToWF (String dotString)
    {
        // The root name is a single zero byte, the empty label that ends every wire-format name.
        if (dotString.equals("."))
        {
            return new byte[1];
        }
    
        int i;
        byte len =0;
        byte[] array;
    
        // The leading dot becomes the first label's length byte and the trailing dot becomes the
        // closing zero. For example, "a.bc" gives ".a.bc.", which becomes 1 'a' 2 'b' 'c' 0.
        if (!dotString.endsWith(".")) 
            array = ("." + dotString + ".").getBytes();
        else
            array = ("." + dotString).getBytes();

    
        // Replace each '.' with the length of the label that follows it.
        for( i=(array.length-1); i>=0; i-- )
        {
            // Scanning right to left, each dot takes the count of bytes seen since the last dot.
            if( array[i] == 46 )        // '.'
            {
                array[i] = len;
                len=0;
            }
            else
                len++;
        }
    
        return array;
    }
    
    /**
     * This method is used to convert length-prefixed domain name data to 
     * a printable string representation.
     */    
    public String domainNameToDotString(ByteArrayInputStream bais)
    {
        // Make sure that the byte array contains data.
        if( bais.available() == 0 )
            return null;

        // Extract some data (0 up to 255 characters) from the byte array.
        StringBuffer dotForm = new StringBuffer();

        // Keep reading strings until we read in a string of zero length.
        int len; byte[] b;
        // Reads length-prefixed labels until a zero length byte or the end of the stream, where
        // read returns -1.
        while( (len = bais.read()) > 0 )
        {
            b = new byte [len];
            if (bais.read(b, 0, len) != -1)
                dotForm.append(new String(b,0,b.length)).append(".");
        }

        // A name with no labels is the root, so it is returned as ".".
        if( ( len = dotForm.length() ) < 1 )
            return ".";
    
        // Un-mangle it.
        dotForm.setLength( len-1 ); // Remove the trailing dot.

        // Return the domain name as a string.
        return dotForm.toString();
    }

    public String domainNameToDotString(byte[] domainName)
    {
        return domainNameToDotString(new ByteArrayInputStream(domainName));
    }
    public String addressToDotString(byte[] bAddr)
    {
        // Needs at least 4 bytes. Masking with 0xff prints each octet as 0 to 255 instead of a
        // signed value.
        return new String ((bAddr[0] & 0xff) + "." +
                        (bAddr[1] & 0xff) + "." +
                        (bAddr[2] & 0xff) + "." +
                        (bAddr[3] & 0xff));
    }

    /**
     * Needs at least 16 bytes. Each byte pair then becomes one hex group without leading zeros, so
     * 00 01 prints as "1".
     */
    public String toIPv6String(ByteArrayInputStream bais)
    {
        if(bais.available() < 16)
            return null;

        int multiq = 0;

        int i = (( (bais.read() & 0x00000000000000FF) << 8) | (bais.read() & 0x00000000000000FF));
        StringBuffer ipV6str = new StringBuffer(Integer.toString(i,16));

        while(bais.available() > 0)
        {
            multiq = (( (bais.read() & 0x00000000000000FF) << 8) | (bais.read() & 0x00000000000000FF));
            ipV6str.append(":" + Integer.toString(multiq,16));
        }

        return ipV6str.toString();
    }

    /**
     * Each element is one length byte followed by that many bytes.
     */
    public String[] octetStringToStringArray(byte[] bArray)
    {
        ByteArrayInputStream bais  = new ByteArrayInputStream(bArray);
        Vector v = new Vector();

        int len;
        byte[] b;
        // Stop at the end of the data or at the first zero length string.
        while ((len = bais.read()) > 0 )
        {
            b = new byte [len];
            if (bais.read(b, 0, len) != -1)
                v.addElement( new String (b,0,b.length));
        }

        String[] array = new String[v.size()];
        v.copyInto(array);
        return array;
    }
    /**
     * The result is the text prefixed by its length in one byte, so "ab" gives {2, 'a', 'b'}.
     */
    public byte[] convertStringToOctetString(String s)
    {
        byte[] temp = s.getBytes();
        int length = temp.length;
        byte[] b = new byte[length+1];
        b[0] = (byte)length;
        int index=1;
        for(int i=0; i<length; i++)
            b[index++] = temp[i];

        return b;
    }

    public abstract int getRRDataType();
    public abstract String getDisplayString();
    public abstract byte[] getRRData();
}
