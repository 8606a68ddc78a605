/*
 * Writes a DHCP configuration from the directory to a text file as bracketed sections of
 * tab-indented "name = value" lines. The work runs on a background thread that other threads poll
 * for progress. run() opens the file and writes the title and the globals section. It then writes,
 * for each subnet in the given list, its subnet, address range and IP address configuration
 * sections, and finally one section per subnet pool and per DHCP server referenced along the way.
 * Each inner class reads one directory object and turns its attributes into lines, returning null
 * for absent ones. All output goes through writeData, which wraps long non-header lines.
 */
package com.novell.dnip.management;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.BootFileParameters;
import com.novell.dnip.dbaccess.ByteArray;
import com.novell.dnip.dbaccess.DHCPOptions;
import com.novell.dnip.dbaccess.DHCPServer;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.dbaccess.MACAddress;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SubnetPool;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.LinkedList;
import com.novell.dnip.util.LinkedListEnumerator;
import com.novell.dnip.util.StringConverter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.directory.DirContext;

/**
 * Runnable lets start() run the export on its own thread; the four getters at the end are the
 * polling side that another thread reads while run() advances.
 */
public class ExportDHCP implements Runnable, ProgressIndication {

	/**
	 * Directory connection used for every read; it is taken from DNIPDoc.context at construction,
	 * so the context in place at that moment serves the whole export.
	 */
	private DirContext Context = null;

	/**
	 * Opened at the start of run() and closed in its finally block; writeData prints here, so it
	 * is only usable while run() is executing.
	 */
	private PrintStream ps;

	private String filename;

	/**
	 * Set of DHCP server DNs already queued; put returns null only for a key not seen before,
	 * which keeps serverLinkedList free of duplicates.
	 */
	private Hashtable serverlist = new Hashtable(10, .5f);

	/**
	 * Server DNs in the order an address range first referenced them; the server phase walks this
	 * list.
	 */
	private LinkedList serverLinkedList = new LinkedList();

	/**
	 * Overall progress from 0 to 100, raised as each step finishes.
	 */
	private float percentDone;

	/**
	 * Progress value the step now running will reach when it finishes, that is percentDone plus
	 * that step's share.
	 */
	private float maxIncrements = 5;

	/**
	 * 0 on success, 1 when the output file cannot be opened, 3 when a directory read fails in the
	 * globals, subnet or server phases.
	 */
	private int errorCode;

	private String statustext;

	/**
	 * Thread handle that doubles as a cancel flag: stop() clears it and run() checks it between
	 * steps, so the object being written is finished first; volatile so the worker sees the clear.
	 */
	private volatile Thread runner;

	/**
	 * Subnets to export as SummaryObject entries; GlobalObject.getSubnetAttributes also searches
	 * it to turn DNs into display names.
	 */
	private Vector vSubnetList;

	/**
	 * Keys are subnet pool DNs collected while subnets are written; it is used as a set and the
	 * values are ignored.
	 */
	private Hashtable hPoolList = new Hashtable(10, .5f);

	private int DHCP_VERSION = 1;

	/**
	 * Appended after a MAC address whose wildcard flag is set.
	 */
	String strWildcard = " *";

	/**
	 * Constructor
	 * 
	 * @param fname
	 * @param vSubnetList
	 */
	public ExportDHCP(String fname, Vector vSubnetList) {
		this.filename = fname;
		this.Context = DNIPDoc.context;
		this.errorCode = 0;
		// The caller's vector is held by reference, so changes made to it during the export change
		// what is written.
		this.vSubnetList = vSubnetList;
	}//ExportDHCP

	/**
	 * Writing the data to a file
	 * 
	 * @param data
	 *            the String object to print
	 */
	private void writeData(String data) {
// break a line into several lines so that it's easy to read by a human
		if (data.startsWith("[") == false) {
			// Section headers, which start with "[", pass through untouched; other text is cut
			// into windows of at most 80 characters. Example: "\tComment = " plus 100 letters plus
			// CRLF, 113 characters. The first window has no newline and one tab at index 0, so
			// lefttabs is 1 and the break falls at 80 - 8 = 72. Characters 0 to 71 are printed,
			// then a backslash, CRLF and two tabs. The remaining 41 characters end in the newline
			// and are printed as they are.
			int startix = 0;
			int lefttabs = 0;
			int endix;
			while (startix < data.length()) {
				endix = startix + 80;
				if (endix > data.length()) {
					endix = data.length();
				}
				String s = data.substring(startix, endix);
				int i;
				// A newline inside the window ends the piece there: text up to and including it is
				// printed and scanning resumes after it, so short CRLF-terminated attribute lines
				// come out unchanged.
				if ((i = s.indexOf("\n", 0)) != -1) {
					startix += (i + 1);
					ps.print(s.substring(0, i + 1));
					continue;
				}

				int j;
				// Counts the start positions j that still have a tab at or after them, which
				// raises lefttabs by the index of the last tab in the window plus one; the count
				// adds to the 2 carried over from a previous wrap.
				for (j = 0; j < 80; j++) {
					if (s.indexOf("\t", j) == -1)
						break;
					++lefttabs;
				}
				// Each counted tab is taken as 8 columns, so the break point moves 8 characters
				// left per tab; when it lands beyond the end of the window, the rest is printed
				// and the loop ends.
				j = startix + (80 - (lefttabs * (8)));
				if (j > endix) {
					ps.print(s);
					break;
				}
				// Spaces at the break point stay on the current line, so the continuation line
				// starts with non-space text.
				while (data.charAt(j) == ' ')
					j++;
				// A trailing backslash marks the line as continued and the next line begins with
				// two tabs, which is why lefttabs restarts at 2.
				ps.print(data.substring(startix, j) + "\\\r\n\t\t");
				startix = j;
				lefttabs = 2;
			}//while
		}
		else {
			ps.print(data);
		}
	}//writeData

