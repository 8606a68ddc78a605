/*
 * Static helpers that fill a DnipTable from a DHCPOptions object and edit it back.
 * displayDHCPOptions clears the table model and adds one row per stored option tag (code,
 * description, value text). It hands tag 63 to initOption63, which adds one "63-n" row per
 * suboption. processDeleteOption reverses this: it reads each selected row's code string through
 * getOptionCode and removes either the whole option or one option 63 suboption, then drops option
 * 63 when isOption63Empty reports nothing left. getDefaultDHCPOptionSyntax picks a syntax code per
 * tag, and toSyntaxString and getSyntax convert those codes to and from resource strings.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DHCPOptionPreference;
import com.novell.dnip.dbaccess.DHCPOptions;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.Option;
import com.novell.dnip.dbaccess.Option63;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipTable;

import java.awt.Toolkit;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class DHCPOptionUtil 
{    
	// There are 19 DHCP standard options that we do not support yet.
	public static final int NumofNotSupportedOptions = 19;
    /**
     * Same value as the upper bound 14 that the option 63 suboption loops below use as a literal.
     */
    public static final int MAX_63_SUBOPT = 14;
	public static final int[] nArray = { 1, 12, 15, 50, 51, 52, 53, 54, 55,
                                56, 57, 61, 77, 80, 81, 82, 83, 84, 88};
        
	public static int[] getNotSupportedOptionArray()
	{
		// Returns the shared array itself, so a caller that changes an element also changes what
		// isOptionNotSupported and the display loop skip.
		return nArray;
	}
        
	public static boolean isOptionNotSupported(int n)
	{             
		// Linear scan; for example 53 is found at index 6 and returns true, while 63 is absent and
		// returns false.
		for(int i=0; i<NumofNotSupportedOptions; i++)
			if(n == nArray[i]) return true;
		return false;
	}
        
	public static String toSyntaxString(int nSyntax)
	{	
		// Codes without a case (for example 0, 16, 17 or 30) yield an empty string. getSyntax is
		// the reverse lookup for every case except 1, whose fixed text it never matches.
		switch(nSyntax)
		{
			case 1: return "Illegal Syntax";
			case 2: return DNIPResources.getDnipString("L312");
			case 3: return DNIPResources.getDnipString("DHCPUI1");
			case 4: return DNIPResources.getDnipString("DHCPUI2");
			case 5: return DNIPResources.getDnipString("DHCPUI4");
			case 6: return DNIPResources.getDnipString("DHCPUI8");
			case 7: return DNIPResources.getDnipString("DHCPI1");
			case 8: return DNIPResources.getDnipString("DHCPI2");
			case 9: return DNIPResources.getDnipString("DHCPI4");
			case 10: return DNIPResources.getDnipString("DHCPI8");
			case 11: return DNIPResources.getDnipString("L145");
			case 12: return DNIPResources.getDnipString("L318");
		  	case 13: return DNIPResources.getDnipString("DHCPNOVLFMT");
			case 14: return DNIPResources.getDnipString("DHCP78");
                        case 15: return DNIPResources.getDnipString("DHCP79");
                        case 18: return DNIPResources.getDnipString("L325");
			case 19: return DNIPResources.getDnipString("DHCPLUI1");
			case 20: return DNIPResources.getDnipString("DHCPLUI2");
			case 21: return DNIPResources.getDnipString("DHCPLUI4");
			case 22: return DNIPResources.getDnipString("DHCPLUI8");
			case 23: return DNIPResources.getDnipString("DHCPLI1");
			case 24: return DNIPResources.getDnipString("DHCPLI2");
			case 25: return DNIPResources.getDnipString("DHCPLI4");
			case 26: return DNIPResources.getDnipString("DHCPLI8");
                        case 27: return DNIPResources.getDnipString("L317");
                        case 49: return DNIPResources.getDnipString("L327");
                        case 128: return DNIPResources.getDnipString("DHCP43");
			default: return "";
		}
	}

	public static int getSyntax(String strSyntax)
	{		
		// Compares against resolved resource text rather than keys, so the result depends on the
		// current strings. If two keys resolve to the same text, the earlier branch wins.
		// Unmatched input returns 0, and a null argument throws NullPointerException.
		if(strSyntax.equals(DNIPResources.getDnipString("L312")))
			return 2;
		else if(strSyntax.equals(DNIPResources.getDnipString("L327")))
			return 49;
                else if(strSyntax.equals(DNIPResources.getDnipString("L325")))
			return 18;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPUI1")))
			return 3;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPLUI1")))
			return 19;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPUI2")))
			return 4;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPLUI2")))
			return 20;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPUI4")))
			return 5;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPLUI4")))
			return 21;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPUI8")))
			return 6;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPLUI8")))
			return 22;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPI1")))
			return 7;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPLI1")))
			return 23;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPI2")))
			return 8;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPLI2")))
			return 24;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPI4")))
			return 9;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPLI4")))
			return 25;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPI8")))
			return 10;
		else if(strSyntax.equals(DNIPResources.getDnipString("DHCPLI8")))
			return 26;
		else if(strSyntax.equals(DNIPResources.getDnipString("L145")))
			return 11;
                else if(strSyntax.equals(DNIPResources.getDnipString("L317")))
			return 27;
		else if(strSyntax.equals(DNIPResources.getDnipString("L318")))
			return 12;
                else if(strSyntax.equals(DNIPResources.getDnipString("DHCP43")))
			return 128;
	    else if(strSyntax.equals(DNIPResources.getDnipString("DHCPNOVLFMT")))
			return 13;
                else if(strSyntax.equals(DNIPResources.getDnipString("DHCP78")))
			return 14;
                else if(strSyntax.equals(DNIPResources.getDnipString("DHCP79")))
			return 15;
		else			
			return 0;		
	}

    protected static boolean displayDHCPOptions(DnipTable optionList, 
			GlobalPreferences globalPreferences, DHCPOptions dbDHCPOptions,
			DnipButton addButton, DnipButton delButton)
    {
			
		// Rebuilds the table first; the button states are then set regardless of its result, which
		// is always true.
		boolean rtnFlag = displayDHCPOptions(optionList, 
			globalPreferences, dbDHCPOptions);
			
		// Only ever disables add; when the preferences hold an entry for a supported tag, the
		// button's state is left as it was.
		if (isGlobalPreferencesEmpty(globalPreferences)) 
			addButton.setEnabled(false);

		// Delete is disabled on every refresh, whatever the table now holds.
		delButton.setEnabled(false);

		return rtnFlag;
    }

	public static boolean displayDHCPOptions(DnipTable optionList, 
			GlobalPreferences globalPreferences, DHCPOptions dbOptions)
	{
		DefaultTableModel optTableModel = 
			(DefaultTableModel) optionList.getModel();		
		// Removes rows from the last index down, so each removeRow call leaves the indexes still
		// to be visited unchanged.
		for (int i = optTableModel.getRowCount() - 1; i > -1; i--)
			optTableModel.removeRow(i);

		// With null options the table is left empty, unsorted and not repainted, and true is still
		// returned.
		if (dbOptions != null)
		{
			Option option = null;
            String strCode = null;
            String strDesc = null;
			int tag = 1;
			int[] nArray = DHCPOptionUtil.getNotSupportedOptionArray();

			// Skip Tag0 because we do not use it.
			for(tag = 1; tag < 255; tag++)
			{
				// Because of the tag > 1 guard, tag 1 is displayed even though it is listed in
				// nArray; every other listed tag is skipped.
				if (tag > 1 && DHCPOptionUtil.isOptionNotSupported(tag))
					continue;

				if ((option = dbOptions.getOption(tag)) != null)
				{
					// Option 63 always gets syntax 13 and produces one row per present suboption
					// instead of a single row.
					if( tag == 63)
					{
						option.setOptionSyntax(13);
						initOption63( optionList, dbOptions, option);
					}
					else
					{
						// Sets the syntax from the fixed per-tag table, falling back to the
						// preference entry for tags outside it.
						option.setOptionSyntax(
							DHCPOptionUtil.getDefaultDHCPOptionSyntax(
							globalPreferences, tag));
						strCode = "DHCPOPT"+tag;
						strDesc = "DHCPOPT"+tag;
						// Resource descriptions are looked up only for tags up to 88. For higher
						// tags, or when the lookup returns the key unchanged, the description
						// comes from globalPreferences. It stays the key text "DHCPOPTn" if
						// preferences are null.
						if(tag <= 88) {
						strDesc = DNIPResources.getDnipString(strCode);
                                                }
						if(strDesc.equals(strCode) && (globalPreferences != null))
							strDesc = globalPreferences.getDHCPOptionDescription(tag);
						option.setOptionName(strDesc);
						
						String strData = option.toString();
						// For a non-null option, displayOption43 returns the same toString text.
						if(tag==43)
							strData = DHCPOptionUtil.displayOption43(option);
						if(tag == 46)
						{
						  // The value must be decimal text, or parseInt throws
						  // NumberFormatException out of this method. Values 1, 2, 4 and 8 are
						  // replaced by resource text; any other number is shown as it is.
						  int nData = Integer.parseInt(strData);
						    switch(nData)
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
							}
						}
						// Columns are code, description and value; processDeleteOption reads
						// column 0 back as the option code.
						Vector rowData = new Vector();
						rowData.addElement( "" + tag );
						rowData.addElement( option.getOptionName() );
						rowData.addElement( strData );
						optTableModel.addRow( rowData);
					}
				}
			}

			// Sorts once, after every row (including the option 63 suboption rows) has been added,
			// then repaints.
			optionList.sortByColumn();

			optionList.updateUI();
		}

		return true;
	}

    public static String displayOption43(Option option)
	{
		// Null input yields null rather than an empty string.
		if(option != null)
		{
			return option.toString();
		}
		return null;	
	}
	
	/** Adds a table row for each option 63 suboption present.
		Removes option 63 from dbOptions if it carries no data.
	*/
	public static void initOption63(DnipTable optionList, 
										 DHCPOptions dbOptions, Option opt)
	{    
		DefaultTableModel tableModel = 
							(DefaultTableModel) optionList.getModel();
    
		// Expects the option's data object to be an Option63; any other type throws
		// ClassCastException.
		Option63 option63 = (Option63)opt.getDataObject();
        
        // check null Option63 instance
        if( option63 == null)
        {
        	// Removes option 63 from dbOptions while displayDHCPOptions is still looping over
        	// tags; no row is added.
        	dbOptions.delOption(63);
        	return;
        }
        
        Option subOption;
        
		// get subtype option code 5 to 14
		for(int i = 5; i <= 14; i++)
		{
		    subOption = option63.getOption(i);
		    
		    if( subOption == null)
		        continue;
		        
			Vector rowData = new Vector();
			// Row codes run from "63-5" to "63-14", which getOptionCode splits back into 63 and
			// the suboption number.
			rowData.addElement("63-" + i);
			rowData.addElement(DNIPResources.getDnipString("DHCPOPT63-"+i));
			// suboption 12 is displayed as a hex string
			if(i==12)
			{
				String strData = subOption.toString();
				// Expects decimal text: "255" becomes "ff" and "4096" becomes "1000", while
				// non-numeric text throws NumberFormatException.
				long data = Long.parseLong(strData);
				rowData.addElement( Long.toHexString(data));
			}
			else
				rowData.addElement( subOption.toString() );
			tableModel.addRow( rowData);
        }
    }

	/** Deletes the selected options. Returns false if optionList is null,
		otherwise returns true.
	*/
	public static boolean processDeleteOption(DnipTable optionList, 
									DHCPOptions dbOptions, Option63 option63)
	{
		if( optionList == null)
		{
			return false;
		}
		
		boolean del63 = false;
		int nSubCode = 0;

		int[] selected = optionList.getSelectedRows();   
        
		// An empty selection counts as success and changes nothing.
		if( selected.length == 0)
		{
		  return true;
		}

        DefaultTableModel dataModel = 
								(DefaultTableModel) optionList.getModel();
								
		String strTag;
		int tag;
		// Walks the selections from last to first, so removing a row does not shift the indexes of
		// rows still to be removed.
		for (int i = selected.length - 1; i >= 0; i--)
		{
			strTag = (String)dataModel.getValueAt(selected[i], 0);
			
			// A code like "63-7" yields 63 here and 7 with subFlag true; a plain "43" yields 43.
			tag  = getOptionCode( strTag, false);
			if( tag == 63)
			{
				nSubCode = getOptionCode(strTag, true);
            	
            	del63 = true;
            	
            	// When no Option63 is passed in, the instance is fetched from dbOptions once and
            	// reused for later rows.
            	if( option63 == null)
	            	option63 = (Option63) 
	                	    dbOptions.getOption( tag).getDataObject();
                
                // Only suboptions 5 to 14 are cleared; a row with any other sub-code is still
                // removed from the table but leaves the data as it was.
                if( nSubCode > 4 && nSubCode <= 14)
	               	option63.setOption( nSubCode, (Option) null);
			}
			else
			{
				dbOptions.delOption( tag);
			}
			dataModel.removeRow( selected[i]);
		}
        
		// Option 63 is dropped only if at least one 63 row was deleted and no suboption from 4 to
		// 14 remains set.
		if( del63 && isOption63Empty( option63))
		{
		    dbOptions.delOption(63);
		}
		optionList.updateUI();
		return true;
	}



	public static boolean isOption63Empty(Option63 option63)
	{
		boolean empty = true;
		
		// Checks suboptions 4 to 14 and stops at the first one present; a null argument throws
		// NullPointerException.
		for(int j = 4; j <= 14; j++)
		{
		    Option subOption = option63.getOption(j);
		    if( subOption != null)
		    {
		        empty = false;
		        break;
		    }
		}
		
		return empty;
	} 


	// Returns the default syntax code (as used by toSyntaxString) for an option tag.
	public static int getDefaultDHCPOptionSyntax(GlobalPreferences globalPreferences, int tag)
	{		
		String strTemp = new String();
		// Fixed per-tag table of syntax codes as understood by toSyntaxString; for example, tag 25
		// gives 20 and tag 43 gives 128.
		switch(tag)
		{
		    case 1:
		    case 16:
		    case 28:
		    case 32:
		    case 50:
		    case 54:
		        return 11;

		    case 2:
		        return 9;
		    
		    case 3:
		    case 4:
		    case 5:
		    case 6:
		    case 7:
		    case 8:
		    case 9:
		    case 10:
		    case 11:
		    case 41:
		    case 42:
		    case 44:
		    case 45:
		    case 48:
		    case 49:
		    case 65:
		    case 68:
		    case 69:
		    case 70:
		    case 71:
		    case 72:
		    case 73:
		    case 74:
		    case 75:
		    case 76:
		    case 85:
		    case 89:
		    case 112:
		        return 27;
		    
		    case 13:
		    case 55:
		        return 4;
		    
		    case 14:
		    case 17:
		    case 18:
		    case 40:
		    case 47:
		    case 56:
		    case 60:
		    case 64:
		    case 66:
		    case 67:
		    case 77:
		    case 86:
		    case 87:
		    case 113:
		    case 114:
		        return 2;

            case 19:
            case 20:
            case 27:
            case 29:
            case 30:
            case 31:
            case 34:
            case 36:
            case 39:
                return 12;
            
            case 21:
            case 33:
                return 27;
            
            case 22:
            case 57:
                return 4;
            
            case 23:
            case 37:
                return 3;
            
            case 24:
            case 35:
            case 38:
            case 58:
            case 59:
                return 5;
            
            case 25:
                return 20;

            case 26:
                return 4;		
                        
            case 43:
                return 128;

            case 46:
                return 3;

            case 63:
                return 13;

            // NDS options 78, 79
            case 78:
		        return 14;

		    case 79:
		        return 15;
            
		    case 88:
		    case 119:
		        return 18;

            // Tags outside the table take their syntax from the preference entry. With null
            // preferences, or no entry for the tag, the result is 19, so tag 200 without a
            // preference gives 19.
            default:
                if( globalPreferences == null)
                    return 19;
                    
                DHCPOptionPreference optPref = globalPreferences.getDHCPOption(tag);
                if(optPref == null)
                {
                    return 19;
                }
                        
                return optPref.getOptionSyntax();
		}	
	} 

	protected static boolean isGlobalPreferencesEmpty(GlobalPreferences globalPreferences)
	{
		// Null preferences count as empty.
		if( globalPreferences == null)
			return true;
			
		// Unlike the display loop, this loop also skips tag 1, because the not-supported check
		// applies to every tag. It returns false at the first supported tag that has a preference
		// entry.
		for(int tag = 1; tag < 255; tag++)
		{
			if (DHCPOptionUtil.isOptionNotSupported(tag))
				continue;
			else if(globalPreferences.getDHCPOption(tag) != null)
				return false;
		}

		return true;
	}
	
	/*
	    This is to make sure the two values are in the correct order.
	*/
	public static int checkDHCPOptionsData(DHCPOptions dbOptions)
	{
	    
	    if(dbOptions == null)
	    	return 0;
	    	
	    Option opt58 = dbOptions.getOption(58);
	    Option opt59 = dbOptions.getOption(59);
	
	    // Returns 0 unless both options are set, so the comparison only runs when the pair exists.
	    if((opt58 == null) || (opt59 == null))
			return 0;

	    // Both values must be decimal text, or parseInt throws NumberFormatException.
	    int v58 = Integer.parseInt(opt58.toString());
	    int v59 = Integer.parseInt(opt59.toString());
	    
	    boolean b;
	    	    
	    // Equal values also fail. For example, 3600 and 3600, or 3600 and 1800, both lead to the
	    // message and a result of 58, while 1800 and 3600 return 0.
	    if(v58 >= v59)
	    	b = false;     
	    else
		    b = true;
	    	    
	    if(!b)
	    {
		    Toolkit.getDefaultToolkit().beep();
    		// Beeps and shows the message box before returning 58, the tag of the option that
    		// failed the check.
    		DNIPMessageBox b4 = new DNIPMessageBox(DNIPDoc.mainFrame, 
				DNIPResources.getDnipString("L3030") + ": EDHCP119",
				"EDHCP119");
    		b4.show();		
 		    return 58;
	    }
	    
	    return 0;
	}

	// getOptionCode( String, boolean)
	public static int getOptionCode(String strCode, boolean subFlag)
	{		
		// Codes shorter than 4 characters, such as "1" or "254", are parsed whole. Longer ones are
		// split on "-", so "63-12" gives 63, or 12 when subFlag is true.
		if( strCode.length() < 4)
		{
			return Integer.parseInt( strCode);
		}
	
		StringTokenizer parser = new StringTokenizer(strCode, "-");
		try
		{
			if( !parser.hasMoreTokens())
			    return 0;
				
			int nCode = Integer.parseInt(parser.nextToken());
			
			if (!subFlag)
				return nCode;
			
			// A code with no part after "-" returns 0 when the sub-code is requested.
			if( !parser.hasMoreTokens())
			    return 0;

			return Integer.parseInt(parser.nextToken());
		}
		catch(NoSuchElementException e)
		{
		}
		
		return 0;
	}
}
