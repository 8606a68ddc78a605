/*
 * A JTable that shows its model's rows through an index array, so rows can be sorted without
 * reordering the model. indexes maps each view row to a model row, and the cell accessors and
 * selection getters translate through it. A click on a column header sorts by that column,
 * descending when Shift is held, using DNIPQuickSort. The comparator is the table itself unless a
 * per-column sort tool has been set. Any model event reaching tableChanged resets indexes to model
 * order, so a sort lasts until the model changes or sortByColumn() reapplies it.
 */
package com.novell.dnip.util;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class DnipTable extends JTable implements DNIPSortTool{

  protected TableModel model = null;

  /**
   * Maps view row to model row; reallocateIndexes sets it to 0..n-1 and sorting reorders it.
   */
  Integer[] indexes;
  /**
   * Holds only the last sorted column; sortByColumn() does nothing while this is empty.
   */
  Vector sortingColumns = new Vector();
  boolean ascending = true;
  /**
   * -1 until the first sort; it is also the model column that compare() reads.
   */
  int column = -1;
  /**
   * One slot per column, each null until setSortingTools fills it.
   */
  Vector sortingTools = new Vector();
  MouseAdapter listMouseListener;
  /**
   * -1 when idle. getSelectedRows stores the selection size here, and tableModel.removeRow counts
   * it down so the sort is reapplied after that many rows are removed.
   */
  int rowCount = -1;

  public DnipTable()
  {
    setModel(model = new tableModel());

    initTable();
  }

  public DnipTable(TableModel tm) {
    super(tm);
    model = tm;
    initTable();
  }

  public DnipTable(TableModel tm, TableColumnModel cm) {
    super(tm, cm);
    model = tm;
    initTable();
  }

  public DnipTable(TableModel tm, TableColumnModel cm, ListSelectionModel sm) {
    super(tm, cm, sm);
    model = tm;
    initTable();
  }

  public DnipTable(int numRows, int numColumns)
  {
    setModel(model = new tableModel(numRows, numColumns));

    initTable();
  }

  public DnipTable(Vector rowData, Vector columnNames)
  {
    setModel(model = new tableModel(rowData, columnNames));

    initTable();
  }

  public DnipTable(Object[][] rowData, Object[] columnNames)
  {
    setModel(model = new tableModel(rowData, columnNames));

    initTable();
  }

  /**
   * aRow is a view row mapped through indexes. For example, after a sort that gives indexes
   * {2,0,1}, view row 0 reads model row 2.
   */
  public Object getValueAt(int aRow, int aColumn) {
    checkModel();
    return model.getValueAt(indexes[aRow], convertColumnIndexToModel(aColumn));
  }

  public void setValueAt(Object aValue, int aRow, int aColumn) {
    checkModel();
    model.setValueAt(aValue, indexes[aRow], convertColumnIndexToModel(aColumn));
  }

  public int getIndexAt(int aRow) {
    return indexes[aRow];
  }

  /**
   * Returns a model row rather than a view row; returns -1 when nothing is selected or the table
   * has no rows.
   */
  public int getSelectedRow()
  {
    int selected = super.getSelectedRow();
    if (selected == -1 || indexes.length == 0) return -1;
    else return indexes[selected];
  }

  /**
   * Returns model rows, not view rows, ordered by DNIPOptionCodeSortTool when more than one is
   * selected. It also stores the count in rowCount for tableModel.removeRow.
   */
  public int[] getSelectedRows()
  {
    int[] selected = super.getSelectedRows();

    if (selected.length == 0) return selected;

    rowCount = selected.length;

    if (selected.length == 1) {
      selected[0] = indexes[selected[0]];
      return selected;
    }

    // For example, selected view rows {0,1} with indexes {2,0,...} become model rows {2,0}, which
    // are then sorted and copied back.
    Integer[] sorted = new Integer[selected.length];

    for (int i = selected.length - 1; i >= 0; i--) {
      sorted[i] = indexes[selected[i]];
    }

    DNIPQuickSort mySort = new DNIPQuickSort(new DNIPOptionCodeSortTool());

    mySort.sort(sorted);

    for (int i = selected.length - 1; i >= 0; i--) {
      selected[i] = sorted[i];
    }

    return selected;
  }

  /**
   * A col at or beyond getColumnCount() is ignored; the Vector was filled with one slot per column
   * in initTable.
   */
  public void setSortingTools(int col, DNIPSortTool sortingTool) {

    if (getColumnCount() > col) {
        sortingTools.setElementAt(sortingTool, col);
    }
  }

  public void disableColumnSorting() {
    getTableHeader().removeMouseListener(listMouseListener);
  }

  /**
   * DNIPQuickSort comparator over indexes: x1 and x2 are model row numbers, and their cells in the
   * current sort column are compared. Two Strings, two Integers or two Floats compare by natural
   * order. Any other pairing leaves c at -1 and returns -1. Arguments that are not Integers throw
   * DNIPSortTool.err1.
   */
  public int compare(Object x1, Object x2) {
    if (x1 instanceof Integer && x2 instanceof Integer) {
      int c = -1;

      Object o1 = model.getValueAt(((Integer)x1).intValue(), column);
      Object o2 = model.getValueAt(((Integer)x2).intValue(), column);

      if (o1 instanceof String && o2 instanceof String) {
        c = o1.toString().compareTo(o2.toString());
      }
      else if (o1 instanceof Integer && o2 instanceof Integer) {
        c = ((Integer)o1).compareTo((Integer)o2);
      }
      else if (o1 instanceof Float && o2 instanceof Float) {
	c = ((Float)o1).compareTo((Float)o2);
      }

      if (c < 0) return -1;
      else if (c > 0) return 1;
      else return 0;
    }
    else {
      throw DNIPSortTool.err1;
    }
  }

  void sortByColumn(int column)
  {
    sortByColumn(column, true);
  }

  /**
   * Always sorts ascending first; applySortDirection then reverses the result for a descending
   * sort.
   */
  void sortByColumn(int column, boolean ascending)
  {
    TableModel data = model;

    this.ascending = ascending;

    sortingColumns.removeAllElements();
    sortingColumns.addElement(new Integer(column));

    this.column = column;

    DNIPQuickSort mySort;

    // An empty sortingTools or a null slot falls back to this table's compare().
    if (sortingTools.size() == 0) {
        mySort = new DNIPQuickSort(this);
    } else if (sortingTools.elementAt(column) != null) {
        mySort = new DNIPQuickSort((DNIPSortTool)sortingTools.elementAt(column));
    } else {
      mySort = new DNIPQuickSort(this);
    }

    mySort.sort(indexes);
    applySortDirection();

    // Calls JTable's tableChanged instead of the override, so the repaint does not reset indexes
    // to model order.
    super.tableChanged(new TableModelEvent(model));
  }

  /**
   * Reapplies the last column and direction, for example after rows are removed; returns at once
   * if no sort has run yet.
   */
  public void sortByColumn() {
    TableModel data = model;

    if (sortingColumns.size() == 0 || column == -1) return;

    DNIPQuickSort mySort;

    if (sortingTools.size() == 0) {
        mySort = new DNIPQuickSort(this);
    } else if (sortingTools.elementAt(column) != null) {
        mySort = new DNIPQuickSort((DNIPSortTool)sortingTools.elementAt(column));
    } else {
      mySort = new DNIPQuickSort(this);
    }

    mySort.sort(indexes);
    applySortDirection();

    super.tableChanged(new TableModelEvent(model));
  }

  /**
   * Constructors call this after the model is set, because it reads getColumnCount() and builds
   * indexes from the model's row count.
   */
  void initTable()
  {
      final JTable tableView = this;

      tableView.setColumnSelectionAllowed(false);

      sortingTools = new Vector(getColumnCount());

      for (int i = 0; i < getColumnCount(); i++) {
        sortingTools.addElement(null);
      }

      listMouseListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          TableColumnModel columnModel = tableView.getColumnModel();
          int viewColumn = columnModel.getColumnIndexAtX(e.getX());
          int column = tableView.convertColumnIndexToModel(viewColumn);
          // Only single clicks sort. A click outside any column gives -1 and is ignored, and Shift
          // makes the sort descending.
          if (e.getClickCount() == 1 && column != -1) {
            int shiftPressed = e.getModifiers()&InputEvent.SHIFT_MASK;
            boolean ascending = (shiftPressed == 0);
            sortByColumn(column, ascending);
          }
        }
      };

      JTableHeader th = getTableHeader();

      th.addMouseListener(listMouseListener);

      reallocateIndexes();
  }

  /**
   * Fills every slot with this table, which sortByColumn handles the same way as a null slot.
   */
  void initSortingTools() {

    if (model == null) return;

    int count = model.getColumnCount();

    sortingTools = new Vector(count);

    for (int i = 0; i < count; i++) {
      sortingTools.addElement(this);
    }
  }

  /**
   * Model used by the constructors that take no TableModel; every cell is read-only.
   */
  class tableModel extends DefaultTableModel {
    public tableModel() {
    }

    public tableModel(int numRows, int numColumns) {
      super(numRows, numColumns);
    }

    public tableModel(Vector rowData, Vector columnNames) {
      super(rowData, columnNames);
    }

    public tableModel(Object[][] rowData, Object[] columnNames) {
      super(rowData, columnNames);
    }

    public boolean isCellEditable(int row, int column) {
      return false;
    }

    /**
     * Remove a row from this table model.
     */
    public void removeRow(int row) {
      // super.removeRow fires an event that resets indexes. After the last counted removal, for
      // example the second of two selected rows (rowCount 2→1→0), the old sort is reapplied, the
      // selection is cleared and counting stops.
      super.removeRow(row);

      if (rowCount == -1) return;

      if (rowCount > 0) {
        rowCount--;
      }

      if (rowCount == 0) {
        sortByColumn();
        clearSelection();
        rowCount = -1;
      }
    }

    public void setDataVector(Vector newData, Vector columnNames)
    {
	// A null data vector becomes an empty one. The closing INSERT event, covering rows 0 to
	// getRowCount()-1, reaches tableChanged, which rebuilds indexes for the new row count.
	if (newData == null)
	    newData = new Vector(0);
        dataVector = new Vector(0);
	super.setDataVector(newData, columnNames);
        dataVector = newData;
        newRowsAdded(new TableModelEvent(
                         this, 0, getRowCount()-1, TableModelEvent.ALL_COLUMNS,
                         TableModelEvent.INSERT));
    }
  }

  /**
   * Resets the view to model order; for example, 3 rows give {0,1,2}. Does nothing when there is
   * no model.
   */
  public void reallocateIndexes() {

    if (model == null) return;

    int rowCount = model.getRowCount();
    indexes = new Integer[rowCount];

    for (int row = 0; row < rowCount; row++) {
      indexes[row] = new Integer(row);
    }
  }

  /**
   * Reverses the ascending result in place; for example, {0,2,1} becomes {1,2,0}.
   */
  private void applySortDirection() {
    if (ascending || indexes == null) return;
    for (int i = 0, j = indexes.length - 1; i < j; i++, j--) {
      Integer t = indexes[i];
      indexes[i] = indexes[j];
      indexes[j] = t;
    }
  }

  /**
   * Rebuilds indexes in model order before JTable handles the event, so any sort is lost;
   * exceptions from JTable's handling are printed and not rethrown.
   */
  public void tableChanged(TableModelEvent e) {

    model = getModel();
    reallocateIndexes();

    try {
      super.tableChanged(e);
    }
    catch (Exception e1) {
      System.out.println(e1);
    }
  }

  /**
   * Only prints a notice when indexes and the model disagree on row count; it does not rebuild
   * indexes.
   */
  public void checkModel() {
  if (indexes.length != getModel().getRowCount()) {
      System.err.println("Sorter not informed of a change in model.");
  }
  }

  public void setReorderingAllowed(boolean flag)
  {
    getTableHeader().setReorderingAllowed(flag);
  }
}
