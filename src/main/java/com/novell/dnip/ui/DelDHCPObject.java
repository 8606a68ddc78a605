package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.DBConstant;
import com.novell.dnip.dbaccess.DHCPServer;
import com.novell.dnip.dbaccess.DHCPServerForLease;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.LinuxFailoverPeer;
import com.novell.dnip.dbaccess.LinuxLocator;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxSharedNetwork;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.LinuxTSIG;
import com.novell.dnip.dbaccess.LinuxUserClass;
import com.novell.dnip.dbaccess.LinuxZone;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SubnetPool;
import com.novell.dnip.dbaccess.SummaryAddressRange;
import com.novell.dnip.dbaccess.SummaryIPAddress;
import com.novell.dnip.dbaccess.SummaryLinuxSubnet;
import com.novell.dnip.dbaccess.SummaryLinuxTSIG;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummarySubnet;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPMultiLineLabel;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.LdapParser;

import java.awt.Toolkit;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/** delete a DHCP object from LDAP
 * 
 */
public class DelDHCPObject
{
	int type;
	DirContext dirContext;
	String strError = DNIPResources.getDnipString("L3030");
	public static int OK = 0;
	public static int NOT_DELETED = 1;
	int rtnCode = OK;

	/** delete a DHCP object
	 * 
	 * @throws DNIPDBAccessException 
	 * 
	 */
	public DelDHCPObject() throws DNIPDBAccessException
	{		
		NodeObject node = null;
		//Get the right treeDoc
		if ( DNIPDoc.currentTab.equals(DNIPDoc.tabDoc[DNIPDoc.DHCP]) ) 
		{
			node = DNIPDoc.tabDoc[DNIPDoc.DHCP].curNode.getUserData();
		} else {
			node = DNIPDoc.tabDoc[DNIPDoc.LINUXDHCP].curNode.getUserData();
		}
		String dn = node.getDN();
		String temp = dn;
		String name = new String();
		// Every double-quote character is stripped from the DN before it is used, e.g. cn="x
		// y",o=z becomes cn=x y,o=z.
		StringTokenizer tokenizer = new StringTokenizer(temp,"\"");
		while (tokenizer.hasMoreTokens())
		{
			name = name + tokenizer.nextToken();
		}
		dn = name;
		type = node.getType();
		dirContext = DNIPDoc.context;		
		DNIPDoc.mainFrame.setDNIPCursor (DNIPDoc.waitCursor);

		switch(type)
		{
			case DNIPDoc.SUBNET:
			{
				Subnet subnet = new Subnet();
				if (!getSubnetInfo(subnet, dn))
				{
					rtnCode = NOT_DELETED;
					break;
				}
				// The address list is read before confirmation because both the prompt and the
				// later RR removal use it.
				Vector ipList = IPAddress.getSummaryObjectList(DNIPDoc.context, dn);
				
				if (confirmSubnetDeletion(ipList))
				{
					AddressRange aRange = new AddressRange();
					StringBuffer strbuf = new StringBuffer();
					// The "Subnet Server" range under the subnet is deleted first. The RRs are
					// then removed while the range and address entries they are read from still
					// exist, and the subnet goes last.
					strbuf.append("CN=").append("Subnet Server").append(",").append(dn);
					delete(aRange,strbuf.toString());
	
					deleteCorrespondingRRInRanges(subnet, dn);
					deleteCorrespondingRRInIPAddresses(ipList);
					deleteCorrespondingRangeInParentSubnet(subnet);
					delete(subnet,dn);
				} else {
					rtnCode = NOT_DELETED;
					break;
				}
				
				break;
			}	
			case DNIPDoc.POOL:
				SubnetPool subnetPool = new SubnetPool();
				delete(subnetPool,dn);
				break;
			case DNIPDoc.RANGE:
			{
				// get subnet info from parent
				DHCPNodeObject nodeP = (DHCPNodeObject) DNIPDoc.getParent().getUserData();
				String subnetDN = nodeP.getDN();
				Subnet rangeSubnet = new Subnet();
				String strZoneDN = null;
				String strDomainName = null;
				String strZoneDisplayName = null;
				String[] attribs = { 
						"dNIPSubnetType", 
						"dNIPZoneReference", 
						"dNIPDomainName"
					};

				try { 
					rangeSubnet.read(DNIPDoc.context, subnetDN, attribs);
					strZoneDN = rangeSubnet.getDNSZoneRef();
					strDomainName = rangeSubnet.getDomainName();
					strZoneDisplayName = DHCPSubnetUtil.getZoneDisplayName(null, strZoneDN);
				} catch(DNIPDBAccessException e)
				{
					// If the parent subnet cannot be read, zone and domain stay null and the
					// deletion continues. A failed read of the range itself shows an error and
					// stops.
					strZoneDN = null;
					strDomainName = null;
				}	
				
				String hostName = null;
				long nStart = 0;
				long nEnd = 0;
				// nRangeType stays 0 when start, end or type is missing. That takes the else
				// branch with no matching assignment types, so no addresses are removed, only the
				// range.
				int nRangeType = 0;
				String dbServer = null;

				String[] attribsAR = { 
						"dNIPStartAddressNumber", 
						"dNIPEndAddressNumber", 
						"dNIPRangeType", 
						"dNIPAutoHostNameStart",
						"dNIPDHCPServerReference"
					};

				AddressRange ar = new AddressRange();
				try { 
					ar.read(DNIPDoc.context, dn, attribsAR);
					IPv4Address dbStart = ar.getStartAddress();
					IPv4Address dbEnd = ar.getEndAddress();
					Integer dbRangeType = ar.getRangeType();
					if (dbStart != null && dbEnd != null && dbRangeType != null)
					{
						nStart = dbStart.getIP();
						nEnd = dbEnd.getIP();
						hostName = ar.getAutoHostName();
						nRangeType = dbRangeType.intValue();
						dbServer = ar.getDHCPServerRef();
					}
				} catch(DNIPDBAccessException e)
				{
					hostName = null;
					new DNIPDBAccessError(DNIPDoc.mainFrame,strError,e);
					DNIPDoc.mainFrame.setDNIPCursor (DNIPDoc.defaultCursor);
					return;
				}
				
				if (nRangeType == DBConstant.AR_EXCLUDED)
				{
					// A type 255 range whose bounds equal a subnet exactly is kept and reported as
					// not deleted.
					if (isCorrespondingSubnetExist(nStart, nEnd))
					{
						rtnCode = NOT_DELETED;
						DNIPDoc.mainFrame.setDNIPCursor (DNIPDoc.defaultCursor);
						return;
					}
				} else {
					// create un-sorted vector from ips
					Vector IPList = IPAddress.getSummaryObjectList(DNIPDoc.context, subnetDN);
					// The list is sorted so IPToBeDeleted can stop at the first address past the
					// range.
					SortSummaryObj obj = new SortSummaryObj();
					Vector sortedIPList = obj.sortObjects(IPList);

					// get list of ips to delete
					Vector delIPList = IPToBeDeleted(nStart, nEnd, nRangeType, sortedIPList);

					// check for autoHostName deletion
					if (hostName != null)
					{
						// RRs for a type 6 range with an auto host name are removed before the
						// address entries.
						if (nRangeType == DBConstant.AR_DYNAMIC_AUTO_NAME)
							DHCPSubnetUtil.doBlockIPDeletion(nStart, nEnd, hostName, strDomainName, strZoneDN, strZoneDisplayName, 0);
					}
										
					// delete these as long as we got at least one to delete
					if ( delIPList != null && delIPList.size() > 0)
						deleteIPsInRange(delIPList);
				}
				
				// The range is deleted even when the user declined the address prompt, and rtnCode
				// stays OK.
				AddressRange addressRange = new AddressRange();
				delete( addressRange, dn);

				// now update the type of the parent subnet
				updateSubnetType(rangeSubnet, subnetDN, dn);

				break;
			}
			case DNIPDoc.IPADDRESS:
				// The RR set is removed first because it reads the address entry that is deleted
				// next.
				deleteCorrespondingRRSet(dn);
				IPAddress ipAddress = new IPAddress();
				delete(ipAddress,dn);
				break;
			case DNIPDoc.DHCPSERVER:
			case DNIPDoc.DHCPINACTIVESERVER:
			case DNIPDoc.DHCPSUSPENDSERVER:
				DHCPServer dhcpServer = new DHCPServer();
				delete(dhcpServer,dn);
				break;
			case DNIPDoc.LINUXDHCPSERVER: 
			case DNIPDoc.LINUXDHCPINACTIVESERVER:
			case DNIPDoc.LINUXDHCPPROBLEMSERVER:
			case DNIPDoc.LINUXDHCPDEFAULTSERVER:
			case DNIPDoc.LINUXDHCPCOMMSERVER:	
				LinuxDHCPServer linuxdhcpserver = new LinuxDHCPServer();
				delete(linuxdhcpserver,dn);
				break;
			case DNIPDoc.DHCPSERVICE: 
			{
				LinuxService service = new LinuxService();
				// Delete all the subnets under the service before the service itself.
				LinuxSubnet newSubnet = new LinuxSubnet();
				LinuxSubnet subnetToDelete = new LinuxSubnet();
				SummaryObject subnetList[] = null;
				String subnetdn = null;
				int subnetSize = 0;
				try
				{
					// Every subnet anywhere below the service is deleted before the service. A
					// failed search leaves subnetList null, and the service is still deleted.
					Vector SummarySubnet = newSubnet.SummaryVector(DNIPDoc.context,dn,SearchControls.SUBTREE_SCOPE);
					subnetList = new SummaryLinuxSubnet[SummarySubnet.size()];			
					SummarySubnet.copyInto(subnetList);						
				}
				catch(DNIPDBAccessException e)
				{
									
				}
				if(subnetList != null)
					subnetSize = subnetList.length;
				else
					subnetSize = 0;
					
				for(int i = 0; i < subnetSize; i++)
				{
					subnetdn = subnetList[i].getDN();
					delete(subnetToDelete, subnetdn);
				}
				
				delete(service,dn);
				node.setAddedToTree(false);
				break;
			}	
			case DNIPDoc.DHCPSHNETWORK:
			{	
				LinuxSubnet newSubnet = new LinuxSubnet();
				LinuxSubnet subnetToDelete = new LinuxSubnet();
				SummaryObject subnetList[] = null;
				String subnetdn = null;
				int subnetSize = 0;
				try
				{
					Vector SummarySubnet = newSubnet.SummaryVector(DNIPDoc.context,dn,SearchControls.SUBTREE_SCOPE);
					subnetList = new SummaryLinuxSubnet[SummarySubnet.size()];			
					SummarySubnet.copyInto(subnetList);						
				}
				catch(DNIPDBAccessException e)
				{
									
				}
				if(subnetList != null)
					subnetSize = subnetList.length;
				else
					subnetSize = 0;
					
				for(int i = 0; i < subnetSize; i++)
				{
					subnetdn = subnetList[i].getDN();
					delete(subnetToDelete, subnetdn);
				}
				LinuxSharedNetwork snetwork = new LinuxSharedNetwork();				
				delete(snetwork,dn);										
				node.setAddedToTree(false);
				break;
			}
			case DNIPDoc.DHCPSUBNET:
			{
				LinuxSubnet linuxsubnet = new LinuxSubnet();
				delete(linuxsubnet,dn);
				break;
			}	
			case DNIPDoc.DHCPADDRPOOL:
			{
				AddressPool addressPool = new AddressPool(); 
				delete(addressPool,dn);
				break;
			}
			case DNIPDoc.DHCPHOST:
			{
				Host host = new Host(); 
				delete(host,dn);
				break;
			}	
			case DNIPDoc.DHCPZONE:
			{
				LdapParser lpc = new LdapParser(dn);
				String cn = lpc.GetName();
				String servicedn = lpc.GetContext();
		
				// Subnets whose ddns-domainname statement names this zone lose that statement
				// before the zone entry is deleted. Only the cn is escaped.
				String filter = new String("(&(ObjectClass=dhcpSubnet)(dhcpStatements=ddns-domainname \"" +escapeFilterValue(cn)+"\"))");
				delZoneReferences(servicedn,filter,cn);
				LinuxZone zoneClass = new LinuxZone();
				delete(zoneClass, dn);
				break;
			}
			case DNIPDoc.DHCPTSIG:
				LinuxTSIG TSIGClass = new LinuxTSIG();
				delete(TSIGClass, dn);
				break;
			case DNIPDoc.DHCPCLASS:
			{
				// Delete the class and remove its references from the address pools
				LinuxUserClass userClass = new LinuxUserClass();
				// The class entry is deleted before the pools are rewritten, so a failure while
				// updating a pool leaves the class already gone.
				delete(userClass, dn);

				LdapParser lp = new LdapParser(dn);
				String ServiceDN = lp.GetContext();
				String classCN = lp.GetName();
				Vector vecAddrPool = LinuxLocator.getChild(DNIPDoc.context, ServiceDN, SearchControls.SUBTREE_SCOPE, "dhcpPool");
				int length = vecAddrPool.size();
				int loop = 0, size = 0;
				boolean flag = false;
				for(int index=0; index<length; index++)
				{
					AddressPool addressPool = new AddressPool();
					addressPool.read(DNIPDoc.context, (String)vecAddrPool.elementAt(index));
					String[] statementArray = addressPool.getStatementArray();
					loop = 0;
					if(statementArray == null) 
						continue;
					size = statementArray.length;
					flag = false;
					// This loop checks if the pool has the right classes reference which is
					// required for us to delete
					for(; loop<size; loop++)
					{
						if(statementArray[loop].indexOf("members of") != -1)
						{
							if(statementArray[loop].indexOf(classCN) != -1)
							{
								flag = true;
								break;
							}
						}
					}
					// This loop removes the reference from the pool by re-writing the statements
					if(flag)
					{
						// Only the first statement containing both "members of" and the class name
						// is removed, matched by substring. For example, with size 3 and a match
						// at index 1, indexes 0 and 2 are copied into a two-element array.
						AddressPool newAddressPool = (AddressPool)addressPool.clone();
						String[] newStatementArray = new String[size-1];
						int i = 0;
						for(; i<loop; i++)
						{
							newStatementArray[i] = statementArray[i].toString();
						}
						loop++;
						for(; loop<size; loop++, i++)
						{
							newStatementArray[i] = statementArray[loop].toString();
						}				
						newAddressPool.setStatementArray(newStatementArray);
						addressPool.update(DNIPDoc.context, newAddressPool);
					}
				}
				break;
			}
			case DNIPDoc.DHCPFAILOVERPEER:
			{
				LdapParser lpc = new LdapParser(dn);
				String cn = lpc.GetName();
				String servicedn = lpc.GetContext();
		
				// Pools whose failover peer statement names this peer have the reference removed
				// before the peer entry is deleted.
				String filter = new String("(&(ObjectClass=dhcpPool)(dhcpStatements=failover peer \"" +escapeFilterValue(cn)+"\"))");
				delFailOverReferences(servicedn,filter);
				LinuxFailoverPeer linuxfailoverpeer = new LinuxFailoverPeer();
				delete(linuxfailoverpeer, dn);
				break;
			}
			case DNIPDoc.DHCPIPADDRESS: 
			{	
				// On a failed lease deletion the constructor returns with NOT_DELETED.
				boolean isDeleted = GetLeaseObjectThread.deleteLease(node.name);
				if (!isDeleted)
				{
					rtnCode = NOT_DELETED;
					DNIPDoc.mainFrame.setDNIPCursor (DNIPDoc.defaultCursor);
					return;
				}
				break;
			}
			default:
				// Any type not listed is deleted as a LinuxService, which also releases its OMAPI
				// keys.
				LinuxService service = new LinuxService();
				delete(service,dn);
		} //switch
		DNIPDoc.mainFrame.setDNIPCursor (DNIPDoc.defaultCursor);
	}

