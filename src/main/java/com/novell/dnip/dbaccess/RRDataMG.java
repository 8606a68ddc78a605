/*
 * Holds a mail group name as the bytes produced by dottedDomainNameToWF and converts them back to
 * dotted text on every getMailGroup or getDisplayString call.
 */
package com.novell.dnip.dbaccess;

public class RRDataMG extends RRData {

	byte[] data = null;

	
	public RRDataMG(byte[] data) {
		this.data = data;
	}
	
	public RRDataMG(String dotString) {
		this.data = dottedDomainNameToWF(dotString);
	}

	public String getMailGroup(){
		return domainNameToDotString(this.data);
	}
	
	public String getDisplayString() {
		return domainNameToDotString(this.data);
	}

	public int getRRDataType(){
		return ResourceRecord.RR_MG;
	} 	
	  
	public byte[] getRRData(){
	 	return data;
	}	  


}
