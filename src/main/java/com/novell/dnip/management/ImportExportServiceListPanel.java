/*
 * Wizard panel with two lists: the caller fills the left list, the user moves an entry to the
 * right list with Add and back with Remove, and the caller reads the right list as the result. Add
 * and Remove both go through move. move removes the selected entries from one model and inserts
 * each into the other at the position findIndexToAdd computes by binary search, keeping the target
 * in alphabetical order. After each move, bAdd_Clicked and bRemove_Clicked recompute which of Add
 * and Remove are enabled. Each change notifies an optional data-modified listener, and Back, Next,
 * Cancel and Help go straight to the caller's listener.
 */
package com.novell.dnip.management;

import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DataModifiedListener;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipLabelArea;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTextField;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/* Panel to let the user move items from one list to another. */
public class ImportExportServiceListPanel extends DnipPanel
{
	private GridBagLayout gridbag = new GridBagLayout();

	// Text for buttons.
	private String sCancel = DNIPResources.getDnipString("L12");
	private String sHelp = DNIPResources.getDnipString("L14");
	private String sNext = DNIPResources.getDnipString("L270");
	private String sBack = DNIPResources.getDnipString("L269");
	private String sAdd = DNIPResources.getDnipString("L1000");
	private String sRemove = DNIPResources.getDnipString("L1002");

	/**
	 * Pixels allotted to each list when sizing the message group box.
	 */
	private static int DefaultListSize = 170;

	private DataModifiedListener dataModifiedL = null;
	/**
	 * Gate for notifyDataChanged; while it is false, list changes do not reach dataModifiedL.
	 */
	private boolean addNotifyDataModifier = true;

	DnipLabelArea messageText;
	DnipLabel contextlabel;
	DnipTextField contextfield;
	DnipButton contextbrowse;
	Dialog dlgOwner;

	DnipButton bNext;
	DnipButton bBack;
	DnipButton bCancel;
	DnipButton bHelp;
	DnipButton bAdd;
	DnipButton bRemove;

	DnipList ltList	= new DnipList();
	DnipList rtList	= new DnipList();
	JScrollPane ltSP = new JScrollPane(ltList);
	JScrollPane rtSP = new JScrollPane(rtList);