	/**
	 * Escape characters that have a special meaning in LDAP search filters
	 * @param value
	 * @return
	 */
	private static String escapeFilterValue(String value)
	{
		// Escapes the characters LDAP filter values require as a backslash and two hex digits,
		// e.g. "a*b" becomes "a\2ab". Null in gives null out.
		if (value == null)
			return null;
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '\\': buf.append("\\5c"); break;
				case '*': buf.append("\\2a"); break;
				case '(': buf.append("\\28"); break;
				case ')': buf.append("\\29"); break;
				case '\0': buf.append("\\00"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}
	
	/**
	 * @param servicedn
	 * @param filter
	 * @param cn
	 */

	private void delZoneReferences(	String servicedn,
									String filter,
									String cn
									)
	{
		SearchControls cons = new SearchControls();
        cons.setSearchScope(SearchControls.SUBTREE_SCOPE);
        NamingEnumeration result;
        
		try
		{
		    // Each hit's relative name is joined to the base DN to form its full DN. A subnet that
		    // cannot be read is logged and skipped, and a failed search is logged without
		    // throwing.
		    result = dirContext.search(servicedn, filter,cons);
			while((result != null) && result.hasMore())
			{					
				SearchResult si= (SearchResult)result.next();
				LinuxSubnet ls = new LinuxSubnet();
				try 
				{
			    	ls.read(dirContext, si.getName()+","+servicedn);
			        // This uses the raw cn because it is the statement value removed from the
			        // subnet, not a search filter.
			        String obj = new String("ddns-domainname "+"\""+cn+"\"");
			        ls.delZoneReferences(dirContext, obj);			        
				}
				catch(DNIPDBAccessException e)
				{
					System.out.println("Could not read the ddns" 
							+si.getName()+ "referring failover");
				}
			}
			
    	}catch( NamingException e){
            System.out.println("Search failed while deleting ddns");
            e.printStackTrace();
        }
	}
	
	/**
	 * @param serviceDN
	 * @param filter
	 */
	void delFailOverReferences(	String serviceDN,
								String filter
								)
	{	
		SearchControls cons = new SearchControls();
        cons.setSearchScope(SearchControls.SUBTREE_SCOPE);
        NamingEnumeration result;
        
		try
		{
		    result = dirContext.search(serviceDN, filter,cons);
			while((result != null) && result.hasMore())
			{					
				SearchResult si= (SearchResult)result.next();
				AddressPool apool = new AddressPool();
				try 
				{
			    	apool.read(dirContext, si.getName()+","+serviceDN);
			        apool.deleteFailOverReference(dirContext);			        
				}
				catch(DNIPDBAccessException e)
				{
					System.out.println("Could not read the pool" 
							+si.getName()+ "referring failover");
				}
			}			
    	}catch( NamingException e){
            System.out.println("Search failed while deleting Failover references");
            e.printStackTrace();
        }
		
	}

	/**
	 * NOT_DELETED is returned only when a subnet cannot be read, the user declines a subnet
	 * deletion, a type 255 range matches a subnet exactly, or a lease deletion fails. Exceptions from the constructor
	 * propagate instead.
	 */
	public int isObjectDeleted()
	{
		return rtnCode;
	}
	
	/** generic delete routine
	 * 
	 * @param object
	 * @param dn
	 * @throws DNIPDBAccessException
	 */
    void delete(DNIPObject object, String dn)throws DNIPDBAccessException 
	{
		object.setDN(dn);
		// TSIG keys and services release their OMAPI keys before the entry is removed.
		// deleteOMAPIStatement works from the current tree node, not from dn.
		if (object instanceof LinuxTSIG) 
		{
			deleteOMAPIStatement(dn);
		}
		if (object instanceof LinuxService)
		{
			deleteOMAPIStatement(dn);
		}
		if ( (object instanceof Subnet) ||
				(object instanceof AddressRange) ||
				(object instanceof LinuxService) ||
				(object instanceof LinuxSubnet) )
			object.delete(dirContext,true);
		else
			object.delete(dirContext);
	}
	
	/**
	 * @param dn
	 */
	public void deleteOMAPIStatement(String dn)
	{
		/*****
			1. Get the node info, if it is of TSIG key, else of Service
			2. In case of service node, there would be multiple key references, 
				so get the list and save it
			3. In case of TSIG node, get the reference from the curNode and save one
		*****/	
		NodeObject curNode = DNIPDoc.currentTab.curNode.getUserData();
		String serverDN = null;
		NodeObject service;
		if(curNode.getType() == DNIPDoc.DHCPSERVICE)
		{
			LinuxService ls = new LinuxService();
			try
			{
				ls.read(DNIPDoc.context, curNode.getDN());
				serverDN = ls.getServerDNRef();
			}
			catch(DNIPDBAccessException e)
			{			
			}		
			service = curNode;
		}
		else
		{
			serverDN = DHCPServerForLease.getServerDNFromTSIGKey(curNode);
			service = DHCPServerForLease.GetServiceFromPool(curNode);						
		}
		Vector keyListTemp = LinuxDHCPSummaryLinkListEntry.getLinuxTSIGSummaryVector(service.getDN());			
		Vector keyList = new Vector();
		// For a TSIG node only the key whose DN equals dn is released. For a service node (type
		// 24) every key under the service is released.
		if(curNode.getType() != DNIPDoc.DHCPSERVICE)
		{
			for(int i = 0; ((keyListTemp != null) && (i < keyListTemp.size())) ; i++)
			{
				SummaryLinuxTSIG tsigList = (SummaryLinuxTSIG)keyListTemp.elementAt(i);
				if(tsigList.getDN().equals(dn))
				{
					keyList.add(tsigList);
					break;
				}
			}
		} else {
			for(int i = 0; ((keyListTemp != null) && (i < keyListTemp.size())) ; i++)
			{
				SummaryLinuxTSIG tsigList = (SummaryLinuxTSIG)keyListTemp.elementAt(i);
				keyList.add(tsigList);
			}
		}
		
		// release the keys only if there is a server reference
		if (serverDN == null)
			serverDN = "";
		
		ServiceObservable evSrc = new ServiceObservable();
		ServerObserver respHandler = new ServerObserver();
		evSrc.addObserver(respHandler);
    	if(!serverDN.equals(""))
			evSrc.releaseOMAPIServerKey( serverDN, keyList);
	}
	
	// Confirms deletion of subnet if there is any alive LeaseSever object
	protected boolean confirmSubnetDeletion(Vector ipList)
	{
		// no ips?  then ok to delete
		if (ipList == null)
			return true;

		int size;
		int i;

		size = ipList.size();
		if (size == 0)
			return true;
			
		// Asks once, at the first valid address of assignment type 2, and returns the user's
		// answer. Without such an address the deletion goes ahead unasked. Each address costs one
		// directory read.
		for (i = 0; i < size; ++i)
		{
			SummaryIPAddress s = (SummaryIPAddress) ipList.elementAt(i);
			if (s.getValidFlag() && getIPTypeFromSummaryIP(DNIPDoc.context,s) == DBConstant.IP_DYNAMIC)
			{
				DNIPMultiLineLabel message = new DNIPMultiLineLabel(DNIPResources.getDnipString("MDHCP18"));
				ConfirmBox confirmBox = new ConfirmBox(DNIPDoc.mainFrame, message);
				confirmBox.show();
				return confirmBox.confirmedYes();
			}
		}
		return true;
	}


	/**
	 * retrieve a vector of valid ips of the range's types that are to be deleted if the current range is deleted
	 * @param nStart
	 * @param nEnd
	 * @param nRangeType
	 * @param ipList
	 * @return
	 */
	protected Vector IPToBeDeleted(long nStart, long nEnd, int nRangeType, Vector ipList)
	{
		Vector ips = new Vector();

		if (ipList == null)
			return ips;

		int size;
		int i;

		size = ipList.size();
		if (size == 0)
			return ips;
			
		int[] nIPTypes = getTargetIPType(nRangeType);
		boolean confirmed = false;
		
		// ipList must be sorted ascending by address, because the scan returns at the first valid
		// address past nEnd.
		for (i = 0; i < size; ++i)
		{
			SummaryIPAddress s = (SummaryIPAddress) ipList.elementAt(i);
			if (s.getValidFlag())
			{
				long nIP = ((IPv4Address) s.getIPAddr()).getIP();

				if (nIP < nStart)
					// haven't gotten to the first ip in the range
					continue;
					
				if (nIP > nEnd)
				{
					// past the last ip
					return ips;
				}

				// get type
				int nType = getIPTypeFromSummaryIP(DNIPDoc.context, s);
				
				// Type 0 is rejected first, so the unused second slot from getTargetIPType, which
				// is 0, never matches.
				if (nType == 0 || (nType != nIPTypes[0] && nType != nIPTypes[1]))
					continue;	// not a type to delete

				// ask user if is is ok to delete these if we haven't done so yet
				if (confirmed == false)
				{
					Toolkit.getDefaultToolkit().beep();
					DNIPMessageBox mb = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("C28"), "Q011");
					int rc = mb.launch();
					if (rc != DNIPMessageBox.YES)
						return ips;
					confirmed = true;
				}
				
				if (confirmed)
					ips.addElement(s);
			}
		}

		return ips;
	}

