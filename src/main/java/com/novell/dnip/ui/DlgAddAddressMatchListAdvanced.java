/*
 * A modal dialog for editing a list of address-match entries, which it receives and returns as one
 * semicolon-separated string. The constructor lays out the widgets and splits the incoming string
 * into the visible list. The user then adds entries from one of two inputs: an IPv4 address with
 * an optional prefix length and a "!" exclusion, or a keyword picked from a fixed set. The user
 * can also delete selected rows. OK joins the list back into a string that getAddress returns,
 * while Cancel or closing the window leaves that result null.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.util.AdvancedOptions;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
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
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The radio buttons decide which input an added entry comes from, and processType keeps only that
 * input usable.
 */
public class DlgAddAddressMatchListAdvanced extends DNIPDialog{
	protected JFrame pFrame;
	protected String strTitle = null;
	DnipCheckbox excludeCB;
	IPv4TextField editAddress;
	DnipCheckboxGroup typeCBG;
	DnipRadioButton typeAddress;
	DnipRadioButton typeGeneric;
	DnipChoice  genericOptionsCombo;

	DnipButton okButton;
	DnipButton cancelButton;
	DnipList displayList = new DnipList();
    /**
     * Field initializers run before the constructor body, so these labels go through
     * getDnipString, which falls back to the key itself when the resource lookup gives null.
     */
    DnipButton addB = new DnipButton(getDnipString("L16"));

    DnipButton delB = new DnipButton(getDnipString("L17"));
	/**
	 * Prefix-length input, limited to 0 through 32 in the constructor; an empty value means the
	 * address is added without a "/length" suffix.
	 */
	IntTextField maskField = new IntTextField(3);	
    /**
     * Result read by the caller through getAddress: the joined list after OK, null after Cancel or
     * window close.
     */
    String strAddress;
    /**
     * Set by addButton_Clicked just before validateIPMask runs, which reads it instead of taking a
     * parameter.
     */
    String strMaskField;
    /**
     * The incoming semicolon-separated list; it is only read once, by fillDisplayList at the end
     * of initUI.
     */
    String strValues;
	/**
	 * The parent frame and caption must be stored before initUI runs, because initUI uses the
	 * caption for the group box and window title and reads the stored values.
	 */
	public DlgAddAddressMatchListAdvanced(JFrame parent, String strCaption, String values){
		super(parent, true);
		maskField.setFlag(false);
		maskField.setRange(0, 32);
		strValues = null;
		pFrame = parent;
		strTitle = strCaption;
	    strValues = values;
		initUI();

	}
	
