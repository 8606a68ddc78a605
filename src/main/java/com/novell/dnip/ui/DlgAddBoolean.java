/*
 * Modal dialog that lets the user pick one value of a two-way option, or of a three-way option
 * when the type is TYPE_NOTIFY. initUI chooses the label pair from the type code and builds the
 * radio buttons, then setButtons preselects the button that matches the value passed in. OK stores
 * the chosen keyword in strData and Cancel sets it to null; callers read it with getString once
 * the dialog is disposed.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/** DlgAddBoolean is a simple custom dialog class that allows users
 *  to choose one of two (or, for notify, three) option values.  
 */
public class DlgAddBoolean extends DNIPDialog
{
   protected JFrame pFrame;
   String	strTitle = null;

   /**
    * Type codes passed to the constructor; each named pair type gets its own labels, and any other
    * code, TYPE_NOTIFY included, uses Yes and No.
    */
   public static final int TYPE_BOOL_FIRST_ONLY = 5;
   public static final int TYPE_BOOL_MANY_ONE_ANS = 22;
   public static final int TYPE_BOOL_RANDOM_CYCLIC_FIXED = 19;
   public static final int TYPE_NOTIFY = 12;

   DnipCheckboxGroup	checkGroup;
   DnipRadioButton	checkTrue;
   /**
    * Created only for TYPE_NOTIFY and null for every other type, so each use is guarded by a type
    * check or is reached only when neither of the other buttons is selected.
    */
   DnipRadioButton	checkExplicit;
   DnipRadioButton	checkFalse;

   DnipButton		okButton;
   DnipButton		cancelButton;
   /**
    * Result returned by getString; null after Cancel, and never set when the window is closed from
    * its title bar.
    */
   String		strData;

    // Passed data
    String	strValue;
    int 	intType;

    String	strCheckTrue;
    String	strCheckFalse;
    String	strCheckExplicit;

	
	public DlgAddBoolean(JFrame parent, String title, int type, String value) {
		super(parent, true);
		pFrame = parent;
	    strTitle = title;
	    intType = type;
	    strValue = value;
	    initUI();
	}
	
    protected void initUI() {
     GridBagLayout gridbag = new GridBagLayout();

     	contentPane.setLayout(gridbag);

    // the boolean group box
    DnipPanel panel1 = new DnipPanel();
    panel1.setLayout( gridbag);
    
    DnipLabel label1 = new DnipLabel(strTitle);
    
    DnipGroupBox panelBoolean = new DnipGroupBox(strTitle);
    panelBoolean.setLayout(gridbag);
    
    // based on the type create true/false strings
    switch (intType)
    {
    	case TYPE_BOOL_FIRST_ONLY:
    	    strCheckTrue = "first";
    	    strCheckFalse = "only";
    	    break;
    	case TYPE_BOOL_RANDOM_CYCLIC_FIXED:
    	    strCheckTrue = "random-cyclic";
    	    strCheckFalse = "fixed";
    	    break;
    	case TYPE_BOOL_MANY_ONE_ANS:
    	    strCheckTrue = "many-answers";
    	    strCheckFalse = "one-answer";
    	    break;
    	default:
    	    strCheckTrue = "Yes";
    	    strCheckFalse = "No";
    	    break;
    }

    strCheckExplicit = "explicit";
    
    checkGroup = new DnipCheckboxGroup();
    checkTrue = new DnipRadioButton(strCheckTrue, checkGroup, true);
    checkFalse = new DnipRadioButton(strCheckFalse, checkGroup, false);
    
    
    // is it a notify
    if (intType == TYPE_NOTIFY)
    {
        // Third option, added to the same group so that selecting it clears the other two; it is
        // placed in row 2 below them.
        checkExplicit =  new DnipRadioButton(strCheckExplicit, checkGroup, false);
    }


    
    DnipPanel bPanel = new DnipPanel();
    bPanel.setLayout( gridbag );
    
    DNIPUtility.constrain(bPanel, checkTrue, 0,0, 2,1, GridBagConstraints.HORIZONTAL,
		GridBagConstraints.NORTHWEST, 1.0,1.0,0,5,5,0);
	DNIPUtility.constrain(bPanel, checkFalse, 0,1, 2,1, GridBagConstraints.HORIZONTAL,
		GridBagConstraints.NORTHWEST, 1.0,1.0,0,5,5,0);
		
	// is it a notify
    if (intType == TYPE_NOTIFY)
    {
    	DNIPUtility.constrain(bPanel, checkExplicit, 0,2, 2,1, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHWEST, 1.0,1.0,0,5,5,0);
    }

    DNIPUtility.constrain(panelBoolean, bPanel, 0,1,1,1,GridBagConstraints.HORIZONTAL,
		GridBagConstraints.NORTHWEST,1.0,1.0,10,10,0,0);
	DNIPUtility.constrain(panelBoolean, new DnipPanel(),0,1,1,1,GridBagConstraints.BOTH,
		GridBagConstraints.NORTHWEST,1.0,1.0,0,0,0,0);


    okButton = new DnipButton(DNIPResources.getDnipString("L13"));
    cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
    
		
    DNIPUtility.constrain(panel1, okButton,0,0,1,1,
    	GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,1.0,5,5,5,5);
    DNIPUtility.constrain(panel1, cancelButton,1,0,1,1,
    	GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,1.0,5,5,5,5);
    	
    DNIPUtility.constrain(getContentPane(), panelBoolean,0,0,1,2,GridBagConstraints.BOTH,
		GridBagConstraints.NORTHWEST,1.0,1.0,5,5,0,5);
    DNIPUtility.constrain(getContentPane(), panel1,0,2,1,1,GridBagConstraints.BOTH,
		GridBagConstraints.NORTHWEST,1.0,1.0,0,5,0,5);
			

        Dimension okD = okButton.getPreferredSize();
        Dimension cancelD = cancelButton.getPreferredSize();
        Dimension preferredD= new Dimension(Math.max(okD.width, cancelD.width), Math.max(okD.height, cancelD.height)); 
        okButton.setPreferredSize(preferredD);
        cancelButton.setPreferredSize(preferredD);
  
        okButton.addActionListener(new AbstractAction() {
	    public void actionPerformed(final ActionEvent e) {
		  okButton_Clicked();
	    }
	    });
	    
    	cancelButton.addActionListener(new AbstractAction() {
	    public void actionPerformed(final ActionEvent e) {
		    cancelButton_Clicked();
	    }
    	});

	    
	    // Closing the window disposes it directly without touching strData, which then stays at
	    // its initial null.
	    addWindowListener(new WindowAdapter() {
	    public void windowClosing(final WindowEvent e) {
		    dispose();
	    }
	    });
	    
	setTitle(strTitle);
    pack();
    // Runs after pack and replaces the default selection of checkTrue when the passed value
    // matches another button.
    setButtons();
    
    }
 
