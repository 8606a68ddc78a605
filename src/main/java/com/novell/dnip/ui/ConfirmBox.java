/*
 * Shows a modal yes/no dialog with a question icon beside a caller-supplied multi-line message,
 * and reports which button closed it. Both constructors choose the button labels and then call
 * init, which builds the icon and message panel and the button panel, then packs the dialog and
 * centres it over the parent. The two buttons and the window close box each hide and dispose the
 * dialog. Only the first button sets okFlag, so callers show the dialog and read confirmedYes
 * afterwards, getting false for the second button or a closed window.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPICONPanel;
import com.novell.dnip.util.DNIPMultiLineLabel;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * ConfirmBox creates a confirmation dialog box on the screen
 */

public class ConfirmBox extends Dialog implements WindowListener, ActionListener
{
    Button yesButton, noButton;
    DNIPMultiLineLabel message;
    Image image;
    GridBagLayout gridbag;
    Panel panel0, panel1;
    String strButton1, strButton2;
    /**
     * Stays false unless the first button is clicked; closing the window or pressing the second
     * button leaves it false.
     */
    boolean okFlag;

    /**
     * Calls Dialog constructor to create the confirmation dialog box.
     * Parameter passed in MultiLine Label to be displayed as message
     * @param  parent The parent frame
     * @param  label The label
     */
    public ConfirmBox(Frame parent, DNIPMultiLineLabel label, String bStr1,
            String bStr2)
    {
        super(parent, true);
        gridbag = new GridBagLayout();
        strButton1 = DNIPResources.getDnipString("C104");
        strButton2 = DNIPResources.getDnipString("C105");
        okFlag = false;
        // The caller's labels replace the resource defaults fetched just above; bStr1 must not be
        // null because init calls equals on it.
        strButton1 = bStr1;
        strButton2 = bStr2;
        init(parent, label);
    }

    public ConfirmBox(Frame parent, DNIPMultiLineLabel label)
    {
        super(parent, true);
        gridbag = new GridBagLayout();
        strButton1 = DNIPResources.getDnipString("C104");
        strButton2 = DNIPResources.getDnipString("C105");
        okFlag = false;
        init(parent, label);
    }

    /**
     * Builds the whole dialog; strButton1, strButton2 and gridbag must already be set, which both
     * constructors do before calling it.
     */
    protected void init(Frame parent, DNIPMultiLineLabel label)
    {
        message = label;

        setSize(300, 150);
        message.setFont(new Font("Dialog", Font.PLAIN, 15));
        message.setSize(300, 60);
        setBackground(Color.lightGray);
        // The title is set only when the first label equals the default resource string, so a
        // dialog with custom labels keeps no title.
        if (strButton1.equals(DNIPResources.getDnipString("C104")))
            setTitle(DNIPResources.getDnipString("C28"));
        addNotify();
        addWindowListener(this);
        // One GridBagLayout instance lays out the dialog, panel0 and panel1; this works because
        // GridBagLayout keeps its constraints per component.
        setLayout(gridbag);

        // add panel0 which contains the picture and message
        panel0 = new Panel();
        panel0.setLayout(gridbag);
        panel0.setBackground(Color.lightGray);
        image = DNIPUtility.getImage(DNIPDoc.imagePath+"question.gif");
        DNIPICONPanel iconPanel = new DNIPICONPanel(image);

        DNIPUtility.constrain(panel0, iconPanel, 0, 0, 1, 1, GridBagConstraints.BOTH,
                              GridBagConstraints.NORTHWEST, 1.0, 1.0, 10, 10, 0, 0);
        DNIPUtility.constrain(panel0, message, 1, 0, 1, 1, GridBagConstraints.BOTH,
                              GridBagConstraints.NORTHWEST, 1.0, 1.0, 10, 15, 0, 10);

        //panel1 on bottom
        panel1 = new Panel();
        panel1.setLayout(gridbag);
        panel1.setBackground(Color.lightGray);
        yesButton = new Button(strButton1);
        yesButton.addActionListener(this);
        noButton = new Button(strButton2);
        noButton.addActionListener(this);

        DNIPUtility.constrain(panel1, yesButton, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.NORTHWEST, 1.0, 1.0, 10, 40, 15, 35);
        DNIPUtility.constrain(panel1, noButton, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.NORTHWEST, 1.0, 1.0, 10, 30, 15, 50);

        //attach panel0 and panel1 to screen
        DNIPUtility.constrain(this, panel0, 0, 0, 1, 3, GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.NORTHWEST, 1.0, 0.0,  0, 0, 0, 0);
        DNIPUtility.constrain(this, panel1, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

        // pack runs after every component is added, so the preferred sizes replace the 300 by 150
        // set earlier; centring comes last so it uses the packed size.
        pack();
        setResizable(false);
        DNIPUtility.centerScreen(parent, this);
    }

    /**
     * Meaningful only after the dialog has been hidden; before that it returns false.
     */
    public boolean confirmedYes()
    {
        return(okFlag);
    }

    public void windowClosed(WindowEvent  evt)
    {
    }

    public void windowOpened(WindowEvent  evt)
    {
    }

    public void windowClosing(WindowEvent  evt)
    {
        this.setVisible(false);
        this.dispose();
    }

    public void windowIconified(WindowEvent  evt)
    {
    }

    public void windowDeiconified(WindowEvent  evt)
    {
    }

    public void windowActivated(WindowEvent  evt)
    {
    }

    public void windowDeactivated(WindowEvent  evt)
    {
    }

    public void actionPerformed(ActionEvent e)
    {
        // Buttons are matched by identity with the event source, and events from any other source
        // are ignored.
        if(e.getSource() == noButton)
            clickedNoButton();
        else if(e.getSource() == yesButton)
            clickedYesButton();
    }

    public void clickedYesButton()
    {
        okFlag = true;
        this.setVisible(false);
        this.dispose();
    }

    public void clickedNoButton()
    {
        okFlag = false;
        this.setVisible(false);
        this.dispose();
    }
}
