/*
 * Splits a comma-separated DN into its first component and the remainder, then takes the value
 * after '=' from that first component; all three are computed once in the constructor.
 */
package com.novell.dnip.util;

import java.util.StringTokenizer;

public class LdapParser 
{
	private String dn;
	private String cn;
	private String context;
	private String name;


	private StringTokenizer str;

	public LdapParser(String Objdn)
	{
		dn = Objdn;
		// GenerateName tokenizes cn, so it must run after GenerateComponents; for
		// "cn=admin,o=corp" this gives cn "cn=admin", context "o=corp" and name "admin".
		GenerateComponents();
		GenerateName();		
	}

	private void GenerateComponents()
	{
		String temp = "";
		//parse for cn
		str = new StringTokenizer(dn, ",");
		cn = str.nextToken();
		if (str.hasMoreTokens())
		{
			temp = temp + str.nextToken();
		}
		while (str.hasMoreTokens())
		{
			temp = temp + "," + str.nextToken();
		}

		context = temp;
	}

	private void GenerateName()
	{
		str = new StringTokenizer (cn, "=");
		String temp = str.nextToken();
		if (str.hasMoreTokens())
		{
			temp = str.nextToken();
		}
		name = temp;
	}

	public String GetCN()
	{
		return cn;
	}

	public String GetContext()
	{
		return context;
	}

	public String GetName()
	{
		return name;
	}

	
}
