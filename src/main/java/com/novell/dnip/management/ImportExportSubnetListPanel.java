/*
 * Shows a wizard page with a message area, a two-list subnet picker and a context entry field,
 * with Back, Next, Cancel and Help buttons below. The owning dialog handles every button event,
 * and the list methods here pass straight through to the embedded add/delete panel. Callers fill
 * the left list with addItemsToList and read the user's picks from the right list with
 * getItemsFromList. The context field starts from the shared DNIPDoc.lastContext, and choosing a
 * context in the browser writes back to it, so the next panel built starts from the last browsed
 * context.
 */
package com.novell.dnip.management;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.ui.DlgBrowseDS;
import com.novell.dnip.util.DNIPAddDeletePanel;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipLabelArea;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 *
 * This class implements the panel that displays a subnet
 * list and a context field for importing/exporting
 *
 **/
public class ImportExportSubnetListPanel extends DnipPanel
{
    /**
     * Parent window for the context browser dialog opened by contextB_Clicked.
     */
    private JFrame mainFrame;

    private GridBagLayout gridbag = new GridBagLayout();

    private String sCancel = DNIPResources.getDnipString("L12");
    private String sHelp   = DNIPResources.getDnipString("L14");
    private String sNext   = DNIPResources.getDnipString("L270");
    private String sBack   = DNIPResources.getDnipString("L269");

    /**
     * Embedded two-list control that holds the subnet entries; all list work is passed to it.
     */
    private DNIPAddDeletePanel subnetlistpanel;

    DnipLabelArea messageText;
    DnipLabel contextlabel;
    DnipTextField contextfield;
    DnipButton contextbrowse;

    /**
     * Also used as the owner of the add/delete panel, so that panel's own dialogs sit over the
     * wizard.
     */
    Dialog dlgOwner;			// the Dialog that owns this panel

    DnipButton bNext, bBack;
    DnipButton bCancel;
    DnipButton bHelp;

