package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryDHCPServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummaryRRSet;
import com.novell.dnip.dbaccess.SummaryZone;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipNumericSpinPanel;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.IntTextField;
import com.novell.dnip.util.NDSNameTextField;

import java.awt.Toolkit;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * <p> Utility functions for Subnets.</p>
 *
 */
public class DHCPSubnetUtil {

	/**
	 * The input error code
	 */
	public final static int INPUT_ERROR = 1;
    /*
     * The success return code
     */
    public final static int OK = 0;

	/*
	 * selectedIP update both A and PTR records
	 */
	public static final int BOTH = 0;

	/*
	 * selectedIP update A only
	 */
	public static final int DATAA_ONLY = 1;

	/*
	 * selectedIP update PTR only
	 */
	public static final int DATAPTR_ONLY = 2;
    
	/*
	 * max common name length
	 */
	public final static int MAX_COMMON_NAME_LENGTH = 64;

	//For min and defaul lease validations.
	public static long maxleasetime=0;
	/**
	 * These static fields hold the last lease values parsed by checkDefaultRange and
	 * checkDefaultRangeMin. Every caller shares them, and each keeps its old value when its
	 * statement is absent.
	 */
	public static long defaultleasetime=0;
	public static long minleasetime=0;


    /**
     * Returns the default server name for this subnet
     */
    public static String getSubnetDefaultServer(String subnetDN,
            SummaryObject[] sortedRangeList,
            SummaryDHCPServer[] dhcpServerList, boolean dnFlag) {
        String subnetServer = null;
        if(sortedRangeList == null) {
            // no range list passed in, look it up for the subnet
            sortedRangeList = DHCPSummaryLinkListEntry.getAddrRangeSummaryArray(subnetDN);
            if (sortedRangeList == null) {
                return null;
            }
        }
        // With dnFlag true the server DN is returned directly, so the server list is neither
        // needed nor loaded.
        if(dhcpServerList == null && !dnFlag) {
            dhcpServerList = (SummaryDHCPServer[]) DNIPDoc.getServerSummaryArray();
        }

        // Only the first valid range whose type is 99 decides the server, and later ranges are not
        // examined. If no such range exists, the result is null.
        int rangeListSize = sortedRangeList.length;
        SummaryAddressRange addrRange = null;
        for(int i = 0; i < rangeListSize; i ++) {
            addrRange = (SummaryAddressRange)sortedRangeList[i];
            if(addrRange.getValidFlag() == true) {
                Integer rangeType = addrRange.getRangeType();
                if(rangeType != null) {
                    if(rangeType.intValue() == DBConstant.AR_VIRTUAL) {
                        // server name can be obtained directly
                        return getServerDisplayName(dhcpServerList, addrRange, dnFlag);
                    }
                }
            }
        }
        return subnetServer;
    }

    /**
     * Returns the server name for the specified address range
     */
    public static String getServerDisplayName(SummaryDHCPServer[] dhcpServerList,
            SummaryAddressRange addrRange, boolean dnFlag) {
        String subnetServer = null;
        AddressRange ar = new AddressRange();
        String arDN = addrRange.getDN();
        try {
            String[] attribs = {"dNIPDHCPServerReference"};
            ar.read(DNIPDoc.context, arDN, attribs);
            String subnetServerDN = ar.getDHCPServerRef();
            // Returns the stored reference as read, which may be null, without consulting the
            // server list.
            if(dnFlag == true) {
                return subnetServerDN;
            }

            // When dnFlag is false, dhcpServerList must be non-null here. The DN match ignores
            // case and skips invalid servers. No match, or a failed directory read, gives null.
            int size = dhcpServerList.length;
            for(int j = 0; j < size; j ++){
                SummaryDHCPServer d = dhcpServerList[j];
                if(d.getValidFlag() == true && subnetServerDN != null) {
                    if(d.getDN().equalsIgnoreCase(subnetServerDN)) {
                        subnetServer = d.getDisplayName();
                        break;
                    }
                }
            }
        }catch(DNIPDBAccessException e) {
            subnetServer = null;
        }
        return subnetServer;
     }

