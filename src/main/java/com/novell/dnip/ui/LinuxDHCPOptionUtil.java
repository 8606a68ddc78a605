/*
 * Static helpers for a table of DHCP options, keyed by option code, used by a Linux DHCP server
 * view. The helpers filter codes against fixed lists and map syntax numbers to names and localized
 * labels in both directions. displayDHCPOptions rebuilds the table from a LinuxDHCPOptions object,
 * with initOption63 and initOption82 adding one row per sub-option. processDeleteOption removes
 * the selected rows from both the table and the stored options, and drops option 63 or 82 once
 * none of its sub-options remain. The option codes live in row tags such as "46" or "63-5", and
 * getOptionCode turns a tag back into a code.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.CustomOptions;
import com.novell.dnip.dbaccess.DHCPOptions;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.LinuxDHCPOptions;
import com.novell.dnip.dbaccess.LinuxOption;
import com.novell.dnip.dbaccess.LinuxOption63;
import com.novell.dnip.dbaccess.LinuxOption82;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.Option;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipTable;

import java.awt.Toolkit;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class LinuxDHCPOptionUtil
{
	// This is the number of options listed below that are not supported
	// by Linux server.
 	public static final int  NumofNotSupportedOptions = 37;

	/**
	 * Codes matched by isOptNotSup_oes2sp3; the companion count is taken from the array length, so
	 * adding an entry here extends the check automatically.
	 */
	public static final int n_oes2sp3SupOpt[] = { 88, 89, 112, 113, 114, 119 };
	public static final int no_n_oes2sp3SupOpt = n_oes2sp3SupOpt.length;

	/**
	 * Option 82 sub-codes matched by is82SubOptNotSup_oes2sp3.
	 */
	public static final int n_oes2sp3Opt82SubOpt[] = { 5 };
	public static final int no_n_oes2sp3Opt82SubOpt = n_oes2sp3Opt82SubOpt.length;

	/**
	 * Codes matched by isOptNotSup_oes11fp0.
	 */
	public static final int n_oes11fp0SupOpt[] = { 88 };
	public static final int no_n_oes11fp0SupOpt = n_oes11fp0SupOpt.length;

	/*
	 * List of not supported options
	 */
	public static final int nArray[] = 
	{
	  50,  // Requested Address,
	  51,  // Lease Time,
	  52,  // Option Overload,
	  53, // DHCP Message Type,
	  54, // Server Indentifier,
	  55,  // Parameter Request List,
	  56,  // Message,
	  57,  // Maximum DHCP Message Size ,
	  61,  // Client Indentifier,
	  77,  // User Class,
	  80,  // Rapid Commit,
	  81,  // Client FQDN,
	  83,  // iSNS Option
	  84,
	  90,  // Authentication
	  91,  // last transaction time
	  92,  // associated IPs
	  93,  // client system
	  94,  // Client NDI
	  95,  // LDAP
	  96,
	  97,
	  99, // Civic-Location 
	  102,
	  103,
	  104,
	  105,
	  106,
	  107,
	  108,
	  109,
	  110,
	  111,
	  115,
	  116,
	  117,
	  118
	};

  	/**
  	 * Returns the shared array itself, so a caller that writes into it changes what
  	 * isOptionNotSupported reports.
  	 */
  	public static int [] getNotSupportedOptionArray()
	{
		return nArray;
	}
	
	public static boolean isOptionNotSupported(int nOption)
	{
		// The bound is NumofNotSupportedOptions, not nArray.length, so the count must equal the
		// number of entries (37 now) or entries past it are ignored.
		for (int i=0; i < NumofNotSupportedOptions; i++)
		{
			if ( nOption == nArray[i] )
			{
				return true;
			}
		}

		return false;
	}

	public static final int n_oes11sp1_2SupOpt[] = { 0 };
	// The placeholder entry above is not counted.
	public static final int no_n_oes11sp1_2SupOpt = 0;
	
	/**
	 * Linear search of n_oes2sp3SupOpt, true when nOption is one of its codes; for example 112
	 * gives true and 63 gives false.
	 */
	public static boolean isOptNotSup_oes2sp3(int nOption)
	{
		for (int i=0; i < no_n_oes2sp3SupOpt; i++)
		{
			if ( nOption == n_oes2sp3SupOpt[i] )
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Same search over n_oes2sp3Opt82SubOpt, so only sub-code 5 gives true.
	 */
	public static boolean is82SubOptNotSup_oes2sp3(int nOption)
	{
		for (int i=0; i < no_n_oes2sp3Opt82SubOpt; i++)
		{
			if ( nOption == n_oes2sp3Opt82SubOpt[i] )
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Same search over n_oes11fp0SupOpt, so only code 88 gives true.
	 */
	public static boolean isOptNotSup_oes11fp0(int nOption)
	{
		for (int i=0; i < no_n_oes11fp0SupOpt; i++)
		{
			if ( nOption == n_oes11fp0SupOpt[i] )
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * The count is zero, so the loop body never runs and every code gives false.
	 */
	public static boolean isOptNotSup_oes11sp1_2(int nOption)
	{
		for (int i=0; i < no_n_oes11sp1_2SupOpt; i++)
		{
			if ( nOption == n_oes11sp1_2SupOpt[i] )
			{
				return true;
			}
		}

		return false;
	}
        /* Customizable options */
	public static int getCustomOptionSyntax(String strSyntax)
	{
		// Matching ignores case and runs top to bottom; any name not listed, including an unknown
		// one, falls through to 2, the same code as STRING. Each array form is its scalar code
		// plus 16: UINT8 3 becomes AOUINT8 19, IP 11 becomes AOIP 27.
		if ( strSyntax.equalsIgnoreCase(CustomOptions.STRING))
			return 2;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.TEXT))
			return 49;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.BOOLEAN))
			return 12;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.UINT8))
			return 3;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.AOUINT8))
			return 19;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.UINT16))
			return 4;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.AOUINT16))
			return 20;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.UINT32))
			return 5;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.AOUINT32))
			return 21;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.INT8))
			return 7;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.AOINT8))
			return 23;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.INT16))
			return 8;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.AOINT16))
			return 24;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.INT32))
			return 9;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.AOINT32))
			return 25;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.IP))
			return 11;
		if ( strSyntax.equalsIgnoreCase(CustomOptions.AOIP))
			return 27;
		
		return 2;
	}
	
 	/**
 	 * Inverse of getCustomOptionSyntax for every code it returns, so a listed name survives a
 	 * round trip, for example UINT16 to 4 and back. Unknown codes map to STRING, and code 1 to a
 	 * fixed literal.
 	 */
 	public static String getCustomString(int nSyntax)
	{
		switch(nSyntax)
		{
			case 1:      return "Illegal Syntax";
			case 2:     return CustomOptions.STRING ;
			case 3:      return CustomOptions.UINT8 ;
			case 4:    return CustomOptions.UINT16 ;
			case 5:    return CustomOptions.UINT32;
			case 7:        return CustomOptions.INT8 ;
			case 8:     return CustomOptions.INT16;
			case 9:     return CustomOptions.INT32 ;
			case 11:           return CustomOptions.IP 		;
			case 27:     		return CustomOptions.AOIP ;
			case 12: 	return CustomOptions.BOOLEAN ;
			case 19: return CustomOptions.AOUINT8 ;
			case 20: return CustomOptions.AOUINT16  ;
			case 21: return CustomOptions.AOUINT32 ;
			case 23:   return CustomOptions.AOINT8 ;
			case 24:  return CustomOptions.AOINT16 ;
			case 25:  return CustomOptions.AOINT32 ;
			case 49:     return CustomOptions.TEXT ;
		
			default:                return CustomOptions.STRING;
		}
	}

	/**
	 * Maps a syntax code to its localized display label through resource keys. It covers more
	 * codes than the custom table, for example 18, the 8-byte forms 6, 10, 22 and 26, and 13, 14,
	 * 15 and 128. An unknown code gives an empty string.
	 */
	public static String toSyntaxString(int nSyntax)
	{
		switch(nSyntax)
		{
			case 1:    return "Illegal Syntax";
			case 2:    return DNIPResources.getDnipString("L312");
			case 18: 		return DNIPResources.getDnipString("L325");
			case 3:      return DNIPResources.getDnipString("DHCPUI1");
			case 19: 	return DNIPResources.getDnipString("DHCPLUI1");
			case 4:    return DNIPResources.getDnipString("DHCPUI2");
			case 20: 	return DNIPResources.getDnipString("DHCPLUI2");
			case 5:    return DNIPResources.getDnipString("DHCPUI4");
			case 21: 	return DNIPResources.getDnipString("DHCPLUI4");
			case 6:   return DNIPResources.getDnipString("DHCPUI8");
			case 22: return DNIPResources.getDnipString("DHCPLUI8");
			case 7:        return DNIPResources.getDnipString("DHCPI1");
			case 23:   	return DNIPResources.getDnipString("DHCPLI1");
			case 8:     return DNIPResources.getDnipString("DHCPI2");
			case 24:   return DNIPResources.getDnipString("DHCPLI2");
			case 9:     return DNIPResources.getDnipString("DHCPI4");
			case 25:   return DNIPResources.getDnipString("DHCPLI4");
			case 10:      return DNIPResources.getDnipString("DHCPI8");
			case 26:  return DNIPResources.getDnipString("DHCPLI8");
			case 11:           return DNIPResources.getDnipString("L145");
			case 27:      return DNIPResources.getDnipString("L317");
			case 12: return DNIPResources.getDnipString("L318");
			case 14:   return DNIPResources.getDnipString("DHCP78"); // Directory Agent
			case 15:   return DNIPResources.getDnipString("DHCP79"); // Service Location Agent
			case 128: return DNIPResources.getDnipString("DHCP43");
			case 13: return DNIPResources.getDnipString("DHCPNOVLFMT");
			default:
				return "";
		}
	}
	
	/**
	 * Inverse of toSyntaxString, comparing with case-sensitive equals against the same resource
	 * strings. An unmatched label, including the literal that toSyntaxString returns for 1, gives
	 * 0.
	 */
	public static int getSyntax(String strSyntax)
	{
		if ( strSyntax.equals(DNIPResources.getDnipString("L312")))
			return 2;
		if ( strSyntax.equals(DNIPResources.getDnipString("L325")))
			return 18;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPUI1")))
			return 3;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPLUI1")))
			return 19;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPUI2")))
			return 4;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPLUI2")))
			return 20;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPUI4")))
			return 5;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPLUI4")))
			return 21;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPUI8")))
			return 6;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPLUI8")))
			return 22;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPI1")))
			return 7;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPLI1")))
			return 23;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPI2")))
			return 8;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPLI2")))
			return 24;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPI4")))
			return 9;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPLI4")))
			return 25;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPI8")))
			return 10;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPLI8")))
			return 26;
		if ( strSyntax.equals(DNIPResources.getDnipString("L145")))
			return 11;
		if ( strSyntax.equals(DNIPResources.getDnipString("L317")))
			return 27;
		if ( strSyntax.equals(DNIPResources.getDnipString("L318")))
			return 12;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCP43")))
			return 128;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCPNOVLFMT")))
			return 13;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCP78"))) // Directory Agent
			return 14;
		if ( strSyntax.equals(DNIPResources.getDnipString("DHCP79"))) // Service Location Agent
			return 15;

		return 0;
	}

	
	/**
	 * Rebuilds the whole table. Rows are removed from the last index down so that each removeRow
	 * leaves the remaining indices valid. A null dbOptions leaves the table empty. The result is
	 * true on every path that returns.
	 */
	public static boolean displayDHCPOptions(DnipTable optionList, GlobalPreferences globalPreferences, LinuxDHCPOptions dbOptions, CustomOptions cusoptions)
	{
		DefaultTableModel optTableModel = (DefaultTableModel)optionList.getModel();

		// Clear the table
		for (int i = optTableModel.getRowCount() - 1; i > -1; i--) 
		{
                   optTableModel.removeRow (i);
		}

		// Initialize our table with options already set
		if (dbOptions != null )
		{
			// Because strDesc is reused across iterations, each branch below assigns it before it
			// is read.
			LinuxOption option = null;
			String strDesc = null;
			getNotSupportedOptionArray();

			// Codes 1 to 254 are visited. Codes with no stored option add no row.
			for (int i=1; i<255; i++)
			{
				// Skip not supported options
				if ( (i > 1) && isOptionNotSupported(i) ) continue;

				option = dbOptions.getOption(i);
				if (option != null)
				{
					if (i ==63)
					{
						// Options 63 and 82 get fixed syntax numbers, the same ones
						// getDefaultDHCPOptionSyntax returns for them, and are shown as one row
						// per sub-option instead of one row for the whole option.
						option.setOptionSyntax(13);
						initOption63(optionList, dbOptions, option);
					}
					else if (i ==82)
					{
						option.setOptionSyntax(36);
						initOption82(optionList, dbOptions, option);
					}
					else
					{
						// Every other option gets its syntax reset from the default table,
						// overwriting whatever syntax it held.
						option.setOptionSyntax(getDefaultDHCPOptionSyntax(i));

						String strCode = "DHCPOPT" + i;

						strDesc = "DHCPOPT"+i;
						// Standard codes up to 119, except 98, 100 and 101, take their name from
						// the resource key "DHCPOPT"+i.
						if ( i <= 119 && i != 98 && i != 100 && i != 101 )
							strDesc = DNIPResources.getDnipString(strCode);
						// A description equal to the key itself is treated as missing, and the
						// global preferences supply one when present. This also runs for custom
						// codes, whose strDesc is still the key, but the next step overrides it.
						if ( strDesc.equals(strCode) && (globalPreferences != null) )
							strDesc = globalPreferences.getDHCPOptionDescription(i);
						// Codes above 119 and 98, 100 and 101 take their name from cusoptions,
						// which must be non-null whenever such an option is stored.
						if(i > 119 || i == 98 || i == 100 || i== 101) // for custom options
					       strDesc = cusoptions.getDHCPOptionDescription(i);
					       
						option.setOptionName(strDesc);
						
						String strData = option.getValue();

						
						// Option 46 is stored as a number; 1, 2, 4 and 8 are replaced by localized
						// node-type names, and any other number is shown as is. A value that is
						// not an integer throws NumberFormatException out of this method.
						if (i == 46) // Convert NetBIOS Node Types
						{
							int nData = Integer.parseInt(strData);
							switch (nData)
							{
								case 1:
									strData = DNIPResources.getDnipString("DHCPBN");
									break;
								case 2:
									strData = DNIPResources.getDnipString("DHCPPN");
									break;
								case 4:
									strData = DNIPResources.getDnipString("DHCPMN");
									break;
								case 8:
									strData = DNIPResources.getDnipString("DHCPHN");
									break;
								default:
									break;
							}
						}

					    // Each row holds three columns: the code as text, the option name, and the
					    // value with its double quotes removed.
					    Vector rowData = new Vector();
					    
					    
					    rowData.addElement(""+i);
					    rowData.addElement(option.getOptionName());
					    strData=removequotes(strData);
					    rowData.addElement(strData);
					    optTableModel.addRow(rowData);
					}
				}
			}
			// Rows were added in code order with sub-option rows mixed in, so the table is
			// re-sorted and then repainted.
			optionList.sortByColumn();
			optionList.updateUI();
		}

		return true;
	}
	
	/**
	 * Splits on the double-quote character and joins the pieces, which drops every quote anywhere
	 * in the string: "\"a b\"" becomes "a b", and a"b"c becomes abc. An empty string gives an
	 * empty string.
	 */
	public  static String removequotes(String s)
	{
		StringTokenizer str = new StringTokenizer(s, "\"");
	    String strVal = "";
	
	    while (str.hasMoreTokens())
	    {
	    	strVal = strVal + str.nextToken();
	    }
	    return strVal;
	}
	/**
	 * Returns null for a null option, otherwise its toString form.
	 */
	public static String displayOption43(Option option)
	{
		if ( option != null )
		{
			return option.toString ();
		}
		
		return null;
	}
	
	/**
	 * Adds one row per stored sub-option of option 63, tagged "63-"+i so that getOptionCode can
	 * recover both parts. When the option has no data object, option 63 is deleted from dbOptions
	 * and no row is added.
	 */
	public static void initOption63(DnipTable optionList, LinuxDHCPOptions dbOptions, LinuxOption opt)
	{
		DefaultTableModel tableModel = (DefaultTableModel)optionList.getModel();
		
		LinuxOption63 option63 = (LinuxOption63)opt.getDataObject();
		
		if (option63 == null)
		{
			dbOptions.delOption(63);
			return;
		}
		
		// Sub-codes 5 to 11 are the only ones listed; isOption63Empty and the delete range in
		// processDeleteOption use the same bounds.
		for (int i=5; i <= 11; i++)
		{
			LinuxOption subOption = option63.getOption(i);
			
			if (subOption != null)
			{
		    	Vector rowData = new Vector();
		    	rowData.addElement("63-"+i);
		    	rowData.addElement(DNIPResources.getDnipString("DHCPOPT63-"+i));
		    	
		    	if ( i == 12)
		    	{
					String strData = subOption.toString();
					long data = Long.parseLong(strData);
		    		rowData.addElement(Long.toHexString(data));
		    	}
		    	else
		    	{
		    		rowData.addElement(subOption.getValue());
		    	}
		    	
		    	tableModel.addRow(rowData);
			}
		}
		
	}

	/**
	 * Same scheme as initOption63 for option 82, with rows tagged "82-"+i and a null data object
	 * deleting option 82 from dbOptions.
	 */
	public static void initOption82(DnipTable optionList, LinuxDHCPOptions dbOptions, LinuxOption opt)
	{
		DefaultTableModel tableModel = (DefaultTableModel)optionList.getModel();
		
		LinuxOption82 option82 = (LinuxOption82)opt.getDataObject();
		
		if (option82 == null)
		{
			dbOptions.delOption(82);
			return;
		}
		
		for (int i=1; i <= 5; i++)
		{
			// Sub-code 3 is never shown, so the sub-codes shown are 1, 2, 4 and 5; isOption82Empty
			// skips 3 as well.
			if ( i == 3 ) continue;
			
			LinuxOption subOption = option82.getOption(i);
			
			if (subOption != null)
			{
		    	Vector rowData = new Vector();
		    	rowData.addElement("82-"+i);
		    	rowData.addElement(DNIPResources.getDnipString("DHCPOPT82-"+i));
		    	
		    	if ( i == 6)
		    	{
					String strData = subOption.toString();
					long data = Long.parseLong(strData);
		    		rowData.addElement(Long.toHexString(data));
		    	}
		    	else
		    	{
		    		rowData.addElement(subOption.getValue());
		    	}
		    	
		    	tableModel.addRow(rowData);
			}
		}
		
	}

	/**
	 * The option63 and option82 arguments may be null, in which case they are loaded from
	 * dbOptions on the first row that needs them. A null table gives false, and an empty selection
	 * gives true with nothing changed.
	 */
	public static boolean 
		processDeleteOption(DnipTable optionList, LinuxDHCPOptions dbOptions,
		LinuxOption63 option63, LinuxOption82 option82)
	{
		if ( optionList == null ) return false;

		boolean del63 = false;
		boolean del82 = false;
		int nCode;
		int nSubCode = 0;
	    int[] selected = optionList.getSelectedRows();
	    String strTag;
	    
	    // Delete only if rows are selected
	    if ( selected.length == 0 )
	    {
	    	return true;
	    }
		// Delete the selected rows from the table and from the options
		DefaultTableModel dataModel = (DefaultTableModel)optionList.getModel();
    
 	    // Walking the selection from its last entry keeps the indices still to be removed valid
 	    // after each removeRow, given selected rows listed in ascending order.
 	    for ( int i=selected.length-1; i >= 0; i--)
 	    {
 	    	strTag = (String)dataModel.getValueAt(selected[i], 0);
 	    	
 	    	// The tag in column 0 gives the main code: "63-7" yields 63 and "46" yields 46.
 	    	nCode = DHCPOptionUtil.getOptionCode(strTag, false);
 	    	if ( nCode == 63 )
 	    	{
 	    		nSubCode = DHCPOptionUtil.getOptionCode(strTag, true);
 	    		del63 = true;
 	    		// Loading from dbOptions assumes option 63 is stored whenever a 63 row is shown,
 	    		// which holds for rows added by initOption63.
 	    		if (option63 == null )
 	    		{
 	    			option63 = (LinuxOption63)dbOptions.getOption(nCode).getDataObject();
 	    		}
 	    		
 	    		// Only sub-codes 5 to 11 are cleared, matching the rows initOption63 adds; the row
 	    		// is removed from the table either way.
 	    		if (( nSubCode > 4 ) && (nSubCode <= 11) )
 	    		{
 	    			option63.setOption(nSubCode,(LinuxOption)null);
 	    		}
 	    	}
 	    	else if ( nCode == 82 )
 	    	{
 	    		nSubCode = DHCPOptionUtil.getOptionCode(strTag, true);
 	    		del82 = true;
 	    		if (option82 == null )
 	    		{
 	    			option82 = (LinuxOption82)dbOptions.getOption(nCode).getDataObject();
 	    		}
 	    		
 	    		// Sub-codes 1 to 5 are cleared here, which also covers 3, a sub-code initOption82
 	    		// never shows.
 	    		if (( nSubCode > 0 ) && (nSubCode <= 5) )
 	    		{
 	    			option82.setOption(nSubCode,(LinuxOption)null);
 	    		}
 	    	}
 	    	else
 	    	{
 	    		// A plain option row deletes the whole option.
 	    		dbOptions.delOption(nCode);
 	    	}
 	    	dataModel.removeRow(selected[i]);
 	    }
 	    
 	    // If all sub-options of opt63 have been deleted, delete opt63
 	    if ( del63 && isOption63Empty(option63) )
 	    {
			dbOptions.delOption(63);
 	    }

 	    // Option 82 is dropped only when a row of it was deleted in this call and isOption82Empty
 	    // finds no sub-option left.
 	    if ( del82 && isOption82Empty(option82) )
 	    {
			dbOptions.delOption(82);
 	    }
 	    
 	    optionList.updateUI();
 	    
 	    return true;
	}

	/**
	 * Finds the DN of the service whose custom options are wanted: the configured default when
	 * set, otherwise the nearest DHCP service node above the current tree node. It then reads that
	 * service and wraps its custom option vector.
	 */
	public static CustomOptions getCustomOptions()
	{
		NodeObject Servicenode;
		int nType;
		String serviceDN = null;
		if (DNIPDoc.defaultServiceDN != null)
			serviceDN = DNIPDoc.defaultServiceDN;
		else
		{
			Servicenode = DNIPDoc.currentTab.curNode.getUserData();
			nType = Servicenode.getType();
			// Walk up the tree to the service node
			while ( nType != DNIPDoc.DHCPSERVICE )
			{
				// The walk climbs one parent at a time and assumes a service node exists above the
				// current node.
				Servicenode = (NodeObject)Servicenode.getParent();
				nType = Servicenode.getType( );
			}
			serviceDN = Servicenode.getDN();
		}
		
		// A read failure is caught, and the custom options are still built from what
		// getcustomoptions returns afterwards.
		LinuxService service = new LinuxService();
		try
		{
			// get the option vector from service
			service.read(DNIPDoc.context, serviceDN);
		}
		catch(DNIPDBAccessException e)
		{
			
		}
		Vector customvector=service.getcustomoptions();
		return new CustomOptions(customvector);
	}
	
	/**
	 * Maps a standard option code to the syntax number used when showing it. Most codes map to 11
	 * (IP), 27 (list of IPs), 2 (string), 12 (boolean), 3, 4 or 5 (unsigned widths, as in
	 * getCustomString), or 20 (list of 16-bit values). Codes not listed, such as 98, default to 2.
	 */
	public static int getDefaultDHCPOptionSyntax(int nCode)
	{
		switch (nCode)
		{
			case 1:
			case 16:
			case 28:
			case 32:
				return 11;
			case 2:
				return 9;
			case 3: // Router
			case 5: // Name Server
			case 6: // Domain Name Server
			case 7: // Log Server
			case 8: // Cookie Server
			case 9: // LPR Server
			case 10: // Impress Server
			case 11: // Resource Location Server
			case 41: // NISServers option
			case 42: // NTPServers option
			case 44: // Netbios name server
			case 45: // NetbiosDatagramDistributionServer
			case 48: // XWindowSystemFontServer
			case 49: // XWindowSystemDisplayManager
			case 65:  // network-information-service+ option
			case 68: // Mobile IP Home Agent
			case 69: //smpt servers option
			case 70: //pop servers option
			case 71: // nntp servers option
			case 72: //www servers option
			case 73: //the finger servers option
			case 74: //the irc server option
			case 75: //the streettalk sever option
			case 76:  // STDA server option
			case 85: //nds server
			case 89:
			case 112:
				return 27;
			case 4:
			case 12: // Host Name
			case 14: // MeritDumpFile
			case 15: // Domain Name
			case 17: // RootPath
			case 18: // ExtensionsPath
			case 40: // NIS domain name
			case 47: // NetbiosScope
			case 60: // VendorClassIdentifier
			case 62:
			case 64: // NIS+ domain name
			case 66: // tftpServerName
			case 67: //bootfile-name option
			case 86:
			case 87:
			case 113:
			case 114:
				return 2;
			case 13: // BootFileSize
				return 4;
			case 19: // IP Forwarding
			case 20: // NonLocalSourceRouting
			case 27: // All Subnets are Local
			case 29: // PerformMaskDiscovery
			case 30: // MaskSupplier
			case 31: // RouterDiscovery
			case 34: // TrailerEncapsulation
			case 36: // AllPathsZero
			case 39:  // TCP KeepAlive Garbage
				return 12;
			case 21: // StaticRoutingTable
			case 33: // StaticRoute
				// Routing tables share the list-of-IPs code 27.
				return 27;
			case 22: // MaxDatagramSize
			case 57: // MaxDHCPMessageSize
				return 4;
			case 23: // Default IP Time To Live
			case 37: // TCP Default Time To Live
				return 3;
			case 24: // PathMTUAgingTimeout
			case 35: // ARP Cache Timeout
			case 38:  // TCP KeepAlive Time
			case 58: // Renewal Time
			case 59: // Rebinding Time
				return 5;
			case 25: // Path MTU Plateau Table
				return 20;
			case 26: // InterfaceMTU
				return 4;
			case 43: // Vendor Specific Information
				// 128 and 13 to 15 are syntax numbers that toSyntaxString labels but that have no
				// custom option form.
				return 128;
			case 46: // NetBIOS Node Type
				return 3;
			case 63: // NDS
				return 13;
			case 78:  // SLP-Directory-Agent
				return 14;
			case 79: // SLP-Service-Scope
				return 15; 
			case 82: // LinuxOption82
					return 36;
			case 119: // Domain Search
			case 88:
				// Domain search and 88 share 18, the syntax that toSyntaxString labels with
				// resource key L325.
				return 18;
			default:
				return 2;
		}
	}

	/**
	 * Null preferences count as empty. Otherwise it scans codes 1 to 254, skips the codes in
	 * nArray, and stops at the first code the preferences hold.
	 */
	protected static boolean isGlobalPreferencesEmpty(GlobalPreferences globalPreferences)
	{
		if (globalPreferences == null) return true;
		
		for (int i=1; i<255; i++)
		{
			if ( !isOptionNotSupported(i) )
			{
				if ( globalPreferences.getDHCPOption(i) != null )
				{
					return false;
				}
			}
		}

		return false;
	}
	
	/**
	 * Requires the value of option 58 to be below that of option 59, and checks only when both are
	 * set. For example, 3600 and 1800 fail: the method beeps, shows message EDHCP119 and returns
	 * 58. When the check passes, or either option is missing, it returns 0.
	 */
	public static int checkDHCPOptionsData(DHCPOptions dbOptions)
	{
		if ( dbOptions == null ) return 0;
		
		Option opt58 =  dbOptions.getOption(58);
		Option opt59 =  dbOptions.getOption(59);

		if ( (opt58 == null) || (opt59 == null) ) return 0;
		
		// Both values are parsed as decimal integers, so a value that is not numeric throws
		// NumberFormatException.
		if ( Integer.parseInt(opt58.toString()) >= Integer.parseInt(opt59.toString()))
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
					DNIPResources.getDnipString("L3030") + ": EDHCP119",
					"EDHCP119");
			b.show();

			// Leave the data as is. Force the user to interactively change the option

			return 58;
		}

		return 0;
	}
	
	/**
	 * Returns the main code, or with bGetSubCode the part after the dash: "63-5" gives 63, or 5
	 * with bGetSubCode. A missing part gives 0.
	 */
	public static int getOptionCode(String strCode, boolean bGetSubCode)
	{
		if ( strCode.length() < 4 ) // DHCP codes are integers < 255
		{
			// A tag shorter than four characters is parsed whole and bGetSubCode is ignored, so
			// "46" gives 46 either way.
			return Integer.parseInt(strCode);
		}
		// Now we have an option code of the format xxx-yy, first part is the option code
		// and yy is the sub-code
		StringTokenizer parser = new StringTokenizer(strCode, "-");

		int nCode;

		try
		{
			if (!parser.hasMoreTokens())
			{
				return 0;
			}        
			nCode = Integer.parseInt(parser.nextToken());
			if ( !bGetSubCode )
			{
				return nCode;
			}
			
			// A tag with no dash but four or more characters, such as "1234", parses as one code,
			// and asking for its sub-code gives 0.
			if (!parser.hasMoreTokens())
			{
				return 0;
			}        

			return  Integer.parseInt(parser.nextToken());
		}
		catch (NoSuchElementException e)
		{
			return 0;
		}
	}
	
	/**
	 * True when none of sub-codes 5 to 11 is stored, the same range that initOption63 shows. The
	 * argument must be non-null.
	 */
	public static boolean isOption63Empty(LinuxOption63 option63)
	{
		boolean empty = true;
		
		for (int j=5; j <= 11; j++)
		{
			LinuxOption subOption = option63.getOption(j);
			
			if (subOption != null)
			{
				empty = false;
				break;
			}
		}
				
		return empty;
	}
	
	/**
	 * True when none of sub-codes 1, 2, 4 or 5 is stored. Sub-code 3 is not checked, so a stored
	 * sub-code 3 alone still counts as empty, and processDeleteOption will then delete option 82.
	 */
	public static boolean isOption82Empty(LinuxOption82 option82)
	{
		boolean empty = true;
		
		for (int j=1; j <= 5; j++)
		{
			if ( j == 3 ) continue;
			
			LinuxOption subOption = option82.getOption(j);
			
			if (subOption != null)
			{
				empty = false;
				break;
			}
		}

		return empty;
	}
}
