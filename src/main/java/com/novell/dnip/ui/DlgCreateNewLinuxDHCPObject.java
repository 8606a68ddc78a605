/*
 * Lists the DHCP objects that can be created under the node selected in the current tab, then
 * opens the matching creation dialog for the entry the user accepts. The constructor records the
 * node type in curNodeType and fills the list for that type. okButton_Clicked later maps the pair
 * (curNodeType, selected index) to a specific creation dialog, so the entry order here and the
 * case numbers there must stay aligned. Cancel, window closing, OK and double-click all end by
 * disposing this dialog.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.Dialog;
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

public class DlgCreateNewLinuxDHCPObject extends DNIPDialog
{

   JFrame parent;
   DnipList objList;
   DnipTextField selectedObj;
   DnipButton okButton, cancelButton, helpButton;
   /**
    * Captured once in the constructor; okButton_Clicked uses this value, not the node selected
    * when OK is pressed.
    */
   int curNodeType;

   /**
    * setTitle runs after the main constructor, so the given title replaces the default C12 title.
    */
   public DlgCreateNewLinuxDHCPObject(JFrame frame, String title)
   {
      this(frame);
	  setTitle(title);
   }

   public DlgCreateNewLinuxDHCPObject(JFrame frame)
   {
      super(frame, true);
      parent = frame;

      // Declarations
      GridBagLayout gridbag = new GridBagLayout();

      contentPane.setLayout(gridbag);
        
      // Panel initialization 
      DnipPanel panel1 = new DnipPanel();
      DnipPanel panel2 = new DnipPanel();

      panel1.setLayout(gridbag);
      panel2.setLayout(gridbag);

      // Element initialization
      DnipLabel label1 = new DnipLabel(DNIPResources.getDnipString("L84"));
      selectedObj = new DnipTextField(22);
      selectedObj.setEditable(false);

      DNIPUtility.constrain(panel1, label1,
                  0, 0,
                  1, 1,
                  GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.NORTHWEST,
                  1.0, 5.0,
                  5, 0, 0, 0);


      NodeObject node = DNIPDoc.currentTab.curNode.getUserData();
      curNodeType = node.getType();

      Vector items = new Vector();
      // Index preselected in the list; only DHCPSERVICE changes it, to 2.
      int itemSelected = 0;

      // Most node types offer just two entries, L600 and L176, which okButton_Clicked maps to the
      // service and server dialogs.
      switch (curNodeType) {
         case DNIPDoc.NETWORK:
		 case DNIPDoc.DHCPINACTIVESERVER:
		 case DNIPDoc.DHCPSUSPENDSERVER:
		 case DNIPDoc.LINUXDHCPSERVER:
		 case DNIPDoc.LINUXDHCPINACTIVESERVER:
		 case DNIPDoc.DHCPADDRPOOL:
		 case DNIPDoc.DHCPHOST:
		 case DNIPDoc.DHCPZONE:
		 case DNIPDoc.DHCPTSIG:
		 case DNIPDoc.DHCPCLASS:
         case DNIPDoc.DHCPFAILOVERPEER:
		 case DNIPDoc.LINUXDHCPPROBLEMSERVER:
		 case DNIPDoc.LINUXDHCPDEFAULTSERVER:
		 case DNIPDoc.LINUXDHCPCOMMSERVER:
            items.addElement(DNIPResources.getDnipString("L600"));
            items.addElement(DNIPResources.getDnipString("L176"));
			break;

         // Nine entries; their order matches cases 0 through 8 in okButton_Clicked, and index 2
         // (L601) is preselected.
         case DNIPDoc.DHCPSERVICE:
         	items.addElement(DNIPResources.getDnipString("L600"));
            items.addElement(DNIPResources.getDnipString("L176"));
		 	items.addElement(DNIPResources.getDnipString("L601"));
         	items.addElement(DNIPResources.getDnipString("L602"));
	     	items.addElement(DNIPResources.getDnipString("L604"));
         	items.addElement(DNIPResources.getDnipString("L605"));
         	items.addElement(DNIPResources.getDnipString("L206"));
			items.addElement(DNIPResources.getDnipString("L606"));
			items.addElement(DNIPResources.getDnipString("L5001"));
            itemSelected = 2;
            break;

         // Here L601 comes first, so index 0 leads to the subnet dialog, as index 2 does under
         // DHCPSERVICE.
         case DNIPDoc.DHCPSHNETWORK:
         	items.addElement(DNIPResources.getDnipString("L601"));
            items.addElement(DNIPResources.getDnipString("L600"));
            items.addElement(DNIPResources.getDnipString("L176"));
			break;

         // L605 sits at index 1 here and opens DlgCreateHost, as it does at index 5 under
         // DHCPSERVICE.
         case DNIPDoc.DHCPSUBNET:
         	items.addElement(DNIPResources.getDnipString("L603"));
            items.addElement(DNIPResources.getDnipString("L605"));
            items.addElement(DNIPResources.getDnipString("L600"));
            items.addElement(DNIPResources.getDnipString("L176"));
			break;

      }
      objList = new DnipList(items);
      objList.setSelectedIndex(itemSelected);
      // Fills the read-only field so it matches the preselected entry before any selection event
      // fires.
      selectedObj.setText((String) items.elementAt(itemSelected));

      
      DNIPUtility.constrain(panel1, objList,
                  0, 2,
                  1, 1,
                  GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.NORTHWEST,
                  1.0, 5.0,
                  7, 0, 0, 0);
      
      DNIPUtility.constrain(panel1, selectedObj,
                  0, 1,
                  1, 1,
                  GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.NORTHWEST,
                  1.0, 5.0,
                  0, 0, 0, 0);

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
                  1, 1,
                  GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.NORTHWEST,
                  1.0, 0.0,
                  0, 10, 5, 0);

      DNIPUtility.constrain(contentPane, panel2,
                  1, 0,
                  1, 1,
                  GridBagConstraints.BOTH,
                  GridBagConstraints.CENTER,
                  1.0, 1.0,
                  10, 5, 5, 10);

      setTitle(DNIPResources.getDnipString("C12"));
      setResizable(false);
	  // Listeners are attached before pack, after every component they reference has been created.
	  setupListeners();
      pack();

      objList.requestFocus();

   }

   /**
    * Wires list, button and window events; OK and double-click share okButton_Clicked, while
    * Cancel and window closing share cancelButton_Clicked.
    */
   void setupListeners()
   {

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
               // A double-click calls the handler directly instead of clicking the button.
               okButton_Clicked();
            }
         }
      };
      objList.addMouseListener(mouseListener);

      // Button Listeners

      okButton.addActionListener(new AbstractAction()
        {
           public void actionPerformed(ActionEvent e)
           {
              okButton_Clicked();
           }
        });

      cancelButton.addActionListener(new AbstractAction()
        {
           public void actionPerformed(ActionEvent e)
           {
              cancelButton_Clicked();
           }
        });

      helpButton.addActionListener(new AbstractAction()
      {
           public void actionPerformed(ActionEvent e)
           {
              showHelp("Linux_CreateHelp.html");
           }
      });

      // Dialog Listeners
      
      addWindowListener(new WindowAdapter() 
      {
         public void windowClosing(WindowEvent event) 
         {
            cancelButton_Clicked();
         }
      });         
     
   }

   /**
    * Hides this dialog, picks the creation dialog for the node type and selected index, centres
    * and shows it, then disposes this one.
    */
   void okButton_Clicked() {
      int selObj = 0;
      selObj = objList.getSelectedIndex(); 
      Dialog dlg = null;
      // Hidden before the follow-up dialog is shown, so both dialogs are not on screen together.
      setVisible(false);

      // Each inner case number is the position of an entry added for the same node type in the
      // constructor; reordering one list without reordering its cases opens the wrong dialog.
      switch (curNodeType) {
         case DNIPDoc.NETWORK:
         case DNIPDoc.DHCPINACTIVESERVER:
         case DNIPDoc.DHCPSUSPENDSERVER:
         case DNIPDoc.LINUXDHCPSERVER:
         case DNIPDoc.LINUXDHCPINACTIVESERVER:
         case DNIPDoc.DHCPADDRPOOL:
         case DNIPDoc.DHCPHOST:
         case DNIPDoc.DHCPZONE:
         case DNIPDoc.DHCPTSIG:
         case DNIPDoc.DHCPCLASS:
         case DNIPDoc.DHCPFAILOVERPEER:
         case DNIPDoc.LINUXDHCPPROBLEMSERVER:
         case DNIPDoc.LINUXDHCPDEFAULTSERVER:
         case DNIPDoc.LINUXDHCPCOMMSERVER:
            switch (selObj) {
               case 0: dlg = new DlgCreateLinuxService(parent); break;
		 	   case 1: dlg = new DlgCreateLinuxDHCPServer(parent); break;
			}
			break;

         // Example: under a DHCPSERVICE node, accepting index 6 (the L206 entry) opens
         // DlgCreateLinuxZone.
         case DNIPDoc.DHCPSERVICE:
            switch (selObj) {
               case 0: dlg = new DlgCreateLinuxService(parent); break;
		 	   case 1: dlg = new DlgCreateLinuxDHCPServer(parent); break;
         	   case 2: dlg = new DlgCreateLinuxSubnet(parent); break;
         	   case 3: dlg = new DlgCreateLinuxSharedNetwork(parent); break;
	     	   case 4: dlg = new DlgCreateLinuxUserClass(parent); break;
         	   case 5: dlg = new DlgCreateHost(parent); break;
		 	   case 6: dlg = new DlgCreateLinuxZone(parent); break;
         	   case 7: dlg = new DlgCreateLinuxTSIG(parent); break;
         	   case 8: dlg = new DlgCreateLinuxFailoverPeer(parent); break;
               }
            break;

         case DNIPDoc.DHCPSHNETWORK:
            switch (selObj) {
               case 0: dlg = new DlgCreateLinuxSubnet(parent); break;
               case 1: dlg = new DlgCreateLinuxService(parent); break;
		 	   case 2: dlg = new DlgCreateLinuxDHCPServer(parent); break;
            }
			break;

         case DNIPDoc.DHCPSUBNET:
            switch (selObj) {
               case 0: dlg = new DlgCreateAddressPool(parent); break;
         	   case 1: dlg = new DlgCreateHost(parent); break;
               case 2: dlg = new DlgCreateLinuxService(parent); break;
		 	   case 3: dlg = new DlgCreateLinuxDHCPServer(parent); break;
            }
			break;
      }

      // An index without a matching case leaves dlg null; no dialog opens, and this one is still
      // disposed.
      if (dlg != null) {
         DNIPUtility.centerScreen(DNIPDoc.mainFrame, dlg);
         dlg.show();
         // The help window is closed only after show returns.
         killHelpWindow();
      }

      dispose();
   }

   /**
    * Shared by the Cancel button and window closing: it closes the help window and disposes
    * without opening another dialog.
    */
   void cancelButton_Clicked() {
      killHelpWindow();
      dispose();
   }

   void helpButton_Clicked() {
   }
 
}