	/**
	 * Writing the header to the file
	 */
	private void writeTitle() {
		// Printed first, before any section; being shorter than 80 characters up to its newline,
		// it goes through the wrapping path unchanged.
		writeData("; DHCP3TAB - Please DO NOT delete this signature line.\r\n\r\n");
		writeData("[Version]\r\n");
		writeData("\tNumber = " + DHCP_VERSION + "\r\n\r\n");
	}//writeTitle

	/**
	 * Process Global objects
	 */
	private void processGlobals() throws DNIPDBAccessException {
		try {
			// statustext is set before the reads, so a polling display shows the current phase
			// while it runs.
			statustext = DNIPResources.getDnipString("MDHCP10");
			GlobalObject global = new GlobalObject();

			// Must come first: it reads the locator object that every later GlobalObject getter
			// uses, and a read failure here ends the export through the outer catch in run().
			String objectstring = global.getGlobalObject();

			writeData(objectstring);

			// Each getter returns null when its attribute is absent, and that line is then left
			// out.
			if ((objectstring = global.getConfigOptions()) != null) {
				writeData(objectstring);
			}
			if ((objectstring = global.getExcludedMAC()) != null)
				writeData(objectstring);

			if ((objectstring = global.getIncludedMAC()) != null)
				writeData(objectstring);

			if ((objectstring = global.getSubnetAttributes()) != null)
				writeData(objectstring);

			// The blank line separates this section from the next one.
			writeData("\r\n");

		} catch (DNIPDBAccessException e) {
			DebugMsg.println("<processGlobals> " + e);
			throw e;
		}
	}//processGlobals

	/**
	 * Process a Subnet
	 * 
	 * @param objname
	 *            the subnet that needs processing
	 */
	private void processSubnet(SummaryObject objname)throws DNIPDBAccessException {
		try {
			statustext = DNIPResources.getDnipString("MDHCP11");
			SubnetObject subnet = new SubnetObject();

			// Reads the subnet into the helper; every getter below reads from that one object.
			String objectstring = subnet.getSubnet(objname);
			writeData(objectstring);

			if ((objectstring = subnet.getSubnetAddress()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = subnet.getSubnetMask()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = subnet.getLeaseTime()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = subnet.getConfigOptions()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = subnet.getZoneReference()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = subnet.getDomainName()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = subnet.getBootParameters()) != null) {
				writeData(objectstring);
			}

			// Besides returning the line, this records the pool DN in hPoolList, and that set
			// drives the pool sections written later in run().
			if ((objectstring = subnet.getSubnetPoolReference()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = subnet.getSubnetType()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = subnet.getComment()) != null) {
				writeData(objectstring);
			}

			writeData("\r\n");

		} catch (DNIPDBAccessException e) {
			DebugMsg.println("<processSubnet> " + e);
			throw e;
		}
	}//processSubnet

	/**
	 * Process a Subnet Address Range
	 * 
	 * @param objname
	 *            the subnet that needs processing
	 */
	private void processSubnetAddressRange(SummaryObject objname)throws DNIPDBAccessException {
		try {
			statustext = DNIPResources.getDnipString("MDHCP12");
			SubnetAddressRangeObject addressRange = new SubnetAddressRangeObject();

			AddressRange addressRangeObj = addressRange.addressRangeObj;

			// Lists the address range objects under the subnet's DN; null or empty gives this
			// subnet no range sections.
			Vector vSummaryList = AddressRange.getSummaryObjectList(Context, objname.getDN());

			if (vSummaryList != null && !vSummaryList.isEmpty()) {
				Enumeration aR = vSummaryList.elements();
				while (aR.hasMoreElements()) {
					// Cancellation is checked before each range, so stop() can end the export
					// partway through a subnet's ranges.
					if (runner == null)
						break;
					String objectstring = addressRange.getSubnetAddressRange((SummaryObject) aR.nextElement());

					writeData(objectstring);

					if ((objectstring = addressRange.getStartAddress()) != null) {
						writeData(objectstring);
					}

					if ((objectstring = addressRange.getEndAddress()) != null) {
						writeData(objectstring);
					}

					if ((objectstring = addressRange.getDHCPServerReference()) != null) {
						writeData(objectstring);
						// The DN is read from the range object itself, so it matches the value
						// just written. A server referenced by several ranges is queued once, at
						// its first reference.
						String s = addressRange.addressRangeObj.getDHCPServerRef();

						if (serverlist.put(s, "o") == null) {
							serverLinkedList.addElement(s);
						}
					}

					if ((objectstring = addressRange.getRangeType()) != null) {
						writeData(objectstring);
					}

					if ((objectstring = addressRange.getAutoHostNameStart()) != null) {
						writeData(objectstring);
					}

					if ((objectstring = addressRange.getDNSUpdateFlag()) != null) {
						writeData(objectstring);
					}

					if ((objectstring = addressRange.getComment()) != null) {
						writeData(objectstring);
					}

					writeData("\r\n");

				}//while
			}
		} catch (DNIPDBAccessException e) {
			DebugMsg.println("<processSubnet> " + e);
			throw e;
		}
	}//processSubnetAddressRange

