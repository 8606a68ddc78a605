/*
 * Builds a panel for entering a context. It holds a message area, a text field with a browse
 * button, a short object list, and Back, Next, Cancel and Help buttons. The four buttons and the
 * browse button all report to the listener passed to the constructor, which must implement
 * ActionListener. Selecting a list entry copies it into the text field. When setContext is true,
 * the field starts from DNIPDoc.lastContext and setTextField writes back to it, so the last
 * context entered is shared through that static field.
 */
package com.novell.dnip.management;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipLabelArea;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ImportContextPanel extends DnipPanel
{
    private String sNext = DNIPResources.getDnipString( "L270" );
    private String sCancel = DNIPResources.getDnipString( "L12" );
    private String sHelp = DNIPResources.getDnipString( "L14" );
    private String sBack = DNIPResources.getDnipString( "L269" );

    private GridBagLayout gridbag = new GridBagLayout();
    private JFrame parentFrame;
    /**
     * Decides whether this panel reads and updates DNIPDoc.lastContext; it is fixed at
     * construction.
     */
    private boolean setContext = false;

    DnipGroupBox messagepanel;
    DnipPanel contextpanel;
    DnipPanel buttonpanel;

    DnipLabelArea labelArea;
    DnipLabel label1;
    DnipLabel contextlabel;
    DnipTextField contextfield;
    DnipButton contextbrowse;
    DnipList objList;
    JScrollPane objListSP;

    DnipButton back;
    DnipButton next;
    DnipButton cancel;
    DnipButton help;

    public ImportContextPanel(Object oListener, JFrame f, boolean setContext)
    {
	parentFrame = f;
	setLayout(gridbag);
	this.setContext = setContext;

	messagepanel = new DnipGroupBox();
	messagepanel.setLayout(gridbag);
	DNIPUtility.constrain(this,messagepanel,0,0,1,1,1,GridBagConstraints.NORTHWEST,
			      1.0,0.0,0,0,0,0);

	buttonpanel = new DnipPanel();
	buttonpanel.setLayout(gridbag);
	DNIPUtility.constrain(this,buttonpanel,0,1,1,1,1,GridBagConstraints.NORTHWEST,
			      1.0,0.0,0,0,0,0);

	labelArea = new DnipLabelArea("Messages.");
	labelArea.setLeftMargin(20);
	labelArea.setRightMargin(20);
	DNIPUtility.constrain(messagepanel,labelArea,0,0,2,1,1,GridBagConstraints.NORTHWEST,
			      0.0,0.0,0,5,0,5);

	contextpanel = new DnipPanel();
	contextpanel.setLayout(gridbag);
	contextfield = new DnipTextField(30);
	// Prefills the field from the shared last context only when setContext is true.
	if(setContext)
	    contextfield.setText(DNIPDoc.lastContext);

	DNIPUtility.constrain(contextpanel,contextfield,0,2,1,1,1,GridBagConstraints.NORTHWEST,
			      1.0,0.0,0,35,3,0);
	
	label1 = new DnipLabel("");
	DNIPUtility.constrain(contextpanel,label1,0,0,1,1,1,GridBagConstraints.NORTHWEST,
			      1.0,0.0,0,7,5,5);
	
	contextlabel = new DnipLabel("");
	DNIPUtility.constrain(contextpanel,contextlabel,0,1,1,1,1,GridBagConstraints.NORTHWEST,
			      1.0,0.0,0,7,0,5);

	contextbrowse = new DnipButton(new ImageIcon(DNIPDoc.browseImage));

        //make the browse button's width larger then height. This makes the button look better.
        Dimension d = contextbrowse.getPreferredSize();
        // Widens the browse button to one and a half times its height, for example a height of 24
        // gives a width of 36.
        d.width = d.height + (d.height / 2);
        contextbrowse.setPreferredSize(d);

	DNIPUtility.constrain(contextpanel,contextbrowse,1,2,1,1,1,GridBagConstraints.NORTHWEST,
			      0.0,0.0,0,10,5,5);

	objList = new DnipList(4,false);
	objListSP = new JScrollPane(objList);
	d = objListSP.getPreferredSize();
	// Halves the list's preferred width, for example 200 becomes 100, while keeping its height.
	d.width /= 2;
	objListSP.setPreferredSize(d);

	DNIPUtility.constrain(contextpanel,objListSP,0,3,1,1,1,GridBagConstraints.NORTHWEST,
                              0.0,0.0,0,35,1,0);

	DNIPUtility.constrain(messagepanel,contextpanel,0,1,1,1,1,GridBagConstraints.NORTHWEST,
			      0.0,0.0,0,0,5,0);

	back = new DnipButton(sBack);
	DNIPUtility.constrain(buttonpanel,back,0,0,1,1,1,GridBagConstraints.NORTHWEST,
			      1.0,0.0,5,5,5,5);
      	
	next = new DnipButton(sNext);
	DNIPUtility.constrain(buttonpanel,next,1,0,1,1,1,GridBagConstraints.NORTHWEST,
			      1.0,0.0,5,5,5,5);
	
	cancel = new DnipButton(sCancel);
	DNIPUtility.constrain(buttonpanel,cancel,2,0,1,1,1,GridBagConstraints.NORTHWEST,
			      1.0,0.0,5,5,5,5);
      	
	help = new DnipButton(sHelp);
	DNIPUtility.constrain(buttonpanel,help,3,0,1,1,1,GridBagConstraints.NORTHWEST,
			      1.0,0.0,5,5,5,5);

	// The cast throws ClassCastException if oListener does not implement ActionListener.
	back.addActionListener((ActionListener) oListener);
	next.addActionListener((ActionListener) oListener);
	cancel.addActionListener((ActionListener) oListener);
	help.addActionListener((ActionListener) oListener);
	contextbrowse.addActionListener((ActionListener) oListener);

	objList.addListSelectionListener(new ListSelectionListener()
		{
		    // Copies the chosen entry into the text field; a null selection (when nothing is
		    // selected) leaves the field as it is.
		    public void valueChanged(ListSelectionEvent ie) 
		    {
			String selected = (String)objList.getSelectedValue();
			if(selected!=null)
			    contextfield.setText(selected);
		    }
		});

    }

    public void setMessageText(String message)
    {
	labelArea.setText(message);
    }

    public void setLabel(String message)
    {
	label1.setText(message);
    }

    public void setFieldLabel(String message)
    {
	contextlabel.setText(message);
    }

    public void setTextField(String message)
    {
	// Records the value as the shared last context only when this panel was built with setContext
	// true.
	if(setContext)
	    DNIPDoc.lastContext = message;
	contextfield.setText(message);
    }

    public String getTextField()
    {
	return contextfield.getText();
    }

    public void addItemsToList(Vector vList)
    {
	objList.setListData(vList);
	// For a non-empty vector, the first item is selected and copied into the text field; an empty
	// vector leaves the field unchanged. Items must be Strings for the cast on the next line.
	if(vList.size()>0)
	    {
		objList.setSelectedIndex(0);
		contextfield.setText((String)vList.elementAt(0));
	    }
    }

    public void clearList()
    {
	objList.removeAll();
    }

    public void doLayout() {
        // The label area is adjusted before the superclass lays out children, so its new size is
        // used in this same layout pass.
        adjustLabelArea(labelArea);
        super.doLayout();
    }
}
