// Stand-in for the host framework (javax.baja.ui.table): what a table does with the user's mouse.
package javax.baja.ui.table;

import javax.baja.ui.event.BMouseEvent;

/** Tracks the cell under the mouse, from the event's point and the table's cell bounds. */
public class TableController
{
  /** Tracks the mouse; over a cell it is cellMoved, off the cell it was over it is cellExited. */
  public void mouseMoved(BMouseEvent event)
  {
    int r = overRow, c = overCol;
    track(event);
    if (overRow >= 0 && overCol >= 0) cellMoved(event, overRow, overCol);
    else if (r >= 0 && c >= 0) cellExited(event, r, c);
  }
  /** Tracks the mouse; a second click on a cell is cellDoubleClicked. */
  public void mousePressed(BMouseEvent event)
  {
    track(event);
    if (overRow >= 0 && overCol >= 0 && event.getClickCount() == 2) cellDoubleClicked(event, overRow, overCol);
  }
  /** A popup trigger on a cell is cellPopup. */
  public void mouseReleased(BMouseEvent event)
  {
    if (event.isPopupTrigger() && overRow >= 0 && overCol >= 0) cellPopup(event, overRow, overCol);
  }

  protected void cellDoubleClicked(BMouseEvent event, int row, int col) {}
  protected void cellMoved(BMouseEvent event, int row, int col) {}
  protected void cellExited(BMouseEvent event, int row, int col) {}
  protected void cellPopup(BMouseEvent event, int row, int col) {}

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
