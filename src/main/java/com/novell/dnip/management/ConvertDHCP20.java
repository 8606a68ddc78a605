/*
 * Converts a DHCP 2.0 table into a DHCP 3.0 style text file in two phases. First, to30 uses the
 * supplied parser to read three kinds of sections into SubnetObj entries in hSubnetList: subnet
 * sections, extra subnet sections, and workstation sections. Only subnets named in vList are kept.
 * Second, it opens the shared PrintStream ps and calls writeSubnet, writeAddressRange and
 * writeIPAddrCfg for each subnet. writeGlobals and writeDHCPServer then finish the file.
 * writeSubnet must run before getConfigOptions, because it sets lLeaseTime, and the subnet and
 * range writers must run before writeDHCPServer, because they fill vRangeListDN.
 */
package com.novell.dnip.management;

import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.DNIPConvert;
import com.novell.dnip.util.DebugMsg;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.directory.DirContext;

//===========================================================================
public class ConvertDHCP20
{
	/**
	 * DHCP option codes, kept as two-digit lowercase hex text so they can be written straight into
	 * a Config Options line.
	 */
	private static final String DHCP_OPTIONS_SUBNET_MASK = "01";
	private static final String DHCP_OPTIONS_GATEWAY = "03";
	private static final String DHCP_OPTIONS_DOMAIN_SERVER = "06";
	private static final String DHCP_OPTIONS_DNS_DOMAIN_NAME = "0f";
	private static final String DHCP_OPTIONS_NETBIOS_TCPIP_NAME_SERVER = "2c";
	private static final String DHCP_OPTIONS_NETBIOS_TCPIP_NODE_TYPE = "2e";
	private static final String DHCP_OPTIONS_NETBIOS_TCPIP_SCOPE_OPTION = "2f";

	/**
	 * More option codes; each entry in the Config Options line is a code, then a length byte, then
	 * data bytes, all as hex text.
	 */
	private static final String DHCP_OPTIONS_IP_ADDRESS_LEASE_TIME = "33";
	private static final String DHCP_OPTIONS_RENEWAL_TIME_VALUE = "3a";
	private static final String DHCP_OPTIONS_REBINDING_TIME_VALUE = "3b";
	private static final String DHCP_OPTIONS_NWIP_DOMAIN_NAME = "3e";
	private static final String DHCP_OPTIONS_NWIP_INFO = "3f";

	/**
	 * Sub-option codes inside the NWIP option. getConfigOptions also parses each code as hex and
	 * uses it as an index into arrNWIP, so the codes it uses must stay in the range 5 to 11.
	 */
	private static final String DHCP_OPTIONS_NWIP_DOES_NOT_EXIST = "01";
	private static final String DHCP_OPTIONS_NWIP_EXIST_AND_IN_VENDOR = "02";
	private static final String DHCP_OPTIONS_NWIP_NSQ_BROADCAST = "05";
	private static final String DHCP_OPTIONS_NWIP_1_1 = "0a";
	private static final String DHCP_OPTIONS_NWIP_AUTORETRY_COUNT = "08";
	private static final String DHCP_OPTIONS_NWIP_AUTORETRY_SECOND = "09";
	private static final String DHCP_OPTIONS_NWIP_PRIMARY_DSS = "0b";
	private static final String DHCP_OPTIONS_NWIP_PREFERED_DSS = "06";
	private static final String DHCP_OPTIONS_NWIP_NEAREST_SERVER = "07";
	private static final String DHCP_OPTIONS_NWIP_END = "ff";

   String subnetContext;
   /**
    * Written as the server reference in every range section and as the server section name;
    * writeDHCPServer derives the primary server reference from it by removing "DHCP_".
    */
   String DHCPServerDN = "DHCP_Servername";
	/**
	 * Maps a subnet name, with the last three characters of the section 1 name removed, to its
	 * SubnetObj; its keys also name the subnets listed in Subnet Attributes.
	 */
	Hashtable hSubnetList = new Hashtable();
	/**
	 * Collects the DN of every range section written, in order, so that writeDHCPServer can list
	 * them afterwards.
	 */
	Vector vRangeListDN = new Vector();
	/**
	 * Shared output stream; it is opened and closed inside to30, so the write methods only work
	 * while to30 is writing its second phase.
	 */
	PrintStream ps;
    private DirContext Context = DNIPDoc.context;

