/*
 * Tree node for DHCP data. It records a type code, a display name, a network or start address and,
 * for IP addresses, the assignment type that getIPNodeColor maps to a colour. Nodes are built from
 * full DNIP objects, from summary objects, or from a bare type and DN. The first getChildCount
 * call on any node asks the DHCP tab's tree container to load summaries for the tree root, guarded
 * by a flag that all nodes share.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SubnetPool;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryIPAddress;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummarySubnet;
import com.novell.dnip.dbaccess.SummarySubnetPool;

import java.awt.Color;

/**
 * Tree node for DHCP objects: subnets, subnet pools, address ranges
 * and IP addresses.
 */
public class DHCPNodeObject extends NodeObject
{
    private boolean obj2HasBeenRead = false;
    private InternetAddress addr;
    /**
     * Static, so loading happens once for the whole class rather than once per node.
     */
    private static boolean hasLoaded = false;
    private int ipAssignType = 0;

	public DHCPNodeObject(DNIPObject obj)
	{
		this(obj, false);
	}

	public DHCPNodeObject(DNIPObject obj, boolean infoRetrieved)
	{
		super(obj.getDN(), infoRetrieved);

		// The node type is chosen by the object's class. A subnet pool gets a zero address, and a
		// class outside these four leaves addr null and type as the base constructor set it.
		if (obj instanceof Subnet)
		{
		    type = 12;
		    addr = ((Subnet)obj).getSubnetAddress();
		}
		else if (obj instanceof SubnetPool)
		{
			type = 13;
			addr = new IPv4Address(new Integer(0));
		}
		else if (obj instanceof AddressRange)
		{
		    type = 14;
		    addr = ((AddressRange)obj).getStartAddress();
		}
		else if (obj instanceof IPAddress)
		{
		    type = 15;
		    addr = ((IPAddress)obj).getIPAddress();
			ipAssignType = ((IPAddress)obj).getAssnType();
		}

		name = obj.getDisplayName();
	}


	public DHCPNodeObject(int type, boolean infoRetrieved, String dn)
	{
		super(type, infoRetrieved, dn, dn);

		addr = new IPv4Address(new Integer(0));
		// Only this constructor copies infoRetrieved into obj2HasBeenRead; the others leave it
		// false.
		obj2HasBeenRead = infoRetrieved;
	}


	public DHCPNodeObject(SummaryObject obj)
	{
		super(obj.getDN(), false);

		// Same class-based choice as the DNIPObject constructor, applied to the summary classes.
		if (obj instanceof SummarySubnet)
		{
		    type = 12;
		    addr = ((SummarySubnet)obj).getSubnetAddr();
		}
		else if (obj instanceof SummarySubnetPool)
		{
			type = 13;
			addr = new IPv4Address(new Integer(0));
		}
		else if (obj instanceof SummaryAddressRange)
		{
		    type = 14;
		    addr = ((SummaryAddressRange)obj).getStartAddr();
		}
		else if (obj instanceof SummaryIPAddress)
		{
		    type = 15;
		    addr = ((SummaryIPAddress)obj).getIPAddr();
			ipAssignType = ((SummaryIPAddress)obj).getIPAssignType();
		}

		name = obj.getDisplayName();
	}

    public InternetAddress getAddr()
    {
        return addr;
    }

    public boolean obj2HasBeenRead()
    {
        return obj2HasBeenRead;
    }

    public void setObj2HasBeenRead(boolean read)
    {
        obj2HasBeenRead = read;
    }

    public int getChildCount()
    {
        //if here and the children have not loaded, then load them
        //childCount = 0, but this is only OK if there are no children...
        if (! hasLoaded)
            loadChildren();

        return super.getChildCount();
    }

    void loadChildren()
    {
        // The flag is set before loading, so a getChildCount call reached during the load does not
        // start another load.
        hasLoaded = true;
        DNIPDoc doc = DNIPDoc.tabDoc[DNIPDoc.DHCP]; //dhcp
        // Loading always starts from the DHCP tree's root, whichever node called getChildCount.
        DHCPNodeObject root = (DHCPNodeObject)doc.treeContainer.treeModel.getRoot();
        doc.treeContainer.getSummaryObject(root);
    }

    public boolean isLeaf()
    {
        // Only IP address and pool nodes are leaves; every other type may have children.
        if (type == DNIPDoc.IPADDRESS ||
                type == DNIPDoc.POOL)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public int getIPAssignType()
    {
        return ipAssignType;
    }

    public void setIPAssignType(int ipType)
    {
        ipAssignType = ipType;
    }

    public Color getIPNodeColor()
    {
        switch (ipAssignType)
        {
        case DBConstant.IP_NONE:
        case DBConstant.IP_IPCP:
        case DBConstant.IP_MANUAL:
        case DBConstant.IP_MAC_EXCLUSION:
        {
            return Color.blue;
        }
        case DBConstant.IP_UNAUTHORIZED:
        {
            return Color.red;
        }
        case DBConstant.IP_EXCLUSION:
        {
            return Color.gray;
        }
        // Any assignment type not listed above, including unknown values, is drawn dark green.
        default:
        {
            return new Color(0, 0x99, 0);   // this is darkgreen
        }
        }
    }

}
