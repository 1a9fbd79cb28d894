package com.mitanex.dataabstract.data;

import java.util.EventObject;

// Sent when a column is added; its source is that column.
public class DataColumnChangedEvent extends EventObject {
  public DataColumnChangedEvent ( DataColumn aColumn ) {
    super(aColumn);
  }
}
