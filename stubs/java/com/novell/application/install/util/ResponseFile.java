package com.novell.application.install.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the installer framework's response file: an INI-style file of [sections] with
 * key=value lines, holding the answers of an unattended install. Written back on save.
 */
public class ResponseFile
{
	File file;
	Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

	public ResponseFile(File file) throws IOException
	{
		this.file = file;
		if (file == null || !file.exists())
			return;
		BufferedReader r = new BufferedReader(new FileReader(file));
		String line, section = "";
		while ((line = r.readLine()) != null)
		{
			line = line.trim();
			if (line.startsWith("[") && line.endsWith("]"))
				section = line.substring(1, line.length() - 1);
			else if (line.indexOf('=') > 0 && !line.startsWith(";"))
				putString(section, line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
		}
		r.close();
	}

	public String getString(String section, String key)
	{
		Map<String, String> s = sections.get(section);
		return s == null ? null : s.get(key);
	}

	public void putString(String section, String key, String value)
	{
		if (!sections.containsKey(section))
			sections.put(section, new LinkedHashMap<String, String>());
		sections.get(section).put(key, value);
	}

	public void save() throws IOException
	{
		if (file == null)
			return;
		PrintWriter w = new PrintWriter(new FileWriter(file));
		for (Map.Entry<String, Map<String, String>> s : sections.entrySet())
		{
			w.println("[" + s.getKey() + "]");
			for (Map.Entry<String, String> e : s.getValue().entrySet())
				w.println(e.getKey() + "=" + (e.getValue() == null ? "" : e.getValue()));
			w.println();
		}
		w.close();
	}
}
