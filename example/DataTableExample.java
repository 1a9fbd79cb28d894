/*
 * Builds a two-column DataTable with four rows, marks the third row Deleted, and shows it in a
 * JTable through a DataTableModel. Columns are added before any row, so newRow gives each row two
 * empty fields, and the window is built later on the Swing event thread.
 */
import com.mitanex.dataabstract.data.DataColumn;
import com.mitanex.dataabstract.data.DataRow;
import com.mitanex.dataabstract.data.DataTable;
import com.mitanex.dataabstract.swing.DataTableModel;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

// Shows a DataTable in a JTable: Name is editable, Id is read-only, and the deleted row is hidden.
public class DataTableExample {
  public static void main ( String[] anArgs ) {
    DataTable lTable = new DataTable();
    DataColumn lId = new DataColumn("Id", Integer.class);
    lId.setReadOnly(true);
    lTable.getColumns().add(lId);
    lTable.getColumns().add(new DataColumn("Name", String.class));
    String[] lNames = { "Ada", "Grace", "Deleted", "Linus" };
    for (int i = 0; i < lNames.length; i++) {
      DataRow lRow = lTable.newRow();
      lRow.setField(0, i + 1);
      lRow.setField(1, lNames[i]);
      lTable.getRows().add(lRow);
      // delete must follow add, since getRows().add sets the state to Added and would overwrite
      // Deleted.
      if (lNames[i].equals("Deleted")) {
        lRow.delete();
      }
    }
    SwingUtilities.invokeLater(() -> {
      JFrame lFrame = new JFrame("DataTableModel example");
      lFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      lFrame.add(new JScrollPane(new JTable(new DataTableModel(lTable))));
      lFrame.pack();
      lFrame.setVisible(true);
    });
  }
}
