package com.mitanex.dataabstract.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Holds every row added to the table; deleted rows stay, in state Deleted.
public class DataRowCollection implements Iterable<DataRow> {
  private final DataTable fTable;
  private final List<DataRow> fRows = new ArrayList<>();

  DataRowCollection ( DataTable aTable ) {
    fTable = aTable;
  }

  public void add ( DataRow aRow ) {
    aRow.setRowState(DataRowState.Added);
    fRows.add(aRow);
    fTable.fireRowChanged(aRow, DataRowAction.Add);
  }

  public int getCount ( ) {
    return fRows.size();
  }

  public Iterator<DataRow> iterator ( ) {
    return fRows.iterator();
  }
}
