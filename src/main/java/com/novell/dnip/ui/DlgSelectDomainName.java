/*
 * Shows a modal list of zone display names and returns the one chosen. The constructor lays out
 * the list and buttons, then fills the list from the zone summary array with valid zones of type 0
 * and preselects the first entry. getSelection returns the selected name only after OK was
 * pressed; after Cancel or a window close it returns null.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummaryZone;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class DlgSelectDomainName extends DNIPDialog
		implements ActionListener
{
	JFrame pFrame;
	DnipList dnsName = new DnipList();
	DnipButton okButton;
	DnipButton cancelButton;
	DnipButton helpButton;
	/**
	 * Set only by OK, and checked by getSelection.
	 */
	boolean okFlag = false;

	public DlgSelectDomainName(JFrame parent)
	{
	    super(parent, true);
	    pFrame = parent;

	    GridBagLayout gridbag = new GridBagLayout();
	    contentPane.setLayout(gridbag);

	    okButton = new DnipButton(DNIPResources.getDnipString("L13"));
	    cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
	    helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

	    DnipPanel panel1 = new DnipPanel();
	    panel1.setLayout(new FlowLayout(FlowLayout.CENTER,10,0));
	    panel1.add(okButton);
	    panel1.add(cancelButton);
	    panel1.add(helpButton);

	    JScrollPane dnsNameSP = new JScrollPane(dnsName);

	    DNIPUtility.constrain(contentPane, dnsNameSP, 0,0,1,1,10,10,0,10);
	    DNIPUtility.constrain(contentPane, panel1, 0,1,0,1,0,18,1.0,1.0,10,10,10,10);

	    // set buttons the same size
	    Dimension okD = okButton.getPreferredSize();
	    Dimension cancelD = cancelButton.getPreferredSize();
	    Dimension helpD = helpButton.getPreferredSize();
	    Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width),
	        	                             Math.max(okD.height, cancelD.height));
	    // All three buttons get the largest width and height, so 60x25, 70x25 and 65x27 become
	    // 70x27.
	    preferredD.width = Math.max(preferredD.width, helpD.width);
	    preferredD.height = Math.max(preferredD.height, helpD.height);

	    okButton.setPreferredSize(preferredD);
	    cancelButton.setPreferredSize(preferredD);
	    helpButton.setPreferredSize(preferredD);

	    // 2. now set it up
	    setTitle(DNIPResources.getDnipString("C30"));
	    pack();
	    setResizable(false);

	    // init lists
        SummaryObject[] dbZoneList  = DNSSummaryLinkListEntry.getZoneSummaryArray();
        // When the summary array is null the list stays empty and nothing is selected.
        if (dbZoneList != null) {
            int size = dbZoneList.length;
            DefaultListModel lModel = (DefaultListModel)dnsName.getModel();


            // init candidates box
            for (int i = 0; i < size; i++) {
                // Each entry is cast to SummaryZone; an element of another type would throw
                // ClassCastException.
                SummaryZone z = (SummaryZone)dbZoneList[i];

                // only add valid zones of type 0
                if (!z.getValidFlag() ||
                      (z.getType().intValue() != 0))
                    continue;

                String strZone = z.getDisplayName();
                lModel.addElement(strZone);
            }

            // With no qualifying zones the model is empty, and JList ignores an index beyond the
            // model size, so getSelectedValue returns null even after OK.
            dnsName.setSelectedIndex(0);
        }

	    // 3. now hook up the event
	    okButton.addActionListener(this);
	    cancelButton.addActionListener(this);
		helpButton.addActionListener(this);

		// 4. Gets an exit when the X window on the right is clicked
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				killHelpWindow();
			    dispose();
			}
		});
	}

	public DlgSelectDomainName(JFrame parent, String title)
	{
	    // Builds the whole dialog first, then replaces the default C30 title with the given one.
	    this(parent);

	    setTitle(title);
	  }

	public String getSelection()
	{
	    if (okFlag)				// ok pressed
	        return ((String)dnsName.getSelectedValue());

        return null;
	  }

	void okButton_Clicked()
	{
	    okFlag = true;
	    killHelpWindow();
	    dispose();
	}

	void cancelButton_Clicked()
	{
	    killHelpWindow();
	    dispose();
	}

	void helpButton_Clicked()
	{
      showHelp("DNIPHelpSelectDomainName.html");
	}

	public void actionPerformed(ActionEvent e)
	{
	    Object src = e.getSource();

	    // These are separate if tests, but each source matches at most one button, so only one
	    // handler runs.
	    if (src == okButton)
	    	okButton_Clicked();
	    if (src == cancelButton)
	    	cancelButton_Clicked();
	    if (src == helpButton)
	    	helpButton_Clicked();
	  }
}