	//-----------------------------------------------------------------------
   long lLeaseTime = 0;
   
   /**
    * subnetContext is appended to every subnet DN as "cn=<subnet>,<subnetContext>".
    */
   public ConvertDHCP20 (String subnetContext)
   {
    this.subnetContext = subnetContext;
   }
	
	/**
	 * Returns the written file, or null if fName cannot be read or the output file cannot be
	 * opened. On return, vList holds each collected subnet name wrapped in parentheses instead of
	 * the names passed in.
	 */
	public File to30(DHCP20Parser parser, Vector vList, String fName, String cfgFile)
	{
		File fileName = new File(fName);
		if (!fileName.exists() || !fileName.canRead())
			return null;

		try
		{
			// -- 1. Read workstation & ip address and save them.	
			parser.getString("", "");	// initialize the pointers to begin with
			while (true)
			{
				// Section Name 1
				String section1;
				// Section 1 names end in three characters that are not part of the subnet name;
				// for example "net1xyz" is matched against vList as "net1".
				while ( (section1 = parser.getSectionName(1)) != null)
				{
					if (vList.contains(section1.substring(0, section1.length()-3)) == false)
					{
						continue;	// this subnet is not pre-defined
					}
					// A repeated section 1 name replaces the earlier SubnetObj, so only the keys
					// of the last one survive.
					SubnetObj subObj = new SubnetObj();
					hSubnetList.put(section1.substring(0, section1.length()-3), subObj);
					try
					{
						while (true)
						{
							String key = parser.getKeyName();
							if (key == null)
								break;	// no more keys
							String sValue = parser.getKeyString(key);
							if (sValue == null)
								break;
							subObj.subnetInfoList.put(key, sValue);
						}
					}
					catch (IOException e) {} // we got no more keys
				}

				boolean reset = false;	// this is so that we won't have to call
												// getString every time.
				// Section Name 2
				String section2;
				// Section 2 names are compared as they stand, without removing trailing
				// characters, and only add keys to a subnet already created from section 1.
				while ( (section2 = parser.getSectionName(2)) != null)
				{
					if (vList.contains(section2) == false)
					{
						continue;
					}
					SubnetObj subObj = (SubnetObj)hSubnetList.get(section2);
					if (subObj == null)
					{
						continue;
					}
					try
					{
						while (true)
						{
							String key = parser.getKeyName();
							if (key == null)
								break;	// no more keys
							String sValue = parser.getKeyString(key);
							if (sValue == null)
								break;
							// A "tc" key from section 2 is not stored, so the value read in
							// section 1 stays in place.
							if (key.equals("tc"))	// this has been handled already
								continue;
							subObj.subnetInfoList.put(key, sValue);
						}
					}
					catch (IOException e) {} // we got no more keys
				}
				// Section Name 3
				while (true)
				{
					// A workstation section is attached to a subnet only when its first key is
					// "tc"; the value of that key, minus its last three characters, names the
					// subnet.
					String section3 = parser.getSectionName(3);
					if (section3 == null)
						break;

					String key = parser.getKeyName();
					if (key == null)
						break;
					String sValue = parser.getKeyString(key);
					if (sValue == null)
						break;
					if (key.equals("tc"))
					{
						SubnetObj subObj = (SubnetObj)hSubnetList.get(sValue.substring(0, sValue.length()-3));
						if (subObj == null)
							continue;
						Hashtable hWorkstation = (Hashtable)subObj.workstationInfoList.get(section3);
						if (hWorkstation == null)
						{
							hWorkstation = new Hashtable();
							subObj.workstationInfoList.put(section3, hWorkstation);
						}

						// If the previous section 3 entry did not begin with "tc", getString is
						// called with this section name before its remaining keys are read.
						if (reset)
							parser.getString(section3, "");

						try
						{
							while (true)
							{
								key = parser.getKeyName();
								sValue = parser.getKeyString(key);
								if(key == null)
									break;
								if (sValue == null)
								{	// this means the key has no value
									// A "da" key with no value is stored as "1" so that
									// writeIPAddrCfg still sees that it is present.
									if (key.equals("da"))
									{	// we need to do something hacky here
										// this is so that it doesn't skip this key/value pair
										sValue = "1";
									}
									else
										break;
								}
								// The workstation's "sg" value is not stored in the workstation
								// table.
								if (key.equals("sg"))	// this has been handled already
									continue;
								hWorkstation.put(key, sValue);
							}
						}
						catch (IOException e) {} // we got no more keys
						reset = false;	// reset the flag
					}
					else
					{
						// the flag is set because this is an IP address and we want
						// to go back to the workstation's lines
						reset = true;
					}
				} // end of while

				// The outer loop always ends after one pass. An IOException from the parser ends
				// reading, and the writing phase uses whatever was collected up to that point.
				break;
			}
		}
		catch (IOException e) { }
		// vList is rewritten here, before the output file is opened, so it changes even if to30
		// later returns null.
		vList.removeAllElements();
		Enumeration ek = hSubnetList.keys();
		while (ek.hasMoreElements())
		{
			String subKey = (String)ek.nextElement();
			subKey = "("+ subKey + ")";
			vList.addElement(subKey);
		}

		// -- 2. Now, write subnet & workstation info to a file
		int i = 0;
		String nameOnly = fileName.getName();
		// Keeps the directory plus the first character of the file name. For example,
		// "/data/dhcptab" gives "/data/d", and a counter is appended to make "/data/d0",
		// "/data/d1" and so on until the name is not in use.
		String tmpFileName = fName.substring(0, fName.length() - nameOnly.length() + 1);
		File outputFile = new File(tmpFileName+i);
		while (outputFile.exists())
		{
			outputFile = new File(tmpFileName+i++);
		}

		try
		{
			ps = new PrintStream(new FileOutputStream(outputFile));
		}
		catch (IOException e)
		{
			DebugMsg.println("Error opening file "+ outputFile +"("+ e +")");
			return null;
		}
		try
		{
		// The header line is written first, then the subnet, range and workstation sections, then
		// Globals and DHCP Server; the finally block closes ps even if a write method throws.
		ps.print("; DHCP3TAB\r\n");

		Enumeration ekey = hSubnetList.keys();
		while (ekey.hasMoreElements())
		{
			String subnetKey = (String)ekey.nextElement();
			SubnetObj subnetObj = (SubnetObj)hSubnetList.get(subnetKey);
			String subnetDN = "cn=" + subnetKey + "," + subnetContext;
			// Subnets without an "sg" address are left out of the output, but they stay in
			// hSubnetList and are still listed in Subnet Attributes.
			if (!writeSubnet(subnetObj.subnetInfoList, subnetKey))
				continue;

			// The ordinary range DN is added after the "Subnet Server" range that writeSubnet has
			// already added for the same subnet.
			String rangeDN = "cn=Range," + subnetDN;
			vRangeListDN.addElement(rangeDN);
			writeAddressRange(subnetObj.subnetInfoList, rangeDN);
			Enumeration eWks = subnetObj.workstationInfoList.keys();
			while (eWks.hasMoreElements())
			{
				String workstationName = (String)eWks.nextElement();
				Hashtable hWorkstation = (Hashtable)subnetObj.workstationInfoList.get(workstationName);
				// Workstations whose table is empty are skipped, and writeIPAddrCfg skips those
				// without an "ip" key.
				if (hWorkstation.size() > 0)
					writeIPAddrCfg(workstationName, hWorkstation, subnetDN);
			}
		}

		writeGlobals(cfgFile);
		writeDHCPServer();
		}
		finally
		{
		ps.close();
		}
		return outputFile;
	}

