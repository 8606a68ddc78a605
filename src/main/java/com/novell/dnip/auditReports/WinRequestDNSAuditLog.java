/*
 * Shows the DNS audit trail report in a window. The constructors pass 720 and 370 with the code
 * C1001 to WinAuditReports, so it is narrower than the DHCP windows. Unlike the other three
 * windows, its processRequest is public. That method sends a session and a start and end date
 * through a RequestDNSAuditLog. makeListPanel builds a four-column table, and the help and filter
 * hooks open DNS audit pages and dialogs.
 */
package com.novell.dnip.auditReports;

import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.DNIPMessageBox;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

public class WinRequestDNSAuditLog extends WinAuditReports
    implements TxnCodes, ConsumeRowData, ActionListener
    {
    JFrame parent;

    public WinRequestDNSAuditLog(JFrame p, InternetAddress []addresses, int port)
	{
        super(p,addresses,port,720,370,"C1001");
	parent = p;
        }

    public WinRequestDNSAuditLog(JFrame p, String hostName, int port)
	{
        super(p,hostName,port,720,370,"C1001");
	parent = p;
        }

    public void processRequest(JFrame p, Session session, Date[] dateRange)
	{
	// Any Exception is caught below, so the default cursor comes back even after a failure.
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	try
	    {
	    // Only dateRange[0] and dateRange[1] are read. A shorter array throws inside the try and
	    // is reported in the error box.
	    new RequestDNSAuditLog(this,session,dateRange[0],dateRange[1]);	
	    }
	catch (Exception e)
	    {
	    e.printStackTrace();
	    new DNIPMessageBox(p,"Error",DNIPMessageBox.MB_ICON_ERROR,e.toString());
	    }
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

    void makeListPanel()
	{
	dataTableModel = (DefaultTableModel)dataTable.getModel();
	dataTableModel.addColumn(getLocalizedString("L6045")); 
	// L6048 comes before L6046 here, the reverse of their order in the DHCP audit table.
	dataTableModel.addColumn(getLocalizedString("L6048"));
	dataTableModel.addColumn(getLocalizedString("L6046")); 
	dataTableModel.addColumn(getLocalizedString("L6047"));
	dataTable.setPreferredScrollableViewportSize(new Dimension(500,200));
	scrollpane = JTable.createScrollPaneForTable(dataTable);
	scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
	scrollpane.setPreferredSize(new Dimension(500,200));
        }

    public void clicked_helpB()
	{
	DNIPDoc.help.show("DNIPHelpDNSAuditTrail.html");
	}

    public FilterDialog getFilterDialog(Filter f)
	{
	// dateRange refers to the window's field, not the processRequest parameter.
	return new DNSAuditFilterDialog(this,dateRange,f);
	}
    }
