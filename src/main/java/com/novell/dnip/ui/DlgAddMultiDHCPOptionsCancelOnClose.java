/*
 * Makes closing the DlgAddMultiDHCPOptions window act exactly like clicking its Cancel button.
 */
package com.novell.dnip.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DlgAddMultiDHCPOptionsCancelOnClose extends WindowAdapter 
{
    /**
     * Set once by the constructor; its cancel handler runs on close.
     */
    private final DlgAddMultiDHCPOptions dialog;
    
    DlgAddMultiDHCPOptionsCancelOnClose(DlgAddMultiDHCPOptions dialog) 
    {
        this.dialog = dialog;
    }
    public void windowClosing(WindowEvent e) 
    {
		dialog.cancelButton_Clicked();
    }
}
