package com.novell.dnip.management;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.SummaryDNSServer;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.ui.DNSSummaryLinkListEntry;
import com.novell.dnip.ui.DlgBrowseDS;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.NMsgBox;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;

// Dialog class for importing a DNS zone file.
// import function of the DNS Management.

public class ImportDNSDialog extends DNIPDialog implements ErrorIndication, ActionListener
{

    //
    // constants
    //
    private static final int CARD_FILE_PANEL     	  = 1;
    /**
     * The card numbers are also the CardLayout names and the keys in cards, and cardcount steps
     * through them by one, so they must stay consecutive from 1 in wizard order.
     */
    private static final int CARD_CONTEXT_PANEL  	  = 2;
    private static final int CARD_SERVER_PANEL 		  = 3;
	private static final int CARD_IPADDRESS_PANEL = 4;
    private static final int CARD_COMMIT_PANEL  	  = 5;
    private static final int CARD_STATUS_PANEL   	  = 6;
    private static final int MAX_CARD_COUNT      	  = CARD_STATUS_PANEL;

    //
    // data members
    //
    private JFrame mainFrame;
    private ImportExportFilePanel   filePanel;    // import-export selection panel
    private ImportContextPanel   	contextPanel, serverPanel;
    private ImportDNSCommitPanel    commitPanel;
    private ImportExportStatusPanel         statusPanel;  // status panel
	private ImportIPAddressPanel    ipAddressPanel;
    
    private String    filePath = "";
    private String    fileName = "";
    private String    zoneContext = "";
    
    private ImportDNS dnsImport = null;
    
    private String	  zone;
    private CardLayout  cl = new CardLayout();
    private DnipPanel 	  cardCont = new DnipPanel();
    /**
     * Number of the card currently shown; starts on the file card.
     */
    private int         cardcount = CARD_FILE_PANEL;
    /**
     * Maps each card name to the dialog title shown with that card.
     */
    private Hashtable   cards = new Hashtable(MAX_CARD_COUNT);

    private String      sImport = DNIPResources.getDnipString( "L264" );
    private String      sCancel = DNIPResources.getDnipString( "L12" );
    private String      sFinish = DNIPResources.getDnipString( "L267" );
    private String      sHelp   = DNIPResources.getDnipString( "L14" );
    private String      sNext   = DNIPResources.getDnipString( "L270" );
    private String      sBack   = DNIPResources.getDnipString( "L269" );
    private String      mbTitle = DNIPResources.getDnipString( "L1017" );
    private String      sDetail = DNIPResources.getDnipString( "L292" );
    private Vector      errorList = new Vector(1);

