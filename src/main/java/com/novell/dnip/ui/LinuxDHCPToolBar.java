/*
 * Keeps the Linux DHCP tab's toolbar buttons in step with the tree node that is selected, and
 * opens the dialog behind each button. The constructor sets the starting button state. The action
 * methods post a status-bar message and show a dialog on the main frame. updateToolBar re-enables
 * buttons for each node type. For server nodes it also checks the directory schema and reads the
 * server entry before it leaves Start enabled.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.management.ExportLinuxDHCPDialog;
import com.novell.dnip.management.ImportLinuxDHCPDialog;
import com.novell.dnip.util.DNIPResources;

import java.util.Vector;

import javax.naming.NameNotFoundException;
import javax.naming.directory.DirContext;

public class LinuxDHCPToolBar extends DNIPToolBarPanel {

    /**
     * Construct a toolbar with all icons defined
     * @param tabDoc DNIPDoc
     * @param sp DNIPSpliterPanel
     */
    public LinuxDHCPToolBar ( DNIPDoc tabDoc, DNIPSpliterPanel sp) {
        // The buttons and toolBar belong to the parent panel, so they can only be changed after
        // super has run.
        super(tabDoc,sp);

	//Add Tooltips to buttons.
	addToolTip(bPreference, DNIPResources.getDnipString("C221") );
	//Remove buttons not valid here
	toolBar.remove(bMove);
	//Disable buttons not applicable here
	bSave.setEnabled(false);
	bDelete.setEnabled(false);
	bEvents.setEnabled(false);
	bViewLog.setEnabled(false);
	bPreference.setEnabled(false);
	// updateToolBar never touches Export or Import, so both stay enabled for every node type.
	bExport.setEnabled(true);
	bImport.setEnabled(true);
	bStart.setEnabled(false);
    }

   /**
     * Action when Preferences button is pressed in Toolbar.
     */
    public void preferenceAction () {
	tabDocOwner.statusBar.update( DNIPResources.getDnipString("L340") );
	// Reads the node type from the user data of the selected node on the current tab.
	NodeObject Servicenode= DNIPDoc.currentTab.curNode.getUserData();
	int curNodeType = Servicenode.getType();
	// When the network root is selected, no dialog opens, but the status bar has already been
	// updated.
	if(curNodeType!=DNIPDoc.NETWORK )
	{
	    DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
	    DlgCustomOptions dlg = new DlgCustomOptions(DNIPDoc.mainFrame);
	    dlg.setLocationRelativeTo (DNIPDoc.mainFrame);
	    // The cursor goes back to normal before show(), so the wait cursor covers only the
	    // building of the dialog.
	    DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	    dlg.show();
	}

    }
    
	public void createAction()
	{
	    // Pending edits in the detail panel are saved first, so that opening the create dialog
	    // does not drop them.
	    if (DNIPDoc.isModified())
	    {
	        DNIPDoc.currentTab.detailScrollablePanel.save(true);
	    }
	    DNIPDoc.currentTab.statusBar.update(DNIPResources.getDnipString("L331"));
	    DlgCreateNewLinuxDHCPObject dlg = new DlgCreateNewLinuxDHCPObject(DNIPDoc.mainFrame);
	    dlg.setLocationRelativeTo(DNIPDoc.mainFrame);
	    dlg.show();
	}
	
	/**
     * Action when Export is pressed in Toolbar.
     */
    public void exportAction () {
        tabDocOwner.statusBar.update( DNIPResources.getDnipString("L335") );
	// The export dialog is given the service summary list, not the currently selected node.
	Vector subnetList = LinuxDHCPSummaryLinkListEntry.getServiceSummaryVector();
	ExportLinuxDHCPDialog dlg = new ExportLinuxDHCPDialog(subnetList, DNIPDoc.mainFrame);
	dlg.setLocationRelativeTo (DNIPDoc.mainFrame);
	dlg.show();
    }

    /**
     * Action when Import is pressed in Toolbar.
     */
    public void importAction () {
	tabDocOwner.statusBar.update( DNIPResources.getDnipString("L334") );
	ImportLinuxDHCPDialog dlg = new ImportLinuxDHCPDialog(DNIPDoc.mainFrame);
	dlg.setLocationRelativeTo (DNIPDoc.mainFrame);
	dlg.show();
    }
    
    /**
     * Action when Events is pressed in Toolbar.
     */
    public void eventAction () {
    	tabDocOwner.statusBar.update( DNIPResources.getDnipString("L338") );
	    DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	    DNIPDoc.currentTab.curNode.getUserData().getDN();
    }    
    
    /**
     * Updates toolbar button's status according to availability of
     * specific action on the selected node object.
     * @param type Int representing type of node.
     */
    public void updateToolBar ( int type ) {

        // Save button is always disabled here
        bSave.setEnabled(false);

        // Type values with no case here fall to default, which leaves every button except Save as
        // it was.
        switch ( type ) {
            case DNIPDoc.DHCPSERVICE:
                bCreate.setEnabled( true );
                bDelete.setEnabled( true );
                bStart.setEnabled( false );
                bFind.setEnabled( true );
                bEvents.setEnabled( false );
                bViewLog.setEnabled( false );
                bPreference.setEnabled( true );
               break;

            case DNIPDoc.DHCPSHNETWORK:
            case DNIPDoc.DHCPSUBNET:
            case DNIPDoc.DHCPADDRPOOL:
            case DNIPDoc.DHCPHOST:
            case DNIPDoc.DHCPZONE:
            case DNIPDoc.DHCPTSIG:
            case DNIPDoc.DHCPCLASS:
            case DNIPDoc.DHCPFAILOVERPEER:
                bCreate.setEnabled( true );
                bDelete.setEnabled( true );
                bStart.setEnabled( false );
                bFind.setEnabled( true );
                bEvents.setEnabled( false );
                bViewLog.setEnabled( false );
                bPreference.setEnabled(false);
                break;
                
            // IP address nodes never change bDelete, so Delete keeps the state the previously
            // selected node gave it.
            case DNIPDoc.DHCPIPADDRESS:
                bCreate.setEnabled( false );
                bStart.setEnabled( false );
                bFind.setEnabled( true );
                bEvents.setEnabled( false );
                bViewLog.setEnabled( false );
                bPreference.setEnabled(false);
                break;

            case DNIPDoc.LINUXDHCPSERVER:
            case DNIPDoc.LINUXDHCPINACTIVESERVER:
            case DNIPDoc.LINUXDHCPPROBLEMSERVER:
            case DNIPDoc.LINUXDHCPDEFAULTSERVER:
            case DNIPDoc.LINUXDHCPCOMMSERVER:
                // Set the start button's icon for the node type
                if (type == DNIPDoc.LINUXDHCPSERVER) {
                    bStart.setIcon(iStop);
                    bStart.setEnabled(true);
                } else if (type == DNIPDoc.LINUXDHCPINACTIVESERVER) {
                    bStart.setIcon(iStart);
                    bStart.setEnabled(true);
                } else if (type == DNIPDoc.LINUXDHCPPROBLEMSERVER) {
                    bStart.setIcon(idefault);
                    bStart.setEnabled(false);
                } else if (type == DNIPDoc.LINUXDHCPDEFAULTSERVER) {
                    bStart.setIcon(idefault);
                    bStart.setEnabled(false);
                } else if (type == DNIPDoc.LINUXDHCPCOMMSERVER) {
                    bStart.setIcon(idefault);
                    bStart.setEnabled(false);
                }
                // Start is unavailable when the schema lacks dhcpServerIP
                try {
                    // Every step after the icon choice can only disable Start. Example: an
                    // inactive server whose schema lacks dhcpServerIP ends with the start icon but
                    // a disabled button.
                    DirContext ctx = DNIPDoc.context.getSchema("");
                    ctx.lookup("AttributeDefinition/dhcpServerIP");
                } catch (NameNotFoundException e) {
                    bStart.setEnabled(false);                          
                } catch (Exception e) {
                    bStart.setEnabled(false);                          
                }
                LinuxDHCPServer lDHCPServer = new LinuxDHCPServer();
                ServerNodeObject curNode = (ServerNodeObject)DNIPDoc.currentTab.curNode.getUserData();
                try {
                   // A DNIPDBAccessException is swallowed here, so Start then depends only on
                   // whatever getServiceDN returns.
                   lDHCPServer.read(DNIPDoc.context, curNode.getDN());
                } catch (DNIPDBAccessException e) {
                }
                String[] omServerDN = lDHCPServer.getServiceDN();
                // A server with no service DN cannot be started or stopped, so Start is disabled.
                if (omServerDN == null) {
                    bStart.setEnabled(false);                          
                }

                // For server nodes Find is off while Create and Delete are on, which is the
                // reverse of the IP address case for Create.
                bFind.setEnabled( false );
                bEvents.setEnabled( false );
                bViewLog.setEnabled( false );
                bDelete.setEnabled( true );
                bCreate.setEnabled( true );
                bPreference.setEnabled( false );
                break;

            default:
                break;
        }
    }
}