    /**
     * Get Zone Display Name
     */
    public static String getZoneDisplayName(SummaryObject[] dbZoneList, String zoneDN) {

        // A null or empty DN gives null without looking at any list.
        if (zoneDN == null) {
            return null;
        }
        if(zoneDN.equals("")) {
            return null;
        }
        // The cached zone list is used when none is passed, and if that is also missing the result
        // is null. Matching ignores case, skips invalid zones and returns the first hit.
        if (dbZoneList == null) {
            dbZoneList = DNSSummaryLinkListEntry.getZoneSummaryArray();
            if(dbZoneList == null) {
                return null;
            }
        }

        int size = dbZoneList.length;
        for (int i = 0 ; i < size; i ++) {
            SummaryZone z = (SummaryZone) dbZoneList[i];
            if (z.getValidFlag() == true) {
                if (zoneDN.equalsIgnoreCase(z.getDN()) == true) {
                    return z.getDisplayName();
                }
            }
        }
        return null;
    }

    /**
     * Get Zone DN
     */
    public static String getZoneDN(SummaryObject[] dbZoneList, String zoneDisplayName) {

        // This is the reverse lookup of getZoneDisplayName, from display name to DN, with the same
        // null, empty and fallback rules.
        if (zoneDisplayName == null) {
            return null;
        }
        if(zoneDisplayName.equals("")) {
            return null;
        }
        if (dbZoneList == null) {
            dbZoneList = DNSSummaryLinkListEntry.getZoneSummaryArray();
            if(dbZoneList == null) {
                return null;
            }
        }

        int size = dbZoneList.length;
        for (int i = 0 ; i < size; i ++) {
            SummaryZone z = (SummaryZone) dbZoneList[i];
            if (z.getValidFlag() == true) {
                if (zoneDisplayName.equalsIgnoreCase(z.getDisplayName()) == true) {
                    return z.getDN();
                }
            }
        }
        return null;
    }

    /**
     * Compares new name to old name
     */
    public static int compareName(String newName, String oldName) {
        // Result codes are 0 when both are null, 1 when only the new name is set, 2 when only the
        // old name is set, 4 when they are equal ignoring case, and 3 when they differ. Note that
        // 4, not 0, means an unchanged name.
        if(newName == null && oldName == null) {
            return 0;
        }
        if(newName != null && oldName == null) {
            return 1;
        }
        if(newName == null && oldName != null) {
            return 2;
        }

        if(newName.equalsIgnoreCase(oldName)) {
            return 4;
        }
        return 3;
    }

    /**
     * Create A and/or PTR records for a block range
     */
    public static int doBlockIPAssignment(long nStart, long nEnd,
            String newHostName, String strDomainName,
            String strZoneDN, String zoneDisplayName, int actionFlag,
            boolean checkFlag) {

        // Both checks run only when checkFlag is true, the zone check first. Each stops at the
        // first failure after showing its own message. With checkFlag false, records are created
        // without any check.
        if(checkFlag == true) {
            if (checkZoneAvailability(nStart, nEnd, newHostName, zoneDisplayName,
                    strZoneDN, zoneDisplayName, actionFlag, true) != true) {
                return INPUT_ERROR;
            }
        }

        if(checkFlag == true) {
            if (checkFQDNAvailability(nStart, nEnd,
                    newHostName, zoneDisplayName, strZoneDN, zoneDisplayName,
                    actionFlag, true) != true) {
                return INPUT_ERROR;
            }
        }

        // Any actionFlag other than DATAPTR_ONLY creates A records, and any other than DATAA_ONLY
        // creates PTR records. So BOTH, or any unknown value, creates both, with all A records
        // before any PTR record.
        if (actionFlag == DATAPTR_ONLY) { /* PTR only */
        }
        else { /* A or A + PTR */
            // The range is inclusive, so nStart through nStart + 3 gives 4 addresses. If nEnd is
            // below nStart the count is zero or negative and the loop does nothing.
            int ipCount = (int)(nEnd - nStart + 1);

            for (int j = 0; j < ipCount; j ++) {
                String domainNameA = newHostName;
                UIRRDataPTR.createCorrespondingARecord(zoneDisplayName, domainNameA,
                        IPv4Address.addressToDotString(nStart + j));
            } // end of for(int j = 0; j < ipCount; j ++) {
        }

        if (actionFlag == DATAA_ONLY) {  // A only
        }
        else { // PTR or A + PTR
            int ipCount = (int)(nEnd - nStart + 1);

            for (int j = 0; j < ipCount; j ++) {
                IPv4Address.longToLongArray(nStart + j);
                // The PTR target is the fully qualified name, the host name joined to the zone
                // display name. The A record above is given the host name relative to the zone.
                String domainNameA = newHostName + '.' + zoneDisplayName;
                UIRRDataA.createCorrespondingPTRRecord(domainNameA,
                      IPv4Address.addressToDotString(nStart + j),
                      true);
            } // end of for(int j = 0; j < ipCount; j ++) {
       }  // end of else

       return OK;
    }


