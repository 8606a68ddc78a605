package com.novell.application.install.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the installer framework's server configuration file editor (e.g. autoexec.ncf):
 * the lines as edited and as they were when opened ("original"); searches ignore case; lines
 * starting with '#' are comments; flush writes the edited lines back.
 */
public class ConfigFile
{
	static final Charset CS = Charset.forName("ISO-8859-1");
	File file;
	List<String> lines, original;

	ConfigFile(File file) throws IOException
	{
		this.file = file;
		lines = new ArrayList<String>(Files.readAllLines(file.toPath(), CS));
		original = new ArrayList<String>(lines);
	}

	/** Opens the file in the directory on the server; null when it cannot be read (or made, if create). */
	public static ConfigFile open(String server, String dir, String name, boolean create)
	{
		File f = new File(Util.localFile(dir), name);
		try
		{
			if (create && !f.exists())
				f.createNewFile();
			return new ConfigFile(f);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	static int search(List<String> in, String text, int start)
	{
		for (int i = Math.max(0, start); i < in.size(); i++)
			if (in.get(i).toUpperCase().indexOf(text.toUpperCase()) >= 0)
				return i;
		return -1;
	}

	public int search(String text) { return search(lines, text, 0); }
	public int search(String text, int start) { return search(lines, text, start); }
	public int searchOriginal(String text) { return search(original, text, 0); }
	public int searchOriginal(String text, int start) { return search(original, text, start); }
	public String readLine(int i) { return lines.get(i); }
	public String readLineOriginal(int i) { return original.get(i); }
	public boolean isCommentLine(int i) { return lines.get(i).trim().startsWith("#"); }
	public boolean isCommentLineOriginal(int i) { return original.get(i).trim().startsWith("#"); }
	public int getLineCount() { return lines.size(); }
	public void writeLine(String line, int i) { lines.set(i, line); }
	public void insertLine(String line, int i) { lines.add(Math.min(i, lines.size()), line); }

	/** "END" appends the line. */
	public void insertLine(String line, String where) { lines.add(lines.size(), line); }

	/** An index outside the file (e.g. -1 from a failed search) deletes nothing. */
	public void deleteLine(int i)
	{
		if (i >= 0 && i < lines.size())
			lines.remove(i);
	}

	/** A write failure comes as java.io.UncheckedIOException. */
	public void flush()
	{
		try
		{
			Files.write(file.toPath(), lines, CS);
		}
		catch (IOException e)
		{
			throw new java.io.UncheckedIOException(e);
		}
	}

	public void close() {}
}
