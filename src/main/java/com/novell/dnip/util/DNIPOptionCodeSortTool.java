/*
 * Orders Integer option codes by wrapping each in DHCPOptionCode and using its static compareTo.
 */
package com.novell.dnip.util;

public class DNIPOptionCodeSortTool implements DNIPSortTool
{
      public int compare(Object c1, Object c2) 
      {
	        return DHCPOptionCode.compareTo(new DHCPOptionCode(((Integer)c1).toString()),
            new DHCPOptionCode(((Integer)c2).toString()));
      }
}
