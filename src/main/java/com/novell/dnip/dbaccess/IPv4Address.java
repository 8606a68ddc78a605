package com.novell.dnip.dbaccess;

import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;

/**
 * <p>This class is the implementation of a <b>DataObject</b> that is compatible
 * with an IPv4 address. It handles the conversion between different forms of
 * the IPv4 address.</p>
 * 
 * <p>The value of the IPv4 address may be constructed using a variety of
 * decimal based Java data types or with a String that contains an IPv4 numeric
 * value IP dotted notation (IP dotted notation is the most common string
 * representation of an IPv4 address). Please see the DataObject interface
 * description for more information about what format this object needs to be in
 * for the most commonly needed conversions.</p>
 * 
 * <p>IPv4 addresses are normally displayed as four octets in the format of
 * octet.octet.octet.octet. Each octet can be an unsigned value from 0 through
 * 255 and the entire structure is effectively an unsigned 32 bit value.</p>
 * 
 * <p>Note that a number of objects that contain IP Address information in NDS
 * use this IPv4Address class including:</p>
 * 
 * <p>o IPNode o IPRange o IPAddress o etc...</p>
 * 
 */

public class IPv4Address implements InternetAddress, DataObject {
    // some constants

    private static final long INT_MASK = 0xFFFFFFFFl; // mask for an (unsigned)
                                                      // int (in long format).
    public static final long CLASS_A_MASK = 0xFF000000L;
    /**
     * Class masks are unsigned 32-bit values held in longs. The Class D mask keeps every bit, so a
     * Class D end address is the address itself.
     */
    public static final long CLASS_B_MASK = 0xFFFF0000L;
    public static final long CLASS_C_MASK = 0xFFFFFF00L;
    public static final long CLASS_D_MASK = 0xFFFFFFFFL;

    /**
     * Constant value indicating an IP address is a Class A address.
     */
    public static final int CLASS_A = 1;
    /**
     * Constant value indicating an IP address is a Class B address.
     */
    public static final int CLASS_B = 2;
    /**
     * Constant value indicating an IP address is a Class C address.
     */
    public static final int CLASS_C = 3;
    /**
     * Constant value indicating an IP address is a Class D address.
     */
    public static final int CLASS_D = 4;

    // private variables
    U32Integer ipData;
    /**
     * Cached dotted string. It is reset to null whenever ipData is set from a number or bytes, and
     * filled on demand by toString. The string initializer stores its input here verbatim.
     */
    private String dataStr;
    /**
     * When true, getByteArray prepends a length byte and toString skips it.
     */
    private boolean lengthPrefixNeeded;
    
     // end private variables
      U32Integer ipDataArray[];

    /**
     * <p>Default constructor for the class</p> 
     * 
     * <p>Initializes all variables in this class to be empty</p>
     * 
     */
    protected IPv4Address() {
        initialize();
    }

    /**
     * <p>Creates an IPv4 address from an (unsigned value) integer 4-byte value.</p>
     * 
     * <p>See <a href="initialize(int)">initialize</a> for detailed information about the range
     *             of values allowed.</p>
     * 
     * <p>IPv4 address values do not have a length prefix when created using this method.</p>
     * 
     * @param addr
     *            - IPv4 address value
     */
    public IPv4Address(java.lang.Integer addr) {
        // A null Integer throws NullPointerException on unboxing.
        this(addr.intValue(), false);
    }

    /**
     * <p>Creates an IPv4 address from an (unsigned value) integer 4-byte value.</p>
     *
     * <p>See <a href="initialize(int,boolean)">initialize</a> for detailed information about the range of values allowed.</p>
     *
     * @param addr - IPv4 address value
     * @param lengthPrefixNeeded - If <b>true</b>, a leading prefix byte is added to the byte
     *            array representation for any indicated conversions and operations performed
     *            by this object.  The value of the prefix byte is the number of bytes in the
     *            array.
     *
     */
    public IPv4Address(java.lang.Integer addr, boolean lengthPrefixNeeded) {
        this(addr.intValue(), lengthPrefixNeeded);
    }

