/*
 * Shows a wizard page that asks whether imported zones are primary or secondary and, for
 * secondary, collects the zone master server's IPv4 address. Selection changes on the primary
 * radio button enable or disable the address field, so it is editable only while secondary is
 * chosen. The owning dialog receives every Back, Next, Cancel and Help event, sets the texts
 * through setMessageText and setLabel, and reads the result through getZoneType,
 * getMasterServerIPAddress and isMasterServIPAddressValid.
 */
package com.novell.dnip.management;

import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipLabelArea;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipRadioButton;
import com.novell.dnip.util.IPv4TextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class ImportIPAddressPanel extends DnipPanel implements ItemListener
{
    private String sNext = DNIPResources.getDnipString("L270");
    private String sCancel = DNIPResources.getDnipString("L12");
    private String sHelp = DNIPResources.getDnipString("L14");
    private String sBack = DNIPResources.getDnipString("L269");

    private GridBagLayout gridbag = new GridBagLayout();

    private JFrame parentFrame;		// parent frame

    DnipGroupBox messagepanel;
    DnipPanel PrimSecondaryRadioPanel;
    DnipPanel buttonpanel;
    DnipLabelArea labelArea;
    DnipLabel label1;
    DnipLabel zmIPAddrL;

    /**
     * Group holding the two radio buttons; primary starts selected, so the address field starts
     * disabled.
     */
    DnipCheckboxGroup psGroup = new DnipCheckboxGroup();
    DnipRadioButton primaryRB =
        new DnipRadioButton(DNIPResources.getDnipString("L181"), psGroup, true);
    DnipRadioButton secondaryRB =
        new DnipRadioButton(DNIPResources.getDnipString("L182"), psGroup, false);

    /**
     * Four-part IPv4 entry, one text field per octet, read by index in isMasterServIPAddressValid.
     */
    IPv4TextField zoneMasterIPTF = new IPv4TextField(3);

    DnipList objList;
    JScrollPane objListSP;

    DnipButton back;
    DnipButton next;
    DnipButton cancel;
    DnipButton help;

    public ImportIPAddressPanel(Object oListener, JFrame f)
    {
        parentFrame = f;
        setLayout(gridbag);

        messagepanel = new DnipGroupBox();
        messagepanel.setLayout(gridbag);
        DNIPUtility.constrain(this, messagepanel, 0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 0, 0, 0, 0);
        buttonpanel = new DnipPanel();
        buttonpanel.setLayout(gridbag);
        DNIPUtility.constrain(this, buttonpanel, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 0, 0, 0, 0);

        // the labelArea is in messagepanel
        labelArea = new DnipLabelArea("Messages.");
        labelArea.setLeftMargin(20);
        labelArea.setRightMargin(20);
        DNIPUtility.constrain(messagepanel, labelArea, 0, 0, 2, 1, 1, GridBagConstraints.NORTHWEST,
                    0.0, 0.0, 0, 5, 0, 5);

        // A single space keeps the row's height until setLabel supplies text.
        label1 = new DnipLabel(" ");
        DNIPUtility.constrain(messagepanel, label1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 0, 7, 5, 5);

        DNIPUtility.constrain(messagepanel, new DnipLabel(DNIPResources.getDnipString("L180")), 0, 2, 1, 1, 1, GridBagConstraints.NORTHWEST,
                      1.0, 0.0, 0, 7, 5, 5);

        // add a panel to hold the server type radio buttons
        PrimSecondaryRadioPanel = new DnipPanel();
        // Stacks the two radio buttons vertically, one per row.
        PrimSecondaryRadioPanel.setLayout(new GridLayout(2,1,0,0));
        PrimSecondaryRadioPanel.add(primaryRB);
        PrimSecondaryRadioPanel.add(secondaryRB);
        // enable/disable master server ip address
        primaryRB.addItemListener(this);
        DNIPUtility.constrain(messagepanel, PrimSecondaryRadioPanel, 0, 3, 1, 1, 2, GridBagConstraints.WEST,
                      1.0, 0.0, 0, 30, 0, 0);

        // specify the zone master server IP address
        zmIPAddrL = new DnipLabel(DNIPResources.getDnipString("L3060"));
        DNIPUtility.constrain(messagepanel, zmIPAddrL, 0, 4, 1, 1, 2, GridBagConstraints.WEST,
                            1.0, 0.0, 0, 30, 0, 0);

        // Matches the initial primary selection; itemStateChanged keeps the field in step
        // afterwards.
        zoneMasterIPTF.setEnabled(false);
        zoneMasterIPTF.setEditable(false);
        DNIPUtility.constrain(messagepanel, zoneMasterIPTF, 0, 5, 1, 1, 0, GridBagConstraints.WEST,
                            1.0, 0.0, 0, 30, 0, 0);

        back = new DnipButton(sBack);
        DNIPUtility.constrain(buttonpanel, back, 0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 5, 5, 5, 5);
        next = new DnipButton(sNext);
        DNIPUtility.constrain(buttonpanel, next, 1, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 5, 5, 5, 5);
        cancel = new DnipButton(sCancel);
        DNIPUtility.constrain(buttonpanel, cancel, 2, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 5, 5, 5, 5);
        help = new DnipButton(sHelp);
        DNIPUtility.constrain(buttonpanel, help, 3, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 0.0, 5, 5, 5, 5);

        back.addActionListener((ActionListener)oListener);
        next.addActionListener((ActionListener)oListener);
        cancel.addActionListener((ActionListener)oListener);
        help.addActionListener((ActionListener)oListener);
    }

    public void setMessageText(String message)
    {
        labelArea.setText(message);
    }

    public void setLabel(String message)
    {
        label1.setText(message);
    }

    /**
     * Returns true when the secondary button is selected and false for primary.
     */
    public boolean getZoneType()
    {
        return psGroup.isSelected(secondaryRB.getModel());
    }

    public String getMasterServerIPAddress()
    {
        // The address is only meaningful for a secondary zone; a primary zone yields null.
        if (psGroup.isSelected(secondaryRB.getModel()))
        {
            return zoneMasterIPTF.toString();
        }

        return null;
    }

    public void doLayout()
    {
        adjustLabelArea(labelArea);
        super.doLayout();
    }

    /**
     * Returns false when all four octet fields are empty, or when checkError reports a nonzero
     * code for the trimmed full address; otherwise true.
     */
    boolean isMasterServIPAddressValid()
    {
        if (zoneMasterIPTF.getTextField(0).getText().length() == 0 &&
            zoneMasterIPTF.getTextField(1).getText().length() == 0 &&
            zoneMasterIPTF.getTextField(2).getText().length() == 0 &&
            zoneMasterIPTF.getTextField(3).getText().length() == 0)
        {
            return false;
        }

        if (zoneMasterIPTF.checkError(zoneMasterIPTF.getText().trim()) != 0)
        {
            return false;
        }

        return true;
    }


    //--implements the ItemListener interface --
    public void itemStateChanged(ItemEvent e)
    {
        e.getItem();

        // enable/disable fields if the zone type changed
        if (psGroup.isSelected(primaryRB.getModel()))
        {
            zoneMasterIPTF.setEnabled(false);
            zoneMasterIPTF.setEditable(false);
        }
        else
        {
            zoneMasterIPTF.setEnabled(true);
            zoneMasterIPTF.setEditable(true);
        }
        // lay out the message panel again
        messagepanel.validate();
    }
}
