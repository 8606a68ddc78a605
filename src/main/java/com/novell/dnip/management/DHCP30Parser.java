package com.novell.dnip.management;

import com.novell.dnip.util.DebugMsg;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

/******************************************************************************
 * This class parses a DHCP 3.0 dhcp3tab file.
 *****************************************************************************/
public class DHCP30Parser {
	private String fname;
	public DataInputStream dis = null;
	private String currentline = null;

	/**
	 * The file is opened once here, and every lookup continues from the current stream position.
	 * Sections must therefore be requested in file order, since nothing rewinds the stream.
	 */
	public DHCP30Parser(String filename) throws IOException {
		fname = filename;
		try{
			dis = new DataInputStream(new FileInputStream(fname));
		} catch (IOException e) {
			DebugMsg.println( "File Open Error: " + e );
			throw e;
		}
	}

	/**
	 * A null section skips the section search, and an empty key returns "" once the section is
	 * found. A missing section, key or value returns null; only other I/O errors are rethrown.
	 */
	public String getString(String section, String key) throws IOException {
		String keyString = null;
		String sectionFound;
		try {
			// Search for the section name or user specified section name
			if (section != null) {
				try {
					for (sectionFound = getSectionName(); !section.equals(sectionFound); sectionFound = getSectionName())
						;

					if (!section.equals(sectionFound)) {
						DebugMsg.println("Section name [" + section + "] not found");
						return null;
					} else {
						DebugMsg.println("Section name = [" + sectionFound + "]");
					}
				} catch (EOFException e) {
					DebugMsg.println("Can't find section name [" + section + "]");
					return null;
				}
			}
			// We found the section already when user does not specify a key name, return
			if (key.equals("")) {
				return "";
			}
			// Search for the key name 
			String keyFound;
			try{
				for (keyFound = getKeyName(); !key.equals(keyFound); keyFound = getKeyName())
					if (currentline.startsWith("["))
						break;
				if (!key.equals(keyFound)) {
					DebugMsg.println("Key name <" + section + "> not found");
					return null;
				} else {
					DebugMsg.println("Key name = <" + keyFound + ">");
				}
			} catch (EOFException e) {
				DebugMsg.println("Can't find key name <" + key +">");
				return null;
			}
			// Get the key string  ex. key name = string 
			try {
				keyString = getKeyString(key);
				DebugMsg.println("Key string = <" + keyString + ">");
			} catch (EOFException e) {
				DebugMsg.println("Can't find key name string for key <" + key +">");
				return null;
			}
			return keyString;
		} catch (IOException e) {
			DebugMsg.println( "File Open Error: " + e );
			throw e;
		}
	}
	// Reads forward to the next line holding a [section] name and returns the name
	String getSectionName() throws IOException, EOFException {
		String s;
		int i;
		for(;;){
			s = dis.readLine();
			if ( s == null) {
				throw new EOFException();
			}
			while ( s.equals( "")) {
				s = dis.readLine();
				if ( s == null) {
					throw new EOFException();
				}
			}
			// find the [ first
			i = s.indexOf("[");
			if (i != -1)
				break;
		}
		// find the ] pos
		int j = s.indexOf("]");
		// return the string that is within the brackets
		if ((j == -1) || (i>j))
			return null;
		// "[Globals]" gives "Globals". A line with "[" but no "]" after it returns null rather
		// than reading on.
		return s.substring(i+1,j);
	}	
	// Walk through the names which are to the left of the =, comments prepended by ;
	String getKeyName() throws IOException, EOFException {
		try {
			// Kept in a field so getKeyString parses the same line without reading again.
			currentline = dis.readLine();
			if (currentline == null) {
				throw new EOFException();
			}
			while (currentline.equals("")) {
				currentline = dis.readLine();
				if (currentline == null) {
					throw new EOFException();
				}
			}
			if(( currentline.startsWith(";")) ||
				( currentline.startsWith("["))){
				return null;
			} else {
				int i = currentline.indexOf("=");
				if (i <= 0)
					return null;
				// Drops the character just before "=", expecting "name = value" spacing: "Lease
				// Time = 3600" gives "Lease Time". An "=" in column 0 returns null.
				String namePart = currentline.substring(0, i-1);
				namePart = namePart.replace('\t', ' ');
				return namePart.trim();
			}
		} catch (IOException e) {
			throw e;
		}
	}	
	// Walk through the values which are to the right of the =, can be multiple lines
	String getKeyString(String key) throws IOException, EOFException {
		if ( currentline == null) {
			return null;
		}
		int i = currentline.indexOf("=");
		if (i <= 0)
			return null;
		String namePart = currentline.substring(0, i-1);
		namePart = namePart.replace('\t', ' ');
		if ( key.equals(namePart.trim())) {
			String valuePart = currentline.substring(i+1);
			valuePart.replace('\t', ' ');
			// A trailing backslash continues the value. Pieces are joined without a separator
			// after their backslash is removed: "a = 1,\\" then "2,\\" then "3" gives "1,2,3". End
			// of file inside a continuation throws EOFException.
			if ( !valuePart.endsWith("\\"))
				return( valuePart.trim());
			else {
				// Create multiple line string
				String s = new String(valuePart.trim());
				StringBuffer sb;
				if (s.length() == 1) {
					sb = new StringBuffer(" ");
				} else {
					sb = new StringBuffer(s.substring(0, s.length()-1));
				}
				while(currentline != null) {
					currentline = dis.readLine();
					if (currentline == null || !currentline.endsWith("\\"))
						break;
					currentline.replace('\t', ' ');
					s = currentline.trim();
					if (s.length() == 1)
						continue;
					sb.append(s.substring(0, s.length()-1));
				}
				if(currentline == null) {
					throw new EOFException();
				}
				sb.append(currentline.trim());
				return sb.toString().trim();
			}
		}
		return null;
	}
	/**
	 * After a multi-line value, this is the last continuation line, not the key line.
	 */
	String getPreviousReadLine() {
		return currentline;
	}
}