	/**
	 * An empty cfgFile skips the excluded MAC list. If the file is missing or cannot be read, only
	 * a debug message is printed and Globals is still written.
	 */
	private void writeGlobals(String cfgFile)
	{
		ps.print("[Globals]\r\n");
		if (cfgFile.equals("") == false)
		{	// read the configuration file & get the list of Ethernet addr's to exclude
			Vector vMACAddr = new Vector();

			try
			{
				BufferedReader br = new BufferedReader(new FileReader(cfgFile));
				String s;
				try
				{
					while ((s = br.readLine()) != null)
					{
						while (s.equals(""))
							if ((s = br.readLine()) == null)
								break;
						if (s == null)
							break;	// only empty lines were left
						// Only lines of the form "{mac,...}" are used; the text between the brace
						// and the first comma is taken as the MAC address.
						if (s.startsWith("{") && s.endsWith("}"))
						{
							int j = s.indexOf(",");
							if (j != -1)
							{
								vMACAddr.addElement(s.substring(1, j));
							}
						} // else ignore
					} // end of while
				}
				catch (EOFException e) {}
				finally
				{
					br.close();
				}
			}
			catch (FileNotFoundException fnfe)
			{
				DebugMsg.println("Configuration file ("+ cfgFile +") not found." + fnfe);
			}
			catch (IOException e)
			{
				DebugMsg.println("Can't open Configuration file: ("+ cfgFile +") "+ e);
			}

			int size = vMACAddr.size();
			if (size > 0)
			{	// write the list of excluded eth addrs to the file
				StringBuffer sAddr = new StringBuffer();
				
				for (int i = 0; i < size; i++)
				{
					String sMAC = (String)vMACAddr.elementAt(i);
					// Splits the MAC text into two-character groups; for example "0011AA" becomes
					// " 00 11 AA".
					for (int j = 0; j < sMAC.length(); j += 2)
					{
						sAddr.append(" " + sMAC.substring(j, j + 2));
					}
					sAddr.append(",\\\r\n\t\t");
				}
				String sMAC = sAddr.toString();
				if (sMAC.length() > 0)
				{
					// Removes the final separator ",\\\r\n\t\t", which is exactly six characters,
					// so the last address has no trailing continuation.
					String addrString = sMAC.substring(0, sMAC.length() - 6);
					if (size == 1)
						ps.print("\tExcluded MAC = "+ addrString +"\r\n");
					else
						ps.print("\tExcluded MAC = \\\r\n\t\t"+ addrString +"\r\n");
				}
			}
		}

		// write the list of Subnet Groups
		Enumeration ek = hSubnetList.keys();
		int size = hSubnetList.size();
		// With no subnets at all, the else branch removes the last four characters of the header,
		// leaving "Subnet Attributes =" with no values.
		if (size == 1)
			ps.print("\tSubnet Attributes = \"("+ ek.nextElement() +")\"\r\n");
		else
		{
			StringBuffer sb = new StringBuffer("\tSubnet Attributes = \\\r\n");
			while (ek.hasMoreElements())
			{
				sb.append("\t\t\"("+ ek.nextElement() +")\",\\\r\n");
			}
			String s = sb.toString();
			// Removes the final ",\\\r\n" (four characters) from the last entry.
			if (s.length() > 0)
				ps.print(s.substring(0, s.length() - 4) +"\r\n");
		}
	}

