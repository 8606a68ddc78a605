/*
 * Imports a sectioned text file of DHCP settings into the directory on a worker thread, while a
 * progress display polls the percent, the phase ceiling, the status text and the error code. run
 * first applies the Globals section to the locator object. For each subnet name the caller chose,
 * it then creates the subnet and walks the address range and IP address sections that follow it.
 * After that it creates the subnet pools those subnets referred to, and last it creates the ranges
 * that name a DHCP server, asking the user on the Swing thread which server to use. Most helpers
 * close the file and reopen it at their own section, so the shared parser field is replaced many
 * times and each step depends on where the previous one left the reader.
 */
package com.novell.dnip.management;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.BootFileParameters;
import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DHCPOptions;
import com.novell.dnip.dbaccess.DHCPServer;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPDBError;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.dbaccess.MACAddress;
import com.novell.dnip.dbaccess.NCPServer;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SubnetPool;
import com.novell.dnip.dbaccess.SummaryDHCPServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummarySubnet;
import com.novell.dnip.ui.DHCPSummaryLinkListEntry;
import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.ui.UpdateTree;
import com.novell.dnip.util.DNIPConvert;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.LdapParser;

import java.awt.Component;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Runs once per start call; stop clears runner, and the worker loops and the server dialog loop
 * test it, so a cancel takes effect at the next step boundary.
 */
public class ImportDHCP implements Runnable,ProgressIndication
{
	/**
	 * Directory context captured when the importer is built; every read and create below goes
	 * through it.
	 */
	private DirContext Context = DNIPDoc.context;
	private String filename;
	/**
	 * Overall progress from 0 to 100, raised in fixed shares: 5 after the globals, 30 split over
	 * subnets, 15 over subnet pools and 50 over range creation.
	 */
	private int percentDone;
	private int nVersion = 0;
	/**
	 * Upper bound of the phase now running, so the display can move toward it; it starts at 5 for
	 * the globals phase.
	 */
	private int maxIncrements = 5;
	/**
	 * Stays 0 while things go well, becomes 1 when the file cannot be opened, and becomes
	 * ERR_INVALID_CONTEXT when a subnet cannot be created in the target context.
	 */
	private int errorCode;
	private String statustext;

	/**
	 * Volatile so that stop, called from another thread, is seen by the worker loops that test it.
	 */
	private volatile Thread runner;
	/**
	 * Container DN under which subnets, pools, ranges and IP address objects are placed; names
	 * read from the file are re-rooted here.
	 */
	private String subnetContext;
	/**
	 * Subnet names to import; subnet pool lists in the file are also matched against these
	 * strings.
	 */
	private Vector vSubnetList;
	
	/**
	 * Current reader over the file; several methods close it and open a new one positioned at
	 * their own section.
	 */
	private DHCP30Parser parser;	
	private DHCP30Keywords keyEntry;
	
	/**
	 * Subnet pool names met in subnet sections, used as a set whose values are unused, so each
	 * pool is created once after all subnets exist.
	 */
	private Hashtable hSubnetPool = new Hashtable();

	private JFrame mainFrame;						// parent frame for the messsage box	
	private String mbTitle 			= DNIPResources.getDnipString("L1011");
	private String strError 		= DNIPResources.getDnipString("L2001");
	
	// For error code return
	final static int ERR_INVALID_CONTEXT = 315;
	

	/**
	 *		Constructor, Takes parent frame, dhcp config filename, Container to which
	 *        	Subnets should be added, A vector of strings representing Subnets 
	 
	 */
	public ImportDHCP(Component parent, String fname, String subContext, Vector subList)
	{
		// Only stores the arguments; the file is not touched until run.
		filename = fname;
		subnetContext = subContext;
		vSubnetList = subList;
	
		errorCode = 0;
		
		keyEntry = new DHCP30Keywords();
		// Hidden frame centred over the parent, used as the owner of message boxes raised during
		// server selection.
		mainFrame = new JFrame();
			
		DNIPUtility.centerScreen(parent,mainFrame);
	}
	
	/**
	 * Starts a worker only when none is active; the new thread executes run.
	 */
	public void start() {
		if (runner == null) {			
			runner = new Thread(this);
			runner.start();
		}
	}
	
	/**
	 * Clearing runner is the only cancellation signal; the worker finishes its current directory
	 * call before it notices.
	 */
	public void stop() {
		runner = null;
	}
	
	public void run() { 
		boolean validSubnet = true;

		FileInputStream fis = null;		
		// Opens and closes the file only to prove it is readable, so a bad path is reported once
		// in a message box, with errorCode 1, before any directory change.
		try { fis = new FileInputStream(filename); fis.close(); fis = null; } 
		catch (IOException e) { 
			DebugMsg.println("Error opening file "+filename+"("+e+")");
			Object[] arguments = new Object[2];
			arguments[0] = filename;
			arguments[1] = e;
			DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,strError+": EDHCP310","EDHCP310",arguments);						
			b.show();
			errorCode = 1;
			return;
		}

		try { parser = new DHCP30Parser(filename); }
		catch (IOException e) { } 		 

