/*
 * Runs a modal dialog that collects a duration as three integer fields (days, hours, minutes) and
 * hands it back as one text value. initUI builds the layout, sets every field to "0" and then
 * fills them from an earlier value of alternating number and unit-label tokens. On OK each field
 * is checked, two titles get extra limits, and the parts are joined back into the same token
 * format for the caller to read through getString. Cancel stores null in the result, and closing
 * the window leaves it unchanged.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.IntTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.JFrame;

/**
 * Both constructors store the title and prior value before calling initUI, because initUI reads
 * them and creates the text fields that the range calls after it then configure.
 */
public class DlgAddTime extends DNIPDialog 
                         implements ActionListener 
{
    protected JFrame pFrame;
    String strTitle = null;
    /**
     * day, hour and minute are the fields shown to the user; editInt is created in initUI but is
     * not added to any container.
     */
    IntTextField editInt, day, hour, minute;
    DnipButton okButton, cancelButton;
    /**
     * Result read by getString: null until OK succeeds, null again after Cancel, and also null
     * when OK finds all three fields empty.
     */
    String strData;
    String strValue = null;
    /**
     * Lower limit in minutes, applied only when the title is the dyn-reconfig attribute and both
     * days and hours are zero.
     */
    public static final int DYN_RECONFIG_MIN = 10;
    /**
     * For the dyn-reconfig title, a value of exactly this many days is accepted only with zero
     * hours and zero minutes.
     */
    public static final int DYN_RECONFIG_MAX_DAYS = 1;
    /**
     * For the "max-ncache-ttl" title, a value of exactly this many days is accepted only with zero
     * hours and zero minutes.
     */
    public static final int MAX_NCACHE_MAX_DAYS = 7;

    /*
     * Constructor
     * 
     * Parameters
     * 
     * parent   Parent JFrame
     * str      Window Title string value
     * lMin       Min Range value for TextField
     * lMax       Max Range value for TextField
     * value     value of the field, when called from modifyAttribute it
     * will have the value to pre-populated
     * 
     */
    public DlgAddTime(JFrame parent, 
                       String str,                               
                       long lMin, 
                       long lMax,
                       String value) 
    {
        super(parent, true);
        pFrame = parent;
        strTitle = str;
        strValue = value;
        initUI();
        // setRange runs after initUI because editInt does not exist until initUI has created it.
        editInt.setRange(lMin, lMax);
    }
    
/*
     * Constructor
     * 
     * Parameters
     * 
     * parent       Parent JFrame
     * str           Window Title string value
     * nDayMin  Min Range value for Day TextField
     * nDayMax  Max Range value for Day TextField
     * nHourMin Min Range value for Hour TextField
     * nHourMax Max Range value for Hour TextField
     * nMinMin   Min Range value for Minute TextField
     * nMinMax   Max Range value for Minute TextField
     * value          value of the field, when called from modify attribute
     * will have the value need to pre-populate.
     */
    
    public DlgAddTime(JFrame parent, 
            String str, 
            int nDayMin,
            int nDayMax,
            int nHourMin,
            int nHourMax, 
            int nMinMin,
            int nMinMax,            
            String value)
    {
        super(parent, true);
        
        pFrame = parent;
        strTitle = str;
        strValue = value;
        initUI();
        // The ranges go on the three time fields here, so each is bounded separately, for example
        // 0 to 23 hours if the caller passes those bounds.
        day.setRange(nDayMin, nDayMax);
        hour.setRange(nHourMin, nHourMax);
        minute.setRange(nMinMin, nMinMax);
    }
    
    /**
     * UI initializer
     */      
    protected void initUI() 
    {
        // The same GridBagLayout instance is installed on the content pane, the button panel and
        // the group box.
        GridBagLayout gridbag = new GridBagLayout();
        contentPane.setLayout(gridbag);               
                
        DnipPanel panel1 = new DnipPanel();
        panel1.setLayout(gridbag);
        
        DnipGroupBox timePanel = new DnipGroupBox(strTitle);
        timePanel.setLayout(gridbag);
        
        day = new IntTextField(5);
        hour = new IntTextField(5);
        minute = new IntTextField(5);        
        // Row 1 of the group box alternates fields and unit labels: day takes columns 0 and 1, its
        // label column 2, hour columns 3 and 4, its label 5, minute 6 and 7, its label 8.
        DNIPUtility.constrain(timePanel, 
                        day, 
                        0, 1, 
                        2, 1, 
                        GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.NORTHWEST, 
                        1.0,
                        (double)0,
                        0, 0, 10, 0);

        // The label resources used here (L62, L63, L198) are the same unit words that the pre-fill
        // parser and okButton_Clicked match and write, so all three places must stay in step.
        DNIPUtility.constrain(timePanel, 
                        new DnipLabel(DNIPResources.getDnipString("L62")), 
                        2, 1, 
                        1, 1, 
                        GridBagConstraints.NONE,
                        GridBagConstraints.SOUTHWEST, 
                        1.0,
                        (double)0,
                        0, 5, 10, 10);
        
        DNIPUtility.constrain(timePanel, 
                        hour, 
                        3, 1, 
                        2, 1, 
                        GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.NORTHWEST, 
                        1.0,
                        (double)0,
                        0, 0, 0, 0);
        
        DNIPUtility.constrain(timePanel, 
                        new DnipLabel(DNIPResources.getDnipString("L63")), 
                        5, 1, 
                        1, 1, 
                        GridBagConstraints.NONE,
                        GridBagConstraints.SOUTHWEST, 
                        1.0,
                        (double)0,
                        0, 5, 10, 10);

        DNIPUtility.constrain(timePanel, 
                        minute, 
                        6, 1, 
                        2, 1, 
                        GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.NORTHWEST, 
                        1.0,
                        (double)0,
                        0, 0, 0, 0);
        
        DNIPUtility.constrain(timePanel, 
                        new DnipLabel(DNIPResources.getDnipString("L198")), 
                        8, 1, 
                        1, 1, 
                        GridBagConstraints.NONE,
                        GridBagConstraints.SOUTHWEST, 
                        1.0,
                        (double)0,
                        0, 5, 10, 10);
        
        editInt = new IntTextField(27);        
        okButton = new DnipButton(DNIPResources.getDnipString("L13"));
        cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));

        // The group box sits in row 1 of the content pane and the button panel in row 2; only the
        // button row has a vertical weight, so extra height goes there.
        DNIPUtility.constrain(contentPane, 
                        timePanel, 
                        0, 1, 
                        1, 1, 
                        GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.NORTHWEST, 
                        1.0,
                        (double)0,
                        0, 10, 0, 10);
        
        DNIPUtility.constrain(panel1, 
                         okButton, 
                         0, 0, 
                         1, 1, 
                         0, 0, 0, 10);
       DNIPUtility.constrain(panel1, 
                 cancelButton, 
                 1, 0, 
                 1, 1, 
                 0, 0, 0, 0);
       
       DNIPUtility.constrain(contentPane, 
                        panel1, 
                        0, 2, 
                        1, 1, 
                        GridBagConstraints.NONE,
                        GridBagConstraints.CENTER, 
                        1.0,
                        1.0,
                        10, 5, 10, 5);
        
        // Both buttons get the larger width and the larger height of the two preferred sizes, so
        // they render at one size whatever their label lengths.
        Dimension okD = okButton.getPreferredSize();
        Dimension cancelD = cancelButton.getPreferredSize();
        Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width), 
                                        Math.max(okD.height, cancelD.height));
        
        okButton.setPreferredSize(preferredD);
        cancelButton.setPreferredSize(preferredD);
        
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
                
        // Closing the window disposes the dialog without touching strData, so the caller sees
        // whatever value strData already held.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            { dispose(); }
        });
        
        this.setTitle(strTitle);
        this.pack();    
        
        // Each field starts at "0", so any unit missing from the prior value reads as zero.
        day.setText("0");          
        hour.setText("0");
        minute.setText("0");          
        if( strValue != null ) {
            
            // Tokens are taken in pairs, value first and unit second: for "2 <L62> 30 <L198>" day
            // becomes 2 and minute 30, while hour stays 0. A final token with no unit after it, or
            // a pair whose unit matches none of the three labels, is ignored.
            StringTokenizer st = new StringTokenizer(strValue);
            String strVal = null;
            String tmpNxt = null;
            while (st.hasMoreTokens()){
                // Reset on every pass so a value token left at the end without a unit is not
                // paired with the unit from the previous pass.
                tmpNxt = null;
                strVal = st.nextToken().trim();
                if (st.hasMoreTokens())
                    tmpNxt = st.nextToken().trim();
                if(tmpNxt != null) {
                    if(tmpNxt.equals(DNIPResources.getDnipString("L62")))
                        day.setText(strVal);
                    else if(tmpNxt.equals(DNIPResources.getDnipString("L63")))
                        hour.setText(strVal);
                    else if(tmpNxt.equals(DNIPResources.getDnipString("L198")))
                        minute.setText(strVal);
                }
            }
        }             
        
        // Centering runs after pack so it uses the dialog's final size.
        DNIPUtility.centerScreen( pFrame, this );
    }     
    /**
     * getString
     * read the field value from the CREATION UI,
     * during a modify operation, pull up the value
     */
    public String getString()
    {
       // Null until OK succeeds; after OK it holds the rebuilt "number unit" string in day, hour,
       // minute order.
       return strData;
    }    
    
    /**
     * okButton_Clicked
     * on the click of ok, the field value id read , returnd to the 
     * caller
     */
    void okButton_Clicked()
    {
       // Fields are validated in order day, hour, minute; the first one whose check returns
       // nonzero gets focus and the dialog stays open.
       String strDays = day.getText().trim();
       if( DHCPSubnetUtil.validateIntTextField(day,strDays)!=0 ) {
           day.requestFocus();
           return;
       }
       String strHours = hour.getText().trim();
       if( DHCPSubnetUtil.validateIntTextField(hour,strHours)!=0 ) {
           hour.requestFocus();
           return;
       }
       String  strMins = minute.getText().trim();
       if( DHCPSubnetUtil.validateIntTextField(minute,strMins)!=0 ) {
           minute.requestFocus();
           return;
           
       }
              
       // An empty field counts as 0; parseInt runs only on text that the check above accepted.
       int tmpDays = 0, tmpHours = 0, tmpMins = 0;
       if(!strDays.equals("")) tmpDays = Integer.parseInt(strDays);       
       if(!strHours.equals("")) tmpHours = Integer.parseInt(strHours);
       if(!strMins.equals("")) tmpMins = Integer.parseInt(strMins);
      
       // For the dyn-reconfig title: 0 days, 0 hours, 5 minutes fails because 5 <
       // DYN_RECONFIG_MIN; 1 day, 2 hours, 0 minutes fails the second test and focus goes to
       // hours; 1 day, 0 hours, 0 minutes passes both tests.
       if(strTitle.equalsIgnoreCase("novell_dyn-reconfig")){
             
           if(((tmpDays == 0) && (tmpHours == 0)) && (tmpMins < DYN_RECONFIG_MIN)){
               Object[] arguments = {new String(Integer.toString(DYN_RECONFIG_MIN))};
               DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,                                            
                       DNIPResources.getDnipString("L3030"),                                           
                       DNIPMessageBox.MB_ICON_ERROR,                                           
                       MessageFormat.format(DNIPResources.getDnipString("ENEWATTR002"),                                               
                       arguments));
               errMsg.show();
               minute.requestFocus(); 
               return;
           }
           if((tmpDays == DYN_RECONFIG_MAX_DAYS) && ((tmpHours != 0) || (tmpMins != 0))){
           Object[] arguments1 = {new String(Integer.toString(DYN_RECONFIG_MAX_DAYS))};
           DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,DNIPResources.getDnipString("L3030"),DNIPMessageBox.MB_ICON_ERROR,MessageFormat.format(DNIPResources.getDnipString("ENEWATTR003"),arguments1));
           errMsg.show();               
           // Focus goes to the field that broke the rule: hours if it is nonzero, otherwise
           // minutes.
           if (tmpHours != 0)
               hour.requestFocus();              
           else
               minute.requestFocus();
           
           return;
           }        
       }
       
       // Same upper-bound rule as above: 7 days, 0 hours, 0 minutes passes, while 7 days and 1
       // minute fails with focus on the minute field.
       if(strTitle.equalsIgnoreCase("max-ncache-ttl")){
           if((tmpDays == MAX_NCACHE_MAX_DAYS) &&  
                   ((tmpHours != 0) || (tmpMins != 0))){
               Object[] arguments1 = {new String(Integer.toString(MAX_NCACHE_MAX_DAYS))};
               DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,DNIPResources.getDnipString("L3030"),DNIPMessageBox.MB_ICON_ERROR,MessageFormat.format(DNIPResources.getDnipString("ENEWATTR003"),arguments1));
               errMsg.show();               
               if (tmpHours != 0)
                   hour.requestFocus();              
               else
                   minute.requestFocus();
               
               return;
           }        
       }
       
       // Non-empty parts are joined with single spaces in day, hour, minute order, giving the
       // format the pre-fill parser reads; since the fields default to "0", a value of 15 minutes
       // comes out as "0 <L62> 0 <L63> 15 <L198>".
       strData = "";
       if((strDays != null) && (!strDays.equals("")))
           strData = strDays + " " + 
                   DNIPResources.getDnipString("L62");
        if((strHours != null) && (!strHours.equals(""))) {
         if(!strData.equals(""))
             strData = strData + " " + strHours + " " + DNIPResources.getDnipString("L63");
         else
               strData = strHours + " " + DNIPResources.getDnipString("L63");
       }
       if((strMins != null) && (!strMins.equals(""))) {
           if(!strData.equals(""))
               strData = strData + " " + strMins + " " + 
                          DNIPResources.getDnipString("L198");
            else
                strData = strMins + " " + DNIPResources.getDnipString("L198");         
       }
        // Only when all three trimmed texts are empty does the result become null rather than an
        // empty string.
        if(strData.length() == 0)
            strData = null;
       dispose();
    }
    /**
     * cancelButton_Clicked
     * this releases the created UI components
     */    
    void cancelButton_Clicked()
    { 
        strData = null;
        dispose(); 
    }
    /**
     * Both buttons share this listener, so the event source decides which handler runs.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        
        if (source == okButton)
            okButton_Clicked();
        else if (source == cancelButton)   
            cancelButton_Clicked();
    }    
}
