/*
 * Summarises a subnet with its type, address and mask; its key is generated from the subnet
 * address rather than from the display name.
 */
package com.novell.dnip.dbaccess;

public class SummarySubnet extends SummaryObject
{
	protected Integer subnetType;
	protected InternetAddress subnetAddr;
	protected InternetAddress subnetMask;

	public SummarySubnet(String dn, String displayName, 
			InternetAddress subnetAddr, InternetAddress subnetMask, Integer subnetType)
	{
		super(dn, displayName);
		this.subnetType = subnetType;
		this.subnetAddr = subnetAddr;
		this.subnetMask = subnetMask;

		// Any null among type, address and mask marks the summary invalid and skips key
		// generation.
		if (dataValid && (null != subnetType) && (null != subnetAddr) && (null != subnetMask))
			key = generateKey(subnetAddr);
		else
			dataValid = false;
	}

	public Integer getSubnetType()
	{
		return subnetType;
	}
	public InternetAddress getSubnetAddr()
	{
		return subnetAddr;
	}
	public InternetAddress getSubnetMask()
	{
		return subnetMask;
	}
}
