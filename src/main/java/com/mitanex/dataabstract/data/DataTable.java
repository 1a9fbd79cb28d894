package com.mitanex.dataabstract.data;

import java.util.ArrayList;
import java.util.List;

public class DataTable {
  private final DataColumnCollection fColumns = new DataColumnCollection(this);
  private final DataRowCollection fRows = new DataRowCollection(this);
  private final List<TableDataChangedListener> fListeners = new ArrayList<>();

  public DataColumnCollection getColumns ( ) {
    return fColumns;
  }

  public DataRowCollection getRows ( ) {
    return fRows;
  }

  // A table is initialized once it has at least one column.
  public boolean isInitialized ( ) {
    return fColumns.getCount() > 0;
  }

  // A new Detached row with one empty field per column; getRows().add puts it in the table.
  public DataRow newRow ( ) {
    return new DataRow(this, fColumns.getCount());
  }

  public void addTableDataChangedListener ( TableDataChangedListener aListener ) {
    fListeners.add(aListener);
  }

  void fireRowChanged ( DataRow aRow, DataRowAction aChange ) {
    DataRowChangedEvent lEvent = new DataRowChangedEvent(aRow, aChange);
    for (TableDataChangedListener lListener : fListeners) {
      lListener.tableRowChanged(lEvent);
    }
  }

  void fireColumnChanged ( DataColumnChangedEvent anEvent ) {
    for (TableDataChangedListener lListener : fListeners) {
      lListener.tableColumnChanged(anEvent);
    }
  }
}
