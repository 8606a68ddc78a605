package com.novell.dnip.management;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipPanel;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/**
  *
  *  <p> Import DHCP Client Wizard. This class is the "Container Panel"
  *  which has 5 panels.
  *  (1)File Panel (ImportExportFilePanel)  File with DHCP data.
  *  (2)ConfigFIle Panel (ImportExportFilePanel) Location of DHCP config file.
  *  (3)Subnet Panel (ImportExportSubnetListPanel)Subnets to import data.
  *  (4)Commit Panel (ImportDHCPCommitPanel)Importing the DHCP Data.
  *  (5)Status Panel (ImportExportStatusPanel)Storing the results of the import.
  *
  */
public class ImportDHCPDialog extends DNIPDialog
   implements ErrorIndication, ActionListener
{
  //Constants
   private static final int FORMAT_TYPE_NONE = 0;
   private static final int FORMAT_TYPE_BOOTP = 1;
   private static final int FORMAT_TYPE_DHCP20 = 2;
   private static final int FORMAT_TYPE_DHCP30 = 3;
   private static final int FORMAT_TYPE_DHCP20CFG = 4;

   private static final int CARD_FILE_PANEL = 1;
   private static final int CARD_CFG_FILE_PANEL = 2;
   private static final int CARD_SUBNET_LIST_PANEL = 3;
   private static final int CARD_COMMIT_PANEL = 4;
   private static final int CARD_STATUS_PANEL = 5;
   /**
    * Card numbers 1 to 5 serve both as CardLayout names and as keys in cards; cardcount goes back
    * to 1 once it passes this value.
    */
   private static final int MAX_CARD_COUNT = 5;
   private JFrame mainFrame;
   private ImportExportFilePanel filePanel;
   private ImportExportFilePanel cfgFilePanel;
   private ImportDHCPCommitPanel dhcpCommitPanel;
   private ImportExportSubnetListPanel subnetListPanel;
   private ImportExportStatusPanel statusPanel;
   private int fileFormat;
   /**
    * This is the directory last chosen, including its trailing separator. Both file panels share
    * it, and bare file names are resolved against it.
    */
   private String filePath = "";
   private String fileName = "";
   private String cfgFileName = "";
   /**
    * This is set only when DHCP 2.0 or BOOTP data was converted; Cancel and Finish delete it.
    */
   private File f30TempFile = null;
   private String subnetContext = "";
   private DHCP30Parser dhcp30Parser;
   private DHCP20Parser dhcp20Parser;
   private ImportDHCP dhcpImport = null;
   private CardLayout cl = new CardLayout();
   private DnipPanel cardCont = new DnipPanel();
   /**
    * This holds the number of the card shown, which is also its CardLayout name.
    */
   private int cardcount = CARD_FILE_PANEL;
   private Hashtable cards = new Hashtable(MAX_CARD_COUNT);
   //Strings for the buttons.
   private String sImport = DNIPResources.getDnipString("L264");
   private String sCancel = DNIPResources.getDnipString("L12");
   private String sFinish = DNIPResources.getDnipString("L267");
   private String sHelp = DNIPResources.getDnipString("L14");
   private String sNext = DNIPResources.getDnipString("L270");
   private String sBack = DNIPResources.getDnipString("L269");
   //Strings for Message titles
   private String mbTitle = DNIPResources.getDnipString("L1010");
   private String sBootp = DNIPResources.getDnipString("MDHCP103");
   private String sDHCP20 = DNIPResources.getDnipString("MDHCP104");
   private String sDHCP30 = DNIPResources.getDnipString("MDHCP105");
   private String sDetail = DNIPResources.getDnipString("L292");
   private Vector errorList = new Vector(1);

   /**
     *
     *  <p> Builds up the wizard by adding each of the card panels
     *  to a CardLayout.
     */
   public ImportDHCPDialog(JFrame parent)
   {
     super(parent, true);
     mainFrame = parent;

     // Set the Import File Name panel and message
     filePanel = new ImportExportFilePanel(this, mainFrame, true);
     filePanel.setMessageText(DNIPResources.getDnipString("M0012"));
     filePanel.setLabel(DNIPResources.getDnipString("L273"));
     filePanel.hideButton(3);

     cfgFilePanel = new ImportExportFilePanel(this, mainFrame, true);
     cfgFilePanel.setMessageText(DNIPResources.getDnipString("MDHCP102"));
     cfgFilePanel.setLabel(DNIPResources.getDnipString("L282"));
     cfgFilePanel.setEditField("");

     // Set the subnet list panel and message
     subnetListPanel = new ImportExportSubnetListPanel(this, mainFrame);
     subnetListPanel.messageText.setText(DNIPResources.getDnipString("MDHCP107"));

     dhcpCommitPanel = new ImportDHCPCommitPanel(this,ImportDHCPDialog.this.mainFrame);
     statusPanel = new ImportExportStatusPanel(this);
     // Set the status message and file name
     statusPanel.setMessageText(DNIPResources.getDnipString("M0013"));
     statusPanel.setLabel(DNIPResources.getDnipString("MDHCP10"));

     // Create a card layout which is for panel switches
     cardCont.setLayout(cl);
     cardCont.add(String.valueOf(CARD_FILE_PANEL), filePanel);
     cardCont.add(String.valueOf(CARD_CFG_FILE_PANEL), cfgFilePanel);
     cardCont.add(String.valueOf(CARD_SUBNET_LIST_PANEL), subnetListPanel);
     cardCont.add(String.valueOf(CARD_COMMIT_PANEL), dhcpCommitPanel);
     cardCont.add(String.valueOf(CARD_STATUS_PANEL), statusPanel);

     // Store card titles in a Hashtable
     cards.put(String.valueOf(CARD_FILE_PANEL), DNIPResources.getDnipString("L274"));
     cards.put(String.valueOf(CARD_CFG_FILE_PANEL), DNIPResources.getDnipString("L263"));
     cards.put(String.valueOf(CARD_SUBNET_LIST_PANEL), DNIPResources.getDnipString("L1013"));
     cards.put(String.valueOf(CARD_COMMIT_PANEL), DNIPResources.getDnipString("L264"));
     cards.put(String.valueOf(CARD_STATUS_PANEL), DNIPResources.getDnipString("L273"));
     // "1" is the key of CARD_FILE_PANEL.
     setTitle((String)cards.get("1"));

     // Set default central button in this window
     getRootPane().setDefaultButton(filePanel.buttons[2]);

     // Display the current card (which is "1")
     getContentPane().add("Center", cardCont);
     setResizable(false);
     pack();
     setLocationRelativeTo(ImportDHCPDialog.this.mainFrame);

     // The status panel's "Cancel" button starts out disabled
     statusPanel.cancel.setEnabled(false);

     // Show the wizard title in the status bar
     DNIPDoc.currentTab.statusBar.update(DNIPResources.getDnipString("L1010"));

     // Closing the window acts like Cancel, so a running import is stopped and the temporary file
     // is removed.
     addWindowListener( new WindowAdapter()
        {
           public void windowClosing(WindowEvent e)
            { ImportDHCPDialog.this.cancelB_Clicked(); }
        });
  }// Import DHCP constructor

/***************************************************************************
 *
 *                     *** Panel switch assistence methods. ***
 *
 ***************************************************************************/

  /**
    *
    *  Check if the file selected contains valid DHCP 3.0 or BOOTP data
    *  or valid configuration information.
    *  This is a front end method that displays error messages associated
    *  with panel traversal.
    */
   public void nextB_Clicked()
   {
     // On any error the case breaks without changing cardcount, so the same card is packed and
     // shown again.
     switch (cardcount) {
     case CARD_FILE_PANEL:
     { //Import DHCP Data from a file
       String fName;
       boolean fileChanged = false;

       fName = filePanel.getFileName();
       // An empty name is kept as "", so getFileFormat fails to open it, returns -1, and EDHCP1 is
       // shown.
       if (!fName.equals(""))
        { int posSeparator = fName.lastIndexOf(File.separator);
          if (posSeparator != -1)
           { filePath = fName.substring(0, posSeparator+1);
             filePanel.setFilePath(filePath);
             cfgFilePanel.setFilePath(filePath);
           }
          else
             fName = filePath + fName;

	        // Only if new file does not match the old one, we need to
          // initialize Parser.
          if (!fName.equals(fileName))
           { fileChanged = true;
           }
        }
       // The result may be -1 when the file cannot be read; the check below rejects that along
       // with FORMAT_TYPE_NONE and FORMAT_TYPE_DHCP20CFG.
       fileFormat = getFileFormat(fName);

       if (fileFormat != FORMAT_TYPE_BOOTP &&
           fileFormat != FORMAT_TYPE_DHCP20 &&
           fileFormat != FORMAT_TYPE_DHCP30)
        { displayError("EDHCP1");
	        break;
        }

       // BOOTP and DHCP 3.0 go straight to the subnet card; only DHCP 2.0 needs the configuration
       // file card.
       if (!fileChanged)
        { if (fileFormat == FORMAT_TYPE_BOOTP)
             cardcount = CARD_SUBNET_LIST_PANEL;
          else
          { if (fileFormat == FORMAT_TYPE_DHCP20)
               cardcount = CARD_CFG_FILE_PANEL;
            else
            { if (fileFormat == FORMAT_TYPE_DHCP30)
                 cardcount = CARD_SUBNET_LIST_PANEL;
            }
          }
          break;
        }

       Vector subnetlist = new Vector();
       if (fileFormat == FORMAT_TYPE_DHCP30)
        { String subnet = null;
          try
           { dhcp30Parser = new DHCP30Parser(fName);
             // Get a String object containing a subnet list.
             subnet = dhcp30Parser.getString("Globals", "Subnet Attributes");
          
	     dhcp30Parser.dis.close();
             if (subnet==null || subnet.equals("")) {
                displayError("EDHCP1");               
              break;
	     }

             // Parse the subnets from "subnet" string and store in a Vector
             StringTokenizer parser = new StringTokenizer(subnet,"\",");
             while (parser.hasMoreTokens())
             {
                String s = parser.nextToken();
		if (s.trim().equals(""))
			continue;
                subnetlist.addElement(s);
             }
	  }
	  catch(IOException i) 
	  {
	      displayError("EDHCP1"); 
	      break; 
	  }
        }

       // BOOTP files are read with the DHCP 2.0 parser as well.
       if (fileFormat != FORMAT_TYPE_DHCP30)
        { dhcp20Parser = new DHCP20Parser(fName);
          try
           { dhcp20Parser.getString("",""); 
             for (String ss = dhcp20Parser.getSectionName(1); ss != null;
                                           ss = dhcp20Parser.getSectionName(1))
              { // Strip off the last 3 characters from the section name
                // Every section name is assumed to have at least three characters; for example, a
                // nine-character name keeps its first six.
                subnetlist.addElement(ss.substring(0, ss.length()-3));
              }
           }
          catch (IOException e) { }
        }

       // When no subnet is found, cardcount stays at the file card and no message is shown.
       if (subnetlist.size() > 0)
        { fileName = fName;
          subnetListPanel.clearList();
          subnetListPanel.addItemsToList(subnetlist);
          // The commit list is cleared here and refilled later from the subnets selected on the
          // subnet card.
          dhcpCommitPanel.clearList();

          // Set the subnet list and its attribute values
          if (fileFormat == FORMAT_TYPE_BOOTP)
           { cardcount = CARD_SUBNET_LIST_PANEL;
             dhcpCommitPanel.setMessageText(sBootp);
           }
          else
          { if (fileFormat == FORMAT_TYPE_DHCP20)
             { cardcount = CARD_CFG_FILE_PANEL;
               dhcpCommitPanel.setMessageText(sDHCP20);
             }
            else
            { if (fileFormat == FORMAT_TYPE_DHCP30)
               { cardcount = CARD_SUBNET_LIST_PANEL;
                 dhcpCommitPanel.setMessageText(sDHCP30);
               }
            }
          }
        }
     }
     break;
     case CARD_CFG_FILE_PANEL:
     { //Import DHCP 2.0 Data with configuration filename
       String fname;
       fname = cfgFilePanel.getFileName();
       if (!fname.equals(""))
        { int posSeparator = fname.lastIndexOf(File.separator);
          if (posSeparator != -1)
           { filePath = fname.substring(0, posSeparator+1);
             filePanel.setFilePath(filePath);
             cfgFilePanel.setFilePath(filePath);
           }
          else
            fname = filePath + fname;
        }

       // The configuration file is optional; an empty name is accepted and stored as "".
       if (fname.equals("") || getFileFormat(fname)==FORMAT_TYPE_DHCP20CFG)
        { // Go to the next panel.
          cardcount++;
          cfgFileName = fname;
        }
       else
	        displayError("EDHCP9"); 
       // Set the default pushbutton on subnetpanel.
       getRootPane().setDefaultButton(subnetListPanel.bNext);
     }
     break;
     case CARD_SUBNET_LIST_PANEL:
     { //Import DHCP Data - Subnet list panel
       subnetContext = subnetListPanel.contextfield.getText();
       if (subnetContext.equals(""))
       		displayError("EDHCP304");
       else
       {
	       // This is stored before validation, so an invalid context is remembered too.
	       DNIPDoc.lastContext = subnetContext;
	       try
	       {
	           // DirNameTokenizer may throw an Exception if subnetContext is not valid.
			   new DirNameTokenizer(DNIPDoc.context, subnetContext);
	       }
	       catch (DNIPDBAccessException e)
	       {
	        	// This subnet context contains an invalid string.
	        	displayError("EDHCP304");
	        	break;
	       }
	       dhcpCommitPanel.subnetfield.setText(subnetContext);
	       Vector vList = subnetListPanel.getItemsFromList();
	       if (vList.size() == 0)
	       	 // No subnets selected for import in the tree panel.
	       	 displayError("EDHCP303");
	       else
	       {
		       dhcpCommitPanel.clearList();
		       dhcpCommitPanel.addItemsToList(vList);
		       // Set the default pushbutton on the commit panel.
	           getRootPane().setDefaultButton(dhcpCommitPanel.bimport);
		       cardcount++;
	       }
       }
     }
     break;
     // The commit and status cards simply advance.
     default:
        cardcount++;
     }

   if ( cardcount > MAX_CARD_COUNT ) // Wizard finish.
      cardcount = CARD_FILE_PANEL;

   pack();

   // Move to the next panel.
   cl.show(cardCont,Integer.toString(cardcount));

   // Set the appropriate titles for each panel
   setTitle((String)cards.get(Integer.toString(cardcount)));

  }// nextB_Clicked() method

  /**
    *
    *  User can go back if there is an erroneous input.
    */
   public void backB_Clicked()
   { if ( (cardcount == CARD_SUBNET_LIST_PANEL && fileFormat == FORMAT_TYPE_DHCP30)
         ||(cardcount == CARD_SUBNET_LIST_PANEL && fileFormat == FORMAT_TYPE_BOOTP))
        cardcount = CARD_FILE_PANEL;
     else
      cardcount--;

     cl.show(cardCont, Integer.toString(cardcount));
     setTitle((String)cards.get(Integer.toString(cardcount)));
   }// backB_Clicked method

  /**
    *
    *  Converts DHCP 2.0 or BOOTP data to the DHCP 3.0 format if needed
    *  and starts the import.
    */
   public void importB_Clicked()
   {
    ErrorList.resetErrorLog();
    Vector vList = subnetListPanel.getItemsFromList();

    if ( fileFormat == FORMAT_TYPE_DHCP20 || fileFormat == FORMAT_TYPE_BOOTP)
     { ConvertDHCP20 dhcp20to30 = new ConvertDHCP20(subnetContext);
       // For DHCP 2.0 and BOOTP, the selected subnets are converted to a DHCP 3.0 temporary file
       // and the import reads that file. Because fileName then names the temporary file, entering
       // the original path again on the file card counts as a changed file. If the conversion
       // returns null, the original file is imported.
       f30TempFile = dhcp20to30.to30(dhcp20Parser, vList, fileName, cfgFileName);
       if (f30TempFile!=null) fileName = f30TempFile.getPath();
       dhcp20Parser.setCloseFileHandle();
     }

    // The wizard moves to the status card before the import thread starts.
    cardcount++;
    if ( cardcount > MAX_CARD_COUNT ) cardcount = CARD_FILE_PANEL;
    cl.show(cardCont,Integer.toString(cardcount));
    setTitle((String)cards.get(Integer.toString(cardcount)));

    dhcpImport = new ImportDHCP(ImportDHCPDialog.this,
      fileName, subnetContext, vList);  

    // The import runs on its own thread, and the status panel is handed that thread to follow.
    dhcpImport.start();
    statusPanel.startStatus(dhcpImport);
    statusPanel.start();
   }// importB_Clicked() method

  /**
    *
    *  Stops any running import, removes the temporary file and closes
    *  the dialog.
    */
   public void cancelB_Clicked()
   {
      // These null checks let Cancel work before any import has been started.
      if (dhcpImport != null) dhcpImport.stop();
      if (statusPanel != null) statusPanel.stop();
      if (f30TempFile != null) f30TempFile.delete();
      ErrorList.resetErrorLog();
      exitDialog();
   }// cancelB_Clicked() method

   public void detailB_Clicked()
   {
      ErrorDetailDialog d = new ErrorDetailDialog(mainFrame);
      d.show();
   }

   public void helpB_Clicked()
   {
     switch (cardcount)
      { case CARD_FILE_PANEL: case CARD_CFG_FILE_PANEL:
        case CARD_SUBNET_LIST_PANEL: case CARD_COMMIT_PANEL:
        case CARD_STATUS_PANEL:
            showHelp("DNIPHelpImportDHCP.html");
	 break;
	default:break;
      }
   }// helpB_Clicked() method

   /*
    * This method is to handle the button actions in this dialog.
    */
   public void actionPerformed(ActionEvent evt)
   {
      Object source = evt.getSource();
      if (source instanceof DnipButton)
       { String label = evt.getActionCommand();
	 // Dispatch is by button label, so a button with the same label routes to the same handler on
	 // every card. Finish closes the dialog just like Cancel.
	 if (label.equals(sNext))
              nextB_Clicked();
         else if (label.equals(sBack))
              backB_Clicked();
         else if (label.equals(sImport))
              importB_Clicked();
         else if (label.equals(sCancel) || label.equals(sFinish))
              cancelB_Clicked();
         else if(label.equals(sDetail))
              detailB_Clicked();
         else if (label.equals(sHelp))
              helpB_Clicked();
       }
   }// actionPerformed() method

   /**
     * Show the error message.
     */
   public void displayError(String errorNumber)
   {
      // The error number goes into the title as well, for example the wizard title followed by ":
      // EDHCP1".
      DNIPMessageBox mb = new DNIPMessageBox(
                mainFrame, mbTitle+": "+errorNumber, errorNumber);
      mb.show();
   }

   /**
     *
     *  This method reads the first lines of the file having imported text
     *  and determines the DHCP Import data file format.
     *  Returns -1 if the file cannot be read.
     */
   private int getFileFormat(String filename)
   {
      int fileformat = FORMAT_TYPE_NONE;

      // A first line ending in ".tc:\" is followed by "#" lines (BOOTP)
      // or ":lt=" lines (DHCP 2.0).
      byte[] inBuf = new byte[256];
      DataInputStream  dis;

      try
       {
         dis = new DataInputStream(new FileInputStream(filename));
         String line = dis.readLine();
         if (line == null)
          { dis.close();
            return FORMAT_TYPE_NONE;
          }
         // The Java literal ends in a single backslash, so the line must end with .tc:\ exactly.
         if (line.endsWith(".tc:\\"))
          {
            String s;
            // The first line starting with "#" or, after trimming, with ":lt=" decides the format.
            // Lines that match neither are skipped.
            while ( (line = dis.readLine()) != null )

             { if (line.startsWith("#"))
                { dis.close();
                  fileformat = FORMAT_TYPE_BOOTP;
                  return fileformat;
                }
               else
                { s = line.trim();
                  if (s.startsWith(":lt="))
                   { dis.close();
                     fileformat = FORMAT_TYPE_DHCP20;
                     return fileformat;
                   }
                }
             }
            dis.close();
            return FORMAT_TYPE_NONE;
          }
          dis.close();
          // DHCP 2.0 configuration files and DHCP 3.0 files are recognised from the first line
          // alone.
          if (line.startsWith("[Templates]"))
           fileformat = FORMAT_TYPE_DHCP20CFG;
          else if (line.startsWith("; DHCP3TAB"))
           fileformat = FORMAT_TYPE_DHCP30;
          else
           fileformat = FORMAT_TYPE_NONE;
          return fileformat;
       }
      catch(IOException e) { return -1; }
   }// getFileFormat method

}// ImportDHCPDialog class
