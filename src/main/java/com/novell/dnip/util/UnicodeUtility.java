/*
 * Converts between Unicode text and a percent form in which each UTF-8 byte of a non-ASCII
 * character is written as '%' followed by its decimal value, so 'é' becomes "%195%169".
 * getMultiByteString encodes one char at a time through getMultiByteChar, which sizes each code
 * point with getNumOfBytesToUseForChar. getUnicodeString reverses this: it cuts the input into
 * '%'-led segments, sizes each sequence from its lead byte with getBytesUsedperChar and decodes it
 * with getutf8. The DN and display-name wrappers apply either direction only to the first RDN
 * value or the first dot-separated label, and copy the rest as is. Decoding returns the input
 * unchanged on any malformed or unparseable sequence.
 */
package com.novell.dnip.util;

import java.util.ArrayList;
import java.util.Vector;

/**
 * <p>
 * This class has the methods for modifying the unicode string to required
 * format. - method {@link #getMultiByteCharFQDN(String dn)} - Given FQDN
 * string, this function returns "multibyte" string if any unicode character
 * found. - method {@link #getMultiByteString(String unicodeString) }- replaces
 * the unicode character with '%' appended before every byte - method {@link
 * #getMultiByteChar(char c) }- Given an character, this method returns string
 * with unicode value - method {@link #getNumOfBytesToUseForChar(int number)} -
 * Given an integer, this method returns the number of bytes required to save
 * them.
 * </p>
 */
public class UnicodeUtility {

  /**
   * Returned by getutf8 to signal a refused sequence; getUnicodeString compares against it, so a
   * sequence that decodes to U+0000 is also treated as an error.
   */
  private static char UTF8ERR = '\0';


  /**
   * Returns the index position from where digits and alphabets occurs
   */
  public static int getAlphabetIndex(String str) {
    // Returns the position of the first ASCII letter; with no letter, a string longer than
    // NO_SET_LENGTH yields 4 and any other string yields 0, e.g. "%195" gives 0 and "%1950" gives
    // 4.
    for (int itr = 0; itr < str.length(); itr++) {
      char inChar = str.charAt(itr);
      if ((inChar >= 'A' && inChar <= 'Z') || (inChar >= 'a' && inChar <= 'z')) {
        return itr;
      }
    }

    if (str.length() > NO_SET_LENGTH) {
      return NO_SET_LENGTH;
    }

    return 0;
  }


  /**
   * Maps a UTF-8 lead byte to the length of its sequence; values up to 0xBF (ASCII and
   * continuation bytes) count as 1, and anything above 0xFB gives 0, which leads getutf8 to refuse
   * an empty sequence.
   */
  private static int getBytesUsedperChar(int firstChar) {
    if (firstChar <= 0xBF) {
      return 1;
    } else if (firstChar <= 0xDF) {
      return 2;
    } else if (firstChar <= 0xEF) {
      return 3;
    } else if (firstChar <= 0xF7) {
      return 4;
    } else if (firstChar <= 0xFB) {
      return 5;
    }

    return 0;
  }


  /**
   * Sizing for encoding: how many UTF-8 bytes a code point needs, e.g. 0xE9 needs 2 and 0x20AC
   * needs 3; a char never exceeds 0xFFFF, so getMultiByteChar only reaches cases 1 to 3.
   */
  private static int getNumOfBytesToUseForChar(int number) {
    if (number <= 0x7F) {
      return 1;
    } else if (number <= 0x7FF) {
      return 2;
    } else if (number <= 0xFFFF) {
      return 3;
    } else if (number <= 0x1FFFFF) {
      return 4;
    } else if (number <= 0x3FFFFFF) {
      return 5;
    }

    return 0;
  }


