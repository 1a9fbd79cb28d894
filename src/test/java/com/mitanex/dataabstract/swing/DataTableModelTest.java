/*
 * Checks DataTableModel against DataTable with JUnit: each test builds a fresh table with newTable
 * and wraps it in a model. Some tests then check counts, captions, values and edits directly.
 * Others collect the model's TableModelEvents through listen and check their type and row range
 * with assertEvent. The assertions require that deleted rows are left out of the visible rows,
 * that edits reach the DataRow, and that table changes become insert, update and delete events.
 */
package com.mitanex.dataabstract.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.mitanex.dataabstract.data.DataColumn;
import com.mitanex.dataabstract.data.DataRow;
import com.mitanex.dataabstract.data.DataRowAction;
import com.mitanex.dataabstract.data.DataRowChangedEvent;
import com.mitanex.dataabstract.data.DataTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.junit.Test;

public class DataTableModelTest {
  // Columns Name (String) and Age (Integer, read-only); rows Ada 36, Bob 41, Cy 29.
  private static DataTable newTable ( ) {
    DataTable lTable = new DataTable();
    lTable.getColumns().add(new DataColumn("Name", String.class));
    DataColumn lAge = new DataColumn("Age", Integer.class);
    lAge.setReadOnly(true);
    lTable.getColumns().add(lAge);
    addRow(lTable, "Ada", 36);
    addRow(lTable, "Bob", 41);
    addRow(lTable, "Cy", 29);
    return lTable;
  }

  /**
   * Fields are set before add, so each setField fires Change for a still Detached row; add then
   * marks it Added and fires Add.
   */
  private static DataRow addRow ( DataTable aTable, String aName, int anAge ) {
    DataRow lRow = aTable.newRow();
    lRow.setField(0, aName);
    lRow.setField(1, anAge);
    aTable.getRows().add(lRow);
    return lRow;
  }

  /**
   * Records every TableModelEvent in the order sent, so a test can read lEvents.get(n) after each
   * action.
   */
  private static List<TableModelEvent> listen ( DataTableModel aModel ) {
    List<TableModelEvent> lEvents = new ArrayList<>();
    aModel.addTableModelListener(lEvents::add);
    return lEvents;
  }

  private static void assertEvent ( TableModelEvent anEvent, int aType, int aFirstRow, int aLastRow ) {
    assertEquals(aType, anEvent.getType());
    assertEquals(aFirstRow, anEvent.getFirstRow());
    assertEquals(aLastRow, anEvent.getLastRow());
  }

  @Test
  public void showsVisibleRowsColumnsCaptionsTypesAndValues ( ) {
    DataTable lTable = newTable();
    // Deletes Ada, the first row, so the model should show Bob and Cy at positions 0 and 1 while
    // the table still counts three rows.
    lTable.getRows().iterator().next().delete();
    DataTableModel lModel = new DataTableModel(lTable);
    assertEquals(3, lTable.getRows().getCount());
    assertEquals(2, lModel.getRowCount());
    assertEquals(2, lModel.getColumnCount());
    assertEquals("Name", lModel.getColumnName(0));
    assertEquals("Age", lModel.getColumnName(1));
    assertSame(Integer.class, lModel.getColumnClass(1));
    assertEquals("Bob", lModel.getValueAt(0, 0));
    // Position 1 is Cy, the third table row, because the deleted row is skipped, giving 29.
    assertEquals(29, lModel.getValueAt(1, 1));
    List<TableModelEvent> lEvents = listen(lModel);
    lModel.setTable(newTable());
    assertEquals(3, lModel.getRowCount());
    assertEquals("Ada", lModel.getValueAt(0, 0));
    // Swapping tables is expected to fire a header-row update, the Swing signal that the column
    // structure changed.
    assertEvent(lEvents.get(0), TableModelEvent.UPDATE, TableModelEvent.HEADER_ROW, TableModelEvent.HEADER_ROW);
    lModel.setTable(null);
    assertEquals(0, lModel.getRowCount());
  }

