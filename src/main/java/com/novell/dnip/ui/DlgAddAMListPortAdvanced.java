/*
 * A modal dialog that edits a list of address-match entries, optionally tied to a port, and turns
 * them into a single value string. The constructor stores the caller's string, and initUI then
 * lays out the widgets, wires the listeners and calls fillDisplayList to split that string into
 * the port field and list rows. Add builds one entry from either the address, mask and exclude
 * controls or the generic choice, and appends it after a duplicate check; Delete removes the
 * selected rows. OK joins the rows with semicolons into strAddress, wrapping them as "port N { ...
 * ;}" when a valid port is given, while Cancel or closing the window sets strAddress to null,
 * which getAddress returns.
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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DlgAddAMListPortAdvanced extends DNIPDialog
{
  protected JFrame pFrame;
  protected String strTitle = null;
  DnipCheckbox excludeCB;
  IPv4TextField editAddress;
  DnipCheckboxGroup typeCBG;
  DnipRadioButton typeAddress;
  DnipRadioButton typeGeneric;
  DnipChoice genericOptionsCombo;
  DnipButton okButton;
  DnipButton cancelButton;
  /**
   * Rows are held in a DefaultListModel, which fillDisplayList, okButton_Clicked,
   * addButton_Clicked and processDelListElement all cast the model to.
   */
  DnipList displayList = new DnipList();
  DnipButton addB = new DnipButton (getDnipString("L16"));
  DnipButton delB = new DnipButton (getDnipString("L17"));
  /**
   * Holds an optional prefix length; the constructor limits it to 0–32, the range
   * convertMaskLentoIP can turn into four octets.
   */
  IntTextField maskField = new IntTextField (3);
  IntTextField port;

  /**
   * Result read through getAddress; it is the built string after a successful OK and null after
   * Cancel or window close.
   */
  String strAddress;
  /**
   * Set by addButton_Clicked before validateIPMask runs, because validateIPMask reads this field
   * rather than its parameter for the mask.
   */
  String strMaskField;
  /**
   * Initial value string given to the constructor, parsed once by fillDisplayList.
   */
  String strValues;
  String strPort;


  public DlgAddAMListPortAdvanced(JFrame parent, String strCaption, String values)
  {
    super(parent, true); //modal
    maskField.setFlag (false);
    maskField.setRange (0, 32);
    port = new IntTextField (false);
    // Limits the optional port to the 16-bit TCP/UDP port range.
    port.setRange (0, 65535);
    strValues = null;
    strPort = null;

    pFrame = parent;
    strTitle = strCaption;
    // strValues must be assigned before initUI, because initUI ends by calling fillDisplayList,
    // which reads it.
    strValues = values;

    initUI();
  } //constructor


  protected void initUI()
  {
    GridBagLayout gridbag = new GridBagLayout();
    contentPane.setLayout(gridbag);

    //ModList Group box {{
    DnipGroupBox listP = new DnipGroupBox(strTitle);
    listP.setLayout(gridbag);

    JScrollPane anSP = new JScrollPane(displayList);
    Dimension d = anSP.getPreferredSize();
    // Halving the scroll pane's default preferred size keeps the list compact inside its group
    // box.
    d.height = d.height / 2;
    d.width = d.width / 2;
    anSP.setPreferredSize(d);

    DNIPUtility.constrain(listP, anSP, 0, 0,
       1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
       1.0, 1.0, 5,3,5,5);
    //}} Group box for list

    //new button group
    ViewPanel buttonP = new ViewPanel();
    buttonP.setLayout(gridbag);
    DNIPUtility.constrain(buttonP, delB, 0, 0,
      1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
      0.5, 0.0, 4, 5, 0, 0);

    ViewPanel addP = new ViewPanel();
    addP.setLayout(gridbag);
    DNIPUtility.constrain(addP, addB, 0, 0,
      1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
      0.5, 0.0, 4, 5, 0, 0);
    //}} Modify list button Group box

    //Add Element group box {{
    DnipGroupBox addElements = new DnipGroupBox (DNIPResources.getDnipString ("CNEW_ATTRIB29"));
    addElements.setLayout(gridbag);
    typeCBG = new DnipCheckboxGroup();
    typeAddress = new DnipRadioButton (DNIPResources.getDnipString ("LNEW_ATTRIB19"), true);
    typeGeneric = new DnipRadioButton (DNIPResources.getDnipString ("LNEW_ATTRIB24"), false);
    typeCBG.add (typeAddress);
    typeCBG.add (typeGeneric);

    excludeCB = new DnipCheckbox (DNIPResources.getDnipString ("LNEW_ATTRIB25"), false);
    DnipLabel label1 = new DnipLabel (DNIPResources.getDnipString ("L201"));
    editAddress = new IPv4TextField();
    DnipLabel label2 = new DnipLabel(DNIPResources.getDnipString ("LNEW_ATTRIB26"));

    //Port group box {{
    DnipGroupBox portBox = new DnipGroupBox (DNIPResources.getDnipString ("LNEW_ATTRIB21"));
    portBox.setLayout (gridbag);
    DnipLabel label3 = new DnipLabel (DNIPResources.getDnipString ("L254"));
    int column = 0;
    int row = 0;

    DNIPUtility.constrain(portBox, label3, column++, row,
      1, 1, 10, 10, 0, 0);

    DNIPUtility.constrain(portBox, port, column, row,
      1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
      1.0, 0.0, 5, 5, 20, 10);
    //}}

    //ok/cancel
    okButton = new DnipButton (DNIPResources.getDnipString ("L13"));
    cancelButton = new DnipButton (DNIPResources.getDnipString ("L12"));

    // Main grid: list in rows 0–1 with the Delete panel beside it, the add-entry group in row 2
    // with the Add panel beside it, the port box in row 3 and OK/Cancel in row 4.
    row = 0;
    column = 0;
    //List Box {
    DNIPUtility.constrain(contentPane, listP, column, row,
      2, 2, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
      0.75, 1.0, 10, 15, 0, 15);
    /* buttons + */

    DNIPUtility.constrain(contentPane, buttonP, column + 2, row,
      2, 2, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
      0.25, 1.0, 15, 0, 0, 5);
    //}


    DnipPanel addPanel = new DnipPanel();
    addPanel.setLayout(gridbag);

    column = 0;
    row = 0;
    // Add-entry grid: row 0 holds the address radio, row 1 the two labels, row 2 exclude, address
    // and mask, and row 3 the generic radio with its choice.
    DNIPUtility.constrain (addPanel, typeAddress, column, row++,
      1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0, 0);
    column = 1;
    DNIPUtility.constrain(addPanel, label1, column++, row,
      1, 1, 0, 0, 0, 0);
    DNIPUtility.constrain (addPanel, label2, column, row++,
      1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0, 0);
    column = 0;
    DNIPUtility.constrain (addPanel, excludeCB, column++, row,
      1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
      1.0, 0.0, 5, 10, 5, 0);
    DNIPUtility.constrain (addPanel, editAddress, column++, row,
      1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
      1.0, 0.0, 5, -20, 5, 10);
    DNIPUtility.constrain (addPanel, maskField, column, row++,
      1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
      1.0, 0.0, 5, 10, 5, 10);

    column = 0;
    DNIPUtility.constrain (addPanel, typeGeneric, column++, row,
      1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
      1.0, 0.0, 5, 10, 5, 0);
    genericOptionsCombo = new DnipChoice();
    // The chosen item is added to the list verbatim; the "!" forms mirror the prefix
    // addButton_Clicked puts on excluded addresses.
    genericOptionsCombo.addItem ("any");
    genericOptionsCombo.addItem ("none");
    genericOptionsCombo.addItem ("localhost");
    genericOptionsCombo.addItem ("localnets");
    genericOptionsCombo.addItem ("!localhost");
    genericOptionsCombo.addItem ("!localnets");
    DNIPUtility.constrain(addPanel, genericOptionsCombo, column, row++,
      1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST,
      1.0, 0.0, 5, 0, 5, 0);
    DNIPUtility.constrain(addElements, addPanel, 0, 0,
      1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
      1.0, 0.0, 0, 0, 0, 0);
    //}} address display

    row = 2;//next row

    column = 0;
    DNIPUtility.constrain(contentPane, addElements,
      column, row, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
      .75, 1.0, 10, 15, 0, 15);
    /* buttons "add", "delete" + */
    column += 2;
    DNIPUtility.constrain(contentPane, addP, column, row,
      2, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
      0.25, 1.0, 15, 0, 0, 5);
    row++;
    //Add port
    column = 0;
    DNIPUtility.constrain(contentPane, portBox,
      column, row, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
      0.25, 1.0, 15, 15, 0, 15);

    //last row
    DnipPanel panel1 = new DnipPanel();
    panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
    panel1.add(okButton);
    panel1.add(cancelButton);
    row++;
    column = 0;
    DNIPUtility.constrain(contentPane, panel1, column, row,
       2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
       1.0, 1.0, 5, 10, 10, 10);

    // OK and Cancel both take the larger width and larger height of the two, so they render the
    // same size.
    Dimension okD = okButton.getPreferredSize();
    Dimension cancelD = cancelButton.getPreferredSize();
    Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width),
                          Math.max(okD.height, cancelD.height));
    okButton.setPreferredSize(preferredD);
    cancelButton.setPreferredSize(preferredD);

    //onto the peripherals
    setTitle(strTitle);
    setResizable(false);

    pack();
    //adding event listeners
    okButton.addActionListener( new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        okButton_Clicked();
      }
    });
    cancelButton.addActionListener( new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancelButton_Clicked();
      }
    });
    // Closing the window is treated as Cancel, so the caller sees a null address.
    addWindowListener( new WindowAdapter()
    {
      public void windowClosing( WindowEvent e )
      {
        cancelButton_Clicked();
      }
    });
    addB.addActionListener( new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        addButton_Clicked();
      }
    });
    delB.addActionListener( new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        processDelListElement();
      }
    });

    typeAddress.addItemListener (new ItemListener() {
      public void itemStateChanged (ItemEvent e)
      {
        processType();
      }
    });

    typeGeneric.addItemListener (new ItemListener() {
      public void itemStateChanged (ItemEvent e)
      {
        processType();
      }
    });

    // Delete is enabled whenever at least one row is selected.
    displayList.addListSelectionListener (new ListSelectionListener() {
      public void valueChanged (ListSelectionEvent e)
      {
        int[] indF = displayList.getSelectedIndices();

        delB.setEnabled (indF.length > 0);
      }
    });
    // The list is still empty here, so getSelectedIndex returns -1 and Delete starts disabled.
    delB.setEnabled (displayList.getSelectedIndex() > 0);
    // Syncs control enablement with the address radio, which is selected by default.
    processType();
    fillDisplayList();
  } //initUI

  /**
   * Both radios call this on every state change; the address controls and the generic choice are
   * never enabled at the same time.
   */
  private void processType ()
  {
    if (typeAddress.isSelected())
    {
      //Enable edit fields, disable combo
      excludeCB.setEnabled (true);
      maskField.setEditable (true);
      editAddress.setEditable (true);
      genericOptionsCombo.setEnabled (false);
    }
    else
    {
      //Enable Combo, disable edit fields
      excludeCB.setEnabled (false);
      maskField.setEditable (false);
      editAddress.setEditable (false);
      genericOptionsCombo.setEnabled (true);
    }
  } //processType

  private void fillDisplayList()
  {
    String tmpValue;
    String strToken;
    StringTokenizer st;

    tmpValue = strValues;
    if (tmpValue == null || tmpValue.equals (""))
    {
      return;
    }
    st = new StringTokenizer (tmpValue);

    // The first whitespace-separated token decides whether the string carries a port prefix;
    // tmpValue is left whole otherwise.
    if (st.nextToken().equalsIgnoreCase ("port"))
    {
      //get port from option
      port.setText (st.nextToken().trim ());
      if (st.hasMoreTokens() == false)
        return; //we are done

      //cut off the process port part {
      tmpValue = tmpValue.substring (tmpValue.indexOf ("{") + 1,
                                    tmpValue.indexOf ("}"));
      //}
    }

      //parse items and fill in the rest {
    st = new StringTokenizer (tmpValue, ";");
    DefaultListModel dListM;
    int count = 0;

    dListM = (DefaultListModel) (displayList.getModel());
    while (st.hasMoreElements())
    {
      strToken = st.nextToken().trim();
      dListM.addElement (strToken);
      count++;
    }
  } //fillDisplayList()

  public String getAddress()
  {
    return strAddress;
  } //getAddress()

  /**
   * An empty list keeps the dialog open with a message; otherwise rows are joined and an optional
   * port wraps them before the dialog closes.
   */
  void okButton_Clicked()
  {
    DefaultListModel dispListM;

    dispListM = (DefaultListModel) (displayList.getModel());

    String valueList = new String();
    int size = dispListM.size();
    int i = 0;

    //Check if this list is empty
    if (size == 0)
    {
      DNIPMessageBox msgBox = new DNIPMessageBox (DNIPDoc.mainFrame,
        DNIPResources.getDnipString ("CNEW_ATTRIB16"),
        JOptionPane.INFORMATION_MESSAGE,
        DNIPResources.getDnipString ("MNEW_ATTRIB41"));
      msgBox.show();
      return;
    }

    if (size > 0)
    {
      // Joins without a trailing separator, e.g. rows a, b, c become "a;b;c".
      for(; i < size - 1; i++)
      {
        valueList += (String)dispListM.getElementAt(i) + ";";
      }
      valueList += (String)dispListM.getElementAt(i);
    }
    else
      valueList = "";

    strAddress = valueList;
    //Get port
    strPort = port.getText().trim();
    // With no port given, strAddress is the plain joined list.
    if (strPort == null || strPort.equals (""))
    {
      //Everything fine! we are done
      exitDialog();
      return;
    }
    //validate token and throw a message if needed {{
    if (DHCPSubnetUtil.validateIntTextField (port,
                                             strPort) != 0)
    {
      return;
    }
    //}}

    //where we at? {{
    if (strAddress.equals (""))
    { //port only
      strAddress = "port " + strPort;
    }
    else
    {
      //proc with address list {
      strAddress = "port " + strPort + " { " + strAddress + ";}";
      //}

    }
    //}}
    exitDialog();
  } //okButton_Clicked

  /**
   * Builds one entry string and appends it to the list; any failed check shows a message or
   * returns early and leaves the inputs as typed.
   */
  void addButton_Clicked()
  {
    String strEntry = null;

    DefaultListModel dListM;

    if (typeAddress.isSelected())
    {
      //Adding "any" for IP "0.0.0.0" is irrelavant so it is being blocked
      strEntry = editAddress.getText();
      // The all-zero address is rejected here, before general address validation runs.
      if (strEntry.equals ("0.0.0.0"))
      {
        DNIPMessageBox errMsg = new DNIPMessageBox (pFrame,
          DNIPResources.getDnipString ("L3030"),
          3,
          DNIPResources.getDnipString ("ENEWATTR001"));
        errMsg.show();
        editAddress.requestFocus();
        return;
      }
 

      //check address
      if (DHCPSubnetUtil.validateAddress (editAddress, strEntry) != 0)
      {
        return;
      }
      // The text is read again after validation, which may have acted on the field.
      strEntry = editAddress.getText();
      strMaskField = maskField.getText().trim();

      // The mask is optional; an empty field adds the bare address.
      if (strMaskField != null && !strMaskField.equals (""))
      {
        //process Mask field----------------------------

        if (DHCPSubnetUtil.validateIntTextField (maskField,
                                                  strMaskField) != 0)
        {
          maskField.requestFocus();
          return;
        }

        if (!validateIPMask (strEntry))
        {
          maskField.requestFocus();
          return;
        }
        //Add to edit field
        strEntry += "/" + strMaskField;
      }
      if (excludeCB.isSelected())
      {
        strEntry = "!" + strEntry;
      }
    }
    else
    {
      strEntry = (String)genericOptionsCombo.getSelectedItem();
    }

    //handling duplicates scenario
    dListM = (DefaultListModel) (displayList.getModel());
    // The same string already in the list is refused with a message, so each row stays distinct.
    if (AdvancedOptions.isDuplicatedItem (dListM, strEntry))//this is where we check for duplicate list items
    {
      DNIPMessageBox errMsg = new DNIPMessageBox (DNIPDoc.mainFrame,
        DNIPResources.getDnipString ("MNEW_ATTRIB27"),
        3,
        DNIPResources.getDnipString ("MNEW_ATTRIB32"));
      errMsg.show();
      return;
    }
    else
    {
      //to display list
      dListM.addElement (strEntry);

      //do the remaining crap
      editAddress.resetAllFields();
      maskField.setText ("");
      excludeCB.setSelected (false);
    }
  } //addButton_Clicked

  void cancelButton_Clicked()
  {
    strAddress = null;
    exitDialog();
  }

  /**
   * Converts strMaskField to a dotted mask and checks the address has no bits set outside it.
   */
  private boolean validateIPMask (String address)
  {
    IPv4Address ipVal = null;
    IPv4Address maskVal = null;
    int errMaskField = maskField.checkError (strMaskField);

    if (0 != errMaskField)
    {
      maskField.showErrorMessage(errMaskField);
    }
    //convert the mask value in mask
    int maskField = Integer.parseInt (strMaskField);
    maskVal = convertMaskLentoIP (maskField);

    //get the IP
    ipVal = new IPv4Address (address);

    if (checkIPSubnetMaskRelation (ipVal, maskVal) != true)
    {
      return false;
    }

    //We are fine!
    return true;
  }

  /** facility converting mask lenght in DNOS IP mask obj **/
  private IPv4Address convertMaskLentoIP (int maskLength)
  {
    //convert length in mask {{
    int[] OctetValues = {0, 128, 192, 224, 240, 248, 252, 254};
    // Whole bytes become 255, the leftover 0–7 bits index OctetValues, and the rest are 0; e.g. 20
    // gives 255, 255, then 240 for 4 leftover bits, then 0, i.e. 255.255.240.0.
    long[] IPArray = new long[4];
    String addr = null;
    int counter = 0;

    for (;maskLength >= 8;maskLength -= 8)
    {
      IPArray[counter++] = 255;
    }

    // For a length of 32 the loop fills all four octets, and this guard keeps the leftover lookup
    // from writing a fifth.
    if (counter < 4)
    {
      IPArray[counter++] = OctetValues[maskLength];
    }

    while (counter < 4)
    {
      IPArray[counter++] = 0;
    }

    return new IPv4Address (IPArray);
    //}}
  } //convertMaskLentoIP()

  private boolean checkIPSubnetMaskRelation(IPv4Address arrayIPAddress,
                IPv4Address arraySubnetMask)
  {
    long mask[] = null;
    long IP[] = null;

    mask = arraySubnetMask.getLongArray();
    IP = arrayIPAddress.getLongArray();

    if (((mask[0] & IP[0]) != IP[0]) ||
        ((mask[1] & IP[1]) != IP[1]) ||
        ((mask[2] & IP[2]) != IP[2]) ||
        ((mask[3] & IP[3]) != IP[3]))
    {
      DNIPMessageBox errMsg = new DNIPMessageBox (DNIPDoc.mainFrame,
        DNIPResources.getDnipString ("MNEW_ATTRIB27"),
        3,
        DNIPResources.getDnipString ("ENEW_ATTRIB28"));
      errMsg.show();
      return false;
    }
    return true;
  } //checkIPSubnetMaskRelation

  /**
   * Falls back to the key itself when the resource lookup returns null; the Add and Delete buttons
   * use it in their field initializers.
   */
  String getDnipString (String code)
  {
    String decoded = DNIPResources.getDnipString (code);

    if (decoded == null)
      return code;
    return decoded;
  }

  protected void processDelListElement ()
  {
    int[] index = displayList.getSelectedIndices ();
    DefaultListModel dListM;

    dListM = (DefaultListModel) (displayList.getModel());


    //Remove the selected item from the display list
    for (int i = index.length - 1; i >= 0; --i)
    {
      dListM.removeElementAt (index[i]);
    }
    delB.setEnabled (displayList.getSelectedIndex() > 0);
  } //processDelListElement
} //DlgAddAMListPortAdvanced
