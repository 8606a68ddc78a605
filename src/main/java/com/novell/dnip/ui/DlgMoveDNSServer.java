/*
 * Lets the user move a DNS server object onto a different NCP server, chosen by typing a directory
 * name or by browsing for one. The constructor builds a context row and a button column, and
 * setupListeners sends each button to its *_clicked method. moveB_clicked checks the typed name,
 * reads the server's current record, and writes a clone with the server replaced. It then adds a
 * node for the result to the current tab's list. ctxB_clicked opens DlgBrowseDS limited to
 * ncpServer objects and copies the selection into the text field, and isMoved later reports
 * whether the dialog ended by cancel or close.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNSServer;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.SummaryDNSServer;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.DomainNameTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.naming.NameParser;
import javax.naming.directory.DirContext;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class DlgMoveDNSServer extends DNIPDialog
{
    /**
     * Labels are resolved through getDnipString while fields are initialized, so a missing
     * resource shows its key instead of null.
     */
    DnipButton moveB = new DnipButton(getDnipString("L11_1"));              // move
    DnipButton cancelB = new DnipButton(getDnipString("L12"));              // cancel
    DnipButton helpB = new DnipButton(getDnipString("L14"));                // help
    DnipButton ctxB = new DnipButton(new ImageIcon(DNIPDoc.browseImage));

    DnipTextField currCtxTF = new DnipTextField(30);
    /**
     * Starting point for the directory browser; ctxB_clicked overwrites it with the container of
     * the typed name whenever that name parses.
     */
    String defaultCtx = DNIPDoc.lastContext;
    DlgBrowseDS ctxBrowser = null;                  // the context browser

    DomainNameTextField nsHostTF = new DomainNameTextField(15);

    // Hold panels
    DnipPanel buttonP = new DnipPanel();
    DnipPanel ctxP = new DnipPanel();                  // holds the context label, currCtxTF and browse button

    DirContext ctx;

    NameParser  nameParser = null;
    String locatorDN;

    JFrame parentFrame;

    /**
     * Name of the server being moved; moveB_clicked strips a leading "DNS_"-length prefix from it
     * to get the current NCP server name.
     */
    String mStrDNSServer = null;

    /**
     * Set by Cancel and by closing the window, and never reset, so once set isMoved stays false.
     */
    boolean cancelFlag = false;
    public DlgMoveDNSServer(JFrame parent, String strDNSServer)
    {
        super(parent, "", true);
        setTitle(getDnipString("L4000"));
        ctx = DNIPDoc.context;
        parentFrame = parent;

        locatorDN = DNIPDoc.locator.getDN();

        mStrDNSServer = strDNSServer;

        // setupListeners registers one windowClosing handler and the adapter below adds a second;
        // both run on close, which sets cancelFlag and also removes the help window.
        setupListeners();
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                killHelpWindow();

                dispose();
            }
        });

        setupButtonPanel(buttonP);
        setupCtxPanel(ctxP);

        contentPane.setLayout(new GridBagLayout());

        DNIPUtility.constrain(contentPane, ctxP, 0, 0, 3, 2, 5, 5, 0, 5);
        DNIPUtility.constrain(contentPane, buttonP, 3, 0, 1, 3, 10, 10, 5, 5);

        // Pressing Enter in the dialog triggers moveB as the default button.
        getRootPane().setDefaultButton(moveB);

        setResizable(false);

        pack();
    }

    void setupButtonPanel(DnipPanel buttonP)
    {
        buttonP.setLayout(new GridBagLayout());
        DNIPUtility.constrain(buttonP, moveB, 0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 5, 0);
        DNIPUtility.constrain(buttonP, cancelB, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 0, 5, 0);
        DNIPUtility.constrain(buttonP, helpB, 0, 2, 1, 1, 1, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 0, 0, 0);
    }

    void setupCtxPanel(DnipPanel ctxP)
    {
        ctxP.setLayout(new GridBagLayout());

        DNIPUtility.constrain(ctxP, new DnipLabel(DNIPResources.getDnipString("L3048")),
            0, 0, 1, 1);

      DNIPUtility.constrain(ctxP, currCtxTF, 0, 1, 2, 1,
            0, 0, 0, 7);
      DNIPUtility.constrain(ctxP, ctxB, 2, 1, 1, 1);

        Dimension d = ctxB.getPreferredSize();
        d.width = d.height + d.height/2;            // widen the browse button to 1.5 times its height
        // For example, a preferred height of 21 gives a width of 21 + 10 = 31, because the half is
        // integer-divided.
        ctxB.setPreferredSize(d);
    }

    void setupListeners()
    {
        ctxB.addActionListener(new AbstractAction()
        {
            public void actionPerformed(ActionEvent e) {ctxB_clicked();}
        });
        moveB.addActionListener(new AbstractAction()
        {
            public void actionPerformed(ActionEvent e) {moveB_clicked();}
        });
        cancelB.addActionListener(new AbstractAction()
        {
            public void actionPerformed(ActionEvent e) {cancelB_clicked();}
        });
        helpB.addActionListener(new AbstractAction()
        {
            public void actionPerformed(ActionEvent e) {helpB_clicked();}
        });
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
          {
            cancelFlag = true;
                dispose();
          }
        });
    }

    /**
     * Looks up a resource string and falls back to the code itself when the lookup returns null;
     * an unknown "L4000" would appear literally as the title.
     */
    String getDnipString(String code)
    {
        String decoded = DNIPResources.getDnipString(code);
        if (decoded == null)
        {
            return code;
          }
        return decoded;
    }

    /**
     * Moves the server to the NCP server named in currCtxTF. A blank name, or the server's current
     * NCP server, gets an error box and focus goes back to the field. Otherwise the dialog closes
     * only after the directory update succeeds.
     */
    void moveB_clicked()
    {
        Date today = new Date();            // not used
        String ctxStr;

        ctxStr = currCtxTF.getText();
      ctxStr = ctxStr.trim();

      // current context field cannot be blank
      if (ctxStr.length() == 0)
      {
            DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame,
                                 getDnipString("L2001"),  // error
                                 3,
                                 getDnipString("E0128_1"));

            currCtxTF.requestFocus();
            mBox.show();
            return;
      }

      // For mStrDNSServer "DNS_X" this yields "X"; typing exactly "X" after trimming is refused as
      // a move onto the same server, and the comparison is case-sensitive.
      String strSourceNCP = mStrDNSServer.substring("DNS_".length());
      if (ctxStr.equals(strSourceNCP))
      {
            DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame,
                                 getDnipString("L2001"),  // error

                                 3,
                                 getDnipString("E1001"));

            currCtxTF.requestFocus();
            mBox.show();
            return;
        }


        setCursor(DNIPDoc.waitCursor);

        // Only the server DN and IP address attributes are read before the copy is made.
        String[] attrs = {"dNIPServerDN", "dNIPServerIPAddress"};

        DNSServer dnsServerObj = new DNSServer();

        dnsServerObj.setLocatorDN(DNIPDoc.locator.getDN());
        try
      {

            dnsServerObj.read(DNIPDoc.context, mStrDNSServer, attrs);

            // The clone keeps the values just read and only its server is replaced, so update
            // receives the record both before and after the move.
            DNSServer dnsServerObjTemp = (DNSServer)dnsServerObj.clone();
            dnsServerObjTemp.setServer(ctxStr);

            dnsServerObj.update(ctx, dnsServerObjTemp);

            // The new node is built from dnsServerObj's DN and display name and becomes the tab's
            // current node; paintImmediately redraws the visible list area at once instead of
            // queuing a repaint.
            NodeObject objNewNode =
                DNIPDoc.currentTab.listContainer.createServerNode(dnsServerObj.getDN(), dnsServerObj.getDisplayName());
            DNIPDoc.currentTab.curNode = objNewNode;
            DNIPDoc.currentTab.listContainer.paintImmediately(
                  DNIPDoc.currentTab.listContainer.getVisibleRect());

            // report success
            DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame,
                                getDnipString("CNEW_ATTRIB16"),                     // Informational
                                1,
                                getDnipString("MNEW_ATTRIB58"));

            mBox.show();
      }
      catch (DNIPDBAccessException ex)
      {
            // On a directory error the dialog stays open with the typed name intact, the cursor is
            // reset and no node is added, so the user can retry or cancel.
            DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame,
                                 getDnipString("L3030"),        // Error
                                 3,
                                 getDnipString("E1002"));

            mBox.show();
            setCursor(DNIPDoc.defaultCursor);
            return;
      }
        killHelpWindow();
      dispose();

      setCursor(DNIPDoc.defaultCursor);
    }

    /**
     * Opens the directory browser limited to Country, Locality, Organization and
     * organizationalUnit containers and to ncpServer objects. It also passes an exclude list built
     * from the server summary array.
     */
    void ctxB_clicked()
    {
      // browse for NCP servers only
      SummaryDNSServer[] dnsSummArray =
                       (SummaryDNSServer[])DNIPDoc.getServerSummaryArray();
      String[] dnsContainers =
                       { "Country",
                         "Locality",
                         "Organization",
                         "organizationalUnit" };
      String[] dnsObjects = {"ncpServer"};

      String[] dnsExcludeList = null;

      // Create list of existing dns servers
    if (dnsSummArray != null)
    {
            // The exclude array has one slot per summary; slots for summaries whose valid flag is
            // false stay null.
            dnsExcludeList = new String[dnsSummArray.length];

      for (int c = 0; c < dnsSummArray.length; c++)
      {
            if (dnsSummArray[c].getValidFlag())
            {
                // Drops the first four characters of each valid summary's DN, the same length as
                // the "DNS_" prefix stripped in moveB_clicked.
                dnsExcludeList[c] = dnsSummArray[c].getDN().substring(4);
            }
         }
    }

    // set filter context
      String ctxStr = currCtxTF.getText();
      if (ctxStr.length() > 0)
      {
         try
         {
                DirNameTokenizer dirNameParser = new DirNameTokenizer(ctx, ctxStr);
                // Container 0 from the tokenizer becomes the browse start; if parsing throws, the
                // previous defaultCtx is kept.
                defaultCtx = dirNameParser.getContainer(0);
         }
         catch (DNIPDBAccessException ex)
         {
             // bad current context filter will not be used
         }
      }

      ctxBrowser =                            // Get the context browser
            new DlgBrowseDS(parentFrame, ctx, defaultCtx, dnsContainers,
                                                dnsObjects, dnsExcludeList);

      ctxBrowser.show();
      // The selection is read once show() returns and the browser is then disposed; a null result
      // leaves the text field unchanged.
      String selected = ctxBrowser.getSelected();
      ctxBrowser.dispose();
      pack();
      show();
      if (selected != null)
      {
            currCtxTF.setText(selected);
      }
    }

    void cancelB_clicked()
    {
        cancelFlag = true;

        killHelpWindow();
        dispose();
    }

    void helpB_clicked()
    {
        showHelp("movedns.html");
    }

    /**
     * Shows an error box over the parent frame with the L3030 title, the given message and its
     * argument array.
     */
    public void ShowErrBox(String alternateMsg, Object[] obj)
    {
        DNIPMessageBox msg = new DNIPMessageBox(parentFrame,
                                                getDnipString("L3030"),
                                                alternateMsg, obj);
        msg.show();
    }

    /**
     * The result depends only on cancelFlag: true unless Cancel was pressed or the window was
     * closed.
     */
    public boolean isMoved()
    {
      if (cancelFlag)                 // cancelled or window closed
            return false;
      return true;
    }
}