	/**
	 * Process an IP Address Config
	 * 
	 * @param objname
	 *            the subnet that needs processing
	 */
	private void processIPAddressConfig(SummaryObject objname)throws DNIPDBAccessException {
		try {
			statustext = DNIPResources.getDnipString("MDHCP13");
			IPAddressConfigurationObject ipAddress = new IPAddressConfigurationObject();

			IPAddress ipAddressObj = ipAddress.ipAddressObj;

			// Same pattern as the ranges: one section per IP address configuration object under
			// the subnet DN, each header carrying that object's full DN.
			Vector vSummaryList = IPAddress.getSummaryObjectList(Context, objname.getDN());
			if (vSummaryList != null && !vSummaryList.isEmpty()) {
				Enumeration ip = vSummaryList.elements();

				while (ip.hasMoreElements()) {
					if (runner == null)
						break;
					String objectstring = ipAddress.getIPAddressCfg((SummaryObject) ip.nextElement());

					writeData(objectstring);

					if ((objectstring = ipAddress.getAddressNumber()) != null) {
						writeData(objectstring);
					}

					if ((objectstring = ipAddress.getAssignmentType()) != null) {
						writeData(objectstring);
					}

					if ((objectstring = ipAddress.getLeaseTime()) != null) {
						writeData(objectstring);
					}

					if ((objectstring = ipAddress.getConfigOptions()) != null) {
						writeData(objectstring);
					}

					if ((objectstring = ipAddress.getHostName()) != null) {
						writeData(objectstring);
					}

					if ((objectstring = ipAddress.getLastUsed()) != null) {
						writeData(objectstring);
					}

					if ((objectstring = ipAddress.getLeaseExpiration()) != null) {
						writeData(objectstring);
					}

					if ((objectstring = ipAddress.getObjectReference()) != null) {
						writeData(objectstring);
					}
					if ((objectstring = ipAddress.getMACAddress()) != null) {
						writeData(objectstring);
					}
					if ((objectstring = ipAddress.getClientIdentifier()) != null) {
						writeData(objectstring);
					}

					if ((objectstring = ipAddress.getComment()) != null) {
						writeData(objectstring);
					}

					writeData("\r\n");

				}//while
			}
		} catch (DNIPDBAccessException e) {
			DebugMsg.println("<processIPAddressConfig> " + e);
			throw e;
		}
	}//processIPAddressConfig

	/**
	 * Process a Subnet Pool
	 * 
	 * @param objname
	 *            the subnet pool that needs processing
	 */
	private void processSubnetPool(String objname)throws DNIPDBAccessException {
		try {
			statustext = DNIPResources.getDnipString("MDHCP14");
			SubnetPoolObject subnetPool = new SubnetPoolObject();
			// objname is a pool DN taken from hPoolList, with no SummaryObject behind it, so the
			// header carries the DN itself.
			String objectstring = subnetPool.getSubnetPool(objname);

			writeData(objectstring);

			if ((objectstring = subnetPool.getSubnetType()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = subnetPool.getSubnetAttribute()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = subnetPool.getComment()) != null) {
				writeData(objectstring);
			}

			writeData("\r\n");

		} catch (DNIPDBAccessException e) {
			DebugMsg.println("<processSubnetPool> " + e);
			throw e;
		}
	}//processSubentPool

	/**
	 * Process a DHCP Server
	 * 
	 * @param objname
	 *            the DHCP server that needs processing
	 */
	private void processDHCPServer(String objname)throws DNIPDBAccessException {
		try {
			statustext = DNIPResources.getDnipString("MDHCP15");

			DHCPServerObject dhcpServer = new DHCPServerObject();

			// objname is a DN queued from an address range during the subnet phase.
			String objectstring = dhcpServer.getDHCPServer(objname);

			writeData(objectstring);

			if ((objectstring = dhcpServer.getDHCPVersion()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = dhcpServer.getAssignmentPolicy()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = dhcpServer.getSNMPTrapFlag()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = dhcpServer.getSubnetAddressRangeAttribute()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = dhcpServer.getPrimaryServerReference()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = dhcpServer.getSecondaryServerReference()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = dhcpServer.getFTUpdateInterval()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = dhcpServer.getFTAutomatic()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = dhcpServer.getFTSyncDelay()) != null) {
				writeData(objectstring);
			}

			if ((objectstring = dhcpServer.getComment()) != null) {
				writeData(objectstring);
			}

			writeData("\r\n");

		} catch (DNIPDBAccessException e) {
			DebugMsg.println("<processDHCPServer> " + e);
			throw e;
		}
	}//processDHCPServer

	/**
	 * Start the thread
	 */
	public void start() {
		// While runner is set no second worker is made; after stop() clears it, start() creates a
		// new thread that opens the file again and writes it from the beginning.
		if (runner == null) {
			runner = new Thread(this);
			runner.start();
		}
	}//start

	/**
	 * Stop the thread
	 */

	public void stop() {
		// The thread is not interrupted; it sees the null at its next check, still closes the file
		// and still sets progress to 100.
		runner = null;
	}//stop