	// convert a space separated address list into a length-prefixed hex string
	private String convertToHexString(String sAddressList)
	{
		StringTokenizer st = new StringTokenizer(sAddressList, " ");
		// The length byte counts four bytes per address, padded to two hex digits; for example,
		// two addresses give "08" followed by each address in hex.
		int len = st.countTokens() * 4;	// 4 bytes per address
		if (len == 0)
			return "";
		else
		{
			String s;
			if (len < 16)
				s = "0" + Integer.toHexString(len); // add length
			else
				s = Integer.toHexString(len); // add length
			while (st.hasMoreTokens())
			{
				s = s + " " + DNIPConvert.addressStringToHexString(st.nextToken());
			}

			return s;
		}
	}

	/**
	 * Returns the length byte followed by each character's byte as hex. With addTerminatingChar
	 * the length counts one extra byte and " 00" is appended; for example, "ab" with true gives
	 * "03 61 62 00".
	 */
	private String convertToASCIIString(String sString, boolean addTerminatingChar)
	{
		byte [] b = sString.getBytes();
		int len = sString.length();
		String s;

		if (addTerminatingChar)
			len++;
				
		if (len < 16)
			s = "0" + Integer.toHexString(len); // add length
		else
			s = Integer.toHexString(len); // add length

		// Restores the real string length so the loop does not read past the end of the byte
		// array.
		if (addTerminatingChar)
			len--;

		for (int i = 0; i < len; i++)
		{
			s = s + " " + Integer.toHexString(b[i]);
		}

		if (addTerminatingChar)
			s = s + " 00";	// add terminating character

		return s;
	}

