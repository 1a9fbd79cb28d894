/*
 * Holds a column's caption and value type, fixed at construction, and a read-only flag that starts
 * false and can be changed later.
 */
package com.mitanex.dataabstract.data;

public class DataColumn {
  private final String fCaption;
  private final Class fDataType;
  private boolean fReadOnly;

  public DataColumn ( String aCaption, Class aDataType ) {
    fCaption = aCaption;
    fDataType = aDataType;
  }

  public String getCaption ( ) {
    return fCaption;
  }

  public Class getDataType ( ) {
    return fDataType;
  }

  public boolean getReadOnly ( ) {
    return fReadOnly;
  }

  public void setReadOnly ( boolean aReadOnly ) {
    fReadOnly = aReadOnly;
  }
}
