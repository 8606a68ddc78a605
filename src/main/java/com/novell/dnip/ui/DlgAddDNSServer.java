/*
 * Shows a list of items in a dialog and lets the user choose one, either by selecting it and
 * pressing OK or by double-clicking it. The choice is kept in chosen: OK and a double click set it
 * from the list selection, while Cancel or closing the window set it to null. The caller reads it
 * through getSelectedItem. add and remove change the list's entries through its model.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class DlgAddDNSServer extends DNIPDialog{
  DnipButton  okB = new DnipButton(DNIPResources.getDnipString("L13"));
  DnipButton  cancelB = new DnipButton(DNIPResources.getDnipString("L12"));
  DnipList dnsL;
  String chosen;
  public DlgAddDNSServer(JFrame parent, String[] items)
  {
    super(parent,true);
    setTitle(DNIPResources.getDnipString("C25"));
    dnsL = new DnipList(items);
    JScrollPane jsp = new JScrollPane(dnsL);
    // The viewport asks for half its natural height, so 200 pixels become 100; the list shows
    // fewer rows and scrolls for the rest.
    Dimension d = jsp.getViewport().getPreferredSize();
    d.height /= 2;
    jsp.getViewport().setPreferredSize(d);
    DnipPanel flPanel = new DnipPanel();
    flPanel.setLayout(new GridBagLayout());
    DNIPUtility.constrain(flPanel,new DnipLabel(DNIPResources.getDnipString("L190")),
        0,0,1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,1,0,
        7, 10,0,5);
    DNIPUtility.constrain(flPanel,jsp,
        0,1,1,2,GridBagConstraints.BOTH, GridBagConstraints.CENTER,1,0,
        3, 10,5,5);
    DnipGroupBox actionP = new DnipGroupBox();
    actionP.setLayout(new FlowLayout());
    actionP.add(okB);
	actionP.add(cancelB);
    DnipPanel bPanel = new DnipPanel();
    bPanel.setLayout(new GridBagLayout());
    DNIPUtility.constrain(bPanel,okB,
      0,1,1,1,
      5,0,0,5);
    DNIPUtility.constrain(bPanel,cancelB,
      1,1,1,1,
      5,0,0,5);
     contentPane.setLayout(new GridBagLayout());
     DNIPUtility.constrain(contentPane,flPanel,
      0,0,2,1,
      GridBagConstraints.BOTH, GridBagConstraints.CENTER,1,0,
      5,0,0,5);

     DNIPUtility.constrain(contentPane,bPanel,
      0,1,1,1,
      GridBagConstraints.NONE, GridBagConstraints.CENTER,1,0,
      5,0,20,5);     
    Dimension okD = okB.getPreferredSize();
    Dimension cancelD = cancelB.getPreferredSize();
    // Both buttons take the larger width and the larger height of the pair.
    Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width), Math.max(okD.height, cancelD.height));
	okB.setPreferredSize(preferredD);
	cancelB.setPreferredSize(preferredD);
   setResizable(false);
   pack();
   DNIPUtility.centerScreen(parent,this);

	okB.addActionListener(new AbstractAction()
	{
		public void actionPerformed(ActionEvent e)
        {
		  // The list's current selection is cast to String, so the items must be Strings.
		  chosen=(String)(dnsL.getSelectedValue());
		  dispose();
        }
	});
	cancelB.addActionListener(new AbstractAction()
	{
		public void actionPerformed(ActionEvent e)
        {
		  chosen=null;
		  dispose();
        }
	});
	MouseListener mouseListener = new MouseAdapter() {
    	public void mouseClicked(MouseEvent e) {
        // Only a double click chooses and closes; a single click just changes the selection.
        if (e.getClickCount() == 2) {
          chosen=(String)(dnsL.getSelectedValue());
		  dispose();
            	}
         }
    	};
    dnsL.addMouseListener(mouseListener);	
	addWindowListener( new WindowAdapter()
	{
		public void windowClosing(WindowEvent e)
		{
			chosen=null;
		   dispose();
		}//windowClosing
	}//WindowAdapter
	);
  }//constructor
  /**
   * Both add and remove cast the list's model to DefaultListModel, which throws ClassCastException
   * for any other model; removeElement drops only the first equal entry.
   */
  public void remove(String item)
  {
  	((DefaultListModel)dnsL.getModel()).removeElement(item);
  }
  public void add(String item)
  {
  	((DefaultListModel)dnsL.getModel()).addElement(item);
  }

  /**
   * Null after Cancel or window close; otherwise the value picked by OK or a double click.
   */
  public String getSelectedItem()
  {
    return chosen;
  }

}//class