    public ImportDNSDialog(JFrame parent)
    {
		super(parent, true); //modal
		this.mainFrame = parent;

        filePanel = new ImportExportFilePanel(this, mainFrame,true); //Import: true, Export: false
        filePanel.setMessageText(DNIPResources.getDnipString( "MDNS101" ));
        filePanel.setLabel(DNIPResources.getDnipString("L1007")); //Select Import File:
        filePanel.hideButton(3); //hide backB
        contextPanel = new ImportContextPanel(this, mainFrame, true);
        contextPanel.setMessageText(DNIPResources.getDnipString( "MDNS103" ));
		contextPanel.setFieldLabel(DNIPResources.getDnipString("L1008"));
		contextPanel.objListSP.setVisible(false);
        serverPanel = new ImportContextPanel(this, mainFrame, false);
        serverPanel.setMessageText(DNIPResources.getDnipString( "MDNS102" ));
		serverPanel.setFieldLabel(DNIPResources.getDnipString("L68"));
		ipAddressPanel = new ImportIPAddressPanel(this, mainFrame);
        ipAddressPanel.setMessageText(DNIPResources.getDnipString( "MDNS107" ));
        commitPanel = new ImportDNSCommitPanel(this, mainFrame);
        statusPanel = new ImportExportStatusPanel(this);
        statusPanel.setMessageText(DNIPResources.getDnipString( "M0013" ));          // Importing...
        statusPanel.setLabel(DNIPResources.getDnipString("MDNS11")); // Status of import:

        cardCont.setLayout( cl );
        cardCont.add( String.valueOf( CARD_FILE_PANEL ), filePanel );
        cardCont.add( String.valueOf( CARD_CONTEXT_PANEL ), contextPanel );
        cardCont.add( String.valueOf( CARD_SERVER_PANEL ), serverPanel );
    	cardCont.add( String.valueOf( CARD_IPADDRESS_PANEL ), ipAddressPanel );
        cardCont.add( String.valueOf( CARD_COMMIT_PANEL ), commitPanel );
        cardCont.add( String.valueOf( CARD_STATUS_PANEL ), statusPanel );

        cards.put( String.valueOf(CARD_FILE_PANEL), DNIPResources.getDnipString( "L274" ) );
        cards.put( String.valueOf( CARD_CONTEXT_PANEL ), DNIPResources.getDnipString( "L1015" ) );
        cards.put( String.valueOf( CARD_SERVER_PANEL ), DNIPResources.getDnipString( "L275" ) );
    	cards.put( String.valueOf( CARD_IPADDRESS_PANEL ), DNIPResources.getDnipString( "L299" ) );
        cards.put( String.valueOf( CARD_COMMIT_PANEL ), DNIPResources.getDnipString( "L1016" ) );
        cards.put( String.valueOf( CARD_STATUS_PANEL ), DNIPResources.getDnipString( "L277" ) );
        this.setTitle( ( String ) cards.get( String.valueOf(CARD_FILE_PANEL) ) );

        // set default key handling to the default button.
        getRootPane().setDefaultButton( filePanel.buttons[2] ); //nextB

        contentPane.add( "Center", cardCont );

        setResizable( false );
        pack();
        this.setLocationRelativeTo( mainFrame );
		DNIPUtility.centerScreen(mainFrame, this);
        statusPanel.cancel.setEnabled( false );
		DNIPDoc.currentTab.statusBar.update(DNIPResources.getDnipString("L1017")); //Import DNS												  

        // closing the window cancels the dialog
        addWindowListener( new WindowAdapter() {
			                 @Override
			                 public void windowClosing( WindowEvent event )
							 {
								 // Closing the window stops any running import just like Cancel
								 // does.
								 cancelB_Clicked();
							 }
						   } );
    }  // end ImportDNSDialog constructor

