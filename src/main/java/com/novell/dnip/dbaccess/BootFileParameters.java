/*
 * Holds DHCP boot file options as one byte block: a 4-byte server address, then the file server
 * name and the boot file name, each ended by a zero byte. One constructor builds the block from
 * values, while the other keeps raw bytes and the getters parse them on demand. equals compares
 * the byte blocks.
 */
package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BootFileParameters {
	
	protected byte [] data;
    protected IPv4Address serverIP;
	protected String	 fileServerName;
	protected String	 bootFileName;
   
	public BootFileParameters(byte[] bootData) {
		data = bootData;		
		serverIP = null;
		fileServerName = null;
		bootFileName = null; 
	}

	/**
	 * Parses data into the three fields. Each getter calls this whenever its own field is still
	 * null, so a zero address or an empty name leads to a fresh parse on every call.
	 */
	private void initialize() {		
	   if (data == null)
		   return;
	   	   
	   ByteArrayInputStream ba = new ByteArrayInputStream(data);
	   
	   byte[] addr = new byte[4];	  
	   if (ba.read(addr,0,4) == -1)
	   	   return;
	   
	   serverIP = new IPv4Address(addr); 
	   
	   // An all-zero address means no server address and is stored as null.
	   if (serverIP.getIP() == 0)
		   serverIP = null;
	   
	   fileServerName  = stringFromByteArray(ba);
	   
	   bootFileName = stringFromByteArray(ba);	  	   	   
	}

    public BootFileParameters(IPv4Address sIP,String serverName,String fileName) {
		
    	serverIP = sIP;
    	fileServerName = serverName;
    	bootFileName = fileName;
    	data = null;
    	    	    	
    	// With all three values null, data stays null.
    	if (serverIP == null && fileServerName == null && bootFileName == null)
    		return;
    	
    	ByteArrayOutputStream ba = new ByteArrayOutputStream();

    	byte [] byteArrayRef = null;
    	byte stringTerminator = 0;
 	   
    	// A missing server address is written as four zero bytes so the names keep their offsets.
    	// Example: no address, server fs and file b give 0,0,0,0,'f','s',0,'b',0, which is nine
    	// bytes.
    	IPv4Address  zeroAddress = new IPv4Address(0);
               
    	if (serverIP == null)
    	    byteArrayRef = zeroAddress.getByteArray(); 
    	else
    		byteArrayRef = serverIP.getByteArray();
						
    	ba.write(byteArrayRef,0,byteArrayRef.length);
		
	   	if (fileServerName != null) {
	   		// getBytes uses the platform default charset, which matches the decoding in
	   		// stringFromByteArray.
	   		byteArrayRef = fileServerName.getBytes();
	   		ba.write(byteArrayRef,0,byteArrayRef.length);			
		}
	   	ba.write(stringTerminator);
			
	   	if (bootFileName != null) {
	   		byteArrayRef = bootFileName.getBytes();
	   		ba.write(byteArrayRef,0,byteArrayRef.length);			
	   	}				
		ba.write(stringTerminator);
    	data = ba.toByteArray();
	}

	public IPv4Address getServerIPAddress() {
		if (serverIP == null)
			initialize();
		return serverIP;
	}
    ///////////////////////////////////////////////////////////////////////
	public String getFileServerName() {
        if (fileServerName == null)
        	initialize();                         
		return fileServerName;
	}
    ///////////////////////////////////////////////////////////////////////
	public String getBootFileName() {
        if (bootFileName == null)
        	initialize();
		return bootFileName;
	}

	public byte[] getByteArray() {
		return data;
	}
	public boolean equals(BootFileParameters obj2) {
    	
    	if (obj2 == null)
    		return false;

    	// Two null blocks are equal, but a null block never equals a non-null one.
    	if (data == null || obj2.data == null)
    		return data == obj2.data;
    	    	
    	if (data.length != obj2.data.length)
    		return false;

    	for (int i=0;i<data.length;i++) {
    		if (data[i] != obj2.data[i])
    			return false;
    	}

    	return true;
	}

	public static String stringFromByteArray(ByteArrayInputStream arrayInputS) {
		
		ByteArrayOutputStream outputS = new ByteArrayOutputStream();
		int input = 0; 
		
		// Reads up to a zero byte or the end of the stream. The terminator is consumed but not
		// returned, so the stream is left at the start of the next string.
		while((input = arrayInputS.read())!= -1 && input != 0)
			outputS.write((byte)input);
					
		byte []stringBytes = outputS.toByteArray();
		return new String(stringBytes,0,stringBytes.length);		
	}

}
