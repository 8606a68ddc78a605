/*
 * Edits the RRDataLOC data of one resource record through a grid of fields: degrees, minutes and
 * seconds with an N/S choice, the same again with an E/W choice, then altitude, size, horizontal
 * and vertical precision. The four-argument constructor sets each field's range and default and
 * lays the fields out on the given panel. The five-argument constructor runs it, loads a record
 * through mapDataToUI and then attaches the change listener. validate checks the texts and points
 * hasFocus at the first bad field, while getRRData turns the texts into a new RRDataLOC. Focus
 * events lock a group's minutes and seconds while its degrees sit at the top of their range.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataLOC;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.FloatTextField;
import com.novell.dnip.util.IntTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

class UIRRDataLOC extends UIRRData implements FocusListener {

  /**
   * Record read by mapDataToUI(); only the five-argument constructor sets it, so mapDataToUI() on
   * an instance from the four-argument constructor would dereference null.
   */
  ResourceRecord rr;

  /**
   * Layout installed on parentPanel; the second header label is constrained on it directly, and
   * every other component goes through DNIPUtility.constrain.
   */
  GridBagLayout gridbag = new GridBagLayout();
  /**
   * Degrees of the first group, 0 to 90; a value of exactly 90 locks m1TF and s1TF in focusLost.
   */
  IntTextField d1TF   = new IntTextField(10);
  IntTextField m1TF   = new IntTextField(10);
  /**
   * Seconds allow three decimals within 0 to 59.999.
   */
  FloatTextField s1TF = new FloatTextField(10);
  /**
   * Holds northButton and southButton; the selected one becomes the "N" or "S" element in
   * getRRData.
   */
  DnipCheckboxGroup direction1 = new DnipCheckboxGroup();
  /**
   * Degrees of the second group, 0 to 180; a value of exactly 180 locks m2TF and s2TF in
   * focusLost.
   */
  IntTextField d2TF   = new IntTextField(10);
  IntTextField m2TF   = new IntTextField(10);
  FloatTextField s2TF = new FloatTextField(10);
  /**
   * Holds eastButton and westButton; the selected one becomes the "E" or "W" element in getRRData.
   */
  DnipCheckboxGroup direction2 = new DnipCheckboxGroup();
  
  FloatTextField altitudeTF = new FloatTextField(10);
  FloatTextField sizeTF = new FloatTextField(10);
  FloatTextField hpTF = new FloatTextField(10);
  FloatTextField vpTF = new FloatTextField(10);

  /**
   * North and east start selected, so a new record has N and E until mapDataToUI or the user
   * changes them.
   */
  DnipRadioButton northButton = new DnipRadioButton(DNIPResources.getDnipString("L523"), direction1, true);
  DnipRadioButton southButton = new DnipRadioButton(DNIPResources.getDnipString("L524"), direction1, false);
  DnipRadioButton eastButton = new DnipRadioButton(DNIPResources.getDnipString("L525"), direction2, true);
  DnipRadioButton westButton = new DnipRadioButton(DNIPResources.getDnipString("L526"), direction2, false);

  Frame parentFrame;
  String dn;

  public UIRRDataLOC(JFrame parentFrame, ViewPanel parentPanel,
                       String dn, ViewRRListener listener, ResourceRecord rr) {
  
    // Runs the layout constructor first, so that ranges, defaults and placement already exist when
    // the record's values overwrite the defaults.
    this(parentFrame, parentPanel, dn, null);

    this.rr = rr;
    // Loading happens before any listener is attached, so filling the fields from rr sends no
    // document or item events to listener.
    mapDataToUI();

    // Each field is made enabled and editable whatever the loaded degrees are; a loaded 90 or 180
    // locks its minutes and seconds only after its degree field loses focus.
    d1TF.getDocument().addDocumentListener(listener);
    d1TF.setEnabled(true);
    d1TF.setEditable(true);

    m1TF.getDocument().addDocumentListener(listener);
    m1TF.setEnabled(true);
    m1TF.setEditable(true);

    s1TF.getDocument().addDocumentListener(listener);
    s1TF.setEnabled(true);
    s1TF.setEditable(true);

    // Radio buttons report changes through item events rather than a document, so they get the
    // listener as an ItemListener.
    northButton.addItemListener(listener);
    southButton.addItemListener(listener);

    d2TF.getDocument().addDocumentListener(listener);
    d2TF.setEnabled(true);
    d2TF.setEditable(true);

    m2TF.getDocument().addDocumentListener(listener);
    m2TF.setEnabled(true);
    m2TF.setEditable(true);

    s2TF.getDocument().addDocumentListener(listener);
    s2TF.setEnabled(true);
    s2TF.setEditable(true);

    eastButton.addItemListener(listener);
    westButton.addItemListener(listener);
    
    altitudeTF.getDocument().addDocumentListener(listener);
    altitudeTF.setEnabled(true);
    altitudeTF.setEditable(true);

    sizeTF.getDocument().addDocumentListener(listener);
    sizeTF.setEnabled(true);
    sizeTF.setEditable(true);

    hpTF.getDocument().addDocumentListener(listener);
    hpTF.setEnabled(true);
    hpTF.setEditable(true);

    vpTF.getDocument().addDocumentListener(listener);
    vpTF.setEnabled(true);
    vpTF.setEditable(true);

  }

  public UIRRDataLOC(JFrame parentFrame, ViewPanel parentPanel,
                       String dn, Container c) {

    this.parentFrame = parentFrame;
    this.dn = dn;

    // D1
    d1TF.setRange(0,90);

    // M1
    m1TF.setRange(0,59);

    // S1
    s1TF.setRange(0,59.999);
    // Three decimals match the 59.999 upper bound set just above.
    s1TF.setPrecision(3);

    // D2
    d2TF.setRange(0,180);

    // M2
    m2TF.setRange(0,59);

    // S2
    s2TF.setRange(0,59.999);
    s2TF.setPrecision(3);

    // Altitude
    altitudeTF.setRange(-100000.0, 42849672.95);
    // Altitude is the only field here that accepts values below zero (down to -100000.0); it keeps
    // two decimals.
    altitudeTF.setPrecision(2);

    // Size
    sizeTF.setRange(new Float(0).floatValue(),
                    new Float(90000000).floatValue());
    // Size and both precisions share the range 0 to 90000000, given as float values, and keep two
    // decimals.
    sizeTF.setPrecision(2);

    // Horizontal precision
    hpTF.setRange(new Float(0).floatValue(),
                  new Float(90000000).floatValue());
    hpTF.setPrecision(2);

    // Vertical precision
    vpTF.setRange(new Float(0).floatValue(),
                  new Float(90000000).floatValue());
    vpTF.setPrecision(2);

    // Only the two degree fields report focus changes to this object.
    d1TF.addFocusListener(this);
    d2TF.addFocusListener(this);
      
    // Replaces parentPanel's layout, so every component added below is placed on this grid.
    parentPanel.setLayout(gridbag);

    // Header over the first group, at column 0 of row 0.
    DnipLabel label = new DnipLabel(DNIPResources.getDnipString("L517"));
    DNIPUtility.constrain(parentPanel, label, 0, 0, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0,
        0, 0, 0, 0);

    // This header is placed by hand rather than through DNIPUtility.constrain so that it can take
    // a left inset of -30, which pulls it left from its cell in column 3.
    GridBagConstraints constraints = new GridBagConstraints();
    label = new DnipLabel(DNIPResources.getDnipString("L518"));
    constraints.gridx=3;
    constraints.gridy=0;
    constraints.insets = new Insets(0,-30,0,0);
    gridbag.setConstraints(label,constraints);
    parentPanel.add(label);
    
    // Rows 1 to 4 of columns 0 and 1 hold the first group: degrees, minutes, seconds and the N/S
    // buttons; the same label keys are reused in columns 3 and 4 for the second group.
    label = new DnipLabel(DNIPResources.getDnipString("L519"));
    DNIPUtility.constrain(parentPanel, label, 0, 1, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.EAST, 0.0, 0.0,
        0, 0, 0, 0);
    DNIPUtility.constrain(parentPanel, d1TF, 1, 1, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        3, 30, 0, 0);

    label = new DnipLabel(DNIPResources.getDnipString("L520"));
    DNIPUtility.constrain(parentPanel, label, 0, 2, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.EAST, 0.0, 0.0,
        0, 0, 0, 0);
    DNIPUtility.constrain(parentPanel, m1TF, 1, 2, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        3, 30, 0, 0);

    label = new DnipLabel(DNIPResources.getDnipString("L521"));
    DNIPUtility.constrain(parentPanel, label, 0, 3, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.EAST, 0.0, 0.0,
        3, 0, 0, 0);
    DNIPUtility.constrain(parentPanel, s1TF, 1, 3, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        3, 30, 0, 0);

    label = new DnipLabel(DNIPResources.getDnipString("L522"));
    DNIPUtility.constrain(parentPanel, label, 0, 4, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.EAST, 0.0, 0.0,
        0, 0, 0, 0);
    
    // A one-row GridLayout panel puts both buttons into a single grid cell, with one column per
    // button.
    JPanel radioPanel = new JPanel();
    radioPanel.setLayout(new GridLayout(1,0));
    radioPanel.add(northButton);
    radioPanel.add(southButton);
    DNIPUtility.constrain(parentPanel, radioPanel, 1, 4, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        3, 30, 0, 0);

    label = new DnipLabel(DNIPResources.getDnipString("L519"));
    DNIPUtility.constrain(parentPanel, label, 3, 1, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.EAST, 0.0, 0.0,
        0, 0, 0, 0);
    DNIPUtility.constrain(parentPanel, d2TF, 4, 1, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        0, 30, 0, 0);

    label = new DnipLabel(DNIPResources.getDnipString("L520"));
    DNIPUtility.constrain(parentPanel, label, 3, 2, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.EAST, 0.0, 0.0,
        0, 0, 0, 0);
    DNIPUtility.constrain(parentPanel, m2TF, 4, 2, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        3, 30, 0, 0);

    label = new DnipLabel(DNIPResources.getDnipString("L521"));
    DNIPUtility.constrain(parentPanel, label, 3, 3, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.EAST, 0.0, 0.0,
        0, 0, 0, 0);
    DNIPUtility.constrain(parentPanel, s2TF, 4, 3, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        3, 30, 0, 0);

    label = new DnipLabel(DNIPResources.getDnipString("L522"));
    DNIPUtility.constrain(parentPanel, label, 3, 4, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.EAST, 0.0, 0.0,
        0, 0, 0, 0);

    radioPanel = new JPanel();
    radioPanel.setLayout(new GridLayout(1,0));
    radioPanel.add(eastButton);
    radioPanel.add(westButton);
    DNIPUtility.constrain(parentPanel, radioPanel, 4, 4, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        3, 30, 0, 0);

    // Rows 5 to 8 hold altitude, size, horizontal and vertical precision, each with the same L531
    // label in column 2 beside its field.
    label = new DnipLabel(DNIPResources.getDnipString("L527"));
    DNIPUtility.constrain(parentPanel, label, 0, 5, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        5, 0, 0, 0);
    DNIPUtility.constrain(parentPanel, altitudeTF, 1, 5, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        5, 0, 0, 0);
    label = new DnipLabel(DNIPResources.getDnipString("L531"));
    DNIPUtility.constrain(parentPanel, label, 2, 5, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        0, 0, 0, 0);

    label = new DnipLabel(DNIPResources.getDnipString("L528"));
    DNIPUtility.constrain(parentPanel, label, 0, 6, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        0, 0, 0, 0);
    DNIPUtility.constrain(parentPanel, sizeTF, 1, 6, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        3, 0, 0, 0);
    label = new DnipLabel(DNIPResources.getDnipString("L531"));
    DNIPUtility.constrain(parentPanel, label, 2, 6, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        0, 0, 0, 0);

    label = new DnipLabel(DNIPResources.getDnipString("L529"));
    DNIPUtility.constrain(parentPanel, label, 0, 7, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        0, 0, 0, 0);
    DNIPUtility.constrain(parentPanel, hpTF, 1, 7, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        3, 0, 0, 0);
    label = new DnipLabel(DNIPResources.getDnipString("L531"));
    DNIPUtility.constrain(parentPanel, label, 2, 7, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        0, 0, 0, 0);

    label = new DnipLabel(DNIPResources.getDnipString("L530"));
    DNIPUtility.constrain(parentPanel, label, 0, 8, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        0, 0, 0, 0);
    DNIPUtility.constrain(parentPanel, vpTF, 1, 8, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        3, 0, 0, 0);
    label = new DnipLabel(DNIPResources.getDnipString("L531"));
    DNIPUtility.constrain(parentPanel, label, 2, 8, 1, 1,
        GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
        0, 0, 0, 0);

    // Defaults for a new record are minutes and seconds 0, size 1, hp 10000 and vp 10; degrees and
    // altitude stay empty, so validate returns E0135 until they are filled.
    m1TF.setText("0");
    s1TF.setText("0");
    m2TF.setText("0");
    s2TF.setText("0");

        sizeTF.setText("1");
        hpTF.setText("10000");
        vpTF.setText("10");

    // Tab order runs d1, m1, s1, north, then from south to d2, m2, s2, east; only these links are
    // set here.
    d1TF.setNextFocusableComponent(m1TF);
    m1TF.setNextFocusableComponent(s1TF);
    s1TF.setNextFocusableComponent(northButton);
    southButton.setNextFocusableComponent(d2TF);
    d2TF.setNextFocusableComponent(m2TF);
    m2TF.setNextFocusableComponent(s2TF);
    s2TF.setNextFocusableComponent(eastButton);

  }
  
  /**
   * Reloads the fields from the stored rr.
   */
  public void mapDataToUI() {
    mapDataToUI(rr);
  }

  /**
   * Copies each value of rr's data into its field; that data must be an RRDataLOC, or the cast
   * throws ClassCastException.
   */
  public void mapDataToUI(ResourceRecord rr) {

    RRDataLOC loc = (RRDataLOC)rr.getRRData();
    d1TF.setText(Integer.toString(loc.getD1()));
    m1TF.setText(Integer.toString(loc.getM1()));
    // Float.toString writes whole seconds with a decimal point, so 12 appears as "12.0".
    s1TF.setText(Float.toString(loc.getS1()));
    // Any first direction other than "N" selects south.
    if (loc.getDirection1().equals("N")) {
      direction1.setSelected(northButton.getModel(),true);
    } else {
      direction1.setSelected(southButton.getModel(),true);
    }
    d2TF.setText(Integer.toString(loc.getD2()));
    m2TF.setText(Integer.toString(loc.getM2()));
    s2TF.setText(Float.toString(loc.getS2()));
    // Any second direction other than "E" selects west.
    if (loc.getDirection2().equals("E")) {
      direction2.setSelected(eastButton.getModel(),true);
    } else {
      direction2.setSelected(westButton.getModel(),true);
    }
    // These four values are passed straight to setText, with no conversion here.
    altitudeTF.setText(loc.getAltitude());
    sizeTF.setText(loc.getSize());
    vpTF.setText(loc.getVp());
    hpTF.setText(loc.getHp());
  }

  /**
   * Collects the field texts in a fixed order: d1, m1, s1, N/S, d2, m2, s2, E/W, altitude, size,
   * hp, vp. Empty minutes, seconds, size and precisions are left out, so the vector holds 5 to 12
   * strings; an empty minutes, size or hp field that a later field of its group follows gets its
   * default (0, 1 and 10000), so that field keeps its place. Degrees and altitude are always
   * added, even when empty.
   */
  public RRData getRRData() {
      
    // Strings in the order the RRDataLOC constructor receives them, appended field by field below.
    Vector RR = new Vector();
    RRDataLOC rrData = null;

    // Degrees are added even when empty; only validate rejects an empty degree field.
    RR.addElement(d1TF.getText());

    String data = m1TF.getText();
    // Minutes are added when either minutes or seconds has text; with minutes empty and seconds
    // "30", "0" and then "30" are added, so seconds never take the minutes slot.
    if (!data.equals("") || !s1TF.getText().equals(""))
      RR.addElement(data.equals("") ? "0" : data);
    
    data = s1TF.getText();
    if (!data.equals(""))
      RR.addElement(data);
    
    // Exactly one of "N" or "S" is added, depending on which button direction1 has selected.
    if (direction1.isSelected(northButton.getModel()))
      RR.addElement("N");
    else 
      RR.addElement("S");

    RR.addElement(d2TF.getText());

    data = m2TF.getText();
    if (!data.equals("") || !s2TF.getText().equals(""))
      RR.addElement(data.equals("") ? "0" : data);
    
    data = s2TF.getText();
    if (!data.equals(""))
      RR.addElement(data);
    
    if (direction2.isSelected(eastButton.getModel()))
      RR.addElement("E");
    else 
      RR.addElement("W");

    RR.addElement(altitudeTF.getText());

    // Example: degrees 45 and 10, directions N and E, empty first minutes and seconds, second
    // minutes "5", altitude "100", size and hp empty, vp "5"; the vector is 45, N, 10, 5, E, 100,
    // 1, 10000, 5.
    data = sizeTF.getText();
    if (!data.equals("") || !hpTF.getText().equals("") || !vpTF.getText().equals(""))
      RR.addElement(data.equals("") ? "1" : data);
    
    data = hpTF.getText();
    if (!data.equals("") || !vpTF.getText().equals(""))
      RR.addElement(data.equals("") ? "10000" : data);
    
    data = vpTF.getText();
    if (!data.equals(""))
      RR.addElement(data);
    
    // If the RRDataLOC constructor throws, the exception is dropped and the method returns null.
    try {
      rrData = new RRDataLOC(RR);
    } catch (Exception e) {
    }
      
    return rrData;
  }

  /**
   * Checks the fields in screen order and stops at the first failure; it stores that field in
   * hasFocus and returns its message, or returns null once every check passes.
   */
  public String validate(String domain) {

    int errCode;
    String data = d1TF.getText();
    // Degrees are required: empty text returns E0135 before checkError runs.
    if (data.equals("")) {
      hasFocus = d1TF;
      return DNIPResources.getDnipString("E0135");
    }
    // Any nonzero code from checkError is a failure, and the same field's getErrorMessage turns
    // that code into text.
    if ((errCode = d1TF.checkError(data)) != 0) {
      hasFocus = d1TF;
      return d1TF.getErrorMessage(errCode);
    }

    d1TF.getIntValue();
    // Minutes and seconds are optional and are checked only when they hold text, matching
    // getRRData, which leaves them out when empty.
    data = m1TF.getText();
    if (!data.equals(""))
      if ((errCode = m1TF.checkError(data)) != 0) {
        hasFocus = m1TF;
        return m1TF.getErrorMessage(errCode);
      }
    
    data = s1TF.getText();
    if (!data.equals(""))
      if ((errCode = s1TF.checkError(data)) != 0) {
        hasFocus = s1TF;
        return s1TF.getErrorMessage(errCode);
      }

    // The second group follows the same rules: degrees required, minutes and seconds checked only
    // when filled.
    data = d2TF.getText();
    if (data.equals("")) {
      hasFocus = d2TF;
      return DNIPResources.getDnipString("E0135");
    }
    if ((errCode = d2TF.checkError(data)) != 0) {
      hasFocus = d2TF;
      return d2TF.getErrorMessage(errCode);
    }

    d2TF.getIntValue();
    data = m2TF.getText();
    if (!data.equals(""))
      if ((errCode = m2TF.checkError(data)) != 0) {
        hasFocus = m2TF;
        return m2TF.getErrorMessage(errCode);
      }
    
    data = s2TF.getText();
    if (!data.equals(""))
      if ((errCode = s2TF.checkError(data)) != 0) {
        hasFocus = s2TF;
        return s2TF.getErrorMessage(errCode);
      }

    // Altitude is required like the degrees; the size and precision fields after it are optional.
    data = altitudeTF.getText();
    if (data.equals("")) {
      hasFocus = altitudeTF;
      return DNIPResources.getDnipString("E0135");
    }
    if ((errCode = altitudeTF.checkError(data)) != 0) {
      hasFocus = altitudeTF;
      return altitudeTF.getErrorMessage(errCode);
    }
    
    data = sizeTF.getText();
    if (!data.equals(""))
      if ((errCode = sizeTF.checkError(data)) != 0) {
        hasFocus = sizeTF;
        return sizeTF.getErrorMessage(errCode);
      }

    data = hpTF.getText();
    if (!data.equals(""))
      if ((errCode = hpTF.checkError(data)) != 0) {
        hasFocus = hpTF;
        return hpTF.getErrorMessage(errCode);
      }

    data = vpTF.getText();
    if (!data.equals(""))
      if ((errCode = vpTF.checkError(data)) != 0) {
        hasFocus = vpTF;
        return vpTF.getErrorMessage(errCode);
      }
    
    return null;
  }

  /**
   * Undoes focusLost's lock when a degree field gains focus again, so minutes and seconds can be
   * edited for a new degree value.
   */
  public void focusGained(FocusEvent e) {

    // Temporary focus changes, such as a switch to another window, are ignored, so they neither
    // lock nor unlock fields.
    if (e.isTemporary())
      return;

    Component component = e.getComponent();
    
    if (component.equals(d1TF)) { // Reenable the other fields
      m1TF.setEnabled(true);
      m1TF.setEditable(true);
      s1TF.setEnabled(true);
      s1TF.setEditable(true);
    } else if (component.equals(d2TF)) {
      m2TF.setEnabled(true);
      m2TF.setEditable(true);
      s2TF.setEnabled(true);
      s2TF.setEditable(true);
    }
  }

  /**
   * Runs when a degree field loses focus for good; at the top of its range (90 or 180) the group's
   * minutes and seconds become "0" and read-only, because any larger value would pass the maximum.
   */
  public void focusLost(FocusEvent e) {
    
    if (e.isTemporary())
      return;

    Component component = e.getComponent();
    
    if (component.equals(d1TF)) { 

      // The parsed number is compared, so 90 locks the group while 89 leaves minutes and seconds
      // as they are.
      int value = d1TF.getIntValue();
      if (value==90) { // Disable other fields
        m1TF.setEnabled(false);
        m1TF.setEditable(false);
        s1TF.setEnabled(false);
        s1TF.setEditable(false);
        // The zeroed texts mean getRRData sends 0 minutes and 0 seconds for this group.
        m1TF.setText("0");
        s1TF.setText("0");
      }
    } else if (component.equals(d2TF)) {

      int value = d2TF.getIntValue();
      if (value==180) { // Disable other fields
        m2TF.setEnabled(false);
        m2TF.setEditable(false);
        s2TF.setEnabled(false);
        s2TF.setEditable(false);
        m2TF.setText("0");
        s2TF.setText("0");
      }
    }
  }
}
