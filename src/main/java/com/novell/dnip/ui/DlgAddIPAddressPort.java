package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.IntTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

public class DlgAddIPAddressPort extends DNIPDialog
{
  protected JFrame pFrame;
  protected String strTitle= null;
  IPv4TextField editAddress;
    DnipCheckboxGroup typeCBG;
    DnipRadioButton typeAddress;
    DnipRadioButton typeGeneric;
    
    DnipButton okButton;
    DnipButton cancelButton;
    /**
     * The constructor sets this field's range to 0..65535, and okButton_Clicked checks the typed
     * text again through DHCPSubnetUtil.validateIntTextField before using it.
     */
    IntTextField port = new IntTextField(3);
    /**
     * Dialog result: null after Cancel or window close, otherwise the address or "*", optionally
     * followed by " port <number>".
     */
    String strAddress;
    String strPort;
    String strValue;
    
  public DlgAddIPAddressPort(JFrame parent, String str,String value)
  {          
     super(parent, true);     
     port.setFlag(false);
     port.setRange(0, 65535);    
     pFrame = parent;
     strTitle = str;
     // strTitle and strValue must be set before initUI, which uses the title and parses the value.
     strValue = value;
     initUI();
  }
  
  protected void initUI()
  {
    GridBagLayout gridbag = new GridBagLayout();    
    contentPane.setLayout(gridbag);
    
    typeCBG= new DnipCheckboxGroup();
    typeAddress = new DnipRadioButton(DNIPResources.getDnipString("LNEW_ATTRIB19"), false);
    typeGeneric= new DnipRadioButton(DNIPResources.getDnipString("LNEW_ATTRIB20"), true);
   
    typeCBG.add(typeAddress);
    typeCBG.add(typeGeneric);
    
    new DnipLabel(DNIPResources.getDnipString("L201"));
    editAddress = new IPv4TextField();
    
    DnipLabel lblPort = new DnipLabel(DNIPResources.getDnipString("LNEW_ATTRIB21"));    
        
    okButton = new DnipButton(DNIPResources.getDnipString("L13"));  // OK
    cancelButton = new DnipButton(DNIPResources.getDnipString("L12")); // Cancel
        
    int row=0,column=0;
    
    // Rows run top to bottom: generic choice, address choice, address field in column 1, port
    // label and field, then the button panel spanning both columns.
    DNIPUtility.constrain( contentPane, typeGeneric, column, row++, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 10, 10, 0);
    DNIPUtility.constrain( contentPane, typeAddress, column, row++, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0, 0);
     
    column=1;
    DNIPUtility.constrain( contentPane, editAddress, column, row++, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0, 0.0, 5,-60,20,40);    
    
    column = 0; 
    DNIPUtility.constrain( contentPane, lblPort, column++, row, 1, 1, 10, 10, 0, 0);    
    DNIPUtility.constrain( contentPane, port, column, row++, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 5, 15,20,40);    
    
    DnipPanel panel1 = new DnipPanel();
    panel1.setLayout(new FlowLayout(FlowLayout.CENTER,10,0) ); 
    panel1.add( okButton);
    panel1.add(cancelButton);

    column =0 ;
    DNIPUtility.constrain( contentPane, panel1, column, row, 2, 1,GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 1.0, 5, 10, 10, 10);
    
    Dimension okD = okButton.getPreferredSize();
    Dimension cancelD = cancelButton.getPreferredSize();
    // Both buttons get the larger width and the larger height of the two, so OK and Cancel match;
    // this comes before pack so the packed size includes them.
    Dimension preferredD = new Dimension( Math.max( okD.width, cancelD.width ), Math.max( okD.height, cancelD.height ) );
    okButton.setPreferredSize(preferredD);
    cancelButton.setPreferredSize(preferredD);

    setTitle(strTitle);
    setResizable(false);  
    pack();


    //---------------------------------------
    // Add event listeners | register callback 
    //---------------------------------------
    okButton.addActionListener(new AbstractAction(){ 
       public void actionPerformed(ActionEvent e) 
       {
          DlgAddIPAddressPort.this.okButton_Clicked(); 
       }
    });

    cancelButton.addActionListener(new AbstractAction(){
       public void actionPerformed(ActionEvent e) 
       {
          DlgAddIPAddressPort.this.cancelButton_Clicked();
       }
    });

    addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
              cancelButton_Clicked();
         }
    });

    typeAddress.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
           processType();
        }
    });
    typeGeneric.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
           processType();
        }
    });
    
    
    // Parse first, then sync editability, so an address read from the initial value leaves its
    // field editable; with no initial value processType still runs so the field matches the
    // preselected choice.
    fillValues();
    processType();
  }
  private void fillValues()
  {
    if(strValue == null || strValue.equals(""))
      return;    
    //
    // parse strValue: "<address|*> [port <number>]"
    //
    StringTokenizer st= new StringTokenizer( strValue);    
    String tmpStr = null;
    while(st.hasMoreTokens())
    {
      tmpStr= st.nextToken().trim();
        if(tmpStr.equalsIgnoreCase("port"))
        {
            
          port.setText( st.nextToken().trim());          
          break;
        }
        else if(tmpStr.equals("*"))
        {
          typeGeneric.setSelected(true);
        }
        else
        {
            typeAddress.setSelected(true);
            editAddress.setText(tmpStr);
        }
    }// while    
  }
  /**
   * The address field is editable only while the address choice is selected; both radio buttons
   * call this on every state change.
   */
  private void processType()
  {
    if(typeAddress.isSelected() == true)
    {
        editAddress.setEditable(true);        
    }
    else
    {
        editAddress.setEditable(false);
    }    
  }
  public String getAddress()
  {
    return strAddress;
  }
  /**
   * Builds the result and closes the dialog only when every check passes; a failed check returns
   * early with the dialog still open.
   */
  void okButton_Clicked()
  {
      if(typeAddress.isSelected() == true)
      {
            strAddress = editAddress.getText();            
            // The all-zero address is rejected explicitly with an error box, and focus goes back
            // to the field before the general validator runs.
            if(strAddress.equals("0.0.0.0"))
            {    
                DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
                        DNIPResources.getDnipString("L3030"),
                        DNIPMessageBox.MB_ICON_ERROR,
                        DNIPResources.getDnipString("ENEWATTR001"));
                errMsg.show();
                editAddress.requestFocus();
                return;
            }
            else if(DHCPSubnetUtil.validateAddress( editAddress, strAddress) != 0)
                    return;
        
            strAddress=editAddress.getText();
            
      }
      else
      {
          strAddress = "*";          
      }
        
      strPort = port.getText().trim();      
      // An empty port field means no port part; otherwise the port is checked and appended, so "*"
      // with 53 becomes "* port 53".
      if( !( strPort == null || strPort.equals("") ))
      {        
        // A port without an address is refused with the same error as the all-zero address.
        if( strAddress == null || strAddress.equals(""))
        {
            DNIPMessageBox errMsg = new DNIPMessageBox(pFrame,
                    DNIPResources.getDnipString("L3030"),
                    DNIPMessageBox.MB_ICON_ERROR,
                    DNIPResources.getDnipString("ENEWATTR001"));
            errMsg.show();
            editAddress.requestFocus();
            return;    
        }
        if(DHCPSubnetUtil.validateIntTextField( port, strPort) != 0)
            return;
        strAddress += " port " + strPort;
      }

      if(strAddress != null)
        strAddress = strAddress.trim();
      exitDialog();
  }
  void cancelButton_Clicked()
  {
        
    // Cancel and window close both clear the result, so a null from getAddress means the user
    // backed out.
    strAddress= null;
    exitDialog();
  }  
}