    /**
     * Delete A and/or PTR records for a block range
     */
    public static int doBlockIPDeletion(long nStart, long nEnd,
            String dbAutoHostName, String strDomainName,
            String strZoneDN, String zoneDisplayName, int actionFlag) {

        // Without a zone summary list nothing is deleted, and OK is still returned.
        SummaryObject[] aZoneSummary = DNSSummaryLinkListEntry.getZoneSummaryArray();
        if(aZoneSummary == null) {
            return OK;
        }

		if (actionFlag == DATAPTR_ONLY) { /* PTR only */
           // Do nothing
        }
        else { // A or A + PTR

            int ipCount = (int)(nEnd - nStart + 1);
            for (int j = 0; j < ipCount; j ++) {
                String domainNameA = dbAutoHostName;
                // Each A record node is looked up by zone display name and host name, then removed
                // from the first tab's tree.
                NodeObject node = UpdateTree.findNodeObject(zoneDisplayName, domainNameA);
                if(node != null) {
                    DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.deleteNode(node);
                }
            } // end of for(int j=0; j < ipCount; j ++) {
        }

        if (actionFlag == DATAA_ONLY) {  // A only
            // Do nothing
        }
        else { // PTR or A + PTR
            int ipCount = (int)(nEnd - nStart + 1);
            // PTR RRSets are deleted address by address across the same inclusive range.
            for (int j=0; j < ipCount; j ++) {
                IPv4Address ipAddr = new IPv4Address(nStart + j);
                UIRRDataPTR.deleteAllPTRRRSet(ipAddr.toString());
            }  //end of for (int j=0; j < ipCount; j ++) {
        }  // end of else

        return OK;
    }


    /**
     * Check if selected block range in sameZone
     */
    public static boolean checkZoneAvailability(long nStart, long nEnd,
            String strHostName, String newDomainName,
            String strZoneDN, String zoneDisplayName,
            int actionCode, boolean displayFlag) {

        // A-only actions need no reverse zone, so the check is skipped.
        if (actionCode == DATAA_ONLY) {
            return true;  // Never check zone
        }

        int ipCount = (int)(nEnd - nStart + 1);
        for (int j = 0; j < ipCount; j ++) {
            IPv4Address ipAddr = new IPv4Address(nStart + j);
            SummaryObject obj = UIRRDataPTR.getInAddrArpaZoneSummaryObject(ipAddr.toString());
            // With displayFlag false, a missing reverse zone is not reported and the check passes.
            // Otherwise the first address without an in-addr.arpa zone ends the check with a beep
            // and a message.
            if(obj == null && displayFlag == true) { /* no reverse zone for this IP address */
                Toolkit.getDefaultToolkit().beep();
                DNIPMessageBox b =
                new DNIPMessageBox(DNIPDoc.mainFrame, IPv4Address.addressToDotString(nStart + j) + ": MDNS12", "MDNS12");
                b.show();
                return false;
            } // end of if(obj == null && displayFlag == true)
        } // end of for(int j = 0; j < ipCount; j ++) {
        return true;
    }

