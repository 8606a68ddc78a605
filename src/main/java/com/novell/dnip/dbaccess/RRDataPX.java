/*
 * Handles a record made of a 16-bit preference followed by two converted names, map822 and then
 * mapX400. The byte constructor decodes them into fields in that order. The string constructor
 * only builds data, ignores any failure while writing, and leaves the fields at 0 and null.
 * getDisplayString shows only map822.
 */
package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class RRDataPX extends RRData {

	byte[] data = null;
	
	short preference;
	String map822;
	String mapX400;
	
	public RRDataPX(byte[] data) {
		this.data = data;	
   		decode();
	}

	public RRDataPX(short preference, String map822, String mapX400) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		byte[] domainNameinWF;
		try {
			dos.writeShort(preference);
			domainNameinWF = dottedDomainNameToWF(map822);
			dos.write(domainNameinWF,0,domainNameinWF.length);
			domainNameinWF = dottedDomainNameToWF(mapX400);
			dos.write(domainNameinWF,0,domainNameinWF.length);
		} 
		catch (Exception ioe) {}
		
		this.data = baos.toByteArray();
	}

	void decode() {
		ByteArrayInputStream bais = new ByteArrayInputStream(this.data);
		DataInputStream dis = new DataInputStream(bais);
		
		try {
			// Reads follow the constructor's write order of preference, map822 and mapX400, all
			// from the same underlying stream.
			this.preference = dis.readShort();
			this.map822     = domainNameToDotString(bais);
			this.mapX400     = domainNameToDotString(bais);
		}
		catch (Exception e) {}
	}
	
	public String getDisplayString() {
		return this.map822;
	}

	public int getRRDataType(){
		return ResourceRecord.RR_PX;
	} 	
	  
	public byte[] getRRData(){
	 	return data;
	}	  

	public short getPreference(){
    	return this.preference;
    }
    
    public String getMap822(){
    	return this.map822;
    }

	public String getMapX400(){
    	return this.mapX400;
    }

}
