/*
 * Prompts for one forwarder entry, either an IPv4 address or a domain name depending on fForward,
 * and checks it before closing. OK runs okB_clicked, which refuses the all-zeros and all-ones
 * addresses, then the field's own checkError, then a duplicate test against the optional list
 * model. It disposes only when all three pass. Cancel and window close set cancelFlag, and show
 * clears it on each opening, so getSelected returns null after a cancel and the field text
 * otherwise. Resource strings go through getDnipString, which falls back to the code itself.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.AdvancedOptions;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.DomainNameTextFieldPanel;
import com.novell.dnip.util.FieldCheckingModel;
import com.novell.dnip.util.IPv4TextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;

public class DlgAddForwardAddress extends DNIPDialog{
  DnipButton  okB = new DnipButton(getDnipString("L13"));
  DnipButton  cancelB = new DnipButton(getDnipString("L12"));
  DnipPanel inputTF ;
  boolean cancelFlag;
  DefaultListModel dListM = null;
  protected JFrame pFrame;
  
  public DlgAddForwardAddress(JFrame parent, DefaultListModel dListModel)
  {
    // The two-argument form always asks for an IPv4 address.
    this(parent, true,dListModel);
  }
  public DlgAddForwardAddress(JFrame parent, boolean fForward,DefaultListModel dListModel)
  {
    super(parent,"", true);
    dListM = dListModel;
    pFrame = parent;
    DnipLabel forwardLabel;
    // okB_clicked casts inputTF to FieldCheckingModel, so both field types chosen here need to
    // implement it or OK throws ClassCastException.
    if (fForward)
    {
      setTitle(getDnipString("L3015"));
      inputTF = new IPv4TextField();
      forwardLabel = new DnipLabel(getDnipString("L3016"));
    }
    else
    {
      setTitle(getDnipString("L3017"));
      inputTF = new DomainNameTextFieldPanel();
      forwardLabel = new DnipLabel(getDnipString("L3018"));
    }
    
    DnipPanel flPanel = new DnipPanel();
    flPanel.setLayout(new GridBagLayout());
    DNIPUtility.constrain(flPanel, forwardLabel,
        0,0,1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST,0,0,
        0, 0,0,0);
    DNIPUtility.constrain(flPanel, inputTF,
        0,1,1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST,0,0,
        0, 0,0,0);

    contentPane.setLayout(new GridBagLayout());
    DnipPanel bPanel = new DnipPanel();
    // GridLayout gives OK and Cancel equal cells with a 10-pixel gap between them.
    bPanel.setLayout(new GridLayout(1,2,10,0));
    bPanel.add(okB);
    bPanel.add(cancelB);
     Dimension okD = okB.getPreferredSize();
    Dimension cancelD = cancelB.getPreferredSize();
    Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width), Math.max(okD.height, cancelD.height));
	okB.setPreferredSize(preferredD);
	cancelB.setPreferredSize(preferredD);
     DNIPUtility.constrain(contentPane,flPanel,
      0,0,1,1,
      GridBagConstraints.BOTH, GridBagConstraints.CENTER,1,0,
      5, 5,5,5);
     DNIPUtility.constrain(contentPane,bPanel,
      0,1,1,1,
      GridBagConstraints.NONE, GridBagConstraints.CENTER,1,0,
      10, 5, 5,5);     
   pack();
   setResizable(false);
   DNIPUtility.centerScreen(parent,this);

	okB.addActionListener(new AbstractAction()
	{
		 public void actionPerformed(ActionEvent e)
		 {
		 	okB_clicked();
		 }
	});
	cancelB.addActionListener(new AbstractAction()
	{
		 public void actionPerformed(ActionEvent e)
		 {
		 	cancelB_clicked();
		 }
	});
	addWindowListener( new WindowAdapter()
	{  public void windowClosing(WindowEvent event)
		{
			// Marks the result as cancelled so getSelected returns null.
			cancelFlag=true;
		   dispose();
		}}//windowClosing
	);
  }//constructor
  public String getSelected()
  {
    // Reads the field live, so the result is whatever text the field holds at the moment of the
    // call.
    if (cancelFlag) return null;
    return inputTF.getText();
  }
  public void actionPerformed( ActionEvent e )
  {
	  Object o = e.getSource();
      if (o == okB)
	  {
		  okB_clicked();
	  }
      else if (o == cancelB)
	  {
		  cancelB_clicked();
	  }
  }
  public void textValueChanged( TextEvent e )
  {
    toggleOkButton();
  }
  public void toggleOkButton()
  {
  	// OK is enabled only while the field holds at least one character.
  	okB.setEnabled ( inputTF.getText().length()!=0 );
  } 
  public void okB_clicked()
  {
	 FieldCheckingModel tf = (FieldCheckingModel)inputTF;
	 String strAddress = inputTF.getText();
	 // allow_dot is a static flag on DomainNameTextField, so setting it here affects every user of
	 // that class from now on.
	 DomainNameTextField.allow_dot = true;
     // The raw text is compared before any field check, in both IP and domain modes; a match shows
     // an error, returns focus to the field and keeps the dialog open.
     if(strAddress.equals("0.0.0.0") || strAddress.equals("255.255.255.255"))
	  {
	  	DNIPMessageBox errMsg = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("L3030"), DNIPMessageBox.MB_ICON_ERROR,DNIPResources.getDnipString("ENEWATTR001"));
    	errMsg.show();
		inputTF.requestFocus();
		return;
	  }
	 // checkError returns 0 for valid text; any other code goes to showErrorMessage and the dialog
	 // stays open.
	 int err = tf.checkError(inputTF.getText());
	 if (err == 0)
	 {
	 	if(dListM != null)
		{
			// Without a list model the duplicate test is skipped; a duplicate shows an error and
			// keeps the dialog open.
			if(AdvancedOptions.isDuplicatedItem(dListM,inputTF.getText()))
			{
				DNIPMessageBox errMsg = new DNIPMessageBox(pFrame, DNIPResources.getDnipString("MNEW_ATTRIB27"), DNIPMessageBox.MB_ICON_ERROR,DNIPResources.getDnipString("MNEW_ATTRIB32"));
				errMsg.show();
				inputTF.requestFocus();
				return;
			}
		}
	 	// cancelFlag stays false on this path, so getSelected returns the entered text.
	 	dispose();
	 	return;
	 }
	 else
	 {
	 	tf.showErrorMessage(err);
	 }
  }
  public void cancelB_clicked()
  {
	 cancelFlag = true;
	 dispose();
  }
  public void show()
  {
  	// Reset on every show so that a dialog reused after a cancel can return a value again.
  	cancelFlag =false;
    super.show();
  }//show
	String getDnipString(String code)
	{
		// A missing resource falls back to the code string, so a null lookup for "L3015" would
		// make the title "L3015".
		String decoded = DNIPResources.getDnipString(code);
		if(decoded == null)
		{
			return code;
		}
		else
		{
			return decoded;
		}
	}//getDnipString

}//class
