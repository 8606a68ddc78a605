/*
 * Shows a modal list of the subnet addresses that Subnet.getSummaryObjectList returns for the
 * directory entry locatorDN, and reports which one the user picked. The constructor builds the
 * list and buttons, fills the list once through loadSubnetAddresses and packs the window. The
 * caller then calls show(), which clears cancelFlag first, and reads getSelected() once OK,
 * Cancel, a double-click or the close box has hidden the dialog.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.Subnet;
import com.novell.dnip.dbaccess.SummarySubnet;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.naming.directory.DirContext;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class DlgSelectSubnet extends DNIPDialog implements ActionListener{

    DnipButton okB = new DnipButton(getDnipString("L13"));
    DnipButton cancelB = new DnipButton(getDnipString("L12"));
    DnipList ipAddrL = new DnipList();

    DirContext ctx;
    JFrame parent;
    String locatorDN;
    /**
     * Set by Cancel and by the close box, and cleared at every show(), so it reflects only the
     * latest showing.
     */
    boolean cancelFlag;

    public DlgSelectSubnet(JFrame parent, DirContext ctx, String dn){
	super(parent, "", true);

	setTitle(getDnipString("L3032"));

	this.ctx = ctx;
	this.parent = parent;

	locatorDN = dn;

	GridBagLayout gridbag = new GridBagLayout();
	contentPane.setLayout( new BorderLayout() );

	DnipGroupBox ipAddrP = new DnipGroupBox(getDnipString("L3033"));
	ipAddrP.setLayout( gridbag );

	DnipPanel panel = new DnipPanel();
	panel.setLayout( new FlowLayout( FlowLayout.CENTER, 10, 0 ) );
	panel.add( okB );
	panel.add( cancelB );

	JScrollPane ipAddrSP = new JScrollPane(ipAddrL);

	DNIPUtility.constrain( ipAddrP,
			  ipAddrSP,
			  0,0,
			  1,1 );
	DNIPUtility.constrain( ipAddrP,
		       panel,
		       0, 1,
		       0, 1,
		       GridBagConstraints.NONE,
		       GridBagConstraints.CENTER,
		       1.0, 0.00,
		       10,5,5,5 );

	contentPane.add(ipAddrP, BorderLayout.CENTER);

	// Both buttons take the larger width and the larger height of the two, e.g. OK at 60x25 and
	// Cancel at 80x23 both become 80x25.
	Dimension okD = okB.getPreferredSize();
	Dimension cancelD = cancelB.getPreferredSize();
	Dimension preferredD = new Dimension( Math.max(okD.width,cancelD.width),
				      Math.max(okD.height,cancelD.height) );
	okB.setPreferredSize(preferredD);
	cancelB.setPreferredSize(preferredD);

	// A double-click confirms like OK and leaves the clicked row as the value getSelected returns.
	MouseListener mouseListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    if(e.getClickCount() == 2) {
			okB_clicked();
		    }
		}
	    };
	ipAddrL.addMouseListener(mouseListener);

	okB.addActionListener(this);
	cancelB.addActionListener(this);

	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e)
		{
		    cancelFlag = true;
		    killHelpWindow();
		    dispose();
		}
	    });

	// The list is loaded here, before pack(), so the window is sized with the list filled; showing
	// the dialog again does not reload it.
	loadSubnetAddresses();

	setResizable(false);
	pack();
    }

    public void loadSubnetAddresses()
    {
	Subnet tmpSubnet = new Subnet();
	SummarySubnet[] summaryArray;

	try
	{
	    Vector v = tmpSubnet.getSummaryObjectList(ctx, locatorDN);

	    // A null result leaves the model empty; the dialog still opens, and getSelected then gives
	    // null because no row can be selected.
	    if (v == null)
		return;

	    summaryArray = new SummarySubnet[ v.size() ];
	    v.copyInto(summaryArray);
	}
	catch (DNIPDBAccessException err) {
	    // On a directory error the exception goes to DNIPDBAccessError with the parent frame, and
	    // loading stops with the list empty.
	    DNIPDBAccessError dberror = new DNIPDBAccessError(parent, err);
	    return;
	}

	// Relies on DnipList holding a DefaultListModel; rows are added in vector order, each as the
	// text of its subnet address.
	DefaultListModel lModel = (DefaultListModel) ipAddrL.getModel();

	for (int c = 0; c < summaryArray.length; c++)
	{
	    lModel.addElement(summaryArray[c].getSubnetAddr().toString());
	}

    }

    public String getSelected() {
	// Null after Cancel or the close box, and also after OK when no row is selected.
	if(cancelFlag) return null;
	else return (String)ipAddrL.getSelectedValue();
    }

    public void actionPerformed(ActionEvent e)
    {
	Object o = e.getSource();

	if( o == okB)
	    okB_clicked();

	else if (o == cancelB)
	    cancelB_clicked();
    }

    public void okB_clicked()
    {
	setVisible(false);
    }

    public void cancelB_clicked()
    {
	cancelFlag = true;
	setVisible(false);
    }

    /**
     * Clearing the flag before showing means a reused dialog counts as confirmed unless this
     * showing is cancelled.
     */
    public void show() {
	cancelFlag = false;
	super.show();
    }

    /**
     * This method is used to find the respective string given the code.
     * And if for the particular code, there is no respective string the
     * code itself will serve as the string (ie. the default string)
     * @param code <CODE>String</CODE> that contains the respective code for
     * the string
     * @return <CODE>String</CODE> which is obtained from the property file
     * or the default string
     */
    String getDnipString(String code)
	{
	    String decoded = DNIPResources.getDnipString(code);
	    if(decoded == null) return code;
	    else return decoded;
	}

}
