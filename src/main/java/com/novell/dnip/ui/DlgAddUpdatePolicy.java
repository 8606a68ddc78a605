/*
 * Runs a modal dialog that builds one update-policy rule as a line of the form "permission
 * identity matchtype name rrtypes". initUI lays out the permission, match-type and identity
 * choices (the identity choice is editable and seeded with the zone's DNS key names), a name
 * field, and a checkbox that fills or empties a multi-select list of record types. On OK,
 * okButton_Clicked validates the identity and name, checks the identity with checkKeyCN and
 * wildcard names with checkForWildcard, rejects an entry already in the caller's list model, and
 * stores the entry for the caller to read through getreturnvalue. The zone and the caller's list
 * model are supplied at construction and only read afterwards.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.AdvancedOptions;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DNIPUtils;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.LdapParser;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;


/**
 * Rule lines are produced only through okButton_Clicked; the caller reads them with getreturnvalue
 * once the dialog has closed.
 */
public class DlgAddUpdatePolicy extends DNIPDialog 
{
    protected JFrame pFrame;
    protected String strTitle = null;
    
    /**
     * Stays null unless OK succeeds while a caller list model is present.
     */
    private String returnvalue = null;
    
    /**
     * The permission words offered as the first token of a rule.
     */
    public static String[] PERMISSION_OPTIONS = {
        "grant", 
        "deny",                          
    };
    
    /**
     * Match types; "sam" skips the key-name check in checkKeyCN, and "wildcard" triggers the
     * name-form check in checkForWildcard.
     */
    public static String[] MATCH_TYPE_OPTIONS = {       
        "name",               
        "sam",                     
        "self",                      
        "subdomain",
        "wildcard",
    };
    
    /**
     * Record types put into the list only while the RR checkbox is ticked; the selected ones
     * become the final part of the rule.
     */
    public static String[] RR_OPTIONS = {        
        "A",                     
        "AAAA",                     
        "ANY",                      
        "AFSDB",
        "CNAME",                     
        "HINFO",                     
        "ISDN",                      
        "KEY",
        "MBMG",                     
        "MINFO",                     
        "MR",                      
        "MX",
        "PTR",                     
        "PX",                     
        "RP",                      
        "RT",
        "SRV",                     
        "TXT",                     
        "WKS",                      
        "X25",
    };
    
    IPv4TextField editAddress;
  
    /**
     * The left-column labels are created when the fields are initialized so initUI can measure
     * them and give all of them one shared size.
     */
    DnipLabel Permission = new DnipLabel(DNIPResources.getDnipString("LNEW_ATTRIB60"));     
    DnipChoice PermissionCombo;            
    
    DnipLabel Identity = new DnipLabel(DNIPResources.getDnipString("LNEW_ATTRIB61"));
    DnipChoice IdentityTF;          
        
    DnipLabel MatchType = new DnipLabel(DNIPResources.getDnipString("LNEW_ATTRIB62"));
    DnipChoice MatchTypeCombo;            
        
    DnipLabel TName = new DnipLabel(DNIPResources.getDnipString("LNEW_ATTRIB63"));
    DnipTextField TNameTF;    
        
    DnipCheckbox RR = new DnipCheckbox(DNIPResources.getDnipString("LNEW_ATTRIB64"), false);           
    
    /**
     * Source of the DNS key list, used both to seed the identity choice and to check identities in
     * checkKeyCN.
     */
    Zone zone;
    DnipList ltList = new DnipList();
    JScrollPane ltSP = new JScrollPane(ltList);
    /**
     * The cast requires DnipList's model to be a DefaultListModel; any other model type makes
     * construction fail with a ClassCastException.
     */
    DefaultListModel listM =
        (DefaultListModel)ltList.getModel();
    
    DnipChoice genericOptionsCombo;    
            
    DnipButton okButton, cancelButton;
    
    String strAddress = null;
    String strMaskField = null;
    /**
     * The caller's existing entries, used for the duplicate check; when it is null, OK closes
     * without storing a result.
     */
    DefaultListModel dListM = null;
    String[] strKeyList = null;
    
