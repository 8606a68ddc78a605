/*
 * Finds which addresses in an inclusive IPv4 range hold a lease in state 2 or 5 on an OMAPI
 * server. run() turns sIP to eIP into dotted strings with ip2long and long2ip, looks each up
 * through GetActiveLeases, and stores the hits for getSummaryVector, which the caller reads after
 * run has finished. The connection is a static field, so each construction with a connection
 * replaces the one every static helper uses, including IPStatus and deleteLease.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;

import java.util.Vector;

import org.talamonso.OMAPI.Connection;
import org.talamonso.OMAPI.Objects.Lease;

public class GetLeaseObjectThread implements Runnable {

	Vector<org.talamonso.OMAPI.Objects.Lease> summaryObjs;
	String sIP;
	String eIP;
	static Connection conn = null;
	
	public GetLeaseObjectThread(String sIP, String eIP, Connection conn)
	{
		this.sIP = sIP;
		this.eIP = eIP;
		GetLeaseObjectThread.conn = conn;
	}
	
	
	public static long ip2long(String IP)
	{
		String regex = "^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";
		String[] Segment = IP.split("\\.");
				
		long S0 = (long)(Integer.valueOf(Segment[0])*Math.pow(256,3));
		long S1 = (long)(Integer.valueOf(Segment[1])*Math.pow(256,2));
		long S2 = (long)(Integer.valueOf(Segment[2])*Math.pow(256,1));
		long S3 = (long)(Integer.valueOf(Segment[3])*Math.pow(256,0));
		
		return S0+S1+S2+S3;
	}
	public static String long2ip(long l)
	{
		String s = "";
		for(int i1 = 0; i1 < 4; i1++)
	       {
	           if(i1 > 0)
	               s += ".";
	           // Each octet is the value divided by 2^24, 2^16, 2^8 and then 1, taken mod 256 and
	           // truncated, so 3232235786 turns back into 192.168.1.10.
	           int k = (int)((double)l / Math.pow(2D, (double)(8 * (3 - i1))) % 256D);
	           s = (new StringBuilder(String.valueOf(s))).append(k).toString();
	       }

	       return s;
	}
	private String[] CalculateIPRange(String sip, String eip)
	{
		
		long s = ip2long(sip);
		long e = ip2long(eip)+1;
		
		long length = e-s; // gives the length
		String[] rangep = new String[(int) length];
		long index = s;
		
		while(index < e)
		{
			long count = index - s;
			rangep[((int) count)] = new String(long2ip(index));
			index++;
		}
		
		
		return rangep;
		
	}
	@Override
	public void run() {
		try
		{
			String[] ipaddr = null;
			
			ipaddr = CalculateIPRange(sIP,eIP);
			
			// check if IPs are active 
			summaryObjs = GetActiveLeases(ipaddr);
		}
		catch ( Exception e ) 
		{
		    // Any failure is only printed, which leaves summaryObjs null for getSummaryVector.
		    e.printStackTrace();
		}
	}
	
	public Vector<org.talamonso.OMAPI.Objects.Lease> getSummaryVector()
	{
		return summaryObjs;
	}

	public GetLeaseObjectThread() {
		
	}
	
	public static Vector<org.talamonso.OMAPI.Objects.Lease> GetActiveLeases(String[] ip)
	{
		Lease l = null;
		Vector<Lease> ActiveLease = new Vector<Lease>();
		
		// With no connection the result is null, not an empty vector.
		if(conn == null)
			return null;
		
		for ( int i = 0; i < ip.length; i++)
		{
			// Addresses whose lookup fails or reports another state are left out, and the rest
			// keep range order.
			if((l=GetActiveLeseIP(ip[i]))!=null)
				ActiveLease.add(l);
		}
		return ActiveLease;
	}
	public static boolean deleteLease(String ip)
	{
		Object[] arguments = {ip};
		Lease l = new Lease(conn);
		try
		{
			l.setIPAddress(ip);
			l.delete();
		}
		catch (Exception e)
		{
			// Failure and success each show a message box with the address as its argument; the
			// return value tells the caller which one happened.
			DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L2001"), "EDHCP436", arguments);
			b.show();
			return false;
		}
		DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("CNEW_ATTRIB16"), "MNEW_ATTRIB105", arguments);
		b.show();
		return true;
	}
	public static Lease GetActiveLeseIP(String ip)
	{
		Lease l = new Lease(conn);
		try
		{
			l.setIPAddress(ip);
			Lease remote = l.send(1);
			int s = remote.getState();
			
			if (s == 2 || s == 5)
				return remote;
		}
		catch (Exception e)
		{
			
		}
		// Any exception during the lookup is swallowed and treated like an inactive address.
		return null;
	}
	
	/**
	 * Same lookup as GetActiveLeseIP, answered as true or false; when no connection is set it
	 * prints a message and returns false.
	 */
	public static Boolean IPStatus(String ip)
	{
		if(conn!=null)
		{
			Lease l = new Lease(conn);
			try
			{
				l.setIPAddress(ip);
				Lease remote = l.send(1);
				int s = remote.getState();
				
				if (s == 2 || s == 5)
					return true;
			}
			catch (Exception e)
			{
				return false;
			}
			return false;
		}
		else
		{
			System.out.println("OMAPI Connection could not be establised");
		}
		
		return false;
	}
}
