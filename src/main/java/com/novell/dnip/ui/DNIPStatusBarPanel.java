/*
 * Builds one tab's status bar. A 100x20 lowered-border panel on the west is handed to the tab as
 * animationPanel, and a read-only gray text field fills the rest. The constructor registers the
 * bar as the tab's statusBar.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

public class DNIPStatusBarPanel extends DnipPanel {

	DNIPDoc tabDocOwner;
	DnipTextField statusText;
	public static final Border loweredBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);

	public DNIPStatusBarPanel(DNIPDoc tabDoc) {
		super();
		tabDocOwner = tabDoc;
		setLayout(new BorderLayout());

		JPanel animationPanel = new JPanel();
		tabDoc.animationPanel = animationPanel;
		animationPanel.setPreferredSize(new Dimension(100, 20));
		animationPanel.setBorder(loweredBorder);
		animationPanel.setLayout(new BorderLayout());
		add(animationPanel, BorderLayout.WEST);

		statusText = new BorderLabel("Status", loweredBorder);
		statusText.setEditable(false);
		statusText.setBackground(Color.lightGray);
		add(statusText, BorderLayout.CENTER);

		tabDoc.statusBar = this;
	}

	/**
	 * The width follows the screen and the height is fixed at 20; the minimum size is the same, so
	 * layouts cannot shrink it.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(DNIPDoc.screenDim.width, 20);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public void update(String text) {
		statusText.setText(text);
		// Paints at once rather than waiting for a queued repaint.
		paintImmediately(this.getVisibleRect());
	}

	/**
	 * A text field given a border and left alignment so it reads like a label.
	 */
	class BorderLabel extends DnipTextField {

		public BorderLabel(String text, Border b) {
			super(text);
			setBorder(b);
			setHorizontalAlignment(SwingConstants.LEFT);
		}
	}
}
