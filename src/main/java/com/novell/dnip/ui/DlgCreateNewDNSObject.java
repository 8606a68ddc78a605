/*
 * Shows a list of DNS object kinds to create and records which one the user accepts, for the
 * caller to read through getSelection. The constructor reads the type of the current tab's
 * selected node. For zone, resource-record-set and resource-record nodes it also reads the owning
 * zone's dNIPZoneCategory, and those two values decide which localized entries are listed and
 * which one starts selected. The OK handler can ask for confirmation when the node belongs to a
 * secondary zone. It then stores the chosen index, with the last entry always mapped to
 * KEY_NUMBER, and disposes the dialog.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.Zone;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DlgCreateNewDNSObject extends DNIPDialog
{

   JFrame parent;
   DnipList objList;
   DnipTextField selectedObj;
   DnipButton okButton, cancelButton, helpButton;
   /**
    * Value stored in selection whenever the last list entry is accepted, so the last entry reports
    * 3 whether the list holds three or four entries.
    */
   int KEY_NUMBER = 3;
   /**
    * Stays -1 unless OK completes; cancelling, closing the window or answering NO to the
    * confirmation leaves it at -1.
    */
   int selection = -1;

  public DlgCreateNewDNSObject(JFrame frame)
   {
      super(frame, true);
      parent = frame;

      // Declarations
      GridBagLayout gridbag = new GridBagLayout();

      // One GridBagLayout instance serves as the layout of the content pane and both panels; it
      // keeps constraints per component, so sharing it across containers works.
      contentPane.setLayout(gridbag);
      addNotify();     

      // Panel initialization 
      DnipPanel panel1 = new DnipPanel();
      DnipPanel panel2 = new DnipPanel();

      panel1.setLayout(gridbag);
      panel2.setLayout(gridbag);

      // Element initialization
      DnipLabel label1 = new DnipLabel(DNIPResources.getDnipString("L85"));
      selectedObj = new DnipTextField(22);
      selectedObj.setEditable(false);

      // The node type comes from whichever tab is current, while the zone below is looked up
      // through the DNS tab's current node.
      NodeObject node = DNIPDoc.currentTab.curNode.getUserData();
      Integer category = null;
      Integer type = node.getType();

      if ((type.intValue() == DNIPDoc.ZONE) ||
      	(type.intValue() == DNIPDoc.RRS) ||
      	(type.intValue() == DNIPDoc.RR))
      {
         DNSNodeObject dnsNodeObj = (DNSNodeObject) DNIPDoc.tabDoc[DNIPDoc.DNS].curNode;

         // For RRS and RR nodes the zone is taken to be the parent of the DNS tab's current node.
         if (type.intValue() != DNIPDoc.ZONE) {
            dnsNodeObj = (DNSNodeObject) dnsNodeObj.getParent();
         }

         String zoneDN = dnsNodeObj.getDN();
         Zone zone = new Zone();
         zone.setDN(zoneDN);
         String attribsToRead[] = {"dNIPZoneCategory"};
         try {
            // Only the category attribute is requested; on failure the exception is printed and
            // construction goes on with whatever category the Zone object then returns.
            zone.read(DNIPDoc.context, zoneDN, attribsToRead);
         }
         catch (DNIPDBAccessException e) {
            System.out.println(e);
         }
         category = zone.getZoneCategory();       
      }

      Vector items = new Vector();
      // Index preselected in the list; zone-related types raise it to 2 below.
      int itemSelected = 1;
      
      // a node of type 2 whose zone has category 3 is listed like a type 33 node
      if ((category != null) &&
      	(type.intValue() == DNIPDoc.ZONE) &&
      	(category.intValue() == 3)) {
         type = DNIPDoc.FORWARD_ZONE;
      }

      switch (type) {
         case DNIPDoc.ALLZONE:
            items.addElement(DNIPResources.getDnipString("L208"));
            items.addElement(DNIPResources.getDnipString("L206"));
            items.addElement(DNIPResources.getDnipString("L209"));
            break;

         case DNIPDoc.ZONE:
         case DNIPDoc.RRS:
         case DNIPDoc.RR:
            items.addElement(DNIPResources.getDnipString("L208"));
            items.addElement(DNIPResources.getDnipString("L206"));
            // With category 3 the list has three entries; otherwise it has four, with L207
            // inserted at index 2 ahead of L209.
            if ((category != null) && (category.intValue() == 3)) {
               items.addElement(DNIPResources.getDnipString("L209"));
            }
            else {
               items.addElement(DNIPResources.getDnipString("L207"));
               items.addElement(DNIPResources.getDnipString("L209"));
            }
            // In the three-entry list index 2 is the last entry (L209); in the four-entry list it
            // is L207.
            itemSelected = 2;
            break;

	case DNIPDoc.DNSSERVER:
	case DNIPDoc.DNSINACTIVESERVER:
	case DNIPDoc.DNSSUSPENDSERVER:
	case DNIPDoc.FORWARD_ZONE:
	case DNIPDoc.DNSKey:
            items.addElement(DNIPResources.getDnipString("L208"));
            items.addElement(DNIPResources.getDnipString("L206"));
            items.addElement(DNIPResources.getDnipString("L209"));
	    break;
      }

      objList = new DnipList(items);
      objList.setSelectedIndex(itemSelected);
      // Fills the read-only field so it matches the preselected entry before any selection event
      // fires.
      selectedObj.setText((String) items.elementAt(itemSelected));

      DNIPUtility.constrain(panel1, label1,
                  0, 0,
                  1, 1,
                  GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.NORTHWEST,
                  1.0, 5.0,
                  5, 0, 0, 0);

      DNIPUtility.constrain(panel1, objList,
                  0, 2,
                  1, 1,
                  GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.NORTHWEST,
                  1.0, 1.0,
                  5, 0, 0, 0);
      
      DNIPUtility.constrain(panel1, selectedObj,
                  0, 1,
                  1, 1,
                  GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.NORTHWEST,
                  1.0, 1.0,
                  5, 0, 0, 0);

      // Button initialization
      okButton = new DnipButton(DNIPResources.getDnipString("L13"));
      cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
      helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

      DNIPUtility.constrain(panel2, okButton,
                  0, 0,
                  2, 1,
                  GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.NORTHWEST,
                  1.0, 0.0,
                  0, 10, 0, 10);
      
      DNIPUtility.constrain(panel2, cancelButton,
                  0, 1,
                  1, 1,
                  GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.NORTHWEST,
                  1.0, 0.0,
                  5, 10, 0, 10);

      DNIPUtility.constrain(panel2, helpButton,
                  0, 2,
                  2, 1,
                  GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.NORTHWEST,
                  1.0, 0.0,
                  15, 10, 0, 10);

      // Panel Assembly
      DNIPUtility.constrain(contentPane, panel1,
                  0, 0,
                  3, 1,
                  GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.NORTHWEST,
                  1.0, 0.0,
                  0, 10, 0, 0);

      DNIPUtility.constrain(contentPane, panel2,
                  3, 0,
                  1, 1,
                  GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.NORTHWEST,
                  1.0, 1.0,
                  10, 5, 5, 10);

      setTitle(DNIPResources.getDnipString("C13"));
      setResizable(false);
      pack();

      // DnipList Listeners

      objList.requestFocus();
      // Keeps the read-only field showing the entry currently selected in the list.
      objList.addListSelectionListener(new ListSelectionListener()
        {
           public void valueChanged(ListSelectionEvent e)
           {
               String value = (String) objList.getSelectedValue();
               selectedObj.setText(value);
           }
        });

      MouseListener mouseListener = new MouseAdapter() {
         public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2) {
               // A double-click goes through doClick, so it takes the same path as OK, including
               // the secondary-zone confirmation.
               okButton.doClick();
            }
         }
      };
      objList.addMouseListener(mouseListener);

      // Button Listeners

      okButton.addActionListener(new AbstractAction()
        {
           public void actionPerformed(ActionEvent e)
           {
              // The node is read again at click time rather than reused from construction.
              NodeObject node = DNIPDoc.currentTab.curNode.getUserData();
              int type = node.getType();
				  boolean zoneType = false;
				  DNIPMessageBox mBox;
				  DNSNodeObject temp;
				  
				  // The secondary flag is read from the zone node: two levels up for RR, one level
				  // up for RRS, the node itself for ZONE; other types leave it false.
				  if (type == DNIPDoc.RR)
				  {
					 temp = (DNSNodeObject)node.getParent().getParent();
				  	 zoneType = temp.getSecondary();
				  }
				  else if (type == DNIPDoc.RRS)
				  {
				  	 zoneType = ((DNSNodeObject)(node.getParent())).getSecondary();
				  }
				  else if (type == DNIPDoc.ZONE)
				  {
				  	 zoneType = ((DNSNodeObject)(node)).getSecondary();
				  }
			
				  // Index 2 on a secondary zone needs confirmation first.
				  if ((zoneType == true)&&(objList.getSelectedIndex()	== 2))
				  {
					 mBox = new DNIPMessageBox(
								DNIPDoc.mainFrame, 
								DNIPResources.getDnipString("L3011"), 
								"Q020");
					 // Answering NO closes the dialog without recording a selection, so
					 // getSelection still returns -1.
					 if (mBox.launch() == DNIPMessageBox.NO) {
				        killHelpWindow();
				        dispose();
                        return;
					 }
				  }
              selection = objList.getSelectedIndex();
              // Example: in a three-entry list, accepting index 2 stores 3; in a four-entry list,
              // index 3 is already 3; indexes 0 and 1 pass through unchanged.
              if (selection == objList.getModel().getSize()-1) {
                 selection = KEY_NUMBER; // the last entry always maps to KEY_NUMBER
              }
              killHelpWindow();
              dispose();
           }
        });

      // Cancel closes the help window and disposes without touching selection.
      cancelButton.addActionListener(new AbstractAction()
        {
           public void actionPerformed(ActionEvent e)
           {
              killHelpWindow();
              dispose();
           }
        });

      helpButton.addActionListener(new AbstractAction()
        {
           public void actionPerformed(ActionEvent e)
           {
              showHelp("DNIPHelpCreateDNS.html");
           }
        });

      // Dialog Listeners
      
      addWindowListener(new WindowAdapter() 
      {
         // Closing the window behaves like Cancel.
         public void windowClosing(WindowEvent event) 
         {
            killHelpWindow();
            dispose();
         }
      });         
     
   }

	/**
	 * Returns the accepted index (0, 1, 2 or KEY_NUMBER), or -1 if nothing was accepted.
	 */
	public int getSelection() {return selection; }
  
}
