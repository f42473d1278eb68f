// Stand-in for the host framework (javax.baja.ui.table): the rows of a table that the user selected.
package javax.baja.ui.table;

public interface TableSelection
{
  void deselectAll();
}
