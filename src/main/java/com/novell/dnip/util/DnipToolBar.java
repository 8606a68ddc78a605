/*
 * Adds nothing to JToolBar; gives toolbars here their own type.
 */
package com.novell.dnip.util;

import javax.swing.JToolBar;

public class DnipToolBar extends JToolBar {
}
