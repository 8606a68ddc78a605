/*
 * Dialog for choosing which DNS audit records to show, using the two inherited date fields plus
 * one checkbox per audit event type. The constructor copies a prior filter's flags into the
 * checkboxes and then builds the panel. makeFilter later turns the fields back into a new
 * DNSAuditFilter.
 */
package com.novell.dnip.auditReports;

import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.RowColumn;

import java.awt.Checkbox;
import java.awt.GridBagLayout;
import java.util.Date;

import javax.swing.JFrame;

public class DNSAuditFilterDialog extends FilterDialog implements TxnCodes {

  /**
   * The checkboxes start checked, and the constructor overwrites them only when a prior filter is
   * passed in.
   */
  Checkbox      agentReadyCB = new Checkbox(getLocalizedString("L6041"),true);
  Checkbox      queryReceivedCB = new Checkbox(getLocalizedString("L6042"),true);
  Checkbox      queryForwardedCB = new Checkbox(getLocalizedString("L6043"),true);
  Checkbox      responseReceivedCB = new Checkbox(getLocalizedString("L6044"),true);

  public DNSAuditFilterDialog(JFrame parent, Date[] dates, Filter filter) {
    super(parent, 360, 250, dates, filter);

    contentPane.setLayout(new GridBagLayout());
    if (filter != null) {
      // The cast assumes the caller passes back a DNSAuditFilter. Any other Filter type throws
      // ClassCastException.
      DNSAuditFilter f = (DNSAuditFilter)filter;
      agentReadyCB.setState(f.getAgentReady());
      queryReceivedCB.setState(f.getQueryReceived());
      queryForwardedCB.setState(f.getQueryForwarded());
      responseReceivedCB.setState(f.getResponseReceived());
    }

    setupWindow(makeOptionsPanel());
  }


  DnipGroupBox makeOptionsPanel(){

    String title = DataLocalization.getLocalizedString("C1009");
    DnipGroupBox optionsPanel = null;
    optionsPanel = new DnipGroupBox(title, 1);

   RowColumn rc;

   rc = new RowColumn(optionsPanel);

    rc.add( getLocalizedString("L6007") , startDateTF);
    rc.add( getLocalizedString("L6008") , endDateTF);

    //check which audit event types to show:
    rc.add( getLocalizedString("L6039"), agentReadyCB);
    rc.add( (String) null, queryReceivedCB);
    rc.add( (String) null, queryForwardedCB);
    rc.add( (String) null, responseReceivedCB);
    return optionsPanel;
  }

  Filter makeFilter() {
    //get start & end times from text fields, combine with checkbox selections,
    //and return a new Filter:
    Date[] dateArray = {new Date(),new Date()};
    try {
      dateArray[0] = dateFormat.parse( startDateTF.getText() );
      dateArray[1] = dateFormat.parse( endDateTF.getText() );
      DebugMsg.println(dateArray[1].toString());
      // This adds 86,400,000 ms less 1,000 ms, so an end date parsed as 00:00:00 becomes 23:59:59
      // of that same day.
      dateArray[1] = new Date(dateArray[1].getTime()+24*3600*1000-1000);//gets you to midnight (end of) the date entered in TF.  Passing in dateArray[1] won't qualify any record within that date.
      DebugMsg.println(dateArray[1].toString());
    } catch (Exception e) {
      DebugMsg.println(e);
      dateArray[0] = orgRange[0];
      dateArray[1] = orgRange[1];
    }

    // Each call builds a fresh filter, and the filter given to the constructor is left untouched.
    DNSAuditFilter filter = new DNSAuditFilter( dateArray[0], dateArray[1] );
    filter.setAgentReady(agentReadyCB.getState());
    filter.setQueryReceived(queryReceivedCB.getState());
    filter.setQueryForwarded(queryForwardedCB.getState());
    filter.setResponseReceived(responseReceivedCB.getState());
    return filter;
  }

  public void clicked_helpB(){
    showHelp("DNIPHelpDNSAuditDisplayOption.html");

  }


} //end class