  private static char getutf8(int... codes) {
    int val = 0;
    // Refuses an empty array, a lead byte that is ASCII or a continuation byte, and 0xC0 or 0xC1,
    // which could only encode ASCII in overlong form.
    if (codes.length < 1) {
      return UTF8ERR;
    } else if (codes[0] <= 0xBF) {
      return UTF8ERR;
    } else if (codes[0] == 0xC0 || codes[0] == 0xC1) {
      return UTF8ERR;
    }

    // Every trailing byte must have the form 10xxxxxx.
    for (int itr = 1; itr < codes.length; itr++) {
      if ((codes[itr] & 0xC0) != 0x80) {
        return UTF8ERR;
      }
    }

    char unicodeChar;
    switch (codes.length) {
    case 1:
      if (codes.length < 1) {
        return UTF8ERR;
      }
      unicodeChar = (char) codes[0];
      return unicodeChar;

    case 2:
      if (codes.length < 2) {
        return UTF8ERR;
      }
      // Example: 195, 169 gives ((0xC3 & 0x1F) << 6) | (0xA9 & 0x3F) = 192 | 41 = 233, which is
      // 'é'.
      val = ((codes[0] & 0x1f) << 6) | ((codes[1] & 0x3f));
      break;

    case 3:
      if (codes.length < 3) {
        return UTF8ERR;
      }
      val =
          ((codes[0] & 0x0f) << 12) | ((codes[1] & 0x3f) << 6)
              | (codes[2] & 0x3f);
      break;

    case 4:
      if (codes.length < 4) {
        return UTF8ERR;
      }
      val =
          ((codes[0] & 0x07) << 18) | ((codes[1] & 0x3f) << 12)
              | ((codes[2] & 0x3f) << 6) | (codes[3] & 0x3f);
      break;

    case 5:
      if (codes.length < 5) {
        return UTF8ERR;
      }
      val =
          ((codes[0] & 0x03) << 24) | ((codes[1] & 0x3f) << 18)
              | ((codes[2] & 0x3f) << 12) | ((codes[3] & 0x3f) << 6)
              | (codes[4] & 0x3f);
      break;
    default:
      break;
    }

    // A value beyond 0xFFFF does not fit in a char and is refused.
    if (val > 0xFFFF) {
      return UTF8ERR;
    }
    String sHexVal = Integer.toHexString(val);
    unicodeChar = (char) Integer.parseInt(sHexVal, 16);
    return unicodeChar;
  }


  /**
   * Given string with &#37; appended before every byte, returns unicode string
   */
  public static String getUnicodeString(String clientString) {
    StringBuffer finalString = new StringBuffer();

    int itr, inItr, outItr;
    String forAdding = "";
    int startIndex = 0, endIndex = 0;
    char unicodeChar;

    try {
      // Input without any '%' is returned unchanged at once.
      if (clientString.indexOf(DELIMITER) == -1) {
        return clientString;
      }

      ArrayList<String> stringList = new ArrayList<String>();

      // Cuts the input at each '%' so every segment after the first starts with the delimiter;
      // once the end is reached, each further pass adds an empty segment, which the decoding loop
      // appends as nothing.
      for (itr = 0; itr < clientString.length(); itr++) {
        endIndex = clientString.indexOf(DELIMITER, startIndex + 1);
        forAdding = "";
        if (endIndex == -1) {
          endIndex = clientString.length();
        }
        forAdding = clientString.substring(startIndex, endIndex);

        // A segment longer than '%' plus three digits is split so trailing plain text stays
        // separate, e.g. "%169abc" becomes "%169" and "abc".
        if (forAdding.length() > NO_SET_LENGTH) {
          String one = forAdding.substring(0, NO_SET_LENGTH);
          String two = forAdding.substring(NO_SET_LENGTH, forAdding.length());
          stringList.add(one);
          stringList.add(two);
        } else {
          stringList.add(forAdding);
        }

        startIndex = endIndex;
      }

      if (stringList.size() == 1) {
        return clientString;
      }

      @SuppressWarnings("unused")
      int firstchar = 0, byteUsedperChar = 0;
      int array[];
      outItr = 0;
      do {
        // Only '%'-led segments are decoded; parseInt throws on non-digits such as "%zz", and the
        // catch below then returns the whole input unchanged.
        if (stringList.get(outItr).indexOf(DELIMITER) != -1
            && stringList.get(outItr).length() > 1) {
          String str2Num =
              stringList.get(outItr).substring(1,
                  stringList.get(outItr).length());
          firstchar = Integer.parseInt(str2Num);

          byteUsedperChar = getBytesUsedperChar(firstchar);

          // The sequence must fit in the segments that remain, otherwise the input is returned as
          // is.
          if (outItr + byteUsedperChar > stringList.size()) {
            return clientString;
          }

          array = new int[byteUsedperChar];

          // Trailing bytes are read from the following segments by dropping their first character;
          // a plain-text or empty segment makes parsing throw, which again returns the input.
          for (inItr = 0; inItr < byteUsedperChar; inItr++) {
            String addToArray = stringList.get(outItr + inItr);
            String convertToInt =
                addToArray.substring(1, addToArray.length());
            array[inItr] = Integer.parseInt(convertToInt);
          }

          // Example: "%65" sizes as one byte, getutf8 refuses a lead of 65, and the whole input
          // comes back unchanged rather than as "A".
          unicodeChar = getutf8(array);

          if (UTF8ERR == unicodeChar) {
            return clientString;
          }

          outItr = outItr + byteUsedperChar;
          finalString.append(unicodeChar);
        } else {
          finalString.append(stringList.get(outItr));
          outItr++;
        }
      }
      while (outItr < stringList.size());

      if (finalString.toString() == null || finalString.toString().equals("")) {
        return clientString;
      }
    }
    catch (Exception e) {
      // Any exception is logged to standard output and the input is returned, so callers get a
      // string back instead of an exception.
      System.out.println("Error occured while converting the String "
          + clientString + "to unicode \n" + e);
      return clientString;
    }

    return finalString.toString();
  }