    public ImportExportSubnetListPanel(Object oListener, JFrame f)
    {
        // oListener must be both a Dialog and an ActionListener; a caller passing anything else
        // gets a ClassCastException here or where the buttons are wired below.
        dlgOwner   = (Dialog) oListener;	// the listener is the owning dialog
        mainFrame  = f;
        setLayout(gridbag);

        DnipGroupBox messagepanel = new DnipGroupBox();
        messagepanel.setLayout(gridbag);
        DNIPUtility.constrain(this, messagepanel, 0,0,1,1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 0,0,0,0);

        DnipPanel buttonpanel = new DnipPanel();
        buttonpanel.setLayout(gridbag);
        DNIPUtility.constrain(this, buttonpanel, 0, 2, 1,1, 1, GridBagConstraints.NORTHWEST,
                    0.0, 0.0, 0,0,0,0);

        // the messageText is in messagepanel
        messageText = new DnipLabelArea("Messages");
        messageText.setLeftMargin(20);
        messageText.setRightMargin(20);
        DNIPUtility.constrain(messagepanel, messageText, 0,0,2,1, 1, GridBagConstraints.NORTHWEST,
                    0.0, 0.0, 0, 5, 0,5);

        subnetlistpanel = new DNIPAddDeletePanel("", "", false, dlgOwner);

        // add a panel for entering a context
        DnipPanel contextpanel = new DnipPanel();
        contextpanel.setLayout(gridbag);

        contextlabel = new DnipLabel(DNIPResources.getDnipString("L1004"));
        DNIPUtility.constrain(contextpanel, contextlabel, 0,0,1,1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 5,0,0,5);

        //add a context field
        contextfield = new DnipTextField("", 25);
        // Seeds the field from the shared last context; text typed here does not update
        // DNIPDoc.lastContext, only a browser selection does.
        contextfield.setText(DNIPDoc.lastContext);
        DNIPUtility.constrain(contextpanel, contextfield, 0,1,1,1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 0,30,5,5);

        //browse for a context
        contextbrowse = new DnipButton(new ImageIcon(DNIPDoc.browseImage));
        Dimension d = contextbrowse.getPreferredSize();
        // Makes the icon button wider than tall, 1.5 times its preferred height: a height of 20
        // gives a width of 30.
        d.width = d.height + d.height / 2;
        contextbrowse.setPreferredSize(d);
        DNIPUtility.constrain(contextpanel, contextbrowse, 1,1,1,1, 1, GridBagConstraints.NORTHWEST,
                    0.0, 0.0, 0,10,5,10);

        DNIPUtility.constrain(messagepanel, subnetlistpanel, 0,1,1,1,
                    0,0,5,0);

        DNIPUtility.constrain(messagepanel, contextpanel, 0,2,1,1);

        DnipButton bBack = new DnipButton(sBack);
        DNIPUtility.constrain(buttonpanel, bBack, 0,0,1,1 , 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 5,5,5,5);
        bNext = new DnipButton(sNext);
        DNIPUtility.constrain(buttonpanel, bNext, 1,0,1,1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 5,5,5,5);
        DnipButton bCancel = new DnipButton(sCancel);
        DNIPUtility.constrain(buttonpanel, bCancel, 2,0,1,1 , 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 5,5,5,5);
        DnipButton bHelp = new DnipButton(sHelp);
        DNIPUtility.constrain(buttonpanel, bHelp, 3,0,1,1 , 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 5,5,5,5);

        // Every navigation button reports to the owning dialog, which is expected to tell them
        // apart by their labels.
        bBack.addActionListener((ActionListener)oListener);
        bNext.addActionListener((ActionListener)oListener);
        bCancel.addActionListener((ActionListener)oListener);
        bHelp.addActionListener((ActionListener)oListener);

        // Only the browse button is handled inside this panel.
        contextbrowse.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                contextB_Clicked();
            }
        });
    }

    /**
     * Moves the selected subnet into the right-hand list of the embedded panel; the three methods
     * below forward the same way.
     */
    public void bAdd_Clicked()
    {
        subnetlistpanel.bAdd_Clicked();
    }

    public void bAddAll_Clicked()
    {
        subnetlistpanel.bAddAll_Clicked();
    }

    public void bRemove_Clicked()
    {
        subnetlistpanel.bRemove_Clicked();
    }

    public void bRemoveAll_Clicked()
    {
        subnetlistpanel.bRemoveAll_Clicked();
    }

    public void contextB_Clicked()
    {
        // Limits the browser to these container classes for navigation and these object classes
        // for selection.
        String []dnsContainers = {"Country", "Locality", "Organization", "organizationalUnit"};
        String[] dnsObjects = {"Organization", "organizationalUnit"};

        // start the browser at the context in the context field
        DlgBrowseDS ctxBrowser = new DlgBrowseDS(mainFrame,
                                DNIPDoc.context,
                                contextfield.getText(),
                                dnsContainers,
                                dnsObjects,
                                null);
        // getSelected is read after show returns and before dispose; a null result (nothing
        // chosen) leaves both the field and lastContext unchanged.
        ctxBrowser.show();
        String selected = ctxBrowser.getSelected();
        ctxBrowser.dispose();

        // put the selected context in the context field
        if (selected != null)
        {
            DNIPDoc.lastContext = selected;
            contextfield.setText(selected);
        }
        // Brings this panel back to the front once the browser dialog has been disposed.
        show();		// show this panel again after the browser is disposed
    }

    public void addItemsToList(Vector vList)
    {
        // Loads the candidate subnets into the left (available) list; the user moves them to the
        // right list.
        subnetlistpanel.addItemsToLeftList(vList);
    }

    public Vector getItemsFromList()
    {
        // Returns only what the user moved to the right list, which is the selection to import or
        // export.
        return subnetlistpanel.getVectorItemsFromRightList();
    }

    public void clearList()
    {
        subnetlistpanel.clearList();
    }

    public void doLayout()
    {
        // Sizes the wrapped message text for the current width before the normal layout pass
        // places components around it.
        adjustLabelArea(messageText);
        super.doLayout();
    }
}
