package com.novell.application.install.util;

import com.novell.application.install.PanelManager;

import java.awt.Font;
import java.io.File;

/**
 * Stand-in for the installer framework's toolkit: the services the installer program gives its
 * products (log, panel manager, response file, install mode, UI font), set up by the program.
 */
public class ToolKit
{
	static ToolKit instance = new ToolKit();
	InstallLog log = new InstallLog(new File(System.getProperty("java.io.tmpdir"), "install.log").getPath());
	PanelManager panelManager = new PanelManager();
	ResponseFile responseFile;
	int installMode;

	public static ToolKit getDefaultToolKit() { return instance; }
	public InstallLog getLogFile() { return log; }
	public void setLogFile(InstallLog log) { this.log = log; }
	public PanelManager getPanelManager() { return panelManager; }
	public ResponseFile getResponseFile() { return responseFile; }
	public void setResponseFile(ResponseFile rf) { responseFile = rf; }
	public int getInstallMode() { return installMode; }
	public void setInstallMode(int mode) { installMode = mode; }
	public Font getFont() { return new Font("Dialog", Font.PLAIN, 12); }
}
