/*
 * Holds a mailbox name and a text domain name as two converted names written back to back. The
 * byte constructor decodes both into fields. The string constructor builds only data and leaves
 * the fields null, so getDisplayString on such an object gives null/null.
 */
package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class RRDataRP extends RRData {

	byte[] data = null;
	
	String mailBox;
	String txtDomainName;
	
	public RRDataRP(byte[] data) {
		this.data = data;	
		decode();
	}

    public RRDataRP(String mailBox,String txtDomainName){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		byte[] domainNameinWF ;
		try {
			domainNameinWF = dottedDomainNameToWF(mailBox);
			dos.write(domainNameinWF,0,domainNameinWF.length);
			domainNameinWF = dottedDomainNameToWF(txtDomainName);
			dos.write(domainNameinWF,0,domainNameinWF.length);
		}
		catch (Exception ioe) {}   
		
		this.data = baos.toByteArray();
	}

	void decode(){
		ByteArrayInputStream bais = new ByteArrayInputStream(this.data);
		DataInputStream dis = new DataInputStream(bais);
	
		// Both names come from one stream in write order; a failure leaves the remaining fields
		// null.
		try {
			this.mailBox  = domainNameToDotString(bais);
			this.txtDomainName = domainNameToDotString(bais);
		}
		catch (Exception e) {}
	}

	public String getDisplayString() {
		return mailBox + "/" + txtDomainName;
	}
	
	public int getRRDataType(){
		return ResourceRecord.RR_RP;
	} 	
	  
	public byte [] getRRData(){
	 	return data;
	}	  

    public String getRespPersonMailBox(){
    	return this.mailBox;
    }
    
    public String getTxtDomainName(){
    	return this.txtDomainName;
    }


}
