/*
 * Modal dialog that shows the shared ErrorList as a two-column table of input line number and
 * record text, and can write the same entries to a text file. The table is filled once in the
 * constructor. Save walks the list as it is at the time of the click, because errList is the
 * shared vector itself rather than a copy. OK and closing the window both remove the help window
 * before disposing.
 */
package com.novell.dnip.management;

import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTable;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

public class ErrorDetailDialog extends DNIPDialog implements ActionListener
{
	DnipButton bSave;
	DnipButton bOK;
	JFrame  mainFrame;
	/**
	 * The last chosen file name and directory persist across Save clicks, so the file dialog
	 * reopens at the previous choice.
	 */
	String  fileName = null;
	String  filePath = null;
	Object importObject = null;
	
	DnipTable listBox = null;
	Vector errList;
	
	public ErrorDetailDialog(JFrame mainFrame)
	{
		super(mainFrame,true);
		setTitle(DNIPResources.getDnipString("L296"));
		this.mainFrame = mainFrame;

		getContentPane().setLayout(new GridBagLayout());

		// Must run before fillTableEntry below, which reads errList.
		errList = getErrorList();		
		String[] strHeader = new String[2];
		strHeader[0] = DNIPResources.getDnipString("L294");
		strHeader[1] = DNIPResources.getDnipString("L295");
		// Created without row data; fillTableEntry appends the rows to its model.
		listBox = new DnipTable((Object[][])null, strHeader);
		
		listBox.setPreferredScrollableViewportSize(new Dimension(500, 200));
		JScrollPane scrollpane = JTable.createScrollPaneForTable(listBox);

		scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));

		bSave = new DnipButton(DNIPResources.getDnipString("L293")); 
		bOK = new DnipButton(DNIPResources.getDnipString("L13")); 

		fillTableEntry();

		DnipPanel panel1 = new DnipPanel();
		panel1.setLayout(new GridBagLayout());

		DNIPUtility.constrain(panel1, scrollpane,
			 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

		DnipPanel panel2 = new DnipPanel();
		panel2.setLayout(new GridBagLayout());
		DNIPUtility.constrain(panel2, bSave,
			 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 50, 0, 0);

		DNIPUtility.constrain(panel2, bOK,
			 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 40, 0, 0);

		DNIPUtility.constrain(getContentPane(), panel1,
			0, 0, 2, 4, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 10, 10, 0, 10);

		DNIPUtility.constrain(getContentPane(), panel2,
    		0, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 1.0, 0, 50, 0, 50);

	
		bOK.addActionListener(this);
		bSave.addActionListener(this);
		
		addNotify();		
		setSize(540,300);
		setResizable(false);
		DNIPUtility.centerScreen(mainFrame, this);
	
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				killHelpWindow();
				dispose();
			}
		});	
	
	}
	private void fillTableEntry()
	{
		// Assumes the table's model is a DefaultTableModel; each ErrorLog becomes one row holding
		// its line number, boxed as an Integer, and its record.
		DefaultTableModel dataTableModel = (DefaultTableModel)listBox.getModel();

		for(int i = 0; i < errList.size() ; i ++)
		{
			Vector rowData = new Vector();
			rowData.addElement(new Integer(((ErrorLog)errList.elementAt(i)).getLineNum()));
			rowData.addElement(((ErrorLog)errList.elementAt(i)).getRecord());
			dataTableModel.addRow(rowData);
	    }
		listBox.updateUI();
	
	}
	public void bSave_Clicked()
    {
        String pattern  = "*.*";

		int errorCode = 0;

		FileDialog fd = new FileDialog(mainFrame, null, FileDialog.SAVE);

		if (filePath != null)
			fd.setDirectory(filePath);
		if (fileName != null)
			fd.setFile(fileName);
		fd.show();

		// Both values are taken from the file dialog even when it is cancelled; a null file name
		// means cancel, and nothing is written.
		filePath = fd.getDirectory();
		fileName = fd.getFile();
		if (fileName == null)
		{
			// the user cancelled the file dialog
			return;
		}
		// A name ending in the wildcard pattern has the pattern stripped, e.g. errors.txt*.*
		// becomes errors.txt.
		if (fileName.endsWith(pattern))
		{
			fileName = fileName.substring(0, fileName.length()
				 - pattern.length());
		}

		PrintStream ps;
		try
		{
			// The directory and file name are joined by plain concatenation; a failure to open
			// shows E0001 and writes nothing.
			ps = new PrintStream(new FileOutputStream(filePath + fileName));
	    }
		catch (IOException e)
		{
			DebugMsg.println("Error opening file " + fileName + "(" + e + ")");
			errorCode = 1;
			DNIPMessageBox mb = new DNIPMessageBox(mainFrame, getTitle() + ": E0001", "E0001");
			mb.show();
			return;
		}

		ps.println(DNIPResources.getDnipString("L297"));
		ps.println("");
		ps.println(DNIPResources.getDnipString("L532") + "            " + DNIPResources.getDnipString("L533"));

		// Builds the gap between line number and record: one space plus n + 1 more, so a
		// four-character L532 heading gives six spaces.
		String spaceString = " ";
		int n = DNIPResources.getDnipString("L532").length();
		for( int i = 0; i <=  n; i++)
		{
			spaceString = spaceString + " ";
		}
		// Rows follow the header in list order, one line each, made of the line number, the gap
		// and the record.
		for(int i = 0; i < errList.size() ; i ++)
		{
			String s = ((ErrorLog)errList.elementAt(i)).getLineNum()
				+ spaceString + ((ErrorLog)errList.elementAt(i)).getRecord();

			ps.println(s);
	    }

		ps.close();
    }
	public void bOK_Clicked()
	{
		killHelpWindow();
		dispose();
	}
    public void actionPerformed(ActionEvent evt)
    {
		Object source = evt.getSource();

		if (source == bSave)
		{
			bSave_Clicked();
		}		
		else if (source == bOK)
		{
			bOK_Clicked();
		}		
		
	}
	
	Vector getErrorList()
	{
		 // Also stores the shared vector in errList as a side effect; the caller assigns the same
		 // reference again.
		 errList = ErrorList.getErrorList(); 
		 return errList;
	}
}