    /**
     * <p>Creates an IPv4 address from an (unsigned value) integer 4-byte value.</p>
     * 
     * <p>See <a href="initialize(int)">initialize</a> for detailed information about the range of values allowed.</p>
     * 
     * <p>IPv4 address values do not have a length prefix when created using this method.</p>
     * 
     * @param addr
     *            - IPv4 address value
     */
    public IPv4Address(int addr) {
        this(addr, false);
    }

    /**
     * <p>Creates an IPv4 address from an (unsigned value) integer 4-byte value.</p>
     * 
     * <p>See <a href="initialize(int)">initialize</a> for detailed information about the range of values allowed.</p>
     * 
     * @param addr -
     *            IPv4 address value
     * @param lengthPrefixNeeded -
     *            If <b>true</b>, a leading prefix byte is added to the byte
     *            array representation for any indicated conversions and operations performed
     *            by this object.  The value of the prefix byte is the number of bytes in the
     *            array.
     *  
     */
    public IPv4Address(int addr, boolean lengthPrefixNeeded) {
        // Every int, long and Integer constructor ends here.
        initialize(addr, lengthPrefixNeeded);
    }

    /**
     * <p>Creates an IPv4 address from an (unsigned value) integer 4-byte value.</p>
     * 
     * <p>See <a href="initialize(int)">initialize</a> for detailed information about the range of values allowed.</p>
     * 
     * <p>IPv4 address values do not have a length prefix when created using this method.</p>
     * 
     * @param addr
     *            - IPv4 address value
     *  
     */
    public IPv4Address(long addr) {
        // The cast keeps the low 32 bits; for example, 0x1C0A80001L becomes 0xC0A80001, which is
        // 192.168.0.1.
        this((int) addr, false);
    }

    /**
     * <p>Creates an IPv4 address from an (unsigned value) integer 4-byte value.</p>
     * 
     * <p>See <a href="initialize(int)">initialize</a> for detailed information about the range of values allowed.</p>
     * 
     * @param addr -
     *            IPv4 address value
     * @param lengthPrefixNeeded -
     *            Passed on to <code>IPv4Address(int, boolean)</code>.
     *  
     */
    public IPv4Address(long addr, boolean lengthPrefixNeeded) {
        this((int) addr, lengthPrefixNeeded);
    }

    /**
     * <p>Creates an IPv4 address from a byte array value that has four elements.</p>
     * 
     * <br />
     * For the sake of consistency, the byte array provided MUST be of the form
     *             {AA, BB, CC, DD} where AA, BB, CC, and DD definitely are all four
     *             bytes. Note that the output of [IPv4Address].getByteArray()
     *             includes the length octet if lengthPrefixNeeded is set.
     * 
     * <p>See <a href="initialize(byte[])">initialize</a> for detailed information about the range of values allowed.</p>
     * 
     * <p>IPv4 address values do not have a length prefix when created using this method.</p>
     * 
     * @param addr
     *            - Array of four byte values.
     */
    public IPv4Address(byte addr[]) {
        this(addr, false);
    }

    /**
     * <p>Creates an IPv4 address from a byte array value that has four elements.</p>
     * 
     * <br />
     * For the sake of consistency, the byte array provided MUST be of
     *             the form {AA, BB, CC, DD} where AA, BB, CC, and DD definitely
     *             are all four bytes. Note that the output of
     *             [IPv4Address].getByteArray() includes the length octet if
     *             lengthPrefixNeeded is set.
     * 
     * <p>See <a href="initialize(byte[])">initialize</a> for detailed information about the range of values allowed.</p>
     * 
     * @param addr
     *            - Array of four byte values.
     * @param lengthPrefixNeeded -
     *            If <b>true</b> the array has a leading length byte, and a leading
     *            prefix byte is added to the byte array representation for any
     *            indicated conversions and operations performed by this object.
     *            The value of the prefix byte is the number of bytes in the array.
     *  
     */
    public IPv4Address(byte addr[], boolean lengthPrefixNeeded) {
        initialize(addr, lengthPrefixNeeded);
    }

