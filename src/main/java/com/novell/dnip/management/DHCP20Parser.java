/*
 * Reads a colon-delimited bootptab file through one BufferedReader that getString opens and the
 * other methods share. getString finds an entry with getSectionName, scans its indented lines with
 * getKeyName and reads the value with getKeyString. These steps rely on mark and reset, so
 * getKeyString must come right after getKeyName. getSectionName(int) lists the entry names of the
 * part that comes before a numbered "BOOTPTAB" comment, tracked in sectionNumber. getByteArray
 * turns space-separated hex text into bytes.
 */
package com.novell.dnip.management;

import com.novell.dnip.util.DebugMsg;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/******************************************************************************
 * This class parses a DHCP 2.0 bootptab file.
 *****************************************************************************/
public class DHCP20Parser {
	public final static int SECTION1 = 1;
	public final static int SECTION2 = 2;
	public final static int SECTION3 = 3;
	private static String section1String = "BOOTPTAB 1";
	private static String section2String = "BOOTPTAB 2";
	private static String section3String = "BOOTPTAB 3";
	private String fname;
	private BufferedReader br;
	private String prevLine = "";
	/**
	 * Read-ahead limit for every mark; a line longer than this may invalidate the mark, so the
	 * next reset throws IOException.
	 */
	private int markSize = 128;
	private int sectionNumber = 0;

	public DHCP20Parser(String filename) {
		fname = filename;
	}
	
	public void setCloseFileHandle() {
		try {
			br.close();
		}
		catch (IOException ioError) {
			DebugMsg.println(ioError);
		}
	}

	/**
	 * Reopens the file on every call. An empty section skips the section search, and an empty key
	 * marks the reader just past the entry line and returns "". A missing section yields null, but
	 * end of file while seeking the key or its value is rethrown as EOFException.
	 */
	public String getString(String section, String key) throws IOException, EOFException {
		String keyString = null;
		try{
			// Open file
			br = new
			BufferedReader(new FileReader(fname));
			// Search for the section name or user specified section name
			if (!section.equals("")) {
				String sectionFound;
				try {
					for (sectionFound = getSectionName(); !section.equals(sectionFound); sectionFound = getSectionName())
						;

					if (!section.equals(sectionFound)) {
						DebugMsg.println("Section name " + section + " not found");
						return null;
					} else {
						DebugMsg.println("Section name = " + sectionFound);
					}
				} catch (EOFException e) {
					DebugMsg.println("Can't find section name " + section);
					return null;
				}
			}
			// We found the section already when user does not specify a key name, return
			if (key.equals("")) {
				br.mark(markSize);
				return "";
			}
			// Search for the key name 
			String keyFound;
			try{
				// getKeyName returns null for a non-indented line, which ends the entry, and also
				// for an indented line with no leading colon; either one ends the search with
				// EOFException.
				for (keyFound = getKeyName(); !key.equals(keyFound); keyFound = getKeyName())
					if (keyFound == null)
						throw new EOFException();
				if (!key.equals(keyFound)) {
					DebugMsg.println("Key name <" + section + "> not found");
					return null;
				} else {
					DebugMsg.println("Key name = <" + keyFound + ">");
				}
			} catch (EOFException e) {
				DebugMsg.println("Can't find key name <" + key +">");
				throw e;
			}
			// Get the key string  ex. key name = string 
			try{
				// getKeyString resets to the mark that getKeyName set, so it rereads the matching
				// key line.
				keyString = getKeyString(key);
				DebugMsg.println("Key string = <" + keyString + ">");
			} catch (EOFException e) {
				DebugMsg.println("Can't find key name string for key <" + key +">");
				throw e;
			}
			return keyString;
		} catch (IOException e) {
			DebugMsg.println( "File Open Error: " + e );
			throw e;
		}
	}	
	
	/**
	 * Skips lines until an unindented one ends in ":" or ":\", noting any BOOTPTAB marker found in
	 * "#" lines, and returns its text before the last colon, so "host1:\" gives "host1"; end of
	 * file throws EOFException.
	 */
	public String getSectionName() throws IOException, EOFException {
		for(;;) {
			String s = br.readLine();
			if (s == null) // EOF
				throw new EOFException();
			while (s.equals("")) {
				s = br.readLine();
				if (s == null) // EOF
					throw new EOFException();
			}
			if (s.startsWith("#")) {
				if (s.lastIndexOf(section1String) != -1)
					sectionNumber = SECTION1;
				if (s.lastIndexOf(section2String) != -1)
					sectionNumber = SECTION2;
				if (s.lastIndexOf(section3String) != -1)
					sectionNumber = SECTION3;
				continue;
			}
			else {
				if (!s.startsWith(" ") && !s.startsWith("\t") &&
					(s.endsWith(":\\") || s.endsWith(":")))
					return s.substring(0, s.lastIndexOf(":"));
			}
		}
	}

