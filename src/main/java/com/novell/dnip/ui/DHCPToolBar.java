/*
 * Toolbar for the DHCP tab. The constructor drops Move and starts with most buttons disabled, and
 * updateToolBar enables buttons per selected node type. Create, import and export open modal
 * dialogs. The event and audit log actions read the selected server's IP address from the
 * directory and open remote log windows, which are kept in fields so close() can end their
 * sessions.
 */
package com.novell.dnip.ui;

import com.novell.dnip.auditReports.WinRequestDHCPAuditLog;
import com.novell.dnip.auditReports.WinRequestDHCPEventLog;
import com.novell.dnip.dbaccess.DHCPServer;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.management.ExportDHCPDialog;
import com.novell.dnip.management.ImportDHCPDialog;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;

import java.util.Vector;

public class DHCPToolBar
    extends DNIPToolBarPanel {
  /**
   * Holds the latest event log window; stays null until eventAction finds a server address.
   */
  private WinRequestDHCPEventLog winRequestDHCPEventLog;
  private WinRequestDHCPAuditLog winRequestDHCPAuditLog;
  public DHCPToolBar( DNIPDoc tabDoc,  DNIPSpliterPanel sp ) {
    super(tabDoc, sp);
    // the DHCP toolbar has no Move button
    toolBar.remove( bMove );
    bSave.setEnabled( false );
    bDelete.setEnabled( false );
    bEvents.setEnabled( false );
    bViewLog.setEnabled( false );
    bStart.setEnabled( false );
  }

  public void createAction() {
    // Pending detail edits are saved before the create dialog opens.
    if( DNIPDoc.isModified() )
      DNIPDoc.currentTab.detailScrollablePanel.save( true );
    DNIPDoc.currentTab.statusBar.update(
        DNIPResources.getDnipString("L331"));
    DlgCreateNewDHCPObject dlg =
        new DlgCreateNewDHCPObject(DNIPDoc.mainFrame);
    dlg.setLocationRelativeTo(DNIPDoc.mainFrame);
    dlg.show();
  }

  public void importAction() {
    tabDocOwner.statusBar.update(
        DNIPResources.getDnipString("L334"));
    ImportDHCPDialog dlg = new ImportDHCPDialog(DNIPDoc.mainFrame);
    dlg.setLocationRelativeTo(DNIPDoc.mainFrame);
    dlg.show();
  }

  public void exportAction() {
    tabDocOwner.statusBar.update(
        DNIPResources.getDnipString("L335"));
    // On the first call this may block while subnets are fetched from the directory.
    Vector subnetList = DHCPSummaryLinkListEntry.getSubnetSummaryVector();
    ExportDHCPDialog dlg = new ExportDHCPDialog(subnetList, DNIPDoc.mainFrame);
    dlg.setLocationRelativeTo(DNIPDoc.mainFrame);
    dlg.show();
  }

  /**
   * The wait cursor set here is reset to the default on every exit path: read failure, missing
   * address and success.
   */
  public void eventAction() {
    tabDocOwner.statusBar.update(
        DNIPResources.getDnipString("L338"));
    DNIPDoc.mainFrame.setDNIPCursor( DNIPDoc.waitCursor );
    String dnName = DNIPDoc.currentTab.curNode.getUserData().getDN();
    // get the ip address of the DHCP server to send the request to
    String[] attrs = {"dNIPServerIPAddress"};
    DHCPServer ser = new DHCPServer();
    try {
      ser.read(DNIPDoc.context, dnName, attrs);
    } catch (DNIPDBAccessException ex) {
      DNIPDoc.mainFrame.setDNIPCursor( DNIPDoc.defaultCursor );
      new DNIPDBAccessError(DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030"), ex);
      return;
    }

    InternetAddress[] addr = ser.getSrvrIPAddr();
    // A null address array means the server has none recorded, so error E0010 is shown instead of
    // a log window.
    if (addr != null) {
      // The window receives every address of the server plus the shared port from DNIPDoc.
      winRequestDHCPEventLog = new WinRequestDHCPEventLog(DNIPDoc.mainFrame, addr, DNIPDoc.ATPort);
      DNIPUtility.centerScreen(DNIPDoc.mainFrame, winRequestDHCPEventLog);
      DNIPDoc.mainFrame.setDNIPCursor( DNIPDoc.defaultCursor );
      winRequestDHCPEventLog.show();
    } else {
      DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
          DNIPResources.getDnipString("L338")+": E0010", "E0010");
      DNIPDoc.mainFrame.setDNIPCursor( DNIPDoc.defaultCursor );
      b.show();
    }
  }

  /**
   * The parent closes first; afterwards any log window opened during this session ends its remote
   * session.
   */
  public void close()  {
    super.close();
    if (winRequestDHCPAuditLog != null) {
      winRequestDHCPAuditLog.closeSession();
    }
    if (winRequestDHCPEventLog != null) {
      winRequestDHCPEventLog.closeSession();
    }
  }

  /**
   * Mirrors eventAction, but opens the audit log window and stores it in its own field.
   */
  public void viewLogAction() {
    tabDocOwner.statusBar.update(
        DNIPResources.getDnipString("L339"));
    DNIPDoc.mainFrame.setDNIPCursor( DNIPDoc.waitCursor );
    String dnName = DNIPDoc.currentTab.curNode.getUserData().getDN();
    // get the IP address of the DHCP server to send the request to
    String[] attrs = {"dNIPServerIPAddress"};
    DHCPServer ser = new DHCPServer();
    try {
      ser.read(DNIPDoc.context, dnName, attrs);
    } catch (DNIPDBAccessException ex) {
      DNIPDoc.mainFrame.setDNIPCursor( DNIPDoc.defaultCursor );
      new DNIPDBAccessError(DNIPDoc.mainFrame,
          DNIPResources.getDnipString("L3030"),
          ex);
      return;
    }
    InternetAddress[] addr = ser.getSrvrIPAddr();
    if (addr != null) {
      winRequestDHCPAuditLog = new WinRequestDHCPAuditLog(DNIPDoc.mainFrame, addr, DNIPDoc.ATPort);
      DNIPUtility.centerScreen(DNIPDoc.mainFrame, winRequestDHCPAuditLog);
      DNIPDoc.mainFrame.setDNIPCursor( DNIPDoc.defaultCursor );
      winRequestDHCPAuditLog.show();
    } else {
      DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
          DNIPResources.getDnipString("L339")+": E0010", "E0010");
      DNIPDoc.mainFrame.setDNIPCursor( DNIPDoc.defaultCursor );
      b.show();
    }
  }
  /**
   * Save is always disabled; an unknown type leaves every other button as it was.
   */
  public void updateToolBar(int type ) {
    bSave.setEnabled( false );
    switch( type )  {
      case DNIPDoc.NETWORK:
        bFind.setEnabled(true);
        bCreate.setEnabled( true );
        bDelete.setEnabled( false );
        bEvents.setEnabled( false );
        bViewLog.setEnabled( false );
        bStart.setEnabled( false );
        break;
      case DNIPDoc.SUBNET:
        bCreate.setEnabled( true );
        bDelete.setEnabled( true );
        bStart.setEnabled( false );
        bFind.setEnabled(true);
        bEvents.setEnabled( false );
        bViewLog.setEnabled( false );
        break;
      case DNIPDoc.POOL:
        bCreate.setEnabled( true );
        bDelete.setEnabled( true );
        bFind.setEnabled(true);
        bEvents.setEnabled( false );
        bViewLog.setEnabled( false );
        bStart.setEnabled( false );
        break;
      case DNIPDoc.RANGE:
        bFind.setEnabled(true);
        bCreate.setEnabled( true );
        bDelete.setEnabled( true );
        bStart.setEnabled( false );
        bEvents.setEnabled( false );
        bViewLog.setEnabled( false );
        break;
      case DNIPDoc.IPADDRESS:
        bFind.setEnabled(true);
        bCreate.setEnabled( true );
        bDelete.setEnabled( true );
        bEvents.setEnabled( false );
        bViewLog.setEnabled( false );
        bStart.setEnabled( false );
        break;
      case DNIPDoc.DHCPSERVER:
      case DNIPDoc.DHCPINACTIVESERVER:
      case DNIPDoc.DHCPSUSPENDSERVER:
        // Start toggles: a running server shows the stop icon, a suspended one the start icon, and
        // an inactive one disables it.
        if( type == DNIPDoc.DHCPSERVER ) {
          bStart.setIcon( iStop );
          bStart.setEnabled( true );
        }
        if( type == DNIPDoc.DHCPSUSPENDSERVER ) {
          bStart.setIcon( iStart );
          bStart.setEnabled( true );
        }
        if( type == DNIPDoc.DHCPINACTIVESERVER )
          bStart.setEnabled( false );
        // Find is disabled only for server nodes, and only servers enable Events and View Log.
        bFind.setEnabled(false);
        bEvents.setEnabled( true );
        bViewLog.setEnabled( true );
        bDelete.setEnabled( true );
        bCreate.setEnabled( true );
        break;
      default:
        break;
    }
    // Checked after the switch, so this overrides any type and disables both log buttons.
    if( DNIPDoc.noIPBounded == true ) {
      bEvents.setEnabled( false );
      bViewLog.setEnabled( false );
    }
  }
}
