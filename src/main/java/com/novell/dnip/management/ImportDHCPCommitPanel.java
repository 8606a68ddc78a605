/*
 * Builds the commit step of the DHCP import wizard. A group box holds a message area above a
 * read-only subnet context field and a scrollable subnet list, with a row of four buttons below
 * it. All four buttons report their clicks to the one listener passed to the constructor. The
 * owning dialog fills the panel through setMessageText, clearList and addItemsToList before
 * showing it, and doLayout sizes the message area ahead of each layout pass.
 */
package com.novell.dnip.management;

import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipLabelArea;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
  *
  *  This class is for the "Commit Panel" in the DHCP Import wizard.
  *
  */
public class ImportDHCPCommitPanel extends DnipPanel
{
   private JFrame mainFrame;

   // GridBagLayout to add the UI components in the panel
   private GridBagLayout gridbag = new GridBagLayout();

   // Get all the strings for this panel
   private String sImport = DNIPResources.getDnipString("L264");
   private String sCancel = DNIPResources.getDnipString("L12");
   private String sHelp = DNIPResources.getDnipString("L14");
   /**
    * The dialog's actionPerformed tells buttons apart by their label text, which it loads from the
    * same resource keys, so these keys must stay in step with the dialog's own strings or clicks
    * will be ignored.
    */
   private String sBack = DNIPResources.getDnipString("L269");

   DnipGroupBox  panel1;
   DnipPanel     selectionpanel;
   DnipPanel     buttonpanel;
   DnipLabelArea label1;
   DnipLabel     subnetlabel;
   DnipTextField subnetfield;
   DnipLabel     subnetlistlabel;
   /**
    * Created with the panel rather than in the constructor, so clearList and addItemsToList always
    * have a list to work on.
    */
   DnipList      subnetList = new DnipList();
   DnipButton    back;
   DnipButton    bimport;
   DnipButton    cancel;
   DnipButton    help;

   ImportDHCPCommitPanel dlgOwner;
   /**
     *
     *  Creates the button panel with the back, import, cancel and help
     *  buttons, and a panel showing the subnet context and the list of
     *  subnets to import.
     *
     */
   public ImportDHCPCommitPanel(Object oListener, JFrame f)
   {
      mainFrame = f;
      // The same GridBagLayout object also lays out panel1, buttonpanel and selectionpanel.
      // GridBagLayout keeps constraints per component, so each container still places only its own
      // children.
      setLayout(gridbag);
      panel1 = new DnipGroupBox();
      panel1.setLayout(gridbag);
      DNIPUtility.constrain(this, panel1, 0, 0, 1, 1, 1,
                            GridBagConstraints.NORTHWEST,
                            1.0, 0, 0, 0, 0, 0);

      buttonpanel = new DnipPanel();
      buttonpanel.setLayout(gridbag);
      DNIPUtility.constrain(this, buttonpanel, 0, 1, 1, 1, 1,
                            GridBagConstraints.NORTHWEST,
	                    1.0, 0, 0, 0, 0, 0);

      selectionpanel = new DnipPanel();
      selectionpanel.setLayout(gridbag);

      label1 = new DnipLabelArea(DNIPResources.getDnipString("MDHCP103"));
      label1.setLeftMargin(20);
      label1.setRightMargin(20);
      DNIPUtility.constrain(panel1, label1, 0, 0, 2, 1, 1,
                            GridBagConstraints.NORTHWEST, 0, 0,
                            0, 5, 0, 5);

      subnetlabel = new DnipLabel(DNIPResources.getDnipString("L1004"));
      DNIPUtility.constrain(selectionpanel, subnetlabel, 0, 0, 1, 1, 1,
                            GridBagConstraints.NORTHWEST,
                            1.0, 0, 0, 5, 0, 5);

      subnetfield = new DnipTextField("", 35);
      DNIPUtility.constrain(selectionpanel, subnetfield, 0, 1, 1, 1, 1,
                            GridBagConstraints.NORTHWEST,
                            1.0, 0, 0, 5, 10, 5);
      // Read-only because the dialog writes the subnet context chosen on the earlier subnet panel
      // into this field; the user only reviews it here.
      subnetfield.setEditable(false);

      subnetlistlabel = new DnipLabel(DNIPResources.getDnipString("L1005"));
      DNIPUtility.constrain(selectionpanel, subnetlistlabel, 0, 2, 1, 1, 1,
                            GridBagConstraints.NORTHWEST, 1.0, 0, 0, 5, 0, 5);

      // The scroll pane, not the bare list, is added to the grid so that a long list of subnets
      // can scroll inside the fixed-size dialog.
      JScrollPane subnetListSP = new JScrollPane(subnetList);
      DNIPUtility.constrain(selectionpanel, subnetListSP, 0, 3, 1, 1, 1,
                            GridBagConstraints.NORTHWEST, 1.0, 0, 0, 5, 0, 0);

      DNIPUtility.constrain(panel1, selectionpanel, 0, 1, 1, 1, 1,
                            GridBagConstraints.NORTHWEST,
                            0,0,5,5,5,5);


      back = new DnipButton(sBack);
      DNIPUtility.constrain(buttonpanel, back, 0, 0, 1, 1, 1,
                            GridBagConstraints.NORTHWEST, 1.0, 0, 5, 5, 5, 5);

      bimport = new DnipButton(sImport);
      DNIPUtility.constrain(buttonpanel, bimport, 1, 0, 1, 1, 1,
                            GridBagConstraints.NORTHWEST, 1.0, 0, 5, 5, 5, 5);

      cancel = new DnipButton(sCancel);
      DNIPUtility.constrain(buttonpanel, cancel, 2, 0, 1, 1, 1,
                            GridBagConstraints.NORTHWEST, 1.0, 0, 5, 5, 5, 5);

      help = new DnipButton(sHelp);
      DNIPUtility.constrain(buttonpanel, help, 3, 0, 1, 1, 1,
                            GridBagConstraints.NORTHWEST, 1.0, 0, 5, 5, 5, 5);

      // oListener must implement ActionListener, or each of these casts throws ClassCastException
      // while the panel is being built.
      back.addActionListener((ActionListener)oListener);
      bimport.addActionListener((ActionListener)oListener);
      cancel.addActionListener((ActionListener)oListener);
      help.addActionListener((ActionListener)oListener);
   }

   public void setMessageText(String message)
    {
       label1.setText(message);
    }

    /**
      * Adds items to this uneditable list.
      * @param vList the vector having the elements to show.
      */
    public void addItemsToList(Vector vList)
    {
       // The dialog calls clearList and then this method with the subnets the user picked, so the
       // list shows exactly that vector's elements.
       subnetList.setListData(vList);
    }

    public void clearList()
    {
       subnetList.removeAll();
    }

   public void doLayout()
   {
       // The message area is adjusted first so that its size is settled before the grid layout
       // places the other components around it.
       adjustLabelArea(label1);
       super.doLayout();
    }

}
