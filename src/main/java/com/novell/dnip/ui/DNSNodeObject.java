/*
 * Represents one DNS object as a node in the DNS tree, built either from a full directory object
 * or from its lighter summary form. Each constructor records the node kind, and depending on that
 * kind, the record subtype and raw bytes or the domain name and zone type. Record nodes get an
 * icon from a class-wide table keyed by subtype, and other nodes fall back to the parent's image.
 * Counting children triggers a one-time load of summaries from the DNS tab's root, and the zone's
 * secondary flag is read from the directory when it has not been set.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.DNSKey;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SummaryDNSKey;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummaryRRSet;
import com.novell.dnip.dbaccess.SummaryResourceRecord;
import com.novell.dnip.dbaccess.SummaryZone;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.DNIPUtility;

import java.util.Hashtable;

import javax.swing.ImageIcon;

public class DNSNodeObject extends NodeObject {
	// type is in the NodeObject

	int subtype;

	/**
	 * Raw record data, filled only for record nodes unless setByteArray is called later.
	 */
	byte[] byteArray = null;

	int zoneType = 0;

	/**
	 * Set for zones from either source, but for record sets only when built from the full RRSet
	 * object.
	 */
	String domainName = null;

	// hash table is used to hold the KEY <-> Image mapping
	private static Hashtable imageTbl = new Hashtable(22);

	/**
	 * Used for record nodes whose subtype has no entry in imageTbl; stays null if loading the
	 * first image fails.
	 */
	private static ImageIcon defaultImage;

	/**
	 * Static, so it is shared by every node: after the first getChildCount on any node, no node
	 * loads again.
	 */
	private static boolean hasLoaded = false;

	boolean secondary;

	/**
	 * True only once setSecondary has stored a value, which stops getSecondary from reading the
	 * directory.
	 */
	boolean isTypeSet = false;

	/**
	 * Runs once when the class loads, filling the subtype-to-icon table used by getNodeImage.
	 */
	static
	{
		// A single try covers every load, so one failure skips all later entries while earlier
		// ones stay in the table; the error is only printed.
		try
		{
			defaultImage = new ImageIcon(
						DNIPUtility.getImage(DNIPDoc.imagePath + "RR16.gif"));
			ImageIcon temp = new ImageIcon(
						DNIPUtility.getImage(DNIPDoc.imagePath + "ARR.gif"));
			// Keys are record subtype codes, looked up with the node's subtype field in
			// getNodeImage.
			imageTbl.put(new Integer(1), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "NSRR.gif"));
			imageTbl.put(new Integer(2), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "CnameRR.gif"));
			imageTbl.put(new Integer(5), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "PTRRR.gif"));
			imageTbl.put(new Integer(12), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "TXTRR.gif"));
			imageTbl.put(new Integer(16), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "HInfoRR.gif"));
			imageTbl.put(new Integer(13), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "MBRR.gif"));
			imageTbl.put(new Integer(7), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "MRRR.gif"));
			imageTbl.put(new Integer(9), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "MXRR.gif"));
			imageTbl.put(new Integer(15), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "MGRR.gif"));
			imageTbl.put(new Integer(8), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "MInfoRR.gif"));
			imageTbl.put(new Integer(14), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "PXRR.gif"));
			imageTbl.put(new Integer(26), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "X25RR.gif"));
			imageTbl.put(new Integer(19), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "AAAARR.gif"));
			imageTbl.put(new Integer(28), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "AFSDBRR.gif"));
			imageTbl.put(new Integer(18), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "ISDNRR.gif"));
			imageTbl.put(new Integer(20), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "WKSRR.gif"));
			imageTbl.put(new Integer(11), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "RPRR.gif"));
			imageTbl.put(new Integer(17), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "RTRR.gif"));
			imageTbl.put(new Integer(21), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "SRVRR.gif"));
			imageTbl.put(new Integer(33), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "SRVRR.gif"));
			imageTbl.put(new Integer(33), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "LOCRR.gif"));
			imageTbl.put(new Integer(29), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "DNAMERR.gif"));
			imageTbl.put(new Integer(39), temp);

			temp = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath
						+ "A6RR.gif"));
			imageTbl.put(new Integer(38), temp);
		}
		catch (Exception e)
		{
			System.out.println("Couldn't load images: " + e);
		}
	}

	public DNSNodeObject(DNIPObject dnsContainer)
	{
		this(dnsContainer, false);
	}

	public DNSNodeObject(DNIPObject dnsContainer, boolean isChldPopulated)
	{
		super(dnsContainer.getDN(), isChldPopulated);
		// The first matching instanceof wins; an object matching none keeps the type set by the
		// superclass constructor and only gets its display name.
		if (dnsContainer instanceof ResourceRecord)
		{
			type = 4;
			subtype = ((ResourceRecord) dnsContainer).getType();
			byteArray = ((ResourceRecord) dnsContainer).getByteArray();
		}
		else if (dnsContainer instanceof RRSet)
		{
			type = 3;
			domainName = ((RRSet) dnsContainer).getDomainName();
		}
		else if (dnsContainer instanceof Zone)
		{
			type = 2;
			domainName = ((Zone) dnsContainer).getDomainName();
			zoneType = ((Zone) dnsContainer).getZoneType();
		}
		else if (dnsContainer instanceof DNSKey)
		{
			// Key nodes record no domain name, subtype or bytes.
			type = 34;
		}
		name = dnsContainer.getDisplayName();
	}

	/**
	 * Unlike the full-object constructor, a SummaryRRSet node is given no domain name here.
	 */
	public DNSNodeObject(SummaryObject sumDNSObj)
	{
		super(sumDNSObj.getDN(), false);
		if (sumDNSObj instanceof SummaryResourceRecord)
		{
			type = 4;
			subtype = ((SummaryResourceRecord) sumDNSObj).getType();
			byteArray = ((SummaryResourceRecord) sumDNSObj).getByteArray();
		}
		else if (sumDNSObj instanceof SummaryRRSet)
		{
			type = 3;
		}
		else if (sumDNSObj instanceof SummaryDNSKey)
		{
			type = 34;
		}
		else if (sumDNSObj instanceof SummaryZone)
		{
			type = 2;
			domainName = ((SummaryZone) sumDNSObj).getDomain();
			zoneType = ((SummaryZone) sumDNSObj).getType();
		}
		name = sumDNSObj.getDisplayName();
	}

	public int getZoneType()
	{
		return zoneType;
	}

	public DNSNodeObject(int inType, boolean isChldPopulated, String inName)
	{
		super(inType, isChldPopulated, inName, inName);
	}

	/**
	 * For record nodes, a subtype missing from the table yields defaultImage, for example a
	 * subtype with no icon entry.
	 */
	public ImageIcon getNodeImage()
	{
		if (type == DNIPDoc.RR)
		{
			ImageIcon temp = (ImageIcon) imageTbl.get(new Integer(subtype));
			if (temp == null)
			{
				return defaultImage;
			}
			else
			{
				return temp;
			}
		}
		else
		{
			return super.getNodeImage();
		}
	}

	public byte[] getByteArray()
	{
		return byteArray;
	}

	public void setByteArray(byte[] inArray)
	{
		byteArray = inArray;
	}

	public String getDomainName()
	{
		return domainName;
	}

	public void setDomainName(String domain)
	{
		domainName = domain;
	}

	/**
	 * The first call on any node loads the whole tree's summaries before counting.
	 */
	public int getChildCount()
	{
		if (hasLoaded == false)
		{
			loadChildren();
		}

		return super.getChildCount();
	}

	/**
	 * Loads from the DNS tab's root node, not from this node, and sets the flag before loading.
	 */
	void loadChildren()
	{
		hasLoaded = true;

		DNIPDoc tab = DNIPDoc.tabDoc[DNIPDoc.DNS];
		DNSNodeObject node = (DNSNodeObject) tab.treeContainer.treeModel
					.getRoot();
		tab.treeContainer.getSummaryObject(node);
	}

	public boolean isLeaf()
	{
		return (type == DNIPDoc.RR);
	}

	void setSecondary(boolean is2nd)
	{
		secondary = is2nd;
		isTypeSet = true;
	}

	/**
	 * Without a value from setSecondary, each call reads the zone again, since this branch never
	 * sets isTypeSet.
	 */
	boolean getSecondary()
	{
		if (!isTypeSet)
		{
			String dn = this.getDN();
			Zone zone = new Zone();
			zone.setDN(dn);
			// Only this attribute is requested from the directory.
			String[] names = { "dNIPSecondaryZone" };
			try
			{
				zone.read(DNIPDoc.context, dn, names);
			}
			catch (DNIPDBAccessException e)
			{
				// A failed read is only printed, and the flag is then taken from the Zone object
				// as it stands.
				System.out.println(e);
			}
			secondary = zone.getSecondary();
		}

		return secondary;
	}
}