	/**
	 * The core of the thread called by start() to process the objects from the
	 * directory that need to be exported to the DHCP text file
	 */
	public void run() {
		try {
			// An open failure sets errorCode 1 and returns before anything is written; ps is null
			// then, which is why this lies outside the try whose finally closes ps.
			this.ps = new PrintStream(new FileOutputStream(this.filename));
		} catch (IOException e) {
			DebugMsg.println("Error opening file " + this.filename + "(" + e + ")");
			this.errorCode = 1;
			return;
		}

		try {
			// Title and globals come first; an exception from them skips every later phase.
			writeTitle();
			processGlobals();
			percentDone = 5f;

			Thread t = this.runner;
			// Yields so other threads, such as a progress display, get to run before the cancel
			// check.
			Thread.yield();
			if (this.runner != null) {

				float ten = 70f;
				float tempdone = 5.0f;
				// Subnets share 70 percent, and each subnet gets three equal steps: subnet, ranges
				// and IP configurations. With 7 subnets each step is 70 / 7 / 3, about 3.33
				// percent, ending near 75. With no subnets the loop does not run and the 5.0
				// default is never added.
				if (this.vSubnetList.size() > 0){
					tempdone = ten / this.vSubnetList.size();
					tempdone = tempdone / 3;
				}

				this.maxIncrements = tempdone + percentDone;
				
				try {
					for (int i = 0; i < this.vSubnetList.size(); i++) {
						SummaryObject subnet = (SummaryObject) this.vSubnetList.elementAt(i);
						processSubnet(subnet);
						this.percentDone += tempdone;
						
						t = this.runner;
						Thread.yield();
						// A stop here leaves this subnet without its range and IP configuration
						// sections.
						if (this.runner == null)
							break;
						this.maxIncrements = tempdone + percentDone;
						processSubnetAddressRange(subnet);
						this.percentDone += tempdone;
						this.maxIncrements = tempdone + percentDone;
						processIPAddressConfig(subnet);
						this.percentDone += tempdone;
						
						t = this.runner;
						Thread.yield();					
						if (this.runner == null)
							break;
					}//for
				} catch (DNIPDBAccessException e) {
					// One failed read ends the whole subnet loop, not just the current subnet, but
					// the pool and server phases still run for the references collected so far.
					DebugMsg.println("<Subnet> " + e);
					this.errorCode = 3;
				}
			}
			
			// Pinned to 75 whatever the subnet loop reached, which absorbs rounding and early
			// exits.
			percentDone = 75f;
			
			if (this.runner != null) {
				int temp = 5;
				
				if (this.hPoolList.isEmpty() == false) {
					Enumeration eKey;
					
					// Integer division splits 10 percent: 3 pools get 3 each, ending at 84; more
					// than 10 pools get 0 each, so progress stays at 75 through this phase.
					temp = 10 / hPoolList.size();
					// Hashtable key order is unspecified, so pool sections are not written in the
					// order the subnets referenced them.
					eKey = this.hPoolList.keys();
					while (eKey.hasMoreElements()) {
						this.maxIncrements = temp + percentDone;
						
						try {
							processSubnetPool((String) eKey.nextElement());
							this.percentDone += (float) temp;
							
							t = this.runner;
							Thread.yield();					
							if(this.runner == null)
								break;
						} catch (DNIPDBAccessException e) {
							// A failed pool is only logged, errorCode is not set and the next pool
							// is tried.
							DebugMsg.println("<SubnetPool> " + e);
						}
					}//while
				}
			}//if
			
			// Pinned to 85 before the servers, in the same way as before the pools.
			percentDone = 85f;
			
			if (this.runner != null) {
				LinkedListEnumerator sList = new LinkedListEnumerator(this.serverLinkedList);
				
				try {
					int temp = 5;

					if (this.serverLinkedList.size() > 0){
						// Servers split 15 percent the same way, so 4 servers get 3 each; with no
						// server the 15 is added at once, reaching 100.
						temp = (15 / this.serverLinkedList.size());
					}else{
						this.percentDone += 15f;
						t = this.runner;
						Thread.yield();
					}
					while (true) {
						if (sList.hasMoreElements() == false) {
							break;
						}
						this.maxIncrements = temp + percentDone;
						// Only servers referenced by an exported address range are written, in
						// first-referenced order.
						processDHCPServer(sList.nextElement().toString());
						this.percentDone += (float) temp;
						
						t = this.runner;
						Thread.yield();						
						if (this.runner == null)
							break;
					}//while
				} catch (DNIPDBAccessException e) {
					DebugMsg.println("<DHCPServer> " + e);
					// One failed server read stops the remaining servers.
					this.errorCode = 3;
				}
			}
			
			statustext = DNIPResources.getDnipString("M0002");
			// Reached even after stop() or after a phase failed. A failed subnet or server phase
			// leaves errorCode 3. Only an exception from the title or globals leaves progress short
			// of 100.
			this.percentDone = 100f;
		} catch (DNIPDBAccessException e) {
			// Later phases catch their own DNIPDBAccessException, so only processGlobals ends up
			// here; percentDone is still 0 at that point, and the return still runs the finally.
			DebugMsg.println("<DHCP> " + e);
			this.errorCode = 3;
			return;
		} finally {
			// Runs on every path once the file was opened, including cancel and failure, so a
			// partial file is still closed.
			this.ps.close();
		}
	}//run

	public int getPercentValue() {
		// Read without a lock from the polling thread; the cast truncates, so 78.33 is reported as
		// 78.
		return (int) this.percentDone;
	}//getPercentValue