    public void nextB_Clicked()
    {
		// A card only advances when its input is valid. On an error, break still re-packs and
		// re-shows the same card, while return skips that step.
		switch ( cardcount )
		{
		case CARD_FILE_PANEL:
			// Initialize the import filename
			String fName = filePanel.getFileName();
			if ( !fName.equals( "" ) )
			{
				
				// A name with a separator updates the remembered directory; a bare name is
				// prefixed with the last one, so "/tmp/zones/db.a" then "db.b" gives
				// "/tmp/zones/db.b".
				int posSeparator = fName.lastIndexOf( File.separator );

				if( posSeparator != -1 )
				{
					filePath = fName.substring( 0,posSeparator+1 );
					filePanel.setFilePath( filePath );
				}
				else
				{
					fName = filePath + fName;
				}
				if( !fName.equals( fileName ) )
				{
					fileName = fName;
				}
				
				// Get the zone name for the import file
				zone = ImportDNS.getZoneName(fileName);
				// A null zone name stops the wizard on the file card.
				if (zone == null)
				{
					displayError("EDNS300");
					break;
				}
				
				cardcount++;

				// Every later card shows this zone title; it is set again each time the file step
				// succeeds.
				String zoneTitleLabel =	DNIPResources.getDnipString("L206") + ":  " + zone;
				contextPanel.setLabel(zoneTitleLabel);
				serverPanel.setLabel(zoneTitleLabel);
            	ipAddressPanel.setLabel(zoneTitleLabel);				
				commitPanel.setLabel(zoneTitleLabel);

		        // set default key handling to the default button.
		        getRootPane().setDefaultButton( contextPanel.next );    //Next button

			}
			else
			{
				displayError("E0001");
				break; // do not go to the next card
			}
			break;
			   
		case CARD_CONTEXT_PANEL:
		{
			// get Zone context information
			zoneContext = contextPanel.getTextField(); //get input
			if ( zoneContext.equals( "" ) )
			{
				displayError( "EDNS304" );
				return;
			}	//end if zoneContext.equals("";);

			DNIPDoc.lastContext = zoneContext;

			// check validity of zone context
			try
			{
				// Built only to check the name: a DNIPDBAccessException means it is not a valid
				// name under DNIPDoc.context.
				DirNameTokenizer dnt = new DirNameTokenizer( DNIPDoc.context, zoneContext );
			}
			catch ( DNIPDBAccessException e )
			{
				displayError( "EDNS304" );
				return;
			}	//end catch

			// Cleared first so that going back and forward again does not add the server DNs
			// twice.
			serverPanel.clearList(); //will fill the server list
			Vector vDNSServer=new Vector();
			Vector vSummaryDNSServer=DNIPDoc.getServerSummaryVector();
			for (int i=0;i<vSummaryDNSServer.size();i++)
				vDNSServer.addElement(((SummaryDNSServer)vSummaryDNSServer.elementAt(i)).getDN());
			serverPanel.addItemsToList(vDNSServer);
			cardcount++;

			// set default key handling to the default button.
			getRootPane().setDefaultButton(  serverPanel.next );    //Next button

			break;
		}

		case CARD_SERVER_PANEL:
			// Get DNS server information
			String serverDN = serverPanel.getTextField();
				
			// An empty server name skips these checks and moves on.
			if(!serverDN.equals(""))
			{//check if the server entered is new or existing
				DirNameTokenizer dnt=null;
				
				try
				{
					dnt = new DirNameTokenizer(DNIPDoc.context,serverDN);
				}
				catch(DNIPDBAccessException e)
				{
					displayError("EDNS305");
					return;
				}//end of catch

				//if not started with DNS_ then the given object name is the OS object name
				if(!serverDN.startsWith("DNS_"))
				{				
					//get the server summary
					Vector vSummaryDNSServer=DNIPDoc.getServerSummaryVector();
					for(int i=0;i<vSummaryDNSServer.size();i++)
					{
						// Compared case-insensitively against "DNS_" plus untyped component 0 of
						// the entered name; a match means a DNS server already exists for that
						// object.
						if(((SummaryDNSServer)vSummaryDNSServer.elementAt(i)).getDisplayName().equalsIgnoreCase("DNS_"+dnt.getUntypedComponent(0)))
						{
							// Error to the user-this is an existing server
							displayError("EDNS306");
							return ;
						}//end if(dnsservername...
					}//end of for(int i=0;...
				}//end of if
			}//END OF IF not empty dnserver object name-select n check
				// Refreshed on every pass, so changes made after going back show up on the commit
				// card.
				commitPanel.contextfield.setText(zoneContext);
				commitPanel.serverfield.setText(serverPanel.contextfield.getText());
				
			cardcount++;
			// set default key handling to the default button.
			getRootPane().setDefaultButton(  ipAddressPanel.next );    //Next button
			
		    break;
	
		case CARD_IPADDRESS_PANEL:
			boolean secondaryZone = ipAddressPanel.getZoneType();
			
			// A master server address is only required for a secondary zone.
			if (secondaryZone) {
				if (!ipAddressPanel.isMasterServIPAddressValid())
				{
					displayError("EDNS308");
					return;
				}
			}
			if (secondaryZone) {
				commitPanel.secondaryRB.setSelected(true);
				commitPanel.zoneMasterIPTF.setText(ipAddressPanel.getMasterServerIPAddress());	
			}
			else
				commitPanel.primaryRB.setSelected(true);
			
			cardcount++;

			// set default key handling to the import button.
			getRootPane().setDefaultButton( commitPanel.bimport );          //OK button
			break;
	
		// import status panel
		default:
			getRootPane().setDefaultButton( statusPanel.cancel );
			cardcount++; // increase card count, to avoid error at final return
			break;
		}	//end switch (cardcount);

		// wrap around after the last card
		if ( cardcount > MAX_CARD_COUNT )
			cardcount = CARD_FILE_PANEL;

		// Pack before showing so the dialog takes the size of the new card.
		pack();
		cl.show( cardCont, Integer.toString( cardcount ) );
		this.setTitle( ( String ) cards.get( Integer.toString( cardcount ) ) );

    } // end nextB_Clicked


