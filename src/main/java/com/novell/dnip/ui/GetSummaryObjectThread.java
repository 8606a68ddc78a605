/*
 * Fetches the summary list of one directory object on a background thread, sorts it and hands it
 * to registered listeners. The constructor sets the object's DN, using a locator's DN for some
 * types, so it must run before start. setZoneType also only matters if called before start, and
 * only for RRSet objects. run either passes retObj and the sorted list to each listener, or maps a
 * DNIPDBAccessException to a resource label and reports it. Either way it then wakes one thread
 * waiting on need_to_wait when the current tab is doing a tree refresh.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressRange;
import com.novell.dnip.dbaccess.DHCPServer;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.DNSKey;
import com.novell.dnip.dbaccess.DNSServer;
import com.novell.dnip.dbaccess.IPAddress;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SubnetPool;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DebugMsg;

import java.util.Vector;

public class GetSummaryObjectThread extends Thread {
   DNIPObject obj;
   Vector listeners = new Vector();
   Vector summaryObjs;
   Object retObj;
   int zoneType = 0;
   /* Lock object used to notify a waiting Tree Refresh or Tree Expand
    * once the summary list has been fetched
    */
   public static String need_to_wait = "wait_for_notifier";
   
   /**
    * Constructor GetSummaryObjectThread
    *
    *
    * @param obj
    * @param dn
    *
    */
   public GetSummaryObjectThread(DNIPObject obj, String dn) {
      // Listeners get the object itself back when no separate return object is given.
      this(obj, dn, obj);
   }
   /**
    * Constructor GetSummaryObjectThread
    *
    *
    * @param obj
    * @param dn
    * @param retObj
    *
    */
   public GetSummaryObjectThread(
      DNIPObject obj,
      String dn,
      Object retObj) {
      this.obj = obj;

      /*
       * Overrides the config DN if this is a subnet or subnetpool, zone
       */
      if (obj instanceof Subnet
         || obj instanceof SubnetPool
         || obj instanceof Zone  //zone is a container
         || obj instanceof DNSKey) {
         // Subnet, SubnetPool, Zone and DNSKey objects are read under the locator's DN, so the dn
         // argument is ignored for them.
         dn = DNIPDoc.locator.getDN();
      }
      // LinuxService objects take the Linux DHCP locator's DN instead.
      if (obj instanceof LinuxService) {
         dn = DNIPDoc.linuxdhcpLocator.getDN();
      }
      // This changes the caller's object, replacing whatever DN it held before.
      obj.setDN(dn);
      this.retObj = retObj;
   }

   /**
     * Method setZoneType
     *
     */
    public void setZoneType(int type) {
        zoneType = type;
    }
    
   //---------------------------------------------------------------------
   // Thread methods
   //---------------------------------------------------------------------

   /**
    * Method run
    *
    */
   public void run() {
      try {
         // Only RRSet lookups use zoneType; the default 0 applies if setZoneType was never called.
         if (obj instanceof RRSet)
            summaryObjs = ((RRSet) obj).getSummaryList(DNIPDoc.context, zoneType);

         else {
            summaryObjs = obj.getSummaryList(DNIPDoc.context);
         }
         summaryObjs = SortSummaryObj.sortObjects(summaryObjs);
         //Notify listeners
         java.util.Vector list = (java.util.Vector) listeners.clone();
         for (int i = 0; i < list.size(); i++) {
            ((GetSummaryObjectListener) list.elementAt(i))
            .getSummaryObjectComplete(retObj, summaryObjs);
         }
      }
      //Exception Mapping 
      catch (DNIPDBAccessException e) {
    	  // L283 is the fallback label when neither the code nor any listed type matches.
    	  String errStringLabel = "L283";
        //return err string
    	  if (-1004 == e.getCCode()) {
    	      errStringLabel = "ENDS600";
        } else if (obj instanceof Subnet) {
        	errStringLabel = "EDHCP3";
        } else if (obj instanceof SubnetPool) {
        	errStringLabel = "EDHCP4";
        } else if (obj instanceof AddressRange) {
        	errStringLabel = "EDHCP5";
        }
        else if (obj instanceof IPAddress) {
        	errStringLabel = "EDHCP2";
        }
        else if (obj instanceof DHCPServer) {
        	errStringLabel = "EDHCP6";
        }
        else if (obj instanceof Zone) {
        	errStringLabel = "EDNS2";
        }
        else if (obj instanceof DNSKey) {
        	errStringLabel = "EDNS6";
        }
        else if (obj instanceof RRSet) {
        	errStringLabel = "EDNS5";
        }
        else if (obj instanceof ResourceRecord) {
        	errStringLabel = "EDNS3";
        }
        else if (obj instanceof DNSServer) {
        	errStringLabel = "EDNS4";
        }
        // Listeners are not called on this path; if the fetch itself failed, summaryObjs keeps its
        // prior value, null on a first run.
        e.handleError(DNIPResources.getDnipString(errStringLabel));
     	DebugMsg.println(errStringLabel + ":" + e);
      }
      try {
    	  // This runs after both success and failure, so a waiter is woken either way; any
    	  // exception here, such as a null tab or container, is printed and ignored.
    	  if (DNIPDoc.currentTab.listContainer.treeRefresh) {
    		  // notify needs the monitor of need_to_wait held, and it wakes only one waiting
    		  // thread.
    		  synchronized (need_to_wait) {
    			  try {
					need_to_wait.notify();
				} catch (Exception e) {
					System.out.println("Exception raise in need_to_wait notify section");
				}
    		      
    		  }//sync
    	  }
      } catch (Exception e) {
		System.out.println("Exception "+ e +" raised for treeRefresh value and ignored");
	}

   }

   //----------------------------------------------------------------------
   // add and remove event listeners
   //----------------------------------------------------------------------

   /**
    * Method addGetSummaryObjectListener
    *
    *
    * @param l
    *
    */
   public void addGetSummaryObjectListener(GetSummaryObjectListener l) {
      // Duplicates are not rejected, so a listener added twice is called twice per run.
      listeners.addElement(l);
   }

   
   /**
    * Method removeGetSummaryObjectListener
    *
    *
    * @param l
    *
    */
   public void removeGetSummaryObjectListener(ReadDBAccessObjectListener l) {
      listeners.removeElement(l);
   }

   
   /**
    * This is null until run has fetched a list.
    */
   public Vector getSummaryVector() {
      return summaryObjs;
   }

   /**
    * Method finalize
    *
    */
   protected void finalize() throws Throwable {
      // Interrupts the thread when this object is finalized.
      interrupt();
   }

} /* CLASS GetSummaryObjectThread */