	/**
	 * Return the ip assignment types that belong to a particular type of range.
	 * @param nRangeType
	 * @return
	 */
	protected int[] getTargetIPType(int nRangeType)
	{
		int[] type = new int[2];
		// Slot 1 stays 0 unless a range type maps to two assignment types. Unknown range types
		// give {0, 0}, which makes IPToBeDeleted keep no address.
		type[1] = 0;
		switch (nRangeType)
		{
			case DBConstant.AR_LAN_AUTOMATIC:
				type[0] = DBConstant.IP_AUTOMATIC;
				break;
				
			case DBConstant.AR_LAN_DYNAMIC:
				type[0] = DBConstant.IP_DYNAMIC;
				break;
				
			case DBConstant.AR_LAN_ANY:
				type[0] = DBConstant.IP_DYNAMIC;
				type[1] = DBConstant.IP_AUTOMATIC;
				break;
			
			case DBConstant.AR_DYNAMIC_AUTO_NAME:
				type[0] = DBConstant.IP_FIX_HOST_DYNAMIC;
				break;
				
			default:
				type[0] = 0;
				break;
		}
		
		return type;
	}

	protected void deleteIPsInRange(Vector delList)
	{
		for (int i = 0; i < delList.size(); ++i)
		{
			String dn = ((SummaryIPAddress) delList.elementAt(i)).getDN();
			IPAddress ipAddress = new IPAddress();
			
			// Each address is deleted on its own, so one failure does not stop the rest.
			try { delete(ipAddress,dn); } 
			catch(DNIPDBAccessException e) { }
		}		
	}	
	
