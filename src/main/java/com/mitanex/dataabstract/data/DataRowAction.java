/*
 * Names the kind of row change a DataRowChangedEvent carries.
 */
package com.mitanex.dataabstract.data;

public enum DataRowAction {
  Add,
  Change,
  Delete
}
