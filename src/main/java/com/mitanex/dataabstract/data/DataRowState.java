/*
 * A row's lifecycle: Detached until added, then Added, possibly Deleted.
 */
package com.mitanex.dataabstract.data;

public enum DataRowState {
  Detached,
  Added,
  Deleted
}