	public int getCurrentIncrementalPercentValue() {
		// While the first of 7 subnets is written this is 5 + 3.33, reported as 8.
		return (int) this.maxIncrements;
	}//getCurrentIncrementalPercentValue

	public synchronized String getStatusText() {
		return this.statustext;
	}//getStatusText

	public synchronized int getErrorCode() {
		return this.errorCode;
	}

	//Global Object class
	class GlobalObject {

		/**
		 * Filled by getGlobalObject; the other getters read this object and give meaningful
		 * results only after that call.
		 */
		public Locator locatorObj = new Locator();

		String getGlobalObject() throws DNIPDBAccessException {
			try {
				// The DN comes from DNIPDoc.locator, not from the subnet list.
				locatorObj.read(Context, DNIPDoc.locator.getDN());
			} catch (DNIPDBAccessException e) {
				DebugMsg.println("<GlobalObject:getGlobalObject> " + e);
				throw e;
			}
			return "[Globals]\r\n";
		}//getGlobalObject

		String getConfigOptions() {
			DHCPOptions configOptions = locatorObj.getDHCPOptions();

			if (configOptions == null) {
				return null;
			}

			try {
				// ByteArray renders the option bytes with a space delimiter; a
				// NumberFormatException from it drops this line instead of failing the export.
				ByteArray bConfig = new ByteArray(configOptions.getByteArray(), " ");
				return "\tConfig Options = " + bConfig.toString() + "\r\n";
			} catch (NumberFormatException nfe) {
				return null;
			}
		}//getConfigOptions

		String getExcludedMAC() {

			String retstring;
			boolean wildcardFlag = false;
			// Each entry is the hardware type in hex, a space, the space-delimited address and an
			// optional wildcard marker, so type 16 is written as 10. Entries after the first are
			// joined by a comma and a backslash continuation.
			MACAddress[] MACList = locatorObj.getExclMacAddr();
			String strType;

			if (MACList == null || MACList.length == 0)
				return null;

			MACList[0].setDelimiter(" ");
			strType = Integer.toHexString(MACList[0].getHwType());
			wildcardFlag = MACList[0].getWildcard();

			retstring = "\tExcluded MAC = \\\r\n\t\t" + strType + " "
					+ MACList[0].toString() + (!wildcardFlag ? "" : strWildcard);

			for (int i = 1; i < MACList.length; i++) {
				strType = Integer.toHexString(MACList[i].getHwType());
				wildcardFlag = MACList[i].getWildcard();
				MACList[i].setDelimiter(" ");
				retstring += (",\\\r\n\t\t" + strType + " "
						+ MACList[i].toString() + (!wildcardFlag ? "" : strWildcard));
			}
			retstring += "\r\n";
			return retstring;
		}//getExcludedMAC

		/**
		 * Same layout as getExcludedMAC, for the included list.
		 */
		String getIncludedMAC() {

			String retstring;
			boolean wildcardFlag = false;
			MACAddress[] MACList = locatorObj.getInclMacAddr();
			String strType;

			if (MACList == null || MACList.length == 0)
				return null;

			MACList[0].setDelimiter(" ");
			strType = Integer.toHexString(MACList[0].getHwType());
			wildcardFlag = MACList[0].getWildcard();

			retstring = "\tIncluded MAC = \\\r\n\t\t" + strType + " "
					+ MACList[0].toString() + (!wildcardFlag ? "" : strWildcard);

			for (int i = 1; i < MACList.length; i++) {
				strType = Integer.toHexString(MACList[i].getHwType());
				MACList[i].setDelimiter(" ");
				wildcardFlag = MACList[i].getWildcard();

				retstring += (",\\\r\n\t\t" + strType + " "
						+ MACList[i].toString() + (!wildcardFlag ? "" : strWildcard));
			}
			retstring += "\r\n";
			return retstring;
		}//getIncludedMAC

		String getSubnetAttributes() {
			String retstring;
			String sSubnetList[] = locatorObj.getSubnetList();

			if (sSubnetList == null || sSubnetList.length == 0)
				return null;
			
			retstring = "";

			for (int i = 0; i < sSubnetList.length; i++) {

				// Only locator subnets that also appear in vSubnetList are listed, by display
				// name, and the break stops at the first match. If none match, the result is a
				// bare CRLF, a blank line rather than null.
				for (int j = 0; j < vSubnetList.size(); j++) {

					String sSummary = ((SummaryObject) vSubnetList.elementAt(j)).getDN();

					if (sSubnetList[i].equals(sSummary)) {
						if (retstring.equals("")) {
							retstring = "\tSubnet Attributes = \\\r\n\t\t\""
									+ ((SummaryObject) vSubnetList
											.elementAt(j)).getDisplayName()
									+ "\"";
						}
						else {
							retstring += (" ,\\\r\n\t\t\""
									+ ((SummaryObject) vSubnetList
											.elementAt(j)
											).getDisplayName() + "\"");
						}
						break;

					}
				}//for j
			}//for i
			retstring += "\r\n";
			return retstring;
		}//getSubnetAttributes
	}//GlobalObj


	//For IP Address Configuration object class
	class IPAddressConfigurationObject {

		/**
		 * Replaced on each getIPAddressCfg call; the getters always describe the most recently
		 * read configuration.
		 */
		public IPAddress ipAddressObj;

