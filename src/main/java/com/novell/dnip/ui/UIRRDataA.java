package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPDBError;
import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataA;
import com.novell.dnip.dbaccess.RRDataPTR;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummaryResourceRecord;
import com.novell.dnip.dbaccess.SummaryZone;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.UnicodeUtility;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/** This class implements the UI for an "A" record. 
  */

class UIRRDataA
  extends UIRRData
{
  /**
   * Set only by the viewing constructor. It stays null when creating, so the no-argument
   * mapDataToUI() must not be called in that mode.
   */
  ResourceRecord  rr;
    
   /** for GUI */
  GridBagLayout gridbag = new GridBagLayout();
  
    DnipLabel       ipL = new DnipLabel( DNIPResources.getDnipString( "L220" ));
    IPv4TextField   ipV4TF = new IPv4TextField();    

    JFrame parentFrame;
    String dn;

    // shared checkbox; its state decides whether a matching PTR record is created
    protected static DnipCheckbox cb = new DnipCheckbox(DNIPResources.getDnipString("C43"), true);  

    /* constructor used when viewing an existing record */
    public UIRRDataA(   JFrame parentFrame,
                        ViewPanel parentPanel,
                        String dn,
                        ViewRRListener listener,
                        ResourceRecord rr )
    {
      // Lays out the label, field and checkbox in the creation grid first. The two calls below
      // then place the label and field in the same cells again, with the viewing insets.
      this (parentFrame, parentPanel, dn, (Container)null);

      this.rr      = rr;
      
      DNIPUtility.constrain( parentPanel, ipL,
                0, 0, 1, 1, 0, 0,
                5, 0 ); 
      DNIPUtility.constrain( parentPanel, ipV4TF,
                1, 0, 1, 1, 0, 5,
                5, 0 ); 

      ipV4TF.setEnabled(false);
      ipV4TF.setEditable(false);
      // Must follow the assignment of rr, because mapDataToUI() reads that field.
      mapDataToUI();
    }
    
    /* Normal constructor, used when creating record */
    public UIRRDataA(JFrame parentFrame, 
                     ViewPanel       c,
                     String          dn,
                     Container       aBox)
    {
      this.parentFrame = parentFrame;
      this.dn = dn;

      c.setLayout( gridbag );

      DNIPUtility.constrain( c, this.ipL,
                 0, 0, 1, 1, 5, 13,
                 5, 0 ); 
      DNIPUtility.constrain( c, this.ipV4TF,
                1, 0, 1, 1, 5, 5,
                5, 10 ); 
      DNIPUtility.constrain (c,cb,
                 0, 3, 1, 1, 2, 5,
                 3, 0); 
      hasFocus = this.ipV4TF;
    
    }

    public void mapDataToUI() {
      mapDataToUI( rr );
    }
  
  public void mapDataToUI(ResourceRecord rr)
    {
        // Assumes the record carries A data; any other RRData subclass throws ClassCastException
        // here.
        RRDataA rrDataA = (RRDataA)rr.getRRData();
        ipV4TF.setText( rrDataA.getDisplayString() );
    }
  
  public RRData getRRData()
    {
      /* grab the values from the textfield and return a new RRData obj */
      return (RRData)new RRDataA(ipV4TF.getText());
    }
  
  /* validate user input; return null if none; otherwise err msg */
  public String validate(String domain)
    {
        // Each of the four octet fields must be non-empty before the whole dotted address is
        // checked. Otherwise a partly filled address would reach checkError.
        for (int i = 0; i < 4; i++)
        {
            String s = ipV4TF.getTextField(i).getText().trim();
            if (s.equals(""))
            {
                hasFocus = ipV4TF;
                return DNIPResources.getDnipString("E0123");
            }
        }
        String s = ipV4TF.getText().trim();
        int result = ipV4TF.checkError(s);
        if (result != 0) {
          hasFocus = ipV4TF;
          return ipV4TF.getErrorMessage(result);
        }
        return null;
    }
  
  public void createCorrespondingRecord(String domain)
    {
      createCorrespondingPTRRecord(domain, this.ipV4TF.getText().trim());
    }

  public static void createCorrespondingPTRRecord(String domain, String ipAddr)
    {
      // Uses the shared checkbox state and never asks to destroy existing PTR records.
      createCorrespondingPTRRecord(domain, ipAddr, false, cb.isSelected());
    }
  /// The checkbox value is passed in here. The PTR record is always created with destroyExistingPTR false,
  /// since true would delete all existing PTR records in the target RR set.
  public static void createCorrespondingPTRRecord(String domain, String ipAddr, boolean destroyExistingPTR, boolean cbCheck)
    {
       // only create the PTR record when the checkbox is selected
       if (cbCheck) {
        createCorrespondingPTRRecord(domain, ipAddr, false);
       }
    }
  
  /**
   * Expects ipAddr to be dotted with at least four parts. Fewer parts make nextToken throw
   * NoSuchElementException, which is not caught in this method.
   */
  public static void createCorrespondingPTRRecord(String domain, String ipAddr, boolean destroyExistingPTR)
    {
      /* Programmatically find the in-addr.arpa zone to create this PTR record in */
      StringTokenizer    st;
      StringBuffer       addr;
    String rname;

      st = new StringTokenizer(ipAddr,".");
      addr = new StringBuffer(st.nextToken() + "." + "IN-ADDR.ARPA");
      addr.insert(0, st.nextToken()+".");
      addr.insert(0, st.nextToken()+".");
      addr.insert(0, st.nextToken()+".");

      // addr now holds the reversed address under IN-ADDR.ARPA

      /* compute 4 possible preferred zones: addr is already reversed */
      String[] aClass = new String[4];
      String classD = addr.toString();
      String classC = classD.substring(classD.indexOf(".") + 1);
      String classB = classC.substring(classC.indexOf(".") + 1);
      String classA = classB.substring(classB.indexOf(".") + 1);
      aClass[0] = SummaryObject.InAddrArpaZoneNameToDisplayName(classD);
      aClass[1] = SummaryObject.InAddrArpaZoneNameToDisplayName(classC);
      aClass[2] = SummaryObject.InAddrArpaZoneNameToDisplayName(classB);
      aClass[3] = SummaryObject.InAddrArpaZoneNameToDisplayName(classA);


    

      Vector vZoneSummary = DNSSummaryLinkListEntry.getZoneSummaryVector();
      /* search for matching zones */
      Vector  vPTRZone = new Vector();
      Vector reverseZonesNodes = new Vector();

      // Candidates are tried from most to least specific. A lookup that throws
      // NoSuchElementException is skipped.
      for (int i = 0; i < 4; i++) {
        try {
          int index = DNIPTreeContainerPanel.getNodeIndex((DNIPSummaryLinkListEntry.getList(DNSSummaryLinkListEntry.tabDocOwner)), aClass[i]);
          // vPTRZone and reverseZonesNodes are filled together, so the same index names the same
          // zone in both.
          vPTRZone.addElement(vZoneSummary.elementAt(index));
          reverseZonesNodes.addElement(((NodeObject)DNIPDoc.tabDoc[DNIPDoc.DNS].treeContainer.treeModel.getRoot()).getChildAt(index));
        }
        catch(NoSuchElementException ee) { /* swallow and continue */ }
      }

      /* If no matching reverse zone found, Popup warning message and don't create the PTR amd return */
      int numMatchingZones = vPTRZone.size();
      // Without any matching reverse zone there is nowhere to put the PTR, so the user is warned
      // and nothing is created.
      if (numMatchingZones == 0)
      {
        DNIPMessageBox mBox = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("C304"), "E0152");
        mBox.launch();
        return;
      }

      int index = 0;
      String rrSetDN = addr.toString().replace('.','_')+".";
      String reversedIPAddress = addr.toString();
      reversedIPAddress = reversedIPAddress.substring(0,reversedIPAddress.indexOf(".IN-ADDR.ARPA"));

      // Avoid duplication of PTR records
      for (index = 0; index < numMatchingZones; index++) {
        SummaryZone PTRObj = (SummaryZone)vPTRZone.elementAt(index);
        String zoneName = PTRObj.getDomain();
        // The zone domain must contain ".IN-ADDR.ARPA" in some letter case. Otherwise indexOf
        // returns -1 and substring throws.
        zoneName = zoneName.substring(0,zoneName.toUpperCase().indexOf(".IN-ADDR.ARPA"));
        // A zone named after the full reversed address takes the PTR at its apex.
        if (reversedIPAddress.equals(zoneName)) {
          rname = "@";
        }
        else {
          // strip a leading cn= from the zone name
        if(zoneName.startsWith("cn=") || zoneName.startsWith("CN=")) {
          zoneName = zoneName.substring(3);
          }
          rname = reversedIPAddress.substring(0,reversedIPAddress.indexOf("." + zoneName));
        }
        rrSetDN = rname + "." + PTRObj.getDN();
        // Type 12 is PTR. If any matching zone already has a PTR at this name, creation stops
        // after a message, so duplicates are not added.
        if (isRRTypeExist(12,rrSetDN)) {
          Object[] arguments = { ipAddr  };
          DNIPMessageBox mBox = new DNIPMessageBox ( DNIPDoc.mainFrame, DNIPResources.getDnipString("C8"), "MDNS150", arguments);
          mBox.show();
          return;
        }
      }

      /* Get longest matching zone: use index to denote this zone and create PtrSection in this zone */
      index = 0;
      // The longest display name is the most specific matching zone, and it receives the record.
      if (!destroyExistingPTR) {
        int len = ((SummaryObject)vPTRZone.elementAt(0)).getDisplayName().length();
        for (int i = 1; i < numMatchingZones; i++) {
          int objLen = ((SummaryObject)vPTRZone.elementAt(i)).getDisplayName().length();
          if (objLen > len) {
            len = objLen;
            index = i;
          }
        }
      }
      else {
        destroyAllExistingPTR(rrSetDN + ((SummaryObject)vPTRZone.elementAt(index)).getDN());
      }

      try
      {
        /* Find reverse record name for Subnet case */
        String zoneDN = (((SummaryObject)vPTRZone.elementAt(index)).getDN()).toUpperCase();
        
        // The zone DN uses underscores where the zone name has dots, so the search is for
        // "_IN-ADDR_ARPA" in the upper-cased DN.
        int i = zoneDN.lastIndexOf("_"+"IN-ADDR.ARPA".replace('.','_'));
        if (i != -1) {  // zoneDN has "in-addr_arpa" string in it somewhere!
          // count number of tokens in zoneDN
          StringTokenizer zst = new StringTokenizer(zoneDN.substring(0, i),"_");
          // Counts the octet labels ahead of the in-addr suffix. This is the number of octets the
          // zone itself covers.
          int count = zst.countTokens();
          String rrSetCN;
          // 4 tokens: the zone covers the whole address, so the RR set name is "@"; otherwise the leading octets name it
          if (count == 4)
          {
            // A zone covering all four octets holds the PTR at its apex.
            rrSetCN = "@";
          }
          else
          {
            // take the leading octets of the reversed address for the RRSet name
            st = new StringTokenizer(classD,".");
            StringBuffer sb = new StringBuffer();
            for ( i=0; i<4-count; i++)
            {
              sb.append(st.nextToken()+"_");
            }
            // Drops the trailing underscore.
            rrSetCN = sb.toString().substring(0,sb.toString().length()-1); 
          }
          
          // PTR records are only written into primary zones. For a secondary zone nothing is
          // created and no message is shown.
          if (!isZoneSecondary(zoneDN))
          {
              String tempAddr = rrSetCN;  
              String tmpAddr = ((SummaryObject)vPTRZone.elementAt(index)).getDN().replaceAll("_", ".");
              // Built from the bare name before the "CN=" prefix is added below.
              tmpAddr = tempAddr + ","+ tmpAddr;  
                                    
              rrSetCN = "CN="+rrSetCN;
              String rrSetFQDN = createRRSet(rrSetCN,tmpAddr, ((SummaryObject)vPTRZone.elementAt(index)).getDN()).getDN();
           
              /* Create PTR */
            if (rrSetFQDN != null)
              {
            // domain given in comma form: join its first two parts with a dot
            if(domain.contains("cn") && domain.contains(",")){
              String[] tmpdomain = domain.split(",");
              if(tmpdomain[1].startsWith("cn=")){
                tmpdomain[1] = tmpdomain[1].replace("cn=", "");
              }
              domain =  tmpdomain[0]+"."+tmpdomain[1];
            }
              String multiCharDomainName = UnicodeUtility.getMultiCharDisplayName(domain);
              RRData PTRRec = (RRData)new RRDataPTR(multiCharDomainName);
              // Uses the parallel tree node list, so the node matches the zone chosen by index.
              UIRRData.addToZoneDNs(((NodeObject)reverseZonesNodes.elementAt(index)).getDN());
                  createRR(PTRRec, rrSetFQDN,true);
            }
          }
        }
      }
      catch ( DNIPDBAccessException e)
      {
        // Error code 2002 gets a beep and its own message. All other access errors go to the
        // generic error dialog.
        if( e.getCCode() == DNIPDBError.ERR_CNAMEAND_OTHERRR)
          {
            Toolkit.getDefaultToolkit().beep();
            DNIPMessageBox msg =  new DNIPMessageBox( DNIPDoc.mainFrame, DNIPResources.getDnipString("L3030") + ": EDNS312", "EDNS312");
            msg.show();
          }
        else
          new DNIPDBAccessError( DNIPDoc.mainFrame, e );
      }
    }

    /**
     * Returns true only when dNIPSecondaryZone is read and true.
     */
    static boolean isZoneSecondary(String zoneDN)
    {
      Zone zone = new Zone();  
      String[] attr = {"dNIPSecondaryZone"};
      try
      {
        zone.read(DNIPDoc.context, zoneDN, attr);
        Boolean secondary = zone.getSecondary();
        if (secondary == null)
          return false;    // minimize any impact. If unable read the dNIPSecondaryZone then consider it as primary.
        else
        {
          if (secondary.booleanValue() == false)
            return false;
          else 
           return true;
        }
      }
      catch ( DNIPDBAccessException e)
      {
        return false;  // minimize any impacts
      }
    
    }

    
    /** 
    isRRExist checks if the RR <code>rrDisplayName</code> of type <code>rrType</code> belongs to the RRSet <code>parentRRSetDN</code>
    @param rrType
    @param rrDisplayName
    @param parentRRSetDN
    @return true if a RR of type rrType with that display name exists within the RRSet, else false
    */
     static boolean isRRExist(int rrType, String rrDisplayName, String parentRRSetDN)
    {
        // A null RR set, an empty list or any exception all report the record as absent.
        if (parentRRSetDN == null)
            return false;
        try
        {
            Vector v = ResourceRecord.getSummaryObjectList( DNIPDoc.context, parentRRSetDN);
            int numRRs = v.size();
            if (numRRs == 0)
              return false;
            Integer IrrType = new Integer(rrType);
            for (int i =0; i < numRRs; i++)
              {
            SummaryResourceRecord sr = (SummaryResourceRecord)v.elementAt(i);
        
            if (IrrType.equals(sr.getType()))
            {
              if (rrDisplayName.equals(sr.getDisplayName()))
                return true;
            }
          }
          return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }
 
    
    /** 
    isRRTypeExist checks if the RR of type <code>rrType</code> belongs to the RRSet <code>parentRRSetDN</code>
    @param rrType
    @param parentRRSetDN
    @return true if a RR of type rrType exists within the RRSet, else false
    */
     static boolean isRRTypeExist(int rrType, String parentRRSetDN)
    {
        // Any failure during the lookup reads as "no record of this type". A failed check
        // therefore lets creation go ahead.
        if (parentRRSetDN == null)
            return false;
        try
        {
            Vector v = ResourceRecord.getSummaryObjectList( DNIPDoc.context, parentRRSetDN);
            int numRRs = v.size();
            if (numRRs == 0)
              return false;
            Integer IrrType = new Integer(rrType);
            for (int i =0; i < numRRs; i++)
              {
            SummaryResourceRecord sr = (SummaryResourceRecord)v.elementAt(i);
        
            if (IrrType.equals(sr.getType()))
            {
              return true;
            }
          }
          return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    /** 
    destroyAllExistingPTR get the parent RRSEt DN and destroys all existing PTR records in it. Call this method with caution
    @param RRSetDN
    */
    static void destroyAllExistingPTR(String RRSetDN)
    {
        // Deletes every PTR entry in the set, one at a time, each rebuilt from its summary
        // bytes. If an error occurs, the loop stops silently and any records already
        // deleted stay deleted.
        try
        {
            Vector v = ResourceRecord.getSummaryObjectList( DNIPDoc.context, RRSetDN);
            int numRRs = v.size();
            if (numRRs == 0)
              return ;
            Integer IrrType = new Integer(12);
        
            SummaryResourceRecord sr = null;
            ResourceRecord resRec = new ResourceRecord();
            for (int i =0; i < numRRs; i++)
            {
                sr = (SummaryResourceRecord)v.elementAt(i);
            
                if (IrrType.equals(sr.getType()))
                {
                    resRec = new ResourceRecord(sr.getByteArray());
                    resRec.setDN (sr.getDN());
                    resRec.delete (DNIPDoc.context, false);
                }
            }
        }
        catch (Exception e)
        {
            // Do nothing
            // Do not show any message Box
        }
    }
    
    
  public void requestFocus(boolean selectAll)
  {
    /* set focus to the first field */
        if (hasFocus == null)
        {
            // With no focus target and a read-only field, focus is left unchanged.
            if (!ipV4TF.isEnabled())
              return;
            hasFocus = ipV4TF;
        }
        hasFocus.requestFocus();

  }
  /* end of class */
}
