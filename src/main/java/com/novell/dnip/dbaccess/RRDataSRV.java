package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** 
 * Class to encode, decode dottedstring to, from RR wire format of
 * SRV record 
 */
public class RRDataSRV extends RRData
{
	/**
	 * Raw RDATA: priority, weight and port as 16-bit big-endian values, then the target name in
	 * wire format.
	 */
	byte[] data = null;
	int priority;
	int weight;
	int port;
	String target;


	/** 
	 *
	 * Resource record constructor from RR wire format data. 
	 *
	 * @param data RR data holding priority, weight, port and the
	 * hostname of the target host.
	 *
	 */
	public RRDataSRV (byte [] data) 
	{
		this.data = data;
		decode ();
	}

	/** 
	 *
	 * Resource record constructor from its values. 
	 *
	 * @param integer representing priority, integer representing weight,
	 * integer representing port and String representing the hostname of the
	 * target host.
	 *
	 */
	public RRDataSRV( int priority,
					  int weight,
					  int port,
				      String target)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream      dos  = new DataOutputStream( baos );
		byte[] domainNameinWF = dottedDomainNameToWF(target);
    	
		try
		{
			// writeShort keeps only the low 16 bits, so a value above 65535 wraps without error.
			dos.writeShort (priority);
			dos.writeShort (weight);
			dos.writeShort (port);
			dos.write (domainNameinWF, 0, domainNameinWF.length);
		}
		catch ( Exception e)
		{
		}
		data = baos.toByteArray();
	}
	void decode () 
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
	    DataInputStream        dis = new DataInputStream(bais);
		try
		{
			// readShort sign-extends, so the mask restores the unsigned range 0..65535; for
			// example, bytes FF FF read as -1 and become 65535.
			priority = (dis.readShort() & (0xffff));
			weight = (dis.readShort() & (0xffff));
			port = (dis.readShort() & (0xffff));
			target = domainNameToDotString(bais);
		}
		catch (Exception e)
		{
		}
	}

	public String getDisplayString () 
	{
		return target;
	}

	public int getRRDataType () 
	{
		return ResourceRecord.RR_SRV;
	}

	public byte[] getRRData () 
	{
		return data;
	}

	public String getTarget()
	{
		return target;
	}

	public int getWeight()
	{
		return weight;
	}

	public int getPort()
	{
		return port;
	}

	public int getPriority()
	{
		return priority;
	}
}
