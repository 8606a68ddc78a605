/*
 * Checked exception for malformed master-file input; it keeps the "lineNumber : text" string and
 * prints it after a fixed prefix.
 */
package com.novell.dnip.utility;

public class InvalidFileFormatException extends Exception {
    String line = null;
    
    public InvalidFileFormatException(String orgLine) {
		this.line = orgLine;
	}

	public String toString() {
		return new StringBuffer("Error in line :").append(line).toString();
	}
}
