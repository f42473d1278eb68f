// Stand-in for the host framework (javax.baja.workbench.mgr): the selected rows of a manager's table.
package javax.baja.workbench.mgr;

import java.util.Arrays;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

/** The rows that the user selected; a change updates the controller's commands. */
final class RowSelection
{
  RowSelection(IntSupplier rowCount, Supplier<MgrController> controller) { this.rowCount = rowCount; this.controller = controller; }

  int[] get() { return selected.clone(); }

  void select(int... rows)
  {
    for (int r : rows) if (r < 0 || r >= rowCount.getAsInt()) throw new IndexOutOfBoundsException("row " + r);
    int[] s = rows.clone();
    Arrays.sort(s);
    selected = s;
    MgrController c = controller.get();
    if (c != null) c.updateCommands();
  }

  void clear() { selected = new int[0]; }

  private final IntSupplier rowCount;
  private final Supplier<MgrController> controller;
  private volatile int[] selected = new int[0];
}
