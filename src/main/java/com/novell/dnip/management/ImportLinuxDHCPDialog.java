package com.novell.dnip.management;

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
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * Three-card wizard: choose a file, enter service options, then show the import's progress.
 */
public class ImportLinuxDHCPDialog extends DNIPDialog
                                implements ErrorIndication, ActionListener
{
    /**
     * Card numbers also serve as the CardLayout names and the title keys, and Next and Back step
     * through them by arithmetic, so they must run 1 to MAX_CARD_COUNT without gaps.
     */
    private static final int CARD_FILE_PANEL = 1;
    private static final int CARD_OPTION_PANEL = 2;
    private static final int CARD_STATUS_PANEL = 3;
    private static final int MAX_CARD_COUNT = 3;

    private JFrame mainFrame;			// main frame

    private ImportExportFilePanel filePanel;
    private ImportServicePanel servicePanel;
    private ImportExportStatusPanel statusPanel;

    /**
     * Kept between Next presses, so a bare file name typed later is resolved against the last
     * directory seen.
     */
    private String filePath = ""; //file path without the name of a file
    private String fileName = ""; //file that the user has chosen
    private File f30TempFile = null;//save temp file name for delete

    private ImportLinuxDHCP dhcpImport = null;

    //variable for estimating time
    private int estimate = 0;

    //variables that decide which card will be showed
    private CardLayout cl = new CardLayout();
    private DnipPanel cardCont = new DnipPanel();
    private int cardcount = CARD_FILE_PANEL; //current card,
                                    //equal to 1 when show the first stage
    private Hashtable cards = new Hashtable(MAX_CARD_COUNT);// store card names

    private String sImport  = DNIPResources.getDnipString("L264");
    private String sCancel  = DNIPResources.getDnipString("L12");
    private String sFinish  = DNIPResources.getDnipString("L267");
    private String sHelp    = DNIPResources.getDnipString("L14");
    private String sNext    = DNIPResources.getDnipString("L270");
    private String sBack    = DNIPResources.getDnipString("L269");
    private String mbTitle  = DNIPResources.getDnipString("L1010");
    private String sDetail  = DNIPResources.getDnipString("L292");

    public ImportLinuxDHCPDialog(JFrame parent)
    {
        super(parent, true);
        mainFrame = parent;		// remember main frame

        //initialize filePanel
        filePanel = new ImportExportFilePanel(this, mainFrame, true);
        filePanel.setMessageText(DNIPResources.getDnipString("M0017"));
        filePanel.setLabel(DNIPResources.getDnipString("L273"));
        filePanel.hideButton(3);

        //initialize servicePanel
        servicePanel = new ImportServicePanel(this, mainFrame);

        //initialize statusPanel
        statusPanel = new ImportExportStatusPanel(this);
        statusPanel.setMessageText(DNIPResources.getDnipString("M0013"));
        statusPanel.setLabel(DNIPResources.getDnipString("MDHCP10"));
        //add all panels to the cardCont
        cardCont.setLayout(cl);
        cardCont.add(String.valueOf(CARD_FILE_PANEL), filePanel);
        cardCont.add(String.valueOf(CARD_OPTION_PANEL), servicePanel);
        cardCont.add(String.valueOf(CARD_STATUS_PANEL), statusPanel);

        // Window title for each card, keyed by the card's name.
        cards.put(String.valueOf(CARD_FILE_PANEL), DNIPResources.getDnipString("L274"));
        cards.put(String.valueOf(CARD_OPTION_PANEL), DNIPResources.getDnipString("L274"));
        cards.put(String.valueOf(CARD_STATUS_PANEL), DNIPResources.getDnipString("L273"));

        // "1" is the name of CARD_FILE_PANEL.
        setTitle((String)cards.get("1"));
        getRootPane().setDefaultButton(filePanel.buttons[2]);

        getContentPane().add("Center", cardCont);

        setResizable(false);
        pack();
        setLocationRelativeTo(mainFrame);

        statusPanel.cancel.setEnabled(false);

        DNIPDoc.currentTab.statusBar.update(DNIPResources.getDnipString("L1010"));
        // Closing the window goes through the same path as Cancel, so a running import and the
        // status panel are stopped.
        addWindowListener(new WindowAdapter()
                        {
                            public void windowClosing(WindowEvent event)
                            {
                                cancelB_Clicked();
                            }
                        });
    }

    public void nextB_Clicked()
    {
        boolean fileOK = true; //used to check if the choosed file is legal
        boolean checkFilePath = true;

        //check the selected file
        String fName = filePanel.getFileName();

        // On any error cardcount stays unchanged, so the file card is shown again.
        if(fName.equals(""))
        {
            displayError("EDHCP1");
        }
        else
        {
            // E.g. "/etc/dhcpd.conf" sets filePath to "/etc/"; a later bare "dhcpd.conf" becomes
            // "/etc/dhcpd.conf".
            int posSeparator = fName.lastIndexOf(File.separator);
            if (posSeparator != -1)
            {
                filePath = fName.substring(0, posSeparator+1);
                filePanel.setFilePath(filePath);
            }
            else
                // there was no path separator; prepend the filePath
                fName = filePath + fName;

            if (!fName.equals(fileName))
                fileName = fName;

            try
            {
                // Opened only to test that the file exists and can be read; any IOException is
                // reported as a bad file.
                new DataInputStream(new FileInputStream(fName)).close();
            }
            catch(IOException e)
            {
                // say File does not exist
                checkFilePath = false;
            }

            //check the selected file path
            if(!checkFilePath)
            {
                displayError("EDHCP1");
            }
            else
            {
                //check the format of the file
                fileOK = checkFormat(fName);
                if(!fileOK)
                {
                    displayError("ELDHCP337");
                }
                else if (!checkEmptyFile(fName))
                {
                    //there are no lines in the selected file
                    //error message and return to select the file again.
                    displayError("EDHCP407");
                }
                else
                {
                    //show the ServicePanel
                    servicePanel.clearFields();
                    getRootPane().setDefaultButton(servicePanel.bimport);
                    cardcount = CARD_OPTION_PANEL;		// service option
                }
            }
        }

        // if still more cards, else keep the same card
        if(cardcount > MAX_CARD_COUNT)
            cardcount = CARD_FILE_PANEL;   //check finish or cancel in initialise stage

        pack();
        cl.show(cardCont,  Integer.toString(cardcount));
        setTitle((String)cards.get(Integer.toString(cardcount)));
    }


    /**
     * True only if the file can be read and has at least one line of nonzero length; a line
     * holding only spaces counts as non-empty.
     */
    private boolean checkEmptyFile(String filename)
    {
        BufferedReader brdr;
        try
        {
            FileInputStream istr = new FileInputStream(filename);
            InputStreamReader irdr = new InputStreamReader(istr);
            brdr = new BufferedReader(irdr);
        }
        catch (Exception e)
        {
            return false;
        }

        String line = new String();
        int lineCount = 0;

        try
        {
            while ((line = brdr.readLine()) != null)
            {
                if (line != null &&  line.length() != 0)
                {
                    // we have a non-empty line
                    lineCount++;
                }
            } // while
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            return false;
        }
        finally
        {
            try
            {
                brdr.close();
            }
            catch (IOException e)
            {
            }
        }

        if (lineCount == 0)
            return false;

        return true;
    }

    /**
     * This method verifies that the right and left curly braces ("{" and "}")
     * are balanced, so that that are always pairs (and the correct direction,
     * e.g. it is never the case that a "}" appears before a "{").
     *  Comments (text after a "#") are ignored.
     */
    private boolean checkFormat(String filename)
    {
        BufferedReader brdr;
        try
        {
            FileInputStream istr = new FileInputStream(filename);
            InputStreamReader irdr = new InputStreamReader(istr);
            brdr = new BufferedReader(irdr);
        }
        catch (Exception e)
        {
            return false;
        }

        String line = new String();
        int braceCount = 0;    // count of "{", "}" to determine balance

        try
        {
        while ((line = brdr.readLine()) != null)
        {
            if (line != null &&  line.length() != 0)
            {
                // we have a non-empty line
                // ignore comment
                if (line.indexOf('#') >= 0)
                    line = line.substring(0, line.indexOf('#'));
                line = line.trim();
                for (int i = 0; i < line.length(); i++)
                {
                    if (line.charAt(i) == '{')
                        braceCount++;
                    if (line.charAt(i) == '}')
                        braceCount--;
                    // check if the right brace has no matching left brace
                    if (braceCount < 0)
                        return false;
                }
            } // if
        } // while

        if (braceCount != 0)
            return false;
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            return false;
        }
        finally
        {
            try
            {
                brdr.close();
            }
            catch (IOException e)
            {
            }
        }

        return true;
    }


    /**
     * From the option card this goes back to the file card; from the status card it steps back to
     * the option card.
     */
    public void backB_Clicked()
    {
        //Check which stage you are in now , change the cardcount
        if(cardcount == CARD_OPTION_PANEL)	//return to file panel
            cardcount = CARD_FILE_PANEL;
        else
            cardcount--;

        //show the correct card
        cl.show(cardCont,  Integer.toString(cardcount));
        setTitle((String)cards.get(Integer.toString(cardcount)));
    }

    /**
     * The values come in the order service name, context and default server. From the option card
     * the increment leads to the status card.
     */
    public void importB_Clicked()
    {
        String[] str = servicePanel.getAllValues();
        String serviceName = str[0];
        String serviceContext = str[1];
        String defaultServer = str[2];

        //show the status panel
        cardcount++;
        if(cardcount > MAX_CARD_COUNT) // shouldn't have changed, but just in case
            cardcount = CARD_FILE_PANEL;

        cl.show(cardCont,  Integer.toString(cardcount));
        setTitle((String)cards.get(Integer.toString(cardcount)));

        // The import runs on its own thread and the status panel follows it. The estimate is never
        // changed in this class, so 0 is passed.
        dhcpImport = new ImportLinuxDHCP(this, fileName, serviceName,
                                    serviceContext, defaultServer, estimate);
        dhcpImport.start();
        statusPanel.startStatus(dhcpImport);
        statusPanel.start();
    }

    /**
     * Also reached by Finish and by closing the window, possibly before any import has started,
     * hence the null checks.
     */
    public void cancelB_Clicked()
    {
        // close cancel, close finish button
        if(dhcpImport != null)
        {
            dhcpImport.stop();
        }
        if(statusPanel != null)
            statusPanel.stop();
        if(f30TempFile != null)
            f30TempFile.delete();

        // Cleared so the next import and its detail dialog start with an empty error log.
        ErrorList.resetErrorLog();		// reset the error log

        exitDialog();
    }

    public void detailB_Clicked()
    {
        ErrorDetailDialog d = new ErrorDetailDialog(mainFrame);
        d.show();
    }

    public void helpB_Clicked()
    {
        // All three cards share one help page; any other cardcount shows nothing.
        switch (cardcount)
        {
            case CARD_FILE_PANEL:
            case CARD_OPTION_PANEL:
            case CARD_STATUS_PANEL:
                showHelp("LinuxDHCP_ImportDatabase.html");
                break;
            default:
                break;
        }
    }

    /**
     * Buttons are told apart by their localized label text, so Cancel and Finish both close the
     * dialog, and renaming a button's resource string changes which handler it reaches.
     */
    public void actionPerformed(ActionEvent evt)
    {
        Object source = evt.getSource();

        if( source instanceof DnipButton)
        {
            //check which button we choosed
            String label =evt.getActionCommand();

            if( label.equals(sNext) )
                nextB_Clicked();
            else if( label.equals(sBack) )
                backB_Clicked();
            else if( label.equals(sImport) )
                importB_Clicked();
            else if( label.equals(sCancel) ||label.equals(sFinish) )
                cancelB_Clicked();
            else if( label.equals(sDetail) )
                detailB_Clicked();
            else if( label.equals(sHelp) )
                helpB_Clicked();
        }
    }

    public void displayError(String errorNumber)
    {
        // The title reads "<dialog title>: <code>", and the same code is passed as the message.
        DNIPMessageBox mb = new DNIPMessageBox(mainFrame,
                mbTitle + ": " + errorNumber, errorNumber );
        mb.show();
    }

}
