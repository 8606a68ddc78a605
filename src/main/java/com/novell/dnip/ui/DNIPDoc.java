/*
 * Holds application-wide state as statics (main frame, directory context, sockets, locators,
 * cursors, paths, login data) and one instance per tab in tabDoc. Each instance keeps that tab's
 * toolbar, tree, detail and list panels, status bar, current node and summary vectors. Most static
 * accessors act on currentTab, so it must be set and its panels built first. The node-tree helpers
 * walk up from currentTab.curNode. setIsModified ties the tab's modified flag to the enabled state
 * of its save button.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.SummaryLocator;
import com.novell.dnip.dbaccess.SummaryObject;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.net.DatagramSocket;
import java.util.Vector;

import javax.naming.directory.DirContext;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

// This class is used to define the object that is displayed in the DNIPMainFrame

public class DNIPDoc {

  /**
   * Node type codes returned by NodeObject.getType; they choose toolbars and tree ordering, and
   * the numbers are not contiguous. The tab IDs at the end are indexes into tabDoc and form a
   * separate set, even where values repeat (DHCP and ALLZONE are both 1).
   */
  public static final int
  	UNKNOWN = 0,
  	ALLZONE = 1,
  	ZONE = 2,
  	RRS = 3,
  	RR = 4,
    ARPA = 5,
  	DNSSERVER = 8,
  	DNSINACTIVESERVER = 9,
  	NETWORK = 10,
  	SUBNET = 12,
  	POOL = 13,
  	RANGE = 14,
  	IPADDRESS = 15,
  	FREEADDRESS = 16,
  	DHCPSERVER = 17,
  	DHCPINACTIVESERVER = 18,
	DHCPSUSPENDSERVER  = 19,
	DNSSUSPENDSERVER  = 20,
    FORWARD_ZONE = 33,
        // Addition of Linux DHCP object Node Types
  	LINUXDHCPSERVER = 21,
  	LINUXDHCPINACTIVESERVER = 22,
	LINUXDHCPSUSPENDSERVER  = 23,
	DHCPSERVICE = 24,
	DHCPSHNETWORK  = 25,
	DHCPSUBNET = 26,
	DHCPADDRPOOL = 27,
	DHCPHOST  = 28,
        DHCPZONE = 29,
	DHCPTSIG = 30,
	DHCPCLASS = 31,
	DNSKey = 34,
	DHCPFAILOVERPEER = 36,
	DHCPIPADDRESS = 37,
        LINUXDHCPPROBLEMSERVER = 38,
        LINUXDHCPDEFAULTSERVER = 39,
        LINUXDHCPCOMMSERVER = 40,
        
  /* Tab IDs */
        DNS = 0,
        DHCP = 1,
        LINUXDHCP = 2;


  public static int
    detailXBound = 0,
    detailYBound = 0,
  	statusBarXBound;
  public static String resource;

  public static boolean netwaretab = true;
  public static boolean linuxtab = true;
  public static boolean netwaredhcptab = true;
  
  public static Dimension screenDim;
  public static int verticalSplitter, horizontalSplitter;

  public static DNSDHCP mainFrame;
  public static JTabbedPane tabPanel = null;
  public static DNIPDoc currentTab = null;
  /**
   * One DNIPDoc per tab, indexed by the tab IDs DNS, DHCP and LINUXDHCP; currentTab is compared
   * against these entries, as in updatePage.
   */
  public static DNIPDoc tabDoc[] = new DNIPDoc[3];

  public static DirContext context;
  public static String
  	currentTree = null;
  public static String
  	initialContext = null;
  public static String
  	lastContext = null;
  public static String
  	dhcpContext = null;

  public static SummaryLocator locator;
  public static SummaryLocator linuxdhcpLocator;

  public static Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
  public static Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

  public static DNIPHelp
  	help;

  public static String
  	curDir;

  public static String
  	helpPath;

  public static String
  	imagePath = "/com/novell/dnip/images/";

  public static String
  	resourcePath;

  public static DNIPInitialLogo
  	logo;
  public static Image
  	browseImage = null;

  /**
   * Read and written only through setLogoState and getLogoState.
   */
  private static boolean
  	logoIsActive = false;

  public static int
  	ATPort = 2000;

  public static DatagramSocket
  	dhcpSocket = null;

  public static DatagramSocket
  	dnsSocket = null;
  
  public static DatagramSocket
      linuxdhcpSocket = null;

  public static boolean
  	masterReplica = false;

  public static String
  	objectScope = null;

  public static NodeObject
  	saveCurrentNode = null;

  public static boolean
  	noIPBounded = false;

  public static boolean
  	activeCursor = false;
  	
  public static GlobalPreferences
  	LinuxGlobalPreferences = new GlobalPreferences(new String("Linux"));
  	
  public static String
    defaultServiceDN = null;

  public static String
  	serverAddress = null;

  public static byte[]
  	password = null;
  	
  public static String
  	userDN =  null;

  public static String
  	userName =  null;
  	
  public static void setDefaultService(String serviceDN){
  	defaultServiceDN = serviceDN;
  }

  public DNIPToolBarPanel toolBar;
  public DNIPTreeContainerPanel treeContainer;
  /**
   * The tab's selected tree node. Tree code updates it before deletions and selection changes, and
   * the static helpers below read it from currentTab.
   */
  public NodeObject curNode;
  public JScrollPane detailPanel;
  public DNIPDetailScrollable detailScrollablePanel;
  public DNIPListContainerPanel listContainer;
  public DNIPStatusBarPanel statusBar;
  public JPanel animationPanel = null;

  DNIPSpliterPanel spliterPane;

  public static void setLogoState(boolean flag)
  {
    logoIsActive = flag;
  }

  public static boolean getLogoState()
  {
    return logoIsActive;
  }

  /**
   * These helpers need curNode to have at least one, two or three ancestors respectively.
   */
  public static NodeObject getParent()
  {
    return (NodeObject)currentTab.curNode.getParent();
  }
  public static NodeObject getGrandParent()
  {
    return (NodeObject)currentTab.curNode.getParent().getParent();
  }
  public static NodeObject getGreatGrandParent()
  {
    return (NodeObject)currentTab.curNode.getParent().getParent().getParent();
  }

  public boolean isModified;
  public static boolean isModified()
  {
    return currentTab.isModified;
  }

  /**
   * Changes the flag on currentTab only and mirrors it on the save button, so currentTab's toolBar
   * must already exist.
   */
  public static void setIsModified(boolean flag)
  {
  	currentTab.isModified = flag;
  	currentTab.toolBar.bSave.setEnabled(flag);
  }
  public Vector
  	list = new Vector( 1 );
  public Vector
  	serverSummary = new Vector( 1 );
  public SummaryObject[] serverSummaryArray = null;

  public Vector
    sessionTbl = new Vector( 1 );

  public static Vector getServerSummaryVector()
  {
  	return currentTab.serverSummary;
  }

  public static SummaryObject[] getServerSummaryArray()
  {
    return currentTab.serverSummaryArray;
  }

  /**
   * True means the object should be filtered out, that is, its valid flag is false.
   */
  public static boolean filterInvalidObject(SummaryObject obj)
   {
     if(!obj.getValidFlag())
	return true;

     return false;
   }

  /**
   * Removes invalid objects from list in place, keeping the order of the rest.
   */
  public static void filterInvalidObjectInVector(Vector list)
   {
     int
       size = list.size();

     for(int i = 0; i < size; i++)
        {
          SummaryObject
		obj = ( SummaryObject )list.elementAt(i);
          if(!obj.getValidFlag())
          	{
          	  // After a removal the next element shifts into index i, so i and size step back to
          	  // check it. With [valid, invalid, invalid], i=1 removes one, size becomes 2 and i
          	  // returns to 1, where the second invalid one is removed.
          	  list.removeElementAt(i);
          	  size--;
          	  i--;
          	}
        }
     }

  /**
   * The caller's vector is filtered in place before the tab's list container gets it, so the
   * caller also loses its invalid entries.
   */
  public static void setServerSummary(DNIPDoc tabDoc, Vector list)
  {
  	filterInvalidObjectInVector(list);
    tabDoc.listContainer.setServerSummary(list);
  }

  /**
   * Both server summary helpers pass currentTab's own serverSummary vector, so they act on
   * whichever tab is current rather than on a tab named by the caller.
   */
  public static int insertItemToServerSummary(SummaryObject obj)
  {
    	return	currentTab.listContainer.insertItemToServerSummary(currentTab.serverSummary, obj);
  }

  public static void deleteItemFromServerSummary(NodeObject node)
  {
    currentTab.listContainer.deleteItemFromServerSummary(currentTab.serverSummary, node);
  }

  public static Vector getSessionTbl()
  {
  	return currentTab.sessionTbl;
  }

  public static DNIPStatusBarPanel getStatusBar()
  {
  	return currentTab.statusBar;
  }
}
