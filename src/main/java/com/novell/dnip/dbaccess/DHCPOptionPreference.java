package com.novell.dnip.dbaccess;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Preference describing a DHCP option: its code, syntax and description.
 */

public class DHCPOptionPreference extends OptionPreference
{
	/**
	 * The 8 bytes are the two 4-byte ints, code and syntax, written before the description.
	 */
	private static int 	constLen = 8;
	protected int 		code;
	protected int 		syntax;
	protected String 	description;
	
	protected DHCPOptionPreference(byte[] prefData)
	{
		code = 0;
		syntax = 0;
		description = null;
		super.initialize(prefData);	
	}

	public DHCPOptionPreference(int code, int syntax, String description)
	{
		int len = constLen;
		this.code 			= code;
		this.syntax 		= syntax;
		this.description 	= description;
		
		if(description != null)
		{
			len += description.getBytes().length;
		}
		
		// The length counts description bytes on top of the two ints.
		super.initialize(1, len);
	}

	protected void extractPrefSpecificInfo(DataInputStream dis)  throws IOException
	{
		code = 0;
		syntax = 0;
		description = null;
		
		code   = dis.readInt();
		syntax  = dis.readInt();
	
		// The description occupies whatever the stored length leaves after the two ints.
		byte[] descArray = new byte[prefDataLen - constLen];
		if(descArray.length == 0)
			return;
	
		// All but the last byte are read first, so a trailing zero can be dropped. For example, a
		// stored length of 12 with "abc\0" yields "abc".
		dis.readFully( descArray , 0, (descArray.length-1) );
		byte lastByte = dis.readByte();
		int lastIndex = (descArray.length-1);
	
		//keep the last byte unless it is the terminating zero
		if(lastByte != 0)
		{
			descArray[lastIndex] = lastByte;
			// The default platform charset is used, the same one getBytes uses when writing.
			description = new String( descArray);
		}
		else
		{
			// drop the terminating zero
			description = new String( descArray, 0, lastIndex);
		}
	}

	protected void getPrefSpecificByteArray(DataOutputStream dos)
				throws IOException
	{
		// The write order (code, syntax, description bytes) must match the read order in
		// extractPrefSpecificInfo.
		dos.writeInt( code );
		dos.writeInt( syntax );

		if(description != null)
		{
			byte[] data = description.getBytes();
			int lastIndex = data.length-1;
			dos.write(data, 0, data.length );
			//Ensure that a null is always the end of the string
			if(data.length == 0 || data[lastIndex] != 0)
				dos.write('\0');
		}
	}

	public String getOptionDescription()
	{
		return description;
	}
	
	public int getOptionCode()
	{
		return code;
	}

	public int getOptionSyntax()
	{
		return syntax;
	}
	
	public String toString()
	{		
		String retStr = "DHCP Option "+code+", "+syntax;
		if(description != null)
			retStr += ", "+description;
		return retStr;
	}
}
