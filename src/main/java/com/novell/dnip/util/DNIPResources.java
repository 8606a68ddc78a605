/*
 * Loads two resource bundles, one for general strings and one for error messages, for the frame's
 * locale and keeps them in static fields that getDnipString reads, so the constructor must run
 * before any lookup. It first looks for lib/nls/<language>_<country> under DNIPDoc.curDir, then
 * lib/nls/<language>, and otherwise uses the plain nls path. For a French-in-France locale the
 * first try is lib/nls/fr_FR.
 */
package com.novell.dnip.util;

import com.novell.dnip.ui.DNIPDoc;

import java.awt.Frame;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

/**
// DNIPResources class is used to read the resource files based on 
// the java locale variant.
*/
public class DNIPResources
{
	static ResourceBundle RB = null;
	static ResourceBundle ErrB = null;

	public  DNIPResources (Frame f)
	{
		Locale locale = f.getLocale ();

		String path = "lib" + File.separator + "nls" + File.separator + locale.getLanguage () + "_" + locale.getCountry();
		String Respath;
		String Errpath;

		//Check if the language path exists
		File fp = new File( DNIPDoc.curDir + File.separator + path);
		if (!fp.exists())
		{
			System.out.println ( "Unable to find language path " + path );
			path = "lib" + File.separator + "nls" + File.separator + locale.getLanguage();
			fp = new File( DNIPDoc.curDir + File.separator + path);
		}
		if ((!(fp.exists()))  )
		{
			System.out.println ( "Unable to find language path " + path );
			path = "nls";
			System.out.println ( "Taking default path  " + path);
		}

		Respath = path + File.separator + "DNIPResources";
		Errpath = path + File.separator + "DNIPErrorResources";

		try
		{
			RB = ResourceBundle.getBundle (Respath, locale);
			ErrB = ResourceBundle.getBundle (Errpath, locale);
		}
		catch (Exception exp)
		{
			System.out.println (exp);
		}

	}

	public static String getDnipString (String key)
	{
		try
		{
			// Keys beginning with E, M, Q, W or R come from the error bundle. Any failure, such as
			// a missing key, prints the exception and returns the key itself.
			if (key.startsWith("E") || key.startsWith("M")|| key.startsWith("Q")|| key.startsWith("W")||key.startsWith("R"))
				return ErrB.getString (key);
			else
				return RB.getString (key);
		}
		catch (Exception exp)
		{
			System.out.println (exp + ":<" + key + ">");
			return key;
		}
	}
}
