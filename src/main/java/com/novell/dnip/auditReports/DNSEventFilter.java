/*
 * Adds seven flags to Filter's date range: four for event severity and three for component state.
 * DNSEventFilterDialog sets them from its checkboxes, and DNSEventRecord.qualify reads them. A
 * record passes only if the flags for both its severity and its state are true.
 */
package com.novell.dnip.auditReports;

import java.util.Date;

public class DNSEventFilter extends Filter {

  /**
   * Every flag defaults to false, so a filter built without the setters rejects every record that
   * reaches the severity check.
   */
  boolean     severityCritical;
  boolean     severityMajor;
  boolean     severityWarning;
  boolean     severityMinor;

  /**
   * The state flags are consulted only after a record's severity flag has passed.
   */
  boolean     stateOperational;
  boolean     stateDegraded;
  boolean     stateInoperative;

  public DNSEventFilter(Date[] range) {
    super(range);
  }

  public DNSEventFilter(Date startDate, Date endDate) {
    super(startDate, endDate);
  }

  //set & get methods:

  public void setSeverityCritical(boolean severity){
    severityCritical=severity;
  }
  public void setSeverityMajor(boolean severity){
    severityMajor=severity;
  }
  public void setSeverityWarning(boolean severity){
    severityWarning=severity;
  }
  public void setSeverityMinor(boolean severity){
    severityMinor=severity;
  }

  public void setStateOperational(boolean state){
    stateOperational=state;
  }
  public void setStateDegraded(boolean state){
    stateDegraded=state;
  }
  public void setStateInoperative(boolean state){
    stateInoperative=state;
  }

  public boolean getSeverityCritical(){
    return severityCritical;
  }
  public boolean getSeverityMajor(){
    return severityMajor;
  }
  public boolean getSeverityWarning(){
    return severityWarning;
  }
  public boolean getSeverityMinor(){
    return severityMinor;
  }

  public boolean getStateOperational(){
    return stateOperational;
  }
  public boolean getStateDegraded(){
    return stateDegraded;
  }
  public boolean getStateInoperative(){
    return stateInoperative;
  }

}
