package com.novell.dnip.dbaccess;

/**
 * 
 * Interface for Internet address objects which will support both the IP and IP
 * v6 address formats.
 */
public interface InternetAddress extends Cloneable {
    
    /**
     * Mask to limit value to a byte (8 bits)
     */
    public static final int BYTE_MASK = 0xff;
    
    /**
     * Mask to limit value to a byte (8 bits)
     */
    public static final long LONG_BYTE_MASK = 0xffL;
    
    /**
     * Comparison return value used to indicate that object is less than
     * comparison compare
     */
    public static final int LESS_THAN = -1;

    /**
     * Comparison return value used to indicate that object is equal to
     * comparison compare
     */
    public static final int EQUAL = 0;

    /**
     * Comparison return value used to indicate that object is greater than
     * comparison compare
     */
    public static final int GREATER_THAN = 1;

    /**
     * The address type value to indicate an IP v4 address
     */
    public static final int IP_V4 = 4;

    /**
     * The address type value to indicate an IP v6 address
     */
    public static final int IP_V6 = 16;

    /**
     * Returns a string representation of this internet address.
     * 
     * @return String
     */
    public String toString();

    /**
     * Returns a value indicating the address type for this instance. Currently
     * the address types are either IP v4 or IP v6 that is identified by 4 or 16
     * respectively.
     * 
     * @return int
     */
    public int getAddressType();

    /**
     * Compares this Internet address object with the specified Internet address
     * object and returns an integer which is less than, equal to, or greater
     * than 0 depending on whether this object is less than, equal to, or
     * greater than the specified object.
     * 
     * @return LESS_THAN, EQUAL, or GREATER_THAN appropriately.
     */
    public int compare(InternetAddress addr);

    /**
     * Returns the bytes that constitute this instance.
     * 
     * @return byte[]
     */
    public byte[] getByteArray();

    /**
     * Returns a clone of this InternetAddress
     * 
     * @return <code>Object</code>
     */
    public Object clone();
}
