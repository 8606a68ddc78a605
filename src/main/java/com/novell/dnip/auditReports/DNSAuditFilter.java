/*
 * Carries the date range handled by Filter, plus one on/off flag for each DNS audit event type.
 * DNSAuditFilterDialog fills these flags from its checkboxes, and DNSAuditRecord.qualify reads
 * them.
 */
package com.novell.dnip.auditReports;

import java.util.Date;

public class DNSAuditFilter extends Filter {

    /**
     * All four flags start false, so a filter built without the setters lets no in-range record
     * through by type.
     */
    boolean    agentReady;
    boolean    queryReceived;
    boolean    queryForwarded;
    boolean    responseReceived;

    public DNSAuditFilter(Date[] range) {
        super(range);
    }

    public DNSAuditFilter(Date startDate, Date endDate) {
        super(startDate, endDate);
    }

    public void setQueryReceived(boolean state) {
        queryReceived=state;
    }

    public void setQueryForwarded(boolean state) {
        queryForwarded=state;
    }

    public void setAgentReady(boolean state) {
        agentReady=state;
    }

    public void setResponseReceived(boolean state) {
        responseReceived=state;
    }

    public boolean getQueryReceived() {
        return queryReceived;
    }
    public boolean getQueryForwarded() {
        return queryForwarded;
    }
    public boolean getAgentReady() {
        return agentReady;
    }
    public boolean getResponseReceived() {
        return responseReceived;
    }



}