	public ImportExportServiceListPanel(Object oListener, JFrame f)
	{
		// oListener must be both a Dialog and an ActionListener, or this cast and the listener
		// casts below throw ClassCastException.
		dlgOwner = (Dialog)oListener;

		setLayout( gridbag );
		DnipGroupBox messagepanel = new DnipGroupBox();
		messagepanel.setLayout( gridbag );
		DNIPUtility.constrain( this, messagepanel,
								  0, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0 );

		DnipPanel buttonpanel = new DnipPanel();
		buttonpanel.setLayout( gridbag );
		DNIPUtility.constrain( this, buttonpanel,
								  0, 2, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0 );

		messageText = new DnipLabelArea("Messages");
		messageText.setLeftMargin( 20 );
		messageText.setRightMargin( 20 );

		DNIPUtility.constrain( messagepanel, messageText,
								  0, 0, 2, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 5, 0, 5 );

		// Labels on Lists
		DnipLabel ltLabel = new DnipLabel("");
		DNIPUtility.constrain( messagepanel, ltLabel,
								  0, 0, 1, 1, 0,
								  0, 0, 0 );

		DnipLabel rtLabel = new DnipLabel("");
		DNIPUtility.constrain( messagepanel, rtLabel,
								  2, 0, 1, 1, 0,
								  5, 0, 0 );

		// Lists
		ltList.setSelectionMode( DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		DNIPUtility.constrain( messagepanel, ltSP,
								  0, 1, 1, 6, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 3.0, 0, 0, 40, 10 );
		rtList.setSelectionMode( DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		DNIPUtility.constrain( messagepanel, rtSP,
								  2, 1, 1, 6, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 12.0, 3.0, 0, 5, 40, 5 );

		// Buttons for Add & Remove
		DnipPanel buttonPanel = new DnipPanel();
		buttonPanel.setLayout( gridbag );

		bAdd = new DnipButton( sAdd );
		DNIPUtility.constrain( buttonPanel, bAdd,
								  0, 4, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 1.0, 20, 0, 0, 0 );
		bRemove = new DnipButton( sRemove );
		DNIPUtility.constrain( buttonPanel, bRemove,
								  0, 7, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 1.0, 6, 0, 0, 0 );
		DNIPUtility.constrain( messagepanel, buttonPanel,
								  1, 1, 1, 1, 5,
								  2, 5, 2 );

		Dimension bd = buttonPanel.getPreferredSize();
		Dimension d = messagepanel.getPreferredSize();
		// Only the width is overridden, e.g. an 80-pixel Add/Remove column gives 80 + 2*170 = 420
		// pixels, while the height stays as computed.
		d.width = bd.width + 2 * DefaultListSize;
		messagepanel.setPreferredSize( d );

		// Disable add and remove buttons to begin with.
		bAdd.setEnabled( false );
		bRemove.setEnabled( false );

		// Both captions are created with empty text, so both are hidden here.
		if( ltLabel.getText().equals( "" ) )
			ltLabel.setVisible(false);
		if( rtLabel.getText().equals( "" ) )
			rtLabel.setVisible(false);

		DnipButton bBack = new DnipButton( sBack );
		DNIPUtility.constrain( buttonpanel, bBack,
								  0, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );
		bNext = new DnipButton( sNext );
		DNIPUtility.constrain( buttonpanel, bNext,
								  1, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );
		DnipButton bCancel = new DnipButton( sCancel );
		DNIPUtility.constrain( buttonpanel, bCancel,
								  2, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );
		DnipButton bHelp = new DnipButton( sHelp );
		DNIPUtility.constrain( buttonpanel, bHelp,
								  3, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );

		bBack.addActionListener( (ActionListener)oListener );
		bNext.addActionListener( (ActionListener)oListener );
		bCancel.addActionListener( (ActionListener)oListener );
		bHelp.addActionListener( (ActionListener)oListener );

		bAdd.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			    bAdd_Clicked();
			}
		});
		bRemove.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			    bRemove_Clicked();
			}
		});
	}

	public void bAdd_Clicked()
	{
		// Exactly one left entry must be selected; with zero or several selected nothing happens.
		if(ltList.getSelectedValues().length != 1)
			return;

		move( ltList, rtList, false );

		DefaultListModel ltListM = (DefaultListModel)ltList.getModel();

		// If there are no more items in "from" list, disable add button.
		if(ltListM.size() == 0)
		{
			bAdd.setEnabled(false);
		}
		// The right list now holds at least one entry, so Remove can act.
		bRemove.setEnabled( true );

		DefaultListModel rtListM = (DefaultListModel)rtList.getModel();

		// Only one item may be in the right list; disable add button.
		if(rtListM.size() == 1)
		{
			bAdd.setEnabled(false);
		}
	}

	// Move an element (or all elements) from one list to another.
	// If "move" list has an element or more selected - any button,
	//     move to "to" list.
	void move( DnipList l1, DnipList l2, boolean all )
	{
		// Both lists must use DefaultListModel, or these casts throw ClassCastException.
		DefaultListModel l1M = (DefaultListModel)l1.getModel();
		DefaultListModel l2M = (DefaultListModel)l2.getModel();

		if( all )
		{
			// all=true moves every entry regardless of selection; bAdd_Clicked and bRemove_Clicked
			// both pass false.
			String[] list2Items = new String[l2M.size()];
			l2M.copyInto( list2Items );

			for(int i = 0; i < l1M.size(); i++)
			{
				String item = (String)l1M.elementAt(i);
				int index = findIndexToAdd(list2Items, item);
				l2M.add( index, item );
			}
			// Remove all the elements
			l1M.removeAllElements();
		}
		else
		{
			// Values and indices are read before any removal, because removing entries shifts or
			// clears the selection.
			Object[] items = l1.getSelectedValues();
			int [] itemIndices = l1.getSelectedIndices();

			// Removal goes from the highest index down so that earlier removals do not shift the
			// indices still to be removed, e.g. a selection of [1,3] removes 3 then 1.
			for( int i = itemIndices.length-1 ; i > -1 ; i--)
			{
				l1M.removeElementAt( itemIndices[i] );
			}

			// Select only the moved items in the target list.
			deselectAll(l2);
			String [] selectedItems = new String[l2M.size()];
			l2M.copyInto( selectedItems );

			for(int i=0; i<items.length; i++)
			{
				int index = findIndexToAdd( selectedItems, (String)items[i] );
				l2M.add( index, items[i] );
				l2.setSelectedIndex( index );
			}
		}
		// A selection-based move notifies twice: once from deselectAll and once here.
		notifyDataChanged();
	}

	// De-select all items.
	void deselectAll(DnipList l)
	{
		l.clearSelection();
		notifyDataChanged();
	}

	// Notify the data-modified listener, if one is set and notification is enabled.
	void notifyDataChanged()
	{
		if( dataModifiedL != null && addNotifyDataModifier )
			dataModifiedL.dataModified();
	}

	// Find the best place to add an element.  This finds the place
	// to keep the list sorted in alphabetical order.
	//
	// This implements a binary search algorithm.
	int findIndexToAdd(String[] aList, String item)
	{
		// Precondition: aList is sorted ascending by String.compareTo and item is non-null. An
		// equal entry returns its own index, so the item goes before it.
		int max = aList.length;

		if (max==0) return 0;
		else if (max==1)
		{
			// Ties return 0, placing the item before the equal entry.
			if (item.compareTo (aList[0])>0)
				return 1;
			else
				return 0;
		}
		else
		{
			int min = 0;
			int i = max/2;
			while (true)
			{
				int rValue = item.compareTo (aList[i]);
				if (rValue==0)
					return i;
				// Once the window has narrowed to one slot, the answer is just before or just
				// after aList[min]. Trace for "e" in [b,d,f]: i=1 and e>d, so min=1; i=2 and e<f,
				// so max=2; i=1 again with e>d, min==max-1 and i==min, so 2 is returned.
				if (min==max-1 && i==min)
					if (rValue < 0)
						return i;
					else
						return i+1;
				if (rValue < 0)
					max = i;
				else
					min = i;
				// Midpoint of the window. While max-min is at least 2 it falls strictly between
				// min and max, so the window shrinks on every pass and the loop ends. Items past
				// the end return aList.length, e.g. "g" in [b,d,f] returns 3.
				i = (max-min)/2+min;
			}
		}
	}

	public void bRemove_Clicked()
	{
		// Does nothing without a selection; if several right entries are selected, all of them
		// move back.
		if( rtList.isSelectionEmpty() )
		return;
		move( rtList, ltList, false );

		DefaultListModel rtListM = (DefaultListModel)rtList.getModel();
		// If there are no more items in right list, disable remove button.
		if (rtListM.size() == 0)
		{
			bRemove.setEnabled(false);
		}
		// An entry has just returned to the left list, so Add can act again.
		bAdd.setEnabled(true);
	}

	// Mutator
	public void addItemsToList( Vector vList )
	{
		DefaultListModel listM  = (DefaultListModel)ltList.getModel();

		for(int i = 0; i < vList.size(); i++)
		{
			// Entries are appended as given, not sorted, so later insertions stay alphabetical
			// only if vList arrives sorted. Each element must be a String or the cast throws
			// ClassCastException.
			listM.addElement( (String)vList.elementAt(i) );
		}

		if(vList.size() > 0)
		{
			bAdd.setEnabled(true);
		}
		notifyDataChanged();
	}
	// Accessor
	public Vector getItemsFromList()
	{
		// Returns a new Vector holding the right list's entries in display order.
		Vector vList = new Vector();

		DefaultListModel listM = (DefaultListModel)rtList.getModel();

		int maxItems = listM.size();
		for(int i = 0; i < maxItems; i++)
		{
			vList.addElement( listM.getElementAt(i) );
		}
		return vList;
	}
	public void clearList()
	{
		DefaultListModel llM = (DefaultListModel)ltList.getModel();
		DefaultListModel rlM = (DefaultListModel)rtList.getModel();
		// Empties both lists without notifying dataModifiedL and without changing the enabled
		// state of Add or Remove.
		llM.removeAllElements();
		rlM.removeAllElements();
	}

	public void doLayout()
	{
		adjustLabelArea( messageText );
	    super.doLayout();
	}

}
