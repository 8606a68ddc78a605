package com.novell.dnip.dbaccess;

import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.V6TextField;

import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;

/**
 * Implements the InternetAddress interface
 * 
 * 
 */
public class IPv6Address implements InternetAddress, DataObject {

    private static final String DELIMITER = ":";
    
    /**
     * When lengthPrefixNeeded is set, the first byte is a length prefix and the address follows.
     */
    byte[] ipAddr;

    /**
     * Cache of the text form; when built from a string it holds the caller's spelling, such as a
     * "::" form.
     */
    String addrStr;

    private boolean lengthPrefixNeeded;

    /**
     * Default constructor.
     * 
     */
    protected IPv6Address() {
        initialize();
    }

    /**
     * Constructs an IP v6 address object from a byte array
     * 
     * @param addr
     */
    public IPv6Address(byte[] addr) {
        this(addr, false);
    }

    /**
     * Constructs an IP v6 address object from a byte array and indicates whether
     * the size of the IP v6 address is prepended to the data.
     * 
     * @param addr
     * @param hasLengthPrefix
     */
    public IPv6Address(byte[] addr, boolean hasLengthPrefix) {
        initialize(addr, hasLengthPrefix);
    }

    /**
     * Constructs an IP v6 address object from a string
     * 
     * @param addrString
     * @throws NumberFormatException
     */
    public IPv6Address(String addrString) throws NumberFormatException {
        this(addrString, false);
    }

    /**
     * Constructs an IP v6 address object from a string and indicates whether
     * the size of the IP v6 address is prepended to the data.
     * 
     * @param addrString
     * @param lengthPrefixNeeded
     * @throws NumberFormatException
     */
    public IPv6Address(String addrString, boolean lengthPrefixNeeded)
            throws NumberFormatException {
        initialize(addrString, lengthPrefixNeeded);
    }

    /**
     * toString method will convert a netaddr to it's string representation.
     * 
     * @return String
     */
    public String toString() {
        
        if (addrStr != null) {
            return addrStr;
        }

        StringBuffer addrString = new StringBuffer("");
        byte[] dataArray = this.ipAddr;

        // Leaves the length-prefix byte out of the text.
        if (dataArray != null && this.lengthPrefixNeeded == true) {
            dataArray = new byte[this.ipAddr.length - 1];
            System.arraycopy(this.ipAddr, 1, dataArray, 0, dataArray.length);
        }

        // Each pair of bytes becomes one colon-separated group; null or odd-length data gives ""
        // and is not cached.
        if ((dataArray != null) && (dataArray.length % 2 == 0)) {

            int i = 0;
            while (i < dataArray.length) {
                String byte1String = ByteArray.byteToPadHexString(dataArray[i++]);
                String byte2String = ByteArray.byteToPadHexString(dataArray[i++]);
                addrString.append(byte1String + byte2String);
                if (i < dataArray.length) {
                    addrString.append(DELIMITER);
                }
            }
            
            addrStr = addrString.toString();
            return addrStr;
         
        }

        return addrString.toString();
    }

    public void initialize() {
        initialize(false);
    }

    protected void initialize(boolean lengthPrefix) {
        this.ipAddr = null;
        this.addrStr = null;
        this.lengthPrefixNeeded = lengthPrefix;
    }

    public void initialize(byte[] dataArray) {
        initialize(dataArray, false);
    }

    protected void initialize(byte[] dataArray, boolean hasLengthPrefix) {
        this.ipAddr = dataArray;
        this.addrStr = null;
        this.lengthPrefixNeeded = hasLengthPrefix;
    }

    public void initialize(String strData) throws NumberFormatException {
        initialize(strData, false);
    }

    protected void initialize(String strData, boolean hasLengthPrefix)
            throws NumberFormatException {
        this.lengthPrefixNeeded = hasLengthPrefix;
        this.addrStr = strData;

        byte[] dataArray = ipV6StringToByteArray(strData);

        if (this.lengthPrefixNeeded) {
            ByteArrayOutputStream ba = new ByteArrayOutputStream();
            // The prefix byte is IP_V6 (16), the address length, so the stored array is 17 bytes.
            ba.write(InternetAddress.IP_V6);
            ba.write(dataArray, 0, dataArray.length);
            dataArray = ba.toByteArray();
        }
        this.ipAddr = dataArray;
    }

    /**
     * Returns an int identifying this object as an IP v6 address
     * 
     * @return int.
     */
    public int getAddressType() {
        return InternetAddress.IP_V6;
    }

