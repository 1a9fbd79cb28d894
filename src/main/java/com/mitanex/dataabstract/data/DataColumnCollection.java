package com.mitanex.dataabstract.data;

import java.util.ArrayList;
import java.util.List;

public class DataColumnCollection {
  private final DataTable fTable;
  private final List<DataColumn> fColumns = new ArrayList<>();

  DataColumnCollection ( DataTable aTable ) {
    fTable = aTable;
  }

  // Every row of the table gets an empty field for the new column before listeners hear of it.
  public void add ( DataColumn aColumn ) {
    fColumns.add(aColumn);
    for (DataRow lRow : fTable.getRows()) {
      lRow.addField();
    }
    fTable.fireColumnChanged(new DataColumnChangedEvent(aColumn));
  }

  public int getCount ( ) {
    return fColumns.size();
  }

  public DataColumn getColumn ( int anIndex ) {
    return fColumns.get(anIndex);
  }
}