	protected void updateSubnetType(Subnet subnet, String subnetDN, String rangeDN)
	{
		SummaryObject[] sortedRangeList = DHCPSummaryLinkListEntry.getAddrRangeSummaryArray(subnetDN);
		int rangeListSize = 0;
			
		if (sortedRangeList != null)
			rangeListSize = sortedRangeList.length;

		for (int i = 0; i < rangeListSize; i++)
		{
			SummaryAddressRange r = (SummaryAddressRange) sortedRangeList[i];
			
			// Another range blocks the reset only when it is valid, typed and not 99. The range
			// just deleted is skipped by DN, compared ignoring case.
			if (r.getValidFlag() && !r.getDN().equalsIgnoreCase(rangeDN))
			{
				Integer dbType = r.getRangeType();
				if (dbType != null)
				{
					int nType = dbType.intValue();
					if (nType != 99)
						return;
				}
			}
		}

		// No other ranges left except those of type 99, so reset the subnet type
		try
		{
			// The subnet type is reset to 0, and a failed update is ignored.
			Subnet newSubnet = (Subnet) subnet.clone();
			newSubnet.setDN(subnetDN);
			newSubnet.setSubnetType(new Integer(0));
			subnet.update(DNIPDoc.context, newSubnet);
		}
		catch(DNIPDBAccessException e) { }
	}	