    /**
     * Called when the user clicks on the back button
     */
    public void backB_Clicked()
    {
		// There is no lower bound here; the file card's Back button is hidden, so this is never
		// reached from card 1.
		cardcount--;
		cl.show( cardCont, Integer.toString( cardcount ) );
		this.setTitle( ( String ) cards.get( Integer.toString( cardcount ) ) );

    } // end backB_Clicked


    /**
     * Called when the user clicks on the import B button
     */
    public void importB_Clicked()
    {	
		String upperCaseZoneDomainName = zone.toUpperCase();
		// Reverse zones are converted to their display name because the existing-zone lookup below
		// goes by display name; the suffix test is case-insensitive.
		if( upperCaseZoneDomainName.endsWith( "IN-ADDR.ARPA" ) )
		{
			zone = SummaryObject.InAddrArpaZoneNameToDisplayName(zone);
		}
		DNSSummaryLinkListEntry odb = DNSSummaryLinkListEntry.findZoneListHeadByDisplayName(zone);
		if( odb != null )
		{	
			Object[] arguments = {zone};
			DNIPMessageBox mBox = new DNIPMessageBox(mainFrame,
									DNIPResources.getDnipString("L1016"),  //Import Zone
									"Q015",
									arguments);
			// A launch() result of 16 abandons the import and leaves the commit card showing.
			if(mBox.launch() == NMsgBox.NO)
			{
				return;		

			}				
		}

		// Cleared so that the status and detail views hold only errors from this run.
		ErrorList.resetErrorLog();

		// The status card is shown before init() runs, because init() counts the records in the
		// file.
		cardcount = CARD_STATUS_PANEL; //show status panel card
		cl.show( cardCont, Integer.toString( cardcount ) );
		this.setTitle( ( String ) cards.get( Integer.toString( cardcount ) ) );

		dnsImport = new ImportDNS(fileName, zoneContext, commitPanel.serverfield.getText(), ipAddressPanel.getZoneType(), ipAddressPanel.getMasterServerIPAddress() );
		dnsImport.init(); //get RR count

		// Files with more than 2000 resource records need confirmation; a launch() result of 16
		// goes back to the file card without starting the import.
		if( ( dnsImport.getRRCount() > 2000L ) )
		{	
			Object[] arguments = {zone};
			DNIPMessageBox mBox = new DNIPMessageBox(mainFrame,
									DNIPResources.getDnipString("L1016"),  //Import Zone
									"Q021",
									arguments);
			if(mBox.launch() == NMsgBox.NO)
			{
				this.cardcount = CARD_FILE_PANEL;
				cl.show( cardCont, Integer.toString( cardcount ) );
				this.setTitle( ( String ) cards.get( Integer.toString( cardcount ) ) );
				return;
			}				
		}
		// The import thread starts only after both confirmations.
		dnsImport.start();

		//
		// start the status panel for the import thread
		//
		statusPanel.startStatus( dnsImport );
		statusPanel.start();
    } // end importB_Clicked


    /**
     * Called when the user clicks on the cancel B button
     */
    public void cancelB_Clicked()
    {
        //
        // stop import/export thread or panel
        //
		if ( dnsImport != null)
			dnsImport.stop();
		
		if ( statusPanel != null)
			statusPanel.stop();
        
        ErrorList.resetErrorLog();
        	    
		exitDialog();		
		
    } // end cancelB_Clicked

    /**
     * Called when the user clicks on the detail B button
     */
    public void detailB_Clicked()
    {
		ErrorDetailDialog d = new ErrorDetailDialog( mainFrame );
		d.show();
    }	//	end detailB_Clicked

