/*
 * Summarises a subnet pool by type; the key comes from the display name, and a null type marks it
 * invalid.
 */
package com.novell.dnip.dbaccess;

public class SummarySubnetPool extends SummaryObject
{
	protected Integer subnetType;

	public SummarySubnetPool(String dn, String displayName, Integer subnetType)
	{
		super(dn, displayName);
		this.subnetType = subnetType;
		if (dataValid && (null != subnetType))
			key = generateKey(this.displayName);
		else
			dataValid = false;
	}

	public Integer getSubnetType()
	{
		return subnetType;
	}
}