	public void deleteCorrespondingRRSet(String dn)
	{
		IPAddress ip = new IPAddress();
		String[] attribs = {	"dNIPAddressNumber", 
								"dNIPAssignmentType", 
								"dNIPHostName", 
								"dNIPFQDomainName" };
											   
	    // read this object
	    try { ip.read(DNIPDoc.context, dn, attribs); }
	    catch (DNIPDBAccessException ex) { return; }

	    // check for required fields
	    IPv4Address dbIPAddress = ip.getIPAddress();
	    if ( dbIPAddress == null )
	    	return;
	    		
	    Integer dbType = ip.getAssnType(); 
	    if (dbType == null)
	    	return;
	    	
	    String dbFQDN = ip.getFQDomainName();
	    if (dbFQDN == null)
	    	return;

		String dbHostName = ip.getHostName();
	    if (dbHostName == null)
	    	return;

		String strDomainName = null;
		// Other types take the domain from the subnet found through the tree selection, not from
		// the address's own DN.
		if (dbType.intValue() != 8)
		{
		
			// get domain name for this object from subnet info
			Subnet subnet = new Subnet();
			if (getSubnetInfoByIP(subnet) == false)
				return;
				
			strDomainName = subnet.getDomainName();
		}
		else
		{
			strDomainName = dbFQDN.substring(dbHostName.length() + 1, dbFQDN.length());
		}

		long nStart = dbIPAddress.getIP();

		// Get zoneDN
		String strZoneDN = DHCPSubnetUtil.getZoneDN(null, strDomainName);

		// delete the IP's corresponding RR
		DHCPSubnetUtil.doBlockIPDeletion(nStart, nStart, dbHostName, strDomainName, strZoneDN, strDomainName, 0);
	}

