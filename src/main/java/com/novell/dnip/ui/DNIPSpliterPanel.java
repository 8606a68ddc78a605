package com.novell.dnip.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

public class DNIPSpliterPanel extends JSplitPane {

	public JSplitPane horizontalPane;
	double proportionY = 0;

	public DNIPSpliterPanel(DNIPTreeContainerPanel tc, DNIPDetailScrollable ds,
			DNIPListContainerPanel lcp) {
		super(JSplitPane.VERTICAL_SPLIT);

		// tree and detail panels side by side
		horizontalPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tc, ds);
		
		// tree/detail pane on top, server list below
		setTopComponent(horizontalPane);
		setBottomComponent(lcp);

		DNIPDoc.currentTab.spliterPane = this;

		// set the listener
		this.addComponentListener(new ComponentAdapter() {
			// on the first resize with a height, place the lower divider
			// 100 pixels above the bottom
			public void componentResized(ComponentEvent e) {
				// Runs on the first resize that has a height. Example: a height of 500 gives 1 -
				// 100/500 = 0.8. Every later resize reapplies the stored proportion.
				if (proportionY == 0 && getHeight() > 0) {
					double constHeight = 100;
					proportionY = Math.max(0, 1 - constHeight / getHeight());
					horizontalPane.setDividerLocation(0.2);
				}
				setDividerLocation(proportionY);
			}
		});

		ds.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				double h = getHeight();
				if (h > 0) {
					// Tracks the top pane's share whenever the detail panel is resized, so the
					// next outer resize keeps the same split.
					proportionY = horizontalPane.getHeight() / h;
				}
			}
		});
	}
}
