package com.novell.application.install;

/**
 * Stand-in for the installer framework's product plug-in base: the installer program calls
 * initialize, registerSettingsPanels, the node methods, saveSettingsToResponseFile and
 * applySettings; a product overrides what it needs.
 */
public abstract class InstallProduct extends InstallNode
{
	public void initialize() {}
	public void registerSettingsPanels(PanelManager mgr) {}
	public void saveSettingsToResponseFile() {}
	public void applySettings() {}
	public boolean validateSelectionState(boolean isBundle, boolean isSelected) { return true; }
}
