/*
 * A modal-style dialog collects a name and a directory context for a new DHCP subnet pool, checks
 * them and then creates the pool. Its buttons route to handler methods. The create handler rejects
 * empty or overlong input, then names that fail the shared NDS-name check, then names already used
 * by a cached pool, before it writes the object and adds it to the tree. DNIPDoc.lastContext
 * pre-fills the context field and is updated by both creating and browsing. Every close path
 * (create, cancel, window close) kills the help window, disposes the dialog and clears the status
 * bar.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.SubnetPool;
import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.dbaccess.SummarySubnetPool;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipCheckbox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.NDSNameTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

//This dialog creates a new DHCP SubnetPool object in the DS
public class DlgCreateSubnetPool extends DNIPDialog
{
	/**
	 * Parent frame; owns the message boxes, the database error dialog and the context browser.
	 */
	protected JFrame pFrame;
	protected String strTitle = DNIPResources.getDnipString("C9");
	protected String strStatusBar = DNIPResources.getDnipString("MDHCP5");
	protected String strError = DNIPResources.getDnipString("L3030");
	
	/**
	 * Copied from the checkbox only after validation passes, so getOpt returns false until a
	 * create attempt gets that far.
	 */
	protected boolean optFlag = false;
	
	/**
	 * Created lazily on the first browse and reused after that; disposed when the dialog closes by
	 * create or cancel.
	 */
	protected DlgBrowseDS ctxBrowser = null;

	/**
	 * One pool object per dialog; its CN and subnet type are filled in just before creation.
	 */
	protected SubnetPool subnetPool = new SubnetPool();

	//Member Variables
	protected NDSNameTextField editName;
	protected DnipTextField editContext;
	protected DnipCheckbox checkOpt;

	protected DnipButton contextButton;
	protected DnipButton createButton;
	protected DnipButton cancelButton;
	protected DnipButton helpButton;

	public DlgCreateSubnetPool(JFrame parent)
	{

		super(parent, true);

		setResizable(false);

		pFrame = parent;
		
		// The status text is set here, cleared on close and restored after each browse.
		DNIPDoc.currentTab.statusBar.update(strStatusBar);
		initUI();

	}

	protected void initUI()
	{

		GridBagLayout gridbag = new GridBagLayout();
		int yIndex = 0;
		// The same GridBagLayout instance is set on the content pane and on both panels; its
		// constraints are stored per component.
		contentPane.setLayout(gridbag);

		DnipPanel panel1 = new DnipPanel();
		DnipPanel panel2 = new DnipPanel();
		panel1.setLayout(gridbag);
		panel2.setLayout(gridbag);

		//Create Controls
		DnipLabel label1 = new DnipLabel(DNIPResources.getDnipString("L170"));
		editName = new NDSNameTextField(30);

		DnipLabel label2 = new DnipLabel(DNIPResources.getDnipString("C22"));
		editContext = new DnipTextField(25);
		// Pre-fills the context with the last one used, so repeated creations default to the same
		// container.
		editContext.setText(DNIPDoc.lastContext);

		contextButton = new DnipButton(new ImageIcon(DNIPDoc.browseImage));
		checkOpt = new DnipCheckbox(DNIPResources.getDnipString("L45"));

		createButton = new DnipButton(DNIPResources.getDnipString("L11"));
		cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
		helpButton = new DnipButton(DNIPResources.getDnipString("L14"));

		//Add controls to panel1
		DNIPUtility.constrain(panel1, label1, 0, yIndex++, 1, 1);
		DNIPUtility.constrain(panel1, editName, 0, yIndex++, 2, 1, 2, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 5);
		DNIPUtility.constrain(panel1, label2, 0, yIndex++, 1, 1, 5, 0, 0, 0);
		// The context field and the browse button share one row because yIndex increments only
		// after the button. The rows are: 0 name label, 1 name, 2 context label, 3 context plus
		// button, 4 checkbox.
		DNIPUtility.constrain(panel1, editContext, 0, yIndex, 1, 1, 0, 0, 0, 10);
		DNIPUtility.constrain(panel1, contextButton, 1, yIndex++, 1, 1, 2, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 0, 0, 5);
		DNIPUtility.constrain(panel1, checkOpt, 0, yIndex++, 1, 1, 10, 0, 0, 0);

		//Add panel1 to our dialog
		DNIPUtility.constrain(contentPane, panel1, 0, 0, 2, 1, 3, GridBagConstraints.NORTHWEST, 0.0, 1.0, 10, 10, 5, 5);

		//Add controls to panel2
		DNIPUtility.constrain(panel2, createButton, 0, 0, 1, 1, 2, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 10, 0);
		DNIPUtility.constrain(panel2, cancelButton, 0, 1, 1, 1, 2, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 10, 0);
		DNIPUtility.constrain(panel2, helpButton, 0, 2, 1, 1, 2, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);

		//Add panel2 to our dialog
		DNIPUtility.constrain(contentPane, panel2, 2, 0, 1, 1, 3, GridBagConstraints.NORTHWEST, 0.0, 1.0, 10, 10, 10, 10);

		//Set up action listeners
		createButton.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				createButton_Clicked();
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
				helpButton_Clicked();
			}
		});

		contextButton.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				contextButtonClicked();
			}
		});

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				killHelpWindow();
				dispose();
				DNIPDoc.currentTab.statusBar.update("");

			}
		});

		// Pressing Enter triggers creation.
		getRootPane().setDefaultButton(createButton);
		setTitle(strTitle);
		pack();

	}

	public DlgCreateSubnetPool(JFrame parent, String title)
	{

		this(parent);
		// Only the window title changes; message box captions still use strTitle.
		setTitle(title);

	}

	public boolean getOpt()
	{
		return optFlag;
	}

	//
	//Validates the input, creates the subnet pool and closes the dialog.
	//
	void createButton_Clicked()
	{
		// Each failed check beeps, shows a message, focuses the offending field and returns,
		// leaving the dialog open for correction.
		String strName = editName.getText();
		String strContext = editContext.getText();

		int nameLength = strName.length();
		int contextLength = strContext.length();

		//Verify that a name was entered
		if (nameLength == 0)
		{

			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox msgBox = new DNIPMessageBox(pFrame, strTitle + ": EDHCP114", "EDHCP114");
			msgBox.show();
			editName.requestFocus();
			return;
		}

		// Any nonzero result aborts here without a message box of its own.
		if (DHCPSubnetUtil.validateNDSName(editName, strName) != 0)
		{
			return;
		}

		//Verify that the context is a reasonable length
		if (contextLength == 0)
		{
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox msgBox = new DNIPMessageBox(pFrame, strTitle + ": EDHCP98", "EDHCP98");
			msgBox.setVisible(true);
			editContext.requestFocus();
			return;
		}
		else if (nameLength > 64 || (nameLength + contextLength) > 255)
		{
			// Reached when the name exceeds 64 characters or the name plus context exceeds 255.
			// For example, a 60-character name in a 200-character context totals 260 and is
			// rejected.
			Toolkit.getDefaultToolkit().beep();
			DNIPMessageBox msgBox = new DNIPMessageBox(pFrame, strTitle + ": EDHCP87", "EDHCP87");
			msgBox.setVisible(true);
			editName.requestFocus();
			return;
		}

		//Verify that no member is already using this object name
		SummaryObject[] subnetPoolList = DHCPSummaryLinkListEntry.getSubnetPoolSummaryArray();
		// A null cache skips the duplicate check entirely.
		if (subnetPoolList != null)
		{
			int size = subnetPoolList.length;
			DirNameTokenizer dirName = null;

			for (int index = 0; index < size; index++)
			{
				//For each cached subnetPool
				SummarySubnetPool obj = (SummarySubnetPool) subnetPoolList[index];
				if (obj.getValidFlag()) //Only care about valid members.
				{
					String strDN = obj.getDN();

					try
					{
						// Parses the DN relative to the current context; entries that fail to
						// parse are skipped.
						dirName = new DirNameTokenizer(DNIPDoc.context, strDN);
					}
					catch (DNIPDBAccessException e)
					{
						//Ignore invalid objects
						continue;
					}

					String strNewName = null;
					if (dirName != null)
					{
						
						// Only the leading name component is compared, case-sensitively, so a pool
						// with the same name in any context counts as a duplicate.
						String strCN = dirName.getUntypedComponent(0);
						if (strName.equals(strCN))
						{
							//Subnetpool name already used
							Toolkit.getDefaultToolkit().beep();
							DNIPMessageBox msgBox = new DNIPMessageBox(pFrame, strTitle + ": EDHCP79", "EDHCP79");
							msgBox.show();
							editName.requestFocus();
							return;
						}
					}
				}
			} //for
		} //if

		optFlag = checkOpt.isSelected();

		//Escape a leading '#' in the name
		if (strName.startsWith("#"))
			strName = "\\" + strName;

		// The check above used the unescaped name. For example, "#pool" is stored as "cn=\#pool".
		subnetPool.setCN("cn=" + strName);
		subnetPool.setSubnetType(new Integer(0));
		// Saved before the create attempt, so it persists even if creation fails.
		DNIPDoc.lastContext = strContext;

		try
		{
			// The pool is added to the tree only if create returns without an exception.
			subnetPool.create(DNIPDoc.context, strContext, DNIPDoc.locator.getDN());
			UpdateTree.addNewSubnetPoolToList(subnetPool, optFlag);
		}
		catch (DNIPDBAccessException e)
		{
			// On failure the error is shown, but the dialog still closes below.
			Toolkit.getDefaultToolkit().beep();
			new DNIPDBAccessError(pFrame, e);
		}

		killHelpWindow();
		dispose();
		DNIPDoc.currentTab.statusBar.update("");
		if (ctxBrowser != null)
		{
			ctxBrowser.dispose();
		}

	}

	void cancelButton_Clicked()
	{

		killHelpWindow();
		dispose();
		DNIPDoc.currentTab.statusBar.update("");
		if (ctxBrowser != null)
		{
			ctxBrowser.dispose();
		}

	}

	//
	//Brings up help file
	//
	void helpButton_Clicked()
	{
		showHelp("DNIPHelpCreateSubnetPool.html");
	}

	void contextButtonClicked()
	{
		// The browser is built once with the field's text at that moment; later edits to the field
		// are not passed to a reused browser.
		if (ctxBrowser == null)
		{
			String[] poolContainers = { "Country", "Locality", "Organization", "organizationalUnit",
					"domain" };

			//Restrict browse dialog objects
			String[] poolObjects = { "Organization", "organizationalUnit", "Country", "Locality" };

			ctxBrowser = new DlgBrowseDS(pFrame, DNIPDoc.context, editContext.getText(), poolContainers, poolObjects, null);
		}

		ctxBrowser.show();
		// Reads the selection after show returns. The browser is disposed but the reference is
		// kept, so the next browse shows the same instance again.
		String selected = ctxBrowser.getSelected();
		ctxBrowser.dispose();

		// Re-packs and re-shows this dialog after the browser closes.
		pack();
		show();

		// A null selection leaves the context field and lastContext unchanged.
		if (selected != null)
		{
			DNIPDoc.lastContext = selected;
			editContext.setText(selected);
		}

		DNIPDoc.currentTab.statusBar.update(strStatusBar);
	}

}