    /**
     * <p>Creates an IPv4 address from an array of four long values.</p>
     * 
     * <br />
     * For the sake of consistency, the array provided MUST be of the form
     *             {AA, BB, CC, DD} where AA, BB, CC, and DD definitely are all
     *             four long values.
     * 
     * <p>See <a href="initialize(byte[])">initialize</a> for detailed information about the range of values allowed.</p>
     * 
     * <p>IPv4 address values do not have a length prefix when created using this method.</p>
     * 
     * @param addr
     *            - Array of four long values.
     */
    public IPv4Address(long addr[]) {
        this(addr, false);
    }

    /**
     * <p>Creates an IPv4 address from an array of four long values, from the NDS schema</p>
     * 
     * <p>See <a href="initialize(byte[])">initialize</a> for detailed information about the range of values allowed.</p>
     * 
     * @param addr
     *            - Array of four long values.
     * @param lengthPrefixNeeded -
     *            If <b>true</b> the array has a leading length value, and a leading
     *            prefix byte is added to the byte array representation for any
     *            indicated conversions and operations performed by this object.
     *            The value of the prefix byte is the number of bytes in the array.
     *  
     */
    public IPv4Address(long addr[], boolean lengthPrefixNeeded) {
        // Each long is cast to a byte, keeping only its low 8 bits (300 becomes 44). A leading
        // length element is copied along for initialize to skip.
        byte byteArray[] = new byte[addr.length];

        for (int i = 0; i < addr.length; i++) {
            byteArray[i] = (byte) addr[i];
        }

        initialize(byteArray, lengthPrefixNeeded);
    }

    /**
     * <p>Creates an IPv4 address from a String object in IP dotted notation.</p>
     * 
     * <p>See <a href="initialize(java.lang.String)">initialize</a> for detailed information about the format of the string provided.</p>
     * 
     * <p>IPv4 address values do not have a length prefix when created using this method.</p>
     * 
     * @param addrString
     *            - Ipv4 address in String form.
     *  
     */
    public IPv4Address (String addrString) throws NumberFormatException
    {
          this (addrString, false);
    }


    /**
    * <p>Creates an IPv4 address from a String object in IP dotted notation.</p>
    *
    * <p>See <a href="initialize(java.lang.String,boolean)">initialize</a> for detailed information 
    *            about the format of the string provided.</p>
    *
    * @param addrString - Ipv4 address in String form.
    * @param lengthPrefixNeeded - If <b>true</b>, a leading prefix byte is added to the byte
            array representation for any indicated conversions and operations performed
            by this object.  The value of the prefix byte is the number of bytes in the
            array.
   */
public IPv4Address (String addrString, boolean lengthPrefixNeeded) throws NumberFormatException
{
	initialize (addrString, lengthPrefixNeeded);
}

    /**
     * <p>Initializes all variables in this class to be empty</p>
     */
    public void initialize() {
        initialize(false);
    }

    /**
     * <p>Initializes all variables in this class to be empty.</p>
     *
     * @param lengthPrefixNeeded - If <b>true</b>, a leading prefix byte is added to the byte
     * array representation for any indicated conversions and operations performed
     * by this object.  The value of the prefix byte is the number of bytes in the
     * array.
     */
    protected void initialize(boolean lengthPrefixNeeded) {
        dataStr = null;
        ipData = null;
        this.lengthPrefixNeeded = lengthPrefixNeeded;
    }

    /**
     * <p>Initializes an <b>IPv4 address</b> using an integer data type.</p>
     * 
     * <p>Any int value is accepted; it is interpreted as an unsigned
     *                         32-bit binary value.</p>
     * 
     * <p>IPv4 address values do not have a length prefix when created using this method.</p>
     * 
     * @param data
     *            - Address value in int format.
     */
    protected void initialize(int data) {
        initialize(data, false);
    }

    /**
     * <p>Initializes an <b>IPv4 address</b> using an integer data type.</p>
     * 
     * <p>Any int value is accepted; it is interpreted as an unsigned
     *                         32-bit binary value.</p>
     * 
     * @param data
     *            - Address value in int format.
     * @param lengthPrefixNeeded
     *            If <b>true</b>, a leading prefix byte is added to the byte
     *            array representation for any indicated conversions and operations performed
     *            by this object. The value of the prefix byte is the number of bytes in the
     *            array.
     *  
     */

    protected void initialize(int data, boolean lengthPrefixNeeded) {
        dataStr = null;
        ipData = new U32Integer(data);
        this.lengthPrefixNeeded = lengthPrefixNeeded;
    }

