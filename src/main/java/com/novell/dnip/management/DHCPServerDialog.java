/*
 * Modal dialog that asks for the directory name of a DHCP server, prefilled with a given name and
 * listing the DN of every summary server returned by DNIPDoc. OK accepts the typed name only if
 * DirNameTokenizer can parse it against DNIPDoc.context; otherwise it shows EDHCP300 and stays
 * open. The browse button opens a directory browser and copies its choice into the field. Callers
 * read isCancel and getServerName after the modal dialog returns.
 */
package com.novell.dnip.management;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.SummaryDHCPServer;
import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.ui.DlgBrowseDS;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;

public class DHCPServerDialog extends DNIPDialog implements ActionListener
{
	private ImportContextPanel serverPanel;
	private String sOk, sCancel, sHelp;
	private String sServerDN = "";
	/**
	 * Set only by Cancel; closing the window from its frame disposes without setting it.
	 */
	private boolean fCancel = false;
	private JFrame parentFrame;
	private String mbTitle = DNIPResources.getDnipString("L1011");


	public DHCPServerDialog(JFrame parent, String title, String message, String labelText,
			String serverDN)
	{
		super(parent, title, true);

		sOk = DNIPResources.getDnipString("L13");
		sCancel = DNIPResources.getDnipString("L12");	
		sHelp = DNIPResources.getDnipString("L14");

		// The panel is built with this dialog, and its Next button is relabelled with the OK
		// string below so that actionPerformed routes it to okB_Clicked.
		serverPanel = new ImportContextPanel(this, parent, false);
		serverPanel.setMessageText(message);
		serverPanel.label1.setText(labelText);
		serverPanel.contextlabel.setText(DNIPResources.getDnipString("L117"));
		serverPanel.contextfield.setText(serverDN);
		serverPanel.back.setVisible(false);
		serverPanel.next.setText(sOk);
		
		Vector vDHCPServer = new Vector();
		Vector vSummaryDHCPServer = DNIPDoc.getServerSummaryVector();
		for (int i = 0; i < vSummaryDHCPServer.size(); i++)
		{
			// The list gets only the DN strings, in the same order as the summary vector.
			vDHCPServer.addElement(((SummaryDHCPServer)vSummaryDHCPServer.elementAt(i)).getDN());
		}

		serverPanel.addItemsToList(vDHCPServer);

		getContentPane().setLayout(new FlowLayout());
		getContentPane().add(serverPanel);

		pack();

		DNIPUtility.centerScreen(parent, this);

		parentFrame = parent;

		addWindowListener(new WindowAdapter()
	    {
	          public void windowClosing(WindowEvent e)
	          {
	        	 dispose();
	          }
	    });
		
	}
	public void okB_Clicked()
	{
		sServerDN = serverPanel.contextfield.getText();

		// an invalid directory name clears the server name
		try
		{
			// The tokenizer is created only to validate the name; its result is unused, and a
			// parse failure turns the name into the empty string.
			DirNameTokenizer dnTok = new DirNameTokenizer(DNIPDoc.context, sServerDN);
		}
		catch (DNIPDBAccessException e)
		{
			sServerDN = "";
		}

		// An empty field and an unparsable name both end here, which keeps the dialog open so the
		// user can correct the name.
		if(sServerDN.equals(""))
		{
			DNIPMessageBox mb = new DNIPMessageBox(parentFrame,mbTitle+": EDHCP300","EDHCP300");
			mb.show();
		}
		else
		{
			dispose();
		}
	}

	public void cancelB_Clicked()
	{
		// The typed text is kept even on cancel, so callers must check isCancel before using
		// getServerName.
		sServerDN = serverPanel.contextfield.getText();
		fCancel = true;
		dispose();
	}

	public void etcB_Clicked()
	{
		// The browser is limited to these container classes and these two object classes, and
		// starts at whatever the field currently holds.
		String[] dnsContainers = { "Country", "Locality","Organization",
			  "organizationalUnit"};
		String[] dnsObjects = { "ncpServer", "dNIPDHCPServer"};

		DlgBrowseDS ctxBrowser =
		new DlgBrowseDS(parentFrame,
			DNIPDoc.context,
			serverPanel.contextfield.getText(),
			dnsContainers, dnsObjects,null);

		ctxBrowser.show();
		String selected = ctxBrowser.getSelected();
		ctxBrowser.dispose();

		// Take over the selection only if the user selected an object
		// but not if he/she pressed the cancel button
		if(selected != null)
		{
			serverPanel.contextfield.setText(selected);
		}

		this.show();
	}

	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();
		String label = evt.getActionCommand();

		if(label.equals(sOk))
		{
			okB_Clicked();
		}
		else if(label.equals(sCancel))
		{
			cancelB_Clicked();
		}
		else if (source.equals(serverPanel.contextbrowse))
		{
			etcB_Clicked();
		}
		else if(label.equals(sHelp))
		{
			showHelp("DNIPHelpImportDHCP.html");
		}

	}

	public String getServerName()
	{
		return sServerDN;
	}

	public boolean isCancel()
	{
		return fCancel;
	}
}
