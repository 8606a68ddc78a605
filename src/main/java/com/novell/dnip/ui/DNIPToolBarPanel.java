/*
 * Builds the console's white, non-floating toolbar and runs the action behind each button, mostly
 * against static DNIPDoc state such as the current tab, the main frame and the tab documents. Each
 * button created here goes through the same guard flag, so a second click is ignored while an
 * action is still running on the event thread. Deleting is the most involved path. It filters a
 * multi-selection, deletes nodes and optional sub-zones from the tree, then drains two static
 * queues of A and PTR pairs to remove matching reverse or forward records elsewhere in the DNS
 * tree. Start and stop requests run on worker threads after a confirmation dialog.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummaryRRSet;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * Tool Bar panel for DNS/DHCP Console window.
 */
public class DNIPToolBarPanel extends DnipPanel
{
	/**
	 * Button fields, assigned by the constructor from the components that JToolBar.add returns.
	 */
	public DnipButton bCreate,
					bDelete,
					bSave,
					bExit,
					bPreference,
					bReload,
					bRefresh,
					bImport,
					bExport,
					bReport,
					bEvents,
					bViewLog,
					bHelp,	
	                bStart,
	                bMove,
	                bFind;

	public JToolBar toolBar = new JToolBar();
	DNIPDoc tabDocOwner = null;
	/**
	 * Shared by each button listener: true while one action runs on the event thread, so a second
	 * click is ignored until that action returns.
	 */
	boolean actionInProgress = false;

