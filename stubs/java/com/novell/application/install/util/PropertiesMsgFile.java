package com.novell.application.install.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the installer framework's message file: the product's messages from the properties
 * bundle named by the prefix (e.g. DNIPMsg.properties) for the locale; a message that is not there
 * shows as its key (with its arguments).
 */
public class PropertiesMsgFile
{
	ResourceBundle bundle;

	public PropertiesMsgFile(Locale locale, String prefix, String path)
	{
		try
		{
			bundle = ResourceBundle.getBundle(path == null ? prefix : path + "/" + prefix, locale);
		}
		catch (MissingResourceException e)
		{
			System.err.println("No message file " + prefix + " for " + locale);
		}
	}

	public PropertiesMsgFile(String prefix) { this(Locale.getDefault(), prefix, null); }

	public String getMessage(String id)
	{
		try
		{
			return bundle.getString(id);
		}
		catch (RuntimeException e)
		{
			return id;
		}
	}

	public String getMessage(String id, String[] args)
	{
		String text = getMessage(id);
		if (text.equals(id))
		{
			StringBuffer b = new StringBuffer(id);
			for (int i = 0; args != null && i < args.length; i++)
				if (args[i] != null)
					b.append(i == 0 ? ": " : ", ").append(args[i]);
			return b.toString();
		}
		return MessageFormat.format(text, (Object[]) args);
	}
}
