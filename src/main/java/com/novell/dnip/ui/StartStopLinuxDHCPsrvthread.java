/*
 * Starts or stops the Linux DHCP server of the current tab's selected node through a WBEM client,
 * then shows the resulting state in the server list. The action comes from the static
 * DNIPToolBarPanel.Changetype, which run resets to 0 only after a status has been applied.
 */
package com.novell.dnip.ui;

/**
 *Thread to start and stop the Linux DHCP server.
 *
 */

public class StartStopLinuxDHCPsrvthread extends Thread
{
    /**
     * run tries DHCP_OES11 first and falls back to DHCP_OES2 when the first gives no status.
     */
    public int DHCP_OES11 = 1;
    public int DHCP_OES2 = 2;
    /**
     * Copied when the thread object is built, so later changes to the static value do not affect
     * this run.
     */
    public int Changetype = DNIPToolBarPanel.Changetype;
    
    public void run()
    {
        LoadUnloadWBEMClient wbemclient = null;
        String status = null;
        ServerNodeObject curNode = (ServerNodeObject)DNIPDoc.currentTab.curNode.getUserData();
        String ipOrName =  DNIPToolBarPanel.getLinuxDHCPServerIP();
        try 
        {
            wbemclient = new LoadUnloadWBEMClient(ipOrName, DHCP_OES11);
            status = wbemclient.getCIMProperty();
        }
        catch(Exception e)
        {
            status = null;
        }
        if(status == null)
        {
        try 
        {
            wbemclient = new LoadUnloadWBEMClient(ipOrName, DHCP_OES2);
            status = wbemclient.getCIMProperty();
        }
        catch(Exception e)
        {
        }
          
        }
        if(status == null)
            return;
          
        try 
        {
            
            // LINUXDHCPSERVER means stop and any other value means start; if the call throws,
            // status keeps the value from the probe.
            if(Changetype == DNIPDoc.LINUXDHCPSERVER)
            {
            wbemclient.stopDHCP();
            }
            else
                wbemclient.startDHCP();
            status = wbemclient.getCIMProperty();
        }
        catch(Exception e)
        {
                
        }
        if(status == null)
            return;
        
        // Only the exact string true counts as success; anything else marks the node as failed.
        if(status.equals("true"))
           DNIPDoc.currentTab.listContainer.changeLinuxServerStatus(DNIPDoc.currentTab,curNode.getDN(), CommCodes.STATUS_SUCCESS);
        else
           DNIPDoc.currentTab.listContainer.changeLinuxServerStatus(DNIPDoc.currentTab,curNode.getDN(), CommCodes.STATUS_FAILURE);
        DNIPToolBarPanel.Changetype=0;
        
    }
}
