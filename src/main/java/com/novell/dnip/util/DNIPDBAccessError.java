package com.novell.dnip.util;

import com.novell.dnip.dbaccess.DNIPDBAccessException;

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
	 * Only the constructors taking a DNIPDBAccessException set errCode, from getCCode().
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
		DNIPMessageBox dlg = new DNIPMessageBox(parent, title, resCode);
		dlg.show();
	}

	/** 
	 * Shows the error message with a default error title.
	 * @param e DNIPDBAccessException object containing the error code.
	 */
	public DNIPDBAccessError(JFrame parent, DNIPDBAccessException e) 
	{
		// Uses the resource string L3019 as the title and then follows the same code mapping as
		// the constructor below.
		this(parent, DNIPResources.getDnipString("L3019"), e);
	}

	/** 
	 * Shows the error message with the error title given.
	 * @param title A string to be shown in the title of the message box.
	 * @param e DNIPDBAccessException object containing the error code.
	 */
	public DNIPDBAccessError(JFrame parent, String title, DNIPDBAccessException e) 
   {
      // resCode stays null only on the -1026 path, which returns before any dialog is built.
      String resCode = null;
      String sTitle = null;
		errCode = e.getCCode();
		// Negative codes map to "ENDS" plus the magnitude, e.g. -601 gives "ENDS601". Some codes
		// share a message: -606 and -1012 both show ENDS606, and -1016 and -1028 both show
		// ENDS1016. The positive codes 1101 to 1109 map to E1002 to E1010, e.g. 1105 gives
		// "E1006". An ID starting with "EN" links to the NDS error help page in DNIPMessageBox,
		// while "E1..." links to the generic one.
		switch (errCode) {
		
			case -601:
				resCode = "ENDS601";
				break;
				
			case -602:
				resCode = "ENDS602";
				break;
				
			case -603:
				resCode = "ENDS603";
				break;

			case -604:
				resCode = "ENDS604";
				break;

			case -605:
				resCode = "ENDS605";
				break;

			case -606:
			case -1012:
				resCode = "ENDS606";
				break;

			case -607:
				resCode = "ENDS607";
				break;

			case -608:
				resCode = "ENDS608";
				break;

			case -609:
				resCode = "ENDS609";
				break;

			case -610:
				resCode = "ENDS610";
				break;

			case -611:
				resCode = "ENDS611";
				break;

			case -612:
				resCode = "ENDS612";
				break;

			case -614:
				resCode = "ENDS614";
				break;

			case -615:
				resCode = "ENDS615";
				break;

			case -616:
				resCode = "ENDS616";
				break;

			case -618:
				resCode = "ENDS618";
				break;

			case -619:
				resCode = "ENDS619";
				break;

			case -620:
				resCode = "ENDS620";
				break;

			case -621:
				resCode = "ENDS621";
				break;

			case -622:
				resCode = "ENDS622";
				break;

			case -624:
				resCode = "ENDS624";
				break;

			case -626:
				resCode = "ENDS626";
				break;

			case -627:
				resCode = "ENDS627";
				break;

			case -629:
				resCode = "ENDS629";
				break;

			case -634:
				resCode = "ENDS634";
				break;

			case -635:
				resCode = "ENDS635";
				break;

			case -639:
				resCode = "ENDS639";
				break;

			case -641:
				resCode = "ENDS641";
				break;

			case -642:
				resCode = "ENDS642";
				break;

			case -643:
				resCode = "ENDS643";
				break;

			case -644:
				resCode = "ENDS644";
				break;

			case -645:
				resCode = "ENDS645";
				break;

			case -647:
				resCode = "ENDS647";
				break;

			case -648:
				resCode = "ENDS648";
				break;

			case -649:
				resCode = "ENDS649";
				break;

			case -650:
				resCode = "ENDS650";
				break;

			case -651:
				resCode = "ENDS651";
				break;

			case -652:
				resCode = "ENDS652";
				break;

			case -653:
				resCode = "ENDS653";
				break;

			case -657:
				resCode = "ENDS657";
				break;

			case -658:
				resCode = "ENDS658";
				break;

			case -659:
				resCode = "ENDS659";
				break;

			case -661:
				resCode = "ENDS661";
				break;

			case -662:
				resCode = "ENDS662";
				break;

			case -663:
				resCode = "ENDS663";
				break;

			case -667:
				resCode = "ENDS667";
				break;

			case -668:
				resCode = "ENDS668";
				break;

			case -669:
				resCode = "ENDS669";
				break;

			case -670:
				resCode = "ENDS670";
				break;

			case -672:
				resCode = "ENDS672";
				break;

			case -676:
				resCode = "ENDS676";
				break;

			case -678:
				resCode = "ENDS678";
				break;

			case -681:
				resCode = "ENDS681";
				break;

			case -683:
				resCode = "ENDS683";
				break;

			case -701:
				resCode = "ENDS701";
				break;

			case -710:
				resCode = "ENDS710";
				break;

			case -1001:
				resCode = "ENDS1001";
				break;

			case -1007:
				resCode = "ENDS1007";
				break;
            
			case -1013:
				resCode = "ENDS1013";
				break;

			case -1014:
				resCode = "ENDS1014";
				break;
            
			case -1015:
				resCode = "ENDS1015";
				break;
            
			case -1016:			
            case -1028:        
            resCode = "ENDS1016";
				break;
            
            case -1020:
				resCode = "ENDS1020";
				break;
            
            case -1021:
				resCode = "ENDS1021";
				break;
            
            case -1022:
				resCode = "ENDS1022";
				break;
            
            case -1023:
				resCode = "ENDS1023";
				break;
            
            case -1024:
				resCode = "ENDS1024";
				break;
				
            case -1025:
				resCode = "ENDS1025";
				break;
				
			// No dialog is shown for this code; only a debug line is printed and the constructor
			// returns.
			case -1026:	// NO_SUCH_ATTRIBUTE
				DebugMsg.println("NDS warning: no such attribute exception.");
                
				return;

			case 1101:
				resCode = "E1002";
				break;

			case 1102:
				resCode = "E1003";
				break;

			case 1103:
				resCode = "E1004";
				break;

			case 1104:
				resCode = "E1005";
				break;

			case 1105:
				resCode = "E1006";
				break;

			case 1106:
				resCode = "E1007";
				break;

			case 1107:
				resCode = "E1008";
				break;

			case 1108:
				resCode = "E1009";
				break;

			case 1109:
				resCode = "E1010";
				break;

			// An unlisted code shows the ENDS999 text and carries the raw code in the title, e.g.
			// -700 gives the title "<title>: ENDS999--700".
			default:
				errMsg = DNIPResources.getDnipString("ENDS999") + " " + errCode + ".";
				sTitle = "ENDS999" + "-" + errCode;
				resCode = "ENDS999";
		}
      // For mapped codes the title suffix is the resource ID itself, e.g. "<title>: ENDS601".
      if (sTitle == null) sTitle = resCode;
		DNIPMessageBox dlg = new DNIPMessageBox(parent, title + ": " + sTitle, resCode);
		// Modal, so show() blocks the caller until the box is closed.
		dlg.setModal(true);
		dlg.show();
	}

   /**
    * Returns the printStackTrace output as a string. DNIPOtherException uses it to append the
    * trace in debug mode.
    */
   protected static String getStackTrace(Throwable throwable)
   {
     String stackTrace = null;

     StringWriter strWri = new StringWriter();
     PrintWriter pWri = new PrintWriter(strWri);
     throwable.printStackTrace(pWri);
     // Flush before reading the buffer so that text still held by the PrintWriter is included.
     pWri.flush();
     stackTrace = strWri.getBuffer().toString();
     try
     {
       strWri.close();
     } catch(IOException ioe) {}

     return stackTrace;
   }
}
