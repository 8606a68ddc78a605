/*
 * Tree node for Linux DHCP directory objects in the Linux DHCP tab. The two object-based
 * constructors derive the node type and display name either from a full DNIPObject or from its
 * SummaryObject. They strip backslashes from subnet and zone names, pass every name through
 * DNIPConvert.parseDisplayName and replace '#' with '_' in host names. The type-and-DN constructor
 * names the node by its DN and gives it a zero IPv4 address. Child loading is lazy: the first
 * getChildCount asks the tab's tree container to fetch summaries for the root node.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.LinuxFailoverPeer;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxSharedNetwork;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.LinuxTSIG;
import com.novell.dnip.dbaccess.LinuxUserClass;
import com.novell.dnip.dbaccess.LinuxZone;
import com.novell.dnip.dbaccess.SummaryAddressPool;
import com.novell.dnip.dbaccess.SummaryHost;
import com.novell.dnip.dbaccess.SummaryLinuxFailoverPeer;
import com.novell.dnip.dbaccess.SummaryLinuxService;
import com.novell.dnip.dbaccess.SummaryLinuxSharedNetwork;
import com.novell.dnip.dbaccess.SummaryLinuxSubnet;
import com.novell.dnip.dbaccess.SummaryLinuxTSIG;
import com.novell.dnip.dbaccess.SummaryLinuxUserClass;
import com.novell.dnip.dbaccess.SummaryLinuxZone;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPConvert;

import java.util.StringTokenizer;

public class LinuxDHCPNodeObject extends NodeObject{

	private boolean obj2HasBeenRead = false;
	private InternetAddress addr;
	private static boolean hasLoaded = false;
	private int ipAssignType = 0;
	
	public LinuxDHCPNodeObject(DNIPObject obj)
	{
		// The node's details are treated as not yet retrieved.
		this (obj, false);
	}
	

	public LinuxDHCPNodeObject(DNIPObject obj, boolean infoRetrieved) {		

		// An object of any unlisted class keeps the parent's default type but still gets a parsed
		// display name.
		super(obj.getDN(), infoRetrieved);		
		DNIPConvert parse = new DNIPConvert();
		boolean replace_for_host = false;		
		name = obj.getDisplayName();	
		
		if (obj instanceof LinuxService) {
			type = 24;
		} 
		else if (obj instanceof LinuxSharedNetwork) {
			type = 25;
		} 
		else if (obj instanceof LinuxSubnet) {
			// Every backslash is removed; for example, a display name a\,b becomes a,b.
			StringTokenizer str = new StringTokenizer(obj.getDisplayName(), "\\");
			name = "";
			while (str.hasMoreTokens()) name += str.nextToken();
			type = 26;
		} 
		else if (obj instanceof AddressPool) {
			type = 27;
		}
		else if (obj instanceof LinuxTSIG) {
			type = 30;
		}
		else if (obj instanceof LinuxZone) {			
			StringTokenizer str = new StringTokenizer(obj.getDisplayName(), "\\");
			name = "";
			while (str.hasMoreTokens()) name += str.nextToken();
			type = 29;
		}
		else if (obj instanceof LinuxUserClass) {
			type = 31;
		}		
		else if (obj instanceof Host) {
			type = 28;
			replace_for_host = true;
		}
		else if (obj instanceof LinuxFailoverPeer) {
			type = 36;
		}
		// Parsing happens after the backslash removal, so parseDisplayName sees the joined name.
		name = parse.parseDisplayName(name);
		if (replace_for_host) {			
			// This runs after parsing, so any '#' left in the parsed name becomes '_'; for
			// example, host#1 becomes host_1.
			name = name.replaceAll("#","_");
		}
		
	
	}

	public LinuxDHCPNodeObject(int type, boolean infoRetrieved, String dn) {
		// The DN serves as both the DN and the displayed name.
		super(type, infoRetrieved, dn, dn);
		// Only this constructor sets addr; nodes from the other constructors return null from
		// getAddr.
		addr = new IPv4Address(new Integer(0));		
		// Here infoRetrieved also marks the second object as read.
		this.obj2HasBeenRead = infoRetrieved;
	}
	
	public LinuxDHCPNodeObject(SummaryObject obj) {		

		// Summary-based nodes start with their details not retrieved.
		super(obj.getDN(), false);			
		name = obj.getDisplayName();	
		boolean replace_for_host = false;
		DNIPConvert parse = new DNIPConvert();
		// The type codes match the DNIPObject constructor, so a node's type is the same whether it
		// was built from the full object or from its summary.
		if (obj instanceof SummaryLinuxService) {
			type = 24;
		} 
		else if (obj instanceof SummaryLinuxSharedNetwork) {
			type = 25;
		} 
		else if (obj instanceof SummaryLinuxSubnet) {
			StringTokenizer str = new StringTokenizer(obj.getDisplayName(), "\\");
			name = "";
			while (str.hasMoreTokens()) name += str.nextToken();
			type = 26;
		}
		else if (obj instanceof SummaryLinuxUserClass) {
			type = 31;
		}
		else if (obj instanceof SummaryLinuxTSIG) {
			type = 30;
		}
		else if (obj instanceof SummaryLinuxZone) {
			StringTokenizer str = new StringTokenizer(obj.getDisplayName(), "\\");
			name = "";
			while (str.hasMoreTokens()) name += str.nextToken();
			type = 29;
		}		
		else if (obj instanceof SummaryAddressPool) {
			type = 27;
		}
		else if (obj instanceof SummaryHost) {
			type = 28;
			replace_for_host = true;
		}
		else if (obj instanceof SummaryLinuxFailoverPeer) {
			type = 36;
		}
		name = parse.parseDisplayName(name);
		if (replace_for_host) {			
			name = name.replaceAll("#","_");
		}
		
		
	}
	
	public InternetAddress getAddr()
	{
		return addr;
	}

	public boolean obj2HasBeenRead() {
		return obj2HasBeenRead;
	}

	/**
	 * Method setObj2HasBeenRead
	 *
	 *
	 * @param read
	 *
	 */
	public void setObj2HasBeenRead(boolean read) {
		obj2HasBeenRead = read;
	}

	public int getChildCount()
	{		
		// hasLoaded is static, so the first call on any instance triggers the load and every later
		// call on any instance skips it.
		if (!hasLoaded)
			loadChildren();
		
		return super.getChildCount();
	}
	
	void loadChildren()
	{
		// The flag is set before fetching, so a getChildCount reached during the fetch doesn't
		// start a second load.
		hasLoaded = true;
		// the Linux DHCP tab
		DNIPDoc doc = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP];
		// Loading starts from the tab's root, not from this node, whichever node asked.
		LinuxDHCPNodeObject root = (LinuxDHCPNodeObject)doc.treeContainer.treeModel.getRoot();
		doc.treeContainer.getSummaryObject(root);
	}
	
	/**
	 * Every other type is reported as a possible parent, whatever its child count.
	 */
	public boolean isLeaf()
	{
		// IP address and host nodes have no children
		return ((type == DNIPDoc.DHCPIPADDRESS) || (type == DNIPDoc.DHCPHOST)); 
	}

}
