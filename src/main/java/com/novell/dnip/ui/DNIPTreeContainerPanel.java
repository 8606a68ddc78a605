/*
 * Builds a scrolling Swing tree panel for one tab document, rooted at a given node, and wires
 * mouse, key, selection and expansion listeners that keep the owning document's current node,
 * detail page and status bar in step with the tree. Children load lazily: on first expansion or
 * double-click getSummaryObject, which is empty in this class, is asked to populate the node, and
 * the addedToTree flag records that it has been done. refreshAll snapshots the shape of the
 * visible tree into TreeElement records, rebuilds the model from a cloned root, reloads and
 * re-expands nodes whose captions match the snapshot, and restores the selection and scroll
 * position. The static getNodeIndex overloads binary-search sorted summary vectors, summary arrays
 * or a node's leading zone children, and throw NoSuchElementException when nothing matches. The
 * treeRefresh flag is set only while refreshAll runs, and it suppresses model reloads in the
 * expansion and double-click handlers.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummaryRRSet;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public class DNIPTreeContainerPanel extends DnipPanel {
    static Image imageNetwork = DNIPUtility.getImage(DNIPDoc.imagePath + "EntireNet16.gif");
    
    /**
     * Document this panel belongs to; the constructor registers the panel as its treeContainer,
     * and the listeners read and update its curNode, statusBar, detailScrollablePanel and
     * listContainer.
     */
    DNIPDoc tabDocOwner;
    String rootNodeName;
    JTree tree;
    DefaultTreeModel treeModel;
    DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
    JScrollPane sp = new JScrollPane();
    /**
     * True only between the start and end of refreshAll; treeExpanded and DoubleClick skip
     * treeModel.reload(obj) while it is set.
     */
    boolean treeRefresh = false;
    /**
     * Static, so it is shared by every instance; keyTyped opens a FindDialog only while it is
     * false and holds it true for the duration of the show call.
     */
    private static boolean  isFirstDialog=false;
    /**
     * Captured from the document's current node on every key press, which comes before keyTyped
     * for the same keystroke, so the FindDialog starts from the node that was current before the
     * key was handled.
     */
    NodeObject lastselectedNode ;
    
    /**
     * When the tab kind is disabled in DNIPDoc (netwaretab for tab indexes below LINUXDHCP,
     * linuxtab for LINUXDHCP itself), the constructor returns before building anything, leaving
     * tree, treeModel and tabDocOwner null and the panel empty.
     */
    public DNIPTreeContainerPanel(DNIPDoc tabDoc, String networkNodeName, NodeObject nodeObj, int whichtab) {
        if ( (whichtab < DNIPDoc.LINUXDHCP) && (DNIPDoc.netwaretab == false) )
            return;
        if ( (whichtab == DNIPDoc.LINUXDHCP) && (DNIPDoc.linuxtab == false) )
            return;
        tabDocOwner = tabDoc;
        // The root becomes the document's current node before any listener exists, so the first
        // doSelection compares against the root.
        tabDoc.curNode = nodeObj;
        rootNodeName = networkNodeName;
        nodeObj.setString(networkNodeName);
        tabDoc.treeContainer = this;
        treeModel = new DefaultTreeModel(nodeObj);
        NodeObject root = (NodeObject)treeModel.getRoot();
        tree = new JTree(treeModel);
        ToolTipManager.sharedInstance().registerComponent(tree);
        tree.setSelectionModel(selectionModel);
        tree.setCellRenderer(new DNIPTreeCellRenderer());
        // A non-positive row height makes JTree ask the cell renderer for each row's height
        // instead of using one fixed height.
        tree.setRowHeight(-1);
        tree.setShowsRootHandles(true);
        sp.getViewport().add(tree);
        sp.setMinimumSize(new Dimension(25, 25));
        setLayout(new BorderLayout());
        add("Center", sp);
        // Only double clicks that land on a row act; getRowForLocation returns -1 for empty space
        // below the last row, so such clicks are ignored.
        MouseListener ml = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int selRow = tree.getRowForLocation(e.getX(), e.getY());
                if(selRow != -1) {
                    if(e.getClickCount() == 2) {
                        TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
                        DoubleClick(selRow, selPath);
                    }
                }
            }
        };
        tree.addMouseListener(ml);
        
        //Key binding for creating DHCP and DNS objects when Insert is pressed.
        tree.registerKeyboardAction(
        new AbstractAction() {
            
            // Bound with WHEN_IN_FOCUSED_WINDOW, so Insert fires whenever the window has focus,
            // not only the tree; it acts through the toolbar of DNIPDoc.currentTab rather than
            // this panel's document and beeps when the create button is disabled.
            public void actionPerformed(ActionEvent e) {
                if(DNIPDoc.currentTab.toolBar.bCreate.isEnabled() == true)
                    DNIPDoc.currentTab.toolBar.createAction();
                else
                    Toolkit.getDefaultToolkit().beep();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,0),
        JComponent.WHEN_IN_FOCUSED_WINDOW);
        //Key binding for deleting DHCP and DNS objects when Delete is pressed.
        tree.registerKeyboardAction(
        new AbstractAction() {
            
            // Same scope and routing as the Insert binding: Delete runs the current tab's delete
            // action when its button is enabled and beeps otherwise.
            public void actionPerformed(ActionEvent e) {
                if(DNIPDoc.currentTab.toolBar.bDelete.isEnabled() == true)
                    DNIPDoc.currentTab.toolBar.deleteAction();
                else
                    Toolkit.getDefaultToolkit().beep();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0),
        JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Every selection change, including the programmatic setSelectionPath calls made elsewhere
        // in this class, runs doSelection with status output on.
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                doSelection(true);
            }
        });
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeCollapsed(TreeExpansionEvent event) {
                NodeObject obj = (NodeObject)event.getPath().getLastPathComponent();
                Object arguments[] = new Object[] { obj.toString(), obj.getDN(), Integer.toString(obj.getChildCount()) };
                String statusText = MessageFormat.format(DNIPResources.getDnipString("L353"), arguments);
                tabDocOwner.statusBar.update(statusText);
            }

            // On the first expansion of a node not yet added to the tree, the wait cursor is set
            // and the animation panel is repainted at once, before the blocking getSummaryObject
            // call loads the children.
            public void treeExpanded(TreeExpansionEvent event) {
                NodeObject obj = (NodeObject)event.getPath().getLastPathComponent();
                Object arguments[] = new Object[] { obj.toString() };
                String statusText = MessageFormat.format(DNIPResources.getDnipString("L350"), arguments);
                tabDocOwner.statusBar.update(statusText);
                if (obj.addedToTree() == false) {
                    DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
                    DNIPDoc.currentTab.animationPanel.paintImmediately(DNIPDoc.currentTab.animationPanel.getVisibleRect());
                    getSummaryObject(obj);
                    if (obj.getChildCount() > 0) {
                        // The node is marked added only when loading produced children, so an
                        // expansion that finds nothing will query again next time.
                        obj.setAddedToTree(true);
                        if (treeRefresh == false) {
                            treeModel.reload(obj);
                        }
                    }
                }
                // Selecting the expanded node fires the selection listener, so doSelection runs
                // and the node becomes the document's current node.
                tree.setSelectionPath(obj.getTreePath());
                Object args[] = new Object[] { obj.toString(), obj.getDN(), Integer.toString(obj.getChildCount()) };
                // A node that loaded no children gets an NDS child count of 0, so doSelection
                // later picks the empty-node message instead of the one that reports
                // getNDSChildCount.
                if (obj.getChildCount() == 0)
                    obj.setNDSChildCount(0);
                statusText = MessageFormat.format(DNIPResources.getDnipString("L351"), args);
                tabDocOwner.statusBar.update(statusText);
            }
        });
        
        tree.addKeyListener(new KeyAdapter() {
          public void keyPressed(KeyEvent e) {
             lastselectedNode =  tabDocOwner.curNode;

          }
          public void keyTyped(KeyEvent e)
          {
           // Action keys, undefined characters and ISO control characters such as Enter, Backspace
           // and Escape return early, so only printable characters open the search.
           if (e.isActionKey()) return;

          //ignore undefined and control characters

           char c = e.getKeyChar();
           if(c==KeyEvent.CHAR_UNDEFINED)
              return; 
           if(Character.isISOControl(c)) return;
	 
          //scroll the selected tree path into view.
            Rectangle r = tree.getPathBounds(tree.getSelectionPath());
            // getPathBounds returns null when nothing is selected or the path is not visible, so
            // scrolling is skipped in that case.
            if (r != null)
                tree.scrollRectToVisible(r);
            

          //open the findDialog when user types
          
          if (!isFirstDialog){
                  isFirstDialog=true;
                  // The typed character, converted to a String, seeds the search text, and the
                  // search starts from the node captured in keyPressed.
                  FindDialog d = new FindDialog(DNIPDoc.mainFrame,tree, lastselectedNode.getTreePath(), ""+ c);
                   d.setLocationRelativeTo(DNIPDoc.mainFrame);
                   d.show();
                   isFirstDialog=false;
             }
              
              }
        });
        

           
        // Both listeners forward events from this panel to the hook methods below, which are empty
        // in this class.
        SymContainer aSymContainer = new SymContainer();
        addContainerListener(aSymContainer);
        SymAncestor lSymAncestor = new SymAncestor();
        this.addAncestorListener(lSymAncestor);
    }
    
    /**
     * Forwards only container events whose source is this panel to
     * DNIPTreeContainerPanel_ComponentAdded.
     */
    class SymContainer extends ContainerAdapter {
        public void componentAdded(ContainerEvent event) {
            Object object = event.getSource();
            if (object == DNIPTreeContainerPanel.this)
                DNIPTreeContainerPanel_ComponentAdded(event);
        }
    }
    
    void DNIPTreeContainerPanel_ComponentAdded(ContainerEvent event) {
    }
    
    /**
     * Only ancestorMoved is forwarded, and only when this panel is the source; added and removed
     * events are ignored.
     */
    class SymAncestor implements AncestorListener {
        public void ancestorMoved(AncestorEvent event) {
          Object object = event.getSource();
          if (object == DNIPTreeContainerPanel.this){
            DNIPTreeContainerPanel_ancestorMoved(event);
          }
        }
        public void ancestorAdded(AncestorEvent event) {
        }
        public void ancestorRemoved(AncestorEvent event) {
        }
    }
    
    void DNIPTreeContainerPanel_ancestorMoved(AncestorEvent event){
    }
    
    /**
     * Makes the tree's selection the document's current node. If the selection moved and DNIPDoc
     * reports unsaved edits, the detail panel is told to save first and a nonzero result cancels
     * the move; with no pending edits on a DNS tab, SerialNumberUpdate.viewChange is told of the
     * new node. With displayStatus on, the status bar then describes the node, choosing the
     * message by its loaded and NDS child counts.
     */
    protected void doSelection(boolean displayStatus) {
        NodeObject selectedNode = getSelectedNode();
        // When row 0 is among the selected rows, the root wins over the first selected path
        // returned by getSelectionNode.
        if (tree.isRowSelected(0) == true)
            selectedNode = (NodeObject)treeModel.getRoot();
        if(selectedNode != null) {
            if(selectedNode != tabDocOwner.curNode) {
                if(DNIPDoc.isModified()) {    
                    if (displayStatus) {
                        Object arguments[] = new Object[] { selectedNode.toString(), selectedNode.getDN(), Integer.toString(selectedNode.getChildCount()) };
                        String statusText = MessageFormat.format(DNIPResources.getDnipString("L353"), arguments);
                        tabDocOwner.statusBar.update(statusText);
                    }
                    // save(true) returning 0 lets the change go on; any other value keeps the
                    // previous node current.
                    int rc = tabDocOwner.detailScrollablePanel.save(true);
                    if(rc != 0) {
                        // When the previous node is a ServerNodeObject the tree selection is not
                        // restored, yet curNode still stays unchanged because of the return below.
                        if (tabDocOwner.curNode instanceof ServerNodeObject == false) { 
                            // Clearing first makes setSelectionPath fire valueChanged again; that
                            // nested doSelection sees the old current node as selected, equal to
                            // curNode, so the save block is skipped and only the status text is
                            // redrawn.
                            tree.clearSelection();
                            tree.setSelectionPath(tabDocOwner.curNode.getTreePath());
                        }
                        return;
                    }
                }
                else {
                    if (tabDocOwner.treeContainer instanceof DNSTreeContainer) //If its a DNS Tab
                        SerialNumberUpdate.viewChange(selectedNode);
                }
                // Leaving a server node also clears the document's list selection.
                if (tabDocOwner.curNode instanceof ServerNodeObject)
                    tabDocOwner.listContainer.clearSelection();
                // curNode changes only after any pending save succeeded, and the detail page is
                // then rebuilt for the new node.
                tabDocOwner.curNode = selectedNode;
                if (displayStatus) {
                    Object arguments[] = new Object[] { selectedNode.toString() };
                    String statusText = MessageFormat.format(DNIPResources.getDnipString("L352"), arguments);
                    tabDocOwner.statusBar.update(statusText);
                }
                tabDocOwner.detailScrollablePanel.updatePage();
            }
            // Message choice, traced: a leaf with no loaded children and NDS count 0 gets L354; a
            // leaf with NDS count 5 gets L355 with slot 2 set to "5"; the root with 3 children
            // gets L356; any other node with children gets L353.
            if (displayStatus) {
                Object arguments[] = new Object[] { selectedNode.toString(), selectedNode.getDN(), Integer.toString(selectedNode.getChildCount()) };
                String statusText;
                if (selectedNode.getChildCount() == 0) {
                    if (selectedNode.getNDSChildCount() == 0)
                        statusText = MessageFormat.format(DNIPResources.getDnipString("L354"), arguments);
                    else {
                        arguments[2] = Integer.toString(selectedNode.getNDSChildCount());
                        statusText = MessageFormat.format(DNIPResources.getDnipString("L355"), arguments);
                    }
                }
                else {
                    if (selectedNode == (NodeObject)treeModel.getRoot()) {
                        // For the root the DN slot is overwritten with the child count, so both
                        // the second and third placeholders of that message carry the count.
                        arguments[1] = arguments[2];
                        statusText = MessageFormat.format(DNIPResources.getDnipString("L356"), arguments);
                    }
                    else
                        statusText = MessageFormat.format(DNIPResources.getDnipString("L353"), arguments);
                }
                if (tabDocOwner.statusBar != null)
                    tabDocOwner.statusBar.update(statusText);
            }
        }
    }
    
    /**
     * Selects the node without status output, then loads its children once when it is not yet
     * added; unlike treeExpanded it marks the node added even when no children were found, so
     * later expansions do not query it again.
     */
    protected void DoubleClick(int selRow, TreePath selPath) {
        NodeObject obj = (NodeObject)selPath.getLastPathComponent();
        if(tabDocOwner.curNode != obj)
            doSelection(false);
        if(obj.addedToTree() == false) {
            Object arguments[] = new Object[] { obj.toString() };
            String statusText = MessageFormat.format(DNIPResources.getDnipString("L350"), arguments);
            tabDocOwner.statusBar.update(statusText);
            getSummaryObject(obj);
            if (obj.getChildCount() > 0) {
                // expandPath fires treeExpanded, which runs its own load and selection logic for
                // the same node.
                tree.expandPath(selPath);
                if (treeRefresh == false) {
                    treeModel.reload(obj);
                }
            }
            obj.setAddedToTree(true);
            Object args[] = new Object[] { obj.toString(), obj.getDN(), Integer.toString(obj.getChildCount()) };
            statusText = MessageFormat.format(DNIPResources.getDnipString("L351"), args);
            tabDocOwner.statusBar.update(statusText);
        }
    }
    
    /**
     * Returns the last component of the first selected path, or null when nothing is selected.
     */
    public NodeObject getSelectedNode() {
        TreePath selPath = tree.getSelectionPath();
        if (selPath != null)
            return ((NodeObject)selPath.getLastPathComponent());
        return null;
    }
    
    /**
     * One node per selected path in the same order as getSelectionPaths; returns null, not an
     * empty array, when nothing is selected.
     */
    public NodeObject[] getSelectedNodes() {
        TreePath selPaths[] = tree.getSelectionPaths();
        if (selPaths != null) {
            NodeObject nodes[] = new NodeObject[selPaths.length];
            for (int i=selPaths.length-1; i>-1; i--) {
                nodes[i] = (NodeObject)selPaths[i].getLastPathComponent();
            }
            return nodes;
        }
        return null;
    }
    
    /**
     * Rebuilds the tree from fresh data while keeping what the user saw: the old shape is
     * snapshotted, the model is replaced by one holding a childless copy of the root, and root and
     * first-level nodes are reloaded and re-expanded when their captions match the snapshot, with
     * selected second- and third-level kinds going deeper. The saved selection is searched for by
     * DN at each level visited and falls back to the root.
     */
    public void refreshAll() {
        boolean found = false;
        treeRefresh = true;
        // Falls back to the document's current node when the tree has no selection.
        NodeObject saveSelectedNode = getSelectedNode();
        if (saveSelectedNode == null)
            saveSelectedNode = tabDocOwner.curNode;
        NodeObject saveNodeObj = tabDocOwner.curNode;
        // Must be created before the model is replaced, because its constructor calls
        // buildTreeNodeList, which reads the current treeModel and its expansion state.
        TreeElement treeElem = new TreeElement();
        JScrollBar verticalSB = sp.getVerticalScrollBar();
        int verticalPos = verticalSB.getValue();
        // DefaultMutableTreeNode.clone returns a copy with no parent and no children, so the new
        // model starts with a bare root; the flags reset below make the next getSummaryObject call
        // reload it.
        NodeObject root = (NodeObject)((DefaultMutableTreeNode)treeModel.getRoot()).clone();
        treeModel = new DefaultTreeModel(root);
        tree.setModel(treeModel);
        root.setHasBeenRead(false);
        root.setObj2HasBeenRead(false);
        root.setAddedToTree(false);
        // A saved selection whose DN equals either of these two resource strings is mapped
        // straight to the new root and counted as found.
        if (saveSelectedNode.getDN().equals(DNIPResources.getDnipString("L10")) || saveSelectedNode.getDN().equals(DNIPResources.getDnipString("L9"))) {
            found = true;
            saveSelectedNode = root;
        }
        TreeElement rootElement = treeElem.elementListHead;
        // The root's children are reloaded only when the old root had children in the snapshot.
        int size = rootElement.getNumChildren();
        if (size > 0) {
            tabDocOwner.curNode = root;
            getSummaryObject(root);
            if (rootElement.getExpanded() == true) {
                tree.expandPath(root.getTreePath());
                treeModel.reload(root);
            }
        }
        // Each new first-level child is first matched against the snapshot entry at the same index
        // by caption; on a mismatch the whole snapshot level is scanned. Example: old children A,
        // B, C and new children A, C after B was removed: at j=1 new C does not match old B, the
        // scan finds C at index 2, and C is reloaded and expanded as before.
        for (int j=0; j<root.getChildCount(); j++) {
            NodeObject firstLevelNode = (NodeObject)root.getChildAt(j);
            // The saved selection is matched by DN, and the first match at any level wins.
            if (found == false) {
                if (firstLevelNode.getDN().equals(saveSelectedNode.getDN())) {
                    found = true;
                    saveSelectedNode = firstLevelNode;
                }
            }
            TreeElement e = null;
            if (j < size)
                e = (TreeElement)rootElement.getChild().elementAt(j);
            if (e != null && (e.getDisplayName().equals(firstLevelNode.getCaption()))){
                if (e.getNumChildren() > 0)
                    addNodeToTree(firstLevelNode, e.getExpanded());
            }
            else {
                int i;
                for (i=0; i<size; i++) {
                    e = (TreeElement)rootElement.getChild().elementAt(i);
                    if (e.getNumChildren() > 0 && (e.getDisplayName().equals(firstLevelNode.getCaption()))) {
                        addNodeToTree(firstLevelNode, e.getExpanded());
                        break;
                    }
                }
                // A full scan that found no matching entry with children leaves e null, so this
                // first-level node's children are not restored.
                if (i == size)
                    e = null;
            }
            if (e != null) {
                for (int k=0; k<firstLevelNode.getChildCount(); k++) {
                    NodeObject secondLevelNode = (NodeObject)firstLevelNode.getChildAt(k);
                    if (found == false) {
                        if (secondLevelNode.getDN().equals(saveSelectedNode.getDN())) {
                            found = true;
                            saveSelectedNode = secondLevelNode;
                        }
                    }
                    int type = secondLevelNode.getType();
                    // Only these node kinds have their own children reloaded; other second-level
                    // nodes stay unloaded after the refresh.
                    if (type == DNIPDoc.RANGE || type == DNIPDoc.RRS || type == DNIPDoc.DHCPADDRPOOL || type == DNIPDoc.DHCPSHNETWORK || type == DNIPDoc.DHCPSUBNET) {
                        TreeElement t2Element = null;
                        // The same index-then-scan matching is applied one level down against the
                        // first-level snapshot entry's children.
                        if (k < e.getNumChildren())
                            t2Element = (TreeElement)e.getChild().elementAt(k);
                        if (t2Element != null && (t2Element.getDisplayName().equals(secondLevelNode.getCaption()))) {
                            if (t2Element.getNumChildren() > 0) {
                                addNodeToTree(secondLevelNode, t2Element.getExpanded());
                                if (found == false) {
                                    for (int m=0; m<secondLevelNode.getChildCount(); m++) {
                                        NodeObject thirdLevelNode = (NodeObject)secondLevelNode.getChildAt(m);
                                        if (thirdLevelNode.getDN().equals(saveSelectedNode.getDN())) {
                                            found = true;
                                            saveSelectedNode = thirdLevelNode;
                                        }
                                        // Of the third-level nodes, only DHCP subnets are
                                        // reloaded, and only when the snapshot entry at the same
                                        // index has the same caption.
                                        if (thirdLevelNode.getType() == DNIPDoc.DHCPSUBNET) {
                                            TreeElement t3Element = null;
                                            if (m < t2Element.getNumChildren())
                                                t3Element = (TreeElement)t2Element.getChild().elementAt(m);
                                            if (t3Element != null && (t3Element.getDisplayName().equals(thirdLevelNode.getCaption()))) {
                                                addNodeToTree(thirdLevelNode, t3Element.getExpanded());
                                                if (found == false) {
                                                    for (int w=0; w<thirdLevelNode.getChildCount(); w++) {
                                                        NodeObject fourthLevelNode = (NodeObject)thirdLevelNode.getChildAt(w);
                                                        if (fourthLevelNode.getDN().equals(saveSelectedNode.getDN())) {
                                                            found = true;
                                                            saveSelectedNode = fourthLevelNode;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else if (t2Element == null || (t2Element.getDisplayName().equals(secondLevelNode.getCaption()) == false)){
                            // Fallback scan by caption: the first same-caption entry ends the
                            // scan, and it reloads the node only when the entry had children and
                            // is not a range or address pool; the third level is then matched by
                            // caption instead of DN.
                            for (int l=0; l<e.getNumChildren(); l++) {
                                TreeElement entry = (TreeElement)e.getChild().elementAt(l);
                                if (entry.getDisplayName().equals(secondLevelNode.getCaption())) {
                                    if (entry.getNumChildren() > 0 && entry.getType() != DNIPDoc.RANGE && entry.getType() != DNIPDoc.DHCPADDRPOOL) {
                                        addNodeToTree(secondLevelNode, entry.getExpanded());
                                        if (found == false) {
                                            for (int m=0; m<secondLevelNode.getChildCount(); m++) {
                                                NodeObject thirdLevelNode = (NodeObject)secondLevelNode.getChildAt(m);
                                                if ((thirdLevelNode.getCaption()).equals(saveSelectedNode.getCaption())) {
                                                    found = true;
                                                    saveSelectedNode = thirdLevelNode;
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // When no reloaded node matched the saved DN, selection returns to the root.
        if (found == false)
            saveSelectedNode = root;
        if (saveSelectedNode != null)
            tree.setSelectionPath(saveSelectedNode.getTreePath());
        else 
            tree.setSelectionPath(root.getTreePath());
        // For resource record sets, ranges and address pools the detail page is refreshed
        // explicitly after the selection is restored.
        if (saveSelectedNode.getType() == DNIPDoc.RRS || saveSelectedNode.getType() == DNIPDoc.RANGE || saveSelectedNode.getType() == DNIPDoc.DHCPADDRPOOL)
            tabDocOwner.detailScrollablePanel.updatePage();
        // The scroll value is restored only after all reloads and expansions, so the view returns
        // near its old position; JScrollBar clamps the value when the new tree is shorter.
        verticalSB.setValue(verticalPos);
        treeRefresh = false;
    }
    
    /**
     * Makes the node the document's current node, loads its children, and expands it when the
     * snapshot showed it expanded; during refreshAll curNode is left on the last node loaded this
     * way.
     */
    void addNodeToTree(NodeObject parentNode, boolean expandPath) {
        tabDocOwner.curNode = parentNode;
        getSummaryObject(parentNode);
        if (expandPath == true)
            tree.expandPath(parentNode.getTreePath());
    }
    
    /**
     * Records type, caption and expansion state for the root and three levels below it into
     * treeElem.elementListHead; deeper levels are not recorded, so refreshAll cannot restore them.
     */
    void buildTreeNodeList(TreeElement treeElem) {
        NodeObject root = (NodeObject)treeModel.getRoot();
        treeElem.elementListHead = new TreeElement(root.getType(),root.getCaption(),tree.isExpanded(root.getTreePath()));
        for (int i=0; i<root.getChildCount(); i++) {
            NodeObject level1Node = (NodeObject)root.getChildAt(i);
            TreeElement obj1 = new TreeElement(level1Node.getType(),level1Node.getCaption(), tree.isExpanded(level1Node.getTreePath()));
            treeElem.elementListHead.addChild(obj1);
            for (int j=0; j<level1Node.getChildCount(); j++) {
                NodeObject l2obj = (NodeObject)level1Node.getChildAt(j);
                TreeElement obj2 = new TreeElement(l2obj.getType(), l2obj.getCaption(), tree.isExpanded(l2obj.getTreePath()));
                obj1.addChild(obj2);
                NodeObject level2Node = (NodeObject)level1Node.getChildAt(j);
                for (int k=0; k<level2Node.getChildCount(); k++) {
                    NodeObject l3obj = (NodeObject)level2Node.getChildAt(k);
                    obj2.addChild(new TreeElement(l3obj.getType(), l3obj.getCaption(), tree.isExpanded(l3obj.getTreePath())));
                }
            }
        }
    }
    
    /**
     * Plays two roles: an instance built with no arguments is the snapshot holder whose
     * elementListHead is the root record, while the three-argument form is one record with its
     * child records in order.
     */
    class TreeElement {
        int type;
        String name = "";
        Vector child = new Vector();
        boolean expanded;
        NodeObject curNode;
        TreeElement elementListHead = null;
        
        public TreeElement() {
            curNode = tabDocOwner.curNode;
            // Before snapshotting, the document's summary list is reinitialised when it is not
            // empty.
            Vector v = DNIPSummaryLinkListEntry.getList(tabDocOwner);
            if (v.size() > 0) {
                DNIPSummaryLinkListEntry.initList(tabDocOwner);
            }
            buildTreeNodeList(this);
        }
        public TreeElement(int t, String s, boolean b) {
            type = t;
            name = s;
            expanded = b;
        }
        public void addChild(TreeElement e) {
            child.addElement(e);
        }
        public String getDisplayName() {
            return name;
        }
        public int getType() {
            return type;
        }
        public boolean getExpanded() {
            return expanded;
        }
        public int getNumChildren() {
            if (child == null)
                return 0;
            else
                return child.size();
        }
        public Vector getChild() {
            return child;
        }
    }
    
    
    /**
     * Binary search over entries sorted by compareTo(key, name), with the name upper-cased first;
     * returns the index or throws NoSuchElementException when the vector is empty or nothing
     * matches. Example with 5 entries and the target at index 3: min=0, high=4, mid=2 compares
     * less so min=3, then mid=(4-3)/2+3=3 compares equal and 3 is returned.
     */
    public static int getNodeIndex(Vector summaryElements, long key, String StringName) {
            
            final String name=StringName.toUpperCase();
            final int max = summaryElements.size();
            
            if (max == 0) throw new NoSuchElementException();
            int min = 0;
            
            DNIPSummaryLinkListEntry array[] = new DNIPSummaryLinkListEntry[max];
            summaryElements.copyInto(array);
            int high = max - 1;
            int mid = high/2;
            
            while (min < high) {
                int cmp = array[mid].getSummaryObject().compareTo(key, name);
                
                if (cmp == 0)
                    return mid;
                
                if (cmp < 0)
                    min = mid + 1;
                else
                    high = mid - 1;
                
                mid = ((high - min) / 2) + min;
            }
            // After the loop min may equal high or pass it; the final compare checks the single
            // remaining candidate, and a one-entry vector skips the loop and checks index 0.
            if (min >= max)
                min = max - 1;
            if (array[min].getSummaryObject().compareTo(key, name) == 0)
                return min;
            
            throw new NoSuchElementException();
        }

        /**
         * Builds the search key from the address and searches with an empty name.
         */
        public static int getNodeIndex(Vector summaryElements, InternetAddress addr) {
            long key = SummaryObject.generateKey(addr);
            return getNodeIndex(summaryElements, key, "");
        }

        public static int getNodeIndex(Vector summaryElements, InternetAddress addr, String name) {
            long key = SummaryObject.generateKey(addr);
            return getNodeIndex(summaryElements, key, name);
        }

        /**
         * Builds the key from the name alone and searches with the same name.
         */
        public static int getNodeIndex(Vector summaryElements, String name) {
            long key = SummaryObject.generateKey(name);
            return getNodeIndex(summaryElements, key, name);
        }
        
        /**
         * Builds the key from the name and zone type using the resource record set key scheme.
         */
        public static int getNodeIndex(Vector summaryElements, String name, int zoneType) {
            long key = SummaryRRSet.generateKey(name, zoneType);
            return getNodeIndex(summaryElements, key, name);
        }
        
        /**
         * Finds the index of a child caption under parentNode, first loading its children through
         * the tree container of the tab matching the node's class if they were never read. Reverse
         * zones, whose caption contains IN-ADDR.ARPA in any case, are searched in their resource
         * record set summary array instead of among the tree children.
         */
        public static int getNodeIndex(String s, NodeObject parentNode) {
            if (parentNode.hasBeenRead() == false) {
                DNIPTreeContainerPanel treeContainer;
                if (parentNode instanceof DNSNodeObject)
                    treeContainer = DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer;
                else if (parentNode instanceof DHCPNodeObject)
                    treeContainer = DNIPDoc.tabDoc[DNIPDoc.DHCP].treeContainer;
                else
                    treeContainer = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].treeContainer;
                treeContainer.getSummaryObject(parentNode);
            }
            int size = parentNode.getChildCount();
            int numberofzones = 0;
            for (int k=0; k<size; k++) {
                int type = ((NodeObject)parentNode.getChildAt(k)).type;
                if (type != DNIPDoc.ZONE)
                    break;
                else
                    numberofzones++;
            }
            size = numberofzones; /* only the leading children of type 2 are searched */
            // With no leading zone children, only a reverse zone may continue; anything else fails
            // at once.
            if (size == 0 && !(parentNode.getType() == DNIPDoc.ZONE && parentNode.getCaption().toUpperCase().lastIndexOf("IN-ADDR.ARPA") != -1)) throw new NoSuchElementException();
            if (parentNode.getType() == DNIPDoc.ZONE && parentNode.getCaption().toUpperCase().lastIndexOf("IN-ADDR.ARPA") != -1) {
                SummaryObject aSummary[] = DNSSummaryLinkListEntry.getRRSetSummaryArray(parentNode.getDN(), parentNode.getCaption());
                // The key comes from the name and the fixed type value 4, searched in the array
                // overload below.
                long key = SummaryRRSet.generateKey(s, 4);
                return getNodeIndex(aSummary, key, s);
            }
            else  {
                int min = 0;
                String upperCaseName = s.toUpperCase();
                int high = size - 1;
                int mid = high/2;

                while (min < high) {
                    // Captions are compared upper-cased on both sides, so the leading zone
                    // children must be sorted by upper-cased caption for the search to find them.
                    int cmp = ((NodeObject)parentNode.getChildAt(mid)).getCaption().toUpperCase().compareTo(upperCaseName);
                    if (cmp == 0) return mid;
                    if (cmp < 0) min = mid + 1;
                    else        high = mid - 1;
                    mid = ((high - min) / 2) + min;
                }
                

                // As in the vector search, the one remaining candidate is compared once more
                // before failing.
                if (min >= size) min = size - 1;
                int cmp = upperCaseName.compareTo(((NodeObject)parentNode.getChildAt(min)).getCaption().toUpperCase());
                if (cmp == 0) return min;
                throw new NoSuchElementException();
             }
        }

     /**
      * Same binary search as the vector overload, working on the array directly without copying
      * it.
      */
     public static int getNodeIndex(SummaryObject summaryArray[], long key, String StringName) {
            final String name=StringName.toUpperCase();
            final int max = summaryArray.length;
            
            if (max == 0) throw new NoSuchElementException();
            int min = 0;
            int high = max - 1;
            int mid = high/2;
            
            while (min < high) {
                int cmp = summaryArray[mid].compareTo(key, name);
                if (cmp == 0) return mid;
                if (cmp < 0) min = mid + 1;
                else        high = mid - 1;
                mid = ((high - min) / 2) + min;
            }
            if (min >= max) min = max - 1;
            if (summaryArray[min].compareTo(key, name) == 0) return min;
            throw new NoSuchElementException();
     }
     
    /**
     * Empty in this class; every load path here calls it to fill a node's children, so a tree
     * container that shows data replaces it.
     */
    public void getSummaryObject(NodeObject node) {
    }

    public void deleteNode(NodeObject node) {
    }

    /**
     * Removes the node's entry from the summary list that matches its type; unlisted types are
     * ignored.
     */
    void updateDoc(NodeObject node) {
        switch (node.getType()) {
            case DNIPDoc.ZONE:
                DNSSummaryLinkListEntry.deleteItemFromZoneSummary(node);
                return;
            case DNIPDoc.RRS:
                DNSSummaryLinkListEntry.deleteItemFromRRSetSummary(node);
                return;
            case DNIPDoc.SUBNET:
                DHCPSummaryLinkListEntry.deleteItemFromSubnetSummary(node);
                return;
            case DNIPDoc.POOL:
                DHCPSummaryLinkListEntry.deleteItemFromSubnetPoolSummary(node);
                return;
            case DNIPDoc.RANGE:
                DHCPSummaryLinkListEntry.deleteItemFromAddrRangeSummary(node);
                return;
            case DNIPDoc.DHCPSERVICE:
                LinuxDHCPSummaryLinkListEntry.deleteItemFromServiceSummary(node);
                return;
            case DNIPDoc.DNSKey:
                DNSSummaryLinkListEntry.deleteItemFromDNSKeySummary(node);
                return;
            default:
                return;
        }
    }
}
