package com.novell.application.install;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;

/** Stand-in for the installer framework's panel manager: the products' settings panels and the installer window. */
public class PanelManager
{
	Map<String, PropertyPanel> panels = new LinkedHashMap<String, PropertyPanel>();
	JFrame frame;

	public void addPanel(String productID, PropertyPanel panel) { panels.put(productID, panel); }
	public Map<String, PropertyPanel> getPanels() { return panels; }
	public JFrame getCurrentFrame() { return frame; }
	public void setCurrentFrame(JFrame frame) { this.frame = frame; }
}