    /**
     * Matches the passed value against this type's labels ignoring case, or against any pair
     * keyword exactly. So "no" selects No for the default labels, and "fixed" selects the second
     * button whatever the type. A value that matches nothing leaves checkTrue selected.
     */
    private void setButtons()
    {
        //is it true?
        if (strValue.equalsIgnoreCase(strCheckTrue) ||
        	strValue.equals("first") ||
        	strValue.equals("many-answers") ||
        	strValue.equals("random-cyclic") 
        	)
        	checkTrue.setSelected(true);
        else if (strValue.equalsIgnoreCase(strCheckFalse) ||
        	strValue.equals("only") ||
        	strValue.equals("one-answer") ||
        	strValue.equals("fixed") 
        	)
        	checkFalse.setSelected(true);
        else if (intType == TYPE_NOTIFY && 
        	strValue.equalsIgnoreCase(strCheckExplicit) )
       	    checkExplicit.setSelected(true);
    }
    
    public String getString()
    {
	    return strData;
    }
    
    /**
     * Handle OK button pressed.
     */
    void okButton_Clicked()
    {
    // For the three pair types these literals equal the labels set in initUI, so every branch
    // returns the selected button's label text; any other type returns Yes or No.
    if (checkTrue.isSelected())
    {
    	if (intType == TYPE_BOOL_RANDOM_CYCLIC_FIXED)
    	    strData = "random-cyclic";
    	else if (intType == TYPE_BOOL_MANY_ONE_ANS)
    	    strData = "many-answers";
    	else if (intType == TYPE_BOOL_FIRST_ONLY)
    	    strData = "first";
    	else
    	    strData = strCheckTrue;
    }
    else if (checkFalse.isSelected())
    {
    	if (intType == TYPE_BOOL_RANDOM_CYCLIC_FIXED)
    	    strData = "fixed";
    	else if (intType == TYPE_BOOL_MANY_ONE_ANS)
    	    strData = "one-answer";
    	else if (intType == TYPE_BOOL_FIRST_ONLY)
    	    strData = "only";
    	else
    	    strData = strCheckFalse;
    }
    else if (checkExplicit.isSelected())
    {
    	// Only reachable for TYPE_NOTIFY, the one type that has this button.
    	strData = strCheckExplicit;
    }

	dispose();
    }

    /**
     * Handle Cancel button pressed.
     */
    void cancelButton_Clicked()
    {
	strData = null;
	dispose();
    }

    /**
     * Routes an event from either button to the same handlers the anonymous listeners call; events
     * from any other source are ignored.
     */
    public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();
	if (source == okButton)
	    okButton_Clicked();
	else if (source == cancelButton)
	    cancelButton_Clicked();
    }

}
