/*
 * Builds the top area of the main frame after login. decorateDNSDHCPUI gives the content pane a
 * one-cell GridBagLayout holding a panel painted with a gradient. It stacks into that panel's
 * single cell a logo bar, window buttons, a user and tree label bar, and the UIBaseTabPanel that
 * fills the cell. The anchors alone keep these apart. The frame gets its own minimize,
 * maximize/restore and exit buttons, and it can be dragged by DNIPDoc.tabPanel, which must be
 * non-null when decoration runs. The static isMax, posX and posY hold state shared by these
 * listeners. close forwards to the tab panel and does nothing before decoration has run.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Class initializes specific instances used for new look and feel
 *
 */
public class DNSDHCPCustomUI {
	/**
	 * Starts true because main sizes the frame to the usable screen bounds; the maximize button
	 * flips it on each press.
	 */
	static boolean isMax = true;
	/**
	 * posX and posY hold the offset of the last press inside the tab panel, which the drag handler
	 * subtracts from the pointer's screen position.
	 */
	static int posX = 0;
	static int posY = 0;

	Color customblue = new Color(0, 115, 231);

	Color darkblue = new Color(25, 34, 74);
	Color mediumblue = new Color(34, 46, 97);

	Color lighterblue = new Color(35, 52, 106);

	Color tealblue = new Color(20, 102, 147);
	Color brightblue = new Color(8, 140, 178);
	private UIBaseTabPanel uiBaseTabPanel;