    /**
       DlgAddUpdatePolicy
      This class is used as a Dialog for document's standard<br>
      "permission" attribute and also for "update policy"<br>
      This class after successful completion returns a String<br>
      Constructor Parameters
     
      parent         Parent JFrame<br>
      str            Window Title string value<br>
      dnipListM      List model from the caller<br>
      zoneObj        Zone whose DNS keys are offered as identities<br>
     
      <br><br><I>getreturnvalue()</I> is used by the caller, to read the returned value
    */
       
    public DlgAddUpdatePolicy(JFrame parent, 
                       String str,                     
                       DefaultListModel dnipListM,
                       Zone zoneObj)
    {
        super(parent, true);
        pFrame = parent;
        strTitle = str;                
        // The list model and zone are stored before initUI because initUI reads the zone's key
        // list right away.
        dListM = dnipListM; 
        zone = zoneObj;
        initUI();
        
    }
    
    /**
       initUI
       Creates the UI components and places on to the panel.
     */
    protected void initUI()
    {
        GridBagLayout       gridbag = new GridBagLayout();
        contentPane.setLayout(gridbag);
        
        // The right-column left inset grows with the match-type label: when its length exceeds 12,
        // each code point beyond 12 adds 6 pixels, so a 20-code-point label gives align = 48.
        int lengthOfMatchType = (DNIPResources.getDnipString("LNEW_ATTRIB62")).length();
        int characterLength = (DNIPResources.getDnipString("LNEW_ATTRIB62")).codePointCount(0, lengthOfMatchType);        
        int align = 0;
        if (lengthOfMatchType > 12) {
            int multiple = characterLength - 12;
            align = 6 * multiple;
        }
       
        // All five left-column labels get the widest width and tallest height among them, so the
        // controls in the right column line up.
        Dimension PermissionD = Permission.getPreferredSize();
        Dimension IdentityD = Identity.getPreferredSize();
        Dimension MatchTypeD = MatchType.getPreferredSize();
        Dimension TNameD = TName.getPreferredSize();
        Dimension RRD = RR.getPreferredSize();
        
        Dimension preferredD = new Dimension(
                DNIPUtils.maximum(PermissionD.width, 
                                  IdentityD.width, 
                                  MatchTypeD.width,
                                  TNameD.width,
                                  RRD.width),
                                  DNIPUtils.maximum(PermissionD.height, 
                                      IdentityD.height, 
                                      MatchTypeD.height,
                                      TNameD.height,
                                      RRD.height));
        
        Permission.setPreferredSize(preferredD);
        Identity.setPreferredSize(preferredD);
        MatchType.setPreferredSize(preferredD);
        TName.setPreferredSize(preferredD);
        RR.setPreferredSize(preferredD);        
        
        PermissionD = null;
        IdentityD = null;
        MatchTypeD = null;
        TNameD = null;
        RRD = null;
        preferredD = null;
        
        new DnipLabel(DNIPResources.getDnipString("L201"));                            
        editAddress = new IPv4TextField();        
        
        new DnipLabel(DNIPResources.getDnipString("LNEW_ATTRIB26"));                                        
        
        okButton = new DnipButton(DNIPResources.getDnipString("L13"));
        cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
        
        // Mod: Permission        
        int row = 0;
        // Each right-hand control is placed with row++, so it shares a row with the label placed
        // just before it and the next pair moves down one row.
        int column = 0;
        DNIPUtility.constrain(contentPane,
                        Permission,
                        column, 
                        row, 
                        1, 1,
                        10, 10, 0, 0);  
                                        
        PermissionCombo = new DnipChoice();
        for(int i=0; i < PERMISSION_OPTIONS.length;i++) {            
            PermissionCombo.addItem(PERMISSION_OPTIONS[i]);
        }
        
        DNIPUtility.constrain(contentPane, 
                        PermissionCombo, 
                        column+1, row++, 
                        2, 1, 
                        GridBagConstraints.NONE, 
                        GridBagConstraints.SOUTHWEST, 
                        1.0,
                        0.0, // this defines that the control is fixed height
                        5, 10 + align, 20, 0);
        
        // d, twice the permission choice's natural width, is reused below as the size of the
        // match-type choice and as the width of the record-type list.
        Dimension d = PermissionCombo.getPreferredSize();
        d.setSize(d.width*2, d.height);
        PermissionCombo.setPreferredSize(d);        
        
        // Mod: Identity        
        DNIPUtility.constrain(contentPane,
                        Identity,
                        column, 
                        row, 
                        2, 1,
                        10, 10, 0, 0);  
                                        
        IdentityTF = new DnipChoice();
        // Editable so an identity not among the zone's keys can still be typed in.
        IdentityTF.setEditable(true);
        
        // Each key entry is passed through LdapParser and then encodeKeyName, so the choice shows
        // names in the same encoded form that checkKeyCN compares against.
        String keyList[] = zone.getDNSKeyList();
        if (keyList != null && keyList.length != 0) {
            
            for( int keyCount = 0 ; keyCount < keyList.length; keyCount ++) {
                LdapParser lp = new LdapParser(keyList[keyCount]);
                String keyCN = lp.GetName();
                IdentityTF.addItem(encodeKeyName(keyCN));
            }            
        }
        
        DNIPUtility.constrain(contentPane, 
                        IdentityTF, 
                        column+1, row++, 
                        2, 1, 
                        GridBagConstraints.NONE, 
                        GridBagConstraints.SOUTHWEST, 
                        1.0,
                        0.0, // this defines that the control is fixed height
                        5, 10 + align, 20, 0);
        
      // Mod: Match Type        
      DNIPUtility.constrain(contentPane,
                      MatchType,
                      column, 
                      row, 
                      2, 1,
                      10, 10, 0, 0);  
                                      
      MatchTypeCombo = new DnipChoice();
      for(int i=0; i < MATCH_TYPE_OPTIONS.length;i++) {            
          MatchTypeCombo.addItem(MATCH_TYPE_OPTIONS[i]);
      }
      
      DNIPUtility.constrain(contentPane, 
                      MatchTypeCombo, 
                      column+1, row++, 
                      2, 1, 
                      GridBagConstraints.NONE, 
                      GridBagConstraints.SOUTHWEST, 
                      1.0,
                      0.0, // this defines that the control is fixed height
                      5, 10 + align, 20, 0);
      
      
      MatchTypeCombo.setPreferredSize(d);         
        
      // Mod: TName        
      DNIPUtility.constrain(contentPane,
                      TName,
                      column, 
                      row, 
                      2, 1,
                      10, 10, 0, 0);  
                                      
      TNameTF = new DnipTextField(12);
      
      DNIPUtility.constrain(contentPane, 
                      TNameTF, 
                      column+1, row++, 
                      2, 1, 
                      GridBagConstraints.NONE, 
                      GridBagConstraints.SOUTHWEST, 
                      1.0,
                      0.0, // this defines that the control is fixed height
                      5, 10 + align, 20, 0);
                 
      //Mod: RR        
      DNIPUtility.constrain(contentPane,
                      RR,
                      column, 
                      row, 
                      2, 1,
                      10, 10, 0, 0);  
      
      // Multiple selection lets a rule name several record types; the list stays disabled and
      // empty until the RR checkbox is ticked.
      ltList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);              
      Dimension dRRlist = new Dimension();
      // The list is as wide as the widened choices and four choice-heights tall.
      dRRlist.setSize(d.width, d.height*4);
      ltSP.setPreferredSize(dRRlist);
      
