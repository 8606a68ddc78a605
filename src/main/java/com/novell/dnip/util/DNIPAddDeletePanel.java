/*
 * Implements a two-list chooser panel in which strings are moved between a left and a right list
 * through Add, Remove, Add All and Remove All buttons. Every move goes through move(), which
 * inserts each item at a position found by a binary search (findIndexToAdd) over the destination's
 * current contents, so a destination that is already sorted stays sorted. The button enable states
 * are shared state kept in step by the click handlers and the bulk add and remove helpers, while
 * changes are reported to one optional DataModifiedListener. doLayout splits the panel's preferred
 * width between the two list viewports, after taking off the button column and the spacing it can
 * read from its own and its parent's layout.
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

public class DNIPAddDeletePanel extends DnipPanel
{
	/**
	 * Direction tags passed to the add and remove helpers, so they know which pair of buttons to
	 * enable or disable.
	 */
	private static int LEFT = 0;
	private static int RIGHT = 1;

	/**
	 * Preferred width budget for each list; the constructor adds two of these to the button
	 * panel's width.
	 */
	private static int DefaultListSize = 170;
	private String sAdd = DNIPResources.getDnipString("L1000");
	private String sAddAll = DNIPResources.getDnipString("L1001");
	private String sRemove = DNIPResources.getDnipString("L1002");
	private String sRemoveAll = DNIPResources.getDnipString("L1003");
	private DataModifiedListener dataModifiedL = null;
	/**
	 * Gates notifyDataChanged; only the four-argument constructor can set it to false.
	 */
	private boolean addNotifyDataModifier = true;
	DnipButton bAdd;
	DnipButton bAddAll;
	DnipButton bRemove;
	DnipButton bRemoveAll;
	/**
	 * Both lists are used through DefaultListModel casts throughout the class, so their models
	 * must be of that type or the casts throw ClassCastException.
	 */
	DnipList ltList = new DnipList();
	DnipList rtList = new DnipList();
	JScrollPane ltSP = new JScrollPane(ltList);
	JScrollPane rtSP = new JScrollPane(rtList);
	DnipPanel buttonPanel = new DnipPanel();
	Window dlgOwner = null;

	public DNIPAddDeletePanel()
	{
		this("", "");
	}	

	public DNIPAddDeletePanel(String ltLabelText, String rtLabelText, boolean addNotifyDataModifier, Window dlgOwner)
	{
		this(ltLabelText, rtLabelText);
		this.addNotifyDataModifier = addNotifyDataModifier;
		this.dlgOwner = dlgOwner;
	}
	
	public DNIPAddDeletePanel(String ltLabelText, String rtLabelText)
	{
		GridBagLayout gridbag = new GridBagLayout();

		setLayout(gridbag);
		
		// @todo: i18n The list labels should come from the Resources file and not be passed in
		DnipLabel ltLabel = new DnipLabel(ltLabelText);
		DNIPUtility.constrain(this, ltLabel, 0, 0, 1, 1, 0, 0, 0, 0);

		DnipLabel rtLabel = new DnipLabel(rtLabelText);
		// Column 1 is left empty here because the button panel is placed there, between the two
		// lists.
		DNIPUtility.constrain(this, rtLabel, 2, 0, 1, 1, 0, 5, 0, 0);

		ltList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		DNIPUtility.constrain(this, ltSP, 0, 1, 1, 4, GridBagConstraints.BOTH,	GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 5);

		rtList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		DNIPUtility.constrain(this, rtSP, 2, 1, 1, 4, GridBagConstraints.BOTH,	GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);

		buttonPanel.setLayout(gridbag);
		bAdd			   = new DnipButton(sAdd);
		DNIPUtility.constrain(buttonPanel, bAdd, 0, 0, 1, 1, GridBagConstraints.BOTH,   GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 5, 0);

		bRemove	   = new DnipButton(sRemove);
		DNIPUtility.constrain(buttonPanel, bRemove, 0, 1, 1, 1, GridBagConstraints.BOTH,	 GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 5, 0);

		bAddAll		= new DnipButton(sAddAll);
		DNIPUtility.constrain(buttonPanel, bAddAll, 0, 2, 1, 1, GridBagConstraints.BOTH,	GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 5, 0);

		bRemoveAll	 = new DnipButton(sRemoveAll);
		DNIPUtility.constrain(buttonPanel, bRemoveAll, 0, 3, 1, 1, GridBagConstraints.BOTH,	GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

		DNIPUtility.constrain(this, buttonPanel, 1, 1, 1, 1, 5, 2, 5, 2);

		// The preferred width becomes the button column plus 2 * 170, so doLayout later gets about
		// 170 pixels per side before spacing is taken off.
		Dimension bd = buttonPanel.getPreferredSize();
		Dimension d = this.getPreferredSize();


        d.width = bd.width + 2 * DefaultListSize;

        this.setPreferredSize(d);
	
	
		// All buttons start disabled; they are enabled only when the add helpers put items into a
		// list.
		bAdd.setEnabled(false);
		bAddAll.setEnabled(false);
		bRemove.setEnabled(false);
		bRemoveAll.setEnabled(false);
	
		// Labels without text are hidden.
	
		if ("".equals(ltLabelText)) {
			ltLabel.setVisible(false);
		}
		
		if ("".equals(rtLabelText)) {
			rtLabel.setVisible(false);
		}
		
		bAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bAdd_Clicked();
			}
		});
		bAddAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bAddAll_Clicked();
			}
		});
		bRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bRemove_Clicked();
			}
		});
		bRemoveAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bRemoveAll_Clicked();
			}
		});
	}

	public void addDataModifiedListener(DataModifiedListener dml)
	{
		// Holds a single listener; a later call replaces the earlier one rather than adding a
		// second.
		dataModifiedL = dml;
	}

	void notifyDataChanged()
	{
		if (dataModifiedL != null && addNotifyDataModifier)
			dataModifiedL.dataModified();
	}	

	/**
	 * Clearing the selection also fires a data-changed notification, so move() notifies once here
	 * and once at its end.
	 */
	void deselectAll(DnipList l)
	{
		l.clearSelection();
		notifyDataChanged();
	}

    /**
     * Finds the index in the provided sorted list at which the
     *		new item should be inserted.
     *
     * @param	aList   the sorted destination list 
	 * @param	item	the item to insert.
     */	
	int findIndexToAdd(String [] aList, String item)
	{
		// Returns a position in 0..length, and it relies on aList being sorted by
		// String.compareTo. Example: for ["a","c"] and "b", i starts at 1 and "b" < "c", so max
		// becomes 1 and i becomes 0. Then "b" > "a" with min == max-1 and i == min, which returns
		// 1.
		int rValue, min=0, max;

		max = aList.length;
		if (max == 0)
			return 0;
		if (max == 1) {
			if (item.compareTo(aList[0]) > 0) 
				return 1;
			else
				return 0;
		}

		// size is at least 2
		int i = max/2;
		while (true) {
			// When the range has narrowed to the single entry at min, the item goes before it if
			// smaller and after it otherwise. That final check comes before narrowing, so the loop
			// always ends there or on an equal entry.
			rValue = item.compareTo(aList[i]);
			if (rValue == 0) {
				// duplicate - insert at the position of the existing entry
				return i;
			}
			// the search range has narrowed down to a single entry
			if (min == max-1 && i == min) { // last entry
				// insert before or after this entry
				if (rValue < 0)
					return i;
				else
					return i+1;
			}
			if (rValue < 0) {
				max = i;
			}
			else {
				min = i;
			}
			// Midpoint of the remaining range, rounded down, so i never reaches max.
			i = (max-min)/2 + min;
		}
	}

    /**
     * Moves items between 2 lists.
     *
     * @param	l1	   the source List.
     * @param	l2	   the destination List.
     * @param   all    if true, moves all, otherwise only the selected ones
     */
	void move(DnipList l1, DnipList l2, boolean all)
	{
		int i;
		DefaultListModel l1M = (DefaultListModel)l1.getModel();
		DefaultListModel l2M = (DefaultListModel)l2.getModel();
		
		// Each item is placed by searching a fresh array copy of the destination, because copyInto
		// needs an array and the destination grows on every pass.
		if (all)  {
			for (i = 0 ; i < l1M.size(); i++) {
				String item = (String)l1M.elementAt(i);
				// Insert positions are looked up in a copy of the destination as it is now.
				String [] list2Items = new String [l2M.size()];
				l2M.copyInto(list2Items);
				int index = findIndexToAdd(list2Items, item);
				l2M.add(index, item);
			}
			// The source is emptied in one step after the loop, so the indexes the loop reads stay
			// valid.
			l1M.removeAllElements();
		}
		else {
			// The selected values are taken before any removal, because removing elements changes
			// the selection indexes.
			Object [] items = l1.getSelectedValues();
			
			int [] itemIndices = l1.getSelectedIndices();
			// Removing from the highest index down keeps the lower indexes that are still to be
			// removed valid.
			for (i = itemIndices.length - 1 ; i > -1; i--) {
				l1M.removeElementAt(itemIndices[i]);
			}
			// The destination's old selection is cleared so that only moved items can end up
			// selected.
			deselectAll(l2);

			for (i = 0 ; i < items.length; i++) {
				String [] selectedItems = new String [l2M.size()];
				l2M.copyInto(selectedItems);
				int index = findIndexToAdd(selectedItems, (String)items[i]);
				l2M.add(index, items[i]);
				// setSelectedIndex replaces the selection, so after the loop only the last moved
				// item is selected in the destination.
				l2.setSelectedIndex(index);		
			}
		}
		notifyDataChanged();
	}

	/**
	 * Moves the selected left items to the right. Add buttons are disabled only if the left list
	 * became empty, while Remove buttons are always enabled because the right list now holds at
	 * least one item.
	 */
	public void bAdd_Clicked() 
	{
		// before anything, check to see that something is selected
		if (ltList.getSelectedValues().length == 0)
			return;

		move(ltList, rtList, false);
		DefaultListModel ltListM = (DefaultListModel)ltList.getModel();
		if (ltListM.size() == 0) {
			bAdd.setEnabled(false);
			bAddAll.setEnabled(false);
		}
		bRemove.setEnabled(true);
		bRemoveAll.setEnabled(true);
		return;
	}

	/**
	 * Unlike bAdd_Clicked, this also runs when the left list is already empty. It then moves
	 * nothing but still notifies and sets the buttons.
	 */
	public void bAddAll_Clicked() 
	{
		move(ltList, rtList, true);
		bRemove.setEnabled(true);
		bRemoveAll.setEnabled(true);
	
		bAdd.setEnabled(false);
		bAddAll.setEnabled(false);
	}
	
	/**
	 * Mirror of bAdd_Clicked for right-to-left moves, with the same early return when nothing is
	 * selected.
	 */
	public void bRemove_Clicked() 
	{
		if(rtList.isSelectionEmpty()) {
			return;
		}
		move(rtList, ltList, false);
		DefaultListModel rtListM = (DefaultListModel)rtList.getModel();
		if (rtListM.size() == 0) {
			bRemove.setEnabled(false);
			bRemoveAll.setEnabled(false);
		}
		bAdd.setEnabled(true);
		bAddAll.setEnabled(true);
		return;
	}

	public void bRemoveAll_Clicked() 
	{
		move(rtList, ltList, true);
		bAdd.setEnabled(true);
		bAddAll.setEnabled(true);
		bRemoveAll.setEnabled(false); 
		bRemove.setEnabled(false);
		return;
	}

	
	public void addItemsToLeftList(Vector vList)
	{
		addItemsToList(ltList, vList, LEFT);
	}
	
	public void addItemsToLeftList(String [] aList)
	{
		addItemsToList(ltList, aList, LEFT);
	}
	
	public void addItemsToRightList(Vector vList)
	{
		addItemsToList(rtList, vList, RIGHT);
	}
	
	public void addItemsToRightList(String [] aList)
	{
		addItemsToList(rtList, aList, RIGHT);
	}
	
	public Vector getVectorItemsFromLeftList() 
	{
		return (getVectorItemsFromList(ltList));
	}
	
	public String [] getArrayItemsFromLeftList() 
	{
		return (getArrayItemsFromList(ltList));
	}
	
	public Vector getVectorItemsFromRightList() 
	{	
		return(getVectorItemsFromList(rtList));
	}
	
	public String [] getArrayItemsFromRightList() 
	{	
		return (getArrayItemsFromList(rtList));
	}
	
	public void removeFromLeftList(String sItem)
	{
		removeFromList(ltList, sItem, LEFT);
	}

	public void removeFromRightList(String sItem)
	{
		removeFromList(rtList, sItem, RIGHT);
	}

	/**
	 * Removes the first element equal to sItem, if any. Buttons change only when the list becomes
	 * empty, and no data-changed notification is sent.
	 */
	private void removeFromList(DnipList list, String sItem, int direction)			
	{
		DefaultListModel listM = (DefaultListModel)list.getModel();
		listM.removeElement(sItem);
		if (listM.size() == 0 && direction == RIGHT) {
			bAdd.setEnabled(true);
			bAddAll.setEnabled(true);
			bRemove.setEnabled(false);
			bRemoveAll.setEnabled(false);
		}
		if (listM.size() == 0 && direction == LEFT) {
			bRemove.setEnabled(true);
			bRemoveAll.setEnabled(true);
			bAdd.setEnabled(false);
			bAddAll.setEnabled(false);
		}
	}

	/**
	 * Appends items in the given order without sorting, so later sorted inserts by move() assume
	 * the caller supplied sorted data. Each element must be a String or the cast throws.
	 */
	private void addItemsToList(DnipList list, Vector vList, int direction)
	{
		int i;
		
		DefaultListModel listM = (DefaultListModel)list.getModel();
		for (i = 0; i < vList.size(); i++) {
			listM.addElement((String)vList.elementAt(i));
		}
		// An empty input leaves the buttons unchanged but still fires a notification.
		if (vList.size() > 0 && direction == RIGHT) {
			bRemove.setEnabled(true);
			bRemoveAll.setEnabled(true);
		}
		if (vList.size() > 0 && direction == LEFT) {
			bAdd.setEnabled(true);
			bAddAll.setEnabled(true);
		}
		notifyDataChanged();
	}

	private void addItemsToList(DnipList list, String[] aList, int direction)
	{
		int i;
		
		DefaultListModel listM = (DefaultListModel)list.getModel();
		for (i = 0; i < aList.length; i++) {
			listM.addElement(aList[i]);
		}
		if (aList.length > 0 && direction == RIGHT) {
			bRemove.setEnabled(true);
			bRemoveAll.setEnabled(true);
		}
		if (aList.length > 0 && direction == LEFT) {
			bAdd.setEnabled(true);
			bAddAll.setEnabled(true);
		}
		notifyDataChanged();
	}

	/**
	 * Returns a new Vector holding the list's current elements in display order.
	 */
	private Vector getVectorItemsFromList(DnipList list)
	{
		int i;
		Vector vList = new Vector();
		
		DefaultListModel listM = (DefaultListModel)list.getModel();
		
		int maxItems = listM.size();
		for (i = 0 ; i < maxItems; i++) {
			vList.addElement(listM.getElementAt(i));
		}
		return vList;
	}

	/**
	 * The array length is the model size at that moment, which copyInto requires to be large
	 * enough.
	 */
	private String[] getArrayItemsFromList(DnipList list)
	{
		DefaultListModel listM = (DefaultListModel)list.getModel();
		
		int maxItems = listM.size();
		String [] aList = new String[maxItems];
		listM.copyInto(aList);

		return (aList); 
	}

    /**
     * Empties both lists but leaves the button states as they were and sends no notification.
     */
    public void clearList()
    {   
    	DefaultListModel llM = (DefaultListModel)ltList.getModel();
    	DefaultListModel rlM = (DefaultListModel)rtList.getModel();

        llM.removeAllElements();
        rlM.removeAllElements();
    }
	
	/* This is the routine that calculates the size of the Lists. 
	 * The scrollpane+list is a different pane than the button pane all 
	 * contained by the same pane.  Basically it:
	 * 1. takes the preferred width of the panel minus the button panel
	 *    width and splits it in half
	 * 2. deducts both the parent and individual spacing from each half
	 * 3. sets the preferred size of the list viewports
	 */
	
	public void doLayout() {
	
		// Uses the preferred size rather than the actual size. With the constructor's width, each
		// half is 170 before any spacing is taken off.
		Dimension parentD = getPreferredSize();
		Dimension buttonD = buttonPanel.getPreferredSize();
		int preferredWidth = (parentD.width - buttonD.width)/2;
	
		Insets ltIn = ltList.getInsets();
		Insets rtIn = rtList.getInsets();

		// Also the scrollpane around the list
		Insets ltSPIn = ltSP.getInsets();
		Insets rtSPIn = rtSP.getInsets();
		
		// This is to calculate the spacing that is left out
		GridBagLayout gbl = (GridBagLayout)(getLayout());
		// The insets of the left scroll pane, plus the button panel's left inset, count against
		// the left half; the button panel's right inset and the right scroll pane's insets count
		// against the right half.
		GridBagConstraints gbc = gbl.getConstraints(ltSP);
		// add up the insets & spacing for the left and right list
		int leftOuterSpacing = gbc.insets.left + gbc.insets.right;
		gbc = gbl.getConstraints(buttonPanel);
		leftOuterSpacing += gbc.insets.left;
		int rightOuterSpacing = gbc.insets.right;
		gbc = gbl.getConstraints(rtSP);
		rightOuterSpacing += gbc.insets.left + gbc.insets.right;
	
		// add the spacing of the parent's layout manager
		LayoutManager lm = getParent().getLayout();
		if (lm instanceof GridBagLayout) {
			gbc = ((GridBagLayout)(lm)).getConstraints(this);
			leftOuterSpacing += gbc.insets.left;
			rightOuterSpacing += gbc.insets.right;
		}
		else if (lm instanceof FlowLayout) {
			leftOuterSpacing += ((FlowLayout)lm).getHgap();
			rightOuterSpacing += ((FlowLayout)lm).getHgap();
		}
		else if (lm instanceof BorderLayout) {
			leftOuterSpacing += ((BorderLayout)lm).getHgap();
			rightOuterSpacing += ((BorderLayout)lm).getHgap();
		}
		else if (lm instanceof GridLayout) {
			leftOuterSpacing += ((GridLayout)lm).getHgap();
			rightOuterSpacing += ((GridLayout)lm).getHgap();
		}
		
		// A fixed 6 pixels is reserved on each side in addition to the measured spacing.
		int additionalPadding = 6;
		leftOuterSpacing += additionalPadding;
		rightOuterSpacing += additionalPadding;
	
		// The viewports are given the button panel's height, so the lists' preferred height
		// follows the button column.
		ltSP.getViewport().setPreferredSize(new Dimension(preferredWidth-leftOuterSpacing-ltIn.left-ltIn.right-ltSPIn.left-ltSPIn.right, buttonD.height));
		rtSP.getViewport().setPreferredSize(new Dimension(preferredWidth-rightOuterSpacing-rtIn.left-rtIn.right-rtSPIn.left-rtSPIn.right, buttonD.height));
		// The viewport sizes are set before the superclass lays out the panel, so that pass
		// already uses them.
		super.doLayout();
	}

}
