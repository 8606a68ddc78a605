/*
 * Tree node object for a server that also builds the button shown for it in a list container. The
 * constructor picks an icon by server type from the DNS, DHCP or Linux DHCP tab, then creates a
 * ServerNode with that icon. Linux DHCP types raise a shared flag first, and the ServerNode
 * constructor reads that flag and then resets it.
 */
package com.novell.dnip.ui;

import javax.swing.ImageIcon;

public class ServerNodeObject extends NodeObject 
{
	private ServerNode serverNode;
	/**
	 * Shared across all instances. Each Linux DHCP case sets it before the ServerNode is created,
	 * and ServerNode clears it after giving its button a selected icon.
	 */
	public static boolean setSelected = false;
	/**
	 * ServerNodeObject constructor.
	 * @param type int
	 * @param infoRetrieved boolean
	 * @param dn java.lang.String
	 * @param name java.lang.String
	 */
	public ServerNodeObject(int type, boolean infoRetrieved, String dn, String name) 
	{
		super(type, infoRetrieved, dn, name);
		
		ImageIcon image;
		
		// Pick the icon for this node type from the matching tab's list container
		switch (type)
		{
			case DNIPDoc.DNSSERVER:
				image = DNIPDoc.tabDoc[DNIPDoc.DNS].listContainer.imageActive;
			break;

			case DNIPDoc.DNSINACTIVESERVER:
				image = DNIPDoc.tabDoc[DNIPDoc.DNS].listContainer.imageInActive;
			break;

			case DNIPDoc.DNSSUSPENDSERVER:
				image = DNIPDoc.tabDoc[DNIPDoc.DNS].listContainer.imageSuspend;
			break;

			case DNIPDoc.DHCPINACTIVESERVER:
				image = DNIPDoc.tabDoc[DNIPDoc.DHCP].listContainer.imageInActive;
			break;

			case DNIPDoc.DHCPSUSPENDSERVER:
				image = DNIPDoc.tabDoc[DNIPDoc.DHCP].listContainer.imageSuspend;
			break;

			case DNIPDoc.DHCPSERVER:
				image = DNIPDoc.tabDoc[DNIPDoc.DHCP].listContainer.imageActive;
			break;

			case DNIPDoc.LINUXDHCPINACTIVESERVER:
				setSelected = true;
				image = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].listContainer.imageInActive;
			break;

			case DNIPDoc.LINUXDHCPPROBLEMSERVER:
				setSelected = true;
				image = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].listContainer.imageSuspend;
			break;

			case DNIPDoc.LINUXDHCPSERVER:
				setSelected = true;
				image = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].listContainer.imageActive;
			break;

			case DNIPDoc.LINUXDHCPCOMMSERVER:
				setSelected = true;
				image = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].listContainer.imageComm;
			break;

			case DNIPDoc.LINUXDHCPDEFAULTSERVER:
				setSelected = true;
				image = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].listContainer.imageDefault;
			break;

			// Any unlisted type falls back to the DNS tab's inactive icon.
			default:
				image = DNIPDoc.tabDoc[DNIPDoc.DNS].listContainer.imageInActive;
			break;
		}
		
		// The node passes itself, so the button can show this node's DN as its tooltip and return
		// this node later.
		serverNode = new ServerNode(name, image, this);
	}
	
	/**
	 * Return the server node associated with this object
	 * 
	 * @return com.novell.dnip.ui.ServerNode
	 */
	public ServerNode getServerNode() {
		return serverNode;
	}
}
