/*
 * Shows the DHCP audit trail report in a window. The constructors hand the server target, port,
 * 850, 370 and the code C1001 to WinAuditReports. processRequest builds a RequestDHCPAuditLog from
 * this window, a session and a start and end date. makeListPanel sets up the eight-column results
 * table. The help and filter hooks open the DHCP audit help page and a DHCPAuditFilterDialog.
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

public class WinRequestDHCPAuditLog extends WinAuditReports
    implements TxnCodes, ConsumeRowData, ActionListener
    {
    JFrame parent;

    public WinRequestDHCPAuditLog(JFrame p, InternetAddress []addresses, int port)
	{
        super(p,addresses,port,850,370,"C1001");
	parent = p;
        }

    public WinRequestDHCPAuditLog(JFrame p, String hostName, int port)
	{
        super(p,hostName,port,850,370,"C1001");
	parent = p;
        }

    void processRequest(JFrame p, Session session, Date[] dateRange)
	{
	// Any Exception is caught below, so the cursor reset at the end still runs after a failed
	// request.
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	try
	    {
	    // Only dateRange[0] and dateRange[1] are read. An array shorter than two throws inside the
	    // try, so it reaches the error box instead of escaping.
	    new RequestDHCPAuditLog(this,session,dateRange[0],dateRange[1]);	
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
	// The cast needs the table to hold a DefaultTableModel. addColumn appends, so a second call
	// would add a second set of eight columns.
	dataTableModel = (DefaultTableModel)dataTable.getModel();
	dataTableModel.addColumn(getLocalizedString("L6045")); 
	dataTableModel.addColumn(getLocalizedString("L6046")); 
	dataTableModel.addColumn(getLocalizedString("L6048"));
	dataTableModel.addColumn(getLocalizedString("L6049"));
	dataTableModel.addColumn(getLocalizedString("L6051"));
	dataTableModel.addColumn(getLocalizedString("L6052"));
	dataTableModel.addColumn(getLocalizedString("L6053"));
	dataTableModel.addColumn(getLocalizedString("L6012"));
	dataTable.setPreferredScrollableViewportSize(new Dimension(500,200));
	scrollpane = JTable.createScrollPaneForTable(dataTable);
	scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
	scrollpane.setPreferredSize(new Dimension(500,200));
        }

    public void clicked_helpB()
	{
	DNIPDoc.help.show("DNIPHelpDHCPAuditTrail.html");
	}

    public FilterDialog getFilterDialog(Filter f)
	{
	// dateRange here is a field of the window, not the processRequest parameter.
	return new DHCPAuditFilterDialog(this,dateRange,f);
	}
    }
