/*
 * Holds the summary-list data for a DNS key: its algorithm and secret strings. The entry is valid
 * only when both are non-null, and it is keyed on the display name.
 */
package com.novell.dnip.dbaccess;

public class SummaryDNSKey
	extends SummaryObject
{
	protected String algo;
	protected String secret;

	public SummaryDNSKey(String dn, String displayName, String algo, String secret)
	{
		super(dn,displayName);
		this.algo= algo;
		this.secret= secret;

		if( (dataValid == true) &&
			(this.algo != null) &&
			(this.secret != null)  )
		{
			this.key = generateKey(this.displayName);
		}
		else
		{
			dataValid = false;
		}
	}

	public String getAlgorithm()
	{
		return algo;
	}

	public String getSecret()
	{
		return secret;
	}

	public void setDNSKeyNames(String[] DNSKeyNames)
	{

	}
}
