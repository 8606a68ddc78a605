/*
 * Lets the user pick a check-names policy, made of an optional type (master, slave or response)
 * and a method (warn, fail or ignore), and returns the choice as a space-separated string. The
 * constructor parses an existing policy string into valType and valMethod. initUI then builds
 * radio buttons preselected from those values, lays them out in group boxes and wires the buttons
 * and window close. When Called_from is From_Zone the type buttons are never built and only the
 * method is parsed. okButton_Clicked rebuilds strData from the selected buttons,
 * cancelButton_Clicked sets it to null, and callers read it through getString.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DNIPUtils;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.JFrame;

public class DlgAddCheckNames extends DNIPDialog implements ActionListener
{
	
	protected JFrame pFrame;
	String strTitle = null;
	public static final int TYPE_MASTER = 0;
	public static final int TYPE_SLAVE = 1;
	public static final int TYPE_RESPONSE = 2;
	public static final int METHOD_WARN = 3;
	public static final int METHOD_FAIL = 4;
	public static final int METHOD_IGNORE = 5;
	/**
	 * Any value other than From_Zone builds and parses the type part, but only From_Server writes
	 * the type word back in okButton_Clicked.
	 */
	public static final int From_Server = 0;
	public static final int From_Zone = 1;
	
	private int Called_from = From_Server;
	
	/* constructor */
	public DlgAddCheckNames(JFrame parent, String title, String input, int CALLED_FROM)
	{
		  super(parent,true);
		  this.pFrame = parent;
		  this.strTitle = title;
		  this.Called_from = CALLED_FROM;

		  // With no existing policy the dialog starts at master (outside zone mode) with ignore.
		  if (input == null || input.length()==0)
		  { 
		  	  if(Called_from != From_Zone)
			  	valType = TYPE_MASTER;
			valMethod = METHOD_IGNORE;
		  }
		  else 
		  {
			// Tokens are split on whitespace, so "slave warn" gives TYPE_SLAVE and METHOD_WARN; in
			// zone mode the first token is read as the method. If an expected token is absent,
			// nextToken throws NoSuchElementException out of the constructor.
			StringTokenizer st = new StringTokenizer(input);
			if(Called_from != From_Zone)
			{
				String strtype = st.nextToken().trim();
				if(strtype.equals("master")) valType = TYPE_MASTER;
				else if(strtype.equals("slave")) valType = TYPE_SLAVE;
				else if(strtype.equals("response")) valType = TYPE_RESPONSE;
			}
			String strmethod = st.nextToken().trim();
			if(strmethod.equals("warn")) valMethod = METHOD_WARN;
			else if(strmethod.equals("fail")) valMethod = METHOD_FAIL;
			else if(strmethod.equals("ignore")) valMethod = METHOD_IGNORE;
		  }
		  // initUI reads valType and valMethod to preselect the buttons, so it must run after they
		  // are parsed.
		  initUI();	
	} /* constructor ends */

	/* user interface of "add check names" */

	protected void initUI()
	{
		// In zone mode the three type buttons stay null, so later code touches them only after
		// testing Called_from.
		if(Called_from != From_Zone)
		{
			optionTypeMaster = new DnipRadioButton(DNIPResources.getDnipString("L921"));
			optionTypeSlave = new DnipRadioButton(DNIPResources.getDnipString("L922"));
			optionTypeResponse = new DnipRadioButton(DNIPResources.getDnipString("L923"));
		} 
		
		optionMethodIgnore = new DnipRadioButton(DNIPResources.getDnipString("L924"));
		optionMethodFail = new DnipRadioButton(DNIPResources.getDnipString("L925"));
		optionMethodWarn = new DnipRadioButton(DNIPResources.getDnipString("L926"));

		if(Called_from != From_Zone)
		{
			if(valType == TYPE_MASTER)
				optionTypeMaster.setSelected(true);
			else if(valType == TYPE_SLAVE)
				optionTypeSlave.setSelected(true);
			else if(valType == TYPE_RESPONSE)
				optionTypeResponse.setSelected(true);
		}

		if(valMethod == METHOD_WARN)
			optionMethodWarn.setSelected(true);
		else if(valMethod == METHOD_IGNORE)
			optionMethodIgnore.setSelected(true);
		else if(valMethod == METHOD_FAIL)
			optionMethodFail.setSelected(true);

		 DnipGroupBox groupMethod = new DnipGroupBox(DNIPResources.getDnipString("L88"));
		 groupMethod.setLayout(new BoxLayout(groupMethod, BoxLayout.X_AXIS));
		 groupMethod.add(optionMethodIgnore);
		 groupMethod.add(optionMethodWarn);
		 groupMethod.add(optionMethodFail);
		 GridBagLayout gridbag = new GridBagLayout();
		 contentPane.setLayout(gridbag);
		 
		 DnipPanel panel1 = new DnipPanel();
		 panel1.setLayout(gridbag);

		if(Called_from != From_Zone)
		{
			 DnipGroupBox groupType = new DnipGroupBox(DNIPResources.getDnipString("L72"));
			 groupType.setLayout(new BoxLayout(groupType, BoxLayout.X_AXIS));
			 groupType.add(optionTypeMaster);
			 groupType.add(optionTypeSlave);
			 groupType.add(optionTypeResponse);
			 // The type box takes row 0 and the method box row 1; the method box keeps row 1 even
			 // when there is no type row.
			 DNIPUtility.constrain(contentPane, groupType, 0, 0, 1, 1, 0, 10, 0, 10);
		   // equalize the preferredsize of 2 groupboxes - type and method
		  Dimension dGroupMethod = groupMethod.getPreferredSize();
		  Dimension dGroupType = groupType.getPreferredSize();
		  // Both boxes get the larger width and the larger height of the two so they line up; for
		  // example, 300x60 and 250x80 both become 300x80.
		  Dimension prefDemMethnType = new Dimension(DNIPUtils.maximum(dGroupMethod.width,dGroupType.width),DNIPUtils.maximum(dGroupMethod.height,dGroupType.height));
		  groupType.setPreferredSize(prefDemMethnType);
		  groupMethod.setPreferredSize(prefDemMethnType);
		}

		 okButton = new DnipButton(DNIPResources.getDnipString("L13"));
		 cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
	 
		 DNIPUtility.constrain(contentPane, groupMethod, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 0, 10, 0, 10);
		 DNIPUtility.constrain(panel1, okButton, 0, 0, 1,1, 0, 0, 0, 10);
		 DNIPUtility.constrain(panel1, cancelButton, 1, 0, 1,1, 0, 0, 0, 0);
		 DNIPUtility.constrain(contentPane, panel1, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,1,1,10,5,10,5);
		
		 Dimension okD = okButton.getPreferredSize();
		 Dimension cancelD = cancelButton.getPreferredSize();
		 // OK and Cancel share one size built from the larger width and larger height of the pair.
		 Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width), Math.max(okD.height, cancelD.height));
		 okButton.setPreferredSize(preferredD);
		 cancelButton.setPreferredSize(preferredD);
		 
	 	okButton.addActionListener(this);
	 	cancelButton.addActionListener(this);
		// Closing the window disposes without touching strData, so getString keeps returning null
		// unless OK was pressed.
		addWindowListener(new WindowAdapter()
		 {  public void windowClosing(WindowEvent e)
			{
			 	dispose();
			}//windowClosing
		 }//WindowAdapter
	 	);

		setTitle(strTitle);
	 	pack();
	 	DNIPUtility.centerScreen(pFrame,this);
	}/* initUI ends */
	
	/**
	 * Null after Cancel or if OK was never pressed; otherwise the string built by
	 * okButton_Clicked.
	 */
	public String getString()
	{
		return strData;
	}

	/* ok button IS clicked */
	void okButton_Clicked()
	{
		 // Starts empty so the type word, if any, comes first and the method word is appended. In
		 // server mode, Response with Fail gives "response fail", and in zone mode Warn gives just
		 // "warn".
		 strData = "";
		 if(Called_from == From_Server)
		 {
		 	if(optionTypeMaster.isSelected())
			{
				strData = "master ";
			}
		 	else if(optionTypeSlave.isSelected())
			{
				strData = "slave ";
			}
			else if(optionTypeResponse.isSelected())
			{
				strData = "response ";
			}
		 }
		 if( optionMethodFail.isSelected())
		 {
			 strData += "fail";
		 }
		 else if( optionMethodIgnore.isSelected())
		 {
			 strData += "ignore";
		 }
		 else if(optionMethodWarn.isSelected())
		 {
			 strData += "warn";
		 }
		 dispose();
	}/* okButton_Clicked ends */
	
	/* cancel button IS clicked */
	void cancelButton_Clicked()
	{
		 // Null tells the caller that no policy was chosen.
		 strData = null;
		 dispose();
	}/* cancelButton_Clicked ends */

	/* method to overrides ActionListener */	
	public void actionPerformed( ActionEvent e )
	{
		// One listener serves both buttons, so the source decides which handler runs.
		Object source = e.getSource();
		if (source == okButton) okButton_Clicked();
		else if (source == cancelButton) cancelButton_Clicked();
	} 
	/*
	 * private fields
	 */
	int valType;
	/**
	 * Like valType, this stays 0 when no recognised word sets it. 0 equals TYPE_MASTER but no
	 * METHOD_ constant, so an unknown method word leaves every method button unselected.
	 */
	int valMethod;	
	DnipRadioButton optionTypeMaster;
	DnipRadioButton optionTypeSlave;
	DnipRadioButton optionTypeResponse;
	DnipRadioButton optionMethodWarn;
	DnipRadioButton optionMethodFail;
	DnipRadioButton optionMethodIgnore;
	DnipGroupBox groupType;
	DnipGroupBox groupMethod;
	DnipButton okButton; 
	DnipButton cancelButton;
	String strData = null;
}/* DlgAddCheckNames ends */
