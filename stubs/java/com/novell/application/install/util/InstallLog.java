package com.novell.application.install.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Stand-in for the installer framework's install log: appends each entry (log level, severity
 * 0 info / 1 warning / 3 error, source, text) to the log file and echoes it to the console.
 */
public class InstallLog
{
	String file;

	public InstallLog(String file) { this.file = file; }

	public String getFileName() { return file; }

	public synchronized void writeLogFile(Object source, int level, int severity, String text)
	{
		String kind = severity >= 3 ? "ERROR" : severity >= 1 ? "WARNING" : "INFO";
		String line = new Date() + " [" + level + "] " + kind + " " + (source == null ? "" : source.getClass().getSimpleName()) + ": " + text;
		System.out.println("LOG " + line);
		try
		{
			PrintWriter w = new PrintWriter(new FileWriter(file, true));
			w.println(line);
			w.close();
		}
		catch (IOException e)
		{
			System.err.println("Cannot write log " + file + ": " + e);
		}
	}
}
