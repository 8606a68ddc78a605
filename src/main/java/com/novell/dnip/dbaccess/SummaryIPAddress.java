/*
 * Holds the summary-list data for a single IP address and keys it on that address, so IPv4 entries
 * sort by address value while other address types all get key 0.
 */
package com.novell.dnip.dbaccess;

public class SummaryIPAddress
	extends SummaryObject
{
	protected InternetAddress addr;
    protected int assignType; //stores the IP assignment type

	public SummaryIPAddress(String dn,
							String displayName,
							InternetAddress addr)
	{
		super(dn,displayName);

		this.addr= addr;

		if( (dataValid == true) &&
			(this.addr != null)  )
		{
			this.key = generateKey(this.addr);
		}
		else
		{
			dataValid = false;
		}
	}

	public InternetAddress getIPAddr()
	{
		return addr;
	}

    /**
     * The constructor does not set assignType, so it stays 0 until this is called.
     */
    public void setIPAssignType(int ipAssignType){
        assignType = ipAssignType;
    }

    public int getIPAssignType(){
        return assignType;
    }
}