		String getIPAddressCfg(SummaryObject objname) throws DNIPDBAccessException {
			ipAddressObj = new IPAddress();

			try {
				ipAddressObj.read(Context, objname.getDN());
			} catch (DNIPDBAccessException e) {
				DebugMsg.println("<IPAddressConfigurationObject:getIPAddress> "
						+ e);
				throw e;
			}
			// Uses the full DN, where subnet headers use a display name.
			return "[IP Address Configuration : \"" + objname.getDN() + "\"]\r\n";
		}//getIPAddressCfg()

		String getAddressNumber() {
			IPv4Address addressNumber = ipAddressObj.getIPAddress();

			if (addressNumber == null) {
				return null;
			}

			return "\tIP Address Number = " + addressNumber.toString() + "\r\n";

		}//getAddressNumber

		String getAssignmentType() {
			Integer assignmentType = ipAddressObj.getAssnType();

			if (assignmentType == null) {
				return null;
			}

			return "\tAssignment Type = " + assignmentType + "\r\n";

		}//getAssignmentType

		String getLeaseTime() throws DNIPDBAccessException {
			Long leaseTime = ipAddressObj.getLeaseTime();

			if (leaseTime == null) {
				return null;
			}

			return "\tLease Time = " + leaseTime + "\r\n";

		}//getLeaseTime
		

		String getConfigOptions() {
			DHCPOptions configOptions = ipAddressObj.getDHCPOptions();

			if (configOptions == null) {
				return null;
			}
			
			try {
				ByteArray bConfig = new ByteArray(configOptions.getByteArray(), " ");
				return "\tConfig Options = " + bConfig.toString() + "\r\n";
			} catch (NumberFormatException nfe) {
				return null;
			}
		}//getConfigOptions

		String getHostName() {
			String sHostName = ipAddressObj.getHostName();

			if (sHostName == null) {
				return null;
			}

			return "\tHost Name = " + sHostName + "\r\n";

		}//getHostName

		String getLastUsed() {
			// StringConverter formats the date; a null date leaves the line out.
			Date lastUsed = ipAddressObj.getLastUsedTime();
			StringConverter sc = new StringConverter();
			if (lastUsed == null) {
				return null;
			}

			sc.setVal(lastUsed);
			return "\tLast Used = " + sc.getString1() + "\r\n";

		}//getLastUsed

		String getLeaseExpiration() {
			Date leaseExpiration = ipAddressObj.getLeaseExpTime();
			StringConverter sc = new StringConverter();
			if (leaseExpiration == null) {
				return null;
			}

			sc.setVal(leaseExpiration);
			return "\tLease Expiration = " + sc.getString1() + "\r\n";

		}//getLeaseExpiration

		String getObjectReference() {
			String sObjectRef = ipAddressObj.getObjRef();

			if (sObjectRef == null) {
				return null;
			}

			return "\tObject Reference = \"" + sObjectRef + "\"\r\n";

		}//getObjectReference

		String getMACAddress() {
			MACAddress MACAddr = ipAddressObj.getMACAddress(); 
			if(MACAddr == null)
				return null;
			
			MACAddr.setDelimiter(" ");
			// The hardware type goes in hex before the address, as in the globals MAC lists; the
			// client identifier below has no type prefix.
			return "\tMAC Address = " 
							+ Integer.toHexString(MACAddr.getHwType()) + " " + MACAddr.toString()
							+ "\r\n";
		}//getMACAddress

		String getClientIdentifier() {
			MACAddress clientID = ipAddressObj.getClientID();
		
			if(clientID == null)
				return null;
			
			clientID.setDelimiter(" ");
			return "\tClient Identifier = " + clientID.toString() 
							+ "\r\n";		
		}//getClientIdentifier

		/**
		 * Use for getting the Comment value for the IP Address Configuration
		 * object
		 * 
		 * @return the value of Comment from the IP Address Config. object
		 */
		String getComment() {
			String sComment = ipAddressObj.getComment();

			if (sComment == null) {
				return null;
			}

			return "\tComment = " + sComment + "\r\n";

		}
	}//IPAddressConfigurationObject

	//For Subnet object class
	class SubnetObject {
		private Subnet subnetObj;

		String getSubnet(SummaryObject objname) throws DNIPDBAccessException {
			subnetObj = new Subnet();

			try {
				subnetObj.read(Context, objname.getDN());
			} catch (DNIPDBAccessException e) {
				DebugMsg.println("<SubnetObject:getSubnet> " + e);
				throw e;
			}
			// Subnet headers use the display name, the same names the globals' Subnet Attributes
			// list writes.
			return "[Subnet : \"" + objname.getDisplayName() + "\"]\r\n";
		}//getSubnet

		String getSubnetAddress() {
			InternetAddress subnetAddress = subnetObj.getSubnetAddress();

			if (subnetAddress == null) {
				return null;
			}

			return "\tSubnet Address = " + subnetAddress.toString() + "\r\n";

		}//getSubnetAddress

		String getSubnetMask() {
			InternetAddress subnetMask = subnetObj.getSubnetMask();

			if (subnetMask == null) {
				return null;
			}

			return "\tSubnet Mask = " + subnetMask.toString() + "\r\n";

		}//getSubnetMask

		String getLeaseTime() {
			Long leaseTime = subnetObj.getLeaseTime();

			if (leaseTime == null) {
				return null;
			}

			return "\tLease Time = " + leaseTime + "\r\n";

		}//getLeaseTime

