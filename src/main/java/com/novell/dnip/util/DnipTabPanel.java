package com.novell.dnip.util;

import javax.swing.JTabbedPane;

/**
 * A plain JTabbedPane that only passes tab placement through to the superclass.
 */
public class DnipTabPanel extends JTabbedPane
{
  /**
   * Creates a tabbed pane with default TOP placement.
   */
  public DnipTabPanel()
  {
  }

  /**
   * Creates an empty TabbedPane with a specified tab placement
   * of either: SwingConstants.TOP, SwingConstants.BOTTOM,
   * SwingConstants.LEFT, or SwingConstants.RIGHT.
   */
  public DnipTabPanel(int tabPlacement)
  {
    super(tabPlacement);
  }
}
