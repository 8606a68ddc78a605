package com.novell.dnip.dbaccess;

import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.V6TextField;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.StringTokenizer;

/**
 * IPv6A6Address.java is a modified version of IPv6Address which includes the extra
 * prefix length and prefix related info. It supports the IPv6 A6 type of
 * resource record.
 * 
 * @see IPv6Address
 */

class IPv6A6Address {
    
    /**
     * Wire form: one prefix-length byte, then the last 16 - prefixLength/8 address bytes, then the
     * prefix name in length-octet form.
     */
    byte[] ipv6A6Address;
	int prefixLength;
	String address;
	String prefixName;
    
    private static final String DELIMITER = ":";
    
    IPv6A6Address(int prefixLength, String address, String prefixName) throws Exception {
			
	// Only 1 to 128 are accepted here; a prefix of 0 must go through the two-argument constructor.
	if (prefixLength > 128 || prefixLength <= 0) {
	    throw new Exception();
	}
	
	initialize(prefixLength, address, prefixName);
	encode(prefixLength, address, prefixName);
	
    }
	
    IPv6A6Address(int prefixLength, String addrStringOrDomainName) throws Exception {
		
		// Prefix 0 carries a full address and no name; prefix 128 carries only a name and no
		// address bytes.
		switch (prefixLength) {
		case 0:
			initialize(prefixLength, addrStringOrDomainName, "");
			encode(prefixLength, addrStringOrDomainName, "");
			break;
		case 128:
			initialize(prefixLength, "", addrStringOrDomainName);
			encode(prefixLength, "", addrStringOrDomainName);
			break;
		default:
			throw new Exception();
		}
    }
    
    /**
     * The array is kept as given; decode fills the fields and only prints its failures, leaving
     * the fields unset.
     */
    IPv6A6Address(byte [] addr) {
    	this.ipv6A6Address = addr;
    	decode();
    }
    
    void initialize(int prefixLength, String address, String prefixName) {
    	this.prefixLength = prefixLength;
    	this.address = address;
    	this.prefixName = prefixName;
    }
    
    int getPrefixLength() {
    	return prefixLength;
    }
    
    String getAddress() {
    	return address;
    }
    
    String getPrefixName() {
    	return prefixName;
    }
    
    /*
     *	encode() is a helper function for generating byte array from the Strings for prefixLength, address, and prefixName.
     */
    
	void encode(int prefixLength, String address, String domainName) throws Exception {
		
		int index = 0;
		
		// Whole prefix bytes left out of the wire form; prefix 64 drops 8, prefix 70 drops 8 and
		// masks the next byte.
		int numOfOctets = prefixLength/8;
		
		int domainNameLength;
		byte [] byteDomainName;
		
//		Form the DomainName ByteArray
		if (domainName.equals("")) {
    		byteDomainName = null;
    		domainNameLength = 0;
		} else {
			byteDomainName = dottedDomainNameToWF(domainName);
			domainNameLength = byteDomainName.length;
		}
		
		byte [] byteAddress;
		
//		Form the address byte array
		if (address.equals("")) {
			byteAddress = null;
		} else {
			byteAddress = ipV6StringToByteArray(address);
			// Clears the prefixLength%8 high bits of the first kept byte; prefix 70 gives 0xFF >>
			// 6 = 0x03, and a multiple of 8 gives 0xFF, keeping the byte whole.
			byte mask = (byte)(0xFF >> (prefixLength%8));		 
			byteAddress[numOfOctets] &= mask;
		}
		
//		Now form the ipv6A6Address. Each A6 Address will have at least "17 - numOfOctets" bytes.
		ipv6A6Address = new byte[17 - numOfOctets + domainNameLength];
		ipv6A6Address[index++] = (byte) prefixLength;
				
		// Writes nothing for prefix 128, where numOfOctets is 16.
		for (int i = numOfOctets; i < 16; i++) {
			ipv6A6Address[index++] = byteAddress[i];
		}
		
		for (int i = 0; i < domainNameLength; i++) {
			ipv6A6Address[index++] = byteDomainName[i];
		}
		
    }
    
