/*
 * Talks to the CIM server on a DHCP host over HTTPS port 5989 to read, start or stop the dhcpd
 * service. The constructor builds the client from the logged-in user name and the decrypted
 * session password, choosing OMC_InitdService in root/suse or, for DHCP_OES2, OMC_ServiceFromXML
 * in root/cimv2. getCIMProperty enumerates that class and returns the Started value of the dhcpd
 * instance, while startDHCP and stopDHCP invoke methods on an object path that
 * createServiceFromXMLObject builds from the same class and host.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.Encryption;

import java.util.Enumeration;

import javax.wbem.cim.CIMArgument;
import javax.wbem.cim.CIMDataType;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.client.CIMClient;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;

public class LoadUnloadWBEMClient 
{
  /**
   * Instance fields, so the DHCP_OES2 switch in the constructor changes only this client.
   */
  public String CIM_CLASS ="OMC_InitdService";
  private static final String  HTTPS_STRING = "https://";
  private static final String  HTTPS_PORT = ":5989"; 
  private static final String SERVICE_NAME = "dhcpd";
  private static final String SERVICE_NAME_DHCPD6 = "dhcpd6";
  public String NAMESPACE = "root/suse";
  private  CIMClient client =null;
  protected UserPrincipal principal = null;
  protected PasswordCredential cred = null;
  protected CIMNameSpace cns = null;
  protected String uriHostOrIP = null;   
  protected CIMObjectPath cop = null;
  public int DHCP_OES11 =1;
  public int DHCP_OES2 =2;
  
  
  /**
   * Every exception here is printed and swallowed, so a failed build leaves client null;
   * getCIMProperty then turns the resulting failure into a CIMException.
   */
  public LoadUnloadWBEMClient(String serverNameDN, int serverVersion) throws CIMException 
  {
	  try 
	  {		  
		String uName = DNIPDoc.userDN;		
		Encryption oEncryption =  Encryption.getInstance();
		String pName = oEncryption.decrypt(DNIPDoc.password);		
		String tName = DNIPDoc.serverAddress;		
		uriHostOrIP = serverNameDN;		
		String user = DNIPDoc.userName;
		principal = new UserPrincipal(user);			
		cred = new PasswordCredential(pName);
		
		if (serverVersion == this.DHCP_OES2)
		{
		   CIM_CLASS ="OMC_ServiceFromXML";
		   NAMESPACE = "root/cimv2";
		}
		cns = new CIMNameSpace(HTTPS_STRING+uriHostOrIP 
		          +HTTPS_PORT, NAMESPACE);
		client = new CIMClient(cns, principal, cred);	
		
		cop= createServiceFromXMLObject();	    
	   
	  } 
	  catch (CIMException exception) 
	  {
	      System.err.println("Error while initializing CIM client: " + exception);
	      return ;
	  }
	  catch (Exception e)
	  {
	      System.err.println("Error while loading/unloading WBEM client: " + e);
	   	  return ;
	  }
	  finally 
	  {
		// The credential reference is dropped once the client has been created, on success and on
		// failure alike.
		cred = null;
	  }
    }    
    /**
     * Starts the DHCP service on the server through the CIM StartService method.
     * @return the value returned by the method invocation
     **/
    
    public CIMValue startDHCP() throws CIMException 
    {
       String buf = null;
	   CIMValue result=null;
	   CIMArgument[] outArgs=new CIMArgument[1];
	   CIMValue bufValue=new CIMValue(buf,new CIMDataType(8)); // string type
	   outArgs[0]=new CIMArgument("buf",bufValue);
	   // The path is rebuilt on each call so it uses the current CIM_CLASS and host.
	   cop= createServiceFromXMLObject();
	   result = client.invokeMethod(cop, "StartService",null,outArgs);
       return result;
    }
    /**
     * Stops the DHCP service on the server through the CIM StopService method.
     * @return the value returned by the method invocation
     *
     */
    public CIMValue stopDHCP() throws CIMException 
    {
      String buf = null;
	   CIMValue result=null;
	   CIMArgument[] outArgs=new CIMArgument[1];
	   CIMValue bufValue=new CIMValue(buf,new CIMDataType(8)); // string type
	   outArgs[0]=new CIMArgument("buf",bufValue);
	   cop= createServiceFromXMLObject();
	   result = client.invokeMethod(cop, "StopService",null,outArgs);
       return result;
    }
    
    /**
     * Keys the path by class, the service name dhcpd and the host as SystemName; exceptions are
     * swallowed and the path is returned as built so far, or null if it could not be created.
     */
    private CIMObjectPath createServiceFromXMLObject() throws CIMException 
   {
       CIMObjectPath cop=null;
     try 
      {
         cop = new CIMObjectPath();
         cop.setObjectName(CIM_CLASS);
         cop.addKey("CreationClassName", new CIMValue(CIM_CLASS));
         cop.addKey("Name", new CIMValue(SERVICE_NAME));
        
         cop.addKey("SystemCreationClassName", new CIMValue("OMC_ComputerSystem"));	    		
         cop.addKey("SystemName", new CIMValue(uriHostOrIP));
      } 
     catch (Exception e) 
     {}
     return cop;
    } 
    public String getCIMProperty() throws CIMException 
    {
    	CIMInstance ci=null;
    	
    	
    	//OMC_InitdService.Name="dhcpd"
    	String str = null;
    	Enumeration en = null;
    	try
    	{
    	    // An enumeration failure, including a null client, is rethrown as CIM_ERR_FAILED so
    	    // the caller can tell it apart from a null result.
    	    en = client.enumerateInstances(
    	  	           new CIMObjectPath (CIM_CLASS),false,
    		           false,false,true,null);
    	}
    	catch (Exception e)
    	{
    		throw new CIMException("CIM_ERR_FAILED", e.toString() );
    	}
    	try
    	{
    	     while ( en.hasMoreElements() )
    	     {
    		    ci= (CIMInstance) en.nextElement();
    		        
    		    CIMProperty pr1 = ci.getProperty("Name");
    		  
    		   
    		    // Picks the first instance whose Name contains dhcpd but is not exactly dhcpd6;
    		    // for instances named dhcpd6 then dhcpd, the first is skipped and the Started
    		    // value of the second is returned.
    		    if (pr1.getValue().getValue().toString().indexOf(SERVICE_NAME) == -1 ||
    		    		pr1.getValue().getValue().toString().equals(SERVICE_NAME_DHCPD6))
    		  	    	continue;
    		   
    		    CIMProperty pr2 = ci.getProperty("Started");
    		    
    		   
    		    str = pr2.getValue().getValue().toString();			
    		    
    		    break;
    		
    	      }
    	}
    	catch (Exception e)
    	{
    		// An error while reading an instance leaves str null, the same result the caller sees
    		// when no instance matches.
    		System.out.println("exception");
    		
    	}
    	  return str;         
	    
    }   
          
}