    /**
     * <p>Initializes an <b>IPv4 address</b> using an array of byte values.</p>
     * 
     * <br />
     * IPv4 addresses are typically four byte component pieces of data.
     *             This class can handle that data correctly even if they have signage
     *             or are fully unsigned byte values. Allowable array data value for
     *             IPv4 is of the form {AA, BB, CC, DD} where AA, BB, CC, and DD are
     *             all unsigned byte values (from 0 to 255).
     * 
     * <p>IPv4 address values do not have a length prefix when created using this method.</p>
     * 
     * @param dataArray
     *            - Four byte array value.
     */
    public void initialize(byte dataArray[]) {
        initialize(dataArray, false);
    }

    /**
     * <p>Initializes an <b>IPv4 address</b> using an array of byte values.</p>
     * 
     * <br />
     * IPv4 addresses are typically four byte component pieces of data.
     *             This class can handle that data correctly even if they have signage
     *             or are fully unsigned byte values. Allowable array data value for
     *             IPv4 is of the form {AA, BB, CC, DD} where AA, BB, CC, and DD are
     *             all unsigned byte values (from 0 to 255).
     * 
     * @param dataArray
     *            - Four byte array value.
     * @param hasLengthPrefix
     *            If <b>true</b> the dataArray parameter has a
     *            leading byte that indicates the length of array.
     *  
     */
    
        protected void initialize(byte dataArray[], boolean hasLengthPrefix)
        {
            dataStr = null;            
            int intData = 0;            
            int endPos = dataArray.length - 1;
            int startPos = 0;
            // The input prefix flag also becomes the output flag, so getByteArray and toString
            // return the prefix the same way it arrived.
            lengthPrefixNeeded = hasLengthPrefix;
            if (lengthPrefixNeeded){
                // Skips the prefix byte; its value is never checked against the array length.
                startPos++;
            }            
            for(int i=startPos;i<=endPos;i++){
                // Bytes are packed with the last one least significant. Each byte is masked with
                // 0xff to undo sign extension, then shifted by 8 times its distance from the end.
                // Example: {4, -64, -88, 0, 1} with a prefix gives 0xC0A80001, which is
                // 192.168.0.1. Fewer than four data bytes are right aligned, so {1, 2} gives
                // 0.0.1.2. An empty array gives 0.
                intData = (int)( (long) intData | (( ((long)dataArray[i]) &0xffl) << 8*(endPos-i)) );
            }            
            ipData = new U32Integer(intData);            
        }
   


    /**
     * <p>Initializes an <b>IPv4 address</b> using an String value.</p>
     * 
     * <br />
     * The String value MUST be in the format of four unsigned byte component
     *             pieces of data separated by dots ('.') such as AA.BB.CC.DD where AA, BB,
     *             CC, and DD are all unsigned byte values (from 0 to 255).
     * 
     * <p>IPv4 address values do not have a length prefix when created using this method.</p>
     * 
     * @param strData
     *            - IPv4 address value in String format.
     *  
     */
    public void initialize(String strData) throws NumberFormatException
    {
          initialize (strData, false);
    }

    /**
    * <p>Initializes an <b>IPv4 address</b> using an String value.</p>
    *
    * <br/>
    * The String value MUST be in the format of four unsigned byte component
    * pieces of data separated by dots ('.') such as AA.BB.CC.DD where AA, BB,
    * CC, and DD are all unsigned byte values (from 0 to 255).
    *
    * @param strData - IPv4 address value in String format.
    * @param lengthPrefixNeeded - If <b>true</b>, a leading prefix byte is added to the byte
    * array representation for any indicated conversions and operations performed
    * by this object.  The value of the prefix byte is the number of bytes in the
    * array.
   */

protected void initialize (String strData, boolean lengthPrefixNeeded) throws NumberFormatException
    {
        dataStr = strData;
        StringTokenizer st = new StringTokenizer (strData, ".");
        if (st.countTokens() != 4)
        {
            throw new NumberFormatException (strData);
        }
        int address = 0;
        int subAddress = 0;
        for (int i = 3; st.hasMoreTokens(); i--)
        {
            subAddress = Integer.parseInt (st.nextToken());
            // Each octet must be 0 to 255. parseInt throws NumberFormatException on non-digits and
            // on surrounding spaces.
            if (subAddress < 0 || subAddress > 255) throw new NumberFormatException();
            subAddress <<= 8*i;
            address |= subAddress;
        }
        ipData = new U32Integer(address);        
        // The flag is set only after all four octets parse.
        this.lengthPrefixNeeded = lengthPrefixNeeded;
    }   