	/**
	 * Builds the Config Options value as space-separated hex, with each present key adding one
	 * option in the order the code checks them. Keys that are missing are left out.
	 */
	private String getConfigOptions(Hashtable hSubnet)
	{
		// ---------------------------
		// -- Subnet Option Configuration
		String sConfigOptions = "";
		String s;

		s = (String)hSubnet.get("gw");
		if (s != null)
			sConfigOptions += DHCP_OPTIONS_GATEWAY + " " + convertToHexString(s) +" ";

		s = (String)hSubnet.get("ds");
		if (s != null)
			sConfigOptions += DHCP_OPTIONS_DOMAIN_SERVER +" "+ convertToHexString(s) +" ";

		s = (String)hSubnet.get("nb");
		if (s != null)
			sConfigOptions += DHCP_OPTIONS_NETBIOS_TCPIP_NAME_SERVER +" "+ convertToHexString(s) +" ";

		s = (String)hSubnet.get("nt");	// NetBIOS TCP/IP Node Type
		if (s != null)
		{
			// The decimal node type is written as a one-byte option; for example, "8" becomes "2e
			// 01 08".
			String sHex = Integer.toHexString(Integer.parseInt(s));
			if (sHex.length() == 1)
				s = "0" + sHex;
			else
				s = sHex;
			sConfigOptions += DHCP_OPTIONS_NETBIOS_TCPIP_NODE_TYPE +" 01 "+ s +" ";		
		}

		s = (String)hSubnet.get("sc");
		if (s != null)	// Subnet has NetBIOS Scope
			sConfigOptions += DHCP_OPTIONS_NETBIOS_TCPIP_SCOPE_OPTION + " " + convertToASCIIString(s, true) +" ";


		long lT1; // renewal/rebinding times as a percentage of the subnet's lease time
		int lT2;
		s = (String)hSubnet.get("t1");	// RENEW
		if (s != null)
		{
			lT1 = Long.parseLong(s);
			if ((lT1 != 0) && (lLeaseTime != 0))
			{	// we can calculate the value now
				// lLeaseTime is the value last stored by writeSubnet from an "lt" key, and stays
				// zero until one has been seen. For example, t1=1800 with a lease time of 3600
				// gives 50, which is sent as a four-byte value.
				int value = (int)(lT1 * 100 / lLeaseTime);
				sConfigOptions += DHCP_OPTIONS_RENEWAL_TIME_VALUE +" "+ "04"+ " "+ 
									DNIPConvert.integerStringToHexString(new String(value+"")) +" ";
			}
		}

		s = (String)hSubnet.get("t2");	// REBIND
		if (s != null)
		{
			lT2 = Integer.parseInt(s);
			if ((lT2 != 0) && (lLeaseTime != 0))
			{	// we can calculate the value now
				int value = (int)(lT2 * 100 / lLeaseTime);
				sConfigOptions += DHCP_OPTIONS_REBINDING_TIME_VALUE +" "+ "04"+ " "+ 
									DNIPConvert.integerStringToHexString(value+"") +" ";
			}
		}

		s = (String)hSubnet.get("nd");
		if (s != null)
		{
			sConfigOptions += DHCP_OPTIONS_NWIP_DOMAIN_NAME + " " + convertToASCIIString(s, false) +" ";
		}
		
		// NWIP Option
		String sNWIP = "";
		// Indexed by sub-option code, so that the parts can be emitted in ascending code order
		// whatever order they were read in.
		String[] arrNWIP = new String[12]; // keep track of these -- one-by-one
		int lenNWIP = 0;

		s = (String)hSubnet.get("gb"); // nsqBroadcast
		if (s != null)
		{
			String sHex = Integer.toHexString(Integer.parseInt(s));
			if (sHex.length() == 1)
				s = "0" + sHex;
			else
				s = sHex;
			sNWIP = DHCP_OPTIONS_NWIP_NSQ_BROADCAST +" 01 "+ s +" ";
			lenNWIP += sNWIP.length();
			// Each sub-option's text is made of "xx " groups of three characters, so its length
			// divided by three gives its byte count.
			arrNWIP[Integer.parseInt(DHCP_OPTIONS_NWIP_NSQ_BROADCAST, 16)] = new String(sNWIP);
		}

		s = (String)hSubnet.get("fv"); // NWIP 1.1 compatibility
		if (s != null)
		{
			String sHex = Integer.toHexString(Integer.parseInt(s));
			if (sHex.length() == 1)
				s = "0" + sHex;
			else
				s = sHex;
			sNWIP = DHCP_OPTIONS_NWIP_1_1 +" 01 "+ s +" ";
			lenNWIP += sNWIP.length();
			arrNWIP[Integer.parseInt(DHCP_OPTIONS_NWIP_1_1, 16)] = sNWIP;
		}
		
		s = (String)hSubnet.get("rc"); // rc (auto-retry count)
		if (s != null)
		{
			String sHex = Integer.toHexString(Integer.parseInt(s));
			if (sHex.length() == 1)
				s = "0" + sHex;
			else
				s = sHex;
			sNWIP = DHCP_OPTIONS_NWIP_AUTORETRY_COUNT +" 01 "+ s +" ";
			lenNWIP += sNWIP.length();
			arrNWIP[Integer.parseInt(DHCP_OPTIONS_NWIP_AUTORETRY_COUNT, 16)] = sNWIP;
		}

		s = (String)hSubnet.get("rs"); // rs (auto-retry seconds)
		if (s != null)
		{
			String sHex = Integer.toHexString(Integer.parseInt(s));
			if (sHex.length() == 1)
				s = "0" + sHex;
			else
				s = sHex;
			sNWIP = DHCP_OPTIONS_NWIP_AUTORETRY_SECOND +" 01 "+ s +" ";
			lenNWIP += sNWIP.length();
			arrNWIP[Integer.parseInt(DHCP_OPTIONS_NWIP_AUTORETRY_SECOND, 16)] = sNWIP;
		}

		s = (String)hSubnet.get("pp"); // pp (preferred primary DSS)
		if (s != null)
		{
			sNWIP = DHCP_OPTIONS_NWIP_PRIMARY_DSS +" 04 "+ DNIPConvert.addressStringToHexString(s) +" ";
			lenNWIP += sNWIP.length();
			arrNWIP[Integer.parseInt(DHCP_OPTIONS_NWIP_PRIMARY_DSS, 16)] = sNWIP;
		}

		s = (String)hSubnet.get("pd"); // pd (preferred DSS)
		if (s != null)
		{
			sNWIP = DHCP_OPTIONS_NWIP_PREFERED_DSS +" "+ convertToHexString(s) +" ";
			lenNWIP += sNWIP.length();
			arrNWIP[Integer.parseInt(DHCP_OPTIONS_NWIP_PREFERED_DSS, 16)] = sNWIP;
		}

		s = (String)hSubnet.get("ns"); // ns (nearest server)
		if (s != null)
		{
			sNWIP = DHCP_OPTIONS_NWIP_NEAREST_SERVER +" "+ convertToHexString(s) +" ";
			lenNWIP += sNWIP.length();
			arrNWIP[Integer.parseInt(DHCP_OPTIONS_NWIP_NEAREST_SERVER, 16)] = sNWIP;
		}
		
		// Example: only "gb"=1 gives "05 01 01 ", which is 9 characters, or 3 bytes, so the option
		// is written as "3f 03 05 01 01 ".
		if (lenNWIP > 3)
		{	// now build the option into sConfigOptions
			lenNWIP /= 3;
			String sLen = Integer.toHexString(lenNWIP);
			if (sLen.length() == 1)
				s = "0" + sLen;
			else
				s = sLen;
			sConfigOptions += DHCP_OPTIONS_NWIP_INFO +" "+ s +" ";
			for (int i = 5; i < 12; i++)	// start from the smallest one
			{
				if (arrNWIP[i] != null)
					sConfigOptions += arrNWIP[i];
			}
		}

		return sConfigOptions;
	}

