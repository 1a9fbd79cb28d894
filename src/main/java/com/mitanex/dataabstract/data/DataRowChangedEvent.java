/*
 * Carries one changed row and what happened to it (Add, Change or Delete) to table listeners.
 */
package com.mitanex.dataabstract.data;

public class DataRowChangedEvent {
  private final DataRow fRow;
  private final DataRowAction fChange;

  public DataRowChangedEvent ( DataRow aRow, DataRowAction aChange ) {
    fRow = aRow;
    fChange = aChange;
  }

  public DataRow getRow ( ) {
    return fRow;
  }

  public DataRowAction getChange ( ) {
    return fChange;
  }
}