      DNIPUtility.constrain(contentPane, 
                      ltSP, 
                      column+1, row++, 
                      2, 1, 
                      GridBagConstraints.NONE, 
                      GridBagConstraints.SOUTHWEST, 
                      1.0,
                      0.0, // this defines that the control is fixed height
                      5, 10 + align, 20, 0);
      ltList.setEnabled(false);
        
        DnipPanel panel1 = new DnipPanel();
        panel1.setLayout(new FlowLayout(FlowLayout.CENTER,10,0));        
        panel1.add(okButton);
        panel1.add(cancelButton);
       
        // The button panel goes below the last label and control pair, using the row value left
        // after the final row++.
        column = 0;
        DNIPUtility.constrain(contentPane, 
                        panel1, 
                        column, row, 
                        2, 1, 
                        GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.CENTER, 
                        1.0,
                        1.0,
                        5, 10, 10, 10);
        
        // Both buttons get the larger preferred width and height so they render at one size.
        Dimension okD = okButton.getPreferredSize();
        Dimension cancelD = cancelButton.getPreferredSize();
        preferredD = new Dimension(Math.max(okD.width, cancelD.width), 
                                        Math.max(okD.height, cancelD.height));
        
        okButton.setPreferredSize(preferredD);
        cancelButton.setPreferredSize(preferredD);
            
