/*
 * Looks up tool display strings in a locale-specific resource bundle. Constructing an instance
 * loads the shared static bundle for the parent frame's locale.
 */
package com.novell.dnip.utility;

import java.awt.Frame;
import java.util.Locale;
import java.util.ResourceBundle;

public class DNIPToolResources {

	static ResourceBundle RB = null;

	public DNIPToolResources(Frame parentFrame) {
		Locale locale = parentFrame.getLocale();
		System.out.println("");
		RB = ResourceBundle.getBundle("nls/DNIPToolsResources", locale);
	}

	/**
	 * Any failure, including a missing key or no instance constructed yet so RB is null, is
	 * printed and the key itself is returned.
	 */
	public static String getDnipString(String key) {
		try {
			return RB.getString(key);
		} catch (Exception e) {
			System.out.println(new StringBuffer().append(e).append(":<").append(
					key).append(">").toString());
			return key;
		}
	}

}
