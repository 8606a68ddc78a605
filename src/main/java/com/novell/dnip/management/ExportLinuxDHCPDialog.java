/*
 * Runs a modal three-card wizard that exports Linux DHCP configuration for a chosen service to a
 * file. Card 1 takes the file name (prefilled with dhcpd.conf), card 2 lists services by display
 * name, and card 3 shows progress. The constructor copies each SummaryObject's display name into
 * vServiceList. Next fills the service list on first use and advances. Export on card 2 maps the
 * first selected name back to its SummaryObject, probes the file, moves to card 3 and starts an
 * ExportLinuxDHCP worker tracked by the status panel. The shared cardcount field drives both the
 * CardLayout key and the title lookup in cards.
 */
package com.novell.dnip.management;

import com.novell.dnip.dbaccess.SummaryObject;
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
import java.util.Vector;

import javax.swing.JFrame;

public class ExportLinuxDHCPDialog extends DNIPDialog
    implements ErrorIndication, ActionListener
{
    /**
     * Serves both as the capacity of the cards table and as the point where cardcount wraps back
     * to 1.
     */
    private static final int MAX_CARD_COUNT =  3;
    private ImportExportFilePanel filePanel; // Card 1
    private ImportExportStatusPanel statusPanel; // Card 3
    private CardLayout cl = new CardLayout();
    private DnipPanel cardCont = new DnipPanel();
    private int cardcount = 1;
    private Hashtable cards = new Hashtable(MAX_CARD_COUNT);

    private ExportLinuxDHCP dhcpPanel;
    private ImportExportServiceListPanel serviceListPanel;

    private JFrame mainFrame;

    private String sExport =  DNIPResources.getDnipString( "L4" );
    private String sNext =  DNIPResources.getDnipString( "L270" );
    private String sBack =  DNIPResources.getDnipString( "L269" );
    private String sCancel =  DNIPResources.getDnipString( "L12" );
    private String sDetail =  DNIPResources.getDnipString( "L292" );
    private String sFinish =  DNIPResources.getDnipString( "L267" );
    private String sHelp =  DNIPResources.getDnipString( "L14" );
    private String mbTitle =  DNIPResources.getDnipString( "L260" );
    /**
     * Holds the same Vector the caller passed in; bExport_Clicked searches it to turn a selected
     * display name back into its SummaryObject.
     */
    private Vector vSummaryService; //contains SummaryObject but displays only title.
    /**
     * Display names in the same order as vSummaryService, so element i here is the name of element
     * i there.
     */
    private Vector vServiceList = new Vector();

    /**
     * Ensures the service list is filled only on the first Next, even if the user goes Back and
     * Next again.
     */
    private boolean serviceListAdded = false;

    private String defaultFileName = "dhcpd.conf";
    
    protected String serviceDN = null;

    /** Creates the Dialog window */
    public ExportLinuxDHCPDialog(Vector vServiceList, JFrame f)
    {
	super(f, true);

	mainFrame = f;
	vSummaryService = vServiceList;

	// Each element must be a SummaryObject, or the cast throws ClassCastException here in the
	// constructor.
	for( int i = 0; i < vServiceList.size(); i++ )
	{
		this.vServiceList.addElement(((SummaryObject)(vServiceList.elementAt(i))).getDisplayName());
	}
		
	filePanel = new ImportExportFilePanel(this, mainFrame, false);
	filePanel.setMessageText(DNIPResources.getDnipString( "MLDHCP100" ));
	filePanel.setLabel(DNIPResources.getDnipString( "L262" ));
	filePanel.setEditField(defaultFileName);
	filePanel.hideButton(3);

	serviceListPanel = new ImportExportServiceListPanel(this, mainFrame);
	serviceListPanel.messageText.setText(DNIPResources.getDnipString( "MLDHCP101" ));
	// The service card's forward button is relabelled with the Export text, so actionPerformed
	// routes it to bExport_Clicked instead of bNext_Clicked.
	serviceListPanel.bNext.setText(sExport);
	
	statusPanel= new ImportExportStatusPanel(this);
	statusPanel.setMessageText(DNIPResources.getDnipString( "M0010" ));
	statusPanel.setLabel(DNIPResources.getDnipString( "MDHCP9" ));

	cardCont.setLayout(cl);

	cardCont.add("1", filePanel);
	cardCont.add("2", serviceListPanel);
	cardCont.add("3", statusPanel);

	cards.put("1",  DNIPResources.getDnipString( "L265" ));
	cards.put("2",  DNIPResources.getDnipString( "L1014" ));
	cards.put("3",  DNIPResources.getDnipString( "L266" ));
	setTitle((String)cards.get("1"));
	
	getContentPane().add("Center", cardCont);
	pack();
	DNIPUtility.centerScreen(mainFrame, this);
	setResizable( false );
	
	WindowListener l = new WindowAdapter()
	    {
		public void windowClosing(WindowEvent e)
		    {
			bCancel_Clicked();
		    };
	    };
	addWindowListener(l);

	DNIPDoc.currentTab.statusBar.update(DNIPResources.getDnipString( "L260" ));
    }

    public void bNext_Clicked()
    {
     	// With no services at all, the wizard stays on card 1 and shows ELDHCP339.
     	if (vServiceList.size() == 0)
        {
            DNIPMessageBox mb = new DNIPMessageBox(mainFrame,
						   mbTitle+": ELDHCP339",
						   "ELDHCP339");
            mb.show();
            return;
	}

        if (!serviceListAdded) {
		serviceListPanel.addItemsToList(vServiceList);
	}

        serviceListAdded = true;

        // From card 1 this gives 2, the service list card.
        cardcount++;
        if( cardcount > MAX_CARD_COUNT )
        {
            cardcount = 1;
        }

        cl.show(cardCont,Integer.toString(cardcount));	
        setTitle((String)cards.get(Integer.toString(cardcount)));
    }

    public void bBack_Clicked()
    {
	// Moves back one card by index, for example from 2 to 1, and restores that card's title.
	cardcount--;

	cl.show(cardCont,Integer.toString(cardcount));	
	setTitle((String)cards.get(Integer.toString(cardcount)));
    }

     public void bExport_Clicked()
     {
	ErrorList.resetErrorLog();
		
	Vector vList = serviceListPanel.getItemsFromList();
	// If nothing is selected, ELDHCP338 is shown and the wizard stays on the service card.
	if (vList.size() == 0) {
            DNIPMessageBox mb = new DNIPMessageBox(mainFrame,
						   mbTitle+": ELDHCP338",
						   "ELDHCP338");
            mb.show();
            return;
        }
	Vector vUserSelectList = new Vector();
	
	// Only the first selected service is exported.
	int i=0;
	// Only element 0 of the selection is used, whatever else was selected.
	String s = (String)vList.elementAt(i);
	
	// A linear search by display name picks the first match, so duplicate names resolve to the
	// earliest service. If no name matches, vUserSelectList stays empty and the export still
	// proceeds with it.
	for(int j=0; j< vSummaryService.size(); j++){
		String sSummary = ((SummaryObject)(vSummaryService.elementAt(j))).getDisplayName();
		if( s.equals(sSummary)){
			serviceDN = s;
			vUserSelectList.addElement(vSummaryService.elementAt(j));
			break;
		}
	}	 
		
	String filename = filePanel.getFileName();
            FileOutputStream fos = null;
        
            try
                {
                // Opening and closing the stream only probes that the file can be written; it
                // creates or truncates the file as a side effect. A read-only existing file gets
                // E0002, and any other failure gets E0001. In both cases the wizard stays on the
                // service card.
                fos = new FileOutputStream(filename);
                fos.close();
                }
            catch( IOException ioe )
                {
                if( filename != null )
                    {
                    File f = new File(filename);
                    if(f.exists() && !f.canWrite())
                        {
                        DNIPMessageBox mb = new DNIPMessageBox(mainFrame,
							       mbTitle+": E0002",
							       "E0002");
                        mb.show();
                        return;
                        }
                    }
                DNIPMessageBox mb = new DNIPMessageBox(mainFrame,
						       mbTitle+": E0001",
						       "E0001");
                mb.show();
                return;
                }
            // From card 2 this gives 3, the status card.
            cardcount++;
            if( cardcount > MAX_CARD_COUNT )
                {
                cardcount = 1;
                }

            cl.show(cardCont,Integer.toString(cardcount));	
            setTitle((String)cards.get(Integer.toString(cardcount)));

	// The file name is read from the panel a second time rather than reusing filename.
	dhcpPanel = new ExportLinuxDHCP(filePanel.getFileName(), vUserSelectList);
    
        dhcpPanel.start();
	
	statusPanel.startStatus(dhcpPanel);
        statusPanel.start();

     }

    /**
     *  Creates and pops up the Error Detail Dialog Box.
     */
	 
    public void bDetail_Clicked()
    {
	// Opens a separate modal error-detail window on the main frame, without changing the current
	// card.
	ErrorDetailDialog d = new ErrorDetailDialog(mainFrame);
	d.show();
    }

    /**
     * Cancel the operation
     */
    public void bCancel_Clicked()
    {
	// Null checks cover Cancel before Export has created the worker.
	if( dhcpPanel != null )
	    dhcpPanel.stop();
	if( statusPanel != null )
	    statusPanel.stop();
	killHelpWindow();	
	dispose();
	ErrorList.resetErrorLog();
    }

    /**
     * Display the help for this panel
     */
    public void bHelp_Clicked()
    {
	showHelp("LinuxDHCP_ExportDatabase.html");
    }

    /**
     * Handle the button events for the Dialog
     */
    public void actionPerformed(ActionEvent evt)
    {
	Object source = evt.getSource();

	// Only DnipButton sources are handled, and they are matched by comparing label text in order
	// against the localized strings.
	if( source instanceof DnipButton )
	    {
		String label = evt.getActionCommand();
		if( label.equals(sNext) )
		    {
			bNext_Clicked();
		    }
		else if( label.equals(sBack) )
		    {
			bBack_Clicked();
		    }
		else if( label.equals(sExport) )
		    {
			bExport_Clicked();
		    }    
		else if( label.equals(sCancel) || label.equals(sFinish) )
		    {
			bCancel_Clicked();
		    }
		else if( label.equals(sDetail) )
		    {
			bDetail_Clicked();
		    }
		else if( label.equals(sHelp) )
		    {
			bHelp_Clicked();
		    }
	    }
    }

    /**
     * Handle the Error and display the appropriate message
     */
    public void displayError(String errorNumber)
    {
	DNIPMessageBox mb = new DNIPMessageBox(mainFrame,mbTitle+": "+errorNumber,errorNumber);
	mb.show();

	// Steps back one card, for example from the status card 3 to the service card 2, and shows
	// that card's title.
	cardcount--;

	cl.show(cardCont,Integer.toString(cardcount));	
	setTitle((String)cards.get(Integer.toString(cardcount)));
    }
           
}