		try {
		// Loops only to retry: the trailing break ends it after one full pass, and the catch's
		// continue starts the whole pass again after a non-fatal directory error.
		while(runner != null) {
			try {
				statustext = DNIPResources.getDnipString("MDHCP111");
				Thread.yield();
				// The version is read first because createGlobalsInLocator reopens the file;
				// nVersion later decides how MAC addresses in IP address sections are converted.
				nVersion = getVersion();
				createGlobalsInLocator();

				statustext = DNIPResources.getDnipString("MDHCP112");
				percentDone = 5;
				Thread.yield();							// Make sure statustext is repainted				
				if (runner == null)
					break;

				// Integer share of the 30 percent subnet phase; with 7 subnets each adds 4, so the
				// phase ends at 33 rather than 35.
				int incremental = 30/vSubnetList.size();
				int startIndex = 0, endIndex = 0;
				String tempsubnetName, tempsubnetName2 = null;
				// One holder per subnet collects the ranges whose creation waits until a DHCP
				// server has been chosen.
				SubnetObject[] aSubnets = new SubnetObject[vSubnetList.size()];
				for (int i = 0; i < vSubnetList.size(); i++) {
					validSubnet = true;
					String subnetName = (String)vSubnetList.elementAt(i);
					aSubnets[i] = new SubnetObject(subnetName);
					

					maxIncrements = Math.min(100, percentDone + incremental);
					// createSubnet leaves the parser inside the subnet's section; a false result
					// is kept in validSubnet so that ranges and IP addresses of a rejected subnet
					// are skipped, and one more key read moves the parser on.
					if (validSubnet = createSubnet(subnetName)) ;
					else {
						try {
							parser.getKeyName();
						} catch (IOException e) {
							System.out.println(e);
						}
					}

					percentDone += incremental;
					Thread.yield();							// Make sure statustext is repainted				
					if (runner == null)
						break;

					// The line the parser read last is normally the header that ended the subnet
					// section, so it is reused instead of reading ahead past it.
					String prevSection = parser.getPreviousReadLine();
	
					String section, sectionName;
					String rangeName;
					int sep;
					String currentLine = prevSection;
					L1:
					while(true) {
						section = "";
						// A bracketed line such as [Subnet Address Range : "x"] yields the text
						// between the brackets, trimmed.
						if ((currentLine != null) && (currentLine.startsWith("[") && currentLine.endsWith("]")))
							section = currentLine.substring(1, currentLine.length() - 1).trim();
											
						// Otherwise the parser is asked for the next header; end of file ends this
						// subnet's sections.
						if (section.equals("")) {
							try { section = parser.getSectionName(); }
							catch (IOException I) {
								break L1;
							}
						}

						DebugMsg.println("Section name is..."+section);
						
						sep = section.indexOf(":");				
							if (sep == -1)	break L1;
						// Also cuts the character before the colon, which drops the space in
						// "Subnet Address Range : ...", so sectionName becomes "Subnet Address
						// Range".
						sectionName = section.substring(0, sep-1);
					
						// Only range and IP address sections belong to the current subnet; any
						// other header ends the inner loop so the outer loop moves to the next
						// subnet.
						if (sectionName.equals("Subnet Address Range")) {
							if (validSubnet) {
								// The text after the colon is the range name still in quotes;
								// prepareSubnetAddressRange strips them and may add the range to
								// this subnet's deferred list.
								rangeName = section.substring(sep+1, section.length()).trim();
								prepareSubnetAddressRange(rangeName, aSubnets[i].hRangeList); 
							} else {
								DebugMsg.println("Skip section:"+section);
								try {
									parser.getKeyName();
								} catch (IOException e){ };
							}							
						} else  if (sectionName.equals("IP Address Configuration")) {
							if (validSubnet) {
							statustext = DNIPResources.getDnipString("MDHCP120");
							Thread.yield();							// Make sure statustext is repainted				
							// IP address objects are created at once, since they need no server
							// reference.
							createIPAddressConfiguration(section.substring(sep+1, section.length()).trim()); 
							statustext = DNIPResources.getDnipString("MDHCP119");
							} else {
								DebugMsg.println("Skip section:"+section);
								try {
									parser.getKeyName();
								} catch (IOException e){ };
							}
						} else break L1;
							
						Thread.yield();							// Make sure statustext is repainted				
						if (runner == null)
							break L1;
							
						// If getPreviousReadLine returns the very same String object, no new line
						// was read, so the header is fetched with getSectionName instead of
						// handling the same section twice.
						prevSection = parser.getPreviousReadLine();
						if (prevSection == currentLine) currentLine = "";
						else currentLine = prevSection;
					}				
				}
				
				if (runner != null) {
					maxIncrements = Math.min(100, percentDone+15);
					// Pools are created only after all subnets exist, so their subnet lists can
					// point at the new subnet objects.
					if (!hSubnetPool.isEmpty()) {
						DebugMsg.println("There are "+hSubnetPool.size()+" elements in the Subnet Pool");
						// Integer share of the 15 percent pool phase; for example 4 pools add 3
						// each.
						incremental = 15/hSubnetPool.size();
						Enumeration e = hSubnetPool.keys();
						while (e.hasMoreElements()) {
							statustext = DNIPResources.getDnipString("MDHCP117");
							Thread.yield();		
							createSubnetPool((String) e.nextElement());						
							statustext = DNIPResources.getDnipString("MDHCP118");
							percentDone += incremental;
							Thread.yield();							// Make sure statustext is repainted				
							if (runner == null)
								break;
						}
						hSubnetPool.clear();
					} else {
						percentDone += 15;
						Thread.yield();							// Make sure statustext is repainted				
						if (runner == null)
							break;
					}
					
					// Each deferred range costs two progress steps, one for choosing its server
					// and one for creating it; the count includes the virtual "Subnet Server"
					// range because that entry is taken out of the table only afterwards.
					int nObjects = 0;				
					for (int i = 0; i < aSubnets.length; i++) {
						nObjects += 2*aSubnets[i].hRangeList.size();
					}

					if (nObjects > 0) {
						// With 5 ranges nObjects is 10 and each step adds 5; with no ranges
						// incremental keeps its earlier value but no step uses it.
						incremental = 50/nObjects;
					}

					for (int i = 0; i < aSubnets.length; i++) {
						if (runner == null)
							break;
						
						// Declared per subnet, so the server chosen for one range is offered as
						// the default for the next range of the same subnet, but never carries
						// over to another subnet.
						String serverDN = null;
					
						// A range whose type was virtual was stored under "Subnet Server"; it is
						// handled first, and its dialog names the subnet instead of the range.
						RangeObject virtualRange = (RangeObject)aSubnets[i].hRangeList.remove("Subnet Server");
						
						if (virtualRange != null) {						
							serverDN = ShowDefaultServerScreen(virtualRange, aSubnets[i].subnet);
							if (serverDN != null) {
								// Dialog answers carry no type prefix, so cn= is added before the
								// DN names the new server object.
								if (!serverDN.startsWith("cn=") && !serverDN.startsWith("CN="))
									serverDN = "cn=" + serverDN;
																	
								// Creates the server from the file section of the server name
								// found in the range, under the name the user chose; an existing
								// server of that name is left as it is.
								createDHCPServer(virtualRange.oldDHCPServer, serverDN);
								statustext = DNIPResources.getDnipString("MDHCP116");
							}

							percentDone += incremental;
							Thread.yield();							// Make sure statustext is repainted				
							// Runs even when the dialog was cancelled, in which case the range is
							// created with a null server reference.
							createSubnetRange(virtualRange, serverDN);
							
							percentDone += incremental;
							Thread.yield();							// Make sure statustext is repainted				
							if (runner == null)
								break;							
						}

						Enumeration e = aSubnets[i].hRangeList.elements();
						while (e.hasMoreElements() && runner != null) {
							RangeObject rangeObj = (RangeObject)e.nextElement();
							
							// Passes the previous answer as the default; the empty subnet name
							// makes the dialog label show the range's display name.
							serverDN = ShowDefaultServerScreen(rangeObj, "", serverDN);							
							if (serverDN != null) {
								if (!serverDN.startsWith("cn=") && !serverDN.startsWith("CN="))
									serverDN = "cn=" + serverDN;
								
								createDHCPServer(rangeObj.oldDHCPServer, serverDN);
								statustext = DNIPResources.getDnipString("MDHCP116");							
							}

							percentDone += incremental;
							Thread.yield();							// Make sure statustext is repainted				
							createSubnetRange(rangeObj, serverDN);							
							
							percentDone += incremental;
							Thread.yield();							// Make sure statustext is repainted				
							if (runner == null)
								break;							
						}
					}
					
					// A cancel during range creation leaves the loop before the final 100 percent,
					// so the cancelled status text is set below.
					if (runner == null)
						break;

					statustext = DNIPResources.getDnipString("M0002");
					percentDone = 100;
				}
				
			}	
			catch (DNIPDBAccessException e)
			{
				int error = e.getCCode();

				// These three codes mean the target context cannot take the objects, so the whole
				// import stops; createSubnet has already logged the error and set errorCode.
				if (error == DNIPDBError.ERR_NO_SUCH_ENTRY || error == DNIPDBError.ERR_NO_ACCESS || error == DNIPDBError.ERR_ILLEGAL_CONTAINMENT)
				{
					return;
				} else {
					DebugMsg.println("<ImportDHCP> "+e);
					// load up the prob queue
					ErrorList.addErrorEntry(0,DNIPResources.getDnipString("EDHCP311")+" "+e);
					// Any other directory error is logged and the pass runs again from the start.
					continue;
				}
			}
			break;
		}

		if (percentDone != 100) // didn't finalize by pressing cancel
			statustext = DNIPResources.getDnipString("MDHCP110");

		} finally {
		// Closes whichever reader the helpers last opened, on every exit including the early
		// returns.
		if (parser.dis != null)
			try { parser.dis.close();} catch (IOException e) {};
		}

	}

	/**
	 * Reads key Number of section Version; a missing section, a missing key or a read error gives
	 * 0, which createIPAddressConfiguration treats as the older MAC format.
	 */
	int getVersion() {
		DebugMsg.println("Reading version number");
		String key = null;		
		try {key = parser.getString("Version", "Number");}
		catch (IOException e) {return 0;}		
		if (key == null) return 0;
		return Integer.parseInt(key);
	}

	/**
	 * Reads the locator object, applies the Globals keys to a clone and passes both copies to
	 * update; if the locator cannot be read, nothing from Globals is applied.
	 */
	void createGlobalsInLocator() {
		DebugMsg.println("Creating DHCP Globals");		
		Locator locator = new Locator();
		Locator locator1;
		try {
			locator.read(Context, DNIPDoc.locator.getDN());
			locator1 = (Locator)locator.clone();
		}  
		catch (DNIPDBAccessException e) {
			DebugMsg.println("Loctor object does not exists.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP312"));
			return;			
		}

		// collect the entries from the file and do stuff with them; the version lookup may have
		// read past the Globals section, so the parser starts again at the top
		try {parser.dis.close(); parser = new DHCP30Parser(filename); parser.getString("Globals", "");}
		catch (IOException e) {DebugMsg.println("createGlobalsInLocator: "+e);}

		try {
			String key, sKeyValue;
			DHCPOptions options; 
			MACAddress[] aExcludedMac, aIncludedMac;
					
			// Reads keys until the parser reports none left in the section; keys whose value is
			// null are skipped and unknown keys fall through the switch.
			while ((key = parser.getKeyName()) != null) {
				sKeyValue = parser.getKeyString(key);
				if (sKeyValue == null) continue;

				// 0: keywords of the globals section
				int iKeyType = keyEntry.getType(DHCP30Keywords.GLOBALS_ENTRY, key);
	
				switch (iKeyType) {
					case DHCP30Keywords.GLOBALS_TYPE_EXCLUDED_MAC: // excluded MAC addresses
						aExcludedMac = createMACAddress(sKeyValue);					
						// An empty list leaves the locator's excluded MAC attribute as it was
						// rather than clearing it.
						if (aExcludedMac.length > 0)
							locator1.setExclMacAddr(aExcludedMac);
						break;
							
					case DHCP30Keywords.GLOBALS_TYPE_INCLUDED_MAC: // included MAC addresses
						aIncludedMac = createMACAddress(sKeyValue);					
						if (aIncludedMac.length > 0)
							locator1.setInclMacAddr(aIncludedMac);
						break;
											
					case DHCP30Keywords.GLOBALS_TYPE_CONFIG_OPTIONS: // DHCP options
						// createDHCPOptions returns null for a blank value, which likewise leaves
						// the locator options unchanged.
						options =  createDHCPOptions(sKeyValue);
						if (options != null) locator1.setDHCPOptions(options);
				}
			}
		} catch (IOException e) {
			DebugMsg.println("createGlobalsInLocator: "+e);
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP313")+" "+e);
		}
		
		try { locator.update(Context, locator1); } 
		catch (DNIPDBAccessException e) {
			DebugMsg.println("ERROR updating the locator object.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP314")+" "+e);
		}		
	}

	/**
	 * Seeks the subnet's own section, builds the target DN under subnetContext, rejects names that
	 * already exist or spans that overlap a known subnet, and creates the subnet from the
	 * section's keys. Returns false when the subnet is skipped, and true when it was created or
	 * when the section had no subnet address. The three fatal directory codes set errorCode and
	 * are rethrown so run stops the import.
	 */
	boolean createSubnet(String subnetName) throws DNIPDBAccessException {		
		DebugMsg.println("Creating Subnet");
		
		// Headers quote the subnet name, as in Subnet : "name".
		String section = "Subnet : \""+subnetName+"\"";
		  					
		try{
			parser.dis.close();
			parser = new DHCP30Parser(filename);
			parser.getString(section, "");
		} catch (IOException e) {
			DebugMsg.println("createSubnet: "+e);
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP315")+" "+e);
		}
	
		// A name may carry the subnet name in parentheses
		String newSubnetDN;
		// A name with parentheses supplies the new name between them, so "net (S1)" becomes cn=S1
		// plus subnetContext; otherwise the first component of the parsed name is used.
		int startIndex = subnetName.indexOf("(");
		int endIndex = subnetName.indexOf(")");
		if (startIndex == -1 || endIndex == -1) {
			DirNameTokenizer subnet;
			try { 
				subnet = new DirNameTokenizer(Context, "");
				subnet.setNameString(subnetName);
			} catch (DNIPDBAccessException e) { 
				DebugMsg.println("\""+subnetName+"\" is invalid.");
				ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP316")+" "+subnetName);
				return false;
			}
			// form the new subnet dn to check for existence
			newSubnetDN = subnet.getUntypedComponent(0)+","+subnetContext;

			if (!newSubnetDN.startsWith("cn=") && !newSubnetDN.startsWith("CN="))
					newSubnetDN = "cn=" + newSubnetDN;
		} else {
			newSubnetDN = subnetName.substring(startIndex+1, endIndex)+","+subnetContext;
			if (!newSubnetDN.startsWith("cn=") && !newSubnetDN.startsWith("CN="))
					newSubnetDN = "cn=" + newSubnetDN;
		}

		// check for existence
		Subnet subnetObj = new Subnet();
		try {
			String[] cn = new String[1];
			cn[0] = "dNIPSubnetAddress";
			// A successful read of one attribute proves the DN exists, and the subnet is then
			// reported and skipped; only a failed read counts as absent.
			subnetObj.read(Context, newSubnetDN, cn);
			DebugMsg.println("\""+newSubnetDN+"\" exists.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP320"));
			// Reset the parser pointer
			try {
				parser.getKeyName();
			} catch (IOException e) {
				System.out.println("Parser Error "+e);
			}
			return false;
		} catch (DNIPDBAccessException e) {
			System.out.println(e);
			DebugMsg.println("\""+newSubnetDN+"\" does not exists.");
			// continue
		}

		// Formed DN valid
		DirNameTokenizer newSubnet;
		try { 
			newSubnet = new DirNameTokenizer(Context, "");
			newSubnet.setNameString(newSubnetDN);
		} catch (DNIPDBAccessException e) { 
			DebugMsg.println("\""+newSubnetDN+"\" is invalid.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP317")+" "+newSubnetDN);
			return false;
		}

		// The object's own name is the first component; its container is passed separately at
		// create.
		subnetObj.setCN("cn="+newSubnet.getUntypedComponent(0));
		
		// THE SUBNET OKEY TO BE CREATED IN NDS
		// Local variables
		boolean fGotMandatoryEntry = false;

		IPv4Address ipAddr = null;
			String serverName = null;
			String BOOTFile = null;
		
		long nStart = 0, nMask = 0, nEnd = 0 ;		
		BootFileParameters bfp; 		
		DHCPOptions options;		
			
		// collect the entries from the file and do stuff with them
		try {
			String key, sKeyValue;					
			while ((key = parser.getKeyName()) != null) {
				sKeyValue = parser.getKeyString(key);
				// 1: keywords of a subnet section
				int iKeyType = keyEntry.getType(DHCP30Keywords.SUBNET_ENTRY, key);

				switch (iKeyType) {
					case DHCP30Keywords.SUBNET_TYPE_SUBNET_ADDRESS: // subnet address
						// The subnet address is the mandatory key; without it nothing is created
						// and the method still returns true.
						nStart = DNIPConvert.addressStringToLong(sKeyValue);
						subnetObj.setSubnetAddress(new IPv4Address(nStart));
						fGotMandatoryEntry = true;
						break;
					
					case DHCP30Keywords.SUBNET_TYPE_SUBNET_MASK: // subnet mask
						nMask = DNIPConvert.addressStringToLong(sKeyValue);
						subnetObj.setSubnetMask(new IPv4Address(nMask));
						break;
					
					case DHCP30Keywords.SUBNET_TYPE_SUBNET_LEASE_TIME: // lease time
						subnetObj.setLeaseTime(new Long(sKeyValue));
						break;

					case DHCP30Keywords.SUBNET_TYPE_SUBNET_CONFIG_OPTIONS: // DHCP options
						options =  createDHCPOptions(sKeyValue);
						if (options != null) subnetObj.setDHCPOptions(options);
						break;

					case DHCP30Keywords.SUBNET_TYPE_SUBNET_ZONE_REF: // DNS zone
						subnetObj.setDNSZoneRef(sKeyValue);
						break;

					case DHCP30Keywords.SUBNET_TYPE_SUBNET_DOMAIN_NAME: // domain name
						subnetObj.setDomainName(sKeyValue);
						break;

					case DHCP30Keywords.SUBNET_TYPE_SERVER_IP_ADDRESS: // BOOTP reply address
						ipAddr = new IPv4Address(DNIPConvert.addressStringToLong(sKeyValue));						
						break;

					case DHCP30Keywords.SUBNET_TYPE_TFTP_SERVER_NAME: // TFTP server name
						serverName = sKeyValue;
						break;

					case DHCP30Keywords.SUBNET_TYPE_BOOT_FILE: // BOOTP file name
						BOOTFile = sKeyValue;
						break;
						
					case DHCP30Keywords.SUBNET_TYPE_SUBNET_POOL_REFERENCE: // subnet pool
						// The value "0" is only a placeholder; the key alone records the pool, so
						// a pool named by several subnets is created once.
						hSubnetPool.put(sKeyValue, "0");
						break;														

					case DHCP30Keywords.SUBNET_TYPE_SUBNET_TYPE: // subnet type
						// Only the types 0, 1 or 2 are stored; any other value is ignored.
						if (sKeyValue.equals(String.valueOf(0)) ||
								sKeyValue.equals(String.valueOf(1)) ||
								sKeyValue.equals(String.valueOf(2))) {
							subnetObj.setSubnetType(new Integer(sKeyValue));
						}
						break;																								
						
					case DHCP30Keywords.SUBNET_TYPE_SUBNET_COMMENT: // comment
						// A comment written in quotes, such as "lab", is stored without them.
						if (sKeyValue.startsWith("\"") && sKeyValue.endsWith("\""))
							subnetObj.setComment(sKeyValue.substring(1, sKeyValue.length()-1));
						else subnetObj.setComment(sKeyValue);
						break;
											
				}
			}
		} catch (EOFException e) {
			// the subnet section was the last one in the file
		} catch (IOException e) {
			DebugMsg.println("createSubnet: "+e);
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP315")+" "+e);
			return false;
		}

		if (fGotMandatoryEntry) {		
			// Check for duplicate here			
			nEnd = (new IPv4Address(nStart | (~nMask))).getIP();			
			if (!validateSubnetAddress(nStart, nEnd )) {
				DebugMsg.println("Duplicate subnet address found in subnet: "+newSubnet.getContainer(0));				
				ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP318")+" "+newSubnet.getContainer(0));
				return false;
			}
							
			try {
				// Boot parameters are attached only when at least one of the reply address, TFTP
				// server or boot file was given.
				if ((ipAddr != null) || (serverName != null) || (BOOTFile != null)) {
					bfp = new BootFileParameters(ipAddr, serverName, BOOTFile);
					subnetObj.setBootParameters(bfp);
				}			
							
				// Created in the container part of the DN and linked to the locator, then added to
				// the subnet list in the UI.
				subnetObj.create(Context, newSubnet.getContainer(0), DNIPDoc.locator.getDN());
	
				UpdateTree.addNewSubnetToList(subnetObj,false);
			} catch (DNIPDBAccessException e) {
				int error = e.getCCode();
				System.out.println(e);
				// These codes mean the context itself is unusable, so errorCode is set and the
				// exception goes up to run, which ends the import.
				if (error == DNIPDBError.ERR_NO_SUCH_ENTRY || error == DNIPDBError.ERR_NO_ACCESS || error == DNIPDBError.ERR_ILLEGAL_CONTAINMENT)
				{
					// Stop the import
					ErrorList.addErrorEntry(0, DNIPResources.getDnipString("E0143"));
					errorCode = ERR_INVALID_CONTEXT;
					throw e;		
				}
				DebugMsg.println("createSubnet: "+e);
				DebugMsg.println("ERROR in Subnet create.");
				ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP315")+" "+e);
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares the span from nStart to nEnd with each valid subnet in the summary list and returns
	 * false on the first overlap; no list means no conflict. The first valid subnet lying wholly
	 * above the new span ends the scan with true, so later entries are not compared. For example,
	 * an existing /16 span that covers a new /24 matches the second test, with both ends inside,
	 * and gives false.
	 */
	boolean validateSubnetAddress(long nStart, long nEnd) {
		SummaryObject[] subnetList = DHCPSummaryLinkListEntry.getSubnetSummaryArray();
		if (subnetList == null) return true;

			
		int subnetSize = subnetList.length;
		for(int index =0;index < subnetSize;index++)
		{
			SummarySubnet obj = (SummarySubnet)subnetList[index];
			if(obj.getValidFlag())
			{							
				long nSubnetStart = ((IPv4Address)obj.getSubnetAddr()).getIP();
				long nSubnetMask = ((IPv4Address)obj.getSubnetMask()).getIP();
				// The existing subnet's end is derived the same way as in createSubnet.
				IPv4Address addr = new IPv4Address(nSubnetStart | ~(nSubnetMask));
				long nSubnetEnd = addr.getIP();						
				if (nStart < nSubnetStart && nEnd < nSubnetStart)
					return true;
				if ((nStart <= nSubnetStart && nEnd <= nSubnetEnd) || 
					(nStart >= nSubnetStart && nEnd <= nSubnetEnd) || 
					(nStart <= nSubnetEnd && nEnd >= nSubnetEnd) || 
					(nStart <= nSubnetStart && nEnd >= nSubnetEnd))
					return false;
			}
		}
		return true;
	}

	/**
	 * Rebuilds the range name under the imported subnet, skips it if it already exists, and reads
	 * its keys. It then either creates the range at once or, when the section names a DHCP server,
	 * stores it in hRangeList so it is created after the server is chosen. Only a range with an
	 * end address is kept.
	 */
	void prepareSubnetAddressRange(String addrRangeDN, Hashtable hRangeList) throws DNIPDBAccessException {		
		DebugMsg.println("preparing Subnet Address Range");

		// check for existence
		AddressRange addrRangeObj = new AddressRange();

		// form the new address range dn to check for existence
		DirNameTokenizer ar;
		try { 
			ar = new DirNameTokenizer(Context, "");
			// The name arrives in quotes, so the first and last characters are dropped before
			// parsing.
			ar.setNameString(addrRangeDN.substring(1, addrRangeDN.length() - 1));
		} catch (DNIPDBAccessException e) { 
			DebugMsg.println(addrRangeDN+" is invalid.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP319")+" "+addrRangeDN);
			return;			
		}			

		// Keeps the range's own name and its subnet's name and moves both under subnetContext,
		// giving cn=range,cn=subnet followed by the context.
		String newAddrRangeDN = "cn="+ar.getUntypedComponent(0)+",cn="+ar.getUntypedComponent(1)+","+subnetContext;
		
		try {
			String[] cn = new String[1];
			cn[0] = "dNIPStartAddressNumber";
			addrRangeObj.read(Context, newAddrRangeDN, cn);
			DebugMsg.println("\""+newAddrRangeDN+"\" exists.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP320")+" "+newAddrRangeDN);
			return;
		} catch (DNIPDBAccessException e) {
			DebugMsg.println("\""+newAddrRangeDN+"\" does not exists.");
			// continue
		}			
		

		DirNameTokenizer addrRange;
		try { 
			addrRange = new DirNameTokenizer(Context, "");
			addrRange.setNameString(newAddrRangeDN);
		} catch (DNIPDBAccessException e) { 
			DebugMsg.println("\""+newAddrRangeDN+"\" is invalid.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP319")+" "+newAddrRangeDN);
			return;			
		}

		addrRangeObj.setCN("cn="+addrRange.getUntypedComponent(0));
			
		// THE ADDR RANGE OBJECT TO BE CREATED IN NDS
		// Local variables
		String dhcpServerDN = "";
		boolean fGotMandatoryEntry = false;
		boolean fServerRef = false;	
					
		// collect the entries from the file and do stuff with them
		try {
			String key, sKeyValue;
					
			while ((key = parser.getKeyName()) != null) {
				sKeyValue = parser.getKeyString(key);
				DebugMsg.println(key+" = "+sKeyValue);
				// 2: keywords of an address range section
				int iKeyType = keyEntry.getType(DHCP30Keywords.ADDRESS_RANGE_ENTRY, key);
	
				switch (iKeyType) {
					case DHCP30Keywords.RANGE_TYPE_ADDRESS_RANGE_START_ADDRESS: // start address
						addrRangeObj.setStartAddress(new IPv4Address(DNIPConvert.addressStringToLong(sKeyValue)));
						break;
					
					case DHCP30Keywords.RANGE_TYPE_ADDRESS_RANGE_END_ADDRESS: // end address
						addrRangeObj.setEndAddress(new IPv4Address(DNIPConvert.addressStringToLong(sKeyValue)));
						// The end address marks the range as complete; a start address alone is
						// not enough.
						fGotMandatoryEntry = true;
						break;
					
					case DHCP30Keywords.RANGE_TYPE_ADDRESS_RANGE_SERVER_REFERENCE: // DHCP server reference
						if (sKeyValue.startsWith("\"") && sKeyValue.endsWith("\""))
							dhcpServerDN = sKeyValue.substring(1, sKeyValue.length()-1);
						else dhcpServerDN = sKeyValue;
						fServerRef = true;
						break;
					case DHCP30Keywords.RANGE_TYPE_ADDRESS_RANGE_DNS_UPDATE_OPTION: // dynamic DNS flag
						addrRangeObj.setDNSUpdateFlag(new Integer(sKeyValue));
						break;

					case DHCP30Keywords.RANGE_TYPE_ADDRESS_RANGE_TYPE: // range type
						if (sKeyValue.equals(String.valueOf(DBConstant.AR_LAN_AUTOMATIC)) ||
								sKeyValue.equals(String.valueOf(DBConstant.AR_LAN_DYNAMIC)) ||
								sKeyValue.equals(String.valueOf(DBConstant.AR_LAN_ANY)) ||
								sKeyValue.equals(String.valueOf(DBConstant.AR_ISWAN)) ||
								sKeyValue.equals(String.valueOf(DBConstant.AR_DYNAMIC_AUTO_NAME)) ||
								sKeyValue.equals(String.valueOf(DBConstant.AR_VIRTUAL)) ||
								sKeyValue.equals(String.valueOf(DBConstant.AR_EXCLUDED))) {

							addrRangeObj.setRangeType(new Integer(sKeyValue));														
						}
						// A virtual range is filed under the fixed key "Subnet Server", which run
						// looks up to offer a server choice at subnet level.
						if (sKeyValue.equals(String.valueOf(DBConstant.AR_VIRTUAL)))
							addrRangeDN = "Subnet Server";
						break;
					
					case DHCP30Keywords.RANGE_TYPE_ADDRESS_RANGE_AUTO_HOST_NAME_START: // auto host name
						if (sKeyValue.startsWith("\"") && sKeyValue.endsWith("\""))
							addrRangeObj.setAutoHostName(sKeyValue.substring(1, sKeyValue.length()-1));							
						else addrRangeObj.setAutoHostName(sKeyValue);							
						break;

					case DHCP30Keywords.RANGE_TYPE_ADDRESS_RANGE_COMMENT: // comment
						if (sKeyValue.startsWith("\"") && sKeyValue.endsWith("\""))
							addrRangeObj.setComment(sKeyValue.substring(1, sKeyValue.length()-1));							
						else addrRangeObj.setComment(sKeyValue);							
						break;					
				}
			}
		} catch (IOException e) {
			DebugMsg.println("prepareSubnetAddressRange: "+e);
		}

		if (fGotMandatoryEntry)
		{					
			if (fServerRef) {
				RangeObject rangeObj = new RangeObject(addrRangeObj, addrRange.getContainer(0));
				rangeObj.oldDHCPServer = dhcpServerDN;
				// Keyed by the quoted name from the header unless it was replaced above; the
				// stored container is the subnet DN where the range is created later.
				hRangeList.put(addrRangeDN, rangeObj);
				RangeObject rl = (RangeObject)hRangeList.get(addrRangeDN);
				DebugMsg.println("Put in range list: Key = "+addrRangeDN+", element = "+rl.rangeContainer);
			} else {
				// Create object in NDS here. Do it later if there are issues related to
				// ordering of objects created in NDS	
				String AddrR=null;	
				try {
					// Ranges without a server reference are created now, in the subnet container,
					// with cn= added if missing.
					if (!addrRange.getContainer(0).startsWith("cn=") && !addrRange.getContainer(0).startsWith("CN="))
						AddrR = "cn=" + addrRange.getContainer(0);
					else AddrR = addrRange.getContainer(0);
					addrRangeObj.create(Context, AddrR);
				} catch (DNIPDBAccessException e) {
					System.out.println(e);
					DebugMsg.println("prepareSubnetAddressRange: "+e);
					DebugMsg.println("ERROR in SubnetAddressRange create.");	
					ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP321")+" "+newAddrRangeDN);
				}
			}
		}
	}

	/**
	 * Uses the same naming and existence steps as ranges, then reads the IP address section at the
	 * parser's current position. The object is created in its subnet container only when an
	 * address number was given. Errors are logged and the method returns; nothing is thrown to
	 * run.
	 */
	void createIPAddressConfiguration(String ipAddressDN) {		
		DebugMsg.println("Updating IP Address Configuration");

		// check for existence
		IPAddress ipAddrCfgObj = new IPAddress();

		// form the new IP address dn to check for existence
		DirNameTokenizer ipA;
		try { 
			ipA = new DirNameTokenizer(Context, "");
			ipA.setNameString(ipAddressDN.substring(1, ipAddressDN.length() - 1));
		} catch (DNIPDBAccessException e) { 
			DebugMsg.println(ipAddressDN+" is invalid.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP322")+" "+ipAddressDN);
			return;
		}	
	
		// Keeps the address object's own name and its subnet's name and moves both under
		// subnetContext.
		String newIPAddressDN = "cn="+ipA.getUntypedComponent(0)+",cn="+ipA.getUntypedComponent(1)+","+subnetContext;
		try {
			String[] cn = new String[1];
			cn[0] = "dNIPAddressNumber";
			ipAddrCfgObj.read(Context, newIPAddressDN, cn);
			DebugMsg.println("\""+newIPAddressDN+"\" exists.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP323")+" "+newIPAddressDN);
			return;
		} catch (DNIPDBAccessException e) {
			DebugMsg.println("\""+newIPAddressDN+"\" does not exists.");
			// continue
		}	
		
		DirNameTokenizer ipAddr;
		try { 
			ipAddr = new DirNameTokenizer(Context, "");
			ipAddr.setNameString(newIPAddressDN);
		} catch (DNIPDBAccessException e) { 
			DebugMsg.println("\""+newIPAddressDN+"\" is invalid.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP322")+" "+newIPAddressDN);
			return;
		}	

		ipAddrCfgObj.setCN("cn=" + ipAddr.getUntypedComponent(0));
									
		String section = "IP Address Configuration : "+ipAddressDN;
		
		// Local variables
		boolean fGotMandatoryEntry = false;
		DHCPOptions options;

		// collect the entries from the file and do stuff with them										
		try {
			String key, sKeyValue;
					
			while ((key = parser.getKeyName()) != null) {
				sKeyValue = parser.getKeyString(key);
				DebugMsg.println(key+" = "+sKeyValue);
				// 3: keywords of an IP address configuration section
				int iKeyType = keyEntry.getType(DHCP30Keywords.IP_ADDRESS_ENTRY, key);

				switch (iKeyType) {
					case DHCP30Keywords.CFG_TYPE_IP_ADDRESS_NUMBER: // IP address
						ipAddrCfgObj.setIPAddress(new IPv4Address(DNIPConvert.addressStringToLong(sKeyValue)));
						fGotMandatoryEntry = true;
						break;

					case DHCP30Keywords.CFG_TYPE_IP_ADDRESS_ASSIGNMENT_TYPE: // assignment type
						ipAddrCfgObj.setAssnType(new Integer(sKeyValue));
						break;

					case DHCP30Keywords.CFG_TYPE_IP_ADDRESS_LEASE_TIME: // lease time
						ipAddrCfgObj.setLeaseTime(new Long(sKeyValue));
						break;
						
					case DHCP30Keywords.CFG_TYPE_IP_ADDRESS_CONFIG_OPTIONS: // DHCP options
						options =  createDHCPOptions(sKeyValue);
						if (options != null) ipAddrCfgObj.setDHCPOptions(options);						
						break;

					case DHCP30Keywords.CFG_TYPE_IP_ADDRESS_HOST_NAME: // host name
						if (sKeyValue.startsWith("\"") && sKeyValue.endsWith("\""))
							ipAddrCfgObj.setHostName(sKeyValue.substring(1, sKeyValue.length()-1));							
						else ipAddrCfgObj.setHostName(sKeyValue);							
						break;
												
					case DHCP30Keywords.CFG_TYPE_IP_ADDRESS_LAST_USED: // last used time
						// A null value clears the time; otherwise GetDate parses it.
						if (sKeyValue != null)
							ipAddrCfgObj.setLastUsedTime(GetDate(sKeyValue));
						else ipAddrCfgObj.setLastUsedTime(null);							
						break;

					case DHCP30Keywords.CFG_TYPE_IP_ADDRESS_LEASE_EXPIRATION: // lease expiration time
						if (sKeyValue != null)
							ipAddrCfgObj.setLeaseExpTime(GetDate(sKeyValue));
						else ipAddrCfgObj.setLeaseExpTime(null);
						break;

					case DHCP30Keywords.CFG_TYPE_IP_ADDRESS_OBJECT_REFERENCE: // object reference
						if (sKeyValue.startsWith("\"") && sKeyValue.endsWith("\""))
							ipAddrCfgObj.setObjRef(sKeyValue.substring(1, sKeyValue.length()-1));							
						else ipAddrCfgObj.setObjRef(sKeyValue);							
						break;

					case DHCP30Keywords.CFG_TYPE_IP_ADDRESS_MAC_ADDRESS: // MAC address
						// For version 0 files the token FF is put in front of the MAC bytes;
						// getByteArray then adds a length byte, so "00 1A 2B" becomes the bytes 4,
						// FF, 00, 1A, 2B.
						if (nVersion == 0)
							ipAddrCfgObj.setMACAddress(new MACAddress(getByteArray("FF "+sKeyValue, true), true));
						else ipAddrCfgObj.setMACAddress(new MACAddress(getByteArray(sKeyValue, true), true));							
						break;

					case DHCP30Keywords.CFG_TYPE_IP_ADDRESS_CLIENT_ID: // client identifier
						// The client identifier uses the bytes as written, with only the length
						// prefix.
						ipAddrCfgObj.setClientID(new MACAddress(getByteArray(sKeyValue, true)));
						break;
											
					case DHCP30Keywords.CFG_TYPE_IP_ADDRESS_COMMENT: // comment
						if (sKeyValue.startsWith("\"") && sKeyValue.endsWith("\""))
							ipAddrCfgObj.setComment(sKeyValue.substring(1, sKeyValue.length()-1));							
						else ipAddrCfgObj.setComment(sKeyValue);							
						break;					
				}
			}
		} catch (IOException e) {
			DebugMsg.println("createIPAddressConfiguration: "+e);
		}


		if (fGotMandatoryEntry)
		{					
			try {
				String CNip;
				if (!ipAddr.getContainer(0).startsWith("CN=") && !ipAddr.getContainer(0).startsWith("cn="))
					CNip="cn="+ipAddr.getContainer(0);
				else CNip = ipAddr.getContainer(0);
				ipAddrCfgObj.create(Context, CNip);					
			} catch (DNIPDBAccessException e) {
				DebugMsg.println("createIPAddressConfiguration: "+e);
				DebugMsg.println("ERROR in IP Address Configuration create.");
				ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP324")+" "+e);					
			}					
		}
	}

	/**
	 * Parses a fourteen-digit yyyyMMddHHmmss value as GMT, with zero milliseconds. The month is
	 * one-based in the text and zero-based in Calendar, so a month field of 03 is set as 2.
	 */
	Date GetDate(String Strdate ) { 
		Date dateVal = null;				

		// yyyyMMddHHmmss, in GMT
		int year = Integer.parseInt(Strdate.substring(0,4));
		int month = Integer.parseInt(Strdate.substring(4,6));
		int day = Integer.parseInt(Strdate.substring(6,8));
		int hour = Integer.parseInt(Strdate.substring(8,10));
		int minute = Integer.parseInt(Strdate.substring(10,12));
		int seconds = Integer.parseInt(Strdate.substring(12,14));						
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));			
			
		cal.set(year, month-1, day, hour, minute, seconds);
		cal.set(Calendar.MILLISECOND, 0);
		dateVal = cal.getTime();
		return dateVal;
	}		

	/**
	 * Takes a quoted pool name recorded during the subnet phase, moves it under subnetContext and
	 * skips it if it exists. Otherwise it reopens the file at the pool's section and creates the
	 * pool there when a subnet type was found.
	 */
	void createSubnetPool(String subnetPoolDN) {	
		DebugMsg.println("Updating Subnet Pool");
		
		// check for existence
		SubnetPool subnetPoolObj = new SubnetPool();

		DirNameTokenizer subnetpool;
		try { 
			subnetpool = new DirNameTokenizer(Context, "");
			subnetpool.setNameString(subnetPoolDN.substring(1, subnetPoolDN.length() - 1));
		} catch (DNIPDBAccessException e) { 
			DebugMsg.println(subnetPoolDN+" is invalid.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP325")+" "+subnetPoolDN);
			return;			
		}
		
		String newPoolDN = "cn="+subnetpool.getUntypedComponent(0)+","+subnetContext;
		try {
			String[] cn = new String[1];
			cn[0] = "dNIPSubnetType";
			subnetPoolObj.read(Context, newPoolDN, cn);
			DebugMsg.println(newPoolDN+" exists.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP326")+" "+newPoolDN);
			return;
		} catch (DNIPDBAccessException e) {
			DebugMsg.println(newPoolDN+" does not exists.");
			// continue
		}	

		subnetPoolObj.setCN("cn="+subnetpool.getUntypedComponent(0));

		// The header matches the name exactly as recorded, quotes included.
		String section = "Subnet Pool : "+subnetPoolDN;
						
		//reset the ptr
		try {
			parser.dis.close(); 
			parser = new DHCP30Parser(filename);
			parser.getString(section, "");
		} catch (IOException e) {
			DebugMsg.println("updateSubnetPool: "+e);
		}

		
		boolean fGotMandatoryEntry = false;		
		// collect the entries from the file and do stuff with them
		try {
			String key, sKeyValue;
			Vector v;								
						
			while ((key = parser.getKeyName()) != null) {
				sKeyValue = parser.getKeyString(key);
				if (sKeyValue == null) continue;

				// 5: keywords of a subnet pool section
				int iKeyType = keyEntry.getType(DHCP30Keywords.SUBNET_POOL_ENTRY, key);

	
				switch (iKeyType) {
					case DHCP30Keywords.SUB_POOL_TYPE_SUBNET_TYPE: // subnet pool type
						if (sKeyValue != null) {
							subnetPoolObj.setSubnetType(Integer.parseInt(sKeyValue));
						}
																					
							fGotMandatoryEntry = true;
								break;
												
					case DHCP30Keywords.SUB_POOL_TYPE_SUBNET_ATTRIBUTE: // subnet list
						// Get all DN's
						v = getStringVector(sKeyValue);
						Vector cloneV = (Vector)v.clone();											
						//Remove all non existent subnets if needed
						for (int i = v.size() - 1; i >= 0; i--) {
							boolean found = false;
							for (int j = 0; j < vSubnetList.size(); j++) {
								if (((String)v.elementAt(i)).equals((String)vSubnetList.elementAt(j))) {
									found = true;
									break;
								}
							}
							if (!found) cloneV.removeElementAt(i);
						}
						
						String[] sList = new String[cloneV.size()];
						for (int i = cloneV.size()-1; i > -1; i--) {												
							String s = (String)cloneV.elementAt(i);
							// Turns a kept name such as "cn=S1,o=x" in quotes into cn=S1, plus
							// subnetContext, taking the text from after the opening quote up to
							// and including the first comma.
							sList[i] = s.substring(1, s.indexOf(",")+1) + subnetContext;
						}
						subnetPoolObj.setSubnetList(sList);
						break;
																			
					case DHCP30Keywords.SUB_POOL_TYPE_COMMENT: // comment
						if (sKeyValue.startsWith("\"") && sKeyValue.endsWith("\""))
							subnetPoolObj.setComment(sKeyValue.substring(1, sKeyValue.length()-1));							
						else subnetPoolObj.setComment(sKeyValue);							
						break;					
				}
			}
		} catch (IOException e) {
			DebugMsg.println("updateSubnetPool: "+e);
		}

		if (fGotMandatoryEntry)
		{
			try {
				// Created in subnetContext and linked to the locator, then added to the pool list
				// in the UI.
				subnetPoolObj.create(Context, subnetContext, DNIPDoc.locator.getDN());
				UpdateTree.addNewSubnetPoolToList(subnetPoolObj, false);								
			} catch (DNIPDBAccessException e) {
				System.out.println(e);
				DebugMsg.println("createSubnetPool: "+e);
				DebugMsg.println("ERROR in Subnet Pool create.");
				ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP327")+" "+e);
			}
		}
	}

	/**
	 * Creates a DHCP server named newServerDN from the file's section for serverDN; if an object
	 * with the new name already exists, it returns without an error entry. The server is created
	 * in the context LdapParser derives from the old name, and only when the section gives a DHCP
	 * version.
	 */
	void createDHCPServer(String serverDN, String newServerDN) {
		String section = "DHCP Server : \""+serverDN+"\"";

		DirNameTokenizer dhcpDNT;
		try {
			dhcpDNT = new DirNameTokenizer(Context, "");
			dhcpDNT.setNameString(newServerDN);
		} catch (DNIPDBAccessException e) { 
			DebugMsg.println("\""+newServerDN+"\" is invalid.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP328")+" "+newServerDN);
			return;
		}										

		// check for existence
		DHCPServer serverObj = new DHCPServer();
		try {
			String[] cn = new String[1];
			cn[0] = "dNIPDHCPVersion";
			serverObj.read(Context, newServerDN, cn);
			DebugMsg.println("\""+newServerDN+"\" exists.");
			return;
		} catch (DNIPDBAccessException e) {
			DebugMsg.println("\""+newServerDN+"\" does not exists.");
			// continue
		}
		
		// THE SERVER OBJECT TO BE CREATED IN NDS
		// Local variables
		
		LdapParser LP = new LdapParser(serverDN);
		String strNewName = null;
		String strContName = null;
		
		if (LP != null){
		strContName = LP.GetContext();
		}
		
		serverObj.setCN("cn="+dhcpDNT.getUntypedComponent(0));
		//Reset the pointer
		try{
			parser.dis.close();
			parser = new DHCP30Parser(filename);
			parser.getString(section, "");
		} catch (IOException e) {
			DebugMsg.println("createDHCPServer: "+e);
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP329")+" "+e);
		}	
		
		
		boolean fGotMandatoryEntry = false;		
		// collect the entries from the file and do stuff with them
		try {
			String key, sKeyValue;					
			while ((key = parser.getKeyName()) != null) {
				sKeyValue = parser.getKeyString(key);
				DebugMsg.println(key+" = "+sKeyValue);
				// 4: keywords of a DHCP server section
				int iKeyType = keyEntry.getType(DHCP30Keywords.SERVER_ENTRY, key);

				switch (iKeyType) {
					case DHCP30Keywords.SERVER_TYPE_DHCP_VERSION: // DHCP version
						serverObj.setSrvrVersion(new Integer(sKeyValue));
						fGotMandatoryEntry = true;
						break;

					case DHCP30Keywords.SERVER_TYPE_IP_ASSIGNMENT_POLICY: // IP assignment policy
						if (sKeyValue.equals(String.valueOf(1)) ||
								sKeyValue.equals(String.valueOf(2)) || sKeyValue.equals(String.valueOf(3))) {
							serverObj.setIPAssnPolicy(new Integer(sKeyValue));
						}
						break;				
					
					case DHCP30Keywords.SERVER_TYPE_SNMP_TRAP_FLAG: // SNMP logging level
						if (sKeyValue.equals(String.valueOf(DBConstant.NO_TRAP)) ||
								sKeyValue.equals(String.valueOf(DBConstant.MAJOR_EVENTS)) || 
								sKeyValue.equals(String.valueOf(DBConstant.ALL_TRAPS))) {
							serverObj.setSNMPFlag(new Integer(sKeyValue));
						}
						break;				
					
					case DHCP30Keywords.SERVER_TYPE_PRIMARY_SERVER_REF: // primary server reference
						// Drops the first eight characters of the new name and puts cn= back, so
						// cn=DHCP_SRV1,o=x gives cn=SRV1,o=x; the value in the file is not used.
						serverObj.setPrimSrvrRef("cn="+newServerDN.substring(8,newServerDN.length()));
						break;				
										
					case DHCP30Keywords.SERVER_TYPE_FT_UPDATE_INTERVAL: // fault tolerance update
						serverObj.setFTUpdate(new Integer(sKeyValue));
						break;				
					
					case DHCP30Keywords.SERVER_TYPE_FT_AUTOMATIC: // fault tolerance flag
						// Any value of this key sets the flag to true.
						serverObj.setFTFlag(new Boolean(true));
						break;				
									
					case DHCP30Keywords.SERVER_TYPE_FT_SYNC_DELAY: // fault tolerance sync
						serverObj.setFTSync(new Integer(sKeyValue));
						break;				
																	
					case DHCP30Keywords.SERVER_TYPE_COMMENT: // comment
						if (sKeyValue.startsWith("\"") && sKeyValue.endsWith("\""))
							serverObj.setComment(sKeyValue.substring(1, sKeyValue.length()-1));							
						else serverObj.setComment(sKeyValue);							
						break;					
				}
			}			
		} catch (IOException e) {
		}				
		
		if (fGotMandatoryEntry) {
			try {				
				serverObj.create(Context, strContName, DNIPDoc.locator.getDN());
				// Records the container in DNIPDoc.lastContext and lists the new server in the
				// current tab.
				DNIPDoc.lastContext = strContName;
				DNIPDoc.currentTab.listContainer.addNewServerToList(serverObj,false);								
			} catch (DNIPDBAccessException e) {		
				DebugMsg.println("createDHCPServer: "+e);
				DebugMsg.println("ERROR in DHCP Server create.");
				ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP330")+" "+e);
			}					
		}
	}

	/**
	 * Sets the chosen server as the range's reference, which is null when the user cancelled, and
	 * creates the deferred range in the subnet container saved in its RangeObject; a failure only
	 * adds an error entry.
	 */
	void createSubnetRange(RangeObject rangeObj, String serverDN) {
		try
		{
			DebugMsg.println("Creating Address Range objects in NDS.");

			statustext = DNIPResources.getDnipString("MDHCP113");
			Thread.yield();							// Make sure statustext is repainted				

			rangeObj.addrRangeObj.setDHCPServerRef(serverDN);
			rangeObj.addrRangeObj.create(Context, rangeObj.rangeContainer);			

			statustext = DNIPResources.getDnipString("MDHCP114");
		}
		catch (DNIPDBAccessException E)
		{
			DebugMsg.println(E);
			DebugMsg.println("ERROR in Subnet Address Range create.");
			ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP331")+" "+E);			
		}
	
	}	
	/**
	 * Subnet-level form used for the virtual range, with no previous answer offered as the
	 * default.
	 */
	String ShowDefaultServerScreen(RangeObject rangeObj, String subnetName) {	
		return ShowDefaultServerScreen(rangeObj, subnetName, null);
	}

	/**
	 * Asks the user for a server until a usable one is found; a cancelled dialog or a stopped
	 * import gives null. The suggestion is the previous answer, or the file's server name with any
	 * "DHCP_" removed, so DHCP_SRV1,o=x suggests SRV1,o=x. It returns a known DHCP server DN as
	 * typed, DHCP_ plus the typed name when a server with that display name exists, or DHCP_ plus
	 * the name and container of an existing NCP server.
	 */
	String ShowDefaultServerScreen(RangeObject rangeObj, String subnetName, String defaultServer) {
		if (defaultServer == null || defaultServer == "")
			defaultServer = rangeObj.oldDHCPServer;

		String ncpServerDN, label, message;			
		int loc = defaultServer.indexOf("DHCP_");
		if (loc != -1)
			ncpServerDN = defaultServer.substring(0, loc) + defaultServer.substring(loc + 5);
		else ncpServerDN = defaultServer;

		// Only the empty literal passed by run selects the range wording; the subnet overload
		// passes a subnet name.
		if (subnetName == "") {
			label = DNIPResources.getDnipString("L166") + ": " + rangeObj.addrRangeObj.getDisplayName();
			message = DNIPResources.getDnipString("MDHCP109");
		} else {
			label = DNIPResources.getDnipString("L164") + ": " + subnetName;
			message = DNIPResources.getDnipString("MDHCP108");
		}
				
		while (runner != null) {
			final DHCPServerDialog serverDialogbox = new DHCPServerDialog(DNIPDoc.mainFrame,DNIPResources.getDnipString("L1012"),
				message, label, ncpServerDN);
			Runnable showDHCPServerDialog = new Runnable()
				{
					public void run()
					{
						serverDialogbox.show();
					}
				};

			// when the servernameDialog returns, we are all done
			try
			{
				// Shows the dialog on the Swing event thread while this worker waits for it to
				// close; exceptions from the call are ignored and the dialog state is read as it
				// stands.
				SwingUtilities.invokeAndWait(showDHCPServerDialog);
			}
			catch(Exception e)
			{

			}

			if(serverDialogbox.isCancel())
				return null;


			ncpServerDN = serverDialogbox.getServerName();
			// An empty answer skips all checks and falls through to the error box, so the dialog
			// opens again.
			if (ncpServerDN != "") {
				// Check the existence of the DHCP Server name dn
				Vector vSummaryDHCPServer = DNIPDoc.getServerSummaryVector();
				String [] aDHCPServer = new String[vSummaryDHCPServer.size()];
				for (int i=0; i < vSummaryDHCPServer.size(); i++) {
					String sDHCPServer = ((SummaryDHCPServer)vSummaryDHCPServer.elementAt(i)).getDN();
					// A typed DN equal, ignoring case, to a known DHCP server DN is used as it is.
					if (sDHCPServer.equalsIgnoreCase(ncpServerDN)) return ncpServerDN;
					aDHCPServer[i] = ((SummaryDHCPServer)vSummaryDHCPServer.elementAt(i)).getDisplayName();
				}
				try {
					DirNameTokenizer ncpDNT = new DirNameTokenizer(Context, ncpServerDN);

					for (int i=0; i < aDHCPServer.length; i++) {
						// A display name equal to DHCP_ plus the typed first component means such
						// a server already exists; the user is told, and that name is returned.
						if (aDHCPServer[i].equalsIgnoreCase("DHCP_"+ncpDNT.getUntypedComponent(0))) {
							final DNIPMessageBox mb = new DNIPMessageBox(mainFrame,mbTitle+": MNDS105",DNIPMessageBox.MB_ICON_INFORMATION,DNIPResources.getDnipString("MDNS105"));
							mb.show();
							return "DHCP_"+ncpServerDN;
						}
					}
						
					// Check the existence of the DN
					NCPServer serverObj = new NCPServer();
					String[] cn = new String[1];
					cn[0] = "CN";
					// Reading the CN attribute proves the typed name is an existing NCP server; a
					// failed read adds an error entry and leads to the message box below.
					serverObj.read(Context, ncpServerDN, cn);
					DebugMsg.println("\""+ncpServerDN+"\" exists.");
					statustext = DNIPResources.getDnipString("MDHCP115");
					Thread.yield();							// Make sure statustext is repainted				

					// The new server's name is DHCP_ plus the NCP server's name, and it stays in
					// the NCP server's container.
					return "DHCP_"+ncpDNT.getUntypedComponent(0)+","+ncpDNT.getContainer(0);
				} catch (DNIPDBAccessException dbE) {
					ErrorList.addErrorEntry(0, DNIPResources.getDnipString("EDHCP332"));
				}
			}
			DebugMsg.println("\""+ncpServerDN+"\" does not exists.");
			final DNIPMessageBox mb;

			if (subnetName == "") mb = new DNIPMessageBox(mainFrame,mbTitle+": EDHCP301","EDHCP301");
			else mb = new DNIPMessageBox(mainFrame,mbTitle+": EDHCP302","EDHCP302");			
			mb.show();				
		}
		return null;
	}

	/**
	 * Per-subnet holder for the subnet name from the import list and its deferred ranges, keyed by
	 * the file's range name or by "Subnet Server".
	 */
	class SubnetObject {
		String subnet;
		Hashtable hRangeList = new Hashtable();

		SubnetObject(String subnet) {
			this.subnet = subnet;
		}
	}
	
	/**
	 * A range read from the file but not yet created, with the subnet DN to create it in and the
	 * server name its section referred to, empty when none.
	 */
	class RangeObject {
		AddressRange addrRangeObj;
		String rangeContainer;
		String oldDHCPServer = "";

		RangeObject(AddressRange ar, String rContainer) {
			addrRangeObj = ar;
			rangeContainer = rContainer;
		}		
	}

	/**
	 * Turns a comma-separated list of entries, each a hex type code followed by space-separated
	 * bytes, into MACAddress objects; the code FF gives type 0xff. A "*" marks a wildcard and is
	 * cut off together with the character before it. For example, "01 00 A0" gives type 1 and the
	 * byte text ":00:A0", where the leading space becomes a separator.
	 */
	MACAddress[] createMACAddress(String s)
	{
		Vector vMAC = new Vector();
		StringTokenizer st = new StringTokenizer(s, ",");
		MACAddress[] aMAC = new MACAddress[st.countTokens()];

		int type=0xff;
		String str = "", strCode = "";
		boolean wildcardFlag;
		int i=0;
		
		while (st.hasMoreTokens()) {
			wildcardFlag = false;
			try { 
				str = st.nextToken();
	
				// check for the occurrence of * which represents a wildcard if present
				int index = str.indexOf("*");
				if (index != -1) {
					wildcardFlag = true;
					str = str.substring(0, index-1);
				}
		
				index = str.indexOf(" ");
				strCode = str.substring(0, index);
			
				if (!strCode.equalsIgnoreCase("FF")) type = Integer.valueOf(strCode, 16).intValue();
				else type = 0xff;
					str = str.substring(index);
					str = str.replace(' ', ':');
			} catch (NoSuchElementException e) { }		
			aMAC[i] = new MACAddress(str, ":", type, true, wildcardFlag);
			i++;
		}				
		return aMAC;
	}				
	

	/**
	 * Parses space-separated hex bytes into an array that starts with four zero bytes, so "03 04
	 * C0" gives 0, 0, 0, 0, 3, 4, C0. Blank text gives null, so callers leave their options
	 * unchanged; each value keeps only its low byte after the cast.
	 */
	DHCPOptions createDHCPOptions(String sKey)
	{
		int cTokens;
		StringTokenizer st = new StringTokenizer(sKey, " ");
		cTokens = st.countTokens();
		if (cTokens == 0) return null;
		byte[] b = new byte[cTokens+4];				
		int i = 4;
		while (st.hasMoreTokens())
		{
			b[i++] = (byte)Short.parseShort(st.nextToken(), 16);
		}
		return new DHCPOptions(b);
	}

	/**
	 * Parses space-separated hex bytes; with addLength a count byte is put first, so "1A 2B" gives
	 * 2, 1A, 2B.
	 */
	byte[] getByteArray(String s, boolean addLength) {
		StringTokenizer st = new StringTokenizer(s, " ");
		int	cTokens = st.countTokens(), i = 0;
		if (addLength) { cTokens++; i++; }
		byte[] b = new byte[cTokens];
		
		while (st.hasMoreTokens())
			b[i++] = (byte)Short.parseShort(st.nextToken(), 16);

		if (addLength) b[0] = (byte)(cTokens-1);
		return b;
	}

	/**
	 * Splits a comma list of quoted names while keeping commas inside the quotes: tokens are
	 * joined until the trimmed text starts and ends with a quote. For two names where the first is
	 * "cn=a,o=x", the pieces cn=a and o=x are joined back, giving two elements that keep their
	 * quotes. Text never closed by a quote is dropped.
	 */
	Vector getStringVector(String string) {
		Vector v = new Vector();
		StringTokenizer st = new StringTokenizer(string, ",",true);
		String s = "";

		while (st.hasMoreTokens()) {
			s = s+st.nextToken();
			if (s.equals(",")) {s = ""; continue; }

			String sTrim = s.substring(0, s.length()).trim();
			if (sTrim.startsWith("\"") && sTrim.endsWith("\"")) {
				s = "";
				v.addElement(sTrim);	
			}
		}
		return v;
	}


	/**
	 * Set to 100 only when every phase of a pass has finished.
	 */
	public int getPercentValue()
	{	
		return percentDone;
	}

	/**
	 * Ceiling of the phase now running, for a display that moves toward it.
	 */
	public int getCurrentIncrementalPercentValue()
	{
		return maxIncrements;
	}
	
	public synchronized String getStatusText()
	{
		return statustext;
	}

	public synchronized int getErrorCode()
	{
		return errorCode;
	}	

}