    /**
     * Check if selected IP addresses are the same fqdn
     */
    public static boolean checkFQDNAvailability(long nStart, long nEnd,
            String strHostName, String newDomainName,
            String strZoneDN, String zoneDisplayName,
            int actionCode, boolean displayFlag) {


        if (actionCode == DATAPTR_ONLY) {
            return true;  // Never check FQDN
        }

        boolean validFlag = true;
        SummaryObject[] sortedRRSetList = DNSSummaryLinkListEntry.getRRSetSummaryArray(strZoneDN, zoneDisplayName);
        // The cached summary list is tried first, and RRSets are fetched for the zone only when it
        // is missing. If neither gives a list, the range is accepted.
        if(sortedRRSetList == null) {
            sortedRRSetList = getRRSetSummaryArray(strZoneDN, zoneDisplayName);
            if(sortedRRSetList == null) {
                return validFlag;
            }
        }

        int j = 0;
        long key;
        int ipCount = (int)(nEnd - nStart + 1);
        while (j < ipCount) {
            String domainNameA = strHostName + "_" + IPv4Address.addressToDotString(nStart + j).replace('.', '_');
            key = SummaryRRSet.generateKey(domainNameA, 0);
            String strMsg = null;
            try {
                /*
                 * getNodeIndex throws NoSuchElementException when the FQDN
                 * is not yet used by a resource record.
                 */
                DNIPTreeContainerPanel.getNodeIndex(sortedRRSetList, key, domainNameA);
                Toolkit.getDefaultToolkit().beep();
                DNIPMessageBox b =
                    new DNIPMessageBox(DNIPDoc.mainFrame,
                        DNIPResources.getDnipString("L3030") + ": E0012",
                        DNIPMessageBox.MB_ICON_ERROR,
                        domainNameA + DNIPResources.getDnipString("E0012")
                            + DNIPResources.getDnipString("L2020") + "," 
                            + DNIPResources.getDnipString("L2021") + ","
                            + DNIPResources.getDnipString("L2022"));
                b.show();

                // addr exists
                return false;
            } catch (NoSuchElementException nsee) {
                // addr doesn't exist - do nothing
                j = j+1;
            }
        }
        return validFlag;
    }

    /**
     * Check if the Default is Less than Max Lease
     */
    public static boolean checkDefaultRange(LinuxStatement newStatements) {
		boolean isDefPresent=false;
		boolean isMaxPresent=false;
		int maxVal=-1;
		int defVal=-1;
		if(newStatements==null)
			return true;
		String[] newArray=newStatements.getStatement();
		for(int i=0;i<newArray.length;i++){
			// Each statement is read as "keyword value", split at the first space. A value that is
			// not an integer makes parseInt throw NumberFormatException out of this method.
			// Statements without a space are ignored.
			if(newArray[i].indexOf(' ') != -1) {
				if((newArray[i].substring(0,newArray[i].indexOf(' '))).equals("max-lease-time")) {
					isMaxPresent=true;
					maxVal=Integer.parseInt(newArray[i].substring(newArray[i].indexOf(' ') + 1));
					maxleasetime=maxVal;
				}
				if((newArray[i].substring(0,newArray[i].indexOf(' '))).equals("default-lease-time")) {
					isDefPresent=true;
					defVal=Integer.parseInt(newArray[i].substring(newArray[i].indexOf(' ') + 1));
					defaultleasetime=defVal;
				}
			}
		}
		if(isDefPresent && isMaxPresent){
			// Equal values pass, and only a max below the default fails. Without a default,
			// nothing is checked or changed.
			if(maxVal < defVal) {
				return false;
			}
			else
				return true; // everything is OK
		}
		else if(isDefPresent && !isMaxPresent){ // max-lease-time takes the default lease time
			// With a default but no max-lease-time, the max statement takes the default's value,
			// so a default of 3600 yields a max of 3600.
			int index = newStatements.getStatementIndex("max-lease-time");
			newStatements.setStatementValue(index,Integer.toString(defVal));
			return true;
		}
		else
			return true; // everything is OK
	}

	/**
	 * Check if the min is Less than Max Lease
	 */
	public static boolean checkDefaultRangeMin(LinuxStatement newStatements) {
		boolean isMinPresent=false;
		boolean isMaxPresent=false;
		int maxVal=-1;
		int minVal=-1;
		if(newStatements==null)
			return true;
		String[] newArray=newStatements.getStatement();
		for(int i=0;i<newArray.length;i++){
			if(newArray[i].indexOf(' ') != -1) {
				if((newArray[i].substring(0,newArray[i].indexOf(' '))).equals("max-lease-time")) {
					isMaxPresent=true;
					maxVal=Integer.parseInt(newArray[i].substring(newArray[i].indexOf(' ') + 1));
					maxleasetime=maxVal;
				}
				if((newArray[i].substring(0,newArray[i].indexOf(' '))).equals("min-lease-time")) {
					isMinPresent=true;
					minVal=Integer.parseInt(newArray[i].substring(newArray[i].indexOf(' ') + 1));
					minleasetime=minVal;
				}
			}
		}
		if((isMinPresent && isMaxPresent)  ){
			// As with the default lease check, equal values pass. A min with no max is always
			// accepted, and the statements are left unchanged.
			if(maxVal < minVal) {
				return false;
			}
			else
				return true; // everything is OK
		}
		else if(isMinPresent && !isMaxPresent){ // Do nothing, there is no max value present
			return true;
		}
		else
			return true; // everything is OK
	}