	// returns false if the Subnet is to be ignored for any reason
	private boolean writeSubnet(Hashtable hSubnet, String subnetName)
	{
			// The "sg" subnet address is required; without it nothing is written and to30 skips
			// the subnet's ranges and workstations.
			String subnetAddr = (String)hSubnet.get("sg");
			if (subnetAddr != null)
			{
  				ps.print("[Subnet : \"(" + subnetName +")\"]\r\n");
  				ps.print("	Subnet Address = " + subnetAddr + "\r\n");
				
				String subnetMask = (String)hSubnet.get("sm");
				if (subnetMask != null)
					ps.print("	Subnet Mask = "+ subnetMask +"\r\n");
				
				String s = (String)hSubnet.get("lt");
				if (s != null)
				{
	  				ps.print("	Lease Time = " + s + "\r\n");
					// Must be stored before getConfigOptions below, which uses it to turn t1 and
					// t2 into percentages.
					lLeaseTime = Long.parseLong(s);	// we may need this later
				}

				// ---------------------------
				// -- Subnet Option Configuration
				s = getConfigOptions(hSubnet);
  				ps.print("	Config Options = "+ s +"\r\n");
					
				// Automatic BOOTP is enabled when the subnet has an address range
				s = (String)hSubnet.get("ib");
				// "ie" is only looked up when "ib" is present, so BOOTP is true only when both are
				// present.
				if (s != null)
					s = (String)hSubnet.get("ie");
				if (s != null)
	  				ps.print("	Automatic BOOTP = true" + "\r\n");
				else
	  				ps.print("	Automatic BOOTP = false" + "\r\n");

				s = (String)hSubnet.get("dn");
				if (s != null)
					ps.print("	Domain Name = "+ s +"\r\n");

	  			ps.print("	Subnet Type = 1" + "\r\n");
				// Adds a range whose start and end are both the subnet address, with range type
				// 99; it is named "Subnet Server" under the subnet DN.
				String virtualSubnet = "cn=Subnet Server,cn=" + subnetName + "," + subnetContext;
				ps.print("[Subnet Address Range : \"" + virtualSubnet + "\"]" + "\r\n");
	
				vRangeListDN.addElement(virtualSubnet);
	
	  			String sIPAddr = subnetAddr.replace('.','_');
				ps.print("	Start Address = " + subnetAddr +"\r\n");
				ps.print("	End Address = " + subnetAddr + "\r\n");
				ps.print("	Range Type = 99\r\n");
				ps.print("	DHCP Server Reference = "+ DHCPServerDN +"\r\n");
				
	  			// Now write out the subnet IP Address in DHCP container
				ps.print("[IP Address Configuration : \"cn=" + sIPAddr + ",cn=" + subnetName + "," + subnetContext + "\"]\r\n");
				
				ps.print("	IP Address Number = " + subnetAddr + "\r\n");
				ps.print("	Assignment Type = 128\r\n");

				IPv4Address ipvAddr = new IPv4Address(subnetAddr);
				if (subnetMask != null)
				{
		      IPv4Address maskAddr = new IPv4Address(subnetMask);

		      IPv4Address endIP = new IPv4Address(ipvAddr.getIP() | ~maskAddr.getIP());
				String sEndIP= endIP.toString();
	  			String sEndIPName = sEndIP.replace('.','_');
				ps.print("[IP Address Configuration : \"cn=" + sEndIPName + ",cn=" + subnetName + "," + subnetContext + "\"]\r\n");
				ps.print("	IP Address Number = " + sEndIP + "\r\n");
				ps.print("	Assignment Type = 128\r\n");
				}
	      return true;
			}
			return false;
	}

