// Stand-in for the host framework (javax.baja.ui.table): what a table does with the user's mouse.
package javax.baja.ui.table;

import javax.baja.ui.event.BMouseEvent;

/** Tracks the cell under the mouse, from the event's point and the table's cell bounds. */
public class TableController
{
  public void mouseMoved(BMouseEvent event) { track(event); }
  public void mousePressed(BMouseEvent event) { track(event); }
  public void mouseReleased(BMouseEvent event) {}

  public int getMouseOverRow() { return overRow; }
  public int getMouseOverColumn() { return overCol; }
  public BTable getTable() { return table; }

  private void track(BMouseEvent e)
  {
    overRow = table == null ? -1 : table.rowAt(e.getY());
    overCol = table == null ? -1 : table.columnAt(e.getX());
  }

  void setTable(BTable table) { this.table = table; }

  private BTable table;
  private int overRow = -1, overCol = -1;
}