    /**
     * <p>Gets the formatted string representation for this IPv4Address object.</p>
     * 
     * <p>toString() returns this data in the format of AA.BB.CC.DD
     * 
     * @return Formatted String value.
     *  
     */
    public String toString() {
        // The string is built once from the bytes and then cached.
        if (dataStr == null) {
            StringBuffer dataString = new StringBuffer();
            byte dataArray[] = getByteArray();
            // len is the last index, so a dot follows every octet except the last. The prefix
            // byte, if any, is skipped, so {4, 10, 0, 0, 1} prints as 10.0.0.1.
            int len = dataArray.length - 1;
            int startPos = 0;
            if (lengthPrefixNeeded) {
                startPos++;
            }

            for (int i = startPos; i < dataArray.length; i++) {
                // The 0xff mask prints bytes as 0 to 255 instead of signed values.
                dataString.append(dataArray[i] & 0xff);

                if (i < len) {
                    dataString.append(".");
                }
            }

            dataStr = dataString.toString();
        }

        return dataStr;
    }

    /**
     * <p>Gets what type of internet address this IPv4Address represents.</p>
     * 
     * @return Always 4 for an IPv4 address.
     * 
     */
    public int getAddressType() {
        return 4;
    }

    /**
     * <p>Determines the IP class from the high byte of the address.</p>
     * 
     * @return Current IP Class of this IPv4Address object.
     *  
     */
    public int getIPClass() {

            // The class depends only on the first byte: 1 to 127 is CLASS_A and 128 to 191 is
            // CLASS_B. Any value outside the three tested ranges, including 0, returns CLASS_D.
            byte n[] = ipData.getByteArray();
        int highByte = (int) n[0] & 0xFF;

        if (highByte > 0 & highByte <= 127) {
            return CLASS_A;
        } else {
            if (highByte >= 128 && highByte <= 191) {
                return CLASS_B;
            } else {
                if (highByte >= 192 && highByte <= 223) {
                    return CLASS_C;
                } else {
                    return CLASS_D;
                }
            }
        }
    }

    /**
     * <p>Gets the internal integer representation of this IPv4Address
     *         object.</p>
     * 
     * <p>getIP() returns this data as a long integer where each byte
     *         is aligned with the appropriate byte in the long integer.
     * 
     * @return Long representation of this IPv4Address.
     *  
     */
    public long getIP() {
        return ipData.getLong();
    }
        /**
 * <p>Returns the integer data object that represents this IPv4Address object.</p>
 *
 * @return  ipData - Integer object for the IPv4Address that can up to 32-bits in length
 */
public U32Integer getipData()
	{
		return ipData;
	}

/**
 * <p>Gets the array form of this IPv4Address object.</p>
 *
 * <p>getipDataArray() returns this data as an array of U32Integers.</p>
 *
 * @return The U32Integer array representation of this IPv4Address.
 */
public U32Integer[] getipDataArray()
         {
          return ipDataArray;
          }
    /**
     * <p>Compares this address with another address.</p>
     * 
     * @param addr -
     *            Address to compare with.
     * @return -1 if this address is lower, 0 if equal, otherwise 1 (also when
     *         addr is null or not an IPv4Address).
     *  
     */
    public int compare(InternetAddress addr) {
        // A null or non-IPv4 argument ranks below this address, so the result for it is 1.
        if ((addr == null) || (!(addr instanceof IPv4Address))) {
            return 1;
        } else {
            IPv4Address x = (IPv4Address) addr;

            // Ordering follows getIP, the numeric value taken from ipData.
            if (getIP() < x.getIP()) {
                return -1;
            } else {
                if (getIP() == x.getIP()) {
                    return 0;
                }
            }
        }
        return 1;
    }