	protected void initUI(){
	
		// get layout and constraints
		GridBagLayout gridbag = new GridBagLayout();
		contentPane.setLayout(gridbag);
		
		// create group box
		DnipGroupBox listP = new DnipGroupBox(strTitle);
		listP.setLayout(gridbag);
		
	      JScrollPane anSP= new JScrollPane(displayList);
	      Dimension d = anSP.getPreferredSize();
	      // Halves the scroll pane's default preferred size, which keeps the dialog compact after
	      // pack.
	      d.height /=2;
	      d.width /=2;
	      anSP.setPreferredSize(d);
	      DNIPUtility.constrain(listP, anSP, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
		  1.0, 1.0, 5, 3, 5, 5);
	      
	      ViewPanel buttonP = new ViewPanel();
	      buttonP.setLayout(gridbag);
	      DNIPUtility.constrain(buttonP,delB, 0, 0, 1, 1,
	                GridBagConstraints.NONE,
	                GridBagConstraints.NORTHWEST, .5, 0.0,4,5,0,0);


	      ViewPanel addP = new ViewPanel();
	      addP.setLayout(gridbag);
	      DNIPUtility.constrain(addP,addB, 0, 0, 1, 1, GridBagConstraints.NONE,
	                GridBagConstraints.NORTHWEST, .5, 0.0,4,5,0,0);

			
	      DnipGroupBox addElements = new DnipGroupBox(DNIPResources.getDnipString("CNEW_ATTRIB29"));
	       addElements.setLayout(gridbag);	   
	       typeCBG = new DnipCheckboxGroup();
	       typeAddress = new DnipRadioButton(DNIPResources.getDnipString("LNEW_ATTRIB19"), true);
	       typeGeneric = new DnipRadioButton(DNIPResources.getDnipString("LNEW_ATTRIB24"), false);
	       typeCBG.add(typeAddress);
	       typeCBG.add(typeGeneric);
	       excludeCB= new DnipCheckbox(DNIPResources.getDnipString("LNEW_ATTRIB25"), false);
	       DnipLabel label1 = new DnipLabel(DNIPResources.getDnipString("L201"));
	       editAddress = new IPv4TextField();
	       DnipLabel label2 = new DnipLabel(DNIPResources.getDnipString("LNEW_ATTRIB26"));
	       okButton = new DnipButton(DNIPResources.getDnipString("L13"));
		   cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
	      int row = 0;
	      int column = 0;
	      // Grid layout: the list box spans columns 0-1 and rows 0-1 with the delete button in
	      // column 2; the add box sits at row 2 with the add button beside it; OK and Cancel go on
	      // row 3.
	      DNIPUtility.constrain(contentPane,listP, column, row, 2, 2, GridBagConstraints.BOTH,
					GridBagConstraints.CENTER, .75, 1.0,10,15,0,15);
	      
	      DNIPUtility.constrain(contentPane,buttonP, column+2, row, 2, 2,GridBagConstraints.BOTH,
					GridBagConstraints.CENTER, .25, 1.0,15,0,0,5);

	      DnipPanel addPanel = new DnipPanel();
	      addPanel.setLayout(gridbag);
	      column = 0;
	      row = 0;
	      DNIPUtility.constrain(addPanel, typeAddress, column, row++, 1, 1,GridBagConstraints.NONE,
					GridBagConstraints.CENTER, 0, 0);
	      column = 1;
	      DNIPUtility.constrain(addPanel, label1, column++, row, 1, 1,GridBagConstraints.NONE,
					0, 0, 0);
	      DNIPUtility.constrain(addPanel, label2, column, row++, 1, 1,GridBagConstraints.NONE,
					GridBagConstraints.CENTER, 0, 0);
	      column = 0;
	      DNIPUtility.constrain(addPanel, excludeCB, column++, row, 1, 1, GridBagConstraints.NONE,
					GridBagConstraints.CENTER, 1.0, 0.0, 5, 10, 5, 0);
	      DNIPUtility.constrain(addPanel, editAddress, column++, row, 1, 1, GridBagConstraints.NONE,
					GridBagConstraints.WEST, 1.0, 0.0, 5, -20, 5, 10);
	      DNIPUtility.constrain(addPanel, maskField, column, row++, 1, 1, GridBagConstraints.NONE,
					GridBagConstraints.CENTER, 1.0, 0.0, 5, 10, 5, 10);
	      column = 0;
	      DNIPUtility.constrain(addPanel, typeGeneric, column++, row, 1, 1,GridBagConstraints.NONE,
	    		  GridBagConstraints.NORTHWEST, 1, 0.0, 5, 10, 5, 0);
	      genericOptionsCombo = new DnipChoice();
	      genericOptionsCombo.addItem("any");
	      genericOptionsCombo.addItem("none");
	      genericOptionsCombo.addItem("localhost");
	      genericOptionsCombo.addItem("localnets");
	      genericOptionsCombo.addItem("!localhost");
	      genericOptionsCombo.addItem("!localnets");
	      DNIPUtility.constrain(addPanel, genericOptionsCombo, column, row++, 1, 1,GridBagConstraints.HORIZONTAL,
					GridBagConstraints.SOUTHWEST, 1.0, 0.0, 5, 0, 5, 0);
	      DNIPUtility.constrain(addElements, addPanel, 0, 0, 1, 1, GridBagConstraints.BOTH,
		                GridBagConstraints.NORTHWEST, 1.0, 0, 0, 0, 0, 0);
	      row = 2;
	      column = 0;
	      DNIPUtility.constrain(contentPane,addElements, column, row, 2, 1,GridBagConstraints.BOTH, 
						GridBagConstraints.CENTER, .75, 1.0,10,15,0,15);
	      
	      DNIPUtility.constrain(contentPane,addP, column+2, row, 2, 1, GridBagConstraints.BOTH,
						GridBagConstraints.CENTER, .25, 1.0,15,0,0,5);

	      

	      DnipPanel panel1 = new DnipPanel();
	      panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
	      panel1.add(okButton);
	      panel1.add(cancelButton);
	      column = 0;
	      // The pre-increment moves row from 2 to 3, so the OK/Cancel panel sits below the add
	      // box.
	      DNIPUtility.constrain(contentPane, panel1, column, ++row, 2, 1,
	    		  GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
	    		  1.0, 1.0, 5, 10, 10, 10);  
	  
			// Both buttons get the larger width and larger height of the two, so they match in
			// size whatever the label lengths.
			Dimension okD=okButton.getPreferredSize();
			Dimension cancelD=cancelButton.getPreferredSize();
			Dimension preferredD=new Dimension(Math.max(okD.width,cancelD.width),Math.max(okD.height,cancelD.height));
			okButton.setPreferredSize(preferredD);
			cancelButton.setPreferredSize(preferredD);
	  
		setTitle(strTitle);
		setResizable(false);
		
		// Packing here sizes the window from the preferred sizes set above; the listeners below do
		// not affect layout.
		pack();
		
        okButton.addActionListener(
            new AbstractAction(){
                public void actionPerformed(ActionEvent e)
                { 
                	okButton_Clicked();
                }
            }
        );

        cancelButton.addActionListener(
            new AbstractAction(){
                public void actionPerformed(ActionEvent e)
                { 
                	cancelButton_Clicked(); 
                }
            }
        );
        
		// Closing the window counts as Cancel, so the caller sees a null result instead of a
		// partial list.
		this.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					cancelButton_Clicked();
				}
			}
		);
		addB.addActionListener(
	    		new AbstractAction(){
	    			public void actionPerformed(ActionEvent e)
	    			{
	    				addButton_Clicked();
	    			}
	    		}
	    	);
		 delB.addActionListener(
		    		new AbstractAction(){
		    			public void actionPerformed(ActionEvent e)
		    			{
		    				processDelListElement();
		    			}
	    			}
	    		);      
		 typeAddress.addItemListener(new ItemListener() {
			public void itemStateChanged( ItemEvent e ) {
				processType();
				}
		 });
		 typeGeneric.addItemListener(new ItemListener() {
			public void itemStateChanged( ItemEvent e ) {
				processType();
				}
		 });
		 

		 
         // Delete is enabled whenever at least one row is selected, including a multi-row
         // selection.
         displayList.addListSelectionListener(new ListSelectionListener(){
          public void valueChanged(ListSelectionEvent e){
 			 int[] indF = displayList.getSelectedIndices();
 			    
 			    delB.setEnabled(indF.length > 0);
	      	 }
	      });
          
          delB.setEnabled(displayList.getSelectedIndex() > 0);
          // Applies the initial radio state (address selected), which disables the keyword combo
          // before the dialog is shown.
          processType();
          fillDisplayList();
	}
	
	/**
	 * Enables the inputs for the selected entry type and locks the other ones, so
	 * addButton_Clicked only reads values the user could have edited.
	 */
	private void processType(){
		if(typeAddress.isSelected()){
			excludeCB.setEnabled(true);
			maskField.setEditable( true );
			editAddress.setEditable( true );
			genericOptionsCombo.setEnabled(false);
		}else{
			excludeCB.setEnabled(false);
			maskField.setEditable(false);
			editAddress.setEditable(false);
			genericOptionsCombo.setEnabled(true);
		}

	}
	private void fillDisplayList( ) {
			//add values if there were any
		String tmpValue = strValues;
		if (tmpValue != null && !tmpValue.equals("")) {
			// StringTokenizer skips empty tokens, so "any;;none" yields two rows; tokens are
			// trimmed but not checked for duplicates.
			StringTokenizer st = new StringTokenizer(tmpValue, ";");
			int count = 0;
				DefaultListModel dListM = (DefaultListModel) displayList.getModel();
			while (st.hasMoreElements()) {
				String strToken = st.nextToken();
				strToken = strToken.trim();
				dListM.addElement(strToken);
				count++;
			}
		}
	}
	
	public String getAddress(){
		return strAddress;
	}
	
	void okButton_Clicked(){
		//get whole list and build value
		DefaultListModel dispListM = (DefaultListModel) displayList.getModel();
		String valueList = new String();
		int i;
		// The loop stops before the last row, leaving i at size-1 so the check below can append
		// that row without a trailing separator.
		for(i=0,valueList ="", valueList = new String(); i<dispListM.size()-1; i++){
			//build semicolon separated list
			valueList+=(String)dispListM.getElementAt(i)+";";
		}//for end
		//add last element without semicolon on the end
		if(dispListM.size()>0)
			valueList+=(String)dispListM.getElementAt(i);
		else
			valueList = "";
		strAddress = valueList;//add value
		
		exitDialog();
	}

	/**
	 * Builds one entry string and appends it unless it is already in the list; any failed check
	 * shows a message or moves focus and leaves the list unchanged.
	 */
	void addButton_Clicked(){
		String strEntry = null;
		if(typeAddress.isSelected()){
			strEntry = editAddress.getText();
			// The all-zero address is rejected explicitly with its own message, before general
			// address validation runs.
			if ( strEntry.equals("0.0.0.0") )
	 		{
				DNIPMessageBox errMsg = new DNIPMessageBox( pFrame,
	 					DNIPResources.getDnipString("L3030"), 
	 					DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("ENEWATTR001") );
	 			errMsg.show();
	 			editAddress.requestFocus();
	 			return;
	 		}		
			// A non-zero result from validateAddress means the address failed, and the add is
			// abandoned.
			if(DHCPSubnetUtil.validateAddress(editAddress, strEntry) != 0)return;
			// The text is read again after validation, so the entry is built from the field's
			// current content.
			strEntry = editAddress.getText();

			//check if subnet mask was entered and assemble strEntry variable accordingly
			strMaskField = maskField.getText().trim();
			// The prefix length is optional; when it is given, it must pass the integer-field
			// check and the address/mask compatibility check before "/length" is appended.
			if ((strMaskField != null) && !strMaskField.equals("")){
				if(DHCPSubnetUtil.validateIntTextField(maskField, strMaskField) != 0){
					maskField.requestFocus();
					return;
				}
				if(!validateIPMask(strEntry)) {
					maskField.requestFocus();
					return;
				}
				strEntry+="/" + strMaskField;
			}
			if(excludeCB.isSelected()){
				strEntry = "!"+strEntry;
			}
		}else{
			strEntry = (String)genericOptionsCombo.getSelectedItem();
		}
		if(strEntry != null && !strEntry.equals("")){
		    //verify it is not a dup
		    DefaultListModel dListM = (DefaultListModel) displayList.getModel();
		    // On a duplicate the input fields are left filled so the user can correct them; they
		    // are cleared only after a successful add.
		    if (!AdvancedOptions.isDuplicatedItem(dListM, strEntry)) {
		    	dListM.addElement(strEntry);
			    //clear fields for next add
			    editAddress.resetAllFields();
				maskField.setText("");
			    excludeCB.setSelected(false);
			} else {
			   // display error msg
			   DNIPMessageBox errMsg = new DNIPMessageBox( DNIPDoc.mainFrame,
									   DNIPResources.getDnipString("MNEW_ATTRIB27"), 
													   DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("MNEW_ATTRIB32") );
			   errMsg.show();
			}		    
		} 		
	}

	/**
	 * A null result tells the caller that the dialog was cancelled.
	 */
	void cancelButton_Clicked(){
		strAddress = null;
		exitDialog();
	}
	
	/**
	 * Returns true when the address has no bits set outside the mask built from strMaskField; a
	 * mismatch is reported inside checkIPSubnetMaskRelation.
	 */
	private boolean validateIPMask( String address)
	{
		IPv4Address ipVal = null ;
		IPv4Address maskVal= null ;
		
		// Check what the user entered in the Mask Length field
		int errMaskField = maskField.checkError(strMaskField);
		if (0 != errMaskField)
		    maskField.showErrorMessage(errMaskField);
		
		// This local int shadows the maskField component for the rest of the method.
		int maskField = Integer.parseInt( strMaskField );
		
		// Call to the conversion routine
		maskVal=convertMaskLentoIP(maskField);
		
		//-- verify that the ip and mask are compatible	
		ipVal = new IPv4Address( address );
		if ( checkIPSubnetMaskRelation( ipVal, maskVal ) == false )
			return false;
				
		return true;
	}

	/**
	 * Builds a dotted mask from a prefix length: full octets of 255 first, then one partial octet,
	 * then zeros. For 20: two passes give 255,255, the remainder 4 gives 240, and the last octet
	 * is 0, which makes 255.255.240.0.
	 */
	private IPv4Address convertMaskLentoIP(int maskLength)
	{
	// octet values for 0 to 7 leading mask bits
	int OctetValues[] = { 0, 128, 192, 224, 240, 248, 252, 254 };
		                  
	long IPArray[] = new long[4];
	String addr = null;
	int counter = 0;
	
	// Each pass consumes 8 bits, so when the loop ends maskLength is between 0 and 7 and indexes
	// OctetValues directly.
	for (; maskLength >= 8; maskLength -= 8)
		{
		IPArray[counter++] = 255;
		}
		 
	if (counter < 4)
		{
			// Skipped for a length of 32, where the loop has already filled all four octets; for 0
			// this writes a single 0 octet and the loop below fills the rest.
			IPArray[ counter++ ] = OctetValues[ maskLength ];
		}
	
	while(counter < 4)
		IPArray[counter++]=0;
	
	return new IPv4Address(IPArray);
}
	
	private boolean checkIPSubnetMaskRelation(
	IPv4Address arrayIPAddress,
	IPv4Address arraySubnetMask )
{
	long[] mask = null;
	long[] IP = null;	

	mask = arraySubnetMask.getLongArray();
	
	IP = arrayIPAddress.getLongArray();
	
	if ((mask[0] & IP[0]) == IP[0] &&
		(mask[1] & IP[1]) == IP[1] &&
		(mask[2] & IP[2]) == IP[2] &&
		(mask[3] & IP[3]) == IP[3])
	{
		return true;
	}

	// The address has bits set outside the mask, so display message and return false
	DNIPMessageBox errMsg = new DNIPMessageBox( DNIPDoc.mainFrame,
			DNIPResources.getDnipString("MNEW_ATTRIB27"), 
			DNIPMessageBox.MB_ICON_ERROR, DNIPResources.getDnipString("ENEW_ATTRIB28") );
	errMsg.show();
	return( false );
		
}
	
	/**
	 * Resource lookup that returns the code itself when no string is found, so a missing resource
	 * shows its key instead of null.
	 */
	String getDnipString( String code )
    {
		String decoded = DNIPResources.getDnipString( code );
		if (decoded == null)
			return code;
		else
			return decoded;
    }
	
	/**
	 * Removes every selected row, then sets the delete button's enabled state from what is still
	 * selected.
	 */
	protected void processDelListElement( )
		{
			int[] index = displayList.getSelectedIndices();
			DefaultListModel dListM = (DefaultListModel) displayList.getModel();
					
			// Rows are removed from the highest selected index down; removing lower rows first
			// would shift later ones, so with rows 1 and 3 selected, the old row 4 would be
			// deleted instead of row 3.
			for (int i=index.length-1; i>=0; i--)
			dListM.removeElementAt(index[i]);
            delB.setEnabled(displayList.getSelectedIndex() > 0);

		}
}//class end
