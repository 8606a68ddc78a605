/*
 * Adapts the shared toolbar panel to the DNS tab by dropping the Preferences button, enabling
 * buttons to match the selected tree node's type, and carrying out the DNS actions behind them.
 * Create, import, export and move open dialogs tied to the tab's current node. The event-log and
 * audit-log actions read the selected DNS server's IP addresses from the directory and open a log
 * window on them. Move, view-log and the view-log action itself depend on whether the server's NCP
 * host reports a DNS server version of 6.0.0 or later, found through the same two directory reads.
 * The last event and audit windows are kept in fields so close() can end their sessions.
 */
package com.novell.dnip.ui;

import com.novell.dnip.auditReports.WinRequestDNSAuditLog;
import com.novell.dnip.auditReports.WinRequestDNSEventLog;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNSServer;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.NCPServer;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.management.ExportDNSDialog;
import com.novell.dnip.management.ImportDNSDialog;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;

/**
 * This class customizes toolbar for DNS tab.
 */
public class DNSToolBar extends DNIPToolBarPanel
{
    /**
     * Most recent event-log window opened by eventAction; null until the first successful open,
     * and each later open replaces it, so close() only ends the session of the latest one.
     */
    private WinRequestDNSEventLog winRequestDNSEventLog;
    /**
     * Audit-log counterpart, set only by viewLogAction for servers older than 6.0.0.
     */
    private WinRequestDNSAuditLog winRequestDNSAuditLog;

    public DNSToolBar(DNIPDoc tabDoc, DNIPSpliterPanel spliterPanel)
    {
        super(tabDoc, spliterPanel);

        // remove the Preferences button and set DNS specific tool tips
        toolBar.remove(bPreference);
        bImport.setToolTipText(DNIPResources.getDnipString("L3DNS"));
        bExport.setToolTipText(DNIPResources.getDnipString("L4DNS"));

        // Nothing is selected yet, so buttons that need a server or zone start disabled;
        // updateToolBar turns them on per node type.
        bSave.setEnabled(false);
        bExport.setEnabled(false);
        bDelete.setEnabled(false);
        bEvents.setEnabled(false);
        bViewLog.setEnabled(false);
        bStart.setEnabled(false);
        bMove.setEnabled(false);
    }

    public void createAction()
    {
        DNIPDialog d;
        // Unsaved edits in the detail panel are saved before the new-object chooser opens.
        if (DNIPDoc.isModified())
            tabDocOwner.detailScrollablePanel.save(true);

        tabDocOwner.statusBar.update(DNIPResources.getDnipString("L331"));
        DlgCreateNewDNSObject dlg = new DlgCreateNewDNSObject(DNIPDoc.mainFrame);
        dlg.setLocationRelativeTo(DNIPDoc.mainFrame);
        dlg.show();
        // The node type is read after the chooser closes, from the current tab's selected node.
        NodeObject node = DNIPDoc.currentTab.curNode.getUserData();
        Integer category = null;
        // For zone nodes the directory attribute dNIPZoneCategory decides whether the zone is
        // handled as a forward zone; its DN is taken from the DNS tab's current node.
        if (node.getType() == DNIPDoc.ZONE)
        {
            DNSNodeObject dnsNodeObj = (DNSNodeObject)DNIPDoc.tabDoc[DNIPDoc.DNS].curNode;
            String zoneDN = dnsNodeObj.getDN();
            Zone zone = new Zone();
            zone.setDN(zoneDN);
            String attribsToRead[] = {"dNIPZoneCategory"};
            try
            {
                zone.read(DNIPDoc.context, zoneDN, attribsToRead);
            }
            catch (DNIPDBAccessException e)
            {
                // A read failure is only printed; the category is then whatever the unread Zone
                // returns, and only a non-null value of 3 changes nodeType.
                System.out.println(e);
            }
            category = zone.getZoneCategory();
        }
        int nodeType = node.getType();
        // Category 3 marks a forward zone: with selection 2 under such a zone, nodeType is
        // FORWARD_ZONE, which the check below does not accept, so DlgCreateDNSKey opens instead of
        // DlgCreateResourceRecord.
        if (category != null && (category.intValue() == 3))
            nodeType = DNIPDoc.FORWARD_ZONE;
        // Selections 0 to 3 map to the server, zone, record-or-key and key dialogs; any other
        // value returns without opening a second dialog.
        switch (dlg.getSelection())
        {
            case 0:
                d = new DlgCreateDNSServer(DNIPDoc.mainFrame);
                break;
            case 1:
                d = new DlgCreateZone(DNIPDoc.mainFrame);
                break;
            case 2:
                if ((nodeType == DNIPDoc.ZONE) || (nodeType == DNIPDoc.RRS) || (nodeType == DNIPDoc.RR))
                    d = new DlgCreateResourceRecord(DNIPDoc.mainFrame);
                else
                    d = new DlgCreateDNSKey(DNIPDoc.mainFrame);
                break;
            case 3:
                d = new DlgCreateDNSKey(DNIPDoc.mainFrame);
                break;
            default:
                return;
        }
        // The follow-up dialog is placed relative to the chooser rather than the main frame.
        d.setLocationRelativeTo(dlg);
        d.show();
    }

