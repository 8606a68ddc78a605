/*
 * Base detail pane for one tab. The constructor registers this panel and its scroll pane on the
 * owning DNIPDoc and shows a tiled background image. updatePage puts the view that getDetailPage
 * builds for the tab's current node into the pane and resets the toolbar to match. save writes
 * edits from the shown ViewTabPanel back through updateObject. Subclasses supply getDetailPage;
 * the base one returns null, so updatePage leaves the pane unchanged.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPOtherException;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipImagePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

//
// This class is the base class for all the detail display panels
// It provide a simple empty panel. It will be override by
// class derived from it
//

	public class DNIPDetailScrollable extends JPanel	{
    	/**
    	 * Scroll pane whose viewport holds either the background image or the current detail view;
    	 * the tab keeps it as tabDoc.detailPanel, which is how save reaches the view.
    	 */
    	JScrollPane detailPanel = new JScrollPane();
        DNIPDoc tabDocOwner;
        DnipImagePanel imagePanel = new DnipImagePanel();

		public DNIPDetailScrollable(DNIPDoc tabDoc,String sImage)
		{
            tabDocOwner=tabDoc;
            // Both back-references are set here, so the DNIPDoc's detail fields point at the most
            // recently built panel for that tab.
            tabDoc.detailScrollablePanel = this;
            imagePanel.setBackgroundImage
                        (DNIPUtility.getImage(DNIPDoc.imagePath+sImage));
            imagePanel.setTileBackgroundImageMode(true);
            detailPanel.setViewportView(imagePanel);
            tabDoc.detailPanel = detailPanel;
            setLayout(new BorderLayout());
    		add(detailPanel, BorderLayout.CENTER);
    		setMinimumSize(new Dimension(25, 25));
		}

	public void updatePage()
		{
        JViewport viewPort = detailPanel.getViewport();

		if(viewPort != null){
            // The user data of the current node picks the page, and its type also chooses the
            // toolbar below.
            NodeObject node =
                        tabDocOwner.curNode.getUserData();
            JComponent detailView = getDetailPage(node);

            // A null page leaves both the old view and the toolbar untouched.
            if(detailView == null)
                        return;

            detailPanel.setViewportView(detailView);
            detailPanel.validate();
	        detailPanel.repaint();

            // Only zone nodes in the DNS tab need the extra directory read; every other case takes
            // the toolbar for the node's own type.
            if(DNIPDoc.currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.DNS]) &&
                                            node.getType() == DNIPDoc.ZONE)
            { // zones of category 3 get a different tool bar
                DNSNodeObject dnsNodeObj =
                                (DNSNodeObject)DNIPDoc.tabDoc[DNIPDoc.DNS].curNode;
                String zoneDN = dnsNodeObj.getDN();
                Zone zone = new Zone();
                zone.setDN(zoneDN);

                Integer category = null;

                // Only the category attribute is fetched. If the read fails, the error is printed
                // and category stays null, which falls through to the ordinary zone toolbar.
                String attribsToRead[] = {"dNIPZoneCategory"};

                try {
                    zone.read(DNIPDoc.context, zoneDN, attribsToRead);
                    category = zone.getZoneCategory();
                } catch(DNIPDBAccessException e) {
                    System.out.println(e);
                }

                // Category 3 zones get the resource-record toolbar instead of the zone one.
                if(category != null && category.intValue() == 3) {
                    tabDocOwner.toolBar.updateToolBar(DNIPDoc.RR);
                } else {
                    tabDocOwner.toolBar.updateToolBar(node.getType());
                }
            }
            else
            {
                tabDocOwner.toolBar.updateToolBar(node.getType());
            }

        }
		}

	public JComponent getDetailPage(NodeObject node)
		{
    	 return null;
		}

    /**
     * Returns the result code of updateObject, or 0 when the user declines to save or no viewport
     * exists; a 0 from updateObject also clears the modified flag.
     */
    public int save(boolean itemChanged)
    {
        if(itemChanged)
        {
           String
      		s = "Q001";

           Object[] arguments = { tabDocOwner.curNode.getCaption() };

           DNIPMessageBox mBox = new DNIPMessageBox(
                   	   DNIPDoc.mainFrame,
                   	   DNIPResources.getDnipString("C30"),
                   	   s,
                   	   arguments);

           int
           ret = mBox.launch();
        	
           // Declining clears the modified state without writing anything.
           if( ret == DNIPMessageBox.NO)
           {
              DNIPDoc.setIsModified(false);
              return 0;
           }
        }
        
        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

        int
          rc = 0;

        try
        {
           JViewport viewPort = tabDocOwner.detailPanel.getViewport();
           if (viewPort == null) return 0;

           // A view that is not a ViewTabPanel throws ClassCastException here, which the catch
           // below reports; rc then stays 0.
           ViewTabPanel vtp = (ViewTabPanel) viewPort.getView();

           rc = vtp.updateObject();

           if(rc == 0)
           {
              DNIPDoc.setIsModified(false);
           }
           else if(rc == 2 && vtp instanceof ViewIPAddress)
           {
              // Code 2 from an IP address view means the node leaves the tree. Selection moves to
              // the previous sibling, or to the parent when the node is at index 0, before the
              // child at index i is removed.
              NodeObject
              	parent = DNIPDoc.getParent();

              int
              	i = parent.getIndex(tabDocOwner.curNode);
         if (i == 0)
           tabDocOwner.curNode = parent;
         else
           tabDocOwner.curNode = (NodeObject) parent.getChildAt(i - 1);

         parent.remove(i);
         tabDocOwner.treeContainer.tree.setSelectionPath(tabDocOwner.curNode.getTreePath());
              DNIPDoc.setIsModified(false);
           }
	}
	catch(Exception e)
                {
					new DNIPOtherException(DNIPDoc.mainFrame, 
                                              DNIPResources.getDnipString("C30"),
                                              e);
				}
                finally
                {
                	// Runs on every exit path, including the early return for a missing viewport,
                	// so the wait cursor is always reset.
                	DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
                }

		return rc;
        }
}
