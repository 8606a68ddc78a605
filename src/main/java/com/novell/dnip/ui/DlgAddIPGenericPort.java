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

public class DlgAddIPGenericPort extends DNIPDialog
{
  protected JFrame pFrame;
  protected String strTitle= null;
    IPv4TextField editAddress;
    DnipCheckboxGroup typeCBG;
    DnipRadioButton typeAddress;
    DnipRadioButton typeGeneric;
    
    DnipCheckboxGroup portCBG;
    DnipRadioButton typePort;
    /**
     * Chooses between a specific port typed into the port field and the wildcard port "*".
     */
    DnipRadioButton typeGenericPort;
    
    DnipButton okButton;
    DnipButton cancelButton;
    /**
     * The constructor limits this field to 0..65535, and OK validates the text only when the
     * specific port is chosen.
     */
    IntTextField port = new IntTextField(3);
    /**
     * Dialog result: null after Cancel or window close, otherwise "<address|*>" with an optional "
     * port <number|*>".
     */
    String strAddress;
    String strPort;
    String strValue=null;  
  public DlgAddIPGenericPort(JFrame parent, String str,String value)
  {          
     super(parent, true);

     port.setFlag(false);
     port.setRange(0, 65535);
        
     pFrame = parent;
     strTitle = str;
     // Both strings must be stored before initUI, which uses the title and parses the value.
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
    
    new DnipLabel(DNIPResources.getDnipString("LNEW_ATTRIB21"));    
        
    okButton = new DnipButton(DNIPResources.getDnipString("L13"));  // OK
    cancelButton = new DnipButton(DNIPResources.getDnipString("L12")); // Cancel
    
        
    int row=0,column=0;
    
    DNIPUtility.constrain( contentPane, typeGeneric, column, row++, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 10, 0, 0);
    DNIPUtility.constrain( contentPane, typeAddress, column, row++, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0, 0);
     
    column=1;
    DNIPUtility.constrain( contentPane, editAddress, column, row++, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0, 0.0, 5,-60,20,40);        


    portCBG= new DnipCheckboxGroup();
    typePort = new DnipRadioButton(DNIPResources.getDnipString("LNEW_ATTRIB22"), false);
    typeGenericPort= new DnipRadioButton(DNIPResources.getDnipString("LNEW_ATTRIB23"), true);
   
    portCBG.add(typePort);
    portCBG.add(typeGenericPort);
    
    column = 0;
    // The port choices take the two rows under the address field in column 0, with the port field
    // in column 1 of the next row; the button panel takes the last row across both columns.
    DNIPUtility.constrain( contentPane, typeGenericPort, column, row++, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0, 0);
    DNIPUtility.constrain( contentPane, typePort, column, row++, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0, 0);
  
    column=1;
    DNIPUtility.constrain( contentPane, port, column, row++, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 5, -60,20,40);            
    
    DnipPanel panel1 = new DnipPanel();
    panel1.setLayout(new FlowLayout(FlowLayout.CENTER,10,0) ); 
    panel1.add( okButton);
    panel1.add(cancelButton);

    column =0 ;
    DNIPUtility.constrain( contentPane, panel1, column, row, 2, 1,GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 1.0, 5, 10, 10, 10);
    
    Dimension okD = okButton.getPreferredSize();
    Dimension cancelD = cancelButton.getPreferredSize();
    // Both buttons get the larger width and height of the two before pack, so they match in size.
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
          DlgAddIPGenericPort.this.okButton_Clicked(); 
       }
    });

    cancelButton.addActionListener(new AbstractAction(){
       public void actionPerformed(ActionEvent e) 
       {
          DlgAddIPGenericPort.this.cancelButton_Clicked();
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
    
    // The port radio pair drives processPort the same way the address pair drives processType.
    typePort.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
           processPort();
        }
    });
    typeGenericPort.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
           processPort();
        }
    }
    );
    
    
    // Parse first, then sync both fields, so any choice set by the initial value decides which
    // fields are editable.
    fillValues();
    processType();
    processPort();
  }
  private void fillValues()
  {
    if(strValue == null || strValue.equals(""))
      return;    
    //
    // parse strValue: "<address|*> [port <number|*>]"
    //
    StringTokenizer st= new StringTokenizer( strValue);
    String tmpStr = null;
    while(st.hasMoreTokens())
    {
      tmpStr= st.nextToken().trim();
        if(tmpStr.equalsIgnoreCase("port"))
        {
            
          tmpStr = st.nextToken().trim();
          if(tmpStr.equals("*"))
              typeGenericPort.setSelected(true);
          else
          {
              typePort.setSelected(true);
              port.setText( tmpStr);
          }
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
  /**
   * The port field is editable only while the specific port is selected; both port radio buttons
   * call this on every change.
   */
  private void processPort()
  {
    if(typePort.isSelected() == true)
    {
        port.setEditable(true);        
    }
    else
    {
        port.setEditable(false);
    }    
  }
  public String getAddress()
  {
    return strAddress;
  }
  /**
   * Builds the result in three steps: address or "*", then port or "*", then the joined string. A
   * failed check returns with the dialog still open.
   */
  void okButton_Clicked()
  {
      if(typeAddress.isSelected() == true)
      {
            strAddress = editAddress.getText();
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
      if(strAddress == null)
          strAddress="";
      // The generic port yields "*", which skips numeric validation below, so choosing it always
      // adds " port *".
      if(typePort.isSelected() == true)
          strPort = port.getText().trim();      
      else
          strPort = "*";      
      
      if( !( strPort == null || strPort.equals("") ))
      {        
        
        if( !strPort.equals("*") && DHCPSubnetUtil.validateIntTextField( port, strPort) != 0)
            return;            
        strAddress += " port " + strPort;
      }

      strAddress = strAddress.trim();
      exitDialog();
  }
  void cancelButton_Clicked()
  {
        
    // Cancel and window close both set the result to null, so callers can tell a dismissed dialog
    // from a completed one.
    strAddress= null;
    exitDialog();
  }  
}
