package com.novell.dnip.management;

/**
 * This class is the API to objects external to this package which
 * do not need the DNIP user interface.  To start an import
 * of a standard DNS file, first construct an object from the
 * DNSObject.  Secondly call the method startImport with the
 * appropriate parameters.  This method will return the error
 * code after completion.
 * 
 **/
public class DNSObject {
	private ImportDNS dnsImport = null;
	
	public DNSObject(){}
	
	/**
	 * This method initiates a standard DNS import.  
	 * @param fileName The fully qualified path of the DNS file to import.
	 * @param context The context where the data is to be added to.
	 * @param isSecondaryZone true if the zone is a secondary zone.
	 * @param svrIP The IP address of the master DNS server in
	 * the case of the zone being a secondary.
	 */
	public int startImport(String fileName, String context, boolean isSecondaryZone, 
	   String svrIP){
		dnsImport = new ImportDNS(fileName, context, "",
		   isSecondaryZone, svrIP, false);
		dnsImport.start();
		while(dnsImport.getErrorCode() == 0 && dnsImport.getPercentValue() != 100){
			//spin LOOP
			}
		
		dnsImport.stop();	
		return dnsImport.getErrorCode();	
		
	}
}