		String getConfigOptions() {
			DHCPOptions configOptions = subnetObj.getDHCPOptions();

			if (configOptions == null) {
				return null;
			}

			try {
				ByteArray bConfig = new ByteArray(configOptions.getByteArray(), " ");
				return "\tConfig Options = " + bConfig.toString() + "\r\n";
			} catch (NumberFormatException nfe) {
				return null;
			}
		}//getConfigOptions

		String getZoneReference() {
			String sZoneRef = subnetObj.getDNSZoneRef();

			if (sZoneRef == null) {
				return null;
			}

			return "\tZone Reference = " + sZoneRef + "\r\n";

		}//getZoneReference

		String getDomainName() {
			String sDomainName = subnetObj.getDomainName();

			if (sDomainName == null) {
				return null;
			}

			return "\tDomain Name = " + sDomainName + "\r\n";

		}//getDomainName

		String getBootParameters() {
			BootFileParameters bootParameters = subnetObj.getBootParameters();

			if (bootParameters == null) {
				return null;
			}

			// Each boot parameter becomes its own line and absent ones are skipped. If none is set
			// the result is an empty string, which writeData prints as nothing; a
			// NumberFormatException drops all three.
			try {
				String sBoot;
				String s = "";
				if (bootParameters.getServerIPAddress() != null
						&& (sBoot = bootParameters.getServerIPAddress().toString()) != null) {
					s += "\tServer IP Address = " + sBoot + "\r\n";
				}
				if ((sBoot = bootParameters.getFileServerName()) != null) {
					s += "\tTFTP Server Name = " + sBoot + "\r\n";
				}
				if ((sBoot = bootParameters.getBootFileName()) != null) {
					s += "\tBOOT File = " + sBoot + "\r\n";
				}
				return s;
			} catch (NumberFormatException nfe) {
				return null;
			}
		}//getBootParameters

		String getSubnetPoolReference() {
			String sPoolRef = subnetObj.getSubnetPoolRef();

			if (sPoolRef == null) {
				return null;
			}

			// Hashtable keys form the set, so a pool shared by several subnets is written once.
			hPoolList.put(sPoolRef, "1");

			return "\tSubnet Pool Reference = \"" + sPoolRef + "\"\r\n";

		}//getSubnetPoolReference

		String getSubnetType() {
			Integer subnetType = subnetObj.getSubnetType();

			if (subnetType == null) {
				return null;
			}

			return "\tSubnet Type = " + subnetType + "\r\n";

		}//getSubnetType
		
		String getComment() {
			String sComment = subnetObj.getComment();

			if (sComment == null) {
				return null;
			}

			return "\tComment = " + sComment + "\r\n";

		}//getComment
	}//SubnetObject

	//For Subnet Address Range object class
	class SubnetAddressRangeObject {

		/**
		 * Public because processSubnetAddressRange reads the server DN from it directly; it is
		 * replaced on each read.
		 */
		public AddressRange addressRangeObj;

		String getSubnetAddressRange(SummaryObject objname) throws DNIPDBAccessException {
			addressRangeObj = new AddressRange();

			try {
				addressRangeObj.read(Context, objname.getDN());
			} catch (DNIPDBAccessException e) {
				DebugMsg.println("<SubnetAddressRangeObject:getSubnetAddressRange> "
						+ e);
				throw e;
			}
			return "[Subnet Address Range : \"" + objname.getDN() + "\"]\r\n";
		}//getSubnetAddressRange

		String getStartAddress() {
			IPv4Address startAddr = addressRangeObj.getStartAddress();

			if (startAddr == null) {
				return null;
			}

			return "\tStart Address = " + startAddr.toString() + "\r\n";
		}//getStartAddress

		String getEndAddress() {
			IPv4Address endAddr = addressRangeObj.getEndAddress();

			if (endAddr == null) {
				return null;
			}

			return "\tEnd Address = " + endAddr.toString() + "\r\n";
		}//getEndAddres

		String getDHCPServerReference() {
			String sDHCPServerRef = addressRangeObj.getDHCPServerRef();

			if (sDHCPServerRef == null) {
				return null;
			}

			return "\tDHCP Server Reference = \"" + sDHCPServerRef + "\"\r\n";
		}//getDHCPServerReference

		String getDNSUpdateFlag() {
			Integer updateOption = addressRangeObj.getDNSUpdateFlag();

			if (updateOption == null) {
				return null;
			}

			return "\tDNS Update Option = " + updateOption + "\r\n";
		}//getDNSUpdateFlag

		String getRangeType() {
			Integer rangeType = addressRangeObj.getRangeType();

			if (rangeType == null) {
				return null;
			}

			return "\tRange Type = " + rangeType + "\r\n";
		}//getRangeType

		String getAutoHostNameStart() {
			String sAutoHostName = addressRangeObj.getAutoHostName();

			if (sAutoHostName == null) {
				return null;
			}

			return "\tAuto Host Name Start = " + sAutoHostName + "\r\n";
		}//getAutoHostNameStart

		String getComment() {			String sComment = addressRangeObj.getComment();
			
			if (sComment == null) {
				return null;
			}

			return "\tComment = " + sComment + "\r\n";
		}
	}//SubnetAddressRangeObject

	//For Subnet Pool object class
	class SubnetPoolObject {

		private SubnetPool subnetPoolObj;

