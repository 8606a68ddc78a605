package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryIPAddress;

import java.util.Vector;

class AddrRangeList {
    SummaryAddressRange range;		//Address range
    Vector ipAddrList = new Vector();	//List containing all the IP addresses in the range
    long startAddr, endAddr;		//Start address and end address

    public AddrRangeList(SummaryAddressRange s) { 	//Constructor
	range = s;
	// The bounds are read once here as longs. Later checks compare against these copies only.
	startAddr = ((IPv4Address)range.getStartAddr()).getIP();
	endAddr = ((IPv4Address)range.getEndAddr()).getIP();
    }

	/**
	 *  This method adds an ip address to a specific address range list
	 * 
	 * @param ipAddr numeric value of the address
	 * @param addr address to add when it lies within the range
	 * @return true if the address was added to the range
	 */
    public boolean addIPAddrToRange(long ipAddr, SummaryIPAddress addr) {
	    //Check if the address lies within the range
		boolean addedToRange = true;
	// Both ends are inclusive, so for a range of 10..20 both 10 and 20 are added.
	if (ipAddr >= startAddr && ipAddr <= endAddr)
	    ipAddrList.addElement(addr);
	else
	    addedToRange = false;
	
	    return addedToRange;
	}
}
