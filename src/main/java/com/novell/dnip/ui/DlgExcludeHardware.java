package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Dialog within which users enter the exclusion address
 * Applicable for both exclusion and reserved address
 */
public class DlgExcludeHardware extends DNIPDialog implements ActionListener
{
   // Interface Components
   protected DnipButton okButton;
   protected DnipButton cancelButton;
   protected DnipTextField hardwareAddr;
   protected DnipChoice hardwareType;

   // State
   protected boolean isModified = false;
   protected boolean okClicked = false;
   protected String addr = null;
   protected String strType;
   /**
    * Also passed to validateMACAddress together with the field.
    */
   protected String strHwAddr = DNIPResources.getDnipString("L323");
   protected String delimiter = null;
   protected boolean wildcardFlag = false;

   /**
    * Construct Dialog to exclude hardware address
    *
    * @param parent Hosting window.
    *        To be used to define the modal JDialog
    */
   public DlgExcludeHardware( JFrame parent )
   {
      super( parent, DNIPResources.getDnipString("C16"), true);
      GridBagLayout gridbag = new GridBagLayout();
      contentPane.setLayout(gridbag);

      DnipPanel optPanel = new DnipPanel();
      optPanel.setLayout(gridbag);
      hardwareType = new DnipChoice();
      hardwareAddr = new DnipTextField(25);
      DNIPUtility.constrain(optPanel,
              new DnipLabel(DNIPResources.getDnipString("L326")),
              0, 0, 1, 1);
      DNIPUtility.constrain(optPanel, hardwareType, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
      DNIPUtility.constrain(optPanel,
                new DnipLabel(strHwAddr),
                0, 1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                0.0, 0.0,
                10, 0, 0, 5);
      DNIPUtility.constrain(optPanel, hardwareAddr, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 0, 0);

      DnipPanel butPanel = new DnipPanel();
      butPanel.setLayout(gridbag);
      okButton = new DnipButton(DNIPResources.getDnipString("L13"));
      okButton.addActionListener(this);
      cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
      cancelButton.addActionListener(this);
      DNIPUtility.constrain(butPanel,
             okButton,
             0, 0, 1, 1,
             0, 0, 0, 0);
      DNIPUtility.constrain(butPanel,
             cancelButton,
             1, 0, 1, 1,
             0, 10, 0, 0);
      // Off until the first edit of the address field.
      okButton.setEnabled(false);
      Dimension okD = okButton.getPreferredSize();
      Dimension cancelD = cancelButton.getPreferredSize();
      // Both buttons get the larger width and the larger height of the two, so they match in size.
      Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width),
                     Math.max(okD.height, cancelD.height));
      okButton.setPreferredSize(preferredD);
      cancelButton.setPreferredSize(preferredD);

      // Add panels and buttons to content panel
      DNIPUtility.constrain(contentPane, optPanel, 0, 0, 1, 2, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
             1.0, 1.0, 10, 10, 0, 10);
      DNIPUtility.constrain(contentPane, butPanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
             1.0, 1.0, 10, 10, 10, 10);

      DHCPMACAddress.parseMACType(hardwareType);
      hardwareAddr.setText("00:00:00:00:00:00");

      setResizable(false);
      pack();

      // The default text is set before this listener is added, so it does not mark the dialog
      // modified or enable OK.
      hardwareAddr.getDocument().addDocumentListener(
         // text listener changes modified state and sets default button
         new DocumentListener()
         {
            public void changedUpdate(DocumentEvent e) {textValueChanged(e);}
            public void insertUpdate(DocumentEvent e) {textValueChanged(e);}
            public void removeUpdate(DocumentEvent e) {textValueChanged(e);}

            void textValueChanged(DocumentEvent e)
        {
           // Any edit marks the dialog modified, enables OK and makes it the default button so
           // Enter triggers it.
           isModified = true;
               okButton.setEnabled(true);
           DlgExcludeHardware.this.getRootPane().setDefaultButton(okButton);
        }
         });

      // Closing the window acts like Cancel: the dialog is hidden and okClicked stays false.
      addWindowListener(
         new WindowAdapter()
         {
            public void windowClosing(WindowEvent e)
            {
               processCancelButton();
      }
         });
   }

   /**
    * Get address from dialog instance
    * @return The exclusion hardware address
    */
   public String getHardwareAddress() {return addr; }

   /**
    * Get exclusion address type.
    *
    * @return the type of the exclusion address: "ethernet","tokenring", etc.
    */
   public String getHardwareType() {return strType; }

   /**
    * Determines if Wildcard character has been used
    *
    * @return the wildcard flag value: true or false
    */
   public boolean getWildcardFlag() {return wildcardFlag; }

   /**
    * Check if user okayed new exclusion address
    */
   public boolean isOkClicked()    {    return okClicked;   }

   /**
    * Gets the delimiter between the MAC addrss bytes
    */
   public String getHardwareDelimiter() {return delimiter; }

   /**
    * On event, validate the hardware address and continue on basis of result
    */
   protected void processOkButton()
   {
      // With no edit, OK only hides the dialog; okClicked stays false and addr keeps its previous
      // value.
      if (isModified)
      {
         addr = hardwareAddr.getText();

         // If wildcard is specified, we take whatever precedes the wildcard.
         // Note: we Validate/process it again later because getHardwareAddress()
         // retuns the text as it appears on the address field box (may have trailing
         // wildcard characters)

         wildcardFlag = DHCPMACAddress.IsWildcardIncluded(addr);
         // Drops the '*' and the character before it. Example: "00:11:*" has '*' at index 6, so
         // addr becomes "00:11".
         if(wildcardFlag) addr = addr.substring(0,addr.indexOf("*")-1);

         // If hardwaretype is generic (i.e. "", so the addr is not changed)
         // then even form fields are empty.  If that's the case, simply  leave
         //  the dialog without changing its ok button state.
         if (DHCPMACAddress.isEmptyMACAddress(addr))
         {
            // An empty address hides the dialog with okClicked false.
            okClicked = false;
            setVisible(false);
            return;
         }

         // Some entry made.  Have to check if a valid MAC address.  If so,
         // okClicked now true
         addr = DHCPMACAddress.validateMACAddress(addr,hardwareAddr,strHwAddr,wildcardFlag);
         // On a validation failure the dialog stays open so the entry can be corrected.
         if( addr == null ) return;

         strType = DHCPMACAddress.getHWTypeString((String)hardwareType.getSelectedItem());
         // addr is rebuilt from the raw field text and trimmed again; the value returned by
         // validateMACAddress serves only as a pass or fail check.
         addr = hardwareAddr.getText();
         if(wildcardFlag) addr = addr.substring(0,addr.indexOf("*")-1);
         addr = DHCPMACAddress.setDelimiter(addr);
         // The only path that sets okClicked, and only after validation passed.
         okClicked = true;
      }
      setVisible(false);
   }

   protected void processCancelButton()
   {
      setVisible(false);
   }

   public void actionPerformed(ActionEvent e)
   {
      Object source = e.getSource();

      if (source == okButton)
         processOkButton();
      else if (source == cancelButton)
         processCancelButton();
   }
}
