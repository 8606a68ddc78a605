/*
 * Stores a responsible mailbox and an error mailbox as two converted names written back to back in
 * data. The string constructor writes them with dottedDomainNameToWF and keeps the given strings.
 * The byte constructor calls decode, which reads both names from one shared stream, so the read
 * order must match the write order.
 */
package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class RRDataMINFO extends RRData {

	byte[] data = null;
	
	String respMailBox;
	String errMsgMailBox;
	
	public RRDataMINFO(byte[] data) {
		this.data = data;	
		decode();
	}
	
    public RRDataMINFO(String respMailBox, String errMsgMailBox) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		byte[] domainNameinWF ;
		try {
			domainNameinWF = dottedDomainNameToWF(respMailBox);
			dos.write(domainNameinWF,0,domainNameinWF.length);
			domainNameinWF = dottedDomainNameToWF(errMsgMailBox);
			dos.write(domainNameinWF,0,domainNameinWF.length);
		} 
		catch (Exception ioe) {}
		this.data = baos.toByteArray();
		this.respMailBox = respMailBox;
		this.errMsgMailBox = errMsgMailBox;
    }

	void decode() {
		ByteArrayInputStream bais = new ByteArrayInputStream(this.data);
		DataInputStream dis = new DataInputStream(bais);
	
		try {
			this.respMailBox  = domainNameToDotString(bais);
			this.errMsgMailBox = domainNameToDotString(bais);
		}
		catch (Exception e) {}
	}

	public String getDisplayString() {
		return respMailBox + "/" + errMsgMailBox;
	}
	
	public int getRRDataType(){
		return ResourceRecord.RR_MINFO;
	} 	
	  
	public byte [] getRRData(){
	 	return data;
	}	  


	public String getRespMailBox(){
    	return this.respMailBox;
    }
    
    public String getErrMsgMailBox(){
    	return this.errMsgMailBox;
    }

}