	/**
	 * Returns entry names only while the last marker seen is part sectionNum - 1. At the "#" line
	 * holding "BOOTPTAB " plus sectionNum it resets, so that line is read again, and returns null.
	 * With 2 it lists the part 1 entries and then returns null.
	 */
	public String getSectionName(int sectionNum) throws IOException, EOFException {
		String sectionString = "BOOTPTAB ";

		for(;;) {
			br.mark(markSize);
			String s = br.readLine();
			if (s == null) // EOF
				throw new EOFException();
			while (s.equals("")) {
				br.mark(markSize);
				s = br.readLine();
				if (s == null) // EOF
					throw new EOFException();
			}
			if (s.startsWith("#")) {
				if (s.lastIndexOf(sectionString + sectionNum) != -1) {
					br.reset();
					return null;
				}
				if (s.lastIndexOf(section1String) != -1)
					sectionNumber = SECTION1;
				if (s.lastIndexOf(section2String) != -1)
					sectionNumber = SECTION2;
				if (s.lastIndexOf(section3String) != -1)
					sectionNumber = SECTION3;
			}
			if ((sectionNum - 1) == sectionNumber) {
				if (!s.startsWith(" ") && !s.startsWith("\t") &&
					(s.endsWith(":\\") || s.endsWith(":")))
					return s.substring(0, s.lastIndexOf(":"));
				else
					continue;
			}
		}
	}
	
	/**
	 * Each line is marked before it is read so that getKeyString can reset and reread the same key
	 * line. A line not starting with a space or tab ends the entry: the reader is reset and null is
	 * returned.
	 */
	public String getKeyName() throws IOException, EOFException {
		try {
			br.mark(markSize);
			String currentline = br.readLine();
			if (currentline == null) // EOF
				throw new EOFException();
			while (currentline.equals("")) {
				br.mark(markSize);
				currentline = br.readLine();
				if (currentline == null) // EOF
					throw new EOFException();
			}
			if (!currentline.startsWith(" ") && !currentline.startsWith("\t")) {
				br.reset();
				return null;
			}
			int i = currentline.indexOf("=");
			if (i == -1) {
				i = currentline.lastIndexOf(":");
				if (i == -1)
					i = currentline.length();
			}
			String namePart = currentline.substring(0, i);
			namePart.replace('\t', ' ');
			if (namePart.trim().startsWith(":")) {
				return namePart.trim().substring(1);
			}
		} catch (IOException e) {
			throw e;
		}
		br.reset();
		return null;
	}	

	public String getKeyString(String key) throws IOException, EOFException {
		br.reset();
		String currentline = br.readLine();
		if (currentline == null)
			return null;
		int i = currentline.indexOf("=");
		if (i != -1) {
			String namePart = currentline.substring(0, i);
			namePart.replace('\t', ' ');
			if ((":" + key).equals(namePart.trim())) {
				String valuePart = currentline.substring(i+1);
				valuePart.replace('\t', ' ');
				valuePart = valuePart.trim();
				if (valuePart.endsWith(":\\"))
					return valuePart.substring(0, valuePart.length()-2);
				if (valuePart.endsWith(":"))
					return valuePart.substring(0, valuePart.length()-1);
			}
		}
		else if (!currentline.startsWith(" "))
			br.reset();
		return null;
	}

	/**
	 * Reads each space-separated token as hex and narrows it to a byte, so "0A FF" gives {10, -1};
	 * a token that is not hex or exceeds 7FFF throws NumberFormatException.
	 */
	public byte[] getByteArray(String s) {
		int i = 0;
		StringTokenizer st = new StringTokenizer(s, " ");
		byte[] b = new byte[st.countTokens()];
		while (st.hasMoreTokens())
			b[i++] = (byte)Short.parseShort(st.nextToken(), 16);
		return b;
	}
}
