package com.novell.dnip.dbaccess;

import java.io.ByteArrayOutputStream;

/**
 * The MACAddress class encapsulates a MAC address (or another hardware
 * address) and its length-prefixed byte array form as stored in the
 * directory.
 * 
 */
public class MACAddress {

	private ByteArray addr;		// The address
	private byte[] macData;		// updated when getByteArray() is called
	private boolean isMacAddr;	// for MAC address (not IP address)
	private boolean isWildcard;	// is a wildcard address
	private byte hwType;		// Hardware Type - defaults to UNKNOWN_HW_TYPE (only used with MAC address)

    public final static int UNKNOWN_HW_TYPE = 0xFF;
    
    public MACAddress(byte[] macAddress) {
    	this(macAddress, null, false);
    }
    
    public MACAddress(byte[] macAddress, boolean isMac) {
    	this(macAddress, null, isMac);
    }
    
	public MACAddress(byte[] macAddress, String delimiter) {
		this(macAddress, delimiter, true);  
	}
    
    /**
     * For a MAC address the layout is [length][hwType][address bytes], and otherwise
     * [length][address bytes] with hwType taken as 0xFF.
     */
    public MACAddress(byte[] macAddress, String delimiter, boolean isMac) {
        addr = null;		// initialize our address to null
        macData = null;
        isMacAddr = isMac;
        isWildcard = false;
        int startPos = 0;
		// The length byte is read signed, so only lengths up to 127 decode.
		int dataLen = macAddress[startPos++];
		if (isMacAddr) {
			dataLen--;
			// A length over 16 after removing the type byte means the wildcard flag was added: 23
			// becomes 22, then 6 address bytes with isWildcard true.
			if (dataLen > 16) {
	        	dataLen -= 16;
	        	isWildcard = true;
			}
        	hwType = macAddress[startPos++];
		}
        else {
        	hwType = (byte)0xFF;
        }
        byte []actualByteArray = new byte[dataLen];
	    try {
	         // If macAddress is shorter than its length byte claims, the copy throws and is
	         // ignored, leaving the address as all zeros.
	         System.arraycopy(macAddress, startPos, actualByteArray, 0, dataLen);
	    } catch (Exception e) {
	    }

        addr = new ByteArray(actualByteArray);
        if (null != delimiter)
        	addr.setDelimiter(delimiter);
    }

    public MACAddress(String macAddressString) throws NumberFormatException {
        this(macAddressString, null, UNKNOWN_HW_TYPE, false, false);
    }

    public MACAddress(String macAddressString, String delimiter) throws NumberFormatException {
        this(macAddressString, delimiter, UNKNOWN_HW_TYPE, false, false);
    }
    
    public MACAddress(String macAddressString, String delimiter, int hwType) throws NumberFormatException {
        this(macAddressString, delimiter, hwType, true, false);
    }

    public MACAddress(String macAddressString, String delimiter, int hwType, boolean isMac, boolean wildCard) 
    							throws NumberFormatException {
        addr = new ByteArray(macAddressString, delimiter);
        macData = null;
        isMacAddr = isMac;
        if (isMacAddr)
        	isWildcard = wildCard;
        else
        	isWildcard = false;
        // hwType is truncated to a byte; getHwType masks it back, so UNKNOWN_HW_TYPE returns as
        // 255.
        this.hwType = (byte)hwType;
    }
    
    public byte[] getByteArray() {
    	// The encoded form is cached on the first call, and setWildcard clears the cache so
    	// the next call encodes it again.
    	if (null == macData) {
	    	byte[] dataArray = addr.getByteArray();
	    	ByteArrayOutputStream ba = new ByteArrayOutputStream();
	    	int length = dataArray.length;
			if (isMacAddr) {
				// This mirrors the decoding: a 6-byte MAC gives length 7, or 23 as a wildcard,
				// written as 07 or 17 hex followed by hwType.
				length++;
    			if (isWildcard)
    				length += 16;
			}
	    	// ByteArrayOutputStream.write(int) keeps only the low 8 bits of the length.
	    	ba.write(length);
    		if (isMacAddr)
    			ba.write(hwType);
	    	ba.write(dataArray, 0, dataArray.length);
	    	
	    	macData = ba.toByteArray();
    	}
    	return macData;
    }
    
    public int getHwType() {
    	return hwType & 0xFF;
    } 
    
    public boolean isMAC() {
    	return isMacAddr;
    }
    
    public boolean getWildcard() {
    	return isWildcard;
    }
    
    public void setWildcard(boolean flag) {
    	if (isMacAddr)
    		isWildcard = flag;
    	macData = null;
    }
    
    public void setDelimiter(String delim) {
    	if (null != addr)
    		addr.setDelimiter(delim);
    }

    /**
     * returns a string representation of the address
     * @return       the String object representation of the address
     */
    public String toString() {
        return (addr.toString());
    }
}
