/*
 * Dialog for picking which DNS events to list, using the inherited start and end date fields, four
 * severity checkboxes and three state checkboxes. Construction copies a prior DNSEventFilter's
 * flags into the boxes, or leaves them all checked when none is given, and then lays out the
 * panel. makeFilter reads the fields back into a new DNSEventFilter. It widens the end date to
 * cover that whole day and falls back to the original range if parsing fails.
 */
package com.novell.dnip.auditReports;

import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.RowColumn;

import java.awt.Checkbox;
import java.awt.GridBagLayout;
import java.util.Date;

import javax.swing.JFrame;

public class DNSEventFilterDialog extends FilterDialog implements TxnCodes 
{
  /**
   * Both groups default to checked, so a first-time filter shows events of every severity and
   * state.
   */
  Checkbox      severityCriticalCB = new Checkbox(getLocalizedString("L6014"),true);
  Checkbox      severityMajorCB = new Checkbox(getLocalizedString("L6017"),true);
  Checkbox      severityWarningCB = new Checkbox(getLocalizedString("L6019"),true);
  Checkbox      severityMinorCB = new Checkbox(getLocalizedString("L6022"),true);

  Checkbox      stateOperationalCB = new Checkbox(getLocalizedString("L6016"),true);
  Checkbox      stateDegradedCB = new Checkbox(getLocalizedString("L6021"),true);
  Checkbox      stateInoperativeCB = new Checkbox(getLocalizedString("L6015"),true);

  public DNSEventFilterDialog(JFrame parent, Date[] dates, Filter filter) 
  {
    super(parent, 330, 330, dates, filter);
    contentPane.setLayout(new GridBagLayout());
    if (filter != null) 
    {
      // The cast assumes the earlier filter was a DNSEventFilter. Any other type throws
      // ClassCastException.
      DNSEventFilter f = (DNSEventFilter)filter;
      severityCriticalCB.setState(f.getSeverityCritical());
      severityMajorCB.setState(f.getSeverityMajor());
      severityWarningCB.setState(f.getSeverityWarning());
      severityMinorCB.setState(f.getSeverityMinor());

      stateOperationalCB.setState(f.getStateOperational());
      stateDegradedCB.setState(f.getStateDegraded());
      stateInoperativeCB.setState(f.getStateInoperative());
    }
    setupWindow(makeOptionsPanel());
  }


  DnipGroupBox makeOptionsPanel()
  {
    String title = DataLocalization.getLocalizedString("C1010");
    DnipGroupBox optionsPanel = null;
    optionsPanel = new DnipGroupBox(title, 1);

    RowColumn rc = new RowColumn(optionsPanel);

    rc.add( getLocalizedString("L6007") , startDateTF);
    rc.add( getLocalizedString("L6008") , endDateTF);

    //check which event severities to show:
    rc.add( getLocalizedString("L6009"), severityCriticalCB);
    rc.add( (String) null, severityMajorCB);
    rc.add( (String) null, severityWarningCB);
    rc.add( (String) null, severityMinorCB);

    rc.add( getLocalizedString("L6011"), stateOperationalCB);
    rc.add( (String) null, stateDegradedCB);
    rc.add( (String) null, stateInoperativeCB);
    return optionsPanel;
  }

  Filter makeFilter() 
  {
    //get start & end times from text fields, combine with checkbox selections, and return a new Filter:
    Date[] dateArray = {new Date(),new Date()};
    try 
    {
      dateArray[0] = dateFormat.parse( startDateTF.getText() );
      dateArray[1] = dateFormat.parse( endDateTF.getText() );
      DebugMsg.println(dateArray[1].toString());
      // Adding 86,399,000 ms moves a parsed 00:00:00 end date to 23:59:59 of the same day.
      dateArray[1] = new Date(dateArray[1].getTime()+24*3600*1000-1000);//gets you to midnight ((end of) the date entered in TF.  Passing in dateArray[1] won't qualify any record within that date. 
      DebugMsg.println(dateArray[1].toString());
    }
    catch (Exception e) 
    {
      DebugMsg.println(e);
      dateArray[0] = orgRange[0];
      dateArray[1] = orgRange[1];
    }

    DNSEventFilter filter = new DNSEventFilter( dateArray[0], dateArray[1] );
    // Flags are copied one by one, so a box added to the panel also needs a setter call here and a
    // matching case in DNSEventRecord.qualify.
    filter.setSeverityCritical(severityCriticalCB.getState());
    filter.setSeverityMajor(severityMajorCB.getState());
    filter.setSeverityWarning(severityWarningCB.getState());
    filter.setSeverityMinor(severityMinorCB.getState());

    filter.setStateOperational(stateOperationalCB.getState());
    filter.setStateDegraded(stateDegradedCB.getState());
    filter.setStateInoperative(stateInoperativeCB.getState());
    return filter;
  }

  public void clicked_helpB()
  {
    showHelp("DNIPHelpDNSEventDisplayOption.html");
  }


} //end class
