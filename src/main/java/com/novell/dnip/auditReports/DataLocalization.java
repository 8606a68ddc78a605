/*
 * Looks up audit-report strings by key in a resource bundle and can fill MessageFormat
 * placeholders with arguments. The bundle is loaded once, on first use, from a language-specific
 * folder. Every format overload returns an empty string for a null key and otherwise delegates the
 * lookup to getLocalizedString.
 */
package com.novell.dnip.auditReports;

import com.novell.dnip.ui.DNIPDoc;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
  This class formats localized messages with their arguments, and
  returns them as strings.
*/
public class DataLocalization {

  /**
   * A shared cache that stays null until a bundle loads successfully, so a failed load is retried
   * on the next lookup.
   */
  static ResourceBundle msgs = null;

  public static String format(String code){
    if (code == null)
      return "";
    return getLocalizedString( code );
  }
  public static String format(String code, String arg1){
    if (code == null)
      return "";
    Object[] args = { arg1 };
    // Fills {0} with arg1; for example, the pattern "Server {0} down" with arg1 "dns1" gives
    // "Server dns1 down". When the key is not found, the key itself serves as the pattern.
    return MessageFormat.format(getLocalizedString( code ), args);
  }
  public static String format(String code, String arg1, String arg2){
    if (code == null)
      return "";
    Object[] args = { arg1, arg2 };
    return MessageFormat.format(getLocalizedString( code ), args);
  }
  public static String format(String code, String arg1, String arg2, String arg3){
    if (code == null)
      return "";
    Object[] args = { arg1, arg2, arg3 };
    return MessageFormat.format(getLocalizedString( code ), args);
  }
  public static String format(String code, Object[] args){
    if (code == null)
      return "";
    return MessageFormat.format(getLocalizedString( code ), args);
  }

  static String getLocalizedString(String key) {
    if (msgs == null) {
      try {
        Locale lc = DNIPDoc.mainFrame.getLocale();
        // For a German locale this yields lib/nls/de, whose existence is then checked under
        // DNIPDoc.curDir.
        String path = "lib" + File.separator + "nls" + File.separator + lc.getLanguage();
	File fp = new File(DNIPDoc.curDir + File.separator + path);
        System.out.println("Language file path  "+ fp.getAbsolutePath());
        // Without that folder, the bundle base name falls back to nls/DNIPAuditResources.
        if (!fp.exists())
        {
          path = "nls";
          System.out.println("Unable to find Language fiel path ,hence taking default path  "+path);
        }
        String auditpath = path + File.separator +"DNIPAuditResources";
	msgs = ResourceBundle.getBundle(auditpath);
      } catch (MissingResourceException e) {
          System.out.println(e);
        return key;
      }
    }

    try {
      return msgs.getString(key);
    } catch (Exception e) {
      System.out.println(e+":<"+key+">");
      return key;
    }
  }


}