    public void importAction()
    {
        if (DNIPDoc.isModified())
            tabDocOwner.detailScrollablePanel.save(true);
        tabDocOwner.statusBar.update(DNIPResources.getDnipString("L334"));

        ImportDNSDialog dlg = new ImportDNSDialog(DNIPDoc.mainFrame);
        dlg.setLocationRelativeTo(DNIPDoc.mainFrame);
        dlg.show();
    }

    public void exportAction()
    {
        tabDocOwner.statusBar.update(DNIPResources.getDnipString("L335"));
        // Export works on the DN of the tab's selected node; updateToolBar enables it only on ZONE
        // nodes.
        NodeObject node = tabDocOwner.curNode.getUserData();

        ExportDNSDialog dlg =
            new ExportDNSDialog(node.getDN(), DNIPDoc.mainFrame);
        dlg.setLocationRelativeTo(DNIPDoc.mainFrame);
        dlg.show();
    }

    public void eventAction()
    {
        tabDocOwner.statusBar.update(DNIPResources.getDnipString("L338"));
        // The wait cursor set here is reset on every exit path below, including the read-error
        // path, before any window or message box is shown.
        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
        String dnName = tabDocOwner.curNode.getUserData().getDN();

        /* read IPAddress attribute of DNS Server */
        String attrs[] = {"dNIPServerIPAddress"};
        DNSServer dnsServer = new DNSServer();
        try {
            // Only the IP address attribute is read; the log window is given these addresses
            // together with DNIPDoc.ATPort.
            dnsServer.read(DNIPDoc.context, dnName, attrs);
        } catch (DNIPDBAccessException ex) {
            DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
            new DNIPDBAccessError
                (DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), ex);
            return;
        }
        InternetAddress addr[] = dnsServer.getSrvrIPAddr();

