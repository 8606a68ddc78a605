/*
 * Builds the application's main tab strip with three tabs in the order DNS, DHCP and Linux DHCP;
 * each gets its own DNIPDoc, a tree/detail/list split, a toolbar and a status bar. Each doc is
 * stored in DNIPDoc.tabDoc, and a change listener sets DNIPDoc.currentTab from the selected index,
 * so tab order and those slots must line up. A custom BasicTabbedPaneUI draws the tabs, and
 * DNIPDoc flags decide which tabs stay enabled and which doc starts as current.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipTabPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class UIBaseTabPanel extends DnipTabPanel
{
    private DNIPToolBarPanel tb;
    private DNIPToolBarPanel dnsToolBar;
    private DNIPToolBarPanel dhcpToolBar;
    private boolean enabled=true;
    /**
     * Passed to setEnabledAt, where its false value switches a tab off.
     */
    private boolean disabled=false;
    Color customblue = new Color(0, 115, 231);
    Color brightblue = new Color(8, 140, 178);
    Color Indigodye = new Color(1, 58, 99);
    Color grey = new Color(59, 63, 89);
    

    public UIBaseTabPanel()
    {
        // The static reference is set first because the rest of the constructor configures the
        // panel through DNIPDoc.tabPanel.
        DNIPDoc.tabPanel=this;
	// Keeps the preferred width and fixes the height at 56.
	DNIPDoc.tabPanel.setPreferredSize(new Dimension(DNIPDoc.tabPanel.getPreferredSize().getSize().width, 56));
	
	// Keeps the look-and-feel's other tab-area insets but moves the tabs 360 pixels to the right;
	// the UI installed below reads this value when its defaults are installed.
	Insets current = UIManager.getInsets("TabbedPane.tabAreaInsets");
	UIManager.put("TabbedPane.tabAreaInsets",
	    new Insets(current.top, 360, current.bottom, current.right));
	UIManager.put("TabbedPane.selected", brightblue);
	DNIPDoc.tabPanel.setFont(new Font("metricNew", Font.BOLD, 18));
        
        DNIPDoc tabDoc;
	tabDoc = new DNIPDoc();
	// currentTab points at each tab's doc while that tab is built; the lasting value is chosen in
	// the flag checks further down.
	DNIPDoc.currentTab = tabDoc;
	DNIPDoc.tabDoc[DNIPDoc.DNS] = tabDoc;

	DNSSummaryLinkListEntry.tabDocOwner = tabDoc;
	DNIPTreeContainerPanel tc = new DNSTreeContainer( tabDoc );
	DNIPDetailScrollable detail =  new DNSDetailScrollable( tabDoc );
	DNIPListContainerPanel lc =  new DNSListContainerPanel( tabDoc );
	DNIPSpliterPanel sp =  new DNIPSpliterPanel( tc, detail, lc );
	dnsToolBar = new DNSToolBar( tabDoc, sp );
	addTabToPanel( "    "+DNIPResources.getDnipString( "C2" )+"    ",
		    dnsToolBar,
		    sp,
		    new DNIPStatusBarPanel( tabDoc ) );
    
	// Sets bold or plain for the whole panel by comparing the current doc with the one at the
	// selected index; paintText later sets the font per tab anyway.
	if (DNIPDoc.currentTab == DNIPDoc.tabDoc[getSelectedIndex()])
	    DNIPDoc.tabPanel.setFont(new Font("roboto", Font.BOLD, 16));
	else
	    DNIPDoc.tabPanel.setFont(new Font("roboto", Font.PLAIN, 16));
	tabDoc = new DNIPDoc();
	DNIPDoc.currentTab = tabDoc;
	DNIPDoc.tabDoc[DNIPDoc.DHCP] = tabDoc;
	DHCPSummaryLinkListEntry.tabDocOwner = tabDoc;

	tc = new DHCPTreeContainer( tabDoc );
	detail =  new DHCPDetailScrollable( tabDoc );
	lc =  new DHCPListContainerPanel( tabDoc );
	sp =  new DNIPSpliterPanel( tc, detail, lc );
	dhcpToolBar = new DHCPToolBar( tabDoc, sp );
	addTabToPanel( DNIPResources.getDnipString( "C3" ),
		    dhcpToolBar,
		    sp, 
		    new DNIPStatusBarPanel( tabDoc ) );

	tabDoc = new DNIPDoc();
	DNIPDoc.currentTab = tabDoc;
	DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP] = tabDoc;
	LinuxDHCPSummaryLinkListEntry.tabDocOwner = tabDoc;
	tc = new LinuxDHCPTreeContainer( tabDoc );
        detail =  new LinuxDHCPDetailScrollable( tabDoc );
	lc =  new LinuxDHCPListContainerPanel( tabDoc );
	sp =  new DNIPSpliterPanel( tc, detail, lc );
	tb = new LinuxDHCPToolBar( tabDoc, sp );
	addTabToPanel( " "+DNIPResources.getDnipString( "C112" )+" ",
		    tb,
		    sp,
		    new DNIPStatusBarPanel( tabDoc ) );
	// The listener is added only after all three tabs exist, so selection changes fired while tabs
	// are added do not reach it.
	createTabListener();
	DNIPDoc.tabPanel.setUI(new BasicTabbedPaneUI(){
	    protected void installDefaults(){
		super.installDefaults();
		highlight = Indigodye;
		lightHighlight = Indigodye;
		shadow = Indigodye;
		darkShadow = Indigodye;
		focus = Indigodye;
	    }
	    
	    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight)
	    {
		// Every tab is 60 pixels high, whatever the font height.
		return 60;
	    }
	    
	    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected)
	    {
		// Only the selected tab gets a border, with a white bar along its bottom.
		if (isSelected)
		{
		    // Paint the default border around the tab.
		    super.paintTabBorder(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
		    // How big is this tab?
		    Rectangle selRect = getTabBounds(tabIndex,calcRect);
		    // Draws on a copy so the white color does not carry over to later painting, and
		    // disposes the copy afterwards.
		    Graphics2D g2 = (Graphics2D)g.create();	    
		    g2.setColor(Color.WHITE);
		    // Draws a 6-pixel white bar along the bottom of the selected tab; for a 60-pixel tab
		    // it covers rows y+54 to y+59.
		    g2.fillRect(selRect.x,y+selRect.height - 6,selRect.width,6);
		    g2.dispose();	   
		}
	    }
	    
	    protected void paintTabBackground(java.awt.Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected)
	    {
		// don't paint the background.
	    }
	    
	    protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title, Rectangle textRect, boolean isSelected)
	    {
		if (isSelected)
		    g.setFont(new Font("roboto", Font.BOLD, 16));
		else
		    g.setFont(new Font("roboto", Font.PLAIN, 16));
		
		// Passes the font just set on g, so the base class draws with it, although metrics still
		// come from the original font.
		super.paintText(g, tabPlacement, g.getFont(), metrics, tabIndex, title, textRect, isSelected);
	    }
	});
	
	DNIPDoc.tabPanel.setBackground(grey);
	DNIPDoc.tabPanel.setForeground(Color.WHITE);
	
	// Three cases: without netwaretab, DNS and DHCP are disabled and Linux DHCP becomes current;
	// without linuxtab, Linux DHCP is disabled, DHCP is disabled too unless netwaredhcptab is set,
	// and DNS becomes current; otherwise only DHCP can be disabled. Setting currentTab here does
	// not change the selected tab.
	if(!DNIPDoc.netwaretab)
	{
	    DNIPDoc.tabPanel.setEnabledAt(DNIPDoc.DNS, disabled);
	    DNIPDoc.tabPanel.setEnabledAt(DNIPDoc.DHCP, disabled);
	    DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP];
	}
	else if (!DNIPDoc.linuxtab)
	{
	    DNIPDoc.tabPanel.setEnabledAt(DNIPDoc.LINUXDHCP, disabled);
	    if(!DNIPDoc.netwaredhcptab)
	    {
	        DNIPDoc.tabPanel.setEnabledAt(DNIPDoc.DHCP, disabled);
	    }
	    DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
	}
	else
	{
	    if(!DNIPDoc.netwaredhcptab)
	    {
		DNIPDoc.tabPanel.setForegroundAt(DNIPDoc.DHCP, Color.WHITE);
	        DNIPDoc.tabPanel.setEnabledAt(DNIPDoc.DHCP, disabled);
	    }
	    DNIPDoc.currentTab = DNIPDoc.tabDoc[DNIPDoc.DNS];
	}
	// F1 opens the help for the current page.
	registerKeyboardAction (new AbstractAction()
	{
	    public void actionPerformed (ActionEvent e)
	    {
		DNIPDoc.help.setCurrentPage();
		DNIPDoc.help.currentPage();
	    }
	}, javax.swing.KeyStroke.getKeyStroke (112, 0), WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * The toolbar panel itself becomes the tab's component: its toolBar sits above the split
     * inside an inner panel in the center, with the status bar at the bottom. The tab's index
     * follows the order of the calls.
     */
    void addTabToPanel( String tabName, 
                        DNIPToolBarPanel tbp, 
			DNIPSpliterPanel sp, 
			DNIPStatusBarPanel sbp
		      )
    {
	tbp.setLayout( new BorderLayout() );
	JPanel jp = new JPanel( );
	jp.setLayout( new BorderLayout() );
	jp.add(tbp.toolBar, BorderLayout.NORTH);
	jp.add(sp, BorderLayout.CENTER);
	tbp.add( jp, BorderLayout.CENTER );
	tbp.add( sbp, BorderLayout.SOUTH );
	addTab( tabName, tbp );
    }

    void createTabListener()
    {
	ChangeListener changeListener = new ChangeListener() { 
            public void stateChanged(ChangeEvent e) {
                
		// Maps the selected tab index directly to its doc in DNIPDoc.tabDoc.
		DNIPDoc.currentTab = DNIPDoc.tabDoc[getSelectedIndex()];
   
            } 
        };
        addChangeListener(changeListener);
    }

    public void close()
    {
	// Each toolbar field is cast to its concrete type to call its close method.
	if (dnsToolBar != null)
	    ((DNSToolBar)dnsToolBar).close();
	if (dhcpToolBar != null)
	    ((DHCPToolBar)dhcpToolBar ).close();
    }
}