    /**
     * Called when a browse button is clicked.
     */
    public void etcB_Clicked()
    {
		final String[] dnsContainers = {"Country", "Locality", "Organization", "organizationalUnit", "domain", "container"};
		if(cardcount==CARD_CONTEXT_PANEL)
		{
			final String[] dnsObjects = {"Organization", "organizationalUnit", "Country", "Locality", "domain"};
	
			DlgBrowseDS ctxBrowser = new DlgBrowseDS(mainFrame, DNIPDoc.context, contextPanel.contextfield.getText(),
												   dnsContainers, dnsObjects, null );
			
			ctxBrowser.show();
	
			// hide the dialog first before returning from this routine.  This
			// will force the ctxBrowser to stay running until the user has selected
			// the context, canceled, or quit.
			String selected = ctxBrowser.getSelected();
			ctxBrowser.dispose();

			if( selected != null )
			{
				// The remembered context changes only when the browser returns a selection.
				DNIPDoc.lastContext = selected;
				contextPanel.contextfield.setText( selected );
			}
			contextPanel.next.requestFocus();
			show();
		}
		else if(cardcount==CARD_SERVER_PANEL)//server object panel
		{
			final String[] dnsObjects = {"ncpServer", "dNIPDNSServer"};
			String [] dnsExcludeList = null;
		
			Vector dnsSummVector = DNIPDoc.getServerSummaryVector();
			dnsExcludeList=new String[dnsSummVector.size()];

			for(int c=0;c<dnsSummVector.size();c++)
			{
				// Drops the first four characters, the length of "DNS_"; for example,
				// "DNS_FS1.ORG" becomes "FS1.ORG". This hides objects that already have a DNS
				// server, matching the check in the server step.
				dnsExcludeList[c]=((SummaryDNSServer)dnsSummVector.elementAt(c)).getDN().substring("DNS_".length());
			}
													   
			DlgBrowseDS ctxBrowser = new DlgBrowseDS(mainFrame, DNIPDoc.context, serverPanel.contextfield.getText(),dnsContainers, dnsObjects,
															   dnsExcludeList);
			ctxBrowser.show();
	
			//
			// hide the dialog first before returning from this routine.  This
			// will force the ctxBrowser to stay running until the user has selected
			// the context, canceled, or quit.
			//
			String selected = ctxBrowser.getSelected();
			ctxBrowser.dispose();
	
			if( selected != null )
			{		 
				serverPanel.contextfield.setText( selected );
			}
			
			serverPanel.next.requestFocus();
			
			show();
		}    
    }

    /**
	 * Called when the user clicks on the help B button
	 */
    public void helpB_Clicked()
    {
		// CARD_IPADDRESS_PANEL is not listed, so Help on that card does nothing.
		switch ( cardcount )
		{
		case CARD_FILE_PANEL:
		case CARD_CONTEXT_PANEL:
		case CARD_SERVER_PANEL:
		case CARD_COMMIT_PANEL:
		case CARD_STATUS_PANEL:
		showHelp("DNIPHelpImportDNS.html");
		break;

		default:
			break;
		}    
    }

    // function to handle event 
    @Override
    public void actionPerformed ( ActionEvent evt )
    {
		Object source = evt.getSource();

		// Buttons are told apart by their label text, so panel button texts must match these
		// strings; the browse buttons are matched by identity as a last resort.
		if( source instanceof JButton )
		{
			String oLabel = evt.getActionCommand();

			if( oLabel.equals( sNext ) )
				nextB_Clicked();
			else if( oLabel.equals( sBack ) )
				backB_Clicked();
			else if( oLabel.equals( sImport ) )
				importB_Clicked();
			else if( oLabel.equals( sCancel ) || oLabel.equals( sFinish ) )
				cancelB_Clicked();
			else if( oLabel.equals( sDetail ) )
				detailB_Clicked();
			else if( oLabel.equals( sHelp ) )
				helpB_Clicked();
			else
			if( ( source.equals( contextPanel.contextbrowse ) ) ||
				 ( source.equals( serverPanel.contextbrowse ) ) )
			{
				etcB_Clicked();
			}
		}
    }	//end actionPerformed


    /**
	* Method to display an error message
	* @param errorNumber error code of the message to show
	*/
    @Override
    public void displayError( String errorNumber )
    {
        // The title is mbTitle followed by ": " and the error code.
        DNIPMessageBox mb = new DNIPMessageBox(mainFrame, mbTitle+": "+errorNumber,errorNumber);
        mb.show();
    }


    public Vector getErrorList()
    {
        return errorList;
    }
} // end ImportDNSDialog class
