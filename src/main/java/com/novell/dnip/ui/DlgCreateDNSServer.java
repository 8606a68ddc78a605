/*
 * Modal dialog that creates a DNS server object in the directory from a chosen context, a host
 * name and a zone. The constructor wires the button listeners, builds the context and button
 * panels, fills the zone list and lays everything out. ctxB_clicked opens a DlgBrowseDS and writes
 * the chosen entry back into the context field. createB_clicked checks the fields, builds the
 * server's DNS name and CN, creates the object under the context's container and adds it to the
 * current tab's list. The dialog shares state through DNIPDoc: it reads the context, locator and
 * server list, and writes lastContext.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNSServer;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.SummaryDNSServer;
import com.novell.dnip.dbaccess.SummaryZone;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.DomainNamePanel;
import com.novell.dnip.util.DomainNameTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.naming.NameParser;
import javax.naming.directory.DirContext;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * <code>DlgCreateDNSServer</code> implements a modal dialog that is used
 * to create a DNS Server Object.
 */

public class DlgCreateDNSServer extends DNIPDialog
{
    /**
     * Field initializers run before the constructor body, so every label goes through
     * getDnipString; a missing resource shows its raw code, such as "L11", instead of failing.
     */
    DnipButton            createB = new DnipButton(getDnipString("L11"));
    DnipButton            cancelB = new DnipButton(getDnipString("L12"));
    DnipButton            helpB = new DnipButton(getDnipString("L14"));
    /**
     * setupCtxPanel later widens this icon-only button to one and a half times its height.
     */
    DnipButton            ctxB = new DnipButton(new ImageIcon(DNIPDoc.browseImage));
    DnipLabel             znL = new DnipLabel(getDnipString("L3046"));
    DnipLabel             nsL = new DnipLabel(getDnipString("L3052"));
    /**
     * Read through getOpt only after a successful create, and passed to addNewServerToList.
     */
    DnipCheckbox          propCB = new DnipCheckbox(getDnipString("L3006"));

    DnipTextField         currCtxTF = new DnipTextField(30);
    /**
     * Starts from the container of the last server created in any instance of this dialog;
     * ctxB_clicked replaces it with the container of a typed context that parses.
     */
    String                defaultCtx = DNIPDoc.lastContext;

    /**
     * Holds zone display names; createB_clicked reads the editor's item, not the selected index.
     */
    DnipChoice            cb = new DnipChoice();

    DlgBrowseDS           ctxBrowser = null;
    DomainNameTextField   nsHostTF = new DomainNameTextField(15);
    DnipPanel             buttonP = new DnipPanel();
    DnipPanel             ctxP = new DnipPanel();
    /**
     * The panel wraps the same nsHostTF and cb instances that createB_clicked reads.
     */
    DnipPanel             tp = new DomainNamePanel(nsHostTF, cb);

    DirContext            ctx;
    NameParser            nameParser = null;
    String                locatorDN;
    JFrame                parentFrame;

