/*
 * Adapts a DataTable to a Swing table model. It registers itself as the table's change listener
 * and keeps a cache of the rows whose state is neither Deleted nor Detached, so view row i is
 * cache entry i. Row events rebuild the cache and compare the row's position before and after the
 * rebuild to choose which Swing event to fire. Column events fire a structure change. Cell reads,
 * writes and editability go through the cache and the table's columns.
 */
package com.mitanex.dataabstract.swing;

import com.mitanex.dataabstract.data.DataColumn;
import com.mitanex.dataabstract.data.DataColumnChangedEvent;
import com.mitanex.dataabstract.data.DataRow;
import com.mitanex.dataabstract.data.DataRowAction;
import com.mitanex.dataabstract.data.DataRowChangedEvent;
import com.mitanex.dataabstract.data.DataRowCollection;
import com.mitanex.dataabstract.data.DataRowState;
import com.mitanex.dataabstract.data.DataTable;
import com.mitanex.dataabstract.data.TableDataChangedListener;

import java.io.Closeable;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class DataTableModel extends AbstractTableModel implements TableDataChangedListener {   
  /**
   * Pairs a row with the position it was given in the cache when the cache was built, so the index
   * equals its slot in the array.
   */
  class DataRowView {
    private int fIndex;
    private DataRow fRow;

    public DataRow getRow(  ) {
      return fRow;
    }

    public int getIndex(  ) {
      return fIndex;
    }


    public DataRowView ( DataRow aRow, int anIndexInView ) {  
      fIndex = anIndexInView;
      fRow = aRow;
    }
  }


  private DataTable fTable;
  private boolean fEditable;
  /**
   * Visible rows in table iteration order; the constructor and setTable assign an empty array
   * first, so it is not null once the model exists.
   */
  private DataRowView[] fRowCache;

  // Rebuilds the row cache from the table, skipping deleted and detached rows.
  private void updateIndex ( ) {  
    try {
      // With no table the cache is left as it is; the empty array set before makes that zero
      // rows.
      if (fTable == null) {
        return;
      } 
      DataRowCollection lTableRows = fTable.getRows();
      // Two passes over the rows: the first counts visible rows to size the array, the second
      // fills it, so both passes must skip the same states.
      if (lTableRows.getCount() > 0) {
        int visibleCount = 0;
        if (lTableRows != null) {
          Iterator<DataRow> iterator = lTableRows.iterator();
          if (iterator != null) {
            Throwable e = null;
            try {
              while (iterator.hasNext()) {
                DataRow row = iterator.next();
                if (row.getRowState() == DataRowState.Deleted || row.getRowState() == DataRowState.Detached) {
                  continue;
                } 

                visibleCount++;
              }
            } catch (Throwable thrown) {
              e = thrown;
            }

            // The iterator is closed before any exception from the loop is rethrown, so a failing
            // row does not leave it open.
            if (iterator instanceof Closeable) {
              ((Closeable) iterator).close();
            }

            if (e != null) {
              throw sneakyThrow(e);
            }

          }

        }

        // For example, three rows with the middle one Deleted give an array of length 2, holding
        // the first row at 0 and the third at 1.
        fRowCache = new DataRowView[visibleCount];
        int idx = 0;
        if (lTableRows != null) {
          Iterator<DataRow> iterator = lTableRows.iterator();
          if (iterator != null) {
            Throwable e = null;
            try {
              while (iterator.hasNext()) {
                DataRow row = iterator.next();
                if (row.getRowState() == DataRowState.Deleted || row.getRowState() == DataRowState.Detached) {
                  continue;
                } 

                fRowCache[idx] = new DataRowView(row, idx);
                idx++;
              }
            } catch (Throwable thrown) {
              e = thrown;
            }

            if (iterator instanceof Closeable) {
              ((Closeable) iterator).close();
            }

            if (e != null) {
              throw sneakyThrow(e);
            }

          }

        }

      } else {
        fRowCache = new DataRowView[0];
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }

  }

  /**
   * Linear search using equals; an empty cache makes lastIndex -1, so the loop is skipped and -1
   * is returned, as it is for a row not in the cache.
   */
  private int indexOf ( DataRow aRow ) {  
    int lastIndex = (fRowCache != null ? fRowCache.length : 0) - 1;
    int idx = 0;
    if (idx <= lastIndex) {
      int endIndex = lastIndex + 1;
      do {
        if (aRow.equals(fRowCache[idx].getRow())) {
          return idx;
        } 

      } while(++idx != endIndex);
    } 

    return -1;
  }

  private DataRow intGetRow ( int aIndex ) {  
    if (aIndex >= fRowCache.length) {
      throw new IllegalArgumentException("There is no row at position: " + aIndex);
    } 
    return fRowCache[aIndex].getRow();
  }


  public int getColumnCount ( ) {  
    int Result = 0;
    // Reports zero columns until a table is set and initialized.
    if (fTable == null || !fTable.isInitialized()) {
      return Result;
    } 
    Result = fTable.getColumns().getCount();
    return Result;
  }


  /**
   * setTable already rebuilds the cache and fires a structure change; the constructor then
   * rebuilds again and adds a data change.
   */
  public DataTableModel ( DataTable aTable ) {  
    this.fEditable = true;
    this.fRowCache = new DataRowView[0];
    setTable(aTable);
    updateIndex();
    fireTableStructureChanged();
    fireTableDataChanged();
  }


  public DataTable getTable (  ) {
    return fTable;
  }


  public void setTable (final DataTable value ) {
    fTable = value;
    if (value != null) {
      value.addTableDataChangedListener(this);
    }
    // The cache is reset before rebuilding because updateIndex returns early for a null table,
    // which leaves zero rows.
    fRowCache = new DataRowView[0];
    updateIndex();
    fireTableStructureChanged();
  }


  public boolean isEditable (  ) {
    return fEditable;
  }


  public void setEditable (final boolean aValue ) {
    fEditable = aValue;
  }


  public DataRow getRow ( int aIndex ) {  
    return intGetRow(aIndex);
  }


  public int getRowCount ( ) {  
    return fRowCache.length;
  }


  public Object getValueAt ( int aRow, int aColumn ) {  
    if (aRow >= fRowCache.length) {
      throw new IllegalArgumentException("There is no row at position: " + aRow);
    } 
    return fRowCache[aRow].getRow().getField(aColumn);
  }


  @Override
  public String getColumnName ( int aIndex ) {  
    // Any exception, such as no table or an index out of range, leaves the empty string as the
    // name.
    String Result = "";
    try {
      DataColumn lColumn = fTable.getColumns().getColumn(aIndex);
      String caption = lColumn.getCaption();
      System.out.println("column #" + aIndex + " " + (caption == null ? "" : caption));
      Result = lColumn.getCaption();
    } catch (Throwable e)  { }

    return Result;
  }


  @Override
  public Class<Object> getColumnClass ( int aIndex ) {  
    Class<Object> Result = null;
    DataColumn lColumn = fTable.getColumns().getColumn(aIndex);
    if (lColumn != null) {
      return lColumn.getDataType();
    } 
    return Result;
  }


  @Override
  public boolean isCellEditable ( int aRowIndex, int aColIndex ) {  
    if (!fEditable) {
      return false;
    } 
    // A cell is editable only when the model is editable and its column is not read-only.
    return !fTable.getColumns().getColumn(aColIndex).getReadOnly();
  }


  @Override
  public void setValueAt (final Object aValue, int aRow, int aColumn ) {  
    if (aRow >= fRowCache.length) {
      throw new IllegalArgumentException("There is no row at position: " + aRow);
    } 
    // Writes to non-editable cells are ignored without error.
    if (!isCellEditable(aRow, aColumn)) {
      return;
    } 
    fRowCache[aRow].getRow().setField(aColumn, aValue);
  }


  /**
   * Example: deleting the row at index 2 gives old index 2 and new index -1, so rows 2..2 are
   * reported deleted. A Change that keeps index 4 reports row 4 updated. A row going from absent
   * (-1) to index 3 fires a full data change.
   */
  final public void tableRowChanged ( DataRowChangedEvent anEvent ) {  
    int lOldIndex = -1;
    int lNewIndex = -1;
    DataRow lRow = anEvent.getRow();
    DataRowAction lChange = anEvent.getChange();
    if (lRow == null) {
      updateIndex();
      fireTableDataChanged();
      return;
    } 
    lOldIndex = indexOf(lRow);
    updateIndex();
    lNewIndex = indexOf(lRow);
    // An Add fires an insert only when the rebuild moved the row, e.g. from -1 to 5.
    if (lChange == DataRowAction.Add && lOldIndex != lNewIndex) {
      fireTableRowsInserted(lNewIndex, lNewIndex);
    } 

    if (lChange == DataRowAction.Change || lChange == DataRowAction.Delete) {
      if (lOldIndex == -1 || lOldIndex != lNewIndex) {
        if (lOldIndex != lNewIndex) {
          if (lNewIndex < 0) {
            fireTableRowsDeleted(lOldIndex, lOldIndex);
          } else {
            fireTableDataChanged();
          } 

        }

      } else {
        fireTableRowsUpdated(lNewIndex, lNewIndex);
      } 

    }

  }


  /**
   * Any column change makes Swing rebuild its columns.
   */
  final public void tableColumnChanged ( DataColumnChangedEvent anEvent ) {  
    fireTableStructureChanged();
  }

  /**
   * The unchecked generic cast lets any Throwable escape without a throws clause. The return type
   * lets callers write throw, so the compiler treats that path as ending.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T)thrown;
	}
}