	/**
	 * Writes the range from "ib" to "ie" with range type 2. Either address line is left out when
	 * its key is missing, but the section is always written.
	 */
	private void writeAddressRange(Hashtable hSubnet, String rangeDN)
	{
		ps.print("[Subnet Address Range : \"" + rangeDN + "\"]\r\n");
			
		String s = (String)hSubnet.get("ib");
		if (s != null)
			ps.print("	Start Address = " + s +"\r\n");

		s = (String)hSubnet.get("ie");
		if (s != null)
			ps.print("	End Address = " + s +"\r\n");

		ps.print("	DHCP Server Reference = "+ DHCPServerDN +"\r\n");
		ps.print("	Range Type = 2\r\n");
	}

	private boolean writeIPAddrCfg(String workstationName, Hashtable hWorkstation, String subnetDN)
	{
	   // A workstation without an "ip" key produces no section and returns false.
	   String s = (String)hWorkstation.get("ip");
		if (s == null)
			return false;	// ignore this 
	
	  	ps.print("[IP Address Configuration : \"cn=" + s.replace('.', '_') + "," + subnetDN + "\"]\r\n");
		
		ps.print("	IP Address Number = "+ s +"\r\n");
		s = (String)hWorkstation.get("da");
		int ipAssignment;
		// "da" with "lb" gives type 2, "da" alone gives type 1, and no "da" gives type 8.
		if (s != null)
		{
			s = (String)hWorkstation.get("lb");
			if (s != null)
				ipAssignment = 2; // KeepBinding
			else
				ipAssignment = 1; // Fixed
		}
		else
			ipAssignment = 8; // Quasi-Fixed
		ps.print("	Assignment Type = " + ipAssignment +"\r\n");
			
		// Only the part before the first dot is used as the host name; for example, "ws1.example"
		// becomes "ws1".
		int i = workstationName.indexOf(".");
		if (i == -1)
			ps.print("	Host Name = "+ workstationName +"\r\n");
		else
			ps.print("	Host Name = "+ workstationName.substring(0, i) +"\r\n");

		String ls;
		// Lease lines are written only when both "ld" and "ls" are present. For every assignment
		// type other than 2, including type 8, the Lease Time line is written as -1.
		s = (String)hWorkstation.get("ld");
		if (s != null)
		{
			ls = (String)hWorkstation.get("ls");
			if (ls != null)
			{
				if (ipAssignment == 2) // DLOA_Keep_Binding
				{	// calculate the expiration date
					// DHCP 2.0 measures the lease time in units of seconds whereas
					// DHCP 3.0 uses milliseconds.
					long expirationTime = (Long.parseLong(s) + Long.parseLong(ls)) * 1000;
					ps.print("	Lease Expiration = "+ String.valueOf(expirationTime) +"\r\n");
				}
				else
				{	// for fixed IP address leases are always -1
					ps.print("	Lease Time = "+ String.valueOf(-1) +"\r\n");
				}		
			}
		}			
		s = (String)hWorkstation.get("ha");

		if (s != null)
		{
			StringBuffer sAddr = new StringBuffer();
			// The hardware address is written as spaced two-character groups, as is done for the
			// excluded MAC list in writeGlobals.
			for (int j = 0; j < s.length(); j += 2)
			{
				sAddr.append(" " + s.substring(j, j + 2));
			}

			ps.print("	MAC Address = "+ sAddr +"\r\n");
		}
		return true;
	}