  @Test
  public void showsNoColumnsWithoutTableOrBeforeInitialized ( ) {
    DataTableModel lNoTable = new DataTableModel(null);
    assertEquals(0, lNoTable.getColumnCount());
    assertEquals(0, lNoTable.getRowCount());
    assertEquals(0, new DataTableModel(new DataTable()).getColumnCount());
  }

  @Test
  public void editWritesThroughUnlessReadOnlyOrNotEditable ( ) {
    DataTable lTable = newTable();
    DataTableModel lModel = new DataTableModel(lTable);
    // setValueAt takes row then column, so this writes Eve over Bob's name.
    lModel.setValueAt("Eve", 1, 0);
    assertEquals("Eve", lModel.getRow(1).getField(0));
    // Column 1 is Age, read-only in newTable, so the write of 99 below must leave 41.
    assertFalse(lModel.isCellEditable(0, 1));
    lModel.setValueAt(99, 1, 1);
    assertEquals(41, lModel.getRow(1).getField(1));
    // Turning editing off for the whole model blocks even the writable Name column.
    lModel.setEditable(false);
    lModel.setValueAt("Zed", 1, 0);
    assertEquals("Eve", lModel.getRow(1).getField(0));
  }

  @Test
  public void getRowGivesRowBehindPositionAndRefusesPastEnd ( ) {
    DataTable lTable = newTable();
    // Dan is the fourth row, at position 3 with nothing deleted; position 4 is one past the end
    // and must throw IllegalArgumentException.
    DataRow lLast = addRow(lTable, "Dan", 50);
    DataTableModel lModel = new DataTableModel(lTable);
    assertSame(lLast, lModel.getRow(3));
    try {
      lModel.getRow(4);
      fail("a position past the end must be refused");
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void followsRowAndColumnChangesOfTheTable ( ) {
    DataTable lTable = newTable();
    DataTableModel lModel = new DataTableModel(lTable);
    List<TableModelEvent> lEvents = listen(lModel);
    DataRow lRow = lTable.newRow();
    lTable.getRows().add(lRow);
    // The blank row lands after Ada, Bob and Cy, so the insert covers rows 3 to 3.
    assertEvent(lEvents.get(0), TableModelEvent.INSERT, 3, 3);
    lModel.getRow(1).setField(0, "Bo");
    assertEvent(lEvents.get(1), TableModelEvent.UPDATE, 1, 1);
    // Bob's deletion is reported at his old position 1, and the visible count drops from four to
    // three.
    lModel.getRow(1).delete();
    assertEvent(lEvents.get(2), TableModelEvent.DELETE, 1, 1);
    assertEquals(3, lModel.getRowCount());
    lTable.getColumns().add(new DataColumn("City", String.class));
    assertEvent(lEvents.get(3), TableModelEvent.UPDATE, TableModelEvent.HEADER_ROW, TableModelEvent.HEADER_ROW);
    assertEquals(3, lModel.getColumnCount());
    // DataColumnCollection.add gave every row, including the blank one now at position 2, a null
    // City field.
    assertNull(lModel.getValueAt(2, 2));
  }

  @Test
  public void rowEventWithNoRowRebuildsViewAndFiresDataChanged ( ) {
    // Starts from an empty table and swaps in newTable before listening, so only the rebuild event
    // is caught.
    DataTableModel lModel = new DataTableModel(new DataTable());
    lModel.setTable(newTable());
    List<TableModelEvent> lEvents = listen(lModel);
    // A null row has no position to map, so the model is expected to recount its rows and fire a
    // whole-table update covering rows 0 to Integer.MAX_VALUE.
    lModel.tableRowChanged(new DataRowChangedEvent(null, DataRowAction.Change));
    assertEquals(3, lModel.getRowCount());
    assertEvent(lEvents.get(0), TableModelEvent.UPDATE, 0, Integer.MAX_VALUE);
  }
}
