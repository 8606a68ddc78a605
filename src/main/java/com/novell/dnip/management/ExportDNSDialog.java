/*
 * Runs a modal two-card dialog that exports one zone's DNS data to a file. The first card asks for
 * a file name. Pressing Export checks that the file can be opened, switches to the status card and
 * starts an ExportDNS worker, which the status panel then follows. The cardcount field records
 * which card is showing and supplies the key for both the CardLayout and the title lookup in
 * cards. Cancel, Finish and closing the window each stop whatever is running, dispose the dialog
 * and clear the error log, while displayError reports a message and steps back one card.
 */
package com.novell.dnip.management;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipPanel;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * This class implements a tabbed dialog to export DNS Data.
 * The JDK specific primary components are contained in:
 *    ExportDNS
 *    ImportExportFilePanel
 *    ImportExportStatusPanel
 *    DNIPMessageBox
 *    DnipPanel
 *    DnipButton
 */

public class ExportDNSDialog extends DNIPDialog implements ErrorIndication,
						    ActionListener
{
    private ImportExportFilePanel filePanel; // Card 1
    private ImportExportStatusPanel statusPanel; // Card 2
    private CardLayout cl = new CardLayout();
    private DnipPanel cardCont = new DnipPanel();
    /**
     * One-based index of the visible card; its string form ("1" or "2") is the key used both by
     * the CardLayout and by the cards title table, so both must be built with the same keys.
     */
    private int cardcount = 1;
    static int maxCardcount = 2;
    private Hashtable cards = new Hashtable(maxCardcount);

    private ExportDNS dnsPanel;
    private String zoneDN;
    
    private JFrame mainFrame;

    private String sExport =  DNIPResources.getDnipString( "L4" );
    private String sCancel =  DNIPResources.getDnipString( "L12" );
    private String sFinish =  DNIPResources.getDnipString( "L267" );
    private String sHelp =  DNIPResources.getDnipString( "L14" ); 
    private String mbTitle =  DNIPResources.getDnipString( "L261" );
    
    ExportDNSDialog dlgOwner = this;

    /**
     *  Creates the Dialog window
     */
    public ExportDNSDialog( String ndsZone, JFrame f)
    {
	super(f, true);

	mainFrame = f;
	zoneDN = ndsZone;
	
	statusPanel = new ImportExportStatusPanel(this);
	statusPanel.setMessageText(DNIPResources.getDnipString( "M0011" ));
	statusPanel.setLabel(DNIPResources.getDnipString( "MDNS1" ));
	
	filePanel = new ImportExportFilePanel(this, mainFrame, false);
	filePanel.setMessageText(DNIPResources.getDnipString( "MDNS100" ));
	filePanel.setLabel(DNIPResources.getDnipString( "L262" ));
	filePanel.hideButton(3);
	// actionPerformed dispatches on the action command compared with sExport, so relabelling this
	// button with the Export text is what routes it to bExport_Clicked.
	filePanel.assignButtonText(2,sExport );
	
	cardCont.setLayout(cl);
	cardCont.add("1", filePanel);
	cardCont.add("2", statusPanel);

	cards.put("1",  DNIPResources.getDnipString( "L271" ));
	cards.put("2",  DNIPResources.getDnipString( "L272" ));

	setTitle((String)cards.get("1"));
	
	getContentPane().add("Center", cardCont);
	
	setResizable( false );
	pack();
	DNIPUtility.centerScreen(f, this);
    
	// Closing the window goes through the same path as Cancel, so a running export is stopped
	// rather than left behind a disposed dialog.
	WindowListener l = new WindowAdapter()
	    {
		public void windowClosing(WindowEvent e)
		    {
			bCancel_Clicked();
		    };
	    };
	
	addWindowListener(l);

	DNIPDoc.currentTab.statusBar.update(DNIPResources.getDnipString( "L261" ));
    }

    public void bExport_Clicked()
    {
	// Clears errors from any earlier run before this export starts.
	ErrorList.resetErrorLog();

	String filename = filePanel.getFileName();
	FileOutputStream fos = null;
	
	try
            {
            // Opening and closing the stream only probes that the file can be written; as a side
            // effect it creates or truncates the file before the export runs.
            fos = new FileOutputStream(filename);
            fos.close();
            }
	catch( IOException ioe )
            {
            if( filename != null )
                {
                File f = new File(filename);
                // An existing file that cannot be written gets E0002; any other open failure falls
                // through to E0001.
                if(f.exists() && !f.canWrite())
                    {
                    displayError("E0002");
                    return;
                    }
                }
            displayError("E0001");
            return;
            }

	// From card 1 this gives 2, the status card; the wrap back to 1 only applies if the count
	// already stood at 2.
	cardcount++;
	if( cardcount > maxCardcount )
	{
		cardcount = 1;
	}

	cl.show(cardCont,Integer.toString(cardcount));	
	// The status title also carries the zone, for example the L272 text followed by " - " and
	// zoneDN.
	setTitle((String)cards.get(Integer.toString(cardcount))+" - "+zoneDN);

	dnsPanel = new ExportDNS(filename, zoneDN);
    
        dnsPanel.start();
           
	statusPanel.startStatus(dnsPanel);
	statusPanel.start();
    }

    public void bCancel_Clicked()
    {
	// Null checks cover Cancel before Export has ever created the worker.
	if( dnsPanel != null )
        {
	    dnsPanel.stop();
        }
	if( statusPanel != null )
        {
	    statusPanel.stop();	
        }
	killHelpWindow();
	dispose();

	ErrorList.resetErrorLog();
    }

    public void bHelp_Clicked()
    {
	showHelp("DNIPHelpExportDNS.html");
    }

    /**
     * Only DnipButton sources are handled, and they are matched by comparing label text in order,
     * so if two resource labels had the same text the earlier branch would win.
     */
    public void actionPerformed(ActionEvent evt)
    {
	Object source = evt.getSource();

	if( source instanceof DnipButton )
	    {
		
		String label = evt.getActionCommand();
		if( label.equals(sExport) )
		    {
			bExport_Clicked();
		    }
                else if( label.equals(sCancel) || label.equals(sFinish) )
                    {
			bCancel_Clicked();
                    }
                else if( label.equals(sHelp) )
                    {
			bHelp_Clicked();
                    }
	    }
    }

    public void displayError(String errorNumber)
    {
	DNIPMessageBox mb = new DNIPMessageBox(mainFrame,mbTitle+": "+errorNumber,errorNumber);
	mb.show();

	// Steps back one card with a floor of 1. The file-check failures call this while still on card
	// 1, so the count stays 1; called from card 2, it returns to card 1 and its plain title.
	cardcount--;
	if( cardcount < 1 )
	{
		cardcount = 1;
	}

	cl.show(cardCont,Integer.toString(cardcount));	
	setTitle((String)cards.get(Integer.toString(cardcount)));
    }
           
}
