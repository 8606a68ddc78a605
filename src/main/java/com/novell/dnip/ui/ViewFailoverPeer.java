/*
 * Shows and edits one DHCP failover peer's settings in a Swing tab: the primary and secondary
 * server addresses and ports, split, Mclt, unacked-update, response-delay and load-balance values,
 * and a comment. The constructor builds the form and then starts a background read of the peer for
 * the selected tree node. When that read completes, readDBAccessObjectComplete copies the values
 * into the fields and only then attaches the change listeners. Later edits set the shared DNIPDoc
 * modified flag. updateObject checks the fields in a fixed order and stops at the first error; it
 * then writes an edited clone through update and adopts the clone as failoverObj only when the
 * write succeeds.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.LinuxFailoverPeer;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DataModifiedListener;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextArea;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.IntTextField;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.naming.directory.DirContext;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * One tab of a view whose stored state lives in failoverObj. Address fields report edits through
 * dataModified, and the text fields and comment area report edits through the inner
 * TextChangedListener.
 */
public class ViewFailoverPeer extends ViewTabPanel
    implements ItemListener, DataModifiedListener, ActionListener,
    ReadDBAccessObjectListener,GetSummaryObjectListener
{
  private static final long serialVersionUID = 1L;
  protected JFrame              pFrame;
  protected String              ndsName;
  /**
   * Taken from the user data of the current tab's selected tree node. Its DN tells the background
   * reader which peer to load.
   */
  protected LinuxDHCPNodeObject curNode;
  protected String              strError    = DNIPResources
                                                .getDnipString("L2001");
  protected String              strTitle    = DNIPResources
                                                .getDnipString("C302");
  protected DirContext          dirContext  = null;
  /**
   * Baseline for every save: updateObject clones it, edits the clone and replaces this field only
   * after update succeeds. A failed save therefore leaves the last stored values here.
   */
  protected LinuxFailoverPeer failoverObj = new LinuxFailoverPeer();
  protected DnipTextArea        comment;
  protected IPv4TextField primaryAddress;
  protected IntTextField   primaryPortField;
  protected IPv4TextField secondaryAddress;
  protected IntTextField   secondaryPortField;
  protected IntTextField   splitField;
  protected IntTextField   cltField;
  protected IntTextField   unackUpField;
  protected IntTextField   respDelayField;
  protected IntTextField   loadBalField;
  /**
   * newComments is kept in step by TextChangedListener through processComments. initAddressing
   * seeds it with a copy only when the stored comment is exactly 256 characters long.
   */
  protected String        dbComments = null;
  protected String        newComments = null;
  /**
   * These strings hold the text last loaded or last read from each field during updateObject. For
   * the numeric settings they stay null when the stored peer has no value.
   */
  protected String        strPrimaryAddress = null;
  protected String         strPrimaryPort = null;
  protected String        strSecondaryAddress = null;
  protected String         strSecondaryPort = null;
  protected String         strSplit = null;
  protected String         strHash = null;
  protected String         strLoadBal = null;
  protected String         strRespDel = null;
  protected String         strClt = null;
  protected String         strUnackUp = null;
  

  /**
   * initUI must run before the reader starts so that every field exists when
   * readDBAccessObjectComplete fills it. The wait cursor set here is reset only in that callback.
   */
  public ViewFailoverPeer(String dn, JFrame f)
  {

    ndsName = dn;
    pFrame = f;
    dirContext = DNIPDoc.context;
    DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
    initUI();

    // The cast assumes the selected node's user data is a LinuxDHCPNodeObject; any other type
    // throws ClassCastException here.
    curNode = (LinuxDHCPNodeObject) DNIPDoc.currentTab.curNode
        .getUserData();

    // the peer is read in the background; readDBAccessObjectComplete fills the UI
    ReadDBAccessObject readFailoverPeer = new ReadDBAccessObject(
        pFrame, failoverObj, curNode.getDN());

    readFailoverPeer.addReadDBAccessObjectListener(this);
    readFailoverPeer.start();
  }
  
  
  /**
   * The obj argument is ignored; values are read from failoverObj, the object handed to the
   * reader. initAddressing runs before setupListener, so the setText calls that load data fire no
   * listener and the view is not marked modified just by opening.
   */
  public void readDBAccessObjectComplete(DNIPObject obj)
  {
    
    initAddressing();
    setupListener();
    DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);
  }


  /**
   * Builds a single tab labelled by resource L621. Labels go in grid column 0 and their fields in
   * column 1, with the comment group box below.
   */
  protected void initUI()
  {

    GridBagLayout gridbag = new GridBagLayout();
    int yIndex = 0;
    String[] strings;
    strings = new String[1];
    strings[0] = (DNIPResources.getDnipString("L621"));
    DnipPanel tab = new DnipPanel();
    primaryAddress = new IPv4TextField();
    primaryPortField = new IntTextField(6);
    // The ranges set here bound what the fields accept: ports 0 to 65535, split 0 to 255, Mclt at
    // least 1, and unacked update, response delay and load balance 0 to 32767.
    primaryPortField.setRange(0, 65535);
    secondaryAddress = new IPv4TextField();
    secondaryPortField = new IntTextField(6);
    secondaryPortField.setRange(0, 65535);
    splitField= new IntTextField(5);
    splitField.setRange(0,255);
    cltField= new IntTextField(5);
    // The lower bound of 1 makes zero out of range for this field, unlike the other numeric
    // fields, which allow 0.
    cltField.setRange(1L,Long.MAX_VALUE);
    unackUpField= new IntTextField(5);
    respDelayField= new IntTextField(5);
    loadBalField= new IntTextField(5);
    loadBalField.setRange(0,32767);
    unackUpField.setRange(0,32767);
    respDelayField.setRange(0,32767);
    addTab(strings[0], tab);
    ViewPanel topPanel = new ViewPanel();
    topPanel.setLayout(gridbag);
    DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
        .getDnipString("LDHCP71")), 0, 1, 1, 1, GridBagConstraints.NONE,
        GridBagConstraints.NORTHWEST, 1.0, 0.0, 50, 20, 5, 5);
    DNIPUtility.constrain(topPanel, primaryAddress, 1, 1, 2, 1,
        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
        50, 10, 5, 0);
    DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
        .getDnipString("LDHCP72")), 0, 2, 1, 1, GridBagConstraints.NONE,
        GridBagConstraints.NORTHWEST, 1.0, 0.0, 15, 20, 5, 5);
    DNIPUtility.constrain(topPanel, primaryPortField, 1, 2, 1, 1,
        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
        15, 10, 5, 5);
    DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
        .getDnipString("LDHCP73")), 0, 3, 1, 1, GridBagConstraints.NONE,
        GridBagConstraints.NORTHWEST, 1.0, 0.0, 15, 20, 5, 5);
    DNIPUtility.constrain(topPanel, secondaryAddress, 1, 3, 1, 1,
        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
        15, 10, 5, 5);
    DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
        .getDnipString("LDHCP74")), 0, 4, 1, 1, GridBagConstraints.NONE,
        GridBagConstraints.NORTHWEST, 1.0, 0.0, 15, 20, 5, 5);
    DNIPUtility.constrain(topPanel, secondaryPortField, 1, 4, 1, 1,
        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
        15, 10, 5, 5);
    DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
        .getDnipString("LDHCP76")), 0, 6, 1, 1, GridBagConstraints.NONE,
        GridBagConstraints.NORTHWEST, 1.0, 0.0, 15, 20, 5, 5);
    DNIPUtility.constrain(topPanel, splitField, 1, 6, 1, 1,
        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
        15, 10, 5, 5);
    DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
        .getDnipString("LDHCP77")), 0, 7, 1, 1, GridBagConstraints.NONE,
        GridBagConstraints.NORTHWEST, 1.0, 0.0, 15, 20, 5, 5);
    DNIPUtility.constrain(topPanel, cltField, 1, 7, 1, 1,
        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
        15, 10, 5, 5);
    DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
        .getDnipString("LDHCP78")), 0, 8, 1, 1, GridBagConstraints.NONE,
        GridBagConstraints.NORTHWEST, 1.0, 0.0, 15, 20, 5, 5);
    DNIPUtility.constrain(topPanel, unackUpField, 1, 8, 1, 1,
        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
        15, 10, 5, 5);
    DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
        .getDnipString("LDHCP79")), 0, 9, 1, 1, GridBagConstraints.NONE,
        GridBagConstraints.NORTHWEST, 1.0, 0.0, 15, 20, 5, 5);
    DNIPUtility.constrain(topPanel, respDelayField, 1, 9, 1, 1,
        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
        15, 10, 5, 5);
    DNIPUtility.constrain(topPanel, new DnipLabel(DNIPResources
        .getDnipString("LDHCP80")), 0, 10, 1, 1, GridBagConstraints.NONE,
        GridBagConstraints.NORTHWEST, 1.0, 0.0, 15, 20, 5, 5);
    DNIPUtility.constrain(topPanel, loadBalField, 1, 10, 1, 1,
        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
        15, 10, 5, 5);

    DnipGroupBox cmtPanel = new DnipGroupBox(DNIPResources
        .getDnipString("L49"));
    cmtPanel.setLayout(new FlowLayout());
    cmtPanel.setLayout(gridbag);
    comment = new DnipTextArea(4, 40);
    comment.setEditable(true);
    JScrollPane commentSP = new JScrollPane(comment);
    DNIPUtility.constrain(cmtPanel, commentSP, 0, 2, 1, 1,
        GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,
        0, 10, 5, 10);
    tab.setLayout(gridbag);
    yIndex = 0;
    DNIPUtility.constrain(tab, topPanel, 0, yIndex++, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10,
        0, 0);
    DNIPUtility.constrain(tab, cmtPanel, 0, yIndex++, 1, 1,
        GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 0.0, 30,
        10, 0, 20);
    // Empty filler panel with vertical weight 1.0 that takes up the spare height, keeping the form
    // and comment box at the top of the tab.
    DNIPUtility.constrain(tab, new ViewPanel(), 0, yIndex++, 1, 1,
        GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 25,
        0, 0, 0);
  }


  /**
   * Must run only once per view, and only after initAddressing; each call adds another set of
   * listeners, so a second call would report every edit twice.
   */
  void setupListener()
  {

    comment.getDocument().addDocumentListener(
        new TextChangedListener(comment));
    primaryAddress.addPanelDataModifiedListener(this);
    secondaryAddress.addPanelDataModifiedListener(this);
    primaryPortField.getDocument().addDocumentListener(new TextChangedListener(primaryPortField));
    secondaryPortField.getDocument().addDocumentListener(new TextChangedListener(secondaryPortField));
    splitField.getDocument().addDocumentListener(new TextChangedListener(splitField));
    unackUpField.getDocument().addDocumentListener(new TextChangedListener(unackUpField));
    cltField.getDocument().addDocumentListener(new TextChangedListener(cltField));
    respDelayField.getDocument().addDocumentListener(new TextChangedListener(respDelayField));       
    loadBalField.getDocument().addDocumentListener(new TextChangedListener(loadBalField));
  }


  /**
   * Called back by the two IPv4 fields registered in setupListener. It only raises the
   * document-wide modified flag.
   */
  public synchronized void dataModified()
  {
    DNIPDoc.setIsModified(true);
  }


  public void initAddressing()
  {

    // Add the values into the UI
    
    // Comments
    dbComments = failoverObj.getComment();
    if (dbComments != null)
    {
      // The text area starts empty at this point, so inserting at offset 0 makes the stored
      // comment its whole content.
      comment.insert(dbComments, 0);

      // set newComments to indicate that no change was made by
      // user the comments may contain just about 256 characters and
      // still be valid unless the user modifies the comments. Any
      // changes made to the comments will reset the value of
      // newComments
      if (dbComments.length() == 256)
        newComments = new String(dbComments);
    }
    
    // primary IP Address
     strPrimaryAddress = failoverObj.getPrimaryServer();
     if (strPrimaryAddress != null)
     {
       primaryAddress.setText(strPrimaryAddress);
     }
     else
       primaryAddress.setText("0.0.0.0");
     
     // Primary Port
     strPrimaryPort = failoverObj.getPrimaryPort() != null
         ? failoverObj.getPrimaryPort().toString() : null;
     if (strPrimaryPort != null)
     {
       primaryPortField.setText(strPrimaryPort);
     }
     else
       primaryPortField.setText("0");
     
     // secondary Address
     
     strSecondaryAddress = failoverObj.getSecondaryServer();
     if (strSecondaryAddress != null)
     {
       secondaryAddress.setText(strSecondaryAddress);
     }
     else
       secondaryAddress.setText("0.0.0.0");
     
     // Seconday port
     strSecondaryPort = failoverObj.getSecondaryPort() != null
         ? failoverObj.getSecondaryPort().toString() : null;
     if (strSecondaryPort != null)
     {
       secondaryPortField.setText(strSecondaryPort);
     }
     else
       secondaryPortField.setText("0");
     
     // Split Value
     Integer split = failoverObj.getSplit();
     // When the peer has no split value, strSplit is not cleared here. A repeated call would show
     // the previously loaded value. The same holds for the four settings below.
     if (split != null)
     {
       strSplit = split.toString();
     }
     splitField.setText(strSplit);
     
     // unacked Update
     Integer unackUp = failoverObj.getUnackedUpdate();
     if (unackUp != null)
     {
       strUnackUp = unackUp.toString();
     }
     unackUpField.setText(strUnackUp);
     
     // response delay
     Integer respDelay = failoverObj.getResponseDelay();
     if (respDelay != null)
     {
       strRespDel = respDelay.toString();
     }
     respDelayField.setText(strRespDel);
     
     // Load Balance
     Integer loadBal = failoverObj.getLoadBalance();
     if (loadBal != null)
     {
       strLoadBal = loadBal.toString();
     }
     loadBalField.setText(strLoadBal);
     
     // Mclt value
     Integer clt = failoverObj.getMclt();
     if (clt != null)
     {
       strClt = clt.toString();
     }
     cltField.setText(strClt);
    
  }


  /**
   * Returns 0 on success. On failure it returns -1, or the nonzero code from validateIntTextField.
   * Every failure path beeps or reports, moves focus to the offending field and returns before
   * failoverObj is touched. Setters run on a clone, so an early return simply drops the partly
   * edited copy.
   */
  public int updateObject()
  {

    int rtnCode = 0;
    // The clone starts with every stored value, so optional fields the user leaves empty keep
    // whatever the clone carried over.
    LinuxFailoverPeer newFailoverObj = (LinuxFailoverPeer)failoverObj.clone();
    
    strPrimaryAddress = primaryAddress.getText();
    // checkError returns 0 for acceptable text. For any other code, the field itself shows the
    // matching message.
    int errCode = primaryAddress.checkError(strPrimaryAddress);
    if (errCode != 0)
    {
      primaryAddress.showErrorMessage(errCode);
      Toolkit.getDefaultToolkit().beep();
      primaryAddress.requestFocus();
      return -1;
    }
    newFailoverObj.setPrimaryServer(strPrimaryAddress);
    
    strPrimaryPort = primaryPortField.getText();
    errCode = primaryPortField.checkError(strPrimaryPort);
    if (errCode != 0)
    {
      primaryPortField.showErrorMessage(errCode);
      Toolkit.getDefaultToolkit().beep();
      primaryPortField.requestFocus();
      return -1;
    }
    // An empty port is rejected here with a message box, after checkError has already run on the
    // same text.
    if ((strPrimaryPort.equals(null) || (strPrimaryPort.length() == 0)))
    {
      Toolkit.getDefaultToolkit().beep();
      DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle 
            + ": " + "ELINUXDHCP401", "ELINUXDHCP401");  //$NON-NLS-1$
      mBox.show();
      primaryPortField.requestFocus();
      return -1;
    }
    // Reaching this line, the text is non-empty and has passed checkError. For example, "647"
    // becomes Integer 647.
    newFailoverObj.setPrimaryPort(Integer.valueOf(strPrimaryPort));
    
    strSecondaryAddress = secondaryAddress.getText();
    errCode = secondaryAddress.checkError(strSecondaryAddress);
    if (errCode != 0)
    {
      secondaryAddress.showErrorMessage(errCode);
      Toolkit.getDefaultToolkit().beep();
      secondaryAddress.requestFocus();
      return -1;
    }
    newFailoverObj.setSecondaryServer(strSecondaryAddress);
    
    strSecondaryPort = secondaryPortField.getText();
    errCode = secondaryPortField.checkError(strSecondaryPort);
    if (errCode != 0)
    {
      secondaryPortField.showErrorMessage(errCode);
      Toolkit.getDefaultToolkit().beep();
      secondaryPortField.requestFocus();
      return -1;
    }
    
    if ((strSecondaryPort.equals(null) || (strSecondaryPort.length() == 0)))
    {
      Toolkit.getDefaultToolkit().beep();
      DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle 
            + ": " + "ELINUXDHCP402", "ELINUXDHCP402");  //$NON-NLS-1$
      mBox.show();
      secondaryPortField.requestFocus();
      return -1;
    }
    newFailoverObj.setSecondaryPort(Integer.valueOf(strSecondaryPort));
    
    if (primaryAddress.getText().equals(secondaryAddress.getText()))
    {
      Toolkit.getDefaultToolkit().beep();
      DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle 
            + ": " + "ELINUXDHCP406", "ELINUXDHCP406");  //$NON-NLS-1$
      mBox.show();
      secondaryAddress.requestFocus();
      return -1;
    }
    
    // Split and Mclt are required and produce a message when empty. Unacked update, load balance
    // and response delay are optional: when empty they pass validation but are not set on the
    // clone.
    if ((splitField.getText().equals(null) || (splitField.getText().length() == 0)))
    {
      Toolkit.getDefaultToolkit().beep();
      DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle 
            + ": " + "ELINUXDHCP405", "ELINUXDHCP405");   //$NON-NLS-1$
      mBox.show();
      splitField.requestFocus();
      return -1;
    }
    // A nonzero result from validateIntTextField is returned to the caller unchanged, ending the
    // save.
    rtnCode = DHCPSubnetUtil.validateIntTextField(splitField, splitField.getText());
    if (rtnCode != 0)
      return rtnCode;
    newFailoverObj.setSplit(Integer.valueOf(splitField.getText()));
    
    strUnackUp = unackUpField.getText();
    rtnCode = DHCPSubnetUtil.validateIntTextField(unackUpField, strUnackUp);
    if (rtnCode != 0)
      return rtnCode;
    // Only non-empty text is parsed. An empty optional field leaves the clone's carried-over value
    // in place.
    if(strUnackUp != null && strUnackUp != "" && strUnackUp.length() != 0)
    newFailoverObj.setUnackedUpdate(Integer.valueOf(strUnackUp));
    
    strLoadBal = loadBalField.getText();
    rtnCode = DHCPSubnetUtil.validateIntTextField(loadBalField, strLoadBal);
    if (rtnCode != 0)
      return rtnCode;
    if(strLoadBal != null && strLoadBal != "" && strLoadBal.length() != 0)
    newFailoverObj.setLoadBalance(Integer.valueOf(strLoadBal));
    
    if ((cltField.getText().equals(null) || (cltField.getText().length() == 0)))
    {
      Toolkit.getDefaultToolkit().beep();
      DNIPMessageBox mBox = new DNIPMessageBox(pFrame, strTitle 
            + ": " + "ELINUXDHCP404", "ELINUXDHCP404");   //$NON-NLS-1$
      mBox.show();
      cltField.requestFocus();
      return -1;
    }
    rtnCode = DHCPSubnetUtil.validateIntTextField(cltField, cltField.getText());
    if (rtnCode != 0)
      return rtnCode;
    strClt = cltField.getText();
    // strClt is read only after validation succeeds. It is parsed the same way as split, for
    // example "3600" becomes 3600.
    newFailoverObj.setMclt(Integer.valueOf(strClt));
    
    strRespDel = respDelayField.getText();
    rtnCode = DHCPSubnetUtil.validateIntTextField(respDelayField, strRespDel);
    if (rtnCode != 0)
      return rtnCode;
    
    if(strRespDel != null && strRespDel != "" && strRespDel.length() != 0)
    newFailoverObj.setResponseDelay(Integer.valueOf(strRespDel));
    
    // An empty comment area is stored as null, not as an empty string.
    newComments = comment.getText();
    if (newComments.length() == 0){
      newFailoverObj.setComment(null);
    }
    else{
      newFailoverObj.setComment(newComments);
    }
    
    try
    {
      // The directory write receives the shared context and the edited clone. The swap on the next
      // line happens only if update returns normally, so a DNIPDBAccessException keeps the old
      // baseline.
      failoverObj.update(DNIPDoc.context, newFailoverObj);
      failoverObj = newFailoverObj;
    }
    catch (DNIPDBAccessException e)
    {
      Toolkit.getDefaultToolkit().beep();
      // Built from the frame and the exception to report the directory error. The save then
      // returns -1.
      DNIPDBAccessError error = new DNIPDBAccessError(pFrame, e);
      rtnCode = -1;
    }

    
    return rtnCode;
  }


  /**
   * One instance per text component. Insert, remove and attribute changes all go through
   * textValueChanged, so any edit marks the document modified.
   */
  class TextChangedListener implements DocumentListener
  {

    JTextComponent thisTextField;


    public TextChangedListener(JTextComponent tf)
    {

      thisTextField = tf;
    }


    public void changedUpdate(DocumentEvent e)
    {

      textValueChanged();
    }


    public void insertUpdate(DocumentEvent e)
    {

      textValueChanged();
    }


    public void removeUpdate(DocumentEvent e)
    {

      textValueChanged();
    }


    void textValueChanged()
    {

      // Identity comparison: only the comment area's listener also refreshes newComments, passing
      // processComments the previous value.
      if (thisTextField == comment)
      {
        newComments = DHCPSubnetUtil.processComments(comment,
            newComments);
      }
      DNIPDoc.setIsModified(true);
    }
  }


  /**
   * Marks the document modified on any item change, whatever its source.
   */
  public void itemStateChanged(ItemEvent e)
  {

    e.getSource();
    DNIPDoc.setIsModified(true);
  }


  public void focusLost(FocusEvent e)
  {

  }


  public void focusGained(FocusEvent e)
  {

  }
  public void actionPerformed(ActionEvent e)
  {

  }
  
  public void getSummaryObjectComplete(Object obj, Vector v)
  {
  }
  /**
   * Toggles only the comment area. The address, port and numeric fields keep their enabled state.
   */
  protected void enabledEditableFields(boolean flag)
  {
    comment.setEnabled(flag);
  }

}