    /**
     * Constructs a new instance of the <code>DlgCreateDNSServer</code> class
     * @param    parent the parent JFrame that creates the new dialog
     */
    public DlgCreateDNSServer(JFrame parent)
    {
        super(parent, "", true);

        setTitle(getDnipString("L3039"));

        // Captured once, so every lookup and create in this dialog uses the context current at
        // construction.
        ctx = DNIPDoc.context;

        parentFrame = parent;
        // The locator DN is also read once and later handed to DNSServer.create.
        locatorDN = DNIPDoc.locator.getDN();

        // Hook up listeners
        setupListeners();

        // Closing the window takes the same path as Cancel: the help window is closed and nothing
        // is created.
        addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    killHelpWindow();
                    dispose();
                }
            });

        // Panels.
        setupButtonPanel(buttonP);
        setupCtxPanel(ctxP);
        setupZoneList();

        // Layout contents
        contentPane.setLayout(new GridBagLayout());

        DNIPUtility.constrain(contentPane, ctxP, 0, 0, 1, 1, 5,
                        5, 0, 5);
        DNIPUtility.constrain(contentPane, tp, 0, 1, 1, 1, 0,
                        5, 0,0);
        DNIPUtility.constrain(contentPane, buttonP, 1, 0, 1, 0, 10,
                        10, 5, 5);
        DNIPUtility.constrain(contentPane, propCB, 0, 2, 1, 1, 5, 5,
                        5, 5);

        // Pressing Enter anywhere in the dialog triggers createB_clicked.
        getRootPane().setDefaultButton(createB);
        setResizable(false);

        pack();
    }

    /**
     * Prepares the dialog button panel
     *
     * @param buttonP the button panel that will be modified
     */
    void setupButtonPanel(DnipPanel buttonP)
    {
        buttonP.setLayout(new GridBagLayout());
        DNIPUtility.constrain(buttonP, createB, 0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                        0.0, 0.0, 0, 0, 5, 0);
        DNIPUtility.constrain(buttonP, cancelB, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                        0.0, 0.0, 5, 0 , 5, 0);
        DNIPUtility.constrain(buttonP, helpB, 0, 2, 1, 1, 1, GridBagConstraints.NORTHWEST,
                        0.0, 0.0, 5, 0, 0, 0);
    }

    /**
     * Prepares the dialog Browse Context panel
     *
     * @param ctxP the Select Context Panel that will be modified
     */
    void setupCtxPanel(DnipPanel ctxP)
    {
        ctxP.setLayout(new GridBagLayout());

        DNIPUtility.constrain(ctxP, new DnipLabel(DNIPResources.getDnipString("L3048")),
                        0, 0, 1, 1);
        DNIPUtility.constrain(ctxP, currCtxTF, 0, 1, 2, 1, 0, 0, 0,
                        7);
        DNIPUtility.constrain(ctxP, ctxB, 2, 1, 1, 1);
        Dimension d = ctxB.getPreferredSize();

        // Make the browse button one and a half times as wide as it is tall
        d.width =  d.height + d.height/2;
        ctxB.setPreferredSize(d);

    }

    /**
     * Sets up the various listeners
     */
    void setupListeners()
    {
        ctxB.addActionListener( new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    ctxB_clicked();
                }
            });

        createB.addActionListener(new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    createB_clicked();
                }
            });

        cancelB.addActionListener(new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    cancelB_clicked();
                }
            });


        helpB.addActionListener(new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    helpB_clicked();
                }
            });
    }

    /**
     * Sets up the zone drop-down list
     */
    void setupZoneList()
    {
        // Only zones with a true valid flag and type 0 are listed; an empty array leaves cb empty,
        // and createB_clicked then reports E0128 for the missing zone.
        SummaryZone[] aZone =
                              (SummaryZone[])DNSSummaryLinkListEntry.getZoneSummaryArray();

        for(int i=0; i < aZone.length; i++)
        {
            SummaryZone  zone = aZone[i];

            if(   (zone.getValidFlag() == true)
               && (zone.getType().intValue() == 0))
            {
                cb.addItem(zone.getDisplayName());
            }
        }
    }

    /**
     * Gets the string associated with the specified code.
     * @param  code the tag name
     * @return the string associated with the tag name
     */
    String getDnipString(String code)
    {
        String decoded = DNIPResources.getDnipString(code);

        // A null lookup falls back to the code itself, so callers never receive null.
        if (decoded == null)
            return code;

        return decoded;
    }


    /**
     * Performs the actual creation when create button is clicked
     */
    void createB_clicked()
    {
        /*
        ** Get the context
        */

        String ctxStr = currCtxTF.getText();

        // An empty context stops creation with error E0128_1. Focus is requested before show() so
        // the field has it once the message box is closed.
        if (ctxStr.length() == 0)
        {
            DNIPMessageBox mBox;

            mBox = new DNIPMessageBox(DNIPDoc.mainFrame, getDnipString("L2001"),
                                DNIPMessageBox.MB_ICON_ERROR, getDnipString("E0128_1"));

            currCtxTF.requestFocus();

            mBox.show();
            return;
        }

        /*
        ** Get the Server Name
        */

        String  hostName = nsHostTF.getText().trim();
        // The host name is trimmed but the zone text is used as entered.
        String  zoneName = (String) cb.getEditor().getItem();

        if ((hostName.length() == 0) || (zoneName.length() == 0))
        {
            // The label text with each colon replaced by a space becomes the message argument, for
            // example "Host:" becomes "Host ".
            Object[] arguments = { nsL.getText().replace(':', ' ')};

            ShowErrBox("E0128", arguments);
            return;
        }

        // Example: host "ns1" and zone "example.com" give "ns1.example.com", which is then
        // validated as one name.
        String srvrDNSName = hostName + "." + zoneName;

        /*
        ** Check for invalid DNS name
        */
        int  error = nsHostTF.checkError(srvrDNSName);

        // A non-zero code from checkError is reported by the text field itself, and the dialog
        // stays open.
        if(error != 0)
        {
            nsHostTF.showErrorMessage(error);
            return;
        }

        /*
        ** Create the Leaf Object, fill, and add to linked list.
        */

        try
        {
            /*
            ** Get the CN attribute and Container name of the DNS Server
            */

            DirNameTokenizer dirNameParser = new DirNameTokenizer(ctx, ctxStr);
            // The new object goes into the container of the chosen context; its first component
            // names it. If that component is "SRV1", the CN becomes "cn=DNS_SRV1".
            String dnsContainer = dirNameParser.getContainer(0);
            String firstComp = dirNameParser.getUntypedComponent(0);

            String dnsName = "DNS_" + firstComp;

            DNSServer dns = new DNSServer();

            dns.setCN( "cn=" + dnsName );
            // The server attribute stores the full context string exactly as typed.
            dns.setServer(ctxStr);
            dns.setSrvrDNSNames(srvrDNSName);
            // A create failure throws DNIPDBAccessException, so lastContext and the list are not
            // updated.
            dns.create(ctx, dnsContainer, locatorDN);
            // Recording the container makes the next dialog's browser start here.
            DNIPDoc.lastContext = dnsContainer;

            DNIPDoc.currentTab.listContainer.addNewServerToList(dns, getOpt());
        }
        catch(DNIPDBAccessException e)
        {
            // The error is printed and shown in an error dialog; returning without dispose keeps
            // the entered values for another attempt.
            System.out.println(e);
            new DNIPDBAccessError(parentFrame, e);
            return;
        }

        // Only a successful create reaches this point and closes the dialog.
        killHelpWindow();
        dispose();
    }

    /**
     * Brings up the Browse Context Dialog when Context Button is clicked
     */
    void ctxB_clicked()
    {
        /*
        ** Exclude the DNS servers currently in use
        */

        SummaryDNSServer[] dnsSummArray =
                                            (SummaryDNSServer[])DNIPDoc.getServerSummaryArray();

        /*
        ** Specify the allowed object class and container filters
        */

        String[] dnsContainers = {"Country",
                                  "Locality",
                                  "Organization",
                                  "organizationalUnit",
                                  "domain",
                                  "container" };

        String[] dnsObjects = {"ncpServer",
                               "Organization",
                               "organizationalUnit",
                               "domain",
                               "Country",
                               "Locality" };

        // Stays null when there is no server summary array. Entries for servers whose valid flag
        // is false also stay null.
        String[] dnsExcludeList = null;

        if (dnsSummArray != null)
        {
            dnsExcludeList = new String[dnsSummArray.length];

            for(int c = 0; c < dnsSummArray.length; c++ )
            {
                // substring(4) drops the first four characters of each valid server's DN before it
                // goes into the exclude list.
                if(dnsSummArray[c].getValidFlag() == true)
                    dnsExcludeList[c] = dnsSummArray[c].getDN().substring(4);
            }
        }

        String  ctxStr = currCtxTF.getText();
        // A typed context that parses moves the browser's start point to its container; a parse
        // failure is ignored and the previous defaultCtx is kept.
        if (ctxStr.length() > 0)
        {
            try
            {
                DirNameTokenizer dirNameParser = new DirNameTokenizer(ctx, ctxStr);
                defaultCtx = dirNameParser.getContainer(0);
            }
            catch (DNIPDBAccessException e) {}
        }
        /*
        ** Create the Browse Dialog Box and wait for result
        */

        ctxBrowser = new DlgBrowseDS(parentFrame, ctx, defaultCtx, dnsContainers, dnsObjects,
                                     dnsExcludeList);

        ctxBrowser.show();

        /*
        ** Examine result and return
        */

        String selected = ctxBrowser.getSelected();
        // getSelected is read before the browser is disposed, and the result is kept in a local.
        ctxBrowser.dispose();

        // This dialog is packed and shown again after the browser closes.
        pack();
        show();

        // A null selection leaves the typed context unchanged.
        if( selected != null )
            currCtxTF.setText(selected);
    }

    /**
     * Closes the dialog when cancel button is clicked
     */
    void cancelB_clicked()
    {
        // Same close sequence as the window-closing handler.
        killHelpWindow();
        dispose();
    }

    /**
     * Displays the help for this dialog
     */
    void helpB_clicked()
    {
        showHelp("DNIPHelpCreateDNSServer.html");
    }

    public boolean getOpt()
    {
        return(propCB.isSelected());
    }

    /**
     * Shows an appropriate error message
     */
    public void ShowErrBox(String alternateMsg, Object[] obj)
    {
        // alternateMsg is passed as a resource code, for example "E0128", together with its
        // arguments; the title comes from L3030.
        DNIPMessageBox msg = new DNIPMessageBox(parentFrame, getDnipString("L3030"),
                                                       alternateMsg, obj);
        msg.show();
    }
}