    void decode() {
    	
    	try {
    		
    		ByteArrayInputStream bais = new ByteArrayInputStream(ipv6A6Address);
    		DataInputStream dis = new DataInputStream(bais);
    		
    		// Read unsigned so the byte is taken as 0 to 255.
    		prefixLength = dis.readUnsignedByte();
    		
    		int index = 1;
    		
    		if (prefixLength != 128) {
    			// index counts the bytes consumed so far, so whatever follows is taken as the
    			// name.
    			byte [] byteAddress = new byte[16 - prefixLength/8];
    			index += dis.read(byteAddress, 0, 16-prefixLength/8);
    			address = byteAddrToStringAddr(byteAddress);
    		}
    		
    		// Prefix 0 has no name; for any other prefix the rest of the array is the name.
    		if (prefixLength != 0) {
    			byte [] byteDomainName = new byte[ipv6A6Address.length - index];
    	    	dis.read(byteDomainName);
    	    	prefixName = domainNameToDotString(byteDomainName);
    		}
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	
	}
    
    /**
     * Formats the kept address bytes as four-digit hex groups and left-pads to the full
     * 39-character form; bytes AB CD EF give "AB:CDEF", padded to
     * "0000:0000:0000:0000:0000:0000:00AB:CDEF".
     */
    String byteAddrToStringAddr(byte [] byteArray) {
    	
    	int nByteIndex = 0;
    	int nLength = byteArray.length;
    	StringBuffer strBuffAddress = new StringBuffer("");
    	boolean bMore;

    	//	 First byte is not completely utilized
		if ((8 * nLength) % 16 != 0) {
			String token = Integer.toHexString(0x00ff & ((int) byteArray[nByteIndex++]));
			if (token.length() != 2) {
				token = "0" + token;
			}
			strBuffAddress.append(token.toUpperCase());
			if (nLength > nByteIndex) {
				strBuffAddress.append(DELIMITER);
			}
		}

		bMore = (nLength > nByteIndex);

		while (bMore) {

			int n = nLength - nByteIndex;
			int count = (n < 2) ? n : 2;

			for (int i = 0; i < count; i++) {
				String token = Integer.toHexString(0x00ff & ((int) byteArray[nByteIndex + i]));
				if (token.length() != 2) {
					token = "0" + token;
				}
				strBuffAddress.append(token.toUpperCase());
			}

			nByteIndex += count;
			bMore = (nLength > nByteIndex);

			if (bMore) {
				strBuffAddress.append(DELIMITER);
			}
		}
		
		StringBuffer newStrBuffAddress = new StringBuffer("");

		// 39 is 8 groups of 4 digits plus 7 colons; each "0000:" fills 5 characters and m zeros
		// finish a partial group.
		int lengthToBePadded = 39 - strBuffAddress.length();
		int m = lengthToBePadded % 5;
		int n = lengthToBePadded / 5;

		for (int i = 0; i < n; i++) {
			newStrBuffAddress.append("0000:");
		}

		for (int i = 0; i < m; i++) {
			newStrBuffAddress.append("0");
		}
		
		newStrBuffAddress.append(strBuffAddress);
    	
    	return newStrBuffAddress.toString();
    }
    
    /**
     * Translates DNS domain names from the string to DNS wire form. Name
     * components are separated by periods in the text form of the name and are
     * converted to length octets in wire form. The resulting byte array always
     * begins with a length octet.
     * 
     * @param dotString
     *                A string containing a domain name in a period separated
     *                form. This string must be a fully qualified domain name
     *                (that is, it must have a trailing period). If a trailing
     *                period is not present, it will be added automatically.
     * @return A byte vector continuing the domain name in length octet form.
     */
    public byte[] dottedDomainNameToWF(String dotString) {

        // this can only be a null string
        if (dotString.equals(".")) {
            return new byte[1];
        }

        // make sure the string ends with proper termination so that the
        // last label will be added properly
        byte[] array = null;
        // The added leading dot becomes the first length octet and the trailing dot becomes the
        // terminating zero.
        if (dotString.endsWith(".")) {
            array = ("." + dotString).getBytes();
        } else {
            array = ("." + dotString + ".").getBytes();
        }

        // kind of a schtzoid counting scheme to handles the terminating
        // characters
        byte len = (byte) 0;
        // Walks backward so each dot can be replaced by the length of the label after it; "a.bc"
        // becomes 1 'a' 2 'b' 'c' 0.
        for (int c = array.length - 1; c >= 0; c--) {
            if (array[c] == '.') {
                array[c] = len;
                len = 0;
            } else {
                len++;
            }
        }

        return array;
    }
    
    /**
     * Converts from DNS format to a dot form string. The upper end of the dot
     * string is ".", in the case that the domain name contains no labels.
     * 
     * @param bais
     *                stream holding the domain name in wire form
     * @return A string containing the domain name in conventional dot form, or
     *         null if the stream is empty.
     */

    public String domainNameToDotString(ByteArrayInputStream bais) {

        // An empty stream gives null, while a lone zero octet gives ".".
        if (bais.available() == 0) {
            return null;
        }

        int len;
        StringBuffer dotForm = new StringBuffer();

        // fast scan through (not much error checking) to recover
        // the domain name from the mashed together wire form.
        while ((len = bais.read()) > 0) {
            byte[] b = new byte[len];

            if (bais.read(b, 0, b.length) != -1) {
                dotForm.append(new String(b, 0, b.length)).append(".");
            }
        }

        if ((len = dotForm.length()) < 1) {
            return ".";
        }

        // Drops the trailing dot, so "a.bc." becomes "a.bc".
        dotForm.setLength(len - 1);

        return dotForm.toString();
    }
    
    /**
     * This method converts the domain name in byte array to a dot string
     * 
     * @return The domain name in dot form or Null
     */
    public String domainNameToDotString(byte[] domainName) {
    	return domainNameToDotString(new ByteArrayInputStream(domainName));
    }
    
    /**
     * IP v6 address validation should occur here. Accepted forms include:
     * <p>
     * 0000:1234:5678:AFAF:0000:0000:0000:0001
     * <p>
     * 1234:5678:AFAF::1
     * 
     * @param ipv6String
     * 
     * @return the 16 bytes of the address
     * @throws Exception
     */
    public byte[] ipV6StringToByteArray(String ipv6String) throws Exception {

        final int MAX_SHORTS = 8;

        short[] shortArray = new short[MAX_SHORTS];
        boolean foundToken = false;
        boolean foundConsecutiveToken = false;
        int pos = 0;
        int dataCount = 0;
        
        V6TextField field = new V6TextField(new DnipPanel());

        // Any nonzero checkError result rejects the string before parsing.
        if (field.checkError(ipv6String) != 0) {
            throw new Exception();
        }

        // Colons come back as their own tokens, so "::" shows up as two delimiters in a row.
        StringTokenizer v6Tokens = new StringTokenizer(ipv6String, DELIMITER,
                true);

        while (v6Tokens.hasMoreTokens()) {
            String token = v6Tokens.nextToken();

            if (dataCount > MAX_SHORTS) {
                throw new NumberFormatException(
                        "IP v6 String has more data than expected");
            }

            if (!token.equals(DELIMITER)) {
                // Parsed as hex and cast to short, keeping the low 16 bits of the group.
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
                // pos is the number of groups before "::", where the zero run starts.
                pos = dataCount;
            }
        }

        // Without "::" exactly eight groups are required.
        if (!foundConsecutiveToken && dataCount != MAX_SHORTS) {
            throw new Exception();
        }

        // fixup string to ensure that we have the correct data
        if (foundConsecutiveToken) {
            // Moves the groups after "::" to the end and zeroes their old slots;
            // "1234:5678:AFAF::1" has pos 3 and dataCount 4, so slot 7 takes 1 and slot 3 becomes
            // 0.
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
                // The short is widened with sign extension before the shift, and the byte cast
                // keeps bits 8 to 15, so (short)0xAFAF still gives 0xAF, 0xAF.
                byteArray[arrayIndex] = (byte) (array[i] >>> 8);
                byteArray[arrayIndex + 1] = (byte) (array[i] & 0x000000ff);
            }
        }
        return byteArray;
    }
    
    /*
     * Access methods
     */
    
    byte [] getByteArray() {
    	return ipv6A6Address;
    }

}
