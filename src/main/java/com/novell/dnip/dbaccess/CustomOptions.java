/*
 * Keeps option preferences in a table indexed by DHCP option code and looks up syntax, description
 * or code by tag or by description. The table is filled from configuration lines in the
 * constructor or through addPreference and setDHCPOption. The no-argument constructor leaves the
 * table null. addPreference creates the table on demand; until then setDHCPOption does nothing and
 * the getters return their defaults. Any tag used as an index must lie in 0 to 255, or an
 * ArrayIndexOutOfBoundsException follows.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.LinuxDHCPOptionUtil;

import java.util.StringTokenizer;
import java.util.Vector;

public class CustomOptions {
	public static String STRING = " string";
	public static String BOOLEAN  = " boolean";
	public static String TEXT  = " text";
	public static String IP  = " ip-address";
	public static String AOIP  = " Array of ip-address";
	public static String INT8  = " integer 8";
	public static String INT16  = " integer 16";
	public static String INT32  = " integer 32";
	public static String UINT8  = " unsigned integer 8";
	public static String UINT16  = " unsigned integer 16";
	public static String UINT32  = " unsigned integer 32";
	public static String AOINT8  = " Array of integer 8";
	public static String AOINT16  = " Array of integer 16";
	public static String AOINT32  = " Array of integer 32";
	public static String AOUINT8  = " Array of unsigned integer 8";
	public static String AOUINT16  = " Array of unsigned integer 16";
	public static String AOUINT32  = " Array of unsigned integer 32";
	
	/**
	 * Slot i holds the preference for option code i, or null.
	 */
	protected DHCPOptionPreference[] dhcpOptArray;
	
	//The MAX number of custom options is 256, indexed by option code
	protected static final int MAX_DHCP_OPTIONS = 256;
	
	public CustomOptions() {
		
		dhcpOptArray = null;
	}
	
	public CustomOptions(Vector CustomVector) {
		String strDesc;
		int nSyntax = DBConstant.UINT8_LIST_SYNTAX;
		
		StringTokenizer str = null;
			
		dhcpOptArray = new DHCPOptionPreference[MAX_DHCP_OPTIONS];
		
		String tmp = null;
				
		if(CustomVector == null)
			return;
		
		// Each entry is read as "<description> code <tag> = <syntax>", e.g. "foo code 200 =
		// string" stores "foo" under tag 200. Entries whose second word is not "code" are skipped.
		for(int i = 0; i < CustomVector.size(); i++) {
		tmp = (String) CustomVector.elementAt(i);
		str = new StringTokenizer(tmp);
		strDesc = str.nextToken();
		if ((str.nextToken()).equals("code")) {
			String strcode = str.nextToken();
			int tag = Integer.parseInt(strcode);
			// Splitting again on "=" yields the text after the first "=" with its leading space,
			// e.g. " string", the same form as the STRING to AOUINT32 labels above.
			str = new StringTokenizer(tmp,"=");
			str.nextToken();
			String syntax =str.nextToken();
			nSyntax=LinuxDHCPOptionUtil.getCustomOptionSyntax(syntax);
			dhcpOptArray[tag] = new DHCPOptionPreference(tag,nSyntax,strDesc);
				}
			}
	}

	public void addPreference(OptionPreference optPref) {
		if (optPref instanceof DHCPOptionPreference) {
			DHCPOptionPreference dhcpOpt = (DHCPOptionPreference)optPref;
			if(dhcpOptArray == null)
				dhcpOptArray = new DHCPOptionPreference[MAX_DHCP_OPTIONS];
			dhcpOptArray[dhcpOpt.getOptionCode()] = dhcpOpt;
			
		}
	}
	
	public int getDHCPOptionSyntax(int optionTag) {
		// Unset tags, or a null table, fall back to STRING_SYNTAX.
		int syntax = DBConstant.STRING_SYNTAX;
		if (dhcpOptArray != null) {
			DHCPOptionPreference obj = dhcpOptArray[optionTag];
			if (obj != null) {	
				syntax = obj.getOptionSyntax();
			}
		}
		return syntax;
	}
	
	public String getDHCPOptionDescription(int optionTag) {
		String desc = DBConstant.OPTION_TAG_UNKNOWN_NAME;
		if( dhcpOptArray != null) {
			DHCPOptionPreference obj = dhcpOptArray[optionTag];
			if(obj != null) {
				desc = obj.getOptionDescription();
			}
		}
		
		return desc;
	}
	
	public int getCustomOptionTag(String description)
	{
		// The linear scan returns the lowest code whose description matches exactly, or -1 if none
		// does.
		int tag = -1;
		String desc;
		if(dhcpOptArray != null)
		{	
			for(int i = 0; i < MAX_DHCP_OPTIONS; i++)
			{
				DHCPOptionPreference obj = dhcpOptArray[i];
				
				if(obj != null)
				{
					desc = obj.getOptionDescription();
					if(description.equals(desc))
						return obj.getOptionCode();
				}
			}
		}
			
		return tag;
	}
	
	public DHCPOptionPreference getDHCPOption(int optionTag) {
		DHCPOptionPreference obj = null;
		if(dhcpOptArray != null) {
			obj  = dhcpOptArray[optionTag];
		}
		return obj;
	}
	
	/**
	 * Files the option under its own code only if the table already exists; unlike addPreference,
	 * it never creates the table.
	 */
	public void setDHCPOption(DHCPOptionPreference opt) {
		if(opt != null) {
			if(dhcpOptArray != null) {
				dhcpOptArray[opt.getOptionCode()] = opt;
			}
		}
	}
	
	public void setDHCPOption(int optionTag, DHCPOptionPreference opt) {
		
		if(dhcpOptArray != null) {
			dhcpOptArray[optionTag] = opt;
		}
	}
}