    /**
     * For IP addresses this method returns less than 0, 0, or greater than 0 if
     * object is less than, is equal to or is greater than addr.
     * 
     * @return InternetAddress.GREATER_THAN if addr is null, not of the same type
     *         of this object, has no data or is shorter; InternetAddress.LESS_THAN
     *         if this object has no data; otherwise proper value described above.
     */
    public int compare(InternetAddress addr) {
        // A null or non-IPv6 argument always compares as greater.
        int val = InternetAddress.GREATER_THAN;

        if (addr == null || !(addr instanceof IPv6Address)) {
            return val;
        }

        IPv6Address v6Addr = (IPv6Address) addr;

        // Checked before the other side, so two empty addresses give LESS_THAN, not EQUAL.
        if (this.ipAddr == null) {
            return InternetAddress.LESS_THAN;
        }

        if (v6Addr.ipAddr == null) {
            return val;
        }

        // A shorter array is less, so a 17-byte prefixed address sorts after any 16-byte
        // unprefixed one.
        if (this.ipAddr.length < v6Addr.ipAddr.length) {
            return InternetAddress.LESS_THAN;
        } else if (this.ipAddr.length == v6Addr.ipAddr.length) {
            for (int i = 0; i < this.ipAddr.length; i++) {
                // Bytes compare as unsigned values, so FF00:: sorts after 0100::.
                if ((this.ipAddr[i] & 0xff) > (v6Addr.ipAddr[i] & 0xff)) {
                    return InternetAddress.GREATER_THAN;
                } else if ((this.ipAddr[i] & 0xff) < (v6Addr.ipAddr[i] & 0xff)) {
                    return InternetAddress.LESS_THAN;
                }
            }

            return InternetAddress.EQUAL;
        }

        // Reached only when this array is longer.
        return val;
    }

    public byte[] getByteArray() {
        // Returns the internal array itself, including any prefix byte.
        return this.ipAddr;
    }
    
    /**
     * IP v6 address validation should occur here. Accepted forms include:
     * <p>0000:1234:5678:AFAF:0000:0000:0000:0001
     * <p>1234:5678:AFAF::1
     * 
     * @param ipv6String
     * 
     * @return the 16 bytes of the address
     * @throws NumberFormatException
     */
    public byte[] ipV6StringToByteArray(String ipv6String)
            throws NumberFormatException {

        final int MAX_SHORTS = 8;

        short[] shortArray = new short[MAX_SHORTS];
        boolean foundToken = false;
        boolean foundConsecutiveToken = false;
        int pos = 0;
        int dataCount = 0;

        V6TextField field = new V6TextField(new DnipPanel());

        // Any nonzero checkError result rejects the string before parsing.
        if (field.checkError(ipv6String) != 0) {
            throw new NumberFormatException();
        }

        // Colons come back as their own tokens, so "::" is seen as two delimiters in a row.
        StringTokenizer v6Tokens = new StringTokenizer(ipv6String, DELIMITER, true);

        while (v6Tokens.hasMoreTokens()) {
            String token = v6Tokens.nextToken();

            if (dataCount > MAX_SHORTS) {
                throw new NumberFormatException(
                        "IP v6 String has more data than expected");
            }

            if (!token.equals(DELIMITER)) {
                shortArray[dataCount++] = (short) Integer.parseInt(token, 16);
                foundToken = false;
            } else if (!foundToken) {
                foundToken = true;
                continue;
            } else if (foundConsecutiveToken) {
                throw new NumberFormatException(
                        "Found multiple :: in IP v6 string");
            } else {
                foundToken = false;
                foundConsecutiveToken = true;
                pos = dataCount;
            }
        }

        // Without "::" exactly eight groups are required.
        if (!foundConsecutiveToken && dataCount != MAX_SHORTS) {
            throw new NumberFormatException();
        }

        // fixup string to ensure that we have the correct data
        if (foundConsecutiveToken) {
            // Shifts the groups after "::" to the end and zeroes their old slots, giving 8 groups
            // and 16 bytes.
            int moveCount = dataCount - pos;
            int moveFromPos = 0;
            for (int i = 1; i <= moveCount && moveFromPos >= 0; i++) {
                int moveToPos = MAX_SHORTS - i;
                moveFromPos = dataCount - i;
                shortArray[moveToPos] = shortArray[moveFromPos];
                shortArray[moveFromPos] = (short) 0;
            }
        }

        return shortArrayToByteArray(shortArray);
    }

    /**
     * Converts a short array to a byte array of twice the number of elements,
     * each short written high byte first.
     * 
     * @return byte[] Contains the byte[] value of the elements. Null is
     *         returned if a null value enters the method
     */
    protected final static byte[] shortArrayToByteArray(final short[] array) {

        byte[] byteArray = null;

        if (array != null) {
            byteArray = new byte[array.length * 2];
            for (int i = 0; i < array.length; i++) {
                int arrayIndex = i * 2;
                byteArray[arrayIndex] = (byte) (array[i] >>> 8);
                byteArray[arrayIndex + 1] = (byte) (array[i] & 0x000000ff);
            }
        }
        return byteArray;
    }

    /**
     * Returns a copy of the IPv6Address.
     * 
     * @return IPv6Address
     */
    public Object clone() {
        // Copies through the text form, so the clone gets a new byte array; with a prefix, the
        // leading byte is rebuilt as IP_V6.
        return new IPv6Address(this.toString(), this.lengthPrefixNeeded);
    }

}