		String getSubnetPool(String objname) throws DNIPDBAccessException {
			subnetPoolObj = new SubnetPool();

			try {
				subnetPoolObj.read(Context, objname);
			} catch (DNIPDBAccessException e) {
				DebugMsg.println("<SubnetPoolObject:getSubnetPool> " + e);
				throw e;
			}
			return "[Subnet Pool : \"" + objname + "\"]\r\n";
		}//getSubnetPool

		String getSubnetType() {
			Integer subnetType = subnetPoolObj.getSubnetType();

			if (subnetType == null) {
				return null;

			}

			return "\tSubnet Type = " + subnetType + "\r\n";
		}//getSubneType

		String getSubnetAttribute() {

			String retstring;
			String[] sPoolList = subnetPoolObj.getSubnetList();

			if (sPoolList == null || sPoolList.length == 0)
				return null;

			// Pool members are written as stored, without the display-name lookup the globals list
			// performs.
			retstring = "\tSubnet Attributes = \\\r\n\t\t\"" + sPoolList[0] + "\"";

			for (int i = 1; i < sPoolList.length; i++) {
				retstring += (" ,\\\r\n\t\t\"" + sPoolList[i] + "\"");
			}//for
			retstring += "\r\n";

			return retstring;
		}//getSubneAttribute

		/**
		 * Use for getting the Comment value for a Subnet Pool object
		 * 
		 * @return the value of Comment from a Subnet Pool object
		 */
		String getComment() {
			String sComment = subnetPoolObj.getComment();

			if (sComment == null) {
				return null;
			}

			return "\tComment = " + sComment + "\r\n";

		}//getComment
	}//SubnetPoolObject

	//For DHCP Server object class
	class DHCPServerObject {
		public DHCPServer serverObj;

		String getDHCPServer(String objname) throws DNIPDBAccessException {
			serverObj = new DHCPServer();

			try {
				serverObj.read(Context, objname);
			} catch (DNIPDBAccessException e) {
				DebugMsg.println("<DHCPServerObject:getDHCPServer> " + e);
				throw e;
			}
			return "[DHCP Server : \"" + objname + "\"]\r\n";
		}//getDHCPServer

		String getDHCPVersion() {
			Integer version = serverObj.getSrvrVersion();

			if (version == null) {
				return null;
			}

			return "\tDHCP Version = " + version + "\r\n";
		}//getDHCPVersion

		String getAssignmentPolicy() throws DNIPDBAccessException {
			Integer assignmentPolicy = serverObj.getIPAssnPolicy();

			if (assignmentPolicy == null) {
				return null;
			}

			return "\tIP Assignment Policy = " + assignmentPolicy + "\r\n";
		}//getAssignmentPolicy

		String getSNMPTrapFlag() {
			Integer trapFlag = serverObj.getSNMPFlag();
			if (trapFlag == null) {
				return null;
			}

			return "\tSNMP Trap Flag = " + trapFlag + "\r\n";
		}//getSNMPTrapFlag

		String getSubnetAddressRangeAttribute() {
			String retstring;

			String[] sAddrRangeList = serverObj.getAddrRangesList();
			if (sAddrRangeList == null || sAddrRangeList.length == 0)
				return null;

			// Same continuation layout as the pool's subnet list: a comma, a backslash and two
			// tabs between entries.
			retstring = "\tSubnet Address Range Attribute = \\\r\n\t\t\""
					+ sAddrRangeList[0] + "\"";

			for (int i = 1; i < sAddrRangeList.length; i++) {
				retstring += (" ,\\\r\n\t\t\"" + sAddrRangeList[i] + "\"");
			}//for

			retstring += "\r\n";

			return retstring;
		}//getSubnetAddressRangeAttribute

		String getPrimaryServerReference() {
			String sPrimaryServerRef = serverObj.getPrimSrvrRef();

			if (sPrimaryServerRef == null) {
				return null;
			}

			return "\tPrimary Server Reference = \"" + sPrimaryServerRef + "\"\r\n";
		}//getPrimaryServerReference

		String getSecondaryServerReference() {
			String sSecondaryServerRef = serverObj.getSecSrvrRef();
			if (sSecondaryServerRef == null) {
				return null;
			}

			return "\tSecondary Server Reference = \"" + sSecondaryServerRef + "\"\r\n";
		}//getSecondaryServerReference

		String getFTUpdateInterval() {
			Integer FTUpdateInterval = serverObj.getFTUpdate();
			if (FTUpdateInterval == null) {
				return null;
			}

			return "\tFT Update Interval = " + FTUpdateInterval + "\r\n";
		}//getFTUpdateInterval

		String getFTAutomatic() {
			Boolean fFTAuto = serverObj.getFTFlag();
			if (fFTAuto == null) {
				return null;
			}

			// A Boolean is written as true or false.
			return "\tFT Automatic = " + fFTAuto + "\r\n";
		}//getFTAutomatic

		String getFTSyncDelay() {
			Integer FTSyncDelay = serverObj.getFTSync();

			if (FTSyncDelay == null) {
				return null;
			}

			return "\tFT Sync Delay = " + FTSyncDelay + "\r\n";
		}//getFTSyncDelay

		String getComment() throws DNIPDBAccessException {
			String sComment = serverObj.getComment();

			if (sComment == null) {
				return null;
			}

			return "\tComment = " + sComment + "\r\n";
		}//DHCPServer.getComment

	}//DHCPServerObject

}//ExportDHCP
