/*
 * Dialog that shows a certificate's text and asks the user to accept or deny it. Accept sets the
 * flag read by storestatus and closes the dialog. Deny and closing the window both close it and
 * then end the program with System.exit(0). A caller fills the text with DisplayContent, shows the
 * dialog, then reads storestatus, which is false unless Accept was clicked.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextArea;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.cert.Certificate;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Certificate Display provides the screen for a certificate.
 */
public class CertificateDisplay extends DNIPDialog {

    JFrame parent;
	DnipButton acceptButton;
	DnipButton denyButton;
	DnipButton helpButton;

	GridBagLayout gridbag = new GridBagLayout();

	Image image;
	
    protected DnipTextArea cert;
    /**
     * Starts false; only acceptButton_Clicked sets it to true.
     */
    boolean storecert = false;

	DnipPanel panel0;

	DnipPanel panel1;
	

/**
 * 
 * @param parent Required field.
 */
    public CertificateDisplay(JFrame parent) { 

        super(parent,true);

        setTitle(DNIPResources.getDnipString("L644"));


        contentPane.setLayout(gridbag);
 
        panel0 = new DnipPanel();
        panel0.setLayout(new FlowLayout());
        panel0.setLayout(gridbag);

        cert =  new DnipTextArea(12, 40);
        cert.setEditable(false);
        
        JScrollPane certSP = new JScrollPane(cert);
        certSP.setMinimumSize(new Dimension(300,240));

        DNIPUtility.constrain(panel0, certSP,
            0,0,1,1,1,10,1.0,1.0,0,10,5,10);

        panel1 = new DnipPanel();
        panel1.setLayout(gridbag);

        acceptButton = new DnipButton(DNIPResources.getDnipString("L645"));
        denyButton = new DnipButton(DNIPResources.getDnipString("L646"));
        helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

        DNIPUtility.constrain(panel1,acceptButton,0,0,1,1,
                                0, 0, 0,20);
        DNIPUtility.constrain(panel1,denyButton,1,0,1,1,
                                0, 0, 0,20);
        DNIPUtility.constrain(panel1,helpButton,2,0,1,1);

        // All three buttons get the larger width and height of the Accept and Deny preferred
        // sizes; Help's own size is not considered. Example: Accept 80x25 and Deny 70x28 give
        // 80x28 for each.
        Dimension acceptD = acceptButton.getPreferredSize();
        Dimension denyD = denyButton.getPreferredSize();
        Dimension preferredD =
                new Dimension( Math.max( acceptD.width, denyD.width ),
                                Math.max( acceptD.height, denyD.height ) );

        acceptButton.setPreferredSize(preferredD);
        denyButton.setPreferredSize( preferredD );
        helpButton.setPreferredSize(preferredD);

        DNIPUtility.constrain(contentPane, panel0,
            0,0,1,3,2,18,1.0,0.0,10,0,5,0);
        DNIPUtility.constrain(contentPane, panel1,
            0,3,1,1,0,10,1.0,1.0,5,0,5,0);


        // The dialog cannot be resized and has a minimum of 400 by 330; pack() then sizes it
        // before it is centered over the parent.
        setResizable(false);
        setMinimumSize(new Dimension(400,330));

        pack();
        
        DNIPUtility.centerScreen(parent, this);

	//acceptButton
	    acceptButton.addActionListener(new AbstractAction() {
		    public void actionPerformed(ActionEvent e) {
			    acceptButton_Clicked();
		    }
	    });
	//denyButton
	    denyButton.addActionListener(new AbstractAction() {
		    public void actionPerformed(ActionEvent e) {
			    denyButton_Clicked();
		    }
	    });
	//helpButton
	    helpButton.addActionListener(new AbstractAction() {
		    public void actionPerformed(ActionEvent e) {
			    helpButton_Clicked();
		    }
	    });
	 //windowClosing 
        addWindowListener(new WindowAdapter() { 
            // Closing the window acts like Deny: the help window is closed, the dialog disposed
            // and the JVM exits, so the caller's code does not continue.
            public void windowClosing(WindowEvent e) { 
                killHelpWindow();
                dispose(); 
                System.exit(0);
            }   
        });

    }

	/**
	 * UI Action of clicking on Accept button.
	 */
    void acceptButton_Clicked() {
        storecert = true; 
        killHelpWindow();
        dispose();
    }

	/**
	 * UI Action of clicking on Deny button.
	 */
    void denyButton_Clicked() {
        storecert = false; 
        killHelpWindow();
        dispose();
        System.exit(0);
    }

	/**
	 * Getter method.
	 * @return storecert
	 */
    public boolean storestatus () {
       return storecert;
    }
    
    
	void helpButton_Clicked() {
		// Help opens a fixed page through showHelp, which is inherited from the dialog base class.
		showHelp("DNIPHelpCreateDHCP.html");
	}

	
/**
 * Shows the text of the certificate.
 * @param certificate
 */

    void DisplayContent(Certificate certificate) {
    // The text shown is the certificate's toString() form; a null certificate throws
    // NullPointerException.
    cert.setText(certificate.toString());
        }
}
