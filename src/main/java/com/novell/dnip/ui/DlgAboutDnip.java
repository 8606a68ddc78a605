/*
 * Builds a fixed-size About dialog over the given frame: an image at the top, then a version line,
 * the current tree name and three resource-text lines, and an OK button. With a null layout, every
 * component is placed by absolute bounds. The OK button and the window close box both dispose the
 * dialog.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class DlgAboutDnip extends DNIPDialog
{
    DnipButton okButton;
    // product and version shown in the dialog
    String Product = "OES24.4";
    String build_date = "2024";
    /**
     * Product, build_date and version_number are joined with spaces after the resource text in the
     * version label.
     */
    String version_number = "2.0.13";


    public DlgAboutDnip(JFrame f)
    {
        super(f, true);
        setTitle(DNIPResources.getDnipString("L405"));
        setBackground(Color.lightGray);
        contentPane.setLayout(null);

        // The 434 by 430 client area is padded by the insets, so the absolute positions below stay
        // inside the borders.
        setSize(insets().left + insets().right + 434, insets().top + insets().bottom + 430);

        Image im;
 
        im = DNIPUtility.getImage(DNIPDoc.imagePath+"ABOUT.jpg");  

        DnipLabel imgPanel = new DnipLabel(new ImageIcon(im));
       
        GregorianCalendar cal = new GregorianCalendar(2007,9,25,10,39);
            cal.getTime();
        SimpleDateFormat dateFormat = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT);
 
        contentPane.add(imgPanel); 
	DnipLabel verLbl = new DnipLabel();
	verLbl.setText(DNIPResources.getDnipString("C500")+ "  " + Product + " "+build_date+" "+version_number);
	DnipLabel treeLbl = new DnipLabel(DNIPResources.getDnipString("C34")+"  " +DNIPDoc.currentTree);
	DnipLabel lbl1 = new DnipLabel(DNIPResources.getDnipString("C510"));
	DnipLabel lbl2 = new DnipLabel(DNIPResources.getDnipString("C512"));
	DnipLabel lbl3 = new DnipLabel(DNIPResources.getDnipString("C513"));



	contentPane.add(verLbl);
	contentPane.add(treeLbl);
	contentPane.add(lbl1);
 	contentPane.add(lbl2);
	contentPane.add(lbl3);
        //Set the button size        
        String okButtId = DNIPResources.getDnipString("L13");
        okButton = new DnipButton(okButtId);
        Font font = this.getFont();
	FontMetrics metrics = this.getFontMetrics(font);
	// The button is as wide as its label's pixel width in the dialog font plus 100, so a longer
	// translated label still fits.
	int maxWidth = metrics.stringWidth(okButtId) +100;

        contentPane.add(okButton);

        // The image fills the top 253 pixels; the five labels start at 260 and step down 20 pixels
        // each, ending at 340, and the button sits at 365.
        imgPanel.setBounds(insets().left + 3, insets().top + 1, 414, 253);
	verLbl.setBounds(insets().left + 10, insets().top + 260, 490, 20);
	treeLbl.setBounds(insets().left + 10, insets().top + 280, 490, 20);
	lbl1.setBounds(insets().left + 10, insets().top + 300, 490, 20);
	lbl2.setBounds(insets().left + 10, insets().top + 320, 490, 20);
	lbl3.setBounds(insets().left + 10, insets().top + 340, 490, 20);
        okButton.setBounds(insets().left + 153, insets().top + 365, maxWidth, 22);

        setLocationRelativeTo(f);
        setResizable(false);

        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                DlgAboutDnip.this.dispose();
            }
        });

        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DlgAboutDnip.this.dispose();
            }
        });
    }

    /**
     * Returns the key itself when no resource text is found, so a missing entry shows its code
     * instead of null.
     */
    String getDnipString(String code)
    {
	String decoded = DNIPResources.getDnipString(code);
	if (decoded == null)
	    return code;
	else
	    return decoded;
    }

}