	private void writeDHCPServer()
   {
      // No server section is written when no range has been recorded.
      int vSize = vRangeListDN.size();
		if (vSize == 0)
      	return;

		ps.print("[DHCP Server : \"" + DHCPServerDN + "\"]\r\n");
		ps.print("	DHCP Version = 3\r\n");
		if (vSize == 1)
			ps.print("	Subnet Address Range Attribute = \"" + vRangeListDN.elementAt(0) + "\"\r\n");
		else
		{
			ps.print("	Subnet Address Range Attribute = \\\r\n");
	      int i;
   	   // Each entry except the last ends with a comma and a line continuation.
   	   for (i = 0; i < vSize - 1; i++)
				ps.print("		\"" + vRangeListDN.elementAt(i) +"\",\\\r\n");
			// the last entry has no trailing continuation
			ps.print("		\"" + vRangeListDN.elementAt(i) +"\"\r\n");
		}

		// With the default DHCPServerDN "DHCP_Servername", the primary server reference becomes
		// "Servername".
		int i = DHCPServerDN.indexOf("DHCP_");
		if (i != -1)
			ps.print("	Primary Server Reference = \""+ DHCPServerDN.substring(0, i) + DHCPServerDN.substring(i +5) +"\"\r\n");   
	}
   
   /**
    * Holds one subnet's data while to30 reads the input.
    */
   class SubnetObj
   {
      /**
       * Raw key/value strings for the subnet, taken from sections 1 and 2 (for example "sg", "sm",
       * "lt", "ib", "ie").
       */
      Hashtable subnetInfoList = new Hashtable();
      /**
       * Maps a workstation section name to a Hashtable of that workstation's key/value strings.
       */
      Hashtable workstationInfoList = new Hashtable();
    }
}