	/**
	 * Retrieve the subnet info for an ip
	 * @param subnet
	 * @return
	 */
	protected boolean getSubnetInfoByIP(Subnet subnet)
	{
		// get subnet info
		String[] subnetAttr = { "dNIPDomainName" };

		NodeObject node = DNIPDoc.getParent();
		int type = node.getType();
		
		// The parent of the selected node is taken as the subnet when its type is 12. Otherwise
		// the grandparent is used, for an address listed under a range inside the subnet.
		if (type != DNIPDoc.SUBNET)
			node = (NodeObject) DNIPDoc.getParent().getParent();			
		
		try { subnet.read(dirContext, node.getDN(), subnetAttr); }
		catch(DNIPDBAccessException ex) { return false; }

		return true;
	}

	/**
	 * read subnet info into the given subnet
	 * @param subnet
	 * @param subnetDN
	 * @return
	 */
	protected boolean getSubnetInfo(Subnet subnet, String subnetDN)
	{
		try
		{
			// get subnet info
			String[] subnetAttr = { 
					"dNIPZoneReference", 
					"dNIPDomainName", 
					"dNIPSubnetPoolReference", 
					"dNIPSubnetAddress", 
					"dNIPSubnetMask"
				};

			subnet.read(DNIPDoc.context, subnetDN, subnetAttr);	
		} catch(DNIPDBAccessException ex) {
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(DNIPDoc.mainFrame, strError, ex);
			return false;
		}
		
		return true;	
	}
	