	/**
	 * Static icons, loaded once for the class; idefault is the neutral start/stop image that
	 * startStopLinuxDHCP restores before each request.
	 */
	static ImageIcon idefault = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "start_stop-services.png"));	
	static ImageIcon iStart = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "start_service.png"));
	static ImageIcon iStop = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "stop_service.png"));
		 	
	public int DHCP_OES11 = 1;
	public int DHCP_OES2 = 2;
	
	/**
	 * Static, so it is shared across all instances: holds the type of the server last chosen in
	 * startStopLinuxDHCP.
	 */
	public static int Changetype = 0;
	/**
	 * Root of the DNS tab's tree, reassigned each time getListOfSubzonesAndDel runs.
	 */
	NodeObject allnodes;
	/**
	 * Selection saved by deleteAction for isSelectedNode; null means isSelectedNode reads the live
	 * tree selection instead.
	 */
	static NodeObject[] selectedNodes=null;
	/**
	 * Integer indices into the delete array of selected sub-zones that are skipped because a
	 * parent zone is also selected.
	 */
	ArrayList discardZonesInSelectedList = new ArrayList();
	
	/**
	 * Names of zones deleted while sub-zone deletion is on; getListOfSubzonesAndDel consumes and
	 * clears this list.
	 */
	ArrayList FilteredSelectedZoneNames=new ArrayList();
	
	// the following two arrays will be used to collect the RRs that are part of Delete Zone so that
	// we can delete the corresponding RRs(A & PTR) from outside the zone.
	static Vector deletedARRs = new Vector();
	/**
	 * Each element is a two-element Vector whose first entry is read as an IN-ADDR.ARPA name and
	 * whose second is a domain name; addToDeletedPTRRRs builds these elements.
	 */
	static Vector deletedPTRRRs = new Vector();

	/**
	 * Constructor
	 *
	 * @param tabDoc The tabbed document object already exists, this panel is just a contain for creation.
	 */
	public DNIPToolBarPanel(DNIPDoc tabDoc, DNIPSpliterPanel spliterPanel)
	{
		// Registers this panel on the owning document before any button is built.
		tabDocOwner = tabDoc;
		tabDoc.toolBar = this;

        // Keeps the toolbar's current preferred width but fixes its preferred height at 56 pixels.
        toolBar.setPreferredSize((new Dimension(toolBar.getPreferredSize().getSize().width, 56)));
        
		toolBar.setFloatable(false);
		toolBar.setBackground(Color.WHITE);

        // Each button below follows the same pattern: a white icon button with a 4-pixel white
        // line border is added to the toolbar, stored in its field through the returned Component,
        // then given a listener and a tooltip.
        DnipButton bCreateButton = null;
		bCreateButton = new DnipButton(new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "create.png")));
		bCreateButton.setBackground(Color.WHITE);
		bCreateButton.setBorder(BorderFactory.createLineBorder(Color.WHITE, 4));
		bCreate = (DnipButton) toolBar.add(bCreateButton);
		bCreate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // If another toolbar action is still running on this panel, the click is dropped.
                // The finally block clears the flag even when the action throws, so one failure
                // cannot lock every button.
                if (actionInProgress)
                {
                    return;
                }
                actionInProgress = true;
                try {
                    createAction();
                } finally {
                    actionInProgress = false;
                }
			}
        });
		addToolTip(bCreate, DNIPResources.getDnipString("L1"));
		
		toolBar.addSeparator();
        DnipButton bDeleteButton = null;
		bDeleteButton = new DnipButton(new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "delete.png")));
		bDeleteButton.setBackground(Color.WHITE);
		bDeleteButton.setBorder(BorderFactory.createLineBorder(Color.WHITE, 4));
		bDelete = (DnipButton) toolBar.add(bDeleteButton);
		bDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (actionInProgress)
                {
                    return;
                }
                actionInProgress = true;
                try {
                    deleteAction();
                } finally {
                    actionInProgress = false;
                }
			}
        });
		addToolTip(bDelete, DNIPResources.getDnipString("L2"));
			
		toolBar.addSeparator();
        DnipButton bSaveButton = null;
		bSaveButton = new DnipButton(new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "save-data-to-NDS.png")));
		bSaveButton.setBackground(Color.WHITE);
		bSaveButton.setBorder(BorderFactory.createLineBorder(Color.WHITE, 4));
		bSave = (DnipButton) toolBar.add(bSaveButton);
		bSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (actionInProgress)
                {
                    return;
                }
                actionInProgress = true;
                try {
                    saveAction();
                } finally {
                    actionInProgress = false;
                }
			}
        });
		addToolTip(bSave, DNIPResources.getDnipString("L15"));
		
		toolBar.addSeparator();
        DnipButton bRefreshButton = null;
		bRefreshButton = new DnipButton(new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "Tree-refresh.png")));
		bRefreshButton.setBackground(Color.WHITE);
		bRefreshButton.setBorder(BorderFactory.createLineBorder(Color.WHITE, 4));
		bRefresh = (DnipButton) toolBar.add(bRefreshButton);
		bRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (actionInProgress)
                {
                    return;
                }
                actionInProgress = true;
                try {
                    refreshAction();
                } finally {
                    actionInProgress = false;
                }
			}
        });
		addToolTip(bRefresh, DNIPResources.getDnipString("L006"));
		
        // No separator is added before this button, so Refresh and Preference sit side by side.
        DnipButton bPreferenceButton = null;
		bPreferenceButton = new DnipButton(new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "global_pref.png")));
		bPreferenceButton.setBackground(Color.WHITE);
		bPreferenceButton.setBorder(BorderFactory.createLineBorder(Color.WHITE, 4));
		bPreference = (DnipButton) toolBar.add(bPreferenceButton);
		bPreference.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (actionInProgress)
                {
                    return;
                }
                actionInProgress = true;
                try {
                    preferenceAction();
                } finally {
                    actionInProgress = false;
                }
			}
        });
		addToolTip(bPreference, DNIPResources.getDnipString("L005"));
		
		
		toolBar.addSeparator();
        DnipButton bImportButton = null;
		bImportButton = new DnipButton(new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "Import-DNS_DHCP-Database.png")));
		bImportButton.setBackground(Color.WHITE);
		bImportButton.setBorder(BorderFactory.createLineBorder(Color.WHITE, 4));
		bImport = (DnipButton) toolBar.add(bImportButton);
		bImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (actionInProgress)
                {
                    return;
                }
                actionInProgress = true;
                try {
                    importAction();
                } finally {
                    actionInProgress = false;
                }
			}
        });
		addToolTip(bImport, DNIPResources.getDnipString("L3DHCP"));

		toolBar.addSeparator();
		
        DnipButton bExportButton = null;
		bExportButton = new DnipButton(new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "Export-DNS_DHCP-database.png")));
		bExportButton.setBackground(Color.WHITE);
		bExportButton.setBorder(BorderFactory.createLineBorder(Color.WHITE, 4));
		bExport = (DnipButton) toolBar.add(bExportButton);
		bExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (actionInProgress)
                {
                    return;
                }
                actionInProgress = true;
                try {
                    exportAction();
                } finally {
                    actionInProgress = false;
                }
			}
        });
		addToolTip(bExport, DNIPResources.getDnipString("L4DHCP"));
		
		toolBar.addSeparator();
        DnipButton bEventsButton = null;
		bEventsButton = new DnipButton(new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "view-events_alters.png")));
		bEventsButton.setBackground(Color.WHITE);
		bEventsButton.setBorder(BorderFactory.createLineBorder(Color.WHITE, 4));
		bEvents = (DnipButton) toolBar.add(bEventsButton);
		bEvents.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (actionInProgress)
                {
                    return;
                }
                actionInProgress = true;
                try {
                    eventAction();
                } finally {
                    actionInProgress = false;
                }
			}
        });
		addToolTip(bEvents, DNIPResources.getDnipString("L001"));
		
		toolBar.addSeparator();
        DnipButton bViewLogButton = null;
		bViewLogButton = new DnipButton(new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "view-audit-trail-logs.png")));
		bViewLogButton.setBackground(Color.WHITE);
		bViewLogButton.setBorder(BorderFactory.createLineBorder(Color.WHITE, 4));
		bViewLog = (DnipButton) toolBar.add(bViewLogButton);
		bViewLog.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (actionInProgress)
                {
                    return;
                }
                actionInProgress = true;
                try {
                    viewLogAction();
                } finally {
                    actionInProgress = false;
                }
			}
        });
		addToolTip(bViewLog, DNIPResources.getDnipString("L8"));
		
		toolBar.addSeparator();
        DnipButton bStartButton = null;
		// Starts with the neutral start/stop image, the same file as idefault, which
		// startStopLinuxDHCP puts back before each request.
		bStartButton = new DnipButton(new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "start_stop-services.png")));
		bStartButton.setBackground(Color.WHITE);
		bStartButton.setBorder(BorderFactory.createLineBorder(Color.WHITE, 4));
		bStart = (DnipButton) toolBar.add(bStartButton);
		bStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (actionInProgress)
                {
                    return;
                }
                actionInProgress = true;
                try {
                    startStopAction();
                } finally {
                    actionInProgress = false;
                }
			}
        });
		addToolTip(bStart, DNIPResources.getDnipString("C40"));
		
		toolBar.addSeparator();
        DnipButton bMoveButton = null;
		bMoveButton = new DnipButton(new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "Move-DNS-server.png")));
		bMoveButton.setBackground(Color.WHITE);
		bMoveButton.setBorder(BorderFactory.createLineBorder(Color.WHITE, 4));
		bMove = (DnipButton) toolBar.add(bMoveButton);
		bMove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (actionInProgress)
                {
                    return;
                }
                actionInProgress = true;
                try {
                    moveAction();
                } finally {
                    actionInProgress = false;
                }
			}
        });
		addToolTip(bMove, DNIPResources.getDnipString("L4000"));
		
		toolBar.addSeparator();
        DnipButton bFindButton = null;
		bFindButton = new DnipButton(new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "find.png")));
		bFindButton.setBackground(Color.WHITE);
		bFindButton.setBorder(BorderFactory.createLineBorder(Color.WHITE, 4));
		bFind = (DnipButton) toolBar.add(bFindButton);
		
		bFind.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (actionInProgress)
                {
                    return;
                }
                actionInProgress = true;
                try {
                    findAction();
                } finally {
                    actionInProgress = false;
                }
			}
        });
		addToolTip(bFind, DNIPResources.getDnipString("L534"));
		
		toolBar.addSeparator();
        
        DnipButton bHelpButton = null;
		bHelpButton = new DnipButton(new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "help.png")));
		bHelpButton.setBackground(Color.WHITE);
		bHelpButton.setBorder(BorderFactory.createLineBorder(Color.WHITE, 4));
		bHelp = (DnipButton) toolBar.add(bHelpButton);
		bHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (actionInProgress)
                {
                    return;
                }
                actionInProgress = true;
                try {
                    helpAction();
                } finally {
                    actionInProgress = false;
                }
			}
        });
		addToolTip(bHelp, DNIPResources.getDnipString("L14"));		
		
		toolBar.addSeparator();
		
		// BorderLayout.WEST keeps the toolbar at its preferred width against the left edge instead
		// of stretching it across the panel.
		this.setLayout(new BorderLayout());
		this.add(toolBar, BorderLayout.WEST);		
	}
	
	/*
	 * Support Methods
	 */
	public void addToolTip(DnipButton b, String name)
	{
		// Besides setting the tooltip, zeroing the margin lets the icon fill the button; every
		// button in the constructor passes through here.
		b.setToolTipText(name);
		b.setMargin(new Insets(0,0,0,0));	
	}
	
	/*
	 * Action Methods
	 */
	public void exitAction()
	{
        // Pending edits go through save(true) before the exit confirmation, so they are handled
        // even if the user then cancels the exit.
        if( DNIPDoc.isModified() )
        {
            tabDocOwner.detailScrollablePanel.save(true);
        }
	  DNIPMessageBox mb = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L003"), "Q003");
	  int rc = mb.launch();
	  // A NO answer or a result of 0 both cancel the exit; any other result continues.
	  if (rc == DNIPMessageBox.NO || rc == 0)
	  {
		  return;
	  }		  
     // Serial number changes are flushed before the sockets close and the JVM exits with status 0.
     SerialNumberUpdate.refreshAndExitChange();
	  // Close sockets
	  if (DNIPDoc.dhcpSocket != null)
	  {
		  DNIPDoc.dhcpSocket.close();
	  }			  
	  if (DNIPDoc.dnsSocket != null)
	  {
		  DNIPDoc.dnsSocket.close();
	  }			  
	  System.exit(0);	  
	}
	
	public void findAction()
	{
	    // Opens the find dialog on the current tab's tree, starting from the path of that tab's
	    // current node, and places it relative to the main frame.
	    FindDialog d = new FindDialog(DNIPDoc.mainFrame, DNIPDoc.currentTab.treeContainer.tree,
	            DNIPDoc.currentTab.curNode.getTreePath(), 
            null);
	    
	    d.setLocationRelativeTo(DNIPDoc.mainFrame);
	    d.show();
	    
	}
	
	public void createAction()
	{
	}
	
	public void checkIPAction()
	{
	    
	}
	
	public void startStopAction()
	{
		// Dispatches on the current node's type. Linux DHCP servers, active or inactive, go to
		// startStopLinuxDHCP; running DHCP or DNS servers are stopped; suspended ones are started;
		// any other type does nothing.
		NodeObject node = tabDocOwner.curNode;
		int type = node.getUserData().getType();
		if((type == DNIPDoc.LINUXDHCPSERVER)|| (type == DNIPDoc.LINUXDHCPINACTIVESERVER))
			startStopLinuxDHCP();
		else
		{
			if((type == DNIPDoc.DHCPSERVER)|| (type == DNIPDoc.DNSSERVER))
					stopAction();
			else
			{
				if((type == DNIPDoc.DHCPSUSPENDSERVER)|| (type == DNIPDoc.DNSSUSPENDSERVER))
					startAction();
			}
		}
	}
	
	public void startStopLinuxDHCP()
	{
		LoadUnloadWBEMClient wbemclient=null;
		String status = null;
		// The current node's user data must be a ServerNodeObject, or the cast throws
		// ClassCastException.
		ServerNodeObject curNode = (ServerNodeObject)DNIPDoc.currentTab.curNode.getUserData();
		// Stored in the static Changetype, so the chosen server type can be read outside this
		// call, including after the worker thread starts.
		Changetype = curNode.getType();
		// first get the IP 

		String ipOrName = getLinuxDHCPServerIP();
		// Without a lease IP from the directory, no request is sent and a message is shown
		// instead.
		if(ipOrName == null)
		{
			DNIPMessageBox msg = new DNIPMessageBox( DNIPDoc.mainFrame, DNIPResources.getDnipString("C40"), "MSTARTSTOP");
			msg.show();
			return;
		}
		else
		{
		
			// An active server is asked with the same prompt key as stopAction, and an inactive
			// one with the same key as startAction. Answering NO ends here without changes.
			if(Changetype == DNIPDoc.LINUXDHCPSERVER)
		    {
				DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("C40"), "Q008");
				 int pressButton = mBox.launch();
				 if (pressButton == DNIPMessageBox.NO)
			            return;
		    }
		    else if(Changetype == DNIPDoc.LINUXDHCPINACTIVESERVER)
			{
			  DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("C40"), "Q007");
				 int pressButton = mBox.launch();
				 if (pressButton == DNIPMessageBox.NO)
			            return;

			}		    
        	// The button icon returns to the neutral image and the server entry for this DN gets
        	// status code 40 before the request runs. The method then starts the worker thread and
        	// returns at once, so actionInProgress is cleared while the thread is still working.
        	bStart.setIcon(idefault);	
            DNIPDoc.currentTab.listContainer.changeLinuxServerStatus(DNIPDoc.currentTab, curNode.getDN(), 40);
    	StartStopLinuxDHCPsrvthread th = new StartStopLinuxDHCPsrvthread();
		th.start();
      
		}
	}
	public static String getLinuxDHCPServerIP()
	{
		 LinuxDHCPServer  lDHCPServer = null;
 	    InternetAddress[]    ipList = null;
	    lDHCPServer = new LinuxDHCPServer();
	    ServerNodeObject curNode = (ServerNodeObject)DNIPDoc.currentTab.curNode.getUserData();
			try {
				// Reads the LinuxDHCPServer entry for the current node's DN. A
				// DNIPDBAccessException is swallowed and leaves ipList null, so the caller
				// receives null.
				lDHCPServer.read(DNIPDoc.context,curNode.getDN());
				ipList = lDHCPServer.getDhcpServerLeaseIp();
			} catch (DNIPDBAccessException e) {
			}
	 // Only the first lease address is used, converted with toString().
	 if(ipList !=null)
			return ipList[0].toString();
	 return null;
	}
	public void startAction()
	{		
		// The confirmation comes before the selected node is checked, so a YES with nothing
		// selected in the list still returns without action.
		DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("C40"), "Q007");
		 int pressButton = mBox.launch();
		 if (pressButton == DNIPMessageBox.NO)
	            return;
		ServerNodeObject startNode = tabDocOwner.listContainer.getSelectedNode();
		if(startNode == null)
			return;
		GetSetStartStopService s;
		// The service type follows the owning tab: the DHCP tab document gives DHCP, and any other
		// tab gives DNS.
		if(tabDocOwner.equals(DNIPDoc.tabDoc[DNIPDoc.DHCP]))
			s = new GetSetStartStopService(DNIPDoc.DHCP);
		else
			s = new GetSetStartStopService(DNIPDoc.DNS);
   		// The start request runs on a SrvrCommThread, so this method returns before the server
   		// answers.
   		SrvrCommThread t = new SrvrCommThread(CommCodes.START_SERVICE,s,startNode );
		t.start();
		
	}
	
	public void stopAction()
	{
		// Mirrors startAction, using the STOP_SERVICE code and the other confirmation key.
		DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("C40"), "Q008");
		 int pressButton = mBox.launch();
		 if (pressButton == DNIPMessageBox.NO)
	            return;
		ServerNodeObject stopNode = tabDocOwner.listContainer.getSelectedNode();
		if(stopNode == null)
			return;
		GetSetStartStopService s;
		if(tabDocOwner.equals(DNIPDoc.tabDoc[DNIPDoc.DHCP]))
			s = new GetSetStartStopService(DNIPDoc.DHCP);
		else
			s = new GetSetStartStopService(DNIPDoc.DNS);
  
   		SrvrCommThread t = new SrvrCommThread(CommCodes.STOP_SERVICE,s,stopNode );
		t.start();
	}
	
	public void serverReinitializeAction()
	{
	}
	
	public void deleteAction()
	{
	  // Chooses the confirmation key by node kind, testing in this order: subnets and ranges, then
	  // any DHCP node or DHCP server, then zones, with a fallback for everything else.
	  tabDocOwner.statusBar.update(DNIPResources.getDnipString("L332"));
	  String s = null;
	  NodeObject nodeObj = tabDocOwner.curNode.getUserData();
	  int type = nodeObj.getType();
	  
	  if ((type == DNIPDoc.SUBNET) || (type == DNIPDoc.RANGE))
	  {
	    s = "Q013";
	  }
	  else if ((nodeObj instanceof DHCPNodeObject) || (type == DNIPDoc.DHCPSERVER) || (type == DNIPDoc.DHCPINACTIVESERVER))
	  {
	    s = "Q004";
	  }
	  else if (type == DNIPDoc.ZONE)
	  {
	    s = "Q009";	    
	  }	  
	  else
  	  {
		s = "Q005";
  	  }
	  
	  // The single argument fills the prompt with the node's caption; it is blanked when more than
	  // one tree node is selected.
	  Object[] arguments = new Object[1];
	  arguments[0] = nodeObj.getCaption();
	  
	  int count = (DNIPDoc.currentTab.treeContainer.tree).getSelectionCount();
	  if(count>1){
	      arguments[0]= "";
	  }
	  
	  //taking care of sub-zones and domains. Also taking care of ip address and domains.
	 NodeObject [] nodes =  DNIPDoc.currentTab.treeContainer.getSelectedNodes();
	 // The raw selection is saved in the static selectedNodes for isSelectedNode to read during
	 // deletion; it is reset to null at the end of this method.
	 selectedNodes = nodes;
	 // If any selected node is a zone, the askDelSubzones flag on NMsgBox is raised before the
	 // dialog below is built.
	 for(int i=0;i<count;i++){
	     if(nodes[i].getType() == DNIPDoc.ZONE){
	         NMsgBox.askDelSubzones = true;
	         break;
	     }
	 }
	  DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("C28"), s, arguments);
	  int pressButton = mBox.launch();

	  // NO or 0 aborts before the wait cursor is set, so nothing needs restoring.
	  if ((pressButton == DNIPMessageBox.NO) || (pressButton == 0))
            return;
	  DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
	  
	  // A server node is removed through the list container; every other node goes through the
	  // tree container below.
	  if (nodeObj instanceof ServerNodeObject)
	  {
	    tabDocOwner.listContainer.deleteServerNode(nodeObj);
	  }
	  else
	  {
	      //In case of multiple selection
	      if(count >1){
	          DefaultTreeSelectionModel dtsM = (DefaultTreeSelectionModel)(DNIPDoc.currentTab.treeContainer.tree.getSelectionModel());
	          
	          //Excluding the children of the selected nodes.
	          for(int i=0;i<count;i++){
	              NodeObject parent = (NodeObject)nodes[i].getParent();
	              if((parent != null) && (dtsM.isPathSelected(parent.getTreePath()))){
	                  nodes[i] = null;
	              }else{
	                  NodeObject grandParent = null;
	                  if(parent != null){
	                      grandParent = (NodeObject)parent.getParent(); 
	                  }
	                  if((grandParent != null) && (dtsM.isPathSelected(grandParent.getTreePath()))){
	                      nodes[i] = null;
	                  }                  
	              }
	              
	          }
	          
	          // nodeObj should not be deleted until the end.
	          for(int i=0;i<count;i++){
	              // Swaps nodeObj into the last slot. For example, [nodeObj, x, y] becomes [y, x,
	              // nodeObj].
	              if(nodeObj.equals(nodes[i])){
	                  NodeObject lastNode = nodes[count-1];
	                  nodes[count-1] = nodeObj;
	                  nodes[i] = lastNode;
	                  break;
	              }
	          }
	          
	          //Removing the selected servers from the selection list
	          for(int i=0;i<count;i++){
	              // ALLZONE and NETWORK nodes are never passed to deleteNode in a multi-selection.
	              if((nodes[i] != null) && ((nodes[i].getType() == DNIPDoc.ALLZONE) || (nodes[i].getType() == DNIPDoc.NETWORK))){
	                  nodes[i] = null;
	              }
	          }
	          
		      (DNIPDoc.currentTab.treeContainer.tree).clearSelection();		      
		      (DNIPDoc.currentTab.treeContainer.tree).setSelectionPath(nodeObj.getTreePath());
		      // When sub-zone deletion was chosen, this marks index j of any selected zone whose
		      // name ends with a dot plus another selected zone's name. For example, with
		      // example.com and a.example.com both selected, a.example.com is marked and left for
		      // the sub-zone pass.
		      if(NMsgBox.DelSubzones){
		          //Searches for Sub-zones in the selection nodes
			      for(int i=0;i<count;i++){
			          if((nodes[i] != null) && (nodes[i].getType() == DNIPDoc.ZONE)){
					      String current_zonename = nodes[i].toString();
					      for(int j=0;j<count;j++){
					          if((j != i) && (nodes[j] != null) 
					             && 
					             (nodes[j].getType() == DNIPDoc.ZONE) 
					             && (nodes[j].toString()).endsWith("."+current_zonename)){
					              discardZonesInSelectedList.add(new Integer(j));
					          }
					      }
			          }
			      }
		      }
		      
		      //Deletes the selected zones except the Sub-Zones within them
		      for(int j=0;j<count;j++){
		          // Marked indices and null slots are skipped. Each remaining node is deleted, and
		          // when sub-zone deletion is on, its name is queued in FilteredSelectedZoneNames
		          // for the sub-zone pass.
		          if((discardZonesInSelectedList.indexOf(new Integer(j)) == -1) && (nodes[j] != null)){
		              if(NMsgBox.DelSubzones){
		                  FilteredSelectedZoneNames.add(nodes[j].toString());
		              }
		          
		              tabDocOwner.treeContainer.deleteNode(nodes[j]);
		          }
		      }
		      
		      // The marked indices are instance state, so they are cleared here before the next
		      // delete.
		      discardZonesInSelectedList.clear();
	      }else{
	          if(NMsgBox.DelSubzones){
	              FilteredSelectedZoneNames.add(nodeObj.toString());
	          }
	          
			  tabDocOwner.treeContainer.deleteNode(nodeObj);
	      }
	     // The sub-zone pass runs once, after all selected nodes are gone. The static NMsgBox flag
	     // is then reset so a later delete does not inherit the choice.
	     if(NMsgBox.DelSubzones){
	         getListOfSubzonesAndDel();
	     } 
	     NMsgBox.DelSubzones = false;
	  }
	  // Runs for server and tree deletions alike, removing records paired with whatever was queued
	  // in the static A and PTR vectors.
	  deleteCorrespondingRecords();
	  selectedNodes = null;
	  DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	}

    public void saveAction()
  {
    tabDocOwner.statusBar.update(DNIPResources.getDnipString("L333"));
    // Unlike exitAction and refreshAction, which call save(true) only when the document is
    // modified, this always calls save(false).
    tabDocOwner.detailScrollablePanel.save(false);
  }
    
	public void refreshAction()
	{
		DNIPDoc theOtherTab;
		
	  tabDocOwner.statusBar.update(DNIPResources.getDnipString("L337"));
	  DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
	 
	  // Pending edits are saved before the refresh prompt, even if the user then declines the
	  // refresh.
	  if( DNIPDoc.isModified() )
      {
        tabDocOwner.detailScrollablePanel.save(true);
      }

	  DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L006"), "Q006");
	  int pressButton = mBox.launch();
	  
	  // Only an explicit YES refreshes; any other answer just restores the cursor.
	  if (pressButton == DNIPMessageBox.YES)
	  {
    	// For a tab other than DNS or DHCP, the LINUXDHCP branch is taken and the current list
    	// container's treeRefresh flag is set before the rebuild.
    	if ( DNIPDoc.currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.DNS]) )
		  theOtherTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
		else if ( DNIPDoc.currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.DHCP]) )
		  theOtherTab = DNIPDoc.tabDoc[DNIPDoc.DHCP];
		else
          {
		  theOtherTab = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP];
		  DNIPDoc.currentTab.listContainer.treeRefresh = true;
          }		  
		// The tab panel stays disabled while the current tab's tree and list are rebuilt.
		DNIPDoc.tabPanel.setEnabled(false);

        // Serial number updates are flushed before the tree is rebuilt; exitAction makes the same
        // call before quitting.
        SerialNumberUpdate.refreshAndExitChange();
		
		// remember the current node before the tree is rebuilt
		DNIPDoc.saveCurrentNode = DNIPDoc.currentTab.curNode;
		
		// always refresh the tab currently active
		DNIPDoc.currentTab.treeContainer.refreshAll();
		// The tree is rebuilt first, then the list, both for the current tab only.
		DNIPDoc.currentTab.listContainer.refreshAll();
	
		DNIPDoc.tabPanel.setEnabled(true);
	  }
	  DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	}
	
	public void preferenceAction()
	{
		tabDocOwner.statusBar.update(DNIPResources.getDnipString("L340"));
		// The wait cursor covers only the dialog's construction and is restored before show(), so
		// the dialog opens with the normal cursor.
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
		
		DlgPreference dlg = new DlgPreference(DNIPDoc.mainFrame);
		dlg.setLocationRelativeTo(DNIPDoc.mainFrame);
		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
		dlg.show();
	}
	
	public void importAction()
	{
	}
	
	public void exportAction()
	{
	}
	
	public void eventAction()
	{
	}

	public void viewLogAction()
	{
	}
	
    public void moveAction()
    {
    }
	
	public void helpAction()
	{
		// Shows a status message, then asks DNIPDoc.help for help, passing this panel.
		tabDocOwner.statusBar.update(DNIPResources.getDnipString("L341"));
		DNIPDoc.help.popupHelp(this);			  	
	}

	public void updateToolBar(int type)
	{
	}
	
	public void close()
	{
	}
	
	public void getListOfSubzonesAndDel(){
	    // Always scans the DNS tab's tree root, though deletions go through the owning tab's tree
	    // container.
	    DNIPTreeContainerPanel treeContainer_temp = DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer;
	    allnodes = (NodeObject)(treeContainer_temp.treeModel.getRoot());
	    // nodeCount is read once and decreased on each deletion, so the loop bound follows the
	    // shrinking child list.
	    int nodeCount=allnodes.getChildCount();
	    
	    int filteredListSize=FilteredSelectedZoneNames.size();
	    for(int j=0;j<filteredListSize;j++){	   
		    String s=(String)FilteredSelectedZoneNames.get(j);
	    }
	    // Each top-level child is compared with every queued zone name, and a match needs the dot
	    // boundary. With example.com queued, a.example.com matches, but example.com itself and
	    // badexample.com do not.
	    for(int i=0;i<nodeCount;i++)
		    {
		        
			    NodeObject temp=(NodeObject)allnodes.getChildAt(i);
			    String tempString=temp.toString();
			  
			    int l=tempString.length();
				for(int j=0;j<filteredListSize;j++)
				{
					String searchString=(String)FilteredSelectedZoneNames.get(j);
					int searchLen=searchString.length();
				    if(tempString.endsWith("."+searchString))
					{
						// delete the sub-zone and revisit the index now held by the next child
						tabDocOwner.treeContainer.deleteNode(temp);
					// Setting j to the list size leaves the inner loop after the first match, so a
					// child is deleted only once. For example, with children [example.com,
					// a.example.com, b.org] and example.com queued, a.example.com is deleted at i
					// = 1, i returns to 1, and b.org is tested next.
					j=filteredListSize;
						nodeCount--;
						i--;
					}
				 }
		    }
	    
	    
	    // The queue is emptied so the next delete starts fresh.
	    FilteredSelectedZoneNames.clear();
	}
	/**
	 * Queues a forward record as a two-element Vector, domain name then IP address, for
	 * deleteCorrespondingRecords to turn into a PTR lookup.
	 */
	static void addToDeletedARRS(String domainName,String ipAddress){
		Vector v = new Vector();
		v.addElement(domainName);
		v.addElement(ipAddress);
		deletedARRs.addElement(v);
	}
	/**
	 * Queues a reverse record in the opposite order, reverse name first and domain name second,
	 * which is how deleteCorrespondingRecords reads it.
	 */
	static void addToDeletedPTRRRs(String ipAddress,String domainName){
		Vector v = new Vector();
		v.addElement(ipAddress);
		v.addElement(domainName);
		deletedPTRRRs.addElement(v);
	}
	/* Deletes the records corresponding to the A and PTR RRs collected from the deleted zone */
	public void deleteCorrespondingRecords(){

		// First pass: deleteCorrespondingPTR turns each queued A pair into a PTR lookup.
		int size = deletedARRs.size();
		for(int i=0;i<size;i++){
			Vector v = (Vector)deletedARRs.get(i);
			String domainName = v.get(0).toString();
			String ipAddress = v.get(1).toString();
			deleteCorrespondingPTR(ipAddress,domainName);
		}
		size = deletedPTRRRs.size();
		for(int i=0;i<size;i++){
			Vector v = (Vector)deletedPTRRRs.get(i);
			// Upper-casing lets the suffix search match whatever case the name was written in.
			String rrSetDomainName = v.get(0).toString().toUpperCase();
			try {
				// Strips the suffix, so 4.3.2.1.in-addr.arpa becomes 4.3.2.1. A name without the
				// suffix makes substring throw, and the catch below skips that entry.
				String reversedIpAddress = rrSetDomainName.substring(0,rrSetDomainName.indexOf(".IN-ADDR.ARPA"));
			
				if (UIRRDataPTR.isValidIPAddress(reversedIpAddress)) {
					StringTokenizer st = new StringTokenizer(reversedIpAddress, ".");
					StringBuffer addr;

                    // Reverses the four octets by inserting each next token at the front: 4, then
                    // 3.4, 2.3.4 and 1.2.3.4. Fewer than four tokens throw NoSuchElementException,
                    // which the same catch absorbs.
                    addr = new StringBuffer(st.nextToken());

                    addr.insert(0, st.nextToken()+".");
                    addr.insert(0, st.nextToken()+".");
                    addr.insert(0, st.nextToken()+".");
                    
                    String domainName = v.get(1).toString();
					
                    deleteCorrespondingA(domainName,addr.toString());
				}
			}catch(Exception e){
				//do nothing
			}
		}
		// Both static queues are emptied after processing, so records queued for one delete are
		// not handled again by the next.
		deletedPTRRRs.removeAllElements();
		deletedARRs.removeAllElements();
		return;
	}
	
	void deleteCorrespondingPTR(String ipAddr,String domain){
		StringTokenizer st = new StringTokenizer(ipAddr, ".");
		StringBuffer addr;

        addr = new StringBuffer(st.nextToken()+"."+"IN-ADDR.ARPA");

        addr.insert(0, st.nextToken()+".");
        addr.insert(0, st.nextToken()+".");
        addr.insert(0, st.nextToken()+".");
		
        String classD = addr.toString();
        String classC = classD.substring(classD.indexOf(".")+1);
        String classB = classC.substring(classC.indexOf(".")+1);
        String classA = classB.substring(classB.indexOf(".")+1);
        String[] aClass = new String[4];

        // Tree nodes are matched by display name, so each candidate zone name is converted before
        // lookup.
        aClass[0] = SummaryObject.InAddrArpaZoneNameToDisplayName(classD);
        aClass[1] = SummaryObject.InAddrArpaZoneNameToDisplayName(classC);
        aClass[2] = SummaryObject.InAddrArpaZoneNameToDisplayName(classB);
        aClass[3] = SummaryObject.InAddrArpaZoneNameToDisplayName(classA);
        
        String[] zoneDomainNames = new String[4];
        
        zoneDomainNames[0] = classD;
        zoneDomainNames[1] = classC;
        zoneDomainNames[2] = classB;
        zoneDomainNames[3] = classA;

        NodeObject obj;
        NodeObject parent = (NodeObject)(DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.treeModel.getRoot());
        String name = addr.toString();
		// Tries the candidates in order. A lookup that throws NoSuchElementException moves on to
		// the next candidate, a secondary zone is passed over, and the first primary zone found
		// ends the loop.
		for ( int i = 0; i < 4; i++)
        {
          try 
          {
              int  index = DNIPTreeContainerPanel.getNodeIndex(aClass[i], parent);
    		  obj = (NodeObject)parent.getChildAt(index);
    		  String zoneDN = obj.getDN();
    		  if (((DNSNodeObject)obj).getSecondary() == false)
              {
                  String s;
                  // The record's owner name is relative to the zone: @ when the name is the zone
                  // itself, otherwise the prefix, such as 3.2 for zone 1.10.IN-ADDR.ARPA.
                  if (name.equals(zoneDomainNames[i]))
                    s = "@";
                  else
                    s = name.substring(0,name.lastIndexOf("." + zoneDomainNames[i] ));
        		   
    		      // Only a zone whose caption contains IN-ADDR.ARPA is searched; otherwise the
    		      // loop still stops at this zone.
    		      if((obj.getType() == DNIPDoc.ZONE) && (obj.getCaption().toUpperCase().lastIndexOf("IN-ADDR.ARPA") != -1))
    		      {
    		    	  // The RRSet node index comes from the zone's summary array and a key built
    		    	  // from the relative name. getSummaryObject is called on the zone before its
    		    	  // child at that index is taken.
    		    	  SummaryObject[] aSummary = DNSSummaryLinkListEntry.getRRSetSummaryArray(obj.getDN(), obj.getCaption());
    		          long key = SummaryRRSet.generateKey(s, 4);
    		          index = DNIPTreeContainerPanel.getNodeIndex(aSummary,key,s);
    		          DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.getSummaryObject(obj);
            		   obj = (NodeObject)obj.getChildAt(index);
            		   // An RRSet node with no children is deleted whole; otherwise only children
            		   // named after the deleted domain are removed.
            		   if (obj.getChildCount() == 0)
            		   {
            			   DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.deleteNode(obj);
            		   }
            		   else
            		   {
            			   for (Enumeration e = obj.children(); e.hasMoreElements() ;)
                    	   {
                    		  DNSNodeObject childobj = (DNSNodeObject)e.nextElement();
                  			  if(childobj.name.equals(domain))
                  			  {
                  				 obj = childobj;
                  				 DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.deleteNode(obj);
                  			  }
            			   }
            		   }
                	  // The zone's DN is passed to UIRRData.addToZoneDNs after the deletion.
                	  UIRRData.addToZoneDNs(zoneDN);
    		      }
    		      break;
              }
          } 
          catch (NoSuchElementException e) {}
		}
	}

	void deleteCorrespondingA(String domainName,String ipAddress){

		NodeObject obj;
		// Splits at the first dot: for host.example.com, the zone is example.com and the record
		// node is host.
		String zoneName = domainName.substring(domainName.indexOf('.')+1);
		NodeObject parent = (NodeObject)(DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.treeModel.getRoot());
		int i = 0;
		try {
			i = DNIPTreeContainerPanel.getNodeIndex(zoneName, parent);
			obj = (NodeObject)parent.getChildAt(i);
			String zoneDN = obj.getDN();
    		  // Secondary zones are left untouched. In a primary zone, the path zone, then host,
    		  // then the child named after ipAddress is walked, and that last node is deleted.
    		  if (((DNSNodeObject)obj).getSecondary() == false)
              {
			
			i = DNIPTreeContainerPanel.getNodeIndex(domainName.substring(0,domainName.indexOf('.')), obj);
			obj = (NodeObject)obj.getChildAt(i);
			i = DNIPTreeContainerPanel.getNodeIndex(ipAddress,obj);
			obj = (NodeObject)obj.getChildAt(i);
			DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.deleteNode(obj);
          	UIRRData.addToZoneDNs(zoneDN);
          }
		}catch(NoSuchElementException nsee){
			//do nothing
		}
		return;
	}
	
	public static boolean isSelectedNode(NodeObject node){
	    // Falls back to the live tree selection when deleteAction has not stored one.
	    if(selectedNodes == null){
		    selectedNodes = DNIPDoc.currentTab.treeContainer.getSelectedNodes();
		    if(selectedNodes == null){
		        return false;
		    }
	    }
	    
	    int n = selectedNodes.length;
	    for(int i=0;i<n;i++){
	        if(node.equals(selectedNodes[i])){
	            // The static array is cleared on every return path, so only the first call after
	            // deleteAction sees the saved selection. Later calls reread the tree selection,
	            // which deleteAction has by then narrowed to nodeObj in the multi-selection case.
	            selectedNodes = null;
	            return true;
	        }
	    }
	    selectedNodes = null;
	    return false;
	}
}
