/*
 * Holds a domain name as the bytes produced by dottedDomainNameToWF and converts them back to
 * dotted text on every getDomainName or getDisplayString call.
 */
package com.novell.dnip.dbaccess;

public class RRDataNS extends RRData {

	byte[] data = null;
	
	public RRDataNS(byte[] data) {
		this.data = data;	
	}
	
	public RRDataNS(String dotString){
			this.data = dottedDomainNameToWF(dotString);	
	}
	
	public String getDisplayString() {
		return domainNameToDotString(this.data);
	}

	public int getRRDataType(){
		return ResourceRecord.RR_NS;
	} 	
	  
	public byte[] getRRData(){
	 	return data;
	}	  

    public String getDomainName() {
    	return domainNameToDotString(this.data);
    }

 


}
