/*
 * Callbacks a DataTable calls, in registration order, for row and column changes.
 */
package com.mitanex.dataabstract.data;

public interface TableDataChangedListener {
  void tableRowChanged ( DataRowChangedEvent anEvent );

  void tableColumnChanged ( DataColumnChangedEvent anEvent );
}