    /**
     * Gets the RRSet summary list for the zone.
     */
    protected static SummaryObject[] getRRSetSummaryArray(String strZoneDN, String zoneDisplayName) {
        GetSummaryObjectThread t = new GetSummaryObjectThread(new RRSet(), strZoneDN);
        t.start();
        try {
            // join blocks the calling thread until the fetch finishes. If the wait is interrupted,
            // an error is shown and the thread's summary vector is still read.
            t.join();
        }catch(Exception e) {
            DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L283"), DNIPMessageBox.MB_ICON_ERROR, e.toString());
            b.show();
        }
        Vector rrSetSummary = t.getSummaryVector();
        SummaryObject[] summaryArray = new SummaryRRSet[rrSetSummary.size()];
        for(int i = 0; i < rrSetSummary.size(); i ++) {
            summaryArray[i] = (SummaryObject)rrSetSummary.elementAt(i);
        }
        return summaryArray;
    }

	public static String processComments(DnipTextArea comment, String newComments) {
		String str = comment.getText();
		int pos = comment.getCaretPosition();
		// The comment limit is 256 characters, and text of exactly that length is returned as is.
		// Longer text is refused with a beep and a message. The field is then reset to
		// newComments, the last accepted text, with the caret put back.
		if(str.length() == 256) {
			newComments = str;
		}
		else if(str.length() > 256) {
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b =
			new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030") + ": EDHCP122",
						"EDHCP122");
			b.show();
			str = newComments;
			comment.setText(str);
			comment.setCaretPosition(pos);
		}
		return str;
	}

    /**
     * Returns OK or INPUT_ERROR. On error the field's own message is shown and focus goes back to
     * the field. The validate methods below follow the same pattern.
     */
    public static int validateAddress( IPv4TextField tf, String str) {
		int errCode = tf.checkError(str);
		if (errCode != 0) {

			// Obtain an error message according to the errCode
			String errMsg = tf.getErrorMessage( errCode);

			// Display the error message in a message box
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox b =
				new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), DNIPMessageBox.MB_ICON_ERROR, errMsg);
			b.show();
			tf.requestFocus();

			// Return the error code
			return INPUT_ERROR;
		}
		else return OK;
	} // end of ValidateAddress

    public static int validateIntTextField( DnipNumericSpinPanel tf, String str) {
		int errCode = tf.checkError(str);
		if (errCode != 0) {

			// Obtain an error message according to the errCode
			String errMsg = tf.getErrorMessage( errCode);

			// Display the error message in a message box
			DNIPMessageBox b =
				new  DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), DNIPMessageBox.MB_ICON_ERROR, errMsg);
			b.show();
			tf.requestFocus();

			// Return the error code
			return INPUT_ERROR;
		}
		return OK;
	} // end of validateIntTextField


	public static int validateIntTextFieldDate( IntTextField tf, String str,int factor) {
		int errCode = tf.checkErrorDate(str,factor);
		if (errCode != 0) {

			// Obtain an error message according to the errCode
			String errMsg = tf.getErrorMessageDate( errCode,factor);

			// Display the error message in a message box
			DNIPMessageBox b =
				new  DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), DNIPMessageBox.MB_ICON_ERROR, errMsg);
			b.show();
			tf.requestFocus();

			// Return the error code
			return INPUT_ERROR;
		}
		return OK;
	} // end of validateIntTextFieldDate

	public static int validateLinuxOption43Field( DnipTextField editStr, String strData) {
		// StringTokenizer drops empty tokens, so a trailing colon would pass the loop unnoticed
		// and is rejected here first.
		if(strData.endsWith(":")) {

			DNIPMessageBox b =
			new  DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), "ERROR_ENTER_VALID_HEX_VALUE");
			b.show();
			editStr.requestFocus();
			return INPUT_ERROR;
		}
		// Each colon-separated token must be one or two hex digits. For example, "0a:1F:3" passes
		// and "0a:1FF" fails.
		StringTokenizer st = new StringTokenizer(strData, ":");
		while ( st.hasMoreTokens()) { /* the next colon */
			String token = st.nextToken();
			if(validatehex(token)!=1) {
				DNIPMessageBox b =
				new  DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), "ERROR_L_ENTER_VALID_HEX_VALUE");
				b.show();
				editStr.requestFocus();
				return INPUT_ERROR;
			}	/*end if hex is invalid */
		} /* end while tokenising */
		return OK;
	}

	public static int validatehex(String token) {
		// Returns 1 for a valid token, 0 for an empty token or one longer than two characters, and
		// 3 for a bad character.
		if((token.length()>2) || (token.length()==0)) {
			return 0;
		}
		char[] array=token.toCharArray();
		for(int c=0;c<array.length;c++) {
			if(isCharValid(array[c])==false) {
				return 3;
			}
		}
		return 1;
	}

	public static boolean isCharValid(char c) {
		// Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
		if((Character.isDigit(c)==true) ||
			(c=='A')||(c=='B')||(c=='C')||(c=='D')||(c=='E')||(c=='F')||
			(c=='a')||(c=='b')||(c=='c')||(c=='d')||(c=='e')||(c=='f') ||
			(c== 0x16) || (c== 0x3) || (c== 0x18) /* 0x16 ctrl-v, 0x3 ctrl-c, 0x18 ctrl-x */
		  ) {
			return true;
		}
		else {
			return false;
		}
	} // end of isCharValid


	public static int validateStringField( DnipTextField tf, String str) {
		int errCode = tf.checkErrorString(str);
		if (errCode != 0) {

			// Obtain an error message according to the errCode
			String errMsg = tf.getErrorMessageString( errCode);
			DNIPMessageBox b =
				new  DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), DNIPMessageBox.MB_ICON_ERROR, errMsg);
			b.show();
			tf.requestFocus();
			return INPUT_ERROR;
		}
		return OK;
	}

	public static int validateFileStringField( DnipTextField tf, String str) {
		int errCode = tf.checkErrorFileString(str);
		if (errCode != 0) {

			// Obtain an error message according to the errCode
			String errMsg = tf.getErrorMessageString( errCode);
			DNIPMessageBox b =
				new  DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), DNIPMessageBox.MB_ICON_ERROR, errMsg);
			b.show();
			tf.requestFocus();
			return INPUT_ERROR;
		}
		return OK;
	}

	public static int validateIntTextField( IntTextField tf, String str) {
		int errCode = tf.checkError(str);
		if (errCode != 0) {

			// Obtain an error message according to the errCode
			String errMsg = tf.getErrorMessage( errCode);

			// Display the error message in a message box
			DNIPMessageBox b =
				new  DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), DNIPMessageBox.MB_ICON_ERROR, errMsg);
			b.show();
			tf.requestFocus();
			return INPUT_ERROR;
		}
		return OK;
	}

	public static int validateNDSName( NDSNameTextField tf, String str) {
		int errCode = tf.checkError( str);
		if (errCode != 0) {
			String errMsg = tf.getErrorMessage( errCode);
			// Display the error message in a message box
			DNIPMessageBox b =
				new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), DNIPMessageBox.MB_ICON_ERROR, errMsg);
			b.show();
			tf.requestFocus();
			return INPUT_ERROR;
		}
		return OK;
	}


	public static int validateDomainName( DomainNameTextField tf, String str) {
		int errCode = tf.checkError( str);
		if (errCode != 0) {

			// Obtain an error message according to the errCode
			String errMsg = tf.getErrorMessage( errCode);

			// Display the error message in a message box
			DNIPMessageBox b =
					new  DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), DNIPMessageBox.MB_ICON_ERROR, errMsg);
					b.show();
			tf.requestFocus();
			return INPUT_ERROR ;
		}
		return OK;
	} // end of validateDomainName

}
