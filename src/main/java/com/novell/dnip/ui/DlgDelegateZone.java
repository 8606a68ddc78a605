/*
 * A modal dialog for delegating part of a zone, opened on the zone node selected in the current
 * tab. The dialog reads that zone from the directory and lists the valid record sets it holds. The
 * user then enters a zone name and a server domain name, picks a directory context (typed or
 * browsed through ctxB) and selects one or more record sets. Every text field and the list feed
 * one check, setCreateButtonOnOff, which gates the Create button. The constructor must set
 * oldZoneFQDN before building the domain panel and loading the list, because both read it.
 * createZone, createRRSet and createRR build Zone, RRSet and ResourceRecord entries in the
 * directory.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRSet;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.dbaccess.SOASerialNumber;
import com.novell.dnip.dbaccess.SummaryRRSet;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.DomainNameTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.naming.directory.DirContext;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Create A zone...................
 */
public class DlgDelegateZone extends DNIPDialog
  implements ActionListener
{
    /**
     * Captions come from resource codes through getDnipString, which returns the code itself when
     * no string is found.
     */
    DnipButton createB = new DnipButton( getDnipString( "L11" ) );
    DnipButton cancelB = new DnipButton( getDnipString( "L12" ) );
    DnipButton helpB = new DnipButton( getDnipString( "L14" ) );
    DnipButton ctxB = new DnipButton( new ImageIcon( DNIPDoc.browseImage ) );
    DnipList rrSetL = new DnipList();
    DnipTextField currCtxTF = new DnipTextField(34);
    DomainNameTextField serverDomainNameTF = new DomainNameTextField(20);
    DomainNameTextField zoneNameTF = new DomainNameTextField(20);
    /**
     * The text of spaces is replaced in setupDomainPanel with the parent domain suffix before pack
     * runs.
     */
    DnipLabel parentDomainLbl = new DnipLabel("            ");
    DnipPanel buttonP = new DnipPanel();
    DnipPanel domainP = new DnipPanel();
    DnipPanel ctxP = new DnipPanel();
    DnipPanel rrSetListP = new DnipPanel();
    DirContext ctx;
    JFrame parentFrame;
    String locatorDN;
    /**
     * Stays null unless the current node is a zone; it is then that zone's DN, used as the read
     * target and as the source of the domain suffix.
     */
    String oldZoneFQDN = null;
    Zone parentZone = null;
    /**
     * Holds every summary, invalid ones included, while the list shows only the valid ones, so
     * list index and array index can differ; getSelectedItemsDN depends on this array being
     * unchanged since the list was loaded.
     */
    SummaryRRSet[] summRRSetArray = null;

    public DlgDelegateZone( JFrame parent )
    {
        super( parent, "", true );
        super.setTitle( getDnipString( "L3034" ) );
        this.ctx = DNIPDoc.context;
        this.parentFrame = parent;
        this.locatorDN = DNIPDoc.locator.getDN();

        // The current tree node's user data is assumed to be a DNSNodeObject.
        DNSNodeObject node = ((DNSNodeObject)DNIPDoc.currentTab.curNode.getUserData());
        // For any non-zone node the constructor stops here, so no listeners, panels, layout or
        // pack are applied.
        if ( node.getType() != DNIPDoc.ZONE )
        {   return;
        }
        oldZoneFQDN = node.getDN();
        setupListeners();
        setupDomainPanel( domainP );
        setupCtxPanel( ctxP );
        setupListPanel( rrSetListP );
        setupButtonPanel( buttonP );
        // The domain panel sits at the top left, the button column spans two rows on the right,
        // the context panel is below, and the list fills the bottom cell.
        contentPane.setLayout(new GridBagLayout());
        DNIPUtility.constrain(contentPane, domainP, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 5, 0, 5);
        DNIPUtility.constrain(contentPane, buttonP, 1, 0, 1, 2, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 10, 10, 0, 5);
        DNIPUtility.constrain(contentPane, ctxP, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 5, 0, 5);
        DNIPUtility.constrain(contentPane, rrSetListP, 0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 5, 5, 10 );
        // The list is loaded before pack so that its contents count toward the packed size.
        loadRRSetListbox();
        pack();
    }
    void loadRRSetListbox()
    {
        parentZone = new Zone();
        try
        {
            // If read or the summary fetch throws, DNIPDBAccessError reports the error and the
            // list stays empty.
            parentZone.read( ctx, oldZoneFQDN );
            summRRSetArray = parentZone.getRRSetSummaryObjectArray(ctx);
            DefaultListModel rrSetLM = (DefaultListModel) rrSetL.getModel();
            for(int c=0; c < summRRSetArray.length; c++)
            {
                // Invalid summaries are skipped, which shifts the list positions of all later
                // entries.
                if((summRRSetArray[c]).getValidFlag()) {
                rrSetLM.addElement( summRRSetArray[c].getDisplayName() );}
            }
        }
        catch (DNIPDBAccessException e)
        {   new DNIPDBAccessError(parentFrame, e);
        }
    }
    void setupListPanel( DnipPanel panel )
    {
        panel.setLayout( new BorderLayout() );
        panel.add(new DnipLabel(getDnipString( "L3035" )), BorderLayout.NORTH );
        panel.add( rrSetL, BorderLayout.CENTER );
        // Any mix of ranges may be selected, and the selection listener re-evaluates Create.
        rrSetL.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
    }
    void setupCtxPanel( DnipPanel ctxP )
    {
        ctxP.setLayout( new GridBagLayout() );
        DNIPUtility.constrain( ctxP, new DnipLabel(getDnipString( "L3007" )), 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
        DNIPUtility.constrain( ctxP, currCtxTF, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
        DNIPUtility.constrain( ctxP, ctxB, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 10, 0, 0);
    }
    void setupButtonPanel( DnipPanel buttonP )
    {
        buttonP.setLayout( new GridLayout( 3, 1, 0, 10) );
        buttonP.add( createB );
        buttonP.add( cancelB );
        buttonP.add( helpB );
        createB.setEnabled(false);
    }
    void setupDomainPanel( DnipPanel parentP )
    {
        parentP.setLayout( new GridBagLayout() );
        DNIPUtility.constrain(parentP, // container
                    new DnipLabel( getDnipString( "L3043" ) ), // component
                          0, 0, // gridx, gridy
              1, 1, // gridwidth, gridheight
            // fill, anchor
         GridBagConstraints.NONE,
         GridBagConstraints.NORTHWEST,
         // weightx, weighty
              0.0, 0.0,
              // insets
              0, 0, 0, 0);
        DNIPUtility.constrain( parentP, zoneNameTF, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0 );
        DNIPUtility.constrain( parentP,
                parentDomainLbl,
                1,1, // gridx, gridy
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST,
                0.0,0.0,0,0,0,0);
        DNIPUtility.constrain( parentP, // container
                     new DnipLabel( getDnipString( "L221" ) ), // component
                           0, 2, // gridx, gridy
               1, 1, // gridwidth, gridheight
             // fill, anchor
                  GridBagConstraints.NONE,
                  GridBagConstraints.NORTHWEST,
                  // weightx, weighty
               0.0, 0.0,
               // insets
               0, 0, 0, 0);
        DNIPUtility.constrain( parentP, serverDomainNameTF, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
        try
        {
            DirNameTokenizer dnt = new DirNameTokenizer( this.ctx, this.oldZoneFQDN );
            // The suffix is the DN's first untyped component with underscores turned into dots;
            // for example, "mydomain_com" shows as ".mydomain.com". Any exception falls back to a
            // dot followed by the whole DN.
            parentDomainLbl.setText( "." + dnt.getUntypedComponent(0).replace( '_', '.' ));
        }
        catch (Exception e)
        {   parentDomainLbl.setText( "." + this.oldZoneFQDN);
        }
    }
    void setupListeners()
    {
        ctxB.addActionListener( this );
        createB.addActionListener( this );
        cancelB.addActionListener( this );
        helpB.addActionListener( this );
        // All three fields notify on every edit, though setCreateButtonOnOff ignores the server
        // domain name's content.
        serverDomainNameTF.getDocument().addDocumentListener(new TextChangedListener());
        zoneNameTF.getDocument().addDocumentListener(new TextChangedListener());
        currCtxTF.getDocument().addDocumentListener(new TextChangedListener());
        rrSetL.addListSelectionListener( new ListSelectionListener() {
            public void valueChanged( ListSelectionEvent e )
            {   setCreateButtonOnOff();
            }
        } );
    }
    public void actionPerformed(ActionEvent e)
    {
        Object o = e.getSource();
             if(o == createB)  {    createB_clicked();}
        else if(o == cancelB)  {    cancelB_clicked();}
        else if(o == helpB)    {    helpB_clicked();}
        else if(o == ctxB)     {    ctxB_clicked();}
    }
    void setCreateButtonOnOff()
    {
        // Create needs a non-empty zone name, a non-empty context and at least one selected list
        // row.
        int[] selected = rrSetL.getSelectedIndices(); //returns array containing indices of selected items
        if (zoneNameTF.getText().length() > 0
            && currCtxTF.getText().length() > 0
            && selected.length > 0)
        {
            createB.setEnabled(true);
         }
        else
        {
            createB.setEnabled(false);
         }
    }
    String getDnipString(String code)
    {
        // A null lookup falls back to the raw code so the UI still shows something.
        String  decoded = DNIPResources.getDnipString(code);
        if (decoded == null)
        {   return code;
        }
        return decoded;
    }
    /**
     * Returns the DNs in the order of getSelectedIndices, which is ascending; each list index is
     * mapped to the matching valid entry in summRRSetArray.
     */
    String[] getSelectedItemsDN( )
    {
        // Each list index is mapped back by counting valid array entries. With valid flags
        // [T,F,T,T], list index 1 runs pos 0 (seen 0), pos 1 (skipped) and pos 2 (seen 1), then
        // stops, giving array entry 2.
        int[] indices = rrSetL.getSelectedIndices();
        String[] selectedDNArray = new String[indices.length];
        for(int c = 0; c < indices.length; c++)
        {   int pos = -1;
            for (int seen = -1; seen < indices[c]; )
            {   if (summRRSetArray[++pos].getValidFlag()) seen++;
            }
            selectedDNArray[c] = summRRSetArray[pos].getDN();
        }
        return selectedDNArray;
    }
    void createB_clicked()
    {
        // The help window is closed before the dialog is disposed.
        this.killHelpWindow();
        this.dispose();
    }
    Zone createZone(String in, String selectedCtx)
        throws DNIPDBAccessException
    { // in is the dotted domain name; domainName uses _ instead of .

        // A dotted name such as "example.com" becomes the cn "example_com".
        String domainName = in.replace( '.', '_' );

        Zone zone = new Zone();
        zone.setCN( domainName );
         zone.setSOASerial(new SOASerialNumber());
         // The SOA timers are in seconds: refresh 10800, retry 3600, expire 604800 and minimum
         // 86400.
         zone.setSOARefresh(new Integer( 3*3600 ) ); // refresh every 3 hours
        zone.setSOARetry(new Integer( 3600 ) ); // retry if fail every 1 hour
        zone.setSOAExpire(new Integer( 7*24*60*60 ) ); // expire in week
        zone.setSOAMin(new Integer( 1*24*60*60 ) ); // ttl of 1 day

        // The zone is made a primary, not a secondary, and the dotted name itself is used as the
        // zone master.
        zone.setSecondary( new Boolean(false) );
        zone.setDomainName( in );
        // SOA Mailbox = "root@mydomain.tld" would be: "root.mydomain.tld"
        zone.setMailBox( "root" + "." + in );
        zone.setZoneMaster( in );
        zone.setInAddrArpa( new Integer( 0 ) );
        // The zone is created under the chosen context, with the locator DN also passed to create.
        zone.create(this.ctx, selectedCtx, this.locatorDN );
        return zone;
    }
    RRSet createRRSet( String dottedDomain, Zone zone)
        throws DNIPDBAccessException
    {
        // we label the recordset with the owning domain name
        String domainName = dottedDomain.replace( '.', '_' );
        RRSet rrSet = new RRSet();

        // The record set is named after its owning domain in underscore form and created as a
        // child of the zone's DN.
        rrSet.setCN( domainName );
        rrSet.setDomainName( dottedDomain );
        rrSet.create( this.ctx, zone.getDN() );

        return rrSet;
    }
    ResourceRecord createRR( String cn, RRData rrData, RRSet rrSet )
        throws DNIPDBAccessException
    {
        ResourceRecord rr = new ResourceRecord();
        // Class 1 is the DNS Internet class.
        rr.setAddrClass(new Integer(1));
        rr.setCN( cn );
        rr.setData( rrData );
        // The record is created under the record set's DN, with the data's display string passed
        // to create.
        rr.create( this.ctx, rrSet.getDN(), rrData.getDisplayString() );

        // This is reached only after create returns; a thrown DNIPDBAccessException skips it.
        SerialNumberUpdate.RRChange( rr );
        return rr;
    }

    /**
     * All three document change kinds re-run the same Create check.
     */
    class TextChangedListener implements DocumentListener
    {
        public void changedUpdate(DocumentEvent e)
        {
            setCreateButtonOnOff();
        }
        public void insertUpdate(DocumentEvent e)
        {
            setCreateButtonOnOff();
        }
        public void removeUpdate(DocumentEvent e)
        {
            setCreateButtonOnOff();
        }
    }
  void cancelB_clicked()
  {
        this.killHelpWindow();
    dispose();
  }
  void helpB_clicked()
  {
        this.showHelp("DNIPHelpZoneDelegation.html");
  }
    public void show()
    {
        super.show();
    }

    void ctxB_clicked()
    {
        // The first array lists the classes the browser treats as containers, and the second lists
        // the classes it can return as a selection.
        final String[] dnsContainers = { "Country", "Locality", "Organization", "organizationalUnit" };
        final String[] dnsObjects = { "Organization", "organizationalUnit"};

        // Browsing starts from whatever is currently typed in the context field.
        DlgBrowseDS ctxBrowser = new DlgBrowseDS( this.parentFrame, this.ctx, this.currCtxTF.getText(), dnsContainers, dnsObjects, null );
        ctxBrowser.show();
        // The selection is read after show returns, and only then is the browser disposed.
        String selected = ctxBrowser.getSelected();
        ctxBrowser.dispose();
        // The dialog is repacked and shown again once the browser is done.
        pack();
        show();
        // A null result leaves the typed context unchanged, but focus returns to the field either
        // way.
        if (selected != null)
        {   currCtxTF.setText(selected);
        }
        currCtxTF.requestFocus();
    }
 }
