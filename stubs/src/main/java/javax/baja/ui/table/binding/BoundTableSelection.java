// Stand-in for the host framework (javax.baja.ui.table.binding), written from what the project calls.
package javax.baja.ui.table.binding;

import javax.baja.ui.table.TableSelection;

/** The selection of a table bound to tables. */
public class BoundTableSelection implements TableSelection
{
  /**
   * This stub's deselectAll does nothing, unlike the host's selection, which clears every selected
   * row.
   */
  public void deselectAll() {}
}
