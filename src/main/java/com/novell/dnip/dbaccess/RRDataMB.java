/*
 * Holds a mailbox name as the bytes produced by dottedDomainNameToWF and converts them back to
 * dotted text on every getMailBox or getDisplayString call.
 */
package com.novell.dnip.dbaccess;

public class RRDataMB extends RRData {

	byte[] data = null;

	
	public RRDataMB(byte[] data) {
		this.data = data;
	}
	
	public RRDataMB(String dotString) {
		this.data = dottedDomainNameToWF(dotString);
	}

	public String getMailBox(){
		return domainNameToDotString(this.data);
	}
	
	public String getDisplayString() {
		return domainNameToDotString(this.data);
	}

	public int getRRDataType(){
		return ResourceRecord.RR_MB;
	} 	
	  
	public byte[] getRRData(){
	 	return data;
	}	  


}
