/*
 * Modal three-step wizard that exports selected DHCP subnets to a file: a file card, a subnet
 * selection card and a status card, switched through a CardLayout. cardcount names the visible
 * card and also keys the title table, so every move updates both together. Next fills the
 * selection list once from the display names of the given subnets. Export checks the selection and
 * the output file, maps the chosen names back to their summary objects, and starts ExportDHCP with
 * the status panel tracking it. Cancel or Finish stops both, and displayError steps back one card.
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

/**
 * This class draws the dialog for exporting DHCP files.
 * There are 3 panels: File, Object list, and Status.
 */

public class ExportDHCPDialog extends DNIPDialog
	implements ErrorIndication, ActionListener
{
	private static final int MAX_CARD_COUNT = 3;
	private ImportExportFilePanel filePanel;

	private ImportExportStatusPanel statusPanel;
	private CardLayout cl = new CardLayout();
	private DnipPanel cardCont = new DnipPanel();
	/**
	 * Ranges over 1 to MAX_CARD_COUNT and matches the card names "1", "2" and "3" used by both
	 * cardCont and cards.
	 */
	private int cardcount = 1;
	private Hashtable cards = new Hashtable(MAX_CARD_COUNT);
	private ExportDHCP dhcpPanel;
	private ImportExportSubnetListPanel subnetListPanel;
	private JFrame mainFrame;
	private String sExport;
	private String sNext;
	private String sBack;
	private String sCancel;
	private String sFinish;
	private String sHelp;
	private String mbTitle;
	private Vector vSummarySubnet;
	/**
	 * Holds display names only, parallel to vSummarySubnet; bExport_Clicked maps the names back to
	 * the summary objects.
	 */
	private Vector vSubnetList = new Vector();
	/**
	 * Guards against adding the names a second time when the user goes Back and then Next again.
	 */
	private boolean subnetListAdded = false;

	public ExportDHCPDialog(Vector vSubnetList, JFrame f)
	{
		super(f,true);
		sExport = DNIPResources.getDnipString("L4");
		sNext = DNIPResources.getDnipString("L270");
		sBack = DNIPResources.getDnipString("L269");
		sCancel = DNIPResources.getDnipString("L12");
		sFinish = DNIPResources.getDnipString("L267");
		sHelp = DNIPResources.getDnipString("L14");
		mbTitle = DNIPResources.getDnipString("L260");

		mainFrame = f;
		this.vSummarySubnet = vSubnetList;

		for(int i = 0; i < vSubnetList.size(); i++)
		{
			this.vSubnetList.addElement(((SummaryObject)vSubnetList.elementAt(i)).getDisplayName());
		}

		filePanel = new ImportExportFilePanel(this, mainFrame, false);
		filePanel.setMessageText(DNIPResources.getDnipString("MDHCP100"));
		filePanel.setLabel(DNIPResources.getDnipString("L262"));
		filePanel.setEditField("DHCP3TAB");
		filePanel.hideButton(3);

		subnetListPanel = new ImportExportSubnetListPanel(this, mainFrame);
		subnetListPanel.messageText.setText(DNIPResources.getDnipString("MDHCP107"));
		subnetListPanel.contextlabel.setVisible(false);
		subnetListPanel.contextfield.setVisible(false);
		subnetListPanel.contextbrowse.setVisible(false);
		subnetListPanel.bNext.setText(sExport);

		statusPanel = new ImportExportStatusPanel(this);
		statusPanel.setMessageText(DNIPResources.getDnipString("M0010"));
		statusPanel.setLabel(DNIPResources.getDnipString("MDHCP9"));

		cardCont.setLayout(cl);
		cardCont.add("1", filePanel);
		cardCont.add("2", subnetListPanel);
		cardCont.add("3", statusPanel);

		cards.put("1", DNIPResources.getDnipString("L265") );
		cards.put("2", DNIPResources.getDnipString("L1014"));
		cards.put("3", DNIPResources.getDnipString("L266") );

		setTitle( (String) cards.get("1"));

		getContentPane().add("Center", cardCont);

		pack();

		DNIPUtility.centerScreen(mainFrame, this);

		setResizable(false);

		WindowListener l = new WindowAdapter()			//allow user to close the window
		{
			public void windowClosing(WindowEvent e)
			{
				bCancel_Clicked();
			}
		};
		addWindowListener(l);
		DNIPDoc.currentTab.statusBar.update(DNIPResources.getDnipString("L260"));
	}
	/******************************************************************
	 * Method bNext_Clicked
	 *
	 * This method advances the dialog box to the next card
	 *
	 *****************************************************************/
	public void bNext_Clicked()
	{

		// With no subnets to offer, the wizard stays on the file card and shows EDHCP305.
		if ( vSubnetList.size() == 0 )
		{
			DNIPMessageBox mb = new DNIPMessageBox(mainFrame,mbTitle+": EDHCP305","EDHCP305");
			mb.show();
			return;
		}

		if(!subnetListAdded)
		{
			subnetListPanel.addItemsToList(vSubnetList);
		}
		subnetListAdded = true;
		cardcount++;

		// Wraps past the last card back to the first, e.g. 3 becomes 1.
		if (cardcount > MAX_CARD_COUNT)
		{
			cardcount = 1;
		}

		cl.show(cardCont, Integer.toString(cardcount));
		setTitle( (String) cards.get(Integer.toString(cardcount)));
	}

	public void bBack_Clicked()
	{
		cardcount--;
		cl.show(cardCont, Integer.toString(cardcount));
		setTitle((String)cards.get(Integer.toString(cardcount)));
	}

	public void bExport_Clicked()
	{
		// Clears errors from any previous export before this one starts reporting.
		ErrorList.resetErrorLog();
		//Make sure subnet is selected
		Vector vList = subnetListPanel.getItemsFromList();		
		if (vList.size() == 0)
		{
			DNIPMessageBox mb = new DNIPMessageBox(mainFrame,mbTitle+": EDHCP303","EDHCP303");
			mb.show();
			return;
		}

		Vector vUserSelectList = new Vector();

		// For each selected name, the first summary object with an equal display name is taken; a
		// name with no match is dropped.
		for(int i = 0; i < vList.size(); i++)
		{
			String s = (String)vList.elementAt(i);

			for(int j = 0; j < vSummarySubnet.size(); j++)
			{
				String sSummary = ((SummaryObject)vSummarySubnet.elementAt(j)).getDisplayName();
				if(s.equals(sSummary))
				{
					vUserSelectList.addElement(vSummarySubnet.elementAt(j));
					break;
				}
			}
		}

		//check that the export file can be written
		String filename = filePanel.getFileName();

		// Opening the stream creates or truncates the file and closes it at once, only to prove
		// that it can be written.
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(filename);
			fos.close();
		}

		catch(IOException e)
		{
			if(filename != null)
			{
				File f=new File(filename);

				// An existing read-only file gets the more specific E0002; any other I/O failure
				// falls through to E0001.
				if((f.exists())&&(!f.canWrite()))
				{
					DNIPMessageBox mb = new DNIPMessageBox(mainFrame,mbTitle+": E0002","E0002");
					mb.show();
					return;
				}
			}

			DNIPMessageBox mb = new DNIPMessageBox(mainFrame,mbTitle+": E0001","E0001");
			mb.show();
			return;
		}

		cardcount++;

		if(cardcount>MAX_CARD_COUNT)
		{
			cardcount=1;
		}

		cl.show(cardCont,Integer.toString(cardcount));
		setTitle((String)cards.get(Integer.toString(cardcount)));

		// The export object is created and started only after the status card is shown, and is
		// then passed to the status panel.
		dhcpPanel = new ExportDHCP(filePanel.getFileName(), vUserSelectList);
		dhcpPanel.start();

		statusPanel.startStatus(dhcpPanel);
		statusPanel.start();
	}

	public void bCancel_Clicked()
	{
		// dhcpPanel stays null until an export starts, so cancelling from the first two cards only
		// stops the status panel and closes the dialog.
		if(dhcpPanel != null)
		{
			dhcpPanel.stop();
		}

		if(statusPanel != null)
		{
			statusPanel.stop();
		}
		killHelpWindow();
		dispose();
		// Errors are cleared after disposing, so the next run starts with an empty list.
		ErrorList.resetErrorLog();
	}

	public void bHelp_Clicked()
	{
		showHelp("DNIPHelpExportDHCP.html");
	}

	/**
	 * This is the implementation of interface ActionListener.  This method will handle all
	 * button presses.  The method does not do anything fancy.  All functionality is taken
	 * care of in bNext_Clicked, bBack_Clicked, etc..
	 */
	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();
		// Only button events are handled; they are dispatched by their label text, and Finish
		// shares the cancel path.
		if(source instanceof DnipButton)
		{
			String label = evt.getActionCommand();

			if(label.equals(sNext))
			{
				bNext_Clicked();
			}
			else if(label.equals(sBack))
			{
				bBack_Clicked();
			}
			else if(label.equals(sExport))
			{
				bExport_Clicked();
			}
			else if(label.equals(sCancel) || label.equals(sFinish))
			{
				bCancel_Clicked();
			}
			else if(label.equals(sHelp))
			{
				bHelp_Clicked();
			}
		}
	}

	/**
	 * This is a method in the interface defined by "ErrorIndication".
	 *
	 * It shows the reported error in a message box and returns
	 * to the previous card.
	 */
	public void displayError(String errorNumber)
	{
		DNIPMessageBox mb = new DNIPMessageBox(mainFrame,mbTitle+": "+errorNumber,errorNumber);
		mb.show();
		// Returns to the previous card, e.g. from status card 3 back to subnet list 2, where the
		// user can change the choice.
		cardcount--;
		cl.show(cardCont, Integer.toString(cardcount));
		setTitle((String)cards.get(Integer.toString(cardcount)));
	}
}
