/*
 * Edits one directory agent address for DHCP option 78 in a modal dialog titled for either add or
 * update. Each constructor calls initUI first, because the text field it fills exists only
 * afterwards, and then may preload the field from an Option78 or a plain string. OK checks the
 * text and stores it as an IPv4 address in option78, creating that object if none exists; Cancel
 * sets option78 to null. After the dialog is disposed, callers read the outcome through
 * getOption78, or the raw text through getString.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.Option78;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckboxGroup;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.IPv4TextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class DlgOptDirAgent extends DNIPDialog
                            implements ActionListener
{
   protected JFrame    pFrame;
   protected String    strAdd = DNIPResources.getDnipString("C36");          // title when adding
   protected String    strUpdate = DNIPResources.getDnipString("C37");       // title when updating
   protected String    strTitle = null;
   /**
    * Null after the add and string constructors until OK succeeds, and null again after Cancel.
    */
   Option78  option78;
   DnipGroupBox panelDAType;
   DnipLabel  labelDirAgent;
   DnipCheckboxGroup checkDAType;
   IPv4TextField     editDirAgent;

   DnipButton okButton;
   DnipButton cancelButton;
   DnipButton helpButton;

   public DlgOptDirAgent(JFrame parent)
   {
      super(parent, true);
      pFrame = parent;                                   // save for later usage
      // The title is chosen before initUI, which applies strTitle with setTitle.
      strTitle = new String(strAdd);                     // process an add

      initUI();
   }

   public DlgOptDirAgent(JFrame parent, Option78 opt78)
   {
      super(parent, true);
      pFrame = parent;                                   // save for later usage
      strTitle = new String(strUpdate);                  // process an update

      initUI();

      // Holds a new Option78 initialized from opt78's bytes rather than opt78 itself, so OK writes
      // into this object.
      option78 = new Option78();                         // init copy of byte array
      option78.initialize(opt78.getByteArray());
      initDirAgent(option78);
   }

   public DlgOptDirAgent(JFrame parent, String strDA)
   {
      super(parent, true);
      pFrame = parent;

      strTitle = new String(strUpdate);

      initUI();
      // Only the text is set; option78 stays null until OK creates it.
      LinuxinitDirAgent(strDA);
   }

   void LinuxinitDirAgent(String strDA)
   {
      editDirAgent.setText(strDA);
   }

   /**
    * Type 1 fills the field with the agent's host name string and type 2 with its IPv4 address as
    * text; any other type leaves the field empty.
    */
   void initDirAgent(Option78 option78)
   {
      int nDAType = option78.getDirAgentType();
      String strDA = null;
      switch (nDAType)
      {
      // Hostname
      case 1:
         strDA = option78.getDirAgentString();
         if (strDA != null)
            editDirAgent.setText(strDA);
         break;

      // IPv4
      case 2:
         IPv4Address ip = option78.getDirAgentAddress();
         if (ip != null)
            strDA = ip.toString();
         editDirAgent.setText(strDA);
         break;

      default:
         break;

      }
   }

   protected void initUI()
   {
        // Setup Layout engine
        GridBagLayout gridbag = new GridBagLayout();
        contentPane.setLayout(gridbag);

        panelDAType = new DnipGroupBox(DNIPResources.getDnipString("L360"));
        panelDAType.setLayout(gridbag);

        //--------------------------------------------------------
        // Controls
        checkDAType = new DnipCheckboxGroup();

        labelDirAgent = new DnipLabel(DNIPResources.getDnipString("L130"));
        editDirAgent = new IPv4TextField();

        // buttons - Ok, Cancel, Help
        okButton = new DnipButton(DNIPResources.getDnipString("L13"));
        cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
        helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

        //--------------------------------------------------------
        // lay out the panel for Option 78
        int yIndex =0;

        DNIPUtility.constrain(panelDAType, labelDirAgent, 0, yIndex, 1, 1, 10, 10, 10, 10);
        DNIPUtility.constrain(panelDAType, editDirAgent, 1, yIndex, 1, 1, 10, 10, 10, 10);  // DA text field

        //---------------------------------------------------------------
        // Now arrange the content pane, it contains the directory agent panel
        yIndex = 0;
     DNIPUtility.constrain (contentPane, panelDAType,
                            0, yIndex, 4, 3, 1, 10, 1.0, 1.0, 5, 10, 5, 10);

        //---------------------------------------------------------------
        // Now arrange the "Ok" and "Cancel"
        yIndex = 3;
        DnipPanel panel = new DnipPanel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
        panel.add(okButton);
        panel.add(cancelButton);
        panel.add(helpButton);
        DNIPUtility.constrain(contentPane, panel, 0, yIndex, 0, 1, 0, 10, 1.0, 1.0, 10, 10, 10, 10);

        // set buttons the same size
        Dimension okD = okButton.getPreferredSize();
        Dimension cancelD = cancelButton.getPreferredSize();

        // Ok and Cancel share the larger width and height, so 60x25 and 72x25 both become 72x25;
        // the help button keeps its own size.
        Dimension preferredD = new Dimension(Math.max(okD.width, cancelD.width), Math.max(okD.height, cancelD.height));

        okButton.setPreferredSize(preferredD);
        cancelButton.setPreferredSize(preferredD);

        // 2. now set it up
        setTitle(strTitle);
        setResizable(false);

        pack();

        // 3. now hook up the event
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
      helpButton.addActionListener(this);

   // 4. Gets an exit when the X window on the right is clicked
   addWindowListener(new WindowAdapter()
   {
         // Closing the frame does not clear option78, so in update mode getOption78 still returns
         // the preloaded object.
         public void windowClosing(WindowEvent e)
         {
             dispose();
             DNIPDoc.getStatusBar().update("");
         }
   });
    }

    //-------------------------------------------------------------
    // methods below
    public Option78 getOption78()
    {
        return option78;
    }

    /**
     * Returns the field text however the dialog ended.
     */
    public String getString()
    {
        return editDirAgent.getText();
    }

    protected void okButton_Clicked()
    {
        // ---------------------------------------------------------------
        // check DA field and set the value
        String strDA = editDirAgent.getText();
        // Empty text and the all-zeros address are both refused with an error box, and focus goes
        // back to the field.
        if (strDA.length() == 0 || strDA.equals("0.0.0.0")) {
            DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, DNIPResources.getDnipString("L2001")+": EDHCP119",
                "EDHCP126");
            b.show();
            editDirAgent.requestFocus();
            return;
        }

        // Any non-zero result from validateAddress returns without closing, so the dialog stays
        // open.
        int nAddressType = DHCPSubnetUtil.validateAddress(editDirAgent, strDA);

        if (nAddressType != 0)
        {
            return;
        }

        // The add constructor leaves option78 null, so it is created once OK passes validation.
        if (option78 == null)
        {
            option78 = new Option78();
        }

            strDA = editDirAgent.getText();         // re-read the text after validation
            // The text is always stored as an IPv4 address, whatever type the option held on
            // entry.
            option78.setDirAgentAddress(new IPv4Address(strDA));

      //-----------------------
      // close down
      dispose();
      DNIPDoc.getStatusBar().update("");
    }

    protected void cancelButton_Clicked()
    {
      // close it without recording the address
      option78 = null;

        dispose();
        DNIPDoc.getStatusBar().update("");
    }

    void helpButton_Clicked()
    {
      showHelp("DNIPHelpOptDirAgent.html");
    }

   /**
    * Dispatches by comparing the event source with each button reference.
    */
   public void actionPerformed(ActionEvent e)
   {
        Object src = e.getSource();

        if (src == okButton)
        {
            okButton_Clicked();
        }
        else if (src == cancelButton)
        {
            cancelButton_Clicked();
        }
        else if (src == helpButton) {
            helpButton_Clicked();
        }
    }
}