	/**
	 * 	1) Check the subnet for any auto host name ranges.
	 * 	2) If the range exists then get needed information to delete the RR
	 * 	3) Delete the RR based on the host name and zone reference
	 *  Supports auto host name ranges only
	 * 	@param subnet
	 * 	@param subnetDN
	 */
	protected void deleteCorrespondingRRInRanges(Subnet subnet, String subnetDN)
	{
		// retrive the zoneDN for the subnet
		String strZoneDN = subnet.getDNSZoneRef();
		// RRs are removed only for type 6 ranges, and only when the subnet has both a zone
		// reference and a domain name. A range whose host name cannot be read is skipped.
		if (strZoneDN == null)
			return;
		
		String strDomainName = subnet.getDomainName();
		if (strDomainName == null)
			return;
				
		// Get subnet address ranges
		SummaryObject[] sortedRangeList = DHCPSummaryLinkListEntry.getAddrRangeSummaryArray(subnetDN);

		if (sortedRangeList == null)
			return;

		int rangeListSize = sortedRangeList.length;

		for (int i = 0; i < rangeListSize; i++)
		{
			// get range type
			Integer dbType = ((SummaryAddressRange) sortedRangeList[i]).getRangeType();
			if (dbType == null)
				continue;
			
			int nType = dbType.intValue();
			if (nType != 6)
				continue;
											
			String dbAutoHostName = null;
			IPv4Address dbStart = (IPv4Address) ((SummaryAddressRange) sortedRangeList[i]).getStartAddr();
			IPv4Address dbEnd = (IPv4Address) ((SummaryAddressRange) sortedRangeList[i]).getEndAddr();

			String[] attribsAR = {"dNIPAutoHostNameStart"};
		
			AddressRange ar = new AddressRange();
			try
			{
				ar.read(DNIPDoc.context, sortedRangeList[i].getDN(), attribsAR);
				dbAutoHostName = ar.getAutoHostName();
			} catch(DNIPDBAccessException e)
			{
				dbAutoHostName = null;
				continue;
			}
			
			// Delete the auto host name RR's
			DHCPSubnetUtil.doBlockIPDeletion(dbStart.getIP(), dbEnd.getIP(), dbAutoHostName, strDomainName, strZoneDN, DHCPSubnetUtil.getZoneDisplayName(null, strZoneDN), 0);
		}
	}

	/**
	 * 	Function removes RR's for a set of ips from BIND
	 * 	For each ip in the set check the assignment type. Supports server types only
	 * 	@param ipList
	 */
	protected void deleteCorrespondingRRInIPAddresses(Vector ipList)
	{
		if (ipList == null)
			return;

		int size;
		int i;

		size = ipList.size();
		if (size == 0)
			return;

		for (i = 0; i < size; i++)
		{
			SummaryIPAddress s = (SummaryIPAddress) ipList.elementAt(i);

			int nType =  getIPTypeFromSummaryIP(DNIPDoc.context, s);
			// Only addresses of assignment type 8 have their RR removed, and both host name and
			// object reference must be present.
			if (nType == DBConstant.IP_MANUAL)
			{
				// Update BIND
				IPAddress ip = new IPAddress();
			
				String ipDN = s.getDN();
				if (getIPAddressInfo(ip, ipDN))
				{	
					String domainName = ip.getHostName();
					String objRef = ip.getObjRef();
					
					if (domainName == null || objRef == null)
						continue;

					IPv4Address dbStart = ip.getIPAddress();

					if (dbStart != null)
					{
						String zoneDisplayName = DHCPSubnetUtil.getZoneDisplayName(null, objRef);
						DHCPSubnetUtil.doBlockIPDeletion(dbStart.getIP(), dbStart.getIP(), domainName, zoneDisplayName, objRef, zoneDisplayName, 0);
					}
				}

			}
		}
	}

	/**
	 *  Compare the deleting subnet to the rest of the subnets
	 *  trying to find the subnet that has the range that encompasses this one
	 * 	Once found, then find the range in that subnet that matches this one and delete it
	 * 	@param subnet
	 */
	protected void deleteCorrespondingRangeInParentSubnet(Subnet subnet)
	{
		// get start and end address of this subnet
		long nStart = ((IPv4Address)subnet.getSubnetAddress()).getIP();
		long nMask = ((IPv4Address)subnet.getSubnetMask()).getIP();

		// create ending IP
		IPv4Address ipEnd = new IPv4Address(nStart | ~nMask);
		long nEnd = ipEnd.getIP();

		// get all subnets and compare to see which one has this range in it
		SummaryObject[] subnetList = null;

		// Get subnets
		subnetList = DHCPSummaryLinkListEntry.getSubnetSummaryArray();
		
		int subnetSize = subnetList.length;
		int index;

		for (index=0; index< subnetSize; index++)
		{
			SummarySubnet obj = (SummarySubnet) subnetList[index];
			if (!obj.getValidFlag())
				continue;
				
			long nSubnetStart = ((IPv4Address)obj.getSubnetAddr()).getIP();
			long nSubnetMask = ((IPv4Address)obj.getSubnetMask()).getIP();
			
			IPv4Address addr = new IPv4Address(nSubnetStart | ~nSubnetMask);
			long nSubnetEnd = addr.getIP();

			// if we are passed this range and haven't found it then we never will
			if (nEnd < nSubnetStart)
				break;

			// At least one bound must be strict, so a subnet with exactly the same bounds as the
			// one being deleted is never taken as its parent.
			if ( (nSubnetStart <= nStart && nEnd < nSubnetEnd) ||	// found it
				 (nSubnetStart < nStart && nEnd <= nSubnetEnd) )	// found it
			{
				findTheCorrespondingRange(obj.getDN(), nStart, nEnd, false);
			}
		}
	}

