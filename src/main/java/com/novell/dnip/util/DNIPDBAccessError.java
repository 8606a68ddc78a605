/*
 * Turns a failed database-access call into a message box for the user. The exception constructor
 * reads the numeric code from DNIPDBAccessException and maps it through a switch to a resource ID.
 * It then builds the dialog title from the caller's title plus that ID and shows a modal
 * DNIPMessageBox, which loads the text and picks the icon and help page from the ID's leading
 * letters. One code is only logged and produces no dialog. getStackTrace is a shared helper that
 * DNIPOtherException calls in debug mode to append a trace to its message.
 */
package com.novell.dnip.util;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPDBError;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JFrame;

/**
 * The central class for displaying error messages.</P>
 * This class maps NDS error codes to resource messages and displays them.
 */
public class DNIPDBAccessError 
{
	/**
	 * Code of the exception being reported; only the exception constructor sets it, before the
	 * switch reads it.
	 */
	int		errCode;
	int 	icon = DNIPMessageBox.MB_ICON_ERROR;
	String 	errMsg;

	/**
	 * Shows the message of the resource code with the title.
	 * @param title A string to be shown in the title of the message box.
	 * @param resCode The resource ID of the message to be shown.
	 */
	public DNIPDBAccessError(JFrame parent, String title, String resCode) 
   {
		// Delegates to the DNIPMessageBox constructor that treats resCode as a message ID, so the
		// text comes from the resources and the icon and help file follow the ID's first letters.
		DNIPMessageBox dlg = new DNIPMessageBox(parent, title, resCode);
		dlg.show();
	}

	/** 
	 * Shows the error message with a default error title.
	 * @param e DNIPDBAccessException object containing the error code.
	 */
	public DNIPDBAccessError(JFrame parent, DNIPDBAccessException e) 
	{
		// The default title is the resource string L3019; the mapping and display happen in the
		// three-argument constructor.
		this(parent, DNIPResources.getDnipString("L3019"), e);
	}