        this.setTitle(strTitle);
        this.setResizable(false);
        pack();
               
        okButton.addActionListener(new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            { okButton_Clicked(); }
        });

        cancelButton.addActionListener(new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            { cancelButton_Clicked(); }
        });
        
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {  }
        });
        
        // Every state change of the checkbox refills or clears the record-type list through
        // processRR.
        RR.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                processRR();
            }
        });
      
    }
    
    /**
       cancelButton_Clicked
       Called when cancel is hit, released the created components and close.
     */
    void cancelButton_Clicked()
    { 
        strAddress = null;
        exitDialog(); 
    }    
    
    private void processRR() {
        // Ticking appends the full RR_OPTIONS list and unticking removes every element, so as long
        // as tick and untick events alternate, the list holds one copy of the options.
        if(RR.isSelected()) {
            ltList.setEnabled(true);            
            for(int i = 0; i < RR_OPTIONS.length;i++) {             
                listM.addElement(RR_OPTIONS[i]);
            }            
        }
        else {
            listM.removeAllElements();
            ltList.setEnabled(false);            
        }
    }
   
    /**
       okButton_Clicked
       Called when Ok is hit, validates the fields and builds the policy entry
       
       Will be returned to the caller through getreturnvalue().
     */
    void okButton_Clicked()
    {
        // The identity is whatever the editable choice currently holds, typed or picked.
        String identity = (String)IdentityTF.getSelectedItem();
        String RRValue = "";
                
        // Checks run in order: identity present, identity under 255 characters, identity accepted
        // by checkKeyCN, name present, name under 255 characters, name matching the wildcard form.
        // The first failure shows its message, moves focus to the field at fault and keeps the
        // dialog open.
        if(identity == null || identity.length() <= 0) {
            DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
            DNIPResources.getDnipString("L3030"),
            DNIPMessageBox.MB_ICON_ERROR,
            DNIPResources.getDnipString("EDNS400"));
            errMsg.show();
            IdentityTF.requestFocus();
            return;             
        }
        if (identity.length() >= 255) {
            DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
                    DNIPResources.getDnipString("L3030"),
                    DNIPMessageBox.MB_ICON_ERROR,
                    DNIPResources.getDnipString("EDNS403"));
            errMsg.show();
            IdentityTF.requestFocus();
            return;             
        }
       
        if(!checkKeyCN(identity)) {
            DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
                    DNIPResources.getDnipString("L3030"),
                    DNIPMessageBox.MB_ICON_ERROR,
                    DNIPResources.getDnipString("EDNS401"));
            errMsg.show();
            IdentityTF.requestFocus();
            return;             
            
        }
       
        String tname = TNameTF.getText();
        if(tname.length() <= 0) {
            DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
                    DNIPResources.getDnipString("L3030"),
                    DNIPMessageBox.MB_ICON_ERROR,
                    DNIPResources.getDnipString("EDNS400"));
            errMsg.show();
            TNameTF.requestFocus();
            return;
            
        }
        
        if (tname.length() >= 255) {
            DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
                    DNIPResources.getDnipString("L3030"),
                    DNIPMessageBox.MB_ICON_ERROR,
                    DNIPResources.getDnipString("EDNS403"));
            errMsg.show();
            TNameTF.requestFocus();
            return;             
        }
              
        // Only the "wildcard" match type restricts the name's form; see checkForWildcard.
        if(!checkForWildcard((String)MatchTypeCombo.getSelectedItem(),tname)) {
            DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
                    DNIPResources.getDnipString("L3030"),
                    DNIPMessageBox.MB_ICON_ERROR,
                    DNIPResources.getDnipString("EDNS406"));
            errMsg.show();
            TNameTF.requestFocus();
            return; 
           
        }
        // Selected types are joined with single spaces, for example A and MX give "A MX"; with the
        // checkbox off or nothing selected this stays "", and the entry then ends with a trailing
        // space.
        if(RR.isSelected()) {            
            Object[] items = ltList.getSelectedValues();
            for(int i = 0;i < items.length;i++) {
                RRValue = RRValue + (String)items[i];
                if(i == items.length -1) { }
                else
                    RRValue = RRValue + " ";
            }
        }
        // For example "grant k1 subdomain zone1 A MX": permission, identity, match type, name and
        // record types, separated by single spaces.
        String entry = (String)PermissionCombo.getSelectedItem() + " " + identity + " " + 
        (String)MatchTypeCombo.getSelectedItem() + " " + tname + " " + RRValue;
        if(dListM != null) {
            // Rejects an entry the caller's list already holds, so the same rule cannot be added
            // twice.
            if( AdvancedOptions.isDuplicatedItem(dListM,entry) ) {
            DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
            DNIPResources.getDnipString("MNEW_ATTRIB27"),
            DNIPMessageBox.MB_ICON_ERROR,                            
            DNIPResources.getDnipString("MNEW_ATTRIB32"));
            errMsg.show();
            IdentityTF.requestFocus();      
            return;
            }
            
            setreturnvalue(entry);
        }
        exitDialog(); 
    }
    
    /**
     * For match types other than "wildcard" any name passes; for "wildcard" the name must be "*"
     * alone or "*." followed by at least one character, so "*" and "*.a" pass while "*." and "a*"
     * fail.
     */
    private boolean checkForWildcard(String checkString, String zoneString) {
        
        if(!checkString.equalsIgnoreCase("wildcard"))
            return true;
        if((zoneString.length() == 1 && (zoneString.equals("*"))))
            return true;
        else if(zoneString.startsWith("*.") && zoneString.length() > 2) {
            return true;
        }
        else
            return false;
    }
    /**
     * "sam" identities pass without any check; otherwise a failed locator read or a zone with no
     * key list rejects the identity, and an exact match with any encoded key name accepts it.
     */
    private boolean checkKeyCN( String keyCN) {
        if(((String)MatchTypeCombo.getSelectedItem()).equalsIgnoreCase("sam"))
            return true;
        String keyList[] = null;
        Locator ltr = new Locator();
        try {
            // If this read throws, the identity is rejected after a console message.
            ltr.read(DNIPDoc.context, DNIPDoc.locator.getDN());
        } catch (DNIPDBAccessException e) {
            System.out.println("Unable to read\n");
            return false;
        }

        keyList = zone.getDNSKeyList();
        if (keyList != null) {
            for( int count = 0 ; count < keyList.length; count ++) {
                LdapParser lp = new LdapParser(keyList[count]);
                if( keyCN.equals( encodeKeyName(lp.GetName())) ) {
                    return true;
                }
            }
        }
        else
            return false;
        //if keyCN is wild card
        if(keyCN.startsWith("*")) {
            if(keyCN.equals("*")) {
                if(keyList != null)
                    return true;            
                else
                    return false;
            }
            else if (keyCN.startsWith("*.")) {
                String remString = keyCN.substring(2);
                if (remString == null || remString.length() == 0)
                    return false;
                
                
                for(int count = 0; count < keyList.length;count++) {
                    if(encodeKeyName(new LdapParser(keyList[count]).GetName()).indexOf(remString) >= 0)
                        return true;
                }
            }
            else 
                return false;
        }
        return false;
    }
    
    private String encodeKeyName(String keyName)
      {
        // Steps run in this order: '_' becomes '.', then the two-character sequence backslash-#
        // becomes '#', then '#' becomes '_'; for example "a_b\#c" becomes "a.b\#c", then "a.b#c",
        // then "a.b_c". Because '_' is swapped first, underscores made from '#' remain.
        return keyName.replace('_', '.').replaceAll("\\\\#", "#").replace('#', '_');
      }
    
    /**
     * Called only from okButton_Clicked, after validation and the duplicate check have passed.
     */
    private void setreturnvalue(String entry) {
      returnvalue = entry;
      
}
    
   /**
    * Returns null after Cancel, or when the dialog closed without a caller list model; otherwise
    * returns the rule built on OK.
    */
   public  String getreturnvalue() {
        
        return  returnvalue; }

}