        // With no address stored on the server object, message E0010 is shown instead of a log
        // window.
        if (addr != null) {
            winRequestDNSEventLog =
                new WinRequestDNSEventLog(DNIPDoc.mainFrame, addr, DNIPDoc.ATPort);
            DNIPUtility.centerScreen(DNIPDoc.mainFrame, winRequestDNSEventLog);
            DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
            winRequestDNSEventLog.show();
        } else {
            DNIPMessageBox b =
                new DNIPMessageBox(DNIPDoc.mainFrame,
                                   DNIPResources.getDnipString("L338") + ": E0010",
                                   "E0010");
            DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
            b.show();
        }
    }


    /**
     * After the parent's cleanup, ends the sessions of any log windows this toolbar opened; fields
     * still null mean no window of that kind was ever opened.
     */
    public void close()
    {
        super.close();
        if (winRequestDNSAuditLog != null)
            winRequestDNSAuditLog.closeSession();
        if (winRequestDNSEventLog != null)
            winRequestDNSEventLog.closeSession();
    }



    /**
     * Checks the server version again, the same way updateMoveButton does: a DNS server hosted on
     * an NCP server at 6.0.0 or later only gets message M0014, while older servers get the
     * audit-log window. Each directory read that fails shows the error and stops.
     */
    public void viewLogAction()
    {
        boolean newServer = false;
        String dnsServerDN = tabDocOwner.curNode.getDN();
        DNSServer objDNSServer = new DNSServer();
        String dnsAttrbs[] = {"dNIPServerDN"};
        try
        {
            objDNSServer.read(DNIPDoc.context, dnsServerDN, dnsAttrbs);
        }
        catch (DNIPDBAccessException e)
        {
            new DNIPDBAccessError(DNIPDoc.mainFrame, e);
            return;
        }
        // dNIPServerDN names the NCP server hosting this DNS server; its version attribute is read
        // next.
        String ncpServerDN = objDNSServer.getServer();
        NCPServer objNCPServer = new NCPServer();
        objNCPServer.setDN(ncpServerDN);
        String ncpAttrbs[] = {"dnipDNSServerVersion"};
        try
        {
            objNCPServer.read(DNIPDoc.context, ncpServerDN, ncpAttrbs);
        }
        catch (DNIPDBAccessException e)
        {
            new DNIPDBAccessError(DNIPDoc.mainFrame, e);
            return;
        }
        try
        {
            // A non-negative comparison result means the host's version is at least 6.0.0.
            if (0 <= objNCPServer.versionCompareTo("6.0.0", 0))
                newServer = true;
            else
                newServer = false;
        }
        catch (DNIPDBAccessException e)
        {
            new DNIPDBAccessError(DNIPDoc.mainFrame, e);
            return;
        }
        tabDocOwner.statusBar.update(DNIPResources.getDnipString("L339"));
        if(newServer)
        {
             String key = "M0014";
            DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
            DNIPResources.getDnipString("L339") + ": " + key,key);
             DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
            b.show();
            return;
          }
        else
        {
        tabDocOwner.statusBar.update(DNIPResources.getDnipString("L339"));
         DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

         // From here the flow mirrors eventAction, but opens an audit-log window kept in
         // winRequestDNSAuditLog.
         String dnName = tabDocOwner.curNode.getUserData().getDN();

          // read IPAddress attribute of DNS Server
          String attrs[] = {"dNIPServerIPAddress"};

          DNSServer dnsServer = new DNSServer();
          try {
             dnsServer.read(DNIPDoc.context, dnName, attrs);
          } catch (DNIPDBAccessException ex) {
             DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
             new DNIPDBAccessError(DNIPDoc.mainFrame,
                  DNIPResources.getDnipString("L3030"), ex);
              return;
           }

          InternetAddress addr[] = dnsServer.getSrvrIPAddr();
          if (addr != null)
          {
              winRequestDNSAuditLog = new WinRequestDNSAuditLog(DNIPDoc.mainFrame, addr, DNIPDoc.ATPort);
              DNIPUtility.centerScreen(DNIPDoc.mainFrame, winRequestDNSAuditLog);
              DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
              winRequestDNSAuditLog.show();
          }
          else
          {
              String key = "E0010";
              DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
                  DNIPResources.getDnipString("L339") + ": " + key,key);
              DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
              b.show();
          }
     }
    }


    public void moveAction()
    {
        tabDocOwner.statusBar.update(DNIPResources.getDnipString("L343"));
        String dnName = tabDocOwner.curNode.getUserData().getDN();

        DlgMoveDNSServer dlg = new DlgMoveDNSServer(DNIPDoc.mainFrame, dnName);
        dlg.setLocationRelativeTo(DNIPDoc.mainFrame);
        dlg.show();
        // The list is refreshed only when the dialog reports that the server was moved.
        if(dlg.isMoved())
            DNIPDoc.currentTab.listContainer.refreshAll();
    }

    /**
     * Update DNS tool bar
     * @param  type the node type
     */
    public void updateToolBar(int type)
    {
        // Save starts disabled for every node type, including types the switch does not handle.
        bSave.setEnabled(false);
        switch (type)
        {
            case DNIPDoc.ALLZONE: // rootnode

                bFind.setEnabled(true);
                bExport.setEnabled(false);
                bImport.setEnabled(true);
                bEvents.setEnabled(false);
                bViewLog.setEnabled(false);
                bDelete.setEnabled(false);
                bCreate.setEnabled(true);
                bStart.setEnabled(false);
                bMove.setEnabled(false);
                break;

            case DNIPDoc.ZONE:
            case DNIPDoc.FORWARD_ZONE:  // node for zone

                // Forward zones share the zone case but cannot be exported.
                if (type == DNIPDoc.FORWARD_ZONE)
                    bExport.setEnabled(false);
                else
                    bExport.setEnabled(true);
                bImport.setEnabled(true);
                bFind.setEnabled(true);
                bEvents.setEnabled(false);
                bViewLog.setEnabled(false);
                bDelete.setEnabled(true);
                bCreate.setEnabled(true);
                bStart.setEnabled(false);
                bMove.setEnabled(false);
                break;

            case DNIPDoc.RRS:

                bFind.setEnabled(true);
                bExport.setEnabled(false);
                bImport.setEnabled(true);
                bEvents.setEnabled(false);
                bViewLog.setEnabled(false);
                bDelete.setEnabled(true);
                bCreate.setEnabled(true);
                bStart.setEnabled(false);
                bMove.setEnabled(false);
                break;

            case DNIPDoc.RR:
            case DNIPDoc.DNSKey:  // node for DNS key

                bFind.setEnabled(true);
                bExport.setEnabled(false);
                bImport.setEnabled(true);
                bEvents.setEnabled(false);
                bViewLog.setEnabled(false);
                bDelete.setEnabled(true);
                bCreate.setEnabled(true);
		        bStart.setEnabled(false);
                bMove.setEnabled(false);
		       break;

            case DNIPDoc.DNSINACTIVESERVER:       // node for dnsserver
            case DNIPDoc.DNSSERVER:
            case DNIPDoc.DNSSUSPENDSERVER:

		        // A DNSSERVER node shows iStop, a DNSSUSPENDSERVER node shows iStart, and an
		        // inactive server keeps its current icon with the button disabled.
		        if (type == DNIPDoc.DNSSERVER)
                {
                    bStart.setIcon(iStop);
                    bStart.setEnabled(true);
                }
		        if (type == DNIPDoc.DNSSUSPENDSERVER)
                {
                    bStart.setIcon(iStart);
                    bStart.setEnabled(true);
                }
		        if (type == DNIPDoc.DNSINACTIVESERVER)
                    bStart.setEnabled(false);

                bFind.setEnabled(false);
                bExport.setEnabled(false);
                bImport.setEnabled(true);
                bEvents.setEnabled(true);
                bDelete.setEnabled(true);
                bCreate.setEnabled(true);
                // updateMoveButton returns false on any read error, so such a server gets Move
                // disabled and View Log enabled.
                boolean isNewServer = updateMoveButton();
                bMove.setEnabled(isNewServer);
                // view logs is only available for servers older than 6.0
                bViewLog.setEnabled(!isNewServer);
                break;
                
            // Other types leave every button except Save as it was.
            default:
                break;
        }
        // Applied after the switch so it overrides every case: when DNIPDoc.noIPBounded is set,
        // both log buttons are disabled whatever the node type.
        if (DNIPDoc.noIPBounded)
        {
            bEvents.setEnabled(false);
            bViewLog.setEnabled(false);
        }

    }
    
    
    /**
     * Reads the selected DNS server's host NCP server and reports whether its version compares at
     * or above 6.0.0; any directory error yields false. It does not change the button itself;
     * updateToolBar applies the result to Move and View Log.
     */
    private boolean updateMoveButton()
    {
        boolean bRes = false;
        DNSServer objSelectedDNS = new DNSServer();
        NCPServer objNCPServer = new NCPServer();
        String dnsAttrToBeRead[] = {"dNIPServerDN"};
        String ncpAttrToBeRead[] = {"dnipDNSServerVersion", "Resource", "NCSNetWareCluster"};
        int nCompare = 0;
        boolean isNewer;
        try
        {
            objSelectedDNS.read(DNIPDoc.context, tabDocOwner.curNode.getUserData().getDN(), dnsAttrToBeRead);
            String strNCPServer = objSelectedDNS.getServer();
            objNCPServer.read(DNIPDoc.context, strNCPServer, ncpAttrToBeRead);
            nCompare = objNCPServer.versionCompareTo("6.0.0", 0);
            isNewer = (0 <= nCompare);
        }
        catch (DNIPDBAccessException e)
        {
            return bRes;
        }
        bRes = isNewer;
        return bRes;
    }
}
