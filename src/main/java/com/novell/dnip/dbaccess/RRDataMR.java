/*
 * Holds a name as the bytes produced by dottedDomainNameToWF and converts them back to dotted text
 * on every getMailRenameBox or getDisplayString call.
 */
package com.novell.dnip.dbaccess;

public class RRDataMR extends RRData {

	byte[] data = null;

	
	public RRDataMR(byte[] data) {
		this.data = data;
	}
	
	public RRDataMR(String dotString) {
		this.data = dottedDomainNameToWF(dotString);
	}

	public String getMailRenameBox(){
		return domainNameToDotString(this.data);
	}
	
	public String getDisplayString() {
		return domainNameToDotString(this.data);
	}

	public int getRRDataType(){
		return ResourceRecord.RR_MR;
	} 	
	  
	public byte[] getRRData(){
	 	return data;
	}	  


}
