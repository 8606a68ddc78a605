/*
 * Splits a string on a delimiter into an ordered list of fields, keeping empty fields, and returns
 * them by index or as an array.
 */
package com.novell.dnip.util;

import java.util.StringTokenizer;
import java.util.Vector;

public class Splits {
   Vector vector;
   int count;

	public Splits(String inStr, char delim) {
      this(inStr,""+delim);
	}

	public Splits(String inStr, String delim) {
      vector = new Vector();
      boolean lastTokenWasDelimiter = true;
      count = 0;
      // Delimiters come back as tokens so that adjacent, leading and trailing delimiters can
      // produce empty fields: "a,,b" gives a, "", b, and ",a" gives "", a.
      StringTokenizer t = new StringTokenizer(inStr, delim, true);
      while (t.hasMoreTokens()) {
         String s = t.nextToken();
         if (s.equals(delim)) {
            if(lastTokenWasDelimiter) {
               vector.addElement("");
               count++;
            }
            lastTokenWasDelimiter=true;
            continue;
         }
         vector.addElement(s);
         lastTokenWasDelimiter = false;
         count++;
      }
      // Input ending in a delimiter ends with an empty field, so "a," gives a, "". An empty input
      // gives one empty field, with count 1.
      if(lastTokenWasDelimiter) {
         vector.addElement("");
         count++;
      }
	}

   public int getCount() {
   	return count;
	}

   public String[] getArray() {
   	String[] strArray = new String[count];
      for(int c=0; c<count; c++) {
         strArray[c] = get(c);
      }
      return strArray;
	}

   public String get(int index) {
   	Object obj = vector.elementAt(index);
      if(obj == null) {
      	return null;
      }
		return (String) obj;
	}
}
