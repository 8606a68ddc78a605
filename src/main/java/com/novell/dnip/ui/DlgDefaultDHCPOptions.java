/*
 * Shows a modal, read-only dialog that lists default DHCP option values in a three-column table of
 * code, description and data. The constructor stores the parent frame, global preferences and
 * option source. It then builds the layout in drawDialog and fills the table through
 * initDHCPOptions, with the main frame's wait cursor shown in between. displayDHCPOptions walks
 * option codes 1 to 254, skips codes reported as unsupported, and adds a row for each option the
 * source returns; code 63 is passed to a helper instead. A status-bar message is shown while the
 * dialog is open and cleared on OK or window close.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DHCPOptions;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.Option;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPOptionCodeSortTool;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

public class DlgDefaultDHCPOptions extends DNIPDialog implements ActionListener
{
    protected JFrame pFrame;

    protected String ndsName;
    /**
     * Shown in the status bar at the end of drawDialog and replaced with an empty string when the
     * dialog closes.
     */
    protected String strStatusBar = DNIPResources.getDnipString("MDHCP8");

    protected GlobalPreferences globalPreferences;
    protected DHCPOptions dbOptions;

    // Output-form Controls
    protected DnipTable optionList;
    protected DnipButton okButton;

    public DlgDefaultDHCPOptions(JFrame parent, GlobalPreferences globalPref, DHCPOptions dbOpt)
    {
        super(parent,DNIPResources.getDnipString("L37"),true);

        pFrame = parent;

        // Initialize the GlobalPreferences.
        globalPreferences = globalPref;

		dbOptions = dbOpt;

        // drawDialog must run before initDHCPOptions, because it creates optionList, the table
        // that the display step fills.
        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);
        drawDialog();
        initDHCPOptions();
        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);        
    }
    
    public void initDHCPOptions()
    {
        // initTableModel does nothing here. A version that overrides it still runs before any rows
        // are added.
        initTableModel();
        displayDHCPOptions(optionList, globalPreferences, dbOptions);  
    }	

    public void initTableModel()
    {
    }

	/**
	 * Returns true in every case. With a null dbOptions the table is left unchanged. The
	 * parameters shadow the fields of the same names.
	 */
	public boolean displayDHCPOptions(DnipTable optionList,
                                      GlobalPreferences globalPreferences,	
                                      DHCPOptions dbOptions)
    {
		if (dbOptions != null)
 	    {
            Option option = null;
			String strDesc = null;		

            // The result is discarded; the call is made before the loop that consults
            // isOptionNotSupported.
            DHCPOptionUtil.getNotSupportedOptionArray();

			// addRow only appends and nothing clears the model, so a second call to this method
			// would list each option twice.
			DefaultTableModel optionTableModel = (DefaultTableModel)optionList.getModel();		
 					
			// Display options 1 to 254.
			for (int tag = 1; tag < 255; tag++)
			{
				// Do not display if the DHCP options are not supported for
				// the global or host preferences configuration.
				if (tag > 1 &&
					DHCPOptionUtil.isOptionNotSupported(tag))
					continue;

				// A null result means the source has no value for this code, and no row is added.
				// Code 1 is never skipped by the support check above.
				option = dbOptions.getOption(tag);
					
				if (option != null)
				{
					// Code 63 gets syntax 13 and goes to initOption63 with the table; this method
					// adds no row for it.
					if (tag == 63)
					{
						option.setOptionSyntax(13);
                        DHCPOptionUtil.initOption63(optionList, dbOptions, option);
					}
                    else
					{
						// The syntax comes from the global preferences for this code and is set
						// before the data string is read.
						option.setOptionSyntax(DHCPOptionUtil.getDefaultDHCPOptionSyntax(globalPreferences, tag));				   
						// Option Description
						String strCode = "DHCPOPT" + tag;
		  				// The description starts equal to the key, so the check below treats an
		  				// unchanged value as "not found". For example, code 95 skips the resource
		  				// lookup, stays "DHCPOPT95", and falls back to the global preferences.
		  				strDesc = "DHCPOPT" + tag;

		  				// Options 1 to 88 are described in the resources.
		          		if (tag <= 88)
		              		strDesc = DNIPResources.getDnipString(strCode);

		      			// If no resource string was found, use the global preferences description.
		      			if (strDesc.equals(strCode) && (globalPreferences != null))
		             	{
			            	// If globalPreferences is null, the option name stays as the raw key,
			            	// such as "DHCPOPT95".
			            	strDesc = globalPreferences.getDHCPOptionDescription(tag);
		              	}
			  			option.setOptionName(strDesc);
			 
						// Display the data, but for some options some special handling is required.
						String strData = option.toString();

						// Option 43 specific	
						if (tag == 43)
							strData = DHCPOptionUtil.displayOption43(option);
						// Option 46 specific
                        if (tag == 46)
                        {
                            // Option 46 data must be decimal integer text. Otherwise parseInt
                            // throws NumberFormatException, which leaves this method uncaught.
                            int nData = Integer.parseInt(strData);
							
                            // Only 1, 2, 4 and 8 map to resource strings. Any other value, such as
                            // 3, is displayed as the number itself.
                            switch (nData)
                            {
                                case 1:
                                    strData = DNIPResources.getDnipString("DHCPBN");
                                    break;
                                case 2:
                                    strData = DNIPResources.getDnipString("DHCPPN");
                                    break;
                                case 4:
                                    strData = DNIPResources.getDnipString("DHCPMN");
                                    break;
                                case 8:
                                    strData = DNIPResources.getDnipString("DHCPHN");
                                    break;
                                default:
                                    break;
							}
						}							
						// Display options in table
						Vector rowData = new Vector();
						// The code is stored as text; column 0 is sorted by the
						// DNIPOptionCodeSortTool set in drawDialog.
						rowData.addElement(tag + "");
						rowData.addElement(option.getOptionName());
						rowData.addElement(strData);				
						optionTableModel.addRow(rowData);
					}
				}
			}

			// Re-lays out and repaints the table so rows added after construction become visible.
			optionList.invalidate();
	   		optionList.validate();
			optionList.repaint();
		}
						
		return true;
	}

    protected void drawDialog()
    {

		GridBagLayout gridbag = new GridBagLayout();
		getContentPane().setLayout(gridbag);

		DnipPanel panel1 = new DnipPanel();
		panel1.setLayout(gridbag);
		DnipPanel panel2 = new DnipPanel();
		panel2.setLayout(gridbag);

		String strHeader[] = new String[3];
	    strHeader[0] = DNIPResources.getDnipString("L71");
        strHeader[1] = DNIPResources.getDnipString("L73");
        strHeader[2] = DNIPResources.getDnipString("L82");
		// The table starts with no data and three column headers: code, description and data.
		optionList = new DnipTable(null, strHeader);
		optionList.setSortingTools(0, new DNIPOptionCodeSortTool());
		JScrollPane scrollpane = JTable.createScrollPaneForTable(optionList);
    	scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
    	scrollpane.setPreferredSize(new Dimension(540,200));
	    DNIPUtility.constrain( panel1, scrollpane,
							   0, 0, 
							   1, 1,
                               GridBagConstraints.BOTH,
							   GridBagConstraints.NORTHWEST,
							   10.0, 1.0,
							   5, 10, 5, 10);


		// The padding spaces widen the button beyond its label.
		okButton = new DnipButton("   " + DNIPResources.getDnipString("L13") +"   ");
		okButton.addActionListener(this);
        
        DNIPUtility.constrain( panel2, okButton,
							   0, 0,
							   1, 1,
                               GridBagConstraints.HORIZONTAL,
							   GridBagConstraints.CENTER,
							   0.0, 0.0,
							   0, 150, 0, 150 );
        
		
		// The table panel spans 10 by 5 cells with full weight and takes the extra space; the
		// button panel sits below it at column 5, row 6.
		DNIPUtility.constrain( getContentPane(), panel1,
							   0, 0, 
							   10, 5,
						   	   GridBagConstraints.BOTH,
							   GridBagConstraints.NORTHWEST,
							   1.0, 1.0,
							   5, 10, 0, 10);
        
        DNIPUtility.constrain(getContentPane(), panel2,
                              5, 6,
                              1, 1,
                              GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.CENTER,
                              1.0, 0.0,
                              5, 50, 5, 50);
		

		// Closing the window has the same effect as OK: the dialog is disposed and the status bar
		// cleared.
		addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
                	dispose();
                    DNIPDoc.currentTab.statusBar.update(""); 
				}
			});        
        
		
		// The dialog has a fixed 600 by 350 size; the scroll pane's preferred 540 by 200 fits
		// inside it.
		setSize(600,350);
		setResizable(false);		
        DNIPDoc.currentTab.statusBar.update(strStatusBar);

    }

    protected void okButton_Clicked()
    {
        DNIPDoc.currentTab.statusBar.update("");
		dispose();
    }
    
    /**
     * The OK button is the only component that registers this listener, so other sources are
     * ignored.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == okButton)
            okButton_Clicked();
    }
}