	public void decorateDNSDHCPUI() {
		// UIManager defaults take effect only for components whose UI is installed afterwards, so
		// these must be set before UIBaseTabPanel is created below.
		UIManager.put("Button.select", this.tealblue);
		UIManager.put("TabbedPane.selectedForeground", Color.WHITE);

		GridBagLayout gbl_contentPane = new GridBagLayout();
		// One cell with minimums of 424 by 51 and weight 1.0 in each direction, so the top panel
		// takes all of the content pane; the trailing 0 and MIN_VALUE entries end the arrays.
		gbl_contentPane.columnWidths = new int[] { 424, 0 };
		gbl_contentPane.rowHeights = new int[] { 51, 0 };
		gbl_contentPane.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_contentPane.rowWeights = new double[] { 1.0, Double.MIN_VALUE };
		DNIPDoc.mainFrame.getContentPane().setLayout(gbl_contentPane);
		JPanel topPanel = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				// The gradient is drawn on a copy of the Graphics, which is then disposed, so the
				// paint change does not leak to later painting. It runs from dark blue at the
				// top-left corner to bright blue at the bottom-right.
				Graphics2D g2d = (Graphics2D) g.create();

				int w = getWidth();
				int h = getHeight();

				GradientPaint gp = new GradientPaint(0, 0, darkblue, w, h, brightblue);
				g2d.setPaint(gp);
				g2d.fillRect(0, 0, w, h);
				g2d.dispose();
			}

		};

		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 0;
		DNIPDoc.mainFrame.getContentPane().add(topPanel, gbc_panel);
		GridBagLayout gbl_panel = new GridBagLayout();

		gbl_panel.columnWidths = new int[] { 184, 0 };
		gbl_panel.rowHeights = new int[] { 54, 0 };
		gbl_panel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 1.0, Double.MIN_VALUE };
		topPanel.setLayout(gbl_panel);

		// All four children share cell (0,0). The bars are added before the tab panel, so they get
		// lower child indexes and are painted on top of it.
		embeddedLogo(topPanel);
		configureShortCutKeys(topPanel);
		embeddedUserInfo(topPanel, DNIPDoc.currentTree, DNIPDoc.userName);

		GridBagConstraints gbc_tabbedPane = new GridBagConstraints();
		gbc_tabbedPane.fill = GridBagConstraints.BOTH;
		gbc_tabbedPane.gridx = 0;
		gbc_tabbedPane.gridy = 0;
		uiBaseTabPanel = new UIBaseTabPanel();
		topPanel.add(uiBaseTabPanel, gbc_tabbedPane);
		topPanel.setBackground(brightblue);

		enableDNSDHCPConsoleDrag();
	}

	/*
	 * Enables View DNS/DHCP console dragging
	 */
	private void enableDNSDHCPConsoleDrag() {
		DNIPDoc.tabPanel.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
				// Stores where the press landed inside the tab panel, for use by mouseDragged.
				posX = e.getX();
				posY = e.getY();
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});
		DNIPDoc.tabPanel.addMouseMotionListener(new MouseMotionListener() {

			@Override
			public void mouseMoved(MouseEvent evt) {
			}

			@Override
			public void mouseDragged(MouseEvent evt) {
				// Keeps the pressed point under the pointer: a press at (40,10) dragged to screen
				// point (540,310) moves the frame to (500,300).
				DNIPDoc.mainFrame.setLocation(evt.getXOnScreen() - posX, evt.getYOnScreen() - posY);
			}
		});

	}

	/*
	 * Displays the user name and the tree name
	 */
	private void embeddedUserInfo(JPanel topPanel, String currentTree, String userName) {
		JToolBar toolBar = new JToolBar();
		toolBar.setOpaque(false);
		toolBar.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		toolBar.setFloatable(false);
		toolBar.setBorder(null);
		toolBar.setBackground(lighterblue);

		GridBagConstraints gbc_toolBar = new GridBagConstraints();
		// This bar shares the north-east corner with the window buttons; ipady adds 73 pixels to
		// its height.
		gbc_toolBar.anchor = GridBagConstraints.NORTHEAST;
		gbc_toolBar.gridx = 0;
		gbc_toolBar.gridy = 0;

		gbc_toolBar.ipadx = 0;
		gbc_toolBar.ipady = 73;

		// The user name, a spaced bar, then the tree name read left to right.
		JLabel ndsUserLabel = new JLabel(userName + "   |   ");
		ndsUserLabel.setForeground(Color.WHITE);
		ndsUserLabel.setFont(new Font("metric new", Font.BOLD, 16));

		JLabel ndsTreeLabel = new JLabel(currentTree + "  ");
		ndsTreeLabel.setForeground(Color.WHITE);
		ndsTreeLabel.setFont(new Font("metric new", Font.BOLD, 16));

		toolBar.add(ndsUserLabel);
		toolBar.add(ndsTreeLabel);

		topPanel.add(toolBar, gbc_toolBar);

	}

	/*
	 * Displays the logo and the console title
	 */
	private void embeddedLogo(JPanel topPanel) {
		JToolBar toolBar1 = new JToolBar();
		toolBar1.setOpaque(false);
		toolBar1.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		toolBar1.setFloatable(false);

		GridBagConstraints gbc_toolBar1 = new GridBagConstraints();
		gbc_toolBar1.anchor = GridBagConstraints.NORTHWEST;
		gbc_toolBar1.gridx = 0;
		gbc_toolBar1.gridy = 0;
		gbc_toolBar1.ipadx = 0;
		gbc_toolBar1.ipady = 0;

		// Add large space before the content
		toolBar1.add(Box.createRigidArea(new Dimension(24, 0)));

		Image logo = DNIPUtility.getImage(DNIPDoc.imagePath + "Group.png");
		// The logo is scaled to 122x22; with the 22 top and 20 bottom padding below, the label is
		// 64 pixels tall.
		Image newLogo = logo.getScaledInstance(122, 22, java.awt.Image.SCALE_SMOOTH);
		ImageIcon logoIcon = new ImageIcon(newLogo);
		JLabel logoLabel = new JLabel(logoIcon);

		int topPadding = 22; // Top padding
		int bottomPadding = 20; // Bottom padding
		Border emptyBorder = BorderFactory.createEmptyBorder(topPadding, 0, bottomPadding, 0);
		logoLabel.setBorder(emptyBorder);
		toolBar1.add(logoLabel);

		// Add space between the logo and the vertical line
		toolBar1.add(Box.createRigidArea(new Dimension(8, 0))); // 8 for spacing

		JLabel separatorLabel = new JLabel("|");
		separatorLabel.setForeground(Color.WHITE);
		Font font = separatorLabel.getFont();
		separatorLabel.setFont(font.deriveFont(20.0f));
		// The negative top inset pulls the larger bar glyph up by 5 pixels.
		separatorLabel.setBorder(BorderFactory.createEmptyBorder(-5, 0, 0, 0));
		toolBar1.add(separatorLabel);

		// Add space between the vertical line and the text
		toolBar1.add(Box.createRigidArea(new Dimension(16, 0))); // 16 for spacing

		JLabel javaConsoleLabel = new JLabel("Java Console");
		javaConsoleLabel.setFont(new Font("Roboto", Font.BOLD, 18)); // Set font to Roboto size 18
		javaConsoleLabel.setForeground(Color.WHITE);
		toolBar1.add(javaConsoleLabel);

		topPanel.add(toolBar1, gbc_toolBar1);
	}

	/*
	 * Displays shortcut operations for min. max. and exit
	 */
	private void configureShortCutKeys(JPanel topPanel) {
		JToolBar toolBar = new JToolBar();
		toolBar.setOpaque(false);
		toolBar.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		toolBar.setFloatable(false);
		// A 4-pixel border in the same teal as the background pads the buttons inside their bar.
		toolBar.setBorder(BorderFactory.createLineBorder(this.tealblue, 4));
		toolBar.setBackground(this.tealblue);

		GridBagConstraints gbc_toolBar = new GridBagConstraints();
		gbc_toolBar.anchor = GridBagConstraints.NORTHEAST;
		gbc_toolBar.gridx = 0;
		gbc_toolBar.gridy = 0;

		gbc_toolBar.ipadx = 0;
		gbc_toolBar.ipady = 10;

		topPanel.add(toolBar, gbc_toolBar);

		Image minImage = DNIPUtility.getImage(DNIPDoc.imagePath + "minimize.png");
		ImageIcon bMin = new ImageIcon(minImage);
		JButton minButton = new JButton(bMin);

		minButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DNIPDoc.mainFrame.setState(JFrame.ICONIFIED);
			}
		});

		minButton.setBackground(lighterblue);
		minButton.setOpaque(false);
		minButton.setBorder(null);

		toolBar.add(minButton);
		toolBar.addSeparator();

		Image maxImage = DNIPUtility.getImage(DNIPDoc.imagePath + "maximize.png");
		ImageIcon bMax = new ImageIcon(maxImage);
		JButton maxButton = new JButton(bMax);

		maxButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// When the frame counts as maximized, a press restores it to a fixed 1100x800
				// window at (300,100). Otherwise it maximizes the frame to the usable screen
				// bounds, which leaves the taskbar visible.
				if (isMax) {
					DNIPDoc.mainFrame.setBounds(300, 100, 1100, 800);
					isMax = false;
				} else {
					GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
					DNIPDoc.mainFrame.setMaximizedBounds(env.getMaximumWindowBounds());
					DNIPDoc.mainFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
					DNIPDoc.mainFrame.setVisible(true);
					isMax = true;
				}
			}
		});
		maxButton.setBackground(lighterblue);
		maxButton.setOpaque(false);
		maxButton.setBorder(null);
		toolBar.add(maxButton);
		toolBar.addSeparator();

		Image exImage = DNIPUtility.getImage(DNIPDoc.imagePath + "close.png");
		ImageIcon bExit = new ImageIcon(exImage);
		JButton exitButton = new JButton(bExit);

		exitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Pending changes are saved through the current tab's detail panel before the exit
				// question is asked.
				if (DNIPDoc.isModified()) {
					DNIPDoc.currentTab.detailScrollablePanel.save(true);
				}

				DNIPMessageBox mb = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L003"),
						"Q003");
				int rc = mb.launch();
				// A result of NO or 0 keeps the console open. Any other result runs the serial
				// number update, closes whichever DHCP and DNS sockets exist, then exits.
				if (rc != DNIPMessageBox.NO && rc != 0) {
					SerialNumberUpdate.refreshAndExitChange();
					if (DNIPDoc.dhcpSocket != null) {
						DNIPDoc.dhcpSocket.close();
					}
					if (DNIPDoc.dnsSocket != null) {
						DNIPDoc.dnsSocket.close();
					}

					System.exit(0);
				}
			}
		});

		exitButton.setBackground(Color.BLUE);
		exitButton.setOpaque(false);
		exitButton.setBorder(null);
		toolBar.add(exitButton);
	}

	/**
	 * uiBaseTabPanel is set only by decorateDNSDHCPUI, so before that this does nothing.
	 */
	public void close() {
		if (uiBaseTabPanel != null)
			uiBaseTabPanel.close();
	}

}
