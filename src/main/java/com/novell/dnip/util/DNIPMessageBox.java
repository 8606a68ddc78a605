package com.novell.dnip.util;

import java.text.MessageFormat;

import javax.swing.JFrame;

/**
 * The central class for displaying error messages.</P>
 * This class displays messages based on the resource strings.
 */
public class DNIPMessageBox extends NMsgBox
{
    /**
     * These values are passed on as the icon type. MB_MODLESS, MB_ICON_NONE and
     * MB_ICON_INFORMATION all equal 1.
     */
    public static final int MB_MODAL = 0;
    public static final int MB_MODLESS = 1;
    public static final int MB_NOT_RESIZEABLE = 2;
    public static final int MB_RESIZEABLE = 3;
    public static final int MB_ICON_NONE = 1;
    public static final int MB_ICON_ERROR = 3;
    public static final int MB_ICON_INFORMATION = 1;
    public static final int MB_ICON_QUESTION = 0;
    public static final int MB_ICON_WARNING = 2;
    public static final int MB_ICON_REPEAT = 5;


    /**
     * Shows the message string with the title with an ICON.
     * @param title A string to be shown in the title of the message box.
     * @param mbIcon The icon type to show, e.g. MB_ICON_ERROR.
     * @param message A string to be shown as a message on the message box.
     */
    public DNIPMessageBox(JFrame parent,
                          String title,
                          int mbIcon,
                          String message)
    {
        // The message argument moves after the title in the target constructor.
        this(parent, title, message, MB_MODAL, MB_NOT_RESIZEABLE, mbIcon);
    }


    /**
     * Displays the message string with the title and
     * the status of the dialogbox.
     * @param title A string to appear as title of the message box.
     * @param message A string to appear as message on the message box.
     * @param mbType Integer flag which identifies if this is a modal or modeless dialog.
     */
    public DNIPMessageBox(JFrame parent, String title,
                          String message, int mbType)
    {
        this(parent, title, message, mbType, MB_NOT_RESIZEABLE,
             MB_ICON_INFORMATION);
    }

    /**
     * Displays the message string with the title and icon.
     * The mbType and mbResizeable flags are not used.
     * @param title A string to appear as title of the message box.
     * @param message A string to appear as message on the message box.
     * @param mbType Integer flag which identifies if this is a modal or modeless dialog.
     * @param mbIcon The icon type to show.
     */
    public DNIPMessageBox(JFrame parent, String title,
                          String message, int mbType, int mbResizeable,
                          int mbIcon)
    {
        // mbType and mbResizeable are dropped here; only the icon reaches NMsgBox.
        super(parent, title, message, mbIcon);
    }

    /**
     * Displays the message with the resource ID, where the
     * string will be retrieved from the resources.
     * Parse the resource ID given and decide on the icon of the
     * output window, if the resource ID starts with:
     * E: Error, MB_ICON_ERROR, with an error help page.
     * M: Information, MB_ICON_INFORMATION.
     * Q: Question, MB_ICON_QUESTION.
     * W: Warning, MB_ICON_WARNING.
     * R: Repeat, MB_ICON_REPEAT.
     * @param title A string to appear as title of the message box.
     * @param msgID The ID corresponds to the string which will be shown as the message.
     */
    public DNIPMessageBox(JFrame parent, String title, String msgID)
    {
        this(parent, title, msgID, null, null);
    }

    /**
     * Displays the message with the resource ID and
     * the given error message.
     * @param title A string to appear as title of the message box.
     * @param errorMsg The message to be shown instead of the
     * resource string of msgID, if not null.
     * @param msgID The ID used for the icon and help page.
     */
    public DNIPMessageBox(JFrame parent, String title,
                          String msgID, String errorMsg)
    {
        this(parent, title, msgID, errorMsg, null);
    }


    /**
     * Displays the message with the resource ID and
     * the format arguments. Used for internationalization.
     * @param title A string to appear as title of the message box.
     * @param msgID The Resource ID value.
     * @param arguments The arguments formatted into the resource string.
     */
    public DNIPMessageBox(JFrame parent, String title,
                          String msgID, Object[] arguments)
    {
        this(parent, title, msgID, null, arguments);
    }


    /**
     * Displays the message with the resource ID. Used for internationalization.
     * @param title A string to appear as title of the message box.
     * @param msgID The Resource ID value.
     * @param message The message to be shown; if null, the resource
     * string of msgID is used.
     * @param arguments The arguments formatted into the resource string, or null.
     */
    public DNIPMessageBox(JFrame parent, String title,
                          String msgID, String message, Object[] arguments)
    {
        // msgID must not be null, since startsWith is called on it.
        super(parent);

        String helpFile = null;
        String helpBookmark = null;
        int type;

        // The help page depends on the next characters. "EN" gives the NDS page, "EL" or "EO" the
        // Linux DHCP page, "EDH" the DHCP page, any other "ED" the DNS page, and anything else the
        // generic page. "ENDS601" opens DNIPHelpNDSErrorMessages.html#ENDS601.
        if (msgID.startsWith("E")) {
            type = MB_ICON_ERROR;
            if (msgID.startsWith("N", 1))
                helpFile = "DNIPHelpNDSErrorMessages.html";
            else if (msgID.startsWith("L", 1))
                helpFile = "Linux_DHCPHelpErrorMessages.html";
            else if (msgID.startsWith("D", 1))
                if(msgID.startsWith("H", 2))
                    helpFile = "DNIPHelpDHCPErrorMessages.html";
                else
                    helpFile = "DNIPHelpDNSErrorMessages.html";
            else if (msgID.startsWith("O", 1))
                helpFile = "Linux_DHCPHelpErrorMessages.html";
            else
                helpFile = "DNIPHelpErrorMessages.html";
            helpBookmark = "#"+msgID;
        }
        else if (msgID.startsWith("M")) {
            // "M" and unknown prefixes pass MB_MODLESS, which has the same value as
            // MB_ICON_INFORMATION.
            type = MB_MODLESS;
        }
        else if (msgID.startsWith("Q")) {
            type = MB_ICON_QUESTION;
        }
        else if (msgID.startsWith("W")) {
            type = MB_ICON_WARNING;
        }
        else if (msgID.startsWith("R")) {
            type = MB_ICON_REPEAT;
        }
        else {
            type = MB_MODLESS;
        }

        // An explicit message wins, and arguments are then ignored. With arguments the resource
        // text is a MessageFormat pattern, so quotes and braces follow its rules.
        if (message == null) {
            if (arguments != null) {
                message = MessageFormat.format(DNIPResources.getDnipString(msgID), arguments);
            }
            else {
                message = DNIPResources.getDnipString(msgID);
            }
        }
        // Only IDs starting with "E" carry a help file and bookmark; for the others both are null.
        initNMsgBox(title, message, type, helpFile, helpBookmark);
    }
}