  /**
   * Given a string DN with unicode character replaced with '%' + 'an' + '%' +
   * 'an'.., this method returns the unicode string with array form
   */
  public static String getUnicodeDN(String dn) {
    try {
      StringBuffer unicodeDN;

      // Only the value of the first RDN is decoded and later RDNs are copied back verbatim, e.g.
      // "cn=%195%169,o=x" gives "cn=é,o=x"; String.split drops trailing empty parts, so a trailing
      // comma does not come back.
      String[] arrCN = dn.split(",");
      // The limit of 2 keeps any further '=' inside the value; without any '=', the whole first
      // part is decoded.
      String[] arrNameDN = arrCN[0].split("=", 2);

      if (arrNameDN.length > 1) {

        unicodeDN =
            new StringBuffer(arrNameDN[0] + "="
                + UnicodeUtility.getUnicodeString(arrNameDN[1]));
      } else {
        unicodeDN =
            new StringBuffer(UnicodeUtility.getUnicodeString(arrNameDN[0]));
      }

      for (int i = 1; i < arrCN.length; i++) {
        unicodeDN.append(",");
        unicodeDN.append(arrCN[i]);
      }

      if (unicodeDN.toString() == null) {
        return dn;
      }

      return unicodeDN.toString();
    }
    catch (Exception e) {
      // Failures, such as a null dn, are reported on standard error and dn is returned unchanged.
      System.err.println("Unable to convert string: " + dn + "\n"
          + e.getStackTrace());
      return dn;
    }

  }


  /**
   * Given a string domain display name with unicode character replaced with '%'
   * + 'an' + '%' + 'an'.., this method returns the unicode string with array
   * form
   */
  public static String getUnicodeDisplayName(String dn) {
    try {
      StringBuffer unicodeDN;

      // DOMAIN_DELIMITER is a regex matching a literal dot; only the first label is decoded, and
      // the others are rejoined with ".".
      String[] arrCN = dn.split(DOMAIN_DELIMITER);
      unicodeDN =
          new StringBuffer(UnicodeUtility.getUnicodeString(arrCN[0]));

      for (int i = 1; i < arrCN.length; i++) {
        unicodeDN.append(DOMAIN_DECIMAL);
        unicodeDN.append(arrCN[i]);
      }

      if (unicodeDN.toString() == null) {
        return dn;
      }

      return unicodeDN.toString();
    }
    catch (Exception e) {
      System.err.println("Unable to convert string: " + dn + "\n"
          + e.getStackTrace());
      return dn;
    }
  }


  /**
   * Given a string domain display name with unicode character, this method
   * returns the unicode string with %97%98..
   */
  public static String getMultiCharDisplayName(String dn) {
    try {
      StringBuffer unicodeDN;

      // Encoding counterpart of getUnicodeDisplayName: the first label goes through
      // getMultiByteString, e.g. "é.org" becomes "%195%169.org".
      String[] arrCN = dn.split(DOMAIN_DELIMITER);
      unicodeDN = new StringBuffer(getMultiByteString(arrCN[0]));

      for (int i = 1; i < arrCN.length; i++) {
        unicodeDN.append(DOMAIN_DECIMAL);
        unicodeDN.append(arrCN[i]);
      }

      if (unicodeDN.toString() == null) {
        return dn;
      }

      return unicodeDN.toString();
    }
    catch (Exception e) {
      System.err.println("Unable to convert string: " + dn + "\n"
          + e.getStackTrace());
      return dn;
    }
  }


