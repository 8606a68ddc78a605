/*
 * Starts the DNS/DHCP console and holds its main frame. main builds the single frame and stores
 * it, plus sizes derived from the screen, in shared DNIPDoc fields. It then picks a help folder
 * for the locale and loops on the Authentication dialog until an LDAP context is created. After
 * login it waits for LocatorThread, lets DNSDHCPCustomUI build the window contents, selects each
 * shown tab's current tree node, shows the frame and starts SrvrStatusThread over the tab
 * documents. setDNIPCursor drives the busy state: it shows an animated panel in the current tab
 * and sets DNIPDoc.activeCursor, which makes plain setCursor calls do nothing until it is cleared.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.JndiLdapUtil;
import com.novell.dnip.util.DNIPICONPanel;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPOtherException;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;

public class DNSDHCP extends JFrame {
	/**
	 * Startup logo window; logoCleanUp hides it, disposes it and sets it back to null.
	 */
	public static DNIPInitialLogo logo = null;
	public static Image aniImage = null;
	/**
	 * Animated busy panel built in main from aniImage; setDNIPCursor adds it to the current tab's
	 * animation panel and removes it again.
	 */
	public static DNIPICONPanel busyPanel;
	private static Authentication dlg = null;

	public DNSDHCP() {
		try {
			// A failure here is only printed, so the frame is still built with its plain look.
			new ResizeUndecoratedFrame(this);
		} catch (Exception e) {
			System.err.println("Error loading L&F: " + e);
		}

		getContentPane().setLayout(new GridLayout(1, 1));
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent ev) {
				// Closing goes through the current tab toolbar's exit action; the EXIT_ON_CLOSE
				// set in main applies once this listener returns.
				DNIPDoc.currentTab.toolBar.exitAction();
			}
		});
		addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				// A click on the frame closes the startup logo, but only while DNIPDoc reports it
				// as still shown.
				if (DNIPDoc.getLogoState()) {
					if (logo != null) {
						DNIPDoc.logo.setVisible(false);
						DNIPDoc.logo.dispose();
						DNIPDoc.setLogoState(false);
					}
				}
			}
		});
		SymContainer aSymContainer = new SymContainer();
		addContainerListener(aSymContainer);
		SymKey aSymKey = new SymKey();
		addKeyListener(aSymKey);
	}

	public static void main(String[] args) {
		DNIPDoc.mainFrame = new DNSDHCP();
		DNIPDoc.mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		final DNSDHCPCustomUI dnsdhcpCustomUI = new DNSDHCPCustomUI();
		// The hook lets the custom UI close its tab panel on any JVM exit, including the
		// System.exit calls further down.
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			public void run() {
				if (dnsdhcpCustomUI != null)
					dnsdhcpCustomUI.close();
			}
		}));
		Rectangle window = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		DNIPDoc.screenDim = screenDim;
		// The taskbar size is the screen minus the usable window bounds: a 1920x1080 screen with
		// 1920x1040 bounds gives a taskbarHeight of 40 and a frame of 1920x1040.
		int taskbarWidth = screenDim.width - window.width;
		int taskbarHeight = screenDim.height - window.height;
		// The split positions are fixed fractions of the screen: 22% of 1920 gives 422, and 10% of
		// 1080 gives 108.
		DNIPDoc.verticalSplitter = (int) (.22 * screenDim.width);
		DNIPDoc.horizontalSplitter = (int) (.10 * screenDim.height);
		DNIPDoc.mainFrame.setSize((screenDim.width - taskbarWidth), (screenDim.height - taskbarHeight));
		DNIPDoc.curDir = System.getProperty("user.dir");

		new DNIPResources(DNIPDoc.mainFrame);

		aniImage = DNIPUtility.getImage(DNIPDoc.imagePath + "NovellNDS.gif");
		DNIPDoc.browseImage = DNIPUtility.getImage(DNIPDoc.imagePath + "BROWSECTX12.gif");

		busyPanel = new DNIPICONPanel(aniImage);
		Locale loc = DNIPDoc.mainFrame.getLocale();
		String helpPath = DNIPDoc.curDir + File.separator + "lib" + File.separator + "help" + File.separator;
		// Help folders are tried from most to least specific: for en_US it tries lib/help/en_US/,
		// then lib/help/en/, then lib/help/ itself.
		String pathLanCo = helpPath + loc.toString() + File.separator;
		String pathLan = helpPath + loc.getLanguage() + File.separator;

		if (new File(pathLanCo + "DNIPHelpContent.html").exists())
			DNIPDoc.helpPath = pathLanCo;
		else if (new File(pathLan + "DNIPHelpContent.html").exists())
			DNIPDoc.helpPath = pathLan;
		else
			DNIPDoc.helpPath = helpPath;

		dlg = new Authentication(DNIPDoc.mainFrame);
		dlg.show();
		// Any exception shows the error and reopens the dialog for another try. A null context (the
		// login was refused and its error already shown) reopens the dialog too.
		while (true) {
			try {
				DNIPDoc.currentTree = dlg.getNDSTreeName();
				DNIPDoc.waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
				DNIPDoc.defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

				// Authenticate against the tree through an LDAP context.
				JndiLdapUtil jlu = new JndiLdapUtil();
				// The entered user, password, tree name, port and SSL choice build the context
				// that the rest of the console reads from DNIPDoc.context.
				DNIPDoc.context = jlu.createJNDILDAPContext(dlg.getUserName(), dlg.getPassword(), dlg.getNDSTreeName(),
						dlg.getPort(), dlg.getPort(), dlg.isSSL(), null);
				if (DNIPDoc.context == null) {
					dlg.show();
					continue;
				}
			} catch (Exception ex) {
				dlg.DisplayError();
				dlg.show();
				continue;
			}
			break;
		}
		// Reached only after a context was created, so only logins that succeeded are saved to the
		// history.
		dlg.saveValuesToHistory();

		try {
			// The locator runs while the help window is built, and the join below makes sure it
			// has finished before the UI is decorated.
			LocatorThread locatorThread = new LocatorThread();
			locatorThread.start();
			DNIPDoc.help = new DNIPHelp(DNIPDoc.mainFrame, "DNIPHelpContent.html");

			if (locatorThread.isAlive()) {
				try {
					locatorThread.join();
				} catch (Exception ex) {
					DNIPMessageBox messageBox = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L283"),
							DNIPMessageBox.MB_ICON_ERROR, ex.toString());
					messageBox.show();
					logoCleanUp();
					System.exit(0);
				}
			}

			try {
				// A failure while building the custom UI is only printed, and startup goes on.
				dnsdhcpCustomUI.decorateDNSDHCPUI();
			} catch (Exception ex) {
				System.err.println("Exception in DNSDHCPCustomUI" + ex);
			}

			// The wait cursor stays on until the status thread has been started at the end of
			// main.
			DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
			DNIPDoc.mainFrame.setLocation(0, 0);

			// Each tab group that is enabled gets its tree selection set to that tab's current
			// node before the frame is shown.
			if (DNIPDoc.netwaretab) {
				DNIPTreeContainerPanel dhcpTreeContainer = DNIPDoc.tabDoc[DNIPDoc.DHCP].treeContainer;
				dhcpTreeContainer.tree.setSelectionPath(DNIPDoc.tabDoc[DNIPDoc.DHCP].curNode.getTreePath());
				DNIPTreeContainerPanel dnsTreeContainer = DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer;
				dnsTreeContainer.tree.setSelectionPath(DNIPDoc.tabDoc[DNIPDoc.DNS].curNode.getTreePath());
			}
			if (DNIPDoc.linuxtab) {
				DNIPTreeContainerPanel linuxdhcpTreeContainer = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].treeContainer;
				linuxdhcpTreeContainer.tree.setSelectionPath(DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].curNode.getTreePath());
			}
			DNIPDoc.mainFrame.setVisible(true);
			DNIPDoc.mainFrame.show();
			logoCleanUp();
		} catch (Exception ex) {
			// Any failure during this setup shows an error, removes the logo and ends the process.
			new DNIPOtherException(DNIPDoc.mainFrame, DNIPResources.getDnipString("L283"), ex);
			logoCleanUp();
			System.exit(0);
		}

		// Start monitoring the status of the servers on all tabs
		Vector vTabs = new Vector();
		// Every tab document is handed to the status thread, whether or not its tab is enabled.
		for (int i = 0; i < DNIPDoc.tabDoc.length; i++) {
			vTabs.addElement(DNIPDoc.tabDoc[i]);
		}
		SrvrStatusThread statusThread = new SrvrStatusThread(vTabs);
		statusThread.start();

		DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
	}

	/**
	 * While a wait cursor is active this call does nothing, so other code cannot replace the busy
	 * cursor; setDNIPCursor goes around this by calling super directly.
	 */
	public void setCursor(Cursor cursor) {
		if (!DNIPDoc.activeCursor) {
			super.setCursor(cursor);
		}
	}

	/**
	 * Any cursor other than WAIT clears the flag and removes the busy panel. Without a current tab
	 * or animation panel, only the frame cursor changes.
	 */
	public void setDNIPCursor(Cursor cursor) {

		if (DNIPDoc.currentTab != null) {
			if (DNIPDoc.currentTab.animationPanel != null) {
				if (cursor.getType() == Cursor.WAIT_CURSOR) {
					DNIPDoc.activeCursor = true;
					DNIPDoc.currentTab.animationPanel.add(busyPanel, "Center");
				} else {
					DNIPDoc.activeCursor = false;
					DNIPDoc.currentTab.animationPanel.remove(busyPanel);
				}
				DNIPDoc.currentTab.animationPanel.repaint();
			}
		}

		super.setCursor(cursor);
	}

	/**
	 * A second call does nothing because the first one sets logo to null.
	 */
	static public void logoCleanUp() {
		if (logo != null) {
			logo.setVisible(false);
			logo.dispose();
			logo = null;
		}
	}

	protected void finalize() throws Throwable {
		System.exit(0);
	}

	void DNSDHCP_ComponentAdded(ContainerEvent event) {
	}

	/**
	 * Passes on only the events whose source is this frame itself, not those from its children.
	 */
	class SymContainer extends ContainerAdapter {
		public void componentAdded(ContainerEvent event) {
			Object object = event.getSource();
			if (object == DNSDHCP.this)
				DNSDHCP_ComponentAdded(event);
		}
	}

	void DNSDHCP_KeyRelease(KeyEvent event) {
	}

	/**
	 * Passes on key releases only when the frame itself is the source.
	 */
	class SymKey extends KeyAdapter {
		public void keyReleased(KeyEvent event) {
			Object object = event.getSource();
			if (object == DNSDHCP.this)
				DNSDHCP_KeyRelease(event);
		}
	}

} // class DNSDHCP
