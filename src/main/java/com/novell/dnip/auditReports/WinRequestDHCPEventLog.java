/*
 * Shows the DHCP event log report in a window. It is built like the DHCP audit window, with the
 * same 850 by 370 arguments, but uses the code C1003. processRequest sends a session and a start
 * and end date through a RequestDHCPEventLog. makeListPanel sets up a four-column table, and the
 * help and filter hooks open DHCP event pages and dialogs.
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

public class WinRequestDHCPEventLog extends WinAuditReports
    implements TxnCodes, ConsumeRowData, ActionListener
    {
    JFrame parent;

    public WinRequestDHCPEventLog(JFrame p, InternetAddress []addresses, int port)
	{
        super(p,addresses,port,850,370,"C1003");
	parent = p;
        }

    public WinRequestDHCPEventLog(JFrame p, String hostName, int port)
	{
        super(p,hostName,port,850,370,"C1003");
	parent = p;
        }

    void processRequest(JFrame p, Session session, Date[] dateRange)
	{
	// Every Exception is caught below, so the cursor reset at the end still runs after a failed
	// request.
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	try
	    {
	    // Only the first two dates are used. An array shorter than two throws inside the try and
	    // is shown in the error box.
	    new RequestDHCPEventLog(this,session,dateRange[0],dateRange[1]);	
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
	// The cast needs a DefaultTableModel. Columns are appended, so calling this again would repeat
	// all four.
	dataTableModel = (DefaultTableModel)dataTable.getModel();
	dataTableModel.addColumn(getLocalizedString("L6045")); 
	dataTableModel.addColumn(getLocalizedString("L6009"));
	dataTableModel.addColumn(getLocalizedString("L6011"));
	dataTableModel.addColumn(getLocalizedString("L6054"));
	dataTable.setPreferredScrollableViewportSize(new Dimension(500,200));
	scrollpane = JTable.createScrollPaneForTable(dataTable);
	scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
	scrollpane.setPreferredSize(new Dimension(500,200));
        }

    public void clicked_helpB()
	{
	DNIPDoc.help.show("DNIPHelpDHCPEvent.html");
	}

    public FilterDialog getFilterDialog(Filter f)
	{
	// dateRange is the window's field, not the processRequest parameter.
	return new DHCPEventFilterDialog(this,dateRange,f);
	}
    }