	/**
	 * Find the range that matches nStart and nEnd
	 * @param subnetDN
	 * @param nStart
	 * @param nEnd
	 * @param delFlag
	 */
	protected void findTheCorrespondingRange(String subnetDN, long nStart, long nEnd, boolean delFlag)
	{
		// Get subnet address ranges
		SummaryObject[] sortedRangeList = DHCPSummaryLinkListEntry.getAddrRangeSummaryArray(subnetDN);

		if (sortedRangeList != null)
		{
			int size = sortedRangeList.length;
			int i;

			for (i = 0; i < size; ++i)
			{
				SummaryAddressRange addrRange = (SummaryAddressRange) sortedRangeList[i];
				if ( !addrRange.getValidFlag() )
					continue;

				Integer dbRangeType = addrRange.getRangeType();
				if (dbRangeType == null)
					continue;
				int rangeType = dbRangeType.intValue();
	
				if (rangeType != 255)
					continue;
				
				long nRangeStart = ((IPv4Address)addrRange.getStartAddr()).getIP();
				long nRangeEnd = ((IPv4Address)addrRange.getEndAddr()).getIP();
				
				if (nRangeEnd < nStart)
					continue;

				// Only a valid type 255 range with exactly these bounds is offered for deletion,
				// and any answer other than 8 keeps it. The scan stops at the first match or at a
				// range starting past nEnd.
				if (nRangeStart == nStart && nRangeEnd == nEnd)
				{
					// this range matches!  Check for deletion of range here
					Object[] arguments = new Object[1];
					arguments[0] = new String(addrRange.getDisplayName());
					DNIPMessageBox cBox = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("MDHCP20"), "Q012", arguments);
					String rangeDN;
					if (cBox.launch() != DNIPMessageBox.YES)
						return;
						
					rangeDN = addrRange.getDN();
						
					// delete it
					AddressRange ar = new AddressRange();
					try
					{	
						delete(ar, rangeDN);
					} catch(DNIPDBAccessException ex) { }
					
					return;
				}

				// gone too far?
				if (nRangeStart > nEnd)
					return;
			}
		}
	}

	/**
	 * Check whether a subnet exactly covering nStart to nEnd exists, and tell the user if so
	 * @param nStart
	 * @param nEnd
	 * @return
	 */
	protected boolean isCorrespondingSubnetExist(long nStart, long nEnd)
	{
		// Get subnets
		SummaryObject[] subnetList = null;

		subnetList = DHCPSummaryLinkListEntry.getSubnetSummaryArray();
		if (subnetList == null)
			return false;
		
		int subnetSize = subnetList.length;
		int index;

		for (index=0; index < subnetSize; index++)
		{
			SummarySubnet obj = (SummarySubnet) subnetList[index];
			if (!obj.getValidFlag())
				continue;
				
			long nSubnetStart = ((IPv4Address)obj.getSubnetAddr()).getIP();
			long nSubnetMask = ((IPv4Address)obj.getSubnetMask()).getIP();
			
			IPv4Address addr = new IPv4Address(nSubnetStart | ~nSubnetMask);
			long nSubnetEnd = addr.getIP();

			// Subnets are sorted by start, so the search stops once a subnet starts past nEnd.
			if (nEnd < nSubnetStart)
				// gone too far
				return false;

			if (nSubnetStart == nStart && nEnd == nSubnetEnd)
			{
				// this subnet matches the range!  post up a message saying can't delete it and return true
				Object[] arguments = new Object[1];
				arguments[0] = new String(obj.getDN());

				DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame, "MDHCP21", "MDHCP21", arguments);
				mBox.show();				
				return true;
			}
		}
		
		return false;
	}

	/**
	 * read ip address info into ip
	 * @param ip
	 * @param ipDN
	 * @return
	 */
	protected boolean getIPAddressInfo(IPAddress ip, String ipDN)
	{
		try
		{
			String[] attr = {"dNIPAddressNumber", "dNIPHostName", "dNIPObjectReference"};
			ip.read(DNIPDoc.context, ipDN, attr);
		} catch(DNIPDBAccessException ex) { return false; }

		return true;
	}

	public final static int getIPTypeFromSummaryIP(DirContext context, SummaryIPAddress s)
	{
		String[] attrib = {"dNIPAssignmentType"};
		int type = 0;

		// Returns 0 for an invalid summary entry, a failed read or a missing assignment type, and
		// callers treat 0 as no type.
		if (s.getValidFlag())
		{
			IPAddress ipAddress = new IPAddress();
			try
			{
				ipAddress.read(context, s.getDN());
				Integer dbType = ipAddress.getAssnType();	// could be null
				
				if (dbType == null)
					return type;
					
				return dbType.intValue(); 
			} catch(DNIPDBAccessException e) { return type; }
		}
		
		return type;
	}
}