	/** 
	 * Shows the error message with the error title given.
	 * @param title A string to be shown in the title of the message box.
	 * @param e DNIPDBAccessException object containing the error code.
	 */
	public DNIPDBAccessError(JFrame parent, String title, DNIPDBAccessException e) 
   {
      String resCode = null;
      String sTitle = null;
		errCode = e.getCCode();
		// Every mapped case sets only resCode and leaves sTitle null. IDs starting with ENDS get
		// the NDS error help page in DNIPMessageBox because their second letter is N. The E10xx
		// IDs fall to the general error help page because their second character is a digit.
		switch (errCode) {
		
			case DNIPDBError.ERR_NO_SUCH_ENTRY:
				resCode = "ENDS601";
				break;
				
			case DNIPDBError.ERR_NO_SUCH_VALUE:
				resCode = "ENDS602";
				break;
				
			case DNIPDBError.ERR_NO_SUCH_ATTRIBUTE:
				resCode = "ENDS603";
				break;

			case DNIPDBError.ERR_NO_SUCH_CLASS:
				resCode = "ENDS604";
				break;

			case DNIPDBError.ERR_NO_SUCH_PARTITION:
				resCode = "ENDS605";
				break;

			// Two codes fall through to the same message, ENDS606.
			case DNIPDBError.ERR_ENTRY_ALREADY_EXISTS:
			case DNIPDBError.DBERR_NAME_BOUND:
				resCode = "ENDS606";
				break;

			case DNIPDBError.ERR_NOT_EFFECTIVE_CLASS:
				resCode = "ENDS607";
				break;

			case DNIPDBError.ERR_ILLEGAL_ATTRIBUTE:
				resCode = "ENDS608";
				break;

			case DNIPDBError.ERR_MISSING_MANDATORY:
				resCode = "ENDS609";
				break;

			case DNIPDBError.ERR_ILLEGAL_DS_NAME:
				resCode = "ENDS610";
				break;

			case DNIPDBError.ERR_ILLEGAL_CONTAINMENT:
				resCode = "ENDS611";
				break;

			case DNIPDBError.ERR_CANT_HAVE_MULTIPLE_VALUES:
				resCode = "ENDS612";
				break;

			case DNIPDBError.ERR_DUPLICATE_VALUE:
				resCode = "ENDS614";
				break;

			case DNIPDBError.ERR_ATTRIBUTE_ALREADY_EXISTS:
				resCode = "ENDS615";
				break;

			case DNIPDBError.ERR_MAXIMUM_ENTRIES_EXIST:
				resCode = "ENDS616";
				break;

			case DNIPDBError.ERR_INCONSISTENT_DATABASE:
				resCode = "ENDS618";
				break;

			case DNIPDBError.ERR_INVALID_COMPARISON:
				resCode = "ENDS619";
				break;

			case DNIPDBError.ERR_COMPARISON_FAILED:
				resCode = "ENDS620";
				break;

			case DNIPDBError.ERR_TRANSACTIONS_DISABLED:
				resCode = "ENDS621";
				break;

			case DNIPDBError.ERR_INVALID_TRANSPORT:
				resCode = "ENDS622";
				break;

			case DNIPDBError.ERR_REPLICA_ALREADY_EXISTS:
				resCode = "ENDS624";
				break;

			case DNIPDBError.ERR_ALL_REFERRALS_FAILED:
				resCode = "ENDS626";
				break;

			case DNIPDBError.ERR_CANT_REMOVE_NAMING_VALUE:
				resCode = "ENDS627";
				break;

			case DNIPDBError.ERR_ENTRY_IS_NOT_LEAF:
				resCode = "ENDS629";
				break;

			case DNIPDBError.ERR_NO_REFERRALS:
				resCode = "ENDS634";
				break;

			case DNIPDBError.ERR_REMOTE_FAILURE:
				resCode = "ENDS635";
				break;

			case DNIPDBError.ERR_INCOMPLETE_AUTHENTICATION:
				resCode = "ENDS639";
				break;

			case DNIPDBError.ERR_INVALID_REQUEST:
				resCode = "ENDS641";
				break;

			case DNIPDBError.ERR_INVALID_ITERATION:
				resCode = "ENDS642";
				break;

			case DNIPDBError.ERR_SCHEMA_IS_NONREMOVABLE:
				resCode = "ENDS643";
				break;

			case DNIPDBError.ERR_SCHEMA_IS_IN_USE:
				resCode = "ENDS644";
				break;

			case DNIPDBError.ERR_CLASS_ALREADY_EXISTS:
				resCode = "ENDS645";
				break;

			case DNIPDBError.ERR_NOT_ROOT_PARTITION:
				resCode = "ENDS647";
				break;

			case DNIPDBError.ERR_INSUFFICIENT_STACK:
				resCode = "ENDS648";
				break;

			case DNIPDBError.ERR_INSUFFICIENT_BUFFER:
				resCode = "ENDS649";
				break;

			case DNIPDBError.ERR_AMBIGUOUS_CONTAINMENT:
				resCode = "ENDS650";
				break;

			case DNIPDBError.ERR_AMBIGUOUS_NAMING:
				resCode = "ENDS651";
				break;

			case DNIPDBError.ERR_DUPLICATE_MANDATORY:
				resCode = "ENDS652";
				break;

			case DNIPDBError.ERR_DUPLICATE_OPTIONAL:
				resCode = "ENDS653";
				break;

			case DNIPDBError.ERR_SCHEMA_SYNC_IN_PROGRESS:
				resCode = "ENDS657";
				break;

			case DNIPDBError.ERR_SKULK_IN_PROGRESS:
				resCode = "ENDS658";
				break;

			case DNIPDBError.ERR_TIME_NOT_SYNCHRONIZED:
				resCode = "ENDS659";
				break;

			case DNIPDBError.ERR_DS_VOLUME_NOT_MOUNTED:
				resCode = "ENDS661";
				break;

			case DNIPDBError.ERR_DS_VOLUME_IO_FAILURE:
				resCode = "ENDS662";
				break;

			case DNIPDBError.ERR_DS_LOCKED:
				resCode = "ENDS663";
				break;

			case DNIPDBError.ERR_PARTITION_ROOT:
				resCode = "ENDS667";
				break;

			case DNIPDBError.ERR_ENTRY_NOT_CONTAINER:
				resCode = "ENDS668";
				break;

			case DNIPDBError.ERR_FAILED_AUTHENTICATION:
				resCode = "ENDS669";
				break;

			case DNIPDBError.ERR_INVALID_CONTEXT:
				resCode = "ENDS670";
				break;

			case DNIPDBError.ERR_NO_ACCESS:
				resCode = "ENDS672";
				break;

			case DNIPDBError.ERR_INVALID_CONN_HANDLE:
				resCode = "ENDS676";
				break;

			case DNIPDBError.ERR_DUPLICATE_ACL:
				resCode = "ENDS678";
				break;

			case DNIPDBError.ERR_ALIAS_OF_AN_ALIAS:
				resCode = "ENDS681";
				break;

			case DNIPDBError.ERR_INVALID_API_VERSION:
				resCode = "ENDS683";
				break;

			case DNIPDBError.ERR_SYNCHRONIZATION_DISABLED:
				resCode = "ENDS701";
				break;

			case DNIPDBError.ERR_DATABASE_READ_FAIL:
				resCode = "ENDS710";
				break;

			case DNIPDBError.DBERR_AUTH:
				resCode = "ENDS1001";
				break;

			case DNIPDBError.DBERR_RESOURCE:
				resCode = "ENDS1007";
				break;
            
			case DNIPDBError.DBERR_NAME_NOT_FOUND:
				resCode = "ENDS1013";
				break;

			case DNIPDBError.DBERR_NO_INIT_CTX:
				resCode = "ENDS1014";
				break;
            
			case DNIPDBError.DBERR_NO_RIGHTS:
				resCode = "ENDS1015";
				break;
            
			// Both context codes fall through to the same message, ENDS1016.
			case DNIPDBError.DBERR_NOT_CTX:			
            case DNIPDBError.DBERR_NON_DS_CTX:        
            resCode = "ENDS1016";
				break;
            
            case DNIPDBError.DBERR_ATTRIB_IN_USE:
				resCode = "ENDS1020";
				break;
            
            case DNIPDBError.DBERR_ATTRIB_MOD:
				resCode = "ENDS1021";
				break;
            
            case DNIPDBError.DBERR_INVALID_ATTRIB:
				resCode = "ENDS1022";
				break;
            
            case DNIPDBError.DBERR_INVALID_VALUE:
				resCode = "ENDS1023";
				break;
            
            case DNIPDBError.DBERR_INVALID_SRCH_REST:
				resCode = "ENDS1024";
				break;
				
            case DNIPDBError.DBERR_INVALID_SRCH_FILT:
				resCode = "ENDS1025";
				break;
				
			case DNIPDBError.DBERR_NO_SUCH_ATTRIB:
				// This code is only logged. It returns before resCode is used, so no dialog
				// appears; reaching the message box with resCode still null would fail on
				// msgID.startsWith.
				DebugMsg.println("NDS warning: no such attribute exception.");
                
				return;

			case DNIPDBError.DBERR_INVALID_TARGET:
				resCode = "E1002";
				break;

			case DNIPDBError.DBERR_OLD_TARGET:
				resCode = "E1003";
				break;

			case DNIPDBError.DBERR_VIRTUAL_TARGET_FAILOVER_NODE_INVALID_VERSION:
				resCode = "E1004";
				break;

			case DNIPDBError.DBERR_TARGET_INVALID_VERSION:
				resCode = "E1005";
				break;

			case DNIPDBError.DBERR_VIRTUAL_TARGET_FAILOVER_NODE_HAS_DNS:
				resCode = "E1006";
				break;

			case DNIPDBError.DBERR_VIRTUAL_TARGET_FAILOVER_HAS_DIFF_VERSION_NODE:
				resCode = "E1007";
				break;

			case DNIPDBError.DBERR_VIRTUAL_TARGET_FAILOVER_HAS_OLD_NODE:
				resCode = "E1008";
				break;

			case DNIPDBError.DBERR_VIRTUAL_TARGET_FAILOVER_ABSENT:
				resCode = "E1009";
				break;

			case DNIPDBError.DBERR_TARGET_HAS_DNS:
				resCode = "E1010";
				break;

			// Unmapped codes share the generic ENDS999 message but keep the number in the title.
			// For example, code 12345 with title T gives the title "T: ENDS999-12345".
			default:
				errMsg = DNIPResources.getDnipString("ENDS999") + " " + errCode + ".";
				sTitle = "ENDS999" + "-" + errCode;
				resCode = "ENDS999";
		}
      // For mapped codes the title suffix is the resource ID itself. For example,
      // ERR_NO_SUCH_ENTRY with title T shows "T: ENDS601".
      if (sTitle == null) sTitle = resCode;
		DNIPMessageBox dlg = new DNIPMessageBox(parent, title + ": " + sTitle, resCode);
		// Set modal before show so the call blocks until the user closes the box. The
		// resource-code constructor does not set this and relies on the box's own default.
		dlg.setModal(true);
		dlg.show();
	}

   /**
    * Renders the full printed stack trace of throwable into a String; throwable must not be null.
    * DNIPOtherException uses it to append trace text in debug mode.
    */
   protected static String getStackTrace(Throwable throwable)
   {
     String stackTrace = null;

     StringWriter strWri = new StringWriter();
     PrintWriter pWri = new PrintWriter(strWri);
     throwable.printStackTrace(pWri);
     // Flush so everything the PrintWriter has buffered reaches the StringWriter before its buffer
     // is read.
     pWri.flush();
     stackTrace = strWri.getBuffer().toString();
     try
     {
       // Closing a StringWriter has no effect and the buffer stays readable; the catch only
       // satisfies the declared IOException.
       strWri.close();
     } catch(IOException ioe) {}

     return stackTrace;
   }
}
