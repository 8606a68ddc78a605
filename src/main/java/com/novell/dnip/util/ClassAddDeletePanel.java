/*
 * Shows three string lists (one on the left, two stacked on the right) with Add and Remove buttons
 * between them, so a user can move selected items from the left list into either right list and
 * back. Moves go through move, which inserts each item at its sorted position using
 * findIndexToAdd's binary search. After each button action, the Add buttons are enabled only while
 * the left list has items, and each Remove button only while its right list has items.
 * Programmatic loading, reading, removing and clearing go through the private list helpers. Each
 * change reports to the single DataModifiedListener, if one is set.
 */
package com.novell.dnip.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class ClassAddDeletePanel extends DnipPanel
{
	/**
	 * Direction flags for addItemsToList and removeFromList: LEFT updates the Add buttons, RIGHT
	 * updates the Remove buttons.
	 */
	private static int LEFT = 0;
	private static int RIGHT = 1;
	/**
	 * Base list width in pixels; the constructor gives each list panel 6/7 of it, which is 145
	 * after integer division.
	 */
	private static int DefaultListSize = 170;
	private String sAdd = DNIPResources.getDnipString( "L1000" );
	private String sRemove = DNIPResources.getDnipString( "L1002" );
	private DataModifiedListener dataModifiedL = null;
	/**
	 * Second gate on notifyDataChanged; nothing shown here sets it to anything but true.
	 */
	private boolean addNotifyDataModifier = true;

	DnipButton bAddTop;
	DnipButton bAddBottom;
	DnipButton bRemoveTop;
	DnipButton bRemoveBottom;

	/**
	 * All list code casts these models to DefaultListModel, so each DnipList must be backed by
	 * one.
	 */
	DnipList ltList = new DnipList();
	DnipList rtTopList = new DnipList();
	DnipList rtBottomList = new DnipList();

	JScrollPane ltSP = new JScrollPane( ltList );
	JScrollPane rtTopSP = new JScrollPane( rtTopList );
	JScrollPane rtBottomSP = new JScrollPane( rtBottomList );


	DnipPanel LtPanel = new DnipPanel();
	DnipPanel buttonPanel1 = new DnipPanel();
	DnipPanel buttonPanel2 = new DnipPanel();
	DnipPanel RtTopPanel = new DnipPanel();
	DnipPanel RtBottomPanel = new DnipPanel();

	Window dlgOwner = null;

	public ClassAddDeletePanel( String ltLabelText, String rtTopLabelText, String rtBottomLabelText )
	{
		// This single GridBagLayout instance serves this panel and all its subpanels, so it holds
		// constraints for every component; doLayout depends on that when it reads the constraints
		// of the scroll panes.
		GridBagLayout gridbag = new GridBagLayout();
		
		setLayout( gridbag );
		LtPanel.setLayout( gridbag );
		
		DnipLabel ltLabel = new DnipLabel( ltLabelText );
		DNIPUtility.constrain( LtPanel, ltLabel, 0, 0, 1, 1, 0, 
			0, 0, 0 );

		ltList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		DNIPUtility.constrain( LtPanel, ltSP, 0, 1, 1, 4, GridBagConstraints.BOTH, 
			GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
		DNIPUtility.constrain( this, LtPanel, 0, 0, 1, 2, 0, 0, 0, 0);

		buttonPanel1.setLayout( gridbag ); 
		
		bAddTop = new DnipButton( sAdd );
		DNIPUtility.constrain( buttonPanel1, bAddTop, 0, 0, 1, 1, 
			GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 35, 2, 0, 2 );
		
		bRemoveTop = new DnipButton ( sRemove );
		DNIPUtility.constrain( buttonPanel1, bRemoveTop, 0, 1, 1, 1, 
			GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 2, 0, 2);
		
		DNIPUtility.constrain( this, buttonPanel1, 1, 0, 1, 2, 
			5, 0, 0, 0 );

		buttonPanel2.setLayout( gridbag );
		
		bAddBottom = new DnipButton( sAdd );
		DNIPUtility.constrain( buttonPanel2, bAddBottom, 0, 0, 1, 1, 
			GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 55, 2, 0, 2 );
		
		bRemoveBottom = new DnipButton( sRemove );
		DNIPUtility.constrain( buttonPanel2, bRemoveBottom, 0, 1, 1, 1, 
			GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 2, 0, 2 );
		
		DNIPUtility.constrain( this, buttonPanel2, 1, 1, 1, 2, 
			5, 0, 0, 0 );

		RtTopPanel.setLayout( gridbag );
		DnipLabel rtTopLabel = new DnipLabel( rtTopLabelText );
		DNIPUtility.constrain( RtTopPanel, rtTopLabel, 0, 0, 1, 1, 0, 
			0,  0, 0 );
		rtTopList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		DNIPUtility.constrain( RtTopPanel, rtTopSP, 0, 1, 1, 2, GridBagConstraints.BOTH, 
			GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
	
		DNIPUtility.constrain( this, RtTopPanel, 2, 0, 1, 1, 
			0, 0, 8, 0 );

		RtBottomPanel.setLayout( gridbag );
		DnipLabel rtBottomLabel = new DnipLabel( rtBottomLabelText );
		DNIPUtility.constrain( RtBottomPanel, rtBottomLabel, 0, 0, 1, 1, 0, 
			0,  0, 0 );
		rtBottomList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		DNIPUtility.constrain( RtBottomPanel, rtBottomSP, 0, 1, 1, 2, GridBagConstraints.BOTH, 
			GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 5, 0 );
	
		DNIPUtility.constrain( this, RtBottomPanel, 2, 1, 1, 1, 
			0, 0, 8, 0 );

		// The width from getPreferredSize is overwritten: the panel's preferred width becomes the
		// button column plus two list panels of 145 each. The left panel keeps double its natural
		// height, so it spans both right-hand panels.
		Dimension bd = buttonPanel1.getPreferredSize();
		Dimension d = getPreferredSize();
		Dimension mid1 = LtPanel.getPreferredSize();
		Dimension mid2 = RtTopPanel.getPreferredSize();
		mid1.width = mid2.width = DefaultListSize * 6/7;
		mid1.height = mid1.height * 2;
		LtPanel.setPreferredSize( mid1 );
		RtTopPanel.setPreferredSize( mid2 );
		RtBottomPanel.setPreferredSize( mid2 );
		d.width = bd.width + LtPanel.getPreferredSize().width + RtTopPanel.getPreferredSize().width;
		setPreferredSize( d );

		// Every button starts disabled; the addItemsTo methods enable them once items are loaded.
		bAddTop.setEnabled( false );
		bAddBottom.setEnabled( false );
		bRemoveTop.setEnabled( false );
		bRemoveBottom.setEnabled( false );
		
		// An empty label text hides that label and leaves its list without a caption.
		if ( "".equals( ltLabelText ) ) ltLabel.setVisible( false );
		if ( "".equals( rtTopLabelText ) ) rtTopLabel.setVisible( false );
		if ( "".equals( rtBottomLabelText ) ) rtBottomLabel.setVisible( false );
		
		bAddTop.addActionListener( new java.awt.event.ActionListener() 
		{
			public void actionPerformed( ActionEvent evt )
			{
				bAddTop_Clicked();
			}
		});
		
		bAddBottom.addActionListener( new java.awt.event.ActionListener() 
		{
			public void actionPerformed( ActionEvent evt )
			{
				bAddBottom_Clicked();
			}
		});
		
		bRemoveTop.addActionListener( new java.awt.event.ActionListener() 
		{
			public void actionPerformed( ActionEvent evt )
			{
				bRemoveTop_Clicked();
			}
		});
		
		bRemoveBottom.addActionListener( new java.awt.event.ActionListener() 
		{
			public void actionPerformed( ActionEvent evt )
			{
				bRemoveBottom_Clicked();
			}
		});
	}

	/**
	 * Replaces any earlier listener; only one is kept.
	 */
	public void addDataModifiedListener( DataModifiedListener dml )
	{
		dataModifiedL = dml;
	}

	void notifyDataChanged()
	{
		if ( dataModifiedL != null  &&  addNotifyDataModifier )
			dataModifiedL.dataModified();
	}
	
	/**
	 * Clearing the selection counts as a change, so the listener is notified here as well as at
	 * the end of move.
	 */
	void deselectAll ( DnipList l )
	{
		l.clearSelection();
		notifyDataChanged();
	}

	// Binary search for the position at which item keeps aList sorted
	int findIndexToAdd(String[] aList, String item)
	{
		int min;
		int max;
		int i;
		int rValue;

		// Binary search over aList, which must already be sorted in ascending String.compareTo
		// order; an equal item returns the index of the match found, so a duplicate goes in before
		// it. An empty array gives 0, and a single element gives 1 only if item sorts after it.
		max = aList.length;
		if (max == 0)
			return 0;
		if (max == 1) {
			if (item.compareTo(aList[0]) > 0)
				return 1;
			else
				return 0;
		}
		
		min = 0;
		i = max/2;

		// Example: for {"a","c","e"} and "d", i=1 ("c") sets min=1, i=2 ("e") sets max=2, i=1
		// again meets the stop case and returns 2.
		for (;;) {
			rValue = item.compareTo(aList[i]);
			if (rValue == 0)
				return i;
			// The range has narrowed to one slot at min, so item goes either before or after it.
			if ((min == max - 1) && (i == min)) {
				if (rValue < 0)
					return i;
				else
					return i + 1;
			} else if (rValue < 0)
				max = i;
			else
				min = i;
			
			i = min + ((max - min)/2);
		}
	}
		

	/**
	 * Moves every item (all) or only the selected items from l1 to l2. Each one goes to its sorted
	 * place in l2, which stays in order only if it was sorted to begin with.
	 */
	void move( DnipList l1, DnipList l2, boolean all )
	{
		DefaultListModel l1M;
		DefaultListModel l2M;
		String[] list2Items;
		
		l1M = (DefaultListModel) l1.getModel();
		l2M = (DefaultListModel) l2.getModel();

		if ( all )
		{
			// The snapshot array is rebuilt after every insert so the next binary search sees the
			// item just added.
			list2Items = new String[l2M.size()];
			l2M.copyInto(list2Items);
			String item;
			int index;
			for (int i=0; i<l1M.size(); i++)
			{
				item = (String)(l1M.elementAt(i));
				index = findIndexToAdd(list2Items, item);
				l2M.add(index, item);
				list2Items = new String[l2M.size()];
				l2M.copyInto(list2Items);
			}
			l1M.removeAllElements();
		}
		else
		{
			// Values and indices are read before anything is removed, because removal changes both
			// the model and the selection.
			Object[] item = l1.getSelectedValues();
			int itemIndex[] = l1.getSelectedIndices();
			// Removes from the highest index down so earlier removals do not shift indices still
			// to be removed; getSelectedIndices returns them in ascending order.
			for (int i=itemIndex.length-1; i>-1; i--)
				l1M.removeElementAt( itemIndex[i] );

			deselectAll( l2 );
				
			String[] selectedItems;
			selectedItems = new String[l2M.size()];
			l2M.copyInto(selectedItems);
			int index;
			for (int i=0; i<item.length; i++) {
				index = findIndexToAdd(selectedItems, (String)(item[i]));
				l2M.add(index, item[i]);
				// setSelectedIndex replaces the selection, so after a multi-item move only the
				// last inserted item stays selected in l2.
				l2.setSelectedIndex( index );
				selectedItems = new String[l2M.size()];
				l2M.copyInto(selectedItems);
			}
		}
		
		notifyDataChanged();					
	}

	/**
	 * Does nothing without a selection. Otherwise it moves the selection to the top right list,
	 * disables both Add buttons if the left list is now empty, and enables Remove for the top
	 * list.
	 */
	public void bAddTop_Clicked() 
	{
		if ( ltList.getSelectedValues().length == 0 )
			return;
		
		move( ltList, rtTopList, false );
		DefaultListModel ltListM = (DefaultListModel) ltList.getModel();
		if ( ltListM.size() == 0 ) bAddTop.setEnabled( false );
		if ( ltListM.size() == 0 ) bAddBottom.setEnabled( false );
		bRemoveTop.setEnabled( true );
	}
	
	public void bAddBottom_Clicked() 
	{
		if ( ltList.getSelectedValues().length == 0 )
			return;
		
		move( ltList, rtBottomList, false );
		DefaultListModel ltListM = (DefaultListModel) ltList.getModel();
		if ( ltListM.size() == 0 ) bAddBottom.setEnabled( false );
		if ( ltListM.size() == 0 ) bAddTop.setEnabled( false );
		bRemoveBottom.setEnabled( true );
	}
	
	/**
	 * Moving items back always leaves the left list non-empty, so both Add buttons are enabled.
	 * The top Remove button turns off once its list is empty.
	 */
	public void bRemoveTop_Clicked() 
	{
		if ( rtTopList.isSelectionEmpty() )
			return;
		
		move( rtTopList, ltList, false );
		DefaultListModel rtListM = (DefaultListModel) rtTopList.getModel();
		if (rtListM.size() == 0) bRemoveTop.setEnabled( false );
		bAddTop.setEnabled( true );
		bAddBottom.setEnabled( true );
	}
	
	/**
	 * Same as bRemoveTop_Clicked, but for the bottom right list and its Remove button.
	 */
	public void bRemoveBottom_Clicked() 
	{
		if ( rtBottomList.isSelectionEmpty() )
			return;
		
		move( rtBottomList, ltList, false );
		DefaultListModel rtListM = (DefaultListModel) rtBottomList.getModel();
		if (rtListM.size() == 0)
			bRemoveBottom.setEnabled( false );
			
		bAddBottom.setEnabled( true );
		bAddTop.setEnabled( true );
	}

	// Add a list of items to one of the lists and enable the matching buttons
	
	public void addItemsToLeftList( Vector vList )
	{
		addItemsToList( ltList, vList, LEFT );
	}

	public void addItemsToLeftList( String[] aList )
	{
		addItemsToList( ltList, aList, LEFT );
	}
	
	public void addItemsToRightTopList( Vector vList )
	{
		addItemsToList( rtTopList, vList, RIGHT );
	}

	public void addItemsToRightTopList( String[] aList )
	{
		addItemsToList( rtTopList, aList, RIGHT );
	}

	public void addItemsToRightBottomList( Vector vList )
	{
		addItemsToList( rtBottomList, vList, RIGHT );
	}

	public void addItemsToRightBottomList( String[] aList )
	{
		addItemsToList( rtBottomList, aList, RIGHT );
	}

	// Return a list of the items in the left hand box of this panel
	
	public Vector getVectorItemsFromLeftList()
	{
		return getVectorItemsFromList( ltList );
	}

	public String[] getArrayItemsFromLeftList()
	{
		return getArrayItemsFromList( ltList );
	}
	
	public Vector getVectorItemsFromRightTopList()
	{
		return getVectorItemsFromList( rtTopList );
	}
	
	public String[] getArrayItemsFromRightTopList()
	{
		return getArrayItemsFromList( rtTopList );
	}
	
	public Vector getVectorItemsFromRightBottomList()
	{
		return getVectorItemsFromList( rtBottomList );
	}
	
	public String[] getArrayItemsFromRightBottomList()
	{
		return getArrayItemsFromList( rtBottomList );
	}
	
	// Remove an item from one of the lists and update the button states
	// once that list becomes empty.
	//
	public void removeFromLeftList( String sItem )
	{
		removeFromList( ltList, sItem, LEFT );
	}

	public void removeFromRightTopList( String sItem )
	{
		removeFromList( rtTopList, sItem, RIGHT );
	}
	
	public void removeFromRightBottomList( String sItem )
	{
		removeFromList( rtBottomList, sItem, RIGHT );
	}

	/**
	 * Removes the first element equal to sItem, if any; a missing item leaves the list unchanged.
	 * Buttons change only when the list becomes empty, and no listener is notified.
	 */
	private void removeFromList( DnipList list, String sItem, int direction )
	{
		DefaultListModel listM = (DefaultListModel) list.getModel();
		listM.removeElement( sItem );
		// An empty left list disables both Add buttons and enables both Remove buttons, whatever
		// the right lists hold.
		if ( listM.size() == 0  &&  direction == LEFT )
		{
			bAddTop.setEnabled( false );
			bAddBottom.setEnabled( false );
			bRemoveTop.setEnabled( true );
			bRemoveBottom.setEnabled( true );
		}
		// An empty right list disables only its own Remove button, found by comparing list
		// identity.
		if ( listM.size() == 0  &&  direction == RIGHT )
		{
			if ( list == rtTopList ) bRemoveTop.setEnabled( false );
			if ( list == rtBottomList ) bRemoveBottom.setEnabled( false );
			bAddTop.setEnabled( true );
			bAddBottom.setEnabled( true );
		}
	}


	/**
	 * Appends in the given order without sorted insertion, so move's binary search places items
	 * exactly only if the caller supplies them sorted. Each element is cast to String, which fails
	 * for any other type.
	 */
	private void addItemsToList( DnipList list, Vector vList, int direction )
	{
		DefaultListModel listM = (DefaultListModel) list.getModel();
		for (int i=0; i<vList.size(); i++ )
			listM.addElement( (String) vList.elementAt( i ));
		
		// Either right list being filled enables both Remove buttons, not just the matching one.
		if ( vList.size() > 0  &&  direction == RIGHT )
		{
			bRemoveTop.setEnabled( true );
			bRemoveBottom.setEnabled( true );
		}
		
		if ( vList.size() > 0  &&  direction == LEFT )
		{
			bAddTop.setEnabled( true );
			bAddBottom.setEnabled( true );
		}
		notifyDataChanged();			
	}


	/**
	 * Same as the Vector version; the listener is notified even when aList is empty.
	 */
	private void addItemsToList( DnipList list, String[] aList, int direction )
	{
		DefaultListModel listM = (DefaultListModel) list.getModel();
		for ( int i=0; i<aList.length; i++ )
			listM.addElement( aList[i] );
		
		if ( aList.length > 0  &&  direction == RIGHT )
		{
			bRemoveTop.setEnabled( true );
			bRemoveBottom.setEnabled( true );
		}
		
		if ( aList.length > 0  &&  direction == LEFT )
		{
			bAddTop.setEnabled( true );
			bAddBottom.setEnabled( true );
		}
		notifyDataChanged();			
	}


	/**
	 * Returns a new Vector holding the model's elements in display order, so later edits to it do
	 * not touch the list.
	 */
	private Vector getVectorItemsFromList( DnipList list )
	{
		Vector vList = new Vector();
		DefaultListModel listM = (DefaultListModel) list.getModel();
		int maxItems = listM.size();
		for ( int i=0; i<maxItems; i++ )
			vList.addElement( listM.getElementAt( i ));
		return vList;
	}

	private String[] getArrayItemsFromList( DnipList list )
	{
		DefaultListModel listM = (DefaultListModel) list.getModel();
		int maxItems = listM.size();
		String[] aList = new String[maxItems];
		listM.copyInto(aList);
		return aList;
	}

	/**
	 * Empties all three lists but leaves button states as they are and does not notify the
	 * listener.
	 */
	public void clearList()
	{
		DefaultListModel llM;
		DefaultListModel rtlM;
		DefaultListModel rblM;
		llM = (DefaultListModel) ltList.getModel();
		rtlM = (DefaultListModel) rtTopList.getModel();
		rblM = (DefaultListModel) rtBottomList.getModel();
		llM.removeAllElements();
		rtlM.removeAllElements();
		rblM.removeAllElements();
	}

	/**
	 * Sizes each scroll pane's viewport so the two list columns share the width left beside the
	 * button column, after subtracting the insets and gaps around them, before GridBagLayout
	 * places everything.
	 */
	public void doLayout()
	{
		Dimension parentD = getPreferredSize();
		Dimension buttonD = buttonPanel1.getPreferredSize();

		// Example: a preferred width of 400 with a 90-pixel button column gives 155 per column
		// before spacing is subtracted.
		int preferredWidth = (parentD.width - buttonD.width) / 2;

		Insets ltIn = ltList.getInsets();
		Insets rtIn = rtTopList.getInsets();
		Insets ltSPIn = ltSP.getInsets();
		Insets rtSPIn = rtTopSP.getInsets();

		GridBagLayout gbl = (GridBagLayout) getLayout();
		// ltSP sits in LtPanel, but its constraints can be read here because all the subpanels
		// share this gridbag.
		GridBagConstraints gbc = gbl.getConstraints( ltSP );
		int leftOuterSpacing = gbc.insets.left + gbc.insets.right;	

		gbc = gbl.getConstraints( buttonPanel1 );
		leftOuterSpacing += gbc.insets.left;
		int rightOuterSpacing = gbc.insets.right;	

		gbc = gbl.getConstraints( rtTopSP );
		rightOuterSpacing += gbc.insets.left + gbc.insets.right;	

		// The gap the parent layout leaves around this panel is also subtracted. Each listed
		// layout type has its own API for it; any other layout adds nothing.
		LayoutManager lm = getParent().getLayout();
		if (lm instanceof GridBagLayout) {
			gbl = (GridBagLayout) lm;
			gbc = gbl.getConstraints( this );
			leftOuterSpacing += gbc.insets.left;
			rightOuterSpacing += gbc.insets.right;
		} else if (lm instanceof FlowLayout) {
			leftOuterSpacing += ((FlowLayout) lm).getHgap();
			rightOuterSpacing += ((FlowLayout) lm).getHgap();
		} else if (lm instanceof BorderLayout) {
			leftOuterSpacing += ((BorderLayout) lm).getHgap();
			rightOuterSpacing += ((BorderLayout) lm).getHgap();
		} else if (lm instanceof GridLayout) {
			leftOuterSpacing += ((GridLayout) lm).getHgap();
			rightOuterSpacing += ((GridLayout) lm).getHgap();
		}

		int additionalPadding = 6;
		leftOuterSpacing += additionalPadding;
		rightOuterSpacing += additionalPadding;

		// Viewport heights scale with the button height: the left list gets four button heights,
		// and each right list gets two, matching its half of the rows.
		ltSP.getViewport().setPreferredSize(
			new Dimension( preferredWidth - leftOuterSpacing -
				ltIn.left - ltIn.right - ltSPIn.left - ltSPIn.right,
				buttonD.height * 4 ));
			
		rtTopSP.getViewport().setPreferredSize(
			new Dimension( preferredWidth - rightOuterSpacing -
				rtIn.left - rtIn.right - rtSPIn.left - rtSPIn.right,
				buttonD.height * 2 ));
				
		rtBottomSP.getViewport().setPreferredSize(
			new Dimension( preferredWidth - rightOuterSpacing -
				rtIn.left - rtIn.right - rtSPIn.left - rtSPIn.right,
				buttonD.height * 2 ));

		// Runs last so the viewport sizes set above are used in this layout pass.
		super.doLayout();
	}
}
