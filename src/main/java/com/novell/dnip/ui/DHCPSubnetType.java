/*
 * Converts between subnet type codes 0, 1 and 2 and their resource strings, which are resolved
 * once when the class loads. It also marks a named subnet in a selection array.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummarySubnet;
import com.novell.dnip.util.DNIPResources;

public class DHCPSubnetType {
    public static final int NumofSubnetType = 3;
    public static final int[] nTypeList = {0, 1, 2};
    public static final String[] subnetTypeList = {
											DNIPResources.getDnipString("L3064"), 
											DNIPResources.getDnipString("L100"), 
											DNIPResources.getDnipString("L101")};
	
	public static int getType( String str)
	{
		// Unknown text returns type 0, the same as the first label; a null argument throws
		// NullPointerException.
		for( int i=0; i<NumofSubnetType; i++)
		{
			if( str.equals(subnetTypeList[i]))
				return nTypeList[i];
		}
		return nTypeList[0];
	}

	public static String typeToString( int type)
	{
	    // Unknown codes fall back to the first label.
	    for( int i=0; i<NumofSubnetType; i++)
		{
			if( type == nTypeList[i])
				return subnetTypeList[i];
		}
		return subnetTypeList[0];
	}

	// setSelected: marks the subnet whose display name matches strCN.
	// return the index for selected item, or -1 if none matches.
	public static int setSelected( 	SummaryObject[] subnetList,
									int[] selectedList,
									String strCN)
	{
			// Only the first match is marked. selectedList must be at least as long as subnetList,
			// and each element must be a SummarySubnet or the cast throws.
			for(int i=0; i<subnetList.length; i++)
			{
				if( strCN.equals(((SummarySubnet)subnetList[i]).getDisplayName()) )
				{
					selectedList[i] = 1;
					return i;
				}
			}
			return -1;
	}


}