    /**
     * <p>Gets this IPv4 Address as an array of four byte component
     *         values.</p>
     * 
     * <p>getByteArray() returns this data as an array of four bytes in
     *         the form {AA, BB, CC, DD}. This data will include a byte prefix
     *         for length WHEN that data was created (or retrieved) with that
     *         information included.
     * 
     * @return Byte array representation of this IPv4 Address.
     *  
     */
    public byte[] getByteArray() {
        // Returns null when ipData was never set, as after the default constructor.
        byte dataArray[] = null;

        // data will be null if it was never created
        if (ipData != null) {
            dataArray = ipData.getByteArray();

            // now deal with the length prefix (if any)
            ByteArrayOutputStream ba = new ByteArrayOutputStream();

            int length = dataArray.length;

            if (lengthPrefixNeeded) {
                // The prefix byte holds the number of data bytes, so {AA, BB, CC, DD} becomes {4,
                // AA, BB, CC, DD}.
                ba.write(dataArray.length);
            }

            // always write the data
            ba.write(dataArray, 0, dataArray.length);

            // now return the data
            dataArray = ba.toByteArray();
        }

        return dataArray;
    }

    /**
     * <p>Gets this IPv4Address as an array of four long values.</p>
     * 
     * <p>getLongArray() returns this data as an array of four long values
     *         in AA, BB, CC, DD format (the byte order that they would
     *         normally be found in when supplied with xxx.xxx.xxx.xxx format).</p>
     * 
     * <p>This array will not include a byte prefix for length information
     *         that may have been provided when this IPv4 Address object was
     *         created.</p>
     * 
     * @return The long array representation of this IPv4Address.
     *  
     */
    public long[] getLongArray() {
        // Reads ipData directly, so no prefix byte is included.
        byte byteArray[] = ipData.getByteArray();
        long longArray[] = new long[byteArray.length];

        for (int i = 0; i < byteArray.length; i++) {
            // The mask gives values from 0 to 255; for example, byte -64 becomes 192.
            longArray[i] = byteArray[i] & 0xFF;
        }

        return longArray;
    }

    /**
     * <p>Gets the network mask for the class of this address.</p>
     * 
     * @return Class mask; all bits set for Class D.
     * @param addrClassType -
     *            Not used; the class of this address is used instead.
     */
    public long getClassMask(int addrClassType) {
        // INT_MASK is the default and is kept for CLASS_D.
        long maskToUse = INT_MASK;

        switch (getIPClass()) {
        case CLASS_A:
            maskToUse = CLASS_A_MASK;
            break;
        case CLASS_B:
            maskToUse = CLASS_B_MASK;
            break;
        case CLASS_C:
            maskToUse = CLASS_C_MASK;
            break;
        case CLASS_D:
            break;
        }
        return maskToUse;
    }

    /**
     * <p>Gets the last address of the class network this address belongs to.</p>
     * 
     * @return Class end address.
     *  
     */
    public IPv4Address getClassEndAddress() {

            return new IPv4Address(getIP()
                | ~getClassMask(getIPClass()));
    }

    /**
     * <p>Creates a long array from a long.</p>
     * 
     * <p>See getLongArray for operation details.</p>
     * 
     * @param addr -
     *            Address value.
     * @return Array representing the long address provided
     * @see IPv4Address#getLongArray()
     *  
     */
    public static long[] longToLongArray(long addr) {
        // The int cast keeps the low 32 bits of addr.
        IPv4Address ip = new IPv4Address((int) addr);
        return ip.getLongArray();
    }

    /**
     * <p>Converts an address value to IP dotted notation.</p>
     * 
     * @return Address in dotted notation.
     * @param address -
     *            Address value.
     */
    public static String addressToDotString(long address) {
        IPv4Address ipv4 = new IPv4Address((int) address);
        return ipv4.toString();
    }

    /**
     * <p>Clones an IPv4Address object.</p>
     * 
     * @return A clone of this IPv4Address
     *  
     */
    public Object clone() {
        // Rebuilt through the string initializer, so the clone gets its own ipData and keeps both
        // the cached display string and the prefix flag. toString never includes the prefix byte,
        // so the four-octet parse succeeds.
        return new IPv4Address(toString(), lengthPrefixNeeded);
    }
}
