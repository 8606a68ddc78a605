/*
 * Handles a record made of a big-endian 16-bit preference followed by a converted exchange name.
 * The byte constructor decodes both into fields. The string constructor builds only data, so on
 * such an object getPreference returns 0 and getExchange returns null.
 */
package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class RRDataMX extends RRData {

	byte[] data = null;
	
	short preference;
	String exchange;
	
	public RRDataMX(byte[] data) {
		this.data = data;	
		decode();
	}

	public RRDataMX(short preference, String dotString) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// The name is converted before the try, so a failure in dottedDomainNameToWF reaches the
		// caller, while write failures are ignored.
		byte[] domainNameinWF = dottedDomainNameToWF(dotString);
		try {
			dos.writeShort(preference);
			dos.write(domainNameinWF,0,domainNameinWF.length);
		} catch (Exception ioe) {}
		
		this.data = baos.toByteArray();
	}

	void decode() {
		ByteArrayInputStream bais = new ByteArrayInputStream(this.data);
		DataInputStream dis = new DataInputStream(bais);
	
		try {
			this.preference = dis.readShort();
			this.exchange = domainNameToDotString(bais);
		} 
		catch (Exception e) {}
	}

	public String getDisplayString() {
		return this.exchange;
	}
	
	public int getRRDataType(){
		return ResourceRecord.RR_MX;
	} 	
	  
	public byte[] getRRData(){
	 	return data;
	}	  


	public String getExchange(){
    	return this.exchange;
    }
    
    public short getPreference(){
    	return this.preference;
    }


}
