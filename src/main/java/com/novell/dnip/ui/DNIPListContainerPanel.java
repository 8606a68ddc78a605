/*
 * Shows one tab's servers as a left-flowing row of ServerNode buttons inside a scroll pane,
 * keeping vServers in the same order as the buttons in serverListPanel. Subclasses build the node
 * and summary objects through the abstract factory methods. This class adds those nodes, sets
 * their icons and types from status codes, and tracks a single selected node. As the selection
 * changes it keeps the owning DNIPDoc's curNode, tree selection, toolbar and detail page in step.
 * It also keeps a summary Vector sorted case-insensitively by display name and calls
 * updateServerSummaryArray after each change.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.LdapParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.text.MessageFormat;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/*
 * Contains a list of servers shown in a list format.
 */
public abstract class DNIPListContainerPanel extends DnipPanel {
	protected final static Color SelectedBackgroundColor = Color.WHITE;
	/**
	 * Icons picked by setNodeObjectTypeImage from a status code; the first three come from file
	 * names given to the constructor, the default and communication icons from fixed files, all
	 * under DNIPDoc.imagePath.
	 */
	public ImageIcon imageActive;
	public ImageIcon imageInActive;
	public ImageIcon imageSuspend;
	public ImageIcon imageDefault;
	public ImageIcon imageComm; // communication server icon

	// container variables
	Vector vServers = new Vector(); // list of ServerNodeObject shown in the server list
	/**
	 * The scroll pane's viewport holds serverListPanel, which holds one ServerNode button per
	 * entry in vServers.
	 */
	JScrollPane scrollP = new JScrollPane();
	DnipPanel serverListPanel = new DnipPanel();
	/**
	 * At most one node is selected; clearSelection unselects its button before setSelectedNode
	 * marks another.
	 */
	ServerNodeObject selectedServerNode = null;

	// when set, server nodes are created as communication server nodes
	public boolean treeRefresh;

	/**
	 * The tab this panel belongs to; its curNode, toolbar, tree, status bar and detail page are
	 * updated as the selection changes.
	 */
	DNIPDoc tabDocOwner;