  /**
   * Given a string DN, this method returns the string with characters replace
   * with '%' + 'an' + '%' + 'an'..
   */
  public static String getMultiByteCharFQDN(String dn) {
    try {
      StringBuffer unicodeDN;

      // Encoding counterpart of getUnicodeDN, applied to the first RDN value only.
      String[] arrCN = dn.split(",");
      String[] arrNameDN = arrCN[0].split("=", 2);
      if (arrNameDN.length > 1) {
        unicodeDN =
            new StringBuffer(arrNameDN[0] + "="
                + getMultiByteString(arrNameDN[1]));
      } else {
        unicodeDN = new StringBuffer(getMultiByteString(arrNameDN[0]));
      }

      for (int i = 1; i < arrCN.length; i++) {
        unicodeDN.append(",");
        unicodeDN.append(arrCN[i]);
      }

      if (unicodeDN.toString() == null) {
        return dn;
      }

      return unicodeDN.toString();
    }
    catch (Exception e) {
      System.err.println("Unable to convert string: " + dn + "\n"
          + e.getStackTrace());
      return dn;
    }
  }


  /**
   * Given character, this method gives the string format with each byte
   * DELIMITER + digit appended after it.
   */
  public static String getMultiByteChar(char unicodeCharacter) {
    Vector<Integer> vInt = new Vector<Integer>();
    int iNum = unicodeCharacter;
    StringBuffer finalString = new StringBuffer();

    // ASCII is returned as itself; longer sequences are built low byte first and reversed by the
    // loop below.
    switch (getNumOfBytesToUseForChar(iNum)) {
    case 1:
      return unicodeCharacter + "";

    case 2:
      // Example: 'é' (0xE9) gives 0x80 | 0x29 = 169, then 0xC0 | 3 = 195, and the result is
      // written as "%195%169".
      vInt.add(0x80 | (iNum & 0x3F));
      vInt.add(0xC0 | ((iNum & 0xFC0) >> 6));
      break;

    case 3:
      vInt.add(0x80 | (iNum & 0x3F));
      vInt.add(0x80 | ((iNum & 0xFC0) >> 6));
      vInt.add(0xE0 | ((iNum & 0x3F000) >> 12));
      break;

    case 4:
      vInt.add(0x80 | (iNum & 0x3F));
      vInt.add(0x80 | ((iNum & 0xFC0) >> 6));
      vInt.add(0x80 | ((iNum & 0x3F000) >> 12));
      vInt.add(0xF0 | ((iNum & 0xFC0000) >> 18));
      break;

    case 5:
      vInt.add(0x80 | (iNum & 0x3F));
      vInt.add(0x80 | ((iNum & 0xFC0) >> 6));
      vInt.add(0x80 | ((iNum & 0x3F000) >> 12));
      vInt.add(0x80 | ((iNum & 0xFC0000) >> 18));
      vInt.add(0xFC | ((iNum & 0x3F000000) >> 24));
      break;
    default:
      break;
    }

    // Emits the lead byte first, each byte as '%' plus its decimal value.
    for (int itr = vInt.size() - 1; itr >= 0; itr--) {
      finalString.append(DELIMITER + "" + vInt.get(itr));
    }

    return finalString.toString();
  }


  /**
   * Given a unicode string, this method returns the string with characters
   * replace with '%' + 'an' + '%' + 'an'...
   */
  public static String getMultiByteString(String unicodeString) {
    StringBuffer finalString = new StringBuffer();

    // Works per UTF-16 char, so each half of a surrogate pair is encoded on its own as three
    // bytes.
    for (int i = 0; i < unicodeString.length(); i++) {
      char ch = unicodeString.charAt(i);

      String multiByteString = getMultiByteChar(ch);
      finalString.append(multiByteString);
    }

    return finalString.toString();
  }

  /**
   * Marks each encoded byte; getUnicodeString cuts its input at this character.
   */
  private static char DELIMITER = '%';

  private static String DOMAIN_DELIMITER = "\\.";

  private static String DOMAIN_DECIMAL = ".";

  /**
   * Maximum segment length: '%' plus up to three decimal digits, enough for byte values up to 255.
   */
  private static int NO_SET_LENGTH = 4;
}
