/*
 * Holds a domain name as the bytes produced by dottedDomainNameToWF and converts them back to
 * dotted text on every getDomainName or getDisplayString call.
 */
package com.novell.dnip.dbaccess;

public class RRDataPTR extends RRData {

	byte[] data = null;
	
	public RRDataPTR(byte[] data) {
		this.data = data;	
	}
	
	public RRDataPTR(String dotString){
			this.data = dottedDomainNameToWF(dotString);	
	}

	public String getDomainName() {
		return domainNameToDotString(this.data);
	}
		
	public String getDisplayString() {
		return domainNameToDotString(this.data);
	}

	public int getRRDataType(){
		return ResourceRecord.RR_PTR;
	} 	
	  
	public byte[] getRRData(){
	 	return data;
	}	  


}
