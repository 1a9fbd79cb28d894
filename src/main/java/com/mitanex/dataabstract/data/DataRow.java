/*
 * A row of nullable field values owned by one table; it starts Detached, and setField and delete
 * report each change through that table's fireRowChanged so its listeners hear of it.
 */
package com.mitanex.dataabstract.data;

import java.util.ArrayList;
import java.util.List;

public class DataRow {
  private final DataTable fTable;
  private final List<Object> fFields = new ArrayList<>();
  private DataRowState fRowState = DataRowState.Detached;

  DataRow ( DataTable aTable, int aFieldCount ) {
    fTable = aTable;
    for (int i = 0; i < aFieldCount; i++) {
      addField();
    }
  }

  void addField ( ) {
    fFields.add(null);
  }

  void setRowState ( DataRowState aRowState ) {
    fRowState = aRowState;
  }

  public DataRowState getRowState ( ) {
    return fRowState;
  }

  public Object getField ( int anIndex ) {
    return fFields.get(anIndex);
  }

  public void setField ( int anIndex, Object aValue ) {
    // An index outside the current fields makes List.set throw before any event is fired.
    fFields.set(anIndex, aValue);
    fTable.fireRowChanged(this, DataRowAction.Change);
  }

  // The row stays in its collection, marked Deleted.
  public void delete ( ) {
    fRowState = DataRowState.Deleted;
    fTable.fireRowChanged(this, DataRowAction.Delete);
  }
}