	/**
	 * Registers this panel as the tab's listContainer before anything else; the image names are
	 * appended to DNIPDoc.imagePath.
	 */
	public DNIPListContainerPanel(DNIPDoc tabDoc, String sActiveImage, String sInActiveImage, String sSuspendImage) {
		super(false);
		tabDocOwner = tabDoc;
		tabDocOwner.listContainer = this;
		imageActive = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + sActiveImage));
		imageInActive = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + sInActiveImage));
		imageSuspend = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + sSuspendImage));
		imageDefault = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "DHCPservDD32.gif"));
		imageComm = new ImageIcon(DNIPUtility.getImage(DNIPDoc.imagePath + "DHCPservAD32.gif")); // communication server image
		// With false, addServersToList builds ordinary nodes through createServerNode rather than
		// createServerNodeComm.
		treeRefresh=false;

		scrollP.setViewportView(serverListPanel);

		setLayout(new BorderLayout());
		setMinimumSize(new Dimension(25, 25));
		add("Center", scrollP);
		serverListPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		// limit the preferred width of the server list to 3 screens and
		// register the keyboard actions on each added component
		serverListPanel.addContainerListener(new ContainerListener() {
			// Runs for every button added to serverListPanel. It caps the preferred width at three
			// screen widths, keeping the current height; for example, on a 1024-pixel-wide screen
			// the width stops at 3072.
			public void componentAdded(ContainerEvent e) {
				Dimension d = serverListPanel.getPreferredSize();
				if (d.width > 3 * DNIPDoc.screenDim.width) {
					serverListPanel.setPreferredSize(new Dimension(3 * DNIPDoc.screenDim.width, d.height));
					serverListPanel.validate();
				}
				// The child is cast to JComponent, so only JComponents can be added to
				// serverListPanel; both key bindings fire only while that component has focus.
				JComponent comp = (JComponent) e.getChild();
				comp.registerKeyboardAction(new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						// Acts on whichever tab is current, not on tabDocOwner, and beeps instead
						// when that tab's create button is disabled.
						if (DNIPDoc.currentTab.toolBar.bCreate.isEnabled()) {
							DNIPDoc.currentTab.toolBar.createAction();
						} else {
							Toolkit.getDefaultToolkit().beep();
						}
					}
				},
				// Insert key
				KeyStroke.getKeyStroke(155, 0), JComponent.WHEN_FOCUSED);

				comp.registerKeyboardAction(new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						if (DNIPDoc.currentTab.toolBar.bDelete.isEnabled()) {
							DNIPDoc.currentTab.toolBar.deleteAction();
						} else {
							Toolkit.getDefaultToolkit().beep();
						}
					}
				},
				// Delete key
				KeyStroke.getKeyStroke(127, 0), JComponent.WHEN_FOCUSED);
			}

			// Nothing is undone on removal; the key bindings stay on the removed component.
			public void componentRemoved(ContainerEvent e) {
			}
		});
	}

	/*
	 * add servers to the Vector in the active tabDoc
	 */
	public void addServersToList(DNIPDoc tabDoc) {
		// Uses the tab's own serverSummary vector as the source list.
		addServersToList(tabDoc, tabDoc.serverSummary);
	}

	public void addServersToList(Vector newList) {
		addServersToList(tabDocOwner, newList);
	}

	/**
	 * Appends one node per valid SummaryObject in list order, without clearing nodes already
	 * shown. An invalid entry shows an error box with its display name and gets no node.
	 */
	public void addServersToList(DNIPDoc tabDoc, Vector newList) {
		Vector sessionTable = tabDoc.sessionTbl;
		// add each valid server to the list view
		for (int i = 0; i < newList.size(); i++) {
			SummaryObject obj = (SummaryObject) newList.elementAt(i);
			if (!obj.getValidFlag()) {
				Object[] arguments = new Object[1];
				arguments[0] = new String(obj.getDisplayName());
				DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame,
						DNIPResources.getDnipString("C32") + ": ENDS27", "ENDS27", arguments);
				b.show();
			} else {
				boolean serverStatus = false;

				ServerNodeObject obj1 = null;
				// Reads the flag from the list container registered on tabDoc, which need not be
				// this panel.
				if(tabDoc.listContainer.treeRefresh) {
				  obj1 = (ServerNodeObject)createServerNodeComm(obj.getDN(),obj.getDisplayName());
				} else {
				  obj1 = (ServerNodeObject)createServerNode(obj.getDN(),obj.getDisplayName());
				}

				addServerNodeToContainerView(obj1);
				// Each new node starts as not active. On the DHCP and DNS tabs it gets the
				// inactive type; on the Linux DHCP tab the type is left as the factory set it.
				// Real status arrives later through changeServerStatus or changeLinuxServerStatus.
				obj1.setStatus(serverStatus);
				if (tabDoc.equals(DNIPDoc.tabDoc[DNIPDoc.DHCP])) {
					obj1.setType(DNIPDoc.DHCPINACTIVESERVER);
				} else if (tabDoc.equals(DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP])) {
					// no type for the Linux tab
				} else {
					obj1.setType(DNIPDoc.DNSINACTIVESERVER);
				}

				// Restores the selection saved in DNIPDoc.saveCurrentNode by matching captions, so
				// after a reload the same-named server is selected again. If several nodes share
				// that caption, each is selected in turn and the last one wins.
				if (DNIPDoc.saveCurrentNode != null && obj1.getCaption().equals(DNIPDoc.saveCurrentNode.getCaption())) {
					setSelectedNode(obj1);
					// final display on the right
					if (tabDoc.curNode instanceof ServerNodeObject) {
						// setSelectedNode has just made obj1 the current node, so the toolbar
						// follows the type set above.
						tabDoc.toolBar.updateToolBar(tabDoc.curNode.getType());
					}
				}
			}
		}
	}

	/**
	 * Scans from the end for the first node whose caption equals the session's display name,
	 * updates only that one and returns; with no match nothing changes.
	 */
	public void changeServerStatus(DNIPDoc tabDoc, SessionStatus ss) {
		for (int i = vServers.size() - 1; i > -1; i--) {
			ServerNodeObject node = (ServerNodeObject) vServers.elementAt(i);
			if (node.getCaption().equals(ss.getDisplayName())) {
				setNodeObjectTypeImage(tabDoc, node, ss.getStatus());
				// final display on the right
				if (tabDoc.curNode instanceof ServerNodeObject) {
					tabDoc.toolBar.updateToolBar(tabDoc.curNode.getType());
				}
				return;
			}
		}
	}

	/*
	 * This function will change the linux server status icon as well as set the type and refresh toolbar also
	 */
	public void changeLinuxServerStatus(DNIPDoc tabDoc, String serverDN, int status) {
		for (int i = vServers.size() - 1; i > -1; i--) {
			ServerNodeObject node = (ServerNodeObject) vServers.elementAt(i);
			if (node.getDN().equals(serverDN)) {
				// The current node's type is read before the update. If the matched node is the
				// current node and ends up with type 40, the toolbar is built for 40 and the
				// earlier type is then written back onto it.
				int getType = tabDoc.curNode.getType();
				boolean changeServerType = false;
				setNodeObjectTypeImage(tabDoc, node, status);
				if (tabDoc.curNode == node && tabDoc.curNode.getType() == DNIPDoc.LINUXDHCPCOMMSERVER)
					changeServerType = true;
				// final display on the right
				if (tabDoc.curNode instanceof ServerNodeObject) {
					tabDoc.toolBar.updateToolBar(tabDoc.curNode.getType());
				}
				if (changeServerType)
					node.setType(getType);
				return;
			}
		}
	}

	/**
	 * Maps a status code to a node type and icon per tab. On DHCP and DNS, 0 gives the active
	 * type, 6 the suspend type and any other value the inactive type. On Linux DHCP, 0, 10, 5 and
	 * 40 each have their own type, and anything else gives the default type. For example, status 6
	 * on the DNS tab gives DNSSUSPENDSERVER with imageSuspend. Any other tab leaves the node
	 * unchanged.
	 */
	void setNodeObjectTypeImage(DNIPDoc tabDoc, ServerNodeObject obj, int status) {
		ServerNode serverNode = obj.getServerNode();
		if (tabDoc.equals(DNIPDoc.tabDoc[DNIPDoc.DHCP])) {
			if (status == 0) {
				obj.setType(DNIPDoc.DHCPSERVER);
				serverNode.setIcon(imageActive);
			} else if (status == 6) {
				serverNode.setIcon(imageSuspend);
				obj.setType(DNIPDoc.DHCPSUSPENDSERVER);
			} else {
				serverNode.setIcon(imageInActive);
				obj.setType(DNIPDoc.DHCPINACTIVESERVER);
			}
		} else if (tabDoc.equals(DNIPDoc.tabDoc[DNIPDoc.DNS])) {
			if (status == 0) {
				obj.setType(DNIPDoc.DNSSERVER);
				serverNode.setIcon(imageActive);
			} else if (status == 6) {
				serverNode.setIcon(imageSuspend);
				obj.setType(DNIPDoc.DNSSUSPENDSERVER);
			} else {
				serverNode.setIcon(imageInActive);
				obj.setType(DNIPDoc.DNSINACTIVESERVER);
			}
		}
		if (tabDoc.equals(DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP])) {
			if (status == 0) {
				obj.setType(DNIPDoc.LINUXDHCPSERVER);
				// The Linux branch also sets the selected and rollover-selected icons, so the
				// status icon stays the same while the button is selected.
				serverNode.setSelectedIcon(imageActive);
				serverNode.setRolloverSelectedIcon(imageActive);
				serverNode.setIcon(imageActive);
			} else if (status == 10) {
				obj.setType(DNIPDoc.LINUXDHCPPROBLEMSERVER);
				serverNode.setSelectedIcon(imageSuspend);
				serverNode.setRolloverSelectedIcon(imageSuspend);
				serverNode.setIcon(imageSuspend);
			} else if (status == 5) {
				obj.setType(DNIPDoc.LINUXDHCPINACTIVESERVER);
				serverNode.setSelectedIcon(imageInActive);
				serverNode.setRolloverSelectedIcon(imageInActive);
				serverNode.setIcon(imageInActive);
			} else if (status == 40){
				obj.setType(DNIPDoc.LINUXDHCPCOMMSERVER);
				serverNode.setSelectedIcon(imageComm);
				serverNode.setRolloverSelectedIcon(imageComm);
				serverNode.setIcon(imageComm);
			} else {
				obj.setType(DNIPDoc.LINUXDHCPDEFAULTSERVER);
				serverNode.setSelectedIcon(imageDefault);
				serverNode.setRolloverSelectedIcon(imageDefault);
				serverNode.setIcon(imageDefault);
			}
		}
	}

	/**
	 * Updates only type and icon; unlike the other status methods, it does not refresh the
	 * toolbar.
	 */
	public void changeServerStatus(DNIPDoc tabDoc, ServerNodeObject nodeObj, int status) {
		setNodeObjectTypeImage(tabDoc, nodeObj, status);
	}

	/**
	 * The caption is the name LdapParser takes from the DN. The node is appended at the end of the
	 * list view, while its summary entry is inserted in sorted position. With update, the new node
	 * becomes selected and the toolbar and detail page follow it.
	 */
	public void addNewServerToList(DNIPObject server, boolean update) throws DNIPDBAccessException {
		LdapParser LP = new LdapParser(server.getDN());
		NodeObject node = createServerNode(server.getDN(), LP.GetName());
		addServerNodeToContainerView((ServerNodeObject) node);
		insertItemToServerSummary(DNIPDoc.getServerSummaryVector(), createServerSummaryObject(server));

		if (update) {
			// update the node selected to this Server Node
			setSelectedNode((ServerNodeObject) node);
			// change the toolbar
			tabDocOwner.toolBar.updateToolBar(tabDocOwner.curNode.getType());
			// change the detail page
			tabDocOwner.detailScrollablePanel.updatePage();
		}
	}

	/*
	 * Sort, by DisplayName, insert a node into DNIPDoc list of nodes and
	 * return it's position
	 */
	public int insertItemToServerSummary(Vector serverSummary, SummaryObject obj) {
		// Linear scan for the first entry whose upper-cased display name sorts after the new one,
		// so equal names keep insertion order. For example, with ALPHA, beta and Delta, "Charlie"
		// stops at j=2 because CHARLIE sorts before DELTA, is inserted there and 2 is returned.
		// This keeps the order only if the vector is already sorted.
		int size = serverSummary.size();
		int j;
		for (j = 0; j < size; j++) {
			SummaryObject s = (SummaryObject) serverSummary.elementAt(j);
			if ((s.getDisplayName().toUpperCase().compareTo(obj.getDisplayName().toUpperCase()) > 0)) {
				break;
			}
		}

		// When no later name was found, j equals size and the entry goes at the end.
		if (j == size)
			serverSummary.addElement(obj);
		else
			serverSummary.insertElementAt(obj, j);
		// The summary array is rebuilt after every insert so it matches the vector.
		updateServerSummaryArray();
		return j;
	}

	/*
	 * Remove the first summary entry with the node's DN.
	 */
	public void deleteItemFromServerSummary(Vector serverSummary, NodeObject node) {
		// Matches by DN, not display name; an unknown DN throws NoSuchElementException before
		// anything is removed.
		int size = serverSummary.size();
		int i;
		for (i = 0; i < size; i++) {
			if (((SummaryObject) serverSummary.elementAt(i)).getDN().equals(node.getDN())) {
				break;
			}
		}

		if (i == size) {
			throw new NoSuchElementException();
		} else {
			serverSummary.removeElementAt(i);
		}

		// size still holds the count before removal. When one entry was removed from one, the
		// current tab's array is set to null instead of being rebuilt.
		if ((size - 1) > 0)
			updateServerSummaryArray();
		else
			DNIPDoc.currentTab.serverSummaryArray = null;
	}

	public SummaryObject[] getServerSummaryArray() {
		// Returns the owning tab's array field itself.
		return tabDocOwner.serverSummaryArray;
	}

	public void setServerSummary(Vector list) {
	}

	/**
	 * Moves the selection before removing anything. For the last remaining node, the tree root
	 * becomes current and selected; otherwise the node before it is selected, or the second node
	 * when the first is deleted. For example, with A, B, C, deleting B selects A and deleting A
	 * selects B. Then the summary entry, button and vector element are removed and the detail page
	 * is redrawn.
	 */
	public void deleteServerNode(NodeObject serverNode) {
		if (vServers.size() == 1) {
			// no item after delete, simply set the root of the tree as the
			// selected NodeObject
			NodeObject root;
			root = (NodeObject) tabDocOwner.treeContainer.treeModel.getRoot();
			tabDocOwner.curNode = root;
			tabDocOwner.treeContainer.tree.setSelectionPath(root.getTreePath());
		} else {
			// there are more items after delete
			ServerNodeObject newNode;
			// find the node, then select the ServerNodeObject before it
			int i;
			// Compares by identity, scanning from the end.
			for (i = vServers.size() - 1; ((ServerNodeObject) vServers.elementAt(i)) != serverNode; i--) {
				if (i <= -1) // should not happen
					break;
			}
			// select the newNode after the node has been delete
			if (i == 0) { // select the next element if the first node has
				// been deleted
				newNode = (ServerNodeObject) vServers.elementAt(1);
			} else {
				newNode = (ServerNodeObject) vServers.elementAt(i - 1);
			}
			setSelectedNode(newNode);
		}

		DNIPDoc.deleteItemFromServerSummary( serverNode);
		serverListPanel.remove(((ServerNodeObject) serverNode).getServerNode());
		vServers.removeElement(serverNode);
		serverListPanel.repaint();
		tabDocOwner.detailScrollablePanel.updatePage();
	}

	/**
	 * Starts both status threads and returns at once; any status change comes from those threads.
	 */
	public void refreshAll() {
		LinuxSrvrStatusThread th = new LinuxSrvrStatusThread();
		SrvrStatusThread t1 = new SrvrStatusThread(tabDocOwner);
		t1.start();
		th.start();
	}

	public Vector getServerNodeVector() {
		// Returns the same Vector this panel uses, so changes through it change the list.
		return vServers;
	}

	public void setServerNodeVector(Vector v) {
		// Replaces only the vector; the buttons in serverListPanel are not touched, so the caller
		// must keep the two in step.
		vServers = v;
	}

	/*
	 * Removes all server nodes from the list view
	 */
	public void removeAllServerNodes() {
		// Walks backward because each removal shrinks vServers, and validates once at the end
		// instead of per node.
		for (int i = vServers.size() - 1; i > -1; i--) {
			removeServerNodeFromContainerView((ServerNodeObject) vServers.elementAt(i), false);
		}
		scrollP.validate();
		// Replaces the vector, including one set through setServerNodeVector.
		vServers = new Vector();
	}

	public void removeServerNodeFromContainerView(ServerNodeObject node) {
		removeServerNodeFromContainerView(node, true);
	}

	public void removeServerNodeFromContainerView(ServerNodeObject node, boolean validate) {
		serverListPanel.remove(node.getServerNode());
		vServers.removeElement(node);
		if (validate)
			scrollP.validate();
	}

	public void addServerNodeToContainerView(ServerNodeObject node) {
		addServerNodeToContainerView(node, true);
	}

	/**
	 * Appends to vServers and serverListPanel together, keeping their orders equal. Adding the
	 * button fires componentAdded, which binds the Insert and Delete keys. Clicking the button
	 * routes to selectedServerNodeAction.
	 */
	public void addServerNodeToContainerView(ServerNodeObject node, boolean validate) {
		vServers.addElement(node);
		ServerNode serverNode = node.getServerNode();
		serverListPanel.add(serverNode);
		if (validate)
			scrollP.validate();

		// select the node when it is clicked
		serverNode.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				selectedServerNodeAction((ServerNode) evt.getSource());
			}
		});

	}

	protected void selectedServerNodeAction(ServerNode serverNode) {
		// Clearing the saved node stops a later addServersToList from restoring an older selection
		// over this click.
		DNIPDoc.saveCurrentNode = null;

		ServerNodeObject serverNodeObject = serverNode.getServerNodeObject();

		// With unsaved details, the page is saved first. A nonzero result keeps the previous
		// server selected and ignores the click.
		if  (DNIPDoc.isModified()) {
			int rc = tabDocOwner.detailScrollablePanel.save(true);
			if (rc != 0) {
				// We were not able to save the details
				if (tabDocOwner.curNode instanceof ServerNodeObject) {
					setSelectedNode((ServerNodeObject) tabDocOwner.curNode);
				}
				return;
			}
		} 

		// Coming from a tree node, the tree's highlight is cleared so only the list shows a
		// selection.
		if (!(tabDocOwner.curNode instanceof ServerNodeObject)) {
			tabDocOwner.treeContainer.tree.clearSelection();
		}

		tabDocOwner.curNode = serverNodeObject;
		setSelectedNode(serverNodeObject);

		Object[] arguments = new Object[1];
		arguments[0] = serverNodeObject.toString();
		// The status bar text is resource L352 with the node's text as its only argument.
		String statusText = MessageFormat.format(DNIPResources.getDnipString("L352"), arguments);
		tabDocOwner.statusBar.update(statusText);

		tabDocOwner.detailScrollablePanel.updatePage();
	}

	public ServerNodeObject getSelectedNode() {
		return selectedServerNode;
	}

	/**
	 * Unselects the old button first, so only one shows as selected. Focus is requested because
	 * the Insert and Delete bindings fire only on the focused node. It also sets the owner's
	 * curNode and clears the tree selection.
	 */
	public void setSelectedNode(ServerNodeObject node) {
		// need to keep track the current selected ServerNode
			clearSelection();

		selectedServerNode = node;
		node.getServerNode().setSelected(true);
		// set the focus so it can response to key board input
		node.getServerNode().requestFocus();
		tabDocOwner.curNode = node;

		if (node != null)
			tabDocOwner.treeContainer.tree.clearSelection();
	}

	public void clearSelection() {
		// Does nothing when no node is selected; curNode is left unchanged.
		if (selectedServerNode != null) {
			ServerNode node = selectedServerNode.getServerNode();
			node.setSelected(false);
			selectedServerNode = null;
		}
	}

	public abstract void updateServerStatus(short status, String serverDN);

	/**
	 * Called after each summary insert, and after each delete that leaves entries.
	 */
	public abstract void updateServerSummaryArray();

	// polymorphic functions
	public abstract NodeObject createServerNode(String serverDN, String displayName);

	/**
	 * Used instead of createServerNode when the list container's treeRefresh is set; callers cast
	 * the result to ServerNodeObject, so it must be one.
	 */
	public abstract NodeObject createServerNodeComm(String serverDN, String displayName);
	
	public abstract DNIPObject createServerObject();

	/**
	 * Builds the summary entry that addNewServerToList inserts in sorted order.
	 */
	public abstract SummaryObject createServerSummaryObject(DNIPObject server);
}
