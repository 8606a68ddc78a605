package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;

/**
 * IPv4AddressList.java contains implementation for a dhcp data value
 * consisting of a comma separated list of IP addresses where each IP address is
 * a IPv4 address.
 * 
 */
public class IPv4AddressList implements DataObject {

    /**
     * Any of the three forms may be null; toString and getByteArray build and cache their form
     * from ipList.
     */
    private IPv4Address[] ipList;

    private String ipStr;

    private byte[] byteArrayData;

    /**
     * Default constructor for an IP v4 AddressList.
     * 
     */
    public IPv4AddressList() {
        initialize();
    }

    /**
     * Constructs a IPv4AddressList object with it's underlying value data
     * 
     * @param data binary representation of the underlying data
     */
    public IPv4AddressList(byte[] data) {
        initialize(data);
    }

    /**
     * Constructs a IPv4AddressList object with it's underlying value data
     * 
     * @param ipv4Array Internal representation of the underlying data
     */
    public IPv4AddressList(IPv4Address[] ipv4Array) {
        initialize(ipv4Array);
    }

    /**
     * Constructs a IPv4AddressList object from a string representation of the
     * address list.
     * 
     * @param ipv4AddrStr
     *                comma separated list of IP v4 addresses
     * @throws NumberFormatException
     */
    public IPv4AddressList(String ipv4AddrStr) throws NumberFormatException {
        initialize(ipv4AddrStr);
    }

    /**
     * Default initialize method for a IP v4 address list.
     * 
     */
    public void initialize() {
        this.ipList = null;
        this.ipStr = null;
        this.byteArrayData = null;
    }

    /**
     * Initialize method for a IP v4 address list from byte array
     * 
     * @param byteArrayData containing IP v4 address list data
     */
    public void initialize(byte[] byteArrayData) {
        this.ipStr = null;
        this.byteArrayData = byteArrayData;

        // Each address takes 4 bytes and leftover bytes are skipped, so 10 bytes give 2 addresses
        // while byteArrayData still holds all 10.
        this.ipList = new IPv4Address[byteArrayData.length / 4];
        ByteArrayInputStream ba = new ByteArrayInputStream(byteArrayData);
        byte[] temp = new byte[4];

        for (int i = 0; i < this.ipList.length; i++) {
            ba.read(temp, 0, temp.length);
            this.ipList[i] = new IPv4Address(temp);
        }
    }

    /**
     * Initialize method for a IP v4 address list from an array of IPv4 object
     * data
     * 
     * @param optionData
     *                        IPv4Address[] containing IP v4 address list data
     */
    public void initialize(IPv4Address[] optionData) {
        this.ipList = optionData;
        this.ipStr = null;
        this.byteArrayData = null;
    }

    /**
     * Initialize method for a IP v4 address list from a comma seperated string
     * of addresses
     * 
     * @param ipAddrListStr
     *                        String containing comma seperated list of IP v4
     *                        addresses
     * @throws NumberFormatException
     */
    public void initialize(String ipAddrListStr) throws NumberFormatException {
        // Commas and spaces both split, so "a, b", "a,b" and "a b" give the same list; runs of
        // delimiters give no empty tokens, and an empty string gives an empty list.
        StringTokenizer st = new StringTokenizer(ipAddrListStr, ", ");
        int numAddr = st.countTokens();
        this.ipList = new IPv4Address[numAddr];
        // Kept as given, so toString returns the caller's spelling rather than a rebuilt one.
        this.ipStr = ipAddrListStr;

        int i = 0;
        while (st.hasMoreTokens()) {
            this.ipList[i] = new IPv4Address(st.nextToken());
            i++;
        }

        // Cleared so that getByteArray rebuilds the bytes from the new list.
        this.byteArrayData = null;
    }

    /**
     * toString method will return a coma seperated string of IPv4 addresses
     * 
     * @return String
     */
    public String toString() {
        // Builds "a, b, c" once and caches it; stays null when there is no list.
        if (this.ipStr == null && this.ipList != null) {
            StringBuffer addrStr = new StringBuffer();
            for (int i = 0; i < this.ipList.length; i++) {
                addrStr.append(this.ipList[i].toString());
                if (i != this.ipList.length - 1) {
                    addrStr.append(", ");
                }
            }
            this.ipStr = addrStr.toString();
        }
        return this.ipStr;
    }

    /**
     * getByteArray method will return binary network order serialized version
     * of underlying IP data.
     * 
     * @return byte[]
     */
    public byte[] getByteArray() {
        // Writes 4 bytes per address in list order, so 3 addresses give 12 bytes; null when there
        // is no list.
        if (this.byteArrayData == null && this.ipList != null) {
            ByteArrayOutputStream ba = new ByteArrayOutputStream();
            for (int i = 0; i < this.ipList.length; i++) {
                ba.write(this.ipList[i].getByteArray(), 0, 4);
            }
            this.byteArrayData = ba.toByteArray();
        }
        return this.byteArrayData;
    }
}
